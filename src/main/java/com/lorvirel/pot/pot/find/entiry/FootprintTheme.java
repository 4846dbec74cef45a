/*
 * Groups one footprint theme with its cover pictures and the FireArticles posted under it, as a
 * serializable bean whose setters store lists by reference. Serializing a theme writes the whole
 * nested graph, down to each article's comment list.
 */
package com.lorvirel.pot.pot.find.entiry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 足迹 主题 焦点图
 * */
public class FootprintTheme implements Serializable {

	
	/**
	 * Fixed serialization version id; it must stay unchanged for earlier serialized themes to
	 * load.
	 */
	private static final long serialVersionUID = -3388363391407823985L;
//	themeName	主题名称
//	themeId	主题 主键 id
//	themeDesc 主题描述
//	joinPeoNum 参与人数
//	isOpenJar 百宝箱是否开启
	private String themeName;
	private String themeId;
	private String joinPeoNum;
	private String themeDesc;
	private ArrayList<ArticlePic> articlePicList;
	private String isOpenJar;
	/**
	 * Each FireArticles carries its own lists, so one theme can hold many nested objects. A null
	 * list is kept as null.
	 */
	private ArrayList<FireArticles> fireArticlesList;
	
	
	public String getThemeName() {
		return themeName;
	}
	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}
	public String getThemeId() {
		return themeId;
	}
	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}
	public String getJoinPeoNum() {
		return joinPeoNum;
	}
	public void setJoinPeoNum(String joinPeoNum) {
		this.joinPeoNum = joinPeoNum;
	}
	public String getThemeDesc() {
		return themeDesc;
	}
	public void setThemeDesc(String themeDesc) {
		this.themeDesc = themeDesc;
	}
	public ArrayList<ArticlePic> getArticlePicList() {
		return articlePicList;
	}
	public void setArticlePicList(ArrayList<ArticlePic> articlePicList) {
		this.articlePicList = articlePicList;
	}
	
	public String getIsOpenJar() {
		return isOpenJar;
	}
	public void setIsOpenJar(String isOpenJar) {
		this.isOpenJar = isOpenJar;
	}
	
	public ArrayList<FireArticles> getFireArticlesList() {
		return fireArticlesList;
	}
	public void setFireArticlesList(ArrayList<FireArticles> fireArticlesList) {
		this.fireArticlesList = fireArticlesList;
	}
	@Override
	public String toString() {
		// Leaves out both lists, so logging a theme does not walk its articles or pictures.
		return "FootprintTheme [themeName=" + themeName + ", themeId=" + themeId + ", joinPeoNum=" + joinPeoNum
				+ ", themeDesc=" + themeDesc  +", isOpenJar=" + isOpenJar +"]";
	}
	
	
}
