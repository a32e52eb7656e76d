/*
 * An SQLException that keeps, besides the reason message, a separate error status string in a
 * public final field.
 */
package de.lornerio.ecount.dataimport;

import java.sql.SQLException;

public class UnknownStsZusException extends SQLException {

	private static final long serialVersionUID = 1L;

	public final String errorStatus;
	
	/**
	 * @param sReason Exception-Grund
	 * @param errorStatus Fehlerstatus
	 */
	public UnknownStsZusException(String sReason, String errorStatus) {
		super(sReason);
		this.errorStatus = errorStatus;
	}
}
