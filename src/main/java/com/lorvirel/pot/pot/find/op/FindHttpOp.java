/*
 * Sends the find section's server requests. Each method creates a handler bound to the listener
 * given at construction, turns its arguments into a request object, and serializes it with that
 * class's static getJson and the stored context. It then posts the string to the shared
 * POT_SERVER_IP address through the inherited httpPostSendMsg with the flag false. Every operation
 * uses the same address, and none of the methods returns anything. The handler receives the reply
 * and reports to the listener, so the caller must supply a listener before making requests. The
 * instance keeps no other state, so one object can issue any mix of calls.
 */
package com.lorvirel.pot.pot.find.op;

import android.content.Context;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.http.HttpPostOp;
import com.lorvirel.pot.pot.find.event.AddFootprintDiscussHandler;
import com.lorvirel.pot.pot.find.event.AddFootprintHandler;
import com.lorvirel.pot.pot.find.event.AddLikeFootprintHandler;
import com.lorvirel.pot.pot.find.event.ApplyEssenceFootprintHandler;
import com.lorvirel.pot.pot.find.event.DeleteFootprintHandler;
import com.lorvirel.pot.pot.find.event.DetelePhotoalbumHandler;
import com.lorvirel.pot.pot.find.event.GetFootPrintDetailHandler;
import com.lorvirel.pot.pot.find.event.GetHistoryGalleryHandler;
import com.lorvirel.pot.pot.find.event.GetModuleListHandler;
import com.lorvirel.pot.pot.find.event.GetMyFootprintListHandler;
import com.lorvirel.pot.pot.find.event.GetThemeArtDetailHandler;
import com.lorvirel.pot.pot.find.event.GetThemeListForDropHandler;
import com.lorvirel.pot.pot.find.event.QueryThemeListHandler;
import com.lorvirel.pot.pot.find.event.RewardFootPrintHandler;
import com.lorvirel.pot.pot.find.event.SavaThemeArtHandler;
import com.lorvirel.pot.pot.find.event.UpdateFootprintHandler;
import com.lorvirel.pot.pot.find.json.AddFootprintDiscussReqInfo;
import com.lorvirel.pot.pot.find.json.AddFootprintReqInfo;
import com.lorvirel.pot.pot.find.json.AddLikeFootprintReqInfo;
import com.lorvirel.pot.pot.find.json.ApplyEssenceFootprintReqInfo;
import com.lorvirel.pot.pot.find.json.DeleteFootprintReqInfo;
import com.lorvirel.pot.pot.find.json.DetelePhotoalbumReqInfo;
import com.lorvirel.pot.pot.find.json.GetFootPrintDetailReqInfo;
import com.lorvirel.pot.pot.find.json.GetHistoryGalleryReqInfo;
import com.lorvirel.pot.pot.find.json.GetModuleListReqInfo;
import com.lorvirel.pot.pot.find.json.GetMyFootprintListReqInfo;
import com.lorvirel.pot.pot.find.json.GetThemeArtDetailReqInfo;
import com.lorvirel.pot.pot.find.json.GetThemeListForDropSelectReqInfo;
import com.lorvirel.pot.pot.find.json.QueryThemeListReqInfo;
import com.lorvirel.pot.pot.find.json.RewardFootPrintReqInfo;
import com.lorvirel.pot.pot.find.json.SavaThemeArtReqInfo;
import com.lorvirel.pot.pot.find.json.UpdateFootprintReqInfo;

import java.util.ArrayList;

public class FindHttpOp extends HttpPostOp implements FindHttpOpInterface {
	/**
	 * This context is passed to every getJson call when a request body is built.
	 */
	private Context context	;
	/**
	 * The listener is handed to every handler, so every reply reaches the caller through it.
	 */
	ActionEventListener ael;
	public FindHttpOp(Context context, final ActionEventListener ael) {
		this.context = context;
		this.ael = ael;
	}
	/**
	 * 请求游历记事列表信息
	 */
	@Override
	public void getMyFootprintListReq(String logDate,String year){
		// Passes logDate and year into the request in that order.
		String url =  POT_SERVER_IP;
		GetMyFootprintListHandler handler = new GetMyFootprintListHandler(ael);
		String reqMsg = GetMyFootprintListReqInfo.getJson(context,new GetMyFootprintListReqInfo(logDate,year));
		httpPostSendMsg(reqMsg, handler,url, false);
	}
	
