/*
 * Callback interface for processing an MSCONS message segment by segment, with one method per
 * segment and several per segment group. Each callback receives the parsed EDIFACT data and may
 * abort by throwing EdifactException or XMLException.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.xml.XMLException;

import java.text.ParseException;

/**
 * Abstract definition of handler methods corresponding to the segment groups
 * and segments in an MSCONS message.
 */
public interface I_MSCONS_MsgHandler {

    void onUNH(SegmentData unh) throws EdifactException, XMLException;

    void onBGM(SegmentData segBGM) throws EdifactException, XMLException;

    void onDTM(SegmentData segDTM) throws EdifactException, XMLException;

    void onMsconsComplete() throws EdifactException, XMLException;

    /**
     * Group start and complete callbacks receive SegmentGroupData, while segment callbacks receive
     * SegmentData. SG2 and SG4 have no start callback, and SG7 and SG8 have neither start nor
     * complete.
     */
    void onSG1_start(SegmentGroupData sg1) throws EdifactException, XMLException;

    /**
     * Besides the raw segment, the handler receives the RFF qualifier and value already taken out.
     */
    void onSG1_RFF(SegmentData rff, String qualifier, String value) throws EdifactException, XMLException;

    /**
     * This is the only callback that may also throw ParseException, so date parsing errors can
     * propagate unchanged.
     */
    void onSG1_DTM(SegmentData dtm) throws EdifactException, XMLException, ParseException;

    void onSG1_complete(SegmentGroupData sg1) throws EdifactException, XMLException;

    void onSG2_NAD(SegmentData segNAD2) throws EdifactException, XMLException;

    void onSG4_CTA(SegmentData segCTA32) throws EdifactException, XMLException;
    
    void onSG4_COM(SegmentData segCOM33) throws EdifactException, XMLException;
    
    void onSG2_complete(SegmentGroupData sg) throws EdifactException, XMLException;
    
    void onUNS(SegmentData unS) throws EdifactException, XMLException;

    void onUNT(SegmentData unT) throws EdifactException, XMLException;

    void onSG5_start(SegmentGroupData sg5) throws EdifactException, XMLException;
    
    void onSG5_NAD(SegmentData segNAD8) throws EdifactException, XMLException;

    void onSG5_complete(SegmentGroupData sg5) throws EdifactException, XMLException;

    void onSG6_start(SegmentGroupData sg6) throws EdifactException, XMLException;

    void onSG6_DTM(SegmentData segDTM15) throws EdifactException, XMLException;

    void onSG6_LOC(SegmentData segLOC17) throws EdifactException, XMLException;

    void onSG6_complete(SegmentGroupData sg6) throws EdifactException, XMLException;

    void onSG7_RFF(SegmentData segRFF27) throws EdifactException, XMLException;

    void onSG8_CCI(SegmentData segCCI35) throws EdifactException,
            XMLException;

    void onSG9_start(SegmentGroupData sg) throws EdifactException, XMLException;

    void onSG9_LIN(SegmentData segLIN40) throws EdifactException,
            XMLException;

    void onSG9_PIA(SegmentData segPIA47) throws EdifactException,
            XMLException;

    void onSG9_complete(SegmentGroupData sg) throws EdifactException, XMLException;

    void onSG10_start(SegmentGroupData sg10) throws EdifactException, XMLException;

    void onSG10_QTY(SegmentData segQTY58) throws EdifactException, XMLException;

    void onSG10_DTM(SegmentData segDTM59) throws EdifactException,
            XMLException;

    void onSG10_STS(SegmentData segStatus60) throws EdifactException,
            XMLException;

    void onSG10_complete(SegmentGroupData sg10) throws EdifactException, XMLException;

    void onSG11_start(SegmentGroupData sg11) throws EdifactException, XMLException;
    
    void onSG11_CCI(SegmentData segCCI62) throws EdifactException, XMLException;
    
    void onSG11_MEA(SegmentData segMEA63) throws EdifactException, XMLException;
    
    void onSG11_DTM(SegmentData segDTM67) throws EdifactException, XMLException;

    void onSG11_complete(SegmentGroupData sg11) throws EdifactException, XMLException;
    
    /**
     * This is the only query in the interface: it takes no segment data, returns a decision, and
     * declares no checked exceptions.
     */
    boolean allowCopyingFile();
}
