/*
 * Grid adapter for the local album picker. Position 0 is a camera cell, and each later position
 * shows paths[position-1] with a checkbox. Tapping a picture toggles it in the activity's
 * checkedItems list, capped at 9. The camera cell launches capture only while LocalImageHelper's
 * held and checked counts stay below 9. Each loaded bitmap is kept as a soft reference in the
 * shared mapImg, and its URI becomes the view tag so getView can skip reloading the same picture.
 */
package com.lorvirel.pot.common.gallery.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lorvirel.pot.R;
import com.lorvirel.pot.common.gallery.utils.LocalImageHelper;
import com.lorvirel.pot.common.gallery.view.LocalAlbumActivity;
import com.lorvirel.pot.common.util.ToastUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

public class GalleryGridViewAdapter extends BaseAdapter {
	public static final String TAG="GalleryGridViewAdapter";
    private LayoutInflater miInflater;
    List<LocalImageHelper.LocalFile> paths;
    DisplayImageOptions options;
    private LocalAlbumActivity context;
    /**照相机拍照得到的图片完整路径*/
    private String camPicFilePath=null;
    /**
     * Shared with the caller; loadingListener fills it with soft references keyed by image URI, so
     * the bitmaps can be reclaimed under memory pressure.
     */
    public Map<String, SoftReference<Bitmap>> mapImg;

    ItemClickListener itemClickListener;
    
    public GalleryGridViewAdapter(LocalAlbumActivity context,List<LocalImageHelper.LocalFile> paths,Map<String, SoftReference<Bitmap>> mapImg){
    	this.context = context;
        miInflater = LayoutInflater.from(context);
        this.paths=paths;
        this.mapImg=mapImg;
        // resetViewBeforeLoading clears a recycled cell so an old picture isn't shown while the
        // new one loads; RGB_565 uses 2 bytes per pixel instead of 4.
        options = new DisplayImageOptions.Builder()
        .resetViewBeforeLoading(true)
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .considerExifParams(true)
        .displayer(new FadeInBitmapDisplayer(0))
        .showImageOnFail(R.drawable.common_btn_gry)// resource or drawable
        .showImageForEmptyUri(R.drawable.common_btn_green_normal)// resource or drawable
        .build();
    }
	
    
    
	
    @Override
    public int getCount() {

        // One extra cell for the camera entry at position 0, so an empty paths list still yields
        // 1.
        return paths.size()+1;
    }

