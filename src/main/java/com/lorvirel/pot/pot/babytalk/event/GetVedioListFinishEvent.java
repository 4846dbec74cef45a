/*
 * Carries a VedioInfo with the error code and message of the reply. The constructor leaves
 * vedioNum at 0, so any count must be set afterwards.
 */
package com.lorvirel.pot.pot.babytalk.event;

import com.lorvirel.pot.pot.babytalk.entiry.VedioInfo;

public class GetVedioListFinishEvent extends BabyTalkEvent
{
	public VedioInfo video;
	public int vedioNum;
	public GetVedioListFinishEvent(VedioInfo _video ,int _code, String _msg) {
		super(getVedioList_FINISH_EVENT);
		errorCode = _code;
		message = _msg;
		video = _video ;
	}
	

}
