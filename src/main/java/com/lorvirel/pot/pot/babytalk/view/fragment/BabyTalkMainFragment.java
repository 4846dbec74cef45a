/*
 * An Android fragment for the baby-talk tab: it plays a video on an embedded SurfaceView, lists
 * parent-child themes, and offers buttons for recording and personal pages. Building the view
 * wires the widgets, asks a proxied HTTP helper for the video and theme lists when the file cache
 * lacks them, and registers with the shared event dispatcher. The results come back through
 * actionPerformed, which refills the static vectors, caches them and refreshes the adapter. Player
 * state from the VedioMediaOp singleton arrives as messages to PlayerInfoHandler, while scrolling,
 * the home-key broadcast and lifecycle callbacks pause, stop or release the shared players.
 */
package com.lorvirel.pot.pot.babytalk.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.media.MediaOp;
import com.lorvirel.pot.common.media.VedioMediaOp;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.AudioPlayUril;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.TimeUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseFragment;
import com.lorvirel.pot.common.view.CustomDialog;
import com.lorvirel.pot.common.view.MyListView;
import com.lorvirel.pot.common.view.RoundImageView;
import com.lorvirel.pot.common.view.RoundProgressBar;
import com.lorvirel.pot.common.view.pullview.PullToRefreshLayout;
import com.lorvirel.pot.common.view.pullview.PullableScrollView2;
import com.lorvirel.pot.pot.babytalk.adapter.BabyTalkAdp;
import com.lorvirel.pot.pot.babytalk.entiry.ThemeInfo;
import com.lorvirel.pot.pot.babytalk.entiry.VedioInfo;
import com.lorvirel.pot.pot.babytalk.event.GetThemeListFinishEvent;
import com.lorvirel.pot.pot.babytalk.event.GetVedioListFinishEvent;
import com.lorvirel.pot.pot.babytalk.op.BabyTalkFileOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOpInterface;
import com.lorvirel.pot.pot.babytalk.op.NotifyMessageOp;
import com.lorvirel.pot.pot.babytalk.view.FodderActivity;
import com.lorvirel.pot.pot.babytalk.view.MengChengActivity;
import com.lorvirel.pot.pot.babytalk.view.MoreVideoActivity;
import com.lorvirel.pot.pot.babytalk.view.MyByayTalkActivity;
import com.lorvirel.pot.pot.babytalk.view.RecordActivity;
import com.lorvirel.pot.pot.babytalk.view.ThemeActivity;
import com.lorvirel.pot.pot.babytalk.view.ThemeListActivity;
import com.lorvirel.pot.pot.babytalk.view.VideoFullScreen;
import com.lorvirel.pot.pot.main.MainActivity;

import java.util.Vector;

