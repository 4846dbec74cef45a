/*
 * Shows one theme's grid of recorded articles with pull-to-refresh and paging, lets the user
 * switch the list kind through a bottom dialog, starts recording or sharing, and opens an article
 * for a play-count update. Each list request goes out through babytalkHttpOp.getThemeReq and comes
 * back as event 100004 in actionPerformed. That handler fills articleList, caches page one per
 * theme and operateType through BabyTalkFileOp, and calls setPullStatus to close the pull header
 * or footer. PAGER, the three pull flags, operateType and flag are shared state that the gesture
 * callbacks, the click handler and the event handler all read and change. Share data comes back as
 * event 1019, and the share result comes back as event 9003.
 */
package com.lorvirel.pot.pot.babytalk.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.media.MediaOp;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.AudioPlayUril;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.common.view.CustomDialog;
import com.lorvirel.pot.common.view.NormalGridView;
import com.lorvirel.pot.common.view.RoundImageView;
import com.lorvirel.pot.common.view.RoundProgressBar;
import com.lorvirel.pot.common.view.ShareDialog;
import com.lorvirel.pot.common.view.pullview.PullToRefreshLayout;
import com.lorvirel.pot.common.view.pullview.PullableScrollView;
import com.lorvirel.pot.pot.account.event.GetShareDataFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.babytalk.adapter.BabytalkThemeAdp;
import com.lorvirel.pot.pot.babytalk.entiry.Theme;
import com.lorvirel.pot.pot.babytalk.entiry.ThemeInfo;
import com.lorvirel.pot.pot.babytalk.event.GetThemeInfoFinishEvent;
import com.lorvirel.pot.pot.babytalk.op.BabyTalkFileOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOpInterface;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.third.wx.ShareUtil;
import com.lorvirel.pot.third.wx.WxShareFinishEvent;

import java.util.Vector;

/**
 * 主题页面
 * @activityName ThemeActivity
 * 
 */
public class ThemeActivity extends BaseActivity implements ActionEventListener,View.OnClickListener{

