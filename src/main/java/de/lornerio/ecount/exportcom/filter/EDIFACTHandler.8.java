package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.Wert;
import de.lornerio.ecount.exportcom.filter.edifact.EDIParams;
import de.lornerio.ecount.exportcom.filter.edifact.ErrorSignalReceiver;
import de.lornerio.ecount.exportcom.filter.edifact.LG_MODEL;
import de.lornerio.ecount.exportcom.xml.ecountexport.ABLESUNG;
import de.lornerio.ecount.exportcom.xml.ecountexport.EXPORT_ECOUNT;
import de.lornerio.ecount.exportcom.xml.ecountexport.KUNDE;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIE;
import de.lornerio.ecount.exportcom.xml.ecountexport.REGISTER;
import de.lornerio.ecount.exportcom.xml.ecountexport.TAGESLASTPROFIL;
import de.lornerio.ecount.exportcom.xml.ecountexport.WERT;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;
import de.lornerio.ecount.mscons.MSCONS_PI;
import de.lornerio.ecount.mscons.MSCONS_Version;
import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.ecount.util.EdisKennzeichen;
import de.lornerio.ecount.util.MEDIENART;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EDIFACT export filter. Writes the metering point data of a customer into
 * EDIFACT segments: load profiles, calorific values, compressibility numbers
 * and meter readings, and closes files when the split criteria are met.
 */
public class EDIFACTHandler extends AbstractExportFilter3 implements ExportFilter {

  private static final Logger log = LoggerFactory.getLogger(EDIFACTHandler.class);

  private MSCONS_Version msconsVersion = null;

  private EXPORT_ECOUNT ee = null;

  private DATA_CONTENT dataContent = null;

  private boolean isDebug;

  private ErrorSignalReceiver errorSignalReceiver = null;

  private LG_MODEL lgModel;

  private String flowAttributSplitMail = null;

  private MEDIENART medienart = null;

  private Protocol prt;
  private int splitLin = 0;

  private int splitZPT = 0;

  private int bkMaxFileSize = 9900000;

  private boolean from21c;
  private boolean from23c;

  private boolean sendBrennwertAsLastgang;

  private EDIParams params;

  private ZAEHLPUNKT currentZpt = null;

  private LINIE currentLine = null;

  private KUNDE currentKunde = null;

  private static final Set<String> gasObisEW;

  private MSCONS_PI pi;

  enum VALUE_MODE {
    DEFAULT, CUT_POSITIVE, CUT_NEGATIVE
  };

  private abstract class Sg6Key {
    public boolean isMalo() {
      return false;
    }
  }

  private interface ZptKey {

    Sg6Key newKey(final LINIE lin) throws ExportException;
  }

