package com.lorvirel.pot.pot.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.util.BitmapUtil;

import java.util.ArrayList;

/**
 * Pictures picked for a new article (Base64 strings), followed by one "+" cell while fewer than
 * MAX_PICS are picked.
 */
public class PicAddAdapter extends BaseAdapter {
	public static final int MAX_PICS = 9;
	private Context context;
	private ArrayList<String> base64Imgs;
	private View.OnClickListener addListener;

	public PicAddAdapter(Context context, ArrayList<String> base64Imgs, View.OnClickListener addListener) {
		this.context = context;
		this.base64Imgs = base64Imgs;
		this.addListener = addListener;
	}

	@Override
	public int getCount() {
		return base64Imgs.size() < MAX_PICS ? base64Imgs.size() + 1 : MAX_PICS;
	}

	@Override
	public Object getItem(int position) {
		return position < base64Imgs.size() ? base64Imgs.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(context, R.layout.relativelayout_footprint_gridview_item, null);
		ImageView iv = (ImageView) view.findViewById(R.id.id_iv_gridview_item);
		if (position < base64Imgs.size()) {
			BitmapUtil.showViewByBase64BytesWithSpecString(iv, base64Imgs.get(position));
		} else {
			iv.setImageResource(R.drawable.png_find_zuji_camera);
			iv.setContentDescription("添加图片");
			iv.setOnClickListener(addListener);
		}
		return view;
	}
}
