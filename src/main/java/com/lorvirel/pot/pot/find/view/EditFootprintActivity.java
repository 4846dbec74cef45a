/*
 * A screen that writes a new footprint or edits one passed in the Intent, built from text,
 * pictures, a release date and, when editing, a theme. onCreate fills the fields from the
 * footprint, asks the server for its theme list and builds the picture grid. Taps change the date
 * or the theme, and the title's right button sends either an add or an update request. Replies
 * come back as events to actionPerformed, which closes the wait and returns result 2 after a save,
 * or labels the theme once the list arrives.
 */
package com.lorvirel.pot.pot.find.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.lorvirel.pot.pot.find.entiry.ArticlePic;
import com.lorvirel.pot.pot.find.entiry.Footprint;
import com.lorvirel.pot.pot.find.entiry.ThemeForDrop;
import com.lorvirel.pot.pot.find.event.GetThemeListForDropFinishEvent;
import com.lorvirel.pot.pot.find.op.FindHttpOp;
import com.lorvirel.pot.pot.find.op.FindHttpOpInterface;
import com.lorvirel.pot.pot.main.MainApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 写足迹 / 编辑足迹: a new footprint when started without one, otherwise an edit of it.
 */
public class EditFootprintActivity extends BaseActivity implements ActionEventListener, View.OnClickListener {

	public static final String STR_FOOTPRINT = "footprint";
	public static final int MAX_WORDS = 500;

