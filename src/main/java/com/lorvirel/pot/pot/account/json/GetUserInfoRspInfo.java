/*
 * Turns the server's user-info response text into a GetUserInfoRspInfo that holds a User.
 * parseJson first takes the inherited errorCode and message. Only when errorCode is 0 does it read
 * the userInfo object into a User, a Pig built from flat props fields of that same object, a list
 * of Pot entries (each with an optional list of ShowScrene) and a Vector of LoginType. The User is
 * placed on the response only after every step has succeeded. Any exception turns the response
 * into errorCode -1 with a fixed message.
 */
package com.lorvirel.pot.pot.account.json;

import android.util.Log;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.account.entiry.LoginType;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.piggy.entiry.Pig;
import com.lorvirel.pot.pot.piggy.entiry.Pot;
import com.lorvirel.pot.pot.piggy.entiry.ShowScrene;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserInfoRspInfo extends JsonRspInfo{
	/**
	 * These are the keys in the response JSON, and a constant's name does not always match its
	 * key. PARAM_userName and PARAM_nickName both hold nickName, and PARAM_loginType holds
	 * loginName, which is the key read for each login entry.
	 */
	public final static String PARAM_userInfo = "userInfo";
	public final static String PARAM_headImgUrl = "headImgUrl";
	public final static String PARAM_userId = "userId";
	public final static String PARAM_userName = "nickName";
	public final static String PARAM_nickName = "nickName";
	public final static String PARAM_appAccountName = "appAccountName";
	public final static String PARAM_clientName = "clientName";
	public final static String PARAM_idType = "idType";
	public final static String PARAM_idNo = "idNo";
	public final static String PARAM_sexCode = "sexCode";
	public final static String PARAM_mobile = "mobile";
	public final static String PARAM_age = "age";
	public final static String PARAM_email = "email";
	public final static String PARAM_vipUser = "vipUser";
	public final static String PARAM_invieCode = "invieCode";
	public final static String PARAM_myInvieCode = "myInvieCode";
	public final static String PARAM_simpleFlag = "simpleFlag";
	public final static String PARAM_userLevel = "userLevel";
	public final static String PARAM_propsCode = "propsCode";
	public final static String PARAM_propsPercent = "propsPercent";
	public final static String PARAM_potNum = "potNum";
	public final static String PARAM_propsLevel = "propsLevel";
	
	public final static String PARAM_propsJumpUrl = "propsJumpUrl";
	public final static String PARAM_propsPic = "propsPic";
	public final static String PARAM_propsName = "propsName";
	public final static String PARAM_pigPointNum = "pigPointNum";
	
	
	/**
	 * Array of per-pot objects, read only when potNum is above zero.
	 */
	public final static String PARAM_potList = "potList";
	
	/**
	 * Keys inside each potList element.
	 */
	public final static String PARAM_planAddMoney = "planAddMoney";
	public final static String PARAM_ageDesc = "ageDesc";
	public final static String PARAM_policyNo = "policyNo";
	
	public final static String PARAM_viewId = "viewId";
	public final static String PARAM_investAmount = "investAmount";
	public final static String PARAM_touchTimes = "touchTimes";
	public final static String PARAM_calSum = "calSum";
	public final static String PARAM_investMonthAmount = "investMonthAmount";
	
	public final static String PARAM_insNickName = "insNickName";
	public final static String PARAM_insAge = "insAge";
	public final static String PARAM_insBirthday = "insBirthday";
	public final static String PARAM_openJarTime = "openJarTime";
	public final static String PARAM_sceneList = "sceneList";
	
	/**
	 * Keys inside each sceneList element of a pot; once sceneList is present, all four are
	 * required.
	 */
	public final static String PARAM_sceneId = "sceneId";
	public final static String PARAM_showPlace = "showPlace";
	public final static String PARAM_defaultAmout = "defaultAmout";
	public final static String PARAM_remark = "remark";
	
	/**
	 * Keys inside each loginTypeList element; the nickName key from the user block is reused here
	 * as the entry's user name.
	 */
	public final static String PARAM_loginType = "loginName";
	public final static String PARAM_loginDesc = "loginDesc";
	public final static String PARAM_currType = "currType";
	public final static String PARAM_loginTypeList = "loginTypeList";
	public final static String PARAM_customAvatar = "customAvatar";

	/**
	 * Parsed user. It stays null unless errorCode is 0 and the whole userInfo block parsed without
	 * an exception, because it is assigned only as the very last step.
	 */
	public User user = null;
	
	
	
	/**
	 * Builds the response from raw text. If the parameter object is null, the method returns early
	 * with the fresh instance's own default errorCode and message. A non-zero code from the server
	 * leaves user null. Any thrown exception, such as a required key being absent, overwrites
	 * errorCode with -1.
	 */
	public static GetUserInfoRspInfo parseJson(String jsonContent){
		GetUserInfoRspInfo rspInfo = new GetUserInfoRspInfo();
		User user = null;
		Pig pig = null;
		try {
			JSONObject jsonObjParam = getParamObj(jsonContent);
			if(jsonObjParam == null)
				return rspInfo;
			
			rspInfo.errorCode = getErrorCode(jsonObjParam);
			rspInfo.message = getMessage(jsonObjParam);
			
			// Only a zero errorCode carries a user block; any other code returns with just the
			// code and the message.
			if(rspInfo.errorCode == 0){
				// userInfo is required: getJSONObject throws if it is absent, and the catch below
				// handles that.
				JSONObject jsonObject = jsonObjParam.getJSONObject(PARAM_userInfo);
				CommonLog.logInfoByClass("GetUserInfoRspInfo", jsonObject.toString());
				
				user = new User();
				// headImgUrl is read without an isNull check, so a missing key fails the whole
				// parse.
				user.setHeardImageUrl(jsonObject.getString(PARAM_headImgUrl));
				
				// For optional fields, isNull is true both for an absent key and for JSON null.
				// userId falls back to an empty string, while the other user fields below fall
				// back to null.
				if(!jsonObject.isNull(PARAM_userId)){
					user.setUserId(jsonObject.getString(PARAM_userId));
				}else{
					user.setUserId("");
				}
				
				if(!jsonObject.isNull(PARAM_nickName)){
					user.setNickName(jsonObject.getString(PARAM_nickName));
				}else{
					user.setNickName(null);
				}
				
				if(!jsonObject.isNull(PARAM_appAccountName)){
					user.setAppAccountName(jsonObject.getString(PARAM_appAccountName));
				}else{
					user.setAppAccountName(null);
				}
				
				if(!jsonObject.isNull(PARAM_clientName)){
					user.setClientName(jsonObject.getString(PARAM_clientName));
				}else{
					user.setClientName(null);
				}
				
				if(!jsonObject.isNull(PARAM_idType)){
					user.setIdType(jsonObject.getString(PARAM_idType));
				}else{
					user.setIdType(null);
				}
				
				if(!jsonObject.isNull(PARAM_idNo)){
					user.setIdNo(jsonObject.getString(PARAM_idNo));
				}else{
					user.setIdNo(null);
				}
				
				if(!jsonObject.isNull(PARAM_sexCode)){
					user.setSex(jsonObject.getString(PARAM_sexCode));
				}else{
					user.setSex(null);
				}
				
				if(!jsonObject.isNull(PARAM_mobile)){
					user.setMobile(jsonObject.getString(PARAM_mobile));
				}else{
					user.setMobile(null);
				}
				
				if(!jsonObject.isNull(PARAM_age)){
					user.setAge(jsonObject.getString(PARAM_age));
				}else{
					user.setAge(null);
				}
				
				
				if(!jsonObject.isNull(PARAM_email)){
					user.setEmail(jsonObject.getString(PARAM_email));
				}else{
					user.setEmail(null);
				}
				
				if(!jsonObject.isNull(PARAM_vipUser)){
					user.setVipUser(jsonObject.getString(PARAM_vipUser));
				}else{
					user.setVipUser(null);
				}
				
				
				if(!jsonObject.isNull(PARAM_invieCode)){
					user.setInvieCode(jsonObject.getString(PARAM_invieCode));
				}else{
					user.setInvieCode(null);
				}
				
				if(!jsonObject.isNull(PARAM_myInvieCode)){
					user.setMyInvieCode(jsonObject.getString(PARAM_myInvieCode));
				}else{
					user.setMyInvieCode(null);
				}
				
				if(!jsonObject.isNull(PARAM_simpleFlag)){
					user.setSimpleFlag(jsonObject.getString(PARAM_simpleFlag));
				}else{
					user.setSimpleFlag(null);
				}
				
				
				// potNum is required and must be integer text: getString returns, for example,
				// "3", and Integer.valueOf turns it into 3. Text such as "3.0" or "" throws
				// NumberFormatException and fails the parse. The value decides below whether
				// potList is read.
				user.setPotSum(Integer.valueOf(jsonObject.getString(PARAM_potNum)));
				// The Pig is filled from flat props fields of the same userInfo object, not from a
				// nested object.
				pig = new Pig();
				
				if(!jsonObject.isNull(PARAM_propsCode)){
					pig.setPropsCode(jsonObject.getString(PARAM_propsCode));
				}else{
					pig.setPropsCode(null);
				}
				
				if(!jsonObject.isNull(PARAM_propsPercent)){
					pig.setPropsPercent(jsonObject.getString(PARAM_propsPercent));
				}else{
					pig.setPropsPercent(null);
				}
				
				// propsLevel is the only pig field with a non-null fallback: an absent or null
				// value becomes "0".
				if(!jsonObject.isNull(PARAM_propsLevel)){
					pig.setPropsLevel(jsonObject.getString(PARAM_propsLevel));
				}else{
					pig.setPropsLevel("0");
				}
				
				if(!jsonObject.isNull(PARAM_propsPic)){
					pig.setPropsPic(jsonObject.getString(PARAM_propsPic));
					Log.e("sino", "pot.setPropsPic() "+jsonObject.getString(PARAM_propsPic));
				}else{
					pig.setPropsPic(null);
				}
				
				if(!jsonObject.isNull(PARAM_propsJumpUrl)){
					pig.setPropsJumpUrl(jsonObject.getString(PARAM_propsJumpUrl));
					Log.e("sino", "pot.setPropsJumpUrl() "+jsonObject.getString(PARAM_propsJumpUrl));
				}else{
					pig.setPropsJumpUrl(null);
				}
				
				if(!jsonObject.isNull(PARAM_propsName)){
					pig.setPropsName(jsonObject.getString(PARAM_propsName));
					Log.e("sino", "pot.setPropsName() "+jsonObject.getString(PARAM_propsName));
				}else{
					pig.setPropsName(null);
				}
				if(!jsonObject.isNull(PARAM_userLevel)){
					pig.setUserLevel(jsonObject.getString(PARAM_userLevel));
					Log.e("sino", "pot.setuserLevel() "+jsonObject.getString(PARAM_userLevel));
				}else{
					pig.setUserLevel(null);
				}
				
				if(!jsonObject.isNull(PARAM_pigPointNum)){
					pig.setPigPointNum(jsonObject.getString(PARAM_pigPointNum));
				}else{
					pig.setPigPointNum(null);
				}
				

				
				// The pig is attached before the pots are parsed. Because user is only published
				// at the end, a later failure still discards it.
				user.setPigInfo(pig);
				
				// With potNum 0 or less, potList is not read and setPotList is not called. With
				// potNum above zero, potList must exist. The array's own length, not potNum, sets
				// how many pots are built: potNum 2 with a three-element array yields three pots.
				if(user.getPotSum()>0){
					JSONArray jsonArrayPotList = jsonObject.getJSONArray(PARAM_potList);
					List<Pot> listPot = new ArrayList<Pot>();
					for(int i=0;i<jsonArrayPotList.length();i++){
						Pot pot = new Pot();
						// planAddMoney is optional. The eleven fields after it are required for
						// each pot, and one missing key in any element fails the whole response.
						if(!jsonArrayPotList.getJSONObject(i).isNull(PARAM_planAddMoney)){
							pot.setPlanAddMoney(jsonArrayPotList.getJSONObject(i).getString(PARAM_planAddMoney));
						}else{
							pot.setPlanAddMoney(null);
						}
						
						pot.setAgeDesc(jsonArrayPotList.getJSONObject(i).getString(PARAM_ageDesc));
						pot.setPolicyNo(jsonArrayPotList.getJSONObject(i).getString(PARAM_policyNo));
						pot.setViewId(jsonArrayPotList.getJSONObject(i).getString(PARAM_viewId));
						pot.setInvestAmount(jsonArrayPotList.getJSONObject(i).getString(PARAM_investAmount));
						pot.setTouchTimes(jsonArrayPotList.getJSONObject(i).getString(PARAM_touchTimes));
						pot.setCalSum(jsonArrayPotList.getJSONObject(i).getString(PARAM_calSum));
						pot.setInvestMonthAmount(jsonArrayPotList.getJSONObject(i).getString(PARAM_investMonthAmount));
						pot.setInsNickName(jsonArrayPotList.getJSONObject(i).getString(PARAM_insNickName));
						pot.setInsAge(jsonArrayPotList.getJSONObject(i).getString(PARAM_insAge));
						pot.setInsBirthday(jsonArrayPotList.getJSONObject(i).getString(PARAM_insBirthday));
						pot.setOpenJarTime(jsonArrayPotList.getJSONObject(i).getString(PARAM_openJarTime));
						
						// customAvatar is optional and becomes null when absent; both branches
						// also log at error level under the tag sino.
						if(jsonArrayPotList.getJSONObject(i).isNull(PARAM_customAvatar)==false){
							pot.setCustomAvatar(jsonArrayPotList.getJSONObject(i).getString(PARAM_customAvatar));
							Log.e("sino", "pot.setCustomAvatar() "+jsonArrayPotList.getJSONObject(i).getString(PARAM_customAvatar));
							
						}else{
							Log.e("sino", "pot.setCustomAvatar()=null");
							pot.setCustomAvatar(null);
							
						}
						
						// An absent or null sceneList gives the pot a null scene list rather than
						// an empty one, while a present but empty array gives an empty list.
						if(!jsonArrayPotList.getJSONObject(i).isNull(PARAM_sceneList)){
							JSONArray jsonArraySceneList = jsonArrayPotList.getJSONObject(i).getJSONArray(PARAM_sceneList);
							List<ShowScrene> listShowScrene = new ArrayList<ShowScrene>();
							for(int j=0;j<jsonArraySceneList.length();j++){
								ShowScrene showScrene = new ShowScrene();
								showScrene.setSceneId(jsonArraySceneList.getJSONObject(j).getString(PARAM_sceneId));
								showScrene.setShowPlace(jsonArraySceneList.getJSONObject(j).getString(PARAM_showPlace));
								showScrene.setDefaultAmout(jsonArraySceneList.getJSONObject(j).getString(PARAM_defaultAmout));
								showScrene.setRemark(jsonArraySceneList.getJSONObject(j).getString(PARAM_remark));
								
								listShowScrene.add(showScrene);
							}
							pot.setShowScreneList(listShowScrene);
						}else{
							pot.setShowScreneList(null);
						}
						// Pots keep the order of the JSON array.
						listPot.add(pot);
					}

					user.setPotList(listPot);
					
				}
				
				// loginTypeList is optional and is stored as a Vector. Each entry must carry
				// loginName, loginDesc, nickName and currType, which are written straight to
				// LoginType's public fields.
				if(!jsonObject.isNull(PARAM_loginTypeList)){
					JSONArray jsonArrayloginTypeList = jsonObject.getJSONArray(PARAM_loginTypeList);
					Vector<LoginType> loginTypeList = new Vector<LoginType>();
					for(int i=0;i<jsonArrayloginTypeList.length();i++){
						LoginType loginType = new LoginType();
						loginType.loginType = jsonArrayloginTypeList.getJSONObject(i).getString(PARAM_loginType);
						loginType.loginDesc = jsonArrayloginTypeList.getJSONObject(i).getString(PARAM_loginDesc);
						loginType.userName = jsonArrayloginTypeList.getJSONObject(i).getString(PARAM_nickName);
						loginType.currType = jsonArrayloginTypeList.getJSONObject(i).getString(PARAM_currType);
						loginTypeList.add(loginType);				
					}
					
				user.setLoginTypeList(loginTypeList);
				}else{
					user.setLoginTypeList(null);
				}
				// Reached only after every step above has succeeded.
				rspInfo.user = user;
			}
			
			
		} catch (Exception e) {
			// Any exception, including a JSON error or NumberFormatException, replaces the
			// errorCode and message already read from the response with -1 and a fixed server-data
			// error text; user stays null.
			rspInfo.errorCode = -1;
			rspInfo.message = "服务器数据错误。";
			e.printStackTrace();
		}
		return rspInfo;
	}
	
	
}
