/*
 * Builds EDIFACT ORDRSP D.07A messages from NOMRES data. addMessage must run first for each
 * message: it fixes the version settings (allowed status codes, 4.7 flag, unit mapping), writes
 * the header segments up to UNS and resets the LIN counter and message time range. addZPT then
 * parses one count point's party string and line labels into NOMRES_Line objects for writeLines.
 * writeLines groups consecutive equal lines into one SG27, adds an SG36 per value through
 * writeLine and appends party NADs through closeSg27. The unit map is static, so every instance
 * sees the mapping set by the latest addMessage.
 */
package de.lornerio.ecount.ordrsp.nomres;

import de.lornerio.ecount.ordrsp.Abstract_ORDRSP_Writer;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.NOMRES;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementUtility;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

public class NOMRES_Writer extends Abstract_ORDRSP_Writer {

    /**
     * Scale arguments passed to formatNumber for every QTY value; both stay 0 within this class.
     */
    private int scale    = 0;

    private int maxScale = 0;

    /**
     * Maps accepted unit spellings to the EDIFACT unit code; addMessage rewrites the kWh entry per
     * message (KWH for type Y2G in 4.2 to 4.4), and being static that choice holds for all
     * instances until the next addMessage.
     */
    private static Properties unitDecode = new Properties();

    static {
        unitDecode.setProperty("kWh/h","KW1");
        unitDecode.setProperty("kWh","KW1");
        unitDecode.setProperty("KW1","KW1");
    }

    /**
     * Compares party arrays position by position, so the same parties in another order count as
     * different and start a new LIN group.
     */
    private boolean eq (NOMRES_Party[] left, NOMRES_Party[] right) {
        if (left.length!=right.length) return false;
        for (int i=0; i<left.length; i++) {
            if (!left[i].equals(right[i])) return false;
        }
        return true;
    }

    /**
     * Writes all lines of one count point. The first pass sorts each line's values into a TreeSet
     * and gathers their time range in minMaxTimestamp; the second pass writes the groups; finally
     * the range is merged into the message-wide range.
     */
    public void writeLines(NOMRES_Line[] lines)
    throws ConvertException, EdifactException {
        long [] minMaxTimestamp = new long[2];
        Set<LineValue>[] sValues = new Set[lines.length];
        for (int iLine=0; iLine<lines.length; iLine++) {
            sValues[iLine] = new TreeSet<LineValue>();
            extractLineValues(sValues[iLine], lines[iLine].values, minMaxTimestamp, true);
        }
        SegmentGroupData sg27 = null;
        String zptNkp = null, zptId = null, zptType = null;
        String statusList = null;
        String unit = null;
        NOMRES_Party[] party = null;
        for (int iLine=0; iLine<lines.length; iLine++) {
           // A group stays open while location, status list, unit and parties match the previous
           // line; direction is not compared, so lines differing only in DIR end up as SG36
           // entries under one LIN.
           if (sg27!=null) {
                if (!StringTools.eq (zptNkp, lines[iLine].zptNkp) ||
                    !StringTools.eq (zptId, lines[iLine].zptId) ||
                    !StringTools.eq (zptType, lines[iLine].zptType) ||
                    !StringTools.eq (statusList, lines[iLine].statusList) ||
                    !StringTools.eq (unit, lines[iLine].unit) ||
                    !eq (party, lines[iLine].party)) {
                    closeSg27 (party, sg27);
                    sg27 = null;
                }
            }
            // The assignments record this line's keys for the next comparison; when sg27 is
            // non-null writeLine only appends values to it.
            sg27 = writeLine(
                           zptNkp = lines[iLine].zptNkp,
                           zptId = lines[iLine].zptId,
                           zptType = lines[iLine].zptType,
                           lines[iLine].direction,
                           statusList = lines[iLine].statusList,
                           sValues[iLine].toArray(new LineValue[sValues[iLine].size()]),
                           unit = lines[iLine].unit, sg27);
            party = lines[iLine].party;
        }
        // The last open group still needs its NADs, as closing otherwise happens only when a later
        // line differs.
        if (sg27 != null) {
            closeSg27 (party, sg27);
            sg27 = null;
        }
        if (lines.length > 0) {
            // A minimum of 0 or below, such as the -1 set by addMessage, means no range yet, so
            // the first call takes its minimum as is; later calls keep the earlier one.
            if (messageMinMaxTimestamp[0] <= 0 || minMaxTimestamp[0]<messageMinMaxTimestamp[0]) messageMinMaxTimestamp[0] = minMaxTimestamp[0];
            if (minMaxTimestamp[1]>messageMinMaxTimestamp[1]) messageMinMaxTimestamp[1] = minMaxTimestamp[1];
        } else throw new ConvertException ("Keine Zeitreihen in NOMRES");
    }

