/*
 * Plays one media stream at a time through a single shared MediaPlayer and reports its progress to
 * a caller-supplied Handler. mediaPlayCreate completes the URL, frees any earlier player and
 * starts InitThread, which builds and prepares the new player off the calling thread and moves the
 * state from STATE_INITING to STATE_INITED. start, playVedio or playAudio then begin playback and
 * launch a PlayTimeThread that posts the current and remaining seconds once a second. The state,
 * the times and the player field are shared by the caller's thread, both worker threads and the
 * player callbacks, and each change is announced as a Message whose what is one of the
 * MESSAGE_TYPE constants. release frees the player and clears the shared instance, so getIntance
 * afterwards builds a new one.
 */
package com.lorvirel.pot.common.media;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.lorvirel.pot.common.http.HttpPostOp;

import java.io.IOException;

/**
 * 
 * @ClassName: VedioMediaOp
 * @Description: 视频播放器
 */
public class VedioMediaOp {

	/**
	 * Playback states kept in state and sent as arg1 of MESSAGE_TYPE_STATE messages;
	 * sendMessageByState drops any value outside these six.
	 */
	public static final int STATE_PLAY = 0;
	public static final int STATE_PAUSE = 1;
	public static final int STATE_STOP = 2;
	public static final int STATE_RELESE = 3;
	public static final int STATE_INITING = 4;
	public static final int STATE_INITED = 5;

	/**
	 * Values of Message.what for the messages sent to handler; arg1 carries the state, error code,
	 * seconds or percent, and arg2 only the extra error code.
	 */
	public static final int MESSAGE_TYPE_STATE = 0;
	public static final int MESSAGE_TYPE_ERROR = 1;
	public static final int MESSAGE_TYPE_TOTALTIME = 2;
	public static final int MESSAGE_TYPE_CURRTIME = 3;
	public static final int MESSAGE_TYPE_REMAINTIME = 4;
	public static final int MESSAGE_TYPE_BUFFPERCENT = 5;
	/**
	 * InitThread sets this as soon as the player is created and before it is prepared, so it can
	 * be non-null while state is still STATE_INITING.
	 */
	private MediaPlayer mediaPlayer = null;
	private PlayTimeThread playTimeThread = null;
	private InitThread initThread = null;
	private SurfaceView svPlayer;
	private boolean isLock;

	/**
	 * Written by the caller's thread, InitThread and the player callbacks; PlayTimeThread keeps
	 * running only while it equals STATE_PLAY.
	 */
	private int state;

	/**
	 * Completed URL of the current media, stored after the server prefix has been added.
	 */
	private String url;

	/**
	 * release() sets this back to null, after which getIntance creates a fresh object with no
	 * player, handler or url.
	 */
	private static VedioMediaOp mediaOp = null;

	/**
	 * Whole seconds derived from MediaPlayer milliseconds, e.g. 125400 ms gives 125.
	 */
	private int totalTime;
	private int currTime;
	private Handler handler;

	private VedioMediaOp() {
	}

	/**
	 * Returns the shared instance, building a new one on first use or after release() has cleared
	 * it.
	 */
	public static VedioMediaOp getIntance() {
		if (mediaOp == null) {
			mediaOp = new VedioMediaOp();
		}
		return mediaOp;
	}

	public MediaPlayer getMediaPlay() {
		return mediaPlayer;
	}

	/**
	 * 
	 * @Description:创建播放器，相对地址补全为服务器地址后异步初始化
	 * @param url
	 * @param svPlayer
	 * @param handler
	 * @return void
	 */

