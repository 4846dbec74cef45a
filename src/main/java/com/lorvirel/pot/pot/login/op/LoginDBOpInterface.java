/*
 * Declares no methods; LoginDBOp implements it.
 */
package com.lorvirel.pot.pot.login.op;

public interface LoginDBOpInterface
{
    
}
