/*
 * Hosts the app's four bottom tabs, keeping one fragment per tab in fields and drawing each tab's
 * icon and label as selected or normal. A tab click goes through setTabSelect, which resets all
 * tabs, highlights one, creates its fragment on first use and passes the tag to
 * setCurrentFragment. setCurrentFragment detaches the fragment under the old tag and attaches or
 * adds the new one in the shared fragmentTransaction field, which commitTransaction commits and
 * clears. The piggy tab shows one of two fragments depending on whether the stored user has any
 * pots, and a user-info event that flips this rebuilds that tab. The activity also handles events
 * to request missing scene lists, prompt for app updates and show a level-up dialog, and it
 * forwards activity results to its fragments.
 */
package com.lorvirel.pot.pot.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.CustomBottomDialog;
import com.lorvirel.pot.common.view.BaseFragment;
import com.lorvirel.pot.common.view.BaseFragmentActivity;
import com.lorvirel.pot.common.view.CustomDialog;
import com.lorvirel.pot.mas.ApkDownloadServer;
import com.lorvirel.pot.mas.AppUpdateCheckAutoFinishEvent;
import com.lorvirel.pot.mas.AppUpdateCheckHandler;
import com.lorvirel.pot.mas.MasHttpPostOp;
import com.lorvirel.pot.mas.MasOpInterface;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.event.GetUserInfoFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.account.view.MyMainFragment;
import com.lorvirel.pot.pot.babytalk.view.fragment.BabyTalkMainFragment;
import com.lorvirel.pot.pot.find.view.FindMainFragment;
import com.lorvirel.pot.pot.piggy.entiry.SceneInfo;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOp;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOpInterface;
import com.lorvirel.pot.pot.piggy.view.NoPiggyMainFragment;
import com.lorvirel.pot.pot.piggy.view.PiggyMainFragment;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

@SuppressLint({ "CommitTransaction", "NewApi" })
public class MainActivity extends BaseFragmentActivity implements ActionEventListener,View.OnClickListener {

	// Bottom bar widgets, with one button, icon and label per tab. All are looked up in initViews
	// and must be set before clearSelection, setDefaultFragment or any click handling runs.
	private LinearLayout btnPiggy;
	private LinearLayout btnTalk;
	private LinearLayout btnFind;
	private LinearLayout btnMy;
	private ImageView imgViewPiggy;
	private ImageView imgViewTalk;
	private ImageView imgViewFind;
	private ImageView imgViewMy;
	private TextView txtViewPiggy;
	private TextView txtViewTalk;
	private TextView txtViewFind;
	private TextView txtViewMy;
	// Tab fragments are created lazily and kept for the life of the activity, so switching back to
	// a tab reattaches the same instance. The piggy tab has two candidates, and currentPigFragment
	// points at whichever one getPiggyMainFragment last chose.
	private PiggyMainFragment piggyMainFragment;
	private NoPiggyMainFragment noPiggyMianFragment;
	private BaseFragment currentPigFragment;
	private BabyTalkMainFragment babyTalkMainFragment;
	private FindMainFragment findMainFragment;
	private MyMainFragment myMainFragment;

	// Tag of the tab now shown, which setCurrentFragment compares against incoming tags. It is
	// static, so every instance in the process shares it, and setDefaultFragment resets it to the
	// piggy tag on each create.
	public static String currFragmentTag;
	public FragmentManager fragmentManager;
	// Transaction shared by the helper methods. Steps add operations to it, commitTransaction
	// commits it and sets it back to null, and checkTransaction then opens a new one on demand.
	public FragmentTransaction fragmentTransaction;
	public Map<String, SoftReference<Bitmap>> mapImg = null;
	
	// Proxied HTTP operations built in initData; piggyHttpOpInterface is used for scene list
	// requests in actionPerformed.
	PiggyHttpOpInterface piggyHttpOpInterface;
	AccountHttpOpInterface accountHttpOp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		((MainApplication)getApplication()).addActivity(this);
		
