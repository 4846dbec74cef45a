/*
 * Parses the server's video-list reply into a GetVedioListRspInfo. parseJson reads errorCode and
 * message through the inherited helpers. When errorCode is 0 it also fills a VedioInfo with the
 * count and one VedioInfo per array element. The key constants are shared between the parser and
 * any caller that reads the same names.
 */
package com.lorvirel.pot.pot.babytalk.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.babytalk.entiry.VedioInfo;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetVedioListRspInfo extends JsonRspInfo {
  //视频列表
  public static final String PARAM_NAME_vedioList = "vedioList";
  //视频数量
  public static final String PARAM_NAME_vedioNum = "vedioNum";
  //视频ID
  public static final String PARAM_NAME_vedioId = "vedioId";
  //视频标题
  public static final String PARAM_NAME_vedioTitle = "vedioTitle";
  //操作时间
  public static final String PARAM_NAME_operateTime = "operateTime";
  //视频地址
  public static final String PARAM_NAME_vedioUrl = "vedioUrl";
  
  
  /**
   * Holder filled by parseJson. Its vedioNum and vedioList carry the parsed data, while this
   * class's own vedioList and vedioNum keep their constructor values.
   */
  public VedioInfo  video;
  
  public GetVedioListRspInfo() {
    super();
    vedioList = null;
    vedioNum = 0;
   
  }
 //视频列表
  public Vector<VedioInfo> vedioList;
  public int vedioNum;
  
  /**
   * Returns the object it creates before the try in every case. A parse failure is logged and
   * leaves whatever fields were set before the throw.
   */
  public static GetVedioListRspInfo parseJson(String content) {
    GetVedioListRspInfo rspInfo = new GetVedioListRspInfo();

      try {
        JSONObject jstObjParam = getParamObj(content);
        
        
        if(jstObjParam != null) {
          rspInfo.errorCode = getErrorCode(jstObjParam);
          rspInfo.message = getMessage(jstObjParam);
          
          
          VedioInfo video = new VedioInfo();
            
            // Only a zero errorCode reads the payload; for any other code, video is still attached
            // but empty.
            if(rspInfo.errorCode == 0) {
             
              video.vedioNum = jstObjParam.getInt(GetVedioListRspInfo.PARAM_NAME_vedioNum);
              
              video.vedioList = new Vector<VedioInfo>();
              
             JSONArray jstArrayvedioList = jstObjParam.getJSONArray(GetVedioListRspInfo.PARAM_NAME_vedioList);
             
             // An empty array gives an empty list. A missing key in any element throws, stops the
             // loop and skips the assignment to rspInfo.video, so video stays null.
             for(int i=0;i<jstArrayvedioList.length(); i++){
               
               VedioInfo vedioInfo = new VedioInfo();
               
               vedioInfo.vedioId = jstArrayvedioList.getJSONObject(i).getString(GetVedioListRspInfo.PARAM_NAME_vedioId);
               vedioInfo.vedioTitle = jstArrayvedioList.getJSONObject(i).getString(GetVedioListRspInfo.PARAM_NAME_vedioTitle);
               vedioInfo.operateTime = jstArrayvedioList.getJSONObject(i).getString(GetVedioListRspInfo.PARAM_NAME_operateTime);
               vedioInfo.vedioUrl = jstArrayvedioList.getJSONObject(i).getString(GetVedioListRspInfo.PARAM_NAME_vedioUrl);
               
               video.vedioList.add(vedioInfo);
               
             }
             
            } 
             rspInfo.video = video;
     
        }
      } catch(Exception e) {
        CommonLog.logHttpError(e.getMessage());  
      }

    
    return rspInfo;
  }
  
}
