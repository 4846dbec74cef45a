/*
 * Shows one footprint theme's header (title, description, join count) and its articles in a
 * two-column staggered grid, loaded page by page with a theme-detail request. Requests go out
 * through proxied HTTP ops, and results come back later as events from the EventsHandler
 * singleton, which actionPerformed dispatches by type code. current_STYLE_PULL and currentPage
 * record whether the pending request is a refresh or a load-more, and showData uses that to
 * replace or extend the list. Sharing takes two steps: fetching share data, then sending it
 * through ShareUtil. currentShareType and shareEventId track those steps between events.
 */
package com.lorvirel.pot.pot.find.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.common.view.ShareDialog;
import com.lorvirel.pot.common.view.pullview.PullToRefreshLayout;
import com.lorvirel.pot.common.view.pullview.PullableScrollView;
import com.lorvirel.pot.common.view.waterfalllistview2.SpacesItemDecoration;
import com.lorvirel.pot.common.view.waterfalllistview2.adapter.MasonryAdapter;
import com.lorvirel.pot.pot.account.event.GetShareDataFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.find.entiry.FireArticles;
import com.lorvirel.pot.pot.find.entiry.FootprintTheme;
import com.lorvirel.pot.pot.find.event.GetThemeArtDetailFinishEvent;
import com.lorvirel.pot.pot.find.op.FindHttpOp;
import com.lorvirel.pot.pot.find.op.FindHttpOpInterface;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.third.wx.ShareUtil;
import com.lorvirel.pot.third.wx.WxShareFinishEvent;

import java.util.ArrayList;

