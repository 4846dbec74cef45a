/*
 * Guide screen with a close button and a save button. Save resolves which pot to use, stores that
 * pot's id as the local selection, opens SaveMoneyActivity for it and finishes. The static isShow
 * flag is set to true in onCreate and set nowhere else, so once this screen has been created in a
 * process, goToActivity no longer launches it.
 */
package com.lorvirel.pot.pot.piggy.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.entiry.Pot;
import com.lorvirel.pot.pot.piggy.op.PiggyFileOp;

/**
 * E族萌宠引导
 */
public class EZhuMengchengActivity extends BaseActivity implements View.OnClickListener, ActionEventListener {

    private LinearLayout llEZhuCloseBtn;
    private LinearLayout llEZhuSaveBtn;

    /**
     * Static, so the value lasts for the process lifetime and is shared by all instances and by
     * goToActivity.
     */
    private static boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_piggy_mengcheng_ezhu);
        ((MainApplication) getApplication()).addActivity(this);

        isShow = true;
        initViews();
        registerListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventsHandler eventshandler =  EventsHandler.getIntance();
        eventshandler.removeListener(this);

    }

    private void initViews() {
        llEZhuCloseBtn = (LinearLayout) findViewById(R.id.id_ll_ezhu_close);
        llEZhuSaveBtn = (LinearLayout) findViewById(R.id.id_ll_ezhu_save);
    }

    private void registerListener() {
        llEZhuCloseBtn.setOnClickListener(this);
        llEZhuSaveBtn.setOnClickListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_ll_ezhu_close:
                finish();
                break;
            case R.id.id_ll_ezhu_save:

                User user = new AccountFileOp().getUserInfo();
                AccountFileOp afop = new AccountFileOp();
                Pot pot = null;
                // With an empty stored id the first pot is used and its id is saved. A stored id
                // that no longer matches a pot falls back the same way.
                if(afop.getLocalViewId().equals("")){
                    // get(0) assumes the user has at least one pot; an empty list throws
                    // IndexOutOfBoundsException here and at the fallback below.
                    pot = user.getPotList().get(0);
                    afop.setLocalViewId(pot.getViewId());
                }else{
                    //本地记录的钱罐不存在时，取第一个
                    pot = user.getPot(afop.getLocalViewId());
                    if(pot ==null){
                        pot = user.getPotList().get(0);
                        afop.setLocalViewId(pot.getViewId());
                    }
                }
                SaveMoneyActivity.goToSaveMoneyActivity(this, pot.getViewId(), null);
                finish();
                break;
            default:
                break;
        }
    }

    public static void goToActivity(Context context) {
        if (!isShow){
            User user = new AccountFileOp().getUserInfo();
            user.getSimpleFlag();
            // Launches only when the simple flag is exactly "Y" and PiggyFileOp reports the second
            // guide part as already shown.
            if(!user.getSimpleFlag().isEmpty() && user.getSimpleFlag().equals("Y") && PiggyFileOp.getHavePiggyMengChengHaveShowTwo(context)){
                try {
                    // Blocks the calling thread for one second before the launch.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.setClass(context, EZhuMengchengActivity.class);
                context.startActivity(intent);
            }
        }
    }
}
