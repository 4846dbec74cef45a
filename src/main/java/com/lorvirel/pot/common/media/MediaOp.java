/*
 * Singleton wrapper around one MediaPlayer that plays a URL as audio, or as video when given a
 * SurfaceView. It reports progress to a Handler as Messages: what is a MESSAGE_TYPE_ code and arg1
 * is the value. mediaPlayCreate stores the handler, view and url, releases any old player, and
 * starts an InitThread that builds and prepares a new player off the caller's thread. onPrepared
 * moves state from INITING to INITED; start, playVedio or playAudio then move it to PLAY and
 * launch a PlayTimeThread that polls the position once a second. The state, time and player fields
 * are shared between the caller, both worker threads and the player callbacks.
 */
package com.lorvirel.pot.common.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 多媒体类，视频，音频
 */
public class MediaOp
{
	/** 发送给handler的消息类型 **/
	public static final int	MESSAGE_TYPE_ERROR      = 1;		// 出错
	public static final int	MESSAGE_TYPE_STATE      = 0;		// 状态
	public static final int	MESSAGE_TYPE_TOTALTIME  = 2;		// 总播放时间，
	public static final int	MESSAGE_TYPE_CURRTIME   = 3;		// 当前播放时间
	public static final int	MESSAGE_TYPE_REMAINTIME = 4;		//剩余播放时间
	public static final int	MESSAGE_TYPE_BUFFPERCENT = 5;		//缓存百分比

	public static final int STATE_PLAY	= 0;			// 0:播放中
	public static final int STATE_PAUSE	= 1;			// 1：暂停
	public static final int STATE_STOP	= 2;			// 2：停止,
	public static final int STATE_RELESE	= 3;			// 3：出错或已释放，此时MediaPlay不可用
	public static final int STATE_INITING	= 4;			// 4：异步初始化过程中
	public static final int STATE_INITED	= 5;			// 5：初始化完成

	private static MediaOp	mediaOp = null;
	private MediaPlayer mediaPlayer=null;
	/**
	 * Receives every message; while it is null, all reports are dropped.
	 */
	private Handler handler;
	private SurfaceView svPlayer;
	private String url;
	/**
	 * Holds one of the STATE_ constants and gates start() and the polling loop.
	 */
	private int state;
	/**
	 * Duration in whole seconds, taken from milliseconds by integer division.
	 */
	private int totalTime;
	/**
	 * Last polled position in whole seconds.
	 */
	private int currTime;
	private PlayTimeThread playTimeThread=null;;
	private InitThread initThread=null;;
	private MediaOp(){
	}
	
	/**
	 * 获取MediaOp类实例化对象，以便调用其方法
	 * @return mediaOp
	 */
	public static MediaOp getIntance()
	{
		if (mediaOp == null)
		{
			mediaOp = new MediaOp();
		}
		return mediaOp;
	}
	
	/**
	 * 初始化播放时获取MediaPlayer播放器
	 */
	public MediaPlayer getMediaPlay()
	{
		return mediaPlayer;
	}

	
	/**
	 * 视频播放时需要传入surfaceView
	 * @param url
	 * @param svPlayer
	 * @param handler
	 */
	public void mediaPlayCreate(String url,SurfaceView svPlayer, Handler handler)
	{
		// Works on the static instance rather than this. After release() has cleared it, a call
		// through a kept reference does nothing, so obtain a fresh instance from getIntance first.
		if (mediaOp != null)
		{
			mediaOp.handler = handler;
			mediaOp.svPlayer = svPlayer;
			mediaOp.url = url;
			// The old player is released here, but the field is only reassigned once InitThread
			// builds the new one.
			if (mediaPlayer != null)
			{
				mediaPlayer.release();
			}
			mediaOp.initMediaPlayer(url);
		}
	}
	
	public boolean isSameMediia(String url)
	{
		return this.url!=null&&this.url.equals(url);
	}

	public int getState()
	{
		return this.state;
	}
	
	/**
	 * 发送播放器状态改变信息到相应activity中
	 * @param state
	 */
	private void sendMessageByState(int state)
	{
		// Only the six known state codes are forwarded; any other value is silently ignored.
		if (handler != null&&(state == STATE_INITED||state == STATE_INITING||state == STATE_PLAY ||state ==STATE_PAUSE || state ==STATE_STOP|| state ==STATE_RELESE))
		{
			Message message = new Message();
			message.what = MESSAGE_TYPE_STATE;
			message.arg1 = state;
			Log.i("sino", "sendMessageByState:" + state);
			handler.sendMessage(message);
		}
	}
	
	/**
	 * 播放器状态为3(出错)时，发送的出错提示信息
	 * @param error
	 */
	private void sendMessageByError(int error,int extra)
	{
		if (handler != null)
		{
			Message message = new Message();
			message.what = MESSAGE_TYPE_ERROR;
			message.arg1 = error;
			message.arg2=extra;
			Log.i("sino", "sendMessageByError:" + error);
			handler.sendMessage(message);
		}
	}
	
