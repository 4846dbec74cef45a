/*
 * Mirrors the progress of the shared MediaOp player onto round head images and round progress bars
 * that screens register. loop() starts a thread that polls MediaOp every 500 ms and posts to
 * handler: what 1 with the current time and maximum while the player reports state 0, then a
 * single what 0 when it reports state 2, after which the thread ends. handler shows and updates
 * every registered view, keeps the activity screen on during playback and clears that flag on
 * stop. setArticleId supplies the head image URL and the ids used when an image is tapped.
 */
package com.lorvirel.pot.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.media.MediaOp;
import com.lorvirel.pot.common.view.RoundImageView;
import com.lorvirel.pot.common.view.RoundProgressBar;
import com.lorvirel.pot.pot.babytalk.view.ThemeInfoActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AudioPlayUril {
	private MediaOp mediaOp;
	private boolean isLoceScreen;
	private boolean isNeedShow;
	private int currentTime;
	private int max;
	private String headUrl;
	private String articleId;
	private String themeId;
	private Activity act;
	private Context context;
	// 服务器播放按钮是否正在播放
	private boolean isPlaying;

	/**
	 * Parallel lists: the image at index i belongs with the progress bar at index i, so every add
	 * and remove touches both.
	 */
	private List<RoundProgressBar> roundList = new ArrayList<RoundProgressBar>();
	private List<RoundImageView> imgList = new ArrayList<RoundImageView>();
	private BitmapUtil bitmap = new BitmapUtil();

	/**
	 * Created once by getInstance; later calls return it and ignore their map argument.
	 */
	public static AudioPlayUril audio;

	/**
	 * Image cache handed to BitmapUtil whenever a head image is loaded.
	 */
	public Map<String, SoftReference<Bitmap>> mapImg;

	private AudioPlayUril(Map<String, SoftReference<Bitmap>> mapImg) {
		this.mapImg = mapImg;
	}

	public static AudioPlayUril getInstance(Map<String, SoftReference<Bitmap>> mapImg) {
		if (audio == null) {
			synchronized (AudioPlayUril.class) {
				if (audio == null) {
					audio = new AudioPlayUril(mapImg);
				}
			}
		}
		return audio;
	}

	/**
	 * @Description: 注册头像和进度条，正在播放时立即显示
	 * @param context
	 * @param img
	 * @param progress
	 * @return void
	 */

	public void setAudioPlay(Context context, RoundImageView img,
			RoundProgressBar progress) {

		this.context = context;

		// A view already registered under the same id is dropped from both lists before the new
		// pair is appended, so a recreated screen replaces its old views.
		if (imgList.size() >= 1) {
			for (int i = 0; i < imgList.size(); i++) {
				if (imgList.get(i).getId() == img.getId()) {
					imgList.remove(i);
					roundList.remove(i);
				}
			}
			imgList.add(img);
			roundList.add(progress);
		} else {
			imgList.add(img);
			roundList.add(progress);
		}

		// isNeedShow becomes true on the first playing tick and is never reset, so views
		// registered after that are shown at once with the last known max and time.
		if (isNeedShow) {
			img.setVisibility(View.VISIBLE);
			progress.setVisibility(View.VISIBLE);
			progress.setMax(max);
			progress.setProgress(currentTime);
			bitmap.showWebImageSrc(img, headUrl,FileManager.getChangeImgPath(),mapImg);
		}

		// Listeners are set again on every registered image, not only on the new one.
		registListener();
	}

	public void setArticleId(String articleId, String headUrl, String themeId) {
		this.articleId = articleId;
		this.headUrl = headUrl;
		this.themeId = themeId;
	}

	private void setHeadUrl() {
		for (int i = 0; i < imgList.size(); i++) {
			if (imgList.get(i) != null) {
				bitmap.showWebRoundImageSrc(imgList.get(i), headUrl,FileManager.getChangeImgPath(),mapImg);

			}
		}
	}

	private void registListener() {
		for (int i = 0; i < imgList.size(); i++) {
			imgList.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// articleId and themeId are read at click time, so the latest setArticleId
					// values are used.
					ThemeInfoActivity.gotoThemeInfoActivity(context,
							articleId, themeId);

				}
			});
		}
	}

	/**
	 * Handler() binds to the Looper of the thread that creates this instance, so the first
	 * getInstance call must run on a thread that has one.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Stopped: each bar goes back to 0 and the keep-screen-on flag is cleared.
			case 0:
				isPlaying = false;
				currentTime = 0;
				for (int i = 0; i < imgList.size(); i++) {
					if (imgList.get(i) != null && roundList.get(i) != null) {
						roundList.get(i).setProgress(currentTime);
					} else {
						// Pairs with a null image or bar are removed from both lists.
						roundList.remove(i);
						imgList.remove(i);
					}
				}

				if (act != null) {
					isLoceScreen = false;
					act.getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}

				break;
			case 1:
				// Playing tick: arg1 is the current time and arg2 the maximum.
				isPlaying = true;
				isNeedShow = true;
				// isLoceScreen stops the flag from being added again on every tick.
				if (!isLoceScreen && act != null) {
					act.getWindow().addFlags(
							WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					isLoceScreen = true;
				}

				for (int i = 0; i < imgList.size(); i++) {
					if (imgList.get(i) != null && roundList.get(i) != null) {
						roundList.get(i).setVisibility(View.VISIBLE);
						imgList.get(i).setVisibility(View.VISIBLE);
						roundList.get(i).setProgress(msg.arg1);
						roundList.get(i).setMax(msg.arg2);
						max = msg.arg2;
						currentTime = msg.arg1;
					}
				}

				// The head image is reloaded on every tick, that is every 500 ms while playing.
				setHeadUrl();
				break;

			}
		}

	};

	public boolean isPlaying() {
		return isPlaying;
	}

	public boolean isNeedShow() {
		return isNeedShow;
	}

	/**
	 * Each call starts another polling thread; a thread runs until it sees MediaOp state 2 and
	 * keeps polling through every other state.
	 */
	public void loop() {
		mediaOp = MediaOp.getIntance();
		new Thread() {
			public void run() {
				while (true) {
					// state 0: playing, state 2: stopped
					if (mediaOp.getMediaPlay() != null
							&& mediaOp.getState() == 0) {
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.arg1 = mediaOp.getCurrentTime();
						msg.arg2 = mediaOp.getMax();
						// A maximum of 0 or less is sent as 1, so progress bars never receive a
						// zero maximum.
						if (msg.arg2 <= 0) {
							msg.arg2 = 1;
						}
						handler.sendMessage(msg);
					} else if (mediaOp.getMediaPlay() != null
							&& mediaOp.getState() == 2) {
						Message msg = handler.obtainMessage();
						msg.what = 0;
						handler.sendMessage(msg);
						break;
					}
					SystemClock.sleep(500);
				}
			};
		}.start();
	}

	/**
	 * Stores the activity whose window gets FLAG_KEEP_SCREEN_ON; while it is null the flag is
	 * never touched.
	 */
	public void setLockPatternEnabled(Activity act) {
		this.act = act;
	}

}
