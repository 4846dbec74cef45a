/*
 * Callback that EventsHandler invokes with an ActionEvent for each matching registered listener.
 */
package com.lorvirel.pot.common.event;

public interface ActionEventListener {
	public void actionPerformed(ActionEvent ae);	
}
