/*
 * Part of the shop server stand-in (see ShopServer): the app program's catalogue side (CommonService, HomeV1Service,
 * GroupBuyingService and the browsing half of ProductService): configuration, home, categories, search, product
 * pages, reviews, group buys, areas, device and push registration, image upload, and the placeholder images.
 */
package com.bellelor.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static com.bellelor.stubs.server.Reply.obj;

final class CatalogueRoutes {

    /** The stand-in's setting that offers both programs a newer version: "2.0", or "2.0,forced" (unset: none). */
    static final String UPGRADE_SETTING = "bellelor.stubs.upgrade";

    private final ShopServer server;
    private final Catalogue cat;
    private final Accounts accounts;
    /** State kept for the server's life. */
    private final Map<String, JsonObject> pushConfigs = new LinkedHashMap<String, JsonObject>();
    private final Set<String> votes = new HashSet<String>();
    private final Map<String, String> uploadKeys = new LinkedHashMap<String, String>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
    private final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
    private final List<JsonObject> devices = new ArrayList<JsonObject>();
    private final List<Map<String, Object>> actions = new ArrayList<Map<String, Object>>();

    CatalogueRoutes(ShopServer server) {
        this.server = server;
        this.cat = server.catalogue;
        this.accounts = server.accounts;
    }

    void register() {
        // CommonService
        server.on("GET", "/configuration.egg", this::configuration);
        server.on("GET", "/SysConfiguration.egg", r -> obj("SalePushData", salePush(), "SaleBasicInfo", saleBasic(r)));
        server.on("POST", "/FeedBack.egg", this::feedback);
        server.on("POST", "/systemaddressarea.egg", this::areas);
        server.on("POST", "/CreateStatisticInfo.egg", this::device);
        server.on("POST", "/CreateDeviceInfo.egg", this::device);
        server.on("GET", "/BaiduPushConfig.egg/{id}", this::pushConfig);
        server.on("POST", "/BaiduPushConfig.egg/{id}", this::savePushConfig);
        server.on("GET", "/tsina", r -> cat.weibo);
        // HomeV1Service
        server.on("GET", "/HomeV1.egg", this::homeV1);
        server.on("GET", "/Promotion/GetPromotionInfoV2.egg/{id}", this::bannerPromotion);
        server.on("POST", "/GetRecProducts.egg", this::recommend);
        server.on("GET", "/GetMyFocusProducts.egg/{c}", this::focus);
        server.on("GET", "/ChannelGuang.egg/{idType}/{id}/{page}/{size}", this::guang);
        server.on("POST", "/ClientAction.egg", this::clientAction);
        server.on("GET", "/Broadcast.egg", this::broadcast);
        server.on("GET", "/SuperSale.egg", this::superSale);
        server.on("GET", "/SuperSale.egg/{group}", r -> saleGroup(r, r.pi("group")));
        server.on("POST", "/Lottery.egg", this::lottery);
        // GroupBuyingService
        server.on("POST", "/GroupBuying/GetGroupBuyingInfo.egg", this::groupBuyList);
        server.on("GET", "/GroupBuying/GetGroupBuyingDetailInfo.egg/{id}", this::groupBuyDetail);
        // ProductService: browsing
        server.on("GET", "/GetBannerInfo.egg/CustomStartup", this::startup);
        server.on("GET", "/home", this::home);
        server.on("GET", "/HotSearchKeyWords.egg/{pageType}/{pageId}", this::hotWords);
        server.on("GET", "/promotion/getpromotionimagelist.egg", r -> banners(r));
        server.on("GET", "/promotion/getPromotioninfo.egg/{id}", this::promotion);
        server.on("GET", "/category.egg", r -> categories(cat.categories));
        server.on("GET", "/category/GetProductsBySubCategory.egg/{id}", this::bySubCategory);
        server.on("GET", "/products/{code}", r -> cat.detail(cat.require(r.p("code")), r.root()));
        server.on("GET", "/products/{code}/specification", r -> specification(cat.require(r.p("code")), r.root()));
        server.on("GET", "/productsv1/{code}/returnpolicy", this::returnPolicy);
        server.on("GET", "/cat/{cat}", r -> browse(r, cat.inCategory(r.pi("cat"))));
        server.on("GET", "/cat.egg/{cat}", this::filtered);
        server.on("GET", "/search", r -> browse(r, cat.search(r.q("keyword"), r.q("barcode"))));
        server.on("GET", "/AutoKeywords", this::suggestions);
        server.on("POST", "/GroupReviewV1.egg", this::reviews);
        server.on("POST", "/Customers/ReviewVote.egg", this::vote);
        server.on("POST", "/customers/{c}/review.egg/{code}", this::writeReview);
        server.on("GET", "/hotsaleproducts.egg/{cat}/{id}", this::hotSale);
        server.on("POST", "/productcompare.egg", this::compare);
        server.on("GET", "/BrowseFinalBuy.egg/{codes}/{count}", r -> related(r, true));
        server.on("GET", "/BrowseAlsoBrowse.egg/{codes}/{count}", r -> related(r, false));
        server.on("GET", "/feedback.egg/validationinfo/{c}/{action}", this::uploadValidation);
        server.on("POST", "/upload.egg", this::upload);
        server.on("GET", "/uploads/{name}", r -> uploaded(r.p("name")));
        server.on("GET", "/download/app.apk", CatalogueRoutes::download);
        server.on("GET", "/images/**", r -> image(r.path));
        server.on("GET", "/icon/**", r -> image(r.path));   // category icons: CategoryIconLink + "/60/{id}.png"
    }

