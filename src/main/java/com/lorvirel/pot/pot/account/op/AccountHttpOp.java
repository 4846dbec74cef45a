/*
 * Sends account-related JSON requests to the server, with one method for each request declared in
 * AccountHttpOpInterface. Each method builds a response handler around the listener given to the
 * constructor and turns a request object into JSON with its static getJson(context, …). It then
 * posts the JSON through the inherited httpPostSendMsg, together with that handler and a server
 * address constant from HttpPostOp. The methods return nothing, so results reach the caller only
 * through the ActionEventListener held by each handler. The invitation-code check is the only
 * request sent to POT_NOT_LOGIN_SERVER_IP; all the others use POT_SERVER_IP.
 */
package com.lorvirel.pot.pot.account.op;

import android.content.Context;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.http.HttpPostOp;
import com.lorvirel.pot.pot.account.event.AddShareHandler;
import com.lorvirel.pot.pot.account.event.BindAccountHandler;
import com.lorvirel.pot.pot.account.event.FindChangeJarHandler;
import com.lorvirel.pot.pot.account.event.GetMessageListHandler;
import com.lorvirel.pot.pot.account.event.GetMessageNumHandler;
import com.lorvirel.pot.pot.account.event.GetPolicyInfoHandler;
import com.lorvirel.pot.pot.account.event.GetShareDataHandler;
import com.lorvirel.pot.pot.account.event.GetUserInfoHandler;
import com.lorvirel.pot.pot.account.event.IsNewMessageHandler;
import com.lorvirel.pot.pot.account.event.PosAddSaveSubmitHandler;
import com.lorvirel.pot.pot.account.event.SaveArticleForDraftHandler;
import com.lorvirel.pot.pot.account.event.UpdateAccountInfoHandler;
import com.lorvirel.pot.pot.account.event.UpdateArticleStatusAndMatchingHandler;
import com.lorvirel.pot.pot.account.event.UpdateIdNoValidityHandler;
import com.lorvirel.pot.pot.account.event.UpdateMessageHandler;
import com.lorvirel.pot.pot.account.event.UpdateThirdPartyUserIdHandler;
import com.lorvirel.pot.pot.account.event.ValidateInvitationCodeHandler;
import com.lorvirel.pot.pot.account.event.VerifyUserAccountHandler;
import com.lorvirel.pot.pot.account.event.WxAppPayHandler;
import com.lorvirel.pot.pot.account.json.AddShareReqInfo;
import com.lorvirel.pot.pot.account.json.BindAccountReqInfo;
import com.lorvirel.pot.pot.account.json.FindChangeJarReqInfo;
import com.lorvirel.pot.pot.account.json.GetMessageListReqInfo;
import com.lorvirel.pot.pot.account.json.GetMessageNumReqInfo;
import com.lorvirel.pot.pot.account.json.GetPolicyInfoReqInfo;
import com.lorvirel.pot.pot.account.json.GetShareDataReqInfo;
import com.lorvirel.pot.pot.account.json.GetUserInfoReqInfo;
import com.lorvirel.pot.pot.account.json.IsNewMessageReqInfo;
import com.lorvirel.pot.pot.account.json.PosAddSaveSubmitReqInfo;
import com.lorvirel.pot.pot.account.json.SaveArticleForDraftReqInfo;
import com.lorvirel.pot.pot.account.json.UpdateAccountInfoReqInfo;
import com.lorvirel.pot.pot.account.json.UpdateArticleStatusAndMatchingReqInfo;
import com.lorvirel.pot.pot.account.json.UpdateIdNoValidityReqInfo;
import com.lorvirel.pot.pot.account.json.UpdateMessageReqInfo;
import com.lorvirel.pot.pot.account.json.UpdateThirdPartyUserIdReqInfo;
import com.lorvirel.pot.pot.account.json.ValidateInvitationCodeReqInfo;
import com.lorvirel.pot.pot.account.json.VerifyUserAccountReqInfo;
import com.lorvirel.pot.pot.account.json.WxAppPayReqInfo;
import com.lorvirel.pot.pot.piggy.entiry.FileInfo;

import java.util.Vector;

public class AccountHttpOp extends HttpPostOp implements AccountHttpOpInterface{

	/**
	 * Passed to every getJson call when a request body is built.
	 */
	private Context context;
	/**
	 * Shared by every handler created here, so all responses from this instance are reported to
	 * this one listener.
	 */
	ActionEventListener ael;
	public AccountHttpOp(Context context,ActionEventListener ael){
		this.context = context;
		this.ael= ael;

	}

	@Override
	public void getUserInfoReq(){
		// POT_SERVER_IP is inherited from HttpPostOp.
		String url = POT_SERVER_IP;
		
		GetUserInfoHandler handler = new GetUserInfoHandler(ael);
		String reqMsg = GetUserInfoReqInfo.getJson(context, new GetUserInfoReqInfo());
		// The fourth argument is false in every post made by this class.
		httpPostSendMsg(reqMsg,handler,url,false);

	}
	
