/*
 * Runs the screen where a user puts an integer amount into a pot's scene, can write a short post
 * with pictures in a three-by-three grid, and then pays through the WeChat app. The "type" intent
 * extra picks one of three modes: plain, with a hongbao bonus added to the preview sum, or with a
 * coupon value that is either fixed or a percentage of the amount. Each mode also changes the code
 * and bizKey sent with the submit request. Each picked picture is compressed, shown from a base64
 * string and uploaded at once, and the FileInfo that comes back is kept for the post. Submitting
 * is a chain of EventsHandler events: saving the draft post (1015) when there is text or an
 * uploaded picture, then the amount submit (1014) that returns an order id, then the pay order
 * (1018) that fills a PayReq, and last the pay result (9002), which closes the screen on success.
 */
package com.lorvirel.pot.pot.piggy.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.PotUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.util.UriUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.event.PosAddSaveSubmitFinishEvent;
import com.lorvirel.pot.pot.account.event.SaveArticleForDraftFinishEvent;
import com.lorvirel.pot.pot.account.event.WxAppPayFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.entiry.FileInfo;
import com.lorvirel.pot.pot.piggy.entiry.Pot;
import com.lorvirel.pot.pot.piggy.entiry.SceneInfo;
import com.lorvirel.pot.pot.piggy.entiry.ShowScrene;
import com.lorvirel.pot.pot.piggy.event.ImageUploadFinishEvent;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOp;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOpInterface;
import com.lorvirel.pot.third.wx.WXUtil;
import com.lorvirel.pot.third.wx.WxPayFinishEvent;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Vector;

/**
 * Gets both its own view clicks and app-wide ActionEvents. It registers in registerListener and
 * unregisters in onDestroy, and actionPerformed picks the events it handles by their type code.
 */
