/*
 * Binds a list of expired vouchers to rows of the shared voucher layout and gives every row a
 * greyed look. The data comes from a VoucherDataBean passed to setVoucherData, which replaces the
 * whole data set and asks the list to redraw. getCount, getItem and getView then all read the same
 * getData().getUIVoucherInfoList(). getView recycles rows through a holder kept in the row's tag,
 * sets price, name and description, picks the mark and type label from the rule-type code, and
 * formats the validity range from two date strings.
 */
package com.bellelor.ec.main.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelor.ec.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class ExpiredVoucherListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts as an empty bean rather than null, so getCount can call getData() before any data
     * arrives; it reports 0 for as long as getData() is null.
     */
    private VoucherDataBean voucherData = new VoucherDataBean();

    public ExpiredVoucherListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the data set wholesale; notifyDataSetChanged makes the attached list call getCount
     * and getView again to show it.
     */
    public void setVoucherData(VoucherDataBean voucherData) {
        this.voucherData = voucherData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (voucherData.getData() != null && voucherData.getData().getUIVoucherInfoList().size() > 0)
            return voucherData.getData().getUIVoucherInfoList().size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Valid positions run from 0 to getCount() - 1; outside that range the underlying List.get
        // throws.
        return voucherData.getData().getUIVoucherInfoList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"InflateParams", "SetTextI18n", "SimpleDateFormat"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This holder is only kept for a freshly inflated row; a recycled row swaps it for the
        // holder stored in its tag, so the findViewById lookups run once per inflated row.
        ExpiredVoucherViewHolder holder = new ExpiredVoucherViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_voucherdata_list, null);

            holder.dateText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.useText = (TextView) convertView.findViewById(R.id.tv_use);
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_type);
            holder.themeLayout = (LinearLayout) convertView.findViewById(R.id.lin_theme);
            holder.usedImage = (ImageView) convertView.findViewById(R.id.iv_used);
            holder.markText = (TextView) convertView.findViewById(R.id.tv_mark);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);

            // Storing the holder in the tag is what lets the else branch recover the same child
            // views when the list hands this row back.
            convertView.setTag(holder);
        } else
            holder = (ExpiredVoucherViewHolder) convertView.getTag();
        // Appending an empty string turns the money value into text for setText.
        holder.priceText.setText(voucherData.getData().getUIVoucherInfoList().get(position).getMoneyValue() + "");
        holder.titleText.setText(voucherData.getData().getUIVoucherInfoList().get(position).getName());
        // These four settings run on every bind, not only on inflation, so each row hides the use
        // label, shows the used marker and gets the grey backgrounds whatever state its earlier
        // use left.
        holder.useText.setVisibility(View.GONE);
        holder.themeLayout.setBackgroundResource(R.drawable.expired);
        holder.typeText.setBackgroundResource(R.drawable.tv_gray);
        holder.nameText.setText(voucherData.getData().getUIVoucherInfoList().get(position).getCouponDesc());
        holder.usedImage.setVisibility(View.VISIBLE);
        // The rule-type code chooses the mark beside the price and the label: "P" puts 折 beside
        // the value, "D", "Z", "F" and "G" put the currency sign with their own label, and any
        // other code clears both so a recycled row keeps no stale text. The code must be non-null,
        // as a switch on a null String throws NullPointerException.
        switch (voucherData.getData().getUIVoucherInfoList().get(position).getRulesType()) {
            case "P":
                holder.markText.setText("折");
                holder.typeText.setText("百分比");
                break;
            case "D":
                holder.markText.setText("￥");
                holder.typeText.setText("金额");
                break;
            case "Z":
                holder.markText.setText("￥");
                holder.typeText.setText("直减");
                break;
            case "F":
                holder.markText.setText("￥");
                holder.typeText.setText("最终售价");
                break;
            case "G":
                holder.markText.setText("￥");
                holder.typeText.setText("赠品");
                break;
            default:
                holder.markText.setText("");
                holder.typeText.setText("");
                break;
        }
        // Both calendars start at the current time, and setTime runs only after both parse calls
        // succeed, so a failure in either string leaves both at now and the row shows today's date
        // at each end of the range.
        Calendar calendarFrom = Calendar.getInstance();
        Calendar calendarTo = Calendar.getInstance();
        // The pattern expects year/month/day hour:minute:second with a 24-hour clock, and parsed
        // values are read in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            Date dateFrom = sdf.parse(voucherData.getData().getUIVoucherInfoList().get(position).getExpiringFrom());
            Date dateTo = sdf.parse(voucherData.getData().getUIVoucherInfoList().get(position).getExpiringTo());
            calendarFrom.setTime(dateFrom);
            calendarTo.setTime(dateTo);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int year1 = calendarFrom.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the third month reads 2 and the +1 gives the 3 shown.
        int month1 = calendarFrom.get(Calendar.MONTH) + 1;
        int day1 = calendarFrom.get(Calendar.DATE);
        int year2 = calendarTo.get(Calendar.YEAR);
        int month2 = calendarTo.get(Calendar.MONTH) + 1;
        int day2 = calendarTo.get(Calendar.DATE);
        // Parts are joined without zero padding as year.month.day-year.month.day, so the third
        // month appears as 3, not 03.
        holder.dateText.setText(year1 + "." + month1 + "." + day1 + "-" + year2 + "." + month2 + "." + day2);

        return convertView;
    }

    /**
     * Caches a row's child views so rebinding a recycled row needs no lookups.
     */
    class ExpiredVoucherViewHolder {
        TextView dateText;
        TextView nameText;
        LinearLayout themeLayout;
        ImageView usedImage;
        TextView typeText;
        TextView useText;
        TextView markText;
        TextView priceText;
        TextView titleText;
    }
}
