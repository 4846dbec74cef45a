/*
 * Shows one article: its audio player with a seek bar, a picture pager or a scrolling text block,
 * and three tabs (rewards, discussion, collections) that share one list. onCreate builds the views
 * and sends the article request. The answer, and every later request result, arrives in
 * actionPerformed from the global EventsHandler. That handler fills the source lists, stores the
 * article fields and starts the audio. Discuss, reward and collect actions send a request and add
 * a row to the visible list at once; the matching event then keeps that row or takes it out again.
 * Audio state comes from the shared MediaOp through AudioHandler messages, which set playState;
 * setPlayState reads playState on each tap of the play button.
 */
package com.lorvirel.pot.pot.babytalk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.media.MediaOp;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.AudioPlayUril;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.DateUtil;
import com.lorvirel.pot.common.util.RandomText;
import com.lorvirel.pot.common.util.StringUtil;
import com.lorvirel.pot.common.util.TimeUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.common.view.CustomDialog;
import com.lorvirel.pot.common.view.CustomFrameLayout;
import com.lorvirel.pot.common.view.CustomViewPager;
import com.lorvirel.pot.common.view.RewardDialog;
import com.lorvirel.pot.common.view.RoundImageView;
import com.lorvirel.pot.common.view.ShareDialog;
import com.lorvirel.pot.common.view.textview.VerticalScrollTextView;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.event.GetShareDataFinishEvent;
import com.lorvirel.pot.pot.account.event.WxAppPayFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.babytalk.adapter.ThemeInfoDiscussAdp;
import com.lorvirel.pot.pot.babytalk.adapter.ThemeInfoPagerAdp;
import com.lorvirel.pot.pot.babytalk.entiry.ArticleLisety;
import com.lorvirel.pot.pot.babytalk.entiry.ChildArticle;
import com.lorvirel.pot.pot.babytalk.entiry.Pot;
import com.lorvirel.pot.pot.babytalk.event.AddDiscussInfoFinishEvent;
import com.lorvirel.pot.pot.babytalk.event.GetChildArticleFinishEvent;
import com.lorvirel.pot.pot.babytalk.event.ListenVoiceFinishEvent;
import com.lorvirel.pot.pot.babytalk.event.OperateCollectFinishEvent;
import com.lorvirel.pot.pot.babytalk.event.RewardPigPointFinishEvent;
import com.lorvirel.pot.pot.babytalk.event.SendLuckMoneyFinishEvent;
import com.lorvirel.pot.pot.babytalk.op.BabyTalkFileOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOpInterface;
import com.lorvirel.pot.third.wx.ShareUtil;
import com.lorvirel.pot.third.wx.WXUtil;
import com.lorvirel.pot.third.wx.WxPayFinishEvent;
import com.lorvirel.pot.third.wx.WxShareFinishEvent;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Vector;

/**
 * The activity listens on three sources: it registers itself with EventsHandler in initData and
 * removes itself in onDestroy. It is also the click listener for the screen's buttons and for the
 * items of the bottom dialog, so onClick handles view ids from both.
 */
public class ThemeInfoActivity extends  BaseActivity implements ActionEventListener, View.OnClickListener{
	
	private ImageView back2;
	private Button send;
	private TextView more;
	private RelativeLayout rl;
	private RelativeLayout rl2;
	private RoundImageView head;
	private TextView nickNameTv;
	private EditText edit;
	private LinearLayout bottomView;
	private RelativeLayout editRl;
	private ListView listView;
	/**
	 * Backing list of the single adapter. showList() refills it from rewardList, discussList or
	 * collectList according to type, while insert adds rows straight into it. A row added only
	 * here is gone after the next tab switch.
	 */
	private Vector<ChildArticle> showList;
	/**
	 * Shared with pagerAdp. The article answer clears and refills it, then sets the adapter again
	 * so the pager rebuilds its pages.
	 */
	private Vector<ArticleLisety> picList;
	private RewardDialog rewardDialog;
	private EditText inputPig;
	private BitmapUtil bitmap;

