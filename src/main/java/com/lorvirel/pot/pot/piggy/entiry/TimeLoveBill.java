/*
 * Serializable record of the bill totals for one time point: the time, summed amount, count and
 * percent, all as strings. Unlike SceneLoveBill, its getters return the stored strings unchanged,
 * with no percent scaling and no date formatting.
 */
package com.lorvirel.pot.pot.piggy.entiry;

import java.io.Serializable;

/**
 * 时间点的账单.
 */
public class TimeLoveBill implements Serializable{
    
	private static final long serialVersionUID = -1021004546156644977L;
	
	private String tme;
	private String sumAmount;//累计金额
	private String sumCount;//累计次数
	private String percent;//百分比
	public String getTme() {
		return tme;
	}
	public void setTme(String tme) {
		this.tme = tme;
	}
	public String getSumAmount() {
		return sumAmount;
	}
	public void setSumAmount(String sumAmount) {
		this.sumAmount = sumAmount;
	}
	public String getSumCount() {
		return sumCount;
	}
	public void setSumCount(String sumCount) {
		this.sumCount = sumCount;
	}
	/**
	 * Returns the raw percent string; any conversion to a whole number is left to the caller.
	 */
	public String getPercent() {
		return percent;
	}
	public void setPercent(String percent) {
		this.percent = percent;
	}
	@Override
	public String toString() {
		return "TimeLoveBill [tme=" + tme + ", sumAmount=" + sumAmount
				+ ", sumCount=" + sumCount + ", percent=" + percent + "]";
	}
	
	
}
