/*
 * Part of the shop server stand-in (see ShopServer): the app program's cart, checkout and order side
 * (CheckOutService, the cart of ProductService and the orders of MyAccountService). Cart and checkout answers are
 * computed from the lines posted and the catalogue's prices and stock; placed orders live in the customer's
 * account. UnionPay's page hands out transaction numbers (the UnionPay plug-in's stand-in cancels each); the other
 * payment gateways' charge pages answer as an unreachable gateway would: no payment is ever made.
 */
package com.bellelor.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.bellelor.stubs.server.Reply.obj;

final class OrderRoutes {

    private final ShopServer server;
    private final Catalogue cat;
    private final Accounts accounts;

    OrderRoutes(ShopServer server) {
        this.server = server;
        this.cat = server.catalogue;
        this.accounts = server.accounts;
    }

    void register() {
        server.on("POST", "/ShoppingCartV2.egg", this::cart);
        server.on("POST", "/GoCheckOutV2.egg", this::goCheckOut);
        server.on("POST", "/ShipTypeV2.egg", this::shipTypes);
        server.on("POST", "/ShipTypeV2.egg/{id}", this::shipType);
        server.on("POST", "/PayTypeV2.egg", this::payTypes);
        server.on("POST", "/PayTypeV2.egg/{id}", this::checkPayType);
        server.on("POST", "/CheckOutV2.egg", r -> checkout(r, false));
        server.on("POST", "/OrdersV2.egg", r -> checkout(r, true));
        server.on("POST", "/paymentlog.egg", this::paymentLog);
        server.on("GET", "/customers/{c}/orders/{page}/{size}/{type}", this::orders);
        server.on("GET", "/customers/{c}/orders.egg/{so}", r -> detail(r, order(r, r.pi("so"))));
        server.on("GET", "/orders/voidreasons", this::voidReasons);
        server.on("POST", "/customers/{c}/cancelorder.egg/{so}", this::cancel);
        server.on("POST", "/trackorder.egg", this::track);
        server.on("GET", "/customers/{c}/ChangeSO.egg/{action}/{so}", this::lock);
        server.on("POST", "/ChangeSO/EditSO.egg", r -> change(r, false));
        server.on("POST", "/ChangeSO.egg", r -> change(r, true));
        server.on("POST", "/m/order/charge/uppay.aspx", this::unionPayNumber);
        for (String gateway : new String[] {"/m/order/charge/**", "/order/charge/**", "/WebService/**"}) {
            server.on("GET", gateway, r -> Reply.text(503, "payment gateway unreachable"));
            server.on("POST", gateway, r -> Reply.text(503, "payment gateway unreachable"));
        }
    }

    // ---- cart lines

    /** One line of the cart: a single product ("P") or a combo of several, with its quantity and any problem. */
    private final class Group {
        String comboId;
        String comboType;
        int quantity;
        boolean selected;
        final List<Catalogue.Product> products = new ArrayList<Catalogue.Product>();
        final List<Integer> unknown = new ArrayList<Integer>();
        Catalogue.Combo combo;

        double unitPrice() {
            double sum = 0;
            for (Catalogue.Product p : products) {
                sum += cat.currentPrice(p);
            }
            return sum;
        }

        double unitDiscount() {
            return combo == null ? 0 : combo.discount;
        }

        /** Why the line cannot be checked out (null when it can). */
        String problem() {
            if (!unknown.isEmpty()) {
                return "商品已下架";
            }
            for (Catalogue.Product p : products) {
                if (p.stock <= 0) {
                    return p.title + " 缺货";
                }
                if (p.stock < quantity) {
                    return p.title + " 库存不足，仅剩" + p.stock + "件";
                }
            }
            return null;
        }
    }