public class FootprintWallInfoActivity extends BaseActivity implements
		ActionEventListener, View.OnClickListener {

	private PullToRefreshLayout ptrl;

	public final static String TAG = "FootprintWallInfoActivity";

	public static final int requstCode = 1;

	/**
	 * Extra key under which the FootprintTheme is passed; goToFootprintWallInfoActivity writes it
	 * and initData reads it.
	 */
	public static final String KEY_Intent = "fpTheme";

	private EditText etSearch;

	/**
	 * Current search term; null means no filter, and empty terms are turned into null before a
	 * request is sent.
	 */
	private String searchTxt;

	private FindHttpOpInterface findHttpOp;

	private FootprintTheme iftTheme;

	private PullableScrollView scrollViewWallInfo;

	private LinearLayout llBack;
	private TextView tvWallInfoTitle;
	private TextView tvwallInfoContent;
	private TextView tvWallInfoJoinNum;
	private LinearLayout llGotoAddFootprint;
	private RecyclerView recyclerView;
	private MasonryAdapter masAdapter;
	private ShareDialog shareDialog;

	private Handler myhandler;

	/**
	 * Defaults shown when the intent carries no theme; they stay in place until the first response
	 * updates the header.
	 */
	private String wallInfoTitle = "";
	private String wallinfoContent = "";
	private String wallInfoJoinNum = "0";

	/**
	 * Backs the adapter: the same instance is handed to MasonryAdapter, so it is changed in place
	 * with clear/add and then notified, never reassigned.
	 */
	private ArrayList<FireArticles> fireArticleList;
	private AccountHttpOpInterface accountHttpOp;
	private StaggeredGridLayoutManager layoutManager;

	private LinearLayout llRightBtn;

	/**
	 * One-based page number, sent as a string; refresh resets it to 1, load-more adds 1, and a
	 * failed load-more steps it back.
	 */
	private int currentPage = 1;
	/**
	 * 0 means no share is in progress; 3 and 4 mark the friend and quan targets chosen in the
	 * dialog, and both event paths reset it to 0 when the flow ends.
	 */
	private int currentShareType = 0;
	/**
	 * Theme id used as the key for share requests; each successful detail response that carries an
	 * id updates it.
	 */
	private String currentKey;
	/**
	 * Kept in step with fireArticleList on every refresh and append.
	 */
	private ArrayList<FireArticles> baseArticleList;
	private String currentThemeId;
	/**
	 * Set only after share data arrives successfully and cleared on the share-finish event, so
	 * each share is recorded with addShareReq at most once.
	 */
	private String shareEventId = null;

	/**
	 * Order matters: initData creates the ops and lists before initViews passes the list to the
	 * adapter, and registerListener needs the views that initViews looks up.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_footprint_wall_info);
		((MainApplication) this.getApplication()).addActivity(this);

		initData();
		initViews();
		registerListener();
		reqData();

		EventsHandler handler = EventsHandler.getIntance();
		handler.registerListener(this);

	}

	// 初始化数据
	private void initData() {
		// Both ops are built around this activity and wrapped by LocalProxy; their results arrive
		// as events in actionPerformed rather than as return values.
		findHttpOp = (FindHttpOpInterface) LocalProxy
				.newInstance(new FindHttpOp(this, this));
		accountHttpOp = (AccountHttpOpInterface) LocalProxy
				.newInstance(new AccountHttpOp(this, this));

		Intent intent = getIntent();
		myhandler = new Handler();

		fireArticleList = new ArrayList<FireArticles>();
		baseArticleList = new ArrayList<FireArticles>();

		// Without the extra, currentThemeId stays null, so reqData sends nothing and the add
		// button shows a toast instead of opening the add screen.
		if (intent.hasExtra(KEY_Intent)) {
			iftTheme = (FootprintTheme) intent.getSerializableExtra(KEY_Intent);
			wallInfoTitle = iftTheme.getThemeName();
			wallinfoContent = iftTheme.getThemeDesc();
			wallInfoJoinNum = iftTheme.getJoinPeoNum();
			currentKey = iftTheme.getThemeId();
			currentThemeId = iftTheme.getThemeId();
		} else {
			iftTheme = null;
		}

	}

	// 初始化视图
	private void initViews() {

		ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		scrollViewWallInfo = (PullableScrollView) findViewById(R.id.id_scrollview_wallinfo);
		scrollViewWallInfo.smoothScrollBy(0, 0);
		llRightBtn = (LinearLayout) findViewById(R.id.id_linearlayout_title_right);
		shareDialog = new ShareDialog(this);

		llBack = (LinearLayout) findViewById(R.id.id_linearlayout_title_left);
		etSearch = (EditText) findViewById(R.id.id_et_find_zuji_search);

		tvWallInfoTitle = (TextView) findViewById(R.id.id_tv_find_zuji_wall_info_title);
		tvwallInfoContent = (TextView) findViewById(R.id.id_tv_find_zuji_wall_info_content);
		tvWallInfoJoinNum = (TextView) findViewById(R.id.id_tv_find_zuji_wall_info_join_num);
		tvWallInfoTitle.setText(wallInfoTitle);
		tvwallInfoContent.setText(wallinfoContent);
		tvWallInfoJoinNum.setText(wallInfoJoinNum);
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		// Two vertical columns; items of different heights are packed into whichever column the
		// layout manager assigns.
		layoutManager = new StaggeredGridLayoutManager(2,
				StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);

		masAdapter = new MasonryAdapter(this, fireArticleList, mapImg);

		recyclerView.setAdapter(masAdapter);
		SpacesItemDecoration decoration = new SpacesItemDecoration(0);
		recyclerView.addItemDecoration(decoration);
		recyclerView.smoothScrollBy(0, 0);
		((DefaultItemAnimator) recyclerView.getItemAnimator())
				.setSupportsChangeAnimations(false);

		// Recomputing span assignments whenever the scroll state changes lets the staggered layout
		// move items between columns again.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				layoutManager.invalidateSpanAssignments();
			}

		});

		masAdapter.notifyDataSetChanged();
		llGotoAddFootprint = (LinearLayout) findViewById(R.id.id_ll_footprint_wall_info_add);

	}

	// 隐藏输入法
	public void hideSystemKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	// 注册监听
	private void registerListener() {
		llBack.setOnClickListener(this);
		llGotoAddFootprint.setOnClickListener(this);
		llRightBtn.setOnClickListener(this);

		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Either the IME search action or an Enter key commits the term; eChanged is posted to the
		// handler so the list reset runs after this callback returns, and returning true consumes
		// the key.
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if (etSearch.getText() == null) {
						searchTxt = null;
					}
					searchTxt = etSearch.getText().toString();
					myhandler.post(eChanged);
					hideSystemKeyBoard(etSearch);
					return true;
				}
				return false;
			}
		});

		// Both directions pass the current searchTxt. For example, after pages 1 and 2 have
		// loaded, a pull-up requests page 3, while a pull-down requests page 1 again.
		ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作

				current_STYLE_PULL = STYLE_PULL_DOWN;
				currentPage = 1;
				reqData(searchTxt, currentPage, current_STYLE_PULL);

			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
				current_STYLE_PULL = STYLE_PULL_UP;
				currentPage = currentPage + 1;
				CommonLog.logErrorByClass(TAG, "currentPage---->" + currentPage);
				reqData(searchTxt, currentPage, current_STYLE_PULL);

			}
		});

		// Opens the detail screen for the article at the clicked position in fireArticleList,
		// using request code 7.
		masAdapter
				.setOnStaggeredItemClickListener(new MasonryAdapter.OnStaggeredItemClickListener() {

					@Override
					public void Onclick(View item, int position) {
						ThemeFootprintInfoActivity
								.goToThemeFootprintInfoActivityForResult(
										FootprintWallInfoActivity.this,
										fireArticleList.get(position),
										REQUEST_CODE_FootprintWallInfoActivity);
					}
				});

	}

	// 筛选操作
	Runnable eChanged = new Runnable() {

		@Override
		public void run() {
			fireArticleList.clear();
			getmDataSub(fireArticleList);
			masAdapter.notifyDataSetChanged();
		}
	};

	private static final int STYLE_PULL_DOWN = 0;
	private int current_STYLE_PULL = STYLE_PULL_DOWN;
	// 空搜索词置为null后触发刷新
	private void getmDataSub(ArrayList<FireArticles> listData) {
		if (searchTxt == null || "".equals(searchTxt)) {
			searchTxt = null;
		}

		ptrl.autoRefresh();

		
	}

	/**
	 * The parameter shadows the field, so trimming here affects only this request. For example, "
	 * " is sent as null while the field keeps "  ". Page 2 is sent as "2".
	 */
	private void reqData(String searchTxt, int page, int type) {
		if (searchTxt == null || searchTxt.trim().equals(""))
			searchTxt = null;
		if (currentThemeId != null)
			findHttpOp.getThemeArtDetail(currentThemeId, searchTxt,
					page + "");
	}

	/**
	 * Initial load: the wait dialog opened here is closed when the detail event 11013 arrives,
	 * whether it succeeds or fails.
	 */
	private void reqData() {
		if (currentThemeId != null) {
			showWait();
			current_STYLE_PULL = STYLE_PULL_DOWN;
			currentPage = 1;
			findHttpOp.getThemeArtDetail(currentThemeId, searchTxt,
					currentPage + "");
		}
	}

	
	private static final int STYLE_PULL_UP= 1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		// Request code 100 is the one onActivityResult checks in order to reload after a footprint
		// is added.
		case R.id.id_ll_footprint_wall_info_add:
			if (currentThemeId == null) {
				ToastUtil.toast("主题不存在!");
				return;
			}
			AddThemeFootprintActivity
					.goToAddThemeFootprintActivityForResult(
							FootprintWallInfoActivity.this,
							100,
							currentThemeId);
			break;
		case R.id.id_linearlayout_title_right:
			showShare();
			break;
		default:
			break;

		}

	}

	/**
	 * The listeners are attached each time the dialog opens. Checking currentShareType blocks a
	 * second share-data request while one is still pending.
	 */
	private void showShare() {
		shareDialog.showShareDialog();
		shareDialog.setShareFriendListener(new ShareDialog.ShareFriendListener() {

			@Override
			public void onClick() {
				if (currentShareType == 0) {
					showWait();
					shareDataReq(3);
					shareDialog.closeShareDialog();
				} else {
					ToastUtil.toast("分享操作正在进行");
				}
			}
		});
		shareDialog.setShareQuanListener(new ShareDialog.ShareQuanListener() {

			@Override
			public void onClick() {
				if (currentShareType == 0) {
					showWait();
					shareDataReq(4);
					shareDialog.closeShareDialog();
				} else {
					ToastUtil.toast("分享操作正在进行");
				}
			}
		});
	}

	/**
	 * The type is stored before the request so that the 1019 handler can pick the matching send
	 * method when the data returns.
	 */
	private void shareDataReq(int type) {
		currentShareType = type;
		accountHttpOp.getShareDataReq("appFootPrintWall", "02", currentKey);

	}

	// 获取数据之后显示(重视)
	private void showData(FootprintTheme fpTheme) {
		CommonLog.logErrorByClass(TAG,  "fpTheme.getFireArticlesList()-->"+fpTheme.toString());
		ArrayList<FireArticles> dataArticleList = fpTheme
				.getFireArticlesList();
		if (fpTheme.getThemeName() == null)
			tvWallInfoTitle.setText("");
		else
			tvWallInfoTitle.setText(fpTheme.getThemeName());

		if (fpTheme.getThemeDesc() == null)
			tvwallInfoContent.setText("");
		else
			tvwallInfoContent.setText(fpTheme.getThemeDesc());

		if (fpTheme.getJoinPeoNum() == null)
			tvWallInfoJoinNum.setText("0");
		else
			tvWallInfoJoinNum.setText(fpTheme.getJoinPeoNum());

		if (fpTheme.getThemeId() != null)
			currentKey = fpTheme.getThemeId();

		switch (current_STYLE_PULL) {
		case STYLE_PULL_DOWN:
			ptrl.refreshFinish(0);
			current_STYLE_PULL = STYLE_PULL_DOWN;
			// A null article list leaves the current items on screen, although the spinner is
			// still closed.
			if (dataArticleList != null) {
				fireArticleList.clear();
				baseArticleList.clear();
				masAdapter.notifyDataSetChanged();
				fireArticleList.addAll(dataArticleList);
				baseArticleList.addAll(dataArticleList);
				masAdapter.notifyDataSetChanged();
			}
			break;

		// Appends in response order. The style is reset to pull-down so that a response not
		// triggered by a pull-up is handled as a refresh.
		case STYLE_PULL_UP:
			ptrl.loadmoreFinish(0);
			current_STYLE_PULL = STYLE_PULL_DOWN;
			if (dataArticleList != null) {
				for (int i = 0; i < dataArticleList.size(); i++) {
					fireArticleList.add(dataArticleList.get(i));
					baseArticleList.add(dataArticleList.get(i));
				}
				masAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Handles share data (1019), share completion (9003) and theme detail (11013), casting each
	 * event to the class that type carries.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.type) {
		case 1019:
			GetShareDataFinishEvent getShareDataFinishEvent = (GetShareDataFinishEvent) e;
			int errorCode = getShareDataFinishEvent.errorCode;
			String message = getShareDataFinishEvent.message;
			waitClose();
			// On success the event id is kept, and currentShareType stays non-zero until event
			// 9003 ends the flow. That keeps the dialog from starting another share meanwhile.
			if (errorCode == 0) {
				shareEventId = getShareDataFinishEvent.eventId;
				if (currentShareType == 3) {
					ShareUtil shareUtil = new ShareUtil(this);
					shareUtil.sendShareToWxFriendsReq(this,
							getShareDataFinishEvent.title,
							getShareDataFinishEvent.link,
							getShareDataFinishEvent.desc,
							getShareDataFinishEvent.imgUrl);
				} else if (currentShareType == 4) {
					ShareUtil shareUtil = new ShareUtil(this);
					shareUtil.sendShareToWxReq(this,
							getShareDataFinishEvent.title,
							getShareDataFinishEvent.link,
							getShareDataFinishEvent.desc,
							getShareDataFinishEvent.imgUrl);
				}

			} else {
				// 请求分享内容数据返回错误了
				waitClose();
				currentShareType  = 0;
				shareEventId = null;
				ToastUtil.toast(message);
			}
			break;

		// The share is recorded only when share data was fetched and the send reports errorCode 0.
		// The wait dialog and share type are reset in every case.
		case 9003:
			WxShareFinishEvent wxShareFinishEvent = (WxShareFinishEvent) e;
			errorCode = wxShareFinishEvent.errorCode;
			if (shareEventId != null) {
				if (errorCode == 0) {
					accountHttpOp.addShareReq(shareEventId,
							"01", currentKey,
							"appFootPrintWall");
				}
				shareEventId = null;
			}
			waitClose();
			currentShareType  = 0;
			break;

		case 11013:
			GetThemeArtDetailFinishEvent getThemeArtDetailFinishEvent = (GetThemeArtDetailFinishEvent) e;
			errorCode = getThemeArtDetailFinishEvent.errorCode;
			message = getThemeArtDetailFinishEvent.message;
			// The wait dialog is closed after showData so the list is already filled when it
			// disappears.
			if (errorCode == 0) {
				showData(getThemeArtDetailFinishEvent.fpTheme);
				waitClose();
			} else {
				waitClose();
				ToastUtil.toast(message);
				// On failure the refresh or load-more spinner is closed with 1 instead of 0.
				// currentPage was already incremented by onLoadMore and is stepped back here, so
				// the next load-more asks for the failed page again.
				switch (current_STYLE_PULL) {
				case STYLE_PULL_DOWN:
					ptrl.refreshFinish(1);
					break;

				case STYLE_PULL_UP:
					ptrl.loadmoreFinish(1);
					if (currentPage > 1)
						currentPage = currentPage - 1;
					break;

				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Removing the listener stops the EventsHandler singleton from delivering events to, or
	 * holding, a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		EventsHandler handler = EventsHandler.getIntance();
		handler.removeListener(this);
		super.onDestroy();
	}

	/**
	 * Plain launch without a result; the theme goes in as a serializable extra, since initData
	 * reads it with getSerializableExtra.
	 */
	public static void goToFootprintWallInfoActivity(Context context,
			FootprintTheme itFt) {
		Intent intent = new Intent();
		intent.putExtra(KEY_Intent, itFt);
		intent.setClass(context, FootprintWallInfoActivity.class);
		context.startActivity(intent);

	}

	public static final int REQUEST_CODE_FootprintWallInfoActivity = 7;

	public static final int RESULT_CODE_FootprintWallInfoActivity = 7;

	/**
	 * Only request 100 is handled. When the add screen returns a themeId, page 1 of that theme is
	 * reloaded with the search cleared and no wait dialog. currentThemeId itself is left
	 * unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CommonLog.logErrorByClass(TAG, "requestCode-->" + requestCode
				+ "resultCode-->" + resultCode);
		switch (requestCode) {

		case 100:
			CommonLog.logErrorByClass(TAG, "aaaaaaa");
			CommonLog.logErrorByClass(TAG, "bbbbb");
			if (data != null && data.hasExtra("themeId")) {
				CommonLog.logErrorByClass(TAG, "ccc");
				String backThemeId = data
						.getStringExtra("themeId");

				current_STYLE_PULL = STYLE_PULL_DOWN;
				currentPage = 1;
				searchTxt = null;
				findHttpOp.getThemeArtDetail(backThemeId, searchTxt,
						currentPage + "");

			}
			break;

		default:
			break;
		}

	}
}
