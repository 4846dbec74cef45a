package com.lorvirel.pot.pot.find.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.lorvirel.pot.common.gallery.adapter.ImageGridViewAdapter;
import com.lorvirel.pot.common.gallery.utils.LocalImageHelper;
import com.lorvirel.pot.common.gallery.view.LocalAlbumActivity;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.DateUtil;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.util.UriUtil;
import com.lorvirel.pot.common.view.BaseActivity;
import com.lorvirel.pot.common.view.NoScrollGridView;
import com.lorvirel.pot.pot.find.op.FindHttpOp;
import com.lorvirel.pot.pot.find.op.FindHttpOpInterface;
import com.lorvirel.pot.pot.main.MainApplication;

import java.util.ArrayList;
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
		// The grid shows the album's checked pictures; its last cell opens the album.
		pics = LocalImageHelper.getInstance().getCheckedItems();
		pics.clear();
		picAdapter = new ImageGridViewAdapter(this, pics, mapImg);
		picAdapter.setItemListener(new ImageGridViewAdapter.GridViewItemClickListener() {
			@Override
			public void onClick(View view, int position) {
				if (position == pics.size()) {
					LocalAlbumActivity.goToActivityResult(AddThemeFootprintActivity.this, 2);
				}
			}
		});
		picAdapter.setItemDeleteListener(new ImageGridViewAdapter.GridViewItemDeleteListener() {
			@Override
			public void onClick(View view, int position) {
				picAdapter.update();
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
			if (content.isEmpty() && pics.isEmpty()) {
				ToastUtil.toast("内容为空!");
				break;
			}
			showWait();
			findHttpOp.savaThemeArt(themeId, content, DateUtil.longToString(System.currentTimeMillis()), null, base64Imgs());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 2) {
			picAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The picked pictures as Base64 strings, for the request's base64ImgList.
	 */
	private ArrayList<String> base64Imgs() {
		ArrayList<String> list = new ArrayList<String>();
		for (LocalImageHelper.LocalFile f : pics) {
			Bitmap bmp = BitmapUtil.file2BitmapForComPress(UriUtil.getImageAbsolutePath(this, Uri.parse(f.getOriginalUri())), 480, 800);
			if (bmp != null) {
				list.add(BitmapUtil.Bitmap2Base64StringWithSpecString(bmp));
			}
		}
		return list;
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
