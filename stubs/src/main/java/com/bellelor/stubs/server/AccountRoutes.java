/*
 * Part of the shop server stand-in (see ShopServer): the app program's account side (MyAccountService and the
 * customer half of ProductService): register, log in, customer info, password, addresses, favourites, arrival and
 * price-drop notices, points, coupons, messages, consultations and customer-service mail. Every customer-scoped
 * call checks the X-Newegg-Authentication key that the log-in handed out (HTTP 401 when missing or wrong).
 * A partner sign-in (PartnerRoutes) is verified against the partner tokens that its stand-in issued.
 */
package com.bellelor.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.bellelor.stubs.server.Reply.obj;

final class AccountRoutes {

    private final ShopServer server;
    private final Catalogue cat;
    private final Accounts accounts;
    private final List<Map<String, Object>> consults = new ArrayList<Map<String, Object>>();

    AccountRoutes(ShopServer server) {
        this.server = server;
        this.cat = server.catalogue;
        this.accounts = server.accounts;
    }

    void register() {
        server.on("POST", "/login", this::login);
        server.on("POST", "/customers", this::register);
        server.on("POST", "/thirdPartyLoginVerify.egg", this::thirdPartyVerify);
        server.on("POST", "/log", r -> obj("result", !r.form().isEmpty()));
        server.on("GET", "/customers/{c}", r -> Accounts.info(customer(r), r.root()));
        server.on("POST", "/customers/{c}/changepassword", this::changePassword);
        // addresses
        server.on("GET", "/customers/{c}/shippingaddress", this::addresses);
        server.on("GET", "/customers/{c}/shippingaddress/{id}", this::address);
        server.on("POST", "/customers/{c}/shippingaddress", r -> saveAddress(r, 0));
        server.on("POST", "/customers/{c}/shippingaddress/{id}", r -> saveAddress(r, r.pi("id")));
        server.on("DELETE", "/customers/{c}/shippingaddress.egg/{id}", this::removeAddress);
        // favourites, arrival notices, price-drop notices
        server.on("POST", "/customers/{c}/favorite", r -> addProduct(r, customer(r).wishlist, "已收藏"));
        server.on("DELETE", "/customers/{c}/favorite.egg/{id}", r -> removeProduct(customer(r).wishlist, r.pi("id")));
        server.on("GET", "/customers/{c}/wishlist/{page}/{size}", this::wishlist);
        server.on("POST", "/customers/{c}/productnotify", r -> addProduct(r, customer(r).productNotices, "已订阅到货通知"));
        server.on("DELETE", "/customers/{c}/productnotify.egg/{id}",
                r -> removeProduct(customer(r).productNotices, r.pi("id")));
        server.on("GET", "/customers/{c}/productnotify/{page}/{size}", this::productNotices);
        server.on("GET", "/customers/{c}/productnotifycalculator.egg", this::availableNotices);
        server.on("POST", "/customers/{c}/ProductPriceNotify.egg", this::addPriceNotice);
        server.on("GET", "/Customers/{c}/ProductPriceNotify.egg/{page}/{size}", this::priceNotices);
        server.on("DELETE", "/Customers/{c}/RemoveProductPriceNotify.egg/{id}", this::removePriceNotice);
        // points, coupons, messages
        server.on("GET", "/customers/{c}/mypoint", this::points);
        server.on("GET", "/customers/{c}/myvoucher", this::vouchers);
        server.on("GET", "/PushInfo.egg/{c}", r -> messages(r, null));
        server.on("POST", "/PushInfo.egg/{c}", r -> messages(r, Reply.str(r.json(), "MessageTypes")));
        server.on("GET", "/PushInfoTip.egg/{c}", this::messageTip);
        // consultations
        server.on("POST", "/queryproductconsult.egg", r -> consultList(r, "ProductSysNo", Reply.i(r.json(), "ProductSysNo")));
        server.on("POST", "/querycustomerconsult.egg", r -> consultList(r, "CustomerID", Reply.str(r.json(), "CustomerID")));
        server.on("POST", "/getconsultdetail.egg", this::consultDetail);
        server.on("POST", "/createproductconsult.egg", this::createConsult);
        server.on("POST", "/createconsultreply.egg", this::createConsultReply);
        // customer-service mail
        server.on("POST", "/MobileCS/CreateEmail.egg", this::createMail);
        server.on("POST", "/MobileCS/GetNewEmailNum.egg", this::newMailCount);
        server.on("POST", "/MobileCS/GetEmailInfo.egg", this::mails);
    }

