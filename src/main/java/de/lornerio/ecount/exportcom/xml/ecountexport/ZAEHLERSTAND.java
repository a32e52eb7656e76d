/*
 * Models one ZAEHLERSTAND XML element that has numeric content, 27 named attributes and no child
 * elements. The constructor hands the name, a DataTypeNumber for the content, the attribute
 * definitions and one value object per attribute to the shared base class, then takes over the
 * parent's element handler. Attributes are read and written through integer ids that index both
 * attDefs and the value array. Twenty-four attributes are plain text and three (SEKUNDAERWERT,
 * ZZAHL, BRENNWERT) are numbers with extra BigDecimal accessors. When the base class reports that
 * the attributes or the whole element are complete, the element forwards the event to its handler,
 * and after completion it drops the handler.
 */
package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeNumber;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;
import de.lornerio.xml.dtype.IDataTypeNumber;

import java.math.BigDecimal;

/**
 * Represents the XML element ZAEHLERSTAND with the attributes KONFIGURATIONS_ID, NUTZUNGSZP,
 * VON, EDIS, ABLESEGRUND, UMBAUART, ERFASSUNGSART, ABLESUNG, UHRZEIT, KENNUNG, EINHEIT,
 * ZAEHLWERKSKENNZEICHEN, SCHWACHLASTKENNZEICHEN, SEKUNDAERWERT, BEGINN_ENDE, VON_BWZ, WERT_ZEIT,
 * ZUS_STATUS, STS_GRUND_EWB, TARIFPLAN, WANDLERFAKTOR, VORKOMMASTELLEN, NACHKOMMASTELLEN, ZZAHL,
 * BRENNWERT, VERANTWORTLICHER, AKTIVIERT.
 */
