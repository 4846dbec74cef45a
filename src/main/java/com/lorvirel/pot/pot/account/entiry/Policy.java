package com.lorvirel.pot.pot.account.entiry;

import java.io.Serializable;

/**
 * @描述:保单实体类
 */
public class Policy implements Serializable{
	
	private static final long serialVersionUID = 5517227707733463434L;
	
	private String itemId;
	
	private String policyNo;
	
	private String appName;
	
	private String appSexCode;
	
	private String appBirthday;
	
	private String appIdType;
	
	private String appIdNo;
	
	private String appMobile;
	
	private String insName;
	
	private String insSexCode;
	
	private String insBirthday;
	
	private String insIdType;
	
	private String insIdNo;
	
	private String insMobile;
	
	public Policy(){}

	/**
	 * The arguments are not stored; fields are set through the setters.
	 */
	public Policy(String itemId, String policyNo, String appName,
			String appSexCode, String appBirthday, String appIdType,
			String appIdNo, String appMobile, String insName,
			String insSexCode, String insBirthday, String insIdType,
			String insIdNo, String insMobile) {
	}

	/**
	 * @return the itemId
	 */
	public String getItemId() {
		return itemId;
	}

	/**
	 * @param itemId the itemId to set
	 */
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	/**
	 * @return the policyNo
	 */
	public String getPolicyNo() {
		return policyNo;
	}

	/**
	 * @param policyNo the policyNo to set
	 */
	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	/**
	 * @return the appName
	 */
	public String getAppName() {
		return appName;
	}

	/**
	 * @param appName the appName to set
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * @return the appSexCode
	 */
	public String getAppSexCode() {
		return appSexCode;
	}

	/**
	 * @param appSexCode the appSexCode to set
	 */
	public void setAppSexCode(String appSexCode) {
		this.appSexCode = appSexCode;
	}

	/**
	 * @return the appBirthday
	 */
	public String getAppBirthday() {
		return appBirthday;
	}

	/**
	 * @param appBirthday the appBirthday to set
	 */
	public void setAppBirthday(String appBirthday) {
		this.appBirthday = appBirthday;
	}

	/**
	 * @return the appIdType
	 */
	public String getAppIdType() {
		return appIdType;
	}

	/**
	 * @param appIdType the appIdType to set
	 */
	public void setAppIdType(String appIdType) {
		this.appIdType = appIdType;
	}

	/**
	 * @return the appIdNo
	 */
	public String getAppIdNo() {
		return appIdNo;
	}

	/**
	 * @param appIdNo the appIdNo to set
	 */
	public void setAppIdNo(String appIdNo) {
		this.appIdNo = appIdNo;
	}

	/**
	 * @return the appMobile
	 */
	public String getAppMobile() {
		return appMobile;
	}

	/**
	 * @param appMobile the appMobile to set
	 */
	public void setAppMobile(String appMobile) {
		this.appMobile = appMobile;
	}

	/**
	 * @return the insName
	 */
	public String getInsName() {
		return insName;
	}

	/**
	 * @param insName the insName to set
	 */
	public void setInsName(String insName) {
		this.insName = insName;
	}

	/**
	 * @return the insSexCode
	 */
	public String getInsSexCode() {
		return insSexCode;
	}

	/**
	 * @param insSexCode the insSexCode to set
	 */
	public void setInsSexCode(String insSexCode) {
		this.insSexCode = insSexCode;
	}

	/**
	 * @return the insBirthday
	 */
	public String getInsBirthday() {
		return insBirthday;
	}

	/**
	 * @param insBirthday the insBirthday to set
	 */
	public void setInsBirthday(String insBirthday) {
		this.insBirthday = insBirthday;
	}

	/**
	 * @return the insIdType
	 */
	public String getInsIdType() {
		return insIdType;
	}

	/**
	 * @param insIdType the insIdType to set
	 */
	public void setInsIdType(String insIdType) {
		this.insIdType = insIdType;
	}

	/**
	 * @return the insIdNo
	 */
	public String getInsIdNo() {
		return insIdNo;
	}

	/**
	 * @param insIdNo the insIdNo to set
	 */
	public void setInsIdNo(String insIdNo) {
		this.insIdNo = insIdNo;
	}

	/**
	 * @return the insMobile
	 */
	public String getInsMobile() {
		return insMobile;
	}

	/**
	 * @param insMobile the insMobile to set
	 */
	public void setInsMobile(String insMobile) {
		this.insMobile = insMobile;
	}

	@Override
	public String toString() {
		return "Policy [itemId=" + itemId + ", policyNo=" + policyNo
				+ ", appName=" + appName + ", appSexCode=" + appSexCode
				+ ", appBirthday=" + appBirthday + ", appIdType=" + appIdType
				+ ", appIdNo=" + appIdNo + ", appMobile=" + appMobile
				+ ", insName=" + insName + ", insSexCode=" + insSexCode
				+ ", insBirthday=" + insBirthday + ", insIdType=" + insIdType
				+ ", insIdNo=" + insIdNo + ", insMobile=" + insMobile + "]";
	}
	
	
	

}
