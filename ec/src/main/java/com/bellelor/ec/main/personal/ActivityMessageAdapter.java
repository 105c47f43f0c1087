/*
 * Feeds a ListView with the push messages held in one AssetBean: setAssetData stores the bean and
 * asks the list to redraw, getCount and getItem index into its push info list, and getView fills a
 * row inflated from adapter_activity. Rows are recycled through a view holder kept in the view's
 * tag.
 */
package com.bellelor.ec.main.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellelor.ec.R;

/**
 * 活动消息ListView的适配器
 */
class ActivityMessageAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Stays null until setAssetData is called; getCount reports 0 meanwhile, so getItem and
     * getView are only reached once a bean with a non-null data part is set.
     */
    private AssetBean assetData = null;

    public ActivityMessageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setAssetData(AssetBean assetData) {
        this.assetData = assetData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (assetData != null && assetData.getData().getPushInfoList().size() > 0) {
            return assetData.getData().getPushInfoList().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return assetData.getData().getPushInfoList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityViewHolder holder = new ActivityViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_activity, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.messageView = (TextView) convertView.findViewById(R.id.tv_message);
            convertView.setTag(holder);
        } else {
            holder = (ActivityViewHolder) convertView.getTag();
        }
        // Every row shows the same date, taken from the bean's data part rather than from the
        // row's own entry.
        holder.timeView.setText(assetData.getData().getPushDate());
        holder.messageView.setText(assetData.getData().getPushInfoList().get(position).getMessage());

        return convertView;
    }

    class ActivityViewHolder {
        TextView timeView;
        TextView messageView;
    }


}
