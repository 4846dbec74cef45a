/*
 * Serializable theme detail record; themeList nests further ThemeInfo entries with activityNum as
 * their count, and fodderSubList carries Fodder items.
 */
package com.lorvirel.pot.pot.babytalk.entiry;

import java.io.Serializable;
import java.util.Vector;

public class ThemeInfo implements Serializable {

	private static final long serialVersionUID = -347650002116344101L;

	public String activityId; //活动id
	public String activityName;
	public String themePicUrl; //活动图片
	public String themeName; //活动名称
	public String themeSubName; //活动描述
	public String joinNum; //参与数量
	public String beginTime;
	public String endTime;//结束时间
	public String pigPoint; //猪宝
	public String themeDesc; //主题简介
	public String ruleFlag; // 是否有规则说明 是 S  否 F
	public String flag;
	public String status; //是否进行中 1：进行中、2：已结束
	public String themeId;
	
	public Vector<Fodder> fodderSubList; //埋点信息
	
	/** 扩展字段 **/
	public Vector<ThemeInfo> themeList;
	/**
	 * Plain int that defaults to 0; it is not derived from themeList's size here.
	 */
	public int activityNum; //活动数量
	
	public boolean isUpdate; //是否刷新
	public String articleId; //主文章id
	
	/**
	 * Leaves out activityName, flag, fodderSubList, themeList, activityNum, isUpdate and
	 * articleId.
	 */
	@Override
	public String toString() {
		return "ThemeInfo [themeId=" + themeId + ", activityId=" + activityId
				+ ", themePicUrl=" + themePicUrl + ", themeName=" + themeName
				+ ", themeSubName=" + themeSubName + ", joinNum=" + joinNum
				+ ", beginTime=" + beginTime + ", endTime=" + endTime
				+ ", pigPoint=" + pigPoint + ", themeDesc=" + themeDesc
				+ ", ruleFlag=" + ruleFlag + ", status=" + status + "]";
	}
	
}
