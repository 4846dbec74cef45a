/*
 * Lets the user pick up to six footprints from a list and opens a web page that builds a photo
 * album from their article ids. initData fills listFootprint, which the adapter shows, and
 * baseListFootprint, which searches filter, from the FindFileOp cache. Scrolling past the bottom
 * calls onLoadMore, then reqData and the findHttpOp request; the reply arrives in actionPerformed
 * as event type 11002, and showData appends it and moves lastDate on. Typing in the search box
 * posts eChanged, which refills listFootprint from baseListFootprint and rebuilds the adapter,
 * while picks stay in vectorSelect. The activity registers with EventsHandler in onCreate and
 * removes itself in onDestroy.
 */
package com.lorvirel.pot.pot.find.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.http.HttpPostOp;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.common.view.pullview.PullToRefreshLayout;
import com.lorvirel.pot.common.view.pullview.PullableListView;
import com.lorvirel.pot.pot.find.adapter.CreateGalleryAdapter;
import com.lorvirel.pot.pot.find.entiry.Footprint;
import com.lorvirel.pot.pot.find.event.GetMyFootprintListFinishEvent;
import com.lorvirel.pot.pot.find.op.FindFileOp;
import com.lorvirel.pot.pot.find.op.FindHttpOp;
import com.lorvirel.pot.pot.find.op.FindHttpOpInterface;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.Vector;

//创建相册
public class CreateGalleryActivity extends BaseActivity implements ActionEventListener, View.OnClickListener {
	public static final String TAG = "CreateGalleryActivity";
	/**
	 * Appended to HttpPostOp.POT_SERVER_IP_HEAD and followed by the comma-joined article ids, e.g.
	 * picks with ids 5 and 9 give ...photoScan.html?articleIdList=5,9.
	 */
	public static final String URL_create_gallery = "/SL_LEM/grown/grown_app/footprintPhoto/photoScan.html?articleIdList=";
	private static final int STYLE_PULL_UP = 1;//上拉
	/**
	 * 0 means no load is pending; onLoadMore sets it to STYLE_PULL_UP, and showData acts only on
	 * that value.
	 */
	private int current_STYLE_PULL = 0;//标记上拉或下拉
	
