/*
 * Describes one article as shown in a user's footprint, as a serializable bean close to
 * FireArticles but with a theme id, a reward amount and a second like flag. Most fields are
 * private, with getter and setter pairs that store and return references as given. Three
 * identifying fields are public instead and have no accessors. None of the fields is transient, so
 * Java serialization writes every one, the public ones included.
 */
package com.lorvirel.pot.pot.find.entiry;

import java.io.Serializable;
import java.util.ArrayList;

public class Footprint implements Serializable {

	/**
	 * These fields are public with no getter or setter, so they are read and written directly.
	 * Code that finds properties through getters, as java.beans introspection does, will not see
	 * them.
	 */
	public String bindUserId;
	public String insNickName;
	public String loginName;

	/**
	 * It sits after the public fields, but its position has no effect; only its value must stay
	 * fixed for older serialized footprints to load.
	 */
	private static final long serialVersionUID = 1189505714696555698L;
	private String articleId;
//	discussNum	文章评论数
	private String discussNum;
//	releaseDate	发布日期
	private String releaseDate;
//	redPakagNum	红包数
	private String redPakagNum;
//	articleContent	文章正文
	private String articleContent;
//	likeNum	文章点赞数
	private String likeNum;
//	ArticlePic	文章图片
	private ArrayList<ArticlePic> articlePicList;
//	relationFlag	用户与文章关系
//	reviewStatus	审核状态
	private String relationFlag;
	private String reviewStatus;
//	Discuss	文章评论
	private ArrayList<Discuss> disscussList;
//	Like	文章点赞
	private ArrayList<Like> likeList;
//	Reward	文章打赏
	private ArrayList<Reward> rewardList;
//	isLike	是否点赞	值为1 ：点赞过，为0：未点赞，用于前端点赞时的颜色变化	
	private String isLike;
//	isFire	是否火炬手	值为1 ：是，为0：否	
//	appSex	用户性别	值为1 ：男，为0：女	
	private String isFire;
	private String appSex;
	/**
	 * Has accessors but is not part of toString, like the three public fields above.
	 */
	private String themeId;

//	打赏金额
	private String rewardAccount;
//	判断点赞标志
	
	private String isLikeFlag;
	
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
	public String getReleaseDate() {
		return releaseDate;
	}
	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}
	public String getRedPakagNum() {
		return redPakagNum;
	}
	public void setRedPakagNum(String redPakagNum) {
		this.redPakagNum = redPakagNum;
	}
	public String getArticleContent() {
		return articleContent;
	}
	public void setArticleContent(String articleContent) {
		this.articleContent = articleContent;
	}
	public String getLikeNum() {
		return likeNum;
	}
	public void setLikeNum(String likeNum) {
		this.likeNum = likeNum;
	}
	public ArrayList<ArticlePic> getArticlePicList() {
		return articlePicList;
	}
	public void setArticlePicList(ArrayList<ArticlePic> articlePicList) {
		this.articlePicList = articlePicList;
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
	public String getRewardAccount() {
		return rewardAccount;
	}
	public void setRewardAccount(String rewardAccount) {
		this.rewardAccount = rewardAccount;
	}
	
	public String getIsLikeFlag() {
		return isLikeFlag;
	}
	public void setIsLikeFlag(String isLikeFlag) {
		this.isLikeFlag = isLikeFlag;
	}
	
	
	public String getThemeId() {
		return themeId;
	}
	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}
	@Override
	public String toString() {
		// Unlike FireArticles, this prints the lists too, through each element's toString. A
		// Discuss entry appears as Discuss [discussId=..., ...], and an unset list prints null.
		// themeId and the public fields are left out.
		return "Footprint [rewardAccount=" + rewardAccount + ", articleContent=" + articleContent + ", releaseDate="
				+ releaseDate + ", articleId=" + articleId + ", isLikeFlag=" + isLikeFlag + ", discussNum=" + discussNum
				+ ", redPakagNum=" + redPakagNum + ", likeNum=" + likeNum + ", relationFlag=" + relationFlag
				+ ", reviewStatus=" + reviewStatus + ", articlePicList=" + articlePicList + ", disscussList="
				+ disscussList + ", likeList=" + likeList + ", rewardList=" + rewardList + ", isLike=" + isLike
				+ ", isFire=" + isFire + ", appSex=" + appSex + "]";
	}

}
