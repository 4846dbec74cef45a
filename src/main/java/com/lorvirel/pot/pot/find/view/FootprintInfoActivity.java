/*
 * Shows one footprint post with its likes, comments and rewards, and lets the viewer like,
 * comment, reply, reward, share, edit or delete it. The Footprint passed in the launch intent
 * fills the fields in initData, initViews binds them to views and adapters, and reqData asks for
 * fresh detail. Every network call returns later as an ActionEvent to actionPerformed, which
 * switches on the event type. State such as pendingDisList, currentReward, currentShareType and
 * isHuaClick carries each user action across to its matching event. Results go back to the caller
 * through intentFootprint and setResult.
 */
package com.lorvirel.pot.pot.find.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.DateUtil;
import com.lorvirel.pot.common.util.TimeUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.common.view.CustomFrameLayout;
import com.lorvirel.pot.common.view.CustomNoScrollListView;
import com.lorvirel.pot.common.view.MaxHeightGridView;
import com.lorvirel.pot.common.view.NoScrollGridView;
import com.lorvirel.pot.common.view.RewardDialog;
import com.lorvirel.pot.common.view.ShareDialog;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.event.GetShareDataFinishEvent;
import com.lorvirel.pot.pot.account.event.WxAppPayFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.babytalk.event.SendLuckMoneyFinishEvent;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOpInterface;
import com.lorvirel.pot.pot.find.adapter.FootprintDiscussAdapter;
import com.lorvirel.pot.pot.find.adapter.FootprintGridViewAdapter;
import com.lorvirel.pot.pot.find.adapter.FootprintLikeAdapter;
import com.lorvirel.pot.pot.find.adapter.FootprintRewardAdapter;
import com.lorvirel.pot.pot.find.entiry.ArticlePic;
import com.lorvirel.pot.pot.find.entiry.Discuss;
import com.lorvirel.pot.pot.find.entiry.Footprint;
import com.lorvirel.pot.pot.find.entiry.Like;
import com.lorvirel.pot.pot.find.entiry.Reward;
import com.lorvirel.pot.pot.find.event.AddFootprintDiscussFinishEvent;
import com.lorvirel.pot.pot.find.event.AddLikeFootprintFinishEvent;
import com.lorvirel.pot.pot.find.event.DeleteFootprintFinishEvent;
import com.lorvirel.pot.pot.find.event.GetFootPrintDetailFinishEvent;
import com.lorvirel.pot.pot.find.event.RewardFootPrintFinishEvent;
import com.lorvirel.pot.pot.find.op.FindFileOp;
import com.lorvirel.pot.pot.find.op.FindHttpOp;
import com.lorvirel.pot.pot.find.op.FindHttpOpInterface;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.third.wx.ShareUtil;
import com.lorvirel.pot.third.wx.WXUtil;
import com.lorvirel.pot.third.wx.WxPayFinishEvent;
import com.lorvirel.pot.third.wx.WxShareFinishEvent;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;

/**
 * 足迹详情
 */
public class FootprintInfoActivity extends BaseActivity implements ActionEventListener, View.OnClickListener{
	
	/**
	 * Tag string for this screen; it is not used anywhere else in the code below.
	 */
	public static final String TAG = "FootprintInfoActivity";
	/**
	 * Intent extra key that goToFootprintInfoActivity and goToFootprintInfoActivityForResult write
	 * and initData reads back as a Serializable Footprint.
	 */
	public static final String STR_FOOTPRINT = "footprint";
	
	
	
	private LinearLayout llTitleRight;
	private LinearLayout llBack, llDellete, llEdit;
	
	private ScrollView svFootprint;
	
	/**点赞列表*/
	private MaxHeightGridView gvLike;
	private FootprintLikeAdapter likeAdapter;
	private ArrayList<Like> likeList;
	/**评论列表*/
	private CustomNoScrollListView lvDiscuss;
	private FootprintDiscussAdapter fpDiscussAdapter;
	private ArrayList<Discuss> discussList;
	/**打赏列表*/
	private CustomNoScrollListView lvReward;
	private FootprintRewardAdapter rewardAdapter;
	private ArrayList<Reward> rewardList;
	
	
	private TextView tvHuaNum, tvCommontNum, tvRewardNum;
	
	/**文本内容*/
	private TextView tvContent;
	/**精华标志*/
	private RelativeLayout rlJinghua;
	/**显示时间*/
	private TextView tvDate;
	
	/**足迹图片*/
	private NoScrollGridView gridView;
	
	
	
	/**底部layout*/
	private LinearLayout llBottomLayout;
	private CustomFrameLayout framLayout;
	private LinearLayout llHongBaoBtn, llHuaBtn, llCommentBtn, llConnentEdit;
	/**可展开控件*/
	private LinearLayout llHuaPart, llCommentPart, llShangPart;
	
	
	
	private EditText etCComment;
	private TextView tvSend;
	
	/**评论--标题*/
	private RelativeLayout rlCommentTile;
	
	private ImageView ivHua;
	
	/**
	 * Starts as the current time and is replaced in initData by the formatted release date when a
	 * footprint extra is present.
	 */
	private String cTime = TimeUtil.getCurrTime2();
	/**
	 * Counts taken from the intent's lists in initData. Later code reads list sizes instead,
	 * except rewardNum, which the reward-success event increments.
	 */
	private int huaNum, commontNum, rewardNum;
	private String content = "";
	private ArrayList<ArticlePic> articlePicList;
	private FootprintGridViewAdapter fgvAdapter;
	
