/*
 * Shows the limited-time sale items for one time slot, whose identifier arrives as the "time"
 * argument set by newInstance. initView wires the views, requests the slot's items through
 * RestClient and installs a CountDownAdapter. A successful response is parsed into countDownBean
 * and handed to the adapter, which renders each item by its status. The item-click handler and the
 * adapter read the same parsed list, so list positions map directly to entries. Without a network
 * the failure layout replaces the content, and its reload text retries the same request.
 */
package com.bellelor.ec.main.personal;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.JumpDispatcher;
import com.bellelor.ec.R;
import com.bellelor.ec.sign.JsonParser;
import com.bellelor.ec.sign.NetworkUtils2;
import com.bellelor.ec.sign.SignUrls;
import com.bellelor.ec.ui.image.ImageLoader;
import com.bellelor.ec.ui.widget.MyListView;

public class BuyLimitContentFragment extends BelleLorFragment {
    private MyListView listView;

    private CountDownAdapter adapter;
    /**
     * Holds the parsed response shared with the adapter. It stays null until the first successful
     * load, and until then the adapter reports zero rows, so no row can be clicked.
     */
    private CountDownStartTimeBean countDownBean;
    private LinearLayout loadSuccessLayout;
    private LinearLayout loadFailLayout;
    private TextView reloadText;

