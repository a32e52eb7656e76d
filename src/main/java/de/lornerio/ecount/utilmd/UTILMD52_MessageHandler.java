package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.util.Protocol;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * Spezialisierung mit Detailtabellen für UTILMD 5.2
 * </p>
 */

public class UTILMD52_MessageHandler extends UTILMD_MessageHandlerBase {

	// Globaler Schalter, mit welcher Detaileinstellung validiert und geschrieben wird
	private static boolean WRITE_ALL_DETAIL_ELEMS = true; // false = MIG-spezifische Detailelementstruktur verwenden, true = Alle
															// Elemente anlegen und durchreichen

	private final UTILMD_FieldStore fs; // Extension von FieldStore
	/**
	 * The three final fields are assigned exactly once during construction and cannot be replaced
	 * later, unlike prt, which can.
	 */
	private final UTILMD_Version.UTILMD_VERSION baseVersion;
	private final UTILMD utilmdElem;
	private final TreeProperties prop;
	private Protocol prt;
	/**
	 * Package-private rather than private, so other classes in this package can read and set it
	 * directly.
	 */
	boolean isEdifactKonverter; // z.B. EDIFACT->XML
	private int pi; // Ergebnis des Checkers (PI-Wert)
	private boolean specialCaseLokationsbuendel;
	/**
	 * Starts at zero for each new handler instance.
	 */
	private int recordCount = 0;
	private boolean hasUtilmdListen;
	private boolean useAlwaysDetailTables;

	// Detailtabellen, die für die aktive PI geprüft werden
	private Set<Integer> detailTablesForPI = null;

	/**
	 * These segment group and segment references all start as null and stay null until assigned,
	 * so code reading them has to allow for null.
	 */
	private SegmentGroup locSg4 = null; // SG4 UTILMD 5.2 Segmentgruppe "SG4"
	private SegmentDescriptor locSg4IMD = null; // SG4 Segmentgruppe IMD
	private SegmentDescriptor locSg4IDE = null; // SG4 Vorgangsnummer
	private SegmentDescriptor locSg4DTM = null; // SG4 Aktuelles Datum und Zeitpunkt (Nachrichtenerstelldatum)
	private SegmentDescriptor locSg4STS = null; // SG4 Zustimmung / Ablehnung
	private SegmentDescriptor locSg4PTY = null; // SG4 Rolle des Absenders
	private SegmentDescriptor locSg4FTX = null; // SG4 Fehlerbeschreibung des Absenders
	private SegmentDescriptor locSg4AGR = null; // SG4 Geprüfte Zeiträume

	private SegmentGroup locSg5 = null; // SG5 UTILMD 5.2 Segmentgruppe "SG5"
	private SegmentDescriptor locSg5LOC = null; // SG5 UTILMD 5.2 LOC-Segment

	/***************************************************************************************************************
	 *** UTILMD 5.2 SG6
	 **************************************************************************************************************/

	private SegmentGroup locSg6 = null; // SG6 UTILMD 5.2 Segmentgruppe "SG6"
	private SegmentDescriptor locSg6RFF = null; // SG6 RFF
	private SegmentDescriptor locSg6DTM = null; // SG6 DTM

	/***************************************************************************************************************
	 *** UTILMD 5.2 SG8
	 **************************************************************************************************************/

	private SegmentGroup locSg8 = null; // SG8 UTILMD 5.2 Segmentgruppe "SG8"
	private SegmentDescriptor locSg8SEQ = null; // SG8 SEQ

	private SegmentDescriptor locSg8RFF = null; // SG8 RFF
	private SegmentDescriptor locSg8PIA = null; // SG8 PIA

	/***************************************************************************************************************
	 *** UTILMD 5.2 SG9 Quantity
	 **************************************************************************************************************/
	// SG9 = QTY - Menge bzw. DTM - Gültigkeitszeitraum

	private SegmentGroup locSg9 = null; // SG9 UTILMD 5.2 Segmentgruppe "SG9"
	private SegmentDescriptor locSg9QTY = null; // SG9 UTILMD 5.2 QTY Menge
	private SegmentDescriptor logSg9DTM = null; // SG9 UTILMD 5.2 DTM Gültigkeit/Zeitraum

	/***************************************************************************************************************
	 *** UTILMD 5.2 SG10 - CCI (Characteristics / Klassen)
	 **************************************************************************************************************/
	// SG10 UTILMD 5.2 Segmentgruppe "CCI" (Characteristics / Klassen)

	private SegmentGroup locSg10 = null; // SG10
	private SegmentDescriptor locSg10CCI = null; // CCI-Segment
	private SegmentDescriptor locSg10CAV = null; // CAV-Segment

	/***************************************************************************************************************
	 *** UTILMD 5.2 SG12
	 **************************************************************************************************************/

	private SegmentGroup locSg12 = null; // SG12 UTILMD 5.2 Segmentgruppe "SG12"
	private SegmentDescriptor locSg12NAD = null; // NAD
	private SegmentDescriptor locSg12RFF = null; // RFF

	// Intern für die Prüfung verwendet.
	// ------------------------------------------------------------------------
	// Ursache liegt in den unterschiedlichen Tabellenaufbauten
	private enum ZPT_TYP {
		/**
		 * Declaration order fixes ordinal() and the order returned by values(), so reordering
		 * constants changes both.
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

	// Intern für die Prüfung verwendet.
	private enum ZPT_TYP_INTERN {

		/**
		 * The same code can appear in several of these enums, such as Z30 here and in OBIS_TYP, or
		 * Z31 here and in ZPT_TYP. Constants of different enum types are never equal, so moving
		 * between them needs a lookup by name, not ==.
		 */
		Z30("Z30"), Z31("Z31"), Z37("Z37"), Z38("Z38"), Z70("Z70"), Z71("Z71"), Z82("Z82");

