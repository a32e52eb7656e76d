/*
 * Adds one listener to the inherited ORDRSP locators. After the parent registers its listeners,
 * STS segments in group 37 are forwarded to the SSQNOT handler's onSG37_STS. An XMLException from
 * that call is rethrown as an EdifactDataException tied to the segment.
 */
package de.lornerio.ecount.ordrsp.ssqnot;

import de.lornerio.ecount.ordrsp.Abstract_ORDRSP_Handler;
import de.lornerio.ecount.ordrsp.ORDRSP_Locators;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.xml.XMLException;

public class SSQNOT_Locators extends ORDRSP_Locators
{
	public SSQNOT_Locators(IEDIFACT_FileData fileDesc, MessageDescriptor msgDesc) throws EdifactException{
		super(fileDesc, msgDesc);
	}

	@Override
	public void initListeners(final Abstract_ORDRSP_Handler handler) throws EdifactException{
		super.initListeners(handler);

		// The cast requires the handler to be an SSQNOT_MessageHandler; any other handler fails
		// here with a ClassCastException before the listener is added.
		final SSQNOT_MessageHandler iHandler = (SSQNOT_MessageHandler) handler;

		addSegmentListener(sg37.getSegment("STS"), new SegmentListener(){
			@Override
			public void onSegment(SegmentData data) throws EdifactException{
				try{
					iHandler.onSG37_STS(data);
				}
				catch(XMLException e){
					// Wrapping with the segment data keeps the position of the failing STS segment
					// in the reported error.
					throw new EdifactDataException(data, e);
				}
			}
		});
	}
}