    /**
     * The slot value is stored under the key "time" and read back from the arguments on every
     * load, so it survives fragment recreation.
     */
    public static BuyLimitContentFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("time", param1);
        BuyLimitContentFragment fragment = new BuyLimitContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_buylimitcontent;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        listView = (MyListView) rootView.findViewById(R.id.listview);
        loadSuccessLayout = (LinearLayout) rootView.findViewById(R.id.lin_load_success);
        loadFailLayout = (LinearLayout) rootView.findViewById(R.id.lin_loadfail);
        reloadText = (TextView) rootView.findViewById(R.id.tv_again_request);
        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swapping the layouts back before retrying lets the list area show again; if the
                // network is still down, loadCountDown flips them again.
                loadSuccessLayout.setVisibility(View.VISIBLE);
                loadFailLayout.setVisibility(View.GONE);
                loadCountDown(getArguments().getString("time"));
            }
        });
        loadCountDown(getArguments().getString("time"));
        adapter = new CountDownAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same list the adapter counts, so the tapped row and its
                // jump target match.
                JumpDispatcher.jumpFromList(BuyLimitContentFragment.this,countDownBean.getData().getCountDownData().get(i).getJump());
            }
        });
    }

    /**
     * Issues a GET for the slot identified by str. On success the body is logged, parsed and
     * passed to the adapter, which refreshes the list. On error a toast shows the code followed by
     * the message (code 404 with message "x" shows "404x") and the layouts are left unchanged.
     * With no connection no request is made and the failure layout is shown instead.
     */
    private void loadCountDown(String str) {
        if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
            RestClient.builder().url(SignUrls.countDownUrl(str)).context(getContext()).success(new SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    Log.i("CountDownStartTime", response);
                    countDownBean = JsonParser.parseObject(response, CountDownStartTimeBean.class);
                    adapter.setData(countDownBean);
                }
            }).error(new ErrorListener() {
                @Override
                public void onError(int code, String msg) {
                    ToastUtils.showShort(code + msg);
                    Log.i("CountDownStartTime", msg + code);
                }
            }).build().get();
        } else {
            loadFailLayout.setVisibility(View.VISIBLE);
            loadSuccessLayout.setVisibility(View.GONE);
            ToastUtils.showShort("\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001");
        }
    }

    /**
     * Renders the entries of a CountDownStartTimeBean; until setData is called it reports no rows.
     */
    class CountDownAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;
        private CountDownStartTimeBean data = null;

        public CountDownAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Replaces the whole data set and asks the list to redraw, so each response fully
         * overrides the previous one.
         */
        public void setData(CountDownStartTimeBean data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Null data means zero rows, and an empty list also falls through to zero.
            if (null != data && data.getData().getCountDownData().size() > 0) {
                return data.getData().getCountDownData().size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            // Reads data without a null check, so it is only meaningful once getCount has reported
            // rows.
            return data.getData().getCountDownData().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses row views through the ViewHolder stored as the view's tag. A fresh row has its
         * children looked up once and tagged, while a recycled row gets them back from the tag.
         * The row's blocks are then chosen by the entry's status, the image is reloaded, and click
         * listeners are rebound to this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.buylimit_item, null);
                holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
                holder.title = (TextView) convertView.findViewById(R.id.tv_tilte);
                holder.number = (TextView) convertView.findViewById(R.id.tv_number);
                holder.sale = (TextView) convertView.findViewById(R.id.tv_sale);
                holder.price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.sellOut = (TextView) convertView.findViewById(R.id.tv_sell_out);
                holder.sellOut2 = (TextView) convertView.findViewById(R.id.tv_sell_out2);
                holder.rest = (TextView) convertView.findViewById(R.id.tv_rest);
                holder.buying = (TextView) convertView.findViewById(R.id.tv_buying);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBarHorizontal);
                holder.sellOutLayout = (LinearLayout) convertView.findViewById(R.id.lin_sell_out);
                holder.buyingLayout = (LinearLayout) convertView.findViewById(R.id.lin_buying);
                holder.divider = convertView.findViewById(R.id.view);
                holder.startLayout = (RelativeLayout) convertView.findViewById(R.id.rl_start);
                holder.guanzhu = (TextView) convertView.findViewById(R.id.tv_guanzhu);
                holder.number2 = (TextView) convertView.findViewById(R.id.tv_number2);
                holder.remind = (TextView) convertView.findViewById(R.id.tv_remind);
                holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.lin_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the first row turns on the divider and the title block.
            if (position == 0) {
                holder.divider.setVisibility(View.VISIBLE);
                holder.titleLayout.setVisibility(View.VISIBLE);
            }
            // Status 0 shows the start block and hides the remind text, 1 shows the buying block
            // with the remaining quantity, and 2 shows the sold-out block. Any other value matches
            // no case and leaves the row's blocks as they were.
            switch (data.getData().getCountDownData().get(position).getStatus()) {
                case 0:
                    holder.sellOutLayout.setVisibility(View.GONE);
                    holder.buyingLayout.setVisibility(View.GONE);
                    holder.startLayout.setVisibility(View.VISIBLE);
                    holder.title.setText(data.getData().getCountDownData().get(position).getTitle());
                    holder.sale.setText("\uffe5" + data.getData().getCountDownData().get(position).getPrice().getCurrentPrice() + "");
                    // The original price is shown struck through only when it exceeds the current
                    // price. Basic 199 with current 99 shows both prices; equal prices hide the
                    // original but keep its space, because INVISIBLE still takes layout room.
                    if (data.getData().getCountDownData().get(position).getPrice().getBasicPrice() > data.getData().getCountDownData().get(position).getPrice().getCurrentPrice()) {
                        holder.price.setVisibility(View.VISIBLE);
                        holder.price.setText("\uffe5" + data.getData().getCountDownData().get(position).getPrice().getBasicPrice() + "");
                        // setFlags replaces the paint's flags wholesale, so anti-aliasing is set
                        // together with strike-through.
                        holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    } else {
                        holder.price.setVisibility(View.INVISIBLE);
                    }
                    holder.remind.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    holder.buyingLayout.setVisibility(View.VISIBLE);
                    // The values go to MarginLayoutParams as pixels, giving a 30 px top margin.
                    setViewMargins(holder.buyingLayout, 0, 30, 0, 0);
                    holder.sellOutLayout.setVisibility(View.GONE);
                    holder.startLayout.setVisibility(View.GONE);
                    holder.title.setText(data.getData().getCountDownData().get(position).getTitle());
                    holder.sale.setText("\uffe5" + data.getData().getCountDownData().get(position).getPrice().getCurrentPrice() + "");
                    if (data.getData().getCountDownData().get(position).getPrice().getBasicPrice() > data.getData().getCountDownData().get(position).getPrice().getCurrentPrice()) {
                        holder.price.setVisibility(View.VISIBLE);
                        holder.price.setText("\uffe5" + data.getData().getCountDownData().get(position).getPrice().getBasicPrice() + "");
                        holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    } else {
                        holder.price.setVisibility(View.INVISIBLE);
                    }
                    // The remaining online quantity is placed between a fixed prefix and suffix
                    // text.
                    holder.rest.setText("\u4ec5\u5269" + data.getData().getCountDownData().get(position).getOnLineQty() + "\u4ef6");
                    break;
                case 2:
                    holder.sellOutLayout.setVisibility(View.VISIBLE);
                    setViewMargins(holder.sellOutLayout, 0, 30, 0, 0);
                    holder.buyingLayout.setVisibility(View.GONE);
                    holder.startLayout.setVisibility(View.GONE);
                    holder.title.setText(data.getData().getCountDownData().get(position).getTitle());
                    holder.sale.setText("\uffe5" + data.getData().getCountDownData().get(position).getPrice().getCurrentPrice() + "");
                    if (data.getData().getCountDownData().get(position).getPrice().getBasicPrice() > data.getData().getCountDownData().get(position).getPrice().getCurrentPrice()) {
                        holder.price.setVisibility(View.VISIBLE);
                        holder.price.setText("\uffe5" + data.getData().getCountDownData().get(position).getPrice().getBasicPrice() + "");
                        holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    } else {
                        holder.price.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
            // Clearing the image first stops a recycled row from showing the previous entry's
            // picture while the new one loads or when this entry has none.
            holder.image.setImageResource(0);
            // Both a null URL and the literal text "null" count as having no image.
            if (null != data.getData().getCountDownData().get(position).getImageUrl()
                    && !data.getData().getCountDownData().get(position).getImageUrl().equals("null")) {
                ImageLoader.builder().setContext(context).setModel(data.getData().getCountDownData().get(position).getImageUrl()).setImageView(holder.image).build().load();
            }
            // Listeners are recreated on every bind so the captured position always matches the
            // row currently shown.
            holder.buying.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpDispatcher.jumpFromList(BuyLimitContentFragment.this,data.getData().getCountDownData().get(position).getJump());
                }
            });
            // Tapping remind calls loadConfiguration and shows a toast at once, without waiting
            // for the request.
            holder.remind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadConfiguration();
                    ToastUtils.showShort("\u63d0\u9192\u6211");
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView image;
            TextView title;
            TextView number;
            TextView sale;
            TextView price;
            TextView sellOut;
            TextView sellOut2;
            TextView rest;
            TextView buying;
            TextView guanzhu;
            TextView number2;
            TextView remind;
            ProgressBar progressBar;
            LinearLayout sellOutLayout;
            LinearLayout buyingLayout;
            LinearLayout titleLayout;
            View divider;
            RelativeLayout startLayout;

        }

        /**
         * Applies the margins only when the view's layout params support margins; otherwise
         * nothing changes. requestLayout makes the new margins take effect on the next layout
         * pass.
         */
        public void setViewMargins(View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                view.requestLayout();
            }
        }
    }

    /**
     * Sends a GET to the fixed configuration path and only logs the response. An error is logged
     * and toasted as the code followed by the message. Without a connection no request is sent and
     * a toast is shown.
     */
    private void loadConfiguration() {
        if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
            RestClient.builder().url("ConfigurationV3.egg").context(getContext()).success(new SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    Log.i("Configuration", response);
                }
            }).error(new ErrorListener() {
                @Override
                public void onError(int code, String msg) {
                    Log.i("Configuration", code + msg);
                    ToastUtils.showShort(code + msg);
                }
            }).build().get();
        } else {
            ToastUtils.showShort("\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001");
        }
    }
}
