/*
 * Keeps the Context and ActionEventListener given to its constructor, and implements
 * LoginDBOpInterface, which declares no methods.
 */
package com.lorvirel.pot.pot.login.op;

import android.content.Context;

import com.lorvirel.pot.common.event.ActionEventListener;

public class LoginDBOp implements LoginDBOpInterface
{
    Context context;
    ActionEventListener ael ;
    
    public LoginDBOp(Context context, ActionEventListener ael)
    {
        this.context = context;
        this.ael = ael;
    }
}
