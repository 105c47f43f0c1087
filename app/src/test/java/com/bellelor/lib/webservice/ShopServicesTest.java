/*
 * Two separate flows go through the real services. One browses categories, then a sorted, paged
 * product list and one product's detail. The other registers and logs in, adds an address, places
 * an order and reads it back. Setup runs before each test and teardown after it, so each test gets
 * a newly started server. CustomerAccountManager receives the Robolectric application context in
 * setup, before any service runs.
 */
package com.bellelor.lib.webservice;

import android.app.Application;

import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.ServiceRequestResult;
import com.bellelor.lib.entity.cart.CartComboItemInfo;
import com.bellelor.lib.entity.checkout.CheckOutRequestInfo;
import com.bellelor.lib.entity.checkout.CreateSOResultInfo;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.myaccount.OrderInfo;
import com.bellelor.lib.entity.myaccount.OrderListInfo;
import com.bellelor.lib.entity.myaccount.ShippingAddressInfo;
import com.bellelor.lib.entity.product.BrowseResultInfo;
import com.bellelor.lib.entity.product.CategoryLevelInfo;
import com.bellelor.lib.entity.product.ProductBrowseCriteria;
import com.bellelor.stubs.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The services end to end against the shop server stand-in (stubs), started in-process on a free port and reached
 * through the local environment's host setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopServicesTest {

	private ShopServer server;

	@Before
	public void startServer() throws Exception {
		server = ShopServer.start(0);
		// This runs before the test methods create their services, so the host is in place when
		// those services send requests.
		System.setProperty(BaseService.LOCAL_SERVICE_HOST_SETTING, server.root());
		BaseService.setEnvironmentType(BaseService.EnvironmentType_LOCAL_TEST);
		CustomerAccountManager.getInstance().setContext(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServer() {
		server.stop();
		// Clearing the property keeps a later test from reaching the root of a server that has
		// already stopped.
		System.clearProperty(BaseService.LOCAL_SERVICE_HOST_SETTING);
	}

	@Test
	public void browsesCategoriesAndSortedPagedProducts() throws Exception {
		ProductService service = new ProductService();
		List<CategoryLevelInfo> categories = service.getCategories();
		CategoryLevelInfo monitors = categories.get(0).getSubCategories().get(1);
		assertEquals("显示器", monitors.getCatName());

		ProductBrowseCriteria criteria = new ProductBrowseCriteria();
		criteria.categoryID = monitors.getCatID();
		criteria.sort = ProductBrowseCriteria.SORT_PRICE_LOW_TO_HIGH;
		criteria.pageNumber = 2;
		criteria.pageSize = 3;
		BrowseResultInfo page = service.getProductList(criteria);
		// With 4 matching products and pages of 3, page 2 holds only 4 - 3 = 1 item. Because
		// prices ascend, that last item is the dearest, and its detail must show 2599.0.
		assertEquals(4, page.getPageInfo().getTotalCount());
		assertEquals(1, page.getProductListItems().size());
		String dearest = page.getProductListItems().get(0).getCode();
		assertEquals(2599.0, service.getProductDetails(dearest).getPrice().getCurrentPrice(), 0.001);
	}

	@Test
	public void logsInAddsAnAddressAndPlacesAnOrder() throws Exception {
		MyAccountService account = new MyAccountService();
		// Register must return code 000. The wrong password must then yield 101 and the right one
		// 000. The successful login's payload is the CustomerInfo that supplies the customer id
		// for every later call.
		assertEquals("000", account.register("tom", "secret1", "tom@example.com").getCode());
		assertEquals("101", account.login("tom", "wrong", "device").getCode());
		ServiceRequestResult login = account.login("tom", "secret1", "device");
		assertEquals("000", login.getCode());
		String customerId = ((CustomerInfo) login.getObj()).getId();

		ShippingAddressInfo address = new ShippingAddressInfo();
		address.setReceiveName("汤姆");
		address.setCellPhone("13800000000");
		address.setAddressAreaID(20101);
		address.setAddress("中山路1号");
		assertEquals(1, account.createShippingAddress(customerId, address).getStatus());
		// The first address in the list is taken as the one just created, which holds when it is
		// the customer's only address.
		int addressId = account.getShippingAddressList(customerId).get(0).getSysNo();

		CartComboItemInfo line = new CartComboItemInfo();
		line.setID(1001);
		line.setQuantity(2);
		line.setComboType("P");
		line.setSelectedCheckout(1);
		CheckOutRequestInfo request = new CheckOutRequestInfo();
		request.setCustomerID(customerId);
		request.setShippingAddressID(addressId);
		request.setShippingTypeID(1);
		request.setPayTypeID(1);
		request.setItemList(Collections.singletonList(line));
		CreateSOResultInfo created = new CheckOutService().createOrder(request);
		// The asserted total is for the single cart line of two units of item 1001.
		assertEquals(9998.0, created.getSOAmount(), 0.001);

		OrderListInfo orders = account.getOrders(customerId, 1, 10);
		OrderInfo order = orders.getList().iterator().next();
		// Page 1 of size 10 must hold this one order, and its number must equal the first number
		// returned by createOrder.
		assertEquals(created.getSONumberList().get(0).intValue(), order.getSONumber());
		assertEquals(1, orders.getPageInfo().getTotalCount());
	}
}
