/*
 * Result of the jar-change lookup, holding the response's new type id, view id, mobile number,
 * success flag and success text next to the inherited error code and message.
 */
package com.lorvirel.pot.pot.account.event;

public class FindChangeJarFinishEvent extends AccountEvent {

	public String newEfsId;                 //返回换罐类型
	/**
	 * Copied unchanged from the parsed response, like the other fields.
	 */
	public String viewId;
	public String mobile;                   //手机号
	public String succesFlag;               //返回成功标志
	public String resultMessage;            //返回成功标志信息
	
	public FindChangeJarFinishEvent(String newEfsId, String viewId, String mobile, String succesFlag, 
			                        String resultMessage, int errorCode, String message) {
		super(findChangeJar_FINISH_EVENT);
		this.errorCode = errorCode;
		this.message = message;
		this.newEfsId = newEfsId;
		this.viewId = viewId;
		this.mobile = mobile;
		this.succesFlag = succesFlag;
		this.resultMessage = resultMessage;
	}
}