    private List<Group> groups(JsonObject body, String listName) {
        Map<String, Group> groups = new LinkedHashMap<String, Group>();
        JsonElement list = Reply.get(body, listName);
        if (list == null || !list.isJsonArray()) {
            return new ArrayList<Group>();
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String type = Reply.str(item, "ComboType") == null ? "P" : Reply.str(item, "ComboType");
            String key = "P".equals(type) ? "P" + Reply.i(item, "ID") : type + Reply.str(item, "ComboID");
            Group g = groups.get(key);
            if (g == null) {
                g = new Group();
                g.comboId = Reply.str(item, "ComboID");
                g.comboType = type;
                g.quantity = Math.max(1, Reply.i(item, "Quantity"));
                g.selected = Reply.get(item, "SelectedCheckout") == null || Reply.i(item, "SelectedCheckout") != 0;
                for (Catalogue.Combo c : cat.combos) {
                    g.combo = !"P".equals(type) && String.valueOf(c.id).equals(g.comboId) ? c : g.combo;
                }
                groups.put(key, g);
            }
            Catalogue.Product p = cat.product(Reply.i(item, "ID"));
            if (p == null) {
                g.unknown.add(Reply.i(item, "ID"));
            } else {
                g.products.add(p);
            }
        }
        return new ArrayList<Group>(groups.values());
    }

    /** ShoppingItemInfo. */
    private Map<String, Object> item(Catalogue.Product p, int quantity, String root) {
        Map<String, Object> m = cat.basic(p, root);
        m.putAll(obj("Quantity", quantity, "ProductQuantity", quantity, "WarehouseName", "上海仓",
                "MaxPerOrder", Math.max(1, Math.min(p.stock, 10)), "ItemType", 0));
        // The cart row shows the product's colour, the property it is sold in, when it has one.
        String colour = p.specs.values().iterator().next().get("颜色");
        m.put("GroupPropertyInfo", colour == null ? obj() : obj("PropertyDescription1", "颜色", "ValueDescription1", colour));
        return m;
    }

    private List<Object> items(List<Group> groups, String root) {
        List<Object> list = new ArrayList<Object>();
        for (Group g : groups) {
            for (Catalogue.Product p : g.products) {
                Map<String, Object> m = item(p, g.quantity, root);
                m.put("SelectedCheckout", g.selected && g.problem() == null ? 1 : 0);   // each row's box reads its own
                list.add(m);
            }
        }
        return list;
    }

    private Object cart(Request r) {
        JsonObject body = r.json();
        if (Reply.get(body, "ShoppingItemList") == null) {
            return obj("Code", "301", "Description", "购物车数据有误");
        }
        List<Group> groups = groups(body, "ShoppingItemList");
        List<Object> combos = new ArrayList<Object>(), messages = new ArrayList<Object>();
        double total = 0, discount = 0;
        boolean blocked = false;
        int checkoutable = 0;
        List<Catalogue.Product> inCart = new ArrayList<Catalogue.Product>();
        for (Group g : groups) {
            String problem = g.problem();
            List<Object> ids = new ArrayList<Object>();
            for (Catalogue.Product p : g.products) {
                ids.add(obj("ID", p.id));
            }
            for (int id : g.unknown) {
                ids.add(obj("ID", id));
            }
            if (problem != null) {
                messages.add(obj("Code", g.unknown.isEmpty() ? "605" : "812", "Description", problem, "Data", ids)); // 605 out of stock, 812 gone
                blocked |= g.selected;
            } else if (g.selected) {
                total += g.unitPrice() * g.quantity;
                discount += g.unitDiscount() * g.quantity;
                checkoutable++;
            }
            inCart.addAll(g.products);
            if (g.products.isEmpty()) {
                continue;
            }
            combos.add(obj("ComboID", g.comboId, "ComboType", g.comboType, "ComboQuantity", g.quantity,
                    "SelectedCheckout", g.selected && problem == null ? 1 : 0,
                    "ComboPrice", g.unitPrice() - g.unitDiscount(), "ComboDiscount", g.unitDiscount(),
                    "ComboDisCountName", g.combo == null ? null : g.combo.name, "ComboCashRebate", 0,
                    "ShoppingItemList", items(Collections.singletonList(g), r.root())));
        }
        Catalogue.ShipType express = cat.shipTypes.get(0);
        double missing = express.freeOver - (total - discount);
        List<Catalogue.Product> recommend = cat.top(cat.products, Catalogue.SORT_SALES, cat.products.size());
        recommend.removeAll(inCart);
        List<Object> vendors = new ArrayList<Object>();
        if (!combos.isEmpty()) {
            vendors.add(obj("VendorSysno", 1, "VendorBriefName", "自营", "ShoppingComboList", combos));
        }
        return obj("Version", Reply.str(body, "Version"), "ShoppingVendorList", vendors,
                "ShoppingAmountInfo", obj("TotalAmount", total - discount, "SaleRuleDiscountAmount", discount,
                        "CashPayAmount", total, "PointPayAmount", 0, "PromotionCodeDiscountAmount", 0,
                        "GiftCardPay", 0),
                "FreeShippingInfo", total == 0 ? null : missing > 0 ? String.format("再购%.2f元即可免运费", missing) : "已免运费",
                "IsShowBuyToghter", recommend.isEmpty() ? 0 : 1,
                "RecommendProductList", cat.basics(recommend.subList(0, Math.min(4, recommend.size())), r.root()),
                "MessageList", messages, "CanGoToCheckOut", checkoutable > 0 && !blocked ? 1 : 0);
    }

