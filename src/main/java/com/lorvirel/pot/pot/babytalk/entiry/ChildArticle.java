/*
 * Serializable record used both for a single comment row and as a container. rewardList,
 * collectList and discussList hold nested ChildArticle items, each paired with an int count field.
 * ThemeInfoDiscussAdp reads nickName, content, operateTime, targetNickName, rewardType and
 * headImgUrl from each item.
 */
package com.lorvirel.pot.pot.babytalk.entiry;

import java.io.Serializable;
import java.util.Vector;

/**
 * 子文章(文章评论)
 */
public class ChildArticle implements Serializable {

	/**
	 * Fixed version id; changing it makes previously serialized objects fail to deserialize.
	 */
	private static final long serialVersionUID = 9033042946394632943L;

	public String picUrl; 
	public String articleContent;
	public String headImgUrl; //头像
	public String nickName; //回复用户昵称
	public String articleType; //文章类型
	public String rewardTimes; //打赏
	public String collectTimes; //收藏
	public String collectFlag;  //是否收藏
	/**
	 * Two comment counts coexist, this int and the String discussTimes, and nothing here keeps
	 * them in step.
	 */
	public int discussNum; //最新 评论数
	public String discussTimes; //评论数
	public String voiceId; //声音id
	public String voiceUrl; //声音url
	public String rewardType; //打赏类型对应接口是 01：土豪、02：壕、03：普通
	public String operateTime; //创建时间、创建时间/修改时间/操作时间
		
	public String discussId; //文章评论id
	public String content; //文章内容
	public String targetNickName; //回复用户昵称
	public String efsDisCussId; //文章评论（或回复）table
	public String activityName; //活动名称
	public String beginTime; //开始时间
	public String endTime; //结束时间
	
	public int picNum; //图片个数
	public Vector<ArticleLisety> picList; //根据json返回的内容进行处理
	
	public int rewardNum;
	public Vector<ChildArticle> rewardList; //打赏（最新为三条）
	
	public int collectNum;
	public Vector<ChildArticle> collectList; //收藏（最新为三条）
	
	public Vector<ChildArticle> discussList; //文章评论
	
	public String collectionId; //收藏id
	public String userFlag; //是否登录 Y 是 N 否
	public String thirdLoginId; //第三方登录ID
	public String thirdLoginName; //第三方登录昵称
	public String insName; //保险公司名称
	
	/**
	 * Covers fields up to discussList only; collectionId, userFlag, thirdLoginId, thirdLoginName
	 * and insName are left out, so new fields must be added here by hand.
	 */
	@Override
	public String toString() {
		return "ChildArticle [picUrl=" + picUrl + ", articleContent="
				+ articleContent + ", headImgUrl=" + headImgUrl
				+ ", nickName=" + nickName + ", articleType=" + articleType
				+ ", rewardTimes=" + rewardTimes + ", collectTimes="
				+ collectTimes + ", collectFlag=" + collectFlag
				+ ", discussTimes=" + discussTimes + ", voiceId=" + voiceId
				+ ", voiceUrl=" + voiceUrl + ", rewardType=" + rewardType
				+ ", operateTime=" + operateTime + ", discussId=" + discussId
				+ ", content=" + content + ", targetNickName=" + targetNickName
				+ ", efsDisCussId=" + efsDisCussId + ", activityName="
				+ activityName + ", beginTime=" + beginTime + ", endTime="
				+ endTime + ", picNum=" + picNum + ", picList=" + picList
				+ ", rewardNum=" + rewardNum + ", rewardList=" + rewardList
				+ ", collectNum=" + collectNum + ", collectList=" + collectList
				+ ", discussNum=" + discussNum + ", discussList=" + discussList
				+ "]";
	}

	
	
}