public class ZAEHLERSTAND extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  /**
   * The handler fields below are transient, so a deserialized element carries no handler until
   * setElementHandler is called again.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ZAEHLERSTAND";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_KONFIGURATIONS_ID = 0;
  /**
   * Each att_ id is a position: attDefs[id] must hold the definition with the matching attName_
   * and the IDataType array in the constructor must hold the value type at the same index, or
   * lookups by id reach the wrong attribute.
   */
  public static final String attName_KONFIGURATIONS_ID = "KONFIGURATIONS_ID";
  public static final int att_NUTZUNGSZP = 1;
  public static final String attName_NUTZUNGSZP = "NUTZUNGSZP";
  public static final int att_VON = 2;
  public static final String attName_VON = "VON";
  public static final int att_EDIS = 3;
  public static final String attName_EDIS = "EDIS";
  public static final int att_ABLESEGRUND = 4;
  public static final String attName_ABLESEGRUND = "ABLESEGRUND";
  public static final int att_UMBAUART = 5;
  public static final String attName_UMBAUART = "UMBAUART";
  public static final int att_ERFASSUNGSART = 6;
  public static final String attName_ERFASSUNGSART = "ERFASSUNGSART";
  public static final int att_ABLESUNG = 7;
  public static final String attName_ABLESUNG = "ABLESUNG";
  public static final int att_UHRZEIT = 8;
  public static final String attName_UHRZEIT = "UHRZEIT";
  public static final int att_KENNUNG = 9;
  public static final String attName_KENNUNG = "KENNUNG";
  public static final int att_EINHEIT = 10;
  public static final String attName_EINHEIT = "EINHEIT";
  public static final int att_ZAEHLWERKSKENNZEICHEN = 11;
  public static final String attName_ZAEHLWERKSKENNZEICHEN = "ZAEHLWERKSKENNZEICHEN";
  public static final int att_SCHWACHLASTKENNZEICHEN = 12;
  public static final String attName_SCHWACHLASTKENNZEICHEN = "SCHWACHLASTKENNZEICHEN";
  /**
   * Id 13 is one of the three numeric attributes; its slot in the constructor's value array is a
   * DataTypeNumber, which the BigDecimal accessors rely on.
   */
  public static final int att_SEKUNDAERWERT = 13;
  public static final String attName_SEKUNDAERWERT = "SEKUNDAERWERT";
  public static final int att_BEGINN_ENDE = 14;
  public static final String attName_BEGINN_ENDE = "BEGINN_ENDE";
  public static final int att_VON_BWZ = 15;
  public static final String attName_VON_BWZ = "VON_BWZ";
  public static final int att_WERT_ZEIT = 16;
  public static final String attName_WERT_ZEIT = "WERT_ZEIT";
  public static final int att_ZUS_STATUS = 17;
  public static final String attName_ZUS_STATUS = "ZUS_STATUS";
  public static final int att_STS_GRUND_EWB = 18;
  public static final String attName_STS_GRUND_EWB = "STS_GRUND_EWB";
  public static final int att_TARIFPLAN = 19;
  public static final String attName_TARIFPLAN = "TARIFPLAN";
  /**
   * Id 20 is a text attribute here, unlike the WANDLERFAKTOR attribute of VERBRAUCHSDATEN, which
   * is a number with BigDecimal accessors.
   */
  public static final int att_WANDLERFAKTOR = 20;
  public static final String attName_WANDLERFAKTOR = "WANDLERFAKTOR";
  public static final int att_VORKOMMASTELLEN = 21;
  public static final String attName_VORKOMMASTELLEN = "VORKOMMASTELLEN";
  public static final int att_NACHKOMMASTELLEN = 22;
  public static final String attName_NACHKOMMASTELLEN = "NACHKOMMASTELLEN";
  /**
   * Ids 23 and 24 are the other two numeric attributes besides id 13.
   */
  public static final int att_ZZAHL = 23;
  public static final String attName_ZZAHL = "ZZAHL";
  public static final int att_BRENNWERT = 24;
  public static final String attName_BRENNWERT = "BRENNWERT";
  public static final int att_VERANTWORTLICHER = 25;
  public static final String attName_VERANTWORTLICHER = "VERANTWORTLICHER";
  /**
   * Id 26 is the highest, so attDefs and the value array each hold 27 entries. A new attribute
   * needs id 27 and an entry appended at the end of both arrays.
   */
  public static final int att_AKTIVIERT = 26;
  public static final String attName_AKTIVIERT = "AKTIVIERT";

  /**
   * Entries are in att_ id order from 0 to 26, and each is built with the same second argument, 0.
   */
  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_KONFIGURATIONS_ID, 0),
    new AttributeDefinition(attName_NUTZUNGSZP, 0),
    new AttributeDefinition(attName_VON, 0),
    new AttributeDefinition(attName_EDIS, 0),
    new AttributeDefinition(attName_ABLESEGRUND, 0),
    new AttributeDefinition(attName_UMBAUART, 0),
    new AttributeDefinition(attName_ERFASSUNGSART, 0),
    new AttributeDefinition(attName_ABLESUNG, 0),
    new AttributeDefinition(attName_UHRZEIT, 0),
    new AttributeDefinition(attName_KENNUNG, 0),
    new AttributeDefinition(attName_EINHEIT, 0),
    new AttributeDefinition(attName_ZAEHLWERKSKENNZEICHEN, 0),
    new AttributeDefinition(attName_SCHWACHLASTKENNZEICHEN, 0),
    new AttributeDefinition(attName_SEKUNDAERWERT, 0),
    new AttributeDefinition(attName_BEGINN_ENDE, 0),
    new AttributeDefinition(attName_VON_BWZ, 0),
    new AttributeDefinition(attName_WERT_ZEIT, 0),
    new AttributeDefinition(attName_ZUS_STATUS, 0),
    new AttributeDefinition(attName_STS_GRUND_EWB, 0),
    new AttributeDefinition(attName_TARIFPLAN, 0),
    new AttributeDefinition(attName_WANDLERFAKTOR, 0),
    new AttributeDefinition(attName_VORKOMMASTELLEN, 0),
    new AttributeDefinition(attName_NACHKOMMASTELLEN, 0),
    new AttributeDefinition(attName_ZZAHL, 0),
    new AttributeDefinition(attName_BRENNWERT, 0),
    new AttributeDefinition(attName_VERANTWORTLICHER, 0),
    new AttributeDefinition(attName_AKTIVIERT, 0),
  };

  /**
   * Empty because ZAEHLERSTAND has no child elements, so the class has no sub element accessors or
   * setPageable methods.
   */
  private static final ElementDefinition[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ZAEHLERSTAND() {
    // Passes through the one-argument constructor, so every constructor ends in the three-argument
    // one, here with no parent and no factory.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public ZAEHLERSTAND(Element parent) {
    // A parent that is not an ECOUNTEXPORT_Element fails this cast with a ClassCastException,
    // while null passes it. The factory is always null on this path.
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ZAEHLERSTAND(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    // Each instance gets its own value objects, so no two elements share attribute or content
    // values. The same pattern appears in WERT: elements with numeric content pass 2 and a
    // DataTypeNumber, while VERTRAG and VERBRAUCHSDATEN, which have no content value, pass 1 and
    // null.
    super(parent, myName, 2, new DataTypeNumber(),
        attDefs,
        new IDataType[] {
          new DataTypeText(),// KONFIGURATIONS_ID
          new DataTypeText(),// NUTZUNGSZP
          new DataTypeText(),// VON
          new DataTypeText(),// EDIS
          new DataTypeText(),// ABLESEGRUND
          new DataTypeText(),// UMBAUART
          new DataTypeText(),// ERFASSUNGSART
          new DataTypeText(),// ABLESUNG
          new DataTypeText(),// UHRZEIT
          new DataTypeText(),// KENNUNG
          new DataTypeText(),// EINHEIT
          new DataTypeText(),// ZAEHLWERKSKENNZEICHEN
          new DataTypeText(),// SCHWACHLASTKENNZEICHEN
          new DataTypeNumber(),// SEKUNDAERWERT
          new DataTypeText(),// BEGINN_ENDE
          new DataTypeText(),// VON_BWZ
          new DataTypeText(),// WERT_ZEIT
          new DataTypeText(),// ZUS_STATUS
          new DataTypeText(),// STS_GRUND_EWB
          new DataTypeText(),// TARIFPLAN
          new DataTypeText(),// WANDLERFAKTOR
          new DataTypeText(),// VORKOMMASTELLEN
          new DataTypeText(),// NACHKOMMASTELLEN
          new DataTypeNumber(),// ZZAHL
          new DataTypeNumber(),// BRENNWERT
          new DataTypeText(),// VERANTWORTLICHER
          new DataTypeText(),// AKTIVIERT
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.ZAEHLERSTAND, elemFactory);
    // This runs after super returns, so the element is fully built before it is tied to a handler.
    // A child created under a parent then reports to the same handler as that parent.
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // setElementHandler sorts the handler into the typed field or the generic field.
        setElementHandler(h);
      }
    }
  }

  /**
   * attId must be between 0 and 26. Any other value throws ArrayIndexOutOfBoundsException because
   * the array is indexed without a check.
   */
  protected IDataType getAttributeValue(int attId) {
    return attributeValues[attId];
  }

  /**
   * Returns the numeric content, or null if it is not set.
   */
  public BigDecimal getValue$BigDecimal() {
    // The cast holds because the constructor always passes a DataTypeNumber as the content type.
    return ((IDataTypeNumber)content).getBigDecimal();
  }

  /**
   * Unlike the String setters, this declares no ElementFormatException because it sets the number
   * object directly.
   */
  public void setValue(BigDecimal value) {
    ((DataTypeNumber)content).set(value);
  }

  //--- Attributes ---

  public static final int getAttId_KONFIGURATIONS_ID() {
    // The static id getters let callers use the generic id-based API without reading the constants
    // directly. Each returns the same value as its att_ field.
    return att_KONFIGURATIONS_ID;
  }

  /**
   * Returns the value of attribute KONFIGURATIONS_ID.
   */
  public String getAtt_KONFIGURATIONS_ID() { return _getAttribute(att_KONFIGURATIONS_ID); }

  /**
   * Every String setter routes through _setAttribute with its id and declares
   * ElementFormatException, including those for text attributes.
   */
  public void setAtt_KONFIGURATIONS_ID(String value) throws ElementFormatException {
    _setAttribute(att_KONFIGURATIONS_ID, value);
  }

  public static final int getAttId_NUTZUNGSZP() {
    return att_NUTZUNGSZP;
  }

  /**
   * Returns the value of attribute NUTZUNGSZP.
   */
  public String getAtt_NUTZUNGSZP() { return _getAttribute(att_NUTZUNGSZP); }

  public void setAtt_NUTZUNGSZP(String value) throws ElementFormatException {
    _setAttribute(att_NUTZUNGSZP, value);
  }

  public static final int getAttId_VON() {
    return att_VON;
  }

  /**
   * Returns the value of attribute VON.
   */
  public String getAtt_VON() { return _getAttribute(att_VON); }

  public void setAtt_VON(String value) throws ElementFormatException {
    _setAttribute(att_VON, value);
  }

  public static final int getAttId_EDIS() {
    return att_EDIS;
  }

  /**
   * Returns the value of attribute EDIS.
   */
  public String getAtt_EDIS() { return _getAttribute(att_EDIS); }

  public void setAtt_EDIS(String value) throws ElementFormatException {
    _setAttribute(att_EDIS, value);
  }

  public static final int getAttId_ABLESEGRUND() {
    return att_ABLESEGRUND;
  }

  /**
   * Returns the value of attribute ABLESEGRUND.
   */
  public String getAtt_ABLESEGRUND() { return _getAttribute(att_ABLESEGRUND); }

  public void setAtt_ABLESEGRUND(String value) throws ElementFormatException {
    _setAttribute(att_ABLESEGRUND, value);
  }

  public static final int getAttId_UMBAUART() {
    return att_UMBAUART;
  }

  /**
   * Returns the value of attribute UMBAUART.
   */
  public String getAtt_UMBAUART() { return _getAttribute(att_UMBAUART); }

  public void setAtt_UMBAUART(String value) throws ElementFormatException {
    _setAttribute(att_UMBAUART, value);
  }

  public static final int getAttId_ERFASSUNGSART() {
    return att_ERFASSUNGSART;
  }

  /**
   * Returns the value of attribute ERFASSUNGSART.
   */
  public String getAtt_ERFASSUNGSART() { return _getAttribute(att_ERFASSUNGSART); }

  public void setAtt_ERFASSUNGSART(String value) throws ElementFormatException {
    _setAttribute(att_ERFASSUNGSART, value);
  }

  public static final int getAttId_ABLESUNG() {
    return att_ABLESUNG;
  }

  /**
   * Returns the value of attribute ABLESUNG.
   */
  public String getAtt_ABLESUNG() { return _getAttribute(att_ABLESUNG); }

  public void setAtt_ABLESUNG(String value) throws ElementFormatException {
    _setAttribute(att_ABLESUNG, value);
  }

  public static final int getAttId_UHRZEIT() {
    return att_UHRZEIT;
  }

  /**
   * Returns the value of attribute UHRZEIT.
   */
  public String getAtt_UHRZEIT() { return _getAttribute(att_UHRZEIT); }

  public void setAtt_UHRZEIT(String value) throws ElementFormatException {
    _setAttribute(att_UHRZEIT, value);
  }

  public static final int getAttId_KENNUNG() {
    return att_KENNUNG;
  }

  /**
   * Returns the value of attribute KENNUNG.
   */
  public String getAtt_KENNUNG() { return _getAttribute(att_KENNUNG); }

  public void setAtt_KENNUNG(String value) throws ElementFormatException {
    _setAttribute(att_KENNUNG, value);
  }

  public static final int getAttId_EINHEIT() {
    return att_EINHEIT;
  }

  /**
   * Returns the value of attribute EINHEIT.
   */
  public String getAtt_EINHEIT() { return _getAttribute(att_EINHEIT); }

  public void setAtt_EINHEIT(String value) throws ElementFormatException {
    _setAttribute(att_EINHEIT, value);
  }

  public static final int getAttId_ZAEHLWERKSKENNZEICHEN() {
    return att_ZAEHLWERKSKENNZEICHEN;
  }

  /**
   * Returns the value of attribute ZAEHLWERKSKENNZEICHEN.
   */
  public String getAtt_ZAEHLWERKSKENNZEICHEN() { return _getAttribute(att_ZAEHLWERKSKENNZEICHEN); }

  public void setAtt_ZAEHLWERKSKENNZEICHEN(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLWERKSKENNZEICHEN, value);
  }

  public static final int getAttId_SCHWACHLASTKENNZEICHEN() {
    return att_SCHWACHLASTKENNZEICHEN;
  }

  /**
   * Returns the value of attribute SCHWACHLASTKENNZEICHEN.
   */
  public String getAtt_SCHWACHLASTKENNZEICHEN() { return _getAttribute(att_SCHWACHLASTKENNZEICHEN); }

  public void setAtt_SCHWACHLASTKENNZEICHEN(String value) throws ElementFormatException {
    _setAttribute(att_SCHWACHLASTKENNZEICHEN, value);
  }

  public static final int getAttId_SEKUNDAERWERT() {
    return att_SEKUNDAERWERT;
  }

  /**
   * Returns the value of attribute SEKUNDAERWERT.
   */
  public String getAtt_SEKUNDAERWERT() { return _getAttribute(att_SEKUNDAERWERT); }

  /**
   * This setter and the BigDecimal overload below both address id 13, so whichever runs last sets
   * the value that getAtt_SEKUNDAERWERT and getAtt_SEKUNDAERWERT$BigDecimal read.
   */
  public void setAtt_SEKUNDAERWERT(String value) throws ElementFormatException {
    _setAttribute(att_SEKUNDAERWERT, value);
  }

  /**
   * Returns the value of attribute SEKUNDAERWERT as number, or null if it is not set.
   */
  public BigDecimal getAtt_SEKUNDAERWERT$BigDecimal() {
    // The cast to IDataTypeNumber works only while index 13 of the constructor's value array is a
    // DataTypeNumber. If a text type were put there, this line would throw ClassCastException.
    return ((IDataTypeNumber)attributeValues[att_SEKUNDAERWERT]).getBigDecimal();
  }

  /**
   * Casts to the concrete DataTypeNumber, not the interface, because set(BigDecimal) is called on
   * that class.
   */
  public void setAtt_SEKUNDAERWERT(BigDecimal value) {
    ((DataTypeNumber)attributeValues[att_SEKUNDAERWERT]).set(value);
  }

  public static final int getAttId_BEGINN_ENDE() {
    return att_BEGINN_ENDE;
  }

  /**
   * Returns the value of attribute BEGINN_ENDE.
   */
  public String getAtt_BEGINN_ENDE() { return _getAttribute(att_BEGINN_ENDE); }

  public void setAtt_BEGINN_ENDE(String value) throws ElementFormatException {
    _setAttribute(att_BEGINN_ENDE, value);
  }

  public static final int getAttId_VON_BWZ() {
    return att_VON_BWZ;
  }

  /**
   * Returns the value of attribute VON_BWZ.
   */
  public String getAtt_VON_BWZ() { return _getAttribute(att_VON_BWZ); }

  public void setAtt_VON_BWZ(String value) throws ElementFormatException {
    _setAttribute(att_VON_BWZ, value);
  }

  public static final int getAttId_WERT_ZEIT() {
    return att_WERT_ZEIT;
  }

  /**
   * Returns the value of attribute WERT_ZEIT.
   */
  public String getAtt_WERT_ZEIT() { return _getAttribute(att_WERT_ZEIT); }

  public void setAtt_WERT_ZEIT(String value) throws ElementFormatException {
    _setAttribute(att_WERT_ZEIT, value);
  }

  public static final int getAttId_ZUS_STATUS() {
    return att_ZUS_STATUS;
  }

  /**
   * Returns the value of attribute ZUS_STATUS.
   */
  public String getAtt_ZUS_STATUS() { return _getAttribute(att_ZUS_STATUS); }

  public void setAtt_ZUS_STATUS(String value) throws ElementFormatException {
    _setAttribute(att_ZUS_STATUS, value);
  }

  public static final int getAttId_STS_GRUND_EWB() {
    return att_STS_GRUND_EWB;
  }

  /**
   * Returns the value of attribute STS_GRUND_EWB.
   */
  public String getAtt_STS_GRUND_EWB() { return _getAttribute(att_STS_GRUND_EWB); }

  public void setAtt_STS_GRUND_EWB(String value) throws ElementFormatException {
    _setAttribute(att_STS_GRUND_EWB, value);
  }

  public static final int getAttId_TARIFPLAN() {
    return att_TARIFPLAN;
  }

  /**
   * Returns the value of attribute TARIFPLAN.
   */
  public String getAtt_TARIFPLAN() { return _getAttribute(att_TARIFPLAN); }

  public void setAtt_TARIFPLAN(String value) throws ElementFormatException {
    _setAttribute(att_TARIFPLAN, value);
  }

  public static final int getAttId_WANDLERFAKTOR() {
    return att_WANDLERFAKTOR;
  }

  /**
   * Returns the value of attribute WANDLERFAKTOR.
   */
  public String getAtt_WANDLERFAKTOR() { return _getAttribute(att_WANDLERFAKTOR); }

  /**
   * Only String accessors exist because slot 20 holds a DataTypeText. Casting it to a number type
   * would fail.
   */
  public void setAtt_WANDLERFAKTOR(String value) throws ElementFormatException {
    _setAttribute(att_WANDLERFAKTOR, value);
  }

  public static final int getAttId_VORKOMMASTELLEN() {
    return att_VORKOMMASTELLEN;
  }

  /**
   * Returns the value of attribute VORKOMMASTELLEN.
   */
  public String getAtt_VORKOMMASTELLEN() { return _getAttribute(att_VORKOMMASTELLEN); }

  public void setAtt_VORKOMMASTELLEN(String value) throws ElementFormatException {
    _setAttribute(att_VORKOMMASTELLEN, value);
  }

  public static final int getAttId_NACHKOMMASTELLEN() {
    return att_NACHKOMMASTELLEN;
  }

  /**
   * Returns the value of attribute NACHKOMMASTELLEN.
   */
  public String getAtt_NACHKOMMASTELLEN() { return _getAttribute(att_NACHKOMMASTELLEN); }

  public void setAtt_NACHKOMMASTELLEN(String value) throws ElementFormatException {
    _setAttribute(att_NACHKOMMASTELLEN, value);
  }

  public static final int getAttId_ZZAHL() {
    return att_ZZAHL;
  }

  /**
   * Returns the value of attribute ZZAHL.
   */
  public String getAtt_ZZAHL() { return _getAttribute(att_ZZAHL); }

  public void setAtt_ZZAHL(String value) throws ElementFormatException {
    _setAttribute(att_ZZAHL, value);
  }

  /**
   * Returns the value of attribute ZZAHL as number, or null if it is not set.
   */
  public BigDecimal getAtt_ZZAHL$BigDecimal() {
    // Relies on slot 23 being a DataTypeNumber, in the same way as the SEKUNDAERWERT accessors
    // rely on slot 13.
    return ((IDataTypeNumber)attributeValues[att_ZZAHL]).getBigDecimal();
  }

  public void setAtt_ZZAHL(BigDecimal value) {
    ((DataTypeNumber)attributeValues[att_ZZAHL]).set(value);
  }

  public static final int getAttId_BRENNWERT() {
    return att_BRENNWERT;
  }

  /**
   * Returns the value of attribute BRENNWERT.
   */
  public String getAtt_BRENNWERT() { return _getAttribute(att_BRENNWERT); }

  public void setAtt_BRENNWERT(String value) throws ElementFormatException {
    _setAttribute(att_BRENNWERT, value);
  }

  /**
   * Returns the value of attribute BRENNWERT as number, or null if it is not set.
   */
  public BigDecimal getAtt_BRENNWERT$BigDecimal() {
    // Relies on slot 24 being a DataTypeNumber.
    return ((IDataTypeNumber)attributeValues[att_BRENNWERT]).getBigDecimal();
  }

  public void setAtt_BRENNWERT(BigDecimal value) {
    ((DataTypeNumber)attributeValues[att_BRENNWERT]).set(value);
  }

  public static final int getAttId_VERANTWORTLICHER() {
    return att_VERANTWORTLICHER;
  }

  /**
   * Returns the value of attribute VERANTWORTLICHER.
   */
  public String getAtt_VERANTWORTLICHER() { return _getAttribute(att_VERANTWORTLICHER); }

  public void setAtt_VERANTWORTLICHER(String value) throws ElementFormatException {
    _setAttribute(att_VERANTWORTLICHER, value);
  }

  public static final int getAttId_AKTIVIERT() {
    return att_AKTIVIERT;
  }

  /**
   * Returns the value of attribute AKTIVIERT.
   */
  public String getAtt_AKTIVIERT() { return _getAttribute(att_AKTIVIERT); }

  public void setAtt_AKTIVIERT(String value) throws ElementFormatException {
    _setAttribute(att_AKTIVIERT, value);
  }

  //--- Event targets ---

  private transient ECOUNTEXPORT_Handler ecountexport_Handler = null;
  /**
   * After any setElementHandler call, at most one of the two handler fields is non-null.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // The typed handler wins. Because of the invariant above, this simply returns whichever
    // handler was set last, or null.
    return (ecountexport_Handler != null) ? ecountexport_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // instanceof is false for null, so passing null takes the else branch and clears both fields.
    if(handler instanceof ECOUNTEXPORT_Handler) {
      ecountexport_Handler = (ECOUNTEXPORT_Handler)handler;
      this.handler = null;
    } else {
      ecountexport_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * A typed handler gets the ZAEHLERSTAND-specific callback. Otherwise a generic handler gets
   * handleElementAttributes, and with no handler the event is dropped.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_ZAEHLERSTAND_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Dispatch runs before the fields are cleared, so the handler still sees the complete element.
   */
  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_ZAEHLERSTAND(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecountexport_Handler = null;
    // Once both fields are cleared, a second completion call notifies nobody. getElementHandler
    // then returns null, so a child constructed with this element as parent inherits no handler.
    handler = null;
  }

  /**
   * This field is private and static, and only its initializer assigns it. With no setPageable
   * methods in this class, it stays null for every instance.
   */
  private static int[] pagedElementIds = null;

  /**
   * Always returns null for ZAEHLERSTAND because the static field above is never reassigned.
   */
  protected int[] getPagedElementIds() { return pagedElementIds; }
}
