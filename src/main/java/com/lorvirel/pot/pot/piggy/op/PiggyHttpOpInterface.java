/*
 * Declares the piggy feature's server requests, each taking only request fields and returning
 * nothing, so an implementation must deliver results through its own callback.
 */
package com.lorvirel.pot.pot.piggy.op;

import android.graphics.Bitmap;

import java.util.Vector;

public interface PiggyHttpOpInterface {

    public void getChangeListReq(String viewId, String operateType, String logDate, String rowNum);

    public void getLoveBillReq(String viewId, String operType);

	public void getSceneBaseInfoReq2();

	public void getApplyFeeDetailReq();

	public void updateSavingPlanReq(String viewId, String planAddMoney);

	public void updateSceneReq(String viewId, String sceneId, String sceneName);

	public void getMySceneListReq(String viewId);

	public void imageUploadReq(int i, Vector<String> imgList);

	/**
	 * The thumbnail is a Bitmap passed alongside the headImg string.
	 */
	public void updateChangeJarHeadImgReq(Bitmap thumbnail, String viewId, String headImg);

}
