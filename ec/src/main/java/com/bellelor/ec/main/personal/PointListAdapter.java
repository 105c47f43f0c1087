/*
 * Lists point-earning records, each row showing how the points were obtained, the creation date
 * string and the points with a leading plus sign. Rows also carry a month header. The first row
 * always shows one, and any later row shows one only when its month differs from the row above, so
 * the list must keep same-month records next to each other. The header reads 本月 for the current
 * month and year, otherwise the year and month with 年 and 月.
 */
package com.bellelor.ec.main.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellelor.ec.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class PointListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<ObtainPointInfoBean.DataBean.UIObtainPointInfoListBean> pointList;

    public PointListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list by reference and redraws; a null or empty list gives a count of 0.
     */
    public void setPointList(List<ObtainPointInfoBean.DataBean.UIObtainPointInfoListBean> pointList) {
        this.pointList = pointList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (pointList != null && pointList.size() > 0)
            return pointList.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return pointList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"InflateParams", "SetTextI18n", "SimpleDateFormat"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PointViewHolder holder = new PointViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_integral_list, null);

            holder.typeText = (TextView) convertView.findViewById(R.id.tv_obtain_type);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_createdate);
            holder.pointText = (TextView) convertView.findViewById(R.id.tv_point);
            holder.monthText = (TextView) convertView.findViewById(R.id.tv_month);
            convertView.setTag(holder);
        } else
            holder = (PointViewHolder) convertView.getTag();
        holder.typeText.setText(pointList.get(position).getObtainType());
        holder.dateText.setText(pointList.get(position).getCreateDate());
        // The plus sign is joined to the point value, so a value of 20 shows as +20.
        holder.pointText.setText("+" + pointList.get(position).getPoint());

        // This calendar first supplies the current month and year and is then moved to the entry's
        // date, so both reads of now must come before setTime.
        Calendar cal_1 = Calendar.getInstance();//获取当前日期
        int month = cal_1.get(Calendar.MONTH) + 1;
        int year = cal_1.get(Calendar.YEAR);
        String dateTime = pointList.get(position).getCreateDate();
        DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            cal_1.setTime(sdf.parse(dateTime));
            int month1 = cal_1.get(Calendar.MONTH) + 1;
            int year1 = cal_1.get(Calendar.YEAR);
            // The first row has no row above it to compare with, so it always shows a header.
            if (position == 0) {
                if (year == year1 && month == month1) {
                    holder.monthText.setVisibility(View.VISIBLE);
                    holder.monthText.setText("本月");
                } else {
                    holder.monthText.setVisibility(View.VISIBLE);
                    holder.monthText.setText(year1 + "年" + month1 + "月");
                }
            }
            // hide the month header when the previous entry is in the same month
            if (position > 0) {
                DateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Calendar cal_2 = Calendar.getInstance();
                String dateTime1 = pointList.get(position - 1).getCreateDate();
                cal_2.setTime(sdf1.parse(dateTime1));
                int month2 = cal_2.get(Calendar.MONTH) + 1;
                int year2 = cal_2.get(Calendar.YEAR);
                // Example with a current month of 5 in the same year: an entry in month 5 below
                // another in month 5 hides its header; below one in month 6 it shows 本月; an entry
                // in month 4 below one in month 5 shows the year with 年4月. Each showing branch
                // sets VISIBLE again because a recycled row may have been hidden.
                if (year2 == year1 && month2 == month1)
                    holder.monthText.setVisibility(View.GONE);
                else {
                    holder.monthText.setVisibility(View.VISIBLE);
                    if (year == year1 && month == month1)
                        holder.monthText.setText("本月");
                    else
                        holder.monthText.setText(year1 + "年" + month1 + "月");
                }
            }
        } catch (ParseException e) {
            // A date that fails to parse, for this row or the one above, skips the header step for
            // this row; the type, date and point texts are already set by then.
            e.printStackTrace();
        }
        return convertView;
    }

    class PointViewHolder {
        TextView typeText;
        TextView dateText;
        TextView pointText;
        TextView monthText;
    }
}