    private Object goCheckOut(Request r) {
        JsonObject body = r.json();
        List<Object> messages = new ArrayList<Object>();
        if (accounts.byId(Reply.str(body, "CustomerID")) == null) {
            messages.add(obj("Code", "401", "Description", "请先登录"));
        }
        List<Group> groups = groups(body, "ShoppingItemList");
        int selected = 0;
        for (Group g : groups) {
            selected += g.selected ? 1 : 0;
            if (g.selected && g.problem() != null) {
                messages.add(obj("Code", "302", "Description", g.problem()));
            }
        }
        if (selected == 0) {
            messages.add(obj("Code", "301", "Description", "请选择要结算的商品"));
        }
        return obj("Status", messages.isEmpty() ? 1 : 0, "MessageList", messages);
    }

    // ---- checkout

    /** A checkout or order being worked out from a CheckOutRequestInfo; problem is set when it cannot go on. */
    private final class Quote {
        Accounts.Customer customer;
        List<Group> groups;
        Accounts.Order order = new Accounts.Order();
        Catalogue.ShipType shipType;
        Catalogue.PayType payType;
        int maxPoints;
        String problemCode;
        String problem;

        Quote fail(String code, String text) {
            if (problem == null) {
                problemCode = code;
                problem = text;
            }
            return this;
        }
    }

    private Quote quote(Request r, JsonObject q) {
        Quote quote = new Quote();
        Accounts.Customer c = quote.customer = accounts.authorise(r, Reply.str(q, "CustomerID"));
        quote.groups = groups(q, "ItemList");
        Accounts.Order o = quote.order;
        double goods = 0, discount = 0;
        for (Group g : quote.groups) {
            if (g.problem() != null) {
                quote.fail("302", g.problem());
            }
            goods += g.unitPrice() * g.quantity;
            discount += g.unitDiscount() * g.quantity;
            for (Catalogue.Product p : g.products) {
                o.lines.add(new int[] {p.id, g.quantity});
            }
        }
        if (quote.groups.isEmpty()) {
            quote.fail("301", "没有可结算的商品");
        }
        o.productAmount = goods;
        o.discount = discount;
        synchronized (accounts) {
            o.address = c.address(Reply.i(q, "ShippingAddressID"));
            // The first checkout of an order names no address (nor ship or pay type): the default one is taken.
            for (Map<String, Object> a : c.addresses) {
                if (o.address == null && Reply.i(q, "ShippingAddressID") == 0 && Integer.valueOf(1).equals(a.get("IsDefault"))) {
                    o.address = a;
                }
            }
            quote.shipType = shipType(Reply.i(q, "ShippingTypeID"));
            quote.payType = payType(Reply.i(q, "PayTypeID"));
            if (quote.shipType == null || quote.payType == null) {
                quote.fail("202", "配送方式或支付方式不可用");
                return quote;
            }
            o.shipTypeId = quote.shipType.id;
            o.payTypeId = quote.payType.id;
            o.shippingPrice = shippingPrice(quote.shipType, goods - discount);
            String code = Reply.str(q, "PromotionCode");
            if (code != null && !code.isEmpty()) {
                Catalogue.Named coupon = coupon(code);
                if (coupon == null || !Boolean.FALSE.equals(c.coupons.get(code)) || coupon.min > goods - discount) {
                    quote.fail("745", "优惠券不可用");
                } else {
                    o.couponAmount = coupon.value;
                    o.couponCode = code;
                }
            }
            quote.maxPoints = (int) Math.min(c.points, Math.max(0, (goods - discount - o.couponAmount) * 10));
            o.pointsUsed = Reply.i(q, "CustomerUsedPointAmount");
            if (o.pointsUsed < 0 || o.pointsUsed > quote.maxPoints) {
                quote.fail("304", "可用积分不足，最多可用" + quote.maxPoints + "分");
            }
            if (Reply.b(q, "IsUsedPrePay")) {
                o.prepayUsed = Math.min(c.prepay, o.payable());
            }
        }
        o.memo = Reply.str(q, "OrderMemo");
        o.invoice = obj("Name", Reply.str(q, "InvoiceName") == null ? c.name : Reply.str(q, "InvoiceName"),
                "InvoiceType", 0, "IsShowValueAddedInvoiceInfo", true);
        o.timeRangeKey = Reply.i(q, "TimeRangeKey");
        o.deliveryDate = Reply.str(q, "DeliveryDate") != null ? Reply.str(q, "DeliveryDate")
                : day(quote.shipType.days);
        return quote;
    }

