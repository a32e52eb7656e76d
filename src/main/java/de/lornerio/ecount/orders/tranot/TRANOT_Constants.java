/*
 * Defines the column mappings for TRANOT message headers, each as a public static constant built
 * with a shared private list. Most constants also carry a list of allowed codes with German
 * descriptions. Callers read the list back as a new array through getAllHeaders or walk it through
 * getHeaders. The list is declared first because static fields initialize in textual order, so
 * moving it below the constants would hand null to their constructors.
 */
package de.lornerio.ecount.orders.tranot;

import de.lornerio.ecount.database.mapping.DefaultXml2DbAssignment;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.database.mapping.Xml2DbAssignment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TRANOT_Constants {
	/**
	 * Private, and in this class only ever passed to the constructors below or read by the two
	 * getters, so those constructors are the only way entries reach it.
	 */
	private static final List<Xml2DbAssignment> headers = new ArrayList<Xml2DbAssignment>();

	/**
	 * Sized from the list, so the returned array is a fresh copy; changing it leaves the list
	 * alone.
	 */
	public static Xml2DbAssignment[] getAllHeaders() {
		return headers.toArray(new Xml2DbAssignment[headers.size()]);
	}

	/**
	 * Unlike getAllHeaders this iterates the live list, so calling remove on it changes what every
	 * later caller sees.
	 */
	public static Iterator<Xml2DbAssignment> getHeaders() {
		return headers.iterator();
	}

	/**
	 * Allowed version codes and their descriptions are taken from TRANOT_VER, listed from V58b
	 * down to V53.
	 */
	public static final Xml2DbAssignment headerVersion = new DefaultXml2DbAssignment(headers, "TRANOT-Version", 
		"VERSION", "VERSION", null, null, null, new LovEntry[] {
			new LovEntry(TRANOT_VER.V58b.verName, TRANOT_VER.V58b.descr),
			new LovEntry(TRANOT_VER.V58a.verName, TRANOT_VER.V58a.descr),
			new LovEntry(TRANOT_VER.V58.verName, TRANOT_VER.V58.descr),
			new LovEntry(TRANOT_VER.V57.verName, TRANOT_VER.V57.descr),
			new LovEntry(TRANOT_VER.V56.verName, TRANOT_VER.V56.descr),
			new LovEntry(TRANOT_VER.V55.verName, TRANOT_VER.V55.descr),
			new LovEntry(TRANOT_VER.V54.verName, TRANOT_VER.V54.descr),
			new LovEntry(TRANOT_VER.V53.verName, TRANOT_VER.V53.descr) });
	public static final Xml2DbAssignment headerDocId = new DefaultXml2DbAssignment(headers, "Nachrichten-ID", "DOC_ID", "DOC_ID");
	/**
	 * Passes a date pattern of day, month and four-digit year followed by hours and minutes,
	 * dot-separated and colon-separated.
	 */
	public static final Xml2DbAssignment headerDocDate = new DefaultXml2DbAssignment(headers, "Dokumentendatum", 
		"DOC_DATE", "DOC_DATE", "dd.MM.yyyy HH:mm", null, null);
	public static final Xml2DbAssignment headerMsgType = new DefaultXml2DbAssignment(headers, "Nachrichtentyp", "MSG_TYPE", "MSG_TYPE", null, null, null, new LovEntry[] {
			new LovEntry("X01", "Endgültige Mengenübertrtagung zwischen Knoten"),
			new LovEntry("X02", "vorläufige Mengenübertragung zwischen Konten (z.B. D+1)") });
	public static final Xml2DbAssignment headerSenderId = new DefaultXml2DbAssignment(headers, "Absender-ID", "ABSENDER_ID", "SENDER_ID");
	/**
	 * Offers the same three identifier schemes as headerReceiverIdType.
	 */
	public static final Xml2DbAssignment headerSenderIdType = new DefaultXml2DbAssignment(headers, "Absender-ID-Typ", 
		"ABSENDER_ID_TYP", "SENDER_ID_TYPE", null, null, null, new LovEntry[] {
			new LovEntry("DVGW", "DVGW-Nummer"),
			new LovEntry("EDIGA", "Edig@s-Code"),
			new LovEntry("ILN", "ILN-Nummer") });
	/**
	 * Two descriptions tie the sender role to the BGM-1001 value, 55G for ZHC and 01G for ZSH.
	 */
	public static final Xml2DbAssignment headerSenderRole = new DefaultXml2DbAssignment(headers, "Sender-Rolle", 
		"ABSENDER_ROLLE", "SENDER_ROLE", null, null, null, new LovEntry[] {
			new LovEntry("ZHC", "VP-Kunde (wenn BGM-1001 = 55G)"),
			new LovEntry("ZSH", "Transportkunde (wenn BGM-1001 = 01G)"),
			new LovEntry("ZSY", "Bilanzkreis-Verantwortlicher (BKV)") });
	public static final Xml2DbAssignment headerReceiverId = new DefaultXml2DbAssignment(headers, "Empfänger-ID", "EMPFAENGER_ID", "RECEIVER_ID");
	public static final Xml2DbAssignment headerReceiverIdType = new DefaultXml2DbAssignment(headers, "Empfänger-ID-Typ", 
		"EMPFAENGER_ID_TYP", "RECEIVER_ID_TYPE", null, null, null, new LovEntry[] {
			new LovEntry("DVGW", "DVGW-Nummer"),
			new LovEntry("EDIGA", "Edig@s-Code"),
			new LovEntry("ILN", "ILN-Nummer") });
	public static final Xml2DbAssignment headerReceiverRole = new DefaultXml2DbAssignment(headers, "Empfänger-Rolle", 
		"EMPFAENGER_ROLLE", "RECEIVER_ROLE", null, null, null, new LovEntry[] {
			new LovEntry("ZSO", "Netzbetreiber"),
			new LovEntry("ZSX", "Marktgebietsverantwortlicher (MGV) / Bilanzkreis-Netzbetreiber (BKN)"),
			new LovEntry("ZSV", "Ausspeise-Netzbetreiber (ANB)"),
			new LovEntry("ZSW", "Einspeise-Netzbetreiber (ENB)") });
	/**
	 * The two test identifiers mirror the two message types, final and provisional transfer.
	 */
	public static final Xml2DbAssignment headerPruef = new DefaultXml2DbAssignment(headers, "Prüfidentifikator", "PRUEF_IDENTIFIKATOR", "PRUEF_IDENTIFIKATOR", null, null, null, new LovEntry[] {
			new LovEntry("70050", "endgültige Mengenübertragung zwischen Konten (M+15WT)"),
			new LovEntry("70051", "vorläufige Mengenübertragung zwischen Konten (D+1)") });
}
