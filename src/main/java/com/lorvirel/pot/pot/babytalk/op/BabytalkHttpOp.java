/*
 * Sends the baby talk network requests: each method builds a request object from its arguments,
 * turns it into a JSON message with the stored context, and posts it with httpPostSendMsg to
 * HttpPostOp.POT_SERVER_IP, passing false as the last argument. Every call creates a fresh handler
 * of the matching type around the listener given to the constructor, so each request gets its own
 * handler object. The methods only start a request and return nothing, and no argument is checked
 * here before it is sent.
 */
package com.lorvirel.pot.pot.babytalk.op;

import android.content.Context;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.http.HttpPostOp;
import com.lorvirel.pot.pot.babytalk.entiry.ArticleLisety;
import com.lorvirel.pot.pot.babytalk.event.AddChildArticleHandler;
import com.lorvirel.pot.pot.babytalk.event.AddDiscussInfoHandler;
import com.lorvirel.pot.pot.babytalk.event.AddTipoffHandler;
import com.lorvirel.pot.pot.babytalk.event.DeleteArticleHandler;
import com.lorvirel.pot.pot.babytalk.event.GetBaseFodderHandler;
import com.lorvirel.pot.pot.babytalk.event.GetChildArticleHandler;
import com.lorvirel.pot.pot.babytalk.event.GetRuleInfoHandler;
import com.lorvirel.pot.pot.babytalk.event.GetThemeInfoHandler;
import com.lorvirel.pot.pot.babytalk.event.GetThemeListHandler;
import com.lorvirel.pot.pot.babytalk.event.GetVedioListHandler;
import com.lorvirel.pot.pot.babytalk.event.ListenVoiceHandler;
import com.lorvirel.pot.pot.babytalk.event.OperateCollectHandler;
import com.lorvirel.pot.pot.babytalk.event.QueryArticleListHandler;
import com.lorvirel.pot.pot.babytalk.event.QueryOtherArticleListHandler;
import com.lorvirel.pot.pot.babytalk.event.RewardPigPointHandler;
import com.lorvirel.pot.pot.babytalk.event.SendLuckMoneyHandler;
import com.lorvirel.pot.pot.babytalk.json.AddChildArticleReqInfo;
import com.lorvirel.pot.pot.babytalk.json.AddDiscussInfoReqInfo;
import com.lorvirel.pot.pot.babytalk.json.AddTipoffReqInfo;
import com.lorvirel.pot.pot.babytalk.json.DeleteArticleReqInfo;
import com.lorvirel.pot.pot.babytalk.json.GetBaseFodderReqInfo;
import com.lorvirel.pot.pot.babytalk.json.GetChildArticleReqInfo;
import com.lorvirel.pot.pot.babytalk.json.GetRuleInfoReqInfo;
import com.lorvirel.pot.pot.babytalk.json.GetThemeInfoReqInfo;
import com.lorvirel.pot.pot.babytalk.json.GetThemeListReqInfo;
import com.lorvirel.pot.pot.babytalk.json.GetVedioListReqInfo;
import com.lorvirel.pot.pot.babytalk.json.ListenVoiceReqInfo;
import com.lorvirel.pot.pot.babytalk.json.OperateCollectReqInfo;
import com.lorvirel.pot.pot.babytalk.json.QueryArticleListReqInfo;
import com.lorvirel.pot.pot.babytalk.json.QueryOtherArticleListReqInfo;
import com.lorvirel.pot.pot.babytalk.json.RewardPigPointReqInfo;
import com.lorvirel.pot.pot.babytalk.json.SendLuckMoneyReqInfo;

import java.util.Vector;

public class BabytalkHttpOp extends HttpPostOp implements BabytalkHttpOpInterface{
	
	/**
	 * Used by every request to build its JSON message.
	 */
	public Context context;
	/**
	 * Passed into every handler this class creates; it is not used in any other way here.
	 */
	public ActionEventListener ael;
	