	/**
	 * True unless the intent footprint's isLike is null, "" or "0". It only picks the starting
	 * heart icon; later like toggles read cFootprint.getIsLike().
	 */
	private boolean isLike = false;
	
	private String reviewStatus;
	
	/**
	 * Result intent registered with setResult in initData. The like and delete handlers later put
	 * an articleId extra into this same object.
	 */
	private Intent intentFootprint ;
	
	/**
	 * Footprint from the launch intent, or null when no extra was given. The like and delete
	 * handlers update or read it.
	 */
	private Footprint cFootprint;
	private FindHttpOpInterface findHttpOp;
	private FindFileOp findFileOp;
	
	private String articleId;
	
	/**
	 * Footprint from the latest detail response. showData renders it, and its owner fields feed
	 * the red-packet request.
	 */
	private Footprint dataFoorprint;
	
	private Discuss currentDis;
	/**
	 * Comments that have been sent but not yet answered, in send order. Each comment-result event
	 * takes the oldest one, so answers are matched first-in first-out.
	 */
	private ArrayList<Discuss> pendingDisList = new ArrayList<Discuss>();
	/**
	 * Built before a pig-point reward request and appended to rewardList when the matching success
	 * event arrives.
	 */
	private Reward currentReward;
	/**
	 * Comment the user tapped to reply to. It is null for a plain comment and is cleared after
	 * each send.
	 */
	private Discuss itemDiscuss;
	private String nikeName;
	private String heardImageUrl;
	
	
	
	private AccountHttpOpInterface accountHttpOp;
	
	private Handler scrollHandler;
	
	/**分享*/
	private ShareDialog shareDialog;
	private String say;
	
	/**3:表示分享给微信朋友；4：表示分享给微信朋友圈 0: 空闲,正常状态*/
	private int currentShareType = 0;
	/**
	 * Business key of the share in progress, kept so the share-finish event can report it with
	 * addShareReq.
	 */
	private String currentKey;
	
	/**
	 * Event id from the share-data response. It is set only on success and cleared after the
	 * share-finish event, so a share is reported at most once.
	 */
	private String shareEventId = null;
	
	/**
	 * Blocks a second like request while one is in flight. The like button clears it, and the
	 * like-result event sets it back whatever the result.
	 */
	private boolean isHuaClick = true;
	
	private BabytalkHttpOpInterface babytalkHttpOp;
	
	/**
	 * Post owner fields copied from the detail response. The red-packet request needs them, so
	 * they stay null until detail has loaded.
	 */
	private String insNickName;
	private String bindUserId;
	private String loginName;
	
