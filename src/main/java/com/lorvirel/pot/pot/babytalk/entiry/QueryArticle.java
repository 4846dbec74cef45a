/*
 * Serializable main-article record; the fields after the extension marker hold extra data such as
 * the Pot list, counts and a local audio path.
 */
package com.lorvirel.pot.pot.babytalk.entiry;

import java.io.Serializable;
import java.util.Vector;

/**
 * 主文章
 */
public class QueryArticle implements Serializable {

	private static final long serialVersionUID = 720677475579256201L;

	public String articleId; //文章id 
	public String picUrl; //图片
	public String articleContent;//文章内容
	public String headImgUrl;//头像url
	public String nickName; //回复用户昵称
	public String rewardTimes; //打赏
	public String collectTimes; //收藏
	public String collectFlag; //收藏标识
	public String discussTimes; //评论数
	public String voiceId; //录音
	public String voiceUrl;
	public String createTime; //创建时间，如果时间当天内，显示为小时数，如果第二天内，显示为天数，如果一周内，直接显示日期。参照主活动详情页参数。
	public String playTimes; //推荐文章个数
	public String articleType; //文章类型
	public String themeId;
	/**
	 * Nested items are QueryArticle, not ChildArticle, so each child carries the same fields as
	 * its parent.
	 */
	public Vector<QueryArticle> childArticleList; //根据json返回的内容进行处理
	

	/** 扩展字段  **/
	public Vector<Pot> potList;
	/**
	 * Plain int counters that default to 0 until set, unlike the String count fields above such as
	 * rewardTimes and discussTimes.
	 */
	public int tongyanSum;
	public int collectSum;
	public int childArticleNum;
	public String activityName; //活动名称
	public String localUrl = ""; //本地音频地址
	
	/**
	 * Omits articleType, themeId, potList and localUrl.
	 */
	@Override
	public String toString() {
		return "QueryArticle [articleId=" + articleId + ", picUrl=" + picUrl
				+ ", articleContent=" + articleContent + ", headImgUrl="
				+ headImgUrl + ", nickName=" + nickName + ", rewardTimes="
				+ rewardTimes + ", collectTimes=" + collectTimes
				+ ", collectFlag=" + collectFlag + ", discussTimes="
				+ discussTimes + ", voiceId=" + voiceId + ", voiceUrl="
				+ voiceUrl + ", createTime=" + createTime + ", playTimes="
				+ playTimes + ", childArticleList=" + childArticleList
				+ ", tongyanSum=" + tongyanSum + ", collectSum=" + collectSum
				+ ", childArticleNum=" + childArticleNum + ", activityName="
				+ activityName + "]";
	}
	
}
