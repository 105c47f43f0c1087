/*
 * Displays a list of timed deals handed over in the launching Intent, with a header clock counting
 * down the remaining seconds and cells whose add-to-cart buttons react to that countdown. onCreate
 * reads the deal list and the remaining seconds, then setData builds the header and the adapter.
 * The header's runnable re-posts itself on mHandler once per second and decrements
 * mCountDownLeftSecond, a field the adapter also reads. When that field reaches zero the runnable
 * refreshes the adapter, so the buttons of active cells switch to the ended state. onDestroy
 * removes the pending tick.
 */
package com.bellelor.app.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.framework.util.UMengEventUtil;
import com.bellelor.lib.Cart;
import com.bellelor.lib.entity.product.CountDownInfo;
import com.bellelor.lib.entity.product.HomeV1Info;
import com.bellelor.lib.entity.product.PriceInfo;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.lib.util.StringUtil;

import java.io.Serializable;
import java.util.List;

public class HomeShellShockerListActivity extends BaseActivity
{
    private ShellockerAdapter mAdapter;
    /**
     * The two header views are assigned in getHeaderView and updated by the countdown runnable, so
     * they stay null until a header has been built.
     */
    private TextView mCountDownTimeIcon;
    private TextView mCountDownTimeTextView;
    private Handler mHandler = new Handler();
    /**
     * Seconds left, read from the Intent; the runnable counts it down to 0, and fillData disables
     * add-to-cart while it is 0, so a missing extra shows every active cell as ended.
     */
    private long mCountDownLeftSecond = 0;
    /**
     * Created only when the header starts a running clock; otherwise it stays null.
     */
    private Runnable mCountDownRunnable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_shellocker_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.home_shellshocker_titile));

        Intent intent = getIntent();
        if (intent != null)
        {
            // The deal data arrives under a fixed extra key, so the caller must use the same key
            // string.
            HomeV1Info homeV1Info = (HomeV1Info) intent.getSerializableExtra("home_view_data");
            // The key contains spaces, and the sender must match it exactly; a missing extra
            // yields the default 0.
            mCountDownLeftSecond = intent.getLongExtra("home shellshocker left time", 0);
            // The list is only built when there is at least one deal; with none, the ListView gets
            // no header and no adapter.
            if (homeV1Info.getHomeBombs() != null && homeV1Info.getHomeBombs().size() > 0)
            {
                setData(homeV1Info.getHomeBombs());
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removing the pending tick keeps the runnable from touching the header views and adapter
        // after the activity is gone.
        if (mHandler != null)
            mHandler.removeCallbacks(mCountDownRunnable);
    }

    private void setData(List<CountDownInfo> shellshockerInfos)
    {
        ListView productListView = (ListView) findViewById(R.id.home_shellshocker_list);
        // Only the first deal decides whether the header shows a running clock or the ended text,
        // but the clock itself counts mCountDownLeftSecond taken from the Intent.
        if (shellshockerInfos.get(0) != null)
            productListView.addHeaderView(getHeaderView(shellshockerInfos.get(0).getLeftSecond()));
        mAdapter = new ShellockerAdapter(this, shellshockerInfos);
        productListView.setAdapter(mAdapter);
        // Lets focusable children such as the add-to-cart button and the cell layout take focus
        // and clicks inside each row.
        productListView.setItemsCanFocus(true);
    }

    private View getHeaderView(long leftSeconds)
    {
        // Inflated without a parent because addHeaderView attaches it to the list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.home_shellocker_list_header, null);
        mCountDownTimeIcon = (TextView) headerView.findViewById(R.id.left_time_ico);
        mCountDownTimeTextView = (TextView) headerView.findViewById(R.id.left_time);
        // At zero left seconds, the ended text is set at once and no countdown runnable is
        // created.
        if (leftSeconds == 0)
        {
            mCountDownTimeIcon.setVisibility(View.GONE);
            mCountDownTimeTextView.setText(R.string.home_shellshocker_ended);
        }
        else
        {
            // Starts the per-second countdown that fills mCountDownTimeTextView.
            setCountDownLeftSecond();
        }
        return headerView;
    }

    private void setCountDownLeftSecond()
    {
        mCountDownRunnable = new Runnable()
        {
            // The argument is treated as whole seconds: 3725 gives 3725 % 60 = 5 seconds, (3725 /
            // 60) % 60 = 2 minutes and 3725 / 3600 = 1 hour, so "01:02:05". Hours are not wrapped
            // at 24 and are only padded up to two digits, so 100 hours prints as "100:00:00".
            private String formatTime(long millisUntilFinished)
            {
                long seconds = millisUntilFinished % 60;
                long minutes = (millisUntilFinished / 60) % 60;
                long hours = (millisUntilFinished / 60) / 60;
                String secondsD = String.valueOf(seconds);
                String minutesD = String.valueOf(minutes);
                String hoursD = String.valueOf(hours);

                if (hoursD.length() < 2)
                    hoursD = "0" + hoursD;
                if (minutesD.length() < 2)
                    minutesD = "0" + minutesD;
                if (secondsD.length() < 2)
                    secondsD = "0" + secondsD;
                return hoursD + ":" + minutesD + ":" + secondsD;
            }

            private void onTick()
            {
                String time = formatTime(mCountDownLeftSecond);
                mCountDownTimeTextView.setText(time);
            }

            // notifyDataSetChanged makes fillData run again with mCountDownLeftSecond at 0,
            // switching the button of each active cell to the ended text.
            private void onFinish()
            {
                mAdapter.notifyDataSetChanged();
                mCountDownTimeIcon.setVisibility(View.GONE);
                mCountDownTimeTextView.setText(R.string.home_shellshocker_ended);
            }

            @Override
            public void run()
            {
                // The current value is shown before the zero check. Starting from 3, the header
                // shows 00:00:03, 00:00:02, 00:00:01 and 00:00:00 a second apart, then finishes
                // without reposting.
                onTick();
                if (mCountDownLeftSecond == 0)
                {
                    onFinish();
                }
                else
                {
                    // The repost happens before the decrement, but both run on this thread, so the
                    // next tick a second later shows the lowered value.
                    mHandler.postDelayed(this, 1000);
                    mCountDownLeftSecond--;
                }
            }
        };

        // A zero delay runs the first tick on a later pass of the message loop, after the header
        // has been added to the list.
        mHandler.postDelayed(mCountDownRunnable, 0);
    }

    /**
     * Strikes through the whole string; used for the base price shown beside a lower final price.
     */
    private SpannableString getFormatBasicPriceString(String priceString)
    {
        SpannableString originalPrice = new SpannableString(priceString);
        originalPrice.setSpan(new StrikethroughSpan(), 0, originalPrice.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return originalPrice;
    }

    /**
     * Holds a cell's views, plus the button's initial text and colors captured at inflation, so a
     * recycled row can be restored after it was switched to sold-out or ended.
     */
    private static class ShellshockerViewHolder
    {
        TextView basicPriceTextView;
        TextView commingSoonTextView;
        TextView finalPriceTextView;
        ImageView imageView;
        View lockImageView;
        TextView titleTextView;
        TextView promotionTextView;
        Button addtocartButton;
        CharSequence addtocartDefaultText;
        ColorStateList addtocartDefaultColors;
        LinearLayout productCellLayout;
    }

    /**
     * Serves the deal list by position; item IDs are simply the positions.
     */
    private class ShellockerAdapter extends BaseAdapter
    {
        private LayoutInflater mLayoutInflater;
        private List<CountDownInfo> mShellshockerInfos;

        public ShellockerAdapter(Context context, List<CountDownInfo> shellshockerInfos)
        {
            mLayoutInflater = LayoutInflater.from(context);
            mShellshockerInfos = shellshockerInfos;
        }

        @Override
        public int getCount()
        {
            return mShellshockerInfos.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mShellshockerInfos.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ShellshockerViewHolder viewHolder;
            // A view that has no tag is inflated again rather than cast, so the holder is always
            // present after this branch.
            if (convertView == null || convertView.getTag() == null)
            {
                viewHolder = new ShellshockerViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.home_shellocker_list_cell, parent, false);
                viewHolder.productCellLayout = (LinearLayout) convertView.findViewById(R.id.product_cell);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.product_image);
                viewHolder.lockImageView = convertView.findViewById(R.id.product_image_lock);
                viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.product_title);
                viewHolder.promotionTextView = (TextView) convertView.findViewById(R.id.product_promotion);
                viewHolder.finalPriceTextView = (TextView) convertView.findViewById(R.id.product_final_price);
                viewHolder.basicPriceTextView = (TextView) convertView.findViewById(R.id.product_base_price);
                viewHolder.commingSoonTextView = (TextView) convertView.findViewById(R.id.product_comming_soon_promotion);
                viewHolder.addtocartButton = (Button) convertView.findViewById(R.id.add_to_cart);
                viewHolder.addtocartDefaultText = viewHolder.addtocartButton.getText();
                viewHolder.addtocartDefaultColors = viewHolder.addtocartButton.getTextColors();
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ShellshockerViewHolder) convertView.getTag();
            }

            // The listener is rebound on every call because a recycled row may now show another
            // position. It logs an analytics event, then opens product detail with the whole deal
            // object as a Serializable extra.
            viewHolder.productCellLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    UMengEventUtil.addEvent(HomeShellShockerListActivity.this, getString(R.string.event_id_view_product_detail),
                            getString(R.string.event_key_from), getString(R.string.event_value_dailydeal));
                    IntentUtil.deliverToNextActivity(HomeShellShockerListActivity.this, ProductDetailActivity.class,
                            "com.bellelor.app.activity.product.baseinfo", (Serializable) mShellshockerInfos.get(position));
                }
            });

            fillData(viewHolder, mShellshockerInfos.get(position));
            return convertView;
        }

        @SuppressLint("NewApi")
		private void fillData(ShellshockerViewHolder viewHolder, final CountDownInfo countDownInfo)
        {
            // Each field is only written when the deal provides it.
            if (countDownInfo.getImageUrl() != null)
                ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(countDownInfo.getImageUrl(), 180), viewHolder.imageView);
            if (countDownInfo.getTitle() != null)
            {
                // Carriage returns, line feeds and tabs are stripped before the title is parsed as
                // HTML.
                String titleString = countDownInfo.getTitle().replaceAll("\r\n", "").replaceAll("\n", "").replaceAll("\t", "");
                viewHolder.titleTextView.setText(Html.fromHtml(titleString));
            }
            if (countDownInfo.getPromotionTitle() != null)
                viewHolder.promotionTextView.setText(countDownInfo.getPromotionTitle());

            // Active deals show prices and add-to-cart at full opacity; any other status shows a
            // locked, dimmed cell with its start time.
            if (countDownInfo.getStatus() == CountDownInfo.COUNTDOWN_STATUS_ACTIVATED)
            {
                viewHolder.lockImageView.setVisibility(View.GONE);
                viewHolder.addtocartButton.setVisibility(View.VISIBLE);
                viewHolder.commingSoonTextView.setVisibility(View.GONE);
                viewHolder.basicPriceTextView.setVisibility(View.VISIBLE);
                if (countDownInfo.getPrice() != null)
                {
                    PriceInfo priceInfo = countDownInfo.getPrice();
                    // Points-only deals show the exchange points with a fixed text suffix and hide
                    // the base price.
                    if (priceInfo.isPointOnly())
                    {
                        viewHolder.finalPriceTextView.setText(priceInfo.getPointExchange() + "积分");
                        viewHolder.basicPriceTextView.setVisibility(View.GONE);
                    }
                    else
                    {
                        if (priceInfo.getCurrentPrice() >= priceInfo.getBasicPrice())
                            viewHolder.finalPriceTextView.setVisibility(View.GONE);
                        else
                        {
                            viewHolder.finalPriceTextView.setVisibility(View.VISIBLE);
                            viewHolder.finalPriceTextView.setText("\uffe5" + StringUtil.getPriceByDouble(priceInfo.getFinalPrice()));
                        }
                        viewHolder.basicPriceTextView
                                .setText(getFormatBasicPriceString("\uffe5" + StringUtil.getPriceByDouble(priceInfo.getBasicPrice())));
                    }
                }

                // Defaults are restored first because a recycled row may still carry a disabled
                // sold-out or ended button from an earlier binding.
                viewHolder.addtocartButton.setText(viewHolder.addtocartDefaultText);
                viewHolder.addtocartButton.setTextColor(viewHolder.addtocartDefaultColors);
                viewHolder.addtocartButton.setEnabled(true);
                // A zero or negative online quantity disables the button with the out-of-stock
                // text.
                if (countDownInfo.getOnLineQty() <= 0)
                {
                    viewHolder.addtocartButton.setText(getString(R.string.home_shellshocker_stock_null));
                    viewHolder.addtocartButton.setTextColor(getResources().getColor(R.color.TextColorBlack));
                    viewHolder.addtocartButton.setEnabled(false);
                }
                
				// Checked after stock, so the ended label replaces the sold-out one when both
				// apply. It reads the shared countdown, which onFinish pushes through
				// notifyDataSetChanged.
				if (mCountDownLeftSecond == 0)
                {
                    viewHolder.addtocartButton.setText(getString(R.string.home_shellshocker_end));
                    viewHolder.addtocartButton.setTextColor(getResources().getColor(R.color.TextColorBlack));
                    viewHolder.addtocartButton.setEnabled(false);
                }
                // Adds the deal by ID to the shared Cart instance and then shows the success
                // toast.
                viewHolder.addtocartButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        UMengEventUtil.addEvent(HomeShellShockerListActivity.this, getString(R.string.event_id_add_to_cart), 
                                getString(R.string.event_key_from), getString(R.string.event_value_shellshocker));
                        Cart.getInstance().addNormalItem(countDownInfo.getID());
                        NeweggToast.show(HomeShellShockerListActivity.this, getResources().getString(R.string.cart_message_addsuccessfully));
                    }
                });

                // setImageAlpha exists from API 16; older versions use ImageView.setAlpha(int),
                // which the @SuppressLint on fillData covers. A value of 255 restores full opacity
                // to a row dimmed by an earlier binding.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                    viewHolder.imageView.setImageAlpha(255);
                else
                    viewHolder.imageView.setAlpha(255);
            }
            else
            {
                // A not-yet-active deal shows its start time, formatted by StringUtil, plus a
                // suffix string, a lock overlay and the image at 150 of 255 alpha.
                viewHolder.commingSoonTextView.setVisibility(View.VISIBLE);
                viewHolder.finalPriceTextView.setVisibility(View.GONE);
                viewHolder.basicPriceTextView.setVisibility(View.GONE);
                viewHolder.addtocartButton.setVisibility(View.GONE);
                viewHolder.lockImageView.setVisibility(View.VISIBLE);
                viewHolder.commingSoonTextView.setText(StringUtil.getFormatDate(countDownInfo.getBeginTime())
                        + getString(R.string.home_shellshocker_suffix));
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                    viewHolder.imageView.setImageAlpha(150);
                else
                    viewHolder.imageView.setAlpha(150);
            }
        }
    }
}
