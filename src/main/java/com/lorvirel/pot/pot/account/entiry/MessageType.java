/*
 * Serializable record of one message category, whose seven string fields are reachable both as
 * public fields and through getters and setters. The full constructor fills all seven in parameter
 * order, and the empty one leaves them null.
 */
package com.lorvirel.pot.pot.account.entiry;

import java.io.Serializable;

/**
 * @描述:消息实体类
 */
public class MessageType implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = -6709337331768384138L;
	
	/**
	 * The unread count is kept as a String, so callers must parse it before doing arithmetic.
	 */
	public String noReadMessageNum;
	
	public String msgType;
	
	public String createDate;
	
	public String typeDesc;
	
	public String msgTitle;
	
	public String pageUrl;
	
	public String showIcon;
	
	public MessageType(){}

	public MessageType(String noReadMessageNum, String msgType,
			String createDate, String typeDesc, String msgTitle,
			String pageUrl, String showIcon) {
		super();
		this.noReadMessageNum = noReadMessageNum;
		this.msgType = msgType;
		this.createDate = createDate;
		this.typeDesc = typeDesc;
		this.msgTitle = msgTitle;
		this.pageUrl = pageUrl;
		this.showIcon = showIcon;
	}

	public String getNoReadMessageNum() {
		return noReadMessageNum;
	}

	public void setNoReadMessageNum(String noReadMessageNum) {
		this.noReadMessageNum = noReadMessageNum;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getTypeDesc() {
		return typeDesc;
	}

	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getShowIcon() {
		return showIcon;
	}

	public void setShowIcon(String showIcon) {
		this.showIcon = showIcon;
	}

	@Override
	public String toString() {
		// Lists all seven fields in declaration order, and null fields print as "null".
		return "MessageType [noReadMessageNum=" + noReadMessageNum
				+ ", msgType=" + msgType + ", createDate=" + createDate
				+ ", typeDesc=" + typeDesc + ", msgTitle=" + msgTitle
				+ ", pageUrl=" + pageUrl + ", showIcon=" + showIcon + "]";
	}
	
	
	

}
