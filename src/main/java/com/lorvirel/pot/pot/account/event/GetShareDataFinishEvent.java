/*
 * Share content for a campaign: event id, link, image URL, description and title, each copied from
 * the share-data response, alongside the inherited error code and message.
 */
package com.lorvirel.pot.pot.account.event;

public class GetShareDataFinishEvent extends AccountEvent {
	public String eventId;//活动标识
	public String link;//分享链接
	public String imgUrl;//图片链接
	public String desc;//分享描述
	public String title;//分享标题
	public GetShareDataFinishEvent(String eventId,String link,String imgUrl,String desc,String title,int errorCode,String message){
		super(getShareData_FINISH_EVENT);
		this.errorCode = errorCode;
		this.message = message;
		this.eventId = eventId;
		this.link = link;
		this.imgUrl = imgUrl;
		this.desc = desc;
		this.title = title;
	}

}
