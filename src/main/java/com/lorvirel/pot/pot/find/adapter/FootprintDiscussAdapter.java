/*
 * Fills comment rows from a list of Discuss entries, reusing recycled views through a ViewHolder
 * kept in each view's tag. Each row shows the commenter's nickname, the comment text and its time,
 * and optionally a second nickname. A round head image is loaded through a single BitmapUtil kept
 * for the adapter's lifetime.
 */
package com.lorvirel.pot.pot.find.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.view.RoundImageView;
import com.lorvirel.pot.pot.find.entiry.Discuss;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

/**
 * 足迹评论列表适配器
 *
 */
public class FootprintDiscussAdapter extends BaseAdapter {
	
	private ArrayList<Discuss> showList;
	public Map<String,SoftReference<Bitmap>> mapImg; 
	private Context context;
	/**
	 * Created once in the constructor and shared by every row bind.
	 */
	private BitmapUtil bitmap;
	
	public FootprintDiscussAdapter(Context context,ArrayList<Discuss> list,Map<String,SoftReference<Bitmap>> mapImg) {
		this.context = context;
		this.showList = list;
		this.mapImg = mapImg;
		this.bitmap = new BitmapUtil();
	}

	@Override
	public int getCount() {
		return showList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only inflated when there is no recycled view to reuse.
		if(convertView==null){
			convertView = View.inflate(context, R.layout.linearlayout_footprint_comment_item,null);
		}
		
		// getHolder returns the cached holder, or builds and caches one on first use of this view.
		ViewHolder holder = ViewHolder.getHolder(convertView);
		
		Discuss dis = showList.get(position);
		
		holder.tvBeforeNick.setText(dis.getNickName());
		holder.tvComment.setText(dis.getDiscussContent());
		holder.tvCreateTime.setText(dis.getDiscussTime());
		
		// The second nickname shows only when it is non-null, non-empty and not the literal text
		// "null". For example, "null" hides it. Both branches set visibility, so a recycled row
		// never keeps the previous state.
		if(dis.getEfsNickName() != null &&!dis.getEfsNickName().isEmpty() && !dis.getEfsNickName().equals("null")){
			holder.llAfterNick.setVisibility(View.VISIBLE);
			holder.tvAfterNick.setText(dis.getEfsNickName());
		}else{
			holder.llAfterNick.setVisibility(View.GONE);
		}

		// The head image comes from the entry's URL and is cached under the FileManager
		// change-image directory.
		bitmap.showWebRoundImageSrc(holder.head, dis.getHeadImgUrl(), FileManager.getChangeImgPath(), mapImg);
		return convertView;
	}

	
	static class ViewHolder{
		RoundImageView head;
		TextView tvBeforeNick;
		TextView tvAfterNick;
		TextView tvCreateTime;
		TextView tvComment;
		LinearLayout llAfterNick;
		
		public ViewHolder(View converview){
			head = (RoundImageView) converview.findViewById(R.id.id_riv_pootfrint_comment_head_image);
			tvBeforeNick = (TextView) converview.findViewById(R.id.id_tv_zuji_before_user);
			tvAfterNick = (TextView) converview.findViewById(R.id.id_tv_zuji_after_user);
			tvCreateTime = (TextView) converview.findViewById(R.id.id_tv_zuji_comment_time);
			tvComment = (TextView) converview.findViewById(R.id.id_tv_footprint_comment_text);
			llAfterNick = (LinearLayout) converview.findViewById(R.id.id_ll_zuji_after_user);
		}
		
		/**
		 * The first call for a view performs the findViewById lookups and stores the holder as its
		 * tag. Later calls for that view only read the tag.
		 */
		public static ViewHolder getHolder(View convertView){
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if(holder==null){
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}
	}
}
