/*
 * Lets the user edit product-list filters and returns the changes to the caller. The incoming
 * extras carry a category ID, first- and second-level filter lists, a backup copy of the
 * first-level list and the category levels. Each first-level filter is shown as a name/value row;
 * the FilterAdapter's data is the very list mListForAdapter. Tapping a row opens ItemsActivity for
 * a result, and onActivityResult writes the chosen value back into the filter objects and the
 * rows. Confirming returns result code 5 with the updated lists. Clearing restores the first-level
 * filters from the backup after a dialog.
 */
package com.bellelor.app.activity.product;

import android.app.AlertDialog;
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

import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.app.ui.adapters.CatFilterAdapter;
import com.bellelor.lib.entity.product.CategoryLevelInfo;
import com.bellelor.lib.entity.product.ProductFilter;
import com.bellelor.lib.util.DisplayUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterCategoryActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private ListView mListview;
	/**
	 * Bundle key under which the tapped filter's options are passed to ItemsActivity.
	 */
	private String FILTER_KEY = "filter_key";
	private FilterAdapter mAdapter;
	private List<ProductFilter> mFirstFilters;
	
	/**
	 * Static, so the 10dp-to-pixel conversion in FilterAdapter runs only once per process.
	 */
	private static int padding = 0;
	
	private List<ProductFilter> mSecondFilters = new ArrayList<ProductFilter>();
	private List<String> mItemNameList = new ArrayList<String>();
	/**
	 * Row data for the list. It is the same object as mAdapter.data, so changes made through
	 * either name show up in both.
	 */
	private List<Map<String, String>> mListForAdapter = new ArrayList<Map<String, String>>();
	private List<String> mSelectedNameList = new ArrayList<String>();
	private Intent mIntent;
	/**
	 * Value TextView of the row tapped last, updated directly when its result comes back.
	 */
	private TextView mValueTemp;
	private int mCatID;
	
	private List<Map<String,String>> mSelectedItemList = new ArrayList<Map<String,String>>(); 
	private List<Map<String,String>> addMore = new ArrayList<Map<String,String>>();
	private List<Map<String,String>> add  = new ArrayList<Map<String,String>>();
	private List<CategoryLevelInfo> mCategoryLevelInfoList = null;
	/**
	 * Set by onItemClick for rows in the second-level tail and cleared in onActivityResult, so it
	 * covers only one result.
	 */
	private boolean mFirstSelect = false;
	/**
	 * Makes the second-level rows get removed from the adapter only on the first category "全部"
	 * result.
	 */
	private boolean mFirstUpdate = true;
	private boolean mIsFiltersEmpty;//点击确定默认为有筛选的
	private List<ProductFilter> mTmpFirstFilters;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_category2);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setTitle("筛选");
		mIntent = getIntent();
		initUI(mIntent.getExtras());
		// Read after initUI. Only onActivityResult uses it, to resolve a category name to its ID.
		mCategoryLevelInfoList = (List<CategoryLevelInfo>) mIntent.getSerializableExtra("categoryLevelInfoList");
		sendTechnicalProper();
	}
	
	
	
	private void sendTechnicalProper() {
		TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Http");
		techTag.setPageID("ADProductFilter");
		techTag.setCategoryID("ADSearch");
		techTag.sendTagRequest();
	}



	private void initUI(Bundle data) {
		
		// Resets static selection state kept in CatFilterAdapter and ItemsActivity, so earlier
		// selections are not shown on this screen.
		CatFilterAdapter.varietyPo = -1;
		CatFilterAdapter.pricePo = -1;
		CatFilterAdapter.salesPo = -1;
		CatFilterAdapter.labelPo = -1;
		ItemsActivity.view = null;
		
		// getInt yields 0 if the key is absent.
		mCatID = data.getInt("catID");
		
		mSecondFilters = (List<ProductFilter>) data.getSerializable("secondFilters");
		// Falls back to an empty list, so the size() calls and loops in onItemClick and
		// onActivityResult work.
		if (mSecondFilters == null) {
			mSecondFilters = new ArrayList<ProductFilter>();	
		}
		mFirstFilters = (List<ProductFilter>) data.getSerializable("firstFilters");
		/************	将第一次跳转进来时的List备份，方便清空时设置初始值	***********/
		mTmpFirstFilters = (List<ProductFilter>) mIntent.getExtras().getSerializable("tmpFirstFilters");
		
		if (mFirstFilters != null) {
			// One row per first-level filter: its name and its currently selected option name.
			for (ProductFilter f : mFirstFilters) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", f.getName());
				map.put("value", f.getSelectedName());
				mListForAdapter.add(map);
			}
		}
	
		

		mListview = (ListView) findViewById(R.id.filter_category_list);
		mListview.setOnItemClickListener(this);
		mAdapter = new FilterAdapter(mListForAdapter);
		mListview.setAdapter(mAdapter);
		mListview.setVerticalScrollBarEnabled(false);

	}

	/**
	 * Appends one name/value map to mSelectedItemList for each entry of mFirstFilters, taken from
	 * the filters themselves.
	 */
	private void encaseFilterName(List<String> nameList,List<String> valueList){
		for (int j = 0; j < mFirstFilters.size(); j++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", mFirstFilters.get(j).getName());
			map.put("value", mFirstFilters.get(j).getSelectedName());
			mSelectedItemList.add(map);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 0 means the picker returned without a choice; only the pending
		// second-level flag is cleared.
		if (resultCode == RESULT_CANCELED) {
			mFirstSelect = false;
		}else {
			//得到值，根据值的不同，从而进行不同的操作--》已经拿到了数据
			String name = (String) data.getExtras().get("filter_name");
			String title = (String) data.getExtras().get("filter_title");
			
			// For the category filter, mCatID becomes the ID of the first category level whose
			// name matches. It stays as it was if none matches.
			if ("类别".equals(title)) {//点的是类别
				for (int i = 0; i < mCategoryLevelInfoList.size(); i++) {//从所有的第一级类别里面拿到当前选择的类别信息
					if (name.equals(mCategoryLevelInfoList.get(i).getCatName())) {
						mCatID = mCategoryLevelInfoList.get(i).getCatID();
						break;
					}
				}
			}
			// Choosing "全部" for the category drops the second-level filters, both from the rows
			// and from mFirstFilters.
			if (title.equals("类别") && name.equals("全部")) {
				if (mFirstUpdate) {
					List<Map<String,String>> initList = new ArrayList<Map<String,String>>();
					for (ProductFilter f : mSecondFilters)
					{
						Map<String,String> map = new HashMap<String, String>();
						map.put("name", f.getName());
						map.put("value", f.getSelectedName());
						initList.add(map);
					}
					// removeAll compares HashMaps by their entries, so a row is removed only if
					// both its name and its value match a second filter.
					mAdapter.removeSource(initList);
					mFirstUpdate = false;
				}
				/************开始清除二级  -- 将第一级Filters里面包含name与二级的相同的都删掉************/
				
				for (int j = 0; j < mSecondFilters.size(); j++) {
					String n = mSecondFilters.get(j).getName();
					for (int k = 0; k < mFirstFilters.size(); k++) {
						// Removes every first-level filter whose name equals a second-level
						// filter's name.
						if (mFirstFilters.get(k).getName().equals(n)) {
							mFirstFilters.remove(mFirstFilters.get(k));
						}
					}
				}
				mAdapter.removeSource(this.add);
				mAdapter.removeSource(addMore);
			}
			
			// The tapped row was in the second-level tail, so the matching second-level filter
			// also gets the chosen option.
			if (mFirstSelect) {
				//把当前选择的名称赋值给SecondFilter
				List<String> secondNames = new ArrayList<String>();
				for (ProductFilter f : mSecondFilters)
				{
					secondNames.add(f.getName());
				}
				for (int k = 0; k < mSecondFilters.size(); k++) {
					String secondName = mSecondFilters.get(k).getName();
					if (secondName.equals(title)) {
						mSecondFilters.get(k).setSelectedName(name);
					}
				}
				mFirstSelect = false;
			}

			//这个是在每次点击时都要执行的修改
			if (mValueTemp != null) {
				// Updates the visible row at once. The data loop below keeps the value when the
				// row is bound again.
				mValueTemp.setText(name);
			}
			for (ProductFilter f : mFirstFilters)
			{
				String n = f.getName();
				if (n.equals(title)) {
					// Every first-level filter named like the title takes the chosen option.
					f.setSelectedName(name);
				}
			}
			//更新ADAPTER的数据集合
			for (int i = 0; i < mAdapter.data.size(); i++) {
				//如果要修改的Item名称与此次点击的相同
				if (mAdapter.data.get(i).get("name").equals(title)) {
					// Writes into the shared mListForAdapter rows, since mAdapter.data is that
					// list.
					mAdapter.data.get(i).put("value", name);
				}
			}
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{

		
		// The last mSecondFilters.size() rows count as second-level filters. For example, with 6
		// first and 2 second filters, positions 4 and 5 set the flag.
		if (position >= mFirstFilters.size() - mSecondFilters.size()) {
			mFirstSelect = true;
		}
			
		
		mValueTemp = (TextView) view.findViewById(R.id.filter_category_value);
		TextView name = (TextView)  view.findViewById(R.id.filter_category_name);
		
		mItemNameList.add(name.getText().toString());
		
		//category跳到选择示例页时用的方式
		Intent intent = new Intent(this, ItemsActivity.class);
		Bundle bundle = new Bundle();
		// The row position indexes mFirstFilters directly, so rows must stay in the same order as
		// that list.
		bundle.putSerializable(FILTER_KEY, (Serializable) this.mFirstFilters.get(position).getItems());
		bundle.putString("filter_name", this.mFirstFilters.get(position).getName());
		bundle.putString("filter_value", this.mFirstFilters.get(position).getSelectedName());
		bundle.putSerializable("itemNameList", (Serializable) this.mListForAdapter);
		
		intent.putExtras(bundle);
		// The position is the request code, but onActivityResult finds the filter by its title
		// instead.
		this.startActivityForResult(intent, position);
	}
	
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		// onOptionsItemSelected tells these items apart by comparing titles, so the strings must
		// match exactly.
		menu.add("确定").setIcon(R.drawable.ic_menu_ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add("清空筛选条件").setIcon(R.drawable.ic_menu_reset).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==android.R.id.home)
		{
			finish();
		}
		else if(item.getTitle().equals("确定")){
			// With no first-level filters, the activity closes without setting a result.
			if(mFirstFilters != null)
			{
				//将一级名称循环放入selected中
				for (int i = 0; i < mFirstFilters.size(); i++) {
					mSelectedNameList.add(mFirstFilters.get(i).getSelectedName());
				}
				List<String> linshi = new ArrayList<String>();
				for (int i = 0; i < mFirstFilters.size(); i++) {
					linshi.add(mFirstFilters.get(i).getSelectedName());
				}
				String isFilter = "fromfilter";
				encaseFilterName(mItemNameList,linshi);
				//首先创建一个意图让他回到prolist				
				Intent positeIntent =new Intent(this,ProductListActivity.class); 
				
				// isreset is true when every selected option still equals the backup, meaning no
				// filter is active.
				mIsFiltersEmpty = isFilterEmpty();
				//放置参数
				Bundle b = new Bundle();
				b.putSerializable("selectItemList", (Serializable) this.mSelectedNameList);
				b.putSerializable("updateFirst", (Serializable) this.mFirstFilters);
				b.putSerializable("selectedList", (Serializable) this.mSelectedItemList);
				b.putSerializable("secondFilters", (Serializable) this.mSecondFilters);
				b.putInt("catID", mCatID);
				b.putBoolean("isreset", mIsFiltersEmpty);
				b.putString("fromfilter",isFilter);
				
				positeIntent.putExtras(b);
				
				// Result code 5 is what the caller receives with the updated filters and catID.
				this.setResult(5, positeIntent);
				finish();
				return false;
			} else {
				finish();
			}
		} else if(item.getTitle().equals("清空筛选条件")){
			if(isFilterEmpty()){
				Toast.makeText(FilterCategoryActivity.this, "没有筛选条件可以清空哦", Toast.LENGTH_SHORT).show();
			}else{
				dialogDeletePath();
			}
			
		}  
		return false;
	}
	
	private void dialogDeletePath() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("清空筛选条件");
		builder.setMessage("确认清空所有筛选条件吗？");

		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				isFilterEmpty();
				Log.i("sly","isFilterEmpty();"  + isFilterEmpty());
				// No list, an empty list, or selections equal to the backup mean there is nothing
				// to clear.
				if (mFirstFilters == null || mFirstFilters.size() == 0 || isFilterEmpty()) {
					Toast.makeText(FilterCategoryActivity.this, "没有筛选条件可以清空哦", Toast.LENGTH_SHORT).show();
				}else{
					mFirstFilters.clear();			
					// The first-level filters are replaced by the backup list stored in the intent
					// extras.
					mFirstFilters = copyFilters((List<ProductFilter>) mIntent.getExtras().getSerializable("tmpFirstFilters"));
					if (mFirstFilters!=null&&mFirstFilters.size()>0) {
						// The rows are refilled in the same list object the adapter holds, so
						// notifyDataSetChanged shows them.
						mListForAdapter.clear();
						for (ProductFilter f : mFirstFilters) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", f.getName());
							map.put("value", f.getSelectedName());
							mListForAdapter.add(map);
						}
						mAdapter.notifyDataSetChanged();
					}
					mIsFiltersEmpty = true;
					Toast.makeText(FilterCategoryActivity.this, "清空筛选条件成功", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		builder.create().show();
	}
	
	/**
	 * Walks the backup from the end and compares each selected name with mFirstFilters at the same
	 * index. For example, backup ["全部","全部"] against current ["全部","100-200"] differs at index 1
	 * and gives false. If either list is null the result is true, and if mFirstFilters is shorter
	 * than the backup the result is false.
	 */
	private boolean isFilterEmpty(){
		if (mFirstFilters != null && mTmpFirstFilters != null) {
			if (mFirstFilters.size() < mTmpFirstFilters.size()) {
				return false;
			}
			for (int i = mTmpFirstFilters.size() - 1; i >= 0; i--) {
				if (!mTmpFirstFilters.get(i).getSelectedName().equals(mFirstFilters.get(i).getSelectedName())) {
					Log.i("sly", "isFilterEmpty()--false");
					return false;
				}
			}
		}
		
		return true;
	}

	@SuppressWarnings("unchecked")
	private List<ProductFilter> copyFilters(List<ProductFilter> src) {
		if (src == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject((Serializable) src);
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
			return (List<ProductFilter>) in.readObject();
		} catch (Exception e) {
			return src;
		}
	}

	private class FilterAdapter extends BaseAdapter{
		private List<Map<String,String>> data;
		private LayoutInflater inflater;
		
		/**
		 * Removes rows equal by map entries to those given, then redraws the list.
		 */
		public void removeSource(List<Map<String,String>> list){
			data.removeAll(list);
			notifyDataSetChanged();
		}
		public FilterAdapter(List<Map<String,String>> data) 
		{
			this.data = data;
			inflater = LayoutInflater.from(FilterCategoryActivity.this);
			if (padding == 0) {
				padding = DisplayUtil.getPxByDp(FilterCategoryActivity.this, 10);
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
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Reuses a recycled row view when one is offered and inflates a new one only when none
			// is.
			if (convertView == null) 
				convertView = inflater.inflate(R.layout.filter_category_adapter, null);
			View view = convertView;
			
			TextView name = (TextView)  convertView.findViewById(R.id.filter_category_name);
			TextView value = (TextView)  convertView.findViewById(R.id.filter_category_value);
			
			name.setText(data.get(position).get("name"));
			value.setText(data.get(position).get("value"));
			// The color and visibility are set on every bind, so a reused view always shows the
			// same style.
			name.setTextColor(Color.BLACK);
			value.setVisibility(View.VISIBLE);
			return view;
		}
	}

}
