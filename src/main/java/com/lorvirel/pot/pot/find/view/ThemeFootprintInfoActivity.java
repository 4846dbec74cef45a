/*
 * Shows one footprint post in detail (text, date, pictures, likes, comments and rewards) and lets
 * the user like it, comment or reply, reward it with points or a paid red packet, share it, or
 * delete it. onCreate reads the article id from the launching Intent, builds the views on empty
 * placeholder lists, requests the details and registers with EventsHandler. Results are handled in
 * actionPerformed, which switches on the event type. Each user action stores its pending state in
 * fields (currentDis, currentReward, currentShareType, isHuaClick) before sending a request, and
 * the matching event case reads that state to update the lists and counters. The red packet path
 * chains three events: order creation, pay parameters, then the pay result.
 */
package com.lorvirel.pot.pot.find.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lorvirel.pot.pot.find.entiry.FireArticles;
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
 * Acts as the click listener for its own buttons and as the ActionEventListener registered with
 * EventsHandler, so request results funnel into actionPerformed.
 */
public class ThemeFootprintInfoActivity extends BaseActivity implements ActionEventListener, View.OnClickListener{

	public static final String TAG="ThemeFootprintInfoActivity";

	/**
	 * Created in initData and used only to post scroll-to-bottom runnables after a new comment or
	 * reward is appended.
	 */
	private Handler scrollHandler;

	public static final String STR_FOOTPRINT="footprint";

	public static final String STR_ARTICLE="fireArticle";

	public static final String REWARD_TYPE_redbag="02";

	/**
	 * Passed to rewardFootPrint when the user rewards with points.
	 */
	public static final String REWARD_TYPE_pigpoint="01";

	private LinearLayout llCommentPart;

	private LinearLayout llHuaPart;

	private LinearLayout llTitleRight;

	private LinearLayout llShangPart;

	private LinearLayout llEdit;

	private LinearLayout llDellete;

	private CustomNoScrollListView lvDiscuss;

	private NoScrollGridView gridView;

	private TextView tvRewardNum;

	private TextView tvContent;

	private TextView tvCommontNum;

	private TextView tvHuaNum;

	private TextView tvDate;

	private LinearLayout llBack;

	private CustomFrameLayout framLayout;

	private LinearLayout llConnentEdit;

	private EditText etCComment;

	private TextView tvSend;

	private MaxHeightGridView gvLike;

	private String articleId;

	private String heardImageUrl;

	private String nikeName;

	private ArrayList<ArticlePic> articlePicList;

	private ArrayList<Like> likeList;

	private ArrayList<Discuss> discussList;

	private ArrayList<Reward> rewardList;

	private FootprintGridViewAdapter fgvAdapter;

	private FootprintDiscussAdapter discussAdapter;

	private FootprintLikeAdapter likeAdapter;

	private FootprintRewardAdapter rewardAdapter;

	private LinearLayout llHongBaoBtn;

	private LinearLayout llHuaBtn;

	private LinearLayout llCommentBtn;

	private RewardDialog rewardDialog;

	private AccountHttpOpInterface accountHttpOp;

	private ImageView ivHua;

	private FindHttpOpInterface findHttpOp;

	private BabytalkHttpOpInterface babytalkHttpOp;

	/**
	 * Read only in initViews to pick the flower icon. Because it starts false, the unselected icon
	 * shows until showData applies the server's like flag.
	 */
	private boolean isLike=false;

	/**
	 * Evaluated when the activity object is constructed, giving a placeholder date that tvDate
	 * shows until showData replaces it with the release date.
	 */
	private String cTime=TimeUtil.getCurrTime2();

	private String content="";

	/**
	 * Like count held as text. initViews parses it with Integer.valueOf, so it must hold digits;
	 * initData ensures this by setting "0".
	 */
	private String huaNum;

	private int commontNum;

	private int rewardNum;

	/**
	 * Only "02" shows the rlJinghua badge. initData sets "03", and no shown code changes it.
	 */
	private String reviewStatus;

	private LinearLayout llBottomLayout;

	/**
	 * True while CustomFrameLayout reports the keyboard shown. A tap on a discussion row opens a
	 * reply only when this is false.
	 */
	private boolean hasShow;

	private RelativeLayout rlJinghua;

	private RelativeLayout rlCommentTile;

	private ScrollView svFootprint;

	private FindFileOp findFileOp;

	private Intent intentFootprint;

	/**
	 * Last loaded detail. Its like flag decides whether the next successful like event counts as a
	 * like or an unlike.
	 */
	private Footprint dataFoorprint;

	/**
	 * Entry for the current user that is appended to likeList on a like. It is built once from the
	 * stored User, so its name and avatar stay null if no user is stored.
	 */
	private Like myLike;

