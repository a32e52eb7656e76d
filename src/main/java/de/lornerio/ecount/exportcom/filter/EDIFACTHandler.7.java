package de.lornerio.ecount.exportcom.filter;
import de.lornerio.ecount.exportcom.TLPDecoder;
import de.lornerio.ecount.exportcom.Wert;
import de.lornerio.ecount.exportcom.filter.edifact.StatusEncoder;
import de.lornerio.ecount.exportcom.xml.ecountexport.KUNDE;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIE;
import de.lornerio.ecount.exportcom.xml.ecountexport.TAGESLASTPROFIL;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;
import de.lornerio.ecount.mscons.AHBHelper;
import de.lornerio.ecount.mscons.MSCONS_PI;
import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.ecount.util.ObisMedium;
import de.lornerio.edifact.EdifactException;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.List;

public class EDIFACTHandler extends AbstractExportFilter3 implements ExportFilter {

	/** Ergebnis-AHB */
	private AHBHelper ahb;

	/** StatusEncoder */
	private StatusEncoder statusEncoder = null;

	/** Split-Kriterium: Anzahl Linien je Nachricht */
	private int splitLin = 0;

	/** Split-Kriterium: Anzahl Zählpunkte je Nachricht */
	private int splitZPT = 0;

	/** Aktueller ZPT */
	private ZAEHLPUNKT currentZpt = null;

	/** Aktuelle Linie */
	private LINIE currentLine = null;

	/** Linien, mit Werten vorhanden */
	private boolean sg5DataFound;

	/** Aktueller Prüfidentifikator der MSCONS */
	private MSCONS_PI pi;

	/** Abstrakte Oberklasse des SG6-Schlüssels */
	private abstract class Sg6Key {
		/** Indikator für Marktlokation */
		public boolean isMalo() {
			return false;
		}
	}

