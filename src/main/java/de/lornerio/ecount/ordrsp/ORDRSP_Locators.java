/*
 * Resolves, for one ORDRSP message descriptor, the locators of the data elements a handler reads
 * and the segment groups around the line items, then forwards parse events to an
 * Abstract_ORDRSP_Handler. The constructor must run first, because it fills sg27, sg36, sg37 and
 * sg39, which initListeners reads. Release 96A numbers the line item groups one lower and has no
 * STS segment, so the isD96 flag picks the lookups. Each listener added through the protected
 * helpers is recorded with its target, so the message listener can detach all of them once the
 * message completes. Handler XMLExceptions are rethrown as EdifactDataException carrying the
 * message, segment or group data being processed.
 */
package de.lornerio.ecount.ordrsp;

import de.lornerio.edifact.EDIFACT_Locator;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentGroupListener;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.xml.XMLException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Fields named SEGMENT_COMPOSITE_ELEMENT hold locators fixed at construction, and handlers pass
 * them to SegmentData.getData, as the SG1 RFF listener does.
 */
public class ORDRSP_Locators extends EDIFACT_Locator {
   
   /**
    * Each registered segment listener maps to the descriptor it was added to, so it can be
    * detached later without the caller naming the descriptor again. The anonymous listeners used
    * here do not override equals, so each one is its own key.
    */
   private final Map<SegmentListener,SegmentDescriptor> segmentListeners = new HashMap<>();
   /**
    * Same bookkeeping as segmentListeners, for segment group listeners.
    */
   private final Map<SegmentGroupListener,SegmentGroup> segmentGroupListeners = new HashMap<>();

   
   public final DataElementLocator BGM_C002_3055;
   
   public final DataElementLocator RFF_C506_1153;
   public final DataElementLocator RFF_C506_1154;
   
   public final DataElementLocator NAD_C082_3055;
   public final DataElementLocator NAD_3035;
   public final DataElementLocator NAD_C082_3039;
   /**
    * The suffixes a to e are repetitions 0 to 4 of element 3036 inside composite C080.
    */
   public final DataElementLocator NAD_C080_3036a;
   public final DataElementLocator NAD_C080_3036b;
   public final DataElementLocator NAD_C080_3036c;
   public final DataElementLocator NAD_C080_3036d;
   public final DataElementLocator NAD_C080_3036e;
   public final DataElementLocator NAD_C080_3045;
   public final DataElementLocator NAD_3164;
   public final DataElementLocator NAD_3251;
   public final DataElementLocator NAD_3207;
   /**
    * Suffixes a and b are repetitions 0 and 1 of 3124 in C058; the four 3042 fields below are
    * repetitions 0 to 3 of C059.
    */
   public final DataElementLocator NAD_C058_3124a;
   public final DataElementLocator NAD_C058_3124b;
   public final DataElementLocator NAD_C059_3042a;
   public final DataElementLocator NAD_C059_3042b;
   public final DataElementLocator NAD_C059_3042c;
   public final DataElementLocator NAD_C059_3042d;
   
   public final DataElementLocator LOC_3227;
   
   public final DataElementLocator LIN_C212_7143;
   public final DataElementLocator LOC_C517_3225;
   public final DataElementLocator LOC_C517_3055;

   public final DataElementLocator CCI_7059;
   public final DataElementLocator CCI_C240_7037;
   
   public final DataElementLocator PIA_4347;
   public final DataElementLocator PIA_C212_7140;
   public final DataElementLocator PIA_C212_7143;
   
   public final DataElementLocator QTY_C186_6063;
   public final DataElementLocator QTY_C186_6060;
   public final DataElementLocator QTY_C186_6411;
   
   public final DataElementLocator IMD_C272_7081;
   public final DataElementLocator IMD_C273_7009;
   public final DataElementLocator IMD_C273_3055;
   
   /**
    * Both STS locators stay null for release 96A, so code that reads them must check isD96 first.
    */
   public final DataElementLocator STS_C601_9015;
   public final DataElementLocator STS_C601_3055;
   
   /**
    * The names follow the numbering of the later releases; for 96A, sg27 holds SG26, sg36 holds
    * SG35 and sg39 holds SG37.
    */
   public final SegmentGroup sg27;
   public final SegmentGroup sg36;
   /**
    * For 96A this is the same object as sg36.
    */
   public final SegmentGroup sg37;
   public final SegmentGroup sg39;
   
   /**
    * True only when the release string is exactly "96A"; the comparison is case-sensitive.
    */
   public final boolean isD96;
      
