/*
 * Serializable material record that nests itself twice: fodderSubList holds sub-items and
 * fodderList holds a page of items. fodderSubNum and fodderNum sit alongside them, one a String
 * and one an int.
 */
package com.lorvirel.pot.pot.babytalk.entiry;

import java.io.Serializable;
import java.util.Vector;

/**
 * 素材信息
 *
 */
public class Fodder implements Serializable {

	private static final long serialVersionUID = -1717038586641565815L;
	public String fodderId;
	public String fodderName;
	public String fodderChief;
	public String showType; //00、暂时效果  01、两张滚动效果
	public String fodderContent;
	public String fodderUrl;
	public String fodderType; //类型  01、随笔 02、照片 03、热帖  04、素材  05、主推素材
	public String picContent;

	public String fodderSubNum; //素材子数量
	public Vector<Fodder> fodderSubList; //素材子信息 最多两条

	public int fodderNum; //素材个数 根据fodderChief配置5条(素材个数)
	public Vector<Fodder> fodderList; //素材信息 默认5条(素材信息)

	public String createdUser;
	public String fodderClass; //素材之间的分割0现有 10十龄童
	public String isValid;
	public String updateUser;

	public boolean isUpdate;


	/**
	 * Prints fodderSubList but not fodderList or isUpdate, so nested pages of items don't show in
	 * log output.
	 */
	@Override
	public String toString() {
		return "Fodder [fodderId=" + fodderId + ", fodderName=" + fodderName
				+ ", fodderChief=" + fodderChief + ", showType=" + showType
				+ ", fodderContent=" + fodderContent + ", fodderUrl="
				+ fodderUrl + ", fodderType=" + fodderType + ", picContent="
				+ picContent + ", fodderSubNum=" + fodderSubNum
				+ ", fodderSubList=" + fodderSubList + ", fodderNum="
				+ fodderNum + ", createdUser=" + createdUser
				+ ", fodderClass=" + fodderClass + ", isValid=" + isValid
				+ ", updateUser=" + updateUser + "]";
	}


}
