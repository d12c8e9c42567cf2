package com.quatarex.jiutao.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetworkClientTest {
	private HttpServer server;
	private String url;
	private volatile String received;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// /echo answers with the request body; /fail answers 500.
		server.createContext("/echo", ex -> {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) bytes.write(buf, 0, n);
			received = ex.getRequestHeaders().getFirst("Content-Type") + "\n" + bytes.toString("UTF-8");
			byte[] reply = "{\"res\":\"1\",\"msg\":\"成功\"}".getBytes("UTF-8");
			ex.sendResponseHeaders(200, reply.length);
			OutputStream out = ex.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.createContext("/fail", ex -> {
			ex.sendResponseHeaders(500, -1);
			ex.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void postFormSendsUtf8FormAndReturnsBody() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "AppLogin"));
		params.add(new BasicNameValuePair("nickname", "小 王&"));
		String body = new NetworkClient().postForm(url + "/echo", params);
		assertEquals("{\"res\":\"1\",\"msg\":\"成功\"}", body);
		assertTrue(received.startsWith("application/x-www-form-urlencoded"));
		assertTrue(received.endsWith("\naction=AppLogin&nickname=%E5%B0%8F+%E7%8E%8B%26"));
	}

	@Test
	public void uploadFileSendsFileUnderFieldFile() throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write("JPEGDATA".getBytes("UTF-8"));
		out.close();
		String body = new NetworkClient().uploadFile(url + "/echo", file.getPath(),
				Collections.singletonMap("method", "UploadImg"));
		assertEquals("{\"res\":\"1\",\"msg\":\"成功\"}", body);
		assertTrue(received.startsWith("multipart/form-data; boundary="));
		assertTrue(received.contains("name=\"method\"\r\n\r\nUploadImg\r\n"));
		assertTrue(received.contains("name=\"file\"; filename=\"" + file.getName() + "\""));
		assertTrue(received.contains("\r\n\r\nJPEGDATA\r\n"));
	}

	@Test
	public void failuresGiveNull() {
		NetworkClient client = new NetworkClient();
		List<NameValuePair> none = new ArrayList<NameValuePair>();
		assertNull(client.postForm(url + "/fail", none));
		server.stop(0);
		assertNull(client.postForm(url + "/echo", none));
		assertNull(client.uploadFile(url + "/echo", "/no/such/file.jpg", null));
	}
}
