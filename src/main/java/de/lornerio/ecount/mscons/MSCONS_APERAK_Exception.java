/*
 * Carries an APERAK error found while processing an MSCONS message. On top of the source element,
 * message and APERAK code kept by EdifactDataException, it stores a location in the implementation
 * guide, an optional location in the file and an error date, all as plain strings. The two shorter
 * constructors delegate to the six-argument one and pass null for each value they omit.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.IEdifactDataElement;

public class MSCONS_APERAK_Exception extends EdifactDataException {

	/**
	 * Baustein der AHB-Release EDIFACT Implementaion-Guide -APERAK zu EDIFACT
	 */
	private String fehlerOrtAHB;
	
	/**
	 * Fehlerort in der Datei
	 */
	private String fehlerOrtDatei;
	
	/**
	 * Datum, an dem der Fehler aufgetreten ist
	 */
	private String fehlerDate;

	public MSCONS_APERAK_Exception(IEdifactDataElement source,
			String message, EdifactException.APERAK_ERROR_CODE aperakCode, String fehlerOrtAHB, String fehlerOrtDatei, String fehlerDate) {
		super(source, message, aperakCode);
		this.fehlerOrtAHB = fehlerOrtAHB;
		this.fehlerOrtDatei = fehlerOrtDatei;
		this.fehlerDate = fehlerDate;
	}
	
	public MSCONS_APERAK_Exception(IEdifactDataElement source,
			String message, EdifactException.APERAK_ERROR_CODE aperakCode, String fehlerOrtAHB, String fehlerDate) {
		this(source, message, aperakCode, fehlerOrtAHB, null, fehlerDate);
	}

	public MSCONS_APERAK_Exception(IEdifactDataElement source,
			String message, EdifactException.APERAK_ERROR_CODE aperakCode, String fehlerOrtAHB) {
		this(source, message, aperakCode, fehlerOrtAHB, null, null);
	}
	
	public String getFehlerOrtAHB() {
		return fehlerOrtAHB;
	}

	public String getFehlerOrtDatei() {
		return fehlerOrtDatei;
	}

	public String getFehlerDate() {
		return fehlerDate;
	}

	/**
	 * Returns the errorCode field of the code given by getAperakError, or null when that code is
	 * null, so callers need no null check of their own.
	 */
	public String getErrorCode() {
		EdifactException.APERAK_ERROR_CODE e = getAperakError();
		return e != null ? e.errorCode : null;
	}

}
