/*
 * Groups bill totals with two lists into one serializable object: an amount, an app count, a list
 * of scene entries and a list of time entries. The fields are public and are also reached through
 * getters and setters. The lists are stored as given.
 */
package com.lorvirel.pot.pot.piggy.entiry;

import java.io.Serializable;
import java.util.ArrayList;

public class LoveBill implements Serializable {

	private static final long serialVersionUID = 1066568185764173035L;
	public int sceneAmount;
	public int sceneAppCount;
	public ArrayList<SceneLoveBill> sceneInfoList;
	public ArrayList<TimeLoveBill> timeList;
	public int getSceneAmount() {
		return sceneAmount;
	}
	public void setSceneAmount(int sceneAmount) {
		this.sceneAmount = sceneAmount;
	}
	public int getSceneAppCount() {
		return sceneAppCount;
	}
	public void setSceneAppCount(int sceneAppCount) {
		this.sceneAppCount = sceneAppCount;
	}
	public ArrayList<SceneLoveBill> getSceneInfoList() {
		return sceneInfoList;
	}
	public void setSceneInfoList(ArrayList<SceneLoveBill> sceneInfoList) {
		this.sceneInfoList = sceneInfoList;
	}
	public ArrayList<TimeLoveBill> getTimeList() {
		return timeList;
	}
	public void setTimeList(ArrayList<TimeLoveBill> timeList) {
		this.timeList = timeList;
	}
	
}
