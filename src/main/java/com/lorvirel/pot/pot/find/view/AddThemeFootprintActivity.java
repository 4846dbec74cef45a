package com.lorvirel.pot.pot.find.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.DateUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.util.UriUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.common.view.NoScrollGridView;
import com.lorvirel.pot.pot.find.adapter.PicAddAdapter;
import com.lorvirel.pot.pot.find.op.FindHttpOp;
import com.lorvirel.pot.pot.find.op.FindHttpOpInterface;
import com.lorvirel.pot.pot.main.MainApplication;

import java.util.ArrayList;

/**
 * Writes an article into a theme; answers an Intent with "themeId" after a save.
 */
public class AddThemeFootprintActivity extends BaseActivity implements ActionEventListener, View.OnClickListener {

	public static final String TAG = "AddThemeFootprintActivity";
	public static final String STR_THEME_ID = "themeId";

	private FindHttpOpInterface findHttpOp;
	private String themeId;
	private EditText etWords;
	private TextView tvWordsNum;
	private PicAddAdapter picAdapter;
	private ArrayList<String> base64Imgs = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_add_theme_footprint);
		((MainApplication) getApplication()).addActivity(this);
		findHttpOp = (FindHttpOpInterface) LocalProxy.newInstance(new FindHttpOp(this, this));
		themeId = getIntent().getStringExtra(STR_THEME_ID);

		etWords = (EditText) findViewById(R.id.id_edittext_find_save_addwords);
		tvWordsNum = (TextView) findViewById(R.id.id_tv_find_save_wordsnum);
		tvWordsNum.setText("0/" + EditFootprintActivity.MAX_WORDS);
		etWords.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				tvWordsNum.setText(s.length() + "/" + EditFootprintActivity.MAX_WORDS);
			}
		});
		picAdapter = new PicAddAdapter(this, base64Imgs, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 2);
			}
		});
		((NoScrollGridView) findViewById(R.id.id_gv_find_footprint_add)).setAdapter(picAdapter);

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
			if (content.isEmpty() && base64Imgs.isEmpty()) {
				ToastUtil.toast("内容为空!");
				break;
			}
			showWait();
			findHttpOp.savaThemeArt(themeId, content, DateUtil.longToString(System.currentTimeMillis()), null, base64Imgs);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 2 && data != null) {
			Bitmap bmp = BitmapUtil.file2BitmapForComPress(UriUtil.getImageAbsolutePath(this, data.getData()), 480, 800);
			if (bmp != null) {
				base64Imgs.add(BitmapUtil.Bitmap2Base64StringWithSpecString(bmp));
				picAdapter.notifyDataSetChanged();
			}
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
