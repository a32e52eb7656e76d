package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.filter.edifact.ABLESEGRUND;
import de.lornerio.ecount.exportcom.filter.edifact.EDIParams;
import de.lornerio.ecount.exportcom.filter.edifact.REF_ERFASSUNGSARTEN;
import de.lornerio.ecount.exportcom.filter.edifact.SegmentBuffer;
import de.lornerio.ecount.exportcom.filter.edifact.StatusEncoder;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIE;
import de.lornerio.ecount.exportcom.xml.ecountexport.VERBRAUCHSDATEN;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLERSTAND;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;
import de.lornerio.ecount.mscons.MSCONS_PI;
import de.lornerio.ecount.mscons.MSCONS_Version;
import de.lornerio.ecount.obis.GasMessGroesse;
import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.ecount.util.MEDIENART;
import de.lornerio.edifact.EdifactException;
import de.lornerio.util.DateUtil;
import de.lornerio.util.GermanCalendar;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.time.DateTimeException;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Export filter that writes meter readings (ZAEHLERSTAND) as EDIFACT segment groups. Which
 * segments and date formats are written depends on the MSCONS version flags and on the media type.
 */
public class EDIFACTHandler extends AbstractExportFilter3 implements ExportFilter {

	private static final Logger log = LoggerFactory.getLogger(EDIFACTHandler.class);

	private Calendar helpCalendar = new GermanCalendar();
	private final DateFormat longdtf = new GermanDateFormat( "dd.MM.yyyy HH:mm" );

	private MSCONS_Version msconsVersion = null;

	private int valueScale = 3;

	private boolean bFilterOBIS_VBD_ZST = false;

	private ZST_SEKUNDAERWERTE zstSekundaerwerte;

	private boolean pLIEF_AN_VNB = false;


	private boolean bZstTmax = false;


	private MEDIENART medienart = null;

	private StatusEncoder statusEncoder = null;

	private boolean GAS_ZST_CHECK = true;

	private boolean bZST_MON_BRW = false;

	private int minValueScale = 0;

	private boolean from21;
	private boolean from23;
	private boolean from24a;

	/** DTM-Format (DE2379) */
	private int DTM_FORMAT = 102;

	private EDIParams params;

	private ZAEHLPUNKT currentZpt = null;

	private static final Set<String> gasObisZST;

	private MSCONS_PI pi;

	/**
	 * Writes the date segments of a reading. DTM+7 is always written. After it comes either DTM+60
	 * or DTM+9, and either one is written only when its source timestamp is present.
	 */
	private void writeZaehlerstandDTMs(final SegmentBuffer segmentBuffer, final ZAEHLPUNKT zp, final ZAEHLERSTAND zst, final String valueStatus, final String ablesegrund) throws ExportException, EdifactException, IOException {

		// DTM+7 Nutzungszeitpunkt
		String nzp = zst.getAtt_NUTZUNGSZP ();
		Date dtm7Value;
		// Without NUTZUNGSZP the VON timestamp is used, converted with getDateEnd_UB instead of
		// getDateBegin_UB. If both are missing, the export fails.
		if (StringTools.isNull (nzp)) {
			nzp = zst.getAtt_VON ();
			if (StringTools.isNull (nzp)) {
				throw new ExportException ("Nutzungszeitpunkt SG10.DTM+7 fehlt in " + zp.getAtt_MARKTLOKATION () + " : " + zst.getAtt_EDIS ());
			}
			dtm7Value = getDateEnd_UB (DateUtil.string2TimesampBerlin (nzp));

			// For non-gas readings with reason COS and UMBAUART "A", the fallback date is moved
			// forward by one calendar day.
			if (!isGas () && "COS".equals (zst.getAtt_ABLESEGRUND ()) && "A".equals (zst.getAtt_UMBAUART ())) {
				helpCalendar.setTime (dtm7Value);
				helpCalendar.add (Calendar.DAY_OF_YEAR, 1);
				dtm7Value = helpCalendar.getTime ();
			}
		} else {
			dtm7Value = getDateBegin_UB (DateUtil.string2TimesampBerlin (nzp));
		}
		writeSegment_DTM_7 (segmentBuffer, dtm7Value);

		boolean isDTM60 = false;
		final REF_ERFASSUNGSARTEN erfassungsArt = REF_ERFASSUNGSARTEN.fromString (zst.getAtt_ERFASSUNGSART ());
		// An explicit ERFASSUNGSART decides the segment: D60 forces DTM+60 and DM9 forces DTM+9.
		// Any other value leaves the choice to the reading reason.
		switch (erfassungsArt) {
		case D60:
			isDTM60 = true;
			break;
		case DM9:
			isDTM60 = false;
			break;
		default: {
			final ABLESEGRUND grund = ABLESEGRUND.fromString (ablesegrund);
			isDTM60 = ABLESEGRUND.isDTM60 (grund);
		}
		}

		if (isDTM60) {
			String ablesung = params.isVonSourceDTM60 () ? zst.getAtt_VON () : zst.getAtt_ABLESUNG ();
			if (StringTools.isNotNull (ablesung)) {
				final Date date = DateUtil.string2TimesampBerlin (ablesung);
				writeSegment_DTM_60 (segmentBuffer, date);
			}
		} else {
			String von = params.isVonSourceDTM9 () ? zst.getAtt_VON () : zst.getAtt_ABLESUNG ();
			if (StringTools.isNotNull (von)) {
				// DTM+9 is written only for value status "220". Its format is 303 by default. It
				// drops to 102 only for a midnight timestamp, and only when UHRZEIT is "N" or the
				// 102 parameter is set.
				if ("220".equals (valueStatus)) {
					int dateFormat = 303;
					if (("N".equals (zst.getAtt_UHRZEIT ())) || params.isUse_102_DTM9 ()) {
						if (von.endsWith ("00:00:00")) {
							dateFormat = 102;
						}
					}
					final Date date = DateUtil.string2TimesampBerlin (von);
					writeSegment_DTM_9 (segmentBuffer, dateFormat, date);
				}
			}
		}

	}


