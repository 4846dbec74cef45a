/*
 * Serializable author summary with head image URL, nickname and age text; QueryArticle holds a
 * list of these in potList.
 */
package com.lorvirel.pot.pot.babytalk.entiry;

import java.io.Serializable;

public class Pot implements Serializable {

	private static final long serialVersionUID = -2941111161084343853L;

	public String headImgUrl;
	public String nickName;
	public String ageDesc;
	
	@Override
	public String toString() {
		return "QueryOtherArticlePot [headImgUrl=" + headImgUrl
				+ ", nickName=" + nickName + ", ageDesc=" + ageDesc + "]";
	}
	
}
