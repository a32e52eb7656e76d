package de.lornerio.ecount.mscons;

/**
 * Message status from BGM 1225: 9 is ORIGINAL, 1 is STORNO, any other code UNKNOWN.
 */
public enum MSCONS_STATUS {
	ORIGINAL,
	STORNO,
	UNKNOWN
}
