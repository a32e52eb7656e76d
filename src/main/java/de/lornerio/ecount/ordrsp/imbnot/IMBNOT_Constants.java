/*
 * Defines the IMBNOT header fields as Xml2DbAssignment constants, each with a display label, two
 * identifier strings and, for coded fields, a list of allowed codes with descriptions. Each
 * constant is built with the shared allHeaders list, and getHeaders iterates over that list.
 */
package de.lornerio.ecount.ordrsp.imbnot;

import de.lornerio.ecount.database.mapping.DefaultXml2DbAssignment;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.database.mapping.Xml2DbAssignment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IMBNOT_Constants {
	/**
	 * Static fields initialize in textual order, so this list must stay above the constants that
	 * pass it. Moved below them, it would reach their constructors as null.
	 */
	static private final List<Xml2DbAssignment> allHeaders = new ArrayList<Xml2DbAssignment>();
	/**
	 * The version codes come from IMBNOT_VER.getLov() rather than an inline array.
	 */
	public static final Xml2DbAssignment headerVersion = new DefaultXml2DbAssignment(
			allHeaders, "EDIGAS-Version", "VERSION", "VERSION", null, null,
			null, IMBNOT_VER.getLov());
	public static final Xml2DbAssignment headerUNH_REF = new DefaultXml2DbAssignment(
			allHeaders, "UNH-Rererenz", "UNH_REF", "UNH_REF");
	/**
	 * Four type codes are allowed here, each with a description.
	 */
	public static final Xml2DbAssignment headerIMBNOT_TYPE = new DefaultXml2DbAssignment(
			allHeaders, "IMBNOT-Typ", "IMBNOT_TYPE", "IMBNOT_TYPE", null, null,
			null,
			new LovEntry[] {
					new LovEntry("14G",
							"Vorläufiger Bilanzkreissaldo (D+1) oder Netzkontosaldo 0 (D+1)"),
					new LovEntry(
							"16G",
							"Endgültiger Bilanzkreissaldo (M+29 / M+15WT bzw. nach Clearing) oder monatlicher Netzkontosaldo (M+32WT)"),
					new LovEntry("Y3G",
							"Absolute Flexibilität eines Biogasbilanzkreises"),
					new LovEntry("Y4G",
							"Endgültiger Biogasbillanzkreissaldo") });
	public static final Xml2DbAssignment headerSenderId = new DefaultXml2DbAssignment(
			allHeaders, "Absender-ID", "ABSENDER_ID", "ABSENDER_ID");
	/**
	 * The sender and receiver id type lists are separate arrays with the same four entries, so a
	 * change to one does not change the other.
	 */
	public static final Xml2DbAssignment headerSenderIdType = new DefaultXml2DbAssignment(
			allHeaders, "Absender-ID-Typ", "ABSENDER_ID_TYP",
			"ABSENDER_ID_TYP", null, null, null, new LovEntry[] {
					new LovEntry("EDIGA", "Edig@s"),
					new LovEntry("DVGW", "Zugewiesen durch DVGW"),
					new LovEntry("ILN", "Zugewiesen durch ILN"),
					new LovEntry("EIC", "EIC") });
	/**
	 * The sender role accepts a single code.
	 */
	public static final Xml2DbAssignment headerSenderRole = new DefaultXml2DbAssignment(
			allHeaders, "Absender-Rolle", "ABSENDER_ROLLE", "ABSENDER_ROLLE",
			null, null, null,
			new LovEntry[] { new LovEntry("ZSX",
					"Bilanzkreis-Netzbetreiber (BKN)"), });
	public static final Xml2DbAssignment headerReceiverId = new DefaultXml2DbAssignment(
			allHeaders, "Empfänger-ID", "EMPFAENGER_ID", "EMPFAENGER_ID");
	public static final Xml2DbAssignment headerReceiverIdType = new DefaultXml2DbAssignment(
			allHeaders, "Empfänger-ID-Typ", "EMPFAENGER_ID_TYP",
			"EMPFAENGER_ID_TYP", null, null, null, new LovEntry[] {
					new LovEntry("EDIGA", "Edig@s"),
					new LovEntry("DVGW", "Zugewiesen durch DVGW"),
					new LovEntry("ILN", "Zugewiesen durch ILN"),
					new LovEntry("EIC", "EIC") });
	/**
	 * The receiver role accepts two codes.
	 */
	public static final Xml2DbAssignment headerReceiverRole = new DefaultXml2DbAssignment(
			allHeaders, "Empfänger-Rolle", "EMPFAENGER_ROLLE",
			"EMPFAENGER_ROLLE", null, null, null, new LovEntry[] {
					new LovEntry("ZSY", "Bilanzkreis-Verantwortlicher (BKV)"),
					new LovEntry("ZSO", "Netzbetreiber") });
	public static final Xml2DbAssignment headerDocDate = new DefaultXml2DbAssignment(
			allHeaders, "Dokumentendatum", "DOC_DATE", "DOC_DATE");
	/**
	 * Four check identifiers are allowed, each with a description.
	 */
	public static final Xml2DbAssignment headerPruef = new DefaultXml2DbAssignment(
			allHeaders, "Prüfidentifikator", "PRUEF_IDENTIFIKATOR",
			"PRUEF_IDENTIFIKATOR", null, null, null, new LovEntry[] {
					new LovEntry("70040",
							"Vorläufiger Bilanzkreissaldo (D+1) oder Netzkontosaldo 0 (D+1)"),
					new LovEntry(
							"70041",
							"Endgültiger Bilanzkreissaldo (M+15WT bzw. nach Clearing) oder monatlicher Netzkontosaldo (M+2M-5WT bzw. nach Clearing)"),
					new LovEntry("70042",
							"Mitteilung der Flexibilität eines Biogasbilanzkreises"),
					new LovEntry("70043",
							"Endgültiger Biogasbilanzkreissaldo") });

	/**
	 * The iterator runs over the shared list itself, not a copy, so calling remove through it
	 * changes the headers every later caller sees.
	 */
	public static Iterator<Xml2DbAssignment> getHeaders() {
		return allHeaders.iterator();
	}

}
