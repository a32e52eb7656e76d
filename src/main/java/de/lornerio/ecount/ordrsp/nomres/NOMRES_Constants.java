/*
 * Declares the header fields of a NOMRES message as shared static assignments. Each one has a
 * display label and two field names, and coded fields also get the list of allowed codes with
 * German descriptions. Every assignment receives the shared allHeaders collection when it is
 * created, and getHeaders iterates over that collection.
 */
package de.lornerio.ecount.ordrsp.nomres;

import de.lornerio.ecount.database.mapping.DefaultXml2DbAssignment;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.database.mapping.Xml2DbAssignment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class NOMRES_Constants {
    /**
     * Must stay declared above the assignments. Static fields are initialized in textual order, so
     * an assignment placed before it would receive null instead of the collection.
     */
    private static final Collection<Xml2DbAssignment> allHeaders = new ArrayList<Xml2DbAssignment>();

    /**
     * Versions are listed from V47 down to V41, with name and description taken from NOMRES_VER.
     */
    public static final Xml2DbAssignment headerVersion = new DefaultXml2DbAssignment(
            allHeaders, "EDIGAS-Version",
            "VERSION","VERSION",null,null,null,
            new LovEntry [] {
                    new LovEntry(NOMRES_VER.V47.verName, NOMRES_VER.V47.descr),
                    new LovEntry(NOMRES_VER.V46.verName, NOMRES_VER.V46.descr),
                    new LovEntry(NOMRES_VER.V45.verName, NOMRES_VER.V45.descr),
                    new LovEntry(NOMRES_VER.V44.verName, NOMRES_VER.V44.descr),
                    new LovEntry(NOMRES_VER.V43.verName, NOMRES_VER.V43.descr),
                    new LovEntry(NOMRES_VER.V42.verName, NOMRES_VER.V42.descr),
                    new LovEntry(NOMRES_VER.V41.verName, NOMRES_VER.V41.descr)
            });


    // UNH
    public static final Xml2DbAssignment headerUNH_REF = new DefaultXml2DbAssignment(
            allHeaders, "UNH-Rererenz",
            "UNH_REF","UNH_REF");

    // BGM-1001
    public static final Xml2DbAssignment headerNOMRES_TYPE = new DefaultXml2DbAssignment(
            allHeaders, "NOMRES-Typ",
            "MSG_TYPE","NOMRES_TYPE",null,null,null,
            new LovEntry[]{
                    new LovEntry("07G", "Matching Benachrichtigung"),
                    new LovEntry("08G", "Bestätigung"),
                    new LovEntry("19G", "Virtueller Handelspunkt Matching Benachrichtigung"),
                    new LovEntry("20G", "Virtueller Handelspunkt Bestätigung"),
                    new LovEntry("P12", "(Bis NOMRES 4.1) Bestätigung zum Ex-Post-Balancing"),
                    new LovEntry("Y2G", "Bestätigung zur Flexibilitätsübertragung"),
                    new LovEntry("Y5G", "(ungültig) Bestätigung ohne vorherige Nominierung"),
                    new LovEntry("Y8G", "Bestätigung ohne vorherige Nominierung")});


    // absender
    public static final Xml2DbAssignment headerSenderId = new DefaultXml2DbAssignment(
            allHeaders, "Absender-ID",
            "ABSENDER_ID","ABSENDER_ID");
    /**
     * The first field name matches the attribute the CSV exporter reads, here via
     * getAtt_ABSENDER_ID_TYP. The four ID type codes are the same as in headerReceiverIdType.
     */
    public static final Xml2DbAssignment headerSenderIdType = new DefaultXml2DbAssignment(
            allHeaders, "Absender-ID-Typ",
            "ABSENDER_ID_TYP","ABSENDER_ID_TYP",null,null,null,
            new LovEntry[]{
                    new LovEntry("DVGW", "DVGW-Nummer"),
                    new LovEntry("EDIGAS", "Edig@s-Code"),
                    new LovEntry("ILN", "ILN-Nummer"),
                    new LovEntry("EIC", "EIC-Code")});
    /**
     * MS is the only sender role whose description marks it as valid from version 4.7; the Z codes
     * are the other accepted sender roles.
     */
    public static final Xml2DbAssignment headerSenderRole = new DefaultXml2DbAssignment(
            allHeaders, "Absender-Rolle",
            "ABSENDER_ROLLE","ABSENDER_ROLLE",null,null,null,
            new LovEntry[]{
                   new LovEntry("MS", "Nachrichtensender (ab Version 4.7 - 01.12.2019)"),
                   new LovEntry("ZSO", "System Betreiber"),
                    new LovEntry("ZSX", "Marktgebietsverantwortlicher (MGV)"),
                    new LovEntry("ZSV", "Ausspeise-Netzbetreiber (ANB) - nicht für deutschen Markt"),
                    new LovEntry("ZSW", "Einspeise-Netzbetreiber (ENB) - nicht für deutschen Markt")});


    // empfänger
    public static final Xml2DbAssignment headerReceiverId = new DefaultXml2DbAssignment(
            allHeaders, "Empfänger-ID",
            "EMPFAENGER_ID","EMPFAENGER_ID");
    public static final Xml2DbAssignment headerReceiverIdType = new DefaultXml2DbAssignment(
            allHeaders, "Empfänger-ID-Typ",
            "EMPFAENGER_ID_TYP","EMPFAENGER_ID_TYP",null,null,null,
            new LovEntry[]{
                    new LovEntry("DVGW", "DVGW-Nummer"),
                    new LovEntry("EDIGAS", "Edig@s-Code"),
                    new LovEntry("ILN", "ILN-Nummer"),
                    new LovEntry("EIC", "EIC-Code")});
    /**
     * MR is the receiver-side counterpart of MS. By their descriptions, ZHC and ZSH are tied to
     * the BGM-1001 types 19G/20G and 07G/08G listed in headerNOMRES_TYPE.
     */
    public static final Xml2DbAssignment headerReceiverRole = new DefaultXml2DbAssignment(
            allHeaders, "Empfänger-Rolle",
            "EMPFAENGER_ROLLE","EMPFAENGER_ROLLE",null,null,null,
            new LovEntry[]{
                    new LovEntry("MR", "Nachrichtenempfänger (ab Version 4.7 - 01.12.2019)"),
                    new LovEntry("ZSY", "Bilanzkreis-Verantwortlicher (BKV)"),
                    new LovEntry("ZHC", "VP-Kunde (wenn BGM-1001 = 19G oder 20G) - nicht für deutschen Markt"),
                    new LovEntry("ZSH", "Transportkunde (wenn BGM-1001 = 07G oder 08G) - nicht für deutschen Markt")});

    // header datum und uhrzeit
    public static final Xml2DbAssignment headerDocDate = new DefaultXml2DbAssignment(
            allHeaders, "Dokumentendatum",
            "DOC_DATE","DOC_DATE");

    /**
     * The check identifiers 70035 to 70039 carry descriptions that match the message types 07G,
     * 08G, 19G and 20G and the flexibility transfer confirmation.
     */
    public static final Xml2DbAssignment headerPruef = new DefaultXml2DbAssignment(
            allHeaders, "Prüfidentifikator",
            "PRUEF_IDENTIFIKATOR","PRUEF_IDENTIFIKATOR",null,null,null,
            new LovEntry[]{
                    new LovEntry("70035", "Matching Benachrichtigung"),
                    new LovEntry("70036", "Bestätigung"),
                    new LovEntry("70037", "Virtueller Handelspunkt Matching Benachrichtigung"),
                    new LovEntry("70038", "Virtueller Handelspunkt Bestätigung"),
                    new LovEntry("70039", "Bestätigung FlexÜbertragung")});


    /**
     * Returns an iterator over the live shared list, not a copy. Adding to allHeaders during
     * iteration makes the iterator fail, and its remove would delete the entry for every caller.
     */
    public static Iterator<Xml2DbAssignment> getHeaders() {
        return allHeaders.iterator();
    }
}
