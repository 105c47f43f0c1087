/*
 * Lists point-history entries with type, date and amount, and shows a month header above the first
 * entry of each calendar month. The header choice compares each entry's creation month with that
 * of the entry before it. Same-month entries must therefore sit next to each other in the list.
 * The current month gets a special label, and other months show year and month. Creation dates
 * must follow "yyyy/MM/dd HH:mm:ss".
 */
package com.bellelor.ec.main.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellelor.ec.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 积分明细的适配器
 */
public class PointAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<LosePointInfoBean.DataBean.UILosePointInfoListBean> pointList;

    public PointAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and redraws; null makes getCount return zero.
     */
    public void setPointList(List<LosePointInfoBean.DataBean.UILosePointInfoListBean> pointList) {
        this.pointList = pointList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (pointList != null && pointList.size() > 0) {
            return pointList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Only valid once a list is set and position is in range.
        return pointList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PointViewHolder holder = new PointViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_integral_list, null);
            holder.obtainType = (TextView) convertView.findViewById(R.id.tv_obtain_type);
            holder.createDate = (TextView) convertView.findViewById(R.id.tv_createdate);
            holder.point = (TextView) convertView.findViewById(R.id.tv_point);
            holder.month = (TextView) convertView.findViewById(R.id.tv_month);
            convertView.setTag(holder);
        } else {
            holder = (PointViewHolder) convertView.getTag();
        }

        holder.obtainType.setText(pointList.get(position).getConsumeType());
        holder.createDate.setText(pointList.get(position).getCreateDate());
        holder.point.setText(pointList.get(position).getPoint() + "");

        int thisMonth, nowMonth, thisYear, nowYear;

        // One Calendar is reused: it first holds the current time, then the entry's date, then the
        // previous entry's date.
        Calendar time = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
        nowMonth = time.get(Calendar.MONTH)+1;
        nowYear = time.get(Calendar.YEAR);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        try {
            // If parsing fails, the header keeps whatever text and visibility the recycled view
            // last had.
            Date fromDate = sdf.parse(pointList.get(position).getCreateDate());
            time.setTime(fromDate);
            thisMonth = time.get(Calendar.MONTH) + 1;
            thisYear = time.get(Calendar.YEAR);
            // The first row always shows a header.
            if (position==0){
                if (nowYear==thisYear&&nowMonth==thisMonth){
                    holder.month.setVisibility(View.VISIBLE);
                    holder.month.setText("本月");
                }else {
                    holder.month.setVisibility(View.VISIBLE);
                    holder.month.setText(thisYear+"年"+thisMonth+"月");
                }
            }
            // For example, if the previous entry is from month 5 and this one from month 4 of the
            // same year, the months differ, so the header is shown with month 4. Two entries from
            // month 5 hide it.
            if (position>0){
                Date Date = sdf.parse(pointList.get(position-1).getCreateDate());
                time.setTime(Date);
                int beforeMonth = time.get(Calendar.MONTH) + 1;
                int beforeYear = time.get(Calendar.YEAR);
                if (beforeYear==thisYear&&beforeMonth==thisMonth){
                    holder.month.setVisibility(View.GONE);
                }else {
                    holder.month.setVisibility(View.VISIBLE);
                    // Uses the same label rule as the first row.
                    holder.month.setText((nowYear==thisYear&&nowMonth==thisMonth) ? "本月" : thisYear+"年"+thisMonth+"月");
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return convertView;
    }

    class PointViewHolder {
        TextView obtainType;
        TextView createDate;
        TextView point;
        TextView month;
    }
}
