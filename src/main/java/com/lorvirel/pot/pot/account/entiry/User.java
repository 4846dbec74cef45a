/*
 * Holds a user's profile, piggy-bank list and login methods in one Serializable object.
 * getUserInfoState sorts a possibly null user into one of three constants by checking five
 * identity fields for null, and getViewIds and getPot read the pot list by viewId. Every field is
 * private and reached through getters and setters, and the full constructor stores the objects it
 * receives by reference.
 */
package com.lorvirel.pot.pot.account.entiry;

import com.lorvirel.pot.pot.piggy.entiry.Pig;
import com.lorvirel.pot.pot.piggy.entiry.Pot;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * @描述:个人信息
 */
public class User implements Serializable {
    
    private static final long serialVersionUID = 1L;

    /**
     * The three state constants 0, 1 and 2 are the only values getUserInfoState returns; this one
     * is used when the user is null.
     */
    public static final int UN_LOGIN = 0;
    
    public static final int USERINFO_NOT_EXISIT = 1;
    
    /**
     * Returned only when clientName, idType, idNo, sex and mobile are all non-null.
     */
    public static final int USERINFO_EXISIT = 2;
    
    private String userId;
    
    /**
     * 头像URL
     */
    private String heardImageUrl;
    
    /**
     * 昵称
     */
    private String nickName;
    
    /**
     * 注册账号
     */
    private String appAccountName;
    
    /**
     * 真实姓名
     */
    private String clientName;
    
    /**
     * 证件类型
     */
    private String idType;
    
    /**
     * 证件号码
     */
    private String idNo;
    
    /**
     * 性别
     */
    private String sex;
    
    /**
     * 手机号
     */
    private String mobile;
    
    /**
     * 年龄
     */
    private String age;
    
    /**
     * 邀请码
     */
    private String invieCode;
    
    /**
     * 我的邀请码
     */
    private String myInvieCode;
    
    /**
     * Not set by the full constructor, so it stays null until setVipUser is called.
     */
    private String vipUser;
    
    /** 存钱罐数量*/
    private int potSum;
    
    /**
     * 存钱罐信息
     */
    private List<Pot> potList;
    
    /**
     * 邮箱
     */
    private String email;
    
    private Pig pigInfo;
    
    /**
     * Also not taken by the full constructor; it is set only through setSimpleFlag.
     */
    private String simpleFlag;
    
    /**
     * A Vector, so single add and get calls on it are synchronized; the reference itself is shared
     * with whoever supplied it.
     */
    private Vector<LoginType> loginTypeList;

    /**
     * Leaves every object field null and potSum 0; getViewIds and getPot still work on such a user
     * and return an empty vector and null.
     */
    public User() {

    }

    /**
     * Assigns each argument directly, so the potList, pigInfo and loginTypeList objects are shared
     * with the caller, and later changes on either side are visible to both. Nothing here ties
     * potSum to potList.size().
     */
    public User(String userId, String heardImageUrl, String nickName,
            String appAccountName, String clientName, String idType,
            String idNo, String sex, String mobile, String age,
            String invieCode, String myInvieCode, int potSum,
            List<Pot> potList, String email, Pig pigInfo, Vector<LoginType> loginTypeList) {
        super();
        this.userId = userId;
        this.heardImageUrl = heardImageUrl;
        this.nickName = nickName;
        this.appAccountName = appAccountName;
        this.clientName = clientName;
        this.idType = idType;
        this.idNo = idNo;
        this.sex = sex;
        this.mobile = mobile;
        this.age = age;
        this.invieCode = invieCode;
        this.myInvieCode = myInvieCode;
        this.potSum = potSum;
        this.potList = potList;
        this.email = email;
        this.pigInfo = pigInfo;
        this.loginTypeList = loginTypeList;
    }
    
    /**
     * Example: a user with clientName, idType, idNo and sex set but mobile null yields
     * USERINFO_NOT_EXISIT (1), and setting mobile as well yields USERINFO_EXISIT (2). Only null is
     * tested, so an empty string counts as filled in.
     */
    public static int getUserInfoState(User user) {
    	// A null user is treated as not logged in and returns UN_LOGIN (0) before any field is
    	// read.
    	if(null == user) {
    		return UN_LOGIN;
    	}
        /**
         * 姓名,证件类型、证件号码、性别、手机号为空视为无个人信息，需要补全
         */
        if (null != user.clientName && null != user.idType
                && null != user.idNo && null != user.sex
                && null != user.mobile)  {
            // 返回已补全个人信息
            return USERINFO_EXISIT;
        } else {
            // Reached when any one of the five fields is null; other fields, such as nickName or
            // email, play no part.
            return USERINFO_NOT_EXISIT;
        }
    }

    /**
     * @return the heardImageUrl
     */
    public String getHeardImageUrl() {
        return heardImageUrl;
    }

    /**
     * @param heardImageUrl
     *            the heardImageUrl to set
     */
    public void setHeardImageUrl(String heardImageUrl) {
        this.heardImageUrl = heardImageUrl;
    }

    /**
     * @return the nickName
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * @param nickName
     *            the nickName to set
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * @return the appAccountName
     */
    public String getAppAccountName() {
        return appAccountName;
    }

