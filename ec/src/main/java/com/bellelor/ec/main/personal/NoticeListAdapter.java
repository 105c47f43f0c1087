/*
 * Shows pushed notices as a list, with one row for each entry in the push-info list of an
 * AssetBean given to setAssetData. Until that call the bean is null and getCount reports 0, so
 * getView is not reached without data. Each row shows the entry's message, a title chosen from its
 * numeric push type, and a date that is the same on every row because it comes from the bean's
 * data rather than the entry.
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

class NoticeListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private AssetBean assetData = null;

    public NoticeListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * The argument should carry non-null data, because getCount reads getData() as soon as
     * assetData is non-null.
     */
    public void setAssetData(AssetBean assetData) {
        this.assetData = assetData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (assetData != null && assetData.getData().getPushInfoList().size() > 0)
            return assetData.getData().getPushInfoList().size();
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder = new NoticeViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_notice, null);

            holder.dateText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.messageText = (TextView) convertView.findViewById(R.id.tv_message);
            holder.linkImage = (ImageView) convertView.findViewById(R.id.iv_link);
            convertView.setTag(holder);
        } else
            holder = (NoticeViewHolder) convertView.getTag();
        // The date comes from getData() itself, not from the entry at this position, so every row
        // shows one shared date.
        holder.dateText.setText(assetData.getData().getPushDate());
        holder.messageText.setText(assetData.getData().getPushInfoList().get(position).getMessage());
        int type = assetData.getData().getPushInfoList().get(position).getPushInfoType();
        // Visibility is reset to shown before the switch because type 9 hides the link icon, and a
        // recycled row that last held a type 9 entry would otherwise stay hidden.
        holder.linkImage.setVisibility(View.VISIBLE);
        // Types 1 and 9 each get a fixed title; any other type gets an empty title so no stale
        // text stays on a recycled row.
        switch (type) {
            case 1:
                holder.titleText.setText("收藏");
                break;
            case 9:
                holder.titleText.setText("待付款");
                holder.linkImage.setVisibility(View.GONE);
                break;
            default:
                holder.titleText.setText("");
                break;
        }
        return convertView;
    }

    class NoticeViewHolder {
        TextView dateText;
        TextView titleText;
        TextView messageText;
        ImageView linkImage;
    }
}
