/*
 * Registers the parse-time callbacks for IMBNOT messages, which add segment groups to the ORDRSP
 * structure. The constructor reports any dictionary release other than 08A to the file's error
 * handler. initListeners first lets the parent register its listeners. It then attaches IMBNOT
 * callbacks for the SG31 group under SG27 and for SG39, together with its nested SG40 and SG43
 * groups. Each callback passes the segment or group data to the matching method of the IMBNOT
 * message handler and wraps any XMLException from it in an EdifactDataException that carries that
 * data.
 */
package de.lornerio.ecount.ordrsp.imbnot;

import de.lornerio.ecount.ordrsp.Abstract_ORDRSP_Handler;
import de.lornerio.ecount.ordrsp.ORDRSP_Locators;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentGroupListener;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.xml.XMLException;

class IMBNOT_Locators extends ORDRSP_Locators
{



    public IMBNOT_Locators( IEDIFACT_FileData fileDesc, MessageDescriptor desc ) throws EdifactException
    {
        super(fileDesc, desc);

        // A null release is reported the same way as a different one; the error goes to the error
        // handler instead of being thrown here, so whether construction stops depends on that
        // handler.
        if( desc.release == null || !desc.release.equals("08A") )
            fileDesc.getErrorHandler().error( new EdifactException("Only 08A dictionary release supported for IMBNOT, got "+desc.release) );
    }



    @Override
    public void initListeners( final Abstract_ORDRSP_Handler handler )
    throws EdifactException
    {

        // The parent's listeners are registered before the IMBNOT ones added below.
        super.initListeners(handler);

        // The handler passed in must be an IMBNOT_MessageHandler; otherwise this cast throws
        // ClassCastException before any IMBNOT listener is registered.
        final IMBNOT_MessageHandler iHandler = (IMBNOT_MessageHandler)handler;

        SegmentGroup sg31 = sg27.getSegmentGroup("SG31");

        // Group listeners report both the start and the completion of SG31; the PRI, CUX and DTM
        // listeners below are tied to segments inside that group. Wrapping the XMLException keeps
        // every failure within the EdifactException type that the callback signatures declare.
        addSegmentGroupListener(sg31, new SegmentGroupListener() {public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {try{iHandler.onSG31_start(data);}catch(XMLException x){throw new EdifactDataException(data, x);}} public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {try{iHandler.onSG31_complete(data);}catch(XMLException x){throw new EdifactDataException(data, x);}}});
        addSegmentListener(sg31.getSegment("PRI"), new SegmentListener() {public void onSegment(SegmentData data) throws EdifactException {try{iHandler.onSG31_PRI(data);}catch(XMLException x){throw new EdifactDataException(data, x);}}});
        addSegmentListener(sg31.getSegment("CUX"), new SegmentListener() {public void onSegment(SegmentData data) throws EdifactException {try{iHandler.onSG31_CUX(data);}catch(XMLException x){throw new EdifactDataException(data, x);}}});
        addSegmentListener(sg31.getSegment("DTM"), new SegmentListener() {public void onSegment(SegmentData data) throws EdifactException {try{iHandler.onSG31_DTM(data);}catch(XMLException x){throw new EdifactDataException(data, x);}}});
        addSegmentGroupListener(sg39, new SegmentGroupListener() {public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {try{iHandler.onSG39_start(data);}catch(XMLException x){throw new EdifactDataException(data, x);}} public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {try{iHandler.onSG39_complete(data);}catch(XMLException x){throw new EdifactDataException(data, x);}}});
        // RFF is reached through SG40, which is nested in SG39; SG40 itself gets no group
        // listener.
        addSegmentListener(sg39.getSegmentGroup("SG40").getSegment("RFF"), new SegmentListener() {public void onSegment(SegmentData data) throws EdifactException {try{iHandler.onSG40_RFF(data);}catch(XMLException x){throw new EdifactDataException(data, x);}}});
        SegmentGroup sg43 = sg39.getSegmentGroup("SG43");
        // SG43 is a child of SG39, so its QTY, STS and DTM listeners are the ones attached to that
        // nested group rather than to the same-named segments of SG31.
        addSegmentGroupListener(sg43, new SegmentGroupListener() {public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {try{iHandler.onSG43_start(data);}catch(XMLException x){throw new EdifactDataException(data, x);}} public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {try{iHandler.onSG43_complete(data);}catch(XMLException x){throw new EdifactDataException(data, x);}}});
        addSegmentListener(sg43.getSegment("QTY"), new SegmentListener() {public void onSegment(SegmentData data) throws EdifactException {try{iHandler.onSG43_QTY(data);}catch(XMLException x){throw new EdifactDataException(data, x);}}});
        addSegmentListener(sg43.getSegment("STS"), new SegmentListener() {public void onSegment(SegmentData data) throws EdifactException {try{iHandler.onSG43_STS(data);}catch(XMLException x){throw new EdifactDataException(data, x);}}});
        addSegmentListener(sg43.getSegment("DTM"), new SegmentListener() {public void onSegment(SegmentData data) throws EdifactException {try{iHandler.onSG43_DTM(data);}catch(XMLException x){throw new EdifactDataException(data, x);}}});
    }


}
