/*
 * Sends form-encoded POST requests on a new thread per call and reports the outcome to a listener
 * from that same thread, so callers must switch threads before touching views. The target host
 * comes from serverUrl, which replaces the scheme, host and port of the given URL with the system
 * property value. The session cookie lives in the static SESSID; applyCookie attaches it to every
 * request, and keepCookie replaces it from any Set-Cookie header on a 200 response.
 */
package com.yu.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 网络请求：表单方式 POST，在工作线程中执行，结果在工作线程中回调。
 */
public class HttpConnectUtil {

	/** 服务端会话 Cookie，登录后由服务端返回，注销时清空 */
	public static String SESSID = "";

	/** 服务地址设置（系统属性），替换代码中写死的 scheme://host:port */
	private static final String SERVER_PROPERTY = "logistics.server";

	private static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

	public interface HttpCallbackListener {
		void onSuccess(String result);

		void onError(Exception e);

		void notNet();
	}

	/**
	 * 把 http(s)://host:port 部分换成系统属性 logistics.server 指向的地址（每次调用时读取）。
	 */
	public static String serverUrl(String url) {
		// Values without an http or https scheme, including null, are returned unchanged.
		if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
			return url;
		}
		String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
		// Trailing slashes are trimmed so that joining with the path gives a single slash.
		while (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		int path = url.indexOf('/', url.indexOf("://") + 3);
		return server + (path < 0 ? "" : url.substring(path));
	}

	public static void sendPost(String url, HttpCallbackListener listener) {
		sendPost(url, new String[0], new String[0], listener);
	}

	public static void sendPost(final String url, final String[] keys, final String[] values,
			final HttpCallbackListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Without a network only notNet is called, and no request is made.
				if (!NetWorkUtils.isOpenNetwork()) {
					listener.notNet();
					return;
				}
				String result;
				try {
					result = post(url, keys, values);
				} catch (Exception e) {
					LogUtil.e("HttpConnectUtil", url + " " + e);
					listener.onError(e);
					return;
				}
				listener.onSuccess(result);
			}
		}).start();
	}

	private static String post(String url, String[] keys, String[] values) throws IOException {
		StringBuilder body = new StringBuilder();
		// Keys and values pair by index and are URL-encoded in UTF-8; keys {"a","b"} with values
		// {"1"} give a=1&b=, because a missing or null value becomes empty.
		for (int i = 0; keys != null && i < keys.length; i++) {
			if (body.length() > 0) {
				body.append('&');
			}
			String value = values != null && i < values.length && values[i] != null ? values[i] : "";
			body.append(URLEncoder.encode(keys[i], "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			applyCookie(conn);
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// Any status other than 200 is thrown as an IOException, so sendPost reports it
			// through onError and the cookie is not updated.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " " + url);
			}
			keepCookie(conn);
			return readBody(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	/** 请求带上会话 Cookie */
	static void applyCookie(HttpURLConnection conn) {
		if (SESSID != null && SESSID.length() > 0) {
			conn.setRequestProperty("Cookie", SESSID);
		}
	}

	/** 保存服务端返回的会话 Cookie */
	static void keepCookie(HttpURLConnection conn) {
		String cookie = conn.getHeaderField("Set-Cookie");
		if (cookie != null && cookie.length() > 0) {
			int end = cookie.indexOf(';');
			// Keeps only the name=value part before the first semicolon, so "k=v; Path=/" becomes
			// "k=v".
			SESSID = end < 0 ? cookie : cookie.substring(0, end);
		}
	}

	static String readBody(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			return buf.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
