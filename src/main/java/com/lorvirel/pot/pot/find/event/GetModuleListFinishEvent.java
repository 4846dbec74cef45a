/*
 * Result event for a module list request. It carries the parsed Module list, the module number
 * string from the same response, and the error code and message.
 */
package com.lorvirel.pot.pot.find.event;

import java.util.ArrayList;

public class GetModuleListFinishEvent extends FindEvent {
	
	public ArrayList<com.lorvirel.pot.pot.find.entiry.Module> moduleList;
	
	public String moduleNum;
	
	public GetModuleListFinishEvent(ArrayList<com.lorvirel.pot.pot.find.entiry.Module> moduleList, String moduleNum, int errorCode, String message) {
		super(FindEvent.getModuleList_FINISH_EVENT);
		this.moduleList = moduleList;
		this.moduleNum = moduleNum;
		this.errorCode = errorCode;
		this.message = message;
	}
}
