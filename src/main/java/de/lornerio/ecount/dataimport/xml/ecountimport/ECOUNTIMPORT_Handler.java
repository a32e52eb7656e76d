/*
 * Declares the callback contract for the ECOUNTIMPORT grammar. For each of 65 element classes it
 * has a pair of void methods: one named handle_X_Attributes and one named handle_X, each taking
 * the element object of that class. Every method returns void, so an implementation can pass on
 * what it learns only through its own state, through the element object, or by throwing an
 * exception. The interface also extends de.lornerio.xml.ElementHandler and adds setDefaultHandler,
 * which takes another handler of this same type. No method has a body, so the order of calls and
 * what each pair does are left to the calling and implementing code.
 */
package de.lornerio.ecount.dataimport.xml.ecountimport;

/**
 * handler interface for the grammar ECOUNTIMPORT
 */
public interface ECOUNTIMPORT_Handler extends de.lornerio.xml.ElementHandler {
  /**
   * The parameter is typed as this interface, so only a handler for this grammar fits here, not
   * any other ElementHandler. The interface sets no rule on null or on passing the handler itself.
   * What happens to the argument, and whether it is kept, depends on the implementation.
   */
  void setDefaultHandler(ECOUNTIMPORT_Handler a_handler);

  /**
   * In every pair, the _Attributes variant takes the same element type as the plain variant. The
   * two differ only in name, so a caller picks one by name at compile time rather than through
   * overload resolution.
   */
  void handle_EDI_MESSAGE_Attributes(EDI_MESSAGE a_element)
      throws de.lornerio.xml.XMLException;

  /**
   * Unlike the enum, the pairs are not in alphabetical order. Method order in a Java interface has
   * no effect on calls, so a new pair may go anywhere. Each method declares
   * de.lornerio.xml.XMLException. An implementing method may declare that type or a narrower one,
   * but no other checked exception.
   */
  void handle_EDI_MESSAGE(EDI_MESSAGE a_element)
      throws de.lornerio.xml.XMLException;

  /**
   * All members are implicitly public and abstract, so an implementing class must declare each of
   * them public. There are no default methods, so a concrete implementer must supply all 131
   * methods declared here, plus any abstract ones inherited from de.lornerio.xml.ElementHandler.
   */
  void handle_ECOUNT_IMPORT_Attributes(ECOUNT_IMPORT a_element)
      throws de.lornerio.xml.XMLException;

  void handle_ECOUNT_IMPORT(ECOUNT_IMPORT a_element)
      throws de.lornerio.xml.XMLException;

  /**
   * IMPORT_ERROR, ERROR and WARNING each have their own element class and their own pair. A
   * handler that treats them alike must still implement all six methods.
   */
  void handle_IMPORT_ERROR_Attributes(IMPORT_ERROR a_element)
      throws de.lornerio.xml.XMLException;

  void handle_IMPORT_ERROR(IMPORT_ERROR a_element)
      throws de.lornerio.xml.XMLException;

  void handle_SDAT_MESSAGE_Attributes(SDAT_MESSAGE a_element)
      throws de.lornerio.xml.XMLException;

  void handle_SDAT_MESSAGE(SDAT_MESSAGE a_element)
      throws de.lornerio.xml.XMLException;

  /**
   * SDAT_MESSAGE and SDAT_METERDATA take different element classes. A single implementation method
   * cannot serve both, though it may call a shared private helper.
   */
  void handle_SDAT_METERDATA_Attributes(SDAT_METERDATA a_element)
      throws de.lornerio.xml.XMLException;

  void handle_SDAT_METERDATA(SDAT_METERDATA a_element)
      throws de.lornerio.xml.XMLException;

  void handle_TEST_SYS_BETREIBER_ID_Attributes(TEST_SYS_BETREIBER_ID a_element)
      throws de.lornerio.xml.XMLException;

  void handle_TEST_SYS_BETREIBER_ID(TEST_SYS_BETREIBER_ID a_element)
      throws de.lornerio.xml.XMLException;

  void handle_STAMMDATEN_Attributes(STAMMDATEN a_element)
      throws de.lornerio.xml.XMLException;

  void handle_STAMMDATEN(STAMMDATEN a_element)
      throws de.lornerio.xml.XMLException;

