/*
 * Fills a given LinearLayout with one review-score row per ProductReviewScoreInfo. Each row shows
 * the score's name followed by a colon, a rating image picked from its egg count, and the numeric
 * score. The layout is cleared first, so calling again replaces the rows instead of adding to
 * them.
 */
package com.bellelor.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.lib.entity.product.ProductReviewScoreInfo;

import java.util.List;

public class CustomerBreadAdapter {

	private List<ProductReviewScoreInfo> productScoreInfo;
	private LayoutInflater inflater;
	public CustomerBreadAdapter(List<ProductReviewScoreInfo> list) {
		this.productScoreInfo = list;
		this.inflater = (LayoutInflater) NeweggApp.instace()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setReviewBreadLayout(LinearLayout reviewBreadLayout) {
		reviewBreadLayout.removeAllViews();
		// A null or empty list hides the layout and leaves it with no children.
		if (productScoreInfo == null || productScoreInfo.size() <= 0) {
			reviewBreadLayout.setVisibility(View.GONE);
			return;
		}
		for (int i = 0; i < productScoreInfo.size(); i++) {
			View convertView;
			// Rows are inflated without a parent and then appended, so their order follows the
			// list.
			convertView = inflater.inflate(R.layout.customerreview_bar_cell,
					null);

			TextView review_bread_title = (TextView) convertView
					.findViewById(R.id.review_bread_title);

			String title = productScoreInfo.get(i).getName();

			review_bread_title.setText(title + ":");

			ImageView reviewImage = (ImageView) convertView
					.findViewById(R.id.review_bread_rating_image);

			int eggCount = productScoreInfo.get(i).getEggCount();
			int imageid = getImageId(eggCount);
			reviewImage.setBackgroundResource(imageid);

			TextView review_bread_score = (TextView) convertView
					.findViewById(R.id.review_bread_score);

			review_bread_score.setText("" + productScoreInfo.get(i).getScore());
			reviewBreadLayout.addView(convertView);

		}
	}

	/**
	 * Maps egg counts 0 to 10 onto ratings in steps of one half, so the rating image equals the
	 * count halved: 7 gives the 3.5 image and 10 the 5.0 image.
	 */
	private int getImageId(int eggCount) {
		int resultReturn;
		switch (eggCount) {
		case 0:
			resultReturn = R.drawable.reviews_rating0_0;
			break;
		case 1:
			resultReturn = R.drawable.reviews_rating0_5;
			break;
		case 2:
			resultReturn = R.drawable.reviews_rating1_0;
			break;
		case 3:
			resultReturn = R.drawable.reviews_rating1_5;
			break;
		case 4:
			resultReturn = R.drawable.reviews_rating2_0;
			break;
		case 5:
			resultReturn = R.drawable.reviews_rating2_5;
			break;
		case 6:
			resultReturn = R.drawable.reviews_rating3_0;
			break;
		case 7:
			resultReturn = R.drawable.reviews_rating3_5;
			break;
		case 8:
			resultReturn = R.drawable.reviews_rating4_0;
			break;
		case 9:
			resultReturn = R.drawable.reviews_rating4_5;
			break;
		case 10:
			resultReturn = R.drawable.reviews_rating5_0;
			break;
		// Counts outside 0 to 10 return -1 rather than a drawable id.
		default:
			resultReturn = -1;
			break;
		}
		return resultReturn;
	}
}
