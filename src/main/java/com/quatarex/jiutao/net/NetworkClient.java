/*
 * Sends POST requests in two forms: postForm encodes name-value pairs as a URL-encoded body, and
 * uploadFile writes a multipart body ending with one file part. Both get a configured connection
 * from open, write their body, then read the result through readReply. Each call opens its own
 * connection and disconnects it in finally, so calls share no state. An IOException is printed and
 * turned into null, the same value a non-2xx status gives, so callers cannot tell a network
 * failure from a server error.
 */
package com.quatarex.jiutao.net;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Talks to the server over HttpURLConnection, so the system's http proxy setting applies. Both
 * calls block, so they run on a background thread, and both return the reply body as UTF-8 text,
 * or null when the request fails or the server answers with an error status.
 */
public class NetworkClient {

	private static final String CHARSET = "UTF-8";
	/**
	 * Milliseconds: 15 s to connect, 30 s of waiting between reads of the reply.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	/**
	 * ~以表单方式POST参数
	 */
	public String postForm(String url, List<? extends NameValuePair> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			if (params != null) {
				for (NameValuePair pair : params) {
					// The separator goes before every pair but the first, giving a=1&b=2.
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(URLEncoder.encode(pair.getName(), CHARSET)).append('=');
					// A null value still sends the name with nothing after the equals sign, e.g.
					// key=.
					if (pair.getValue() != null) {
						body.append(URLEncoder.encode(pair.getValue(), CHARSET));
					}
				}
			}
			// Encoded to bytes first so the exact length is known before fixed-length streaming is
			// set.
			byte[] data = body.toString().getBytes(CHARSET);
			conn = open(url);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			// Sets Content-Length and streams without buffering; the bytes written must match this
			// count exactly or the request fails.
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			return readReply(conn);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * ~以multipart/form-data上传文件，文件的字段名为file，fields为其余的表单字段
	 */
	public String uploadFile(String url, String filePath, Map<String, String> fields) {
		// Adding the current time makes it unlikely that the boundary text appears inside the file
		// bytes.
		String boundary = "----jiutao" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			File file = new File(filePath);
			conn = open(url);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			// Chunked mode sends the body in 8 KB pieces, so a large file is never held in memory
			// and no total length is needed in advance.
			conn.setChunkedStreamingMode(8192);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (fields != null) {
				for (Map.Entry<String, String> field : fields.entrySet()) {
					// Each field is its own part: boundary line, header, blank line, value and
					// line end; a null value is sent as an empty string.
					out.write(("--" + boundary + "\r\n"
							+ "Content-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n"
							+ (field.getValue() == null ? "" : field.getValue()) + "\r\n").getBytes(CHARSET));
				}
			}
			// The file part is always last, under the field name file and carrying the file's own
			// name.
			out.write(("--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
					+ "Content-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
			in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// The CRLF ends the file data, and the trailing two dashes mark the end of the whole
			// multipart body.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes(CHARSET));
			out.close();
			return readReply(conn);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// The file stream is closed here rather than after the copy loop, so it is also closed
			// when a write fails.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		// Method and output must be set before the connection opens, which happens at
		// getOutputStream.
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		return conn;
	}

	private static String readReply(HttpURLConnection conn) throws IOException {
		int code = conn.getResponseCode();
		// Any status outside 200 to 299, such as 404 or 500, gives null without the error body
		// being read.
		if (code < 200 || code >= 300) {
			return null;
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			// All bytes are collected before decoding, so a multi-byte UTF-8 character split
			// across two reads stays whole.
			return new String(bytes.toByteArray(), CHARSET);
		} finally {
			in.close();
		}
	}
}