	@Override
	public void getUserInfoNeedWaitReq(){
		String url = POT_SERVER_IP;			
		GetUserInfoHandler handler = new GetUserInfoHandler(ael);
		String reqMsg = GetUserInfoReqInfo.getJson(context, new GetUserInfoReqInfo());
		// Same request and handler as getUserInfoReq, but sent through httpPostSendMsgByWait with
		// the extra argument 5000.
		httpPostSendMsgByWait(reqMsg,handler,url,false,5000);

	}
	@Override
	public void updateAppAccountInfoReq(String nickName,String appCountName,
			String clientName,String idNo,String sexCode,String mobile,String headImg,String email) {
		String url = POT_SERVER_IP;
		UpdateAccountInfoHandler handler = new UpdateAccountInfoHandler(ael);		
		// The eight strings go to the request in the same order as this method's parameters; any
		// reordering must match the UpdateAccountInfoReqInfo constructor.
		String reqMsg = UpdateAccountInfoReqInfo.getJson(context, new UpdateAccountInfoReqInfo(nickName,appCountName,clientName,
																			idNo,sexCode,mobile,headImg,email));
		httpPostSendMsg(reqMsg,handler,url,false);
	}

	@Override
	public void updateIdNoValidityReq(String policyNo, String idnoValidityDate) {
		String url = POT_SERVER_IP;
		UpdateIdNoValidityHandler handler = new UpdateIdNoValidityHandler(ael);		
		String reqMsg = UpdateIdNoValidityReqInfo.getJson(context, new UpdateIdNoValidityReqInfo(policyNo, idnoValidityDate));
		httpPostSendMsg(reqMsg,handler,url,false);		
	}
	
