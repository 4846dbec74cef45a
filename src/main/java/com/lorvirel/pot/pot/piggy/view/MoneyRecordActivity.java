/*
 * Shows a pot's saving history as a pull-to-refresh list. It first fills the list from the
 * timeline list stored on file for the pot's view ID, then asks the server for newer or older
 * pages. The opening load and every pull go through dataReq, which sends getChangeListReq; the
 * reply comes back as event 4002 in actionPerformed and is merged by showData. currentType records
 * which request is pending and blocks new pulls until showData or the error path sets it back to
 * 0. isFirst goes from 1 to 2 when the opening request is sent, and to 0 once a non-empty reply to
 * a refresh has been merged.
 */
package com.lorvirel.pot.pot.piggy.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.common.view.RoundImageView;
import com.lorvirel.pot.common.view.RoundProgressBar;
import com.lorvirel.pot.common.view.pullview.PullToRefreshLayout;
import com.lorvirel.pot.common.view.pullview.PullableListView;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.adapter.MoneyRecordAdapter;
import com.lorvirel.pot.pot.piggy.entiry.Pot;
import com.lorvirel.pot.pot.piggy.entiry.TimeLine;
import com.lorvirel.pot.pot.piggy.event.GetChangeListFinishEvent;
import com.lorvirel.pot.pot.piggy.op.PiggyFileOp;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOp;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOpInterface;

import java.util.ArrayList;

/**
 * 存钱记录
 *
 */
