/*
 * Marks a user abort by raising an EdifactException with a fixed message.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.edifact.EdifactException;

@SuppressWarnings("serial")
class MsconsCancelException extends EdifactException {
	public MsconsCancelException() {
		super( "User Abort" );
	}
}