	/** Liste von ZPTs in SG6/7-Struktur verarbeiten */
	private void processZaehlpunkteNew(ZAEHLPUNKT[] zp) throws XMLException {
		// IO, EDIFACT and parse errors are rethrown as XMLException, with the current meter point
		// and line IDs as the message.
		try {
			boolean isPI13025 = pi == MSCONS_PI.P13025;

			MainSegmentBuffer segmentBuffer = null;

			// ZPT-Schleife
			TLPDecoder dec = new TLPDecoder();
			boolean sg6Init = false;
			for (ZAEHLPUNKT zpt : zp) {
				// Aktuellen Zählpunkt merken für Fehlermeldung
				currentZpt = zpt;

				// SG1.RFF.AGI prüfen - bei Änderung SG6 neu initialisieren
				if (checkSG1_RFF_AGI_Value(segmentBuffer))
					sg6Init = false;

				// Schlüssel für SG6 aufbauen
				Sg6Key zptKey = new Sg6KeyMetCode(zpt.getAtt_METERINGCODE(), zpt.getAtt_MARKTLOKATION());

				// Nachrichtenumbruch, wenn die Nachricht bereits Daten enthält
				if (segmentBuffer != null && (segmentBuffer.getSg5Counter() > 0 || segmentBuffer.getSg6Counter() > 0)) {
					// Every meter point after the first that finds data in the open message starts
					// a new UNH. Resetting sg6Init makes NAD and LOC be written again for that
					// meter point.
					endMSCONS(segmentBuffer);
					startMSCONS(segmentBuffer);
					sg6Init = false;
				}

				// Sequenzlogik für SG6
				boolean sg6Dtm293Written = false;
				boolean sg6Dtm492Written = false;
				boolean sg6Dtm163_164Written = false;

				// KUNDE-Schleife (informativ)
				for (KUNDE kunde : zpt.getElems_KUNDE()) {

					// Linien-Schleife
					int linCounter = 1;
					for (LINIE lin : kunde.getElems_LINIE()) {

						// Aktuelle Linie merken für Fehlermeldung
						currentLine = lin;

						// Lastgang nach Erstellzeitpunkt in einzelne Nachrichten aufspalten
						TlpSplitter splitter = new TlpSplitter(lin.getElems_TAGESLASTPROFIL());

						// Lastgang-Schleife
						boolean checkNewUNH = false;
						// tlps.get(0) assumes each group holds at least one profile. An empty list
						// would throw IndexOutOfBoundsException.
						for (Integer key : splitter.map.keySet()) {
							List<TAGESLASTPROFIL> tlps = splitter.map.get(key);
							TAGESLASTPROFIL tlpFirst = tlps.get(0);

							// Nachrichtenumbruch wenn nicht erster Durchlauf und Segmentbuffer vorhanden
							if (checkNewUNH && segmentBuffer != null) {
								endMSCONS(segmentBuffer);
								startMSCONS(segmentBuffer);

								sg6Init = false;
								sg6Dtm163_164Written = false;
								linCounter = 1;
							}
							checkNewUNH = true;

							// MSCONS öffnen und Header schreiben falls frische Datei
							if (segmentBuffer == null) {
								// A null buffer means no file is open yet, or a split just closed
								// one. The new file needs SG6 and LIN numbering from the start.
								segmentBuffer = openNewFile();

								sg6Init = false;
								linCounter = 1;
							}

							// Daten sind vorhanden
							sg5DataFound = true;

							// SG6 initialisieren
							if (!sg6Init) {
								// Malo oder Zplo [lt. AHB muss nur hier geschrieben werden, nicht in SG9]
								writeSegment_NAD(segmentBuffer, ahb.getSg5Nad_3035(), null, null, null);

								// Zählpunktidentifikation
								writeSegment_LOC(segmentBuffer, zptKey);

								// Initialisiert
								sg6Init = true;
							}

							// Neue Linie zählen
							segmentBuffer.addLin();

							// Version (möglicherweise sind die Daten innerhalb der Linie nicht identisch)
							String dtm293Value = tlpFirst.getAtt_VERSION();

							// Max. und Min.-Zeitstempel ermitteln
							dec.clearValues();
							for (TAGESLASTPROFIL t : tlps) {
								dec.addTLP(t);
							}

							// SG6: DTM+163 | DTM+164 - Anfang- | Endezeit
							if (ahb.isSg6Dtm163_164Required() && !sg6Dtm163_164Written) {
								// SG6 start and end cover the earliest and latest timestamps over
								// all profiles of the group, in format 303.
								writeSegment_DTM_163(segmentBuffer, 303, dec.getMinTimestamp());
								writeSegment_DTM_164(segmentBuffer, 303, dec.getMaxTimestamp());
								sg6Dtm163_164Written = true;

								// Messperiode merken
								segmentBuffer.currentEdiMessageData.messperiodeBegin = dec.getMinTimestamp();
								segmentBuffer.currentEdiMessageData.messperiodeEnde = dec.getMaxTimestamp();
							}

							// SG6: DTM+293 - Versionsangabe
							if (ahb.isSg6Dtm293Required() && !sg6Dtm293Written) {
								// Versionsnummer muss nach AHB vorhanden sein
								if (StringTools.isNull(dtm293Value)) {
									throw new XMLException("Versionsangabe (SG6.DTM+293) fehlt Linie: " + lin.getAtt_LINIEN_ID() + " ZPT: " + zpt.getAtt_ZPT_ID());
								}
								writeSegment_DTM_293(segmentBuffer, dtm293Value);
								sg6Dtm293Written = true;

								// Versionsnummer merken
								segmentBuffer.currentEdiMessageData.versionsNummer = dtm293Value;
							}

							// SG6: DTM+492
							if (ahb.isSg6Dtm492Required() && !sg6Dtm492Written) {
								// DTM+492 takes the earliest timestamp of the group, in format
								// 610.
								writeSegment_DTM(segmentBuffer, "492", 610, dec.getMinTimestamp());
								sg6Dtm492Written = true;

								// Datum merken
								segmentBuffer.currentEdiMessageData.dtm492 = dec.getMinTimestamp();
							}

							// SG9: LIN
							String lin_1082 = String.valueOf(linCounter++);
							writeSG9_LIN(segmentBuffer, lin_1082);

							// SG9: PIA - OBIS-Kennzahl
							ObisCode obis = writeSG9_PIA(segmentBuffer, lin.getAtt_EDIS_KENNZEICHEN());

							// OBIS Medium >> MEINHEIT (wird für 13025 und 13027 nicht verwendet)
							String qty_6411 = null;
							// For 13025 and 13027 the unit stays null and the medium is not
							// checked against the AHB.
							if (!MSCONS_PI.in(pi, new MSCONS_PI[]{MSCONS_PI.P13025, MSCONS_PI.P13027})) {
								// Prüfung auf OBIS-Definition im AHB
								try {
									ahb.checkMedium(obis);
								} catch (IllegalArgumentException e) {
									throw new XMLException(e.getMessage() + " (Linie: " + lin.getAtt_LINIEN_ID() + " ZPT: " + zpt.getAtt_ZPT_ID() + ")");
								}

								// OBIS-Messfeld >> MEINHEIT
								ObisMedium medium = obis.getMedium();
								qty_6411 = (medium != null ? medium.getUnitBDEW() : null);
							}

							// Zeitreihe
							for (Wert w : dec.getValues()) {
								// SG10 Stati >> STS
								String qty_6063 = ahb.getUniqueSg10Qty_6063();
								// A unique qualifier from the AHB takes precedence. Otherwise it
								// is derived per value from its status.
								if (qty_6063 == null) // AHB nicht eindeutig
								{
									qty_6063 = statusEncoder.getStatusLastgang(pi, w.status, null);
								}

								// Wert
								BigDecimal value = w.value;

								// SG10: QTY
								writeSegment_Sg10QTY(segmentBuffer, qty_6063, encodeNumber(value, 0, 3), qty_6411);

								// SG10: Startzeit
								writeSegment_DTM_163(segmentBuffer, 303, w.startTimestamp);

								// SG10: Endzeit
								writeSegment_DTM_164(segmentBuffer, 303, w.endTimestamp);

								// SG10 Zusatzstati >> SG10STS
								if (isPI13025) {
									// Additional status information is written only for PI 13025.
									fillStatuszusatzInformationen(segmentBuffer, w.zusStatus, qty_6063, w.stsGrundEWB);
								}
							}

							// Lastgänge zählen
							for (TAGESLASTPROFIL x : tlps) {
								segmentBuffer.addLg(x);
							}

							// Split-Logik - Umbruch des Segmentbuffers
							if (segmentBuffer.testSplitCriterias(splitLin, splitZPT)) {
								// UNT; UNZ; Physischer Export
								closeFile(segmentBuffer);
								// Setting the buffer to null makes the next group open a new file.
								segmentBuffer = null;
							}
						}

						// Markiere als fertig
						lin.destroy();
					}
				}

				// A meter point is counted only while a buffer is still open. Its own split check
				// runs after counting.
				if (segmentBuffer != null) {
					// Zählpunkt hochzählen
					segmentBuffer.addZpt();

					// Split-Logik - Umbruch nach Zählpunkt
					if (segmentBuffer.testSplitCriterias(splitLin, splitZPT)) {
						// UNT; UNZ; Physischer Export
						closeFile(segmentBuffer);
						segmentBuffer = null;
					}
				}

				// Markiere als fertig
				zpt.destroy();
			}

			// Aufräumen
			if (segmentBuffer != null) {
				// UNT; UNZ; Physischer Export
				closeFile(segmentBuffer);
			}
		} catch (IOException | EdifactException | ParseException e) {
			// Auffüllen der Informationen für Fehlermeldung
			String x = "";
			// currentZpt and currentLine are never reset, so the line ID may belong to an earlier
			// meter point if the error occurs before its first line.
			if (currentZpt != null)
				x = x + "[ZptId:" + currentZpt.getAtt_ZPT_ID() + "]";
			if (currentLine != null)
				x = x + "[LinienID:" + currentLine.getAtt_LINIEN_ID() + "]";

			// Exceptionwrapping
			throw new XMLException(x, e);
		}
	}
}
