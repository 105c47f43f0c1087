/*
 * Adapts the VIP choice list inside a CustomersInfoBean into grid cells that each show a title and
 * a picture. getCount reports zero when the bean is absent. getView reuses recycled cells through
 * a ViewHolder stored as the view tag, then fills the title and starts an image load for each
 * position.
 */
package com.bellelor.ec.main.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelor.ec.R;
import com.bellelor.ec.ui.image.ImageLoader;

public class ServiceGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private CustomersInfoBean customersInfo;

    public ServiceGridAdapter(Context context, CustomersInfoBean customersInfo) {
        this.context = context;
        this.customersInfo = customersInfo;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null bean yields zero cells, so the grid renders empty instead of reading the list.
        if (customersInfo != null && customersInfo.getData().getVipChoice().size() > 0) {
            return customersInfo.getData().getVipChoice().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return customersInfo.getData().getVipChoice().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Child views are looked up only on a fresh inflation; a recycled view already carries its
        // holder in its tag from this branch.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_vip, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_picture);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_tilte);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(customersInfo.getData().getVipChoice().get(position).getTitle());

        // Clearing the image first keeps a recycled cell from showing the previous item's picture
        // while the new one loads, or when there is no URL.
        holder.imageView.setImageResource(0);

        // Loading is skipped when the URL is null or is the literal text "null", which leaves the
        // cleared image in place.
        if (customersInfo.getData().getVipChoice().get(position).getImageUrl() != null && !customersInfo.getData().getVipChoice().get(position).getImageUrl().equals("null")) {
            ImageLoader.builder()
                    .setContext(context)
                    .setModel(customersInfo.getData().getVipChoice().get(position).getImageUrl())
                    .setImageView(holder.imageView)
                    .build()
                    .load();
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView titleView;
    }
}
