/*
 * Part of the shop server stand-in (see ShopServer): the catalogue, read from catalogue.json (categories, products
 * with prices, stock and specifications, combos, reviews, group buys, a flash sale timed from the server's start,
 * areas, ship and pay types), plus the reviews written and voted on while the server runs. Shared by every area's
 * routes; the JSON forms of a product that the entity classes read are built here.
 */
package com.bellelor.stubs.server;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import static com.bellelor.stubs.server.Reply.obj;

public final class Catalogue {

    static class Category {
        int id;
        String name;
        List<Category> sub = new ArrayList<Category>();
    }

    static class Product {
        int id;
        String code;
        int cat;
        String brand;
        String title;
        double price;
        double basic;
        int stock;
        int point;
        int sold;
        int days;
        String barcode;
        boolean freeShipping;
        /** The products given free with this one. */
        List<Integer> gifts = new ArrayList<Integer>();
        Map<String, Map<String, String>> specs = new LinkedHashMap<String, Map<String, String>>();
    }

    static class Combo {
        int id;
        String name;
        double discount;
        List<Integer> items;
    }

    static class Review {
        int id;
        int product;
        String customer;
        int score;
        String content;
        List<String> tags = new ArrayList<String>();
        List<String> images = new ArrayList<String>();
        int useful;
        String date;
    }

    static class GroupBuy {
        int id;
        int product;
        String title;
        double price;
        int area;
        int type;
        int buyers;
        int min;
        int hours;
    }

    static class Named {
        int id;
        String name;
        String code;
        double value;
        double min;
        List<Integer> products;
        /** A banner's promotion. */
        int promotion;
    }

    static class FlashSale {
        String name;
        List<Integer> products;
        List<Double> prices;
        int startHours;
        int endHours;
        List<Integer> upcoming;
        List<Double> upcomingPrices;
        int upcomingStartHours;
    }

    static class Town {
        int id;
        String name;
        List<Town> cities = new ArrayList<Town>();
        List<Town> towns = new ArrayList<Town>();
    }

    static class ShipType {
        int id;
        String name;
        double price;
        double freeOver;
        String desc;
        int days;
        @SerializedName("self")
        boolean selfPickUp;
    }

    static class PayType {
        int id;
        String name;
        int type;
        /** The programs ("app", "ec") that know this pay type and are offered it. */
        List<String> programs;
    }

    List<Category> categories;
    List<Product> products;
    List<Combo> combos;
    List<Review> reviews;
    List<GroupBuy> groupBuys;
    List<Named> groupBuyAreas;
    List<Named> groupBuyTypes;
    FlashSale flashSale;
    List<String> hotWords;
    List<Named> banners;
    List<Named> promotions;
    List<Named> coupons;
    List<Named> pushNotices;
    /** The shop's Weibo posts (微博动态) as Weibo's statuses: id, text, created_at. */
    List<Map<String, String>> weibo;
    /** The balance (prepay) a customer's account holds when it opens. */
    double newCustomerBalance;
    List<Town> provinces;
    List<ShipType> shipTypes;
    List<PayType> payTypes;
    List<Named> voidReasons;

    /** When the server started: the flash sale and group buy times count from here. */
    transient long startMillis;

