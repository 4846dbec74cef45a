/*
 * Screen where the user picks a scene, types an integer deposit amount, and optionally writes a
 * post with up to nine pictures before paying for a pot. Results from network requests come back
 * as ActionEvents through actionPerformed, which chains the steps: an optional draft save, then
 * the deposit submit, then a payment order, then the WeChat payment itself. Pictures live in two
 * parallel vectors: base64Imgs feeds the preview grid, and fileInfos holds the ids returned by
 * each upload. The scene strip is rebuilt from local data in onCreate, after a scene-list reply,
 * and in onResume when the more-scenes screen has left a pending scene id.
 */
package com.lorvirel.pot.pot.piggy.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.http.HttpPostOp;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.PotUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.util.UriUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.common.view.CustomHorizontalScrollView;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.event.PosAddSaveSubmitFinishEvent;
import com.lorvirel.pot.pot.account.event.SaveArticleForDraftFinishEvent;
import com.lorvirel.pot.pot.account.event.WxAppPayFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.adapter.SaveMoneyAdapter;
import com.lorvirel.pot.pot.piggy.entiry.FileInfo;
import com.lorvirel.pot.pot.piggy.entiry.Pot;
import com.lorvirel.pot.pot.piggy.entiry.SceneInfo;
import com.lorvirel.pot.pot.piggy.entiry.ShowScrene;
import com.lorvirel.pot.pot.piggy.event.GetMySceneListFinishEvent;
import com.lorvirel.pot.pot.piggy.event.ImageUploadFinishEvent;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOp;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOpInterface;
import com.lorvirel.pot.pot.webview.WebViewActivity;
import com.lorvirel.pot.third.wx.WXUtil;
import com.lorvirel.pot.third.wx.WxPayFinishEvent;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Vector;

/**
 * Registered with the shared EventsHandler for the activity's lifetime; it is both the click
 * listener for every tappable view here and the receiver of all request-finished events.
 */
public class SaveMoneyActivity extends BaseActivity implements View.OnClickListener,ActionEventListener{
	public static final String TAG = "SaveMoneyActivity";
	/**
	 * Wrapped by LocalProxy and built with this activity as its event listener, so replies to its
	 * requests arrive in actionPerformed.
	 */
	private PiggyHttpOpInterface piggyHttpOp;

