/*
 * Feeds a horizontal list of scenes to an adapter-backed view. Each row shows a scene's name, a
 * background image loaded from the scene's unselected icon, and a check mark when its id equals
 * the id given at construction. Rows are recycled through a holder stored in the view's tag. While
 * binding, getView records the index of the matching row in posSelected, and a caller can pass
 * that index to scrollToCenter to bring the row to the middle of a HorizontalScrollView.
 */
package com.lorvirel.pot.pot.piggy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.pot.piggy.entiry.SceneInfo;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.Vector;

public class SaveMoneyAdapter extends BaseAdapter {

	
	/**
	 * The vector and the bitmap map are kept by reference, so changes made to them elsewhere
	 * appear on the next bind. A null sceneIdSelected means no row is marked.
	 */
	public SaveMoneyAdapter(Context context,
			Vector<SceneInfo> vectorSceneInfo, String sceneIdSelected,
			Map<String, SoftReference<Bitmap>> mapImg) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.vectorSceneInfo = vectorSceneInfo;
		this.sceneIdSelected = sceneIdSelected;
		this.mapImg = mapImg;
	}

	@Override
	public int getCount() {
		return vectorSceneInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return vectorSceneInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated without being attached to the parent, and its child views are
		// looked up once. A recycled row reuses the holder kept in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.relativelayout_sceneinfo_item, parent,
					false);
			holder.llScene = (LinearLayout) convertView
					.findViewById(R.id.id_ll_scene_item);
			holder.imageViewSceneSelected = (ImageView) convertView
					.findViewById(R.id.id_imageview_scene_item_selected);
			holder.textViewScene = (TextView) convertView
					.findViewById(R.id.id_textview_scene_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textViewScene.setText((vectorSceneInfo.get(position).getSceneName()));
		BitmapUtil bu = new BitmapUtil();
		// The background is named by the unselected icon and resolved against the scene image
		// directory. mapImg is passed along as the shared cache of soft-referenced bitmaps.
		bu.showWebImageBg(holder.llScene, vectorSceneInfo.get(position).getUnSelectedIcon(), FileManager.getScreneImgPath(), mapImg);

		Log.i("sino", "sceneIdSelected=" + sceneIdSelected);
		// The null check lets an adapter built without a selection skip the comparison.
		// posSelected is set only when the matching row is bound, so until then it keeps its
		// earlier value, 0 at first. Setting GONE on every other row clears a mark left on a
		// recycled view.
		if (sceneIdSelected != null
				&& vectorSceneInfo.get(position).getSceneId()
						.equals(sceneIdSelected)) {
			posSelected = position;
			holder.imageViewSceneSelected.setVisibility(View.VISIBLE);
		} else {
			holder.imageViewSceneSelected.setVisibility(View.GONE);
		}

		return convertView;
	}

	
	
	public void scrollToCenter(final HorizontalScrollView viewParent, final View viewItem,
			final int selectedPosition) {
		// Both views are measured with no constraints, so the item's measured width is available
		// even before layout.
		viewParent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
    			   View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		viewItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// The handler binds to the calling thread's looper, so this must run on a thread that has
		// one, normally the UI thread. Posting delays the scroll until after the current message,
		// by which time the parent has a laid-out width.
		Handler mHandler = new Handler();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				CommonLog.logInfoByClass(TAG, "scroll-->"+viewParent.getWidth());
				CommonLog.logInfoByClass(TAG, "scroll-->"+viewParent.getMeasuredWidth());
				CommonLog.logInfoByClass(TAG, "inner-->"+viewItem.getMeasuredWidth());
				CommonLog.logInfoByClass(TAG, "pos-->"+selectedPosition);
				
				if (viewParent == null || viewItem == null) {
					return;
				}
				// Every item is taken to have the same width. Example: with a 100px item, position
				// 5 and a 400px parent, 500 - 150 = 350. Position 1 gives 100 - 150 = -50, which
				// is clamped to 0 below so the first items stay flush left.
				int scrollX = viewItem.getMeasuredWidth() * selectedPosition -	//定位到上一次选择的控件
						(viewParent.getWidth() - viewItem.getMeasuredWidth())/2;	//到中心的距离
				scrollX = scrollX < 0 ? 0:scrollX;
				viewParent.scrollTo(scrollX, 0);
			}
		});
	}

	private class ViewHolder {
		LinearLayout llScene;
		ImageView imageViewSceneSelected;
		TextView textViewScene;
	}

	public static final String TAG = "HorizontalScrollViewAdapter";
	private LayoutInflater mInflater;
	private Context mContext;
	private Vector<SceneInfo> vectorSceneInfo;
	public Map<String,SoftReference<Bitmap>> mapImg;
	private String sceneIdSelected;
	/**
	 * Index of the last bound row whose id matched, written by getView.
	 */
	public int posSelected;
}
