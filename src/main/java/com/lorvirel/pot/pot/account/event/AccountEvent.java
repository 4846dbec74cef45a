/*
 * Defines the base type for account request results and the integer event type codes that tell
 * them apart. Each FinishEvent subclass passes its own code to this constructor and then fills the
 * errorCode and message fields it inherits from ActionEvent; the matching Handler class builds the
 * event and hands it to EventsHandler.
 */
package com.lorvirel.pot.pot.account.event;

import com.lorvirel.pot.common.event.ActionEvent;

public class AccountEvent extends ActionEvent {

	/**
	 * Codes run from 1002 to 1022, one per request; listeners distinguish events by this number,
	 * so any new code must differ from all the others.
	 */
	public static final int getUserInfo_FINISH_EVENT = 1002;				//获取用户名信息
	public static final int updateAppAccountInfo_FINISH_EVENT = 1003;		//推送信息更新服务器端
	public static final int updateIdNoValidity_FINISH_EVENT = 1004; 		//客户星级服务平台用户证件号码过期时间更新
	public static final int getPolicyInfo_FINISH_EVENT = 1005;				//保单服务保单查询
	public static final int getMessageNum_FINISH_EVENT = 1006;				//消息类型数量查询
	public static final int updateMessage_FINISH_EVENT = 1007;				//消息读取状态确认
	public static final int getMessageList_FINISH_EVENT = 1008;				//分页查询消息
	public static final int findChangeJar_FINISH_EVENT = 1009;				//查询可换罐明细
	public static final int updateThirdPartyUserId_FINISH_EVENT = 1010;		//第三方账号绑定
	public static final int getChangeList_FINISH_EVENT = 1011;				//查询保单服务更新信息
	public static final int getLoveBill_FINISH_EVENT = 1012;				//查询爱心账单
	public static final int validateInvitationCode_FINISH_EVENT = 1013;		//注册验证邀请码
	public static final int posAddSaveSubmit_FINISH_EVENT = 1014;			//保单服务保单查询接口提交方法
	public static final int saveArticleForDraft_FINISH_EVENT = 1015;		//保存文章信息接口
	public static final int updateArticleStatusAndMatching_FINISH_EVENT = 1016;//更改微信粉丝状态和配对状态
	public static final int isNewMessage_FINISH_EVENT = 1017;				//是否有新消息
	public static final int wxAppPay_FINISH_EVENT = 1018;					//微信统一下单
	public static final int getShareData_FINISH_EVENT = 1019;				//获取分享信息
	public static final int addShare_FINISH_EVENT = 1020;					//分享积游币
	public static final int bindAccount_FINISH_EVENT = 1021;				//绑定账号
	public static final int verifyUserAccount_FINISH_EVENT = 1022;			//核查账户余额

	/**
	 * The code is stored through the inherited setter; subclasses call this first and then set
	 * their own fields.
	 */
	public AccountEvent(int eventType) {
		this.setEventType(eventType);
	}
}
