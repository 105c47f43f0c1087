/*
 * Builds every page of a home-page coverflow up front: at most one shell-shocker page, then one
 * page per count-down product, then one per forecast product, in that order. It hands the same
 * prebuilt views back by position. Count-down pages register their time labels with an inner
 * timer, which is started at the end of the constructor and rewrites each label every second
 * through a Handler until every count-down reaches zero. Prices, discounts and point prices are
 * formatted while each page is built, and images load asynchronously over a placeholder.
 */
package com.bellelor.app.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.entity.product.CountDownInfo;
import com.bellelor.lib.entity.product.ForecastCountDownInfo;
import com.bellelor.lib.entity.product.PriceInfo;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.entity.product.ShellShockerInfo;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.lib.util.StringUtil;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CoverflowAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Every page view, created once in the constructor. getView returns these instead of reusing
     * convertView, so the count-down labels stay tied to the timer.
     */
    private List<View> mViewList = new ArrayList<View>();

    /**
     * Its Handler is created along with the adapter, so ticks run on the looper of the thread that
     * constructs the adapter.
     */
    private CountDownTimerManager manager = new CountDownTimerManager();

    public CoverflowAdapter(Context context, List<ShellShockerInfo> shellShockerBasicInfos,
                            List<CountDownInfo> countDownProducts, List<ForecastCountDownInfo> forecastCountDownProducts) {
        inflater = (LayoutInflater) NeweggApp.instace().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setShellShockerBasicInfos(shellShockerBasicInfos);
        setCountDownProducts(countDownProducts);
        setForecastCountDownProducts(forecastCountDownProducts);
        // Started only after all count-down labels are added; the first tick is posted as a
        // message rather than run here.
        this.manager.start();
    }

    private void setShellShockerBasicInfos(List<ShellShockerInfo> items) {
        if (items == null) {
            return;
        }
        if (items.size() == 0) {
            return;
        }
        // Only the first shell-shocker item gets a page; the rest of the list is ignored.
        ShellShockerInfo item = items.get(0);
        View view = inflater.inflate(R.layout.home_coverflow_shellshocker, null);
        TextView txtTitle = (TextView) view.findViewById(R.id.home_coverflow_title);
        TextView txtTitle2 = (TextView) view.findViewById(R.id.home_coverflow_title2);
        TextView txtCurrentPrice = (TextView) view.findViewById(R.id.home_coverflow_currentprice);
        TextView txtOriginalPrice = (TextView) view.findViewById(R.id.home_coverflow_originalprice);
        // CRLF pairs are removed so the title does not break across lines.
        String content = item.getTitle().replaceAll("\r\n", "");
        txtTitle.setText(content);

		String promotion_content = item.getPromotionTitle().replaceAll("\r\n", "");
		txtTitle2.setText(promotion_content);

		// The original price shows only when the current price is lower; otherwise its view is
		// removed from the layout.
		if (item.getPrice().getCurrentPrice() < item.getPrice().getBasicPrice()) {
			txtOriginalPrice.setText(StringUtil.priceToString(item.getPrice().getBasicPrice()));
		} else {
			txtOriginalPrice.setVisibility(View.GONE);
		}
		// Points-only items show the current price times the points rate, cast to int so the
		// fraction is dropped rather than rounded. Other items show the final price.
		if(item.getPrice().getPointType()== PriceInfo.POINT_TYPE_POINT_PAY_ONLY ) {
		    // 积分抢购，double 转换为int类型时，不四舍五入
		    txtCurrentPrice.setText("积分兑换:" + (int)(item.getPrice().getCurrentPrice()*PriceInfo.POINT_TO_MONEY_RATE)+"分");
		}else {
		    txtCurrentPrice.setText(StringUtil.priceToString(item.getPrice().getFinalPrice()));
		}
        ImageView image = (ImageView) view.findViewById(R.id.home_coverflow_img);
        // The placeholder stays until the loader replaces it, and items with no image URL keep it.
        image.setImageResource(R.drawable.loadingimg);
        if (item.getImageUrl() != null) {
            String imageUrl = ImageUrlUtil.getImageUrl(item.getImageUrl(),100);
            ImageLoaderUtil.displayImage(imageUrl, image);
        }
        mViewList.add(view);
    }

    private void setCountDownProducts(List<CountDownInfo> countDownProducts) {
        if (countDownProducts == null) {
            return;
        }
        for (CountDownInfo item : countDownProducts) {
            View view = inflater.inflate(R.layout.home_coverflow_countdown, null);
            TextView txtTimeleft = (TextView) view.findViewById(R.id.home_coverflow_countdown_timeleft);
            TextView txtTimeLeftTitle = (TextView) view.findViewById(R.id.home_coverflow_countdown_timeleft_title);
            TextView txtTitle = (TextView) view.findViewById(R.id.home_coverflow_title);
            TextView txtCurrentPrice = (TextView) view.findViewById(R.id.home_coverflow_currentprice);
            ImageView image = (ImageView) view.findViewById(R.id.home_coverflow_img);
            TextView txtDiscount = (TextView) view.findViewById(R.id.home_coverflow_discount);

            image.setImageResource(R.drawable.loadingimg);
            if (item.getImageUrl() != null) {
                String imageUrl = ImageUrlUtil.getImageUrl(item.getImageUrl(),100);
                ImageLoaderUtil.displayImage(imageUrl, image);
            }
            String content = item.getTitle().replaceAll("\r\n", "");
            txtTitle.setText(content);
            // The discount badge needs both a lower price and a non-null amount; otherwise it is
            // hidden.
            if (shouldShowDiscount(item)) {
                String discount = calculateDiscount(item);
                if (discount != null) {
                    txtDiscount.setText(discount);
                    txtDiscount.setVisibility(View.VISIBLE);
                } else {
                    txtDiscount.setVisibility(View.GONE);
                }
            } else {
                txtDiscount.setVisibility(View.GONE);
            }
            if(item.getPrice().getPointType()== PriceInfo.POINT_TYPE_POINT_PAY_ONLY ) {
                // 积分抢购，double 转换为int类型时，不四舍五入
                txtCurrentPrice.setText("积分兑换:" + (int)(item.getPrice().getCurrentPrice()*PriceInfo.POINT_TO_MONEY_RATE)+"分");
            }else {
                txtCurrentPrice.setText(StringUtil.priceToString(item.getPrice().getFinalPrice()));
            }
            // Seconds left become milliseconds for the timer, which then counts down on its own,
            // apart from this item.
            manager.add(txtTimeLeftTitle, txtTimeleft, item.getLeftSecond() * 1000);
            mViewList.add(view);
        }
    }
    
    /**
     * Returns false for a missing price or a basic price of zero. Otherwise it compares a price
     * against the basic price: the current price for points-only items, the final price for the
     * rest.
     */
    private static boolean shouldShowDiscount(ProductBasicInfo item) {
        if(item == null || 
            item.getPrice() == null || 
            item.getPrice().getBasicPrice() == 0)
            return false;
        
        if(item.getPrice().getPointType() == PriceInfo.POINT_TYPE_POINT_PAY_ONLY) {
            return item.getPrice().getCurrentPrice() < item.getPrice().getBasicPrice();
        } else {
            return item.getPrice().getFinalPrice() < item.getPrice().getBasicPrice();
        }
    
    }
    
    /**
     * The discount is basic minus current price for points-only items and basic minus final price
     * otherwise; a negative gap gives null.
     */
    private static  String calculateDiscount(ProductBasicInfo product) {
        double discount;
        if(product.getPrice().getPointType() == PriceInfo.POINT_TYPE_POINT_PAY_ONLY){
            discount = product.getPrice().getBasicPrice() - product.getPrice().getCurrentPrice();
        }else {
            discount =  product.getPrice().getBasicPrice() - product.getPrice().getFinalPrice();
        }
        if(discount < 0){
            return null;
        } else if(discount<100){
            return "￥ "+new DecimalFormat("###.00").format(discount);
        } else {
            return "￥ "+String.valueOf((int)(discount));
        }
    }
    

    private void setForecastCountDownProducts(List<ForecastCountDownInfo> forecastCountDownProducts) {
        if (forecastCountDownProducts == null) {
            return;
        }
        for (ForecastCountDownInfo item : forecastCountDownProducts) {
            View view = inflater.inflate(R.layout.home_coverflow_forecast, null);
            ImageView image = (ImageView) view.findViewById(R.id.home_coverflow_img);
            TextView txtTitle = (TextView) view.findViewById(R.id.home_coverflow_title);
            TextView txtTime = (TextView) view.findViewById(R.id.home_coverflow_forecast_time);

            image.setImageResource(R.drawable.loadingimg);
            if (item.getImageUrl() != null) {
                String imageUrl = ImageUrlUtil.getImageUrl(item.getImageUrl(),100);
                ImageLoaderUtil.displayImage(imageUrl, image);
            }
            String content = item.getTitle().replaceAll("\r\n", "");
            txtTitle.setText(content);
            // Only the hour and minute of the begin time are shown, so a begin time at 09:30:00
            // shows "09:30". A text that does not parse leaves the time label as inflated.
            try {
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date beginDate = formatter.parse(item.getBeginTime());
                DateFormat formatter1 = new SimpleDateFormat("HH:mm");
                txtTime.setText(formatter1.format(beginDate));
            } catch (ParseException e) {
            }
            mViewList.add(view);
        }
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public Object getItem(int postion) {
        // Returns the position itself, boxed, since pages have no separate data object.
        return postion;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position maps straight into the prebuilt list, in the order the pages were added.
        return mViewList.get(position);
    }

    /**
     * Keeps three parallel lists with one entry per count-down page at the same index in each: the
     * title label, the time label and the milliseconds left.
     */
    private class CountDownTimerManager {

        /**
         * Serves both as the reschedule delay and as the amount taken off each entry per tick.
         */
        private static final long COUNT_DOWN_INTERVAL = 1000;

        private static final int MSG = 1;

        private List<TextView> textViewTitleList = new ArrayList<TextView>();
        private List<TextView> textViewTimeLeftList = new ArrayList<TextView>();
        private List<Long> timeLeftList = new ArrayList<Long>();

        public void add(TextView txtTitle, TextView txtTimeLeft, long timeLeft) {
            textViewTitleList.add(txtTitle);
            textViewTimeLeftList.add(txtTimeLeft);
            timeLeftList.add(timeLeft);
        }

        public void start() {
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
        }

        @SuppressLint("HandlerLeak")
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                tick();
            }

            private void tick() {
                // Each tick shows the remaining time and then subtracts one interval. An entry
                // added with 3000 ms shows 3, 2 and 1 second, and then the ended text.
                for (int i = 0; i < textViewTimeLeftList.size(); i++) {
                    long millisLeft = timeLeftList.get(i);
                    // An ended entry shows the end text, hides its title and is removed from all
                    // three lists together, so their indices stay aligned.
                    if (millisLeft <= 0) {
                        textViewTimeLeftList.get(i).setText("抢购结束");
                        textViewTitleList.get(i).setVisibility(View.GONE);
                        textViewTimeLeftList.remove(i);
                        textViewTitleList.remove(i);
                        timeLeftList.remove(i);
                        // the next entry has shifted into slot i
                        i--;
                    } else {
                        textViewTimeLeftList.get(i).setText(formatTime(millisLeft).toString());
                        timeLeftList.set(i, timeLeftList.get(i) - CountDownTimerManager.COUNT_DOWN_INTERVAL);
                    }
                }
                // Rescheduling stops once no entry is left, so the handler stops posting after the
                // last count-down ends. With no count-down products, the first tick is also the
                // last.
                if (!textViewTimeLeftList.isEmpty()) {
                    sendMessageDelayed(obtainMessage(CountDownTimerManager.MSG), CountDownTimerManager.COUNT_DOWN_INTERVAL);
                }
            }
        };

        /**
         * Splits milliseconds into hours, minutes and seconds with no zero padding: 3,723,000 ms
         * is 3723 s, which gives "1时2分3秒". Hours are not wrapped, so 25 hours shows as 25时.
         */
        private String formatTime(long millis) {
            long seconds = millis / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            seconds = seconds % 60;
            minutes = minutes % 60;
            String secondsD = String.valueOf(seconds);
            String minutesD = String.valueOf(minutes);
            String hoursD = String.valueOf(hours);
            return new StringBuilder(String.valueOf(hoursD)).append("时").append(minutesD).append("分").append(secondsD)
                .append("秒").toString();
        }
    }
}
