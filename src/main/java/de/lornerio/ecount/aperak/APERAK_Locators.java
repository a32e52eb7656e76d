/*
 * Resolves the data-element locators of the segments used in APERAK messages (UNB, UNH, BGM, NAD,
 * CTA, COM, RFF, ERC and FTX) and keeps them as public final fields. The work is done once per
 * message descriptor. The constructor looks up each segment layout in the descriptor's dictionary
 * and asks it for the element paths. Code that reads or writes segments can then reuse these
 * locators instead of resolving paths again.
 */
package de.lornerio.ecount.aperak;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.IEdifactDictionary;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;

/**
 * Package-private, so only classes in the aperak package can build or read these locators.
 */
class APERAK_Locators {

  /**
   * Field names mirror the path strings: segment tag, then composite, then element, joined by
   * underscores, so UNB_S002_0004 is path S002.0004 in segment UNB.
   */
  public final DataElementLocator UNB_S002_0004;
  public final DataElementLocator UNB_S002_0007; 
  public final DataElementLocator UNB_S003_0010;
  public final DataElementLocator UNB_S003_0007;
  public final DataElementLocator UNB_0026;
  public final DataElementLocator UNB_0020;
  public final DataElementLocator UNB_0031;

  public final DataElementLocator UNH_S009_0057;
  public final DataElementLocator UNH_0062;

  public final DataElementLocator BGM_1225;
  public final DataElementLocator BGM_C002_1001; 
  public final DataElementLocator BGM_C106_1004;

  public final DataElementLocator NAD_C082_3055;
  public final DataElementLocator NAD_3035; 
  public final DataElementLocator NAD_C082_3039;

  public final DataElementLocator CTA_3139;
  public final DataElementLocator CTA_C056_3412;

  public final DataElementLocator COM_C076_3148;
  public final DataElementLocator COM_C076_3155;
  
  public final DataElementLocator RFF_C506_1153;
  public final DataElementLocator RFF_C506_1154;
  public final DataElementLocator RFF_C506_1156;

  public final DataElementLocator ERC_C901_9321;

  public final DataElementLocator FTX_4451;
  public final DataElementLocator[] FTX_C108_4440;

  
  /**
   * Every field is final and assigned exactly once below; if EdifactException is thrown, the
   * constructor ends and no object reaches the caller.
   */
  public APERAK_Locators(MessageDescriptor msgDesc) throws EdifactException {
    
    IEdifactDictionary dict = msgDesc.dictionary;

    // Each segment gets its own local layout variable; paths use dot notation with composite first
    // and element second, or just the element number for a simple data element.
    SegmentLayoutDescriptor sld = dict.findSegment("UNB");
    UNB_S002_0004 = sld.locateDataElement("S002.0004");
    UNB_S002_0007 = sld.locateDataElement("S002.0007");
    UNB_S003_0010 = sld.locateDataElement("S003.0010");
    UNB_S003_0007 = sld.locateDataElement("S003.0007");
    UNB_0026 = sld.locateDataElement("0026");
    UNB_0020 = sld.locateDataElement("0020");
    UNB_0031 = sld.locateDataElement("0031");

    SegmentLayoutDescriptor sld1 = dict.findSegment("UNH");
    UNH_S009_0057 = sld1.locateDataElement("S009.0057");
    UNH_0062 = sld1.locateDataElement("0062");
    
    SegmentLayoutDescriptor sld2 = dict.findSegment("BGM");
    BGM_1225 = sld2.locateDataElement("1225");
    BGM_C002_1001  = sld2.locateDataElement("C002.1001");
    BGM_C106_1004 = sld2.locateDataElement("C106.1004");
    
    SegmentLayoutDescriptor sld3 = dict.findSegment("NAD");
    NAD_C082_3055 = sld3.locateDataElement("C082.3055");
    NAD_3035 = sld3.locateDataElement("3035");
    NAD_C082_3039 = sld3.locateDataElement("C082.3039");

    SegmentLayoutDescriptor sld4 = dict.findSegment("CTA");
    CTA_3139 = sld4.locateDataElement("3139");
    CTA_C056_3412 = sld4.locateDataElement("C056.3412");
    
    SegmentLayoutDescriptor sld5 = dict.findSegment("COM");
    COM_C076_3148 = sld5.locateDataElement("C076.3148");
    COM_C076_3155 = sld5.locateDataElement("C076.3155");

    SegmentLayoutDescriptor sld6 = dict.findSegment("RFF");
    RFF_C506_1153 = sld6.locateDataElement("C506.1153");
    RFF_C506_1154 = sld6.locateDataElement("C506.1154");
    RFF_C506_1156 = sld6.locateDataElement("C506.1156");
    
    SegmentLayoutDescriptor sld7 = dict.findSegment("ERC");
    ERC_C901_9321 = sld7.locateDataElement("C901.9321");
    
    SegmentLayoutDescriptor sld8 = dict.findSegment("FTX");
    FTX_4451 = sld8.locateDataElement("4451");
    // Five locators for repetitions 0 to 4 of element 4440 within composite C108; array index i
    // addresses repetition i, so FTX_C108_4440[2] refers to the third repetition.
    FTX_C108_4440 = new DataElementLocator[] {
        sld8.locateDataElement("C108.4440(0)"),
        sld8.locateDataElement("C108.4440(1)"),
        sld8.locateDataElement("C108.4440(2)"),
        sld8.locateDataElement("C108.4440(3)"),
        sld8.locateDataElement("C108.4440(4)")
    };

  }

}
