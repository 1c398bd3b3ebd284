/*
 * Stand-in shop server, not the real one: it answers the app's requests (index.php?m=..&a=..) from a
 * small shop in shop.json, keeps its state (orders, favourites, history, likes, addresses, check-ins,
 * users) in memory, and serves placeholder pictures (/img/NAME.png) and plain web pages (/page/NAME).
 * Pay pages only show the order as unpaid: nothing here takes money.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopServer {

    static final String BASE = "http://127.0.0.1:18080/";
    static final int PAGE_SIZE = 6;

    static HttpServer server;
    static JSONObject shop;
    static long startSec;
    static Map<String, JSONObject> goods, brands;
    static List<JSONObject> users, addresses, orders;
    static Map<String, Set<String>> favs, history, likes, reminds, noticesSeen;
    static Map<String, String> signDays, userInfo, favSpecs;
    static Map<String, Integer> actions;
    static int lastId;

    public static synchronized void start(int port) throws IOException {
        load();
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", ShopServer::serve);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        start(18080);
        System.out.println("stand-in shop server on " + BASE);
    }

    /** The start state: shop.json, read afresh on every start. */
    static void load() throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop.json")) {
            shop = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8), Feature.OrderedField);
        }
        startSec = System.currentTimeMillis() / 1000;
        goods = byId("goods", "gsId");
        brands = byId("brands", "brandId");
        users = list("users");
        addresses = list("addresses");
        orders = list("orders");
        favs = new HashMap<>();
        history = new HashMap<>();
        likes = new HashMap<>();
        reminds = new HashMap<>();
        noticesSeen = new HashMap<>();
        signDays = new HashMap<>();
        userInfo = new HashMap<>();
        favSpecs = new HashMap<>();
        actions = new HashMap<>();
        lastId = 100;
        for (JSONObject g : goods.values()) {
            float low = g.getFloatValue("gsLowPrice"), high = g.getFloatValue("gsHighPrice");
            String img = g.getString("img");
            g.put("gsImgSmallUrl", img);
            g.put("gsImgUrl2", img);
            g.put("coverurl", "");
            g.put("topImgUrl", java.util.Arrays.asList(img, BASE + "img/banner.png"));
            g.put("gsDiscount", String.format("%.1f折", low * 10 / high));
            g.put("cutPrice", "-" + money(high - low));
            g.put("subtractPrice", money(high - low));
            g.put("flashPrice", g.getIntValue("gsSaleType") == 3 ? money(low) : "");
            g.put("gsOpenTime", startSec + 3600L * g.getIntValue("openInHours") - (g.containsKey("openInHours") ? 0 : 86400));
            g.put("gsCloseTime", startSec + 3600L * (g.containsKey("closeInHours") ? g.getIntValue("closeInHours") : 24 * 30));
            g.put("share_title", g.getString("gsName"));
            g.put("share_content", g.getString("gsDesc") + "，仅售" + money(low) + "元");
            g.put("gsBreakText", "");
            g.put("gsBreakImg", "");
            g.put("gsBreakTit", "");
            stockChanged(g);
        }
        for (JSONObject sp : list("specials")) {
            sp.put("startTime", startSec + 3600L * sp.getIntValue("startInHours") - (sp.containsKey("startInHours") ? 0 : 86400));
            sp.put("share_title", sp.getString("spTitle"));
            sp.put("share_content", sp.getString("spTitle") + "，限时特卖");
        }
        for (JSONObject o : orders) {
            lastId = Math.max(lastId, o.getIntValue("id"));
        }
        for (JSONObject u : users) {
            lastId = Math.max(lastId, u.getIntValue("user_id"));
        }
        for (JSONObject a : addresses) {
            lastId = Math.max(lastId, a.getIntValue("addressId"));
            addressTexts(a);
        }
    }

    // ---------------------------------------------------------------- HTTP

    static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/img/")) {
                byte[] png = null;
                try (InputStream in = ShopServer.class.getResourceAsStream("/" + path.substring(5))) {
                    if (in != null && path.endsWith(".png")) {
                        png = readAll(in);
                    }
                }
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
                return;
            }
            Map<String, String> p = new HashMap<>();
            // The web pay address is APIManager.HOST + "m=Pay&a=wapPay&...", with no "?" before it.
            parse(path.contains("=") ? path.substring(1) : null, p);
            parse(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equals(ex.getRequestMethod())) {
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                byte[] body = readAll(ex.getRequestBody());
                if (type.startsWith("multipart/form-data")) {
                    multipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), p);
                } else {
                    parse(new String(body, StandardCharsets.UTF_8), p);
                }
            }
            String user = p.get("user_id");
            if (user == null || user.isEmpty() || "null".equals(user)) {
                user = cookie(ex, "user_id");
            }
            String route = String.valueOf(p.get("m")).toLowerCase() + "/" + p.get("a");
            Object reply;
            synchronized (ShopServer.class) {
                if (path.startsWith("/page/")) {
                    reply = page(path.substring(6), p, user);
                } else if (route.equals("pay/wapPay")) {
                    reply = payPage(p);
                } else {
                    reply = api(route, p, user, ex);
                }
            }
            if (reply instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", JSON.toJSONBytes(reply, SerializerFeature.DisableCircularReferenceDetect));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", JSON.toJSONBytes(fail("服务器出错：" + e), SerializerFeature.DisableCircularReferenceDetect));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void parse(String query, Map<String, String> p) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            // A value the app encoded itself (the search word) arrives encoded twice.
            if (v.matches(".*%[0-9A-Fa-f]{2}.*")) {
                v = URLDecoder.decode(v, "UTF-8");
            }
            p.put(k, v);
        }
    }

    /** Text parts become parameters; a file part only counts (parameter "files"). */
    static void multipart(String body, String boundary, Map<String, String> p) {
        int files = 0;
        for (String part : body.split(java.util.regex.Pattern.quote("--" + boundary.replace("\"", "")))) {
            int head = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            if (part.substring(0, head).contains("filename=")) {
                files++;
            } else {
                String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                p.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        p.put("files", String.valueOf(files));
    }

    static String cookie(HttpExchange ex, String name) {
        List<String> all = ex.getRequestHeaders().get("Cookie");
        if (all != null) {
            for (String header : all) {
                for (String c : header.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name) && !kv[1].isEmpty()) {
                        return kv[1];
                    }
                }
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- API

    static Object api(String route, Map<String, String> p, String u, HttpExchange ex) {
        switch (route) {
        case "goods/home": return home(p, u);
        case "goods/specialListByCate": return specialsByCat(p);
        case "goods/specialGoods": return specialGoods(p, u);
        case "goods/attentionGoods": return attentionGoods(p, u);
        case "goods/search": return search(p);
        case "goods/specialCate": return specialCate(p, u);
        case "goods/typeSelection": return typeSelection(p, u);
        case "goods/saleRemind": return saleRemind(p, u);
        case "goods/info": return info(p, u);
        case "goods/image": return images(p);
        case "goods/attrinfo": return ok("").fluentPut("invoice", 1);
        case "goods/allBrand": return allBrand();
        case "goods/historyTrail": return historyTrail(u);
        case "goods/clearHistory": return clearHistory(u);
        case "brand/likeBrandlist": return likeBrandList(p, u);
        case "brand/myLikeBrand": return myLikeBrand(u);
        case "brand/add": return likeBrand(p, u);
        case "favorites/add": return addFav(p, u);
        case "favorites/del": return delFav(p, u);
        case "favorites/list": return favList(u);
        case "cart/cartItem": return cartItem(p, u);
        case "cart/goodsPrice": return goodsPrice(p, u);
        case "order/add": return addOrder(p, u);
        case "order/askForReturn": return askForReturn(p, u);
        case "safe/orderList": return orderList(p, u);
        case "safe/addrlist": return addrList(p, u);
        case "safe/addrinfo": return addrInfo(p, u);
        case "safe/saveAddress": return saveAddress(p, u);
        case "address/del": return delAddress(p, u);
        case "safe/getShares": return checkIn(u);
        case "users/login": return login(p, ex);
        case "users/register": return register(p, ex);
        case "users/userInfo": return saveUserInfo(p, u);
        case "stock/userStockInfo": return stockInfo();
        case "other/start": return startData(u);
        case "other/notice": return notice(u);
        case "other/version": return ok("").fluentPut("data", shop.getJSONObject("version"));
        case "other/payType": return ok("").fluentPut("data", shop.getJSONArray("payTypes"));
        case "other/payment": return ok("").fluentPut("proxy", shop.getString("proxy"));
        case "other/province": return ok("").fluentPut("data", shop.getJSONArray("provinces"));
        case "other/actionSpec": return actionSpec(p);
        default: return fail("无法处理的请求：m=" + p.get("m") + "&a=" + p.get("a"));
        }
    }

    // ---- home, lists and paging

    static JSONObject home(Map<String, String> p, String u) {
        JSONObject r = paged(list("specials"), p, "data");
        r.put("types", shop.getJSONArray("cats"));
        r.put("templates", shop.getJSONArray("templates"));
        int sold = 0;
        for (JSONObject g : goods.values()) {
            sold += g.getIntValue("gsBuyNum");
        }
        r.put("style", 1);
        r.put("saleNumAndroidStatus", "1");
        r.put("saleNum", String.valueOf(sold));
        r.put("saleNumText", "件商品已被抢购");
        r.put("saleNumTime", 5);
        r.putAll(shop.getJSONObject("hint"));
        JSONObject user = user(u);
        if (user != null) {
            r.put("myWealth", user.getString("myWealth"));
        }
        return r;
    }

    static JSONObject specialsByCat(Map<String, String> p) {
        List<JSONObject> in = new ArrayList<>();
        for (JSONObject sp : list("specials")) {
            if (sp.getString("catId").equals(p.get("cat_id"))) {
                in.add(sp);
            }
        }
        JSONObject r = paged(in, p, "data");
        r.put("brand", new JSONObject().fluentPut("brandUrl", BASE + "page/brands?cat_id=" + p.get("cat_id")));
        r.put("hot", new JSONObject().fluentPut("iconW", 640).fluentPut("iconH", 200).fluentPut("imgUrl", BASE + "img/banner.png"));
        r.put("crazyBuy", new JSONObject().fluentPut("iconW", 640).fluentPut("iconH", 200).fluentPut("imgUrl", BASE + "img/notice.png"));
        return r;
    }

    /** The goods of a special: id is a special id, a promotion id, or a brand id when is_brand=1. */
    static Test inSpecial(Map<String, String> p) {
        String id = p.get("id");
        boolean isBrand = "1".equals(p.get("is_brand"));
        return g -> isBrand ? g.getString("brandId").equals(id) : g.getString("spId").equals(id) || g.getString("activityId").equals(id);
    }

    /** The goods of the brands the user likes. */
    static Test inAttention(String u) {
        Set<String> liked = set(likes, String.valueOf(u));
        return g -> liked.contains(g.getString("brandId"));
    }

    static JSONObject specialGoods(Map<String, String> p, String u) {
        String id = p.get("id");
        boolean isBrand = "1".equals(p.get("is_brand"));
        JSONObject sp = find(list("specials"), "spId", id), brand = brands.get(id), promo = find(list("promotions"), "activityId", id);
        JSONObject r = paged(select(p, inSpecial(p)), p, "goods");
        r.put("title", isBrand ? (brand == null ? "" : brand.getString("brandName"))
                : sp != null ? sp.getString("spTitle") : promo != null ? promo.getString("typeName") : "");
        r.put("topImg", isBrand || sp == null ? BASE + "img/banner.png" : sp.getString("topImg"));
        r.put("startTime", !isBrand && sp != null ? sp.getLongValue("startTime") : startSec - 86400);
        r.put("remind", u != null && set(reminds, u).contains(id) ? 1 : 0);
        return r;
    }

    /** Goods of the brands the user likes; type_id narrows it to one brand. */
    static JSONObject attentionGoods(Map<String, String> p, String u) {
        String brand = p.get("type_id");
        Test liked = inAttention(u);
        JSONObject r = paged(select(p, g -> liked.ok(g) && (empty(brand) || brand.equals(g.getString("brandId")))), p, "goods");
        return r.fluentPut("title", "我关注的品牌").fluentPut("topImg", BASE + "img/banner.png").fluentPut("startTime", startSec - 86400);
    }

    static JSONObject search(Map<String, String> p) {
        String key = String.valueOf(p.get("keyword"));
        return paged(select(p, g -> (g.getString("gsName") + g.getString("gsDesc")
                + brands.get(g.getString("brandId")).getString("brandName")).contains(key)), p, "goods");
    }

    interface Test {
        boolean ok(JSONObject g);
    }

    /**
     * Goods passing test and the list filters (cat_id, show_stock, attr_type/attr_type_id), sorted by
     * sort_type: 0 as listed, 1 price up, 2 price down, 3 biggest discount first.
     */
    static List<JSONObject> select(Map<String, String> p, Test test) {
        String[] types = empty(p.get("attr_type")) ? new String[0] : p.get("attr_type").split("\\|");
        String[] values = empty(p.get("attr_type_id")) ? new String[0] : p.get("attr_type_id").split("\\|");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : goods.values()) {
            boolean in = test.ok(g) && (empty(p.get("cat_id")) || g.getString("catId").equals(p.get("cat_id")))
                    && !("1".equals(p.get("show_stock")) && g.getIntValue("gsStockNum") == 0);
            for (int i = 0; in && i < types.length && i < values.length; i++) {
                List<String> have = "brand".equals(types[i]) ? Collections.singletonList(g.getString("brandId"))
                        : g.getJSONArray(types[i]).toJavaList(String.class);
                boolean any = false;
                for (String v : values[i].split(",")) {
                    any |= have.contains(v);
                }
                in = any;
            }
            if (in) {
                out.add(g);
            }
        }
        String sort = p.get("sort_type");
        if ("1".equals(sort)) {
            out.sort(Comparator.comparing(g -> g.getFloatValue("gsLowPrice")));
        } else if ("2".equals(sort)) {
            out.sort(Comparator.comparing(g -> -g.getFloatValue("gsLowPrice")));
        } else if ("3".equals(sort)) {
            out.sort(Comparator.comparing(g -> g.getFloatValue("gsLowPrice") / g.getFloatValue("gsHighPrice")));
        }
        return out;
    }

    /** One page (nowpage, PAGE_SIZE) of in under key, with totals and nextPage ("" on the last page). */
    static JSONObject paged(List<JSONObject> in, Map<String, String> p, String key) {
        String np = p.get("nowpage");
        int page = empty(np) || !np.matches("\\d+") ? 1 : Math.max(1, Integer.parseInt(np));
        int from = Math.min(in.size(), (page - 1) * PAGE_SIZE), to = Math.min(in.size(), from + PAGE_SIZE);
        return ok("").fluentPut(key, new ArrayList<>(in.subList(from, to))).fluentPut("totals", in.size())
                .fluentPut("nowpage", page).fluentPut("nextPage", to < in.size() ? String.valueOf(page + 1) : "");
    }

    /** The goods a special (or, with attention=1, the liked brands) list shows, before the cat_id and attribute filters. */
    static List<JSONObject> listGoods(Map<String, String> p, String u) {
        Map<String, String> q = new HashMap<>();
        q.put("id", p.get("id"));
        q.put("is_brand", p.get("is_brand"));
        return select(q, "1".equals(p.get("attention")) ? inAttention(u) : inSpecial(q));
    }

    /** The categories among the goods of a special (or of the liked brands). */
    static JSONObject specialCate(Map<String, String> p, String u) {
        Set<String> cats = new LinkedHashSet<>();
        for (JSONObject g : listGoods(p, u)) {
            cats.add(g.getString("catId"));
        }
        JSONArray types = new JSONArray();
        for (JSONObject c : list("cats")) {
            if (cats.contains(c.getString("catId"))) {
                types.add(c);
            }
        }
        return ok("").fluentPut("types", types);
    }

    /**
     * Filter options of the goods in the list's category: sizes and colours, plus brands on a special
     * page; only brands (one to pick, sent back as type_id) on the liked-brands page.
     */
    static JSONObject typeSelection(Map<String, String> p, String u) {
        boolean attention = "1".equals(p.get("attention"));
        Set<String> sizes = new LinkedHashSet<>(), colors = new LinkedHashSet<>(), brandIds = new LinkedHashSet<>();
        for (JSONObject g : listGoods(p, u)) {
            if (empty(p.get("cat_id")) || g.getString("catId").equals(p.get("cat_id"))) {
                sizes.addAll(g.getJSONArray("sizes").toJavaList(String.class));
                colors.addAll(g.getJSONArray("colors").toJavaList(String.class));
                brandIds.add(g.getString("brandId"));
            }
        }
        List<String> brandNames = new ArrayList<>();
        for (String id : brandIds) {
            brandNames.add(brands.get(id).getString("brandName"));
        }
        JSONArray data = new JSONArray();
        if (!attention) {
            data.add(filter("尺码", "sizes", sizes, sizes));
            data.add(filter("颜色", "colors", colors, colors));
        }
        if (!"1".equals(p.get("is_brand"))) {
            data.add(filter("品牌", "brand", brandNames, brandIds));
        }
        return ok("").fluentPut("data", data);
    }

    static JSONObject filter(String name, String type, java.util.Collection<String> names, java.util.Collection<String> ids) {
        return new JSONObject(true).fluentPut("name", name).fluentPut("type", type).fluentPut("typeName", names).fluentPut("typeId", ids);
    }

    static JSONObject saleRemind(Map<String, String> p, String u) {
        if (u == null) {
            return fail("请先登录");
        }
        Set<String> mine = set(reminds, u);
        if ("1".equals(p.get("type"))) {
            return mine.add(p.get("id")) ? ok("开售提醒已设置，开售前会通知您") : ok("已经设置过提醒").fluentPut("result", "2");
        }
        mine.remove(p.get("id"));
        return ok("已取消开售提醒");
    }

    // ---- goods detail

    static JSONObject info(Map<String, String> p, String u) {
        JSONObject g = goods.get(p.get("goods_id"));
        if (g == null) {
            return fail("商品不存在");
        }
        if (u != null) {
            Set<String> h = set(history, u);
            h.remove(g.getString("gsId"));
            h.add(g.getString("gsId"));
        }
        JSONObject brand = brands.get(g.getString("brandId"));
        String id = g.getString("gsId");
        JSONObject r = ok("");
        r.putAll(g);
        r.put("cwap", BASE + "page/goods?goods_id=" + id);
        r.put("goodsUrl", BASE + "page/goods?goods_id=" + id);
        r.put("html", "<p>" + g.getString("gsDesc") + "</p>");
        r.put("introduceDec", g.getString("gsDesc"));
        r.put("sizeTableUrl", g.getJSONArray("sizes").isEmpty() ? "" : BASE + "img/grey.png");
        r.put("imgUrl", java.util.Arrays.asList(g.getString("img"), BASE + "img/banner.png"));
        r.put("state", g.getBooleanValue("offShelf") ? 2 : g.getIntValue("gsStockNum") == 0 ? 1 : 0);
        boolean fav = u != null && set(favs, u).contains(id);
        r.put("favCount", favCount(g));
        r.put("isfav", fav ? 1 : 0);
        r.put("fav_id", fav ? id : "");
        r.put("is_bask", 0);
        r.put("isShare", true);
        r.put("kfUid", "kf" + brand.getString("brandId"));
        r.put("kfShow", "1");
        r.put("kfIcon", brand.getString("brandIcon"));
        r.put("supplierName", brand.getString("brandName"));
        JSONArray att = new JSONArray();
        String[][] rows = {{"品牌", brand.getString("brandName")}, {"材质", g.getString("material")}, {"货号", id}};
        for (String[] row : rows) {
            att.add(new JSONObject().fluentPut("attributeName", row[0]).fluentPut("attributeValue", row[1]));
        }
        r.put("dgdAtt", att);
        JSONArray rec = new JSONArray();
        for (JSONObject o : goods.values()) {
            if (o != g && o.getString("catId").equals(g.getString("catId"))) {
                rec.add(new JSONObject().fluentPut("gsId", o.getString("gsId")).fluentPut("imgurl", o.getString("img")));
            }
        }
        r.put("dgdRec", rec);
        r.put("norms", Collections.singletonList(norm(g)));
        r.put("activityUrl", empty(g.getString("activityId")) ? "" : BASE + "page/gift?");
        r.put("isSelectSpec", g.getJSONArray("sizes").isEmpty() && g.getJSONArray("colors").isEmpty() ? 1 : 0);
        return r;
    }

    static int favCount(JSONObject g) {
        int n = g.getIntValue("favCount");
        for (Set<String> s : favs.values()) {
            n += s.contains(g.getString("gsId")) ? 1 : 0;
        }
        return n;
    }

    /** Sizes, colours and one spec (specId = goods id * 100 + n) per size/colour pair. */
    static JSONObject norm(JSONObject g) {
        JSONArray attrs = new JSONArray();
        List<String> sizes = g.getJSONArray("sizes").toJavaList(String.class);
        List<String> colors = g.getJSONArray("colors").toJavaList(String.class);
        int n = 0;
        for (String s : sizes.isEmpty() ? Collections.singletonList("") : sizes) {
            for (String c : colors.isEmpty() ? Collections.singletonList("") : colors) {
                attrs.add(new JSONObject().fluentPut("specId", g.getIntValue("gsId") * 100 + n++)
                        .fluentPut("size", s).fluentPut("color", c).fluentPut("price", g.getFloatValue("gsLowPrice")));
            }
        }
        return new JSONObject().fluentPut("goods_id", g.getString("gsId")).fluentPut("goods_name", g.getString("gsName"))
                .fluentPut("buydown_num", 1).fluentPut("buyup_num", g.containsKey("limit") ? g.getIntValue("limit") : 10)
                .fluentPut("sizes", sizes).fluentPut("colors", colors).fluentPut("attrs", attrs);
    }

    static JSONObject spec(JSONObject g, int specId) {
        for (Object a : norm(g).getJSONArray("attrs")) {
            if (((JSONObject) a).getIntValue("specId") == specId) {
                return (JSONObject) a;
            }
        }
        return null;
    }

    static JSONObject images(Map<String, String> p) {
        JSONObject g = goods.get(p.get("goods_id"));
        return g == null ? fail("商品不存在") : ok("").fluentPut("imgUrl", g.getJSONArray("topImgUrl"));
    }

    static void stockChanged(JSONObject g) {
        g.put("gsSurplusNum", g.getIntValue("gsStockNum"));
        g.put("baseMarketNum", g.getIntValue("gsBuyNum"));
    }

    // ---- brands

    static JSONObject brandView(JSONObject b, String u) {
        JSONObject r = new JSONObject();
        r.putAll(b);
        r.put("like", u != null && set(likes, u).contains(b.getString("brandId")));
        r.put("isDown", b.getIntValue("likeNum") >= b.getIntValue("max"));
        return r;
    }

    static JSONObject allBrand() {
        JSONArray data = new JSONArray();
        for (JSONObject b : brands.values()) {
            data.add(new JSONObject().fluentPut("id", b.getString("brandId")).fluentPut("name", b.getString("brandName"))
                    .fluentPut("brandIcon", b.getString("brandIcon")));
        }
        return ok("").fluentPut("data", data);
    }

    /** brand_type 0 all, 1 domestic, 2 international; sort_type 0 default, 1 most liked, 2 newest. */
    static JSONObject likeBrandList(Map<String, String> p, String u) {
        String cat = p.get("cat_id");
        String type = p.get("brand_type");
        List<JSONObject> in = new ArrayList<>();
        for (JSONObject b : brands.values()) {
            boolean inCat = empty(cat) || "null".equals(cat);
            for (JSONObject g : goods.values()) {
                inCat |= g.getString("brandId").equals(b.getString("brandId")) && g.getString("catId").equals(cat);
            }
            if (inCat && ("1".equals(type) ? b.getBooleanValue("domestic") : !"2".equals(type) || !b.getBooleanValue("domestic"))) {
                in.add(brandView(b, u));
            }
        }
        if ("1".equals(p.get("sort_type"))) {
            in.sort(Comparator.comparing(b -> -b.getIntValue("likeNum")));
        } else if ("2".equals(p.get("sort_type"))) {
            Collections.reverse(in);
        }
        return paged(in, p, "brands").fluentPut("title", BASE + "img/banner.png");
    }

    static JSONObject myLikeBrand(String u) {
        List<JSONObject> in = new ArrayList<>();
        for (String id : set(likes, String.valueOf(u))) {
            in.add(brandView(brands.get(id), u));
        }
        return ok("").fluentPut("brands", in).fluentPut("totals", in.size()).fluentPut("nextPage", "")
                .fluentPut("title", BASE + "img/banner.png");
    }

    static JSONObject likeBrand(Map<String, String> p, String u) {
        JSONObject b = brands.get(p.get("brand_id"));
        if (u == null) {
            return fail("请先登录");
        }
        if (b == null) {
            return fail("品牌不存在");
        }
        if (b.getIntValue("likeNum") >= b.getIntValue("max")) {
            return ok("该品牌已满赞，闪降即将开始").fluentPut("result", "2");
        }
        if (!set(likes, u).add(b.getString("brandId"))) {
            return ok("您已经赞过了").fluentPut("result", "2");
        }
        b.put("likeNum", b.getIntValue("likeNum") + 1);
        return ok("点赞成功");
    }

    // ---- favourites and history

    static JSONObject addFav(Map<String, String> p, String u) {
        JSONObject g = goods.get(p.get("goods_id"));
        if (u == null || g == null) {
            return fail(u == null ? "请先登录" : "商品不存在");
        }
        set(favs, u).add(g.getString("gsId"));
        favSpecs.put(u + "/" + g.getString("gsId"), p.get("spec_id"));
        return ok("收藏成功").fluentPut("favCount", favCount(g));
    }

    static JSONObject delFav(Map<String, String> p, String u) {
        JSONObject g = goods.get(p.get("goods_id"));
        if (u == null || g == null || !set(favs, u).remove(g.getString("gsId"))) {
            return fail("没有收藏这件商品");
        }
        return ok("已取消收藏").fluentPut("favCount", favCount(g));
    }

    static JSONObject favList(String u) {
        JSONArray data = new JSONArray();
        for (String id : set(favs, String.valueOf(u))) {
            JSONObject g = goods.get(id);
            String specId = favSpecs.get(u + "/" + id);
            JSONObject spec = empty(specId) ? null : spec(g, Integer.parseInt(specId));
            data.add(new JSONObject().fluentPut("good_id", id).fluentPut("status_text", g.getBooleanValue("offShelf") ? "已下架" : g.getIntValue("gsStockNum") == 0 ? "已抢光" : "")
                    .fluentPut("good_thumb", g.getString("img")).fluentPut("good_name", g.getString("gsName"))
                    .fluentPut("price", money(g.getFloatValue("gsLowPrice")))
                    .fluentPut("attr_skuSize", spec == null ? "" : spec.getString("size"))
                    .fluentPut("attr_color", spec == null ? "" : spec.getString("color")));
        }
        return ok("").fluentPut("data", data);
    }

    static JSONObject historyTrail(String u) {
        List<String> ids = new ArrayList<>(set(history, String.valueOf(u)));
        Collections.reverse(ids);
        JSONArray data = new JSONArray();
        for (String id : ids) {
            JSONObject g = goods.get(id);
            data.add(new JSONObject().fluentPut("goodsId", id).fluentPut("goodsName", g.getString("gsName"))
                    .fluentPut("crazyPrice", money(g.getFloatValue("gsLowPrice"))).fluentPut("imgUrl", g.getString("img")));
        }
        return ok("").fluentPut("goods", data);
    }

    static JSONObject clearHistory(String u) {
        if (u == null) {
            return fail("请先登录");
        }
        set(history, u).clear();
        return ok("最近浏览已清除").fluentPut("goods", new JSONArray());
    }

    // ---- cart, price and orders

    /** The cart lines from goods_id/num/spec_id (comma lists, a trailing comma allowed). */
    static List<Object[]> lines(Map<String, String> p) {
        String[] ids = String.valueOf(p.get("goods_id")).split(","), nums = String.valueOf(p.get("num")).split(","),
                specs = String.valueOf(p.get("spec_id")).split(",");
        List<Object[]> out = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            JSONObject g = goods.get(ids[i]);
            if (g != null) {
                out.add(new Object[] {g, i < nums.length ? Integer.parseInt(nums[i]) : 1,
                        i < specs.length && !specs[i].isEmpty() ? Integer.parseInt(specs[i]) : -1});
            }
        }
        return out;
    }

    static JSONObject cartItem(Map<String, String> p, String u) {
        List<Object[]> lines = lines(p);
        JSONArray cartGoods = new JSONArray(), norms = new JSONArray();
        for (Object[] l : lines) {
            JSONObject g = (JSONObject) l[0];
            cartGoods.add(new JSONObject().fluentPut("goodsId", g.getString("gsId")).fluentPut("activityId", g.getString("activityId")));
            norms.add(norm(g));
        }
        JSONObject r = price(lines, p, u);
        int count = 0, num = 0;
        long left = 0;
        for (JSONObject o : orders) {
            if (o.getString("user_id").equals(u) && payLeft(o) > 0) {
                count++;
                num += o.getIntValue("num");
                left = Math.max(left, payLeft(o));
            }
        }
        return ok("").fluentPut("goods", cartGoods).fluentPut("norms", norms).fluentPut("activitys", r.get("activitys"))
                .fluentPut("nopayCount", count).fluentPut("nopayGoodsNum", num).fluentPut("payTime", String.valueOf(left))
                .fluentPut("shareData", new int[] {1, 3, 6});
    }

    static JSONObject goodsPrice(Map<String, String> p, String u) {
        return price(lines(p), p, u);
    }

    /**
     * Prices the lines and the promotions that fit them. A promotion counts when the request checks it
     * (activity_id/check lists; unlisted ones: the plain promotions are on, the others off) and it applies.
     */
    static JSONObject price(List<Object[]> lines, Map<String, String> p, String u) {
        double sum = 0;
        int num = 0, isSale = 1;
        Set<String> acts = new LinkedHashSet<>();
        Map<String, Double> actSum = new HashMap<>();
        for (Object[] l : lines) {
            JSONObject g = (JSONObject) l[0];
            int n = (Integer) l[1];
            double line = g.getFloatValue("gsLowPrice") * n;
            sum += line;
            num += n;
            String act = g.getString("activityId");
            if (!act.isEmpty()) {
                acts.add(act);
                actSum.merge(act, line, Double::sum);
            }
            if (g.getBooleanValue("offShelf") || g.getIntValue("gsStockNum") < n || g.getLongValue("gsCloseTime") < now()
                    || g.getLongValue("gsOpenTime") > now()) {
                isSale = 0;
            }
        }
        String[] ids = String.valueOf(p.get("activity_id")).split(","), checks = String.valueOf(p.get("check")).split(",");
        Map<String, Boolean> checked = new HashMap<>();
        for (int i = 0; i < ids.length && i < checks.length; i++) {
            checked.put(ids[i], "1".equals(checks[i]));
        }
        JSONObject user = user(u);
        JSONObject coupon = find(list("coupons"), "code", p.get("coupon_code"));
        double cut = 0;
        JSONArray out = new JSONArray();
        for (JSONObject promo : list("promotions")) {
            String id = promo.getString("activityId");
            JSONObject d = JSON.parseObject(promo.toJSONString(), Feature.OrderedField);
            double off = 0;
            if (id.equals("coupon")) {
                if (lines.isEmpty()) {
                    continue;
                }
                off = coupon != null && sum >= coupon.getDoubleValue("min") ? coupon.getDoubleValue("cut") : 0;
                if (coupon != null) {
                    d.put("title", "优惠券 " + coupon.getString("code") + "：" + coupon.getString("title"));
                }
            } else if (id.equals("crazyCoin")) {
                int coins = user == null ? 0 : user.getIntValue("myWealth");
                if (coins == 0 || lines.isEmpty()) {
                    continue;
                }
                off = Math.min(sum, coins / shop.getDoubleValue("coinsPerYuan"));
                d.put("title", "使用疯抢币抵扣（" + coins + "币，抵" + money(off) + "元）");
            } else if (promo.containsKey("options")) {
                if (lines.isEmpty()) {
                    continue;
                }
                for (Object o : d.getJSONArray("options")) {
                    JSONObject opt = (JSONObject) o;
                    opt.put("isSele", checked.containsKey(opt.getString("couponId")));
                    if (opt.getBooleanValue("isSele")) {
                        id = opt.getString("couponId");
                        d.put("activityId", id);
                        d.put("title", opt.getString("title"));
                        off = sum >= opt.getDoubleValue("min") ? sum * (1 - opt.getDoubleValue("rate")) : 0;
                    }
                }
            } else {
                if (!acts.contains(id)) {
                    continue;
                }
                off = actSum.get(id) >= promo.getDoubleValue("min") ? promo.getDoubleValue("cut") : 0;
            }
            boolean on = off > 0 && (checked.containsKey(id) ? checked.get(id) : !promo.containsKey("options")
                    && promo.getIntValue("group") > 0);
            off = on ? round(Math.min(off, sum - cut)) : 0;
            cut += off;
            d.put("enable", on ? "1" : "0");
            d.put("isSele", on);
            d.put("off", off);
            out.add(d);
        }
        return ok("").fluentPut("goodsPrice", round(sum)).fluentPut("num", num).fluentPut("flashPrice", round(cut))
                .fluentPut("totalPrice", round(sum - cut)).fluentPut("isSale", isSale).fluentPut("invoice", 1)
                .fluentPut("activitys", out);
    }

    static JSONObject addOrder(Map<String, String> p, String u) {
        if (u == null) {
            return fail("请先登录");
        }
        JSONObject addr = find(addresses, "addressId", p.get("address_id"));
        if (addr == null || !u.equals(addr.getString("user_id"))) {
            return fail("请选择收货地址");
        }
        List<Object[]> lines = lines(p);
        if (lines.isEmpty()) {
            return fail("请选择要购买的商品");
        }
        for (Object[] l : lines) {
            JSONObject g = (JSONObject) l[0];
            if ((Integer) l[2] < 0 || spec(g, (Integer) l[2]) == null) {
                return fail("请选择" + g.getString("gsName") + "的尺码和颜色");
            }
            if (g.getBooleanValue("offShelf") || g.getIntValue("gsStockNum") < (Integer) l[1]) {
                return fail(g.getString("gsName") + "库存不足");
            }
        }
        JSONObject price = price(lines, p, u);
        double amount = price.getDoubleValue("totalPrice");
        if (!empty(p.get("amount")) && Math.abs(Double.parseDouble(p.get("amount")) - amount) > 0.01) {
            return fail("订单金额已变化，请重新确认（应付" + money(amount) + "元）");
        }
        for (Object[] l : lines) {
            JSONObject g = (JSONObject) l[0];
            g.put("gsStockNum", g.getIntValue("gsStockNum") - (Integer) l[1]);
            g.put("gsBuyNum", g.getIntValue("gsBuyNum") + (Integer) l[1]);
            stockChanged(g);
        }
        for (Object o : price.getJSONArray("activitys")) {
            JSONObject d = (JSONObject) o;
            if (d.getString("activityId").equals("crazyCoin") && d.getBooleanValue("isSele")) {
                JSONObject user = user(u);
                user.put("myWealth", user.getIntValue("myWealth") - (int) Math.round(d.getDoubleValue("off") * shop.getDoubleValue("coinsPerYuan")));
            }
        }
        JSONObject first = (JSONObject) lines.get(0)[0];
        List<String> ids = new ArrayList<>();
        for (Object[] l : lines) {
            ids.add(((JSONObject) l[0]).getString("gsId"));
        }
        String no = new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++lastId);
        JSONObject order = new JSONObject().fluentPut("id", lastId).fluentPut("order_no", no).fluentPut("user_id", u).fluentPut("goods", ids)
                .fluentPut("goods_name", first.getString("gsName") + (lines.size() > 1 ? "等" + lines.size() + "件商品" : ""))
                .fluentPut("order_amount", money(amount)).fluentPut("num", price.getIntValue("num"))
                .fluentPut("payment_id", p.get("payment_id")).fluentPut("created", now())
                .fluentPut("remark", p.get("remark")).fluentPut("invoice_title", p.get("invoice_title"));
        orders.add(order);
        JSONObject data = new JSONObject().fluentPut("orderNo", no).fluentPut("orderName", order.getString("goods_name"))
                .fluentPut("orderAmount", money(amount)).fluentPut("payTime", String.valueOf(payLeft(order)))
                .fluentPut("proxyPayUrl", empty(p.get("proxy_type")) ? "" : BASE + "page/proxyPay?order_no=" + no);
        return ok("订单已提交，请尽快付款").fluentPut("data", data);
    }

    /** Seconds left to pay an order; 0 once paid (only the start state has paid orders) or closed. */
    static long payLeft(JSONObject order) {
        return order.getBooleanValue("paid") ? 0 : Math.max(0, order.getLongValue("created") + 60L * shop.getIntValue("payMinutes") - now());
    }

    static String status(JSONObject o) {
        return o.containsKey("returnReason") ? "退货审核中" : o.getBooleanValue("paid") ? "已付款" : payLeft(o) > 0 ? "待付款" : "已关闭";
    }

    static JSONObject askForReturn(Map<String, String> p, String u) {
        JSONObject o = find(orders, "order_no", p.get("order_no"));
        if (o == null || !o.getString("user_id").equals(u)) {
            return fail("订单不存在");
        }
        if (!o.getBooleanValue("paid")) {
            return fail("订单未付款，不能申请退货");
        }
        if (o.containsKey("returnReason")) {
            return fail("已经申请过退货，请等待审核");
        }
        if (!empty(p.get("goods_id")) && !o.getJSONArray("goods").contains(p.get("goods_id"))) {
            return fail("订单里没有这件商品");
        }
        o.put("returnReason", p.get("reason") + "：" + p.get("content") + "（图片" + (empty(p.get("files")) ? "0" : p.get("files")) + "张）");
        return ok("退货申请已提交，请等待审核");
    }

    /** order_type 2: waiting for payment; anything else: all orders. */
    static JSONObject orderList(Map<String, String> p, String u) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : orders) {
            if (o.getString("user_id").equals(u) && (!"2".equals(p.get("order_type")) || payLeft(o) > 0)) {
                JSONObject v = (JSONObject) o.clone();
                v.put("status_text", status(o));
                mine.add(0, v);
            }
        }
        return paged(mine, p, "data");
    }

    static String payPage(Map<String, String> p) {
        JSONObject o = find(orders, "order_no", p.get("order_no"));
        if (o == null) {
            return html("支付", "订单不存在");
        }
        return html("支付", "订单 " + o.getString("order_no") + "（" + o.getString("goods_name") + "）应付 "
                + o.getString("order_amount") + " 元。<br>状态：待付款。这是替身服务器，不能真正付款，订单保持未付款。");
    }

    // ---- addresses

    static void addressTexts(JSONObject a) {
        JSONObject prov = find(list("provinces"), "id", a.getString("province"));
        a.put("provinceText", prov == null ? "" : prov.getString("name"));
        a.put("default", a.getIntValue("defaultAddress"));
    }

    static List<JSONObject> myAddresses(String u) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject a : addresses) {
            if (a.getString("user_id").equals(u)) {
                mine.add(a);
            }
        }
        return mine;
    }

    static JSONObject addrList(Map<String, String> p, String u) {
        JSONObject r = paged(myAddresses(u), p, "data");
        return r.fluentPut("totals", r.getString("totals"));
    }

    static JSONObject addrInfo(Map<String, String> p, String u) {
        JSONObject a = find(myAddresses(u), "addressId", p.get("address_id"));
        return a == null ? fail("地址不存在") : ok("").fluentPut("data", a);
    }

    static JSONObject saveAddress(Map<String, String> p, String u) {
        if (u == null) {
            return fail("请先登录");
        }
        List<JSONObject> mine = myAddresses(u);
        JSONObject a = find(mine, "addressId", p.get("address_id"));
        if (a == null) {
            a = new JSONObject().fluentPut("addressId", String.valueOf(++lastId)).fluentPut("user_id", u);
            addresses.add(a);
        }
        a.put("consignee", p.get("consignee"));
        a.put("province", empty(p.get("province")) ? 0 : Integer.parseInt(p.get("province")));
        a.put("city", empty(p.get("city")) ? 0 : Integer.parseInt(p.get("city")));
        a.put("district", String.valueOf(p.get("district")));
        a.put("cityText", "");
        a.put("districtText", "");
        a.put("address", p.get("address"));
        a.put("mobile", p.get("mobile"));
        a.put("bestTime", p.get("best_time"));
        boolean isDefault = "1".equals(p.get("default")) || mine.isEmpty();
        for (JSONObject o : myAddresses(u)) {
            if (isDefault) {
                o.put("defaultAddress", o == a ? "1" : "0");
            }
            addressTexts(o);
        }
        if (a.getString("defaultAddress") == null) {
            a.put("defaultAddress", "0");
            addressTexts(a);
        }
        return ok("地址已保存").fluentPut("address_id", a.getString("addressId"));
    }

    static JSONObject delAddress(Map<String, String> p, String u) {
        JSONObject a = find(myAddresses(u), "addressId", p.get("address_id"));
        if (a == null) {
            return fail("地址不存在");
        }
        addresses.remove(a);
        List<JSONObject> rest = myAddresses(u);
        if ("1".equals(a.getString("defaultAddress")) && !rest.isEmpty()) {
            rest.get(0).put("defaultAddress", "1");
            addressTexts(rest.get(0));
        }
        return ok("地址已删除");
    }

    // ---- users

    static JSONObject user(String u) {
        return u == null ? null : find(users, "user_id", u);
    }

    static JSONObject login(Map<String, String> p, HttpExchange ex) {
        JSONObject user = find(users, "username", p.get("username"));
        if (user == null || !user.getString("password").equals(p.get("password"))) {
            return fail("用户名或密码错误");
        }
        return loggedIn(user, "登录成功", ex);
    }

    static JSONObject register(Map<String, String> p, HttpExchange ex) {
        if (empty(p.get("username")) || empty(p.get("password"))) {
            return fail("请输入用户名和密码");
        }
        if (find(users, "username", p.get("username")) != null) {
            return fail("用户名已被注册");
        }
        JSONObject user = new JSONObject().fluentPut("user_id", String.valueOf(++lastId)).fluentPut("username", p.get("username"))
                .fluentPut("password", p.get("password")).fluentPut("myWealth", 0);
        users.add(user);
        return loggedIn(user, "注册成功", ex);
    }

    static JSONObject loggedIn(JSONObject user, String msg, HttpExchange ex) {
        ex.getResponseHeaders().add("Set-Cookie", "user_id=" + user.getString("user_id") + "; Path=/");
        return ok(msg).fluentPut("user_id", user.getString("user_id")).fluentPut("myWealth", user.getString("myWealth"));
    }

    static JSONObject saveUserInfo(Map<String, String> p, String u) {
        String info = "sex=" + p.get("sex") + "&cat_id=" + p.get("cat_id") + "&province_id=" + p.get("province_id");
        userInfo.put(String.valueOf(p.get("uuid")), info);
        if (u != null) {
            userInfo.put(u, info);
        }
        return ok("感谢您的提交，我们会为您推荐更合适的商品");
    }

    /** Daily check-in: signReward coins once a day. */
    static JSONObject checkIn(String u) {
        JSONObject user = user(u);
        if (user == null) {
            return fail("请先登录");
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JSONObject r;
        if (today.equals(signDays.get(u))) {
            r = fail("今天已经签到过了，明天再来");
        } else {
            signDays.put(u, today);
            user.put("myWealth", user.getIntValue("myWealth") + shop.getIntValue("signReward"));
            r = ok("签到成功，获得" + shop.getIntValue("signReward") + "个疯抢币");
        }
        return r.fluentPut("myWealth", user.getString("myWealth")).fluentPut("signDate", today);
    }

    // ---- other

    static JSONObject stockInfo() {
        List<String> data = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0 && data.size() < 5; i--) {
            JSONObject o = orders.get(i);
            data.add("用户" + o.getString("user_id") + "**刚刚抢购了" + o.getString("goods_name"));
        }
        data.addAll(shop.getJSONArray("stock").toJavaList(String.class));
        return ok("").fluentPut("data", data);
    }

    static JSONObject startData(String u) {
        JSONObject r = ok("");
        r.putAll(shop.getJSONObject("start"));
        JSONArray cats = new JSONArray();
        for (JSONObject c : list("cats")) {
            if (c.getIntValue("type") == 0) {
                cats.add(new JSONObject().fluentPut("catId", c.getString("catId")).fluentPut("catName", c.getString("catName")));
            }
        }
        return r.fluentPut("cats", cats).fluentPut("collect", u != null && userInfo.containsKey(u));
    }

    /** The first notice this user (or anyone not logged in) has not been sent yet, else the last one. */
    static JSONObject notice(String u) {
        List<JSONObject> all = list("notices");
        Set<String> seen = set(noticesSeen, String.valueOf(u));
        JSONObject n = all.get(all.size() - 1);
        for (int i = 0; i < all.size(); i++) {
            if (seen.add(String.valueOf(i))) {
                n = all.get(i);
                break;
            }
        }
        JSONObject r = ok("");
        r.putAll(n);
        return r;
    }

    static JSONObject actionSpec(Map<String, String> p) {
        actions.merge(String.valueOf(p.get("action_from")), 1, Integer::sum);
        return ok("").fluentPut("count", actions.get(String.valueOf(p.get("action_from"))));
    }

    // ---- web pages

    static String page(String name, Map<String, String> p, String u) {
        String text = shop.getJSONObject("pages").getString(name);
        if (name.equals("goods")) {
            JSONObject g = goods.get(p.get("goods_id"));
            text = g == null ? "商品不存在" : g.getString("gsName") + "<br>" + g.getString("gsDesc") + "<br>材质："
                    + g.getString("material") + "<br>价格：" + money(g.getFloatValue("gsLowPrice")) + " 元（原价 "
                    + money(g.getFloatValue("gsHighPrice")) + " 元）";
        } else if (name.equals("brands")) {
            StringBuilder sb = new StringBuilder("本类品牌：");
            for (Object b : (List<?>) likeBrandList(Collections.singletonMap("cat_id", p.get("cat_id")), u).get("brands")) {
                sb.append(((JSONObject) b).getString("brandName")).append(' ');
            }
            text = sb.toString();
        } else if (name.equals("coupon")) {
            StringBuilder sb = new StringBuilder("选择优惠券：");
            for (JSONObject c : list("coupons")) {
                sb.append("<p><a href='").append(BASE).append("page/coupon?couponCode=").append(c.getString("code")).append("'>")
                        .append(c.getString("code")).append(" ").append(c.getString("title")).append("</a></p>");
            }
            text = sb.toString();
        } else if (name.equals("proxyPay")) {
            return payPage(p);
        }
        return html(name, text == null ? "页面不存在：" + name : text);
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>"
                + title + "</title></head><body><p>" + body + "</p></body></html>";
    }

    // ---------------------------------------------------------------- helpers

    static JSONObject ok(String message) {
        return new JSONObject(true).fluentPut("result", "1").fluentPut("message", message);
    }

    static JSONObject fail(String message) {
        return new JSONObject(true).fluentPut("result", "0").fluentPut("message", message);
    }

    static List<JSONObject> list(String key) {
        return shop.getJSONArray(key).toJavaList(JSONObject.class);
    }

    static Map<String, JSONObject> byId(String key, String id) {
        Map<String, JSONObject> m = new LinkedHashMap<>();
        for (JSONObject o : list(key)) {
            m.put(o.getString(id), o);
        }
        return m;
    }

    static JSONObject find(List<JSONObject> in, String key, String value) {
        for (JSONObject o : in) {
            if (java.util.Objects.equals(o.getString(key), value)) {
                return o;
            }
        }
        return null;
    }

    static Set<String> set(Map<String, Set<String>> m, String key) {
        return m.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }
}