    private Catalogue.ShipType shipType(int id) {
        for (Catalogue.ShipType s : cat.shipTypes) {
            if (s.id == id || id == 0) {
                return s;
            }
        }
        return null;
    }

    private Catalogue.PayType payType(int id) {
        for (Catalogue.PayType p : cat.payTypes) {
            if (p.id == id || id == 0) {
                return p;
            }
        }
        return null;
    }

    private Catalogue.Named coupon(String code) {
        for (Catalogue.Named c : cat.coupons) {
            if (c.code.equalsIgnoreCase(code)) {
                return c;
            }
        }
        return null;
    }

    private static double shippingPrice(Catalogue.ShipType s, double amount) {
        return s.freeOver > 0 && amount >= s.freeOver ? 0 : s.price;
    }

    private static String day(int daysFromNow) {
        return Catalogue.date(System.currentTimeMillis() + daysFromNow * 24L * 3600000).substring(0, 10);
    }

    /** ShippingTypeInfo. */
    private static Map<String, Object> shipTypeInfo(Catalogue.ShipType s, double amount) {
        return obj("ShipTypeId", s.id, "ShipTypeName", s.name, "ShippingPrice", shippingPrice(s, amount),
                "DeliveryDate", day(s.days));
    }

    private static Map<String, Object> payTypeInfo(Catalogue.PayType p) {
        return obj("PayTypeId", p.id, "PayMentName", p.name, "PayType", p.type);
    }

    /** SOAmountInfo: the amount due, the goods' amount, and the points, coupon and balance used on this order. */
    private static Map<String, Object> amounts(Accounts.Order o, int maxPoints) {
        return obj("TotalAmount", o.payable(), "SaleRuleDiscountAmount", o.discount,
                "PromotionCodeDiscountAmount", o.couponAmount, "PointPayAmount", 0,
                "PrePayAmt", o.prepayUsed, "ShippingPrice", o.shippingPrice, "CashPayAmount", o.productAmount,
                "GiftCardPay", 0, "GiftPackagePrice", 0, "CommissionCharge", 0, "MaxUsedPoint", maxPoints,
                "MinUsedPoint", 0, "CustomerPointAmount", o.pointsUsed, "ChangeAmount", 0);
    }

    private List<Object> shipTypeList(double amount) {
        List<Object> list = new ArrayList<Object>();
        for (Catalogue.ShipType s : cat.shipTypes) {
            Map<String, Object> m = shipTypeInfo(s, amount);
            m.putAll(obj("ShipTypeDesc", s.desc, "DeliveryType", s.selfPickUp ? 1 : 0, "IsGetSelf", s.selfPickUp ? 1 : 0,
                    "DeliveryTimeRange", "09:00-18:00"));
            list.add(m);
        }
        return list;
    }

    private Object shipTypes(Request r) {
        Quote quote = quote(r, r.json());
        if (quote.order.address == null || "301".equals(quote.problemCode) || "302".equals(quote.problemCode)) {
            return obj("Code", quote.problemCode, "Description", quote.problem);
        }
        return shipTypeList(quote.order.productAmount - quote.order.discount);
    }

