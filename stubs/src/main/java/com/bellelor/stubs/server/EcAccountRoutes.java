/*
 * Part of the shop server stand-in (see ShopServer, EcRoutes): the ec program's personal pages (counts, profile,
 * avatar and review photo uploads, addresses and areas, favourites, points, coupons and vouchers, messages,
 * feedback) and its reviews (products to review, lists, writing, replies, votes). They share the accounts, orders
 * and reviews of the app program's routes; replies, votes and uploads are kept here while the server runs.
 */
package com.bellelor.stubs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.bellelor.stubs.server.EcRoutes.data;
import static com.bellelor.stubs.server.EcRoutes.error;
import static com.bellelor.stubs.server.EcRoutes.paged;
import static com.bellelor.stubs.server.Reply.obj;

final class EcAccountRoutes {

    private final EcRoutes ec;
    private final ShopServer server;
    private final Catalogue cat;
    private final Accounts accounts;
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
    /** Review id -> the order it was written for; review id -> its replies; "review id/customer id" votes. */
    private final Map<Integer, Integer> reviewOrders = new HashMap<Integer, Integer>();
    private final Map<Integer, List<Map<String, Object>>> replies = new HashMap<Integer, List<Map<String, Object>>>();
    private final Set<String> votes = new HashSet<String>();

    EcAccountRoutes(EcRoutes ec) {
        this.ec = ec;
        this.server = ec.server();
        this.cat = server.catalogue;
        this.accounts = server.accounts;
    }

    void register() {
        server.on("GET", "/CustomersInfoCountV3.egg/{c}", this::counts);
        server.on("POST", "/Customers/{c}/UpdateCustomerMySelfInfoV3.egg", this::updateProfile);
        server.on("POST", "/GetUploadImageUrlV3.egg/{c}/{kind}", this::upload);
        server.on("GET", "/ecuploads/{name}", this::uploaded);
        server.on("GET", "/PushInfoV3.egg/{c}", this::messages);
        server.on("POST", "/FeedBackV3.egg", this::feedback);

        server.on("GET", "/Customers/{c}/CustomerShippingAddressListV3.egg", this::addresses);
        server.on("POST", "/Customers/{c}/CreateCustomerShippingAddressV3.egg", r -> saveAddress(r, false));
        server.on("POST", "/Customers/{c}/UpdateCustomerShippingAddressV3.egg", r -> saveAddress(r, true));
        server.on("POST", "/Customers/{c}/UpdateCustomerPretermitAddressV3.egg", this::defaultAddress);
        server.on("DELETE", "/Customers/{c}/DeleteCustomerShippingAddressV3.egg", this::deleteAddress);
        server.on("GET", "/SystemAddressAreaV3.egg", this::areas);
        server.on("POST", "/SystemAddressAreaV3.egg", this::areas);

        server.on("GET", "/Customers/{c}/GetWishListInfoListV3.egg/{page}/{size}", this::wishlist);
        server.on("POST", "/Customers/{c}/CreateFavoriteV3.egg", this::addFavourite);
        server.on("DELETE", "/Customers/{c}/DeleteFavoriteV3.egg", r -> removeFavourites(r, "productID"));
        server.on("DELETE", "/Customers/{c}/DeleteWishListV3.egg", r -> removeFavourites(r, "productIDList"));
        server.on("GET", "/GetMyPointInfoV3.egg/{c}/{a}/{b}/{d}", this::points);
        server.on("GET", "/GetCouponV3.egg", this::coupons);
        server.on("POST", "/CouponV3.egg/GetLotteryResult", this::drawCoupon);
        server.on("GET", "/GetVoucherDataV3.egg/{c}/{page}/{size}/{type}", this::vouchers);

        server.on("GET", "/Customers/{c}/GetCustomerReviewListV3.egg/{typePage}", this::reviewList);
        server.on("GET", "/Customers/{c}/GetCustomerReviewListV3.egg/{type}/{page}", this::reviewList);
        server.on("GET", "/Customers/{c}/GetOrderAllowReviewProductV3.egg/{so}", this::allowedProducts);
        server.on("POST", "/Customers/{c}/ReviewNewV3.egg", this::writeReview);
        server.on("GET", "/Customers/{c}/GetReviewReplyListV3.egg", r -> replyList(r, 1));
        server.on("GET", "/Customers/{c}/GetReviewReplyListV3.egg/{page}", r -> replyList(r, r.pi("page")));
        server.on("POST", "/Customers/{c}/CreateReviewReplyInfoV3.egg/{review}", this::reply);
        server.on("POST", "/Customers/{c}/UpdateProductReviewVoteV3.egg", this::vote);
    }

