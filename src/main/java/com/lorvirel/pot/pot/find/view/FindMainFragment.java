/*
 * Shows the discovery module list: modules cached by FindFileOp appear at once, then
 * getModuleListsReq("01") asks for fresh ones. The reply comes to actionPerformed as event type
 * 11009; on success showData replaces the contents of moduleList, saves them to the cache and
 * refreshes the adapter. Tapping a module whose child type is MODULE_TYPE_ZUJI, or the footprint
 * row, opens FootprintsActivity, and any other module opens its link in WebViewActivity. The
 * fragment registers with EventsHandler when its view is built and removes itself in onDestroy.
 */
package com.lorvirel.pot.pot.find.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.http.HttpPostOp;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseFragment;
import com.lorvirel.pot.pot.find.adapter.FindModuleListAdapter;
import com.lorvirel.pot.pot.find.entiry.Module;
import com.lorvirel.pot.pot.find.event.GetModuleListFinishEvent;
import com.lorvirel.pot.pot.find.op.FindFileOp;
import com.lorvirel.pot.pot.find.op.FindHttpOp;
import com.lorvirel.pot.pot.find.op.FindHttpOpInterface;
import com.lorvirel.pot.pot.main.MainActivity;
import com.lorvirel.pot.pot.webview.WebViewActivity;

import java.util.ArrayList;

public class FindMainFragment extends BaseFragment implements View.OnClickListener,ActionEventListener {
	private static final String TAG = "FindMainFragment";
	private MainActivity mainActivity;
	private FindHttpOpInterface findHttpOp;
	private FindFileOp findFileOp;
	private ListView lvFind;
	private LinearLayout llGoToZuJi;// 足迹列表
	private FindModuleListAdapter moduleListAdapter;
	private ArrayList<Module> moduleList;
	private ArrayList<Module> dataList;
	/**
	 * A module with this child type opens FootprintsActivity on a tap instead of a web page.
	 */
	public static final String MODULE_TYPE_ZUJI = "czzj";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainActivity = (MainActivity) getActivity();
		return getFindMainView(LayoutInflater.from(mainActivity), container);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume records this tab as the current one in the static
		// MainActivity.currFragmentTag.
		MainActivity.currFragmentTag = getString(R.string.STR_MAIN_BOTTOM_FIND);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the registration made in getFindMainView.
		EventsHandler.getIntance().removeListener(this);
	}

	private View getFindMainView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.activity_main_find, container, false);
		// initData must come first, because initViews builds the adapter over moduleList.
		initData();
		initViews(view);
		reqData();
		registerListener();
		EventsHandler eventHandler = EventsHandler.getIntance();
		eventHandler.registerListener(this);
		return view;
	}

	private void initData() {
		findFileOp = new FindFileOp();
		findHttpOp = (FindHttpOpInterface) LocalProxy.newInstance(new FindHttpOp(mainActivity, this));
		// A null cache result becomes an empty list, so the adapter always has a list to wrap.
		if(findFileOp.getModuleList() != null){
			moduleList = findFileOp.getModuleList();
		} else{
			moduleList = new ArrayList<>();
		}
	}

	private void reqData() {
		findHttpOp.getModuleListsReq("01");
	}

	private void initViews(View view) {
		llGoToZuJi = (LinearLayout) view.findViewById(R.id.id_ll_find_zuji);
		// The adapter keeps this moduleList object, which is why showData changes its contents and
		// never replaces the reference.
		moduleListAdapter = new FindModuleListAdapter(mainActivity, moduleList, mainActivity.mapImg);
		lvFind = (ListView) view.findViewById(R.id.id_listview_find);
		lvFind.setAdapter(moduleListAdapter);
		moduleListAdapter.notifyDataSetChanged();
	}

	private void registerListener() {
		llGoToZuJi.setOnClickListener(this);
		lvFind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 // position indexes moduleList directly, since it is the same list the adapter
				 // shows.
				 if(MODULE_TYPE_ZUJI.equals(moduleList.get(position).getModuleChildType())){// 足迹类型
					 CommonLog.logErrorByClass("FindMainFragment", "time0-->"+System.currentTimeMillis());
					 FootprintsActivity.goToFootprintsActivity(mainActivity);
				 }else{// 其他跳转网页
					 // The module's link is a path appended to the server head.
					 WebViewActivity.gotoActivity(mainActivity, HttpPostOp.POT_SERVER_IP_HEAD+moduleList.get(position).getLinkUrl(), 0);
				 }
			}
		});
	}

	private void showData() {
		// clear and addAll keep the list object the adapter holds, and the saved cache then
		// matches what is shown.
		moduleList.clear();
		moduleList.addAll(dataList);
		findFileOp.saveModuleList(moduleList);
		moduleListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.id_ll_find_zuji://点击踩足迹
				FootprintsActivity.goToFootprintsActivity(mainActivity);
				break;

		default:
			break;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.type) {
		case 11009:
			GetModuleListFinishEvent eventModuleList = (GetModuleListFinishEvent) e;
			int errorCode = eventModuleList.errorCode;
			String messgae = eventModuleList.message;
			// On failure the cached modules stay on screen and only the server message is shown as
			// a toast.
			if (errorCode == 0) {
				dataList = eventModuleList.moduleList;
				showData();
			} else {
				ToastUtil.toast(messgae);
			}
			break;

		default:
			break;
		}
	}

}
