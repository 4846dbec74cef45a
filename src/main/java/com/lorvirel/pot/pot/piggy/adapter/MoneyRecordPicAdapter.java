/*
 * Feeds the photo grid of one timeline record, one ImageView per TimeLinePic. Each bind hands the
 * small picture URL to BitmapUtil's compressing loader with FileManager's change-image path and
 * the caller's mapImg cache. A separate per-adapter imageCache backs getMapImg, which checks
 * memory for a URL before decoding the file from the local path.
 */
package com.lorvirel.pot.pot.piggy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.pot.piggy.entiry.TimeLinePic;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoneyRecordPicAdapter  extends BaseAdapter {
	private List<TimeLinePic> imgUrlList;
	/**
	 * Owned by this adapter alone and keyed by image URL; it is separate from the shared mapImg.
	 */
	private Map<String,SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	private Context context;
	public Map<String,SoftReference<Bitmap>> mapImg;

	@SuppressWarnings("unchecked")
	public MoneyRecordPicAdapter(Context context, List<TimeLinePic> imgUrlList,Map<String,SoftReference<Bitmap>> mapImg) {
		this.context=context;
		this.imgUrlList=imgUrlList;
		this.mapImg=mapImg;
	}

	@Override
	public int getCount() {
		return imgUrlList.size();
	}

	@Override
	public Object getItem(int position) {
		return imgUrlList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A null convertView means no cell is available for reuse, so one is inflated and its
		// ImageView kept in a new holder.
		if(convertView==null){
			holder=new Holder();
			convertView=LayoutInflater.from(context).inflate(R.layout.relativelayout_footprint_gridview_item, null);
			holder.imageView= (ImageView) convertView.findViewById(R.id.id_iv_gridview_item);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		BitmapUtil bitmapUtilPic = new BitmapUtil();
		// Only the small picture URL is loaded, through the compressing loader with 300 and 300 as
		// its size arguments.
		bitmapUtilPic.showWebImageSrcForCompress(holder.imageView, imgUrlList.get(position).getSmallPicUrl(), FileManager.getChangeImgPath(), mapImg, 300, 300);
		
		return convertView;
	}
	
	private class Holder{
		ImageView imageView;
	}
	
	private  Bitmap getMapImg(ImageView imageView,String imageUrl) {
		Bitmap bmp = null;
			// A null URL returns null without touching the cache.
			if (imageUrl != null) {
				SoftReference<Bitmap> softReference = null;
				softReference = imageCache.get(imageUrl);
				// A reference that is present can still yield null once its bitmap is reclaimed,
				// and that null is returned without a reload.
				if (softReference != null) { //内存缓存中有图片
					bmp = softReference.get();
				} else { //从本地拿
					// Whatever the decode returns, null included, is cached under the URL.
					bmp = BitmapUtil.urlName2Bitmap(imageUrl, FileManager.getChangeImgPath());
					imageCache.put(imageUrl, new SoftReference<Bitmap>(
							bmp));
				} 
		}
		return bmp;
	}

}
