/*
 * Hosts a BaseWebView page named by intent extras and links that page to native features. Page
 * JavaScript calls methods on the object registered as androidAppJsObj. Each call packs its
 * arguments into a Message for handler, which runs on the main thread and passes the request to an
 * hdlr method: close, share dialog, media playback, login, WeChat pay, quick pay, PDF download or
 * navigation. Results come back through EventsHandler: a WeChat pay result calls the page function
 * whose name was kept in the static wxPayRspMethod, and a successful share is reported through the
 * account proxy. The static fields activity, shareEntiry and wxPayRspMethod carry state between
 * these asynchronous steps, while the file-chooser helpers keep a ValueCallback that
 * onActivityResult answers.
 */
package com.lorvirel.pot.pot.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.pot.webview.BaseWebView.AnimationTimer;
import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.media.MediaOp;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.common.view.CustomDialog;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.babytalk.view.VideoFullScreen;
import com.lorvirel.pot.pot.find.view.HistoryGalleryActivity;
import com.lorvirel.pot.pot.login.view.LoginActivity;
import com.lorvirel.pot.pot.main.MainActivity;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.view.QuickSaveActivity;
import com.lorvirel.pot.third.wx.ShareUtil;
import com.lorvirel.pot.third.wx.WXUtil;
import com.lorvirel.pot.third.wx.WxPayFinishEvent;
import com.lorvirel.pot.third.wx.WxShareFinishEvent;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgentJSInterface;

import java.io.File;

/**
 * Listens for clicks on the title bar and share dialog rows, and for WeChat pay and share result
 * events.
 */
@SuppressLint("SetJavaScriptEnabled")
@SuppressWarnings("deprecation")
public class WebViewActivity extends BaseActivity implements View.OnClickListener, ActionEventListener {

	/** 微信回调前端的方法名 */
	private static String wxPayRspMethod = null;
	private static String wxShareRspMethod = "";

	/**
	 * Set in onCreate to the most recently created instance; several hdlr methods finish or start
	 * activities through this field instead of through this.
	 */
	public static WebViewActivity activity = null;

	/**
	 * Holds the data from the last shareDataReq. onClick reads it when a share row is tapped, and
	 * actionPerformed clears it when a WeChat share result arrives; being static, it outlives the
	 * instance that set it.
	 */
	private static ShareEntiry shareEntiry = null;
	
	// webview控件
	private BaseWebView mWebView = null;
	/**
	 * One of the ENTRYMODE_ values from the intent; in onCreate only ENTRYMODE_WITH_BUTTON changes
	 * the layout, by showing the OK button.
	 */
	private int entryMode;
	
	// 头标题
	private TextView textViewTitile;
	/**
	 * Values for the entryMode extra; the three-argument gotoActivity always passes
	 * ENTRYMODE_WITH_NONE.
	 */
	public static final int ENTRYMODE_WITH_NONE = 0;
	public static final int ENTRYMODE_WITH_BUTTON = 1;
	public static final int ENTRYMODE_WITH_TITILE = 2;
	public static final int ENTRYMODE_WITH_BUTTON_TITILE = 3;
	private LinearLayout linearlayoutShare;
	// 分享dialog
	private CustomDialog shareDialog;
	
	/**
	 * Loading image from the activity layout and its frame animation, both handed to the web view
	 * in showWebView.
	 */
	private ImageView waittingImage;
	private AnimationDrawable animation;
	private TextView tipTextView;
	private Dialog dialog;
	/**
	 * LocalProxy wrapper around AccountHttpOp, used to report a finished share and to request user
	 * info before going to the main screen.
	 */
	private AccountHttpOpInterface accountHttpOp;
	
	/**
	 * 来源标记，1表示来自主菜单
	*/
	private int formMainMenu;
	/**
	 * Page address from the intent extra, loaded once in showWebView.
	 */
	private String url;

    @SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 窗口没有标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature is requested before this call because Android requires window
		// features to be set before any content is added.
		this.setContentView(R.layout.activity_url);
		
		((MainApplication) this.getApplication())
		.addActivity(this);
		
		// Assigned before showWebView runs, so initView receives this instance through the static
		// field.
		activity = this;
		accountHttpOp = (AccountHttpOpInterface) LocalProxy
				.newInstance(new AccountHttpOp(this, this));
		mWebView = (BaseWebView) this.findViewById(R.id.id_webview);
		
		waittingImage = (ImageView) this.findViewById(R.id.id_imageview);
		// The cast holds only if the layout gives this image an AnimationDrawable background; any
		// other drawable throws ClassCastException here.
		animation = (AnimationDrawable)waittingImage.getBackground();
		
		// 获取参数
		url = this.getIntent().getExtras().getString("url");
		// gotoActivity always sets url, formMainMenu and entryMode; a missing int extra reads as
		// 0, which means not from the main menu and ENTRYMODE_WITH_NONE.
		formMainMenu = this.getIntent().getExtras().getInt("formMainMenu");
		entryMode = this.getIntent().getExtras().getInt("entryMode");

		textViewTitile = (TextView) this
				.findViewById(R.id.id_textview_title_center);
		