	/**
	 * 0 means no share is in progress; 3 selects ShareUtil.sendShareToWxFriendsReq and 4 selects
	 * sendShareToWxReq. Share dialog clicks are refused while this is non-zero. It returns to 0 on
	 * the share result or on a failed share-data request.
	 */
	private int currentShareType=0;

	/**
	 * Set by a successful share-data event and consumed by the share result. When it is present
	 * and the share succeeded, it is reported with addShareReq; it is cleared either way.
	 */
	private String shareEventId=null;

	private ShareDialog shareDialog;

	//	当前分享的业务key
	private String currentKey;

	/**
	 * Comment built locally on send. It is appended to discussList only when the add-discussion
	 * event succeeds, with the server's discussId filled in when one is returned.
	 */
	Discuss currentDis;

	/**
	 * Message entered with a points reward. It is used both in the local Reward entry and in the
	 * request.
	 */
	private String say;

	/**
	 * Order matters here. initData must create the lists and HTTP ops before initViews binds
	 * adapters to those lists. The views must exist before the detail result reaches showData.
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
		final EventsHandler eventHandler=EventsHandler.getIntance();
		eventHandler.registerListener(this);
		rewardDialog=new RewardDialog(this);
	}

	/**
	 * Prepares non-view state: the result Intent, the proxied HTTP ops, the current user's name
	 * and avatar for new likes, comments and rewards, and the article id from the STR_ARTICLE
	 * extra. Without that extra, articleId stays null and reqData sends nothing.
	 */
	private void initData() {
		scrollHandler = new Handler();
		findFileOp=new FindFileOp();
		intentFootprint=new Intent();
		// intentFootprint is set as the result data with code 7 now. The like and delete handlers
		// later put an "articleId" extra on this same object.
		setResult(7, intentFootprint);
		// Each op is wrapped by LocalProxy and constructed with this activity for both arguments.
		accountHttpOp=(AccountHttpOpInterface)LocalProxy.newInstance(new AccountHttpOp(this, this));
		findHttpOp=(FindHttpOpInterface)LocalProxy.newInstance(new FindHttpOp(this, this));
		babytalkHttpOp=(BabytalkHttpOpInterface)LocalProxy.newInstance(new BabytalkHttpOp(this, this));
		AccountFileOp accountFileOp=new AccountFileOp();
		User user=accountFileOp.getUserInfo();
		myLike=new Like();
		if (user!=null) {
			heardImageUrl=user.getHeardImageUrl();
			nikeName=user.getNickName();
			myLike.setHeadImgUrl(user.getHeardImageUrl());
			myLike.setNickname(user.getNickName());
		}
		Intent intentData=getIntent();
		if (intentData.hasExtra(STR_ARTICLE)) {
			FireArticles article=(FireArticles) intentData.getSerializableExtra(STR_ARTICLE);
			articleId=article.getArticleId();
		}
		// Placeholder values that initViews shows before the detail request returns.
		huaNum="0";
		commontNum=0;
		rewardNum=0;
		content=null;
		reviewStatus="03";
		articlePicList=new ArrayList<ArticlePic>();
		discussList=new ArrayList<Discuss>();
		rewardList=new ArrayList<Reward>();
		likeList=new ArrayList<Like>();
	}
	private CustomNoScrollListView lvReward;

