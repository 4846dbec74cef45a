/*
 * Shows the fodder entries stored under type "02" in a grid and opens RecordActivity for the
 * tapped cell. onCreateView runs initData, which requests entries when BabyTalkFileOp has none
 * stored and registers with EventsHandler. It then runs initView, which creates fodderList and
 * binds it to a FodderSecondAdp. onResume refills the grid from storage and sends a new request
 * when the stored Fodder is not marked isUpdate. actionPerformed replaces the grid's entries with
 * the reply and stores the reply.
 */
package com.lorvirel.pot.pot.babytalk.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseFragment;
import com.lorvirel.pot.pot.babytalk.adapter.FodderSecondAdp;
import com.lorvirel.pot.pot.babytalk.entiry.Fodder;
import com.lorvirel.pot.pot.babytalk.event.GetBaseFodderFinishEvent;
import com.lorvirel.pot.pot.babytalk.op.BabyTalkFileOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOpInterface;
import com.lorvirel.pot.pot.babytalk.view.FodderActivity;
import com.lorvirel.pot.pot.babytalk.view.RecordActivity;

import java.util.Vector;

public class ReadStoryFragment extends BaseFragment implements ActionEventListener{
	private FodderSecondAdp adapter;
	private FodderActivity fodderActivity;
	private BabytalkHttpOpInterface babytalkHttpOp;
	private BabyTalkFileOp op;
	/**
	 * Key for reading storage, for requesting from the server and for saving the reply.
	 */
	private String operateType = "02";
	private GridView gridView;
	private Vector<Fodder> fodderList;
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		fodderActivity = (FodderActivity)getActivity();
		return getBabyTalkMainView(LayoutInflater.from(fodderActivity),container);
	}
	
	/**
	 * initData needs only fodderActivity; initView creates the list and the adapter used later by
	 * onResume and actionPerformed.
	 */
	private View getBabyTalkMainView(LayoutInflater inflater,ViewGroup container){
	        View view = inflater.inflate(R.layout.activity_babytalk_record_foddersecond, container, false);
	        initData();
	        initView(view,false);
	        return view;
	}

	private void initData () {
		babytalkHttpOp = (BabytalkHttpOpInterface) LocalProxy.newInstance(new BabytalkHttpOp(fodderActivity,this));
		op = BabyTalkFileOp.getInstance(getActivity());
		// A request is sent only when storage holds nothing for "02".
		if (op.getFodder(operateType) == null) {
			babytalkHttpOp.getBaseFodderReq(operateType);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		// The fragment is kept as a listener until onDestroy.
		eventshandler.registerListener(this);
	}
	
	/**
	 * Needs op, fodderList and adapter from onCreateView, which runs before onResume. Stored
	 * entries are shown immediately, and a request is sent when isUpdate is false.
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
	
	private void initView (View view, boolean backPress) {
		// The list is created here, not in initData; the adapter below is given this reference.
		fodderList = new Vector<Fodder>();
		gridView = (GridView)view.findViewById(R.id.babytalk_record_fodder_gridview);
		// Colour 0 is fully transparent, so a pressed cell shows no highlight.
		gridView.setSelector(new ColorDrawable(0));
		adapter = new FodderSecondAdp(fodderActivity,fodderList,mapImg);
        gridView.setAdapter(adapter);
        
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
				
				// An empty grid ignores taps. Otherwise the cell's id and sub list go to
				// RecordActivity, and the host activity finishes.
				if (fodderList.size() > 0) {
					Fodder fod = fodderList.get(position);
					RecordActivity.gotoRecordActivity(fodderActivity, "2", fod.fodderId, fod.fodderSubList,null);
					getActivity().finish();
				}
				
			}
        });
	}
    
    @Override
	public void actionPerformed(ActionEvent event) {
    	
    	// Only type 100017 is handled, cast to GetBaseFodderFinishEvent.
    	switch (event.type) {
		case 100017:
			GetBaseFodderFinishEvent getBaseFodderFinishEvent = (GetBaseFodderFinishEvent)event;
			int errorCode = getBaseFodderFinishEvent.errorCode;
			String message = getBaseFodderFinishEvent.message;
			// errorCode 0 uses the reply's fodder; any other code shows the message as a toast and
			// changes nothing.
			if(errorCode == 0){
				Fodder fodder = getBaseFodderFinishEvent.fodder;
				Vector<Fodder> list = fodder.fodderList;
				// The reply replaces any entries loaded from storage in onResume.
				fodderList.clear();
				fodderList.addAll(list);
				adapter.notifyDataSetChanged();
				// Stored under operateType, so the next onResume shows this reply without waiting
				// for the server.
				op.saveFodder(fodder, operateType);
			}else{
				ToastUtil.toast(message);
			}
			break;
		}
	}

}
