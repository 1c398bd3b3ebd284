/*
 * Stand-in shop server, not the real one: it answers the app's requests (index.php?m=..&a=..) from a
 * small shop in shop.json, keeps its state (orders, favourites, history, likes, addresses, check-ins,
 * users) in memory, and serves placeholder pictures (/img/NAME.png) and plain web pages (/page/NAME).
 * Nothing here takes money: pay pages show the order as unpaid.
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
import java.util.*;
import java.util.regex.Pattern;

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

	/** The request being served (one at a time): its parameters and user id (user_id, else the cookie; null if none). */
	static Map<String, String> p;
	static String u;

	public static synchronized void start(int port) throws IOException {
		load();
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", ShopServer::serve);
		server.start();
	}

	public static void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** For tests: the version the shop offers (m=Other&a=version). */
	public static synchronized void setVersion(String now) {
		shop.getJSONObject("version").put("now", now);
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
		startSec = now();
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
			g.putAll(o("gsImgSmallUrl", img, "gsImgUrl2", img, "coverurl", "", "topImgUrl", Arrays.asList(img, BASE + "img/banner.png"),
					"gsDiscount", String.format("%.1f", low * 10 / high), "cutPrice", "-" + money(high - low),
					"subtractPrice", money(high - low), "flashPrice", g.getIntValue("gsSaleType") == 3 ? money(low) : "",
					"gsOpenTime", hoursFromStart(g, "openInHours", -24), "gsCloseTime", hoursFromStart(g, "closeInHours", 24 * 30),
					"share_title", g.getString("gsName"), "share_content", g.getString("gsDesc") + "，仅售" + money(low) + "元",
					"gsBreakText", "", "gsBreakImg", "", "gsBreakTit", ""));
			stockChanged(g);
		}
		for (JSONObject sp : list("specials")) {
			sp.putAll(o("startTime", hoursFromStart(sp, "startInHours", -24), "share_title", sp.getString("spTitle"),
					"share_content", sp.getString("spTitle") + "，限时特卖"));
		}
		for (JSONObject x : orders) {
			lastId = Math.max(lastId, x.getIntValue("id"));
		}
		for (JSONObject x : users) {
			lastId = Math.max(lastId, x.getIntValue("user_id"));
		}
		for (JSONObject a : addresses) {
			lastId = Math.max(lastId, a.getIntValue("addressId"));
			addressTexts(a);
		}
	}

	/** PHP seconds: the server start plus obj[key] hours (or plus dflt hours). */
	static long hoursFromStart(JSONObject obj, String key, int dflt) {
		return startSec + 3600L * (obj.containsKey(key) ? obj.getIntValue(key) : dflt);
	}

	// ---------------------------------------------------------------- HTTP

	static void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			if (path.startsWith("/img/")) {
				InputStream in = path.endsWith(".png") ? ShopServer.class.getResourceAsStream("/" + path.substring(5)) : null;
				send(ex, in == null ? 404 : 200, "image/png", in == null ? new byte[0] : readAll(in));
				return;
			}
			Map<String, String> params = new HashMap<>();
			// The web pay address is APIManager.HOST + "m=Pay&a=wapPay&...", with no "?" before it.
			parse(path.contains("=") ? path.substring(1) : null, params);
			parse(ex.getRequestURI().getRawQuery(), params);
			if ("POST".equals(ex.getRequestMethod())) {
				String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
				byte[] body = readAll(ex.getRequestBody());
				if (type.startsWith("multipart/form-data")) {
					multipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), params);
				} else {
					parse(new String(body, StandardCharsets.UTF_8), params);
				}
			}
			Object reply;
			synchronized (ShopServer.class) {
				p = params;
				u = empty(p.get("user_id")) || "null".equals(p.get("user_id")) ? cookie(ex, "user_id") : p.get("user_id");
				String route = String.valueOf(p.get("m")).toLowerCase() + "/" + p.get("a");
				reply = path.startsWith("/page/") ? page(path.substring(6)) : route.equals("pay/wapPay") ? payPage() : api(route, ex);
			}
			if (reply instanceof String) {
				send(ex, 200, "text/html; charset=utf-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", JSON.toJSONBytes(reply, SerializerFeature.DisableCircularReferenceDetect));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 200, "application/json; charset=utf-8", JSON.toJSONBytes(fail("服务器出错：" + e)));
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static void parse(String query, Map<String, String> params) throws IOException {
		for (String pair : empty(query) ? new String[0] : query.split("&")) {
			int i = pair.indexOf('=');
			String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
			// A value the app encoded itself (the search word) arrives encoded twice.
			params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
					v.matches(".*%[0-9A-Fa-f]{2}.*") ? URLDecoder.decode(v, "UTF-8") : v);
		}
	}

	/** Text parts become parameters; file parts are only counted (parameter "files"). */
	static void multipart(String body, String boundary, Map<String, String> params) {
		int files = 0;
		for (String part : body.split(Pattern.quote("--" + boundary.replace("\"", "")))) {
			int head = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
			if (head < 0 || name < 0 || name > head) {
				continue;
			}
			if (part.substring(0, head).contains("filename=")) {
				files++;
			} else {
				String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
				params.put(part.substring(name + 6, part.indexOf('"', name + 6)),
						new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		params.put("files", String.valueOf(files));
	}

	static String cookie(HttpExchange ex, String name) {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())) {
			for (String c : header.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals(name) && !kv[1].isEmpty()) {
					return kv[1];
				}
			}
		}
		return null;
	}

	static byte[] readAll(InputStream in) throws IOException {
		try (InputStream src = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = src.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}

	// ---------------------------------------------------------------- API

	static Object api(String route, HttpExchange ex) {
		switch (route) {
		case "goods/home": return home();
		case "goods/specialListByCate": return specialsByCat();
		case "goods/specialGoods": return specialGoods();
		case "goods/attentionGoods": return attentionGoods();
		case "goods/search": return search();
		case "goods/specialCate": return specialCate();
		case "goods/typeSelection": return typeSelection();
		case "goods/saleRemind": return saleRemind();
		case "goods/info": return info();
		case "goods/image": return images();
		case "goods/baskList": return baskList();
		case "goods/attrinfo": return ok("", "invoice", 1);
		case "goods/allBrand": return allBrand();
		case "goods/historyTrail": return historyTrail();
		case "goods/clearHistory": return clearHistory();
		case "brand/likeBrandlist": return likeBrandList();
		case "brand/myLikeBrand": return myLikeBrand();
		case "brand/add": return likeBrand();
		case "favorites/add": return addFav();
		case "favorites/del": return delFav();
		case "favorites/list": return favList();
		case "cart/cartItem": return cartItem();
		case "cart/goodsPrice": return price(lines());
		case "order/add": return addOrder();
		case "order/askForReturn": return askForReturn();
		case "safe/orderList": return orderList();
		case "safe/addrlist": return addrList();
		case "safe/addrinfo": return addrInfo();
		case "safe/saveAddress": return saveAddress();
		case "address/del": return delAddress();
		case "safe/getShares": return checkIn();
		case "users/login": return login(ex);
		case "users/register": return register(ex);
		case "users/userInfo": return saveUserInfo();
		case "stock/userStockInfo": return stockInfo();
		case "other/start": return startData();
		case "other/notice": return notice();
		case "other/version": return ok("", "data", shop.get("version"));
		case "other/payType": return ok("", "data", shop.get("payTypes"));
		case "other/payment": return ok("", "proxy", shop.get("proxy"));
		case "other/province": return ok("", "data", shop.get("provinces"));
		case "other/actionSpec": return actionSpec();
		default: return fail("无法处理的请求：m=" + p.get("m") + "&a=" + p.get("a"));
		}
	}

	// ---- home, lists and paging

	static JSONObject home() {
		int sold = 0;
		for (JSONObject g : goods.values()) {
			sold += g.getIntValue("gsBuyNum");
		}
		List<JSONObject> specials = list("specials");
		JSONObject r = ok("", "data", specials, "totals", specials.size());
		r.putAll(o("types", shop.get("cats"), "templates", shop.get("templates"), "style", 1, "saleNumAndroidStatus", "1",
				"saleNum", String.valueOf(sold), "saleNumText", "件商品已被抢购", "saleNumTime", 5));
		r.putAll(shop.getJSONObject("hint"));
		if (user() != null) {
			r.put("myWealth", user().getString("myWealth"));
		}
		return r;
	}

	/** The category's specials, its brands page, its best seller (hot) and the flash sale (crazyBuy) as header blocks. */
	static JSONObject specialsByCat() {
		List<JSONObject> in = new ArrayList<>();
		for (JSONObject sp : list("specials")) {
			if (sp.getString("catId").equals(p.get("cat_id"))) {
				in.add(sp);
			}
		}
		JSONObject r = paged(in, "data").fluentPut("brand", o("brandUrl", BASE + "page/brands?cat_id=" + p.get("cat_id")));
		JSONObject hot = null, flash = null;
		for (JSONObject g : goods.values()) {
			if (g.getString("catId").equals(p.get("cat_id")) && (hot == null || g.getIntValue("gsBuyNum") > hot.getIntValue("gsBuyNum"))) {
				hot = g;
			}
			flash = g.getIntValue("gsSaleType") == 3 ? g : flash;
		}
		String[][] blocks = {{"hot", "banner"}, {"crazyBuy", "notice"}};
		for (String[] b : blocks) {
			JSONObject g = b[0].equals("hot") ? hot : flash;
			if (g != null) {
				r.put(b[0], o("iconW", 640, "iconH", 200, "imgUrl", BASE + "img/" + b[1] + ".png", "type", 2, "linkId", g.getString("gsId"),
						"spTitle", g.getString("gsName")));
			}
		}
		return r;
	}

	interface Test {
		boolean ok(JSONObject g);
	}

	/** The goods of a special: id is a special id, a promotion id, or a brand id when is_brand=1. */
	static Test inSpecial() {
		String id = p.get("id");
		boolean isBrand = "1".equals(p.get("is_brand"));
		return g -> isBrand ? g.getString("brandId").equals(id) : g.getString("spId").equals(id) || g.getString("activityId").equals(id);
	}

	/** The goods of the brands the user likes. */
	static Test inAttention() {
		Set<String> liked = set(likes, u);
		return g -> liked.contains(g.getString("brandId"));
	}

	static JSONObject specialGoods() {
		String id = p.get("id");
		boolean isBrand = "1".equals(p.get("is_brand"));
		JSONObject sp = find(list("specials"), "spId", id), brand = brands.get(id), promo = find(list("promotions"), "activityId", id);
		return paged(select(inSpecial(), true), "goods").fluentPut("title", isBrand ? (brand == null ? "" : brand.getString("brandName"))
				: sp != null ? sp.getString("spTitle") : promo != null ? promo.getString("typeName") : "")
				.fluentPut("topImg", isBrand || sp == null ? BASE + "img/banner.png" : sp.getString("topImg"))
				.fluentPut("startTime", !isBrand && sp != null ? sp.getLongValue("startTime") : startSec - 86400)
				.fluentPut("remind", set(reminds, u).contains(id) ? 1 : 0);
	}

	/** Goods of the brands the user likes; type_id narrows it to one brand. */
	static JSONObject attentionGoods() {
		String brand = p.get("type_id");
		Test liked = inAttention();
		return paged(select(g -> liked.ok(g) && (empty(brand) || brand.equals(g.getString("brandId"))), true), "goods")
				.fluentPut("title", "我关注的品牌").fluentPut("topImg", BASE + "img/banner.png").fluentPut("startTime", startSec - 86400);
	}

	static JSONObject search() {
		String key = String.valueOf(p.get("keyword"));
		return paged(select(g -> (g.getString("gsName") + g.getString("gsDesc")
				+ brands.get(g.getString("brandId")).getString("brandName")).contains(key), true), "goods");
	}

	/**
	 * Goods passing test and, if filtered, the list filters (cat_id, show_stock, attr_type/attr_type_id),
	 * sorted by sort_type: 0 as listed, 1 price up, 2 price down, 3 biggest discount first.
	 */
	static List<JSONObject> select(Test test, boolean filtered) {
		String[] types = !filtered || empty(p.get("attr_type")) ? new String[0] : p.get("attr_type").split("\\|");
		String[] values = empty(p.get("attr_type_id")) ? new String[0] : p.get("attr_type_id").split("\\|");
		String cat = filtered ? p.get("cat_id") : null;
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject g : goods.values()) {
			boolean in = test.ok(g) && (empty(cat) || g.getString("catId").equals(cat))
					&& !(filtered && "1".equals(p.get("show_stock")) && g.getIntValue("gsStockNum") == 0);
			for (int i = 0; in && i < types.length && i < values.length; i++) {
				List<String> have = types[i].equals("brand") ? Collections.singletonList(g.getString("brandId"))
						: g.getJSONArray(types[i]).toJavaList(String.class);
				in = !Collections.disjoint(have, Arrays.asList(values[i].split(",")));
			}
			if (in) {
				out.add(g);
			}
		}
		String sort = filtered ? String.valueOf(p.get("sort_type")) : "0";
		if (sort.equals("1") || sort.equals("2")) {
			out.sort(Comparator.comparing(g -> (sort.equals("1") ? 1 : -1) * g.getFloatValue("gsLowPrice")));
		} else if (sort.equals("3")) {
			out.sort(Comparator.comparing(g -> g.getFloatValue("gsLowPrice") / g.getFloatValue("gsHighPrice")));
		}
		return out;
	}

	/** One page (nowpage, PAGE_SIZE) of in under key, with totals and nextPage ("" on the last page). */
	static JSONObject paged(List<JSONObject> in, String key) {
		String np = String.valueOf(p.get("nowpage"));
		int page = np.matches("\\d+") ? Math.max(1, Integer.parseInt(np)) : 1;
		int from = Math.min(in.size(), (page - 1) * PAGE_SIZE), to = Math.min(in.size(), from + PAGE_SIZE);
		return ok("", key, new ArrayList<>(in.subList(from, to)), "totals", in.size(), "nowpage", page,
				"nextPage", to < in.size() ? String.valueOf(page + 1) : "");
	}

	/** The goods a special (or, with attention=1, the liked brands) page lists, before its filters. */
	static List<JSONObject> pageGoods() {
		return select("1".equals(p.get("attention")) ? inAttention() : inSpecial(), false);
	}

	/** The categories among a special's goods (or the liked brands' goods). */
	static JSONObject specialCate() {
		Set<String> cats = new HashSet<>();
		for (JSONObject g : pageGoods()) {
			cats.add(g.getString("catId"));
		}
		JSONArray types = new JSONArray();
		for (JSONObject c : list("cats")) {
			if (cats.contains(c.getString("catId"))) {
				types.add(c);
			}
		}
		return ok("", "types", types);
	}

	/**
	 * Filter options of the page's goods in cat_id: sizes and colours, plus brands unless it is a brand
	 * page; only brands (one to pick, sent back as type_id) on the liked-brands page.
	 */
	static JSONObject typeSelection() {
		Set<String> sizes = new LinkedHashSet<>(), colors = new LinkedHashSet<>(), brandIds = new LinkedHashSet<>();
		List<String> brandNames = new ArrayList<>();
		for (JSONObject g : pageGoods()) {
			if (empty(p.get("cat_id")) || g.getString("catId").equals(p.get("cat_id"))) {
				sizes.addAll(g.getJSONArray("sizes").toJavaList(String.class));
				colors.addAll(g.getJSONArray("colors").toJavaList(String.class));
				if (brandIds.add(g.getString("brandId"))) {
					brandNames.add(brands.get(g.getString("brandId")).getString("brandName"));
				}
			}
		}
		JSONArray data = new JSONArray();
		if (!"1".equals(p.get("attention"))) {
			data.add(o("name", "尺码", "type", "sizes", "typeName", all("全部", sizes), "typeId", all("", sizes)));
			data.add(o("name", "颜色", "type", "colors", "typeName", all("全部", colors), "typeId", all("", colors)));
		}
		if (!"1".equals(p.get("is_brand"))) {
			data.add(o("name", "品牌", "type", "brand", "typeName", all("全部", brandNames), "typeId", all("", brandIds)));
		}
		return ok("", "data", data);
	}

	/** A group's tags after its first tag, "all" (全部, id ""), on which the filter panel starts. */
	static List<String> all(String first, Collection<String> tags) {
		List<String> r = new ArrayList<>(tags);
		r.add(0, first);
		return r;
	}

	static JSONObject saleRemind() {
		if (u == null) {
			return fail("请先登录");
		}
		if (!"1".equals(p.get("type"))) {
			set(reminds, u).remove(p.get("id"));
			return ok("已取消开售提醒");
		}
		return set(reminds, u).add(p.get("id")) ? ok("开售提醒已设置，开售前会通知您") : reply("2", "已经设置过提醒");
	}

	// ---- goods detail

	static JSONObject info() {
		JSONObject g = goods.get(p.get("goods_id"));
		if (g == null) {
			return fail("商品不存在");
		}
		String id = g.getString("gsId"), page = BASE + "page/goods?goods_id=" + id;
		if (u != null) {
			set(history, u).remove(id);
			set(history, u).add(id);
		}
		JSONObject brand = brands.get(g.getString("brandId"));
		JSONArray rec = new JSONArray();
		for (JSONObject x : goods.values()) {
			if (x != g && x.getString("catId").equals(g.getString("catId"))) {
				rec.add(o("gsId", x.getString("gsId"), "imgurl", x.getString("img")));
			}
		}
		boolean fav = set(favs, u).contains(id), plain = g.getJSONArray("sizes").isEmpty() && g.getJSONArray("colors").isEmpty();
		JSONObject r = ok("");
		r.putAll(g);
		r.putAll(o("cwap", page, "goodsUrl", page, "html", "<p>" + g.getString("gsDesc") + "</p>", "introduceDec", g.getString("gsDesc"),
				"sizeTableUrl", g.getJSONArray("sizes").isEmpty() ? "" : BASE + "img/grey.png",
				"imgUrl", Arrays.asList(g.getString("img"), BASE + "img/banner.png"),
				"state", g.getBooleanValue("offShelf") ? 2 : g.getIntValue("gsStockNum") == 0 ? 1 : 0,
				"favCount", favCount(g), "isfav", fav ? 1 : 0, "fav_id", fav ? id : "", "is_bask", 0, "isShare", true,
				"kfUid", "kf" + brand.getString("brandId"), "kfShow", "1", "kfIcon", brand.getString("brandIcon"),
				"supplierName", brand.getString("brandName"),
				"dgdAtt", Arrays.asList(o("attributeName", "品牌", "attributeValue", brand.getString("brandName")),
						o("attributeName", "材质", "attributeValue", g.getString("material")), o("attributeName", "货号", "attributeValue", id)),
				"dgdRec", rec, "norms", Collections.singletonList(norm(g)),
				"activityUrl", empty(g.getString("activityId")) ? "" : BASE + "page/gift?", "isSelectSpec", plain ? 1 : 0));
		return r;
	}

	/** The buyers' show-orders (晒单) of goods_id. */
	static JSONObject baskList() {
		List<JSONObject> in = new ArrayList<>();
		for (JSONObject b : list("basks")) {
			if (b.getString("goods_id").equals(p.get("goods_id"))) {
				in.add(b);
			}
		}
		return ok("", "data", in);
	}

	static int favCount(JSONObject g) {
		int n = g.getIntValue("favCount");
		for (Set<String> s : favs.values()) {
			n += s.contains(g.getString("gsId")) ? 1 : 0;
		}
		return n;
	}

	/** Sizes, colours and one spec (specId = goods id * 100 + n) per size/colour pair, all at the goods price. */
	static JSONObject norm(JSONObject g) {
		JSONArray attrs = new JSONArray();
		List<String> sizes = g.getJSONArray("sizes").toJavaList(String.class), colors = g.getJSONArray("colors").toJavaList(String.class);
		for (String s : sizes.isEmpty() ? Collections.singletonList("") : sizes) {
			for (String c : colors.isEmpty() ? Collections.singletonList("") : colors) {
				attrs.add(o("specId", g.getIntValue("gsId") * 100 + attrs.size(), "size", s, "color", c, "price", g.getFloatValue("gsLowPrice")));
			}
		}
		return o("goods_id", g.getString("gsId"), "goods_name", g.getString("gsName"), "buydown_num", 1,
				"buyup_num", g.containsKey("limit") ? g.getIntValue("limit") : 10, "sizes", sizes, "colors", colors, "attrs", attrs);
	}

	static JSONObject spec(JSONObject g, String specId) {
		return find(norm(g).getJSONArray("attrs").toJavaList(JSONObject.class), "specId", specId);
	}

	static JSONObject images() {
		JSONObject g = goods.get(p.get("goods_id"));
		return g == null ? fail("商品不存在") : ok("", "imgUrl", g.get("topImgUrl"));
	}

	static void stockChanged(JSONObject g) {
		g.put("gsSurplusNum", g.getIntValue("gsStockNum"));
		g.put("baseMarketNum", g.getIntValue("gsBuyNum"));
	}

	// ---- brands

	static JSONObject brandView(JSONObject b) {
		JSONObject r = o("like", set(likes, u).contains(b.getString("brandId")), "isDown", b.getIntValue("likeNum") >= b.getIntValue("max"));
		r.putAll(b);
		return r;
	}

	static JSONObject allBrand() {
		JSONArray data = new JSONArray();
		for (JSONObject b : brands.values()) {
			data.add(o("id", b.getString("brandId"), "name", b.getString("brandName"), "brandIcon", b.getString("brandIcon")));
		}
		return ok("", "data", data);
	}

	/** Brands with goods in cat_id; brand_type 0 all, 1 domestic, 2 international; sort_type 0 as listed, 1 most liked, 2 newest. */
	static JSONObject likeBrandList() {
		String cat = p.get("cat_id"), type = String.valueOf(p.get("brand_type"));
		Set<String> inCat = new HashSet<>();
		for (JSONObject g : goods.values()) {
			if (empty(cat) || "null".equals(cat) || g.getString("catId").equals(cat)) {
				inCat.add(g.getString("brandId"));
			}
		}
		List<JSONObject> in = new ArrayList<>();
		for (JSONObject b : brands.values()) {
			if (inCat.contains(b.getString("brandId")) && (type.equals("1") ? b.getBooleanValue("domestic") : !type.equals("2") || !b.getBooleanValue("domestic"))) {
				in.add(brandView(b));
			}
		}
		if ("1".equals(p.get("sort_type"))) {
			in.sort(Comparator.comparing(b -> -b.getIntValue("likeNum")));
		} else if ("2".equals(p.get("sort_type"))) {
			Collections.reverse(in);
		}
		return paged(in, "brands").fluentPut("title", BASE + "img/banner.png");
	}

	static JSONObject myLikeBrand() {
		List<JSONObject> in = new ArrayList<>();
		for (String id : set(likes, u)) {
			in.add(brandView(brands.get(id)));
		}
		return ok("", "brands", in, "totals", in.size(), "nextPage", "", "title", BASE + "img/banner.png");
	}

	static JSONObject likeBrand() {
		JSONObject b = brands.get(p.get("brand_id"));
		if (u == null || b == null) {
			return fail(u == null ? "请先登录" : "品牌不存在");
		}
		if (b.getIntValue("likeNum") >= b.getIntValue("max")) {
			return reply("2", "该品牌已满赞，闪降即将开始");
		}
		if (!set(likes, u).add(b.getString("brandId"))) {
			return reply("2", "您已经赞过了");
		}
		b.put("likeNum", b.getIntValue("likeNum") + 1);
		return ok("点赞成功");
	}

	// ---- favourites and history

	static JSONObject addFav() {
		JSONObject g = goods.get(p.get("goods_id"));
		if (u == null || g == null) {
			return fail(u == null ? "请先登录" : "商品不存在");
		}
		set(favs, u).add(g.getString("gsId"));
		favSpecs.put(u + "/" + g.getString("gsId"), p.get("spec_id"));
		return ok("收藏成功", "favCount", favCount(g));
	}

	static JSONObject delFav() {
		JSONObject g = goods.get(p.get("goods_id"));
		if (g == null || !set(favs, u).remove(g.getString("gsId"))) {
			return fail("没有收藏这件商品");
		}
		return ok("已取消收藏", "favCount", favCount(g));
	}

	static JSONObject favList() {
		JSONArray data = new JSONArray();
		for (String id : set(favs, u)) {
			JSONObject g = goods.get(id), spec = spec(g, favSpecs.get(u + "/" + id));
			data.add(o("good_id", id, "status_text", g.getBooleanValue("offShelf") ? "已下架" : g.getIntValue("gsStockNum") == 0 ? "已抢光" : "",
					"good_thumb", g.getString("img"), "good_name", g.getString("gsName"), "price", money(g.getFloatValue("gsLowPrice")),
					"attr_skuSize", spec == null ? "" : spec.getString("size"), "attr_color", spec == null ? "" : spec.getString("color")));
		}
		return ok("", "data", data);
	}

	static JSONObject historyTrail() {
		JSONArray data = new JSONArray();
		for (String id : set(history, u)) {
			JSONObject g = goods.get(id);
			data.add(0, o("goodsId", id, "goodsName", g.getString("gsName"), "crazyPrice", money(g.getFloatValue("gsLowPrice")), "imgUrl", g.getString("img")));
		}
		return ok("", "goods", data);
	}

	static JSONObject clearHistory() {
		if (u == null) {
			return fail("请先登录");
		}
		set(history, u).clear();
		return ok("最近浏览已清除", "goods", new JSONArray());
	}

	// ---- cart, price and orders

	/** The lines {goods, num, specId} of goods_id/num/spec_id (comma lists, a trailing comma allowed). */
	static List<Object[]> lines() {
		String[] ids = String.valueOf(p.get("goods_id")).split(","), nums = String.valueOf(p.get("num")).split(","),
				specs = String.valueOf(p.get("spec_id")).split(",");
		List<Object[]> out = new ArrayList<>();
		for (int i = 0; i < ids.length; i++) {
			if (goods.containsKey(ids[i])) {
				out.add(new Object[] {goods.get(ids[i]), i < nums.length ? Integer.parseInt(nums[i]) : 1, i < specs.length ? specs[i] : "-1"});
			}
		}
		return out;
	}

	static JSONObject cartItem() {
		List<Object[]> lines = lines();
		JSONArray cartGoods = new JSONArray(), norms = new JSONArray();
		for (Object[] l : lines) {
			JSONObject g = (JSONObject) l[0];
			cartGoods.add(o("goodsId", g.getString("gsId"), "activityId", g.getString("activityId")));
			norms.add(norm(g));
		}
		int count = 0, num = 0;
		long left = 0;
		for (JSONObject x : orders) {
			if (x.getString("user_id").equals(u) && payLeft(x) > 0) {
				count++;
				num += x.getIntValue("num");
				left = Math.max(left, payLeft(x));
			}
		}
		return ok("", "goods", cartGoods, "norms", norms, "activitys", price(lines).get("activitys"), "nopayCount", count,
				"nopayGoodsNum", num, "payTime", String.valueOf(left), "shareData", Arrays.asList(1, 3, 6));
	}

	/**
	 * Prices the lines and the promotions that fit them. A promotion counts when it applies and is checked
	 * (activity_id/check lists; one not listed: plain promotions on, the rest off); a chosen discount
	 * option is sent as its couponId.
	 */
	static JSONObject price(List<Object[]> lines) {
		double sum = 0, cut = 0;
		int num = 0, isSale = 1;
		Map<String, Double> actSum = new HashMap<>();
		for (Object[] l : lines) {
			JSONObject g = (JSONObject) l[0];
			int n = (Integer) l[1];
			double line = g.getFloatValue("gsLowPrice") * n;
			sum += line;
			num += n;
			actSum.merge(g.getString("activityId"), line, Double::sum);
			if (g.getBooleanValue("offShelf") || g.getIntValue("gsStockNum") < n || g.getLongValue("gsCloseTime") < now() || g.getLongValue("gsOpenTime") > now()) {
				isSale = 0;
			}
		}
		String[] ids = String.valueOf(p.get("activity_id")).split(","), checks = String.valueOf(p.get("check")).split(",");
		Map<String, Boolean> checked = new HashMap<>();
		for (int i = 0; i < ids.length && i < checks.length; i++) {
			checked.put(ids[i], checks[i].equals("1"));
		}
		JSONObject coupon = find(list("coupons"), "code", p.get("coupon_code"));
		int coins = user() == null ? 0 : user().getIntValue("myWealth");
		JSONArray out = new JSONArray();
		for (JSONObject promo : list("promotions")) {
			String id = promo.getString("activityId");
			JSONObject d = JSON.parseObject(promo.toJSONString(), Feature.OrderedField);
			double off = 0;
			if (lines.isEmpty() || id.equals("crazyCoin") && coins == 0 || id.matches("\\d+") && !actSum.containsKey(id)) {
				continue;
			} else if (id.equals("coupon") && coupon != null) {
				off = sum >= coupon.getDoubleValue("min") ? coupon.getDoubleValue("cut") : 0;
				d.put("title", "优惠券 " + coupon.getString("code") + "：" + coupon.getString("title"));
			} else if (id.equals("crazyCoin")) {
				off = coins / shop.getDoubleValue("coinsPerYuan");
				d.put("title", "使用疯抢币抵扣（" + coins + "币，抵" + money(Math.min(off, sum)) + "元）");
			} else if (d.containsKey("options")) {
				for (JSONObject opt : d.getJSONArray("options").toJavaList(JSONObject.class)) {
					opt.put("isSele", checked.containsKey(opt.getString("couponId")));
					if (opt.getBooleanValue("isSele")) {
						id = opt.getString("couponId");
						d.putAll(o("activityId", id, "title", opt.getString("title")));
						off = sum >= opt.getDoubleValue("min") ? sum * (1 - opt.getDoubleValue("rate")) : 0;
					}
				}
			} else if (actSum.containsKey(id)) {
				off = actSum.get(id) >= promo.getDoubleValue("min") ? promo.getDoubleValue("cut") : 0;
			}
			boolean on = off > 0 && (checked.containsKey(id) ? checked.get(id) : !d.containsKey("options") && promo.getIntValue("group") > 0);
			off = on ? round(Math.min(off, sum - cut)) : 0;
			cut += off;
			d.putAll(o("enable", on ? "1" : "0", "isSele", on, "off", off));
			out.add(d);
		}
		return ok("", "goodsPrice", round(sum), "num", num, "flashPrice", round(cut), "totalPrice", round(sum - cut),
				"isSale", isSale, "invoice", 1, "activitys", out);
	}

	static JSONObject addOrder() {
		JSONObject addr = find(myAddresses(), "addressId", p.get("address_id"));
		List<Object[]> lines = lines();
		if (u == null || addr == null || lines.isEmpty()) {
			return fail(u == null ? "请先登录" : addr == null ? "请选择收货地址" : "请选择要购买的商品");
		}
		List<String> ids = new ArrayList<>();
		for (Object[] l : lines) {
			JSONObject g = (JSONObject) l[0];
			if (spec(g, (String) l[2]) == null) {
				return fail("请选择" + g.getString("gsName") + "的尺码和颜色");
			}
			if (g.getBooleanValue("offShelf") || g.getIntValue("gsStockNum") < (Integer) l[1]) {
				return fail(g.getString("gsName") + (g.getBooleanValue("offShelf") ? "已下架" : "库存不足"));
			}
			if ((Integer) l[1] > norm(g).getIntValue("buyup_num")) {
				return fail(g.getString("gsName") + "限购" + norm(g).getIntValue("buyup_num") + "件");
			}
			ids.add(g.getString("gsId"));
		}
		JSONObject price = price(lines);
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
		for (JSONObject d : price.getJSONArray("activitys").toJavaList(JSONObject.class)) {
			if (d.getString("activityId").equals("crazyCoin") && d.getBooleanValue("isSele")) {
				user().put("myWealth", user().getIntValue("myWealth") - (int) Math.round(d.getDoubleValue("off") * shop.getDoubleValue("coinsPerYuan")));
			}
		}
		String no = new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++lastId);
		String name = ((JSONObject) lines.get(0)[0]).getString("gsName") + (lines.size() > 1 ? "等" + lines.size() + "件商品" : "");
		JSONObject order = o("id", lastId, "order_no", no, "user_id", u, "goods", ids, "goods_name", name, "order_amount", money(amount),
				"num", price.getIntValue("num"), "payment_id", p.get("payment_id"), "created", now(), "address_id", addr.getString("addressId"),
				"remark", p.get("remark"), "invoice_title", p.get("invoice_title"));
		orders.add(order);
		return ok("订单已提交，请尽快付款", "data", o("orderNo", no, "orderName", name, "orderAmount", money(amount),
				"payTime", String.valueOf(payLeft(order)), "proxyPayUrl", empty(p.get("proxy_type")) ? "" : BASE + "page/proxyPay?order_no=" + no));
	}

	/** Seconds left to pay an order; 0 once it is paid (only the start state has paid orders) or closed. */
	static long payLeft(JSONObject order) {
		return order.getBooleanValue("paid") ? 0 : Math.max(0, order.getLongValue("created") + 60L * shop.getIntValue("payMinutes") - now());
	}

	/** order_type 2: the orders waiting for payment; anything else: all of the user's orders, newest first. */
	static JSONObject orderList() {
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject x : orders) {
			if (x.getString("user_id").equals(u) && (!"2".equals(p.get("order_type")) || payLeft(x) > 0)) {
				String status = x.containsKey("returnReason") ? "退货审核中" : x.getBooleanValue("paid") ? "已付款" : payLeft(x) > 0 ? "待付款" : "已关闭";
				mine.add(0, o("status_text", status));
				mine.get(0).putAll(x);
			}
		}
		return paged(mine, "data");
	}

	static JSONObject askForReturn() {
		JSONObject x = find(orders, "order_no", p.get("order_no"));
		if (x == null || !x.getString("user_id").equals(u)) {
			return fail("订单不存在");
		}
		if (!x.getBooleanValue("paid") || x.containsKey("returnReason")) {
			return fail(x.getBooleanValue("paid") ? "已经申请过退货，请等待审核" : "订单未付款，不能申请退货");
		}
		if (!empty(p.get("goods_id")) && !x.getJSONArray("goods").contains(p.get("goods_id"))) {
			return fail("订单里没有这件商品");
		}
		x.put("returnReason", p.get("reason") + "：" + p.get("content") + "（图片" + p.getOrDefault("files", "0") + "张）");
		return ok("退货申请已提交，请等待审核");
	}

	static String payPage() {
		JSONObject x = find(orders, "order_no", p.get("order_no"));
		return html("支付", x == null ? "订单不存在" : "订单 " + x.getString("order_no") + "（" + x.getString("goods_name") + "）应付 "
				+ x.getString("order_amount") + " 元。<br>状态：" + (x.getBooleanValue("paid") ? "已付款" : "待付款")
				+ "。<br>这是替身服务器，不能真正付款。");
	}

	// ---- addresses

	static void addressTexts(JSONObject a) {
		JSONObject prov = find(list("provinces"), "id", a.getString("province"));
		a.put("provinceText", prov == null ? "" : prov.getString("name"));
		a.put("default", a.getIntValue("defaultAddress"));
	}

	static List<JSONObject> myAddresses() {
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject a : addresses) {
			if (a.getString("user_id").equals(u)) {
				mine.add(a);
			}
		}
		return mine;
	}

	static JSONObject addrList() {
		JSONObject r = paged(myAddresses(), "data");
		return r.fluentPut("totals", r.getString("totals"));
	}

	static JSONObject addrInfo() {
		JSONObject a = find(myAddresses(), "addressId", p.get("address_id"));
		return a == null ? fail("地址不存在") : ok("", "data", a);
	}

	/** Adds (address_id absent, "0" or unknown) or edits an address; default=1, or the first address, makes it the default. */
	static JSONObject saveAddress() {
		if (u == null) {
			return fail("请先登录");
		}
		List<JSONObject> mine = myAddresses();
		JSONObject a = find(mine, "addressId", p.get("address_id"));
		if (a == null) {
			a = o("addressId", String.valueOf(++lastId), "user_id", u, "defaultAddress", mine.isEmpty() ? "1" : "0");
			addresses.add(a);
		}
		a.putAll(o("consignee", p.get("consignee"), "province", Integer.parseInt(p.getOrDefault("province", "0")),
				"city", Integer.parseInt(p.getOrDefault("city", "0")), "district", p.getOrDefault("district", ""), "cityText", "",
				"districtText", "", "address", p.get("address"), "mobile", p.get("mobile"), "bestTime", p.get("best_time")));
		for (JSONObject x : myAddresses()) {
			if ("1".equals(p.get("default"))) {
				x.put("defaultAddress", x == a ? "1" : "0");
			}
			addressTexts(x);
		}
		return ok("地址已保存", "address_id", a.getString("addressId"));
	}

	static JSONObject delAddress() {
		JSONObject a = find(myAddresses(), "addressId", p.get("address_id"));
		if (a == null) {
			return fail("地址不存在");
		}
		addresses.remove(a);
		List<JSONObject> rest = myAddresses();
		if ("1".equals(a.getString("defaultAddress")) && !rest.isEmpty()) {
			rest.get(0).put("defaultAddress", "1");
			addressTexts(rest.get(0));
		}
		return ok("地址已删除");
	}

	// ---- users

	static JSONObject user() {
		return find(users, "user_id", u);
	}

	static JSONObject login(HttpExchange ex) {
		JSONObject user = find(users, "username", p.get("username"));
		if (user == null || !user.getString("password").equals(p.get("password"))) {
			return fail("用户名或密码错误");
		}
		return loggedIn(user, "登录成功", ex);
	}

	static JSONObject register(HttpExchange ex) {
		if (empty(p.get("username")) || empty(p.get("password"))) {
			return fail("请输入用户名和密码");
		}
		if (find(users, "username", p.get("username")) != null) {
			return fail("用户名已被注册");
		}
		JSONObject user = o("user_id", String.valueOf(++lastId), "username", p.get("username"), "password", p.get("password"), "myWealth", 0);
		users.add(user);
		return loggedIn(user, "注册成功", ex);
	}

	/** The reply sets cookie user_id, which identifies the user to the requests that carry no user_id. */
	static JSONObject loggedIn(JSONObject user, String msg, HttpExchange ex) {
		ex.getResponseHeaders().add("Set-Cookie", "user_id=" + user.getString("user_id") + "; Path=/");
		return ok(msg, "user_id", user.getString("user_id"), "userChatName", "sj" + user.getString("user_id"), "myWealth", user.getString("myWealth"));
	}

	static JSONObject saveUserInfo() {
		String info = "sex=" + p.get("sex") + "&cat_id=" + p.get("cat_id") + "&province_id=" + p.get("province_id");
		userInfo.put(String.valueOf(p.get("uuid")), info);
		if (u != null) {
			userInfo.put(u, info);
		}
		return ok("感谢您的提交，我们会为您推荐更合适的商品");
	}

	/** The daily check-in: signReward coins, once a day. */
	static JSONObject checkIn() {
		if (user() == null) {
			return fail("请先登录");
		}
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		JSONObject r = fail("今天已经签到过了，明天再来");
		if (!today.equals(signDays.put(u, today))) {
			user().put("myWealth", user().getIntValue("myWealth") + shop.getIntValue("signReward"));
			r = ok("签到成功，获得" + shop.getIntValue("signReward") + "个疯抢币");
		}
		return r.fluentPut("myWealth", user().getString("myWealth")).fluentPut("signDate", today);
	}

	// ---- other

	/** The ticker: the latest orders, then the shop's own lines. */
	static JSONObject stockInfo() {
		List<String> data = new ArrayList<>();
		for (int i = orders.size() - 1; i >= 0 && data.size() < 5; i--) {
			data.add("用户" + orders.get(i).getString("user_id") + "**刚刚抢购了" + orders.get(i).getString("goods_name"));
		}
		data.addAll(shop.getJSONArray("stock").toJavaList(String.class));
		return ok("", "data", data);
	}

	static JSONObject startData() {
		JSONArray cats = new JSONArray();
		for (JSONObject c : list("cats")) {
			if (c.getIntValue("type") == 0) {
				cats.add(o("catId", c.getString("catId"), "catName", c.getString("catName")));
			}
		}
		JSONObject r = ok("", "cats", cats, "collect", u != null && userInfo.containsKey(u));
		r.putAll(shop.getJSONObject("start"));
		return r;
	}

	/** The first notice this user (or anyone logged out) has not had yet, else the last one. */
	static JSONObject notice() {
		List<JSONObject> all = list("notices");
		int i = 0;
		while (i < all.size() - 1 && !set(noticesSeen, u).add(String.valueOf(i))) {
			i++;
		}
		JSONObject r = ok("");
		r.putAll(all.get(i));
		return r;
	}

	static JSONObject actionSpec() {
		return ok("", "count", actions.merge(String.valueOf(p.get("action_from")), 1, Integer::sum));
	}

	// ---- web pages

	static String page(String name) {
		StringBuilder sb = new StringBuilder(shop.getJSONObject("pages").getOrDefault(name, "页面不存在").toString());
		JSONObject g = goods.get(p.get("goods_id"));
		if (name.equals("goods") && g != null) {
			sb = new StringBuilder(g.getString("gsName") + "<br>" + g.getString("gsDesc") + "<br>材质：" + g.getString("material")
					+ "<br>价格：" + money(g.getFloatValue("gsLowPrice")) + " 元（原价 " + money(g.getFloatValue("gsHighPrice")) + " 元）");
		} else if (name.equals("brands")) {
			sb = new StringBuilder("本类品牌：");
			for (Object b : (List<?>) likeBrandList().get("brands")) {
				sb.append(((JSONObject) b).getString("brandName")).append(' ');
			}
		} else if (name.equals("coupon")) {
			sb = new StringBuilder("选择优惠券：");
			for (JSONObject c : list("coupons")) {
				sb.append("<p><a href='").append(BASE).append("page/coupon?couponCode=").append(c.getString("code")).append("'>")
						.append(c.getString("code")).append(" ").append(c.getString("title")).append("</a></p>");
			}
		} else if (name.equals("proxyPay")) {
			return payPage();
		}
		return html(name, sb.toString());
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>"
				+ title + "</title></head><body><p>" + body + "</p></body></html>";
	}

	// ---------------------------------------------------------------- helpers

	/** An object from key, value, key, value... */
	static JSONObject o(Object... kv) {
		JSONObject r = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			r.put((String) kv[i], kv[i + 1]);
		}
		return r;
	}

	static JSONObject reply(String result, String message, Object... kv) {
		JSONObject r = o("result", result, "message", message);
		r.putAll(o(kv));
		return r;
	}

	static JSONObject ok(String message, Object... kv) {
		return reply("1", message, kv);
	}

	static JSONObject fail(String message) {
		return reply("0", message);
	}

	static List<JSONObject> list(String key) {
		return shop.getJSONArray(key).toJavaList(JSONObject.class);
	}

	static Map<String, JSONObject> byId(String key, String id) {
		Map<String, JSONObject> m = new LinkedHashMap<>();
		for (JSONObject x : list(key)) {
			m.put(x.getString(id), x);
		}
		return m;
	}

	static JSONObject find(List<JSONObject> in, String key, String value) {
		for (JSONObject x : in) {
			if (Objects.equals(x.getString(key), value)) {
				return x;
			}
		}
		return null;
	}

	/** A set of the map's for user (or key) k; the logged-out user (null) has one too, kept empty by the callers. */
	static Set<String> set(Map<String, Set<String>> m, String k) {
		return m.computeIfAbsent(String.valueOf(k), key -> new LinkedHashSet<>());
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
