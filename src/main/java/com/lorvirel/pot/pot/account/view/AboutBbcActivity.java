/*
 * Shows the about screen: the installed app version, an update marker driven by
 * AppUpdateCheckHandler.status, and rows that open web pages, the feedback screen, an external
 * store page or the update dialog. onCreate must call initData before initViews, because initViews
 * writes apVersion into the version label, and registerListener relies on the views that initViews
 * has looked up. The update dialog deletes any earlier downloaded APK and then starts
 * ApkDownloadServer with AppUpdateCheckHandler.url.
 */
package com.lorvirel.pot.pot.account.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.http.HttpPostOp;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.CustomBottomDialog;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.mas.ApkDownloadServer;
import com.lorvirel.pot.mas.AppUpdateCheckHandler;
import com.lorvirel.pot.pot.main.ApplicationSharedPreferences;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.webview.WebViewActivity;

import java.io.File;

public class AboutBbcActivity extends BaseActivity implements ActionEventListener, View.OnClickListener {
    public static final String TAG = AboutBbcActivity.class.getSimpleName();

    private LinearLayout btnBack;
	private LinearLayout ll360Link;
	private TextView tvAppVersion;
	/**
	 * Built once in initData. For example, versionName "2.3" gives the app name followed by
	 * "v2.3".
	 */
	private String apVersion;
	private ImageView ivUpdateFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_account_about);
		MainApplication application = (MainApplication) getApplication();
		application.addActivity(this);

		// Must run before initViews; otherwise tvAppVersion would be given a null apVersion.
		initData();

		initViews();

		registerListener();

	}

	private void initViews() {
		btnBack = (LinearLayout) findViewById(R.id.id_linearlayout_title_left);
		tvAppVersion = (TextView) findViewById(R.id.id_textview_about_version);
		ivUpdateFlag = (ImageView) findViewById(R.id.id_iv_update_flag);
		ll360Link = (LinearLayout) findViewById(R.id.id_ll_360_link);
		ll360Link.setVisibility(View.VISIBLE);

		// A null status leaves the marker at its layout default. "0" hides it, and any other
		// non-null value shows it.
		if (AppUpdateCheckHandler.status != null) {
			if (AppUpdateCheckHandler.status.equals("0")) {
				ivUpdateFlag.setVisibility(View.GONE);
			} else {
				ivUpdateFlag.setVisibility(View.VISIBLE);
			}
		}

		ImageView ivAboutLogo = (ImageView) findViewById(R.id.id_iv_about_logo);
		ivAboutLogo.setBackground(BitmapUtil.resId2BitmapDrawable(R.drawable.login_icon_pig));

		tvAppVersion.setText(apVersion);

	}

	private void initData() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			apVersion = getString(R.string.app_name) +"v" + info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Fallback when the package lookup fails: the app name followed by "version unknown".
			apVersion = getString(R.string.app_name)+"版本未知";
		}

	}

	private void registerListener() {
		btnBack.setOnClickListener(this);
		ll360Link.setOnClickListener(this);
		findViewById(R.id.id_ll_company_introduce).setOnClickListener(this);
		findViewById(R.id.id_ll_function_introduce).setOnClickListener(this);
		findViewById(R.id.id_ll_app_update).setOnClickListener(this);
		findViewById(R.id.id_ll_video_introduce).setOnClickListener(this);
		findViewById(R.id.id_ll_question).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		case R.id.id_ll_company_introduce:
			// 公司简介
			WebViewActivity.gotoActivity(AboutBbcActivity.this, HttpPostOp.URL_gsjs, 0);
			break;
		case R.id.id_ll_function_introduce:
			// 功能介绍
			WebViewActivity.gotoActivity(AboutBbcActivity.this, HttpPostOp.URL_cpjs, 0);
			break;
		case R.id.id_ll_app_update:
			// 版本升级
			if (AppUpdateCheckHandler.status != null) {
				if (AppUpdateCheckHandler.status.equals("1")) {
					// 有版本更新
					showBottomDialog(AppUpdateCheckHandler.updateContent, "马上更新", "以后再说");

				} else if (AppUpdateCheckHandler.status.equals("2")) {
					// 强制更新
					showBottomDialog( "您当前使用的版本过于陈旧，若不更新将无法继续使用。", "马上更新", null);
				}
			}
			break;
		case R.id.id_ll_question:
			TSJYActivity.goToActivity(this);
			break;
		case R.id.id_ll_360_link:
			Uri uri = Uri.parse("http://zhushou.360.cn/detail/index/soft_id/100084?recrefer=SE_D_360");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * The positive button always triggers a download. A null cancel adds no negative button and
	 * builds with create(false); a non-null cancel adds a negative button that records the ignore
	 * preference and builds with create(true).
	 */
	public void showBottomDialog(String content, String ok, String cancel) {
		CustomBottomDialog.Builder builder = new CustomBottomDialog.Builder(this);
		builder.setMessage(content);
		builder.setPositiveButton(ok, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Clears any file left at the download path so the new download of
				// AppUpdateCheckHandler.url does not sit beside an old copy.
				File apkFile = new File(FileManager.getDownLoadAppFilePath());
				if (apkFile.exists() && apkFile.isFile()) {
					apkFile.delete();
				}

				// Passes the application-wide context rather than this activity.
				ApkDownloadServer.startApkDownloadService(MainApplication.context, AppUpdateCheckHandler.url);

			}
		});
		if (cancel != null) {
			builder.setNegativeButton(cancel, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Persists the user's choice to ignore the update before closing the dialog.
					ApplicationSharedPreferences.setUpdateIgnore(AboutBbcActivity.this, true);
					dialog.dismiss();
				}
			});
			builder.create(true);
		} else {
			builder.create(false);
		}

	}

	@Override
	public void actionPerformed(final ActionEvent evt) {

	}

	/**
	 * Static launcher; callers need only a Context.
	 */
	public static void goToAboutActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, AboutBbcActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
	}

}
