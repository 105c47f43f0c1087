/*
 * Lists previously viewed products, loaded once in onCreate from BrowseHistoryManager into
 * mHistoryRecords. The adapter reads that shared list for its count, its items and each cell.
 * Tapping a row opens the product detail screen with that record. The action bar's delete-all item
 * clears the list and the stored history. setEmptyHistoryContent then swaps the empty layout in
 * place of the list.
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
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.BrowseHistoryManager;
import com.bellelor.lib.entity.product.HistoryRecord;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;

import java.util.List;

public class BrowseHistoryActivity extends BaseActivity implements
    AdapterView.OnItemClickListener {
  private ListView mListView;
  private BrowseHistoryAdapter mAdapter;
  private BrowseHistoryManager mBrowseHistoryManager;
  /**
   * Shared by the adapter and the delete-all path; it is emptied in place, so the adapter keeps
   * the same list object.
   */
  private List<HistoryRecord> mHistoryRecords;

  public static int MSG_BROWSE_LIST_DELETE = 0x01;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mBrowseHistoryManager = new BrowseHistoryManager(BrowseHistoryActivity.this);
    // Loaded before the layout; setEmptyHistoryContent needs both this list and mListView, so it
    // runs after the adapter is set.
    mHistoryRecords=getHistoryRecordList();
    setContentView(R.layout.browse_history);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowCustomEnabled(true);
    getSupportActionBar().setTitle("浏览历史");
    mListView = (ListView)findViewById(R.id.browse_history_list);
    mAdapter = new BrowseHistoryAdapter(BrowseHistoryActivity.this);
    mListView.setAdapter(mAdapter);
    mListView.setOnItemClickListener(this);
    setEmptyHistoryContent();

    OMUtil.trackState(	
    	getString(R.string.om_state_browse_history),
    	getString(R.string.om_page_type_other),
    	getString(R.string.om_page_type_other),
    	"",
    	"",
    	null);
  }
  
  /**
   * Zero records shows the empty layout and hides the list; otherwise the reverse.
   */
  private void setEmptyHistoryContent() {
    LinearLayout emptyLayout = (LinearLayout)findViewById(R.id.browse_history_empty);
    if(mHistoryRecords.size() == 0) {
      emptyLayout.setVisibility(View.VISIBLE);
      mListView.setVisibility(View.GONE);
    }else {
      emptyLayout.setVisibility(View.GONE);
      mListView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parnt, View v,
      final int position, long id) {
    if(mAdapter.getItem(position)!=null){
      // The record itself is passed as the extra under the product base-info key, so the detail
      // screen opens from the stored history data.
      IntentUtil.deliverToNextActivity(BrowseHistoryActivity.this,ProductDetailActivity.class,"com.bellelor.app.activity.product.baseinfo",(HistoryRecord)mAdapter.getItem(position));
      UMengEventUtil.addEvent(BrowseHistoryActivity.this, R.string.event_id_view_product_detail, R.string.event_key_from, R.string.event_value_history);
    }
  }

  private List<HistoryRecord> getHistoryRecordList() {
    List<HistoryRecord> historyRecordList = mBrowseHistoryManager.getHistoryRecordList();
    return historyRecordList;
  }

  private static class ViewHolderBrowseHistoryInfoCell {
    ImageView imageview;
    TextView txtTitle;
    TextView price;
  }

  private class BrowseHistoryAdapter extends BaseAdapter{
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
      // Row ids are not used; clicks resolve items by position.
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // A recycled view is reused only if it carries a holder tag; an untagged view is re-inflated
      // and given a new holder.
      if (convertView == null
          || ( convertView != null && convertView.getTag() == null)) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.browse_history_list_cell, null);
        
        ViewHolderBrowseHistoryInfoCell  mHolder=new ViewHolderBrowseHistoryInfoCell();
          mHolder.imageview= (ImageView) convertView
              .findViewById(R.id.browse_history_singleitem_image);
          mHolder.txtTitle=(TextView)convertView
              .findViewById(R.id.browse_history_singleitem_title);
          mHolder.price=(TextView)convertView.findViewById(R.id.browse_history_singleitem_price_txt);
          convertView.setTag(mHolder);
      }
      
      fillControllerData((ViewHolderBrowseHistoryInfoCell) convertView.getTag(), position);
      
      return convertView;
    }
    
    private void fillControllerData(final ViewHolderBrowseHistoryInfoCell holder, int position) {
      // Does nothing when the list is empty.
      if(mHistoryRecords.size()!=0&&mHistoryRecords.size()>0){
        HistoryRecord historyRecord = mHistoryRecords.get(position);
        if (historyRecord.getImageUrl() != null) {
          // Requests the image at size 125 through ImageUrlUtil; a null URL clears the image so a
          // recycled cell does not keep the previous product's picture.
          String imageUrl = ImageUrlUtil.getImageUrl(historyRecord.getImageUrl(), 125);
          ImageLoaderUtil.displayImage(imageUrl, holder.imageview);
        } else {
          holder.imageview.setImageDrawable(null);
        }
        holder.txtTitle.setText(historyRecord.getTitle());
        // StringUtil formats the record's current price for display.
        holder.price.setText(StringUtil.priceToString(historyRecord.getPriceInfo().getCurrentPrice()));
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Item id 0x1007, always shown in the action bar; with no records, tapping only shows a toast.
    menu.add(0, 0x1007, 0, "全部删除")
        .setIcon(R.drawable.ic_menu_trash)
        .setOnMenuItemClickListener(
            new MenuItem.OnMenuItemClickListener() {

              @Override
              public boolean onMenuItemClick(MenuItem item) {
                if (mHistoryRecords.size() != 0) {
                  dialogDeleteAll();
                } else {
                  Toast.makeText(BrowseHistoryActivity.this,"没有可以删除的浏览记录",Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the tap unconsumed, so it continues on to
                // onOptionsItemSelected.
                return false;
              }

            }).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return true;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
     switch (item.getItemId()) {
          // The up button finishes the screen; false is returned for every item.
          case android.R.id.home:
            finish();   
          break;
                }
      return false;
  }
  

  /**
   * Runs immediately on tap: it clears the in-memory list first, then the stored history, then
   * switches to the empty layout.
   */
  private void dialogDeleteAll() {
    mHistoryRecords.clear();
    mBrowseHistoryManager.emptyHistory();
    setEmptyHistoryContent();
  }

}
