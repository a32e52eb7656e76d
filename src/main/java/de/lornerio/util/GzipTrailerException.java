/*
 * An IOException subtype that carries only a message, with no cause attached.
 */
package de.lornerio.util;

import java.io.IOException;

public class GzipTrailerException extends IOException {

	private static final long serialVersionUID = 1L;

	public GzipTrailerException(String message) {
		super(message);
	}
}