    /**
     * Opens a new SG27 when none is given, then adds one SG36 per value and returns the group so
     * the caller can keep appending.
     */
    private SegmentGroupData writeLine(String zptNkp,
                                       String zptId,
                                       String zptType,
                                       String direction,
                                       String outStatusList,
                                       LineValue[] values,
                                       String unit,
                                       SegmentGroupData sg27)
    throws EdifactException, ConvertException {
        if (sg27==null) {
            sg27 = msgData.addSegmentGroup("SG27");
            SegmentData segLIN = sg27.addSegment("LIN");
            // LIN numbers start at 1 in each message because addMessage resets linCounter to 0.
            segLIN.setData("1082", String.valueOf(++linCounter));

            // The status list is comma-separated; only tokens in the version's allowed set become
            // IMD segments, others are dropped silently, e.g. "12G,99G" under the 4.1 set gives
            // one IMD for 12G.
            if (StringTools.isNotNull(outStatusList)) {
                StringTokenizer st = new StringTokenizer(outStatusList, ",");
                while (st.hasMoreTokens()) {
                    String tok = st.nextToken();
                    if (statusList.contains(tok)) {
                        SegmentData segIMD = sg27.addSegment("IMD");
                        segIMD.setData("C272.7081","05G");
                        segIMD.setData("C273.7009",tok);
                        segIMD.setData("C273.3055",isVersionGE47 ? "332" : "321");
                    }
                }
            }
        }
        for (int iValue = 0; iValue < values.length; iValue++) {
            SegmentGroupData sg36 = sg27.addSegmentGroup("SG36");
            SegmentData segLOC = sg36.addSegment("LOC");
            // Qualifier 172 is used only for a ZPT location (any case) with an id; NKP or a
            // missing id falls back to Z19, and with no id at all the placeholder NOLOC with code
            // list ZSO is written.
            if (zptNkp!=null && zptNkp.equalsIgnoreCase("ZPT") && StringTools.isNotNull(zptId)) {
                segLOC.setData("3227","172");
                segLOC.setData("C517.3225",zptId);
                segLOC.setData("C517.3055",isVersionGE47 ? "332" : zptType);
            } else {
                segLOC.setData("3227","Z19");
                if (StringTools.isNotNull(zptId)) {
                    segLOC.setData("C517.3225",zptId);
                    segLOC.setData("C517.3055",isVersionGE47 ? "332" : zptType);
                } else {
                    segLOC.setData("C517.3225","NOLOC");
                    segLOC.setData("C517.3055","ZSO");
                }
            }
            Date dStartDate = new Date(values[iValue].startTimestamp);
            Date dEndDate = new Date(values[iValue].endTimestamp);
            dtmUtil.setDateRange(sg36.addSegment("DTM"), "2",
                                 719, dStartDate, dEndDate,
                                 timeZoneUTC);

            SegmentGroupData sg37 = sg36.addSegmentGroup("SG37");
            SegmentData segQTY = sg37.addSegment("QTY");
            // The line direction serves as quantity qualifier and the unit, already decoded by
            // addZPT, as measure unit.
            segQTY.setData("C186.6063", direction);
            segQTY.setData("C186.6060",
                           formatNumber(values[iValue].value, scale, maxScale));
            segQTY.setData("C186.6411", unit);
        }
        return sg27;
    }

