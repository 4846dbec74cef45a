/*
 * Parses a reply into errorCode, message and, on success, the strings newEfsId, viewId, mobile,
 * succesFlag and resultMessage. parseJson sets errorCode and message from the param object and
 * reads the five strings only when errorCode is 0; otherwise they stay null.
 */
package com.lorvirel.pot.pot.account.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class FindChangeJarRspInfo extends JsonRspInfo {
    //新efs码
    public static final String PARAM_NAME_newEfsId = "newEfsId";
    //viewId
    public static final String PARAM_NAME_viewId = "viewId";
    //正确返回的电话
    public static final String PARAM_NAME_mobile = "mobile";
    //返回参数,如果为"Y",那么修改成功,重新登录去登录,
    //如果为'N',那么修改失败,重新修改
    public static final String PARAM_NAME_succesFlag = "succesFlag";
    //返回描述
    public static final String PARAM_NAME_resultMessage = "resultMessage";


    public String newEfsId = null ;
    public String viewId = null ;
    public String mobile = null ;
    public String succesFlag = null ;
    public String resultMessage = null ;

    public static FindChangeJarRspInfo parseJson(String content){
        FindChangeJarRspInfo  rspInfo = new FindChangeJarRspInfo();

        try
        {
            JSONObject jsonObjParam = getParamObj(content);

            if(jsonObjParam != null)	 {
                rspInfo.errorCode = getErrorCode(jsonObjParam);
                rspInfo.message = getMessage(jsonObjParam);

                if(rspInfo.errorCode == 0){
                    // getString throws on a missing key and the catch logs it, so fields read
                    // before that key keep their values; if mobile is absent, newEfsId and viewId
                    // are set and the last three stay null.
                    rspInfo.newEfsId=jsonObjParam.getString(PARAM_NAME_newEfsId);
                    rspInfo.viewId=jsonObjParam.getString(PARAM_NAME_viewId);
                    rspInfo.mobile=jsonObjParam.getString(PARAM_NAME_mobile);
                    rspInfo.succesFlag=jsonObjParam.getString(PARAM_NAME_succesFlag);
                    rspInfo.resultMessage=jsonObjParam.getString(PARAM_NAME_resultMessage);
                }
            }
        }
        catch(Exception e) {
            // Errors are logged, not thrown, and any errorCode and message already read stay in
            // the returned object.
            CommonLog.logHttpError(e.getMessage());
        }

        return rspInfo;
    }
}