	private FindHttpOpInterface findHttpOp;
	private Footprint footprint;
	private EditText etWords;
	private TextView tvWordsNum, tvDate, tvTheme;
	private ImageGridViewAdapter picAdapter;
	private List<LocalImageHelper.LocalFile> pics;
	private ArrayList<ThemeForDrop> themeList;
	/**
	 * Null for a new footprint. When editing, it is set from the footprint and replaced by any
	 * pick from the theme pop-up.
	 */
	private String themeId;
	/**
	 * The first ten characters are the date as yyyy-MM-dd; any characters after them are kept
	 * unchanged when a date is picked.
	 */
	private String releaseDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_add_footprint);
		((MainApplication) getApplication()).addActivity(this);
		findHttpOp = (FindHttpOpInterface) LocalProxy.newInstance(new FindHttpOp(this, this));
		footprint = (Footprint) getIntent().getSerializableExtra(STR_FOOTPRINT);

		etWords = (EditText) findViewById(R.id.id_edittext_find_save_addwords);
		tvWordsNum = (TextView) findViewById(R.id.id_tv_find_save_wordsnum);
		tvDate = (TextView) findViewById(R.id.id_tv_find_add_time);
		tvTheme = (TextView) findViewById(R.id.id_textview_find_add_theme_footprint);
		countWords(etWords, tvWordsNum);
		releaseDate = DateUtil.longToString(System.currentTimeMillis());
		if (footprint != null) {
			etWords.setText(footprint.getArticleContent());
			themeId = footprint.getThemeId();
			if (footprint.getReleaseDate() != null) {
				releaseDate = footprint.getReleaseDate();
			}
			// The theme list is fetched only when editing, so the theme row does nothing until
			// event 11015 supplies a non-empty list.
			findHttpOp.getThemeListForDropSelect(footprint.getArticleId());
		} else {
			// A new footprint is sent without a theme.
			findViewById(R.id.id_ll_find_add_theme_footprint).setVisibility(View.GONE);
		}
		// Shows only the yyyy-MM-dd part. Both this line and the date picker need releaseDate to
		// be at least ten characters long in that shape.
		tvDate.setText(releaseDate.substring(0, 10));

		pics = LocalImageHelper.getInstance().getCheckedItems();
		picAdapter = picGrid(this, pics);
		// In edit mode the footprint's pictures join the grid by address and are sent back unless removed.
		if (footprint != null && footprint.getArticlePicList() != null) {
			for (ArticlePic p : footprint.getArticlePicList()) {
				pics.add(new LocalImageHelper.LocalFile(p.getBigPicUrl()));
			}
			picAdapter.notifyDataSetChanged();
		}

		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
		findViewById(R.id.id_linearlayout_title_right).setOnClickListener(this);
		findViewById(R.id.id_ll_find_add_time).setOnClickListener(this);
		findViewById(R.id.id_ll_find_add_theme_footprint).setOnClickListener(this);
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
			// Refused only when the trimmed text is empty and no picture is left in the grid.
			if (content.isEmpty() && pics.isEmpty()) {
				ToastUtil.toast("内容为空!");
				break;
			}
			showWait();
			if (footprint == null) {
				findHttpOp.addFootprintReq(null, content, releaseDate, base64Imgs(this, pics));
			} else {
				// An edit sends the current themeId, which is still null if the footprint had none
				// and none was picked, along with the footprint's articleId.
				findHttpOp.updateFootprintListReq(themeId, null, content, footprint.getArticleId(), releaseDate, base64Imgs(this, pics));
			}
			break;
		case R.id.id_ll_find_add_time:
			// The month in the text is 1-based, but DatePickerDialog counts months from 0, so "03"
			// opens the picker at index 2.
			int y = Integer.parseInt(releaseDate.substring(0, 4));
			int m = Integer.parseInt(releaseDate.substring(5, 7)) - 1;
			int d = Integer.parseInt(releaseDate.substring(8, 10));
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					// month + 1 turns the picker's index back into a month number, and %02d pads
					// it. For example, index 2 and day 5 write "-03-05", and the time after the
					// tenth character is kept.
					releaseDate = String.format("%04d-%02d-%02d", year, month + 1, day) + releaseDate.substring(10);
					tvDate.setText(releaseDate.substring(0, 10));
				}
			}, y, m, d).show();
			break;
		case R.id.id_ll_find_add_theme_footprint:
			// Before the list arrives, or when it is empty, a tap does nothing.
			if (themeList != null && themeList.size() > 0) {
				showThemePop(v);
			}
			break;
		default:
			break;
		}
	}

	private void showThemePop(View anchor) {
		View view = View.inflate(this, R.layout.linearlayout_select_theme_pop_window, null);
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the list decides the height while the
		// width matches the tapped row.
		final PopupWindow pop = new PopupWindow(view, anchor.getWidth(), -2, true);
		ArrayList<String> names = new ArrayList<String>();
		for (ThemeForDrop t : themeList) {
			names.add(t.getThemeName());
		}
		ListView lv = (ListView) view.findViewById(R.id.id_listview_select_theme);
		lv.setAdapter(new ArrayAdapter<String>(this, R.layout.linearlayout_select_theme_item, R.id.id_textview_select_theme_item, names));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				themeId = themeList.get(position).getThemeId();
				tvTheme.setText(themeList.get(position).getThemeName());
				pop.dismiss();
			}
		});
		pop.showAsDropDown(anchor);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2 is the album launched from picGrid's last cell; after a confirmed pick the
		// grid redraws from pics.
		if (resultCode == RESULT_OK && requestCode == 2) {
			picAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The picked pictures as Base64 strings, for the request's base64ImgList; a picture already on
	 * the server goes as its address.
	 */
	static ArrayList<String> base64Imgs(Context context, List<LocalImageHelper.LocalFile> pics) {
		ArrayList<String> list = new ArrayList<String>();
		for (LocalImageHelper.LocalFile f : pics) {
			// Items are handled in order, so the result keeps the grid's order. Addresses starting
			// with http skip decoding entirely.
			if (f.getOriginalUri().startsWith("http")) {
				list.add(f.getOriginalUri());
				continue;
			}
			// The file is decoded with 480 and 800 as size arguments. A null bitmap drops that
			// picture, so the result can be shorter than pics.
			Bitmap bmp = BitmapUtil.file2BitmapForComPress(UriUtil.getImageAbsolutePath(context, Uri.parse(f.getOriginalUri())), 480, 800);
			if (bmp != null) {
				list.add(BitmapUtil.Bitmap2Base64StringWithSpecString(bmp));
			}
		}
		return list;
	}

	/** Shows the typed length against MAX_WORDS as the words change. */
	static void countWords(EditText words, final TextView count) {
		// This is set once before the watcher is added, so prefilled text shows its length
		// straight away.
		count.setText(words.length() + "/" + MAX_WORDS);
		words.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// Here count is the outer TextView; the int parameters named count shadow it only
				// inside the other two callbacks.
				count.setText(s.length() + "/" + MAX_WORDS);
			}
		});
	}

	/**
	 * The grid of the album's checked pictures (emptied first); its last cell opens the album.
	 */
	static ImageGridViewAdapter picGrid(final BaseActivity screen, final List<LocalImageHelper.LocalFile> pics) {
		pics.clear();
		final ImageGridViewAdapter adapter = new ImageGridViewAdapter(screen, pics, screen.mapImg);
		adapter.setItemListener(new ImageGridViewAdapter.GridViewItemClickListener() {
			@Override
			public void onClick(View view, int position) {
				// Positions 0 to pics.size() - 1 are pictures, so only the cell just past them
				// opens the album; with three pictures, that is position 3.
				if (position == pics.size()) {
					LocalAlbumActivity.goToActivityResult(screen, 2);
				}
			}
		});
		adapter.setItemDeleteListener(new ImageGridViewAdapter.GridViewItemDeleteListener() {
			@Override
			public void onClick(View view, int position) {
				adapter.update();
			}
		});
		((NoScrollGridView) screen.findViewById(R.id.id_gv_find_footprint_add)).setAdapter(adapter);
		return adapter;
	}

	@Override
	protected void onDestroy() {
		EventsHandler.getIntance().removeListener(this);
		super.onDestroy();
	}

	/**
	 * A null footprint writes a new one. The caller gets result 2 after a save.
	 */
	public static void goToActivityForResult(Activity context, int requestCode, Footprint fp) {
		Intent intent = new Intent();
		intent.setClass(context, EditFootprintActivity.class);
		// Without the extra, getSerializableExtra returns null in onCreate and the screen starts a
		// new footprint.
		if (fp != null) {
			intent.putExtra(STR_FOOTPRINT, fp);
		}
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.type) {
		// Both event types end a save. They close the wait and, on error code 0, return result 2,
		// the code FootprintsActivity reloads on.
		case 11003:
		case 11005:
			waitClose();
			if (e.errorCode == 0) {
				setResult(2);
				finish();
			} else {
				ToastUtil.toast(e.message);
			}
			break;
		case 11015: {
			GetThemeListForDropFinishEvent event = (GetThemeListForDropFinishEvent) e;
			// A failed reply leaves themeList as it was. An empty list is stored, but it still
			// keeps the theme row from opening.
			if (event.errorCode == 0 && event.fpThemeList != null) {
				themeList = event.fpThemeList;
				for (ThemeForDrop t : themeList) {
					// Every match sets the label, so with duplicate ids the last one wins. A null
					// themeId never matches, and the label then stays as laid out.
					if (t.getThemeId() != null && t.getThemeId().equals(themeId)) {
						tvTheme.setText(t.getThemeName());
					}
				}
			}
			break;
		}
		default:
			break;
		}
	}
}