	/**
	 * Finds every view and binds each adapter to the list object that showData later refills in
	 * place, so notifyDataSetChanged is enough to refresh rewards, likes and comments. Each
	 * section's visibility follows its current list, which is empty at this point, so every
	 * section starts hidden.
	 */
	private void initViews() {
		rewardAdapter=new FootprintRewardAdapter(this, rewardList, mapImg);
		lvReward=(CustomNoScrollListView) findViewById(R.id.id_lv_find_footprint_info_reward_list);
		lvReward.setAdapter(rewardAdapter);

		llBottomLayout=(LinearLayout) findViewById(R.id.id_ll_find_bottom);
		llHongBaoBtn=(LinearLayout) findViewById(R.id.id_ll_find_shang_btn);
		llHuaBtn=(LinearLayout) findViewById(R.id.id_ll_find_hua_btn);
		llCommentBtn=(LinearLayout) findViewById(R.id.id_ll_find_comment_btn);
		ivHua=(ImageView) findViewById(R.id.id_iv_find_hua_btn);
		if (isLike) {
			ivHua.setImageDrawable(BitmapUtil.resId2BitmapDrawable(R.drawable.png_find_hua_selected));
		}else {
			ivHua.setImageDrawable(BitmapUtil.resId2BitmapDrawable(R.drawable.png_find_hua));
		}
		llHuaPart=(LinearLayout) findViewById(R.id.id_ll_hua_part);
		llCommentPart=(LinearLayout) findViewById(R.id.id_ll_comment_part);
		llShangPart=(LinearLayout) findViewById(R.id.id_ll_dashang_part);
		shareDialog=new ShareDialog(this);

		rlCommentTile=(RelativeLayout) findViewById(R.id.id_rl_footprint_comment_title);
		etCComment = (EditText) findViewById(R.id.id_et_common_comment);
		tvSend = (TextView) findViewById(R.id.id_tv_common_send);
		framLayout = (CustomFrameLayout) findViewById(R.id.id_frame_footprint_info);
		llConnentEdit = (LinearLayout) findViewById(R.id.id_ll_footprint_info_comment_bottom);
		svFootprint = (ScrollView)findViewById(R.id.id_sv_find_footprint_info);
		llBack = (LinearLayout)findViewById(R.id.id_linearlayout_title_left);
		llTitleRight = (LinearLayout) findViewById(R.id.id_linearlayout_title_right);
		rlJinghua = (RelativeLayout) findViewById(R.id.id_rl_footprint_info_jh);
		tvDate = (TextView) findViewById(R.id.id_tv_footprint_info_date);
		tvHuaNum = (TextView) findViewById(R.id.id_tv_footprint_info_hua_num);
		tvCommontNum = (TextView) findViewById(R.id.id_tv_footprint_info_commont_num);
		tvRewardNum = (TextView) findViewById(R.id.id_tv_footprint_info_reward_num);
		tvContent = (TextView)findViewById(R.id.id_tv_footprint_info_content);
		gridView = (NoScrollGridView) findViewById(R.id.id_gridview_footprint_info);
		llDellete = (LinearLayout) findViewById(R.id.id_ll_footprint_info_del);
		llDellete.setVisibility(View.GONE);
		llEdit = (LinearLayout) findViewById(R.id.id_ll_footprint_info_edit);
		lvDiscuss = (CustomNoScrollListView) findViewById(R.id.id_lv_find_footprint_info_comment_list);
		tvContent.setText(content);
		tvHuaNum.setText(huaNum);
		tvCommontNum.setText(String.valueOf(commontNum));
		tvRewardNum.setText(String.valueOf(rewardNum));
		tvDate.setText(cTime);
		fgvAdapter=new FootprintGridViewAdapter(this, articlePicList, false, mapImg);
		gridView.setAdapter(fgvAdapter);
		if (articlePicList!=null&&articlePicList.size()>0) {
			gridView.setVisibility(View.VISIBLE);
		}else {
			gridView.setVisibility(View.GONE);
		}
		// With reviewStatus "03" from initData, this hides rlJinghua.
		if (reviewStatus.equals("02")) {
			rlJinghua.setVisibility(View.VISIBLE);
		}else {
			rlJinghua.setVisibility(View.GONE);
		}
		gvLike = (MaxHeightGridView) findViewById(R.id.id_gv_footprint_like);
		// likeList is replaced before the adapter is built, so the adapter and the later like
		// handling share this instance.
		likeList=new ArrayList<Like>();
		likeAdapter=new FootprintLikeAdapter(this, likeList, mapImg);
		gvLike.setAdapter(likeAdapter);

		// All three sections are hidden first. Each is shown again below only if its data is
		// non-empty.
		llHuaPart.setVisibility(View.GONE);
		llCommentPart.setVisibility(View.GONE);
		llShangPart.setVisibility(View.GONE);

		// huaNum "0" parses to 0, so the like section stays hidden here.
		if (huaNum!=null&&Integer.valueOf(huaNum)>0) {
			llHuaPart.setVisibility(View.VISIBLE);
		}else {
			llHuaPart.setVisibility(View.GONE);
		}
		if (discussList.size()>0) {
			llCommentPart.setVisibility(View.VISIBLE);
		}else {
			llCommentPart.setVisibility(View.GONE);
		}
		if (rewardList.size()>0) {
			llShangPart.setVisibility(View.VISIBLE);
		}else {
			llShangPart.setVisibility(View.GONE);
		}
		discussAdapter=new FootprintDiscussAdapter(this, discussList, mapImg);
		lvDiscuss.setAdapter(discussAdapter);

		llDellete.setVisibility(View.GONE);
		llEdit.setVisibility(View.GONE);
	}
	/**
	 * Routes clicks to onClick and ties the comment bar to the keyboard. CustomFrameLayout's show
	 * callback swaps the bottom bar for the edit bar, and its hide callback swaps them back.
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
		framLayout.setInputListener(new CustomFrameLayout.InputListener() {
			@Override
			public void show() {
				hasShow=true;
				llBottomLayout.setVisibility(View.GONE);
				llConnentEdit.setVisibility(View.VISIBLE);
			}

			@Override
			public void hide() {
				// hideInput restores the bottom bar. Clearing focus lets the next row tap take the
				// reply path instead of the dismiss path.
				hasShow=false;
				hideInput();
				etCComment.clearFocus();
			}

			@Override
			public void downY(int downY) {

			}
		});
		lvDiscuss.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap while the edit box has focus only dismisses the keyboard. Otherwise, when
				// no keyboard is shown, it starts a reply to that comment, and itemDiscuss makes
				// the next send carry that comment's discussId as parent.
				if (etCComment.hasFocus()) {
					hintKeyBorad();
					etCComment.clearFocus();
				}else {
					if (!hasShow) {
						flag=true;
						showInput(discussList.get(position));
						itemDiscuss=discussList.get(position);
						CommonLog.e("","3");
					}
				}
			}
		});
		tvSend.setOnClickListener(this);
	}

	/**
	 * Swaps the edit bar back for the action bar without touching the keyboard or the typed text;
	 * callers toggle the keyboard themselves.
	 */
	private void hideInput() {
		flag=false;
		llBottomLayout.setVisibility(View.VISIBLE);
		llConnentEdit.setVisibility(View.GONE);
	}

