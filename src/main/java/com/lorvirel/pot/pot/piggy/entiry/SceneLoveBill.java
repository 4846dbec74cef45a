/*
 * Holds one row of the love bill as strings, pairing a scene's totals with the totals of a time
 * point, and is Serializable so a row can be passed along as a whole. The two percent getters turn
 * a stored fraction string into a whole-number percent, and getTme formats the stored time through
 * DateUtil, so these getters do not echo what their setters stored. toString prints the raw stored
 * values instead.
 */
package com.lorvirel.pot.pot.piggy.entiry;

import com.lorvirel.pot.common.util.DateUtil;

import java.io.Serializable;

/**
 * 暖情账单信息.
 */
public class SceneLoveBill implements Serializable{

	private static final long serialVersionUID = 6746000303840563837L;
	
	private String sceneId;//场景编号
	private String sceneName;//场景名字;
	private String sceneSumAmount;//场景折合累计金额
	private String sceneSumCount;//场景累计次数
	private String scenePercent;//百分比
	private String tme;//时间
	private String timeSumAmount;//时间段累计金额
	private String timeSumCount;//时间点的累计次数
	private String timePercent;//时间百分比
	
	public String getSceneId() {
		return sceneId;
	}
	public void setSceneId(String sceneId) {
		this.sceneId = sceneId;
	}
	public String getSceneName() {
		return sceneName;
	}
	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}
	public String getSceneSumAmount() {
		return sceneSumAmount;
	}
	public void setSceneSumAmount(String sceneSumAmount) {
		this.sceneSumAmount = sceneSumAmount;
	}
	public String getSceneSumCount() {
		return sceneSumCount;
	}
	public void setSceneSumCount(String sceneSumCount) {
		this.sceneSumCount = sceneSumCount;
	}
	/**
	 * Reads scenePercent as a fraction, multiplies it by 100 and casts to int, which truncates
	 * toward zero: "0.256" gives 25.6 and then 25. A null, empty or blank string gives 0. Any
	 * other text that Double.valueOf cannot parse throws NumberFormatException.
	 */
	public int getScenePercent() {
		int percent;
		if(scenePercent != null && !scenePercent.trim().equals("")){
			double perDouble = Double.valueOf(scenePercent)*100;
		    percent = (int) perDouble;
		    return percent;
		}else{
			return 0;
		}
	}
	public void setScenePercent(String scenePercent) {
		this.scenePercent = scenePercent;
	}
	/**
	 * Returns the stored time passed through DateUtil.getStringDate5 rather than the raw string
	 * given to setTme.
	 */
	public String getTme() {
		return DateUtil.getStringDate5(tme);
	}
	public void setTme(String tme) {
		this.tme = tme;
	}
	public String getTimeSumAmount() {
		return timeSumAmount;
	}
	public void setTimeSumAmount(String timeSumAmount) {
		this.timeSumAmount = timeSumAmount;
	}
	public String getTimeSumCount() {
		return timeSumCount;
	}
	public void setTimeSumCount(String timeSumCount) {
		this.timeSumCount = timeSumCount;
	}
	/**
	 * Applies the same conversion as getScenePercent to timePercent: "1" gives 100, and a blank
	 * string gives 0.
	 */
	public int getTimePercent() {
		int percent;
		if(timePercent != null && !timePercent.trim().equals("")){
		   double perDouble = Double.valueOf(timePercent)*100;
		   percent = (int) perDouble;
		   return percent;
		}else{
			return 0;
		}
	}
	public void setTimePercent(String timePercent) {
		this.timePercent = timePercent;
	}
	@Override
	public String toString() {
		return "SceneLoveBill [sceneId=" + sceneId + ", sceneName="
				+ sceneName + ", sceneSumAmount=" + sceneSumAmount
				+ ", sceneSumCount=" + sceneSumCount + ", scenePercent="
				+ scenePercent + ", tme=" + tme + ", timeSumAmount="
				+ timeSumAmount + ", timeSumCount=" + timeSumCount
				+ ", timePercent=" + timePercent + "]";
	}
	
}
