/*
 * Part of the shop server stand-in (see ShopServer, EcRoutes): the ec program's cart (kept per customer on the
 * server and changed by the actions each post carries), its checkout (totals from the catalogue's prices and the
 * customer's addresses, coupons and points), the orders it places (into the customer's shared order list) and
 * payment. Pay requests are signed as a gateway takes them, but no payment is ever made: an order stays unpaid.
 */
package com.bellelor.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.bellelor.stubs.server.EcRoutes.data;
import static com.bellelor.stubs.server.EcRoutes.error;
import static com.bellelor.stubs.server.Reply.obj;

final class EcOrderRoutes {

    private static final int RECOMMEND_PAGE_SIZE = 6;
    private static final String SELLER = "1";

    private final EcRoutes ec;
    private final ShopServer server;
    private final Catalogue cat;
    private final Accounts accounts;
    /** The shop's key that pay requests are signed with. */
    private final byte[] signKey = java.util.UUID.randomUUID().toString().getBytes();

    EcOrderRoutes(EcRoutes ec) {
        this.ec = ec;
        this.server = ec.server();
        this.cat = server.catalogue;
        this.accounts = server.accounts;
    }

    void register() {
        server.on("POST", "/ShoppingCartV3.egg/ShoppingCart/{page}", this::cart);
        server.on("POST", "/ShoppingCartV3.egg/Favorite", this::favourite);
        server.on("POST", "/ShoppingCartV3.egg/GoCheckOut", this::goCheckOut);
        server.on("POST", "/CheckOutV3.egg", this::checkOut);
        server.on("POST", "/ShipTypeV3.egg", this::shipTypes);
        server.on("POST", "/ShipTypeV3.egg/{id}", this::shipType);
        server.on("POST", "/PayTypeV3.egg", this::payTypes);
        server.on("POST", "/OrdersV3.egg", this::placeOrder);
        server.on("POST", "/ChangeSOV3.egg", this::changePayType);
        server.on("POST", "/CreateNetPayV3.egg", this::netPay);
        server.on("POST", "/PaySignV3.egg", r -> sign(r, false));
        server.on("POST", "/Customers/{c}/chargeV3.egg", r -> sign(r, true));
        server.on("POST", "/paymentlogV3.egg", this::paymentLog);
    }

    // ---- cart