public class MoneyRecordActivity extends BaseActivity implements
		ActionEventListener, View.OnClickListener
{
	public static final int TYPE_REFRESH = 1;

	public static final int TYPE_LOAD = 2;

	/**
	 * Sent as the row count of every request, so each page asks for up to 8 records.
	 */
	public static final int ROWNUM = 8; // 分页条数

	public static final String TAG = "MoneyRecordActivity";

	/**
	 * 当前用户的罐子
	 */
	private Pot currentPot;

	/**
	 * 显示记录的ListView
	 */
	private PullableListView pListView;

	/**
	 * 显示记录的ListView adapter
	 */
	private MoneyRecordAdapter moneyRecordAdapter;

	/**
	 * 返回按钮
	 */
	private LinearLayout btnBack;

	/**
	 * 进入爱心账单
	 */
	private LinearLayout llGoLoveBillBtn;

	/**
	 * 罐子等级的进度显示条
	 */
	private RoundProgressBar roundProgressBar;

	/**
	 * 罐子等级的进度显示条进度
	 */
	private int roundPBProgress = 0;

	/**
	 * 猪图像
	 */
	private RoundImageView ivPigImg;

	/**
	 * 猪图像按钮
	 */
	private RelativeLayout pigImgBtn;

	/**
	 * 上下拉刷新控件
	 */
	private PullToRefreshLayout ptrl;

	/**
	 * PiggyFileOp
	 */
	private PiggyFileOp piggyFileOp;

	/**
	 * 猪HTTP请求接口
	 */
	private PiggyHttpOpInterface piggyHttpOp;

	/**
	 * 当前页面重新获取数据的类型（加载之前或刷新最新时的），0：默认（无动作），TYPE_REFRESH：刷新，TYPE_LOAD：加载
	 */
	private int currentType = 0;

	/**
	 * 罐子ID
	 */
	private String viewId;

	/**
	 * 罐子存钱时间轴记录数据
	 */
	private ArrayList<TimeLine> timelineList = null;

	/**
	 * 第一个记录日期
	 */
	private String firstDate;

	/**
	 * 最后一个记录日期
	 */
	private String lastDate;

	/**
	 * 是否第一次进入该页面，在没有网络或网络较差时使用本地数据，有网络时使用第一页数据，0：否，1：是，2：已添加
	 */
	private int isFirst = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piggy_money_record);
		// 添加页面
		MainApplication mainApplication = ((MainApplication)this.getApplication());
		mainApplication.addActivity(this);
		// Must be set before dataReq, so the opening request goes out without a direction or date
		// and showData later knows that cached rows may need replacing.
		isFirst=1;
		initData();
		initView();
		registListener();
		// Set here because dataReq sends nothing while currentType is 0.
		currentType = TYPE_REFRESH;
		dataReq(null);
		// 将当前页面注册为事件监听器
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(MoneyRecordActivity.this);
	}

	/**
	 * 数据源初始化
	 */
	private void initData()
	{
		// Needs the extras put by gotoMoneyRecordActivity; with no extras at all, getExtras
		// returns null here.
		currentPot = (Pot) getIntent().getExtras().getSerializable("currentPot");
		viewId = currentPot.getViewId();
		roundPBProgress = getIntent().getExtras().getInt("roundPBProgress");
		// 用于进行网络请求
		piggyHttpOp = (PiggyHttpOpInterface) LocalProxy
				.newInstance(new PiggyHttpOp(this, this));
		piggyFileOp = new PiggyFileOp();
		// When the stored list for this pot has rows, firstDate and lastDate start as the dates of
		// its first and last items, so later pulls continue from the cached range. With a blank
		// viewId or no stored rows, both dates stay null and the list starts empty.
		if (viewId != null && !viewId.trim().equals(""))
		{
			if (piggyFileOp.getTimeLineListInfoByViewId(viewId) != null
					&& piggyFileOp.getTimeLineListInfoByViewId(viewId).size() > 0)
			{
				timelineList = piggyFileOp.getTimeLineListInfoByViewId(viewId);
				firstDate = timelineList.get(0).getLogDate();
				lastDate = timelineList.get(timelineList.size() - 1).getLogDate();
			}
			else
				timelineList = new ArrayList<TimeLine>();
		}
		else
		{
			timelineList = new ArrayList<TimeLine>();
		}
	}

	/**
	 * 初始化显示组件
	 */
	private void initView()
	{
		ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		pListView = (PullableListView) findViewById(R.id.id_listview_record);
		pListView.setPullable(true, true);

		btnBack = (LinearLayout) findViewById(R.id.id_ll_title_left_back_btn);

		/**
		 * 爱心账单按钮，进入爱心账单页面
		 */
		llGoLoveBillBtn = (LinearLayout) findViewById(R.id.id_linearlayout_title_right);

		pigImgBtn = (RelativeLayout) findViewById(R.id.id_ll_pig_img);
		ivPigImg = (RoundImageView) findViewById(R.id.id_iv_pig_img);
		ivPigImg.setImageResource(R.drawable.icon_defaut_head);
		// The default head image stays unless the pot has a non-blank custom avatar, which is then
		// loaded from the web into the round view.
		if(currentPot.getCustomAvatar()!=null && !"".equals(currentPot.getCustomAvatar().trim())){
			BitmapUtil bitmapUtil = new BitmapUtil();
			bitmapUtil.showWebRoundImageSrc(ivPigImg,
					currentPot.getCustomAvatar(), FileManager.getScreneImgPath(),mapImg);
		}

		// 猪等级进度条
		roundProgressBar = (RoundProgressBar) findViewById(R.id.id_rpb_piggy_moneyrecord);
		roundProgressBar.setProgress(roundPBProgress);

		/**
		 * 设置列表相关组件
		 */
		moneyRecordAdapter = new MoneyRecordAdapter(this, timelineList,mapImg);

		if (timelineList != null && timelineList.size() > 0)
		{
			CommonLog.logErrorByClass(TAG, "timelineList--->" + timelineList.size());
		}

		// 设置适配器到pListView
		pListView.setAdapter(moneyRecordAdapter);
		moneyRecordAdapter.myNotifyDataSetChanged(); // 先将pListView渲染一次，不然目前pListView的数据为空；加加该行代码，如果该页面没有网络或者网络差，也能显示出之前保存在本地的数据。
	}

	/**
	 * 当前页面组件监听
	 */
	private void registListener()
	{
		btnBack.setOnClickListener(MoneyRecordActivity.this);
		llGoLoveBillBtn.setOnClickListener(MoneyRecordActivity.this);

		/**
		 * 上下拉事件监听
		 */
		ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
			{
				// Only one request runs at a time: a pull while currentType is not 0 sends
				// nothing.
				if (currentType == 0)
				{
					currentType = TYPE_REFRESH;
					// Refreshes from the newest known date; dataReq sends direction "1" with it.
					dataReq(firstDate);
				}
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
			{
				if (currentType == 0)
				{
					currentType = TYPE_LOAD;
					// Pages onward from lastDate; dataReq sends direction "0" with it.
					dataReq(lastDate);
				}
			}
		});
	}

	/**
	 * 显示数据
	 */
	public void showData(ArrayList<TimeLine> dataList)
	{
		CommonLog.logErrorByClass(TAG, "showData--currentType->" + currentType);
		// currentType tells which request this reply answers; with 0, nothing is merged.
		switch (currentType)
		{
			case TYPE_REFRESH:
				ptrl.refreshFinish(0);
				currentType = 0;
				if (dataList != null && dataList.size() != 0)
				{
					// isFirst is 2 only for the reply to the opening request, while cached rows
					// may be on screen. If the cached first date equals the reply's first date,
					// the cache is kept as shown and nothing is added. Otherwise the reply is
					// saved to file and the list and adapter are emptied, so the reply replaces
					// the cache instead of stacking on it.
					if (isFirst == 2) // 刷新时且添加了保存在本地的数据后，重新清空数据
					{
						if (timelineList.size() > 0)
						{
							if (timelineList.get(0).getLogDate()
									.equals(dataList.get(0).getLogDate()))
							// 如果本地第一个item的日期没有改变
							{
								// 保存本地不变
								// timelineList不变
								isFirst = 0;
								break;
							}
							else
							{
								piggyFileOp
										.saveTimeLineListInfo(dataList, viewId); // 用新的数据更新本地的历史记录数据
								CommonLog.logInfoByClass(TAG, "dataList1" + dataList.size());
								timelineList.clear();
								moneyRecordAdapter.removeAllItem();
								moneyRecordAdapter.myNotifyDataSetChanged();
							}
						}
						else
						{
							piggyFileOp.saveTimeLineListInfo(dataList, viewId);
							CommonLog.logInfoByClass(TAG, "dataList2" + dataList.size());
							timelineList.clear();
							moneyRecordAdapter.removeAllItem();
							moneyRecordAdapter.myNotifyDataSetChanged();
						}
						// Reached only on this non-empty path; an empty or failed first reply
						// leaves isFirst at 2, so the next non-empty refresh runs this check
						// again.
						isFirst = 0;
					}
					// Walks the reply backwards and inserts each item at index 0, so the reply
					// keeps its order ahead of existing rows: reply [A,B,C] on list [D,E] gives
					// [C,D,E], then [B,C,D,E], then [A,B,C,D,E].
					for (int i = dataList.size() - 1; i > -1; i--)
					{
						timelineList.add(0, dataList.get(i));// 刷新的数据往前添加
						if (moneyRecordAdapter != null)
						{
							moneyRecordAdapter.addViewFromHead(dataList.get(i));
						}
					}
					moneyRecordAdapter.myNotifyDataSetChanged();
					// Both edges are read again so the next refresh and the next load start from
					// the new first and last dates.
					firstDate = timelineList.get(0).getLogDate();
					lastDate = timelineList.get(timelineList.size() - 1).getLogDate();
				}
				else
				{
					ToastUtil.toast("已是最新存钱记录");
				}
				break;
			case TYPE_LOAD:
				if (dataList != null && dataList.size() != 0)
				{
					// Older records are appended in reply order after the existing rows, so
					// firstDate changes only if the list was empty before.
					for (int i = 0; i < dataList.size(); i++)
					{
						timelineList.add(dataList.get(i));
						if (moneyRecordAdapter != null)
						{
							moneyRecordAdapter.addViewFromBottom(dataList.get(i));
						}
					}
					moneyRecordAdapter.myNotifyDataSetChanged();
					firstDate = timelineList.get(0).getLogDate();
					lastDate = timelineList.get(timelineList.size() - 1).getLogDate();
				}
				else
				{
					ToastUtil.toast("没有存钱记录");
				}
				ptrl.loadmoreFinish(0);
				currentType = 0;
				break;
		}
	}

	/**
	 * Puts the two extras that initData reads back; the keys must stay in step with it.
	 */
	public static void gotoMoneyRecordActivity(Context context,
			Pot currentPot, int roundPBProgress)
	{
		Intent intent = new Intent();

		intent.putExtra("currentPot", currentPot);
		intent.putExtra("roundPBProgress", roundPBProgress);

		intent.setClass(context, MoneyRecordActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		switch (e.getEventType())
		{
			// Only event type 4002 is handled, and it is cast to GetChangeListFinishEvent.
			case 4002:
			{
				GetChangeListFinishEvent event = (GetChangeListFinishEvent) e;
				// 得到返回数据
				int errorCode = event.errorCode;
				// 得到返回提示消息
				String message = event.message;
				if (errorCode == 0)
				{
					ArrayList<TimeLine> dataList;
					// A missing list becomes an empty one, so showData shows its "no new records"
					// toast and still closes the pull.
					if (event.detailList == null)
					{
						dataList = new ArrayList<TimeLine>();
					}
					else
					{
						// 如果返回数据成功，则显示数据
						dataList = event.detailList;
					}
					// 显示数据
					showData(dataList);
				}
				else
				{
					ToastUtil.toast(message);
					// On failure the pull is closed with 1 instead of the 0 that showData passes.
					// currentType is reset so the next pull can send a request.
					switch (currentType)
					{
						case TYPE_REFRESH:
							ptrl.refreshFinish(1);
							break;
						case TYPE_LOAD:
							ptrl.loadmoreFinish(1);
							break;
					}
					currentType = 0;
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
				intent.setClass(MoneyRecordActivity.this, LoveBillActivity.class);
				startActivity(intent);
				break;
		}
	}

	/**
	 * 当前页面销毁
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// 当前页面注销
		EventsHandler eventshandler = EventsHandler.getIntance();
		// Matches the registration in onCreate, so a finished page receives no more replies.
		eventshandler.removeListener(this);
	}

	/**
	 * Picks the request from currentType, which callers set first; with currentType 0, nothing is
	 * sent.
	 */
	private void dataReq(String date)
	{
		switch (currentType)
		{
			case TYPE_REFRESH:
				// The opening refresh (isFirst 1) sends no direction or date, so the server's
				// first page comes back; every later refresh sends "1" with firstDate. isFirst
				// goes to 2 here so showData can compare the cached rows with this page.
				if(isFirst==1)
				{
					isFirst=2;
					piggyHttpOp.getChangeListReq(viewId, null, null,
							String.valueOf(ROWNUM));
				}
				else
				{
					piggyHttpOp.getChangeListReq(viewId, "1", date,
							String.valueOf(ROWNUM));
				}
				break;
			case TYPE_LOAD:
				piggyHttpOp.getChangeListReq(viewId, "0", date,
						String.valueOf(ROWNUM));
				break;
		}
	}
}
