/*
 * Shows the filters a product list currently has applied and lets the user drop them one at a time
 * or all at once. When the user confirms, it hands the edited state back through setResult. init
 * reads four serialized lists from the launching intent and builds the "name : value" rows.
 * onItemClick and the clear branch of onClick edit data, selectedList, mFirstFilters and
 * mSecondFilters together so they stay in step. The confirm branch rebuilds mSecondFilters with
 * acrossFilterList and returns every list plus outVariety with result code 8.
 */
package com.bellelor.app.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.CustomTitleManager;
import com.bellelor.lib.entity.product.ProductFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectedFilterActivity extends SherlockActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView listview;
	private Button pbtn;
	private Button nbtn;
	private Button dbtn;
	/**
	 * Rows shown as "name : value", one per selected filter whose value is not "全部". The same list
	 * object is held by adapter, so a removal through SelectAdapter.update changes this list too.
	 */
	List<String> data;
	SelectAdapter adapter;
	private List<ProductFilter> mFirstFilters;
	private List<ProductFilter> mSecondFilters;
	/**
	 * Maps keyed "name" and "value", supplied by the caller. Entries are removed as filters are
	 * dropped, and what remains is returned as updateSelectedList.
	 */
	List<Map<String, String>> selectedList;
	/**
	 * Set when the "类别" row or every filter is cleared, and returned to the caller as the
	 * outVariety extra.
	 */
	private boolean outVariety = false;
	/**
	 * Reference filters whose item lists are copied back onto same-named first-level filters after
	 * a reset. init replaces this empty list with the "forverFirst" extra.
	 */
	private List<ProductFilter> mForverFilters = new ArrayList<ProductFilter>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CustomTitleManager customTitleManager = new CustomTitleManager(this);
		setContentView(R.layout.filter_update);
		customTitleManager.setup();
		customTitleManager.setTitle("重置筛选条件");
		Intent intent = getIntent();
		init(intent.getExtras());
	}

	private void init(Bundle extras) {
		data = new ArrayList<String>();
		// The unchecked casts assume the caller stored these lists as Serializable extras. A
		// missing key leaves the field null.
		selectedList  = (List<Map<String , String>>)extras.getSerializable("selectedList");
		mFirstFilters = (List<ProductFilter>)extras.getSerializable("firstFilters");
		mSecondFilters = (List<ProductFilter>)extras.getSerializable("secondFilters");
		mForverFilters = (List<ProductFilter>)extras.getSerializable("forverFirst");
		if(selectedList != null){
			for(int i = 0 ; i < selectedList.size() ; i++){
				String name = selectedList.get(i).get("name");
				String value = selectedList.get(i).get("value");
				// Filters still at "全部" get no row, so positions in data do not line up with
				// positions in selectedList. Later lookups therefore go by name or value, never by
				// index.
				if(!"全部".equals(value)){
					data.add(name + " : " + value);
				}
			}
		}
		pbtn = (Button) findViewById(R.id.selected_btn_p);
		nbtn = (Button) findViewById(R.id.selected_btn_n);
		dbtn = (Button) findViewById(R.id.selected_btn_d);
		pbtn.setOnClickListener(this);
		nbtn.setOnClickListener(this);
		dbtn.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.update_list);
		adapter = new SelectAdapter(data);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);

	}

	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clearing the "类别" row while second-level filters exist drops them as well: their rows,
		// their selectedList maps and their same-named entries in mFirstFilters.
		if(data.get(position).split(" : ")[0].equals("类别")){
			if(mSecondFilters!=null && mSecondFilters.size()!=0){
				List<String> second = new ArrayList<String>();
				for(int i = 0 ; i < mSecondFilters.size() ; i++){
					String name = mSecondFilters.get(i).getName();
					String value = mSecondFilters.get(i).getSelectedName();
					if(!"全部".equals(value)){
						second.add(name + " : " + value);
					}
				}
				// removeAll compares with String.equals, so the strings are built exactly as in
				// init to match the displayed rows.
				data.removeAll(second);
				for(int i = 0 ; i < mFirstFilters.size() ; i++){
					if(mFirstFilters.get(i).getName().equals("类别")){
						mFirstFilters.get(i).setSelectedName("全部");
					}
				}
				// Each map is rebuilt with the same two keys, so HashMap equality lets removeAll
				// find the caller's matching entries.
				List<Map<String , String>> removeList = new ArrayList<Map<String,String>>();
				for(ProductFilter f : mSecondFilters){
					Map<String,String> map = new HashMap<String, String>();
					map.put("name", f.getName());
					map.put("value", f.getSelectedName());
					removeList.add(map);
				}
				selectedList.removeAll(removeList);
				// The category's own map is removed separately by its name, and only the first
				// match is removed.
				for(int i = 0 ; i < selectedList.size() ; i++){
					if("类别".equals(selectedList.get(i).get("name"))){
						selectedList.remove(i);
						break;
					}
				}
				for(int j = 0 ; j < mSecondFilters.size() ; j++){
					  String name = mSecondFilters.get(j).getName();
					  for(int i = 0 ; i < mFirstFilters.size() ; i++){
						  if(mFirstFilters.get(i).getName().equals(name)){
							  mFirstFilters.remove(mFirstFilters.get(i));
						  }
					  }
				}
				
				// Each remaining first-level filter gets back the item list of the mForverFilters
				// entry with the same name.
				for(ProductFilter f : mFirstFilters){
					for(ProductFilter ff : mForverFilters){
						if(f.getName().equals(ff.getName())){
							f.setItems(ff.getItems());
						}
					}
				}
				
				adapter.update(position);
				outVariety = true;
				mSecondFilters.clear();
				return ;
			}
		}
		// For any other row, every selectedList entry whose value equals the text after " : " in
		// the clicked row is removed.
		for (int i = 0; i < selectedList.size(); i++) {
			String vaule = selectedList.get(i).get("value");
			 String onclick = data.get(position).split(" : ")[1];
			 if(onclick.equals(vaule)){
				 selectedList.remove(i);
			 }
		}
		
		// The first-level filter whose name matches the row's name part is reset to "全部".
		for (int i = 0; i < mFirstFilters.size(); i++) {
			String name = data.get(position).split(" : ")[0];
			if (mFirstFilters.get(i).getName().equals(name)) {
				mFirstFilters.get(i).setSelectedName("全部");
			}
		}
		
		adapter.update(position);
	}

	/**
	 * Renders the activity's row list directly, so an edit shows up once notifyDataSetChanged
	 * runs.
	 */
	private class SelectAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<String> data;

		public SelectAdapter(List<String> list) {
			data = list;
			inflater = LayoutInflater.from(SelectedFilterActivity.this);
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.selected_adapter, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.selected_tv);
			tv.setText(data.get(position));
			return convertView;
		}

		/**
		 * -1 clears every row, as the clear button does; any other value removes that single row.
		 * Either way the list view is told to redraw.
		 */
		public void update(int p) {
			if(p == -1){
				data.clear();
			}else{
				data.remove(p);
			}
			notifyDataSetChanged();
		}

	}

	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selected_btn_p:
			// The selected names are read before acrossFilterList runs, so updateList follows the
			// order of mFirstFilters, while mSecondFilters is rebuilt from its tail.
			Intent intent = new Intent(this, ProductListActivity.class);
			Bundle bundle = new Bundle();
			List<String> updateList = new ArrayList<String>();
			for (int i = 0; i < mFirstFilters.size(); i++) {
				updateList.add(mFirstFilters.get(i).getSelectedName());
			}
			acrossFilterList();
			bundle.putSerializable("updateList", (Serializable) updateList);
			bundle.putSerializable("updateSelectedList",(Serializable)selectedList);
			bundle.putSerializable("updateFirstList",(Serializable)mFirstFilters );
			bundle.putSerializable("updateSecondFilter",(Serializable)mSecondFilters );
			bundle.putBoolean("outVariety", outVariety);
			intent.putExtras(bundle);
			setResult(8, intent);
			finish();
			
			break;
		// Closes without calling setResult, so the caller receives none of the edits.
		case R.id.selected_btn_n:
			finish();
			
			break;
		// mSecondFilters is read by the name-based removal below and cleared only at the end;
		// clearing it first would leave its entries inside mFirstFilters.
		case R.id.selected_btn_d:
			outVariety = true ;
			adapter.update(-1);
			
			for(int j = 0 ; j < mSecondFilters.size() ; j++){
				  String name = mSecondFilters.get(j).getName();
				  for(int i = 0 ; i < mFirstFilters.size() ; i++){
					  if(mFirstFilters.get(i).getName().equals(name)){
						  mFirstFilters.remove(mFirstFilters.get(i));
					  }
				  }
			}
			
			for(int i = 0 ; i < mFirstFilters.size() ; i++){
				mFirstFilters.get(i).setSelectedName("全部");
			}
			
			
			for(ProductFilter f : mFirstFilters){
				for(ProductFilter ff : mForverFilters){
					if(f.getName().equals(ff.getName())){
						f.setItems(ff.getItems());
					}
				}
			}
			selectedList.clear();
			mSecondFilters.clear();
			break;

		default:
			break;
		}
	}

	/**
	 * Refills mSecondFilters with the same number of entries, taken from the end of mFirstFilters
	 * in reverse order. Example: with five first-level and two second-level filters, the result is
	 * first[4] then first[3].
	 */
	private void acrossFilterList(){
		int size = mFirstFilters.size();
		int secondSize = mSecondFilters.size();
		mSecondFilters.clear();
		for(int i = 0,k = 1 ; i < secondSize ; i++,k++){
			mSecondFilters.add(mFirstFilters.get(size - k));
		}
	}
}
