/*
 * Result of the user info query: the parsed User plus the level-up flag, props level and display
 * text computed by GetUserInfoHandler.
 */
package com.lorvirel.pot.pot.account.event;

import com.lorvirel.pot.pot.account.entiry.User;

public class GetUserInfoFinishEvent extends AccountEvent {

	public User user;
	public boolean isLevelUpdate;       //客户型号发生更新
	/**
	 * Zero unless the response succeeded and its props level parsed as a number.
	 */
	public int propsLevel;
	public String levelDesc;            //新型号描述
	
	public GetUserInfoFinishEvent(User user, boolean isLevelUpdate, int propsLevel, String levelDesc, int errorCode, String message) {
		super(getUserInfo_FINISH_EVENT);
		this.user = user;
		this.isLevelUpdate = isLevelUpdate;
		this.propsLevel = propsLevel;
		this.levelDesc = levelDesc;
		this.errorCode = errorCode;
		this.message = message;
	}
}
