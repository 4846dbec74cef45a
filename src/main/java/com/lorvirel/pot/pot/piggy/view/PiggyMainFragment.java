/*
 * Shows the main piggy-bank screen. On view creation it inflates the layout, binds the widgets and
 * fills them from the user record that AccountFileOp reads locally, choosing the current pot by
 * the stored local view id. Requests go out through LocalProxy-wrapped PiggyHttpOp and
 * AccountHttpOp instances built with this fragment. Their results come back as ActionEvents, which
 * actionPerformed dispatches by type, usually re-reading local data and redrawing.
 * Pull-to-refresh, a saved plan, a new avatar or a finished WeChat payment each lead to a
 * user-info request, whose finish event calls initData(true) to animate the amounts from the last
 * shown values.
 */
package com.lorvirel.pot.pot.piggy.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.http.HttpPostOp;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.DensityUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.util.UriUtil;
import com.lorvirel.pot.common.view.BaseFragment;
import com.lorvirel.pot.common.view.RoundImageView;
import com.lorvirel.pot.common.view.RoundProgressBar;
import com.lorvirel.pot.common.view.clip.ClipActivity;
import com.lorvirel.pot.common.view.pullview.PullToRefreshLayout;
import com.lorvirel.pot.common.view.pullview.PullableScrollViewRefresh;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.event.GetUserInfoFinishEvent;
import com.lorvirel.pot.pot.account.event.IsNewMessageFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.account.view.MessageActivity;
import com.lorvirel.pot.pot.main.MainActivity;
import com.lorvirel.pot.pot.piggy.entiry.Pig;
import com.lorvirel.pot.pot.piggy.entiry.Pot;
import com.lorvirel.pot.pot.piggy.entiry.SceneInfo;
import com.lorvirel.pot.pot.piggy.entiry.ShowScrene;
import com.lorvirel.pot.pot.piggy.event.GetApplyFeeDetailFinishEvent;
import com.lorvirel.pot.pot.piggy.event.GetMySceneListFinishEvent;
import com.lorvirel.pot.pot.piggy.event.UpdateChangeJarHeadImgFinishEvent;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOp;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOpInterface;
import com.lorvirel.pot.pot.webview.WebViewActivity;
import com.lorvirel.pot.third.wx.WxPayFinishEvent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 首页面界面
 */
