package de.lornerio.ecount.common.as4.db;

import java.util.Arrays;
import java.util.Optional;

/**
 * The AS4 service type.
 *
 */
public enum As4UserMessageType {
	MARKTPROZESSE("MP"),
	FAHRPLAN("FP"),
	REDISPATCH("RD");

	public final String service;

	/**
	 * Instantiates a new AS4 user message type.
	 *
	 * @param service the service
	 */
	As4UserMessageType(String service) {
		this.service = service;
	}


	/**
	 * Creates an As4UserMessageType from string.
	 *
	 * @param service the service
	 * @return the optional as4 user message type object, empty if not found
	 */
	public static Optional<As4UserMessageType> fromString(final String service) {
		// The match is exact and case-sensitive, so "mp" or null gives an empty Optional. The
		// codes are unique, so findAny returns at most one.
		return Arrays.stream(As4UserMessageType.values())
		    .filter(s -> s.service.equals(service))
		    .findAny();
	}

}
