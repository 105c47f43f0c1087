/*
 * Starts an HTTP server on a free loopback port, whose single handler records the request path and
 * replies with the status and JSON body set in mStatus and mBody. BaseService's local-test
 * environment is pointed at it through a system property. Each test calls
 * CheckOutService.getShippingTypeList and checks one outcome: the path and parsed list, a 503
 * turned into ServiceException, or a 200 body with Code and Description turned into BizException.
 */
package com.bellelor.lib.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.bellelor.lib.BizException;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.checkout.CheckOutRequestInfo;
import com.bellelor.lib.entity.checkout.ShippingTypeDetailInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

/**
 * The services against a small HTTP server on loopback, reached through the local environment's host setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseServiceTest {

	private HttpServer mServer;
	private int mStatus;
	private String mBody;
	private String mPath;

	@Before
	public void setUp() throws IOException {
		CustomerAccountManager.getInstance().setContext(RuntimeEnvironment.getApplication());
		// Port 0 lets the system choose a free port, read back below, and a backlog of 0 takes the
		// system default.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				mPath = exchange.getRequestURI().getPath();
				// mBody must be set before any request; if it were null, this line would throw
				// inside the handler.
				byte[] bytes = mBody.getBytes("UTF-8");
				exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
				// The length is the UTF-8 byte count, not the character count, so a body with
				// Chinese text is sent whole.
				exchange.sendResponseHeaders(mStatus, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		mServer.start();
		// The trailing slash makes the request path come out as "/ShipTypeV2.egg".
		System.setProperty(BaseService.LOCAL_SERVICE_HOST_SETTING,
				"http://127.0.0.1:" + mServer.getAddress().getPort() + "/");
		BaseService.setEnvironmentType(BaseService.EnvironmentType_LOCAL_TEST);
	}

	@After
	public void tearDown() {
		// stop(0) closes at once, and the property is cleared so that no later test reaches this
		// closed port.
		mServer.stop(0);
		System.clearProperty(BaseService.LOCAL_SERVICE_HOST_SETTING);
	}

	@Test
	public void shippingTypesAreReadFromTheLocalHost() throws Exception {
		mStatus = 200;
		mBody = "[{\"ShippingTypeID\":1},{\"ShippingTypeID\":2}]";

		List<ShippingTypeDetailInfo> types = new CheckOutService().getShippingTypeList(new CheckOutRequestInfo());

		assertEquals("/ShipTypeV2.egg", mPath);
		assertEquals(2, types.size());
	}

	@Test
	public void nonSuccessStatusBecomesServiceException() throws Exception {
		mStatus = 503;
		mBody = "{}";
		try {
			new CheckOutService().getShippingTypeList(new CheckOutRequestInfo());
			fail();
		} catch (ServiceException e) {
			assertEquals(503, e.getResponseCode());
			assertTrue(e.isServerError());
		}
	}

	@Test
	public void resultCodeOtherThanSuccessBecomesBizException() throws Exception {
		mStatus = 200;
		// A 200 response whose body carries a Code other than success must still fail, here with
		// code 101 and its description.
		mBody = "{\"Code\":\"101\",\"Description\":\"地址不在配送范围\"}";
		try {
			new CheckOutService().getShippingTypeList(new CheckOutRequestInfo());
			fail();
		} catch (BizException e) {
			assertEquals("101", e.getCode());
			assertEquals("地址不在配送范围", e.getDescription());
		}
	}
}