  /**
   * Adding a new pair anywhere in this interface breaks every concrete implementer until it
   * provides both new methods, because neither method has a default body.
   */
  void handle_KUNDE_Attributes(KUNDE a_element) throws de.lornerio.xml.XMLException;

  void handle_KUNDE(KUNDE a_element) throws de.lornerio.xml.XMLException;

  void handle_ADRESSE_Attributes(ADRESSE a_element) throws de.lornerio.xml.XMLException;

  void handle_ADRESSE(ADRESSE a_element) throws de.lornerio.xml.XMLException;

  void handle_ANSPRECHPARTNER_Attributes(ANSPRECHPARTNER a_element)
      throws de.lornerio.xml.XMLException;

  void handle_ANSPRECHPARTNER(ANSPRECHPARTNER a_element)
      throws de.lornerio.xml.XMLException;

  void handle_NETZANSCHLUSS_Attributes(NETZANSCHLUSS a_element)
      throws de.lornerio.xml.XMLException;

  void handle_NETZANSCHLUSS(NETZANSCHLUSS a_element)
      throws de.lornerio.xml.XMLException;

  void handle_ZAEHLPUNKT_Attributes(ZAEHLPUNKT a_element)
      throws de.lornerio.xml.XMLException;

  void handle_ZAEHLPUNKT(ZAEHLPUNKT a_element) throws de.lornerio.xml.XMLException;

  void handle_NETZBETREIBER_Attributes(NETZBETREIBER a_element)
      throws de.lornerio.xml.XMLException;

  void handle_NETZBETREIBER(NETZBETREIBER a_element) throws de.lornerio.xml.XMLException;

  void handle_LINIE_Attributes(LINIE a_element) throws de.lornerio.xml.XMLException;

  void handle_LINIE(LINIE a_element) throws de.lornerio.xml.XMLException;

  void handle_VERTRAG_Attributes(VERTRAG a_element) throws de.lornerio.xml.XMLException;

  void handle_VERTRAG(VERTRAG a_element) throws de.lornerio.xml.XMLException;

  void handle_HAENDLER_Attributes(HAENDLER a_element)
      throws de.lornerio.xml.XMLException;

  void handle_HAENDLER(HAENDLER a_element) throws de.lornerio.xml.XMLException;

  void handle_PARTNER_Attributes(PARTNER a_element) throws de.lornerio.xml.XMLException;

  void handle_PARTNER(PARTNER a_element) throws de.lornerio.xml.XMLException;

  void handle_ZAEHLER_Attributes(ZAEHLER a_element) throws de.lornerio.xml.XMLException;

  /**
   * ZAEHLER and ZAEHLERWECHSEL are separate element classes with separate pairs. Nothing in this
   * interface links a call on one to a call on the other.
   */
  void handle_ZAEHLER(ZAEHLER a_element) throws de.lornerio.xml.XMLException;

  void handle_KANAL_Attributes(KANAL a_element) throws de.lornerio.xml.XMLException;

  void handle_KANAL(KANAL a_element) throws de.lornerio.xml.XMLException;

  void handle_KANAL_DETAIL_Attributes(KANAL_DETAIL a_element)
      throws de.lornerio.xml.XMLException;

  void handle_KANAL_DETAIL(KANAL_DETAIL a_element) throws de.lornerio.xml.XMLException;

  void handle_TAGESLASTPROFIL_Attributes(TAGESLASTPROFIL a_element)
      throws de.lornerio.xml.XMLException;

  void handle_TAGESLASTPROFIL(TAGESLASTPROFIL a_element)
      throws de.lornerio.xml.XMLException;

  void handle_WERT_Attributes(WERT a_element) throws de.lornerio.xml.XMLException;

  void handle_WERT(WERT a_element) throws de.lornerio.xml.XMLException;

  void handle_LASTGANG_Attributes(LASTGANG a_element) throws de.lornerio.xml.XMLException;

  void handle_LASTGANG(LASTGANG a_element) throws de.lornerio.xml.XMLException;

  /**
   * WERT and LG_WERT are separate element classes, so an implementation cannot accept one through
   * the other's method, even where their handling would match.
   */
  void handle_LG_WERT_Attributes(LG_WERT a_element) throws de.lornerio.xml.XMLException;

