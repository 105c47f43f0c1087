/*
 * Shows vouchers from a VoucherDataBean, each with its value, name, description, a rule-type badge
 * and its validity range. Every row gets the same styling: the usage label hidden, the expired
 * background and a gray badge. setVoucherData replaces the data and redraws. Until then a default
 * bean keeps getCount at zero as long as its data is null.
 */
package com.bellelor.ec.main.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelor.ec.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 代金券列表界面
 */
class VoucherAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts non-null so that getCount works before any data is set.
     */
    private VoucherDataBean voucherData = new VoucherDataBean();

    public VoucherAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setVoucherData(VoucherDataBean voucherData) {
        this.voucherData = voucherData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns zero when getData is null or the list is empty; when data is present, the list
        // is assumed non-null.
        if (voucherData.getData() != null && voucherData.getData().getUIVoucherInfoList().size() > 0) {
            return voucherData.getData().getUIVoucherInfoList().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return voucherData.getData().getUIVoucherInfoList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoucherViewHolder holder = new VoucherViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_voucherdata_list, null);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.use = (TextView) convertView.findViewById(R.id.tv_use);
            holder.type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.theme = (LinearLayout) convertView.findViewById(R.id.lin_theme);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mark = (TextView) convertView.findViewById(R.id.tv_mark);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (VoucherViewHolder) convertView.getTag();
        }

        holder.price.setText(voucherData.getData().getUIVoucherInfoList().get(position).getMoneyValue() + "");
        holder.title.setText(voucherData.getData().getUIVoucherInfoList().get(position).getName());

        // Applied on every bind without any condition, so all rows look alike whatever the
        // voucher's state.
        holder.use.setVisibility(View.GONE);
        holder.theme.setBackgroundResource(R.drawable.expired);
        holder.type.setBackgroundResource(R.drawable.tv_gray);

        holder.name.setText(voucherData.getData().getUIVoucherInfoList().get(position).getCouponDesc());

        // Maps the rule-type code to a unit mark and badge text. Unknown codes blank both, so a
        // recycled view does not keep the old text. A null code makes the switch throw
        // NullPointerException.
        switch (voucherData.getData().getUIVoucherInfoList().get(position).getRulesType()) {
            case "D":
                holder.mark.setText("￥");
                holder.type.setText("金额");
                break;
            // Only "P" uses the discount mark; every other known code uses the currency mark.
            case "P":
                holder.mark.setText("折");
                holder.type.setText("百分比");
                break;
            case "Z":
                holder.mark.setText("￥");
                holder.type.setText("直减");
                break;
            case "F":
                holder.mark.setText("￥");
                holder.type.setText("最终售价");
                break;
            case "G":
                holder.mark.setText("￥");
                holder.type.setText("赠品");
                break;
            default:
                holder.mark.setText("");
                holder.type.setText("");
                break;

        }


        // Both calendars start at the current time. setTime runs only after both parses succeed,
        // so a failure in either leaves both at now and the range shows today's date twice.
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");


        try {
            Date fromDate = sdf.parse(voucherData.getData().getUIVoucherInfoList().get(position).getExpiringFrom());
            Date toDate = sdf.parse(voucherData.getData().getUIVoucherInfoList().get(position).getExpiringTo());

            startTime.setTime(fromDate);
            endTime.setTime(toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int startYear = startTime.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added for display.
        int startMonth = startTime.get(Calendar.MONTH) + 1;
        int startDay = startTime.get(Calendar.DAY_OF_MONTH);

        int endYear = endTime.get(Calendar.YEAR);
        int endMonth = endTime.get(Calendar.MONTH) + 1;
        int endDay = endTime.get(Calendar.DAY_OF_MONTH);

        // Prints year.month.day-year.month.day with no zero padding; for example, month 3, day 5
        // appears as 3.5, not 03.05.
        holder.time.setText(startYear + "." + startMonth + "." + startDay + "-" + endYear + "." + endMonth + "." + endDay);

        return convertView;
    }

    class VoucherViewHolder {
        TextView time;
        TextView use;
        TextView name;
        TextView type;
        TextView mark;
        TextView price;
        TextView title;
        LinearLayout theme;
    }
}
