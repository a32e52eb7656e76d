/*
 * Parses one incoming ORDCHG EDIFACT message into a new ORDCHG XML element under the given EDIFACT
 * element. The constructor handles UNH and BGM directly, then registers listeners on the message
 * descriptor. Those listeners copy the later DTM, RFF, NAD, CTA and COM segments into header
 * fields of the shared ordchgElem as they arrive. The NAD listener records whether the current
 * party is the sender, and the CTA and COM listeners of the nested SG6 group read that flag, so
 * contact data is taken only for the sender party. Message completion closes the XML element.
 */
package de.lornerio.ecount.ordchg.ordchg;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.ordchg.ORDCHG_Locators;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.ORDCHG;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactMsgVersionException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentCompleteListener;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

public class ORDCHG_MessageHandler
extends AbstractMessageHandler
implements IMessageHandler {

  /**
   * Created in the constructor and filled by every listener until messageComplete closes it.
   */
  private ORDCHG ordchgElem;
  private final ORDCHG_Locators loc;
  
  private final ORDCHG_FieldStore fieldStore;

  /**
   * Written by the NAD listener and read by the CTA and COM listeners, which relies on SG6
   * contacts following their NAD inside SG3.
   */
  private boolean currentNadIsSender = false;

  public ORDCHG_MessageHandler(
    EcountContext ctx,EDIFACT ediElem,IEDIFACT_FileData ediFile,
    MessageDescriptor msgDesc,TreeProperties prop,
    SegmentData segUNH,
    SegmentData segBGM,
    ORDCHG_Locators loc
  ) throws EdifactException {
    
    super(ediFile, msgDesc.dictionary.getDTMUtil());

    this.fieldStore = ORDCHG_FieldStore.getInstance(ctx);

    this.ordchgElem = ediElem.addElem_ORDCHG();
    this.loc = loc;

    try {
      // An unknown version aborts the constructor with an exception, and a known but non-current
      // version is passed to errorHandler.warning. A missing version is passed to
      // errorHandler.error instead of being thrown.
      String sVersion = segUNH.getData(loc.UNH_S009_0057);

      if (sVersion != null) {
        ORDCHG_Version ver = ORDCHG_Version.fromString(sVersion);

        if (ver == null)
          throw new EdifactDataException(segUNH.getDataElement(loc.UNH_S009_0057),
                "Unsupported ORDCHG version " + sVersion);

        this.version = ver;
        ORDCHG_Version currentVer = ORDCHG_Version.getCurrent(ctx);

        if (this.version != currentVer)
          this.errorHandler.warning(
            new EdifactMsgVersionException(
              segUNH.getDataElement(loc.UNH_S009_0057), this.version, currentVer
            )
          );

        fieldStore.headerVersion.setAtt(ordchgElem, sVersion);
      }
      else
        this.errorHandler.error(
          new EdifactDataException(segUNH, "Missing ORDCHG-Version")
        );
        

      fieldStore.headerUnhId.setAtt(ordchgElem, segUNH.getData(loc.UNH_0062));

      this.getSetCheckField(fieldStore.headerBgmType, ordchgElem, segBGM,
                            loc.BGM_C002_1001, true);

      this.getSetCheckField(fieldStore.headerBgmId, ordchgElem, segBGM,
                            loc.BGM_C106_1004, true);

      // BGM 1225 is accepted only with the value "1".
      this.getCheckQualifier(segBGM, loc.BGM_1225, true, new String[] {"1"});
    }
    catch (XMLException e) {
      // XML errors from any of these steps are reported against the BGM segment, even when UNH
      // data caused them.
      throw new EdifactDataException(segBGM, e);
    }

    // Listeners are registered last, after the element already holds the version and BGM data.
    initListeners(msgDesc);
  }

  public void initListeners(MessageDescriptor msgDesc) throws EdifactException {
    msgDesc.addMessageListener(new MessageListener() {
      @Override
      public void messageStarted(MessageData message) throws EdifactException {
      }

      @Override
      public void messageComplete(MessageData message) throws EdifactException {
        // Attributes may already have been closed elsewhere; the check avoids closing them twice
        // before the element itself is completed.
        if (ordchgElem != null) {
          try {
            if (!ordchgElem.isAttributesComplete())
              ordchgElem.attributesComplete();

            ordchgElem.elementComplete();
          }
          catch (XMLException e) {
            throw new EdifactException(e);
          }
        }
      }
    });

    msgDesc.getSegment("DTM").addSegmentListener(new SegmentListener() {
      @Override
      public void onSegment(SegmentData segDTM) throws EdifactException {
        String de2005 = segDTM.getData(dtmUtil.getLocDTM_C507_2005());

        if (StringTools.isNull(de2005)) {
          mandatoryFieldError(segDTM, dtmUtil.getLocDTM_C507_2005());
        }
        else {
          // Only qualifier 137 is mapped, to the document date; a missing qualifier is a
          // mandatory-field error and any other value an invalid-qualifier error.
          switch (de2005) {
            case "137":
              getParseDTM(segDTM, fieldStore.headerDocDate, ordchgElem);
              break;

            default:
              invalidQualifierError(
                segDTM, dtmUtil.getLocDTM_C507_2005(), null);
          }
        }
      }
    });

    msgDesc.getSegmentGroup("SG1").getSegment("RFF").addSegmentListener
      (new SegmentListener() {
      @Override
      public void onSegment(SegmentData segRFF) throws EdifactException {
        String de1153 = segRFF.getData(loc.RFF_C506_1153);

        if (StringTools.isNull(de1153)) {
          mandatoryFieldError(segRFF, loc.RFF_C506_1153);
        }
        else {
          try {
            // Each accepted qualifier sends the RFF 1154 value to its own header field: ON to
            // headerAuftragsNr, Z13 to headerPruef, TN to headerTransaktionsNr; any other value
            // raises an invalid-qualifier error.
            switch (de1153) {
              case "ON":
                getSetCheckField(fieldStore.headerAuftragsNr, ordchgElem, segRFF,
                                 loc.RFF_C506_1154, true);
                
                break;
                
              case "Z13":
                getSetCheckField(fieldStore.headerPruef, ordchgElem, segRFF,
                                 loc.RFF_C506_1154, true);
                break;
                
              case "TN":
                getSetCheckField(fieldStore.headerTransaktionsNr, ordchgElem, segRFF,
                                 loc.RFF_C506_1154, true);                
                break;
                
              default:
                invalidQualifierError(
                  segRFF, loc.RFF_C506_1153, null
                );
            }
          }
          catch (XMLException e) {
            throw new EdifactDataException(segRFF, e);
          }          
        }
      }
    });

    SegmentGroup sg3 = msgDesc.getSegmentGroup("SG3");

    sg3.getSegment("NAD").addSegmentListener(new SegmentListener() {
      @Override
      public void onSegment(SegmentData segNAD) throws EdifactException {
        try {
          String nad3035 = segNAD.getData(loc.NAD_3035);

          if (StringTools.isNull(nad3035)){
            mandatoryFieldError(segNAD, loc.NAD_3035);
          }
          else {
            // MS marks the party as sender and MR as receiver, and the flag set here decides how
            // the later SG6 CTA and COM segments are handled. The ID type from C082 3055 is stored
            // only when it is present.
            switch (nad3035) {
              case "MS":
                currentNadIsSender = true;
                                
                getSetCheckField2(fieldStore.headerSenderId, ordchgElem, segNAD,
                                  loc.NAD_C082_3039, true);
                
                String nad_3055 = getFieldWithError(segNAD, loc.NAD_C082_3055);
                
                if (StringTools.isNotNull(nad_3055)) {
                  fieldStore.headerSenderIdTyp.setAtt(ordchgElem, nad_3055);
                }
                break;
                
              case "MR":
                currentNadIsSender = false;
                                
                getSetCheckField2(fieldStore.headerReceiverId, ordchgElem, segNAD,
                                  loc.NAD_C082_3039, true);
                
                String nad_mr_3055 = getFieldWithError(segNAD, loc.NAD_C082_3055);
                
                if (StringTools.isNotNull(nad_mr_3055)) {
                  fieldStore.headerReceiverIdTyp.setAtt(ordchgElem, nad_mr_3055);
                }
                break;
                
              default:
                invalidQualifierError(
                  segNAD, loc.NAD_3035, null
                );
            }
          }
        }
        catch (XMLException e) {
          throw new EdifactDataException(segNAD, e);
        }
      }
    });

    SegmentGroup sg6 = sg3.getSegmentGroup("SG6");

    sg6.getSegment("CTA").addSegmentCompleteListener(new SegmentCompleteListener() {
      @Override
      public void onSegmentComplete(SegmentData data) throws EdifactException {
        try {
          // Only an IC contact under the sender fills headerAnsprechpartner; IC under the receiver
          // is ignored silently, while other qualifiers give a warning whatever the party.
          if (StringTools.eq(data.getData(loc.CTA_3139),"IC")) {
            if (currentNadIsSender) {
              getSetCheckField(fieldStore.headerAnsprechpartner,
                               ordchgElem, data, loc.CTA_C056_3412, true, null);
            }
          }
          else {
            invalidQualifierWarning(data, loc.CTA_3139, null);
          }
        }
        catch (XMLException e) {
          throw new EdifactException(e);
        }
      }
    });

    sg6.getSegment("COM").addSegmentCompleteListener(new SegmentCompleteListener() {
      @Override
      public void onSegmentComplete(SegmentData data) throws EdifactException {
        // COM segments outside the sender party are skipped without any check.
        if (currentNadIsSender) {
          try {
            String type = data.getData(loc.COM_C076_3155);
            // The 3155 code picks the target field: EM mail, FX fax, TE and AJ the two telephone
            // fields, AL mobile; unknown codes give a warning, not an error.
            if (StringTools.eq(type, "EM")) {
              getSetCheckField(fieldStore.headerAnsprMail,
                               ordchgElem, data, loc.COM_C076_3148, true, null);
            }
            else if (StringTools.eq(type, "FX")) {
              getSetCheckField(fieldStore.headerAnsprFax,
                               ordchgElem, data, loc.COM_C076_3148, true, null);
            }
            else if (StringTools.eq(type, "TE")) {
              getSetCheckField(fieldStore.headerAnsprTel,
                               ordchgElem, data, loc.COM_C076_3148, true, null);
            }
            else if (StringTools.eq(type, "AJ")) {
              getSetCheckField(fieldStore.headerAnsprTel2,
                               ordchgElem, data, loc.COM_C076_3148, true, null);
            }
            else if (StringTools.eq(type, "AL")) {
              getSetCheckField(fieldStore.headerAnsprMob,
                               ordchgElem, data, loc.COM_C076_3148, true, null);
            }
            else {
              invalidQualifierWarning(data, loc.COM_C076_3155, null);
            }
          }
          catch (XMLException e) {
            throw new EdifactException(e);
          }
        }
      }
    });
  }
}
