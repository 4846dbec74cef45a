/*
 * Shows the home tab for a user without a pot: a local HTML page in a WebView, buttons for the
 * product and company pages, a message icon and a pig image. onCreateView wraps PiggyHttpOp and
 * AccountHttpOp in LocalProxy objects and registers with EventsHandler. It then inflates the
 * layout, finds the views, loads the page and attaches click listeners. Each onResume requests
 * user info and the new-message flag. Replies arrive in actionPerformed: a message-check event
 * switches the message icon and the shared MessageActivity.hasNewMessage flag. A fee-detail event,
 * requested by tapping the pig image, closes the wait dialog and then either opens KaiGuanActivity
 * with the returned id and amount or shows the error.
 */
package com.lorvirel.pot.pot.piggy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.http.HttpPostOp;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseFragment;
import com.lorvirel.pot.pot.account.event.IsNewMessageFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.account.view.MessageActivity;
import com.lorvirel.pot.pot.main.MainActivity;
import com.lorvirel.pot.pot.piggy.event.GetApplyFeeDetailFinishEvent;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOp;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOpInterface;
import com.lorvirel.pot.pot.webview.WebViewActivity;

/*
 * pot home page
 */

@SuppressLint("ClickableViewAccessibility")
public class NoPiggyMainFragment extends BaseFragment implements ActionEventListener, View.OnClickListener {
	private static final String TAG = "NoPiggyMainFragment";
	/**
	 * Calls go through the LocalProxy wrapper built in onCreateView; the cast requires that
	 * wrapper to implement this interface.
	 */
	private PiggyHttpOpInterface piggyHttpOpInterface;
	private AccountHttpOpInterface accountHttpOp;
	private MainActivity mainActivity;
	private LinearLayout pigImgBtn;
	private WebView mWebView;
	private LinearLayout productIntroBtn;
	private LinearLayout companyIntroBtn;
	private LinearLayout llRightGotoMessage;
	private ImageView ivMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.i("sino", "NoPiggyMainFragment onCreateView");
		mainActivity = (MainActivity) getActivity();

		piggyHttpOpInterface = (PiggyHttpOpInterface) LocalProxy
				.newInstance(new PiggyHttpOp(mainActivity, NoPiggyMainFragment.this));

		accountHttpOp = (AccountHttpOpInterface) LocalProxy
				.newInstance(new AccountHttpOp(mainActivity, NoPiggyMainFragment.this));

