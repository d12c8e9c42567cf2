package com.quatarex.jiutao.backend;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatarex.jiutao.TestSupport;
import com.quatarex.jiutao.net.NetworkClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's NetworkClient reaching the stand-in the way the app does: placeholder hosts through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class BackendStubTest {
	private static final String ACTION = "http://api.example/App/Index/HandleAction";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
	}

	@Test
	public void keepsWhatAFormAndAnUploadSend() throws Exception {
		assertEquals("1", res("action", "AppLogin", "method", "index", "uid", "u1", "type", "1", "nickname", "Tester"));
		File png = dir.newFile("a.png");
		FileOutputStream out = new FileOutputStream(png);
		out.write(Market.png(4, 4, 0x336699));
		out.close();
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("action", "AppIssue");
		fields.put("method", "UploadImg");
		JsonObject up = JsonParser.parseString(new NetworkClient().uploadFile(
				"http://shop.example/App/Index/HandleAction", png.getPath(), fields)).getAsJsonObject();
		assertEquals("1", up.get("res").getAsString());

		String images = "[{\"imgurl\":\"" + up.get("url").getAsString() + "\"}]";
		assertEquals("1", res("action", "AppIssue", "method", "ShopEdit", "uid", "u1", "type", "1",
				"title", "旧吉他", "shop_type", "12", "pay_type", "出售", "real_price", "99",
				"img_url", images, "lat", "22.54", "lon", "113.91"));
		JsonObject newest = call("action", "AppIssue", "method", "NewShop", "id", "0", "state", "0")
				.getAsJsonArray().get(0).getAsJsonObject();
		assertEquals("旧吉他", newest.get("title").getAsString());
		assertEquals("Tester", newest.get("nickname").getAsString());
		assertEquals(images, newest.get("image_url").getAsString());
	}

	@Test
	public void refusesFromTheData() throws Exception {
		call("action", "AppLogin", "method", "index", "uid", "a", "type", "1");
		call("action", "AppLogin", "method", "index", "uid", "b", "type", "2");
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

	private static JsonElement call(String... kv) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		for (int i = 0; i < kv.length; i += 2) {
			params.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		}
		return JsonParser.parseString(new NetworkClient().postForm(ACTION, params));
	}

	private static String res(String... kv) {
		return call(kv).getAsJsonObject().get("res").getAsString();
	}
}
