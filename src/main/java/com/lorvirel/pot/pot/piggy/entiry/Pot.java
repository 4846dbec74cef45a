/*
 * Carries one saving jar's data as text fields, including money amounts, counts and dates,
 * together with a list of ShowScrene entries. Besides plain getters and setters, it offers four
 * lookups into that list: one by scene id, and three by show place "1", "2" or "3". Each lookup
 * scans the list in order and returns the first match. It returns null when the list is null or
 * empty, or when nothing matches.
 */
package com.lorvirel.pot.pot.piggy.entiry;

import java.io.Serializable;
import java.util.List;

public class Pot implements Serializable {

	private static final long serialVersionUID = -4500317760083210901L;
	private String policyNo;			//保单号
	private String planAddMoney;		//每月储蓄金额
	private String investAmount;		//总金额
	private String touchTimes;			//触摸小猪累积次数
	private String calSum;				//用于交保费的小猫币余额
	private String investMonthAmount;	//年度投资额
	private String  insNickName;			//小猪名称
	private String insAge;				//保险人年龄
	private String   viewId;				//小猪
	/**
	 * May be null; every lookup below checks for that before scanning.
	 */
	private List<ShowScrene> showScreneList; //背景/储存计划list	
	private String insBirthday;	//出生年月日
	private String openJarTime;	//开瓶时间
	
	
	private String customAvatar;  //保险人头像接口出参：customAvatar；
	private String ageDesc; //condition	年龄条件描述
	
	
	
	public String getPlanAddMoney() {
		return planAddMoney;
	}

	public void setPlanAddMoney(String planAddMoney) {
		this.planAddMoney = planAddMoney;
	}

	public String getInvestAmount() {
		return investAmount;
	}

	public void setInvestAmount(String investAmount) {
		this.investAmount = investAmount;
	}

	public String getCalSum() {
		return calSum;
	}

	public void setCalSum(String calSum) {
		this.calSum = calSum;
	}

	public String getInvestMonthAmount() {
		return investMonthAmount;
	}

	public void setInvestMonthAmount(String investMonthAmount) {
		this.investMonthAmount = investMonthAmount;
	}

	public String getInsNickName() {
		return insNickName;
	}

	public void setInsNickName(String insNickName) {
		this.insNickName = insNickName;
	}

	public String getViewId() {
		return viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}
	

	public List<ShowScrene> getShowScreneList() {
		return showScreneList;
	}

	public void setShowScreneList(List<ShowScrene> showScreneList) {
		this.showScreneList = showScreneList;
	}
	

	public String getTouchTimes() {
		return touchTimes;
	}

	public void setTouchTimes(String touchTimes) {
		this.touchTimes = touchTimes;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}
	
	public String getInsAge() {
		return insAge;
	}

	public void setInsAge(String insAge) {
		this.insAge = insAge;
	}

	/**
	 * The entry's scene id is on the left of equals, so a null argument matches nothing and the
	 * method returns null. When ids repeat, the earliest entry wins.
	 */
	public ShowScrene getShowScrene(String sceneId) {
		ShowScrene showScrene = null;
		if (showScreneList != null && showScreneList.size() > 0){
			for (int i = 0; i < showScreneList.size(); i++) {
				if (showScreneList.get(i).getSceneId().equals(sceneId)) {
					showScrene = showScreneList.get(i);
					break;
				}
			}
		}
		
		return showScrene;
	}
	
	/**
	 * Picks the first entry whose show place is "1". Example: for a list whose places are 2, 1, 1,
	 * it returns the second entry.
	 */
	public ShowScrene getShowScrene1() {
		ShowScrene showScrene = null;
		if (showScreneList != null && showScreneList.size() > 0){
			for (int i = 0; i < showScreneList.size(); i++) {
				if (showScreneList.get(i).getShowPlace().equals("1")) {
					showScrene = showScreneList.get(i);
					break;
				}
			}
		}
		
		return showScrene;
	}
	
	/**
	 * Same scan as getShowScrene1, keyed on show place "2".
	 */
	public ShowScrene getShowScrene2() {
		ShowScrene showScrene = null;
		if (showScreneList != null && showScreneList.size() > 0){
			for (int i = 0; i < showScreneList.size(); i++) {
				if (showScreneList.get(i).getShowPlace().equals("2")) {
					showScrene = showScreneList.get(i);
					break;
				}
			}
		}
		
		return showScrene;
	}
	
	/**
	 * Same scan, keyed on show place "3"; only these three place values have lookups here.
	 */
	public ShowScrene getShowScrene3() {
		ShowScrene showScrene = null;
		if (showScreneList != null && showScreneList.size() > 0){
			for (int i = 0; i < showScreneList.size(); i++) {
				if (showScreneList.get(i).getShowPlace().equals("3")) {
					showScrene = showScreneList.get(i);
					break;
				}
			}
		}
		
		return showScrene;
	}
	
	
	public String getInsBirthday() {
		return insBirthday;
	}

	public void setInsBirthday(String insBirthday) {
		this.insBirthday = insBirthday;
	}

	public String getOpenJarTime() {
		return openJarTime;
	}

	public void setOpenJarTime(String openJarTime) {
		this.openJarTime = openJarTime;
	}
	

	public String getCustomAvatar() {
		return customAvatar;
	}

	public void setCustomAvatar(String customAvatar) {
		this.customAvatar = customAvatar;
	}
	
	

	public String getAgeDesc() {
		return ageDesc;
	}

	public void setAgeDesc(String ageDesc) {
		this.ageDesc = ageDesc;
	}

	/**
	 * Leaves out customAvatar and ageDesc. The scene list is rendered by the list's own toString,
	 * which calls each entry's toString.
	 */
	@Override
	public String toString() {
		return "Pot [policyNo=" + policyNo + ", planAddMoney=" + planAddMoney
				+ ", investAmount=" + investAmount + ", touchTimes="
				+ touchTimes + ", calSum=" + calSum + ", investMonthAmount="
				+ investMonthAmount + ", insNickName=" + insNickName
				+ ", insAge=" + insAge + ", viewId=" + viewId
				+ ", showScreneList=" + showScreneList + ", insBirthday="
				+ insBirthday + ", openJarTime=" + openJarTime + "]";
	}

	 
	
}
