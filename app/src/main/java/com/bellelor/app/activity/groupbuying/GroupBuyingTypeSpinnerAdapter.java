/*
 * Renders group-buying type options in a spinner by name only, with the same selection tracking as
 * the sort adapter. getView records the spinner's selected position, and getDropDownView shows the
 * selected marker only on the row at that position. The closed view must have been drawn for the
 * stored index to match the current selection.
 */
package com.bellelor.app.activity.groupbuying;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.lib.entity.groupbuying.UIGroupBuyingTypeInfo;

import java.util.List;

public class GroupBuyingTypeSpinnerAdapter extends ArrayAdapter<UIGroupBuyingTypeInfo> {

    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * Starts at 0, so the first row is marked before getView has read the spinner's selection.
     */
    private int mSelectPosition;

    public GroupBuyingTypeSpinnerAdapter(Context context, int textViewResourceId, List<UIGroupBuyingTypeInfo> objects) {
        super(context, textViewResourceId, objects);
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UIGroupBuyingTypeInfo item = this.getItem(position);
        // Uses the same closed-spinner layout as the sort adapter but sets only the name; no sort
        // arrow is bound here.
        final View view = mInflater.inflate(R.layout.home_frag_group_buying_area_spinner_view, parent, false);

        TextView nameTextView = (TextView) view.findViewById(R.id.home_frag_group_buying_area_spinner_item_name);
        nameTextView.setText(item.getProductGroupBuyingTypeName());

        // Parents that are not an AdapterView leave the previous index in place.
        if (parent instanceof AdapterView) {
            mSelectPosition = ((AdapterView<?>) parent).getSelectedItemPosition();
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        UIGroupBuyingTypeInfo item = this.getItem(position);
        final View view = mInflater.inflate(R.layout.home_frag_group_buying_area_spinner_item, parent, false);

        TextView nameTextView = (TextView) view.findViewById(R.id.home_frag_group_buying_area_spinner_item_name);
        ImageView selectedImageView = (ImageView) view.findViewById(R.id.home_frag_group_buying_area_spinner_item_image);
        nameTextView.setText(item.getProductGroupBuyingTypeName());

        // Position equality decides the marker; every other row hides it with GONE so it takes no
        // space.
        if (mSelectPosition == position) {
            selectedImageView.setVisibility(View.VISIBLE);
        } else {
            selectedImageView.setVisibility(View.GONE);
        }
        return view;
    }

}
