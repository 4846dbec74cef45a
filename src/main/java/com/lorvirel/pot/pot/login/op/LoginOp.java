/*
 * Holds the Context and ActionEventListener passed at construction; no operation here uses them.
 */
package com.lorvirel.pot.pot.login.op;

import android.content.Context;

import com.lorvirel.pot.common.event.ActionEventListener;

public class LoginOp {

	private Context context;
	private ActionEventListener ael;
	
	public LoginOp(Context context, ActionEventListener ael)
	{
		this.context = context;
		this.ael = ael;
	}
}
