/*
 * Records one voice take, lets the user play it back or record again, and publishes it with text
 * and pictures as a child article. A non-null recorder means a recording is running, and the
 * recorded flag means a take is finished; showState derives the button label, its enabled state
 * and the upload row from those two. upload packs the audio and pictures into one request, and the
 * answer arrives as event 100006 in actionPerformed. On success, onPosted writes a local copy of
 * the article from the same picList, localUrl and text before the screen closes.
 */
package com.lorvirel.pot.pot.babytalk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.gallery.utils.LocalImageHelper;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.TimeUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.util.UriUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.common.view.CustomDialog;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.babytalk.adapter.MyRecyleAdp;
import com.lorvirel.pot.pot.babytalk.entiry.ArticleLisety;
import com.lorvirel.pot.pot.babytalk.entiry.Fodder;
import com.lorvirel.pot.pot.babytalk.entiry.QueryArticle;
import com.lorvirel.pot.pot.babytalk.entiry.ThemeInfo;
import com.lorvirel.pot.pot.babytalk.event.AddChildArticleFinishEvent;
import com.lorvirel.pot.pot.babytalk.op.BabyTalkFileOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOpInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 录音发布页面: type "1" 主题录音, "2" 素材录音, "3" 原创录音
 */
public class RecordActivity extends BaseActivity implements View.OnClickListener, ActionEventListener {

	/**
	 * The tick stops recording when the second count reaches this value.
	 */
	public static final int MAX_SECOND = 180;
	/**
	 * Shown as the limit in the character counter.
	 */
	public static final int MAX_TEXT = 140;

	/**
	 * Taken from the launching intent, sent unchanged as the article type and stored as
	 * articleType in the local copy.
	 */
	private String type;
	private ThemeInfo themeInfo;
	/**
	 * The activity's own copy of the cells in the horizontal list. Entries of type "3" are photo
	 * cells, and one with no picContent is the empty add-photo cell that upload skips.
	 */
	private ArrayList<Fodder> fodderSubList;
	private MyRecyleAdp adapter;
	private BabytalkHttpOpInterface babytalkHttpOp;

	private EditText edit;
	private TextView inputCount;
	private ImageView roundBg;
	private TextView roundText;
	private TextView countTime;
	private TextView tryListener;
	private LinearLayout uploadLl;

	/**
	 * Non-null exactly while recording: startRecord creates it, and both stopRecord and a failed
	 * start release it and set it to null.
	 */
	private MediaRecorder recorder;
	private MediaPlayer player;
	/**
	 * One fixed file, so each take replaces the previous one.
	 */
	private String voicePath;
	private int second;
	/**
	 * True from stopRecord until reRecord; it disables the record button and shows the upload row.
	 */
	private boolean recorded;
	/**
	 * Both are built by upload and read again in onPosted after the server answers, so they must
	 * outlive the request.
	 */
	private Vector<ArticleLisety> picList;
	private String localUrl;
	private Handler handler = new Handler();

