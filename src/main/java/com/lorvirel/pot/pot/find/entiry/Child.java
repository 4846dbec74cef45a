/*
 * A serializable type with no fields besides its version id, so an instance carries no data.
 */
package com.lorvirel.pot.pot.find.entiry;

import java.io.Serializable;

public class Child implements Serializable {

	private static final long serialVersionUID = 1L;
}
