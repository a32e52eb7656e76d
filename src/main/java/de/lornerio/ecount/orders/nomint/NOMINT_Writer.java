/*
 * Builds one EDIFACT NOMINT message from a NOMINT XML element. addMessage first picks the message
 * version and sets up the message through the inherited initMessage, then writes the header
 * segments (BGM, DTM, RFF, NAD). For each metering point it parses the BEZEICHNUNG attribute into
 * a location and parties, and reads the load profile values into a date-sorted map. It merges
 * consecutive hourly values into ranges, each written by addValueRange. The validity period DTM
 * reserved early in the header is filled from the overall min and max dates, and messageComplete
 * then finishes msgData.
 */
package de.lornerio.ecount.orders.nomint;

import de.lornerio.ecount.orders.Abstract_ORDERS_Writer;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.NOMINT;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

public class NOMINT_Writer extends Abstract_ORDERS_Writer {

    /**
     * When non-null, this version is used for every message and the header attribute and default
     * version are ignored.
     */
    private final NOMINT_VER forceVersion;
    /**
     * Set per message from the message type and read by addValueRange for QTY 6411; if the type is
     * missing it keeps its previous value, which is null for the first message.
     */
    private String outputUnit = null;
    /**
     * Set at the start of each addMessage call and read later by addValueRange, so it always
     * matches the message being built.
     */
    boolean isVersionGE46;

    public NOMINT_Writer(IEDIFACT_FileData ediFile) throws EdifactException {
        // Passing null means the version comes from the XML header, or else from the default given
        // to addMessage.
        this(ediFile, null);
    }

    public NOMINT_Writer(IEDIFACT_FileData ediFile, NOMINT_VER forceVersion) throws EdifactException {
        super(ediFile);
        this.forceVersion = forceVersion;
    }

    @Override
    public void messageComplete() throws EdifactException {
        // Clearing msgData means the next message must be started again through initMessage in
        // addMessage.
        msgData.messageComplete();
        msgData = null;
    }