    @Override
    public LocalImageHelper.LocalFile getItem(int position) {

        // Shifts by one to skip the camera cell: position 3 returns paths.get(2), and position 0
        // returns null.
        return position>=1? paths.get(position-1):null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
    	
        if(convertView == null){
            convertView = miInflater.inflate(R.layout.gallery_simple_list_item, null);
        }
        // The holder is cached in the view's tag, so a recycled view reuses its looked-up
        // children.
        final ViewHolder viewHolder = ViewHolder.getHolder(convertView);
        // Because cells are recycled, each branch resets the visibility of both image views and
        // the checkbox.
        if (position == 0) {
        	viewHolder.imageView2.setVisibility(View.VISIBLE);
        	viewHolder.imageView.setVisibility(View.GONE);
        	viewHolder.imageView2.setBackgroundResource(R.drawable.png_find_zuji_cammera);
        	viewHolder.checkBox.setVisibility(View.GONE);
        	viewHolder.imageView2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Adds LocalImageHelper's held pictures to its checked ones; for example, 5 +
					// 4 = 9 blocks the camera.
					if(LocalImageHelper.getInstance().getCurrentSize()+LocalImageHelper.getInstance().getCheckedItems().size()>=9){
						Toast.makeText(context,"最多选择9张图片", Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		                // setCameraImgPath gives the file the camera writes the full image to via
		                // EXTRA_OUTPUT; the activity receives the result under request code 1.
		                String path=LocalImageHelper.getInstance().setCameraImgPath();

		                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		                context.startActivityForResult(intent, 1);
					}
				}
			});
        }else{
        	viewHolder.imageView2.setVisibility(View.GONE);
        	viewHolder.imageView.setVisibility(View.VISIBLE);
        	viewHolder.imageView.setBackground(null);;
        	// The listener is attached before setChecked, so a state change made below can reach
        	// the activity's callback.
        	viewHolder.checkBox.setOnCheckedChangeListener(context);
        	viewHolder.checkBox.setVisibility(View.VISIBLE);
        	final LocalImageHelper.LocalFile localFile = paths.get(position-1);
        	// loadingListener sets the tag to the URI after a load, so an equal tag means this
        	// picture is already shown; a recycled cell with another tag reloads.
        	if(viewHolder.imageView.getTag()==null || !viewHolder.imageView.getTag().equals(localFile.getOriginalUri())) {
        		ImageLoader.getInstance().displayImage(localFile.getOriginalUri(), new ImageViewAware(viewHolder.imageView), options, loadingListener,
        				null);
        	}
        	viewHolder.checkBox.setTag(localFile);
        	viewHolder.checkBox.setChecked(context.checkedItems.contains(localFile));
        	
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View view) {
    				//图片选择上限9张
    				if(context.checkedItems.size()<9){
    					if(!context.checkedItems.contains(localFile)){
    					 context.checkedItems.add(localFile);
    					 viewHolder.checkBox.setTag(localFile);
    					 viewHolder.checkBox.setChecked(true);
    					}else{
    					 context.checkedItems.remove(localFile);
    	                 // The tag is cleared along with the check when the picture is removed.
    	                 viewHolder.checkBox.setTag(null);
    	                 viewHolder.checkBox.setChecked(false);
    					}
    				}else if(context.checkedItems.size()==9){
    					if(context.checkedItems.contains(localFile)){
    						context.checkedItems.remove(localFile);
       	                 	viewHolder.checkBox.setTag(null);
       	                 	viewHolder.checkBox.setChecked(false);
    					}else{
    						ToastUtil.toast("最多选择9张图片");
    					}
    					
    				}else{
    					ToastUtil.toast("最多选择9张图片");
    				}
    			}
    		});
        }
        return convertView;
    }
    
    
    private void openCam() {
    	
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        context.startActivityForResult(intent, 2);
		
	}
    
    public interface ItemClickListener {
        public void onClick(View view,int position);
    }
    
    public void setItemClickListener(ItemClickListener listener){
    	this.itemClickListener=listener;
    }
    /**
     * Holds the three child views found once per inflated cell.
     */
    static class ViewHolder{
    	ImageView imageView;
    	CheckBox checkBox;
    	ImageView imageView2;
    	
        public ViewHolder(View converview) {
            imageView = (ImageView) converview.findViewById(R.id.imageView);
            imageView2 = (ImageView) converview.findViewById(R.id.imageView2);
            checkBox = (CheckBox) converview.findViewById(R.id.checkbox);
        }

        /**
         * Returns the holder stored in the view's tag, creating and storing one on first use; this
         * needs nothing else to use this view's tag.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        } 	
    }
    
    /**
     * After a load, caches the bitmap, tints the drawable with a light gray multiply filter,
     * records the URI as the tag used by getView's reload check, and then sets the bitmap.
     */
    SimpleImageLoadingListener loadingListener=new SimpleImageLoadingListener() {
    	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    		if(bitmap!=null)
    			mapImg.put(imageUri, new SoftReference<Bitmap>(bitmap)); 	
    		// Tinting, tagging and setting happen only for a non-empty URI.
    		if(!TextUtils.isEmpty(imageUri))
    			try {
    				((ImageView) view).getDrawable().setColorFilter(Color.argb(255, 238,238, 238), PorterDuff.Mode.MULTIPLY);
    				((ImageView) view).setTag(imageUri);
    				((ImageView) view).setImageBitmap(bitmap);
    			} catch (Exception e) {
    				// An exception while tinting leaves the tag unset, so the next getView loads
    				// this picture again.
    				e.printStackTrace();
    			}
    	};
    };
}
