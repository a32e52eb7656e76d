package de.lornerio.edifact;

import de.lornerio.edifact.EdifactException.APERAK_ERROR_CODE;

/**
 * Syntax errors found in EDIFACT data, named after their UN/EDIFACT CONTRL code (list 0085), each
 * with the APERAK error code it is reported under (null where there is none).
 */
public enum EDI_ERROR {
	/** Syntax version or level not supported */
	E_2(EDI_ERROR_CODES.SYNTAX_VERSION_NOT_SUPPORTED, null),
	/** Interchange recipient not actual recipient */
	E_7(EDI_ERROR_CODES.RECIPIENT_NOT_ACTUAL_RECIPIENT, null),
	/** Invalid value */
	E_12(EDI_ERROR_CODES.INVALID_VALUE, APERAK_ERROR_CODE.INVALID_QUALIFIER),
	/** Missing */
	E_13(EDI_ERROR_CODES.MISSING, APERAK_ERROR_CODE.MANDATORY_FIELD_MISSING),
	/** Value not supported in this position */
	E_15(EDI_ERROR_CODES.VALUE_NOT_SUPPORTED_IN_POSITION, null),
	/** Too many constituents */
	E_16(EDI_ERROR_CODES.TOO_MANY_CONSTITUENTS, null),
	/** Invalid decimal notation */
	E_19(EDI_ERROR_CODES.INVALID_DECIMAL_NOTATION, APERAK_ERROR_CODE.INVALID_FORMAT),
	/** Character invalid as service character */
	E_20(EDI_ERROR_CODES.INVALID_SERVICE_CHARACTER, null),
	/** Unknown interchange sender */
	E_23(EDI_ERROR_CODES.UNKNOWN_INTERCHANGE_SENDER, null),
	/** Duplicate detected */
	E_26(EDI_ERROR_CODES.DUPLICATE_DETECTED, null),
	/** References do not match */
	E_28(EDI_ERROR_CODES.REFERENCES_DO_NOT_MATCH, null),
	/** Control count does not match number of instances received */
	E_29(EDI_ERROR_CODES.CONTROL_COUNT_DOES_NOT_MATCH, null),
	/** Lower level empty */
	E_32(EDI_ERROR_CODES.LOWER_LEVEL_EMPTY, null),
	/** Too many repetitions */
	E_35(EDI_ERROR_CODES.TOO_MANY_REPETITIONS, null),
	/** Too many segment group repetitions */
	E_36(EDI_ERROR_CODES.TOO_MANY_SEGMENT_GROUP_REPETITIONS, null),
	/** Invalid type of character(s) */
	E_37(EDI_ERROR_CODES.INVALID_TYPE_OF_CHARACTERS, APERAK_ERROR_CODE.INVALID_FORMAT),
	/** Missing digit in front of decimal sign */
	E_38(EDI_ERROR_CODES.MISSING_DIGIT_BEFORE_DECIMAL_SIGN, APERAK_ERROR_CODE.INVALID_FORMAT),
	/** Data element too long */
	E_39(EDI_ERROR_CODES.DATA_ELEMENT_TOO_LONG, APERAK_ERROR_CODE.INVALID_FORMAT),
	/** Data element too short */
	E_40(EDI_ERROR_CODES.DATA_ELEMENT_TOO_SHORT, APERAK_ERROR_CODE.INVALID_FORMAT);

	public final EDI_ERROR_CODES contrlCode;

	public final APERAK_ERROR_CODE aperakCode;

	private EDI_ERROR(EDI_ERROR_CODES contrlCode, APERAK_ERROR_CODE aperakCode) {
		this.contrlCode = contrlCode;
		this.aperakCode = aperakCode;
	}

	/**
	 * The APERAK error code for an EDI error, null for null or where there is none.
	 */
	public static APERAK_ERROR_CODE fromEDI_ERROR(EDI_ERROR error) {
		return error != null ? error.aperakCode : null;
	}

	/**
	 * The CONTRL code for an APERAK error code, null where there is none.
	 */
	public static String getCodeFromAperak(APERAK_ERROR_CODE aperakCode) {
		if (aperakCode == null)
			return null;
		switch (aperakCode) {
		case MANDATORY_FIELD_MISSING:
		case SEGMENT_MISSING:
			return EDI_ERROR_CODES.MISSING.getAsString();
		case INVALID_QUALIFIER:
		case INVALID_FORMAT:
			return EDI_ERROR_CODES.INVALID_VALUE.getAsString();
		default:
			return null;
		}
	}
}
