/*
 * Carries one article for the home page list as a serializable bean: string fields for text,
 * author, counts and flags, plus four lists of pictures, comments, likes and rewards. Each setter
 * stores its argument as given, and each getter returns that same object. A caller that changes a
 * list it got from here therefore changes the article's own list. Counts and flags are held as
 * strings, so callers must parse them, and FootprintTheme nests lists of these articles.
 */
package com.lorvirel.pot.pot.find.entiry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *首页拇指哥 拇指姐文章列表
 * */
public class FireArticles implements Serializable{
	
	
	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
	 * to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 5773912139514177110L;
//	articleContent	文章正文
//	releaseDate	发布日期
//	nickName	昵称
//	wxHeadPic	用户头像
//	groupName	团队
//	redPakageNum	红包数	有红包用户 返回该字段，无红包则返回空
	private String smallPicUrl;
	private String articleContent;
	private String releaseDate;
	private String nickName;
	private String wxHeadPic;
	private String groupName;
	private String redPakageNum;
	private String articleId;
	private String discussNum;
//	ArticlePic	文章图片
//	Discuss	文章评论
//	Like	文章点赞
//	Reward	文章打赏
	private String redPakagNum;
	private String likeNum;
//	relationFlag	用户与文章关系
//	reviewStatus	审核状态
	private String relationFlag;
	private String reviewStatus;
	/**
	 * The four list fields are declared as ArrayList, so their setters accept no other List type.
	 * They stay null until set rather than starting empty.
	 */
	private ArrayList<ArticlePic> articlePicList;
	private ArrayList<Discuss> disscussList;
	private ArrayList<Like> likeList;
	private ArrayList<Reward> rewardList;
//	isLike	是否点赞	值为1 ：点赞过，为0：未点赞，用于前端点赞时的颜色变化	
	private String isLike;
//	isFire	是否火炬手	值为1 ：是，为0：否	
//	appSex	用户性别	值为1 ：男，为0：女	
	private String isFire;
	/**
	 * Held as text, so a check such as "1".equals(getAppSex()) avoids a null pointer when the
	 * field was never set.
	 */
	private String appSex;
	
	
	public String getSmallPicUrl() {
		return smallPicUrl;
	}
	public void setSmallPicUrl(String smallPicUrl) {
		this.smallPicUrl = smallPicUrl;
	}
	public String getArticleContent() {
		return articleContent;
	}
	public void setArticleContent(String articleContent) {
		this.articleContent = articleContent;
	}
	public String getReleaseDate() {
		return releaseDate;
	}
	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getWxHeadPic() {
		return wxHeadPic;
	}
	public void setWxHeadPic(String wxHeadPic) {
		this.wxHeadPic = wxHeadPic;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getRedPakageNum() {
		return redPakageNum;
	}
	public void setRedPakageNum(String redPakageNum) {
		this.redPakageNum = redPakageNum;
	}
	public String getArticleId() {
		return articleId;
	}
	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}
	public String getDiscussNum() {
		return discussNum;
	}
	public void setDiscussNum(String discussNum) {
		this.discussNum = discussNum;
	}
	public String getRedPakagNum() {
		return redPakagNum;
	}
	public void setRedPakagNum(String redPakagNum) {
		this.redPakagNum = redPakagNum;
	}
	public String getLikeNum() {
		return likeNum;
	}
	public void setLikeNum(String likeNum) {
		this.likeNum = likeNum;
	}
	public String getRelationFlag() {
		return relationFlag;
	}
	public void setRelationFlag(String relationFlag) {
		this.relationFlag = relationFlag;
	}
	public String getReviewStatus() {
		return reviewStatus;
	}
	public void setReviewStatus(String reviewStatus) {
		this.reviewStatus = reviewStatus;
	}
	public ArrayList<ArticlePic> getArticlePicList() {
		return articlePicList;
	}
	public void setArticlePicList(ArrayList<ArticlePic> articlePicList) {
		this.articlePicList = articlePicList;
	}
	public ArrayList<Discuss> getDisscussList() {
		return disscussList;
	}
	public void setDisscussList(ArrayList<Discuss> disscussList) {
		this.disscussList = disscussList;
	}
	public ArrayList<Like> getLikeList() {
		return likeList;
	}
	public void setLikeList(ArrayList<Like> likeList) {
		this.likeList = likeList;
	}
	public ArrayList<Reward> getRewardList() {
		return rewardList;
	}
	public void setRewardList(ArrayList<Reward> rewardList) {
		this.rewardList = rewardList;
	}
	public String getIsLike() {
		return isLike;
	}
	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}
	public String getIsFire() {
		return isFire;
	}
	public void setIsFire(String isFire) {
		this.isFire = isFire;
	}
	public String getAppSex() {
		return appSex;
	}
	public void setAppSex(String appSex) {
		this.appSex = appSex;
	}
	@Override
	public String toString() {
		// Prints only the first eight fields, from smallPicUrl to articleId. Counts, flags and the
		// four lists are left out, so a logged article shows none of its comments.
		return "FireArticles [smallPicUrl=" + smallPicUrl
				+ ", articleContent=" + articleContent + ", releaseDate="
				+ releaseDate + ", nickName=" + nickName + ", wxHeadPic="
				+ wxHeadPic + ", groupName=" + groupName + ", redPakageNum="
				+ redPakageNum + ", articleId=" + articleId + "]";
	}
	
	
}
