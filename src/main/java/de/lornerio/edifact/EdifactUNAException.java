/*
 * Reports a UNA error, using a new DummySegmentData for UNA as the data source the superclass
 * requires.
 */
package de.lornerio.edifact;

import de.lornerio.edifact.structure.DummySegmentData;

public class EdifactUNAException extends EdifactDataCodeException {
	
	public EdifactUNAException(EDI_ERROR errorType, String message) {
		super(errorType, new DummySegmentData("UNA"), message);
	}
	
}