		new MobclickAgentJSInterface(this, mWebView);

		// showWebView uses mWebView, textViewTitile, waittingImage, animation, url and
		// formMainMenu, so it must stay after all of them are set.
		this.showWebView();
		this.regisiterClickEvent();

		if (entryMode == ENTRYMODE_WITH_BUTTON) {
			this.findViewById(R.id.id_linearlayout_button_ok).setVisibility(View.VISIBLE);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		// Paired with removeListener in onDestroy, so pay and share results reach actionPerformed
		// only while this activity is alive.
		eventshandler.registerListener(this);
		
	}
    @Override
    protected void onStart() {
        super.onStart();
    }
	/**
	 * Destroys the web view after clearing its cache and child views, then unregisters from the
	 * EventsHandler singleton so it stops holding this activity.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			mWebView.clearCache(true);
			mWebView.removeAllViews();
			mWebView.destroy();
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);			
	}

	
	/**
	 * Both title areas report to onClick, but onClick has a case only for the left one, so a tap
	 * on the right area changes nothing.
	 */
	private void regisiterClickEvent() {
		// 自已注册点击事件
		this.findViewById(R.id.id_linearlayout_title_left)
				.setOnClickListener(this);
		this.findViewById(R.id.id_linearlayout_title_right)
				.setOnClickListener(this);
	}
	@Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
	@Override
    protected void onResume() {
        super.onResume();
    }

	

	@Override
	public void onClick(View v) {

		// Serves the title bar and the share dialog rows that showShareDialog wires to this
		// listener; the share cases read the static shareEntiry that hdlrShare set before the
		// dialog opened.
		switch (v.getId()) {
		// 头标题左边按钮
		case R.id.id_linearlayout_title_left:
			// Steps back through web history first; the activity closes only when no earlier page
			// exists.
			if (mWebView.canGoBack()) {
				// goBack()表示返回WebView的上一页面
				mWebView.goBack();
			} else {
				this.finish();
			}
			break;
		case R.id.id_ll_dialog_bottom_negativeButton:
			this.closeShareDialog();
			break;
		case R.id.id_ll_find_footprint_sharefriend:
			// Passes title, link, desc and imgUrl of the stored share to ShareUtil, then closes
			// the dialog at once; WeChat's answer comes later as a 9003 event in actionPerformed.
			ShareUtil shareUtil = new ShareUtil(this);
			shareUtil.sendShareToWxFriendsReq(this, shareEntiry.title,
					shareEntiry.link,
					shareEntiry.desc, shareEntiry.imgUrl);
			this.closeShareDialog();
			break;
		case R.id.id_ll_find_footprint_sharequan:
			// Same data as the row above, sent through sendShareToWxReq instead of
			// sendShareToWxFriendsReq.
			ShareUtil shareUtil1 = new ShareUtil(this);
			shareUtil1.sendShareToWxReq(this, shareEntiry.title,
					shareEntiry.link,
					shareEntiry.desc, shareEntiry.imgUrl);
			this.closeShareDialog();
			break;
		default:
			break;
		}

	
	}

	
	
	
    /* 事件监听 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Event types are matched by number; each case casts the event to its concrete class, so a
		// type code must always come with that event class.
		switch (e.getEventType()) {
		// 微信支付完成
		case 9002:
			
			// Builds a javascript: URL that calls the page function named in wxPayRspMethod with
			// errorCode and message as quoted string arguments; for a stored name cb, errorCode 0
			// and message ok, the URL is javascript:cb('0','ok').
			WxPayFinishEvent event = (WxPayFinishEvent) e;
			if (mWebView != null && wxPayRspMethod != null) {
				String url = "javascript:" + wxPayRspMethod + "('"
						+ event.errorCode + "','" + event.message + "')";
				Log.i("sino", "WxPayFinishEvent url:" + url);
				mWebView.loadUrl(url);
			}
			// Cleared whether or not the callback ran, so a stored name serves at most one pay
			// result.
			wxPayRspMethod = null;
			break;
		// 微信分享完成
		case 9003:
			
			WxShareFinishEvent wxShareFinishEvent = (WxShareFinishEvent) e;
			if (mWebView != null) {
			
				// Only errorCode 0 reports the share; any other code drops the stored share
				// without a report. When mWebView is null, shareEntiry is left as it was.
				if (wxShareFinishEvent.errorCode == 0) {
					if (shareEntiry != null) {
						//分享完成发起上报
						
						accountHttpOp.addShareReq(shareEntiry.eventId, shareEntiry.bizType,
								shareEntiry.bizKey, shareEntiry.shareType);		
						// Cleared after the report so a later share result cannot report the same
						// share again.
						shareEntiry = null;

					}
				} else {
					shareEntiry = null;
				}

			} 
			
			break;
		default:
			break;
		}
	}
	

    /**
     * Pairs the PayReq built from the page's arguments with the page function name to call back,
     * so both reach hdlrWeChatPay in one Message.
     */
    public class WxPayRsp {
    	public PayReq payReq;
    	public String methodName;
    	
