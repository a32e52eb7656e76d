package de.lornerio.edifact.structure.data;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptor;

/**
 * Nachrichtenobjekt für Outbound-Nachrichten.
 * Nachricht wird mit den Header- und Trailersegmenten vorbereitet,
 * welche den MessageDef beigefügt sein können.
 * 
 */
public class OutputMessageData extends MessageData {

	/**
	 * Creates and adds a new SegmentData corresponding to the segment definitions
	 * attached to the MesageDef passed to the super-constructor.
	 * Header and trailer are filled already. 
	 * 
	 * @param ediFile
	 * 		parent edifact file structure data object
	 * @param msgDesc
	 * 		message descriptor of the outbound messge
	 */
	public OutputMessageData(IEDIFACT_FileData ediFile, MessageDescriptor msgDesc) throws EdifactException {
		super(ediFile, msgDesc);
		// The UNH and UNT segments are created with reference "1". UNT.0074 is left empty, so
		// setSegmentCounter() fills it on messageComplete() or write().
		SegmentData segUNH = addSegment("UNH");
		segUNH.setData("0062", "1");
		segUNH.setData("S009.0065", msgDesc.type);
		segUNH.setData("S009.0052", msgDesc.version);
		segUNH.setData("S009.0054", msgDesc.release);
		segUNH.setData("S009.0051", "UN");
		SegmentData segUNT = addSegment("UNT");
		segUNT.setData("0062", "1");
	}

	/**
	 * Sets the reference number of the actual message.
	 * Of course this will be done at UNH-0062 and UNT-0062.
	 * Calling this method is unusual because the default value from standard 
	 * inbound messages return -> "1"
	 * 
	 * @param number
	 * 		new reference number
	 * @throws EdifactException 
	 */
	public void setReferenceNumber(String number) throws EdifactException {
		// Both segments are set here. write() would copy UNH.0062 into UNT.0062 anyway.
		getSegmentUNH().setData("0062", number);
		getSegmentUNT().setData("0062", number);
	}
	
}