    /**
     * Called only once a group gets no more SG36 entries, so each party's SG39 NAD follows all
     * value groups of that LIN, in array order.
     */
    private void closeSg27 (NOMRES_Party[] party, SegmentGroupData sg27)
    throws ConvertException, EdifactException {
        for (int i=0; i<party.length; i++) party[i].addSG39_NAD(sg27, isVersionGE47);
    }

    private int linCounter = 0;

    private NOMRES_VER version = null;

    /**
     * Allowed status codes of the current version, set by addMessage; it must be set before a line
     * with a status list is written.
     */
    private Set<String> statusList = null;

    /**
     * True from version 4.7 on; selects the fixed code list 332 and the fixed NAD roles MS and MR.
     */
    private boolean isVersionGE47;

    public NOMRES_Writer(IEDIFACT_FileData ediFile) {
        super(ediFile);
    }

    /**
     * Reads the header attributes of a NOMRES element and delegates. A document date that fails to
     * parse is ignored, so DTM 137 later gets the current time; an explicit nomresVersion takes
     * precedence over the VERSION attribute.
     */
    public void addMessage (NOMRES nomres, NOMRES_VER nomresVersion)
    throws EdifactException, IOException {
        Date docDate=null;
        try {
            docDate = ElementUtility.string2DateTime(nomres.getAtt_DOC_DATE());
        } catch (Throwable e) {/*nothing*/}
        addMessage (
            nomres.getAtt_ABSENDER_ID(),
            nomres.getAtt_ABSENDER_ID_TYP(),
            nomres.getAtt_ABSENDER_ROLLE(),
            nomres.getAtt_EMPFAENGER_ID(),
            nomres.getAtt_EMPFAENGER_ID_TYP(),
            nomres.getAtt_EMPFAENGER_ROLLE(),
            nomres.getAtt_UNH_REF(),
            nomres.getAtt_BGM_REF(),
            nomresVersion != null ? nomresVersion :
                                    NOMRES_VER.getVersion (nomres.getAtt_VERSION()),
            nomres.getAtt_MSG_TYPE(),
            nomres.getAtt_VERTRAG(),
            nomres.getAtt_VTR_TYP(),
            docDate,
            nomres.getAtt_PRUEF_IDENTIFIKATOR()
        );
    }

    /**
     * Form without BGM reference and document date, so the BGM reference becomes NOMRES plus unhId
     * and the document date the current time.
     */
    public void addMessage(String senderId,
                           String senderIdTyp,
                           String senderRole,
                           String receiverId,
                           String receiverIdTyp,
                           String receiverRole,
                           String unhId,
                           NOMRES_VER alocatVersion,
                           String alocatType,
                           String vertrag,
                           String vtrTyp,
                           String pi)
                           throws EdifactException, IOException {
         addMessage  (senderId,
                      senderIdTyp,
                      senderRole,
                      receiverId,
                      receiverIdTyp,
                      receiverRole,
                      unhId,
                      null,
                      alocatVersion,
                      alocatType,
                      vertrag,
                      vtrTyp,
                      null,
                      pi);

    }

