/*
 * Backs a single-choice list for one advanced-search attribute. Row 0 is an "All" entry, and each
 * later row shows a name and item number from the data maps. Which row shows the check mark is
 * read from the static filter map in SearchFilterManager, whose entry keyed by this adapter's
 * category holds the chosen value before a colon.
 */
package com.bellelor.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.lib.util.SearchFilterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class AdvancedSearchSelectListAdapter extends BaseAdapter {

	private static final String NAME = "Name";
	private static final String ITEM_NUMBER = "ItemNumber";
	private final LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> dataSource;
	private TextView title;
	private TextView itemNumber;
	private ImageView checImageView;
	private String category;

	public AdvancedSearchSelectListAdapter(
			ArrayList<HashMap<String, String>> dataSource, String category) {
		super();
		this.category = category;
		this.dataSource = dataSource;
		this.inflater = (LayoutInflater) NeweggApp.instace()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// One extra row for the leading "All" entry, so an empty data source still yields one row.
		return this.dataSource.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Row 0 has no backing map; row n maps to dataSource entry n-1.
		return position == 0 ? null : this.dataSource.get(position - 1);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row when there is no view or it has no tag, and stores its child views in
		// the adapter's fields, which the lines below then fill.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(
					R.layout.search_advancedsearch_selectlistcell, null);
			title = (TextView) convertView
					.findViewById(R.id.search_advancedsearch_selectlistcell_title);
			itemNumber = (TextView) convertView
					.findViewById(R.id.search_advancedsearch_selectlistcell_number);
			checImageView = (ImageView) convertView
					.findViewById(R.id.search_advancedsearch_selectlistcell_checkImage);
		}

		String subTitleString = "";
		ArrayList<HashMap<String, String>> data = this.dataSource;
		// Default marks before the filter is read: "All" is checked and every named row is
		// unchecked.
		if (position == 0) {
			subTitleString = "All";
			title.setText(subTitleString);
			checImageView.setBackgroundResource(R.drawable.check);
		} else {
			subTitleString = data.get(position - 1).get(NAME);
			title.setText(subTitleString);
			checImageView.setBackgroundResource(R.drawable.uncheck);
			itemNumber.setText(data.get(position - 1).get(ITEM_NUMBER));
		}

		// With no filter map, or an empty one, the defaults above stand.
		if (SearchFilterManager.advancedSearchHashMap == null)
			return convertView;
		HashMap<String, String> attMap = SearchFilterManager.advancedSearchHashMap;
		if (attMap == null || attMap.isEmpty()) {
			return convertView;
		}

		Set<String> key = attMap.keySet();
		Iterator<String> ir = key.iterator();
		while (ir.hasNext()) {
			String t = ir.next();
			if (t == null || t.equals("")) {
				continue;
			}
			// Only the entry for this adapter's category decides the mark.
			if (!t.equals(category)) {
				continue;
			}
			// The stored value is split on ':' and its first part is compared to the row's name.
			// For a value "Red:12", the row named "Red" is checked and all the others, "All"
			// included, are unchecked.
			String temp = attMap.get(t).split(":")[0];
			if (temp.equals(subTitleString)) {
				checImageView.setBackgroundResource(R.drawable.check);
			} else {
				checImageView.setBackgroundResource(R.drawable.uncheck);
			}
		}

		return convertView;
	}
}
