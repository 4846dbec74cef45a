/*
 * Multi-step guide overlay built from six MengChengView panels, with a click on one panel hiding
 * it and showing the next. Two flags kept by PiggyFileOp choose the starting part: view0 to view2
 * if the first flag is unset, view3 to view5 if only the first is set, otherwise MainActivity is
 * opened. initData fills the panels from the stored user, pig and current pot. view2's and view5's
 * own callbacks record progress and close the screen. The back key is swallowed, and onDestroy
 * always marks the first part done.
 */
package com.lorvirel.pot.pot.piggy.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.main.MainActivity;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.entiry.Pig;
import com.lorvirel.pot.pot.piggy.entiry.Pot;
import com.lorvirel.pot.pot.piggy.op.PiggyFileOp;

import java.text.DecimalFormat;

public class HavePigMengchengActivity1 extends BaseActivity implements View.OnClickListener, ActionEventListener {



    private MengChengView0 view0;
    private MengChengView1 view1;
    private MengChengView2 view2;
    private MengChengView3 view3;
    private MengChengView4 view4;
    private MengChengView5 view5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pig_mengceng);
        ((MainApplication) getApplication()).addActivity(this);
        initViews();
        initData();
        registerListener();
    }

    private void initData() {
        AccountFileOp accountFileOp = new AccountFileOp();
        User user = accountFileOp.getUserInfo();
        Pot currentpot = getCurrentPot();
        showPigInfo(user.getPigInfo());
        showPotInfo(currentpot);
        if (user != null) {
            // Panels are filled only when the user has at least one pot; view1 gets the pig's
            // props name, level and picture.
            if (user.getPotList().size() > 0) {
                view2.setSceneInfo(currentpot, mapImg);
                view3.setNickName(currentpot.getInsNickName());
                view4.setNickName(currentpot.getInvestAmount());
                view5.setCalSum(currentpot.getCalSum());

                view1.setData(user.getPigInfo().getPropsName(),  user.getPigInfo().getUserLevel(),user.getPigInfo().getPropsPic(), this);

            }
        }
    }

    /**
     * Picks the stored local pot, or the first pot when none is stored or the stored one is
     * missing. It writes that choice back to local storage as a side effect.
     */
    private Pot getCurrentPot() {
        // 获取当前正在使用的钱罐信息
        Pot pot = null;
        AccountFileOp afop = new AccountFileOp();
        User user = afop.getUserInfo();

        if(afop.getLocalViewId().equals("")){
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
        return pot;
    }

    private void initViews() {

        view0 = (MengChengView0) findViewById(R.id.mengcheng_view0);
        view1 = (MengChengView1) findViewById(R.id.mengcheng_view1);
        view2 = (MengChengView2) findViewById(R.id.mengcheng_view2);
        view3 = (MengChengView3) findViewById(R.id.mengcheng_view3);
        view4 = (MengChengView4) findViewById(R.id.mengcheng_view4);
        view5 = (MengChengView5) findViewById(R.id.mengcheng_view5);

        // Flag check order decides the start: neither flag set shows view0; first set and second
        // unset shows view3; both set goes to MainActivity.
        if (!PiggyFileOp.getHavePiggyMengChengHaveShowOne(this)) {
            view0.setVisibility(View.VISIBLE);
        } else if (PiggyFileOp.getHavePiggyMengChengHaveShowOne(this) && !PiggyFileOp.getHavePiggyMengChengHaveShowTwo(this)) {
            view0.setVisibility(View.GONE);
            view3.setVisibility(View.VISIBLE);
        }else{

            // This activity is not finished on this path; its panels and listeners are still set
            // up below.
            MainActivity.gotoActivity(this);
        }


        // 第二屏页面点击事件
        view2.setOnclickLinstener(new MengChengView2.MengChengOnclick() {
            @Override
            public void onClick() {
                view2.setHavePiggyMengChengHaveShowOne();
                finish();
            }
        });

        // 第五屏页面点击事件
        view5.setOnclickLinstener(new MengChengView5.MengChengOnclick5() {
            @Override
            public void onClick() {
                view5.setHavePiggyMengChengHaveShowTwo();
                finish();
            }
        });
    }

    private void registerListener() {
        // onClick has no case for view2 or view5, so clicks on those panels are handled only
        // through the callbacks set above.
        view0.setOnClickListener(this);
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
        view4.setOnClickListener(this);
        view5.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mengcheng_view0:
                view0.setVisibility(View.GONE);
                view1.setVisibility(View.VISIBLE);
                break;
            case R.id.mengcheng_view1:
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                break;
            case R.id.mengcheng_view3:
                view3.setVisibility(View.GONE);
                view4.setVisibility(View.VISIBLE);
                // The second flag is already recorded when view3 is tapped, so leaving mid-way
                // still counts the second part as shown.
                view3.setHavePiggyMengChengHaveShowTwo();
                break;
            case R.id.mengcheng_view4:
                view4.setVisibility(View.GONE);
                view5.setVisibility(View.VISIBLE);
                view4.setHavePiggyMengChengHaveShowTwo();
                break;

            default:
                break;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    private void showPigInfo(Pig pig) {
        CommonLog.logInfo("pig:" + pig.toString());
        RelativeLayout pigImgBtn = (RelativeLayout) findViewById(R.id.id_ll_pig_img);
        pigImgBtn.setBackground(BitmapUtil.resId2BitmapDrawable(R.drawable.pig_level_bg));

        // Parsed only when the text contains a dot: "45.6" is rounded by pattern "0" to "46",
        // giving 46. "45" without a dot stays 0, and "-3.2" becomes -3, which is clamped to 0
        // below.
        int  propsPercent =0;
        if ( pig.getPropsPercent() !=null  &&  pig.getPropsPercent().contains(".") ) {
            double value  =  Double.parseDouble((pig.getPropsPercent()));
            DecimalFormat decimalFormat = new DecimalFormat("0");
            String s = decimalFormat.format(value);
            propsPercent = Integer.parseInt(s);
        }
        if ( propsPercent <0 ) {
            propsPercent =0 ;
        }
        view0.setProgress(propsPercent);
    }

    private void showPotInfo(Pot cp) {
        view0.setRoundImageView(cp.getCustomAvatar(), mapImg);
    }

    @Override
    protected void onDestroy() {

        //设置完成缓存
        PiggyFileOp.setHavePiggyMengChengHaveShowOne(this,true);
        super.onDestroy();
        EventsHandler eventshandler = EventsHandler.getIntance();
        eventshandler.removeListener(this);
    }

    public static boolean goToActivity(Context context) {
        CommonLog.logErrorByClass("mengceng","goto");
        Intent intent = new Intent();
        intent.setClass(context, HavePigMengchengActivity1.class);
        context.startActivity(intent);
        // startActivity only queues the launch, so the returned value is the first flag as stored
        // before this new screen runs.
        return PiggyFileOp.getHavePiggyMengChengHaveShowOne(context);
    }


    //屏蔽页面返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down action is consumed; all other keys keep default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
