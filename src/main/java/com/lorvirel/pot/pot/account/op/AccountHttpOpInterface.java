package com.lorvirel.pot.pot.account.op;

import com.lorvirel.pot.pot.piggy.entiry.FileInfo;

import java.util.Vector;

/**
 * 账户管理网络请求接口
 *
 */
public interface AccountHttpOpInterface {
	
	/**
	 * 获取用户信息的网络请求
	 */
	void getUserInfoReq();
	
	/**
	 * 获取用户信息的网络请求---等待返回
	 */
	void getUserInfoNeedWaitReq();

	/**
	 * 修改用户信息
	 * @param nickName   昵称
	 * @param appCountName   APP用户名
	 * @param clientName   姓名
	 * @param idNo   证件号
	 * @param sexCode   性别
	 * @param mobile   手机号
	 * @param headImg   用户头像
	 * @param email   邮箱
	 */
	 void updateAppAccountInfoReq(String nickName,String appCountName,
			String clientName,String idNo,String sexCode,String mobile,String headImg,String email);
	/**
	 * 修改人身险证件号的有效期
	 * @param policyNo 保单号
	 * @param idnoValidityDate 证件有效期
	 */
	void updateIdNoValidityReq(String policyNo,String idnoValidityDate);
	/**
	 * 获取保单信息
	 * @param policyNo 保单号
	 */
	void getPolicyInfoReq(String viewId,String policyNo);
	/**
	 * 获取未阅读消息数
	 */
	void getMessageNumReq();
	/**
	 * 将全部消息更新为已读
	 * @param msgType 00：全部/01:公司/02:股东
	 */
	void updateMessageReq(String msgType);
	/**
	 * 消息列表
	 * @param msgType 01公司、02股东
	 * @param pageSize  获取条数
	 * @param pageNo  页码
	 */
	void getMessageListReq(String msgType,int pageSize,int pageNo);
	/**
	 * 是否有新消息查询
	 */
	void isNewMessage();
	/**
	 * 股东是否存在
	 * 
	 */	
	void findChangeJarReq(String userName,String idType,String sexCode,String birthday,String idNo);
	
	/**
	 * 实名认证
	 */	
	void updateThirdPartyUserIdReq(String newEfsId, String viewId);
	/**
	 * 效验邀请码是否符合规则
	 */	
	void validateInvitationCodeReq(String invieCode);
	/**
	 * 烈火保单领取
	 */	
	void posAddSaveSubmitReq(String viewId, String policyNo, String payPrem, String chooseSceneId,
			String articleId, String bizType,String bizKey);
	/**
	 * 保存文章为草稿
	 */	
	void saveArticleForDraftReq(String viewId, String articleContent,Vector<FileInfo> fileInfos);
	
	/**
	 * 更新文章状态和关联保单
	 */	
	void updateArticleStatusAndMatchingReq(String articleId,String matchingId,String matchingType);
	/**
	 * 支付
	 */	
	void wxAppPayReq(String orderId);
	
	/**
	 * 获取分享参数
	 * 
	 * @param shareType
	 *            分享类型（1：转发至微信好友。2：分享到朋友圈。3 ：分享到QQ空间）
	 * @param bizType
	 *            分享业务类型(1:保障计划领取，2:天天赚)
	 * @param bizKey
	 *            业务编号(1:单证流水号[A]-保单号[B]-文章id[C])
	 * 
	 */	
	void getShareDataReq(String shareType, String bizType, String bizKey);
	/**
	 * 添加分享事件
	 * 
	 * @param eventId
	 *            用户分享完成后的回调Id
	 * @param bizType
	 *            分享业务类型(1:保障计划领取，2:天天赚)
	 * @param bizKey
	 *            业务编号(1:单证流水号[A]-保单号[B]-文章id[C])
	 * @param shareType
	 *            分享类型（1：转发至微信好友。2：分享到朋友圈。3 ：分享到QQ空间）
	 */	
	void addShareReq(String eventId, String bizType, String bizKey,
			String shareType);
	/**
	 * 通过手机号查询账户是否存在
	 * @param mobile 手机号码的md5加密
	 * @param passWord 密码，需要MD5和Base64加密
	 * @param smsCode 短信码
	 */
	 void bindAccountByMobileReq(String mobile,String passWord, String smsCode);
	/**
	 * 绑定微信
	 * @param code 微信返回的用户账号码
	 */
	 void bindAccountByWxReq(String code);
	/**
	 * 变更绑定的方式
	 * @param mobile 手机号码的md5加密
	 * @param smsCode 短信码
	 */
	 void changeAccountByMobileReq(String mobile,String smsCode);
	/**
	 * 校验当前用户账号密码是否正确
	 * @param password 用户密码
	 */
	 void verifyUserAccountReq(String password);
}
