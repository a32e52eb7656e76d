package de.lornerio.ecount.common.as4.db;

import java.math.BigDecimal;

/**
 * MessageStatus codes.
 * Define the success of an export or import message.
 *
 */
public enum As4MessageStatus {
	EXPORT_DELIVERY_SUCCESS(1),
	EXPORT_SUCCESS(2),
	EXPORT_ERROR(3),
	IMPORT_SUCCESS(10),
	IMPORT_ERROR(11),
	UNKNOWN(99);

	private int status;

	/**
	 * Instantiates a new as4 message status.
	 *
	 * @param status the status
	 */
	As4MessageStatus(int status) {
		this.status = status;
	}

	/**
	 * Gets the status id (BigDecimal type).
	 *
	 * @return the status id
	 */
	public BigDecimal getStatusId() {
		// Returns a new BigDecimal on every call, for example 11 for IMPORT_ERROR.
		return new BigDecimal(status);
	}

}
