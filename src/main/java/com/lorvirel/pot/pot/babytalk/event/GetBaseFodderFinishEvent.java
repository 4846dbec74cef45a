/*
 * Carries the base fodder result: one Fodder with the error code and message. The constructor
 * leaves fodderList null and fodderNum at 0.
 */
package com.lorvirel.pot.pot.babytalk.event;

import com.lorvirel.pot.pot.babytalk.entiry.Fodder;

import java.util.Vector;

public class GetBaseFodderFinishEvent extends BabyTalkEvent
{
	public Fodder fodder;
	public Vector<Fodder> fodderList;
	public int fodderNum;
	public GetBaseFodderFinishEvent(Fodder _fodder,int _code, String _msg) {
		super(getBaseFodder_FINISH_EVENT);
		errorCode = _code;
		message = _msg;
		fodder=_fodder;
	}
	

}