	private LinearLayout llBack,llMoreSceneBtn,llPic1,llPic2,llPic3,llPic21,llPic22,llPic23,llPic31,llPic32,llPic33,
	llSubmit,ll2,llPicContainer1,llPicContainer2,llPicContainer3,llSceneContainer,llWriteTiezi2;
	private CustomHorizontalScrollView chScrollView;	//场景
	private SceneInfo sceneSino;
	/**
	 * Stays null when the activity was started without a scene, because goToSaveMoneyActivity only
	 * adds the extra for a non-empty id.
	 */
	private String sceneId = null;	//保存当前的场景id
	/**
	 * Read from the launch intent; it selects the user's pot and the local scene data, and is sent
	 * with every account request.
	 */
	private String viewId;
	/**
	 * Holds the draft post id from a successful draft save; reset to null when the draft save
	 * fails or when submitting without a post.
	 */
	private String serverArticleId;
	/**
	 * Order id from a successful deposit submit, passed on to the payment-order request.
	 */
	private String serverOrderId;
	private Pot pot;
	private String insAge;
	/**
	 * Upload results, one entry appended per image whose upload returned at least one FileInfo;
	 * the delete clicks remove the same index here as in base64Imgs.
	 */
	private Vector<FileInfo> fileInfos;
	/**
	 * Encoded preview strings in the order the pictures were picked; its size drives which of the
	 * nine slots and three add buttons are visible.
	 */
	private Vector<String> base64Imgs;
	private Vector<SceneInfo> vectorSceneInfo;
	private int screenWidth;
	private User user;
	private ShowScrene showScrene;
	private AccountHttpOpInterface accountHttpOp;
	private SaveMoneyAdapter sceneAdapter;
	/**
	 * Created on the main thread in field initialization, so runnables posted to it run on the UI
	 * thread after the current message finishes.
	 */
	private Handler handler = new Handler();
	private RelativeLayout rlCptk,rlCpxq,rlWriteTiezi1;
	private EditText etAddwords, etCurrentSave;
	private TextView tvWordsnum, tvInsAge, tvReceivMoney;
	private ImageView ivAddPic, ivAddPic2, ivAddPic3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piggy_savemoney);
		MainApplication app = (MainApplication) this.getApplication();
		app.addActivity(this);
		
		// Order matters: initDatas sets insAge and sceneAdapter, which initViews reads, and
		// registerListener needs the views that initViews looks up.
		initDatas();
		initViews();
		registerListener();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in registerListener; without it the shared handler would
		// keep delivering events to a destroyed activity.
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// A non-empty static MoreSceneActivity.sceneId is taken as a new pick: the scene, the full
		// scene list and the adapter are reloaded from local storage, and the strip is scrolled to
		// the selection.
		if(MoreSceneActivity.sceneId.length()>0){
			sceneId = MoreSceneActivity.sceneId;
			AccountFileOp accountFileOp =new AccountFileOp();
			String viewId = accountFileOp.getLocalViewId();
			sceneSino = accountFileOp.getSceneInfo(viewId, sceneId);
			vectorSceneInfo = accountFileOp.getAllShowSceneInfo(viewId);
			sceneAdapter = new SaveMoneyAdapter(this, vectorSceneInfo,sceneId,mapImg);
			sceneAdapter.notifyDataSetChanged();
			chScrollView.initDatas(sceneAdapter,R.id.id_imageview_scene_item_selected);
			handler.post(runnable);
			//最近场景ll显示出来
			ll2.setVisibility(View.VISIBLE);
			// Cleared so the same pick is applied only once; a later resume with an empty value
			// leaves the current scene unchanged.
			MoreSceneActivity.sceneId="";
		}
	}

	//滑动到当前选择的位置
	private	Runnable runnable = new Runnable(){  
		// Builds the selected item's view with the adapter into the strip's first child and lets
		// the adapter scroll it into the middle; it is posted rather than run at once so it
		// follows the strip setup that precedes each post.
		public void run() {  
			sceneAdapter.scrollToCenter(chScrollView, sceneAdapter.getView(sceneAdapter.posSelected, null, (LinearLayout)chScrollView.getChildAt(0)), sceneAdapter.posSelected);

		}  
	};  

	private void initDatas() {
		// LocalProxy.newInstance returns an object that is cast to the interface, so calls go
		// through the proxy rather than straight to PiggyHttpOp.
		piggyHttpOp = (PiggyHttpOpInterface) LocalProxy.newInstance(new PiggyHttpOp(this, this));
		accountHttpOp = (AccountHttpOpInterface) LocalProxy.newInstance(new AccountHttpOp(this,this));
		// getExtras is non-null because the launcher always puts viewId; getString returns null
		// for a missing sceneId.
		sceneId = getIntent().getExtras().getString("sceneId");
		CommonLog.logErrorByClass(TAG, "sceneId-->"+sceneId);
		viewId = getIntent().getExtras().getString("viewId");
		user = new AccountFileOp().getUserInfo();
		pot = user.getPot(viewId);
		// Builds the age label: a non-empty age other than "0" gets the 周岁 suffix, e.g. "3"
		// becomes "3周岁"; both "" and "0" show 不满一周岁.
		if(!pot.getInsAge().isEmpty()&&!pot.getInsAge().equals("0")){
			insAge = pot.getInsAge()+"周岁";
		}else{
			insAge = "不满一周岁";
		}
		// An empty age counts as 0 in the sums below.
		if(pot.getInsAge().isEmpty()) pot.setInsAge("0");

		base64Imgs = new Vector<String>();
		fileInfos = new Vector<FileInfo>();
		serverArticleId = null;
		serverOrderId = null;
		vectorSceneInfo = new AccountFileOp().getAllShowSceneInfo(viewId);
		sceneAdapter = new SaveMoneyAdapter(this,vectorSceneInfo,sceneId,mapImg);
		// No scene list stored locally yet: a wait dialog is shown and the list is requested; the
		// reply arrives as the scene-list event handled in actionPerformed, which calls showData.
		if(vectorSceneInfo == null){
			showWait();
			piggyHttpOp.getMySceneListReq(viewId);
		}

	}

	private void showData(){
		// Reloads the scene list from local storage after the server reply and replaces the
		// strip's adapter; if chScrollView has not been assigned yet it is looked up first.
		vectorSceneInfo = new AccountFileOp().getAllShowSceneInfo(viewId);
		sceneAdapter = new SaveMoneyAdapter(this,vectorSceneInfo,sceneId,mapImg);
		if(chScrollView != null){
			chScrollView.initDatas(sceneAdapter, R.id.id_imageview_scene_item_selected);
		}else{
			chScrollView = (CustomHorizontalScrollView)findViewById(R.id.id_horizontal_scrollview_savemoney);
			chScrollView.initDatas(sceneAdapter, R.id.id_imageview_scene_item_selected);
		}
	}

	private void initViews() {
		llBack = (LinearLayout) findViewById(R.id.id_linearlayout_title_left);
		llMoreSceneBtn = (LinearLayout)findViewById(R.id.id_ll_piggy_savemoney_morescene);
		chScrollView = (CustomHorizontalScrollView) findViewById(R.id.id_horizontal_scrollview_savemoney);
		llSceneContainer = (LinearLayout)findViewById(R.id.id_ll_savemoney_scene_container);
		ll2 = (LinearLayout)findViewById(R.id.id_ll_2);

		rlWriteTiezi1 = (RelativeLayout)findViewById(R.id.id_rl_piggy_save_write_tiezi_1);
		llWriteTiezi2 = (LinearLayout)findViewById(R.id.id_ll_piggy_save_write_tiezi_2);
		etAddwords = (EditText)findViewById(R.id.id_edittext_piggy_save_addwords);
		tvWordsnum = (TextView)findViewById(R.id.id_tv_piggy_save_wordsnum);
		ivAddPic  = (ImageView)findViewById(R.id.id_iv_piggy_save_addpic);
		etCurrentSave = (EditText)findViewById(R.id.id_et_piggy_save_currentsave);
		tvReceivMoney = (TextView)findViewById(R.id.id_tx_piggy_save_receivemoney);
		
		rlCptk = (RelativeLayout)findViewById(R.id.id_rl_piggy_save_cptk);
		rlCpxq = (RelativeLayout)findViewById(R.id.id_rl_piggy_save_cpxq);

		llSubmit = (LinearLayout)findViewById(R.id.id_ll_piggy_save_submit);
		llPic1 = (LinearLayout)findViewById(R.id.id_ll_piggy_quicksave_pic_1);
		llPic2 = (LinearLayout) findViewById(R.id.id_ll_piggy_quicksave_pic_2);
		llPic3 = (LinearLayout)findViewById(R.id.id_ll_piggy_quicksave_pic_3);
		ivAddPic2 = (ImageView)findViewById(R.id.id_iv_piggy_save_addpic2);
		ivAddPic3 = (ImageView)findViewById(R.id.id_iv_piggy_save_addpic3);
		llPic21 = (LinearLayout)findViewById(R.id.id_ll_piggy_quicksave_pic_21);
		llPic22 = (LinearLayout) findViewById(R.id.id_ll_piggy_quicksave_pic_22);
		llPic23 = (LinearLayout)findViewById(R.id.id_ll_piggy_quicksave_pic_23);
		llPic31 = (LinearLayout)findViewById(R.id.id_ll_piggy_quicksave_pic_31);
		llPic32 = (LinearLayout)findViewById(R.id.id_ll_piggy_quicksave_pic_32);
		llPic33 = (LinearLayout)findViewById(R.id.id_ll_piggy_quicksave_pic_33);
		llPicContainer1 = (LinearLayout)findViewById(R.id.id_ll_quck_save_container1);
		llPicContainer2 = (LinearLayout)findViewById(R.id.id_ll_quck_save_container2);
		llPicContainer3 = (LinearLayout)findViewById(R.id.id_ll_quck_save_container3);
		tvInsAge = (TextView)findViewById(R.id.id_textview_save_money_age);
		tvInsAge.setText(insAge);

		// Runs only when showScrene is set; its default amount fills the deposit field and the
		// return figure is computed from the pot age, or shown as "0.00" when the amount is empty.
		if(showScrene != null){
			etCurrentSave.setText(showScrene.getDefaultAmout());
			//根据金额算返还占比
			if(showScrene.getDefaultAmout()!=null&&showScrene.getDefaultAmout().length()>0){
				String receiveMoney = PotUtil.getCalSumBySum(Integer.valueOf(pot.getInsAge()), showScrene.getDefaultAmout());
				tvReceivMoney.setText(receiveMoney);
			}else{
				tvReceivMoney.setText("0.00");
			}
		}
		// With a preselected scene the recent-scene row is shown straight away; otherwise it
		// appears on the first pick.
		if(sceneId != null){
			ll2.setVisibility(View.VISIBLE);
		}
		// The strip is filled before posting the scroll runnable, which reads the adapter's
		// selected position.
		chScrollView.initDatas(sceneAdapter, R.id.id_imageview_scene_item_selected);
		handler.post(runnable);
	}

	private void registerListener() {
		EventsHandler eventshandler = EventsHandler.getIntance();
		// Registering here makes every event from the shared handler reach actionPerformed until
		// onDestroy removes it.
		eventshandler.registerListener(this);
		llBack.setOnClickListener(this);
		llMoreSceneBtn.setOnClickListener(this);
		ll2.setOnClickListener(this);
		rlWriteTiezi1.setOnClickListener(this);
		rlCptk.setOnClickListener(this);
		rlCpxq.setOnClickListener(this);
		llSubmit.setOnClickListener(this);
		ivAddPic.setOnClickListener(this);
		llPic1.setOnClickListener(this);
		llPic2.setOnClickListener(this);
		llPic3.setOnClickListener(this);
		
		ivAddPic2.setOnClickListener(this);
		ivAddPic3.setOnClickListener(this);
		llPic21.setOnClickListener(this);
		llPic22.setOnClickListener(this);
		llPic23.setOnClickListener(this);
		
		llPic31.setOnClickListener(this);
		llPic32.setOnClickListener(this);
		llPic33.setOnClickListener(this);
		
			chScrollView.setOnItemClickListener(new CustomHorizontalScrollView.OnItemClickListener() {
	
				@Override
				public void onClick(View v, int pos, LinearLayout viewContainer) {
					// The tapped position indexes vectorSceneInfo directly, so the list must be
					// the same one the strip adapter was built from; the chosen id is what later
					// submit requests send.
					sceneSino = vectorSceneInfo.elementAt(pos);
					sceneId = sceneSino.getSceneId();
					//选定场景显示选中标记
					v.findViewById(R.id.id_imageview_scene_item_selected).setVisibility(View.VISIBLE);
					
					//显示最近使用的场景
					ll2.setVisibility(View.VISIBLE);
					//滑动到中心
					scrollToCenter(chScrollView, v,pos);
				}
			});
		etAddwords.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// The counter shows the full text length after each change, not the length of the
				// changed span.
				int wordsNum = etAddwords.getText().toString().length();
				tvWordsnum.setText(String.valueOf(wordsNum));
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		
		etCurrentSave.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				String payPrem = etCurrentSave.getText().toString();
				//计算返还多少
				if(payPrem.length()>0){
					// Integer.valueOf works on the age because initDatas replaced an empty age
					// with "0"; the typed amount is passed as raw text on every keystroke.
					String receiveMoney = PotUtil.getCalSumBySum(Integer.valueOf(pot.getInsAge()), payPrem);
					tvReceivMoney.setText(receiveMoney);
				}else{
					tvReceivMoney.setText("0.00");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int eventType = e.getEventType();

		switch(eventType){
		// Scene-list reply: on errorCode 0 the strip is rebuilt from local data; in both branches
		// the wait dialog opened in initDatas is closed.
		case 4007:
			GetMySceneListFinishEvent gmslEvent = (GetMySceneListFinishEvent)e;
			int errorCodegmsl = gmslEvent.errorCode;
			String errorMsgasc = gmslEvent.message;
			if(errorCodegmsl == 0){
				showData();
				waitClose();
			}else{
				waitClose();
				ToastUtil.toast(errorMsgasc);
			}

			break;
			
		case 4008:
			// Upload reply for one picture; the wait dialog opened in onActivityResult is closed
			// before anything else.
			ImageUploadFinishEvent event = (ImageUploadFinishEvent)e;
			waitClose();
			if(event.errorCode == 0){
				// index is the value passed to imageUploadReq in onActivityResult: the new
				// image's position in base64Imgs.
				final int index = event.index;
				Vector<FileInfo> fileIdList = event.fileIdList;
				// Only the first returned FileInfo is kept; an empty or null list is treated like
				// a failed upload and the preview is dropped.
				if(fileIdList != null && fileIdList.size()>0){
					fileInfos.add(fileIdList.elementAt(0));
				}else{
					base64Imgs.remove(index);
					showBase64Imgs();
				}
			}else{
				// On error the preview at the reported index is removed and the grid redrawn, so
				// base64Imgs keeps only pictures that were not rejected.
				final int index = event.index;
				base64Imgs.remove(index);
				showBase64Imgs();
				ToastUtil.toast(event.message);
			}
			break;

		case 1015:
			// Draft-save reply. Either way the deposit is still submitted: with the returned
			// article id on success, or with an empty id and an error toast on failure. The wait
			// dialog stays open for the next step.
			SaveArticleForDraftFinishEvent saveArticleForDraftFinishEvent = (SaveArticleForDraftFinishEvent)e;
			int errorCode=saveArticleForDraftFinishEvent.errorCode;
			String errorMsg = saveArticleForDraftFinishEvent.message;
			if(errorCode==0){
				serverArticleId = saveArticleForDraftFinishEvent.articleId;

				String payPrem = etCurrentSave.getText().toString();
				// The amount is reread from the field at this point, so it reflects the text when
				// the reply arrives rather than when submit was tapped.
				accountHttpOp.posAddSaveSubmitReq(viewId, pot.getPolicyNo(), payPrem, sceneId, serverArticleId, "", "");

			}else{
				serverArticleId = null;
				ToastUtil.toast(errorMsg);
				String payPrem = etCurrentSave.getText().toString();
				accountHttpOp.posAddSaveSubmitReq(viewId, pot.getPolicyNo(), payPrem, sceneId, "", "", "");

			}
			break;

		case 1014:
			// Deposit-submit reply: success stores the order id and requests payment data for it;
			// failure closes the wait dialog and clears the order id.
			PosAddSaveSubmitFinishEvent posAddSaveSubmitFinishEvent = (PosAddSaveSubmitFinishEvent)e;
			int errorCodePosAddSaveSubmit = posAddSaveSubmitFinishEvent.errorCode;
			String errorMsgPosAddSaveSubmit = posAddSaveSubmitFinishEvent.message;
			if(errorCodePosAddSaveSubmit== 0){
				//调微信支付
				serverOrderId = posAddSaveSubmitFinishEvent.orderId;

				accountHttpOp.wxAppPayReq(serverOrderId);
			}else{
				waitClose();
				serverOrderId = null;
				ToastUtil.toast(errorMsgPosAddSaveSubmit);
			}
			break;

		case 1018:
			// Payment-order reply: success copies the server's fields into a WeChat PayReq and
			// hands it to WXUtil; the wait dialog is closed in both branches.
			WxAppPayFinishEvent wxAppPayFinishEvent = (WxAppPayFinishEvent)e;

			int errorCodeWxAppPay = wxAppPayFinishEvent.errorCode;
			String errorMsgWxAppPay = wxAppPayFinishEvent.message;
			if(errorCodeWxAppPay== 0){
				PayReq req = new PayReq();  
				req.appId = wxAppPayFinishEvent.app_id; 
				req.partnerId = wxAppPayFinishEvent.partner_id;   
				req.prepayId = wxAppPayFinishEvent.prepay_id;   
				// Fixed package value used by the WeChat app-pay request, set here rather than
				// taken from the reply.
				req.packageValue = "Sign=WXPay";   
				req.nonceStr = wxAppPayFinishEvent.nonce_str;   
				req.timeStamp = wxAppPayFinishEvent.timeStamp;   
				req.sign = wxAppPayFinishEvent.sign;
				
				// The outcome of this call comes back later as a separate payment-finished event,
				// handled in the next case.
				WXUtil.appWxPay(this, req);
				waitClose();

			}else{
				waitClose();
				ToastUtil.toast(errorMsgWxAppPay);
			}
			break;
			
		case 9002:
			// Payment result: success closes the screen; failure only shows the message, leaving
			// the form filled so the user can submit again.
			WxPayFinishEvent event1 = (WxPayFinishEvent)e;
			waitClose();
			if(event1.errorCode == 0){
				finish();
			}else{
				ToastUtil.toast(event1.message);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		case R.id.id_ll_piggy_savemoney_morescene:
			MoreSceneActivity.goToMoreSceneActivity(SaveMoneyActivity.this,viewId,1);
			break;
			
		case R.id.id_rl_piggy_save_write_tiezi_1:
			rlWriteTiezi1.setVisibility(View.GONE);
			llWriteTiezi2.setVisibility(View.VISIBLE);
			break;
		case R.id.id_ll_piggy_quicksave_pic_1:	//删除图片
			// Each slot deletes a fixed index, 0 to 8 in grid order, from both vectors, which
			// assumes every shown preview has a matching upload result at the same position.
			base64Imgs.remove(0);
			fileInfos.remove(0);
			showBase64Imgs();
			break;
		case R.id.id_ll_piggy_quicksave_pic_2:
			base64Imgs.remove(1);
			fileInfos.remove(1);
			showBase64Imgs();
			break;
		case R.id.id_ll_piggy_quicksave_pic_3:
			base64Imgs.remove(2);
			fileInfos.remove(2);
			showBase64Imgs();
			break;
		case R.id.id_ll_piggy_quicksave_pic_21:
			base64Imgs.remove(3);
			fileInfos.remove(3);
			showBase64Imgs();
			break;
		case R.id.id_ll_piggy_quicksave_pic_22:
			base64Imgs.remove(4);
			fileInfos.remove(4);
			showBase64Imgs();
			break;
		case R.id.id_ll_piggy_quicksave_pic_23:
			base64Imgs.remove(5);
			fileInfos.remove(5);
			showBase64Imgs();
			break;
		case R.id.id_ll_piggy_quicksave_pic_31:
			base64Imgs.remove(6);
			fileInfos.remove(6);
			showBase64Imgs();
			break;
		case R.id.id_ll_piggy_quicksave_pic_32:
			base64Imgs.remove(7);
			fileInfos.remove(7);
			showBase64Imgs();
			break;
		case R.id.id_ll_piggy_quicksave_pic_33:
			base64Imgs.remove(8);
			fileInfos.remove(8);
			showBase64Imgs();
			break;

		case R.id.id_iv_piggy_save_addpic://获取图片
			// The three add buttons, one per row, all open the same picker; which one is visible
			// depends on how many pictures exist.
			getPic();
			break;
		case R.id.id_iv_piggy_save_addpic2://获取图片
			getPic();
			break;
		case R.id.id_iv_piggy_save_addpic3://获取图片
			getPic();
			break;
		case R.id.id_rl_piggy_save_cptk:
			WebViewActivity.gotoActivity(this, HttpPostOp.URL_cptk, 0);
			break;
		case R.id.id_rl_piggy_save_cpxq:
			WebViewActivity.gotoActivity(this, HttpPostOp.URL_cpxq,0);
			break;
		case R.id.id_ll_piggy_save_submit:
			// Submit path: an empty amount is refused, a non-integer amount is caught by the
			// Integer.valueOf check, and otherwise the wait dialog is opened before the first
			// request of the chain.
			String payPrem = etCurrentSave.getText().toString();
			if(payPrem.length()>0){
				try{
					//校验金额为整数
					Integer.valueOf(payPrem);
					String content = etAddwords.getText().toString();
					// Any typed text or at least one uploaded picture sends a draft first, and the
					// draft reply continues to the deposit submit; e.g. pictures picked but none
					// uploaded and no text goes straight to the submit below.
					if(content.length()>0 || (fileInfos != null && fileInfos.size()>0)){	//保存草稿
						showWait();
						accountHttpOp.saveArticleForDraftReq(viewId, content, fileInfos);
					}else{
						showWait();
						// Direct submit with an empty article id; the reply is handled by the same
						// deposit-submit case as the draft path.
						accountHttpOp.posAddSaveSubmitReq(viewId, pot.getPolicyNo(), payPrem, sceneId, "", "", "");
						serverArticleId = null;
					}	
				}catch(Exception e){
					ToastUtil.toast(this, "金额必须为整数");
				}
			}else{
				ToastUtil.toast(this, "金额不能为空");
				return;
			}
			
			break;
		default:
			break;
		}
	}
	private void showBase64Imgs() {
		// Redraws the grid after a removal: three rows of three slots, where a row's add button
		// stays visible until the row is full and a full row reveals the next container. For
		// example, size 5 shows containers 1 and 2, hides 3, shows llPic21 and llPic22, hides
		// llPic23, keeps ivAddPic2, and draws elements 3 and 4.
		if(base64Imgs != null && base64Imgs.size()>0){
			// Sizes 1 to 3 use only the first row; at exactly 3 the first add button is hidden and
			// the second row opens with its slots empty and its add button showing.
			if(base64Imgs.size() >0 && base64Imgs.size() < 4){
				llPicContainer1.setVisibility(View.VISIBLE);
				llPicContainer2.setVisibility(View.GONE);
				llPicContainer3.setVisibility(View.GONE);
				
				if(base64Imgs.size()==1){
					llPic1.setVisibility(View.VISIBLE);
					llPic2.setVisibility(View.GONE);
					llPic3.setVisibility(View.GONE);
					ivAddPic.setVisibility(View.VISIBLE);
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic1, base64Imgs.elementAt(0));
				}else if(base64Imgs.size()==2){
					llPic1.setVisibility(View.VISIBLE);
					llPic2.setVisibility(View.VISIBLE);
					llPic3.setVisibility(View.GONE);
					ivAddPic.setVisibility(View.VISIBLE);
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic1, base64Imgs.elementAt(0));
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic2, base64Imgs.elementAt(1));
				}else if(base64Imgs.size()==3){
					llPic1.setVisibility(View.VISIBLE);
					llPic2.setVisibility(View.VISIBLE);
					llPic3.setVisibility(View.VISIBLE);
					ivAddPic.setVisibility(View.GONE);
					llPicContainer2.setVisibility(View.VISIBLE);
					llPic21.setVisibility(View.GONE);
					llPic22.setVisibility(View.GONE);
					llPic23.setVisibility(View.GONE);
					ivAddPic2.setVisibility(View.VISIBLE);
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic1, base64Imgs.elementAt(0));
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic2, base64Imgs.elementAt(1));
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic3, base64Imgs.elementAt(2));
				}
			}else if(base64Imgs.size() > 3 && base64Imgs.size() <7){
				llPicContainer1.setVisibility(View.VISIBLE);
				llPicContainer2.setVisibility(View.VISIBLE);
				llPicContainer3.setVisibility(View.GONE);
				if(base64Imgs.size()==4){
					llPic21.setVisibility(View.VISIBLE);
					llPic22.setVisibility(View.GONE);
					llPic23.setVisibility(View.GONE);
					ivAddPic2.setVisibility(View.VISIBLE);
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic21, base64Imgs.elementAt(3));
				}else if(base64Imgs.size()==5){
					llPic21.setVisibility(View.VISIBLE);
					llPic22.setVisibility(View.VISIBLE);
					llPic23.setVisibility(View.GONE);
					ivAddPic2.setVisibility(View.VISIBLE);
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic21, base64Imgs.elementAt(3));
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic22, base64Imgs.elementAt(4));
				}else if(base64Imgs.size()==6){
					llPic21.setVisibility(View.VISIBLE);
					llPic22.setVisibility(View.VISIBLE);
					llPic23.setVisibility(View.VISIBLE);
					ivAddPic2.setVisibility(View.GONE);
					llPicContainer3.setVisibility(View.VISIBLE);
					llPic31.setVisibility(View.GONE);
					llPic32.setVisibility(View.GONE);
					llPic33.setVisibility(View.GONE);
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic21, base64Imgs.elementAt(3));
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic22, base64Imgs.elementAt(4));
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic23, base64Imgs.elementAt(5));
				}
			}else if(base64Imgs.size()>6 && base64Imgs.size()<10){
				llPicContainer1.setVisibility(View.VISIBLE);
				llPicContainer2.setVisibility(View.VISIBLE);
				llPicContainer3.setVisibility(View.VISIBLE);
				if(base64Imgs.size()==7){
					llPic31.setVisibility(View.VISIBLE);
					llPic32.setVisibility(View.GONE);
					llPic33.setVisibility(View.GONE);
					ivAddPic3.setVisibility(View.VISIBLE);
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic31, base64Imgs.elementAt(6));
				}else if(base64Imgs.size()==8){
					llPic31.setVisibility(View.VISIBLE);
					llPic32.setVisibility(View.VISIBLE);
					llPic33.setVisibility(View.GONE);
					ivAddPic3.setVisibility(View.VISIBLE);
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic31, base64Imgs.elementAt(6));
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic32, base64Imgs.elementAt(7));
				}else if(base64Imgs.size()==9){
					llPic31.setVisibility(View.VISIBLE);
					llPic32.setVisibility(View.VISIBLE);
					llPic33.setVisibility(View.VISIBLE);
					ivAddPic3.setVisibility(View.GONE);
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic31, base64Imgs.elementAt(6));
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic32, base64Imgs.elementAt(7));
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic33, base64Imgs.elementAt(8));
				}
			}
		}else{
			// Empty list: every slot is hidden and all three add buttons are shown; the row
			// containers keep their current visibility.
			llPic1.setVisibility(View.GONE);
			llPic2.setVisibility(View.GONE);
			llPic3.setVisibility(View.GONE);
			ivAddPic.setVisibility(View.VISIBLE);
			llPic21.setVisibility(View.GONE);
			llPic22.setVisibility(View.GONE);
			llPic23.setVisibility(View.GONE);
			ivAddPic2.setVisibility(View.VISIBLE);
			llPic31.setVisibility(View.GONE);
			llPic32.setVisibility(View.GONE);
			llPic33.setVisibility(View.GONE);
			ivAddPic3.setVisibility(View.VISIBLE);
		}

	}

	private void getPic() {
		Log.i("sino", "getPic");
		// Opens any app that can return an image; request code 2 is the value onActivityResult
		// checks to recognise this result.
		Intent intent = new Intent();
		/* 开启Pictures画面Type设定为image */
		intent.setType("image/*");
		/* 使用Intent.ACTION_GET_CONTENT这个Action */
		intent.setAction(Intent.ACTION_GET_CONTENT);
		/* 取得相片后返回本画面 */
		startActivityForResult(intent, 2);

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("sino", "onActivityResult:resultCode=" + resultCode
				+ "  requestCode=" + requestCode);
		// Only a successful pick for request code 2 is handled; a cancel or another request code
		// leaves the grid untouched.
		if (resultCode == RESULT_OK && requestCode == 2) {
			Uri uri = data.getData();
			Bitmap bmp = null;
			String picString = null;
			
			// The content Uri is turned into a file path and decoded with the 480 and 800 size
			// arguments; a null bitmap or null string stops here without adding anything.
			bmp = BitmapUtil.file2BitmapForComPress(UriUtil.getImageAbsolutePath(this, uri), 480, 800);
			if(bmp != null){
				picString = BitmapUtil.Bitmap2Base64StringWithSpecString(bmp);
			}

			if(picString != null){
				//上传
				base64Imgs.add(picString);
				// Unlike showBase64Imgs, only the slot for the newly added picture is drawn, using
				// lastElement; e.g. the third picture makes the size 3, goes into llPic3, hides
				// ivAddPic and opens the second row.
				if(base64Imgs.size() >0 && base64Imgs.size() < 4){
					if(base64Imgs.size()==1){
						llPic1.setVisibility(View.VISIBLE);
						llPic2.setVisibility(View.GONE);
						llPic3.setVisibility(View.GONE);
						ivAddPic.setVisibility(View.VISIBLE);
						BitmapUtil.showViewByBase64BytesWithSpecString(llPic1, base64Imgs.lastElement());	
					}else if(base64Imgs.size()==2){
						llPic1.setVisibility(View.VISIBLE);
						llPic2.setVisibility(View.VISIBLE);
						llPic3.setVisibility(View.GONE);
						ivAddPic.setVisibility(View.VISIBLE);
						BitmapUtil.showViewByBase64BytesWithSpecString(llPic2, base64Imgs.lastElement());
					}else if(base64Imgs.size()==3){
						llPic1.setVisibility(View.VISIBLE);
						llPic2.setVisibility(View.VISIBLE);
						llPic3.setVisibility(View.VISIBLE);
						ivAddPic.setVisibility(View.GONE);
						llPicContainer2.setVisibility(View.VISIBLE);
						BitmapUtil.showViewByBase64BytesWithSpecString(llPic3, base64Imgs.lastElement());
					}
				}else if(base64Imgs.size() > 3 && base64Imgs.size() <7){
					if(base64Imgs.size()==4){
						llPic21.setVisibility(View.VISIBLE);
						llPic22.setVisibility(View.GONE);
						llPic23.setVisibility(View.GONE);
						ivAddPic2.setVisibility(View.VISIBLE);
						BitmapUtil.showViewByBase64BytesWithSpecString(llPic21, base64Imgs.lastElement());
					}else if(base64Imgs.size()==5){
						llPic21.setVisibility(View.VISIBLE);
						llPic22.setVisibility(View.VISIBLE);
						llPic23.setVisibility(View.GONE);
						ivAddPic2.setVisibility(View.VISIBLE);
						BitmapUtil.showViewByBase64BytesWithSpecString(llPic22, base64Imgs.lastElement());
					}else if(base64Imgs.size()==6){
						llPic21.setVisibility(View.VISIBLE);
						llPic22.setVisibility(View.VISIBLE);
						llPic23.setVisibility(View.VISIBLE);
						ivAddPic2.setVisibility(View.GONE);
						llPicContainer3.setVisibility(View.VISIBLE);
						BitmapUtil.showViewByBase64BytesWithSpecString(llPic23, base64Imgs.lastElement());
					}
				}else if(base64Imgs.size()>6 && base64Imgs.size()<10){
					if(base64Imgs.size()==7){
						llPic31.setVisibility(View.VISIBLE);
						llPic32.setVisibility(View.GONE);
						llPic33.setVisibility(View.GONE);
						ivAddPic3.setVisibility(View.VISIBLE);
						BitmapUtil.showViewByBase64BytesWithSpecString(llPic31, base64Imgs.lastElement());
					}else if(base64Imgs.size()==8){
						llPic31.setVisibility(View.VISIBLE);
						llPic32.setVisibility(View.VISIBLE);
						llPic33.setVisibility(View.GONE);
						ivAddPic3.setVisibility(View.VISIBLE);
						BitmapUtil.showViewByBase64BytesWithSpecString(llPic32, base64Imgs.lastElement());
					}else if(base64Imgs.size()==9){
						llPic31.setVisibility(View.VISIBLE);
						llPic32.setVisibility(View.VISIBLE);
						llPic33.setVisibility(View.VISIBLE);
						ivAddPic3.setVisibility(View.GONE);
						BitmapUtil.showViewByBase64BytesWithSpecString(llPic33, base64Imgs.lastElement());
					}
				}
				// The wait dialog opened here is closed by the upload reply in actionPerformed.
				showWait();
				Vector<String> base64ImgList = new Vector<String>();
				base64ImgList.add(picString);
				// Only the new image is sent, tagged with its position size - 1 so the reply can
				// remove that exact preview on failure; e.g. the fourth picture is sent with index
				// 3.
				piggyHttpOp.imageUploadReq(base64Imgs.size() - 1,base64ImgList);
			}
		}
	}

	/**
	 * Starts this screen for a pot; a null or empty scene id is simply not put in the intent,
	 * which leaves sceneId null on arrival.
	 */
	public static void goToSaveMoneyActivity(Context ctx2,String viewId,String sceneImgId){
		Intent intent=new Intent(ctx2,SaveMoneyActivity.class);
		intent.setClass(ctx2, SaveMoneyActivity.class);
		intent.putExtra("viewId", viewId);
		if(sceneImgId != null && sceneImgId.length()>0){
			intent.putExtra("sceneId", sceneImgId);
		}
		ctx2.startActivity(intent);
	}

	/**
	 * Scrolls a horizontal strip so the item at pos sits near the middle, assuming all items share
	 * the measured width of inner; the work is posted to a new Handler on the calling thread so it
	 * runs after the current message.
	 */
	public static void scrollToCenter(final HorizontalScrollView scroll,final View inner,final int pos){
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
            	if(scroll == null || inner == null){
                    return;
                }
                // Example: item width 100, pos 5 and strip width 400 give 100*5 - (400-100)/2 =
                // 500 - 150 = 350.
                int offset = inner.getMeasuredWidth() * pos - (scroll.getWidth() - inner.getMeasuredWidth()) / 2;
                // Items near the start produce a negative offset, e.g. pos 0 gives -150, which is
                // clamped to 0 so the strip stays at its left edge.
                if(offset < 0){
                    offset = 0;
                }
                scroll.smoothScrollTo(offset,0);
            }
        });
     
    }

}