public class BabyTalkMainFragment extends BaseFragment implements ActionEventListener,View.OnClickListener{
	/**
	 * Both vectors are recreated in initView, and themeList is the object handed to BabyTalkAdp,
	 * so later updates clear and refill it in place rather than replacing it.
	 */
	private static Vector<VedioInfo> vedioList;
	private static Vector<ThemeInfo> themeList;
	private MainActivity mainActivity;
	/**
	 * Last successful video-list response, which is saved through op.
	 */
	private VedioInfo video;
	private BabyTalkFileOp op;
	private ImageView play, myBabyTalk, record;
	private SurfaceView svPlayer;
	private RoundImageView head;
	private LinearLayout myBabyTalk2,record2;
	private RoundProgressBar progress;
	private TextView loading, moreVideo, playTime,fullScreen;
	private BabyTalkAdp adapter;
	MyListView listView;
	private BabytalkHttpOpInterface babytalkHttpOp;
	private PullToRefreshLayout pull;
	private PullableScrollView2 scro;
	private PlayerInfoHandler handler;
	/**
	 * True after the user taps the surface to pause; while set, the scroll listener will not
	 * resume playback. Tapping the play button clears it.
	 */
	private boolean selfPause;
	/**
	 * Set only while a pull-up load-more is running, so that refresh() ends the load indicator
	 * exactly once.
	 */
	private boolean isLoad;
	/**
	 * URL used by the play and full-screen buttons. It stays empty until a video list arrives or a
	 * finished-video callback supplies one.
	 */
	private String currentUrl = "";
	private VedioMediaOp mediaOp;
	private MonitoHomeReceiver mHomeBroadcastReceiver;
	private CustomDialog dialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainActivity = (MainActivity) this.getActivity();
		LayoutInflater mInflater = LayoutInflater.from(mainActivity);
		return getBabyTalkMainView(mInflater, container);
	}


	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	public void onResume() {
		super.onResume();
		MainActivity.currFragmentTag = this.getResources().getString(R.string.STR_MAIN_BOTTOM_BABYTALK);
		// op and the adapter already exist because onCreateView runs before onResume. Cached data
		// is shown at once, and a network request is made only when the cache reports it is not up
		// to date.
		if(op.getVedioInfo() != null){
			//重新加载视频列表
			if(!BabyTalkFileOp.vedioInfoIsUpDate){
				babytalkHttpOp.getVedioListReq();
			}
			vedioList.clear();
			Vector<VedioInfo> list = op.getVedioInfo().vedioList;
			vedioList.addAll(list);
		}
		if(op.getThemeListInfo() != null){
			//重新加载亲子主题列表
			if(!BabyTalkFileOp.themeListIsUpDate){
				babytalkHttpOp.getThemeListReq();
			}
			themeList.clear();
			Vector<ThemeInfo> list = op.getThemeListInfo().themeList;
			themeList.addAll(list);
		}
		// A single notify covers both lists, although the adapter is bound only to themeList.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		mediaOp = VedioMediaOp.getIntance();
		// Pausing is skipped when no player has been created yet, which happens when nothing was
		// ever played.
		if(mediaOp.getMediaPlay() != null){
			mediaOp.pause();
		}
		super.onPause();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each release here pairs with a registration made in getBabyTalkMainView: the players,
		// the home receiver and the event listener.
		VedioMediaOp.getIntance().release();
		MediaOp.getIntance().release();
		getActivity().unregisterReceiver(mHomeBroadcastReceiver);
		EventsHandler.getIntance().removeListener(this);
	}

	private View getBabyTalkMainView(LayoutInflater inflater,
			ViewGroup container) {
		View view = inflater.inflate(R.layout.activity_main_babytalk,
				container, false);
		// When isFirstInBabytalk() returns false, MengChengActivity is started before this view
		// finishes building.
		if(!BabyTalkFileOp.getInstance(mainActivity).isFirstInBabytalk()){
			MengChengActivity.gotoMengChengActivity(getActivity());
		}
		// initView must run first because it creates the lists and the adapter. initData then
		// registers the listener whose callbacks fill them, and registerListener needs the views
		// that initView found.
		initView(view, false);
		initData();
		registerListener();
		registHomeListener();
		AudioPlayUril.getInstance(mainActivity.mapImg).setLockPatternEnabled(getActivity());
		return view;
	}
	private void initData() {
		// Requests made through this proxy complete asynchronously and report back as events
		// 100002 and 100003 to actionPerformed.
		babytalkHttpOp = (BabytalkHttpOpInterface) LocalProxy.newInstance(new BabytalkHttpOp(
				mainActivity, this));
		op = BabyTalkFileOp.getInstance(mainActivity);
		if (op.getVedioInfo() == null) {
			// Only a missing video cache shows the wait dialog; actionPerformed closes it.
			mainActivity.showWait();
			babytalkHttpOp.getVedioListReq();
		}
		if (op.getThemeListInfo() == null) {
			babytalkHttpOp.getThemeListReq();
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);
	}
	private void initView(View view, boolean flag) {
		pull = (PullToRefreshLayout) view
				.findViewById(R.id.act_main_babytalk_pullToRefreshLayout);
		scro = (PullableScrollView2) view
				.findViewById(R.id.act_main_babytalk_pullableScrollView);
		mediaOp = VedioMediaOp.getIntance();
		handler = new PlayerInfoHandler();
		head = (RoundImageView) view.findViewById(R.id.babytalk_main_img);
		progress = (RoundProgressBar) view
				.findViewById(R.id.babytalk_main_progress);
		ImageView ivBg = (ImageView) view.findViewById(R.id.id_iv_bg);
		RelativeLayout videoView = (RelativeLayout) view.findViewById(R.id.viedeoView_rl);
		ivBg.setImageDrawable(BitmapUtil.resId2BitmapDrawable(R.drawable.babytalk_main_video));  
		videoView.setBackground(BitmapUtil.resId2BitmapDrawable(R.drawable.babytalk_main_video_bg));  
		svPlayer = (SurfaceView) view.findViewById(R.id.id_surfaceview_show);
		play = (ImageView) view.findViewById(R.id.id_iv_play);
		moreVideo = (TextView) view.findViewById(R.id.babytalk_main_more_video);
		loading = (TextView) view.findViewById(R.id.id_tv_loading);
		playTime = (TextView) view.findViewById(R.id.id_tv_time);
		fullScreen = (TextView) view.findViewById(R.id.id_fullscreen_video);
		listView = (MyListView) view.findViewById(R.id.act_main_babytalk_listview);
		// The static vectors are replaced every time the view is built, so an adapter from an
		// earlier view keeps its old list.
		vedioList = new Vector<VedioInfo>();
		themeList = new Vector<ThemeInfo>();
		adapter = new BabyTalkAdp(this, themeList, mainActivity.mapImg);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		myBabyTalk = (ImageView) view.findViewById(R.id.babytalk_main_mybabytalk);
		myBabyTalk2 = (LinearLayout) view.findViewById(R.id.babytalk_main_mybabytalk_ll);
		record = (ImageView) view.findViewById(R.id.babytalk_main_record);
		record2 = (LinearLayout) view.findViewById(R.id.babytalk_main_record_ll);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The position indexes themeList directly because that vector backs the adapter.
				ThemeInfo info = themeList.get(position);
				if(info != null){
					ThemeActivity.gotoThemeActivity(BabyTalkMainFragment.this.getActivity(), info);
				}
			}
		});
		
		// Here getState() 0 is treated as playing and 1 as paused. If the first list row is 300 px
		// high, scrolling to t=350 pauses a playing video, and scrolling back to t=200 resumes it
		// unless the user paused it. With an empty list there is no first child, so nothing
		// happens.
		scro.setOnScrollListener(new PullableScrollView2.ScrollListener() {
			@Override
			public void scrollChanged(int l, int t, int oldl, int oldt) {
				View view0 = listView.getChildAt(0);
				if (view0 != null) {
					int height = view0.getHeight();
					if (t > height) {
						if (mediaOp != null
								&& mediaOp.getMediaPlay() != null
								&& mediaOp.getState() == 0) {
							mediaOp.pause();
						}
					} else {
						if (!selfPause && mediaOp != null
								&& mediaOp.getMediaPlay() != null
								&& mediaOp.getState() == 1) {
							mediaOp.start();
						} 
					}
				}
			}
		});
		pull.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Both lists are re-requested. Whichever response first reaches refresh() (a theme
				// success or either failure) ends the load-more indicator.
				isLoad = true;
				babytalkHttpOp.getVedioListReq();
				babytalkHttpOp.getThemeListReq();
			}
		});
		// Id 1 plays the given URL and remembers it, and id 2 points the video player back at this
		// fragment's handler. In both cases, audio still playing through AudioPlayUril is stopped
		// so it does not overlap the video.
		NotifyMessageOp.getInstance().setVideoFinishResult(new NotifyMessageOp.VideoFinishResult() {
			@Override
			public void finishResult(int id, String url , int currId) {
				switch (id) {
				case 1:
					if(url != null){
						currentUrl = url;
						playVideo(url);
					}
					if(AudioPlayUril.getInstance(mainActivity.mapImg).isPlaying()){
						MediaOp.getIntance().stoped();
					}
					break;
				case 2:
					mediaOp.setHandler(handler);
					if(AudioPlayUril.getInstance(mainActivity.mapImg).isPlaying()){
						MediaOp.getIntance().stoped();
					}
					break;
				default:
					break;
				}
			}
		});
		
		// Binds the head image and the progress bar to the shared audio helper.
		AudioPlayUril.getInstance(mainActivity.mapImg).setAudioPlay(getActivity(), head, progress);
	}
	private void registerListener() {
		myBabyTalk.setOnClickListener(this);
		myBabyTalk2.setOnClickListener(this);
		record.setOnClickListener(this);
		record2.setOnClickListener(this);
		svPlayer.setOnClickListener(this);
		play.setOnClickListener(this);
		moreVideo.setOnClickListener(this);
		fullScreen.setOnClickListener(this);
		
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// 100002 carries the video-list result and 100003 the theme-list result, as the casts
		// below show.
		switch (e.type) {
		case 100002:
			GetVedioListFinishEvent getVedioListFinishEvent = (GetVedioListFinishEvent) e;
			int errorCode = getVedioListFinishEvent.errorCode;
			String message = getVedioListFinishEvent.message;
			// An errorCode of 0 means success.
			if(errorCode == 0){
				vedioList.clear();
				video = getVedioListFinishEvent.video;
				Vector<VedioInfo> list = video.vedioList;
				vedioList.addAll(list);
				// An empty list leaves no video to play.
				currentUrl = vedioList.isEmpty() ? "" : vedioList.get(0).vedioUrl;
				// The saved object is pointed at the fragment's own vector, so the cache and the
				// screen share one list object. This branch neither notifies the adapter nor ends
				// a load-more.
				video.vedioList = vedioList;
				op.saveVedioInfo(video);
			}else{
				ToastUtil.toast(message);
				refresh(false);
			}
			break;

		case 100003:
			GetThemeListFinishEvent getThemeListFinishEvent = (GetThemeListFinishEvent) e;
			int errorCode2 = getThemeListFinishEvent.errorCode;
			String message2 = getThemeListFinishEvent.message;
			if(errorCode2 == 0){
				themeList.clear();
				ThemeInfo themeInfo = getThemeListFinishEvent.themeInfo;
				Vector<ThemeInfo> list = themeInfo.themeList;
				themeList.addAll(list);
				op.saveThemeListInfo(themeInfo);
				adapter.notifyDataSetChanged();
				refresh(true);
				mainActivity.waitClose();
			}else{
				ToastUtil.toast(message2);
				refresh(false);
			}
			break;
		}

		// Runs after every event, including failures and unrelated types, so the wait dialog is
		// closed whichever request answers; a theme success closes it twice.
		mainActivity.waitClose();
	}

	private void refresh(boolean flage){
		// The check does nothing outside a load-more. For example, during a load-more a video
		// failure calls loadmoreFinish(1) and clears isLoad, so a later theme success no longer
		// touches the indicator.
		if (pull != null && isLoad) {
			if (flage) { 
				pull.loadmoreFinish(0);
			} else {
				pull.loadmoreFinish(1);
			}
			isLoad = false;
		}
	}
	
	@Override
	public void onClick(View v) {
		// The dialog_theme_* ids also arrive here because showBottomDialog sets this fragment as
		// their listener; dialog is assigned before those buttons can be tapped.
		switch (v.getId()) {
		case R.id.babytalk_main_mybabytalk_ll:
		case R.id.babytalk_main_mybabytalk:
			MyByayTalkActivity.gotoMyByayTalkActivity(getActivity());
			break;
		case R.id.babytalk_main_record_ll:
		case R.id.babytalk_main_record:
			showBottomDialog();
			break;
		case R.id.id_surfaceview_show:
			if(AudioPlayUril.getInstance(mainActivity.mapImg).isPlaying()){
				MediaOp.getIntance().stoped();
			}
			// A surface tap pauses only a playing video (state 0) and marks the pause as the
			// user's own.
			if (mediaOp != null && mediaOp.getState() == 0) {
				mediaOp.pause();
				selfPause = true;
			}
			break;
		case R.id.id_iv_play:
			if(AudioPlayUril.getInstance(mainActivity.mapImg).isPlaying()){
				MediaOp.getIntance().stoped();
			}
			// currentUrl may still be empty if no video list has arrived yet.
			playVideo(currentUrl);
			selfPause = false;
			break;
		case R.id.id_fullscreen_video:	
			if(AudioPlayUril.getInstance(mainActivity.mapImg).isPlaying()){
				MediaOp.getIntance().stoped();
			}
			VideoFullScreen.gotoVideoFullScreen(mainActivity, currentUrl, 0);
			break;
		case R.id.babytalk_main_more_video:
			MoreVideoActivity.gotoMoreVideoActivity(this,vedioList);
			break;
			
		case R.id.dialog_theme_myvoice:
			ThemeListActivity.gotoThemeListActivity(mainActivity);
			dialog.dismiss();
			break;
		case R.id.dialog_theme_populary:
			FodderActivity.gotoFodderActivity(mainActivity);
			dialog.dismiss();
			break;
		case R.id.dialog_theme_newtheme:
			RecordActivity.gotoRecordActivity(mainActivity, "3", null, null, null);
			dialog.dismiss();
			break;
		case R.id.dialog_theme_cancel:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
	/**
	 * If the singleton holds a different URL, a new player is created and bound to this surface
	 * and handler. For the same URL, a player in state 1 or 2 gets this surface's holder as its
	 * display again and restarts.
	 */
	private void playVideo(String vedioUrl){
		mediaOp = VedioMediaOp.getIntance();
		if (!mediaOp.isSameMediia(vedioUrl)) {
			mediaOp = VedioMediaOp.getIntance();
			CommonLog.e("", vedioUrl+"--"+svPlayer+"----"+handler);
			mediaOp.mediaPlayCreate(vedioUrl, svPlayer, handler);
		}else{
			if (mediaOp != null && mediaOp.getMediaPlay() != null 
					&& (mediaOp.getState() == 1 | mediaOp.getState() ==2)) {
				mediaOp.getMediaPlay().setDisplay(svPlayer.getHolder());
				mediaOp.start();
			}
		}
	}
	private void showBottomDialog() {  
		// A new dialog view is inflated on each call, and the dialog field is replaced so that
		// onClick dismisses the one currently shown.
		View view = View.inflate(mainActivity, R.layout.customdialog_select_type,null);
		TextView activityRec = (TextView) view.findViewById(R.id.dialog_theme_myvoice);
		TextView fodderRec = (TextView) view.findViewById(R.id.dialog_theme_populary);
		TextView myRec = (TextView) view.findViewById(R.id.dialog_theme_newtheme);
		TextView cancel = (TextView) view.findViewById(R.id.dialog_theme_cancel);
		activityRec.setText("选择活动录音");
		fodderRec.setText("选择素材录音");
		myRec.setText("原创录音");
		myRec.setOnClickListener(this); 
		activityRec.setOnClickListener(this);
		fodderRec.setOnClickListener(this);
		cancel.setOnClickListener(this);
		dialog = new CustomDialog(mainActivity, view, R.style.mystyle);  
		Window window = dialog.getWindow();  
		WindowManager.LayoutParams wl = window.getAttributes();  
		// 保证对话框水平满屏  
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;  
		window.setAttributes(wl);  
		// 设置显示位置  
        window.setGravity(Gravity.BOTTOM);  
		dialog.show();  
    }
	/**
	 * Translates VedioMediaOp messages into UI changes. For what 0, arg1 is a player state; what 2
	 * carries the elapsed seconds, what 4 the duration, and what 1 releases the screen lock.
	 */
	public class PlayerInfoHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				int state = msg.arg1;
				// Full screen is disabled while buffering and enabled again only by state 5, so a
				// video that never finishes buffering leaves the button off.
				if (state == 4) {//视频开始缓冲
					fullScreen.setEnabled(false);
					play.setVisibility(View.INVISIBLE);
					loading.setVisibility(View.VISIBLE);
					// Keeps the screen lock on while the video loads; states 1 and 2 and the
					// what-1 message turn it off.
					VedioMediaOp.getIntance().setScreenLock(BabyTalkMainFragment.this.getActivity(), true);
				}else if(state == 5){//视频结束缓冲
					play.setVisibility(View.INVISIBLE);
					loading.setVisibility(View.INVISIBLE);
					if(mediaOp.getMediaPlay() != null){
						// Once buffering ends, playAudio is called only when a player exists.
						mediaOp.playAudio();
					}
					fullScreen.setEnabled(true);
				}else if (state == 2) {//重置时间并显示播放键
					playTime.setText("00:00:00");
					play.setVisibility(View.VISIBLE);
					loading.setVisibility(View.INVISIBLE);
					VedioMediaOp.getIntance().setScreenLock(BabyTalkMainFragment.this.getActivity(), false);
				} else if(state == 1){//暂停状态
					play.setVisibility(View.VISIBLE);
					loading.setVisibility(View.INVISIBLE);
					VedioMediaOp.getIntance().setScreenLock(BabyTalkMainFragment.this.getActivity(), false);
				}else if (state == 0) {//播放状态
					play.setVisibility(View.INVISIBLE);
					loading.setVisibility(View.INVISIBLE);
				} else {
					if(state == 3){ //显示播放键
						play.setVisibility(View.VISIBLE);
						loading.setVisibility(View.INVISIBLE);
					}
				}
				break;
			case 3:
				int width = msg.arg1;
				break;
			case 2:
				int time = msg.arg1;
				playTime.setText(TimeUtil.secToTime(time));
				break;
			case 4:
				int duration = msg.arg1;
				play.setVisibility(View.GONE);
				// For durations under 3600 seconds, "00:" is put in front of the secToTime text,
				// giving the same shape as the "00:00:00" reset value.
				if(duration < 3600){
					playTime.setText("00:"+TimeUtil.secToTime(duration));
				}else{
					playTime.setText(TimeUtil.secToTime(duration));
				}
				break;
			case 1:
				VedioMediaOp.getIntance().setScreenLock(BabyTalkMainFragment.this.getActivity(), false);
				break;
			case 5:
				int dlangState = msg.arg1;
				break;
			default:
				break;
			}
		}
	}
	private void registHomeListener(){
		//注册广播监听Home键广播
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mHomeBroadcastReceiver = new MonitoHomeReceiver();
		getActivity().registerReceiver(mHomeBroadcastReceiver, homeFilter);
	}
	public class MonitoHomeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each player is stopped only when it exists and is in state 0. The screen lock is
			// released in every case.
			if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				if(MediaOp.getIntance().getMediaPlay() != null && MediaOp.getIntance().getState() == 0){
					MediaOp.getIntance().stoped();
				}
				if (VedioMediaOp.getIntance().getMediaPlay() != null && VedioMediaOp.getIntance().getState() == 0) {
					VedioMediaOp.getIntance().stoped();
				}
				VedioMediaOp.getIntance().setScreenLock(BabyTalkMainFragment.this.getActivity(), false);
			}
		}
	}
	
}