    // ---- configuration, areas, devices

    private Object configuration(Request r) {
        Map<String, Object> version = deviceVersion(r);
        version.put("CategoryIconLink", r.root() + "icon");
        List<Integer> payIds = new ArrayList<Integer>();
        for (Catalogue.PayType p : cat.payTypes("app")) {
            payIds.add(p.id);
        }
        String root = r.root();
        return obj("WebSiteCommon", obj("WWWSiteRootPath", root, "SSLSiteRootPath", root, "MobileSiteRootPath",
                        root + "m/", "ImageUploadUrl", root + "upload.egg"),
                "DeviceVersion", version,
                "PaySec", Collections.singletonList(obj("SupportPayIDs", payIds)));
    }

    /**
     * DeviceVersion as both programs' version checks read it: the client's own version (from its User-Agent), or the
     * newer one that UPGRADE_SETTING names, forced when the client's own is no longer among the versions supported.
     */
    static Map<String, Object> deviceVersion(Request r) {
        String agent = r.header("User-Agent");
        String version = agent != null && agent.contains("/") ? agent.substring(agent.lastIndexOf('/') + 1) : "1.0";
        String[] upgrade = System.getProperty(UPGRADE_SETTING, version).split(",");
        List<String> supported = new ArrayList<String>(Collections.singletonList(upgrade[0]));
        if (upgrade.length == 1 && !supported.contains(version)) {
            supported.add(version);
        }
        return obj("DeviceName", "Android", "ClientVersion", upgrade[0], "AppStoreURL", r.root() + "download/app.apk",
                "Description", upgrade[0].equals(version) ? "" : "新版本 " + upgrade[0] + " 已发布",
                "AvailableVersions", supported);
    }

