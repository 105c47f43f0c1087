/*
 * Binds group-buying items from a paged base adapter into rows, using either a large grid-style
 * layout or a compact list layout, plus separate error and loading rows. newNormalView reuses a
 * recycled row only when its tagged ViewHolder was built for the current style. It then fills the
 * image, countdown, title, prices, discount, buyer count, sold-out badge and add-to-cart button,
 * and makes the whole row open the detail screen. changeViewStyle flips the style and forces a
 * rebind, so visible rows are inflated again in the new layout. getFormatedLeftTime is also called
 * by the owning fragment's timer to rewrite each row's countdown every second.
 */
package com.bellelor.app.activity.groupbuying;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.entity.groupbuying.UIGroupBuyingInfo;
import com.bellelor.lib.util.DateUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 团购
 */
public class GroupBuyingListAdapter extends NeweggDecoratedAdapter<UIGroupBuyingInfo> {

    /**
     * 存储视图样式
     */
    private boolean mIsGridView = true;

    /**
     * Obtained once in the constructor and reused for every inflate call in the error, loading and
     * item rows.
     */
    private LayoutInflater mInflater;
    
    /**
     * 存储视图中控件
     */
    public class ViewHolder {        
        public ImageView soldoutImageView;//已售完标签视图
        public ImageView imageView;//商品图片视图
        public TextView leftTimeTextView;//剩余时间视图
        public TextView titleTextView;//标题视图
        public TextView priceTextView;//当前价格视图
        public TextView originalPriceTextView;//原始价格视图
        public TextView discountTextView;//折扣视图
        public TextView buyerNumberTextView;//已订购视图
        public Button addToCartTextView;//加入购物车视图
        /**
         * Records which layout this holder's widgets came from, so a row inflated for the other
         * style is not rebound.
         */
        public boolean IsGridView;//存储视图样式
        /**
         * Adapter position last bound to this row; the fragment's timer reads it to find the item
         * behind a visible child view.
         */
        public int position;
    }