	public void mediaPlayCreate(String url, SurfaceView svPlayer, Handler handler) {
		Log.i("sino", "mediaPlayCreate:url=" + url);
		// A url containing "http" anywhere is used as is; anything else, such as a relative path,
		// is appended to HttpPostOp.POT_SERVER_IP_HEAD_2.
		if (!url.contains("http") && !url.contains("https")) {
			url = HttpPostOp.POT_SERVER_IP_HEAD_2 + url;
		}

		Log.i("sino", "mediaPlayCreate2:url=" + url);
		// Does nothing unless the shared instance exists, so getIntance must have been called
		// since the last release(); the handler, surface and url are stored on that instance.
		if (mediaOp != null) {
			mediaOp.handler = handler;
			mediaOp.svPlayer = svPlayer;
			mediaOp.url = url;

			// The previous player is freed before InitThread creates the next one; InitThread.fail
			// also relies on this field being reassigned to tell a superseded player from the
			// current one.
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			mediaOp.initMediaPlayer(url);

		}
	}

	public boolean isSameMediia(String url) {

		// Compares with the stored, already completed URL, so a relative url passed here does not
		// equal it even when it names the same media.
		if (this.url != null && this.url.equals(url))
			return true;
		else
			return false;

	}

	public int getState() {
		return state;
	}

	private void sendMessageByState(int state) {
		// Nothing is sent while no handler is set.
		if (handler != null
				&& (state == VedioMediaOp.STATE_INITED
						|| state == VedioMediaOp.STATE_INITING
						|| state == VedioMediaOp.STATE_PLAY
						|| state == VedioMediaOp.STATE_PAUSE
						|| state == VedioMediaOp.STATE_STOP || state == VedioMediaOp.STATE_RELESE)) {
			Message message = new Message();
			message.what = MESSAGE_TYPE_STATE;
			message.arg1 = state;
			Log.i("sino", "sendMessageByState:" + state);
			handler.sendMessage(message);
		}
	}

	private void sendMessageByError(int what, int extra) {
		if (handler != null) {
			Message message = new Message();
			message.what = MESSAGE_TYPE_ERROR;
			message.arg1 = what;
			message.arg2 = extra;
			Log.i("sino", "sendMessageByError:" + what);
			handler.sendMessage(message);
		}
	}

	private void sendMessageByTotalTime(int totalTime) {
		// Negative values are dropped; the same guard in sendMessageByRemainTime discards a
		// negative remaining time once the position passes the duration.
		if (handler != null && totalTime >= 0) {
			Message message = new Message();
			message.what = MESSAGE_TYPE_TOTALTIME;
			message.arg1 = totalTime;
			Log.i("sino", "sendMessageByTotalTime:" + totalTime);
			handler.sendMessage(message);
		}
	}

	private void sendMessageByCurrTime(int currTime) {
		if (handler != null && currTime >= 0) {
			Message message = new Message();
			message.what = MESSAGE_TYPE_CURRTIME;
			message.arg1 = currTime;
			Log.i("sino", "sendMessageByCurrTime:" + currTime);
			handler.sendMessage(message);
		}
	}

	private void sendMessageByRemainTime(int remainTime) {
		if (handler != null && remainTime >= 0) {
			Message message = new Message();
			message.what = MESSAGE_TYPE_REMAINTIME;
			message.arg1 = remainTime;
			Log.i("sino", "sendMessageByRemainTime:" + remainTime);
			handler.sendMessage(message);
		}
	}

	private void sendMessageByBuffPercent(int percent) {
		// Only percentages from 0 to 100 are passed on.
		if (handler != null && percent >= 0 && percent <= 100) {
			Message message = new Message();
			message.what = MESSAGE_TYPE_BUFFPERCENT;
			message.arg1 = percent;
			Log.i("sino", "sendMessageByBuffPercent:" + percent);
			handler.sendMessage(message);
		}
	}

	/**
	 * 
	 * @Description:初始化媒体播放（文件路径）
	 * @param url
	 * @return void
	 */

	private void initMediaPlayer(String url) {
		// The timer thread is only created here and is started when playback starts; the
		// STATE_INITING message goes out on the caller's thread before the worker runs.
		playTimeThread = new PlayTimeThread();
		initThread = new InitThread(url);
		state = STATE_INITING;
		sendMessageByState(state);
		initThread.start();
	}

