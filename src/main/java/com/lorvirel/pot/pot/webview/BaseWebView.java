/*
 * Wraps a WebView that reports loading progress and page titles to a host screen, passes
 * file-chooser requests to a WebViewActivity when one was given, and shows a waiting image while
 * pages load. initView stores the host activity, title view, image, animation and handler, and
 * initSetting then installs the clients and settings, so initView must come first. initSetting
 * reads activity to decide whether to set the database and app-cache paths, and the clients read
 * the stored fields each time a callback fires. Load errors and SSL errors both stop the page and
 * post message 14 to the stored handler.
 */
package com.lorvirel.pot.pot.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.common.http.CookieUtil;

import java.util.TimerTask;

/**
 * 封装Webview基类
 */
@SuppressLint("NewApi")
@SuppressWarnings("all")
public class BaseWebView extends WebView {
	
	/**
	 * Only the single-argument constructor assigns this; the other constructors leave it null.
	 */
	public Context context;
	public Activity activity;
	public String currUrl;
	public ImageView waittingImage;
	public AnimationDrawable animation;
	public LinearLayout linearlayoutShare;
	public Handler webViewHandler;
	public TextView 	 textViewTitile;

	/**
	 * Set only by the WebViewActivity overload of initView; while it is null, file-chooser
	 * requests from the page are only logged.
	 */
	public WebViewActivity webViewActivity;
	

	public BaseWebView(Context context) {
		super(context);
		this.context = context;
	}

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseWebView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseWebView(Context context, AttributeSet attrs,
			int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
	}
	
	
	/**
	 * Plain Activity overload: it clears webViewActivity, and shareImage becomes the waiting image
	 * shown while pages load.
	 */
	public void  initView(Activity activity, TextView textViewTitile, ImageView shareImage,AnimationDrawable animation,LinearLayout shareContain,Handler handler){
		this.activity          = activity;
		this.webViewActivity   = null;
		this.waittingImage     = shareImage;
		this.animation         = animation;
		this.linearlayoutShare = shareContain;
		this.webViewHandler    = handler;
		this.textViewTitile    = textViewTitile;
	}
	
	
	/**
	 * Stores the same object as both activity and webViewActivity, so the chooser callbacks can
	 * reach showOptions and openFileChooserImplForAndroid5.
	 */
	public void  initView(WebViewActivity activity, TextView textViewTitile, ImageView shareImage,AnimationDrawable animation,LinearLayout shareContain,Handler handler){
		this.activity          = activity;
		this.webViewActivity   = activity;
		this.waittingImage     = shareImage;
		this.animation         = animation;
		this.linearlayoutShare = shareContain;
		this.webViewHandler    = handler;
		this.textViewTitile    = textViewTitile;
	}
	

	/**
	 * WEBVIEW基本设置保护措施
	 */
	public void initSetting(){
		Log.i("sion", "initSetting");
		requestFocus();		
		setWebChromeClient(new WebChromeClient(){
			
			public void onProgressChanged(WebView view, int progress) {
				
				// Without an activity, progress updates are ignored.
				if(activity != null){
					activity.setTitle("Loading...");
					activity.setProgress(progress);
					
					// At 80 percent or more the loading title is replaced in the same call. For
					// example, progress 85 sets "Loading..." and then the fixed title, while
					// progress 50 leaves "Loading...".
					if (progress >= 80) {
						activity.setTitle("JsAndroid Test");
					}
				}
			}
			
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The Title of Web Page
				Log.d("ANDROID_LAB", "TITLE=" + title);
				// Requires initView to have supplied textViewTitile before any page reports its
				// title.
				textViewTitile.setText(title);
			}
			
			
			
	
			// 3.0++版本
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				// All three openFileChooser forms hand the single-URI callback to showOptions;
				// acceptType and capture are not read.
				if(webViewActivity != null){
					webViewActivity.showOptions(uploadMsg);
				}
				Log.i("sino","//3.0++版本");
			}

			// 3.0--版本
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				if(webViewActivity != null){
					webViewActivity.showOptions(uploadMsg);
				}
				Log.i("sino","//3.0--版本");
			}

