/*
 * Lists message categories, each row showing an icon, an unread badge, the latest date, a category
 * description and a message title. getView first resets every field of a possibly reused row, then
 * fills only the fields whose MessageType values are non-empty. This keeps a recycled row from
 * showing another category's text. Icons load through BitmapUtil with FileManager's message image
 * path and the mapImg cache handed in by the caller.
 */
package com.lorvirel.pot.pot.piggy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.DateUtil;
import com.lorvirel.pot.pot.account.entiry.MessageType;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

public class MessageTypeAdapter extends BaseAdapter {
	public static final String TAG = "MessageTypeAdapter";
	private Context context;
	private ArrayList<MessageType> messageTypeList;
	private LayoutInflater inflater;
	/**
	 * Supplied by the caller and passed to BitmapUtil on each bind, so the same map can back
	 * several adapters.
	 */
	public Map<String, SoftReference<Bitmap>> mapImg;

	@SuppressWarnings("unchecked")
	public MessageTypeAdapter(Context context, ArrayList<MessageType> messageTypeList,Map<String, SoftReference<Bitmap>> mapImg) {
		this.context = context;
		this.messageTypeList = messageTypeList;
		this.mapImg = mapImg;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return messageTypeList.size();
	}

	@Override
	public Object getItem(int position) {
		return messageTypeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Logs each bound item at error level on every getView call.
		CommonLog.logErrorByClass(TAG,messageTypeList.get(position).toString());
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.relativelayout_message_type_item, null);
			holder = new Holder();
			holder.ivMessageImage = (ImageView) convertView.findViewById(R.id.id_imageview_message_item);
			holder.noReadMessageNum = (TextView) convertView.findViewById(R.id.id_textview_message_item_num);
			holder.tvCreateDate = (TextView) convertView.findViewById(R.id.id_textview_message_item_time);
			holder.TvTypeDesc = (TextView) convertView.findViewById(R.id.id_textview_message_item_title);
			holder.tvMsgTitle = (TextView) convertView.findViewById(R.id.id_textview_message_item_info);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Reset first because the holder may come from a recycled row still showing another
		// category.
		holder.noReadMessageNum.setVisibility(View.GONE);
		holder.tvCreateDate.setText("");
		holder.tvMsgTitle.setText("");
		holder.TvTypeDesc.setText("");

		// The badge shows only for a positive count, e.g. "3" shows 3 and "0" stays hidden; a
		// non-empty value must be numeric, since Integer.valueOf throws on other text.
		if (!messageTypeList.get(position).getNoReadMessageNum().isEmpty()
						&& Integer.valueOf(messageTypeList.get(position).getNoReadMessageNum()) > 0) {
			holder.noReadMessageNum.setVisibility(View.VISIBLE);
			holder.noReadMessageNum.setText(messageTypeList.get(position).getNoReadMessageNum());
		}
		
		// The literal text "null" is treated like an empty date, so the field stays blank instead
		// of passing that text to DateUtil.getStringDate3.
		if (!messageTypeList.get(position).getCreateDate().isEmpty()
						&& !messageTypeList.get(position).getCreateDate().equals("null")) {
			holder.tvCreateDate.setText(DateUtil.getStringDate3(messageTypeList.get(position).getCreateDate()));
		}
		
		if (!messageTypeList.get(position).getMsgTitle().isEmpty()) {
			holder.tvMsgTitle.setText(messageTypeList.get(position).getMsgTitle());
		}
		if (!messageTypeList.get(position).getTypeDesc().isEmpty()) {
			holder.TvTypeDesc.setText(messageTypeList.get(position).getTypeDesc());
		}

		// A fresh BitmapUtil is made for each bind; the state carried between binds is the shared
		// mapImg.
		BitmapUtil bitmapUtil = new BitmapUtil();
		bitmapUtil.showWebImageBg(holder.ivMessageImage, messageTypeList.get(position).getShowIcon(),FileManager.getMessageImgPath(),
					mapImg);
		return convertView;
	}

	/**
	 * Per-row view cache stored as the row's tag.
	 */
	class Holder {
		ImageView ivMessageImage;
		TextView noReadMessageNum;
		TextView tvCreateDate;
		TextView tvMsgTitle;
		TextView TvTypeDesc;
	}
}