	private FindHttpOpInterface findHttpOp;
	private FindFileOp findFileOp;
	private EditText etSearch;
	private LinearLayout llBack;
	private LinearLayout llCreateBtn;
	private TextView tvCurrentNum;
	private PullToRefreshLayout pullRefreshLayout;
	private PullableListView lvGallery;
	private ArrayList<Footprint> rsqDataList;
	/**
	 * Picked footprints, at most six; their order is the order of the ids in the album URL.
	 */
	private Vector<Footprint> vectorSelect;
	private CreateGalleryAdapter cgAdapter;
	/**
	 * Rows as currently shown; a search clears and refills it, so list positions always index into
	 * this list, not into baseListFootprint.
	 */
	private ArrayList<Footprint> listFootprint;
	private ArrayList<Footprint> baseListFootprint;
	private Handler myhandler;
	/**
	 * Release date of the last shown footprint, sent as the paging cursor; it stays null when the
	 * cache is empty, so the first load-more then passes null.
	 */
	private String lastDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_create_gallery);
		((MainApplication)getApplication()).addActivity(this);
		// initData must run before initViews, because the adapter is built over listFootprint, and
		// initViews before registerListener, which uses the views.
		initData();
		initViews();
		registerListener();
		EventsHandler eventHandler = EventsHandler.getIntance();
		eventHandler.registerListener(this);
	}

	private void initData() {
		findFileOp = new FindFileOp();
		findHttpOp = (FindHttpOpInterface) LocalProxy.newInstance(new FindHttpOp(this, this));
		listFootprint = new ArrayList<Footprint>();
		// Null cache entries are dropped so later getReleaseDate and getArticleContent calls never
		// meet a null footprint.
		for (Footprint fp : findFileOp.getFootprintListInfo()) {
			if (fp != null) {
				listFootprint.add(fp);
			}
		}
		baseListFootprint = new ArrayList<Footprint>();
		rsqDataList = new ArrayList<Footprint>();
		// baseListFootprint holds the file-cached footprints (the same objects, so a pick is found
		// again after a search) and is the source every search filters. Pages loaded later are
		// added to both lists, so a search keeps them.
		baseListFootprint.addAll(listFootprint);
		vectorSelect = new Vector<Footprint>();
		myhandler=new Handler();
		if(listFootprint.size()>0){
			lastDate=listFootprint.get(listFootprint.size()-1).getReleaseDate();
		}
	}

	private void initViews() {
		pullRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		llBack = (LinearLayout) findViewById(R.id.id_linearlayout_title_left);
		etSearch = (EditText) findViewById(R.id.id_et_create_gallery_search);
		llCreateBtn = (LinearLayout) findViewById(R.id.id_ll_create_gallery_create);
		tvCurrentNum = (TextView) findViewById(R.id.id_tv_create_gallery_current_num);
		lvGallery = (PullableListView) findViewById(R.id.id_lv_create_gallery);
		lvGallery.setPullable(false, true);
		
		if(listFootprint == null) listFootprint = new ArrayList<Footprint>();
		
		cgAdapter = new CreateGalleryAdapter(this, listFootprint, mapImg);
		lvGallery.setAdapter(cgAdapter);
		cgAdapter.notifyDataSetChanged();
	}

	/**
	 * Appends rather than replaces, so the caller must clear listData first. An empty string
	 * copies every base footprint; otherwise String.contains keeps case-sensitive substring
	 * matches in base order, e.g. "park" keeps "city park" but not "Park".
	 */
	private void getmDataSub(ArrayList<Footprint> listData,String searchStr){
		if("".equals(searchStr)){
			listData.addAll(baseListFootprint);
		}else{
			for(int i = 0;i < baseListFootprint.size();i++){
				if(baseListFootprint.get(i).getArticleContent().contains(searchStr)){
					listData.add(baseListFootprint.get(i));
				}
			}
		}
	}
	
	private void registerListener() {
		llBack.setOnClickListener(this);
		llCreateBtn.setOnClickListener(this);

		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Filtering runs as a posted Runnable after the edit finishes, and each change
				// posts one run.
				myhandler.post(eChanged);
			}
		});

		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean bool = false;
				// The KeyEvent may be null for IME actions, hence the null check; returning true
				// consumes the action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					hintKeyBorad();
					bool = true;
				}
				return bool;
			}
		});

		// Both drawables are built once here and shared by every click.
		final BitmapDrawable unSelectedDrawable = BitmapUtil.resId2BitmapDrawable(R.drawable.common_radio_unselect);
		final BitmapDrawable selectedDrawable = BitmapUtil.resId2BitmapDrawable(R.drawable.common_radio_selected);
		lvGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageView ivSelect = (ImageView) view.findViewById(R.id.id_iv_create_gallery_item);
				// Selection state is read from vectorSelect, so a footprint is never picked twice.
				if(vectorSelect.contains(listFootprint.get(position))){// 选中——>未选中
					ivSelect.setBackground(unSelectedDrawable);
					vectorSelect.remove(listFootprint.get(position));
				}else{ // 未选中——>选中
					// Deselecting is always allowed, but with six picked, a seventh tap only shows
					// a toast and leaves vectorSelect unchanged.
					if(vectorSelect.size() < 6){
						ivSelect.setBackground(selectedDrawable);
						vectorSelect.add(listFootprint.get(position));
					}else{
						ToastUtil.toast(getResources().getString(R.string.STR_FIND_ZUJI_SELECT_OVER));
					}
				}
				
				// The counter is refreshed after every tap, rejected ones included, from
				// vectorSelect.size().
				changeSelectedFPNume(vectorSelect.size());
			}
		});

		pullRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			//下拉
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Marks a pull-up as pending so that showData accepts the reply.
				current_STYLE_PULL = STYLE_PULL_UP;
				//请求数据
				reqData(lastDate,null,current_STYLE_PULL);
			}
		});
	}

	private void hintKeyBorad() {//隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// 返回按钮
			case R.id.id_linearlayout_title_left:
				finish();
				break;
			// 生成相册
			case R.id.id_ll_create_gallery_create:
				doReqCreateGallery();
				break;
			default:
				break;
		}
	}

	private void reqData(String logDate, String year, int pullStyle) {
		findHttpOp.getMyFootprintListReq(logDate, year);
	}
	
	private void doReqCreateGallery(){
		// vectorSelect is created in initData, so in practice this only catches zero picks, which
		// shows a toast and keeps the screen open.
		if(vectorSelect == null || vectorSelect.size() == 0){
			ToastUtil.toast("没有选中至少一条足迹!");
			return;
		}
		String reqData = "";
		// The first id is taken alone and each later one is prefixed with a comma, e.g. picks with
		// ids 5, 9 and 2 give "5,9,2" with no trailing comma.
		for (int i = 0; i < vectorSelect.size(); i++) {
			if(i == 0){
				reqData = vectorSelect.get(i).getArticleId();
			}else{
				reqData += ","+vectorSelect.get(i).getArticleId();
			}
		}
			WebViewActivity.gotoActivity(
					CreateGalleryActivity.this, 
					HttpPostOp.POT_SERVER_IP_HEAD+URL_create_gallery + reqData, 0);
		 // The picker closes once the web page is launched.
		 finish();
	}
	
	private void showData(ArrayList<Footprint>list) {
		// A reply that arrives while current_STYLE_PULL is 0 is ignored.
		switch(current_STYLE_PULL){
			case STYLE_PULL_UP:
				// The load-more footer is finished before the content is checked, so it stops for
				// both empty and non-empty pages.
				pullRefreshLayout.loadmoreFinish(0);
				if(list==null||list.size()==0)
				{
					ToastUtil.toast("没有更多");
				}
				else 
				{
					// Each non-null item goes into both lists so that later searches include it;
					// every null entry shows its own toast.
					for(int i=0;i<list.size();i++){
						if(list.get(i)!=null){
							listFootprint.add(list.get(i));
							baseListFootprint.add(list.get(i));
							if(cgAdapter!=null){
								cgAdapter.addViewFromBottom(list.get(i));
							}
						}
						else{
							ToastUtil.toast("没有更多");
						}
					}
					cgAdapter.notifyDataSetChanged();
					if(listFootprint.size()>0){
						// The new items were just appended, so this is the last date of this page
						// and becomes the cursor for the next load.
						lastDate=listFootprint.get(listFootprint.size()-1).getReleaseDate();
						CommonLog.logErrorByClass(TAG, "lastDate-->"+lastDate);
					}
					// Reset only after a non-empty page; after an empty page the flag stays
					// STYLE_PULL_UP.
					current_STYLE_PULL = 0;//复位
				}
				break;
		}
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.type) {
		// 获取我的足迹列表
			case 11002:
			     GetMyFootprintListFinishEvent eventZuji = (GetMyFootprintListFinishEvent) e;
				  int errorCodeZuji = eventZuji.errorCode;
				  // An errorCode of 0 means success; any other code finishes both the refresh and
				  // the load-more with 1 instead of 0.
				  if (errorCodeZuji == 0) {
					  rsqDataList = eventZuji.footprintList;
					  ArrayList<Footprint>  footprintZuji=eventZuji.footprintList;
					  showData(rsqDataList);
				   }
				   else
				   {
					   pullRefreshLayout.refreshFinish(1);
					   pullRefreshLayout.loadmoreFinish(1);
				   }
				  break;
		}
	}
	
	//修改被选择的足迹的数量
	private void changeSelectedFPNume(int nume) {
			tvCurrentNum.setText(String.valueOf(nume));
	}
	
	Runnable eChanged=new Runnable() {
		
		@Override
		public void run() {
			String searchstr=etSearch.getText().toString().trim();
			// The same Footprint objects are put back from baseListFootprint, so
			// vectorSelect.contains still matches the picks after filtering.
			listFootprint.clear();
			getmDataSub(listFootprint, searchstr);
			// The new adapter wraps the same listFootprint object, so the later appends in
			// showData reach it.
			cgAdapter = new CreateGalleryAdapter(CreateGalleryActivity.this, listFootprint, mapImg);
			lvGallery.setAdapter(cgAdapter);
			// The rebuilt rows start unpicked; the picked ones show their radio again.
			for(int i = 0; i < listFootprint.size(); i++){
				if(vectorSelect.contains(listFootprint.get(i)))
					cgAdapter.getView(i, null, lvGallery).findViewById(R.id.id_iv_create_gallery_item).setBackground(BitmapUtil.resId2BitmapDrawable(R.drawable.common_radio_selected));
			}
		}
	};
	
	public static void goToCreateGalleryActivity(Context context){
		Intent intent = new Intent();
		intent.setClass(context, CreateGalleryActivity.class);
		context.startActivity(intent);
	}
	
	public static void goToCreateGalleryActivity(Context context,ArrayList<Footprint>footprintList){
		Intent intent = new Intent();
		intent.putExtra("footprintList", footprintList);
		intent.setClass(context, CreateGalleryActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Removing the listener balances the registration in onCreate, so EventsHandler stops
		// delivering events to a finished activity.
		EventsHandler eventHandler = EventsHandler.getIntance();
		eventHandler.removeListener(this);
		super.onDestroy();
	}
}
