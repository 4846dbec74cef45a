/*
 * Builds the request string for the imageUpload method: the Base64 image strings go, in list
 * order, into a base64ImgList array inside a param object, which putJson places into the outer
 * JSON with the method name.
 */
package com.lorvirel.pot.pot.piggy.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//图片上传
public class ImageUploadReqInfo extends JsonReqInfo {
    public static final String METHOD_NAME = "imageUpload";
    public static final String PARAM_NAME_base64ImgList = "base64ImgList";

    public Vector<String> base64ImgList ;

    public ImageUploadReqInfo(Vector<String> base64ImgList){
        this.base64ImgList = base64ImgList;
    }

    public static String getJson(Context context,ImageUploadReqInfo reqinfo){

        try {
            JSONObject jsonO = new JSONObject();
            JSONObject param = new JSONObject();
            // A null or empty list leaves base64ImgList out of param altogether, so the request
            // goes out with an empty param object.
            if (null != reqinfo.base64ImgList && reqinfo.base64ImgList.size() > 0) {
                JSONArray imgArray = new JSONArray();
                for (int i = 0;i<reqinfo.base64ImgList.size();i++) {
                    imgArray.put(reqinfo.base64ImgList.elementAt(i));
                }

                param.put(PARAM_NAME_base64ImgList, imgArray);
            }

            putJson(context,jsonO, 4, METHOD_NAME, param);
            return jsonO.toString();
        } catch (JSONException ex){
            // JSONException is rethrown unchecked, so callers see a RuntimeException rather than a
            // null string.
            throw new RuntimeException(ex);
        }
    }

}
