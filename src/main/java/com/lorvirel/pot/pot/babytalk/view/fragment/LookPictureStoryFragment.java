/*
 * Shows the fodder entries stored under type "01" in a list and opens RecordActivity for the
 * tapped entry. On view creation, initData asks the server for the entries when BabyTalkFileOp has
 * none stored and registers the fragment with EventsHandler. initView then binds fodderList to a
 * FodderFirstAdp. onResume refills fodderList from storage and asks the server again when the
 * stored Fodder is not marked isUpdate. The reply arrives in actionPerformed, which refills the
 * list and saves the Fodder for later visits.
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

public class LookPictureStoryFragment extends BaseFragment implements ActionEventListener {

	private FodderActivity fodderActivity;

	private ListView listView;
	private FodderFirstAdp adapter;
	private Vector<Fodder> fodderList;
	private BabytalkHttpOpInterface babytalkHttpOp;
	private BabyTalkFileOp op;
	/**
	 * Key used both to read entries from BabyTalkFileOp and to request them in getBaseFodderReq;
	 * the sibling fragments use "02" and "03".
	 */
	private String operateType = "01";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fodderActivity = (FodderActivity) getActivity();
		return getBabyTalkMainView(LayoutInflater.from(fodderActivity),
				container);
	}

	/**
	 * initData must run before initView, because initView hands the adapter the fodderList that
	 * initData creates.
	 */
	private View getBabyTalkMainView(LayoutInflater inflater, ViewGroup container) {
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
		// The server is only asked here when nothing is stored for this type; a stored copy is
		// shown by onResume instead.
		if (op.getFodder(operateType) == null) {
			babytalkHttpOp.getBaseFodderReq(operateType);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		// The fragment stays registered until onDestroy removes it, so replies are handled for the
		// whole life of the fragment.
		eventshandler.registerListener(this);
	}
	
	/**
	 * Relies on op, fodderList and adapter being set during onCreateView, which Android calls
	 * before onResume. Stored entries are shown at once; when isUpdate is false a new request is
	 * sent, and actionPerformed replaces the list with the reply.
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
		// The adapter is given the fodderList reference that onResume and actionPerformed refill,
		// and each refill is followed by notifyDataSetChanged.
		adapter = new FodderFirstAdp(fodderActivity, fodderList, mapImg);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {

				// The size check ignores taps while the list is empty. Otherwise the tapped
				// entry's id and sub list go to RecordActivity, and the host activity is then
				// finished.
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

		// Only type 100017 is handled, and it is cast to GetBaseFodderFinishEvent; every other
		// type falls through untouched.
		switch (event.type) {
		case 100017:
			GetBaseFodderFinishEvent getBaseFodderFinishEvent = (GetBaseFodderFinishEvent) event;
			int errorCode = getBaseFodderFinishEvent.errorCode;
			String message = getBaseFodderFinishEvent.message;
			// An errorCode of 0 takes the reply's list; any other value shows the event's message
			// as a toast and leaves the list as it was.
			if (errorCode == 0) {
				Fodder fodder = getBaseFodderFinishEvent.fodder;
				Vector<Fodder> list = fodder.fodderList;
				// The reply replaces the list, so entries loaded in onResume before this reply
				// are not shown twice.
				fodderList.clear();
				fodderList.addAll(list);
				adapter.notifyDataSetChanged();
				// Saved under "01", the same key as operateType, so later calls to initData and
				// onResume find it in storage.
				op.saveFodder(fodder, "01");
			} else {
				ToastUtil.toast(message);
			}
			break;
		}
	}
}
