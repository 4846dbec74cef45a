/*
 * Result of a bind or unbind request: besides the inherited error code and message, it carries the
 * operation flag and the login type list from the response.
 */
package com.lorvirel.pot.pot.account.event;

import com.lorvirel.pot.pot.account.entiry.LoginType;

import java.util.Vector;

public class BindAccountFinishEvent extends AccountEvent {

	public String operatype;
	public Vector<LoginType> loginTypeList;
	public BindAccountFinishEvent(String operatype, Vector<LoginType> loginTypeList, int errorCode, String message) {
		super(bindAccount_FINISH_EVENT);
		this.errorCode = errorCode;
		this.message = message;
		this.operatype = operatype;
		this.loginTypeList = loginTypeList;
	}
}
