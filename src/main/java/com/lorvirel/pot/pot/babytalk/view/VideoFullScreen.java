/*
 * Plays one video full screen through the shared VedioMediaOp player. initData reads the URL from
 * the intent and registers a PlayerInfoHandler with the player. The play button either creates a
 * player for a new URL or resumes the current one, and tapping the picture pauses it. The player
 * reports back through handler messages, which update the seek bar, the time label, the play and
 * loading views and the screen lock. onPause pauses playback and notifies any registered finish
 * listener.
 */
package com.lorvirel.pot.pot.babytalk.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.media.VedioMediaOp;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.TimeUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.babytalk.op.NotifyMessageOp;

/**
 * 全屏播放视频页面
 */
public class VideoFullScreen extends BaseActivity implements View.OnClickListener {
	private String videoUrl;
	private RelativeLayout rl;
	private ImageView ivBg;
	private SurfaceView svPlayer;
	private ImageView play;
	private TextView loading;
	private SeekBar seekBar;
	private TextView playTime;
	/**
	 * Receives the player's callback messages on this activity's thread and updates the views.
	 */
	private PlayerInfoHandler handler;
	/**
	 * Shared singleton; several methods re-fetch it with getIntance before use.
	 */
	private VedioMediaOp mediaOp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_babytalk_videofullscreen);
		initData();
		initView();
		// Must run after initView, because the listeners are attached to views that initView looks
		// up.
		registerListener();
	}

	private void registerListener() {
		svPlayer.setOnClickListener(this);
		play.setOnClickListener(this);
		rl.setOnClickListener(this);
	}

	private void initView() {
		rl = (RelativeLayout) findViewById(R.id.babytalk_fullscree_rl);
		ivBg = (ImageView) findViewById(R.id.fullscreen_iv_bg);
		ivBg.setImageDrawable(BitmapUtil.resId2BitmapDrawable(R.drawable.babytalk_main_video));
		seekBar = (SeekBar) findViewById(R.id.babytalk_fullscreen_seekbar);
		svPlayer = (SurfaceView) findViewById(R.id.fullscreen_surfaceview_show);
		loading = (TextView) findViewById(R.id.fullscreen_tv_loading);
		playTime = (TextView) findViewById(R.id.babytalk_fullscreen_currenttime);
		play = (ImageView) findViewById(R.id.fullscreen_iv_play);
		// Stretches the surface to fill the parent layout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		svPlayer.setLayoutParams(params);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only user drags seek, so setProgress calls from the handler do not feed back
				// into another seek.
				if (fromUser) {
					if (mediaOp != null) {
						if (mediaOp.getMediaPlay() != null){
							// Progress is scaled by 1000, so dragging to 42 calls seekTo(42000).
							mediaOp.getMediaPlay().seekTo(progress * 1000);
						}
					}
				}
				
			}
		});
	}

	private void initData() {
		videoUrl = getIntent().getStringExtra("videoUrl");
		mediaOp = VedioMediaOp.getIntance();
		handler = new PlayerInfoHandler();
		// Registered here so player callbacks reach this screen even before play is first pressed.
		mediaOp.setHandler(handler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fullscreen_surfaceview_show:
			//点击画面时暂停
			if (mediaOp != null) {
				// Only pauses when the player reports state 0; other states ignore the tap.
				if (mediaOp.getState() == 0) {
					mediaOp.pause();
				}
			}
			break;
		case R.id.fullscreen_iv_play:
			playVideo(videoUrl);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 开始播放视频
	 * @param vedioUrl 视频地址
	 */
	private void playVideo(String vedioUrl){
		try {
			mediaOp = VedioMediaOp.getIntance();
			// A different URL builds a new player bound to this surface and handler.
			if (!mediaOp.isSameMediia(vedioUrl)) {//不是同一个资源文件
				mediaOp = VedioMediaOp.getIntance();
				mediaOp.mediaPlayCreate(vedioUrl, svPlayer, handler);
			} else {//按继续播放处理
				if (mediaOp != null) {
					// Resumes only in state 2, or in state 1 with an existing player; the display
					// is reattached to this surface before start.
					if ((mediaOp.getMediaPlay() != null && (mediaOp.getState() == 1))
							|| (mediaOp.getState() == 2)
							) {	
						mediaOp.getMediaPlay().setDisplay(svPlayer.getHolder());
						mediaOp.start();
					}
				} 
			}
		} catch (Exception e) {
			// Any failure is only logged, so the screen stays as it was.
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mediaOp = VedioMediaOp.getIntance();
		// Pauses only if a player exists.
		if (mediaOp.getMediaPlay() != null){//切换到后台时暂停播放
			mediaOp.pause();
		}
		NotifyMessageOp.VideoFinishResult vf = NotifyMessageOp.getInstance().getVideoFinishResult();
		if(vf!=null) {
			// Reports code 2 with this URL and 0 to the listener, if one is set.
			vf.finishResult(2, videoUrl, 0);
		}
	}

	public class PlayerInfoHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				VedioMediaOp.getIntance().setScreenLock(VideoFullScreen.this, false);
				break;
			case 3:
				// Progress updates call setScreenLock(true) only while isScreenLight is false.
				if (!VedioMediaOp.getIntance().isScreenLight()) {
					VedioMediaOp.getIntance().setScreenLock(VideoFullScreen.this, true);
				}
				int progress = msg.arg1;
				seekBar.setProgress(progress);
				break;
			case 4:
				int time = msg.arg1;
				// The maximum is refreshed from the player's total time on every time update.
				seekBar.setMax(mediaOp.getTotalTime());
				// Below 3600 seconds, an "00:" prefix is added in front of secToTime's text; from
				// 3600 on, that text is shown unchanged.
				if (time < 3600) {
					playTime.setText("00:" + TimeUtil.secToTime(time));
				} else {
					playTime.setText(TimeUtil.secToTime(time));
				}
				break;
			case 2:
				int arg1 = msg.arg1;
				break;
			case 0:
				int flag = msg.arg1;
				
				// Flags 3 and 1 show play and hide loading, and 1 also releases the lock. Flag 4
				// shows loading. Flag 2 resets progress and time. Flag 5 hides both and calls
				// playAudio. Flag 0 hides both.
				if (flag == 3) {
					play.setVisibility(View.VISIBLE);
					loading.setVisibility(View.INVISIBLE);
				} else if (flag == 1) {
					play.setVisibility(View.VISIBLE);
					loading.setVisibility(View.INVISIBLE);
					VedioMediaOp.getIntance().setScreenLock(VideoFullScreen.this, false);
				} else if (flag == 4) {
					play.setVisibility(View.GONE);
					loading.setVisibility(View.VISIBLE);
				} else if (flag == 2) {
					seekBar.setProgress(0);
					playTime.setText("00:00:00");
					play.setVisibility(View.VISIBLE);
					loading.setVisibility(View.INVISIBLE);
					VedioMediaOp.getIntance().setScreenLock(VideoFullScreen.this, false);
				} else if (flag == 5) {
					play.setVisibility(View.GONE);
					loading.setVisibility(View.INVISIBLE);
					if (mediaOp.getMediaPlay() != null) {
						mediaOp.playAudio();
					}
				} else if (flag == 0) {
					play.setVisibility(View.GONE);
					loading.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Starts this screen with the URL under "videoUrl" and the position under "position".
	 */
	public static void gotoVideoFullScreen(Context context,String videoUrl,int position) {
		Intent intent=new Intent(context,VideoFullScreen.class);
		intent.putExtra("videoUrl", videoUrl);
		intent.putExtra("position", position);
		context.startActivity(intent);
	}
	
}
