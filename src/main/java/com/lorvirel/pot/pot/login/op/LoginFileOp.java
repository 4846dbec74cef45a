/*
 * Keeps the Context and ActionEventListener passed to its constructor, and implements saveFile,
 * the single operation LoginFileOpInterface requires.
 */
package com.lorvirel.pot.pot.login.op;

import android.content.Context;

import com.lorvirel.pot.common.event.ActionEventListener;

public class LoginFileOp implements LoginFileOpInterface
{
    Context context;
    ActionEventListener ael ;
    
    public LoginFileOp(Context context, ActionEventListener ael)
    {
        this.context = context;
        this.ael = ael;
    }

    @Override
    public void saveFile()
    {
        
    }
}