    /** ShippingTypeResultInfo: the delivery days and times of one ship type. */
    private Map<String, Object> timeRanges(Catalogue.ShipType s) {
        List<Object> ranges = new ArrayList<Object>();
        for (int d = s.days; d < s.days + 3; d++) {
            ranges.add(obj("TimeRangeKey", d * 10 + 1, "DeliveryDate", day(d), "DeliveryTimeRangeType", "上午"));
            ranges.add(obj("TimeRangeKey", d * 10 + 2, "DeliveryDate", day(d), "DeliveryTimeRangeType", "下午"));
        }
        Map<String, Object> m = Reply.ok();
        m.putAll(obj("TimeRangeList", ranges, "SplitType", 0));
        return m;
    }

    private Object shipType(Request r) {
        accounts.authorise(r);
        for (Catalogue.ShipType s : cat.shipTypes) {
            if (s.id == r.pi("id")) {
                return timeRanges(s);
            }
        }
        return Reply.result(false, "202", "配送方式不存在");
    }

    private Object payTypes(Request r) {
        Quote quote = quote(r, r.json());
        if (quote.order.address == null || "301".equals(quote.problemCode) || "302".equals(quote.problemCode)) {
            return obj("Code", quote.problemCode, "Description", quote.problem);
        }
        List<Object> list = new ArrayList<Object>();
        for (Catalogue.PayType p : cat.payTypes("app")) {
            list.add(payTypeInfo(p));
        }
        return list;
    }

    private Object checkPayType(Request r) {
        accounts.authorise(r);
        for (Catalogue.PayType p : cat.payTypes("app")) {
            if (p.id == r.pi("id")) {
                return Reply.ok();
            }
        }
        return Reply.result(false, "203", "支付方式不可用");
    }

    /** CheckOutV2 (the totals, an address chosen or not) or OrdersV2 (the same, then the order is placed: it needs one). */
    private Object checkout(Request r, boolean place) {
        Quote quote = quote(r, r.json());
        if (place && quote.order.address == null) {
            quote.fail("201", "请选择收货地址");
        }
        // A refused coupon (745) still gets its preview drawn, without the coupon, for the app to drop the code.
        if (quote.problem != null && (place || !"745".equals(quote.problemCode))) {
            return obj("Code", quote.problemCode, "Description", quote.problem);
        }
        Accounts.Customer c = quote.customer;
        Accounts.Order o = quote.order;
        if (!place) {
            List<Object> coupons = new ArrayList<Object>();
            synchronized (accounts) {
                for (Catalogue.Named coupon : cat.coupons) {
                    if (Boolean.FALSE.equals(c.coupons.get(coupon.code))) {
                        coupons.add(obj("Name", coupon.name, "Status", "可使用", "PromotionValue", coupon.value,
                                "PromotionCode", coupon.code));
                    }
                }
            }
            Map<String, Object> ship = shipTypeInfo(quote.shipType, o.productAmount - o.discount);
            return obj("ShipTypeInfo", ship, "PayTypeInfo", payTypeInfo(quote.payType), "InvoiceInfo", o.invoice,
                    "SOAmountInfo", amounts(o, quote.maxPoints), "ShippingAddressInfo", o.address,
                    "SplitType", 0, "SOType", 0, "CustomerInfo", Accounts.info(c, r.root()), "PromotionList", coupons,
                    "IsShowCoupon", 1, "IsShowPoint", 1, "ErrorMsg", quote.problem == null ? null
                            : obj("Code", quote.problemCode, "Description", quote.problem),
                    "SellerTypeInfoList", Collections.singletonList(obj("SellerTypeSysNo", 1, "SplitType", 0,
                            "ShipTypeInfo", ship, "UIShoppingVendorInfoList", Collections.singletonList(
                                    obj("VendorSysNo", 1, "VendorBriefName", "自营",
                                            "ShoppingItemList", items(quote.groups, r.root()))))));
        }
        synchronized (accounts) {
            synchronized (cat) {
                for (Group g : quote.groups) {
                    if (g.problem() != null) {
                        return obj("Code", "302", "Description", g.problem());
                    }
                }
                for (int[] line : o.lines) {
                    cat.product(line[0]).stock -= line[1];
                    cat.product(line[0]).sold += line[1];
                }
            }
            o.soNumber = 20000000 + accounts.nextNumber();
            o.shoppingCartId = accounts.nextNumber();
            o.created = System.currentTimeMillis();
            o.status = status(o);
            c.points -= o.pointsUsed;
            c.prepay -= o.prepayUsed;
            if (o.pointsUsed > 0) {
                c.pointsUsed.add(0, obj("Point", o.pointsUsed, "ConsumeType", "订单抵扣", "Memo", "订单" + o.soNumber,
                        "CreateDate", Catalogue.date(o.created)));
            }
            if (o.couponCode != null) {
                c.coupons.put(o.couponCode, true);
            }
            o.log("您提交了订单，等待系统确认");
            c.orders.add(0, o);
            // 0 tells of an order waiting for its online payment; the app names no type for another order's message
            if ("待支付".equals(o.status)) {
                c.message(0, "您的订单" + o.soNumber + "已提交，应付金额" + String.format("%.2f", o.payable()) + "元", o.soNumber, o.lines.get(0)[0]);
            }
        }
        List<Catalogue.Product> bought = new ArrayList<Catalogue.Product>();
        for (Group g : quote.groups) {
            bought.addAll(g.products);
        }
        List<Catalogue.Product> recommend = cat.top(cat.products, Catalogue.SORT_SALES, cat.products.size());
        recommend.removeAll(bought);
        return obj("SONumberList", Collections.singletonList(o.soNumber), "SOAmount", o.payable(),
                "PayTypeName", quote.payType.name, "PayTypeID", quote.payType.id, "IsShowPayType", quote.payType.type == 1,
                "ShoppingCartSysNo", o.shoppingCartId, "OrderDate", Catalogue.date(o.created),
                "RecommendProductList", cat.basics(recommend.subList(0, Math.min(4, recommend.size())), r.root()));
    }

