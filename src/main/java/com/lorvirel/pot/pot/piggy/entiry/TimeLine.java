/*
 * Describes one timeline entry: its business key and type, scene, text, amount, age text, log
 * date, article content and pictures. The fields are public and also have getters and setters, so
 * callers may reach them either way. Because the class is Serializable, the TimeLinePic elements
 * of picList must also be serializable whenever a non-empty list is serialized.
 */
package com.lorvirel.pot.pot.piggy.entiry;

import java.io.Serializable;
import java.util.List;

public class TimeLine implements Serializable
{
	private static final long serialVersionUID = 526787518437606240L;
	
	public String bizKey;
	public String bizType;
	public String sceneId;
	public String text;
	public String amount;
	public String ageDesc;
	public String logDate;
	public String articleContent;
	/**
	 * The picture count is a separate string and is not derived from picList, so the two agree
	 * only if whoever fills them keeps them in step.
	 */
	public String picCount;
	public String viewId;
	public List<TimeLinePic> picList;
	/**
	 * Leaves every field null, for code that fills the fields afterwards.
	 */
	public TimeLine()
	{
		
	}
	/**
	 * The parameter order differs from the field order: picList comes before viewId here. Swapping
	 * the last two arguments fails to compile only because their types differ. The list reference
	 * is stored as given.
	 */
	public TimeLine(String bizKey, String bizType, String sceneId,
			String text, String amount, String ageDesc, String logDate,
			String articleContent, String picCount, List<TimeLinePic> picList,
			String viewId) {
		super();
		this.bizKey = bizKey;
		this.bizType = bizType;
		this.sceneId = sceneId;
		this.text = text;
		this.amount = amount;
		this.ageDesc = ageDesc;
		this.logDate = logDate;
		this.articleContent = articleContent;
		this.picCount = picCount;
		this.picList = picList;
		this.viewId = viewId;
	}
	public String getBizKey() {
		return bizKey;
	}
	public void setBizKey(String bizKey) {
		this.bizKey = bizKey;
	}
	public String getBizType() {
		return bizType;
	}
	public void setBizType(String bizType) {
		this.bizType = bizType;
	}
	public String getSceneId() {
		return sceneId;
	}
	public void setSceneId(String sceneId) {
		this.sceneId = sceneId;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getAgeDesc() {
		return ageDesc;
	}
	public void setAgeDesc(String ageDesc) {
		this.ageDesc = ageDesc;
	}
	public String getLogDate() {
		return logDate;
	}
	public void setLogDate(String logDate) {
		this.logDate = logDate;
	}
	public String getArticleContent() {
		return articleContent;
	}
	public void setArticleContent(String articleContent) {
		this.articleContent = articleContent;
	}
	public String getPicCount() {
		return picCount;
	}
	public void setPicCount(String picCount) {
		this.picCount = picCount;
	}
	public String getViewId() {
		return viewId;
	}
	public List<TimeLinePic> getPicList() {
		return picList;
	}
	public void setPicList(List<TimeLinePic> picList) {
		this.picList = picList;
	}
	public void setViewId(String viewId) {
		this.viewId = viewId;
	}
	
	@Override
	public String toString()
	{
		return "TimeLine [bizKey=" + bizKey + ", bizType=" + bizType
				+ ", sceneId=" + sceneId + ", text=" + text + ", amount="
				+ amount + ", ageDesc=" + ageDesc + ", logDate=" + logDate
				+ ", articleContent=" + articleContent + ", picCount="
				+ picCount + ", picList=" + picList + ", viewId=" + viewId
				+ "]";
	}

}
