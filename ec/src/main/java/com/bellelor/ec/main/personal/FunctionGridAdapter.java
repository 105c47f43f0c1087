/*
 * Shows a grid of labeled icons from a list of string maps. In each map, "name" gives the label
 * and "image" gives a drawable resource id written as a decimal string. getItem returns null and
 * getItemId returns 0, so callers can identify a tapped cell only by its position.
 */
package com.bellelor.ec.main.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelor.ec.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FunctionGridAdapter extends BaseAdapter {

    LayoutInflater inflater = null;
    ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

    /**
     * Shared field reassigned on each getView call; it only refers to the row being bound during
     * that call.
     */
    GridViewHolder holder = null;

    public FunctionGridAdapter(Context context, ArrayList<HashMap<String, String>> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = inflater.inflate(R.layout.function_grid_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.textview);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageview);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        holder.label.setText(items.get(position).get("name"));
        // A missing or empty "image" clears the icon so a recycled cell does not keep the previous
        // icon. A value that is not a decimal integer makes parseInt throw NumberFormatException.
        if(items.get(position).get("image")!=null && !items.get(position).get("image").equals("")){
            holder.icon.setImageResource(Integer.parseInt(items.get(position).get("image")));
        } else {
            holder.icon.setImageDrawable(null);
        }
        return convertView;
    }

    class GridViewHolder {
        public TextView label = null;
        public ImageView icon = null;
    }
}
