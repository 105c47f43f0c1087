/*
 * Lets the user pick product filter values before a list is refreshed, then returns all chosen
 * values to the caller. The list of "first" filters and the trailing "second" filters arrive in
 * the launching intent's extras, and each filter becomes a name/value row in a list view. Tapping
 * a row opens ItemsActivity for that filter's options; its result comes back through
 * onActivityResult, which writes the picked name into the filter objects, the adapter rows and the
 * tapped row's text. The "确定" menu item sends the filters back with result code 5, and the reset
 * item restores the "tmpFirstFilters" baseline from the same intent.
 */
package com.bellelor.app.activity.product;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.app.ui.adapters.CatFilterAdapter;
import com.bellelor.lib.entity.product.ProductFilter;
import com.bellelor.lib.util.DisplayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterSearchActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView mListview;

	/** 传入筛选数据Key */
	private String FILTER_KEY = "filter_key";

	/** 显示筛选数据 */
	private List<ProductFilter> mFirstFilters;

	/**
	 * Filters that also sit at the end of mFirstFilters; onItemClick relies on them being the last
	 * rows when it sets firstSelect.
	 */
	private List<ProductFilter> mSecondFilters = new ArrayList<ProductFilter>();

	private List<String> mItemNameList = new ArrayList<String>();

	/**
	 * One map per row, with keys "name" and "value"; the adapter holds this same list object, so
	 * edits here show after notifyDataSetChanged.
	 */
	private List<Map<String, String>> mListForAdapter = new ArrayList<Map<String, String>>();

	private List<String> mSelectedNameList = new ArrayList<String>();

	private List<Map<String, String>> mSelectedItemList = new ArrayList<Map<String, String>>();

	private List<Map<String, String>> addMore = new ArrayList<Map<String, String>>();

	private List<Map<String, String>> add = new ArrayList<Map<String, String>>();

	/** 标识第一次更新数据 */
	private boolean firstUpdate = true;

	/**
	 * Set when the tapped row is one of the trailing second-filter rows, so the next result also
	 * updates the matching entry in mSecondFilters.
	 */
	private boolean firstSelect = false;

	private FilterAdapter mAdapter;

	private Intent mIntent;

	private static int padding = 0;

	/**
	 * Value text view of the most recently tapped row; onActivityResult writes the chosen name
	 * into it directly.
	 */
	TextView valueTemp;

	/**
	 * Called when the activity is first created.
	 * 
	 * @param savedInstanceState
	 *            If the activity is being re-initialized after previously being
	 *            shut down then this Bundle contains the data it most recently
	 *            supplied in onSaveInstanceState(Bundle). Note: Otherwise it is
	 *            null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_category2);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setTitle("筛选");
		mIntent = getIntent();
		initUI(mIntent.getExtras());

		sendTechnicalProper();
	}

	private void sendTechnicalProper() {
		TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Http");
		techTag.setPageID("ADProductFilter");
		techTag.setCategoryID("ADSearch");
		techTag.sendTagRequest();

	}

	@SuppressWarnings("unchecked")
	private void initUI(Bundle filterBundle) {

		// Resets the static selection markers of the option adapter and the item screen's static
		// focus view to -1 and null, so no choice carries over from an earlier filter session.
		CatFilterAdapter.varietyPo = -1;
		CatFilterAdapter.pricePo = -1;
		CatFilterAdapter.salesPo = -1;
		CatFilterAdapter.labelPo = -1;
		ItemsActivity.view = null;

		// Both lists are read from the bundle as Serializable; a missing second list becomes empty
		// so later loops and size arithmetic need no null checks.
		mSecondFilters = (List<ProductFilter>) filterBundle
				.getSerializable("secondFilters");

		if (mSecondFilters == null) {

			mSecondFilters = new ArrayList<ProductFilter>();
		}

		mFirstFilters = (List<ProductFilter>) filterBundle
				.getSerializable("firstFilters");

		if (mFirstFilters != null)
			for (ProductFilter f : mFirstFilters) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", f.getName());
				map.put("value", f.getSelectedName());
				mListForAdapter.add(map);
			}

		mListview = (ListView) findViewById(R.id.filter_category_list);
		mListview.setOnItemClickListener(this);

		mAdapter = new FilterAdapter(mListForAdapter);

		mListview.setAdapter(mAdapter);
		mListview.setVerticalScrollBarEnabled(false);

	}

	/**
	 * Rebuilds one name/value map per first filter from the filter objects themselves and appends
	 * them to mSelectedItemList; the two list arguments are not read.
	 */
	private void encaseFilterName(List<String> nameList,
			List<String> selectedList) {
		for (int j = 0; j < mFirstFilters.size(); j++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", mFirstFilters.get(j).getName());
			map.put("value", mFirstFilters.get(j).getSelectedName());
			mSelectedItemList.add(map);
		}

	}

	/**
	 * 回到FilterSearchActivity的时候根据所选的筛选项对数据进行改变
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ItemsActivity finishes with code -1, which equals RESULT_OK, so only a back or up exit
		// without a choice is skipped here.
		if (resultCode != RESULT_CANCELED) {
			String name = (String) data.getExtras().get("filter_name");
			String title = (String) data.getExtras().get("filter_title");
			// Choosing "全部" for the "类别" filter removes the second-filter rows: the first time,
			// maps equal by content to those filters are removed from the adapter, and every
			// filter whose name matches a second filter is removed from mFirstFilters.
			if (title.equals("类别") && name.equals("全部")) {
				if (firstUpdate) {
					List<Map<String, String>> initList = new ArrayList<Map<String, String>>();
					for (ProductFilter f : mSecondFilters) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("name", f.getName());
						map.put("value", f.getSelectedName());
						initList.add(map);
					}
					mAdapter.removeSource(initList);
					firstUpdate = false;
				}
				for (int j = 0; j < mSecondFilters.size(); j++) {
					String n = mSecondFilters.get(j).getName();
					for (int i = 0; i < mFirstFilters.size(); i++) {
						if (mFirstFilters.get(i).getName().equals(n)) {
							mFirstFilters.remove(mFirstFilters.get(i));
						}
					}
				}
				mAdapter.removeSource(add);
				mAdapter.removeSource(addMore);
			}
			if (firstSelect) {
				List<String> secondNames = new ArrayList<String>();

				for (ProductFilter f : mSecondFilters) {
					secondNames.add(f.getName());
				}

				// Copies the choice into the second filter whose name equals the returned title;
				// firstSelect is cleared so later results from ordinary rows skip this step.
				for (int i = 0; i < mSecondFilters.size(); i++) {
					String secondName = mSecondFilters.get(i).getName();
					if (secondName.equals(title)) {
						mSecondFilters.get(i).setSelectedName(name);
					}
				}
				firstSelect = false;
			}
			if (valueTemp != null)
				valueTemp.setText(name);
			for (ProductFilter f : mFirstFilters) {
				String n = f.getName();
				if (n.equals(title))
					f.setSelectedName(name);
			}
			// 更新界面
			for (int i = 0; i < mAdapter.data.size(); i++) {
				if (mAdapter.data.get(i).get("name").equals(title))
					mAdapter.data.get(i).put("value", name);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Second filters are the last rows; with 5 first filters and 2 second ones, positions 3
		// and 4 set firstSelect.
		if (position >= (mFirstFilters.size() - mSecondFilters.size())) {
			firstSelect = true;
		}
		valueTemp = (TextView) view
				.findViewById(R.id.filter_category_value);
		TextView name = (TextView) view
				.findViewById(R.id.filter_category_name);
		mItemNameList.add(name.getText().toString());
		Intent intent = new Intent(this, ItemsActivity.class);
		Bundle bundle = new Bundle();
		// Sends the tapped filter's options, name and current selection, plus all row maps so the
		// next screen knows every filter name.
		bundle.putSerializable(FILTER_KEY, (Serializable) mFirstFilters.get(
				position).getItems());
		bundle.putString("filter_name", mFirstFilters.get(position).getName());
		bundle.putString("filter_value", mFirstFilters.get(position)
				.getSelectedName());
		bundle.putSerializable("itemNameList",
				(Serializable) mListForAdapter);
		intent.putExtras(bundle);
		// The row position doubles as the request code.
		startActivityForResult(intent, position);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("确定").setIcon(R.drawable.ic_menu_ok).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add("清空筛选条件").setIcon(R.drawable.ic_menu_reset)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getTitle().equals("确定")) {
			// Builds the result: selected names in row order, the updated filters, their
			// name/value maps and the second filters; the caller receives them with result code 5.
			if (mFirstFilters != null) {
					for (int i = 0; i < mFirstFilters.size(); i++) {
						mSelectedNameList.add(mFirstFilters.get(i)
								.getSelectedName());
					}
					List<String> linshi = new ArrayList<String>();
					for (int i = 0; i < mFirstFilters.size(); i++) {
						linshi.add(mFirstFilters.get(i).getSelectedName());
					}
						encaseFilterName(mItemNameList, linshi);
						Intent positeIntent = new Intent(this,
								ProductListActivity.class);
						Bundle b = new Bundle();
						b.putSerializable("selectItemList",
								(Serializable) mSelectedNameList);
						b.putSerializable("updateFirst",
								(Serializable) mFirstFilters);
						b.putSerializable("selectedList",
								(Serializable) mSelectedItemList);
						b.putSerializable("secondFilters",
								(Serializable) mSecondFilters);
						positeIntent.putExtras(b);
						setResult(5, positeIntent);
						finish();
			} else
				finish();

		}// if(item.getTitle().equals("确定")) end

		else if (item.getTitle().equals("清空筛选条件")) {
			// The reset item opens a confirmation only when some selection differs from the
			// baseline in the intent.
			if (isFilterEmpty()) // 是空的
				Toast.makeText(this, "没有筛选条件可以清空哦", Toast.LENGTH_SHORT).show();
			else
				dialogDeletePath();
		}

		// Returns false for every item, including the ones handled above.
		return false;
	}

	/**
	 * 删除确认对话框
	 */
	private void dialogDeletePath() {
		Dialog dialog = null;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("清空筛选条件");
		builder.setMessage("确认清空所有筛选条件吗？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@SuppressWarnings("unchecked")
			public void onClick(DialogInterface dialog, int which) {
				if (mFirstFilters == null || mFirstFilters.size() == 0
						|| isFilterEmpty()) {
					Toast.makeText(FilterSearchActivity.this, "没有筛选条件可以清空哦",
							Toast.LENGTH_SHORT).show();

				} else {
					mFirstFilters.clear();
					// The baseline list "tmpFirstFilters" from the intent replaces the current
					// filters, and the rows are rebuilt in place so the adapter, which shares
					// mListForAdapter, shows them.
					mFirstFilters = (List<ProductFilter>) mIntent.getExtras()
							.getSerializable("tmpFirstFilters");
					if (mFirstFilters != null && mFirstFilters.size() > 0) {
						mListForAdapter.clear();
						for (ProductFilter f : mFirstFilters) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", f.getName());
							map.put("value", f.getSelectedName());
							mListForAdapter.add(map);
						}
						mAdapter.notifyDataSetChanged();
					}
					Toast.makeText(FilterSearchActivity.this, "清空筛选条件成功",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog = builder.create();
		dialog.show();
	}

	@SuppressWarnings("unchecked")
	private boolean isFilterEmpty() {
		List<ProductFilter> tmpFirstFilters = (List<ProductFilter>) mIntent
				.getExtras().getSerializable("tmpFirstFilters");
		if (mFirstFilters != null && tmpFirstFilters != null) {
			if (mFirstFilters.size() < tmpFirstFilters.size())
				return false;
			for (int i = tmpFirstFilters.size() - 1; i >= 0; i--) {
				if (!tmpFirstFilters.get(i).getSelectedName().equals(
						mFirstFilters.get(i).getSelectedName())) {
					Log.i("sly", "isFilterEmpty()--false");
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Adapter over the shared row maps; removeSource drops every row equal by map content to an
	 * entry in the given list and redraws.
	 */
	private class FilterAdapter extends BaseAdapter {

		public List<Map<String, String>> data;
		private LayoutInflater inflater;

		public void removeSource(List<Map<String, String>> list) {
			data.removeAll(list);
			notifyDataSetChanged();
		}

		public FilterAdapter(List<Map<String, String>> _data) {
			data = _data;
			inflater = LayoutInflater.from(FilterSearchActivity.this);
			// The 10dp padding is converted to pixels once and kept in a static field for later
			// adapters.
			if (padding == 0) {
				padding = DisplayUtil.getPxByDp(FilterSearchActivity.this, 10);
			}
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled row views are reused; the name, value, colour and visibility are set again
			// on each call because a reused view keeps its old content.
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.filter_category_adapter, null);
			}
			View view = convertView;
			TextView name = (TextView) convertView
					.findViewById(R.id.filter_category_name);
			TextView value = (TextView) convertView
					.findViewById(R.id.filter_category_value);
			name.setText(data.get(position).get("name"));
			value.setText(data.get(position).get("value"));
			name.setTextColor(Color.BLACK);
			value.setVisibility(View.VISIBLE);

			return view;
		}
	}
}
