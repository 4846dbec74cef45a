/*
 * Red-envelope screen that shows an amount passed in by the launcher. On submit it opens a web
 * page carrying that amount and the account detail id as query parameters, then finishes.
 * goToKaiGuanActivity launches only when both values are non-empty, and initData must run before
 * initViews because initViews displays luckAmount.
 */
package com.lorvirel.pot.pot.piggy.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.http.HttpPostOp;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.webview.WebViewActivity;

/**
 * 开罐红包页面
 */
public class KaiGuanActivity extends BaseActivity implements ActionEventListener, View.OnClickListener {

    // 返回
    private LinearLayout llClose;

    // 金额
    private TextView tvLuckAmount;
    /**
     * Amount string from the intent; shown as is and sent unchanged in the submit URL.
     */
    private String luckAmount;
    // 提交按钮
    private LinearLayout llSubmitBtn;

    /**
     * Detail id from the intent, passed on as the luckMoney_detId query parameter.
     */
    private String accountDetailId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.activity_piggy_kaiguanhongbao);
        // 添加到Application
        ((MainApplication) getApplication()).addActivity(this);
        // Must precede initViews, which puts luckAmount into the text view; swapping the two would
        // show an empty amount.
        initData();
        // 初始化控件
        initViews();
        // 注册监听
        registerListener();
    }

    private void initData() {
        // Both extras are required; getExtras() returns null for an intent with no extras.
        accountDetailId = getIntent().getExtras().getString("accountDetailId");
        luckAmount = getIntent().getExtras().getString("luckAmount");
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // 关闭按钮
        llClose = (LinearLayout) findViewById(R.id.id_ll_kaiguang_hongbao_close);
        // 金额
        tvLuckAmount = (TextView) findViewById(R.id.id_tv_hongbao_jinge);
        tvLuckAmount.setText(luckAmount);

        // 红包提交按钮
        llSubmitBtn = (LinearLayout) findViewById(R.id.id_ll_kaiguan_submit);
        llSubmitBtn.setOnClickListener(this);

        llClose.setOnClickListener(this);

        RelativeLayout relativeLayoutbg = (RelativeLayout) this.findViewById(R.id.id_rl_bg);
        relativeLayoutbg.setBackground(BitmapUtil.resId2BitmapDrawable(R.drawable.red_bag_background));
    }

    /**
     * 注册监听
     */
    private void registerListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ll_kaiguang_hongbao_close:
                finish();
                break;
            case R.id.id_ll_kaiguan_submit:
                // Values are appended as given: luckAmount "8.88" and accountDetailId "123" give
                // ".../apply_validate.html?bonus_prem=8.88&&appSourceType=2&luckMoney_detId=123"
                // after the server prefix.
                String requestUrl = HttpPostOp.POT_SERVER_IP_HEAD + "/SL_LEM/grown/grown_app/openPiggy/apply_validate.html?bonus_prem=" + luckAmount + "&&appSourceType=2" + "&luckMoney_detId=" + accountDetailId;
                WebViewActivity.gotoActivity(this, requestUrl, 0);

                // This screen closes once the web page is launched, so going back from the page
                // does not return here.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 事件监听
     *
     * @param e
     */
    @Override
    public void actionPerformed(ActionEvent e) {

    }

    /**
     * 跳转到开罐页面
     *
     * @param context
     * @param accountDetailId
     * @param luckAmount
     */
    public static void goToKaiGuanActivity(Context context, String accountDetailId, String luckAmount) {
        // Null or empty values stop the launch silently, with no message, so the screen never
        // opens without an amount and id.
        if (accountDetailId == null || accountDetailId.length() <= 0 || luckAmount == null || luckAmount.length() <= 0) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, KaiGuanActivity.class);
        intent.putExtra("accountDetailId", accountDetailId);
        intent.putExtra("luckAmount", luckAmount);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventsHandler eventshandler =  EventsHandler.getIntance();
        eventshandler.removeListener(this);
    }
}
