/*
 * Exercises the Cart singleton on the Robolectric application. Before each test the context is set
 * on DeviceUtil and the account manager, and then the cart is installed. Tests add normal items
 * and combos, then check quantities, lookups, removals, and the check-out payload built by
 * CartParams. The combo helper builds a combo from id and quantity pairs, selected for check-out,
 * with a combo quantity of one.
 */
package com.bellelor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.bellelor.lib.entity.cart.CartComboItemInfo;
import com.bellelor.lib.entity.cart.ShoppingComboInfo;
import com.bellelor.lib.entity.cart.ShoppingItemInfo;
import com.bellelor.lib.util.DeviceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartTest {

	private Cart mCart;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		// The context is handed to DeviceUtil and the account manager before install, so the cart
		// finds them set when it installs.
		DeviceUtil.SetContext(app);
		CustomerAccountManager.getInstance().setContext(app);
		mCart = Cart.getInstance();
		mCart.install(app);
	}

	/**
	 * idAndQuantity is read in pairs: combo("S1", 201, 1, 202, 2) holds item 201 once and item 202
	 * twice; an odd-length array throws ArrayIndexOutOfBoundsException on its last pair.
	 */
	private static ShoppingComboInfo combo(String comboID, int... idAndQuantity) {
		List<ShoppingItemInfo> items = new ArrayList<ShoppingItemInfo>();
		for (int i = 0; i < idAndQuantity.length; i += 2) {
			ShoppingItemInfo item = new ShoppingItemInfo();
			item.setId(idAndQuantity[i]);
			item.setQuantity(idAndQuantity[i + 1]);
			items.add(item);
		}
		ShoppingComboInfo combo = new ShoppingComboInfo();
		combo.setComboID(comboID);
		combo.setComboType(ShoppingComboInfo.SHOPPING_CART_COMBO_TYPE_COMBO);
		combo.setComboQuantity(1);
		combo.setSelectedCheckout(ShoppingComboInfo.SHOPPING_CART_SELECEED_CHECKOUT);
		combo.setShoppingItemInfos(items);
		return combo;
	}

	@Test
	public void addingAProductAgainRaisesItsQuantity() {
		mCart.addNormalItem(101);
		mCart.addNormalItem(101, 2);

		CartComboItemInfo item = mCart.getItemByProductID(101);
		assertEquals(1, mCart.getComboItems().size());
		assertEquals(3, item.getQuantity());
		// After the second add merges into the first, the item's action is expected to read
		// "None".
		assertEquals("None", item.getAction());
		assertEquals(3, mCart.getTotalQuantity());
	}

	@Test
	public void comboCountsEachItemTimesTheComboQuantity() {
		mCart.addNormalItem(101);
		mCart.addCombo(combo("S1", 201, 1, 202, 2));
		mCart.addCombo(combo("S1", 201, 1, 202, 2));

		assertEquals(2, mCart.getItemByComboID("S1").getQuantity());
		// Adding the same combo twice makes its quantity 2, so the total is the normal item plus
		// each item times that quantity: 1 + (1 + 2) × 2 = 7.
		assertEquals(1 + (1 + 2) * 2, mCart.getTotalQuantity());
	}

	@Test
	public void addingSeveralCombosAtOnceAddsTheNewOnesBesideOneAlreadyThere() {
		mCart.addCombo(combo("S1", 201, 1));
		// S1 is already in the cart, so its quantity rises to 2; S2 is new and enters with 1.
		mCart.addCombo(true, true, combo("S1", 201, 1), combo("S2", 202, 1));

		assertEquals(2, mCart.getItemByComboID("S1").getQuantity());
		assertEquals(1, mCart.getItemByComboID("S2").getQuantity());
	}

	@Test
	public void removedItemsLeaveTheCart() {
		mCart.addNormalItem(101);
		mCart.addCombo(combo("S1", 201, 1));

		mCart.removeCombo("S1");
		mCart.removeNormalItem(101);

		assertNull(mCart.getItemByComboID("S1"));
		assertNull(mCart.getItemByProductID(101));
		assertEquals(0, mCart.getTotalQuantity());
	}

	@Test
	public void checkOutSendsSelectedItemsWithCombosSplitIntoTheirProducts() {
		mCart.addNormalItem(101);
		mCart.addNormalItem(102);
		mCart.addCombo(combo("S1", 201, 1, 202, 2));
		// Item 102 gets selection 0, and the payload below then lacks it.
		mCart.setComboSelectedCheckout(0, "102");

		// Serializing to a Gson tree checks the field names as sent, not the Java getters.
		JsonObject sent = new Gson().toJsonTree(CartParams.build(true)).getAsJsonObject();

		assertEquals("V1", sent.get("Version").getAsString());
		JsonArray items = sent.getAsJsonArray("ShoppingItemList");
		assertEquals(3, items.size());
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			JsonObject item = items.get(i).getAsJsonObject();
			ids.add(item.get("ComboID").getAsString() + ":" + item.get("ID").getAsInt());
		}
		// A normal item carries its product id as ComboID, and the combo is split into one entry
		// per product, giving three entries.
		assertEquals("[101:101, S1:201, S1:202]", ids.toString());
	}
}
