/*
 * Turns a scene-list response string into a GetSceneBaseInfoRspInfo holding an error code, a
 * message and a vector of SceneInfo objects. parseJson gets the param object through the inherited
 * getParamObj and copies errorCode and message from it. Only when errorCode is 0 does it walk the
 * sceneList array, filling one SceneInfo per element from the keys named by the PARAM_NAME_
 * constants. Every exception is caught and printed, so the caller always gets an object back and
 * must judge the outcome from its fields.
 */
package com.lorvirel.pot.pot.piggy.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.pot.piggy.entiry.SceneInfo;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSceneBaseInfoRspInfo extends JsonRspInfo {

    /**
     * Each string is the exact key looked up in a sceneList element, so changing one makes
     * getString throw on a response that lacks it, which ends parsing at that scene.
     */
    public static final String PARAM_NAME_sceneList = "sceneList";
    public static final String PARAM_NAME_sceneId = "sceneId";
    public static final String PARAM_NAME_type = "type";
    public static final String PARAM_NAME_sceneType = "sceneType";
    public static final String PARAM_NAME_sceneName = "sceneName";
    public static final String PARAM_NAME_unSelectedIcon = "unSelectedIcon";
    public static final String PARAM_NAME_selectedIcon = "selectedIcon";

    public static final String PARAM_NAME_smallIcon = "smallIcon";
    public static final String PARAM_NAME_selectPic = "selectPic";
    public static final String PARAM_NAME_sharePic = "sharePic";
    public static final String PARAM_NAME_sceneRemark = "sceneRemark";
    public static final String PARAM_NAME_sceneStatus = "sceneStatus";
    public static final String PARAM_NAME_shareLinkPic = "shareLinkPic";
    public static final String PARAM_NAME_shareLinkWord = "shareLinkWord";

    public static final String PARAM_NAME_sceneColor = "sceneColor";
    public static final String PARAM_NAME_cssClassName = "cssClassName";
    public static final String PARAM_NAME_showItem = "showItem";
    public static final String PARAM_NAME_isShow = "isShow";
    public static final String PARAM_NAME_fixedItme = "fixedItme";
    public static final String PARAM_NAME_backgroundUrl = "backgroundUrl";

    public GetSceneBaseInfoRspInfo() {

    }


    /**
     * Stays null when the param object is null, when errorCode is nonzero, or when reading
     * sceneList throws; otherwise it is a vector, possibly empty.
     */
    public Vector<SceneInfo> sceneInfos = null;


    public static GetSceneBaseInfoRspInfo parseJson(String rsp) {
        GetSceneBaseInfoRspInfo rspInfo = new GetSceneBaseInfoRspInfo();

        try {
            JSONObject jsonObjParam = getParamObj(rsp);

            if (jsonObjParam != null) {
                rspInfo.errorCode = getErrorCode(jsonObjParam);
                rspInfo.message = getMessage(jsonObjParam);

                if (rspInfo.errorCode == 0) {
                    // getJSONArray throws when sceneList is missing, and that happens before the
                    // vector below is created, so sceneInfos stays null in that case.
                    JSONArray jsonArraySceneMap = jsonObjParam.getJSONArray(PARAM_NAME_sceneList);
                    // Created before the loop, so a failure on the third of five elements still
                    // leaves the first two scenes here, a partial list alongside errorCode 0.
                    rspInfo.sceneInfos = new Vector<SceneInfo>();
                    // An empty array skips the loop and leaves an empty vector rather than null.
                    if (jsonArraySceneMap != null && jsonArraySceneMap.length() > 0) {
                        for (int i = 0; i < jsonArraySceneMap.length(); i++) {
                            SceneInfo sceneInfo = new SceneInfo();
                            // Every key is required: getString on a missing key throws, which
                            // drops this scene and all later ones.
                            sceneInfo.setSceneId(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_sceneId));
                            sceneInfo.setType(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_type));
                            sceneInfo.setSceneType(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_sceneType));
                            sceneInfo.setSceneName(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_sceneName));

                            sceneInfo.setUnSelectedIcon(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_unSelectedIcon));
                            sceneInfo.setSelectedIcon(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_selectedIcon));

                            sceneInfo.setSmallIcon(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_smallIcon));
                            sceneInfo.setSelectPic(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_selectPic));
                            sceneInfo.setSharePic(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_sharePic));

                            sceneInfo.setSceneRemark(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_sceneRemark));
                            sceneInfo.setSceneStatus(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_sceneStatus));
                            sceneInfo.setShareLinkPic(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_shareLinkPic));
                            sceneInfo.setShareLinkWord(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_shareLinkWord));


                            sceneInfo.setSceneColor(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_sceneColor));
                            sceneInfo.setCssClassName(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_cssClassName));
                            sceneInfo.setShowItem(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_showItem));
                            sceneInfo.setIsShow(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_isShow));
                            // fixedItme is the only value read as an int; a value org.json cannot
                            // convert to an int throws just like a missing key.
                            sceneInfo.setFixedItme(jsonArraySceneMap.getJSONObject(i).getInt(PARAM_NAME_fixedItme));
                            sceneInfo.setBackgroundUrl(jsonArraySceneMap.getJSONObject(i).getString(PARAM_NAME_backgroundUrl));

                            rspInfo.sceneInfos.add(sceneInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures show up only as a printed stack trace, and the object returned below still
            // carries whatever errorCode, message and scenes were set before the failure.
            e.printStackTrace();
        }

        return rspInfo;


    }

}
