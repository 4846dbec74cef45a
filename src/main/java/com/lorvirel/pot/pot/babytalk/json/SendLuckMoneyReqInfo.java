/*
 * Builds the sendLuckMoney request body from twelve string values. The constructor stores them in
 * twelve matching fields, and getJson copies each field into a parameter object under the key
 * named by its constant before putJson wraps it with the method name. Nothing is validated or
 * converted here, so amounts, counts and flags travel as whatever strings the caller passed.
 */
package com.lorvirel.pot.pot.babytalk.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SendLuckMoneyReqInfo extends JsonReqInfo{
  
  //发送红包
  public static final String METHOD_NAME = "sendLuckMoney";
  //红包类型
    public static final String PARAM_NAME_sendType = "sendType";
  //发送总数
    public static final String PARAM_NAME_sendCount = "sendCount";
  //红包种类
    public static final String PARAM_NAME_luckMoneyClass = "luckMoneyClass";
  //红包描述
    public static final String PARAM_NAME_remark = "remark";
  //金额列表
    public static final String PARAM_NAME_persons = "persons";
  //单个金额
    public static final String PARAM_NAME_luckAmount = "luckAmount";
  //是否移动端
    public static final String PARAM_NAME_isApp = "isApp";
  //是否奖励
    public static final String PARAM_NAME_isReward = "isReward";
  //发送人用户名
    public static final String PARAM_NAME_sourceLoginName = "sourceLoginName";
  //所属保监局用户名
    public static final String PARAM_NAME_insName = "insName";
  //业务id
    public static final String PARAM_NAME_bizKey = "bizKey";
    //业务类型
    public static final String PARAM_NAME_bizType= "bizType";
  

    public String sendType;
    public String sendCount;
    public String luckMoneyClass;
    public String remark;
    /**
     * Sent as a single string under persons; any list structure inside it is built by the caller,
     * not here.
     */
    public String persons;
    public String luckAmount;
    public String isApp;
    public String isReward;
    public String sourceLoginName;
    public String insName;
    public String bizKey;
    public String bizType;
    
    /**
     * All twelve parameters are Strings, so the compiler cannot catch two swapped arguments. The
     * order here, from sendType through bizType, must match every call site because each position
     * maps to a fixed JSON key.
     */
    public SendLuckMoneyReqInfo(String sendType, String sendCount, String luckMoneyClass, String remark, String persons, 
    		String luckAmount, String isApp, String isReward, String sourceLoginName, String insName, String bizKey,String bizType) {
      
      super();
      this.sendType = sendType;
      this.sendCount = sendCount;
      this.luckMoneyClass = luckMoneyClass;
      this.remark = remark;
      this.persons = persons;
      this.luckAmount = luckAmount;
      this.isApp = isApp;
      this.isReward = isReward;
      this.sourceLoginName = sourceLoginName;
      this.insName = insName;
      this.bizKey = bizKey;
      this.bizType = bizType;
      
    }
    /**
     * Wraps JSONException in RuntimeException, so callers get the body as a string without a
     * checked exception. A null field is left out of the body because org.json's put removes a key
     * whose value is null.
     */
    public static String getJson(Context context, SendLuckMoneyReqInfo reqinfo) {
      try {
        JSONObject jstOut = new JSONObject();
        
        JSONObject jstInParam = new JSONObject();
        
        jstInParam.put(SendLuckMoneyReqInfo.PARAM_NAME_sendType, reqinfo.sendType);
        jstInParam.put(SendLuckMoneyReqInfo.PARAM_NAME_sendCount, reqinfo.sendCount);
        jstInParam.put(SendLuckMoneyReqInfo.PARAM_NAME_luckMoneyClass, reqinfo.luckMoneyClass);
        jstInParam.put(SendLuckMoneyReqInfo.PARAM_NAME_remark, reqinfo.remark);
        jstInParam.put(SendLuckMoneyReqInfo.PARAM_NAME_persons, reqinfo.persons);
        jstInParam.put(SendLuckMoneyReqInfo.PARAM_NAME_luckAmount, reqinfo.luckAmount);
        jstInParam.put(SendLuckMoneyReqInfo.PARAM_NAME_isApp, reqinfo.isApp);
        jstInParam.put(SendLuckMoneyReqInfo.PARAM_NAME_isReward, reqinfo.isReward);
        jstInParam.put(SendLuckMoneyReqInfo.PARAM_NAME_sourceLoginName, reqinfo.sourceLoginName);
        jstInParam.put(SendLuckMoneyReqInfo.PARAM_NAME_insName, reqinfo.insName);
        jstInParam.put(SendLuckMoneyReqInfo.PARAM_NAME_bizKey, reqinfo.bizKey);
        jstInParam.put(SendLuckMoneyReqInfo.PARAM_NAME_bizType, reqinfo.bizType);
        
        // Passes the literal 4 to putJson, as the other request builders in this package do.
        putJson(context, jstOut, 4, SendLuckMoneyReqInfo.METHOD_NAME, jstInParam);
        
         return jstOut.toString();
        
        } catch (JSONException e) {
        throw new RuntimeException(e);
        }
        
      }
    }
