/*
 * A screen for writing an article, made of text and picked pictures, into the one theme whose id
 * the caller passes in. It reuses EditFootprintActivity's static helpers for the word count, the
 * picture grid and the Base64 list, so its layout must hold the view ids those helpers look up. A
 * save sends the request and waits. The reply arrives as an event in actionPerformed, which closes
 * the wait and then either returns the theme id to the caller or shows the server's message.
 */
package com.lorvirel.pot.pot.find.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.gallery.adapter.ImageGridViewAdapter;
import com.lorvirel.pot.common.gallery.utils.LocalImageHelper;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.DateUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.pot.find.op.FindHttpOp;
import com.lorvirel.pot.pot.find.op.FindHttpOpInterface;
import com.lorvirel.pot.pot.main.MainApplication;

import java.util.List;

/**
 * Writes an article into a theme; answers an Intent with "themeId" after a save.
 */
public class AddThemeFootprintActivity extends BaseActivity implements ActionEventListener, View.OnClickListener {

	public static final String STR_THEME_ID = "themeId";

	private FindHttpOpInterface findHttpOp;
	private String themeId;
	private EditText etWords;
	private TextView tvWordsNum;
	private ImageGridViewAdapter picAdapter;
	private List<LocalImageHelper.LocalFile> pics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_add_theme_footprint);
		((MainApplication) getApplication()).addActivity(this);
		// Requests go through this proxy, and their replies come back as ActionEvents to
		// actionPerformed. They reach it only while this screen is registered with EventsHandler.
		findHttpOp = (FindHttpOpInterface) LocalProxy.newInstance(new FindHttpOp(this, this));
		themeId = getIntent().getStringExtra(STR_THEME_ID);

		etWords = (EditText) findViewById(R.id.id_edittext_find_save_addwords);
		tvWordsNum = (TextView) findViewById(R.id.id_tv_find_save_wordsnum);
		EditFootprintActivity.countWords(etWords, tvWordsNum);
		pics = LocalImageHelper.getInstance().getCheckedItems();
		// picGrid empties the checked list before attaching the grid, so every visit starts with
		// no pictures.
		picAdapter = EditFootprintActivity.picGrid(this, pics);

		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
		findViewById(R.id.id_linearlayout_title_right).setOnClickListener(this);
		EventsHandler.getIntance().registerListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		case R.id.id_linearlayout_title_right:
			String content = etWords.getText().toString().trim();
			// A save needs trimmed text or at least one picture; text made only of spaces, with no
			// pictures, is refused.
			if (content.isEmpty() && pics.isEmpty()) {
				ToastUtil.toast("内容为空!");
				break;
			}
			showWait();
			// The time sent is the moment of the tap. The picture list can be shorter than pics
			// when a file cannot be decoded.
			findHttpOp.savaThemeArt(themeId, content, DateUtil.longToString(System.currentTimeMillis()), null, EditFootprintActivity.base64Imgs(this, pics));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2 is the album opened from the grid's last cell; only a confirmed pick redraws
		// the grid.
		if (resultCode == RESULT_OK && requestCode == 2) {
			picAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		EventsHandler.getIntance().removeListener(this);
		super.onDestroy();
	}

	public static void goToAddThemeFootprintActivityForResult(Activity context, int requestCode, String themeId) {
		Intent intent = new Intent();
		intent.setClass(context, AddThemeFootprintActivity.class);
		intent.putExtra(STR_THEME_ID, themeId);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only this event type ends the save wait; all other events are ignored here.
		if (e.type == 11014) {
			waitClose();
			if (e.errorCode == 0) {
				Intent intent = new Intent();
				intent.putExtra(STR_THEME_ID, themeId);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				ToastUtil.toast(e.message);
			}
		}
	}
}