    public GroupBuyingListAdapter(Context ctx) {
        super(ctx);
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 切换视图样式
     *
     * @param IsGridView true为宫格视图，false为列表视图
     */
    public void changeViewStyle(boolean IsGridView) {
        // notifyDataSetChanged makes the list rebind its rows; newNormalView then sees the style
        // mismatch and inflates fresh rows.
        this.mIsGridView = IsGridView;
        notifyDataSetChanged();
    }

    public boolean getIsGridView() {
        return mIsGridView;
    }

    @Override
    protected View newErrorView(Context ctx, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.list_item_error, parent, false);
        View retry = view.findViewById(R.id.retry);
        retry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                retry();
            }
        });
        return view;
    }

    @Override
    protected View newLoadingView(Context ctx, ViewGroup parent) {
        return mInflater.inflate(R.layout.list_item_loading, parent, false);
    }

    @Override
    protected View newNormalView(final int position, View view, ViewGroup parent) {
        final UIGroupBuyingInfo groupInfo = getItem(position);
        ViewHolder viewHolder;

        // 不使用旧视图的情况 1. convertView为null 2.不同样式的视图
        if (view == null || (view.getTag() != null && ((ViewHolder) view.getTag()).IsGridView != mIsGridView)) {
            // Reached when there is no convertView, or when the recycled row's holder has
            // IsGridView different from mIsGridView.
            viewHolder = new ViewHolder();
            // 初始化新视图
            if (mIsGridView) {
                view = mInflater.inflate(R.layout.home_frag_group_buying_big_item, parent, false);
            } else {
                view = mInflater.inflate(R.layout.home_frag_group_buying_small_item, parent, false);
            }
            // 初始化控件
            viewHolder.soldoutImageView = (ImageView) view.findViewById(R.id.group_buying_item_image_soldout);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.group_buying_item_image);

            viewHolder.leftTimeTextView = (TextView) view.findViewById(R.id.group_buying_item_leftTime);
            viewHolder.titleTextView = (TextView) view.findViewById(R.id.group_buying_item_title);

            viewHolder.priceTextView = (TextView) view.findViewById(R.id.group_buying_item_price);
            viewHolder.originalPriceTextView = (TextView) view.findViewById(R.id.group_buying_item_original_price);

            viewHolder.discountTextView = (TextView) view.findViewById(R.id.group_buying_item_discount);
            viewHolder.buyerNumberTextView = (TextView) view.findViewById(R.id.group_buying_item_buyerNumber);

            viewHolder.addToCartTextView = (Button) view.findViewById(R.id.group_buying_item_addtoCart);

            viewHolder.IsGridView = mIsGridView;
            // 存储视图中的控件
            view.setTag(viewHolder);

        } else {
            // A recycled row of the same style already holds its widgets, so no findViewById
            // lookups are repeated.
            viewHolder = (ViewHolder) view.getTag();
        }

        // The same placeholder drawable is shown while loading, for an empty URL and on failure;
        // images are cached both in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(
                R.drawable.loadingimg_5_3).showImageForEmptyUri(R.drawable.loadingimg_5_3).showImageOnFail(
                        R.drawable.loadingimg_5_3).cacheInMemory(true).cacheOnDisc(true).build();

        ImageLoaderUtil.displayImage(groupInfo.getImageUrl(), viewHolder.imageView, options);
        // This is only the initial countdown text; while the fragment's timer runs, it overwrites
        // this text every second.
        viewHolder.leftTimeTextView.setText(getFormatedLeftTime(groupInfo.getlastModified(),
                groupInfo.getLeftSecond()));
        viewHolder.titleTextView.setText("[" + groupInfo.getAreaName() + "]"
                + groupInfo.getGroupBuyingTitle());
        viewHolder.priceTextView.setText(groupInfo.getPriceInfo().getFinalPriceExtension());
        viewHolder.originalPriceTextView.setText(groupInfo.getPriceInfo().getOriginPriceExtension());
        // The original price is always set but stays hidden unless the price info asks for it to
        // be shown.
        if (groupInfo.getPriceInfo().isShowBasicPrice()) {
            viewHolder.originalPriceTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.originalPriceTextView.setVisibility(View.GONE);
        }

        // Uses one decimal place, so a discount of 8.5 gives "折扣8.5折".
        SpannableString discountDesc = new SpannableString("折扣" + String.format("%.1f", groupInfo.getDiscount()) + "折");
        // Colours characters 2 to 5, end exclusive, which are the three characters after "折扣"; for
        // 8.5 these are exactly "8.5".
        discountDesc.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange)), 2, 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.discountTextView.setText(discountDesc);
        viewHolder.buyerNumberTextView.setText(groupInfo.getBuyNumber() + "人参团");
        // A count of zero or less hides the buyer line instead of showing "0人参团".
        if (groupInfo.getBuyNumber() > 0) {
            viewHolder.buyerNumberTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.buyerNumberTextView.setVisibility(View.GONE);
        }

        // The sold-out badge appears when the online quantity is zero or less.
        if (groupInfo.getOnLineQty() > 0) {
            viewHolder.soldoutImageView.setVisibility(View.GONE);
        } else {
            viewHolder.soldoutImageView.setVisibility(View.VISIBLE);
        }

        // The button is offered only while time remains. INVISIBLE keeps the button's layout
        // space, unlike GONE.
        if (DateUtil.getFinalLeftTime(groupInfo.getlastModified(), groupInfo.getLeftSecond()) > 0) {
            viewHolder.addToCartTextView.setVisibility(View.VISIBLE);
            viewHolder.addToCartTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GroupBuyingDetailOverviewFragment.addToCart(mContext, groupInfo);
                }
            });
        } else {
            viewHolder.addToCartTextView.setVisibility(View.INVISIBLE);

        }

        // Stored on every bind, including reused rows, so the timer reads the position now shown
        // rather than an earlier one.
        viewHolder.position = position;
        // The listener is replaced on each bind, so a tap opens the item currently bound. It logs
        // an analytics event and then passes the item to the detail activity.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	UMengEventUtil.addEvent(mContext, R.string.event_id_view_product_detail, R.string.event_key_from, R.string.event_value_groupon);
                IntentUtil.deliverToNextActivity(mContext, GroupBuyingDetailActivity.class,
                        "EXTRA_GROUP_BUYING_INFO", groupInfo);

            }
        });

        return view;
    }

    /**
     * 获取格式化后的剩余时间
     * 
     * @param lastModified 最后修改时间
     * @param leftSecond 剩余时间秒数
     * @return 格式化后的剩余时间
     */
    public String getFormatedLeftTime(long lastModified, long leftSecond) {
        String leftTime;
        // When the value is zero or less, the deal is treated as ended.
        long finalLeftTime = DateUtil.getFinalLeftTime(lastModified, leftSecond);
        if (finalLeftTime > 0) {
            // Splits the seconds into days, hours, minutes and seconds; for example, 90061 gives 1
            // day, 1 hour, 1 minute and 1 second.
            int leftDay = (int) (finalLeftTime / (3600 * 24));
            int leftHour = (int) (finalLeftTime % (3600 * 24) / 3600);
            int leftMinute = (int) (finalLeftTime % 3600 / 60);
            int leftSecond1 = (int) (finalLeftTime % 60);

            // The day field is included only when at least one full day remains; 90061 formats as
            // "还剩：1天01时01分01秒" and 3725 as "还剩：01时02分05秒".
            if (leftDay > 0) {
                leftTime = String.format("还剩：%d天%02d时%02d分%02d秒", leftDay, leftHour, leftMinute, leftSecond1);
            } else {
                leftTime = String.format("还剩：%02d时%02d分%02d秒", leftHour, leftMinute, leftSecond1);
            }
        } else {
            leftTime = "本团购已结束";
        }
        return leftTime;
    }
}
