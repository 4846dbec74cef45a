/*
 * Serializable video record whose vedioList nests more VedioInfo items, with vedioNum as a
 * separate int count that nothing here ties to the list size.
 */
package com.lorvirel.pot.pot.babytalk.entiry;

import java.io.Serializable;
import java.util.Vector;

/**
 * 视频
 */
public class VedioInfo implements Serializable {

	private static final long serialVersionUID = -6470384525318418676L;
	
	public String vedioId;
	public String vedioTitle;
	public String operateTime;
	public String vedioUrl;
	
	/** 扩展字段 **/
	public Vector<VedioInfo> vedioList;
	public int vedioNum;
	
	@Override
	public String toString() {
		return "VedioInfo [vedioId=" + vedioId + ", vedioTitle=" + vedioTitle
				+ ", operateTime=" + operateTime + ", vedioUrl=" + vedioUrl
				+ ", vedioList=" + vedioList + ", vedioNum=" + vedioNum + "]";
	}

}
