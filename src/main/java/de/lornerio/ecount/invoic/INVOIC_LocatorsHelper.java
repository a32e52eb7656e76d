/*
 * Returns the INVOIC_Locators stored on a message descriptor, creating and attaching one on first
 * use.
 */
package de.lornerio.ecount.invoic;

import de.lornerio.edifact.EDIFACT_Locator;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptor;

public class INVOIC_LocatorsHelper {

	public static final INVOIC_Locators getLocator(MessageDescriptor msgDesc) throws EdifactException {
		INVOIC_Locators loc = null;

		EDIFACT_Locator locator = msgDesc.getLocator();
		// Any other locator type already set on the descriptor is replaced by a new
		// INVOIC_Locators.
		if (locator instanceof INVOIC_Locators) {
			loc = (INVOIC_Locators) locator;
		}
		else {
			loc = new INVOIC_Locators(msgDesc);
			msgDesc.setLocator(loc);
		}
		return loc;
	}
}