	/**
	 * 播放器总时间，只有播放器完成初始化后
	 * @param totalTime
	 */
	private void sendMessageByTotalTime(int totalTime)
	{
		// Negative values are skipped. A duration of -1 ms still arrives as 0, because -1/1000 is
		// 0 in integer division.
		if (handler != null&&totalTime>=0)
		{
			Message message = new Message();
			message.what = MESSAGE_TYPE_TOTALTIME;
			message.arg1 = totalTime;
			Log.i("sino", "sendMessageByTotalTime:" + totalTime);
			handler.sendMessage(message);
		}
	}
	
	/**
	 * 发送播放器当前播放所经过时间信息
	 * @param currTime
	 */
	private void sendMessageByCurrTime(int currTime)
	{
		if (handler != null&&currTime>=0)
		{
			Message message = new Message();
			message.what = MESSAGE_TYPE_CURRTIME;
			message.arg1 = currTime;
			Log.i("sino", "sendMessageByCurrTime:" + currTime);
			handler.sendMessage(message);
		}
	}
	
	/**
	 * 发送播放器当前剩余时间信息
	 * @param remainTime
	 */
	private void sendMessageByRemainTime(int remainTime)
	{
		if (handler != null&&remainTime>=0)
		{
			Message message = new Message();
			message.what = MESSAGE_TYPE_REMAINTIME;
			message.arg1 = remainTime;
			Log.i("sino", "sendMessageByRemainTime:" + remainTime);
			handler.sendMessage(message);
		}
	}
	
	/**
	 * 发送已缓存视频百分比
	 * @param buffPercent
	 */
	private void sendMessageByBuffPercent(int buffPercent)
	{
		// Percentages outside 0..100 are dropped.
		if (handler != null&&buffPercent>=0&&buffPercent<=100)
		{
			Message message = new Message();
			message.what = MESSAGE_TYPE_BUFFPERCENT;
			message.arg1 = buffPercent;
			Log.i("sino", "sendMessageByBuffPercent:" + buffPercent);
			handler.sendMessage(message);
		}
	}

	/**
	 * The new PlayTimeThread is created but not started here. Replacing initThread makes any older
	 * InitThread bail out of its error path.
	 */
	private void initMediaPlayer(String url)
	{
		playTimeThread = new PlayTimeThread();
		initThread =   new InitThread(url);
		this.state = STATE_INITING;
		sendMessageByState(state);
		initThread.start();
	}

	/**
	 * 播放视频
	 */
	public void playVedio()
	{
		// Needs both a SurfaceView and a player. PLAY is announced before start(), so on an
		// IllegalStateException the handler sees PLAY, then error -1/-1, then RELESE.
		if (this.svPlayer!=null&&mediaPlayer != null )
		{
			try
			{
				this.state = STATE_PLAY;
				sendMessageByState(state);
				mediaPlayer.start();
				// The old poller is only flagged to stop, and it exits at its next loop check, up
				// to one second later. A fresh thread replaces it because a Thread cannot be
				// started twice.
				if (playTimeThread != null)
				{
					playTimeThread.close();
					playTimeThread = new PlayTimeThread();
					playTimeThread.start();
				} else
				{
					playTimeThread = new PlayTimeThread();
					playTimeThread.start();
				}
			} catch (IllegalStateException e)
			{
				e.printStackTrace();
				this.state = STATE_RELESE;
				this.release();
				sendMessageByError(-1,-1);
				sendMessageByState(state);
			}
		}
	}

	/**
	 * 播放视频或音频
	 */
	public void start()
	{
		// Unlike playAudio and playVedio, this checks the state and has no catch. It starts only
		// from PAUSE, STOP or INITED, so calling it while still INITING does nothing.
		if (mediaPlayer != null &&(state==STATE_PAUSE||state==STATE_STOP||state==STATE_INITED))
		{
			this.state = STATE_PLAY;
			sendMessageByState(state);
			mediaPlayer.start();
			if (playTimeThread != null)
			{
				playTimeThread.close();
				playTimeThread = new PlayTimeThread();
				playTimeThread.start();
			} else
			{
				playTimeThread = new PlayTimeThread();
				playTimeThread.start();
			}
		}
	}

	/**
	 * 播放音频
	 */
	public void playAudio()
	{
		if (mediaPlayer != null)
		{
			try
			{
				this.state = STATE_PLAY;
				sendMessageByState(state);
				mediaPlayer.start();
				if (playTimeThread != null)
				{
					playTimeThread.close();
					playTimeThread = new PlayTimeThread();
					playTimeThread.start();
				} else
				{
					playTimeThread = new PlayTimeThread();
					playTimeThread.start();
				}
			} catch (IllegalStateException e)
			{
				e.printStackTrace();
				this.state = STATE_RELESE;
				this.release();
				sendMessageByError(-1,-1);
				sendMessageByState(state);
			}
		}
	}

	/**
	 * 暂停播放视频或音频
	 */
	public void pause()
	{
		// isPlaying() guards the call, so pausing twice or pausing before start has no effect.
		if (mediaPlayer != null &&mediaPlayer.isPlaying())
		{
			mediaPlayer.pause();
			this.state = STATE_PAUSE;
			sendMessageByState(state);
		}
	}

