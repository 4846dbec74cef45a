/*
 * Builds the updateScene request string carrying viewId, sceneId and sceneName inside a param
 * object that putJson wraps with the method name.
 */
package com.lorvirel.pot.pot.piggy.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateSceneReqInfo extends JsonReqInfo {

    public static final String METHOD_NAME = "updateScene";

    public static final String PARAM_NAME_viewId = "viewId";
    public static final String PARAM_NAME_sceneId = "sceneId";
    public static final String PARAM_NAME_sceneName = "sceneName";
    public String viewId;

    public String sceneId;
    public String sceneName;


    /**
     * Leaves all three fields null; set them before calling getJson, or their keys are dropped
     * from param.
     */
    public UpdateSceneReqInfo() {

    }

    public UpdateSceneReqInfo(String viewId, String sceneId, String sceneName) {
        this.viewId = viewId;
        this.sceneId = sceneId;
        this.sceneName = sceneName;
    }

    public static String getJson(Context context, UpdateSceneReqInfo reqinfo) {
        try {
            JSONObject jsonO = new JSONObject();
            JSONObject param = new JSONObject();

            param.put(PARAM_NAME_viewId, reqinfo.viewId);
            param.put(PARAM_NAME_sceneId, reqinfo.sceneId);
            param.put(PARAM_NAME_sceneName, reqinfo.sceneName);
            // The same literal 4 is passed to putJson by every request builder here, so it is not
            // specific to updateScene.
            putJson(context, jsonO, 4, METHOD_NAME, param);
            return jsonO.toString();
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }

}
