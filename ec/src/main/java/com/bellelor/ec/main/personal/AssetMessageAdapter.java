/*
 * Feeds a ListView with asset push messages from one AssetBean, adding a title line to each row.
 * setAssetData stores the bean and triggers a redraw, and getCount stays 0 until then or while the
 * push list is empty. getView inflates adapter_asset on first use, caches its three text views in
 * a holder stored as the view tag, and fills the time, the message and a title chosen from the
 * entry's push info type.
 */
package com.bellelor.ec.main.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellelor.ec.AppConstants.MessageTypes;
import com.bellelor.ec.R;

/**
 * 资产消息ListView的适配器
 */
class AssetMessageAdapter extends BaseAdapter {


    private Context context;
    private AssetBean assetData;
    private LayoutInflater inflater;

    public AssetMessageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setAssetData(AssetBean assetData) {
        this.assetData = assetData;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Needs getData() and its push list to be non-null once a bean is set.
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
        AssetViewHolder holder = new AssetViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_asset, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.messageView = (TextView) convertView.findViewById(R.id.tv_message);
            convertView.setTag(holder);
        } else {
            holder = (AssetViewHolder) convertView.getTag();
        }
        holder.timeView.setText(assetData.getData().getPushDate());
        holder.messageView.setText(assetData.getData().getPushInfoList().get(position).getMessage());
        // The point-expired and ticket-expired types get fixed labels; any other type leaves the
        // title view with whatever text it already holds, which on a recycled row is the previous
        // entry's title.
        switch (assetData.getData().getPushInfoList().get(position).getPushInfoType()) {
            case MessageTypes.MESSAGE_TYPE_POINT_EXPIRED:
                holder.titleView.setText("积分过期");
                break;
            case MessageTypes.MESSAGE_TYPE_TICKET_EXPIRED:
                holder.titleView.setText("蛋券过期");
                break;

        }


        return convertView;
    }

    class AssetViewHolder {
        TextView timeView;
        TextView titleView;
        TextView messageView;
    }

}
