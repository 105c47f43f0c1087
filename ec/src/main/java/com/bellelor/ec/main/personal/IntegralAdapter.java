/*
 * List adapter for point-consumption records that shows each record's type, date and points spent,
 * with a month header placed above the first record of each month. The header is chosen by
 * comparing a record's parsed date with the current month for the first row and with the previous
 * record's month for later rows, so grouping relies on the list being ordered by date.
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
import java.util.List;

public class IntegralAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private Context context;
    private List<ConsumePointInfoBean.DataBean.UIConsumePointInfoListBean> points;
    public IntegralAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * The list reference is held as given and the view is refreshed.
     */
    public void setPoints(List<ConsumePointInfoBean.DataBean.UIConsumePointInfoListBean> points){
        this.points = points;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if(points!=null && points.size()>0){
            return points.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return points.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntegralViewHolder holder = new IntegralViewHolder();
        if(convertView == null){
            convertView = inflater.inflate(R.layout.adapter_integral_list,null);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_obtain_type);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_createdate);
            holder.pointView = (TextView) convertView.findViewById(R.id.tv_point);
            holder.monthView = (TextView) convertView.findViewById(R.id.tv_month);
            convertView.setTag(holder);
        }else{
            holder = (IntegralViewHolder) convertView.getTag();
        }
        holder.typeView.setText(points.get(position).getConsumeType());
        holder.dateView.setText(points.get(position).getCreateDate());
        // Amounts are shown with a leading minus sign, so 50 becomes -50.
        holder.pointView.setText("-"+points.get(position).getPoint());
        // The same Calendar first holds the current month and year, then is reset to each parsed
        // date in turn.
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, so one is added; March reads as 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        // Dates must match this pattern; text in any other form throws ParseException.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            calendar.setTime(dateFormat.parse(points.get(position).getCreateDate()));
            int theMonth = calendar.get(Calendar.MONTH) + 1;
            int theYear = calendar.get(Calendar.YEAR);
            // The first row always shows a header; its text depends on whether its month is the
            // current one, otherwise it is the year digits followed directly by the month number.
            if(position==0){

                if( year == theYear && month == theMonth){
                    holder.monthView.setVisibility(View.VISIBLE);
                    holder.monthView.setText("");
                }else{
                    holder.monthView.setVisibility(View.VISIBLE);
                    holder.monthView.setText(theYear+""+theMonth+"");
                }
            }
            // A later row shows a header only when its year or month differs from the row above;
            // records are therefore expected sorted so each month forms one run.
            if(position>0){
                calendar.setTime(dateFormat.parse(points.get(position-1).getCreateDate()));
                int preMonth = calendar.get(Calendar.MONTH) + 1;
                int preYear = calendar.get(Calendar.YEAR);
                if(preYear==theYear && preMonth==theMonth){
                    holder.monthView.setVisibility(View.GONE);
                }else{
                    holder.monthView.setVisibility(View.VISIBLE);
                    holder.monthView.setText(theYear+""+theMonth+"");
                }
            }
            } catch (ParseException e) {
            // On a parse failure the header's visibility and text are left as they were on the
            // reused view.
            e.printStackTrace();
        }
        return convertView;
    }
    class IntegralViewHolder{
        TextView typeView;
        TextView dateView;
        TextView pointView;
        TextView monthView;
    }
}