	private String articleId,themeId;
	private BabytalkHttpOpInterface babytalkHttpOp;
	private ImageView actIcon;
	private LinearLayout back;
	private TextView actName;
	private TextView rewardTv,discussTv,commit,countdown,collectionTv,playTime;
	private TextView sayTv;
	private EditText sayEdit;
	private LinearLayout collectionBtn;
	private ImageView collectionIcon;
	private LinearLayout rewardBtn,discussBtn,sanDian;
	private Vector <ChildArticle> rewardList;
	private Vector <ChildArticle> discussList;
	private Vector <ChildArticle> collectList;
	private ThemeInfoDiscussAdp adapter;
	private LinearLayout collectionLin,rewardLin,discussLin;
	private View line,line2,line3;
	/**
	 * type selects the tab: "1" rewards, "2" discussion, anything else collections. showList,
	 * insert and the list item click all branch on it.
	 */
	private String type="1",voiceUrl,rewardTimes,discussTimes,voiceId;
	/**
	 * collectFlag holds the server's collect state, "0" or "1", and starts as "" until the article
	 * answer arrives. It only changes in the 100010 answer, so onClick and insert act on the state
	 * from before the request.
	 */
	private String collectFlag = "",collectTimes;
	private ChildArticle anArticle;
	/**
	 * reply is true while the input is answering anArticle, the tapped discussion row. isPlayTime
	 * turns true after a listen report fails, and from then on AudioHandler sends no more reports.
	 */
	private boolean reply,isCollecFlag,isPlayTime;
	private AudioHandler audioHandler;
	private String headUrl,nick = "",userFlag;
	/**
	 * Set when the other-author list is opened, so that onRestart resyncs the shared player when
	 * the user returns.
	 */
	private boolean isMore;
	private String say;
	private AccountHttpOpInterface accountHttpOp;
	private CustomFrameLayout frame;
	private CustomViewPager viewPager;
	private ThemeInfoPagerAdp pagerAdp;
	private String headImgUrl = "";
	private String userName;
	private User userInfo;
	private ImageView play;
	/**
	 * -1 until the first state message arrives, and a tap in that state only shows a retry toast.
	 * 0 means ready or finished (the next tap plays), 1 means playing (the next tap pauses), and 2
	 * means paused (the next tap resumes).
	 */
	private int playState = -1;
	private SeekBar seekBar;
	private VerticalScrollTextView verticalTv;
	private int totalTime = 0;
	private MediaOp media;
	/**
	 * Turned true by the init-complete message. From then on the seek bar accepts user drags
	 * whatever the player state.
	 */
	private boolean inited;
	private String  insName,thirdLoginId,thirdLoginName,rewardMoney,shareEventId,shareType;
	/**
	 * Set when the report screen is opened after playback was stopped; onRestart reads it to
	 * reattach the audio handler.
	 */
	private boolean isAddTipOff;
	private CustomDialog shareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_babytalk_point_themeinfo);
		// Views, lists and adapters must exist before initData sends the article request, because
		// its answer writes into all of them.
		initView();
		initData();
		rewardDialog = new RewardDialog(this);
		
	}

	private void initData() {
		// Both extras come from gotoThemeInfoActivity or gotoActivityResult. They are null if the
		// screen was started some other way.
		articleId = getIntent().getStringExtra("articleId");
		themeId = getIntent().getStringExtra("themeId");
		showWait();
		// Requests go through LocalProxy-wrapped op objects. Their results come back as
		// ActionEvents, handled by actionPerformed once this activity is registered a few lines
		// below.
		babytalkHttpOp = (BabytalkHttpOpInterface) LocalProxy.newInstance(new BabytalkHttpOp(this, this));
		accountHttpOp = (AccountHttpOpInterface) LocalProxy.newInstance(new AccountHttpOp(this, this));
		babytalkHttpOp.getChildArticleReq(articleId);
		BabyTalkFileOp.getInstance(this);
		EventsHandler eventshandler= EventsHandler.getIntance();
		eventshandler.registerListener(this);
		// MediaOp is a shared instance, so it may already be playing this or another voice when
		// the screen opens; initMediaPlayer checks which.
		media = MediaOp.getIntance();
		getUserInfo();
		
		
	}
	
	/**
	 * The local user's avatar and nickname label the rows this user adds through insert and the
	 * success handlers.
	 */
	private void getUserInfo(){
		AccountFileOp op = new AccountFileOp();
		userInfo = op.getUserInfo();
		headImgUrl = userInfo.getHeardImageUrl();
		userName = userInfo.getNickName();
	}
	
	private void initView() {
		collectList = new Vector<ChildArticle>();
		rewardList = new Vector<ChildArticle>();
		discussList = new Vector<ChildArticle>();
		showList = new Vector<ChildArticle>();
		picList = new Vector<ArticleLisety>();
		bitmap = new BitmapUtil();
		listView = (ListView) findViewById(R.id.babytalk_themeinfo_listview);
		// The adapter and pagerAdp take showList and picList themselves. Changes to those lists
		// only show after notifyDataSetChanged or setAdapter.
		adapter = new ThemeInfoDiscussAdp(this, showList, mapImg);
		listView.setAdapter(adapter);
		rl2 = (RelativeLayout) findViewById(R.id.babytalk_point_themeinfo_rl2);
		rl = (RelativeLayout) findViewById(R.id.babytalk_point_themeinfo_rl);
		bottomView = (LinearLayout) findViewById(R.id.babytalk_themeinfo_bottom_ll);
		editRl = (RelativeLayout) findViewById(R.id.babytalk_themeinfo_edit_rl);
		edit = (EditText) findViewById(R.id.babytalk_themeinfo_edit);
		send = (Button) findViewById(R.id.babytalk_themeinfo_sendmessage);
		more = (TextView) findViewById(R.id.babytalk_themeinfo_morebabytalk);
		head = (RoundImageView) findViewById(R.id.babytalk_themeinfo_headicon);
		nickNameTv = (TextView) findViewById(R.id.babytalk_themeinfo_nick);
		rewardTv = (TextView) findViewById(R.id.babytalk_themeinfo_reward);
		discussTv = (TextView) findViewById(R.id.babytalk_themeinfo_discuss);
		collectionTv = (TextView) findViewById(R.id.babytalk_themeinfo_collection);
		line = findViewById(R.id.babytalk_themeinfo_line);
		line2 = findViewById(R.id.babytalk_themeinfo_line2);
		line3 = findViewById(R.id.babytalk_themeinfo_line3);
		discussBtn = (LinearLayout) findViewById(R.id.babytalk_themeinfo_discuss_ll);
		rewardBtn = (LinearLayout) findViewById(R.id.babytalk_themeinfo_reward_ll);
		collectionBtn = (LinearLayout) findViewById(R.id.babytalk_themeinfo_collection_ll);
		collectionIcon = (ImageView) findViewById(R.id.babytalk_themeinfo_collection_icon);
		back = (LinearLayout) findViewById(R.id.babytalk_point_themeinfo_back);
		back2 = (ImageView) findViewById(R.id.babytalk_point_themeinfo_back_img);
		sanDian = (LinearLayout) findViewById(R.id.babytalk_themeinfo_sandian);
		collectionLin = (LinearLayout) findViewById(R.id.babytalk_themeinfo_select_collection);
		rewardLin = (LinearLayout) findViewById(R.id.babytalk_themeinfo_select_reward);
		discussLin = (LinearLayout) findViewById(R.id.babytalk_themeinfo_select_discuss);
		frame = (CustomFrameLayout) findViewById(R.id.frame);
		verticalTv = (VerticalScrollTextView) findViewById(R.id.babytalk_point_themeinfo_verticalScrollTextView);
		actName = (TextView) findViewById(R.id.babytalk_point_themeinfo_activityname);
		play = (ImageView) findViewById(R.id.babytalk_point_themeinfo_startVideo);
		playTime = (TextView) findViewById(R.id.babytalk_point_themeinfo_playtime);
		countdown = (TextView) findViewById(R.id.babytalk_point_themeinfo_countdown);
		seekBar = (SeekBar) findViewById(R.id.babytalk_point_themeinfo_seekbar);
		viewPager = (CustomViewPager) findViewById(R.id.babytalk_point_themeinfo_viewpager);
		pagerAdp = new ThemeInfoPagerAdp(this, picList, mapImg);
		viewPager.setAdapter(pagerAdp);
		registerListener();
		// flag is true only while the discussion input was opened from the discuss button; downY
		// checks it.
		flag = false;
		frame.setInputListener(new CustomFrameLayout.InputListener() {

			@Override
			public void show() {
			}

			@Override
			public void hide() {
				hideInput();
				
			}

			@Override
			public void downY(int y) {
				// While that input is open, a touch above the bottom edge of the edit row toggles
				// the keyboard. Example: with the row at y 1500 and 120 high, any touch with y
				// below 1620 toggles it.
				if (flag == true) {
					if (y < editRl.getY() + editRl.getHeight()) {
						hintKbOne();
					}
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps start a reply only on the discussion tab. insertPoint remembers the row so
				// that showInput scrolls back to it.
				if (type.equals("2")) {
					reply = true;
					anArticle = showList.get(position);
					insertPoint = position;
					showInput("回复" + anArticle.nickName);
				}
				
			}
		});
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
				// Only user drags seek; progress changes set in code are ignored here.
				if(fromUser){
					boolean isSeekBar = false;
					isSeekBar |= inited;
					if(media != null){
						// seeking is allowed while started, paused or completed
						isSeekBar |= media.getState() == 0;
						isSeekBar |= media.getState() == 1;
						isSeekBar |= media.getState() == 2;
					}
					// The bar counts seconds and seekTo takes milliseconds, so dragging to 45
					// seeks to 45000 ms. If the player is not initialised and not in one of those
					// states, the bar snaps back to 0 instead.
					if(isSeekBar){
						media.getMediaPlay().seekTo(progress * 1000);
					}else{
						seekBar.setProgress(0);
					}
				}
				
			}
		});
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning from the report screen: playback was stopped before leaving, so playState is
		// set to ready and the handler is attached again so that state messages update this
		// screen.
		if(isAddTipOff){
			isAddTipOff = false;
			playState = 0;
			media.setHandler(audioHandler);
		}
		// Returning from the other-author list, which may have played another voice on the shared
		// player: resync or recreate it for voiceUrl.
		if(isMore){
			isMore = false;
			initMediaPlayer();
		}
	}
	
	
	/**
	 * Does nothing until the article answer has set voiceUrl. When the shared player already holds
	 * this URL, the controls copy its state; otherwise the player is created for this URL.
	 */
	private void initMediaPlayer(){
		if(voiceUrl != null && !voiceUrl.equals("")){
			audioHandler = new AudioHandler();
			if(media.isSameMediia(voiceUrl)){
				// State 0 (playing): show the pause icon and copy position and length into the
				// bar. Example: length 90 s at 30 s gives a countdown of secToTime(60).
				if(media.getMediaPlay() != null && media.getState() == 0){
					play.setImageResource(R.drawable.video_pause);
					playState = 1;
					seekBar.setMax(media.getMax());
					seekBar.setProgress(media.getCurrentTime());
					playTime.setText("00:"+TimeUtil.secToTime(media.getCurrentTime()));
					countdown.setText("00:"+TimeUtil.secToTime(media.getMax() - media.getCurrentTime()));
				}else if(media.getState() == 1){
					play.setImageResource(R.drawable.themeinfo_video_play);
					seekBar.setMax(media.getMax());
					seekBar.setProgress(media.getCurrentTime());
					playState = 2;
					playTime.setText("00:"+TimeUtil.secToTime(media.getCurrentTime()));
					countdown.setText("00:"+TimeUtil.secToTime(media.getMax() - media.getCurrentTime()));
				}else if(media.getState() == 2){
					play.setImageResource(R.drawable.video_pause);
					seekBar.setMax(media.getMax());
					seekBar.setProgress(0);
					playState = 1;
					media.start();
				}
				// Points the shared player's messages at this screen's new handler.
				media.setHandler(audioHandler);
			}else{
				media = MediaOp.getIntance();
				// A different voice: the new player reports through audioHandler, and its
				// init-complete message (state 5) starts playback by itself.
				media.mediaPlayCreate(voiceUrl, null, audioHandler);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this the activity no longer receives request results, so any answer still in
		// flight is dropped.
		EventsHandler.getIntance().removeListener(this);
	}
	
	private void registerListener() {
		collectionLin.setOnClickListener(this);
		rewardLin.setOnClickListener(this);
		discussLin.setOnClickListener(this);
		discussBtn.setOnClickListener(this);
		rewardBtn.setOnClickListener(this);
		collectionBtn.setOnClickListener(this);
		send.setOnClickListener(this);
		back.setOnClickListener(this);
		back2.setOnClickListener(this);
		play.setOnClickListener(this);
		more.setOnClickListener(this);
		sanDian.setOnClickListener(this);
	}
	
	private boolean flag;
	private int insertPoint;
	/**
	 * Closes the discussion input: flag false stops downY from acting, the header and bottom bar
	 * come back, and after 200 ms, once those visibility changes are applied, the list scrolls to
	 * the top.
	 */
	private void hideInput() {
		flag = false;
		rl.setVisibility(View.VISIBLE);
		rl2.setVisibility(View.VISIBLE);
		bottomView.setVisibility(View.VISIBLE);
		editRl.setVisibility(View.GONE);
		
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				listView.setSelection(0);
			}
		}, 200);
		
	}
	
	/**
	 * Hides the header and bottom bar to make room for the edit row. The hint shows who is being
	 * answered. insertPoint is scrolled into view after 200 ms, and the keyboard is then toggled
	 * on.
	 */
	private void showInput(String name) {
		edit.requestFocus();
		edit.setHint(name);
		rl.setVisibility(View.GONE);
		rl2.setVisibility(View.GONE);
		bottomView.setVisibility(View.GONE);
		editRl.setVisibility(View.VISIBLE);
		listView.clearFocus();
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				listView.setSelection(insertPoint);
			}
		}, 200);
		
		hintKbOne();
	}
	
	/**
	 * toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so the same
	 * helper both opens and closes it. Nothing happens when the input method is not active.
	 */
	private void hintKbOne() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Rebuilds the visible rows from the source list for the current tab. The count labels are not
	 * touched here.
	 */
	private void showList() {
		showList.clear();
		if (type.equals("1")) {
			showList.addAll(rewardList);
		} else if(type.equals("2")) {
			showList.addAll(discussList);
		}else{
			showList.addAll(collectList);
		}
		adapter.notifyDataSetChanged();
		
	}
	
	/**
	 * Each select method shows only the underline of the chosen tab.
	 */
	private void selectReward() {
		line.setVisibility(View.VISIBLE);
		line2.setVisibility(View.GONE);
		line3.setVisibility(View.GONE);
	}
	
	private void selectDiscuss() {
		line.setVisibility(View.GONE);
		line2.setVisibility(View.VISIBLE);
		line3.setVisibility(View.GONE);
	}
	
	private void selectColection() {
		line.setVisibility(View.GONE);
		line2.setVisibility(View.GONE);
		line3.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.babytalk_point_themeinfo_back:
		case R.id.babytalk_point_themeinfo_back_img:
			finish();
			break;
		case R.id.babytalk_themeinfo_sandian:
			showBottomDialog();
			break;
		case R.id.babytalk_themeinfo_morebabytalk://更多
			// userFlag is null until the article answer arrives.
			if(userFlag == null){
				ToastUtil.toast("数据异常");
				break;
			}
			// "Y" opens the user's own list. Any other value opens the author's list with the
			// author's nickname and avatar, and isMore lets onRestart resync the player.
			if(userFlag.equals("Y")){
				MyByayTalkActivity.gotoMyByayTalkActivity(this);
			}else{
				Pot p = new Pot();
				p.nickName = nick;
				p.headImgUrl = headUrl;
				isMore = true;
				OtherArticleListActivity.gotoOtherArticleListActivity(this, p, articleId);
			}
			
			break;
		case R.id.babytalk_point_themeinfo_startVideo:
			setPlayState();
			break;
		case R.id.babytalk_themeinfo_select_reward://打赏
			// Tab switches first cancel any touch gesture the list is tracking, then reset its
			// scroll position.
			setListViewToZero();
			type = "1";
			selectReward();
			showList();
			break;
		case R.id.babytalk_themeinfo_select_discuss://评论
			setListViewToZero();
			type = "2";
			selectDiscuss();
			showList();
			break;
		case R.id.babytalk_themeinfo_select_collection://收藏
			setListViewToZero();
			type = "3";
			selectColection();
			showList();
			break;
		case R.id.babytalk_themeinfo_sendmessage:
			listView.setSelection(0);
			// content is kept in a field because the 100008 answer uses the same text for the row
			// it adds to discussList.
			content = edit.getText().toString().trim();
			if (content.equals("")) {
				ToastUtil.toast("评论不能为空!");
				break;
			}
			if(reply){
				// A reply sends the tapped row's discussId as its parent; a top-level comment
				// sends an empty one.
				babytalkHttpOp.addDiscussInfoReq(articleId, anArticle.discussId, content);
			}else{
				babytalkHttpOp.addDiscussInfoReq(articleId, "", content);
			}
			hintKbOne();
			// Adds the optimistic row before the server answers. type is "2" here because the
			// input opens only from the discuss button or from a tap on the discussion tab.
			insert(type,"");//评论
			break;
		case R.id.babytalk_themeinfo_reward_ll:
			type = "1";
			selectReward();
			showList();
			// The listener is set again on each open, so it always writes into this screen's
			// current state.
			rewardDialog.showRewardDialog();
			rewardDialog.setRewardRedListener(new RewardDialog.RewardRedListener() {
				
				@Override
				public void rewardRedCommit(String money, String sayInfo) {
					rewardMoney = money;
					// An amount of "1" sends "1" as the third argument and any other amount sends
					// "2". Success continues in 100019, then 1018 (payment order), then 9002
					// (payment result).
					if(money.equals("1")){
						babytalkHttpOp.sendLuckMoneyReq("1","1","1",sayInfo,thirdLoginId,money,"Y","Y",thirdLoginName,insName,articleId,"01");
					}else{
						babytalkHttpOp.sendLuckMoneyReq("1", "1", "2", sayInfo, thirdLoginId, money, "Y", "Y",thirdLoginName,insName, articleId, "01");
					}
				}
				
				@Override
				public void rewardPigCommit(String money, String sayInfo) {
					// say is kept so that the optimistic row here and the confirmed row in 100011
					// carry the same message. type is "1" at this point, so insert adds a reward
					// row.
					say = sayInfo;
					babytalkHttpOp.rewardPigPointReq(articleId, money, "01", sayInfo);
					insert(type, "03");//打赏猪钱点
				}
				
				@Override
				public String setInsName() {
					return insName;
				}
			});
			break;
		case R.id.babytalk_themeinfo_discuss_ll:
			// Opening the input from this button enables downY and clears any reply target, so the
			// comment goes to the article itself.
			flag = true;
			reply = false;
			type = "2";
			selectDiscuss();
			showList();
			showInput("评论" + nick);
			break;
		case R.id.babytalk_themeinfo_collection_ll://收藏
			type = "3";
			selectColection();
			showList();
			// When not collected ("0") the request sends "01", and when collected ("1") it sends
			// "02". With collectFlag still "" no request is sent.
			if(collectFlag.equals("0")){
				// isCollecFlag blocks a second collect or uncollect request while one is in
				// flight; it is cleared when case 100010 answers.
				if(isCollecFlag == false){
					babytalkHttpOp.operateCollectReq(articleId, "01");
					isCollecFlag = true;
				}
				
			}else if(collectFlag.equals("1")){
				if(isCollecFlag == false){
					babytalkHttpOp.operateCollectReq(articleId, "02");
					isCollecFlag = true;
				}
				
			}
			// Flips the icon and adds or drops the user's row ahead of the answer, based on the
			// collectFlag from before the request.
			insert(type,"");//收藏
			break;
		// These ids belong to the bottom dialog. The field named shareDialog holds that dialog;
		// the method shareDialog() opens the separate share picker.
		case R.id.dialog_theme_myvoice:
			shareDialog.dismiss();
			shareDialog();
			break;
		case R.id.dialog_theme_populary:
			shareDialog.dismiss();
			// Playback stops before leaving, and isAddTipOff tells onRestart to restore the player
			// state.
			isAddTipOff = true;
			if(media.getMediaPlay() != null){
				if(media.getMediaPlay().isPlaying()){
					media.stoped();
				}
			}
			Pot p = new Pot();
			p.headImgUrl = headUrl;
			p.nickName = nick;
			AddTipOffActivity.gotoAddTipOffActivity(this, articleId,picList,p);
			break;
		case R.id.dialog_theme_cancel:
			shareDialog.dismiss();
			break;
		default:
			break;
		}
	}
	
	private void setListViewToZero(){
		// A synthetic ACTION_CANCEL ends any scroll or press the list is tracking, so the later
		// setSelection(0) is not overridden by it.
		listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),  
                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));  
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				listView.setSelection(0);
			}
		}, 200);
		 
	}
	
	private String content;
	// The rows insert adds before the server answers, so an answer finds its own row after a tab switch.
	private ChildArticle pendingDiscuss, pendingReward;
	/**
	 * Each count label is set from showList.size(), which matches the tab because insert is called
	 * with the current type. Example: 4 discussion rows plus a new comment gives "(5)".
	 */
	private void insert(String type,String rewardType) {
		ChildArticle ca = new ChildArticle();
		ca.headImgUrl = headImgUrl;
		ca.nickName = userName;
		if(type.equals("1")){
			ca.content = say;
			ca.rewardType = rewardType;
			ca.operateTime = DateUtil.longToString(System.currentTimeMillis());
			// pendingReward and pendingDiscuss point at these exact objects, so a failure answer
			// can remove them by identity.
			pendingReward = ca;
			showList.add(ca);
			adapter.notifyDataSetChanged();
			rewardTv.setText("(" + showList.size() + ")");
		}else if(type.equals("2")){
			edit.setText("");
			ca.content = content;
			if(reply){
				if(anArticle != null){
					ca.targetNickName = anArticle.nickName;
				}
			}
			ca.operateTime = DateUtil.longToString(System.currentTimeMillis());
			pendingDiscuss = ca;
			showList.add(ca);
			adapter.notifyDataSetChanged();
			discussTv.setText("(" + showList.size() + ")");
		}else{
			// Collect adds a row with random text and scrolls to it after 20 ms, once the adapter
			// has the new row.
			if(collectFlag.equals("0")){//收藏
				collectionIcon.setImageResource(R.drawable.collection_press);
				ca.content = RandomText.getInstance().getContent();
				ca.operateTime = DateUtil.longToString(System.currentTimeMillis());
				showList.add(ca);
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						listView.setSelection(showList.size() - 1);
					}
				}, 20);
			}else if(collectFlag.equals("1")){//已经收藏了，删除收藏
				collectionIcon.setImageResource(R.drawable.collection_normal);
				showList.remove(showList.size() - 1);
			}
			adapter.notifyDataSetChanged();
			collectionTv.setText("(" + showList.size() + ")");
		}
		
	}
	
	/**
	 * Each case asks the player for the change only. playState itself is updated when AudioHandler
	 * receives the resulting state message.
	 */
	private void setPlayState(){
		switch(playState){
		case 0:
			media.playAudio();
			break;
		case 1:
			media.pause();
			break;
		case 2:
			media.start();
			break;
		case 3:
			media.stoped();
			break;
			default:
				ToastUtil.toast("请稍后重试!");
				break;
		}
	}
	
	/**
	 * The dialog is shown only while the activity is not finishing, and is dismissed after 2000 ms
	 * either way.
	 */
	private void showCollectionDialog() {
		View view = View.inflate(this, R.layout.dialog_collection,null);
		final CustomDialog dialog = new CustomDialog(this, view,R.style.mystyle);// 创建Dialog并设置样式主题
		if(this.isFinishing() == false){
			dialog.show();
		}
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				dialog.dismiss();
			}
		}, 2000);
		
	}
	
	/**
	 * Reuses the type-picker layout: the first item becomes share, the second report, and the
	 * third is hidden. The window sits at the bottom at full width.
	 */
	private void showBottomDialog() {
		final View view = View.inflate(this, R.layout.customdialog_select_type, null);
		view.findViewById(R.id.dialog_theme_viewline);
		TextView myVoice = (TextView) view.findViewById(R.id.dialog_theme_myvoice);
		TextView populary = (TextView) view.findViewById(R.id.dialog_theme_populary);
		TextView newTheme = (TextView) view.findViewById(R.id.dialog_theme_newtheme);
		TextView cancel = (TextView) view.findViewById(R.id.dialog_theme_cancel);
		myVoice.setText("分享");
		populary.setText("举报");
		newTheme.setVisibility(View.GONE);
		myVoice.setOnClickListener(this);
		populary.setOnClickListener(this);
		newTheme.setOnClickListener(this);
		cancel.setOnClickListener(this);
		shareDialog = new CustomDialog(this, view, R.style.mystyle);
		Window window = shareDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		shareDialog.show();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		initData();
		initView();
	}
	
	/**
	 * Both choices request the same share data. shareType alone decides which share call the 1019
	 * answer makes.
	 */
	private void shareDialog() {
		final ShareDialog dialog = new ShareDialog(this);
		dialog.showShareDialog();
		dialog.setShareFriendListener(new ShareDialog.ShareFriendListener() {
			
			@Override
			public void onClick() {
				shareType = "shareFriend";
				showWait();
				accountHttpOp.getShareDataReq("tongYanVioce", "02", articleId);
				dialog.closeShareDialog();
			}
		});
		dialog.setShareQuanListener(new ShareDialog.ShareQuanListener() {
			
			@Override
			public void onClick() {
				shareType = "shareQuan";
				showWait();
				accountHttpOp.getShareDataReq("tongYanVioce", "02", articleId);
				dialog.closeShareDialog();
			}
		});
	}
	
	public static void gotoThemeInfoActivity(Context context,String articleId,String themeId){
		Intent intent = new Intent(context,ThemeInfoActivity.class);
		intent.putExtra("articleId", articleId);
		intent.putExtra("themeId", themeId);
		context.startActivity(intent);
	}
	
	/**
	 * The context is cast to Activity, so it must be one. The caller gets RESULT_OK only after a
	 * listen report succeeds (case 100016).
	 */
	public static void gotoActivityResult(Context context,int requestCode,String articleId,String themeId){
		Intent intent = new Intent(context,ThemeInfoActivity.class);
		intent.putExtra("articleId", articleId);
		intent.putExtra("themeId", themeId);
		((Activity) context).startActivityForResult(intent, requestCode);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.type) {
		case 100007://获取文章详情
			GetChildArticleFinishEvent getChildArticleFinishEvent = (GetChildArticleFinishEvent) e;
			int errorCode = getChildArticleFinishEvent.errorCode;
			String message = getChildArticleFinishEvent.message;
			// On success every article field this screen reads later is stored first.
			// initMediaPlayer needs voiceUrl, onClick needs userFlag and collectFlag, and the
			// reward path needs the third-party login fields and insName.
			if (errorCode == 0) {
				ChildArticle mChildArticle = getChildArticleFinishEvent.ca;
				String articleContent = mChildArticle.articleContent;
				insName = mChildArticle.insName;
				thirdLoginId = mChildArticle.thirdLoginId;
				thirdLoginName = mChildArticle.thirdLoginName;
				actName.setText(articleContent);
				headUrl = mChildArticle.headImgUrl;
				nick = mChildArticle.nickName;
				collectFlag = mChildArticle.collectFlag;
				collectTimes = mChildArticle.collectTimes;
				rewardTimes = mChildArticle.rewardTimes;
				discussTimes = mChildArticle.discussTimes;
				voiceUrl = mChildArticle.voiceUrl;
				voiceId = mChildArticle.voiceId;
				userFlag = mChildArticle.userFlag;
				initMediaPlayer();
				AudioPlayUril.getInstance(mapImg).setArticleId(articleId, headUrl,themeId);//设置播放界面数据
				Vector<ArticleLisety> list = mChildArticle.picList;
				if(list.size() > 0){
					picList.clear();
					// A first entry starting with "TXT" means text rather than pictures. The rest
					// after those three characters goes to the scrolling text view; for example
					// "TXTabc" shows "abc".
					if(list.get(0).bigPicUrl.startsWith("TXT")){
						viewPager.setVisibility(View.GONE);
						verticalTv.setVisibility(View.VISIBLE);
						String str = list.get(0).bigPicUrl.substring(3);
						verticalTv.setDataList(StringUtil.getContent(str));
					}else{
						CommonLog.e("", "执行了");
						viewPager.setVisibility(View.VISIBLE);
						verticalTv.setVisibility(View.GONE);
						picList.addAll(list);
						viewPager.setAdapter(pagerAdp);
					}
				}else{
					viewPager.setVisibility(View.GONE);
					verticalTv.setVisibility(View.GONE);
				}
				showList.clear();
				Vector<ChildArticle> collection = mChildArticle.collectList;
				// Each collection row's text is picked by the last character of its collectionId.
				// An id ending in "7" uses getContent(7), and an id not ending in a digit makes
				// parseInt throw.
				for(ChildArticle ca:collection){
					String collectionId = ca.collectionId;
					String sub = collectionId.substring(collectionId.length() - 1);
					ca.content = RandomText.getInstance().getContent(Integer.parseInt(sub));
					collectList.add(ca);
				}
				// Rewards and discussions are appended to their source lists, and showList() then
				// shows whichever tab is selected.
				Vector<ChildArticle> reward = mChildArticle.rewardList;
				rewardList.addAll(reward);
				Vector<ChildArticle> discuss = mChildArticle.discussList;
				discussList.addAll(discuss);
				showList();
				// The labels show the server's counts, not the sizes of the lists.
				setData();
			} else {
				ToastUtil.toast(message);
			}
			waitClose();
			break;
		case 100008://评论
			AddDiscussInfoFinishEvent addDiscussInfoFinishEvent = (AddDiscussInfoFinishEvent) e;
			int addDiscussErrorCode = addDiscussInfoFinishEvent.errorCode;
			String addDiscussInfoMessage = addDiscussInfoFinishEvent.message;
			waitClose();
			if(addDiscussErrorCode == 0){
				ToastUtil.toast("评论成功!");
				ChildArticle ca = new ChildArticle();
				ca.headImgUrl = headImgUrl;
				ca.nickName = userName;
				ca.content = content;
				// The reply target is cleared here, so the next send is a top-level comment unless
				// a row is tapped again.
				if(reply){
					ca.targetNickName = anArticle.nickName;
					anArticle = null;
					reply = false;
					
				}
				ca.operateTime = DateUtil.longToString(System.currentTimeMillis());
				ca.discussId = addDiscussInfoFinishEvent.discussId;
				// The optimistic row added by insert gets the server's discussId here, and a
				// separate copy goes into discussList so it survives switching tabs.
				if(pendingDiscuss != null){
					pendingDiscuss.discussId = addDiscussInfoFinishEvent.discussId;
				}
				discussList.add(ca);
			}else{
				ToastUtil.toast(addDiscussInfoMessage);
				// remove returns false when the optimistic row is no longer in showList, for
				// example after a tab switch. In that case there is nothing to refresh.
				if(showList.remove(pendingDiscuss)){
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case 100010://收藏
			OperateCollectFinishEvent operateCollectFinishEvent = (OperateCollectFinishEvent) e;
			int operateErrorCode = operateCollectFinishEvent.errorCode;
			String operateCollectMessage = operateCollectFinishEvent.message;
			waitClose();
			if(operateErrorCode == 0){
				// On success collectFlag flips and collectList gets the matching change, so that
				// the next showList() agrees with the icon.
				// BabyTalkFileOp.myCollectionListIsUpDate is cleared as well.
				if(collectFlag.equals("0")){
					showCollectionDialog();
					collectionIcon.setImageResource(R.drawable.collection_press);
					collectFlag = "1";
					ChildArticle ca = new ChildArticle();
					ca.operateTime = DateUtil.longToString(System.currentTimeMillis());
					ca.headImgUrl = headImgUrl;
					ca.nickName = userName;
					ca.content = RandomText.getInstance().getContent();
					collectList.add(ca);
				}else if(collectFlag.equals("1")){
					collectionIcon.setImageResource(R.drawable.collection_normal);
					collectFlag = "0";
					collectList.remove(collectList.size() - 1);
				}
				isCollecFlag = false;
				BabyTalkFileOp.myCollectionListIsUpDate = false;
			}else{
				ToastUtil.toast(operateCollectMessage);
				isCollecFlag = false;
				// On failure the icon goes back to the unchanged collectFlag. If the collection
				// tab is showing, the list is rebuilt from collectList, which never got the
				// optimistic change.
				collectionIcon.setImageResource(collectFlag.equals("1") ? R.drawable.collection_press : R.drawable.collection_normal);
				if(type.equals("3")){
					showList();
					collectionTv.setText("(" + showList.size() + ")");
				}
			}
			break;
		case 100011://打赏猪钱点
			RewardPigPointFinishEvent rewardPigPointFinishEvent = (RewardPigPointFinishEvent) e;
			int rewardErrorCode = rewardPigPointFinishEvent.errorCode;
			String rewardMessage = rewardPigPointFinishEvent.message;
			waitClose();
			// The confirmed row goes into rewardList so it survives tab switches. A failure
			// removes the optimistic row by identity, as in 100008.
			if(rewardErrorCode == 0){
				ToastUtil.toast("打赏成功!");
				ChildArticle ca = new ChildArticle();
				ca.headImgUrl = headImgUrl;
				ca.nickName = userName;
				ca.content = say;
				ca.rewardType = "03";
				ca.operateTime = DateUtil.longToString(System.currentTimeMillis());
				rewardList.add(ca);
			}else{
				ToastUtil.toast(rewardMessage);
				if(showList.remove(pendingReward)){
					adapter.notifyDataSetChanged();
					rewardTv.setText("(" + showList.size() + ")");
				}
			}
			break;
		case 100019://发红包
			SendLuckMoneyFinishEvent sendLuckMoneyFinishEvent = (SendLuckMoneyFinishEvent) e;
			int sendLunckCode = sendLuckMoneyFinishEvent.errorCode;
			String sendLunckMessage = sendLuckMoneyFinishEvent.message;
			waitClose();
			CommonLog.e("sendLunckCode", sendLunckCode + "");
			// The order created by the red-packet request is paid in a second step: its orderId
			// goes to wxAppPayReq, whose answer is case 1018.
			if(sendLunckCode == 0){
				showWait();
				accountHttpOp.wxAppPayReq(sendLuckMoneyFinishEvent.orderId);
			}else{
				ToastUtil.toast(sendLunckMessage);
			}
			break;
		case 1019://获取分享数据
			GetShareDataFinishEvent getShareDataFinishEvent = (GetShareDataFinishEvent) e;
			int getShareErrorCode = getShareDataFinishEvent.errorCode;
			String getShareMessage = getShareDataFinishEvent.message;
			waitClose();
			if(getShareErrorCode == 0){
				// shareEventId marks a share in progress; case 9003 reports the share to the
				// server only while it is set.
				shareEventId = getShareDataFinishEvent.eventId;
				ShareUtil shareUtil = new ShareUtil(this);
				if(shareType.equals("shareFriend")){
					shareUtil.sendShareToWxFriendsReqByMusic(
							this, getShareDataFinishEvent.title,
							getShareDataFinishEvent.link, getShareDataFinishEvent.desc,
							getShareDataFinishEvent.imgUrl,voiceUrl);
				}else{
					shareUtil.sendShareToWxReqByMusic(
							this, getShareDataFinishEvent.title,
							getShareDataFinishEvent.link, getShareDataFinishEvent.desc,
							getShareDataFinishEvent.imgUrl,voiceUrl);
				}
			}else{
				shareEventId = null;
				ToastUtil.toast(getShareMessage);
			}
			break;
		case 1018://微信下单
			WxAppPayFinishEvent wxAppPayFinishEvent = (WxAppPayFinishEvent) e;
			int wxAppPayErrorCode = wxAppPayFinishEvent.errorCode;
			String wxAppPayMessage = wxAppPayFinishEvent.message;
			waitClose();
			if(wxAppPayErrorCode == 0){
				// The PayReq is built from the order fields returned by the server, plus the fixed
				// package value that this payment call sends.
				PayReq req = new PayReq();
				req.appId = wxAppPayFinishEvent.app_id;
				req.partnerId = wxAppPayFinishEvent.partner_id;//微信支付分配的商家号
				req.prepayId = wxAppPayFinishEvent.prepay_id;//预支付交易会话ID
				req.packageValue = "Sign=WXPay";
				req.nonceStr = wxAppPayFinishEvent.nonce_str;//随机字符串
				req.timeStamp = wxAppPayFinishEvent.timeStamp;//时间戳
				req.sign = wxAppPayFinishEvent.sign;
				WXUtil.appWxPay(this, req);
			}else{
				ToastUtil.toast(wxAppPayMessage);
			}
			break;
		case 9003://微信分享结果
			WxShareFinishEvent wxShareFinishEvent = (WxShareFinishEvent) e;
			int getWxShareErrorCode = wxShareFinishEvent.errorCode;
			String getWxShareMessage = wxShareFinishEvent.message;
			// Share results that arrive with no share pending from this screen are ignored. The id
			// is cleared after one result, so each share is reported at most once.
			if(shareEventId != null){
				if(getWxShareErrorCode == 0){
					accountHttpOp.addShareReq(shareEventId, "02", articleId, "tongYanVioce");
					CommonLog.e("message777", getWxShareMessage);
				}else{
					ToastUtil.toast(getWxShareMessage);
				}
				shareEventId = null;
			}
			break;
		case 9002://微信支付结果
			WxPayFinishEvent wxPayFinishEvent = (WxPayFinishEvent) e;
			if(wxPayFinishEvent.errorCode == 0){
				rewardDialog.showSuccessDialog();
			}else{
				ToastUtil.toast("打赏失败！");
			}
			break;
		case 100016://收听语音
			ListenVoiceFinishEvent listenVoice = (ListenVoiceFinishEvent) e;
			int code = listenVoice.errorCode;
			String meg = listenVoice.message;
			if(code == 0){
				// -1 is Activity.RESULT_OK, returned to a caller that used gotoActivityResult.
				setResult(-1);
			}else{
				isPlayTime = true;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fills the author header and the three count labels. The collect icon is set only for "0" or
	 * "1".
	 */
	private void setData(){
		nickNameTv.setText(nick);
		bitmap.showWebRoundImageSrc(head, headUrl, FileManager.getChangeImgPath(), mapImg);
		rewardTv.setText("(" + rewardTimes + ")");
		discussTv.setText("(" + discussTimes + ")");
		collectionTv.setText("(" + collectTimes + ")");
		if(collectFlag.equals("1")){
			collectionIcon.setImageResource(R.drawable.collection_press);
		}else if(collectFlag.equals("0")){
			collectionIcon.setImageResource(R.drawable.collection_normal);
		}
	}
	
	 /**
	  * Receives player messages on the thread that created it, which is the UI thread because
	  * initMediaPlayer runs from lifecycle and event callbacks. msg.what 0 carries a state in
	  * arg1; 2, 3 and 4 carry seconds.
	  */
	 class AudioHandler extends Handler {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int state;
			int current,time;
			switch (msg.what) {
			case 0://播放状态变化
				state = msg.arg1;
				switch(state){
				case 0://开始播放
					AudioPlayUril.getInstance(mapImg).loop();
					playState = 1;
					play.setImageResource(R.drawable.video_pause);
					// A listen report is sent on every start until one fails, and after that none
					// are sent.
					if(isPlayTime == false){
						babytalkHttpOp.listenVoiceReq(voiceId);
					}
					break;
				case 1://暂停
					playState = 2;
					play.setImageResource(R.drawable.themeinfo_video_play);
					break;
				case 2://播放完成
					playState = 0;
					play.setImageResource(R.drawable.themeinfo_video_play);
					playTime.setText("00:00:00");
					seekBar.setProgress(0);
					countdown.setText("00:00:00");
					break;
				case 5://初始化完成
					play.setImageResource(R.drawable.themeinfo_video_play);
					inited = true;
					// Once initialised, playback starts without a tap and the controls switch to
					// playing.
					media.playAudio();
					playState = 1;
					break;
					default:
						break;
				}
				break;
			case 1:
				play.setImageResource(R.drawable.themeinfo_video_play);
				break;
			case 2://总时长
				// The bar's maximum is the length in seconds, matching the seconds passed to
				// seekTo in the seek listener.
				seekBar.setMax(msg.arg1);
				totalTime = msg.arg1;
				break;
			case 3://当前进度
				current = msg.arg1;
				playTime.setText("00:"+TimeUtil.secToTime(current));
				seekBar.setProgress(current);
				break;
			case 4://剩余时间
				time = msg.arg1;
				countdown.setText("00:"+ TimeUtil.secToTime(time));
				break;
			default:
				break;
			}
		}

	}

}
