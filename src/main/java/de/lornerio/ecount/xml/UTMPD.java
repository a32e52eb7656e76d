/*
 * Models one UTMPD element: its text content and 22 optional attributes are laid out in parallel
 * static tables indexed by the att_ ids. Those ids are passed by the typed accessors to the
 * inherited _getAttribute and _setAttribute. A new element takes over its parent's handler after
 * the superclass has been set up. Attribute and element events go to whichever of two handler
 * fields is set, preferring the ECOUNT_Handler callbacks, and both fields are cleared once the
 * element event has been sent.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dataconverter.IDataFormatter;

/**
 * Represents the XML element UTMPD with the attributes TYP, BEGRENZUNGSKONSTANTE, BER_TEMP,
 * BIL_GEB, NF, PROFILSCHAR, RFF_MALO, SLP_PROFILTYP, SLP_PROFIL_VERSION, SLP_TG_CODE,
 * SLP_TG_CODE_QUAL, SLP_TG_PROFILKLASSE, SLP_TG_TYP, TEMP_MS, TEMP_MS_DA, TEMP_MS_DA_CODE_QUAL,
 * TEMP_MS_KLIMAZONE, TMTA, TMTB, TMTBEZ, TMTC, TMTD.
 */
public class UTMPD extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * The two handler fields are transient, so serializing an element leaves them out, and a
   * deserialized element starts with both set to null.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UTMPD";

  /**
   * The content is text only, formatted by the plain text formatter; elemDefs below is empty, so
   * the element declares no children.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_TYP = 0;
  /**
   * The ids follow declaration order, not the alphabet: TYP comes first at 0, ahead of
   * BEGRENZUNGSKONSTANTE at 1, and the ids end at TMTD = 21. Each id is also the index into
   * attFormatters and attDefs, so the three lists must keep the same order.
   */
  public static final String attName_TYP = "TYP";
  public static final int att_BEGRENZUNGSKONSTANTE = 1;
  public static final String attName_BEGRENZUNGSKONSTANTE = "BEGRENZUNGSKONSTANTE";
  public static final int att_BER_TEMP = 2;
  public static final String attName_BER_TEMP = "BER_TEMP";
  public static final int att_BIL_GEB = 3;
  public static final String attName_BIL_GEB = "BIL_GEB";
  public static final int att_NF = 4;
  public static final String attName_NF = "NF";
  public static final int att_PROFILSCHAR = 5;
  public static final String attName_PROFILSCHAR = "PROFILSCHAR";
  /**
   * RFF_MALO has id 6, so attDefs[6] pairs attName_RFF_MALO with attFormatters[6].
   */
  public static final int att_RFF_MALO = 6;
  public static final String attName_RFF_MALO = "RFF_MALO";
  public static final int att_SLP_PROFILTYP = 7;
  public static final String attName_SLP_PROFILTYP = "SLP_PROFILTYP";
  public static final int att_SLP_PROFIL_VERSION = 8;
  public static final String attName_SLP_PROFIL_VERSION = "SLP_PROFIL_VERSION";
  public static final int att_SLP_TG_CODE = 9;
  public static final String attName_SLP_TG_CODE = "SLP_TG_CODE";
  public static final int att_SLP_TG_CODE_QUAL = 10;
  public static final String attName_SLP_TG_CODE_QUAL = "SLP_TG_CODE_QUAL";
  public static final int att_SLP_TG_PROFILKLASSE = 11;
  public static final String attName_SLP_TG_PROFILKLASSE = "SLP_TG_PROFILKLASSE";
  public static final int att_SLP_TG_TYP = 12;
  public static final String attName_SLP_TG_TYP = "SLP_TG_TYP";
  public static final int att_TEMP_MS = 13;
  public static final String attName_TEMP_MS = "TEMP_MS";
  public static final int att_TEMP_MS_DA = 14;
  public static final String attName_TEMP_MS_DA = "TEMP_MS_DA";
  public static final int att_TEMP_MS_DA_CODE_QUAL = 15;
  public static final String attName_TEMP_MS_DA_CODE_QUAL = "TEMP_MS_DA_CODE_QUAL";
  public static final int att_TEMP_MS_KLIMAZONE = 16;
  public static final String attName_TEMP_MS_KLIMAZONE = "TEMP_MS_KLIMAZONE";
  public static final int att_TMTA = 17;
  public static final String attName_TMTA = "TMTA";
  public static final int att_TMTB = 18;
  public static final String attName_TMTB = "TMTB";
  public static final int att_TMTBEZ = 19;
  public static final String attName_TMTBEZ = "TMTBEZ";
  public static final int att_TMTC = 20;
  public static final String attName_TMTC = "TMTC";
  public static final int att_TMTD = 21;
  public static final String attName_TMTD = "TMTD";

  /**
   * The tables hold 22 text formatters, one per id from 0 to 21; the trailing comments name the
   * attribute that each index serves.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// TYP
    IDataFormatter.TEXT_FORMATTER,// BEGRENZUNGSKONSTANTE
    IDataFormatter.TEXT_FORMATTER,// BER_TEMP
    IDataFormatter.TEXT_FORMATTER,// BIL_GEB
    IDataFormatter.TEXT_FORMATTER,// NF
    IDataFormatter.TEXT_FORMATTER,// PROFILSCHAR
    IDataFormatter.TEXT_FORMATTER,// RFF_MALO
    IDataFormatter.TEXT_FORMATTER,// SLP_PROFILTYP
    IDataFormatter.TEXT_FORMATTER,// SLP_PROFIL_VERSION
    IDataFormatter.TEXT_FORMATTER,// SLP_TG_CODE
    IDataFormatter.TEXT_FORMATTER,// SLP_TG_CODE_QUAL
    IDataFormatter.TEXT_FORMATTER,// SLP_TG_PROFILKLASSE
    IDataFormatter.TEXT_FORMATTER,// SLP_TG_TYP
    IDataFormatter.TEXT_FORMATTER,// TEMP_MS
    IDataFormatter.TEXT_FORMATTER,// TEMP_MS_DA
    IDataFormatter.TEXT_FORMATTER,// TEMP_MS_DA_CODE_QUAL
    IDataFormatter.TEXT_FORMATTER,// TEMP_MS_KLIMAZONE
    IDataFormatter.TEXT_FORMATTER,// TMTA
    IDataFormatter.TEXT_FORMATTER,// TMTB
    IDataFormatter.TEXT_FORMATTER,// TMTBEZ
    IDataFormatter.TEXT_FORMATTER,// TMTC
    IDataFormatter.TEXT_FORMATTER,// TMTD
  };

  /**
   * Java initialises static fields in textual order, and this table reads attFormatters by index,
   * so attFormatters has to stay declared above it. All entries are USE_OPTIONAL.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_BEGRENZUNGSKONSTANTE, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_BER_TEMP, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_BIL_GEB, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_NF, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_PROFILSCHAR, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_RFF_MALO, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_SLP_PROFILTYP, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_SLP_PROFIL_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_SLP_TG_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_SLP_TG_CODE_QUAL, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_SLP_TG_PROFILKLASSE, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_SLP_TG_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_TEMP_MS, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_TEMP_MS_DA, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_TEMP_MS_DA_CODE_QUAL, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_TEMP_MS_KLIMAZONE, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_TMTA, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_TMTB, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_TMTBEZ, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_TMTC, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_TMTD, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
  };

  /**
   * Empty, so UTMPD declares no child elements.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UTMPD() {
    // Delegates with a null parent; the chain ends in the three-argument constructor with a null
    // factory as well.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UTMPD(Element parent) {
    // A parent that is not an ECOUNT_Element fails this cast with ClassCastException; a null
    // parent passes and is forwarded with no factory.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UTMPD(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // Runs before the handler copy because the field initializers that null both handler fields
    // run only after super returns; copying first would be undone.
    super(parent, ECOUNT_ElementType.UTMPD, elemFactory);
    if(parent != null) {
      // A parent without a handler leaves this element handler-free; a non-null one goes through
      // setElementHandler, which picks the field by type.
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        setElementHandler(h);
      }
    }
  }

  public String getTypeName() { return myName; }

  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * This getter and the other table getters return the static arrays themselves, which all UTMPD
   * instances share.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_TYP() {
    // Returns 0, the index of TYP in both attribute tables.
    return att_TYP;
  }

  /**
   * Returns the value of attribute TYP.
   */
  public String getAtt_TYP() { return _getAttribute(att_TYP); }

  /**
   * The value is handed to _setAttribute with id 0 as given; ElementFormatException propagates
   * from that call.
   */
  public void setAtt_TYP(String value) throws ElementFormatException {
    _setAttribute(att_TYP, value);
  }

  public static final int getAttId_BEGRENZUNGSKONSTANTE() {
    return att_BEGRENZUNGSKONSTANTE;
  }

  /**
   * Returns the value of attribute BEGRENZUNGSKONSTANTE.
   */
  public String getAtt_BEGRENZUNGSKONSTANTE() { return _getAttribute(att_BEGRENZUNGSKONSTANTE); }

  public void setAtt_BEGRENZUNGSKONSTANTE(String value) throws ElementFormatException {
    _setAttribute(att_BEGRENZUNGSKONSTANTE, value);
  }

  public static final int getAttId_BER_TEMP() {
    return att_BER_TEMP;
  }

  /**
   * Returns the value of attribute BER_TEMP.
   */
  public String getAtt_BER_TEMP() { return _getAttribute(att_BER_TEMP); }

  public void setAtt_BER_TEMP(String value) throws ElementFormatException {
    _setAttribute(att_BER_TEMP, value);
  }

  public static final int getAttId_BIL_GEB() {
    return att_BIL_GEB;
  }

  /**
   * Returns the value of attribute BIL_GEB.
   */
  public String getAtt_BIL_GEB() { return _getAttribute(att_BIL_GEB); }

  public void setAtt_BIL_GEB(String value) throws ElementFormatException {
    _setAttribute(att_BIL_GEB, value);
  }

  public static final int getAttId_NF() {
    return att_NF;
  }

  /**
   * Returns the value of attribute NF.
   */
  public String getAtt_NF() { return _getAttribute(att_NF); }

  public void setAtt_NF(String value) throws ElementFormatException {
    _setAttribute(att_NF, value);
  }

  public static final int getAttId_PROFILSCHAR() {
    return att_PROFILSCHAR;
  }

  /**
   * Returns the value of attribute PROFILSCHAR.
   */
  public String getAtt_PROFILSCHAR() { return _getAttribute(att_PROFILSCHAR); }

  public void setAtt_PROFILSCHAR(String value) throws ElementFormatException {
    _setAttribute(att_PROFILSCHAR, value);
  }

  /**
   * Id 6, shared by RFF_MALO's name constant, formatter and definition.
   */
  public static final int getAttId_RFF_MALO() {
    return att_RFF_MALO;
  }

  /**
   * Returns the value of attribute RFF_MALO.
   */
  public String getAtt_RFF_MALO() { return _getAttribute(att_RFF_MALO); }

  public void setAtt_RFF_MALO(String value) throws ElementFormatException {
    _setAttribute(att_RFF_MALO, value);
  }

  public static final int getAttId_SLP_PROFILTYP() {
    return att_SLP_PROFILTYP;
  }

  /**
   * Returns the value of attribute SLP_PROFILTYP.
   */
  public String getAtt_SLP_PROFILTYP() { return _getAttribute(att_SLP_PROFILTYP); }

  public void setAtt_SLP_PROFILTYP(String value) throws ElementFormatException {
    _setAttribute(att_SLP_PROFILTYP, value);
  }

  public static final int getAttId_SLP_PROFIL_VERSION() {
    return att_SLP_PROFIL_VERSION;
  }

  /**
   * Returns the value of attribute SLP_PROFIL_VERSION.
   */
  public String getAtt_SLP_PROFIL_VERSION() { return _getAttribute(att_SLP_PROFIL_VERSION); }

  public void setAtt_SLP_PROFIL_VERSION(String value) throws ElementFormatException {
    _setAttribute(att_SLP_PROFIL_VERSION, value);
  }

  /**
   * SLP_TG_CODE is id 9, the first of the four SLP_TG ids (9 to 12).
   */
  public static final int getAttId_SLP_TG_CODE() {
    return att_SLP_TG_CODE;
  }

  /**
   * Returns the value of attribute SLP_TG_CODE.
   */
  public String getAtt_SLP_TG_CODE() { return _getAttribute(att_SLP_TG_CODE); }

  public void setAtt_SLP_TG_CODE(String value) throws ElementFormatException {
    _setAttribute(att_SLP_TG_CODE, value);
  }

  public static final int getAttId_SLP_TG_CODE_QUAL() {
    return att_SLP_TG_CODE_QUAL;
  }

  /**
   * Returns the value of attribute SLP_TG_CODE_QUAL.
   */
  public String getAtt_SLP_TG_CODE_QUAL() { return _getAttribute(att_SLP_TG_CODE_QUAL); }

  public void setAtt_SLP_TG_CODE_QUAL(String value) throws ElementFormatException {
    _setAttribute(att_SLP_TG_CODE_QUAL, value);
  }

  public static final int getAttId_SLP_TG_PROFILKLASSE() {
    return att_SLP_TG_PROFILKLASSE;
  }

  /**
   * Returns the value of attribute SLP_TG_PROFILKLASSE.
   */
  public String getAtt_SLP_TG_PROFILKLASSE() { return _getAttribute(att_SLP_TG_PROFILKLASSE); }

  public void setAtt_SLP_TG_PROFILKLASSE(String value) throws ElementFormatException {
    _setAttribute(att_SLP_TG_PROFILKLASSE, value);
  }

  public static final int getAttId_SLP_TG_TYP() {
    return att_SLP_TG_TYP;
  }

  /**
   * Returns the value of attribute SLP_TG_TYP.
   */
  public String getAtt_SLP_TG_TYP() { return _getAttribute(att_SLP_TG_TYP); }

  public void setAtt_SLP_TG_TYP(String value) throws ElementFormatException {
    _setAttribute(att_SLP_TG_TYP, value);
  }

  /**
   * TEMP_MS opens the TEMP_MS group at id 13, which runs through TEMP_MS_KLIMAZONE at 16.
   */
  public static final int getAttId_TEMP_MS() {
    return att_TEMP_MS;
  }

  /**
   * Returns the value of attribute TEMP_MS.
   */
  public String getAtt_TEMP_MS() { return _getAttribute(att_TEMP_MS); }

  public void setAtt_TEMP_MS(String value) throws ElementFormatException {
    _setAttribute(att_TEMP_MS, value);
  }

  public static final int getAttId_TEMP_MS_DA() {
    return att_TEMP_MS_DA;
  }

  /**
   * Returns the value of attribute TEMP_MS_DA.
   */
  public String getAtt_TEMP_MS_DA() { return _getAttribute(att_TEMP_MS_DA); }

  public void setAtt_TEMP_MS_DA(String value) throws ElementFormatException {
    _setAttribute(att_TEMP_MS_DA, value);
  }

  public static final int getAttId_TEMP_MS_DA_CODE_QUAL() {
    return att_TEMP_MS_DA_CODE_QUAL;
  }

  /**
   * Returns the value of attribute TEMP_MS_DA_CODE_QUAL.
   */
  public String getAtt_TEMP_MS_DA_CODE_QUAL() { return _getAttribute(att_TEMP_MS_DA_CODE_QUAL); }

  public void setAtt_TEMP_MS_DA_CODE_QUAL(String value) throws ElementFormatException {
    _setAttribute(att_TEMP_MS_DA_CODE_QUAL, value);
  }

  public static final int getAttId_TEMP_MS_KLIMAZONE() {
    return att_TEMP_MS_KLIMAZONE;
  }

  /**
   * Returns the value of attribute TEMP_MS_KLIMAZONE.
   */
  public String getAtt_TEMP_MS_KLIMAZONE() { return _getAttribute(att_TEMP_MS_KLIMAZONE); }

  public void setAtt_TEMP_MS_KLIMAZONE(String value) throws ElementFormatException {
    _setAttribute(att_TEMP_MS_KLIMAZONE, value);
  }

  /**
   * TMTA is id 17; the TMT ids run from 17 to 21, with TMTBEZ at 19 between TMTB and TMTC.
   */
  public static final int getAttId_TMTA() {
    return att_TMTA;
  }

  /**
   * Returns the value of attribute TMTA.
   */
  public String getAtt_TMTA() { return _getAttribute(att_TMTA); }

  public void setAtt_TMTA(String value) throws ElementFormatException {
    _setAttribute(att_TMTA, value);
  }

  public static final int getAttId_TMTB() {
    return att_TMTB;
  }

  /**
   * Returns the value of attribute TMTB.
   */
  public String getAtt_TMTB() { return _getAttribute(att_TMTB); }

  public void setAtt_TMTB(String value) throws ElementFormatException {
    _setAttribute(att_TMTB, value);
  }

  public static final int getAttId_TMTBEZ() {
    return att_TMTBEZ;
  }

  /**
   * Returns the value of attribute TMTBEZ.
   */
  public String getAtt_TMTBEZ() { return _getAttribute(att_TMTBEZ); }

  public void setAtt_TMTBEZ(String value) throws ElementFormatException {
    _setAttribute(att_TMTBEZ, value);
  }

  public static final int getAttId_TMTC() {
    return att_TMTC;
  }

  /**
   * Returns the value of attribute TMTC.
   */
  public String getAtt_TMTC() { return _getAttribute(att_TMTC); }

  public void setAtt_TMTC(String value) throws ElementFormatException {
    _setAttribute(att_TMTC, value);
  }

  public static final int getAttId_TMTD() {
    return att_TMTD;
  }

  /**
   * Returns the value of attribute TMTD.
   */
  public String getAtt_TMTD() { return _getAttribute(att_TMTD); }

  /**
   * TMTD writes slot 21, the last index of the 22-entry tables.
   */
  public void setAtt_TMTD(String value) throws ElementFormatException {
    _setAttribute(att_TMTD, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * setElementHandler keeps at most one of these two fields non-null.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Prefers the ECOUNT_Handler field and returns null once _elementComplete has cleared both
    // fields or when no handler was ever set.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // A null argument fails the instanceof test and clears both fields in the else branch; an
    // ECOUNT_Handler is stored in the typed field and clears the generic one.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      // The typed handler receives handle_UTMPD_Attributes with the UTMPD itself; otherwise the
      // generic handler receives handleElementAttributes, and with neither set nothing happens.
      ecount_Handler.handle_UTMPD_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * An XMLException thrown by the handler skips the clearing at the end, so both handler
   * references stay in place.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      // The typed handle_UTMPD callback wins over the generic handleElement, mirroring the choice
      // made for the attributes event.
      ecount_Handler.handle_UTMPD(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // Once both fields are null, a repeated call sends no event and getElementHandler returns
    // null.
    handler = null;
  }

  /**
   * The field is private and this class never assigns it, so getPagedElementIds returns null for
   * every UTMPD.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
