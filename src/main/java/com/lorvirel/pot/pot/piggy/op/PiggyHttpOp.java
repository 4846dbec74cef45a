/*
 * Sends the piggy feature's server requests as HTTP POSTs through the inherited httpPostSendMsg.
 * Every request method follows the same steps: pick the server URL, create a response handler
 * bound to the listener given to the constructor, turn a request-info object into JSON using the
 * stored context, and post it. Results reach the caller through the handler and listener, not
 * through a return value. Only getSceneBaseInfoReq2 posts to POT_NOT_LOGIN_SERVER_IP; all the
 * others use POT_SERVER_IP.
 */
package com.lorvirel.pot.pot.piggy.op;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.http.HttpPostOp;
import com.lorvirel.pot.pot.piggy.event.GetApplyFeeDetailHandler;
import com.lorvirel.pot.pot.piggy.event.GetChangeListHandler;
import com.lorvirel.pot.pot.piggy.event.GetLoveBillHandler;
import com.lorvirel.pot.pot.piggy.event.GetMySceneListHandler;
import com.lorvirel.pot.pot.piggy.event.GetSceneBaseInfoHandler;
import com.lorvirel.pot.pot.piggy.event.ImageUploadHandler;
import com.lorvirel.pot.pot.piggy.event.UpdateChangeJarHeadImgHandler;
import com.lorvirel.pot.pot.piggy.event.UpdateSavingPlanHandler;
import com.lorvirel.pot.pot.piggy.event.UpdateSceneHandler;
import com.lorvirel.pot.pot.piggy.json.GetApplyFeeDetailReqInfo;
import com.lorvirel.pot.pot.piggy.json.GetChangeListReqInfo;
import com.lorvirel.pot.pot.piggy.json.GetLoveBillReqInfo;
import com.lorvirel.pot.pot.piggy.json.GetMySceneListReqInfo;
import com.lorvirel.pot.pot.piggy.json.GetSceneBaseInfoReqInfo;
import com.lorvirel.pot.pot.piggy.json.ImageUploadReqInfo;
import com.lorvirel.pot.pot.piggy.json.UpdateChangeJarHeadImgReqInfo;
import com.lorvirel.pot.pot.piggy.json.UpdateSavingPlanReqInfo;
import com.lorvirel.pot.pot.piggy.json.UpdateSceneReqInfo;

import java.util.Vector;

public class PiggyHttpOp extends HttpPostOp implements PiggyHttpOpInterface{

	/**
	 * Passed to every getJson call that builds a request body.
	 */
	public Context context = null;
	/**
	 * Given to each handler created here, so every response of this instance is delivered to this
	 * one listener.
	 */
	public ActionEventListener ael=null;
	
	public PiggyHttpOp(Context context, ActionEventListener ael) {
		this.context = context;
		this.ael = ael;
	}

	@Override
	public void getChangeListReq(String viewId, String operateType, String logDate, String rowNum) {
		String url = HttpPostOp.POT_SERVER_IP;

		GetChangeListHandler handler = new GetChangeListHandler(ael);
		// All four arguments go into the request body; the handler gets only the listener.
		String reqMsg = GetChangeListReqInfo.getJson(context, new GetChangeListReqInfo(viewId,operateType, logDate,rowNum));
		httpPostSendMsg(reqMsg, handler, url, false);
	}

	@Override
	public void getLoveBillReq(String viewId, String operType) {
		String url = HttpPostOp.POT_SERVER_IP;

		GetLoveBillHandler handler = new GetLoveBillHandler(ael);
		String reqMsg = GetLoveBillReqInfo.getJson(context, new GetLoveBillReqInfo(viewId,operType));
		httpPostSendMsg(reqMsg, handler, url, false);
	}

	@Override
	public void getSceneBaseInfoReq2() {
		String url = HttpPostOp.POT_NOT_LOGIN_SERVER_IP;

		GetSceneBaseInfoHandler handler = new GetSceneBaseInfoHandler(ael);
		// The request info is built without arguments, so nothing the caller supplies ends up in
		// this body.
		String reqMsg = GetSceneBaseInfoReqInfo.getJson(context, new GetSceneBaseInfoReqInfo());
		httpPostSendMsg(reqMsg, handler, url, false);
	}

	@Override
	public void getApplyFeeDetailReq() {
		String url = HttpPostOp.POT_SERVER_IP;

		GetApplyFeeDetailHandler handler = new GetApplyFeeDetailHandler(ael);
		String reqMsg = GetApplyFeeDetailReqInfo.getJson(context, new GetApplyFeeDetailReqInfo());
		httpPostSendMsg(reqMsg, handler, url, false);
	}

	@Override
	public void updateSavingPlanReq(String viewId, String planAddMoney) {
		String url = HttpPostOp.POT_SERVER_IP;

		UpdateSavingPlanHandler handler = new UpdateSavingPlanHandler(ael);
		String reqMsg = UpdateSavingPlanReqInfo.getJson(context, new UpdateSavingPlanReqInfo(viewId, planAddMoney));
		httpPostSendMsg(reqMsg, handler, url, false);
	}

	@Override
	public void updateSceneReq(String viewId, String sceneId, String sceneName) {
		String url = HttpPostOp.POT_SERVER_IP;

		UpdateSceneHandler handler = new UpdateSceneHandler(ael);
		String reqMsg = UpdateSceneReqInfo.getJson(context, new UpdateSceneReqInfo(viewId, sceneId, sceneName));
		httpPostSendMsg(reqMsg, handler, url, false);
	}

	@Override
	public void getMySceneListReq(String viewId) {
		String url = HttpPostOp.POT_SERVER_IP;

		// viewId goes to the handler as well as to the request, so the handler has the view id
		// when the response arrives.
		GetMySceneListHandler handler = new GetMySceneListHandler(ael, viewId);
		String reqMsg = GetMySceneListReqInfo.getJson(context, new GetMySceneListReqInfo(viewId));
		httpPostSendMsg(reqMsg, handler, url, false);
	}

	@Override
	public void imageUploadReq(int index, Vector<String> base64ImgList) {
		String url = HttpPostOp.POT_SERVER_IP;

		// index is passed only to the handler and is not sent in the request, so it travels with
		// the response handling.
		ImageUploadHandler handler = new ImageUploadHandler(index, ael);
		String reqMsg = ImageUploadReqInfo.getJson(context, new ImageUploadReqInfo(base64ImgList));
		httpPostSendMsg(reqMsg, handler, url, false);
	}

	@Override
	public void updateChangeJarHeadImgReq(Bitmap bmp, String viewId, String headImg) {
		String url = HttpPostOp.POT_SERVER_IP;

		// The bitmap stays with the handler and is not part of the request body; only viewId and
		// the headImg string are sent.
		UpdateChangeJarHeadImgHandler handler = new UpdateChangeJarHeadImgHandler(bmp, ael);
		String reqMsg = UpdateChangeJarHeadImgReqInfo.getJson(context, new UpdateChangeJarHeadImgReqInfo(viewId, headImg));
		httpPostSendMsg(reqMsg, handler, url, false);
	}
	
}
