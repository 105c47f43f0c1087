/*
 * Starts a shop server on a free port, points the app's config at it, and adds ContextInterceptor
 * to RestCreator's interceptor list before any request. It then registers a customer, signs in,
 * adds two of item 1001 to the cart and reads the cart back, checking the count, the item ID and
 * the total. Each request goes through call, which posts and pumps the main looper until a
 * listener answers, so the steps run strictly in order.
 */
package com.bellelor.ec.interceptor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bellelor.core.app.ConfigHelper;
import com.bellelor.core.net.RestClientBuilder;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.RestCreator;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.FailureListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.core.net.interceptor.InterceptorType;
import com.bellelor.stubs.server.ShopServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/**
 * Signs in and changes the cart through RestClient against the shop server stand-in: the key the sign-in
 * answers reaches the cart calls only through ContextInterceptor.
 */
@RunWith(RobolectricTestRunner.class)
// instrumenting these packages gives this class a sandbox of its own: RestCreator builds its client (host,
// interceptors) once per class loader
@Config(application = Application.class, instrumentedPackages = {"com.bellelor.core.net", "com.bellelor.ec.interceptor"})
public class ContextInterceptorCartTest {

    // Started inside the test and stopped after it by stopServer.
    private ShopServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void signedInCartChangeIsReadBack() throws IOException {
        // Port 0 lets the system pick any free port; root() gives the URL used as the API host.
        server = ShopServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // Config and the interceptor are set before the first RestClient is built, since
        // RestCreator keeps what it first builds.
        ConfigHelper.init(app).withApiHost(server.root()).withUserAgent("ec-test/1.0");
        RestCreator.getInterceptors().add(new ContextInterceptor(app, InterceptorType.INTERCEPTOR));

        // The registration answer is ignored, so a failed registration shows up only at the login
        // parse.
        call(RestClient.builder().url("customers").params("name", "cartuser").params("password", "secret1")
                .params("email", "cartuser@example.com"));
        String login = call(RestClient.builder().url("LoginV3.egg")
                .raw("{\"name\":\"cartuser\",\"password\":\"secret1\",\"DeviceID\":\"test\"}"));
        // The customer ID from the login answer is what both cart calls send in their body.
        String id = JSON.parseObject(login).getJSONObject("Data").getJSONObject("Customer").getString("ID");

        call(RestClient.builder().url("ShoppingCartV3.egg/ShoppingCart/0").raw("{\"CustomerID\":\"" + id
                + "\",\"GoodsList\":[{\"Action\":\"Add\",\"ID\":1001,\"Quantity\":2,\"SelectedCheckout\":1}]}"));
        JSONObject cart = JSON.parseObject(call(RestClient.builder().url("ShoppingCartV3.egg/ShoppingCart/0")
                .raw("{\"CustomerID\":\"" + id + "\"}"))).getJSONObject("Data");

        // Only one line of quantity 2 was added, so 2 here means the count is in units.
        assertEquals(2, cart.getIntValue("ItemCount"));
        JSONObject item = cart.getJSONArray("ShoppingVendorList").getJSONObject(0)
                .getJSONArray("ShoppingItemList").getJSONObject(0);
        assertEquals(1001, item.getIntValue("ID"));
        // Total must be quantity times the current price, e.g. 2 × 19.9 = 39.8, with 0.001 allowed
        // for floating-point rounding.
        assertEquals(2 * item.getJSONObject("Price").getDoubleValue("CurrentPrice"),
                cart.getJSONObject("ShoppingAmountInfo").getDoubleValue("TotalAmount"), 0.001);
    }

    /** Posts and runs the main looper (where Retrofit answers) until a listener has; returns what it got. */
    private static String call(RestClientBuilder builder) {
        // One-element array so the anonymous listeners can write a result the method then reads;
        // it stays null until one of them fires.
        final String[] result = new String[1];
        builder
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        result[0] = response;
                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // Error and failure answers come back as prefixed text, so a caller that
                        // parses the result as JSON fails at the parse.
                        result[0] = "error " + code + " " + msg;
                    }
                })
                .failure(new FailureListener() {
                    @Override
                    public void onFailure(String msg) {
                        result[0] = "failure " + msg;
                    }
                })
                .build()
                .post();
        // Ends when a listener has written or 30 seconds pass, returning null on timeout; idle()
        // runs only tasks already due, and the 10 ms sleep gives the network thread time to post
        // the answer.
        long end = System.currentTimeMillis() + 30000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return result[0];
    }
}
