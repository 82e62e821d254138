/*
 * Builds a multipart/form-data POST by hand over HttpURLConnection. Text fields are written first,
 * then the file parts, then the closing boundary. Both public entry points feed one private
 * routine; batchUplod gives every path the same field name. The URL goes through
 * HttpConnectUtil.serverUrl. Cookies are applied before sending and kept only after a 200 reply.
 */
package com.yu.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 表单上传（multipart/form-data），阻塞调用，请在子线程中使用。返回服务端应答，失败时返回空串。
 */
public class UploadUtil {

	private static final String LINE_END = "\r\n";

	/**
	 * 上传参数与多个文件，文件都用同一个字段名 fileKey。
	 */
	public static String batchUplod(String url, String[] keys, String[] values, String fileKey, List<String> paths) {
		// Adds one field name per path so that both lists line up by index in upload.
		// Integer.MAX_VALUE means no limit on the number of files.
		List<String> fileKeys = new ArrayList<String>();
		for (int i = 0; paths != null && i < paths.size(); i++) {
			fileKeys.add(fileKey);
		}
		return upload(url, keys, values, fileKeys, paths, Integer.MAX_VALUE);
	}

	/**
	 * 上传参数与文件，fileKeys 与 paths 按下标对应，最多上传 n 个文件。
	 */
	public static String batchUplodMulti(String url, String[] keys, String[] values, List<String> fileKeys,
			List<String> paths, int n) {
		return upload(url, keys, values, fileKeys, paths, n);
	}

	private static String upload(String url, String[] keys, String[] values, List<String> fileKeys,
			List<String> paths, int n) {
		// A random UUID marks where each part begins.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(HttpConnectUtil.serverUrl(url)).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			HttpConnectUtil.applyCookie(conn);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			for (int i = 0; keys != null && i < keys.length; i++) {
				// Missing or null values become empty strings, so keys alone decide how many text
				// fields are sent. For example, keys {a, b} with values {x} send a=x and b="".
				String value = values != null && i < values.length && values[i] != null ? values[i] : "";
				out.write(("--" + boundary + LINE_END
						+ "Content-Disposition: form-data; name=\"" + keys[i] + "\"" + LINE_END
						+ "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
						+ value + LINE_END).getBytes("UTF-8"));
			}
			int count = 0;
			// Stops at the shorter of paths and fileKeys, or after n real files. Paths skipped
			// because they are not local files do not count toward n.
			for (int i = 0; paths != null && fileKeys != null && i < paths.size() && i < fileKeys.size() && count < n; i++) {
				String path = paths.get(i);
				File file = path == null ? null : new File(path);
				if (file == null || !file.isFile()) {
					continue; // 不是本地文件（如已上传的服务器路径），不上传
				}
				count++;
				out.write(("--" + boundary + LINE_END
						+ "Content-Disposition: form-data; name=\"" + fileKeys.get(i) + "\"; filename=\"" + file.getName() + "\"" + LINE_END
						+ "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
				// Copies the file in 4096-byte chunks, so large files are never held whole in
				// memory.
				InputStream in = new FileInputStream(file);
				byte[] b = new byte[4096];
				int len;
				while ((len = in.read(b)) != -1) {
					out.write(b, 0, len);
				}
				in.close();
				out.write(LINE_END.getBytes("UTF-8"));
			}
			// The boundary followed by "--" marks the end of the body; without it the server
			// cannot tell where the last part stops.
			out.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
			out.flush();
			out.close();
			// getResponseCode waits for the server's reply. Any code other than 200 is logged and
			// gives an empty string, and the cookie is not kept.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				LogUtil.e("UploadUtil", "HTTP " + code + " " + url);
				return "";
			}
			HttpConnectUtil.keepCookie(conn);
			return HttpConnectUtil.readBody(conn.getInputStream());
		} catch (Exception e) {
			LogUtil.e("UploadUtil", url + " " + e);
			return "";
		} finally {
			// The connection is released on every path, including early returns.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
