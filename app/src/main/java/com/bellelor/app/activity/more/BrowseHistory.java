/*
 * Shows the stored browsing history as a list and lets the user open, multi-select or delete
 * entries. Records are loaded once from BrowseHistoryManager into mHistoryRecords, which backs the
 * adapter and is edited in place on deletion. A tap opens the product page. A long press starts an
 * action mode in which taps toggle records in mSelectedItems, and the adapter paints the selected
 * rows orange. The action mode's delete button removes the selected records and the menu's trash
 * item removes all of them; both then switch between the list and the empty layout.
 */
package com.bellelor.app.activity.more;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.BrowseHistoryManager;
import com.bellelor.lib.entity.product.HistoryRecord;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BrowseHistory extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	public static int MSG_BROWSE_LIST_DELETE = 1;

	private BrowseHistoryAdapter mAdapter;
	private ListView mListView;
	private ActionMode mActionMode;
	/**
	 * Records picked while the action mode is open; cleared whenever that mode is destroyed.
	 */
	private List<HistoryRecord> mSelectedItems = new ArrayList<HistoryRecord>();
	/**
	 * Backing list read by the adapter; deletions remove from this list directly, so the adapter
	 * sees them on the next refresh.
	 */
	private List<HistoryRecord> mHistoryRecords;
	/**
	 * True from the first long press until the action mode is destroyed; decides whether a tap
	 * toggles selection or opens the product.
	 */
	private boolean mIsItemSelected = false;
	private BrowseHistoryManager mBrowseHistoryManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The manager must exist before getHistoryRecordList reads from it, and the records must
		// be loaded before the adapter and setEmptyHistoryContent use them.
		mBrowseHistoryManager = new BrowseHistoryManager(this);
		mHistoryRecords = getHistoryRecordList();
		setContentView(R.layout.browse_history);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setTitle("浏览历史");

		mListView = (ListView) findViewById(R.id.browse_history_list);

		mAdapter = new BrowseHistoryAdapter(this);

		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		setEmptyHistoryContent();

		sendTechnicalViewHistory();
	}

	/**
	 * Shows either the list or the empty layout, never both, depending on whether any records
	 * remain.
	 */
	private void setEmptyHistoryContent() {
		LinearLayout emptyLayout = (LinearLayout) findViewById(R.id.browse_history_empty);
		if (mHistoryRecords.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mAdapter.getItem(position) == null)
			return;
		if (mIsItemSelected) {
			// equalsHistoryRecord is true when the record is not selected yet, so this branch adds
			// it and the else branch removes it.
			if (equalsHistoryRecord(position)) {
				mSelectedItems.add((HistoryRecord) mListView.getAdapter()
						.getItem(position)); // 添加到被选择的集合
			} else {
				mSelectedItems.remove((HistoryRecord) mListView.getAdapter()
						.getItem(position));
				// Deselecting the last record closes the action mode, whose destroy callback
				// resets the selection state; the return skips retitling a finished mode.
				if (mSelectedItems.isEmpty()) {
					mActionMode.finish();
					return;
				}
			}

			// The title shows the selection count, e.g. three picked records give 选中3个;
			// notifyDataSetChanged repaints the row highlights.
			mActionMode.setTitle("选中" + mSelectedItems.size() + "个");
			mActionMode.invalidate();
			mAdapter.notifyDataSetChanged();
		} else {
			Class<ProductDetailActivity> c = ProductDetailActivity.class;
			HistoryRecord historyRecord = (HistoryRecord) mAdapter.getItem(position);

			// Hands the tapped record to ProductDetailActivity under this key.
			IntentUtil.deliverToNextActivity(
					this,
					c,
					"com.bellelor.app.activity.product.baseinfo",
					historyRecord);

		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (mListView.getAdapter().getItem(position) == null)
			return true;
		// An unselected record starts the action mode and becomes a selection; an already selected
		// one is deselected instead.
		if (equalsHistoryRecord(position)) {
			// The title calls below use mActionMode, which onCreateActionMode stores, so they
			// depend on that callback having run by now.
			startActionMode(new AnActionModeOfEpicProportions());
			mIsItemSelected = true;
			mSelectedItems.add((HistoryRecord) mListView.getAdapter().getItem(position));

			mActionMode.setTitle("选中" + mSelectedItems.size() + "个");
			mActionMode.invalidate();
			mAdapter.notifyDataSetChanged();
		} else {
			mSelectedItems.remove((HistoryRecord) mListView.getAdapter()
					.getItem(position));
			if (mSelectedItems.isEmpty())
				mActionMode.finish();
			mAdapter.notifyDataSetChanged();
		}
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	/**
	 * Returns true when the record at position is not in mSelectedItems, matched with equals; with
	 * nothing selected it is always true.
	 */
	private boolean equalsHistoryRecord(int position) {
		boolean bool = true;
		for (HistoryRecord h : mSelectedItems) {
			if (h.equals((HistoryRecord) mListView.getAdapter().getItem(position))) {
				bool = false;
				break;
			}
		}
		return bool;
	}

	private List<HistoryRecord> getHistoryRecordList() {
		return mBrowseHistoryManager.getHistoryRecordList();
	}

	private class BrowseHistoryAdapter extends BaseAdapter {
		private Context mContext;

		public BrowseHistoryAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return mHistoryRecords.size();
		}

		@Override
		public Object getItem(int position) {
			return mHistoryRecords.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are not used; every row reports 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderBrowseHistoryInfoCell holder = null;
			// Reuses the recycled row's holder when present, otherwise inflates the cell and
			// caches its views in a new holder.
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolderBrowseHistoryInfoCell) convertView.getTag();
			} else {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.browse_history_list_cell, null);
				holder = new ViewHolderBrowseHistoryInfoCell();
				holder.layout = (RelativeLayout) convertView
						.findViewById(R.id.browse_history_layout_item);
				holder.imageview = (ImageView) convertView
						.findViewById(R.id.browse_history_singleitem_image);
				holder.txtTitle = (TextView) convertView
						.findViewById(R.id.browse_history_singleitem_title);
				holder.price = (TextView) convertView
						.findViewById(R.id.browse_history_singleitem_price_txt);
				convertView.setTag(holder);
			}
			fillControllerData(holder, position);
			return convertView;
		}

		private void fillControllerData(ViewHolderBrowseHistoryInfoCell holder,
				int position) {
			// Reset to white first because a recycled row may still carry the orange of a
			// previously selected record.
			holder.layout.setBackgroundColor(getResources().getColor(R.color.white));
			HistoryRecord selectedHistoryRecord = (HistoryRecord)
					mAdapter.getItem(position);
			for (HistoryRecord historyRecord : mSelectedItems) {
				if (historyRecord.equals(selectedHistoryRecord)) {
					holder.layout.setBackgroundColor(
							getResources().getColor(R.color.orange18)
							);
					break;
				}
			}
			if (mHistoryRecords.size() != 0 && mHistoryRecords.size() > 0) {
				HistoryRecord record = mHistoryRecords.get(position);
				// A record without an image clears the drawable so a recycled row does not keep
				// another product's picture.
				if (record.getImageUrl() != null) {

					String url = ImageUrlUtil.getImageUrl(record.getImageUrl(), 80);
					ImageLoaderUtil.displayImage(url, holder.imageview);

				} else {
					holder.imageview.setImageDrawable(null);
				}
				holder.txtTitle.setText(record.getTitle());
				holder.price.setText(StringUtil
						.priceToString(record.getPrice().getCurrentPrice()));
			}
		}
	}

	private static class ViewHolderBrowseHistoryInfoCell {
		RelativeLayout layout;
		ImageView imageview;
		TextView txtTitle;
		TextView price;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("全部删除").setIcon(R.drawable.ic_menu_trash)
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// Deletes only when records exist; otherwise a toast reports there is
						// nothing to delete.
						if (mHistoryRecords.size() != 0) {
							dialogDeleteAll();
						} else {
							Toast.makeText(BrowseHistory.this, "没有可以删除的浏览记录",
									Toast.LENGTH_SHORT).show();
						}
						return false;
					}
				})
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Up navigation sends a tag and closes the screen; other items fall through and return
		// false.
		if (itemId == android.R.id.home) {
			sendTechnicalCloseViewHistory();
			finish();
		}
		return false;
	}

	private void dialogDeleteAll() {
		// The count is read before clearing because getCount reads mHistoryRecords, e.g. 5 records
		// give 已删除5条记录. No adapter refresh is done; setEmptyHistoryContent hides the list once it
		// is empty.
		int count = mAdapter.getCount();
		mHistoryRecords.clear();
		mBrowseHistoryManager.emptyHistory();
		setEmptyHistoryContent();
		sendTechnicalCleanSearchHistory();
		Toast.makeText(this, "已删除" + count + "条记录", Toast.LENGTH_SHORT).show();
	}

	private void dialogDeletePath(ActionMode mode) {
		// The size is captured first because finishing the action mode runs onDestroyActionMode,
		// which clears mSelectedItems.
		int size = mSelectedItems.size();
		BrowseHistoryManager bhm = new BrowseHistoryManager(BrowseHistory.this);
		for (HistoryRecord historyRecord : mSelectedItems) {
			// Each record is deleted from storage by its code and from the shown list by equals.
			bhm.deleteProduct(historyRecord.getCode());
			mHistoryRecords.remove(historyRecord);
		}
		mActionMode.finish();

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAdapter.notifyDataSetChanged();
			}
		});
		// If every record was deleted this switches to the empty layout.
		setEmptyHistoryContent();
		Toast.makeText(BrowseHistory.this, "已删除" + size + "条记录", Toast.LENGTH_SHORT).show();
	}

	private final class AnActionModeOfEpicProportions implements ActionMode.Callback {
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			// Stores the mode so the activity can retitle and finish it; menu.add(title) gives the
			// delete item id 0.
			mActionMode = mode;
			menu.add("删除").setIcon(R.drawable.ic_menu_trash)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return false;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Runs however the mode ends (emptied, deleted or dismissed), so selection state and
			// highlights are reset in one place.
			mSelectedItems.clear();
			mAdapter.notifyDataSetChanged();
			mIsItemSelected = false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			// Id 0 matches the delete item added in onCreateActionMode.
			if (item.getItemId() == 0) {
				dialogDeletePath(mode);
			}
			return false;
		}
	}

	/**
	 * Reports opening the history page by sending an Http tag with page and category ids.
	 */
	private void sendTechnicalViewHistory() {
		TechnicalPropertiesTag tag = new TechnicalPropertiesTag("Http");
		tag.setPageID("ADViewHistory");
		tag.setCategoryID("ADSetting");
		tag.sendTagRequest();
	}

	private void sendTechnicalCloseViewHistory() {
		TechnicalPropertiesTag tag = new TechnicalPropertiesTag("Http");
		tag.setPageID("ADCleanSearchHistory");
		tag.setCategoryID("ADSetting");
		tag.sendTagRequest();
	}

	private void sendTechnicalCleanSearchHistory() {
		TechnicalPropertiesTag tag = new TechnicalPropertiesTag("Http");
		tag.setPageID("ADCleanSearchHistory");
		tag.setCategoryID("ADSetting");
		tag.sendTagRequest();
	}

}
