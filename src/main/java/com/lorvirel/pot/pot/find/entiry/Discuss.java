/*
 * Holds one comment on an article as a serializable bean of seven String fields, read and written
 * only through getter and setter pairs. Nothing is checked on the way in, so each field stays null
 * until it is set. FireArticles and Footprint keep lists of these.
 */
package com.lorvirel.pot.pot.find.entiry;

import java.io.Serializable;

/**评论内容*/
public class Discuss implements Serializable{

	
	private static final long serialVersionUID = 1271246521317214281L;
	private String discussId;
	private String efsDiscussId;
	private String discussTime;
	private String headImgUrl;
	private String discussContent;
	private String nickName;
	/**
	 * This field has a getter and a setter like the rest, but toString leaves it out, so log
	 * output never shows it.
	 */
	private String efsNickName;
	
	public String getEfsNickName() {
		return efsNickName;
	}
	public void setEfsNickName(String efsNickName) {
		this.efsNickName = efsNickName;
	}
	public String getDiscussId() {
		return discussId;
	}
	public void setDiscussId(String discussId) {
		this.discussId = discussId;
	}
	public String getEfsDiscussId() {
		return efsDiscussId;
	}
	public void setEfsDiscussId(String efsDiscussId) {
		this.efsDiscussId = efsDiscussId;
	}
	public String getDiscussTime() {
		return discussTime;
	}
	public void setDiscussTime(String discussTime) {
		this.discussTime = discussTime;
	}
	public String getHeadImgUrl() {
		return headImgUrl;
	}
	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}
	public String getDiscussContent() {
		return discussContent;
	}
	public void setDiscussContent(String discussContent) {
		this.discussContent = discussContent;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	@Override
	public String toString() {
		// Joins the fields by plain concatenation, so an unset value prints as the text null, for
		// example discussId=null.
		return "Discuss [discussId=" + discussId + ", efsDiscussId=" + efsDiscussId + ", discussTime=" + discussTime
				+ ", headImgUrl=" + headImgUrl + ", discussContent=" + discussContent + ", nickName=" + nickName + "]";
	}
	
	
}
