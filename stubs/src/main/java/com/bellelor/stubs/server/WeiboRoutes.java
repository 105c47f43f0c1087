/*
 * Replacement for the Sina Weibo open API (v2), an outside server that this machine cannot reach; part of the shop
 * server stand-in (see ShopServer), served under "2/" where the app's local environment puts it (Weibo.server()).
 * Only what com.bellelor.lib.sina.Weibo calls, for the shop's posts that /tsina lists (the catalogue's weibo):
 * comments/show.json, comments/create.json and statuses/repost.json. Each needs an access_token that the partner
 * sign-in stand-in (PartnerRoutes) issued for 新浪微博 (HTTP 401 otherwise); an empty text, or an id that is not one
 * of the posts, answers 400. Comments are kept in memory, newest first, under the partner account's name.
 */
package com.bellelor.stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.bellelor.stubs.server.Reply.obj;

final class WeiboRoutes {

    private final ShopServer server;
    /** Post id -> its comments, newest first. */
    private final Map<String, List<Map<String, Object>>> comments = new LinkedHashMap<String, List<Map<String, Object>>>();

    WeiboRoutes(ShopServer server) {
        this.server = server;
        for (Map<String, String> post : server.catalogue.weibo) {
            comments.put(post.get("id"), new ArrayList<Map<String, Object>>());
        }
    }

    void register() {
        server.on("GET", "/2/comments/show.json", this::show);
        server.on("POST", "/2/comments/create.json", this::comment);
        server.on("POST", "/2/statuses/repost.json", this::repost);
    }

    /** The partner account that the access token was issued to, which must be 新浪微博's; 401 otherwise. */
    private PartnerRoutes.Account account(String token) {
        PartnerRoutes.Account a = server.partners.byToken(token);
        if (a == null || !"sina".equals(a.type)) {
            throw Reply.fail(401, "21332", "invalid_access_token");
        }
        return a;
    }

    /** The comments of the post that the id names; 400 when it is none of the posts. */
    private List<Map<String, Object>> post(String id) {
        List<Map<String, Object>> list = comments.get(id);
        if (list == null) {
            throw Reply.fail(400, "20101", "target weibo does not exist");
        }
        return list;
    }

    /** A new status (comment or repost) of the token's account on the form's post, with a text that is not empty. */
    private Map<String, Object> status(Map<String, String> form, String text) {
        PartnerRoutes.Account a = account(form.get("access_token"));
        post(form.get("id"));
        if (text == null || text.trim().isEmpty()) {
            throw Reply.fail(400, "20008", "content is null");
        }
        return obj("created_at", new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US)
                .format(new Date()), "text", text, "user", obj("id", Long.parseLong(a.uid), "screen_name", a.name));
    }

    private synchronized Object show(Request r) {
        account(r.q("access_token"));
        List<Map<String, Object>> list = post(r.q("id"));
        return obj("comments", Reply.page(list, r.qi("page", 1), 50));
    }

    private synchronized Object comment(Request r) throws Exception {
        Map<String, String> form = r.form();
        Map<String, Object> comment = status(form, form.get("comment"));
        post(form.get("id")).add(0, comment);
        return comment;
    }

    /** A repost; with is_comment 3 its text is also a comment on the post. */
    private synchronized Object repost(Request r) throws Exception {
        Map<String, String> form = r.form();
        Map<String, Object> repost = status(form, form.get("status"));
        if ("3".equals(form.get("is_comment"))) {
            post(form.get("id")).add(0, status(form, form.get("status")));
        }
        return repost;
    }
}