    private String status(Accounts.Order o) {
        return o.cancelled ? "已作废" : payType(o.payTypeId).type == 1 ? "待支付" : "待审核";
    }

    /** The order's payment attempts are logged; it stays unpaid, as no gateway can be reached. */
    private Object paymentLog(Request r) {
        Accounts.Customer c = accounts.authorise(r);
        JsonObject q = r.json();
        synchronized (accounts) {
            Accounts.Order o = c.order(Reply.i(q, "SOID"));
            if (o == null) {
                return Reply.result(false, "404", "订单不存在");
            }
            String event = Reply.str(q, "EventMessage");
            o.log("支付记录（" + payType(Reply.i(q, "PayTypeID")).name + "）：" + (event == null ? "" : event));
        }
        return Reply.ok();
    }

    /** UnionPay's charge page: a transaction number ("tn=...") for an open order, which the UnionPay plug-in pays. */
    private Object unionPayNumber(Request r) throws IOException {
        Accounts.Customer c = accounts.authorise(r);
        Map<String, String> form = r.form();
        synchronized (accounts) {
            for (Accounts.Order o : c.orders) {
                if (!o.cancelled && (o.soNumber == Request.toInt(form.get("SOID"), 0)
                        || o.shoppingCartId == Request.toInt(form.get("ShoppingCartID"), -1))) {
                    String tn = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS%2$d", System.currentTimeMillis(), o.soNumber);
                    o.log("支付请求（银联在线）：交易流水号" + tn + "，金额" + String.format("%.2f", o.payable()) + "元");
                    return Reply.text(200, "tn=" + tn);
                }
            }
        }
        return Reply.text(404, "订单不存在或已作废");
    }

    // ---- orders

    private Accounts.Order order(Request r, int soNumber) {
        Accounts.Customer c = accounts.authorise(r, r.p("c"));
        synchronized (accounts) {
            Accounts.Order o = c.order(soNumber);
            if (o == null) {
                throw Reply.fail(404, "404", "订单不存在: " + soNumber);
            }
            return o;
        }
    }

    /** OrderInfo. */
    private Map<String, Object> info(Accounts.Order o, String root) {
        Catalogue.PayType pay = payType(o.payTypeId);
        List<Object> items = new ArrayList<Object>();
        for (int[] line : o.lines) {
            items.add(item(cat.product(line[0]), line[1], root));
        }
        boolean open = !o.cancelled;
        return obj("SONumber", o.soNumber, "OrderDate", Catalogue.date(o.created), "Status", o.status,
                "SOAmount", String.format("%.2f", o.payable()), "PayAmount", o.payable(), "PayType", pay.type,
                "PayTypeID", pay.id, "IsCancelOrder", open && !o.locked, "IsShowOrderTracking", open,
                "IsShowPayType", open && pay.type == 1, "MasterItemList", items,
                "ChangeSOType", open ? 1 : 0);
    }