    /** The customer the path names, who must be the one logged in. */
    private Accounts.Customer customer(Request r) {
        return accounts.authorise(r, r.p("c"));
    }

    // ---- log in, register, password

    private Object login(Request r) throws IOException {
        Map<String, String> form = r.form();
        Accounts.Customer c = accounts.login(String.valueOf(form.get("name")), String.valueOf(form.get("password")));
        if (c == null) {
            return obj("LoginStatus", 0, "Code", "101", "Description", "用户名或密码错误");
        }
        return Reply.json(200, obj("LoginStatus", 1, "Customer", Accounts.info(c, r.root())))
                .header(Accounts.AUTHENTICATION_HEADER, c.authKey);
    }

    private Object register(Request r) throws IOException {
        Map<String, String> form = r.form();
        String name = form.get("name"), password = form.get("password"), email = form.get("email");
        if (name == null || name.trim().isEmpty() || password == null || password.length() < 6
                || email == null || !email.contains("@")) {
            return obj("LoginStatus", 0, "Code", "101", "Description", "用户名、密码（至少6位）和邮箱都要填写正确");
        }
        if (accounts.register(name.trim(), password, email.trim()) == null) {
            return obj("LoginStatus", 0, "Code", "102", "Description", "用户名或邮箱已被注册");
        }
        return obj("LoginStatus", 1);
    }

    private Object thirdPartyVerify(Request r) {
        Accounts.Customer c = accounts.authorise(r);
        PartnerRoutes.Account a = server.partners.byToken(Reply.str(r.json(), "Token"));
        return a != null && a.customer == c && a.type.equalsIgnoreCase(Reply.str(r.json(), "LoginType")) ? Reply.ok()
                : Reply.result(false, "101", c.name + " 的第三方登录验证失败");
    }

    private Object changePassword(Request r) throws IOException {
        Accounts.Customer c = customer(r);
        Map<String, String> form = r.form();
        synchronized (accounts) {
            if (!c.password.equals(form.get("oldPassword"))) {
                return Reply.result(false, "101", "原密码错误");
            }
            String password = form.get("newpassword");
            if (password == null || password.length() < 6) {
                return Reply.result(false, "102", "新密码至少6位");
            }
            c.password = password;
        }
        return Reply.ok();
    }

    // ---- addresses

    private Object addresses(Request r) {
        Accounts.Customer c = customer(r);
        synchronized (accounts) {
            return new ArrayList<Object>(c.addresses);
        }
    }

    private Object address(Request r) {
        Accounts.Customer c = customer(r);
        synchronized (accounts) {
            Map<String, Object> a = c.address(r.pi("id"));
            if (a == null) {
                throw Reply.fail(404, "404", "地址不存在");
            }
            int town = ((Number) a.get("AddressAreaID")).intValue();
            for (Catalogue.Town p : cat.provinces) {
                for (Catalogue.Town city : p.cities) {
                    for (Catalogue.Town t : city.towns) {
                        if (t.id == town) {
                            return obj("ShippingAddressInfo", a,
                                    "CurrentProvince", obj("ProvinceId", p.id, "ProvinceName", p.name),
                                    "CurrentCity", obj("CityId", city.id, "CityName", city.name, "TownId", t.id,
                                            "TownName", t.name),
                                    "AddressCityInfoList", cat.cities(p.id));
                        }
                    }
                }
            }
            return obj("ShippingAddressInfo", a);
        }
    }

    /** The area text of a town id, e.g. "江苏 南京市 玄武区" (null when unknown). */
    private String area(int town) {
        for (Catalogue.Town p : cat.provinces) {
            for (Catalogue.Town city : p.cities) {
                for (Catalogue.Town t : city.towns) {
                    if (t.id == town) {
                        return p.name + " " + city.name + " " + t.name;
                    }
                }
            }
        }
        return null;
    }