   /**
    * The name suffixes 1 to 5 are one-based; they map to the repetition indexes 0 to 4 of 4440 in
    * C108.
    */
   public final DataElementLocator FTX_4451;
   public final DataElementLocator FTX_C108_4440_1;
   public final DataElementLocator FTX_C108_4440_2;
   public final DataElementLocator FTX_C108_4440_3;
   public final DataElementLocator FTX_C108_4440_4;
   public final DataElementLocator FTX_C108_4440_5;
      
   public final DataElementLocator CTA_3139;
   public final DataElementLocator CTA_C056_3412;
   
   public final DataElementLocator COM_C076_3148;
   public final DataElementLocator COM_C076_3155;
   
   public final DataElementLocator CUX_C504_6347;
   public final DataElementLocator CUX_C504_6345;
   public final DataElementLocator CUX_C504_6343;
   
   public final DataElementLocator UNS_0081;
   
   public final DataElementLocator MOA_C516_5025;
   public final DataElementLocator MOA_C516_5004;
   public final DataElementLocator LIN_1082;
   public final DataElementLocator LIN_C212_7140;
   public final DataElementLocator PRI_C509_5125;
   public final DataElementLocator PRI_C509_5118;
   
   public final DataElementLocator AJT_4465;
   public final DataElementLocator AJT_1082;

