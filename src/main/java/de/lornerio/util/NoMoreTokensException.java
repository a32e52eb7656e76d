/*
 * An unchecked NoSuchElementException subtype that only passes its message on to its superclass.
 */
package de.lornerio.util;

import java.util.NoSuchElementException;

public class NoMoreTokensException extends NoSuchElementException {
	public NoMoreTokensException(String msg) {
		super(msg);
	}

}
