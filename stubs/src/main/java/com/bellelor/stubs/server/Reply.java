/*
 * Part of the shop server stand-in (see ShopServer): an answer (status, type, body, headers) and the small JSON
 * helpers the route classes build their answers with.
 */
package com.bellelor.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public static final String SUCCESS = "000";

    final int status;
    final String contentType;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<String, String>();

    Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** Thrown by a handler to answer at once (e.g. a missing login). */
    static final class Failure extends RuntimeException {
        final Reply reply;

        Failure(Reply reply) {
            super(new String(reply.body, StandardCharsets.UTF_8));
            this.reply = reply;
        }
    }

    static Reply of(Object answer) {
        if (answer instanceof Reply) {
            return (Reply) answer;
        }
        if (answer instanceof String) {
            return text(200, (String) answer);
        }
        return json(200, answer);
    }

    static Reply json(int status, Object answer) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** An HTTP error whose body is the {Code, Description} form that the callers read. */
    static Reply error(int status, String code, String description) {
        return json(status, obj("Code", code, "Description", description));
    }

    static Failure fail(int status, String code, String description) {
        return new Failure(error(status, code, description));
    }

    /** A JSON object from name, value pairs (null values are left out). */
    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The CommonResultInfo form: Status 1 and Code "000" on success, Status 0 and the code and text otherwise. */
    static Map<String, Object> result(boolean ok, String code, String description) {
        return obj("Status", ok ? 1 : 0, "Code", ok ? SUCCESS : code, "Description", description,
                "ErrorMessage", ok ? null : description);
    }

    static Map<String, Object> ok() {
        return result(true, SUCCESS, null);
    }

    static Map<String, Object> pageInfo(int pageNumber, int pageSize, int total) {
        return obj("PageNumber", pageNumber, "PageSize", pageSize, "TotalCount", total);
    }

    /** Page pageNumber (from 1) of size pageSize. */
    static <T> List<T> page(List<T> all, int pageNumber, int pageSize) {
        int from = (Math.max(pageNumber, 1) - 1) * Math.max(pageSize, 1);
        if (pageSize <= 0 || from >= all.size()) {
            return pageSize <= 0 ? all : new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** A member of a JSON body, found without regard to the case of its name (null when absent). */
    static JsonElement get(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull()) {
                return e.getValue();
            }
        }
        return null;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = get(o, name);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String name) {
        return Request.toInt(str(o, name), 0);
    }

    static double d(JsonObject o, String name) {
        String s = str(o, name);
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String name) {
        String s = str(o, name);
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }
}
