/*
 * Lets the user name a new custom scene for a piggy bank. The caller starts it through
 * goToAddSceneActivity with a "viewId" extra. onCreate loads the hidden custom scenes of the
 * locally selected pot from the account file. On confirm, an update request gives the typed name
 * to the first of those scenes, under the current pot or else the user's first pot. Results come
 * back through EventsHandler: a successful update triggers a scene-list request, and the list
 * result closes the wait dialog, shows a toast and finishes. The listener is registered in
 * onCreate and removed in onDestroy.
 */
package com.lorvirel.pot.pot.piggy.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.entiry.Pot;
import com.lorvirel.pot.pot.piggy.entiry.SceneInfo;
import com.lorvirel.pot.pot.piggy.event.GetMySceneListFinishEvent;
import com.lorvirel.pot.pot.piggy.event.UpdateSceneFinishEvent;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOp;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOpInterface;

import java.util.Vector;

/**
 * 添加新场景
 */
public class AddSceneActivity extends BaseActivity implements ActionEventListener, View.OnClickListener {

    // 返回
    private LinearLayout llAddSceneClose;

    // 场景名称
    private EditText etAddSceneName;


    // 取消
    private TextView tvAddSceneCancel;

    // 确定
    private TextView tvAddSceneConfirm;

    // 存钱罐ID
    private String viewId;

    private PiggyHttpOpInterface piggyHttpOpInterface;

