/*
 * Backs a photo grid of up to nine thumbnails plus a trailing "add" tile, loading each image
 * through the shared ImageLoader with one set of display options. When a thumbnail finishes
 * loading, the bitmap is stored as a soft reference in the caller-supplied map, keyed by its URI,
 * and the view is tinted and tagged. Clicks and delete taps are forwarded with the cell position
 * to listeners set through the setters. update() may be called off the UI thread, because it
 * routes notifyDataSetChanged through a Handler.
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

public class ImageGridViewAdapter2 extends BaseAdapter {
    public static final String TAG = "ImageGridViewAdapter";
    /**
     * Built once in the constructor and shared by every displayImage call: memory cache only,
     * power-of-two downsampling and RGB_565 to cut bitmap memory, and the same placeholder for
     * loading, empty URI and failure.
     */
    private DisplayImageOptions options;
    private LayoutInflater inflater;
    private class ViewHolder {
        ImageView imageView;
        LinearLayout llDelete;
    }
    private List<LocalImageHelper.LocalFile> files;
    /**
     * Owned by the caller, which passes it in. The loading listener adds one entry per
     * successfully loaded URI and never removes any.
     */
    public Map<String, SoftReference<Bitmap>> mapImg;

    public ImageGridViewAdapter2(Activity c, List<LocalImageHelper.LocalFile> paths, Map<String, SoftReference<Bitmap>> mapImg){
        this.files = paths;
        inflater = LayoutInflater.from(c);
        this.mapImg = mapImg;
        
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .showImageForEmptyUri(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageOnLoading(R.drawable.empty_photo)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    @Override
    public int getCount() {
        // With fewer than nine files, one extra cell is added for the "add" tile, e.g. 3 files
        // give 4 cells, the last at position 3. With exactly nine files the grid is full, so there
        // are 9 cells and no add tile.
        int count=0;
        if( files.size() != 9 ){
            count = files.size()+1;
        }else{
            count = 9;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Callers cannot look items up through the adapter. Positions map straight onto the files
        // list, plus the add tile.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    public interface GridViewItemClickListener{
        public void onClick(View view, int position);
    }
    
    public interface GridViewItemDeleteListener{
        public void onClick(View view, int position);
    }
    
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds the adapter, normally the UI thread. Only what == 1 triggers a refresh.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG, "-----handler--->");
            switch(msg.what){
            case 1:
                notifyDataSetChanged();
                break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };
    
    /**
     * Safe to call from a worker thread, because the refresh runs later on the handler's thread
     * rather than inline.
     */
    public void update(){
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }
    
    SimpleImageLoadingListener loadingListener = new SimpleImageLoadingListener(){
        @Override
        public void onLoadingComplete(String imageUri, View view,
                Bitmap bm) {
            // Only non-null bitmaps are cached. A null bitmap still goes through the view updates
            // below.
            if (bm != null){
                mapImg.put(imageUri, new SoftReference<Bitmap>(bm));
            }

            // The multiply filter is applied to whatever drawable the view holds before the new
            // bitmap replaces it. Any exception here, such as a cast failure or a null drawable,
            // is printed and swallowed, so one bad cell does not stop the load callbacks.
            try {
                ((ImageView) view).getDrawable().setColorFilter(Color.argb(255, 238, 238, 238), PorterDuff.Mode.MULTIPLY);
                ((ImageView) view).setTag(imageUri);
                ((ImageView) view).setImageBitmap(bm);
            } catch (Exception e) {
                e.printStackTrace();
                
            }
        
        }       
    };
    
    GridViewItemClickListener itemListener;
    GridViewItemDeleteListener itemDeleteListener;
    
    public void setItemListener(GridViewItemClickListener listener){
        this.itemListener = listener;
    }
    
    public void setItemDeleteListener(GridViewItemDeleteListener listener){
        this.itemDeleteListener = listener;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A view without a ViewHolder tag is inflated fresh. Otherwise the recycled holder is
        // reused, so the inflate and findViewById cost is paid only once per view.
        ViewHolder holder = new ViewHolder();
        
        if( convertView == null || convertView.getTag() == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.gallery_relativelayout_gridview_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView) ;  
            holder.llDelete = (LinearLayout) convertView.findViewById( R.id.id_ll_delete);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
    
        // Both children are hidden first, so a recycled view carries no visibility over from its
        // previous position. Each branch below then turns on only what that cell needs.
        holder.llDelete.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.GONE);
        
        if( position == files.size() ){
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.pig_mian_cj_add_ico, holder.imageView,options,loadingListener);
            holder.llDelete.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            
            if( position == 9 ){
                holder.imageView.setVisibility(View.GONE);
            }
        }else{          
            // Local and remote files load the same thumbnail URI. Only local files show the delete
            // control.
            if( files.get(position).isLocal()){                
                ImageLoader.getInstance().displayImage(
                        files.get(position).getThumbnailUri(), holder.imageView,
                        options,loadingListener);
                holder.llDelete.setVisibility(View.VISIBLE);
            }else{
                ImageLoader.getInstance().displayImage(
                        files.get(position).getThumbnailUri(), holder.imageView,
                        options,loadingListener);
                holder.llDelete.setVisibility(View.GONE);
            }
            holder.imageView.setVisibility(View.VISIBLE);
        }
        
        // The listeners are reattached on every bind, so each captures the current final position.
        // A recycled view therefore reports its new position rather than the one it was created
        // for.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                Log.e(TAG, "imageView click postion---->"+position);
                if( itemListener != null ){
                    itemListener.onClick(view, position);
                }
            }
        });
        
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Log.e(TAG, "llDelete click postion---->"+position);
                if( itemDeleteListener != null ){
                    itemDeleteListener.onClick(v, position);
                }
            }
        });
        
        return convertView;
    }
}