    /**
     * @param appAccountName
     *            the appAccountName to set
     */
    public void setAppAccountName(String appAccountName) {
        this.appAccountName = appAccountName;
    }

    /**
     * @return the clientName
     */
    public String getClientName() {
        return clientName;
    }

    /**
     * @param clientName
     *            the clientName to set
     */
    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    /**
     * @return the idType
     */
    public String getIdType() {
        return idType;
    }

    /**
     * @param idType
     *            the idType to set
     */
    public void setIdType(String idType) {
        this.idType = idType;
    }

    /**
     * @return the idNo
     */
    public String getIdNo() {
        return idNo;
    }

    /**
     * @param idNo
     *            the idNo to set
     */
    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    /**
     * @return the sex
     */
    public String getSex() {
        return sex;
    }

    /**
     * @param sex
     *            the sex to set
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * @return the mobile
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * @param mobile
     *            the mobile to set
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * @return the age
     */
    public String getAge() {
        return age;
    }

    /**
     * @param age
     *            the age to set
     */
    public void setAge(String age) {
        this.age = age;
    }

    /**
     * @return the invieCode
     */
    public String getInvieCode() {
        return invieCode;
    }

    /**
     * @param invieCode
     *            the invieCode to set
     */
    public void setInvieCode(String invieCode) {
        this.invieCode = invieCode;
    }

    public String getMyInvieCode() {
    	return this.myInvieCode;
    }
    
    public void setMyInvieCode(String myInvieCode) {
    	this.myInvieCode = myInvieCode;
    }

    /**
     * @return the potSum
     */
    public int getPotSum() {
        return potSum;
    }

    /**
     * @param potSum
     *            the potSum to set
     */
    public void setPotSum(int potSum) {
        this.potSum = potSum;
    }

    /**
     * @return the potList
     */
    public List<Pot> getPotList() {
        // Returns the stored list itself, not a copy, so changes made through it alter this user's
        // pots and what getViewIds and getPot see.
        return potList;
    }

    /**
     * @param potList
     *            the potList to set
     */
    public void setPotList(List<Pot> potList) {
        // Replaces the list without touching potSum, which callers update separately through
        // setPotSum if they need the two to match.
        this.potList = potList;
    }

    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email
     *            the email to set
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return the pigInfo
     */
    public Pig getPigInfo() {
        return pigInfo;
    }

    /**
     * @param pigInfo
     *            the pigInfo to set
     */
    public void setPigInfo(Pig pigInfo) {
        this.pigInfo = pigInfo;
    }
    
    public String getVipUser() {
        return vipUser;
    }

    public void setVipUser(String vipUser) {
        this.vipUser = vipUser;
    }
    
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
   
    /**
     * 获取存钱罐ID
     */
    public Vector<String> getViewIds() {
        
        // A new Vector is built on each call, so callers may change the result without affecting
        // potList.
        Vector<String> viewIds = new Vector<String>();
        
        // A null or empty potList skips the loop and yields the empty vector. Otherwise the IDs
        // follow potList order; for example, pots with viewIds A and B give [A, B].
        if (null != potList && potList.size() > 0) {
            for (int i = 0; i < potList.size(); i++) {
                viewIds.add(potList.get(i).getViewId());
            }
            return viewIds;
        }
        
        return viewIds;
    }
    
    /**
     * Linear search that returns the first pot whose viewId equals the argument, or null when none
     * matches or potList is null or empty.
     */
    public Pot getPot(String viewId) {
        
        Pot pot = null;
        
        if (null != potList && potList.size() > 0) {
            for (int i = 0; i < potList.size(); i++) {
                // equals is called on the pot's viewId, so a null argument matches nothing and the
                // method returns null.
                if (potList.get(i).getViewId().equals(viewId)) {
                    pot = potList.get(i);
                    // Stops at the first match, so when two pots share a viewId the earlier one in
                    // the list is returned.
                    break;
                }
            }
        }
        
        return pot;
    }
    
    public String getSimpleFlag() {
        return simpleFlag;
    }

    public void setSimpleFlag(String isSimpleFlag) {
        this.simpleFlag = isSimpleFlag;
    }

    
    /**
     * @return the loginTypeList
     */
    public Vector<LoginType> getLoginTypeList() {
        // Returns the stored Vector itself rather than a copy.
        return loginTypeList;
    }

    /**
     * @param loginTypeList the loginTypeList to set
     */
    public void setLoginTypeList(Vector<LoginType> loginTypeList) {
        this.loginTypeList = loginTypeList;
    }

    @Override
    public String toString() {
        // userId and loginTypeList are left out of this text, while potList and pigInfo appear
        // through their own toString output.
        return "User [heardImageUrl=" + heardImageUrl + ", nickName="
                + nickName + ", appAccountName=" + appAccountName
                + ", clientName=" + clientName + ", idType=" + idType
                + ", idNo=" + idNo + ", sex=" + sex + ", mobile=" + mobile
                + ", age=" + age + ", invieCode=" + invieCode + ", myInvieCode=" 
                + myInvieCode + ", vipUser=" + vipUser + ", potSum="
                + potSum + ", potList=" + potList + ", email=" + email
                + ", pigInfo=" + pigInfo + ", simpleFlag=" + simpleFlag
                 + "]";
    }
    
    
}
