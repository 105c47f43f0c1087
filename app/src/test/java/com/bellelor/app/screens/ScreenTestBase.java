package com.bellelor.app.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bellelor.app.MainActivityLaunchTest;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.ServiceRequestResult;
import com.bellelor.lib.entity.cart.CartComboItemInfo;
import com.bellelor.lib.entity.checkout.CheckOutRequestInfo;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.myaccount.ShippingAddressInfo;
import com.bellelor.lib.webservice.BaseService;
import com.bellelor.lib.webservice.CheckOutService;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.stubs.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's screens against the shop server stand-in (stubs), started in-process and reached through the local
 * environment saved in the app's preference, as MainActivityLaunchTest does. The screens' tasks run on real threads,
 * so the main looper is driven until what a test waits for shows.
 */
public abstract class ScreenTestBase {

	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		server = ShopServer.start(0);
		System.setProperty(BaseService.LOCAL_SERVICE_HOST_SETTING, server.root());
		((NeweggApp) RuntimeEnvironment.getApplication()).changeServiceEnvironment(BaseService.EnvironmentType_LOCAL_TEST);
	}

	@After
	public void stopServer() {
		CustomerAccountManager.getInstance().setCustomer(null);
		server.stop();
		System.clearProperty(BaseService.LOCAL_SERVICE_HOST_SETTING);
	}

	/** Registers a customer on the server and signs in as the log-in screen does after a successful log-in. */
	protected CustomerInfo signIn(String name, String password) throws Exception {
		MyAccountService service = new MyAccountService();
		service.register(name, password, name + "@example.com");
		ServiceRequestResult result = service.login(name, password, "device");
		CustomerInfo customer = (CustomerInfo) result.getObj();
		CustomerAccountManager.getInstance().setCustomer(customer);
		return customer;
	}

	/** Registers tom (not signed in) with an address; his customer id. */
	protected static String registerWithAddress() throws Exception {
		MyAccountService account = new MyAccountService();
		account.register("tom", "secret1", "tom@example.com");
		String customerId = ((CustomerInfo) account.login("tom", "secret1", "device").getObj()).getId();
		ShippingAddressInfo address = new ShippingAddressInfo();
		address.setReceiveName("汤姆");
		address.setCellPhone("13800000000");
		address.setAddressAreaID(20101);
		address.setAddress("中山路1号");
		account.createShippingAddress(customerId, address);
		return customerId;
	}

	/** Places an order of one product for the customer, as the order preview does; its number. */
	protected static int placeOrder(String customerId) throws Exception {
		CheckOutRequestInfo request = new CheckOutRequestInfo();
		request.setCustomerID(customerId);
		CartComboItemInfo line = new CartComboItemInfo();
		line.setID(1010);
		line.setQuantity(1);
		line.setComboType("P");
		line.setSelectedCheckout(1);
		request.setItemList(Collections.singletonList(line));
		return new CheckOutService().createOrder(request).getSONumberList().get(0);
	}

	/** Runs the main looper and its clock (layout passes, timers) until the condition holds (tasks end on their own threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 800; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		assertTrue("timed out", condition.call());
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	protected static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		MainActivityLaunchTest.collectTexts(view, texts);
		return texts;
	}
}