    private static List<JsonObject> objects(JsonElement e) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : (JsonArray) e) {
                if (item.isJsonObject()) {
                    list.add(item.getAsJsonObject());
                }
            }
        }
        return list;
    }

    private static int lineId(JsonObject line) {
        return Reply.i(line, "ID");
    }

    /** The lines a cart post carries: GoodsList (the cart screen) or ShoppingItemList (the favourites screen). */
    private static List<JsonObject> lines(JsonObject body) {
        List<JsonObject> lines = objects(Reply.get(body, "GoodsList"));
        lines.addAll(objects(Reply.get(body, "ShoppingItemList")));
        return lines;
    }

    private static int maxPerOrder(Catalogue.Product p) {
        return Math.max(0, Math.min(p.stock, 99));
    }

    /** Applies each line's Action (Add/Merge add, Update sets, Delete removes; all set SelectedCheckout). */
    private void apply(EcRoutes.Profile profile, List<JsonObject> lines) {
        for (JsonObject line : lines) {
            Catalogue.Product p = cat.product(lineId(line));
            if (p == null) {
                continue;
            }
            String action = Reply.str(line, "Action") == null ? "None" : Reply.str(line, "Action");
            int quantity = Reply.i(line, "Quantity");
            int[] held = profile.cart.get(p.id);
            boolean selected = Reply.get(line, "SelectedCheckout") == null ? held == null || held[1] == 1
                    : Reply.i(line, "SelectedCheckout") == 1;
            if ("Delete".equalsIgnoreCase(action)) {
                profile.cart.remove(p.id);
            } else if ("Add".equalsIgnoreCase(action) || "Merge".equalsIgnoreCase(action)) {
                int total = (held == null ? 0 : held[0]) + Math.max(1, quantity);
                profile.cart.put(p.id, new int[] {Math.max(1, Math.min(total, Math.max(1, maxPerOrder(p)))), 1});
            } else if (held != null) {
                int q = "Update".equalsIgnoreCase(action) && quantity > 0 ? quantity : held[0];
                profile.cart.put(p.id, new int[] {Math.max(1, Math.min(q, Math.max(1, maxPerOrder(p)))), selected ? 1 : 0});
            }
        }
    }

    private Map<String, Object> cartItem(Catalogue.Product p, int[] line, String root) {
        Map<String, Object> m = ec.product(p, root);
        // a line of one product: its count is the line's quantity, which the cart screen counts and posts back
        m.putAll(obj("Quantity", line[0], "ComboQuantity", line[0], "SelectedCheckout", line[1], "ComboID", "0",
                "ComboType", "P", "Action", "None"));
        return m;
    }

    /** Page 0 and up: the cart after this post's actions, and page max(page, 1) of the recommendations. */
    private Object cart(Request r) throws Exception {
        JsonObject body = EcRoutes.body(r);
        Accounts.Customer c = ec.customer(r, Reply.str(body, "CustomerID"));
        String root = r.root();
        Map<Integer, int[]> cart;
        synchronized (ec) {
            EcRoutes.Profile profile = ec.profile(c);
            apply(profile, lines(body));
            cart = new LinkedHashMap<Integer, int[]>(profile.cart);
        }
        List<Object> countDown = new ArrayList<Object>(), items = new ArrayList<Object>();
        double total = 0;
        int count = 0, selected = 0;
        for (Map.Entry<Integer, int[]> e : cart.entrySet()) {
            Catalogue.Product p = cat.product(e.getKey());
            (cat.flashLeftSeconds(p) > 0 ? countDown : items).add(cartItem(p, e.getValue(), root));
            count += e.getValue()[0];
            selected += e.getValue()[1];
            total += e.getValue()[1] == 1 ? cat.currentPrice(p) * e.getValue()[0] : 0;
        }
        boolean all = !cart.isEmpty() && selected == cart.size();
        List<Object> vendors = new ArrayList<Object>();
        if (!cart.isEmpty()) {
            vendors.add(obj("VendorSysNo", 1, "VendorBriefName", "自营", "SelectedCheckout", all ? 1 : 0,
                    "CountDownItemList", countDown, "ShoppingItemList", items, "ShoppingComboList", new ArrayList<Object>()));
        }
        List<Catalogue.Product> recommend = cat.top(cat.products, Catalogue.SORT_SALES, cat.products.size());
        for (Integer id : cart.keySet()) {
            recommend.remove(cat.product(id));
        }
        return data(obj("ShoppingVendorList", vendors, "SelectedAll", all ? 1 : 0, "ItemCount", count,
                "ShoppingAmountInfo", obj("TotalAmount", total, "SelectedCount", selected),
                "RecommendProductList", ec.products(Reply.page(recommend, Math.max(1, r.pi("page")), RECOMMEND_PAGE_SIZE), root)));
    }

    /** Moves nothing out of the cart: the products named (DataList) are added to the favourites. */
    private Object favourite(Request r) throws Exception {
        JsonObject body = EcRoutes.body(r);
        Accounts.Customer c = ec.customer(r, Reply.str(body, "CustomerID"));
        List<Integer> ids = EcRoutes.ints(Reply.get(body, "DataList"));
        if (ids.isEmpty()) {
            return error(301, "请选择要收藏的商品");
        }
        synchronized (accounts) {
            for (int id : ids) {
                if (cat.product(id) != null && !c.wishlist.contains(id)) {
                    c.wishlist.add(0, id);
                }
            }
            return data(c.wishlist.size());
        }
    }

    /** The products and quantities of a checkout: ItemList/GoodsList as posted, else the cart's selected lines. */
    private Map<Catalogue.Product, Integer> checkoutLines(Accounts.Customer c, JsonObject body) {
        Map<Catalogue.Product, Integer> lines = new LinkedHashMap<Catalogue.Product, Integer>();
        List<JsonObject> posted = objects(Reply.get(body, "ItemList"));
        posted.addAll(lines(body));
        for (JsonObject line : posted) {
            Catalogue.Product p = cat.product(lineId(line));
            if (p != null && (Reply.get(line, "SelectedCheckout") == null || Reply.i(line, "SelectedCheckout") == 1)) {
                lines.put(p, Math.max(1, Reply.i(line, "Quantity")));
            }
        }
        if (posted.isEmpty()) {
            synchronized (ec) {
                for (Map.Entry<Integer, int[]> e : ec.profile(c).cart.entrySet()) {
                    if (e.getValue()[1] == 1) {
                        lines.put(cat.product(e.getKey()), e.getValue()[0]);
                    }
                }
            }
        }
        return lines;
    }

    /** The first line that cannot be bought as asked, or null. */
    private String stockProblem(Map<Catalogue.Product, Integer> lines) {
        if (lines.isEmpty()) {
            return "请选择要结算的商品";
        }
        for (Map.Entry<Catalogue.Product, Integer> e : lines.entrySet()) {
            if (e.getKey().stock < e.getValue()) {
                return e.getKey().title + " 库存不足";
            }
        }
        return null;
    }

    private Object goCheckOut(Request r) throws Exception {
        JsonObject body = EcRoutes.body(r);
        Accounts.Customer c = ec.customer(r, Reply.str(body, "CustomerID"));
        Map<Catalogue.Product, Integer> lines = checkoutLines(c, body);
        String problem = stockProblem(lines);
        return problem != null ? error(302, problem) : data(obj("ItemCount", lines.size()));
    }

    // ---- checkout

    /** A checkout computed from a CheckRequestBean post. */
    private final class Quote {
        Accounts.Customer customer;
        Map<Catalogue.Product, Integer> lines;
        Map<String, Object> address;
        Catalogue.ShipType shipType;
        Catalogue.PayType payType;
        double amount, shipping, coupon;
        int points, maxPoints;
        String couponCode;
        Map<String, Object> error;
        Map<String, Object> invoice;

        double payable() {
            return Math.max(0, amount + shipping - coupon - points / 10.0);
        }
    }

    private Catalogue.ShipType shipType(int id) {
        for (Catalogue.ShipType s : cat.shipTypes) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    private Catalogue.PayType payType(int id) {
        for (Catalogue.PayType p : cat.payTypes("ec")) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    private static double shippingPrice(Catalogue.ShipType s, double amount) {
        return s.freeOver > 0 && amount >= s.freeOver ? 0 : s.price;
    }

    private Catalogue.Named coupon(String code) {
        for (Catalogue.Named n : cat.coupons) {
            if (n.code.equalsIgnoreCase(code)) {
                return n;
            }
        }
        return null;
    }

    private Quote quote(Request r, JsonObject q) {
        Quote quote = new Quote();
        Accounts.Customer c = quote.customer = ec.customer(r, Reply.str(q, "CustomerID"));
        quote.lines = checkoutLines(c, q);
        for (Map.Entry<Catalogue.Product, Integer> e : quote.lines.entrySet()) {
            quote.amount += cat.currentPrice(e.getKey()) * e.getValue();
        }
        int shipId = Reply.i(q, "ShippingTypeID");
        for (JsonObject info : objects(Reply.get(q, "ShippingInfoList"))) {
            shipId = Reply.i(info, "ShippingTypeID") > 0 ? Reply.i(info, "ShippingTypeID") : shipId;
        }
        quote.shipType = shipType(shipId) != null ? shipType(shipId) : cat.shipTypes.get(0);
        quote.shipping = shippingPrice(quote.shipType, quote.amount);
        quote.payType = payType(Reply.i(q, "PayTypeID")) != null ? payType(Reply.i(q, "PayTypeID")) : cat.payTypes("ec").get(0);
        JsonElement invoice = Reply.get(q, "InvoiceDetailInfo");
        quote.invoice = invoice != null && invoice.isJsonObject()
                ? Reply.GSON.<Map<String, Object>>fromJson(invoice, Map.class)
                : obj("InvoiceType", 0, "IsElectronicInvoice", "1", "Name", "个人", "InvoiceHint", "电子发票");
        String code = Reply.str(q, "PromotionCode");
        synchronized (accounts) {
            for (Map<String, Object> a : c.addresses) {
                if (quote.address == null && Integer.valueOf(1).equals(a.get("IsDefault"))) {
                    quote.address = a;
                }
            }
            quote.address = c.address(Reply.i(q, "ShippingAddressID")) != null ? c.address(Reply.i(q, "ShippingAddressID"))
                    : quote.address != null || c.addresses.isEmpty() ? quote.address : c.addresses.get(0);
            Catalogue.Named coupon = code == null || code.isEmpty() ? null : coupon(code);
            if (code != null && !code.isEmpty()) {
                if (coupon == null || !Boolean.FALSE.equals(c.coupons.get(coupon.code)) || quote.amount < coupon.min) {
                    quote.error = obj("Code", 745, "Description", "优惠券 " + code + " 不可用");
                } else {
                    quote.coupon = Math.min(coupon.value, quote.amount);
                    quote.couponCode = coupon.code;
                }
            }
            quote.maxPoints = (int) Math.min(c.points, Math.floor((quote.amount + quote.shipping - quote.coupon) * 10));
            if (Reply.i(q, "IsUsedPoint") == 1) {
                int asked = Reply.i(q, "CustomerUsedPointAmount");
                quote.points = asked > 0 ? Math.min(asked, quote.maxPoints) : quote.maxPoints;
            }
        }
        return quote;
    }

    private Map<String, Object> shipBean(Catalogue.ShipType s, double amount, boolean clicked) {
        return obj("Id", s.id, "Name", s.name, "Price", shippingPrice(s, amount), "Description", s.desc,
                "IsClicked", clicked, "SellerTypeSysNo", SELLER, "ShippingTypeID", s.id);
    }

    private Map<String, Object> payTypeInfo(Catalogue.PayType p, String root) {
        return obj("PayTypeId", p.id, "PayTypeName", p.name, "PayType", p.type,
                "ImageUrl", Catalogue.image(root, "pay" + p.id));
    }

    private Object checkOut(Request r) throws Exception {
        Quote quote = quote(r, EcRoutes.body(r));
        String root = r.root();
        if (quote.lines.isEmpty()) {
            return error(303, "请选择要结算的商品");
        }
        List<Object> goods = new ArrayList<Object>();
        for (Map.Entry<Catalogue.Product, Integer> e : quote.lines.entrySet()) {
            Map<String, Object> item = ec.product(e.getKey(), root);
            item.putAll(obj("Quantity", e.getValue(), "ComboType", "P"));
            goods.add(item);
        }
        String stock = stockProblem(quote.lines);
        List<Object> usable = new ArrayList<Object>(), unusable = new ArrayList<Object>();
        synchronized (accounts) {
            for (Catalogue.Named coupon : cat.coupons) {
                Boolean used = quote.customer.coupons.get(coupon.code);
                if (Boolean.FALSE.equals(used)) {
                    (quote.amount >= coupon.min ? usable : unusable).add(voucher(coupon));
                }
            }
        }
        Map<String, Object> seller = obj("SellerTypeSysNo", SELLER,
                "ShipTypeInfo", shipBean(quote.shipType, quote.amount, true),
                "ErrorMsg", stock == null ? null : obj("Code", 302, "Description", stock),
                "UIShoppingVendorInfoList", Collections.singletonList(obj("VendorSysNo", 1, "VendorBriefName", "自营",
                        "ShoppingItemList", goods, "ShoppingComboList", new ArrayList<Object>())));
        return data(obj("IsOverSea", 0, "IsUsedPoint", quote.points > 0 ? 1 : 0, "IsShowPoint", 1, "IsShowCoupon", 1,
                "VoucherInfoNew", obj("PromotionUseList", usable, "PromotionNoUseList", unusable),
                "ShippingAddressInfo", quote.address, "SellerTypeInfoList", Collections.singletonList(seller),
                "InvoiceDetailInfo", quote.invoice, "CustomerInfo", obj("ValidScore", quote.customer.points),
                "SOAmountInfo", amounts(quote), "PayTypeInfo", payTypeInfo(quote.payType, root),
                "ErrorMsg", quote.error));
    }

    private Map<String, Object> voucher(Catalogue.Named coupon) {
        return obj("Name", coupon.name, "PromotionCode", coupon.code, "RulesType", "满减", "MoneyValue", coupon.value,
                "CouponDesc", coupon.min > 0 ? "满" + (int) coupon.min + "可用" : "无门槛",
                "ExpiringFrom", Catalogue.date(cat.startMillis),
                "ExpiringTo", Catalogue.date(cat.startMillis + 30L * 24 * 3600000));
    }

    private static Map<String, Object> amounts(Quote q) {
        return obj("TotalAmount", q.payable(), "CashPayAmount", q.amount, "SaleRuleDiscountAmount", 0,
                "ShippingPrice", q.shipping, "PromotionCodeDiscountAmount", q.coupon, "PointPayAmount", q.points / 10.0,
                "MaxUsedPoint", q.maxPoints);
    }

    /** The ship types open to this checkout, the one in use marked. */
    private Object shipTypes(Request r) throws Exception {
        Quote quote = quote(r, EcRoutes.body(r));
        List<Object> list = new ArrayList<Object>();
        for (Catalogue.ShipType s : cat.shipTypes) {
            list.add(shipBean(s, quote.amount, s == quote.shipType));
        }
        return data(list);
    }

    private Object shipType(Request r) throws Exception {
        Quote quote = quote(r, EcRoutes.body(r));
        Catalogue.ShipType s = shipType(r.pi("id"));
        if (s == null) {
            return error(304, "配送方式不存在");
        }
        boolean ok = s.selfPickUp || quote.address != null;
        return data(obj("Status", ok ? 1 : 0, "ShippingPrice", shippingPrice(s, quote.amount),
                "Description", ok ? s.desc : "请先选择收货地址"));
    }

    private Object payTypes(Request r) throws Exception {
        accounts.authorise(r);
        List<Object> list = new ArrayList<Object>();
        for (Catalogue.PayType p : cat.payTypes("ec")) {
            list.add(payTypeInfo(p, r.root()));
        }
        return data(obj("UIPayTypeList", list));
    }

    /** Places the order: stock taken, coupon and points spent, the lines leave the cart. */
    private Object placeOrder(Request r) throws Exception {
        Quote quote = quote(r, EcRoutes.body(r));
        Accounts.Customer c = quote.customer;
        if (quote.address == null && !quote.shipType.selfPickUp) {
            return error(305, "请先填写收货地址");
        }
        if (quote.error != null) {
            return error(306, (String) quote.error.get("Description"));
        }
        Accounts.Order o = new Accounts.Order();
        synchronized (accounts) {
            synchronized (cat) {
                String problem = stockProblem(quote.lines);
                if (problem != null) {
                    return error(302, problem);
                }
                for (Map.Entry<Catalogue.Product, Integer> e : quote.lines.entrySet()) {
                    e.getKey().stock -= e.getValue();
                    e.getKey().sold += e.getValue();
                    o.lines.add(new int[] {e.getKey().id, e.getValue()});
                }
            }
            o.soNumber = 20000000 + accounts.nextNumber();
            o.shoppingCartId = accounts.nextNumber();
            o.created = System.currentTimeMillis();
            o.payTypeId = quote.payType.id;
            o.shipTypeId = quote.shipType.id;
            o.address = quote.address;
            o.invoice = quote.invoice;
            o.productAmount = quote.amount;
            o.shippingPrice = quote.shipping;
            o.couponAmount = quote.coupon;
            o.couponCode = quote.couponCode;
            o.pointsUsed = quote.points;
            o.status = quote.payType.type == 1 ? "待支付" : "待审核";
            c.points -= o.pointsUsed;
            if (o.pointsUsed > 0) {
                c.pointsUsed.add(0, obj("Point", o.pointsUsed, "ConsumeType", "订单抵扣", "Memo", "订单" + o.soNumber,
                        "CreateDate", Catalogue.date(o.created)));
            }
            if (o.couponCode != null) {
                c.coupons.put(o.couponCode, true);
            }
            o.log("您提交了订单，等待系统确认");
            c.orders.add(0, o);
            // an unpaid order is told of as ec's notices read it (9, 待付款); ec shows no other order message, and the
            // app, which reads the same messages, takes 0 for an order waiting for payment
            if ("待支付".equals(o.status)) {
                c.message(9, "您的订单" + o.soNumber + "已提交，应付金额" + String.format("%.2f", o.payable()) + "元", o.soNumber, null);
            }
        }
        synchronized (ec) {
            for (Catalogue.Product p : quote.lines.keySet()) {
                ec.profile(c).cart.remove(p.id);
            }
        }
        return data(obj("PayTypeID", quote.payType.id, "PayTypeName", quote.payType.name,
                "ShoppingCartSysNo", o.shoppingCartId, "SOAmount", o.payable(),
                "SONumberList", Collections.singletonList(o.soNumber)));
    }

    private Accounts.Order order(Accounts.Customer c, int soNumber) {
        synchronized (accounts) {
            return c.order(soNumber);
        }
    }

    private Object changePayType(Request r) throws Exception {
        JsonObject q = EcRoutes.body(r);
        Accounts.Customer c = ec.customer(r, Reply.str(q, "CustomerID"));
        Accounts.Order o = order(c, Reply.i(q, "SOID"));
        Catalogue.PayType p = payType(Reply.i(q, "PayTypeID"));
        if (o == null || p == null) {
            return error(307, o == null ? "订单不存在" : "支付方式不可用");
        }
        synchronized (accounts) {
            if (o.cancelled) {
                return error(308, "订单已作废");
            }
            o.payTypeId = p.id;
            o.status = p.type == 1 ? "待支付" : "待审核";
            o.log("支付方式改为" + p.name);
            return data(obj("SOID", o.soNumber, "PayTypeID", p.id, "PayTypeName", p.name, "SOAmount", o.payable()));
        }
    }

    /** The orders a pay number stands for: one SO number, or "S" and the shopping cart number of several. */
    private List<Accounts.Order> paid(Accounts.Customer c, String number) {
        List<Accounts.Order> list = new ArrayList<Accounts.Order>();
        String n = number == null ? "" : number.trim();
        synchronized (accounts) {
            for (Accounts.Order o : c.orders) {
                if (n.startsWith("S") ? String.valueOf(o.shoppingCartId).equals(n.substring(1))
                        : String.valueOf(o.soNumber).equals(n)) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    /** Told that a payment went through: only an order with nothing left to pay is settled so. */
    private Object netPay(Request r) throws Exception {
        Accounts.Customer c = accounts.authorise(r);
        JsonObject q = EcRoutes.body(r);
        List<Accounts.Order> orders = paid(c, Reply.str(q, "SOID") != null ? Reply.str(q, "SOID")
                : "S" + Reply.str(q, "ShoppingCartID"));
        if (orders.isEmpty()) {
            return error(307, "订单不存在");
        }
        synchronized (accounts) {
            for (Accounts.Order o : orders) {
                if (o.payable() > 0) {
                    o.log("未收到支付：" + String.format("%.2f", o.payable()) + "元");
                    return error(309, "未收到支付，订单" + o.soNumber + "仍待支付");
                }
            }
            for (Accounts.Order o : orders) {
                o.status = "待审核";
                o.log("订单已付清");
            }
        }
        return data(obj("Status", 1));
    }

    /**
     * Alipay's pay request or a WeChat charge for the open orders a pay number stands for, signed with the shop's key
     * as a gateway takes it. Nothing is paid here: the Alipay stand-in cancels, and WeChat is not installed.
     */
    private Object sign(Request r, boolean weChat) throws Exception {
        Accounts.Customer c = accounts.authorise(r);
        JsonObject q = EcRoutes.body(r);
        String number = Reply.str(q, "PayNumber");
        List<Accounts.Order> orders = paid(c, number);
        double amount = 0;
        synchronized (accounts) {
            for (Accounts.Order o : orders) {
                amount += o.cancelled ? Double.NaN : o.payable();
            }
            if (orders.isEmpty() || Double.isNaN(amount)) {
                return error(307, "订单不存在或已作废");
            }
            if (Math.abs(amount - Reply.d(q, "PayAmount")) >= 0.005) {
                return error(311, "支付金额与订单金额不符");
            }
            for (Accounts.Order o : orders) {
                o.log("支付请求（" + (weChat ? "微信支付" : "支付宝") + "）：" + String.format("%.2f", amount) + "元，已签名");
            }
        }
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        if (weChat) {
            String prepayId = "wx" + time + number;
            String nonce = Integer.toHexString((number + time).hashCode());
            // The signature here covers only noncestr, package, prepayid and timestamp, and uses
            // this server's own key; WeChat Pay's app payment signature also covers appid and
            // partnerid and is made with the merchant's API key, so a WeChat client would not
            // accept this one.
            return data(obj("WeiXinResult", obj("AppId", "wx0000000000000000", "PartnerId", "1000000001",
                    "PrepayId", prepayId, "Package", "Sign=WXPay", "TimeStamp", time, "NonceStr", nonce,
                    "Sign", hmac("noncestr=" + nonce + "&package=Sign=WXPay&prepayid=" + prepayId + "&timestamp=" + time))));
        }
        // This request is signed with HMAC-SHA256 under signKey, which is drawn afresh each time
        // the server starts, and only paymentLog checks it against that same key. Alipay's
        // mobile.securitypay.pay requests are instead RSA-signed with the merchant's private key
        // and carry sign_type "RSA", so Alipay itself would reject this signature.
        String order = "service=\"mobile.securitypay.pay\"&partner=\"2088000000000001\"&out_trade_no=\"" + number
                + "\"&subject=\"订单" + number + "\"&total_fee=\"" + String.format("%.2f", amount) + "\"&payment_type=\"1\"";
        return data(obj("Data", order + "&sign=\"" + hmac(order) + "\"&sign_type=\"HMAC-SHA256\""));
    }

    private String hmac(String content) throws Exception {
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
        mac.init(new javax.crypto.spec.SecretKeySpec(signKey, "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(content.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private Object paymentLog(Request r) throws Exception {
        Accounts.Customer c = accounts.authorise(r);
        JsonObject q = EcRoutes.body(r);
        String number = Reply.str(q, "PayNumber") != null ? Reply.str(q, "PayNumber") : Reply.str(q, "SOID");
        List<Accounts.Order> orders = paid(c, number);
        if (orders.isEmpty()) {
            return error(307, "订单不存在");
        }
        String event = Reply.str(q, "EventMessage");
        String sign = Reply.str(q, "PaySign");
        int at = sign == null ? -1 : sign.indexOf("&sign=\"");
        if (event == null && at > 0) {
            // the log taken before a payment starts carries the signed request: its signature is checked
            event = "调起支付" + (sign.startsWith(hmac(sign.substring(0, at)), at + 7) ? "" : "（签名无效）");
        }
        synchronized (accounts) {
            for (Accounts.Order o : orders) {
                o.log("支付记录：" + (event == null ? q.toString() : event));
            }
        }
        return data(true);
    }
}
