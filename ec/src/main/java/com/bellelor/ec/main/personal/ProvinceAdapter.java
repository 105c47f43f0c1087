/*
 * Shows province names from a ProvinceBean's address-province list, one text row each, in the
 * adapter_province layout. setProvinceData swaps in the data and redraws. getCount reports 0 until
 * data is set, and getView reads the name at each position.
 */
package com.bellelor.ec.main.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellelor.ec.R;

public class ProvinceAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ProvinceBean provinceData;

    public ProvinceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The argument and its getData() must be non-null, since the size check after the redraw
     * request reads them without a guard.
     */
    public void setProvinceData(ProvinceBean provinceData) {
        this.provinceData = provinceData;
        notifyDataSetChanged();
        // The size check keeps get(2) in range, so the third province's name is logged only when
        // at least three entries exist.
        if (provinceData.getData().getAddressProvinceInfoList().size() > 2)
            Log.i("province", provinceData.getData().getAddressProvinceInfoList().get(2).getProvinceName());
    }

    @Override
    public int getCount() {
        if (provinceData != null && provinceData.getData().getAddressProvinceInfoList().size() > 0)
            return provinceData.getData().getAddressProvinceInfoList().size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return provinceData.getData().getAddressProvinceInfoList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProvinceViewHolder holder = new ProvinceViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_province, null);

            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else
            holder = (ProvinceViewHolder) convertView.getTag();
        // Each row shows only the province name; valid positions run from 0 to getCount() - 1.
        holder.contentText.setText(provinceData.getData().getAddressProvinceInfoList().get(position).getProvinceName());
        return convertView;
    }


    class ProvinceViewHolder {
        TextView contentText;

    }
}
