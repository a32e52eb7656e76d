/*
 * Builds, for each EcountContext, a catalogue of invoice product codes and offers it both as a map
 * keyed by code and as a flat EDIFACT list of values. The two fixed tables of ProductLovEntry
 * objects are instance fields, so every ProductLOV owns its own entry objects. The private
 * constructor walks both tables once, filling the public TreeMap products and the final productLov
 * array, and then calls initText on each entry of the first table with the context's
 * TextResources. Within the class only getInstance calls that constructor, and it caches the
 * result in the context, so all callers sharing a context share one map, one array and the same
 * entries.
 */
package de.lornerio.ecount.productlist;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResources;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The state is per instance and is not copied. The entry objects in both tables, the map built
 * from them and the array returned by getLOV are all set up once in the constructor. Nothing in
 * this class changes them afterwards. Because products is public and getLOV hands out the array
 * itself, a caller can still change what every other user of the same context's instance sees.
 */
public class ProductLOV
{
	/**
	 * As a public static final String initialised with a literal, this is a compile-time constant.
	 * Other classes that read it get the value copied in when they are compiled, so changing it
	 * here only reaches them after they are recompiled as well.
	 */
	public static final String MODULE_VERSION = "2.4.0";
	/**
	 * A package-visible compile-time constant, inlined the same way into any class of this package
	 * that reads it. A new value here needs those classes recompiled too.
	 */
	static final int grpId = 19;
	/**
	 * INVOIC is the EDIFACT invoice message type name, matching the EDIFACT list-of-values type
	 * this class produces. Like grpId, it is inlined into readers at their compile time.
	 */
	static final String grpName = "INVOIC";

	/**
	 * Mengeneinheiten
	 */
	private final static String KWH = "KWH";
	/**
	 * Each unit constant is only passed as the fourth constructor argument of productLovActive
	 * entries. KWT is used, for example, by codes "5", "7", "11" and "13". The entries with codes
	 * "87" to "91" pass null in that position instead of any constant, so code that reads an
	 * entry's unit has to cope with null.
	 */
	private final static String KWT = "KWT";
	/**
	 * Used by exactly one entry, code "59", so renaming or changing this constant affects that
	 * entry alone.
	 */
	private final static String KVR = "KVR";
	/**
	 * The unit is fixed per entry when the table is built. Changing this constant therefore
	 * changes the unit of every entry that names it at once, for example codes "8", "37", "53" and
	 * "79" together.
	 */
	private final static String PCS = "PCS";
	/**
	 * Used only by the six entries with codes "81" to "86". Each of them takes this value as its
	 * unit.
	 */
	private final static String H87 = "H87";
	/**
	 * Used only by the entry with code "50". Changing it leaves every other entry untouched.
	 */
	private final static String K3 = "K3";

	/**
	 * Has two roles. It is the fallback that getProductName returns when no non-null value is
	 * found, and it is the last constructor argument of the entry with code "68", where every
	 * other entry of productLovActive passes its own value. Being a static constant, it already
	 * holds its value when the instance field initialisers build productLovActive.
	 */
	private final static String DEFAULT_PRDUCT_NAME = "9990001000681";
	
	/**
	 * Aktive Produkte: eCount-Nummer, Code, Bezeichnung, Mengeneinheit und Produkt-Master.
	 * Die Bezeichnungen werden im Konstruktor aus den Textressourcen initialisiert.
	 */
	private ProductLovEntry productLovActive[] = {
			// Nr, Code Product Master
	    	new ProductLovEntry(10003, 		   "5", "[GPKE,GeLi] Leistung", KWT, 									"9990001000053" ),
	        new ProductLovEntry(10005, 		   "7", "[GPKE] Leistung pauschal", KWT, 								"9990001000079" ),
	        new ProductLovEntry(10006, 		   "8", "[GPKE,GeLi] Grundpreis (SLP)", PCS, 							"9990001000087" ),
	        new ProductLovEntry(10009, 		  "10", "[GPKE (gelöscht)] Verrechnungspreis (Messung, Ablesung, Abrechnung)", PCS, "9990001000102" ),
	        new ProductLovEntry(10010, 		  "12", "Regelenergie Arbeit", KWH, "9990001000128" ),
	        new ProductLovEntry(10011, 		  "13", "Regelenergie Leistung", KWT, "9990001000136" ),
	        new ProductLovEntry(10012, 		  "14", "Notstromlieferung Arbeit", KWH, 								"9990001000144" ),
	        new ProductLovEntry(10013, 		  "15", "Notstromlieferung Leistung", KWT, 								"9990001000152" ),
	        new ProductLovEntry(10014, 		  "16", "[GPKE] Reservenetzkapazität", KWT, 								"9990001000160" ),
	        new ProductLovEntry(10015,        "17", "[GPKE] Reserveleistung", KWT,													"9990001000178" ),
	        new ProductLovEntry(10016, 		  "18", "[GPKE,GeLi,WiM] Zusätzliche Ablesung", PCS, "9990001000186" ),
	        new ProductLovEntry(10018, 		  "21", "[GPKE,GeLi (gelöscht)] Prüfgebühren (außerplanmäßig)", PCS, 								"9990001000219" ),
	        new ProductLovEntry(10022, 		  "26", "[GPKE,GeLi] Wirkarbeit", KWH, 														"9990001000269" ),
	        new ProductLovEntry(10024, 		  "28", "[GPKE,GeLi] singulär genutzte Betriebsmittel (z. B. Trafomiete, Leitungen)", PCS, 			"9990001000285" ),
	        new ProductLovEntry(10025, 		  "33", "[GPKE] Abgabe KWKG", KWH,																"9990001000334" ),
	        new ProductLovEntry(10026, 		  "37", "[GPKE,GeLi] Abschlag", PCS, 							"9990001000376" ),
	        new ProductLovEntry(10030, 		  "41", "[GPKE,GeLi] Konzessionsabgabe", KWH, 									"9990001000417" ),
	        new ProductLovEntry(10032, 		  "43", "[GPKE,GeLi] Entgelt für Fernauslesung", PCS,										"9990001000433" ),
	        new ProductLovEntry(10059,        "47", "[GPKE,GeLi] Untermessung", KWH, 														"9990001000475"),
	        new ProductLovEntry(10034,        "50", "[GPKE] Blindmehrarbeit", K3, 															"9990001000508" ),
	        new ProductLovEntry(10035,        "52", "[GPKE,GeLi (gelöscht)] Entgelt für Messung und Ablesung und/oder Einbau, Betrieb und Wartung", PCS, "9990001000524" ),
	        new ProductLovEntry(10036,        "53", "[GPKE,GeLi] Entgelt für Abrechnung", PCS,										"9990001000532" ),
	        new ProductLovEntry(10038,        "54", "Sperrkosten", PCS, 							"9990001000540" ),
	        new ProductLovEntry(10039,        "55", "Entsperrkosten", PCS, 							"9990001000558" ),
	        new ProductLovEntry(10040,        "56", "Mahnkosten", PCS, 							"9990001000566" ),
	        new ProductLovEntry(10042,        "57", "Mehr- und Mindermenge", KWH, 									"9990001000574" ),
	        new ProductLovEntry(10043,        "58", "Inkassokosten", PCS, 							"9990001000582" ),
	        new ProductLovEntry(10044,        "59", "[GPKE] Blindmehrleistung", KVR, 														"9990001000590" ),
	        new ProductLovEntry(10045,        "61", "[GPKE,GeLi,WiM] Entgelt für Messung und Ablesung", PCS, 	"9990001000615" ),
	        new ProductLovEntry(10047,        "62", "[GPKE,GeLi,WiM] Entgelt für Einbau, Betrieb und Wartung der Messtechnik", PCS, 	"9990001000623" ),
	        new ProductLovEntry(10077,  	  "63", "[MaBiS] Ausgleichsenergie", KWH,												"9990001000631" ),
	        new ProductLovEntry(10078, 		  "64", "[WiM] Zähleinrichtung", PCS, 							"9990001000649" ),
	        new ProductLovEntry(10079, 		  "65", "[GPKE,GeLi,WiM] Wandler/Mengenumwerter", PCS, 									"9990001000657" ),
	        new ProductLovEntry(10080, 		  "66", "[WiM] Kommunikationseinrichtung", PCS, 							"9990001000665" ),
	        new ProductLovEntry(10081, 		  "67", "[WiM] Technische Steuereinrichtung", PCS, 									"9990001000673" ),
	        new ProductLovEntry(10082, 		  "68", "[GPKE] § 19 StromNEV Umlage", KWH, DEFAULT_PRDUCT_NAME ),
	        new ProductLovEntry(10083,        "69", "[WiM] Befestigungseinrichtung (z. B. Zählertafel)", PCS,									"9990001000699" ),
	        new ProductLovEntry(10084,        "70", "[GPKE] Offshore-Netzumlage", KWH, "9990001000706" ),
	        new ProductLovEntry(10085,        "71", "[GeLi] Fixe Arbeitsentgeltkomponente", PCS,										"9990001000714" ),
	        new ProductLovEntry(10086,        "72", "[GeLi] Fixe Leistungsentgeltkomponente", PCS,									"9990001000722" ),
	        new ProductLovEntry(10087,        "73", "[GPKE] Umlage abschaltbare Lasten", KWH, "9990001000730" ),
	        new ProductLovEntry(10088,        "74", "[MMM] Mehrmenge", KWH, "9990001000748" ),
	        new ProductLovEntry(10089,        "75", "[MMM] Mindermenge", KWH, "9990001000756" ),
	        new ProductLovEntry(10090,        "76", "[MMM] Energiesteuer", KWH,											"9990001000764" ),
	        new ProductLovEntry(10091,        "77", "[GPKE,WiM] Smartmeter-Gateway", PCS,											"9990001000772" ),
	        new ProductLovEntry(10092,        "78", "[GPKE,WiM] Steuerbox", PCS,													"9990001000780" ),
	        new ProductLovEntry(10093,        "79", "[GPKE,GeLi,WiM,Kapazität] Entgelt für Messstellenbetrieb", PCS, 		"9990001000798" ),
	        new ProductLovEntry(10094,        "80", "[MaBiS] Ausgleichsenergie Unterdeckung", KWH, 	    	"9990001000805" ),
	        new ProductLovEntry(10095,        "81", "[WiM] Zusatzdienstleistung nach § 35 Abs. 2 Nr. 1 MsbG", H87,				"9990001000813" ),
	        new ProductLovEntry(10096,        "82", "[WiM] Zusatzdienstleistung nach § 35 Abs. 2 Nr. 2 MsbG", H87,				"9990001000821" ),
	        new ProductLovEntry(10097,        "83", "[WiM] Zusatzdienstleistung nach § 35 Abs. 2 Nr. 3 MsbG", H87,				"9990001000839" ),
	        new ProductLovEntry(10098,        "84", "[WiM] Zusatzdienstleistung nach § 35 Abs. 2 Nr. 4 MsbG", H87,				"9990001000847" ),
	        new ProductLovEntry(10099,        "85", "[WiM] Zusatzdienstleistung nach § 35 Abs. 2 Nr. 5 MsbG", H87,				"9990001000855" ),
	        new ProductLovEntry(10100,        "86", "[WiM] Zusatzdienstleistung nach § 35 Abs. 3 MsbG", H87,							"9990001000863" ),
	        new ProductLovEntry(10101,        "87", "[Kapazität] Entgelt für Kapazitäten", null,										"9990001000871" ),
	        new ProductLovEntry(10102,        "88", "[Kapazität] Biogaswälzungsbetrag", null,										"9990001000889" ),
	        new ProductLovEntry(10103,        "89", "[Kapazität] Umlage für Marktraumumstellung", null,								"9990001000897" ),
	        new ProductLovEntry(10104,        "90", "[Kapazität] Aufwandspauschale", null,											"9990001000904" ),
	        new ProductLovEntry(10105,        "91", "[Kapazität] Messentgelt", null,												"9990001000912" )
	};
	