    /**
     * Starts one message; version must be non-null, and for 4.2 to 4.4 nomresType must be non-null
     * as it is compared with Y2G.
     */
    public void addMessage(String senderId,
                           String senderIdTyp,
                           String senderRole,
                           String receiverId,
                           String receiverIdTyp,
                           String receiverRole,
                           String unhId,
                           String bgmId,
                           NOMRES_VER nomresVersion,
                           String nomresType,
                           String vertrag,
                           String vtrTyp,
                           Date docDate,
                           String pi)
                           throws EdifactException, IOException {
        /*========== initialize writer for concrete NOMRES-Version ===========*/
        version = nomresVersion;
        isVersionGE47 = version.ge(NOMRES_VER.V47);
        // Resets the shared unit map first, so a KWH mapping set for an earlier Y2G message does
        // not carry over.
        unitDecode.setProperty("kWh","KW1");
        switch (version) {
            case V41 : /*---------- NOMRES 4.1 ----------*/
              statusList = NOMRES_StatusTypes.statusList4;
            break;
            case V42 : /*---------- NOMRES 4.2 ----------*/
            case V43 : /*---------- NOMRES 4.3 ----------*/
            case V44 : /*---------- NOMRES 4.4 ----------*/
              if (nomresType.equals("Y2G"))
                unitDecode.setProperty("kWh","KWH");
              statusList = NOMRES_StatusTypes.statusList4;
            break;
            case V45 : /*---------- NOMRES 4.5 ----------*/
            case V46 : /*---------- NOMRES 4.6 ----------*/
            case V47 : /*---------- NOMRES 4.7 ----------*/
                statusList = NOMRES_StatusTypes.statusList45;
            break;
        } /* switch (version) */

        SegmentData unb = ediFile.getUNB();
        try {
            unb.setData("S001.0001", "UNOA");
            unb.setData("S001.0002", "1");
        } catch (Throwable t) {/*NOP*/}

        // A sender or receiver id already present in the UNB is left unchanged; only empty ones
        // are filled from this message.
        boolean senderExists = false;
        try {senderExists = unb.getData("S002.0004") != null;} catch (EdifactException e) {/*nothing*/}
        if (!senderExists)
            ediFile.setSender(senderId, IdUtil.encodeDe0007(senderIdTyp), null);
        boolean receiverExists = false;
        try {receiverExists = unb.getData("S003.0010") != null;} catch (EdifactException e) {/*nothing*/}
        if (!receiverExists)
            ediFile.setReceiver(receiverId, IdUtil.encodeDe0007(receiverIdTyp), null);
        addMessage("D", "07A", "ORDRSP", true);

        msgData.setReferenceNumber (unhId);

        SegmentData segUNH = msgData.getSegmentUNH();
        segUNH.setData("S009.0057", nomresVersion.verName);

        // The BGM reference always starts with NOMRES and is cut to 35 characters, e.g. bgmId
        // "4711" becomes "NOMRES4711", and a null bgmId with unhId "42" becomes "NOMRES42".
        if (bgmId == null)
            bgmId = "NOMRES" + unhId;
        else if (!bgmId.startsWith("NOMRES"))
            bgmId = "NOMRES" + bgmId;
        if (bgmId.length() > 35)
            bgmId = bgmId.substring(0, 35);

        SegmentData segBGM = msgData.addSegment("BGM");
        segBGM.setData("C002.1001",nomresType);
        segBGM.setData("C106.1004",bgmId);
        // From 4.7 on the code list is 332 and element 1225 is not set; earlier versions write
        // 1225 as 9 and code list 321.
        if (isVersionGE47) {
            segBGM.setData("C002.3055","332");
        } else { /*<=4.6*/
            segBGM.setData("1225","9");
            segBGM.setData("C002.3055","321");
        }

        SegmentData segDTM = msgData.addSegment("DTM");
        segDTM.setData("C507.2005","Z05");
        segDTM.setData("C507.2380","0");
        segDTM.setData("C507.2379","805");

        SegmentData segDTM1 = msgData.addSegment("DTM");
        dtmUtil.setDate(segDTM1, "137", 203, docDate != null ? docDate : new Date(), timeZoneUTC);

        // The check-identifier reference is written from 4.6 on; if none is given it is looked up
        // by message type and version, and if still absent the message is aborted.
        if (isVersionGE47 || version.ge(NOMRES_VER.V46)) {
            if (StringTools.isNull (pi)) {
                pi = NOMRES_PI.get(nomresType, version);
                if (StringTools.isNull (pi))
                    throw new EdifactException("SG1.RFF+Z13 Prüfidentifikator fehlt");
            }
            SegmentData segRFF =
                msgData.addSegmentGroup("SG1").addSegment("RFF");
            segRFF.setData("C506.1153","Z13");
            segRFF.setData("C506.1154",pi);
        }

        SegmentData segNAD =
            msgData.addSegmentGroup("SG3").addSegment("NAD");
        String nad3035 = null;
        // From 4.7 on the sender role is fixed to MS and the receiver role below to MR; earlier
        // versions require the caller's roles.
        if (isVersionGE47) nad3035 = "MS";
        else if (StringTools.isNull(senderRole)) {
            throw new EdifactException ("Sender-Rolle (ZSO/ZSV/ZSX) fehlt");
        } else nad3035 = senderRole;
        segNAD.setData("3035",nad3035);
        segNAD.setData("C082.3039",senderId);
        segNAD.setData("C082.3055",
                       IdUtil.encodeDe3055(senderIdTyp));

        SegmentData segNAD1 =
            msgData.addSegmentGroup("SG3").addSegment("NAD");
        String nad30351 = null;
        if (isVersionGE47) nad30351 = "MR";
        else if (StringTools.isNull(receiverRole)) {
            throw new EdifactException ("Empfänger-Rolle (ZSO/ZSH/ZSX/ZSY) fehlt");
        } else nad30351 = receiverRole;
        segNAD1.setData("3035",nad30351);
        segNAD1.setData("C082.3039",receiverId);
        segNAD1.setData("C082.3055",
                        IdUtil.encodeDe3055(receiverIdTyp));

        SegmentData segRFF =
            msgData.addSegmentGroup("SG1").addSegment("RFF");
        // Contract type GRP (any case) selects qualifier Z11, other types CT; without a contract
        // the placeholder NORFF is written under CT.
        if (StringTools.isNotNull(vertrag)) {
            if (StringTools.isNotNull(vtrTyp) && vtrTyp.equalsIgnoreCase("GRP"))
                segRFF.setData("C506.1153","Z11");
            else
                segRFF.setData("C506.1153","CT");
            segRFF.setData("C506.1154",vertrag);
        } else {
            segRFF.setData("C506.1153","CT");
            segRFF.setData("C506.1154","NORFF");
        }


        SegmentData segUNS = msgData.addSegment("UNS");
        segUNS.setData("0081","S");

        // Per-message reset: LIN numbering restarts at 1, and -1 marks the time range as unset for
        // writeLines.
        linCounter = 0;

        messageMinMaxTimestamp[0] = -1;
        messageMinMaxTimestamp[1] = -1;
    }

