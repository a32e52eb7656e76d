/*
 * Extends the ORDERS segment wiring so that RFF segments in group SG1 reach a handler-specific
 * onSG1_RFF. After the base listeners are added, the handler's runtime type picks which cast is
 * used. The two data elements of composite C506 are passed along. An XMLException from the handler
 * is rethrown as an EdifactDataException that carries the offending segment.
 */
package de.lornerio.ecount.orders.tranot;

import de.lornerio.ecount.orders.Abstract_ORDERS_Handler;
import de.lornerio.ecount.orders.ORDERS_Locators;
import de.lornerio.ecount.orders.nomint.NOMINT_MessageHandler;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.xml.XMLException;

public class TRANOT_Locators extends ORDERS_Locators {
	public TRANOT_Locators(IEDIFACT_FileData fileDesc,
			MessageDescriptor msgDesc) throws EdifactException {
		super(fileDesc, msgDesc);
	}

	@Override
	public void initListeners(Abstract_ORDERS_Handler handler)
			throws EdifactException {
		// The base listeners are registered first, so the SG1 RFF listener is added after them.
		super.initListeners(handler);

		// NOMINT is tested first, so a handler that is an instance of both types takes this
		// branch. A handler of neither type gets only the base listeners.
		if (handler instanceof NOMINT_MessageHandler) {
			final NOMINT_MessageHandler nomintHandler = (NOMINT_MessageHandler) handler;
			addSegmentListener(msgDesc.getSegmentGroup("SG1").getSegment("RFF"),
				new SegmentListener() {
					public void onSegment(SegmentData segData) throws EdifactException {
						try {
							// Elements 1153 and 1154 of composite C506 are read from the segment
							// and handed over with the whole segment.
							nomintHandler.onSG1_RFF(segData,
								segData.getData(RFF_C506_1153), segData
										.getData(RFF_C506_1154));
						} catch (XMLException e) {
							throw new EdifactDataException(segData, e);
						}
					}
				});
		}
		else if (handler instanceof TRANOT_MessageHandler) {
			final TRANOT_MessageHandler tranotHandler = (TRANOT_MessageHandler) handler;
			addSegmentListener(msgDesc.getSegmentGroup("SG1").getSegment("RFF"),
				new SegmentListener() {
					public void onSegment(SegmentData segData) throws EdifactException {
						try {
							tranotHandler.onSG1_RFF(segData, segData
									.getData(RFF_C506_1153), segData
									.getData(RFF_C506_1154));
						} catch (XMLException e) {
							throw new EdifactDataException(segData, e);
						}
					}
				});
		}

	}
}