	/**
	 * Artikel-IDs: eCount-Nummer, Artikel-ID und Bezeichnung
	 */
	private ProductLovEntry artikelIdLov[] = {
		// Nr, Code ArtikelID
        new ProductLovEntry(10106,       "2-01-7-001", "Unterbrechung der Anschlussnutzung in der regulären Arbeitszeit (€/Auftrag)"),
        new ProductLovEntry(10107,       "2-01-7-002", "Wiederherstellung der Anschlussnutzung in der regulären Arbeitszeit (€/Auftrag)"),
        new ProductLovEntry(10108,       "2-01-7-003", "Erfolglose Unterbrechung (€/Auftrag)"),
        new ProductLovEntry(10109,       "2-01-7-004", "Stornierung eines Auftrags zur Unterbrechung der Anschlussnutzung bis zum Vortag der Sperrung (€/Auftrag)"),
        new ProductLovEntry(10110,       "2-01-7-005", "Stornierung eines Auftrags zur Unterbrechung der Anschlussnutzung am Tag der Sperrung (€/Auftrag)"),
        new ProductLovEntry(10111,       "2-01-7-006", "Wiederherstellung der Anschlussnutzung außerhalb der regulären Arbeitszeit (€/Auftrag)"),
        new ProductLovEntry(10112,       "2-02-0-001", "Verzugskosten pauschal (€/Fall)"),
        new ProductLovEntry(10113,       "2-02-0-002", "Verzugskosten variabel (€)"),
        new ProductLovEntry(10114,       "1-01-1", "Jahresleistungspreissystem Höchstspannung"),
        new ProductLovEntry(10115,       "1-01-1-001", "Jahresbenutzungsdauerstunden<2500 h/a Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10116,       "1-01-1-002", "Jahresbenutzungsdauerstunden<2500 h/a Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10117,       "1-01-1-003", "Jahresbenutzungsdauerstunden>=2500 h/a Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10118,       "1-01-1-004", "Jahresbenutzungsdauerstunden>=2500 h/a Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10119,       "1-01-2", "Umspannung Höchst-/Hochspannung"),
        new ProductLovEntry(10120,       "1-01-2-001", "Jahresbenutzungsdauerstunden<2500 h/a Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10121,       "1-01-2-002", "Jahresbenutzungsdauerstunden<2500 h/a Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10122,       "1-01-2-003", "Jahresbenutzungsdauerstunden>=2500 h/a Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10123,       "1-01-2-004", "Jahresbenutzungsdauerstunden>=2500 h/a Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10124,       "1-01-3", "Hochspannung"),
        new ProductLovEntry(10125,       "1-01-3-001", "Jahresbenutzungsdauerstunden<2500 h/a Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10126,       "1-01-3-002", "Jahresbenutzungsdauerstunden<2500 h/a Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10127,       "1-01-3-003", "Jahresbenutzungsdauerstunden>=2500 h/a Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10128,       "1-01-3-004", "Jahresbenutzungsdauerstunden>=2500 h/a Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10129,       "1-01-4", "Umspannung Hoch-/Mittelspannung"),
        new ProductLovEntry(10130,       "1-01-4-001", "Jahresbenutzungsdauerstunden<2500 h/a Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10131,       "1-01-4-002", "Jahresbenutzungsdauerstunden<2500 h/a Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10132,       "1-01-4-003", "Jahresbenutzungsdauerstunden>=2500 h/a Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10133,       "1-01-4-004", "Jahresbenutzungsdauerstunden>=2500 h/a Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10134,       "1-01-5", "Mittelspannung"),
        new ProductLovEntry(10135,       "1-01-5-001", "Jahresbenutzungsdauerstunden<2500 h/a Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10136,       "1-01-5-002", "Jahresbenutzungsdauerstunden<2500 h/a Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10137,       "1-01-5-003", "Jahresbenutzungsdauerstunden>=2500 h/a Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10138,       "1-01-5-004", "Jahresbenutzungsdauerstunden>=2500 h/a Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10139,       "1-01-6", "Umspannung Mittel-/Niederspannung"),
        new ProductLovEntry(10140,       "1-01-6-001", "Jahresbenutzungsdauerstunden<2500 h/a Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10141,       "1-01-6-002", "Jahresbenutzungsdauerstunden<2500 h/a Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10142,       "1-01-6-003", "Jahresbenutzungsdauerstunden>=2500 h/a Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10143,       "1-01-6-004", "Jahresbenutzungsdauerstunden>=2500 h/a Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10144,       "1-01-7", "Niederspannung"),
        new ProductLovEntry(10145,       "1-01-7-001", "Jahresbenutzungsdauerstunden<2500 h/a Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10146,       "1-01-7-002", "Jahresbenutzungsdauerstunden<2500 h/a Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10147,       "1-01-7-003", "Jahresbenutzungsdauerstunden>=2500 h/a Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10148,       "1-01-7-004", "Jahresbenutzungsdauerstunden>=2500 h/a Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10149,       "1-01-8", "§ 14a EnWG – Entgelt für RLM-Kunden "),
        new ProductLovEntry(10150,       "1-01-8-001", "Jahresbenutzungsdauerstunden<2500 h/a Entgelt für RLM-Kunden Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10151,       "1-01-8-002", "Jahresbenutzungsdauerstunden<2500 h/a Entgelt für RLM-Kunden Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10152,       "1-01-8-003", "Jahresbenutzungsdauerstunden>=2500 h/a Entgelt für RLM-KundenLeistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10153,       "1-01-8-004", "Jahresbenutzungsdauerstunden>=2500 h/a Entgelt für RLM-KundenArbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10054,       "1-01-9-001", "Pauschale Reduzierung nach Modul 1 der Festlegungen zu Netzentgelten bei Anwendung der netzorientierten Steuerung von steuerbaren Verbrauchseinrichtungen und steuerbaren Netzanschlüssen"),
        new ProductLovEntry(10154,       "1-02-0-001", "Grundpreis für Arbeitspreissystem (Einheit: €/Tag)"),
        new ProductLovEntry(10155,       "1-02-0-002", "sonstiger Verbrauch - Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10156,       "1-02-0-003", "steuerbare Speicherheizung - Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10157,       "1-02-0-004", "steuerbare Wärmepumpe - Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10158,       "1-02-0-005", "öffentlicher Straßenbeleuchtung Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10159,       "1-02-0-006", "steuerbare Elektromobilität Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10160,       "1-02-0-007", "steuerbare Verbrauchseinrichtungen nach § 14a EnWG Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10161,       "1-02-0-008", "steuerbare Speicherheizung Grundpreis (Einheit: €/Tag)"),
        new ProductLovEntry(10162,       "1-02-0-009", "steuerbare Wärmepumpe Grundpreis (Einheit: €/Tag)"),
        new ProductLovEntry(10163,       "1-02-0-010", "steuerbare Elektromobilität Grundpreis (Einheit: €/Tag)"),
        new ProductLovEntry(10164,       "1-02-0-011", "steuerbare Speicherheizung mit erweiterter Steuerbarkeit Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10165,       "1-02-0-012", "steuerbare Wärmepumpe mit erweiterter Steuerbarkeit Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10166,       "1-02-0-013", "steuerbare Elektromobilität mit erweiterter Steuerbarkeit Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10004,       "1-02-0-014", "steuerbare Verbrauchseinrichtungen nach § 14a EnWG (Einheit: €/Tag)"),
        new ProductLovEntry(10055,       "1-02-0-015", "Pauschale Reduzierung nach Modul 1 nach § 14a EnWG gem. Festlegungen BK6-22-300 und BK8-22/010-A"),
        new ProductLovEntry(10056,       "1-02-0-016", "Modul 2 nach § 14a EnWG gem. Festlegungen BK6-22-300 und BK8-22/010-A Arbeitspreis"),
        new ProductLovEntry(10057,       "1-02-0-017", "Modul 3 nach § 14a EnWG gem. Festlegungen BK6-22-300 und BK8-22/010-A Arbeitspreis HT"),
        new ProductLovEntry(10058,       "1-02-0-018", "Modul 3 nach § 14a EnWG gem. Festlegungen BK6-22-300 und BK8-22/010-A Arbeitspreis NT"),
        // Monatsleistungspreissystem Leistungspreisfaktoren
        new ProductLovEntry(10167,       "1-03-1", "Monatsleistungspreissystem Höchstspannung"),
        new ProductLovEntry(10168,       "1-03-1-001", "Leistungspreis für Monate mit 28 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10169,       "1-03-1-002", "Leistungspreis für Monate mit 29 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10170,       "1-03-1-003", "Leistungspreis für Monate mit 30 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10171,       "1-03-1-004", "Leistungspreis für Monate mit 31 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10172,       "1-03-1-005", "Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10173,       "1-03-2", "Höchst-/Hochspannung"),
        new ProductLovEntry(10174,       "1-03-2-001", "Umspannung Höchst-/Hochspannung Leistungspreis für Monate mit 28 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10175,       "1-03-2-002", "Umspannung Höchst-/Hochspannung Leistungspreis für Monate mit 29 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10176,       "1-03-2-003", "Umspannung Höchst-/Hochspannung Leistungspreis für Monate mit 30 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10177,       "1-03-2-004", "Umspannung Höchst-/Hochspannung Leistungspreis für Monate mit 31 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10178,       "1-03-2-005", "Umspannung Höchst-/Hochspannung Arbeitspreis"),
        new ProductLovEntry(10179,       "1-03-3", "Monatsleistungspreissystem Hochspannung"),
        new ProductLovEntry(10180,       "1-03-3-001", "Leistungspreis für Monate mit 28 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10181,       "1-03-3-002", "Leistungspreis für Monate mit 29 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10182,       "1-03-3-003", "Leistungspreis für Monate mit 30 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10183,       "1-03-3-004", "Leistungspreis für Monate mit 31 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10184,       "1-03-3-005", "Arbeitspreis (Einheit: €/kWh) "),
        new ProductLovEntry(10185,       "1-03-4", "Monatsleistungspreissystem Umspannung Hoch-/Mittelspannung"),
        new ProductLovEntry(10186,       "1-03-4-001", "Leistungspreis für Monate mit 28 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10187,       "1-03-4-002", "Leistungspreis für Monate mit 29 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10188,       "1-03-4-003", "Leistungspreis für Monate mit 30 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10189,       "1-03-4-004", "Leistungspreis für Monate mit 31 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10190,       "1-03-4-005", "Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10191,       "1-03-5", "Monatsleistungspreissystem Mittelspannung"),
        new ProductLovEntry(10192,       "1-03-5-001", "Leistungspreis für Monate mit 28 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10193,       "1-03-5-002", "Leistungspreis für Monate mit 29 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10194,       "1-03-5-003", "Leistungspreis für Monate mit 30 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10195,       "1-03-5-004", "Leistungspreis für Monate mit 31 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10196,       "1-03-5-005", "Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10197,       "1-03-6", "Monatsleistungspreissystem Umspannung Mittel-/Niederspannung"),
        new ProductLovEntry(10198,       "1-03-6-001", "Leistungspreis für Monate mit 28 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10199,       "1-03-6-002", "Leistungspreis für Monate mit 29 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10200,       "1-03-6-003", "Leistungspreis für Monate mit 30 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10201,       "1-03-6-004", "Leistungspreis für Monate mit 31 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10202,       "1-03-6-005", "Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10203,       "1-03-7", "Monatsleistungspreissystem Niederspannung"),
        new ProductLovEntry(10204,       "1-03-7-001", "Leistungspreis für Monate mit 28 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10205,       "1-03-7-002", "Leistungspreis für Monate mit 29 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10206,       "1-03-7-003", "Leistungspreis für Monate mit 30 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10207,       "1-03-7-004", "Leistungspreis für Monate mit 31 Tagen (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10208,       "1-03-7-005", "Arbeitspreis (Einheit: €/kWh)"),
        new ProductLovEntry(10209,       "1-04-1-001", "Stromspeicherentgelte Höchstspannung Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10210,       "1-04-2-001", "Stromspeicherentgelte Umspannung Höchst-/Hochspannung Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10211,       "1-04-3-001", "Stromspeicherentgelte Hochspannung Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10212,       "1-04-4-001", "Stromspeicherentgelte Umspannung Hoch-/Mittelspannung Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10213,       "1-04-5-001", "Stromspeicherentgelte Mittelspannung Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10214,       "1-04-6-001", "Stromspeicherentgelte Umspannung Mittel-/Niederspannung Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10215,       "1-04-7-001", "Stromspeicherentgelte Niederspannung Leistungspreis (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10216,       "1-05-1", "Höchstspannung"),
        new ProductLovEntry(10217,       "1-05-1-001", "Höchstspannung bis 200 h/a (Einheit: €/kW*Tag) "),
        new ProductLovEntry(10218,       "1-05-1-002", "Höchstspannung über 200 h/a bis 400 h/a (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10219,       "1-05-1-003", "Höchstspannung über 400 h/a bis 600 h/a (Einheit: €/kW*Tag) "),
        new ProductLovEntry(10220,       "1-05-2", "Umspannung Höchst-/Hochspannung"),
        new ProductLovEntry(10221,       "1-05-2-001", "Umspannung Höchst-/Hochspannung bis 200 h/a (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10222,       "1-05-2-002", "Umspannung Höchst-/Hochspannung über 200 h/a bis 400 h/a (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10223,       "1-05-2-003", "Umspannung Höchst-/Hochspannung über 400 h/a bis 600 h/a (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10224,       "1-05-3", "Hochspannung"),
        new ProductLovEntry(10225,       "1-05-3-001", "Hochspannung bis 200 h/a (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10226,       "1-05-3-002", "Hochspannung über 200 h/a bis 400 h/a (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10227,       "1-05-3-003", "Hochspannung über 400 h/a bis 600 h/a (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10228,       "1-05-4", "Umspannung Hoch-/Mittelspannung"),
        new ProductLovEntry(10229,       "1-05-4-001", "Umspannung Hoch-/Mittelspannungbis 200 h/a (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10230,       "1-05-4-002", "Umspannung Hoch-/Mittelspannungüber 200 h/a bis 400 h/a (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10231,       "1-05-4-003", "Umspannung Hoch-/Mittelspannungüber 400 h/a bis 600 h/a (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10232,       "1-05-5", "Mittelspannung"),
        new ProductLovEntry(10233,       "1-05-5-001", "Netzreservekapazität Mittelspannung bis 200 h/a (Einheit: €/kW*Tag"),
        new ProductLovEntry(10234,       "1-05-5-002", "Netzreservekapazität Mittelspannung über 200 h/a bis 400 h/a (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10235,       "1-05-5-003", "Netzreservekapazität Mittelspannung über 400 h/a bis 600 h/a (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10236,       "1-05-6", "Umspannung Mittel-/Niederspannung"),
        new ProductLovEntry(10237,       "1-05-6-001", "Netzreservekapazität Umspannung Mittel-/Niederspannung bis 200 h/a (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10238,       "1-05-6-002", "Netzreservekapazität Umspannung Mittel-/Niederspannung über 200 h/a bis 400 h/a (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10239,       "1-05-6-003", "Netzreservekapazität Umspannung Mittel-/Niederspannung über 400 h/a bis 600 h/a (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10240,       "1-05-7", "Niederspannung"),
        new ProductLovEntry(10241,       "1-05-7-001", "Netzreservekapazität Niederspannungbis 200 h/a (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10242,       "1-05-7-002", "Netzreservekapazität Niederspannungüber 200 h/a bis 400 h/a (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10243,       "1-05-7-003", "Netzreservekapazität Niederspannungüber 400 h/a bis 600 h/a (Einheit: €/kW*Tag)"),
        new ProductLovEntry(10244,       "1-06-1-001", "Höchstspannung, kME mit registrierender Last-/Einspeisemessung"),
        new ProductLovEntry(10245,       "1-06-1-002", "Höchstspannung, Wandlersatz für Messstellenbetrieb bei kME"),
        new ProductLovEntry(10246,       "1-06-3-001", "Hochspannung, kME mit registrierender Last-/Einspeisemessung"),
        new ProductLovEntry(10247,       "1-06-3-002", "Wandlersatz für Messstellenbetrieb bei kME"),
        new ProductLovEntry(10248,       "1-06-5-001", "Mittelspannung, kME mit registrierender Last-/Einspeisemessung"),
        new ProductLovEntry(10249,       "1-06-5-002", "Mittelspannung, Wandlersatz für Messstellenbetriebbei kME"),
        new ProductLovEntry(10250,       "1-06-7-001", "Niederspannung, kME mit registrierender Last-/Einspeisemessung"),
        new ProductLovEntry(10251,       "1-06-7-002", "Niederspannung, Wandlersatz für Messstellenbetrieb bei kME"),
        new ProductLovEntry(10252,       "1-06-7-003", "Niederspannung, Schaltgerät oder Rundsteuerempfänger"),
        new ProductLovEntry(10253,       "1-06-7-004", "Niederspannung, bei jährlicher Ablesung kME Einrichtungszähler Eintarif"),
        new ProductLovEntry(10254,       "1-06-7-005", "Niederspannung, bei jährlicher Ablesung kME Einrichtungszähler Zweitarif"),
        new ProductLovEntry(10255,       "1-06-7-006", "Niederspannung, bei jährlicher Ablesung kME Zweirichtungszähler Eintarif"),
        new ProductLovEntry(10256,       "1-06-7-007", "Niederspannung, bei jährlicher Ablesung kME Zweirichtungszähler Zweitarif"),
        new ProductLovEntry(10257,       "1-06-7-008", "Niederspannung, bei jährlicher Ablesung kME Mehrtarifzähler"),
        new ProductLovEntry(10258,       "1-06-7-009", "Niederspannung, bei jährlicher Ablesung kME Prepaymentzähler"),
        new ProductLovEntry(10259,       "1-06-7-010", "Niederspannung, bei jährlicher Ablesung kME Maximumzähler"),
        new ProductLovEntry(10260,       "1-06-7-011", "Niederspannung, bei jährlicher Ablesung kME EDL21 Zähler"),
        new ProductLovEntry(10261,       "1-06-7-012", "Niederspannung, bei halbjährlicher Ablesung kME Einrichtungszähler Eintarif"),
        new ProductLovEntry(10262,       "1-06-7-013", "Niederspannung, bei halbjährlicher Ablesung kME Einrichtungszähler Zweitarif "),
        new ProductLovEntry(10263,       "1-06-7-014", "Niederspannung, bei halbjährlicher Ablesung kME Zweirichtungszähler Eintarif "),
        new ProductLovEntry(10264,       "1-06-7-015", "Niederspannung, bei halbjährlicher Ablesung kME Zweirichtungszähler Zweitarif "),
        new ProductLovEntry(10265,       "1-06-7-016", "Niederspannung, bei halbjährlicher Ablesung kME Mehrtarifzähler"),
        new ProductLovEntry(10266,       "1-06-7-017", "Niederspannung, bei halbjährlicher Ablesung kME"),
        new ProductLovEntry(10267,       "1-06-7-018", "Niederspannung, bei halbjährlicher Ablesung kME Maximumzähler"),
        new ProductLovEntry(10268,       "1-06-7-019", "Niederspannung, bei halbjährlicher Ablesung kME EDL21 Zähler"),
        new ProductLovEntry(10269,       "1-06-7-020", "Niederspannung, bei vierteljährlicher Ablesung kME Einrichtungszähler Eintarif"),
        new ProductLovEntry(10270,       "1-06-7-021", "Niederspannung, bei vierteljährlicher Ablesung kME Einrichtungszähler Zweitarif"),
        new ProductLovEntry(10271,       "1-06-7-022", "Niederspannung, bei vierteljährlicher Ablesung kME Zweirichtungszähler Eintarif "),
        new ProductLovEntry(10272,       "1-06-7-023", "Niederspannung, bei vierteljährlicher Ablesung kME Zweirichtungszähler Zweitarif"),
        new ProductLovEntry(10273,       "1-06-7-024", "Niederspannung, bei vierteljährlicher Ablesung kME Mehrtarifzähler"),
        new ProductLovEntry(10274,       "1-06-7-025", "Niederspannung, bei vierteljährlicher Ablesung kME Prepaymentzähler"),
        new ProductLovEntry(10275,       "1-06-7-026", "Niederspannung, bei vierteljährlicher Ablesung kME Maximumzähler"),
        new ProductLovEntry(10276,       "1-06-7-027", "Niederspannung, bei vierteljährlicher Ablesung kME EDL21 Zähler"),
        new ProductLovEntry(10277,       "1-06-7-028", "Niederspannung, bei monatlicher Ablesung kME Einrichtungszähler Eintarif"),
        new ProductLovEntry(10278,       "1-06-7-029", "Niederspannung, bei monatlicher Ablesung kME Einrichtungszähler Zweitarif"),
        new ProductLovEntry(10279,       "1-06-7-030", "Niederspannung, bei monatlicher Ablesung kME Zweirichtungszähler Eintarif"),
        new ProductLovEntry(10280,       "1-06-7-031", "Niederspannung, bei monatlicher Ablesung kME Zweirichtungszähler Zweitarif"),
        new ProductLovEntry(10281,       "1-06-7-032", "Niederspannung, bei monatlicher Ablesung kME Mehrtarifzähler"),
        new ProductLovEntry(10282,       "1-06-7-033", "Niederspannung, bei monatlicher Ablesung kME Prepaymentzähler"),
        new ProductLovEntry(10283,       "1-06-7-034", "Niederspannung, bei monatlicher Ablesung kME Maximumzähler"),
        new ProductLovEntry(10284,       "1-06-7-035", "Niederspannung, bei monatlicher Ablesung kME EDL21 Zähler"),
        new ProductLovEntry(10285,       "1-06-0-036", "alle Spannungsebenen, Telekommunikationsanschluss durch NB (Fernauslesung)"),
        new ProductLovEntry(10286,       "1-06-0-037", "alle Spannungsebenen. Telekommunikationsanschluss durch AN (Fernauslesung)"),
        new ProductLovEntry(10287,       "1-06-0-038", "alle Spannungsebenen, manuelle vor Ort Ablesung bei kME mit registrierender Last-/Einspeisemessung"),
        new ProductLovEntry(10288,       "1-06-0-039", "Entgelt Impulsweitergabe"),
        new ProductLovEntry(10289,       "1-07-1", "ind. Netzentgelte nach § 19 Abs. 2 Satz 1 StromNEV"),
        new ProductLovEntry(10290,       "1-07-1-001", "ind. Netzentgelte nach § 19 Abs. 2 Satz 1 StromNEV Jahresbenutzungsdauerstunden<2500 h/a Leistungspreis"),
        new ProductLovEntry(10291,       "1-07-1-002", "ind. Netzentgelte nach § 19 Abs. 2 Satz 1 StromNEV Jahresbenutzungsdauerstunden<2500 h/a Arbeitspreis"),
        new ProductLovEntry(10292,       "1-07-1-003", "ind. Netzentgelte nach § 19 Abs. 2 Satz 1 StromNEV Jahresbenutzungsdauerstunden>=2500 h/a Leistungspreis"),
        new ProductLovEntry(10293,       "1-07-1-004", "ind. Netzentgelte nach § 19 Abs. 2 Satz 1 StromNEV Jahresbenutzungsdauerstunden>=2500 h/a Arbeitspreis"),
        new ProductLovEntry(10294,       "1-07-2", "ind. Netzentgelte nach § 19 Abs. 2 Satz 2 StromNEV"),
        new ProductLovEntry(10295,       "1-07-2-001", "ind. Netzentgelte nach § 19 Abs. 2 Satz 2 StromNEV Jahresbenutzungsdauerstunden<2500 h/a Leistungspreis"),
        new ProductLovEntry(10296,       "1-07-2-002", "ind. Netzentgelte nach § 19 Abs. 2 Satz 2 StromNEV Jahresbenutzungsdauerstunden<2500 h/a Arbeitspreis"),
        new ProductLovEntry(10297,       "1-07-2-003", "ind. Netzentgelte nach § 19 Abs. 2 Satz 2 StromNEV Jahresbenutzungsdauerstunden>=2500 h/a Leistungspreis"),
        new ProductLovEntry(10298,       "1-07-2-004", "ind. Netzentgelte nach § 19 Abs. 2 Satz 2 StromNEV Jahresbenutzungsdauerstunden>=2500 h/a Arbeitspreis"),
        new ProductLovEntry(10299,       "1-07-3-001", "Singulär genutzte Betriebsmittel nach § 19 Abs. 3 StromNEV"),
        new ProductLovEntry(10300,       "1-08-1-001", "Höchstbetrag der Konzessionsabgabe für Entnahme von Marktlokationen von Tarifkunden in Schwachlastzeiten gem. § 2 Abs. 2 Satz 1a) KAV"),
        new ProductLovEntry(10301,       "1-08-1-AGS-KG", "Gemeindespezifische, kundengruppenindividuelle Konzessionsabgabe für Entnahme von Marktlokationen von Tarifkunden in Schwachlastzeiteng"),
        new ProductLovEntry(10302,       "1-08-2-AGS-KG", "Gruppenartikel-ID"),
        new ProductLovEntry(10303,       "1-08-2-AGS-KG-Z", "Gemeindespezifische, kundengruppenindividuelle, gezonte Konzessionsabgabe für Entnahme von Marktlokationen von Tarifkundenin Schwachlastzeiten"),
        new ProductLovEntry(10304,       "1-08-3-001", "Höchstbetrag der Konzessionsabgabe für Entnahme von Marktlokationen von Sondervertragskunden"),
        new ProductLovEntry(10305,       "1-08-3-AGS", "Gemeindespezifische Konzessionsabgabe für Entnahme von Marktlokationen von Sondervertragskunden"),
        new ProductLovEntry(10306,       "1-08-4-001", "Höchstbetrag der Konzessionsabgabe für Entnahme von Marktlokationen von Tarifkunden (bis 25.000 Einwohner)"),
        new ProductLovEntry(10307,       "1-08-4-002", "Höchstbetrag der Konzessionsabgabe für Entnahme von Marktlokationen von Tarifkunden (25.000 bis 100.000 Einwohner)"),
        new ProductLovEntry(10308,       "1-08-4-003", "Höchstbetrag der Konzessionsabgabe für Entnahme von Marktlokationen von Tarifkunden (100.000 bis 500.000 Einwohner)"),
        new ProductLovEntry(10309,       "1-08-4-004", "Höchstbetrag der Konzessionsabgabe für Entnahme von Marktlokationen von Tarifkunden (über 500.000 Einwohner)"),
        new ProductLovEntry(10310,       "1-08-4-AGS-KG", "Gemeindespezifische, kundengruppenindividuelle Konzessionsabgabe für Entnahme von Marktlokationen von Tarifkunden"),
        new ProductLovEntry(10311,       "1-08-5-AGS-KG", "Gruppenartikel-ID"),
        new ProductLovEntry(10312,       "1-08-5-AGS-KG-Z", "Gemeindespezifische, kundengruppenindividuelle, gezonte Konzessionsabgabe für Entnahme von Marktlokationen von Tarifkunden"),
        new ProductLovEntry(10356,       "1-08-6-001", "Für Marktlokationen deren (Teil-)Menge von der Konzessionsabgabe befreit ist"),
        new ProductLovEntry(10313,       "1-09-1-001", "Tagesleistungspreissystem HöchstspannungLeistungspreis"),
        new ProductLovEntry(10314,       "1-09-1-002", "Tagesleistungspreissystem HöchstspannungArbeitspreis"),
        new ProductLovEntry(10315,       "1-09-2-001", "Tagesleistungspreissystem Umspannung Höchst-/Hochspannung Leistungspreis"),
        new ProductLovEntry(10316,       "1-09-2-002", "Tagesleistungspreissystem Umspannung Höchst-/Hochspannung Arbeitspreis"),
        new ProductLovEntry(10317,       "1-09-3-001", "Tagesleistungspreissystem HochspannungLeistungspreis"),
        new ProductLovEntry(10318,       "1-09-3-002", "Tagesleistungspreissystem HochspannungArbeitspreis"),
        new ProductLovEntry(10319,       "1-09-4-001", "Tagesleistungspreissystem Umspannung Hoch-/Mittelspannung Leistungspreis"),
        new ProductLovEntry(10320,       "1-09-4-002", "Tagesleistungspreissystem Umspannung Hoch-/Mittelspannung Arbeitspreis"),
        new ProductLovEntry(10321,       "1-09-5-001", "Tagesleistungspreissystem Mittelspannung Leistungspreis"),
        new ProductLovEntry(10322,       "1-09-5-002", "Tagesleistungspreissystem Mittelspannung Arbeitspreis"),
        new ProductLovEntry(10323,       "1-10-1", "Aufschläge aufgrund des § 26 KWKG"),
        new ProductLovEntry(10324,       "1-10-1-001", "Aufschläge aufgrund des KWKG für nicht privilegierte Letztverbraucher"),
        new ProductLovEntry(10357,       "1-10-1-002", "Für Marktlokationen deren (Teil-)Menge von dem Aufschlag des § 26 KWKG befreit ist"),
        new ProductLovEntry(10060,	     "1-10-1-003", "100 % Privilegierung nach EnFG des Aufschlags aufgrund des § 26 KWKG"),
        new ProductLovEntry(10061,	     "1-10-1-004", "80 % Privilegierung nach EnFG des Aufschlags aufgrund des § 26 KWKG"),
        new ProductLovEntry(10325,       "1-10-2", "Aufschläge aufgrundder Offshore-Netzumlage nach § 17f EnWG"),
        new ProductLovEntry(10326,       "1-10-2-001", "Aufschläge aufgrundder Offshore-Netzumlage für nicht privilegierte Letztverbraucher"),
        new ProductLovEntry(10359,       "1-10-2-002", "Für Marktlokationen deren (Teil-)Menge von dem Aufschlag der Offshore-Netzumlage nach §17f EnWG befreit ist"),
        new ProductLovEntry(10062,	     "1-10-2-003", "100 % Privilegierung nach EnFG des Aufschlags aufgrund der Offshore-Netzumlage nach § 17f EnWG"),
        new ProductLovEntry(10063,	     "1-10-2-004", "80 % Privilegierung nach EnFG des Aufschlags aufgrund der Offshore-Netzumlage nach § 17f EnWG"),
        new ProductLovEntry(10327,       "1-10-3-001", "Aufschläge aufgrundder Umlage für abschaltbare Lasten Letztverbrauchje Marktlokation"),
        new ProductLovEntry(10358,       "1-10-3-002", "Für Marktlokationen deren (Teil-)Menge von dem Aufschlag der Umlage für abschaltbare Lasten befreit ist"),
        new ProductLovEntry(10328,       "1-10-4", "Aufschläge aufgrundindividueller Netzentgelte nach § 19 StromNEV"),
        new ProductLovEntry(10329,       "1-10-4-001", "Aufschläge aufgrund individueller Netzentgelte nach § 19 StromNEV Letztverbrauchergruppe A"),
        new ProductLovEntry(10330,       "1-10-4-002", "Aufschläge aufgrund individueller Netzentgelte nach § 19 StromNEV Letztverbrauchergruppe B"),
        new ProductLovEntry(10331,       "1-10-4-003", "Aufschläge aufgrund individueller Netzentgelte nach § 19 StromNEV Letztverbrauchergruppe C"),
        new ProductLovEntry(10360,       "1-10-4-004", "Für Marktlokationen deren (Teil-)Menge von dem Aufschlag der individuellen Netzentgelte nach § 19 StromNEV befreit ist"),
        new ProductLovEntry(10344,       "1-10-5", "Aufschläge aufgrund der §§ 26 und 27c KWKG für Schienenbahnen"),
        new ProductLovEntry(10345,       "1-10-5-001", "Aufschläge aufgrund des § 26 KWKG, die auch für Schienenbahnen für die jeweils ersten 1.000.000 kWh je Marktlokation gelten"),
        new ProductLovEntry(10346,       "1-10-5-002", "Aufschläge aufgrund des § 27c KWKG für Schienenbahnen Letztverbrauchergruppe B"),
        new ProductLovEntry(10347,       "1-10-5-003", "Aufschläge aufgrund des § 27c KWKG für Schienenbahnen Letztverbrauchergruppe C"),
        new ProductLovEntry(10348,       "1-10-6", "Aufschläge aufgrund der Offshore-Netzumlage für Schienenbahnen nach § 17f EnWG"),
        new ProductLovEntry(10349,       "1-10-6-001", "Aufschläge aufgrund der Offshore-Netzumlage nach § 17f EnWG, die auch für Schienenbahnen für die jeweils ersten 1.000.000 kWh je Marktlokation gelten. "),
        new ProductLovEntry(10350,       "1-10-6-002", "Aufschläge aufgrund der Offshore-Netzumlage für Schienenbahnen nach § 17f Absatz 5 Satz 2 EnWG Letztverbrauchergruppe B"),
        new ProductLovEntry(10351,       "1-10-6-003", "Aufschläge aufgrund der Offshore-Netzumlage für Schienenbahnen nach § 17f Absatz 5 Satz 2 EnWG Letztverbrauchergruppe C"),
        new ProductLovEntry(10352,       "1-10-7", "Aufschläge aufgrund der §§ 26 und 27a KWKG für Anlagen zur Verstromung von Kuppelgasen"),
        new ProductLovEntry(10353,       "1-10-7-001", "Aufschläge aufgrund des § 26 KWKG, die auch für Anlagen zur Verstromung von Kuppelgasen gelten"),
        new ProductLovEntry(10354,       "1-10-7-002", "Aufschläge aufgrund des § 27a KWKG für Anlagen zur Verstromung von Kuppelgasen, die eine begrenzte Umlage zahlen"),
        new ProductLovEntry(10355,       "1-10-8", "Aufschläge aufgrund der Offshore-Netzumlage nach § 17f EnWG für Anlagen zur Verstromung von Kuppelgasen"),
        new ProductLovEntry(10356,       "1-10-8-001", "Aufschläge aufgrund der Offshore-Netzumlage nach § 17f EnWG, die auch für Anlagen zur Verstromung von Kuppelgasen gelten"),
        new ProductLovEntry(10357,       "1-10-8-002", "Aufschläge aufgrund der Offshore-Netzumlage nach § 17f EnWG für Anlagen zur Verstromung von Kuppelgasen, die nach § 27a KWKG eine begrenzte Umlage zahlen"),
        new ProductLovEntry(10358,       "1-10-9", "Aufschläge aufgrund der §§ 26 und 27b KWKG für Stromspeicher"),
        new ProductLovEntry(10359,       "1-10-9-001", "Aufschläge aufgrund des § 26 KWKG, die auch für Stromspeicher gelten"),
        new ProductLovEntry(10360,       "1-10-9-002", "Aufschläge aufgrund des § 27b KWKG für Stromspeicher"),
        new ProductLovEntry(10361,       "1-11-1", "Aufschläge aufgrund der Offshore-Netzumlage nach § 17f EnWG für Stromspeicher"),
        new ProductLovEntry(10362,       "1-11-1-001", "Aufschläge aufgrund der Offshore-Netzumlage nach § 17f EnWG, die auch für Stromspeicher gelten"),
        new ProductLovEntry(10363,       "1-11-1-002", "Aufschläge aufgrund der Offshore-Netzumlage nach § 17f EnWG für Stromspeicher nach §27b KWKG"),
        new ProductLovEntry(10364,   "2-01-7-001", "Unterbrechung der Anschlussnutzung in der regulären Arbeitszeit"),
        new ProductLovEntry(10365,   	 "2-01-7-002", "Wiederherstellung der Anschlussnutzung in der regulären Arbeitszeit"),
        new ProductLovEntry(10366,   	 "2-01-7-003", "Erfolglose Unterbrechung"),
        new ProductLovEntry(10367,   	 "2-01-7-004", "Stornierung eines Auftrags zur Unterbrechung der Anschlussnutzung bis zum Vortag der Sperrung"),
        new ProductLovEntry(10368,   	 "2-01-7-005", "Stornierung eines Auftrags zur Unterbrechung der Anschlussnutzung am Tag der Sperrung"),
        new ProductLovEntry(10369,   	 "2-01-7-006", "Wiederherstellung der Anschlussnutzung außerhalb der regulären Arbeitszeit"),
        new ProductLovEntry(10370,   	 "2-02-0-001", "Verzugskosten pauschal"),
        new ProductLovEntry(10371,   	 "2-02-0-002", "Verzugskosten variabel"),
        new ProductLovEntry(10340,   	 "3-01-0-001", "Blindarbeit"),
        new ProductLovEntry(10341,       "3-02-0", "Tarifierte Blindarbeit"),
        new ProductLovEntry(10342,       "3-02-0-001", "Blindarbeit 1"),
        new ProductLovEntry(10343,       "3-02-0-002", "Blindarbeit 2"),
        new ProductLovEntry(10007,       "4-02-0-001", "POG bei verbrauchender Marktlokation > 100.000 kWh/a mit iMS § 30 MsbG"),
        new ProductLovEntry(10008,       "4-02-0-002", "POG bei verbrauchender Marktlokation ]50. 000 kWh/a; 100.000 kWh/a] mit iMS § 30 MsbG"),
        new ProductLovEntry(10017,       "4-02-0-003", "POG bei verbrauchender Marktlokation ]20. 000 kWh/a; 50.000 kWh/a] mit iMS § 30 MsbG"),
        new ProductLovEntry(10019,       "4-02-0-004", "POG bei verbrauchender Marktlokation ]10. 000 kWh/a; 20.000 kWh/a] mit iMS § 30 MsbG"),
        new ProductLovEntry(10020,       "4-02-0-005", "POG bei verbrauchender Marktlokation mit einer steuerbaren Verbrauchseinrichtung oder an steuerbaren Netzanschlüssen nach § 14a EnWG mit iMS ausgestattet § 30 MsbG"),
        new ProductLovEntry(10021,       "4-02-0-006", "POG bei verbrauchender Marktlokation ]6.000 kWh/a; 10.000 kWh/a] mit iMS § 30 MsbG"),
        new ProductLovEntry(10023,       "4-02-0-007", "POG bei erzeugender Marktlokation ]7 kW; 15 kW] mit iMS § 30 MsbG"),
        new ProductLovEntry(10027,       "4-02-0-008", "POG bei erzeugender Marktlokation ]15 kW; 25 kW] mit iMS § 30 MsbG"),
        new ProductLovEntry(10028,       "4-02-0-009", "POG bei erzeugender Marktlokation ]25 kW; 100 kW] mit iMS § 30 MsbG"),
        new ProductLovEntry(10029,       "4-02-0-010", "POG bei erzeugender Marktlokation > 100 kW mit iMS § 30 MsbG"),
        new ProductLovEntry(10031,       "4-02-0-011", "POG bei Marktlokation mit mME § 32 MsbG Abs. 1"),
        new ProductLovEntry(10033,       "4-02-0-012", "POG bei verbrauchender Marktlokation ]3.000 kWh/a; 6.000 kWh/a] mit iMS § 30 MsbG"),
        new ProductLovEntry(10037,       "4-02-0-013", "POG bei verbrauchender Marktlokation [0 kWh/a; 3.000 kWh/a] mit iMS § 30 MsbG"),
        new ProductLovEntry(10041,       "4-02-0-014", "POG bei optionaler Ausstattung mit iMS von Neuanlagen von erzeugender Marktlokation § 30 MsbG"),
        new ProductLovEntry(10046,       "4-02-0-015", "Messstellenbetrieb bei mME/iMS, Höchstspannung, Wandlersatz für Messstellenbetrieb bei mME/iMS nach § 34 Abs. 3 Punkt 3 MsbG"),
        new ProductLovEntry(10048,       "4-02-0-016", "Messstellenbetrieb bei mME/iMS, Hochspannung, Wandlersatz für Messstellenbetrieb bei mME/iMS nach § 34 Abs. 3 Punkt 3 MsbG"),
        new ProductLovEntry(10049,       "4-02-0-017", "Messstellenbetrieb bei mME/iMS, Mittelspannung, Wandlersatz für Messstellenbetrieb bei mME/iMS nach § 34 Abs. 3 Punkt 3 MsbG"),
        new ProductLovEntry(10050,       "4-02-0-018", "Messstellenbetrieb bei mME/iMS, Niederspannung, Wandlersatz für Messstellenbetrieb bei mME/iMS nach § 34 Abs. 3 Punkt 3 MsbG"),
        new ProductLovEntry(10051,       "4-02-0-019", "Schaltgerät/Tarifschaltung"),
        new ProductLovEntry(10052,       "4-02-0-020", "Zusatzablesung bei mME z. B. im Rahmen von unterjährigen Ablesungen nach § 40 Absatz 3 EnWG"),
        new ProductLovEntry(10053,       "4-02-0-021", "Entgelt für Messstellenbetrieb bei individuellem Angebot")
	};

	/**
	 * Assigned exactly once, at the end of the constructor's first pass, and never reassigned, as
	 * final requires. Its order is productLovActive first and then artikelIdLov, each in
	 * declaration order. An entry whose bdewCode and code are both null is left out. For an entry
	 * with a bdewCode, the array holds that bdewCode object instead of the entry. Two entries with
	 * the same code both stay in the array, even though the map keeps only one of them.
	 */
	final private EDIFACT_LovEntry productLov[];

	/**
	 * Liefert zum eCount-Code den Produktnamen bzw. den Standard-Produktnamen,
	 * wenn keiner bekannt ist.
	 */
	public String getProductName(String productNr)
	{
		// Looks the code up in the TreeMap by natural String order. Because the map has no
		// comparator, a null productNr makes TreeMap.get throw a NullPointerException rather than
		// return null. A code that was never stored, such as "99", yields null here.
		ProductLovEntry p = products.get(productNr);
		// Two different situations end in the same null: a code with no entry, and a known entry
		// whose getProduct() returns null. Both lead to the fallback on the next line.
		String ret = p != null ? p.getProduct() : null;
		// Example: getProductName("99") finds no entry, ret stays null, and the result is
		// DEFAULT_PRDUCT_NAME. For a stored code whose getProduct() returns a non-null string,
		// that string is passed back unchanged. Because the fallback is a non-null constant, this
		// method never returns null for a non-null argument.
		return ret != null ? ret : DEFAULT_PRDUCT_NAME;
	}
	
	/**
	 * Unlike getProductName, this lookup has no fallback. It returns null for an unknown code, so
	 * callers must check before using the result. A null argument throws, for the same reason as
	 * in getProductName.
	 */
	public ProductLovEntry getProduct(String productNr)
	{
		// Hands back the entry object held in the map, not a copy. Any change a caller makes to it
		// is seen by every other user of this ProductLOV and of its context.
		return products.get(productNr);
	}

	/**
	 * Returns the array built in the constructor itself, not a copy. Every caller of the same
	 * instance gets the same array object, and an element replaced by one caller is replaced for
	 * all of them.
	 */
	public EDIFACT_LovEntry[] getLOV()
	{
		return productLov;
	}

	/**
	 * Although it is declared below the methods, this instance field initialiser runs before the
	 * constructor body, so the map exists when the first pass fills it. Keys are the codes in
	 * natural String order, so iteration yields "1-01-1" before "10", "10" before "2-01-7-001",
	 * and "2-01-7-001" before "5". The map is public and mutable, and anything a caller puts or
	 * removes changes what getProduct and getProductName return for everyone using this context.
	 */
	final public Map<String, ProductLovEntry> products = new TreeMap<String, ProductLovEntry>();

	/**
	 * Java runs all instance field initialisers, including both tables and products, before this
	 * body starts. That ordering is what lets the loops read the tables and write the map. The
	 * first pass fills the map and the list. The second pass then calls initText, and because it
	 * works on the same objects the map already holds, entries fetched through getProduct carry
	 * whatever initText set once getInstance has returned.
	 */
	private ProductLOV(EcountContext ctx)
	{
		// 148 is only the initial capacity. ArrayList grows past it as needed, so adding rows to
		// either table needs no change here, and the final array's length comes from the list's
		// size, not from this number.
		List<EDIFACT_LovEntry> lov = new ArrayList<EDIFACT_LovEntry>(148);
		// The table order here fixes two things: the order of the array returned by getLOV, and
		// which entry the map keeps when codes collide. Codes from productLovActive ("5" to "91")
		// do not collide with artikelIdLov codes, but artikelIdLov repeats some of its own codes,
		// for example "2-01-7-001" for numbers 10106 and 10364.
		for (ProductLovEntry[] lovs: new ProductLovEntry[][] { productLovActive, artikelIdLov })
		{
			// Entries are taken in declaration order, with no sorting or removal of duplicates.
			// The eCount numbers play no part in this loop, so numbers used twice, such as 10356
			// for "1-08-6-001" and "1-10-8-001", lead to no collision, since the map is keyed by
			// code.
			for (ProductLovEntry p: lovs)
			{
				// When bdewCode is set, the entry is still stored under its own code, but the list
				// receives the bdewCode object. In this branch the code must not be null, because
				// TreeMap.put with natural ordering throws a NullPointerException for a null key.
				// That exception would escape the constructor, and getInstance would then store no
				// instance.
				if (p.bdewCode != null)
				{
					// put replaces any earlier entry with the same code. The entry that comes last
					// in table order therefore wins; for "2-01-7-001" that is the row with number
					// 10364, not the one with 10106.
					products.put(p.code, p);
					// Only the bdewCode object enters the EDIFACT list. Callers of getLOV see that
					// object in this position, while getProduct for the same code returns the
					// entry itself.
					lov.add(p.bdewCode);
				}
				else if (p.code != null)
				{
					// An entry with no bdewCode but with a code is stored in the map and listed as
					// itself. Adding it to a List of EDIFACT_LovEntry compiles only because
					// ProductLovEntry is an EDIFACT_LovEntry. An entry where both fields are null
					// matches neither branch and ends up in neither the map nor the array.
					products.put(p.code, p);
					// The list holds the very object stored in the map. Any state that initText
					// later sets on a productLovActive entry in this branch is therefore also
					// visible through getLOV.
					lov.add(p);
				}

			}
		}
		// Copies the list into the final field, in an array sized exactly to the list. The length
		// equals the number of entries that passed the null checks, including both members of each
		// duplicate pair. lov is not used after this line, so the array and the list cannot drift
		// apart.
		productLov = lov.toArray(new EDIFACT_LovEntry[lov.size()]);

		// Text loading comes after the map and array are built. If getTextResources or a later
		// initText call throws, the exception leaves the constructor before getInstance reaches
		// setInstance. Nothing is then cached, and the next getInstance call builds a fresh
		// instance from scratch.
		TextResources tr = ctx.getTextResources();
		// Only productLovActive goes through initText, so no artikelIdLov entry ever has it
		// called. The one-element array keeps this loop the same shape as the first pass, so
		// another table can be added by listing it here.
		for (ProductLovEntry[] lovs: new ProductLovEntry[][] { productLovActive })
		{
			for (ProductLovEntry p: lovs)
			{
				// Each call works on the entry object that products already holds under its code,
				// and possibly also in productLov. Lookups made after construction therefore see
				// whatever this call sets, with no need to rebuild the map.
				p.initText(tr);
			}
		}
	}

	/**
	 * Liefert die im Kontext abgelegte Instanz und legt sie bei Bedarf an.
	 */
	static public ProductLOV getInstance(EcountContext ctx)
	{
		// Fetches the instance stored in the context under this class object. A null result is
		// treated as "not created yet" and triggers construction below.
		ProductLOV ret = ctx.getInstance(ProductLOV.class);
		// The assignment inside the call both sets ret and stores the same new object in the
		// context. The value returned below is therefore the one cached, and later calls with this
		// context find it instead of running the constructor again.
		if (ret == null)
			ctx.setInstance(ProductLOV.class, ret = new ProductLOV(ctx));
		// From the first successful call on, every call with the same context returns this one
		// object. Its map, array and entry objects are shared by all code using that context, and
		// a different context gets its own separate instance with its own entries.
		return ret;
	}
};
