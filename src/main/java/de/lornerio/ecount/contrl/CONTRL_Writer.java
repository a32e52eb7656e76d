/*
 * Writes one CONTRL message into an EDIFACT output file from a CONTRL data object, reading each
 * attribute through the shared CONTRL_FieldStore. It opens the message and chooses the CONTRL
 * version from the object's version attribute, or else the version current at the reference date.
 * It then fills UNH and UCI, and from V20 on adds either a UCI-level error or nested UCM, UCS and
 * UCD groups. Sender and receiver go into UCI and, where the file's UNB lacks them, into the UNB
 * with roles swapped; finally the file is renamed from its UNB data.
 */
package de.lornerio.ecount.contrl;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.xml.CONTRL;
import de.lornerio.ecount.xml.CONTRL_UCD;
import de.lornerio.ecount.xml.CONTRL_UCM;
import de.lornerio.ecount.xml.CONTRL_UCS;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;

public class CONTRL_Writer extends AbstractEdiMsg_Writer
{
    /**
     * Same file as passed to the superclass, kept for its UNB and for setting sender, receiver and
     * file name.
     */
    private final EDIFACT_OutputFile ediFile;
    private final RefDate refDate;
    private final CONTRL_FieldStore fieldstore;
    /**
     * Set anew by each addCONTRL_Message call and used for UNH, date format, action mapping and
     * file name.
     */
    private CONTRL_VERSION contrlVersion;


    public CONTRL_Writer(EcountContext ctx, EDIFACT_OutputFile ediFile)
    {
        super(ediFile);
        this.ediFile = ediFile;
        this.refDate = RefDate.getInstance(ctx);
        this.fieldstore = CONTRL_FieldStore.getInstance(ctx);
    }


    @Deprecated
    public void addCONTRL_Message(Element contrlElement, String unhRef)
    throws EdifactException, XMLException, IOException
    {
    	addCONTRL_Message((CONTRL)contrlElement, unhRef);
    }