@SuppressLint("ClickableViewAccessibility")
public class PiggyMainFragment extends BaseFragment implements
		ActionEventListener, View.OnClickListener {

	private static final String TAG = "PiggyMainFragment";

	private GestureDetector detector;// 手势识别

	private LayoutInflater inflater;

	private LinearLayout companyIntroBtn, productIntroBtn;

	private MainActivity mainActivity;

	private ImageView ivMessageBtn;

	private RelativeLayout rlSaveMoneyRecord;

	private ProgressBar progressBarPanAddMoney;

	private LinearLayout rlShowPlanAddMoney;

	private RelativeLayout rlPiggySavePlan, pigImgBtn;

	private RoundProgressBar roundProgressBar;

	private PullableScrollViewRefresh scrollView;

	private PullToRefreshLayout ptrl;

	private TextView tvSavePiggyLab, tvPropsLevel, textViewTitle;

	private LinearLayout llPigTitleBtn, llRightGotoMessage, rlGotoSavingPlan,
			llPropsLevel, llPlanMoneyShow;

	private RelativeLayout rlSceneLeftTop, rlSceneLeftBottom, rlSceneRightTop,
			rlSceneRightBottom;

	private ImageView ivSceneLeftTop, ivSceneLeftBottom, ivSceneRightTop,
			ivSceneRightBottom, ivPropsLevel;

	private TextView tvSceneLeftTop, tvSceneLeftBottom, tvSceneRightTop,
			tvSceneRightBottom;

	private ImageView[] addImgViews;

	private ViewFlipper leadViewFlipper;

	private int currentItem;

	/**
	 * Null until onCreateView runs, so any click or event path that uses it depends on the view
	 * having been created first.
	 */
	private PiggyHttpOpInterface piggyHttpOpInterface;

	private AccountHttpOpInterface accountHttpOp;

	private TextView tvInvestAmount, tvInvestMonthAmount, tvMonthSavaPlan,
			tvCalSum;

	/**
	 * Rebuilt on every initData call; showPopupWindow and selectPot act on whichever instance was
	 * built last.
	 */
	private PopupWindow popupWindow;

	private LinearLayout buttonAddPot;

	private LinearLayout llAddPot;

	private WebView noPiggyAdWebView;

	private RelativeLayout adsRelativeLayout;

	private LinearLayout noPiggyTabLinearlayout;

	private String[] textads = {
			"中国第一款少儿教育金保险\n专为0—11岁小朋友定制",
			"App/微信端一元起存，随时可存\n生日、节日、日常节省都可以存一笔",
			"每一笔都有收益，最高2倍\n18-21岁分四次在线领取" };

	private RoundImageView ivPigImg;

	/**
	 * onActivityResult matches this request through the literal 4, so the constant and that case
	 * must change together.
	 */
	private static final int PHOTO_REQUEST = 4;

	/**
	 * Passed to ClipActivity; the matching result carries the cropped image file path in the
	 * "path" extra.
	 */
	private static final int PHOTO_REQUEST_CUT = 200;// 剪切照片的请求码

	/**
	 * Posted once from getPiggyMainView, so it runs on the main thread after the view has been
	 * returned; it opens EZhuMengchengActivity while isGoto is false, which is its default.
	 */
	private Runnable eZhuRunable = new Runnable() {
		@Override
		public void run() {
			CommonLog.logErrorByClass("aaaa", "eZhuRunable");
			if (!isGoto) {
				EZhuMengchengActivity.goToActivity(mainActivity);
				isGoto = false;
			}

		}
	};

	/**
	 * Created in getPiggyMainView on the UI thread, so posted runnables run on that thread's
	 * looper.
	 */
	private Handler eZhuHandler;

	private boolean isGoto;

	/**
	 * Set by the pull-to-refresh callback so the user-info finish event (type 1002) knows to close
	 * the refresh header; that event clears it again.
	 */
	private boolean isPull = false;

	/**
	 * Last invested amount put on screen; the next animated refresh counts up from it, so it must
	 * hold a numeric string by then.
	 */
	private String currentInvestAmount;

	/**
	 * Same role as currentInvestAmount, for the accumulated sum text.
	 */
	private String currentCalSum;

	/**
	 * The activity, the inflater and both HTTP proxies are set up before the view is built,
	 * because initData inside getPiggyMainView already calls accountHttpOp.isNewMessage.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("sino", "PiggyMainFragment onCreateView");
		// The host must be a MainActivity, or this cast throws ClassCastException.
		this.mainActivity = (MainActivity) this.getActivity();
		this.inflater = LayoutInflater.from(mainActivity);
		this.piggyHttpOpInterface = (PiggyHttpOpInterface) LocalProxy
				.newInstance(new PiggyHttpOp(this.mainActivity, this));
		this.accountHttpOp = (AccountHttpOpInterface) LocalProxy
				.newInstance(new AccountHttpOp(this.mainActivity, this));
		EventsHandler eventshandler = EventsHandler.getIntance();
		// Registered before the first request goes out, so the isNewMessage finish event can reach
		// actionPerformed.
		eventshandler.registerListener(this);
		View piggyView = getPiggyMainView(this.inflater, container);
		return piggyView;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("sino", "PiggyMainFragment onResume");
		// Records this tab as the current one in the static tag that MainActivity exposes.
		MainActivity.currFragmentTag = getString(R.string.STR_MAIN_BOTTOM_PIGGY);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After removal no event reaches actionPerformed, so replies that arrive after destruction
		// are dropped here.
		EventsHandler.getIntance().removeListener(this);
	}

	/**
	 * Inflates with attachToRoot false because the fragment manager attaches the returned view.
	 * initView must run before initData, since initData writes to the widgets it binds.
	 */
	private View getPiggyMainView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.activity_main_have_piggy,
				container, false);

		this.initView(view, false);

		this.initData(false);

		eZhuHandler = new Handler();
		eZhuHandler.post(eZhuRunable);

		return view;
	}

	/**
	 * Binds the layout widgets to fields, makes this fragment the click handler for every tappable
	 * area, and installs the pull-to-refresh listener.
	 */
	private void initView(View view, boolean isNoPiggy) {

		AccountFileOp accountFileOp = new AccountFileOp();
		User user = accountFileOp.getUserInfo();

		this.llRightGotoMessage = (LinearLayout) view
				.findViewById(R.id.id_linearlayout_title_right);
		this.rlSaveMoneyRecord = (RelativeLayout) view
				.findViewById(R.id.id_rl_piggy_save_money);
		this.llPigTitleBtn = (LinearLayout) view
				.findViewById(R.id.id_pig_title_btn);
		this.textViewTitle = (TextView) view
				.findViewById(R.id.id_textview_no_piggy_title);

		this.tvInvestAmount = (TextView) view
				.findViewById(R.id.id_tv_piggy_invest_amount);// 投入金额
		this.tvCalSum = (TextView) view.findViewById(R.id.id_tv_piggy_calsum);// 累计金额
		this.tvInvestMonthAmount = (TextView) view
				.findViewById(R.id.id_tv_piggy_ima);
		this.roundProgressBar = (RoundProgressBar) view
				.findViewById(R.id.id_rpb_piggy);
		this.tvPropsLevel = (TextView) view
				.findViewById(R.id.id_textview_piggy_propslevel);
		this.ivPropsLevel = (ImageView) view
				.findViewById(R.id.id_imageview_piggy_propslevel);
		this.llPropsLevel = (LinearLayout) view
				.findViewById(R.id.id_ll_piggy_propslevel);
		// Tapping the props level area opens the pig's props web page, handled in onClick.
		llPropsLevel.setOnClickListener(this);

		this.progressBarPanAddMoney = (ProgressBar) view
				.findViewById(R.id.id_pb_piggy_planadd_money);
		this.llPlanMoneyShow = (LinearLayout) view
				.findViewById(R.id.id_ll_piggy_plan_money_show);

		this.tvSavePiggyLab = (TextView) view
				.findViewById(R.id.id_textview_save_piggy_lab);

		this.textViewTitle = (TextView) view
				.findViewById(R.id.id_textview_piggy_title);

		this.tvMonthSavaPlan = (TextView) view
				.findViewById(R.id.id_tv_piggy_save_plan);

		this.rlGotoSavingPlan = (LinearLayout) view
				.findViewById(R.id.id_rl_piggy_show_plan_add_money);

		this.rlSceneLeftTop = (RelativeLayout) view
				.findViewById(R.id.id_rl_pigg_scene_left_top);
		this.rlSceneLeftBottom = (RelativeLayout) view
				.findViewById(R.id.id_rl_pigg_scene_left_bottom);
		this.rlSceneRightTop = (RelativeLayout) view
				.findViewById(R.id.id_rl_pigg_scene_right_top);
		this.rlSceneRightBottom = (RelativeLayout) view
				.findViewById(R.id.id_rl_pigg_scene_right_bottom);
		this.ivSceneLeftTop = (ImageView) view
				.findViewById(R.id.id_iv_pigg_scene_left_top);
		this.ivSceneLeftBottom = (ImageView) view
				.findViewById(R.id.id_iv_pigg_scene_left_bottom);
		this.ivSceneRightTop = (ImageView) view
				.findViewById(R.id.id_iv_pigg_scene_right_top);
		this.ivSceneRightBottom = (ImageView) view
				.findViewById(R.id.id_iv_pigg_scene_right_bottom);
		this.tvSceneLeftTop = (TextView) view
				.findViewById(R.id.id_tv_pigg_scene_left_top);
		this.tvSceneLeftBottom = (TextView) view
				.findViewById(R.id.id_tv_pigg_scene_left_bottom);
		this.tvSceneRightTop = (TextView) view
				.findViewById(R.id.id_tv_pigg_scene_right_top);
		this.tvSceneRightBottom = (TextView) view
				.findViewById(R.id.id_tv_pigg_scene_right_bottom);

		this.pigImgBtn = (RelativeLayout) view.findViewById(R.id.id_ll_pig_img);

		this.ivPigImg = (RoundImageView) view
				.findViewById(R.id.id_iv_pig_img);

		this.rlSceneLeftTop.setOnClickListener(this);
		this.rlSceneLeftBottom.setOnClickListener(this);
		this.rlSceneRightTop.setOnClickListener(this);
		this.rlSceneRightBottom.setOnClickListener(this);
		this.pigImgBtn.setOnClickListener(this);

		this.rlSaveMoneyRecord.setOnClickListener(this);
		this.llPigTitleBtn.setOnClickListener(this);
		this.rlGotoSavingPlan.setOnClickListener(this);
		this.llRightGotoMessage.setOnClickListener(this);

		this.ivMessageBtn = (ImageView) view
				.findViewById(R.id.id_imageview_title_right);

		this.rlPiggySavePlan = (RelativeLayout) view
				.findViewById(R.id.id_rl_piggy_svaing_plan);
		this.rlPiggySavePlan.setOnClickListener(this);

		this.scrollView = (PullableScrollViewRefresh) view
				.findViewById(R.id.id_scrollview_have_piggy);
		this.ptrl = ((PullToRefreshLayout) view.findViewById(R.id.refresh_view));
		// A pull sets isPull and asks for fresh user info; the header stays open until the 1002
		// event calls refreshFinish. Load-more does nothing.
		this.ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				Log.e("sino", "onRefresh");
				PiggyMainFragment.this.isPull = true;
				PiggyMainFragment.this.accountHttpOp.getUserInfoReq();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			}
		});
	}

	private void registListener() {
	}

	/**
	 * Routes taps by view id to other activities, the pot popup or the gallery flow. Each branch
	 * reads the pot or user freshly from AccountFileOp instead of caching it.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.id_linearlayout_title_right: // 右上角进入消息中心
			MessageActivity.goToNewsActivity(mainActivity);
			break;
		case R.id.id_pig_title_btn:
			this.showPopupWindow(arg0);
			break;
		case R.id.id_ll_pig_img:
			getPic();
			break;
		case R.id.id_btn_product_introduction:
			ToastUtil.toast(mainActivity, "产品介绍");
			break;
		case R.id.id_btn_company_introduction:
			ToastUtil.toast(mainActivity, "公司介绍");
			break;
		// The props URL comes from the locally stored pig info and is opened behind the
		// HttpPostOp.PROXY_IP_HEAD prefix.
		case R.id.id_ll_piggy_propslevel:
			AccountFileOp afo = new AccountFileOp();
			User user = afo.getUserInfo();
			String url = user.getPigInfo().getPropsJumpUrl();
			WebViewActivity.gotoActivity(mainActivity, HttpPostOp.PROXY_IP_HEAD
					+ url, 0);
			break;
		case R.id.id_rl_piggy_save_money: // 查看存钱记录
			// Passes the ring's current progress, which showPigInfo set from the pig's props
			// percent.
			MoneyRecordActivity.gotoMoneyRecordActivity(mainActivity,
					getCurrentPot(), this.roundProgressBar.getProgress());
			break;
		case R.id.id_rl_piggy_svaing_plan: // 存钱计划
			Pot currentPot = getCurrentPot();
			// Request code 3 brings RESULT_OK back into onActivityResult, which refreshes user
			// info.
			SavingPlanActivity.gotoActivityForResult(mainActivity, currentPot, 3);
			break;
		case R.id.id_rl_piggy_show_plan_add_money: // 存钱计划
			Pot currentPot2 = getCurrentPot();
			SavingPlanActivity
					.gotoActivityForResult(mainActivity, currentPot2, 3);
			break;
		// Top-left, top-right and bottom-left tiles use showScrene1, 2 and 3 of the current pot;
		// nothing happens if the pot or that scene is null.
		case R.id.id_rl_pigg_scene_left_top: { // 选择场景
			Pot pot = getCurrentPot();
			if (null != pot) {
				ShowScrene showScrene = pot.getShowScrene1();
				if (null != showScrene) {
					String sceneId = showScrene.getSceneId();
					AccountFileOp afop = new AccountFileOp();
					User user2 = afop.getUserInfo();
					int propsLevelInt = 0;
					// An empty props level counts as 0. Otherwise it is parsed, so "0" opens
					// SaveMoneyActivity, "2" opens QuickSaveActivity, and a non-numeric value
					// throws NumberFormatException.
					if (user2.getPigInfo().getPropsLevel().isEmpty()) {
						propsLevelInt = 0;
					} else {
						propsLevelInt = Integer.valueOf(user2.getPigInfo()
								.getPropsLevel());
					}
					if (propsLevelInt < 1) {
						SaveMoneyActivity.goToSaveMoneyActivity(mainActivity,
								pot.getViewId(), sceneId);
					} else {
						// 进入快速存钱的界面
						QuickSaveActivity.goToQuickSaveActivityForDefault(
								mainActivity, pot.getViewId(), sceneId);
					}

				}
			}
		}
			break;
		case R.id.id_rl_pigg_scene_right_top: { // 选择场景
			Pot pot = getCurrentPot();
			if (null != pot) {
				ShowScrene showScrene = pot.getShowScrene2();
				if (null != showScrene) {
					String sceneId = showScrene.getSceneId();
					AccountFileOp afop = new AccountFileOp();
					User user2 = afop.getUserInfo();
					int propsLevelInt = 0;
					if (user2.getPigInfo().getPropsLevel().isEmpty()) {
						propsLevelInt = 0;
					} else {
						propsLevelInt = Integer.valueOf(user2.getPigInfo()
								.getPropsLevel());
					}
					if (propsLevelInt < 1) {
						SaveMoneyActivity.goToSaveMoneyActivity(mainActivity,
								pot.getViewId(), sceneId);
					} else {
						// 进入快速存钱的界面
						QuickSaveActivity.goToQuickSaveActivityForDefault(
								mainActivity, pot.getViewId(), sceneId);
					}
				}
			}
		}
			break;
		case R.id.id_rl_pigg_scene_left_bottom: { // 选择场景
			Pot pot = getCurrentPot();
			if (null != pot) {
				ShowScrene showScrene = pot.getShowScrene3();
				if (null != showScrene) {
					String sceneId = showScrene.getSceneId();
					AccountFileOp afop = new AccountFileOp();
					User user2 = afop.getUserInfo();
					int propsLevelInt = 0;
					if (user2.getPigInfo().getPropsLevel().isEmpty()) {
						propsLevelInt = 0;
					} else {
						propsLevelInt = Integer.valueOf(user2.getPigInfo()
								.getPropsLevel());
					}
					if (propsLevelInt < 1) {
						// 跳转到 场景存钱 界面
						SaveMoneyActivity.goToSaveMoneyActivity(mainActivity,
								pot.getViewId(), sceneId);
					} else {
						// 进入快速存钱的界面
						QuickSaveActivity.goToQuickSaveActivityForDefault(
								mainActivity, pot.getViewId(), sceneId);
					}
				}
			}
		}
			break;
		// The "other scene" tile skips the props-level check and passes a null scene id instead of
		// one of the pot's scenes.
		case R.id.id_rl_pigg_scene_right_bottom: { // 选择场景
			Pot pot = getCurrentPot();
			// 跳转到 场景存钱 界面
			SaveMoneyActivity.goToSaveMoneyActivity(mainActivity,
					pot.getViewId(), null);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Resolves the current pot from the stored local view id. When the id is empty, or names a pot
	 * the user no longer has, it falls back to the first pot and stores that pot's id. For
	 * example, stored "" with pots [A, B] gives A and saves A's id. The user must have at least
	 * one pot.
	 */
	private Pot getCurrentPot() {
		AccountFileOp afop = new AccountFileOp();
		User user = afop.getUserInfo();
		String localViewId = afop.getLocalViewId();
		Pot currentPot = null;
		if (localViewId.equals("")) {
			currentPot = user.getPotList().get(0);
			afop.setLocalViewId(currentPot.getViewId());
		} else {
			currentPot = user.getPot(localViewId);
			if (null == currentPot) {
				currentPot = user.getPotList().get(0);
				afop.setLocalViewId(currentPot.getViewId());
			}
		}
		return currentPot;
	}

	/**
	 * Redraws the whole screen from local data in a fixed order: pig level, pot popup, pot
	 * details, then the message icon. isChange selects the animated amount update in showPotInfo.
	 */
	private void initData(boolean isChange) {
		AccountFileOp afop = new AccountFileOp();
		User user = afop.getUserInfo();
		Pot currentPot = getCurrentPot();
		showPigInfo(user.getPigInfo());

		// 更新用于 选择存钱罐的popupwindow
		// 当前存钱罐的List
		List<Pot> potList = user.getPotList();
		this.initPopupWindow(potList);

		// 获取本地存钱罐ViewId， 若为空则存钱罐List的第一个 ，组后修改信息；若不为空则在List中查找；若没有则选List的第一个 ，组后修改信息
		showPotInfo(currentPot, isChange);
		// The icon mirrors the static MessageActivity.hasNewMessage flag. The server is asked only
		// while the flag is false, so once it is true the unread icon stays until something clears
		// the flag.
		if (!MessageActivity.hasNewMessage) {
			this.ivMessageBtn.setBackground(BitmapUtil
					.resId2BitmapDrawable(R.drawable.common_message_icon));
		} else {
			this.ivMessageBtn
					.setBackground(BitmapUtil
							.resId2BitmapDrawable(R.drawable.common_unread_message_icon));
		}
		if (!MessageActivity.hasNewMessage) {
			//判断是否有新的消息
			this.accountHttpOp.isNewMessage();
		}
	}

	/**
	 * Fills the level ring, label and props icon from the pig record; it also runs on its own
	 * after the scene-list event (4007).
	 */
	private void showPigInfo(Pig pig) {
		CommonLog.logInfo("pig:" + pig.toString());
		// 设置级别比例
		int propsPercent = 0;
		// Only a value containing a dot is parsed. DecimalFormat("0") rounds half-even, so "45.6"
		// gives 46 and "44.5" gives 44, while "45" without a dot leaves the ring at 0.
		if (null != pig.getPropsPercent() && pig.getPropsPercent().contains(".")) {
			double parseDouble = Double.parseDouble(pig.getPropsPercent());
			DecimalFormat df = new DecimalFormat("0");

			String format = df.format(parseDouble);
			propsPercent = Integer.parseInt(format);
		}
		if (propsPercent < 0)
			propsPercent = 0;
		roundProgressBar.setProgress(propsPercent);
		// 设置级别标签
		if (null != pig && null != pig.getUserLevel()) {
			if (pig.getUserLevel().isEmpty()) {
				tvPropsLevel.setText("");
			} else {
				tvPropsLevel.setText(pig.getPropsName() + "  "
						+ "LV." + pig.getUserLevel());
			}
		}

		// The props icon loads from the network into the scene image cache, with
		// MainActivity.mapImg as the in-memory map, only when the level is present and not "0";
		// otherwise the icon is hidden.
		if (null != pig.getPropsPic() && null != pig.getUserLevel()
				&& !pig.getUserLevel().equals("0")) {
			BitmapUtil bmputil = new BitmapUtil();
			bmputil.showWebImageSrc(ivPropsLevel, pig.getPropsPic(),
					FileManager.getScreneImgPath(), this.mainActivity.mapImg);
		} else {
			this.ivPropsLevel.setVisibility(View.GONE);
		}
		pigImgBtn.setBackground(BitmapUtil
				.resId2BitmapDrawable(R.drawable.pig_level_bg));
	}

	/**
	 * Resets the pot area to placeholder text, then fills the avatar, title, amounts, monthly plan
	 * and the three scene tiles from the given pot. Callers pass a non-null pot.
	 */
	private void showPotInfo(Pot pot, boolean isChange) {
		BitmapUtil bmputil = new BitmapUtil();
		// A null or empty custom avatar shows the upload placeholder. Otherwise the avatar is
		// loaded as a round image compressed to 200x200.
		if (null == pot.getCustomAvatar() || pot.getCustomAvatar().length() == 0) {
			ivPigImg.setImageResource(R.drawable.icon_upload_head);
		} else {
			//显示圆图
			bmputil.showWebRoundImageSrcForCompress(
					ivPigImg, pot.getCustomAvatar(),
					FileManager.getScreneImgPath(), this.mainActivity.mapImg, 200, 200);
		}
		if (pot.getInsNickName().isEmpty()) {
			textViewTitle.setText("");
		} else {
			textViewTitle.setText(pot.getInsNickName());
		}
		tvInvestAmount.setText("--.--");
		tvCalSum.setText("--.--");
		this.textViewTitle.setText("存钱罐");
		this.tvSavePiggyLab.setText("您暂未设置存钱规划");
		this.llPlanMoneyShow.setVisibility(View.INVISIBLE);

		// This last title write wins, so the visible title is always the pot nickname followed by
		// "的存钱罐".
		this.textViewTitle.setText(pot.getInsNickName() + "的存钱罐");

		// With isChange true and a non-empty invested amount, both amounts count up from the
		// previously shown values and then become the new baseline. Without isChange the text is
		// set directly, but the baseline is updated either way.
		if(isChange){
			// 累计投入 显示动画
			if(pot!=null&&pot.getInvestAmount()!=null&&!pot.getInvestAmount().equals("")){
				startAnimotion(tvInvestAmount, currentInvestAmount,pot.getInvestAmount());
				startAnimotion(tvCalSum, currentCalSum, pot.getCalSum());
				currentInvestAmount = pot.getInvestAmount();
				currentCalSum = pot.getCalSum();
			}

		}else{
			this.tvInvestAmount.setText(pot.getInvestAmount());
			this.tvCalSum.setText(pot.getCalSum());
			currentInvestAmount = pot.getInvestAmount();
			currentCalSum = pot.getCalSum();
		}


		// The bar starts with the plain drawable and switches to the layered one only when a
		// non-zero plan amount exists; otherwise the plan details stay invisible.
		this.progressBarPanAddMoney.setProgressDrawable(mainActivity
				.getResources().getDrawable(R.drawable.progress_bg));
		if (null != pot.getPlanAddMoney()
				&& !TextUtils.equals(pot.getPlanAddMoney(), "0")) {
			this.tvSavePiggyLab.setText("本月存钱计划");
			this.progressBarPanAddMoney.setProgressDrawable(mainActivity
					.getResources()
					.getDrawable(R.drawable.progressbar_layer));
			this.llPlanMoneyShow.setVisibility(View.VISIBLE);
			this.tvMonthSavaPlan.setText(pot.getPlanAddMoney());
			this.tvInvestMonthAmount.setText(pot.getInvestMonthAmount());
			// 计算 百分比 设置进度条
			int investMonthProgress = getInvestMonthProgress(pot);
			this.progressBarPanAddMoney.setProgress(investMonthProgress);
		}

		// 添加场景
		this.tvSceneLeftTop.setText("");
		this.tvSceneRightTop.setText("");
		this.tvSceneLeftBottom.setText("");
		this.tvSceneRightBottom.setText("选择其他场景");
		this.ivSceneRightBottom.setBackground(BitmapUtil
				.resId2BitmapDrawable(R.drawable.home_add_button));
		this.rlSceneRightBottom.setBackground(BitmapUtil
				.resId2BitmapDrawable(R.drawable.main_other_bg));
		ShowScrene ss1 = pot.getShowScrene1();
		AccountFileOp afop = new AccountFileOp();
		// Scene info is looked up under the stored local view id. getCurrentPot and selectPot both
		// leave that id equal to the pot being shown.
		String localViewId = afop.getLocalViewId();
		if (null != ss1) {
			SceneInfo scene1 = afop.getSceneInfo(localViewId, ss1.getSceneId());

			this.tvSceneLeftTop.setText(ss1.getRemark());

			// The label comes from the pot's scene entry. The icon and tile background are applied
			// only when the locally stored scene info is found.
			if (null != scene1) {
				bmputil.showWebImageBg(this.ivSceneLeftTop,
						scene1.getUnSelectedIcon(),
						FileManager.getScreneImgPath(), this.mainActivity.mapImg);
				bmputil.showWebImageBg(this.rlSceneLeftTop,
						scene1.getBackgroundUrl(),
						FileManager.getScreneImgPath(), this.mainActivity.mapImg);
			}
		}
		ShowScrene ss2 = pot.getShowScrene2();
		if (null != ss2) {
			SceneInfo scene2 = afop.getSceneInfo(localViewId, ss2.getSceneId());

			this.tvSceneRightTop.setText(ss2.getRemark());
			if (null != scene2) {
				bmputil.showWebImageBg(this.ivSceneRightTop,
						scene2.getUnSelectedIcon(),
						FileManager.getScreneImgPath(), this.mainActivity.mapImg);
				bmputil.showWebImageBg(this.rlSceneRightTop,
						scene2.getBackgroundUrl(),
						FileManager.getScreneImgPath(), this.mainActivity.mapImg);
			}
		}
		ShowScrene ss3 = pot.getShowScrene3();
		if (null != ss3) {
			SceneInfo scene3 = afop.getSceneInfo(localViewId, ss3.getSceneId());

			this.tvSceneLeftBottom.setText(ss3.getRemark());
			if (null != scene3) {
				bmputil.showWebImageBg(this.ivSceneLeftBottom,
						scene3.getUnSelectedIcon(),
						FileManager.getScreneImgPath(), this.mainActivity.mapImg);
				bmputil.showWebImageBg(this.rlSceneLeftBottom,
						scene3.getBackgroundUrl(),
						FileManager.getScreneImgPath(), this.mainActivity.mapImg);
			}
		}

	}

	/**
	 * Percentage of the month's plan already saved, rounded half-even. For example, 150 invested
	 * against a 500 plan gives 30, and 600 against 500 gives 120, which ProgressBar clamps to its
	 * maximum. Both amounts must be numeric strings.
	 */
	private int getInvestMonthProgress(Pot pot) {
		double ivm = Double.parseDouble(pot.getInvestMonthAmount());
		double pam = Double.parseDouble(pot.getPlanAddMoney());
		DecimalFormat df = new DecimalFormat("0");
		String format = df.format(ivm / pam * 100);

		int parseInt = Integer.parseInt(format);
		return parseInt;
	}

	/**
	 * Dispatches on the event type code and casts the event to the class that code is paired with
	 * here; codes not listed are ignored.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getEventType()) {
		// Always closes the wait dialog and any pull-refresh header. Only a successful reply for a
		// user with at least one pot redraws, with animation.
		case 1002:
			GetUserInfoFinishEvent gife = (GetUserInfoFinishEvent) e;
			int errorCode2 = gife.errorCode;
			String message2 = gife.message;
			mainActivity.waitClose();
			if (isPull) {
				isPull = false;
				ptrl.refreshFinish(0);
			}
			if (errorCode2 == 0) {
				User user = gife.user;
				if (user.getPotSum() > 0) {
					initData(true);
				}
			}
			break;
		case 1017:
			IsNewMessageFinishEvent inmfEvent = (IsNewMessageFinishEvent)e;
			int errorCode3 = inmfEvent.errorCode;
			String message3 = inmfEvent.message;
			if (errorCode3 == 0) {
				// "0" clears the static flag and shows the normal icon, "1" sets it and shows the
				// unread icon; any other value leaves both unchanged.
				if (inmfEvent.isNewMessage.equals("0")){

					this.ivMessageBtn.setBackground(this.mainActivity
							.getResources().getDrawable(
									R.drawable.common_message_icon));
					MessageActivity.hasNewMessage = false;
				}else if(inmfEvent.isNewMessage.equals("1")){
					this.ivMessageBtn.setBackground(this.mainActivity
							.getResources().getDrawable(
									R.drawable.common_unread_message_icon));
					MessageActivity.hasNewMessage = true;
				}
			}else{
				ToastUtil.toast(message3);
			}
			break;
		// Reply to the add-pot button's fee-detail request. On success it opens KaiGuanActivity
		// with the detail id and amount; on failure it shows the message as a toast.
		case 4004:
			GetApplyFeeDetailFinishEvent getApplyFeeDetailFinishEvent = (GetApplyFeeDetailFinishEvent) e;
			int errorCode = getApplyFeeDetailFinishEvent.errorCode;
			String message = getApplyFeeDetailFinishEvent.message;
			if (errorCode == 0) {
				mainActivity.waitClose();
				String accountDetailId = getApplyFeeDetailFinishEvent.accountDetailId;
				String luckAmount = getApplyFeeDetailFinishEvent.luckAmount;
				KaiGuanActivity.goToKaiGuanActivity(mainActivity, accountDetailId, luckAmount);
			} else {
				mainActivity.waitClose();
				ToastUtil.toast(message);
			}
			break;
		// Reply to the avatar upload. The returned bitmap is shown at once, then user info is
		// re-fetched so the stored avatar URL matches.
		case 4009:
			UpdateChangeJarHeadImgFinishEvent updateChangeJarHeadImgFinishEvent = (UpdateChangeJarHeadImgFinishEvent) e;
			int errorCode4 = updateChangeJarHeadImgFinishEvent.errorCode;
			String message4 = updateChangeJarHeadImgFinishEvent.message;
			if (errorCode4 == 0) {
				mainActivity.waitClose();
				this.ivPigImg.setImageBitmap(updateChangeJarHeadImgFinishEvent.bmp);
				this.accountHttpOp.getUserInfoReq();
			} else {
				mainActivity.waitClose();
				ToastUtil.toast(message4);
			}
			break;
		case 4007:
			GetMySceneListFinishEvent getMySceneListFinishEvent = (GetMySceneListFinishEvent) e;
			int errorCode5 = getMySceneListFinishEvent.errorCode;
			String message5 = getMySceneListFinishEvent.message;
			if (errorCode5 == 0) {
				AccountFileOp afop = new AccountFileOp();
				User user2 = afop.getUserInfo();
				this.showPigInfo(user2.getPigInfo());
			} else {
				ToastUtil.toast(message5);
			}
			break;
		// A successful WeChat payment shows the wait dialog and asks for user info; the 1002
		// handler closes the dialog.
		case 9002:
			WxPayFinishEvent event = (WxPayFinishEvent)e;
			if(event.errorCode == 0){
				this.mainActivity.showWait();
				this.accountHttpOp.getUserInfoNeedWaitReq();
			}
			break;
		default:
			break;
		}
	}

	// 设置popupwindow
	private void initPopupWindow(List<Pot> potList) {

		// Builds a new popup content view on every call, with one button per pot, followed by the
		// add-pot row. Tapping add closes the popup and requests the fee detail that event 4004
		// answers.
		View popupWindow_view = LayoutInflater.from(this.mainActivity).inflate(
				R.layout.linearlayout_pop_window, null);
		LinearLayout llPotContainer = (LinearLayout) popupWindow_view
				.findViewById(R.id.id_ll_piggy_pot_container);
		llPotContainer.removeAllViews();
		// 添加小猪
		llAddPot = (LinearLayout) popupWindow_view
				.findViewById(R.id.id_ll_piggy_add_pot);
		buttonAddPot = (LinearLayout) popupWindow_view
				.findViewById(R.id.id_button_pigg_addpot);
		buttonAddPot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				mainActivity.showWait();
				piggyHttpOpInterface.getApplyFeeDetailReq();
			}
		});
		this.llAddPot.setVisibility(View.VISIBLE);
		// Hidden only when the list holds exactly three pots.
		if (3 == potList.size()) { // 存钱罐数量 等于3时 ，增加存钱罐按钮隐藏
			this.llAddPot.setVisibility(View.GONE);
		}
		// 添加存钱罐列表到ll_linearLayout中
		for (int i = 0; i < potList.size(); i++) {

			final Pot popPot = potList.get(i);

			Button p = new Button(this.mainActivity);

			// Each row is full width and 50dp tall, converted to pixels.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					DensityUtil.dip2px(50));

			p.setLayoutParams(lp);
			p.setBackgroundResource(this.mainActivity.getResources().getColor(
					R.color.transparent));
			p.setText(popPot.getInsNickName() + "的存钱罐");
			p.setTextColor(this.mainActivity.getResources().getColor(
					R.color.title_gray));
			p.setTextSize(DensityUtil.dp2sp(14));
			// The Pot rides on the button's tag, so one click handler per button can pass it to
			// selectPot.
			p.setTag(popPot);
			p.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					selectPot(arg0.getTag());
				}
			});
			llPotContainer.addView(p);
		}
		llPotContainer.invalidate();

		// Focusable and outside-touchable together with a background drawable let taps outside the
		// window, or the back key, dismiss it.
		popupWindow = new PopupWindow(popupWindow_view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// Measured with unspecified size so the content's measured width is available before it is
		// first shown.
		popupWindow.getContentView().measure(0, 0);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	private void showPopupWindow(View parent) {

		int xOff = -popupWindow.getContentView().getMeasuredWidth()/2 + parent.getWidth()/2;

		// Drops the list directly below the tapped title bar, with no offset.
		popupWindow.showAsDropDown(parent, 0, 0);
	}

	/**
	 * Stores the chosen pot's view id so that later getCurrentPot calls return it, then redraws
	 * without animation. The amounts baseline moves to this pot's values.
	 */
	public void selectPot(Object potObject) {
		Pot selectPot = (Pot) potObject;

		AccountFileOp afop = new AccountFileOp();
		afop.setLocalViewId(selectPot.getViewId());

		showPotInfo(selectPot, false);
		popupWindow.dismiss();
	}

	// 调用手机相册
	private void getPic() {
		// Starting from the fragment routes the picked image back to this fragment's
		// onActivityResult under PHOTO_REQUEST.
		Intent intent = new Intent();
		// 开启Pictures画面Type设定为image
		intent.setType("image/*");
		// 使用Intent.ACTION_GET_CONTENT这个Action
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// 取得相片后返回本画面
		startActivityForResult(intent, PHOTO_REQUEST);
	}

	/**
	 * Chains the avatar flow: pick (4), then crop (PHOTO_REQUEST_CUT), then compress,
	 * base64-encode and upload, whose reply is event 4009. Codes 3 and 5 with RESULT_OK only
	 * refresh user info.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 3:
			if (resultCode == Activity.RESULT_OK) {
				this.accountHttpOp.getUserInfoReq();
			}
			break;
		case 4:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					Uri uri = data.getData();
					// The content URI is turned into a file path because ClipActivity is given a
					// path, not a URI.
					String picturePath = UriUtil.getImageAbsolutePath(
							this.mainActivity, uri);
					ClipActivity.gotoActivityForResult(this,
							PHOTO_REQUEST_CUT, picturePath, false);
				}
			}
			break;
		case 5:
            if (resultCode == Activity.RESULT_OK) {
                this.accountHttpOp.getUserInfoReq();
            }
            break;
		case PHOTO_REQUEST_CUT: // 剪切照片的返回
			if (resultCode == Activity.RESULT_OK && data != null) {
				temppath = data.getStringExtra("path");

				// The crop is scaled down to about 200x200 before encoding. A null bitmap stops
				// the upload and leaves the temp file in place.
				Bitmap bmp = BitmapUtil.file2BitmapForComPress(temppath, 200 , 200);
				if (bmp != null) {
					String bitmap2Base64String = BitmapUtil
							.Bitmap2Base64StringWithSpecString(bmp);

					this.mainActivity.showWait();
					Pot pot = getCurrentPot();
					this.piggyHttpOpInterface.updateChangeJarHeadImgReq(bmp, pot.getViewId(), bitmap2Base64String);

					// The crop file is deleted right after the request is issued; the upload
					// already holds the bitmap and its base64 string in memory.
					deleteFile(temppath);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Path of the last cropped image, set only by the crop result.
	 */
	private String temppath = "";

	/**
	 * A null path is ignored, a missing file is skipped, and any exception is printed instead of
	 * thrown.
	 */
	private void deleteFile(String path) {
		if (path == null) {
			return;
		}
		try {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts the text from start to end over 3 seconds with an accelerating curve. Each frame is
	 * formatted to two decimals, so 12.5 shows as "12.50". Both strings must parse as floats, or
	 * the call throws before any animation starts.
	 */
	private void startAnimotion(final TextView tv, String start, String end) {
			ValueAnimator valueAnimator = ValueAnimator.ofFloat(Float.parseFloat(start), Float.parseFloat(end));
			valueAnimator.setInterpolator(new AccelerateInterpolator());
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animator) {
					Float mValue = (Float) animator.getAnimatedValue();
					String num = String.valueOf(mValue);
					Double cny=Double.parseDouble(num);
					DecimalFormat df = new DecimalFormat("#0.00");
					String value = df.format(cny);
					tv.setText(String.valueOf(value));
				}
			});

			valueAnimator.setDuration(3000);

			valueAnimator.setStartDelay(0);

			valueAnimator.start();
	}

}