	/**输入框是否显示*/
	private boolean hasShow;
	/**赏金类型*/
	public static final String REWARD_TYPE_pigpoint = "01";
	public static final String REWARD_TYPE_redbag = "02";
	/**打赏对话框*/
	private RewardDialog rewardDialog;
	
	
	/**
	 * initData must run before initViews because the views and adapters read its fields. reqData's
	 * later response updates the adapters that initViews creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_footprint_info);
		
		((MainApplication)getApplication()).addActivity(this);
		
		initData();
		
		initViews();
		
		reqData();
		
		registerListener();
		
		// Subscribes to the global event bus; onDestroy removes the subscription.
		EventsHandler eventHandler = EventsHandler.getIntance();
		eventHandler.registerListener(this);
		
		
		//打赏对话框
		rewardDialog = new RewardDialog(this);
	}


	/**
	 * Creates helpers, copies the logged-in user's name and avatar, and unpacks the intent
	 * footprint into counts, text, pictures and list fields. Null lists become new empty lists.
	 */
	private void initData() {
		scrollHandler = new Handler();
		findFileOp = new FindFileOp();
		
		intentFootprint = new Intent();
		// Result code 5 is set at once, so the caller receives it even when the user just backs
		// out.
		setResult(5, intentFootprint);
		
		// Each HTTP op object is wrapped by LocalProxy, and its results come back as events to
		// this listener.
		accountHttpOp = (AccountHttpOpInterface) LocalProxy.newInstance(new AccountHttpOp(this, this));
		findHttpOp = (FindHttpOpInterface) LocalProxy.newInstance(new FindHttpOp(this, this));
		babytalkHttpOp = (BabytalkHttpOpInterface) LocalProxy.newInstance(new BabytalkHttpOp(this, this));
		
		AccountFileOp accountFileOp = new AccountFileOp();
		User user = accountFileOp.getUserInfo();
		
		// Template like for the current user. The like-success handler marks it as self and adds
		// it to the like grid.
		myLike = new Like();
		if(user != null){
			heardImageUrl = user.getHeardImageUrl();
			nikeName = user.getNickName();
			
			myLike.setHeadImgUrl(user.getHeardImageUrl());
			myLike.setNickname(user.getNickName());
		}
		
		Intent intentData = getIntent();
		if(intentData.hasExtra(STR_FOOTPRINT)){
			cFootprint = (Footprint) intentData.getSerializableExtra(STR_FOOTPRINT);
			
			if(cFootprint.getLikeList() == null){
				huaNum = 0;
			}else{
				huaNum = cFootprint.getLikeList().size();
			}
			
			if(cFootprint.getDisscussList() == null){
				commontNum = 0;
			}else{
				commontNum = cFootprint.getDisscussList().size();
			}
			
			if(cFootprint.getRewardList() == null){
				rewardNum = 0;
			}else{
				rewardNum = cFootprint.getRewardList().size();
			}
			
			// Example: isLike "1" gives true; null, "" and "0" give false.
			if(cFootprint.getIsLike() == null || "".equals(cFootprint.getIsLike()) || "0".equals(cFootprint.getIsLike())){
				isLike = false;
			}else{
				isLike = true;
			}
			
			content = cFootprint.getArticleContent();
			articlePicList = cFootprint.getArticlePicList();
			
			cTime = DateUtil.getStringDate4(cFootprint.getReleaseDate());
			
			reviewStatus = cFootprint.getReviewStatus();
			
			articleId = cFootprint.getArticleId();
			
			
			// Empty lists are replaced with new ones, so the adapters and add calls later never
			// get a null list.
			if(cFootprint.getDisscussList() == null || cFootprint.getDisscussList().size() == 0){
				discussList = new ArrayList<Discuss>();
			}else{
				discussList = cFootprint.getDisscussList();
			}
			
			if(cFootprint.getRewardList() == null || cFootprint.getRewardList().size() == 0){
				rewardList = new ArrayList<Reward>();
			}else{
				rewardList = cFootprint.getRewardList();
			}
			
			if(cFootprint.getLikeList() == null || cFootprint.getLikeList().size() == 0){
				likeList = new ArrayList<Like>();
			}else{
				likeList = cFootprint.getLikeList();
			}
		}else{
			// Without an extra, articleId stays null. That blocks like, reward and delete, and
			// reviewStatus "03" keeps the featured badge hidden.
			cFootprint = null;
			huaNum = 0;
			commontNum = 0;
			rewardNum = 0;
			content = null;
			reviewStatus = "03";
			articleId = null;
			
			
			discussList = new ArrayList<Discuss>();
			rewardList = new ArrayList<Reward>();
		}
	}
	
	
	/**
	 * Looks up views, fills text and counts, attaches the adapters to the shared list objects, and
	 * shows each like, comment or reward section only when it has entries.
	 */
	private void initViews() {
		
		// The adapter holds rewardList itself, so the later add and clear calls followed by
		// notifyDataSetChanged refresh this list.
		rewardAdapter = new FootprintRewardAdapter(this, rewardList, mapImg);
		lvReward = (CustomNoScrollListView) findViewById(R.id.id_lv_find_footprint_info_reward_list);
		lvReward.setAdapter(rewardAdapter);
		
		llBottomLayout = (LinearLayout) findViewById(R.id.id_ll_find_bottom);
		llHongBaoBtn = (LinearLayout) findViewById(R.id.id_ll_find_shang_btn);
		llHuaBtn = (LinearLayout) findViewById(R.id.id_ll_find_hua_btn);
		llCommentBtn = (LinearLayout) findViewById(R.id.id_ll_find_comment_btn);
		
		// Heart icon starts selected when isLike is true.
		ivHua = (ImageView) findViewById(R.id.id_iv_find_hua_btn);
		//赞按钮状态
		if(isLike){
			ivHua.setImageDrawable(BitmapUtil.resId2BitmapDrawable(R.drawable.png_find_hua_selected));
		}else{
			ivHua.setImageDrawable(BitmapUtil.resId2BitmapDrawable(R.drawable.png_find_hua));
		}
		llHuaPart = (LinearLayout) findViewById(R.id.id_ll_hua_part);
		llCommentPart = (LinearLayout) findViewById(R.id.id_ll_comment_part);
		llShangPart = (LinearLayout) findViewById(R.id.id_ll_dashang_part);
		shareDialog = new ShareDialog(this);
		
		rlCommentTile = (RelativeLayout) findViewById(R.id.id_rl_footprint_comment_title);
		
		etCComment = (EditText) findViewById(R.id.id_et_common_comment);
		tvSend = (TextView) findViewById(R.id.id_tv_common_send);
		
		framLayout = (CustomFrameLayout) findViewById(R.id.id_frame_footprint_info);
		
		
		llConnentEdit = (LinearLayout) findViewById(R.id.id_ll_footprint_info_comment_bottom);
		
		svFootprint = (ScrollView) findViewById(R.id.id_sv_find_footprint_info);
		
		llBack = (LinearLayout) findViewById(R.id.id_linearlayout_title_left);
		llTitleRight = (LinearLayout) findViewById(R.id.id_linearlayout_title_right);
		
		
		//精华标志
		rlJinghua = (RelativeLayout) findViewById(R.id.id_rl_footprint_info_jh);
		
		tvDate = (TextView) findViewById(R.id.id_tv_footprint_info_date);
		tvHuaNum = (TextView) findViewById(R.id.id_tv_footprint_info_hua_num);
		tvCommontNum = (TextView) findViewById(R.id.id_tv_footprint_info_commont_num);
		tvRewardNum = (TextView) findViewById(R.id.id_tv_footprint_info_reward_num);
		
		tvContent = (TextView) findViewById(R.id.id_tv_footprint_info_content);
		gridView = (NoScrollGridView) findViewById(R.id.id_gridview_footprint_info);
		
		llDellete = (LinearLayout) findViewById(R.id.id_ll_footprint_info_del);
		llEdit = (LinearLayout) findViewById(R.id.id_ll_footprint_info_edit);
		
		lvDiscuss = (CustomNoScrollListView) findViewById(R.id.id_lv_find_footprint_info_comment_list);
		
		tvContent.setText(content);
		tvHuaNum.setText(String.valueOf(huaNum));
		tvCommontNum.setText(String.valueOf(commontNum));
		tvRewardNum.setText(String.valueOf(rewardNum));
		tvDate.setText(cTime);
		// The picture grid is hidden when there are no pictures, and then no grid adapter is
		// created.
		if(articlePicList == null || articlePicList.size() <= 0){
			gridView.setVisibility(View.GONE);
		}else{
			fgvAdapter = new FootprintGridViewAdapter(this, articlePicList, false, mapImg);
			gridView.setVisibility(View.VISIBLE);
			gridView.setAdapter(fgvAdapter);
		}
		
		// Only review status "02" shows the featured badge; null or any other value hides it.
		if(reviewStatus == null){
			rlJinghua.setVisibility(View.GONE);
		}else if(reviewStatus.equals("02")){
			rlJinghua.setVisibility(View.VISIBLE);
		}else{
			rlJinghua.setVisibility(View.GONE);
		}
		
		gvLike = (MaxHeightGridView) findViewById(R.id.id_gv_footprint_like);
		// likeList is replaced by a new empty list, so the like grid stays empty until showData
		// fills it from the detail response. The section is still shown when huaNum > 0.
		likeList = new ArrayList<Like>();
		likeAdapter = new FootprintLikeAdapter(this, likeList, mapImg);
		gvLike.setAdapter(likeAdapter);
		
		llHuaPart.setVisibility(View.GONE);
		llCommentPart.setVisibility(View.GONE);
		llShangPart.setVisibility(View.GONE);
		
		//是否展开赞、评论、赏金
		if(huaNum > 0){
			llHuaPart.setVisibility(View.VISIBLE);
		}else{
			llHuaPart.setVisibility(View.GONE);
		}
		if(discussList.size() > 0){
			llCommentPart.setVisibility(View.VISIBLE);
		}else{
			llCommentPart.setVisibility(View.GONE);
		}
		if(rewardList.size() > 0){
			llShangPart.setVisibility(View.VISIBLE);
		}else{
			llShangPart.setVisibility(View.GONE);
		}
		
		// The comment adapter shares discussList; showData and the comment-success event change
		// that list and then notify it.
		fpDiscussAdapter = new FootprintDiscussAdapter(this, discussList, mapImg);
		lvDiscuss.setAdapter(fpDiscussAdapter);
	}
	
