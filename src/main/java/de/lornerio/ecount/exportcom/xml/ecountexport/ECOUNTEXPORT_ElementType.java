/*
 * Maps each element kind of this package to its element name string and to the class that models
 * it, one enum constant per kind. Each constant passes a name string and a class literal to the
 * constructor, which stores them in two public final fields. In all 58 entries the string equals
 * the constant's identifier, and the class has that same simple name. The constants are listed in
 * ASCII order of their names, so ordinal() follows that order.
 */
package de.lornerio.ecount.exportcom.xml.ecountexport;

public enum ECOUNTEXPORT_ElementType
{
  /**
   * ABLESUNG has ordinal 0 and ZAEHLPUNKT_DETAIL has ordinal 57. Inserting a constant in its
   * sorted position shifts the ordinal of every constant after it, which affects any code that
   * keeps ordinals instead of names.
   */
  ABLESUNG        ("ABLESUNG"        , ABLESUNG.class)        ,
  ADRESSE         ("ADRESSE"         , ADRESSE.class)         ,
  ADRESSE2        ("ADRESSE2"        , ADRESSE2.class)        ,
  /**
   * '_' sorts after capital letters in ASCII, so ADR_PARAM follows ADRESSE2: at the fourth
   * character, 'E' comes before '_'.
   */
  ADR_PARAM       ("ADR_PARAM"       , ADR_PARAM.class)       ,
  CONTRL_UCD      ("CONTRL_UCD"      , CONTRL_UCD.class)      ,
  CONTRL_UCM      ("CONTRL_UCM"      , CONTRL_UCM.class)      ,
  CONTRL_UCS      ("CONTRL_UCS"      , CONTRL_UCS.class)      ,
  DATEN_ATRIBUT   ("DATEN_ATRIBUT"   , DATEN_ATRIBUT.class)   ,
  DATEN_BLOCK     ("DATEN_BLOCK"     , DATEN_BLOCK.class)     ,
  DATEN_ELEMENT   ("DATEN_ELEMENT"   , DATEN_ELEMENT.class)   ,
  ECOUNT_ADMIN    ("ECOUNT_ADMIN"    , ECOUNT_ADMIN.class)    ,
  EFP_FAHRPLAN    ("EFP_FAHRPLAN"    , EFP_FAHRPLAN.class)    ,
  EFP_INFO        ("EFP_INFO"        , EFP_INFO.class)        ,
  EML             ("EML"             , EML.class)             ,
  EMQ             ("EMQ"             , EMQ.class)             ,
  EMZ             ("EMZ"             , EMZ.class)             ,
  ENERGIEDATEN    ("ENERGIEDATEN"    , ENERGIEDATEN.class)    ,
  ENERGIEWERT     ("ENERGIEWERT"     , ENERGIEWERT.class)     ,
  EXCEL_REPORT    ("EXCEL_REPORT"    , EXCEL_REPORT.class)    ,
  EXPORT_ECOUNT   ("EXPORT_ECOUNT"   , EXPORT_ECOUNT.class)   ,
  EXPORT_MSCONS_NACHRICHTEN
                  ("EXPORT_MSCONS_NACHRICHTEN"
                                     , EXPORT_MSCONS_NACHRICHTEN.class),
  EXPORT_PARAMETER("EXPORT_PARAMETER", EXPORT_PARAMETER.class),
  EXR_CELL_COMMAND("EXR_CELL_COMMAND", EXR_CELL_COMMAND.class),
  EXR_CELL_COPY   ("EXR_CELL_COPY"   , EXR_CELL_COPY.class),
  EXR_FNC_PARAM   ("EXR_FNC_PARAM"   , EXR_FNC_PARAM.class),
  EXR_ITERATOR    ("EXR_ITERATOR"    , EXR_ITERATOR.class),
  EXR_SHEET       ("EXR_SHEET"       , EXR_SHEET.class),
  EXR_TEMPLATE    ("EXR_TEMPLATE"    , EXR_TEMPLATE.class),
  EXR_VARIABLE    ("EXR_VARIABLE"    , EXR_VARIABLE.class),
  FAHRPLAN        ("FAHRPLAN"        , FAHRPLAN.class)        ,
  FAHRPLAN_INFO   ("FAHRPLAN_INFO"   , FAHRPLAN_INFO.class)   ,
  FAHRPLAN_INFO_TEXT
                  ("FAHRPLAN_INFO_TEXT"
                                     , FAHRPLAN_INFO_TEXT.class),
  FAHRPLAN_KOMMENTAR
                  ("FAHRPLAN_KOMMENTAR"
                                     , FAHRPLAN_KOMMENTAR.class),
  FILTER_DETAILS  ("FILTER_DETAILS"  , FILTER_DETAILS.class)  ,
  KUNDE           ("KUNDE"           , KUNDE.class)           ,
  LINIE           ("LINIE"           , LINIE.class)           ,
  LINIEN_DETAIL   ("LINIEN_DETAIL"   , LINIEN_DETAIL.class)   ,
  LUECKEN         ("LUECKEN"         , LUECKEN.class)         ,
  NACHRICHTEN_TEXT("NACHRICHTEN_TEXT", NACHRICHTEN_TEXT.class),
  PLAUSI          ("PLAUSI"          , PLAUSI.class)          ,
  PLAUSI_DETAIL   ("PLAUSI_DETAIL"   , PLAUSI_DETAIL.class)   ,
  PLAUSI_WERT     ("PLAUSI_WERT"     , PLAUSI_WERT.class)     ,
  QUERY           ("QUERY"           , QUERY.class)           ,
  QUITTUNG        ("QUITTUNG"        , QUITTUNG.class)        ,
  REGISTER        ("REGISTER"        , REGISTER.class)        ,
  REPORT          ("REPORT"          , REPORT.class)          ,
  ROHDATEN        ("ROHDATEN"        , ROHDATEN.class)        ,
  SENDER_EMPFAENGER
                  ("SENDER_EMPFAENGER"
                                     , SENDER_EMPFAENGER.class),
  TAGESLASTPROFIL ("TAGESLASTPROFIL" , TAGESLASTPROFIL.class) ,
  VERBRAUCH       ("VERBRAUCH"       , VERBRAUCH.class)       ,
  VERBRAUCHSDATEN ("VERBRAUCHSDATEN" , VERBRAUCHSDATEN.class) ,
  VERTRAG         ("VERTRAG"         , VERTRAG.class)         ,
  WERT            ("WERT"            , WERT.class)            ,
  ZAEHLERINSTANZ  ("ZAEHLERINSTANZ"  , ZAEHLERINSTANZ.class)  ,
  ZAEHLERSTAND    ("ZAEHLERSTAND"    , ZAEHLERSTAND.class)    ,
  ZAEHLERWERT     ("ZAEHLERWERT"     , ZAEHLERWERT.class)     ,
  ZAEHLPUNKT      ("ZAEHLPUNKT"      , ZAEHLPUNKT.class)      ,
  ZAEHLPUNKT_DETAIL
                  ("ZAEHLPUNKT_DETAIL",ZAEHLPUNKT_DETAIL.class);

  /**
   * Enum constructors are implicitly private, so the list above is the only source of instances.
   * elemClass needs this. because the parameter of the same name shadows the field, while name has
   * no such clash.
   */
  ECOUNTEXPORT_ElementType(String elemName, Class<?> elemClass)
  { name = elemName;
    this.elemClass = elemClass;
  }

  /**
   * This field is separate from the final Enum.name() method: X.name reads the string given to the
   * constructor, and X.name() returns the identifier. They agree for every constant now, but
   * changing either one alone makes them differ.
   */
  public final String   name;

  /**
   * Typed Class<?> so that unrelated classes fit in one field; readers get no compile-time type
   * and must cast.
   */
  public final Class<?> elemClass;
}