		/**
		 * This field is separate from the inherited final name() method of Enum. For every
		 * constant here both give the same text; for Z30, the field and name() both yield "Z30". A
		 * new constant given a different string would make the two disagree.
		 */
		protected final String name;

		private ZPT_TYP_INTERN(String value) {
			this.name = value;
		}

	}

	// Intern für die Prüfung verwendet. -> OBIS-Daten
	private enum OBIS_TYP {

		/**
		 * These constants carry no data beyond their names.
		 */
		Z02, Z16, Z17, Z19, Z20, Z23, Z25, Z27, Z30, Z32, Z40, Z44, Z57, Z59, Z60, Z61

	}

	// Intern für die Prüfung verwendet.
	// Profilschardaten in Detailtabellen
	private enum PROFILSCHARDATEN_TYP {
		Z08, Z21, Z33, Z34, Z35, Z38, Z39;

		/**
		 * Unlike ZPT_TYP.in, the varargs array itself is not checked, so passing an explicit null
		 * array throws NullPointerException. An empty list yields false, and a null typ yields
		 * false before the loop runs.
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
	 * Each constant carries only a description naming segment group, segment and qualifier, such
	 * as "SG8.RFF+Z18". One qualifier can occur under several constants; ZPT_RFF_MALO and
	 * OBIS_RFF_MALO both describe RFF+Z18. The constant, not its text, therefore identifies the
	 * check.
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

		protected final String description;

		private CheckerItem(String description) {
			this.description = description;
		}
	}

	/**
	 * As a static nested class it holds no reference to an outer handler. Its tables therefore
	 * cannot depend on per-message state such as pi or prt.
	 */
	private static class CheckerMIG {
		/**
		 * Created eagerly during class initialization, which the JVM runs once and under a lock.
		 * Every handler therefore shares this single instance without extra synchronization around
		 * its creation.
		 */
		private static final CheckerMIG instance = new CheckerMIG();

		// Segmente in Tabelle Marktlokation
		private final List<CheckerItem> expectedSegmentsZ01 = new ArrayList<>();
		// Segmente in Tabelle Netzlokation
		private final List<CheckerItem> expectedSegmentsZ15 = new ArrayList<>();
		// Segmente in Tabelle Technische Ressource
		private final List<CheckerItem> expectedSegmentsZ18 = new ArrayList<>();
		// Segmente in Tabelle Steuerbare Ressource
		private final List<CheckerItem> expectedSegmentsZ22 = new ArrayList<>();
		// Segmente in Tabelle Meldepunkt
		private final List<CheckerItem> expectedSegmentsZ24 = new ArrayList<>();
		// Segmente in Tabelle Zeitreihe
		private final List<CheckerItem> expectedSegmentsZ26 = new ArrayList<>();
		// Segmente in Tabelle Messlokation
		private final List<CheckerItem> expectedSegmentsZ29 = new ArrayList<>();
		// Segmente in Tabelle Tranche
		private final List<CheckerItem> expectedSegmentsZ31 = new ArrayList<>();
		// Segmente in Tabelle Standortmerkmale der delta-t Messzeitreihe
		private final List<CheckerItem> expectedSegmentsZ47 = new ArrayList<>();

		/**
		 * final fixes only the reference. This and the other lists are plain ArrayLists reached
		 * through the shared instance, so any change to their contents after construction is seen
		 * by every handler and is not synchronized.
		 */
		private final List<CheckerItem> expectedSegmentsZ51 = new ArrayList<>();
		// Segmente in Tabelle aggregierte Zeitreihe
		private final List<CheckerItem> expectedSegmentsZ52 = new ArrayList<>();
		private final List<CheckerItem> expectedSegmentsZ62 = new ArrayList<>();
		private final List<CheckerItem> expectedSegmentsZ72 = new ArrayList<>();

		// Detailtabelle Beziehung Marktlokation / Zählpunkt
		private final List<CheckerItem> expectedSegmentsZ48 = new ArrayList<>();

		// Detailtabelle Zuordnung der NGZ zum Netzanschlusspunkt
		private final List<CheckerItem> expectedSegmentsZ49 = new ArrayList<>();

		// OBIS / Zeitreihe
		private final List<CheckerItem> OBIS_Z02 = new ArrayList<>();
		private final List<CheckerItem> OBIS_Z16 = new ArrayList<>();
		private final List<CheckerItem> OBIS_Z17 = new ArrayList<>();
		private final List<CheckerItem> OBIS_Z19 = new ArrayList<>();
		private final List<CheckerItem> OBIS_Z20 = new ArrayList<>();
		private final List<CheckerItem> OBIS_Z23 = new ArrayList<>();
		private final List<CheckerItem> OBIS_Z25 = new ArrayList<>();
		private final List<CheckerItem> OBIS_Z27 = new ArrayList<>();
		private final List<CheckerItem> OBIS_Z30 = new ArrayList<>();
		private final List<CheckerItem> OBIS_Z32 = new ArrayList<>();
		private final List<CheckerItem> OBIS_Z44 = new ArrayList<>();
		private final List<CheckerItem> OBIS_Z59 = new ArrayList<>();
		private final List<CheckerItem> OBIS_Z60 = new ArrayList<>();
		private final List<CheckerItem> OBIS_Z61 = new ArrayList<>();

	}

}