	/**
	 * Routes the button clicks to onClick, switches between the bottom bar and the comment bar as
	 * input is shown or hidden, and opens reply input when a comment row is tapped.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void registerListener() {
		
		llHongBaoBtn.setOnClickListener(this);
		llHuaBtn.setOnClickListener(this);
		llCommentBtn.setOnClickListener(this);
		
		llBack.setOnClickListener(this);
		llTitleRight.setOnClickListener(this);
		
		llDellete.setOnClickListener(this);
		llEdit.setOnClickListener(this);
		
		rlCommentTile.setOnClickListener(this);
		
		// The show callback hides the bottom action bar and shows the comment editor. The hide
		// callback reverses this and drops focus from the comment box.
		framLayout.setInputListener(new CustomFrameLayout.InputListener(){

			@Override
			public void show() {
				hasShow = true;
				llBottomLayout.setVisibility(View.GONE);
				llConnentEdit.setVisibility(View.VISIBLE);
			}

			@Override
			public void hide() {
				hasShow = false;
				hideInput();
				etCComment.clearFocus();
			}
			
			@Override
			public void downY(int downY) {
				
			}
		
		});
		
		// If the comment box has focus, a row tap only closes the keyboard. Otherwise, when input
		// is not shown, it opens a reply to that row and remembers the row in itemDiscuss for the
		// send step.
		lvDiscuss.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(etCComment.hasFocus()){
					
					hintKeyBorad();
					etCComment.clearFocus();
					
					
				}else if(!hasShow){
					showInput(discussList.get(position));
					itemDiscuss = discussList.get(position);
					CommonLog.e("", "3");
				}
			}
		});
		
		tvSend.setOnClickListener(this);
	}
	
	/**
	 * Restores the bottom action bar and hides the comment editor.
	 */
	private void hideInput() {
		isHuFu = false;
		llBottomLayout.setVisibility(View.VISIBLE);
		llConnentEdit.setVisibility(View.GONE);
	}
	