	public BabytalkHttpOp(Context context, ActionEventListener ael) {
		super();
		this.context = context;
		this.ael = ael;
	}

	//获取引导视频
	@Override
	public void getVedioListReq()
	{
		// The static address is read on each call rather than stored, so whatever value it holds
		// at call time is used.
		String serviceUrl = HttpPostOp.POT_SERVER_IP;
	
		GetVedioListHandler getVedioListHandler = new GetVedioListHandler(ael);
		
		// The video list request is built with no arguments of its own.
		GetVedioListReqInfo getVedioListReqInfo = new GetVedioListReqInfo();
		
		String msg = GetVedioListReqInfo.getJson(context, getVedioListReqInfo);
		
		httpPostSendMsg(msg, getVedioListHandler, serviceUrl, false);
	}
	
	//获取热门活动
	@Override
	public void getThemeListReq()
	{
		String serviceUrl = HttpPostOp.POT_SERVER_IP;
	
		GetThemeListHandler getThemeListHandler = new GetThemeListHandler(ael);
		
		// Like the video list request, the theme list request takes no arguments.
		GetThemeListReqInfo getThemeListReqInfo = new GetThemeListReqInfo();
		
		String msg = GetThemeListReqInfo.getJson(context, getThemeListReqInfo);
		
		httpPostSendMsg(msg, getThemeListHandler, serviceUrl, false);
	}
	
	//获取热门活动主页
	@Override
	public void getThemeReq(String operateType, String pageNum,String themeId)
	{
		String serviceUrl = HttpPostOp.POT_SERVER_IP;
	
		GetThemeInfoHandler getThemeInfoHandler = new GetThemeInfoHandler(ael);
		
		// operateType, pageNum and themeId go to the request in that order, unchanged.
		GetThemeInfoReqInfo getThemeInfoReqInfo = new GetThemeInfoReqInfo(operateType, pageNum,themeId);
		
		String msg = GetThemeInfoReqInfo.getJson(context, getThemeInfoReqInfo);
		
		httpPostSendMsg(msg, getThemeInfoHandler, serviceUrl, false);
	}
	
	//获取热门活动规则
	@Override
	public void getRuleInfoReq(String themeId)
	{
		String serviceUrl = HttpPostOp.POT_SERVER_IP;
	
		GetRuleInfoHandler getRuleInfoHandler = new GetRuleInfoHandler(ael);
		
		// Only the theme id is sent; the handler created above is the one passed along with this
		// message.
		GetRuleInfoReqInfo getRuleInfoReqInfo = new GetRuleInfoReqInfo(themeId);
		
		String msg = GetRuleInfoReqInfo.getJson(context, getRuleInfoReqInfo);
		
		httpPostSendMsg(msg, getRuleInfoHandler, serviceUrl, false);
	}
	
	//添加子文章
	@Override
	public void addChildArticleReq(String articleType, String articleContent,String picNum,Vector<ArticleLisety> articleLisetyList,
			String voiceContent, String activityId, String themeId)
	{
		String serviceUrl = HttpPostOp.POT_SERVER_IP;
	
		AddChildArticleHandler addChildArticleHandler = new AddChildArticleHandler(ael);
		
		// All seven arguments go to the request in the same order as this method's parameters, and
		// the vector is handed over as given.
		AddChildArticleReqInfo addChildArticleReqInfo = new AddChildArticleReqInfo(articleType, articleContent, picNum, articleLisetyList,
				 voiceContent, activityId, themeId);
		
		String msg = AddChildArticleReqInfo.getJson(context, addChildArticleReqInfo);
		
		httpPostSendMsg(msg, addChildArticleHandler, serviceUrl, false);
	}
	
