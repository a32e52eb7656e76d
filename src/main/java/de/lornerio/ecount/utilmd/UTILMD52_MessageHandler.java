/*
 * Converts UTILMD 5.2 EDIFACT messages into ECOUNT XML elements by hanging listeners on the
 * message descriptor. registerNewHandler builds one handler per message. initListeners resolves
 * the segment-group locators, writes the header attributes and registers listeners for BGM, DTM,
 * SG1, SG2, SG4 and UNT. The main work happens when an SG4 transaction group is complete: for
 * IDE+24 every SG8 group is parsed by its SEQ qualifier into record objects, tax and concession
 * records are joined to OBIS records, device records are attached to meter records, and one
 * UMD_RECORD is written either with detail child elements or flattened into its own attributes;
 * for IDE+Z01 a single UTL list element is written instead. The fields pi,
 * specialCaseLokationsbuendel and hasUtilmdListen are set while one transaction is read and steer
 * the branches taken later, so the order fillUMD_RECORD, SG5 loop, detail decision, writing must
 * be kept.
 */
package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.ecount.xml.UTL;
import de.lornerio.ecount.xml.UTMK;
import de.lornerio.ecount.xml.UTMPD;
import de.lornerio.ecount.xml.UTM_ABLESEKARTE;
import de.lornerio.ecount.xml.UTM_ABR_DATEN;
import de.lornerio.ecount.xml.UTM_KOMM_DATEN;
import de.lornerio.ecount.xml.UTM_LOKATIONEN;
import de.lornerio.ecount.xml.UTM_MDRG;
import de.lornerio.ecount.xml.UTM_MST_DATEN;
import de.lornerio.ecount.xml.UTM_NNA_DATEN;
import de.lornerio.ecount.xml.UTM_OBIS_DATEN;
import de.lornerio.ecount.xml.UTM_SMARTMETER_GW;
import de.lornerio.ecount.xml.UTM_STEUERBOXEN;
import de.lornerio.ecount.xml.UTM_TECH_STE_DATEN;
import de.lornerio.ecount.xml.UTM_TERMINE;
import de.lornerio.ecount.xml.UTM_WANDLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.NoSuchDataElementException;
import de.lornerio.edifact.ValueCodecImpl;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentGroupListener;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.DTMUtil;
import de.lornerio.util.DateUtil;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.XMLException;
import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * <p>
 * Spezialisierung mit Detailtabellen für UTILMD 5.2
 * </p>
 *
 * Handler for messages of type UTILMD AHB 5.2
 *
 * Handler for UTILMD 5.2. Collects OBIS data per SG6 group, joins tax and concession data to it
 * and writes the result to ECOUNT elements.
 */

public class UTILMD52_MessageHandler extends UTILMD_MessageHandlerBase {

	/**
	 * Controls whether Wandler, Komm and TSE data are written, in both the detail and the flat
	 * branch.
	 *
	 * While this is true, writeTo on a meter record writes only its own attributes and skips the
	 * transformer, communication and control-unit records attached to it.
	 */
	// Globaler Schalter, mit welcher Detaileinstellung validiert und geschrieben wird
	private static boolean WRITE_ALL_DETAIL_ELEMS = true; // false = MIG-spezifische Detailelementstruktur verwenden, true = Alle
															/**
															 * Supplies the pair of attribute descriptors used by every setAttribute call, one for the
															 * record and one for the detail element.
															 */
															// Elemente anlegen und durchreichen

	private final UTILMD_FieldStore fs; // Extension von FieldStore
	/**
	 * The version handed over at registration. Its id becomes the header format version attribute,
	 * and the constructor also passes it to setVersion, so version-dependent checks in the base
	 * class see the same value as the flags read here through ver.
	 */
	private final UTILMD_Version.UTILMD_VERSION baseVersion;
	/**
	 * Parent element of the whole message. Header attributes are set on it directly, every
	 * UMD_RECORD and the optional UTL are added as its children, and the message listener
	 * registered in registerNewHandler closes it when the message is complete.
	 */
	private final UTILMD utilmdElem;
	/**
	 * Handler properties. Only DETAIL_TABLES_FOR_PI is read from them, once, in the constructor;
	 * later changes to the properties have no effect on this handler.
	 */
	private final TreeProperties prop;
	/**
	 * Protocol of the context, used for warnings about bad DETAIL_TABLES_FOR_PI entries and
	 * ignored duplicate addresses, and for debug output when profile versions are converted.
	 */
	private Protocol prt;
	/**
	 * True when the context runs as EDIFACT converter or auto converter. It is ORed into
	 * forceDetails, so in these modes every IDE+24 transaction is written with detail tables
	 * regardless of the PI or the data.
	 */
	boolean isEdifactKonverter; // z.B. EDIFACT->XML
	//PI der aktuellen Nachricht
	/** Prüfidentifikator der Meldung */
	/**
	 * Set per message; piIn compares against this value.
	 *
	 * Set from the Prüfidentifikator of the SG4 group being processed and kept between groups.
	 */
	private int pi; // Ergebnis des Checkers (PI-Wert)
	/**
	 * Set in fillUMD_RECORD from isLokationsbuendelstruktur once a numeric PI has been parsed.
	 * Because fillUMD_RECORD runs before the SG5 loop and before the ZPT selection, both already
	 * see the value for the current transaction: LOC+172 then creates pseudo point records, and
	 * only a point of internal type Z82 can supply the ZPT.
	 */
	private boolean specialCaseLokationsbuendel;
	/**
	 * Counts UMD_RECORDs over the lifetime of the handler. newUmdRecord pre-increments it, so the
	 * first record gets ZEILENNUMMER 1, the second 2, and so on, across all transactions of the
	 * message.
	 */
	private int recordCount = 0;
	/**
	 * Set after the first IDE+Z01 list has been written; a second list then raises E_36. In the
	 * IDE+24 branch a true value skips the data-driven detail checks and forces the detail tables.
	 */
	private boolean hasUtilmdListen;
	/**
	 * Read from import.utilmd.use_always_detail_tables, default false. When true, forceDetails
	 * starts out true and every transaction is written with detail child elements.
	 */
	private boolean useAlwaysDetailTables;

	// Detailtabellen, die für die aktive PI geprüft werden
	private Set<Integer> detailTablesForPI = null;

	/**
	 * Locator of the transaction group. Its listener does all per-transaction work, and every SG4
	 * segment and nested group locator below is resolved relative to it in initListeners.
	 */
	private SegmentGroup locSg4 = null; // SG4 UTILMD 5.2 Segmentgruppe "SG4"
	// locators for needed segments and composite elements
	// ---------------------
	private SegmentDescriptor locSg4IMD = null; // SG4 Segmentgruppe IMD
	/**
	 * All SG4 segment locators stay null until initListeners resolves them; fillUMD_RECORD and
	 * extractListe read their segments only through these locators, so they must not be used
	 * before registration is complete.
	 */
	private SegmentDescriptor locSg4IDE = null; // SG4 Vorgangsnummer
	private SegmentDescriptor locSg4DTM = null; // SG4 Aktuelles Datum und Zeitpunkt (Nachrichtenerstelldatum)
	private SegmentDescriptor locSg4STS = null; // SG4 Zustimmung / Ablehnung
	private SegmentDescriptor locSg4PTY = null; // SG4 Rolle des Absenders
	private SegmentDescriptor locSg4FTX = null; // SG4 Fehlerbeschreibung des Absenders
	private SegmentDescriptor locSg4AGR = null; // SG4 Geprüfte Zeiträume

	/**
	 * SG5 holds the LOC segments. In the IDE+24 branch they supply the Zählpunkt ids and the
	 * location list, in the list branch (IDE+Z01) the Meldepunkt of the list.
	 */
	private SegmentGroup locSg5 = null; // SG5 UTILMD 5.2 Segmentgruppe "SG5"
	private SegmentDescriptor locSg5LOC = null; // SG5 UTILMD 5.2 LOC-Segment

	/***************************************************************************************************************
	 *** UTILMD 5.2 SG6
	 **************************************************************************************************************/

	private SegmentGroup locSg6 = null; // SG6 UTILMD 5.2 Segmentgruppe "SG6"
	/**
	 * SG6 RFF carries the Prüfidentifikator (qualifier Z13) and the transaction references; its
	 * DTM locator is read only for RFF+Z22 (balancing period) and for the Turnus references Z18
	 * and Z19.
	 */
	private SegmentDescriptor locSg6RFF = null; // SG6 RFF
	private SegmentDescriptor locSg6DTM = null; // SG6 DTM

	/***************************************************************************************************************
	 *** UTILMD 5.2 SG8
	 **************************************************************************************************************/

	private SegmentGroup locSg8 = null; // SG8 UTILMD 5.2 Segmentgruppe "SG8"
	/**
	 * The SEQ qualifier 1229 of each SG8 selects which record class or reader is applied to the
	 * group in the SG4 listener; groups with an unknown qualifier are skipped.
	 */
	private SegmentDescriptor locSg8SEQ = null; // SG8 SEQ

	// Referenzen auf die verschiedenen Daten-Gruppen innerhalb einer SG6-Obis-Datengruppe
	/**
	 * These locators start null and are read by every ZptDatenRecord, so they must be assigned
	 * before the first record is built.
	 *
	 * These locators start out null, and the record constructors read them, so they must be set
	 * before any record is built from a segment group.
	 */
	private SegmentDescriptor locSg8RFF = null; // SG8 RFF
	/**
	 * PIA carries an OBIS code or a product id. ObisDatenRecord reads only the first PIA and
	 * reports a second one as duplicate, while the NNA, billing and profile readers loop over all
	 * of them.
	 */
	private SegmentDescriptor locSg8PIA = null; // SG8 PIA

	// Structures
	/***************************************************************************************************************
	 *** UTILMD 5.2 SG9 Quantity
	 **************************************************************************************************************/
	// SG9 = QTY - Menge bzw. DTM - Gültigkeitszeitraum

	private SegmentGroup locSg9 = null; // SG9 UTILMD 5.2 Segmentgruppe "SG9"
	/**
	 * Each SG9 is read through its single QTY segment, while the DTM locator (logSg9DTM) is read
	 * in a loop for the period bounds that belong to a quantity.
	 */
	private SegmentDescriptor locSg9QTY = null; // SG9 UTILMD 5.2 QTY Menge
	private SegmentDescriptor logSg9DTM = null; // SG9 UTILMD 5.2 DTM Gültigkeit/Zeitraum

	/***************************************************************************************************************
	 *** UTILMD 5.2 SG10 - CCI (Characteristics / Klassen)
	 **************************************************************************************************************/
	// SG10 UTILMD 5.2 Segmentgruppe "CCI" (Characteristics / Klassen)

	private SegmentGroup locSg10 = null; // SG10
	/**
	 * ZptDatenRecord, ZaehlerDatenRecord and the smart meter and control box readers loop over all
	 * CCIs of a group; the other readers take only the first CCI per SG10. CAVs are always fetched
	 * as an array through locSg10CAV.
	 */
	private SegmentDescriptor locSg10CCI = null; // CCI-Segment
	private SegmentDescriptor locSg10CAV = null; // CAV-Segment

	/***************************************************************************************************************
	 *** UTILMD 5.2 SG12
	 **************************************************************************************************************/

	private SegmentGroup locSg12 = null; // SG12 UTILMD 5.2 Segmentgruppe "SG12"
	/**
	 * The NAD of each SG12 is read once in fillUMD_RECORD, where its qualifier 3035 chooses the
	 * customer, address or location reader; the RFF locator is used by those readers for
	 * references to market or measurement locations.
	 */
	private SegmentDescriptor locSg12NAD = null; // NAD
	private SegmentDescriptor locSg12RFF = null; // RFF

	// Intern für die Prüfung verwendet.
	// ------------------------------------------------------------------------
	// Ursache liegt in den unterschiedlichen Tabellenaufbauten
	private enum ZPT_TYP {
		/**
		 * Each constant matches a SEQ qualifier routed to ZptDatenRecord in the SG4 switch.
		 * valueOf(seq_1229) depends on the names being identical to those codes, so a new point
		 * type needs both a case label there and a constant here, and CheckerMIG.getAllowedList
		 * needs a case to restrict its segments.
		 */
		Z01, // Marktlokation
		Z29, // Messlokation
		Z15, // Netzlokation
		Z18, // Technische Ressource
		Z22, // Steuerbare Ressource
		Z24, // Meldepunkt
		Z26, // Zeitreihe
		Z31, // Tranche
		Z47, // Standortmerkmal der delta-t-Messzeitreihe
		Z48, // Beziehung Marktlokation / Zählpunkt
		Z49, // Zuordnung der NGZ zum Netzanschlusspunkt
		Z51,
		Z52, // Aggregierte Zeitreihe
		Z62,
		Z72;

		/**
		 * Returns false for a null typ, a null array or an empty list, so callers need no guard of
		 * their own. Enum constants are singletons, so == is the right comparison. For example,
		 * in(Z01, Z29, Z01) is true and in(Z15) is false.
		 *
		 * Returns false for a null type and for a null or empty list. Identity comparison is
		 * enough because enum constants are singletons.
		 *
		 * Returns false for a null type and for a null or empty list.
		 *
		 * Returns false for a null type or an empty list, so callers need no separate null check
		 * on zptTyp.
		 */
		public static boolean in(ZPT_TYP typ, ZPT_TYP... list) {
			if ((typ == null) || (list == null) || (list.length == 0)) {
				return (false);
			}
			for (ZPT_TYP p : list) {
				if (typ == p) {
					return (true);
				}
			}
			return (false);
		}
	}

	/**
	 * Each constant carries its own name as a string; this string is what gets written to
	 * ZAEHLPUNKT_TYP.
	 *
	 * Each constant carries its code as a string identical to its own name, so the code can be
	 * compared with segment data directly.
	 */
	// Intern für die Prüfung verwendet.
	private enum ZPT_TYP_INTERN {

		/**
		 * The ZptDatenRecord constructor maps point types to these values: Z01 and Z29 give Z30,
		 * Z15 and Z31 give Z70, Z18 gives Z82 or Z31 depending on the usage value, Z52 gives Z37
		 * and Z62 gives Z38. The detail branch picks the UMD_RECORD's ZPT by priority Z82, Z70,
		 * Z30, Z31.
		 */
		Z30("Z30"), Z31("Z31"), Z37("Z37"), Z38("Z38"), Z70("Z70"), Z71("Z71"), Z82("Z82");

		/**
		 * This field is separate from the inherited final name() method of Enum. For every
		 * constant here both give the same text; for Z30, the field and name() both yield "Z30". A
		 * new constant given a different string would make the two disagree.
		 *
		 * Always equals the constant's own name.
		 */
		protected final String name;

		private ZPT_TYP_INTERN(String value) {
			this.name = value;
		}

	}

	/**
	 * SEQ qualifiers for OBIS records. They select the allowed segment list and the type-specific
	 * rules.
	 */
	// Intern für die Prüfung verwendet. -> OBIS-Daten
	private enum OBIS_TYP {

		/**
		 * The names match the SEQ qualifiers routed to ObisDatenRecord, so valueOf works directly
		 * on the qualifier. Z40 and Z57 have no list in CheckerMIG, so records of those types
		 * accept every segment. The type also decides PIA skipping (Z44), required references
		 * (Z19, Z20) and the size limits for market role purposes.
		 */
		Z02, Z16, Z17, Z19, Z20, Z23, Z25, Z27, Z30, Z32, Z40, Z44, Z57, Z59, Z60, Z61

	}

	// Intern für die Prüfung verwendet.
	// Profilschardaten in Detailtabellen
	private enum PROFILSCHARDATEN_TYP {
		/**
		 * SEQ qualifiers read by readProfilschardaten. Z38 and Z39 are accepted only from version
		 * 5.2b on, and for them the procedure in CCI 7037 is not read. The constant's name is
		 * written as the TYP attribute of the UTMPD element, and Z34 additionally requires both a
		 * profile share and a climate zone entry.
		 */
		Z08, Z21, Z33, Z34, Z35, Z38, Z39;

		/**
		 * Unlike ZPT_TYP.in, the varargs array itself is not checked, so passing an explicit null
		 * array throws NullPointerException. An empty list yields false, and a null typ yields
		 * false before the loop runs.
		 *
		 * Returns false for a null type.
		 */
		static boolean isIn(PROFILSCHARDATEN_TYP typ, PROFILSCHARDATEN_TYP... types) {
			if (typ == null) return false;
			for (PROFILSCHARDATEN_TYP t : types) {
				if (typ == t) return (true);
			}
			return (false);
		}
	}

	/**
	 * Each item names a segment and qualifier combination that a record may read; the description
	 * appears in the E_15 message of checkIfSupportedOnThisPosition. Several items cover more than
	 * one qualifier: ZPT_ARBEITLEISTUNG, for example, is checked for QTY 265, Z08 and Z10, and
	 * ZPT_BETRIEBSZUSTAND for CCI Z32 and Z42.
	 */
	private enum CheckerItem {
		ZPT_RFF_ZUGEORDNETE_MALO("SG8.RFF+Z16 Referenz auf die zugeordnete Marktlokation"), //
		ZPT_RFF_MALO("SG8.RFF+Z18 Referenz auf die ID der Marktlokation"), //
		ZPT_RFF_MESSLOKATION("SG8.RFF+Z19 Referenz auf die ID der Messlokation"), //
		ZPT_RFF_TRANCHE("SG8.RFF+Z20 Referenz auf die ID der Tranche"), //
		ZPT_RFF_NETZLOKATION("SG8.RFF+Z32 Referenz auf die ID der Netzlokation"), //
		ZPT_RFF_VORGELAGERTE_MESSLOKATION("SG8.RFF+Z34 Referenz auf die ID der vorgelagerten Messlokation"), //
		ZPT_RFF_TECHNISCHE_RESSOURCE("SG8.RFF+Z37 Referenz auf die ID der Technischen Ressource"), //
		ZPT_RFF_STEUERBARE_RESSOURCE("SG8.RFF+Z38 Referenz auf die ID der Steuerbare Ressource"), //
		ZPT_RFF_MELDEPUNKT("SG8.RFF+AVE Referenz auf den Meldepunkt"), //
		ZPT_RFF_ZEITREIHE("SG8.RFF+AUU Referenz auf eine Zeitreihe"), //

		ZPT_ARBEITLEISTUNG("SG9.QTY+Z10/265/Z08 Arbeit / Leistung für tagesparameterabhängige Marktlokation"), //
		ZPT_PROZENTUALER_ANTEIL("SG9.QTY+11 Prozentualer Anteil der Tranche an der erzeugenden Marktlokation"), //
		ZPT_VERANSCHLAGTE_JAHRESMENGE("SG9.QTY+31 Veranschlagte Jahresmenge gesamt"), //
		ZPT_ZU_BILANZIERENDE_ENERGIEMENGE("SG9.QTY+Z45 Zu bilanzierende Energiemenge"), //
		ZPT_DZUE_ANTEIL("SG9.QTY+Z36 Energiemenge DZÜ Anteil"), //
		ZPT_KUNDENWERT("SG9.QTY+Y02 TUM Kundenwert"), //
		ZPT_NENNLEISTUNG_AUFNAHME("SG9.QTY+Z43 Nennleistung Aufnahme"), //
		ZPT_NENNLEISTUNG_ABGABE("SG9.QTY+Z44 Nennleistung Abgabe"), //
		ZPT_SPEICHERKAPAZITAET("SG9.QTY+Z42 Speicherkapazität"), //
		ZPT_NETZANSCHLUSSLEISTUNG("SG9.QTY+Z04 Netzanschlussleistung der Netzlokation"), //
		ZPT_TATSAECHLICH_BILANZIERTE_ENERGIEMENGE("SG9.QTY+Z07 Tatsächlich bilanzierte Energiemenge"), //
		ZPT_VORJAHRESVERBRAUCH("SG9.QTY+Z09 Vorjahresverbrauch"), //
		ZPT_AUSFALLARBEIT("SG9.QTY+Z32 Tatsächlich bilanzierte Ausfallarbeit"), //

		ZPT_LIEFERRICHTUNG("SG10.CCI+Z30 Lieferrichtung"), //
		ZPT_ZUGEORDNETE_MARKTPARTNER("SG10.CCI+++ZB3 Zugeordnete Marktpartner (CAV Z88/Z89/Z90/Z91"), //
		ZPT_VERWENDUNGS_UMFANG("SG10.CCI+Z01 Verwendungsumfang"), //
		ZPT_REGELZONE("SG10.CCI+Z18 Regelzone"), //
		ZPT_BILANZKREIS("SG10.CCI+Z19 Bilanzkreis"), //
		ZPT_BILANZIERUNGSGEBIET("SG10.CCI+Z20 Bilanzierungsgebiet"), //
		ZPT_BILANZKREIS_AN("SG10.CCI+Z28 Bilanzkreis 'an'"), //
		ZPT_BILANZKREIS_VON("SG10.CCI+Z29 Bilanzkreis 'von'"), //
		ZPT_MARKTGEBIET("SG10.CCI+Z21 Marktgebiet"), //
		ZPT_VERBRAUCHSAUFTEILUNG("SG10.CCI+++E17 Verbrauchsaufteilung für temperaturabhängige Marktlokation"), //
		ZPT_ZEITREIHENTYP("SG10.CCI+15 Zeitreihentyp"), //
		ZPT_NORMIERTES_PROFIL("SG10.CCI+Z02/Z04 Normiertes Profil"), //
		ZPT_SPANNUNGSEBENE("SG10.CCI+++E03/ZB5 Spannungsebene"), //
		ZPT_SPANNUNGSEBENE_MESSLOKATION("SG10.CCI+++E04 Spannungsebene Messlokation"), //
		ZPT_DRUCKEBENE("SG10.CCI+++Y01 Druckebene der Marktlokation"), //
		ZPT_MESSTECHNISCHE_EINORDNUNG("SG10.CCI+++Z83 Messtechnische Einordnung der Marktlokation"), //
		ZPT_AGG_VERANTWORTUNG("SG10.CCI+6 Aggregationsverantwortung in MaBiS"), //
		ZPT_AGG_VERANTWORTUNG_BISHER("SG10.CCI+Z31 Bereits ausgetauschte Aggregationsverantwortung in MaBiS"), //
		ZPT_PROGNOSEGRUNDLAGE("SG10.CCI+++ZC0/ZA6 Prognosegrundlage der Marktlokation"), //
		ZPT_PROGNOSEGRUNDLAGE_BISHER("SG10.CCI+++ZB0/ZB1 Bereits ausgetauschte Prognosegrundlage der Marktlokation"), //
		ZPT_WAHLRECHT_PROGNOSEGRUNDLAGE("SG10.CCI+++Z84 Wahlrecht der Prognosegrundlage"), //
		ZPT_ART_ERZEUGENDE_MARKTLOKATION("SG10.CCI+++Z34 Art der erzeugenden Marktlokation"), //
		ZPT_HAUSHALTSKUNDE("SG10.CCI+++Z15 Gruppenzuordnung (nach EnWG)"), //
		ZPT_FALLGRUPPEN_ZUORDNUNG("SG10.CCI+++Z17 Fallgruppenzuordnung nach GABi Gas"), //
		ZPT_NETZNUTUNG("SG10.CCI+++Z88 Netznutzung"), //
		ZPT_EMPFAENGER_VERGUETUNG("SG10.CCI+++Z89 Empfänger der Vergütung zur Einspeisung"), //
		ZPT_STATUS_ERZEUGENDE_MARKTLOKATION("SG10.CCI+Z22 Status der erzeugenden Marktlokation"), //
		ZPT_LAND_DER_FOERDERUNG("SG10.CCI+Z23 Land der Förderung"), //
		ZPT_STATUS_FERNSTEUERBARKEIT("SG10.CCI+Z24 Status der Fernsteuerbarkeit"), //
		ZPT_VERSORGUNGSART("SG10.CCI+Z36 Versorgungsart der Marktlokation"), //
		ZPT_ABRECHNUNG_MESSSTELLENBETRIEBS_NNE("SG8.RFF+Z05 Abrechnung des Messstellenbetriebs über NNE für kME"), //
		ZPT_GASQUALITAET("SG10.CCI+++Y02 Gasqualität"), //
		ZPT_VERLUSTFAKTOR_TRAFO("SG10.CCI+++Z16 Verlustfaktor Trafo"),

		ZPT_BETRIEBSZUSTAND("SG10+CCI+Z32/Z42  Betriebszustand"),
		ZPT_STEUERKANAL("SG10+CCI+Z49 Steuerkanal"),
		ZPT_BEZEICHNUNG_SUMMENZEITREIHE("SG10.CCI+++ZB4 Bezeichnung der Summenzeitreihe"),
		ZPT_BEZUGSZEITRAUM_SUMMENZEITREIHE("SG10.CCI+++ZB6 Bezugszeitraum der Summenzeitreihe"),
		ZPT_DATENSTATUS_SUMMENZEITREIHE("SG10.CCI+Z25 Datenstatus zur Zeitreihe für Bilanzkreissummen"),
		ZPT_BASIS_ZUR_BILDUNG_DER_TRANCHENGROESE("SG10.CCI+Z37 Basis zur Bildung der Tranchengröße"),
		ZPT_ABWICKLUNGSMODELL("SG10.CCI+ZA2 Abwicklungsmodell"),
		ZPT_ZUORDNUNGS_REGEL_NGZ("SG10.CCI+Z48 Zuordnungs Regel des ZP der NGZ zur NZR"),
		ZPT_ART_UND_NUTZUNG("SG10.CCI+Z17/Z50/Z56"),

		/**
		 * Items from here on are checked by ObisDatenRecord, those above by ZptDatenRecord. An
		 * OBIS item only counts if it is in the list for the record's OBIS_TYP.
		 */
		OBIS_RFF_KONFIGURATIONS_ID("SG8.RFF+AGK Konfigurations-ID"), OBIS_RFF_MG_Z11("SG8.RFF+MG/Z11 Referenz auf Gerätenummer des Zähler/Gerätenummer des Mengenumwerters"),
		OBIS_RFF_SMARTMETER("SG8.RFF+Z14 Smartmeter-Gateway"), OBIS_RFF_MALO("SG8.RFF+Z18 Referenz auf die Marktlokation"),
		OBIS_RFF_MESSLOKATION("SG8.RFF+Z19 Referenz auf die Messlokation"), OBIS_RFF_TRANCHE("SG8.RFF+Z20 Refernz auf die Tranche"),
		OBIS_RFF_NETZLOKATION("SG8.RFF+Z32 Refernz auf die Netzlokation"), OBIS_RFF_STEUERBARE_RESSOURCE("SG8.RFF+Z38 Referenz auf die ID der Steuerbaren Ressource"),
		OBIS_RFF_OBIS("SG8.RFF+Z10 Referenz auf die OBIS-Kennzahl"), OBIS_ZAEHLZEIT("SG10.CCI+Z39/Z41.7037 Zugeordnete Zählzeit"),
		OBIS_DEFINITION("SG10.CCI+Z52/Z53.7037 Zugeordnete Definition"), OBIS_SCHWACHLASTFAEHGIKEIT("SG10.CCI+Z10  Schwachlastfähigkeit"),
		OBIS_FUER_MARKTROLLE_RELEVANT("SG10.CCI OBIS Daten für Marktrolle relevant"), OBIS_STROMVERBAUCHSART("SG10.CCI+Z17 Stromverbrauchsart"),
		OBIS_VERWENDUNGSZWECK_WERTE("SG10.CCI+Z27 Verwendungszweck der Werte"),
		OBIS_VOR_UND_NACHKOMMASTELLEN_ZAEHLWERK("SG10.CCI+11 Vor- und Nachkommastellen des Zählwerks"), OBIS_ZAEHLWERKSBEZEICHNUNG("SG10.CCI+++Z63 Bezeichnung des Zählwerks auf dem Gerät"),
		OBIS_ENERGIEMENGE("SG9.QTY+79 / SG9.DTM+163 / SG9.DTM+164"), OBIS_KORREKTURFAKTOR("SG9.QTY+Z17 Korrekturfaktor"),
		OBIS_PRODUKT_DETAILS("SG10.CCI+11 Details zum Produkt der Netzlokation"), OBIS_ZAEHLZEIT_REGISTER("SG10.CCI+Z38 Code des Zählzeitregisters"),
		OBIS_VERGLEICHSMESSUNG("SG10.CCI+Z35:CAV+ZC9.7110 Notwendigkeit einer zweiten Messung"), OBIS_AUFTRAGGEBENDER_MP("SG10.CCI+++ZB3 Auftraggebender Marktpartner");

		/**
		 * Text shown in error messages only; matching against the allowed lists uses the enum
		 * constant itself.
		 */
		protected final String description;

		private CheckerItem(String description) {
			this.description = description;
		}
	}

	// Holds, per message type, the lists of expected segments and OBIS items.
	private static class CheckerMIG {
		/**
		 * Created once, when CheckerMIG is first initialised by the JVM. Class initialisation runs
		 * under the JVM's own lock, so concurrent first calls to getInstance all get this one
		 * fully built instance, with every list already filled.
		 *
		 * Created eagerly during class initialization, which the JVM runs once and under a lock.
		 * Every handler therefore shares this single instance without extra synchronization around
		 * its creation.
		 */
		private static final CheckerMIG instance = new CheckerMIG();
		// Segmente in Tabelle Marktlokation
		private final List<CheckerItem> expectedSegmentsZ01;
		// Segmente in Tabelle Netzlokation
		private final List<CheckerItem> expectedSegmentsZ15;
		// Segmente in Tabelle Technische Ressource
		private final List<CheckerItem> expectedSegmentsZ18;
		// Segmente in Tabelle Steuerbare Ressource
		private final List<CheckerItem> expectedSegmentsZ22;
		// Segmente in Tabelle Meldepunkt
		private final List<CheckerItem> expectedSegmentsZ24;
		// Segmente in Tabelle Zeitreihe
		private final List<CheckerItem> expectedSegmentsZ26;
		// Segmente in Tabelle Messlokation
		private final List<CheckerItem> expectedSegmentsZ29;
		// Segmente in Tabelle Tranche
		private final List<CheckerItem> expectedSegmentsZ31;
		// Segmente in Tabelle Standortmerkmale der delta-t Messzeitreihe
		private final List<CheckerItem> expectedSegmentsZ47;
		/**
		 * List for SEQ+Z51. Like every list here it is filled once in the constructor and then
		 * shared by all records of all handlers, so it is only read afterwards.
		 */
		private final List<CheckerItem> expectedSegmentsZ51;
		// Segmente in Tabelle aggregierte Zeitreihe
		private final List<CheckerItem> expectedSegmentsZ52;
		private final List<CheckerItem> expectedSegmentsZ62;
		private final List<CheckerItem> expectedSegmentsZ72;
		// Detailtabelle Beziehung Marktlokation / Zählpunkt
		private final List<CheckerItem> expectedSegmentsZ48;
		// Detailtabelle Zuordnung der NGZ zum Netzanschlusspunkt
		private final List<CheckerItem> expectedSegmentsZ49;

		// OBIS / Zeitreihe
		private final List<CheckerItem> OBIS_Z02;
		private final List<CheckerItem> OBIS_Z16;
		private final List<CheckerItem> OBIS_Z17;
		private final List<CheckerItem> OBIS_Z19;
		private final List<CheckerItem> OBIS_Z20;
		private final List<CheckerItem> OBIS_Z23;
		private final List<CheckerItem> OBIS_Z25;
		private final List<CheckerItem> OBIS_Z27;
		private final List<CheckerItem> OBIS_Z30;
		private final List<CheckerItem> OBIS_Z32;
		private final List<CheckerItem> OBIS_Z44;
		private final List<CheckerItem> OBIS_Z59;
		private final List<CheckerItem> OBIS_Z60;
		private final List<CheckerItem> OBIS_Z61;

