/*
 * Describes one photo album entry with six String fields and matching getters and setters,
 * serializable with a fixed version id. Values are stored exactly as given, with no checks.
 */
package com.lorvirel.pot.pot.find.entiry;

import java.io.Serializable;

public class HistoryGallery  implements Serializable {
	
	
	private static final long serialVersionUID = -6112078245402076899L;
//	photoalbumNo	相册编号
//	photoDesc	描述
//	photoDate	拍摄时间
//	photoTitle	相册标题
//	indexPic	封面站位图	默认即可，前台自请求
//	url	封面图片url	
	private String photoalbumNo;
	private String photoDesc;
	private String photoDate;
	private String photoTitle;
	/**
	 * indexPic and url are filled separately; setting url does not fill indexPic, so a caller that
	 * wants both must set each one.
	 */
	private String indexPic;
	private String url;
	
	
	public String getPhotoalbumNo() {
		return photoalbumNo;
	}
	public void setPhotoalbumNo(String photoalbumNo) {
		this.photoalbumNo = photoalbumNo;
	}
	public String getPhotoDesc() {
		return photoDesc;
	}
	public void setPhotoDesc(String photoDesc) {
		this.photoDesc = photoDesc;
	}
	public String getPhotoDate() {
		return photoDate;
	}
	public void setPhotoDate(String photoDate) {
		this.photoDate = photoDate;
	}
	public String getPhotoTitle() {
		return photoTitle;
	}
	public void setPhotoTitle(String photoTitle) {
		this.photoTitle = photoTitle;
	}
	public String getIndexPic() {
		return indexPic;
	}
	public void setIndexPic(String indexPic) {
		this.indexPic = indexPic;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	@Override
	public String toString() {
		// Prints all six fields, so unlike the other beans here its log output is complete; unset
		// fields show as null.
		return "HistoryGallery [photoalbumNo=" + photoalbumNo + ", photoDesc=" + photoDesc + ", photoDate=" + photoDate
				+ ", photoTitle=" + photoTitle + ", indexPic=" + indexPic + ", url=" + url + "]";
	}
	

}
