/*
 * Stand-in for the app's backend: the data and the calls behind <host>/App/Index/HandleAction
 * (fields action and method) and <host>/App/Update/index/. BackendStub serves it over HTTP.
 *
 * It keeps what the app sends (users, listings, comments, collects, bids, letters, uploaded
 * images) in memory and answers each call from that data, in the JSON shape its caller parses.
 * What the app never creates (categories, merchants, the current app version and apk, the sellers
 * of the first listings and those listings) comes from seed.json beside this file.
 *
 * A refusal (res "0" with a msg, or an empty list "[]") always comes from the data: an unknown id,
 * not the owner, an ended auction, a missing field, a bid below the current price.
 *
 * Lists: c_id / cat_id "0" or "" mean every category ("1" too in SeekList: SearchActivity's
 * default). The latest-listings list is AppIssue/NewShop (id, state: 0 first page, 1 newer than
 * id, 2 older than id), the twin of AppIssue/NearbyShop (p, state, dec).
 */
package com.quatarex.jiutao.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Market {

	static final int PAGE = 10;
	static final String IMAGE_DIR = "/Public/Uploads/Image/";
	static final String APK_DIR = "/Public/Uploads/Apk/";
	static final String DEFAULT_AVATAR = "http://static.example/Public/Uploads/Head/default.png";
	private static final Charset UTF8 = Charset.forName("UTF-8");

	static class Category {
		String id;
		String name;
		List<Category> info;
	}

	static class User {
		String uid, type, nickname, province, city, sex, headimgurl, unionid;
		String qq, mobiephone, pay_address;
		String score = "0";
	}

	static class Merchant {
		String id, name, depict, phone, address, logo;
		List<String> images = new ArrayList<String>();
		Double lat, lon;
		double age_hours;
		long added;
		int clicks;
	}

	static class Bid {
		String uid, price;
		double age_hours;
		long at;
	}

	static class Listing {
		int id;
		String owner, title, content, shop_type, pay_type, use_status;
		String real_price, pay_price, starting_price, current_price, markups;
		String qq, phone, weixin, location;
		List<String> images = new ArrayList<String>();
		List<String> smalls = new ArrayList<String>();
		Double lat, lon;
		int period;
		double age_hours;
		long added, soldAt;
		boolean sold;
		int browse;
		List<Bid> bids = new ArrayList<Bid>();
	}

	static class Comment {
		int id;
		String status, target, uid, content, reply;
		long at;
	}

	static class Collect {
		String uid, status, target;
		long at;
	}

	static class Letter {
		int id;
		String pay_id, from, to, content;
		long at;
		boolean read;
	}

	static class App {
		String version, apk;
	}

	static class Data {
		App app;
		List<Category> categories;
		List<User> users;
		List<Merchant> merchants;
		List<Listing> listings;
		List<Comment> comments;
		List<Collect> collects;
		List<Letter> letters;
		/** Image paths the seed names, each served as a solid PNG of its colour (RRGGBB). */
		Map<String, String> images;
	}

	/** A file part of a multipart request. */
	static class Upload {
		final String filename;
		final byte[] bytes;

		Upload(String filename, byte[] bytes) {
			this.filename = filename;
			this.bytes = bytes;
		}
	}

	private final Gson gson = new Gson();
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private Data data;
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private int nextId;

	synchronized void load(String seedJson) {
		Data d = gson.fromJson(seedJson, Data.class);
		if (d.app == null) d.app = new App();
		if (d.categories == null) d.categories = new ArrayList<Category>();
		if (d.users == null) d.users = new ArrayList<User>();
		if (d.merchants == null) d.merchants = new ArrayList<Merchant>();
		if (d.listings == null) d.listings = new ArrayList<Listing>();
		if (d.comments == null) d.comments = new ArrayList<Comment>();
		if (d.collects == null) d.collects = new ArrayList<Collect>();
		if (d.letters == null) d.letters = new ArrayList<Letter>();
		if (d.images == null) d.images = new HashMap<String, String>();
		long now = now();
		nextId = 0;
		for (Merchant m : d.merchants) {
			if (m.added == 0) m.added = now - (long) (m.age_hours * 3600000L);
		}
		for (Listing l : d.listings) {
			if (l.added == 0) l.added = now - (long) (l.age_hours * 3600000L);
			if (l.sold && l.soldAt == 0) l.soldAt = now;
			for (Bid b : l.bids) {
				if (b.at == 0) b.at = now - (long) (b.age_hours * 3600000L);
			}
			nextId = Math.max(nextId, l.id);
		}
		for (Comment c : d.comments) nextId = Math.max(nextId, c.id);
		for (Letter t : d.letters) nextId = Math.max(nextId, t.id);
		data = d;
		uploads.clear();
	}

	synchronized JsonObject snapshot() {
		return gson.toJsonTree(data).getAsJsonObject();
	}

	/** Answers one HandleAction call; null when there is no such call. */
	synchronized String call(String action, String method, Map<String, String> p, Upload file) {
		String route = action + "/" + method;
		if (route.equals("AppLogin/index")) return login(p);
		if (route.equals("UserCenter/index")) return userCenter(p);
		if (route.equals("UserCenter/changeInfo")) return changeInfo(p);
		if (route.equals("UserCenter/changePayStatus")) return changePayStatus(p);
		if (route.equals("UserCenter/payDel")) return payDel(p);
		if (route.equals("AppIssue/index")) return listingDetail(p);
		if (route.equals("AppIssue/AddComment")) return addComment(p);
		if (route.equals("AppIssue/CommentDel")) return commentDel(p);
		if (route.equals("AppIssue/SeekList")) return seekList(p);
		if (route.equals("AppIssue/Filtrate")) return filtrate(p);
		if (route.equals("AppIssue/NearbyShop")) return nearbyShop(p);
		if (route.equals("AppIssue/NewShop")) return newShop(p);
		if (route.equals("AppIssue/GoodsCat")) return goodsCat();
		if (route.equals("AppIssue/ShopEdit")) return shopEdit(p);
		if (route.equals("AppIssue/UploadImg")) return uploadImg(file);
		if (route.equals("Collect/getCollect")) return collect(p);
		if (route.equals("Auction/AuctionShow")) return bid(p);
		if (route.equals("DisCover/distanceOfVendors")) return discover(p);
		if (route.equals("Vendors/vendorShow")) return vendorShow(p);
		if (route.equals("LetterByPrivate/letterList")) return letterList(p);
		if (route.equals("LetterByPrivate/letterHosShow")) return letterShow(p);
		if (route.equals("LetterByPrivate/letterAdd")) return letterAdd(p);
		return null;
	}

	// ---- users ----

	private String login(Map<String, String> p) {
		String uid = v(p, "uid"), type = v(p, "type");
		if (uid.isEmpty() || type.isEmpty()) return res("0", "缺少uid或type");
		// WeChat users are known by their unionid afterwards (LoginTask stores it as uid).
		String key = type.equals("3") && !v(p, "unionid").isEmpty() ? v(p, "unionid") : uid;
		User u = user(key);
		if (u == null) {
			u = new User();
			u.uid = key;
			data.users.add(u);
		}
		u.type = type;
		if (!v(p, "nickname").isEmpty()) u.nickname = v(p, "nickname");
		if (!v(p, "province").isEmpty()) u.province = v(p, "province");
		if (!v(p, "city").isEmpty()) u.city = v(p, "city");
		if (!v(p, "sex").isEmpty()) u.sex = v(p, "sex");
		if (!v(p, "headimgurl").isEmpty()) u.headimgurl = v(p, "headimgurl");
		if (!v(p, "unionid").isEmpty()) u.unionid = v(p, "unionid");
		return res("1", "登录成功");
	}

	private String userCenter(Map<String, String> p) {
		User u = user(v(p, "uid"));
		if (u == null) return "[]";
		String state = v(p, "state").isEmpty() ? "1" : v(p, "state");
		int before = toInt(v(p, "pay_id"));
		List<Listing> selling = new ArrayList<Listing>(), sold = new ArrayList<Listing>(),
				expired = new ArrayList<Listing>(), collected = new ArrayList<Listing>();
		for (Listing l : newestFirst(data.listings)) {
			if (l.owner.equals(u.uid)) {
				String k = kind(l);
				(k.equals("selling") ? selling : k.equals("sold") ? sold : expired).add(l);
			}
			if (collectOf(u.uid, "1", String.valueOf(l.id)) != null) collected.add(l);
		}
		List<Listing> shown = state.equals("2") ? sold : state.equals("3") ? expired
				: state.equals("4") ? collected : selling;
		JsonArray datas = new JsonArray();
		for (Listing l : shown) {
			if (before > 0 && l.id >= before) continue;
			if (datas.size() == PAGE) break;
			JsonObject j = listingJson(l, u.uid, null);
			Collect c = collectOf(u.uid, "1", String.valueOf(l.id));
			if (c != null) {
				put(j, "c_add_time", time(c.at));
				put(j, "cadd_time", time(c.at));
			}
			datas.add(j);
		}
		int unread = 0;
		for (Letter t : data.letters) {
			if (t.to.equals(u.uid) && !t.read) unread++;
		}
		JsonObject j = new JsonObject();
		j.addProperty("res", "1");
		put(j, "nickname", u.nickname);
		put(j, "img_url", avatar(u));
		put(j, "score", u.score);
		put(j, "qq", u.qq);
		put(j, "mobiephone", u.mobiephone);
		put(j, "pay_address", u.pay_address);
		j.addProperty("sellingnum", String.valueOf(selling.size()));
		j.addProperty("sellednum", String.valueOf(sold.size()));
		j.addProperty("timeoutnum", String.valueOf(expired.size()));
		j.addProperty("collectnum", String.valueOf(collected.size()));
		j.addProperty("priletternum", unread);
		j.add("datas", datas);
		return j.toString();
	}

	private String changeInfo(Map<String, String> p) {
		User u = user(v(p, "uid"));
		if (u == null) return res("0", "用户不存在");
		u.qq = v(p, "qq");
		u.mobiephone = v(p, "mobiephone");
		u.pay_address = v(p, "pay_address");
		return res("1", "修改成功");
	}

	/** On sale: marked sold. Expired: put on sale again for a new period. Sold: refused. */
	private String changePayStatus(Map<String, String> p) {
		User u = user(v(p, "uid"));
		Listing l = listing(v(p, "pay_id"));
		if (u == null) return res("0", "用户不存在");
		if (l == null) return res("0", "商品不存在");
		if (!l.owner.equals(u.uid)) return res("0", "不是您发布的商品");
		String k = kind(l);
		if (k.equals("sold")) return res("0", "商品已售出");
		if (k.equals("selling")) {
			l.sold = true;
			l.soldAt = now();
		} else {
			l.added = now();
			l.bids.clear();
			if (l.starting_price != null) l.current_price = l.starting_price;
		}
		return res("1", "修改成功");
	}

	private String payDel(Map<String, String> p) {
		User u = user(v(p, "uid"));
		Listing l = listing(v(p, "pay_id"));
		if (u == null) return res("0", "用户不存在");
		if (l == null) return res("0", "商品不存在");
		if (!l.owner.equals(u.uid)) return res("0", "不是您发布的商品");
		data.listings.remove(l);
		String id = String.valueOf(l.id);
		for (Iterator<Comment> it = data.comments.iterator(); it.hasNext();) {
			Comment c = it.next();
			if (c.status.equals("1") && c.target.equals(id)) it.remove();
		}
		for (Iterator<Collect> it = data.collects.iterator(); it.hasNext();) {
			Collect c = it.next();
			if (c.status.equals("1") && c.target.equals(id)) it.remove();
		}
		return res("1", "删除成功");
	}

	// ---- listings ----

	private String listingDetail(Map<String, String> p) {
		Listing l = listing(v(p, "c_id"));
		if (l == null) return "[]";
		l.browse++;
		JsonObject j = listingJson(l, v(p, "uid"), from(p));
		j.add("comm_data", comments("1", String.valueOf(l.id)));
		return j.toString();
	}

	private String addComment(Map<String, String> p) {
		User u = user(v(p, "uid"));
		String status = v(p, "status"), target = v(p, "cat_id");
		if (u == null) return res("0", "请先登录");
		if (v(p, "content").isEmpty()) return res("0", "评论内容为空");
		boolean known = status.equals("1") ? listing(target) != null
				: status.equals("2") && merchant(target) != null;
		if (!known) return res("0", "评论对象不存在");
		String reply = v(p, "id");
		if (!reply.isEmpty()) {
			Comment r = comment(reply);
			if (r == null || !r.status.equals(status) || !r.target.equals(target)) {
				return res("0", "回复的评论不存在");
			}
		}
		Comment c = new Comment();
		c.id = ++nextId;
		c.status = status;
		c.target = target;
		c.uid = u.uid;
		c.content = v(p, "content");
		c.reply = reply.isEmpty() ? null : reply;
		c.at = now();
		data.comments.add(c);
		JsonObject j = commentJson(c);
		j.addProperty("res", "1");
		j.addProperty("msg", "评论成功");
		return j.toString();
	}

	private String commentDel(Map<String, String> p) {
		User u = user(v(p, "uid"));
		Comment c = comment(v(p, "id"));
		if (u == null) return res("0", "请先登录");
		if (c == null || (!v(p, "p_id").isEmpty() && !v(p, "p_id").equals(c.target))) {
			return res("0", "评论不存在");
		}
		if (!c.uid.equals(u.uid)) return res("0", "只能删除自己的评论");
		data.comments.remove(c);
		return res("1", "删除成功");
	}

	/** With content only: suggestions (EditSearch: id = category, name = title). */
	private String seekList(Map<String, String> p) {
		String cId = v(p, "c_id");
		if (!p.containsKey("c_id")) {
			String word = v(p, "content");
			JsonArray out = new JsonArray();
			if (word.isEmpty()) return "[]";
			List<String> seen = new ArrayList<String>();
			for (Listing l : newestFirst(visible())) {
				if (l.title != null && l.title.contains(word) && !seen.contains(l.title)) {
					seen.add(l.title);
					JsonObject j = new JsonObject();
					j.addProperty("id", l.shop_type);
					j.addProperty("name", l.title);
					out.add(j);
				}
			}
			return out.toString();
		}
		String word = v(p, "all_title");
		List<Listing> hits = new ArrayList<Listing>();
		for (Listing l : visible()) {
			boolean cat = cId.isEmpty() || cId.equals("0") || cId.equals("1") || inCategory(l, cId);
			boolean text = word.isEmpty() || contains(l.title, word) || contains(l.content, word);
			if (cat && text) hits.add(l);
		}
		return list(sorted(hits, v(p, "status"), from(p)), v(p, "uid"), from(p));
	}

	private String filtrate(Map<String, String> p) {
		String cat = v(p, "cat_id"), use = v(p, "use_status"), pay = v(p, "pay_type");
		String city = v(p, "city").replace("市", "");
		BigDecimal[] range = priceRange(v(p, "real_price"));
		List<Listing> hits = new ArrayList<Listing>();
		for (Listing l : visible()) {
			if (!cat.isEmpty() && !cat.equals("0") && !inCategory(l, cat)) continue;
			if (!use.isEmpty() && !use.equals("0") && !use.equals(l.use_status)) continue;
			if (!pay.isEmpty() && !pay.equals("0") && !pay.equals(l.pay_type)) continue;
			if (!city.isEmpty() && !city.equals("全国")
					&& (l.location == null || !l.location.contains(city))) continue;
			BigDecimal price = price(l);
			if (range[0] != null && (price == null || price.compareTo(range[0]) < 0)) continue;
			if (range[1] != null && (price == null || price.compareTo(range[1]) > 0)) continue;
			hits.add(l);
		}
		return list(sorted(hits, v(p, "status"), from(p)), v(p, "uid"), from(p));
	}

	/** Listings by distance from lat/lon, page p (from 1; the first load sends 0); dec, when above
	 * 0, caps the km. */
	private String nearbyShop(Map<String, String> p) {
		final double[] from = from(p);
		if (from == null) return "[]";
		double cap = toDouble(v(p, "dec"));
		List<Listing> near = new ArrayList<Listing>();
		for (Listing l : visible()) {
			if (l.lat == null || l.lon == null) continue;
			if (cap > 0 && km(from, l.lat, l.lon) > cap) continue;
			near.add(l);
		}
		near = sorted(near, "4", from);
		int start = Math.max(toInt(v(p, "p")) - 1, 0) * PAGE;
		return list(near.subList(Math.min(start, near.size()), Math.min(start + PAGE, near.size())),
				v(p, "uid"), from);
	}

	/** Newest listings: state 0 the first page, 1 those newer than id, 2 a page older than id. */
	private String newShop(Map<String, String> p) {
		String state = v(p, "state");
		int id = toInt(v(p, "id"));
		List<Listing> out = new ArrayList<Listing>();
		for (Listing l : newestFirst(visible())) {
			if (state.equals("1") && l.id <= id) continue;
			if (state.equals("2") && l.id >= id) continue;
			if (out.size() == PAGE) break;
			out.add(l);
		}
		return list(out, v(p, "uid"), from(p));
	}

	private String goodsCat() {
		return categoriesJson(data.categories).toString();
	}

	private JsonArray categoriesJson(List<Category> cats) {
		JsonArray out = new JsonArray();
		for (int i = 0; i < cats.size(); i++) {
			Category c = cats.get(i);
			JsonObject j = new JsonObject();
			j.addProperty("id", c.id);
			j.addProperty("name", c.name);
			j.addProperty("index", i);
			if (c.info != null && !c.info.isEmpty()) j.add("info", categoriesJson(c.info));
			out.add(j);
		}
		return out;
	}

	private String shopEdit(Map<String, String> p) {
		User u = user(v(p, "uid"));
		if (u == null) return res("0", "请先登录");
		if (v(p, "title").isEmpty()) return res("0", "缺少标题");
		if (category(v(p, "shop_type")) == null) return res("0", "分类不存在");
		String payType = code(v(p, "pay_type"), new String[] { "出售", "交换", "赠送", "竞拍" });
		if (payType == null) return res("0", "缺少交易方式");
		Listing l = new Listing();
		if (payType.equals("4")) {
			BigDecimal start = number(v(p, "current_price")), step = number(v(p, "markups"));
			if (start == null || step == null || step.signum() <= 0) return res("0", "缺少起拍价或加价幅度");
			l.starting_price = plain(start);
			l.current_price = plain(start);
			l.markups = plain(step);
		} else if (payType.equals("1")) {
			if (number(v(p, "real_price")) == null) return res("0", "缺少价格");
		}
		l.id = ++nextId;
		l.owner = u.uid;
		l.title = v(p, "title");
		l.content = v(p, "content");
		l.shop_type = v(p, "shop_type");
		l.pay_type = payType;
		String use = v(p, "use_status");
		l.use_status = use.contains("非") ? "2" : code(use, new String[] { "全新", "二手" });
		l.real_price = emptyToNull(v(p, "real_price"));
		l.pay_price = emptyToNull(v(p, "pay_price"));
		l.qq = v(p, "qq");
		l.phone = v(p, "phone");
		l.weixin = v(p, "weixin");
		l.location = emptyToNull(v(p, "location"));
		double[] at = from(p);
		if (at != null) {
			l.lat = at[0];
			l.lon = at[1];
		}
		l.period = toInt(v(p, "period"));
		l.images = paths(v(p, "img_url"));
		l.smalls = paths(v(p, "former_url"));
		l.added = now();
		data.listings.add(l);
		return res("1", "发布成功");
	}

	private String uploadImg(Upload file) {
		if (file == null || file.bytes.length == 0) return res("0", "缺少图片");
		String name = file.filename == null ? "" : file.filename;
		String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
		int n = ++nextId;
		String url = IMAGE_DIR + "up" + n + ext, small = IMAGE_DIR + "up" + n + "_s" + ext;
		uploads.put(url, file.bytes);
		uploads.put(small, file.bytes);
		JsonObject j = new JsonObject();
		j.addProperty("res", "1");
		j.addProperty("msg", "上传成功");
		j.addProperty("url", url);
		j.addProperty("bre_url", small);
		return j.toString();
	}

	// ---- collects and bids ----

	/** Toggles: msg "A" collected, "B" removed. status 1 a listing, 2 a merchant. */
	private String collect(Map<String, String> p) {
		User u = user(v(p, "uid"));
		String status = v(p, "status"), target = v(p, "pay_id");
		if (u == null) return res("0", "请先登录");
		boolean known = status.equals("1") ? listing(target) != null
				: status.equals("2") && merchant(target) != null;
		if (!known) return res("0", "收藏对象不存在");
		Collect c = collectOf(u.uid, status, target);
		if (c != null) {
			data.collects.remove(c);
			return res("1", "B");
		}
		c = new Collect();
		c.uid = u.uid;
		c.status = status;
		c.target = target;
		c.at = now();
		data.collects.add(c);
		return res("1", "A");
	}

	/**
	 * A bid of price + markups. A refusal carries res "0", msg and the listing id (BiddingDetail
	 * takes a reply with an id as no new price); a bid taken carries no id.
	 */
	private String bid(Map<String, String> p) {
		User u = user(v(p, "uid"));
		Listing l = listing(v(p, "cat_id"));
		String refusal = null;
		BigDecimal price = number(v(p, "price")), step = number(v(p, "markups"));
		if (u == null) refusal = "请先登录";
		else if (l == null || !"4".equals(l.pay_type)) refusal = "竞拍不存在";
		else if (l.owner.equals(u.uid)) refusal = "不能竞拍自己的商品";
		else if (ended(l)) refusal = "竞拍已结束";
		else if (price == null) refusal = "缺少出价";
		else if (price.compareTo(number(l.current_price)) < 0) refusal = "出价低于当前价";
		else if (step != null && step.compareTo(number(l.markups)) < 0) refusal = "加价幅度不足";
		else if (!l.bids.isEmpty() && l.bids.get(l.bids.size() - 1).uid.equals(u.uid)) refusal = "您已是领先出价者";
		if (refusal != null) {
			JsonObject j = new JsonObject();
			j.addProperty("res", "0");
			j.addProperty("msg", refusal);
			j.addProperty("id", l == null ? v(p, "cat_id") : String.valueOf(l.id));
			return j.toString();
		}
		Bid b = new Bid();
		b.uid = u.uid;
		b.price = plain(price.add(step == null ? number(l.markups) : step));
		b.at = now();
		l.bids.add(b);
		l.current_price = b.price;
		JsonObject j = new JsonObject();
		j.addProperty("res", "1");
		j.addProperty("msg", "出价成功");
		j.addProperty("current_price", l.current_price);
		j.addProperty("current_price_prc", l.current_price);
		j.addProperty("bids_num", String.valueOf(l.bids.size()));
		j.addProperty("bids_person_num", String.valueOf(bidders(l)));
		put(j, "biddingname", u.nickname);
		j.addProperty("biddinguid", u.uid);
		return j.toString();
	}

	// ---- merchants ----

	/** Merchants (choose 2) and listings (choose 1) by distance; refresh_id is the rank. */
	private String discover(Map<String, String> p) {
		final double[] from = from(p);
		double cap = toDouble(v(p, "dtc"));
		String uid = v(p, "uid");
		List<Object[]> items = new ArrayList<Object[]>();
		for (Merchant m : data.merchants) {
			if (m.lat == null || m.lon == null) continue;
			items.add(new Object[] { from == null ? 0 : km(from, m.lat, m.lon), merchantJson(m, uid, from) });
		}
		for (Listing l : newestFirst(visible())) {
			if (l.lat == null || l.lon == null) continue;
			JsonObject j = listingJson(l, uid, from);
			j.addProperty("choose", "1");
			items.add(new Object[] { from == null ? 0 : km(from, l.lat, l.lon), j });
		}
		Collections.sort(items, new Comparator<Object[]>() {
			public int compare(Object[] a, Object[] b) {
				return Double.compare((Double) a[0], (Double) b[0]);
			}
		});
		int after = toInt(v(p, "page_id"));
		JsonArray out = new JsonArray();
		for (int rank = 1; rank <= items.size(); rank++) {
			if (cap > 0 && (Double) items.get(rank - 1)[0] > cap) break;
			if (rank <= after) continue;
			if (out.size() == PAGE) break;
			JsonObject j = (JsonObject) items.get(rank - 1)[1];
			j.addProperty("refresh_id", String.valueOf(rank));
			out.add(j);
		}
		return out.toString();
	}

	private String vendorShow(Map<String, String> p) {
		Merchant m = merchant(v(p, "id"));
		if (m == null) return "[]";
		m.clicks++;
		JsonObject j = merchantJson(m, v(p, "uid"), from(p));
		JsonArray comments = comments("2", m.id);
		j.add("comm_data", comments);
		j.add("datas", comments);
		return j.toString();
	}

	// ---- private letters ----

	private String letterList(Map<String, String> p) {
		User u = user(v(p, "uid"));
		if (u == null) return "[]";
		Map<String, Letter> last = new LinkedHashMap<String, Letter>();
		Map<String, Boolean> unread = new HashMap<String, Boolean>();
		for (Letter t : data.letters) {
			if (!t.from.equals(u.uid) && !t.to.equals(u.uid)) continue;
			String other = t.from.equals(u.uid) ? t.to : t.from;
			String key = t.pay_id + "|" + other;
			if (!last.containsKey(key) || last.get(key).id < t.id) last.put(key, t);
			if (t.to.equals(u.uid) && !t.read) unread.put(key, true);
		}
		List<String> keys = new ArrayList<String>(last.keySet());
		final Map<String, Letter> byKey = last;
		Collections.sort(keys, new Comparator<String>() {
			public int compare(String a, String b) {
				return byKey.get(b).id - byKey.get(a).id;
			}
		});
		JsonArray out = new JsonArray();
		for (String key : keys) {
			Letter t = last.get(key);
			String other = t.from.equals(u.uid) ? t.to : t.from;
			JsonObject j = letterJson(t);
			// The row speaks of the other person: that person is the "from" side.
			people(j, user(other), u);
			j.addProperty("is_read", unread.containsKey(key) ? "1" : "2");
			out.add(j);
		}
		return out.toString();
	}

	private String letterShow(Map<String, String> p) {
		User u = user(v(p, "uid"));
		String other = v(p, "to_uid"), pay = v(p, "pay_id");
		if (u == null || other.isEmpty()) return "[]";
		JsonArray out = new JsonArray();
		for (Letter t : data.letters) {
			boolean between = (t.from.equals(u.uid) && t.to.equals(other))
					|| (t.from.equals(other) && t.to.equals(u.uid));
			if (!between || !t.pay_id.equals(pay)) continue;
			out.add(letterJson(t));
			if (t.to.equals(u.uid)) t.read = true;
		}
		return out.toString();
	}

	private String letterAdd(Map<String, String> p) {
		User u = user(v(p, "uid"));
		User other = user(v(p, "to_uid"));
		String pay = v(p, "pay_id");
		if (u == null) return res("0", "请先登录");
		if (v(p, "content").isEmpty()) return res("0", "私信内容为空");
		if (other == null) return res("0", "收信人不存在");
		if (other == u) return res("0", "不能给自己发私信");
		if (!pay.isEmpty() && listing(pay) == null) return res("0", "商品不存在");
		Letter t = new Letter();
		t.id = ++nextId;
		t.pay_id = pay;
		t.from = u.uid;
		t.to = other.uid;
		t.content = v(p, "content");
		t.at = now();
		data.letters.add(t);
		JsonObject j = letterJson(t);
		j.addProperty("res", "1");
		j.addProperty("msg", "发送成功");
		return j.toString();
	}

	// ---- update, pages, files ----

	String update(Map<String, String> p, String host) {
		synchronized (this) {
			if (v(p, "ext_id").isEmpty()) return res("0", "缺少ext_id");
			JsonObject j = new JsonObject();
			j.addProperty("url", "http://" + host + APK_DIR + data.app.apk);
			j.addProperty("version", data.app.version);
			return j.toString();
		}
	}

	synchronized String aboutPage() {
		return "<html><head><meta charset=\"utf-8\"><title>关于旧淘</title></head><body>"
				+ "<h1>旧淘</h1><p>版本 " + esc(data.app.version) + "</p>"
				+ "<p>旧淘是一个二手交易与竞拍平台：浏览最新和附近的商品，发布闲置，出价竞拍，联系卖家。</p>"
				+ "</body></html>";
	}

	/** status 1 a listing, 2 a merchant; null when shop_id names neither. */
	synchronized String sharePage(String status, String id) {
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>");
		List<String> images;
		if ("2".equals(status) && merchant(id) != null) {
			Merchant m = merchant(id);
			b.append(esc(m.name)).append("</title></head><body><h1>").append(esc(m.name)).append("</h1><p>")
					.append(esc(m.depict)).append("</p><p>").append(esc(m.address)).append("</p>");
			images = m.images;
		} else if (!"2".equals(status) && listing(id) != null) {
			Listing l = listing(id);
			BigDecimal price = price(l);
			b.append(esc(l.title)).append("</title></head><body><h1>").append(esc(l.title)).append("</h1>");
			if (price != null) b.append("<p>￥").append(plain(price)).append("</p>");
			b.append("<p>").append(esc(l.content)).append("</p>");
			images = l.images;
		} else {
			return null;
		}
		for (String img : images) b.append("<img src=\"").append(esc(img)).append("\"/>");
		return b.append("</body></html>").toString();
	}

	/** The bytes of an uploaded or seeded image, or of the current apk; null when none. */
	synchronized byte[] file(String path) throws IOException {
		if (path.equals(APK_DIR + data.app.apk)) return apk(data.app.version);
		if (uploads.containsKey(path)) return uploads.get(path);
		String colour = data.images.get(path);
		return colour == null ? null : png(32, 32, Integer.parseInt(colour, 16));
	}

	// ---- JSON shapes ----

	/** A listing in the shape of ReleaseInfo (and FindInfo, whose current price is _prc). */
	private JsonObject listingJson(Listing l, String viewer, double[] from) {
		User o = user(l.owner);
		String id = String.valueOf(l.id);
		JsonObject j = new JsonObject();
		j.addProperty("id", id);
		put(j, "title", l.title);
		put(j, "content", l.content);
		put(j, "shop_type", l.shop_type);
		put(j, "pay_type", l.pay_type);
		put(j, "use_status", l.use_status);
		put(j, "real_price", l.real_price);
		put(j, "pay_price", l.pay_price);
		j.addProperty("image_url", imageJson(l.images));
		j.addProperty("small_image", imageJson(l.smalls.isEmpty() ? l.images : l.smalls));
		j.addProperty("username", l.owner);
		if (o != null) {
			put(j, "from_where", o.type);
			put(j, "nickname", o.nickname);
			put(j, "img_url", avatar(o));
		}
		j.addProperty("add_time", time(l.added));
		put(j, "address", l.location);
		put(j, "location", l.location);
		put(j, "at_city", l.location);
		if (l.lat != null && l.lon != null) {
			j.addProperty("lat", String.valueOf(l.lat));
			j.addProperty("lon", String.valueOf(l.lon));
			if (from != null) j.addProperty("distance", distance(km(from, l.lat, l.lon)));
		}
		j.addProperty("browse", String.valueOf(l.browse));
		j.addProperty("point_like", String.valueOf(collectCount("1", id)));
		j.addProperty("comment_total", String.valueOf(comments("1", id).size()));
		j.addProperty("collect_id", collectOf(viewer, "1", id) != null ? "1" : "0");
		put(j, "qq", l.qq);
		put(j, "phone", l.phone);
		put(j, "weixin", l.weixin);
		j.addProperty("status", l.sold ? "2" : "4".equals(l.pay_type) && ended(l) ? "3" : "1");
		j.addProperty("period_time", time(end(l)));
		j.addProperty("failTime", time(end(l)));
		if (l.sold) j.addProperty("selled_time", time(l.soldAt));
		if ("4".equals(l.pay_type)) {
			put(j, "starting_price", l.starting_price);
			put(j, "current_price", l.current_price);
			put(j, "current_price_prc", l.current_price);
			put(j, "markups", l.markups);
			j.addProperty("count_num", String.valueOf(bidders(l)));
			j.addProperty("bids_num", String.valueOf(l.bids.size()));
			if (!l.bids.isEmpty()) {
				Bid lead = l.bids.get(l.bids.size() - 1);
				User leader = user(lead.uid);
				if (leader != null) put(j, "biddingname", leader.nickname);
				j.addProperty("biddinguid", lead.uid);
			}
			j.addProperty("pai_now_time", time(now()));
			j.addProperty("pai_end_time", time(end(l)));
			j.addProperty("auction_due_time", ended(l) ? "1" : "0");
		}
		return j;
	}

	/** A merchant in the shape of FindInfo (choose "2"). */
	private JsonObject merchantJson(Merchant m, String viewer, double[] from) {
		JsonObject j = new JsonObject();
		j.addProperty("id", m.id);
		j.addProperty("choose", "2");
		put(j, "name", m.name);
		put(j, "ven_name", m.name);
		put(j, "depict", m.depict);
		put(j, "phone", m.phone);
		put(j, "address", m.address);
		put(j, "ven_img_url", m.logo);
		j.addProperty("image_url", imageJson(m.images));
		j.addProperty("add_time", time(m.added));
		j.addProperty("click_on_num", String.valueOf(m.clicks));
		if (m.lat != null && m.lon != null) {
			j.addProperty("lat", String.valueOf(m.lat));
			j.addProperty("lon", String.valueOf(m.lon));
			if (from != null) j.addProperty("distance", distance(km(from, m.lat, m.lon)));
		}
		j.addProperty("comment_total", String.valueOf(comments("2", m.id).size()));
		j.addProperty("collect_total", String.valueOf(collectCount("2", m.id)));
		j.addProperty("collect_id", collectOf(viewer, "2", m.id) != null ? "1" : "0");
		return j;
	}

	/**
	 * A comment in the shape of DetailCommentInfo: its fields id (the comment's id, read as
	 * c_id), com_id (read as id, sorted on), username (read as uid) and com_time (add_time).
	 */
	private JsonObject commentJson(Comment c) {
		User u = user(c.uid);
		JsonObject j = new JsonObject();
		j.addProperty("id", String.valueOf(c.id));
		j.addProperty("com_id", String.valueOf(c.id));
		j.addProperty("username", c.uid);
		j.addProperty("uid", c.uid);
		put(j, "content", c.content);
		j.addProperty("com_time", time(c.at));
		j.addProperty("add_time", time(c.at));
		if (u != null) {
			put(j, "nickname", u.nickname);
			put(j, "img_url", avatar(u));
		}
		return j;
	}

	private JsonArray comments(String status, String target) {
		JsonArray out = new JsonArray();
		for (int i = data.comments.size() - 1; i >= 0; i--) {
			Comment c = data.comments.get(i);
			if (c.status.equals(status) && c.target.equals(target)) out.add(commentJson(c));
		}
		return out;
	}

	/**
	 * A letter in the shape of MessageInfo, whose fields are from_username (read as uid),
	 * from_user_nickname / from_user_head_img_url (user_nickname, user_head_img_url) and to_type.
	 */
	private JsonObject letterJson(Letter t) {
		JsonObject j = new JsonObject();
		j.addProperty("id", String.valueOf(t.id));
		j.addProperty("pid", String.valueOf(t.id));
		j.addProperty("pay_id", t.pay_id);
		j.addProperty("content", t.content);
		j.addProperty("add_time", time(t.at));
		j.addProperty("is_read", t.read ? "2" : "1");
		Listing l = listing(t.pay_id);
		if (l != null) {
			List<String> imgs = l.smalls.isEmpty() ? l.images : l.smalls;
			if (!imgs.isEmpty()) j.addProperty("payImgUrl", imgs.get(0));
		}
		people(j, user(t.from), user(t.to));
		return j;
	}

	private void people(JsonObject j, User from, User to) {
		if (from != null) {
			j.addProperty("from_username", from.uid);
			j.addProperty("uid", from.uid);
			put(j, "from_type", from.type);
			put(j, "from_user_nickname", from.nickname);
			put(j, "user_nickname", from.nickname);
			j.addProperty("from_user_head_img_url", avatar(from));
			j.addProperty("user_head_img_url", avatar(from));
		}
		if (to != null) {
			j.addProperty("to_username", to.uid);
			put(j, "to_type", to.type);
			put(j, "to_user_nickname", to.nickname);
			j.addProperty("to_user_head_img_url", avatar(to));
		}
	}

	private String list(List<Listing> ls, String viewer, double[] from) {
		JsonArray out = new JsonArray();
		for (Listing l : ls) out.add(listingJson(l, viewer, from));
		return out.toString();
	}

	private static String imageJson(List<String> paths) {
		JsonArray a = new JsonArray();
		for (String s : paths) {
			JsonObject o = new JsonObject();
			o.addProperty("imgurl", s);
			a.add(o);
		}
		return a.toString();
	}

	/** Image paths from the JSON list the app posts ([{"imgurl":...}] or plain strings). */
	private static List<String> paths(String json) {
		List<String> out = new ArrayList<String>();
		if (json.isEmpty()) return out;
		try {
			for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
				if (e.isJsonPrimitive()) {
					out.add(e.getAsString());
				} else if (e.isJsonObject()) {
					for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
						if (f.getValue().isJsonPrimitive()) {
							out.add(f.getValue().getAsString());
							break;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			out.clear();
		}
		return out;
	}

	// ---- rules ----

	private static long periodMillis(Listing l) {
		int days = l.period == 3 ? 30 : l.period == 2 ? 15 : 7;
		return days * 86400000L;
	}

	private static long end(Listing l) {
		return l.added + periodMillis(l);
	}

	private static boolean ended(Listing l) {
		return now() > end(l);
	}

	/** selling, sold (or an auction ended with a bid) or expired (ended unsold). */
	private static String kind(Listing l) {
		if (l.sold) return "sold";
		if (!ended(l)) return "selling";
		return "4".equals(l.pay_type) && !l.bids.isEmpty() ? "sold" : "expired";
	}

	private List<Listing> visible() {
		List<Listing> out = new ArrayList<Listing>();
		for (Listing l : data.listings) {
			if (!kind(l).equals("expired")) out.add(l);
		}
		return out;
	}

	private static List<Listing> newestFirst(List<Listing> in) {
		List<Listing> out = new ArrayList<Listing>(in);
		Collections.sort(out, new Comparator<Listing>() {
			public int compare(Listing a, Listing b) {
				return b.id - a.id;
			}
		});
		return out;
	}

	/** status 1 newest, 2 price up, 3 price down, 4 nearest (newest without a position). */
	private static List<Listing> sorted(List<Listing> in, String status, final double[] from) {
		List<Listing> out = newestFirst(in);
		if (status.equals("2") || status.equals("3")) {
			final int sign = status.equals("2") ? 1 : -1;
			Collections.sort(out, new Comparator<Listing>() {
				public int compare(Listing a, Listing b) {
					BigDecimal pa = price(a), pb = price(b);
					return sign * (pa == null ? BigDecimal.ZERO : pa).compareTo(pb == null ? BigDecimal.ZERO : pb);
				}
			});
		} else if (status.equals("4") && from != null) {
			Collections.sort(out, new Comparator<Listing>() {
				public int compare(Listing a, Listing b) {
					double da = a.lat == null ? Double.MAX_VALUE : km(from, a.lat, a.lon);
					double db = b.lat == null ? Double.MAX_VALUE : km(from, b.lat, b.lon);
					return Double.compare(da, db);
				}
			});
		}
		return out;
	}

	private static BigDecimal price(Listing l) {
		return number("4".equals(l.pay_type) ? l.current_price : l.real_price);
	}

	/** PriceFilterActivity's labels: "不限"/"0", "300元以下", "100以上", "100一500". */
	private static BigDecimal[] priceRange(String label) {
		BigDecimal[] r = new BigDecimal[2];
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+(\\.\\d+)?").matcher(label);
		List<BigDecimal> ns = new ArrayList<BigDecimal>();
		while (m.find()) ns.add(new BigDecimal(m.group()));
		if (label.equals("0") || ns.isEmpty()) return r;
		if (ns.size() >= 2) {
			r[0] = ns.get(0);
			r[1] = ns.get(1);
		} else if (label.contains("以上")) {
			r[0] = ns.get(0);
		} else {
			r[1] = ns.get(0);
		}
		return r;
	}

	private boolean inCategory(Listing l, String catId) {
		if (catId.equals(l.shop_type)) return true;
		Category c = category(catId);
		if (c == null || c.info == null) return false;
		for (Category child : c.info) {
			if (child.id.equals(l.shop_type)) return true;
		}
		return false;
	}

	private int bidders(Listing l) {
		List<String> who = new ArrayList<String>();
		for (Bid b : l.bids) {
			if (!who.contains(b.uid)) who.add(b.uid);
		}
		return who.size();
	}

	private int collectCount(String status, String target) {
		int n = 0;
		for (Collect c : data.collects) {
			if (c.status.equals(status) && c.target.equals(target)) n++;
		}
		return n;
	}

	// ---- look-ups ----

	private User user(String uid) {
		if (uid == null || uid.isEmpty()) return null;
		for (User u : data.users) {
			if (uid.equals(u.uid)) return u;
		}
		return null;
	}

	private Listing listing(String id) {
		for (Listing l : data.listings) {
			if (String.valueOf(l.id).equals(id)) return l;
		}
		return null;
	}

	private Merchant merchant(String id) {
		for (Merchant m : data.merchants) {
			if (m.id.equals(id)) return m;
		}
		return null;
	}

	private Comment comment(String id) {
		for (Comment c : data.comments) {
			if (String.valueOf(c.id).equals(id)) return c;
		}
		return null;
	}

	private Collect collectOf(String uid, String status, String target) {
		for (Collect c : data.collects) {
			if (c.uid.equals(uid) && c.status.equals(status) && c.target.equals(target)) return c;
		}
		return null;
	}

	private Category category(String id) {
		for (Category c : data.categories) {
			if (c.id.equals(id)) return c;
			if (c.info != null) {
				for (Category child : c.info) {
					if (child.id.equals(id)) return child;
				}
			}
		}
		return null;
	}

	// ---- small helpers ----

	private static long now() {
		return System.currentTimeMillis();
	}

	private String time(long ms) {
		return format.format(new Date(ms));
	}

	private static String v(Map<String, String> p, String key) {
		String s = p.get(key);
		return s == null ? "" : s.trim();
	}

	private static String res(String res, String msg) {
		JsonObject j = new JsonObject();
		j.addProperty("res", res);
		j.addProperty("msg", msg);
		return j.toString();
	}

	private static void put(JsonObject j, String key, String value) {
		if (value != null) j.addProperty(key, value);
	}

	private static String avatar(User u) {
		return u.headimgurl == null || u.headimgurl.isEmpty() ? DEFAULT_AVATAR : u.headimgurl;
	}

	/** A code "1".."n" given as itself or as the label at that place. */
	private static String code(String value, String[] labels) {
		for (int i = 0; i < labels.length; i++) {
			String c = String.valueOf(i + 1);
			if (value.equals(c) || (!value.isEmpty() && value.contains(labels[i]))) return c;
		}
		return null;
	}

	private static boolean contains(String text, String word) {
		return text != null && text.contains(word);
	}

	private static String emptyToNull(String s) {
		return s.isEmpty() ? null : s;
	}

	private static BigDecimal number(String s) {
		try {
			return s == null || s.trim().isEmpty() ? null : new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String plain(BigDecimal d) {
		return d.stripTrailingZeros().toPlainString();
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static double toDouble(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static double[] from(Map<String, String> p) {
		try {
			return new double[] { Double.parseDouble(v(p, "lat")), Double.parseDouble(v(p, "lon")) };
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static double km(double[] from, double lat, double lon) {
		double r = 6371.0, dLat = Math.toRadians(lat - from[0]), dLon = Math.toRadians(lon - from[1]);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(from[0]))
				* Math.cos(Math.toRadians(lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * r * Math.asin(Math.sqrt(a));
	}

	private static String distance(double km) {
		return km < 1 ? Math.round(km * 1000) + "m" : String.format(java.util.Locale.US, "%.1fkm", km);
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** A solid-colour RGB PNG. */
	static byte[] png(int w, int h, int rgb) throws IOException {
		byte[] raw = new byte[h * (1 + 3 * w)];
		for (int y = 0, i = 0; y < h; y++) {
			raw[i++] = 0;
			for (int x = 0; x < w; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
		deflater.end();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		byte[] ihdr = new byte[13];
		int[] wh = { w, h };
		for (int k = 0; k < 2; k++) {
			for (int b = 0; b < 4; b++) ihdr[k * 4 + b] = (byte) (wh[k] >> (24 - 8 * b));
		}
		ihdr[8] = 8;
		ihdr[9] = 2;
		chunk(out, "IHDR", ihdr);
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
		byte[] t = type.getBytes(UTF8);
		for (int b = 0; b < 4; b++) out.write(body.length >> (24 - 8 * b));
		out.write(t, 0, 4);
		out.write(body, 0, body.length);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		long c = crc.getValue();
		for (int b = 0; b < 4; b++) out.write((int) (c >> (24 - 8 * b)));
	}

	/** The apk of the current version: a zip that names the version. */
	static byte[] apk(String version) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("assets/version.txt"));
		zip.write(("jiutao " + version + "\n").getBytes(UTF8));
		zip.closeEntry();
		zip.close();
		return out.toByteArray();
	}
}
