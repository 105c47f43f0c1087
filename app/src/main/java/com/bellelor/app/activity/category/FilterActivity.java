/*
 * Lets the user choose one value per product filter group in an expandable list and returns the
 * chosen filters to the caller as an activity result. onCreate reads the category ID and filter
 * list from the intent extras, and bindData puts a "全部" choice first in each group and attaches
 * the adapter. The adapter's checkbox listener writes each choice into mCurrentFilters; the
 * adapter holds that same list object, so the list and the UI stay in step. The confirm menu item
 * compares these choices with the filters read again from the launching intent, and the clear item
 * resets every group to "全部" after a confirmation dialog.
 */
package com.bellelor.app.activity.category;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.entity.product.CategoryLevelInfo;
import com.bellelor.lib.entity.product.ProductFilter;
import com.bellelor.lib.entity.product.ProductFilterItem;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.ScreenUtil;

import java.io.Serializable;
import java.util.List;

public class FilterActivity extends BaseActivity {
	public static final String PARAMS_CURRENT_FILTER = "currentFilters";
	public static final String PARAMS_CAT_ID = "catID";
	public static final String PARAMS_CATEGORY_DATA = "categoryLevelInfoList";
	private List<CategoryLevelInfo> mCategoryLevelInfoList = null;
	public static final String PARAMS_IS_FROM_FILTER = "isfilter";
	public static final String PARAMS_IS_RESET = "isreset";
	private int mCatID;
	private ExpandableListView mListview;
	private FilterExpandAdapter mAdapter;
	private Intent mIntent;
	/**
	 * Shared with the adapter as its mItems; each filter's selected name and EnId are the user's
	 * current choice for that group.
	 */
	private List<ProductFilter> mCurrentFilters;
	/**
	 * Set only after a confirmed clear; it feeds the reset flag in the result.
	 */
	protected boolean mHasFilterReset = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setTitle("筛选");
		mIntent = getIntent();
		bindData(mIntent.getExtras());
		mCategoryLevelInfoList = (List<CategoryLevelInfo>) mIntent
				.getSerializableExtra(FilterActivity.PARAMS_CATEGORY_DATA);
		OMUtil.trackState(getString(R.string.om_state_productfilterdetail),
				getString(R.string.om_page_type_browsing),
				getString(R.string.om_page_type_productfiltering),
				getString(R.string.om_state_productfilter),
				getString(R.string.om_state_productfilterdetail), null);
	}

	@SuppressLint("NewApi")
	private void bindData(Bundle bundle) {
		mCatID = bundle.getInt(PARAMS_CAT_ID);
		mCurrentFilters = (List<ProductFilter>) bundle
				.getSerializable(PARAMS_CURRENT_FILTER);

		// Each group gets a "全部" entry with a null EnId at index 0 unless one is already there, so
		// the check keeps the entry from being added twice to the same list.
		for (ProductFilter filter : mCurrentFilters) {
			List<ProductFilterItem> list = filter.getItems();

			if (!"全部".equals(list.get(0).getName())) {
				ProductFilterItem item = new ProductFilterItem();
				item.setEnId(null);
				item.setName("全部");
				list.add(0, item);
			}
		}
		mListview = (ExpandableListView) findViewById(R.id.filter_expand_list);
		mAdapter = new FilterExpandAdapter(mCurrentFilters);
		mListview.setAdapter(mAdapter);
		// Places the group expand indicator in the rightmost 50dp of the screen width.
		if (android.os.Build.VERSION.SDK_INT < 18) {
			mListview.setIndicatorBounds(ScreenUtil.getScreenWidth()
					- ScreenUtil.getPxByDp(50), ScreenUtil.getScreenWidth());
		} else {
			mListview.setIndicatorBoundsRelative(ScreenUtil.getScreenWidth()
					- ScreenUtil.getPxByDp(50), ScreenUtil.getScreenWidth());
		}
		mListview.setIndicatorBounds(ScreenUtil.getScreenWidth()
				- ScreenUtil.getPxByDp(50), ScreenUtil.getScreenWidth());
		mListview
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						CheckBox box = (CheckBox) v
								.findViewById(R.id.filter_child_item_check_box);
						// A click on an already checked row is consumed so the choice cannot be
						// toggled off. Otherwise performClick checks the box, which runs the
						// adapter's checked-change listener to record the selection.
						if (box.isChecked()) {
							return true;
						} else {
							box.performClick();
							return false;
						}
					}
				});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add(Menu.NONE, 4099, 0, "清空筛选条件");
		item.setIcon(R.drawable.clear).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);

		MenuItem item1 = menu.add(Menu.NONE, 4100, 0, "确定");
		item1.setIcon(R.drawable.done)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId_ = item.getItemId();
		// Items are matched by title rather than by the IDs 4099 and 4100 given in
		// onCreateOptionsMenu, so a title change must be made in both methods.
		if (itemId_ == android.R.id.home) {
			finish();
		} else if (item.getTitle().equals("确定")) {

			List<ProductFilter> initFilters = (List<ProductFilter>) mIntent
					.getExtras().getSerializable(PARAMS_CURRENT_FILTER);
			// 返回的筛选条件跟进入此页面的筛选条件相同时返回空，不刷新界面
			if (isSameFilters(initFilters, mCurrentFilters)) {
				setResult(RESULT_CANCELED);
				this.finish();
			} else {
				Intent intent = new Intent(this, ProductListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable(PARAMS_CURRENT_FILTER,
						(Serializable) mCurrentFilters);
				bundle.putInt(PARAMS_CAT_ID, mCatID);
				// Reset is true only when no group now has a choice other than "全部" and a clear
				// was confirmed during this visit.
				bundle.putBoolean(PARAMS_IS_RESET, !hasFilterSelected()
						&& mHasFilterReset);
				bundle.putBoolean(PARAMS_IS_FROM_FILTER, true);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				this.finish();
			}

		} else if (item.getTitle().equals("清空筛选条件")) {
			if (!hasFilterSelected()) {
				Toast.makeText(this, "没有筛选条件可以清空哦", Toast.LENGTH_SHORT).show();
			} else {
				dialogDeletePath();
			}

		}

		// Returns false for every item, including after finish has been called.
		return false;
	}

	/**
	 * For each pair of filters with the same name, their selected names are compared, and the
	 * first mismatch returns false; filters without a name match on the other side are ignored.
	 * Example: if l1 has 品牌 selected as A and l2 has 品牌 selected as B, the result is false.
	 */
	private boolean isSameFilters(List<ProductFilter> l1, List<ProductFilter> l2) {

		for (int i = 0; i < l1.size(); i++) {
			for (int j = 0; j < l2.size(); j++) {
				if (l1.get(i).getName().equals(l2.get(j).getName())) {
					boolean flag = (l1.get(i).getSelectedName()).equals(l2
							.get(j).getSelectedName());
					if (!flag) {
						return false;
					}
				}

			}
		}
		return true;
	}

	private void dialogDeletePath() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("清空筛选条件");
		builder.setMessage("确认清空所有筛选条件吗？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Checked again here because the selection may have changed between opening the
				// dialog and confirming it.
				if (mCurrentFilters == null || mCurrentFilters.size() == 0
						|| !hasFilterSelected()) {
					Toast.makeText(FilterActivity.this, "没有筛选条件可以清空哦",
							Toast.LENGTH_SHORT).show();
				} else {
					for (ProductFilter filter : mCurrentFilters) {
						// Each group goes back to its "全部" entry; the empty EnId differs from the
						// null EnId that bindData gives that entry.
						filter.setSelectedName("全部");
						filter.setSelectedEnID("");
					}
					mAdapter.notifyDataSetChanged();
					mHasFilterReset = true;
					Toast.makeText(FilterActivity.this, "清空筛选条件成功",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private class FilterExpandAdapter extends BaseExpandableListAdapter {

		private List<ProductFilter> mItems;

		public FilterExpandAdapter(List<ProductFilter> item) {
			mItems = item;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {

			return mItems.get(groupPosition).getItems().get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Encodes both positions in one ID, for example group 2, child 3 gives 20003; IDs stay
			// distinct only while a group has fewer than 10000 children.
			return groupPosition * 10000 + childPosition;
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused.
			View view = getLayoutInflater().inflate(R.layout.filter_child_item,
					parent, false);
			final TextView tv = (TextView) view
					.findViewById(R.id.filter_child_item_text);
			final CheckBox cb = (CheckBox) view
					.findViewById(R.id.filter_child_item_check_box);
			String name = mItems.get(groupPosition).getItems()
					.get(childPosition).getName();
			tv.setText(name);
			// The listener is removed before setChecked, so restoring the saved state does not run
			// the selection logic below.
			cb.setOnCheckedChangeListener(null);
			if (name.equals(mItems.get(groupPosition).getSelectedName())) {
				cb.setChecked(true);
				tv.setTextColor(getResources().getColor(
						R.color.v2_home_banner_indicater_selected_color));
			} else {
				tv.setTextColor(getResources()
						.getColor(R.color.v2_gray_drak));
				cb.setChecked(false);
			}

			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Only checking does anything. Rows are unchecked when notifyDataSetChanged
					// redraws them with the new selected name.
					if (isChecked) {
						mListview.collapseGroup(groupPosition);
						ProductFilter parentFilter = mItems.get(groupPosition);
						ProductFilterItem filter = mItems.get(groupPosition)
								.getItems().get(childPosition);
						// The category group also changes mCatID, by matching the chosen name
						// against the category list; if no name matches, mCatID keeps its previous
						// value.
						if(mCategoryLevelInfoList != null &&"类别".equals(parentFilter.getName())){
							if(!"全部".equals(filter.getName())){
								for(int i = 0; i < mCategoryLevelInfoList.size(); i++){
									if(filter.getName().equals(mCategoryLevelInfoList.get(i).getCatName())){
										mCatID = mCategoryLevelInfoList.get(i).getCatID();
										break;
									}
								}
							}else{
								// 选择“全部”时使用第一个类别的catID
								mCatID = mCategoryLevelInfoList.get(0).getCatID();
							}
						}
						// The selection is written to every filter whose name matches the group's
						// name, not only to the clicked group object.
						for (ProductFilter item : mCurrentFilters) {
							if (item.getName().equals(parentFilter.getName())) {
								item.setSelectedName(filter.getName());
								item.setSelectedEnID(filter.getEnId());
							}
						}
						notifyDataSetChanged();
					}
				}
			});
			return view;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return mItems.get(groupPosition).getItems().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mItems.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return mItems.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(
					R.layout.filter_parent_item, parent, false);

			TextView tvTitle = (TextView) view
					.findViewById(R.id.filter_parent_item_title);
			TextView tvSelele = (TextView) view
					.findViewById(R.id.filter_parent_item_select_text);
			tvTitle.setText(mItems.get(groupPosition).getName());
			// The header row shows the group's current choice next to its title.
			tvSelele.setText(mItems.get(groupPosition).getSelectedName());
			return view;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * True as soon as any group's selected name is not "全部"; a null selected name also counts as a
	 * choice.
	 */
	protected boolean hasFilterSelected() {
		for (ProductFilter filter : mCurrentFilters) {
			if (!"全部".equals((filter.getSelectedName()))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// Leaving with Back reports no change, so the caller keeps its previous filters.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
}
