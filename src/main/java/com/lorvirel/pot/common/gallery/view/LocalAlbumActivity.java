/*
 * Shows a grid of the phone's pictures whose check boxes edit the shared selection list directly.
 * The finish button returns RESULT_OK, while the title button closes without setting a result. A
 * camera shot that returns with request code 1 is appended to the selection and delivered at once,
 * using the path from getCameraImgPath.
 */
package com.lorvirel.pot.common.gallery.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.GridView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.gallery.adapter.GalleryGridViewAdapter;
import com.lorvirel.pot.common.gallery.utils.LocalImageHelper;
import com.lorvirel.pot.common.util.ToastUtil;
import com.lorvirel.pot.common.view.BaseActivity;

import java.util.List;

/**
 * Picks up to 9 of the phone's pictures, or takes one with the camera. The choice is kept in
 * LocalImageHelper.getInstance().getCheckedItems() (the album opens with it checked); the screen that
 * asked reads it on RESULT_OK.
 */
public class LocalAlbumActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * This is the helper's own list, not a copy, so every check or uncheck is at once visible to
	 * the caller.
	 */
	public List<LocalImageHelper.LocalFile> checkedItems;

	public static void goToActivityResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, LocalAlbumActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallery_activity_local_album);
		LocalImageHelper helper = LocalImageHelper.getInstance();
		checkedItems = helper.getCheckedItems();
		GridView grid = (GridView) findViewById(R.id.local_album_list);
		grid.setAdapter(new GalleryGridViewAdapter(this, helper.getImages(this), mapImg));
		findViewById(R.id.id_album_title_btn).setOnClickListener(this);
		findViewById(R.id.album_finish).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.album_finish:
			deliver();
			break;
		case R.id.id_album_title_btn:
			// No setResult here, so the caller gets the default RESULT_CANCELED.
			finish();
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// The button's tag carries its LocalFile; buttons without one are ignored.
		LocalImageHelper.LocalFile file = (LocalImageHelper.LocalFile) button.getTag();
		if (file == null) {
			return;
		}
		if (!isChecked) {
			checkedItems.remove(file);
		} else if (!checkedItems.contains(file)) {
			if (checkedItems.size() < 9) {
				checkedItems.add(file);
			} else {
				// Unchecking here calls this method again with false, and remove then finds
				// nothing to take out.
				button.setChecked(false);
				ToastUtil.toast("最多选择9张图片");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			checkedItems.add(new LocalImageHelper.LocalFile("file://" + LocalImageHelper.getInstance().getCameraImgPath()));
			deliver();
		}
	}

	private void deliver() {
		setResult(RESULT_OK);
		finish();
	}
}
