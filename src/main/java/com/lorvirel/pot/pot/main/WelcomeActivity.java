/*
 * On launch it stores the installed versionCode the first time the app runs and fires the
 * scene-info request. It then checks the saved login on a background thread and, back on the UI
 * thread, opens the main screen or the login screen and finishes itself. The login check is a
 * blocking request, which is why it runs off the main thread. Nothing here waits for the scene
 * request to finish.
 */
package com.lorvirel.pot.pot.main;

import android.os.Bundle;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.login.op.LoginHttpOp;
import com.lorvirel.pot.pot.login.op.LoginHttpOpInterface;
import com.lorvirel.pot.pot.login.view.LoginActivity;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOp;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOpInterface;

/**
 * The launcher: refreshes the scene database, records the version, then opens the main screen
 * when a saved login is still valid on the server, the login screen otherwise.
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		if (ApplicationSharedPreferences.getSystemFirstRun(this)) {
			// Only on the first run is the current versionCode stored as the last version.
			ApplicationSharedPreferences.setLastVersion(this, AppEnvironment.getIntance(this).app_version);
		}

		PiggyHttpOpInterface piggyHttpOp = (PiggyHttpOpInterface) LocalProxy.newInstance(new PiggyHttpOp(this, null));
		piggyHttpOp.getSceneBaseInfoReq2();

		final boolean hasUser = new AccountFileOp().getUserInfo() != null;
		final LoginHttpOpInterface loginHttpOp = (LoginHttpOpInterface) LocalProxy.newInstance(new LoginHttpOp(this, null));
		new Thread() {
			@Override
			public void run() {
				// Short-circuits: with no stored user, loginStatus is never called and the login
				// screen opens.
				final boolean loggedIn = hasUser && loginHttpOp.loginStatus();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (loggedIn) {
							MainActivity.gotoActivity(WelcomeActivity.this);
						} else {
							LoginActivity.gotoActivity(WelcomeActivity.this);
						}
						// Finishing after starting the next screen means Back does not return to
						// the welcome screen.
						finish();
					}
				});
			}
		}.start();
	}
}
