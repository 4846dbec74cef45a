/*
 * Shows the fodder entries stored under type "03" in a list, using the same layout and
 * FodderFirstAdp as the "01" list, and opens RecordActivity for the tapped row. onCreateView runs
 * initData, which creates fodderList, requests entries when none are stored and registers with
 * EventsHandler. It then runs initView, which binds the list to the adapter. onResume refills from
 * storage and re-requests when the stored Fodder is not marked isUpdate. actionPerformed adds the
 * reply's entries and saves them.
 */
package com.lorvirel.pot.pot.babytalk.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseFragment;
import com.lorvirel.pot.pot.babytalk.adapter.FodderFirstAdp;
import com.lorvirel.pot.pot.babytalk.entiry.Fodder;
import com.lorvirel.pot.pot.babytalk.event.GetBaseFodderFinishEvent;
import com.lorvirel.pot.pot.babytalk.op.BabyTalkFileOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOpInterface;
import com.lorvirel.pot.pot.babytalk.view.FodderActivity;
import com.lorvirel.pot.pot.babytalk.view.RecordActivity;

import java.util.Vector;

public class ReadPoetryFragment2 extends BaseFragment implements ActionEventListener {

	private FodderActivity fodderActivity;

	private ListView listView;
	private FodderFirstAdp adapter;
	private Vector<Fodder> fodderList;
	private BabytalkHttpOpInterface babytalkHttpOp;
	private BabyTalkFileOp op;
	/**
	 * Key for storage reads, for server requests and for saving replies.
	 */
	private String operateType = "03";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fodderActivity = (FodderActivity) getActivity();
		return getBabyTalkMainView(LayoutInflater.from(fodderActivity),
				container);
	}

	/**
	 * initData has to come first, since it creates the fodderList that initView passes to the
	 * adapter.
	 */
	private View getBabyTalkMainView(LayoutInflater inflater,ViewGroup container) {
		View view = inflater.inflate(
				R.layout.activity_babytalk_record_fodderfirst, container, false);
		initData();
		initView(view,false);
		return view;
	}

	private void initData() {
		fodderList = new Vector<Fodder>();
		babytalkHttpOp = (BabytalkHttpOpInterface) LocalProxy
				.newInstance(new BabytalkHttpOp(fodderActivity, this));
		op = BabyTalkFileOp.getInstance(getActivity());
		// The server is asked only when storage has nothing for "03".
		if (op.getFodder(operateType) == null) {
			babytalkHttpOp.getBaseFodderReq(operateType);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		// Registered until onDestroy removes the fragment.
		eventshandler.registerListener(this);
	}
	
	/**
	 * Uses fields set in onCreateView, which Android calls before onResume. The list is cleared
	 * and refilled from storage, and a request is sent when isUpdate is false.
	 */
	public void onResume() {
		super.onResume();
		if (op.getFodder(operateType) != null) {
			fodderList.clear();
			Fodder fodder = op.getFodder(operateType);
			Vector<Fodder> list = fodder.fodderList;
			fodderList.addAll(list);
			adapter.notifyDataSetChanged();
			if (!fodder.isUpdate) {
				babytalkHttpOp.getBaseFodderReq(operateType);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventsHandler.getIntance().removeListener(this);
	}

	private void initView(View view, boolean backPress) {

		listView = (ListView) view
				.findViewById(R.id.babytalk_record_fodder_listview);
		// Given the fodderList reference that onResume and actionPerformed change before calling
		// notifyDataSetChanged.
		adapter = new FodderFirstAdp(fodderActivity, fodderList, mapImg);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {

				// Taps are ignored while the list is empty. Otherwise the row's id and sub list go
				// to RecordActivity, and the host activity is finished.
				if (fodderList.size() > 0) {
					Fodder fod = fodderList.get(position);
					RecordActivity.gotoRecordActivity(fodderActivity, "2",
							fod.fodderId, fod.fodderSubList,null);
					getActivity().finish();
				}

			}
		});

	}

	@Override
	public void actionPerformed(ActionEvent event) {

		// Handles only type 100017, cast to GetBaseFodderFinishEvent.
		switch (event.type) {
		case 100017:
			GetBaseFodderFinishEvent getBaseFodderFinishEvent = (GetBaseFodderFinishEvent) event;
			int errorCode = getBaseFodderFinishEvent.errorCode;
			String message = getBaseFodderFinishEvent.message;
			if (errorCode == 0) {
				Fodder fodder = getBaseFodderFinishEvent.fodder;
				Vector<Fodder> list = fodder.fodderList;
				// Appends to whatever fodderList already holds; unlike onResume, this branch does
				// not clear it first. For example, 3 stored entries plus a 3-entry reply gives 6
				// rows.
				fodderList.addAll(list);
				adapter.notifyDataSetChanged();
				op.saveFodder(fodder, operateType);
			} else {
				// Any non-zero errorCode only shows the message; the list and storage stay
				// unchanged.
				ToastUtil.toast(message);
			}
			break;
		}
	}
}
