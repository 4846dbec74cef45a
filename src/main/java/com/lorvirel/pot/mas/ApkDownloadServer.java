/*
 * Downloads an APK from a URL passed in the start intent and hands it to the system installer,
 * showing progress in a notification. onStartCommand first reuses an earlier download if it passes
 * checkApkFile; otherwise it posts a notification and starts AppUpgradeThread, which calls
 * DownloadUtil.download with downloadListener. The listener updates the notification while bytes
 * arrive and, on completion, re-verifies the file and posts DOWNLOAD_SUCCESS or DOWNLOAD_FAIL to
 * mHandler. mHandler then shows a toast, updates the notification and launches the installer or
 * deletes the file. The URL, the target file and the notification objects live in fields shared by
 * the service, the thread and the listener.
 */
package com.lorvirel.pot.mas;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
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

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@SuppressLint("HandlerLeak")
public class ApkDownloadServer extends Service {
	public static final int APP_VERSION_LATEST = 0;
	public static final int APP_VERSION_OLDER = 1;
	
    /**
     * Message codes that the download thread and the listener send to mHandler.
     */
    private static final int DOWNLOAD_FAIL = -1;
    private static final int DOWNLOAD_SUCCESS = 0;

    /**
     * Set in onStartCommand before the thread starts; read by AppUpgradeThread.
     */
    private String mDownloadUrl = null;
    
    /**
     * The listener and mHandler use these, so they need the setup in onStartCommand to have run
     * first.
     */
    private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	private Intent updateIntent = null;
	/**
	 * Stays null until a successful download, so progress notifications carry no click action.
	 */
	private PendingIntent updatePendingIntent = null;
	
	private File destDir = null;
	/**
	 * Assigned only in AppUpgradeThread; the reuse check in onStartCommand uses its own local
	 * variable instead.
	 */
	private File destFile = null;

//====================================handler=========================================	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case DOWNLOAD_SUCCESS:
            	Toast.makeText(getApplicationContext(), "下载成功", Toast.LENGTH_LONG).show();
		        Uri uri = Uri.fromFile(destFile);
		        Intent installIntent = new Intent(Intent.ACTION_VIEW);  
		        installIntent.setDataAndType(uri, "application/vnd.android.package-archive"); 
		        // Tapping the finished notification opens the installer for the same file.
		        updatePendingIntent = PendingIntent.getActivity(ApkDownloadServer.this, 0,  
		                installIntent, 0);  
		        updateNotification.defaults = Notification.DEFAULT_SOUND;  
		        updateNotification.setLatestEventInfo(ApkDownloadServer.this, "宝贝存钱罐",  
		                "下载完成,点击安装。", updatePendingIntent);  
		        // Id 0 is used by every notify call here, so each update replaces the single
		        // download notification.
		        updateNotificationManager.notify(0, updateNotification);  
		        // The installer is also launched immediately, not only through the notification.
		        install(destFile);  
                break;
            case DOWNLOAD_FAIL:
                // Removes the partial or rejected file so a later start does not try to reuse it.
                delFile(destFile);
            	Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_LONG).show();
		        updateNotification.setLatestEventInfo(ApkDownloadServer.this, "宝贝存钱罐",  
		                "下载失败", null);
		        updateNotificationManager.notify(0, updateNotification);
                break;
            }
        };
    };
  