    	public WxPayRsp(PayReq payReq, String methodName) {
    		super();
    		this.payReq = payReq;
    		this.methodName = methodName;
    	}
    }

    /**
     * 描述：一个js交互接口(提供给手机和h5)
     * webview.addJavascriptInterface 方法可用来javascript对象注入到运行中的webview
     * 这个方法让javascript调用一个java或者其他函数
     * 
     **/
    final private class ServerHtmlJsInterface {
        /**
         * WebView calls these methods on a background thread rather than the main thread, so most
         * of them only post a Message and leave the UI work to handler.
         */
        @JavascriptInterface
        public void closeReq() {
        	handler.sendEmptyMessage(WEBVIEW_EVENT_CLOSE_REQ);
        }
        @JavascriptInterface
        public void goBackReq() {
        	// Handled by hdlrBack, which finishes the activity just as closeReq does; it does not
        	// step back through web history.
        	handler.sendEmptyMessage(WEBVIEW_EVENT_BACK_REQ);
        }

        @JavascriptInterface
        public void shareDataReq(String link, String imgUrl, String desc, String title, String shareType, String bizType, String bizKey, String eventId) {
        	
        	// Arguments go into ShareEntiry in the order the page passed them; the entity becomes
        	// the static shareEntiry only when hdlrShare runs on the main thread.
        	ShareEntiry shareData = new ShareEntiry(link, imgUrl, desc, title, shareType,bizType,bizKey,eventId);
        	
        	Log.i("sino", "shareDataReq:" + eventId);
        	
			Message msg = new Message();
			msg.what = WEBVIEW_EVENT_SHARE_REQ;
			msg.obj = shareData;
			handler.sendMessage(msg);
        }
        @JavascriptInterface
        public void playVedioReq(String url) {
        	Message msg = new Message();
			msg.what = WEBVIEW_EVENT_PLAY_VEDIO_REQ;
			msg.obj = url;
			handler.sendMessage(msg);
        }
        
        @JavascriptInterface
        public void playMusicReq(String url, int urlType) {
        	Message msg = new Message();
			msg.what = WEBVIEW_EVENT_PLAY_MUSIC_REQ;
			msg.obj = url;
			msg.arg1 = urlType;
			handler.sendMessage(msg);
        }
        
        @JavascriptInterface
        public void loginReq() {
        	handler.sendEmptyMessage(WEBVIEW_EVENT_LOGIN_REQ);
        }
        /**
         * 描述：检查是否安装微信
         * @return
         *         <li>返回0,未安装微信</li>
         *         <li>返回1,已安装微信</li>
         */
        @JavascriptInterface
        public int checkWeChatIsInstalledReq() {
        	// The result goes straight back to JavaScript on the bridge thread. When activity is
        	// null the check is skipped and 1 is returned, so 0 only means ShareUtil.IsWxExist
        	// reported false.
        	if (activity != null) {
        		if (!ShareUtil.IsWxExist(activity)) {
        			return 0;
        		}
        	}
        	
        	return 1;
        }
        @JavascriptInterface
        public void weChatPayReq(String appId, String partnerId,
        		String prepayId, String nonceStr, String timeStamp,
        		String sign, String methodName) {
        	
        	Log.i("sino","weChatPayReq:methodName=" + methodName
        			+ " appId=" + appId
        			+ " partnerId=" + partnerId
        			+ " prepayId=" + prepayId
        			+ " nonceStr=" + nonceStr
        			+ " timeStamp=" + timeStamp
        			+ " sign=" + sign);
        	
        	// Fills a WeChat SDK PayReq from the page's order fields; packageValue is the one
        	// field that is fixed here instead of taken from the page.
        	PayReq req = new PayReq();
    		req.appId = appId;
    		req.partnerId = partnerId;
    		req.prepayId = prepayId;
    		req.packageValue = "Sign=WXPay";
    		req.nonceStr = nonceStr;
    		req.timeStamp = timeStamp;
    		req.sign =  sign;
            
            // methodName travels with the request and is stored as wxPayRspMethod only when the
            // main thread handles it.
            WxPayRsp wxPayRsp = new WxPayRsp(req, methodName);
            
            Message msg = new Message();
			msg.what = WEBVIEW_EVENT_WE_CHAT_PAY_REQ;
			msg.obj = wxPayRsp;
			handler.sendMessage(msg);
        	
        }
        @JavascriptInterface
        public void openCameraReq(int mode) {
        	Message msg = new Message();
			msg.what = WEBVIEW_EVENT_OPEN_CAMERA_REQ;
			msg.arg1 = mode;
			handler.sendMessage(msg);
        }
        @JavascriptInterface
        public String getPhoneEnvironmentReq() {
        	return "";
        }
        @JavascriptInterface
        public void goMainActivityReq(int isNeedUpdateUserInfo) {
        	
        	// The flag travels in arg1; hdlrGoMainActivity treats only the value 1 as a request to
        	// refresh user info.
        	Message msg = new Message();
			msg.what = WEBVIEW_EVENT_GO_MAIN_ACTIVITY_REQ;
			msg.arg1 = isNeedUpdateUserInfo;
			handler.sendMessage(msg);
        	
        }
        
