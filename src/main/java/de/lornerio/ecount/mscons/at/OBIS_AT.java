package de.lornerio.ecount.mscons.at;

import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.ecount.util.EdisKennzeichen;

/**
 * An OBIS code of an Austrian MSCONS (PIA), as received. The stored-value part (*F, the
 * Vorwert/Zählerstand index) is dropped in the blank form. Value group D tells the kind of data:
 * 29 and 5 are interval values (Lastgang), 9 a consumption over a billing year.
 */
class OBIS_AT {
	private final EdisKennzeichen edis;

	OBIS_AT(String obis) throws EdisFormatException {
		this.edis = new EdisKennzeichen(obis, true);
	}

	/**
	 * The code without the stored-value part, e.g. "1-1:1.8.0" for "1-1:1.8.0*01".
	 */
	String getObisBlank() {
		return EdisKennzeichen.getEdis(edis.edisM, edis.edisKK, edis.edisGG, edis.edisAA, edis.edisTT, null);
	}

	boolean isLastgang() {
		return edis.messart == 29 || edis.messart == 5;
	}

	boolean isJahresverbrauch() {
		return edis.messart == 9;
	}
}
