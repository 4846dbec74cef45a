/*
 * Declares the login network operations: phone, QQ and WeChat login requests, logout, and a
 * boolean check of the current login state.
 */
package com.lorvirel.pot.pot.login.op;

public interface LoginHttpOpInterface {

	public void loginReq(String userName, String password);
	
	public void qqLoginReq(String userName, String password);
	
	public void wxLoginReq(String wxCode);

	/**退出登录
	 * */ 
	public void loginOutReq();
	
	/**获取初始化登录状态
	 * 
	 * @return true判断为已登录状态
	 * false未初始化或登录失败 给用户提示
	 */
	public boolean loginStatus();
	
}
