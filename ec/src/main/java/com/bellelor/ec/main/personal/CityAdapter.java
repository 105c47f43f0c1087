/*
 * List adapter that shows one city name per row from a CityBean whose data is swapped in with
 * setCities. AddressDialog feeds it the deduplicated city list, and list positions map straight to
 * entries of that bean's city list.
 */
package com.bellelor.ec.main.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellelor.ec.R;

public class CityAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private CityBean cities;
    private Context context;
    public CityAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    public void setCities(CityBean cities){
        this.cities = cities;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // No bean yet means an empty list, so the view can be attached before the city request
        // returns.
        if(cities != null && cities.getData().getAddressCityInfoList().size()>0){
            return cities.getData().getAddressCityInfoList().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Valid only after setCities, for an index below getCount.
        return cities.getData().getAddressCityInfoList().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder = new CityViewHolder();
        if(convertView == null){
            // Reuses the province row layout; the holder is stored as the view's tag so a recycled
            // row skips the findViewById lookup.
            convertView = inflater.inflate(R.layout.adapter_province,null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        }else{
            holder = (CityViewHolder) convertView.getTag();
        }
        holder.nameView.setText(cities.getData().getAddressCityInfoList().get(position).getCityName());
        return convertView;
    }
    class CityViewHolder{
        TextView nameView;
    }
}
