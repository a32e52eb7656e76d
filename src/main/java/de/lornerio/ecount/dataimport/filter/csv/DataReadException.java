/*
 * IOException for a failed cell read; the message is msg, or "Could not read field" when msg is
 * null, followed by "; row R, column C".
 */
package de.lornerio.ecount.dataimport.filter.csv;

import java.io.IOException;

public class DataReadException extends IOException {

	DataReadException(int row, int column, String msg) {
		super((msg != null ? msg : "Could not read field")+"; row "+row+", column "+column); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
	
}
