/*
 * Shows another user's baby-talk articles as a horizontal strip of Pot heads above a paged,
 * pull-to-refresh carousel of QueryArticle entries. Requests go out through a LocalProxy-wrapped
 * BabytalkHttpOp, and replies come back to actionPerformed because the activity registers itself
 * with EventsHandler. The Pager, isRefresh and isLoadMore fields are shared between the pull
 * listener that sends a request and actionPerformed that handles the reply. The reply handler uses
 * those flags to choose between replacing and appending, then clears them. Touch callbacks switch
 * pulling on the scroll view on or off, and NotifyMessageOp callbacks from the adapters open theme
 * screens.
 */
package com.lorvirel.pot.pot.babytalk.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.AudioPlayUril;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.common.view.CustomViewPager;
import com.lorvirel.pot.common.view.HorizontialListView;
import com.lorvirel.pot.common.view.RoundImageView;
import com.lorvirel.pot.common.view.RoundProgressBar;
import com.lorvirel.pot.common.view.pullview.PullToRefreshLayout;
import com.lorvirel.pot.common.view.pullview.PullableScrollView2;
import com.lorvirel.pot.common.view.viewpager.ScaleInTransformer;
import com.lorvirel.pot.pot.babytalk.adapter.OtherBabyTalkHeadListAdp;
import com.lorvirel.pot.pot.babytalk.adapter.OtherBabyTalkPagerAdp;
import com.lorvirel.pot.pot.babytalk.entiry.Pot;
import com.lorvirel.pot.pot.babytalk.entiry.QueryArticle;
import com.lorvirel.pot.pot.babytalk.entiry.ThemeInfo;
import com.lorvirel.pot.pot.babytalk.event.QueryOtherArticleListFinishEvent;
import com.lorvirel.pot.pot.babytalk.op.BabyTalkFileOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOpInterface;
import com.lorvirel.pot.pot.babytalk.op.NotifyMessageOp;

import java.util.Vector;

/**
 * 他人话题列表页面
 */
