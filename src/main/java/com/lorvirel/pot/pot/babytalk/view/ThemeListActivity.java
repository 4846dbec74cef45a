/*
 * Lists the available themes and opens RecordActivity for the one the user taps. Theme data comes
 * from a cache kept by BabyTalkFileOp. If the cache is empty, initData shows a wait dialog and
 * requests the list. Otherwise onResume shows the cached copy at once and fetches again while the
 * static themeListIsUpDate flag is false. Replies arrive in actionPerformed, which refills the
 * list and saves it back to the cache.
 */
package com.lorvirel.pot.pot.babytalk.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.babytalk.adapter.ThemeListAdp;
import com.lorvirel.pot.pot.babytalk.entiry.ThemeInfo;
import com.lorvirel.pot.pot.babytalk.event.GetThemeListFinishEvent;
import com.lorvirel.pot.pot.babytalk.op.BabyTalkFileOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOpInterface;

import java.util.ArrayList;
import java.util.Vector;

/**
 * @desciption 主题列表页面
 */
public class ThemeListActivity extends BaseActivity implements View.OnClickListener,ActionEventListener{
	private ThemeListAdp adapter;
	/**
	 * List shown by ThemeListAdp; it is cleared and refilled in place so the adapter keeps the
	 * same reference.
	 */
	private ArrayList<ThemeInfo> themeList;
	private BabytalkHttpOpInterface babytalkHttpOp;
	private BabyTalkFileOp op;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_babytalk_themelist);
		initData();
		initView();
	}
	
	private void initView() {
		themeList = new ArrayList<ThemeInfo>();
		
		ListView listView = (ListView) findViewById(R.id.babytalk_themelist_listview);
		LinearLayout back = (LinearLayout) findViewById(R.id.babytalk_themelist_listview_back);
		ImageView back2 = (ImageView) findViewById(R.id.babytalk_themelist_listview_back_img);

		adapter = new ThemeListAdp(ThemeListActivity.this, themeList,mapImg);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ThemeInfo info = themeList.get(position);
				// Only themes with at least one fodder entry are opened. The first entry's
				// fodderChief and the whole list go to RecordActivity, and this screen then
				// closes.
				if (info.fodderSubList.size() > 0) {
					RecordActivity.gotoRecordActivity(ThemeListActivity.this,"1",
							info.fodderSubList.get(0).fodderChief,  info.fodderSubList,info);
					finish();
				}
			}
		});
		back.setOnClickListener(this);
		back2.setOnClickListener(this);
	}
	
	private void initData() {
		babytalkHttpOp =(BabytalkHttpOpInterface) LocalProxy.newInstance(new BabytalkHttpOp(ThemeListActivity.this,ThemeListActivity.this));
		op = BabyTalkFileOp.getInstance(this);
		// A wait dialog is shown only when nothing is cached; actionPerformed closes it when the
		// reply arrives.
		if (op.getThemeListInfo() == null) {
			showWait();
			babytalkHttpOp.getThemeListReq();
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(ThemeListActivity.this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventsHandler.getIntance().removeListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A cached list is shown right away. A new request is sent only while themeListIsUpDate is
		// false, and its reply replaces the shown list.
		if (op.getThemeListInfo() != null) {
			themeList.clear();
			ThemeInfo themeInfo = op.getThemeListInfo();
			Vector<ThemeInfo> list = themeInfo.themeList;
			themeList.addAll(list);
			adapter.notifyDataSetChanged();
			if (!BabyTalkFileOp.themeListIsUpDate) {
				babytalkHttpOp.getThemeListReq();
			}
		}
	}
	
	public static void gotoThemeListActivity(Context context) {
		Intent intent = new Intent(context,ThemeListActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.babytalk_themelist_listview_back:
		case R.id.babytalk_themelist_listview_back_img:
			finish();
			break;
		}
	}
	
	/**
	 *@Description 处理请求返回事件
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only event type 100003 is handled; it is cast to GetThemeListFinishEvent.
		switch (e.type) {
//查询主题列表返回
		case 100003:
			GetThemeListFinishEvent getThemeListFinishEvent = (GetThemeListFinishEvent)e;
			int errorCode2 = getThemeListFinishEvent.errorCode;
			String message2 = getThemeListFinishEvent.message;
		
			// The dialog is closed before checking the result, so it goes away on both success and
			// error.
			waitClose();
			
			if (errorCode2 == 0) {
				themeList.clear();
				ThemeInfo themeInfo = getThemeListFinishEvent.themeInfo;
				Vector<ThemeInfo> list = themeInfo.themeList;
				themeList.addAll(list);
				adapter.notifyDataSetChanged();
				// The fresh list is saved so the next onResume or launch can show it without
				// waiting.
				op.saveThemeListInfo(themeInfo);
			}else{
				ToastUtil.toast(message2);
			}
			break;
		}
	}
}