    /** The package of the version UPGRADE_SETTING names (a zip holding that version); none while it is unset. */
    private static Object download(Request r) throws IOException {
        String version = System.getProperty(UPGRADE_SETTING, "").split(",")[0];
        if (version.isEmpty()) {
            throw Reply.fail(404, "404", "没有新版本");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
        }
        return new Reply(200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    private Object feedback(Request r) throws IOException {
        Map<String, String> form = r.form();
        if (form.isEmpty()) {
            return Reply.result(false, "101", "反馈内容不能为空");
        }
        synchronized (feedback) {
            feedback.add(new LinkedHashMap<String, Object>(form));
        }
        return Reply.ok();
    }

    private Object areas(Request r) throws IOException {
        Map<String, String> form = r.form();
        if (Request.toInt(form.get("areaType"), 0) == 0) {
            List<Object> list = new ArrayList<Object>();
            for (Catalogue.Town p : cat.provinces) {
                list.add(obj("ProvinceId", p.id, "ProvinceName", p.name));
            }
            return obj("AddressProvinceInfoList", list);
        }
        return obj("AddressCityInfoList", cat.cities(Request.toInt(form.get("provinceID"), 0)));
    }

    private Object device(Request r) {
        JsonObject body = r.json();
        if (body.size() == 0) {
            return Reply.result(false, "101", "设备信息为空");
        }
        synchronized (devices) {
            devices.add(body);
        }
        return Reply.ok();
    }

    /** A device's push settings (by its Baidu user id): messages on, night mode off, each notice kind of the data on. */
    private JsonObject pushState(String id) {
        JsonObject saved = pushConfigs.get(id);
        if (saved == null) {
            List<Object> notices = new ArrayList<Object>();
            for (Catalogue.Named n : cat.pushNotices) {
                notices.add(obj("BaiduPushUserID", id, "MessageTag", n.code, "TagName", n.name, "IsReceive", true));
            }
            saved = Reply.GSON.toJsonTree(obj("BaiduPushUserInfo", obj("BaiduPushUserID", id, "IsReceiveMessage", "Y",
                    "IsNightNotDisturbMode", "N"), "CustomerNoticeList", notices)).getAsJsonObject();
            pushConfigs.put(id, saved);
        }
        return saved;
    }

    private Object pushConfig(Request r) {
        synchronized (pushConfigs) {
            return pushState(r.p("id"));
        }
    }

    /** Keeps the members of BaiduPushUserInfo that are sent, and the switch of each notice kind that is sent. */
    private Object savePushConfig(Request r) {
        JsonObject body = r.json();
        JsonElement info = Reply.get(body, "BaiduPushUserInfo"), notices = Reply.get(body, "CustomerNoticeList");
        if (info == null || !info.isJsonObject()) {
            return Reply.result(false, "101", "缺少推送用户信息");
        }
        synchronized (pushConfigs) {
            JsonObject saved = pushState(r.p("id"));
            for (Map.Entry<String, JsonElement> e : info.getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    saved.getAsJsonObject("BaiduPushUserInfo").add(e.getKey(), e.getValue());
                }
            }
            for (JsonElement n : notices != null && notices.isJsonArray() ? notices.getAsJsonArray() : new JsonArray()) {
                for (JsonElement kind : saved.getAsJsonArray("CustomerNoticeList")) {
                    String tag = Reply.str(kind.getAsJsonObject(), "MessageTag");
                    if (tag.equals(Reply.str(n.getAsJsonObject(), "MessageTag"))) {
                        kind.getAsJsonObject().add("IsReceive", Reply.get(n.getAsJsonObject(), "IsReceive"));
                    }
                }
            }
        }
        return Reply.ok();
    }

    // ---- home, banners, promotions

    private List<Object> banners(Request r) {
        List<Object> list = new ArrayList<Object>();
        for (Catalogue.Named b : cat.banners) {
            list.add(banner(r.root(), b));
        }
        return list;
    }

    private static Map<String, Object> banner(String root, Catalogue.Named b) {
        return obj("SysNo", b.id, "BannerTitle", b.name, "BannerText", b.name, "BannerType", "1",
                "BannerResourceUrl", Catalogue.image(root, "banner" + b.id), "BannerLink", root + "promotion/" + b.id,
                "BannerWidth", 640, "BannerHeight", 240, "PromotionSysno", b.promotion);
    }

    /** CountDownInfo rows: the flash sale running now, or (forecast) the one to come. */
    private List<Object> countDowns(Request r, boolean forecast) {
        List<Object> list = new ArrayList<Object>();
        List<Integer> ids = forecast ? cat.flashSale.upcoming : cat.flashSale.products;
        long begin = cat.startMillis + (forecast ? cat.flashSale.upcomingStartHours : cat.flashSale.startHours) * 3600000L;
        for (int i = 0; i < ids.size(); i++) {
            Catalogue.Product p = cat.product(ids.get(i));
            Map<String, Object> m = cat.basic(p, r.root());
            if (forecast) {
                ((Map<String, Object>) m.get("Price")).put("CurrentPrice", cat.flashSale.upcomingPrices.get(i));
                m.put("LeftSecond", Math.max(0, (begin - System.currentTimeMillis()) / 1000));
            }
            m.put("BeginTime", Catalogue.date(begin));
            m.put("Status", forecast ? 0 : cat.flashLeftSeconds(p) > 0 ? 1 : 2);
            list.add(m);
        }
        return list;
    }

    private Object homeV1(Request r) {
        List<Object> shellShocker = countDowns(r, false);
        shellShocker.addAll(countDowns(r, true));   // then the sales to come (Status 0), with their reminders
        return obj("HomePageBanners", banners(r), "CountDownProducts", countDowns(r, false),
                "ShellShocker", shellShocker,
                "RecommendProducts", cat.basics(cat.top(cat.products, Catalogue.SORT_SALES, 6), r.root()),
                "NewProducts", cat.basics(cat.top(cat.products, Catalogue.SORT_NEW, 6), r.root()));
    }

    private Object home(Request r) {
        List<Object> groups = new ArrayList<Object>();
        for (Catalogue.GroupBuy g : cat.groupBuys) {
            groups.add(cat.basic(cat.product(g.product), r.root()));
        }
        return obj("ShellShocker", countDowns(r, false), "CountDownProducts", countDowns(r, false),
                "ForecastCountDown", countDowns(r, true), "GroupProducts", groups,
                "RecommendProducts", cat.details(cat.top(cat.products, Catalogue.SORT_SALES, 6), r.root()),
                "NewProducts", cat.details(cat.top(cat.products, Catalogue.SORT_NEW, 6), r.root()));
    }

    private Object startup(Request r) {
        Catalogue.Named b = cat.banners.get(0);
        return obj("BannerInfo", banner(r.root(), b),
                "ProductInfo", cat.basic(cat.product(cat.flashSale.products.get(0)), r.root()));
    }

    private Catalogue.Named promotionOf(int id) {
        for (Catalogue.Named p : cat.promotions) {
            if (p.id == id) {
                return p;
            }
        }
        throw Reply.fail(404, "404", "活动不存在: " + id);
    }

    private List<Catalogue.Product> productsOf(List<Integer> ids) {
        List<Catalogue.Product> list = new ArrayList<Catalogue.Product>();
        for (int id : ids) {
            list.add(cat.product(id));
        }
        return list;
    }

    private Object bannerPromotion(Request r) {
        Catalogue.Named p = promotionOf(r.pi("id"));
        List<Object> cells = new ArrayList<Object>();
        for (Catalogue.Product product : productsOf(p.products)) {
            cells.add(obj("GroupNo", 1, "GroupName", p.name, "RecommendType", 1,
                    "uiProductDetailInfo", cat.detail(product, r.root())));
        }
        return obj("Name", p.name, "TopBanner", banner(r.root(), cat.banners.get((p.id - 1) % cat.banners.size())),
                "ProductList", Collections.singletonList(obj("GroupNo", 1, "GroupName", p.name, "GroupAction", 0,
                        "GroupProductList", cells)));
    }

    private Object promotion(Request r) {
        Catalogue.Named p = promotionOf(r.pi("id"));
        List<Object> cells = new ArrayList<Object>();
        for (Catalogue.Product product : productsOf(p.products)) {
            cells.add(obj("GroupNo", 1, "GroupName", p.name, "Introduction", product.title, "RecommendType", "1",
                    "uiProductDetailInfo", cat.detail(product, r.root())));
        }
        List<Object> groups = Collections.singletonList(obj("GroupNo", 1, "GroupName", p.name, "GroupProductList", cells));
        return obj("ID", p.id, "Type", 1, "Name", p.name,
                "TopBanner", banner(r.root(), cat.banners.get((p.id - 1) % cat.banners.size())),
                "RecommendProductList", groups, "SaleProductList", new ArrayList<Object>(),
                "PromotionProductList", new ArrayList<Object>());
    }

    private Object recommend(Request r) {
        JsonObject body = r.json();
        List<Catalogue.Product> seen = new ArrayList<Catalogue.Product>();
        JsonElement ids = Reply.get(body, "productSysnoList");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                Catalogue.Product p = cat.product(id.getAsString());
                if (p != null) {
                    seen.add(p);
                }
            }
        }
        return cat.basics(alike(seen, 6), r.root());
    }

    /** Products of the same categories as those given (not those), best sellers first; all products when none given. */
    private List<Catalogue.Product> alike(List<Catalogue.Product> given, int count) {
        List<Catalogue.Product> list = new ArrayList<Catalogue.Product>();
        for (Catalogue.Product p : cat.products) {
            boolean near = given.isEmpty();
            for (Catalogue.Product g : given) {
                near |= g.cat == p.cat;
            }
            if (near && !given.contains(p)) {
                list.add(p);
            }
        }
        return cat.top(list, Catalogue.SORT_SALES, count);
    }

    private Object focus(Request r) {
        Accounts.Customer c = accounts.byId(r.p("c"));
        List<Catalogue.Product> liked = new ArrayList<Catalogue.Product>();
        if (c != null) {
            synchronized (accounts) {
                liked.addAll(productsOf(c.wishlist));
            }
        }
        return cat.basics(alike(liked, 6), r.root());
    }

    private Object guang(Request r) {
        List<Catalogue.Product> list = cat.category(Request.toInt(r.p("id"), 0)) != null
                ? cat.inCategory(Request.toInt(r.p("id"), 0)) : new ArrayList<Catalogue.Product>(cat.products);
        cat.sort(list, Catalogue.SORT_NEW);
        int page = r.pi("page"), size = r.pi("size");
        return obj("PageInfo", Reply.pageInfo(page, size, list.size()),
                "ProductList", cat.basics(Reply.page(list, page, size), r.root()));
    }

    /** A client's action on a product (逛一逛's like: actionType 2, actionInfo the product's id), a broadcast line. */
    private Object clientAction(Request r) {
        JsonObject body = r.json();
        Catalogue.Product p = cat.require(Reply.str(body, "actionInfo"));
        synchronized (cat) {
            actions.add(obj("NickName", Reply.str(body, "customerName"), "Content", p.title,
                    "Time", Catalogue.date(System.currentTimeMillis()), "PageType", 1, "PageId", p.code,
                    "ActionType", Reply.i(body, "actionType"), "ActionTarget", p.title));
        }
        return Reply.ok();
    }

    /** The latest reviews and client actions as broadcast lines. */
    private Object broadcast(Request r) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        synchronized (cat) {
            for (int i = cat.reviews.size() - 1; i >= 0 && list.size() < 10; i--) {
                Catalogue.Review review = cat.reviews.get(i);
                Catalogue.Product p = cat.product(review.product);
                list.add(obj("NickName", review.customer, "Content", "评价了 " + p.title, "Time", review.date,
                        "PageType", 1, "PageId", p.code, "ActionType", 1, "ActionTarget", p.title));
            }
            list.addAll(actions);
        }
        list.sort((a, b) -> String.valueOf(b.get("Time")).compareTo(String.valueOf(a.get("Time"))));
        return list.subList(0, Math.min(10, list.size()));
    }

    private Map<String, Object> saleBasic(Request r) {
        long now = System.currentTimeMillis();
        long begin = cat.startMillis + cat.flashSale.startHours * 3600000L;
        long end = cat.startMillis + cat.flashSale.endHours * 3600000L;
        return obj("SaleName", cat.flashSale.name, "SaleLoadImageURL", Catalogue.image(r.root(), "sale"),
                "SaleBGImgUrl", Catalogue.image(r.root(), "sale-bg"),
                "SaleBeginLeftTime", Math.max(0, (begin - now) / 1000), "SaleEndLeftTime", Math.max(0, (end - now) / 1000),
                "SalePromotion", cat.flashSale.name, "SaleDESC", cat.flashSale.name);
    }

    private Map<String, Object> salePush() {
        List<Object> pushes = new ArrayList<Object>();
        long upcoming = cat.startMillis + cat.flashSale.upcomingStartHours * 3600000L - System.currentTimeMillis();
        for (int id : cat.flashSale.upcoming) {
            pushes.add(obj("PushInfoID", id, "BeginLeftSecond", Math.max(0, upcoming / 1000),
                    "PushMsg", cat.product(id).title + " 即将开抢"));
        }
        return obj("SaleSysno", "1", "SaleName", cat.flashSale.name, "PushInfoList", pushes);
    }

    private Map<String, Object> saleGroup(Request r, int group) {
        if (group != 1 && group != 2) {
            throw Reply.fail(404, "404", "分组不存在: " + group);
        }
        List<Object> cells = new ArrayList<Object>();
        List<Integer> ids = group == 1 ? cat.flashSale.products : cat.flashSale.upcoming;
        for (int id : ids) {
            cells.add(obj("GroupNo", group, "GroupName", group == 1 ? "正在抢购" : "即将开始", "RecommendType", 1,
                    "CountDownTimeRange", Catalogue.date(cat.startMillis + (group == 1 ? cat.flashSale.startHours
                            : cat.flashSale.upcomingStartHours) * 3600000L),
                    "uiProductDetailInfo", cat.detail(cat.product(id), r.root())));
        }
        return obj("GroupNo", group, "GroupName", group == 1 ? "正在抢购" : "即将开始", "GroupAction", group,
                "GroupProductList", cells);
    }

    private Object superSale(Request r) {
        Accounts.Customer customer;
        try {
            customer = accounts.authorise(r);
        } catch (Reply.Failure notSignedIn) {
            customer = null;
        }
        List<Object> coupons = new ArrayList<Object>();
        for (Catalogue.Named c : cat.coupons) {
            coupons.add(obj("ItemIndex", c.id, "CouponID", c.id, "CouponName", c.name, "CouponBriefName", c.code,
                    "CouponDesc", c.name, "CouponStatus", couponStatus(c, customer),
                    "CouponImgUrl", Catalogue.image(r.root(), "coupon" + c.id)));
        }
        List<Object> related = new ArrayList<Object>();
        for (Catalogue.Named p : cat.promotions) {
            related.add(obj("PromotionSysno", p.id, "Name", p.name));
        }
        List<Object> groups = new ArrayList<Object>();
        groups.add(saleGroup(r, 1));
        groups.add(saleGroup(r, 2));
        return obj("SaleBasicInfo", saleBasic(r), "SaleCouponList", coupons, "SaleProductList", groups,
                "RelatedSaleList", related);
    }

    /**
     * UISaleCouponInfo's status: W before the coupon's days (those its vouchers carry: 30 from the server's start),
     * E after them, D once the customer holds it, A while it can be claimed.
     */
    private String couponStatus(Catalogue.Named coupon, Accounts.Customer c) {
        long now = System.currentTimeMillis();
        if (now < cat.startMillis || now >= cat.startMillis + 30L * 24 * 3600000) {
            return now < cat.startMillis ? "W" : "E";
        }
        synchronized (accounts) {
            return c != null && c.coupons.containsKey(coupon.code) ? "D" : "A";
        }
    }

    /** A claim gives the customer the item's coupon, once, while the coupon can be claimed. */
    private Object lottery(Request r) {
        JsonObject body = r.json();
        Accounts.Customer c = accounts.byId(Reply.str(body, "CustomerID"));
        if (c == null) {
            return Reply.result(false, "401", "请先登录");
        }
        Catalogue.Named coupon = null;
        for (Catalogue.Named n : cat.coupons) {
            coupon = n.id == Reply.i(body, "ItemID") ? n : coupon;
        }
        if (coupon == null) {
            return Reply.result(false, "404", "优惠券不存在");
        }
        synchronized (accounts) {
            String status = couponStatus(coupon, c);
            if (!"A".equals(status)) {
                String why = "D".equals(status) ? "您已经参与过本次抽奖" : "W".equals(status) ? "活动尚未开始"
                        : "活动已结束";
                Map<String, Object> m = Reply.result(false, "102", why);
                m.put("MsgInfo", why);
                return m;
            }
            c.coupons.put(coupon.code, false);
        }
        Map<String, Object> m = Reply.ok();
        m.put("MsgInfo", "恭喜您获得" + coupon.name);
        return m;
    }

    // ---- group buying

    private Map<String, Object> groupBuy(Catalogue.GroupBuy g, String root) {
        Catalogue.Product p = cat.product(g.product);
        Map<String, Object> m = cat.basic(p, root);
        ((Map<String, Object>) m.get("Price")).put("CurrentPrice", g.price);
        long end = cat.startMillis + g.hours * 3600000L;
        m.putAll(obj("GroupBuyingSysNo", g.id, "GroupBuyingTitle", g.title, "EndDate", Catalogue.date(end),
                "LeftSecond", Math.max(0, (end - System.currentTimeMillis()) / 1000), "IsByGroup", true,
                "GroupBuyingTypeSysNo", g.type, "GroupBuyingTypeName", named(cat.groupBuyTypes, g.type),
                "Discount", Math.round(g.price / p.basic * 100) / 10.0, "AreaSysNo", g.area,
                "AreaName", named(cat.groupBuyAreas, g.area), "BuyNumber", g.buyers, "Priority", g.id));
        return m;
    }

    private static String named(List<Catalogue.Named> list, int id) {
        for (Catalogue.Named n : list) {
            if (n.id == id) {
                return n.name;
            }
        }
        return null;
    }

    private Object groupBuyList(Request r) {
        JsonObject q = r.json();
        int area = Reply.i(q, "GroupBuyingArea"), type = Reply.i(q, "GroupBuyingType"), sort = Reply.i(q, "GroupBuyingSort");
        boolean ascending = Reply.b(q, "GroupBuyingSortType");
        List<Catalogue.GroupBuy> list = new ArrayList<Catalogue.GroupBuy>();
        for (Catalogue.GroupBuy g : cat.groupBuys) {
            if ((area == 0 || g.area == area) && (type == 0 || g.type == type)) {
                list.add(g);
            }
        }
        if (sort == 1 || sort == 2) {   // 1 price, 2 buyers
            list.sort((a, b) -> (ascending ? 1 : -1) * Double.compare(sort == 1 ? a.price : a.buyers, sort == 1 ? b.price : b.buyers));
        }
        int page = Math.max(1, Reply.i(q, "PageIndex")), size = Reply.i(q, "PageSize");
        List<Object> rows = new ArrayList<Object>();
        for (Catalogue.GroupBuy g : Reply.page(list, page, size)) {
            rows.add(groupBuy(g, r.root()));
        }
        List<Object> types = new ArrayList<Object>(), areas = new ArrayList<Object>();
        types.add(obj("GroupBuyingTypeSysNo", 0, "ProductGroupBuyingTypeName", "全部类型", "TypePriority", 0));   // 0: all
        areas.add(obj("GroupBuyingAreaSysNo", 0, "ProductGroupBuyingAreaName", "全部地区", "AreaPriority", 0));
        for (Catalogue.Named t : cat.groupBuyTypes) {
            types.add(obj("GroupBuyingTypeSysNo", t.id, "ProductGroupBuyingTypeName", t.name, "TypePriority", t.id));
        }
        for (Catalogue.Named a : cat.groupBuyAreas) {
            areas.add(obj("GroupBuyingAreaSysNo", a.id, "ProductGroupBuyingAreaName", a.name, "AreaPriority", a.id));
        }
        List<Object> sorts = new ArrayList<Object>();
        sorts.add(obj("SortId", 1, "SortName", "价格", "SortType", true, "TypePriority", 1));
        sorts.add(obj("SortId", 2, "SortName", "销量", "SortType", false, "TypePriority", 2));
        return obj("PageInfo", Reply.pageInfo(page, size, list.size()), "UIGroupBuyingInfo", rows,
                "UIGroupBuyingSearch", obj("UIGroupBuyingTypeInfo", types, "UIGroupBuyingAraeaInfo", areas,
                        "UIGroupBuyingSortInfo", sorts));
    }

    private Object groupBuyDetail(Request r) {
        for (Catalogue.GroupBuy g : cat.groupBuys) {
            if (g.id == r.pi("id")) {
                Catalogue.Product p = cat.product(g.product);
                Map<String, Object> m = groupBuy(g, r.root());
                Map<String, Object> d = cat.detail(p, r.root());
                m.putAll(obj("SaveMoney", p.basic - g.price, "ReviewCount", d.get("ReviewCount"),
                        "ReviewEggCount", d.get("ReviewEggCount"), "MinSellCount", g.min,
                        "SuccessDate", g.buyers >= g.min ? m.get("EndDate") : null, "GroupBuyingDesc", g.title,
                        "ProductUrl", d.get("ProductUrl"), "IsGroupBuySuccess", g.buyers >= g.min));
                return m;
            }
        }
        throw Reply.fail(404, "404", "团购不存在: " + r.p("id"));
    }

    // ---- categories, browsing, product pages

    private List<Object> categories(List<Catalogue.Category> list) {
        List<Object> out = new ArrayList<Object>();
        for (Catalogue.Category c : list) {
            out.add(obj("CatID", c.id, "CatName", c.name, "SubCategories", categories(c.sub)));
        }
        return out;
    }

    private Object bySubCategory(Request r) {
        if (cat.category(r.pi("id")) == null) {
            throw Reply.fail(404, "404", "分类不存在: " + r.p("id"));
        }
        List<Catalogue.Product> in = cat.inCategory(r.pi("id"));
        List<Catalogue.Product> special = new ArrayList<Catalogue.Product>();
        for (Catalogue.Product p : in) {
            if (cat.currentPrice(p) < p.basic) {
                special.add(p);
            }
        }
        return obj("SpeicalProductList", cat.basics(special, r.root()),
                "HotSaleProductList", cat.basics(cat.top(in, Catalogue.SORT_SALES, 4), r.root()));
    }

    private Object browse(Request r, List<Catalogue.Product> found) {
        return cat.browse(found, r.qi("ep", 0), r.q("n"), r.qi("sort", 10), r.qi("page", 1), r.qi("pagesize", 20), r.root());
    }

    private Object filtered(Request r) {
        List<Catalogue.Product> found = cat.inCategory(r.pi("cat"));
        if (r.q("keyword") != null) {
            found.retainAll(cat.search(r.q("keyword"), null));
        }
        String n = r.q("N");
        return cat.browse(found, r.qi("EP", 0), "null".equals(n) ? null : n, r.qi("sort", 10), r.qi("page", 1),
                r.qi("pagesize", 20), r.root());
    }

    private Map<String, Object> specification(Catalogue.Product p, String root) {
        List<Object> groups = new ArrayList<Object>();
        StringBuilder html = new StringBuilder("<table>");
        for (Map.Entry<String, Map<String, String>> g : p.specs.entrySet()) {
            List<Object> items = new ArrayList<Object>();
            html.append("<tr><th colspan=\"2\">").append(g.getKey()).append("</th></tr>");
            for (Map.Entry<String, String> kv : g.getValue().entrySet()) {
                items.add(obj("Key", kv.getKey(), "Value", kv.getValue()));
                html.append("<tr><td>").append(kv.getKey()).append("</td><td>").append(kv.getValue()).append("</td></tr>");
            }
            groups.add(obj("GroupName", g.getKey(), "SpecificationList", items));
        }
        Map<String, String> base = p.specs.values().iterator().next();
        return obj("Type", 1, "SpecificationContent", html.append("</table>").toString(),
                "ProductBasicInfo", cat.basic(p, root), "SpecificationInfo", groups, "Weight", base.get("重量"));
    }

    private Object returnPolicy(Request r) {
        Catalogue.Product p = cat.require(r.p("code"));
        return obj("Content", "<p>" + p.title + "：自收货之日起7天内可无理由退货，15天内质量问题可换货。</p>");
    }

    private Object suggestions(Request r) {
        String k = r.q("keyword") == null ? "" : r.q("keyword").trim();
        Set<String> words = new LinkedHashSet<String>(cat.hotWords);
        for (Catalogue.Product p : cat.products) {
            words.add(p.brand);
            words.add(cat.category(p.cat).name);
        }
        List<Object> list = new ArrayList<Object>();
        for (String w : words) {
            int count = cat.search(w, null).size();
            if (!k.isEmpty() && w.contains(k) && count > 0) {
                list.add(obj("Keyword", w, "ProductItemCount", count));
            }
        }
        return list;
    }

    private Object hotWords(Request r) {
        List<Object> list = new ArrayList<Object>();
        for (String w : cat.hotWords) {
            list.add(obj("Keyword", w, "PageType", r.pi("pageType"), "PageID", r.pi("pageId")));
        }
        return list;
    }

    private Object hotSale(Request r) {
        List<Catalogue.Product> in = cat.inCategory(r.pi("cat"));
        in.remove(cat.product(r.pi("id")));
        return cat.basics(cat.top(in, Catalogue.SORT_SALES, 5), r.root());
    }

    private Object compare(Request r) throws IOException {
        String items = r.form().get("itemList");
        List<Object> list = new ArrayList<Object>();
        for (String code : (items == null ? "" : items).split(";")) {
            if (!code.trim().isEmpty()) {
                list.add(specification(cat.require(code.trim()), r.root()));
            }
        }
        return list;
    }

    /** Bought after viewing (best sellers) or also browsed (newest) among the same categories. */
    private Object related(Request r, boolean finalBuy) {
        List<Catalogue.Product> given = new ArrayList<Catalogue.Product>();
        for (String code : r.p("codes").split(",")) {
            Catalogue.Product p = cat.product(code);
            if (p != null) {
                given.add(p);
            }
        }
        List<Catalogue.Product> list = alike(given, cat.products.size());
        cat.sort(list, finalBuy ? Catalogue.SORT_SALES : Catalogue.SORT_NEW);
        return cat.details(list.subList(0, Math.min(list.size(), r.pi("count"))), r.root());
    }

    // ---- reviews

    private Object reviews(Request r) {
        JsonObject q = r.json();
        Catalogue.Product p = cat.require(Reply.str(q, "productID"));
        int scoreType = Reply.i(q, "scoreType");
        String tag = Reply.str(q, "tag");
        List<Catalogue.Review> all = cat.reviews(p.id);
        List<Catalogue.Review> list = new ArrayList<Catalogue.Review>();
        int[] counts = new int[4];
        Map<String, Integer> tags = new LinkedHashMap<String, Integer>();
        for (Catalogue.Review review : all) {
            int band = review.score >= 4 ? 1 : review.score == 3 ? 2 : 3;   // good, so-so, bad
            counts[0]++;
            counts[band]++;
            for (String t : review.tags) {
                tags.put(t, tags.containsKey(t) ? tags.get(t) + 1 : 1);
            }
            boolean scoreMatches = scoreType == 0 || scoreType == 11 && band == 1 || scoreType == 13 && band == 2
                    || scoreType == 15 && band == 3;
            if (scoreMatches && (tag == null || tag.isEmpty() || review.tags.contains(tag))) {
                list.add(review);
            }
        }
        int page = Math.max(1, Reply.i(q, "pageNumber")), size = Reply.i(q, "pageSize");
        List<Object> rows = new ArrayList<Object>();
        for (Catalogue.Review review : Reply.page(list, page, size)) {
            rows.add(obj("ReviewDetail", obj("SysNo", review.id, "ReferenceSysNo", p.id, "ReferenceType", 0,
                            "Content", review.content, "InDate", review.date, "Score", review.score,
                            "Images", review.images, "Source", 0, "UsefulCount", review.useful, "ReplyCount", 0,
                            "SourceCustomerName", review.customer, "Tags", review.tags,
                            "CustomerInfo", obj("NickName", review.customer, "Name", review.customer, "CustomerRank", 1,
                                    "CustomerRankName", rankName(review.customer),
                                    "AvtarImage", Catalogue.image(r.root(), "avatar" + review.customer.hashCode()))),
                    "ProductInfo", cat.basic(p, r.root()), "ReviewEggCount", review.score));
        }
        List<Object> tagStats = new ArrayList<Object>();
        for (Map.Entry<String, Integer> t : tags.entrySet()) {
            tagStats.add(obj("Name", t.getKey(), "Count", t.getValue()));
        }
        return obj("EvaluateStats", obj("AllScoreCount", counts[0], "ScoreCount1", counts[1], "ScoreCount2", counts[2],
                        "ScoreCount3", counts[3]), "TagsStats", tagStats, "ProductReviewList", rows,
                "PageInfo", Reply.pageInfo(page, size, list.size()), "ReviewEggCount", counts[1],
                "ProductAvgScore", cat.averageScore(p.id));
    }

    /** A reviewer's rank: that of the customer of this name, or the first one (reviews of the data file). */
    private String rankName(String name) {
        Accounts.Customer c = accounts.byName(name);
        return c != null ? c.rank() : "铜蛋";
    }

    /** A customer marks a review useful once; the count the next read returns goes up. */
    private Object vote(Request r) {
        Accounts.Customer c = accounts.authorise(r);
        JsonObject q = r.json();
        Catalogue.Review review = cat.review(Reply.i(q, "reviewSysNo"));
        if (review == null) {
            return Reply.result(false, "404", "评论不存在");
        }
        synchronized (votes) {
            if (!votes.add(c.id + "/" + review.id)) {
                return Reply.result(false, "102", "您已经点评过该评论");
            }
        }
        synchronized (cat) {
            review.useful++;
        }
        return Reply.ok();
    }

    private Object writeReview(Request r) {
        Accounts.Customer c = accounts.authorise(r, r.p("c"));
        Catalogue.Product p = cat.require(r.p("code"));
        JsonObject q = r.json();
        String content = Reply.str(q, "Content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.result(false, "101", "评论内容不能为空");
        }
        cat.addReview(p.id, c.name, Reply.i(q, "Score"), content, split(Reply.str(q, "Tags")), split(Reply.str(q, "Image")));
        return Reply.ok();
    }

    private static List<String> split(String text) {
        List<String> list = new ArrayList<String>();
        for (String t : (text == null ? "" : text).split("[,;，|\\s]")) {   // images come joined by "|", tags by spaces
            if (!t.trim().isEmpty()) {
                list.add(t.trim());
            }
        }
        return list;
    }

    // ---- image upload and images

    private Object uploadValidation(Request r) {
        Accounts.Customer c = accounts.authorise(r, r.p("c"));
        String key = UUID.randomUUID().toString().replace("-", "");
        synchronized (uploadKeys) {
            uploadKeys.put(c.id, key);
        }
        return obj("UserId", c.id, "UploadKey", key);
    }

    /** The multipart form UploadService posts: action, uploadkey, userid, filekey, and the file itself. */
    private Object upload(Request r) {
        String type = r.header("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!boundary.find()) {
            return obj("info", "ERROR: not a multipart form");
        }
        String body = new String(r.bytes, StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<String, String>();
        byte[] file = null;
        for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            String value = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            if (part.substring(0, split).contains("filename=")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(name.group(1), value);
            }
        }
        synchronized (uploadKeys) {
            String key = uploadKeys.get(fields.get("userid"));
            if (key == null || !key.equals(fields.get("uploadkey"))) {
                return obj("info", "ERROR: invalid upload key");
            }
        }
        if (file == null || file.length == 0) {
            return obj("info", "ERROR: no file");
        }
        String stored;
        synchronized (uploads) {
            stored = uploads.size() + 1 + ".jpg";
            uploads.put(stored, file);
        }
        return obj("info", "OK", "file", r.root() + "uploads/" + stored, "length", String.valueOf(file.length));
    }

    private Object uploaded(String name) {
        synchronized (uploads) {
            byte[] bytes = uploads.get(name);
            if (bytes == null) {
                throw Reply.fail(404, "404", "no such file: " + name);
            }
            return new Reply(200, "image/jpeg", bytes);
        }
    }

    /** A small one-colour PNG, its colour taken from the name, for every image URL handed out. */
    private static Object image(String name) throws IOException {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }
}