	private void writeSegment_DTM_7 (final SegmentBuffer segmentBuffer, final Date value_2380) throws EdifactException, IOException {
		writeSegment_DTM (segmentBuffer, "7", DTM_FORMAT, value_2380);
	}

	private void writeSegment_DTM_60 (final SegmentBuffer segmentBuffer, final Date value_2380) throws EdifactException, IOException {
		writeSegment_DTM (segmentBuffer, "60", DTM_FORMAT, value_2380);
	}


	private void writeZaehlerstand (final SegmentBuffer segmentBuffer, final VERBRAUCHSDATEN vbd, final ZAEHLERSTAND zst, final ZAEHLPUNKT zp, final boolean isBeginZst, final boolean useVonInsteadAblesung,
			final LINIE line) throws IOException, XMLException, EdifactException {

		String correctionStornoFlag = null;

		segmentBuffer.addVbd (vbd);

		// The LIN correction/cancellation code is set only below MSCONS 2.3. Kennung S gives 37, K
		// gives 38, and any other value writes no code.
		if (! from23 && zst != null) {
			final String flag = zst.getAtt_KENNUNG ();
			if (flag != null) {
				if (flag.equalsIgnoreCase("S")) {
					correctionStornoFlag = "37"; // Storno
				} else if (flag.equalsIgnoreCase("K")) {
					correctionStornoFlag = "38"; // Korrektur
				}
			}
		}

		String unit = zst.getAtt_EINHEIT();
		// An empty unit counts as missing and falls back to the unit of the parent
		// VERBRAUCHSDATEN.
		if (unit == null || unit.length() <= 0) {
			unit = ((VERBRAUCHSDATEN) zst.getParent()).getAtt_EINHEIT();
		}

		String obis = zst.getAtt_EDIS();
		if (bFilterOBIS_VBD_ZST) {
			obis = filterObis(unit, obis);
		}

		if (StringTools.isNull (obis)) {
			throw new ExportException ("OBIS-Code fehlt für Zählerstand" + getInfo (zp, line));
		}

		obis = mapObis(obis);

		boolean isBrwZZA = false;
		int maxScale = valueScale;
		int minScale = minValueScale;
		// Gas calorific value and Z-number always use a fixed scale: 3 decimals for calorific
		// value, 4 for Z-number. OBIS codes in gasObisZST are excluded. An OBIS code that cannot
		// be parsed keeps the configured scale.
		if (medienart == MEDIENART.GAS && msconsVersion.isGas && ! gasObisZST.contains (obis)) {
			try {
				final ObisCode lObis = new ObisCode (obis);
				if (lObis.isGasMessgroesseIn (GasMessGroesse.Brennwert, GasMessGroesse.ZZahl)) {
					isBrwZZA = true;
					if (lObis.getGasMessgroesse () == GasMessGroesse.Brennwert) {
						minScale = 3;
						maxScale = 3;
					} else if (lObis.getGasMessgroesse () == GasMessGroesse.ZZahl) {
						minScale = 4;
						maxScale = 4;
					}
				}
			} catch (final EdisFormatException ignored) {}
		}

		BigDecimal value = zst.getValue$BigDecimal ();
		// Without a value, no LIN/PIA/QTY/DTM/STS group is written. The gas block further down
		// still runs.
		if (value != null) {

			// optional Storno/Korrektur
			writeSegment_LIN(segmentBuffer, correctionStornoFlag);

			final ObisCode obisCode = writeSegment_Sg9PIA(segmentBuffer, obis,
					null,
					zst.getAtt_ZAEHLWERKSKENNZEICHEN(),
					zst.getAtt_SCHWACHLASTKENNZEICHEN());

			String ablesegrund = zst.getAtt_ABLESEGRUND ();
			if (StringTools.isNull (ablesegrund)) {
				ablesegrund = ((VERBRAUCHSDATEN) zst.getParent()).getAtt_ABLESEGRUND();
			}

			// A secondary value is taken from SEKUNDAERWERT if present. Otherwise it is derived as
			// primary divided by the converter factor, e.g. 1200 / 40 = 30. A factor of 1 or 0
			// leaves the value unchanged.
			if (zstSekundaerwerte.isSekundaerwert (line.getAtt_TYP ())) {
				final BigDecimal sekValue = zst.getAtt_SEKUNDAERWERT$BigDecimal();
				if (sekValue != null) {
					value = sekValue;
				} else {
					// Sekundaerwert aus dem Primaerwert ueber den Wandlerfaktor
					final BigDecimal wdl = vbd.getAtt_WANDLERFAKTOR$BigDecimal();
					if (wdl != null && wdl.doubleValue() != 1.0 && wdl.doubleValue() != 0.0) {
						value = value.divide(wdl);
					}
				}
			}

			final String mengeQual = statusEncoder.getStatusZST(
					zst.getAtt_KENNUNG(),
					ablesegrund,
					zst.getAtt_BEGINN_ENDE(),
					pi);

			// QTY.. => Zählerstand
			writeSg10QTY (segmentBuffer, mengeQual, value, unit, checkUnit (unit, obis), minScale, maxScale);

			// Calorific value and Z-number readings carry a validity period (DTM+163/164) instead
			// of a reading date. The start uses VON, falling back to VON_BWZ, and the end uses
			// ABLESUNG. If either is missing, the export fails.
			if (isBrwZZA) {

				String von = zst.getAtt_VON ();
				if (von == null) {
					von = zst.getAtt_VON_BWZ ();
				}
				if (von == null) {
					throw new ExportException ("Beginn-Zeitstempel fehlt an Brennwert/Z-Zahl in " + zp.getAtt_METERINGCODE ());
				}

				final int format;
				// Format 303 is used from 2.4a on. Format 102 is used from 2.1 up to, but not
				// including, 2.4a. Format 303 is used below 2.1.
				if (from24a) {
					format = 303;
				} else if (from21) {
					format = 102;
				} else {
					format = 303;
				}

				Date vonDate = getDateBegin_UB (DateUtil.string2DateTime (von));
				writeSegment_DTM_163 (segmentBuffer, format, vonDate);

				String bis = zst.getAtt_ABLESUNG();
				if (bis == null) {
					throw new ExportException ("Ende/Ablesung-Zeitstempel fehlt an Brennwert/Z-Zahl in " + zp.getAtt_METERINGCODE ());
				}

				Date bisDate = getDateEnd_UB (DateUtil.string2DateTime(bis));
				writeSegment_DTM_164 (segmentBuffer, format, bisDate);

			} else {

				String ablesung = null;
				// The preferred timestamp falls back to the other one when it is missing. From
				// 2.4a on, writeZaehlerstandDTMs picks its own sources instead.
				if (useVonInsteadAblesung) {
					ablesung = StringTools.nvl (zst.getAtt_VON (), zst.getAtt_ABLESUNG ());
				} else {
					ablesung = StringTools.nvl (zst.getAtt_ABLESUNG (), zst.getAtt_VON ());
				}
				if (from24a) {
					writeZaehlerstandDTMs(segmentBuffer, zp, zst, mengeQual, ablesegrund);

				} else if (StringTools.isNotNull (ablesung)) {

					if (msconsVersion.ge (MSCONS_Version.MSCONS_2_2i)) {
						try {
							final Date d = longdtf.parse (ablesung);
							int format = 102; // trunc Time
							// Under 2.3 with PI P13002_7, the reading date always stays at format
							// 102.
							if (!from23 || pi != MSCONS_PI.P13002_7) {
								final String uhrzeitJN = zst.getAtt_UHRZEIT();
								if (Config.getBool (uhrzeitJN, false)) {
									format = 303;
								} else {
									if (isFormat303Required (obisCode, ablesegrund)) {
										format = 303;
									}
								}
							}
							writeSegment_DTM (segmentBuffer, "9", format, d);
						} catch (final ParseException e) {
							String msg = "Fehler beim Bestimmen des Datums /Verbrauchs fuer " + getMeteringCode(zp);
							throw new ExportException(msg, e);
						}
					} else {
						writeDTM_ZST (segmentBuffer, ablesung, "9", zp);
					}
				}

				if (bZstTmax) {
					final String wertZeit = zst.getAtt_WERT_ZEIT();
					if (wertZeit != null) {
						try {
							final Date timestamp = longdtf.parse(wertZeit);
							// The maximum-value time is always written with format 303.
							writeSegment_DTM (segmentBuffer, "145", 303, timestamp);
						} catch (final ParseException ex) {
							String msg = "Fehler beim Bestimmen des Wert-Zeitstempels " + wertZeit + " des Zaehlerstandes/Verbrauchs fuer " + getMeteringCode(zp); //$NON-NLS-1$
							throw new ExportException(msg);
						}
					}
				}
			}

			write_SZI (segmentBuffer, zst.getAtt_ZUS_STATUS (), mengeQual, zst.getAtt_STS_GRUND_EWB());

			writeSegment_Sg10STS_TARIF (segmentBuffer, zst.getAtt_TARIFPLAN ());

			if (! isBrwZZA) {

				String sWandlerFaktor = zst.getAtt_WANDLERFAKTOR();
				if (sWandlerFaktor == null) {
					sWandlerFaktor = vbd.getAtt_WANDLERFAKTOR();
				}
				if (sWandlerFaktor != null && sWandlerFaktor.length() > 0) {
					// The converter factor is written only for non-gas readings below 2.1c. The
					// reading's own factor takes precedence over the one from VERBRAUCHSDATEN.
					if (medienart != MEDIENART.GAS && msconsVersion.lt (MSCONS_Version.MSCONS_2_1c)) {
						writeSegment_Sg11CCI (segmentBuffer, "11", "WAK"); // Wandlerfaktor
						writeSegment_MEA (segmentBuffer, "SV", "RY", "A9", sWandlerFaktor);
					}
				}

				// Pre- and post-decimal digit counts are written only below 2.2. The reading's own
				// value takes precedence, and empty strings write nothing.
				if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2)) {

					String sVorkommaStellen = zst.getAtt_VORKOMMASTELLEN();
					if (sVorkommaStellen == null) {
						sVorkommaStellen = vbd.getAtt_VORKOMMASTELLEN();
					}
					if (sVorkommaStellen != null && sVorkommaStellen.length() > 0) {
						writeSegment_Sg11CCI (segmentBuffer, "11", "VKS"); // Vorkommastellen
						writeSegment_MEA (segmentBuffer, "SV", "ZZZ", "NCL", sVorkommaStellen);
					}

					String nachkommaStellen = zst.getAtt_NACHKOMMASTELLEN();
					if (nachkommaStellen == null) {
						nachkommaStellen = vbd.getAtt_NACHKOMMASTELLEN();
					}
					if (nachkommaStellen != null && nachkommaStellen.length() > 0) {
						writeSegment_Sg11CCI (segmentBuffer, "11", "NKS"); // Nachkommastellen
						writeSegment_MEA (segmentBuffer, "SV", "ZZZ", "NCL", nachkommaStellen);
					}
				}
			}
		}

		// Gas calorific value and Z-number are attached here unless delivery goes to the VNB.
		if (medienart == MEDIENART.GAS && ! pLIEF_AN_VNB) {

			final BigDecimal zustandszahl = zst.getAtt_ZZAHL$BigDecimal ();
			final BigDecimal brennwert = zst.getAtt_BRENNWERT$BigDecimal ();

			if (msconsVersion.lt (MSCONS_Version.MSCONS_2_1c)) {

				if (value != null) {

					// Below 2.1c, both values are written as one block and the calorific value
					// must be non-zero. The period is mandatory only above 2.1a, and only while
					// GAS_ZST_CHECK is on.
					if (zustandszahl != null &&  brennwert != null && brennwert.doubleValue() != 0.0) {

						String bwzVon = zst.getAtt_VON_BWZ();
						String bwzBis = zst.getAtt_VON();

						if ((bwzVon == null || bwzBis == null) && GAS_ZST_CHECK && msconsVersion.gt(MSCONS_Version.MSCONS_2_1a)) {
							throw new ExportException ("Bezugszeitraum für Brennwert/Z-Zahl erforderlich bei Gas-Zählerständen (Prüfung abschaltbar mit Filter-Property GAS_ZST_CHECK=N)");
						}

						writeBrwZza (segmentBuffer, brennwert, zustandszahl, bwzVon, bwzBis);

					} else if (! isBeginZst) {

						if (GAS_ZST_CHECK) {
							throw new ExportException ("Brennwert/Z-Zahl erforderlich für Gas-Zählerstände (Prüfung abschaltbar mit Filter-Property GAS_ZST_CHECK=N)");
						}

					} else {
						if (msconsVersion.lt (MSCONS_Version.MSCONS_2_1b)) {

							if (msconsVersion.lt (MSCONS_Version.MSCONS_2_1c)) {
								writeBrwZza (segmentBuffer, BigDecimal.ZERO, BigDecimal.ZERO, zst.getAtt_ABLESUNG(), zst.getAtt_ABLESUNG());
							} else {
								log.error ("TODO: BRW_ZZA 2.1c");
							}
						}
					}
				}

			} else {

				// From 2.1c on, each non-zero value gets its own group. Both VON_BWZ and VON are
				// then required as the period bounds.
				if ((brennwert != null && brennwert.doubleValue () != 0.0) || (zustandszahl != null && zustandszahl.doubleValue() != 0.0)) {

					String bwzVon = zst.getAtt_VON_BWZ();
					String bwzBis = zst.getAtt_VON();
					if (bwzVon == null || bwzBis == null) {
						final LINIE zstLinie = (LINIE) zst.getParent().getParent();
						final StringBuilder sb = new StringBuilder(180);
						sb.append("Beginn der Gültigkeit des Brennwertes und der Z-Zahl erforderlich bei Gas-Zählerständen. [");
						if (currentZpt != null) {
							sb.append("ZPT_ID: " + currentZpt.getAtt_ZPT_ID());
						}
						sb.append("; LINIE_ID: " + zstLinie.getAtt_LINIEN_ID());
						sb.append("; OBIS: " + zst.getAtt_EDIS());
						sb.append("]");
						throw new ExportException(sb.toString());
					}

					Date dVon = null;
					Date dBis = null;
					try {
						dVon = getDateBegin_UB (DateUtil.string2TimesampBerlin (bwzVon));
						dBis = getDateEnd_UB (DateUtil.string2TimesampBerlin (bwzBis));
					} catch (final DateTimeException e) {
						throw new ExportException("Datumsfehler bei Brennwert/Z-Zahl-Bezugszeitraum", e);
					}

					if (brennwert != null && brennwert.doubleValue() != 0.0) {
						// The calorific value OBIS code depends on bZST_MON_BRW.
						writeBrwZza_21c (segmentBuffer, bZST_MON_BRW ? "7-0:54.0.22" : "7-0:54.0.16", "220", brennwert, 3, 3, dVon, dBis);
					}

					if (zustandszahl != null && zustandszahl.doubleValue () != 0.0) {
						writeBrwZza_21c (segmentBuffer, "7-0:52.0.22", "220", zustandszahl, 4, 4, dVon, dBis);
					}
				}
			}
		}

	}


	private String getInfo (final ZAEHLPUNKT zp, final LINIE line) {
		// Returns an empty suffix when no metering point is given, so callers can always append
		// the result.
		if (zp == null) { return ""; }
		final StringBuilder sb = new StringBuilder (32);
		sb.append (" [ZP=");
		sb.append (zp.getAtt_ZPT_ID ());
		if (StringTools.isNotNull (zp.getAtt_METERINGCODE ())) {
			sb.append (", " + zp.getAtt_METERINGCODE ());
		}
		if (StringTools.isNotNull (zp.getAtt_MARKTLOKATION ())) {
			sb.append (", " + zp.getAtt_MARKTLOKATION ());
		}
		if (line != null) {
			sb.append (", LINIE=" + line.getAtt_LINIEN_ID ());
		}
		sb.append ("]");
		return sb.toString ();
	}

}
