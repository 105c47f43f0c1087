/*
 * Lists a product's discount bundles and opens the detail screen for a tapped product. onCreate
 * reads the serialized product from the launching intent, keeps its bundle list only when it is
 * non-empty, builds the list and its adapter, then records a page-view event. Clicks ask the
 * adapter for the row's view type and index helpers to map a list position back to a bundle and an
 * item inside it; other rows rebuild the adapter and scroll to that bundle's first row.
 */
package com.bellelor.app.activity.product;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.ui.adapters.FavorablePackageAdapter;
import com.bellelor.lib.entity.product.PackageContentInfo;
import com.bellelor.lib.entity.product.ProductDetailsInfo;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.OMUtil;

import java.util.List;

/**
 * 打包且优惠的优惠套餐页面
 */
public class FavorablePackageActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/** Handler消息 */
	public final static int MSG_INVILIDATE_MENU_GET = 1;

	/** ListView控件 */
	private ListView listview;
	/** 商品基本信息 */
	private ProductDetailsInfo detailInfo;

	/** 商品优惠套餐列表 */
	private List<PackageContentInfo> packageContentInfos;

	/** 优惠套餐适配器 */
	private FavorablePackageAdapter adapter;

	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorablepackage_list);
		getSupportActionBar().setTitle("\u4f18\u60e0\u5957\u9910");

		// The same handler is passed to every adapter this activity creates, so all of them post
		// to one place.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_INVILIDATE_MENU_GET:

					break;
				default:
					break;
				}
			}
		};

		// The launching intent must carry extras holding the product under this key; if either is
		// missing this line fails, and detailInfo is also needed below for the tracking code.
		detailInfo = (ProductDetailsInfo) getIntent().getExtras()
				.getSerializable("com.bellelor.app.activity.product.baseinfo");
		// 适配器
		if (detailInfo.getPackageContentInfo() != null
				&& detailInfo.getPackageContentInfo().size() > 0) {
			// When the product has no bundles, this field stays null and the list never gets an
			// adapter, which is why onItemClick checks it first.
			packageContentInfos = detailInfo.getPackageContentInfo();

			initListview();
		}

		// OM 统计
		OMUtil.trackState(getString(R.string.om_state_productcombo) + ":"
				+ detailInfo.getCode(), getString(R.string.om_page_type_browsing),
				"", getString(R.string.om_page_type_productdetail_combo),
				getString(R.string.om_page_type_productdetail_combo), null);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returning true with nothing added shows an empty menu.
		return true;
	}

	private void initListview() {
		// 适配器
		listview = (ListView) findViewById(R.id.favorablepackage_list);
		adapter = new FavorablePackageAdapter(this, packageContentInfos, null,mHandler);
		listview.setOnItemClickListener(this);
		listview.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position,
			long id) {

		if (null == this.packageContentInfos
				|| this.packageContentInfos.size() <= 0)
			return;

		FavorablePackageAdapter adap = (FavorablePackageAdapter) parentView
				.getAdapter();
		int itemType = adap.getItemViewType(position);
		// 视图类型 1 为商品条目
		if (itemType == FavorablePackageAdapter.FAVORABLE_PACKAGE_ITEM) {
			// 商品条目
			Class<ProductDetailActivity> c = ProductDetailActivity.class;
			// index picks the bundle, and rowindex is the item's place inside that bundle's item
			// list; both come from the adapter's own row layout.
			int index = adap.getIndexNumber(position);
			int rowindex = adap.getRowIndex(index, position);
			String itemNumber = this.packageContentInfos.get(index)
					.getPackageItemInfos().get(rowindex).getCode();
			IntentUtil.deliverToNextActivity(this, c, "com.bellelor.app.activity.product.ItemNumber", itemNumber);
		} else {
			// 重新设置适配器
			adapter = new FavorablePackageAdapter(this,
					this.packageContentInfos, null,mHandler);
			// A fresh adapter over the same bundle data replaces the current one before scrolling.
			listview.setAdapter(adapter);

			// 分组项（套餐标题）
			int startNum = adapter.getStartIndex(adapter.getIndexNumber(position));
			listview.setSelection(startNum);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's home button closes this screen.
		case android.R.id.home:
			finish();
			break;
		}
		return false;
	}

}
