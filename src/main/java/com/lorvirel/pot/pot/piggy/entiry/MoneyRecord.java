/*
 * Serializable type that declares no fields, only its version id.
 */
package com.lorvirel.pot.pot.piggy.entiry;

import java.io.Serializable;

public class MoneyRecord implements Serializable{

	private static final long serialVersionUID = 8728202324645260675L;
	
}
