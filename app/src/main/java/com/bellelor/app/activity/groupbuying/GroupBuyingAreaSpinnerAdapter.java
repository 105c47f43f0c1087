/*
 * Supplies the rows of a spinner of group-buying areas, each showing the area's name. The closed
 * spinner and its drop-down list use different layouts. getView records the spinner's selected
 * position, and getDropDownView shows the check image only on the row at that position, so the open
 * list marks the area shown in the closed spinner.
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
import com.bellelor.lib.entity.groupbuying.UIGroupBuyingAreaInfo;

import java.util.List;

public class GroupBuyingAreaSpinnerAdapter extends ArrayAdapter<UIGroupBuyingAreaInfo> {	
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * The spinner's selected position, recorded in getView; getDropDownView reads it to decide which
	 * row gets the selection image.
	 */
	private int mSelectPosition;
	
	public GroupBuyingAreaSpinnerAdapter(Context context, int textViewResourceId, List<UIGroupBuyingAreaInfo> objects) {
		super(context, textViewResourceId, objects);

		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UIGroupBuyingAreaInfo item = getItem(position);
		View view = mInflater.inflate(R.layout.home_frag_group_buying_area_spinner_view, parent, false);
		TextView nameTextView = (TextView) view.findViewById(R.id.home_frag_group_buying_area_spinner_item_name);
		nameTextView.setText(item.getProductGroupBuyingAreaName());
			
		if (parent instanceof AdapterView) {
			mSelectPosition = ((AdapterView<?>) parent).getSelectedItemPosition();
		}
		return view;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		UIGroupBuyingAreaInfo item = getItem(position);
		View view = mInflater.inflate(R.layout.home_frag_group_buying_area_spinner_item, parent, false);
		
		TextView nameTextView = (TextView) view.findViewById(R.id.home_frag_group_buying_area_spinner_item_name);
		ImageView selectedImageView = (ImageView) view.findViewById(R.id.home_frag_group_buying_area_spinner_item_image);
			
		nameTextView.setText(item.getProductGroupBuyingAreaName());
		
		// Only the row matching mSelectPosition shows the image; the other rows use GONE, so the
		// image takes no space there.
		if (mSelectPosition == position) {
			selectedImageView.setVisibility(View.VISIBLE);
		} else {
			selectedImageView.setVisibility(View.GONE);
		}
		
		return view;
	}
}