	@Override
	public void getPolicyInfoReq(String viewId,String policyNo) {
		String url = POT_SERVER_IP;		
		GetPolicyInfoHandler handler = new GetPolicyInfoHandler(ael);
		// Both viewId and policyNo are passed through unchecked.
		String reqMsg = GetPolicyInfoReqInfo.getJson(context, new GetPolicyInfoReqInfo(viewId,policyNo));
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	@Override
	public void getMessageNumReq() {
		String url = POT_SERVER_IP;
		GetMessageNumHandler handler = new GetMessageNumHandler(ael);
		String reqMsg = GetMessageNumReqInfo.getJson(context, new GetMessageNumReqInfo());
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	@Override
	public void updateMessageReq(String msgType) {
		String url = POT_SERVER_IP;
		UpdateMessageHandler handler = new UpdateMessageHandler(ael);
		// msgType is forwarded unchanged; no value is checked here.
		String reqMsg = UpdateMessageReqInfo.getJson(context, new UpdateMessageReqInfo(msgType));
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	@Override
	public void getMessageListReq(String msgType, int pageSize, int pageNo) {
		String url = POT_SERVER_IP;
		GetMessageListHandler handler = new GetMessageListHandler(ael);
		// The paging values are passed exactly as given, with no range check in this method.
		String reqMsg = GetMessageListReqInfo.getJson(context, new GetMessageListReqInfo(msgType, pageSize, pageNo));
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	@Override
	public void isNewMessage() {
		String url = POT_SERVER_IP;
		IsNewMessageHandler handler = new IsNewMessageHandler(ael);
		String reqMsg = IsNewMessageReqInfo.getJson(context, new IsNewMessageReqInfo());
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	@Override
	public void findChangeJarReq(String userName, String idType,
			String sexCode, String birthday, String idNo) {
		String url = POT_SERVER_IP;
		FindChangeJarHandler handler = new FindChangeJarHandler(ael);
		// The five identity fields go to the request in parameter order.
		String reqMsg = FindChangeJarReqInfo.getJson(context, new FindChangeJarReqInfo(
				userName, idType, sexCode, birthday, idNo));
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	@Override
	public void updateThirdPartyUserIdReq(String newEfsId, String viewId){
		String url = POT_SERVER_IP;
		UpdateThirdPartyUserIdHandler handler = new UpdateThirdPartyUserIdHandler(ael);
		// The request constructor takes viewId first and newEfsId second, the reverse of this
		// method's parameter order.
		String reqMsg = UpdateThirdPartyUserIdReqInfo.getJson(context, new UpdateThirdPartyUserIdReqInfo(
				viewId, newEfsId));
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	@Override
	public void validateInvitationCodeReq(String invieCode) {
		// This check is the only method that posts to POT_NOT_LOGIN_SERVER_IP instead of
		// POT_SERVER_IP.
		String url = POT_NOT_LOGIN_SERVER_IP;
		ValidateInvitationCodeHandler handler = new ValidateInvitationCodeHandler(ael);
		String reqMsg = ValidateInvitationCodeReqInfo.getJson(context, new ValidateInvitationCodeReqInfo(invieCode));
		httpPostSendMsg(reqMsg,handler,url,false);
	}

	@Override
	public void posAddSaveSubmitReq(String viewId, String policyNo,
			String payPrem, String chooseSceneId, String articleId, String bizType,String bizKey) {
		String url = POT_SERVER_IP;
		PosAddSaveSubmitHandler handler = new PosAddSaveSubmitHandler(ael);
		// All seven strings go through in parameter order; none is checked or defaulted here.
		String reqMsg = PosAddSaveSubmitReqInfo.getJson(context, new PosAddSaveSubmitReqInfo(
				viewId, policyNo, payPrem, chooseSceneId, articleId,bizType,bizKey));
		httpPostSendMsg(reqMsg,handler,url,false);
	}

	@Override
	public void saveArticleForDraftReq(String viewId, String articleContent,
			Vector<FileInfo> fileInfos) {
		String url = POT_SERVER_IP;
		SaveArticleForDraftHandler handler = new SaveArticleForDraftHandler(ael);
		// The fileInfos vector is handed to the request as the same reference, with no null or
		// empty check.
		String reqMsg = SaveArticleForDraftReqInfo.getJson(context, new SaveArticleForDraftReqInfo(viewId, articleContent,fileInfos));
		httpPostSendMsg(reqMsg,handler,url,false);		
	}
	

	@Override
	public void updateArticleStatusAndMatchingReq(String articleId,String matchingId, String matchingType) {
		String url = POT_SERVER_IP;
		UpdateArticleStatusAndMatchingHandler handler = new UpdateArticleStatusAndMatchingHandler(ael);
		// articleId, matchingId and matchingType keep their parameter order in the request.
		String reqMsg = UpdateArticleStatusAndMatchingReqInfo.getJson(context, new UpdateArticleStatusAndMatchingReqInfo(articleId,matchingId, matchingType));
		httpPostSendMsg(reqMsg,handler,url,false);
		
	}

	@Override
	public void wxAppPayReq(String orderId) {
		String url = POT_SERVER_IP;
		WxAppPayHandler handler = new WxAppPayHandler(ael);
		// Only the orderId is supplied; anything else in the request comes from getJson and the
		// context.
		String reqMsg = WxAppPayReqInfo.getJson(context, new WxAppPayReqInfo(orderId));
		httpPostSendMsg(reqMsg,handler,url,false);
	}

	@Override
	public void getShareDataReq(String shareType, String bizType, String bizKey) {
		String url = POT_SERVER_IP;
		GetShareDataHandler handler = new GetShareDataHandler(ael);
		// shareType comes first here, matching GetShareDataReqInfo, but last in addShareReq.
		String reqMsg = GetShareDataReqInfo.getJson(context, new GetShareDataReqInfo(shareType, bizType, bizKey));
		httpPostSendMsg(reqMsg,handler,url,false);
	}

	@Override
	public void addShareReq(String eventId, String bizType, String bizKey,
			String shareType) {
		String url = POT_SERVER_IP;
		AddShareHandler handler = new AddShareHandler(ael);
		// Here shareType is last, matching the AddShareReqInfo constructor.
		String reqMsg = AddShareReqInfo.getJson(context, new AddShareReqInfo(eventId, bizType, bizKey, shareType));
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	
	@Override
	public void bindAccountByMobileReq(String mobile,String password, String smsCode){
		String url = POT_SERVER_IP;
		// The same code "2" goes to both the handler and the request, so keep them in step when
		// changing either. The WeChat-code slot is sent as an empty string.
		BindAccountHandler handler = new BindAccountHandler(ael,"2");
		String reqMsg = BindAccountReqInfo.getJson(context, new BindAccountReqInfo("2",mobile,password,"",smsCode));
		httpPostSendMsg(reqMsg,handler,url,false);
	}

	@Override
	public void bindAccountByWxReq(String code){
		String url = POT_SERVER_IP;
		BindAccountHandler handler = new BindAccountHandler(ael,"1");
		// Code "1" in both places; only the WeChat code is filled, while the mobile, password and
		// SMS slots are empty strings.
		String reqMsg = BindAccountReqInfo.getJson(context, new BindAccountReqInfo("1","","",code,""));
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	
	@Override
	public void changeAccountByMobileReq(String mobile,String smsCode){
		String url = POT_SERVER_IP;
		// Code "3" in both places; the password and WeChat-code slots are empty. All three
		// account-binding methods share BindAccountHandler and BindAccountReqInfo and differ only
		// in this code and which fields are filled.
		BindAccountHandler handler = new BindAccountHandler(ael,"3");
		String reqMsg = BindAccountReqInfo.getJson(context, new BindAccountReqInfo("3",mobile,"","",smsCode));
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	@Override
	public void verifyUserAccountReq(String password){
		String url = POT_SERVER_IP;		
		VerifyUserAccountHandler handler = new VerifyUserAccountHandler(ael);
		// The password string is forwarded as given; any encoding happens in the caller or in
		// getJson.
		String reqMsg = VerifyUserAccountReqInfo.getJson(context, new VerifyUserAccountReqInfo(password));
		httpPostSendMsg(reqMsg,handler,url,false);
	}
}
