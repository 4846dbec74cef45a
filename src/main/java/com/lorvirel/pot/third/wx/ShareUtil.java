/*
 * Builds a WeChat media message for a web page or a music link, aimed at a chat (session) or the
 * timeline, and sends it through the shared WXAPI. Every public share method funnels into send.
 * send downloads and shrinks the thumbnail on a new thread, then posts the actual request to the
 * main looper. Just before the request goes out it starts MainApplication's share timer, so a
 * missing answer becomes a failed share after a minute. The instance holds no state, and the
 * constructor ignores its context.
 */
package com.lorvirel.pot.third.wx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.main.MainApplication;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Shares a web page or a voice to a WeChat friend (session) or to the moments (timeline). The result comes
 * back as WxShareFinishEvent from WXEntryActivity.
 */
public class ShareUtil {

	/**
	 * Thumbnails are scaled to this many pixels on each side, whatever the source's aspect ratio.
	 */
	private static final int THUMB_SIZE = 150;
	// WeChat refuses thumbnails over 32 KB.
	private static final int THUMB_MAX_BYTES = 32 * 1024;

	public ShareUtil(Context context) {
	}

	/**
	 * Uses the shared API built on the application context, so any screen can call this.
	 */
	public static boolean IsWxExist(Context context) {
		return WXUtil.getWXAPI(context.getApplicationContext()).isWXAppInstalled();
	}

	public void sendShareToWxFriendsReq(Context context, String title, String link, String desc, String imgUrl) {
		send(context, new WXWebpageObject(link), title, desc, imgUrl, SendMessageToWX.Req.WXSceneSession);
	}

	public void sendShareToWxReq(Context context, String title, String link, String desc, String imgUrl) {
		send(context, new WXWebpageObject(link), title, desc, imgUrl, SendMessageToWX.Req.WXSceneTimeline);
	}

	public void sendShareToWxFriendsReqByMusic(Context context, String title, String link, String desc, String imgUrl,
			String musicUrl) {
		send(context, music(link, musicUrl), title, desc, imgUrl, SendMessageToWX.Req.WXSceneSession);
	}

	public void sendShareToWxReqByMusic(Context context, String title, String link, String desc, String imgUrl,
			String musicUrl) {
		send(context, music(link, musicUrl), title, desc, imgUrl, SendMessageToWX.Req.WXSceneTimeline);
	}

	/**
	 * The page link goes in musicUrl and the audio stream address in musicDataUrl.
	 */
	private static WXMusicObject music(String link, String musicUrl) {
		WXMusicObject music = new WXMusicObject();
		music.musicUrl = link;
		music.musicDataUrl = musicUrl;
		return music;
	}

	/**
	 * Fetches the thumbnail off the UI thread, then sends the request from the UI thread.
	 */
	private void send(Context context, WXMediaMessage.IMediaObject mediaObject, String title, String desc,
			final String imgUrl, final int scene) {
		// The send runs later, so only the application context is captured for it, not the calling
		// screen.
		final Context appContext = context.getApplicationContext();
		final WXMediaMessage msg = new WXMediaMessage(mediaObject);
		msg.title = title;
		msg.description = desc;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				// Runs on this thread because the download is network I/O, which Android refuses
				// on the main thread.
				msg.thumbData = getThumbData(imgUrl);
				handler.post(new Runnable() {
					@Override
					public void run() {
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						// A time-based transaction id; two shares get the same id only if both
						// start in the same millisecond.
						req.transaction = "share" + System.currentTimeMillis();
						req.message = msg;
						req.scene = scene;
						// The timeout is counted from the send itself, not from the start of the
						// thumbnail download.
						MainApplication.context.startShareTimer();
						WXUtil.getWXAPI(appContext).sendReq(req);
					}
				});
			}
		}.start();
	}

	/**
	 * Returns a JPEG of at most 32 KB, or null when the image can't be had (the share goes without one).
	 */
	private static byte[] getThumbData(String imgUrl) {
		try {
			InputStream in = new URL(imgUrl).openStream();
			Bitmap bmp = BitmapFactory.decodeStream(in);
			in.close();
			// Always 150 by 150 pixels, so a non-square image is stretched.
			Bitmap thumb = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Quality drops by 20 each pass: 90, 70, 50, 30, 10. The loop stops as soon as the
			// JPEG fits in 32 KB or after trying 10. A thumbnail still larger at quality 10 is
			// returned as it is.
			int quality = 90;
			do {
				out.reset();
				thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
				quality -= 20;
			} while (out.size() > THUMB_MAX_BYTES && quality > 0);
			return out.toByteArray();
		} catch (Exception e) {
			CommonLog.logWxInfo("share thumbnail: " + e);
			return null;
		}
	}
}
