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
