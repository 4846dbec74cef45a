/*
 * Parses the imageUpload response into FileInfo entries, each holding the fileId and smallFileId
 * read from one element of fileIdList. errorCode and message are read from the param object first,
 * and the list is read only when errorCode is 0.
 */
package com.lorvirel.pot.pot.piggy.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.pot.piggy.entiry.FileInfo;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageUploadRspInfo extends JsonRspInfo {

    public static final String PARAM_NAME_fileIdList = "fileIdList";
    public static final String PARAM_NAME_fileId = "fileId";
    public static final String PARAM_NAME_smallFileId = "smallFileId";

    public Vector<FileInfo> fileIdList;

    public ImageUploadRspInfo() {
        // Starting with an empty vector means a failed or nonzero-code response yields an empty
        // list, never null.
        fileIdList = new Vector<FileInfo>();
    }

    public static ImageUploadRspInfo parseJson(String content) {
        ImageUploadRspInfo rspInfo = new ImageUploadRspInfo();

        try {
            JSONObject jsonObjParam = getParamObj(content);

            if (jsonObjParam != null) {
                rspInfo.errorCode = getErrorCode(jsonObjParam);
                rspInfo.message = getMessage(jsonObjParam);

                if (rspInfo.errorCode == 0) {
                    // getJSONArray throws if fileIdList is missing, which skips the loop and
                    // leaves the list empty.
                    JSONArray jsonArrayList = jsonObjParam.getJSONArray(PARAM_NAME_fileIdList);
                    for (int i = 0;i<jsonArrayList.length();i++){
                        FileInfo fileInfo = new FileInfo();
                        // Both keys are required; a missing one throws, stops the loop and keeps
                        // only the files added before it, in array order.
                        fileInfo.fileId = jsonArrayList.getJSONObject(i).getString(PARAM_NAME_fileId);
                        fileInfo.smallFileId = jsonArrayList.getJSONObject(i).getString(PARAM_NAME_smallFileId);
                        rspInfo.fileIdList.add(fileInfo);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rspInfo;
    }
}