    /**
     * Its description must be "NOMRES;" followed by ';'-separated entries, either "ROLE:TYPE=ID"
     * or "ROLE=ID[,TYPE]"; ZPT or NKP entries set the location, all others become parties in
     * order. E.g. "NOMRES;ZPT=DE1,EIC;ZSO:ILN=4000" gives location ZPT/DE1/EIC and party ZSO with
     * id 4000 and code list ILN. A wrong prefix is reported and the count point skipped.
     */
    public void addZPT (ZAEHLPUNKT zpt)
        throws EdifactException, ConvertException {
        String zptBez = zpt.getAtt_BEZEICHNUNG();
        if (zptBez==null || !zptBez.startsWith("NOMRES;")) {
            ediFile.getErrorHandler().error (
                new EdifactXMLDataException (zpt, "Zählpunkt-Bezeichnung muss mit 'NOMRES;' beginnen"));
            return;
        }
        int nextSemi = zptBez.indexOf(';');
        zptBez = zptBez.substring(nextSemi+1);
        String zptNkp = null, zptId = null, zptType = null;
        Collection<NOMRES_Party> parties = new Vector<NOMRES_Party>();
        while (zptBez.length()>0) {
            nextSemi = zptBez.indexOf(';');
            String partyString = nextSemi>=0 ? zptBez.substring(0,nextSemi) : zptBez;
            zptBez = nextSemi>=0 ? zptBez.substring(nextSemi+1) : "";
            int eq = partyString.indexOf('=');
            // Entries with no '=' or an empty key, such as the empty one from ";;", are skipped; a
            // later ZPT or NKP entry overrides an earlier one.
            if (eq > 0) {
                String id = null, idType = null, roleType = null;
                String key = partyString.substring(0, eq);
                String value = partyString.substring(eq+1);

                int ddIdx = key.indexOf(':');
                if (ddIdx>0) {
                    roleType = key.substring(0, ddIdx);
                    idType = key.substring(ddIdx+1);
                    id = value;
                } else {
                    roleType = key;
                    int commaIdx = value.indexOf(',');
                    if (commaIdx > 0) {
                        id = value.substring(0, commaIdx);
                        idType = value.substring(commaIdx+1);
                    } else {
                        id = value;
                    }
                }
                if (roleType.equalsIgnoreCase("ZPT") || roleType.equalsIgnoreCase("NKP")) {
                    zptNkp = roleType;
                    zptId = id;
                    zptType = idType;
                } else {
                    parties.add(new NOMRES_Party(roleType, id, idType));
                }
             }
        }
        // Each line description holds ';'-separated DIR and STA pairs; other keys are ignored, and
        // a line without DIR is reported and skipped.
        LINIE[] lin = zpt.getElems_LINIE();
        Collection<NOMRES_Line> lines = new Vector<NOMRES_Line>();
        for (int i=0; i<lin.length; i++) {
            String linBez = lin[i].getAtt_BEZEICHNUNG();
            if (linBez!=null && linBez.length()>0) {
                String linDir = null;
                String linStatus = null;
                StringTokenizer st = new StringTokenizer(linBez, ";");
                while (st.hasMoreTokens()) {
                    String tok = st.nextToken();
                    int eq = tok.indexOf('=');
                    if (eq>0) {
                        String key = tok.substring(0,eq);
                        String value = tok.substring(eq+1);
                        if      (key.equals("DIR")) { linDir = value; }
                        else if (key.equals("STA")) { linStatus = value; }
                    }
                }
                if (linDir==null) {
                    ediFile.getErrorHandler().error (new EdifactXMLDataException (
                        lin[i], "Falsche Linienbezeichnung "+linBez));
                } else {
                    // A missing unit defaults to KW1, an unknown one is reported and the line
                    // skipped, and known ones are decoded, e.g. "kWh/h" to KW1.
                    String unit  = lin[i].getAtt_EINHEIT();
                    if (unit==null) unit="KW1";
                    else if (!unitDecode.containsKey(unit)) {
                        ediFile.getErrorHandler().error (new EdifactXMLDataException (
                            lin[i], "Ungültige Einheit "+unit));
                        unit = null;
                    } else unit = unitDecode.getProperty(unit);
                    if (unit != null) {
                        lines.add(new NOMRES_Line(
                            zptNkp, zptId, zptType,
                            parties.toArray(new NOMRES_Party[parties.size()]),
                            linDir, linStatus, lin[i].getElems_LASTGANG(), unit));
                    }
                }
            } else {
                ediFile.getErrorHandler().error (new EdifactXMLDataException (
                    lin[i], "Fehlende Linienbezeichnung"));
            }
        }
        // If every line was skipped, writeLines is not reached and the conversion fails.
        if (lines.isEmpty()) throw new ConvertException ("Keine Zeitreihen in NOMRES");
        writeLines(lines.toArray(new NOMRES_Line[lines.size()]));
    }
}
