/*
 * Feeds coupon rows from a GetCouponBean into an AdapterView and lets the user claim a coupon from
 * its row. setCouponBean replaces the whole data set and triggers a redraw. getView binds name,
 * description, image and a status button for each row. Tapping a claimable row posts a signed
 * request to the coupon endpoint. On a zero result code the coupon id is added to claimedIds,
 * which every later getView checks, so the row keeps showing as claimed even while the server data
 * still offers the coupon.
 */
package com.bellelor.ec.main.personal;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.R;
import com.bellelor.ec.sign.JsonParser;
import com.bellelor.ec.sign.NetworkUtils2;
import com.bellelor.ec.sign.PreferenceStore;
import com.bellelor.ec.ui.image.ImageLoader;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

public class CouponAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private GetCouponBean couponBean;
    /**
     * Ids, as strings, of coupons claimed successfully through this adapter; getView treats them
     * as claimed whatever the item's type says. The set is held only in memory, so a new adapter
     * starts empty.
     */
    private final Set<String> claimedIds = new HashSet<>();

    public CouponAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Rebinds every visible row; passing null makes getCount return zero.
     */
    public void setCouponBean(GetCouponBean couponBean) {
        this.couponBean = couponBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns zero until a bean is set; once one is set, getData() and its item list are
        // assumed non-null.
        if (couponBean != null && couponBean.getData().getUiCouponItemInfo().size() > 0) {
            return couponBean.getData().getUiCouponItemInfo().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Only valid once a bean is set and position is below getCount.
        return couponBean.getData().getUiCouponItemInfo().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponViewHolder viewHolder = new CouponViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_couponitem, null);
            viewHolder.couponName = (TextView) convertView.findViewById(R.id.tv_couponname);
            viewHolder.couponDesc = (TextView) convertView.findViewById(R.id.tv_coupondesc);
            viewHolder.buying = (TextView) convertView.findViewById(R.id.tv_buying);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.divider = convertView.findViewById(R.id.view);
            // The button's inflated background and text colors are kept so that a recycled row
            // last styled as claimed can be put back to the claimable look further down.
            viewHolder.defaultBackground = viewHolder.buying.getBackground();
            viewHolder.defaultTextColors = viewHolder.buying.getTextColors();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CouponViewHolder) convertView.getTag();
        }
        // The else branch is needed because a recycled view keeps the visibility it last had, so
        // only position 0 ends up with the divider.
        if (position==0){
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }
        viewHolder.couponName.setText(couponBean.getData().getUiCouponItemInfo().get(position).getCouponName());
        viewHolder.couponDesc.setText(couponBean.getData().getUiCouponItemInfo().get(position).getCouponDesc());
        // The raw type string is shown first, and the branches below overwrite it for the four
        // known types.
        viewHolder.buying.setText(couponBean.getData().getUiCouponItemInfo().get(position).getType());

        final CouponViewHolder holder = viewHolder;
        // The tag records which position this button currently shows. Rows are recycled, so the
        // success callback compares this tag with its own position before restyling; a reply that
        // arrives after the view has moved to another item then leaves that item alone.
        viewHolder.buying.setTag(position);
        // For example, a numeric id of 123 becomes "123", the same form stored in claimedIds.
        final String couponId = couponBean.getData().getUiCouponItemInfo().get(position).getCouponid() + "";
        // Claimable only when the type is "GetCoupon" and the coupon has not been claimed here; a
        // claimed "GetCoupon" falls through to the next branch.
        if (couponBean.getData().getUiCouponItemInfo().get(position).getType().equals("GetCoupon") && !claimedIds.contains(couponId)) {
            viewHolder.buying.setText("点击领取");
            // Clickability, background and colors are all reset because the recycled view may have
            // been disabled and restyled orange for another item.
            viewHolder.buying.setClickable(true);
            viewHolder.buying.setBackgroundDrawable(viewHolder.defaultBackground);
            viewHolder.buying.setTextColor(viewHolder.defaultTextColors);
            // A new listener is set on every bind and replaces the one left from the item this
            // view showed before.
            viewHolder.buying.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no connection only a toast is shown and no request is sent.
                    if (NetworkUtils2.isAnyNetworkConnected(context)){
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    // Casts the context to Activity, so the adapter must be built with an Activity
                    // or the click throws ClassCastException.
                    params.put("customerID", PreferenceStore.getStringRecord((Activity) context, "CustomerID"));
                    params.put("couponid", couponBean.getData().getUiCouponItemInfo().get(position).getCouponid() + "");
                    params.put("gp_code", "GP_BigLottery_V1");
                    params.put("keyword", "APPV3");
                    // The signature is the MD5 hex of a fixed string, so it is the same for every
                    // request whatever the customer or coupon.
                    String sign = "GP_BigLottery_V1APPV3NEG";
                    String md5sign = Md5Util.md5(sign);
                    params.put("signedData", md5sign);

                    // The parameters go out as one JSON object body through raw(); the
                    // LinkedHashMap keeps the keys in insertion order.
                    String json = new com.google.gson.Gson().toJson(params);
                    RestClient.builder()
                            .url("CouponV3.egg/GetLotteryResult")
                            .context(context)
                            .raw(json)
                            .success(new SuccessListener() {
                                @Override
                                public void onSuccess(String response) {
                                    Log.i("GetLotteryResult", response);
                                    GetLotteryResultBean bean = JsonParser.parseObject(response, GetLotteryResultBean.class);
                                    // Code 0 means the claim worked. The id is recorded even when
                                    // the row has since been recycled, so the coupon shows as
                                    // claimed the next time its row is bound.
                                    if (bean.getCode() == 0) {
                                        claimedIds.add(couponId);
                                        if (Integer.valueOf(position).equals(holder.buying.getTag())) {
                                        holder.buying.setText("领取成功");
                                        holder.buying.setClickable(false);
                                        holder.buying.setBackgroundResource(R.drawable.tv_line_orange);
                                        holder.buying.setTextColor(ContextCompat.getColor(context, R.color.font_EB7208));
                                        }

                                        // The success toast appears whether or not the visible row
                                        // was restyled.
                                        ToastUtils.showShort("已存入会员中心");
                                    } else {
                                        // On any other code the server's description is shown and
                                        // the row stays claimable, so the user can tap again.
                                        ToastUtils.showShort(bean.getDescription());
                                    }
                                }
                            })
                            .error(new ErrorListener() {
                                @Override
                                public void onError(int code, String msg) {
                                    // On a transport or HTTP error the code and message are logged
                                    // and shown, and the row state is unchanged.
                                    Log.i("GetLotteryResult", msg+code);
                                    ToastUtils.showShort(code+msg);
                                }
                            })
                            .build()
                            .post();
                } else {
                        ToastUtils.showShort("请检查您的网络状态");
                    }
                }
            });
        } else if (couponBean.getData().getUiCouponItemInfo().get(position).getType().equals("UseCoupon") || claimedIds.contains(couponId)) {
            viewHolder.buying.setText("已领取");
            viewHolder.buying.setClickable(false);
            viewHolder.buying.setBackgroundResource(R.drawable.tv_line_orange);
            viewHolder.buying.setTextColor(ContextCompat.getColor(context, R.color.font_EB7208));
        } else if (couponBean.getData().getUiCouponItemInfo().get(position).getType().equals("NoCoupon")) {
            viewHolder.buying.setText("已领光");
            viewHolder.buying.setClickable(false);
            viewHolder.buying.setBackgroundResource(R.drawable.tv_line_orange);
            viewHolder.buying.setTextColor(ContextCompat.getColor(context, R.color.font_EB7208));
        }else if (couponBean.getData().getUiCouponItemInfo().get(position).getType().equals("NoCouponToday")) {
            viewHolder.buying.setText("当天已领光");
            viewHolder.buying.setClickable(false);
            viewHolder.buying.setBackgroundResource(R.drawable.tv_line_orange);
            viewHolder.buying.setTextColor(ContextCompat.getColor(context, R.color.font_EB7208));
        }

        // Clears the image so a recycled view does not show the previous item's picture while the
        // new one loads or when the URL is missing.
        viewHolder.image.setImageResource(0);
        // Both a real null and the literal text "null" count as no image.
        if (couponBean.getData().getUiCouponItemInfo().get(position).getImageUrl() != null &&
                !couponBean.getData().getUiCouponItemInfo().get(position).getImageUrl().equals("null")) {
            ImageLoader.builder()
                    .setContext(context)
                    .setModel(couponBean.getData().getUiCouponItemInfo().get(position).getImageUrl())
                    .setImageView(viewHolder.image)
                    .build()
                    .load();
        }
        return convertView;
    }

    /**
     * Built once per inflated row and stored in the view's tag; it holds the child views and the
     * button's original styling.
     */
    class CouponViewHolder {
        TextView couponName;
        TextView couponDesc;
        TextView buying;
        ImageView image;
        View divider;
        Drawable defaultBackground;
        ColorStateList defaultTextColors;
    }
}
