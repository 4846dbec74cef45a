package com.lorvirel.pot.pot.find.entiry;

import java.io.Serializable;

public class Like implements Serializable {

	private static final long serialVersionUID = 1L;
	private String likeId;
	private String nickname;
	private String myself;
	private String discussTime;
	private String headImgUrl;

	public String getLikeId() {
		return likeId;
	}
	public void setLikeId(String likeId) {
		this.likeId = likeId;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getMyself() {
		return myself;
	}
	public void setMyself(String myself) {
		this.myself = myself;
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
	@Override
	public String toString() {
		return "Like [likeId=" + likeId + ", nickname=" + nickname + ", myself=" + myself + "]";
	}
}
