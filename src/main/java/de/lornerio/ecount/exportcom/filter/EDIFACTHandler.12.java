package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.filter.edifact.ABLESEGRUND;
import de.lornerio.ecount.exportcom.filter.edifact.LG_MODEL;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIE;
import de.lornerio.ecount.exportcom.xml.ecountexport.VERBRAUCH;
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
import de.lornerio.edifact.structure.data.ISegmentCodec;
import de.lornerio.edifact.util.REF_UMBAUTEN;
import de.lornerio.util.DateUtil;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.InvalidAttributeException;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class EDIFACTHandler extends AbstractExportFilter3
        implements ExportFilter {

    private final DateFormat longdtfSec =
            new GermanDateFormat("dd.MM.yyyy HH:mm:ss");

    private MSCONS_Version msconsVersion = null;
    private boolean versandLautWim;
    private boolean versandLautWimSelfCheck;
    /**
     * Segment count above which the current file is closed and the next write starts a new one.
     */
    private int autoSplitSegmentCount = 950000;
    private LG_MODEL lgModel;
    private MEDIENART medienart = null;
    private Protocol prt;
    private ExportFilterContext ctx;
    private ISegmentCodec segEnc = null;
    private String ordersRef = null;
    boolean verbrauchsdatenAsEnergiemengePI_13009_13019 = false;
    private boolean from21;
    private boolean from23;
    private boolean from23c;
    private boolean from24a;
    private String currentZPT_RFF_AGI = null;
    /**
     * Cache from OBIS code to GasMessGroesse ordinal, filled lazily while gas readings are sorted.
     */
    private Map<String, Integer> gasZstObisSorter;


    /**
     * Key of the SG6 group passed to checkInitSG6. It is not a MaLo unless a subclass says so.
     */
    private abstract class Sg6Key {
        public boolean isMalo() {
            return false;
        }
    }

    private MSCONS_PI pi;

    /**
     * Writes one SG6 block for either readings or consumption. Exactly one of zstElems or vbrElems
     * is expected to be non-null. All elements in the array must agree on dates, reason and
     * marker.
     */
    public void writeVerbrauchsdaten(MainSegmentBuffer segmentBuffer,
                                     VERBRAUCHSDATEN vbd,
                                     ZAEHLERSTAND[] zstElems,
                                     VERBRAUCH[] vbrElems, Sg6Key sg6Key,
                                     ZAEHLPUNKT zp, LINIE line) throws IOException, XMLException, EdifactException {

        checkInitSG6(segmentBuffer, sg6Key);

        boolean useVonAndCheck_DTM_2379 = false;
        // For this PI, VON is preferred over ABLESUNG, and DTM 9 is written without an explicit
        // format.
        if ( pi == MSCONS_PI.P13017_7) {
            useVonAndCheck_DTM_2379 = true;
        }

        // 3. DTM  Datum Messzeitpunkt oder Messperioden
        try {
            if (zstElems != null) {
                // From 24a no DTM is written for readings, and the buffer's reading date stays
                // unset.
                if (!from24a) {
                    String abl = null;
                    for (ZAEHLERSTAND zst : zstElems) {
                        String ablesung = null;
                        if ( useVonAndCheck_DTM_2379) {
                            ablesung = StringTools.nvl(zst.getAtt_VON(), zst.getAtt_ABLESUNG());
                        } else {
                            ablesung = StringTools.nvl(zst.getAtt_ABLESUNG(), zst.getAtt_VON());
                        }
                        if (StringTools.isNull(ablesung)) {
                            throw new ExportException("Attribut 'ABLESUNG' / 'VON'"
                                    + " nicht gefüllt fuer den Verbrauch/Zählerstand " +
                                    getMeteringCode(zp) + " " +
                                    line.getAtt_EDIS_KENNZEICHEN()
                            );
                        }
                        // The first reading's date is used. Differing dates on later readings only
                        // produce a warning.
                        if (abl != null) {
                            if (!abl.equals(ablesung)) {
                                prt.printWarning("Zählerstände in " + zp.getAtt_METERINGCODE()
                                        + " haben unterschiedliche Datumsangaben");
                            }
                        } else {
                            abl = ablesung;
                        }
                    }

                    if (useVonAndCheck_DTM_2379) {
                        Date dtm9Value = DateUtil.string2TimesampBerlin(abl);
                        writeSegment_DTM_9(segmentBuffer, dtm9Value);
                        segmentBuffer.setAblesedatum(dtm9Value);
                    } else {
                        Date ableseDatum = DateUtil.string2TimesampBerlin(abl);
                        // In effect, 2.1 uses format 102 and everything else uses 303.
                        int format = 303;
                        if (from24a) {
                            format = 303;
                        } else if (from21) {
                            format = 102;
                        }
                        writeSegment_DTM_9(segmentBuffer, format, ableseDatum);
                        segmentBuffer.setAblesedatum(ableseDatum);
                    }
                }

            } else if (vbrElems != null) {
                // The period DTM is skipped only when 24a and the energy-quantity mode are both
                // active.
                if (!from24a || !verbrauchsdatenAsEnergiemengePI_13009_13019) {
                    // -VON ist Pflicht;
                    // -BIS ist Optional
                    String von = null;
                    String bis = null;
                    for (VERBRAUCH vbr : vbrElems) {
                        String v = vbr.getAtt_VON();
                        // VON is mandatory on every VERBRAUCH. BIS is optional, and the first
                        // non-empty BIS wins.
                        if (v == null || v.length() <= 0) {
                            throw new ExportException("Attribut 'VON'"
                                    + " nicht gefüllt fuer den Verbrauch/Zählerstand " +
                                    getMeteringCode(zp) + " " +
                                    line.getAtt_EDIS_KENNZEICHEN()
                            );
                        }
                        if (von != null) {
                            if (!von.equals(v)) {
                                prt.printWarning("Verbräuche in " + zp.getAtt_METERINGCODE()
                                        + " haben unterschiedliche Von-Datumsangaben");
                            }
                        } else {
                            von = v;
                        }
                        // bis Optional
                        String bisValue = vbr.getAtt_BIS();
                        if (bisValue != null && bisValue.length() > 0) {
                            if (bis != null) {
                                if (!bis.equals(bisValue)) {
                                    prt.printWarning("Verbräuche in " + zp.getAtt_METERINGCODE()
                                            + " haben unterschiedliche Bis-Datumsangaben");
                                }
                            } else {
                                bis = bisValue;
                            }
                        }
                    }
                    // In energy-quantity mode the end of the period is written as a DTM 9 reading
                    // date instead of DTM 163/164.
                    if (verbrauchsdatenAsEnergiemengePI_13009_13019){
                        // Dates are expected as "dd.MM.yyyy HH:mm:ss". A ParseException is
                        // rethrown as ExportException.
                        Date dBis = longdtfSec.parse(bis);
                        segmentBuffer.setAblesedatum(dBis);
                        writeSegment_DTM_9(segmentBuffer, dBis);
                    } else {
                        Date dVon = longdtfSec.parse(von);
                        writeSegment_DTM_163(segmentBuffer,303, dVon);
                        segmentBuffer.setMessperiodeBegin(dVon);
                        if (bis != null) {
                            Date dBis = longdtfSec.parse(bis);
                            writeSegment_DTM_164(segmentBuffer, 303, dBis);
                            segmentBuffer.setMessperiodeEnde(dBis);
                        }
                    }
                }
            }
        } catch (InvalidAttributeException iae) {
            // The original exception is dropped here. Only the metering code and EDIS mark go into
            // the message.
            throw new ExportException("Datumsfehler fuer den Verbrauch/Zählerstand " +
                    getMeteringCode(zp) + " " +
                    line.getAtt_EDIS_KENNZEICHEN());
        } catch (ParseException pe) {
            throw new ExportException(pe);
        }

        // 4. RFF Referenz Messung
        String eigNr = StringTools.trim(vbd.getAtt_EIGENTUMSNUMMER());
        writeRFF_MG(segmentBuffer, eigNr);

        // nur vor MSCONS 2.2
        if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2)) {
            String verantwortlicher = null;
            String erfassungsart = null;
            if (zstElems != null) {
                // dabei auch Verantwortlichen und Erfassungsart feststellen

                for (ZAEHLERSTAND zst : zstElems) {
                    String v = zst.getAtt_VERANTWORTLICHER();
                    if (v != null && v.length() > 0) {
                        if (verantwortlicher != null) {
                            if (!v.equals(verantwortlicher)) {
                                throw new ExportException("Unterschiedliche"
                                        + " Ableseverantwortliche "
                                        + v + " und " + verantwortlicher
                                        + " in Zählerständen "
                                        + getMeteringCode(zp) + " " +
                                        line.getAtt_EDIS_KENNZEICHEN()
                                );
                            }
                        } else {
                            verantwortlicher = v;
                        }
                    }

                    String e = zst.getAtt_ERFASSUNGSART();
                    if (e != null && e.length() > 0) {
                        if (erfassungsart != null) {
                            if (!e.equals(erfassungsart)) {
                                throw new ExportException(
                                        "Unterschiedliche Erfassungsart "
                                                + e + " und " + erfassungsart
                                                + " in Zählerständen "
                                                + getMeteringCode(zp) + " " +
                                                line.getAtt_EDIS_KENNZEICHEN()
                                );
                            }
                        } else {
                            erfassungsart = e;
                        }
                    }
                }
            } else {
                for (VERBRAUCH vbr : vbrElems) {
                    String e = vbr.getAtt_ERFASSUNGSART();
                    if (e != null && e.length() > 0) {
                        if (erfassungsart != null) {
                            if (!e.equals(erfassungsart)) {
                                throw new ExportException(
                                        "Unterschiedliche Erfassungsart "
                                                + e + " und " + erfassungsart
                                                + " in Verbräuchen "
                                                + getMeteringCode(zp) + " " +
                                                line.getAtt_EDIS_KENNZEICHEN()
                                );
                            }
                        } else {
                            erfassungsart = e;
                        }
                    }
                }
            }

            // Empty on every element falls back to the VERBRAUCHSDATEN attribute.
            if ((erfassungsart == null)
                    || (erfassungsart.length() == 0)) {
                erfassungsart = vbd.getAtt_ERFASSUNGSART();
            }

            // These values name a role, not a capture type. The role moves into the responsible
            // party and the capture type becomes MMR. A role given in both attributes is rejected.
            if ((erfassungsart != null) &&
                    (erfassungsart.equals("VNB") ||
                            erfassungsart.equals("LIE") ||
                            erfassungsart.equals("MSB") ||
                            erfassungsart.equals("MDL"))) {
                if (verantwortlicher != null) {
                    throw new ExportException("Doppelter Ableseverantwortlicher"
                            + " in Zählerstand "
                            + getMeteringCode(zp) + " " +
                            line.getAtt_EDIS_KENNZEICHEN()
                    );
                }
                verantwortlicher = erfassungsart;
                erfassungsart = "MMR";
            }
            // The defaults are VNB as responsible party and MMR as capture type.
            if (verantwortlicher == null) {
                verantwortlicher = "VNB";
            }
            if (erfassungsart == null) {
                erfassungsart = "MMR";
            }

            // 5. Sg8 CCI Verantwortlicher
            if (from21 && msconsVersion.lt(MSCONS_Version.MSCONS_2_2)) {
                writeSegment_Sg8CCI(segmentBuffer, "6",
                        segEnc.encodeData(verantwortlicher));
            }
        }

        // 6. Sg10D(1) LIN Zählerstand + Sg11D(1) DTM Datum Zählstand
        if (vbrElems != null) {
            for (VERBRAUCH vbr : vbrElems) {
                // Each VERBRAUCH is written with its own parent, not vbd. In the grouped
                // energy-quantity path the entries can come from several VERBRAUCHSDATEN, while
                // vbd is only the first of them.
                VERBRAUCHSDATEN parent = (VERBRAUCHSDATEN) vbr.getParent();
                writeVerbrauch(segmentBuffer, parent, vbr, zp, sg6Key);
            }
        } else if (zstElems != null) {
            // Ablesegrund und Beginn_Ende müssen in gruppierten
            // Zählerständen übereinstimmen
            String ablesegrund = null;
            String beginEnde = null;
            String umbauArt = null;
            String konfigurationsId = null;
            for (ZAEHLERSTAND zst : zstElems) {
                String l_ablesegrund = StringTools.nvl(
                        zst.getAtt_ABLESEGRUND(),
                        vbd.getAtt_ABLESEGRUND()
                );
                // UMBAUART and KONFIGURATIONS_ID are overwritten on every pass, so the last
                // reading's values are used.
                umbauArt = zst.getAtt_UMBAUART();
                konfigurationsId = zst.getAtt_KONFIGURATIONS_ID();

                // "88" is mapped to COT before the '#' prefix is cut off. So "X#88" stays "88",
                // while "X#PMR" becomes "PMR".
                if (l_ablesegrund != null
                        && l_ablesegrund.equalsIgnoreCase("88")) {
                    l_ablesegrund
                            = "COT";
                }
                int indexRaute
                        = l_ablesegrund == null ? -1 : l_ablesegrund.lastIndexOf("#");
                if (indexRaute > -1) {
                    l_ablesegrund = l_ablesegrund.substring(indexRaute + 1);
                }
                // A null reason on a later reading is ignored. If the first readings have none,
                // the first non-null reason sets the value that the rest must match. BEGINN_ENDE
                // follows the same rule.
                if (ablesegrund != null) {
                    if (l_ablesegrund != null) {
                        if (l_ablesegrund.compareTo(ablesegrund) != 0) {
                            throw new ExportException(
                                    "Unterschiedliche Ablesegründe "
                                    + l_ablesegrund + " und " + ablesegrund
                                    + " in gruppierten Zählerständen in "
                                    + getMeteringCode(zp) + " " +
                                    line.getAtt_EDIS_KENNZEICHEN()
                            );
                        }
                    }
                } else {
                    ablesegrund = l_ablesegrund;
                }
                String l_beginEnde = zst.getAtt_BEGINN_ENDE();
                if (beginEnde != null) {
                    if (l_beginEnde != null) {
                        if (beginEnde.compareTo(l_beginEnde) != 0) {
                            throw new ExportException("Unterschiedliche "
                                    + "Beginn-Ende-Kennungen "
                                    + l_beginEnde + " und " + beginEnde
                                    + " in gruppierten Zählerständen in "
                                    + getMeteringCode(zp) + " " +
                                    line.getAtt_EDIS_KENNZEICHEN()
                            );
                        }
                    }
                } else {
                    beginEnde = l_beginEnde;
                }
            }
            boolean isBeginZst = false;
            // From 24a no CCI segments for the reading reason are written at all.
            if (!from24a) {
                if (StringTools.in(ablesegrund, new String[]{
                        "COT",
                        "PMR",
                        "ABZ",
                })) {
                    writeSegment_Sg8CCI(segmentBuffer, "ACH", ablesegrund);
                    writeSegment_Sg8CCI(segmentBuffer, "16", "MRV");

                    // The ACH and 16 segments are already in the buffer when this throws. ABZ
                    // needs either the ORDERS reference or the current SG1 RFF+AGI.
                    if ("ABZ".equals(ablesegrund) && ordersRef == null && currentZPT_RFF_AGI == null) {
                        final String msg = "Der Ablesegrund ABZ"
                                + " darf nur verwendet werden, wenn eine Referenz"
                                + " auf eine ORDERS (SG1.RFF+AGI) angegeben ist.";
                        throw new ExportException(msg);
                    }
                } else {
                    // A known UMBAUART takes precedence over BEGINN_ENDE. The note for class 16
                    // then comes from the conversion type.
                    REF_UMBAUTEN ua = REF_UMBAUTEN.fromString(umbauArt);

                    if (ua != null) {
                        if (StringTools.isNotNull(ablesegrund)) {
                            writeSegment_Sg8CCI(segmentBuffer, "ACH", ablesegrund);
                        }
                        writeSegment_Sg8CCI(segmentBuffer, "16", ua.getErfassungshinweisMSCONS());

                    } else {
                        if (StringTools.isNotNull(ablesegrund)) {
                            if (from23c) {
                                // From 2.3c only reasons known to ABLESEGRUND are allowed.
                                ABLESEGRUND ach = ABLESEGRUND.fromString(ablesegrund);
                                if (ABLESEGRUND.UNKNOWN == ach) {
                                    throw new ExportException("Ablesegrund: " + ablesegrund + " ist nicht erlaubt");
                                }
                            }
                            // Beginn_Ende dann und nur dann notieren,
                            // wenn ablesegrund
                            // notiert wird
                            writeSegment_Sg8CCI(segmentBuffer, "ACH", ablesegrund);
                            // From MSCONS 2.1 or 2.3 the begin/end marker uses class 16, otherwise
                            // class ACH.
                            final String klasse = (from23 || from21) ? "16" : "ACH";
                            // Without BEGINN_ENDE the reason decides the class: ROM gives EMV,
                            // every other reason gives SMV.
                            if (StringTools.isNull(beginEnde)) {
                                switch (ablesegrund) {
                                    case "ROM":
                                        writeSegment_Sg8CCI(segmentBuffer, klasse, "EMV");
                                        break;
                                    default:
                                        writeSegment_Sg8CCI(segmentBuffer, klasse, "SMV");
                                        break;
                                }
                            } else {
                                // Only the first character counts. 'B' writes SMV and marks the
                                // readings as begin readings for writeZaehlerstand. 'E' writes
                                // EMV. Any other character writes no segment.
                                switch (beginEnde.charAt(0)) {
                                    case 'B':
                                        writeSegment_Sg8CCI(segmentBuffer, klasse, "SMV");
                                        isBeginZst = true;
                                        break;
                                    case 'E':
                                        writeSegment_Sg8CCI(segmentBuffer, klasse, "EMV");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else {
                            if (from21) {
                                // Fehlender Ablesegrund: PMR/MRV setzen, außer bei Eigenmessung
                                if (lgModel != LG_MODEL.EM) {
                                    writeSegment_Sg8CCI(segmentBuffer, "ACH", "PMR");
                                    writeSegment_Sg8CCI(segmentBuffer, "16", "MRV");
                                }
                            }
                        }

                    }
                }
            }
            // The RFF AGK is written with the last reading's configuration ID.
            if (from24a) {
                if (StringTools.isNotNull(konfigurationsId)) {
                    // Konfigurations-ID
                    writeSegment_RFF(segmentBuffer, "AGK", konfigurationsId, null, null, null);
                }
            }

            // Zählerstandmessungen
            if (zstElems.length > 1 && medienart == MEDIENART.GAS) {
                // Gas-Zählerstände nach OBIS-Code sortiert ausgeben
                Map<String, ZAEHLERSTAND> sorter = new TreeMap<>();
                for (ZAEHLERSTAND zst : zstElems) {
                    // The cache is built once per handler and preset with three OBIS codes. Other
                    // codes are added as they pass validation.
                    if (gasZstObisSorter == null) {
                        gasZstObisSorter = new HashMap<>();
                        gasZstObisSorter.put("7-20:3.0.0", GasMessGroesse.Energiewert.ordinal());
                        gasZstObisSorter.put("7-0:54.0.22", GasMessGroesse.Brennwert.ordinal());
                        gasZstObisSorter.put("7-0:52.0.22", GasMessGroesse.ZZahl.ordinal());
                    }
                    String obis = zst.getAtt_EDIS();
                    if (obis == null) {
                        throw new ExportException("OBIS-Code fehlt in Zählerstand");
                    }
                    Integer sortNum = gasZstObisSorter.get(obis);
                    if (sortNum == null) {
                        try {
                            ObisCode obisCode = new ObisCode(obis);
                            if (obisCode.getGasMessgroesse() == null) {
                                // Only the first parser warning is put into the message.
                                if (!obisCode.warnings.isEmpty()) {
                                    throw new ExportException("Ungültiger Gas-Obis-Code " + obis
                                            + ": " + obisCode.warnings.iterator().next());
                                }
                                throw new ExportException("Ungültiger Gas-Obis-Code " + obis);
                            }
                            sortNum = obisCode.getGasMessgroesse().ordinal();
                            gasZstObisSorter.put(obis, sortNum);
                        } catch (EdisFormatException e) {
                            throw new ExportException("Ungültiger Gas-Obis-Code " + obis, e);
                        }
                    }
                    // TreeMap.put returns the reading it replaces, so for a duplicate OBIS code
                    // only the last reading is written. The duplicate is logged and recorded in
                    // the context as an error but does not stop the export.
                    if (sorter.put(obis, zst) != null) {
                        String msg = "Doppelter OBIS-Code in Zählerstand: " + obis + " / "
                                + zp.getAtt_METERINGCODE();
                        prt.printError(msg);
                        ctx.addError(msg);
                    }
                }
                for (ZAEHLERSTAND zst : sorter.values()) {
                    writeZaehlerstand(segmentBuffer, vbd, zst, zp, isBeginZst, useVonAndCheck_DTM_2379, line);
                }
            } else {
                for (ZAEHLERSTAND zst : zstElems) {
                    writeZaehlerstand(segmentBuffer, vbd, zst, zp, isBeginZst, useVonAndCheck_DTM_2379, line);
                }
            }
        }
    }

    /**
     * Writes the readings and consumption of one line and returns the buffer still open, or null
     * after a split.
     */
    private MainSegmentBuffer processZaehlerstaendeVerbraeuche(
            MainSegmentBuffer segmentBuffer,
            LINIE line, Sg6Key sg6Key, ZAEHLPUNKT zp)
            throws IOException, SQLException, XMLException, EdifactException {

        // With versandLautWim every VERBRAUCH is sent whatever its AKTIVIERT is. The self-check
        // does the same when every VERBRAUCH is marked "N" (in any case), and also when the line
        // has none.
        boolean sendAktiviertN = versandLautWim;
        if (!sendAktiviertN && versandLautWimSelfCheck) {
            boolean allDisabled = true;
            for (VERBRAUCHSDATEN vb : line.getElems_VERBRAUCHSDATEN()) {
                for (VERBRAUCH v : vb.getElems_VERBRAUCH()) {
                    if (!"N".equalsIgnoreCase(v.getAtt_AKTIVIERT())) {
                        allDisabled = false;
                        break;
                    }
                }
            }
            if (allDisabled) {
                sendAktiviertN = true;
            }
        }


        //  Verbrauchsdaten mit mehreren Verbräuchen in einem SG6 exportieren
        if (verbrauchsdatenAsEnergiemengePI_13009_13019) {
            boolean exit = false;
            Collection<VERBRAUCH> vbr = new ArrayList<>();
            VERBRAUCHSDATEN vbd = null;
            String lastTimeRange = null;
            boolean hasZST = false;
            for (VERBRAUCHSDATEN vb : line.getElems_VERBRAUCHSDATEN()) {
                // The first VERBRAUCHSDATEN supplies the property number and the fallback
                // attributes for the grouped write.
                if (vbd == null) vbd = vb;
                for (VERBRAUCH v : vb.getElems_VERBRAUCH()) {
                    if (sendAktiviertN | Config.getBool(v.getAtt_AKTIVIERT(), false)) {
                        // nur Verbräuche mit identischem Zeitabschnitt VON-BIS sammeln
                        if (lastTimeRange == null) {
                            // The key joins VON and BIS with no separator. Only VERBRAUCH entries
                            // whose key equals the first active one's are grouped into one SG6.
                            lastTimeRange = v.getAtt_VON() + StringTools.notNull(v.getAtt_BIS());
                        } else {
                            String currentTimeRange = v.getAtt_VON() + StringTools.notNull(v.getAtt_BIS());
                            if (StringTools.eq(currentTimeRange, lastTimeRange)) {
                                // ok, ist Identisch mit vorher
                            } else {
                                // Zeitabschnitte sind nicht identisch, die Sammlung wird beendet
                                exit = true;
                                break;
                            }
                        }
                        vbr.add(v);
                    }
                    if (exit) {
                        break;
                    }
                }
                Collection<ZAEHLERSTAND> zst = getActiveZaehlerstaende(vb);
                if (!zst.isEmpty()) {
                    hasZST = true;
                }
            }
            // If any active VERBRAUCH has a different VON/BIS range, nothing is written in this
            // block. All data then goes through the per-VERBRAUCHSDATEN loop below.
            if (!exit) {
                if (!vbr.isEmpty()) {
                    if (segmentBuffer == null) {
                        segmentBuffer = openNewFile();
                    }
                    writeVerbrauchsdaten(segmentBuffer, vbd, null,
                            vbr.toArray(new VERBRAUCH[vbr.size()]), sg6Key,
                            zp, line);
                }
                // The file is split when its size limit is hit or it passes autoSplitSegmentCount
                // segments. Setting the buffer to null makes the next write open a new file.
                if (segmentBuffer != null) {
                    if (segmentBuffer.fileSizeExceeded() ||
                            segmentBuffer.getSegmentCounter() > autoSplitSegmentCount) {
                        closeFile(segmentBuffer);
                        segmentBuffer = null;
                    }
                }
                // Returns early only when the buffer is still open and no VERBRAUCHSDATEN has
                // active readings. If the file was just split or readings exist, the loop below
                // runs over every VERBRAUCHSDATEN.
                if (segmentBuffer != null && !hasZST) {
                    // ohne Zählerstände ist die Verarbeitung hier beendet
                    return segmentBuffer;
                }
            }
        }

        // Alle Verbraeuche eines Verbrauchsgangs in einem SG6 exportieren
        for (VERBRAUCHSDATEN v : line.getElems_VERBRAUCHSDATEN()) {
            // Exportiere den Zaehlerstand Block, falls existiert
            Collection<ZAEHLERSTAND> zst = getActiveZaehlerstaende(v);
            // For each VERBRAUCHSDATEN, readings are written before consumption, each as its own
            // writeVerbrauchsdaten call.
            if (!zst.isEmpty()) {
                // Files are opened lazily, so the result is null when nothing was written and no
                // buffer was passed in.
                if (segmentBuffer == null) {
                    segmentBuffer = openNewFile();
                }
                writeVerbrauchsdaten(segmentBuffer, v, zst.toArray(
                        new ZAEHLERSTAND[zst.size()]), null, sg6Key, zp, line);
            }

            Collection<VERBRAUCH> vbr = new ArrayList<>();

            for (VERBRAUCH verbrauch : v.getElems_VERBRAUCH()) {
                if (sendAktiviertN | Config.getBool(verbrauch.getAtt_AKTIVIERT(), false)) {
                    vbr.add(verbrauch);
                }
            }

            // Exportiere den Verbrauchsdaten Block, falls existiert
            if (!vbr.isEmpty()) {
                if (segmentBuffer == null) {
                    segmentBuffer = openNewFile();
                }
                writeVerbrauchsdaten(segmentBuffer, v, null,
                        vbr.toArray(new VERBRAUCH[vbr.size()]), sg6Key, zp, line);
            }

            // The split is checked only after a whole VERBRAUCHSDATEN, so a file can exceed the
            // limit by that many segments.
            if (segmentBuffer != null) {
                if (segmentBuffer.fileSizeExceeded() ||
                        segmentBuffer.getSegmentCounter() > autoSplitSegmentCount) {
                    closeFile(segmentBuffer);
                    segmentBuffer = null;
                }
            }
        }

        return segmentBuffer;
    }

}