public class OtherArticleListActivity extends BaseActivity implements ActionEventListener,View.OnClickListener{
	/**
	 * Heads shown in the horizontal list; the same Vector is handed to listAdp, so it is changed
	 * in place and never reassigned.
	 */
	private Vector<Pot> potList;
	/**
	 * Articles shown in the pager; the same Vector is handed to adapter, so every refresh or
	 * append mutates it in place.
	 */
	private Vector<QueryArticle> childArticleList;
	private OtherBabyTalkHeadListAdp listAdp;
	private BabyTalkFileOp op;
	private OtherBabyTalkPagerAdp adapter;
	private CustomViewPager viewPager;
	private RoundProgressBar progress;
	private HorizontialListView listView ;
	/**
	 * Article id from the launching Intent, sent with every page request and used by the head
	 * click to find a matching article.
	 */
	private String otherArticleId;
	private BabytalkHttpOpInterface babytalkHttplOp;
	private RoundImageView titleIcon;
	/**
	 * Page number sent with each request, as a string; starts at 1, rises on load-more and is
	 * stepped back when a load-more fails or returns a short page.
	 */
	private int Pager = 1;
	/**
	 * Set before a pull-down or restart request so the reply clears both lists before filling
	 * them.
	 */
	private boolean isRefresh;
	/**
	 * Set before a next-page request so the reply goes to deleteRepeat instead of replacing the
	 * lists.
	 */
	private boolean isLoadMore;
	/**
	 * Pot passed in by the launcher; supplies the title head image and fills the head list when a
	 * reply carries no pots.
	 */
	private Pot pot;
	private PullToRefreshLayout pull;
	private PullableScrollView2 scro;
	private TextView tongyanSum;
	private LinearLayout back;
	private ImageView back2;
	/**
	 * Pager position last reported by the adapter's gotoThemeInfoActivity callback; -1 until then,
	 * which sends the head click to a search by article id instead.
	 */
	private int currentPosition = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_babytalk_otherbabytalk);
		initData();
		initView();
		registListener();
	}
	
	private void registListener() {
		titleIcon.setOnClickListener(this);
		back.setOnClickListener(this);
		back2.setOnClickListener(this);
	}

	private void initData() {
		potList = new Vector<Pot>();
		childArticleList = new Vector<QueryArticle>();
		
		otherArticleId  = getIntent().getStringExtra("otherArticleId");
		pot = (Pot) getIntent().getSerializableExtra("pot");
		
//		通过代理对象调用请求
		babytalkHttplOp = (BabytalkHttpOpInterface) LocalProxy
				.newInstance(new BabytalkHttpOp(OtherArticleListActivity.this,this));
		// Requests page 1 as soon as the data is set up; the reply arrives through
		// actionPerformed.
		babytalkHttplOp.queryOtherArticleListReq(Pager+"", otherArticleId);
		op = BabyTalkFileOp.getInstance(this);
		
//		注册监听事件
		EventsHandler eventshandler = EventsHandler.getIntance();
		// Registration must be matched by removeListener in onDestroy, otherwise the handler keeps
		// receiving events for a finished activity.
		eventshandler.registerListener(OtherArticleListActivity.this);
	}
	
	private void initView() {
//		宝宝列表
		listAdp = new OtherBabyTalkHeadListAdp(OtherArticleListActivity.this, potList,mapImg);
		listView = (HorizontialListView) findViewById(R.id.babytalk_otherbabytalk_headListview);
		listView.setAdapter(listAdp);
		
		titleIcon = (RoundImageView) findViewById(R.id.babytalk_otherbabytalk_head);
		BitmapUtil bitmap = new BitmapUtil();
		// An empty URL shows the default head; any other value is loaded as a rounded web image.
		if (pot.headImgUrl.equals("")) {
			titleIcon.setImageResource(R.drawable.icon_defaut_head);
		}else{
			bitmap.showWebRoundImageSrc(titleIcon, pot.headImgUrl, FileManager.getChangeImgPath(),mapImg);
		}
		
		progress = (RoundProgressBar) findViewById(R.id.babytalk_otherbabytalk_roundprogressbar);
		back = (LinearLayout) findViewById(R.id.otherbabytalk_record_back);
		back2 = (ImageView) findViewById(R.id.otherbabytalk_record_back_img);
		
		viewPager = (CustomViewPager) findViewById(R.id.babytalk_otherbabytalk_viewpager);
		pull = (PullToRefreshLayout) findViewById(R.id.babytalk_otherbabytalk_pullToRefreshLayout);
		scro = (PullableScrollView2) findViewById(R.id.babytalk_otherbabytalk_scrollview);
		// Pull-up is turned off on the scroll view; loading more is driven through the
		// PullToRefreshLayout listener below.
		scro.setNoPullUp(true);
		
//		话题列表
		adapter = new OtherBabyTalkPagerAdp(OtherArticleListActivity.this, childArticleList,mapImg);
		viewPager.setPageTransformer(true, new ScaleInTransformer());
        viewPager.setPageMargin(30);
        // Keeps three pages on each side of the current one alive, so nearby cards are not rebuilt
        // while swiping.
        viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(adapter);
		
		tongyanSum = (TextView) findViewById(R.id.babytalk_otherbabytalk_tongyansum);
		
//		viewpager 和 头像横向listview的滑动监听事件
		viewPager.setCutomViewPagerTouchListener(new CustomViewPager.CutomViewPagerTouchListener() {
			@Override
			public void upAndDown() {
//				设置scrollview可拉伸
				scro.setPullable(true,true);
			}
			
			@Override
			public void leftAndRight() {
//				设置scrollview不可拉伸
				scro.setPullable(false, false);
			}
		});
		
		// The head strip blocks pulling for both drag directions, so no gesture that starts on it
		// can trigger refresh.
		listView.setHoriztionTouchListener(new HorizontialListView.HoriztionTouchListener() {
			@Override
			public void upAndDown() {
//				设置scrollview不可拉伸
				scro.setPullable(false, false);
			}
			
			@Override
			public void leftAndRight() {
//				设置scrollview不可拉伸
				scro.setPullable(false, false);
			}
		});
		
		
		NotifyMessageOp.getInstance().setBabytalkListener(new NotifyMessageOp.BabytalkListener() {
			
			@Override
			public void gotoThemeInfoActivity(int position) {
				// The position is stored even when the list is empty, so a later head click can
				// use it once articles exist.
				currentPosition = position;
				if (childArticleList.size()>0) {
					QueryArticle qa = childArticleList.get(position);
					ThemeInfoActivity.gotoThemeInfoActivity(OtherArticleListActivity.this,qa.articleId,qa.themeId);
				}
			}
			
			@Override
			public void gotoTheme(QueryArticle bean,int position) {
				ThemeInfo themeInfo = new ThemeInfo();
				themeInfo.themeId = bean.themeId;
				themeInfo.activityId = bean.articleId;
				themeInfo.activityName = bean.activityName;
				// Clears the static flag and resets this theme's point before opening
				// ThemeActivity.
				BabyTalkFileOp.themeInfoIsUpDate01 = false;
				op.restPointTheme(themeInfo.themeId, false, false, false);
				ThemeActivity.gotoThemeActivity(OtherArticleListActivity.this,themeInfo);
			}
			
			@Override
			public void delete(int position) {
			}
		});
		
		pull.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				Pager = 1;
				isRefresh = true;
				babytalkHttplOp.queryOtherArticleListReq(Pager+"", otherArticleId);
			}
			
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// With fewer than 10 articles there is no full page to continue from, so load-more
				// is handled as a refresh from page 1.
				if (childArticleList.size()<10) {
					Pager = 1;
					isRefresh = true;
					babytalkHttplOp.queryOtherArticleListReq(Pager+"", otherArticleId);
				}else{
					// Example: with 10 articles shown, Pager goes from 1 to 2 and page 2 is
					// requested; deleteRepeat handles the reply.
					isLoadMore = true;
					Pager++;
					babytalkHttplOp.queryOtherArticleListReq(Pager+"", otherArticleId);
				}
			}
		});
		
		AudioPlayUril.getInstance(mapImg).setAudioPlay(OtherArticleListActivity.this, titleIcon, progress);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public static void gotoOtherArticleListActivity(Context context,Pot pot,String otherArticleId) {
		Intent i = new Intent(context,OtherArticleListActivity.class);
		i.putExtra("otherArticleId", otherArticleId);
		i.putExtra("pot", pot);
		context.startActivity(i);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.otherbabytalk_record_back:
		case R.id.otherbabytalk_record_back_img:
			finish();
			break;
		case R.id.babytalk_otherbabytalk_head:
			// Prefers the article last reported by the pager callback; otherwise searches for the
			// article whose id matches otherArticleId and does nothing if none matches.
			if (childArticleList.size()>0 && currentPosition != -1) {
				QueryArticle qa = childArticleList.get(currentPosition);
				ThemeInfoActivity.gotoThemeInfoActivity(OtherArticleListActivity.this,qa.articleId,qa.themeId);
			}else{
				QueryArticle qa = null;
				for (int i = 0; i < childArticleList.size(); i++) {
					if (otherArticleId.equals(childArticleList.get(i).articleId)) {
						qa = childArticleList.get(i);
						break;
					}
				}
				if (qa != null) {
					ThemeInfoActivity.gotoThemeInfoActivity(OtherArticleListActivity.this,otherArticleId,qa.themeId);
				}
			}
			break;
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only event type 100014 is handled here; it is cast to QueryOtherArticleListFinishEvent.
		switch (e.type) {
//	查看其他人的话题
		case 100014:
			QueryOtherArticleListFinishEvent other = (QueryOtherArticleListFinishEvent)e;
			int errorCode_other = other.errorCode;
			String message_other = other.message;
			
			if (errorCode_other == 0) {
				Vector<Pot> listPot = other.potList;
				
				if (isRefresh) {
					pull.refreshFinish(0);
					potList.clear();
					childArticleList.clear();
				}
				
				tongyanSum.setText(other.tongyanSum+"条童言");
				
				Vector<QueryArticle> list2 = other.childArticleList;
				
				// On the first load or a refresh, the head list is filled from the reply, or
				// reduced to the launcher's pot when the reply has none, and the articles are
				// appended to the just-cleared list.
				if(!isLoadMore){
					if (listPot.size()<1) {
						potList.clear();
						potList.add(pot);
					}else{
						potList.addAll(listPot);
					}
					listAdp.notifyDataSetChanged();
					childArticleList.addAll(list2);
					// Attaching the same adapter again makes the pager rebuild its pages from
					// childArticleList.
					viewPager.setAdapter(viewPager.getAdapter());
				}else{
					deleteRepeat(list2);
				}
				
			}else{
				ToastUtil.toast(message_other);
				
				if (isRefresh) {
					pull.refreshFinish(1);
				}else if (isLoadMore) {
					// Undoes the increment made in onLoadMore, so the next attempt asks for the
					// same page again.
					Pager--;
					pull.loadmoreFinish(1);
				}
			}
			// Both flags are cleared on success and on error, so each reply is read against the
			// request that produced it.
			isLoadMore = false;
			isRefresh = false;
			break;
		}
	}
	
	/**
	 * @Description 删除重复数据
	 */
	private void deleteRepeat(Vector<QueryArticle> list){
		// A reply shorter than 10 means the last page was reached. Pager is stepped back so the
		// next load-more asks for the same page again. Example: Pager 2 and 4 items returned gives
		// Pager 1, and any of the 4 already shown are dropped.
		if (list.size()<10) {
			Pager--;
			for (int i = 0; i < list.size(); i++) {
				for (int j = 0; j < childArticleList.size(); j++) {
					if (childArticleList.get(j).articleId.equals(list.get(i).articleId)) {
						// Removing from the incoming list shifts the later items down, so i is
						// stepped back to check the item that moved into slot i.
						list.remove(i);
						i--;
						break;
					}
				}
			}
			childArticleList.addAll(list);
			viewPager.setAdapter(viewPager.getAdapter());
		}else{
			childArticleList.addAll(list);
			viewPager.setAdapter(viewPager.getAdapter());
		}
		pull.loadmoreFinish(0);
		isLoadMore = false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventsHandler.getIntance().removeListener(this);
	}

}
