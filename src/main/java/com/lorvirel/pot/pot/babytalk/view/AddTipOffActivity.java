/*
 * Screen for reporting an article: it shows pictures and the author's nickname, lets the user pick
 * one of six reasons (the last with free text) and sends the report through
 * BabytalkHttpOpInterface. It also controls the audio player shared through MediaOp, whose state
 * and progress messages arrive in AudioHandler to drive the voice animation and time label. The
 * request's outcome comes back as ActionEvent type 100009 through the EventsHandler registration
 * made in initData and removed in onDestroy.
 */
package com.lorvirel.pot.pot.babytalk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.media.MediaOp;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.TimeUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.common.view.HorizontialListView;
import com.lorvirel.pot.pot.babytalk.adapter.AddTipOffAdp;
import com.lorvirel.pot.pot.babytalk.entiry.ArticleLisety;
import com.lorvirel.pot.pot.babytalk.entiry.Pot;
import com.lorvirel.pot.pot.babytalk.event.AddTipoffFinishEvent;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOpInterface;

import java.util.ArrayList;
import java.util.Vector;

public class AddTipOffActivity extends BaseActivity implements View.OnClickListener, ActionEventListener {
    private TextView nickTv;
    private ArrayList<ArticleLisety> picList;
    private ImageView voice, item, item2, item3, item4, item5, item6,back2;
    private LinearLayout back;
    private HorizontialListView listView;
    private TextView commit;
    /**
     * tipoffReason is the text sent to the server, a two-digit code, a hyphen and a label, and
     * stays empty until a reason is chosen. type holds just the code, which commit checks to
     * detect the free-text option "06".
     */
    private String tipoffReason = "", type = "",articleId;
    private EditText edit;
    private TextView time;
    private BabytalkHttpOpInterface babytalkHttpOp;
    private MediaOp op;
    private AnimationDrawable voiceAni;
    private AddTipOffAdp adapter;
    private Pot pot;
    private RelativeLayout voiceRl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because the adapter and the nickname label read
        // picList and pot. initView must run before registerListener, which needs the views it
        // finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_babytalk_themeinfo_addtipoff);
        initData();
        initView();
        registerListener();
    }

    private void initData() {
        // The cast relies on gotoAddTipOffActivity storing an ArrayList rather than the caller's
        // Vector.
        picList = (ArrayList<ArticleLisety>) getIntent().getSerializableExtra("picList");
        babytalkHttpOp = (BabytalkHttpOpInterface) LocalProxy.newInstance(new BabytalkHttpOp(this, this));
        articleId=getIntent().getStringExtra("articleId");
        pot=(Pot)getIntent().getSerializableExtra("pot");
        EventsHandler eventshandler = EventsHandler.getIntance();
        eventshandler.registerListener(this);
        op = MediaOp.getIntance();
        // MediaOp is handed this screen's AudioHandler, which receives the state and time messages
        // handled there.
        op.setHandler(new AudioHandler());
    }

    private void initView() {
        nickTv=(TextView)findViewById(R.id.babytalk_addtipoff_nick);
        voice = (ImageView) findViewById(R.id.babytalk_addtipoff_voice);
        back = (LinearLayout) findViewById(R.id.babytalk_themeinfo_addtipoff_back);
        back2 = (ImageView) findViewById(R.id.babytalk_themeinfo_addtipoff_back_img);
        item = (ImageView) findViewById(R.id.babytalk_addtipoff_item);
        item2 = (ImageView) findViewById(R.id.babytalk_addtipoff_item2);
        item3 = (ImageView) findViewById(R.id.babytalk_addtipoff_item3);
        item4 = (ImageView) findViewById(R.id.babytalk_addtipoff_item4);
        item5 = (ImageView) findViewById(R.id.babytalk_addtipoff_item5);
        item6 = (ImageView) findViewById(R.id.babytalk_addtipoff_item6);
        commit = (TextView) findViewById(R.id.babytalk_addtipoff_commit);
        edit = (EditText) findViewById(R.id.babytalk_addtipoff_other);
        time = (TextView) findViewById(R.id.babytalk_addtipoff_time);
        voiceRl=(RelativeLayout)findViewById(R.id.babytalk_addtipoff_voice_rl);
        listView = (HorizontialListView) findViewById(R.id.addtipoff_listview);
        adapter = new AddTipOffAdp(this, picList, pot, mapImg);
        listView.setAdapter(adapter);
        // The voice view's background must be an AnimationDrawable; starting and stopping it
        // mirrors the playback state.
        voiceAni = (AnimationDrawable) voice.getBackground();
        // pot comes from the intent and must not be null here.
        nickTv.setText("@"+pot.nickName);
    }

    private void registerListener() {
        item.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);
        item5.setOnClickListener(this);
        item6.setOnClickListener(this);
        commit.setOnClickListener(this);
        voice.setOnClickListener(this);
        back.setOnClickListener(this);
        back2.setOnClickListener(this);
        voiceRl.setOnClickListener(this);
    }

    private void showView(View view) {
        // Resetting all six items first leaves exactly one shown as pressed, and hides the text
        // box unless "06" is chosen again.
        hide();
        switch (view.getId()) {
            case R.id.babytalk_addtipoff_item://广告营销
                item.setImageResource(R.drawable.addtipoff_press);
                tipoffReason = "01-广告营销";
                type="01";
                break;
            case R.id.babytalk_addtipoff_item2://违法犯罪
                item2.setImageResource(R.drawable.addtipoff_press);
                tipoffReason = "04-违法犯罪信息";
                type="04";
                break;
            case R.id.babytalk_addtipoff_item3://淫秽色情
                item3.setImageResource(R.drawable.addtipoff_press);
                tipoffReason = "02-淫秽色情信息";
                type="02";
                break;
            case R.id.babytalk_addtipoff_item4://与主题不符
                item4.setImageResource(R.drawable.addtipoff_press);
                tipoffReason = "05-录音与主题不符";
                type="05";
                break;
            case R.id.babytalk_addtipoff_item5://非原创
                item5.setImageResource(R.drawable.addtipoff_press);
                tipoffReason = "03-录音非原创";
                type="03";
                break;
            // The free-text option sets only type; its reason string is built from the text box at
            // commit time, so a reason picked earlier stays in tipoffReason until then.
            case R.id.babytalk_addtipoff_item6:
                item6.setImageResource(R.drawable.addtipoff_press);
                edit.setVisibility(View.VISIBLE);
                type="06";
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.babytalk_themeinfo_addtipoff_back:
            case R.id.babytalk_themeinfo_addtipoff_back_img:
                finish();
                break;
            case R.id.babytalk_addtipoff_voice:
            case R.id.babytalk_addtipoff_voice_rl:
                // State 0 is playing, so a tap pauses; states 1 and 2 resume. Any other state, or
                // no player yet, makes the tap do nothing.
                if (op.getMediaPlay() != null&&op.getState()==0) {//正在播放则暂停
                    op.pause();
                    voiceAni.stop();
                }else{
                    if (op.getMediaPlay() != null&&(op.getState()==1|op.getState()==2)) {//已暂停或已停止则继续播放
                        op.start();
                        voiceAni.start();
                    }
                }
                break;
            case R.id.babytalk_addtipoff_item:
                showView(v);
                break;
            case R.id.babytalk_addtipoff_item2:
                showView(v);
                break;
            case R.id.babytalk_addtipoff_item3:
                showView(v);
                break;
            case R.id.babytalk_addtipoff_item4:
                showView(v);
                break;
            case R.id.babytalk_addtipoff_item5:
                showView(v);
                break;
            case R.id.babytalk_addtipoff_item6:
                showView(v);
                break;
            case R.id.babytalk_addtipoff_commit:
                // For "06" the typed text replaces any earlier reason: typing " spam " gives
                // "06-spam", while an empty box gives "06-", which is not empty and so passes the
                // next check.
                if(type.equals("06")){
                    tipoffReason="06-"+edit.getText().toString().trim();
                }
                if(tipoffReason.equals("")){
                    ToastUtil.toast("请选择举报原因");
                }else{
                    // Playback stops before the request goes out, and the waitClose call on event
                    // 100009 closes the wait shown by showWait.
                    op.stoped();
                    showWait();
                    babytalkHttpOp.addTipoffReq(articleId,"01",tipoffReason);
                }
                break;
        }
    }

    private void hide() {
        item.setImageResource(R.drawable.addtipoff_normal);
        item2.setImageResource(R.drawable.addtipoff_normal);
        item3.setImageResource(R.drawable.addtipoff_normal);
        item4.setImageResource(R.drawable.addtipoff_normal);
        item5.setImageResource(R.drawable.addtipoff_normal);
        item6.setImageResource(R.drawable.addtipoff_normal);
        edit.setVisibility(View.GONE);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only event type 100009 is handled; every other event from the shared EventsHandler is
        // ignored.
        switch (e.type) {
            case 100009:// 举报完成
                AddTipoffFinishEvent addTipOffFinishEvent = (AddTipoffFinishEvent) e;
                int errorCode = addTipOffFinishEvent.errorCode;
                String message = addTipOffFinishEvent.message;
                waitClose();
                // errorCode 0 means success and closes the screen; any other code keeps it open
                // and shows the server's message so the user can try again.
                if (errorCode == 0) {
                    ToastUtil.toast("举报成功");
                    finish();
                } else {
                    ToastUtil.toast(message);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventsHandler from holding and calling this finished activity.
        EventsHandler.getIntance().removeListener(this);
        // Only a player that is playing right now is stopped; a paused one is left as it is.
        if (op.getMediaPlay() != null && op.getMediaPlay().isPlaying()) {
            op.stoped();
        }
    }

    /**
     * Extras are serialized, so the Vector is copied into an ArrayList to match the cast in
     * initData. picList and pot must be non-null, and pot is read back with getSerializableExtra.
     */
    public static void gotoAddTipOffActivity(Context context, String articleId,Vector<ArticleLisety> picList,Pot pot) {
        Intent intent = new Intent(context, AddTipOffActivity.class);
        intent.putExtra("picList",  new ArrayList<ArticleLisety>(picList));
        intent.putExtra("pot", pot);
        intent.putExtra("articleId", articleId);
        context.startActivity(intent);
    }

    /**
     * 根据播放状态控制声音动画和时间显示
     */
    @SuppressLint("HandlerLeak")
    class AudioHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 播放状态变化
                case 0:
                    int state = msg.arg1;
                    switch (state) {
                        case 0:// 播放
                            Log.e("STATE", "开始");
                            voiceAni.start();
                            break;
                        case 1:// 暂停
                            Log.e("STATE", "暂停");
                            voiceAni.stop();
                            break;
                        case 2:
                            voiceAni.stop();
                            break;
                        case 3:// 释放
                            Log.e("STATE", "释放");
                            break;
                        case 4:
                            Log.e("STATE", "STATE_INITING");
                            break;
                    }
                    break;
                // what 3 carries the playback position in arg1, which TimeUtil.secToTime formats
                // and which is prefixed with "00:".
                case 3:// 返回当前播放的时间
                    int current = msg.arg1;
                    time.setText("00:" + TimeUtil.secToTime(current));
                    break;
            }
        }
    }
}
