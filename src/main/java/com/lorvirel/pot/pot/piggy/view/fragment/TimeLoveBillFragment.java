/*
 * Shows the time-axis list of SceneLoveBill rows for the view id in the fragment arguments. On
 * view creation it reads the id, registers with the shared EventsHandler, binds an adapter over an
 * empty list with its last flag set to true, and requests bills with type "1". A later type 4003
 * event either replaces the rows or toasts the server message. The listener is removed again in
 * onDestroyView.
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
 *
 * 时间轴
 * **/

public class TimeLoveBillFragment extends BaseFragment implements ActionEventListener{
    /**
     * Host activity; onCreateView casts getActivity(), so the fragment must sit in a
     * LoveBillActivity.
     */
    private LoveBillActivity activity;
    private PiggyHttpOpInterface piggyHttpOp;
    private ArrayList<SceneLoveBill> loveBillList;
    private LoveBillItemAdapter adapter;
    private ListView listView;
    private String viewId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (LoveBillActivity)getActivity();
        LayoutInflater.from(activity);
        // Inflated with no parent; the returned view is attached to the container by the fragment
        // manager, not here.
        View view = View.inflate(getActivity(), R.layout.activity_piggy_lovebill_fragment, null);
        // initData runs before initView because the adapter wraps the list initData creates, and
        // reqData needs the request object built there.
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
        // Expects a "viewId" string in the fragment arguments; it is passed to the request as is.
        viewId = getArguments().getString("viewId");
        piggyHttpOp = (PiggyHttpOpInterface) LocalProxy.newInstance(new PiggyHttpOp(activity, this));
        EventsHandler eventshandler = EventsHandler.getIntance();
        eventshandler.registerListener(this);
        loveBillList = new ArrayList<>();
    }
    /**
     *
     * 获取数据
     * **/
    private void reqData(){
        // 区分数据源的type参数：时间轴为1，情景型为2
        piggyHttpOp.getLoveBillReq(viewId,"1");
    }
    /**
     *
     * 初始化View
     * **/
    private void initView(View view){
        listView = (ListView) view.findViewById(R.id.id_listview_piggy_lovebill_frag);
        // Built with true as its last argument, unlike the scene-type list, which passes false.
        adapter = new LoveBillItemAdapter(activity,loveBillList,true);
        listView.setAdapter(adapter);
    }
    /**
     *
     * 展示数据
     * **/
    private void showData(ArrayList<SceneLoveBill> list){
        // Null or empty results are ignored, so a blank reply keeps the rows already shown;
        // otherwise the same list object is cleared and refilled.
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