    private Accounts.Customer customer(Request r) {
        return ec.customer(r, r.p("c"));
    }

    // ---- personal page and profile

    private Object counts(Request r) {
        Accounts.Customer c = customer(r);
        Map<String, Object> m = ec.customerInfo(c, r.root());
        int unpaid = 0, toShip = 0, cancelled = 0, coupons = 0;
        List<Catalogue.Product> choice = cat.top(cat.products, Catalogue.SORT_SALES, cat.products.size());
        synchronized (accounts) {
            for (Accounts.Order o : c.orders) {
                cancelled += o.cancelled ? 1 : 0;
                unpaid += !o.cancelled && "待支付".equals(o.status) ? 1 : 0;
                toShip += !o.cancelled && !"待支付".equals(o.status) ? 1 : 0;
            }
            for (Boolean used : c.coupons.values()) {
                coupons += used ? 0 : 1;
            }
            for (Integer id : c.wishlist) {
                choice.remove(cat.product(id));
            }
            m.putAll(obj("CollectionCount", c.wishlist.size(), "FollowCount", c.productNotices.size(),
                    "AllOrderCount", c.orders.size(), "ToBeAuditedCount", unpaid, "BeOutOfStorageCount", toShip,
                    "AlreadyOutOfStoreCount", 0, "BeenCancelledCount", cancelled, "ValidCouponCount", coupons,
                    "ValidGiftCardCount", 0, "ValidGiftCardValidTotalMoney", 0));
        }
        m.put("VipChoice", ec.products(choice.subList(0, Math.min(6, choice.size())), r.root()));
        return data(m);
    }

    private Object updateProfile(Request r) throws Exception {
        Accounts.Customer c = customer(r);
        JsonObject q = EcRoutes.body(r);
        String nick = Reply.str(q, "NickName");
        if (nick != null && nick.trim().isEmpty()) {
            return error(201, "昵称不能为空");
        }
        synchronized (ec) {
            EcRoutes.Profile p = ec.profile(c);
            p.nickName = nick == null ? p.nickName : nick.trim();
            p.gender = Reply.get(q, "Gender") == null ? p.gender : Reply.i(q, "Gender");
        }
        return data(ec.customerInfo(c, r.root()));
    }