  void handle_LG_WERT(LG_WERT a_element) throws de.lornerio.xml.XMLException;

  void handle_ABLESUNG_Attributes(ABLESUNG a_element) throws de.lornerio.xml.XMLException;

  void handle_ABLESUNG(ABLESUNG a_element) throws de.lornerio.xml.XMLException;

  void handle_REGISTER_Attributes(REGISTER a_element) throws de.lornerio.xml.XMLException;

  void handle_REGISTER(REGISTER a_element) throws de.lornerio.xml.XMLException;

  /**
   * The class ERROR is distinct from java.lang.Error because Java names are case-sensitive. This
   * parameter therefore refers to the grammar's element class, not to the throwable.
   */
  void handle_ERROR_Attributes(ERROR a_element) throws de.lornerio.xml.XMLException;

  void handle_ERROR(ERROR a_element) throws de.lornerio.xml.XMLException;

  void handle_VERBRAUCH_Attributes(VERBRAUCH a_element)
      throws de.lornerio.xml.XMLException;

  void handle_VERBRAUCH(VERBRAUCH a_element) throws de.lornerio.xml.XMLException;

  /**
   * STAMMDATEN and STAMMDATEN_API take different element classes, so one cannot be passed where
   * the other is declared, even though the names share a prefix. The same holds for each STD_ pair
   * below and its unprefixed namesake, for example ADRESSE and STD_ADRESSE.
   */
  void handle_STAMMDATEN_API_Attributes(STAMMDATEN_API a_element)
      throws de.lornerio.xml.XMLException;

  void handle_STAMMDATEN_API(STAMMDATEN_API a_element)
      throws de.lornerio.xml.XMLException;

  void handle_STD_ADRESSE_Attributes(STD_ADRESSE a_element)
      throws de.lornerio.xml.XMLException;

  void handle_STD_ADRESSE(STD_ADRESSE a_element) throws de.lornerio.xml.XMLException;

  void handle_STD_ANSPRECHPARTNER_Attributes(STD_ANSPRECHPARTNER a_element)
      throws de.lornerio.xml.XMLException;

  void handle_STD_ANSPRECHPARTNER(STD_ANSPRECHPARTNER a_element)
      throws de.lornerio.xml.XMLException;

  void handle_STD_LINIE_Attributes(STD_LINIE a_element) throws de.lornerio.xml.XMLException;

  void handle_STD_LINIE(STD_LINIE a_element) throws de.lornerio.xml.XMLException;

  void handle_STD_NETZANSCHLUSS_Attributes(STD_NETZANSCHLUSS a_element)
      throws de.lornerio.xml.XMLException;

  void handle_STD_NETZANSCHLUSS(STD_NETZANSCHLUSS a_element)
      throws de.lornerio.xml.XMLException;

  void handle_STD_VERTRAG_Attributes(STD_VERTRAG a_element)
      throws de.lornerio.xml.XMLException;

  void handle_STD_VERTRAG(STD_VERTRAG a_element) throws de.lornerio.xml.XMLException;

  void handle_STD_VERTRAGSPARTNER_Attributes(STD_VERTRAGSPARTNER a_element)
      throws de.lornerio.xml.XMLException;

  void handle_STD_VERTRAGSPARTNER(STD_VERTRAGSPARTNER a_element)
      throws de.lornerio.xml.XMLException;

  void handle_STD_ZAEHLPUNKT_Attributes(STD_ZAEHLPUNKT a_element)
      throws de.lornerio.xml.XMLException;

  void handle_STD_ZAEHLPUNKT(STD_ZAEHLPUNKT a_element)
      throws de.lornerio.xml.XMLException;

  void handle_STD_VERTRAGSHISTORIE_Attributes(STD_VERTRAGSHISTORIE a_element)
      throws de.lornerio.xml.XMLException;

  void handle_STD_VERTRAGSHISTORIE(STD_VERTRAGSHISTORIE a_element)
      throws de.lornerio.xml.XMLException;

  void handle_STD_VTP_DETAILS_Attributes(STD_VTP_DETAILS a_element)
      throws de.lornerio.xml.XMLException;

  void handle_STD_VTP_DETAILS(STD_VTP_DETAILS a_element)
      throws de.lornerio.xml.XMLException;

