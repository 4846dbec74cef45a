/*
 * One picture of an article: small and large image URLs plus text; toString shows only picUrl.
 */
package com.lorvirel.pot.pot.babytalk.entiry;

import java.io.Serializable;

public class ArticleLisety implements Serializable {

	private static final long serialVersionUID = 5706681897997205632L;

	public String picContent;
	public String picUrl; //小图
	public String bigPicUrl; //大图

	@Override
	public String toString() {
		return "ArticleLisety [picUrl=" + picUrl + "]";
	}

}
