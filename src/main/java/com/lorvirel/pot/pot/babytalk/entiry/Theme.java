/*
 * Serializable theme or article entry that nests a list of itself in articleList, with articleNum
 * as the count, and carries Fodder items in fodderSubList.
 */
package com.lorvirel.pot.pot.babytalk.entiry;

import java.io.Serializable;
import java.util.Vector;

public class Theme implements Serializable {

	private static final long serialVersionUID = 8134350700975214102L;

	/**
	 * Refresh flag kept on the object; it is not part of toString.
	 */
	public boolean isUpdate; //是否刷新
	public String activityId; //活动id
	public String articleId; //文章id
	public String headImgUrl; //头像
	public String playTimes; //推荐文章个数
	public String createTime; //刷新时间
	public String nickName; //昵称
	public String flag; //列表分类符
	
	public String pigPoint; //猪宝
	public String joinNum; //参与人数
	public String themeName; //主题名称
	public String themeSubName; //主题副标题
	public String beginTime; //开始时间
	public String endTime; //结束时间
	public String themePicUrl; //主题链接
	public String themeId; //主题id
	public String status; //是否进行中 1：进行中、2：已结束
	
	public Vector<Theme> articleList; //主文章列表
	public int articleNum; //文章个数
	
	public Vector<Fodder> fodderSubList; //主题信息
	
	/**
	 * Prints only the article-related fields; theme fields such as themeId, themeName and status
	 * are left out.
	 */
	@Override
	public String toString() {
		return "Theme [articleId=" + articleId + ", headImgUrl=" + headImgUrl
				+ ", playTimes=" + playTimes + ", createTime=" + createTime
				+ ", nickName=" + nickName + ", articleList=" + articleList
				+ ", articleNum=" + articleNum + "]";
	}
	
}
