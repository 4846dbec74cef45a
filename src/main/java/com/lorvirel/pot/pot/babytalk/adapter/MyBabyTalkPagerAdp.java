/*
 * Builds the swipeable pages for the user's own article list, filling one inflated page from each
 * QueryArticle; an empty list yields a single grey placeholder page instead. getCount and
 * instantiateItem both branch on the list size, so the placeholder exists only while the list is
 * empty. Clicks on a page go through a MyOnclick that remembers the page position and forwards to
 * whatever BabytalkListener NotifyMessageOp holds at click time. The article list and the image
 * cache map are the caller's objects and are read live.
 */
package com.lorvirel.pot.pot.babytalk.adapter;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.util.BitmapUtil;
import com.lorvirel.pot.common.util.DateUtil;
import com.lorvirel.pot.common.util.StringUtil;
import com.lorvirel.pot.common.view.RoundImageView;
import com.lorvirel.pot.common.view.textview.VerticalScrollTextView;
import com.lorvirel.pot.pot.babytalk.entiry.QueryArticle;
import com.lorvirel.pot.pot.babytalk.op.NotifyMessageOp;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.Vector;

/**
 * 功能：我的宝贝说
 */
public class MyBabyTalkPagerAdp extends PagerAdapter{

	private Context context;
	/**
	 * Read on every page build and click, so the caller must call notifyDataSetChanged after
	 * changing it; positions passed to the listener index into this list.
	 */
	private Vector<QueryArticle> childArticleList;
	/**
	 * Soft-reference bitmap cache keyed by image URL, shared with the caller and handed to
	 * BitmapUtil for both picture and avatar loads.
	 */
	public Map<String,SoftReference<Bitmap>> mapImg;
	private int mChildCount;
	private BitmapUtil bitmap;

	@Override
	public int getCount() {
		// Returns 1 for an empty list so the pager still shows one placeholder page; e.g. 0
		// articles give 1 page, 3 articles give 3.
		return childArticleList.size()==0?1:childArticleList.size();
	}
	