	//获取子文章
	@Override
	public void getChildArticleReq(String articleId)
	{
		String serviceUrl = HttpPostOp.POT_SERVER_IP;
	
		GetChildArticleHandler getChildArticleHandler = new GetChildArticleHandler(ael);
		
		// The single article id is the whole request.
		GetChildArticleReqInfo getChildArticleReq = new GetChildArticleReqInfo(articleId);
		
		String msg = GetChildArticleReqInfo.getJson(context, getChildArticleReq);
		
		httpPostSendMsg(msg, getChildArticleHandler, serviceUrl, false);
	}
	
	//新增一条评论
	@Override
	public void addDiscussInfoReq(String articleId,String toEfsDiscussId, String content)
	{
		String serviceUrl = HttpPostOp.POT_SERVER_IP;
	
		AddDiscussInfoHandler addDiscussInfoHandler = new AddDiscussInfoHandler(ael);
		
		// toEfsDiscussId sits between the article id and the content, matching the constructor's
		// order.
		AddDiscussInfoReqInfo addDiscussInfoReqInfo = new AddDiscussInfoReqInfo(articleId, toEfsDiscussId, content);
		
		String msg = AddDiscussInfoReqInfo.getJson(context, addDiscussInfoReqInfo);
		
		httpPostSendMsg(msg, addDiscussInfoHandler, serviceUrl, false);
	}
	
	//举报
	@Override
	public void addTipoffReq(String articleId,String tipoffType, String tipoffReason)
	{
		String serviceUrl = HttpPostOp.POT_SERVER_IP;
	
		AddTipoffHandler addTipoffHandler = new AddTipoffHandler(ael);
		
		// articleId, tipoffType and tipoffReason are forwarded in that order.
		AddTipoffReqInfo addTipoffReqInfo = new AddTipoffReqInfo(articleId, tipoffType, tipoffReason);
		
		String msg = AddTipoffReqInfo.getJson(context, addTipoffReqInfo);
		
		httpPostSendMsg(msg, addTipoffHandler, serviceUrl, false);
	}
	
	//收藏或取消收藏
	@Override
	public void operateCollectReq(String articleId,String operateType)
	{
		String serviceUrl = HttpPostOp.POT_SERVER_IP;
	
		OperateCollectHandler operateCollectHandler = new OperateCollectHandler(ael);
		
		// One method serves both collecting and uncollecting; operateType is forwarded as given.
		OperateCollectReqInfo operateCollectReqInfo = new OperateCollectReqInfo(articleId, operateType);
		
		String msg = OperateCollectReqInfo.getJson(context, operateCollectReqInfo);
		
		httpPostSendMsg(msg, operateCollectHandler, serviceUrl, false);
	}
	
	//奖励宝豆
	@Override
	public void rewardPigPointReq(String articleId,String pigpointNum, String rewardType,String remark)
	{
		String serviceUrl = HttpPostOp.POT_SERVER_IP;
	
		RewardPigPointHandler rewardPigPointHandler = new RewardPigPointHandler(ael);
		
		// pigpointNum is a string here and goes to the request as is, with no numeric check.
		RewardPigPointReqInfo rewardPigPointReqInfo = new RewardPigPointReqInfo(articleId, pigpointNum, rewardType, remark);
		
		String msg = RewardPigPointReqInfo.getJson(context, rewardPigPointReqInfo);
		
		httpPostSendMsg(msg, rewardPigPointHandler, serviceUrl, false);
	}
	
	//查询主页列表
	@Override
	public void queryArticleListReq(String pageIndex, String articleType)
	{
		String serviceUrl = HttpPostOp.POT_SERVER_IP;
	
		QueryArticleListHandler queryArticleListHandler = new QueryArticleListHandler(ael);
		
		// pageIndex stays a string and is not parsed; articleType follows it.
		QueryArticleListReqInfo queryArticleListReqInfo = new QueryArticleListReqInfo(pageIndex, articleType);
		
		String msg = QueryArticleListReqInfo.getJson(context, queryArticleListReqInfo);
		
		httpPostSendMsg(msg, queryArticleListHandler, serviceUrl, false);
	}
	
