/*
 * Resolves the positions of CONTRL data elements in the UNH, UCI, UCM, UCS and UCD segments once
 * per message descriptor, along with the SG2 group nested in SG1. Callers can then reach elements
 * through final fields instead of looking up paths each time. Element paths are either a bare
 * element number like "0062" or a composite and component joined by a dot, like "S009.0057". The
 * constructor declares EdifactException, so a failed lookup aborts construction and no partly
 * filled instance is returned.
 */
package de.lornerio.ecount.contrl;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.IEdifactDictionary;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;

public class CONTRL_Locators
{
   //Grunddaten
   public final DataElementLocator UNH_0062;
   public final DataElementLocator UNH_S009_0057;
   public final DataElementLocator UCI_0020;
   public final DataElementLocator UCI_S002_0004;
   public final DataElementLocator UCI_S002_0007;
   public final DataElementLocator UCI_S003_0010;
   public final DataElementLocator UCI_S003_0007;
   public final DataElementLocator UCI_0083;
   public final DataElementLocator UCI_0085;
   public final DataElementLocator UCI_0013;
   public final DataElementLocator UCI_S011_0098;
   public final DataElementLocator UCI_S011_0104;

   /**
    * The UCM locators also cover S009.0054, S009.0057 and 0083, which have no named counterpart in
    * CONTRL_FieldStore.
    */
   public final DataElementLocator UCM_0062;
   public final DataElementLocator UCM_S009_0065;
   public final DataElementLocator UCM_S009_0052;
   public final DataElementLocator UCM_S009_0054;
   public final DataElementLocator UCM_S009_0051;
   public final DataElementLocator UCM_S009_0057;
   public final DataElementLocator UCM_0083;
   public final DataElementLocator UCM_0085;
   public final DataElementLocator UCM_0013;
   public final DataElementLocator UCM_S011_0098;
   public final DataElementLocator UCM_S011_0104;

   public final DataElementLocator UCS_0096;
   public final DataElementLocator UCS_0085;

   public final DataElementLocator UCD_0085;
   public final DataElementLocator UCD_S011_0098;
   public final DataElementLocator UCD_S011_0104;

   /**
    * SG2 is taken from within SG1, not from the message root, and its UCS and UCD descriptors are
    * located inside that group.
    */
   public final SegmentGroup LOC_SG2;
   public final SegmentDescriptor LOC_SG2_UCS;
   public final SegmentDescriptor LOC_SG2_UCD;

   public CONTRL_Locators(MessageDescriptor msgDesc) throws EdifactException
   {
      IEdifactDictionary dict = msgDesc.dictionary;
      // sld is reused for each segment in turn, so each block of locators belongs to the segment
      // layout fetched just before it; moving a line across a findSegment call would bind it to
      // the wrong segment.
      SegmentLayoutDescriptor sld;

      sld = dict.findSegment("UNH");
      UNH_S009_0057 = sld.locateDataElement("S009.0057");
      UNH_0062 = sld.locateDataElement("0062");

      sld = dict.findSegment("UCI");
      UCI_0020 = sld.locateDataElement("0020");
      UCI_S002_0004 = sld.locateDataElement("S002.0004");
      UCI_S002_0007 = sld.locateDataElement("S002.0007");
      UCI_S003_0010 = sld.locateDataElement("S003.0010");
      UCI_S003_0007 = sld.locateDataElement("S003.0007");
      UCI_0083 = sld.locateDataElement("0083");
      UCI_0085 = sld.locateDataElement("0085");
      UCI_0013 = sld.locateDataElement("0013");
      UCI_S011_0098 = sld.locateDataElement("S011.0098");
      UCI_S011_0104 = sld.locateDataElement("S011.0104");

      sld = dict.findSegment("UCM");
      UCM_0062 = sld.locateDataElement("0062");
      UCM_S009_0065 = sld.locateDataElement("S009.0065");
      UCM_S009_0052 = sld.locateDataElement("S009.0052");
      UCM_S009_0054 = sld.locateDataElement("S009.0054");
      UCM_S009_0051 = sld.locateDataElement("S009.0051");
      UCM_S009_0057 = sld.locateDataElement("S009.0057");
      UCM_0083 = sld.locateDataElement("0083");
      UCM_0085 = sld.locateDataElement("0085");
      UCM_0013 = sld.locateDataElement("0013");
      UCM_S011_0098 = sld.locateDataElement("S011.0098");
      UCM_S011_0104 = sld.locateDataElement("S011.0104");

      sld = dict.findSegment("UCS");
      UCS_0096 = sld.locateDataElement("0096");
      UCS_0085 = sld.locateDataElement("0085");

      sld = dict.findSegment("UCD");
      UCD_0085 = sld.locateDataElement("0085");
      UCD_S011_0098 = sld.locateDataElement("S011.0098");
      UCD_S011_0104 = sld.locateDataElement("S011.0104");

      // The group path is walked step by step: SG1 comes from the message descriptor, and SG2 is
      // found within SG1.
      SegmentGroup sg1 = msgDesc.locateSegmentGroup("SG1");
      LOC_SG2 = sg1.locateSegmentGroup("SG2");
      LOC_SG2_UCS = LOC_SG2.locateSegment("UCS");
      LOC_SG2_UCD = LOC_SG2.locateSegment("UCD");
   }
}
