package de.lornerio.ecount.exportcom.db;

import de.lornerio.ecount.exportcom.XMLExportConstants;

/**
 * Message type of an entry in EXPORT_PROTOKOLLE, with the code stored in the table.
 */
public enum EXPORT_PROTOKOLLE {
	FEHLER(XMLExportConstants.PROTOCOL_FEHLER),
	WARNUNG(XMLExportConstants.PROTOCOL_WARNUNG),
	INFO(XMLExportConstants.PROTOCOL_INFO);

	public final char code;

	EXPORT_PROTOKOLLE(char code) {
		this.code = code;
	}
}
