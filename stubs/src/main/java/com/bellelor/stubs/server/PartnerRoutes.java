/*
 * Stand-in for the partner sites' sign-in (新浪微博, 网易, 支付宝), a sign-in service of their own that this machine
 * cannot reach; part of the shop server stand-in (see ShopServer). The app program opens
 * m/Customer/appunionLogin.aspx in a WebView: a plain page with a link a partner on the shop's own address. Following
 * one signs in that partner's stand-in account for the phone that asks (made on its first sign-in, the same one
 * after) and redirects to the ne://unionloginsuccess address that LoginParterSitesActivity parses, with a session key
 * of the shop customer linked to that account and a partner access token issued here. The shop's
 * thirdPartyLoginVerify.egg and the Weibo replacement (WeiboRoutes) accept only the tokens issued here.
 */
package com.bellelor.stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class PartnerRoutes {

    /** The partner sites the app knows: the type its redirect names, and the name on the page. */
    private static final String[][] SITES = {{"sina", "新浪微博"}, {"netease", "网易"}, {"alipay", "支付宝"}};

    /** A partner's account: the partner's user id and name, and the shop customer linked to it. */
    static final class Account {
        final String type;
        final String uid;
        final String name;
        final Accounts.Customer customer;

        Account(String type, String uid, String name, Accounts.Customer customer) {
            this.type = type;
            this.uid = uid;
            this.name = name;
            this.customer = customer;
        }
    }

    private final ShopServer server;
    /** Partner type and phone -> account. */
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    /** Access token -> the account it was issued to. */
    private final Map<String, Account> tokens = new LinkedHashMap<String, Account>();

    PartnerRoutes(ShopServer server) {
        this.server = server;
    }

    void register() {
        server.on("GET", "/m/Customer/appunionLogin.aspx", this::page);
    }

    /** The account a token was issued to, or null. */
    synchronized Account byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The page of links, or with ?type= a partner's sign-in, answered with the redirect into the app. */
    private Object page(Request r) {
        String type = r.q("type");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>合作网站登录</title></head><body>");
        for (String[] site : SITES) {
            if (site[0].equals(type)) {
                return new Reply(302, "text/html; charset=utf-8", new byte[0]).header("Location", signIn(type, r.client()));
            }
            html.append("<p><a href=\"").append(r.root()).append("m/Customer/appunionLogin.aspx?type=").append(site[0])
                    .append("\">").append(site[1]).append("</a></p>");
        }
        return new Reply(200, "text/html; charset=utf-8", html.append("</body></html>").toString()
                .getBytes(StandardCharsets.UTF_8));
    }

    private synchronized String signIn(String type, String phone) {
        Account a = accounts.get(type + " " + phone);
        if (a == null) {
            String uid = String.valueOf(5000000001L + accounts.size());
            String name = type + "_" + uid;
            a = new Account(type, uid, name,
                    server.accounts.register(name, UUID.randomUUID().toString(), uid + "@" + type + ".partner"));
            accounts.put(type + " " + phone, a);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, a);
        synchronized (server.accounts) {
            a.customer.authKey = UUID.randomUUID().toString();
        }
        return "ne://unionloginsuccess&customersysno=" + a.customer.id + "&token=" + a.customer.authKey
                + "&thirduserid=" + a.uid + "&thirdusername=" + a.name + "&accesstoken=" + token + "&type=" + type;
    }
}