        @JavascriptInterface
        public void showToastReq(String data) {
        	Message msg = new Message();
			msg.what = WEBVIEW_EVENT_SHOW_TOAST_REQ;
			msg.obj = data;
			handler.sendMessage(msg);
        }
        
        @JavascriptInterface
        public void showWaitReq() {
        	Message msg = new Message();
			msg.what = WEBVIEW_EVENT_SHOW_WAITING;
			handler.sendMessage(msg);
        }
        @JavascriptInterface
        public void closeWaitReq() {
        	Message msg = new Message();
			msg.what = WEBVIEW_EVENT_CLOSE_WAITING;
			handler.sendMessage(msg);
        }
        
        @JavascriptInterface
        public void gobackHistoryPhotos() {
        	CommonLog.logErrorByClass("WebViewActivity", "gobackHistoryPhotosReq");
        	handler.sendEmptyMessage(WEBVIEW_EVENT_gobackHistoryPhotos_REQ);
        }
        
        @JavascriptInterface
        public void openPdfFileReq(String url) {

        	Message msg = new Message();
			msg.what = WEBVIEW_EVENT_OPEN_PDF_FILE_REQ;
			msg.obj = url;
			handler.sendMessage(msg);			
        }
        @JavascriptInterface
        public void quickPayReq(String viewId, String sceneId, String bizType, String bizKey, String value, String minPayPrem,String isPercentage, String methodName) {
        	
        	// Integer.valueOf throws NumberFormatException for null or non-numeric text, and it
        	// does so here on the bridge thread before any Message is sent; for example "12"
        	// becomes 12 but "12.5" fails.
        	QuickPayEntiry quickPayEntiry = new QuickPayEntiry(viewId, sceneId, bizType,bizKey,Integer.valueOf(value),Integer.valueOf(minPayPrem), Integer.valueOf(isPercentage), methodName);
        
        	Log.i("sino","quickPayReq:" + quickPayEntiry.toString());
        	
			Message msg = new Message();
			msg.what = WEBVIEW_EVENT_QUICK_PAY_REQ;
			msg.obj = quickPayEntiry;
			handler.sendMessage(msg);
        }
    }
    
    /**
     * 
     * 描述：内部类,分享需要的信息
     * 
     **/
	class ShareEntiry {
		/**
		 * Set once from shareDataReq: title, link, desc and imgUrl go to ShareUtil, while eventId,
		 * bizType, bizKey and shareType go to addShareReq.
		 */
		public String link, imgUrl, desc, title, shareType, bizType,bizKey,eventId;

		

		public ShareEntiry(String link, String imgUrl, String desc,
				String title, String shareType, String bizType, String bizKey, String eventId) {
			super();
			this.link = link;
			this.imgUrl = imgUrl;
			this.desc = desc;
			this.title = title;
			this.shareType = shareType;
			this.bizType = bizType;
			this.bizKey = bizKey;
			this.eventId = eventId;
		}

		@Override
		public String toString() {
			return "ShareEntiry [link=" + link + ", imgUrl=" + imgUrl
					+ ", desc=" + desc + ", title=" + title + ", shareType="
					+ shareType + ", bizType=" + bizType + ", bizKey=" + bizKey
					+ ", eventId=" + eventId + "]";
		}

	}
	
	// 类型
	public final static int WEBVIEW_EVENT_BACK_REQ = 1;
	/**
	 * Values for Message.what in handler, which chooses its case from this number alone, so each
	 * code must stay distinct and keep the payload type its case expects.
	 */
	public final static int WEBVIEW_EVENT_SHARE_REQ =	2;
	public final static int WEBVIEW_EVENT_PLAY_VEDIO_REQ = 3;
	public final static int WEBVIEW_EVENT_PLAY_MUSIC_REQ = 4;
	public final static int WEBVIEW_EVENT_LOGIN_REQ = 5;
	public final static int WEBVIEW_EVENT_WE_CHAT_PAY_REQ = 7;
	public final static int WEBVIEW_EVENT_CHECK_WE_CHAT_INSTALLED_REQ = 6;
	public final static int WEBVIEW_EVENT_GET_NET_STATE_REQ = 8;
	public final static int WEBVIEW_EVENT_OPEN_CAMERA_REQ =	9;
	public final static int WEBVIEW_EVENT_GET_PHONE_ENVIRONMENT_REQ = 10;
	public final static int WEBVIEW_EVENT_GO_MAIN_ACTIVITY_REQ = 11;
	public final static int WEBVIEW_EVENT_SHOW_TOAST_REQ = 12;
	public final static int WEBVIEW_EVENT_CLOSE_REQ	= 0;
	public final static int WEBVIEW_EVENT_LOGIN_DISABLE = 13;
	public final static int WEBVIEW_EVENT_ONLOAD_FAIL = 14;
	public final static int WEBVIEW_EVENT_SHOW_WAITING = 15;
	public final static int WEBVIEW_EVENT_CLOSE_WAITING = 16;
	public final static int WEBVIEW_EVENT_OPEN_PDF_FILE_REQ = 17;
	public final static int WEBVIEW_EVENT_QUICK_PAY_REQ = 18;
	public final static int WEBVIEW_EVENT_gobackHistoryPhotos_REQ = 19;
	
