/*
 * Binds a list of ProductBasicInfo to cells showing an image, an optional promotion line, a title
 * and prices. Tapping a cell logs a view event and opens product detail for the tapped item.
 * getView reuses a holder cached in the cell's tag, and fillControllerData resets every view on
 * each bind, so recycled cells do not keep the previous product's image or prices.
 */
package com.bellelor.app.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.UMengEventUtil;

import java.util.List;

public class HomeProductBasicListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<ProductBasicInfo> mRecommendInfoList;

	/**
	 * The list is kept by reference as given and is not copied.
	 */
	public HomeProductBasicListAdapter(Context context, List<ProductBasicInfo> productBasicInfos) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mRecommendInfoList = productBasicInfos;
	}

	public int getCount() {
		return mRecommendInfoList.size();
	}

	public Object getItem(int position) {
		return mRecommendInfoList.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderCountDownInfoCell itemCell = null;
		// A recycled view without a holder in its tag is replaced by a new inflated cell.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mLayoutInflater.inflate(R.layout.home_product_basic_list_cell, null);
			itemCell = new ViewHolderCountDownInfoCell();
			itemCell.imageview = (ImageView) convertView.findViewById(R.id.product_image);
			itemCell.txtTitle = (TextView) convertView.findViewById(R.id.product_title);
			itemCell.propertyTitle = (TextView) convertView.findViewById(R.id.product_property_title);
			itemCell.basicPrice = (TextView) convertView.findViewById(R.id.product_basic_price);
			itemCell.finalPrice = (TextView) convertView.findViewById(R.id.product_final_price);
			// The cell's root is a FrameLayout, and the root itself serves as the click target.
			itemCell.layout = (FrameLayout) convertView;
			convertView.setTag(itemCell);
		} else {
			itemCell = (ViewHolderCountDownInfoCell) convertView.getTag();
		}
		fillControllerData(itemCell, position);
		return convertView;
	}

	private void fillControllerData(ViewHolderCountDownInfoCell itemCell,
			final int position) {
		if (mRecommendInfoList != null && mRecommendInfoList.size() > 0) {
			ProductBasicInfo basicInfo = mRecommendInfoList.get(position);
			if (basicInfo.getImageUrl() != null) {
				String imageUrl = ImageUrlUtil.getImageUrl(basicInfo.getImageUrl(), 125);
				ImageLoaderUtil.displayImage(imageUrl, itemCell.imageview);
			} else {
				// The image is cleared so that a recycled cell does not show the previous
				// product's picture.
				itemCell.imageview.setImageDrawable(null);
			}
			// With a promotion title, the title needs only one line and the promotion line is
			// shown below it. Without one, the title reserves two lines and the promotion line is
			// removed.
			if (basicInfo.getPromotionTitle() != null && !"".equals(basicInfo.getPromotionTitle())) {
				itemCell.txtTitle.setMinLines(1);
				itemCell.propertyTitle.setText(basicInfo.getPromotionTitle());
				itemCell.propertyTitle.setVisibility(View.VISIBLE);
			} else {
				itemCell.txtTitle.setMinLines(2);
				itemCell.propertyTitle.setVisibility(View.GONE);
			}
			itemCell.txtTitle.setText(basicInfo.getTitle());
			if (basicInfo.getPriceInfo() != null) {
				itemCell.finalPrice.setText(basicInfo.getPriceInfo().getFinalPriceExtension());
				// The basic price text is replaced only when it is above 0, while its visibility
				// follows isShowBasicPrice separately.
				if (basicInfo.getPriceInfo().getBasicPrice() > 0) {
					itemCell.basicPrice.setText(basicInfo.getPriceInfo().getOriginPriceExtension());
				}
				itemCell.basicPrice.setVisibility(basicInfo.getPriceInfo().isShowBasicPrice() ? View.VISIBLE : View.GONE);
			} else {
				itemCell.finalPrice.setText("");
				itemCell.basicPrice.setText("");
				itemCell.basicPrice.setVisibility(View.GONE);
			}
			
			itemCell.layout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The item is looked up again at click time, using the position captured when
					// the cell was bound.
					if(mContext != null && mRecommendInfoList != null 
							&& mRecommendInfoList.size() > 0) {
						UMengEventUtil.addEvent(mContext, R.string.event_id_view_product_detail, R.string.event_key_from, R.string.event_value_newproducts);
						IntentUtil.deliverToNextActivity(mContext, ProductDetailActivity.class, "com.bellelor.app.activity.product.ItemNumber", mRecommendInfoList.get(position).getCode());
					}
				}
				
			});
		}
	}

	/**
	 * Holder cached in the cell's tag; layout is the cell's root view.
	 */
	private static class ViewHolderCountDownInfoCell {
		FrameLayout layout;
		ImageView imageview;
		TextView txtTitle;
		TextView propertyTitle;
		TextView basicPrice;
		TextView finalPrice;
	}

}
