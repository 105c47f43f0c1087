/*
 * Runs RestClient end to end against a JDK HttpServer on a free loopback port, started by the
 * first test and shared through static fields until the class ends. One context echoes the body
 * with Code 0, one answers Code 3 with a description, one fails with HTTP 500, and a fourth test
 * aims at a port just released to get a refused connection. Each test stores its listener's answer
 * in a one-slot array and drives the main looper until that slot fills.
 */
package com.bellelor.core.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.bellelor.core.app.ConfigHelper;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.FailureListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.core.net.interceptor.InterceptorType;
import com.bellelor.core.net.interceptor.NetInterceptor;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * RestClient against a loopback HTTP server: which listener each kind of answer reaches, and the
 * order in which RestCreator runs the interceptors by their type.
 */
@RunWith(RobolectricTestRunner.class)
// instrumenting core.net gives this class a sandbox of its own: RestCreator builds its client once
// per class loader, so no other test class has built it without these interceptors
@Config(application = Application.class, instrumentedPackages = "com.bellelor.core.net")
public class RestClientTest {

    private static HttpServer server;
    private static String root;

    @Before
    public void startServer() throws IOException {
        // @Before runs before each test, so this guard keeps the server, the API host and the two
        // interceptors from being set up again; adding the interceptors twice would lengthen the
        // trace.
        if (server != null) {
            return;
        }
        // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // answers with the request's body and the interceptors' trace header
        server.createContext("/echo", exchange -> {
            Map<String, Object> answer = new HashMap<>();
            answer.put("Code", 0);
            // The request body must be JSON, since it is parsed back into the answer's Data.
            answer.put("Data", JSON.parse(read(exchange.getRequestBody())));
            // Null when no interceptor set the header.
            answer.put("Trace", exchange.getRequestHeaders().getFirst("X-Trace"));
            reply(exchange, 200, JSON.toJSONString(answer));
        });
        server.createContext("/stock", exchange ->
                reply(exchange, 200, "{\"Code\":3,\"Description\":\"库存不足\"}"));
        server.createContext("/broken", exchange -> reply(exchange, 500, "down"));
        server.start();
        // Ends with a slash, so tests append bare paths such as echo.
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ConfigHelper.getConfigurator().withApiHost(root);
        // listed network first: RestCreator must still run the application interceptor first
        RestCreator.getInterceptors().add(new TraceInterceptor("net", InterceptorType.NETWORK_INTERCEPTOR));
        RestCreator.getInterceptors().add(new TraceInterceptor("app", InterceptorType.INTERCEPTOR));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void rawPostWithCodeZeroReachesSuccessAfterApplicationThenNetworkInterceptor() {
        // One-slot array lets the listener leave a value the test thread can read.
        final String[] result = new String[1];
        RestClient.builder()
                .url(root + "echo")
                .raw("{\"GoodsId\":7}")
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        result[0] = response;
                    }
                })
                .build()
                .post();
        await(result);
        // Data echoes the raw body, so GoodsId 7 shows the raw JSON went out as the POST body.
        assertEquals(7, JSON.parseObject(result[0]).getJSONObject("Data").getIntValue("GoodsId"));
        // The application interceptor wrote its name first and the network one appended after it,
        // despite being listed second.
        assertEquals("app,net", JSON.parseObject(result[0]).getString("Trace"));
    }

    @Test
    public void otherCodeReachesErrorWithCodeAndDescription() {
        final String[] result = new String[1];
        RestClient.builder()
                .url(root + "stock")
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        result[0] = code + ":" + msg;
                    }
                })
                .build()
                .get();
        await(result);
        // Code and Description from a 200 body reach onError as 3 and its text.
        assertEquals("3:库存不足", result[0]);
    }

    @Test
    public void serverErrorReachesFailure() {
        final String[] result = new String[1];
        RestClient.builder()
                .url(root + "broken")
                .failure(failureInto(result))
                .build()
                .get();
        await(result);
        // A 500 status reaches failure with this fixed message, not error.
        assertEquals("服务端错误，请稍后再试", result[0]);
    }

    @Test
    public void noConnectionReachesFailure() throws IOException {
        int closedPort;
        // Binding port 0 and closing the socket leaves a port with no listener, so the connection
        // is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        final String[] result = new String[1];
        RestClient.builder()
                .url("http://127.0.0.1:" + closedPort + "/none")
                .failure(failureInto(result))
                .build()
                .get();
        await(result);
        // A connection failure gets a different fixed message from the 500 case.
        assertEquals("网络不可用！请检查您的网络设置", result[0]);
    }

    private static FailureListener failureInto(final String[] result) {
        return new FailureListener() {
            @Override
            public void onFailure(String msg) {
                result[0] = msg;
            }
        };
    }

    /** Runs the main looper (where Retrofit delivers) until a listener has answered. */
    private static void await(String[] result) {
        // Gives up after 30 seconds, so a missing answer fails the assertion on null instead of
        // hanging.
        long end = System.currentTimeMillis() + 30000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            // idle runs what has been posted to the looper; the short sleep lets OkHttp's threads
            // progress meanwhile.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Stops when read returns -1 at end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length is a byte count, not a char count, so multi-byte UTF-8 text such as the stock
        // description is framed correctly.
        exchange.sendResponseHeaders(status, bytes.length);
        // Closing the response body stream completes the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Adds its name to X-Trace, creating the header when absent, so the server sees the order the
     * interceptors ran in: app then net gives app,net.
     */
    private static final class TraceInterceptor extends NetInterceptor {
        private final String name;

        TraceInterceptor(String name, InterceptorType type) {
            super(type);
            this.name = name;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String trace = request.header("X-Trace");
            // Sends a rebuilt request, since OkHttp requests are immutable.
            return chain.proceed(request.newBuilder()
                    .header("X-Trace", trace == null ? name : trace + "," + name).build());
        }
    }
}
