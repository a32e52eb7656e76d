/*
 * Wraps a license failure as an EDIFACT exception, keeping only its message text and not the
 * cause.
 */
package de.lornerio.edifact;

import de.lornerio.ecount.LicenseException;

public class EdifactLicenseException extends EdifactException {

	public EdifactLicenseException(LicenseException e) {
		super(e.getMessage());
	}
	
	public EdifactLicenseException(String exceptionText) {
		super(exceptionText);
	}
}
