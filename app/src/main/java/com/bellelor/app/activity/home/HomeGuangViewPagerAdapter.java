/*
 * Drives a pager of product cards on the home screen, with one extra trailing "loading" page while
 * the page info reports more items than are held. instantiateItem inflates a card, registers it
 * with the TransactionViewPager by position, and calls setupItemView, which either runs the
 * loading animation or fills the card through showProductInfoView. The loading animator is a
 * single shared field, so only one loading page animates at a time, and destroyItem stops it when
 * that page leaves. Like taps send a broadcast action in the background, mark the product liked,
 * set the update flag and, for logged-in users, add the product to the wish list.
 */
package com.bellelor.app.activity.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.myaccount.LoginActivity;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.listener.AddWishListListener;
import com.bellelor.app.ui.widgets.GuangLikeButton;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.PageInfo;
import com.bellelor.lib.entity.home.BroadcastAction;
import com.bellelor.lib.entity.home.BroadcastMessage;
import com.bellelor.lib.entity.home.GuangProductInfo;
import com.bellelor.lib.entity.home.UIGuangProductList;
import com.bellelor.lib.util.DeviceUtil;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.HomeV1Service;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.OutlineContainer;
import com.bellelor.lib.widget.TransactionViewPager;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class HomeGuangViewPagerAdapter extends PagerAdapter {

	/**
	 * Set to true after any like tap; callers read it through isNeedUpdate to decide whether the
	 * data needs refreshing, and reset it with setIsNeedUpdate.
	 */
	private boolean mIsNeedUpdate;

    public boolean isNeedUpdate() {
        return mIsNeedUpdate;
    }

    public void setIsNeedUpdate(boolean isNeedUpdate) {
        this.mIsNeedUpdate = isNeedUpdate;
    }

    /**
     * Pager that owns the position-to-view mapping; instantiateItem stores each card here and
     * destroyItem looks it up again to remove it.
     */
    private TransactionViewPager mViewPager;

    /**
     * Items shown so far; its size is also the index of the loading page when one is shown.
     */
    private List<GuangProductInfo> mProductBasicInfos;

    /**
     * Supplies the total item count that getCount compares against the list size.
     */
    private PageInfo mPageInfo;

    private LayoutInflater mLayoutInflater;

    private BaseActivity mActivity;

    /**
     * Rotation animator of the current loading page; shared across pages and replaced each time a
     * loading page is set up.
     */
    private ObjectAnimator mObjectAnimator;

    /**
     * Share-button captions; showProductInfoView picks one at random per card, so the array must
     * hold at least one entry.
     */
    private String[] mStrings;

    public HomeGuangViewPagerAdapter(TransactionViewPager viewPager, BaseActivity activity,
            UIGuangProductList guangProductList) {
        mViewPager = viewPager;
        mLayoutInflater = LayoutInflater.from(activity);
        mProductBasicInfos = guangProductList.getProductBasicInfos();
        mPageInfo = guangProductList.getPageInfo();
        mActivity = activity;
        //有活动节点和无活动节点显示不同的文案
        //日期顺序：开始时间年，月，日，结束时间年，月，日
        Calendar s = Calendar.getInstance();
        s.clear();
        s.set(Calendar.YEAR, 2014);
        s.set(Calendar.MONTH, 0);
        s.set(Calendar.DATE, 29);
        Date xStartDate = s.getTime();
        s = Calendar.getInstance();
        s.clear();
        s.set(Calendar.YEAR, 2014);
        s.set(Calendar.MONTH, 1);
        s.set(Calendar.DATE, 9);
        Date xEndDate = s.getTime();
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Date curDate = rightNow.getTime();
        // Both comparisons are strict, so the holiday caption set is chosen only strictly between
        // the two bounds, and only once, when the adapter is built.
        if (curDate.after(xStartDate) && curDate.before(xEndDate)) {
            mStrings = activity.getResources().getStringArray(R.array.home_guang_holiday_share_text_array);
        } else {
            mStrings = activity.getResources().getStringArray(R.array.home_guang_share_text_array);
        }
    }

    /**
     * Replaces the list and page info together so getCount and the loading-page check stay in
     * step, then asks the pager to rebuild its pages.
     */
    public void setProductBasicInfos(UIGuangProductList guangProductList) {
        mProductBasicInfos = guangProductList.getProductBasicInfos();
        mPageInfo = guangProductList.getPageInfo();
        notifyDataSetChanged();
    }

    public List<GuangProductInfo> getProductBasicInfos() {
        return mProductBasicInfos;
    }

    /**
     * 运行喜欢动画
     * 
     * @param tagImageView
     */
    private void startLikeTagAnimator(final View tagImageView) {
        AnimatorSet tagAnimatorSet = new AnimatorSet();
        tagAnimatorSet
                .play(ObjectAnimator.ofFloat(tagImageView, "scaleX", 2, 1).setDuration(500))
                .with(ObjectAnimator.ofFloat(tagImageView, "scaleY", 2, 1).setDuration(500));
        tagAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        tagAnimatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                tagImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        tagAnimatorSet.start();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.guang_viewpager_item, container, false);
        // 设置item界面
        setupItemView(itemView, position, position == mProductBasicInfos.size());
        container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Registers the view under its position so destroyItem can find it again with
        // findViewFromObject.
        mViewPager.setObjectForPosition(itemView, position);
        return itemView;
    }

    /**
     * 设置itemView 对应不同的状态，根据当前不同的数据刷新ItemView
     * 
     * @param itemView
     */

    public void setupItemView(View itemView, int position, boolean isLoading) {
        final View itemLoadingView = itemView.findViewById(R.id.item_loading);
        final View itemContentView = itemView.findViewById(R.id.item_content);

        if (isLoading) {// 如果当前view是Loading的page
            ImageView itemLoadingImageView = (ImageView) itemLoadingView.findViewById(R.id.item_loading_search);
            itemLoadingView.setVisibility(View.VISIBLE);
            itemContentView.setVisibility(View.GONE);
            // 设置动画
            ViewHelper.setPivotX(itemLoadingImageView, itemLoadingImageView.getRight() + itemLoadingImageView.getWidth());
            ViewHelper.setPivotY(itemLoadingImageView, itemLoadingImageView.getBottom() + itemLoadingImageView.getHeight());
            // Only one loading animator is kept, so any earlier one is cancelled before its
            // reference is overwritten.
            if (mObjectAnimator != null) {
                mObjectAnimator.cancel();
            }
            // Swings the search icon 0 to 15 to 0 to -15 to 0 degrees over 3000 ms; with REVERSE
            // mode and an Integer.MAX_VALUE repeat count it keeps swinging until cancelled or
            // ended.
            mObjectAnimator = ObjectAnimator.ofFloat(itemLoadingImageView,
                    "rotation", 0, 15, 0, -15, 0).setDuration(3000);
            mObjectAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mObjectAnimator.setRepeatCount(Integer.MAX_VALUE);
            mObjectAnimator.start();
        } else {
            // 不是Loading界面，
            // 当前是Loading显示状态并且loading出了当前数据则将Loading Dismiss
            // 如果不是Loading显示状态并且loading出了当前数据则更新当前数据

            // 当前是Loading显示状态
            if (itemLoadingView.getVisibility() == View.VISIBLE) {
                // loading dismiss
                ObjectAnimator loadingDimiss = ObjectAnimator.ofFloat(itemLoadingView, "alpha", 1, 0);
                // content显示
                ObjectAnimator contentVisible = ObjectAnimator.ofFloat(itemContentView, "alpha", 0, 1);
                // dismiss
                AnimatorSet dimissAnimatorSet = new AnimatorSet();
                contentVisible.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        itemContentView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    // Once the content has faded in, the loading loop is stopped and the loading
                    // layer is removed, so it no longer draws under the content.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (mObjectAnimator != null) {
                            mObjectAnimator.end();
                        }
                        itemLoadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
                // Both fades run together over the 1000 ms set on the set, crossing alpha from
                // loading to content.
                dimissAnimatorSet.play(contentVisible).with(loadingDimiss);
                dimissAnimatorSet.setDuration(1000);
                dimissAnimatorSet.start();
            } else {
                itemLoadingView.setVisibility(View.GONE);
                itemContentView.setVisibility(View.VISIBLE);
            }
            // Reached on both paths, so the content is filled in whether it fades in or appears at
            // once.
            GuangProductInfo productBasicInfo = mProductBasicInfos.get(position);
            // 显示当前的item content
            showProductInfoView(itemView, productBasicInfo);
        }
    }

    /**
     * 显示Product 数据
     * 
     * @param productBasicInfo 商品信息
     */
    private void showProductInfoView(View itemView, final GuangProductInfo productBasicInfo) {
        // Returns before any listener is attached, so a null product leaves the card's buttons
        // without click handlers.
        if (itemView == null || productBasicInfo == null) {
            return;
        }
        View productInfoLayout = itemView.findViewById(R.id.item_product_layout);
        final ImageView promotionIcon = (ImageView) itemView.findViewById(R.id.item_promotion_icon);
        ImageView itemImageView = (ImageView) itemView.findViewById(R.id.item_image);
        TextView titleTextView = (TextView) itemView.findViewById(R.id.item_title);
        TextView finalPriceTextView = (TextView) itemView.findViewById(R.id.item_price);
        final TextView soldOuTextView = (TextView) itemView.findViewById(R.id.item_sold_out);
        final ImageView likedImageView = (ImageView) itemView.findViewById(R.id.item_liked);
        final GuangLikeButton likeButton = (GuangLikeButton) itemView.findViewById(R.id.item_like);
        Button shareButton = (Button) itemView.findViewById(R.id.item_share);
        if (productBasicInfo != null) {
            if (productBasicInfo.getImageUrl() != null) {
                // The image URL is passed through ImageUrlUtil with 300 before loading; a null URL
                // leaves the image view untouched.
                ImageLoaderUtil.displayImage(ImageUrlUtil
                        .getImageUrl(productBasicInfo.getImageUrl(), 300), itemImageView);
            }
            if (productBasicInfo.getPromotionIcon() != null) {
                promotionIcon.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayImage(productBasicInfo
                        .getPromotionIcon(), promotionIcon,
                        ImageLoaderUtil.mNoStubImageOptions);
            } else {
                promotionIcon.setVisibility(View.GONE);
            }
            titleTextView.setText(productBasicInfo.getTitle());

            if (productBasicInfo.getPriceInfo() != null) {
                // 最终价为0时不显示价格
                if (productBasicInfo.getPriceInfo().getFinalPrice() == 0) {
                    finalPriceTextView.setVisibility(View.GONE);
                } else {
                    finalPriceTextView.setText(productBasicInfo.getPriceInfo().getFinalPriceExtension());
                    finalPriceTextView.setVisibility(View.VISIBLE);
                }
            }
            likedImageView.setVisibility(productBasicInfo.isLiked() ? View.VISIBLE : View.GONE);
            // The like button is only switched to the liked state here, never back, so an unliked
            // product leaves the button as inflated.
            if (productBasicInfo.isLiked()) {
                likeButton.setIsLiked();
            }
            // Stock of zero or below, for example 0 or -1, shows the sold-out label.
            soldOuTextView.setVisibility(productBasicInfo.getOnLineQty() <= 0 ? View.VISIBLE : View.GONE);
        }
        likeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the first tap on an unliked product acts; later taps do nothing because the
                // product is marked liked right after the broadcast is queued.
                if (!productBasicInfo.isLiked()) {
                    likeButton.startLikeAnimation();
                    BroadcastAction broadcastAction = new BroadcastAction();
                    broadcastAction.setActionType(BroadcastMessage.BROADCAST_MESSAGE_ACTION_TYPE_LIKE);
                    // Logged-in users are identified by customer name, anyone else by the device
                    // ID.
                    broadcastAction.setCustomerName(CustomerAccountManager.getInstance().isLogin() ?
                            CustomerAccountManager.getInstance().getCustomer().getName()
                            : DeviceUtil.getDeviceID());
                    broadcastAction.setActionInfo(String.valueOf(productBasicInfo.getID()));
                    sendGuangBroadcastMessages(broadcastAction);
                    productBasicInfo.setIsLiked(true);
                    startLikeTagAnimator(likedImageView);
                    mIsNeedUpdate = true;
                    OMUtil.trackLike(productBasicInfo.getCode());
                    UMengEventUtil.addEvent(mActivity, R.string.event_id_home_guang, R.string.event_key_action, R.string.event_value_guang_like);
                    // Guests still get the local liked state and the broadcast; only logged-in
                    // users also get the wish-list add.
                    if (CustomerAccountManager.getInstance().isLogin()) {
                        addToWishList(productBasicInfo);
                    }
                }
            }
        });
        // 动态改变按钮内容
        int index = (int) (Math.random() * (mStrings.length));
        String str = mStrings[index];
        shareButton.setText(str);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = shareFriend(productBasicInfo);
                Intent chooserIntent = Intent.createChooser(shareIntent, "分享");
                // The chooser is started only if some activity can resolve it; the tracking calls
                // below run whether or not it opens.
                if (chooserIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                    mActivity.startActivity(chooserIntent);
                }
                OMUtil.trackPromotionShare(productBasicInfo.getCode());
                UMengEventUtil.addEvent(mActivity, R.string.event_id_home_guang, R.string.event_key_action, R.string.event_value_guang_share);
            }
        });
        // Tapping the product area logs two events, then opens the detail screen with the product
        // code under the item-number key.
        productInfoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UMengEventUtil.addEvent(mActivity, R.string.event_id_home_guang, R.string.event_key_action, R.string.event_value_guang_details);
                UMengEventUtil.addEvent(mActivity, R.string.event_id_view_product_detail, R.string.event_key_from, R.string.event_value_guang);
                IntentUtil.deliverToNextActivity(mActivity, ProductDetailActivity.class,
                        "com.bellelor.app.activity.product.ItemNumber",
                        productBasicInfo.getCode());
            }

        });
    }

    /**
     * Builds a plain-text share intent; with a title, the message names the product and links to
     * it by its code, otherwise a generic message is used.
     */
    private Intent shareFriend(GuangProductInfo productBasicInfo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String str = "";
        if (productBasicInfo != null && productBasicInfo.getTitle() != null) {
            str = "新蛋商城的\"" + productBasicInfo.getTitle() + "\"很划算哦，" + "快来看看吧 http://www.newegg.cn/Product/" + productBasicInfo.getCode() + ".htm";
        } else {
            str = "新蛋商城的商品很划算哦，快来看看吧";
        }
        intent.putExtra(Intent.EXTRA_TEXT, str);
        intent.setType("text/plain");
        return intent;
    }

    /**
     * Runs the like broadcast off the main thread through the activity's execute method with an
     * empty parameter array.
     */
    private void sendGuangBroadcastMessages(final BroadcastAction broadcastAction) {
        mActivity.execute(new AsyncTask<Void, Void, Void>() {

            String mErrorDescription = "";

            @Override
            protected Void doInBackground(Void... params) {
                // Network, parse and service failures are caught and turned into a message string
                // instead of being thrown; a failure returns null, as a success does.
                try {
                    return new HomeV1Service().sendClientAction(broadcastAction);
                } catch (IOException e) {
                    mErrorDescription = "网络不可用！请检查您的网络设置";
                } catch (JsonParseException e) {
                    mErrorDescription = "网络解析错误，请稍后再试。";
                } catch (ServiceException e) {
                    // Service errors are split into client-side and server-side messages by the
                    // exception's own flag.
                    if (e.isClientError()) {
                        mErrorDescription = "客户端错误，请稍后再试。";
                    } else {
                        mErrorDescription = "服务端错误，请稍后再试。";
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
            };
        }, new Void[0]);
    }

    private void addToWishList(final GuangProductInfo guangProductInfo) {
        // The item number goes into the arguments passed to checkLogin along with the listener.
        Bundle args = new Bundle();
        args.putString("com.bellelor.app.activity.product.ItemNumber", guangProductInfo.getCode());

        // The listener is keyed by product ID, its success toast is turned off, and a successful
        // add logs a favourite event with the product as source.
        AddWishListListener listener = new AddWishListListener(guangProductInfo.getID());
        listener.setIsShowSuccessToast(false);
        listener.setOnAddedListener(new AddWishListListener.OnAddedListener() {
            @Override
            public void onAdded() {
                UMengEventUtil.addEvent(mActivity, R.string.event_id_add_to_favorite, R.string.event_key_from, R.string.event_value_product);
            }
        });
        CustomerAccountManager.getInstance().checkLogin(mActivity, LoginActivity.class,
                listener, args);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // The loading animator is cancelled only when the page being removed is the loading page,
        // that is, its position equals the list size.
        if (mObjectAnimator != null && mProductBasicInfos != null && position == mProductBasicInfos.size()) {
            mObjectAnimator.cancel();
        }
        // Removes the view registered under this position in instantiateItem rather than the obj
        // argument.
        container.removeView(mViewPager.findViewFromObject(position));
    }

    @Override
    public int getCount() {
        // 如果当前界面总数大于数据源的数量多一个数据为loading作为一个重复的数据量
        return mProductBasicInfos != null ?
                mPageInfo.getTotalCount() > mProductBasicInfos.size() ?
                        mProductBasicInfos.size() + 1
                        : mProductBasicInfos.size()
                : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // A page wrapped in an OutlineContainer matches the object through its first child; any
        // other view must be the object itself.
        if (view instanceof OutlineContainer) {
            return ((OutlineContainer) view).getChildAt(0) == obj;
        } else {
            return view == obj;
        }
    }
}