  void handle_STD_LIN_DETAILS_Attributes(STD_LIN_DETAILS a_element)
      throws de.lornerio.xml.XMLException;

  void handle_STD_LIN_DETAILS(STD_LIN_DETAILS a_element)
      throws de.lornerio.xml.XMLException;

  void handle_WARNING_Attributes(WARNING a_element) throws de.lornerio.xml.XMLException;

  void handle_WARNING(WARNING a_element) throws de.lornerio.xml.XMLException;

  void handle_SLA_Attributes(SLA a_element) throws de.lornerio.xml.XMLException;

  void handle_SLA(SLA a_element) throws de.lornerio.xml.XMLException;

  void handle_SLA_RECORD_Attributes(SLA_RECORD a_element)
      throws de.lornerio.xml.XMLException;

  void handle_SLA_RECORD(SLA_RECORD a_element) throws de.lornerio.xml.XMLException;

  void handle_PROGNOSE_Attributes(PROGNOSE a_element) throws de.lornerio.xml.XMLException;

  void handle_PROGNOSE(PROGNOSE a_element) throws de.lornerio.xml.XMLException;

  /**
   * The EXPORT_ pairs that follow belong to this same interface, so every concrete implementer
   * must define them too. A handler with nothing to do for an element can give that method an
   * empty body.
   */
  void handle_EXPORT_ECOUNT_Attributes(EXPORT_ECOUNT a_element)
      throws de.lornerio.xml.XMLException;

  void handle_EXPORT_ECOUNT(EXPORT_ECOUNT a_element) throws de.lornerio.xml.XMLException;

  void handle_EXPORT_PARAMETER_Attributes(EXPORT_PARAMETER a_element)
      throws de.lornerio.xml.XMLException;

  void handle_EXPORT_PARAMETER(EXPORT_PARAMETER a_element)
      throws de.lornerio.xml.XMLException;

  void handle_SYSTEM_ACCOUNT_ID_Attributes(SYSTEM_ACCOUNT_ID a_element)
      throws de.lornerio.xml.XMLException;

  void handle_SYSTEM_ACCOUNT_ID(SYSTEM_ACCOUNT_ID a_element)
      throws de.lornerio.xml.XMLException;

  void handle_EXPORT_SENDER_EMPFAENGER_Attributes(EXPORT_SENDER_EMPFAENGER a_element)
      throws de.lornerio.xml.XMLException;

  void handle_EXPORT_SENDER_EMPFAENGER(EXPORT_SENDER_EMPFAENGER a_element)
      throws de.lornerio.xml.XMLException;

  void handle_EXPORT_QUITTUNG_Attributes(EXPORT_QUITTUNG a_element)
      throws de.lornerio.xml.XMLException;

  void handle_EXPORT_QUITTUNG(EXPORT_QUITTUNG a_element)
      throws de.lornerio.xml.XMLException;

  /**
   * CONTRL_UCM, CONTRL_UCS and CONTRL_UCD are three separate types with three separate pairs. Code
   * that dispatches on the element class must route each one to its own method.
   */
  void handle_CONTRL_UCM_Attributes(CONTRL_UCM a_element)
      throws de.lornerio.xml.XMLException;

  void handle_CONTRL_UCM(CONTRL_UCM a_element) throws de.lornerio.xml.XMLException;

  void handle_CONTRL_UCS_Attributes(CONTRL_UCS a_element)
      throws de.lornerio.xml.XMLException;

  void handle_CONTRL_UCS(CONTRL_UCS a_element) throws de.lornerio.xml.XMLException;

  void handle_CONTRL_UCD_Attributes(CONTRL_UCD a_element)
      throws de.lornerio.xml.XMLException;

  void handle_CONTRL_UCD(CONTRL_UCD a_element) throws de.lornerio.xml.XMLException;

  void handle_EXPORT_ADRESSEN_Attributes(EXPORT_ADRESSEN a_element)
      throws de.lornerio.xml.XMLException;

  void handle_EXPORT_ADRESSEN(EXPORT_ADRESSEN a_element)
      throws de.lornerio.xml.XMLException;

  void handle_EXPORT_NACHRICHTEN_TEXTE_Attributes(EXPORT_NACHRICHTEN_TEXTE a_element)
      throws de.lornerio.xml.XMLException;

