/*
 * Resolves, once per message descriptor, where the data elements this module reads sit in the BGM,
 * SEQ, IDE, LOC, PRC and QTY segments. The constructor looks up each segment layout in the
 * descriptor's dictionary and asks that layout for a locator by path. It stores the results in
 * public final fields, so readers can fetch values without repeating the lookup.
 */
package de.lornerio.ecount.utilts;

import de.lornerio.edifact.EDIFACT_Locator;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.IEdifactDictionary;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;

public class UTILTS_Locators extends EDIFACT_Locator
{
  public final DataElementLocator BGM_C002_3055;

  public final DataElementLocator SEQ_1229;
  public final DataElementLocator SEQ_C286_1050;
  public final DataElementLocator SEQ_C286_1159;
  public final DataElementLocator SEQ_C286_3055;

  public final DataElementLocator IDE_7495;
  public final DataElementLocator IDE_C206_7402;

  public final DataElementLocator LOC_3227;
  public final DataElementLocator LOC_C517_3225;
  public final DataElementLocator LOC_C517_3055;

  public final DataElementLocator PRC_C242_7187;
  public final DataElementLocator PRC_C242_3055;

  public final DataElementLocator QTY_C186_6063;
  public final DataElementLocator QTY_C186_6060;
  public final DataElementLocator QTY_C186_6411;

  /**
   * Every field is final, so each one is assigned exactly once here. The dictionary is taken from
   * the same descriptor that is passed to the superclass.
   */
  public UTILTS_Locators(MessageDescriptor msgDesc) throws EdifactException
  {
    super(msgDesc);

    IEdifactDictionary dictionary = msgDesc.dictionary;
    SegmentLayoutDescriptor sld;

    sld = dictionary.findSegment("BGM");
    // Paths have the form composite.element, so C002.3055 addresses element 3055 inside composite
    // C002. A bare number such as 1229 addresses a simple element of the segment itself.
    BGM_C002_3055 = sld.locateDataElement("C002.3055");

    sld = dictionary.findSegment("IDE");
    IDE_7495 = sld.locateDataElement("7495");
    IDE_C206_7402 = sld.locateDataElement("C206.7402");

    sld = dictionary.findSegment("SEQ");
    SEQ_1229 = sld.locateDataElement("1229");
    SEQ_C286_1050 = sld.locateDataElement("C286.1050");
    SEQ_C286_1159 = sld.locateDataElement("C286.1159");
    SEQ_C286_3055 = sld.locateDataElement("C286.3055");

    sld = dictionary.findSegment("LOC");
    LOC_3227 = sld.locateDataElement("3227");
    LOC_C517_3225 = sld.locateDataElement("C517.3225");
    LOC_C517_3055 = sld.locateDataElement("C517.3055");

    sld = dictionary.findSegment("PRC");
    PRC_C242_7187 = sld.locateDataElement("C242.7187");
    PRC_C242_3055 = sld.locateDataElement("C242.3055");

    sld = dictionary.findSegment("QTY");
    QTY_C186_6063 = sld.locateDataElement("C186.6063");
    QTY_C186_6060 = sld.locateDataElement("C186.6060");
    QTY_C186_6411 = sld.locateDataElement("C186.6411");
  }
}
