/*
 * Holds the NOMINT header field mappings as static constants. Each constant is a
 * DefaultXml2DbAssignment that pairs a display label with two field names and, for coded fields, a
 * list of allowed codes with German descriptions. Every constant is constructed with the shared
 * headers collection, and the two static accessors read back whatever that collection holds,
 * either as an array copy or as an iterator. Java runs static initializers in textual order, so
 * the collection must stay declared above the constants.
 */
package de.lornerio.ecount.orders.nomint;

import de.lornerio.ecount.database.mapping.DefaultXml2DbAssignment;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.database.mapping.Xml2DbAssignment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Deklaration aller bibliotheksweit gueltigen Konstanten fuer NOMINT
 */
public class NOMINT_Constants
{
  /**
   * Static, shared and unsynchronized. It is handed to every assignment constructor below and read
   * by both accessors. Moving this declaration below the constants would pass null to those
   * constructors, because static fields are initialized top to bottom.
   */
  private static final Collection<Xml2DbAssignment> headers = new ArrayList<Xml2DbAssignment>();

  /**
   * Alle Einstellungen fuer Kopfdatensatz-Zuordnungen
   */
  public static Xml2DbAssignment[] getAllHeaders()
  {
    // Sizes the target array to the current element count, so toArray fills and returns that
    // array. Each call yields a fresh array, which callers may reorder or overwrite without
    // touching the shared collection.
    return headers.toArray(new Xml2DbAssignment[headers.size()]);
  }

  /**
   * Alle Einstellungen fuer Kopfdatensatz-Zuordnungen
   */
  public static Iterator<Xml2DbAssignment> getHeaders()
  {
    // Returns the live ArrayList iterator rather than a copy. Calling remove on it deletes from
    // the shared collection, and a change to the collection during iteration makes the iterator
    // throw ConcurrentModificationException.
    return headers.iterator();
  }