//=================================service===============================
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
     
    /**
     * Renders any drawable into a new bitmap of its intrinsic size. The drawable needs a positive
     * intrinsic width and height, because createBitmap rejects zero or negative sizes. For
     * example, a 48x48 icon with transparency gives a 48x48 ARGB_8888 bitmap, while a fully opaque
     * one uses RGB_565.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) // drawable 转换成 bitmap   
    {  
        Bitmap bitmap = Bitmap  
                .createBitmap(  
                        drawable.getIntrinsicWidth(),// 取drawable的长宽  
                        drawable.getIntrinsicHeight(),  
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888  
                                : Bitmap.Config.RGB_565);// 取drawable的颜色格式  
        Canvas canvas = new Canvas(bitmap);// 建立对应bitmap的画布  
        // Drawables start with empty bounds, so without this call draw would paint nothing.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
        drawable.draw(canvas);// 把drawable内容画到画布中  
        return bitmap;  
    } 
    
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	if (intent != null) {
    		// Reads the "url" extra put there by startApkDownloadService; the intent must carry
    		// extras.
    		mDownloadUrl = intent.getExtras().getString("url");
    		Log.i("sino", "mDownloadUrl=" + mDownloadUrl);
	        
	        //不存在外部存储
	        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	            Toast.makeText(getApplicationContext(), "无外部存储空间", Toast.LENGTH_LONG).show();
	            return super.onStartCommand(intent, flags, startId);
	        }	        
	        destDir = new File(FileManager.getDownloadPath());
	        //检查文件是否已下载   
	        if (destDir.exists()) {
	        	// If a verified APK is already on disk, it is installed directly and no download
	        	// takes place.
	        	File destFile = new File(FileManager.getDownLoadAppFilePath());
	        	if (destFile.exists()	
	        		&& destFile.isFile() 
	        		&& checkApkFile(destFile.getPath())) {
	        		install(destFile);
		    		this.stopSelf();
	        		return super.onStartCommand(intent, flags, startId);
	        	} 
	        }
	        
	        // Creates the notification objects that the listener and mHandler later update.
	        updateNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);  
	        updateNotification = new Notification();
	        
	        //设置通知栏显示内容  
	        Bitmap bitmap = drawableToBitmap(getResources().getDrawable(R.drawable.ic_launcher));
	        updateNotification.largeIcon = bitmap;
	        updateNotification.icon = R.drawable.ic_launcher;  
	        updateNotification.tickerText = "开始下载";  
	        updateNotification.setLatestEventInfo(ApkDownloadServer.this, "宝贝存钱罐", "0K", null);  
	        //发出通知  
	        updateNotificationManager.notify(0, updateNotification);  

	        //开启一个新的线程下载  
	        new AppUpgradeThread().start();  
        }

        return super.onStartCommand(intent, flags, startId);
    }
    
    class AppUpgradeThread extends Thread {
        @Override
        public void run() {
        	// Covers the case where destDir was never set, since the thread only depends on the
        	// fields.
        	if (destDir == null) {
        		destDir = new File(FileManager.getDownloadPath());
        	}
            // 创建目录  
            if (destDir.exists() || destDir.mkdirs()) {
            	destFile = new File(FileManager.getDownLoadAppFilePath());
            	// Deletes any stale file so the download starts from an empty target.
            	if (destFile.exists() && destFile.isFile()) {
            		delFile(destFile);
            	}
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
            
            ApkDownloadServer.this.stopSelf();
        }  
    }
  
    // 检查apk文件是否有效  
    public boolean checkApkFile(String apkFilePath) {  
        boolean result = false;  
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pInfo = pm.getPackageArchiveInfo(apkFilePath,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (pInfo == null) {
                result = false;
            } else {
                result = hasSameSigner(pm, pInfo);
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
    
    // apk须与当前应用包名一致且签名相同
    private boolean hasSameSigner(PackageManager pm, PackageInfo archiveInfo) throws Exception {
        if (!getPackageName().equals(archiveInfo.packageName) || archiveInfo.signatures == null
                || archiveInfo.signatures.length == 0) {
            return false;
        }
        PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
        if (own == null || own.signatures == null || own.signatures.length == 0) {
            return false;
        }
        return new HashSet<Signature>(Arrays.asList(own.signatures))
                .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
    }
    
    // 安装apk  
    public void install(File apkFile) {  
        Uri uri = Uri.fromFile(apkFile);  
        Intent intent = new Intent(Intent.ACTION_VIEW);  
        // NEW_TASK is required because the activity is started from a Service context and not from
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");  
        ApkDownloadServer.this.startActivity(intent);  
    }
    
    //删除文件
    public void delFile(File apkFile) {
    	if (apkFile != null
    			&& apkFile.exists()
    			&& apkFile.isFile()) {
    		apkFile.delete();
    	}
    }
	/**
	 * Receives progress and completion callbacks from DownloadUtil.download.
	 */
	private DownloadUtil.DownloadListener downloadListener = new DownloadUtil.DownloadListener() {
		@Override
		public void downloading(File file, String url, int length, boolean bfb) {
			// When bfb is true, length is shown as a percentage (42 shows "42%"); otherwise it is
			// shown in kilobytes (42 shows "42K").
			if (bfb) {
				updateNotification.setLatestEventInfo(
					ApkDownloadServer.this, 
					"宝贝存钱罐 正在下载",
					new StringBuilder(String.valueOf(length)).append("%")
						.toString(),
					updatePendingIntent);
				updateNotificationManager.notify(0, updateNotification);
			} else {
				updateNotification.setLatestEventInfo(
					ApkDownloadServer.this, 
					"宝贝存钱罐 正在下载",
					new StringBuilder(String.valueOf(length)).append("K")
						.toString(),
					updatePendingIntent);
				updateNotificationManager.notify(0, updateNotification);
			}
		}
		
		@Override
		public void downloaded(File file, String url) {
			Log.i("sino", "downloaded");
            // The service is stopped before verification; the result is still delivered through
            // mHandler.
            ApkDownloadServer.this.stopSelf();
            // The downloaded file passes the same package and signer check as a reused one before
            // the success message is sent.
            if (destFile.exists() 
            		&& destFile.isFile()
            		&& checkApkFile(destFile.getPath())) {
            	Message msg = mHandler.obtainMessage();
				msg.what = DOWNLOAD_SUCCESS;
		        mHandler.sendMessage(msg);
            } else {
            	Message msg = mHandler.obtainMessage();
				msg.what = DOWNLOAD_FAIL;
		        mHandler.sendMessage(msg);
            }
		}
	};
	
	/**
	 * Entry point: starts the service with the URL under the "url" key that onStartCommand reads.
	 */
	public static void startApkDownloadService(Context context, String url) {
    	Log.i("sino", "startApkDownloadService:url=" + url);
    	Intent intent = new Intent(context, ApkDownloadServer.class);
        intent.putExtra("url", url);
    	context.startService(intent);
	}
	
	public static void stopApkDownloadService(Context context) {
		Intent intent = new Intent(context, ApkDownloadServer.class);
    	context.stopService(intent);
	}
}
