/*
 * Shows town names from a list of TownBean, one text row each, reusing the adapter_province row
 * layout. The list given to setTowns is kept by reference, so later changes to it show only after
 * another notifyDataSetChanged. getCount reports 0 while the list is null or empty.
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

import java.util.ArrayList;

public class TownListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<TownBean> towns;
    private String regionName;

    public TownListAdapter(Context context, String regionName) {
        this.context = context;
        this.regionName = regionName;
        inflater = LayoutInflater.from(context);
    }

    public void setTowns(ArrayList<TownBean> towns) {
        this.towns = towns;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (towns != null && towns.size() > 0)
            return towns.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return towns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TownViewHolder holder = new TownViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_province, null);

            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else
            holder = (TownViewHolder) convertView.getTag();
        // The town name is shown as it is; valid positions run from 0 to getCount() - 1, and a
        // recycled row gets its text replaced here.
        holder.contentText.setText(towns.get(position).getTownName());
        return convertView;
    }


    class TownViewHolder {
        TextView contentText;

    }
}