  void handle_EXPORT_NACHRICHTEN_TEXTE(EXPORT_NACHRICHTEN_TEXTE a_element)
      throws de.lornerio.xml.XMLException;

  void handle_EXPORT_ADRESSEN_CMSGID_Attributes(EXPORT_ADRESSEN_CMSGID a_element)
      throws de.lornerio.xml.XMLException;

  void handle_EXPORT_ADRESSEN_CMSGID(EXPORT_ADRESSEN_CMSGID a_element)
      throws de.lornerio.xml.XMLException;

  void handle_EXPORT_ADRESSEN_CMSGID_FROM_Attributes(EXPORT_ADRESSEN_CMSGID_FROM a_element)
      throws de.lornerio.xml.XMLException;

  void handle_EXPORT_ADRESSEN_CMSGID_FROM(EXPORT_ADRESSEN_CMSGID_FROM a_element)
      throws de.lornerio.xml.XMLException;

  /**
   * APERAK and APERAK_RECORD have separate pairs. Work that needs both elements has to keep data
   * in the handler's own fields between calls, since neither method receives the other element.
   */
  void handle_APERAK_Attributes(APERAK a_element) throws de.lornerio.xml.XMLException;

  void handle_APERAK(APERAK a_element) throws de.lornerio.xml.XMLException;

  void handle_APERAK_RECORD_Attributes(APERAK_RECORD a_element)
      throws de.lornerio.xml.XMLException;

  void handle_APERAK_RECORD(APERAK_RECORD a_element) throws de.lornerio.xml.XMLException;

  void handle_EXPORT_ADMIN_Attributes(EXPORT_ADMIN a_element)
      throws de.lornerio.xml.XMLException;

  void handle_EXPORT_ADMIN(EXPORT_ADMIN a_element) throws de.lornerio.xml.XMLException;

  void handle_EXPORT_DATEN_BLOECKE_Attributes(EXPORT_DATEN_BLOECKE a_element)
      throws de.lornerio.xml.XMLException;

  void handle_EXPORT_DATEN_BLOECKE(EXPORT_DATEN_BLOECKE a_element)
      throws de.lornerio.xml.XMLException;

  void handle_EXPORT_DATEN_ELEMENT_Attributes(EXPORT_DATEN_ELEMENT a_element)
      throws de.lornerio.xml.XMLException;

  void handle_EXPORT_DATEN_ELEMENT(EXPORT_DATEN_ELEMENT a_element)
      throws de.lornerio.xml.XMLException;

  void handle_EXPORT_DATEN_ATTRIBUT_Attributes(EXPORT_DATEN_ATTRIBUT a_element)
      throws de.lornerio.xml.XMLException;

  void handle_EXPORT_DATEN_ATTRIBUT(EXPORT_DATEN_ATTRIBUT a_element)
      throws de.lornerio.xml.XMLException;

  void handle_SEND_MAIL_Attributes(SEND_MAIL a_element)
      throws de.lornerio.xml.XMLException;

  void handle_SEND_MAIL(SEND_MAIL a_element) throws de.lornerio.xml.XMLException;

  void handle_IMPORT_FILE_DETAIL_Attributes(IMPORT_FILE_DETAIL a_element)
      throws de.lornerio.xml.XMLException;

  void handle_IMPORT_FILE_DETAIL(IMPORT_FILE_DETAIL a_element)
      throws de.lornerio.xml.XMLException;

  void handle_ZAEHLERWECHSEL_Attributes(ZAEHLERWECHSEL a_element)
      throws de.lornerio.xml.XMLException;

  void handle_ZAEHLERWECHSEL(ZAEHLERWECHSEL a_element) throws de.lornerio.xml.XMLException;

  /**
   * The throws clause limits only checked exceptions. Any implementation may still throw unchecked
   * exceptions, and callers see those in addition to de.lornerio.xml.XMLException.
   */
  void handle_MD5HASH_Attributes(MD5HASH a_element) throws de.lornerio.xml.XMLException;

  /**
   * The declaration holds no constants, fields or default methods. Any state shared between
   * callbacks therefore lives in the implementing classes.
   */
  void handle_MD5HASH(MD5HASH a_element) throws de.lornerio.xml.XMLException;
}
