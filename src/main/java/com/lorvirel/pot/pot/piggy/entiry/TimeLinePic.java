/*
 * Holds one picture of a savings record: its number plus a thumbnail address and a full-size
 * address. In this code only the thumbnail address can be read back; the number and the full-size
 * address are written by setters and appear only in toString. The fixed serialVersionUID keeps
 * serialized copies readable while the fields stay the same.
 */
package com.lorvirel.pot.pot.piggy.entiry;

import java.io.Serializable;

/**
 * One picture of a savings record: its number, thumbnail and full-size addresses.
 */
public class TimeLinePic implements Serializable {

	private static final long serialVersionUID = 3180457210665381922L;

	private String picNo;
	private String smallPicUrl;
	private String bigPicUrl;

	public String getSmallPicUrl() {
		return smallPicUrl;
	}

	public void setSmallPicUrl(String smallPicUrl) {
		this.smallPicUrl = smallPicUrl;
	}

	public void setPicNo(String picNo) {
		this.picNo = picNo;
	}

	public void setBigPicUrl(String bigPicUrl) {
		this.bigPicUrl = bigPicUrl;
	}

	@Override
	public String toString() {
		return "TimeLinePic [picNo=" + picNo + ", smallPicUrl=" + smallPicUrl
				+ ", bigPicUrl=" + bigPicUrl + "]";
	}
}