    private Object orders(Request r) {
        Accounts.Customer c = accounts.authorise(r, r.p("c"));
        int type = r.pi("type");   // 12: last month, 15: last three months, 14: all
        long since = type == 12 ? 30 : type == 15 ? 90 : Long.MAX_VALUE / (24L * 3600000);
        long from = System.currentTimeMillis() - since * 24L * 3600000;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        synchronized (accounts) {
            for (Accounts.Order o : c.orders) {
                if (o.created >= from) {
                    list.add(info(o, r.root()));
                }
            }
        }
        int page = r.pi("page"), size = r.pi("size");
        return obj("PageInfo", Reply.pageInfo(page, size, list.size()), "OrderInfoList", Reply.page(list, page, size));
    }

    private Object detail(Request r, Accounts.Order o) {
        Accounts.Customer c = accounts.byId(r.p("c"));
        synchronized (accounts) {
            Map<String, Object> m = info(o, r.root());
            m.putAll(obj("SOGiftPackageInfo", obj("HasGiftPackageService", false), "ShippingAddressInfo", o.address,
                    "ShipTypeInfo", shipTypeInfo(shipType(o.shipTypeId), o.productAmount - o.discount),
                    "PayTypeInfo", payTypeInfo(payType(o.payTypeId)), "InvoiceInfo", o.invoice,
                    "ListShoppingItem", m.get("MasterItemList"), "SOAmountInfo", amounts(o, 0),
                    "CustomerInfo", Accounts.info(c, r.root()), "SOType", 0, "OrderMemo", o.memo));
            return m;
        }
    }

    private Object voidReasons(Request r) {
        List<Object> list = new ArrayList<Object>();
        for (Catalogue.Named reason : cat.voidReasons) {
            list.add(obj("ID", reason.id, "Description", reason.name));
        }
        return list;
    }

    /** Cancels an open order: stock, points, balance and coupon go back. */
    private Object cancel(Request r) throws IOException {
        Accounts.Order o = order(r, r.pi("so"));
        Accounts.Customer c = accounts.byId(r.p("c"));
        Map<String, String> form = r.form();
        String reason = null;
        for (Catalogue.Named v : cat.voidReasons) {
            reason = v.id == Request.toInt(form.get("reasonID"), 0) ? v.name : reason;
        }
        if (reason == null) {
            return Reply.result(false, "101", "请选择作废原因");
        }
        synchronized (accounts) {
            if (o.cancelled || o.locked) {
                return Reply.result(false, "102", "订单当前不能作废");
            }
            o.cancelled = true;
            o.status = status(o);
            synchronized (cat) {
                for (int[] line : o.lines) {
                    cat.product(line[0]).stock += line[1];
                    cat.product(line[0]).sold -= line[1];
                }
            }
            c.points += o.pointsUsed;
            c.prepay += o.prepayUsed;
            if (o.pointsUsed > 0) {
                c.pointsObtained.add(0, obj("Point", o.pointsUsed, "ObtainType", "订单作废退还",
                        "CreateDate", Catalogue.date(System.currentTimeMillis()), "ExpireDate", null));
            }
            if (o.couponCode != null) {
                c.coupons.put(o.couponCode, false);
            }
            String content = form.get("content");
            o.log("订单已作废：" + reason + (content == null || "null".equals(content) ? "" : "，" + content));
            // it waits for no payment any more, and the app names no type for a cancel: its reminder goes
            c.messages.removeIf(m -> Integer.valueOf(o.soNumber).equals(m.get("SOID")));
        }
        return Reply.ok();
    }

    private Object track(Request r) {
        JsonObject q = r.json();
        Accounts.Customer c = accounts.authorise(r, Reply.str(q, "CustomerID"));
        synchronized (accounts) {
            Accounts.Order o = c.order(Reply.i(q, "SONumber"));
            if (o == null) {
                throw Reply.fail(404, "404", "订单不存在");
            }
            List<Object> logs = new ArrayList<Object>();
            for (String[] step : o.log) {
                logs.add(obj("Provider", "自营", "OrderOperator", "系统", "OperateTime", step[0], "OperateDetail", step[1]));
            }
            return obj("SONumber", o.soNumber, "OrderDate", Catalogue.date(o.created), "OrderStatus", o.status,
                    "AuditTime", null, "MerchantName", "自营", "IsVendorStock", false, "ShipTypeEnum", o.shipTypeId,
                    "StockNameList", Collections.singletonList("上海仓"),
                    "HouseList", Collections.singletonList(obj("WarehouseSysNo", 1, "WarehouseName", "上海仓",
                            "OrderList", obj("SoNumber", o.soNumber, "OrderLogs", logs),
                            "PackageList", new ArrayList<Object>())));
        }
    }

