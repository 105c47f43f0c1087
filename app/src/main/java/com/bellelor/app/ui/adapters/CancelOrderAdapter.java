/*
 * Shows cancellation reasons as radio buttons and tracks one chosen row. A tap on the button or on
 * the list row stores that row's position and refreshes the list. getView then checks only the
 * button whose position matches, so at most one button is checked. Callers read the choice through
 * getSelectedPosition or getSelectedReason.
 */
package com.bellelor.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.bellelor.app.R;
import com.bellelor.lib.entity.myaccount.SOVoidReasonInfo;

import java.util.List;

public class CancelOrderAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private LayoutInflater mInflater;
    private List<SOVoidReasonInfo> mSOVoidReasonInfoList;
    /**
     * -1 means no reason has been chosen yet; any value from 0 up marks the checked row.
     */
    private int mSelectedPosition = -1;

    public CancelOrderAdapter(Context context, List<SOVoidReasonInfo> list) {
        mSOVoidReasonInfoList = list;
        mInflater = LayoutInflater.from(context);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    @Override
    public int getCount() {
        return mSOVoidReasonInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSOVoidReasonInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // Try to reuse
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.cancel_order_relative, parent, false);
            holder.reasonTextView = (RadioButton) convertView.findViewById(R.id.cacel_reson);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set data
        holder.reasonTextView.setText(mSOVoidReasonInfoList.get(position).getReasonDescription());
        // The radio button takes its own clicks, so the selection is set here as well as in
        // onItemClick. A new listener is made on each bind so that it captures this row's current
        // position.
        holder.reasonTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSelectedPosition = position;
                notifyDataSetChanged();
            }
        });

        // The button is unchecked explicitly because a recycled view may still be checked from the
        // row it showed before.
        if (mSelectedPosition == position) {
            holder.reasonTextView.setChecked(true);
        } else {
            holder.reasonTextView.setChecked(false);
        }

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Check getSelectedPosition first: with no selection, -1 goes to List.get, which throws
     * IndexOutOfBoundsException.
     */
    public SOVoidReasonInfo getSelectedReason() {
        return (SOVoidReasonInfo) getItem(mSelectedPosition);
    }

    private static class ViewHolder {
        public RadioButton reasonTextView;
    }
}
