/*
 * Renders the overview page of a group-buying item: image, title, prices, discount, buyer count, a
 * countdown and an add-to-cart button. onCreateView fills the views from the UIGroupBuyingInfo in
 * the fragment arguments. Once the fetch finishes, the detail activity's adapter calls
 * setDetailInfo, which repeats that setup with the richer detail object and adds the image, the
 * savings and the group's progress. The countdown lives in the shared CountDownTimerUtil under a
 * key derived from the item. It is started in onResume, stopped in onPause and removed in
 * onDestroy.
 */
package com.bellelor.app.activity.groupbuying;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseStateFragment;
import com.bellelor.app.activity.cart.MyCartActivity;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.activity.product.ReturnPolicyActivity;
import com.bellelor.app.ui.widgets.CountDownLeftTimeView;
import com.bellelor.app.util.CountDownTimerUtil;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.Cart;
import com.bellelor.lib.entity.groupbuying.UIGroupBuyingDetailInfo;
import com.bellelor.lib.entity.groupbuying.UIGroupBuyingInfo;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.ScreenUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class GroupBuyingDetailOverviewFragment extends BaseStateFragment{

	private View mContainer;
	private ImageView mGroupBuyingImageView;
	private TextView mTitleTextView;
	private TextView mPriceTextView;
	private TextView mOriginalPriceTextView;
	private TextView mDiscountTextView;
	private TextView mSaveMoneyTextView;
	private TextView mBuyNumberTextView;
	private CountDownLeftTimeView mCountDownTextView;
	private TextView mPreCountDownTextView;
	private Button mAddtoCartButton;
	private View mReturnPolicyView;
	
	/**
	 * Not a constant: setBasicInfo sets it to this prefix followed by the item's getC3Sysno(), so
	 * setDetailInfo's second setBasicInfo reuses the same timer, and the lifecycle timer calls use
	 * whatever value it holds at that moment.
	 */
	private String GROUP_BUYING_DETAIL_TIMER_KEY = "GROUP_BUYING_DETAIL_TIMER_KEY_";
	
	/**
	 * Captured in onCreateView and used as the context for add-to-cart clicks.
	 */
	private Activity mActivity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		mContainer = inflater.inflate(R.layout.group_buying_detail_overview, null);
		
		mActivity = getActivity();
		mGroupBuyingImageView = (ImageView) mContainer.findViewById(R.id.group_buying_imageView);
		mTitleTextView = (TextView) mContainer.findViewById(R.id.group_buying_title_textView);
		mPriceTextView = (TextView) mContainer.findViewById(R.id.group_buying_price);
		mOriginalPriceTextView = (TextView) mContainer.findViewById(R.id.group_buying_origin_price);
		mDiscountTextView = (TextView) mContainer.findViewById(R.id.group_buying_discount);
		mSaveMoneyTextView = (TextView) mContainer.findViewById(R.id.group_buying_saveMoney);
		mBuyNumberTextView = (TextView) mContainer.findViewById(R.id.group_buying_buyNumber);
		mCountDownTextView = (CountDownLeftTimeView) mContainer.findViewById(R.id.count_down_left_time_view);
		mPreCountDownTextView = (TextView) mContainer.findViewById(R.id.count_down_left_time_pre_view);
		mAddtoCartButton = (Button) mContainer.findViewById(R.id.group_buying_add_to_cart_button);
		mReturnPolicyView = mContainer.findViewById(R.id.product_return_policy_container);
		
		// The image height is 63% of the screen width, truncated to an int; a 480-pixel-wide
		// screen gives 302.
		mGroupBuyingImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(ScreenUtil.getScreenWidth() * 0.63)));
			
		//set basic info
		UIGroupBuyingInfo groupBuyingInfo = (UIGroupBuyingInfo) getArguments().get("ACTIVITY_GROUP_BUYING_INFO_KEY");		
		// The arguments must carry the info under ACTIVITY_GROUP_BUYING_INFO_KEY, as the detail
		// activity's adapter sets it; setBasicInfo does nothing for null.
		setBasicInfo(groupBuyingInfo);
		
		return mContainer;
	}
	
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// FragmentPagerAdapter sets menu visibility to true on the page it makes current, so this
		// runs when the overview tab is shown; isAdded guards the case where no activity is
		// attached.
		if (menuVisible && isAdded()) {
			getSherlockActivity().getSupportActionBar().setDisplayOptions(
					ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
			getSherlockActivity().invalidateOptionsMenu();
			setTitle(R.string.title_activity_group_buying_detail);
			UMengEventUtil.addEvent(getSherlockActivity(), R.string.event_id_group_buy_overview);
		}
	}
	
	@Override
	public void onResume() {		
		super.onResume();
		// Ticking runs only while the fragment is resumed; onPause stops it and onDestroy drops it
		// from the shared utility.
		CountDownTimerUtil.getInstance().startCountDownTimer(GROUP_BUYING_DETAIL_TIMER_KEY);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		CountDownTimerUtil.getInstance().stopCountDownTimer(GROUP_BUYING_DETAIL_TIMER_KEY);
	}
	
	@Override
	public void onDestroy() {		
		CountDownTimerUtil.getInstance().removeCountDownTimer(GROUP_BUYING_DETAIL_TIMER_KEY);		
		super.onDestroy();
	}
	
	private void setBasicInfo(final UIGroupBuyingInfo info) {
		if (info != null) {
			
			// Shows the placeholder first; setDetailInfo later loads the real image over it.
			mGroupBuyingImageView.setImageDrawable(getResources().getDrawable(R.drawable.loadingimg_5_3));
			mTitleTextView.setText(info.getGroupBuyingTitle());
			mPriceTextView.setText(info.getPriceInfo().getFinalPriceExtension());
			mOriginalPriceTextView.setText(info.getPriceInfo().getOriginPriceExtension());
			
			// The original price and the discount are shown or hidden together.
			if(info.getPriceInfo().isShowBasicPrice())
			{
				mOriginalPriceTextView.setVisibility(View.VISIBLE);				
				mDiscountTextView.setVisibility(View.VISIBLE);
			}
			else
			{				
				mOriginalPriceTextView.setVisibility(View.GONE);
				mDiscountTextView.setVisibility(View.GONE);
			}
			
			// The discount is formatted to one decimal place, so 8.46 shows as 8.5.
			mDiscountTextView.setText(Html.fromHtml("折扣<br><font color='#7BA537'>"+String.format("%.1f", info.getDiscount()) +"</font> <font color='#888888'>折</font>"));
			// Only the label is set here; setDetailInfo fills in the amount.
			mSaveMoneyTextView.setText(Html.fromHtml("为您节省"));			
			mBuyNumberTextView.setText(Html.fromHtml("已有" + "<font color='#F25B00'>"+info.getBuyNumber()+"</font>人购买<br>"));
			
			GROUP_BUYING_DETAIL_TIMER_KEY = "GROUP_BUYING_DETAIL_TIMER_KEY_" + info.getC3Sysno();
			
			long currentTime;
			if(info.getlastModified() == 0){// no server time, count from now
				currentTime = System.currentTimeMillis();
			}
			else
				currentTime = info.getlastModified();
			
			// Registers the countdown under the current key with the remaining seconds and the
			// reference time. Each tick updates the countdown view. On finish, the view shows the
			// ended text, the prefix label is hidden and the button is disabled.
			CountDownTimerUtil.getInstance().addCountDownTimer(GROUP_BUYING_DETAIL_TIMER_KEY, info.getLeftSecond(), currentTime, new CountDownTimerUtil.OnCountDownTimeTickListener() {
				
				@Override
				public void onTick(long leftSeconds) {
					mCountDownTextView.setLeftTime(leftSeconds);
				}
				
				@Override
				public void onCountDownFinish() {					
					mCountDownTextView.showCountDownFinishText("团购结束");					
					mPreCountDownTextView.setVisibility(View.GONE);
					mAddtoCartButton.setText("团购结束");
					mAddtoCartButton.setEnabled(false);
				}
			}, -1);
			
			
			// Zero or negative online stock disables the button with the sold-out label, before
			// the click listener is attached.
			if(info.getOnLineQty() <=0){
				mAddtoCartButton.setText("已卖光");
				mAddtoCartButton.setEnabled(false);			
			}
			mAddtoCartButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					UMengEventUtil.addEvent(getActivity(), R.string.event_id_add_to_cart
														 , R.string.event_key_action, R.string.event_value_group_buy);
					addToCart(mActivity, info);					
				}
			});
				
			mReturnPolicyView.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("com.bellelor.app.activity.product.ItemNumber",info.getCode());
					IntentUtil.deliverToNextActivity(getActivity(), ReturnPolicyActivity.class, bundle);
				}
			});
		}
	}
	
	/**
	 * Items sold as a product group are not added directly: they open the product detail page by
	 * code. Otherwise the item ID goes into the shared Cart and the cart screen opens.
	 */
	public static void addToCart(Context ctx, UIGroupBuyingInfo info)
	{
		//groupBuying === product group
		if(info.isIsByGroup()){
			Bundle bundle = new Bundle();			
			bundle.putSerializable("com.bellelor.app.activity.product.ItemNumber", info.getCode());			
			IntentUtil.deliverToNextActivity(ctx, ProductDetailActivity.class, bundle);
		}else{			
			Cart.getInstance().addNormalItem(info.getID());			
			IntentUtil.deliverToNextActivity(ctx, MyCartActivity.class, new Bundle());
		}
	}
	
	/**
	 * The detail object is passed to setBasicInfo, so it extends UIGroupBuyingInfo, and the basic
	 * fields, stock check and timer registration run again with the fetched values. Null is
	 * ignored.
	 */
	public void setDetailInfo(UIGroupBuyingDetailInfo info) {
		if (info != null) {
			setBasicInfo(info);			
			
			// The placeholder is shown while loading, for an empty URL and on failure; the image
			// fades in over 500 ms and is cached on disk.
			DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.loadingimg_5_3).showImageForEmptyUri(R.drawable.loadingimg_5_3).showImageOnFail(R.drawable.loadingimg_5_3).displayer(new FadeInBitmapDisplayer(500))
			.cacheOnDisc(true).build();
			
			ImageLoaderUtil.displayImage(info.getImageUrl(), mGroupBuyingImageView, displayImageOptions);
			
			mSaveMoneyTextView.setText(Html.fromHtml("为您节省<br><font color='#888888'>" + StringUtil.priceToString(info.getSaveMoney()) + "</font>"));
			String groupBuySuccessDesc;
			// Before the group succeeds, the shortfall is minSellCount minus buyNumber; for
			// example, 50 and 32 give 18 more buyers needed.
			if(info.isIsGroupBuySuccess())
				groupBuySuccessDesc = "<font color='#888888'>团购成功,您可以继续购买</font>";
			else
				groupBuySuccessDesc = "<font color='#888888'>距离最低成团人数还差"+ (info.getMinSellCount() - info.getBuyNumber()) +"人</font>";
		
			// Overwrites the buyer line set by setBasicInfo, adding the success or shortfall line
			// below the count.
			mBuyNumberTextView.setText(Html.fromHtml("已有" + "<font color='#F25B00'>"+info.getBuyNumber()+"</font>人购买<br>" + groupBuySuccessDesc));			
		}
	}
}
