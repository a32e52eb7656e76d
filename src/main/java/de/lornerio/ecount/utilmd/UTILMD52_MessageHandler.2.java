package de.lornerio.ecount.utilmd;
import java.util.ArrayList;
import java.util.List;

public class UTILMD52_MessageHandler extends UTILMD_MessageHandlerBase {

	// Holds, per message type, the lists of expected segments and OBIS items.
	private static class CheckerMIG {
		/**
		 * Created once, when CheckerMIG is first initialised by the JVM. Class initialisation runs
		 * under the JVM's own lock, so concurrent first calls to getInstance all get this one
		 * fully built instance, with every list already filled.
		 */
		private static final CheckerMIG instance = new CheckerMIG();
		/**
		 * The fields are final, but the ArrayLists behind them stay mutable. All users share the
		 * single instance, so an add or remove on any list changes what is expected for every
		 * later message checked in the same JVM.
		 */
		private final List<CheckerItem> expectedSegmentsZ01;
		private final List<CheckerItem> expectedSegmentsZ15;
		private final List<CheckerItem> expectedSegmentsZ18;
		private final List<CheckerItem> expectedSegmentsZ22;
		private final List<CheckerItem> expectedSegmentsZ24;
		private final List<CheckerItem> expectedSegmentsZ26;
		private final List<CheckerItem> expectedSegmentsZ29;
		private final List<CheckerItem> expectedSegmentsZ31;
		private final List<CheckerItem> expectedSegmentsZ47;
		private final List<CheckerItem> expectedSegmentsZ51;
		private final List<CheckerItem> expectedSegmentsZ52;
		private final List<CheckerItem> expectedSegmentsZ62;
		private final List<CheckerItem> expectedSegmentsZ72;
		private final List<CheckerItem> expectedSegmentsZ48;
		private final List<CheckerItem> expectedSegmentsZ49;

		/**
		 * The OBIS lists use a different set of Z qualifiers from the segment lists above. Only
		 * Z01 through Z72 have segment lists, and only Z02 through Z61 have OBIS lists, so no
		 * qualifier appears in both groups.
		 */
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
		 * Private, so the only object that exists is the one held in instance. Java requires every
		 * final list field to be assigned exactly once in this constructor, or the class does not
		 * compile. The order of the blocks has no effect on that, so Z48 and Z49 can be filled
		 * before Z51 even though they are declared after Z72.
		 */
		private CheckerMIG() {
			this.expectedSegmentsZ01 = new ArrayList<>();
			// Each list keeps the order of its add calls. Any loop over it meets the items in that
			// order, so moving an add moves the item for every reader.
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

			// Z26 holds just two items, and Z31 below holds one. A message of either type is
			// therefore checked against that short set only.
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

			this.OBIS_Z02 = new ArrayList<>();
			this.OBIS_Z02.add(CheckerItem.OBIS_SCHWACHLASTFAEHGIKEIT);
			this.OBIS_Z02.add(CheckerItem.OBIS_FUER_MARKTROLLE_RELEVANT);
			this.OBIS_Z02.add(CheckerItem.OBIS_STROMVERBAUCHSART);
			this.OBIS_Z02.add(CheckerItem.OBIS_RFF_MALO);
			this.OBIS_Z02.add(CheckerItem.OBIS_ZAEHLZEIT);
			this.OBIS_Z02.add(CheckerItem.OBIS_ZAEHLZEIT_REGISTER);

			// Z16 and Z17 start with the same two items but are separate list objects. A change to
			// one does not reach the other.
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

			this.OBIS_Z23 = new ArrayList<>();
			this.OBIS_Z23.add(CheckerItem.OBIS_ENERGIEMENGE);
			this.OBIS_Z23.add(CheckerItem.OBIS_KORREKTURFAKTOR);

			// Z25 holds only OBIS_ENERGIEMENGE, while Z23 adds OBIS_KORREKTURFAKTOR to it.
			this.OBIS_Z25 = new ArrayList<>();
			this.OBIS_Z25.add(CheckerItem.OBIS_ENERGIEMENGE);

			this.OBIS_Z27 = new ArrayList<>();
			this.OBIS_Z27.add(CheckerItem.OBIS_RFF_MALO);
			this.OBIS_Z27.add(CheckerItem.OBIS_SCHWACHLASTFAEHGIKEIT);
			this.OBIS_Z27.add(CheckerItem.OBIS_FUER_MARKTROLLE_RELEVANT);
			this.OBIS_Z27.add(CheckerItem.OBIS_STROMVERBAUCHSART);
			this.OBIS_Z27.add(CheckerItem.OBIS_ZAEHLZEIT);

			this.OBIS_Z30 = new ArrayList<>();
			// Z30 and Z32 each hold only OBIS_VERWENDUNGSZWECK_WERTE, but as two separate lists,
			// so they can be changed independently.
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

		/**
		 * Returns the same object on every call. Callers read the shared lists and never get a
		 * copy of their own.
		 */
		protected static CheckerMIG getInstance() {
			return instance;
		}
	}

}