	/**
	 * toggleSoftInput switches the keyboard between open and closed. The same call both opens it
	 * in showInput and closes it on send.
	 */
	private void hintKeyBorad() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
         //拿到InputMethodManager   
         if (imm.isActive()) {   
             //如果开启   
             imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,   
                     InputMethodManager.HIDE_NOT_ALWAYS);   
                     //关闭软键盘，开启方法相同，这个方法是切换开启与关闭状态的   
         }
	}
	
	/** true 表示点击评论   false 表示点击帖子*/
	public boolean isHuFu = false;
	/**
	 * The hint names the comment being answered, or is the plain comment hint when d is null. Then
	 * the editor is shown, the keyboard toggled and focus moved to the box.
	 */
	private void showInput(Discuss d) {
		if(d != null){
			etCComment.setHint("回复"+d.getNickName());
		}else{
			etCComment.setHint("评论");
		}
		llBottomLayout.setVisibility(View.GONE);
		llConnentEdit.setVisibility(View.VISIBLE);
		hintKeyBorad();
		etCComment.requestFocus();
	}

	/**
	 * Handles every registered click: back, share, delete, edit, reward, like, open comment input
	 * and send.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		case R.id.id_linearlayout_title_right:
			// Sharing needs a footprint with an article id; otherwise the click does nothing.
			if(cFootprint != null && cFootprint.getArticleId() != null){
				showShare(cFootprint.getArticleId());
			}
			break;
		//删除
		case R.id.id_ll_footprint_info_del:
			showDelDialog();
			break;
		//编辑
		case R.id.id_ll_footprint_info_edit:
			if(cFootprint == null){
				ToastUtil.toast("数据异常 ");
			}else{
				// Request code 200 is matched in onActivityResult.
				EditFootprintActivity.goToActivityForResult(this, 200, cFootprint);
			}
			break;
		case R.id.id_ll_find_shang_btn:
			// The dialog's listener is set again on each click. Both commit callbacks refuse when
			// articleId is empty.
			rewardDialog.showRewardDialog();
			rewardDialog.setRewardRedListener(new RewardDialog.RewardRedListener() {
				@Override
				public String setInsName() {
					return insNickName;
				}
				
				@Override
				public void rewardRedCommit(String type,String money) {
					// An empty or null articleId marks the default footprint, which cannot take
					// rewards.
					if(TextUtils.isEmpty(articleId)){
						ToastUtil.toast("默认足迹不可打赏!");
					}else{
						// Red-packet type "1" sends "1" as the third argument and any other type
						// sends "2". The request's result arrives as event 100019, which starts
						// WeChat payment.
						if(type.equals("1")){
    						babytalkHttpOp.sendLuckMoneyReq("1", "1", "1", money, 
    								bindUserId, type, "Y", "Y", loginName, insNickName, 
    								articleId, "01");
    					}else{
    						babytalkHttpOp.sendLuckMoneyReq("1", "1", "2", money, 
    								bindUserId, type, "Y", "Y", loginName, insNickName, 
    								articleId, "01");
    					}
						
					}
				}

				@Override
				public void rewardPigCommit(String type,String money) {
					
					if(TextUtils.isEmpty(articleId)){
						ToastUtil.toast("默认足迹不可打赏!");
					}else{
						// The reward row is built now from the user's profile and the entered
						// value, then kept in currentReward until the success event adds it.
						currentReward = new Reward();
						say = money;
						currentReward.setHeadImgUrl(heardImageUrl);
						currentReward.setNickName(nikeName);
						currentReward.setContent(say);
						currentReward.setOperateTime(DateUtil.longToString(System.currentTimeMillis()));
						currentReward.setRewardFlag("1");
						currentReward.setRewardNum(type);
						findHttpOp.rewardFootPrint(articleId, type, REWARD_TYPE_pigpoint, money);
					}
					
				}
			});
			break;
		case R.id.id_ll_find_hua_btn:
			// Requires an article id and no like request already in flight.
			if(articleId != null && isHuaClick){
				isHuaClick = false;
				findHttpOp.addLikeFootprintReq(articleId,  null);
			}
			
			break;
		case R.id.id_ll_find_comment_btn:
			// A plain comment, so any remembered reply target is cleared.
			showInput(null);
			itemDiscuss = null;
			break;
		case R.id.id_tv_common_send:
			// Empty text is refused with a toast. Otherwise the keyboard and editor are closed and
			// a local Discuss is queued in pendingDisList before the request is sent.
			if(etCComment.getText() == null || etCComment.getText().toString().equals("")){
				ToastUtil.toast("评论内容为空!");
			}else{
				hintKeyBorad();
				hideInput();
				currentDis = new Discuss();
				currentDis.setNickName(nikeName);
				currentDis.setDiscussContent(etCComment.getText().toString());
				currentDis.setDiscussTime(TimeUtil.getCurrentTime());
				currentDis.setHeadImgUrl(heardImageUrl);
				pendingDisList.add(currentDis);
				
				/**是否回复某条评论*/
				if(itemDiscuss!=null){
					// Passing the tapped comment's discussId makes this a reply, and the reply
					// target's nickname is stored on the local row.
					findHttpOp.addFootprintDiscussReq(articleId, etCComment.getText().toString(), itemDiscuss.getDiscussId());
					currentDis.setEfsNickName(itemDiscuss.getNickName());
				}else{
					findHttpOp.addFootprintDiscussReq(articleId, etCComment.getText().toString(),"");
				}
				// The text box is not cleared here; the success event clears it, so the text
				// survives a failed send.
				itemDiscuss = null;
			}
			
			break;
		}
	}


	/**
	 * Asks for fresh detail only when the intent footprint has a non-empty article id. The answer
	 * arrives as event 11010.
	 */
	private void reqData() {
		if(cFootprint != null){
			cArticleId = cFootprint.getArticleId();
			if(!TextUtils.isEmpty(cArticleId)){
				findHttpOp.getFootPrintDetailReq(cArticleId);
			}
		}
	}
	
	
	/**当前足迹ID*/
	private String cArticleId;
	/**当前赞*/
	private Like myLike;
	
	/**
	 * For each of comments, likes and rewards, a non-empty list from the response replaces the
	 * shown list, updates the count label and shows the section. An empty or null list sets the
	 * label to "0" and hides the section, but leaves the old list contents in place.
	 */
	private void showData(Footprint fp) {
		if(fp.getDisscussList() != null && fp.getDisscussList().size() > 0){
			discussList.clear();
			discussList.addAll(fp.getDisscussList());
			fpDiscussAdapter.notifyDataSetChanged();
			
			llCommentPart.setVisibility(View.VISIBLE);
			tvCommontNum.setText(String.valueOf(discussList.size()));
		}else{
			tvCommontNum.setText("0");
			llCommentPart.setVisibility(View.GONE);
		}
			
		if(fp.getLikeList() != null && fp.getLikeList().size() > 0){
			likeList.clear();
			likeList.addAll(fp.getLikeList());
			likeAdapter.notifyDataSetChanged();
			
			llHuaPart.setVisibility(View.VISIBLE);
			tvHuaNum.setText(String.valueOf(likeList.size()));
		}else{
			llHuaPart.setVisibility(View.GONE);
			tvHuaNum.setText("0");
		}	
			
			
		if(fp.getRewardList() != null && fp.getRewardList().size() > 0){
			rewardList.clear();
			rewardList.addAll(fp.getRewardList());
			rewardAdapter.notifyDataSetChanged();
			
			llShangPart.setVisibility(View.VISIBLE);
			tvRewardNum.setText(String.valueOf(rewardList.size()));
		}else{
			tvRewardNum.setText("0");
			llShangPart.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * An empty articleId blocks deletion with a toast. Otherwise a wait indicator stays up until
	 * event 11004 closes it.
	 */
	private void deleteFootprint() {
		if(TextUtils.isEmpty(articleId)){
			ToastUtil.toast("默认数据!");
		}else{
			showWait();
			findHttpOp.deleteFootprintListReq(articleId);
		}
	}


	/**
	 * Dispatches by event type: 100019, 1018 and 9002 form the red-packet payment chain; 1019 and
	 * 9003 the share chain; 11010 detail; 11006 comment; 11008 like; 11004 delete; and 11016
	 * pig-point reward.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		String wxAppPayMessage = null;
		String sendLunckMessage = null;
		String message = null;
		
		//微信支付返回码
		int wxAppPayErrorCode = 0;
		
		switch(e.type){
		case 100019:{
			SendLuckMoneyFinishEvent sendLuckMoneyFinishEvent = (SendLuckMoneyFinishEvent)e;
			int sendLunckCode = sendLuckMoneyFinishEvent.errorCode;
			sendLunckMessage = sendLuckMoneyFinishEvent.message;
			
			waitClose();
			if (sendLunckCode == 0) {
				
				
				showWait();
				// A successfully created red packet leads to a pay order request for its orderId,
				// and the answer comes back as event 1018.
				accountHttpOp.wxAppPayReq(sendLuckMoneyFinishEvent.orderId);
				
			}else{
				ToastUtil.toast(sendLunckMessage);
			}
		}
			break;
		case 1018 : {
			WxAppPayFinishEvent wxAppPayFinishEvent = (WxAppPayFinishEvent)e;
			wxAppPayErrorCode = wxAppPayFinishEvent.errorCode;
			wxAppPayMessage = wxAppPayFinishEvent.message;
				
			waitClose();
			if(wxAppPayErrorCode == 0){
				// Builds the WeChat SDK PayReq from the order fields in the response, with the
				// fixed package value "Sign=WXPay", and starts the payment.
				PayReq req = new PayReq();
				req.appId			= wxAppPayFinishEvent.app_id;
				req.partnerId		= wxAppPayFinishEvent.partner_id;
				req.prepayId		= wxAppPayFinishEvent.prepay_id;
				req.packageValue	= "Sign=WXPay";
				req.nonceStr		= wxAppPayFinishEvent.nonce_str;
				req.timeStamp		= wxAppPayFinishEvent.timeStamp;
				req.sign			= wxAppPayFinishEvent.sign;
				WXUtil.appWxPay(this, req);
			}else{
				ToastUtil.toast(wxAppPayMessage);
			}
			break;
		}
		
		case 9002 : {
			/**
			 * 微信支付完成事件
			 */
			WxPayFinishEvent event = (WxPayFinishEvent) e;
			// Payment result: error code 0 shows the success dialog, and anything else shows a
			// failure toast.
			if(event.errorCode == 0){
				rewardDialog.showSuccessDialog();
			}else{
				ToastUtil.toast("打赏失败！");
			}
			break;
				
		}
		
		case 9003:{
			WxShareFinishEvent wxShareFinishEvent = (WxShareFinishEvent)e;
			int errorCode = wxShareFinishEvent.errorCode;
			
			// The share is reported to the server only when an event id was obtained and the share
			// succeeded. The id is cleared either way.
			if(shareEventId != null){
				if(errorCode == 0){
					accountHttpOp.addShareReq(shareEventId, "01", currentKey, "appFootPrintDetail");
				}
				
				shareEventId = null;
			}
			waitClose();
			// Resetting to 0 lets the share buttons start a new share.
			currentShareType = 0;
			
		}
			break;
		case 1019:{
			GetShareDataFinishEvent getShareDataFinishEvent = (GetShareDataFinishEvent)e;
			int errorCode = getShareDataFinishEvent.errorCode;
			message = getShareDataFinishEvent.message;
				
			waitClose();
			if(errorCode == 0){
				// currentShareType, set in shareDataReq, picks the target: 3 calls
				// sendShareToWxFriendsReq and 4 calls sendShareToWxReq.
				shareEventId = getShareDataFinishEvent.eventId;
				if(currentShareType == 3){
					ShareUtil shareUtil = new ShareUtil(this);
					shareUtil.sendShareToWxFriendsReq(this, getShareDataFinishEvent.title, 
							getShareDataFinishEvent.link, getShareDataFinishEvent.desc, getShareDataFinishEvent.imgUrl);
				}else if(currentShareType == 4){
					ShareUtil shareUtil = new ShareUtil(this);
					shareUtil.sendShareToWxReq(this, getShareDataFinishEvent.title, 
							getShareDataFinishEvent.link, getShareDataFinishEvent.desc, getShareDataFinishEvent.imgUrl);
				}
			}else{
				// On failure the share state is reset, so the buttons accept a new attempt.
				waitClose();
				currentShareType = 0;
				shareEventId = null;
				ToastUtil.toast(message);
			}
		}
			break;
	
	
		case 11010:
			GetFootPrintDetailFinishEvent getFootPrintDetailFinishEvent = (GetFootPrintDetailFinishEvent)e;
			int gErrorCode = getFootPrintDetailFinishEvent.errorCode;
			message = getFootPrintDetailFinishEvent.message;
			
			if(gErrorCode==0){
				// The owner fields are taken here before showData, because the red-packet request
				// reads them.
				dataFoorprint = getFootPrintDetailFinishEvent.footprint;
				
				insNickName = dataFoorprint.insNickName;
				bindUserId = dataFoorprint.bindUserId;
				loginName = dataFoorprint.loginName;
				
				showData(dataFoorprint);
			}else{
				ToastUtil.toast(message);
			}
			break;
		case 11006:
			AddFootprintDiscussFinishEvent disError = (AddFootprintDiscussFinishEvent)e;
			int disErrorCode = disError.errorCode;
			String disErrorMessage = disError.message;
			// Takes the oldest pending comment. This happens on failure as well, so a failed send
			// is dropped from the queue and never shown.
			currentDis = pendingDisList.isEmpty() ? null : pendingDisList.remove(0);
			
			if(disErrorCode == 0){
				
				if(currentDis != null && disError.discussId != null){
					currentDis.setDiscussId(disError.discussId);
				}
				// Example: with 4 comments shown, a success appends the local row, and the label
				// and commontNum both become 5.
				etCComment.setText("");
				if(currentDis != null){
					discussList.add(currentDis);
				}
				fpDiscussAdapter.notifyDataSetChanged();
				
				// The count is taken from discussList.size(), as showData does.
				commontNum = discussList.size();
				tvCommontNum.setText(String.valueOf(commontNum));
				if(discussList.size() > 0){
					llCommentPart.setVisibility(View.VISIBLE);
				}
				// Scrolling is posted so it runs after the list has been laid out with the new
				// row.
				scrollHandler.post(new Runnable(){
					public void run(){
						svFootprint.fullScroll(View.FOCUS_DOWN);
					}
				});
				
			}else{
				ToastUtil.toast(disErrorMessage);
			}
			// Cleared after each result so no stale row is kept.
			currentDis = null;
			break;
			
		case 11008: {
			AddLikeFootprintFinishEvent likeErrorEvent = (AddLikeFootprintFinishEvent)e;
			int likeErrorCode = likeErrorEvent.errorCode;
			String likeErrorMessage = likeErrorEvent.message;
			
			if(likeErrorCode == 0){
				// The count comes from the shown like list; the toggle direction comes from the
				// footprint in the intent. An isLike of "1" means this tap removed the like.
				int likeNum = likeList.size();
				String likeTag;
				if("1".equals(cFootprint.getIsLike())){
					likeTag = "0";
					likeNum--;
					ivHua.setImageDrawable(BitmapUtil.resId2BitmapDrawable(R.drawable.png_find_hua));
					if(likeList != null && likeList.size() > 0){
						for(int j = 0; j  < likeList.size(); j++){
							// The user's own like is found by getMyself() == "1" and removed from
							// the shown list.
							if("1".equals(likeList.get(j).getMyself())){
								likeList.remove(j);
							}
						}
					}
				}else{
					// Example: 3 shown likes and isLike "0" give likeNum 4. myLike is appended and
					// isLike becomes "1", so the next success takes the removal branch and goes
					// back to 3.
					likeTag = "1";
					likeNum++;
					myLike.setMyself("1");
					ivHua.setImageDrawable(BitmapUtil.resId2BitmapDrawable(R.drawable.png_find_hua_selected));
					if(likeList == null){
						likeList = new ArrayList<Like>();
					}
					
					likeList.add(myLike);
				}
				
				tvHuaNum.setText(likeNum + "");
				// Storing the new state on cFootprint decides which branch the next like result
				// takes.
				cFootprint.setIsLike(likeTag);
				cFootprint.setLikeNum(likeNum + "");
				// Puts the article id into the result intent, so the caller receives it together
				// with the like change.
				intentFootprint.putExtra("articleId", cFootprint.getArticleId());
				
				likeAdapter.notifyDataSetChanged();
				
				// The section visibility follows the list, so it hides when the last like is
				// removed.
				if(likeList.size() > 0){
					llHuaPart.setVisibility(View.VISIBLE);
				}else{
					llHuaPart.setVisibility(View.GONE);
				}
			}else{
				ToastUtil.toast(likeErrorMessage);
			}
			// Re-enables the like button after both success and failure.
			isHuaClick = true;
		}
			break;
		case 11004: {
			DeleteFootprintFinishEvent delError = (DeleteFootprintFinishEvent)e;
			int delErrorCode = delError.errorCode;
			String delErrorMessage = delError.message;
			
			if(delErrorCode == 0){
				waitClose();
				// cFootprint is non-null here, because deletion is requested only with a non-empty
				// articleId. The footprint is removed from local storage and the screen closes,
				// returning result 5 with the article id.
				intentFootprint.putExtra("articleId", cFootprint.getArticleId());
				findFileOp.deleteFootprint(cFootprint.getArticleId());
				finish();
			}else{
				waitClose();
				ToastUtil.toast(delErrorMessage);
			}
			break;
		}
		case 11016:
			
			RewardFootPrintFinishEvent reErrorCode = (RewardFootPrintFinishEvent)e;
			int reErrorCodes = reErrorCode.errorCode;
			String reErrorMassage = reErrorCode.message;
			
			
			// Appends the row built in rewardPigCommit and raises rewardNum by one. Example: 2
			// rewards from the intent become 3.
			if(reErrorCodes == 0){
				llShangPart.setVisibility(View.VISIBLE);
				rewardList.add(currentReward);
				rewardAdapter.notifyDataSetChanged();
				
				rewardNum += 1;
				tvRewardNum.setText(String.valueOf(rewardNum));
				
				scrollHandler.post(new Runnable(){
					public void run(){
						svFootprint.fullScroll(View.FOCUS_DOWN);
					}
				});
				
			}else{
				ToastUtil.toast(reErrorMassage);
			}
			break;
		}
	}
	
	/**
	 * The dialog body is a shared call-dialog layout with its image hidden. Only the button with
	 * id id_textview_calldialog_cancel runs deleteFootprint; the other button only dismisses.
	 */
	@SuppressLint("InflateParams")
	private void showDelDialog(){
		View layoutDialog = LayoutInflater.from(this).inflate(
				R.layout.linearlayout_call_dialog, null);
		final Dialog dialogCall = new Dialog(this,
				R.style.AccountCallDialog);
		dialogCall.show();
		ImageView imageView = (ImageView) layoutDialog.findViewById(R.id.id_imageview_dialog_content); 
		
		TextView tvCancelDialogBtn = (TextView) layoutDialog
				.findViewById(R.id.id_textview_calldialog_cancel);
		TextView tvOkDialogBtn = (TextView) layoutDialog
				.findViewById(R.id.id_textview_calldialog_docall);
		
		TextView tvcontent = (TextView) layoutDialog.findViewById(R.id.id_textview_dialog_content);
		imageView.setVisibility(View.GONE);
		tvcontent.setText(R.string.STR_FIND_ZUJI_DEL_INFO);
		tvCancelDialogBtn.setText(R.string.STR_FIND_ZUJI_DEL_OK);
		tvOkDialogBtn.setText(R.string.STR_FIND_ZUJI_DEL_CANCEL);
		tvCancelDialogBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleteFootprint();
				dialogCall.dismiss();
			}
		});
		tvOkDialogBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				dialogCall.dismiss();
			}
		});
		// The window padding is removed and its size set to wrap the content; then the inflated
		// layout becomes the content.
		Window dialogWindow = dialogCall.getWindow();
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialogCall.getWindow().setAttributes(lp);
		dialogWindow.setContentView(layoutDialog);
	}
	
	/**
	 * Both share targets call shareDataReq with their type, 3 or 4, and only when currentShareType
	 * is 0. A second tap while a share is in progress only shows a toast.
	 */
	private void showShare(final String bizKey) {
		shareDialog.showShareDialog();
		shareDialog.setShareFriendListener(new ShareDialog.ShareFriendListener() {
			@Override
			public void onClick() {
				if(currentShareType == 0){
					showWait();
					shareDataReq(3, bizKey);
					shareDialog.closeShareDialog();
				}else{
					ToastUtil.toast("分享操作正在进行");
				}
			}
		});
		
		shareDialog.setShareQuanListener(new ShareDialog.ShareQuanListener() {
			@Override
			public void onClick() {
				
				if(currentShareType == 0){
					showWait();
					shareDataReq(4, bizKey);
					shareDialog.closeShareDialog();
				}else{
					ToastUtil.toast("分享操作正在进行");
				}
			}
		});
	}
	
	/**分享*/
	private void shareDataReq(int type, String bizKey){
		// The type is stored before the request so that event 1019 knows which WeChat target to
		// use.
		currentShareType = type;
		currentKey = bizKey;
		accountHttpOp.getShareDataReq("appFootPrintDetail", "01", currentKey);
	}
	
	/**
	 * Removes this activity from the event bus, so events stop reaching it after it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		EventsHandler eventHandler = EventsHandler.getIntance();
		eventHandler.removeListener(this);
		super.onDestroy();
	}
	
	
	/**
	 * Starts this screen with fp as the serialized footprint extra and does not wait for a result.
	 */
	public static void goToFootprintInfoActivity(Context context, Footprint fp){
		Intent intent = new Intent();
		intent.putExtra(FootprintInfoActivity.STR_FOOTPRINT, fp);
		intent.setClass(context, FootprintInfoActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Same as goToFootprintInfoActivity, but started for a result with the caller's request code,
	 * so the caller can read result 5 or 201.
	 */
	public static void goToFootprintInfoActivityForResult(FootprintsActivity context, Footprint fp, int code){
		Intent intent = new Intent();
		intent.putExtra(FootprintInfoActivity.STR_FOOTPRINT, fp);
		intent.setClass(context, FootprintInfoActivity.class);
		context.startActivityForResult(intent, code);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode){
		case 200:
			// When the edit screen returns result 2, this screen sets result 201 without
			// intentFootprint and closes.
			if(resultCode == 2){
				setResult(201);
				finish();
			}
			break;
		default:
			break;
			
		}
	}


}
