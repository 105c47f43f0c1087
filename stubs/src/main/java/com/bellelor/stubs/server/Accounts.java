/*
 * Part of the shop server stand-in (see ShopServer): the customers registered while the server runs and all that
 * belongs to each (addresses, favourites, notices, points, coupons, messages, service mails, orders), in memory.
 * A log-in hands out a key that the programs send back in the X-Newegg-Authentication header.
 */
package com.bellelor.stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class Accounts {

    public static final String AUTHENTICATION_HEADER = "X-Newegg-Authentication";

    static final class Customer {
        final String id;
        final String name;
        String password;
        final String email;
        String authKey;
        int points;
        double prepay;
        int exp;
        final List<Map<String, Object>> addresses = new ArrayList<Map<String, Object>>();
        final List<Integer> wishlist = new ArrayList<Integer>();
        final List<Integer> productNotices = new ArrayList<Integer>();
        final List<Map<String, Object>> priceNotices = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> pointsObtained = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> pointsUsed = new ArrayList<Map<String, Object>>();
        /** Coupon code -> used. */
        final Map<String, Boolean> coupons = new LinkedHashMap<String, Boolean>();
        final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
        int unreadMessages;
        final List<Map<String, Object>> mails = new ArrayList<Map<String, Object>>();
        final List<Order> orders = new ArrayList<Order>();

        Customer(String id, String name, String password, String email) {
            this.id = id;
            this.name = name;
            this.password = password;
            this.email = email;
        }

        String rank() {
            return exp >= 5000 ? "金蛋" : exp >= 1000 ? "银蛋" : "铜蛋";
        }

        Map<String, Object> address(int sysNo) {
            for (Map<String, Object> a : addresses) {
                if (((Number) a.get("SysNo")).intValue() == sysNo) {
                    return a;
                }
            }
            return null;
        }

        Order order(int soNumber) {
            for (Order o : orders) {
                if (o.soNumber == soNumber) {
                    return o;
                }
            }
            return null;
        }

        void message(int type, String text, Integer soNumber, Integer productId) {
            messages.add(0, Reply.obj("PushInfoType", type, "CustomerID", id, "Message", text, "SOID", soNumber,
                    "ProductID", productId, "PushDate", Catalogue.date(System.currentTimeMillis())));
            unreadMessages++;
        }
    }

    /** One order (SO) as placed through /OrdersV2.egg. */
    static final class Order {
        int soNumber;
        long created;
        String status;
        boolean cancelled;
        boolean locked;
        int payTypeId;
        int shipTypeId;
        Map<String, Object> address;
        Map<String, Object> invoice;
        String memo;
        final List<int[]> lines = new ArrayList<int[]>();   // product id, quantity
        double productAmount;
        double shippingPrice;
        double discount;
        double couponAmount;
        int pointsUsed;
        double prepayUsed;
        int shoppingCartId;
        int timeRangeKey;
        String deliveryDate;
        String couponCode;
        /** Time and text of each step (placed, payment attempts, edits, cancelled): what tracking shows. */
        final List<String[]> log = new ArrayList<String[]>();

        void log(String text) {
            log.add(new String[] {Catalogue.date(System.currentTimeMillis()), text});
        }

        double payable() {
            return Math.max(0, productAmount + shippingPrice - discount - couponAmount - pointsUsed / 10.0 - prepayUsed);
        }
    }

    private final Catalogue catalogue;
    private final Map<String, Customer> byId = new LinkedHashMap<String, Customer>();
    private int nextCustomer = 100001;
    int nextNumber = 1;

    Accounts(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    synchronized int nextNumber() {
        return nextNumber++;
    }

    synchronized Customer byName(String name) {
        for (Customer c : byId.values()) {
            if (c.name.equalsIgnoreCase(name) || c.email.equalsIgnoreCase(name)) {
                return c;
            }
        }
        return null;
    }

    synchronized Customer byId(String id) {
        return id == null ? null : byId.get(id);
    }

    /** A new customer, or null when the name or e-mail is taken. */
    synchronized Customer register(String name, String password, String email) {
        if (byName(name) != null || byName(email) != null) {
            return null;
        }
        Customer c = new Customer(String.valueOf(nextCustomer++), name, password, email);
        c.points = 100;
        c.prepay = catalogue.newCustomerBalance;
        c.pointsObtained.add(Reply.obj("Point", 100, "ObtainType", "注册赠送", "CreateDate",
                Catalogue.date(System.currentTimeMillis()), "ExpireDate",
                Catalogue.date(System.currentTimeMillis() + 365L * 24 * 3600000)));
        byId.put(c.id, c);
        return c;
    }

    /** The customer whose name (or e-mail) and password match, now holding a fresh key; null otherwise. */
    synchronized Customer login(String name, String password) {
        Customer c = byName(name);
        if (c == null || !c.password.equals(password)) {
            return null;
        }
        c.authKey = UUID.randomUUID().toString();
        return c;
    }

    /** The customer whose key the request carries; HTTP 401 when it is missing or unknown. */
    synchronized Customer authorise(Request request) {
        String key = request.header(AUTHENTICATION_HEADER);
        for (Customer c : byId.values()) {
            if (key != null && key.equals(c.authKey)) {
                return c;
            }
        }
        throw Reply.fail(401, "401", "请先登录");
    }

    /** As authorise, and the key must be that of the customer the path names (HTTP 401 otherwise). */
    Customer authorise(Request request, String customerId) {
        Customer c = authorise(request);
        if (!c.id.equals(customerId)) {
            throw Reply.fail(401, "401", "无权访问该账户");
        }
        return c;
    }

    /** The service desk answers a customer's mail thread; false when the customer has no such thread. */
    public synchronized boolean replyMail(String customerId, String mailNumber, String body) {
        Customer c = byId(customerId);
        for (Map<String, Object> mail : c == null ? new ArrayList<Map<String, Object>>() : c.mails) {
            if (mail.get("MailNumber").equals(mailNumber)) {
                long now = System.currentTimeMillis();
                c.mails.add(Reply.obj("MailNumber", mailNumber, "MessageType", "R", "MessageBody", body,
                        "Indate", mailDate(now), "UIAttachList", new ArrayList<Object>(), "Time", now));
                return true;
            }
        }
        return false;
    }

    /** A mail's time as the app shows and orders it, e.g. "2026/3/2 10:00:00". */
    static String mailDate(long millis) {
        return new SimpleDateFormat("yyyy/M/d HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** CustomerInfo. */
    static Map<String, Object> info(Customer c, String root) {
        return Reply.obj("ID", c.id, "Name", c.name, "Email", c.email, "Type", 0, "ValidScore", c.points,
                "ValidPrepay", c.prepay, "Rank", c.rank(), "CustomerImageUrl", Catalogue.image(root, "avatar" + c.id),
                "PhoneNumber", null, "IsEmailValidated", 1, "IsPhoneValidated", 0, "Exp", c.exp,
                "NextRankExp", String.valueOf(c.exp >= 5000 ? 0 : c.exp >= 1000 ? 5000 - c.exp : 1000 - c.exp));
    }
}