	/**
	 * toggleSoftInput flips the keyboard state. The same call therefore opens the keyboard from
	 * showInput and closes it on send or on a row tap. It acts only while the input method manager
	 * reports active.
	 */
	private void hintKeyBorad() {
		//切换软键盘
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}
	private Discuss itemDiscuss;

	private boolean flag;

	/**
	 * A null Discuss means a top-level comment with the hint "评论". A Discuss sets the hint "回复"
	 * plus that nickname. Either way the edit bar replaces the action bar, the keyboard is toggled
	 * and the edit box takes focus.
	 */
	private void showInput(Discuss d) {
		if (d != null) {
			CommonLog.e("", "2");
			etCComment.setHint("回复" + d.getNickName());
		}else {
			CommonLog.e("", "1");
			etCComment.setHint("评论");
		}
		llBottomLayout.setVisibility(View.GONE);
		llConnentEdit.setVisibility(View.VISIBLE);
		hintKeyBorad();
		etCComment.requestFocus();
	}

	/**
	 * Dispatches by view id. Most branches only start a request or open a dialog; the result is
	 * applied later in actionPerformed.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.id_linearlayout_title_left:
				finish();
				break;
			case R.id.id_linearlayout_title_right:
				showShare(articleId);
				break;
			case R.id.id_ll_footprint_info_del:
				showDelDialog();
				break;
			case R.id.id_ll_find_shang_btn:
				// A new listener is set on each tap. Its red packet callback reads bindUserId,
				// loginName and insNickName, which stay null until the detail load has succeeded.
				rewardDialog.showRewardDialog();
				rewardDialog.setRewardRedListener(new RewardDialog.RewardRedListener() {
					@Override
					public String setInsName() {
						return null;
					}

					@Override
					public void rewardRedCommit(String total,
												String say) {
						// The third argument depends only on whether total is exactly "1": "1" for
						// that amount, "2" for any other. The reply comes back as the
						// SendLuckMoneyFinishEvent case.
						if (total.equals("1")) {
							babytalkHttpOp.sendLuckMoneyReq("1", "1",
									"1", say, bindUserId, total,
									"Y", "Y", loginName,insNickName, articleId,"01");
						} else {
							babytalkHttpOp.sendLuckMoneyReq("1", "1",
									"2", say, bindUserId, total,
									"Y", "Y", loginName, insNickName, articleId, "01");
						}
					}

					@Override
					public void rewardPigCommit(String total,
												String say) {
						// currentReward is kept so the points-reward success case can append it to
						// rewardList without reloading. It gets the user's name, avatar, message,
						// amount and the current time.
						currentReward = new Reward();
						ThemeFootprintInfoActivity.this.say=say;
						currentReward.setHeadImgUrl(heardImageUrl);
						currentReward.setNickName(nikeName);
						currentReward.setContent(ThemeFootprintInfoActivity.this.say);
						currentReward.setOperateTime(DateUtil.longToString(System.currentTimeMillis()));
						currentReward.setRewardFlag("1");
						currentReward.setRewardNum(total);
						findHttpOp.rewardFootPrint(articleId, total, REWARD_TYPE_pigpoint, ThemeFootprintInfoActivity.this.say);
					}
				});
				break;
			case R.id.id_ll_find_hua_btn:
				// isHuaClick blocks repeated taps until the like event arrives and sets it back to
				// true, so only one like request is in flight. With no articleId, nothing is sent.
				if (articleId!=null&&isHuaClick) {
					isHuaClick=false;
					findHttpOp.addLikeFootprintReq(articleId, null);
				}
				break;
			case R.id.id_ll_find_comment_btn:
				showInput(null);
				break;
			case R.id.id_tv_common_send:
				// Empty text only shows a toast. Non-empty text closes the keyboard and edit bar,
				// then sends the comment.
				if ((etCComment.getText() != null) && (!etCComment.getText().toString().equals("")))
				{
					hintKeyBorad();
					hideInput();
					Discuss disRes = new Discuss();
					currentDis=disRes;
					disRes.setNickName(nikeName);
					disRes.setDiscussContent(etCComment.getText().toString());
					disRes.setDiscussTime(TimeUtil.getCurrentTime());
					disRes.setHeadImgUrl(heardImageUrl);
					// A reply passes the parent's discussId and records its nickname as
					// efsNickName; a top-level comment passes an empty id. itemDiscuss is cleared
					// after sending, so the next comment is top-level unless a row is tapped
					// again.
					if (itemDiscuss!=null) {
						findHttpOp.addFootprintDiscussReq(articleId, etCComment.getText().toString(), itemDiscuss.getDiscussId());
						disRes.setEfsNickName(itemDiscuss.getNickName());
					}else {
						findHttpOp.addFootprintDiscussReq(articleId, etCComment.getText().toString(), "");
					}
					itemDiscuss=null;
				}else {
					ToastUtil.toast("评论内容为空!");
				}
				break;
			default:
				break;
		}
	}
	private boolean isHuaClick=true;

	private Reward currentReward;

	/**
	 * Shows the wait indicator and requests the detail of articleId. A null or empty id returns
	 * early, leaving the placeholder screen. The detail event case closes the indicator on success
	 * and on failure.
	 */
	private void reqData() {
		CommonLog.logErrorByClass(TAG,"-articleId--->"+articleId);
		if (articleId==null||TextUtils.isEmpty(articleId)) {
			return;
		}
		showWait();
		findHttpOp.getFootPrintDetailReq(articleId);
	}
	/**
	 * Each list section is refilled in place and its count is set to the list size. If the server
	 * sends no entries, the section is hidden and its count shows "0", but the old list contents
	 * are kept. For example, a detail with 4 likes and isLikeFlag "1" shows the like section, the
	 * count "4" and the selected flower icon.
	 */
	private void showData(Footprint footprintRestDto) {
		//评论
		if (footprintRestDto.getDisscussList()!=null&&footprintRestDto.getDisscussList().size()>0) {
			discussList.clear();
			discussList.addAll(footprintRestDto.getDisscussList());
			discussAdapter.notifyDataSetChanged();
			llCommentPart.setVisibility(View.VISIBLE);
			tvCommontNum.setText(String.valueOf(discussList.size()));
		}else {
			tvCommontNum.setText("0");
			llCommentPart.setVisibility(View.GONE);
		}
		if (footprintRestDto.getLikeList()!=null&&footprintRestDto.getLikeList().size()>0) {
			likeList.clear();
			likeList.addAll(footprintRestDto.getLikeList());
			likeAdapter.notifyDataSetChanged();
			llHuaPart.setVisibility(View.VISIBLE);
			tvHuaNum.setText(String.valueOf(likeList.size()));
		}else {
			llHuaPart.setVisibility(View.GONE);
			tvHuaNum.setText("0");
		}
		// The icon is reset first, so a flag other than "1", including null, leaves the unselected
		// icon.
		ivHua.setImageDrawable(BitmapUtil.resId2BitmapDrawable(R.drawable.png_find_hua));
		if ("1".equals(footprintRestDto.getIsLikeFlag())) {
			ivHua.setImageDrawable(BitmapUtil.resId2BitmapDrawable(R.drawable.png_find_hua_selected));
		}

		//打赏
		if (footprintRestDto.getRewardList()!=null&&footprintRestDto.getRewardList().size()>0) {
			rewardList.clear();
			rewardList.addAll(footprintRestDto.getRewardList());
			rewardAdapter.notifyDataSetChanged();
			llShangPart.setVisibility(View.VISIBLE);
			tvRewardNum.setText(String.valueOf(rewardList.size()));
		}else {
			tvRewardNum.setText("0");
			llShangPart.setVisibility(View.GONE);
		}
		//内容
		tvContent.setText(footprintRestDto.getArticleContent());
		tvDate.setText(footprintRestDto.getReleaseDate());
		//图片
		ArrayList<ArticlePic> dataArticlePic=footprintRestDto.getArticlePicList();
		if (dataArticlePic==null||dataArticlePic.size()==0) {
			gridView.setVisibility(View.GONE);
		}else {//设定图片
			articlePicList.clear();
			articlePicList.addAll(dataArticlePic);
			// The picture grid gets a new adapter on every load, unlike the other lists.
			fgvAdapter=new FootprintGridViewAdapter(this, articlePicList, false, mapImg);
			gridView.setVisibility(View.VISIBLE);
			gridView.setAdapter(fgvAdapter);
		}
		if (reviewStatus.equals("02")) {
			rlJinghua.setVisibility(View.VISIBLE);
		}else {
			rlJinghua.setVisibility(View.GONE);
		}
	}

