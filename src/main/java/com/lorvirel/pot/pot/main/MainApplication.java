/*
 * Sets up process-wide services on start: the image loader, WeChat registration, and a crash
 * handler that saves the stack trace to preferences before passing the crash on. Screens register
 * themselves in a list so that logging out can finish them all. A single share timer reports a
 * WeChat share as failed if no answer arrives within a minute. The static context field is filled
 * in onCreate and read by other classes, such as ShareUtil when it starts the timer.
 */
package com.lorvirel.pot.pot.main;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.http.CookieUtil;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.third.wx.WXUtil;
import com.lorvirel.pot.third.wx.WxShareFinishEvent;

public class MainApplication extends Application {

	/**
	 * Null until onCreate has run; after that it is the one application object.
	 */
	public static MainApplication context;

	/**
	 * Registered screens; addActivity skips duplicates, so exitLogin finishes each screen once.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();

	private static final long SHARE_TIMEOUT = 60 * 1000;

	private Timer shareTimer;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		WXUtil.registApp(this);

		// The previous handler is kept so the crash still reaches it after the trace is saved, and
		// the process ends as it otherwise would.
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				StringWriter sw = new StringWriter();
				ex.printStackTrace(new PrintWriter(sw));
				// Saved so that a later start can report it; StartTest expects the stored text to
				// be emptied once it has been reported.
				ApplicationSharedPreferences.setExceptionInfo(context, sw.toString());
				if (defaultHandler != null) {
					defaultHandler.uncaughtException(thread, ex);
				}
			}
		});
	}

	public void addActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * Clears the stored login and finishes every registered screen; callers start the login screen first.
	 */
	public void exitLogin() {
		new AccountFileOp().clearUserInfo();
		CookieUtil.clearCookie();
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}

	/**
	 * Started when a share goes to WeChat; if WeChat has not answered when it fires, the share is
	 * reported as failed so the screen closes its wait dialog.
	 */
	public void startShareTimer() {
		// Cancelling first keeps at most one timeout pending, so a second share restarts the
		// 60-second wait instead of adding another.
		stopShareTimer();
		// A daemon timer thread, so it never keeps the process alive on its own.
		shareTimer = new Timer(true);
		shareTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's own thread, so the event is posted to the main
				// looper and listeners get it on the UI thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						EventsHandler eventshandler = EventsHandler.getIntance();
						// Code -1 with a timeout message tells whoever listens for
						// WxShareFinishEvent that the share failed.
						eventshandler.setActionEvent(new WxShareFinishEvent(-1, "分享超时"));
						eventshandler.eventHandler();
					}
				});
			}
		}, SHARE_TIMEOUT);
	}

	/**
	 * Does nothing when no timer is pending. The field is nulled because a cancelled Timer cannot
	 * schedule again, so startShareTimer must build a new one.
	 */
	public void stopShareTimer() {
		if (shareTimer != null) {
			shareTimer.cancel();
			shareTimer = null;
		}
	}
}