    static Catalogue load() throws IOException {
        Reader in = new InputStreamReader(Catalogue.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8);
        try {
            Catalogue c = Reply.GSON.fromJson(in, Catalogue.class);
            c.startMillis = System.currentTimeMillis();
            return c;
        } finally {
            in.close();
        }
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    // ---- look-ups

    Product product(int id) {
        for (Product p : products) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    /** By item code or by numeric id. */
    Product product(String codeOrId) {
        for (Product p : products) {
            if (p.code.equalsIgnoreCase(codeOrId) || String.valueOf(p.id).equals(codeOrId)) {
                return p;
            }
        }
        return null;
    }

    /** The product, or the error its callers read: HTTP 404 with a {Code, Description} body. */
    Product require(String codeOrId) {
        Product p = product(codeOrId);
        if (p == null) {
            throw Reply.fail(404, "404", "商品不存在: " + codeOrId);
        }
        return p;
    }

    Category category(int id) {
        for (Category top : categories) {
            if (top.id == id) {
                return top;
            }
            for (Category sub : top.sub) {
                if (sub.id == id) {
                    return sub;
                }
            }
        }
        return null;
    }

    /** The products of a category (a top one holds its sub-categories' products). */
    List<Product> inCategory(int id) {
        Category c = category(id);
        List<Product> list = new ArrayList<Product>();
        for (Product p : products) {
            if (p.cat == id || (c != null && contains(c, p.cat))) {
                list.add(p);
            }
        }
        return list;
    }

    /** The pay types that a program knows, as the data file marks them. */
    List<PayType> payTypes(String program) {
        List<PayType> list = new ArrayList<PayType>();
        for (PayType p : payTypes) {
            if (p.programs.contains(program)) {
                list.add(p);
            }
        }
        return list;
    }

    private static boolean contains(Category c, int catId) {
        for (Category sub : c.sub) {
            if (sub.id == catId) {
                return true;
            }
        }
        return false;
    }

    /** AddressCityInfo rows (a city and one of its towns each) of a province. */
    List<Object> cities(int provinceId) {
        List<Object> list = new ArrayList<Object>();
        for (Catalogue.Town p : provinces) {
            for (Catalogue.Town c : p.id == provinceId ? p.cities : Collections.<Catalogue.Town>emptyList()) {
                for (Catalogue.Town t : c.towns) {
                    list.add(obj("CityId", c.id, "CityName", c.name, "TownId", t.id, "TownName", t.name));
                }
            }
        }
        return list;
    }

    // ---- prices and times

    /** Seconds the flash sale has left (0 when not running); for a product outside it, 0. */
    long flashLeftSeconds(Product p) {
        if (!flashSale.products.contains(p.id)) {
            return 0;
        }
        long now = System.currentTimeMillis();
        long begin = startMillis + flashSale.startHours * 3600000L;
        long end = startMillis + flashSale.endHours * 3600000L;
        return now >= begin && now < end ? (end - now) / 1000 : 0;
    }

    double currentPrice(Product p) {
        if (flashLeftSeconds(p) > 0) {
            return flashSale.prices.get(flashSale.products.indexOf(p.id));
        }
        return p.price;
    }

    // ---- reviews (state)

    synchronized List<Review> reviews(int productId) {
        List<Review> list = new ArrayList<Review>();
        for (Review r : reviews) {
            if (r.product == productId) {
                list.add(r);
            }
        }
        Collections.reverse(list);
        return list;
    }

    synchronized Review review(int id) {
        for (Review r : reviews) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    synchronized Review addReview(int productId, String customer, int score, String content, List<String> tags,
                                  List<String> images) {
        Review r = new Review();
        r.id = reviews.isEmpty() ? 1 : reviews.get(reviews.size() - 1).id + 1;
        r.product = productId;
        r.customer = customer;
        r.score = Math.max(1, Math.min(5, score));
        r.content = content;
        r.tags = tags;
        r.images = images;
        r.date = date(System.currentTimeMillis());
        reviews.add(r);
        return r;
    }

    float averageScore(int productId) {
        List<Review> list = reviews(productId);
        float sum = 0;
        for (Review r : list) {
            sum += r.score;
        }
        return list.isEmpty() ? 0 : Math.round(sum / list.size() * 10) / 10f;
    }

    // ---- JSON forms

    static String image(String root, String name) {
        return root + "images/" + name + ".png";
    }

    /** ProductBasicInfo / ProductInfo: what every product row reads. */
    Map<String, Object> basic(Product p, String root) {
        long left = flashLeftSeconds(p);
        return obj("ID", p.id, "Code", p.code, "Title", p.title, "ImageUrl", image(root, "p" + p.id),
                "Price", obj("BasicPrice", p.basic, "CurrentPrice", currentPrice(p), "CashRebate", 0, "PointType", 0),
                "PresentPoint", p.point, "ProductType", 0, "ProductStatus", p.stock > 0 ? 1 : 0,
                "PromotionTitle", left > 0 ? flashSale.name : null, "LeftSecond", left, "OnLineQty", p.stock,
                "C3SysNo", p.cat);
    }

    List<Map<String, Object>> basics(List<Product> list, String root) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Product p : list) {
            out.add(basic(p, root));
        }
        return out;
    }

    /** ProductDetailsInfo: a product page or a search row. */
    Map<String, Object> detail(Product p, String root) {
        Map<String, Object> m = basic(p, root);
        List<Review> reviews = reviews(p.id);
        int good = 0;
        for (Review r : reviews) {
            good += r.score >= 4 ? 1 : 0;
        }
        long left = flashLeftSeconds(p);
        Map<String, String> base = p.specs.values().iterator().next();
        List<Map<String, Object>> gifts = new ArrayList<Map<String, Object>>();
        for (int id : p.gifts) {
            gifts.add(basic(product(id), root));
        }
        List<Object> images = new ArrayList<Object>();
        for (int i = 1; i <= 2; i++) {
            images.add(obj("SmallImageSrc", image(root, "p" + p.id + "-" + i), "MediumImageSrc",
                    image(root, "p" + p.id + "-" + i), "BigImageSrc", image(root, "p" + p.id + "-" + i)));
        }
        m.putAll(obj("ProductUrl", root + "products/" + p.code, "ProductImageList", images,
                "ReviewCount", reviews.size(), "ReviewEggCount", good, "ReviewScore", averageScore(p.id),
                "BriefName", p.title, "FreeShipping", p.freeShipping, "IsMiaoSha", left > 0, "IsHaveGift", !gifts.isEmpty(),
                "GiftInfo", gifts, "HasCashRebate", false, "IsCountDown", left > 0, "CountDownLeftSecond", left,
                "ProductMode", base.get("型号"), "UIPackageContentInfoList", packages(p, root),
                "ManufacturerInfo", obj("BrandId", p.brand.hashCode() & 0xffff, "BrandImageUrl",
                        image(root, "brand" + (p.brand.hashCode() & 0xffff)), "HasLogo", true),
                "VendorInfo", obj("VendorSysno", 1, "VendorBriefName", "自营"),
                "ProductDescLong", "<p>" + p.title + "</p>"));
        return m;
    }

    List<Map<String, Object>> details(List<Product> list, String root) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Product p : list) {
            out.add(detail(p, root));
        }
        return out;
    }

    /** The combos (PackageContentInfo) a product is part of. */
    List<Object> packages(Product p, String root) {
        List<Object> out = new ArrayList<Object>();
        for (Combo c : combos) {
            if (!c.items.contains(p.id)) {
                continue;
            }
            double total = 0;
            List<Object> items = new ArrayList<Object>();
            for (int id : c.items) {
                Product item = product(id);
                total += currentPrice(item);
                items.add(obj("ID", item.id, "Code", item.code, "ProductTitle", item.title, "ImageUrl",
                        image(root, "p" + item.id), "Quantity", 1, "Price", currentPrice(item), "PointType", 0,
                        "CashRebate", 0));
            }
            out.add(obj("SaleRuleID", c.id, "SaleRuleName", c.name, "RuleType", 1, "OriginalPrice", total,
                    "DiscountPrice", c.discount, "TotalPrice", total - c.discount, "UIPackageItemInfoList", items));
        }
        return out;
    }

    // ---- browsing and search

    static final int SORT_REVIEWS = 20, SORT_PRICE_UP = 30, SORT_PRICE_DOWN = 40, SORT_NEW = 50, SORT_SALES = 60,
            SORT_RATING = 130;
    static final int EP_PRESENT_POINT = 0x02, EP_FREE_SHIPPING = 0x04, EP_COUNT_DOWN = 0x10, EP_HAS_STOCK = 0x20,
            EP_HAS_CASH_REBATE = 0x01, EP_HAS_GIFT = 0x08;

    static String brandEnId(String brand) {
        return "b" + (brand.hashCode() & 0xffff);
    }

    /** BrowseResultInfo: the products matching, filtered by EP flags and the "n" filter ids, sorted and paged. */
    Map<String, Object> browse(List<Product> found, int ep, String n, int sort, int page, int pageSize, String root) {
        List<Product> list = new ArrayList<Product>();
        for (Product p : found) {
            if ((ep & EP_HAS_STOCK) != 0 && p.stock <= 0 || (ep & EP_FREE_SHIPPING) != 0 && !p.freeShipping
                    || (ep & EP_COUNT_DOWN) != 0 && flashLeftSeconds(p) == 0
                    || (ep & EP_PRESENT_POINT) != 0 && p.point <= 0
                    || (ep & EP_HAS_GIFT) != 0 && p.gifts.isEmpty() || (ep & EP_HAS_CASH_REBATE) != 0) {
                continue;
            }
            list.add(p);
        }
        TreeSet<String> brands = new TreeSet<String>();
        for (Product p : list) {
            brands.add(p.brand);
        }
        List<String> selected = new ArrayList<String>();
        for (String id : (n == null ? "" : n).split("[\\s+,]+")) {
            if (!id.isEmpty()) {
                selected.add(id);
            }
        }
        List<Object> items = new ArrayList<Object>();
        String selectedBrand = null;
        for (String brand : brands) {
            int count = 0;
            for (Product p : list) {
                count += p.brand.equals(brand) ? 1 : 0;
            }
            items.add(obj("EnId", brandEnId(brand), "Name", brand, "ProductCount", count));
            selectedBrand = selected.contains(brandEnId(brand)) ? brandEnId(brand) : selectedBrand;
        }
        if (selectedBrand != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (!brandEnId(list.get(i).brand).equals(selectedBrand)) {
                    list.remove(i);
                }
            }
        }
        sort(list, sort);
        List<Object> filters = new ArrayList<Object>();
        filters.add(obj("ID", 1, "Name", "品牌", "SelectedEnID", selectedBrand, "Items", items));
        return obj("ProductListItems", details(Reply.page(list, page, pageSize), root),
                "PageInfo", Reply.pageInfo(Math.max(page, 1), pageSize, list.size()), "Filters", filters,
                "NoResultItemList", list.isEmpty() ? details(top(products, SORT_SALES, 4), root) : null);
    }

    void sort(List<Product> list, int sort) {
        Comparator<Product> by;
        switch (sort) {
            case SORT_PRICE_UP: by = Comparator.comparingDouble(this::currentPrice); break;
            case SORT_PRICE_DOWN: by = Comparator.comparingDouble(this::currentPrice).reversed(); break;
            case SORT_NEW: by = Comparator.comparingInt(p -> p.days); break;
            case SORT_SALES: by = Comparator.comparingInt((Product p) -> p.sold).reversed(); break;
            case SORT_REVIEWS: by = Comparator.comparingInt((Product p) -> reviews(p.id).size()).reversed(); break;
            case SORT_RATING: by = Comparator.comparingDouble((Product p) -> averageScore(p.id)).reversed(); break;
            default: return;
        }
        Collections.sort(list, by);
    }

    List<Product> top(List<Product> list, int sort, int count) {
        List<Product> copy = new ArrayList<Product>(list);
        sort(copy, sort);
        return copy.subList(0, Math.min(count, copy.size()));
    }

    /** Products whose title, brand or category name hold the keyword, or whose barcode is the one given. */
    List<Product> search(String keyword, String barcode) {
        List<Product> list = new ArrayList<Product>();
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        for (Product p : products) {
            Category c = category(p.cat);
            if (barcode != null ? barcode.equals(p.barcode)
                    : p.title.toLowerCase(Locale.ROOT).contains(k) || p.brand.contains(k) || c.name.contains(k)
                    || p.code.equalsIgnoreCase(k)) {
                list.add(p);
            }
        }
        return list;
    }
}
