/*
 * Opens the image named by the "path" extra and lets the user position it in ClipImageLayout. The
 * clip button writes the square crop as a JPEG into the app's cache directory and returns its
 * absolute path in the "path" extra with RESULT_OK. The back button, a decode failure or a write
 * failure finish without setting a result, so the caller gets the default cancelled result.
 */
package com.lorvirel.pot.common.view.clip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.log.CommonLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 裁剪图片：传入图片路径，裁剪后保存为文件，以RESULT_OK和extra "path"返回文件路径
 */
public class ClipActivity extends Activity implements View.OnClickListener {

	private ClipImageLayout clipImageLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clipimage);
		clipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at half the width and half the height, a quarter of the pixels; the crop is
		// taken from this reduced image.
		options.inSampleSize = 2;
		Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"), options);
		// An unreadable file decodes to null, and the screen closes with a message instead of
		// showing an empty frame.
		if (bitmap == null) {
			Toast.makeText(this, "图片无法打开", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		clipImageLayout.setImageBitmap(bitmap);
		findViewById(R.id.id_action_clip).setOnClickListener(this);
		findViewById(R.id.jietu_back_ll).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.jietu_back_ll) {
			finish();
			return;
		}
		// The timestamp in the name means each clip makes a new cache file rather than overwriting
		// the last.
		File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Saved as a quality 90 JPEG. The square's side is the layout's width minus its
			// padding, in screen pixels.
			clipImageLayout.clip().compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			CommonLog.logErrorByClass("ClipActivity", e.getMessage());
			finish();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("path", file.getAbsolutePath());
		setResult(RESULT_OK, intent);
		finish();
	}

	public static void gotoActivityForResult(Fragment fragment, int requestCode, String imagePath, boolean flag) {
		Intent intent = new Intent(fragment.getActivity(), ClipActivity.class);
		intent.putExtra("path", imagePath);
		// The result comes back to this fragment's onActivityResult with the given requestCode.
		fragment.startActivityForResult(intent, requestCode);
	}
}