    // ---- changing an order

    private Object lock(Request r) {
        Accounts.Order o = order(r, r.pi("so"));
        boolean lock = "Lock".equalsIgnoreCase(r.p("action"));
        synchronized (accounts) {
            if (o.cancelled) {
                return Reply.result(false, "102", "订单已作废，不能修改");
            }
            o.locked = lock;
        }
        return Reply.ok();
    }

    /** EditSO shows the order as the changes asked for would leave it; ChangeSO applies them and unlocks it. */
    private Object change(Request r, boolean apply) {
        JsonObject q = r.json();
        Accounts.Customer c = accounts.authorise(r, Reply.str(q, "CustomerID"));
        synchronized (accounts) {
            Accounts.Order o = c.order(Reply.i(q, "SOID"));
            if (o == null || o.cancelled) {
                return obj("Code", "102", "Description", "订单不存在或已作废");
            }
            Map<String, Object> address = Reply.i(q, "ShippingAddressID") == 0 ? o.address
                    : c.address(Reply.i(q, "ShippingAddressID"));
            Catalogue.ShipType ship = shipType(Reply.i(q, "ShippingTypeID") == 0 ? o.shipTypeId : Reply.i(q, "ShippingTypeID"));
            Catalogue.PayType pay = payType(Reply.i(q, "PayTypeID") == 0 ? o.payTypeId : Reply.i(q, "PayTypeID"));
            if (address == null || ship == null || pay == null) {
                return obj("Code", "202", "Description", "收货地址、配送方式或支付方式不可用");
            }
            Accounts.Order changed = apply ? o : new Accounts.Order();
            if (!apply) {
                changed.soNumber = o.soNumber;
                changed.productAmount = o.productAmount;
                changed.discount = o.discount;
                changed.couponAmount = o.couponAmount;
                changed.pointsUsed = o.pointsUsed;
                changed.prepayUsed = o.prepayUsed;
                changed.invoice = o.invoice;
            }
            changed.address = address;
            changed.shipTypeId = ship.id;
            changed.payTypeId = pay.id;
            changed.shippingPrice = shippingPrice(ship, o.productAmount - o.discount);
            JsonElement invoice = Reply.get(q, "InvoiceData");
            if (invoice != null && invoice.isJsonObject()) {
                changed.invoice = Reply.GSON.fromJson(invoice, Map.class);
            }
            if (apply) {
                o.status = status(o);
                o.locked = false;
                if (Reply.b(q, "CancelCouponCode") && o.couponCode != null) {
                    c.coupons.put(o.couponCode, false);
                    o.couponCode = null;
                    o.couponAmount = 0;
                }
                o.log("订单已修改：" + ship.name + "，" + pay.name);
                return obj("SONumber", o.soNumber, "SOAmount", o.payable(), "PayTypeName", pay.name,
                        "IsShowPayType", pay.type == 1, "PayTypeID", pay.id);
            }
            List<Object> payTypes = new ArrayList<Object>();
            for (Catalogue.PayType p : cat.payTypes("app")) {
                payTypes.add(payTypeInfo(p));
            }
            int count = 0;
            for (int[] line : o.lines) {
                count += line[1];
            }
            return obj("Status", 1, "SONumber", o.soNumber, "ShoppingItemCount", count,
                    "ShipTypeResultInfo", timeRanges(ship), "ShipTypeInfo", shipTypeInfo(ship, o.productAmount - o.discount),
                    "SOAmountInfo", amounts(changed, 0), "ShippingAddressInfo", address,
                    "PayTypeList", payTypes, "PayTypeInfo", payTypeInfo(pay),
                    "ShipTypeList", shipTypeList(o.productAmount - o.discount), "InvoiceDetailInfo", changed.invoice,
                    "CustomerInfo", Accounts.info(c, r.root()));
        }
    }
}
