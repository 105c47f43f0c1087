/*
 * Lists the choices for one category filter: a leading "全部" entry, then one row per
 * ProductFilterItem with its product count in brackets. The row whose name equals the value passed
 * in gets the check mark and is also stored in ItemsActivity.view. Names and counts are copied
 * once in the constructor, so later changes to the data list are not shown.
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
import com.bellelor.app.activity.product.ItemsActivity;
import com.bellelor.lib.entity.product.ProductFilterItem;

import java.util.ArrayList;
import java.util.List;

public class CatFilterAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> names = new ArrayList<String>();
	private List<String> counts = new ArrayList<String>();
	private String title = "";
	private String value = "";
	private Context context;
	private List<ProductFilterItem> data;
	private List<String> itemNames;

	public static int varietyPo = -1;
	public static int labelPo = -1;
	public static int pricePo = -1;
	public static int salesPo = -1;

	public CatFilterAdapter(Context context, List<ProductFilterItem> data,
			String title, List<String> itemNames, String value) {
		this.context = context;
		this.data = data;
		this.title = title;
		this.itemNames = itemNames;
		this.value = value;
		inflater = LayoutInflater.from(context);
		initNames();
	}

	/**
	 * Index 0 in names and counts is the "全部" entry with an empty count, so row i>0 shows data
	 * item i-1.
	 */
	private void initNames() {
		names.add("全部");
		counts.add("");
		for (int i = 0; i < data.size(); i++) {
			names.add(data.get(i).getName());
			counts.add(data.get(i).getProductCount() + "");
		}
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.category_filter_adapter,
					null);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView
					.findViewById(R.id.category_filter_tv);
			holder.img = (ImageView) convertView
					.findViewById(R.id.category_filter_img);
			holder.count = (TextView) convertView
					.findViewById(R.id.category_filter_tv_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Matching is by displayed name, so passing "全部" as the value checks the first row.
		if (value.equals(names.get(position))) {
			holder.img.setBackgroundResource(R.drawable.check);
			ItemsActivity.view = convertView;
		} else {
			holder.img.setBackgroundResource(R.drawable.uncheck);
		}
		// The first row never shows a count; other rows show, for example, "(12)" for a count of
		// 12.
		if (position == 0) {
			holder.tv.setText(names.get(position));
			holder.count.setText("");
		} else {
			holder.tv.setText(names.get(position));
			holder.count.setText("(" + counts.get(position) + ")");
		}
		// For the "促销类型" filter the count view is made invisible but still takes its space; the
		// else branch restores it on recycled rows.
		if (title.equals("促销类型")) {
			holder.count.setVisibility(View.INVISIBLE);
		} else {
			holder.count.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv;
		ImageView img;
		TextView count;
	}

}
