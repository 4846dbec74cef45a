/*
 * Serializable holder for a recommended scene: which scene it is, where it is shown, a default
 * amount and a remark, all kept as strings behind plain getters and setters.
 */
package com.lorvirel.pot.pot.piggy.entiry;

import java.io.Serializable;

/**
 * 推荐场景信息.
 */
public class ShowScrene implements Serializable {
	
	private static final long serialVersionUID = -8586710249990387067L;
	private String sceneId;
	private String showPlace;//展示位置
	/**
	 * The amount is kept as text, and nothing here parses or checks it, so callers must convert it
	 * themselves.
	 */
	private String defaultAmout;//默认金额
	private String remark;
	public String getSceneId() {
		return sceneId;
	}
	public void setSceneId(String sceneId) {
		this.sceneId = sceneId;
	}
	public String getShowPlace() {
		return showPlace;
	}
	public void setShowPlace(String showPlace) {
		this.showPlace = showPlace;
	}
	public String getDefaultAmout() {
		return defaultAmout;
	}
	public void setDefaultAmout(String defaultAmout) {
		this.defaultAmout = defaultAmout;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	@Override
	public String toString() {
		return "ShowScrene [sceneId=" + sceneId + ", showPlace=" + showPlace
				+ ", defaultAmout=" + defaultAmout + ", remark=" + remark + "]";
	}
	
}
