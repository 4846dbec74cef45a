/*
 * Result of the policy query: the Policy object parsed from the response, together with the
 * inherited error code and message.
 */
package com.lorvirel.pot.pot.account.event;

import com.lorvirel.pot.pot.account.entiry.Policy;

public class GetPolicyInfoFinishEvent extends AccountEvent {

	public Policy policy;
	
	public GetPolicyInfoFinishEvent(Policy policy, int errorCode, String message) {
		super(getPolicyInfo_FINISH_EVENT);
		this.policy = policy;
		this.errorCode = errorCode;
		this.message = message;
	}
}
