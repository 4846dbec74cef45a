/*
 * Downloads one PDF from a URL passed in the start intent, shows progress in notification 0, and
 * opens the saved file with a PDF viewer. onStartCommand checks external storage, builds the
 * notification and starts AppUpgradeThread. That thread clears any earlier file at the PDF path
 * and calls DownloadUtil.download with downloadListener. The listener updates the notification
 * during the download and posts DOWNLOAD_SUCCESS when it finishes, while an exception posts
 * DOWNLOAD_FAIL. mHandler shows the result on the main thread, and destDir, destFile and the
 * notification fields are shared between these threads.
 */
package com.lorvirel.pot.pot.webview;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.util.DownloadUtil;
import com.lorvirel.pot.pot.main.MainApplication;

import java.io.File;

/**
 * 下载指定的URL的文件，达到下载  pdf文件的目的
 */
@SuppressLint("HandlerLeak")
public class PdfFileDownloadServer extends Service {

	/**
	 * Message codes for mHandler: success launches a viewer, and failure deletes the partial file.
	 */
	private static final int DOWNLOAD_SUCCESS = 0;
	private static final int DOWNLOAD_FAIL = -1;

	private String mDownloadUrl = null;

	// 下载通知
	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	// 通知跳转Intent
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;

	private File destDir = null;
	private File destFile = null;


	public static final int APP_VERSION_LATEST = 0;
	public static final int APP_VERSION_OLDER = APP_VERSION_LATEST + 1;

	/**
	 * Created on the service's main thread, so outcomes posted from the worker thread run their
	 * Toasts and startActivity there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 下载成功
				case DOWNLOAD_SUCCESS:
					Toast.makeText(PdfFileDownloadServer.this.getApplicationContext(), "下载成功", Toast.LENGTH_LONG).show();
					// destFile was set by AppUpgradeThread before the download began.
					Uri uri = Uri.fromFile(destFile);

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					// NEW_TASK is needed because the viewer is started from an application context
					// rather than an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(uri, "application/pdf");

					if(MainApplication.context != null) {
						MainApplication.context.startActivity(intent);
					}

					break;

				// 下载失败
				case DOWNLOAD_FAIL:
					// 删除临时文件
					delFile(destFile);
					Toast.makeText(PdfFileDownloadServer.this.getApplicationContext(), "下载失败", Toast.LENGTH_LONG).show();
					// Replaces the progress notification with a failure message that has no
					// content intent.
					updateNotification.setLatestEventInfo(PdfFileDownloadServer.this, "示例人寿保险电子保单", "下载失败", null);
					updateNotificationManager.notify(0, updateNotification);
					break;
				default:
					break;
			}
		}
	};


	/***
	 * 下载文件的回调
	 */
	private DownloadUtil.DownloadListener downloadListener = new DownloadUtil.DownloadListener() {
		@Override
		public void downloading(File downloadedFile, String url, int progress, boolean isBFB) {
			// isBFB selects the unit: true shows a percentage and false a K count, so progress 40
			// reads "40%" or "40K".
			if(isBFB){
				updateNotification.setLatestEventInfo(PdfFileDownloadServer.this, "示例人寿保险电子保单正在下载", progress + "%", updatePendingIntent);
				updateNotificationManager.notify(0, updateNotification);
			}else{
				updateNotification.setLatestEventInfo(PdfFileDownloadServer.this, "示例人寿储蓄产品电子保单正在下载", progress + "K", updatePendingIntent);
				updateNotificationManager.notify(0, updateNotification);
			}
		}

		@Override
		public void downloaded(File downloadedFile, String url) {

			stopSelf();

			// A success message is posted only when the file exists; if it is missing, the user
			// sees neither success nor failure.
			if(destFile.exists() && destFile.isFile()){
				Message msg = mHandler.obtainMessage();
				msg.what = DOWNLOAD_SUCCESS;
				mHandler.sendMessage(msg);
			}
			
		}
	};
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		if(intent != null){
			// Reads the url extra written by startApkDownloadService.
			mDownloadUrl = intent.getExtras().getString("url");
			Log.i("sino","mDownloadUrl=" + mDownloadUrl);
			
			// Without mounted external storage, the service shows a Toast and returns without
			// downloading.
			if (!Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				Toast.makeText(PdfFileDownloadServer.this.getApplicationContext(),
						"无外部存储空间", Toast.LENGTH_LONG).show();
				return super.onStartCommand(intent, flags, startId);
			}
			
			destDir = new File(FileManager.getDownloadPath());
			updateNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// Every later update reuses notification id 0, so progress replaces this same entry.
			updateNotification = new Notification();
			// 设置通知栏显示内容
			updateNotification.icon = R.drawable.ic_launcher;
			updateNotification.tickerText = "开始下载";
			updateNotification.setLatestEventInfo(this, "示例人寿保险电子保单", "0%", null);
			// 发出通知
			updateNotificationManager.notify(0, updateNotification);
			// 开启一个新的线程下载
			new AppUpgradeThread().start();

		}
		
		return super.onStartCommand(intent, flags, startId);
	}


	public void delFile(File apkFile) {
		if(apkFile != null){
			if (apkFile.exists() && apkFile.isFile()) {
				apkFile.delete();
			}
		}
	}


	/**
	 * Static entry point that passes the URL as the url extra read by onStartCommand.
	 */
	public static void startApkDownloadService(Context context, String downoadUrl){

		Intent intent = new Intent(context,PdfFileDownloadServer.class);
		intent.putExtra("url", downoadUrl);
		context.startService(intent);
	}


	public static void stopApkDownloadService(Context context){
		Intent intent = new Intent(context,PdfFileDownloadServer.class);
		context.stopService(intent);
	}


	class AppUpgradeThread extends Thread {
	    @Override
		public void run() {
			// 确保下载目录存在
			if (destDir == null) {
				destDir = new File(FileManager.getDownloadPath());
			}

			// The download runs only if the directory exists or can be created; otherwise the
			// thread just stops the service.
			if(destDir.exists() || destDir.mkdirs()) {
				destFile = new File(FileManager.getPdfFilePath());

				// Removes an earlier PDF so the download writes a fresh file.
				if (destFile.exists() && destFile.isFile()) {
					delFile(destFile);
				}

				// Failures surface here only as exceptions, and success is reported by the
				// listener's downloaded callback.
				try {
					DownloadUtil.download(mDownloadUrl, destFile, false, downloadListener);

				} catch (Exception e) {
					Log.i("sino", "DOWNLOAD_FAIL");

					Message msg = mHandler.obtainMessage();
					msg.what = DOWNLOAD_FAIL;
					mHandler.sendMessage(msg);
					e.printStackTrace();
				}
			}
			
			// Stops the service once the download call returns or throws.
			stopSelf();
		}
	}
	
}
