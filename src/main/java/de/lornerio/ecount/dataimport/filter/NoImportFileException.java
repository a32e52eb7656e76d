package de.lornerio.ecount.dataimport.filter;

/**
 * Thrown by getCurrentIFI_ID of ImportFilterContext. It is a SetupException with the same three
 * constructor forms.
 */
public class NoImportFileException extends SetupException {
	
		
	public NoImportFileException(String message) {
		super(message);
	}

	public NoImportFileException(Throwable t) {
		super(t);
	}

	public NoImportFileException(String message, Throwable t) {
		super(message,t);
	}
		
}
