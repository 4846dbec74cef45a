/*
 * Shows a list of SceneLoveBill rows for the view id passed in the fragment arguments. When the
 * view is created, it reads the id, registers itself with the shared EventsHandler, binds an
 * adapter to an empty list and sends a bill request with type "2". The reply arrives later through
 * actionPerformed as a type 4003 event. On success the rows replace the list contents; otherwise
 * the server message is toasted. The listener is removed in onDestroyView, so replies are only
 * handled while the view exists.
 */
package com.lorvirel.pot.pot.piggy.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseFragment;
import com.lorvirel.pot.pot.piggy.adapter.LoveBillItemAdapter;
import com.lorvirel.pot.pot.piggy.entiry.SceneLoveBill;
import com.lorvirel.pot.pot.piggy.event.GetLoveBillFinishEvent;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOp;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOpInterface;
import com.lorvirel.pot.pot.piggy.view.LoveBillActivity;

import java.util.ArrayList;

/**
 *情景型
 */

public class SceneLoveBillFragment extends BaseFragment implements ActionEventListener{
    /**
     * Host activity; the cast in onCreateView requires the fragment to be attached to a
     * LoveBillActivity.
     */
    private LoveBillActivity activity;
    private PiggyHttpOpInterface piggyHttpOp;
    /**
     * Backing rows handed to the adapter; created once in initData and afterwards only cleared and
     * refilled, never reassigned.
     */
    private ArrayList<SceneLoveBill> loveBillList;
    private LoveBillItemAdapter adapter;
    private ListView listView;
    private String viewId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (LoveBillActivity)getActivity();
        LayoutInflater li = LayoutInflater.from(activity);
        return getSceneLoveBillView(li, container);
    }

    private View getSceneLoveBillView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.activity_piggy_lovebill_fragment, container, false);
        // initData must run first because it creates the list the adapter is built over and the
        // request object that reqData calls.
        initData();
        initView(view);
        reqData();
        return view;
    }
    /**
     *
     * 初始化数据
     * **/
    private void initData(){
        // Expects a "viewId" string in the fragment arguments; the value goes to the request
        // unchanged.
        viewId = getArguments().getString("viewId");
        piggyHttpOp = (PiggyHttpOpInterface) LocalProxy.newInstance(new PiggyHttpOp(activity, this));
        EventsHandler eventshandler = EventsHandler.getIntance();
        eventshandler.registerListener(this);
        loveBillList = new ArrayList<>();
    }
    /**
     *
     * 初始化View
     * **/
    private void initView(View view){
        listView = (ListView) view.findViewById(R.id.id_listview_piggy_lovebill_frag);
        adapter = new LoveBillItemAdapter(activity,loveBillList,false);
        listView.setAdapter(adapter);
    }
    /**
     *
     * 获取数据
     * **/
    private void reqData(){
        //TODO 此处固定的是情景型的type参数
        piggyHttpOp.getLoveBillReq(viewId,"2");
    }
    /**
     *
     * 展示数据
     * **/
    private void showData(ArrayList<SceneLoveBill> list){
        // A null or empty result leaves the rows already shown untouched; otherwise the same list
        // object is refilled in place before the adapter is notified.
        if (list!=null && list.size()>0) {
            loveBillList.clear();
            loveBillList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        switch (e.type){
            // 获取爱心账单完成
            case 4003:
                GetLoveBillFinishEvent evet = (GetLoveBillFinishEvent) e;
                int errorCode = evet.errorCode;
                String message = evet.message;
                // An errorCode of 0 means success; any other value only shows the message and
                // keeps the current rows.
                if (errorCode==0){
                    ArrayList<SceneLoveBill> list = evet.loveBillList;
                    showData(list);
                }else {
                    ToastUtil.toast(message);
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventsHandler eventshandler = EventsHandler.getIntance();
        eventshandler.removeListener(this);
    }

}
