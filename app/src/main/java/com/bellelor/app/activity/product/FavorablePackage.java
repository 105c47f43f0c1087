/*
 * Shows the package deals of a product received in the launching intent as a list, with a cart
 * button and badge in the action bar. Tapping a product row opens that product's detail page.
 * Tapping any other row rebuilds the list and scrolls to the start of its group. A long press
 * highlights one group and opens a contextual action bar whose single action adds every item of
 * that group to the cart. The fields adapter, actionMode and nowPosition are shared between the
 * click handlers and the action-mode callback. Every adapter gets mHandler, so a message with what
 * equal to MSG_INVILIDATE_MENU_GET redraws the cart badge.
 */
package com.bellelor.app.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.cart.MyCartActivity;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.app.ui.adapters.FavorablePackageAdapter;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.Cart;
import com.bellelor.lib.entity.product.PackageContentInfo;
import com.bellelor.lib.entity.product.PackageItemInfo;
import com.bellelor.lib.entity.product.ProductDetailsInfo;

import java.util.List;

public class FavorablePackage extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * A handler message with this what value makes the activity rebuild its options menu, which
	 * refreshes the cart count shown in the badge.
	 */
	public static final int MSG_INVILIDATE_MENU_GET = 1;
	
	private ProductDetailsInfo detailInfo; 
	private List<PackageContentInfo> packageContentInfos;
	private FavorablePackageAdapter adapter;
	private ListView listview;
	
	/**
	 * Non-null while a contextual bar has been started. It is finished before a new one starts and
	 * when a non-product row is tapped.
	 */
	private ActionMode actionMode;
	
	/** 当前长按的条目 */
	private int nowPosition;
	/**
	 * Created in onCreate before any adapter exists, because every FavorablePackageAdapter is
	 * given this handler.
	 */
	private Handler mHandler;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorablepackage_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("优惠套餐");
		// Created on the UI thread, so messages are handled there and invalidateOptionsMenu can
		// touch the action bar; the refresh reruns onPrepareOptionsMenu.
		mHandler = new Handler(){
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if (msg.what == MSG_INVILIDATE_MENU_GET) {
					invalidateOptionsMenu();
				}
			}
		};
		// The extras must hold a ProductDetailsInfo under this key. A missing bundle or value
		// would throw before the list is built.
		Bundle b = getIntent().getExtras();
		detailInfo = (ProductDetailsInfo) b.getSerializable("com.bellelor.app.activity.product.baseinfo");
		// With no package content, no adapter is set and packageContentInfos stays null, which
		// onItemClick checks for.
		if (detailInfo.getPackageContentInfo() != null && detailInfo.getPackageContentInfo().size() > 0) {
			this.packageContentInfos = detailInfo.getPackageContentInfo();
			initListview();
		}
		sendTechnicalPropertiesTag();
	}

	private void sendTechnicalPropertiesTag() {
		TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Http");
		techTag.setPageID("ADProductPackage");
		techTag.setCategoryID("ADProductView");
		techTag.sendTagRequest();
	}

	

	private void initListview()
	{
		listview = (ListView) findViewById(R.id.favorablepackage_list);
		// Passing null as the selected group means no group is highlighted.
		adapter = new FavorablePackageAdapter(this,this.packageContentInfos,null,mHandler);
		listview.setOnItemClickListener(this);
		listview.setOnItemLongClickListener(new mOnItemLongClickListener());
		
		listview.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position,
			long id) {
		if (packageContentInfos == null || packageContentInfos.size() <= 0) {
			return;
		}
		//判断item类型，如果是商品条目，那么跳转到PD页面，否则就只做列表的更新与滚动
		FavorablePackageAdapter adap = (FavorablePackageAdapter) parentView.getAdapter();
		// View type 1 is a product row. The adapter maps the absolute list position to a package
		// index (getIndexNumber), then to the row within that package (getRowIndex), to find the
		// item code.
		if (adap.getItemViewType(position) == FavorablePackageAdapter.FAVORABLE_PACKAGE_ITEM) {
			//从套餐列表里面拿出ID
			Class<ProductDetailActivity> PD = ProductDetailActivity.class;
			
			//拿到itemNumber
			int index = adap.getIndexNumber(position);
			int rowindex = adap.getRowIndex(index, position);
			String itemNumber = packageContentInfos.get(index).getPackageItemInfos().get(rowindex).getCode();
			IntentUtil.deliverToNextActivity(this, PD, "com.bellelor.app.activity.product.ItemNumber", itemNumber);
		}
		
		//下面这部分是取消加入购物车时对应列表ui的表现
		else{
			// Any other row rebuilds the adapter with no highlighted group, which drops a
			// long-press selection. It then scrolls to the first row of the tapped group.
			adapter = new FavorablePackageAdapter(this, this.packageContentInfos,null,mHandler);
			listview.setAdapter(adapter);
			
			//传进去listview的position是绝对的position，要求出对于相对的startposition
			int startNum = adapter.getStartIndex(adapter.getIndexNumber(position));
			this.listview.setSelection(startNum);
			if (actionMode != null) {
				// Finishing runs onDestroyActionMode, which rebuilds the adapter again and scrolls
				// using nowPosition from the last long press.
				actionMode.finish();
			}
			
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the cart badge on return, since the cart may have changed on the detail or cart
		// page.
		this.invalidateOptionsMenu();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		 case android.R.id.home:
            finish();
			break;
		}
		// Returns false even after handling home.
		return false;
	}
	
	/**
	 * 判断用户是否长按了某个条目的方法
	 */
	public class mOnItemLongClickListener implements AdapterView.OnItemLongClickListener{

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View v,
				int position, long id) {
			// Finishing the open bar first runs onDestroyActionMode, which resets the adapter
			// using the old nowPosition before this press is handled.
			if (actionMode != null) {
				actionMode.finish();
			}
			final int indexNum = adapter.getIndexNumber(position);
			final PackageContentInfo info = packageContentInfos.get(indexNum);
			//该方法的作用是传入查找套餐组的Currentposition找到这个组中的第一个UI位置，即startNum
			int startNum = adapter.getStartIndex(indexNum);
			//让整个列表把被点击的组变成选中的
			adapter = new FavorablePackageAdapter(FavorablePackage.this, packageContentInfos, info,mHandler);
			listview.setAdapter(adapter);
			
			listview.setSelection(startNum);
			//启动上下文操作栏
			actionMode = startActionMode(new AnActionModeOfEpicProportions());
			// Stored for onActionItemClicked and onDestroyActionMode, which map it back to the
			// package group.
			nowPosition = position;
			return true;
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		// The cart entry is the first menu item, and onPrepareOptionsMenu reads it via getItem(0).
		menu.add("购物车").setActionView(R.layout.home_cart_num).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}
	
	
	@Override
	public boolean onPrepareOptionsMenu(
			com.actionbarsherlock.view.Menu menu) {
		View menuView = menu.getItem(0).getActionView();
		LinearLayout cartLayout = (LinearLayout) menuView.findViewById(R.id.menu_cart_layout);
		cartLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FavorablePackage.this.startActivity(new Intent(FavorablePackage.this,MyCartActivity.class));
			}
		});
		// Badge rule: 1–99 shows the number, 100 or more shows "99+" (for example, 150 gives
		// "99+"), and 0 or less hides the badge.
		int quantity = Cart.getInstance().getTotalQuantity();
		
		//拿到购物车需要显示 对应的menuview显示id和layout
		TextView text = (TextView) menuView.findViewById(R.id.menu_cart_text);
		FrameLayout layout = (FrameLayout) menuView.findViewById(R.id.menu_cart_num_layout);
		layout.setVisibility(View.VISIBLE);
		if (quantity > 0 && quantity < 100) {
			text.setText("" + quantity);
		}else if (quantity >= 100) {
			text.setText("99+");
		}else {
			layout.setVisibility(View.GONE);
		}
		return true;
	}
	
	/**
	 * Callback for the contextual bar started by a long press; it holds the single "add to cart"
	 * action.
	 */
	private final class AnActionModeOfEpicProportions implements ActionMode.Callback {
        /**
         * Invoked when the action mode is created; startActionMode() was called
         */
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			menu.add("加入购物车").setIcon(R.drawable.ic_menu_addtocart).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			return true;
		}

        /**
         * Invoked whenever the action mode is shown. This is invoked immediately after
         * onCreateActionMode() was invoked.
         */
		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			
			// Returning false tells the action mode that the menu was not changed.
			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			//判断某个组被长按后，就把该组的商品写入购物车
			int indexNumber = adapter.getIndexNumber(nowPosition);
			PackageContentInfo contextInfo = packageContentInfos.get(indexNumber);
			for (PackageItemInfo itemInfo : contextInfo.getPackageItemInfos()) {
				// Each item is added once per unit, so an item with quantity 2 gives two add calls
				// with its ID; quantity 0 adds nothing.
				for (int i = 0; i <itemInfo.getQuantity();i++ ){
					Cart.getInstance().addNormalItem(itemInfo.getID());
				}
			}
			NeweggToast.show(FavorablePackage.this,getResources().getString(R.string.cart_message_addsuccessfully));
			// Finishing triggers onDestroyActionMode, which removes the group highlight.
			mode.finish();
			return true;
		}

        /**
         * Called when the user exits the action mode
         */
		@Override
		public void onDestroyActionMode(ActionMode mode) {
			//重新设置不带选中组的Adapter
			
			adapter = new FavorablePackageAdapter(FavorablePackage.this, packageContentInfos, null,mHandler);
			// The unselected adapter is built before the index lookup, so nowPosition is mapped
			// through the new adapter.
			listview.setAdapter(adapter);
			//传进去listview的position是绝对的position，要求出对于相对的startposition
			int startNum = adapter.getStartIndex(adapter.getIndexNumber(nowPosition));
			FavorablePackage.this.listview.setSelection(startNum);
		}
        
    }
}