			// 其他版本
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				if(webViewActivity != null){
					webViewActivity.showOptions(uploadMsg);
				}
				Log.i("sino","其他版本");
			}

			// 5.0++版本
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				// Returns true whether or not webViewActivity was set.
				if(webViewActivity != null){
					webViewActivity.openFileChooserImplForAndroid5(filePathCallback);
				}
				Log.i("sino","5.0--版本 ValueCallback<Uri> uploadMsg, String acceptType, String capture");
				return true;
			}


		});
        
        setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only a back key-down with history available is handled here; every other event
				// returns false, so default handling runs.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && canGoBack()) {
					
					WebBackForwardList mWebBackForwardList = copyBackForwardList();
					
					// Reads the entry just before the current one, so at index 3 it reads index 2;
					// index 0 has no earlier entry.
					if(mWebBackForwardList.getCurrentIndex() > 0){
						String urlBefore = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() -1).getUrl();
						
						// Goes back only when the earlier URL lacks insurer.example. Otherwise the
						// method returns false and the back press goes to default handling.
						if(!urlBefore.contains("insurer.example")){
							goBack();
							return true;
						}
					}					
				}
				return false;
			}
		});
        
        
        setWebViewClient(new WebViewClient(){
        	
        	@Override
        	public void onReceivedHttpAuthRequest(WebView view,
        			HttpAuthHandler handler, String host, String realm) {
        		super.onReceivedHttpAuthRequest(view, handler, host, realm);
        	}
        	
        	
        	@Override
        	public void onReceivedLoginRequest(WebView view, String realm,
        			String account, String args) {
        		super.onReceivedLoginRequest(view, realm, account, args);
        	}
        	
        	
        	@Override
        	public void onReceivedError(WebView view, int errorCode,
        			String description, String failingUrl) {
        		// Stops and blanks the page, then tells the host through message 14, the same code
        		// used for SSL errors.
        		view.stopLoading();
				view.clearView();
				
				if(webViewHandler != null){
					Message msg = webViewHandler.obtainMessage();
					msg.what = 14;
					webViewHandler.sendMessage(msg);
				}
        	}
        	
        	@Override
        	public void onReceivedSslError(WebView view,
        			SslErrorHandler sslErrorHandler, SslError error) {
        		// Cancelling refuses the connection for any certificate error, and the host then
        		// receives message 14.
        		sslErrorHandler.cancel();
        		
        		if(webViewHandler != null){
					Message msg = webViewHandler.obtainMessage();
					msg.what = 14;
					webViewHandler.sendMessage(msg);
				}
        	}
        	
        	
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		// Loads every navigation in this same WebView, and returning true marks the URL as
        		// handled.
        		view.loadUrl(url);
        		return true;
        	}
        	
        	
        	@Override
        	public void onPageStarted(WebView view, String url, Bitmap favicon) {
        		super.onPageStarted(view, url, favicon);
        		
				// begin loading URL...
				if (waittingImage == null || animation == null) {
					return;
				}

				// Shows the image at once; AnimationTimer is used here only as a Runnable passed
				// to postDelayed.
				waittingImage.setVisibility(View.VISIBLE);
				// The animation starts 100 ms later on the main thread.
				postDelayed(new AnimationTimer(animation), 100);
        		
        	}
        	
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		super.onPageFinished(view, url);
        		
            	if(waittingImage == null || animation == null){
                    return;
                }
            	
            	// Hides the image but does not stop the animation; the next onPageStarted posts
            	// another start.
            	waittingImage.setVisibility(View.GONE);
        		
        	}
        });
        
        
        WebSettings webSettings = getSettings();
        
		// turn on java script
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// correct encode for chinese word
		webSettings.setDefaultTextEncodingName("utf-8");
		// Uses a cached copy whenever one exists, even if it is stale, and goes to the network
		// only on a cache miss.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setDomStorageEnabled(true);
		// cache size
		webSettings.setAppCacheMaxSize(50 * 1024 * 1024);
		
		// The database and app-cache paths need a Context, so they are set only after initView
		// supplied an activity. getDir creates the private directories named database and cache if
		// they are absent.
		if(activity != null){
			// storage
			webSettings.setDatabaseEnabled(true);
			String dbPath = activity.getApplication().getDir("database",Context.MODE_PRIVATE).getPath();
			webSettings.setDatabasePath(dbPath);
			
			// app cache
			String appCaceDir = activity.getApplicationContext().getDir("cache",Context.MODE_PRIVATE).getPath();
			webSettings.setAppCachePath(appCaceDir);
		}
		
		//是否可访问文件
		webSettings.setAllowFileAccess(true);
		//是否允许应用程序缓存API 的使用，默认值：false
		webSettings.setAppCacheEnabled(true);
	}
	
	
	// load url
	public void loadCurrUrl(String url, String ip) {
		this.currUrl = url;
		
		// Cookies are set before loadUrl so the first request carries them; without an activity
		// the page loads without them.
		if(activity != null){
			// set cookie for webview
			CookieUtil.setWebViewCookie(activity);
		}
		// load url
		loadUrl(url);
	}
	
	
	
	/**
	 * Runs once: it starts the animation and then cancels itself as a TimerTask.
	 */
	static class AnimationTimer extends TimerTask {
		AnimationDrawable animation;

		public AnimationTimer(AnimationDrawable animation) {
			this.animation = animation;
		}

		@Override
		public void run() {
			animation.start();
			cancel();
		}
	}
}
