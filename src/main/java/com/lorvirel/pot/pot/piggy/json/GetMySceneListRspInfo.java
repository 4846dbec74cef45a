/*
 * Parses a getMySceneList reply into a Vector of SceneInfo, one per element of sceneList, read
 * only when the error code is 0. Most scene fields are required and read with getString. The three
 * share fields may be missing or JSON null and then become null.
 */
package com.lorvirel.pot.pot.piggy.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.pot.piggy.entiry.SceneInfo;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMySceneListRspInfo extends JsonRspInfo {
	
	public static final String PARAM_NAME_sceneList= "sceneList";
	public static final String PARAM_NAME_sceneId= "sceneId";
	public static final String PARAM_NAME_sceneType = "sceneType";
	public static final String PARAM_NAME_sceneName ="sceneName";
	public static final String PARAM_NAME_unSelectedIcon = "unSelectedIcon";
	public static final String PARAM_NAME_smallIcon = "smallIcon";
	public static final String PARAM_NAME_sharePic = "sharePic";
	public static final String PARAM_NAME_shareLinkPic = "shareLinkPic";
	public static final String PARAM_NAME_shareLinkWord = "shareLinkWord";
	public static final String PARAM_NAME_isShow = "isShow";
	public static final String PARAM_NAME_backgroundUrl = "backgroundUrl";


	public Vector<SceneInfo> sceneInfos = null;
	public static GetMySceneListRspInfo parseJson(String content){
		GetMySceneListRspInfo rspInfo = new GetMySceneListRspInfo();
		JSONObject jsonObjParam;
		
		try {
			jsonObjParam = JsonRspInfo.getParamObj(content);
			
			if (jsonObjParam != null) {
				rspInfo.errorCode = JsonRspInfo.getErrorCode(jsonObjParam);
				rspInfo.message = JsonRspInfo.getMessage(jsonObjParam);
				
				if(rspInfo.errorCode == 0){
					// sceneList is fetched before the Vector is created, so a missing or non-array
					// sceneList throws and leaves sceneInfos null even when the code is 0.
					JSONArray jsonArraySceneMap = jsonObjParam.getJSONArray(PARAM_NAME_sceneList);
					rspInfo.sceneInfos = new Vector<SceneInfo>();
					if (jsonArraySceneMap != null && jsonArraySceneMap.length() > 0) {
						for (int i = 0; i < jsonArraySceneMap.length(); i++) {
							SceneInfo sceneInfo = new SceneInfo();
							
							// A missing required key throws here and ends the loop. The Vector
							// keeps the scenes added before the failing one, for example two when
							// the third lacks smallIcon.
							sceneInfo.setSceneId(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_sceneId));
							sceneInfo.setSceneType(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_sceneType));
							sceneInfo.setSceneName(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_sceneName));
							sceneInfo.setUnSelectedIcon(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_unSelectedIcon));
							sceneInfo.setSmallIcon(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_smallIcon));
							
							// isNull covers both an absent key and an explicit JSON null, and each
							// maps to null.
							if(jsonArraySceneMap.getJSONObject(i).isNull(PARAM_NAME_sharePic)){
								sceneInfo.setSharePic(null);
							}else{
								sceneInfo.setSharePic(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_sharePic));
							}
							
							if(jsonArraySceneMap.getJSONObject(i).isNull(PARAM_NAME_shareLinkPic)){
								sceneInfo.setShareLinkPic(null);
							}else{
								sceneInfo.setShareLinkPic(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_shareLinkPic));
								
							}
							
							if(jsonArraySceneMap.getJSONObject(i).isNull(PARAM_NAME_shareLinkWord)){
								sceneInfo.setShareLinkWord(null);
							}else{
								sceneInfo.setShareLinkWord(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_shareLinkWord));
								
							}
							
							// isShow and backgroundUrl are required again, so a scene with no
							// backgroundUrl is dropped along with every later one.
							sceneInfo.setIsShow(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_isShow));
							sceneInfo.setBackgroundUrl(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_backgroundUrl));
							
							rspInfo.sceneInfos.add(sceneInfo);
						}
					}
				}
				
			}
		} catch (Exception e) {
			// The stack trace is printed and the partly filled rspInfo is returned instead of an
			// exception.
			e.printStackTrace();
		}

		return rspInfo;
		
	}

}
