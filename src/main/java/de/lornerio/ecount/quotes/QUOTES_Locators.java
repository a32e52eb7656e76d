/*
 * Resolves, once per message descriptor, where each exposed data element sits in its EDIFACT
 * segment, and keeps the results as public final fields. The constructor first checks that the
 * descriptor's dictionary version is "D". It then works through one segment at a time: it fetches
 * the segment layout from the dictionary with findSegment and calls locateDataElement with a path.
 * The path is either composite.element or a bare element number, with an index in parentheses for
 * repeated occurrences. Field names repeat that path with underscores, segment first, and mark
 * indexed occurrences with the letters a, b, c and so on for indices 0, 1, 2.
 */
package de.lornerio.ecount.quotes;

import de.lornerio.edifact.EDIFACT_Locator;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.IEdifactDictionary;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;

class QUOTES_Locators extends EDIFACT_Locator
{
  /**
   * No locator has an initializer and every one is final, so the constructor must assign each
   * exactly once; a new field without a matching assignment there will not compile.
   */
  public final DataElementLocator CAV_C889_7110;
  public final DataElementLocator CAV_C889_7111;
  public final DataElementLocator CCI_7059;
  public final DataElementLocator CCI_C240_7037;
  public final DataElementLocator CCI_C240_7036a;
  public final DataElementLocator CCI_C240_7036b;
  public final DataElementLocator COM_C076_3148;
  public final DataElementLocator COM_C076_3155;
  public final DataElementLocator CTA_3139;
  public final DataElementLocator CTA_C056_3412;
  public final DataElementLocator CUX_C504_6347;
  public final DataElementLocator CUX_C504_6345;
  public final DataElementLocator CUX_C504_6343;
  public final DataElementLocator FTX_4451;
  public final DataElementLocator FTX_4440a;
  public final DataElementLocator FTX_4440b;
  public final DataElementLocator FTX_4440c;
  public final DataElementLocator FTX_4440d;
  public final DataElementLocator FTX_4440e;
  public final DataElementLocator GIN_7405;
  public final DataElementLocator GIN_C208_7402;
  public final DataElementLocator IMD_C272_7081;
  public final DataElementLocator IMD_C273_7009;
  public final DataElementLocator IMD_C273_3055;
  public final DataElementLocator LIN_1082;
  public final DataElementLocator LIN_1229;
  public final DataElementLocator LIN_C212_7140;
  public final DataElementLocator LIN_C212_7143;
  public final DataElementLocator PIA_4347;
  public final DataElementLocator PIA_C212_7140;
  public final DataElementLocator PIA_C212_7143;
  public final DataElementLocator LOC_3227;
  public final DataElementLocator LOC_C517_3225;
  public final DataElementLocator LOC_C517_3055;
  public final DataElementLocator MOA_C516_5025;
  public final DataElementLocator MOA_C516_5004;
  public final DataElementLocator NAD_C082_3055;
  public final DataElementLocator NAD_3035;
  public final DataElementLocator NAD_C082_3039;
  public final DataElementLocator NAD_C080_3036a;
  public final DataElementLocator NAD_C080_3036b;
  public final DataElementLocator NAD_C080_3036c;
  public final DataElementLocator NAD_C080_3036d;
  public final DataElementLocator NAD_C080_3036e;
  public final DataElementLocator NAD_3164;
  public final DataElementLocator NAD_3251;
  public final DataElementLocator NAD_3207;
  public final DataElementLocator NAD_C058_3124a;
  public final DataElementLocator NAD_C058_3124b;
  public final DataElementLocator NAD_C059_3042a;
  public final DataElementLocator NAD_C059_3042b;
  public final DataElementLocator NAD_C059_3042c;
  public final DataElementLocator NAD_C059_3042d;
  public final DataElementLocator PRI_C509_5125;
  public final DataElementLocator PRI_C509_5118;
  public final DataElementLocator PRI_C509_6411;
  public final DataElementLocator QTY_C186_6063;
  public final DataElementLocator QTY_C186_6060;
  public final DataElementLocator QTY_C186_6411;
  public final DataElementLocator RFF_C506_1153;
  public final DataElementLocator RFF_C506_1154;
  public final DataElementLocator RFF_C506_1156;
  public final DataElementLocator RFF_C506_1056;        

  
  /**
   * fileDesc is used only to reach its error handler; every layout comes from msgDesc.dictionary.
   */
  public QUOTES_Locators(IEDIFACT_FileData fileDesc, MessageDescriptor msgDesc) throws EdifactException
  {
    // The superclass is set up with the descriptor first. A missing version, or any version other
    // than "D", is then reported as an EdifactException through the file's error handler rather
    // than thrown here, so whether construction continues depends on that handler.
    super(msgDesc);

    // =========================== NAD ==========================
    
    if (msgDesc.version == null || !msgDesc.version.equals("D"))
      fileDesc.getErrorHandler().error(new EdifactException("Only draft dictionaries supported"));
    
    IEdifactDictionary dict = msgDesc.dictionary;
    // sld is reused for every segment and reassigned at the start of each block; a block that
    // skipped the reassignment would locate its paths in the previous segment's layout.
    SegmentLayoutDescriptor sld = dict.findSegment("NAD");
    
    // A path of the form composite.element names an element inside a composite, while a bare
    // number such as 3035 names a simple element of the segment.
    NAD_C082_3055 = sld.locateDataElement("C082.3055");
    NAD_3035 = sld.locateDataElement("3035");
    NAD_C082_3039 = sld.locateDataElement("C082.3039");
    // The five occurrences of the same element are indexed 0 to 4 and named a to e; for example,
    // NAD_C080_3036c uses index 2, the third occurrence.
    NAD_C080_3036a = sld.locateDataElement("C080.3036(0)");
    NAD_C080_3036b = sld.locateDataElement("C080.3036(1)");
    NAD_C080_3036c = sld.locateDataElement("C080.3036(2)");
    NAD_C080_3036d = sld.locateDataElement("C080.3036(3)");
    NAD_C080_3036e = sld.locateDataElement("C080.3036(4)");
    // Only two occurrences are taken from C058, indices 0 and 1.
    NAD_C058_3124a = sld.locateDataElement("C058.3124(0)");
    NAD_C058_3124b = sld.locateDataElement("C058.3124(1)");
    // Four occurrences are taken from C059, indices 0 to 3, named a to d.
    NAD_C059_3042a = sld.locateDataElement("C059.3042(0)");
    NAD_C059_3042b = sld.locateDataElement("C059.3042(1)");
    NAD_C059_3042c = sld.locateDataElement("C059.3042(2)");
    NAD_C059_3042d = sld.locateDataElement("C059.3042(3)");
    NAD_3164 = sld.locateDataElement("3164");
    NAD_3251 = sld.locateDataElement("3251");
    NAD_3207 = sld.locateDataElement("3207");
    
    // =========================== CTA ==========================
    
    sld = dict.findSegment("CTA");
    // CTA needs one simple element and one element inside a composite, hence the two path forms.
    CTA_3139 = sld.locateDataElement("3139");
    CTA_C056_3412 = sld.locateDataElement("C056.3412");

    // =========================== COM ==========================
    sld = dict.findSegment("COM");
    
    // Both COM locators point into composite C076.
    COM_C076_3148 = sld.locateDataElement("C076.3148");
    COM_C076_3155 = sld.locateDataElement("C076.3155");

    // =========================== CUX ==========================
    sld = dict.findSegment("CUX");
    
    // Three elements of the CUX composite C504 are exposed, all from the same layout.
    CUX_C504_6347 = sld.locateDataElement("C504.6347");
    CUX_C504_6345 = sld.locateDataElement("C504.6345");
    CUX_C504_6343 = sld.locateDataElement("C504.6343");

    // =========================== RFF ==========================
    sld = dict.findSegment("RFF");
    
    // RFF exposes four elements, all inside composite C506.
    RFF_C506_1153 = sld.locateDataElement("C506.1153");
    RFF_C506_1154 = sld.locateDataElement("C506.1154");
    RFF_C506_1156 = sld.locateDataElement("C506.1156");
    RFF_C506_1056 = sld.locateDataElement("C506.1056");

    // =========================== LIN ==========================
    
    sld = dict.findSegment("LIN");
    
    // Assignment order inside a block does not matter, only which layout sld holds, which is why
    // LIN's composite element can come before its simple ones.
    LIN_C212_7143 = sld.locateDataElement("C212.7143");
    LIN_1082 = sld.locateDataElement("1082");
    LIN_1229 = sld.locateDataElement("1229");
    LIN_C212_7140 = sld.locateDataElement("C212.7140");

    // =========================== PIA ==========================
    sld = dict.findSegment("PIA");
    
    // PIA locates the same composite paths as LIN, C212.7140 and C212.7143, but against its own
    // layout, so the PIA and LIN locators are separate fields.
    PIA_4347 = sld.locateDataElement("4347");
    PIA_C212_7140 = sld.locateDataElement("C212.7140");
    PIA_C212_7143 = sld.locateDataElement("C212.7143");

    // =========================== LOC ==========================
    sld = dict.findSegment("LOC");
    
    // LOC combines the simple element 3227 with two elements of composite C517.
    LOC_3227 = sld.locateDataElement("3227");
    LOC_C517_3225 = sld.locateDataElement("C517.3225");
    LOC_C517_3055 = sld.locateDataElement("C517.3055");

    // =========================== CAV ==========================
    sld = dict.findSegment("CAV");
    
    // Both CAV locators point into composite C889.
    CAV_C889_7110 = sld.locateDataElement("C889.7110");
    CAV_C889_7111 = sld.locateDataElement("C889.7111");

    // =========================== CCI ==========================
    sld = dict.findSegment("CCI");
    
    // CCI mixes a simple element with a composite that holds one single element and one repeated
    // element.
    CCI_7059 = sld.locateDataElement("7059");
    CCI_C240_7037 = sld.locateDataElement("C240.7037");
    // Indices 0 and 1 give the two occurrences, named a and b.
    CCI_C240_7036a = sld.locateDataElement("C240.7036(0)");
    CCI_C240_7036b = sld.locateDataElement("C240.7036(1)");

    // =========================== QTY ==========================
    sld = dict.findSegment("QTY");
    
    // All three QTY locators point into composite C186.
    QTY_C186_6063 = sld.locateDataElement("C186.6063");
    QTY_C186_6060 = sld.locateDataElement("C186.6060");
    QTY_C186_6411 = sld.locateDataElement("C186.6411");

    // =========================== IMD ==========================
    sld = dict.findSegment("IMD");
  
    // IMD takes one element from C272 and two from C273.
    IMD_C272_7081 = sld.locateDataElement("C272.7081");       
    IMD_C273_7009 = sld.locateDataElement("C273.7009");       
    IMD_C273_3055 = sld.locateDataElement("C273.3055");       

    // =========================== FTX ==========================
    sld = dict.findSegment("FTX");
    
    // FTX element 4451 is located by its bare number, while the five occurrences of 4440 sit in
    // composite C108 at indices 0 to 4, named a to e.
    FTX_4451 = sld.locateDataElement("4451");
    FTX_4440a = sld.locateDataElement("C108.4440(0)");
    FTX_4440b = sld.locateDataElement("C108.4440(1)");
    FTX_4440c = sld.locateDataElement("C108.4440(2)");
    FTX_4440d = sld.locateDataElement("C108.4440(3)");
    FTX_4440e = sld.locateDataElement("C108.4440(4)");

    // =========================== GIN ==========================
    sld = dict.findSegment("GIN");

    // GIN pairs the simple element 7405 with element 7402 inside C208.
    GIN_7405 = sld.locateDataElement("7405");
    GIN_C208_7402 = sld.locateDataElement("C208.7402");

    // =========================== PRI ==========================
    sld = dict.findSegment("PRI");

    // PRI exposes three elements of composite C509.
    PRI_C509_5125 = sld.locateDataElement("C509.5125");
    PRI_C509_5118 = sld.locateDataElement("C509.5118");
    PRI_C509_6411 = sld.locateDataElement("C509.6411");

    // =========================== MOA ==========================
    sld = dict.findSegment("MOA");
    
    // MOA is the last segment resolved; once these two fields are set, every final field has its
    // value and construction is complete.
    MOA_C516_5025 = sld.locateDataElement("C516.5025");
    MOA_C516_5004 = sld.locateDataElement("C516.5004");
  }
}
