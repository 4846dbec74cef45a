/*
 * Shows the user's own recordings (the "01" list) and collected ones (the "02" list) as pages of a
 * ViewPager. Each list is filled first from the BabyTalkFileOp cache and then from the server.
 * Requests go through a proxied BabytalkHttpOp, and replies come back as ActionEvents through
 * EventsHandler to actionPerformed. That method merges the page into childArticleList, updates
 * both counters, caches page one and ends the pull gesture. operateType, pager and the refresh
 * flags are shared state: they are set before each request and read again when its reply arrives.
 * Adapter callbacks from NotifyMessageOp start the detail, theme and delete flows.
 */
package com.lorvirel.pot.pot.babytalk.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.AudioPlayUril;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.common.view.CustomDialog;
import com.lorvirel.pot.common.view.CustomViewPager;
import com.lorvirel.pot.common.view.HorizontialListView;
import com.lorvirel.pot.common.view.RoundImageView;
import com.lorvirel.pot.common.view.RoundProgressBar;
import com.lorvirel.pot.common.view.pullview.PullToRefreshLayout;
import com.lorvirel.pot.common.view.pullview.PullableScrollView2;
import com.lorvirel.pot.common.view.viewpager.ScaleInTransformer;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.babytalk.adapter.MyBabyTalkHeadListAdp;
import com.lorvirel.pot.pot.babytalk.adapter.MyBabyTalkPagerAdp;
import com.lorvirel.pot.pot.babytalk.entiry.QueryArticle;
import com.lorvirel.pot.pot.babytalk.entiry.ThemeInfo;
import com.lorvirel.pot.pot.babytalk.event.DeleteArticleFinishEvent;
import com.lorvirel.pot.pot.babytalk.event.OperateCollectFinishEvent;
import com.lorvirel.pot.pot.babytalk.event.QueryArticleListFinishEvent;
import com.lorvirel.pot.pot.babytalk.op.BabyTalkFileOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOpInterface;
import com.lorvirel.pot.pot.babytalk.op.NotifyMessageOp;
import com.lorvirel.pot.pot.piggy.entiry.Pot;

import java.util.List;
import java.util.Vector;

/**
 *我的童言
 *
 */
public class MyByayTalkActivity extends BaseActivity implements ActionEventListener,View.OnClickListener{
	
	/**
	 * Tab that switches to the "01" list; myCollection below switches to "02". onClick compares
	 * against current so that reselecting a tab does nothing.
	 */
	private LinearLayout myBabyTalk;
	private LinearLayout myCollection;
	private RoundImageView head;
	private RoundProgressBar progress;
	
	private LinearLayout back;
	private ImageView back2;			//返回箭头
	private ImageView voidce;			//录音
	
	/**
	 * count shows tongyanSum and count2 shows collectSum, both formatted as "(n)".
	 */
	private TextView count;			
	private TextView count2;
	/**
	 * Underline of the first tab; onClick keeps exactly one of bottomLine and bottomLine2 visible.
	 */
	private View bottomLine;
	private View bottomLine2;
		
	/**
	 * True from onCreate until the end of the first onResume, so a fresh cache is still shown once
	 * on entry.
	 */
	private boolean isFisrtIn;//是否第一次进入该页面
		
	/**
	 * Index into childArticleList of the last opened item; onActivityResult raises that item's
	 * playTimes and skips the value -1.
	 */
	private int onclickPosition;//记录点击的童言的位置，跳转详情页面，刷新特定位置的页面数据
	private int childArticleNum;//服务器返回的总条数
	
	/**
	 * Either "01" or "02". It is sent with every list request, used as the cache key, and read
	 * again when the reply arrives.
	 */
	private String operateType="01";
	/**
	 * Page number sent as a string. updateData resets it to 1, loadMore advances it, and a short
	 * or failed load-more page steps it back.
	 */
	private int pager=1;//初始加载的页数
	/**
	 * Tab shown, 1 or 2; showDeleteDialog uses it to choose between deleting and removing from the
	 * collection.
	 */
	private int current=1;//切换前的页面
	/**
	 * When true, the next successful list reply empties childArticleList before new items are
	 * added.
	 */
	private boolean isneedClear;//是否清除缓存
	
	
	private List<Pot> potList;//儿童列表	
	