	//删除文章
	@Override
	public void deleteArticleReq(String articleId)
	{
		String serviceUrl = HttpPostOp.POT_SERVER_IP;
	
		DeleteArticleHandler deleteArticleHandler = new DeleteArticleHandler(ael);
		
		// Only the article id is sent; this method does not touch the lists cached by
		// BabyTalkFileOp.
		DeleteArticleReqInfo deleteArticleReqInfo = new DeleteArticleReqInfo(articleId);
		
		String msg = DeleteArticleReqInfo.getJson(context, deleteArticleReqInfo);
		
		httpPostSendMsg(msg, deleteArticleHandler, serviceUrl, false);
	}
	
	//查询其他用户文章
	@Override
	public void queryOtherArticleListReq(String pageIndex, String otheMasterId)
	{
		String serviceUrl = HttpPostOp.POT_SERVER_IP;
	
		QueryOtherArticleListHandler queryOtherArticleListHandler = new QueryOtherArticleListHandler(ael);
		
		// otheMasterId is forwarded after pageIndex, both as given.
		QueryOtherArticleListReqInfo queryOtherArticleListReqInfo = new QueryOtherArticleListReqInfo(pageIndex, otheMasterId);
		
		String msg = QueryOtherArticleListReqInfo.getJson(context, queryOtherArticleListReqInfo);
		
		httpPostSendMsg(msg, queryOtherArticleListHandler, serviceUrl, false);
	}
	
	//语音播放
	@Override
	public void listenVoiceReq(String voiceId)
	{
		String serviceUrl = HttpPostOp.POT_SERVER_IP;
	
		ListenVoiceHandler listenVoiceHandler = new ListenVoiceHandler(ael);
		
		// Only the voice id is sent.
		ListenVoiceReqInfo listenVoiceReqInfo = new ListenVoiceReqInfo(voiceId);
		
		String msg = ListenVoiceReqInfo.getJson(context, listenVoiceReqInfo);
		
		httpPostSendMsg(msg, listenVoiceHandler, serviceUrl, false);
	}
	
	//得到素材列表
	@Override
	public void getBaseFodderReq(String fodderListId)
	{
		String serviceUrl = HttpPostOp.POT_SERVER_IP;
	
		GetBaseFodderHandler getBaseFodderHandler = new GetBaseFodderHandler(ael);
		
		// fodderListId is the only value given to the request.
		GetBaseFodderReqInfo getBaseFodderReqInfo = new GetBaseFodderReqInfo(fodderListId);
		
		String msg = GetBaseFodderReqInfo.getJson(context, getBaseFodderReqInfo);
		
		httpPostSendMsg(msg, getBaseFodderHandler, serviceUrl, false);
		
	}
	
	//赠送红包
	@Override
	public void sendLuckMoneyReq(String sendType, String sendCount, String luckMoneyClass, String remark, String persons, String luckAmount, String isApp, String isReward, String sourceLoginName, String insName,String bizKey,String bizType)
	{
		String serviceUrl = HttpPostOp.POT_SERVER_IP;
		
		SendLuckMoneyHandler sendLuckMoneyHandler = new SendLuckMoneyHandler(ael);
		
		// All twelve string arguments reach the constructor in this method's parameter order, so
		// the types cannot catch a caller that swaps two of them.
		SendLuckMoneyReqInfo sendLuckMoneyReqInfo = new SendLuckMoneyReqInfo(sendType, sendCount, luckMoneyClass,remark,persons, luckAmount, isApp, isReward, sourceLoginName, insName,bizKey,bizType);
		
		String msg = SendLuckMoneyReqInfo.getJson(context, sendLuckMoneyReqInfo);
		
		httpPostSendMsg(msg, sendLuckMoneyHandler, serviceUrl, false);
	}
}
