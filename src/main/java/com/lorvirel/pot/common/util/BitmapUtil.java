/*
 * Every public show method goes through show, passing size, round and background flags. show first
 * records the URL as the one the view now waits for, then tries the caller's soft-reference map.
 * On a miss it runs load on one of three worker threads, rounds the result there if asked, and
 * posts it to the main thread. There it is applied and cached only if the view still waits for
 * that URL. load reads a file in dir named by the URL's MD5 and downloads it first when it is
 * absent.
 */
package com.lorvirel.pot.common.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.main.MainApplication;

/**
 * Shows web images on views: from the caller's memory map (keyed by URL), else from a file in the
 * given folder named after the URL, else downloaded off the UI thread into that file. Null or
 * empty URLs are ignored.
 */
public class BitmapUtil {

	private static final String TAG = "BitmapUtil";
	private static final String BASE64_HEAD = "data:image/jpeg;base64,";

	/**
	 * Three downloads or decodes run at once, and further ones wait in the queue.
	 */
	private static final ExecutorService pool = Executors.newFixedThreadPool(3);
	private static final Handler handler = new Handler(Looper.getMainLooper());
	/** The URL each view waits for, so a recycled view shows only its latest image. */
	private static final Map<View, String> pending = new WeakHashMap<View, String>();

	public void showWebImageBg(View view, String url, String dir, Map<String, SoftReference<Bitmap>> map) {
		show(view, url, dir, map, 0, 0, false, true);
	}

	public void showWebImageBgForCompress(View view, String url, String dir, Map<String, SoftReference<Bitmap>> map, int w, int h) {
		show(view, url, dir, map, w, h, false, true);
	}

	public void showWebImageSrc(ImageView view, String url, String dir, Map<String, SoftReference<Bitmap>> map) {
		show(view, url, dir, map, 0, 0, false, false);
	}

	public void showWebImageSrcForCompress(ImageView view, String url, String dir, Map<String, SoftReference<Bitmap>> map, int w, int h) {
		show(view, url, dir, map, w, h, false, false);
	}

	public void showWebRoundImageSrc(ImageView view, String url, String dir, Map<String, SoftReference<Bitmap>> map) {
		show(view, url, dir, map, 0, 0, true, false);
	}

	public void showWebRoundImageSrcForCompress(ImageView view, String url, String dir, Map<String, SoftReference<Bitmap>> map, int w, int h) {
		show(view, url, dir, map, w, h, true, false);
	}

	private void show(final View view, final String url, final String dir, final Map<String, SoftReference<Bitmap>> map,
			final int w, final int h, final boolean round, final boolean background) {
		if (view == null || url == null || url.length() == 0) {
			return;
		}
		final String key = url;
		synchronized (pending) {
			// This is written before the cache check, so an older load still running for this view
			// is dropped when it finishes, even if this call is served from memory.
			pending.put(view, key);
		}
		SoftReference<Bitmap> ref = map == null ? null : map.get(key);
		// Entries are soft references, so one cleared by the collector counts as a miss.
		if (ref != null && ref.get() != null) {
			setBitmap(view, ref.get(), background);
			return;
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bmp = load(url, dir, w, h);
				if (bmp != null && round) {
					bmp = toRound(bmp);
				}
				final Bitmap result = bmp;
				handler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (pending) {
							// The view was given another URL in the meantime, so this result is
							// dropped and not cached either.
							if (!key.equals(pending.get(view))) {
								return;
							}
							pending.remove(view);
						}
						if (result != null) {
							if (map != null) {
								map.put(key, new SoftReference<Bitmap>(result));
							}
							setBitmap(view, result, background);
						}
					}
				});
			}
		});
	}

	private static void setBitmap(View view, Bitmap bmp, boolean background) {
		if (background) {
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bmp));
		} else {
			((ImageView) view).setImageBitmap(bmp);
		}
	}

	private static Bitmap load(String url, String dir, int w, int h) {
		File file = new File(dir, fileName(url));
		if (!file.exists()) {
			// Each thread downloads into its own temp file and renames it only once the copy is
			// complete, so the final name never holds a partial image.
			File tmp = new File(dir, fileName(url) + "." + Thread.currentThread().getId() + ".tmp");
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(StringUtil.getAddHeadUrl(url)).openConnection();
				conn.setConnectTimeout(12000);
				conn.setReadTimeout(30000);
				InputStream in = conn.getInputStream();
				FileOutputStream out = new FileOutputStream(tmp);
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				out.close();
				in.close();
				conn.disconnect();
				tmp.renameTo(file);
			} catch (Exception e) {
				// On any failure the temp file is removed and null is returned, and the view keeps
				// what it showed.
				tmp.delete();
				CommonLog.logErrorByClass(TAG, "download " + url, e);
				return null;
			}
		}
		// Both sizes must be positive for a scaled-down decode; otherwise the image is decoded at
		// full size.
		return w > 0 && h > 0 ? file2BitmapForComPress(file.getPath(), w, h) : BitmapFactory.decodeFile(file.getPath());
	}

	private static String fileName(String url) {
		try {
			// The 16 digest bytes become a 32-character lowercase hex name, the same on every call
			// with that URL.
			byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : md5) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Fallback name used if MD5 or UTF-8 is unavailable.
			return String.valueOf(url.hashCode());
		}
	}

	private static Bitmap toRound(Bitmap src) {
		// A square of the shorter side, with the image centred so its overflow is cut evenly:
		// 300×200 gives 200×200 with the image drawn from x −50.
		int size = Math.min(src.getWidth(), src.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the image's pixels only where the circle was drawn, which leaves the
		// corners transparent.
		paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, (size - src.getWidth()) / 2f, (size - src.getHeight()) / 2f, paint);
		return out;
	}

	/** The cached file of url in dir, or null when it isn't there. */
	public static Bitmap urlName2Bitmap(String url, String dir) {
		if (url == null) {
			return null;
		}
		File file = new File(dir, fileName(url));
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	public static BitmapDrawable resId2BitmapDrawable(int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bmp = BitmapFactory.decodeResource(MainApplication.context.getResources(), resId, opt);
		return new BitmapDrawable(MainApplication.context.getResources(), bmp);
	}

	/** The image at path decoded at a size near w×h; null when it can't be read. */
	public static Bitmap file2BitmapForComPress(String path, int w, int h) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		// This first pass reads only the size. The size is not positive when the file can't be
		// read, and that returns null.
		BitmapFactory.decodeFile(path, opt);
		if (opt.outWidth <= 0 || opt.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// The sample doubles while halving again still meets both targets: 4000×3000 for 800×600
		// gives 4, which decodes to about 1000×750.
		while (opt.outWidth / (sample * 2) >= w && opt.outHeight / (sample * 2) >= h) {
			sample *= 2;
		}
		opt.inJustDecodeBounds = false;
		opt.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opt);
	}

	public static String Bitmap2Base64StringWithSpecString(Bitmap bmp) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 80 on one line, prefixed with BASE64_HEAD.
		bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return BASE64_HEAD + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	public static void showViewByBase64BytesWithSpecString(View view, String base64) {
		if (view == null || base64 == null) {
			return;
		}
		// Accepts text with or without the prefix.
		String data = base64.startsWith(BASE64_HEAD) ? base64.substring(BASE64_HEAD.length()) : base64;
		byte[] bytes = Base64.decode(data, Base64.DEFAULT);
		Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bmp != null) {
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bmp));
		}
	}
}
