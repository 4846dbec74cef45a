package com.lorvirel.pot.mas;

/**
 * Declares the four MAS requests; all return void, so implementations such as MasHttpPostOp report
 * results through event listeners.
 */
public interface MasOpInterface {
	
	/**
	 * App更新检查请求
	 * 
	 * @param auto
	 *            true自动检查，false手动检查
	 */
	void appUpdateCheckReq(boolean auto);
	
	/**
	 * 登录检查请求
	 * 
	 */
	void loginCheckReq();

	/**
	 * 反馈报告请求
	 */
	void feedbackReportReq(String questionType, String questionDetail,String userPhoneNo);

	/**
	 * 异常报告请求
	 */
	void exceptionReportReq();
	
}
