/*
 * Declares the callbacks an MSCONS reader calls: message start and end, the UNH, BGM, DTM and UNS
 * segments, and start or completion of segment groups SG5 to SG9, with completion only for SG2 and
 * SG11. Each completion callback receives the filled group object, and SG6 gets two completion
 * callbacks with the same object, one after its attributes and one at its end.
 */
package de.lornerio.ecount.dataimport.filter.edifact.mscons;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure_v1.EDIFACT_EventHandler;
import de.lornerio.edifact.structure_v1.Segments;

/**
 * Callbacks for the segments and segment groups of an MSCONS message.
 */
public interface MSCONS_EventHandler extends EDIFACT_EventHandler {
	void msconsMsgStart() throws EdifactException;

	void msconsUNH(Segments.UNH s) throws EdifactException;

	void msconsBGM(Segments.BGM s) throws EdifactException;

	void msconsDTM(Segments.DTM s) throws EdifactException;

	void msconsSG2Complete(SG2 sg2) throws EdifactException;

	/**
	 * Unlike every other callback here, this one declares no EdifactException, so implementations
	 * cannot throw that checked exception from it.
	 */
	void msconsUNS();

	void msconsSG5Start() throws EdifactException;

	void msconsSG5Complete(SG5 sg5) throws EdifactException;

	void msconsSG6Start() throws EdifactException;

	void msconsSG6AttributesComplete(SG6 sg6) throws EdifactException;

	void msconsSG6Complete(SG6 sg6) throws EdifactException;

	void msconsSG7Start() throws EdifactException;

	void msconsSG7Complete(SG7 sg7) throws EdifactException;

	void msconsSG8Start() throws EdifactException;

	void msconsSG8Complete(SG8 sg8) throws EdifactException;

	void msconsSG9Start() throws EdifactException;

	void msconsSG9Complete(SG9 sg9) throws EdifactException;

	void msconsSG11Complete(SG11 sg11) throws EdifactException;

	void msconsMsgComplete() throws EdifactException;

}
