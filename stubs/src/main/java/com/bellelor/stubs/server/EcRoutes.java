/*
 * Part of the shop server stand-in (see ShopServer): the "*V3.egg" web services of the ec program
 * (com.bellelor.core.net.RestClient against EnvConfig's roots): configuration, home, categories, search and
 * sign-in here; the personal pages and reviews in EcAccountRoutes; cart, checkout, orders and payment in
 * EcOrderRoutes. Every answer has the envelope ec's ResponseCallback reads: Code 0 (success) or another code with
 * its Description, and Data. A sign-in answers the customer's key in the X-Newegg-Authentication header, which
 * ec's ContextInterceptor keeps and sends back; each customer call is checked against it (HTTP 401 otherwise).
 * Picture captchas go out DES-encrypted as ec's DesUtils decrypts them; text messages (SMS) are written to the
 * server's console, as no message gateway can be reached.
 */
package com.bellelor.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import static com.bellelor.stubs.server.Reply.obj;

/**
 * Binds each path to a handler in register(), which also has the account and order route classes
 * bind their own paths; those classes reuse the envelope, product-row, profile and customer
 * helpers here. Customer profiles, pending picture codes and sent text codes are kept in memory
 * maps, and each map is read and written under a lock. Phone sign-in, binding and unbinding depend
 * on a fixed order of calls: fetch a picture code, pass it to sendSms to get a six-digit text
 * code, then present that code once. A picture code is removed on its first check, and a text code
 * is removed on its first match.
 */
final class EcRoutes {

    /** What the ec program keeps for a customer beyond the shared account: phone, profile and the cart. */
    static final class Profile {
        String phone;
        String nickName;
        int gender;
        String avatar;
        /** Cart lines: product id -> {quantity, selected (1/0)}, in the order added. */
        final Map<Integer, int[]> cart = new LinkedHashMap<Integer, int[]>();
    }

    /** The key ec's DesUtils decrypts captcha codes with (DES/CBC, the key is also the IV). */
    private static final String CAPTCHA_KEY = "CHANGEME";
    private static final int HOME_PAGE_SIZE = 20;
    private static final int PRICE_FILTER = 400062, CATEGORY_FILTER = 40000, SERVICE_FILTER = 30, BRAND_FILTER = 1;
    private static final int[][] PRICE_RANGES = {{0, 500}, {500, 2000}, {2000, 5000}, {5000, 100000}};

    private final ShopServer server;
    private final Catalogue cat;
    private final Accounts accounts;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Profile> profiles = new HashMap<String, Profile>();
    private final Map<Integer, String> captchas = new HashMap<Integer, String>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private int nextCaptcha = 1;

    EcRoutes(ShopServer server) {
        this.server = server;
        this.cat = server.catalogue;
        this.accounts = server.accounts;
    }

    void register() {
        server.on("GET", "/configurationV3.egg", this::configuration);
        server.on("GET", "/HomeV3.egg", r -> home(r, 1));
        server.on("GET", "/HomeV3.egg/header", this::homeTabs);
        server.on("GET", "/HomeV3.egg/{page}", r -> home(r, digits(r.p("page"), 1)));
        server.on("GET", "/HomeV3.egg{page}", r -> home(r, digits(r.p("page"), 1)));   // PagingController: url + page
        server.on("GET", "/CountDownV3.egg/{type}", this::countDown);
        server.on("GET", "/categoryV3.egg", this::categories);
        server.on("GET", "/categoryV3.egg/{cat}", r -> search(r, cat.inCategory(r.pi("cat"))));
        server.on("GET", "/SearchV3.egg", r -> search(r, cat.search(r.q("keyword"), null)));
        server.on("GET", "/searchV3.egg/GetHotSearchKeyword", this::hotWords);
        server.on("GET", "/searchV3.egg/Autokeywords", this::autoKeywords);

        server.on("GET", "/ImageValidatorNewV3.egg", this::captcha);
        server.on("POST", "/CustomerSendPhoneVerificationV3.egg", this::sendSms);
        server.on("POST", "/LoginV3.egg", this::login);
        server.on("POST", "/LoginPhoneV3.egg", this::loginByPhone);
        server.on("POST", "/ThirdPartyLoginV3.egg", this::thirdPartyLogin);
        server.on("POST", "/CellPhoneBindV3.egg", this::bindPhone);
        server.on("POST", "/CellPhoneRemovingV3.egg", this::unbindPhone);

        new EcAccountRoutes(this).register();
        new EcOrderRoutes(this).register();
    }