		// Registered once per view creation and removed in onDestroyView, so a recreated view does
		// not leave a second registration behind.
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);

		return getPiggyMainView(inflater, container);
	}

	/*
	 * refresh fragment when switch fragments
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.lorvirel.pot.common.view.BaseFragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		Log.i("sino", "NoPiggyMainFragment onResume");

		// Runs on every return to this tab, so the user info and message icon are requested again
		// each time the fragment resumes.
		accountHttpOp.getUserInfoReq();
		accountHttpOp.isNewMessage();
		
		// Static, so MainActivity can see which tab is current once this fragment has resumed.
		MainActivity.currFragmentTag = getString(R.string.STR_MAIN_BOTTOM_PIGGY);
		
	}

	private View getPiggyMainView(LayoutInflater inflater, ViewGroup container1) {

		View view = inflater.inflate(R.layout.activity_main_no_piggy, container1, false);
		// initView must run before registerListener, because it assigns the four button fields
		// that registerListener dereferences; havaPig is passed true, the only value that assigns
		// them.
		initView(view, true);
		initData();
		registerListener();
		return view;
	}

	private void initData() {
		// Asks the server only while the shared flag says there is no unread message; the request
		// in onResume runs either way.
		if (!MessageActivity.hasNewMessage) {
			accountHttpOp.isNewMessage();
		}
	}

	private void initView(View view, boolean havaPig) {
		if (havaPig) {
			productIntroBtn = (LinearLayout) view.findViewById(R.id.id_btn_product_introduction);
			companyIntroBtn = (LinearLayout) view.findViewById(R.id.id_btn_company_introduction);
			pigImgBtn = (LinearLayout) view.findViewById(R.id.id_ll_pig_img);
			llRightGotoMessage = (LinearLayout) view.findViewById(R.id.id_linearlayout_title_right);

			mWebView = (WebView) view.findViewById(R.id.id_linearlayout_web);

			ivMessage = (ImageView)view.findViewById(R.id.id_imageview_no_piggy_message);
			showNopiggyAd();

		}

	}

	private void registerListener() {
		productIntroBtn.setOnClickListener(this);
		companyIntroBtn.setOnClickListener(this);
		pigImgBtn.setOnClickListener(this);
		llRightGotoMessage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_right: 
			MessageActivity.goToNewsActivity(mainActivity);
			break;
		case R.id.id_ll_pig_img: // pot home page shake event
			// The wait dialog opened here is closed in actionPerformed on both the success and the
			// error branch of the fee-detail reply.
			mainActivity.showWait();
			piggyHttpOpInterface.getApplyFeeDetailReq(); // show detail interface
			break;

		case R.id.id_btn_product_introduction:

			// Both intro buttons open WebViewActivity with a fixed URL constant from HttpPostOp
			// and 0 as the last argument.
			String urlProductIntro = HttpPostOp.URL_cpjs;
			WebViewActivity.gotoActivity(mainActivity, urlProductIntro, 0);
			break;
		case R.id.id_btn_company_introduction:
			String urlCompanyIntro = HttpPostOp.URL_gsjs;
			WebViewActivity.gotoActivity(mainActivity, urlCompanyIntro, 0);

			break;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int eventType = e.getEventType();
		switch (eventType) {
		// new message check finished
		case 1017:
			// Each case casts to the event class that belongs to its type number, so an event of
			// another class with the same type would throw ClassCastException.
			IsNewMessageFinishEvent inmfEvent = (IsNewMessageFinishEvent) e;
			int errorCode = inmfEvent.errorCode;
			String message = inmfEvent.message;
			if (errorCode == 0) {
				isNewMessage(inmfEvent.isNewMessage);
			} else {
				ToastUtil.toast(message);
			}
			break;
		// no pot shake results
		case 4004:
			GetApplyFeeDetailFinishEvent getApplyFeeDetailFinishEvent = (GetApplyFeeDetailFinishEvent) e;
			errorCode = getApplyFeeDetailFinishEvent.errorCode;
			message = getApplyFeeDetailFinishEvent.message;
			if (errorCode == 0) {
				mainActivity.waitClose();
				String accountDetailId = getApplyFeeDetailFinishEvent.accountDetailId;
				String luckAmount = getApplyFeeDetailFinishEvent.luckAmount;
				// The id and amount from the reply are passed on as strings without checks.
				KaiGuanActivity.goToKaiGuanActivity(mainActivity, accountDetailId,
						luckAmount);
			} else {
				mainActivity.waitClose();
				ToastUtil.toast(message);
			}
			break;
		}
	}

	public void goToMengCeng(Context context, boolean havePot) {

		// isSecend is always true, so when HavePigMengchengActivity1.goToActivity returns true it
		// is called a second time; when havePot is false, NoPigMengchengActivity opens instead.
		boolean isSecend = true;
		if (havePot) {
			if (HavePigMengchengActivity1.goToActivity(context)) {
				if (isSecend) {
					HavePigMengchengActivity1.goToActivity(context);
				}
			}
		} else {
			NoPigMengchengActivity.goToActivity(context);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
	}

	private void isNewMessage(String flag) {
		// flag must be non-null. "0" shows the read icon and clears the shared flag, "1" shows the
		// unread icon and sets it, and any other value leaves both unchanged.
		if(flag.equals("0")){
			ivMessage.setBackground(BitmapUtil.resId2BitmapDrawable(R.drawable.common_message_icon));
			MessageActivity.hasNewMessage = false;
		}else if(flag.equals("1")){
			ivMessage.setBackground(BitmapUtil.resId2BitmapDrawable(R.drawable.common_unread_message_icon));
			MessageActivity.hasNewMessage = true;
			
		}
	}

	private void showNopiggyAd(){
		try {
			mWebView.requestFocus();
			// The custom client keeps navigation inside this WebView: every link is loaded here,
			// and returning true tells the WebView the load has already been handled.
			mWebView.setWebViewClient(new WebViewClient() {

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					// On a load error the page is stopped and the view is cleared.
					view.stopLoading();
					view.clearView();
				}

				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					 // Canceling the SSL error means a page with a certificate problem does not
					 // load.
					 handler.cancel();
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;

				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}

			});

			WebSettings webSettings = mWebView.getSettings();
			// enabled js
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setDefaultTextEncodingName("utf-8");

			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

			webSettings.setDomStorageEnabled(true);
			
			// max 50MB app cache
			webSettings.setAppCacheMaxSize(1024 * 1024 * 50);

			webSettings.setAllowFileAccess(true);

			webSettings.setAppCacheEnabled(true);
			webSettings.getUserAgentString();

			// The page file itself is read from the app's assets folder, not from the network.
			String url = "file:///android_asset/openPiggyPacket/unopenedPiggyPacket.shtml";
			mWebView.loadUrl(url);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