    public void addMessage(NOMINT nomintElem, String unhRef, String defaultNomintVersion)
            throws EdifactException, XMLException, IOException, ParseException,
            ConvertException
    {
        // The version is resolved in this order: forced version, header attribute, then
        // defaultNomintVersion.
        NOMINT_VER version;
        if (forceVersion != null) {
            version = forceVersion;
        }
        else {
            String sVersion = NOMINT_Constants.headerVersion.getAtt(nomintElem);
            if (sVersion == null || sVersion.length() <= 0) {
                // Both the header and the default are missing here: the error is reported, but
                // null is still passed on to getVersion.
                if (defaultNomintVersion == null) {
                    ediFile.getErrorHandler().error(new EdifactXMLDataException(nomintElem, "NOMINT-Version fehlt"));
                }
                sVersion = defaultNomintVersion;
            }
            version = NOMINT_VER.getVersion(sVersion);
        }
        isVersionGE46 = version.ge(NOMINT_VER.V46);

        // These are registered before initMessage so that the ID type "DVGW" is written as 502 in
        // UNB and 332 in NAD.
        unbIdTypeMap.setProperty("DVGW", "502");
        nadIdTypeMap.setProperty("DVGW", "332");

        // The UNH reference comes from the header attribute if it is set, otherwise from the
        // unhRef argument.
        initMessage(
                StringTools.nvl(NOMINT_Constants.headerUnhId.getAtt(nomintElem), unhRef),
                version.verName,
                nomintElem.getAtt_ABSENDER_ID(),
                nomintElem.getAtt_ABSENDER_ID_TYP(),
                nomintElem.getAtt_EMPFAENGER_ID(),
                nomintElem.getAtt_EMPFAENGER_ID_TYP());

        // Y1G messages use unit KWH and all other types use KW1; a missing type is reported but
        // still written into BGM as null.
        String nomintType = NOMINT_Constants.headerMsgType.getAtt(nomintElem);
        if (StringTools.isNull(nomintType)) {
            ediFile.getErrorHandler().error(new EdifactXMLDataException(nomintElem, "NOMINT-Typ fehlt"));
        }
        else if (nomintType.equals("Y1G")) {
            outputUnit = "KWH";
        }
        else {
            outputUnit = "KW1";
        }
        SegmentData segBGM = msgData.addSegment("BGM");
        segBGM.setData("C002.1001", nomintType);

        // Version 4.6 and later use code list agency 332, earlier versions use 321.
        String bgm3055 = isVersionGE46 ? "332" : "321";
        segBGM.setData("C002.3055", bgm3055);

        String docId = NOMINT_Constants.headerDocId.getAtt(nomintElem);
        // A missing document ID is built from unhRef, for example unhRef "17" gives "NOMINT17"; an
        // ID without the NOMINT prefix is only warned about and is still written.
        if (docId == null || docId.length() <= 0) {
            docId = "NOMINT" + unhRef;
        }
        else if (! docId.startsWith("NOMINT")) {
            ediFile.getErrorHandler().warning(new EdifactXMLDataException(nomintElem,
                    "Dokument-ID muss mit 'NOMINT' beginnen"));
        }
        segBGM.setData("C106.1004", docId);
        if (! isVersionGE46) {
            // Nachrichtenfunktion
            segBGM.setData("1225", "9");
        }

        dtmUtil.setDate(msgData.addSegment("DTM"), "Z05", 805, 0);
        Date docDate = NOMINT_Constants.headerDocDate.getDate(nomintElem);
        if (docDate != null) {
            dtmUtil.setDate2(msgData.addSegment("DTM"), "137", 203, docDate,
                    timeZone);
        }
        // This DTM is added empty so it keeps its place before SG1 and SG2; it is filled after the
        // metering point loop, once the whole value period is known.
        SegmentData validityPeriodDTM = msgData.addSegment("DTM");

        // Versions before 4.3 get only a placeholder reference; from 4.5 a check identifier RFF
        // Z13 is added, and from 4.3 an optional order reference AGO.
        if (version.lt(NOMINT_VER.V43)) {
            // Referenz-Nachrichtennummer (Ohne Inhalt)
            SegmentData segRFF = msgData.addSegmentGroup("SG1").addSegment("RFF");
            segRFF.setData("C506.1153", "CT");
            segRFF.setData("C506.1154", "NORFF");
        }
        else {
            if (version.ge(NOMINT_VER.V45)) {
                String pi = nomintElem.getAtt_PRUEF_IDENTIFIKATOR();
                if (StringTools.isNull(pi)) {
                    // If the attribute is empty, the identifier is looked up by message type and
                    // version; if that also fails, the error is reported and the RFF is still
                    // written.
                    pi = NOMINT_PI.get(nomintType, version);
                    if (StringTools.isNull(pi)) {
                        ediFile.getErrorHandler().error(new EdifactXMLDataException(nomintElem, "Prüfidentifikator fehlt"));
                    }
                }
                SegmentData segRFF = msgData.addSegmentGroup("SG1").addSegment("RFF");
                segRFF.setData("C506.1153", "Z13"); // Prüfidentifikator
                segRFF.setData("C506.1154", pi);
            }

            String docRef = nomintElem.getAtt_DOC_REF();
            if (StringTools.isNotNull(docRef)) {
                // Bestellung
                SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");
                SegmentData segRFF = sg1.addSegment("RFF");
                segRFF.setData("C506.1153", "AGO");
                segRFF.setData("C506.1154", docRef);
                // The order reference date is optional and gets its own DTM inside the same SG1.
                Date docDate1 = ElementUtility.string2DateTime(nomintElem.getAtt_DOC_REF_DATE());
                if (docDate1 != null) {
                    dtmUtil.setDate2(sg1.addSegment("DTM"), "9", 203, docDate1,
                            timeZone);
                }
            }
        }

        // From version 4.6 the NAD qualifiers are fixed to MS and MR; earlier versions take them
        // from the role attributes.
        addSg2Nad(isVersionGE46 ? "MS" : nomintElem.getAtt_ABSENDER_ROLLE(),
                nomintElem.getAtt_ABSENDER_ID(), nomintElem.getAtt_ABSENDER_ID_TYP(),
                "Sender", nomintElem);
        addSg2Nad(isVersionGE46 ? "MR" : nomintElem.getAtt_EMPFAENGER_ROLLE(),
                nomintElem.getAtt_EMPFAENGER_ID(), nomintElem.getAtt_EMPFAENGER_ID_TYP(),
                "Empfänger", nomintElem);

        // These track the earliest interval start and latest interval end over all metering points
        // that were written, for the validity period DTM.
        Date minDate = null;
        Date maxDate = null;
        // ZAEHLPUNK -> SG29
        int linCounter = 0;
        ZAEHLPUNKT[] zpt = nomintElem.getElems_ZAEHLPUNKT();
        for (int iZpt = 0; iZpt < zpt.length; iZpt++) {
            String zptBez = zpt[iZpt].getAtt_BEZEICHNUNG();
            // Only names starting with "NOMINT;" are handled; the prefix is dropped by cutting at
            // the first semicolon.
            if (zptBez != null && zptBez.length() > 0 && zptBez.startsWith("NOMINT;")) {
                int nextSemi = zptBez.indexOf(';');
                zptBez = zptBez.substring(nextSemi + 1);
                String zptNkp = null;
                String zptId = null;
                String zptType = null;
                Collection<NOMINT_Party> parties = new Vector<>();
                // Einträge der Form ROLLE:TYP=ID oder ROLLE=ID[,TYP], durch ';' getrennt
                while (zptBez.length() > 0) {
                    nextSemi = zptBez.indexOf(';');
                    String partyString = (nextSemi >= 0) ? zptBez.substring(0, nextSemi) : zptBez;
                    zptBez = (nextSemi >= 0) ? zptBez.substring(nextSemi + 1) : "";
                    int eq = partyString.indexOf('=');
                    if (eq > 0) {
                        String id;
                        String idType;
                        String roleType;
                        String key = partyString.substring(0, eq);
                        String value = partyString.substring(eq + 1);
                        int ddIdx = key.indexOf(':');
                        if (ddIdx > 0) {
                            roleType = key.substring(0, ddIdx);
                            idType = key.substring(ddIdx + 1);
                            id = value;
                        }
                        else {
                            roleType = key;
                            int commaIdx = value.indexOf(',');
                            if (commaIdx > 0) {
                                id = value.substring(0, commaIdx);
                                idType = value.substring(commaIdx + 1);
                            }
                            else {
                                id = value;
                                idType = null;
                            }
                        }
                        // A ZPT or NKP entry becomes the location for LOC, and a later one
                        // replaces an earlier one; every other role becomes a party that is
                        // written as an NAD.
                        if (roleType.equalsIgnoreCase("ZPT") || roleType.equalsIgnoreCase("NKP")) {
                            zptNkp = roleType;
                            zptId = id;
                            zptType = idType;
                        }
                        else {
                            parties.add(new NOMINT_Party(roleType, id, idType));
                        }
                    }
                }
                // LIN - Linie
                LINIE[] lin = zpt[iZpt].getElems_LINIE();
                // A point without exactly one line is skipped after a warning, so it writes no
                // SG29 and its dates do not count toward the validity period.
                if (lin.length != 1) {
                    ediFile.getErrorHandler().warning(new EdifactXMLDataException(zpt[iZpt],
                            "NOMINT-Zählpunkte müssen genau einen Liniensatz enthalten"));
                    continue;
                }

                String linDir = lin[0].getAtt_BEZEICHNUNG();
                if (linDir == null || linDir.length() <= 0) {
                    ediFile.getErrorHandler().warning(new EdifactXMLDataException(lin[0],
                            "Linienbezeichnung fehlt"));
                }
                else {
                    // Only the first ';'-separated token counts as the energy direction; a value
                    // other than Z02 or Z03 is warned about but is still used as the QTY
                    // qualifier.
                    StringTokenizer st = new StringTokenizer(linDir, ";");
                    linDir = st.nextToken();
                    if (! linDir.equals("Z02") && ! linDir.equals("Z03")) {
                        ediFile.getErrorHandler().warning(new EdifactXMLDataException(lin[0],
                                "Ungültige Energierichtung '" + linDir + "' in "
                                        + "Linienbezeichnung"));
                    }
                }

                LASTGANG[] lg = lin[0].getElems_LASTGANG();
                if (lg.length <= 0) {
                    ediFile.getErrorHandler().warning(new EdifactXMLDataException(lin[0],
                            "Linie enthält keine Lastgänge"));
                    continue;
                }

                // The TreeMap keeps the values in ascending time order with one entry per
                // timestamp, which the interval merge below relies on.
                SortedMap<Date, LG_WERT> valuesMap = new TreeMap<>();
                Collection<Throwable> warnings = new Vector<>();
                for (int iLg = 0; iLg < lg.length; iLg++) {
                    LG_Util.read_LASTGANG(lg[iLg], valuesMap, warnings);
                }
                // Profiles that yield no values skip the point before any SG29 is created.
                if (valuesMap.isEmpty()) {
                    ediFile.getErrorHandler().warning(new EdifactXMLDataException(lin[0],
                            "Linie enthält keine Werte"));
                    continue;
                }

                SegmentGroupData sg29 = msgData.addSegmentGroup("SG29");
                SegmentData segLin = sg29.addSegment("LIN");
                linCounter++;
                segLin.setData("1082", String.valueOf(linCounter)); // Linien-Nr.

                // The map keys are interval ends, so the first interval starts one hour earlier;
                // for example, a first key of 07:00 gives a start of 06:00.
                Date startDate = valuesMap.firstKey();
                startDate = new Date(startDate.getTime() - 60l * 60l * 1000l); // Dauer 1 Stunde
                if (minDate == null || minDate.after(startDate)) {
                    minDate = startDate;
                }
                Date last = valuesMap.lastKey();
                if (maxDate == null || maxDate.before(last)) {
                    maxDate = last;
                }

                BigDecimal value = null;
                Date intervalStart = null;
                Date intervalEnd = null; // Letztes Element im Intervall
                // Each entry covers the hour ending at its key. A run is extended while the next
                // hour starts exactly at the current end and the value is equal. For example,
                // 01:00=10, 02:00=10, 03:00=12 gives the ranges 00:00–02:00 with 10 and
                // 02:00–03:00 with 12. BigDecimal.equals also compares scale, so 10 and 10.0 start
                // separate ranges.
                Iterator<Map.Entry<Date, LG_WERT>> it = valuesMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Date, LG_WERT> entry = it.next();
                    Date currentIntervalEnd = entry.getKey();
                    Date currentIntervalStart = new Date(currentIntervalEnd.getTime() - 60l * 60l * 1000l); // Dauer 1 Stunde
                    BigDecimal currentValue = entry.getValue().getValue$BigDecimal();
                    // Missing values are written as zero and can merge with neighbouring zero
                    // values.
                    if (currentValue == null) {
                        currentValue = BigDecimal.ZERO;
                    }

                    if (intervalStart == null) {
                        intervalStart = currentIntervalStart;
                        intervalEnd = currentIntervalEnd;
                        value = currentValue;
                    }
                    else {
                        if (intervalEnd.equals(currentIntervalStart) && value.equals(currentValue)) {
                            // Intervalle mergen
                            intervalEnd = currentIntervalEnd;
                        }
                        else {
                            // Intervall schreiben, dann neues Start merken
                            addValueRange(intervalStart, intervalEnd, value, sg29, zptId, zptType, zptNkp, linDir);
                            intervalStart = currentIntervalStart;
                            intervalEnd = currentIntervalEnd;
                            value = currentValue;
                        }
                    }
                }
                // This writes the last open run; the map is known to be non-empty here, so
                // intervalStart is set.
                addValueRange(intervalStart, intervalEnd, value, sg29, zptId, zptType, zptNkp, linDir);

                // Party NADs come after all SG38 groups of this SG29.
                Iterator<NOMINT_Party> it1 = parties.iterator();
                while (it1.hasNext()) {
                    it1.next().addSG41_NAD(sg29);
                }
            }
            else {
                ediFile.getErrorHandler().warning(new EdifactXMLDataException(zpt[iZpt],
                        "Zählpunktbezeichnung muss mit 'NOMINT' beginnen"));
            }
        }
        // If no metering point produced values, the reserved DTM stays empty and an error is
        // reported.
        if (minDate != null && maxDate != null) {
            dtmUtil.setDateRange(validityPeriodDTM, "Z01", 719, minDate,
                    maxDate, timeZone);

        }
        else {
            ediFile.getErrorHandler().error(new EdifactXMLDataException(nomintElem,
                    "Keine NOMINT-Daten gefunden"));
        }