    private User user;
    private Pot pot;
    private Vector<SceneInfo> vector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.activity_piggy_addscene);
        // 添加到Application
        ((MainApplication) getApplication()).addActivity(this);
        // 初始化布局控件
        initViews();
        // 初始化数据
        initData();
        // 注册监听
        registerListener();
        // 注册事件监听
        EventsHandler eventshandler = EventsHandler.getIntance();
        eventshandler.registerListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // PiggyHttpOp gets this activity for both constructor arguments, and its requests are made
        // through the object returned by LocalProxy.newInstance.
        piggyHttpOpInterface = (PiggyHttpOpInterface) LocalProxy.newInstance(new PiggyHttpOp(this, this));
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with the "viewId" extra, as goToAddSceneActivity does.
        this.viewId =  getIntent().getExtras().getString("viewId");

        AccountFileOp  accountFileOp = new AccountFileOp();

        String   localViewId =   accountFileOp.getLocalViewId();
        // vector is filled only when the locally selected pot has at least one shown scene;
        // otherwise it stays null and confirm later stops with the "场景为空" toast.
        if ( accountFileOp.getAllShowSceneInfo(localViewId) !=null  &&  accountFileOp.getAllShowSceneInfo(localViewId).size() >0 ) {
            vector =  accountFileOp.getAllNoShowZDYSceneInfo(localViewId);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventsHandler eventshandler = EventsHandler.getIntance();
        eventshandler.removeListener(this);
    }

    /**
     * 初始化布局控件
     */
    private void initViews() {
        // 关闭
        llAddSceneClose = (LinearLayout) findViewById(R.id.id_ll_piggy_addscene_close);
        // 编辑场景名称
        etAddSceneName = (EditText) findViewById(R.id.id_et_piggy_addscene_scenename);
        // 取消
        tvAddSceneCancel = (TextView) findViewById(R.id.id_tv_piggy_addscene_cancel);
        // 确定
        tvAddSceneConfirm = (TextView) findViewById(R.id.id_tv_piggy_addscene_confirm);
    }

    /**
     * 注册监听
     */
    private void registerListener() {
        // 关闭
        llAddSceneClose.setOnClickListener(this);
        // 取消
        tvAddSceneCancel.setOnClickListener(this);
        // 确定
        tvAddSceneConfirm.setOnClickListener(this);
    }

    /**
     * 点击监听
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // 关闭
            case R.id.id_ll_piggy_addscene_close:
                finish();
                break;
            // 取消
            case R.id.id_tv_piggy_addscene_cancel:
                finish();
                break;
            // 确定
            case R.id.id_tv_piggy_addscene_confirm:
                String sceneName = etAddSceneName.getText().toString();
                // Only a zero-length name is rejected; a name of spaces passes through to the
                // request.
                if(sceneName.isEmpty()){
                    ToastUtil.toast(this,"场景名称不能为空");
                }else {
                    // 更新场景请求
                    updateNewScene(sceneName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新场景请求
     * @param sceneName
     */
    private void updateNewScene(String sceneName) {


        // User and pot are read again from the account file on each confirm, so a pot switch made
        // elsewhere after onCreate is seen here.
        User   user  =  new AccountFileOp().getUserInfo();

        Pot  pot  =   user.getPot(new AccountFileOp().getLocalViewId());

        // The scene check comes before the pot check, so with no hidden custom scene no request is
        // sent even when pots exist.
        if ( vector ==null ||  vector.size() ==0 ) {
            ToastUtil.toast("场景为空");
            return;
        }

        // 如果当前有存钱罐
        if ( pot != null ) {
            // The wait dialog opened here is closed in actionPerformed: on a failed update, or
            // after the scene-list result, whether it succeeds or fails.
            showWait();
            // The name always goes to vector.get(0); if vector holds scenes A and B, A is renamed
            // and B is untouched.
            piggyHttpOpInterface.updateSceneReq(
                    pot.getViewId(),
                    vector.get(0).getSceneId(),
                    sceneName
            );
            // 当前页面没有选中存钱罐
        } else {
            // 用户名下有存钱罐
            if ( user.getPotSum() > 0  &&   user.getPotList().get(0) != null ) {
                showWait();
                piggyHttpOpInterface.updateSceneReq(
                        // 第一个存钱罐ID
                        user.getPotList().get(0).getViewId(),
                        // 第一个未显示的自定义场景ID
                        vector.get(0).getSceneId(),
                        // 场景名称
                        sceneName);
                // 用户名下没有存钱罐
            } else {
                // 吐司
                ToastUtil.toast("没有罐子");
            }
        }
    }

    /**
     * 事件监听
     * @param e
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        switch (e.getEventType()) {

            // 添加新场景之后请求场景列表
            case 4006:
                UpdateSceneFinishEvent updateSceneEvent = (UpdateSceneFinishEvent) e;
                int errorCode = updateSceneEvent.errorCode;
                String msg = updateSceneEvent.message;
                // 如果errorCode为0 正常情况
                if (errorCode == 0) {
                    // 获取我的场景列表
                    piggyHttpOpInterface.getMySceneListReq(viewId);
                    // 请求异常
                } else {
                    waitClose();
                    ToastUtil.toast(msg);
                }
                break;

            // 场景列表请求完成
            case 4007:
                GetMySceneListFinishEvent getMySceneListFinishEvent = (GetMySceneListFinishEvent) e;
                int getMySceneErrorCode = getMySceneListFinishEvent.errorCode;
                String getMySceneErrorMsg = getMySceneListFinishEvent.message;
                // errorCode为0  提示添加成功
                if (getMySceneErrorCode == 0) {
                    waitClose();
                    ToastUtil.toast("添加新场景成功");

                } else {
                    // 获取我的场景列表请求异常
                    waitClose();
                    ToastUtil.toast(getMySceneErrorMsg);
                }
                // The screen closes after the list result in both branches, so a failed refresh
                // still ends the flow after its message.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到添加场景页面
     * @param context
     * @param viewId 存钱罐ID
     */
    public  static void goToAddSceneActivity(Context context,String   viewId) {
        // No null check here; a null viewId is stored as the extra and read back as null in
        // initData.
        Intent intent = new Intent();
        intent.setClass(context,AddSceneActivity.class);
        intent.putExtra("viewId",viewId);
        context.startActivity(intent);
    }
}