    private Object saveAddress(Request r, int sysNo) {
        Accounts.Customer c = customer(r);
        JsonObject q = r.json();
        String name = Reply.str(q, "ReceiveName") != null ? Reply.str(q, "ReceiveName") : Reply.str(q, "Contact");
        String address = Reply.str(q, "Address");
        String phone = Reply.str(q, "CellPhone") != null ? Reply.str(q, "CellPhone") : Reply.str(q, "Phone");
        String area = area(Reply.i(q, "AddressAreaID"));
        if (name == null || name.trim().isEmpty() || address == null || address.trim().isEmpty() || phone == null
                || area == null) {
            return Reply.result(false, "101", "请填写收货人、手机、地区和详细地址");
        }
        synchronized (accounts) {
            Map<String, Object> a = sysNo == 0 ? obj("SysNo", accounts.nextNumber()) : c.address(sysNo);
            if (a == null) {
                return Reply.result(false, "404", "地址不存在");
            }
            boolean isDefault = Reply.i(q, "IsDefault") == 1 || c.addresses.isEmpty() || c.addresses.size() == 1 && sysNo != 0;
            a.putAll(obj("AddressTitle", Reply.str(q, "AddressTitle") != null ? Reply.str(q, "AddressTitle") : name,
                    "ReceiveName", name, "Contact", name, "Email", Reply.str(q, "Email"),
                    "CellPhone", Reply.str(q, "CellPhone"), "Phone", Reply.str(q, "Phone"), "ReceiveArea", area,
                    "AddressAreaID", Reply.i(q, "AddressAreaID"), "ZipCode", Reply.str(q, "ZipCode"),
                    "Address", address, "IsDefault", isDefault ? 1 : 0));
            if (isDefault) {
                for (Map<String, Object> other : c.addresses) {
                    other.put("IsDefault", other == a ? 1 : 0);
                }
            }
            if (sysNo == 0) {
                c.addresses.add(a);
            }
        }
        return Reply.ok();
    }

    private Object removeAddress(Request r) {
        Accounts.Customer c = customer(r);
        synchronized (accounts) {
            Map<String, Object> a = c.address(r.pi("id"));
            if (a == null) {
                return Reply.result(false, "404", "地址不存在");
            }
            c.addresses.remove(a);
            if (Integer.valueOf(1).equals(a.get("IsDefault")) && !c.addresses.isEmpty()) {
                c.addresses.get(0).put("IsDefault", 1);
            }
        }
        return Reply.ok();
    }

    // ---- product lists of a customer

    private Object addProduct(Request r, List<Integer> list, String what) {
        Catalogue.Product p = cat.product(String.valueOf(Reply.i(r.json(), "ProductID")));
        if (p == null) {
            return Reply.result(false, "404", "商品不存在");
        }
        synchronized (accounts) {
            if (list.contains(p.id)) {
                return Reply.result(false, "102", what);
            }
            list.add(0, p.id);
        }
        return Reply.ok();
    }

    private Object removeProduct(List<Integer> list, int productId) {
        synchronized (accounts) {
            return list.remove(Integer.valueOf(productId)) ? Reply.ok() : Reply.result(false, "404", "记录不存在");
        }
    }