	public MyBabyTalkPagerAdp(Context context,
			Vector<QueryArticle> childArticleList,
			Map<String, SoftReference<Bitmap>> mapImg) {
		super();
		this.context = context;
		this.childArticleList = childArticleList;
		this.mapImg=  mapImg;
		bitmap=new BitmapUtil();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Pages are keyed by their own root view, which instantiateItem returns.
		return view==obj;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container,  int position) {
		View view = null;
		// With an empty list this runs only for position 0, matching the count of 1 from getCount.
		if(childArticleList.size()==0){
			TextView textView=new TextView(context);
			textView.setBackgroundColor(Color.parseColor("#B0B1B3"));
			textView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
			view=textView;
		}else{
			view = View.inflate(context, R.layout.viewpager_mybabytalk_item,null);
			ImageButton delete = (ImageButton) view.findViewById(R.id.viewpager_mybabytalk_item_delete);
			LinearLayout lin=(LinearLayout) view.findViewById(R.id.viewpager_mybabytalk_item_ll);
			RelativeLayout rl=(RelativeLayout) view.findViewById(R.id.viewpager_babytalk_theme_rl);
			ImageView picture = (ImageView) view.findViewById(R.id.viewpager_mybabytalk_item_picture);
			ImageView actIcon = (ImageView) view.findViewById(R.id.viewpager_mybabytalk_activityicon);
			ImageView collectionIcon = (ImageView) view.findViewById(R.id.viewpager_babytalk_collection_icon);
			TextView actName = (TextView) view.findViewById(R.id.viewpager_mybabytalk_activityname);
			RoundImageView headPicture =  (RoundImageView) view.findViewById(R.id.viewpager_babytalk_theme_headImgUrl);
			TextView nick = (TextView) view.findViewById(R.id.viewpager_babytalk_nick);
			TextView playTimes = (TextView) view.findViewById(R.id.viewpager_playtimes);
			TextView createTime = (TextView) view.findViewById(R.id.viewpager_babytalk_theme_createtime);
			
			TextView collection = (TextView) view.findViewById(R.id.viewpager_babytalk_collection_text);
			TextView discuss = (TextView) view.findViewById(R.id.viewpager_babytalk_discuss_text);
			TextView reward = (TextView) view.findViewById(R.id.viewpager_babytalk_reward_text);
			
			TextView actType = (TextView) view.findViewById(R.id.viewpager_babytalk_activitytype);
			
			VerticalScrollTextView verText=(VerticalScrollTextView) view.findViewById(R.id.viewpager_mybabytalk_item_text);
			verText.setNotTouch(true);
			// One listener per page carries this position; onClick tells the click sources apart
			// by view id.
			MyOnclick myOnclick=new MyOnclick(position);
			rl.setOnClickListener(myOnclick);
			picture.setOnClickListener(myOnclick);
			verText.setOnClickListener(myOnclick);
			delete.setOnClickListener(myOnclick);
			lin.setOnClickListener(myOnclick);
			QueryArticle bean = childArticleList.get(position);
			nick.setText(bean.nickName);
			
			// A null flag leaves the icon as the layout sets it; "0" picks the not-collected icon
			// and any other value the collected one.
			if(bean.collectFlag!=null){
				if(bean.collectFlag.equals("0")){
					collectionIcon.setImageResource(R.drawable.collection_normal);
				}else{
					collectionIcon.setImageResource(R.drawable.collection_press);
				}
			}
			// Types "1" and "2" get their own labels; any other value falls through to the third
			// label.
			if(bean.articleType.equals("1")){
				actType.setText("主题");
			}else if(bean.articleType.equals("2")){
				actType.setText("素材");
			}else{
				actType.setText("原创");
			}
			collection.setText("收藏(" + bean.collectTimes + ")");
			reward.setText("打赏(" + bean.rewardTimes + ")");
			discuss.setText("评论(" + bean.discussTimes + ")");
			createTime.setText(DateUtil.getFormatTime(bean.createTime));
			// An empty count is shown as zero listeners.
			if(bean.playTimes.equals("")){
				playTimes.setText("0人已收听");
			}else{
				playTimes.setText(bean.playTimes+"人已收听");
			}
			// Text articles keep their content in picUrl after a three-character "TXT" prefix,
			// e.g. "TXTabc" passes "abc" to StringUtil.getContent, and the scrolling text is shown
			// instead of the picture.
			if (bean.picUrl.startsWith("TXT")) {
				verText.setVisibility(View.VISIBLE);
				verText.setDataList(StringUtil.getContent(bean.picUrl.substring(3)));
			} else {
				verText.setVisibility(View.INVISIBLE);
				// With no local file the picture is fetched from its URL through the shared cache,
				// otherwise the local file is decoded; both paths bound the size to 720 by 720.
				if(bean.localUrl.equals("")){
					bitmap.showWebImageSrcForCompress(picture, bean.picUrl, FileManager.getChangeImgPath(),mapImg,720,720);
				}else{
					picture.setImageBitmap(BitmapUtil.file2BitmapForComPress(bean.localUrl,720,720));
				}
			}
			// An empty avatar URL gets the default head drawable instead of a network load.
			if(bean.headImgUrl.equals("")){
				headPicture.setImageResource(R.drawable.icon_defaut_head);
			}else{
				bitmap.showWebRoundImageSrc(headPicture, bean.headImgUrl, FileManager.getChangeImgPath(),mapImg);
			}
			actName.setVisibility(View.VISIBLE);
			actIcon.setVisibility(View.VISIBLE);
			actName.setText(bean.articleContent);
		}
		
		// The pager needs the page added to the container here and removed again in destroyItem.
		container.addView(view);
		return view;

	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}
	/**
	 * Routes page clicks to the listener held by NotifyMessageOp; with no listener each click does
	 * nothing.
	 */
	class MyOnclick implements View.OnClickListener{
		private int position;

		public MyOnclick(int position) {
			super();
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			// Fetched on every click, so a listener registered after the page was built is still
			// used.
			NotifyMessageOp.BabytalkListener dl = NotifyMessageOp.getInstance().getBabytalkListener();
			switch (v.getId()) {
			case R.id.viewpager_mybabytalk_item_delete:
				if(dl!=null)dl.delete(position);
				break;
			case R.id.viewpager_mybabytalk_item_text://跳转到主题
			case R.id.viewpager_mybabytalk_item_picture://跳转到主题
				QueryArticle bean=childArticleList.get(position);
				// Picture or text clicks open the theme when the article has a themeId, otherwise
				// the info screen that the layout areas below always open.
				if(bean.themeId==null||bean.themeId.equals("")){
					if(dl!=null)dl.gotoThemeInfoActivity(position);
				}else{
					if(dl!=null)dl.gotoTheme(bean, position);
				}
				break;
			case R.id.viewpager_mybabytalk_item_ll:
			case R.id.viewpager_babytalk_theme_rl:
				if(dl!=null)dl.gotoThemeInfoActivity(position);
				break;
			default:
				break;
			}
		}
		
	}
	

}
