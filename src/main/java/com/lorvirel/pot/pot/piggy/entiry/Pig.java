/*
 * Holds one prop record for the pig as strings, plus a shared static table that maps a prop code
 * to a drawable id. Codes take the form props_N_1 or props_N_2 for N from 1 to 22, and the _2 form
 * maps to the g-suffixed drawable. props_0 is the only entry without a suffix. getPropsCodePicId
 * looks the stored code up in that table and falls back to props_0 for any code it does not find.
 */
package com.lorvirel.pot.pot.piggy.entiry;

import com.lorvirel.pot.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Pig implements Serializable {

	private static final long serialVersionUID = -3754959549441319872L; 
	/**
	 * Filled once in the static block and shared by every instance. It holds 45 entries in a plain
	 * HashMap, so an entry added later through this public field is seen by every lookup.
	 */
	public static final Map<String,Integer> progrsMap = new HashMap<>();
	static {
		progrsMap.put("props_0", R.drawable.props_0);
		progrsMap.put("props_1_1", R.drawable.props_1);
		progrsMap.put("props_1_2", R.drawable.props_1g);
		progrsMap.put("props_2_1", R.drawable.props_2);
		progrsMap.put("props_2_2", R.drawable.props_2g);
		progrsMap.put("props_3_1", R.drawable.props_3);
		progrsMap.put("props_3_2", R.drawable.props_3g);
		progrsMap.put("props_4_1", R.drawable.props_4);
		progrsMap.put("props_4_2", R.drawable.props_4g);
		progrsMap.put("props_5_1", R.drawable.props_5);
		progrsMap.put("props_5_2", R.drawable.props_5g);
		progrsMap.put("props_6_1", R.drawable.props_6);
		progrsMap.put("props_6_2", R.drawable.props_6g);
		progrsMap.put("props_7_1", R.drawable.props_7);
		progrsMap.put("props_7_2", R.drawable.props_7g);
		progrsMap.put("props_8_1", R.drawable.props_8);
		progrsMap.put("props_8_2", R.drawable.props_8g);
		progrsMap.put("props_9_1", R.drawable.props_9);
		progrsMap.put("props_9_2", R.drawable.props_9g);
		progrsMap.put("props_10_1", R.drawable.props_10);
		progrsMap.put("props_10_2", R.drawable.props_10g);
		progrsMap.put("props_11_1", R.drawable.props_11);
		progrsMap.put("props_11_2", R.drawable.props_11g);
		progrsMap.put("props_12_1", R.drawable.props_12);
		progrsMap.put("props_12_2", R.drawable.props_12g);
		progrsMap.put("props_13_1", R.drawable.props_13);
		progrsMap.put("props_13_2", R.drawable.props_13g);
		progrsMap.put("props_14_1", R.drawable.props_14);
		progrsMap.put("props_14_2", R.drawable.props_14g);
		progrsMap.put("props_15_1", R.drawable.props_15);
		progrsMap.put("props_15_2", R.drawable.props_15g);
		progrsMap.put("props_16_1", R.drawable.props_16);
		progrsMap.put("props_16_2", R.drawable.props_16g);
		progrsMap.put("props_17_1", R.drawable.props_17);
		progrsMap.put("props_17_2", R.drawable.props_17g);
		progrsMap.put("props_18_1", R.drawable.props_18);
		progrsMap.put("props_18_2", R.drawable.props_18g);
		progrsMap.put("props_19_1", R.drawable.props_19);
		progrsMap.put("props_19_2", R.drawable.props_19g);
		progrsMap.put("props_20_1", R.drawable.props_20);
		progrsMap.put("props_20_2", R.drawable.props_20g);
		progrsMap.put("props_21_1", R.drawable.props_21);
		progrsMap.put("props_21_2", R.drawable.props_21g);
		progrsMap.put("props_22_1", R.drawable.props_22);
		progrsMap.put("props_22_2", R.drawable.props_22g);
	}
	
	public Pig() {
		
	}

	/**
	 * Every value, level and percent included, is kept as text, so callers must convert any value
	 * they need as a number. Each field stays null until its setter is called.
	 */
	private String propsCode;	
	private String propsName;	
	private String propsPic;	
	private String propsLevel;	
	private String propsPercent;
	private String propsJumpUrl;
	private String pigPointNum; // 投资猪给出爱心数
	private String userLevel;  //利率查询结果

	public String getPropsCode() {
		return propsCode;
	}
	
	/**
	 * Returns the drawable for the current code. props_3_1 yields props_3 and props_3_2 yields
	 * props_3g. A null code, or one not in the table such as a bare props_3, yields props_0,
	 * because the map holds no null key.
	 */
	public int getPropsCodePicId() {
		int intMax = R.drawable.props_0;
		if (progrsMap.containsKey(propsCode)) {
			intMax = progrsMap.get(propsCode);
		}
		return intMax;
	}
	

	public void setPropsCode(String propsCode) {
		this.propsCode = propsCode;
	}

	public String getPropsPic() {
		return propsPic;
	}

	public void setPropsPic(String propsPic) {
		this.propsPic = propsPic;
	}

	public String getPropsLevel() {
		return propsLevel;
	}

	public void setPropsLevel(String propsLevel) {
		this.propsLevel = propsLevel;
	}

	public String getPropsPercent() {
		return propsPercent;
	}

	public void setPropsPercent(String propsPercent) {
		this.propsPercent = propsPercent;
	}


	public String getPigPointNum() {
		return pigPointNum;
	}

	public void setPigPointNum(String pigPointNum) {
		this.pigPointNum = pigPointNum;
	}

	public String getPropsJumpUrl() {
		return propsJumpUrl;
	}

	public void setPropsJumpUrl(String propsJumpUrl) {
		this.propsJumpUrl = propsJumpUrl;
	}
	
	public String getPropsName() {
		return propsName;
	}

	public void setPropsName(String propsName) {
		this.propsName = propsName;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}	
	
	/**
	 * Covers code, pic, level, percent and point count; name, jump URL and user level are left out
	 * of the text.
	 */
	@Override
	public String toString() {
		return "Pig [propsCode=" + propsCode + ", propsPic=" + propsPic
				+ ", propsLevel=" + propsLevel + ", propsPercent="
				+ propsPercent + ", pigPointNum=" + pigPointNum + "]";
	}
}