   /**
    * Each locator is resolved from the segment layout in msgDesc.dictionary, so a locator field
    * matches the directory release of the message being parsed.
    */
   public ORDRSP_Locators(IEDIFACT_FileData fileDesc, MessageDescriptor msgDesc) throws EdifactException {
      super(msgDesc);
      
      // A version other than "D", or none, goes to the file's error handler instead of being
      // thrown here; whether parsing stops is up to that handler.
      if (msgDesc.version == null || !msgDesc.version.equals("D")) {
         fileDesc.getErrorHandler().error(new EdifactException("Only draft dictionaries supported"));
      }
      // Every group lookup and the IMD and STS choices below depend on this flag, so it must be
      // set before them.
      isD96 = msgDesc.release.equals("96A");
         
            
      SegmentLayoutDescriptor bgm = msgDesc.dictionary.findSegment("BGM");
      BGM_C002_3055 = bgm.locateDataElement("C002.3055");
      
      SegmentLayoutDescriptor nad = msgDesc.dictionary.findSegment("NAD");
      NAD_C082_3055 = nad.locateDataElement("C082.3055");
      NAD_3035 = nad.locateDataElement("3035");
      NAD_C082_3039 = nad.locateDataElement("C082.3039");
      NAD_C080_3036a = nad.locateDataElement("C080.3036(0)");
      NAD_C080_3036b = nad.locateDataElement("C080.3036(1)");
      NAD_C080_3036c = nad.locateDataElement("C080.3036(2)");
      NAD_C080_3036d = nad.locateDataElement("C080.3036(3)");
      NAD_C080_3036e = nad.locateDataElement("C080.3036(4)");
      NAD_C080_3045 = nad.locateDataElement("C080.3045");
      NAD_C058_3124a = nad.locateDataElement("C058.3124(0)");
      NAD_C058_3124b = nad.locateDataElement("C058.3124(1)");
      NAD_C059_3042a = nad.locateDataElement("C059.3042(0)");
      NAD_C059_3042b = nad.locateDataElement("C059.3042(1)");
      NAD_C059_3042c = nad.locateDataElement("C059.3042(2)");
      NAD_C059_3042d = nad.locateDataElement("C059.3042(3)");
      NAD_3164 = nad.locateDataElement("3164");
      NAD_3251 = nad.locateDataElement("3251");
      NAD_3207 = nad.locateDataElement("3207");
      
      SegmentLayoutDescriptor cta = msgDesc.dictionary.findSegment("CTA");
      CTA_3139 = cta.locateDataElement("3139");
      CTA_C056_3412 = cta.locateDataElement("C056.3412");
            
      SegmentLayoutDescriptor com = msgDesc.dictionary.findSegment("COM");
      COM_C076_3148 = com.locateDataElement("C076.3148");
      COM_C076_3155 = com.locateDataElement("C076.3155");
      
      SegmentLayoutDescriptor cux = msgDesc.dictionary.findSegment("CUX");
      CUX_C504_6347 = cux.locateDataElement("C504.6347");
      CUX_C504_6345 = cux.locateDataElement("C504.6345");
      CUX_C504_6343 = cux.locateDataElement("C504.6343");
      
      SegmentLayoutDescriptor rff = msgDesc.dictionary.findSegment("RFF");
      RFF_C506_1153 = rff.locateDataElement("C506.1153");
      RFF_C506_1154 = rff.locateDataElement("C506.1154");
            
      SegmentLayoutDescriptor ajt = msgDesc.dictionary.findSegment("AJT");
      AJT_4465 = ajt.locateDataElement("4465");
      AJT_1082 = ajt.locateDataElement("1082");

      SegmentLayoutDescriptor lin = msgDesc.dictionary.findSegment("LIN");
      LIN_C212_7143 = lin.locateDataElement("C212.7143");
      LIN_1082 = lin.locateDataElement("1082");
      LIN_C212_7140 = lin.locateDataElement("C212.7140");

      SegmentLayoutDescriptor loc = msgDesc.dictionary.findSegment("LOC");
      LOC_3227 = loc.locateDataElement("3227");
      LOC_C517_3225 = loc.locateDataElement("C517.3225");
      LOC_C517_3055 = loc.locateDataElement("C517.3055");

      SegmentLayoutDescriptor cci = msgDesc.dictionary.findSegment("CCI");
      CCI_7059 = cci.locateDataElement("7059");
      CCI_C240_7037 = cci.locateDataElement("C240.7037");

      SegmentLayoutDescriptor pia = msgDesc.dictionary.findSegment("PIA");
      PIA_4347 = pia.locateDataElement("4347");
      PIA_C212_7140 = pia.locateDataElement("C212.7140");
      PIA_C212_7143 = pia.locateDataElement("C212.7143");
      
      SegmentLayoutDescriptor qty = msgDesc.dictionary.findSegment("QTY");
      QTY_C186_6063 = qty.locateDataElement("C186.6063");
      QTY_C186_6060 = qty.locateDataElement("C186.6060");
      QTY_C186_6411 = qty.locateDataElement("C186.6411");
            
      SegmentLayoutDescriptor imd = msgDesc.dictionary.findSegment("IMD");
      IMD_C272_7081 = isD96 ? imd.locateDataElement("7081") : imd.locateDataElement("C272.7081"); // D96A = simple element, > D96A = composite
      IMD_C273_7009 = imd.locateDataElement("C273.7009");
      IMD_C273_3055 = imd.locateDataElement("C273.3055");
            
      SegmentLayoutDescriptor ftx = msgDesc.dictionary.findSegment("FTX");
      FTX_4451 = ftx.locateDataElement("4451");
      FTX_C108_4440_1 = ftx.locateDataElement("C108.4440(0)");
      FTX_C108_4440_2 = ftx.locateDataElement("C108.4440(1)");
      FTX_C108_4440_3 = ftx.locateDataElement("C108.4440(2)");
      FTX_C108_4440_4 = ftx.locateDataElement("C108.4440(3)");
      FTX_C108_4440_5 = ftx.locateDataElement("C108.4440(4)");
      
      SegmentLayoutDescriptor pri = msgDesc.dictionary.findSegment("PRI");
      PRI_C509_5125 = pri.locateDataElement("C509.5125");
      PRI_C509_5118 = pri.locateDataElement("C509.5118");
            
      SegmentLayoutDescriptor uns = msgDesc.dictionary.findSegment("UNS");
      UNS_0081 = uns.locateDataElement("0081");
      
      SegmentLayoutDescriptor moa = msgDesc.dictionary.findSegment("MOA");
      MOA_C516_5025 = moa.locateDataElement("C516.5025");
      MOA_C516_5004 = moa.locateDataElement("C516.5004");

      // Release 96A has no STS lookup here, so both fields are set to null; a final field must be
      // assigned on every branch.
      if (isD96) {
         STS_C601_9015 = null;
         STS_C601_3055 = null;
      } else {
         SegmentLayoutDescriptor sts = msgDesc.dictionary.findSegment("STS");
         STS_C601_9015 = sts.locateDataElement("C601.9015");
         STS_C601_3055 = sts.locateDataElement("C601.3055");
      }
   
      // The line item group is looked up at message level; in 96A it is SG26, in later releases
      // SG27.
      sg27 = isD96 ? msgDesc.getSegmentGroup("SG26")
                   : msgDesc.getSegmentGroup("SG27");
      
      // This group is nested inside sg27, so it is looked up there and not at message level: SG35
      // in 96A, SG36 otherwise.
      sg36 = isD96 ? sg27.getSegmentGroup("SG35") 
                   : sg27.getSegmentGroup("SG36");
      
      sg37 = isD96 ? sg36                         // D96A: no nested group, QTY lies directly in sg36
                   : sg36.getSegmentGroup("SG37");

      sg39 = isD96 ? sg27.getSegmentGroup("SG37") // D96A: NAD group is sg37 below sg27
                   : sg27.getSegmentGroup("SG39");
   }
   
   
   /**
    * Attaches one message listener, nine segment listeners and two segment group listeners that
    * call the matching handler methods. Each call adds a new set, so calling it twice for the same
    * message makes each handler method run twice per event.
    */
   public void initListeners(final Abstract_ORDRSP_Handler handler) throws EdifactException {
      // message listeners
      msgDesc.addMessageListener(
            new MessageListener() {
               // The handler's start callback runs before any segment or group callback of this
               // message.
               public void messageStarted(MessageData message) throws EdifactException {
                  handler.onOrdrspStart();
               }
               // Every listener is detached before onOrdrspComplete runs, so these descriptors
               // stop calling this handler even if that method throws.
               public void messageComplete(MessageData message) throws EdifactException {
                  ORDRSP_Locators.this.msgDesc.removeMessageListener(this);
                  ORDRSP_Locators.this.removeSegmentListeners();
                  ORDRSP_Locators.this.removeSegmentGroupListeners();
                  try {
                     handler.onOrdrspComplete();
                  } catch (XMLException e) {
                     // The XMLException is wrapped with the completed message, so the error can
                     // point to the message.
                     throw new EdifactDataException(message, e);
                  }
               }
            }
      );
      
      // segment listeners
      addSegmentListener(msgDesc.getSegment("DTM"),  
            new SegmentListener(){
               // Only the message-level DTM arrives here; DTM segments inside sg27 and sg36 have
               // their own listeners below.
               public void onSegment(SegmentData data) throws EdifactException{
                  try {
                     handler.onDTM(data);
                  } catch (XMLException e) {
                     throw new EdifactDataException(data, e);
                  }
               }
            }
      );
      
      addSegmentListener(msgDesc.getSegmentGroup("SG1").getSegment("RFF"),  
            new SegmentListener(){
               // Unlike the other segment listeners, this one pulls the reference qualifier (1153)
               // and reference number (1154) out with the locators before calling the handler.
               public void onSegment(SegmentData data) throws EdifactException{
                  try {
                     handler.onSG1_RFF(data,
                                       data.getData(RFF_C506_1153),
                                       data.getData(RFF_C506_1154)
                     );
                  } catch (XMLException e) {
                     throw new EdifactDataException(data, e);
                  }
               }
            }
      );
      
      addSegmentListener(msgDesc.getSegmentGroup("SG3").getSegment("NAD"),  
            new SegmentListener(){
               // Takes NAD from group SG1's sibling SG3 at message level; NAD inside the line
               // items goes to the sg39 listener.
               public void onSegment(SegmentData data) throws EdifactException{
                  try {
                     handler.onSG3_NAD(data);
                  } catch (XMLException e) {
                     throw new EdifactDataException(data, e);
                  }
               }
            }
      );

      addSegmentGroupListener(sg27,
            new SegmentGroupListener() {
               // The start and complete callbacks bracket each line item group, so segment
               // callbacks for LIN, DTM, RFF, QTY and NAD in between belong to the open line.
               public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {
                  try {
                     handler.onSG27_start(data);
                  } catch (XMLException e) {
                     throw new EdifactDataException(data, e);
                  }
               }
               public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {
                  try {
                     handler.onSG27_complete(data);
                  } catch (XMLException e) {
                     throw new EdifactDataException(data, e);
                  }
               }
            }
      );

      addSegmentListener(sg27.getSegment("LIN"),  
            new SegmentListener(){
               public void onSegment(SegmentData data) throws EdifactException{
                  try {
                     // LIN is looked up in sg27, so it fires once per line item group.
                     handler.onSG27_LIN(data);
                  } catch (XMLException e) {
                     throw new EdifactDataException(data, e);
                  }
               }
            }
      );

      addSegmentListener(sg27.getSegment("DTM"),  
            new SegmentListener(){
               public void onSegment(SegmentData data) throws EdifactException{
                  try {
                     handler.onSG27_DTM(data);
                  } catch (XMLException e) {
                     throw new EdifactDataException(data, e);
                  }
               }
            }
      );

      // Kept as a local because only this listener needs it; SG31 in 96A, SG32 in later releases,
      // nested in sg27.
      SegmentGroup sg32 = isD96 ? sg27.getSegmentGroup("SG31") 
                                : sg27.getSegmentGroup("SG32");
      addSegmentListener(sg32.getSegment("RFF"),  
            new SegmentListener(){
               public void onSegment(SegmentData data) throws EdifactException{
                  try {
                     handler.onSG32_RFF(data);
                  } catch (XMLException e) {
                     throw new EdifactDataException(data, e);
                  }
               }
            }
      );

      addSegmentGroupListener(sg36,
            new SegmentGroupListener() {
               // Opens and closes the group below a line item that holds the LOC, DTM and QTY
               // listened to next.
               public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {
                  try {
                     handler.onSG36_start(data);
                  } catch (XMLException e) {
                     throw new EdifactDataException(data, e);
                  }
               }
               public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {
                  try {
                     handler.onSG36_complete(data);
                  } catch (XMLException e) {
                     throw new EdifactDataException(data, e);
                  }
               }
            }
      );

      addSegmentListener(sg36.getSegment("LOC"),  
            new SegmentListener(){
               public void onSegment(SegmentData data) throws EdifactException{
                  try {
                     // LOC and DTM here come from sg36 itself, in every release.
                     handler.onSG36_LOC(data);
                  } catch (XMLException e) {
                     throw new EdifactDataException(data, e);
                  }
               }
            }
      );

      addSegmentListener(sg36.getSegment("DTM"),  
            new SegmentListener(){
               public void onSegment(SegmentData data) throws EdifactException{
                  try {
                     handler.onSG36_DTM(data);
                  } catch (XMLException e) {
                     throw new EdifactDataException(data, e);
                  }
               }
            }
      );

      // For 96A sg37 is sg36, so QTY is taken from SG35; in later releases it comes from SG37,
      // nested inside SG36.
      addSegmentListener(sg37.getSegment("QTY"),  
            new SegmentListener(){
               public void onSegment(SegmentData data) throws EdifactException{
                  try {
                     handler.onSG37_QTY(data);
                  } catch (XMLException e) {
                     throw new EdifactDataException(data, e);
                  }
               }
            }
      );

      // sg39 resolves to SG37 in 96A and SG39 otherwise, both inside the line item group.
      addSegmentListener(sg39.getSegment("NAD"),  
            new SegmentListener(){
               public void onSegment(SegmentData data) throws EdifactException{
                  try {
                     handler.onSG39_NAD(data);
                  } catch (XMLException e) {
                     throw new EdifactDataException(data, e);
                  }
               }
            }
      );
   }
   
   
   /**
    * Registers on the descriptor and records the pair, so removeSegmentListeners can detach it
    * when the message completes.
    */
   protected void addSegmentListener(SegmentDescriptor descriptor, SegmentListener listener) {
      descriptor.addSegmentListener(listener);
      segmentListeners.put(listener, descriptor);
   }
   