		/**
		 * Fills every list in a fixed order. Lookups use contains, so the order matters only for
		 * reading. An item left out of a list makes checkIfSupportedOnThisPosition report E_15 and
		 * drop the value for that SEQ type, so supporting a new segment means adding its item here
		 * as well as a case in the record constructor.
		 */
		private CheckerMIG() {
			this.expectedSegmentsZ01 = new ArrayList<>();
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_RFF_MALO);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_ARBEITLEISTUNG);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_VERANSCHLAGTE_JAHRESMENGE);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_KUNDENWERT);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_TATSAECHLICH_BILANZIERTE_ENERGIEMENGE);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_VORJAHRESVERBRAUCH);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_LIEFERRICHTUNG);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_ZUGEORDNETE_MARKTPARTNER);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_VERWENDUNGS_UMFANG);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_REGELZONE);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_BILANZKREIS);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_BILANZIERUNGSGEBIET);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_MARKTGEBIET);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_VERBRAUCHSAUFTEILUNG);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_ZEITREIHENTYP);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_SPANNUNGSEBENE);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_DRUCKEBENE);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_MESSTECHNISCHE_EINORDNUNG);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_AGG_VERANTWORTUNG);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_AGG_VERANTWORTUNG_BISHER);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_PROGNOSEGRUNDLAGE);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_PROGNOSEGRUNDLAGE_BISHER);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_WAHLRECHT_PROGNOSEGRUNDLAGE);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_ART_ERZEUGENDE_MARKTLOKATION);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_HAUSHALTSKUNDE);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_FALLGRUPPEN_ZUORDNUNG);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_NETZNUTUNG);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_EMPFAENGER_VERGUETUNG);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_STATUS_ERZEUGENDE_MARKTLOKATION);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_LAND_DER_FOERDERUNG);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_STATUS_FERNSTEUERBARKEIT);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_AUSFALLARBEIT);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_VERSORGUNGSART);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_BETRIEBSZUSTAND);
			this.expectedSegmentsZ01.add(CheckerItem.ZPT_ABWICKLUNGSMODELL);

			this.expectedSegmentsZ15 = new ArrayList<>();
			this.expectedSegmentsZ15.add(CheckerItem.ZPT_RFF_TRANCHE);
			this.expectedSegmentsZ15.add(CheckerItem.ZPT_RFF_ZUGEORDNETE_MALO);
			this.expectedSegmentsZ15.add(CheckerItem.ZPT_TATSAECHLICH_BILANZIERTE_ENERGIEMENGE);
			this.expectedSegmentsZ15.add(CheckerItem.ZPT_PROZENTUALER_ANTEIL);
			this.expectedSegmentsZ15.add(CheckerItem.ZPT_ZUGEORDNETE_MARKTPARTNER);
			this.expectedSegmentsZ15.add(CheckerItem.ZPT_VERWENDUNGS_UMFANG);
			this.expectedSegmentsZ15.add(CheckerItem.ZPT_BILANZKREIS);
			this.expectedSegmentsZ15.add(CheckerItem.ZPT_EMPFAENGER_VERGUETUNG);
			this.expectedSegmentsZ15.add(CheckerItem.ZPT_BASIS_ZUR_BILDUNG_DER_TRANCHENGROESE);

			this.expectedSegmentsZ18 = new ArrayList<>();
			this.expectedSegmentsZ18.add(CheckerItem.ZPT_RFF_MESSLOKATION);
			this.expectedSegmentsZ18.add(CheckerItem.ZPT_RFF_ZUGEORDNETE_MALO);
			this.expectedSegmentsZ18.add(CheckerItem.ZPT_ABRECHNUNG_MESSSTELLENBETRIEBS_NNE);
			this.expectedSegmentsZ18.add(CheckerItem.ZPT_ZUGEORDNETE_MARKTPARTNER);
			this.expectedSegmentsZ18.add(CheckerItem.ZPT_SPANNUNGSEBENE_MESSLOKATION);
			this.expectedSegmentsZ18.add(CheckerItem.ZPT_GASQUALITAET);
			this.expectedSegmentsZ18.add(CheckerItem.ZPT_VERWENDUNGS_UMFANG);
			this.expectedSegmentsZ18.add(CheckerItem.ZPT_VERLUSTFAKTOR_TRAFO);
			this.expectedSegmentsZ18.add(CheckerItem.ZPT_BETRIEBSZUSTAND);

			this.expectedSegmentsZ22 = new ArrayList<>();
			this.expectedSegmentsZ22.add(CheckerItem.ZPT_RFF_MELDEPUNKT);
			this.expectedSegmentsZ22.add(CheckerItem.ZPT_RFF_ZEITREIHE);
			this.expectedSegmentsZ22.add(CheckerItem.ZPT_BEZEICHNUNG_SUMMENZEITREIHE);
			this.expectedSegmentsZ22.add(CheckerItem.ZPT_AGG_VERANTWORTUNG);
			this.expectedSegmentsZ22.add(CheckerItem.ZPT_REGELZONE);
			this.expectedSegmentsZ22.add(CheckerItem.ZPT_BILANZIERUNGSGEBIET);
			this.expectedSegmentsZ22.add(CheckerItem.ZPT_BILANZKREIS);
			this.expectedSegmentsZ22.add(CheckerItem.ZPT_ZEITREIHENTYP);
			this.expectedSegmentsZ22.add(CheckerItem.ZPT_BEZUGSZEITRAUM_SUMMENZEITREIHE);
			this.expectedSegmentsZ22.add(CheckerItem.ZPT_SPANNUNGSEBENE);
			this.expectedSegmentsZ22.add(CheckerItem.ZPT_DATENSTATUS_SUMMENZEITREIHE);
			this.expectedSegmentsZ22.add(CheckerItem.ZPT_ZUORDNUNGS_REGEL_NGZ);

			this.expectedSegmentsZ24 = new ArrayList<>();
			this.expectedSegmentsZ24.add(CheckerItem.ZPT_RFF_ZEITREIHE);
			this.expectedSegmentsZ24.add(CheckerItem.ZPT_ZEITREIHENTYP);
			this.expectedSegmentsZ24.add(CheckerItem.ZPT_BILANZKREIS_AN);
			this.expectedSegmentsZ24.add(CheckerItem.ZPT_BILANZKREIS_VON);
			this.expectedSegmentsZ24.add(CheckerItem.ZPT_BILANZIERUNGSGEBIET);
			this.expectedSegmentsZ24.add(CheckerItem.ZPT_BILANZKREIS);
			this.expectedSegmentsZ24.add(CheckerItem.ZPT_REGELZONE);
			this.expectedSegmentsZ24.add(CheckerItem.ZPT_DATENSTATUS_SUMMENZEITREIHE);

			this.expectedSegmentsZ26 = new ArrayList<>();
			this.expectedSegmentsZ26.add(CheckerItem.ZPT_BILANZKREIS);
			this.expectedSegmentsZ26.add(CheckerItem.ZPT_FALLGRUPPEN_ZUORDNUNG);

			this.expectedSegmentsZ29 = new ArrayList<>();
			this.expectedSegmentsZ29.add(CheckerItem.ZPT_RFF_MALO);
			this.expectedSegmentsZ29.add(CheckerItem.ZPT_ARBEITLEISTUNG);
			this.expectedSegmentsZ29.add(CheckerItem.ZPT_VERANSCHLAGTE_JAHRESMENGE);
			this.expectedSegmentsZ29.add(CheckerItem.ZPT_REGELZONE);
			this.expectedSegmentsZ29.add(CheckerItem.ZPT_BILANZKREIS);
			this.expectedSegmentsZ29.add(CheckerItem.ZPT_BILANZIERUNGSGEBIET);
			this.expectedSegmentsZ29.add(CheckerItem.ZPT_ZEITREIHENTYP);
			this.expectedSegmentsZ29.add(CheckerItem.ZPT_SPANNUNGSEBENE);
			this.expectedSegmentsZ29.add(CheckerItem.ZPT_AGG_VERANTWORTUNG);
			this.expectedSegmentsZ29.add(CheckerItem.ZPT_PROGNOSEGRUNDLAGE);
			this.expectedSegmentsZ29.add(CheckerItem.ZPT_TATSAECHLICH_BILANZIERTE_ENERGIEMENGE);
			this.expectedSegmentsZ29.add(CheckerItem.ZPT_ABWICKLUNGSMODELL);

			this.expectedSegmentsZ31 = new ArrayList<>();
			this.expectedSegmentsZ31.add(CheckerItem.ZPT_BILANZKREIS);

			this.expectedSegmentsZ47 = new ArrayList<>();
			this.expectedSegmentsZ47.add(CheckerItem.ZPT_VERANSCHLAGTE_JAHRESMENGE);
			this.expectedSegmentsZ47.add(CheckerItem.ZPT_DZUE_ANTEIL);
			this.expectedSegmentsZ47.add(CheckerItem.ZPT_TATSAECHLICH_BILANZIERTE_ENERGIEMENGE);
			this.expectedSegmentsZ47.add(CheckerItem.ZPT_ZU_BILANZIERENDE_ENERGIEMENGE);
			this.expectedSegmentsZ47.add(CheckerItem.ZPT_BILANZKREIS);
			this.expectedSegmentsZ47.add(CheckerItem.ZPT_BILANZIERUNGSGEBIET);
			this.expectedSegmentsZ47.add(CheckerItem.ZPT_ZEITREIHENTYP);
			this.expectedSegmentsZ47.add(CheckerItem.ZPT_NORMIERTES_PROFIL);
			this.expectedSegmentsZ47.add(CheckerItem.ZPT_AGG_VERANTWORTUNG);

			this.expectedSegmentsZ48 = new ArrayList<>();
			this.expectedSegmentsZ48.add(CheckerItem.ZPT_RFF_MELDEPUNKT);
			this.expectedSegmentsZ48.add(CheckerItem.ZPT_RFF_ZEITREIHE);
			this.expectedSegmentsZ48.add(CheckerItem.ZPT_VERANSCHLAGTE_JAHRESMENGE);
			this.expectedSegmentsZ48.add(CheckerItem.ZPT_TATSAECHLICH_BILANZIERTE_ENERGIEMENGE);
			this.expectedSegmentsZ48.add(CheckerItem.ZPT_BILANZKREIS);
			this.expectedSegmentsZ48.add(CheckerItem.ZPT_BILANZIERUNGSGEBIET);
			this.expectedSegmentsZ48.add(CheckerItem.ZPT_ZEITREIHENTYP);
			this.expectedSegmentsZ48.add(CheckerItem.ZPT_NORMIERTES_PROFIL);

			this.expectedSegmentsZ49 = new ArrayList<>();
			this.expectedSegmentsZ49.add(CheckerItem.ZPT_RFF_MELDEPUNKT);
			this.expectedSegmentsZ49.add(CheckerItem.ZPT_RFF_ZEITREIHE);
			this.expectedSegmentsZ49.add(CheckerItem.ZPT_VERANSCHLAGTE_JAHRESMENGE);
			this.expectedSegmentsZ49.add(CheckerItem.ZPT_TATSAECHLICH_BILANZIERTE_ENERGIEMENGE);
			this.expectedSegmentsZ49.add(CheckerItem.ZPT_BILANZIERUNGSGEBIET);
			this.expectedSegmentsZ49.add(CheckerItem.ZPT_ZEITREIHENTYP);
			this.expectedSegmentsZ49.add(CheckerItem.ZPT_NORMIERTES_PROFIL);

			this.expectedSegmentsZ51 = new ArrayList<>();
			this.expectedSegmentsZ51.add(CheckerItem.ZPT_RFF_NETZLOKATION);
			this.expectedSegmentsZ51.add(CheckerItem.ZPT_NETZANSCHLUSSLEISTUNG);
			this.expectedSegmentsZ51.add(CheckerItem.ZPT_STEUERKANAL);
			this.expectedSegmentsZ51.add(CheckerItem.ZPT_ZUGEORDNETE_MARKTPARTNER);

			this.expectedSegmentsZ52 = new ArrayList<>();
			this.expectedSegmentsZ52.add(CheckerItem.ZPT_RFF_TECHNISCHE_RESSOURCE);
			this.expectedSegmentsZ52.add(CheckerItem.ZPT_RFF_VORGELAGERTE_MESSLOKATION);
			this.expectedSegmentsZ52.add(CheckerItem.ZPT_RFF_ZUGEORDNETE_MALO);
			this.expectedSegmentsZ52.add(CheckerItem.ZPT_RFF_STEUERBARE_RESSOURCE);
			this.expectedSegmentsZ52.add(CheckerItem.ZPT_RFF_NETZLOKATION);
			this.expectedSegmentsZ52.add(CheckerItem.ZPT_NENNLEISTUNG_AUFNAHME);
			this.expectedSegmentsZ52.add(CheckerItem.ZPT_NENNLEISTUNG_ABGABE);
			this.expectedSegmentsZ52.add(CheckerItem.ZPT_SPEICHERKAPAZITAET);
			this.expectedSegmentsZ52.add(CheckerItem.ZPT_ART_UND_NUTZUNG);

			this.expectedSegmentsZ62 = new ArrayList<>();
			this.expectedSegmentsZ62.add(CheckerItem.ZPT_RFF_STEUERBARE_RESSOURCE);
			this.expectedSegmentsZ62.add(CheckerItem.ZPT_STEUERKANAL);
			this.expectedSegmentsZ62.add(CheckerItem.ZPT_ZUGEORDNETE_MARKTPARTNER);

			this.expectedSegmentsZ72 = new ArrayList<>();
			this.expectedSegmentsZ72.add(CheckerItem.ZPT_VERANSCHLAGTE_JAHRESMENGE);
			this.expectedSegmentsZ72.add(CheckerItem.ZPT_ZU_BILANZIERENDE_ENERGIEMENGE);
			this.expectedSegmentsZ72.add(CheckerItem.ZPT_BILANZKREIS);
			this.expectedSegmentsZ72.add(CheckerItem.ZPT_BILANZIERUNGSGEBIET);
			this.expectedSegmentsZ72.add(CheckerItem.ZPT_ZEITREIHENTYP);
			this.expectedSegmentsZ72.add(CheckerItem.ZPT_NORMIERTES_PROFIL);
			this.expectedSegmentsZ72.add(CheckerItem.ZPT_AGG_VERANTWORTUNG);

			// OBIS lists are looked up by ObisDatenRecord. A Z02 record may, for example, read
			// CCI+Z10 and RFF+Z18, but an RFF+Z19 under it is rejected with E_15 because
			// OBIS_RFF_MESSLOKATION is not in this list.
			this.OBIS_Z02 = new ArrayList<>();
			this.OBIS_Z02.add(CheckerItem.OBIS_SCHWACHLASTFAEHGIKEIT);
			this.OBIS_Z02.add(CheckerItem.OBIS_FUER_MARKTROLLE_RELEVANT);
			this.OBIS_Z02.add(CheckerItem.OBIS_STROMVERBAUCHSART);
			this.OBIS_Z02.add(CheckerItem.OBIS_RFF_MALO);
			this.OBIS_Z02.add(CheckerItem.OBIS_ZAEHLZEIT);
			this.OBIS_Z02.add(CheckerItem.OBIS_ZAEHLZEIT_REGISTER);

			this.OBIS_Z16 = new ArrayList<>();
			this.OBIS_Z16.add(CheckerItem.OBIS_RFF_TRANCHE);
			this.OBIS_Z16.add(CheckerItem.OBIS_FUER_MARKTROLLE_RELEVANT);

			this.OBIS_Z17 = new ArrayList<>();
			this.OBIS_Z17.add(CheckerItem.OBIS_RFF_TRANCHE);
			this.OBIS_Z17.add(CheckerItem.OBIS_FUER_MARKTROLLE_RELEVANT);

			this.OBIS_Z19 = new ArrayList<>();
			this.OBIS_Z19.add(CheckerItem.OBIS_RFF_MESSLOKATION);
			this.OBIS_Z19.add(CheckerItem.OBIS_RFF_MALO);
			this.OBIS_Z19.add(CheckerItem.OBIS_SCHWACHLASTFAEHGIKEIT);
			this.OBIS_Z19.add(CheckerItem.OBIS_VERGLEICHSMESSUNG);
			this.OBIS_Z19.add(CheckerItem.OBIS_ZAEHLZEIT);

			this.OBIS_Z20 = new ArrayList<>();
			this.OBIS_Z20.add(CheckerItem.OBIS_RFF_MESSLOKATION);
			this.OBIS_Z20.add(CheckerItem.OBIS_RFF_MG_Z11);
			this.OBIS_Z20.add(CheckerItem.OBIS_RFF_MALO);
			this.OBIS_Z20.add(CheckerItem.OBIS_RFF_KONFIGURATIONS_ID);
			this.OBIS_Z20.add(CheckerItem.OBIS_ZAEHLZEIT);
			this.OBIS_Z20.add(CheckerItem.OBIS_ZAEHLZEIT_REGISTER);
			this.OBIS_Z20.add(CheckerItem.OBIS_VOR_UND_NACHKOMMASTELLEN_ZAEHLWERK);
			this.OBIS_Z20.add(CheckerItem.OBIS_SCHWACHLASTFAEHGIKEIT);
			this.OBIS_Z20.add(CheckerItem.OBIS_ZAEHLWERKSBEZEICHNUNG);
			this.OBIS_Z20.add(CheckerItem.OBIS_RFF_KONFIGURATIONS_ID);
			this.OBIS_Z20.add(CheckerItem.OBIS_RFF_SMARTMETER);

			// Only Z23 and Z25 accept energy quantities. The DTM 163 and 164 bounds are checked
			// against the same OBIS_ENERGIEMENGE item as QTY+79, so a type that may not carry the
			// quantity may not carry its period either.
			this.OBIS_Z23 = new ArrayList<>();
			this.OBIS_Z23.add(CheckerItem.OBIS_ENERGIEMENGE);
			this.OBIS_Z23.add(CheckerItem.OBIS_KORREKTURFAKTOR);

			this.OBIS_Z25 = new ArrayList<>();
			this.OBIS_Z25.add(CheckerItem.OBIS_ENERGIEMENGE);

			this.OBIS_Z27 = new ArrayList<>();
			this.OBIS_Z27.add(CheckerItem.OBIS_RFF_MALO);
			this.OBIS_Z27.add(CheckerItem.OBIS_SCHWACHLASTFAEHGIKEIT);
			this.OBIS_Z27.add(CheckerItem.OBIS_FUER_MARKTROLLE_RELEVANT);
			this.OBIS_Z27.add(CheckerItem.OBIS_STROMVERBAUCHSART);
			this.OBIS_Z27.add(CheckerItem.OBIS_ZAEHLZEIT);

			this.OBIS_Z30 = new ArrayList<>();
			this.OBIS_Z30.add(CheckerItem.OBIS_VERWENDUNGSZWECK_WERTE);

			this.OBIS_Z32 = new ArrayList<>();
			this.OBIS_Z32.add(CheckerItem.OBIS_VERWENDUNGSZWECK_WERTE);

			this.OBIS_Z44 = new ArrayList<>();
			this.OBIS_Z44.add(CheckerItem.OBIS_STROMVERBAUCHSART);
			this.OBIS_Z44.add(CheckerItem.OBIS_RFF_OBIS);

			this.OBIS_Z59 = new ArrayList<>();
			this.OBIS_Z59.add(CheckerItem.OBIS_RFF_MALO);
			this.OBIS_Z59.add(CheckerItem.OBIS_DEFINITION);
			this.OBIS_Z59.add(CheckerItem.OBIS_FUER_MARKTROLLE_RELEVANT);

			this.OBIS_Z60 = new ArrayList<>();
			this.OBIS_Z60.add(CheckerItem.OBIS_RFF_NETZLOKATION);
			this.OBIS_Z60.add(CheckerItem.OBIS_PRODUKT_DETAILS);
			this.OBIS_Z60.add(CheckerItem.OBIS_DEFINITION);
			this.OBIS_Z60.add(CheckerItem.OBIS_AUFTRAGGEBENDER_MP);
			this.OBIS_Z60.add(CheckerItem.OBIS_FUER_MARKTROLLE_RELEVANT);

			this.OBIS_Z61 = new ArrayList<>();
			this.OBIS_Z61.add(CheckerItem.OBIS_RFF_STEUERBARE_RESSOURCE);
			this.OBIS_Z61.add(CheckerItem.OBIS_DEFINITION);
			this.OBIS_Z61.add(CheckerItem.OBIS_AUFTRAGGEBENDER_MP);
			this.OBIS_Z61.add(CheckerItem.OBIS_FUER_MARKTROLLE_RELEVANT);

		}

		protected static CheckerMIG getInstance() {
			return instance;
		}

        /**
         * Returns null for types that have no list here.
         */
        public List<CheckerItem> getAllowedList(ZPT_TYP zptTyp) {
            // Every ZPT_TYP constant has a case here, so for point records a list is always
            // returned. All callers pass a constant obtained by valueOf, which is never null, so
            // the switch cannot meet a null value.
            switch (zptTyp) {
                case Z01: return expectedSegmentsZ01;
                case Z15: return expectedSegmentsZ15;
                case Z18: return expectedSegmentsZ18;
                case Z22: return expectedSegmentsZ22;
                case Z24: return expectedSegmentsZ24;
                case Z26: return expectedSegmentsZ26;
                case Z29: return expectedSegmentsZ29;
                case Z31: return expectedSegmentsZ31;
                case Z47: return expectedSegmentsZ47;
                case Z48: return expectedSegmentsZ48;
                case Z49: return expectedSegmentsZ49;
                case Z51: return expectedSegmentsZ51;
                case Z52: return expectedSegmentsZ52;
                case Z62: return expectedSegmentsZ62;
                case Z72: return expectedSegmentsZ72;
            }
            return null;
        }
        /**
         * Z40 and Z57 have no case and fall through to null, which checkIfSupportedOnThisPosition
         * treats as no restriction, so records of those types accept every item.
         */
        public List<CheckerItem> getAllowedList(OBIS_TYP obisTyp) {
            switch (obisTyp) {
                case Z02: return OBIS_Z02;
                case Z16: return OBIS_Z16;
                case Z17: return OBIS_Z17;
                case Z19: return OBIS_Z19;
                case Z20: return OBIS_Z20;
                case Z23: return OBIS_Z23;
                case Z25: return OBIS_Z25;
                case Z27: return OBIS_Z27;
                case Z30: return OBIS_Z30;
                case Z32: return OBIS_Z32;
                case Z44: return OBIS_Z44;
                case Z59: return OBIS_Z59;
                case Z60: return OBIS_Z60;
                case Z61: return OBIS_Z61;
            }
            return null;
        }

	}

    /**
     * Creates the handler, whose constructor reads the configuration, and wires all segment
     * listeners through initListeners. No reference to the handler is kept here; the listeners
     * registered on msgDesc hold it. A second message listener closes utilmdElem when the message
     * ends, wrapping an XMLException in an EdifactException so that it travels through the
     * listener chain.
     */
    static void registerNewHandler(EcountContext ctx, UTILMD_Version.UTILMD_VERSION ver, MessageDescriptor msgDesc, UTILMD utilmdElem, SegmentData unh, TreeProperties prop) throws XMLException, EdifactException {
        new UTILMD52_MessageHandler(ctx, ver, utilmdElem, unh.getFileDescriptor(), msgDesc.dictionary.getDTMUtil(), prop).initListeners(msgDesc, unh);

        msgDesc.addMessageListener(new MessageListener() {

            public void messageStarted(MessageData message) throws EdifactException {
            }

            public void messageComplete(MessageData message) throws EdifactException {
                try {
                    utilmdElem.elementComplete();
                } catch (XMLException e) {
                    throw new EdifactException(e);
                }
            }
        });
    }

    /**
     * The base constructor receives the file data and the DTM helper before any field here is set.
     * DETAIL_TABLES_FOR_PI is read as a comma-separated list of PI numbers; each entry is trimmed,
     * and a non-numeric one only triggers a warning. Example: "11001, x ,55001" yields 11001 and
     * 55001, plus the two fixed PIs added at the end.
     */
    private UTILMD52_MessageHandler(EcountContext ctx, UTILMD_Version.UTILMD_VERSION ver, UTILMD utilmdElem, IEDIFACT_FileData ediFile, DTMUtil pDtmUtil, TreeProperties prop) throws EdifactException {
        super(ctx, ediFile, pDtmUtil);
        this.fs = UTILMD_FieldStore.getInstance(ctx);
        this.baseVersion = ver;
        this.utilmdElem = utilmdElem;
        this.prop = prop;
        setVersion(ver);
        // A missing property is passed as null and the default argument false applies.
        useAlwaysDetailTables = Config.getBool(ctx.getConfig().getProperty("import.utilmd.use_always_detail_tables"), false);
        isEdifactKonverter = ctx.isEdifactKonverter() || ctx.isAutoConverter();
        hasUtilmdListen = false;
        prt = ctx.getProtocol();
        String piDetailTables = prop.getProperty("DETAIL_TABLES_FOR_PI");
        detailTablesForPI = new HashSet<>();
        // An empty or missing setting leaves only the two fixed entries in the set.
        if (StringTools.isNotNull(piDetailTables)) {
            for (String p : piDetailTables.split(",")) {
                try {
                    detailTablesForPI.add(Integer.valueOf(p.trim()));
                } catch (NumberFormatException e) {
                    prt.printWarning(p + " is a wrong setting for DETAIL_TABLES_FOR_PI");
                }
            }
        }
        // these PIs always use the detail tables
        detailTablesForPI.add(11042);
        detailTablesForPI.add(11116);
    }

    /**
     * Compares each boxed value against the int field pi; the comparison unboxes, so it is by
     * value. pi is 0 until a PI has been parsed, so no listed PI matches before that. Example:
     * with pi 11016, piIn(11001, 11016) is true.
     */
    private boolean piIn(Integer... values) {
        if (values != null) {
            for (Integer i : values) {
                if (i == pi) {
                    return true;
                }
            }
        }
        return false;
    }

	/**
	 * initLocators, from the base class, must run first because every loc.* element locator used
	 * by the listeners comes from it, and the group and segment locators must be resolved before
	 * the first record constructor reads them. The header attributes from UNB and UNH are written
	 * at once, since the UNH segment is already known at registration.
	 */
	private void initListeners(MessageDescriptor msgDesc, SegmentData unh) throws XMLException, EdifactException {
		initLocators(msgDesc);

		// Locators are looked up by tag name relative to their group: SG5, SG6, SG8 and SG12 below
		// SG4, and SG9 and SG10 below SG8. An unknown tag would surface here during registration
		// rather than while data is processed.
		locSg4 = msgDesc.locateSegmentGroup("SG4");
			locSg4IMD = locSg4.locateSegment("IMD");
			locSg4IDE = locSg4.locateSegment("IDE");
			locSg4DTM = locSg4.locateSegment("DTM");
			locSg4STS = locSg4.locateSegment("STS");
			locSg4PTY = locSg4.locateSegment("PTY");
			locSg4FTX = locSg4.locateSegment("FTX");
			locSg4AGR = locSg4.locateSegment("AGR");
			
			locSg5 = locSg4.locateSegmentGroup("SG5");
				locSg5LOC = locSg5.locateSegment("LOC");
			locSg6 = locSg4.locateSegmentGroup("SG6");
				locSg6RFF = locSg6.locateSegment("RFF");
				locSg6DTM = locSg6.locateSegment("DTM");

			locSg8 = locSg4.locateSegmentGroup("SG8");
				locSg8SEQ = locSg8.locateSegment("SEQ");
				locSg8RFF = locSg8.locateSegment("RFF");
				locSg8PIA = locSg8.locateSegment("PIA");

				locSg9 = locSg8.locateSegmentGroup("SG9");
					locSg9QTY = locSg9.locateSegment("QTY");
					logSg9DTM = locSg9.locateSegment("DTM");

				locSg10 = locSg8.locateSegmentGroup("SG10");
					locSg10CCI = locSg10.locateSegment("CCI");
					locSg10CAV = locSg10.locateSegment("CAV");
				
	
			locSg12 = locSg4.locateSegmentGroup("SG12");
				locSg12NAD = locSg12.locateSegment("NAD");
				locSg12RFF = locSg12.locateSegment("RFF");

		//- Header
		fs.headerUNB_ID.setAtt(utilmdElem, unh.getFileDescriptor().getUNB().getData("0020"));
		fs.headerUnhId.setAtt(utilmdElem, unh.getData("0062"));
		fs.headerFormatVersion.setAtt(utilmdElem, baseVersion.getId());
		fs.headerSeqId.setAtt(utilmdElem, unh.getData("0068"));
		fs.headerSeqNr.setAtt(utilmdElem, unh.getData("S010.0070"));
		fs.headerSeqFirstLast.setAtt(utilmdElem, unh.getData("S010.0073"));
		// determineTSIMSG is called here, while the BGM is processed, because the DTM listener
		// parses a DTM+735 time zone segment only when isTSIMSG has been set by then.
		msgDesc.getSegment("BGM").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData bgm) throws EdifactException {
				// -> Kategorie
				String bgm1001 = getSetCheckField2(fs.headerKategorie, utilmdElem, bgm, loc.BGM_C002_1001, true, null);
				determineTSIMSG(bgm1001); // setzt das this.isTSIMSG = true, wenn es eine (UTILMD)TSIMSG ist
				// -> BGM id
				getSetCheckField2(fs.headerBgmId, utilmdElem, bgm, loc.BGM_C106_1004, true, null);
			}
		});		

		msgDesc.getSegment("DTM").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData dtm) throws EdifactException {
				// 137 is the document date and 157 the validity period. A DTM+735 outside a TSIMSG
				// message is passed over without a message, while any other qualifier produces an
				// invalid-qualifier warning. A missing qualifier skips the segment.
				String c507_2005 = getField(dtm, loc.DTM_C507_2005, true);
				if (StringTools.isNotNull(c507_2005)) {
					switch (c507_2005) {
					case "137": getParseDTM(dtm, fs.headerDocDate, utilmdElem); break;
					case "157": getParseDTM(dtm, fs.headerGueltZeitraum, utilmdElem); break;
					case "735": if (isTSIMSG) parseTimezoneDtm(dtm); break;
					default: invalidQualifierWarning(dtm, loc.DTM_C507_2005, null); break;
					}
				}
			}
		});
		// Only RFF+AAV, the request reference, is mapped to the header; other qualifiers draw a
		// warning, and a null qualifier skips the segment.
		msgDesc.getSegmentGroup("SG1").getSegment("RFF").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData rff) throws EdifactException {
				String c506_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
				if (StringTools.isNotNull(c506_1153)) {
					switch (c506_1153) {
					case "AAV" : getSetCheckField2(fs.headerAnfrageRef, utilmdElem, rff, loc.RFF_C506_1154, true, null); break;
					default : invalidQualifierWarning(rff, loc.RFF_C506_1153, null); break;
					}
				}
			}
		});
		// Evaluated on group completion so that the NAD and all its SG3 contact groups are
		// available together. NAD+MS fills sender, sender type and contact person, NAD+MR receiver
		// and receiver type; checkNadSegments later reports and fills whichever of sender and
		// receiver is still empty.
		msgDesc.getSegmentGroup("SG2").addSegmentGroupListener(new SegmentGroupListener() {
			@Override
			public void segmentGroupStarted(SegmentGroupData sg2) throws EdifactException {
				// nothing todo
			}
			@Override
			public void segmentGroupComplete(SegmentGroupData sg2) throws EdifactException {
				SegmentData nad = sg2.getSegment("NAD");
				String nad_3035 = getField(nad, loc.NAD_3035, true);
				if (StringTools.isNotNull(nad_3035)) {
					switch (nad_3035) {
					case "MS" :
						// Absender
						getSetField(fs.headerSender, utilmdElem, nad, loc.NAD_C082_3039, true);
						getSetCheckField2(fs.headerSenderTyp, utilmdElem, nad, loc.NAD_C082_3055, true, ValueCodecImpl.vd3055);
						// Only the first CTA+IC across all SG3 groups of the sender is used. A
						// later one draws a duplicate warning, and its COM segments are not read.
						boolean isIcSet = false;
						for (SegmentGroupData sg3 : sg2.getSegmentGroups("SG3")) {
							SegmentData cta = sg3.getSegment("CTA");
							String cta_3139 = getField(cta, loc.CTA_3139, true);
							if (StringTools.isNotNull(cta_3139)) {
								switch (cta_3139) {
								case "IC" : {
									// Ansprechpartner
									if (!isIcSet) {
										getSetCheckField2(fs.headerAnsprechpartner, utilmdElem, cta, loc.CTA_C056_3412, true, null);
										isIcSet = true;
										// TODO: Telekontakt
										for (SegmentData com : sg3.getSegments("COM")) {
											// COM qualifiers EM, TE, AJ, AL and FX map to mail,
											// phone, second phone, mobile and fax. Other
											// qualifiers are passed over without a message.
											String com_3155 = getField(com, loc.COM_C076_3155, true);
											if (StringTools.isNotNull(com_3155)) {
												switch (com_3155) {
												case "EM" : getSetCheckField2(fs.headerAnsprMail, utilmdElem, com, loc.COM_C076_3148, true, null); break;
												case "TE" : getSetCheckField2(fs.headerAnsprTel, utilmdElem, com, loc.COM_C076_3148, true, null); break;
												case "AJ" : getSetCheckField2(fs.headerAnsprTel2, utilmdElem, com, loc.COM_C076_3148, true, null); break;
												case "AL" : getSetCheckField2(fs.headerAnsprMob, utilmdElem, com, loc.COM_C076_3148, true, null); break;
												case "FX" : getSetCheckField2(fs.headerAnsprFax, utilmdElem, com, loc.COM_C076_3148, true, null); break;
												// TODO: other com_3155
												}
											}
										}
									} else {
										invalidFormatWarning(cta, loc.CTA_3139, "Duplicate CTA+IC", null);										
									}
									break;
								}
								// TODO: other cta_3139
								}
							}
						}
						break;
					case "MR" :
						// Empfänger
						getSetField(fs.headerReceiver, utilmdElem, nad, loc.NAD_C082_3039, true);
						getSetCheckField2(fs.headerReceiverTyp, utilmdElem, nad, loc.NAD_C082_3055, true, ValueCodecImpl.vd3055);
						break;
					default: invalidQualifierWarning(nad, loc.NAD_3035, null); break;
					}
				}
			}
		});


		//- Transaktion
		locSg4.addSegmentGroupListener(new SegmentGroupListener() {
			@Override
			public void segmentGroupStarted(SegmentGroupData sg4) throws EdifactException {
				// nothing todo
			}
			@Override
			public void segmentGroupComplete(SegmentGroupData sg4) throws EdifactException {
				SegmentData ide = sg4.getSegment(locSg4IDE);
				String ide_7495 = getField(ide, loc.IDE_7495, true);
				if (StringTools.isNull(ide_7495)) return;
				switch (ide_7495) {
				case "Z01":
					// checkNadSegments closes the attributes of utilmdElem before the first child
					// element is added to it, after filling a missing sender or receiver with a
					// placeholder.
					checkNadSegments(sg4, ide);
					try {
						// hasUtilmdListen is never reset in this class, so only one list per
						// handler is written and each further IDE+Z01 is reported as E_36.
						if (hasUtilmdListen) {
							errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_36, sg4,
								"Identifikation einer Liste (SG4.IDE+Z01) darf nur 1x wiederholt werden"));
						} else {
							// The UTL is added to utilmdElem, filled by extractListe and closed;
							// hasUtilmdListen is set only after the element is complete, so an
							// XMLException on the way leaves it false and is rethrown as
							// EdifactDataException.
							UTL utl = utilmdElem.addElem_UTL();
							getSetCheckField2(fs.utlVnr, utl, ide, loc.IDE_C206_7402, true, null);			
							extractListe(sg4, utl);
							utl.attributesComplete();
							utl.elementComplete();
							hasUtilmdListen = true;
						}
					} catch (XMLException ex) {
						throw new EdifactDataException(sg4, ex);
					}
					break;
				case "24":
					checkNadSegments(sg4, ide);

					// Collections for one transaction. Records are first gathered per SEQ
					// qualifier, then joined and assigned, and finally written. The two maps are
					// LinkedHashMaps, so iteration follows insertion order.
					List<ZptDatenRecord> sg8Zpt = new ArrayList<ZptDatenRecord>();
					Map<String, ZptDatenRecord> zptRecordsByZpt = new LinkedHashMap<String, ZptDatenRecord>();
					List<ZptDatenRecord> unassignedZptRecords = new ArrayList<ZptDatenRecord>();
					Collection<ZaehlerDatenRecord> sg8Zae = new ArrayList<ZaehlerDatenRecord>();
					Map<String, ZaehlerDatenRecord> zaeRecordsByZaeNr = new LinkedHashMap<String, ZaehlerDatenRecord>();
					List<ObisDatenRecord> sg8Obis = new ArrayList<ObisDatenRecord>();
					Collection<WandlerMengenumwerterDatenRecord> sg8Wdl = new ArrayList<WandlerMengenumwerterDatenRecord>();
					Collection<KommDatenRecord> sg8Komm = new ArrayList<KommDatenRecord>();
					Collection<TseDatenRecord> sg8Tse = new ArrayList<TseDatenRecord>();
					// Lists for smart meter gateways, control boxes, NNA, billing and MDRG data
					// start null and are created on first use; addDetailsToMeldung skips a null
					// list, so a transaction without these groups adds no such elements.
					List<UTM_STEUERBOXEN> listSteuerboxen = null;
					List<UTM_SMARTMETER_GW> listSmartMeter = null;
					List<UTMPD> listProfilschardaten = new ArrayList<UTMPD>();
					List<KonzessionsabgabeDatenRecord> sg8Konz = new ArrayList<KonzessionsabgabeDatenRecord>();
					List<SteuerdatenRecord> sg8Steuerdaten = new ArrayList<SteuerdatenRecord>();
					GemeindeRabattRecord sg8GemeindeRabatt = null;
					DatenDesKundenDesLieferantenRecod sg8DatenDesLieferanten = null;
					List<UTM_NNA_DATEN> listNnaDaten = null;
					List<UTM_ABR_DATEN> abrDaten = null;
					List<UTM_MDRG> listMessdatenRegistriergeraete = null;
					List<UTM_LOKATIONEN> listLoc = new ArrayList<UTM_LOKATIONEN>();

					// Each SG8 group is dispatched on its SEQ qualifier. Point, OBIS, meter,
					// device and tariff records read their values in their constructors; gateway,
					// control box, profile, NNA, billing and MDRG groups are turned into finished
					// XML elements at once. A group with an empty or unknown qualifier is skipped
					// without message.
					for (SegmentGroupData sg8 : sg4.getSegmentGroups(locSg8)) {
						SegmentData segment = sg8.getSegment(locSg8SEQ);
						String seq_1229 = getField(segment, loc.SEQ_1229, true);
						if (StringTools.isNotNull(seq_1229)) {
							switch (seq_1229) {
							case "Z01":
							case "Z15":
							case "Z18":
							case "Z22":
							case "Z24":
							case "Z26":
							case "Z29":
							case "Z31":
							case "Z47":
							case "Z48":
							case "Z49":
							case "Z51":
							case "Z52":
							case "Z62":
							case "Z72":
								// valueOf cannot fail here because the case labels list exactly
								// the names of ZPT_TYP.
								ZPT_TYP zptTyp = ZPT_TYP.valueOf(seq_1229);
								sg8Zpt.add(new ZptDatenRecord(sg8, seq_1229, zptTyp, segment)); break;
							case "Z02":
							case "Z16":
							case "Z17":
							case "Z19":
							case "Z20":
							case "Z23":
							case "Z25":
							case "Z27":
							case "Z30":
							case "Z32":
							case "Z40":
							case "Z44":
							case "Z57":
							case "Z59":
							case "Z60":
							case "Z61":
								// valueOf cannot fail here because the case labels list exactly
								// the names of OBIS_TYP.
								OBIS_TYP obisTyp = OBIS_TYP.valueOf(seq_1229);
								sg8Obis.add(new ObisDatenRecord(sg8, seq_1229, obisTyp, segment)); break;
							// Zählerdaten
							case "Z03": sg8Zae.add(new ZaehlerDatenRecord(sg8)); break;
							case "Z04": sg8Wdl.add(new WandlerMengenumwerterDatenRecord(sg8)); break;
							case "Z05": sg8Komm.add(new KommDatenRecord(sg8)); break;
							case "Z06": sg8Tse.add(new TseDatenRecord(sg8)); break;
							case "Z07": sg8Konz.add(new KonzessionsabgabeDatenRecord(sg8)); break;
							case "Z09": sg8Wdl.add(new WandlerMengenumwerterDatenRecord(sg8)); break;
							case "Z10": sg8Steuerdaten.add(new SteuerdatenRecord(sg8)); break;
							// Only one municipal discount record is kept; a later SEQ+Z12 replaces
							// an earlier one without a warning. The same holds for SEQ+Z75 below.
							case "Z12": sg8GemeindeRabatt = new GemeindeRabattRecord(sg8); break;
							case "Z13":
								if (listSmartMeter == null) listSmartMeter = new ArrayList<UTM_SMARTMETER_GW>();
								UTM_SMARTMETER_GW sm = readSmartmeterGateway(utilmdElem, sg8);
								listSmartMeter.add(sm);
								break;
							case "Z14":
								if (listSteuerboxen == null) listSteuerboxen = new ArrayList<UTM_STEUERBOXEN>();
								listSteuerboxen.add(readSteuerbox(sg8));
								break;
							case "Z08":
							case "Z21":
							case "Z33":
							case "Z34":
							case "Z35":
								// Z08, Z21, Z33, Z34 and Z35 are read in every version; only Z38
								// and Z39 below depend on the version.
								listProfilschardaten.add(readProfilschardaten(sg8, PROFILSCHARDATEN_TYP.valueOf(seq_1229)));
								break;
							case "Z38":
							case "Z39":
												// Before 5.2b a Z38 or Z39 group is reported as an
												// invalid qualifier and dropped, so no profile
												// element is created for it.
												if (ver.from52b) {
													listProfilschardaten.add(readProfilschardaten(sg8, PROFILSCHARDATEN_TYP.valueOf(seq_1229)));
												} else {
													invalidQualifierError(segment, loc.SEQ_1229, "Segmentgruppe SEQ+" + seq_1229 + " ist erst ab Version 5.2b erlaubt", null);
												}
												break;
							case "Z45":
								// NNA data exist only from 5.2e; earlier versions report the group
								// as invalid qualifier.
								if (ver.from52e) {
									if (listNnaDaten == null) listNnaDaten = new ArrayList<UTM_NNA_DATEN>();
									listNnaDaten.add(readNetznutzungsabrechnungsdaten(sg8));
								} else {
									invalidQualifierError(segment, loc.SEQ_1229, "Segmentgruppe SEQ+" + seq_1229 + " ist erst ab Version 5.2e (01.10.2022) erlaubt", null);
								}
								break;
							case "Z46":
							case "Z71": 
								// Before 5.2e Z46 and Z71 groups are skipped without any message,
								// unlike Z45 and Z50, which report an invalid qualifier.
								if (ver.from52e) {
									if (abrDaten == null) {
										abrDaten = new ArrayList<UTM_ABR_DATEN>();
									}
									abrDaten.add(readAbrechnungsdaten(sg8, seq_1229));
								}
								break;
							case "Z50": 
								if (ver.from52e) { 
									if (listMessdatenRegistriergeraete == null) {
										listMessdatenRegistriergeraete = new ArrayList<UTM_MDRG>(); 
									} 
									listMessdatenRegistriergeraete.add(readMessdatenregistriergeraetedaten(sg8)); 
								} else {
									invalidQualifierError(segment, loc.SEQ_1229, "Segmentgruppe SEQ+" + seq_1229 + " ist erst ab Version 5.2e (01.10.2022) erlaubt", null);
								} 
								break; 
							case "Z75":
								sg8DatenDesLieferanten = new DatenDesKundenDesLieferantenRecod(sg8);
								break;
								default: break;
							}
						}
					}
					
					// ZPT-Listen zusammenpuffern
					for (ZptDatenRecord zptRec : sg8Zpt) {
						if (zptRec.zptId == null) {
							unassignedZptRecords.add(zptRec);
						} else {
							zptRecordsByZpt.put(zptRec.zptId, zptRec);
						}
					}
					// Konzessionsabgabe mit Obis verbinden
					if (sg8Konz != null && !sg8Konz.isEmpty()) {
						if (sg8Konz.size() == 1 && sg8Obis.size() == 1) {
							// simple case
							sg8Obis.get(0).join(sg8Konz.get(0));
						} else {
							// When both lists hold more than one entry and the code matches more
							// than one OBIS record, a concession record is joined only to the
							// matching OBIS record at its own list position; if that position lies
							// beyond the OBIS list, the get throws and every match is joined.
							// Example: concessions A, B and OBIS X, Y, all with the same code,
							// give A to X and B to Y.
							int kaIndex = -1;
							for (KonzessionsabgabeDatenRecord k : sg8Konz) {
								kaIndex++;
								boolean notAssigned = true;
								boolean hasMoreTargets = false;
								boolean isDuplicateMatchChecked = false;
								int obisIndex = -1;
								for (ObisDatenRecord o : sg8Obis) { 
									obisIndex++;
									if (o.match(k.rffObis)) {
										if (sg8Obis.size() > 1 && sg8Konz.size() > 1) {
											if (!isDuplicateMatchChecked) {
												int countMatches = 0;
												for (ObisDatenRecord o2 : sg8Obis) {
													if (o2.match(k.rffObis)) countMatches++;
												}
												hasMoreTargets = countMatches > 1;
												isDuplicateMatchChecked = true;
											}
											if(hasMoreTargets && obisIndex != kaIndex) {
												try {
													@SuppressWarnings("unused")
													ObisDatenRecord match = sg8Obis.get(kaIndex);
													continue;
												} catch (IndexOutOfBoundsException ex) { /* ignore */ }
											}
										}
										o.join(k);
										notAssigned = false;
									}
								}
								// A concession record that matched no OBIS record becomes a pseudo
								// OBIS record of type Z07 carrying only the concession data and
								// the referenced code, appended to sg8Obis and written with the
								// others.
								if (notAssigned) {
									ObisDatenRecord o = new ObisDatenRecord("Z07");
									o.kaRffObis = k.rffObis;
									o.join(k);
									sg8Obis.add(o);									
								}
							}
						}
					}
					// Steuerdaten mit Obis verbinden
					if (sg8Steuerdaten != null && !sg8Steuerdaten.isEmpty()) {
						if (sg8Steuerdaten.size() == 1 && sg8Obis.size() == 1) {
							// simple case
							sg8Obis.get(0).join(sg8Steuerdaten.get(0));
						} else {
							for (SteuerdatenRecord s : sg8Steuerdaten) {
								boolean notAssigned = true;
								for (ObisDatenRecord o : sg8Obis) {
									if (o.match(s.rffObis)) {
										o.join(s);
										notAssigned = false;
									}
								}
								if (notAssigned) {
									ObisDatenRecord o = new ObisDatenRecord("Z10");
									o.steuerRffObis = s.rffObis;
									o.steuerInfo = s.steuerInformation;
									o.join(s);
									sg8Obis.add(o);
								}
							}
						}
					}
					// WandlerMengenumwerterDatenRecord mit leerem WDL-KONST innerhalb eines 
					// WDL-ARTs mit gleichem Wert lassen sich zu 1 Objekt zusammenfassen
					// Assumption: Es existieren 1..n WDL mit gleicher WDL-ART unmittelbar untereinander mit WDL-KONST nur beim 1. der Reihe
					if (sg8Wdl.size() > 0) {
						String lastwdlKonst = null;
						for(WandlerMengenumwerterDatenRecord w : sg8Wdl) {
							if (w.wdlArt != null) {
								String artValue = w.wdlArt;
								if(StringTools.in(artValue, new String[] {"MIW", "MBW", "MPW"})) {								
									if (StringTools.isNotNull(w.wdlKonst)) lastwdlKonst = w.wdlKonst;						
									else w.wdlKonst = lastwdlKonst; 
								} 
							}
						}
					} 
					// Zaehlerdaten: ZPT-Default
					for (ZaehlerDatenRecord zaeRec : sg8Zae) {
						if (zaeRec.zaeNr != null) {
							zaeRecordsByZaeNr.put(zaeRec.zaeNr, zaeRec);
						}
					}
					for (ObisDatenRecord obis : sg8Obis) {
						if (obis.rffZae != null) {
							if (!zaeRecordsByZaeNr.containsKey(obis.rffZae)) {
								zaeRecordsByZaeNr.put(obis.rffZae, new ZaehlerDatenRecord(obis.rffZae));
							}
						}
					}
					// Device records are attached to meters only when at least one SEQ+Z03 group
					// exists; otherwise they stay unattached and are written only by the loops
					// over sg8Wdl, sg8Komm and sg8Tse.
					boolean hasZae = !sg8Zae.isEmpty();
					if (hasZae) {
						for (WandlerMengenumwerterDatenRecord wdl : sg8Wdl) {
							wdl.assignZae(sg8Zae, zaeRecordsByZaeNr);
						}
						for (KommDatenRecord komm : sg8Komm) {
							komm.assignZae(sg8Zae, zaeRecordsByZaeNr);
						}
						for (TseDatenRecord tse : sg8Tse) {
							tse.assignZae(sg8Zae, zaeRecordsByZaeNr);
						}
					}
					// stammdaten
					UMD_RECORD umdRecord = null;
					// Record creation and filling share one try block: an XMLException is reported
					// as an error instead of being thrown, and the finally block runs in every
					// case.
					try {
						// newUmdRecord adds the record to utilmdElem immediately, before any
						// attribute is set.
						umdRecord = newUmdRecord();
						// fillUMD_RECORD sets pi and specialCaseLokationsbuendel from SG6, and
						// everything below depends on these two fields for the current
						// transaction.
						SG4_DataStore dataStore = fillUMD_RECORD(sg4, umdRecord);
						// LOC+172        
						for (SegmentGroupData sg5 : sg4.getSegmentGroups(locSg5)) {
							SegmentData data = sg5.getSegment(locSg5LOC);
							String loc_3227 = getField(data, loc.LOC_3227, false);
							if (StringTools.isNotNull(loc_3227)) {
								switch (loc_3227) {
								case "172" :
									if (ver.fromStrom11) {
										invalidQualifierError(data, loc.LOC_3227, "SG5.LOC+172 ab S1.1 nicht mehr erlaubt", null);
									} else {
										String zptBez = getRequiredField(data, loc.LOC_C517_3225);
										// A null id skips this LOC segment.
										if (zptBez != null) {
											if (specialCaseLokationsbuendel) {
												sg8Zpt.add(new ZptDatenRecord("172", zptBez));
												if (StringTools.isNull(umdRecord.getAtt_ZPT())) {
													umdRecord.setAtt_ZPT(zptBez);
												}
											} else {
												// An id already known from an RFF reference is not
												// added again, and an id assigned here enters the
												// map, so a repeated LOC with the same id is also
												// not added twice.
												if(!zptRecordsByZpt.containsKey(zptBez)) {
													if (!unassignedZptRecords.isEmpty()) {
														ZptDatenRecord zptRec = unassignedZptRecords.remove(0);
														zptRec.zptId = zptBez;
														zptRecordsByZpt.put(zptBez, zptRec);
													}
													fs.fieldZpt.addListAtt(umdRecord, zptBez);
												}
												// Gas messages also record LOC+172 as a location
												// element.
												if (ver.isGas) {
													addUTM_LOKATIONEN(listLoc, data, loc_3227);
												}
											}
										}
									}
									break;
								case "Z08" :
									if (specialCaseLokationsbuendel) {
										getRequiredField(data, loc.LOC_C517_3225);
									}
									break;
								case "Z15" :
								case "Z16" :
								case "Z17" :
								case "Z18" :
								case "Z19" :
								case "Z20" :
								case "Z21" :
									// From S1.1 on, these location qualifiers are collected as
									// location elements; in older versions they only draw a
									// warning.
									if (ver.fromStrom11) {
										addUTM_LOKATIONEN(listLoc, data, loc_3227);
									} else {
										invalidQualifierWarning(data, loc.LOC_3227, null);
									}
								default: break;
								}
							}							
						}
						
						// Exactly one location element decides the record's ZPT, replacing a value
						// set from LOC+172 above.
						if(listLoc.size() == 1) {
							umdRecord.setAtt_ZPT(listLoc.get(0).getAtt_LOC_ID());
						}
						
						// Sollen saemtliche Detailtabellen und Komplett-Listen mitgefuehrt werden?
						boolean forceDetails = useAlwaysDetailTables || isEdifactKonverter;
						// Komplett-Lieferstelle/Schar das Flag ermitteln
						boolean klopfFlachDiePIs = false;
						// A configured detail PI forces details and marks the record as complete
						// (J). Otherwise the four listed PIs are written flat: every point record
						// is written into the UMD_RECORD at once and the list is cleared, so the
						// checks and writers below see no point records.
						if (!forceDetails && detailTablesForPI != null) {
							forceDetails = detailTablesForPI.contains(pi);
							if (!forceDetails) {
								klopfFlachDiePIs = piIn(11001, 11016, 11042, 11039); // Lieferbeginn, Lieferende, Stilllegung, Wiederinbetriebnahme
								if (klopfFlachDiePIs) {
									// diese immer "flach" ==> zptDaten nicht mit in UMD_RECORD!
									for (ZptDatenRecord zpt : sg8Zpt) {
										// On the UMD_RECORD, writeTo takes the flat path, which
										// sets the ZPT only if none is present yet.
										zpt.writeTo(umdRecord);
									}
									// Clearing keeps the point records from being written a second
									// time, as detail elements or as flat attributes.
									sg8Zpt.clear();
								}
							} else {
								// forceDetails nur wegen tabelleZusatzinformationen?
								umdRecord.setAtt_KOMPL_LIEFST_J_N("J");
							}
						}
						// Without a forced decision the data decides. Several points, several
						// meters, several OBIS records outside PIs 11062 to 11064, a missing PI, a
						// transformer volume capture, or any of the fields checked below each
						// force the detail tables.
						if (!forceDetails) {
							// For these supply start and end PIs details stay off, even when the
							// data would otherwise force them.
							if (piIn(44016, 55016, 44001, 55001, 11016, 11001)) {
								// Lieferende/Lieferbeginn
								// forceDetails = true, aber da optional nichts erzwingen => löscht optionale Daten bei maximaler Version
								forceDetails = false;
							} else if (!hasUtilmdListen && // UTILMD-Listen-PIs haben nie SG8 - setze trotzdem detaillierte Meldung
									!piIn(55185, 55186, 55187, 55188, 55189, 55190, 55191, 55192,  // Zählerdaten
										  11185, 11186, 11187, 11188, 11189, 11190, 11191, 11192)) // Rekla-Listen (RFF+Z13 = RC)  
							{
								if (sg8Zpt.size() > 1) {
									forceDetails = true;
								} else {
									forceDetails = sg8Zae.size() > 1;
									if (!forceDetails) {
										// Besides deciding, checkDetailInsertOBIS may remove OBIS
										// records from sg8Obis for PIs 11062 to 11064, which
										// changes what is written below.
										forceDetails = checkDetailInsertOBIS(sg8Obis);
										// pi is still 0 when no numeric PI was parsed for this or
										// an earlier transaction; such a transaction is then
										// written with details.
										if (!forceDetails && pi == 0) {
											forceDetails = true;
										}
										if (!forceDetails) {
											// A transformer volume capture has only a detail field
											// in WandlerMengenumwerterDatenRecord.writeTo, so its
											// presence forces the detail tables.
											for (WandlerMengenumwerterDatenRecord x : sg8Wdl) {
												if (StringTools.isNotNull(x.volumenerfassung)) {
													forceDetails = true;
													break;
												}
											}
											if (!forceDetails) {
												// ZptDatenRecord.writeTo writes each of these fields
												// only to a detail element, so any one of them being
												// present forces the detail tables.
												for (ZptDatenRecord x : sg8Zpt) {
													if (x.ausfallarbeit != null
														|| StringTools.isNotNull(x.zugeordneterGMSB)
														|| StringTools.isNotNull(x.versorgungsart)
														|| StringTools.isNotNull(x.profilklasse)
														|| StringTools.isNotNull(x.profilCode)
														|| StringTools.isNotNull(x.nutzungsart)
														|| StringTools.isNotNull(x.verbrauchsart)
														|| StringTools.isNotNull(x.waermenutzung)
														|| StringTools.isNotNull(x.erzeugungsart)
														|| StringTools.isNotNull(x.speicherart)
														|| StringTools.isNotNull(x.betriebssituation)
														|| StringTools.isNotNull(x.einordnung)
														|| StringTools.isNotNull(x.inbetriebsetzung)
														|| StringTools.isNotNull(x.kategorie)
													) {
														forceDetails = true;
														break;
													}
												}
											}
											if (!forceDetails) {
												for (ObisDatenRecord x : sg8Obis) { 
													// OBIS fields checked here, such as the
													// configuration id, the product values and the
													// definition, are written only to detail OBIS
													// elements, so their presence forces the detail
													// tables.
													if (StringTools.isNotNull(x.rffKonfigurationsId)
														|| StringTools.isNotNull(x.messprodukt)
														|| StringTools.isNotNull(x.wertegranularitaet)
														|| StringTools.isNotNull(x.vergleichsmessung)
														|| StringTools.isNotNull(x.wertegranularitaet)
														|| StringTools.isNotNull(x.artEMob)
														|| StringTools.isNotNull(x.definitionTyp)
														|| StringTools.isNotNull(x.definitionCode)
														|| StringTools.isNotNull(x.produktDeail)
													) {
														forceDetails = true;
														break;
													}
												}
											}										
										}
									}
								}
							} else {
								forceDetails = true;
							}
						}
						// Gemeinderabatt und Daten des Lieferanten
						if (sg8GemeindeRabatt != null) sg8GemeindeRabatt.writeTo(umdRecord);
						if (sg8DatenDesLieferanten != null) sg8DatenDesLieferanten.writeTo(umdRecord);

						if (forceDetails) {
							// Komplett und Detailtabellen schreiben
							if (sg8Zpt.size() <= 1) {
								// Lieferstellen/Zählpunktdaten
								if (klopfFlachDiePIs) {
									umdRecord.setAtt_KOMPL_LIEFST_J_N("N");
								} else {
									if (StringTools.isNull(umdRecord.getAtt_KOMPL_LIEFST_J_N())) {
										umdRecord.setAtt_KOMPL_LIEFST_J_N("D");
									}
								}
								// The single point's id becomes the record's ZPT only if neither
								// LOC nor a location element set one earlier.
								if (sg8Zpt.size() == 1 && StringTools.isNull(umdRecord.getAtt_ZPT())) {
									ZptDatenRecord x = sg8Zpt.get(0);
									umdRecord.setAtt_ZPT(x.zptId);
								}
							} else {
								// Several points mark the record as complete (J), and the record's
								// ZPT is then taken from the point with the highest-ranking
								// internal type.
								umdRecord.setAtt_KOMPL_LIEFST_J_N("J");
								// TODO: ggf. bestimmen, wenn alle ZPT gleich sind
								if (specialCaseLokationsbuendel) {
									// nimmt den ersten ZPT vom Typ Z82 und hoert damit auf
									for (ZptDatenRecord zpt : sg8Zpt) {
										if (zpt.zptTypIntern == null) continue; // diese ZPT haben ggf. alternativen Namen
										if (zpt.zptTypIntern == ZPT_TYP_INTERN.Z82) { 
											umdRecord.setAtt_ZPT(zpt.zptId);
											umdRecord.setAtt_ZAEHLPUNKT_TYP(ZPT_TYP_INTERN.Z82.name);
											break;
										}
									}
								} else {
									// Scans all points, remembers an id per internal type and then
									// applies the priority Z82, Z70, Z30, Z31; Z37 and Z38 never
									// supply the ZPT here. Example: a Z01 point (internal Z30) and
									// a Z18 point with usage Z82 give the Z18 point's id and
									// ZAEHLPUNKT_TYP Z82.
									String z30 = null;
									String z70 = null;
									String z82 = null;
									String z31 = null;
									for (ZptDatenRecord zpt : sg8Zpt) {
										if (zpt.zptTypIntern == null) continue; // diese ZPT haben ggf. alternativen Namen
										switch (zpt.zptTypIntern) {
										case Z31 : z31 = StringTools.nvl(zpt.zptId, z31); break;
										case Z30 : z30 = StringTools.nvl(zpt.zptId, z30); break;
										case Z70 : z70 = StringTools.nvl(zpt.zptId, z70); break;
										case Z82 : z82 = StringTools.nvl(zpt.zptId, z82); break;
										default: break;
										}
									}
									if (z82 != null) {
										umdRecord.setAtt_ZPT(z82);
										umdRecord.setAtt_ZAEHLPUNKT_TYP(ZPT_TYP_INTERN.Z82.name);
									} else if (z70 != null) {
										umdRecord.setAtt_ZPT(z70);
										umdRecord.setAtt_ZAEHLPUNKT_TYP(ZPT_TYP_INTERN.Z70.name);
									} else if (z30 != null) {
										umdRecord.setAtt_ZPT(z30);
										umdRecord.setAtt_ZAEHLPUNKT_TYP(ZPT_TYP_INTERN.Z30.name);
									} else if (z31 != null) {
										umdRecord.setAtt_ZPT(z31);
										umdRecord.setAtt_ZAEHLPUNKT_TYP(ZPT_TYP_INTERN.Z31.name);
									}
								}
							}
						
							// Attributes are closed before any child element is added; children
							// then follow in this order: flat lists, points, OBIS, meters,
							// devices.
							umdRecord.attributesComplete();
							
							// Listen, die immer "flach" geschrieben werden
							addDetailsToMeldung(listSteuerboxen, listSmartMeter, umdRecord, dataStore, 
									listProfilschardaten, listNnaDaten, abrDaten, listMessdatenRegistriergeraete, listLoc);
							
							for (ZptDatenRecord zpt : sg8Zpt) {
								UTM_ZAEHLPUNKT_DATEN zptDatenElem = umdRecord.addElem_UTM_ZAEHLPUNKT_DATEN();
								zpt.writeTo(zptDatenElem);
								zptDatenElem.attributesComplete();
								zptDatenElem.elementComplete();
							}
							for (ObisDatenRecord obis : sg8Obis) {
								UTM_OBIS_DATEN obisDatenElem = umdRecord.addElem_UTM_OBIS_DATEN();
								// Both flags are true here, so each OBIS element gets its KZA, fee
								// category and list values itself.
								obis.writeTo(obisDatenElem, true, true);
								obisDatenElem.attributesComplete();
								obisDatenElem.elementComplete();
							}
							for (ZaehlerDatenRecord zpt : sg8Zae) {
								UTM_ZAEHLER_DATEN zaeDatenElem = umdRecord.addElem_UTM_ZAEHLER_DATEN();
								zpt.writeTo(zaeDatenElem);
								zaeDatenElem.attributesComplete();
								zaeDatenElem.elementComplete();
							}
							// TODO: Wandler und Kommunikationsdaten als Detailattribute?
							if (WRITE_ALL_DETAIL_ELEMS) {
								for (WandlerMengenumwerterDatenRecord wdl : sg8Wdl) {
									UTM_WANDLER_DATEN wdlElem = umdRecord.addElem_UTM_WANDLER_DATEN();
									wdl.writeTo(wdlElem);
									wdlElem.attributesComplete();
									wdlElem.elementComplete();
								}
								for (KommDatenRecord komm : sg8Komm) {
									UTM_KOMM_DATEN elem = umdRecord.addElem_UTM_KOMM_DATEN();
									komm.writeTo(elem);
									elem.attributesComplete();
									elem.elementComplete();
								}
								for (TseDatenRecord tse : sg8Tse) {
									UTM_TECH_STE_DATEN elem = umdRecord.addElem_UTM_TECH_STE_DATEN();
									tse.writeTo(elem);
									elem.attributesComplete();
									elem.elementComplete();
								}
							}						
							umdRecord.elementComplete();
							
						} else {
							// Komplett und Detailtabellen nicht schreiben
							// ==> nur 1 ZPT, OBIS, ZÄHLER usw.
							umdRecord.setAtt_KOMPL_LIEFST_J_N("N");
							
							// ZPT DATEN, ZÄHLER DATEN
							for (ZptDatenRecord zpt : sg8Zpt) zpt.writeTo(umdRecord);
							for (ZaehlerDatenRecord zae : sg8Zae) zae.writeTo(umdRecord);

							// OBIS ordentlich zusammenbauen...
							StringBuilder specialKZA = null;
							StringBuilder specialGebkategorie = null;
							if (sg8Konz != null && !sg8Konz.isEmpty()) {
								if (sg8Obis.size() > 1) {
									for (ObisDatenRecord obis : sg8Obis) {
										if (specialGebkategorie == null && StringTools.isNotNull(obis.gebuehrenkategorie))  specialGebkategorie = new StringBuilder();
										if (specialKZA == null && StringTools.isNotNull(obis.kza)) specialKZA = new StringBuilder();
										if (specialGebkategorie != null && specialKZA != null) break;
									}
									if (specialKZA != null) {
										for (ObisDatenRecord obis : sg8Obis) {
											if (specialKZA.length() > 0) specialKZA.append("#");
											specialKZA.append(obis.kza != null ? obis.kza : "");
											if (specialGebkategorie != null) {
												if (specialGebkategorie.length() > 0) specialGebkategorie.append("#");
												specialGebkategorie.append(obis.gebuehrenkategorie != null ? obis.gebuehrenkategorie : "");								
											}
										}
									}
								}
							}
							
							// Builds the five OBIS columns as '#'-joined lists in OBIS order, a
							// null value counting as empty, so for n records each string has n-1
							// separators plus its values.
							StringBuilder sbObis = new StringBuilder(64);
							StringBuilder sbObisZuord = new StringBuilder(64);
							StringBuilder sbZwBez = new StringBuilder(64);
							StringBuilder sbZwVork = new StringBuilder(64);
							StringBuilder sbZwNachk = new StringBuilder(64);
							boolean first = true;
							for (ObisDatenRecord o : sg8Obis) {
								if (!first) {
									sbObis.append("#");
									sbObisZuord.append("#");
									sbZwBez.append("#");
									sbZwVork.append("#");
									sbZwNachk.append("#");
								}
								sbObis.append(StringTools.notNull(o.obis));
								sbObisZuord.append(StringTools.notNull(o.obisZuord));
								sbZwBez.append(StringTools.notNull(o.zwBez));
								sbZwVork.append(StringTools.notNull(o.zwVorkommaSt));
								sbZwNachk.append(StringTools.notNull(o.zwNachkommaSt));
								first = false;
							}
							
							// A column holding only separators has exactly n-1 characters, so all
							// five attributes are written as soon as one column holds a value.
							// Example: two records with OBIS A and none give "A#", length 2 > 1.
							int size = sg8Obis.size() - 1;
							if (sbObis.length() > size || sbObisZuord.length() > size ||
								sbZwBez.length() > size || sbZwVork.length() > size ||
								sbZwNachk.length() > size) {
								// TODO: OBIS als Attribut...

								setAttribute(umdRecord, sbObis.toString(), fs.fieldObis, null, false);
								setAttribute(umdRecord, sbObisZuord.toString(), fs.fieldObisZuord, null, false);
								setAttribute(umdRecord, sbZwBez.toString(), fs.fieldZwBez, null, false);
								setAttribute(umdRecord, sbZwVork.toString(), fs.fieldZwVorkommaSt, null, false);
								setAttribute(umdRecord, sbZwNachk.toString(), fs.fieldZwNachkommaSt, null, false);
							}

							// ObisObjekte selbst ausgeben
							for (ObisDatenRecord obis : sg8Obis) {
								// writeListValues is false because the list columns were written
								// above as joined strings; the KZA flag is false when the joined
								// KZA string is written after the loop.
								obis.writeTo(umdRecord, specialKZA == null, false);
							}
							if (specialKZA != null) {
								setAttribute(umdRecord, specialKZA.toString(), fs.fieldKza, fs.obisKza, false);
							}
							if (specialGebkategorie != null) {
								setAttribute(umdRecord, specialGebkategorie.toString(), fs.fieldGebKat, fs.obisGebKat, false);
							}

							// TODO: Wandler und Kommunikationsdaten als Detailattribute?
							if (WRITE_ALL_DETAIL_ELEMS) {
								// Device records write into the UMD_RECORD's attributes here;
								// their writeTo treats a UMD_RECORD as a non-detail element.
								for (WandlerMengenumwerterDatenRecord wdl : sg8Wdl) wdl.writeTo(umdRecord);
								for (KommDatenRecord komm : sg8Komm) komm.writeTo(umdRecord);
								for (TseDatenRecord tse : sg8Tse) tse.writeTo(umdRecord);
							}
							
							umdRecord.attributesComplete();
							
							//Lister, die immer "flach" geschrieben werden
							addDetailsToMeldung(listSteuerboxen, listSmartMeter, umdRecord, dataStore, listProfilschardaten, listNnaDaten, abrDaten, listMessdatenRegistriergeraete, listLoc);
							
							umdRecord.elementComplete();
						}
					} catch (XMLException ex) {
						// An XML error is reported against the SG4 group, and processing continues
						// with the next transaction.
						errorHandler.error(new EdifactDataException(sg4, "unknown xml error", ex));
					} finally {
						// The check runs after an exception as well; a record without parent leads
						// to the SG4 group data being destroyed.
						if (umdRecord != null && umdRecord.getParent() == null) {
							// XXX: nur mal so nebenbei, den record raus werfen
							// (kommt ggf. vor, wenn zwar die SG8 komplett aber die LOCation nicht korrekt ist)
							sg4.destroy();
						}
					}
					break;
				default: break;
				}
			}

			// Builds and closes one location element from a LOC segment: type is the qualifier, id
			// the required 3225, assignment the optional 5479. It is only collected here and
			// attached later by addDetailsToMeldung.
			private void addUTM_LOKATIONEN(List<UTM_LOKATIONEN> listLoc, SegmentData data, String loc_3227) throws ElementFormatException, EdifactException, NoSuchDataElementException, XMLException {
				UTM_LOKATIONEN locElem = new UTM_LOKATIONEN();
				locElem.setAtt_TYP(loc_3227);
				locElem.setAtt_LOC_ID(getRequiredField(data, loc.LOC_C517_3225));
				locElem.setAtt_ZUORDNUNG(getField(data, loc.LOC_5479, false));
				locElem.attributesComplete();
				locElem.elementComplete();
				listLoc.add(locElem);
			}

			// After the first call completes the attributes, later calls skip the block, so the
			// check takes effect once per message. The error is attached to the IDE segment when
			// present, otherwise to the whole SG4.
			private void checkNadSegments(SegmentGroupData sg4, SegmentData ide) throws EdifactException, EdifactDataException {
				// fehlende Absender/Empfaenger melden und mit Platzhalter belegen
				if (!utilmdElem.isAttributesComplete()) {
					try {
						if (StringTools.isNull(utilmdElem.getAtt_EMPFAENGER_ID())) {
							errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, 
								(ide != null ? ide : sg4), "SG2.NAD.MR - Nachrichtenempfänger fehlt"));
							utilmdElem.setAtt_EMPFAENGER_ID("<missing>");
						}
						if (StringTools.isNull(utilmdElem.getAtt_ABSENDER_ID())) {
							errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, 
								(ide != null ? ide : sg4), "SG2.NAD.MS - Nachrichtenabsender fehlt"));
							utilmdElem.setAtt_ABSENDER_ID("<missing>");
						}
						utilmdElem.attributesComplete();
					} catch (XMLException ex) {
						throw new EdifactDataException(sg4, ex);
					}
				}
			}
			
			// Returns true, forcing details, when there are several OBIS records and the PI is not
			// 11062 to 11064. For those three PIs it never forces details; if their OBIS records
			// carry different SEQ qualifiers it trims the list instead: 11062 keeps only Z23
			// records, 11063 and 11064 drop all. Example: PI 11062 with Z23 and Z27 leaves only
			// the Z23 record.
			private boolean checkDetailInsertOBIS(List<ObisDatenRecord> sg8Obis) {
				if (sg8Obis.size() > 1) {					
					if (piIn(11062, 11063, 11064)) {
						String compare = null;
						boolean deleteValues = false;
						for (ObisDatenRecord o : sg8Obis) {
							// compare holds the previous record's qualifier; the first difference
							// sets deleteValues and ends the scan.
							String typ = o.seq_1229;
							if (compare != null) {
								if (!compare.equals(typ)) {
									deleteValues = true;
									break;
								}
							}
							compare = typ;
						}
						if (deleteValues) {
							switch (pi) {
								case 11062 : {
									// Vertraege, die ankuendigen nur Z23 aufzunehmen
									for (Iterator<ObisDatenRecord> it = sg8Obis.iterator(); it.hasNext();)
									{
									   final ObisDatenRecord o = it.next();
									   if (!"Z23".equals(o.seq_1229)) it.remove();
									}
									break;
								}
								case 11063 : sg8Obis.clear(); break; // keine OBIS, Z39 Vertragsbeginn Zeitvariable
								case 11064 : sg8Obis.clear(); break; // keine OBIS, Z39 Vertragsende Zeitvariable
								default: break;								
							}
						}
						return false;
					} else {
						return true;
					}
				}
				return false;			
			}

			// Reads the list header of an IDE+Z01 transaction from STS, SG5, SG6 and SG8 into the
			// UTL element. Each lookup passes the qualifiers valid for lists to getCheckQualifier,
			// and only those are then mapped to attributes.
			private void extractListe(SegmentGroupData sg4, UTL utl) throws EdifactException {
				for (SegmentData sts : sg4.getSegments(locSg4STS)) {
					String sts_9015 = getCheckQualifier(sts, loc.STS_C601_9015, true, new String[] {"E01"});
					if (StringTools.isNotNull(sts_9015)) {
						switch (sts_9015) {
						case "E01" :
							getSetCheckField2(fs.utlStatusAntwort, utl, sts, loc.STS_C556_9013, true, null);
							// The EBD code in STS 1131 exists only from 5.2b on.
							if(ver.from52b) {
								getSetCheckField2(fs.utlStatusAntwortEBD, utl, sts, loc.STS_C556_1131, true);
							}
							break;
						default: break;
						}
					}
				}
				for (SegmentGroupData sg5 : sg4.getSegmentGroups(locSg5)) {
					SegmentData segLoc = sg5.getSegment(locSg5LOC);
					String loc_3227 = getCheckQualifier(segLoc, loc.LOC_3227, true, new String[] {"172", "Z15"});
					if (StringTools.isNotNull(loc_3227)) { 
						switch (loc_3227) {
						case "172" :
						case "Z15" :
							getSetCheckField2(fs.utlMeldepunkt, utl, segLoc, loc.LOC_C517_3225, true, null);
							break;
						default: break;
						}
					}
				}
				for (SegmentGroupData sg6 : sg4.getSegmentGroups(locSg6)) {
					SegmentData rff = sg6.getSegment(locSg6RFF);
					String rff_1153 = getCheckQualifier(rff, loc.RFF_C506_1153, true, new String[] {"Z13", "TN"});
					if (StringTools.isNotNull(rff_1153)) {
						switch (rff_1153) {
						case "Z13" :
							// The local variable pi shadows the field; parsePI then stores the
							// numeric value in the field, where UNT and the other transactions see
							// it.
							String pi = getSetCheckField2(fs.utlPI, utl, rff, loc.RFF_C506_1154, true, null);
							parsePI(rff, pi);
							break;
						case "TN" :
							getSetCheckField2(fs.utlRefListe, utl, rff, loc.RFF_C506_1154, true);
							break;
						default: break;
						}
					}
				}
				for (SegmentGroupData sg8 : sg4.getSegmentGroups(locSg8)) {
					SegmentData seq = sg8.getSegment(locSg8SEQ);
					// Only SEQ+Z22 groups contribute: their RFF+AUU gives the time series version
					// and CCI+Z19 the balancing group.
					String seq_1229 = getCheckQualifier(seq, loc.SEQ_1229, true,  new String[] {"Z22"});
					if (StringTools.isNotNull(seq_1229)) {
						switch (seq_1229) {
						case "Z22" : {
							for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
								String rff_1153 = getCheckQualifier(rff, loc.RFF_C506_1153, true, new String[] {"AUU"});
								if (StringTools.isNotNull(rff_1153)) {
									switch (rff_1153) {
									case "AUU" :
										String zrVersion = getSetCheckField2(fs.utlVersionZR, utl, rff, loc.RFF_C506_1154, true);
										// From 5.2e on, the version text is converted with
										// getVersionBerlin and the attribute is set again,
										// replacing the raw value written just before.
										if (ver.from52e && zrVersion != null) {
											zrVersion = getVersionBerlin(rff, zrVersion);
											try {
												fs.utlVersionZR.setAtt(utl, zrVersion);
											} catch (XMLException ex) { throw new EdifactDataException(sg8, ex); }
										}
										break;
										default: break;
									}
								}
							}	
							for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
								SegmentData cci = sg10.getSegment(locSg10CCI);
								String cci_7059 = getCheckQualifier(cci, loc.CCI_7059, true, new String[] {"Z19"});
								if (StringTools.isNotNull(cci_7059)) {
									switch (cci_7059) {
									case "Z19" :
										getSetCheckField2(fs.utlBK, utl, cci, loc.CCI_C240_7037, true);
										break;
									default: break;
									}
								}
							}
							break;
						}
						default: break;
						}
					}
				}
			}

			// Leaves pi unchanged when the text is empty or not numeric; the latter only produces
			// a warning on the RFF 1154 element.
			private void parsePI(SegmentData rff, String x) throws EdifactException {
				if (StringTools.isNotNull(x)) {
					try {
						pi = Integer.parseInt(x);
					} catch (NumberFormatException ex) {
						invalidFormatWarning(rff, loc.RFF_C506_1154, "Prüfidentifikator muss numerisch sein, gefunden: " + x, ex);
					}
				}
			}

			// Attaches the elements collected for the transaction in a fixed order: customer and
			// address data from the data store, then locations, control boxes, gateways, profile
			// data, NNA, billing and MDRG. Null lists are skipped. Both writing branches call it
			// after the record's attributes are complete.
			protected void addDetailsToMeldung(List<UTM_STEUERBOXEN> listSteuerboxen,
											   List<UTM_SMARTMETER_GW> listSmartMeter, UMD_RECORD umdRecord, SG4_DataStore dataStore, 
											   List<UTMPD> listProfilschardaten, List<UTM_NNA_DATEN> listNnaDaten, 
											   List<UTM_ABR_DATEN> abrDaten, List<UTM_MDRG> listMessdatenRegistriergeraete,
											   List<UTM_LOKATIONEN> listLoc) 
					throws XMLException, EdifactException {
				dataStore.addDetailsToMeldung(umdRecord);

				// Location-Liste
				if(listLoc != null) {
					for (UTM_LOKATIONEN x: listLoc) {
						umdRecord.addElem_UTM_LOKATIONEN(x);
					}
				}
				
				if (listSteuerboxen != null) {
					for (UTM_STEUERBOXEN sb : listSteuerboxen) {
						umdRecord.addElem_UTM_STEUERBOXEN(sb);
					}
				}

				if (listSmartMeter != null) {
					for (UTM_SMARTMETER_GW sb : listSmartMeter) {
						umdRecord.addElem_UTM_SMARTMETER_GW(sb);
					}
				}
				if (listProfilschardaten != null) {
					for (UTMPD psd : listProfilschardaten) {
						umdRecord.addElem_UTMPD(psd);
					}
				}
				if(listNnaDaten != null) {
					for (UTM_NNA_DATEN e : listNnaDaten) {
						umdRecord.addElem_UTM_NNA_DATEN(e);
					}
				}
				if(abrDaten != null) {
					for (UTM_ABR_DATEN abrDatum : abrDaten) {
						umdRecord.addElem_UTM_ABR_DATEN(abrDatum);
					}
				}
				if (listMessdatenRegistriergeraete != null) {
					for (UTM_MDRG e : listMessdatenRegistriergeraete) {
						umdRecord.addElem_UTM_MDRG(e);
					}
				}
			}

			// Reads the device number from the first CAV+Z30 under a CCI with 7037 Z75; a second
			// CAV is reported as duplicate, but the first one still wins. Other CCI codes are
			// reported as invalid. The element is completed here, and an XML error is reported
			// without stopping the transaction.
			private UTM_SMARTMETER_GW readSmartmeterGateway(UTILMD utilmdElem, SegmentGroupData sg8) throws EdifactException {
				UTM_SMARTMETER_GW elem = new UTM_SMARTMETER_GW();
				for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) { 
					for (SegmentData cci : sg10.getSegments(locSg10CCI)) {
						String cci_7037 = getFieldWithError(cci, loc.CCI_C240_7037);
						if (StringTools.isNotNull(cci_7037)) {
							switch (cci_7037) {
							case "Z75" :
								SegmentData[] cavs = sg10.getSegments(locSg10CAV);
								// continue moves to the next CCI of the same SG10, which sees the
								// same empty CAV array.
								if (cavs.length == 0) { // Sollte nicht vorkommen
									continue;
								}
								if (cavs.length > 1) {
									// Sollte nicht vorkommen
									duplicateSegmentError(cavs[1], fs.fieldSmGwGeraeteNr);
								}
								SegmentData cav = cavs[0]; 
								String cav_7111 = getFieldWithError(cav, loc.CAV_C889_7111);
								if (StringTools.isNotNull(cav_7111)) {
									switch (cav_7111) {
									case "Z30" : 
										String nr = getCheckField2(fs.fieldSmGwGeraeteNr, cav, loc.CAV_C889_7110, true, null, new DataElementLocator[] {loc.CAV_C889_7110b});
										try {
											elem.setAtt_GERAETE_NR(nr);
										} catch (XMLException ex) {
											errorHandler.error(new EdifactDataException(
												cav.getDataElement(loc.CAV_C889_7110), ex));
										}
										break;
									// TODO ...
									}
								}
								break;
							// TODO: other cci_7037
							// TODO: case "E85" ?...
							default : // sollte nicht vorkommen!
								invalidQualifierError(cci, loc.CCI_C240_7037, null);
								break;
							}
						}
					}
				}
				try {
					elem.attributesComplete();
					elem.elementComplete();
				} catch (XMLException ex) {
					errorHandler.error(new EdifactException("Smartmeter-Gateway xml-error", ex));
				}
				return elem;
			}

			// RFF+Z14 links the box to a gateway and RFF+Z18 to a market location; other RFF
			// qualifiers are errors. The device number comes from CAV+Z30 under CCI Z76, where the
			// first CAV wins and a second is a duplicate.
			private UTM_STEUERBOXEN readSteuerbox(SegmentGroupData sg8) throws EdifactException {
				UTM_STEUERBOXEN elem = new UTM_STEUERBOXEN();
				for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
					String rff_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
					if (StringTools.isNotNull(rff_1153)) {
						switch (rff_1153) {
						case "Z14" : 
							getSetCheckField2(fs.fieldSbRffSmGw, elem, rff, loc.RFF_C506_1154, true, null);
							break;
						case "Z18" :
							getSetCheckField2(fs.fieldSbRffMalo, elem, rff, loc.RFF_C506_1154, true, null);
							break;
						default: 
							invalidQualifierError(rff, loc.RFF_C506_1153, null); break;
						}
					}
				}
				for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) { 
					for (SegmentData cci : sg10.getSegments(locSg10CCI)) { 
						String cci_7037 = getCheckQualifier(cci, loc.CCI_C240_7037, true, new String[] {"Z76" });
						if (StringTools.isNotNull(cci_7037)) {
							switch (cci_7037) {
							case "Z76" :
								SegmentData[] cavs = sg10.getSegments(locSg10CAV);
								if (cavs.length == 0) { // Sollte nicht vorkommen
									continue;
								}
								if (cavs.length > 1)  {
									// Sollte nicht vorkommen, nimm den 1. Wert
									duplicateSegmentError(cavs[1], fs.fieldSbGeraeteNr);
								}
								SegmentData cav = cavs[0];
								String cav_7111 = getCheckQualifier(cav, loc.CAV_C889_7111, true, new String[] { "Z30" });
								if (StringTools.isNotNull(cav_7111)) {
									switch (cav_7111) {
									case "Z30" :
										String nr = getCheckField2(fs.fieldSbGeraeteNr, cav, loc.CAV_C889_7110, true, null, new DataElementLocator[] {loc.CAV_C889_7110b});
										try {
											elem.setAtt_GERAETE_NR(nr);
										} catch (XMLException ex) {
											errorHandler.error(new EdifactDataException(
												cav.getDataElement(loc.CAV_C889_7110), ex));
										}
										break;
									default: break;
									}
								}
								break;
							default: break;
							}
						}
					}
				}
				try {
					elem.attributesComplete();
					elem.elementComplete();
				} catch (XMLException ex) {
					errorHandler.error(new EdifactException("Steuerbox xml-error", ex));
				}
				return elem;
			}

			// Builds a billing element from PIA+Z02 (article type and id) and from SG10 CCI Z45
			// and Z46. Only the first CAV under Z45 is read, and its 7111 must be ZE4. seq_1229,
			// Z46 or Z71, becomes the TYP attribute.
			private UTM_ABR_DATEN readAbrechnungsdaten(SegmentGroupData sg8, final String seq_1229) throws EdifactException {
				UTM_ABR_DATEN elem = new UTM_ABR_DATEN();

				// 4347 PIA Produkt/Leistung Identifikation (M)
				for (SegmentData pia : sg8.getSegments(locSg8PIA)) {
					String pia_4347 = getField(pia, loc.PIA_4347, true);
					if (StringTools.isNotNull(pia_4347)) {
						switch (pia_4347) {
						case "Z02":
							getSetCheckField2(fs.utmabrArtikelTyp, elem, pia, loc.PIA_C212a_7143, true, null);
							getSetCheckField2(fs.utmabrArtikelId, elem, pia, loc.PIA_C212a_7140, true, null);
							break;
							default : invalidQualifierError(pia, loc.PIA_4347, null); break; // PIA+A / PIA+Z / PIA+Zxx
						}						
					}
				}
				
				// 7059 CCI Vertragsart
				for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
					SegmentData cci = sg10.getSegment(locSg10CCI);
					String cci_7059 = getField(cci, loc.CCI_7059, true);
					if (StringTools.isNotNull(cci_7059)) {
						switch (cci_7059) {
						case "Z45" :
							getSetCheckField2(fs.utmabrAbrBlind, elem, cci, loc.CCI_C240_7037, true, null);
							// 7111 CAV Klassifizierung Zählerart (C)
							SegmentData[] cavs = sg10.getSegments(locSg10CAV);
							if (cavs.length > 0) {
								SegmentData cav = cavs[0];
								String cav_c889_7111 = getField(cav, loc.CAV_C889_7111, true);
								if (StringTools.isNotNull(cav_c889_7111)) {
									if ("ZE4".equals(cav_c889_7111)) {
										getSetCheckField2(fs.utmabrZaehlerBlind, elem, cav, loc.CAV_C889_7110, true, null);
									} else {
										invalidQualifierError(cav, loc.CAV_C889_7111, null); 
									}
								}
							}							
							break;
						case "Z46" :
							getSetCheckField2(fs.utmabrZaehlerBlindLF, elem, cci, loc.CCI_C240_7037, true, null);
							break;
						default : invalidQualifierError(cci, loc.CCI_7059, null); break; // CCI+Z / CCI+A / CCI+E40, ...
						}
					}
				}

				try {
					elem.setAtt_TYP(seq_1229);
					elem.attributesComplete();
					elem.elementComplete();
				} catch (XMLException ex) {
					errorHandler.error(new EdifactException("Abrechnungsdaten xml-error", ex));
				}
				return elem;
				
			}
			// Reads RFF+Z19 as measurement location and every SG10 whose CCI 7037 is E13, taking
			// the device number from CAV Z30 and the volume capture from CAV ZC0. A group without
			// SG10 is an E_13 error, reported against the last RFF or against the group itself.
			private UTM_MDRG readMessdatenregistriergeraetedaten(SegmentGroupData sg8) throws EdifactException {
				UTM_MDRG elem = new UTM_MDRG();
				
				// 5208 RFF Referenz
				SegmentData lastSegment = null;
				for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
					lastSegment = rff;
					String rff_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
					if (StringTools.isNotNull(rff_1153)) {
						switch (rff_1153) {
						case "Z19" :
							getSetCheckField2(fs.utmmdrgRffMelo, elem, rff, loc.RFF_C506_1154, true, null);
							break;
						default : invalidQualifierError(rff, loc.RFF_C506_1153, null); break; // RFF+Z13 (Pruefidentifikator), ...
						}						
					}
				}
				
				// 7079 CCI
				SegmentGroupData[] ccis = sg8.getSegmentGroups(locSg10);
				if (ccis == null || ccis.length == 0) {
					errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, 
						(lastSegment != null ? lastSegment : sg8), "Zählertyp (SG10.CCI+++E13) fehlt"));
				} else {
					for (SegmentGroupData sg10 : ccis) {
						SegmentData cci = sg10.getSegment(locSg10CCI);
						String cci_7059 = cci.getData(loc.CCI_C240_7037);
						if ("E13".equals(cci_7059)) {
							SegmentData[] cavs = sg10.getSegments(locSg10CAV); 
							if (cavs.length <= 0) {
								requiredSegmentMissingWarning(cci, locSg10CAV);
							} else {
								for (SegmentData cav : cavs) {
									// 7111 CAV Klassifizierung Zählerart (M)
									String cav_c889_7111 = getFieldWithError(cav, loc.CAV_C889_7111);
									if (StringTools.isNotNull(cav_c889_7111)) {
										switch (cav_c889_7111) {
										case "Z30" :
											String nr = getCheckField2(fs.utmmdrgGeraeteNr,cav, 
												loc.CAV_C889_7110, true, null, new DataElementLocator[] {loc.CAV_C889_7110b});
											try {
												elem.setAtt_GERAETE_NR(nr);
											} catch (ElementFormatException ex) {
												// bereits durch getCheckField2 behandelt!
											}
											break;
										case "ZC0" : 
											getSetCheckField2(fs.utmmdrgVolumenerfassung, elem, 
												cav, loc.CAV_C889_7110, true, null);
											break;
										default: invalidQualifierError(cav, loc.CAV_C889_7111, null);
										}
									}
								}
							}
						} else {
							invalidQualifierError(cci, loc.CCI_7059, null);
						}
					}
				}
				
				return elem;
			}
			
			// PIA+Z02 gives the article. QTY Z16 is the municipal discount in percent (P1), Z33 a
			// quantity, Z34, Z35 and Z37 an installment with its type, Z38 a position count; CCI
			// Z44 with 7037 ZD8 gives the price. Unknown QTY or CCI qualifiers are errors.
			private UTM_NNA_DATEN readNetznutzungsabrechnungsdaten(SegmentGroupData sg8) throws EdifactException {
				UTM_NNA_DATEN elem = new UTM_NNA_DATEN();
				for (SegmentData pia : sg8.getSegments(locSg8PIA)) {
					String pia_4347 = getFieldWithError(pia, loc.PIA_4347);
					if (StringTools.isNotNull(pia_4347)) {
						switch (pia_4347) {
						case "Z02" : 
							getSetCheckField2(fs.utmnnaArtikelTyp, elem, pia, loc.PIA_C212a_7143, true, null);
							getSetCheckField2(fs.utmnnaArtikelId, elem, pia, loc.PIA_C212a_7140, true, null);
							break;
						default : invalidQualifierError(pia, loc.PIA_4347, null); break; // PIA+A / PIA+Z / PIA+Zxx
						}						
					}
				}
				for (SegmentGroupData sg9 : sg8.getSegmentGroups(locSg9)) {
					SegmentData qty = sg9.getSegment(locSg9QTY);
					String qty_6063 = getField(qty, loc.QTY_C186_6063, false);
					if (StringTools.isNotNull(qty_6063)) {
						try {
						switch (qty_6063) {
						case "Z16" :
							getCheckQualifier(qty, loc.QTY_C186_6411, true, new String[] { "P1" });
							getSetNumberField2(fs.utmnnaGemeinderabatt, elem, qty, loc.QTY_C186_6060, true);
							break;
						case "Z33" :
							getSetNumberField2(fs.utmnnaSbmMenge, elem, qty, loc.QTY_C186_6060, true);
							break;
						case "Z34" :
						case "Z35" :
						case "Z37" :
							getCheckQualifier(qty, loc.QTY_C186_6411, true, new String[] { "P1" });
							// The QTY qualifier itself is stored as installment type, so the
							// amount in 6060 is typed by Z34, Z35 or Z37.
							fs.utmnnaAbschlagTyp.setAtt(elem, qty_6063); 							
							getSetNumberField2(fs.utmnnaAbschlag, elem, qty, loc.QTY_C186_6060, true);
							break;
						case "Z38" :
							getCheckQualifier(qty, loc.QTY_C186_6411, true, new String[] { "PCS" });
							getSetNumberField2(fs.utmnnaAnzPos, elem, qty, loc.QTY_C186_6060, true);
							break;
						default : invalidQualifierError(qty, loc.QTY_C186_6063, null); break; // QTY+Z01 (Menge / Energie), ...
						}
						} catch (XMLException ex) { throw new EdifactDataException(sg8, ex); }
					}
				}
				for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
					SegmentData cci = sg10.getSegment(locSg10CCI);
					String cci_7059 = cci.getData(loc.CCI_7059);
					if ("Z44".equals(cci_7059)) {
						getCheckQualifier(cci, loc.CCI_C240_7037, true, new String[] { "ZD8" });
						getSetNumberField2(fs.utmnnaSbmPreis, elem, cci, loc.CCI_C240_7036, true);
					} else {
						invalidQualifierError(cci, loc.CCI_7059, null);
					}
				}
				return elem;
			}			
			// Reads one profile group into a UTMPD: RFF+Z12 version, RFF+Z18 market location,
			// PIA+Z01 area, QTY Z11 to Z15 parameters, and CCI codes for profile class,
			// normalisation, limits, balancing area and climate zone. lastSegment tracks the
			// latest segment read, so missing-data errors for Z34 point near the end of the group.
			private UTMPD readProfilschardaten(SegmentGroupData sg8, PROFILSCHARDATEN_TYP typ) throws EdifactException {
				UTMPD elem = new UTMPD();
				String profilschar = null;
				String klimazone = null;
				SegmentData lastSegment = null;
				for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
					String rff_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
					if (StringTools.isNotNull(rff_1153)) {
						switch (rff_1153) {
						case "Z12" :
							String version = 
								getSetCheckField2(fs.utmpdPrVersion, elem, rff, loc.RFF_C506_1154, true, null);
							if (ver.from52e && StringTools.isNotNull(version)) {
								// From 5.2e on, a value longer than 14 characters ending in +00,
								// for example the 17-character CCYYMMDDHHMMSS+00, is converted to
								// Berlin time and set again; any other form is reported as E_12
								// and left unconverted.
								if (version.length() > 14 && version.endsWith("+00")) {
									String versionOld = version;
									version = getVersionBerlin(rff, version);
									prt.printDebug("RFF+Z12 convert input: " + versionOld + " to: " + version, 8);
									try {
										fs.utmpdPrVersion.setAtt(elem, version);
									} catch (XMLException ex) {
										throw new EdifactDataException(sg8, ex);
									}								
								} else {
									errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, rff, 
										"Versionsangabe des Profils (RFF+Z12) ungültiges Format " +
										"[gefunden: " + version + " erwartet: CCYYMMDDHHMMSSZZZ]"));
								}
							}
							break;
						case "Z18" : 
							getSetCheckField2(fs.utmpdRefMalo, elem, rff, loc.RFF_C506_1154, true, null);
							break;
						default : invalidQualifierError(rff, loc.RFF_C506_1153, null); break; // RFF+Z13 (Pruefidentifikator), ...
						}						
					}
					lastSegment = rff;
				}
				for (SegmentData pia : sg8.getSegments(locSg8PIA)) {
					String pia_4347 = getFieldWithError(pia, loc.PIA_4347);
					if (StringTools.isNotNull(pia_4347)) {
						switch (pia_4347) {
						case "Z01" : 
							getSetCheckField2(fs.utmpdTmtBer, elem, pia, loc.PIA_C212a_7143, true, null);
							break;
							default : invalidQualifierError(pia, loc.PIA_4347, null); break; // PIA+A / PIA+Z / PIA+Zxx
						}						
					}
					lastSegment = pia;
				}
				for (SegmentGroupData sg9 : sg8.getSegmentGroups(locSg9)) {
					SegmentData qty = sg9.getSegment(locSg9QTY);
					String qty_6063 = getField(qty, loc.QTY_C186_6063, false);
					if (StringTools.isNotNull(qty_6063)) {
						try {
							switch (qty_6063) {
							case "Z11" : 
								getSetNumberField(fs.utmpdTmtA, elem, qty, loc.QTY_C186_6060, true);
								break;
							case "Z12" : 
								getSetNumberField(fs.utmpdTmtB, elem, qty, loc.QTY_C186_6060, true);
								break;
							case "Z13" : 
								getSetNumberField(fs.utmpdTmtC, elem, qty, loc.QTY_C186_6060, true);
								break;
							case "Z14" : 
								getSetNumberField(fs.utmpdTmtD, elem, qty, loc.QTY_C186_6060, true);
								break;
							case "Z15" : 
								getSetCheckField2(fs.utmpdTmtBezug, elem, qty, loc.QTY_C186_6060, true, null);
								break;
								default : break;
							}
						} catch (XMLException ex) { throw new EdifactDataException(sg8, ex); }
					}
					lastSegment = qty;
				}
				for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
					SegmentData cci = sg10.getSegment(locSg10CCI);
					lastSegment = cci;
					String cci_7059 = cci.getData(loc.CCI_7059);
					if (StringTools.isNotNull(cci_7059)) {
						switch (cci_7059) {
						case "Z07" :
							getSetCheckField2(fs.utmpdPrTyp, elem, cci, loc.CCI_C240_7037, true, null);
							break;
						case "Z02" : 
						case "Z03" :
						case "Z04" :
						case "Z05" : 
						// These codes store the CCI qualifier as profile class. For Z38 and Z39 no
						// procedure is read from 7037. The profile code is the first CAV's 7111,
						// and for Z35 the answering party in 3055 as well.
						case "Z12" : 
							try {
								fs.utmpdProfilKlasse.setAtt(elem, cci_7059);
							} catch (XMLException ex) { throw new EdifactDataException(sg8, ex); }
							if (!PROFILSCHARDATEN_TYP.isIn(typ, PROFILSCHARDATEN_TYP.Z38, PROFILSCHARDATEN_TYP.Z39) ) {
								getSetCheckField2(fs.utmpdProfilVerfahren, elem, cci, loc.CCI_C240_7037, true, null);
							}
							SegmentData[] cavs = sg10.getSegments(locSg10CAV);
							if (cavs.length <= 0) {
								requiredSegmentMissingWarning(cci, locSg10CAV);
							} else {
								String cav_c889_7111 = getFieldWithError(cavs[0], loc.CAV_C889_7111);
								if (cav_c889_7111 != null) {
									try {
										fs.utmpdProfilCode.setAtt(elem, cav_c889_7111);
									} catch (XMLException ex) {
										errorHandler.error(new EdifactDataException(
											cavs[0].getDataElement(loc.CAV_C889_7111),	ex));
									}
								}
								// 3055 CAV Antwortende Stelle (C)
								if (typ == PROFILSCHARDATEN_TYP.Z35) {
									getSetCheckField2(fs.utmpdProfilCodeStelle, elem, cavs[0], loc.CAV_C889_3055, true, null);
								}
								if (cavs.length > 1) duplicateSegmentError(cavs[1], fs.utmpdProfilCode);
							}							
							break;
						case "Z06" : 
							getSetCheckField2(fs.utmpdNormierungsFak, elem, cci, loc.CCI_C240_7037, true, null);
							break;
						case "Z11" : 
							getSetCheckField2(fs.utmpdBegrenzungsKonst, elem, cci, loc.CCI_C240_7037, true, null);
							break;
						case "Z20" : 
							getSetCheckField2(fs.utmpdBilGeb, elem, cci, loc.CCI_C240_7037, true, null);
							break;
						//XXX: FIXME: Kann das mehrfach auftreten??? ==> bei OBIS muessen die doch unterschieden werden nach Wechselkunde und Direktkunde... ?
						case "Z99" :
						case "ZA0" :
						case "ZA1" :
							// klimazone records that a Z99, ZA0 or ZA1 code was seen; the Z34
							// check after the loop requires it.
							try {
								fs.utmpdKtrTyp.setAtt(elem, cci_7059);
								klimazone = cci_7059;
							} catch (XMLException ex) { throw new EdifactDataException(sg8, ex); }
							getSetCheckField2(fs.utmpdKtrId, elem, cci, loc.CCI_C240_7037, true, null);
							getSetCheckField2(fs.utmpdKtrDa, elem, cci, loc.CCI_C240_1131, false, null);
							getSetCheckField2(fs.utmpdKtrDaStelle, elem, cci, loc.CCI_C240_3055, true);
							break;
						default: break;
						}
					} else {
						// A CCI without 7059 is identified by 7037; only Z12 is handled, reading
						// the profile share from the first CAV.
						String cci_7037 = cci.getData(loc.CCI_C240_7037);
						if (StringTools.isNotNull(cci_7037)) {
							SegmentData[] cavs = sg10.getSegments(locSg10CAV);
							switch (cci_7037) {
							case "Z12" :
								if (cavs.length <= 0) {
									requiredSegmentMissingWarning(cci, locSg10CAV);
								} else {
									if (cavs.length > 1) {
										duplicateSegmentError(cavs[1], fs.utmpdProfilschar);
									}
									profilschar = getSetCheckField2(fs.utmpdProfilschar, 
												elem, cavs[0], loc.CAV_C889_7111, true, null);
									lastSegment = cavs[0];
								}
								break;
							default: break;
							}
						}
					}
				}
				try {
					elem.setAtt_TYP(typ.name());
					elem.attributesComplete();
					elem.elementComplete();
				} catch (XMLException ex) {
					errorHandler.error(new EdifactException("Profilschardaten xml-error", ex));
				}
				// For Z34 both profile share and climate zone must be present; each missing one is
				// an E_13 error. The element is already complete, so these errors do not remove
				// it.
				if (typ == PROFILSCHARDATEN_TYP.Z34) {
					if (StringTools.isNull(profilschar)) {
						errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, 
							(lastSegment != null ? lastSegment : sg8), "Profilschar SG10.CCI+++Z12 fehlt"));
					}
					if (StringTools.isNull(klimazone)) {
						errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, 
							(lastSegment != null ? lastSegment : sg8), "Klimazone/Temperaturmessstelle/Referenzmessung SG10.CCI+Z99/ZA0/ZA1 fehlt"));
					}
				}
				return elem;
			}
		});

		// At message end, a pi still 0 means no numeric PI was parsed; the error is attached to
		// the UNT segment.
		msgDesc.getSegment("UNT").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData data) throws EdifactException {
				if (pi == 0) {
					errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, 
						data, "Prüfidentifikator (RFF+Z13) fehlt"));
				}
			}
		});
	}
	
	// Basis der Ablageobjekte, prüft die laut MIG erlaubten Segmente je SEQ-Qualifizierer
	/**
	 * Base for per-SEQ records: seq_1229 is the SEQ qualifier quoted in error messages, and
	 * allowedSegments limits which items may appear under it.
	 *
	 * Common base for the records built per SEQ segment. seq_1229 is kept for error messages, and
	 * allowedSegments limits which segments may appear under that SEQ.
	 *
	 * Base for records bound to one SEQ qualifier, with the segments the MIG allows for it.
	 */
	private abstract class AbstractRecord {
		/**
		 * SEQ-Qualifizierer (Typ des OBIS-Datensatzes)
		 */
		protected final String seq_1229;
		protected final List<CheckerItem> allowedSegments;
		
		protected AbstractRecord(final String seq_1229, final List<CheckerItem> allowedSegments) {
			this.seq_1229 = seq_1229;
			this.allowedSegments = allowedSegments;
		}

		/*
		 * check if a passed checkValue is allowed in OBIS-Record (abstract class) and
		 * issue an error if it is not.
		 */
		// A null list from the checker means every segment is allowed at this position.
		// Reports E_15 and returns false, so callers skip reading the value.
		// A null list means no restriction for this SEQ qualifier. On rejection the error is
		// reported and false is returned, so the caller skips reading the value.
		// A null list allows every segment. Otherwise a segment not in the list raises E_15, and the
		// method returns false so the caller can skip it.
		/**
		 * Reports an error if the given item is not allowed for this SEQ qualifier.
		 *
		 * A null allowedSegments list means no restriction, so every segment passes. Otherwise a
		 * segment not in the list is reported as error E_15 against the data element at the given
		 * locator, and false is returned so that the caller skips the segment instead of storing
		 * its value. The error goes to errorHandler rather than being thrown.
		 */
		protected boolean checkIfSupportedOnThisPosition(final CheckerItem checkValue, final SegmentData data, final DataElementLocator locator) throws EdifactException {
			if(allowedSegments != null && !allowedSegments.contains(checkValue)) {
				final String msg = "\"" + checkValue.description + "\" ist bei SEQ+" + seq_1229 + " laut MIG nicht vorgesehen";
				errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15, data.getDataElement(locator), msg));
				return false;
			}
			return true;
		}
	}
	
	/**
	 * Holds the data of one SG8 group of a Zählpunkt. Every value is taken in the constructor from
	 * the group's RFF, SG9 QTY and SG10 CCI/CAV segments; fields that were never found stay null.
	 *
	 * Collects the data of one SEQ group before it is written out by writeTo. A null sg8 marks the
	 * point as a pseudo point when written as detail.
	 */
	private class ZptDatenRecord extends AbstractRecord {
		/**
		 * Null for pseudo points built from SG5 LOC+172; writeTo marks these with PSEUDO J in a
		 * detail element.
		 */
		private final SegmentGroupData sg8;
		/**
		 * Derived at the end of the main constructor from the point type; stays null for pseudo
		 * points and for types without a mapping, which the ZPT selection then skips.
		 */
		ZPT_TYP_INTERN zptTypIntern = null;
		/**
		 * Set from the first RFF of AVE, Z18, Z19, Z20, Z32 (except for Z52) or Z37; any later one
		 * is a duplicate. Records without such an RFF get it from SG5 LOC+172.
		 */
		String zptId = null;
		private String lieferrichtung;
		private String versorgungsart;
		/**
		 * Values from repeated CCI+15 are appended with '#', and so are the types from their first
		 * CAVs in zrTyp.
		 */
		String zrTypKat = null;
		String zrTyp = null;
		protected String spannungsebeneMesslokation;
		private BigDecimal verlFakTrafo = null;
		private String zrVersion;
		private String refProfil;
		private BigDecimal saHt;
		private BigDecimal angepElArb;
		private BigDecimal jvpHt;
		private BigDecimal kundenWert;
		private BigDecimal bilEnergy;
		private BigDecimal bilanzierendeEnergiemenge;
		private Date bilBeginn;
		private Date bilEnde;
		private BigDecimal vorjVerbrLief;
		private BigDecimal ausfallarbeit;
		private BigDecimal dzueAnteil;
		private Date dzueAnteilBilBeginn;
		private Date dzueAnteilBilEnde;
		private BigDecimal prozAnErzeug;
		private BigDecimal netzanschlussleistung;
		private BigDecimal nennleistungAufnahme;
		private BigDecimal nennleistungAbgabe;
		private BigDecimal speicherkapazitaet;
		private List<String> rffMalo;
		private List<String> rffVorgelagerteMalo;
		private String rffSteuerbareRessource;
		private String rffNelo;
		private BigDecimal anlagenleistung;
		private String statusErzeug;
		private String statusFernsteuerbarkeit;
		private String spannungsebeneMalo;
		private String spannungsebeneUmspannung;
		private String messeinrichtungMalo;
		private String bilanzierungsWahlrecht;
		private List<String> bilanzierungsWahlrechtGrund;
		private String zugeordneterNetzbetreiber;
		private String zugeordneterLieferant;
		private String zugeordneterUenb;
		private String zugeordneterMsb;
		private String zugeordneterMsbLeistungserbringung;
		private String zugeordneterMsbAlt;
		private String zugeordneterGMSB;
		private String verwendungsumfang;
		private String regelzone;
		/**
		 * Keyed by priority code Z75 to Z79, or "0" when the CCI has no CAV; the TreeMap keeps
		 * keys sorted, so writeTo joins the balancing groups in priority order.
		 */
		private TreeMap<String,String> bilanzkreise;
		private String bilanzierungsgebiet;
		private String bilanzkreisAn;
		private String bilanzkreisVon;
		/**
		 * Counts CCI+Z20 segments seen. Z22 points may carry two areas, joined with '#'; any
		 * further one, and any second one for other types, is a duplicate.
		 */
		private int bilanzierungsgebietCounter = 0;
		private String marktgebiet;
		private BigDecimal verbrauchsaufteilung;
		private String druckebene;
		private String gasqualitaet;
		private String verantwortlicher;
		private String betriebssituation;
		private String aggVerantwortungBisher;
		private String prognosegrundlage;
		private String prognosegrundlageTyp;
		private String prognosegrundlageBisher;
		private String prognosegrundlageBisherTyp;
		private String artErzeugendeMarktlokation;
		private String haushaltskunde;
		private String fallgruppenzuordnung;
		private String nnVertragsstatus;
		private String nnZahler;
		private String nnAbrVariante;
		private String nnAbrGrundlage;
		private String nnAbrSbm;
		private String empfaengerVerguetung;
		private String landDerFoerderung;
		private String abrechnungMessstellenbetriebsNNE;
		private String betriebszustand;
		private String bezeichnungSummenzeitreihe;
		private String bezugszeitraumSummenzeitreihe;
		private String datenstatusSummenzeitreihe;
		private String basisZurBildungDerTranchengroeße;
		private String steuerkanal;
		private String steuerkanalLeistung;
		private String zuordnungsregelNGZ;
		private String abwicklungsmodell;
		/* Begin: UTILMD 5.2e */
		private String profilklasse;
		private String profilCode;
		private String nutzungsart;
		private String verbrauchsart;
		private String waermenutzung;
		private String artEMob;
		private String erzeugungsart;
		private String speicherart;
		private String kategorie;
		private String inbetriebsetzung;
		private String einordnung;

		ZptDatenRecord(String zptId) {
			super(null, null);
			this.zptId = zptId;
			this.sg8 = null;
		}
		
		/**
		 * Used for location-bundle points from LOC+172: seq_1229 holds "172", which writeTo writes
		 * as point type, and with a null list every check passes.
		 */
		ZptDatenRecord(final String seq_1229, String zptId) {
			super(seq_1229, null);
			this.zptId = zptId;
			this.sg8 = null;
		}

		/**
		 * Reads RFF, SG9 QTY and SG10 CCI/CAV of the group in that order. Each value first passes
		 * checkIfSupportedOnThisPosition, so a segment not allowed for the SEQ type is reported
		 * and skipped. A value seen twice is mostly reported as duplicate while the first is kept.
		 */
		ZptDatenRecord(SegmentGroupData sg8, String seq_1229, ZPT_TYP zptTyp, SegmentData segmentSEQ) throws EdifactException {
			super(seq_1229, CheckerMIG.getInstance().getAllowedList(zptTyp));
			this.sg8 = sg8;
			boolean foundRffZ18 = false;
			for (SegmentData rff: sg8.getSegments(locSg8RFF)) {
				String rff_1153 = getField(rff, loc.RFF_C506_1153, true);
				if (StringTools.isNotNull(rff_1153)) {
					switch (rff_1153) {
 						case "AUU" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_RFF_ZEITREIHE, rff, loc.RFF_C506_1153)) {
								I_EDIFACT_FieldSpec field = fs.zptZrVersion;
								// The duplicate is reported, but the later version still replaces
								// the earlier one.
								if (zrVersion != null) {
									duplicateSegmentError(rff, field);
								}
								zrVersion = getCheckField2(field, rff, loc.RFF_C506_1154, true, null, new DataElementLocator[0]);
								if (ver.from52e && zrVersion != null) {
									zrVersion = getVersionBerlin(rff, zrVersion);
								}
							}
							break;
						case "Z05" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_ABRECHNUNG_MESSSTELLENBETRIEBS_NNE, rff, loc.RFF_C506_1153)) {
								I_EDIFACT_FieldSpec field = fs.zptMsbMessZV;
								if (checkNoDuplicate(rff, field, abrechnungMessstellenbetriebsNNE)) {
									abrechnungMessstellenbetriebsNNE = getCheckField2(field, rff, loc.RFF_C506_1154, true, null, new DataElementLocator[0]);
								}
							}
							break;
						// All RFF+Z16 values are kept and written '#'-joined.
						case "Z16" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_RFF_ZUGEORDNETE_MALO, rff, loc.RFF_C506_1153)) {
								String z16 = getCheckField2(fs.zptZRffMalo, rff, loc.RFF_C506_1154, true, null, new DataElementLocator[0]);
								if (StringTools.isNotNull(z16)) {
									if (rffMalo == null) {
										rffMalo = new ArrayList<>();
									}
									rffMalo.add(z16);
								}
							}
							break;
						case "AVE" :
							getCheckRffZ18_Z19_Z20_AVE(rff, fs.zptZaehlpunkt, CheckerItem.ZPT_RFF_MELDEPUNKT);
							break;
						case "Z18" :
							foundRffZ18 = true;
							getCheckRffZ18_Z19_Z20_AVE(rff, fs.zptZaehlpunkt, CheckerItem.ZPT_RFF_MALO);
							break;
						case "Z19" :
							getCheckRffZ18_Z19_Z20_AVE(rff, fs.zptZaehlpunkt, CheckerItem.ZPT_RFF_MESSLOKATION);
							break;
						case "Z20" :
							getCheckRffZ18_Z19_Z20_AVE(rff, fs.zptZaehlpunkt, CheckerItem.ZPT_RFF_TRANCHE);
							break;
						case "Z32" :
							// For Z52 the RFF+Z32 reference is a separate network location field;
							// for other types it identifies the point itself.
							if (ZPT_TYP.in(zptTyp, ZPT_TYP.Z52)) {
								rffNelo = getCheckField2(fs.zptRefNelo, rff, loc.RFF_C506_1154, true, null, new DataElementLocator[0]);
							} else {
								getCheckRffZ18_Z19_Z20_AVE(rff, fs.zptZaehlpunkt, CheckerItem.ZPT_RFF_NETZLOKATION);
							}
							break;
						case "Z34" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_RFF_VORGELAGERTE_MESSLOKATION, rff, loc.RFF_C506_1153)) {
								String Z34 = getCheckField2(fs.zptReferenzVorgelagerteMelo, rff, loc.RFF_C506_1154, true, null, new DataElementLocator[0]);
								if (StringTools.isNotNull(Z34)) {
									if (rffVorgelagerteMalo == null) {
										rffVorgelagerteMalo = new ArrayList<>();
									}
									rffVorgelagerteMalo.add(Z34);
								}
							}
							break;
						case "Z37" :
							getCheckRffZ18_Z19_Z20_AVE(rff, fs.zptZaehlpunkt, CheckerItem.ZPT_RFF_TECHNISCHE_RESSOURCE);
							break;
						case "Z38" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_RFF_STEUERBARE_RESSOURCE, rff, loc.RFF_C506_1153)) {
								I_EDIFACT_FieldSpec field = fs.zptReferenzSteuerbareRessource;
								if (checkNoDuplicate(rff, field, rffSteuerbareRessource)) {
									rffSteuerbareRessource = getCheckField2(field, rff, loc.RFF_C506_1154, true, null, new DataElementLocator[0]);
								}
							}
							break;
					}
				}
			}
			// From 5.2e on, a Z29 point without RFF+Z18 is an error; the record is still built and
			// written.
			if (ver.from52e && ZPT_TYP.in(zptTyp, ZPT_TYP.Z29) && !foundRffZ18) {
				reqiredSegmentMissingError(segmentSEQ, "Missing SG8.RFF+Z18 (Referenz auf die ID der Marktlokation)");
			}
			for (SegmentGroupData sg9 : sg8.getSegmentGroups(locSg9)) {
				SegmentData qty = sg9.getSegment(locSg9QTY);
				String qty_6063 = getField(qty, loc.QTY_C186_6063, true);
				if (StringTools.isNotNull(qty_6063)) {
					switch (qty_6063) {
						case "11"  :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_PROZENTUALER_ANTEIL, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptProzAnErzeug;
								if (prozAnErzeug != null) {
									duplicateSegmentError(qty, field);
									break;
								}
								// The unit check's result is not used, so the value is read either
								// way; the same holds for the other unit checks below.
								getCheckQualifier(qty, loc.QTY_C186_6411, true, "P1");
								prozAnErzeug = getNumberField(field, qty, loc.QTY_C186_6060, true);
							}
							break;
						case "265" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_ARBEITLEISTUNG, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptSpezArbeit;
								// 265 and Z08 share one slot: whichever comes first blocks the
								// other as duplicate.
								if (saHt != null || angepElArb != null) {
									duplicateSegmentError(qty, field);
									break;
								}
								saHt = getNumberField(field, qty, loc.QTY_C186_6060, true);
							}
							break;
						case "31"  :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_VERANSCHLAGTE_JAHRESMENGE, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptJvp;
								if (jvpHt != null) {
									duplicateSegmentError(qty, field);
									break;
								}
								jvpHt = getNumberField(field, qty, loc.QTY_C186_6060, true);
							}
							break;
						case "Z04" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_NETZANSCHLUSSLEISTUNG, qty, loc.QTY_C186_6063)) {
								if (netzanschlussleistung != null) {
									duplicateSegmentError(qty, fs.zptNALeistung);
									break;
								}
								getCheckQualifier(qty, loc.QTY_C186_6411, true, "KWT");
								netzanschlussleistung = getNumberField(fs.zptNALeistung, qty, loc.QTY_C186_6060, true);
							}
							break;
						case "Y02" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_KUNDENWERT, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptKundenWert;
								if (checkNoDuplicate(qty, field, kundenWert)) {
									getCheckQualifier(qty, loc.QTY_C186_6411, true, "KWH");
									kundenWert = getNumberField(field, qty, loc.QTY_C186_6060, true);
								}
							}
							break;
						case "Z07" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_TATSAECHLICH_BILANZIERTE_ENERGIEMENGE, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptBilEnergy;
								if (bilEnergy != null) {
									duplicateSegmentError(qty, field);
									break;
								}
								getCheckQualifier(qty, loc.QTY_C186_6411, true, "KWH");
								bilEnergy = getNumberField(field, qty, loc.QTY_C186_6060, true);
								// Only from 5.2e on are DTM 158 and 159 of this SG9 read as
								// balancing period; QTY Z45 below fills the same two fields
								// without a version check.
								if (ver.from52e) {
									for (SegmentData dtm: sg9.getSegments(logSg9DTM)) {
										String dtm_2005 = getCheckQualifier(dtm, loc.DTM_C507_2005, true, "158","159");
										if (StringTools.isNotNull(dtm_2005)) {
											switch(dtm_2005) {
												case "158" :
													getCheckQualifier(dtm, loc.DTM_C507_2379, true, "303");
													bilBeginn = getParseDTM(dtm);
													break;
												case "159" :
													getCheckQualifier(dtm, loc.DTM_C507_2379, true, "303");
													bilEnde = getParseDTM(dtm);
													break;
											}
										}
									}
								}
							}
							break;
						case "Z08" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_ARBEITLEISTUNG, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptAngElekArbeit;
								if (saHt != null || angepElArb != null) {
									duplicateSegmentError(qty, field);
									break;
								}
								angepElArb = getNumberField(field, qty, loc.QTY_C186_6060, true);
							}
							break;
						case "Z09" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_VORJAHRESVERBRAUCH, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptVorjVerbrLief;
								if (vorjVerbrLief != null) {
									duplicateSegmentError(qty, field);
									break;
								}
								getCheckQualifier(qty, loc.QTY_C186_6411, true, "KWH");
								vorjVerbrLief = getNumberField(field, qty, loc.QTY_C186_6060, true);
							}
							break;
						case "Z10" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_ARBEITLEISTUNG, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptAnlagenLeist;
								if (anlagenleistung != null) {
									duplicateSegmentError(qty, field);
									break;
								}
								anlagenleistung = getNumberField(field, qty, loc.QTY_C186_6060, true);
							}
							break;
						case "Z32" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_AUSFALLARBEIT, qty, loc.QTY_C186_6063)) {
								if (ausfallarbeit != null) {
									duplicateSegmentError(qty, fs.zptAusfallarbeit);
									break;
								}
								getCheckQualifier(qty, loc.QTY_C186_6411, true, "KWH");
								ausfallarbeit = getNumberField(fs.zptAusfallarbeit, qty, loc.QTY_C186_6060, true);
							}
							break;
						case "Z36" : 
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_DZUE_ANTEIL, qty, loc.QTY_C186_6063)) {
								if (dzueAnteil != null) {
									duplicateSegmentError(qty, fs.zptDzueAnteil);
									break;
								}
								getCheckQualifier(qty, loc.QTY_C186_6411, true, "KWH");
								dzueAnteil = getNumberField(fs.zptDzueAnteil, qty, loc.QTY_C186_6060, true);
								// The period under Z36 goes to its own fields and is read in every
								// version.
								for (SegmentData dtm: sg9.getSegments(logSg9DTM)) {
									String dtm_2005 = getCheckQualifier(dtm, loc.DTM_C507_2005, true, "158","159");
									if (StringTools.isNotNull(dtm_2005)) {
										switch(dtm_2005) {
											case "158" :
												getCheckQualifier(dtm, loc.DTM_C507_2379, true, "303");
												dzueAnteilBilBeginn = getParseDTM(dtm);
												break;
											case "159" :
												getCheckQualifier(dtm, loc.DTM_C507_2379, true, "303");
												dzueAnteilBilEnde = getParseDTM(dtm);
												break;
										}
									}
								}
						    }
							break;
						case "Z43" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_NENNLEISTUNG_AUFNAHME, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptNennleistungAufnahme;
								if (checkNoDuplicate(qty, field, nennleistungAufnahme)) {
									getCheckQualifier(qty, loc.QTY_C186_6411, true, "KWT");
									nennleistungAufnahme = getNumberField(field, qty, loc.QTY_C186_6060, true);
								}
							}
							break;
						case "Z44" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_NENNLEISTUNG_ABGABE, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptNennleistungAbgabe;
								if (checkNoDuplicate(qty, field, nennleistungAbgabe)) {
									getCheckQualifier(qty, loc.QTY_C186_6411, true, "KWT");
									nennleistungAbgabe = getNumberField(field, qty, loc.QTY_C186_6060, true);
								}
							}
							break;
						case "Z42" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_SPEICHERKAPAZITAET, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptSpeicherkapazitaet;
								if (checkNoDuplicate(qty, field, speicherkapazitaet)) {
									getCheckQualifier(qty, loc.QTY_C186_6411, true, "KWH");
									speicherkapazitaet = getNumberField(field, qty, loc.QTY_C186_6060, true);
								}
							}
							break;
						case "Z45" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_ZU_BILANZIERENDE_ENERGIEMENGE, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptBilanzierendeEnergiemenge;
								if (checkNoDuplicate(qty, field, bilanzierendeEnergiemenge)) {
									getCheckQualifier(qty, loc.QTY_C186_6411, true, "KWH");
									bilanzierendeEnergiemenge = getNumberField(field, qty, loc.QTY_C186_6060, true);
									for (SegmentData dtm: sg9.getSegments(logSg9DTM)) {
										String dtm_2005 = getCheckQualifier(dtm, loc.DTM_C507_2005, true, "158","159");
										if (StringTools.isNotNull(dtm_2005)) {
											switch(dtm_2005) {
												case "158" :
													getCheckQualifier(dtm, loc.DTM_C507_2379, true, "303");
													bilBeginn = getParseDTM(dtm);
													break;
												case "159" :
													getCheckQualifier(dtm, loc.DTM_C507_2379, true, "303");
													bilEnde = getParseDTM(dtm);
													break;
											}
										}
									}
								}
							}
							break;
						default:
							break;
					}
				}
			}
			for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
				for (SegmentData cci : sg10.getSegments(locSg10CCI)) {
					String cci_7059 = cci.getData(loc.CCI_7059);
					if (StringTools.isNotNull(cci_7059)) {
						switch (cci_7059) {
							// The first CAV's 7111, the operating situation, is read even when the
							// CCI itself is a duplicate.
							case "6" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_AGG_VERANTWORTUNG, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptVerantwortlicher;
									if (verantwortlicher != null) {
										duplicateSegmentError(cci, field);
									} else {
										verantwortlicher = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
									}
									SegmentData[] cavs = sg10.getSegments(locSg10CAV);
									if (cavs.length > 0) {
										betriebssituation = getCheckField2(fs.zptBetriebssituation, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
									}
								}
								break;
 							case "ZA2":
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_ABWICKLUNGSMODELL, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptAbwicklungsmodell;
									if (checkNoDuplicate(cci, field, abwicklungsmodell)) {
										abwicklungsmodell = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
									}
								}
								break;
							case "Z25" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_DATENSTATUS_SUMMENZEITREIHE, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.fieldDatenstatusZr;
									if (checkNoDuplicate(cci, field, datenstatusSummenzeitreihe)) {
										datenstatusSummenzeitreihe = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
									}
								}
								break;
							case "Z31" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_AGG_VERANTWORTUNG_BISHER, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptAggVerantwortungBisher;
									if (checkNoDuplicate(cci, field, aggVerantwortungBisher)) {
										aggVerantwortungBisher = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
									}
								}
								break;
							case "Z32" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_BETRIEBSZUSTAND, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptBetriebszustand;
									if (betriebszustand != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									betriebszustand = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "15" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_ZEITREIHENTYP, cci, loc.CCI_7059)) {
									// Each CCI+15 appends category and type with '#'; only the
									// first CAV per group is read, and a second one is a
									// duplicate.
									String x = getCheckField2(fs.zptZrtypKat, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
									if (zrTypKat != null) {
										zrTypKat = zrTypKat + "#" + x;
									} else {
										zrTypKat = x;
									}
 									SegmentData[] cavs = sg10.getSegments(locSg10CAV);
									if (cavs.length > 0) {
										I_EDIFACT_FieldSpec field = fs.zptZrTyp;
										String lZrTyp = getCheckField2(field, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
										if (zrTyp != null) {
											zrTyp = zrTyp + "#" + lZrTyp;
										} else {
											zrTyp = lZrTyp;
										}
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
								}
								break;
							case "Z01" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_VERWENDUNGS_UMFANG, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptVerwendungsumfang;
									if (verwendungsumfang != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									verwendungsumfang = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z02" :
							case "Z04" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_NORMIERTES_PROFIL, cci, loc.CCI_7059)) {
									profilklasse = cci_7059;
 									SegmentData[] cavs = sg10.getSegments(locSg10CAV);
 									if (cavs != null && cavs.length > 0) {
										// only the first CAV carries the profile code
										for (SegmentData cav: cavs) {
											profilCode = getCheckField2(fs.zptProfilcode, cav, loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
											break;
										}	
									} else {
										requiredSegmentMissingWarning(cci, locSg10CAV);
									}
								}
								break;
							case "Z18" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_REGELZONE, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptRglz;
									if (regelzone != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									regelzone = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z19" : {
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_BILANZKREIS, cci, loc.CCI_7059)) {
									// With a CAV, the balancing group is stored under its priority
									// code and up to 5 are allowed; a repeated priority replaces
									// the value with a warning. Without a CAV it is stored under
									// "0" and only 1 is allowed. Example: Z76 with BK2, then Z75
									// with BK1, gives "BK1#BK2" on output.
									String bk = getCheckField2(fs.zptBlk, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
									if (StringTools.isNotNull(bk)) {
										if (bilanzkreise == null) {
											bilanzkreise = new TreeMap<>();
										}
										int maxAllowed = 5;
										SegmentData[] cavs = sg10.getSegments(locSg10CAV);
										if (cavs != null && cavs.length > 0) {
											String prio = getCheckQualifier(cavs[0], loc.CAV_C889_7111, true, "Z75", "Z76", "Z77", "Z78", "Z79");
											if (StringTools.isNotNull(prio)) {
												String prev = bilanzkreise.put(prio, bk);
												if (prev != null) {
													errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_12, cavs[0], "Doppelte Priorität " + prio + " bei Gas-Bilanzkreis"));
												}
											}
										} else {
											maxAllowed = 1;
											bilanzkreise.put("0", bk);
										}
										if (bilanzkreise.size() > maxAllowed) {
											errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_35, cci, "Zu viele Gas-Bilanzkreise, max. " + maxAllowed + " erlaubt"));
										}

									}
								}
								break;
							}
							case "Z20" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_BILANZIERUNGSGEBIET, cci, loc.CCI_7059)) {
									bilanzierungsgebietCounter++;
									I_EDIFACT_FieldSpec field = fs.zptBilGeb;
									if (bilanzierungsgebietCounter > 1) {
										boolean showDuplicateError = true;
										// A second area is appended with '#' for Z22 points, so
										// the result reads e.g. "A#B"; no duplicate error is
										// raised for it.
										if (zptTyp == ZPT_TYP.Z22 && bilanzierungsgebietCounter == 2) {
											String bilGebiet2 = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
											if (StringTools.isNotNull(bilGebiet2)) {
												bilanzierungsgebiet = bilanzierungsgebiet + "#" + bilGebiet2;
											}
											showDuplicateError = false;
										}
										if (showDuplicateError) {
											duplicateSegmentError(cci, field);
										}
										break;
									}
									bilanzierungsgebiet = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z21" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_MARKTGEBIET, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptMarktgebiet;
									// There is no duplicate check here: a later CCI+Z21 overwrites
									// an earlier one.
									marktgebiet = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z22" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_STATUS_ERZEUGENDE_MARKTLOKATION, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptStatusErzeug;
									if (statusErzeug != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									statusErzeug = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z23" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_LAND_DER_FOERDERUNG, cci, loc.CCI_7059)) {
									getCheckQualifier(cci, loc.CCI_C240_1131, true, "LAND");
									getCheckQualifier(cci, loc.CCI_C240_3055, true, "293");
									I_EDIFACT_FieldSpec field = fs.zptFoerderungsland;
									if (landDerFoerderung != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									landDerFoerderung = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z24" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_STATUS_FERNSTEUERBARKEIT, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptStatusManagPr;
									if (statusFernsteuerbarkeit != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									statusFernsteuerbarkeit = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z28" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_BILANZKREIS_AN, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptBilAn;
									if (bilanzkreisAn != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									bilanzkreisAn = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z29" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_BILANZKREIS_VON, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptBilVon;
									if (bilanzkreisVon != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									bilanzkreisVon = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z30" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_LIEFERRICHTUNG, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptLieferrichtung;
									if (lieferrichtung != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									lieferrichtung = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z36" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_VERSORGUNGSART, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptVersorgungsart;
									if (versorgungsart != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									versorgungsart = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z37" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_BASIS_ZUR_BILDUNG_DER_TRANCHENGROESE, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptBildungTranchegroesse;
									if (basisZurBildungDerTranchengroeße != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									basisZurBildungDerTranchengroeße = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z42" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_BETRIEBSZUSTAND, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptBetriebszustand;
									if (betriebszustand != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									betriebszustand = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z48" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_ZUORDNUNGS_REGEL_NGZ, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptZuordnungsregelNZR;
									if (checkNoDuplicate(cci, field, zuordnungsregelNGZ)) {
										zuordnungsregelNGZ = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
									}
								}
								break;
							case "Z49" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_STEUERKANAL, cci, loc.CCI_7059)) {
									// For Z62 the channel performance comes from the first CAV's
									// 1131 with 7111 ZF2; other types read the channel from CCI
									// 7037.
									if (ZPT_TYP.in(zptTyp, ZPT_TYP.Z62)) {
										SegmentData[] cavs = sg10.getSegments(locSg10CAV);
										if (cavs != null && cavs.length > 0) {
											for (SegmentData cav: cavs) {
												I_EDIFACT_FieldSpec field = fs.zptSteuerkanaLbl;
												if (checkNoDuplicate(cav, field, steuerkanalLeistung)) {
													// ZF2
													getCheckQualifier(cav, loc.CAV_C889_7111, true, "ZF2");
													steuerkanalLeistung = getCheckField2(field, cav, loc.CAV_C889_1131, true, null, new DataElementLocator[0]);
												}
												break;
											}
										} else {
											requiredSegmentMissingWarning(cci, locSg10CAV);
										}
									} else {
										I_EDIFACT_FieldSpec field = fs.zptSteuerkanal;
										if (checkNoDuplicate(cci, field, steuerkanal)) {
											steuerkanal = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
										}
									}
								}
								break;
							case "Z17" :
							case "Z50" :
							case "Z56" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_ART_UND_NUTZUNG, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptNutzungsart;
									if (checkNoDuplicate(cci, field, nutzungsart)) {
										// nutzungsart is the CCI qualifier itself, Z17, Z50 or
										// Z56, read through 7059. Each CAV code is sorted into one
										// of eight categories by its value; a later code in the
										// same category overwrites, and unknown codes are passed
										// over.
										nutzungsart = getCheckField2(field, cci, loc.CCI_7059, true, null, new DataElementLocator[0]);
										SegmentData[] cavs = sg10.getSegments(locSg10CAV);
										for (SegmentData cav: cavs) {
											String cav_7111 = getField(cav, loc.CAV_C889_7111, true);
											if (cav_7111 != null) {
												switch(cav_7111) {
													case "Z64" :
													case "Z65" :
													case "ZE5" :
													case "ZA8" :
														verbrauchsart = cav_7111;
														break;
													case "Z56" :
													case "Z57" :
													case "Z61" :
														waermenutzung = cav_7111;
														break;
													case "ZE6" :
													case "ZE7" :
													case "Z87" :
														artEMob = cav_7111;
														break;
													case "ZF5" :
													case "ZF6" :
													case "ZG0" :
													case "ZG1" :
													case "ZG5" :
														erzeugungsart = cav_7111;
														break;
													case "ZF7" :
													case "ZF8" :
													case "ZF9" :
													case "ZG6" :
														speicherart = cav_7111;
														break;
													case "ZG8" :
													case "ZG9" :
														kategorie = cav_7111;
														break;
													case "ZH0" :
													case "ZH1" :
														inbetriebsetzung = cav_7111;
														break;
													case "ZH2" :
													case "ZH3" :
													case "ZH4" :
													case "ZH5" :
														einordnung = cav_7111;
														break;
												}
											}
										}
									}
								}
								break;
							default:
								break;
						}
					} else {
						// A CCI without 7059 is identified by 7037 instead; most of these codes
						// read the group's CAVs, fetched once here.
						String cci_7037 = cci.getData(loc.CCI_C240_7037);
						if (StringTools.isNotNull(cci_7037)) {
							SegmentData[] cavs = sg10.getSegments(locSg10CAV);
							switch (cci_7037) {
								case "ZC0" : case "ZA6" :
									// All CAV values of the prognosis groups are '#'-joined, and
									// the last group's code becomes the type.
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_PROGNOSEGRUNDLAGE, cci, loc.CCI_C240_7037)) {
										prognosegrundlageTyp = cci_7037;
										for (SegmentData cav: cavs) {
											String x = getCheckField2(fs.zptZv, cav, loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
											if (StringTools.isNotNull(x)) {
												if (prognosegrundlage != null) {
													prognosegrundlage = prognosegrundlage + "#" + x;
												} else {
													prognosegrundlage = x;
												}
											}
										}
									}
									break;
								case "ZB0" : case "ZB1" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_PROGNOSEGRUNDLAGE_BISHER, cci, loc.CCI_C240_7037)) {
										prognosegrundlageBisherTyp = cci_7037;
										for (SegmentData cav: cavs) {
											String x = getCheckField2(fs.zptZv, cav, loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
											if (StringTools.isNotNull(x)) {
												if (prognosegrundlageBisher != null) {
													prognosegrundlageBisher = prognosegrundlageBisher + "#" + x;
												} else {
													prognosegrundlageBisher = x;
												}
											}
										}
									}
									break;
								case "ZB3" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_ZUGEORDNETE_MARKTPARTNER, cci, loc.CCI_C240_7037)) {
										// The valid CAV qualifiers depend on the point type; for
										// other types cav_allowedList stays null.
										String[] cav_allowedList = null;
										switch(zptTyp) {
											case Z01 :
												cav_allowedList = new String[] {"Z88","Z89","Z90","Z91"};
												break;
											case Z15 :
												cav_allowedList = new String[] {"Z89"};
												break;
											case Z18 :
												cav_allowedList = new String[] {"Z91","ZB4","ZF0"};
												break;
											case Z51 : case Z62 :
												cav_allowedList = new String[] {"Z91"};
												break;
											default :
												break;
										}
										for (SegmentData cav: cavs) {
											String cav_7111 = getCheckQualifier(cav, loc.CAV_C889_7111, true, cav_allowedList);
											if (StringTools.isNotNull(cav_7111)) {
												switch(cav_7111) {
													case "Z88" :
														zugeordneterNetzbetreiber = getCheckField2(fs.zptZMP_NB, cav, loc.CAV_C889_1131, true, null, new DataElementLocator[0]);
														break;
													case "Z89" :
														zugeordneterLieferant = getCheckField2(fs.zptZMP_LF, cav, loc.CAV_C889_1131, true, null, new DataElementLocator[0]);
														break;
													case "Z90" :
														zugeordneterUenb = getCheckField2(fs.zptZMP_UENB, cav, loc.CAV_C889_1131, true, null, new DataElementLocator[0]);
														break;
													case "Z91" :
														zugeordneterMsb = getCheckField2(fs.zptZMP_MSB, cav, loc.CAV_C889_1131, true, null, new DataElementLocator[0]);
														// The MSB service type in 7110 is read only from
														// 5.2e on and is optional.
														if (ver.from52e) {
															zugeordneterMsbLeistungserbringung = getCheckField2(fs.zptZMP_MSB_ART, cav, loc.CAV_C889_7110, false, null, new DataElementLocator[0]);
														}
														break;
													case "ZB4" :
														zugeordneterMsbAlt = getCheckField2(fs.zptZMP_MSB_Alt, cav, loc.CAV_C889_1131, true, null, new DataElementLocator[0]);
														break;
													case "ZF0" : 
														zugeordneterGMSB = getCheckField2(fs.zptZMP_GMSB, cav, loc.CAV_C889_1131, true, null, new DataElementLocator[0]);
														break;
												}
											}
										}
									}
									break;
								case "E17" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_VERBRAUCHSAUFTEILUNG, cci, loc.CCI_C240_7037)) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										I_EDIFACT_FieldSpec field = fs.zptVba;
										if (verbrauchsaufteilung  != null) {
											duplicateSegmentError(cci, field);
											break;
										}
										getCheckQualifier(cavs[0], loc.CAV_C889_7111, true, "Z22");
										verbrauchsaufteilung = getNumberField(field, cavs[0], loc.CAV_C889_7110, true);
									}
									break;
								case "E03" : case "ZB5" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_SPANNUNGSEBENE, cci, loc.CCI_C240_7037)) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										for (SegmentData cav: cavs) {
											String cav_7111 = cav.getData(loc.CAV_C889_7111);
											if (StringTools.isNotNull(cav_7111)) {
												// Each CAV is sorted by the first value list that
												// accepts it, first the list of fs.zptSpeEnt, then
												// that of fs.zptSpeUmsp; a value in neither draws a
												// warning. A later accepted value overwrites an
												// earlier one of the same list.
												if (! fs.zptSpeEnt.failsLOV(version, cav_7111)) {
													spannungsebeneMalo = cav_7111;
												} else if (! fs.zptSpeUmsp.failsLOV(version, cav_7111)) {
													spannungsebeneUmspannung = cav_7111;
												} else {
													invalidQualifierWarning(cav, loc.CAV_C889_7111, null);
												}
											}
										}
									}
									break;
								case "E04" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_SPANNUNGSEBENE_MESSLOKATION, cci, loc.CCI_C240_7037)) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										I_EDIFACT_FieldSpec field = fs.zptSpeEnt;
										spannungsebeneMesslokation = getCheckField2(field, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
									break;
								case "Y01" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_DRUCKEBENE, cci, loc.CCI_C240_7037)) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										I_EDIFACT_FieldSpec field = fs.zptGasDruck;
										druckebene = getCheckField2(field, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
									break;
								case "Y02" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_GASQUALITAET, cci, loc.CCI_C240_7037)) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										I_EDIFACT_FieldSpec field = fs.zptGasQual;
										gasqualitaet = getCheckField2(field, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
									break;
								case "Z34" :
									if ((checkIfSupportedOnThisPosition(CheckerItem.ZPT_ART_ERZEUGENDE_MARKTLOKATION, cci, loc.CCI_C240_7037))) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										I_EDIFACT_FieldSpec field = fs.zptArtErzeug;
										artErzeugendeMarktlokation = getCheckField2(field, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
									break;
								case "Z83" :
									if ((checkIfSupportedOnThisPosition(CheckerItem.ZPT_MESSTECHNISCHE_EINORDNUNG, cci, loc.CCI_C240_7037))) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										I_EDIFACT_FieldSpec field = fs.zptMesseinrichtungMalo;
										messeinrichtungMalo = getCheckField2(field, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
									break;
								case "Z84" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_WAHLRECHT_PROGNOSEGRUNDLAGE, cci, loc.CCI_C240_7037)) {
										// From 5.2e on all CAVs are read: a value from the choice
										// list sets the choice once, values from the reason list
										// are collected. Before 5.2e only the first CAV is read.
										if (ver.from52e) {
											for (SegmentData cav: sg10.getSegments(locSg10CAV)) {
												String cav_7111 = getField(cav, loc.CAV_C889_7111, true);
												if (StringTools.isNotNull(cav_7111)) {
													if (! fs.zptBilanzierungsWahlrecht.failsLOV(version, cav_7111)) {
														if (bilanzierungsWahlrecht != null) {
															duplicateSegmentError(cci, fs.zptBilanzierungsWahlrecht);
														} else {
															bilanzierungsWahlrecht = cav_7111;
														}
													} else if (! fs.zptBilanzierungsWahlrechtGrund.failsLOV(version, cav_7111)) {
														if (bilanzierungsWahlrechtGrund == null) {
															bilanzierungsWahlrechtGrund = new ArrayList<>();
														}
														bilanzierungsWahlrechtGrund.add(cav_7111);
													} else {
														invalidQualifierWarning(cav, loc.CAV_C889_7111, null);
													}
												}
											}
											break;
										}
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										I_EDIFACT_FieldSpec field = fs.zptBilanzierungsWahlrecht;
										bilanzierungsWahlrecht = getCheckField2(field, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
									break;
								case "Z15" : case "Z18" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_HAUSHALTSKUNDE, cci, loc.CCI_C240_7037)) {
										if (haushaltskunde != null) {
											duplicateSegmentError(cci, fs.zptHhKun);
											break;
										}
										// The stored value is the 7037 code itself, Z15 or Z18,
										// not a CAV value.
										haushaltskunde = cci_7037;
									}
									break;
								case "Z17" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_FALLGRUPPEN_ZUORDNUNG, cci, loc.CCI_C240_7037)) {
										I_EDIFACT_FieldSpec field = fs.zptGrpZuord;
										if (fallgruppenzuordnung != null) {
											duplicateSegmentError(cci, field);
											break;
										}
										fallgruppenzuordnung = getCheckField2(field, cci, loc.CCI_C240_1131, true, null, new DataElementLocator[0]);
									}
									break;
								case "Z88" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_NETZNUTUNG, cci, loc.CCI_C240_7037)) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										for (SegmentData cav: cavs) {
											// Each CAV of CCI Z88 fills one of five fields by its
											// 7111 code, taking the value from 7110.
											String cav_7111 = getCheckQualifier(cav, loc.CAV_C889_7111, true, "Z74", "Z73", "ZB1", "ZA7","ZB2");
											if (StringTools.isNotNull(cav_7111)) {
												switch(cav_7111) {
													case "Z74" :
														I_EDIFACT_FieldSpec field = fs.zptVtrSta;
														if (nnVertragsstatus != null) {
															duplicateSegmentError(cav, field);
															break;
														}
														nnVertragsstatus = getCheckField2(field, cav, loc.CAV_C889_7110, true, null, new DataElementLocator[0]);
														break;
													case "Z73" :
														// field is reused from the Z74 case; its declaration
														// is in scope for the later cases of the same switch
														// block, which assign it before use.
														field = fs.zptZahler;
														if (nnZahler != null) {
															duplicateSegmentError(cav, field);
															break;
														}
														nnZahler = getCheckField2(field, cav, loc.CAV_C889_7110, true, null, new DataElementLocator[0]);
														break;
													case "ZB1" :
														field = fs.zptNN_ABR_VARIANTE;
														if (nnAbrVariante != null) {
															duplicateSegmentError(cav, field);
															break;
														}
														nnAbrVariante = getCheckField2(field, cav, loc.CAV_C889_7110, true, null, new DataElementLocator[0]);
														break;
													case "ZB2" :
														field = fs.zptNN_ABR_SBM;
														if (nnAbrSbm != null) {
															duplicateSegmentError(cav, field);
															break;
														}
														nnAbrSbm = getCheckField2(field, cav, loc.CAV_C889_7110, true, null, new DataElementLocator[0]);
														break;
													case "ZA7" :
														field = fs.zptNN_ABR_GRUNDLAGE;
														if (nnAbrGrundlage != null) {
															duplicateSegmentError(cav, field);
															break;
														}
														nnAbrGrundlage = getCheckField2(field, cav, loc.CAV_C889_7110, true, null, new DataElementLocator[0]);
														break;
												}
											}
										}
									}
									break;
								case "Z89" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_EMPFAENGER_VERGUETUNG, cci, loc.CCI_C240_7037)) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										I_EDIFACT_FieldSpec field = fs.zptVergEmpf;
										empfaengerVerguetung = getCheckField2(field, cavs[0], loc.CAV_C889_7110, true, null, new DataElementLocator[0]);
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
									break;
								case "Z16" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_VERLUSTFAKTOR_TRAFO, cci, loc.CCI_C240_7037)) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										getCheckQualifier(cavs[0], loc.CAV_C889_7111, true, "Z28");
										I_EDIFACT_FieldSpec field = fs.zptVerlustfaktorTrafo;
										verlFakTrafo = getNumberField(field, cavs[0], loc.CAV_C889_7110, true);
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
									break;
								case "ZB4" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_BEZEICHNUNG_SUMMENZEITREIHE, cci, loc.CCI_C240_7037)) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										I_EDIFACT_FieldSpec field = fs.fieldZrBezeichnung;
										bezeichnungSummenzeitreihe = getCheckField2(field, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
									break;
								case "ZB6" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_BEZUGSZEITRAUM_SUMMENZEITREIHE, cci, loc.CCI_C240_7037)) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										I_EDIFACT_FieldSpec field = fs.fieldZrBezugszeitraum;
										bezugszeitraumSummenzeitreihe = getCheckField2(field, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
									break;
								default:
								break;
							}
						}
					}
				}
			}

			// Maps the point type to the internal type used for ZPT selection; for Z18 the usage
			// value from CCI+Z01 decides between Z82 and Z31. Other types keep null.
			if (zptTyp != null) {
				switch(zptTyp) {
					case Z01 : case Z29 : zptTypIntern = ZPT_TYP_INTERN.Z30; break;
					case Z15 : case Z31 : zptTypIntern = ZPT_TYP_INTERN.Z70; break;
					case Z18 :
						if ("Z82".equals(verwendungsumfang)) {
							zptTypIntern = ZPT_TYP_INTERN.Z82;
						} else {
							zptTypIntern = ZPT_TYP_INTERN.Z31;
						}
						break;
					case Z52 : zptTypIntern = ZPT_TYP_INTERN.Z37; break;
					case Z62 : zptTypIntern = ZPT_TYP_INTERN.Z38; break;
					default: break;
				}
			}
		}
        /* End: UTILMD 5.2e */

        public ZptDatenRecord(String seq_1229, List<CheckerItem> allowedSegments, SegmentGroupData sg8) {
            super(seq_1229, allowedSegments);
            this.sg8 = sg8;
        }

        /**
         * Shared by every RFF qualifier that identifies the point: whichever comes first sets
         * zptId, and a later one, even of another qualifier, is a duplicate.
         */
        private void getCheckRffZ18_Z19_Z20_AVE(SegmentData rff, I_EDIFACT_FieldSpec field, CheckerItem checkValue) throws EdifactException {
            if (!checkIfSupportedOnThisPosition(checkValue, rff, loc.RFF_C506_1153)) {
                return;
            }

            if (zptId != null) {
                duplicateSegmentError(rff, field);
            } else {
                zptId = getCheckField2(field, rff, loc.RFF_C506_1154, true, null);
            }
        }

        /**
         * Writes either to a detail element (UTM_ZAEHLPUNKT_DATEN) or to the flat UMD_RECORD. Each
         * setAttribute call passes a field spec for the flat record and one for the detail element
         * together with isDetail; a null flat spec marks a value written only in the detail
         * branch.
         */
        public void writeTo(ECOUNT_Element zptDatenElem) throws XMLException, EdifactException {
            boolean isDetail = zptDatenElem instanceof UTM_ZAEHLPUNKT_DATEN;
            if (isDetail) {
                // PSEUDO is J for points without an SG8 group.
                fs.zptPseudo.setAtt(zptDatenElem, sg8 == null ? "J" : "N");
            }

            setAttribute(zptDatenElem, seq_1229, fs.fieldZptTyp, fs.zptTyp, isDetail);
            if (zptTypIntern!=null) {
                if (isDetail) {
                    UTM_ZAEHLPUNKT_DATEN x = (UTM_ZAEHLPUNKT_DATEN) zptDatenElem;
                    x.setAtt_ZAEHLPUNKT_TYP(zptTypIntern.name);
                } else {
                    UMD_RECORD x = (UMD_RECORD) zptDatenElem;
                    x.setAtt_ZAEHLPUNKT_TYP(zptTypIntern.name);
                }
            }

            // In the flat record an existing ZPT is kept, so a ZPT from LOC or a location element
            // wins over the point's own id.
            if (!isDetail) {
                if (StringTools.isNotNull(zptId)) {
                    UMD_RECORD x = (UMD_RECORD) zptDatenElem;
                    if (StringTools.isNull(x.getAtt_ZPT())) {
                        fs.fieldZpt.setAtt(zptDatenElem, zptId);
                    }
                }
            } else {
                setAttribute(zptDatenElem, zptId, fs.fieldZpt, fs.zptZaehlpunkt, isDetail);
            }

            setAttribute(zptDatenElem, zrVersion, fs.fieldZrVersion, fs.zptZrVersion, isDetail);
            setAttribute(zptDatenElem, refProfil, fs.fieldRefProfil, fs.zptRefProfil, isDetail);
            setAttribute(zptDatenElem, saHt, fs.fieldSaHt, fs.zptSpezArbeit, isDetail);
            setAttribute(zptDatenElem, angepElArb, fs.fieldAngepElArb, fs.zptAngElekArbeit, isDetail);
            setAttribute(zptDatenElem, anlagenleistung, fs.fieldAnlagenLeist, fs.zptAnlagenLeist, isDetail);
            setAttribute(zptDatenElem, jvpHt, fs.fieldJvpHt, fs.zptJvp, isDetail);
            setAttribute(zptDatenElem, kundenWert, fs.fieldKundenWert, fs.zptKundenWert, isDetail);
            setAttribute(zptDatenElem, bilEnergy, fs.fieldBilEnergy, fs.zptBilEnergy, isDetail);
            setAttribute(zptDatenElem, vorjVerbrLief, fs.fieldVorjVerbrLief, fs.zptVorjVerbrLief, isDetail);

            // Values in this block are written only to detail elements, most of them 5.2e fields.
            if (isDetail) {
                // only detail fields
                setAttribute(zptDatenElem, ausfallarbeit, null, fs.zptAusfallarbeit, true);
                setAttribute(zptDatenElem, basisZurBildungDerTranchengroeße, null, fs.zptBildungTranchegroesse, true);
                if (ver.from52e) {
                    setAttribute(zptDatenElem, dzueAnteil, null, fs.zptDzueAnteil, true);
                    setAttribute(zptDatenElem, dzueAnteilBilBeginn, null, fs.zptDzueAnteilBilBeginn, true);
                    setAttribute(zptDatenElem, dzueAnteilBilEnde, null, fs.zptDzueAnteilBilEnde, true);
                    setAttribute(zptDatenElem, bilBeginn, null, fs.zptBilBeginn, true);
                    setAttribute(zptDatenElem, bilEnde, null, fs.zptBilEnde, true);
                    setAttribute(zptDatenElem, profilklasse, null, fs.zptProfilklasse, true);
                    setAttribute(zptDatenElem, profilCode, null, fs.zptProfilcode, true);
                    setAttribute(zptDatenElem, zugeordneterGMSB, null, fs.zptZMP_GMSB, true);
                    setAttribute(zptDatenElem, netzanschlussleistung, null, fs.zptNALeistung, true);

                    setAttribute(zptDatenElem, nennleistungAufnahme, null, fs.zptNennleistungAufnahme, true);
                    setAttribute(zptDatenElem, nennleistungAbgabe, null, fs.zptNennleistungAbgabe, true);
                    setAttribute(zptDatenElem, speicherkapazitaet, null, fs.zptSpeicherkapazitaet, true);
                    setAttribute(zptDatenElem, steuerkanal, null, fs.zptSteuerkanal, true);
                    setAttribute(zptDatenElem, steuerkanalLeistung, null, fs.zptSteuerkanaLbl, true);
                    setAttribute(zptDatenElem, zuordnungsregelNGZ, null, fs.zptZuordnungsregelNZR, true);
                    setAttribute(zptDatenElem, bilanzierendeEnergiemenge, null, fs.zptBilanzierendeEnergiemenge, true);

                    setAttribute(zptDatenElem, nutzungsart, null, fs.zptNutzungsart, true);
                    setAttribute(zptDatenElem, verbrauchsart, null, fs.zptVerbrauchsart, true);
                    setAttribute(zptDatenElem, waermenutzung, null, fs.zptWaermenutzung, true);
                    setAttribute(zptDatenElem, artEMob, null, fs.zptArtEMob, true);
                    setAttribute(zptDatenElem, erzeugungsart, null, fs.zptErzeugungsart, true);

                    setAttribute(zptDatenElem, speicherart, null, fs.zptSpeicherart, true);
                    setAttribute(zptDatenElem, kategorie, null, fs.zptKategorie, true);
                    setAttribute(zptDatenElem, inbetriebsetzung, null, fs.zptInbetriebsetzung, true);
                    setAttribute(zptDatenElem, einordnung, null, fs.zptEinordnung, true);
                }

                setAttribute(zptDatenElem, abwicklungsmodell, null, fs.zptAbwicklungsmodell, true);
                if (rffVorgelagerteMalo!=null) {
                    setAttribute(zptDatenElem, String.join("#", rffVorgelagerteMalo), null, fs.zptReferenzVorgelagerteMelo, isDetail);
                }
                setAttribute(zptDatenElem, rffSteuerbareRessource, null, fs.zptReferenzSteuerbareRessource, true);
                setAttribute(zptDatenElem, rffNelo, null, fs.zptRefNelo, true);
            }

            setAttribute(zptDatenElem, prozAnErzeug, fs.fieldProzAnErzeug, fs.zptProzAnErzeug, isDetail);
            setAttribute(zptDatenElem, statusErzeug, fs.fieldStatusErzeug, fs.zptStatusErzeug, isDetail);
            setAttribute(zptDatenElem, statusFernsteuerbarkeit, fs.fieldStatusManagPr, fs.zptStatusManagPr, isDetail);

            setAttribute(zptDatenElem, zrTypKat, fs.fieldZrTypKat, fs.zptZrtypKat, isDetail);
            setAttribute(zptDatenElem, zrTyp, fs.fieldZrTyp, fs.zptZrTyp, isDetail);

            setAttribute(zptDatenElem, spannungsebeneMalo, fs.fieldSpeEnt, fs.zptSpeEnt, isDetail);
            setAttribute(zptDatenElem, spannungsebeneUmspannung, fs.fieldSpeUmsp, fs.zptSpeUmsp, isDetail);
            setAttribute(zptDatenElem, spannungsebeneMesslokation, fs.fieldSpeMes, fs.zptSpeMessung, isDetail);
            setAttribute(zptDatenElem, verlFakTrafo, fs.fieldVerlFak, fs.zptVerlustfaktorTrafo, isDetail);
            if (messeinrichtungMalo!=null) {
                setAttribute(zptDatenElem, messeinrichtungMalo, fs.fieldMesseinrichtungMalo, fs.zptMesseinrichtungMalo, isDetail);
            }
            if (bilanzierungsWahlrecht!=null) {
                setAttribute(zptDatenElem, bilanzierungsWahlrecht, fs.fieldBilanzierungsWahlrecht, fs.zptBilanzierungsWahlrecht, isDetail);
            }
            if (bilanzierungsWahlrechtGrund!=null) {
                String wahlrechtGrund = String.join("#", bilanzierungsWahlrechtGrund);
                setAttribute(zptDatenElem, wahlrechtGrund, fs.fieldBilanzierungsWahlrechtGrund, fs.zptBilanzierungsWahlrechtGrund, isDetail);
            }
            setAttribute(zptDatenElem, artErzeugendeMarktlokation, fs.fieldArtErzeug, fs.zptArtErzeug, isDetail);
            if (rffMalo!=null) {
                setAttribute(zptDatenElem, String.join("#", rffMalo), fs.fieldRffMalo, fs.zptZRffMalo, isDetail);
            }
            if (lieferrichtung!=null) {
                setAttribute(zptDatenElem, lieferrichtung, fs.fieldLieferrichtung, fs.zptLieferrichtung, isDetail);
            }

            if (versorgungsart!=null && isDetail) {
                setAttribute(zptDatenElem, versorgungsart, null, fs.zptVersorgungsart, isDetail);
            }

            if (zugeordneterNetzbetreiber!=null) {
                setAttribute(zptDatenElem, zugeordneterNetzbetreiber, fs.fieldZMP_NB, fs.zptZMP_NB, isDetail);
            }
            if (zugeordneterLieferant!=null) {
                setAttribute(zptDatenElem, zugeordneterLieferant, fs.fieldZMP_LF, fs.zptZMP_LF, isDetail);
            }
            if (zugeordneterUenb!=null) {
                setAttribute(zptDatenElem, zugeordneterUenb, fs.fieldZMP_UENB, fs.zptZMP_UENB, isDetail);
            }
            if (zugeordneterMsb!=null) {
                setAttribute(zptDatenElem, zugeordneterMsb, fs.fieldZMP_MSB, fs.zptZMP_MSB, isDetail);
            }
            if (zugeordneterMsbLeistungserbringung!=null) {
                setAttribute(zptDatenElem, zugeordneterMsbLeistungserbringung, fs.fieldZMP_MSB_ART, fs.zptZMP_MSB_ART, isDetail);
            }

            setAttribute(zptDatenElem, zugeordneterMsbAlt, fs.fieldZMP_MSB_Alt, fs.zptZMP_MSB_Alt, isDetail);

            if (verwendungsumfang!=null) {
                setAttribute(zptDatenElem, verwendungsumfang, fs.fieldVerwendungsumfang, fs.zptVerwendungsumfang, isDetail);
            }
            if (regelzone!=null) {
                setAttribute(zptDatenElem, regelzone, fs.fieldRglz, fs.zptRglz, isDetail);
            }
            // The TreeMap keys are iterated in sorted order, so the groups appear by priority
            // code.
            if (bilanzkreise!=null) {
                StringBuilder sb=new StringBuilder();
                for (Iterator<String> it = bilanzkreise.keySet().iterator(); it.hasNext();) {
                    String key=it.next();
                    String bk=bilanzkreise.get(key);
                    if (sb.length()>0) sb.append("#");
                    sb.append(bk);
                }
                setAttribute(zptDatenElem, sb.toString(), fs.fieldBlk, fs.zptBlk, isDetail);
            }
            setAttribute(zptDatenElem, bilanzkreisAn, fs.fieldBlk, fs.zptBilAn, isDetail);
            setAttribute(zptDatenElem, bilanzkreisVon, fs.fieldBlkVon, fs.zptBilVon, isDetail);
            setAttribute(zptDatenElem, bilanzierungsgebiet, fs.fieldBilGeb, fs.zptBilGeb, isDetail);
            setAttribute(zptDatenElem, marktgebiet, fs.fieldMarktgebiet, fs.zptMarktgebiet, isDetail);
            setAttribute(zptDatenElem, verbrauchsaufteilung, fs.fieldVba, fs.zptVba, isDetail);
            setAttribute(zptDatenElem, druckebene, fs.fieldGasDruck, fs.zptGasDruck, isDetail);
            setAttribute(zptDatenElem, gasqualitaet, fs.fieldGasQual, fs.zptGasQual, isDetail);

            if (isDetail) {
                // only detail fields
                setAttribute(zptDatenElem, verantwortlicher, null, fs.zptVerantwortlicher, isDetail);
                setAttribute(zptDatenElem, betriebssituation, null, fs.zptBetriebssituation, isDetail);
            } else {
                setAttribute(zptDatenElem, verantwortlicher, fs.fieldAggVerantwortung, null, isDetail);
            }

            setAttribute(zptDatenElem, betriebszustand, fs.fieldBetriebszustand, fs.zptBetriebszustand, isDetail);
            setAttribute(zptDatenElem, aggVerantwortungBisher, fs.fieldAggVerantwortungBisher, fs.zptAggVerantwortungBisher, isDetail);

            setAttribute(zptDatenElem, prognosegrundlageTyp, fs.fieldPrognoseGrdl, fs.zptPrognoseGrdl, isDetail);
            setAttribute(zptDatenElem, prognosegrundlage, fs.fieldZv, fs.zptZv, isDetail);
            setAttribute(zptDatenElem, prognosegrundlageBisherTyp, fs.fieldPrognoseGrdlBisher, fs.zptPrognoseGrdlBisher, isDetail);
            setAttribute(zptDatenElem, prognosegrundlageBisher, fs.fieldZvBisher, fs.zptZvBisher, isDetail);

            setAttribute(zptDatenElem, haushaltskunde, fs.fieldHhKun, fs.zptHhKun, isDetail);
            setAttribute(zptDatenElem, nnVertragsstatus, fs.fieldVtrSta, fs.zptVtrSta, isDetail);
            setAttribute(zptDatenElem, nnZahler, fs.fieldZahler, fs.zptZahler, isDetail);
            setAttribute(zptDatenElem, nnAbrVariante, fs.fieldNN_ABR_VARIANTE, fs.zptNN_ABR_VARIANTE, isDetail);
            setAttribute(zptDatenElem, nnAbrGrundlage, fs.fieldNN_ABR_GRUNDLAGE, fs.zptNN_ABR_GRUNDLAGE, isDetail);
            setAttribute(zptDatenElem, nnAbrSbm, fs.fieldNN_ABR_SBM, fs.zptNN_ABR_SBM, isDetail);
            setAttribute(zptDatenElem, empfaengerVerguetung, fs.fieldVergEmpf, fs.zptVergEmpf, isDetail);
            setAttribute(zptDatenElem, landDerFoerderung, fs.fieldFoerderungsland, fs.zptFoerderungsland, isDetail);
            setAttribute(zptDatenElem, abrechnungMessstellenbetriebsNNE, fs.fieldMsbMessZV, fs.zptMsbMessZV, isDetail);
            setAttribute(zptDatenElem, fallgruppenzuordnung, fs.fieldGrpZuord, fs.zptGrpZuord, isDetail);
            setAttribute(zptDatenElem, bezeichnungSummenzeitreihe, fs.fieldZrBezeichnung, fs.zptZrBezeichnung, isDetail);
            setAttribute(zptDatenElem, bezugszeitraumSummenzeitreihe, fs.fieldZrBezugszeitraum, fs.zptZrBezugszeitraum, isDetail);
            setAttribute(zptDatenElem, datenstatusSummenzeitreihe, fs.fieldDatenstatusZr, fs.zptDatenstatusZr, isDetail);
        }
	}

    /**
     * Data of one SEQ group for an OBIS or register entry. The constructor passes a null
     * allowed-segment list, so checkIfSupportedOnThisPosition never rejects a segment for this
     * record.
     *
     * Collects everything read for one SEQ group. Fields remain null until a segment supplies
     * them, and null fields are handed to setAttribute unchanged.
     */
    private class ObisDatenRecord extends AbstractRecord {
        /**
         * Single point reference from RFF Z19, Z20, Z32 or Z38; required for SEQ+Z19.
         */
        private String rff_value;
        /**
         * All RFF+Z18 values, '#'-joined in detail output.
         */
        private List<String> rff_Z18=null;
        /**
         * Meter (MG) or volume converter (Z11) number; it links the OBIS record to a meter record
         * in the SG4 listener.
         */
        private String rffZae=null;
        private String rffKonfigurationsId=null;
        private String rffSmartmeter=null;

        private boolean isMengenumwerter=false;
        private String obis;
        /**
         * Further RFF+Z10 codes once obis is already set; match only compares obis.
         */
        private List<String> rffObis;
        private String obisPIdent;
        private String messprodukt;
        private String zwBez;
        private String obisZuord;
        /**
         * Both prices take the concession amount in join.
         */
        private BigDecimal prHt;
        private BigDecimal prNt;
        private String zwVorkommaSt;
        private String zwNachkommaSt;
        private String produktDeail;
        /**
         * KZA and fee category are filled only by join with a concession record.
         */
        private String kza;
        private String gebuehrenkategorie;

        //
        // Segment Group 9
        //
        private BigDecimal energieMenge;
        private BigDecimal korrekturfaktor;
        private Date energieMengeBegin;
        private Date energieMengeEnde;
        //
        // Segment Group 10
        //
        private String verbrauchsart;
        private String unterbrechbarkeit;
        private String waermenutzung;
        private String kaRffObis;
        /**
         * RFF bei Steuer-Information
         */
        private String steuerRffObis;
        /**
         * Steuer-Information aus dem SG8
         */
        private String steuerInfo;

        private String verwWerteLF; // CAV Verwendungszweck
        private String verwWerteNB; // CAV Werteanforderung NB
        private String verwWerteUENB; // CAV Werteanforderung UENB
        private String verwendungszweckWerte;
        private String zaehlZeit;
        private String zaehlZeitCode;
        private String zaehlZeitRegister;
        /**
         * Vergleichsmessung
         */
        private String vergleichsmessung;
        /**
         * Wertübermittlung
         */
        private String wertuebermittlung;
        /**
         * Zeitspanne, Art und Granularität der Daten
         */
        private String wertegranularitaet;
        /**
         * Art des Einsatzfalles für elektronische Mobilitätsdienstleistungen
         */
        private String artEMob;

        private String definitionTyp;
        private String definitionCode;

        private String marktrolle;
        private String auftraggeberMpTyp;
        private String auftraggeberMpId;

        /**
         * Pseudo record for unmatched concession or tax data; with a null list any item is
         * accepted, and all other fields start null.
         */
        public ObisDatenRecord(String seq_1229) {
            super(seq_1229, null);
        }

		/**
		 * Reads the first PIA, then RFF, then QTY and DTM of its SG9 groups and the CCI of its
		 * SG10 groups, reporting problems through errorHandler instead of throwing.
		 */
		public ObisDatenRecord(SegmentGroupData sg8, String seq_1229, OBIS_TYP obisTyp, SegmentData seqSegment)
				throws EdifactException {

			super(seq_1229, CheckerMIG.getInstance().getAllowedList(obisTyp));

			// Z44 records take their OBIS code from RFF+Z10 instead of PIA.
			if (obisTyp != OBIS_TYP.Z44) { // no PIA evaluation for Z44
				SegmentData[] pias = sg8.getSegments(locSg8PIA);
				if (pias.length <= 0) {
					requiredSegmentMissingWarning(sg8, locSg8PIA);
				} else {
					SegmentData pia = pias[0];

					// evaluate PIA (5) in all cases
					getCheckQualifier(pia, loc.PIA_4347, true, new String[] { "5" });

					// init values for all OBIS-Identified values
					obisPIdent = getField(pia, loc.PIA_C212a_7143, true);

					// PIA 7143 Z12 or Z11 carries a product id stored as messprodukt; anything
					// else is treated as OBIS code, parsed with ObisCode, and then 7143 must be
					// SRW, or Z08 when the code is a medium code.
					if ("Z12".equals(obisPIdent)) {
						messprodukt = getCheckField2(fs.obisMessprodukt, pia, loc.PIA_C212a_7140, true, null);
					} else if ("Z11".equals(obisPIdent)) {
						messprodukt = getCheckField2(fs.obisMessprodukt, pia, loc.PIA_C212a_7140, true, null);
					} else {
						obis = getCheckField2(fs.fieldObis, pia, loc.PIA_C212a_7140, true, null);
						ObisCode obisCode = null;
						if (StringTools.isNotNull(obis)) {
							try {
								obisCode = new ObisCode(obis);
							} catch (EdisFormatException e) {
								String msg = "";
								if (StringTools.isNotNull(e.getMessage())) {
									msg = " (" + e.getMessage() + ")";
								}
								IEdifactDataElement errSegment = pia.getDataElement(loc.PIA_C212a_7140);
								errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, errSegment,
										"Ungültiger OBIS-Code " + obis + msg));
							}
						}

						// If parsing failed, obisCode stays null and SRW is expected.
						String expectedValue7143 = "SRW";
						if (obisCode != null) {
							if (obisCode.isMedium()) {
								expectedValue7143 = "Z08";
							}
						}
						getCheckQualifier(pia, loc.PIA_C212a_7143, true, new String[] { expectedValue7143 });
					}

					// check duplicates (error)
					if (pias.length > 1) {
						duplicateSegmentError(pias[1], fs.fieldObis);
					}
				}
			}

			// check RFF references
			for (SegmentData rff : sg8.getSegments(locSg8RFF)) {

				// get required external Qualifier
				String rff_1153 = getField(rff, loc.RFF_C506_1153, true);

				if (StringTools.isNotNull(rff_1153)) {
					I_EDIFACT_FieldSpec field = fs.obisRffZaehlpunkt;

					switch (rff_1153) {

						case "MG":
							getCheckRffMG_Z11(rff, field);
							// isMengenumwerter follows the last MG or Z11 reference, even when
							// that one is reported as duplicate.
							this.isMengenumwerter = false;
							break;

						case "AGK":
							getCheckRff_AGK(rff, field);
							break;

						case "Z10":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_RFF_OBIS, rff, loc.RFF_C506_1153)) { // reports an error if not supported
								String rffZ10 = getField(rff, loc.RFF_C506_1154, true);
								// The first Z10 code becomes obis when PIA set none; later codes
								// go to rffObis.
								if (StringTools.isNull(this.obis)) {
									this.obis = rffZ10;
								} else {
									if (this.rffObis == null) {
										this.rffObis = new ArrayList<>();
									}
									this.rffObis.add(rffZ10);
								}
							}
							break;

						case "Z11":
							getCheckRffMG_Z11(rff, field);
							this.isMengenumwerter = true;
							break;

						case "Z14":
							getCheckRff_Z14(rff, field);
							break;

						case "Z18":
							getCheckRff_Z18(rff, field, CheckerItem.OBIS_RFF_MALO);
							break;

						case "Z19":
							getCheckRff_X(rff, field, CheckerItem.OBIS_RFF_MESSLOKATION);
							break;

						case "Z20":
							getCheckRff_X(rff, field, CheckerItem.OBIS_RFF_TRANCHE);
							break;

						case "Z32":
							getCheckRff_X(rff, field, CheckerItem.OBIS_RFF_NETZLOKATION);
							break;

						case "Z38":
							getCheckRff_X(rff, field, CheckerItem.OBIS_RFF_STEUERBARE_RESSOURCE);
							break;
					} // switch rff_1153
				}
			}

			// required references depending on the OBIS-Type
			switch (obisTyp) {
				case Z19:
					if (StringTools.isNull(this.rff_value)) {
						errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, sg8,
								"RFF+Z19 Referenz auf die ID einer Messlokation ist erforderlich bei SEQ+Z19"));
					}
					break;

				case Z20:
					if (StringTools.isNull(this.rffZae) && StringTools.isNull(this.rffSmartmeter)) {
						errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, sg8,
								"RFF+MG, RFF+Z11 oder RFF+Z14 Referenz auf die Gerätenummer ist erforderlich bei SEQ+Z20"));
					}
					break;
			}

			// evaluate SG9 group
			SegmentGroupData[] sg9s = sg8.getSegmentGroups(locSg9);

			// pull values from QTY first - these are without sub-loops!
			for (SegmentGroupData sg9 : sg9s) {
				SegmentData qty = sg9.getSegment(locSg9QTY);
				String qty_6063 = getField(qty, loc.QTY_C186_6063, true);

				if (StringTools.isNotNull(qty_6063)) {
					switch (qty_6063) {

						case "79":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_ENERGIEMENGE, qty, loc.QTY_C186_6063)) { // reports an error if not supported
								if (energieMenge == null) {
									energieMenge = getNumberField(fs.fieldEnergieMenge, qty, loc.QTY_C186_6060, true);
								} else {
									duplicateSegmentError(qty, fs.fieldEnergieMenge);
								}
							}
							break;

						case "Z17":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_KORREKTURFAKTOR, qty, loc.QTY_C186_6063)) { // reports an error if not supported
								if (korrekturfaktor == null) {
									korrekturfaktor = getNumberField(fs.obisKorrekturfaktor, qty, loc.QTY_C186_6060, true);
								} else {
									duplicateSegmentError(qty, fs.obisKorrekturfaktor);
								}
							}
							break;
					} // switch qty_6063
				}
			}

			// pull values from DTM - sub-loops possible
			for (SegmentGroupData sg9 : sg9s) {
				for (SegmentData dtm : sg9.getSegments(logSg9DTM)) {

					String dtm_2005 = getCheckQualifier(dtm, loc.DTM_C507_2005, true, new String[] { "163",
							"164" });

					if (StringTools.isNotNull(dtm_2005)) {
						switch (dtm_2005) {

							case "163":
								if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_ENERGIEMENGE, dtm, loc.DTM_C507_2005)) { // reports an error if not supported
									// The format qualifier is checked only for the first DTM+163;
									// duplicates skip it.
									if (this.energieMengeBegin == null) {
										getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[] { "203", "303" });
										this.energieMengeBegin = getParseDTM(dtm); // write value
									} else {
										duplicateSegmentError(dtm, fs.fieldEnergieMBegin);
									}
								}
								break;

							case "164":
								if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_ENERGIEMENGE, dtm, loc.DTM_C507_2005)) { // reports an error if not supported
									if (this.energieMengeEnde == null) {
										getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[] { "203", "303" });
										this.energieMengeEnde = getParseDTM(dtm); // write value
									} else {
										duplicateSegmentError(dtm, fs.fieldEnergieMEnde);
									}
								}
								break;
						} // switch dtm_2005
					}
				}
			}

			// evaluate SG10 group
			SegmentData cci = null;
			for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
				cci = sg10.getSegment(locSg10CCI);
				SegmentData[] cavs = sg10.getSegments(locSg10CAV);

				String de7059 = cci.getData(loc.CCI_7059);
				if (StringTools.isNotNull(de7059)) {

					switch (de7059) {

						case "11":
							// CCI 11 means product details for Z60 and register digits for the
							// others; the digits come from the first CAV's 7110 and its second
							// 7110 element.
							if (OBIS_TYP.Z60 == obisTyp) {
								if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_PRODUKT_DETAILS, cci, loc.CCI_7059)) { // reports an error if not supported
									produktDeail = getCheckField2(fs.obisProduktDetails, cci, loc.CCI_C240_7037, true, null);
								}
							} else {
								if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_VOR_UND_NACHKOMMASTELLEN_ZAEHLWERK, cci, loc.CCI_7059)) { // reports an error if not supported
									getCheckQualifier(cci, loc.CCI_C240_7037, true, new String[] { "Z33" });
									if (cavs.length <= 0) {
										requiredSegmentMissingWarning(sg10, locSg10CAV);
									} else {
										this.zwVorkommaSt = getCheckField2(fs.fieldZwVorkommaSt, cavs[0], loc.CAV_C889_7110, true, null);
										this.zwNachkommaSt = getCheckField2(fs.fieldZwNachkommaSt, cavs[0], loc.CAV_C889_7110b, true, null);
									}
								}
							}
							break;

						case "Z10":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_SCHWACHLASTFAEHGIKEIT, cci, loc.CCI_7059)) { // reports an error if not supported
								this.obisZuord = getCheckField2(fs.fieldObisZuord, cci, loc.CCI_C240_7037, true, null);
							}
							break;

						case "Z17":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_STROMVERBAUCHSART, cci, loc.CCI_7059)) { // reports an error if not supported
								for (SegmentData cav : cavs) {
									String value = getField(cav, loc.CAV_C889_7111, true);
									if (StringTools.isNotNull(value)) {
										// The CAV value is sorted by the first value list that
										// accepts it: consumption type, interruptibility, heat
										// use, e-mobility. From 5.2e on several consumption types
										// are '#'-joined; earlier a second one is a duplicate.
										if (fs.fieldVerbrauchsart.failsLOV(version, value) == false) {
											if (verbrauchsart == null) {
												verbrauchsart = value;
											} else {
												if (ver.from52e) {
													verbrauchsart += "#" + value;
												} else {
													duplicateSegmentError(cci, fs.fieldVerbrauchsart);
												}
											}
										} else if (fs.fieldUnterbrechbarkeit.failsLOV(version, value) == false) {
											unterbrechbarkeit = value;
										} else if (fs.fieldWaermenutzung.failsLOV(version, value) == false) {
											waermenutzung = value;
										} else if (fs.obisArtEMob.failsLOV(version, value) == false) {
											artEMob = value;
										} else {
											invalidQualifierWarning(cav, loc.CAV_C889_7111, null); // issue a warning for unknown values
										}
									}
								}
							}
							break;

						case "Z26":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_FUER_MARKTROLLE_RELEVANT, cci, loc.CCI_7059)) { // reports an error if not supported
								String cci_7037 = getCheckQualifier(cci, loc.CCI_C240_7037, true, new String[] { "ZA7", "ZA8",
										"ZA9" });
								if (StringTools.isNotNull(cci_7037)) {
									// Maximum number of purposes per market role: 2 for Z16 and
									// Z17, 1 for Z32, else 4; extractVerwendungszweck reports more
									// as E_16.
									int maxSize;
									switch (obisTyp) {
										case Z16:
										case Z17:
											maxSize = 2;
											break;
										case Z32:
											maxSize = 1;
											break;
										default:
											maxSize = 4;
											break;
									}
									switch (cci_7037) {
										case "ZA7":
											this.verwWerteLF = extractVerwendungszweck(sg10, fs.fieldVerwWerteLF, maxSize);
											break;
										case "ZA8":
											this.verwWerteNB = extractVerwendungszweck(sg10, fs.fieldVerwWerteNB, maxSize);
											break;
										case "ZA9":
											this.verwWerteUENB = extractVerwendungszweck(sg10, fs.fieldVerwWerteUENB, maxSize);
											break;
									} // switch cci_7037
								}
							}
							break;

						case "Z27":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_VERWENDUNGSZWECK_WERTE, cci, loc.CCI_7059)) { // reports an error if not supported
								if (cavs.length <= 0) {
									requiredSegmentMissingWarning(sg10, locSg10CAV);
								} else {
									this.verwendungszweckWerte = getField(cavs[0], loc.CAV_C889_7111, true);

									// additional restriction for Z30
									if ((obisTyp == OBIS_TYP.Z30) && !"Z85".equals(this.verwendungszweckWerte)) {
										String msg = "Beim Segment SG10.CCI+Z27 - Verwendungszweck der Werte ist nur der Wert Z85 vorgesehen, gefunden: "
												+ this.verwendungszweckWerte;
										errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, cavs[0], msg));
									}
								}
							}
							break;

						case "Z38":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_ZAEHLZEIT_REGISTER, cci, loc.CCI_7059)) { // reports an error if not supported
								this.zaehlZeitRegister = getCheckField2(fs.obisZaehlzeitRegister, cci, loc.CCI_C240_7037, true, null);
							}
							break;

						case "Z39":
						case "Z41":
						case "Z47":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_ZAEHLZEIT, cci, loc.CCI_7059)) { // reports an error if not supported
								this.zaehlZeit = de7059;
								// 7037 is mandatory only for Z39.
								this.zaehlZeitCode = getCheckField2(fs.obisZaehlzeitCode, cci, loc.CCI_C240_7037, "Z39".equals(de7059),
										null);
							}
							break;

						case "Z35":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_VERGLEICHSMESSUNG, cci, loc.CCI_7059)) { // reports an error if not supported
								if (cavs.length <= 0) {
									requiredSegmentMissingWarning(sg10, locSg10CAV);
								} else {
									for (SegmentData cav : sg10.getSegments(locSg10CAV)) {

										String cav_7111 = getCheckQualifier(cav, loc.CAV_C889_7111, true, new String[] { "ZC9",
												"Z88" });
										if (StringTools.isNotNull(cav_7111)) {
											switch (cav_7111) {
												case "ZC9":
													this.vergleichsmessung = getCheckField2(fs.obisVergleichsmessung, cav,
															loc.CAV_C889_7110, true, null);
													break;
												case "Z88":
													this.wertuebermittlung = getCheckField2(fs.obisWertuebermittlung, cav,
															loc.CAV_C889_7110, true, null);
													break;
											} // switch cav_7111
										}
									}
								}
							}
							break;

						case "Z52":
						case "Z53":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_DEFINITION, cci, loc.CCI_7059)) { // reports an error if not supported
								this.definitionTyp = de7059;
								this.definitionCode = getCheckField2(fs.obisDefinitionCode, cci, loc.CCI_C240_7037, true, null);
							}
							break;

					} // switch de7059
				} else {
					String cci_7037 = cci.getData(loc.CCI_C240_7037);
					if (StringTools.isNotNull(cci_7037)) {
						switch (cci_7037) {
							case "ZB3":
								if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_AUFTRAGGEBENDER_MP, cci, loc.CCI_C240_7037)) { // reports an error if not supported
									for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
										I_EDIFACT_FieldSpec field = fs.obisAuftraggeberMpTyp;
										if (checkNoDuplicate(cav, field, this.auftraggeberMpTyp)) {
											this.auftraggeberMpTyp = getCheckField2(field, cav, loc.CAV_C889_7111, true, null);
											this.auftraggeberMpId = getCheckField2(fs.obisAuftraggeberMpId, cav, loc.CAV_C889_1131,
													true, null);
										}
									}
								}
								break;

							case "ZE4":
								if (cavs.length <= 0) {
									requiredSegmentMissingWarning(sg10, locSg10CAV);
								} else {
									for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
										// Each CAV overwrites, so the last one's value is kept.
										if (this.wertegranularitaet != null) {
											duplicateSegmentError(seqSegment, null);
										}
										this.wertegranularitaet = getCheckField2(fs.obisWertegranularitaet,
												cav, loc.CAV_C889_7111, true,
												null);
									}
								}
								break;

							case "Z63":
								if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_ZAEHLWERKSBEZEICHNUNG, cci, loc.CCI_C240_7037)) { // reports an error if not supported
									this.zwBez = getCheckField2(fs.fieldZwBez, cci, loc.CCI_C240_7036, true, null);
								}
								break;

							case "ZA7":
							case "ZA8":
							case "ZA9":
								boolean extractCav = true;
								int maxSize = 4;
								// For Z02 the limit is 3 for ZA7 and 2 otherwise. For Z59 to Z61
								// the CAVs are not read and the role code is appended to
								// marktrolle instead, except for ZA9, which is always extracted.
								switch (obisTyp) {
									case Z02:
										maxSize = "ZA7".equals(cci_7037) ? 3 : 2;
										break;
									case Z59:
									case Z60:
									case Z61:
										checkIfSupportedOnThisPosition(CheckerItem.OBIS_FUER_MARKTROLLE_RELEVANT, cci,
												loc.CCI_C240_7037);
										extractCav = false; // do not pick information for these OBIS-TYPEN
										break;
								}
								switch (cci_7037) {
									case "ZA7":
										if (extractCav) {
											this.verwWerteLF = extractVerwendungszweck(sg10, fs.fieldVerwWerteLF, maxSize);
										} else {
											addToMarktrolle(cci_7037);
										}
										break;
									case "ZA8":
										if (extractCav) {
											this.verwWerteNB = extractVerwendungszweck(sg10, fs.fieldVerwWerteNB, maxSize);
										} else {
											addToMarktrolle(cci_7037);
										}
										break;
									case "ZA9":
										this.verwWerteUENB = extractVerwendungszweck(sg10, fs.fieldVerwWerteUENB, maxSize);
										break;
								} // switch cci_7037
								break;

						} // switch cci_7037
					}
				}
			}

			// Verwendungszweck nicht vorhanden
			if (obisTyp == OBIS_TYP.Z27 && verwWerteLF == null && verwWerteNB == null && verwWerteUENB == null) {
				errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, cci != null ? cci : seqSegment, "Segment SG10.CCI+Z26 - OBIS Daten f\u00fcr Marktrolle relevant fehlt"));
			}

		}

        /**
         * Joins role codes with '#', e.g. ZA7 then ZA8 gives "ZA7#ZA8".
         */
        private void addToMarktrolle(String cci_7037) {
            if( marktrolle != null )
                marktrolle += "#" + cci_7037;
            else
                this.marktrolle = cci_7037;
        }

        /**
         * Used for both MG and Z11, so a second meter reference of either kind is a duplicate.
         */
        private void getCheckRffMG_Z11( SegmentData rff, I_EDIFACT_FieldSpec field ) throws EdifactException {
            if( checkIfSupportedOnThisPosition( CheckerItem.OBIS_RFF_MG_Z11, rff, loc.RFF_C506_1153 ) ) {
                if( rffZae != null )
                    duplicateSegmentError( rff, field );
                else
                    rffZae = getCheckField2( field, rff, loc.RFF_C506_1154, true, null );
            }
        }

        /**
         * Sammelt die Werte mehrfach vorkommender RFF-Segmente in einer Liste
         */
        private void getCheckRff_Z18( SegmentData rff, I_EDIFACT_FieldSpec field, CheckerItem checkValue ) throws EdifactException {
            if( checkIfSupportedOnThisPosition( checkValue, rff, loc.RFF_C506_1153 ) ) {
                String v = getCheckField2( field, rff, loc.RFF_C506_1154, true, null );
                if( StringTools.isNotNull( v ) ) {
                    if( rff_Z18 == null )
                        rff_Z18 = new ArrayList<>();
                    rff_Z18.add( v );
                }
            }
        }

        /**
         * One slot for Z19, Z20, Z32 and Z38 together: the first wins, any further one is
         * reported.
         */
        private void getCheckRff_X( SegmentData rff, I_EDIFACT_FieldSpec field, CheckerItem checkValue ) throws EdifactException {
            if( checkIfSupportedOnThisPosition( checkValue, rff, loc.RFF_C506_1153 ) ) {
                if( rff_value != null )
                    duplicateSegmentError( rff, field );
                else
                    rff_value = getCheckField2( field, rff, loc.RFF_C506_1154, true, null );
            }
        }

        private void getCheckRff_AGK( SegmentData rff, I_EDIFACT_FieldSpec field ) throws EdifactException {
            if( checkIfSupportedOnThisPosition( CheckerItem.OBIS_RFF_KONFIGURATIONS_ID, rff, loc.RFF_C506_1153 ) ) {
                if( rffKonfigurationsId != null )
                    duplicateSegmentError( rff, field );
                else
                    rffKonfigurationsId = getCheckField2( field, rff, loc.RFF_C506_1154, true, null );
            }
        }

        private void getCheckRff_Z14( SegmentData rff, I_EDIFACT_FieldSpec field ) throws EdifactException {
            if( checkIfSupportedOnThisPosition( CheckerItem.OBIS_RFF_SMARTMETER, rff, loc.RFF_C506_1153 ) ) {
                if( rffSmartmeter != null )
                    duplicateSegmentError( rff, field );
                else
                    rffSmartmeter = getCheckField2( field, rff, loc.RFF_C506_1154, true, null );
            }
        }

        /**
         * Verwendungszweck: verknüpft die CAV-Werte einer SG10 mit "#";
         * mehr als maxSize Angaben werden als Fehler gemeldet
         */
        private String extractVerwendungszweck( SegmentGroupData sg10, I_EDIFACT_FieldSpec field, int maxSize ) throws EdifactException {
            StringBuilder sb = new StringBuilder();
            int size = 0;
            SegmentData lastCav = null;
            for( SegmentData cav : sg10.getSegments( locSg10CAV ) ) {
                String value = getCheckField2( field, cav, loc.CAV_C889_7111, true, null );
                if( StringTools.isNotNull( value ) ) {
                    if( sb.length() == 0 ) {
                        sb.append( value );
                    }
                    else {
                        sb.append( "#" + value );
                    }
                    size++;
                    lastCav = cav;
                }
            }

            // The error points at the last non-empty CAV; the joined value is returned anyway.
            // Example: A, B, C with maxSize 2 gives "A#B#C" and E_16.
            if( size > maxSize )
                errorHandler.error( new EdifactDataCodeException( EDI_ERROR.E_16, lastCav, "Verwendungszweck der Werte nur " + maxSize + " Angaben erlaubt, gefunden " + size + " [" + sb.toString() + "]" ) );
            return sb.toString();
        }

        /**
         * Bei SEQ+Z44 erfolgt keine Zuordnung über den OBIS-Code
         */
        public boolean match( String obis ) {
            if( "Z44".equals( seq_1229 ) )
                return false;
            else
                return StringTools.eq( this.obis, obis );
        }

        /**
         * Overwrites any earlier join, so an OBIS record matched by several concession records
         * keeps the data of the last one; prHt and prNt both get the same amount.
         */
        public void join( KonzessionsabgabeDatenRecord kadr ) {
            this.gebuehrenkategorie = kadr.gebuehrenkategorie;
            this.kza = kadr.kaGruppe;
            this.kaRffObis = kadr.rffObis;
            this.prHt = kadr.kaValue;
            this.prNt = kadr.kaValue;
        }

        /**
         * Only the tax info and its referenced code are taken; a later call overwrites them.
         */
        public void join( SteuerdatenRecord sdr ) {
            this.steuerInfo = sdr.steuerInformation;
            this.steuerRffObis = sdr.rffObis;
        }

        /**
         * insertKZAandGebuehrenkategorie is false in the flat branch when KZA was collected across
         * records, and writeListValues is false there because the list columns were written as
         * joined strings.
         */
        public void writeTo( ECOUNT_Element obisDatenElem, boolean insertKZAandGebuehrenkategorie, boolean writeListValues ) throws XMLException, EdifactException {
            boolean isDetail = obisDatenElem instanceof UTM_OBIS_DATEN;
            setAttribute( obisDatenElem, seq_1229, fs.fieldTypObis, fs.obisTyp, isDetail, !isDetail );
            setAttribute( obisDatenElem, rff_value, null, fs.obisRffZaehlpunkt, isDetail );
            if( !isMengenumwerter )
                setAttribute( obisDatenElem, rffZae, null, fs.obisRffZaehler, isDetail );
            else
                setAttribute( obisDatenElem, rffZae, null, fs.obisRffMengenumwerter, isDetail );
            if( writeListValues ) {
                setAttribute( obisDatenElem, obis, fs.fieldObis, fs.obisObis, isDetail );
                if( isDetail ) {
                    setAttribute( obisDatenElem, obisPIdent, null, fs.obisPident, true );
                    setAttribute( obisDatenElem, messprodukt, null, fs.obisMessprodukt, isDetail );
                    setAttribute( obisDatenElem, produktDeail, null, fs.obisProduktDetails, isDetail );
                }
                setAttribute( obisDatenElem, zwBez, fs.fieldZwBez, fs.obisZwKennzeichnung, isDetail );
                setAttribute( obisDatenElem, obisZuord, fs.fieldObisZuord, fs.obisZuordnungObis, isDetail );
                setAttribute( obisDatenElem, zwVorkommaSt, fs.fieldZwVorkommaSt, fs.obisZwVorkommaSt, isDetail );
                setAttribute( obisDatenElem, zwNachkommaSt, fs.fieldZwNachkommaSt, fs.obisZwNachkommaSt, isDetail );
            }
            setAttribute( obisDatenElem, prHt, fs.fieldPrHt, fs.obisBetragKaZns, isDetail );
            setAttribute( obisDatenElem, prNt, fs.fieldPrNt, fs.obisBetragKaZsf, isDetail );
            if( insertKZAandGebuehrenkategorie ) {
                setAttribute( obisDatenElem, kza, fs.fieldKza, fs.obisKza, isDetail );
                setAttribute( obisDatenElem, gebuehrenkategorie, fs.fieldGebKat, fs.obisGebKat, isDetail );
            }
            setAttribute( obisDatenElem, energieMenge, fs.fieldEnergieMenge, fs.obisEnergieMenge, isDetail );
            setAttribute( obisDatenElem, energieMengeBegin, fs.fieldEnergieMBegin, fs.obisEnergieMBegin, isDetail );
            setAttribute( obisDatenElem, energieMengeEnde, fs.fieldEnergieMEnde, fs.obisEnergieMEnde, isDetail );
            setAttribute( obisDatenElem, steuerInfo, fs.fieldSteuerInfo, fs.obisSteuerInfo, isDetail );
            setAttribute( obisDatenElem, steuerRffObis, fs.fieldSteuerReferenzObis, fs.obisSteuerReferenzObis, isDetail );
            setAttribute( obisDatenElem, verbrauchsart, fs.fieldVerbrauchsart, fs.obisVerbrauchsart, isDetail );
            setAttribute( obisDatenElem, unterbrechbarkeit, fs.fieldUnterbrechbarkeit, fs.obisUnterbrechbarkeit, isDetail );
            setAttribute( obisDatenElem, waermenutzung, fs.fieldWaermenutzung, fs.obisWaermenutzung, isDetail );
            setAttribute( obisDatenElem, kaRffObis, fs.fieldKaRffObis, fs.obisKaRffObis, isDetail );

            // When no purpose for the supplier role was read, the CCI+Z27 value fills that
            // attribute instead.
            if( StringTools.isNull( verwWerteLF ) ) {
                setAttribute( obisDatenElem, verwendungszweckWerte, fs.fieldVerwWerteLF, fs.obisVerwWerteLF, isDetail );
            }
            else {
                setAttribute( obisDatenElem, verwWerteLF, fs.fieldVerwWerteLF, fs.obisVerwWerteLF, isDetail );
            }
            setAttribute( obisDatenElem, verwWerteNB, fs.fieldVerwWerteNB, fs.obisVerwWerteNB, isDetail );
            setAttribute( obisDatenElem, verwWerteUENB, fs.fieldVerwWerteUENB, fs.obisVerwWerteUENB, isDetail );

            if( isDetail ) {
                setAttribute( obisDatenElem, rffKonfigurationsId, null, fs.obisRffKonfigurationsId, isDetail );
                setAttribute( obisDatenElem, rffSmartmeter, null, fs.obisRffSmartMeter, isDetail );
                if( rff_Z18 != null )
                    setAttribute( obisDatenElem, String.join( "#", rff_Z18 ), null, fs.obisRffMarktlokation, isDetail );
                if( rffObis != null )
                    setAttribute( obisDatenElem, String.join( "#", rffObis ), null, fs.obisRffObis, isDetail );
                setAttribute( obisDatenElem, zaehlZeit, null, fs.obisZaehlzeit, isDetail );
                setAttribute( obisDatenElem, zaehlZeitCode, null, fs.obisZaehlzeitCode, isDetail );
                setAttribute( obisDatenElem, zaehlZeitRegister, null, fs.obisZaehlzeitRegister, isDetail );
                setAttribute( obisDatenElem, vergleichsmessung, null, fs.obisVergleichsmessung, isDetail );
                setAttribute( obisDatenElem, wertuebermittlung, null, fs.obisWertuebermittlung, isDetail );
                setAttribute( obisDatenElem, wertegranularitaet, null, fs.obisWertegranularitaet, isDetail );
                setAttribute( obisDatenElem, artEMob, null, fs.obisArtEMob, isDetail );
                setAttribute( obisDatenElem, korrekturfaktor, null, fs.obisKorrekturfaktor, isDetail );
                setAttribute( obisDatenElem, definitionTyp, null, fs.obisDefinitionTyp, isDetail );
                setAttribute( obisDatenElem, definitionCode, null, fs.obisDefinitionCode, isDetail );
                setAttribute( obisDatenElem, marktrolle, null, fs.obisMarktrolle, isDetail );
                setAttribute( obisDatenElem, auftraggeberMpTyp, null, fs.obisAuftraggeberMpTyp, isDetail );
                setAttribute( obisDatenElem, auftraggeberMpId, null, fs.obisAuftraggeberMpId, isDetail );
            }
        }
    }

    /**
     * Tax data of one SEQ+Z10 group: the OBIS code from the first RFF+Z10 and the tax info from
     * CCI+Z13.
     */
    private class SteuerdatenRecord {
        // RFF+Z10
        private String rffObis;

        // CCI+Z13+7037
        private String steuerInformation;

        public SteuerdatenRecord( SegmentGroupData sg8 ) throws EdifactException {
            // Abschnitt Steuerdaten (SG8)
            // RFF+Z10+OBISString          Z10 Referenz auf OBIS-Code
            // Wertübertragung (SG10)
            // CCI+Z13+ValueString         Z13 Steuerinformation
            SegmentData sdRffZ10 = null;
            for( SegmentData rff : sg8.getSegments( locSg8RFF ) ) {
                final String d1153 = getFieldWithError( rff, loc.RFF_C506_1153 );
                if( StringTools.isNotNull( d1153 ) ) {
                    switch( d1153 ) {
                        case "Z10": // Referenz auf OBIS-Code
                            if( sdRffZ10 != null )
                                duplicateDataError( rff, loc.RFF_C506_1153 );
                            else {
                                sdRffZ10 = rff;
                                rffObis = getField( rff, loc.RFF_C506_1154, true );
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            SegmentGroupData[] sg10s = sg8.getSegmentGroups( locSg10 );
            for( SegmentGroupData sg10 : sg10s ) {
                SegmentData cci = sg10.getSegment( locSg10CCI );
                // A later CCI+Z13 overwrites steuerInformation.
                String cci_7059 = getCheckQualifier( cci, loc.CCI_7059, true, "Z13" );
                if( StringTools.isNotNull( cci_7059 ) ) {
                    switch( cci_7059 ) {
                        case "Z13": // Steuerinformation
                            steuerInformation = getField( cci, loc.CCI_C240_7037, true );
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Meter data of one SEQ+Z03 group, or a stub holding only a number when an OBIS or device
     * reference names an unknown meter. Device records attached through assignZae are kept in wdl,
     * komm and tse.
     */
    private class ZaehlerDatenRecord
    {
        /**
         * Null for stubs; writeTo marks them with PSEUDO J.
         */
        final SegmentGroupData sg8;

        String zaeNr = null;
        private String rff_z19;

        SegmentData cavGerNr;

        private List<WandlerMengenumwerterDatenRecord> wdl = new ArrayList<>();
        /**
         * Starts null, unlike wdl and tse; KommDatenRecord.isAssigned takes null to mean no
         * communication device yet.
         */
        private List<KommDatenRecord> komm;
        private List<TseDatenRecord> tse = new ArrayList<>();

        private String zaeArt;
        private String zaeArt2;
        private String zaeTyp;
        private String zaeTarifAnz;
        private String zaeEnRicht;
        private String befestArt;
        private String mwErfass;
        private String rffSmGw;
        private String fernschaltung;
        private String volumenerfassung;


        /**
         * assignZae passes the empty string for an anonymous meter.
         */
        ZaehlerDatenRecord(String zaeNr)
        {
            this.zaeNr = zaeNr;
            sg8 = null;
        }

        ZaehlerDatenRecord(SegmentGroupData sg8)
            throws EdifactException
        {
            this.sg8 = sg8;
            for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
                for (SegmentData cci : sg10.getSegments(locSg10CCI)) {
                    String cci_7037 = getField(cci, loc.CCI_C240_7037, true);
                    if (!StringTools.isNotNull(cci_7037))
                        continue;
                    switch (cci_7037)
                    {
                        // The first CAV sets mwErfass, later ones are duplicates.
                        case "E12":
                            SegmentData[] cavs = sg10.getSegments(locSg10CAV);
                            if (cavs.length <= 0) {
                                requiredSegmentMissingError(cci, locSg10CAV);
                                break;
                            }
                            for (SegmentData cav : cavs) {
                                if (mwErfass != null) {
                                    duplicateSegmentError(cav, fs.fieldMwErfass);
                                    continue;
                                }
                                mwErfass = getCheckField2(fs.fieldMwErfass, cav, loc.CAV_C889_7111, true, null,
                                    new DataElementLocator[0]);
                            }
                            break;
                        case "E13":
                            for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                                // A CAV without 7111 carries the meter type in 7110.
                                String cav_7111 = getField(cav, loc.CAV_C889_7111, false);
                                if (!StringTools.isNotNull(cav_7111)) {
                                    zaeTyp = getCheckField2(fs.fieldZaeTyp, cav, loc.CAV_C889_7110, true, null,
                                        new DataElementLocator[0]);
                                    continue;
                                }
                                switch (cav_7111) {
                                    case "Z30":
                                        if (cavGerNr != null) {
                                            duplicateSegmentError(cav, fs.fieldZnr);
                                            break;
                                        }
                                        cavGerNr = cav;
                                        zaeNr = getCheckField2(fs.fieldZnr, cav, loc.CAV_C889_7110, true, null,
                                            new DataElementLocator[0]);
                                        // the meter number may continue in a second data element
                                        String tmp = cav.getData(loc.CAV_C889_7110b);
                                        if (tmp == null) {
                                            break;
                                        }
                                        // Example: 7110 "123" and second element "456" give
                                        // "123456"; if 7110 is empty the second element alone is
                                        // used.
                                        if (zaeNr == null) {
                                            zaeNr = tmp;
                                        } else {
                                            zaeNr = zaeNr + tmp;
                                        }
                                        break;
                                    case "ETZ":
                                    case "ZTZ":
                                    case "NTZ":
                                        zaeTarifAnz = cav_7111;
                                        break;
                                    case "ERZ":
                                    case "ZRZ":
                                        zaeEnRicht = cav_7111;
                                        break;
                                    case "Z58":
                                        fernschaltung = getCheckField2(fs.fieldFernschaltung, cav, loc.CAV_C889_7110, true,
                                            null, new DataElementLocator[0]);
                                        break;
                                    case "ZC0":
                                        volumenerfassung = getCheckField2(fs.zaeVolumenErfassung, cav, loc.CAV_C889_7110,
                                            true, null, new DataElementLocator[0]);
                                        break;
                                    // Any other 7111 is the meter kind, with an optional second
                                    // kind in 7110.
                                    default:
                                        if (zaeArt != null) {
                                            duplicateDataError(cav, loc.CAV_C889_7111);
                                            break;
                                        }
                                        zaeArt = getCheckField2(fs.fieldZaeArt, cav, loc.CAV_C889_7111, true, null,
                                            new DataElementLocator[0]);
                                        zaeArt2 = getCheckField2(fs.fieldZaeArt2, cav, loc.CAV_C889_7110, false, null,
                                            new DataElementLocator[0]);
                                        break;
                                }
                            }
                            break;
                        case "Z28":
                            SegmentData[] cavs2 = sg10.getSegments(locSg10CAV);
                            if (cavs2.length <= 0) {
                                requiredSegmentMissingError(cci, locSg10CAV);
                                break;
                            }
                            for (SegmentData cav : cavs2) {
                                if (befestArt != null) {
                                    duplicateSegmentError(cav, fs.fieldBefestArt);
                                    continue;
                                }
                                befestArt = getCheckField2(fs.fieldBefestArt, cav, loc.CAV_C889_7111, true, null,
                                    new DataElementLocator[0]);
                            }
                    }
                }
            }
            // RFF Z19 and Z14 link the meter to a point and a gateway; others draw a warning, and
            // repeats overwrite.
            for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
                String rff_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
                if (!StringTools.isNotNull(rff_1153))
                    continue;
                switch (rff_1153)
                {
                    case "Z19":
                        rff_z19 = getCheckField2(fs.zaeRffZaehlpunkt, rff, loc.RFF_C506_1154, true, null,
                            new DataElementLocator[0]);
                        break;
                    case "Z14":
                        rffSmGw = getCheckField2(fs.zaeRffSmGw, rff, loc.RFF_C506_1154, true, null,
                            new DataElementLocator[0]);
                        break;
                    default:
                        invalidQualifierWarning(rff, loc.RFF_C506_1153, null);
                        break;
                }
            }
        }

        /**
         * Each call appends, so one meter can hold several transformers.
         */
        void setWdl(WandlerMengenumwerterDatenRecord wdl, SegmentData rff) throws EdifactException
        {
            this.wdl.add(wdl);
        }

        void setKomm(KommDatenRecord komm, SegmentData rff) throws EdifactException
        {
            if (this.komm == null)
                this.komm = new ArrayList<>();
            this.komm.add(komm);
        }

        void setTse(TseDatenRecord tse, SegmentData rff) throws EdifactException
        {
            this.tse.add(tse);
        }

        /**
         * In a detail element PSEUDO marks stubs and the volume capture is written.
         */
        void writeTo(ECOUNT_Element zaeDatenElem) throws EdifactException, XMLException
        {
            boolean isDetail = zaeDatenElem instanceof UTM_ZAEHLER_DATEN;
            if (isDetail) {
                fs.zaePseudo.setAtt(zaeDatenElem, sg8 == null ? "J" : "N");
                setAttribute(zaeDatenElem, volumenerfassung, null, fs.zaeVolumenErfassung, true);
            }
            setAttribute(zaeDatenElem, rff_z19, null, fs.zaeRffZaehlpunkt, isDetail);
            setAttribute(zaeDatenElem, zaeArt, fs.fieldZaeArt, fs.zaeZaehlerart, isDetail);
            setAttribute(zaeDatenElem, zaeTyp, fs.fieldZaeTyp, fs.zaeZaehlertyp, isDetail);
            setAttribute(zaeDatenElem, zaeArt2, fs.fieldZaeArt2, fs.zaeZaehlerart2, isDetail);
            setAttribute(zaeDatenElem, zaeNr, fs.fieldZnr, fs.zaeZaehlernummer, isDetail);
            setAttribute(zaeDatenElem, zaeTarifAnz, fs.fieldZaeTarifAnz, fs.zaeTarifAnz, isDetail);
            setAttribute(zaeDatenElem, zaeEnRicht, fs.fieldZaeEnRicht, fs.zaeZaeEnRicht, isDetail);
            setAttribute(zaeDatenElem, fernschaltung, fs.fieldFernschaltung, fs.zaeFernschaltung, isDetail);
            setAttribute(zaeDatenElem, befestArt, fs.fieldBefestArt, fs.zaeBefestArt, isDetail);
            setAttribute(zaeDatenElem, mwErfass, fs.fieldMwErfass, fs.zaeMesswerterfassung, isDetail);
            setAttribute(zaeDatenElem, rffSmGw, fs.fieldZaeRffSmGw, fs.zaeRffSmGw, isDetail);
            if (!WRITE_ALL_DETAIL_ELEMS) {
                for (WandlerMengenumwerterDatenRecord w : wdl) {
                    w.writeTo(zaeDatenElem);
                }
                if (komm != null) {
                    for (KommDatenRecord k : komm) {
                        k.writeTo(zaeDatenElem);
                    }
                }
                for (TseDatenRecord t : tse) {
                    t.writeTo(zaeDatenElem);
                }
            }
        }

        /**
         * TseDatenRecord uses this, so a meter without MG reference receives at most one control
         * unit.
         */
        public boolean hasTse()
        {
            return !tse.isEmpty();
        }
    }

    /**
     * Control unit data (SEQ+Z06): meter references from RFF+MG, device number and type (RSU or
     * TSU) from the CAVs under CCI Z27.
     */
    private class TseDatenRecord extends ZaeReferencingRecord
    {
        private String gerNr = null;
        private String techSTE;

        TseDatenRecord(SegmentGroupData sg8)
            throws EdifactException
        {
            for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
                String rff_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
                if (!StringTools.isNotNull(rff_1153))
                    continue;
                switch (rff_1153)
                {
                    case "MG":
                        rffMG.addValue(getRequiredField(rff, loc.RFF_C506_1154), rff);
                        break;
                    default:
                        continue;
                }
            }
            for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
                SegmentData cci = sg10.getSegment(locSg10CCI);
                String cci_7037 = getField(cci, loc.CCI_C240_7037, true);
                if (!StringTools.isNotNull(cci_7037))
                    continue;
                switch (cci_7037)
                {
                    case "Z27":
                        for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                            String cav_7111 = getFieldWithError(cav, loc.CAV_C889_7111);
                            if (!StringTools.isNotNull(cav_7111))
                                continue;
                            switch (cav_7111)
                            {
                                case "Z30":
                                    if (gerNr != null) {
                                        duplicateDataError(cav, loc.CAV_C889_7111);
                                        break;
                                    }
                                    gerNr = getCheckField2(fs.fieldTechSteGerNr, cav, loc.CAV_C889_7110, true, null,
                                        new DataElementLocator[]{loc.CAV_C889_7110b});
                                    break;
                                case "RSU":
                                case "TSU":
                                    if (techSTE != null) {
                                        duplicateDataError(cav, loc.CAV_C889_7111);
                                        break;
                                    }
                                    techSTE = cav_7111;
                                    break;
                            }
                        }
                        break;
                }
            }
        }

        @Override
        protected boolean isAssigned(ZaehlerDatenRecord zae)
        {
            return zae.hasTse();
        }

        @Override
        protected void assign(ZaehlerDatenRecord zae, SegmentData rff) throws EdifactException
        {
            zae.setTse(this, rff);
        }

        public void writeTo(ECOUNT_Element tseElem) throws XMLException, EdifactException
        {
            // isKomm here means a UTM_TECH_STE_DATEN element; the meter references are written
            // only there.
            boolean isKomm = tseElem instanceof UTM_TECH_STE_DATEN;
            if (isKomm) {
                if (rffMG != null && !rffMG.isEmpty()) {
                    fs.tseRffZaehler.setAtt(tseElem, rffMG.buildValuesList());
                }
            }
            boolean isDetail = isKomm || tseElem instanceof UTM_ZAEHLPUNKT_DATEN;
            setAttribute(tseElem, gerNr, fs.fieldTechSteGerNr, fs.zaeTechSteGerNr, isDetail);
            setAttribute(tseElem, techSTE, fs.fieldTechSTE, fs.zaeTechSTE, isDetail);
        }
    }

    /**
     * Communication device data (SEQ+Z05): meter references, device number from CAV Z30 under CCI
     * Z26, and the connection kind (GSM, ETH, PLC, PST, DSL, LTE).
     */
    private class KommDatenRecord extends ZaeReferencingRecord
    {
        private String gerNr = null;
        private String kommEinricht = null;

        KommDatenRecord(SegmentGroupData sg8)
            throws EdifactException
        {
            for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
                String rff_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
                if (!StringTools.isNotNull(rff_1153))
                    continue;
                switch (rff_1153)
                {
                    case "MG":
                        rffMG.addValue(getRequiredField(rff, loc.RFF_C506_1154), rff);
                        break;
                    default:
                        continue;
                }
            }
            for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
                SegmentData cci = sg10.getSegment(locSg10CCI);
                String cci_c240_7037 = getField(cci, loc.CCI_C240_7037, true);
                if (!StringTools.isNotNull(cci_c240_7037))
                    continue;
                switch (cci_c240_7037)
                {
                    case "Z26":
                        for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                            String cav_c889_7111 = getFieldWithError(cav, loc.CAV_C889_7111);
                            if (!StringTools.isNotNull(cav_c889_7111))
                                continue;
                            switch (cav_c889_7111)
                            {
                                case "Z30":
                                    if (gerNr != null) {
                                        duplicateDataError(cav, loc.CAV_C889_7111);
                                        break;
                                    }
                                    gerNr = getCheckField2(fs.fieldKommEinrichtNr, cav, loc.CAV_C889_7110, true, null,
                                        new DataElementLocator[]{loc.CAV_C889_7110b});
                                    break;
                                case "GSM":
                                case "ETH":
                                case "PLC":
                                case "PST":
                                case "DSL":
                                case "LTE":
                                    if (kommEinricht != null) {
                                        duplicateDataError(cav, loc.CAV_C889_7111);
                                        break;
                                    }
                                    kommEinricht = cav_c889_7111;
                                    break;
                            }
                        }
                        break;
                }
            }
        }

        @Override
        protected boolean isAssigned(ZaehlerDatenRecord zae)
        {
            return zae.komm != null;
        }

        @Override
        protected void assign(ZaehlerDatenRecord zae, SegmentData rff) throws EdifactException
        {
            zae.setKomm(this, rff);
        }

        public void writeTo(ECOUNT_Element kommElem) throws XMLException, EdifactException
        {
            boolean isKomm = kommElem instanceof UTM_KOMM_DATEN;
            // In the flat record the MG references fill the meter number only when it is still
            // empty.
            if (rffMG != null && !rffMG.isEmpty()) {
                if (isKomm) {
                    fs.kommRffZaehler.setAtt(kommElem, rffMG.buildValuesList());
                } else {
                    if (kommElem instanceof UMD_RECORD) {
                        String nr = fs.fieldZnr.getAtt(kommElem);
                        if (StringTools.isNull(nr)) {
                            fs.fieldZnr.setAtt(kommElem, rffMG.buildValuesList());
                        }
                    }
                }
            }
            boolean isDetail = isKomm || kommElem instanceof UTM_ZAEHLPUNKT_DATEN;
            setAttribute(kommElem, gerNr, fs.fieldKommEinrichtNr, fs.zaeKommEinrichtNr, isDetail);
            setAttribute(kommElem, kommEinricht, fs.fieldKommEinricht, fs.zaeKommEinricht, isDetail);
        }

        @Override
        public String toString()
        {
            return "Komm [" + (gerNr != null ? "Nr: " + gerNr + ", " : "")
                + (kommEinricht != null ? "Typ: " + kommEinricht : "") + "]";
        }
    }

    /**
     * Concession data (SEQ+Z07): the referenced OBIS from the first RFF+Z10, and amount, group and
     * fee category from the first CAV under CCI 7037 Z08.
     */
    private class KonzessionsabgabeDatenRecord {

        private String rffObis;
        private BigDecimal kaValue;
        private String kaGruppe;
        private String gebuehrenkategorie;

        public KonzessionsabgabeDatenRecord(SegmentGroupData sg8) throws EdifactException {
            SegmentData sdRffZ10 = null;
            for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
                String d1153 = getFieldWithError(rff, loc.RFF_C506_1153);
                if (StringTools.isNotNull(d1153)) {
                    switch (d1153) {
                    case "Z10":
                        if (sdRffZ10 != null) {
                            duplicateDataError(rff, loc.RFF_C506_1153);
                        } else {
                            sdRffZ10 = rff;
                            rffObis = getField(rff, loc.RFF_C506_1154, true);
                        }
                        break;
                    }
                }
            }
            SegmentGroupData[] sg10s = sg8.getSegmentGroups(locSg10);
            for (SegmentGroupData sg10 : sg10s) {
                SegmentData cci = sg10.getSegment(locSg10CCI);
                SegmentData[] cavs = sg10.getSegments(locSg10CAV);

                String de7037 = getCheckQualifier(cci, loc.CCI_C240_7037, true, "Z08");
                if (StringTools.isNotNull(de7037)) {
                    switch (de7037) {
                    case "Z08":
                        if (cavs.length <= 0) {
                            requiredSegmentMissingError(cci, locSg10CAV);
                            break;
                        }

                        // The amount is optional, while the group in 7111 is required.
                        kaValue = getNumberField(fs.fieldPrHt, cavs[0], loc.CAV_C889_7110, false);
                        kaGruppe = getCheckField2(fs.fieldKza, cavs[0], loc.CAV_C889_7111, true, null);
                        gebuehrenkategorie = getCheckField2(fs.fieldGebKat, cavs[0], loc.CAV_C889_7110b, false, null);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds the SG6 and SG12 results of fillUMD_RECORD so they can be added as child elements
     * after the record's attributes are complete.
     */
    private class SG4_DataStore {

        private List<UTM_ABLESEKARTE> ablesekarten;
        private List<UTM_TERMINE> termine;
        private UTM_MST_DATEN mst;
        private List<KundenRecord> kundenLieferant;
        private List<KundenAnschriftRecord> kundenAnschriftLieferant;
        private KundenRecord kundeMSB;
        private KundenAnschriftRecord kundenAnschriftMSB;
        private List<KundenRecord> kundenNetzbetreiber;
        private List<KundenAnschriftRecord> kundenAnschriftNetzbetreiber;
        private KundenAnschriftRecord hausverwalter;

        public void addAblesekarte(UTM_ABLESEKARTE ablesekarte) {
            if (ablesekarten == null) {
                ablesekarten = new ArrayList<>();
            }
            ablesekarten.add(ablesekarte);
        }

        /**
         * Creates and registers the element first, so fillUMD_RECORD fills an object already in
         * the list.
         */
        public UTM_TERMINE getNewTermin() {
            if (termine == null) {
                termine = new ArrayList<>();
            }
            UTM_TERMINE termin = new UTM_TERMINE();
            termine.add(termin);
            return termin;
        }

        public void addMesslokationsadresse(UTM_MST_DATEN elem) {
            mst = elem;
        }

        public boolean hasMesslokationsadresse() {
            return mst != null;
        }

        public void addKundeMSB(KundenRecord kundeMSB) {
            this.kundeMSB = kundeMSB;
        }

        public boolean hasKundeMSB() {
            return kundeMSB != null;
        }

        public void addKundenAnschriftMSB(KundenAnschriftRecord kundenAnschriftMSB) {
            this.kundenAnschriftMSB = kundenAnschriftMSB;
        }

        public boolean hasKundenAnschriftMSB() {
            return kundenAnschriftMSB != null;
        }

        public void addKundeLieferant(KundenRecord r) {
            if (kundenLieferant == null) {
                kundenLieferant = new ArrayList<>();
            }
            kundenLieferant.add(r);
        }

        public void addKundenAnschriftLieferant(KundenAnschriftRecord r) {
            if (kundenAnschriftLieferant == null) {
                kundenAnschriftLieferant = new ArrayList<>();
            }
            kundenAnschriftLieferant.add(r);
        }

        public void addKundeNetzbetreiber(KundenRecord r) {
            if (kundenNetzbetreiber == null) {
                kundenNetzbetreiber = new ArrayList<>();
            }
            kundenNetzbetreiber.add(r);
        }

        public void addKundenAnschriftNetzbetreiber(KundenAnschriftRecord r) {
            if (kundenAnschriftNetzbetreiber == null) {
                kundenAnschriftNetzbetreiber = new ArrayList<>();
            }
            kundenAnschriftNetzbetreiber.add(r);
        }

        /**
         * MSB customer and address share one UTMK, the property manager gets its own, and supplier
         * and network operator customers are merged with their addresses by reference.
         */
        public void addDetailsToMeldung(UMD_RECORD umdRecord) throws XMLException, EdifactException {
            if (ablesekarten != null) {
                for (UTM_ABLESEKARTE ablesekarte : ablesekarten) {
                    umdRecord.addElem_UTM_ABLESEKARTE(ablesekarte);
                }
            }
            if (termine != null) {
                for (UTM_TERMINE t : termine) {
                    umdRecord.addElem_UTM_TERMINE(t);
                }
            }
            if (mst != null) {
                umdRecord.addElem_UTM_MST_DATEN(mst);
            }
            if (kundeMSB != null || kundenAnschriftMSB != null) {
                UTMK k = umdRecord.addElem_UTMK();
                if (kundeMSB != null) {
                    kundeMSB.writeTo(k);
                }
                if (kundenAnschriftMSB != null) {
                    kundenAnschriftMSB.writeTo(k);
                }
                k.attributesComplete();
                k.elementComplete();
            }
            if (hausverwalter != null) {
                UTMK k = umdRecord.addElem_UTMK();
                hausverwalter.writeTo(k);
                k.attributesComplete();
                k.elementComplete();
            }

            addKundenDetailsToMeldung(umdRecord, kundenLieferant, kundenAnschriftLieferant);
            addKundenDetailsToMeldung(umdRecord, kundenNetzbetreiber, kundenAnschriftNetzbetreiber);
        }

        /**
         * Customers are keyed by reference, or NO_RFF. A single address joins the only customer or
         * the one with the same reference, else a new element. With several addresses, an address
         * whose type and first name equal those already on the element is skipped as duplicate.
         * Elements are completed and added at the end in HashMap order.
         */
        private void addKundenDetailsToMeldung(
                UMD_RECORD umdRecord,
                List<KundenRecord> kunde,
                List<KundenAnschriftRecord> anschrift) throws XMLException, EdifactException {
            if (kunde == null && anschrift == null) {
                return;
            }

            Map<String, UTMK> kunden = new HashMap<>();

            if (kunde != null) {
                for (KundenRecord k : kunde) {
                    UTMK kundenElem = new UTMK();
                    k.writeTo(kundenElem);
                    // A later customer with the same reference replaces the earlier one in the
                    // map.
                    kunden.put(StringTools.nvl(k.rff_meldepunkt, "NO_RFF"), kundenElem);
                }
            }

            if (anschrift != null) {
                if (anschrift.size() == 1) {
                    KundenAnschriftRecord kunAnschriftRec = anschrift.get(0);
                    UTMK kundenElem = null;
                    if (kunden.size() == 1) {
                        for (Iterator<String> it = kunden.keySet().iterator(); it.hasNext();) {
                            String key = it.next();
                            kundenElem = kunden.get(key);
                        }
                    } else if (!kunden.isEmpty()) {
                        // KundenElement mit gleichen Rff suchen
                        String rff = kunAnschriftRec.rffMalo;
                        if (StringTools.isNotNull(rff)) {
                            kundenElem = kunden.get(rff);
                        }
                    }

                    if (kundenElem == null) {
                        kundenElem = new UTMK();
                        kunden.put(StringTools.nvl(kunAnschriftRec.rffMalo, "NO_RFF"), kundenElem);
                    }
                    kunAnschriftRec.writeTo(kundenElem);
                } else {
                    for (KundenAnschriftRecord kundeAnschrift : anschrift) {

                        // KundenElement mit gleichen Rff suchen, sonst neues anlegen
                        UTMK kundenElem = null;
                        String rff = kundeAnschrift.rffMalo;
                        if (StringTools.isNotNull(rff)) {
                            kundenElem = kunden.get(rff);
                        }

                        if (kundenElem == null) {
                            kundenElem = new UTMK();
                            kundeAnschrift.writeTo(kundenElem);
                        } else {
                            String typAnschrift = kundenElem.getAtt_TYP_ANSCHRIFT();
                            String nameAnschrift = kundenElem.getAtt_VERT1();
                            if (StringTools.isNotNull(typAnschrift)
                                && StringTools.isNotNull(nameAnschrift)
                                && typAnschrift.equals(kundeAnschrift.nad_3035)
                                && nameAnschrift.equals(kundeAnschrift.vertreterName1)) {
                                prt.printWarning("ignore duplicate Anschrift NAD+" + typAnschrift + " ["
                                    + nameAnschrift + "]");
                                continue;
                            }

                            kundeAnschrift.writeTo(kundenElem);
                        }
                    }
                }
            }

            for (Iterator<String> it = kunden.keySet().iterator(); it.hasNext();) {
                String key = it.next();
                UTMK utmk = kunden.get(key);
                utmk.attributesComplete();
                utmk.elementComplete();
                umdRecord.addElem_UTMK(utmk);
            }
        }

    }

    /**
     * Transformer or volume converter data (SEQ+Z04 and Z09): meter references from RFF+MG, and
     * numbers, kind, constant and volume capture from the CAVs under CCI Z25 or Z64.
     */
    private class WandlerMengenumwerterDatenRecord extends ZaeReferencingRecord {

        Collection<String> wandlerNrs;
        private String wdlKonst;
        private String wdlArt;
        private String volumenerfassung;

        WandlerMengenumwerterDatenRecord(SegmentGroupData sg8) throws EdifactException {
            wandlerNrs = new ArrayList<>();

            for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
                String d1153 = getFieldWithError(rff, loc.RFF_C506_1153);

                if (StringTools.isNotNull(d1153)) {
                    switch (d1153) {
                    case "MG":
                        rffMG.addValue(getRequiredField(rff, loc.RFF_C506_1154), rff);
                        break;
                    default:
                        invalidQualifierError(rff, loc.RFF_C506_1153, null);
                    }
                }
            }

            for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
                SegmentData cci = sg10.getSegment(locSg10CCI);

                boolean isZ25 = false;
                boolean isZ64 = false;
                String d7037 = getCheckQualifier(cci, loc.CCI_C240_7037, true, "Z25", "Z64");
                if (StringTools.isNotNull(d7037)) {
                    switch (d7037) {
                    case "Z25":
                        isZ25 = true;
                        break;
                    case "Z64":
                        isZ64 = true;
                        break;
                    }
                }
                if (isZ64 || isZ25) {

                    for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                        String d7111 = getFieldWithError(cav, loc.CAV_C889_7111);

                        if (StringTools.isNotNull(d7111)) {
                            switch (d7111) {
                            case "Z30":
                                String wdlNr = getCheckField2(fs.fieldWandlerNr, cav, loc.CAV_C889_7110, true, null, loc.CAV_C889_7110b);
                                if (wdlNr != null) {
                                    wandlerNrs.add(wdlNr);
                                }
                                break;

                            case "MIW":
                            case "MPW":
                            case "MBW":
                            case "MUW":
                            case "DMU":
                            case "TMU":
                            case "ZMU":
                                if (wdlArt != null) {
                                    duplicateDataError(cav, loc.CAV_C889_7111);
                                } else {
                                    wdlArt = d7111;
                                }
                                // The constant is taken only under CCI Z25, from the kind CAVs
                                // until one supplies it.
                                if (isZ25 && wdlKonst == null) {
                                    wdlKonst = getCheckField2(fs.fieldWandlerKonst, cav, loc.CAV_C889_7110, false, null);
                                }
                                break;
                            case "ZC0":
                                volumenerfassung = getCheckField2(fs.wdlVolumenerfassung, cav, loc.CAV_C889_7110, true, null);
                                break;
                            default:
                                invalidQualifierWarning(cav, loc.CAV_C889_7111, null);
                            }
                        }
                    }
                }
            }
        }

        @Override
        protected boolean isAssigned(ZaehlerDatenRecord zae) {
            // always add new Wandler entries
            return false;
        }

        @Override
        protected void assign(ZaehlerDatenRecord zae, SegmentData rff) throws EdifactException {
            zae.setWdl(this, rff);
        }

        /**
         * A meter element also counts as detail, since without WRITE_ALL_DETAIL_ELEMS transformers
         * are written into their meter.
         */
        void writeTo(ECOUNT_Element wdlElem) throws XMLException, EdifactException {

            boolean isWdl = wdlElem instanceof UTM_WANDLER_DATEN;
            if (isWdl && rffMG != null && !rffMG.isEmpty()) {
                String value = rffMG.buildValuesList();
                fs.wdlRffZaehler.setAtt(wdlElem, value);
            }

            boolean isDetail = isWdl || wdlElem instanceof UTM_ZAEHLER_DATEN;

            if (wandlerNrs != null) {
                StringBuilder sb = new StringBuilder();
                for (String s : wandlerNrs) {
                    if (sb.length() > 0) {
                        // Numbers are joined with the field's own list separator when it is a list
                        // field, else '#'.
                        sb.append(fs.fieldWandlerNr.isList() ? fs.fieldWandlerNr.getListSeparator() : "#");
                    }
                    sb.append(s);
                }
                setAttribute(wdlElem, sb.toString(), fs.fieldWandlerNr, fs.zaeWandlerNr, isDetail, false);
            }
            setAttribute(wdlElem, wdlArt, fs.fieldWandlerArt, fs.zaeWandlerArt, isDetail, false);
            setAttribute(wdlElem, wdlKonst, fs.fieldWandlerKonst, fs.zaeWandlerKonst, isDetail, false);
            setAttribute(wdlElem, volumenerfassung, null, fs.zaeWandlerVolumenerfassung, isDetail, false);
        }

    }

    /**
     * Base of device records attached to meters; rffMG keeps the referenced meter numbers, each
     * with the RFF segment it came from.
     */
    private abstract class ZaeReferencingRecord {

        final ValueList rffMG = new ValueList();

        /**
         * Without references, the record goes to every meter lacking one of its kind when no meter
         * is numbered, to the only numbered meter, or else to a new meter with number "". With
         * references, each number is looked up and an unknown one gets a stub. Example: two
         * unnumbered meters and one Wandler record attach it to both, since Wandler records never
         * count as assigned.
         */
        void assignZae(
                Collection<ZaehlerDatenRecord> sg8Zae,
                Map<String, ZaehlerDatenRecord> zaeRecordsByZaeNr) throws NoSuchDataElementException, EdifactException {
            if (rffMG.isEmpty()) {

                // no RFF+MG given -> assign without reference

                boolean isAssigned = false;
                if (zaeRecordsByZaeNr.isEmpty()) {
                    for (ZaehlerDatenRecord zae : sg8Zae) {
                        if (isAssigned(zae)) {
                            continue;
                        }
                        assign(zae, null);
                        isAssigned = true;
                    }
                } else if (zaeRecordsByZaeNr.size() == 1) {
                    // assign to the only Zae
                    ZaehlerDatenRecord zae = zaeRecordsByZaeNr.values().iterator().next();
                    assign(zae, null);
                    isAssigned = true;
                }

                if (!isAssigned) {
                    ZaehlerDatenRecord zaeRec = new ZaehlerDatenRecord("");
                    sg8Zae.add(zaeRec);
                    assign(zaeRec, null);
                }
            } else {
                for (Map.Entry<String, SegmentData> e : rffMG.entrySet()) {
                    String zaeId = e.getKey();
                    SegmentData rff = e.getValue();

                    ZaehlerDatenRecord zaeRec = zaeRecordsByZaeNr.get(zaeId);
                    if (zaeRec == null) {
                        zaeRec = new ZaehlerDatenRecord(zaeId);
                        zaeRecordsByZaeNr.put(zaeId, zaeRec);
                    }
                    assign(zaeRec, rff);
                }
            }
        }

        protected abstract boolean isAssigned(ZaehlerDatenRecord zae);

        protected abstract void assign(ZaehlerDatenRecord zae, SegmentData rff) throws EdifactException;
    }

    /**
     * Ordered set of reference values, each mapped to the RFF segment it came from.
     */
    private class ValueList {

        private final Map<String, SegmentData> valuesWithSegments = new LinkedHashMap<>();   // keeps insertion order

        /**
         * Returns true when the value was already present; the later segment then replaces the
         * stored one while the position stays. Null or empty values are ignored.
         */
        boolean addValue(String value, SegmentData sourceSegment) {
            if (StringTools.isNotNull(value)) {
                return valuesWithSegments.put(value, sourceSegment) != null;
            }
            return false;
        }

        public boolean isEmpty() {
            return valuesWithSegments.isEmpty();
        }

        public Set<Map.Entry<String, SegmentData>> entrySet() {
            return valuesWithSegments.entrySet();
        }

        /**
         * Joins the values with '#' in first-seen order, e.g. MG 1, 2, 1 gives "1#2"; null when
         * empty.
         */
        String buildValuesList() {
            if (!valuesWithSegments.isEmpty()) {
                if (valuesWithSegments.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (String s : valuesWithSegments.keySet()) {
                        if (sb.length() > 0) {
                            sb.append("#");
                        }
                        sb.append(s);
                    }
                    return sb.toString();
                }
                return valuesWithSegments.keySet().iterator().next();
            }
            return null;
        }
    }

    /**
     * The record is added to utilmdElem at creation, so it exists even if filling fails later.
     */
    private UMD_RECORD newUmdRecord() throws XMLException {
        UMD_RECORD umdRecord = utilmdElem.addElem_UMD_RECORD();
        umdRecord.setAtt_ZEILENNUMMER(++recordCount);
        return umdRecord;
    }

	/**
	 * Reads all SG4-level data into the record's attributes and returns a data store with child
	 * elements for later. The PI is read in its own first SG6 pass, so pi and the bundle flag are
	 * set before any other field.
	 */
	private SG4_DataStore fillUMD_RECORD(SegmentGroupData sg4, UMD_RECORD umdRecord) throws EdifactException, XMLException {
		SG4_DataStore dataStore = new SG4_DataStore();

		// IDE
		getSetCheckField(fs.fieldIdNr, umdRecord, sg4.getSegment(locSg4IDE), loc.IDE_C206_7402, true, null);

		// SG6/RFF: Pruefidentifikator first
		for (SegmentGroupData sg6 : sg4.getSegmentGroups(locSg6)) {
			SegmentData rff = sg6.getSegment(locSg6RFF);
			if ("Z13".equals(getFieldWithError(rff, loc.RFF_C506_1153))) {
				String piValue = getSetCheckField(fs.fieldPruef, umdRecord, rff, loc.RFF_C506_1154, true, null);
				if (StringTools.isNotNull(piValue)) {
					// initPI receives the text even when it is not numeric; pi and the bundle flag
					// change only when parsing succeeds.
					initPI(piValue);
					try {
						pi = Integer.parseInt(piValue);
						specialCaseLokationsbuendel = isLokationsbuendelstruktur();
					} catch (NumberFormatException e) {
						invalidFormatWarning(rff, loc.RFF_C506_1154, "Prüfidentifikator muss numerisch sein, gefunden: " + piValue, e);
					}
				}
			}
		}

		// IMD
		for (SegmentData imd : sg4.getSegments(locSg4IMD)) {
			String imd_7081 = getField(imd, loc.IMD_C272_7081, true);
			if (StringTools.isNotNull(imd_7081)) {
				switch (imd_7081) {
				case "Z36":
					getSetCheckField(fs.fieldIdentifikation, umdRecord, imd, loc.IMD_C273_7009, true, null);
					break;
				}
			}
		}

		// DTM
		for (SegmentData dtm : sg4.getSegments(locSg4DTM)) {
			String dtm_2005 = getField(dtm, loc.DTM_C507_2005, true);
			if (StringTools.isNotNull(dtm_2005)) {
				switch (dtm_2005) {
				case "76":
					// From 5.2e on these dates must use format 303; earlier versions expect 102 or
					// 203 per qualifier.
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
					getParseDTM(dtm, fs.fieldLieferDat, null, umdRecord);
					break;
				case "294":
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "203"});
					getParseDTM(dtm, fs.fieldDatZeitUebergabe, umdRecord);
					break;
				case "Z05":
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
					getParseDTM(dtm, fs.fieldKuendKunde, null, umdRecord);
					break;
				case "Z06":
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
					getParseDTM(dtm, fs.fieldKuendLief, null, umdRecord);
					break;
				case "92":
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
					getParseDTM(dtm, fs.fieldBegin, fs.fieldBeginZS, umdRecord);
					break;
				case "93":
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
					getParseDTM(dtm, fs.fieldEnde, fs.fieldEndeZS, umdRecord);
					break;
				case "471":
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
					getParseDTM(dtm, fs.fieldEndeNmt, null, umdRecord);
					break;
				// Before 5.2e the format decides the parse pattern, 203 giving the second pattern;
				// from 5.2e the second pattern is always used.
				case "158":
					boolean usePattern2 = true;
					if (ver.from52e) {
						getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"303"});
						usePattern2 = true;
					} else {
						String format = getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"102", "203"});
						usePattern2 = "203".equals(format);
					}
					getParseDTM(dtm, fs.fieldBilBeg, fs.fieldBilBegZS, umdRecord, usePattern2);
					break;
				case "159":
					usePattern2 = true;
					if (ver.from52e) {
						getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"303"});
					} else {
						String format = getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"102", "203"});
						usePattern2 = "203".equals(format);
					}
					getParseDTM(dtm, fs.fieldBilEnd, fs.fieldBilEndZS, umdRecord, usePattern2);
					break;
				case "Z01":
					String dtm_2379 = getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"Z01"});
					if ("Z01".equals(dtm_2379)) {
						getSetCheckField(fs.fieldKuendFrist, umdRecord, dtm, loc.DTM_C507_2380, true);
					}
					break;
				case "Z10":
					// Formats 102 and 106 store the raw text. Example for 303: an instant at 23:30
					// UTC on the 31st falls on the 1st in Berlin, so the stored text is the next
					// day.
					dtm_2379 = getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"102", "106", "303"});
					if (StringTools.isNotNull(dtm_2379)) {
						switch (dtm_2379) {
						case "102":
						case "106":
							// Fristtermin
							getSetCheckField(fs.fieldKuendFristTermin, umdRecord, dtm, loc.DTM_C507_2380, true);
							break;
						case "303":
							// parsed date is also stored as yyyyMMdd (Berlin time)
							Date termin = getParseDTM(dtm, fs.fieldKuendFrist, fs.fieldKuendFristTermin, null, umdRecord);
							if (termin != null) {
								ZonedDateTime z = termin.toInstant().atZone(DateUtil.ZONE_ID_BERLIN);
								String terminString = DateUtil.formatBerlin_yyyyMMdd(z);
								fs.fieldKuendFristTermin.setAtt(umdRecord, terminString);
							}
							break;
						}
					}
					break;

				case "Z07":
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
					getParseDTM(dtm, fs.fieldLiefBeginBearb, null, umdRecord);
					break;

				case "Z08":
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
					getParseDTM(dtm, fs.fieldNaechsteBearb, fs.fieldNaechsteBearbZS, umdRecord);
					break;

				case "Z25":
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "203"});
					getParseDTM(dtm, fs.fieldVerwendungAb, umdRecord);
					break;
				case "Z26":
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "203"});
					getParseDTM(dtm, fs.fieldVerwendungBis, null, umdRecord);
					break;

				case "157":
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"102", "203", "303"});
					getParseDTM(dtm, fs.fieldAend, null, umdRecord);
					break;

				}
			}
		}

		// STS
		for (SegmentData sts : sg4.getSegments(locSg4STS)) {
			String sts_9015 = getField(sts, loc.STS_C601_9015, true);
			if (StringTools.isNotNull(sts_9015)) {
				// Each STS qualifier fills its own attribute; E01 and Z35 also read an EBD code
				// from 1131.
				switch (sts_9015) {
				case "7":
					getSetCheckField(fs.fieldTrGrnd, umdRecord, sts, loc.STS_C556_9013, true);
					break;
				case "E01":
					getSetCheckField(fs.fieldAntw, umdRecord, sts, loc.STS_C556_9013, true);
					if (ver.from52b) {
						getSetCheckField(fs.fieldAntwEBD, umdRecord, sts, loc.STS_C556_1131, true);
					}
					break;
				case "Z17":
					getSetCheckField(fs.fieldTrGrndBef, umdRecord, sts, loc.STS_C556_9013, true);
					break;
				case "Z18":
					getSetCheckField(fs.fieldBkZuordnung, umdRecord, sts, loc.STS_C555_4405, true);
					break;
				case "Z35":
					getSetCheckField(fs.fieldAblGrndAltLief, umdRecord, sts, loc.STS_C556_9013, true);
					getSetCheckField(fs.fieldAntwortMbEBD, umdRecord, sts, loc.STS_C556_1131, true);
					break;
				}
			}
		}

		// PTY
		for (SegmentData pty : sg4.getSegments(locSg4PTY)) {
			String pty_4035 = getCheckQualifier(pty, loc.PTY_4035, true, new String[]{"Z01"});
			if (StringTools.isNotNull(pty_4035)) {
				switch (pty_4035) {
				case "Z01":
					getSetCheckField(fs.fieldReihenfolgeNB, umdRecord, pty, loc.PTY_C585_4036, true, null);
					break;
				}
			}
		}

		// FTX
		for (SegmentData ftx : sg4.getSegments(locSg4FTX)) {
			String ftx_4451 = getField(ftx, loc.FTX_4451, true);
			if (StringTools.isNotNull(ftx_4451)) {
				switch (ftx_4451) {
				case "Z17":
					setAtt(fs.bodyZieladresseUri, umdRecord, ftx, loc.FTX_C108_4440);
					break;

				case "Z24":
					setAtt(fs.bodyZertifikatsaussteller, umdRecord, ftx, loc.FTX_C108_4440);
					break;

				case "Z23":
					setAtt(fs.bodyZertifikatsnutzer, umdRecord, ftx, loc.FTX_C108_4440);
					break;

				case "Z18":
					setAtt(fs.bodyIpCls, umdRecord, ftx, loc.FTX_C108_4440);
					break;

				case "Z01":
					// Profilbeschreibung
					setAtt(fs.fieldProfilBeschr, umdRecord, ftx, loc.FTX_C108_4440);
					break;
                
				case "ABO":
					// Abweichender Grund
					getSetCheckField(fs.fieldAbwGrndCode, umdRecord, ftx, loc.FTX_C107_4441, true, null);
					getSetCheckField(fs.fieldAbwGrndText, umdRecord, ftx, loc.FTX_C108_4440_1, false, null);
					break;
					
				case "ACB":
					setAtt(fs.fieldBem, umdRecord, ftx, new DataElementLocator[]{loc.FTX_C108_4440_1, loc.FTX_C108_4440_2,
							loc.FTX_C108_4440_3, loc.FTX_C108_4440_4, loc.FTX_C108_4440_5});
					break;

				case "ADM":
					getSetCheckField(fs.fieldAnkMsc, umdRecord, ftx, loc.FTX_C107_4441, true, null);
					break;
				}
			}
		}

		// AGR
		for (SegmentData agr : sg4.getSegments(locSg4AGR)) {
			String agr_7431 = getField(agr, loc.AGR_C543_7431, true);
			if (StringTools.isNotNull(agr_7431)) {
				switch (agr_7431) {
				case "9":
					getSetCheckField(fs.fieldVtrStat, umdRecord, agr, loc.AGR_C543_7433, true, null);
					break;
				}
			}
		}

		// SG6
		for (SegmentGroupData sg6 : sg4.getSegmentGroups(locSg6)) {
			SegmentData rff = sg6.getSegment(locSg6RFF);
			String rff_1153 = getField(rff, loc.RFF_C506_1153, true);
			if (StringTools.isNotNull(rff_1153)) {
				switch (rff_1153) {
				case "Z13":
					// handled as special case above
					break;
				case "TN":
					// Referenznummer
					getSetCheckField(fs.fieldRefNr, umdRecord, rff, loc.RFF_C506_1154, true, null);
					break;
				case "ACW":
					// Stornoreferenz
					getSetCheckField(fs.fieldRefNrStorno, umdRecord, rff, loc.RFF_C506_1154, true, null);
					break;
				case "AAV":
					// Anfragereferenz
					getSetCheckField(fs.fieldAnfrageRef, umdRecord, rff, loc.RFF_C506_1154, true, null);
					break;
				case "Z07":
					// Abl.grund/refnr/Alter ln
					getSetCheckField(fs.fieldAblGrndAltLief, umdRecord, rff, loc.RFF_C506_1154, true, null);
					break;
				case "Z22":
					// RFF+Z22 needs at least one DTM; Z15 and Z16 give balancing start and end.
					SegmentData[] dtms = sg6.getSegments(locSg6DTM);
					if (dtms.length < 1) {
						requiredSegmentMissingWarning(rff, locSg6DTM);
					} else {
						for (SegmentData dtm : dtms) {
							String dtm2005 = getFieldWithError(dtm, loc.DTM_C507_2005);
							if (StringTools.isNotNull(dtm2005)) {
								switch (dtm2005) {
								case "Z15":
									// Bilanzierungsbeginn
									getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
									getParseDTM(dtm, fs.fieldBilanzierungsbeginn, fs.fieldBilanzierungsbeginnZS,
											umdRecord);
									break;
								case "Z16":
									// Bilanzierungsende
									getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
									getParseDTM(dtm, fs.fieldBilanzierungsende, fs.fieldBilanzierungsendeZS,
											umdRecord);
									break;
								}
							}
						}
					}
					break;
				case "Z18":
				case "Z19":
					// Turnusdata

					UTM_TERMINE termin = dataStore.getNewTermin();
					termin.setAtt_TYP(rff_1153);
					getSetCheckField(fs.utmtMeldepunkt, termin, rff, loc.RFF_C506_1154, false);

					dtms = sg6.getSegments(locSg6DTM);
					for (SegmentData dtm : dtms) {
						String dtm2005 = getFieldWithError(dtm, loc.DTM_C507_2005);
						if (StringTools.isNotNull(dtm2005)) {
							switch (dtm2005) {
							case "Z09":
								// Abrechnungsjahr
								getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"602"});
								getSetCheckField(fs.utmtNNAbrechnungJahr, termin, dtm, loc.DTM_C507_2380, true);
								break;
							case "155":
								// Start Abrechnungsjahr
								getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
								getParseDTM(dtm, fs.utmtStartAbrechnungsjahr, null, termin);
								break;
							case "672":
								// Turnusablesungsintervall
								getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"802"});
								getSetCheckField(fs.utmtTurnusableseintervall, termin, dtm, loc.DTM_C507_2380, true);
								break;
							case "752":
								// Turnusablesung Termin
								getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"104", "106"});
								getSetCheckField(fs.utmtTurnusablesung, termin, dtm, loc.DTM_C507_2380, true);
								break;
							case "Z20":
								// Abrechnungsintervall
								getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"802"});
								getSetCheckField(fs.utmtAbrechnugnsIntervall, termin, dtm, loc.DTM_C507_2380, true);
								break;
							case "Z21":
								// NN-Abrechnung Termin
								getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"104", "106"});
								getSetCheckField(fs.utmtNNabrechnungTermin, termin, dtm, loc.DTM_C507_2380, true);
								break;
							case "Z22":
								// NN-Abrechnungsintervall
								getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"802"});
								getSetCheckField(fs.utmtNNAbrechungIntervall, termin, dtm, loc.DTM_C507_2380, true);
								break;
							}
						}
					}
					termin.attributesComplete();
					termin.elementComplete();
					break;
				}
			}
		}

		// SG12
		for (SegmentGroupData sg12 : sg4.getSegmentGroups(locSg12)) {
			SegmentData nad = sg12.getSegment(locSg12NAD);
			String nad_3035 = getFieldWithError(nad, loc.NAD_3035);

			if (StringTools.isNotNull(nad_3035))
				switch (nad_3035) {
				case "EO":
					readNAD_EO(nad, umdRecord, fs);
					break;
				case "VY":
				{
					// Beteiligter MP
					String id = getSetCheckField2(fs.fieldBeteiligterMp, umdRecord, nad, loc.NAD_C082_3039, true, null);
					String typ = getSetCheckField2(fs.fieldBeteiligterMpTyp, umdRecord, nad, loc.NAD_C082_3055, true,
							ValueCodecImpl.vd3055);

					// the first reference reuses the id/typ entries set above
					boolean first = true;
					for (SegmentData rff : sg12.getSegments(locSg12RFF)) {
						String rff_1153 = getCheckQualifier(rff, loc.RFF_C506_1153, true, new String[]{"Z18", "Z19", "Z20"});

						if (StringTools.isNotNull(rff_1153)) {
							switch (rff_1153) {
							case "Z18":
							case "Z19":
							case "Z20":
								if (!first) {
									fs.fieldBeteiligterMp.addListAtt(umdRecord, id);
									fs.fieldBeteiligterMpTyp.addListAtt(umdRecord, typ);
								} else {
									first = false;
								}
								fs.fieldBeteiligterMpRff.addListAtt(umdRecord, getRequiredField(rff, loc.RFF_C506_1154));
								fs.fieldBeteiligterMpRffTyp.addListAtt(umdRecord, rff_1153);
								break;
							}

						}
					}

				}
					break;
				case "DP":
					readNAD_DP(nad, umdRecord, fs);
					break;
				case "DDO":
					KundenAnschriftRecord r = new KundenAnschriftRecord(nad_3035, nad, sg12);
					
					if (dataStore.hausverwalter != null) {
						duplicateSegmentError(nad, fs.utmkTypAnschrift);
					} else {
						dataStore.hausverwalter = r;
					}
					break;

				case "Z09":
					KundenRecord kr = new KundenRecord(nad_3035, nad, sg12);
					dataStore.addKundeLieferant(kr);
					break;
				case "Z04":
					KundenAnschriftRecord ar = new KundenAnschriftRecord(nad_3035, nad, sg12);
					dataStore.addKundenAnschriftLieferant(ar);
					break;
				case "Z03":
					if (dataStore.hasMesslokationsadresse()) {
						duplicateSegmentError(nad, fs.fieldMstOrt);
						break;
					}
					UTM_MST_DATEN messAddr = readNAD_Z03(sg12, nad, fs);
					dataStore.addMesslokationsadresse(messAddr);
					break;
				case "Z25":
					kr = new KundenRecord(nad_3035, nad, sg12);
					dataStore.addKundeNetzbetreiber(kr);
					break;
				case "Z26":
					ar = new KundenAnschriftRecord(nad_3035, nad, sg12);
					dataStore.addKundenAnschriftNetzbetreiber(ar);
					break;
				case "Z07":
					if (dataStore.hasKundeMSB()) {
						duplicateSegmentError(nad, fs.utmkKndName);
						break;
					}
					kr = new KundenRecord(nad_3035, nad, sg12);
					dataStore.addKundeMSB(kr);
					break;
				case "Z08":
					if (dataStore.hasKundenAnschriftMSB()) {
						duplicateSegmentError(nad, fs.utmkVertreter1);
						break;
					}
					ar = new KundenAnschriftRecord(nad_3035, nad, sg12);
					dataStore.addKundenAnschriftMSB(ar);
					break;
				case "Z05":
					UTM_ABLESEKARTE ablesekarte = readNAD_Z05(sg12, nad, umdRecord, fs);
					dataStore.addAblesekarte(ablesekarte);
					break;
				}
		}
		return dataStore;
	}

  {
    // Runs before the constructor body; initListeners assigns these locators afterwards.
    locSg9 = null;
    locSg9QTY = null;
    locSg10 = null;
    locSg10CCI = null;
    locSg10CAV = null;
    locSg12RFF = null;
  }

  /**
   * Reads the measurement location address with readNAD; from 5.2 on RFF+Z19 links it to a
   * measurement location.
   */
  protected UTM_MST_DATEN readNAD_Z03(SegmentGroupData sg12, SegmentData nad, UTILMD_FieldStore fieldStore) throws XMLException, EdifactException {
    UTM_MST_DATEN elem = new UTM_MST_DATEN();
    readNAD(nad, elem, fieldStore.mstStr, fieldStore.mstHnr, fieldStore.mstOrt, fieldStore.mstOrtTeil, fieldStore.mstPlz, fieldStore.mstLand, fieldStore.mstZusatz);

    if (ver.from52) {
      for (SegmentData rff : sg12.getSegments(locSg12RFF)) {
        String rff_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
        if (StringTools.isNotNull(rff_1153)) {
          switch (rff_1153) {
            case "Z19":
              getSetCheckField2(fieldStore.mstRffMelo, elem, rff, loc.RFF_C506_1154, true, null);
              break;
          }
        }
      }
    }
    elem.attributesComplete();
    elem.elementComplete();

    return elem;
  }

  /**
   * A first street part "Postfach" switches to post box, taking the number from the second part;
   * otherwise both parts are concatenated, e.g. "Haupt" and "strasse" give "Hauptstrasse". All
   * RFF+Z19 references form a list.
   */
  protected UTM_ABLESEKARTE readNAD_Z05(SegmentGroupData sg12, SegmentData nad, UMD_RECORD umdRecord, UTILMD_FieldStore fieldStore) throws XMLException, EdifactException {
    UTM_ABLESEKARTE ak = new UTM_ABLESEKARTE();

    getSetCheckField(fieldStore.fieldAblesekName, ak, nad, loc.NAD_C080_3036a, true);
    getSetCheckField(fieldStore.fieldAblesekName2, ak, nad, loc.NAD_C080_3036b, false);
    getSetCheckField(fieldStore.fieldAblesekName3, ak, nad, loc.NAD_C080_3036c, false);
    getSetCheckField(fieldStore.fieldAblesekName4, ak, nad, loc.NAD_C080_3036d, false);
    getSetCheckField(fieldStore.fieldAblesekTitel, ak, nad, loc.NAD_C080_3036e, false);
    getSetCheckField(fieldStore.fieldAblesekFirmaPerson, ak, nad, loc.NAD_C080_3045, true);

    String c059_3042a = nad.getData(loc.NAD_C059_3042a);
    String c059_3042b = nad.getData(loc.NAD_C059_3042b);
    if ("Postfach".equals(c059_3042a)) {
      fieldStore.fieldAblesekPostfach.setAtt(ak, c059_3042b);
    } else {
      if (StringTools.isNull(c059_3042a)) {
        // A missing street part is a mandatory-field error, and no street is set.
        mandatoryFieldError(nad, loc.NAD_C059_3042a);
      } else {
        String value = c059_3042a;
        if (StringTools.isNotNull(c059_3042b)) {
          value += c059_3042b;
        }
        fieldStore.fieldAblesekStr.setAtt(ak, value);
      }
      getSetCheckField(fieldStore.fieldAblesekHnr, ak, nad, loc.NAD_C059_3042c, false);
      getSetCheckField(fieldStore.fieldAblesekOrtsteil, ak, nad, loc.NAD_C059_3042d, false);
    }

    getSetCheckField(fieldStore.fieldAblesekOrt, ak, nad, loc.NAD_3164, true);
    getSetCheckField(fieldStore.fieldAblesekPLZ, ak, nad, loc.NAD_3251, false);
    getSetCheckField(fieldStore.fieldAblesekLand, ak, nad, loc.NAD_3207, true);

    for (SegmentData rff : sg12.getSegments(locSg12RFF)) {
      String rff_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
      if (StringTools.isNotNull(rff_1153)) {
        switch (rff_1153) {
          case "Z19":
            fieldStore.fieldAblesekRffZpt.addListAtt(ak, getRequiredField(rff, loc.RFF_C506_1154));
            break;
        }
      }
    }
    ak.attributesComplete();
    ak.elementComplete();

    return ak;
  }

  /**
   * Modellierung des Z16-Rabatts
   */
  private class GemeindeRabattRecord {
    private BigDecimal rabatt;

    /**
     * Reads QTY+Z16 as percent (P1) discount; a second one is reported and ignored, and a negative
     * value is an E_12 error but still stored.
     */
    public GemeindeRabattRecord(SegmentGroupData sg8) throws EdifactException {
      for (SegmentGroupData sg9 : sg8.getSegmentGroups(locSg9)) {
        SegmentData qty = sg9.getSegment(locSg9QTY);
        String qty_6063 = getField(qty, loc.QTY_C186_6063, true);
        if (StringTools.isNotNull(qty_6063)) {
          switch (qty_6063) {
            case "Z16":
              if (rabatt != null) {
                duplicateDataError(qty, loc.RFF_C506_1153);
              } else {
                getCheckQualifier(qty, loc.QTY_C186_6411, true, "P1");
                rabatt = getNumberField(fs.fieldGemeindeRabatt, qty, loc.QTY_C186_6060, true);

                // the rebate must not be negative
                if (rabatt != null && rabatt.signum() == -1) {
                  errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, qty.getDataElement(loc.QTY_C186_6411), "Wert darf nicht negativ sein, gefunden: " + rabatt.toPlainString()));
                }
              }
              break;
          }
        }
      }
    }

    public void writeTo(UMD_RECORD umdRecord) throws XMLException, EdifactException {
      setAttribute(umdRecord, rabatt, fs.fieldGemeindeRabatt, null, false);
    }
  }

  /**
   * Modellierung der Daten des Kunden des Lieferanten
   */
  private class DatenDesKundenDesLieferantenRecod {
    private String grundlageEnFG; // Grundlage EnFG (CCI+Z61, C240_7037)
    private List<String> grundPrivilegierung = null; // Grund Privilegierung (CAV_7111)

    /**
     * Reads CCI+Z61: 7037 as EnFG basis and every CAV's 7111 as privilege reason, '#'-joined on
     * output. A second CCI+Z61 is reported and its CAVs are not read.
     */
    public DatenDesKundenDesLieferantenRecod(SegmentGroupData sg8) throws EdifactException {
      for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
        SegmentData cci = sg10.getSegment(locSg10CCI);
        String cci_7059 = getCheckQualifier(cci, loc.CCI_7059, true, "Z61");
        if (StringTools.isNotNull(cci_7059)) {
          switch (cci_7059) {
            case "Z61":
              I_EDIFACT_FieldSpec field = fs.fieldGrundlageEnFG;
              if (checkNoDuplicate(cci, field, grundlageEnFG)) {
                grundlageEnFG = getCheckField2(field, cci, loc.CCI_C240_7037, true, null);

                // SG10-CAV
                for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                  String cav_7111 = getCheckField2(fs.fieldGrundPrivilegierung, cav, loc.CAV_C889_7111, true, null);
                  if (StringTools.isNotNull(cav_7111)) {
                    if (grundPrivilegierung == null) {
                      grundPrivilegierung = new ArrayList<>();
                    }
                    grundPrivilegierung.add(cav_7111);
                  }
                }
              }
              break;
          }
        }
      }
    }

    public void writeTo(UMD_RECORD umdRecord) throws XMLException, EdifactException {
      setAttribute(umdRecord, grundlageEnFG, fs.fieldGrundlageEnFG, null, false);
      if (grundPrivilegierung != null) {
        setAttribute(umdRecord, String.join("#", grundPrivilegierung), fs.fieldGrundPrivilegierung, null, false);
      }
    }
  }

  /**
   * Modellierung des Kunde/Lieferant (=UTMK)
   */
  private class KundenRecord {
    private boolean isMSB = false;

    private String nad_3035;
    private String name1;
    private String name2;
    private String name3;
    private String name4;
    private String name5;
    private String nameTyp;
    private String rff_meldepunkt;
    private String kundenNummer;
    private String kundenNummerAlt;

    /**
     * For NAD+Z07 (MSB) only RFF+Z19 gives the reference; for other customers RFF+Z18 gives it,
     * and AVC and Z01 the current and old customer number. A later RFF of the same kind
     * overwrites.
     */
    public KundenRecord(String nad_3035, SegmentData nad, SegmentGroupData sg12) throws EdifactException {

      this.nad_3035 = nad_3035;
      isMSB = "Z07".equals(nad_3035);

      // NAD
      name1 = getCheckField2(fs.utmkKndName, nad, loc.NAD_C080_3036a, true, null);
      name2 = getCheckField2(fs.utmkKndName2, nad, loc.NAD_C080_3036b, false, null);
      name3 = getCheckField2(fs.utmkKndName3, nad, loc.NAD_C080_3036c, false, null);
      name4 = getCheckField2(fs.utmkKndName4, nad, loc.NAD_C080_3036d, false, null);
      name5 = getCheckField2(fs.utmkKndTitel, nad, loc.NAD_C080_3036e, false, null);
      nameTyp = getCheckField2(fs.utmkKndFirmaPerson, nad, loc.NAD_C080_3045, true, null);

      // SG12-RFF
      for (SegmentData rff : sg12.getSegments(locSg12RFF)) {
        String rff_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
        if (StringTools.isNotNull(rff_1153)) {
          switch (rff_1153) {
            case "Z19":
              if (isMSB) {
                rff_meldepunkt = getCheckField2(fs.utmkRffMeldepunkt, rff, loc.RFF_C506_1154, false, null);
              }
              break;
            case "Z18":
              if (!isMSB) {
                rff_meldepunkt = getCheckField2(fs.utmkRffMeldepunkt, rff, loc.RFF_C506_1154, false, null);
              }
              break;
            case "AVC":
              if (!isMSB) {
                kundenNummer = getCheckField2(fs.utmkKnrLief, rff, loc.RFF_C506_1154, false, null);
              }
              break;
            case "Z01":
              if (!isMSB) {
                kundenNummerAlt = getCheckField2(fs.utmkKnrLiefAlt, rff, loc.RFF_C506_1154, false, null);
              }
              break;
          }
        }
      }
    }

    public void writeTo(UTMK elem) throws XMLException, EdifactException {
      setAttribute(elem, nad_3035, fs.utmkTyp, null, false);
      setAttribute(elem, name1, fs.utmkKndName, null, false);
      setAttribute(elem, name2, fs.utmkKndName2, null, false);
      setAttribute(elem, name3, fs.utmkKndName3, null, false);
      setAttribute(elem, name4, fs.utmkKndName4, null, false);
      setAttribute(elem, name5, fs.utmkKndTitel, null, false);
      setAttribute(elem, nameTyp, fs.utmkKndFirmaPerson, null, false);
      setAttribute(elem, rff_meldepunkt, fs.utmkRffMeldepunkt, null, false);
      setAttribute(elem, kundenNummer, fs.utmkKnrLief, null, false);
      setAttribute(elem, kundenNummerAlt, fs.utmkKnrLiefAlt, null, false);
    }
  }
	
	// ##################################################
	
	private class KundenAnschriftRecord {
		
		private boolean isMSB = false;
		
		private String nad_3035;
		private String vertreterName1, vertreterName2, vertreterName3, vertreterName4, vertreterTitel, vertreterTyp, 
				land, plz, ort, strasse, postfach, hausnr, ortsteil,
				rffMalo; // RFF-Feld für Marktlokation

		/**
		 * Post box and street as in readNAD_Z05, but a missing street is no error here and city
		 * and country are optional. For non-MSB addresses the last RFF+Z18 gives rffMalo, used to
		 * match the address to its customer.
		 */
		public KundenAnschriftRecord(String nad_3035, SegmentData nad, SegmentGroupData sg12) throws EdifactException {
			this.nad_3035 = nad_3035;
			isMSB = "Z08".equals(nad_3035);
			
	        vertreterName1 = getCheckField2(fs.utmkVertreter1, nad, loc.NAD_C080_3036a, true, null);
	        vertreterName2 = getCheckField2(fs.utmkVertreter2, nad, loc.NAD_C080_3036b, false, null);
	        vertreterName3 = getCheckField2(fs.utmkVertreter3, nad, loc.NAD_C080_3036c, false, null);
	        vertreterName4 = getCheckField2(fs.utmkVertreter4, nad, loc.NAD_C080_3036d, false, null);
	        vertreterTitel = getCheckField2(fs.utmkVertreterTitel, nad, loc.NAD_C080_3036e, false, null);
	        vertreterTyp = getCheckField2(fs.utmkVertreterFirmaPerson, nad, loc.NAD_C080_3045, true, null);

	        String c059_3042a = nad.getData(loc.NAD_C059_3042a);
	        String c059_3042b = nad.getData(loc.NAD_C059_3042b);
	        if ("Postfach".equals(c059_3042a)) {
	            postfach = c059_3042b;
	        } else {
	            strasse = c059_3042a;
	            if (StringTools.isNotNull(c059_3042b)) {
	            	strasse = strasse == null ? c059_3042b : strasse + c059_3042b;
	            }
	            hausnr = getCheckField2(fs.utmkHnr, nad, loc.NAD_C059_3042c, false, null);
	            ortsteil = getCheckField2(fs.utmkOrtsteil, nad, loc.NAD_C059_3042d, false, null);
	        }
	        ort = getCheckField2(fs.utmkOrt, nad, loc.NAD_3164, false, null);
	        plz = getCheckField2(fs.utmkPlz, nad, loc.NAD_3251, false, null);
	        land = getCheckField2(fs.utmkLand, nad, loc.NAD_3207, false, null);
	        
	        if (!isMSB) {
	        	for (SegmentData rff : sg12.getSegments(locSg12RFF)) {
	        		String rff_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
	        		if (StringTools.isNotNull(rff_1153)) {
	        			switch(rff_1153) {
	        			case "Z18":
	        				rffMalo = getCheckField2(fs.utmkRffMaloAnschrift, rff, loc.RFF_C506_1154, false, null);
	        				break;
	        			}
	        		}
	        	}
	        }
		}
		
		public void writeTo(UTMK elem) throws XMLException, EdifactException {
            setAttribute(elem, nad_3035, fs.utmkTypAnschrift, null, false);
			setAttribute(elem, vertreterName1, fs.utmkVertreter1, null, false);
			setAttribute(elem, vertreterName2, fs.utmkVertreter2, null, false);
			setAttribute(elem, vertreterName3, fs.utmkVertreter3, null, false);
			setAttribute(elem, vertreterName4, fs.utmkVertreter4, null, false);
			setAttribute(elem, vertreterTitel, fs.utmkVertreterTitel, null, false);
			setAttribute(elem, vertreterTyp, fs.utmkVertreterFirmaPerson, null, false);
			setAttribute(elem, land, fs.utmkLand, null, false);
			setAttribute(elem, plz, fs.utmkPlz, null, false);
			setAttribute(elem, ort, fs.utmkOrt, null, false);
			setAttribute(elem, strasse, fs.utmkStr, null, false);
			setAttribute(elem, postfach, fs.utmkPsf, null, false);
			setAttribute(elem, hausnr, fs.utmkHnr, null, false);
			setAttribute(elem, ortsteil, fs.utmkOrtsteil, null, false);
			
	        setAttribute(elem, rffMalo, fs.utmkRffMaloAnschrift, null, false);
		}
	}
	
    // ##################################################

	// Only the PIs 11173 and 11174 use the location bundle structure.
	public boolean isLokationsbuendelstruktur() {
		switch (pi) {
		case 11173:
		case 11174:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * Returns true when no value is stored yet, so the caller may read it; otherwise reports a
	 * duplicate and returns false, keeping the first value. The segment serves only as error
	 * location.
	 */
	private boolean checkNoDuplicate(SegmentData cci, I_EDIFACT_FieldSpec field, Object valueToCheck) throws EdifactException {
		if (valueToCheck == null) return true;
		
		duplicateSegmentError(cci, field);
		return false;
	}

}
