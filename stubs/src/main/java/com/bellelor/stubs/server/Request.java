/*
 * Part of the shop server stand-in (see ShopServer): one request as the handlers read it: path parameters, query,
 * form or JSON body, all looked up without regard to the case of their names.
 */
package com.bellelor.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public final class Request {

    public final String method;
    public final String path;
    public final String body;
    final byte[] bytes;
    final Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, String> query;
    private final HttpExchange exchange;

    Request(HttpExchange exchange, String path, byte[] bytes) throws UnsupportedEncodingException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = path;
        this.bytes = bytes;
        this.body = new String(bytes, StandardCharsets.UTF_8);
        this.query = parseForm(exchange.getRequestURI().getRawQuery());
    }

    /** A {name} part of the route's path. */
    public String p(String name) {
        return params.get(name);
    }

    public int pi(String name) {
        return toInt(params.get(name), 0);
    }

    /** A query parameter (null when absent). */
    public String q(String name) {
        return query.get(name);
    }

    public int qi(String name, int fallback) {
        return toInt(query.get(name), fallback);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The address of the client (the phone) that asks. */
    public String client() {
        return exchange.getRemoteAddress().getAddress().getHostAddress();
    }

    /** The scheme, host and port the caller used, ending in "/": the root for the URLs handed out. */
    public String root() {
        String host = header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/";
    }

    /** The body as a form (name=value&...). */
    public Map<String, String> form() throws UnsupportedEncodingException {
        return parseForm(body);
    }

    /** The body as a JSON object (read leniently: some callers send unquoted names); empty when it is none. */
    public JsonObject json() {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static Map<String, String> parseForm(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(name), decode(value));
        }
        return map;
    }

    /** Form values some callers send unencoded: those are kept as they are. */
    private static String decode(String s) throws UnsupportedEncodingException {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static int toInt(String s, int fallback) {
        try {
            return s == null ? fallback : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