		mapImg = new HashMap<String,SoftReference<Bitmap>>();
		fragmentManager = getSupportFragmentManager();
		// initData runs first so the HTTP ops exist. initViews must come before
		// setViewClickListener and setDefaultFragment, which use the view fields.
		initData();
		initViews();
		setViewClickListener();
		setDefaultFragment();

		// Registers this activity for events handled in actionPerformed; onDestroy removes it
		// again.
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);
		
		// Issues the update check and exception report requests through a proxied op on every
		// create.
		MasOpInterface op = (MasOpInterface) LocalProxy.newInstance(new MasHttpPostOp(this,this));
		op.appUpdateCheckReq(true);
		op.exceptionReportReq();
		
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		String device_token = UmengRegistrar.getRegistrationId(this);
           
		// Concatenating with an empty string makes a null token log as the text null instead of
		// failing.
		CommonLog.e("device_token", device_token+"");
		CommonLog.logErrorByClass("MianApp", "getDeviceInfo"+getLocaldeviceId(this)+"getLocalMacAddress"+getLocalMacAddress(this));
	}
	
	// Returns the telephony device id. When that id is null or blank, it returns the current time
	// in milliseconds as text instead, so the result is never null but differs between calls in
	// that case.
	public String getLocaldeviceId(Context _context) {
		 TelephonyManager tm = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
		 String deviceId = tm.getDeviceId();
		 if (deviceId == null || deviceId.trim().length() == 0) {
		 	deviceId = String.valueOf(System.currentTimeMillis());
		 }
		 return deviceId;
	 }
	
	// Returns the MAC address reported by the Wi-Fi service's connection info, with no fallback.
	public String getLocalMacAddress(Context context) { 
	    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); 
	    WifiInfo info = wifi.getConnectionInfo(); 
	    return info.getMacAddress(); 
	} 

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("sino","main onResume");
	}


	@Override
	protected void onDestroy() {
		// Removing the listener stops the shared handler from calling actionPerformed on a
		// destroyed activity.
		super.onDestroy();
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
	}
	
	private void initData() {
		// Each op receives this activity twice in its constructor and is wrapped by LocalProxy
		// before being cast to its interface.
		piggyHttpOpInterface = (PiggyHttpOpInterface) LocalProxy.newInstance(new PiggyHttpOp(this,this));
		accountHttpOp = (AccountHttpOpInterface) LocalProxy.newInstance(new AccountHttpOp(this, this));
	}
	private void initViews() {
		btnPiggy = (LinearLayout) findViewById(R.id.id_linearlayout_button_piggy);
		btnTalk = (LinearLayout) findViewById(R.id.id_linearlayout_button_talk);
		btnFind = (LinearLayout) findViewById(R.id.id_linearlayout_button_find);
		btnMy = (LinearLayout) findViewById(R.id.id_linearlayout_button_my);
		imgViewPiggy = (ImageView) findViewById(R.id.id_imageview_main_piggy);
		imgViewTalk = (ImageView) findViewById(R.id.id_imageview_main_talk);
		imgViewFind = (ImageView) findViewById(R.id.id_imageview_main_find);
		imgViewMy = (ImageView) findViewById(R.id.id_imageview_main_my);
		txtViewPiggy = (TextView) findViewById(R.id.id_textview_main_piggy);
		txtViewTalk = (TextView) findViewById(R.id.id_textview_main_talk);
		txtViewFind = (TextView) findViewById(R.id.id_textview_main_find);
		txtViewMy = (TextView) findViewById(R.id.id_textview_main_my);
	}

	private void setViewClickListener() {
		btnPiggy.setOnClickListener(this);
		btnTalk.setOnClickListener(this);
		btnFind.setOnClickListener(this);
		btnMy.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Each bottom button maps to the tab tag string resource it selects; any other view is
		// ignored.
		switch (view.getId()) {
		case R.id.id_linearlayout_button_piggy:
			Log.i("sino","main onClick 1");
			setTabSelect(getString(R.string.STR_MAIN_BOTTOM_PIGGY));
			break;
		case R.id.id_linearlayout_button_talk:
			Log.i("sino","main onClick 2");
			setTabSelect(getString(R.string.STR_MAIN_BOTTOM_BABYTALK));
			break;
		case R.id.id_linearlayout_button_find:
			Log.i("sino","main onClick 3");
			setTabSelect(getString(R.string.STR_MAIN_BOTTOM_FIND));
			break;
		case R.id.id_linearlayout_button_my:
			Log.i("sino","main onClick 4");
			setTabSelect(getString(R.string.STR_MAIN_BOTTOM_MY));
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity and then ends the whole process, so the super call
		// below is reached only for other keys.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@SuppressLint("CommitTransaction")
	private void setDefaultFragment(){
		clearSelection();
		FragmentManager fm = fragmentManager;
		fragmentTransaction = fm.beginTransaction();
		
		if (currentPigFragment == null) {
			imgViewPiggy.setBackgroundResource(R.drawable.main_pig_select);
			txtViewPiggy.setTextColor(getResources().getColor(R.color.text_common_black));
			// getPiggyMainFragment reads the user stored through AccountFileOp each time, so the
			// choice follows the saved pot count.
			currentPigFragment = getPiggyMainFragment();
	 		fragmentTransaction.add(R.id.mian_framelayout_main,currentPigFragment, getString(R.string.STR_MAIN_BOTTOM_PIGGY));
	 		commitTransaction();
		}

		currFragmentTag = getString(R.string.STR_MAIN_BOTTOM_PIGGY);
		
	}
	
	@SuppressLint("CommitTransaction")
	private void changeDefaultFragment(){
		clearSelection();
		FragmentManager fm = fragmentManager;
		fragmentTransaction = fm.beginTransaction();
		if (!TextUtils.equals(currFragmentTag, getString(R.string.STR_MAIN_BOTTOM_PIGGY))) {
			detachFragment(getFragment(currFragmentTag));
		}
		
			imgViewPiggy.setBackgroundResource(R.drawable.main_pig_select);
			txtViewPiggy.setTextColor(getResources().getColor(R.color.text_common_black));
			currentPigFragment = getPiggyMainFragment();
	 		fragmentTransaction.add(R.id.mian_framelayout_main,currentPigFragment, getString(R.string.STR_MAIN_BOTTOM_PIGGY));
	 		commitTransaction();
		currFragmentTag = getString(R.string.STR_MAIN_BOTTOM_PIGGY);		
	}
	
	// Highlights the chosen tab after resetting all four, creates its fragment on first selection
	// and leaves the swap to setCurrentFragment. A tag that matches none of the four tabs leaves
	// every tab in its normal look and still reaches setCurrentFragment.
	private void setTabSelect(String tab) {
		clearSelection();
		// Opened without a transition. checkTransaction only begins a transaction when the field
		// is null, so it does not add its fade to this one.
		fragmentTransaction = fragmentManager.beginTransaction();
		if(TextUtils.equals(tab, getString(R.string.STR_MAIN_BOTTOM_PIGGY))){
			txtViewPiggy.setTextColor(getResources().getColor(R.color.text_common_black));
			imgViewPiggy.setBackgroundResource(R.drawable.main_pig_select);
			if (currentPigFragment == null) {
				currentPigFragment = getPiggyMainFragment();
			}
		}else if(TextUtils.equals(tab, getString(R.string.STR_MAIN_BOTTOM_BABYTALK))){
			txtViewTalk.setTextColor(getResources().getColor(R.color.text_common_black));
			imgViewTalk.setBackgroundResource(R.drawable.main_talk_select);
			if (babyTalkMainFragment == null) {
				babyTalkMainFragment = new BabyTalkMainFragment();
			}
		}else if(TextUtils.equals(tab, getString(R.string.STR_MAIN_BOTTOM_FIND))){
			txtViewFind.setTextColor(getResources().getColor(R.color.text_common_black));
			imgViewFind.setBackgroundResource(R.drawable.main_find_select);
			if (findMainFragment == null) {
				findMainFragment = new FindMainFragment();
			}
		}else if(TextUtils.equals(tab, getString(R.string.STR_MAIN_BOTTOM_MY))){
			txtViewMy.setTextColor(getResources().getColor(R.color.text_common_black));
			imgViewMy.setBackgroundResource(R.drawable.main_my_select);
			if (myMainFragment == null) {
				myMainFragment = new MyMainFragment();
			}
		}
		setCurrentFragment(tab);
	}
	
	// Does nothing when the tag is already current, so reselecting the shown tab neither detaches
	// nor commits. Otherwise the old tab's fragment is detached, the new one is attached or added
	// into the main frame layout, the tag is recorded and the transaction is committed. Example:
	// with piggy shown and find clicked, the piggy fragment is detached, FindMainFragment is added
	// under the find tag, and the transaction is committed.
	private void setCurrentFragment(String tag) {
		if (!TextUtils.equals(tag, currFragmentTag)) {
			if(currFragmentTag != null){
				detachFragment(getFragment(currFragmentTag));
			}
			attachFragment(
					R.id.mian_framelayout_main,
					getFragment(tag), tag);
			currFragmentTag = tag;
			commitTransaction();
		}
	}
	
	// A detached fragment is reattached, and one never added is added to the layout under the tag.
	// One already added and attached is left as is, and a null fragment, as for an unknown tag,
	// queues nothing. Example: returning to the find tab finds its fragment detached and attaches
	// it rather than adding a second copy.
	private void attachFragment(int layout, Fragment f, String tag) {
		if (f!=null) {
			if (f.isDetached()) {
				checkTransaction();
				fragmentTransaction.attach(f);
			} else if (!f.isAdded()) {
				checkTransaction();
				fragmentTransaction.add(layout, f, tag);
			}
		}
	}
	
	private void detachFragment(Fragment f) {
		// Skips null fragments and ones the manager already reports as detached.
		if (f!=null && !f.isDetached()) {
			checkTransaction();
			fragmentTransaction.detach(f);
		}
	}
	
	private void commitTransaction(){
		// Commits only when the transaction holds operations. An empty one stays in the field
		// uncommitted, while a committed one is cleared so the next step starts fresh.
		if(fragmentTransaction!=null && !fragmentTransaction.isEmpty()){  
			fragmentTransaction.commit();
			fragmentTransaction = null;
		}
	}
	
	// Begins a transaction with a fade transition only when none is pending, so operations queued
	// by different helpers join the same transaction.
	private void checkTransaction() {
			if (fragmentTransaction == null) {
				fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			}
	}
	
	// Any fragment the manager holds under the tag is queued for detach. The result then comes
	// from the activity's field for that tag: currentPigFragment, babyTalkMainFragment,
	// findMainFragment or myMainFragment. It is null for any other tag or for a tab never opened.
	private Fragment getFragment(String tag) { 
		Fragment fragment = null;
		fragment = fragmentManager.findFragmentByTag(tag);
		detachFragment(fragment);
		fragment=null;
		if (fragment == null) {
			CommonLog.logError("getFragment:fragment == null");
			if(TextUtils.equals(tag, getString(R.string.STR_MAIN_BOTTOM_PIGGY))){
				fragment = currentPigFragment;
			}else if(TextUtils.equals(tag, getString(R.string.STR_MAIN_BOTTOM_BABYTALK))){
				fragment = babyTalkMainFragment;
			}else if(TextUtils.equals(tag, getString(R.string.STR_MAIN_BOTTOM_FIND))){
				fragment = findMainFragment;
			}else if(TextUtils.equals(tag, getString(R.string.STR_MAIN_BOTTOM_MY))){
				fragment = myMainFragment;
			}
		}
	    return fragment;
	}
	
	// Resets all four tabs to their normal icon and gray label; callers then highlight the one tab
	// they select.
	private void clearSelection() {
		imgViewPiggy.setBackgroundResource(R.drawable.main_pig_normal);
		imgViewTalk.setBackgroundResource(R.drawable.main_talk_normal);
		imgViewFind.setBackgroundResource(R.drawable.main_find_normal);
		imgViewMy.setBackgroundResource(R.drawable.main_my_normal);
		txtViewPiggy.setTextColor(getResources().getColor(R.color.text_gray5));
		txtViewTalk.setTextColor(getResources().getColor(R.color.text_gray5));
		txtViewFind.setTextColor(getResources().getColor(R.color.text_gray5));
		txtViewMy.setTextColor(getResources().getColor(R.color.text_gray5));
	}
	
	// Static entry point that records through AccountFileOp whether the stored user has any pots,
	// with zero meaning false, then starts this activity. actionPerformed later compares that flag
	// with fresh user info to decide whether the piggy tab must be rebuilt.
	public static void gotoActivity(Context context) {
		AccountFileOp accountFileOp = new AccountFileOp();
		User user = accountFileOp.getUserInfo();
		if (user.getPotSum()==0 ) {
			accountFileOp.setCurrMainScreenHasPot(false);
		}else{
			accountFileOp.setCurrMainScreenHasPot(true);
		}
        Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Dispatches on the event type, and each case casts the event to the class it expects.
		switch (e.getEventType()) {
		case 1002:
			GetUserInfoFinishEvent gife = (GetUserInfoFinishEvent)e;
			CommonLog.e("getuserinfo", "getuserinfo");
			int errorCode = gife.errorCode;
			String message = gife.message;
			Log.i("sino","main getUserInfo_FINISH_EVENT errorCode "+ errorCode);
			// On success, every pot whose view id has no saved scene info triggers a scene list
			// request; the loop relies on getPotSum not exceeding the pot list size. Example: with
			// two pots, the first having saved scenes and the second none, one request is sent,
			// for the second view id.
			if(errorCode == 0){
				User user = gife.user;
				AccountFileOp accountFileOp = new AccountFileOp();
				for (int potIndex = 0; potIndex < user.getPotSum(); potIndex++) {
					String viewID = user.getPotList().get(potIndex).getViewId();
					Vector<SceneInfo> mySceneInfoList_tmp = accountFileOp.getAllShowSceneInfo(viewID);
					if (mySceneInfoList_tmp == null || mySceneInfoList_tmp.size() == 0) {
						piggyHttpOpInterface.getMySceneListReq(viewID);
					}
				}
				
				// Compares the saved flag with the fresh pot count. Only a change, such as from
				// zero pots to one, stores the new flag and swaps the piggy tab between its two
				// fragments.
				boolean hasPotOld = accountFileOp.getCurrMainScreenHasPot();
				boolean hasPotNew = gife.user.getPotSum()>0? true:false;
				Log.i("sino","main getUserInfo_FINISH_EVENT hasPotOld= "+hasPotOld +" hasPotNew="+ hasPotNew);
				if (hasPotOld != hasPotNew){
					accountFileOp.setCurrMainScreenHasPot(hasPotNew);
					changeDefaultFragment();
				}
			
				if (gife.isLevelUpdate) {
					//弹出升级窗口
					showLevelUp(gife.propsLevel,gife.levelDesc);
				}
			}
			break;
		case 8002:
				AppUpdateCheckAutoFinishEvent event =(AppUpdateCheckAutoFinishEvent)e;
				errorCode =  event.errorCode;
				message = event.message;
				// Acts only on a successful check that has a status. Status 1 offers the update
				// with a cancel choice unless it is ignored, and status 2 shows a fixed prompt
				// with no cancel button. Any other status clears the ignore flag, so a later
				// status 1 prompts again.
				if(errorCode == 0 && event.status != null){
					if(event.status.equals("1")){	
						//判断本次更新是否已经被用户取消掉了
						if(!ApplicationSharedPreferences.isUpdateIgnore(this)){
							//弹出提示框
							showBottomDialog(event.content,"马上更新","以后再说");
						}
					}else if(event.status.equals("2")){
						//直接弹出更新的提示框
						showBottomDialog("您当前使用的版本过于陈旧，若不更新将无法继续使用。", "马上更新", null);
					}else{
						//每次更新检测时，将更新标志设置为false
						ApplicationSharedPreferences.setUpdateIgnore(this,false);
					}
				}
			break;
		}
		
	}

	// Builds the update prompt. Confirming starts the download service with the URL held by
	// AppUpdateCheckHandler. A null cancel label means no cancel button, and the flag passed to
	// create follows whether one exists; cancelling sets the ignore flag so status 1 checks stop
	// prompting.
	public void showBottomDialog(String content,String ok,String cancel) {
		CustomBottomDialog.Builder builder = new CustomBottomDialog.Builder(this);
		builder.setMessage(content);  
		builder.setPositiveButton(ok , new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//确定按钮事件响应
				dialog.dismiss();
				File file = new File(FileManager.getDownLoadAppFilePath());
				// Only a regular file at the download path is deleted before the new download
				// starts; a directory there is left alone.
				if(file!=null && file.exists() && file.isFile()){
					file.delete();
				}
				ApkDownloadServer.startApkDownloadService(MainApplication.context,AppUpdateCheckHandler.url);
			}
		});
		
		if(cancel!=null){
			builder.setNegativeButton(cancel, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//取消按钮事件响应
					ApplicationSharedPreferences.setUpdateIgnore(MainActivity.this,true);
					dialog.dismiss();
				}
			});
			builder.create(true);
		}else{
			builder.create(false);
		}
	}
	
	// Chooses PiggyMainFragment when the stored user has at least one pot and NoPiggyMainFragment
	// otherwise, creating each once and reusing it. It also queues a detach of the current piggy
	// fragment, opening a transaction if none is pending, so the caller must commit afterwards.
	public BaseFragment getPiggyMainFragment() {
		BaseFragment piggyMainFragment;
		AccountFileOp accountFileOp = new AccountFileOp();
		User user = accountFileOp.getUserInfo();
		
		if (currentPigFragment != null) {
			detachFragment(currentPigFragment);
		}
		if (user.getPotSum()>0) {
			if (this.piggyMainFragment==null) {
				this.piggyMainFragment = new PiggyMainFragment();
			}
			piggyMainFragment = this.piggyMainFragment;
		}else{
			if (noPiggyMianFragment==null) {
				noPiggyMianFragment = new NoPiggyMainFragment();
			}
			piggyMainFragment = noPiggyMianFragment;
		}
		return piggyMainFragment;
	}
	
	/**
	 * 显示等级弹窗
	 */
	private void showLevelUp(int propsLevel ,String levelDesc){
		View view = View.inflate(this, R.layout.dialog_main_leveup, null);
		ImageView img = (ImageView) view.findViewById(R.id.leveldialog_levelicon);
		TextView level = (TextView) view.findViewById(R.id.leveldialog_level);
		TextView content = (TextView) view.findViewById(R.id.leveldialog_content);
		ImageView close = (ImageView) view.findViewById(R.id.leveldialog_close);
		content.setText("噢耶！存钱罐升级到"+levelDesc+"啦！");
		level.setText(levelDesc);
		// Levels 1 to 7 pick matching icons. Any other level keeps the icon from the layout, while
		// both texts still show levelDesc.
		switch (propsLevel) {
		case 1:
			img.setImageResource(R.drawable.levelone);
			break;
		case 2:
			img.setImageResource(R.drawable.leveltwo);
			break;
		case 3:
			img.setImageResource(R.drawable.levelthree);
			break;
		case 4:
			img.setImageResource(R.drawable.levelfour);
			break;
		case 5:
			img.setImageResource(R.drawable.levelfive);
			break;
		case 6:
			img.setImageResource(R.drawable.levelsix);
			break;
		case 7:
			img.setImageResource(R.drawable.levelseven);
			break;
	
		default:
			break;
		}
		final CustomDialog levelDialog = new CustomDialog(this,view,R.style.mystyle);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				levelDialog.dismiss();
				
			}
		});
		// The dialog is shown only while the activity is not finishing, so no window is opened on
		// an activity that is going away.
		if (!this.isFinishing()) {
			levelDialog.show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only the low 16 bits of the request code are logged and forwarded, so for example
            // 0x10005 becomes 5.
            CommonLog.e("fragmentactivity", (requestCode&0xffff)+"---"+resultCode);
            // Every fragment in the manager receives the result. Any exception during forwarding
            // is printed and ends the loop, so fragments after a failing one get nothing.
            try {
                FragmentManager fm = getSupportFragmentManager();
                List<Fragment> fragments = fm.getFragments();
            	
                for (int i=0;i<fragments.size();i++) {
                	fragments.get(i).onActivityResult(requestCode&0xffff, resultCode, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