    private List<Map<String, Object>> rows(Accounts.Customer c, List<Integer> ids, String root) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        synchronized (accounts) {
            for (int id : ids) {
                Catalogue.Product p = cat.product(id);
                Map<String, Object> m = cat.basic(p, root);
                m.putAll(obj("CustomerID", Integer.parseInt(c.id), "QuantityForSale", p.stock,
                        "ReviewScore", cat.averageScore(id), "ReviewCount", cat.reviews(id).size()));
                rows.add(m);
            }
        }
        return rows;
    }

    private Object wishlist(Request r) {
        Accounts.Customer c = customer(r);
        List<Map<String, Object>> rows = rows(c, c.wishlist, r.root());
        return obj("UIWishListInfoList", Reply.page(rows, r.pi("page"), r.pi("size")),
                "PageInfo", Reply.pageInfo(r.pi("page"), r.pi("size"), rows.size()));
    }

    private Object productNotices(Request r) {
        Accounts.Customer c = customer(r);
        List<Map<String, Object>> rows = rows(c, c.productNotices, r.root());
        return obj("UIProductNotifyInfoList", Reply.page(rows, r.pi("page"), r.pi("size")),
                "PageInfo", Reply.pageInfo(r.pi("page"), r.pi("size"), rows.size()));
    }

    /** How many of the products the customer waits for are in stock now. */
    private Object availableNotices(Request r) {
        Accounts.Customer c = customer(r);
        int count = 0;
        synchronized (accounts) {
            for (int id : c.productNotices) {
                count += cat.product(id).stock > 0 ? 1 : 0;
            }
        }
        return obj("ValidQtyNotifyCount", count);
    }

    private Object addPriceNotice(Request r) {
        Accounts.Customer c = customer(r);
        JsonObject q = r.json();
        Catalogue.Product p = cat.product(String.valueOf(Reply.i(q, "ProductSysno")));
        double expected = Reply.d(q, "ExpectedPrice");
        if (p == null) {
            return Reply.result(false, "404", "商品不存在");
        }
        if (Reply.str(q, "ExpectedPrice") == null) {   // no price named: any drop below the price the customer saw
            double seen = Reply.d(q, "InstantPrice");
            expected = Math.nextDown(seen > 0 ? seen : cat.currentPrice(p));
        }
        if (expected <= 0 || expected >= cat.currentPrice(p)) {
            return Reply.result(false, "101", "期望价格须低于当前价格");
        }
        synchronized (accounts) {
            for (Map<String, Object> n : c.priceNotices) {
                if (n.get("ProductID").equals(p.id)) {
                    c.priceNotices.remove(n);
                    break;
                }
            }
            c.priceNotices.add(0, obj("ProductID", p.id, "InstantPrice",
                    cat.currentPrice(p), "ExpectedPrice", expected, "SubscribeTime", Catalogue.date(System.currentTimeMillis())));
            if (Reply.i(q, "IsProWishList") == 1 && !c.wishlist.contains(p.id)) {
                c.wishlist.add(0, p.id);
            }
        }
        return Reply.ok();
    }

    private Object priceNotices(Request r) {
        Accounts.Customer c = customer(r);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        synchronized (accounts) {
            for (Map<String, Object> n : c.priceNotices) {
                Catalogue.Product p = cat.product((Integer) n.get("ProductID"));
                Map<String, Object> m = cat.basic(p, r.root());
                boolean reached = cat.currentPrice(p) <= (Double) n.get("ExpectedPrice");
                m.putAll(obj("InstantPrice", n.get("InstantPrice"), "ExpectedPrice", n.get("ExpectedPrice"),
                        "NotifyStatus", reached ? "已降价" : "未降价", "SubscribeTime", n.get("SubscribeTime"),
                        "LastNotifyTime", reached ? Catalogue.date(System.currentTimeMillis()) : null));
                rows.add(m);
            }
        }
        return obj("UIProductPriceNotify", Reply.page(rows, r.pi("page"), r.pi("size")),
                "PageInfo", Reply.pageInfo(r.pi("page"), r.pi("size"), rows.size()));
    }

    private Object removePriceNotice(Request r) {
        Accounts.Customer c = customer(r);
        synchronized (accounts) {
            for (Map<String, Object> n : c.priceNotices) {
                if (n.get("ProductID").equals(r.pi("id"))) {   // the screens delete by the row's product ID
                    c.priceNotices.remove(n);
                    return Reply.ok();
                }
            }
        }
        return Reply.result(false, "404", "记录不存在");
    }

    // ---- points, coupons, messages

    private Object points(Request r) {
        Accounts.Customer c = customer(r);
        boolean obtained = !"consume".equalsIgnoreCase(r.q("type"));
        int page = r.qi("pagenumber", 1), size = r.qi("pagesize", 10);
        synchronized (accounts) {
            List<Map<String, Object>> list = obtained ? c.pointsObtained : c.pointsUsed;
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> m : Reply.page(list, page, size)) {
                Map<String, Object> row = new LinkedHashMap<String, Object>(m);   // the app reads "yyyy/MM/dd HH:mm:ss"
                for (String date : new String[] {"CreateDate", "ExpireDate"}) {
                    row.put(date, row.get(date) == null ? null : String.valueOf(row.get(date)).replace('-', '/'));
                }
                rows.add(row);
            }
            return obj(obtained ? "UIObtainPointInfoList" : "UIConsumePointInfoList", rows,
                    "PageInfo", Reply.pageInfo(page, size, list.size()));
        }
    }

    private Object vouchers(Request r) {
        Accounts.Customer c = customer(r);
        List<Object> list = new ArrayList<Object>();
        synchronized (accounts) {
            for (Catalogue.Named coupon : cat.coupons) {
                Boolean used = c.coupons.get(coupon.code);
                if (used != null) {
                    list.add(voucher(coupon, used));
                }
            }
        }
        return list;
    }

    /** NeweggTicketInfo. */
    Map<String, Object> voucher(Catalogue.Named coupon, boolean used) {
        return obj("Name", coupon.name, "Status", used ? "已使用" : "有效", "PromotionValue", coupon.value,
                "PromotionCode", coupon.code, "ExpiringFrom", Catalogue.date(cat.startMillis),
                "ExpiringTo", Catalogue.date(cat.startMillis + 30L * 24 * 3600000));
    }

    /** The customer's messages (of the types asked, e.g. "1,2"); reading them clears the unread mark. */
    private Object messages(Request r, String types) {
        Accounts.Customer c = customer(r);
        List<Object> list = new ArrayList<Object>();
        synchronized (accounts) {
            for (Map<String, Object> m : c.messages) {
                if (types != null && !types.isEmpty() && !("," + types + ",").contains("," + m.get("PushInfoType") + ",")) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<String, Object>(m);
                Object productId = row.remove("ProductID");
                if (productId != null) {
                    row.put("ProductInfo", cat.basic(cat.product((Integer) productId), r.root()));
                }
                Accounts.Order order = row.get("SOID") == null ? null : c.order((Integer) row.get("SOID"));
                if (order != null) {   // no order here expires unpaid, so no time is left to count down
                    row.putAll(obj("OrderDate", Catalogue.date(order.created), "ProductCount", order.lines.size(),
                            "SurplusSeconds", 0));
                }
                list.add(row);
            }
            c.unreadMessages = 0;
        }
        return obj("PushInfoList", list, "PushDate", Catalogue.date(System.currentTimeMillis()));
    }

    /** Status 1 while the customer has unread messages. */
    private Object messageTip(Request r) {
        Accounts.Customer c = customer(r);
        synchronized (accounts) {
            return c.unreadMessages > 0 ? Reply.ok() : Reply.result(false, "100", "没有新消息");
        }
    }

    // ---- consultations

    private Object consultList(Request r, String by, Object value) {
        JsonObject q = r.json();
        int page = Math.max(1, Reply.i(q, "PageNumber")), size = Reply.i(q, "PageSize");
        if ("CustomerID".equals(by)) {
            accounts.authorise(r, String.valueOf(value));
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        synchronized (consults) {
            for (Map<String, Object> consult : consults) {
                if (String.valueOf(value).equals(String.valueOf(consult.get(by)))) {
                    list.add(consult);
                }
            }
        }
        return obj("PagingInfo", Reply.pageInfo(page, size, list.size()), "ConsultDataList", Reply.page(list, page, size));
    }

    private Object consultDetail(Request r) {
        int id = Reply.i(r.json(), "ConsultSysNo");
        synchronized (consults) {
            for (Map<String, Object> consult : consults) {
                if (consult.get("SysNo").equals(id)) {
                    return consult;
                }
            }
        }
        return obj("Code", "404", "Description", "咨询不存在");
    }

    private Object createConsult(Request r) {
        JsonObject q = r.json();
        Accounts.Customer c = accounts.authorise(r, Reply.str(q, "CustomerID"));
        Catalogue.Product p = cat.product(String.valueOf(Reply.i(q, "ProductSysNo")));
        String content = Reply.str(q, "Content");
        if (p == null || content == null || content.trim().isEmpty()) {
            return consultResult(false, "101", "请填写咨询内容");
        }
        synchronized (consults) {
            consults.add(0, obj("SysNo", accounts.nextNumber(), "ProductSysNo", p.id, "ProductName", p.title,
                    "ProductCode", p.code, "CustomerID", c.id, "Customer", Accounts.info(c, r.root()),
                    "CustomerSysNo", Integer.parseInt(c.id), "Content", content, "Status", "A",
                    "Type", Reply.str(q, "Type"), "ReplyCount", 0, "InDate", Catalogue.date(System.currentTimeMillis()),
                    "ReplyList", new ArrayList<Object>()));
        }
        return consultResult(true, null, null);
    }

    private Object createConsultReply(Request r) {
        JsonObject q = r.json();
        Accounts.Customer c = accounts.authorise(r, Reply.str(q, "CustomerID"));
        String content = Reply.str(q, "Content");
        synchronized (consults) {
            for (Map<String, Object> consult : consults) {
                if (consult.get("SysNo").equals(Reply.i(q, "ConsultSysNo")) && content != null && !content.trim().isEmpty()) {
                    List<Object> replies = (List<Object>) consult.get("ReplyList");
                    replies.add(obj("SysNo", accounts.nextNumber(), "ConsultSysNo", consult.get("SysNo"),
                            "Customer", Accounts.info(c, r.root()), "CustomerSysNo", Integer.parseInt(c.id),
                            "Content", content, "Status", "A", "Type", "C", "IsTop", "N",
                            "InDate", Catalogue.date(System.currentTimeMillis())));
                    consult.put("ReplyCount", replies.size());
                    return consultResult(true, null, null);
                }
            }
        }
        return consultResult(false, "404", "咨询不存在或回复为空");
    }

    private static Map<String, Object> consultResult(boolean ok, String code, String description) {
        Map<String, Object> m = Reply.result(ok, code, description);
        m.put("Data", obj("ResultStatus", ok ? 1 : 0));
        return m;
    }

    // ---- customer-service mail: the service desk's replies are added by Accounts.replyMail

    private Object createMail(Request r) {
        JsonObject q = r.json();
        Accounts.Customer c = accounts.authorise(r, Reply.str(q, "CustomerID"));
        String body = Reply.str(q, "MessageBody");
        if (body == null || body.trim().isEmpty()) {
            Map<String, Object> m = Reply.result(false, "101", "请填写内容");
            return m;
        }
        String number = Reply.str(q, "MailNumber");
        List<Object> attaches = new ArrayList<Object>();
        JsonElement list = Reply.get(q, "Attaches");
        if (list != null && list.isJsonArray()) {
            for (JsonElement a : list.getAsJsonArray()) {
                String url = a.isJsonObject() ? Reply.str(a.getAsJsonObject(), "DownloadUrl") : null;
                attaches.add(obj("MiniFielUrl", url, "RealityFileUrl", url));
            }
        }
        synchronized (accounts) {
            if (number == null || number.isEmpty()) {
                number = "CS" + accounts.nextNumber();
            }
            long now = System.currentTimeMillis();
            c.mails.add(obj("MailNumber", number, "MessageType", "A", "MessageBody", body, "Indate", Accounts.mailDate(now),
                    "UIAttachList", attaches, "Subject", Reply.str(q, "Subject"), "Time", now));
        }
        Map<String, Object> m = Reply.ok();
        m.put("MailNumber", number);
        return m;
    }

    private Object newMailCount(Request r) {
        JsonObject q = r.json();
        Accounts.Customer c = accounts.authorise(r, Reply.str(q, "CustomerID"));
        String since = Reply.str(q, "StartDate");
        int count = 0;
        synchronized (accounts) {
            for (Map<String, Object> mail : c.mails) {
                boolean after = since == null || since.isEmpty() || Catalogue.date((Long) mail.get("Time")).compareTo(since) > 0;
                count += "R".equals(mail.get("MessageType")) && after ? 1 : 0;
            }
        }
        return obj("NewEmailNum", count);
    }

    private Object mails(Request r) {
        JsonObject q = r.json();
        Accounts.Customer c = accounts.authorise(r, Reply.str(q, "CustomerID"));
        String number = Reply.str(q, "MailNumber");
        List<Object> list = new ArrayList<Object>();
        synchronized (accounts) {
            for (Map<String, Object> mail : c.mails) {   // oldest first, as a thread reads
                if (number == null || number.isEmpty() || number.equals(mail.get("MailNumber"))) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>(mail);
                    row.remove("Time");
                    row.remove("Subject");
                    list.add(row);
                }
            }
        }
        int page = Math.max(1, Reply.i(q, "PageIndex")), size = Reply.i(q, "PageSize");
        return obj("EmailInfoList", Reply.page(list, page, size), "PageInfo", Reply.pageInfo(page, size, list.size()));
    }
}
