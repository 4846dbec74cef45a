/*
 * Declares saveFile, the one operation LoginFileOp implements.
 */
package com.lorvirel.pot.pot.login.op;

public interface LoginFileOpInterface
{
    public void saveFile();
}
