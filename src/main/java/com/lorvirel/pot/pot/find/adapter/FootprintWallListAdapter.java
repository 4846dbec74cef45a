/*
 * Lists footprint themes, each row showing the theme name, description and join count, plus a
 * horizontal picture strip fed by a nested FootprintViewAdapter2 when the theme has pictures. The
 * constructor sizes that strip from the screen width, and getView recycles rows through a Holder
 * kept in the view tag. A second path, getViewWallItem, builds a fresh row for one theme into
 * viewList through the add methods, repeating the same layout and binding steps without recycling.
 * Both paths pass the caller's soft-reference bitmap cache down to the picture adapters.
 */
package com.lorvirel.pot.pot.find.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.view.CustomHorizontalScrollView2;
import com.lorvirel.pot.pot.find.entiry.FootprintTheme;
import com.lorvirel.pot.pot.main.AppEnvironment;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

public class FootprintWallListAdapter extends BaseAdapter {

	public static final String TAG = "FootprintWallListAdapter";
	private ArrayList<View> viewList;
	private Context context;
	private ArrayList<FootprintTheme> fpThemeList;
	public Map<String, SoftReference<Bitmap>> mapImg;
	/**
	 * Height in pixels given to every row's picture strip, fixed once in the constructor.
	 */
	private int itemWidth = 0;
	
	static class Holder{
		TextView tvTitle;
		TextView tvDesc;
		TextView tvJionNum;
		LinearLayout llWallItemIamgeContainer;
		CustomHorizontalScrollView2 chScrollView;
	}

	public FootprintWallListAdapter(Context context,
			ArrayList<FootprintTheme> fpThemeList,
			Map<String, SoftReference<Bitmap>> mapImg) {
		this.context = context;
		this.fpThemeList = fpThemeList;
		AppEnvironment app = AppEnvironment.getIntance(context);
		int intScreenWidth = app.screen_width;
		// A quarter plus a twentieth of the screen width, using integer division. A 1080-pixel
		// screen gives 270 + 54 = 324.
		itemWidth = intScreenWidth / 4 +intScreenWidth / 20;
		this.mapImg = mapImg;
	}

	/**
	 * Fills viewList with a freshly built row for each theme, in list order. viewList stays null
	 * until this runs, so the add methods depend on it having run first.
	 */
	private void initViewList() {
		viewList = new ArrayList<View>();
		FootprintTheme fpt;
		for (int i = 0; i < fpThemeList.size(); i++) {
			fpt = fpThemeList.get(i);
			addViewFromBottom(fpt);
		}
	}

	public void addViewFromBottom(FootprintTheme fpt) {
		viewList.add(getViewWallItem(fpt));
	}

	public void addViewFromHead(FootprintTheme fpt) {
		viewList.add(0, getViewWallItem(fpt));
	}

