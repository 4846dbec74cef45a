/*
 * Builds the swipeable pages for another user's article list, one inflated page per QueryArticle,
 * with no placeholder for an empty list. Each page shows counts, date, listen count, a type label
 * and either scrolling text or a picture, with images loaded through the shared soft-reference
 * cache. Clicks are routed by a per-page MyOnclick to the BabytalkListener that NotifyMessageOp
 * holds when the click happens. getItemPosition makes the pager rebuild its pages whenever the
 * data set changes.
 */
package com.lorvirel.pot.pot.babytalk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.common.log.CommonLog;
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
 * 功能：他人宝贝说主题列表
 */
public class OtherBabyTalkPagerAdp extends PagerAdapter{
	private Context context;
	/**
	 * Read live by the count, page builds and clicks, so the caller must call notifyDataSetChanged
	 * after changing it.
	 */
	private Vector<QueryArticle> childArticleList;
	public Map<String,SoftReference<Bitmap>> mapImg;
	private BitmapUtil bitmap;
	
	@Override
	public int getCount() {
		// An empty list gives zero pages.
		return childArticleList.size();
	}
	
	public OtherBabyTalkPagerAdp(Context context,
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
		return view==obj;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container,  int position) {
		View view = View.inflate(context, R.layout.viewpager_otherbabytalk_item, null);
		RoundImageView headPicture =  (RoundImageView) view.findViewById(R.id.viewpager_otherbabytalk_theme_headImgUrl);
		TextView nick = (TextView) view.findViewById(R.id.viewpager_otherbabytalk_nick);
		TextView playTimes = (TextView) view.findViewById(R.id.viewpager_otherbabytalk_playtimes);
		TextView createTime = (TextView) view.findViewById(R.id.viewpager_otherbabytalk_theme_createtime);
		TextView collection = (TextView) view.findViewById(R.id.viewpager_otherbabytalk_collection_text);
		TextView discuss = (TextView) view.findViewById(R.id.viewpager_otherbabytalk_discuss_text);
		TextView reward = (TextView) view.findViewById(R.id.viewpager_otherbabytalk_reward_text);
		VerticalScrollTextView verText=(VerticalScrollTextView) view.findViewById(R.id.viewpager_otherbabytalk_item_text);
		verText.setNotTouch(true);
		ImageView actIcon = (ImageView) view.findViewById(R.id.viewpager_otherbabytalk_activityicon);
		ImageView collectionIcon = (ImageView) view.findViewById(R.id.viewpager_otherbabytalk_collection_icon);
		TextView actName = (TextView) view.findViewById(R.id.viewpager_otherbabytalk_activityname);
		TextView actType = (TextView) view.findViewById(R.id.viewpager_otherbabytalk_activitytype);
		ImageView picture = (ImageView) view.findViewById(R.id.viewpager_otherbabytalk_item_picture);
		RelativeLayout rl=(RelativeLayout) view.findViewById(R.id.viewpager_otherbabytalk_rl);
		LinearLayout ll=(LinearLayout) view.findViewById(R.id.viewpager_otherbabytalk_ll);
		// Only the picture and the two layout areas get this listener, so the scrolling text
		// itself routes no clicks.
		MyOnclick onclick=new MyOnclick(position);
		picture.setOnClickListener(onclick);
		rl.setOnClickListener(onclick);
		ll.setOnClickListener(onclick);
		QueryArticle bean=childArticleList.get(position);
		nick.setText(bean.nickName);
		// "0" picks the not-collected icon; any other value picks the collected one.
		if(bean.collectFlag.equals("0")){
			collectionIcon.setImageResource(R.drawable.collection_normal);
		}else{
			collectionIcon.setImageResource(R.drawable.collection_press);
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
		
		// Types "1" and "2" get their own labels and any other value the third.
		if(bean.articleType.equals("1")){
			actType.setText("主题");
		}else if(bean.articleType.equals("2")){
			actType.setText("素材");
		}else{
			actType.setText("原创");
		}
		// A picUrl starting with "TXT" holds text content after those three characters, which
		// fills the scrolling text view in place of the picture.
		if(bean.picUrl.startsWith("TXT")){
			verText.setVisibility(View.VISIBLE);
			verText.setDataList(StringUtil.getContent(bean.picUrl.substring(3)));
		}else{
			verText.setVisibility(View.INVISIBLE);
			
			if(picture.getTag()==null||!picture.getTag().equals(bean.picUrl)){
				headPicture.setTag(bean.picUrl);
				bitmap.showWebImageSrc(picture, bean.picUrl, FileManager.getChangeImgPath(),mapImg);
			}
		}
		// An empty avatar URL shows the default head drawable instead of a network load.
		if(bean.headImgUrl.equals("")||bean.headImgUrl.equals("")){
			headPicture.setImageResource(R.drawable.icon_defaut_head);
		}else{
			bitmap.showWebRoundImageSrc(headPicture, bean.headImgUrl,FileManager.getChangeImgPath(),mapImg);
		}
		actIcon.setVisibility(View.VISIBLE);
		actName.setVisibility(View.VISIBLE);
		actName.setText(bean.articleContent);
		container.addView(view);
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the ViewPager destroy and rebuild every page on
		// notifyDataSetChanged, so edited or removed articles are redrawn.
		return PagerAdapter.POSITION_NONE;
	}

	class MyOnclick implements View.OnClickListener{
		private int position;

		public MyOnclick(int position) {
			super();
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			// Looked up on each click; the log line records whether a listener was present.
			NotifyMessageOp.BabytalkListener dl = NotifyMessageOp.getInstance().getBabytalkListener();
			CommonLog.e("MyBabytalkListener", ""+dl);
			switch (v.getId()) {
			case R.id.viewpager_mybabytalk_item_delete:
				if(dl!=null)dl.delete(position);
				break;
			// A non-empty themeId opens the theme; an empty one opens the info screen, which the
			// layout areas always open.
			case R.id.viewpager_otherbabytalk_item_picture://跳转到主题
				QueryArticle bean=childArticleList.get(position);
				if(!bean.themeId.equals("")){
					if(dl!=null)dl.gotoTheme(bean, position);
				}else{
					if(dl!=null)dl.gotoThemeInfoActivity(position);
				}
				break;
			case R.id.viewpager_otherbabytalk_rl:
			case R.id.viewpager_otherbabytalk_ll:
				if(dl!=null)dl.gotoThemeInfoActivity(position);
				break;
			default:
				break;
			}
		}
		
	}

}