	/**
	 * 游历记事增加Req
	 */
	@Override
	public void addFootprintReq(String title,String articleContent,String releaseDate,ArrayList<String> articlePicList){
		// Creates a new footprint, so unlike the update request it sends no article or theme id.
		String url =  POT_SERVER_IP;
		AddFootprintHandler  handler = new AddFootprintHandler(ael);
		String reqMsg = AddFootprintReqInfo.getJson(context,new AddFootprintReqInfo(title,articleContent,releaseDate,articlePicList));
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	
	/**
	 * 游历记事修改Req
	 */
	@Override
	public void updateFootprintListReq(String themeId,String title,String articleContent,String articleId,String releaseDate,ArrayList<String> articlePicList){
		// The arguments pass straight through in the order the UpdateFootprintReqInfo constructor
		// expects, and the picture list is included only when it is non-empty.
		String url =  POT_SERVER_IP;
		UpdateFootprintHandler  handler = new UpdateFootprintHandler(ael);
		String reqMsg = UpdateFootprintReqInfo.getJson(context,new UpdateFootprintReqInfo(themeId,title,articleContent,articleId,releaseDate,articlePicList));
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	
	/**
	 * 游历记事删除Req
	 */
	@Override
	public void deleteFootprintListReq(String articleId){
		// Only the article id is sent.
		String url =  POT_SERVER_IP;
		DeleteFootprintHandler  handler = new DeleteFootprintHandler(ael);
		String reqMsg = DeleteFootprintReqInfo.getJson(context,new DeleteFootprintReqInfo(articleId));
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	/**
	 * 游历记事评论Req
	 */
	@Override
	public void addFootprintDiscussReq(String articleId,String content,String efsDiscussId){
		// The discussion id is passed along with the article id and content, unchanged.
		String url =  POT_SERVER_IP;
		AddFootprintDiscussHandler  handler = new AddFootprintDiscussHandler(ael);
		String reqMsg = AddFootprintDiscussReqInfo.getJson(context,new AddFootprintDiscussReqInfo(articleId,content,efsDiscussId));
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	
	/**
	 * 申请游历记事到游历精华
	 */
	@Override
	public void applyEssenceFootprintReq(String articleId){
		String url =  POT_SERVER_IP;
		// The article id also goes to the handler, so the reply can be matched to that article.
		ApplyEssenceFootprintHandler  handler = new ApplyEssenceFootprintHandler(ael,articleId);
		String reqMsg = ApplyEssenceFootprintReqInfo.getJson(context,new ApplyEssenceFootprintReqInfo(articleId));
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	
	/**
	 * 游历记事点赞Req
	 */
	@Override
	public void addLikeFootprintReq(String articleId,String eventId){
		String url =  POT_SERVER_IP;
		// The handler gets only the article id, while the event id goes only into the request.
		AddLikeFootprintHandler  handler = new AddLikeFootprintHandler(ael,articleId);
		String reqMsg = AddLikeFootprintReqInfo.getJson(context,new AddLikeFootprintReqInfo(articleId,eventId));
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	
	/**
	 * 获取模块列表
	 */
	@Override
	public void getModuleListsReq(String moduleType){
		// The module type is the only request field.
		String url =  POT_SERVER_IP;
		GetModuleListHandler  handler = new GetModuleListHandler(ael);
		String reqMsg = GetModuleListReqInfo.getJson(context,new GetModuleListReqInfo(moduleType));
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	/**
	 * 获取游历记事详情
	 */
	@Override
	public void getFootPrintDetailReq(String articleId){
		// Fetches one article's detail by its id.
		String url =  POT_SERVER_IP;
		GetFootPrintDetailHandler  handler = new GetFootPrintDetailHandler(ael);
		String reqMsg = GetFootPrintDetailReqInfo.getJson(context,new GetFootPrintDetailReqInfo(articleId));
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	
	/**
	 * 获取相册列表
	 */
	@Override
	public void getHistoryGalleryReq(){
		// Takes no parameters, so the request object is built with its no-argument constructor.
		String url =  POT_SERVER_IP;
		GetHistoryGalleryHandler  handler = new GetHistoryGalleryHandler(ael);
		String reqMsg = GetHistoryGalleryReqInfo.getJson(context,new GetHistoryGalleryReqInfo());
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	
	/**
	 * 获取专题列表
	 */
	@Override
	public void queryThemeList(){
		// Also takes no parameters, and the request object is built with its no-argument
		// constructor.
		String url =  POT_SERVER_IP;
		QueryThemeListHandler  handler = new QueryThemeListHandler(ael);
		String reqMsg = QueryThemeListReqInfo.getJson(context,new QueryThemeListReqInfo());
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	
	
	/**
	 * 查询专题下的精品游历
	 */
	@Override
	public void getThemeArtDetail(String themeId,String searchTxt,String pagestr){
		// The page is passed as a string, together with the theme id and search text.
		String url =  POT_SERVER_IP;
		GetThemeArtDetailHandler  handler = new GetThemeArtDetailHandler(ael);
		String reqMsg = GetThemeArtDetailReqInfo.getJson(context,new GetThemeArtDetailReqInfo(themeId,searchTxt,pagestr));
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	
	/**
	 * 查询下拉框的专题的列表
	 */
	@Override
	public void getThemeListForDropSelect(String articleId){
		// Passes an article id when asking for the theme choices.
		String url =  POT_SERVER_IP;
		GetThemeListForDropHandler  handler = new GetThemeListForDropHandler(ael);
		String reqMsg = GetThemeListForDropSelectReqInfo.getJson(context,new GetThemeListForDropSelectReqInfo(articleId));
		httpPostSendMsg(reqMsg,handler,url,false);
	}
	
	/**
	 * 保存专题
	 */
	@Override
	public void savaThemeArt(String themeId, String articleContent, String releaseDate, String activityKey, ArrayList<String> articlePicList){
		// The picture list travels with the theme id, content, release date and activity key.
		String url =  POT_SERVER_IP;
		SavaThemeArtHandler  handler = new SavaThemeArtHandler(ael);
		String reqMsg = SavaThemeArtReqInfo.getJson(context,new SavaThemeArtReqInfo(themeId,articleContent,releaseDate,activityKey,articlePicList));
		httpPostSendMsg(reqMsg,handler,url,false);
	}

	/**
	 * 打赏
	 */
	@Override
	public void rewardFootPrint(String articleId,String pigpointNum,String rewardType,String content){
		// The point amount and reward type travel as strings, not numbers.
		String url =  POT_SERVER_IP;
		RewardFootPrintHandler  handler = new RewardFootPrintHandler(ael);
		String reqMsg = RewardFootPrintReqInfo.getJson(context,new RewardFootPrintReqInfo(articleId,pigpointNum,rewardType,content));
		httpPostSendMsg(reqMsg,handler,url,false);
	}

	@Override
	public void detelePhotoalbumReq(String photoalbumNo, int position) {
		// The position goes only to the handler and never into the request, so the server receives
		// just the album number.
		String url =  POT_SERVER_IP;
		DetelePhotoalbumHandler  handler = new DetelePhotoalbumHandler(ael,position);
		String reqMsg = DetelePhotoalbumReqInfo.getJson(context,new DetelePhotoalbumReqInfo(photoalbumNo));
		httpPostSendMsg(reqMsg,handler,url,false);
	}
}
