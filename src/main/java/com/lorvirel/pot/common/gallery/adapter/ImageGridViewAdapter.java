/*
 * Grid of pictures being attached, with one cell per file plus a trailing "+" cell until there are
 * 9 files. Local files show a delete control and remote ones do not. Image and delete taps pass
 * the cell position to the listeners set through setItemListener and setItemDeleteListener. A
 * delete tap also drops that index from LocalImageHelper's checked items. update() posts a message
 * to an internal Handler that calls notifyDataSetChanged on the handler's thread.
 */
package com.lorvirel.pot.common.gallery.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lorvirel.pot.R;
import com.lorvirel.pot.common.gallery.utils.LocalImageHelper;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

/**
 * This adapter is for grid view show camera picture, grid item,
 * include: camera photo & photo gallery photo & net image
 */
public class ImageGridViewAdapter extends BaseAdapter {
	public static final String TAG="ImageGridViewAdapter";
    GridViewItemClickListener itemListener;
    GridViewItemDeleteListener itemDeleteListener;
    /**
     * Held by reference; changes made by the caller show after update or notifyDataSetChanged.
     */
    private List<LocalImageHelper.LocalFile> files;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
	public Map<String, SoftReference<Bitmap>> mapImg;
    
    public ImageGridViewAdapter(Activity cxt, List<LocalImageHelper.LocalFile> files,Map<String, SoftReference<Bitmap>> mapImg)
    {
        this.files = files;
        this.inflater = LayoutInflater.from(cxt);
        this.mapImg=mapImg;
        
        // Cached in memory only; IN_SAMPLE_POWER_OF_2 decodes at a power-of-two subsample, and
        // empty_photo stands in while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(false)
        .showImageForEmptyUri(R.drawable.empty_photo)
        .showImageOnFail(R.drawable.empty_photo)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .showImageOnLoading(R.drawable.empty_photo)
        .bitmapConfig(Bitmap.Config.RGB_565)//降低内存消耗,但是放大会看到边缘
        .displayer(new SimpleBitmapDisplayer())
        .build();
    }

    /**
     * For example, 4 files give 5 cells with the "+" at index 4, while 9 files give 9 cells and no
     * "+".
     */
    @Override
    public int getCount() {
    	// one extra "+" cell unless the grid already holds 9 pictures
    	return (files.size()!=9)? files.size()+1 : 9;
    }

    @Override
    public Object getItem(int i) {

        // Returns null for every position, so callers read files directly by position.
        return null;
    }

    @Override
    public long getItemId(int i) {

        return 0;
    }
    
    /**
     * Runs for the "+" drawable URI too, so that image is also cached in mapImg and tinted.
     */
    SimpleImageLoadingListener loadingListener=new SimpleImageLoadingListener(){
    	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			if(bitmap!=null){
				mapImg.put(imageUri, new SoftReference<Bitmap>(bitmap));
			}

			try {
				((ImageView) view).getDrawable().setColorFilter(Color.argb(255, 238,238, 238), PorterDuff.Mode.MULTIPLY);
				((ImageView) view).setTag(imageUri);
				((ImageView) view).setImageBitmap(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	};
    };


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
    	ViewHolder holder = new ViewHolder();//获取单行的组件对象
    	// Inflates when there is no view or no holder in its tag; otherwise it reuses the tagged
    	// holder.
    	if(view==null || view.getTag()==null){//判断是否有缓存
    		holder= new ViewHolder();
    		view=inflater.inflate(R.layout.gallery_relativelayout_gridview_item,null);
            holder.imageView = (ImageView)view.findViewById(R.id.imageView);
            holder.llDelete=(LinearLayout)view.findViewById(R.id.id_ll_delete);
            view.setTag(holder);
    	}else{
    		holder = (ViewHolder) view.getTag();//获取holder对象
    	}
    	// Both are hidden first so a recycled cell starts blank, then the branch below shows what
    	// applies.
    	holder.llDelete.setVisibility(View.GONE);
    	holder.imageView.setVisibility(View.GONE);
    	
    	// The index equal to files.size() is the "+" cell, loaded from a drawable resource through
    	// the image loader.
    	if(position == files.size()){//如果是最后一个,显示"+"
    		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.pig_mian_cj_add_ico, holder.imageView,options, loadingListener);
    		holder.llDelete.setVisibility(View.GONE);
    		holder.imageView.setVisibility(View.VISIBLE);
    		if(position==9){
    			holder.imageView.setVisibility(View.GONE);
    		}
    		
    	}else{//否则添加文件
    		// Both branches load the same thumbnail; only the delete control's visibility differs.
    		if(files.get(position).isLocal()){//本地编辑
    			ImageLoader.getInstance().displayImage(files.get(position).getThumbnailUri(), holder.imageView, options, loadingListener);
    			holder.llDelete.setVisibility(View.VISIBLE);//删除按钮显示
    		}else{//网络编辑
    			ImageLoader.getInstance().displayImage(files.get(position).getThumbnailUri(), holder.imageView,options, loadingListener);
    			holder.llDelete.setVisibility(View.GONE);//删除不显示
    		}
    		holder.imageView.setVisibility(View.VISIBLE);
    	}
    	// Listeners are reattached on each call, so the captured position matches this cell after
    	// recycling.
    	holder.imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Log.e(TAG, "imageView click postion---->"+position);
            	if(itemListener!=null){
            		itemListener.onClick(v,position);
            	}
            }
		});
    	holder.llDelete.setOnClickListener (new View.OnClickListener() {
            public void onClick(View v) {
            	Log.e(TAG, "llDelete click postion---->"+position);
            	if(itemDeleteListener!=null){
            		itemDeleteListener.onClick(v,position);
            	}
            	
				// remove(int) drops by index, so this expects the checked list's order to match
				// files and position to lie within that list.
				if (LocalImageHelper.getInstance().getCheckedItems().size() > 0) {
					LocalImageHelper.getInstance().getCheckedItems()
							.remove(position);
				}
            }
		});
		
        return view;
    }
    
    
    private class ViewHolder {
    	ImageView imageView;
    	LinearLayout llDelete;
	}
    
    
    /**
	 * 假如图片有所改变,调用此方法通知adapter更新界面.
	 */
	public void update() {
		// Routing through the handler runs notifyDataSetChanged on the Looper of the thread that
		// built this adapter, so callers on other threads can ask for a refresh.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.e(TAG,"-----handler--->");
			// Only what == 1 triggers a refresh; other codes just log.
			switch (msg.what) {
			case 1:
				ImageGridViewAdapter.this.notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		}
	};
    
    /**
     * Receives the view and cell position of an image tap; the "+" cell reports files.size().
     */
    public interface GridViewItemClickListener {
        public void onClick(View view,int position);
    }
    
    public void setItemListener(GridViewItemClickListener listener){
    	this.itemListener=listener;
    }
    
    /**
     * Receives the view and cell position of a delete tap, before the checked-items removal.
     */
    public interface  GridViewItemDeleteListener{
    	public void onClick(View view,int position);
    }
    
    public void setItemDeleteListener(GridViewItemDeleteListener listener){
    	this.itemDeleteListener=listener;
    }
}