	private String loginName;
	private String insNickName;
	private String bindUserId;

	/**
	 * Runs after the delete dialog is confirmed. The delete event case closes the indicator and
	 * finishes the screen.
	 */
	private void deleteFootprint() {
		if (!articleId.isEmpty()) {
			showWait();
			findHttpOp.deleteFootprintListReq(articleId);
		}else {
			ToastUtil.toast("默认数据!");
		}
	}

	/**
	 * Handles each result by its event type. Cases that opened the wait indicator close it, and a
	 * non-zero errorCode usually shows the event's message as a toast.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.type) {
			case 100019: {
				SendLuckMoneyFinishEvent SendLuckMoneyFinishEvent = (SendLuckMoneyFinishEvent) e;

				int SendLunckCode = SendLuckMoneyFinishEvent.errorCode;
				String SendLunckMessage = SendLuckMoneyFinishEvent.message;
				waitClose();
				// Order creation succeeded, so the wait indicator is reopened and the orderId is
				// used to request the app pay parameters. The answer arrives as the
				// WxAppPayFinishEvent case.
				if (SendLunckCode == 0){
					showWait();
					accountHttpOp.wxAppPayReq(SendLuckMoneyFinishEvent.orderId);
				}else{
					ToastUtil.toast(SendLunckMessage);
				}
				break;
			}
			case 1018: {
				WxAppPayFinishEvent wxAppPayFinishEvent = (WxAppPayFinishEvent) e;
				int wxAppPayErrorCode = wxAppPayFinishEvent.errorCode;
				String wxAppPayMessage = wxAppPayFinishEvent.message;
				waitClose();
				if (wxAppPayErrorCode == 0){
					// The pay request is filled from the event, with the fixed package value
					// "Sign=WXPay", and handed to WXUtil.appWxPay. The outcome returns as the
					// WxPayFinishEvent case.
					PayReq req = new PayReq();
					req.appId = wxAppPayFinishEvent.app_id;
					req.partnerId = wxAppPayFinishEvent.partner_id;
					req.prepayId = wxAppPayFinishEvent.prepay_id;
					req.packageValue = "Sign=WXPay";
					req.nonceStr = wxAppPayFinishEvent.nonce_str;
					req.timeStamp = wxAppPayFinishEvent.timeStamp;
					req.sign = wxAppPayFinishEvent.sign;
					WXUtil.appWxPay(this, req);
				}else{
					ToastUtil.toast(wxAppPayMessage);
				}
				break;
			}
			case 11010: {//获取单个足迹详情
				GetFootPrintDetailFinishEvent res_GetFootPrintDetailFinishEvent=(GetFootPrintDetailFinishEvent) e;
				int code=res_GetFootPrintDetailFinishEvent.errorCode;
				String msg=res_GetFootPrintDetailFinishEvent.message;
				if (code==0) {
					waitClose();
					if (res_GetFootPrintDetailFinishEvent.footprint==null) {
						dataFoorprint=new Footprint();
					}else {
						dataFoorprint=res_GetFootPrintDetailFinishEvent.footprint;
					}
					// These three values are kept for the red packet request in onClick.
					insNickName =dataFoorprint.insNickName;
					bindUserId =dataFoorprint.bindUserId;
					loginName = dataFoorprint.loginName;
					CommonLog.logErrorByClass(TAG,"dataFoorprint--->"+dataFoorprint);
					showData(dataFoorprint);
				}else {
					waitClose();
					ToastUtil.toast(msg);
				}
				break;
			}
			case 11008: {//点赞或取消点赞
				AddLikeFootprintFinishEvent res_addLikeFootprintFinishEvent=(AddLikeFootprintFinishEvent) e;
				int code=res_addLikeFootprintFinishEvent.errorCode;
				String msg=res_addLikeFootprintFinishEvent.message;
				if (code==0) {
					String cusId=res_addLikeFootprintFinishEvent.articleId;//服务器返回的那个足迹
					// dataFoorprint is set by a successful detail load (11010), which replaces a
					// null footprint with an empty one; if that load has not finished, an empty
					// one is used here. The count comes from the shown like list.
					if (dataFoorprint==null) {
						dataFoorprint=new Footprint();
					}
					// Worked example: with 5 shown likes and flag "1", the screen shows 4 and the
					// user's own entry is removed. With flag "0" or null, it shows 6 and myLike is
					// appended.
					int currentShowLikeNum=likeList.size();
					CommonLog.logErrorByClass(TAG,"dataFoorprint.getIsLikeFlag()---->"+dataFoorprint.getIsLikeFlag());
					String likeTag;
					if ("1".equals(dataFoorprint.getIsLikeFlag())) {//取消点赞
						likeTag="0";
						currentShowLikeNum -=1;
						ivHua.setImageDrawable(BitmapUtil.resId2BitmapDrawable(R.drawable.png_find_hua));
						if (likeList!=null&&likeList.size()>0) {
							CommonLog.logErrorByClass(TAG,"--likeList-->"+likeList.size());
							for (int j = 0; j <likeList.size(); j++) {
								CommonLog.logErrorByClass(TAG,"--likeList item-->"+likeList.get(j).toString());
								if ("1".equals(likeList.get(j).getMyself())) {
									// Undoing a like removes the entry flagged "1" for myself.
									likeList.remove(j);
								}
							}
						}
					}else {//点赞
						likeTag="1";
						currentShowLikeNum +=1;
						myLike.setMyself("1");
						ivHua.setImageDrawable(BitmapUtil.resId2BitmapDrawable(R.drawable.png_find_hua_selected));
						if (likeList==null) {
							likeList=new ArrayList<Like>();
						}
						likeList.add(myLike);
					}
					// The shown count is the adjusted number. The stored like number set at the
					// end is likeList.size().
					tvHuaNum.setText(currentShowLikeNum+"");
					intentFootprint.putExtra("articleId", cusId);
					likeAdapter.notifyDataSetChanged();
					if (likeList.size()>0) {
						llHuaPart.setVisibility(View.VISIBLE);
					}else {
						llHuaPart.setVisibility(View.GONE);
					}
					// Flipping the stored flag makes the next tap do the opposite action.
					dataFoorprint.setIsLikeFlag(likeTag);
					dataFoorprint.setLikeNum(String.valueOf(likeList.size()));
				}else {
					ToastUtil.toast(msg);
				}
				// Reset on success and failure alike, so the button works again after any result.
				isHuaClick=true;
				break;
			}
			case 11006: {
				AddFootprintDiscussFinishEvent res_discussEvent=(AddFootprintDiscussFinishEvent) e;
				int code=res_discussEvent.errorCode;
				String msg=res_discussEvent.message;
				if (code==0) {
					if (currentDis!=null) {
						String id = res_discussEvent.discussId;
						if(id != null){
							currentDis.setDiscussId(id);
						}
					}
					// The edit box is cleared only on success, so text from a failed send stays
					// for another try.
					etCComment.setText("");
					discussList.add(currentDis);
					discussAdapter.notifyDataSetChanged();
					// The count is taken from discussList.size().
					commontNum=discussList.size();
					tvCommontNum.setText(String.valueOf(commontNum));
					if (discussList.size()>0) {
						llCommentPart.setVisibility(View.VISIBLE);
					}
					// The scroll is posted to the handler instead of run at once, so it happens
					// after this event handling returns.
					scrollHandler.post(new Runnable() {
						@Override
						public void run() {
							svFootprint.fullScroll(ScrollView.FOCUS_DOWN);
						}
					});
				}else {
					ToastUtil.toast(msg);
				}
				break;
			}
			case 11004: {
				DeleteFootprintFinishEvent deleteFootEvent=(DeleteFootprintFinishEvent) e;
				int code=deleteFootEvent.errorCode;
				String msg=deleteFootEvent.message;
				if (code==0) {
					waitClose();
					// On success, the id goes into the result Intent, FindFileOp.deleteFootprint
					// is called for the same id, and the screen closes.
					intentFootprint.putExtra("articleId", articleId);
					findFileOp.deleteFootprint(articleId);
					finish();
				}else {
					waitClose();
					ToastUtil.toast(msg);
				}
				break;
			}
			case 9003: {
				WxShareFinishEvent wxShareFinishEvent = (WxShareFinishEvent) e;
				int errorCode = wxShareFinishEvent.errorCode;
				// The share is reported only when a share-data event set shareEventId and the
				// share succeeded. The type is reset in every case so a new share can start.
				if(shareEventId != null){
					if (errorCode == 0){
						accountHttpOp.addShareReq(shareEventId, "01", currentKey, "appFootPrintDetail");
					}
					shareEventId = null;
				}
				waitClose();
				currentShareType = 0;
				break;
			}
			case 1019: {
				GetShareDataFinishEvent getShareDataFinishEvent = (GetShareDataFinishEvent) e;
				int errorCode = getShareDataFinishEvent.errorCode;
				String message = getShareDataFinishEvent.message;
				waitClose();
				if (errorCode == 0){
					// Types 3 and 4 pick the ShareUtil method. Any other type only stores the
					// event id.
					shareEventId = getShareDataFinishEvent.eventId;
					if(currentShareType == 3){
						ShareUtil shareUtil = new ShareUtil(this);
						shareUtil.sendShareToWxFriendsReq(this, getShareDataFinishEvent.title, getShareDataFinishEvent.link, getShareDataFinishEvent.desc, getShareDataFinishEvent.imgUrl);
					}else if(currentShareType == 4){
						ShareUtil shareUtil = new ShareUtil(this);
						shareUtil.sendShareToWxReq(this, getShareDataFinishEvent.title, getShareDataFinishEvent.link, getShareDataFinishEvent.desc, getShareDataFinishEvent.imgUrl);
					}
				}else{
					waitClose();
					currentShareType = 0;
					shareEventId = null;
					ToastUtil.toast(message);
				}
				break;
			}
			case 11016: {
				RewardFootPrintFinishEvent res_rewardFootEvent=(RewardFootPrintFinishEvent) e;
				int code=res_rewardFootEvent.errorCode;
				String msg=res_rewardFootEvent.message;
				if (code==0) {
					llShangPart.setVisibility(View.VISIBLE);
					// Appends the currentReward built when the points reward was sent. The shown
					// count is the list size.
					rewardList.add(currentReward);
					rewardAdapter.notifyDataSetChanged();
					tvRewardNum.setText(String.valueOf(rewardList.size()));
					scrollHandler.post(new Runnable() {
						@Override
						public void run() {
							svFootprint.fullScroll(ScrollView.FOCUS_DOWN);
						}
					});
				}else {
					ToastUtil.toast(msg);
				}
				break;
			}
			case 9002: {
				WxPayFinishEvent wxPayFinishEvent=(WxPayFinishEvent) e;
				if (wxPayFinishEvent.errorCode==0) {
					// A successful payment shows the reward dialog's success view; the reward list
					// is not changed here.
					rewardDialog.showSuccessDialog();
				}else {
					ToastUtil.toast("打赏失败！");
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Builds a confirm dialog from a shared call layout with the image hidden. Cancel only
	 * dismisses the dialog; confirm dismisses it and then calls deleteFootprint. The window is
	 * sized to wrap its content with no decor padding.
	 */
	@SuppressLint("InflateParams")
	private void showDelDialog() {
		View layoutDialog = LayoutInflater.from(this).inflate(R.layout.linearlayout_call_dialog, null);
		final Dialog dialogCall = new Dialog(this, R.style.AccountCallDialog);
		dialogCall.show();
		ImageView imageView = (ImageView)layoutDialog.findViewById(R.id.id_imageview_dialog_content);
		TextView tvCancelDialogBtn = (TextView)layoutDialog.findViewById(R.id.id_textview_calldialog_cancel);
		TextView tvOkDialogBtn = (TextView)layoutDialog.findViewById(R.id.id_textview_calldialog_docall);
		TextView tvcontent = (TextView)layoutDialog.findViewById(R.id.id_textview_dialog_content);
		imageView.setVisibility(View.GONE);
		tvcontent.setText("您真的要删除这条足迹吗？删除后不可恢复哦");
		tvCancelDialogBtn.setText("我点错了");
		tvOkDialogBtn.setText("确定删除");
		tvCancelDialogBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogCall.dismiss();
			}
		});
		tvOkDialogBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogCall.dismiss();
				deleteFootprint();
			}
		});
		dialogCall.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogCall.getWindow().getAttributes();
		lp.width=WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
		dialogCall.getWindow().setAttributes(lp);
		dialogCall.getWindow().setContentView(layoutDialog);
	}
	/**
	 * Both listeners capture bizKey. Each one shows the wait indicator, passes its type to
	 * shareDataReq and closes the dialog, unless currentShareType shows a share already running,
	 * in which case it only shows a toast.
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
				}else {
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
				}else {
					ToastUtil.toast("分享操作正在进行");
				}
			}
		});
	}
	/**
	 * Records the type and key before the request, so the share-data and share-result cases know
	 * which ShareUtil call to make and which key to report.
	 */
	private void shareDataReq(int shareType, String bizKey){
		currentShareType = shareType;
		currentKey = bizKey;
		accountHttpOp.getShareDataReq("appFootPrintDetail", "01", currentKey);
	}

	/**
	 * Undoes the EventsHandler registration made in onCreate before the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		final EventsHandler eventHandler=EventsHandler.getIntance();
		eventHandler.removeListener(this);
		super.onDestroy();
	}

	/**
	 * Starts the screen with the footprint stored under STR_ARTICLE and no result expected.
	 */
	public static void goToThemeFootprintInfoActivity(Context context, Footprint footprint){
		Intent intent=new Intent();
		intent.putExtra(STR_ARTICLE, footprint);
		intent.setClass(context, ThemeFootprintInfoActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Starts the screen for a result. initData sets result code 7 with intentFootprint as its
	 * data.
	 */
	public static void goToThemeFootprintInfoActivityForResult(Activity context, FireArticles footprint, int code){
		Intent intent=new Intent();
		intent.putExtra(STR_ARTICLE, footprint);
		intent.setClass(context, ThemeFootprintInfoActivity.class);
		context.startActivityForResult(intent, code);
	}

}
