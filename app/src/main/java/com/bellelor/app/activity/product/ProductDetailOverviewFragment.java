/*
 * Shows the overview page of one product: image gallery, title, prices, countdown, feature labels,
 * property spinners, suggested products and the buy buttons. Arguments read in onCreateView may
 * draw a basic summary first. When full details arrive through setProductInfo, setContent runs a
 * fixed sequence of setters that fill each section and bind click handlers that open other
 * screens. The countdown timer is keyed by product code and follows the lifecycle: it is added
 * when details are drawn, started in onResume, stopped in onPause and removed in onDestroy.
 * Tapping the gallery switches it between full height and its normal height, and onBackPress
 * collapses it.
 */
package com.bellelor.app.activity.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseStateFragment;
import com.bellelor.app.activity.base.ViewHelper;
import com.bellelor.app.activity.cart.GoCheckOutListener;
import com.bellelor.app.activity.checkout.QuickCheckoutBroadcastReceiver;
import com.bellelor.app.activity.myaccount.LoginActivity;
import com.bellelor.app.activity.onlineservice.OnlineServiceDetailActivity;
import com.bellelor.app.listener.AddProductNotifyListener;
import com.bellelor.app.ui.adapters.ImageViewPagerAdapter;
import com.bellelor.app.ui.widgets.CountDownLeftTimeView;
import com.bellelor.app.util.CountDownTimerUtil;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.product.PriceInfo;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.entity.product.ProductDetailsInfo;
import com.bellelor.lib.entity.product.ProductImageInfo;
import com.bellelor.lib.entity.product.ProductPropertiesInfo;
import com.bellelor.lib.entity.product.ProductPropertyInfo;
import com.bellelor.lib.util.DisplayUtil;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.ResizeAnimation;
import com.bellelor.lib.util.ScreenUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.FlowLayout;
import com.viewpagerindicator.LinePageIndicator;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The host activity must be a ProductDetailActivity, because the add-to-cart handler and the
 * property spinner listener both cast getActivity() to that type.
 */
public class ProductDetailOverviewFragment extends BaseStateFragment {
    
    public static final String PRODUCT_SHARED_PREF_IS_FIRST_ENTER = "PRODUCT_SHARED_PREF_IS_FIRST_ENTER";
    
    private FrameLayout mContainer;
    private ScrollView mScrollView;
    private LinearLayout         mImageContainer;
    private ViewPager            mViewPager;
    private LinePageIndicator    mIndicator;
    private LinearLayout         mCountDownContainer;
    private CountDownLeftTimeView mCountDownTextView;
    private TextView             mSellTextView;
    private TextView             mTitleTextView;
    private TextView             mPromotionTextView;
    private FlowLayout             mLabelContainer;
    private TextView             mRebateTextView;
    private GridView             mPropertyGridView;
    private TextView             mPriceTextView;
    private TextView             mOriginPriceTextView;
    private Button               mQuickBuy;
    private Button               mAddToCartButton;
    private TextView             mBuyInWebsite;
    private Button               mAutoNotifyButton;
    private RelativeLayout       mGiftContainer;
    private TextView             mGiftCountTextView;
    private RelativeLayout       mComboContainer;
    private TextView             mComboTextView;
    private RelativeLayout       mBrowseAlsoBrowseContainer;
    private RelativeLayout       mReturnPolicyContainer;
    private Button               mOnlineConsultButton;
    private Button               mDiscountNotifyButton;
    private RelativeLayout       mBrowseFinalBuyContainer;
    private FlowLayout             mBrowseFinalBuyProductContainer;
    private ProgressBar          mBrowseFinalBuyProgressBar;
    private ImageView            mBrowseFinalBuyShowMore;
    
    private List<ProductPropertiesInfo> mProperties;
    private ProductBasicInfo mProductBasicInfo;
    private ProductDetailsInfo mProductInfo;
    /**
     * Read from the arguments in getIntent; only the value 2 makes that method draw anything.
     */
    private int                     mParameterType;
    /**
     * Normal gallery height, set to 0.65 of the screen width. For example, a screen 1080 px wide
     * gives 702.0, which is cast to 702 px when applied. It is recomputed on configuration change
     * and is the target height when bounce collapses the gallery.
     */
    private double                  mImageHeight = ScreenUtil.getScreenWidth() * 0.65;

    /**
     * Created and registered in onCreateView, given the product ID in setProductInfo and
     * unregistered in onDestroy. setProductInfo dereferences it, so details can only be set after
     * onCreateView has run.
     */
    private QuickCheckoutBroadcastReceiver mQuickCheckoutReceiver;
    /**
     * Names this product's countdown inside CountDownTimerUtil. setBasicContent builds it from
     * Class.toString plus the product code, for example "class
     * com.bellelor.app.activity.product.ProductDetailOverviewFragment_" followed by the code. It
     * stays null until setBasicContent runs, and the lifecycle methods pass it on in whatever
     * state it is in.
     */
    private String PRODUCT_DETAIL_TIMER_KEY;
    /**
     * The same action string registers the receiver and is given to GoCheckOutListener in the
     * quick-buy handler, which links the two.
     */
    public static final String INTENT_ACTION_QUICK_CHECKOUT_LOGIN = "PRODUCT_DETAIL_INTENT_ACTION_QUICK_CHECKOUT_LOGIN";
    