	private View getViewWallItem(FootprintTheme fpt) {
		Holder tvWallItemHolder;
		tvWallItemHolder = new Holder();
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.linearlayout_footprint_wall_item, null);
		tvWallItemHolder.tvTitle = (TextView) convertView
				.findViewById(R.id.id_tv_find_zuji_wall_item_title);
		tvWallItemHolder.tvDesc = (TextView) convertView
				.findViewById(R.id.id_tv_find_zuji_wall_item_content);
		tvWallItemHolder.tvJionNum = (TextView) convertView
				.findViewById(R.id.id_tv_find_zuji_wall_item_join_num);
		tvWallItemHolder.chScrollView = (CustomHorizontalScrollView2) convertView
				.findViewById(R.id.id_horizontal_scrollview_wall);
		// The strip's height is overwritten with itemWidth, so each strip is that tall regardless
		// of the height set in the layout.
		ViewGroup.LayoutParams para = tvWallItemHolder.chScrollView.getLayoutParams();
		para.height=itemWidth;
		tvWallItemHolder.chScrollView.setLayoutParams(para);
		convertView.setTag(tvWallItemHolder);
		tvWallItemHolder.tvTitle.setText("");
		tvWallItemHolder.tvDesc.setText("");
		tvWallItemHolder.tvJionNum.setText("0");
		tvWallItemHolder.tvTitle.setText(fpt.getThemeName());
		tvWallItemHolder.tvDesc.setText(fpt.getThemeDesc());
		tvWallItemHolder.tvJionNum.setText(fpt.getJoinPeoNum());
		// A null or empty picture list hides the strip entirely. Otherwise a new picture adapter
		// is attached through initDatas with 0, every time a row is built on this path.
		if(fpt.getArticlePicList() == null || fpt.getArticlePicList().size() == 0){
			tvWallItemHolder.chScrollView.setVisibility(View.GONE);
	    }else{
	    	tvWallItemHolder.chScrollView.setVisibility(View.VISIBLE);
	    	FootprintViewAdapter2 picAdapter = new FootprintViewAdapter2(context,fpt.getArticlePicList(),mapImg);
	    	tvWallItemHolder.chScrollView.initDatas(picAdapter,0);
	    }
		return convertView;
	}

	@Override
	public int getCount() {
		return fpThemeList.size();
	}

	@Override
	public Object getItem(int position) {
		return fpThemeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder tvWallItemHolder;
		if (convertView == null) {
			tvWallItemHolder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.linearlayout_footprint_wall_item, null);
			tvWallItemHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.id_tv_find_zuji_wall_item_title);
			tvWallItemHolder.tvDesc = (TextView) convertView
					.findViewById(R.id.id_tv_find_zuji_wall_item_content);
			tvWallItemHolder.tvJionNum = (TextView) convertView
					.findViewById(R.id.id_tv_find_zuji_wall_item_join_num);
			tvWallItemHolder.chScrollView = (CustomHorizontalScrollView2) convertView
					.findViewById(R.id.id_horizontal_scrollview_wall);
			ViewGroup.LayoutParams para = tvWallItemHolder.chScrollView
					.getLayoutParams();
			para.height = itemWidth;
			tvWallItemHolder.chScrollView.setLayoutParams(para);
			convertView.setTag(tvWallItemHolder);
		} else {
			tvWallItemHolder = (Holder) convertView.getTag();
		}
		// Fields are cleared and the count set to 0 before binding, so a recycled row never keeps
		// text from the theme it showed earlier.
		tvWallItemHolder.tvTitle.setText("");
		tvWallItemHolder.tvDesc.setText("");
		tvWallItemHolder.tvJionNum.setText("0");
		tvWallItemHolder.tvTitle.setText(fpThemeList.get(position)
				.getThemeName());
		tvWallItemHolder.tvDesc
				.setText(fpThemeList.get(position).getThemeDesc());
		tvWallItemHolder.tvJionNum.setText(fpThemeList.get(position)
				.getJoinPeoNum());
		// Visibility is set on every bind because a recycled row may have hidden or shown the
		// strip for its previous theme.
		if (fpThemeList.get(position).getArticlePicList() == null
				|| fpThemeList.get(position).getArticlePicList().size() == 0) {
			tvWallItemHolder.chScrollView.setVisibility(View.GONE);
		} else {
			tvWallItemHolder.chScrollView.setVisibility(View.VISIBLE);
			// only rebuild the picture strip when the row shows a different list
			if (tvWallItemHolder.chScrollView.getTag() == null
					|| !tvWallItemHolder.chScrollView
							.getTag()
							.equals(fpThemeList.get(position)
									.getArticlePicList())) {
				// The picture list itself becomes the tag, and the check above compares it with
				// the list's equals. For an ArrayList, a different list holding equal elements in
				// the same order counts as the same, so the existing strip is kept.
				tvWallItemHolder.chScrollView.setTag(fpThemeList.get(position)
						.getArticlePicList());
				FootprintViewAdapter2 picAdapter = new FootprintViewAdapter2(
						context, fpThemeList.get(position).getArticlePicList(),mapImg);
				tvWallItemHolder.chScrollView.initDatas(picAdapter, 0);
			}
		}
		return convertView;
	}

}
