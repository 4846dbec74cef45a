/*
 * Lists the videos passed in by gotoMoreVideoActivity; picking one hands its URL to the
 * VideoFinishResult registered in NotifyMessageOp and closes the list. The activity adds itself to
 * MainApplication's activity registry in onCreate and removes itself in onDestroy. Its
 * ActionEventListener handler is empty.
 */
package com.lorvirel.pot.pot.babytalk.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.babytalk.adapter.MoreVideoAdp;
import com.lorvirel.pot.pot.babytalk.entiry.VedioInfo;
import com.lorvirel.pot.pot.babytalk.op.NotifyMessageOp;
import com.lorvirel.pot.pot.babytalk.view.fragment.BabyTalkMainFragment;
import com.lorvirel.pot.pot.main.MainApplication;

import java.util.ArrayList;
import java.util.Vector;

public class MoreVideoActivity extends BaseActivity implements View.OnClickListener,ActionEventListener{

    private ImageView backBtn;
    private LinearLayout backBtn2;
    private MoreVideoAdp adapter;
    private ArrayList<VedioInfo> vedioList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_babytalk_morevideo);
        ((MainApplication)getApplication()).addActivity(this);
        // initData runs before initView because the adapter is built over vedioList.
        initData();
        initView();
        registerListener();
    }

    private void registerListener() {
        backBtn.setOnClickListener(this);
        backBtn2.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((MainApplication)getApplication()).removeActivity(this);
    }

    private void initView() {
        backBtn=(ImageView)findViewById(R.id.babytalk_morevedio_back_img);
        backBtn2=(LinearLayout) findViewById(R.id.babytalk_morevedio_back);
        ListView listView=(ListView)findViewById(R.id.more_video_listview);
        adapter=new MoreVideoAdp(this,vedioList);
        listView.setDivider(new ColorDrawable(Color.parseColor("#e5e5e5")));
        listView.setDividerHeight(3);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header views, so position indexes vedioList directly.
                VedioInfo info=vedioList.get(position);
                // The callback is read when the item is tapped, so it reaches whichever listener
                // is registered at that moment. If none is registered, the screen still closes and
                // no one receives the URL.
                NotifyMessageOp.VideoFinishResult vf=NotifyMessageOp.getInstance().getVideoFinishResult();
                if(vf!=null){
                    // Result 1 and flag 0 are fixed for every selection made from this list.
                    vf.finishResult(1,info.vedioUrl,0);
                }
                finish();
            }
        });

    }


    private void initData() {
        // The cast matches the ArrayList stored by gotoMoreVideoActivity.
        vedioList=(ArrayList<VedioInfo>)getIntent().getSerializableExtra("vedioList");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.babytalk_morevedio_back:
            case R.id.babytalk_morevedio_back_img:
                finish();
                break;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {

    }

    /**
     * The Vector is copied into an ArrayList because extras are serialized and initData casts to
     * ArrayList. The fragment must be attached, since getActivity supplies both the intent's
     * context and the slide-in transition applied right after startActivity.
     */
    public static void gotoMoreVideoActivity(BabyTalkMainFragment babyFrg, Vector<VedioInfo> vedioList) {
        Intent intent = new Intent(babyFrg.getActivity(), MoreVideoActivity.class);
        intent.putExtra("vedioList", new ArrayList<VedioInfo>(vedioList));
        babyFrg.startActivity(intent);
        babyFrg.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

}