    /**
     * set when the user touches a property spinner, so only manual selections reload the product
     */
    private boolean mIsManualSelect = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mContainer = (FrameLayout) inflater.inflate(R.layout.product_detail_overview, container, false);    //create the Fragment layout
        // Views must be bound before getIntent, because getIntent may call setBasicContent, which
        // writes into them.
        findView(mContainer);                          //find and get the View
        getIntent();									//get the intent send data

		// Both buy buttons stay disabled until setContent enables them, so a basic summary alone
		// cannot be bought.
		mQuickBuy.setEnabled(false);
		mAddToCartButton.setEnabled(false);
		mImageContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)mImageHeight));
		mQuickCheckoutReceiver = new QuickCheckoutBroadcastReceiver(INTENT_ACTION_QUICK_CHECKOUT_LOGIN);
		// Pairs with the unregisterReceiver call in onDestroy.
		getActivity().registerReceiver(mQuickCheckoutReceiver, new IntentFilter(INTENT_ACTION_QUICK_CHECKOUT_LOGIN));
        return mContainer;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	
		// Screen width changes on rotation, so the normal height is recomputed and applied. Any
		// expanded state is then dropped: the scroll blocker is removed and the flag cleared,
		// leaving the gallery at its new normal height.
		mImageHeight = ScreenUtil.getScreenWidth() * 0.65;
		mImageContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)mImageHeight));
		mScrollView.setOnTouchListener(null);
		mIsExpanded = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Details passed as an argument are drawn at once; otherwise the host is expected to call
        // setProductInfo later.
        if (getArguments() != null && getArguments().getSerializable("com.bellelor.app.activity.product.detailsinfo") != null) {
            setProductInfo((ProductDetailsInfo) getArguments().getSerializable("com.bellelor.app.activity.product.detailsinfo"));
        }
        if (isAdded()) {
            getSherlockActivity().getSupportActionBar().setDisplayOptions(
                    ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }
    }

    /**
     * True while the gallery is expanded. expand and bounce set it, the tap handler and
     * onBackPress read it, and a configuration change resets it.
     */
    protected boolean mIsExpanded;

    /**
     * Grows the image container over 500 ms from its current measured height to the measured
     * height of the whole fragment layout, keeping its width. A tracking event is sent only when
     * full details are loaded, since it needs the product code.
     */
    private void expand() {
        mIsExpanded = true;
        final ResizeAnimation anim = new ResizeAnimation(mImageContainer, mImageContainer.getMeasuredWidth(),
                mImageContainer.getMeasuredHeight(), mImageContainer.getMeasuredWidth(), mContainer.getMeasuredHeight());
        anim.setDuration(500);

        // Scrolling to the top first keeps the growing gallery in view.
        mScrollView.fullScroll(ScrollView.FOCUS_UP);
        // Returning true consumes every touch, so the scroll view cannot be scrolled while the
        // gallery fills the screen; bounce and onConfigurationChanged remove this listener.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mImageContainer.startAnimation(anim);
        if (mProductInfo != null) {
        	OMUtil.trackState(getString(R.string.om_state_productImg) + ":" + mProductInfo.getCode(),
    				getString(R.string.om_page_type_browsing),
    				getString(R.string.om_page_type_product_image_browsing),
    				getString(R.string.om_page_type_productdetail),
    				getString(R.string.om_page_type_productdetail_product_image),
    				null);
        }
    }

    /**
     * Shrinks the gallery from its current measured height back to mImageHeight over 500 ms and
     * lets the scroll view take touches again.
     */
    private void bounce() {
        mIsExpanded = false;
        final ResizeAnimation anim = new ResizeAnimation(mImageContainer, mImageContainer.getMeasuredWidth(),
                mImageContainer.getMeasuredHeight(), mImageContainer.getMeasuredWidth(), (int) mImageHeight);
        anim.setDuration(500);

        mScrollView.setOnTouchListener(null);
        mImageContainer.startAnimation(anim);
    }

    @Override
    @SuppressLint("NewApi")
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Runs only when this page becomes visible while attached. It sets the action bar, title
        // and menu for this page and logs a view event.
        if(menuVisible && isAdded()){
            getSherlockActivity().getSupportActionBar().setDisplayOptions(
                    ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            getSherlockActivity().invalidateOptionsMenu();
            setTitle(R.string.product_detail_title);
            UMengEventUtil.addEvent(getSherlockActivity(), R.string.event_id_product_overview);
        }
    }

    /**
     * Despite its name, this reads the fragment arguments rather than an Intent. The type is
     * stored as a Serializable Integer under "product detail para type", and only type 2 reads a
     * basic info object and draws it.
     */
    private void getIntent() {
        Bundle data = getArguments();
        if(data != null){
            mParameterType = (Integer) data
                             .getSerializable("product detail para type");
            switch(mParameterType)
            {
                case 2:
                    mProductBasicInfo = (ProductBasicInfo) data
                                        .getSerializable("com.bellelor.app.activity.product.baseinfo");
                    setBasicContent(mProductBasicInfo);
                    break;
            }
        }
    }

    private void setBasicContent(ProductBasicInfo basicInfo) {
    	// Must run before setCountDown, because the countdown and the lifecycle methods all look
    	// up the timer by this key.
    	PRODUCT_DETAIL_TIMER_KEY = ProductDetailOverviewFragment.class.toString() + "_" + basicInfo.getCode();
        // Basic info carries a single image URL, so the pager first gets a one-image list;
        // setImagePager later replaces it with the full image list and the tap handler.
        List<ProductImageInfo> images = new ArrayList<ProductImageInfo>();
        ProductImageInfo image = new ProductImageInfo();
        image.setMediumImageUrl(basicInfo.getImageUrl());
        images.add(image);
        mViewPager.setAdapter(new ImageViewPagerAdapter(images, getActivity()));
        mIndicator.setViewPager(mViewPager);
        
        String title = basicInfo.getTitle();
        // A null or empty title leaves whatever text the view already has. Otherwise CR-LF, LF and
        // tab are removed; a lone CR is not.
        if (title != null && title.length() > 0) {
	        // keep the title on one line
	        title = title.replaceAll("\r\n", "");
	        title = title.replaceAll("\n", "");
	        title = title.replaceAll("\t", "");
	        mTitleTextView.setText(title);
        }
        
        // Same cleanup as the title, but here an empty value hides the view instead of leaving old
        // text.
        String promotionTitle = basicInfo.getPromotionTitle();
        if (promotionTitle != null && promotionTitle.length() > 0) {
        	promotionTitle = promotionTitle.replaceAll("\r\n", "");
	        promotionTitle = promotionTitle.replaceAll("\n", "");
	        promotionTitle = promotionTitle.replaceAll("\t", "");
        	mPromotionTextView.setVisibility(View.VISIBLE);
        	mPromotionTextView.setText(promotionTitle);
        } else {
        	mPromotionTextView.setVisibility(View.GONE);
        }
        
        if (basicInfo.getPriceInfo() != null) {
            PriceInfo priceInfo = basicInfo.getPriceInfo();
	        // The original price shows only when the basic price is above the final price. For
	        // example, basic 199 and final 149 shows it, while 149 and 149 hide it.
	        if(priceInfo.getBasicPrice() <= priceInfo.getFinalPrice())
	        {
	            mOriginPriceTextView.setVisibility(View.GONE);
	        }
	        else
	        {
	            mOriginPriceTextView.setText(priceInfo.getOriginPriceExtension());
	            mOriginPriceTextView.setVisibility(View.VISIBLE);
	        }
	        mPriceTextView.setText(priceInfo.getFinalPriceExtension());
	        // point type 2 hides the discount notify button
	        if(priceInfo.getPointType() == PriceInfo.POINT_TYPE_POINT_PAY_ONLY){
	        	mDiscountNotifyButton.setVisibility(View.INVISIBLE);
	        } else {
	        	mDiscountNotifyButton.setVisibility(View.VISIBLE);
	        }
        }
        
        // The rebate amount is boxed as a Double and formatted into the resource string; without
        // cash rebate, or without price info, the line is hidden.
        if(basicInfo.getPriceInfo() != null && basicInfo.getPriceInfo().hasCashRebate()){
            mRebateTextView.setVisibility(View.VISIBLE);
            mRebateTextView.setText(String.format(getString(R.string.product_add_to_cart_rebate,
                    Double.valueOf(basicInfo.getPriceInfo().getCashRebate()))));
        }
        else
        {
            mRebateTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the detail sections and buttons visible, then fills them. The order matters:
     * setBasicContent sets the timer key that setCountDown uses, setImagePager replaces the
     * single-image adapter, and setLayoutStatus runs last so its button visibility overrides the
     * defaults set above. ProductDetailsInfo is passed where ProductBasicInfo is expected, so it
     * is a subtype of it.
     */
    private void setContent(final ProductDetailsInfo info) {
        mPropertyGridView.setVisibility(View.VISIBLE);
        mQuickBuy.setEnabled(true);
        mQuickBuy.setVisibility(View.VISIBLE);
        mAddToCartButton.setEnabled(true);
        mAddToCartButton.setVisibility(View.VISIBLE);
        mGiftContainer.setVisibility(View.VISIBLE);
        mComboContainer.setVisibility(View.VISIBLE);
        mBrowseAlsoBrowseContainer.setVisibility(info.isBrowsePro() ? View.VISIBLE : View.GONE);
        mReturnPolicyContainer.setVisibility(View.VISIBLE);
        mOnlineConsultButton.setVisibility(View.VISIBLE);
        mDiscountNotifyButton.setVisibility(View.VISIBLE);
        setBasicContent(info);
        setImagePager(info);
        setCountDown(info);
        setVendor(info);
        setFeatureLabel(info);
        setProperty(info);
        setPrice(info);
        setLinkLayout(info);
        setSuggestion(info);
        setBottomButtons(info);
        setLayoutStatus(info);
    }

    /**
     * Clears the previous suggestions and shows the progress bar, then loads products for this
     * product ID on a background task through execute. The result builds one cell per product.
     */
    private void setSuggestion(final ProductDetailsInfo info) {
		mBrowseFinalBuyProductContainer.setVisibility(View.GONE);
		mBrowseFinalBuyProductContainer.removeAllViews();
		mBrowseFinalBuyProgressBar.setVisibility(View.VISIBLE);
		AsyncTask<Void, Void, List<ProductDetailsInfo>> buyTask = new AsyncTask<Void, Void, List<ProductDetailsInfo>>() {

			@Override
			protected List<ProductDetailsInfo> doInBackground(Void... params) {
				List<String> ids = new ArrayList<String>();
				// The service takes a list of IDs; here it holds just this product's ID, as a
				// string.
				ids.add("" + info.getID());

				try {
					return new ProductService().getBrowseFinalBuy(ids, 5);
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ServiceException e) {
					e.printStackTrace();
				}

				// Each of the three caught exceptions is only logged and then falls through to
				// null, which onPostExecute handles the same way as an empty list.
				return null;
			}

			@Override
			protected void onPostExecute(List<ProductDetailsInfo> result) {
				super.onPostExecute(result);
				
				// If the fragment was detached while the request ran, there is no activity to
				// inflate views or read resources from, so the result is dropped.
				if (getActivity() == null) {
					return;
				}

				if (result != null && result.size() != 0) {
					LayoutInflater inflater = getActivity().getLayoutInflater();
					// Arrays.sort uses the natural ordering of ProductDetailsInfo, so that class
					// must implement Comparable. This ordering decides which products get the
					// first and second subtitles below.
					ProductDetailsInfo[] resultArray = result.toArray(new ProductDetailsInfo[result.size()]);
					Arrays.sort(resultArray);
					for (int i = 0; i < resultArray.length; i++) {
						// Shadows the outer info. The cell's click handler opens this suggested
						// product by its code, not the product on this page.
						final ProductDetailsInfo info = resultArray[i];
						final View buyCell = inflater.inflate(R.layout.product_detail_browse_final_buy_cell, mBrowseFinalBuyProductContainer, false);
						TextView percentTextView = (TextView) buyCell.findViewById(R.id.browse_final_buy_percent);
						TextView subTitle = (TextView) buyCell.findViewById(R.id.browse_final_buy_cell_sub_title);
						ImageView imageView = (ImageView) buyCell.findViewById(R.id.browse_final_buy_cell_image);
						final TextView title = (TextView) buyCell.findViewById(R.id.browse_final_buy_cell_title);
						// The rate chooses the badge colour: a numeric rate of 15 or more is red
						// (for example "20"), a lower one is green (for example "8"), and a
						// non-numeric one is gray. An empty rate leaves the badge as the layout
						// has it.
						if (!StringUtil.isEmpty(info.getRate())) {
							if (StringUtil.isNumber(info.getRate())) {
								if(Integer.parseInt(info.getRate()) >= 15) {
									percentTextView.setBackgroundResource(R.drawable.buy_percent_red);
								} else {
									percentTextView.setBackgroundResource(R.drawable.buy_percent_green);
								}
							} else {
								percentTextView.setBackgroundResource(R.drawable.buy_percent_gray);
							}
							percentTextView.setText(info.getRate() + "%");
						}
						String imageUrl = ImageUrlUtil.getImageUrl(info.getImageUrl(), 100);
						ImageLoaderUtil.displayImage(imageUrl, imageView);
						title.setText(info.getTitle());
						// Only the first two cells after sorting get a subtitle and colour; the
						// rest keep the layout's default subtitle.
						if (i == 0) {
							subTitle.setText(getString(R.string.product_browse_final_buy_most));
							subTitle.setTextColor(getResources().getColor(R.color.v2_orange_light));
						}
						if (i == 1) {
							subTitle.setText(getString(R.string.product_browse_final_buy_more));
							subTitle.setTextColor(getResources().getColor(R.color.v2_green_light));
						}
						FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						mBrowseFinalBuyProductContainer.addView(buyCell, params);
						
						buyCell.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
	                            // Add BI event
	                            UMengEventUtil.addEvent(
	                                    getActivity(),
	                                    R.string.event_id_view_product_detail,
	                                    R.string.event_key_from,
	                                    R.string.event_value_my_view_final_buy
	                            );

	                            IntentUtil.deliverToNextActivity(
	                                    getActivity(),
	                                    ProductDetailActivity.class,
	                                    "com.bellelor.app.activity.product.ItemNumber",
	                                    info.getCode());
							}
						});
					}
					mBrowseFinalBuyProductContainer.setVisibility(View.VISIBLE);
					// With more than three cells, the last two start hidden. For example, 5 cells
					// leave 3 shown and 4 cells leave 2 shown; 3 or fewer show all.
					if (mBrowseFinalBuyProductContainer.getChildCount() > 3) {
						seeMoreBrowseFinalBuy();
					}
					mBrowseFinalBuyProgressBar.setVisibility(View.GONE);
					// Tapping the section header shows or hides the same two cells, but only when
					// there are more than three.
					mBrowseFinalBuyContainer.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (mBrowseFinalBuyProductContainer.getChildCount() > 3) {
								seeMoreBrowseFinalBuy();
							}
						}
					});
				} else {
					// A null or empty result hides the whole suggestion section.
					mBrowseFinalBuyContainer.setVisibility(View.GONE);
				}					
			}
			
		};
		
		execute(buyTask);
    }
    
    /**
     * Flips the visibility of the last two cells independently, so it needs at least two children;
     * callers check for more than three. The arrow icon follows the last cell, showing close when
     * it is visible and open otherwise. The event is logged only on the collapsing flip.
     */
    private void seeMoreBrowseFinalBuy() {
		View childOne = mBrowseFinalBuyProductContainer.getChildAt(mBrowseFinalBuyProductContainer.getChildCount() - 1);
		childOne.setVisibility(childOne.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		View childTwo = mBrowseFinalBuyProductContainer.getChildAt(mBrowseFinalBuyProductContainer.getChildCount() - 2);
		childTwo.setVisibility(childTwo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		if (childOne.getVisibility() == View.VISIBLE) {
			mBrowseFinalBuyShowMore.setImageResource(R.drawable.icon_close);
		} else {
			UMengEventUtil.addEvent(getActivity(), R.string.event_id_view_product_final_buy);
			mBrowseFinalBuyShowMore.setImageResource(R.drawable.icon_open);
		}
    }
    
    private void setBottomButtons(final ProductDetailsInfo info) {
    	// The discount-notify handler passes the details object captured here to the alert screen
    	// and is bound only when details exist.
    	if (info != null) {
			mDiscountNotifyButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ProductDiscountNotifyActivity.class);
                    intent.putExtra("com.bellelor.app.activity.product.baseinfo", info);
                    startActivity(intent);
                    // BI
                    UMengEventUtil.addEvent(
                            getActivity(),
                            R.string.event_id_view_product_detail,
                            R.string.event_key_action,
                            R.string.event_value_add_alert
                    );
				}
					});
        }
		
        mOnlineConsultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Tracking reads mProductInfo when clicked, while the intent extra carries the
            	// info captured at bind time.
            	OMUtil.trackState(getString(R.string.om_state_productconsult) + ":" + mProductInfo.getCode(),
        				getString(R.string.om_page_type_browsing),
        				"",
        				getString(R.string.om_page_type_productdetail),
        				getString(R.string.om_page_type_productdetail_product_consult),
        				null);
                Intent intent = new Intent(getActivity(), OnlineServiceDetailActivity.class);
                intent.putExtra(
                    "params_online_service_type",
                    0
                );
                intent.putExtra("com.bellelor.app.activity.product.baseinfo", info);
                startActivity(intent);
            }
        });
    }

    /**
     * Does nothing for products that are not countdown products. Positive seconds register a timer
     * under the product key; its ticks update the view and its finish shows the ended text. The
     * timer is started in onResume and stopped in onPause.
     */
    private void setCountDown(final ProductDetailsInfo info) {
        if (info.isIsCountDown()) {
            if (info.getCountDownLeftSecond() > 0) {
				mCountDownContainer.setVisibility(View.VISIBLE);
				CountDownTimerUtil.getInstance().addCountDownTimer(PRODUCT_DETAIL_TIMER_KEY, info.getCountDownLeftSecond(), new CountDownTimerUtil.OnCountDownTimeTickListener() {
					
					@Override
					public void onTick(long leftSeconds) {
						mCountDownTextView.setLeftTime(leftSeconds);
					}
					
					@Override
					public void onCountDownFinish() {
						mCountDownTextView.showCountDownFinishText(R.string.home_shellshocker_ended);
					}
				});
            } else {
            	// With zero or negative seconds left, only the text view is made visible and shows
            	// the ended text; the container's visibility is left unchanged.
            	mCountDownTextView.setVisibility(View.VISIBLE);
            	mCountDownTextView.showCountDownFinishText(R.string.home_shellshocker_ended);
            }
        }
    }

    private void setLinkLayout(final ProductDetailsInfo info) {
        // The gift row shows the gift count in brackets, for example 3 gifts shows "[3]". With a
        // null or empty list the row is hidden and no click handler is bound.
        if (info.getGiftInfos() != null && info.getGiftInfos().size() > 0) {
            // shows gift container
            mGiftContainer.setVisibility(View.VISIBLE);
            mGiftCountTextView.setText("[" + info.getGiftInfos().size() + "]");
            // This and the other click handlers below read mProductInfo when clicked, not the info
            // argument, so they open the most recently set product.
            mGiftContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundleHotSale = new Bundle();
                    bundleHotSale.putSerializable(
                        "com.bellelor.app.activity.product.baseinfo.gift",
                        (Serializable)mProductInfo.getGiftInfos()
                    );
                    IntentUtil.deliverToNextActivity(
                        getActivity(),
                        ProductDetailGiftActivity.class,
                        bundleHotSale
                    );
                }
            });
        } else {
        	mGiftContainer.setVisibility(View.GONE);
        }

        // Same pattern for package contents: count in brackets, hidden when null or empty.
        if (info.getPackageContentInfo() != null && info.getPackageContentInfo().size() > 0) {
            mComboContainer.setVisibility(View.VISIBLE);
            mComboTextView.setText("[" + info.getPackageContentInfo().size() + "]");
            mComboContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundleFavorablepackage = new Bundle();
                    bundleFavorablepackage
                            .putSerializable("com.bellelor.app.activity.product.baseinfo",
                                    mProductInfo);
                    IntentUtil.deliverToNextActivity(getActivity(),
                            FavorablePackageActivity.class, bundleFavorablepackage);
                }
            });
        } else {
        	mComboContainer.setVisibility(View.GONE);
        }

        // Always bound; its visibility was already set in setContent from isBrowsePro.
        mBrowseAlsoBrowseContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(
                    "com.bellelor.app.activity.product.baseinfo.id",
                    mProductInfo.getID() + ""
                );
                
                IntentUtil
                        .deliverToNextActivity(getActivity(), ProductDetailAlsoBrowseActivity.class,
                                bundle);
            }
        });
        
        mReturnPolicyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Bundle bundleReturnPolicy = new Bundle();
            	bundleReturnPolicy.putString(
            		"com.bellelor.app.activity.product.ItemNumber",
            		mProductInfo.getCode()
            	);
            	IntentUtil.deliverToNextActivity(
            		getActivity(),
            		ReturnPolicyActivity.class,
            		bundleReturnPolicy
            	);
            }
        });
    }

    /**
     * Replaces the single-image adapter from setBasicContent with every product image. A tap
     * anywhere on an image toggles between expand and bounce.
     */
    private void setImagePager(ProductDetailsInfo info) {
        mViewPager.setAdapter(new ImageViewPagerAdapter(info.getProductImageList(), getActivity(), new ImageViewPagerAdapter.OnTapListener(){

            @Override
            public void onTap(View view, float x, float y) {
                if(mIsExpanded){
                    bounce();
                } else {
                    expand();
                }                
            }
            
        }));
        mIndicator.setViewPager(mViewPager);
        mIndicator.invalidate();
    }

    /**
     * Stock decides the buttons. With an online quantity of zero or less, quick buy and
     * add-to-cart give way to an arrival-notice button; otherwise the notice button hides and both
     * buy buttons show.
     */
    private void setAddToCartBtn(final ProductDetailsInfo info)
    {
        if (info.getOnLineQty() <= 0) {
            mQuickBuy.setVisibility(View.INVISIBLE);
            mAddToCartButton.setVisibility(View.GONE);
            mAutoNotifyButton.setVisibility(View.VISIBLE);
            mAutoNotifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundleNotify = new Bundle();
                    bundleNotify.putString("com.bellelor.app.activity.product.ItemNumber",
                            info.getCode());
                    // Login is checked first, with the product code in the bundle;
                    // AddProductNotifyListener gets the product ID.
                    CustomerAccountManager.getInstance().checkLogin(getActivity(),
                            LoginActivity.class, new AddProductNotifyListener(info.getID()),
                            bundleNotify);
                    // BI
                    UMengEventUtil.addEvent(getActivity(),
                            R.string.event_id_add_product_notify);
                }
            });
        } else {
            mAutoNotifyButton.setVisibility(View.GONE);
            mQuickBuy.setVisibility(View.VISIBLE);
            mAddToCartButton.setVisibility(View.VISIBLE);
            // Quick buy
            mQuickBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMengEventUtil.addEvent(getActivity(), R.string.event_id_quick_buy);
                    // After forced login, GoCheckOutListener uses the same action string as the
                    // receiver registered in onCreateView, which holds the product ID from
                    // setProductInfo.
                    CustomerAccountManager.getInstance().forceUserLogin(getActivity(),
                            LoginActivity.class,
                            new GoCheckOutListener(INTENT_ACTION_QUICK_CHECKOUT_LOGIN));
                }
            });
            mAddToCartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// Add BI event
                    UMengEventUtil.addEvent(
                            getActivity(), 
                            R.string.event_id_add_to_cart, 
                            R.string.event_key_from, 
                            R.string.event_value_product
                    );
                    
                    ((ProductDetailActivity)getActivity()).addToCart();
                }
            });
        }
    }

    /**
     * Repeats the price logic of setBasicContent, so the original price shows only when the final
     * price is below the basic price. Unlike there, the price info is read without a null check,
     * so details passed here must carry it.
     */
    private void setPrice(ProductDetailsInfo info) {
        mPriceTextView.setText(info.getPriceInfo().getFinalPriceExtension());
        if(info.getPriceInfo().getFinalPrice() >= info.getPriceInfo().getBasicPrice())
        {
            mOriginPriceTextView.setVisibility(View.GONE);
        }
        else
        {
            mOriginPriceTextView.setVisibility(View.VISIBLE);
            mOriginPriceTextView.setText(info.getPriceInfo().getOriginPriceExtension());
        }
    }

    private void setProperty(ProductDetailsInfo info) {
        mProperties = info.getProductPropertyInfoLists();
        // One property group gets one column and more groups get two; PropertyItemAdapter.getView
        // lays out each cell to match. A null or empty list leaves the grid's previous adapter in
        // place.
        if (mProperties != null && mProperties.size() > 0) {
            if(mProperties.size() == 1)
            {
                mPropertyGridView.setNumColumns(1);
            }
            else
            {
                mPropertyGridView.setNumColumns(2);
            }
            mPropertyGridView.setAdapter(new PropertyAdapter(mProperties, getActivity()));
        } 
    }

    private void setVendor(ProductDetailsInfo info) {
        // The seller line shows a fixed prefix followed by the vendor's brief name, and is hidden
        // when there is no vendor or the name is empty.
        if (info.getVendorInfo() != null
                && !StringUtil.isEmpty(info.getVendorInfo().getVendorBriefName())) {
            mSellTextView.setVisibility(View.VISIBLE);
            mSellTextView.setText("\u5546\u5bb6: "
                    + info.getVendorInfo().getVendorBriefName());
        } else {
            mSellTextView.setVisibility(View.GONE);
        }
    }

    private void setFeatureLabel(ProductDetailsInfo info) {
        // Labels are cleared on every call, so drawing the same product twice does not duplicate
        // them. When the product is not online, or none apply, the container ends up empty and
        // hidden.
        mLabelContainer.removeAllViews();
    	if (info.getOnLineQty() >= 1) { // only online product can set label.
	        if (info.isFreeShipping()) {
	            addLabel(getString(R.string.product_list_free_shipping), mLabelContainer);
	        }
	
	        if (info.isHaveGift()) {
	            addLabel(getString(R.string.product_list_gift), mLabelContainer);
	        }
	
	        if (info.getPresentPoint() > 0) {
	            addLabel(String.format(getString(R.string.product_list_point),
	                    info.getPresentPoint() + ""), mLabelContainer);
	        }
	
	        if (info.isHasCashRebate()) {
	            addLabel(getString(R.string.product_list_rebate), mLabelContainer);
	        }
    	}
        if (mLabelContainer.getChildCount() > 0) {
            mLabelContainer.setVisibility(View.VISIBLE);
        } else {
        	mLabelContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a white-on-green label with 10 dp horizontal and 1 dp vertical padding and appends it
     * to the flow layout.
     */
    private void addLabel(String text, FlowLayout container) {
        TextView textView = new TextView(getActivity());
        textView.setBackgroundResource(R.drawable.green_label);
        textView.setPadding(DisplayUtil.getPxByDp(getActivity(), 10),
                DisplayUtil.getPxByDp(getActivity(), 1), DisplayUtil.getPxByDp(getActivity(), 10),
                DisplayUtil.getPxByDp(getActivity(), 1));
        textView.setTextColor(getActivity().getResources().getColor(R.color.white));
        textView.setText(text);
        container.addView(textView);
    }

    /**
     * Binds every view field from the inflated layout; it must run before any setter touches those
     * fields.
     */
    private void findView(View view) {
        mScrollView = (ScrollView) view.findViewById(R.id.product_scroll_view);
        mImageContainer = (LinearLayout)view.findViewById(R.id.product_image_container);
        mViewPager = (ViewPager) view.findViewById(R.id.product_image_thumbs_viewpager);
        mIndicator = (LinePageIndicator) view.findViewById(R.id.product_image_indicator);
		mCountDownContainer = (LinearLayout) view.findViewById(R.id.product_count_down_container);
		mCountDownTextView = (CountDownLeftTimeView) view.findViewById(R.id.count_down_left_time_view);
        mSellTextView = (TextView) view.findViewById(R.id.product_seller_text_view);
        mTitleTextView = (TextView) view.findViewById(R.id.product_title);
        mPromotionTextView = (TextView) view.findViewById(R.id.product_promotion_text);
        mLabelContainer = (FlowLayout) view.findViewById(R.id.product_feature_label_container);
        mRebateTextView = (TextView) view.findViewById(R.id.product_rebate_text);
        mPropertyGridView = (GridView) view.findViewById(R.id.product_property_gridview);
        mPriceTextView = (TextView) view.findViewById(R.id.product_price);
        mOriginPriceTextView = (TextView) view.findViewById(R.id.product_origin_price);
        mQuickBuy = (Button) view.findViewById(R.id.product_buy_now);
        mAddToCartButton = (Button) view.findViewById(R.id.product_add_to_cart_button);
        mBuyInWebsite = (TextView) view.findViewById(R.id.product_buy_in_website);
        mAutoNotifyButton = (Button) view.findViewById(R.id.product_auto_notify_button);
        mGiftContainer = (RelativeLayout) view.findViewById(R.id.product_gift_container);
        mGiftCountTextView = (TextView) view.findViewById(R.id.product_gift_value);
        mComboContainer = (RelativeLayout) view.findViewById(R.id.product_combo_container);
        mComboTextView = (TextView) view.findViewById(R.id.product_combo_value);
        mBrowseAlsoBrowseContainer = (RelativeLayout) view.findViewById(R.id.product_browse_also_browse_container); 
        mReturnPolicyContainer = (RelativeLayout) view.findViewById(R.id.product_return_policy_container); 
        mOnlineConsultButton = (Button) view.findViewById(R.id.online_consult);
        mDiscountNotifyButton = (Button) view.findViewById(R.id.discount_notify);
		mBrowseFinalBuyContainer = (RelativeLayout) view.findViewById(R.id.browse_final_buy_container); 
		mBrowseFinalBuyProductContainer = (FlowLayout) view.findViewById(R.id.browse_final_buy_product_container);
		mBrowseFinalBuyProgressBar = (ProgressBar) view.findViewById(R.id.browse_final_buy_progress);
		mBrowseFinalBuyShowMore = (ImageView) view.findViewById(R.id.browse_final_buy_show_more);
    }

    /**
     * Sets the product details and fills the views with them.
     * 
     * @param info
     */
    public void setProductInfo(ProductDetailsInfo info) {
        // The receiver is given the product ID before drawing, so quick checkout after login knows
        // which product to use.
        mProductInfo = info;
        mQuickCheckoutReceiver.setProductID(mProductInfo.getID());
        setContent(mProductInfo);
    }
    
    @Override
	public void onDestroy() {
    	// Drops this product's timer from the shared timer utility and unregisters the receiver
    	// registered in onCreateView, but only while an activity is still attached.
    	CountDownTimerUtil.getInstance().removeCountDownTimer(PRODUCT_DETAIL_TIMER_KEY);
	    if (mQuickCheckoutReceiver != null && getActivity() != null) {
	        getActivity().unregisterReceiver(mQuickCheckoutReceiver);
	    }
	    
	    super.onDestroy();
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Restarts the countdown stopped in onPause, looked up by the product key.
    	CountDownTimerUtil.getInstance().startCountDownTimer(PRODUCT_DETAIL_TIMER_KEY);
    }

    // pause count down
    @Override
    public void onPause() {
    	super.onPause();
    	CountDownTimerUtil.getInstance().stopCountDownTimer(PRODUCT_DETAIL_TIMER_KEY);
    }

    private void setLayoutStatus(ProductDetailsInfo productDetailsInfo) {
		// A flash-sale product cannot be bought in the app: both buy buttons and the discount
		// alert are hidden, and the buy-on-website text is shown instead. Otherwise the
		// stock-based buttons are set up.
		if (productDetailsInfo.isMiaoSha()) {
			mQuickBuy.setVisibility(View.GONE);
			mAddToCartButton.setVisibility(View.GONE);
			mDiscountNotifyButton.setVisibility(View.INVISIBLE);
			mBuyInWebsite.setVisibility(View.VISIBLE);
		} else {
			mBuyInWebsite.setVisibility(View.GONE);
			setAddToCartBtn(productDetailsInfo);
		}
	}

    
    /**
     * When the back key is pressed, collapses the expanded image gallery.
     * 
     * @return true if the back press was handled
     */
    public boolean onBackPress()
    {
        // Returns true only when the gallery was expanded and has been collapsed, so the caller
        // knows the back press was used up.
        boolean handled = false;
        if (mIsExpanded)
        {
            bounce();
            handled = true;
        }
        return handled;
    }
    

    
    /**
     * Product property item's adapter
     */
    public class PropertyItemAdapter extends BaseAdapter implements SpinnerAdapter {
        /**
         * Options of one property group; each item is one selectable value.
         */
        private List<ProductPropertyInfo> mItems;
        private Context mContext;

        public PropertyItemAdapter(List<ProductPropertyInfo> items, Context context) {
            mItems = items;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on every call without reusing convertView. Options marked
         * PROPERTY_NOTEXSIT are drawn gray with white text and made clickable; all others are
         * black and not clickable.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.product_property_spinner_item, parent, false);
            TextView title = (TextView) view.findViewById(R.id.property_spinner_item_title);
            title.setText(mItems.get(position).getPropertyValue());
            if (mItems.get(position).getPropertyShowType() == ProductPropertyInfo.PROPERTY_NOTEXSIT) {
                title.setBackgroundResource(R.color.v2_gray);
                title.setTextColor(getResources().getColor(R.color.white));
                view.setClickable(true);
            } else {
                title.setTextColor(getResources().getColor(R.color.v2_black));
                view.setClickable(false);
            }

            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.product_property_spinner_select_item, parent,
                    false);
            TextView title = (TextView) view.findViewById(R.id.property_spinner_item_select_title);
            TextView value = (TextView) view.findViewById(R.id.property_spinner_item_select_value);
            // Uses the outer mProperties size to match the grid's column count. With a single
            // group the name and value sit side by side, the value 20 dp to the left margin; with
            // several they stack, the value 5 dp below.
            if (mProperties.size() == 1) {
                ((LinearLayout) view).setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) value.getLayoutParams();
                params.setMargins(ScreenUtil.getPxByDp(20), ScreenUtil.getPxByDp(2), 0, 0);
            } else {
                ((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) value.getLayoutParams();
                params.setMargins(0, ScreenUtil.getPxByDp(5), 0, 0);
            }
            title.setText(mItems.get(position).getPropertyName());
            value.setText(mItems.get(position).getPropertyValue());
            return view;
        }
    }

    public class PropertyAdapter extends BaseAdapter {
        private List<ProductPropertiesInfo> mItems;
        private Context mContext;

        public PropertyAdapter(List<ProductPropertiesInfo> properties, Context context) {
            mItems = properties;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public Spinner mSpinner;
        }

        /**
         * Rows are reused through the ViewHolder tag, but each call builds a new option adapter
         * and rebinds both listeners for the group at this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.product_property_item, parent, false);
                holder.mSpinner = (Spinner) convertView.findViewById(R.id.product_property_item_spinner);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PropertyItemAdapter adapter = new PropertyItemAdapter(mItems.get(position).getListProductPropertyInfo(), mContext);
            holder.mSpinner.setAdapter(adapter);
            // The old listener is removed before the selection is set, so a listener from a
            // previous binding does not react to it.
            holder.mSpinner.setOnItemSelectedListener(null);
			List<ProductPropertyInfo> infos = mItems.get(position).getListProductPropertyInfo();
			// Selects the first option marked PROPERTY_CURRENT; if none is marked, the spinner
			// keeps its default selection.
			for (int i = 0; i < infos.size(); i++) {
				if (infos.get(i).getPropertyShowType() == ProductPropertyInfo.PROPERTY_CURRENT) {
					holder.mSpinner.setSelection(i);
					break;
				}
			}
            
            /*
             * mark selections made by touch as manual
             */
            holder.mSpinner.setOnTouchListener(new View.OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A finger lift sets the manual flag. Returning false lets the spinner handle
					// the touch as usual.
					if(event.getAction() == MotionEvent.ACTION_UP)
					{
						mIsManualSelect = true;
					}
					return false;
				}
				
			});
            
			holder.mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
					// Reacts only after a touch, since setSelection also makes the spinner report
					// a selection. It asks the host to load the chosen option's product code, then
					// clears the flag so the next programmatic selection is ignored.
					if(mIsManualSelect)
					{
						((ProductDetailActivity)getActivity()).requestServiceData(
								mItems.get(position).getListProductPropertyInfo().get(pos).getProductCode(), true);
						mIsManualSelect = false;
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			});
            return convertView;
        }



    }

    @Override
    public void onDestroyView() {
	    // Releases the drawables of the whole view tree before the view is destroyed.
	    ViewHelper.nullViewDrawablesRecursive(mContainer);
	    
	    super.onDestroyView();
    }
}