	/**
	 * 主线程运行
	 * Handler运行在主线程中(UI线程中)， 它与子线程可以通过Message对象来传递数据，这时候，Handler就承担着接受子线程传过来的(子线程用sedMessage()方法传弟)Message对象，（里面包含数据）
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// The handler is created with the no-argument constructor while the activity is built on
		// the main thread, so it is bound to the main looper and every hdlr method runs there.
		@Override
		public void handleMessage(Message message) {
			// Codes without a case fall through and are ignored; obj and arg1 are cast to whatever
			// the posting bridge method stored.
			switch (message.what) {
			case WEBVIEW_EVENT_CLOSE_REQ:
				hdlrClose();
				break;
			case WEBVIEW_EVENT_BACK_REQ:
				hdlrBack();
				break;
			case WEBVIEW_EVENT_SHARE_REQ:
				ShareEntiry shareInfo = (ShareEntiry) message.obj;
				hdlrShare(shareInfo);
				break;
			case WEBVIEW_EVENT_PLAY_VEDIO_REQ:
				String vedioUrl = (String) message.obj;
				hdlrPlayVedio(vedioUrl);
				break;
			case WEBVIEW_EVENT_PLAY_MUSIC_REQ:
				String musicUrl = (String) message.obj;
				int urlType = message.arg1;
				hdlrPlayMusic(musicUrl, urlType);
				break;
			case WEBVIEW_EVENT_LOGIN_REQ:
				hdlrLogin();
				break;
			case WEBVIEW_EVENT_WE_CHAT_PAY_REQ:
				WxPayRsp wxPayRsp = (WxPayRsp) message.obj;
				hdlrWeChatPay(wxPayRsp);
				break;
			case WEBVIEW_EVENT_OPEN_CAMERA_REQ:
				int mode = message.arg1;
				hdlrOpenCamera(mode);
				break;
			case WEBVIEW_EVENT_GO_MAIN_ACTIVITY_REQ:
				int isNeedUpdateUserInfo = message.arg1;
				hdlrGoMainActivity(isNeedUpdateUserInfo);
				break;

			case WEBVIEW_EVENT_SHOW_TOAST_REQ:
				String data = (String)message.obj;
				hdlrShowToast(data);
				break;
			case  WEBVIEW_EVENT_LOGIN_DISABLE:
				hdlrLoginDisable();
				break;
			case WEBVIEW_EVENT_ONLOAD_FAIL:
				hdlrOnLoadFail();
				break;
			case WEBVIEW_EVENT_SHOW_WAITING:
				hdlrShowWait();
				break;
			case WEBVIEW_EVENT_CLOSE_WAITING:
				hdlrCloseWait();
				break;
			case WEBVIEW_EVENT_OPEN_PDF_FILE_REQ:
				String url = (String) message.obj;
				hdlrOpenPdfFile(url);
				break;
			case WEBVIEW_EVENT_QUICK_PAY_REQ:
				
        		QuickPayEntiry quickPayEntiry = (QuickPayEntiry)message.obj;
				hdlrQuickPay(quickPayEntiry);
				break;
			case WEBVIEW_EVENT_gobackHistoryPhotos_REQ:
				hdlrGobackHistoryPhotos();
				break;
			}
		}
	};
	
	/**
	 * 
	 * 描述：关闭窗口
	 */
	private void hdlrClose() {
		// Acts on the static activity field, which refers to the most recently created
		// WebViewActivity.
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * 描述：返回上一个窗口
	 */
	private void hdlrBack() {
		if (activity != null) {
			activity.finish();
		}
	}
	
	/**
	 * 
	 * 描述：显示分享的dialog
	 * @param entiry
	 */
	private void hdlrShare(ShareEntiry entiry) {
		
		// Stored before the dialog opens because the dialog's row clicks in onClick read the share
		// data from this field.
		shareEntiry = entiry;
		this.showShareDialog();
	}

	/**
	 * 
	 * 描述：跳转到历史相册并关闭当前页面
	 */
	private void hdlrGobackHistoryPhotos() {
		// Opens the history gallery and then finishes, so this page does not stay underneath it.
		HistoryGalleryActivity.goToHistoryGalleryActivity(activity);
		activity.finish();
	}
	
	
	/**
	 * 
	 * 描述：显示分享到详情的Dialog
	 */
	private void showShareDialog() {
		// Builds a new view and dialog on every share request; shareDialog keeps only the latest,
		// and that is the one closeShareDialog dismisses.
		View view = View.inflate(this,
				R.layout.framelayout_customdialog_share, null);

		LinearLayout llShareFriend = (LinearLayout) view
				.findViewById(R.id.id_ll_find_footprint_sharefriend);

		LinearLayout llShareQuan = (LinearLayout) view
				.findViewById(R.id.id_ll_find_footprint_sharequan);

		LinearLayout llCancel = (LinearLayout) view
				.findViewById(R.id.id_ll_dialog_bottom_negativeButton);

		// This activity is the listener, so onClick chooses the action from these row ids.
		llShareFriend.setOnClickListener(this);
		llShareQuan.setOnClickListener(this);
		llCancel.setOnClickListener(this);

		shareDialog = new CustomDialog(this, view, R.style.mystyle);

		Window window = shareDialog.getWindow();
		// The window is moved to the bottom and stretched to full width by changing its attributes
		// after construction and before show.
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;

		window.setAttributes(lp);

		shareDialog.show();
	}

	/**
	 * 
	 * 描述：关闭显示分享到详情的Dialog
	 */
	private void closeShareDialog() {
		// The guard covers a close request made before any share dialog was created.
		if (shareDialog != null) {
			shareDialog.dismiss();
		}
	}

	/**
	 * 描述：播放视频
	 * @param url
	 */
	private void hdlrPlayVedio(String url) {
		VideoFullScreen.gotoVideoFullScreen(this, url, 0);
	}
	
	/**
	 * 描述：播放音乐
	 * @param url
	 * @param urlType
	 */
	private void hdlrPlayMusic(String url, int urlType) {
		// Creation is asynchronous: this Handler waits for MediaOp to report STATE_INITED and only
		// then calls playAudio; every other message is ignored.
		MediaOp.getIntance().mediaPlayCreate(url, null, new Handler() {
			@Override
			public void handleMessage(Message message) {
				// 初始化完成后开始播放
				if (message.what == MediaOp.MESSAGE_TYPE_STATE && message.arg1 == MediaOp.STATE_INITED) {
					MediaOp.getIntance().playAudio();
				}
			}
		});
	}
	
	/**
	 * 
	 * 描述：登录
	 */
	private void hdlrLogin() {
		LoginActivity.gotoActivity(this);
	}
	
	/**
	 * 描述：打开相机
	 * @param mode
	 */
	private void hdlrOpenCamera(int mode) {
		
	}
	

	/**
	 * 
	 * 描述：跳转到首页
	 */
	private void hdlrGoMainActivity(int isNeedUpdateUserInfo) {
		// 是否需要更新用户信息
		if (isNeedUpdateUserInfo == 1) {
			// The user info request is sent before leaving this page, and its result is not
			// awaited here.
			accountHttpOp.getUserInfoReq();
		}

		// Both the start of MainActivity and the finish go through the static activity field.
		MainActivity.gotoActivity(activity);
		activity.finish();
	}
	
	
	/**
	 * 
	 * 描述：Javascript 提示
	 * @param data
	 */
	private void hdlrShowToast(String data) {
		ToastUtil.toast(data);
	}
	
	/**
	 * 
	 * 描述：其它地方登录
	 */
	private void hdlrLoginDisable() {
		
	}
	
	/**
	 * 
	 * 描述：加载网页失败
	 */
	private void hdlrOnLoadFail() {
		
	}
	/**
	 * 
	 * 描述：显示webview加载
	 */
	private void hdlrShowWait() {
		this.showWait();
	}
	/**
	 * 
	 * 描述：关闭webview加载
	 */
	private void hdlrCloseWait() {
		this.waitClose();
	}
	

	/**
	 * 描述：weChatPay支付
	 * @param wxPayRsp
	 */
	private void hdlrWeChatPay(WxPayRsp wxPayRsp) {
		
		// Kept in a static field so that actionPerformed can find the page's callback name when
		// the pay result event arrives after the SDK returns.
		wxPayRspMethod = wxPayRsp.methodName;
		
		WXUtil.appWxPay(activity, wxPayRsp.payReq);
	}
	
	/**
	 * 描述：打开pdf文件
	 * @param url
	 */
	private void hdlrOpenPdfFile(String url) {
		Log.i("sino", "hdlrOpenPdfFile:url" + url);
		PdfFileDownloadServer.startApkDownloadService(this, url);
	}
	
	/**
	 * 描述：按业务类型跳转到快捷支付页面
	 * @param quickPayEntiry
	 */
	private void hdlrQuickPay(QuickPayEntiry quickPayEntiry) {
		Log.i("sino", "hdlrQuickPay");
		// Taking the place of any earlier name means a later WeChat pay result calls this page
		// function, just as after weChatPayReq.
		wxPayRspMethod = quickPayEntiry.methodName;
		if (quickPayEntiry != null) {
			// Chooses a target by bizType: "01" passes bizKey, value and minPayPrem; "02" passes
			// those plus isPercentage; "03" passes only viewId and sceneId; any other code opens
			// nothing. For example, "02" with value 100 calls goToQuickSaveActivityForZhuJuan with
			// value 100.
			if (quickPayEntiry.bizType.equals("01")) {
				QuickSaveActivity.goToQuickSaveActivityForHongBao(this, quickPayEntiry.viewId, quickPayEntiry.sceneId,
						quickPayEntiry.bizKey, quickPayEntiry.value, quickPayEntiry.minPayPrem);
			} else if (quickPayEntiry.bizType.equals("02")) {
				QuickSaveActivity.goToQuickSaveActivityForZhuJuan(this, quickPayEntiry.viewId, quickPayEntiry.sceneId,
						quickPayEntiry.bizKey, quickPayEntiry.value, quickPayEntiry.minPayPrem,
						quickPayEntiry.isPercentage);
			} else if (quickPayEntiry.bizType.equals("03")) {
				QuickSaveActivity.goToQuickSaveActivityForDefault(this, quickPayEntiry.viewId, quickPayEntiry.sceneId);
			}
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键：网页可回退则回退，否则关闭页面
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is handled like the left title button: go back a page if possible, otherwise
			// finish.
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				this.finish();
			}
		}
		// Returns false for every key, back included, so the key event is reported as not
		// consumed.
		return false;
	}