public class QuickSaveActivity extends BaseActivity implements ActionEventListener,
		View.OnClickListener {
	private LinearLayout llQuickSaveBackBtn; //返回按钮
	private ImageView ivTitleImage;//标题图片
	private TextView txTitle;//标题文字
	private EditText etCurrentSave;//加保金额
	private EditText edAddWords;//加保说的话
	private TextView tvWordsNum;//说的话字数显示
	private ImageView ivAddPic;//加号+图片
	private LinearLayout llSubmitBtn;//提交按钮
	
	private RelativeLayout rlWriteTiezi1; //写帖子按钮
	private LinearLayout llWriteTiezi2;
	//图片容器1
	private LinearLayout llPicContainer1;
	private LinearLayout llPicContainer2;
	private LinearLayout llPicContainer3;

	//用于显示添加的图片，可以有9个
	private LinearLayout llPic1;
	private LinearLayout llPic2;
	private LinearLayout llPic3;
	private LinearLayout llPic21;
	private LinearLayout llPic22;
	private LinearLayout llPic23;
	private LinearLayout llPic31;
	private LinearLayout llPic32;
	private LinearLayout llPic33;
	
	/**
	 * Add buttons that close rows two and three. They open the same picker as ivAddPic, and at
	 * most one of the three is meant to be visible at a time.
	 */
	private ImageView ivAddPic2;
	private ImageView ivAddPic3;
	
	
	/**
	 * Values compared with the "type" extra. Bundle.getInt returns 0 for a missing key, so an
	 * intent without "type" runs in the plain TYPE_DEFAULT mode.
	 */
	private static int TYPE_DEFAULT = 0;
	private static int TYPE_HONGBAO = 1;
	private static int TYPE_ZHUJUAN = 2;
	/**
	 * Read once in initDatas and never changed later, so the preview watcher, submit and the 1015
	 * handler all branch on the same mode.
	 */
	private int type;
	/**
	 * Sent as the last argument of posAddSaveSubmitReq in the two coupon modes, with the code "01"
	 * for hongbao and "02" for zhujuan. Plain mode sends empty strings for both.
	 */
	private String bizKey;
	/**
	 * Added to the typed amount only for the preview sum. For example, a hongbao of 20 with 50
	 * typed previews the sum for 70, but only "50" is submitted.
	 */
	private int hongbaoValue;
	private int zhuJuanValue;
	/**
	 * A nonzero value means zhuJuanValue is a percentage of the amount. For example, 5 with an
	 * amount of 300 shows 15. Zero means zhuJuanValue is shown as it is.
	 */
	private int isPercentage;
	/**
	 * Lower bound for the amount in the coupon modes. The submit paths reject amounts below it
	 * with a toast. With 0, any amount of zero or more passes.
	 */
	private int minPayPrem;
	
	private LinearLayout llHongBao;	
	private LinearLayout llReceivemoney;	
	private TextView txHongBao;
	private TextView txReceiveMoney;
	
	private LinearLayout llZhubi;
	private TextView txZhubi;
	
	
	
	/**
	 * Both ops are built with this activity as context and listener, and their replies are handled
	 * in actionPerformed by event type, not as return values.
	 */
	private AccountHttpOpInterface accountHttpOp;
	private PiggyHttpOpInterface piggyHttpOp;
	private String viewId;
	private String sceneId;
	private Pot pot;
	private ShowScrene showScrene;
	private User user;
	
	/**
	 * Set by the 1015 handler and passed straight on to the amount submit in that same handler.
	 * The plain submit path clears it so that an id from an earlier post is not reused.
	 */
	private String serverArticleId;//帖子上传到临时库后后台返回的articleId
	private String serverOrderId;//后台给出的orderId
	
	/**
	 * Gets an entry as soon as a picture is picked, before its upload finishes. The 4008 handler
	 * removes it again if the upload fails.
	 */
	private Vector<String> base64Imgs; //存放图片
    /**
     * Gets an entry only when an upload succeeds, so while an upload is in flight it is one
     * shorter than base64Imgs. Delete clicks remove the same index from both lists, which relies
     * on the two keeping the same order.
     */
    private Vector<FileInfo> fileInfos;//存放图片文件信息
	
    /**
     * Looked up with the locally stored view id. When it is null, the title text and image stay as
     * the layout sets them.
     */
    private SceneInfo sceneSino;//存放本地sceneInfo信息，目的是得到图片和名称渲染界面
    
    
	/**
	 * The order matters: initDatas fills type, pot and showScrene, which initViews reads, and
	 * registerListener needs the views that initViews finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piggy_quicksave);
		MainApplication app = (MainApplication) getApplication();
		app.addActivity(this);
		
		initDatas();
		initViews();
		registerListener();
	}
	/**
	 * Removing the listener stops events from reaching this screen after it is destroyed, since
	 * registerListener added it to the shared EventsHandler.
	 */
	@Override
    protected void onDestroy() {
        super.onDestroy();

        EventsHandler eventshandler = EventsHandler.getIntance();
        eventshandler.removeListener(this);
    }
	/**
	 * 参数设置
	 */
	private void initDatas() {
		// getExtras() is expected to be non-null, which holds for intents built by the goTo
		// methods below. Coupon extras are read only for their own mode, so the other mode's
		// fields stay 0.
		type = getIntent().getExtras().getInt("type");
		if(type == TYPE_HONGBAO){
			bizKey = getIntent().getExtras().getString("bizKey");
			hongbaoValue = getIntent().getExtras().getInt("hongbaoValue");
			minPayPrem = getIntent().getExtras().getInt("minPayPrem");
		}else if(type == TYPE_ZHUJUAN){
			bizKey = getIntent().getExtras().getString("bizKey");
			zhuJuanValue = getIntent().getExtras().getInt("zhuJuanValue");
			minPayPrem = getIntent().getExtras().getInt("minPayPrem");
			isPercentage = getIntent().getExtras().getInt("isPercentage");
		}
		// Each op gets its own LocalProxy instance. Both are used later from click handlers, from
		// the picture result and from event handlers.
		accountHttpOp = (AccountHttpOpInterface)LocalProxy.newInstance(new AccountHttpOp(this, this));
		piggyHttpOp = (PiggyHttpOpInterface)LocalProxy.newInstance(new PiggyHttpOp(this, this));
		sceneId = getIntent().getExtras().getString("sceneId");
		viewId = getIntent().getExtras().getString("viewId");
		// The user, the local view id and the scene info are all read from local files. The viewId
		// extra is used only as the first argument of the network requests.
		user = new AccountFileOp().getUserInfo();
		AccountFileOp accountFileOp = new AccountFileOp();
		String localViewId = accountFileOp.getLocalViewId();
		sceneSino = accountFileOp.getSceneInfo(localViewId, sceneId);
		
		// pot must exist for the local view id, and getInsAge() must be non-null, because the next
		// line calls isEmpty on it and later code parses it with Integer.valueOf.
		pot = user.getPot(localViewId);
		// An empty age counts as 0 in the sums below, as SaveMoneyActivity shows it as under one year.
		if(pot.getInsAge().isEmpty()) pot.setInsAge("0");
		// May be null. initViews then leaves the amount empty and previews "0.00" in plain mode.
		showScrene = pot.getShowScrene(sceneId);
		serverArticleId = null;
		serverOrderId = null;
		// Fresh lists for each activity instance. Pictures are not kept across screens.
		base64Imgs = new Vector<String>();
		fileInfos = new Vector<FileInfo>();
		
	}

	/**
	 * The amount field is set here, before registerListener adds the TextWatcher, so the watcher
	 * does not fire for this text and each branch computes the preview sum itself.
	 */
	private void initViews() {
		llQuickSaveBackBtn = (LinearLayout)findViewById(R.id.id_ll_piggy_quicksave_back);
		ivTitleImage = (ImageView)findViewById(R.id.id_iv_piggy_quicksave_titleimge);
		txTitle = (TextView)findViewById(R.id.id_tv_piggy_quicksave_title);
		
		etCurrentSave = (EditText)findViewById(R.id.id_et_piggy_quicksave_currentsave);
		edAddWords = (EditText)findViewById(R.id.id_edittext_piggy_quicksave_addwords);
		tvWordsNum = (TextView)findViewById(R.id.id_tv_piggy_quicksave_wordsnum);
		ivAddPic = (ImageView)findViewById(R.id.id_iv_piggy_quicksave_addpic);
		llSubmitBtn = (LinearLayout)findViewById(R.id.id_ll_piggy_quicksave_submit);
		
		rlWriteTiezi1 = (RelativeLayout)findViewById(R.id.id_rl_piggy_quicksave_write_tiezi_1);
		llWriteTiezi2 = (LinearLayout)findViewById(R.id.id_ll_piggy_quicksave_write_tiezi_2);
		
		llPic1 = (LinearLayout)findViewById(R.id.id_ll_piggy_quicksave_pic_1);
		llPic2 = (LinearLayout)findViewById(R.id.id_ll_piggy_quicksave_pic_2);
		llPic3 = (LinearLayout)findViewById(R.id.id_ll_piggy_quicksave_pic_3);
		
		ivAddPic2 = (ImageView)findViewById(R.id.id_iv_piggy_quicksave_addpic2);
		ivAddPic3 = (ImageView)findViewById(R.id.id_iv_piggy_quicksave_addpic3);
		
		
		llPic21 = (LinearLayout)findViewById(R.id.id_ll_piggy_quicksave_pic_21);
		llPic22 = (LinearLayout)findViewById(R.id.id_ll_piggy_quicksave_pic_22);
		llPic23 = (LinearLayout)findViewById(R.id.id_ll_piggy_quicksave_pic_23);
		
		llPic31 = (LinearLayout)findViewById(R.id.id_ll_piggy_quicksave_pic_31);
		llPic32 = (LinearLayout)findViewById(R.id.id_ll_piggy_quicksave_pic_32);
		llPic33 = (LinearLayout)findViewById(R.id.id_ll_piggy_quicksave_pic_33);
		
		llPicContainer1 = (LinearLayout)findViewById(R.id.id_ll_quck_save_container1);
		llPicContainer2 = (LinearLayout)findViewById(R.id.id_ll_quck_save_container2);
		llPicContainer3 = (LinearLayout)findViewById(R.id.id_ll_quck_save_container3);
		
		llHongBao = (LinearLayout)findViewById(R.id.id_ll_piggy_hongbao);
		llReceivemoney = (LinearLayout)findViewById(R.id.id_ll_piggy_receivemoney);
		llZhubi = (LinearLayout)findViewById(R.id.id_ll_piggy_zhubi);		
		txReceiveMoney = (TextView)findViewById(R.id.id_tx_piggy_quicksave_receivemoney);
		txHongBao = (TextView)findViewById(R.id.id_tx_hongbao);
		txZhubi = (TextView) findViewById(R.id.id_tx_piggy_zhubi);
		
		if(type == TYPE_DEFAULT){
			llHongBao.setVisibility(View.GONE);
			llZhubi.setVisibility(View.GONE);
			if(showScrene != null){
				if(showScrene.getDefaultAmout() != null && !showScrene.getDefaultAmout().trim().equals("")){
					// The default amount may be a decimal string. Casting to int cuts off the
					// fraction, so "88.5" puts "88" in the field, while the preview below still
					// uses the raw "88.5".
					double d = Double.valueOf(showScrene.getDefaultAmout());
					etCurrentSave.setText(new StringBuilder(String.valueOf((int)d)).toString());
					
				}else{
					etCurrentSave.setText("0");
					
				}
				etCurrentSave.setSelection(etCurrentSave.getText().length());
			}
			
			
			if(showScrene != null && showScrene.getDefaultAmout() != null && showScrene.getDefaultAmout().length()>0){
				String money = PotUtil.getCalSumBySum(Integer.valueOf(pot.getInsAge()), showScrene.getDefaultAmout());
				txReceiveMoney.setText(money);
			}else{
				txReceiveMoney.setText("0.00");
			}
		}else if(type == TYPE_HONGBAO){
			llHongBao.setVisibility(View.VISIBLE);
			llZhubi.setVisibility(View.GONE);
			// Example: with minPayPrem 100 and hongbaoValue 20, the field gets "100" and the
			// preview is computed for "120". With minPayPrem 0, the field is empty and the preview
			// covers the hongbao alone.
			txHongBao.setText("+ "+hongbaoValue);
			if(minPayPrem>0){
				String pay = String.valueOf(minPayPrem);
				etCurrentSave.setText(pay);
				String money = PotUtil.getCalSumBySum(Integer.valueOf(pot.getInsAge()), String.valueOf(minPayPrem+hongbaoValue));
				txReceiveMoney.setText(money);
			}else{
				etCurrentSave.setText("");
				String money = PotUtil.getCalSumBySum(Integer.valueOf(pot.getInsAge()), String.valueOf(hongbaoValue));
				txReceiveMoney.setText(money);
			}
			etCurrentSave.setSelection(etCurrentSave.getText().length());
		}else if (type == TYPE_ZHUJUAN){
			llHongBao.setVisibility(View.GONE);
			llZhubi.setVisibility(View.VISIBLE);
			if(minPayPrem>0){
				String pay = String.valueOf(minPayPrem);
				etCurrentSave.setText(pay);
				String money = PotUtil.getCalSumBySum(Integer.valueOf(pot.getInsAge()), String.valueOf(minPayPrem));
				txReceiveMoney.setText(money);
			}else{
				txReceiveMoney.setText("0.00");
			}
			// Integer division drops the remainder. For example, zhuJuanValue 5 with minPayPrem
			// 250 gives 1250 / 100 = 12.
			if(isPercentage!=0){ //按百分比计算注入值
				int baseValue = (zhuJuanValue * minPayPrem) / 100;
				txZhubi.setText(String.valueOf(baseValue)); //注入值
			}else{
				txZhubi.setText(String.valueOf(zhuJuanValue)); //注入值
			}
			
		}
		
		
		// The title image comes from the scene's unselected icon and uses the scene image path
		// from FileManager.
		if(sceneSino != null){
			txTitle.setText(sceneSino.getSceneName());
			BitmapUtil bitmapUtil = new BitmapUtil();
			bitmapUtil.showWebImageBg(ivTitleImage, sceneSino.getUnSelectedIcon(),
					FileManager.getScreneImgPath(), mapImg);
		}
	}

	/**
	 * Registering with EventsHandler here means replies to requests sent from this screen can
	 * reach actionPerformed.
	 */
	private void registerListener() {
		EventsHandler eventshandler = EventsHandler.getIntance();
        eventshandler.registerListener(this);
        
		llQuickSaveBackBtn.setOnClickListener(this);
		llSubmitBtn.setOnClickListener(this);
		ivAddPic.setOnClickListener(this);
		ivAddPic2.setOnClickListener(this);
		ivAddPic3.setOnClickListener(this);
		rlWriteTiezi1.setOnClickListener(this);
		llPic1.setOnClickListener(this);
		llPic2.setOnClickListener(this);
		llPic3.setOnClickListener(this);
		llPic21.setOnClickListener(this);
		llPic22.setOnClickListener(this);
		llPic23.setOnClickListener(this);
		llPic31.setOnClickListener(this);
		llPic32.setOnClickListener(this);
		llPic33.setOnClickListener(this);
		
		
		
		edAddWords.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Counts the length of the whole text, in UTF-16 units, and not the change passed
				// in count.
				int wordsNum = edAddWords.getText().toString().length();
				tvWordsNum.setText(String.valueOf(wordsNum));
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		// Recomputes the preview on every edit from the full field text. The branches mirror those
		// in initViews, so the two must be changed together.
		etCurrentSave.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String pay = etCurrentSave.getText().toString();
				if(pay.length()>0){
					if(type == TYPE_HONGBAO){
						// 红包金额加上填写的金额
						String sum;
						try {
							// If the text does not parse as an int (too long, for example), the
							// preview falls back to the hongbao value alone instead of failing.
							sum = String.valueOf(hongbaoValue + Integer.parseInt(pay));
						} catch (NumberFormatException ex) {
							sum = String.valueOf(hongbaoValue);
						}
						String money = PotUtil.getCalSumBySum(Integer.valueOf(pot.getInsAge()), sum);
						txReceiveMoney.setText(money);
					}else if(type == TYPE_ZHUJUAN){
						// In zhujuan mode the preview sum uses only the typed amount. The coupon
						// value is shown separately in txZhubi.
						String money = PotUtil.getCalSumBySum(Integer.valueOf(pot.getInsAge()), pay);
						txReceiveMoney.setText(money);

                        if(isPercentage!=0){
                            int value;
                            try {
                                value = Integer.valueOf(pay);
                            } catch (NumberFormatException ex) {
                                value = 0;
                            }
                            // Same percentage rule as in initViews, applied to the typed amount.
                            // Text that is not an integer (too long, for example) counts as 0.
                            int baseValue = (zhuJuanValue * value) / 100;
                            txZhubi.setText(String.valueOf(baseValue)); //注入值
                        }
					}else{
						// Plain mode passes the raw text to getCalSumBySum with no parsing here.
						String money = PotUtil.getCalSumBySum(Integer.valueOf(pot.getInsAge()), pay);
						txReceiveMoney.setText(money);
					}
				}else{
					// With an empty field, hongbao mode still previews the bonus by itself, while
					// the other modes show "0.00". A percentage coupon also shows 0.
					if(type == TYPE_HONGBAO){
						String money = PotUtil.getCalSumBySum(Integer.valueOf(pot.getInsAge()), String.valueOf(hongbaoValue));
						txReceiveMoney.setText(money);
					}else if(type ==TYPE_ZHUJUAN){
						txReceiveMoney.setText("0.00");
						if(isPercentage!=0){
							txZhubi.setText(String.valueOf(0)); //注入值
						}

					}else{
						txReceiveMoney.setText("0.00");
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Moves the cursor back to the end after every change.
				etCurrentSave.setSelection(etCurrentSave.getText().length());
			}
		});
		
		
	}

	/**
	 * All back, picture, add and submit views share this handler. Slot clicks remove the picture
	 * at that slot's fixed index, so a slot must be visible only when that index exists.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_ll_piggy_quicksave_back:
			finish();
			break;
		case R.id.id_rl_piggy_quicksave_write_tiezi_1:
			// Swaps the collapsed "write post" row for the expanded editor. Nothing reverses this.
			rlWriteTiezi1.setVisibility(View.GONE);
			llWriteTiezi2.setVisibility(View.VISIBLE);
			break;
		case R.id.id_ll_piggy_quicksave_pic_1 :
			base64Imgs.remove(0);//删除base64编码图片
			fileInfos.remove(0);
			showBase64Imgs();
			break;
			
		case R.id.id_ll_piggy_quicksave_pic_2 :
			base64Imgs.remove(1);//删除base64编码图片
			fileInfos.remove(1);
			showBase64Imgs();
			break;
			
		case R.id.id_ll_piggy_quicksave_pic_3 :
			base64Imgs.remove(2);//删除base64编码图片
			fileInfos.remove(2);
			showBase64Imgs();
			break;
		case R.id.id_iv_piggy_quicksave_addpic:
			getPic();
			break;


		case R.id.id_ll_piggy_quicksave_pic_21 :
			base64Imgs.remove(3);//删除base64编码图片
			fileInfos.remove(3);
			showBase64Imgs();
			break;
			
		case R.id.id_ll_piggy_quicksave_pic_22 :			
			base64Imgs.remove(4);//删除base64编码图片
			fileInfos.remove(4);
			showBase64Imgs();
			break;
			
		case R.id.id_ll_piggy_quicksave_pic_23 :
			base64Imgs.remove(5);//删除base64编码图片
			fileInfos.remove(5);
			showBase64Imgs();
			break;
		case R.id.id_iv_piggy_quicksave_addpic2:
			getPic();
			break;
			
		case R.id.id_ll_piggy_quicksave_pic_31 :
			base64Imgs.remove(6);//删除base64编码图片
			fileInfos.remove(6);
			showBase64Imgs();
			break;
			
		case R.id.id_ll_piggy_quicksave_pic_32:
			base64Imgs.remove(7);//删除base64编码图片
			fileInfos.remove(7);
			showBase64Imgs();
			break;
			
		case R.id.id_ll_piggy_quicksave_pic_33:
			base64Imgs.remove(8);//删除base64编码图片
			fileInfos.remove(8);
			showBase64Imgs();
			break;
		case R.id.id_iv_piggy_quicksave_addpic3:
			getPic();
			break;
			
		case R.id.id_ll_piggy_quicksave_submit: //提交按钮
			// The amount must be non-empty and parse as an int, so "12.5" or "abc" gets the
			// integer toast.
			String pay = etCurrentSave.getText().toString();
			if(pay.length()>0){
				try { //金额不是整数时提示
					int prem = Integer.valueOf(pay);
					String articleContent = edAddWords.getText().toString();
					// && binds tighter than ||, so a post counts if it has text or at least one
					// uploaded FileInfo. Pictures still uploading are not in fileInfos and are not
					// counted.
					if(articleContent.length()>0 || fileInfos!=null && fileInfos.size() > 0){ //写了帖子
						showWait();
						// On this path the coupon minimum is checked only in the 1015 handler,
						// after the draft is saved. The wait dialog stays open through the whole
						// chain.
						accountHttpOp.saveArticleForDraftReq(viewId, articleContent, fileInfos); //上传打赏话、图片
						
					}else{ //只填写了保费
						if(type == TYPE_DEFAULT){ //普通加保
							showWait();
							// The last three arguments are the article id, the coupon code and
							// bizKey, all empty here because there is no post and no coupon.
							accountHttpOp.posAddSaveSubmitReq(viewId, pot.getPolicyNo(), pay, sceneId, "", "", "");
						}else if (type == TYPE_HONGBAO) {
							if(prem<minPayPrem){
								ToastUtil.toast(this, "使用此猪券加保金额不能少于"+minPayPrem+"元");
							}else{
								showWait();
								accountHttpOp.posAddSaveSubmitReq(viewId, pot.getPolicyNo(), pay, sceneId, "", "01", bizKey);
							}
						}else if (type == TYPE_ZHUJUAN) {
							if(prem<minPayPrem){
								ToastUtil.toast(this, "使用此猪券加保金额不能少于"+minPayPrem+"元");
							}else{
								showWait();
								accountHttpOp.posAddSaveSubmitReq(viewId, pot.getPolicyNo(), pay, sceneId, "", "02", bizKey);
							}
						}
						serverArticleId = null;
					}
				} catch (Exception e) {
					ToastUtil.toast(this, "金额必须为整数");
				}
				
			}else{
				ToastUtil.toast(this, "金额不能为空");
			}
			
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Redraws the grid after a removal, choosing rows by size: 1-3 shows only row one, 4-6 rows
	 * one and two, 7-9 all three. In each range only that range's own slots have their images set
	 * again.
	 */
	private void showBase64Imgs(){
		if(base64Imgs != null && base64Imgs.size()>0){
			// Row two's slots are hidden here so that, after dropping from 4 to 3, stale row-two
			// slots do not return when the container opens again.
			if(base64Imgs.size()>0 && base64Imgs.size()<4){
				llPicContainer1.setVisibility(View.VISIBLE);				
				llPicContainer2.setVisibility(View.GONE);
				llPicContainer3.setVisibility(View.GONE);
				llPic21.setVisibility(View.GONE);
				llPic22.setVisibility(View.GONE);
				llPic23.setVisibility(View.GONE);
				if(base64Imgs.size() == 1){
					llPic1.setVisibility(View.VISIBLE);
					llPic2.setVisibility(View.GONE);
					llPic3.setVisibility(View.GONE);
					ivAddPic.setVisibility(View.VISIBLE);
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic1, base64Imgs.elementAt(0));
				}else if(base64Imgs.size() == 2){
					llPic1.setVisibility(View.VISIBLE);
					llPic2.setVisibility(View.VISIBLE);
					llPic3.setVisibility(View.GONE);
					ivAddPic.setVisibility(View.VISIBLE);
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic1, base64Imgs.elementAt(0));
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic2, base64Imgs.elementAt(1));
				}else if(base64Imgs.size() == 3){
					llPic1.setVisibility(View.VISIBLE);
					llPic2.setVisibility(View.VISIBLE);
					llPic3.setVisibility(View.VISIBLE);
					ivAddPic.setVisibility(View.GONE);
					// At exactly three pictures row two's container opens to show its add button,
					// in the same way onActivityResult does.
					llPicContainer2.setVisibility(View.VISIBLE);
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic1, base64Imgs.elementAt(0));
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic2, base64Imgs.elementAt(1));
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic3, base64Imgs.elementAt(2));
				}
			}else if(base64Imgs.size()>3 && base64Imgs.size()<7){
				llPicContainer1.setVisibility(View.VISIBLE);
				llPicContainer2.setVisibility(View.VISIBLE);
				llPicContainer3.setVisibility(View.GONE);
				if(base64Imgs.size() == 4){
					llPic21.setVisibility(View.VISIBLE);
					llPic22.setVisibility(View.GONE);
					llPic23.setVisibility(View.GONE);
					ivAddPic2.setVisibility(View.VISIBLE);
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic21, base64Imgs.elementAt(3));
				}else if(base64Imgs.size() == 5){
					llPic21.setVisibility(View.VISIBLE);
					llPic22.setVisibility(View.VISIBLE);
					llPic23.setVisibility(View.GONE);
					ivAddPic2.setVisibility(View.VISIBLE);
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic21, base64Imgs.elementAt(3));
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic22, base64Imgs.elementAt(4));
				}else if(base64Imgs.size() == 6){
					llPic21.setVisibility(View.VISIBLE);
					llPic22.setVisibility(View.VISIBLE);
					llPic23.setVisibility(View.VISIBLE);
					ivAddPic2.setVisibility(View.GONE);
					llPicContainer3.setVisibility(View.GONE);
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic21, base64Imgs.elementAt(3));
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic22, base64Imgs.elementAt(4));
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic23, base64Imgs.elementAt(5));
				}
			}else if(base64Imgs.size()>6 && base64Imgs.size()<10){
				llPicContainer1.setVisibility(View.VISIBLE);
				llPicContainer2.setVisibility(View.VISIBLE);
				llPicContainer3.setVisibility(View.VISIBLE);
				if(base64Imgs.size() == 7){
					llPic31.setVisibility(View.VISIBLE);
					llPic32.setVisibility(View.GONE);
					llPic33.setVisibility(View.GONE);
					ivAddPic3.setVisibility(View.VISIBLE);
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic31, base64Imgs.elementAt(6));
				}else if(base64Imgs.size() == 8){
					llPic31.setVisibility(View.VISIBLE);
					llPic32.setVisibility(View.VISIBLE);
					llPic33.setVisibility(View.GONE);
					ivAddPic3.setVisibility(View.VISIBLE);
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic31, base64Imgs.elementAt(6));
					BitmapUtil.showViewByBase64BytesWithSpecString(llPic32, base64Imgs.elementAt(7));
				}else if(base64Imgs.size() == 9){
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
			// The empty list hides every slot and shows every add button. The container rows keep
			// their current visibility.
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

	/**
	 * Codes: 1014 amount submitted, 1015 draft saved, 1018 pay order made, 4008 image uploaded,
	 * 9002 pay result. Events not listed here are ignored.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getEventType()) {
		case 1014:{ //加保提交完成
			PosAddSaveSubmitFinishEvent event=(PosAddSaveSubmitFinishEvent)e;
			int errorCode = event.errorCode;
			String msg = event.message;
			// An errorCode of 0 means success in every handler here. The wait dialog stays open
			// until the 1018 reply.
			if(errorCode == 0){
				this.serverOrderId = event.orderId;//获取到后台返回的serverOrderId
				accountHttpOp.wxAppPayReq(this.serverOrderId); //向app后台发起微信支付请求
			}else{
				waitClose();
				this.serverOrderId = null;
				ToastUtil.toast(msg);
			}
		}
			break;
		case 1015:{ //帖子保存完成
			SaveArticleForDraftFinishEvent event=(SaveArticleForDraftFinishEvent)e;
			int errorCode = event.errorCode;
			String msg = event.message;
			// The wait dialog opened at submit is still showing. Each branch either sends the
			// amount request or closes the dialog with a toast.
			if(errorCode == 0){
				this.serverArticleId = event.articleId;//获取到后台返回的articleId	
				
				String pay = etCurrentSave.getText().toString();
				// Reads the field again instead of reusing the value checked at submit, so edits
				// made while the draft was saving are what gets sent.
				int prem = Integer.valueOf(pay);
				if(type == TYPE_DEFAULT){//帖子已保存，提交加保
					accountHttpOp.posAddSaveSubmitReq(viewId, pot.getPolicyNo(), pay, sceneId, this.serverArticleId, "", "");
				}else if(type == TYPE_HONGBAO){
					if(prem<minPayPrem){
						waitClose();
						ToastUtil.toast(this, "使用此猪券加保金额不能少于"+minPayPrem+"元");
					}else{
						accountHttpOp.posAddSaveSubmitReq(viewId, pot.getPolicyNo(), pay, sceneId, this.serverArticleId, "01", bizKey);
					}
				}else if (type == TYPE_ZHUJUAN) {
					if(prem<minPayPrem){
						waitClose();
						ToastUtil.toast(this, "使用此猪券加保金额不能少于"+minPayPrem+"元");
					}else{
						accountHttpOp.posAddSaveSubmitReq(viewId, pot.getPolicyNo(), pay, sceneId, this.serverArticleId, "02", bizKey);
					}
				}
			}else{
				// A failed draft save does not stop the top-up: the error is shown and the amount
				// is submitted with an empty article id, so the post is dropped.
				this.serverArticleId = null;
				ToastUtil.toast(msg);	
				String pay = etCurrentSave.getText().toString();
				int prem = Integer.valueOf(pay);
				if(type == TYPE_DEFAULT){
					showWait();
					accountHttpOp.posAddSaveSubmitReq(viewId, pot.getPolicyNo(), pay, sceneId, "", "", "");
				}else if (type == TYPE_HONGBAO) {
					if(prem<minPayPrem){
						waitClose();
						ToastUtil.toast(this, "使用此猪券加保金额不能少于"+minPayPrem+"元");
					}else{
						showWait();
						accountHttpOp.posAddSaveSubmitReq(viewId, pot.getPolicyNo(), pay, sceneId, "", "01", bizKey);
					}
				}else if (type == TYPE_ZHUJUAN) {
					if(prem<minPayPrem){
						waitClose();
						ToastUtil.toast(this, "使用此猪券加保金额不能少于"+minPayPrem+"元");
					}else{
						showWait();
						accountHttpOp.posAddSaveSubmitReq(viewId, pot.getPolicyNo(), pay, sceneId, "", "02", bizKey);
					}
				}
			}
		}
			break;
		case 1018:{ //微信支付下单完成
			WxAppPayFinishEvent event=(WxAppPayFinishEvent)e;
			int errorCode = event.errorCode;
			String msg = event.message;
			if(errorCode == 0){
				waitClose();
				// Copies the server's pay order into the SDK request. "Sign=WXPay" is the fixed
				// package value that WeChat app pay expects.
				PayReq req = new PayReq();						
				req.appId = event.app_id;
				req.partnerId = event.partner_id;
				req.prepayId = event.prepay_id;
				req.packageValue = "Sign=WXPay";
				req.nonceStr=event.nonce_str;
				req.timeStamp = event.timeStamp;
				req.sign=event.sign;
				WXUtil.appWxPay(this, req);
			}else{
				waitClose();
				ToastUtil.toast(msg);
			}
		}
			break;
			
		// The wait dialog from onActivityResult closes here whatever the result.
		case 4008:{ //图片上传完成
			ImageUploadFinishEvent event = (ImageUploadFinishEvent)e;
			waitClose();
			if(event.errorCode == 0){
				// index is the base64Imgs position that was sent with the upload. On success only
				// the first returned FileInfo is kept, and it is appended at the end of fileInfos,
				// not put at index.
				int index = event.index;
				Vector<FileInfo> imgs = event.fileIdList;
				if(imgs!=null && imgs.size()>0){	
					fileInfos.add(imgs.elementAt(0));
				}else{
					// An upload that succeeds with no file info is treated like a failure: the
					// preview is removed and the grid redrawn, but no toast is shown.
					base64Imgs.remove(index);
					showBase64Imgs();
				}
			}else{
				int index = event.index;
				base64Imgs.remove(index);
				showBase64Imgs();
				ToastUtil.toast(event.message);
			}
		}
			break;
			
		case 9002: { //微信支付结果
            WxPayFinishEvent event = (WxPayFinishEvent) e;
            waitClose();
            // A successful payment closes the screen. On failure it stays open with the amount and
            // post unchanged.
            if (event.errorCode == 0) { 
            	//微信支付成功
            	finish();
            } else {
                ToastUtil.toast(event.message);
            }
        }
            break;
		default:
			break;
		}
	}
	
	
	
	
	
	/**
	 * 获取图片
	 */
	private void getPic() {
		// Request code 2 is the one onActivityResult checks, and any other code is passed through
		// untouched.
		Intent intent=new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// 此处不能用startActivity()，否则无法获取到返回结果
		startActivityForResult(intent, 2); 
	}

	/**
	 * Handles picks with request code 2 and RESULT_OK. Cancelled or other results go straight to
	 * super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if(resultCode==RESULT_OK&&requestCode==2){
			Uri uri=intent.getData();
			String imgPath = UriUtil.getImageAbsolutePath(this, uri);
			
			// Decodes the file through BitmapUtil with 960 and 540 as its size arguments. A null
			// bitmap or a null base64 string ends the handling with no message.
			Bitmap bmp = BitmapUtil.file2BitmapForComPress(imgPath, 960, 540);
			
			if(bmp!=null){
				String picString = BitmapUtil.Bitmap2Base64StringWithSpecString(bmp);
				if(picString!= null){	
					base64Imgs.add(picString);
					// Only the new picture's slot gets its image set, and earlier slots keep
					// theirs. Reaching 3 or 6 hides that row's add button and opens the next
					// container.
					if(base64Imgs.size()>0 && base64Imgs.size()<4){
						
						if(base64Imgs.size() == 1){
							llPic1.setVisibility(View.VISIBLE);
							llPic2.setVisibility(View.GONE);
							llPic3.setVisibility(View.GONE);
							ivAddPic.setVisibility(View.VISIBLE);
							BitmapUtil.showViewByBase64BytesWithSpecString(llPic1, base64Imgs.lastElement());
						}else if(base64Imgs.size() == 2){
							llPic1.setVisibility(View.VISIBLE);
							llPic2.setVisibility(View.VISIBLE);
							llPic3.setVisibility(View.GONE);
							ivAddPic.setVisibility(View.VISIBLE);
							BitmapUtil.showViewByBase64BytesWithSpecString(llPic2, base64Imgs.lastElement());
						}else if(base64Imgs.size() == 3){
							llPic1.setVisibility(View.VISIBLE);
							llPic2.setVisibility(View.VISIBLE);
							llPic3.setVisibility(View.VISIBLE);
							ivAddPic.setVisibility(View.GONE);
							llPicContainer2.setVisibility(View.VISIBLE);
							BitmapUtil.showViewByBase64BytesWithSpecString(llPic3, base64Imgs.lastElement());
						}
					}else if(base64Imgs.size()>3 && base64Imgs.size()<7){
						
						if(base64Imgs.size() == 4){
							llPic21.setVisibility(View.VISIBLE);
							llPic22.setVisibility(View.GONE);
							llPic23.setVisibility(View.GONE);
							ivAddPic2.setVisibility(View.VISIBLE);
							BitmapUtil.showViewByBase64BytesWithSpecString(llPic21, base64Imgs.lastElement());
						}else if(base64Imgs.size() == 5){
							llPic21.setVisibility(View.VISIBLE);
							llPic22.setVisibility(View.VISIBLE);
							llPic23.setVisibility(View.GONE);
							ivAddPic2.setVisibility(View.VISIBLE);
							BitmapUtil.showViewByBase64BytesWithSpecString(llPic22, base64Imgs.lastElement());
						}else if(base64Imgs.size() == 6){
							llPic21.setVisibility(View.VISIBLE);
							llPic22.setVisibility(View.VISIBLE);
							llPic23.setVisibility(View.VISIBLE);
							ivAddPic2.setVisibility(View.GONE);
							llPicContainer3.setVisibility(View.VISIBLE);
							BitmapUtil.showViewByBase64BytesWithSpecString(llPic23, base64Imgs.lastElement());
						}
					}else if(base64Imgs.size()>6 && base64Imgs.size()<10){
						
						if(base64Imgs.size() == 7){
							llPic31.setVisibility(View.VISIBLE);
							llPic32.setVisibility(View.GONE);
							llPic33.setVisibility(View.GONE);
							ivAddPic3.setVisibility(View.VISIBLE);
							BitmapUtil.showViewByBase64BytesWithSpecString(llPic31, base64Imgs.lastElement());
						}else if(base64Imgs.size() == 8){
							llPic31.setVisibility(View.VISIBLE);
							llPic32.setVisibility(View.VISIBLE);
							llPic33.setVisibility(View.GONE);
							ivAddPic3.setVisibility(View.VISIBLE);
							BitmapUtil.showViewByBase64BytesWithSpecString(llPic32, base64Imgs.lastElement());
						}else if(base64Imgs.size() == 9){
							llPic31.setVisibility(View.VISIBLE);
							llPic32.setVisibility(View.VISIBLE);
							llPic33.setVisibility(View.VISIBLE);
							// At nine pictures every add button is hidden, so no further pick can
							// be started from the grid.
							ivAddPic3.setVisibility(View.GONE);
							BitmapUtil.showViewByBase64BytesWithSpecString(llPic33, base64Imgs.lastElement());
						}
					}
					// The wait dialog is closed by the 4008 handler. Each pick sends one upload
					// carrying a single image.
					showWait();
					Vector<String> imageBytes = new Vector<String>();
					imageBytes.add(picString);
					// The index sent with the upload is the new picture's position in base64Imgs.
					// The 4008 handler removes from base64Imgs by the index that comes back.
					piggyHttpOp.imageUploadReq(base64Imgs.size() - 1, imageBytes);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	//普通加保逻辑
	public static void goToQuickSaveActivityForDefault(Context context,String viewId, String sceneId){
		// Plain mode: only type, viewId and sceneId are sent, so bizKey, coupon values and
		// minPayPrem stay at their defaults in initDatas.
		Intent intent = new Intent();
		intent.setClass(context, QuickSaveActivity.class);
		intent.putExtra("type", TYPE_DEFAULT);
		intent.putExtra("viewId", viewId);
		intent.putExtra("sceneId", sceneId);
		context.startActivity(intent);
	}
	
	
	//红包加持加保逻辑
	public static void goToQuickSaveActivityForHongBao(Context context,String viewId, String sceneId, String bizKey, 
			int hongbaoValue, int minPayPrem){
		// Hongbao mode: hongbaoValue is added to the typed amount for the preview, and minPayPrem
		// both fills the field at the start and sets the least amount that can be submitted.
		Intent intent = new Intent();
		intent.setClass(context, QuickSaveActivity.class);
		intent.putExtra("type", TYPE_HONGBAO);
		intent.putExtra("viewId", viewId);
		intent.putExtra("sceneId", sceneId);
		intent.putExtra("bizKey", bizKey);
		intent.putExtra("hongbaoValue", hongbaoValue);
		intent.putExtra("minPayPrem", minPayPrem);
		context.startActivity(intent);
	}
	//注卷加保逻辑
	public static void goToQuickSaveActivityForZhuJuan(Context context,String viewId, String sceneId, String bizKey, 
			int zhuJuanValue, int minPayPrem,int isPercentage){
		// Zhujuan mode: isPercentage is passed as an int flag, and a nonzero value makes
		// zhuJuanValue a percentage of the amount in the preview.
		Intent intent = new Intent();
		intent.setClass(context, QuickSaveActivity.class);
		intent.putExtra("type", TYPE_ZHUJUAN);
		intent.putExtra("viewId", viewId);
		intent.putExtra("sceneId", sceneId);
		intent.putExtra("bizKey", bizKey);
		intent.putExtra("zhuJuanValue", zhuJuanValue);
		intent.putExtra("minPayPrem", minPayPrem);
		intent.putExtra("isPercentage", isPercentage);
		context.startActivity(intent);
	}

	

}