   /**
    * A listener that was never recorded, or was already removed, is ignored.
    */
   protected void removeSegmentListener(SegmentListener listener) {
      SegmentDescriptor descriptor = segmentListeners.get(listener);
      if (descriptor != null) {
         descriptor.removeSegmentListener(listener);
         segmentListeners.remove(listener);
      }
   }
   
   /**
    * Detaches through each descriptor while iterating and clears the map only after the loop, so
    * the map is not changed during iteration.
    */
   private void removeSegmentListeners() {
      Iterator<Map.Entry<SegmentListener,SegmentDescriptor>> it = segmentListeners.entrySet().iterator();
      while (it.hasNext()) {
         Map.Entry<SegmentListener,SegmentDescriptor> entry = it.next();
         entry.getValue().removeSegmentListener(entry.getKey());
      }
      segmentListeners.clear();
   }
   
   /**
    * Registers on the group and records the pair for removeSegmentGroupListeners.
    */
   protected void addSegmentGroupListener(SegmentGroup group, SegmentGroupListener listener) {
      group.addSegmentGroupListener(listener);
      segmentGroupListeners.put(listener, group);
   }
   
   /**
    * A listener that is not recorded is ignored.
    */
   protected void removeSegmentGroupListener(SegmentGroupListener listener) {
      SegmentGroup group = segmentGroupListeners.get(listener);
      if (group != null) {
         group.removeSegmentGroupListener(listener);
         segmentGroupListeners.remove(listener);
      }
   }
   
   
   /**
    * Same pattern as removeSegmentListeners: detach each entry from its group, then clear the map.
    */
   private void removeSegmentGroupListeners() {
      Iterator<Map.Entry<SegmentGroupListener,SegmentGroup>> it = segmentGroupListeners.entrySet().iterator();
      while (it.hasNext()) {
         Map.Entry<SegmentGroupListener,SegmentGroup> entry = it.next();
         entry.getValue().removeSegmentGroupListener(entry.getKey());
      }
      segmentGroupListeners.clear();
   }

}
