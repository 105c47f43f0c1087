/*
 * Renders group-buying sort options in a spinner, showing each option's name plus a direction
 * arrow, and in the open drop-down marks the row the spinner has selected. getView draws the
 * closed spinner and, as a side effect, records the spinner's selected position. getDropDownView
 * then compares each row's position with that stored value, so the marker reflects whatever
 * selection was last seen when the closed view was drawn.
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
import com.bellelor.lib.entity.groupbuying.UIGroupBuyingSortInfo;

import java.util.List;

public class GroupBuyingSortSpinnerAdapter extends ArrayAdapter<UIGroupBuyingSortInfo> {

    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * Selected row index copied from the parent spinner in getView. It starts at 0, so row 0 is
     * marked until getView has run with a spinner parent.
     */
    private int mSelectPosition;

    public GroupBuyingSortSpinnerAdapter(Context context, int textViewResourceId, List<UIGroupBuyingSortInfo> objects) {
        super(context, textViewResourceId, objects);
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Sort id 0 hides the arrow entirely. Any other id shows the up-style icon when getSortType()
     * is true and the down icon when it is false; for example, id 2 with type false shows the down
     * arrow.
     */
    private void setSortImage(UIGroupBuyingSortInfo item, ImageView img) {
        if (0 == item.getSortId()) {
            img.setVisibility(View.GONE);
        } else {
            if (item.getSortType()) {
                img.setImageResource(R.drawable.home_groupon_sortby);
            } else {
                img.setImageResource(R.drawable.home_groupon_sortby_down);
            }
            img.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UIGroupBuyingSortInfo item = this.getItem(position);
        // A fresh layout is inflated on every call; convertView is not reused.
        final View view = mInflater.inflate(R.layout.home_frag_group_buying_area_spinner_view, parent, false);

        TextView nameTextView = (TextView) view.findViewById(R.id.home_frag_group_buying_area_spinner_item_name);
        ImageView sortImageView = (ImageView) view.findViewById(R.id.home_frag_group_buying_area_spinner_sort_image);
        nameTextView.setText(item.getSortName());
        setSortImage(item, sortImageView);
        // Only an AdapterView parent can report a selection, so any other parent leaves the stored
        // index unchanged.
        if (parent instanceof AdapterView) {
            mSelectPosition = ((AdapterView<?>) parent).getSelectedItemPosition();
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        UIGroupBuyingSortInfo item = this.getItem(position);
        final View view = mInflater.inflate(R.layout.home_frag_group_buying_area_spinner_item, parent, false);

        TextView nameTextView = (TextView) view.findViewById(R.id.home_frag_group_buying_area_spinner_item_name);
        ImageView sortImageView = (ImageView) view.findViewById(R.id.home_frag_group_buying_area_spinner_sort_image);
        ImageView selectedImageView = (ImageView) view.findViewById(R.id.home_frag_group_buying_area_spinner_item_image);
        nameTextView.setText(item.getSortName());
        setSortImage(item, sortImageView);
        // Only the row matching the last recorded selection shows the selected marker; every other
        // row collapses it with GONE.
        if (mSelectPosition == position) {
            selectedImageView.setVisibility(View.VISIBLE);
        } else {
            selectedImageView.setVisibility(View.GONE);
        }
        return view;
    }

}
