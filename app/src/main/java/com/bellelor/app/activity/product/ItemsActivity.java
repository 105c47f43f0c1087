/*
 * Shows the options of one product filter and returns the tapped option to the screen that started
 * it. The filter's options, title, current value and the rows of all filters arrive as intent
 * extras and feed a CatFilterAdapter. A tap moves the check mark to the tapped row's image and
 * finishes with the option name and filter title in the result intent, using result code -1.
 */
package com.bellelor.app.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.ui.adapters.CatFilterAdapter;
import com.bellelor.lib.entity.product.ProductFilterItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ItemsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private String mTitle = "";
	private String mFilterValue = "";

	/** 标识筛选详细listview */
	private ListView mList;

	/** 筛选item List */
	private List<ProductFilterItem> mItemList;

	/** Focus显示View */
	public static View view = null;

	/**
	 * -1 equals RESULT_OK, so the caller handles the returned intent.
	 */
	private int code = -1;
	private List<String> mItemNames = new ArrayList<String>();

	public CatFilterAdapter mAdapter;
	private List<Map<String, String>> itemNameList = new ArrayList<Map<String, String>>();

	/**
	 * Called when the activity is first created.
	 * 
	 * @param savedInstanceState
	 *            If the activity is being re-initialized after previously being
	 *            shut down then this Bundle contains the data it most recently
	 *            supplied in onSaveInstanceState(Bundle). Note: Otherwise it is
	 *            null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cat_item);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setTitle(
				getIntent().getExtras().getString("filter_name"));
		mList = (ListView) findViewById(R.id.filter_item_list);
		mList.setOnItemClickListener(this);
		// The "itemNameList" extra must be present; its "name" values become the list of filter
		// names given to the adapter.
		mItemList = (List<ProductFilterItem>) getIntent().getExtras()
				.getSerializable("filter_key");
		mTitle = getIntent().getExtras().getString("filter_name");
		mFilterValue = getIntent().getExtras().getString("filter_value");
		itemNameList = (List<Map<String, String>>) getIntent().getExtras()
				.getSerializable("itemNameList");
		List<String> filterNames = new ArrayList<String>();
		for (int i = 0; i < itemNameList.size(); i++) {
			filterNames.add(itemNameList.get(i).get("name"));
		}
		mAdapter = new CatFilterAdapter(this, mItemList, mTitle, filterNames,
				mFilterValue);
		mList.setAdapter(mAdapter);
		initNames();

	}

	/**
	 * Index 0 is "全部" and index k holds the name of option k-1, so a tap position maps to a name
	 * without asking the adapter.
	 */
	private void initNames() {
		mItemNames.add("全部");
		for (int i = 0; i < mItemList.size(); i++) {
			mItemNames.add(mItemList.get(i).getName());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long arg3) {
		// With no remembered view only the tapped row is checked; a different remembered view is
		// also unchecked, and tapping the same view changes no image.
		if (view == null) {
			v.findViewById(R.id.category_filter_img).setBackgroundResource(
					R.drawable.check);
		} else if (view != v) {
			v.findViewById(R.id.category_filter_img).setBackgroundResource(
					R.drawable.check);
			view.findViewById(R.id.category_filter_img).setBackgroundResource(
					R.drawable.uncheck);
		}

		String name = mItemNames.get(position);// 点击item的名字

		Bundle bundle = new Bundle();
		bundle.putString("filter_name", name);
		bundle.putString("filter_title", mTitle);
		Intent intent = new Intent(this, FilterCategoryActivity.class);
		intent.putExtras(bundle);
		setResult(code, intent);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return false;
	}
}
