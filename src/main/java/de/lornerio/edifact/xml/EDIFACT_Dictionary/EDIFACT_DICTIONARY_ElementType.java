/*
 * Lists the kinds of element in the dictionary, pairing each XML element name with the class that
 * implements it. The factory indexes the constants by name when parsing and reads elemClass to
 * create instances by reflection, while createElement switches on the constants directly.
 */
package de.lornerio.edifact.xml.EDIFACT_Dictionary;

public enum EDIFACT_DICTIONARY_ElementType
{
  CODE_VALUE("CODE_VALUE", de.lornerio.edifact.xml.EDIFACT_Dictionary.CODE_VALUE.class),
  COMPOSITE_ELEMENT("COMPOSITE_ELEMENT", de.lornerio.edifact.xml.EDIFACT_Dictionary.COMPOSITE_ELEMENT.class),
  COMPOSITE_ELEMENT_REF("COMPOSITE_ELEMENT_REF", de.lornerio.edifact.xml.EDIFACT_Dictionary.COMPOSITE_ELEMENT_REF.class),
  DATA_ELEMENT("DATA_ELEMENT", de.lornerio.edifact.xml.EDIFACT_Dictionary.DATA_ELEMENT.class),
  DATA_ELEMENT_REF("DATA_ELEMENT_REF", de.lornerio.edifact.xml.EDIFACT_Dictionary.DATA_ELEMENT_REF.class),
  EDIFACT_DICTIONARY("EDIFACT_DICTIONARY", de.lornerio.edifact.xml.EDIFACT_Dictionary.EDIFACT_DICTIONARY.class),
  EDIFACT_DIRECTORY("EDIFACT_DIRECTORY", de.lornerio.edifact.xml.EDIFACT_Dictionary.EDIFACT_DIRECTORY.class),
  EDI_SERVICE_SEGMENTS("EDI_SERVICE_SEGMENTS", de.lornerio.edifact.xml.EDIFACT_Dictionary.EDI_SERVICE_SEGMENTS.class),
  MESSAGE("MESSAGE", de.lornerio.edifact.xml.EDIFACT_Dictionary.MESSAGE.class),
  SEGMENT("SEGMENT", de.lornerio.edifact.xml.EDIFACT_Dictionary.SEGMENT.class),
  SEGMENT_GROUP("SEGMENT_GROUP", de.lornerio.edifact.xml.EDIFACT_Dictionary.SEGMENT_GROUP.class),
  SEGMENT_REF("SEGMENT_REF", de.lornerio.edifact.xml.EDIFACT_Dictionary.SEGMENT_REF.class);


  /**
   * The XML tag name used as the factory's lookup key; for every constant here it equals the
   * constant's own name.
   */
  public final String name;
  /**
   * Instantiated reflectively by newElementInstance, so it must be a class with a no-argument
   * constructor that implements Element.
   */
  public final Class<?> elemClass;


  EDIFACT_DICTIONARY_ElementType(String elemName, Class<?> elemClass)
  {
    this.name = elemName;
    this.elemClass =elemClass;
  }
}
