/*
 * Shows the member-grade layout and registers the screen with the application. Clicks and events
 * are received but not acted on.
 */
package com.lorvirel.pot.pot.account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.main.MainApplication;

/**
 * 会员等级
 */
public class GradeActivity extends BaseActivity implements
		ActionEventListener, View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_grade);
		
		MainApplication mainApplication = (MainApplication) this.getApplication();
		mainApplication.addActivity(this);
	}


	@Override
	public void onClick(View v) {

	}

	@Override
	public void actionPerformed(ActionEvent event) {

	}

	
	/**
	 * Opens the grade screen with a plain start, so no result is returned to the caller.
	 */
	public static void goToGradeActivity(Context context){
		Intent intent = new Intent();
		intent.setClass(context, GradeActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Removes this screen from the shared event handler when it is destroyed.
		super.onDestroy();
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
	}

}
