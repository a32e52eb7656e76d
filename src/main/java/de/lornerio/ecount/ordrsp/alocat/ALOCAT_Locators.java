/*
 * Extends the ORDRSP locators for ALOCAT messages. The constructor reports an error through the
 * file's error handler unless the dictionary release is "07A". initListeners first registers the
 * base listeners. It then forwards each SG27 MEA segment, the start and end of each SG37 group,
 * and each SG37 STS segment to ALOCAT_MessageHandler.
 */
package de.lornerio.ecount.ordrsp.alocat;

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

/**
 * Disassembler fuer ALOCAT
 * 
 * 
 */
class ALOCAT_Locators extends ORDRSP_Locators {

	public ALOCAT_Locators(IEDIFACT_FileData fileDesc, MessageDescriptor msgDesc)
			throws EdifactException {
		super(fileDesc, msgDesc);
		// The error is passed to the error handler rather than thrown here. A null release is
		// reported as well, with "null" in the message.
		if (msgDesc.release == null || !msgDesc.release.equals("07A")) {
			fileDesc.getErrorHandler().error(
					new EdifactException(
							"Only 07A dictionary release supported for ALOCAT, got "
									+ msgDesc.release));
		}
  }

	@Override
	public void initListeners(final Abstract_ORDRSP_Handler handler)
			throws EdifactException {
		// The base listeners are registered first, and the ALOCAT ones are added after them.
		super.initListeners(handler);
		// The handler must be an ALOCAT_MessageHandler, otherwise the cast throws
		// ClassCastException before any ALOCAT listener is added.
		final ALOCAT_MessageHandler iHandler = (ALOCAT_MessageHandler) handler;

		this.addSegmentListener(this.sg27.getSegment("MEA"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				try {
				  iHandler.onSG27_MEA(data);
				} catch (XMLException e) {
					// Each XMLException from the handler is wrapped in an EdifactDataException
					// that carries the current segment or group data. The same pattern is repeated
					// in every listener below.
					throw new EdifactDataException(data, e);
				}
      }
		});
		this.addSegmentGroupListener(this.sg37, new SegmentGroupListener() {
			public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {
				try {
				  iHandler.onSG37_start(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
      }
			public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {
				try {
				  iHandler.onSG37_complete(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
      }
		});
		this.addSegmentListener(this.sg37.getSegment("STS"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				try {
				  iHandler.onSG37_STS(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});
	}
}