	/*用户信息*/
	private User userInfo;
	/**
	 * Same instance is handed to MyBabyTalkPagerAdp, so changes here appear after the adapter is
	 * set again on the pager.
	 */
	private Vector<QueryArticle> childArticleList;//童言列表
	private QueryArticle article;//记录整个数据
	private HorizontialListView listView;
	private CustomViewPager viewPager;
	private MyBabyTalkPagerAdp adapter;
	private BabytalkHttpOpInterface babytalkHttplOp;
	private PullToRefreshLayout pullView;
	private PullableScrollView2 scro;
	private BitmapUtil bitmap;
	private BabyTalkFileOp op;
	/**
	 * isRefresh means the reply must finish the pull gesture; loadMore marks that gesture as a
	 * pull-up served by a full reload.
	 */
	private boolean isRefresh;//是否是刷新
	private boolean loadMore;//是否是加载更多
	/**
	 * When true, showRefreshSuccess, not actionPerformed, appends the returned page after dropping
	 * duplicates.
	 */
	private boolean isLoadMore;
	private CustomDialog dialog;
	/**
	 * Index picked in the delete callback; removed from childArticleList when the delete or
	 * uncollect reply succeeds.
	 */
	private int positions;
	private QueryArticle deleteQueryArticle;//删除操作的bean
	private static final int REQUESTCODE=100; 
	/**
	 * Page size threshold: fewer items than this means no further page.
	 */
	private int pagerCount=10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_babytalk_mybabytalk);
		childArticleList=new Vector<QueryArticle>();
		isFisrtIn=true;
		initView();
		initData();
		
	}

	/**
	 * Builds the file cache and the proxied HTTP op. A request with a wait dialog is made only
	 * when no cache exists for operateType; otherwise onResume shows the cache. The listener
	 * registered here is removed in onDestroy.
	 */
	private void initData() {
		op =BabyTalkFileOp.getInstance(this);
		babytalkHttplOp = (BabytalkHttpOpInterface) LocalProxy.newInstance(new BabytalkHttpOp(this,this));
		pullView.setAutoTime(30);
		//先判断本地有没有数据
		if (op.getBabyTalkInfo(operateType)==null) {
			showWait();
			updateData();
		}
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onResume() {
		super.onResume();
		//先判断本地有没有数据
		if (op.getBabyTalkInfo(operateType)!=null) {
			if (operateType.equals("01")) {
				if (!BabyTalkFileOp.myBabytalkListIsUpDate) {
					childArticleList.clear();
					showWait();
					showCache();
					updateData();
				}else {
					if (isFisrtIn) {
						showCache();
					}
				}
			}else if (operateType.equals("02")) {
				if (!BabyTalkFileOp.myCollectionListIsUpDate) {
					childArticleList.clear();
					showCache();
					updateData();
				}else {
					if (isFisrtIn) {
						showCache();
					}
				}
			}
		}
		isFisrtIn=false;
	}
	
	/**
	 * Must run before the head list adapter is created in initView, which receives potList and
	 * userInfo.
	 */
	private void getUserInfo() {
		AccountFileOp af = new AccountFileOp();
		userInfo = af.getUserInfo();
		potList = userInfo.getPotList();
	}
	
	private void initView() {
		bitmap=new BitmapUtil();
		getUserInfo();
		head=(RoundImageView) findViewById(R.id.babytalk_mybabytalk_head);
		progress=(RoundProgressBar) findViewById(R.id.babytalk_mybabytalk_roundprogressbar);
		pullView = (PullToRefreshLayout) findViewById(R.id.babytalk_theme_pullToRefreshLayout);
		count=(TextView) findViewById(R.id.babytalk_mybabytalk_count); 
		count2=(TextView) findViewById(R.id.babytalk_mybabytalk_count2);
		bottomLine=findViewById(R.id.babytalk_mybabytalk_bottom_line);
		bottomLine2=findViewById(R.id.babytalk_mybabytalk_bottom_line2);
		viewPager=(CustomViewPager) findViewById(R.id.babytalk_mybabytalk_viewpager);
		voidce=(ImageView) findViewById(R.id.babytalk_mybabytalk_title_voice);
		back=(LinearLayout) findViewById(R.id.babytalk_mybabytakl_back);
		back2=(ImageView) findViewById(R.id.babytalk_mybabytakl_back_img);
		scro = (PullableScrollView2) findViewById(R.id.babytalk_mybabytalk_scrollview);
		scro.setNoPullUp(true);
		myBabyTalk=(LinearLayout) findViewById(R.id.babytalk_mybabytalk_ll);
		myCollection=(LinearLayout) findViewById(R.id.babytalk_mybabytalk_collection_ll);
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.head_view);
		
		listView=(HorizontialListView) findViewById(R.id.babytalk_mybabytalk_headListview);
		MyBabyTalkHeadListAdp listAdp = new MyBabyTalkHeadListAdp(this, potList, userInfo, mapImg);
		listView.setAdapter(listAdp); 
		
		adapter=new MyBabyTalkPagerAdp(this, childArticleList, mapImg);
		
		//ViewPager滑动动画
		viewPager.setPageTransformer(true, new ScaleInTransformer());
		viewPager.setPageMargin(30);
		// Keeps two pages on each side alive, matching the scale transformer's side previews.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(adapter);
		registerListener();
		//注册适配中的回调
		NotifyMessageOp.getInstance().setBabytalkListener(new NotifyMessageOp.BabytalkListener() {
			
			@Override
			public void gotoThemeInfoActivity(int position) {
				// Hides the avatar and progress ring only when a different item is chosen; the
				// avatar of the chosen item is then loaded.
				if (onclickPosition!=position) {
					onclickPosition=position;
					progress.setVisibility(View.INVISIBLE);
					head.setVisibility(View.INVISIBLE);
				}
				// Guards get(position) against an emptied list.
				if (childArticleList.size()>0) {
					QueryArticle qa = childArticleList.get(position);
					bitmap.showWebRoundImageSrc(head, qa.headImgUrl, FileManager.getChangeImgPath(), mapImg);
					ThemeInfoActivity.gotoActivityResult(MyByayTalkActivity.this,REQUESTCODE,qa.articleId,qa.themeId);
				}
				
			}
			@Override
			public void gotoTheme(QueryArticle bean,int position) {
				ThemeInfo themeInfo = new ThemeInfo();
				themeInfo.themeId=bean.themeId;
				themeInfo.articleId = bean.articleId;
				themeInfo.activityName=bean.activityName;
				// Marks theme info as stale and resets the theme's point before ThemeActivity
				// opens, so it reloads.
				BabyTalkFileOp.themeInfoIsUpDate01=false;
				op.restPointTheme(themeInfo.themeId, false, false, false);
				onclickPosition = position;
				ThemeActivity.gotoThemeActivity(MyByayTalkActivity.this, themeInfo);
			}

			@Override
			public void delete(int position) {
				positions=position;
				showDeleteDialog(position);
			}
		});
		
		viewPager.setCutomViewPagerTouchListener(new CustomViewPager.CutomViewPagerTouchListener() {
			
			// Vertical drags on the pager re-enable pulling and horizontal ones disable it, so
			// page swipes do not start a refresh. The horizontal head list disables pulling in
			// both directions.
			@Override
			public void upAndDown() {
				scro.setPullable(true, true);
			}
			
			@Override
			public void leftAndRight() {
				scro.setPullable(false, false);
			}
		});
		
		listView.setHoriztionTouchListener(new HorizontialListView.HoriztionTouchListener() {
			
			@Override
			public void upAndDown() {
				scro.setPullable(false, false);
			}
			
			@Override
			public void leftAndRight() {
				scro.setPullable(false, false);
			}
		});
		
		pullView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				isneedClear=true;
				isRefresh=true;
				updateData();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// With fewer than pagerCount items loaded there is no second page, so pull-up
				// reloads page one instead. For example, 7 items trigger a reload, while 10
				// request page 2.
				if (childArticleList.size()<pagerCount) {
					isRefresh=true;
					isLoadMore=false;
					loadMore=true;
					updateData();
				}else {
					isLoadMore=true;
					loadMore();
				}
			}
		});
		// Binds the avatar and progress ring as the audio player's display.
		AudioPlayUril.getInstance(mapImg).setAudioPlay(this, head, progress);
	}
	public static void gotoMyByayTalkActivity(Context context){
		Intent intent=new Intent(context,MyByayTalkActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventsHandler.getIntance().removeListener(this);
	}
	
	private void registerListener() {
		myBabyTalk.setOnClickListener(this);
		myCollection.setOnClickListener(this);
		back.setOnClickListener(this);
		back2.setOnClickListener(this);
		voidce.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.babytalk_mybabytakl_back:
		case R.id.babytalk_mybabytakl_back_img:
			finish();
			break;
		case R.id.babytalk_mybabytalk_title_voice:
			showBottomDialog();
			break;
		case R.id.babytalk_mybabytalk_ll:
			bottomLine.setVisibility(View.VISIBLE);
			bottomLine2.setVisibility(View.GONE);
			// Acts only on a real tab switch. It resets paging and, when a cache exists, shows it
			// at once, refetching only if the up-to-date flag is cleared.
			if (current!=1) {
				isneedClear=true;
				operateType="01";
				pager=1;
				if (op.getBabyTalkInfo(operateType)==null) {
					showWait();
					updateData();
				}else {
					if (! BabyTalkFileOp.myBabytalkListIsUpDate) {
						showWait();
						updateData();
					}
					childArticleList.clear();
					showCache();
				}
				current=1;
			}
			break;
		case R.id.babytalk_mybabytalk_collection_ll:
			bottomLine.setVisibility(View.GONE);
			bottomLine2.setVisibility(View.VISIBLE);
			if (current!=2) {
				isneedClear=true;
				operateType="02";
				pager=1;
				if (op.getBabyTalkInfo(operateType)==null) {
					showWait();
					updateData();
				}else {
					if (!BabyTalkFileOp.myCollectionListIsUpDate) {
						showWait();
						updateData();
					}
					childArticleList.clear();
					showCache();
				}
				current=2;
			}
			break;
		// Each recording option opens another screen, then dismisses the dialog kept in the field
		// and closes this activity.
		case R.id.dialog_theme_myvoice:
			ThemeListActivity.gotoThemeListActivity(this);
			dialog.dismiss();
			finish();
			break;
		case R.id.dialog_theme_populary:
			FodderActivity.gotoFodderActivity(this);
			dialog.dismiss();
			finish();
			break;
		case R.id.dialog_theme_newtheme:
			RecordActivity.gotoRecordActivity(this,"3",null, null,null);
			dialog.dismiss();
			finish();
			break;
		case R.id.dialog_theme_cancel:
			dialog.dismiss();
			break;
		default:
			break;
		}
		
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.type) {
		case 100012:
			QueryArticleListFinishEvent queryEvent = (QueryArticleListFinishEvent) e;
			int errorCode = queryEvent.errorCode;
			String message = queryEvent.message;
			if (errorCode == 0) {
				childArticleNum = queryEvent.childArticleNum;
				article = queryEvent.article; 
				Vector<QueryArticle> list = article.childArticleList;
				// Items in the collection list are all marked collected, whatever flag the server
				// sent.
				if (operateType.equals("02")) {
					for (int i = 0; i < list.size(); i++) {
						list.get(i).collectFlag="1";
					}
				}
				if (isneedClear) {
					childArticleList.clear();
				}
				// For load-more replies appending is left to showRefreshSuccess, which removes
				// articles already present.
				if (!isLoadMore) {
					childArticleList.addAll(list);
					// Setting the same adapter again forces the ViewPager to rebuild its pages
					// from childArticleList.
					viewPager.setAdapter(viewPager.getAdapter());
				}
				
				
				
				count.setText("("+article.tongyanSum+")");
				count2.setText("("+article.collectSum+")");
				// Only page one is cached, which is why onActivityResult updates the cache only
				// for indices 0 to 9.
				if (pager<2) {
					op.saveBabyTalkInfo(article,operateType);
				}
				showRefreshSuccess(true,list);
			} else {
				ToastUtil.toast(message);
				showRefreshSuccess(false,null);
			}
			waitClose();
			break;
		case 100013:
			DeleteArticleFinishEvent deleteEvent = (DeleteArticleFinishEvent) e;
			int errorCode2 = deleteEvent.errorCode;
			String message2 = deleteEvent.message;
			if (errorCode2 == 0) {
				ToastUtil.toast("删除成功!");
				// Removes the item, then resets the adapter and returns to the same index, which
				// now shows the next item.
				childArticleList.remove(positions);
				viewPager.setAdapter(viewPager.getAdapter());
				viewPager.setCurrentItem(positions);
				if (deleteQueryArticle!=null) {
					//删除该条数据
					op.deleteQueryArticle(deleteQueryArticle.articleId,operateType);/*我的童言和我的收藏*/
					op.deleteQueryArticle(deleteQueryArticle.articleId,"02");
					
					if (deleteQueryArticle.themeId!=null&&!deleteQueryArticle.themeId.equals("")) {
						
						// For own recordings with a non-empty themeId, the theme's point is reset
						// and the article is deleted from theme lists "01", "02" and "03". The
						// theme's join count is then updated with false.
						if (!operateType.equals("02")) {
							op.restPointTheme(deleteQueryArticle.themeId,false, false, false);
							op.deletePointTheme(deleteQueryArticle.articleId, deleteQueryArticle.themeId, "01");
							op.deletePointTheme(deleteQueryArticle.articleId, deleteQueryArticle.themeId, "02");
							op.deletePointTheme(deleteQueryArticle.articleId, deleteQueryArticle.themeId, "03");
							
							op.updateThemeInfoJoinNum(deleteQueryArticle.themeId, false);
						}
					}
				}
				setData();
			} else {
				ToastUtil.toast(message2);
			}
			break;
		case 100010:
			// Uncollect reply: same list and pager handling as a delete, but only the current
			// list's cache entry is removed.
			OperateCollectFinishEvent operateCollectFinishEvent =(OperateCollectFinishEvent)e;
			int errorCode3 = operateCollectFinishEvent.errorCode;
			String message3 = operateCollectFinishEvent.message;
			if (errorCode3 == 0) {
				ToastUtil.toast("取消收藏成功!");
				childArticleList.remove(positions);
				viewPager.setAdapter(viewPager.getAdapter());
				viewPager.setCurrentItem(positions);
				if (deleteQueryArticle!=null) {
					op.deleteQueryArticle(deleteQueryArticle.articleId,operateType);
				}
				setData();
			} else {
				ToastUtil.toast(message3);
			}
			break;
		
		default:
			break;
		}
		refreshView();
	}
	
	/**
	 * Two independent blocks. The first ends the pull gesture, passing 0 on success and 1 on
	 * failure, for refresh or reload-as-load-more. The second merges an appended page.
	 */
	private void showRefreshSuccess(boolean flag, Vector<QueryArticle> list) {
		if (isRefresh) {//刷新并更新
			if (flag) {
				if (loadMore) {
					// After a reload triggered by pull-up, fewer than pagerCount items means
					// nothing more can come.
					if (childArticleList.size()<pagerCount) {
						//刷新后返回的list.size()<选项值的话，提示没有更多数据了
							ToastUtil.toast("没有更多数据了");	
					}
					pullView.loadmoreFinish(0);
					loadMore=false;
				}else {
					
					pullView.refreshFinish(0);
				}
			} else {
				if (loadMore) {
					pullView.loadmoreFinish(1);
					loadMore=false;
				}else {
					pullView.refreshFinish(1);
				}
			}
			isRefresh=false;
		}
		
		if (isLoadMore) {//如果加载更多为空继续上次操作
			if (flag) {
				// Short page example: page 2 returns 4 items, so pager drops back to 1 and the
				// next pull-up asks for page 2 again. Returned articles whose articleId is already
				// listed are dropped, and a toast appears if any were.
				if (list.size()<pagerCount) {
					pager -- ;//pager是否回退
					boolean isRepeat=false;
					for (int i = 0; i < list.size(); i++) {
						for (int j = 0; j < childArticleList.size(); j++) {
							if (childArticleList.get(j).articleId.equals(list.get(i).articleId)) {
								// Decrementing i after removal keeps the loop on the element that
								// moved into slot i.
								list.remove(i);
								i--;
								isRepeat=true;
								break;
							}
						}
					}
					
					childArticleList.addAll(list);
					int currentItem = viewPager.getCurrentItem();
					viewPager.setAdapter(viewPager.getAdapter());
					viewPager.setCurrentItem(currentItem);
					if (isRepeat) {
						ToastUtil.toast("没有更多数据了!");	
					}
					pullView.loadmoreFinish(0);
				}else {
					// Full page: appended, with the shown item kept after the adapter reset.
					childArticleList.addAll(list);
					int currentItem = viewPager.getCurrentItem();
					viewPager.setAdapter(viewPager.getAdapter());
					viewPager.setCurrentItem(currentItem);
					pullView.loadmoreFinish(0);
				}
				
			}else {
				// Failed page: pager steps back so the same page is requested next time.
				pager -- ;
				pullView.loadmoreFinish(1);
			}
			isLoadMore=false;
		}
	}
	
	/**
	 * Refreshes only the active tab's counter from the cache, showing "(0)" when no cache exists.
	 */
	private void setData() {
		QueryArticle article = op.getBabyTalkInfo(operateType);
		if (article!=null) {
			int size = article.childArticleList.size();
			CommonLog.e("tongyanSum", size+"---"+article.tongyanSum);
			if (operateType.equals("01")) {
				count.setText("("+article.tongyanSum+")");
			}else {
				count2.setText("("+article.collectSum+")");
			}
		}else {
			if (operateType.equals("01")) {
				count.setText("(0)");
			}else {
				count2.setText("(0)");
			}
		}
	}
	
	/**
	 * 第一次进入更新数据
	 */
	public void updateData() {
		// Always restarts at page one and clears on reply, so refresh, reload and tab switches
		// replace the list.
		pager=1;
		isneedClear=true;
		babytalkHttplOp.queryArticleListReq(pager+"",operateType);
	}
	
	/**
	 * 上啦加载
	 */
	public void loadMore(){
		// pager advances only once at least 10 items are loaded; otherwise the same page is
		// requested again.
		isneedClear=false;
		if (childArticleList.size()>=10) {
			pager++;
		}
		babytalkHttplOp.queryArticleListReq(pager+"",operateType);
	}
	
	/**
	 * 展示缓存数据
	 */
	private void showCache() {
		// Requires a cache for operateType; every caller checks that first. Items are appended
		// without clearing, so callers clear beforehand, and both counters are read from their
		// caches.
		Vector<QueryArticle> queryArticleList;
		if (operateType.equals("01")) {
			queryArticleList = op.getBabyTalkInfo("01").childArticleList;
		}else {
			queryArticleList = op.getBabyTalkInfo("02").childArticleList;;
		}
		childArticleList.addAll(queryArticleList);
		viewPager.setAdapter(adapter);
		if (op.getBabyTalkInfo("01")!=null) {
			count.setText("("+op.getBabyTalkInfo("01").tongyanSum+")");
		}else {
			count.setText("(0)");
		}
		if (op.getBabyTalkInfo("02")!=null) {
			count2.setText("("+op.getBabyTalkInfo("02").collectSum+")");
		}else {
			count2.setText("(0)");
		}
		refreshView();
	}
	
	private void refreshView() {
		// After 20 ms scrolls the pull layout 5 pixels down and back, leaving its position
		// unchanged.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				pullView.scrollTo(0, 5);
				pullView.scrollTo(0, 0);
			}
		}, 20);
	}
	
	/**
	 * Dialog text follows operateType, while the request made on confirm follows current. The item
	 * is read at confirm time from position.
	 */
	private void showDeleteDialog(final int position) {
		View v = View.inflate(this,R.layout.customdialog_delete_tongyan,null);
		final CustomDialog dialog = new CustomDialog(this, v, R.style.mystyle);
		
		
		TextView title = (TextView) v.findViewById(R.id.dialog_delete_tongyan_title);
		TextView title2 = (TextView) v.findViewById(R.id.dialog_delete_tongyan_title2);
		TextView queRen = (TextView) v.findViewById(R.id.dialog_delete_tongyan_queren);
		TextView cancel = (TextView) v.findViewById(R.id.dialog_delete_tongyan_cancel);
		
		if (operateType.equals("02")) {
			title.setText("是否从收藏移除此录音？");
			title2.setVisibility(View.GONE);
			queRen.setText("确认移除");
		} else {
			queRen.setText("确认删除");
		}
		
		cancel.setText("我点错了");
		queRen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteQueryArticle=childArticleList.get(position);
				if (current==1) {
					babytalkHttplOp.deleteArticleReq(deleteQueryArticle.articleId);
				}else{
					babytalkHttplOp.operateCollectReq(deleteQueryArticle.articleId,"02");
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
		// Showing a dialog for a finishing activity is skipped.
		if (!isFinishing()) {
			dialog.show();
		}
	}
	
	
	/**
	 * Option clicks go to this activity's onClick, which dismisses the dialog through the dialog
	 * field set here. The dialog sits at the bottom at full width.
	 */
	private void showBottomDialog() {
		View view = View.inflate(this,R.layout.customdialog_select_type,null);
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
		dialog = new CustomDialog(this, view, R.style.mystyle);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp=window.getAttributes();
		lp.width=WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CommonLog.e("requestCode", requestCode+"");
		if (requestCode == REQUESTCODE&&resultCode ==RESULT_OK) {
			try {
				if (onclickPosition!=-1) {
					CommonLog.e("onclickPosition", onclickPosition+"");
					String playTimes = childArticleList.get(onclickPosition).playTimes;
					playTimes = (Integer.parseInt(playTimes)+1)+"";
					childArticleList.get(onclickPosition).playTimes=playTimes;
					
					//改动10条缓存数据
					if (onclickPosition<=9) {
						QueryArticle qa = op.getBabyTalkInfo(operateType);
						qa.childArticleList.get(onclickPosition).playTimes=childArticleList.get(onclickPosition).playTimes;
						CommonLog.e("playtimes", qa.childArticleList.get(onclickPosition).playTimes);
						op.saveBabyTalkInfo(qa,operateType);
					}
					viewPager.setAdapter(viewPager.getAdapter());
					viewPager.setCurrentItem(onclickPosition);
				}
			} catch (Exception e) {
				e.printStackTrace(); 
			}
		}
	}
}
