/*
 * Stands in for the shop's REST server, which this machine cannot reach: the "*.egg" web services that the app
 * program's com.bellelor.lib.webservice.*Service classes call on BaseService.RESTFUL_SERVICE_HOST_WWW / _SSL, and
 * the "*V3.egg" ones that the ec program's com.bellelor.core.net.RestClient calls on EnvConfig's roots.
 * Plain JDK HttpServer on 127.0.0.1. Every answer is computed from the catalogue data file (catalogue.json, next to
 * this class in the resources) and from in-memory state kept for the server's life (accounts, addresses, orders,
 * reviews ...). Routes are registered per area class (CatalogueRoutes, AccountRoutes, OrderRoutes, with the partner
 * sites' sign-in stand-in PartnerRoutes and the Weibo open API's replacement WeiboRoutes;
 * the ec program's in EcRoutes and the classes it registers).
 *
 * Start: java -cp stubs/target/classes:gson-2.8.9.jar com.bellelor.stubs.server.ShopServer 8080
 * Tests: ShopServer server = ShopServer.start(0); ... server.root() ...; server.stop();
 */
package com.bellelor.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShopServer {

    /** One endpoint: answers a Reply, or any object that is sent as JSON. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<Route>();
    public final Catalogue catalogue;
    public final Accounts accounts;
    final PartnerRoutes partners;

    private ShopServer(int port) throws IOException {
        catalogue = Catalogue.load();
        accounts = new Accounts(catalogue);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        new CatalogueRoutes(this).register();
        new AccountRoutes(this).register();
        new OrderRoutes(this).register();
        partners = new PartnerRoutes(this);
        partners.register();
        new WeiboRoutes(this).register();
        new EcRoutes(this).register();
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port). */
    public static ShopServer start(int port) throws IOException {
        ShopServer server = new ShopServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The root the programs are pointed at, e.g. http://127.0.0.1:8080/ */
    public String root() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Registers an endpoint. The pattern is a path with {name} parts, matched without regard to case, after the
     * path has been decoded (so an encoded "%2F" is a slash), repeated slashes merged and a trailing slash dropped.
     * A pattern ending in "/**" also matches every path below it.
     */
    public void on(String method, String pattern, Handler handler) {
        List<String> names = new ArrayList<String>();
        StringBuilder regex = new StringBuilder();
        boolean below = pattern.endsWith("/**");
        pattern = below ? pattern.substring(0, pattern.length() - 3) : pattern;
        Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(pattern);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(pattern.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(pattern.substring(last))).append(below ? "(?:/.*)?" : "");
        routes.add(new Route(method, Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE), names, handler));
    }

    static String normalise(String rawPath) throws IOException {
        String path = URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8").replaceAll("/{2,}", "/");
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = normalise(exchange.getRequestURI().getRawPath());
            reply = Reply.error(404, "404", "no such endpoint: " + exchange.getRequestMethod() + " " + path);
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!route.method.equalsIgnoreCase(exchange.getRequestMethod()) || !m.matches()) {
                    continue;
                }
                Request request = new Request(exchange, path, readAll(exchange.getRequestBody()));
                for (int i = 0; i < route.names.size(); i++) {
                    request.params.put(route.names.get(i), m.group(i + 1));
                }
                reply = Reply.of(route.handler.handle(request));
                break;
            }
        } catch (Reply.Failure failure) {
            reply = failure.reply;
        } catch (Exception e) {
            reply = Reply.error(500, "500", String.valueOf(e));
        }
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer server = start(port);
        System.out.println("Shop server stand-in listening on " + server.root());
    }
}