    /** The files of a multipart request (part name uploadfile), each kept and answered as {file: its URL}. */
    private Object upload(Request r) {
        Accounts.Customer c = customer(r);
        String type = r.header("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!boundary.find()) {
            return error(202, "请选择图片");
        }
        List<Object> files = new ArrayList<Object>();
        String body = new String(r.bytes, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.substring(0, split).contains("filename=")) {
                continue;
            }
            String value = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            String name;
            synchronized (uploads) {
                name = r.p("kind") + "-" + c.id + "-" + (uploads.size() + 1) + ".jpg";
                uploads.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            }
            files.add(obj("file", r.root() + "ecuploads/" + name));
        }
        if (files.isEmpty()) {
            return error(202, "请选择图片");
        }
        if ("avtar".equalsIgnoreCase(r.p("kind"))) {
            synchronized (ec) {
                ec.profile(c).avatar = (String) ((Map<?, ?>) files.get(0)).get("file");
            }
        }
        return data(files);
    }

    private Object uploaded(Request r) {
        byte[] bytes;
        synchronized (uploads) {
            bytes = uploads.get(r.p("name"));
        }
        return bytes == null ? Reply.error(404, "404", "no such file") : new Reply(200, "image/jpeg", bytes);
    }

    /** The messages of the types asked for (pushInfoType=4,8 ...), newest first; reading them clears the count. */
    private Object messages(Request r) {
        Accounts.Customer c = customer(r);
        List<Integer> types = EcRoutes.ints(r.q("pushInfoType") == null ? null
                : new com.google.gson.JsonPrimitive(r.q("pushInfoType")));
        List<Object> list = new ArrayList<Object>();
        synchronized (accounts) {
            for (Map<String, Object> m : c.messages) {
                if (types.isEmpty() || types.contains(((Number) m.get("PushInfoType")).intValue())) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>(m);
                    Object product = m.get("ProductID");
                    row.put("ProductInfo", product == null ? null : ec.product(cat.product((Integer) product), r.root()));
                    row.put("OrderDate", m.get("PushDate"));
                    list.add(row);
                }
            }
            c.unreadMessages = 0;
        }
        return data(obj("PushDate", Catalogue.date(System.currentTimeMillis()), "PushInfoList", list));
    }

    private Object feedback(Request r) throws Exception {
        JsonObject q = EcRoutes.body(r);
        String content = Reply.str(q, "content");
        if (content == null || content.trim().isEmpty()) {
            return error(203, "反馈内容不能为空");
        }
        synchronized (feedback) {
            feedback.add(obj("content", content, "cellPhone", Reply.str(q, "cellPhone"),
                    "customername", Reply.str(q, "customername"), "from", Reply.str(q, "from"),
                    "date", Catalogue.date(System.currentTimeMillis())));
        }
        return data(obj("Status", 1));
    }

    // ---- addresses

    private Object addresses(Request r) {
        Accounts.Customer c = customer(r);
        synchronized (accounts) {
            List<Object> list = new ArrayList<Object>(c.addresses);
            return paged(list, 1, list.size(), list.size());
        }
    }

    /** "Province City Town" of a town id, or null when there is no such town. */
    private String area(int townId) {
        for (Catalogue.Town p : cat.provinces) {
            for (Catalogue.Town city : p.cities) {
                for (Catalogue.Town town : city.towns) {
                    if (town.id == townId) {
                        return p.name + " " + city.name + " " + town.name;
                    }
                }
            }
        }
        return null;
    }

    private Object saveAddress(Request r, boolean update) throws Exception {
        Accounts.Customer c = customer(r);
        JsonObject body = EcRoutes.body(r);
        JsonObject q = Reply.get(body, "item") != null && Reply.get(body, "item").isJsonObject()
                ? Reply.get(body, "item").getAsJsonObject() : body;
        String name = Reply.str(q, "ReceiveName") != null ? Reply.str(q, "ReceiveName") : Reply.str(q, "Contact");
        String address = Reply.str(q, "Address");
        String phone = Reply.str(q, "CellPhone") != null ? Reply.str(q, "CellPhone") : Reply.str(q, "Phone");
        String area = area(Reply.i(q, "AddressAreaID"));
        if (name == null || name.trim().isEmpty() || address == null || address.trim().isEmpty() || phone == null
                || phone.trim().isEmpty() || area == null) {
            return error(204, "请填写收货人、手机、地区和详细地址");
        }
        int sysNo = update ? Request.toInt(Reply.str(body, "shippingAddressId") != null
                ? Reply.str(body, "shippingAddressId") : Reply.str(q, "SysNo"), 0) : 0;
        synchronized (accounts) {
            Map<String, Object> a = update ? c.address(sysNo) : obj("SysNo", accounts.nextNumber());
            if (a == null) {
                return error(205, "地址不存在");
            }
            boolean isDefault = Reply.i(q, "IsDefault") == 1 || c.addresses.isEmpty() || c.addresses.size() == 1 && update;
            a.putAll(obj("AddressTitle", Reply.str(q, "AddressTitle") != null ? Reply.str(q, "AddressTitle") : name,
                    "ReceiveName", name, "Contact", name, "Email", null, "CellPhone", phone,
                    "Phone", Reply.str(q, "Phone"), "ReceiveArea", area, "AddressAreaID", Reply.i(q, "AddressAreaID"),
                    "ZipCode", Reply.str(q, "ZipCode"), "Address", address, "IsDefault", isDefault ? 1 : 0));
            if (isDefault) {
                for (Map<String, Object> other : c.addresses) {
                    other.put("IsDefault", other == a ? 1 : 0);
                }
            }
            if (!update) {
                c.addresses.add(a);
            }
            return data(a);
        }
    }

    private Object defaultAddress(Request r) {
        Accounts.Customer c = customer(r);
        synchronized (accounts) {
            Map<String, Object> a = c.address(r.qi("shippingAddressId", 0));
            if (a == null) {
                return error(205, "地址不存在");
            }
            for (Map<String, Object> other : c.addresses) {
                other.put("IsDefault", other == a ? 1 : 0);
            }
            return data(true);
        }
    }

    private Object deleteAddress(Request r) {
        Accounts.Customer c = customer(r);
        synchronized (accounts) {
            Map<String, Object> a = c.address(r.qi("shippingAddressId", 0));
            if (a == null) {
                return error(205, "地址不存在");
            }
            c.addresses.remove(a);
            if (Integer.valueOf(1).equals(a.get("IsDefault")) && !c.addresses.isEmpty()) {
                c.addresses.get(0).put("IsDefault", 1);
            }
            return data(true);
        }
    }

    /** areaType 0: the provinces; 1: the cities and towns of provinceId. */
    private Object areas(Request r) {
        if (r.qi("areaType", 0) == 0) {
            List<Object> list = new ArrayList<Object>();
            for (Catalogue.Town p : cat.provinces) {
                list.add(obj("ProvinceId", p.id, "ProvinceName", p.name));
            }
            return data(obj("AddressProvinceInfoList", list));
        }
        return data(obj("AddressCityInfoList", cat.cities(r.qi("provinceId", 0))));
    }

    // ---- favourites, points, coupons

    private Object wishlist(Request r) {
        Accounts.Customer c = customer(r);
        int size = r.pi("size"), page = r.pi("page");
        List<Catalogue.Product> list = new ArrayList<Catalogue.Product>();
        synchronized (accounts) {
            for (Integer id : c.wishlist) {
                list.add(cat.product(id));
            }
        }
        return paged(obj("UIWishListInfoList", ec.products(Reply.page(list, page, size), r.root())),
                Math.max(page, 1), size, list.size());
    }

    private Object addFavourite(Request r) throws Exception {
        Accounts.Customer c = customer(r);
        Catalogue.Product p = cat.product(Reply.str(EcRoutes.body(r), "productID"));
        if (p == null) {
            return error(206, "商品不存在");
        }
        synchronized (accounts) {
            if (!c.wishlist.contains(p.id)) {
                c.wishlist.add(0, p.id);
            }
            return data(c.wishlist.size());
        }
    }

    /** The ids come in the query (productID=1, productIDList=[1, 2]) or, failing that, the body. */
    private Object removeFavourites(Request r, String name) throws Exception {
        Accounts.Customer c = customer(r);
        String raw = r.q(name) != null ? r.q(name) : Reply.str(EcRoutes.body(r), name);
        List<Integer> ids = EcRoutes.ints(raw == null ? null : new com.google.gson.JsonPrimitive(raw));
        synchronized (accounts) {
            if (ids.isEmpty() || !c.wishlist.removeAll(ids)) {
                return error(207, "收藏中没有该商品");
            }
            return data(c.wishlist.size());
        }
    }

    /** The page of points obtained, consumed or lost; the path holds the type word and the size and page. */
    private Object points(Request r) {
        Accounts.Customer c = customer(r);
        String type = "obtain";
        List<Integer> numbers = new ArrayList<Integer>();
        for (String part : Arrays.asList(r.p("a"), r.p("b"), r.p("d"))) {
            if (part.matches("\\d+")) {
                numbers.add(Integer.parseInt(part));
            } else {
                type = part.toLowerCase(java.util.Locale.ROOT);
            }
        }
        int size = numbers.size() > 0 ? numbers.get(0) : 10, page = numbers.size() > 1 ? numbers.get(1) : 1;
        List<Map<String, Object>> list;
        String key;
        synchronized (accounts) {
            if (type.startsWith("consume")) {
                list = new ArrayList<Map<String, Object>>(c.pointsUsed);
                key = "UIConsumePointInfoList";
            } else if (type.startsWith("lose")) {
                list = new ArrayList<Map<String, Object>>();
                key = "UILosePointInfoList";
            } else {
                list = new ArrayList<Map<String, Object>>(c.pointsObtained);
                key = "UIObtainPointInfoList";
            }
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> row = new LinkedHashMap<String, Object>(list.get(i));
                row.put("CreateDate", ecDate(String.valueOf(row.get("CreateDate"))));
                list.set(i, row);
            }
        }
        int total = list.size();
        Map<String, Object> pageInfo = obj("TotalCount", total, "TotalPage", size <= 0 ? 1 : (total + size - 1) / size,
                "PageSize", size, "PageNumber", page);
        return paged(obj(key, Reply.page(list, page, size), "PageInfo", pageInfo, "Description", "可用积分" + c.points),
                page, size, total);
    }

    /** The coupon centre: one tab per top category plus "全部", each coupon to draw (GetCoupon) or drawn (UseCoupon). */
    private Object coupons(Request r) {
        Accounts.Customer customer;
        try {
            customer = ec.customer(r, null);
        } catch (Reply.Failure signedOut) {
            customer = null;
        }
        List<Object> tabs = new ArrayList<Object>();
        tabs.add(obj("CategoryID", 0, "Title", "全部"));
        for (Catalogue.Category c : cat.categories) {
            tabs.add(obj("CategoryID", c.id, "Title", c.name));
        }
        List<Object> items = new ArrayList<Object>();
        for (Catalogue.Named coupon : cat.coupons) {
            items.add(obj("Couponid", coupon.id, "CouponName", coupon.name, "Title", coupon.name,
                    "CouponDesc", coupon.min > 0 ? "满" + (int) coupon.min + "可用" : "无门槛", "LotterySysno", coupon.id,
                    "CategoryID", r.qi("categoryID", 0), "BeginDate", Catalogue.date(cat.startMillis),
                    "EndDate", Catalogue.date(cat.startMillis + 30L * 24 * 3600000),
                    "ImageUrl", Catalogue.image(r.root(), "coupon" + coupon.id), "RulesType", "满减",
                    "Amount", coupon.min, "Value", coupon.value, "Type", held(customer, coupon) ? "UseCoupon" : "GetCoupon"));
        }
        return data(obj("uiCouponCategoryInfo", tabs, "uiCouponItemInfo", items));
    }

    private boolean held(Accounts.Customer c, Catalogue.Named coupon) {
        synchronized (accounts) {
            return c != null && c.coupons.containsKey(coupon.code);
        }
    }

    /** A draw hands the coupon to a customer who does not hold it yet. */
    private Object drawCoupon(Request r) throws Exception {
        JsonObject q = EcRoutes.body(r);
        Accounts.Customer c = ec.customer(r, Reply.str(q, "customerID"));
        Catalogue.Named coupon = null;
        for (Catalogue.Named n : cat.coupons) {
            coupon = n.id == Reply.i(q, "couponid") ? n : coupon;
        }
        if (coupon == null) {
            return error(208, "优惠券不存在");
        }
        int status;
        synchronized (accounts) {
            status = c.coupons.containsKey(coupon.code) ? 0 : 1;
            if (status == 1) {
                c.coupons.put(coupon.code, false);
            }
        }
        Map<String, Object> row = obj("CategoryID", 0, "CouponId", coupon.id, "Title", status == 1 ? "领取成功" : "您已领取过该券",
                "Status", status, "AwardType", 1, "ImageUrl", Catalogue.image(r.root(), "coupon" + coupon.id));
        return data(obj("Tables", obj("Table", obj("Rows", Collections.singletonList(row)))));
    }

    /** My vouchers: notMade (usable), record (used) or expired. */
    private Object vouchers(Request r) {
        Accounts.Customer c = customer(r);
        String type = r.p("type");
        int page = r.pi("page"), size = r.pi("size"), used = 0;
        List<Object> list = new ArrayList<Object>();
        synchronized (accounts) {
            for (Catalogue.Named coupon : cat.coupons) {
                Boolean isUsed = c.coupons.get(coupon.code);
                used += Boolean.TRUE.equals(isUsed) ? 1 : 0;
                if (isUsed != null && isUsed == "record".equalsIgnoreCase(type) && !"expired".equalsIgnoreCase(type)) {
                    list.add(voucher(coupon, isUsed));
                }
            }
        }
        return paged(obj("RecordCount", used, "ExpiredCount", 0, "UIVoucherInfoList", Reply.page(list, page, size)),
                Math.max(page, 1), size, list.size());
    }

    Map<String, Object> voucher(Catalogue.Named coupon, boolean used) {
        return obj("Name", coupon.name, "RulesType", "满减", "MoneyValue", coupon.value, "Status", used ? "已使用" : "可使用",
                "CouponDesc", coupon.min > 0 ? "满" + (int) coupon.min + "可用" : "无门槛", "PromotionCode", coupon.code,
                "ExpiringFrom", ecDate(Catalogue.date(cat.startMillis)),
                "ExpiringTo", ecDate(Catalogue.date(cat.startMillis + 30L * 24 * 3600000)), "TotalCount", 1, "UseCount", used ? 1 : 0);
    }

    /** A date of Catalogue.date's form in the form ec's points and voucher screens parse. */
    private static String ecDate(String date) {
        return date.replace('-', '/');
    }

    // ---- reviews

    /** ReviewBean: what the review screens read of a review. */
    private Map<String, Object> reviewBean(Catalogue.Review review, Integer so, String root) {
        Accounts.Customer writer = accounts.byName(review.customer);
        Map<String, Object> info = writer == null ? obj("NickName", review.customer,
                "AvtarImage", Catalogue.image(root, "avatar" + review.customer.hashCode())) : ec.customerInfo(writer, root);
        return obj("SysNo", review.id, "SoSysno", so == null ? 0 : so, "Star", review.score, "Content", review.content,
                "Date", review.date, "ImageList", review.images, "Useful", review.useful,
                "CustomInfo", obj("ID", writer == null ? null : writer.id, "NickName", info.get("NickName"),
                        "HeadImage", info.get("AvtarImage")));
    }

    /** The review this customer wrote for a product of an order, or null. */
    private Catalogue.Review written(Accounts.Customer c, int so, int productId) {
        for (Catalogue.Review review : cat.reviews(productId)) {
            if (review.customer.equals(c.name) && Integer.valueOf(so).equals(reviewOrders.get(review.id))) {
                return review;
            }
        }
        return null;
    }

    /** The products of the customer's orders, each with its review (reviewed) or none yet (to review). */
    private List<Object[]> orderProducts(Accounts.Customer c) {
        List<Object[]> list = new ArrayList<Object[]>();
        synchronized (accounts) {
            for (Accounts.Order o : c.orders) {
                for (int[] line : o.cancelled ? Collections.<int[]>emptyList() : o.lines) {
                    synchronized (this) {
                        list.add(new Object[] {o.soNumber, cat.product(line[0]), written(c, o.soNumber, line[0])});
                    }
                }
            }
        }
        return list;
    }

    /** Type 0: to review, 1: reviewed. The load-more form appends the page to the type ("/02"). */
    private Object reviewList(Request r) {
        Accounts.Customer c = customer(r);
        String typePage = r.p("typePage") != null ? r.p("typePage") : r.p("type") + r.p("page");
        boolean reviewed = typePage.startsWith("1");
        int page = typePage.length() > 1 ? EcRoutes.digits(typePage.substring(1), 1) : 1, size = 10;
        int todo = 0, done = 0;
        List<Object> rows = new ArrayList<Object>();
        for (Object[] row : orderProducts(c)) {
            Catalogue.Product p = (Catalogue.Product) row[1];
            Catalogue.Review review = (Catalogue.Review) row[2];
            todo += review == null ? 1 : 0;
            done += review == null ? 0 : 1;
            if (reviewed == (review != null)) {
                rows.add(obj("ProductInfo", ec.product(p, r.root()), "ReviewDetail", review != null
                        ? reviewBean(review, (Integer) row[0], r.root()) : obj("SoSysno", row[0], "SysNo", 0)));
            }
        }
        return paged(obj("UIProductReviewEntity", Reply.page(rows, page, size), "NoReviewCount", todo,
                "AlreadyReviewCount", done), page, size, rows.size());
    }

    private Object allowedProducts(Request r) {
        Accounts.Customer c = customer(r);
        List<Object> list = new ArrayList<Object>();
        for (Object[] row : orderProducts(c)) {
            if (((Integer) row[0]) == r.pi("so") && row[2] == null) {
                list.add(ec.product((Catalogue.Product) row[1], r.root()));
            }
        }
        return data(list);
    }

    /** A review of a product the customer ordered (SOSysno) and has not reviewed yet; Image joins photo URLs by "|". */
    private Object writeReview(Request r) throws Exception {
        Accounts.Customer c = customer(r);
        JsonObject q = EcRoutes.body(r);
        Catalogue.Product p = cat.product(String.valueOf(Reply.str(q, "ProductID")));
        int so = Reply.i(q, "SOSysno");
        String content = Reply.str(q, "Content");
        if (p == null || content == null || content.trim().length() < 10) {
            return error(209, p == null ? "商品不存在" : "评价内容至少10个字");
        }
        boolean allowed = false;
        for (Object[] row : orderProducts(c)) {
            allowed |= (Integer) row[0] == so && row[1] == p && row[2] == null;
        }
        if (!allowed) {
            return error(210, "该商品不可评价或已评价");
        }
        List<String> images = new ArrayList<String>();
        for (String image : (Reply.str(q, "Image") == null ? "" : Reply.str(q, "Image")).split("\\|")) {
            if (!image.isEmpty()) {
                images.add(image);
            }
        }
        Catalogue.Review review = cat.addReview(p.id, c.name, Reply.i(q, "Score"), content.trim(),
                new ArrayList<String>(), images);
        synchronized (this) {
            reviewOrders.put(review.id, so);
        }
        return data(reviewBean(review, so, r.root()));
    }

    private Object replyList(Request r, int page) {
        customer(r);
        int size = 10;
        List<Map<String, Object>> list;
        synchronized (this) {
            List<Map<String, Object>> all = replies.get(r.qi("reviewSysno", 0));
            list = all == null ? new ArrayList<Map<String, Object>>() : new ArrayList<Map<String, Object>>(all);
        }
        return paged(Reply.page(list, Math.max(page, 1), size), Math.max(page, 1), size, list.size());
    }

    private Object reply(Request r) throws Exception {
        Accounts.Customer c = customer(r);
        String content = Reply.str(EcRoutes.body(r), "Content");
        Catalogue.Review review = cat.review(r.pi("review"));
        if (review == null) {
            return error(211, "评价不存在");
        }
        if (content == null || content.trim().isEmpty()) {
            return error(212, "回复内容不能为空");
        }
        Map<String, Object> info = ec.customerInfo(c, r.root());
        Map<String, Object> row = obj("ReplyContent", content.trim(), "ReplyInDate", Catalogue.date(System.currentTimeMillis()),
                "ReplyCustomerNickName", info.get("NickName"), "ReplyCustomerAvtatImage", info.get("AvtarImage"));
        synchronized (this) {
            List<Map<String, Object>> list = replies.get(review.id);
            if (list == null) {
                list = new ArrayList<Map<String, Object>>();
                replies.put(review.id, list);
            }
            list.add(row);
        }
        return data(row);
    }

    /** One vote per customer and review. */
    private Object vote(Request r) throws Exception {
        Accounts.Customer c = customer(r);
        Catalogue.Review review = cat.review(Reply.i(EcRoutes.body(r), "reviewSysno"));
        if (review == null) {
            return error(211, "评价不存在");
        }
        synchronized (this) {
            if (!votes.add(review.id + "/" + c.id)) {
                return error(213, "您已经点过赞了");
            }
        }
        synchronized (cat) {
            review.useful++;
            return data(obj("Useful", review.useful));
        }
    }
}