  /**
   * Writes every metering point with its customers and lines into EDIFACT files, opening a file on
   * demand and closing it whenever the split criteria are met. The last open file is closed at the
   * end. If processing does not finish, the error receiver is signalled once.
   */
  private void processZaehlpunkte(ZAEHLPUNKT[] zp) throws XMLException {
    // ab MSCONS 2.3c werden diese Prüfidentifikatoren mit der neuen Verarbeitung erzeugt
    if (from23c
        && MSCONS_PI.in(pi, new MSCONS_PI[] { MSCONS_PI.P13020_Z43, MSCONS_PI.P13020_Z69, MSCONS_PI.P13021, MSCONS_PI.P13022, MSCONS_PI.P13023,
            MSCONS_PI.P13025, MSCONS_PI.P13027 })) {
      // From MSCONS 2.3c these check identifiers are handled entirely by the new processing, so
      // none of the code below runs for them.
      processZaehlpunkteNew(zp);
      return;
    }
    // Stays true until every metering point has been written and the last file closed. Any
    // exception, including the SQL and IO errors that are only logged, leaves it true and triggers
    // the error signal in finally.
    boolean error = true;
    try {
      MainSegmentBuffer currentSegmentBuffer = null;
      for (ZAEHLPUNKT zpt : zp) {
        currentZpt = zpt;

        ZptKey zptKey = null;

        if (lgModel == LG_MODEL.EUZ) {
          zptKey = new Sg6EUZ_Zpt(zpt);
        } else {
          zptKey = new Sg6KeyMetCode(zpt);
        }

        // falls erster ZPT mit MALO kommt, muss die PI auf 13025 umgesetzt werden
        if (from23c && pi == MSCONS_PI.P13018) {
          String malo = zpt.getAtt_MARKTLOKATION();
          if (StringTools.isNotNull(malo)) {
            // The switch can happen only once, because pi is no longer P13018 afterwards. All
            // metering points from this one on are written under 13025.
            pi = MSCONS_PI.P13025;
            boolean isDebug = log.isDebugEnabled();
            if (isDebug)
              log.debug("switch from 13018 to 13025 because we finde the first MALO: " + malo);
            // A file that is already open was started under BGM+7 and cannot take 13025 messages,
            // so it is closed here. SPLIT_MAIL is forced to Y unless it is already set.
            if (currentSegmentBuffer != null) {
              if (isDebug)
                log.debug("create new file, because BGM+7 (13018) and BGM+Z48 (13025) are not single-variety");
              if (!Config.getBool(ee.getAtt_SPLIT_MAIL(), false)) {
                ee.setAtt_SPLIT_MAIL("Y");
                flowAttributSplitMail = "Y";
              }
              closeFile(currentSegmentBuffer);
              currentSegmentBuffer = null;
            }
          }
        }

        boolean skipCheckCreationUNH = false;

        // The result tells the Z30 check whether it may skip its own UNH creation check.
        skipCheckCreationUNH = checkSG1_RFF_AGI_Value(currentSegmentBuffer);
        checkSG1_RFF_Z30(currentSegmentBuffer, skipCheckCreationUNH);

        for (KUNDE kunde : zpt.getElems_KUNDE()) {
          currentKunde = kunde;

          switch (dataContent) {
            case TLP:
            case VERBRAUCH:
            case ZST:

              // The gas path is taken only when the medium is gas and the MSCONS version supports
              // gas. Every other case, gas included, goes through the power path below.
              if (medienart == MEDIENART.GAS && msconsVersion.isGas) {
                if (!lgModel.in(LG_MODEL.TL, LG_MODEL.EM)) {
                  throw new ExportException("Kann Gas-Lastgänge nur mit Model TL/EM versenden, eingestellt ist " + lgModel + ", Medienart: "
                      + medienart);
                }
                // Gasverkehre...
                switch (dataContent) {
                  case TLP: {
                    List<LINIE_ITEM> listEnergiewert = new ArrayList<LINIE_ITEM>();
                    List<LINIE_BRENNWERT> listBrennwert = new ArrayList<LINIE_BRENNWERT>();
                    LINIE_BRENNWERT brennwertVorlaeufig = null;
                    LINIE_BRENNWERT brennwertEndgueltig = null;

                    List<LINIE_Z_ZAHL> listZZahl = new ArrayList<LINIE_Z_ZAHL>();
                    LINIE_Z_ZAHL zZahlVorlaeufig = null;
                    LINIE_Z_ZAHL zZahlEndgueltig = null;

                    List<LINIE> listNormwert = new ArrayList<LINIE>();

                    // Vorverarbeitung: Linien nach Energiewert, Brennwert, Z-Zahl und Normwert aufteilen
                    for (LINIE lin : kunde.getElems_LINIE()) {
                      // OBIS-Code:
                      String obis = lin.getAtt_EDIS_KENNZEICHEN();
                      // A line without an OBIS code is logged and skipped, not rejected. A line
                      // without any daily load profile, however, aborts the export.
                      if (obis != null) {
                        TAGESLASTPROFIL[] tlpElems = lin.getElems_TAGESLASTPROFIL();
                        if (tlpElems.length > 0) {
                          String unit = tlpElems[0].getAtt_EINHEIT();
                          // The OBIS code is normalised using the unit of the first daily profile
                          // before it is classified.
                          obis = filterObis(unit, obis);
                          if (gasObisEW.contains(obis)) {
                            String obisEnergieWert = mapObis(obis);
                            listEnergiewert.add(new LINIE_ITEM(lin, obisEnergieWert));
                          } else {
                            // OBIS fuer Brennwert und Zustandszahl auf Spezialbehandlung pruefen:
                            boolean isBrennwertAlteWelt = obis.equalsIgnoreCase("BRW") || obis.contains("GAS_BRENNWERT");
                            boolean isBrennwertNeueWelt;

                            // If calorific values are sent as load profiles, 7-0:54.0.16 and
                            // 7-0:54.0.20 fall through to the normal-value list instead of the
                            // calorific list.
                            if (sendBrennwertAsLastgang)
                              isBrennwertNeueWelt = false;
                            else
                              isBrennwertNeueWelt = obis.equals("7-0:54.0.16") || obis.equals("7-0:54.0.20");

                            if (isBrennwertAlteWelt || isBrennwertNeueWelt) {
                              LINIE_BRENNWERT b = new LINIE_BRENNWERT(lin);
                              listBrennwert.add(b);

                              // If several lines carry the same marker, only the last one is kept
                              // as the final or provisional calorific value.
                              if (obis.contains("ENDGUELTIG"))
                                brennwertEndgueltig = b;
                              else if (obis.contains("VORLAEUFIG")) brennwertVorlaeufig = b;
                            } else {
                              if (obis.equalsIgnoreCase("ZZA") || obis.contains("GAS_Z_ZAHL") || obis.startsWith("GAS_KORREKTURFAKTOR")) {
                                LINIE_Z_ZAHL z = new LINIE_Z_ZAHL(lin, obis);
                                listZZahl.add(z);
                                if (z.isObisVorlaeufig())
                                  zZahlVorlaeufig = z;
                                if (z.isObisEndueltig())
                                  zZahlEndgueltig = z;
                              } else if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2)) {
                                // Before MSCONS 2.2 the remaining lines are classified by unit. A
                                // non-empty unit other than "none" means calorific value, anything
                                // else means Z-number.
                                if (unit != null && unit.length() > 0 && !unit.equalsIgnoreCase("none"))
                                  listBrennwert.add(new LINIE_BRENNWERT(lin));
                                else
                                  listZZahl.add(new LINIE_Z_ZAHL(lin, obis));
                              } else {
                                listNormwert.add(lin);
                              }
                            }
                          }
                        } else {
                          throw new ExportException("Keine Lastgänge unter Linie (ID): " + lin.getAtt_LINIEN_ID());
                        }
                      } else {
                        prt.printError("Missing obis code");
                      }
                    }

                    // Removals are only flagged during the loop and carried out afterwards. This
                    // keeps the lists unchanged while the same-count branch reads them by index.
                    boolean removeZZahlVorlaeufig = false, removeZZahlEndgueltig = false;
                    boolean removeBrennwertVorlaeufig = false, removeBrennwertEndgueltig = false;
                    int currentEnergiewertLinieIndex = 0;
                    // These counts are taken before any removal, so the pairing decision sees the
                    // original sizes.
                    int linesEnergiewerte = listEnergiewert.size();
                    int linesBrennwerte = listBrennwert.size();
                    int linesZZahl = listZZahl.size();
                    boolean clearBrennwertZZahlLists = false;

                    for (LINIE_ITEM l : listEnergiewert) {
                      LINIE linEnergiewert = l.getLinie();
                      String obisEnergieWert = l.getObisEnergieWert();

                      BigDecimal brennwert = null;
                      BigDecimal zzahl = null;
                      boolean valuesWritten = false;

                      Map<String, String> linDetails = getLinDetails(linEnergiewert);

                      TAGESLASTPROFIL[] tlpEnergiewert = linEnergiewert.getElems_TAGESLASTPROFIL();
                      currentLine = linEnergiewert;

                      if (currentSegmentBuffer == null) {
                        currentSegmentBuffer = openNewFile();
                      }

                      OutValuesCollection outValuesEnergiewert = new OutValuesCollection(obisEnergieWert, linEnergiewert.getAtt_EDIS_ERWEITERUNG(),
                          linEnergiewert.getTAGESLASTPROFILAt(0).getAtt_EINHEIT(), linEnergiewert);

                      Sg6Key sg6Key = zptKey.newKey(linEnergiewert);

                      // process Lastgaenge
                      for (int iTlp = 0; iTlp < tlpEnergiewert.length; iTlp++) {
                        // Lastgang-Energiewert vor MSCONS 2.2 auf Einheit kWh pruefen
                        if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2)) {
                          String unit = tlpEnergiewert[iTlp].getAtt_EINHEIT();
                          if (unit != null && unit.compareTo("kWh") != 0)
                            throw new ExportException("Einheit " + unit + " nicht erlaubt für Gas-Energiewert, kWh erwartet.");
                        }

                        // Before MSCONS 2.1c, with exactly one calorific line and one Z-number
                        // line, each day of the energy line is matched to the same day of those
                        // lines. The day index is clamped to the last one they have. For example,
                        // with 31 energy days and a single calorific day, every day uses index 0.
                        // Only the first WERT of each day is read.
                        if (msconsVersion.lt(MSCONS_Version.MSCONS_2_1c) && listBrennwert.size() == 1 && listZZahl.size() == 1) {
                          TAGESLASTPROFIL[] tlpZustandszahl = listZZahl.get(0).getLinie().getElems_TAGESLASTPROFIL();
                          int index = iTlp;
                          int availableBrennwertIndex = tlpZustandszahl.length - 1;
                          if (availableBrennwertIndex < index)
                            index = availableBrennwertIndex;
                          WERT[] zza = tlpZustandszahl[index].getElems_WERT();
                          BigDecimal currentZza = zza[0].getValue$BigDecimal();
                          if (currentZza == null)
                            throw new ExportException("Kein Wert in Z-Zahl-Linie");
                          if (zzahl == null)
                            zzahl = currentZza;

                          TAGESLASTPROFIL[] tlpBrennwert = listBrennwert.get(0).linie.getElems_TAGESLASTPROFIL();
                          index = iTlp;
                          availableBrennwertIndex = tlpBrennwert.length - 1;
                          if (availableBrennwertIndex < index)
                            index = availableBrennwertIndex;
                          WERT[] brw = tlpBrennwert[index].getElems_WERT();
                          BigDecimal currentBrw = brw[0].getValue$BigDecimal();
                          if (currentBrw == null)
                            throw new ExportException("Kein Wert in Brennwert-Linie");
                          if (brennwert == null)
                            brennwert = currentBrw;

                          // The first day only initialises both values, so it never flushes. Later
                          // days flush the values collected so far under the old calorific value
                          // and Z-number, before the current day is processed.
                          if (currentBrw.compareTo(brennwert) != 0 || currentZza.compareTo(zzahl) != 0) {
                            // bei Aenderung von Brennwert oder Z-Zahl die bisherigen Werte schreiben
                            outValuesEnergiewert.writeTLP(currentSegmentBuffer, sg6Key, zpt, brennwert, zzahl, false, false);
                            // refresh buffered Brennwert, Zustandszahl fields
                            brennwert = currentBrw;
                            zzahl = currentZza;
                          }
                        }

                        String obis = linEnergiewert.getAtt_EDIS_KENNZEICHEN();
                        valuesWritten |= outValuesEnergiewert.processTLP(tlpEnergiewert[iTlp], VALUE_MODE.DEFAULT, params, linDetails, obis);
                      }

                      // Nothing is written when no day of the line produced values.
                      if (valuesWritten) {
                        // write Lastgang
                        outValuesEnergiewert.writeTLP(currentSegmentBuffer, sg6Key, zpt, brennwert, zzahl, false, false);
                        currentSegmentBuffer.addLin();

                        // The split is checked here only when there are no calorific or Z-number
                        // lines. This keeps those lines in the same file as their energy line.
                        if (listBrennwert.isEmpty() && listZZahl.isEmpty()) {
                          // Split-Kriterien pruefen
                          if (currentSegmentBuffer.testSplitCriterias(splitLin, splitZPT)) {
                            // Close current file
                            closeFile(currentSegmentBuffer);
                            currentSegmentBuffer = null;
                          }
                        }

                        // With several energy lines, pairing by position is used only when all
                        // three lists have the same size: the i-th energy line goes with the i-th
                        // calorific and Z-number line. Otherwise lines are matched by the final
                        // (220) or provisional (187) marker.
                        if (linesEnergiewerte > 1) {
                          if (linesEnergiewerte == linesBrennwerte && linesEnergiewerte == linesZZahl) {
                            // no special correction needed
                            // Brennwert, ZZahl - Linie:
                            LINIE linBRW = listBrennwert.get(currentEnergiewertLinieIndex).linie;
                            TAGESLASTPROFIL[] tlps = linBRW.getElems_TAGESLASTPROFIL();
                            PERIODE periodBW = PERIODE.getPeriode(tlps[0].getAtt_PERIODE());
                            boolean isMonthlyBW = periodBW == PERIODE.MONTHLY;
                            SortedSet<Wert> brwValues = getBrennwertValues(tlps, isMonthlyBW);

                            writeBrennwertValues(currentSegmentBuffer, linBRW, periodBW, isMonthlyBW, brwValues);

                            LINIE linZZahl = listZZahl.get(currentEnergiewertLinieIndex).linie;
                            // Only this call takes over the returned buffer. The marker-based
                            // calls below keep the current one.
                            currentSegmentBuffer = writeZZahl(currentSegmentBuffer, zptKey, true, linZZahl, null, periodBW);

                            if (currentSegmentBuffer.testSplitCriterias(splitLin, splitZPT)) {
                              // Close current file
                              closeFile(currentSegmentBuffer);
                              currentSegmentBuffer = null;
                            }
                            // Everything was written in pairs, so both lists are cleared after the
                            // loop to keep them out of the trailing output.
                            clearBrennwertZZahlLists = true;
                          } else if (l.isObisEndgueltig()) {
                            // write brennwert if present
                            if (brennwertEndgueltig != null) {
                              writeBrennwertForCorrectEnergieLinie(currentSegmentBuffer, brennwertEndgueltig.linie, "220");
                              removeBrennwertEndgueltig = true;
                            }
                            if (zZahlEndgueltig != null) {
                              // write zzahl if present
                              writeZZahl(currentSegmentBuffer, zptKey, true, zZahlEndgueltig.getLinie(), "220", null);
                              removeZZahlEndgueltig = true;
                            }
                          } else if (l.isObisVorlaeufig()) {
                            // write brennwert if present
                            if (brennwertVorlaeufig != null) {
                              writeBrennwertForCorrectEnergieLinie(currentSegmentBuffer, brennwertVorlaeufig.linie, "187");
                              removeBrennwertVorlaeufig = true;
                            }
                            if (zZahlVorlaeufig != null) {
                              // write zzahl if present
                              writeZZahl(currentSegmentBuffer, zptKey, true, zZahlVorlaeufig.getLinie(), "187", null);
                              removeZZahlVorlaeufig = true;
                            }
                          }
                        }
                      }
                      // Incremented even when no values were written, so the positional pairing
                      // stays aligned.
                      currentEnergiewertLinieIndex++;
                    }
                    // remove lines already written from the collections
                    if (removeZZahlEndgueltig) {
                      listZZahl.remove(zZahlEndgueltig);
                      zZahlEndgueltig = null;
                    }
                    if (removeZZahlVorlaeufig) {
                      listZZahl.remove(zZahlVorlaeufig);
                      zZahlVorlaeufig = null;
                    }
                    if (removeBrennwertEndgueltig) {
                      listBrennwert.remove(brennwertEndgueltig);
                      brennwertEndgueltig = null;
                    }
                    if (removeBrennwertVorlaeufig) {
                      listBrennwert.remove(brennwertVorlaeufig);
                      brennwertVorlaeufig = null;
                    }
                    if (clearBrennwertZZahlLists) {
                      listBrennwert.clear();
                      listZZahl.clear();
                    }
                    boolean sg6DtmInitialized = false;
                    // From MSCONS 2.1c, calorific and Z-number lines not yet written follow the
                    // energy lines: all calorific lines first, then all Z-number lines.
                    if (from21c && !(listBrennwert.isEmpty() && listZZahl.isEmpty())) {
                      // now first process linie brennwert
                      for (LINIE_BRENNWERT lb : listBrennwert) {
                        LINIE linBRW = lb.linie;
                        // A freshly opened file needs its SG6 initialised from this line and its
                        // DTM written once. With a file already open, the DTM counts as present.
                        if (currentSegmentBuffer == null) {
                          currentSegmentBuffer = openNewFile();
                          checkInitSG6(currentSegmentBuffer, zptKey.newKey(linBRW));
                        } else {
                          sg6DtmInitialized = true;
                        }

                        TAGESLASTPROFIL[] tlps = linBRW.getElems_TAGESLASTPROFIL();
                        PERIODE periodBW = PERIODE.getPeriode(tlps[0].getAtt_PERIODE());
                        boolean isMonthlyBW = periodBW == PERIODE.MONTHLY;
                        SortedSet<Wert> brwValues = getBrennwertValues(tlps, isMonthlyBW);

                        if (!sg6DtmInitialized) {
                          writeBrwZzaSg6Dtm(currentSegmentBuffer, brwValues);
                          sg6DtmInitialized = true;
                        }

                        writeBrennwertValues(currentSegmentBuffer, linBRW, periodBW, isMonthlyBW, brwValues);
                      }
                      // and lastly process linie zzahl
                      for (LINIE_Z_ZAHL z : listZZahl) {
                        // The flag tells writeZZahl whether the SG6 DTM has already been written.
                        currentSegmentBuffer = writeZZahl(currentSegmentBuffer, zptKey, sg6DtmInitialized, z);
                      }
                    }

                    if (!listNormwert.isEmpty()) {
                      // now only regular values left
                      for (LINIE l : listNormwert) {
                        currentLine = l;
                        Map<String, String> linDetails = getLinDetails(l);

                        if (currentSegmentBuffer == null) {
                          currentSegmentBuffer = openNewFile();
                        }

                        OutValuesCollection outValues = null;
                        for (TAGESLASTPROFIL tlp : l.getElems_TAGESLASTPROFIL()) {
                          // The unit of the first daily profile applies to the whole line.
                          if (outValues == null)
                            outValues = new OutValuesCollection(l.getAtt_EDIS_KENNZEICHEN(), l.getAtt_EDIS_ERWEITERUNG(), tlp.getAtt_EINHEIT(), l);
                          try {
                            outValues.processTLP(tlp, VALUE_MODE.DEFAULT, params, linDetails, l.getAtt_EDIS_KENNZEICHEN());
                          } catch (EdisFormatException obisEx) {
                            // Rethrown with the line ID and name appended, so the failing line can
                            // be found.
                            throw new EdisFormatException(obisEx.getMessage() + " (LINIE ID=" + l.getAtt_LINIEN_ID() + " - "
                                + l.getAtt_WEB_BEZEICHNUNG() + ")");
                          }
                        }
                        if (outValues != null) {
                          Sg6Key sg6Key = zptKey.newKey(l);
                          // With a splittable model, writeTLP can return a different buffer or
                          // null. The result must therefore replace the current buffer and be
                          // checked for null.
                          currentSegmentBuffer = outValues.writeTLP(currentSegmentBuffer, sg6Key, zpt, null, null, false, lgModel.canSplit);
                        }

                        if (currentSegmentBuffer != null) {
                          currentSegmentBuffer.addLin();

                          // Split-Kriterien pruefen
                          if (currentSegmentBuffer.testSplitCriterias(splitLin, splitZPT)) {
                            // Close current file
                            closeFile(currentSegmentBuffer);
                            currentSegmentBuffer = null;
                          }
                        }
                      }
                    }
                    break;
                  }
                  case VERBRAUCH:
                  case ZST:
                    for (LINIE lin : kunde.getElems_LINIE())
                      currentSegmentBuffer = processZaehlerstaendeVerbraeuche(currentSegmentBuffer, lin, zptKey.newKey(lin), zpt);
                    break;

                  default:
                    prt.printWarning("data content " + dataContent + " not expected here");
                }

              } else {
                // Stromverkehre:

                for (LINIE lin : kunde.getElems_LINIE()) {
                  currentLine = lin;

                  if (currentSegmentBuffer == null) {
                    currentSegmentBuffer = openNewFile();
                  }

                  Sg6Key sg6Key = zptKey.newKey(lin);

                  switch (dataContent) {
                    case TLP: {
                      TAGESLASTPROFIL[] tlp = lin.getElems_TAGESLASTPROFIL();
                      if (tlp.length > 0) {
                        Map<String, String> linDetails = getLinDetails(lin);
                        // obtain current line values:
                        String unit = tlp[0].getAtt_EINHEIT();
                        String obis = lin.getAtt_EDIS_KENNZEICHEN();

                        if (gasObisEW.contains(obis))
                          obis = mapObis(obis);

                        String obisExt = lin.getAtt_EDIS_ERWEITERUNG();

                        // BK: Zeitreihe in 1.29.0 und 2.29.0 aufspalten
                        if (lgModel == LG_MODEL.BK && Config.getBool(getLinDetail(lin, "OBIS_SPLITT_J_N"), false)
                            && !MSCONS_PI.in(pi, new MSCONS_PI[] { MSCONS_PI.P13003_Z39 })) {
                          EdisKennzeichen obis1 = new EdisKennzeichen(obis);
                          EdisKennzeichen obis2 = null;
                          // Only measurement type 29 can be split. Quantity 1 becomes 2 and
                          // quantity 2 becomes 1; any other code aborts.
                          if (obis1.messart == 29) {
                            if (obis1.messgroesse == 1) {
                              obis2 = new EdisKennzeichen(obis1.medium, obis1.kanal, 2, obis1.messart, obis1.tarif, obis1.rueckstellung);
                            } else if (obis1.messgroesse == 2) {
                              obis2 = new EdisKennzeichen(obis1.medium, obis1.kanal, 1, obis1.messart, obis1.tarif, obis1.rueckstellung);
                            }
                          }
                          if (obis2 == null)
                            throw new ExportException("Unerwarteter OBIS-Code " + obis + " in " + lin.getAtt_TYP()
                                + "-Linie für BK-Zeitreihe, 1.29.0 oder 2.29.0 erwartet, kann Zeitreihe nicht aufspalten");

                          // Checked for two lines before either half is written, so both halves
                          // end up in the same file.
                          if (currentSegmentBuffer.testSplitBK(2, bkMaxFileSize)) {
                            closeFile(currentSegmentBuffer);
                            currentSegmentBuffer = openNewFile();
                          }

                          OutValuesCollection outValues1 = new OutValuesCollection(obis1.toString(), obisExt, unit, lin);
                          for (TAGESLASTPROFIL t : tlp)
                            outValues1.processTLP(t, VALUE_MODE.CUT_NEGATIVE, params, linDetails, obis);

                          outValues1.writeTLP(currentSegmentBuffer, sg6Key, zpt, null, null, false, false);

                          OutValuesCollection outValues2 = new OutValuesCollection(obis2.toString(), obisExt, unit, lin);
                          for (TAGESLASTPROFIL t : tlp)
                            outValues2.processTLP(t, VALUE_MODE.CUT_POSITIVE, params, linDetails, obis);

                          outValues2.writeTLP(currentSegmentBuffer, sg6Key, zpt, null, null, true, false);

                          currentSegmentBuffer.addBkLinCount(2);
                          // Leaves the switch and skips the unsplit path. The line is still
                          // destroyed and counted below.
                          break;
                        }

                        // The file-size check for BK uses one line here, because only one series
                        // is written.
                        if (lgModel == LG_MODEL.BK && currentSegmentBuffer.testSplitBK(1, bkMaxFileSize)) {
                          closeFile(currentSegmentBuffer);
                          currentSegmentBuffer = openNewFile();
                        }

                        OutValuesCollection outValues = null;
                        for (int t = 0; t < tlp.length; t++) {
                          // The unit is re-read for every day, but the collection keeps the unit
                          // of the first day.
                          unit = tlp[t].getAtt_EINHEIT();
                          if (outValues == null)
                            outValues = new OutValuesCollection(obis, obisExt, unit, lin);
                          outValues.processTLP(tlp[t], VALUE_MODE.DEFAULT, params, linDetails, obis);
                        }
                        if (outValues != null) {
                          currentSegmentBuffer = outValues.writeTLP(currentSegmentBuffer, sg6Key, zpt, null, null, false, lgModel.canSplit);

                          if (currentSegmentBuffer != null)
                            currentSegmentBuffer.addBkLinCount(1);
                        }
                      } else {
                        throw new ExportException("Weder Verbrauchs- noch Lastgangdaten gefunden in Linie: " + lin.getAtt_LINIEN_ID());
                      }
                    }
                      break;
                    case VERBRAUCH:
                    case ZST:
                      currentSegmentBuffer = processZaehlerstaendeVerbraeuche(currentSegmentBuffer, lin, sg6Key, zpt);
                      break;

                    default:
                      prt.printWarning("data content " + dataContent + " not expected here");
                  }
                  // The line is destroyed as soon as it has been written, whatever its content.
                  lin.destroy();

                  if (currentSegmentBuffer != null) {
                    currentSegmentBuffer.addLin();

                    // Split-Kriterien pruefen
                    if (currentSegmentBuffer.testSplitCriterias(splitLin, splitZPT)) {
                      // Close current file
                      closeFile(currentSegmentBuffer);
                      currentSegmentBuffer = null;
                    }
                  }
                }
              }
              break;

            case ABLESUNG:
              // parse meter readings:
              String lastLinId = null;
              // A single key, built without a line, serves every reading of this customer.
              Sg6Key sg6Key = zptKey.newKey(null);
              ABLESUNG[] ablesungArray = kunde.getElems_ABLESUNG();
              for (ABLESUNG ablesung : ablesungArray) {
                if (currentSegmentBuffer == null) {
                  // the medium has to be known before the file is opened
                  if (medienart == null) {
                    for (REGISTER r : ablesung.getElems_REGISTER()) {
                      String sEdis = r.getAtt_EDIS_KENNZEICHEN();
                      if (StringTools.isNotNull(sEdis)) {
                        EdisKennzeichen edis = new EdisKennzeichen(sEdis);
                        setMedienart(edis);
                        break;
                      }
                    }
                  }
                  currentSegmentBuffer = openNewFile();
                }

                processAblesung(currentSegmentBuffer, sg6Key, ablesung, zpt);

                String linId = ablesung.getAtt_LINIEN_ID();
                // Consecutive readings with the same line ID count as one line. If an ID reappears
                // after a different one, it is counted again.
                if (!StringTools.eq(lastLinId, linId)) {
                  currentSegmentBuffer.addLin();
                  lastLinId = linId;
                }

                // Split-Kriterien pruefen
                if (currentSegmentBuffer.testSplitCriterias(splitLin, splitZPT)) {
                  // Close current file
                  closeFile(currentSegmentBuffer);
                  currentSegmentBuffer = null;
                }
              }
              break;

            default:
              prt.printWarning("data content " + dataContent + " not expected here");
          }
          kunde.destroy();
          currentKunde = null;
        }
        zpt.destroy();
        currentZpt = null;

        // The metering point is counted only after all its customers are done. The split is then
        // also checked at this metering-point boundary.
        if (currentSegmentBuffer != null) {
          currentSegmentBuffer.addZpt();

          // Split-Kriterien pruefen
          if (currentSegmentBuffer.testSplitCriterias(splitLin, splitZPT)) {
            // Close current file
            closeFile(currentSegmentBuffer);
            currentSegmentBuffer = null;
          }
        }
      }
      if (currentSegmentBuffer != null) {
        closeFile(currentSegmentBuffer);
      }
      error = false;

    } catch (SQLException ex) {
      prt.printError("Abfrage der EDIFACT ID aus der DB fehlgeschlagen!", ex);
    } catch (IOException ex) {
      prt.printError(ex);
    } catch (XMLException ex) {
      // XML errors pass through unchanged. All other exceptions are logged and wrapped in an
      // ExportException.
      throw ex;
    } catch (Exception ex) {
      prt.printError(ex);
      throw new ExportException(ex);
    } finally {
      if (error && errorSignalReceiver != null)
        errorSignalReceiver.signalError();
      // The receiver is cleared in every case, so it is signalled at most once and a later call
      // needs a new one.
      errorSignalReceiver = null;
    }
  }
}