	/**
	 * Request code for opening ThemeInfoActivity; onActivityResult matches it before bumping the
	 * tapped item's play count.
	 */
	private final static int REQUESTCODE = 200;
	private NormalGridView gridView;
	private PullToRefreshLayout pullToRefresh;
	private BabytalkThemeAdp adapter;
	/**
	 * Backing list handed to the adapter. It is cleared and refilled in place, never replaced, so
	 * notifyDataSetChanged is enough for the grid to see changes.
	 */
	private Vector<Theme> articleList;
	/**
	 * 1-based number of the last requested page. It is incremented before a load-more request and
	 * decremented when that page fails or comes back short, so the next load-more asks for the
	 * same page again.
	 */
	private int PAGER = 1;
	/**
	 * isPullDown marks a page-one reload and isPullUp a next-page load; loadMore marks a reload
	 * started from the load-more gesture, so setPullStatus closes the footer rather than the
	 * header.
	 */
	private boolean isPullDown, isPullUp,loadMore;
	/**
	 * Modes for showBottomDialog; the shown code passes only TYPE_POPULAROTY.
	 */
	private int TYPE_POPULAROTY = 1;
	private int TYPE_NEWTHEME = 2;
	private int TYPE_MYBABYTALK = 3;
	private RelativeLayout rela;
	private BitmapUtil bitmap;
	private PullableScrollView scrollView;
	private LinearLayout linear;
	private LinearLayout back;
	private RelativeLayout titleRl;
	private ImageView back2;
	private TextView title;
	private CustomDialog dialog;
	/**
	 * Mode of the last bottom dialog; the popularity and newest choices act only when it is 1.
	 */
	private int type;
	private TextView joinNum;
	private TextView pigMoney;
	private BabytalkHttpOpInterface babytalkHttpOp;
	private AccountHttpOpInterface accountHttpOp;
	private BabyTalkFileOp op;
	private boolean isFirstIn;
	private TextView voice2;
	private String shareType;
	private ImageView share;
	private ImageView themeImg;
	private RoundProgressBar progressBar;
	private RoundImageView headIcon;
	/**
	 * Theme flag from the server or the cache: "0" records directly with the label "我要录音", any
	 * other value asks for confirmation first and shows "重新录音".
	 */
	private String flag;
	private ThemeInfo themeInfo;
	private ImageView voice;
	private ImageView popuImg;
	private TextView popuTv;
	private ImageView voiceImg2;
	private LinearLayout popularoty_ll;
	private final int TYPE_ONE = 1;
	private final int TYPE_TWO = 2;
	/**
	 * List kind sent with every request and used as the cache key: "01" popularity, "02" newest,
	 * "03" my recordings, as set by the dialog choices.
	 */
	private String operateType="01";
	/**
	 * Full page size. A list shorter than this is treated as the last page, and only positions
	 * below it exist in the page-one cache.
	 */
	private int pagerCount=10;
	/**
	 * Set when share data arrives and consumed by the share-finish event; null means no share is
	 * pending, so other finish events are ignored.
	 */
	private String shareEventId=null;
	/**
	 * Index of the last tapped grid item, or -1 before any tap.
	 */
	private int clickPosition = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_babytalk_themeinfo);
		
		((MainApplication) getApplication()).addActivity(this);
		
		bitmap = new BitmapUtil();
		articleList = new Vector<Theme>();

		isFirstIn = true;
		// The extra is put by gotoThemeActivity; initView and initData both read themeInfo, so it
		// must be set first.
		themeInfo = (ThemeInfo) getIntent().getSerializableExtra("themeInfo");
		
		// Views and the adapter are built before any request, so the result event finds them
		// ready.
		initView();
		initData();
	}

	/**
	 * 初始化信息(网络数据)
	 * */
	private void initData() {
		op = BabyTalkFileOp.getInstance(this);
		babytalkHttpOp = (BabytalkHttpOpInterface) LocalProxy.newInstance(new BabytalkHttpOp(this, this));
		accountHttpOp = (AccountHttpOpInterface) LocalProxy.newInstance(new AccountHttpOp(this, this));
		// Only when page one of this theme and kind has no cache is it requested here with a wait
		// indicator; otherwise onResume shows the cache.
		if(op.getPointTheme(themeInfo.themeId, operateType)==null){
			//网络数据第一页数据无缓存执行
			showWait();
			babytalkHttpOp.getThemeReq(operateType, String.valueOf(PAGER), themeInfo.themeId);
		}
		// List and share results reach this activity only through this registration, as events
		// handled in actionPerformed.
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);
	}
	
	/**
	 * 初始化view
	 * 
	 * @return void
	 * */
	private void initView()
	{
		scrollView = (PullableScrollView) findViewById(R.id.babytalk_theme_scrollview);
		gridView = (NormalGridView) findViewById(R.id.babytalk_theme_gridview);
		//防止子控件抢占焦点
		gridView.setFocusable(false);
		linear = (LinearLayout) findViewById(R.id.babytalk_theme_ll);
        rela = (RelativeLayout) findViewById(R.id.babytalk_theme_rl);
		pullToRefresh = (PullToRefreshLayout) findViewById(R.id.babytalk_theme_pullToRefreshLayout);
		adapter = new BabytalkThemeAdp(this, articleList,mapImg);
		// 防止gridview点击出现xml上设置的selector颜色
		gridView.setSelector(new ColorDrawable(Color.WHITE));
		gridView.setAdapter(adapter);

		titleRl = (RelativeLayout) findViewById(R.id.gridview_babytalk_theme_title_rl);
		title = (TextView) findViewById(R.id.babytalk_theme_textview_title_center);
		back = (LinearLayout) findViewById(R.id.babytalk_theme_back);
		popularoty_ll = (LinearLayout) findViewById(R.id.babytalk_theme_text_popularoty_ll);
        back2 = (ImageView) findViewById(R.id.babytalk_theme_back_img);
        headIcon = (RoundImageView)findViewById(R.id.babytalk_theme_headimg);
		joinNum = (TextView) findViewById(R.id.babytalk_theme_babycount);
		if(themeInfo!=null){
			joinNum.setText(themeInfo.joinNum);
		}
		share = (ImageView) findViewById(R.id.babytalk_theme_title_share);
		themeImg = (ImageView) findViewById(R.id.babytalk_theme_icon);
		if(themeInfo!=null){
			bitmap.showWebImageBg(themeImg, themeInfo.themePicUrl,FileManager.getChangeImgPath(), mapImg);
		}
		voice = (ImageView)findViewById(R.id.babytalk_theme_title_voice);
		popuImg = (ImageView) findViewById(R.id.babytalk_theme_img_popularoty);
		popuTv = (TextView) findViewById(R.id.babytalk_theme_text_popularoty);
		voice2 = (TextView) findViewById(R.id.babytalk_theme_text_voice);
		voiceImg2 = (ImageView) findViewById(R.id.babytalk_theme_img_voice);
		progressBar = (RoundProgressBar)findViewById(R.id.babytalk_theme_roundprogressbar);
		
		registerListener();
		// Example: with linear 300 px and rela 200 px high, scrolling to 500 or more shows the
		// title-bar voice button, and scrolling back to 200 or less restores the title; between
		// the two the bar keeps its state.
		scrollView.setOnScrollListener(new PullableScrollView.ScrollListener() {
			
			@Override
			public void scrollChanged(int l, int t, int oldl, int oldt)
			{
				int height = linear.getHeight();
				int height2 = rela.getHeight();
				if(t>=height+height2){
					showTitleView();
				} else if (t <= height2) {
					hideTitleView();
				}
			}
		});
		
		
		pullToRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				isPullDown = true;
				updateData(operateType,themeInfo.themeId);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Example: 7 items with a page size of 10 means no further page exists, so page
				// one is reloaded but the footer is closed as a load-more; with 10 items, PAGER
				// goes from 1 to 2 and page 2 is requested.
				if (articleList.size() < pagerCount) {
					isPullDown = true;
					loadMore = true;
					updateData(operateType,themeInfo.themeId);
				} else {
					isPullUp = true;
					PAGER++;
					loadMore(operateType, String.valueOf(PAGER),
							themeInfo.themeId);
				}
			}
		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id){
				// Tapping a different item hides the head image and progress ring until that
				// item's head image is loaded below; AudioPlayUril drives both widgets once they
				// are attached at the end of initView.
				if (clickPosition != position) {
					clickPosition = position;
					headIcon.setVisibility(View.INVISIBLE);
					progressBar.setVisibility(View.INVISIBLE);
				} 
				Theme bean = articleList.get(position);
				// Started for a result so onActivityResult can raise the play count of
				// clickPosition.
				ThemeInfoActivity.gotoActivityResult(ThemeActivity.this, REQUESTCODE, bean.articleId,themeInfo.themeId);
				bitmap.showWebRoundImageSrc(headIcon, bean.headImgUrl,FileManager.getChangeImgPath(), mapImg);
			}
		});
		
		
		AudioPlayUril.getInstance(mapImg).setAudioPlay(this, headIcon, progressBar);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops events from reaching the activity after it is destroyed.
		EventsHandler.getIntance().removeListener(this);
		((MainApplication) getApplication()).removeActivity(this);
	}
	
	/**
	 * Shows the centred title and hides the title-bar voice button; the scroll listener calls it
	 * near the top.
	 */
	private void hideTitleView(){
		 title.setVisibility(View.VISIBLE);
		 voice.setVisibility(View.GONE);
	}
	
	/**
	 * Hides the title and shows the title-bar voice button; the scroll listener calls it once the
	 * header has scrolled past.
	 */
	private void showTitleView(){
		 title.setVisibility(View.INVISIBLE);
		 voice.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 添加监听事件
	 * 
	 * @return void
	 * */
	private void registerListener() {
		linear.setOnClickListener(this);
		share.setOnClickListener(this);
		voice.setOnClickListener(this);
		popuTv.setOnClickListener(this);
		popuImg.setOnClickListener(this);
		voice2.setOnClickListener(this);
		voiceImg2.setOnClickListener(this);
		back.setOnClickListener(this);
		back2.setOnClickListener(this);
        titleRl.setOnClickListener(this);
        popularoty_ll.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isFirstIn is cleared after the first resume, so later resumes show the cached list again
		// only when the cache's isUpdate is false.
		if (op.getPointTheme(themeInfo.themeId, operateType) != null) {
			showCache(op.getPointTheme(themeInfo.themeId, operateType).isUpdate);
		} 
		isFirstIn = false;
	}
	
	/**
	 * 首次缓存
	 * */
	private void showCache(boolean flag) {
		// 首次一般情况展示缓存数据
		refreshCache(flag);

	}

	/**
	 * With flag false, the list is cleared, page one is requested again and the cached items are
	 * shown until the response replaces them. With flag true, the cached items are copied only
	 * while isFirstIn is set, on first entry or right after a kind switch.
	 */
	private void refreshCache(boolean flag) {
		Theme theme = op.getPointTheme(themeInfo.themeId, operateType);
		if (theme != null) {
			this.flag = theme.flag;
			if (theme.flag.equals("0")) {
				voice2.setText("我要录音");
			} else {
				voice2.setText("重新录音");
			}
		} 
		if (!flag) {
			articleList.clear();
			updateData(operateType, themeInfo.themeId);
			Vector<Theme> pointThemeList = theme.articleList;
			articleList.addAll(pointThemeList);
			adapter.notifyDataSetChanged();
		} else {
			if (isFirstIn) {
				articleList.clear();
				Vector<Theme> pointThemeList = theme.articleList;
				articleList.addAll(pointThemeList);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/***
	 * 跳转到主题详情页
	 * 
	 * @param context 上下文
	 * @param themeInfo 主题信息
	 * 
	 * */
	public static void gotoThemeActivity(Context context,ThemeInfo themeInfo) {
		// A null themeInfo starts nothing, because the activity reads its fields on creation.
		if(themeInfo!=null){
		Intent intent = new Intent(context, ThemeActivity.class);
		 intent.putExtra("themeInfo", themeInfo);
		context.startActivity(intent);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//标题栏返回键
		case R.id.babytalk_theme_back:
		case R.id.babytalk_theme_back_img:
			finish();
			break;
		//滚动标题栏录音键
		case R.id.babytalk_theme_title_voice:
		case R.id.babytalk_theme_ll:
		case R.id.babytalk_theme_img_voice:
		case R.id.babytalk_theme_text_voice:
			//未录音时直接录音，否则先弹出确认对话框
			if (flag != null && flag.equals("0")) {
				// Recording needs at least one fodder item; the first item's fodderChief is
				// passed, and any playback is stopped first.
				if (themeInfo.fodderSubList != null && themeInfo.fodderSubList.size() > 0) {
					if (AudioPlayUril.getInstance(mapImg).isPlaying()) {
						MediaOp.getIntance().stoped();
					}
					RecordActivity.gotoRecordActivity(this, "1",
							themeInfo.fodderSubList.get(0).fodderChief,
							themeInfo.fodderSubList, themeInfo);
				}
			} else {
				showDeleteDialog();
			}
			break;
		//右上角分享键
		case R.id.babytalk_theme_title_share:
			shareDialog();
			break;
		//受欢迎度
		case R.id.babytalk_theme_text_popularoty_ll:
		case R.id.babytalk_theme_text_popularoty:
		case R.id.babytalk_theme_img_popularoty:
			showBottomDialog(TYPE_POPULAROTY);
			break;
		//对话框点击我的录音
		case R.id.dialog_theme_myvoice:
			popuTv.setText("我的录音");
			operateType = "03";
			// Switching kind restarts at page one, and isFirstIn is set so showCache copies the
			// cached list even when isUpdate is true.
			PAGER = 1;
			dialog.dismiss();
			if (op.getPointTheme(themeInfo.themeId, operateType) != null) {
				isFirstIn = true;
				showCache(op.getPointTheme(themeInfo.themeId, operateType).isUpdate);
			} else {
				updateData(operateType, themeInfo.themeId);
			}
			break;
	     //对话框点击超高人气
		case R.id.dialog_theme_populary:
			dialog.dismiss();
			// These two choices are ignored unless the dialog was opened in popularity mode.
			if (type == 1) {
				popuTv.setText("超高人气");
				operateType = "01";
				PAGER = 1;
				if (op.getPointTheme(themeInfo.themeId, operateType) != null) {
					isFirstIn = true;
					showCache(op.getPointTheme(themeInfo.themeId, operateType).isUpdate);
				} else {
					updateData(operateType, themeInfo.themeId);
				}
				
			} 
			break;
		//对话框点击新鲜出炉
		case R.id.dialog_theme_newtheme:
			dialog.dismiss();
			if(type==1){
				popuTv.setText("新鲜出炉");
				operateType = "02";
				PAGER = 1;
				if (op.getPointTheme(themeInfo.themeId, operateType) != null) {
					isFirstIn = true;
					showCache(op.getPointTheme(themeInfo.themeId, operateType).isUpdate);
				} else {
					updateData(operateType, themeInfo.themeId);
				}

			}
			break;
		//对话框取消键
		case R.id.dialog_theme_cancel:
			ToastUtil.toast("取消");
			dialog.dismiss();
			break;

		default:
			break;
		}
	}
	
	
	
	/**
	 * Closes the pull header or footer with 0 on success and 1 on failure. list is null after a
	 * failed request and is read only when status is true.
	 */
	public void setPullStatus(boolean status,Vector<Theme> list) {
		if (isPullDown) {
			if(status){
			if (loadMore) {
				if (articleList.size() < pagerCount) {
					ToastUtil.toast("没有更多数据了");
				}
				pullToRefresh.loadmoreFinish(0);
				loadMore = false;
			} else {
				pullToRefresh.refreshFinish(0);
			}
			}else if (loadMore) {
				pullToRefresh.loadmoreFinish(1);
				loadMore = false;
			} else {
				pullToRefresh.refreshFinish(1);
			}
			isPullDown = false;
		}
		if (isPullUp) {
			if(status){
				boolean isRepeat = false;
				CommonLog.e("list.size()", PAGER+"**"+list.size());
				// Example: page 2 returns 4 items, 1 of which is already shown; 3 are appended, a
				// toast is shown, and PAGER goes back to 1, so the next pull asks for page 2
				// again. A full page of 10 is appended unchanged.
				if (list.size() < pagerCount&&list.size()>0) {
					PAGER--;
					for (int i=0; i<list.size(); i++) {
						for (int j=0; j<articleList.size(); j++) {
							if (articleList.get(j).articleId.equals(list.get(i).articleId)) {
								list.remove(i);
								isRepeat = true;
								// 删除后下标回退，重新检查当前位置的元素
								i--;
								break;
			    			}
						}
					}
					articleList.addAll(list);
					if (isRepeat) {
						ToastUtil.toast("没有更多数据了!");
					}
				} else {
					articleList.addAll(list);
				}
				pullToRefresh.loadmoreFinish(0);
			}else{
			PAGER--;
			pullToRefresh.loadmoreFinish(1);
			}
			isPullUp = false;
		}
		// Called on every path, because either branch may have changed articleList.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 底部弹出dialog
	 * */
	private void showBottomDialog(int type) {
		View view = View.inflate(this, R.layout.customdialog_select_type, null);
		View v = view.findViewById(R.id.dialog_theme_viewline);
		TextView myVoice = (TextView) view.findViewById(R.id.dialog_theme_myvoice);
		TextView populary = (TextView) view.findViewById(R.id.dialog_theme_populary);
		TextView newTheme = (TextView) view.findViewById(R.id.dialog_theme_newtheme);
		TextView cancel = (TextView) view.findViewById(R.id.dialog_theme_cancel);
		if (type == TYPE_POPULAROTY) {
			this.type = TYPE_POPULAROTY;
			v.setVisibility(View.VISIBLE);
			myVoice.setVisibility(View.VISIBLE);
			populary.setText("超高人气");
			newTheme.setText("新鲜出炉");
		} else if (type == TYPE_NEWTHEME) {
			this.type = TYPE_NEWTHEME;
			v.setVisibility(View.GONE);
			myVoice.setVisibility(View.GONE);
			populary.setText("分享");
			newTheme.setVisibility(View.GONE);
		}
		myVoice.setOnClickListener(this);
		populary.setOnClickListener(this);
		newTheme.setOnClickListener(this);
		cancel.setOnClickListener(this);
		// Full width and pinned to the bottom of the screen.
		dialog = new CustomDialog(this, view, R.style.mystyle);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(wl);
		dialog.show();

	}
	
	
	/**
	 * Restarts from page one, clearing the list so old pages are not mixed with the new result.
	 */
	private void updateData(final String operateType,final String themeId){
		if(articleList!=null){
			articleList.clear();
		}
		PAGER = 1;
		babytalkHttpOp.getThemeReq(operateType, String.valueOf(PAGER), themeId);
	}
	
	/**
	 * Does not touch the list; setPullStatus appends the returned page.
	 */
	private void loadMore(final String operateType,final String pageNum,final String themeId){
		babytalkHttpOp.getThemeReq(operateType, pageNum, themeId);
	}
	
	
	/***
	 * 
	 * 设置dialog
	 * */
	private void showDeleteDialog(){
		View v = View.inflate(this, R.layout.customdialog_delete_tongyan, null);
        final CustomDialog dialog = new CustomDialog(this,v, R.style.mystyle);
        TextView title = (TextView)v.findViewById(R.id.dialog_delete_tongyan_title);
        TextView title2 = (TextView)v.findViewById(R.id.dialog_delete_tongyan_title2);
        title.setText("本活动下您上传的原录音将被替换\n但仍保留在您的个人童言集中\n是否确认重新录音？");
        title2.setVisibility(View.GONE);
        TextView queRen = (TextView) v.findViewById(R.id.dialog_delete_tongyan_queren);
        TextView cancel = (TextView) v.findViewById(R.id.dialog_delete_tongyan_cancel);
        queRen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(themeInfo.fodderSubList != null && themeInfo.fodderSubList.size()>0){
				if(AudioPlayUril.getInstance(mapImg).isPlaying()){
					MediaOp.getIntance().stoped();
				}
				RecordActivity.gotoRecordActivity(ThemeActivity.this, "1", themeInfo.fodderSubList.get(0).fodderChief, themeInfo.fodderSubList,themeInfo);
				}
				dialog.dismiss();
			}
		});
        cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
        dialog.show();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Makes later getIntent calls return the new intent.
		setIntent(intent);
		// initData registers this listener again on each new intent, for the new intent's theme.
		themeInfo = (ThemeInfo) intent.getSerializableExtra("themeInfo");
		initData();
	}
	
	
	/**
	 * Both choices send the same share-data request; only shareType differs, and actionPerformed
	 * reads it when event 1019 arrives.
	 */
	private void shareDialog(){
         final ShareDialog dialog = new ShareDialog(this);
         dialog.showShareDialog();
         dialog.setShareFriendListener(new ShareDialog.ShareFriendListener() {
			@Override
			public void onClick() {
				// 分享到朋友
				shareType = "shareFriend";
				accountHttpOp.getShareDataReq("tongYanTheme", "01", themeInfo.themeId);
				dialog.closeShareDialog();
			}
		});
         dialog.setShareQuanListener(new ShareDialog.ShareQuanListener() {
			@Override
			public void onClick() {
				// 分享到朋友圈
				shareType = "shareQuan";
				accountHttpOp.getShareDataReq("tongYanTheme", "01", themeInfo.themeId);
				dialog.closeShareDialog();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		try{
		if(requestCode==REQUESTCODE&&resultCode==RESULT_OK) {
			if(clickPosition!=-1){
				// playTimes is stored as text; example: "12" becomes "13".
				articleList.get(clickPosition).playTimes = String.valueOf(Integer.parseInt(articleList.get(clickPosition).playTimes)+1);
				// Only positions within the first page exist in the cache, so only those are
				// written back. restPointTheme gets true in the slot that matches operateType:
				// first for "01", second for "02", third otherwise.
				if(clickPosition<pagerCount){
					Theme t = op.getPointTheme(themeInfo.themeId, operateType);
					t.articleList.get(clickPosition).playTimes = articleList.get(clickPosition).playTimes;
					op.savePointTheme(t, themeInfo.themeId, operateType, true);
					if (operateType.equals("01")) {
						op.restPointTheme(themeInfo.themeId, true, false, false);
					} else if (operateType.equals("02")) {
						op.restPointTheme(themeInfo.themeId, false, true, false);
					} else {
						op.restPointTheme(themeInfo.themeId, false, false, true);
					}
				}
				// For flag "1", marks both static list flags as not up to date.
				if(flag.equals("1")){
					BabyTalkFileOp.myCollectionListIsUpDate = false;
					BabyTalkFileOp.myBabytalkListIsUpDate = false;
				}
				adapter.notifyDataSetChanged();
			}
		}
		 }catch(Exception e){
			e.printStackTrace(); 
		 } 
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Event types are matched by number: 100004 is the theme list result, 1019 the share data,
		// 9003 the share result.
		switch (e.type)
		{
		case 100004:
			GetThemeInfoFinishEvent getThemeInfoFinishEvent = (GetThemeInfoFinishEvent)e;
			int errorCode = getThemeInfoFinishEvent.errorCode;
			String message = getThemeInfoFinishEvent.message;
			waitClose();
			// On a failed request, the message is shown and the pull state is closed as a failure.
			if(errorCode!=0){
				ToastUtil.toast(message);
				setPullStatus(false,null);
				return;
			}
			Theme theme = getThemeInfoFinishEvent.theme;
			// A null fodderSubList means themeInfo has not been filled from the server yet, so the
			// missing fields are copied from the first response only.
			if(themeInfo.fodderSubList==null){
				themeInfo.fodderSubList = theme.fodderSubList;
				themeInfo.joinNum = theme.joinNum;
				themeInfo.pigPoint = theme.pigPoint;
				themeInfo.themePicUrl = theme.headImgUrl;
				themeInfo.activityId = theme.activityId;	
			}
			joinNum.setText(theme.joinNum);
			bitmap.showWebImageBg(themeImg, theme.themePicUrl,FileManager.getChangeImgPath(), mapImg);
			flag = theme.flag;
			if(theme.flag.equals("0")){
				voice2.setText("我要录音");
			}else{
				voice2.setText("重新录音");
			}
			Vector<Theme> list = theme.articleList;
			// A refresh or first load replaces the list here; for a load-more, setPullStatus
			// appends the page instead.
			if(!isPullUp){
				articleList.clear();
				articleList.addAll(list);
				adapter.notifyDataSetChanged();
			}
			// Only page-one responses are cached, keyed by theme and kind.
			if(PAGER<2){
				op.savePointTheme(theme, themeInfo.themeId, operateType,true);
			}
			setPullStatus(true,list);
			break;
			
		case 1019:
			GetShareDataFinishEvent getShareDataFinishEvent = (GetShareDataFinishEvent)e;
			errorCode = getShareDataFinishEvent.errorCode;
			message = getShareDataFinishEvent.message;
			waitClose();
			// On success, the event id is kept for reporting, and shareType chooses which share
			// call ShareUtil makes.
			if(errorCode==0){
				shareEventId = getShareDataFinishEvent.eventId;
				ShareUtil shareUtil = new ShareUtil(this);
				if(shareType.equals("shareFriend")){
					//分享给朋友
					shareUtil.sendShareToWxFriendsReq(this, getShareDataFinishEvent.title,
							getShareDataFinishEvent.link, getShareDataFinishEvent.desc, 
							getShareDataFinishEvent.imgUrl);
				} else{
					//分享到朋友圈或微信
					shareUtil.sendShareToWxReq(this, getShareDataFinishEvent.title,
							getShareDataFinishEvent.link, getShareDataFinishEvent.desc, 
							getShareDataFinishEvent.imgUrl);
				} 
			}else{
				shareEventId=null;
				ToastUtil.toast(message);
			}
			break;
			
		case 9003:
			WxShareFinishEvent wxShareFinishEvent=(WxShareFinishEvent)e;
			errorCode = wxShareFinishEvent.errorCode;
			message = wxShareFinishEvent.message;
			// The result is reported only for a share this screen started, and the id is then
			// cleared, so each share is reported at most once.
			if(shareEventId!=null){
				if(errorCode == 0){
					accountHttpOp.addShareReq(shareEventId, "01",themeInfo.themeId,"tongYanTheme");
				}else{
					ToastUtil.toast(message);
				}
				shareEventId=null;
			}
			break;

		default:
			break;
		}
	}
}
