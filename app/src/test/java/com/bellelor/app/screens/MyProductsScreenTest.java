/*
 * Signs in a customer and gives them items of several kinds through the services: two wish-list
 * products, a product notice, a price notice and a placed order. It then opens the my-products
 * screen and waits until five product names and the edit word show. Edit mode is entered through a
 * raw touch-up on that word. One favourite's row is selected and deleted through the confirm
 * dialog. The test checks that the screen drops that item and that the server's wish list keeps
 * one entry.
 */
package com.bellelor.app.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;

import com.bellelor.app.R;
import com.bellelor.app.activity.myaccount.MyProductsActivity;
import com.bellelor.lib.entity.cart.CartComboItemInfo;
import com.bellelor.lib.entity.checkout.CheckOutRequestInfo;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.myaccount.ShippingAddressInfo;
import com.bellelor.lib.entity.product.ProductPriceNotifyRequestData;
import com.bellelor.lib.webservice.CheckOutService;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ProductService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** My products (我的新蛋 -> 我的商品): its four tabs show the customer's items from the server; editing removes one. */
@RunWith(RobolectricTestRunner.class)
public class MyProductsScreenTest extends ScreenTestBase {

	@Test
	public void theFourTabsShowTheServersItemsAndEditingRemovesAFavourite() throws Exception {
		String customerId = signIn("bob", "secret1").getId();
		MyAccountService account = new MyAccountService();
		account.addProductWishList(customerId, 1001);
		account.addProductWishList(customerId, 1007);
		account.addProductNotify(customerId, 1012);
		ProductPriceNotifyRequestData priceNotice = new ProductPriceNotifyRequestData();
		priceNotice.setCustomerID(customerId);
		priceNotice.setProductSysno(1004);
		priceNotice.setExpectedPrice("999");
		new ProductService().addPriceNotify(priceNotice);
		// placeOrder also creates a default shipping address first, which the order is placed
		// against.
		placeOrder(customerId, 1010);

		final MyProductsActivity products = Robolectric.buildActivity(MyProductsActivity.class).setup().get();
		// The wait also needs the edit word, found among visible views only, so the edit step
		// below has a view to touch.
		waitFor(() -> texts(products).containsAll(List.of("星河 14英寸轻薄笔记本 i5/16G/512G", "晨光 X5 5G手机 8G+256G",
				"远山 27英寸 2K 显示器", "远山 头戴式耳机", "星河 真无线降噪耳机")) && shown(products, "编辑") != null);

		// The edit word in the action bar acts when the finger lifts.
		shown(products, "编辑").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The delete word shows only after edit mode has been entered.
		waitFor(() -> shown(products, "删除") != null);
		// find returns the product name's text view; the loop climbs its parents to the row that
		// holds the item_select box.
		View row = shown(products, "晨光 X5 5G手机 8G+256G");
		while (row.findViewById(R.id.item_select) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.item_select).performClick();
		shown(products, "删除").performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Both waits are needed: one for the deleted product to leave, one for the other favourite
		// to still be listed once the reload is done.
		waitFor(() -> !texts(products).contains("晨光 X5 5G手机 8G+256G"));
		waitFor(() -> texts(products).contains("星河 14英寸轻薄笔记本 i5/16G/512G"));
		// The server's wish list goes from two entries to one.
		assertEquals(1, new MyAccountService().getWishListInfoList(customerId, 20, 0).getWishListInfoList().size());
	}

	/** The first shown view of the window that shows the text. */
	private static View shown(MyProductsActivity activity, String text) {
		// The search starts at the window's decor view, so views in the action bar are found as
		// well as the content.
		return find(activity.getWindow().getDecorView(), text);
	}

	private static void placeOrder(String customerId, int productId) throws Exception {
		// The address is marked default so the order below has one to use.
		ShippingAddressInfo address = new ShippingAddressInfo();
		address.setReceiveName("鲍勃");
		address.setCellPhone("13600000000");
		address.setAddressAreaID(10102);
		address.setAddress("肇嘉浜路3号");
		address.setIsDefault(1);
		new MyAccountService().createShippingAddress(customerId, address);
		CheckOutRequestInfo order = new CheckOutRequestInfo();
		order.setCustomerID(customerId);
		CartComboItemInfo line = new CartComboItemInfo();
		// One line of quantity 1 with combo type "P"; the result of createOrder is not read.
		line.setID(productId);
		line.setQuantity(1);
		line.setComboType("P");
		order.setItemList(Collections.singletonList(line));
		new CheckOutService().createOrder(order);
	}
}