	/**
	 * 描述：url 请求 web 界面
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void showWebView() {
		try {
			// Called from onCreate after activity is assigned, so initView receives this instance
			// along with the title view, loading image, animation and handler.
			mWebView.initView(activity, textViewTitile, waittingImage, animation,linearlayoutShare, handler);
			mWebView.initSetting();

			WebSettings webSettings = mWebView.getSettings();
			// 添加编号
			String user_agent = webSettings.getUserAgentString();
			// Appends app markers to the default user agent: a user agent UA becomes "UA
			// com.lorvirel.app;com.lorvirel.o2o", and with formMainMenu 1 the block below then
			// appends ";lorvirel.main.menu".
			webSettings.setUserAgentString(user_agent + " com.lorvirel.app;com.lorvirel.o2o");

			// 允许自动播放
			webSettings.setMediaPlaybackRequiresUserGesture(false);

			if (formMainMenu == 1) {
				// Read again so the main-menu tag goes after the app markers instead of replacing
				// them.
				user_agent = webSettings.getUserAgentString();
				webSettings.setUserAgentString(user_agent + ";lorvirel.main.menu");
			}  

			// 添加js
			mWebView.addJavascriptInterface(new ServerHtmlJsInterface(),
					"androidAppJsObj");  

			// addJavascriptInterface takes effect from the next page load, so it has to come
			// before loadCurrUrl for the first page to see androidAppJsObj.
			mWebView.loadCurrUrl(url, "");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转到该类(不传多余的参数)
	 */
	public static void gotoActivity(Context context,String url,int formMainMenu) {
		Log.i("sino", "gotoModuleUrlActivity url=" + url);
		// Always sets all three extras that onCreate reads, with entryMode fixed to
		// ENTRYMODE_WITH_NONE.
		Intent intent = new Intent();
		intent.setClass(context, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("formMainMenu",formMainMenu);
		intent.putExtra("entryMode",ENTRYMODE_WITH_NONE);
		context.startActivity(intent);
	}
	/**
	 * 跳转到该类
	 */
	public static void gotoActivity(Context context,String url,int formMainMenu,int entryMode) {
		Log.i("sino", "gotoModuleUrlActivity url=" + url);
		Intent intent = new Intent();
		intent.setClass(context, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("formMainMenu",formMainMenu);
		// Any int is passed through; in onCreate only ENTRYMODE_WITH_BUTTON changes the layout.
		intent.putExtra("entryMode",entryMode);
		context.startActivity(intent);
	}
	
	/**
	 * Builds a loading dialog that cannot be cancelled but does not show it; the caller must call
	 * show().
	 */
	public Dialog createLoadingDialog(Context context, String msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.linearlayout_loading_dialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.id_linearlayout_loading);// 加载布局
		ImageView waittingImage = (ImageView) v
				.findViewById(R.id.id_imageview);
		AnimationDrawable animation = (AnimationDrawable)waittingImage.getBackground();
		
		// Posts a BaseWebView.AnimationTimer for this dialog's own animation to the image's queue,
		// to run 100 ms later.
		waittingImage.postDelayed(new AnimationTimer(animation), 100);
		
		// Assigns the tipTextView field, so the text view from the latest dialog replaces any
		// earlier one.
		tipTextView = (TextView) v.findViewById(R.id.id_textview_message);// 提示文字

		// A null msg hides the text view instead of showing empty text.
		if (msg != null) {

			tipTextView.setText(msg);// 设置加载信息

		}else{
			tipTextView.setVisibility(View.GONE);
		}

		Dialog loadingDialog = new Dialog(context, R.style.LoadingDialog);// 创建自定义样式dialog

		loadingDialog.setCancelable(false);

		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		return loadingDialog;

	}

	/**
	 * Pending callback for a single file from the page's file input; it is answered once with a
	 * Uri or null and then set to null.
	 */
	public ValueCallback<Uri> mUploadMessage;
	/**
	 * Array form of the pending callback, used only by openFileChooserImplForAndroid5.
	 */
	public ValueCallback<Uri[]> mUploadMessageForAndroid5;

	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to pick the callback to
	 * answer and the way to read the result.
	 */
	public final static int FILECHOOSER_RESULTCODE = 1;
	public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
	public final static int CAMERACHOOSER_RESULTCODE = 3;
    
    /**
     * On cancel, answers the pending single-file callback with null and clears it, so the page's
     * file input is not left waiting.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {  
    	ReOnCancelListener() {
    	}

        @Override  
        public void onCancel(DialogInterface dialogInterface) {  
        	if (mUploadMessage != null) {
        		mUploadMessage.onReceiveValue(null);
        		mUploadMessage = null;
        	}
        }  
    } 
    
    /**
     * Stores the callback, then offers camera, gallery or cancel; the dialog cannot be cancelled,
     * so one of the three buttons is the only way to close it.
     */
    public void showOptions(ValueCallback<Uri> uploadMsg) {
    	mUploadMessage = uploadMsg;
    	
      
		Dialog alertDialog = 	new AlertDialog.Builder(this).
				setTitle("选择图片").//标题
				setMessage("").//内容
				setIcon(R.drawable.ic_launcher).//icon
				setCancelable(false).
				setPositiveButton("拍照",	new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,	int which) {
						// The camera result later answers the mUploadMessage stored above.
						openCameraChooserImpl(mUploadMessage);
						dialog.dismiss();

					}
				}).
				setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling answers null, so the page's file input does not keep waiting.
						if (mUploadMessage != null) {
							mUploadMessage.onReceiveValue(null);
							mUploadMessage = null;
						}
						