	/**
	 * 停止播放视频或音频
	 */
	public void stoped()
	{
		// Rewinds to 0 rather than stopping the player, so start() can resume it without preparing
		// again. OnCompletionListener also calls this.
		if (mediaPlayer != null )
		{
			mediaPlayer.pause();
			mediaPlayer.seekTo(0);
			this.state = STATE_STOP;
			sendMessageByState(state);
		}
	}

	/**
	 * 获取播放总时间
	 * @return
	 */
	public int getMax()
	{
		// Returns the same value as getTotalTime.
		return this.totalTime;
	}
	
	/**
	 * 获取当前播放时间
	 * @return
	 */
	public int getCurrentTime()
	{
		return this.currTime;
	}
	
	public int getTotalTime(){
		return this.totalTime;
	}
	
	/**
	 * 设置通信句柄，用于接收MediaPlay播放信息
	 * @param handler
	 */
	public void setHandler(Handler handler)
	{
		this.handler=handler;
	}

	/**
	 * Also clears the static instance, so the next getIntance builds a new object. state is not
	 * changed here; callers set STATE_RELESE themselves. A nulled player also ends the polling
	 * loop.
	 */
	public void release()
	{
		if (mediaPlayer != null)
		{
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer=null;
		}
		if (mediaOp!=null){
			mediaOp=null;
		}
	}

	class InitThread extends Thread
	{
		String url;

		public InitThread(String url)
		{
			this.url = url;
		}

		@Override
		public void run()
		{
			try
			{
				// The field is set before prepare() finishes, so other methods can see an
				// unprepared player. start() relies on state to avoid using it too early.
				MediaPlayer player = mediaPlayer = new MediaPlayer();
				player.setDataSource(url);
				player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
				{
					@Override
					public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent)
					{
						sendMessageByBuffPercent(percent);
					}
				});
				player.setOnErrorListener(new MediaPlayer.OnErrorListener()
				{
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra)
					{
						// The platform's what/extra is sent first, then a generic -1/-1 error.
						// Returning false makes MediaPlayer also call onCompletion, whose stoped()
						// then finds the player null and does nothing.
						sendMessageByError(what,extra);
						state = STATE_RELESE;
						release();
						sendMessageByError(-1,-1);
						sendMessageByState(state);
						return false;
					}
				});
				// 监听播放完成时的操作
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
				{
					@Override
					public void onCompletion(MediaPlayer mp)
					{
						stoped();
					}
				});
				player.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
				{
					@Override
					public void onPrepared(MediaPlayer mp)
					{
						// Milliseconds to seconds; for example, 125400 becomes 125.
						totalTime = mp.getDuration() / 1000;
						sendMessageByTotalTime(totalTime);
						state =STATE_INITED;
						sendMessageByState(state);
					}
				});
				
				//非音频播放才需要setDisplay
				if (svPlayer!=null){
					svPlayer.getHolder().setKeepScreenOn(true);
					svPlayer.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
					svPlayer.getHolder().addCallback(new SurfaceCallback());
					player.setDisplay(svPlayer.getHolder());
				}
				// Blocks this thread until the source is ready. A failure throws IOException,
				// which lands in the catch below.
				player.prepare();
				sendMessageByTotalTime(player.getDuration() / 1000);
			} catch (IllegalArgumentException e)
			{
				e.printStackTrace();
				// When a newer mediaPlayCreate has replaced initThread, a stale thread's failure
				// must not release the newer player or send errors.
				if (initThread != this) return;
				state =STATE_RELESE;
				release();
				sendMessageByError(-1,-1);
				sendMessageByState(state);
			} catch (IllegalStateException e)
			{
				e.printStackTrace();
				if (initThread != this) return;
				state =STATE_RELESE;
				release();
				sendMessageByError(-1,-1);
				sendMessageByState(state);
			} catch (IOException e)
			{
				e.printStackTrace();
				if (initThread != this) return;
				state =STATE_RELESE;
				release();
				sendMessageByError(-1,-1);
				sendMessageByState(state);
			}
		}
	}

	class PlayTimeThread extends Thread
	{
		boolean flag = true;

		public PlayTimeThread()
		{ // 构造函数
		}

		public void close()
		{
			this.flag = false;
		}

		@Override
		public void run()
		{
			try
			{
				// Keeps polling only while not closed, a player exists and state stays PLAY;
				// pause, stop or release end it within about a second.
				while (flag && mediaPlayer != null && state == STATE_PLAY)
				{
					currTime = mediaPlayer.getCurrentPosition() / 1000;
					// CurrentTime为当前时间
					sendMessageByCurrTime(currTime);
					// 剩余时间
					sendMessageByRemainTime(totalTime - currTime);
					Thread.sleep(1000); // 每隔一秒发送一次当前同步时间
				}
			} catch (Exception e)
			{
				// Any exception, such as an interrupted sleep, silently ends polling for this
				// thread.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only logs surface events. Surface creation or destruction does not change the player state.
	 */
	private class SurfaceCallback implements SurfaceHolder.Callback
	{

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder)
		{
			Log.i("sino", "surfaceCreated");
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder)
		{
			Log.i("sino", "surfaceDestroyed");
		}
	}
}
