package com.lorvirel.pot.pot.find.entiry;

import java.io.Serializable;

public class ArticlePic implements Serializable {

	private static final long serialVersionUID = 1L;
	private String picNo;
	private String smallPicUrl;
	private String bigPicUrl;

	public String getPicNo() {
		return picNo;
	}
	public void setPicNo(String picNo) {
		this.picNo = picNo;
	}
	public String getSmallPicUrl() {
		return smallPicUrl;
	}
	public void setSmallPicUrl(String smallPicUrl) {
		this.smallPicUrl = smallPicUrl;
	}
	public String getBigPicUrl() {
		return bigPicUrl;
	}
	public void setBigPicUrl(String bigPicUrl) {
		this.bigPicUrl = bigPicUrl;
	}
}