        // UNS with 0081 "S" separates the detail section from whatever follows.
        SegmentData segUNS = msgData.addSegment("UNS");
        segUNS.setData("0081", "S");
    }

    /**
     * Writes one SG38 for a merged value range: the LOC for the location, the period DTM, and an
     * SG39 with the quantity.
     */
    private void addValueRange(Date from, Date to, BigDecimal value, SegmentGroupData sg29,
            String zptId, String zptIdTyp, String zptNkp, String linDir) throws EdifactException
    {
        SegmentGroupData sg38 = sg29.addSegmentGroup("SG38");
        SegmentData segLOC = sg38.addSegment("LOC");
        // A ZPT entry with an ID becomes LOC Z17, with agency 332 only from version 4.6.
        if (zptNkp != null && zptNkp.equalsIgnoreCase("ZPT") && StringTools.isNotNull(zptId)) {
            // Bilanzkreis-Zählpunkt = ZPT im LOC
            segLOC.setData("3227", "Z17");
            segLOC.setData("C517.3225", zptId);
            if (isVersionGE46) {
                segLOC.setData("C517.3055", "332");
            }
        }
        else {
            // NKP entries, and ZPT entries without an ID, use Z19; the agency is 332 from version
            // 4.6, otherwise the parsed ID type, which may be null.
            segLOC.setData("3227", "Z19");
            if (StringTools.isNotNull(zptId)) {
                segLOC.setData("C517.3225", zptId);
                segLOC.setData("C517.3055", isVersionGE46 ? "332" : zptIdTyp);
            }
            else {
                // Wenn 3225 nicht übertragen werden kann,
                // wird in 3225 der Text "NOLOC" aufgenommen
                segLOC.setData("C517.3225", "NOLOC");
                segLOC.setData("C517.3055", "ZSO");
            }
        }

        // The range runs from the start of its first hour to the end of its last hour.
        dtmUtil.setDateRange(sg38.addSegment("DTM"), "2", 719, from, to, timeZone);

        SegmentGroupData sg39 = sg38.addSegmentGroup("SG39");

        SegmentData segQTY = sg39.addSegment("QTY");
        // The energy direction from the line name is the quantity qualifier, and the unit is the
        // one chosen in addMessage from the message type.
        segQTY.setData("C186.6063", linDir);
        segQTY.setData("C186.6060", formatNumber(value, 0, 0));
        segQTY.setData("C186.6411", outputUnit);

    }

}