  /* Einstellungen fuer EDI-Informationsfelder - Allgemeine Informationen */
  public static final Xml2DbAssignment  headerVersion      = new DefaultXml2DbAssignment(
                                                             headers, "NOMINT-Version", "VERSION", "VERSION", null, null, null,
                                                             new LovEntry[] {
                                                               new LovEntry(NOMINT_VER.V41.verName, "DVGW-NOMINT 4.1 - 07.11.2008"),
                                                               new LovEntry(NOMINT_VER.V42.verName, "DVGW-NOMINT 4.2 - 01.04.2010"),
                                                               new LovEntry(NOMINT_VER.V43.verName, "DVGW-NOMINT 4.3 - 01.04.2012"),
                                                               new LovEntry(NOMINT_VER.V44.verName, "DVGW-NOMINT 4.4 - 01.10.2013"),
                                                               new LovEntry(NOMINT_VER.V45.verName, "DVGW-NOMINT 4.5 - 01.10.2015"),
                                                               new LovEntry(NOMINT_VER.V46.verName, "DVGW-NOMINT 4.6 - 01.12.2019")
                                                             });
  /**
   * A plain mapping with no format pattern and no code list. The four-argument constructor is used
   * wherever a field carries free text.
   */
  public static final Xml2DbAssignment  headerDocId        = new DefaultXml2DbAssignment(headers, "Nachrichten-ID",  "DOC_ID", "DOC_ID");
  public static final Xml2DbAssignment  headerUnhId        = new DefaultXml2DbAssignment(headers, "UNH-ID",          "UNH_REF", "UNH_ID");
  /**
   * The pattern uses the usual Java date letters: two-digit day, month, four-digit year, then hour
   * on a 24-hour clock and minutes. Dots, a space and a colon separate the parts.
   */
  public static final Xml2DbAssignment  headerDocDate      = new DefaultXml2DbAssignment(headers, "Dokumentendatum", "DOC_DATE", "DOC_DATE", "dd.MM.yyyy HH:mm", null, null);
  /**
   * Y3G and Y4G stay in the list next to Y6G and Y7G, whose descriptions they share apart from the
   * leading marker. A stored value with one of those older codes therefore still finds a
   * description.
   */
  public static final Xml2DbAssignment  headerMsgType      = new DefaultXml2DbAssignment(headers, "Nachrichtentyp",  "MSG_TYPE", "MSG_TYPE", null, null, null,
                                                             new LovEntry[] {
                                                               new LovEntry("01G", "Nominierung von einem Transportkunden"),
                                                               new LovEntry("55G", "Nominierung an einem virtuellen Handelspunkt"),
                                                               new LovEntry("P11", "Nominierung zum Ex-Post-Balancing"),
                                                               new LovEntry("Y1G", "Flexübertragung BioBK"),
                                                               new LovEntry("Y6G", "Nominierung gebündelter Kapazität an Marktgebietsübergangspunkten (MÜP) und Grenzübergangspunkten (GÜP)"),
                                                               new LovEntry("Y7G", "Nominierungsweitergabe zwischen Netzbetreibern"),
                                                               new LovEntry("Y3G", "(ungültig) Nominierung gebündelter Kapazität an Marktgebietsübergangspunkten (MÜP) und Grenzübergangspunkten (GÜP)"),
                                                               new LovEntry("Y4G", "(ungültig) Nominierungsweitergabe zwischen Netzbetreibern")
                                                             });
  /**
   * Free-text sender identifier. The numbering scheme it follows is given by the separate ID type
   * field declared next.
   */
  public static final Xml2DbAssignment  headerSenderId     = new DefaultXml2DbAssignment(headers, "Absender-ID",         "ABSENDER_ID",      "SENDER_ID");
  /**
   * Offers the same two codes as the receiver ID type, so sender and receiver accept identical
   * type values.
   */
  public static final Xml2DbAssignment  headerSenderIdType = new DefaultXml2DbAssignment(headers, "Absender-ID-Typ",     "ABSENDER_ID_TYP",  "SENDER_ID_TYPE", null, null, null,
                                                             new LovEntry[] {
                                                               new LovEntry("DVGW", "DVGW-Nummer"),
                                                               new LovEntry("ILN",  "GS1-/ILN-Nummer")
                                                             });
  /**
   * The conditions in the ZHC and ZSH descriptions refer to the message type codes 55G and 01G
   * listed above. The code list itself does not enforce that pairing.
   */
  public static final Xml2DbAssignment  headerSenderRole   = new DefaultXml2DbAssignment(headers, "Sender-Rolle",          "ABSENDER_ROLLE",   "SENDER_ROLE", null, null, null,
                                                             new LovEntry[] {
                                                               new LovEntry("MS", "Nachrichtensender (ab Version 4.6 - 01.12.2019)"),
                                                               new LovEntry("ZHC", "VP-Kunde (wenn BGM-1001 = 55G)"),
                                                               new LovEntry("ZSH", "Transportkunde (wenn BGM-1001 = 01G)"),
                                                               new LovEntry("ZSY", "Bilanzkreis-Verantwortlicher (BKV)"),
                                                               new LovEntry("ZSO", "Netzbetreiber")
                                                             });
  /**
   * Free-text receiver identifier, typed by the receiver ID type field that follows.
   */
  public static final Xml2DbAssignment  headerReceiverId   = new DefaultXml2DbAssignment(headers, "Empfänger-ID",         "EMPFAENGER_ID",    "RECEIVER_ID");
  public static final Xml2DbAssignment  headerReceiverIdType
                                                           = new DefaultXml2DbAssignment(headers, "Empfänger-ID-Typ",    "EMPFAENGER_ID_TYP","RECEIVER_ID_TYPE", null, null, null,
                                                             new LovEntry[] {
                                                               new LovEntry("DVGW", "DVGW-Nummer"),
                                                               new LovEntry("ILN",  "GS1-/ILN-Nummer")
                                                             });
  /**
   * Partly overlaps the sender roles. ZSO appears in both lists, and MR is the generic counterpart
   * of the sender code MS.
   */
  public static final Xml2DbAssignment  headerReceiverRole = new DefaultXml2DbAssignment(headers, "Empfänger-Rolle",       "EMPFAENGER_ROLLE", "RECEIVER_ROLE", null, null, null,
                                                             new LovEntry[] {
                                                               new LovEntry("MR", "Nachrichtenempfänger (ab Version 4.6 - 01.12.2019)"),
                                                               new LovEntry("ZSO", "Netzbetreiber"),
                                                               new LovEntry("ZSX", "Bilanzkreis-Netzbetreiber (BKN)"),
                                                               new LovEntry("ZSV", "Ausspeise-Netzbetreiber (ANB)"),
                                                               new LovEntry("ZSW", "Einspeise-Netzbetreiber (ENB)")
                                                             });
  /**
   * Each check identifier names one nomination kind, and some match the message types above; for
   * example, 70031 covers the virtual trading point, as message type 55G does.
   */
  public static final Xml2DbAssignment  headerPruef        = new DefaultXml2DbAssignment(headers, "Prüfidentifikator", "PRUEF_IDENTIFIKATOR", "PRUEF_IDENTIFIKATOR", null, null, null,
                                                             new LovEntry[] {
                                                               new LovEntry("70030", "Nominierung an einem physischen Punkt (ungebündelt)"),
                                                               new LovEntry("70031", "Nominierung an einem Virtuellen Handelspunkt"),
                                                               new LovEntry("70032", "Flexibilitätsübertragung"),
                                                               new LovEntry("70033", "Gebündelte Nominierung"),
                                                               new LovEntry("70034", "Nominierungsweitergabe zwischen Netzbetreibern")
                                                             });

}