						dialog.dismiss();
					}
				}).
				setNeutralButton("相册", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						openFileChooserImpl(mUploadMessage);
						dialog.dismiss();
					}
				}).
				create();
		
		alertDialog.show();
		
    }

    /**
     * Path the camera writes to; onActivityResult builds the camera result from this path, not
     * from the returned intent.
     */
    String camPicFilePath = null;
    public void openCameraChooserImpl(ValueCallback<Uri> uploadMsg) {


        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); // 1-高质量，0-低质量
        
        // Each photo gets a name made from the current time in milliseconds under FileManager's
        // root, in the form pic_<millis>.jpg.
        camPicFilePath = FileManager.getRootPath() + "pic_" + System.currentTimeMillis() +".jpg";
        
        final File out = new File(camPicFilePath);

        Uri uri = Uri.fromFile(out);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CAMERACHOOSER_RESULTCODE);

    }
    
    public void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {

    	// Opens a chooser for openable image content; the chosen Uri comes back as data.getData()
    	// in onActivityResult under FILECHOOSER_RESULTCODE.
    	Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");

		startActivityForResult(Intent.createChooser(i, "File Chooser"),
				FILECHOOSER_RESULTCODE);
    }
    
    //For Android 5.0+
    public void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
    	// Stored so that onActivityResult can answer it, which it does only for
    	// FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
    	mUploadMessageForAndroid5 = uploadMsg;
    	Intent contentSelectionIntent = new Intent(
				Intent.ACTION_GET_CONTENT);
		contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
		contentSelectionIntent.setType("image/*");
		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
		chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
		activity.startActivityForResult(chooserIntent,
				FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Null when the result is not RESULT_OK; for the camera code it is the file Uri of
    	// camPicFilePath; otherwise it is the Uri from the returned intent, or null when no intent
    	// came back. For example, RESULT_OK with CAMERACHOOSER_RESULTCODE gives the file Uri even
    	// if data is null.
    	Uri result = resultCode != RESULT_OK ? null
    			: requestCode == CAMERACHOOSER_RESULTCODE ? Uri.fromFile(new File(camPicFilePath))
    			: data == null ? null : data.getData();
    	// The Android 5 code answers the array callback with a one-element array or null; every
    	// other request code answers mUploadMessage, if one is pending.
    	if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
    		if (mUploadMessageForAndroid5 != null) {
    			mUploadMessageForAndroid5.onReceiveValue(result == null ? null : new Uri[] { result });
    			// Set to null after answering so each callback is answered only once.
    			mUploadMessageForAndroid5 = null;
    		}
    	} else if (mUploadMessage != null) {
    		mUploadMessage.onReceiveValue(result);
    		mUploadMessage = null;
    	}
    }

    /**
     * Carries quickPayReq's arguments from the bridge thread to hdlrQuickPay, with value,
     * minPayPrem and isPercentage already parsed to int.
     */
    class QuickPayEntiry {
    	public String viewId,sceneId,bizType,bizKey,methodName;
    	public int value,minPayPrem,isPercentage;

    	public QuickPayEntiry(String viewId, String sceneId, String bizType, String bizKey, int value,
    			int minPayPrem, int isPercentage, String methodName) {
			super();
			this.viewId = viewId;
			this.sceneId = sceneId;
			this.bizType = bizType;
			this.value = value;
			this.minPayPrem = minPayPrem;
			this.bizKey = bizKey;
			this.isPercentage = isPercentage;
			this.methodName = methodName;
		}

		@Override
		public String toString() {
			return "QuickPayEntiry [viewId=" + viewId + ", sceneId=" + sceneId + ", bizType=" + bizType + ", bizKey="
					+ bizKey + ", value=" + value + ", minPayPrem=" + minPayPrem + ", isPercentage=" + isPercentage
					+ "]";
		}

    }

}