	/**
	 * 
	 * @Description:播放视频
	 * @return void
	 */
	public void playVedio() {
		// Needs a surface as well as a player; state becomes STATE_PLAY before the timer starts
		// because PlayTimeThread exits at once under any other state.
		if (svPlayer != null && mediaPlayer != null) {
			try {
				state = STATE_PLAY;
				sendMessageByState(STATE_PLAY);
				mediaPlayer.start();
				// The running timer is closed and a new one started, so one loop keeps posting
				// times; the old loop ends at its next check of flag.
				if (playTimeThread != null) {
					playTimeThread.close();
					playTimeThread = new PlayTimeThread();
					playTimeThread.start();
				} else {
					playTimeThread = new PlayTimeThread();
					playTimeThread.start();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
				state = STATE_RELESE;
				release();
				sendMessageByError(-1, -1);
				sendMessageByState(STATE_RELESE);
			}
		}
	}

	/**
	 * 
	 * @Description:播放
	 * @return void
	 */
	public void start() {
		// Only resumes from pause, stop or a finished initialisation, so a call while
		// STATE_INITING or after release is ignored; unlike playVedio it does not catch
		// IllegalStateException.
		if (mediaPlayer != null
				&& (state == STATE_PAUSE || state == STATE_STOP || state == STATE_INITED)) {
			state = STATE_PLAY;
			sendMessageByState(state);

			mediaPlayer.start();
			if (playTimeThread != null) {
				playTimeThread.close();
				playTimeThread = new PlayTimeThread();
				playTimeThread.start();
			} else {
				playTimeThread = new PlayTimeThread();
				playTimeThread.start();
			}

		}
	}

	/**
	 * 
	 * @Description:播放音频
	 * @return void
	 */
	public void playAudio() {
		// Same steps as playVedio but without requiring a SurfaceView, for sound-only media.
		if (mediaPlayer != null) {
			try {
				state = STATE_PLAY;
				sendMessageByState(state);
				mediaPlayer.start();
				if (playTimeThread != null) {
					playTimeThread.close();
					playTimeThread = new PlayTimeThread();
					playTimeThread.start();
				} else {
					playTimeThread = new PlayTimeThread();
					playTimeThread.start();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
				state = STATE_RELESE;
				release();
				sendMessageByError(-1, -1);
				sendMessageByState(STATE_RELESE);
			}
		}
	}

	/**
	 * 
	 * @Description:暂停播放
	 * @return void
	 */
	public void pause() {
		// Acts only while the player is actually playing; switching to STATE_PAUSE also ends the
		// running PlayTimeThread on its next pass.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			state = STATE_PAUSE;
			sendMessageByState(state);
		}
	}

	/**
	 * 
	 * @Description:停止播放
	 * @return void
	 */
	public void stoped() {
		// Rewinds to the start after pausing, so a later start() replays from 0; the completion
		// listener also calls this when the media ends.
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			mediaPlayer.seekTo(0);
			state = STATE_STOP;
			sendMessageByState(STATE_STOP);
		}
	}

	/**
	 * 
	 * @Description:获取播放进度条最大值
	 * @return int
	 */
	public int getMax() {
		return totalTime;
	}