    ShopServer server() {
        return server;
    }

    // ---- shared by the ec route classes

    /** The envelope of a success. */
    static Map<String, Object> data(Object data) {
        return obj("Code", 0, "Description", null, "Data", data);
    }

    /** The envelope of a success that is one page of a longer list. */
    static Map<String, Object> paged(Object data, int page, int size, int total) {
        Map<String, Object> m = data(data);
        m.putAll(obj("TotalCount", total, "PageSize", size, "PageNumber", page));
        return m;
    }

    /** The envelope of a refusal: ec's ErrorListener gets the code and the description. */
    static Map<String, Object> error(int code, String description) {
        return obj("Code", code, "Description", description, "Data", null);
    }

    /** The digits in s (a path part such as "2" or "02"), or the fallback when it holds none. */
    static int digits(String s, int fallback) {
        String d = s == null ? "" : s.replaceAll("\\D", "");
        return d.isEmpty() ? fallback : Request.toInt(d, fallback);
    }

    /** JumpBean: Type 0 web page, 1/2 search (Param become the search screen's extras), 3 flash sale, 4 event. */
    static Map<String, Object> jump(int type, String url, String... params) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i + 1 < params.length; i += 2) {
            list.add(obj("Key", params[i], "Value", params[i + 1]));
        }
        return obj("Type", type, "Value", obj("Url", url, "Param", list));
    }

    static Map<String, Object> categoryJump(int catId) {
        return jump(1, null, "JUMP_SEARCH_API", "categoryV3.egg/" + catId);
    }

    /** A product row as ec's lists read it: ProductBasicInfo with its Jump to the product page. */
    Map<String, Object> product(Catalogue.Product p, String root) {
        Map<String, Object> m = cat.basic(p, root);
        List<String> tags = new ArrayList<String>();
        if (p.freeShipping) {
            tags.add("包邮");
        }
        if (cat.flashLeftSeconds(p) > 0) {
            tags.add(cat.flashSale.name);
        }
        m.putAll(obj("Jump", jump(0, root + "products/" + p.code), "ReviewCount", cat.reviews(p.id).size(),
                "HotSort", String.valueOf(p.sold), "DiscountsMsgs", tags, "MaxPerOrder", Math.min(p.stock, 99)));
        return m;
    }

    List<Object> products(List<Catalogue.Product> list, String root) {
        List<Object> out = new ArrayList<Object>();
        for (Catalogue.Product p : list) {
            out.add(product(p, root));
        }
        return out;
    }

    synchronized Profile profile(Accounts.Customer c) {
        Profile p = profiles.get(c.id);
        if (p == null) {
            p = new Profile();
            p.nickName = c.name;
            profiles.put(c.id, p);
        }
        return p;
    }

    /** The signed-in customer; where the call names a customer (path or body), it must be this one. */
    Accounts.Customer customer(Request r, String customerId) {
        return customerId == null || customerId.isEmpty() ? accounts.authorise(r) : accounts.authorise(r, customerId);
    }

    /** The customer as the sign-in answers and the personal page read it (LoginBean.Customer, CustomersInfoBean). */
    Map<String, Object> customerInfo(Accounts.Customer c, String root) {
        Profile p = profile(c);
        Map<String, Object> m = Accounts.info(c, root);
        String avatar = p.avatar != null ? p.avatar : (String) m.get("CustomerImageUrl");
        m.putAll(obj("PhoneNumber", p.phone, "IsPhoneValidated", p.phone == null ? 0 : 1, "NickName", p.nickName,
                "Gender", p.gender, "CustomerImageUrl", avatar, "AvtarImage", avatar, "TotalAssetPoint", c.points));
        return m;
    }

    /** A sign-in's answer: the customer, with the fresh key in the header that ContextInterceptor keeps. */
    private Reply signedIn(Accounts.Customer c, Request r) {
        return Reply.json(200, data(obj("Customer", customerInfo(c, r.root()), "LoginStatus", 1)))
                .header(Accounts.AUTHENTICATION_HEADER, c.authKey);
    }

    /** A JSON body, or the form of a form post, as one object. */
    static JsonObject body(Request r) throws Exception {
        JsonObject q = r.json();
        if (q.size() == 0) {
            for (Map.Entry<String, String> e : r.form().entrySet()) {
                q.addProperty(e.getKey(), e.getValue());
            }
        }
        return q;
    }

    // ---- configuration, home, flash sale

    private Object configuration(Request r) {
        String root = r.root();
        List<Object> agreements = new ArrayList<Object>();
        String[] names = {"服务协议", "商家协议", "会员协议", "积分规则", "隐私政策"};
        for (int i = 0; i < names.length; i++) {
            agreements.add(obj("name", "Agreement" + (i + 1), "value", root + "m/agreement/" + (i + 1), "title", names[i]));
        }
        return data(obj("DeviceVersion", CatalogueRoutes.deviceVersion(r),
                "WebSiteCommon", obj("WWWSiteRootPath", root, "SSLSiteRootPath", root,
                        "MobileSiteRootPath", root + "m/", "ImageUploadUrl", root + "GetUploadImageUrlV3.egg"),
                "HtmlViewInfo", agreements));
    }

    /** One home row: Type picks the layout, Space its span of 12; LeftSecond -1 shows no count-down. */
    private static Map<String, Object> homeItem(int type, int space, String name, String icon, long leftSecond) {
        return obj("Type", type, "Space", space, "ShowName", name, "Icon", icon, "LeftSecond", leftSecond);
    }

    private Object home(Request r, int page) {
        String root = r.root();
        List<Object> items = new ArrayList<Object>();
        List<Object> banners = new ArrayList<Object>();
        for (Catalogue.Named b : cat.banners) {
            String title = null;
            for (Catalogue.Named promotion : cat.promotions) {
                title = promotion.id == b.id ? promotion.name : title;
            }
            banners.add(obj("Title", title, "ImageUrl", Catalogue.image(root, "banner" + b.id),
                    "Jump", jump(4, root + "m/promotion/" + b.id)));
        }
        Map<String, Object> loop = homeItem(201, 12, null, null, -1);
        loop.put("BannerInfo", banners);
        items.add(loop);
        List<Object> sorts = new ArrayList<Object>();
        for (Catalogue.Category c : cat.categories) {
            for (Catalogue.Category sub : c.sub) {
                sorts.add(obj("Title", sub.name, "ImageUrl", root + "icon/60/" + sub.id + ".png",
                        "Jump", categoryJump(sub.id)));
            }
        }
        Map<String, Object> grid = homeItem(202, 12, null, null, -1);
        grid.put("BannerInfo", sorts);
        items.add(grid);
        long left = 0;
        List<Catalogue.Product> flash = new ArrayList<Catalogue.Product>();
        for (int id : cat.flashSale.products) {
            Catalogue.Product p = cat.product(id);
            left = Math.max(left, cat.flashLeftSeconds(p));
            flash.add(p);
        }
        if (left > 0) {
            items.add(homeItem(101, 12, cat.flashSale.name, Catalogue.image(root, "sale"), left));
            for (Catalogue.Product p : flash) {
                Map<String, Object> g = goods(302, 6, p, root);
                g.put("Jump", jump(3, null)); // a flash-sale product opens the flash sale (buy-limit) page
                items.add(g);
            }
        }
        for (Catalogue.Named promotion : cat.promotions) {
            items.add(homeItem(102, 12, promotion.name, null, -1));
            for (int id : promotion.products) {
                items.add(goods(303, 4, cat.product(id), root));
            }
        }
        items.add(homeItem(103, 12, "为你推荐", null, -1));
        for (Catalogue.Product p : cat.top(cat.products, Catalogue.SORT_SALES, cat.products.size())) {
            items.add(goods(304, 6, p, root));
        }
        return paged(Reply.page(items, page, HOME_PAGE_SIZE), page, HOME_PAGE_SIZE, items.size());
    }

    private Map<String, Object> goods(int type, int space, Catalogue.Product p, String root) {
        Map<String, Object> m = homeItem(type, space, null, null, -1);
        m.put("ProductBasicInfo", product(p, root));
        return m;
    }

    /** The home's tabs: the top categories, each a search of its own. */
    private Object homeTabs(Request r) {
        List<Object> tabs = new ArrayList<Object>();
        tabs.add(obj("Title", "首页", "Url", r.root() + "HomeV3.egg"));
        for (Catalogue.Category c : cat.categories) {
            tabs.add(obj("Title", c.name, "Url", r.root() + "categoryV3.egg/" + c.id));
        }
        return data(tabs);
    }

    /** The flash sale's time plan (running and next slot) or, with startTime, the products of one slot. */
    private Object countDown(Request r) {
        String root = r.root();
        long begin = cat.startMillis + cat.flashSale.startHours * 3600000L;
        long end = cat.startMillis + cat.flashSale.endHours * 3600000L;
        long next = cat.startMillis + cat.flashSale.upcomingStartHours * 3600000L;
        long now = System.currentTimeMillis();
        String start = r.q("startTime");
        if (start == null) {
            List<Object> plan = new ArrayList<Object>();
            plan.add(obj("ShowDateTime", Catalogue.date(begin).substring(11, 16), "FullDateTime", Catalogue.date(begin),
                    "ShowStatus", now < end ? "抢购中" : "已结束", "LeftSecond", Math.max(0, (end - now) / 1000)));
            plan.add(obj("ShowDateTime", Catalogue.date(next).substring(11, 16), "FullDateTime", Catalogue.date(next),
                    "ShowStatus", now < next ? "即将开始" : "抢购中", "LeftSecond", Math.max(0, (next - now) / 1000)));
            return data(obj("CountDownTimePlan", plan, "CurrentTime", Catalogue.date(now)));
        }
        boolean upcoming = start.equals(Catalogue.date(next));
        List<Integer> ids = upcoming ? cat.flashSale.upcoming : cat.flashSale.products;
        List<Double> prices = upcoming ? cat.flashSale.upcomingPrices : cat.flashSale.prices;
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < ids.size(); i++) {
            Catalogue.Product p = cat.product(ids.get(i));
            Map<String, Object> m = product(p, root);
            boolean running = !upcoming && now >= begin && now < end || upcoming && now >= next;
            m.put("Price", obj("BasicPrice", p.basic, "CurrentPrice", prices.get(i)));
            m.put("Status", p.stock <= 0 ? 2 : running ? 1 : 0);
            m.put("LeftSecond", Math.max(0, ((running ? end : upcoming ? next : begin) - now) / 1000));
            list.add(m);
        }
        return data(obj("CountDownData", list, "CurrentTime", Catalogue.date(now)));
    }

    // ---- categories and search

    private Map<String, Object> categoryEntry(String name, List<Catalogue.Category> groups, String root) {
        List<Object> groupList = new ArrayList<Object>();
        List<Object> bannerList = new ArrayList<Object>();
        for (Catalogue.Category g : groups) {
            List<Object> leaves = new ArrayList<Object>();
            for (Catalogue.Category sub : g.sub) {
                leaves.add(obj("CatId", sub.id, "CatName", sub.name, "ImageUrl", root + "icon/60/" + sub.id + ".png",
                        "Jump", categoryJump(sub.id)));
            }
            groupList.add(obj("CatId", g.id, "CatName", g.name, "ImageUrl", root + "icon/60/" + g.id + ".png",
                    "Jump", categoryJump(g.id), "SubCategoryList", leaves));
            bannerList.add(obj("Title", g.name, "ImageUrl", Catalogue.image(root, "cat" + g.id),
                    "Jump", categoryJump(g.id)));
        }
        return obj("BannerList", bannerList, "Category", obj("CatName", name, "SubCategoryList", groupList));
    }

    /** Data[0] holds every category (the screen skips it), then one entry per top category. */
    private Object categories(Request r) {
        List<Object> list = new ArrayList<Object>();
        list.add(categoryEntry("全部分类", cat.categories, r.root()));
        for (Catalogue.Category c : cat.categories) {
            list.add(categoryEntry(c.name, Collections.singletonList(c), r.root()));
        }
        return data(list);
    }

    /**
     * One page of products: filtered by N (space- or "|"-separated ids: category ids, brand ids "b...", price
     * ranges "p{from}-{to}"), the EP flags, pf/pt prices, sorted by sort (10 as found, 30/40 price, 50 new, 60 sales).
     */
    private Object search(Request r, List<Catalogue.Product> found) {
        int page = r.qi("page", 1), size = r.qi("pagesize", 20), ep = r.qi("EP", 0);
        double from = r.qi("pf", 0), to = r.qi("pt", 0);
        List<String> ids = new ArrayList<String>();
        for (String id : (r.q("N") == null ? "" : r.q("N")).split("[\\s|,]+")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        List<Catalogue.Product> list = new ArrayList<Catalogue.Product>();
        for (Catalogue.Product p : found) {
            double price = cat.currentPrice(p);
            boolean brandOk = true, catOk = true, priceOk = true, brands = false, cats = false, prices = false;
            for (String id : ids) {
                if (id.startsWith("b")) {
                    brandOk = brands ? brandOk || id.equals(Catalogue.brandEnId(p.brand)) : id.equals(Catalogue.brandEnId(p.brand));
                    brands = true;
                } else if (id.startsWith("p") && id.contains("-")) {
                    String[] range = id.substring(1).split("-");
                    boolean in = price >= Request.toInt(range[0], 0) && price < Request.toInt(range[1], 0);
                    priceOk = prices ? priceOk || in : in;
                    prices = true;
                } else {
                    Catalogue.Category c = cat.category(Request.toInt(id, -1));
                    boolean in = c != null && cat.inCategory(c.id).contains(p);
                    catOk = cats ? catOk || in : in;
                    cats = true;
                }
            }
            if (brandOk && catOk && priceOk && (from <= 0 || price >= from) && (to <= 0 || price <= to)
                    && ((ep & Catalogue.EP_HAS_STOCK) == 0 || p.stock > 0)
                    && ((ep & Catalogue.EP_FREE_SHIPPING) == 0 || p.freeShipping)
                    && ((ep & Catalogue.EP_COUNT_DOWN) == 0 || cat.flashLeftSeconds(p) > 0)) {
                list.add(p);
            }
        }
        if (list.isEmpty()) {
            // nothing matched: no PageInfo nor Filters, which is how the program knows to show its empty view
            return data(obj("ProductListItems", list));
        }
        cat.sort(list, r.qi("sort", 10));
        List<Object> filters = new ArrayList<Object>();
        filters.add(filter(CATEGORY_FILTER, "分类", categoryItems(found)));
        List<Object> brandItems = new ArrayList<Object>();
        for (String brand : new java.util.TreeSet<String>(brandsOf(found))) {
            brandItems.add(obj("Name", brand, "EndId", Catalogue.brandEnId(brand)));
        }
        filters.add(filter(BRAND_FILTER, "品牌", brandItems));
        filters.add(filter(SERVICE_FILTER, "服务", Arrays.<Object>asList(
                obj("Name", "仅看有货", "EndId", String.valueOf(Catalogue.EP_HAS_STOCK)),
                obj("Name", "包邮", "EndId", String.valueOf(Catalogue.EP_FREE_SHIPPING)),
                obj("Name", "限时抢购", "EndId", String.valueOf(Catalogue.EP_COUNT_DOWN)))));
        List<Object> priceItems = new ArrayList<Object>();
        for (int[] range : PRICE_RANGES) {
            priceItems.add(obj("Name", range[0] + "-" + range[1], "EndId", "p" + range[0] + "-" + range[1]));
        }
        filters.add(filter(PRICE_FILTER, "价格", priceItems));
        return data(obj("ProductListItems", products(Reply.page(list, page, size), r.root()),
                "PageInfo", Reply.pageInfo(Math.max(page, 1), size, list.size()), "Filters", filters));
    }

    private static Map<String, Object> filter(int id, String name, List<Object> items) {
        return obj("ID", id, "Name", name, "ProductSortItems", items);
    }

    private List<Object> categoryItems(List<Catalogue.Product> found) {
        List<Object> items = new ArrayList<Object>();
        for (Catalogue.Category top : cat.categories) {
            for (Catalogue.Category sub : top.sub) {
                for (Catalogue.Product p : found) {
                    if (p.cat == sub.id) {
                        items.add(obj("Name", sub.name, "EndId", String.valueOf(sub.id)));
                        break;
                    }
                }
            }
        }
        return items;
    }

    private static List<String> brandsOf(List<Catalogue.Product> list) {
        List<String> brands = new ArrayList<String>();
        for (Catalogue.Product p : list) {
            brands.add(p.brand);
        }
        return brands;
    }

    private Object hotWords(Request r) {
        List<Object> list = new ArrayList<Object>();
        for (String word : cat.hotWords) {
            list.add(obj("KeyWord", word, "Count", cat.search(word, null).size()));
        }
        return data(list);
    }

    /** Titles, brands and category names that start with or hold the keyword typed so far. */
    private Object autoKeywords(Request r) {
        String k = r.q("keyword") == null ? "" : r.q("keyword").trim().toLowerCase(Locale.ROOT);
        List<String> words = new ArrayList<String>();
        if (!k.isEmpty()) {
            for (String w : cat.hotWords) {
                words.add(w);
            }
            for (Catalogue.Product p : cat.products) {
                words.add(p.brand);
                words.add(cat.category(p.cat).name);
                words.add(p.title);
            }
        }
        List<Object> list = new ArrayList<Object>();
        List<String> seen = new ArrayList<String>();
        for (String w : words) {
            if (w.toLowerCase(Locale.ROOT).contains(k) && !seen.contains(w) && seen.size() < 10) {
                seen.add(w);
                list.add(obj("KeyWord", w, "Count", cat.search(w, null).size()));
            }
        }
        return data(list);
    }

    // ---- sign-in

    static String encryptCaptcha(String code) throws Exception {
        byte[] key = CAPTCHA_KEY.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                new IvParameterSpec(key));
        return Base64.getEncoder().encodeToString(cipher.doFinal(code.getBytes(StandardCharsets.UTF_8)));
    }

    /** A new picture code: its id and the code, encrypted; the client draws it and the user types it back. */
    private Object captcha(Request r) throws Exception {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(letters.charAt(random.nextInt(letters.length())));
        }
        int id;
        synchronized (captchas) {
            id = nextCaptcha++;
            captchas.put(id, code.toString());
        }
        String now = Catalogue.date(System.currentTimeMillis());
        return data(obj("ID", id, "Code", encryptCaptcha(code.toString()), "ClientIP", r.header("Host"),
                "InDate", now, "InDateString", now, "SendSSB", false));
    }

    /** The picture code (verifyID, vCode) must match; then a six-digit code goes to the phone (the console). */
    private Object sendSms(Request r) throws Exception {
        JsonObject q = body(r);
        String phone = Reply.str(q, "phone"), vCode = Reply.str(q, "vCode");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error(101, "请输入正确的手机号码");
        }
        String expected;
        synchronized (captchas) {
            expected = captchas.remove(Reply.i(q, "verifyID"));
        }
        if (expected == null || vCode == null || !expected.equalsIgnoreCase(vCode.trim())) {
            return error(102, "图片验证码错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (smsCodes) {
            smsCodes.put(phone, code);
        }
        System.out.println("[sms] " + phone + ": 您的验证码是 " + code);
        Map<String, Object> m = data(true);
        m.put("Description", "验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7));
        return m;
    }

    /** True once when the code is the one last sent to the phone. */
    private boolean smsMatches(String phone, String code) {
        synchronized (smsCodes) {
            if (phone != null && code != null && code.equals(smsCodes.get(phone))) {
                smsCodes.remove(phone);
                return true;
            }
            return false;
        }
    }

    synchronized Accounts.Customer byPhone(String phone) {
        for (Map.Entry<String, Profile> e : profiles.entrySet()) {
            if (phone.equals(e.getValue().phone)) {
                return accounts.byId(e.getKey());
            }
        }
        return null;
    }

    private Object login(Request r) throws Exception {
        JsonObject q = body(r);
        String name = Reply.str(q, "name"), password = Reply.str(q, "password");
        if (name == null || password == null || name.trim().isEmpty() || password.isEmpty()) {
            return error(101, "请输入账号和密码");
        }
        Accounts.Customer c = accounts.login(name.trim(), password);
        if (c == null) {
            Accounts.Customer byPhone = byPhone(name.trim());
            c = byPhone == null ? null : accounts.login(byPhone.name, password);
        }
        return c == null ? error(103, "账号或密码错误") : signedIn(c, r);
    }

    /** Signs in by phone and text code; a phone not yet known opens an account of its own. */
    private Object loginByPhone(Request r) throws Exception {
        JsonObject q = body(r);
        String phone = Reply.str(q, "phone");
        if (!smsMatches(phone, Reply.str(q, "confirmkey"))) {
            return error(104, "短信验证码错误或已失效");
        }
        Accounts.Customer c = byPhone(phone);
        if (c == null) {
            c = accounts.register("m" + phone, UUID.randomUUID().toString(), phone + "@phone");
            if (c == null) {
                return error(105, "该手机号已注册");
            }
            profile(c).phone = phone;
            profile(c).nickName = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return keyed(c, r);
    }

    private Reply keyed(Accounts.Customer c, Request r) {
        synchronized (accounts) {
            c.authKey = UUID.randomUUID().toString();
        }
        return signedIn(c, r);
    }

    /** QQ, WeChat or Weibo: the account of that platform's union id, opened at the first sign-in. */
    private Object thirdPartyLogin(Request r) throws Exception {
        JsonObject q = body(r);
        String union = Reply.str(q, "Unionid"), type = Reply.str(q, "LoginType");
        if (union == null || union.isEmpty() || Reply.str(q, "Sign") == null
                || !Arrays.asList("TencentQQ", "WeiXin", "SinaWeibo").contains(type)) {
            return error(106, "第三方登录信息不完整");
        }
        String name = type + "_" + union;
        Accounts.Customer c = accounts.byName(name);
        if (c == null) {
            c = accounts.register(name, UUID.randomUUID().toString(), name + "@" + type.toLowerCase(Locale.ROOT));
            String nick = Reply.str(q, "NickName");
            profile(c).nickName = nick == null || nick.isEmpty() ? name : nick;
        }
        return keyed(c, r);
    }

    private Object bindPhone(Request r) throws Exception {
        Accounts.Customer c = accounts.authorise(r);
        JsonObject q = body(r);
        String phone = Reply.str(q, "phone");
        if (!smsMatches(phone, Reply.str(q, "confirmkey"))) {
            return error(104, "短信验证码错误或已失效");
        }
        Accounts.Customer other = byPhone(phone);
        if (other != null && other != c) {
            return error(107, "该手机号已绑定其他账号");
        }
        synchronized (this) {
            profile(c).phone = phone;
        }
        return data(customerInfo(c, r.root()));
    }

    private Object unbindPhone(Request r) throws Exception {
        JsonObject q = body(r);
        Accounts.Customer c = customer(r, Reply.str(q, "customerID"));
        String phone = Reply.str(q, "phone");
        synchronized (this) {
            if (phone == null || !phone.equals(profile(c).phone)) {
                return error(108, "手机号与账号绑定的不一致");
            }
        }
        if (!smsMatches(phone, Reply.str(q, "confirmkey"))) {
            return error(104, "短信验证码错误或已失效");
        }
        synchronized (this) {
            profile(c).phone = null;
        }
        return data(true);
    }

    static List<Integer> ints(JsonElement e) {
        List<Integer> list = new ArrayList<Integer>();
        if (e == null) {
            return list;
        }
        String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        for (String part : s.split("\\D+")) {
            if (!part.isEmpty()) {
                list.add(Request.toInt(part, 0));
            }
        }
        return list;
    }
}
