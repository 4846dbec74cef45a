/*
 * Event built with the fixed value 100019 that carries an order id alongside the error code and
 * message of a send request.
 */
package com.lorvirel.pot.pot.babytalk.event;

public class SendLuckMoneyFinishEvent extends BabyTalkEvent{

	public String orderId;//业务单号
	public SendLuckMoneyFinishEvent(String orderId,int errorCode, String message) {
		super(100019);
		this.errorCode = errorCode;
		this.message = message;
		this.orderId = orderId;
	}

}
