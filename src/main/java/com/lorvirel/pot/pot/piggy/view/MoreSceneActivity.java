/*
 * Lets the user pick one scene from a grid for a given view id and hands its id back to the caller
 * as the activity result. A caller starts it with goToMoreSceneActivity, which puts the view id in
 * the intent. onCreate reads that id, finds the views and attaches listeners, and each onResume
 * reloads the scene list from AccountFileOp and rebuilds the grid adapter. Tapping a scene puts
 * its id in the result intent under "sceneId" and closes the screen. Tapping the cell after the
 * last scene opens AddSceneActivity instead. The static fields activity and sceneId are shared by
 * every instance.
 */
package com.lorvirel.pot.pot.piggy.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.adapter.MoreSceneGridViewAdapter;
import com.lorvirel.pot.pot.piggy.entiry.SceneInfo;

import java.util.Vector;

public class MoreSceneActivity extends BaseActivity implements ActionEventListener,View.OnClickListener{
	public static final String TAG="MoreSceneActivity";
	/**
	 * Set in onCreate to the most recently created instance; the click handlers call setResult and
	 * finish through it.
	 */
	public static MoreSceneActivity activity;
	/**
	 * Static, so the last chosen id stays readable after the screen closes; goToMoreSceneActivity
	 * resets it to "" before each launch.
	 */
	public static String sceneId="";
	public String selectedSceneId;
	private LinearLayout llBack;
	private GridView gridViewScene;
	private LinearLayout llMoreSceneOk;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_scene);
		((MainApplication)getApplication()).addActivity(this);
		
		activity=this;
		// Order matters: initDatas sets viewId, initViews finds the grid and buttons, and
		// registerListener dereferences those views, so it must come last.
		initDatas();
		initViews();
		registerListener();
	}

	private Vector<SceneInfo> vectorMoreScene = new Vector<SceneInfo>();
	private String viewId;

	@Override
	public void onResume() {
		super.onResume();
		
		AccountFileOp accountFileOp=new AccountFileOp();
		// The list is swapped only when the stored result is non-empty; on null or empty the
		// previous vector stays, which is empty on the first resume.
		if(accountFileOp.getAllShowSceneInfo(viewId)!=null&&accountFileOp.getAllShowSceneInfo(viewId).size()>0){
			vectorMoreScene = accountFileOp.getAllShowSceneInfo(viewId);
		}
		
		// A new adapter is built on every resume so the grid shows the list that was just read.
		moreSceneGVAdapter=new MoreSceneGridViewAdapter(this, vectorMoreScene, mapImg);
		
		gridViewScene.setAdapter(moreSceneGVAdapter);
		
	}

	private MoreSceneGridViewAdapter moreSceneGVAdapter;
	
	private void initDatas() {
		// The intent must carry extras with "viewId", as goToMoreSceneActivity provides; if the
		// activity is started without extras, getExtras returns null and the next line throws.
		Bundle bundle = getIntent().getExtras();
		viewId=bundle.getString("viewId");
	}

	/*
	 * find the view by id
	 */
	private void initViews() {
		llBack = (LinearLayout) findViewById(R.id.id_linearlayout_title_left);
		gridViewScene=(GridView)findViewById(R.id.id_gv_piggy_more_scene);
		
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		
		llMoreSceneOk=(LinearLayout)findViewById(R.id.id_ll_more_scene_ok);
	}

	/*
	 * register the listeners
	 */
	private void registerListener() {
		EventsHandler eventshandler=EventsHandler.getIntance();
		eventshandler.registerListener(this);
		llBack.setOnClickListener(this);
		gridViewScene.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// the item after the last scene is the "add scene" entry
				if(position == vectorMoreScene.size()){					
					AddSceneActivity.goToAddSceneActivity(MoreSceneActivity.this, viewId);
				}else{					
					selectedSceneId = vectorMoreScene.get(position).getSceneId();
					Log.i("sino", "setOnItemClickListenerarg2="+position);
					// Both fields get the same id; the static copy outlives this instance.
					sceneId = vectorMoreScene.get(position).getSceneId();
					Intent intent = new Intent();
					intent.putExtra("sceneId", sceneId);
					// The caller receives RESULT_OK in onActivityResult with the id under
					// "sceneId", the same key the OK button uses.
					activity.setResult(RESULT_OK, intent);
					activity.finish();
				}
			}
		});
		
		llMoreSceneOk.setOnClickListener(this);
		
		gridViewScene.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				return false;
			}
		});
	}
	
	/*
	 * click to have operation
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left: // click to return
			finish();
			break;
		case R.id.id_ll_more_scene_ok:
			Intent intent = new Intent();
			// Sends whatever selectedSceneId holds at this point; it is assigned only in the
			// grid's item click handler.
			intent.putExtra("sceneId", selectedSceneId);
			activity.setResult(RESULT_OK, intent);
			activity.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
	
	public static void goToMoreSceneActivity(Activity context,String viewId,int requestCode) {
		Intent intent = new Intent();
		sceneId="";
		intent.setClass(context, MoreSceneActivity.class);
		intent.putExtra("viewId", viewId);
		
		// Started for a result so that the request code comes back together with the chosen scene
		// id.
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		EventsHandler eventshandler=EventsHandler.getIntance();
		// Pairs with the registration in registerListener, so the event handler no longer holds
		// this finished activity.
		eventshandler.removeListener(this);
	}

}
