package de.lornerio.ecount.utilmd;

import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public class UTILMD52_MessageHandler extends UTILMD_MessageHandlerBase 
{
	/**
	 * Each constant carries its code as a string identical to its own name, so the code can be
	 * compared with segment data directly.
	 */
	private enum ZPT_TYP_INTERN {
		Z30("Z30"),
		Z31("Z31"),
		Z37("Z37"),
		Z38("Z38"),
		Z70("Z70"),
		Z71("Z71"),
		Z82("Z82");
		
		protected final String name; 
		private ZPT_TYP_INTERN(final String name) { this.name = name; }
	}
	
	/**
	 * Base for per-SEQ records: seq_1229 is the SEQ qualifier quoted in error messages, and
	 * allowedSegments limits which items may appear under it.
	 */
	private abstract class AbstractRecord {
		protected final String seq_1229;
		protected final List<CheckerItem> allowedSegments;
		
		protected AbstractRecord(final String seq_1229, final List<CheckerItem> allowedSegments) {
			this.seq_1229 = seq_1229;
			this.allowedSegments = allowedSegments;
		}

		/**
		 * Reports an error if the given item is not allowed for this SEQ qualifier.
		 */
		protected boolean checkIfSupportedOnThisPosition(final CheckerItem checkValue, final SegmentData data, final DataElementLocator locator) throws EdifactException {
			// A null list switches the check off, so every item passes and nothing is reported.
			if(allowedSegments != null && !allowedSegments.contains(checkValue)) {
				final String msg = "\"" + checkValue.description + "\" ist bei SEQ+" + seq_1229 + " laut MIG nicht vorgesehen";
				errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15, data.getDataElement(locator), msg));
				// The error has already gone to errorHandler; false only tells the caller to skip
				// this item.
				return false;
			}
			return true;
		}
	}
	
	private class ZptDatenRecord extends AbstractRecord {
		private final SegmentGroupData sg8;
		/**
		 * zptTypIntern starts null and stays null until set, so readers must handle the unset
		 * case.
		 */
		ZPT_TYP_INTERN zptTypIntern = null;
		String zptId = null;
		private String lieferrichtung;
		private String versorgungsart;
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
		 * A TreeMap keeps the entries ordered by key; it stays null until something assigns it.
		 */
		private TreeMap<String,String> bilanzkreise;
		private String bilanzierungsgebiet;
		private String bilanzkreisAn;
		private String bilanzkreisVon;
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

		/**
		 * Record not tied to a SEQ qualifier: seq_1229 and allowedSegments are both null, so
		 * checkIfSupportedOnThisPosition always returns true here.
		 */
		ZptDatenRecord(String zptId) {
			super(null, null);
			this.zptId = zptId;
			this.sg8 = null;
		}
		
		/**
		 * Keeps the SEQ qualifier for error messages but passes no allowed list, so the position
		 * check still accepts everything.
		 */
		ZptDatenRecord(final String seq_1229, String zptId) {
			super(seq_1229, null);
			this.zptId = zptId;
			this.sg8 = null;
		}
	}
	
}
