/*
 * Pages through a combined list of recommended and new products, building one card per page with
 * image, promotion icon, title and prices, and opening the product detail screen when a card is
 * tapped. The list is copied at construction with recommended items first, so page positions index
 * that combined list. instantiateItem adds each card to the ViewPager and returns the view itself
 * as the page key, which isViewFromObject matches by identity and destroyItem removes.
 */
package com.bellelor.app.ui.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.entity.product.NewProductInfo;
import com.bellelor.lib.entity.product.PriceInfo;
import com.bellelor.lib.entity.product.RecommendProductInfo;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Recommended ViewPager adapter.
 */
public class RecommendedViewPagerAdapter extends PagerAdapter {

	private Context mContext;
	private List<RecommendProductInfo> mProducts;

	/**
	 * init a new RecommendedViewPagerAdapter instance.
	 * 
	 * @param context
	 *            context.
	 * @param recommendProducts
	 *            recommend products.
	 * @param newProducts
	 *            new products.
	 */
	public RecommendedViewPagerAdapter(Context context,
			List<RecommendProductInfo> recommendProducts,
			List<NewProductInfo> newProducts) {
		this.mContext = context;

		// addAll accepts the new products list, so NewProductInfo is a subtype of
		// RecommendProductInfo; null inputs are skipped. For example, 3 recommended and 2 new
		// products give 5 pages, with the new ones at positions 3 and 4.
		this.mProducts = new ArrayList<RecommendProductInfo>();

		if (recommendProducts != null) {
			this.mProducts.addAll(recommendProducts);
		}

		if (newProducts != null) {
			this.mProducts.addAll(newProducts);
		}
	}

	@Override
	public int getCount() {
		return this.mProducts.size();
	}

	@Override
	public Object instantiateItem(View collection, final int position) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.home_recommendproduct_cell, null,
				false);

		this.setImageView(view, this.mProducts.get(position));

		this.setPromotionIcon(view, this.mProducts.get(position));

		this.setRecommendTitle(view, this.mProducts.get(position));

		this.setOriginalPrice(view, this.mProducts.get(position));

		this.setFinalPrice(view, this.mProducts.get(position));

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item is passed to the next activity under a fixed extra key. The cast
				// requires the item to implement Serializable at run time, or the click throws
				// ClassCastException.
				IntentUtil.deliverToNextActivity(RecommendedViewPagerAdapter.this.mContext,
						ProductDetailActivity.class,
						"com.bellelor.app.activity.product.baseinfo",
						(Serializable) RecommendedViewPagerAdapter.this.mProducts.get(position));
			}
		});

		((ViewPager) collection).addView(view, 0);

		return view;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void startUpdate(View collection) {
	}

	@Override
	public void finishUpdate(View collection) {
	}

	/**
	 * No page state is saved or restored; pages are rebuilt from the list.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	private void setFinalPrice(View view, RecommendProductInfo mProduct) {
		TextView txtRecommendFinalPrice = (TextView) view
				.findViewById(R.id.txtview_recommend_finalprice);

		// Point-only items show the current price times the point rate, truncated to an int, as
		// points. Other items show the current price plus the cash rebate, so current 12.5 with
		// rebate 2 shows the formatted 14.5.
		if (mProduct.getPrice().getPointType() == PriceInfo.POINT_TYPE_POINT_PAY_ONLY) {
			txtRecommendFinalPrice.setText("积分兑换:"
					+ (int) (mProduct.getPrice().getCurrentPrice() * PriceInfo.POINT_TO_MONEY_RATE) + " 分");
		} else {
			String finalprice = StringUtil.priceToString(mProduct.getPrice().getCurrentPrice() + mProduct.getPrice().getCashRebate());
			txtRecommendFinalPrice.setText(finalprice);
		}
	}

	private void setOriginalPrice(View view, RecommendProductInfo mProduct) {
		TextView txtRecommendOriginalPrice = (TextView) view
				.findViewById(R.id.txtview_recommend_originalprice);
		String originalprice = StringUtil.priceToString(mProduct.getPrice().getBasicPrice());

		// The original price appears only when current price plus rebate is below the basic price
		// and the item is not point-only. For example, basic 100, current 80 and rebate 5 give 85,
		// so 100 is shown; a rebate of 20 gives 100 and hides it. GONE also removes the view from
		// the layout.
		if (!(mProduct.getPrice().getCurrentPrice() + mProduct.getPrice().getCashRebate() >= mProduct.getPrice()
				.getBasicPrice()) && mProduct.getPrice().getPointType() != PriceInfo.POINT_TYPE_POINT_PAY_ONLY) {
			txtRecommendOriginalPrice.setVisibility(View.VISIBLE);
			txtRecommendOriginalPrice.setText(originalprice);
		} else {
			txtRecommendOriginalPrice.setVisibility(View.GONE);
		}
	}

	private void setRecommendTitle(View view, RecommendProductInfo mProduct) {
		TextView txtRecommendTitle = (TextView) view
				.findViewById(R.id.txtview_recommend_title);
		String txt = mProduct.getTitle();
		txtRecommendTitle.setText(txt);
	}

	private void setImageView(View view, RecommendProductInfo mProduct) {
		ImageView imageView = (ImageView) view
				.findViewById(R.id.img_recommend_product);
		String imageUrl = ImageUrlUtil.getImageUrl(mProduct.getImageUrl(), 100);
		ImageLoaderUtil.displayImage(imageUrl, imageView);
	}

	private void setPromotionIcon(View view, RecommendProductInfo mProduct) {
		ImageView iconView = (ImageView) view
				.findViewById(R.id.img_recommend_promotionIcon);

		if (mProduct.getPromotionIcon() != null
				&& mProduct.getPromotionIcon().length() > 0) {
			// Any .gif in the icon URL is changed to .png before loading; a null or empty icon
			// hides the view.
			String url = mProduct.getPromotionIcon().replace(".gif", ".png");
			ImageLoaderUtil.displayImage(url, iconView);
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setVisibility(View.GONE);
		}
	}
}