    public void addCONTRL_Message(CONTRL contrlElement, String unhRef)
    throws EdifactException, XMLException, IOException
    {
        // Opens a new message in the file; the inherited msgData refers to it from here on.
        addMessage("D", "3", "CONTRL", false);
        
        msgData.setReferenceNumber(unhRef);

        // determine version to use and init UNB
        String sVersion = fieldstore.headerVersion.getAtt(contrlElement);
        // An explicit version attribute wins; an empty one falls back to the version current at
        // the reference date.
        if(StringTools.isNotNull(sVersion)) {
        	contrlVersion = CONTRL_VERSION.fromString(sVersion);
        }
        else {
        	// take current default version
        	contrlVersion = CONTRL_VERSION.getCurrent(refDate);
        }

        // set date in UNB segment in correct format
        initTimezoneSetDateUNB(contrlVersion, refDate.getDate());


        SegmentData segUNH = msgData.getSegmentUNH();
        segUNH.setData("S009.0051", "UN"); // always standard UN-names (fixed)
        segUNH.setData("S009.0057", contrlVersion.sVer);
        segUNH.validate();


        // UCI
        SegmentData segUNB = ediFile.getUNB();

        // Placeholders only; both are overwritten from the data object before they are used.
        String senderId = "UNBEKANNT";
        String receiverId = "UNBEKANNT";
        {
            SegmentData segUCI = msgData.addSegment("UCI");
            segUCI.setData("0020", fieldstore.uciReferenz.getAtt(contrlElement));

            senderId = fieldstore.uciSenderId.getAtt(contrlElement);
            String senderIdTyp = UNB_Util.encodeUnbIdType(fieldstore.uciSenderIdTyp.getAtt(contrlElement));
            String unbReceiver = null;
            // Any failure reading the UNB receiver is treated like a missing one, so the UCI
            // sender is then also set as the file's UNB receiver.
            try {
                unbReceiver = segUNB.getData("S003.0010");
            }
            catch(EdifactException e) {}
            if(unbReceiver == null) {
                ediFile.setReceiver(senderId, senderIdTyp, null); // filename is set later
            }
            segUCI.setData("S002.0004", senderId);
            segUCI.setData("S002.0007", senderIdTyp);

            receiverId = fieldstore.uciReceiverId.getAtt(contrlElement);
            String receiverIdTyp = UNB_Util.encodeUnbIdType(fieldstore.uciReceiverIdTyp.getAtt(contrlElement));
            String unbSender = null;
            try {
                unbSender = segUNB.getData("S002.0004");
            }
            catch(EdifactException e) {}
            // Same rule mirrored: without a UNB sender, the UCI receiver becomes the file's UNB
            // sender.
            if(unbSender == null) {
                ediFile.setSender(receiverId, receiverIdTyp, null); // filename is set later
            }
            segUCI.setData("S003.0010", receiverId);
            segUCI.setData("S003.0007", receiverIdTyp);

            // The action attribute is mapped to the external data element 0083 for the chosen
            // version.
            segUCI.setData("0083", CONTRL_Aktion_Mapper.getExternUCI_DE0083(fieldstore.uciAktion.getAtt(contrlElement), contrlVersion));

        	// Error details are written only for V20 and later; older versions get UCI with
        	// references, parties and action only.
        	if(contrlVersion.ge(CONTRL_VERSION.V20)) {
        		String uciError = fieldstore.uciError.getAtt(contrlElement);
        		// A UCI-level error excludes all UCM groups; otherwise each UCM element becomes
        		// one SG1 group.
        		if(StringTools.isNotNull(uciError)) {
        			// attribute has precedence over inner UCM segments
        			segUCI.setData("0085", uciError);
        			String uciServiceSeg = fieldstore.uciServiceSeg.getAtt(contrlElement);
                    segUCI.setData("0013", uciServiceSeg);
                    
                    String uciPosSeg = fieldstore.uciPosSeg.getAtt(contrlElement);
                    if(StringTools.isNotNull(uciPosSeg)) {
                    	segUCI.setData("S011.0098", uciPosSeg);
                    	String uciPosGruppe = fieldstore.uciPosGruppe.getAtt(contrlElement);
                    	if(StringTools.isNotNull(uciPosGruppe)) {
                    		segUCI.setData("S011.0104", uciPosGruppe);
                    	}
                    }
                }
        		else {
        			// loop UCM errors
        			CONTRL_Locators loc = new CONTRL_Locators(msgData.getMessageDescriptor());
        			for(CONTRL_UCM contrlUCM : contrlElement.getElems_CONTRL_UCM()) {
        				SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");
        				SegmentData segUCM = sg1.addSegment("UCM");
        				segUCM.setData(loc.UCM_0062, fieldstore.ucmRefNr.getAtt(contrlUCM));
        				segUCM.setData(loc.UCM_S009_0065, fieldstore.ucmNachricht.getAtt(contrlUCM));
        				segUCM.setData(loc.UCM_S009_0052, "D"); // fixed version
        				segUCM.setData(loc.UCM_S009_0054, fieldstore.ucmFreigabeNr.getAtt(contrlUCM)); // message version number
        				segUCM.setData(loc.UCM_S009_0051, "UN"); // fixed association assigned code
        				segUCM.setData(loc.UCM_S009_0057, fieldstore.ucmAnwendungsCode.getAtt(contrlUCM)); // association assigned code
        				// we only offer the error 4
        				segUCM.setData(loc.UCM_0083, "4");// fixed action code = '4'
        				String ucmError = fieldstore.ucmError.getAtt(contrlUCM);
        				String ucmServiceSeg = fieldstore.ucmServiceSeg.getAtt(contrlUCM);
        				// Error fields are written only when both error code and service segment
        				// are set; the position additionally needs ucmPosSeg, and the group part
        				// needs both.
        				if(StringTools.isNotNull(ucmError) && StringTools.isNotNull(ucmServiceSeg)) {
        					segUCM.setData(loc.UCM_0085, ucmError);
        					segUCM.setData(loc.UCM_0013, ucmServiceSeg);
        					
        					String ucmPosSeg = fieldstore.ucmPosSeg.getAtt(contrlUCM);
							if(StringTools.isNotNull(ucmPosSeg)) {
								segUCM.setData(loc.UCM_S011_0098, ucmPosSeg);
								String ucmPosGruppe = fieldstore.ucmPosGruppe.getAtt(contrlUCM);
            					if(StringTools.isNotNull(ucmPosGruppe)) {
        							segUCM.setData(loc.UCM_S011_0104, ucmPosGruppe);
        						}
        					}
        				}

						int counterUCS = 0;
        				for(CONTRL_UCS contrlUCS : contrlUCM.getElems_CONTRL_UCS()) {
							// At most 999 UCS groups per UCM; the counter is checked before
							// adding, so a 1000th element and all later ones are dropped silently.
							if(counterUCS == 999)
								break; // max. 999 segments
        					SegmentGroupData sg2 = sg1.addSegmentGroup("SG2");
        					SegmentData segUCS = sg2.addSegment("UCS");
        					
        					String ucsPosSeg = fieldstore.ucsPosSeg.getAtt(contrlUCS);
        					String ucsError = fieldstore.ucsError.getAtt(contrlUCS);
        					segUCS.setData(loc.UCS_0096, ucsPosSeg);
        					// A UCS-level error suppresses the UCD segments of that UCS.
        					if(StringTools.isNotNull(ucsError)) {
        						// attribute has precedence over inner UCD segments
        						segUCS.setData(loc.UCS_0085, ucsError);
        					}
        					else {
        						int counterUCD = 0;
        						for(CONTRL_UCD contrlUCD : contrlUCS.getElems_CONTRL_UCD()) {
        							// At most 99 UCD segments per UCS, dropped silently beyond
        							// that.
        							if(counterUCD == 99)
        								break; // max. 99 segments
        							SegmentData segUCD = sg2.addSegment("UCD");
        							
        							String ucdError = fieldstore.ucdError.getAtt(contrlUCD);
        							segUCD.setData(loc.UCD_0085, ucdError);
        							String ucdPosSeg = fieldstore.ucdPosSeg.getAtt(contrlUCD);
        							segUCD.setData(loc.UCD_S011_0098, ucdPosSeg);
        							
        							String ucdPosGruppe = fieldstore.ucdPosGruppe.getAtt(contrlUCD);
        							if(ucdPosGruppe != null) {        							
        								segUCD.setData(loc.UCD_S011_0104, ucdPosGruppe);
        							}
        							// Each segment is validated after it is filled, so children
        							// are checked before parents: UCD, then UCS, then UCM.
        							segUCD.validate();
        							counterUCD++;
        						}
        					}
        					segUCS.validate();
        					counterUCS++;
        				}
        				segUCM.validate();
        			}
        		}
        	}
        }


        // A missing application reference becomes empty, leaving a double underscore in the file
        // name.
        String appRef = segUNB.getData("0026");
        if(appRef == null) {
            appRef = "";
        }
        // Example: empty appRef, UNB sender A, receiver B and UNB reference 77 give
        // CONTRL__A_B_<date part>_77.txt, where the date part comes from getFileNamePartDate for
        // the chosen version; this replaces the name given at file creation.
        ediFile.setFilename("CONTRL_" + appRef + "_" + segUNB.getData("S002.0004") + "_" + segUNB.getData("S003.0010") + "_" + getFileNamePartDate(contrlVersion, refDate) + "_" + ediFile.getUNB().getData("0020") + ".txt");

    }
    

}