	/**
	 * Runs on the main thread once a second while recording. Each run adds a second and updates
	 * the timer. At 180 it calls stopRecord instead of reposting, so a take lasts at most
	 * MAX_SECOND seconds.
	 */
	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			second++;
			countTime.setText("00:" + TimeUtil.secToTime(second));
			if (second >= MAX_SECOND) {
				stopRecord();
			} else {
				handler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * The key is used only as a fallback fodder title; the fodder list and theme travel as
	 * serializable extras that onCreate reads back.
	 */
	public static void gotoRecordActivity(Context context, String type, String key,
			Vector<Fodder> fodderSubList, ThemeInfo themeInfo) {
		Intent intent = new Intent(context, RecordActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("key", key);
		intent.putExtra("fodderSubList", fodderSubList);
		intent.putExtra("themeInfo", themeInfo);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_babytalk_record);
		type = getIntent().getStringExtra("type");
		themeInfo = (ThemeInfo) getIntent().getSerializableExtra("themeInfo");
		// The extra list, if any, is copied into a list this activity edits freely; with no extra
		// it starts empty and initView adds the add-photo cell.
		fodderSubList = new ArrayList<Fodder>();
		List<Fodder> list = (List<Fodder>) getIntent().getSerializableExtra("fodderSubList");
		if (list != null) {
			fodderSubList.addAll(list);
		}
		voicePath = FileManager.getRootPath() + "record.amr";
		babytalkHttpOp = (BabytalkHttpOpInterface) LocalProxy.newInstance(new BabytalkHttpOp(this, this));
		EventsHandler.getIntance().registerListener(this);
		// Clears any leftover gallery selection, since onActivityResult rebuilds the photo cells
		// from whatever is checked.
		LocalImageHelper.getInstance().getCheckedItems().clear();
		initView();
	}

	private void initView() {
		findViewById(R.id.babytalk_record_back).setOnClickListener(this);
		findViewById(R.id.babytalk_record_back_img).setOnClickListener(this);
		edit = (EditText) findViewById(R.id.babytalk_record_edit);
		inputCount = (TextView) findViewById(R.id.babytalk_record_inputcount);
		roundBg = (ImageView) findViewById(R.id.babytalk_record_roundbg);
		roundText = (TextView) findViewById(R.id.babytalk_record_roungtext);
		countTime = (TextView) findViewById(R.id.babytalk_record_counttime);
		tryListener = (TextView) findViewById(R.id.babytalk_record_trylistener);
		uploadLl = (LinearLayout) findViewById(R.id.babytalk_record_upload_ll);
		roundBg.setOnClickListener(this);
		tryListener.setOnClickListener(this);
		findViewById(R.id.babytalk_record_continue).setOnClickListener(this);
		findViewById(R.id.babytalk_record_upload).setOnClickListener(this);
		inputCount.setText("0/" + MAX_TEXT);
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter shows the current length against MAX_TEXT, for example "12/140".
				inputCount.setText(s.length() + "/" + MAX_TEXT);
			}
		});

		// 原创录音没有素材文字, 只有可添加照片的一格
		LinearLayout fodderLl = (LinearLayout) findViewById(R.id.babytalk_record_fodder);
		if (fodderSubList.size() > 0) {
			// 素材库的子素材带fodderName; 主题的素材只有fodderChief, 由调用方作为key传来
			String title = fodderSubList.get(0).fodderName;
			((TextView) findViewById(R.id.babytalk_record_fodder_text)).setText(title != null ? title : getIntent().getStringExtra("key"));
			((TextView) findViewById(R.id.babytalk_record_fodder_textinfo)).setText(fodderSubList.get(0).fodderContent);
		} else {
			// Without fodder the text area is hidden and a single type "3" cell with no picture is
			// added.
			fodderLl.setVisibility(View.GONE);
			Fodder add = new Fodder();
			add.fodderType = "3";
			fodderSubList.add(add);
		}
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.babytalk_record_HorizontialListView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		adapter = new MyRecyleAdp(this, fodderSubList, mapImg);
		recyclerView.setAdapter(adapter);
		showState();
	}

	/**
	 * Idle shows the record label. Recording swaps the background and shows the stop label. After
	 * a take the button is disabled and the upload row appears.
	 */
	private void showState() {
		boolean recording = recorder != null;
		roundBg.setImageResource(recording ? R.drawable.recording_bg : R.drawable.record_bg);
		roundText.setText(recording ? "停止" : (recorded ? "已录音" : "录音"));
		roundBg.setEnabled(!recorded);
		uploadLl.setVisibility(recorded ? View.VISIBLE : View.GONE);
	}

	private void startRecord() {
		// The old take is removed before a new one is written.
		new File(voicePath).delete();
		recorder = new MediaRecorder();
		// MediaRecorder needs its source, format, encoder and output file set in this order before
		// prepare and start. Any failure releases the recorder and sets it back to null, so the
		// screen stays idle with only a toast.
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(voicePath);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			CommonLog.e("RecordActivity", e.toString());
			recorder.release();
			recorder = null;
			ToastUtil.toast(this, "无法录音");
			return;
		}
		// The counter restarts only after a successful start; the first tick fires one second
		// later.
		second = 0;
		countTime.setText("00:" + TimeUtil.secToTime(0));
		handler.postDelayed(tick, 1000);
		showState();
	}

	private void stopRecord() {
		// Cancels the pending tick first so it cannot run again once the recorder is gone.
		handler.removeCallbacks(tick);
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// A failing stop is only logged; release and the switch to the recorded state still
			// happen.
			CommonLog.e("RecordActivity", e.toString());
		}
		recorder.release();
		recorder = null;
		recorded = true;
		showState();
	}

	/**
	 * Does nothing to the player when none exists, but always resets the label to the listen text.
	 */
	private void stopPlay() {
		if (player != null) {
			player.release();
			player = null;
		}
		tryListener.setText("试听");
	}

	/**
	 * Toggles playback: a tap while playing stops it. Playback also stops on completion, and a
	 * failure while opening the file releases the player through stopPlay.
	 */
	private void tryListen() {
		if (player != null) {
			stopPlay();
			return;
		}
		try {
			player = new MediaPlayer();
			player.setDataSource(voicePath);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stopPlay();
				}
			});
			player.prepare();
			player.start();
			tryListener.setText("停止试听");
		} catch (Exception e) {
			CommonLog.e("RecordActivity", e.toString());
			stopPlay();
		}
	}

	/** 重录: 丢弃已录的声音 */
	private void reRecord() {
		// Playback stops before its file is deleted; the timer and the recorded flag return to
		// idle values so the record button works again.
		stopPlay();
		new File(voicePath).delete();
		recorded = false;
		second = 0;
		countTime.setText("00:" + TimeUtil.secToTime(0));
		showState();
	}

	/**
	 * Reads the whole take into a byte array sized by the file length and encodes it as one-line
	 * Base64 (NO_WRAP). A read failure shows a toast and sends nothing.
	 */
	private void upload() {
		stopPlay();
		String voiceContent;
		try {
			File file = new File(voicePath);
			byte[] data = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			in.read(data);
			in.close();
			voiceContent = Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (IOException e) {
			CommonLog.e("RecordActivity", e.toString());
			ToastUtil.toast(this, "录音文件读取失败");
			return;
		}
		// 照片传Base64, 素材图片传地址; 没有图片时以"TXT"开头的文字代替
		picList = new Vector<ArticleLisety>();
		localUrl = "";
		for (Fodder fod : fodderSubList) {
			ArticleLisety pic = new ArticleLisety();
			pic.picContent = "";
			// Fodder cells send their URL. A chosen photo is compressed by BitmapUtil with 720 by
			// 720 and sent encoded, and the first photo's path is kept in localUrl. The empty
			// add-photo cell is skipped.
			if (!"3".equals(fod.fodderType)) {
				pic.picUrl = fod.fodderUrl;
			} else if (fod.picContent != null) {
				pic.picUrl = BitmapUtil.Bitmap2Base64StringWithSpecString(
						BitmapUtil.file2BitmapForComPress(fod.fodderUrl, 720, 720));
				if (localUrl.equals("")) {
					localUrl = fod.fodderUrl;
				}
			} else {
				continue;
			}
			picList.add(pic);
		}
		// For an original recording with no photos, picList ends with one entry: picUrl "" and
		// picContent "TXT" plus the text, and the count sent is "1".
		if (picList.size() == 0) {
			ArticleLisety txt = new ArticleLisety();
			txt.picUrl = "";
			txt.picContent = "TXT" + edit.getText().toString();
			picList.add(txt);
		}
		showWait();
		// The entry count is sent as a string; without a theme the activity and theme ids are
		// null.
		babytalkHttpOp.addChildArticleReq(type, edit.getText().toString(), picList.size() + "", picList,
				voiceContent, themeInfo == null ? null : themeInfo.activityId,
				themeInfo == null ? null : themeInfo.themeId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 with RESULT_OK is handled. Every type "3" cell, the add-photo cell
		// included, is removed, walking backwards so removals do not shift entries not yet
		// checked. The checked gallery items are then appended as new photo cells, and fodder
		// cells from the caller stay in place.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			// 相册选中的照片替换原有照片格, 最后一格显示添加按钮
			for (int i = fodderSubList.size() - 1; i >= 0; i--) {
				if ("3".equals(fodderSubList.get(i).fodderType)) {
					fodderSubList.remove(i);
				}
			}
			List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
			for (LocalImageHelper.LocalFile f : files) {
				Fodder pic = new Fodder();
				pic.fodderType = "3";
				pic.picContent = f.getOriginalUri();
				pic.fodderUrl = UriUtil.getImageAbsolutePath(this, Uri.parse(f.getOriginalUri()));
				fodderSubList.add(pic);
			}
			// With nothing checked the empty type "3" cell is put back, so the list ends as
			// initView left it.
			if (files.size() == 0) {
				Fodder add = new Fodder();
				add.fodderType = "3";
				fodderSubList.add(add);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds a local record of the article the server just accepted from the state upload left
	 * behind, and stores it through BabyTalkFileOp.
	 */
	private void onPosted(String articleId) {
		BabyTalkFileOp op = BabyTalkFileOp.getInstance(this);
		User user = new AccountFileOp().getUserInfo();
		QueryArticle q = new QueryArticle();
		q.articleId = articleId;
		q.articleType = type;
		q.articleContent = edit.getText().toString();
		// With a local photo, picUrl is empty and localUrl carries its path. Otherwise the first
		// entry's picUrl is used, or its picContent when that URL is empty, which is the "TXT"
		// text entry.
		q.picUrl = localUrl.equals("") ? (picList.get(0).picUrl.equals("") ? picList.get(0).picContent : picList.get(0).picUrl) : "";
		q.localUrl = localUrl;
		// A missing head image URL is stored as an empty string; the counters start at "0".
		q.headImgUrl = user.getHeardImageUrl() == null ? "" : user.getHeardImageUrl();
		q.nickName = user.getNickName();
		q.rewardTimes = "0";
		q.collectTimes = "0";
		q.discussTimes = "0";
		q.collectFlag = "0";
		q.playTimes = "";
		q.createTime = "";
		q.voiceId = "";
		q.voiceUrl = "";
		q.themeId = themeInfo == null ? "" : themeInfo.themeId;
		q.activityName = themeInfo == null ? "" : themeInfo.activityName;
		op.addQueryArticle(q, "01");
		// Cleared after the local insert.
		BabyTalkFileOp.myBabytalkListIsUpDate = false;
		if (themeInfo != null) {
			// For a theme post the join count is raised locally, and restPointTheme is called with
			// three false flags.
			op.updateThemeInfoJoinNum(themeInfo.themeId, true);
			op.restPointTheme(themeInfo.themeId, false, false, false);
			// 重新录音不增加参加人数: 以服务器为准, 下次显示时重新获取
			BabyTalkFileOp.themeListIsUpDate = false;
		}
	}

	/**
	 * Leaves at once when nothing is recording, no take exists and the text is empty; chosen
	 * photos alone do not trigger the dialog. Otherwise a dialog asks first, and only its confirm
	 * button closes the screen.
	 */
	private void giveUp() {
		if (recorder == null && !recorded && edit.getText().length() == 0) {
			finish();
			return;
		}
		View v = View.inflate(this, R.layout.customdialog_giveup_record, null);
		final CustomDialog dialog = new CustomDialog(this, v, R.style.mystyle);
		v.findViewById(R.id.dialog_record_queren).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				finish();
			}
		});
		v.findViewById(R.id.dialog_record_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the same check as the back buttons and is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			giveUp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.babytalk_record_back:
		case R.id.babytalk_record_back_img:
			giveUp();
			break;
		case R.id.babytalk_record_roundbg:
			// The same round button starts and stops, chosen by whether a recorder exists.
			if (recorder == null) {
				startRecord();
			} else {
				stopRecord();
			}
			break;
		case R.id.babytalk_record_trylistener:
			tryListen();
			break;
		case R.id.babytalk_record_continue:
			reRecord();
			break;
		case R.id.babytalk_record_upload:
			upload();
			break;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only event 100006 is handled.
		switch (e.type) {
		case 100006:
			AddChildArticleFinishEvent event = (AddChildArticleFinishEvent) e;
			waitClose();
			if (event.errorCode == 0) {
				// onPosted runs before finish because it reads the text field, picList and
				// localUrl; on failure the take and inputs stay for another upload.
				onPosted(event.articleId);
				ToastUtil.toast(this, "发布成功");
				finish();
			} else {
				ToastUtil.toast(this, event.message);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Besides unregistering, this cancels the tick, releases a recorder that is still running
		// and releases any player.
		EventsHandler.getIntance().removeListener(this);
		super.onDestroy();
		handler.removeCallbacks(tick);
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		stopPlay();
	}
}