	/**
	 * 
	 * @Description:获取当前播放时间
	 * @return int
	 */
	public int getCurrentTime() {
		return currTime;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 
	 * @Description:释放资源
	 * @return void
	 */
	public void release() {
		// reset is called before release; the state is not changed here, so callers that need
		// STATE_RELESE set and announce it themselves.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}

		// The next getIntance then returns a new object with no handler, surface or url.
		if (mediaOp != null) {
			mediaOp = null;
		}
	}

	/**
	 * Adds or clears FLAG_KEEP_SCREEN_ON on the activity window; isLock is stored even when act is
	 * null, so isScreenLight reports the requested setting rather than the window's.
	 */
	public void setScreenLock(Activity act, boolean isLock) {
		this.isLock = isLock;
		if (!isLock) {
			if (act != null) {
				act.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		} else {
			if (act != null) {
				act.getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}
	}

	public boolean isScreenLight() {
		return isLock;
	}

	/**
	 * @ClassName: PlayTimeThread
	 * @Description:播放时间计时线程
	 */
	class PlayTimeThread extends Thread {

		/**
		 * Cleared by close(); the loop also ends when the player is gone or the state leaves
		 * STATE_PLAY.
		 */
		boolean flag = true;

		public PlayTimeThread() {
		}

		public void close() {
			this.flag = false;
		}

		@Override
		public void run() {
			// Any exception, including an interrupted sleep, ends the loop.
			try {
				while (flag && mediaPlayer != null && state == STATE_PLAY) {
					// Example: a position of 42600 ms with totalTime 125 posts current 42 and
					// remaining 83.
					currTime = mediaPlayer.getCurrentPosition() / 1000;
					sendMessageByCurrTime(currTime);
					sendMessageByRemainTime(totalTime - currTime);
					Thread.sleep(1000);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @ClassName: InitThread
	 * @Description:异步初始化对象
	 */
	class InitThread extends Thread {

		String url;

		public InitThread(String url) {
			this.url = url;
		}

		public void run() {
			MediaPlayer player = null;
			try {
				// The field is set before preparing so that a newer mediaPlayCreate can release
				// this player and fail() can tell whether it has been superseded.
				player = new MediaPlayer();
				mediaPlayer = player;
				player.setDataSource(url);
				player
						.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

							@Override
							public void onBufferingUpdate(MediaPlayer mp,
									int percent) {
								sendMessageByBuffPercent(percent);
							}
						});

				player
						.setOnErrorListener(new MediaPlayer.OnErrorListener() {

							@Override
							public boolean onError(MediaPlayer mp, int what,
									int extra) {
								// Reports the player's own codes first, then the generic (-1, -1)
								// error and STATE_RELESE; returning false marks the error as not
								// handled.
								sendMessageByError(what, extra);
								state = STATE_RELESE;
								release();
								sendMessageByError(-1, -1);
								sendMessageByState(STATE_RELESE);
								return false;
							}
						});

				player
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								// When the media ends it is paused and rewound, leaving state at
								// STATE_STOP.
								stoped();
							}
						});

				player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						// Duration is in milliseconds and only whole seconds are kept, e.g. 90500
						// gives 90.
						totalTime = mp.getDuration() / 1000;
						sendMessageByTotalTime(totalTime);
						state = STATE_INITED;
						sendMessageByState(state);
					}
				});

				// Video output is attached only when a surface was given; audio-only playback
				// skips this.
				if (svPlayer != null) {
					svPlayer.getHolder().setKeepScreenOn(true);
					svPlayer.getHolder().setType(
							SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
					svPlayer.getHolder().addCallback(new SurfaceCallback());
					player.setDisplay(svPlayer.getHolder());
				}

				// prepare() blocks this worker thread until the source is ready; the total time is
				// then also sent directly after it returns.
				player.prepare();
				sendMessageByTotalTime(player.getDuration() / 1000);

			} catch (IllegalArgumentException e) {
				// A bad URL, a wrong call order and I/O errors from setDataSource or prepare all
				// end in fail().
				e.printStackTrace();
				fail(player);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				fail(player);
			} catch (IOException e) {
				e.printStackTrace();
				fail(player);
			}
		}

		// Only the current player's failure clears shared state; a superseded player is just freed.
		private void fail(MediaPlayer player) {
			// A null player means the MediaPlayer constructor itself failed, which is treated as a
			// failure of the current player.
			if (player != null && player != mediaPlayer) {
				player.release();
				return;
			}
			state = STATE_RELESE;
			release();
			sendMessageByError(-1, -1);
			sendMessageByState(STATE_RELESE);
		}
	}

	/**
	 * @Description:内部类SurfaceCallback
	 */
	private class SurfaceCallback implements SurfaceHolder.Callback {

		/**
		 * Surface changes are ignored; creation and destruction are only logged.
		 */
		public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j,
				int k) {
		}

		public void surfaceCreated(SurfaceHolder surfaceholder) {
			Log.i("sino", "surfaceCreated");
		}

		public void surfaceDestroyed(SurfaceHolder surfaceholder) {
			Log.i("sino", "surfaceDestroyed");
		}
	}
}
