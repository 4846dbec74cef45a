/*
 * Shows the love bill screen for one Pot read from the launching Intent's extras under
 * "currentPot". onCreate registers the activity with MainApplication, then reads the Pot, fills
 * the two summary text views, and builds a two-page ViewPager with time and scene fragments that
 * share the Pot's view id. It then wires the back button and joins EventsHandler as a listener,
 * and onDestroy removes that listener again. The pages are built only when the Pot and its view id
 * are both present.
 */
package com.lorvirel.pot.pot.piggy.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.view.BaseFragmentActivity;
import com.lorvirel.pot.common.view.PagerSlidingTabStrip;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.adapter.LoveBillFragmentAdapter;
import com.lorvirel.pot.pot.piggy.entiry.Pot;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOpInterface;
import com.lorvirel.pot.pot.piggy.view.fragment.SceneLoveBillFragment;
import com.lorvirel.pot.pot.piggy.view.fragment.TimeLoveBillFragment;

import java.util.ArrayList;

/**
 * 爱心账单
 */
public class LoveBillActivity extends BaseFragmentActivity implements
		View.OnClickListener, ActionEventListener {
	public static final String TAG = "LoveBillActivity";// log标记
	private LinearLayout llBack;// 返回按钮
	@SuppressWarnings("unused")
	public PiggyHttpOpInterface piggyHttpOp;
	private Pot currentPot;// 当前Pot
	private TextView tvSceneAppCount;
	private TextView tvSceneAmount;
	/**
	 * Holds the time page at index 0 and the scene page at index 1; it stays null when initViews
	 * returns before building pages.
	 */
	private ArrayList<Fragment> fragList;

	/**
	 * 爱心账单Activity初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piggy_lovebill);
		MainApplication myApplication = (MainApplication) this.getApplication();
		myApplication.addActivity(this);
		// initData must run before initViews, because initViews reads currentPot both to fill the
		// text and to decide whether pages are built.
		initData();
		initViews();
		registerListener();
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);
	}

	// 初始化数据
	private void initData() {
		// The launching Intent must carry extras; a missing "currentPot" key leaves currentPot
		// null, which initViews handles by skipping everything.
		Bundle b = this.getIntent().getExtras();// 获取跳转传递过来的数据
		this.currentPot = (Pot) b.getSerializable("currentPot");// 传入的存钱罐Pot
	}

	// 初始化界面布局数据
	private void initViews() {
		ViewPager viewPager;
		PagerSlidingTabStrip pag;
		llBack = (LinearLayout) this.findViewById(R.id.id_linearlayout_title_left);// 返回按钮布局
		tvSceneAppCount = (TextView) this
				.findViewById(R.id.id_tv_lovebill_all_savenum);// 相关操作次数
		tvSceneAmount = (TextView) this
				.findViewById(R.id.id_tv_lovebill_all_savemoney);// 累计投入
		// The summary numbers are filled even when the Pot has no view id, since this happens
		// before the early return below.
		if (currentPot != null) {
			tvSceneAppCount.setText(currentPot.getTouchTimes());
			tvSceneAmount.setText(currentPot.getInvestAmount());
		}
		// Without a view id the fragments have nothing to be keyed on, so the pager and tab strip
		// are left unset.
		if (currentPot == null || currentPot.getViewId() == null) {
			return;
		}
		try {
			pag = ((PagerSlidingTabStrip) findViewById(R.id.id_pagerSlidingTabStrip_lovebill));
			viewPager = (ViewPager) findViewById(R.id.id_viewpager_lovebill);
			// With a limit of two and only two pages, both fragments stay alive while the user
			// switches tabs.
			viewPager.setOffscreenPageLimit(2);
			// The same Bundle, carrying the Pot's view id under "viewId", is given to both
			// fragments as their arguments.
			Bundle bundler = new Bundle();
			bundler.putString("viewId", currentPot.getViewId());
			TimeLoveBillFragment tb = new TimeLoveBillFragment();
			SceneLoveBillFragment slbFrag = new SceneLoveBillFragment();
			tb.setArguments(bundler);
			slbFrag.setArguments(bundler);
			fragList = new ArrayList<Fragment>();
			fragList.add(tb);
			fragList.add(slbFrag);
			LoveBillFragmentAdapter adapter = new LoveBillFragmentAdapter(
					getSupportFragmentManager(), fragList);
			viewPager.setAdapter(adapter);
			// Tabs stretch across the strip's width, and a colour of 0 is fully transparent, so
			// underline and divider are hidden while the indicator is yellow.
			pag.setShouldExpand(true);
			pag.setUnderlineHeight(0);
			pag.setDividerColor(0);
			pag.setUnderlineColor(0);
			pag.setIndicatorColor(Color.parseColor("#FFDA44"));
			pag.setIndicatorHeight(7);
			pag.setTextSize(38);
			pag.setIndicatorZoom(0.25f);
			// Binding comes last, after setAdapter, so the strip is attached to a pager that
			// already has its pages.
			pag.setViewPager(viewPager);
		} catch (Exception e) {
			CommonLog.logErrorByClass(TAG, e.getMessage());
		}
	}

	// 控件添加监听事件
	private void registerListener() {
		llBack.setOnClickListener(this);
	}

	// 控件点击事件
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.id_linearlayout_title_left:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Events from EventsHandler reach this method but trigger no action.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * 页面跳转方法
	 * @param context 当前Activity的上下文
	 */
	public static void goToLoveBillActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, LoveBillActivity.class);
		context.startActivity(intent);
	}

	// 销毁Activity,释放资源
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the listener registered in onCreate so EventsHandler stops calling this activity
		// after it is destroyed.
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
	}

}
