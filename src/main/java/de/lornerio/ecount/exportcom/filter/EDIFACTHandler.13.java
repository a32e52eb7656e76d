package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.filter.edifact.LG_MODEL;
import de.lornerio.ecount.exportcom.filter.edifact.OutputState;
import de.lornerio.ecount.exportcom.filter.edifact.StatusEncoder;
import de.lornerio.ecount.exportcom.xml.ecountexport.ABLESUNG;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIE;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIEN_DETAIL;
import de.lornerio.ecount.exportcom.xml.ecountexport.REGISTER;
import de.lornerio.ecount.exportcom.xml.ecountexport.SENDER_EMPFAENGER;
import de.lornerio.ecount.exportcom.xml.ecountexport.VERBRAUCHSDATEN;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLERSTAND;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT_DETAIL;
import de.lornerio.ecount.mscons.MSCONS_PI;
import de.lornerio.ecount.mscons.MSCONS_Version;
import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.ecount.util.EdisKennzeichen;
import de.lornerio.ecount.util.MEDIENART;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.ISegmentCodec;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EDIFACTHandler extends AbstractExportFilter3 implements
		ExportFilter {

	private final static Logger log = LoggerFactory.getLogger(EDIFACTHandler.class);

	/**
	 * Datumsformat fuer Zeitangaben in den Exportdaten
	 */
	private final DateFormat longdtf = new GermanDateFormat("dd.MM.yyyy HH:mm");

	/**
	 * MSCONS-Version
	 */
	private MSCONS_Version msconsVersion = null;

	/**
	 * Element in welchem die Identifizierung des Absenders enthalten ist
	 */
	private SENDER_EMPFAENGER se = null;

	/**
	 * Anzahl der Nachkommastellen fuer Ablesewerte
	 */
	private int valueScale = 3;

	/**
	 * ID im NAD des Absenders
	 */
	private String senderID = null;

	/**
	 * Typ der ID im NAD des Absenders
	 */
	private String senderIDType = null;

	/**
	 * Welches Lastgangmodell verwendet wird
	 */
	private LG_MODEL lgModel;

	/**
	 * gibt an, ob auch nichtnumerische Werte in den VEIs exportiert werden
	 */
	private boolean bExportNonNumericVD = false;
	/**
	 * Treat values in VD as numbers without units (ignore anything after *).
	 */
	private boolean bRemoveVD_Units = false;

	/**
	 * Determines whether the own ID (in NAD+DP) is taken from the network operator
	 * of the sender element (true) or from the sender ID (default). Only relevant if version is 1.5AT.
	 */
	private boolean nadSenderIdFromNB = false;

	/**
	 * Medienart, used to suppress the transformer factor for gas
	 */
	private MEDIENART medienart = null;

	/**
	 * Which ZP status words are used to describe usage as MSCONS status
	 */
	private StatusEncoder statusEncoder = null;

	/**
	 * Context of the export, to be stored for some internal method calls
	 */
	private ExportFilterContext ctx;

	/**
	 * ISegmentCodec, used to format the data (suppress the invalid characters)
	 */
	private ISegmentCodec segEnc = null;

	/**
	 * Schluessel der aktuell offenen SG6
	 */
	private Sg6Key currentSG6_Key = null;

	/**
	 * Mindestanzahl der Nachkommastellen fuer Ablesewerte
	 */
	private int minValueScale = 0;

	private boolean from21;
	private boolean from21c;
	private boolean from24a;
	private boolean sg5DataFound;
	private MSCONS_PI pi;

	private interface ZptKey {
		public Sg6Key newKey(LINIE lin) throws ExportException;
	}

	/**
	 * Returns the meter readings whose "AKTIVIERT" attribute is set.
	 * 
	 * @param v
	 *            VERBRAUCHSDATEN tag that contains the meter reading tags
	 * @return Collection of active readings, empty if none are found.
	 */
	private Collection<ZAEHLERSTAND> getActiveZaehlerstaende(VERBRAUCHSDATEN v) {
		// Readings count only if AKTIVIERT reads as true; false is the default passed to
		// Config.getBool. A null VERBRAUCHSDATEN yields an empty list.
		Collection<ZAEHLERSTAND> zst = new ArrayList<ZAEHLERSTAND>();
		if (v != null) {
			for (ZAEHLERSTAND z : v.getElems_ZAEHLERSTAND()) {
				// Respect the "AKTIVIERT" attribute
				if( Config.getBool(z.getAtt_AKTIVIERT(),false) ) {
					zst.add(z);
				}				
			}
		}
		return zst;
	}

	private abstract class Sg6Key {
		public boolean isMalo() { return false; }	
	}
	
	private class Sg6KeyMetCode extends Sg6Key implements ZptKey {
		String metCode;
		String marktlokation;
		boolean isMalo = false; 	

		public Sg6KeyMetCode(String metCode, String marktlokation) {
			this.metCode = metCode;
			this.marktlokation = marktlokation;
			// isMalo depends only on null, while equals and toString test the Marktlokation with
			// StringTools.isNotNull.
			if( marktlokation != null ) isMalo = true;
		}

		public Sg6KeyMetCode(String metCode) {
			this(metCode, null); 
		}

		public Sg6KeyMetCode(ZAEHLPUNKT zpt) throws XMLException {
			this(getMeteringCode(zpt), zpt.getAtt_MARKTLOKATION());
		}

		@Override
		public boolean equals(Object obj) {
			// With a Marktlokation on this key, only Marktlokation is compared; otherwise only the
			// metering code is compared.
			if (obj instanceof Sg6KeyMetCode) {
				if (StringTools.isNotNull(marktlokation)) {
					Sg6KeyMetCode other = (Sg6KeyMetCode) obj;
					return StringTools.eq(marktlokation, other.marktlokation);
				} else {
					return StringTools.eq(metCode, ((Sg6KeyMetCode) obj).metCode);
				}
			}
			return false;
		}

		@Override
		public Sg6Key newKey(LINIE lin) throws ExportException {
			// A metering-code key does not depend on the line, so every line shares this key.
			return this;
		}

		@Override
		public String toString() {
			if( StringTools.isNotNull(marktlokation))
				return marktlokation;
			else
				return metCode;
		}

		public boolean has33Digits() {
			// True only for a 33-character metering code on a key without Marktlokation.
			if( metCode != null && metCode.length() == 33 && StringTools.isNull(marktlokation)) {
				return true;
			}
			return false;
		}

		@Override
		public boolean isMalo() {
			return isMalo;
		}
		
	}

	private class Sg6EUZ_Zpt implements ZptKey {
		final String bkVon;
		final String bkAn;
		final String bilGeb;

		/**
		 * All three details are required; a missing one throws ExportException.
		 */
		Sg6EUZ_Zpt(ZAEHLPUNKT zpt) throws ExportException {
			bkVon = getZpDetail(zpt, "BLK_VON", true);
			bkAn = getZpDetail(zpt, "BLK_AN", true);
			bilGeb = getZpDetail(zpt, "BILG", true);
		}

		/**
		 * Each line gets its own key from its TYP, so lines of one Zaehlpunkt with different TYP
		 * open separate SG6.
		 */
		public Sg6Key newKey(LINIE lin) throws ExportException {
			String zrTyp = lin.getAtt_TYP();
			if (StringTools.isNull(zrTyp)) {
				throw new ExportException("Bilanzierungskennzeichen fehlt an Linie");
			}
			return new Sg6KeyEUZ(bkVon, bkAn, bilGeb, zrTyp);
		}
		@Override
		public String toString() {
			return bilGeb + ": " + bkVon + " -> " + bkAn;
		}
	}

	private class Sg6KeyEUZ extends Sg6Key {
		final String bkVon;
		final String bkAn;
		final String bilGeb;
		final String zrTyp;

		Sg6KeyEUZ(String bkVon, String bkAn, String bilGeb, String zrTyp) {
			this.bkVon = bkVon;
			this.bkAn = bkAn;
			this.bilGeb = bilGeb;
			this.zrTyp = zrTyp;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj instanceof Sg6KeyEUZ) {
				Sg6KeyEUZ k = (Sg6KeyEUZ) obj;
				// EUZ keys are equal only when all four fields match.
				return StringTools.eq(bkVon, k.bkVon) && StringTools.eq(bkAn, k.bkAn) && StringTools.eq(bilGeb, k.bilGeb)
						&& StringTools.eq(zrTyp, k.zrTyp);
			}
			return false;
		}

		@Override
		public String toString() {
			return bilGeb + ": " + bkVon + " -> " + bkAn + " - " + zrTyp;
		}
	}

	/**
	 * Initialisiert SG6 mit neuem Zaehlpunkt sofern noetig
	 * 
	 * @param segmentBuffer
	 * @param sg6Key
	 * @return <b>true</b> wenn der SG6-Schluessel vom aktuellen abweicht
	 * @throws IOException
	 */
	private boolean checkInitSG6ForAbschluss(MainSegmentBuffer segmentBuffer, Sg6Key sg6Key) throws IOException,
		EdifactException, ExportException {

		// A wrong output state is only logged with a stack trace; writing continues.
		if( !segmentBuffer.getOutputState().in(OutputState.MSG_HEADER_WRITTEN, OutputState.SG10_OPEN)) {
			log.warn("Invalid output state: " + segmentBuffer.getOutputState(), new ExportException("SG6"));
		}

		// A null current key never equals a new key, so the first call always counts as a change;
		// a repeated key only forces a new SG6 when the counters require it.
		boolean forceSg6 = !sg6Key.equals(currentSG6_Key);

		sg5DataFound=true;

		// A new SG5 starts on a key change, when no SG5 exists yet, or once the SG6 counter passes
		// 99998. The message is split only if a key was already current, so the very first SG5
		// stays in the opened message.
		if (forceSg6 || segmentBuffer.getSg5Counter() < 1 || segmentBuffer.getSg6Counter() > 99998) {	// max. 99.999 SG6 in eine SG5
			if( currentSG6_Key != null) {
				// Message zerlegen wenn SG6 voll ist oder Zaehlpunkt geaendert wurde
				endMSCONS(segmentBuffer);
				startMSCONS(segmentBuffer);
			}
			writeSegment_NAD(segmentBuffer, "DP", null, null, null);
			// SG5
			segmentBuffer.addSg5Count();
			// SG6
			writeSegment_LOC(segmentBuffer, sg6Key);
			segmentBuffer.setOutputState(OutputState.SG6_OPEN);
		}

		return forceSg6;
	}

	/**
	 * Initialisiert SG6 mit neuem Zaehlpunkt sofern noetig
	 * 
	 * @param segmentBuffer
	 * @param sg6Key
	 * @throws IOException
	 * @throws EdifactException
	 */
	private void checkInitSG6(MainSegmentBuffer segmentBuffer, Sg6Key sg6Key) throws IOException, EdifactException,
		ExportException {

		if( !segmentBuffer.getOutputState().in(OutputState.MSG_HEADER_WRITTEN, OutputState.SG10_OPEN)) {
			log.warn("Invalid output state: " + segmentBuffer.getOutputState(), new ExportException("SG6"));
		}

		boolean forceSg6 = !sg6Key.equals(currentSG6_Key);

		sg5DataFound=true;

		// From 2.1c every further call ends the message and starts a new one once any SG5 or SG6
		// was written, even for an unchanged key.
		if( (from21c)&&(segmentBuffer.getSg5Counter() > 0 || segmentBuffer.getSg6Counter()>0)) {
			// Message immer splitten, sobald bereits SG5 oder SG6 geschrieben wurde
			endMSCONS(segmentBuffer);
			startMSCONS(segmentBuffer);
		}

		if (forceSg6 || segmentBuffer.getSg5Counter() < 1 || segmentBuffer.getSg6Counter() > 99998) {	// max. 99.999 SG6 in eine SG5
			if (msconsVersion == MSCONS_Version.MSCONS_1_5AT) {
				String nadSenderId = null;
				String nadSenderIdTyp = null;
				// An empty or missing network operator ID falls back to the sender ID and its
				// type.
				if (nadSenderIdFromNB) {
					String nbId = se.getAtt_NETZBETREIBER_ID();
					if (nbId != null && nbId.length() > 0) {
						nadSenderId = nbId;
						nadSenderIdTyp = se.getAtt_NETZBETREIBER_IDTYP();
					} else {
						nadSenderId = senderID;
						nadSenderIdTyp = senderIDType;
					}
				} else {
					nadSenderId = senderID;
					nadSenderIdTyp = senderIDType;
				}
				writeSegment_NAD(segmentBuffer, "DP", nadSenderId, nadSenderIdTyp, null);
			} else {
				// The NAD qualifier follows the load profile model: SLP and PS use DED, EUZ uses
				// Z15, all others DP.
				writeSegment_NAD(segmentBuffer, lgModel == LG_MODEL.SLP || lgModel == LG_MODEL.PS ? "DED" : (lgModel == LG_MODEL.EUZ ? "Z15" : "DP"), null, null, null);
			}
			// SG5
			segmentBuffer.addSg5Count();
		}
		// SG6
		writeSegment_LOC(segmentBuffer, sg6Key);
		segmentBuffer.setOutputState(OutputState.SG6_OPEN);
	}

	private String getZpDetail(ZAEHLPUNKT zpt, String name, boolean required) throws ExportException {
		// Names match case-insensitively, and the first matching detail wins.
		for (ZAEHLPUNKT_DETAIL det : zpt.getElems_ZAEHLPUNKT_DETAIL()) {
			String detName = det.getAtt_BEDEUTUNG();
			if ((detName != null) && detName.equalsIgnoreCase(name)) {
				return det.getValue();
			}
		}
		if (required) {
			throw new ExportException("Zaehlpunkt-Detail " + name + " fehlt");
		}
		return null;
	}

	private String getLinDetail(LINIE lin, String name) {
		for (LINIEN_DETAIL det : lin.getElems_LINIEN_DETAIL()) {
			String detName = det.getAtt_BEDEUTUNG();
			if ((detName != null) && detName.equalsIgnoreCase(name)) {
				return det.getValue();
			}
		}
		return null;
	}

	/**
	 * Writes the meter readings to the output, handling status accordingly.
	 * 
	 * @param segmentBuffer
	 * @param sg6Key
	 * @param ablesung
	 * @param zp
	 * @throws IOException
	 * @throws ParseException
	 * @throws ExportException
	 * @throws EdifactException
	 */
	private void processAblesung(MainSegmentBuffer segmentBuffer, Sg6Key sg6Key, ABLESUNG ablesung, ZAEHLPUNKT zp)
		throws IOException, ParseException, ExportException, EdifactException {

		checkInitSG6(segmentBuffer, sg6Key);

		REGISTER[] regs = ablesung.getElems_REGISTER();
		if( regs.length <= 0) {
			throw new ExportException("Keine Register in Ablesung");
		}
		String szDate;
		String c;
		Date ableseZeitpunkt = null;
		Date rueckStellDatum = null;

		szDate = ablesung.getAtt_ABLESUNGS_ZEITPUNKT();
		// The time must match dd.MM.yyyy HH:mm, for example "01.02.2020 06:00"; otherwise
		// ParseException stops the reading.
		ableseZeitpunkt = longdtf.parse(szDate);

		int format_2379 = 102;
		// Format 303 applies from 2.4a and to versions before 2.2b; 102 applies in between.
		if (from24a || msconsVersion.lt(MSCONS_Version.MSCONS_2_2b)) {
			format_2379 = 303;
		}

		if (StringTools.isNotNull(ablesung.getAtt_RUECKSTELL_DATUM())) {
			rueckStellDatum = longdtf.parse(ablesung.getAtt_RUECKSTELL_DATUM());
		}

		if( !from24a)
			writeSegment_DTM_9(segmentBuffer, format_2379, ableseZeitpunkt);

		// RFF nur schreiben, wenn eine Eigentumsnummer vorhanden ist
		String eigNr = filterEigentumsnummer(ablesung.getAtt_EIGENTUMSNUMMER());
		if(StringTools.isNotNull(eigNr)) {
			segmentBuffer.out.write("RFF+MG:"+segEnc.encodeData(eigNr));
			segmentBuffer.segmentComplete();
		}

		// Capture type and reading reason are taken from the first register only.
		String szErfassungsArt = regs[0].getAtt_ERFASSUNGSART();
		if (StringTools.isNotNull(szErfassungsArt)) {
			if (szErfassungsArt.equalsIgnoreCase("ABGRENZUNG")) {
				writeSegment_CCI(segmentBuffer, "9", "Abgrenzung", "91");
			} else if (szErfassungsArt.equals("MMR") && from21 ) {
				writeSegment_Sg8CCI(segmentBuffer, "6", "VNB");
			} else {
				writeSegment_Sg8CCI(segmentBuffer, "9", segEnc.encodeData(szErfassungsArt));
			}
		}

		String cciACH=null;
		if (!from24a ) {

			String grund = regs[0].getAtt_ABLESEGRUND();
			// A reason of PMR is never written as given; before 2.1 an empty or PMR reason writes
			// no ACH.
			if (grund != null && grund.length() > 0 && !grund.equals("PMR")) {
				cciACH = segEnc.encodeData(grund);
				writeSegment_Sg8CCI(segmentBuffer, "ACH", cciACH);
			} else if( from21 ) {
				cciACH = "PMR";
				writeSegment_Sg8CCI(segmentBuffer, "ACH", cciACH);
			}

		}

		if (msconsVersion.ge(MSCONS_Version.MSCONS_2_2a)) {
			if (!from24a ) {
				String ablesungsTyp = ablesung.getAtt_ABLESUNGS_TYP();
				if( ablesungsTyp != null ) {
					if( "ENDZÄHLERSTAND".equalsIgnoreCase(ablesungsTyp)) {
						writeSegment_Sg8CCI(segmentBuffer, "16", "SMV");
					} else if( "ANFANGSZÄHLERSTAND".equalsIgnoreCase(ablesungsTyp)) {
						writeSegment_Sg8CCI(segmentBuffer, "16", "EMV");
					}
				}
				else {
					// Without a reading type, MRV is written only when the ACH code is PMR or COT.
					if(cciACH != null) {
							if (StringTools.in(cciACH, new String[]{"PMR", "COT"})) {
							writeSegment_Sg8CCI(segmentBuffer, "16", "MRV");
						}
					}
				}
			}

			int sg10_format_2379 = 303;
			// SG10 dates use 102 only for PI 13002_7 before 2.4a.
			if( MSCONS_PI.P13002_7.equals(pi) && !from24a ) {
				sg10_format_2379 = 102;			// 102 nur bei PI 13002_7
			}

			// >= MSCONS 2.2a
			for( REGISTER r: regs) {
				String obis=r.getAtt_EDIS_KENNZEICHEN();

				// leere Register überspringen
				String v = r.getValue();
				// Empty registers are reported as errors and skipped, without stopping the
				// reading.
				if( StringTools.isNull(v)) {
					ctx.addError("Ignoriere leeres Register: " + obis);
					continue;
				}

				// Register mit nicht parsebarem OBIS-Code überspringen
				try {
					// The parsed object is discarded; parsing only checks that the OBIS code is
					// valid.
					new EdisKennzeichen(obis);
				} catch (EdisFormatException e) {
					ctx.addWarning("Register ignoriert " + e.getMessage());
					continue;
				}
				writeSegment_LIN(segmentBuffer, null);
				writeSegment_Sg9PIA(segmentBuffer, obis, null, null, null);
				String C186_6063 = statusEncoder.getStatusRegister(r.getAtt_KENNUNG());
				writeSegment_Sg10QTY(segmentBuffer, C186_6063, segEnc.encodeData(encodeVD_Value(v)), null);
				// A register's own VON date takes precedence over the reset date; with neither, no
				// DTM is written.
				if (StringTools.isNotNull(r.getAtt_VON())) {
					Date dateVon = longdtf.parse(r.getAtt_VON());
					writeSegment_DTM(segmentBuffer, "9", sg10_format_2379, dateVon);
				} else if(rueckStellDatum!=null) {
					writeSegment_DTM(segmentBuffer, "9", sg10_format_2379, rueckStellDatum);
				}
				r.destroy();
			}
		} else {
			// < MSCONS 2.2a: OBIS-Filter
			for( REGISTER r: regs) {
				String obis=r.getAtt_EDIS_KENNZEICHEN();

				// Wertegruppe C des OBIS-Codes auslesen
				c = null;
				// C is the group after the colon and before the next dot, for example "1-1:1.8.0"
				// gives "1". A colon with no dot after it makes substring throw.
				if (obis.contains(":")) {
					String s = obis.substring(obis.indexOf(":") + 1, obis.length());
					c = s.substring(0, s.indexOf("."));
				} else if (obis.contains(".")) {
					c = obis.substring(0, obis.indexOf("."));
				} else {
					log.error("Konnte OBIS-Code nicht auswerten: " + obis);
					c = obis;
				}
				// Registers whose C does not start with a digit are skipped without any message.
				if (Character.isDigit(c.toCharArray()[0])) {
					int int_c = Integer.parseInt(c);
					// Nur Register mit erlaubten Werten fuer C ausgeben
					if (((int_c > 0) && (int_c < 11)) || ((int_c > 14) && (int_c < 31)) || ((int_c > 34) && (int_c < 51))
						|| ((int_c > 54) && (int_c < 71))) {
						String szValue = r.getValue();
						if( szValue != null && szValue.length()>0) {
							writeSegment_LIN(segmentBuffer, null);
							if (StringTools.isNotNull(obis)) {
								obis = filterOBIS(obis, null, null, null);
								writeSegment_Sg9PIA(segmentBuffer, obis, null, null, null);
							}
							String C186_6063 = statusEncoder.getStatusRegister(r.getAtt_KENNUNG());
							String einheit = r.getAtt_EINHEIT();
							einheit = einheit == null ? "" : einheit.toUpperCase();
							// The unit is upper-cased first. KWH and empty pass unchanged, kW
							// becomes KWT, kvarh becomes KAH, kvar becomes KVR, and any other unit
							// becomes empty.
							if (!einheit.equalsIgnoreCase("kwh") & !einheit.equalsIgnoreCase("")) {
								einheit = einheit.equalsIgnoreCase("kw") ? "KWT" : einheit.equalsIgnoreCase("kvarh") ? "KAH"
									: einheit.equalsIgnoreCase("kvar") ? "KVR" : "";
							}
							// Values of OBIS 1-1:0.1.0 are written as given, without numeric
							// formatting.
							writeSegment_Sg10QTY(segmentBuffer, C186_6063, obis.startsWith("1-1:0.1.0") ? segEnc.encodeData(szValue) : segEnc.encodeData(encodeVD_Value(szValue)), einheit);
									
							if (r.getAtt_VON() != null && r.getAtt_VON().length() > 0) {
								Date dateVon = longdtf.parse(r.getAtt_VON());
								writeSegment_DTM_9(segmentBuffer, 303, dateVon);
							} else if (ableseZeitpunkt != null) {
								writeSegment_DTM_9(segmentBuffer, 303, ableseZeitpunkt);
							}
							// Before 2.1c, the transformer factor (except for gas) and the digit
							// counts are written as CCI/MEA pairs.
							if (msconsVersion.lt(MSCONS_Version.MSCONS_2_1c)) {
								String sWandlerFaktor = zp.getAtt_WANDLERFAKTOR();
								if (StringTools.isNotNull(sWandlerFaktor) && this.medienart != MEDIENART.GAS) {
									writeSegment_Sg11CCI(segmentBuffer, "11", "WAK");
									writeSegment_MEA(segmentBuffer, "SV", "RY", "A9", sWandlerFaktor);
								}
								String sVorkommaStellen = r.getAtt_VORKOMMASTELLEN();
								if (sVorkommaStellen != null && sVorkommaStellen.length() > 0) {
									writeSegment_Sg11CCI(segmentBuffer, "11", "VKS");
									writeSegment_MEA(segmentBuffer, "SV", "ZZZ", "NCL", sVorkommaStellen);
								}
								String sNachkommaStellen = r.getAtt_NACHKOMMASTELLEN();
								if ((sNachkommaStellen != null) && (sNachkommaStellen.length() > 0)) {
									writeSegment_Sg11CCI(segmentBuffer, "11", "NKS");
									writeSegment_MEA(segmentBuffer, "SV", "ZZZ", "NCL", sNachkommaStellen);
								}
							}
						}
						else {
							ctx.addError("Ignoriere leeres Register " + obis);
							continue;
						}
					}
				}
				r.destroy();
			}
		}
	}

	private String encodeVD_Value(final String inValue) throws ExportException {
		String value = inValue;
		try 
		{
			if (bRemoveVD_Units){
				// Text from the first '*' is cut off, so "123.4*kWh" becomes "123.4". A '*' at
				// index 0 is kept.
				int starIdx = value.indexOf('*');
				if(starIdx > 0) {
					value = value.substring(0, starIdx);
				}
			}
			BigDecimal bdValue = new BigDecimal(value);
			return encodeNumber(bdValue, minValueScale, valueScale);
		}
		catch(NumberFormatException e) {
			if (bExportNonNumericVD) {
				// With bExportNonNumericVD set, the unparsable value is returned after any unit
				// removal, without scaling.
				return value;
			} else {
				throw new ExportException("Error in VD value '"+value+"': only numeric values are supported in MSCONS");
			}
		}

	}

}
