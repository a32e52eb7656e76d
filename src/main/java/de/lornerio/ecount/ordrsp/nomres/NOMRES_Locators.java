/*
 * Adds NOMRES-specific listeners on top of the base ORDRSP locator listeners. They forward the
 * SG27 IMD segment and the start and end of SG37 to NOMRES_MessageHandler, and wrap any
 * XMLException as an EdifactDataException tied to the segment or group data. Listeners are only
 * added for dictionary releases 07A and 96A. Any other release, including a null one, is reported
 * to the file's error handler, and then no listeners are added at all, not even the base ones.
 */
package de.lornerio.ecount.ordrsp.nomres;

import de.lornerio.ecount.ordrsp.Abstract_ORDRSP_Handler;
import de.lornerio.ecount.ordrsp.ORDRSP_Locators;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentGroupListener;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.xml.XMLException;

public class NOMRES_Locators extends ORDRSP_Locators {

	/**
	 * Kept here so initListeners can reach the file's error handler when the release is not
	 * accepted.
	 */
	private final IEDIFACT_FileData fileDesc;

	public NOMRES_Locators(IEDIFACT_FileData fileDesc, MessageDescriptor msgDesc) throws EdifactException {
		super(fileDesc, msgDesc);
		this.fileDesc = fileDesc;
	}

	@Override
	public void initListeners(Abstract_ORDRSP_Handler handler) throws EdifactException {
		if(msgDesc.release != null && (msgDesc.release.equals("07A") || msgDesc.release.equals("96A"))) {
			super.initListeners(handler);
			// The handler must be a NOMRES_MessageHandler; any other handler type fails here with
			// a ClassCastException before the NOMRES listeners are added.
			final NOMRES_MessageHandler iHandler = (NOMRES_MessageHandler)handler;
			addSegmentListener(sg27.getSegment("IMD"), new SegmentListener() {
				@Override
				public void onSegment(SegmentData data) throws EdifactException {
					try {
						iHandler.onSG27_IMD(data);
					} catch(XMLException e) {
						throw new EdifactDataException(data, e);
					}
				}
			});
			addSegmentGroupListener(sg37, new SegmentGroupListener() {
				@Override
				public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {
					try {
						iHandler.onSG37_start(data);
					} catch(XMLException e) {
						throw new EdifactDataException(data, e);
					}
				}
				@Override
				public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {
					try {
						iHandler.onSG37_complete(data);
					} catch(XMLException e) {
						throw new EdifactDataException(data, e);
					}
				}
			});
		} else
			fileDesc.getErrorHandler().error(new EdifactException("Only 07A dictionary release supported for NOMRES, got " + msgDesc.release));
	}
}
