package com.quatarex.jiutao.backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in reached the way the app reaches it: placeholder hosts through the proxy setting. */
public class BackendStubTest {
	private static final String ACTION = "http://api.example/App/Index/HandleAction";
	private BackendStub stub;

	@Before
	public void setUp() throws IOException {
		stub = BackendStub.start(0);
		stub.useAsProxy();
	}

	@After
	public void tearDown() {
		stub.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("http.nonProxyHosts");
	}

	@Test
	public void keepsWhatAFormAndAnUploadSend() throws IOException {
		assertEquals("1", post(ACTION, "action", "AppLogin", "method", "index", "uid", "u1", "type", "1",
				"nickname", "Tester").get("res").getAsString());
		byte[] png = Market.png(4, 4, 0x336699);
		JsonObject up = upload("http://shop.example/App/Index/HandleAction", png, "action", "AppIssue",
				"method", "UploadImg");
		assertEquals("1", up.get("res").getAsString());
		assertArrayEquals(png, get("http://static.example" + up.get("url").getAsString()));

		String images = "[{\"imgurl\":\"" + up.get("url").getAsString() + "\"}]";
		assertEquals("1", post(ACTION, "action", "AppIssue", "method", "ShopEdit", "uid", "u1", "type", "1",
				"title", "旧吉他", "shop_type", "12", "pay_type", "出售", "real_price", "99",
				"img_url", images, "lat", "22.54", "lon", "113.91").get("res").getAsString());
		JsonObject newest = call("action", "AppIssue", "method", "NewShop", "id", "0", "state", "0")
				.getAsJsonArray().get(0).getAsJsonObject();
		assertEquals("旧吉他", newest.get("title").getAsString());
		assertEquals("Tester", newest.get("nickname").getAsString());
		assertEquals(images, newest.get("image_url").getAsString());
	}

	@Test
	public void refusesFromTheData() throws IOException {
		post(ACTION, "action", "AppLogin", "method", "index", "uid", "a", "type", "1");
		post(ACTION, "action", "AppLogin", "method", "index", "uid", "b", "type", "2");
		// auction 4 stands at 300 with markup 20; auction 6 has ended
		JsonObject low = call("action", "Auction", "method", "AuctionShow", "uid", "a", "cat_id", "4",
				"price", "250", "markups", "20").getAsJsonObject();
		assertEquals("0", low.get("res").getAsString());
		assertEquals("4", low.get("id").getAsString());
		JsonObject won = call("action", "Auction", "method", "AuctionShow", "uid", "a", "cat_id", "4",
				"price", "300", "markups", "20").getAsJsonObject();
		assertEquals("320", won.get("current_price_prc").getAsString());
		assertEquals(null, won.get("id"));
		assertEquals("0", res("action", "Auction", "method", "AuctionShow", "uid", "b", "cat_id", "6",
				"price", "900", "markups", "30"));

		String comment = call("action", "AppIssue", "method", "AddComment", "uid", "a", "content", "还在吗",
				"cat_id", "1", "status", "1").getAsJsonObject().get("id").getAsString();
		assertEquals("0", res("action", "AppIssue", "method", "CommentDel", "uid", "b", "id", comment, "p_id", "1"));
		assertEquals("1", res("action", "AppIssue", "method", "CommentDel", "uid", "a", "id", comment, "p_id", "1"));
		assertEquals("0", res("action", "AppIssue", "method", "AddComment", "uid", "a", "content", "",
				"cat_id", "1", "status", "1"));
		assertEquals("0", res("action", "UserCenter", "method", "payDel", "uid", "a", "pay_id", "1"));
		assertEquals("[]", call("action", "AppIssue", "method", "index", "c_id", "999").toString());
	}

	private JsonElement call(String... kv) throws IOException {
		return JsonParser.parseString(new String(request(ACTION, form(kv).getBytes("UTF-8"),
				"application/x-www-form-urlencoded"), "UTF-8"));
	}

	private String res(String... kv) throws IOException {
		return call(kv).getAsJsonObject().get("res").getAsString();
	}

	private JsonObject post(String url, String... kv) throws IOException {
		return JsonParser.parseString(new String(request(url, form(kv).getBytes("UTF-8"),
				"application/x-www-form-urlencoded"), "UTF-8")).getAsJsonObject();
	}

	private JsonObject upload(String url, byte[] file, String... kv) throws IOException {
		String b = "----stubtest";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i < kv.length; i += 2) {
			body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + kv[i] + "\"\r\n\r\n" + kv[i + 1]
					+ "\r\n").getBytes("UTF-8"));
		}
		body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\n"
				+ "Content-Type: image/png\r\n\r\n").getBytes("UTF-8"));
		body.write(file);
		body.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
		return JsonParser.parseString(new String(request(url, body.toByteArray(),
				"multipart/form-data; boundary=" + b), "UTF-8")).getAsJsonObject();
	}

	private static String form(String... kv) throws IOException {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			s.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		return s.toString();
	}

	private static byte[] request(String url, byte[] body, String type) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", type);
		OutputStream out = c.getOutputStream();
		out.write(body);
		out.close();
		return read(c.getInputStream());
	}

	private static byte[] get(String url) throws IOException {
		return read(new URL(url).openConnection().getInputStream());
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) out.write(buf, 0, n);
		in.close();
		return out.toByteArray();
	}
}
