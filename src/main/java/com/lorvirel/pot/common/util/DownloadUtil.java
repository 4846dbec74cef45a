/*
 * Streams an HTTP GET body into a file on the caller's thread, sending the app's cookies and
 * reporting progress to an optional listener. Any status but 200 throws before the file is opened.
 */
package com.lorvirel.pot.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.lorvirel.pot.common.http.CookieUtil;

public class DownloadUtil {

	public interface DownloadListener {
		/** progress is a percentage when isPercent, else the KB received so far. */
		void downloading(File file, String url, int progress, boolean isPercent);

		void downloaded(File file, String url);
	}

	/**
	 * Downloads url into dest on the calling thread (append is unused: callers pass false).
	 * Throws on failure; downloaded is called only on success.
	 */
	public static void download(String url, File dest, boolean append, DownloadListener listener) throws Exception {
		long done = 0;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(12000);
		conn.setReadTimeout(30000);
		// Cookies must be set before getResponseCode, which sends the request.
		CookieUtil.setHttpURLConnectionCookie(conn);
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("download failed: " + code);
		}
		// getContentLength gives -1 when the server sends no length, which switches progress to
		// KB.
		long total = conn.getContentLength();
		InputStream in = conn.getInputStream();
		FileOutputStream out = new FileOutputStream(dest);
		try {
			byte[] buf = new byte[8192];
			int n;
			int last = -1;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				// With total 200000, the first 8192 bytes give 819200 / 200000 = 4 percent; with
				// no length they give 8192 / 1024 = 8 KB.
				int progress = total > 0 ? (int) (done * 100 / total) : (int) (done / 1024);
				// Reported only when the integer changes, so each percent or KB step gives at most
				// one call.
				if (progress != last && listener != null) {
					listener.downloading(dest, url, progress, total > 0);
					last = progress;
				}
			}
		} finally {
			// Runs whether the loop ends or throws; a partly written dest is not removed.
			out.close();
			in.close();
			conn.disconnect();
		}
		if (listener != null) {
			listener.downloaded(dest, url);
		}
	}
}
