/*
 * Shows a pot's saving history in an AutoListView, starting from an empty list and filling it only
 * from server pages. onRefresh and onLoad go through dataReq, which sets currentState and sends
 * getChangeListReq. The reply arrives as event 4002 in actionPerformed, which stores detailList
 * and calls showData to merge it according to currentState. timelineList is kept in the reverse of
 * the order the server returns, which is why lastDate is read from index 0 and firstDate from the
 * end.
 */
package com.lorvirel.pot.pot.piggy.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.AutoListView;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.common.view.RoundImageView;
import com.lorvirel.pot.common.view.RoundProgressBar;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.adapter.MoneyRecordAdapter;
import com.lorvirel.pot.pot.piggy.entiry.Pot;
import com.lorvirel.pot.pot.piggy.entiry.TimeLine;
import com.lorvirel.pot.pot.piggy.event.GetChangeListFinishEvent;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOp;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOpInterface;

import java.util.ArrayList;

public class MoneyRecordActivity2 extends BaseActivity implements ActionEventListener, View.OnClickListener,
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener
{
	/**
	 * Direction values for getChangeListReq: TYPE_DOWN goes with a refresh from firstDate, TYPE_UP
	 * with a load from lastDate.
	 */
	public static final String TYPE_UP = "0";
	public static final String TYPE_DOWN = "1";
	/**
	 * Sent as the row count of each request and given to the list as its page size.
	 */
	public static final int ROWNUM = 5; // 每页条数
	public static final String TAG = "MoneyRecordActivity";

	private PiggyHttpOpInterface piggyHttpOp;

	private ImageView imgViewPig; // 猪图像
	private LinearLayout btnTitleRight; // right title btn
	private LinearLayout btnBack; // back
	private RoundProgressBar roundProgressBar; // piggy round progress bar
	private ArrayList<TimeLine> timelineList = null;
	private MoneyRecordAdapter moneyRecordAdapter;
	private RoundImageView ivPigImg;
	private AutoListView listViewPigRecord;
	/**
	 * 0 for a refresh and 1 for a load; dataReq sets it before each request and showData reads it
	 * when the reply arrives.
	 */
	private int currentState;
	private int roundPBProgress=0;
	private String firstDate;
	private String lastDate;

	private String viewId; // 罐子IDs
	private Pot currentPot; // 当前用户的罐子
	private ArrayList<TimeLine> detailList; //接口返回的存钱记录
	private String detailcount;
	/**
	 * True only until the opening request is sent, which goes without a direction or date.
	 */
	private boolean isFirst=false;
	private RelativeLayout pigImgBtn;
	private LinearLayout llGoLoveBillBtn;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piggy_money_record);
		//添加页面
		MainApplication mainApplication = ((MainApplication)this.getApplication());
		mainApplication.addActivity(this);
		isFirst=true;
		initData();
		initView();
		registListener();
		// Opening load: state 0 with isFirst still true, so the first page is asked for with no
		// date.
		dataReq(0,null); 
		//将当前页面注册为事件监听器
		EventsHandler eventshandler=EventsHandler.getIntance();
		eventshandler.registerListener(MoneyRecordActivity2.this);
	}
	
	
	
	/**
	 * 数据源初始化
	 */
	private void initData()
	{
		currentPot = (Pot) getIntent().getExtras().getSerializable("currentPot");
		viewId =currentPot.getViewId();
		roundPBProgress = getIntent().getExtras().getInt("roundPBProgress");
		piggyHttpOp = (PiggyHttpOpInterface) LocalProxy.newInstance(new PiggyHttpOp(this, this)); //用于进行网络请求
		user = new AccountFileOp().getUserInfo();
	}
	
	/**
	 * 初始化显示组件
	 */
	private void initView()
	{
		btnBack = (LinearLayout) findViewById(R.id.id_ll_title_left_back_btn);
		listViewPigRecord = (AutoListView) findViewById(R.id.id_listview_piggy_record);
		
		/**
		 * 爱心账单按钮，进入爱心账单页面
		 */
		llGoLoveBillBtn = (LinearLayout) findViewById(R.id.id_linearlayout_title_right);
		
		pigImgBtn= (RelativeLayout) findViewById(R.id.id_ll_pig_img);
		ivPigImg = (RoundImageView) findViewById(R.id.id_iv_pig_img); //顶部猪图像
		pigImgBtn.setBackground(BitmapUtil.resId2BitmapDrawable(R.drawable.pig_level_bg));
		ivPigImg.setImageResource(R.drawable.icon_defaut_head);
		if(currentPot.getCustomAvatar()!=null && !"".equals(currentPot.getCustomAvatar().trim())){
			BitmapUtil bitmapUtil = new BitmapUtil();
			bitmapUtil.showWebRoundImageSrc(ivPigImg, currentPot.getCustomAvatar(), FileManager.getScreneImgPath(),mapImg);
		}
		roundProgressBar = (RoundProgressBar) findViewById(R.id.id_rpb_piggy_moneyrecord); //顶部圆型进度条
		roundProgressBar.setProgress(roundPBProgress);
		/**
		 * 设置列表相关组件
		 */
		timelineList=new ArrayList<TimeLine>();
		// The adapter gets the same empty list, and nothing is read from file, so the list stays
		// empty until the first reply.
		moneyRecordAdapter = new MoneyRecordAdapter(this, timelineList,mapImg);
		listViewPigRecord.setAdapter(moneyRecordAdapter);
		listViewPigRecord.setPageSize(ROWNUM);
	}

	public void showData()
	{
		CommonLog.logErrorByClass(TAG, "showData");
		switch(currentState)
		{
		case 0:	
			if (detailList != null && detailList.size() != 0)
			{   
				int size=detailList.size();
				// Reply [A,B,C] is walked from C to A: timelineList gets C, B, A appended, giving
				// [C,B,A], and each item is also passed to addViewFromHead. Then lastDate is C's
				// date and firstDate is A's, the reply's first item.
				for(int j=size-1;j>-1;j--)
				{
					timelineList.add(detailList.get(j)); //上往下从数组的最后一条记录，从后往前添加
					if (moneyRecordAdapter != null)
					{
						moneyRecordAdapter.addViewFromHead(detailList.get(j));						
					}
				}
				moneyRecordAdapter.notifyDataSetChanged();
				// A refresh reports the size of the whole list, while a load reports only the size
				// of the page just received.
				listViewPigRecord.setResultSize(timelineList.size());
				lastDate=timelineList.get(0).getLogDate();
				firstDate=timelineList.get(timelineList.size()-1).getLogDate();
			}
			else
			{
				ToastUtil.toast("已是最新存钱记录");
			}
			listViewPigRecord.onRefreshComplete();
			break;
		case 1:
			if (detailList != null && detailList.size()!= 0)
			{
				// Each older item goes to index 0: [C,B,A] with reply [D,E] becomes [D,C,B,A],
				// then [E,D,C,B,A]. So lastDate moves to E's date and firstDate stays A's.
				for (int i=0;i<detailList.size();i++)
				{
					timelineList.add(0,detailList.get(i));
					if (moneyRecordAdapter != null)
					{
						moneyRecordAdapter.addViewFromBottom(detailList.get(i));
					}
				}
				moneyRecordAdapter.notifyDataSetChanged();
				listViewPigRecord.setResultSize(detailList.size());
				lastDate=timelineList.get(0).getLogDate();
				firstDate=timelineList.get(timelineList.size()-1).getLogDate();
			}
			else
			{
				ToastUtil.toast("没有存钱记录");
			}
			listViewPigRecord.onLoadComplete();
			break;
		}
	}

	/**
	 * 当前页面组件监听
	 */
	private void registListener()
	{
		btnBack.setOnClickListener(MoneyRecordActivity2.this);
		llGoLoveBillBtn.setOnClickListener(MoneyRecordActivity2.this);
		listViewPigRecord.setOnRefreshListener(this);
		listViewPigRecord.setOnLoadListener(this);
	}

	public static void gotoMoneyRecordActivity(Context context, Pot currentPot, int roundPBProgress)
	{
		Intent intent = new Intent();

		intent.putExtra("currentPot", currentPot);
		intent.putExtra("roundPBProgress", roundPBProgress);
		
		intent.setClass(context, MoneyRecordActivity2.class);
		context.startActivity(intent);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch(e.getEventType())
		{
			//存钱记录返回
			case 4002:
			{
				GetChangeListFinishEvent event=(GetChangeListFinishEvent) e;
				int errorCode=event.errorCode;
				String message=event.message;
				if(errorCode==0)
				{
					detailcount=event.detailCount;
					detailList=event.detailList;
					showData();
				}
				// waitClose runs on success and failure alike; a non-zero errorCode only shows the
				// server message and merges nothing.
				waitClose();
				if(errorCode!=0)
				{
					ToastUtil.toast(message);
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.id_ll_title_left_back_btn:
				this.finish();
				break;
			case R.id.id_linearlayout_title_right:
				Intent intent = new Intent();
				intent.putExtra("currentPot", currentPot);
				intent.setClass(MoneyRecordActivity2.this, LoveBillActivity.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//当前页面注销
		EventsHandler eventshandler=EventsHandler.getIntance();
		eventshandler.removeListener(this);
	}



	@Override
	public void onLoad()
	{
		// Asks for the page next to lastDate with direction TYPE_UP.
		dataReq(1,lastDate);
	}



	@Override
	public void onRefresh() {
		// Asks from firstDate with direction TYPE_DOWN, unless the opening request is still
		// pending.
		dataReq(0,firstDate);
	}
	
	/**
	 * upOrDowm 0 is a refresh and 1 is a load; any other value sends nothing and shows a
	 * data-error toast.
	 */
	private void dataReq(int upOrDowm, String date)
	{
		if(upOrDowm==0)
		{
			currentState=0;
			if(isFirst)
			{
				isFirst=false;
				piggyHttpOp.getChangeListReq(viewId, null,null, String.valueOf(ROWNUM));
			}
			else
			{
				piggyHttpOp.getChangeListReq(viewId, TYPE_DOWN, date, String.valueOf(ROWNUM));
			}
		}
		else if(upOrDowm==1)
		{
			currentState=1;
			piggyHttpOp.getChangeListReq(viewId, TYPE_UP, date, String.valueOf(ROWNUM));
		}
		else
		{
			ToastUtil.toast("数据异常");
		}
	}
}
