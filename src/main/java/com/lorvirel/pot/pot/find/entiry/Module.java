package com.lorvirel.pot.pot.find.entiry;

import java.io.Serializable;

public class Module implements Serializable {

	private static final long serialVersionUID = 1L;
	private String moduleId;
	private String moduleName;
	private String moduleDesc;
	private String moduleChildType;
	private String showIcon;
	private String orderSeat;
	private String linkUrl;

	public String getModuleId() {
		return moduleId;
	}
	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}
	public String getModuleName() {
		return moduleName;
	}
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	public String getModuleDesc() {
		return moduleDesc;
	}
	public void setModuleDesc(String moduleDesc) {
		this.moduleDesc = moduleDesc;
	}
	public String getModuleChildType() {
		return moduleChildType;
	}
	public void setModuleChildType(String moduleChildType) {
		this.moduleChildType = moduleChildType;
	}
	public String getShowIcon() {
		return showIcon;
	}
	public void setShowIcon(String showIcon) {
		this.showIcon = showIcon;
	}
	public String getOrderSeat() {
		return orderSeat;
	}
	public void setOrderSeat(String orderSeat) {
		this.orderSeat = orderSeat;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
