/*
 * Shows the cart items that cannot be checked out and lets the user delete all of them. The intent
 * carries a CartInfo and a vendor list; the vendor list replaces the cart's own vendors, a
 * CartWrapper is built from the result, and each vendor gets a view from CartUIConstructor. The
 * clear menu item asks for confirmation, collects every combo ID of those vendors, removes them
 * from the Cart singleton in one call and closes the screen.
 */
package com.bellelor.app.activity.cart;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.util.CartUIConstructor;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.lib.Cart;
import com.bellelor.lib.entity.cart.CartInfo;
import com.bellelor.lib.entity.cart.ShoppingComboInfo;
import com.bellelor.lib.entity.cart.ShoppingVendorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 此界面用于显示失效或未能进入结算的商品列表
 */
public class CartUncheckoutableActivity extends BaseActivity {
	
	public static final String PARAMS_CART_INFO = "PARAMS_CART_INFO";
	
	public static final String PARAMS_CART_HAS_INVALID_VENDOR_INFOS = "PARAMS_CART_HAS_INVALID_VENDOR_INFOS";
	
	private List<ShoppingVendorInfo> vendorInfos;
	
	private LinearLayout container;
	
	/**
	 * Sum of the combo counts of all vendors added in onCreate.
	 */
	private int itemCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cart_uncheckoutable);
		
		container = (LinearLayout) findViewById(R.id.items_container);
		
		if (getIntent() != null) {	
			// Both extras must be present, because cartInfo is used directly on the next line.
			CartInfo cartInfo = (CartInfo) getIntent().getSerializableExtra(PARAMS_CART_INFO);
			List<ShoppingVendorInfo> hasInvalidVendors = (List<ShoppingVendorInfo>) getIntent().getSerializableExtra(PARAMS_CART_HAS_INVALID_VENDOR_INFOS);
			// The vendors are replaced before the CartWrapper is built, so the wrapper and the
			// loop below cover only the vendors that were passed in.
			cartInfo.setShoppingVendorInfos(hasInvalidVendors);
			
			CartWrapper cartWrapper = new CartWrapper(cartInfo);
			vendorInfos = cartInfo.getShoppingVendorInfos();
			
			for (ShoppingVendorInfo vendorInfo : vendorInfos) {
				View vendorView = CartUIConstructor.getVendorView(this, vendorInfo, cartWrapper);
				// Each vendor view fills the width and wraps its height.
				container.addView(vendorView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				itemCount += vendorInfo.getShoppingComboInfos().size();
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.cart_uncheckable_menu, menu);
		return true;
	}	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			CartUncheckoutableActivity.this.finish();
			
			break;
			
		case R.id.menu_item_clear:
			DialogUtil.getConfirmAlertDialog(this, "温馨提示", "确认删除所有无法结算的商品？",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							CartUncheckoutableActivity.this.setTitle("购物车");
							
							List<String> comboIds = new ArrayList<String>();
							
							// Walks every combo of the shown vendors; for example two vendors with
							// 2 and 3 combos give 5 IDs, removed in a single call.
							for(int i=0; i<vendorInfos.size(); i++){
								ShoppingVendorInfo vendorInfo = vendorInfos.get(i);
								List<ShoppingComboInfo> comboInfos = vendorInfo.getShoppingComboInfos();
								for(int j=0;j<comboInfos.size();j++){
									comboIds.add(comboInfos.get(j).getComboID());
								}
							}
							
							// The array is sized to the list so toArray fills it instead of
							// allocating a new one.
							String[] comboIdsArr = new String[comboIds.size()];
							
							Cart.getInstance().removeCombo(comboIds.toArray(comboIdsArr));
							
							// The screen closes after removal, so the rows shown here are never
							// refreshed against the changed cart.
							CartUncheckoutableActivity.this.finish();
						}
					}).show();
			break;
			
		default:
			break;
		}
		return false;
	}
}
