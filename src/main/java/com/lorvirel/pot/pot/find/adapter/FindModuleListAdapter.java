/*
 * Shows a list of modules using the message-type row layout, recycling rows through a holder kept
 * in each view's tag. Each row shows the module name and description and hides the date and unread
 * count. The module icon is loaded through BitmapUtil, compressed to 100 by 100, using the shared
 * bitmap map.
 */
package com.lorvirel.pot.pot.find.adapter;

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
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.pot.find.entiry.Module;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

public class FindModuleListAdapter extends BaseAdapter{
	public static final String TAG = "FindModuleListAdapter";
	private Context context  ;
	private ArrayList<Module>  moduleList  ;
	public Map<String,SoftReference<Bitmap>> mapImg;
	private LayoutInflater inflater;
	
	public FindModuleListAdapter(Context context,ArrayList<Module>  moduleList,Map<String,SoftReference<Bitmap>> mapImg){
		this.context = context;
		this.moduleList = moduleList;
		this.mapImg = mapImg;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return moduleList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return moduleList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list changes.
		return position;
	}
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder ;
		// A new view gets inflated and its holder built; a recycled view reuses the holder from
		// its tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.relativelayout_message_type_item, null);
			holder  = new Holder();
			holder.ivMessageImage = (ImageView)convertView.findViewById(R.id.id_imageview_message_item);
			holder.noReadMessageNum = (TextView)convertView.findViewById(R.id.id_textview_message_item_num);
			holder.tvCreateDate = (TextView)convertView.findViewById(R.id.id_textview_message_item_time);
			holder.TvTypeDesc = (TextView)convertView.findViewById(R.id.id_textview_message_item_info);
			holder.tvMsgTitle = (TextView)convertView.findViewById(R.id.id_textview_message_item_title);
			convertView.setTag(holder);
		}else holder = (Holder) convertView.getTag();
		// Every field is reset on each bind because a recycled row still holds the previous
		// module's text and visibility.
		holder.tvCreateDate.setVisibility(View.INVISIBLE);
		holder.noReadMessageNum.setVisibility(View.GONE);
		holder.tvCreateDate.setText("");
		holder.tvMsgTitle.setText("");
		holder.TvTypeDesc.setText("");
		
		// An empty name or description leaves the cleared text in place. getModuleName and
		// getModuleDesc must not return null, since isEmpty is called on them directly.
		if (!moduleList.get(position).getModuleName().isEmpty()) {
			holder.tvMsgTitle.setText(moduleList.get(position).getModuleName());
		}
		if(!moduleList.get(position).getModuleDesc().isEmpty()) {
			holder.TvTypeDesc.setText(moduleList.get(position).getModuleDesc());
		}
		
		BitmapUtil bitmap = new BitmapUtil();
		// A new BitmapUtil is made on every bind. The icon value is turned into a string and
		// loaded under the message image directory.
		bitmap.showWebImageBgForCompress(holder.ivMessageImage, String.valueOf(moduleList.get(position).getShowIcon()),	FileManager.getMessageImgPath(), mapImg, 100, 100);
		
        return convertView;
    }
	
	class Holder{
		TextView noReadMessageNum;
		TextView tvMsgTitle;
		TextView TvTypeDesc;
		TextView tvCreateDate;
	    ImageView ivMessageImage;
	}
}
