/*
 * A plain mutable event holding a type, a message and an error code, with constants that split
 * type values into per-feature numeric ranges.
 */
package com.lorvirel.pot.common.event;

public class ActionEvent {

	public final static int CLIENT_EVENT_START=0;
	/**
	 * Feature ranges are 1000 wide: account events span 1001 to 2000, and login events start at
	 * 2001, just past that end.
	 */
	public final static int CLIENT_EVENT_ACCOUNT_START=1001;
	public final static int CLIENT_EVENT_LOGIN_START=2001;
	public final static int CLIENT_EVENT_REGISTER_START=3001;
	public final static int CLIENT_EVENT_PIGGY_START=4001;
	public final static int CLIENT_EVENT_CART_START=5001;
	public final static int CLIENT_EVENT_AD_START=6001;
	public final static int CLIENT_EVENT_SHARE_EGOO_START=7001;
	public final static int CLIENT_EVENT_MAS_START=8001;
	public final static int CLIENT_EVENT_THIRD_WX_START=9001;
	public final static int CLIENT_EVENT_FIND_START=11001;
	
	public final static int CLIENT_EVENT_BABY_TALK_START=100001;
	
	public final static int CLIENT_EVENT_ACCOUNT_END=2000;
	public final static int CLIENT_EVENT_LOGIN_END=3000;
	public final static int CLIENT_EVENT_REGISTER_END=4000; 
	public final static int CLIENT_EVENT_PIGGY_END=5000;
	public final static int CLIENT_EVENT_CART_END=6000;
	public final static int CLIENT_EVENT_AD_END=7000;
	public final static int CLIENT_EVENT_SHARE_EGOO_END=8000;
	public final static int CLIENT_EVENT_MAS_END=9000;
	public final static int CLIENT_EVENT_THIRD_WX_END=10000;
	public final static int CLIENT_EVENT_BABY_TALK_END=11000;
	public final static int CLIENT_EVENT_FIND_END=12000;
	

	/**
	 * type is public, so it can be set directly or through setEventType; both paths touch this
	 * same field.
	 */
	public int type; 
	public String message;
	public int errorCode;
	
	public void setEventType(int type){
		this.type=type;
	}
	public int getEventType(){
		return type;
	}
	
}
