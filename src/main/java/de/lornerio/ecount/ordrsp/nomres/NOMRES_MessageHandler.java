/*
 * Turns one NOMRES message, delivered as segment callbacks from the ORDRSP parsing framework, into
 * a NOMRES XML element with ZAEHLPUNKT, LINIE, LASTGANG and LG_WERT children. The constructor
 * picks the allowed message types and the unit table from the UNH version and fills the
 * message-level attributes. For each SG27 group, the start resets per-location state, IMD adds
 * status codes, LOC fixes the metering point identity, and SG37 QTY values are collected by
 * direction. When the group completes, each direction run becomes one LINIE under a ZAEHLPUNKT
 * shared by all groups with the same designation. onOrdrspComplete closes these and the NOMRES
 * element, so it must be the last call.
 */
package de.lornerio.ecount.ordrsp.nomres;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.ordrsp.Abstract_ORDRSP_Handler;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.NOMRES;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.util.VariableReplacer;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

public class NOMRES_MessageHandler extends Abstract_ORDRSP_Handler {

    /**
     * ZAEHLPUNKT elements keyed by designation string, so lines from several SG27 groups with an
     * identical designation land under one element; they stay open until onOrdrspComplete closes
     * them.
     */
    private final Map<String, ZAEHLPUNKT> zptByBez = new TreeMap<>();

    /**
     * These variables are registered through setupFkIdVariable in the constructor; they are
     * updated as segments arrive, so they hold the current group's values when a LINIE is written.
     */
    protected final VariableReplacer.VariableValue varLinTyp = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varLinSta = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varNomresTyp = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varNomresVer = new VariableReplacer.VariableValue();

    protected final VariableReplacer.VariableValue varZptId = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varZptIdType = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varZptType = new VariableReplacer.VariableValue();

    protected final VariableReplacer.VariableValue varTimestampStart = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varTimestampEnd = new VariableReplacer.VariableValue();

    private NOMRES_VER nomresVer = null;

    private final NOMRES nomresElem;
    /**
     * Value sets of the current SG27 group that were closed off by a change of QTY direction, in
     * arrival order; onSG27_complete writes them out and empties the list.
     */
    private Collection<ZptData> zptData = new Vector<ZptData>();

    /**
     * Chosen in the constructor from the message version and used only to check the BGM document
     * code.
     */
    private final Set<String> nomresTypes;
    /**
     * Allowed BGM document codes per version family: the first set serves V41, the 42 set V42, the
     * 43 set V43, and the 44 set V44 to V47 and any unknown version.
     */
    private static Set<String> nomresTypes4 = new TreeSet<>();
    private static Set<String> nomresTypes42 = new TreeSet<>();
    private static Set<String> nomresTypes43 = new TreeSet<>();
    private static Set<String> nomresTypes44 = new TreeSet<>();

    static {
        nomresTypes4.add("07G");
        nomresTypes4.add("08G");
        nomresTypes4.add("19G");
        nomresTypes4.add("20G");
        nomresTypes4.add("P12");

        nomresTypes42.add("07G");
        nomresTypes42.add("08G");
        nomresTypes42.add("19G");
        nomresTypes42.add("20G");
        nomresTypes42.add("Y2G");

        nomresTypes43.add("07G");
        nomresTypes43.add("08G");
        nomresTypes43.add("19G");
        nomresTypes43.add("20G");
        nomresTypes43.add("Y2G");
        nomresTypes43.add("Y5G");
        nomresTypes43.add("Y8G");

        nomresTypes44.add("07G");
        nomresTypes44.add("08G");
        nomresTypes44.add("19G");
        nomresTypes44.add("20G");
        nomresTypes44.add("Y2G");
    }

    /**
     * Maps the QTY unit qualifier to the unit text written on LINIE and LASTGANG; its keys are
     * also the only qualifiers onSG37_QTY accepts, and unitDecoder4 is used for V41 alone.
     */
    protected final Properties unitDecoder;

    protected static Properties unitDecoder4 = new Properties();
    protected static Properties unitDecoder42 = new Properties();

    static {
        unitDecoder4.setProperty("KW1", "kWh/h");
        unitDecoder4.setProperty("KW2", "kWh/d");

        unitDecoder42.setProperty("KW1", "kWh/h");
        unitDecoder42.setProperty("KWH", "kWh");
    }

    /**
     * The "status" subtree of the configuration; writeoutData looks up the comma-joined IMD status
     * string in it to get the FLAG value of each LG_WERT.
     */
    protected TreeProperties statusProp = null;

    // Vorzeichensteuerung der Mengen nach Richtung (QTY_NOMRES_DIRECTION)
    private int qtyDirection = -1;
    /**
     * With QTY_NOMRES_DIRECTION set to Z02, quantities in direction Z03 are negated, and Z03
     * negates Z02; -1, for a missing or other setting, leaves every sign as sent.
     */
    private static final int QTY_DIRECTION_Z02 = 1;
    private static final int QTY_DIRECTION_Z03 = 2;

    public NOMRES_MessageHandler(EcountContext ctx, EDIFACT edifactElem, IEDIFACT_FileData fileDesc, MessageDescriptor msgDesc, TreeProperties prop, SegmentData segUNH, SegmentData segBGM) throws EdifactException, XMLException {
        super(ctx, edifactElem, fileDesc, msgDesc, prop, segUNH, segBGM, new NOMRES_Locators(fileDesc, msgDesc), "NOMRES");
        // Field initializers have run by now, so sLinDir exists; it holds the two QTY direction
        // qualifiers that onSG37_QTY accepts.
        sLinDir.add("Z02");
        sLinDir.add("Z03");

        statusProp = prop.getProperties("status");

        // The setting is compared without regard to case, so "z02" also selects Z02.
        String qtyNomresDirection = prop.getProperty("QTY_NOMRES_DIRECTION");
        if("Z02".equalsIgnoreCase(qtyNomresDirection)) {
            qtyDirection = QTY_DIRECTION_Z02;
        } else if("Z03".equalsIgnoreCase(qtyNomresDirection)) {
            qtyDirection = QTY_DIRECTION_Z03;
        }

        String sVersion = segUNH.getData(loc.UNH_S009_0057);
        nomresVer = NOMRES_VER.getVersion(sVersion);

        switch(nomresVer) {
            case V41:
                nomresTypes = nomresTypes4;
                unitDecoder = unitDecoder4;
                break;
            case V42:
                nomresTypes = nomresTypes42;
                unitDecoder = unitDecoder42;
                break;
            case V43:
                nomresTypes = nomresTypes43;
                unitDecoder = unitDecoder42;
                break;
            case V44:
            case V45:
            case V46:
            case V47:
                nomresTypes = nomresTypes44;
                unitDecoder = unitDecoder42;
                break;
            default:
                // Unbekannte Version: Fehler melden und mit den neuesten Tabellen weiterarbeiten
                fileDesc.getErrorHandler().error(new EdifactDataException(
                        segUNH.getDataElement(loc.UNH_S009_0057),
                        "Nicht unterstütze NOMRES-Version: " + sVersion));
                // An unknown version is reported, but parsing continues with the newest type set
                // and unit table.
                nomresTypes = nomresTypes44;
                unitDecoder = unitDecoder42;
        }

        nomresElem = edifactElem.addElem_NOMRES();

        nomresElem.setAtt_VERSION(nomresVer.verName);

        // The BGM document code is checked against the version's type set, then stored as MSG_TYPE
        // and in the message-wide variable below.
        checkDataElement(segBGM, loc.BGM_C002_1001, true, nomresTypes);
        String nomresType = segBGM.getData(loc.BGM_C002_1001);
        nomresElem.setAtt_MSG_TYPE(nomresType);
        nomresElem.setAtt_UNH_REF(segUNH.getData(loc.UNH_0062));
        nomresElem.setAtt_BGM_REF(segBGM.getData(loc.BGM_C106_1004));

        setupFkIdVariable("LIN_TYPE", "LinType", varLinTyp);
        setupFkIdVariable("LIN_STATUS", "LinSta", varLinSta);

        setupFkIdVariable("NOMRES_TYPE", "NomresType", varNomresTyp);
        setupFkIdVariable("NOMRES_VER", "NomresVersion", varNomresVer);

        setupFkIdVariable("ZPT_ID", "ZptId", varZptId);
        setupFkIdVariable("ZPT_ID_TYPE", "ZptIdType", varZptIdType);
        setupFkIdVariable("ZPT_TYPE", "ZptType", varZptType);

        setupFkIdVariable("DATE_TIME_START", "DateTimeStart", varTimestampStart);
        setupFkIdVariable("DATE_TIME_END", "DateTimeEnd", varTimestampEnd);

        // Type and raw version string are message-wide, so they are set once here and not reset
        // per group.
        varNomresTyp.setValue(nomresType);
        varNomresVer.setValue(sVersion);
    }

    @Override
    protected void setVtr(String vtrNum, String vtrTyp) throws XMLException {
        nomresElem.setAtt_VERTRAG(vtrNum);
        nomresElem.setAtt_VTR_TYP(vtrTyp);
    }


    @Override
    protected void setClearingNr(String clearingNr) throws XMLException {

    }


    @Override
    protected void setPruefIdentifikator(String pi) throws XMLException {
        nomresElem.setAtt_PRUEF_IDENTIFIKATOR(pi);
    }

    @Override
    protected void setDocDate(Date docDate) throws XMLException {
        nomresElem.setAtt_DOC_DATE(ElementUtility.dateTime2String(docDate));
    }

    @Override
    protected void setSender(String senderId, String senderIdType, String senderRole, SegmentData data) throws EdifactException, XMLException {
        nomresElem.setAtt_ABSENDER_ID(senderId);
        nomresElem.setAtt_ABSENDER_ID_TYP(senderIdType);
        nomresElem.setAtt_ABSENDER_ROLLE(senderRole);
    }

    @Override
    protected void setReceiver(String receiverId, String receiverIdType, String receiverRole, SegmentData data) throws EdifactException, XMLException {
        nomresElem.setAtt_EMPFAENGER_ID(receiverId);
        nomresElem.setAtt_EMPFAENGER_ID_TYP(receiverIdType);
        nomresElem.setAtt_EMPFAENGER_ROLLE(receiverRole);
    }

    /*
     * DTM, Datum / Uhrzeit / Zeitraum
     */
    @Override
    public void onDTM(SegmentData data) throws EdifactException, XMLException {

        // A DTM with qualifier Z01 is read as a range whose start and end go into the timestamp
        // variables; every other qualifier is left to the base class.
        String q2005 = data.getData("C507.2005");
        if(StringTools.eq(q2005, "Z01")) {
            Date[] startEnd = dtmUtil.parseRange(data, timeZone);

            varTimestampStart.setValue(ElementUtility.dateTime2String(startEnd[0]));
            varTimestampEnd.setValue(ElementUtility.dateTime2String(startEnd[1]));
        } else
            super.onDTM(data);
    }

    private String nomresDirection = null;
    private String zptType = null;
    private String zptId = null;
    private String zptIdTyp = null;
    private final StringBuilder sbZptBez = new StringBuilder();
    private final Set<String> statusSet = new TreeSet<String>();

    private static Set<String> zptTypes = new TreeSet<String>();
    static {
        zptTypes.add("172");
        zptTypes.add("Z19");
        zptTypes.add("Z17");
    }

    private static final Set<String> zptIdTypes = new TreeSet<String>() {
        {
            add("9");
            add("305");
            add("321");
            add("332");
            add("ZSO");
        }
    };

    @Override
    public void _onSG27_start(SegmentGroupData data) throws EdifactException, XMLException {
        // The NOMRES attributes are closed once, at the first SG27, before any ZAEHLPUNKT child
        // can be added; later groups skip this.
        if(!nomresElem.isAttributesComplete())
            nomresElem.attributesComplete();

        // Clears the per-group identity and status; the designation builder is not cleared here
        // but at the end of the previous group.
        statusSet.clear();
        nomresDirection = null;
        zptType = null;
        varZptType.setValue(null);
        zptId = null;
        varZptId.setValue(null);
        zptIdTyp = null;
        varZptIdType.setValue(null);

        this.unit = null;
    }

    public void onSG27_IMD(SegmentData segIMD) throws EdifactException, XMLException {
        // The IMD qualifier must be 05G for every version, while the list and status code checks
        // below exist only for V41, V45 and V47; other versions accept any status code.
        checkDataElement(segIMD, loc.IMD_C272_7081, "05G");

        switch(nomresVer) {
            case V41:
                checkDataElement(segIMD, loc.IMD_C273_3055, "321");
                checkDataElement(segIMD, loc.IMD_C273_7009, true, NOMRES_StatusTypes.statusList4);
                break;
            case V45:
                checkDataElement(segIMD, loc.IMD_C273_3055, "321");
                checkDataElement(segIMD, loc.IMD_C273_7009, true, NOMRES_StatusTypes.statusList45);
                break;
            case V47:
                checkDataElement(segIMD, loc.IMD_C273_3055, "332");
                checkDataElement(segIMD, loc.IMD_C273_7009, true, NOMRES_StatusTypes.statusList47);
                break;
        }

        // Status codes collect in a sorted set, so duplicates collapse and the LINIE designation
        // lists them in sorted order.
        statusSet.add(segIMD.getData(loc.IMD_C273_7009));
    }

    @Override
    public void onSG36_LOC(SegmentData segLOC) throws EdifactException, XMLException {
        // Only the first LOC of a group sets the identity. For example, 3227 = 172, 3225 = DE0001
        // and 3055 = 321 gives type ZPT and adds "ZPT=DE0001,321" to the designation.
        String de3227 = checkDataElement(segLOC, loc.LOC_3227, true, zptTypes);
        String de3055 = checkDataElement(segLOC, loc.LOC_C517_3055, true, zptIdTypes);
        String de3225 = segLOC.getData(loc.LOC_C517_3225);

        if(zptId == null) {
            zptId = de3225;
            varZptId.setValue(de3225);

            if(de3227 != null) {
                switch(de3227) {
                    case "172":
                        zptType = "ZPT";
                        break;
                    case "Z17":
                        zptType = "ML";
                        break;
                    case "Z19":
                        zptType = "NKP";
                        break;
                    default:
                        zptType = de3227;
                }
            }
            varZptType.setValue(zptType);

            zptIdTyp = de3055;
            varZptIdType.setValue(de3055);

            // An ID of NOLOC, in any case, still sets the variables but adds nothing to the
            // designation.
            if(zptId != null && !zptId.equalsIgnoreCase("NOLOC")) {
                if(sbZptBez.length() > 0)
                    sbZptBez.append(';');
                sbZptBez.append(zptType + "=" + zptId + (zptIdTyp != null ? "," + zptIdTyp : ""));
            }
        } else if(!StringTools.eq(zptId, de3225)) {
            // A later LOC with a different ID is reported, and the first ID stays in force.
            fileDesc.getErrorHandler().error(new EdifactDataException(segLOC.getDataElement(loc.LOC_C517_3225),
                    "Unterschiedliche Zählpunkt-IDs '" + zptId + "' und '" + de3225 + "'"));
        }
    }

    private SegmentData sg37QTY = null;

    /*
     * Beginn NOMRES-Segmentgruppe 37
     */
    public void onSG37_start(SegmentGroupData data) throws EdifactException, XMLException {
        // Cleared so onSG37_complete can tell whether the group held a QTY segment.
        sg37QTY = null;
    }

    // QTY
    private String unit = null;
    @Override
    public void onSG37_QTY(SegmentData segQTY) throws EdifactException, XMLException {
        this.sg37QTY = segQTY;

        String de6063 = segQTY.getData(loc.QTY_C186_6063);
        checkDataElement(segQTY, loc.QTY_C186_6063, true, sLinDir);

        // A change of direction closes the run so far: the inherited value set is copied into a
        // ZptData with the old direction and then emptied. For example, directions Z02, Z02, Z03,
        // Z02 give three runs: Z02 with two values, then Z03, then Z02.
        if(this.nomresDirection != null && !StringTools.eq(de6063, this.nomresDirection)) {
            this.zptData.add(new ZptData(new TreeSet<ValueRange>(this.values), this.nomresDirection));
            this.values.clear();
        }

        nomresDirection = de6063;

        String unit = segQTY.getData(loc.QTY_C186_6411);
        // A unit missing from the table is reported and not stored. The first valid unit is kept,
        // and a later change is reported, after which the new unit replaces it for the rest of the
        // group.
        if(!unitDecoder.containsKey(unit)) {
            fileDesc.getErrorHandler().error(new EdifactDataException(segQTY.getDataElement(loc.QTY_C186_6411),
                    "Ungültige Einheit " + unit + ", nur KW1 zulässig",
                    EdifactException.APERAK_ERROR_CODE.INVALID_QUALIFIER));
        } else if(this.unit == null)
            this.unit = unit;
        else if(!StringTools.eq(unit, this.unit)) {
            fileDesc.getErrorHandler().error(new EdifactDataException(segQTY.getDataElement(loc.QTY_C186_6411),
                    "Einheitenwechsel von " + this.unit + " nach " + unit,
                    EdifactException.APERAK_ERROR_CODE.INVALID_QUALIFIER));
            this.unit = unit;
        }

        // The value goes into the inherited currentRange; if there is no range it is dropped, and
        // a range that already has a value is reported as a duplicate.
        if(this.currentRange != null) {
            if(this.currentRange.value != null) {
                fileDesc.getErrorHandler().error(new EdifactDataException(segQTY,
                        "Doppelter Wert",
                        EdifactException.APERAK_ERROR_CODE.INVALID_FORMAT));
            } else {
                try {
                    BigDecimal value = parseNumber(segQTY.getData(loc.QTY_C186_6060));

                    // Example: with Z02 configured, a QTY with 6063 = Z03 and 6060 = 12.5 is
                    // stored as -12.5.
                    if(this.qtyDirection == QTY_DIRECTION_Z02 && "Z03".equals(de6063)) {
                        value = value.negate();
                    } else if(this.qtyDirection == QTY_DIRECTION_Z03 && "Z02".equals(de6063)) {
                        value = value.negate();
                    }

                    this.currentRange.value = value;
                } catch(NumberFormatException e) {
                    // An unparseable number is reported, and the range stays without a value.
                    fileDesc.getErrorHandler().error(new EdifactDataException(segQTY.getDataElement(loc.QTY_C186_6060), e.toString()));
                }
            }
        }
    }

    public void onSG37_complete(SegmentGroupData data) throws EdifactException, XMLException {
        // An SG37 without a QTY is reported; the marker is then cleared in either case.
        if(this.sg37QTY == null)
            fileDesc.getErrorHandler().error(new EdifactDataException(data, "Missing segment QTY"));
        this.sg37QTY = null;
    }

    private Set<String> sLinDir = new TreeSet<String>();

    @Override
    protected void onSG39_NAD(String de3035, String de3039, String de3055) throws EdifactException, XMLException {
        // Each party adds "3035=3039,3055" to the designation, after any LOC entry and in arrival
        // order.
        if(sbZptBez.length() > 0)
            sbZptBez.append(';');
        sbZptBez.append(de3035 + "=" + de3039 + "," + de3055);
    }

    /**
     * One closed run of values together with the QTY direction they were sent in.
     */
    private static class ZptData {
        final Set<Abstract_ORDRSP_Handler.ValueRange> values;
        final String nomresDirection;

        ZptData(Set<Abstract_ORDRSP_Handler.ValueRange> values, String nomresDirection) {
            this.values = values;
            this.nomresDirection = nomresDirection;
        }
    }

    @Override
    public void onSG27_complete(SegmentGroupData data) throws EdifactException, XMLException {
        // Saved runs are written first, in order, then the current one. The group unit is restored
        // after each run because writeoutData sets the unit to null, so every run of the group
        // gets the same unit.
        Iterator<ZptData> it = this.zptData.iterator();
        String groupUnit = this.unit;
        while(it.hasNext()) {
            ZptData d = it.next();
            writeoutData(d.values, d.nomresDirection);
            this.unit = groupUnit;
        }
        this.zptData.clear();
        // If no QTY set a direction, nothing is written, but the values are still cleared.
        writeoutData(this.values, this.nomresDirection);
        // The designation and identity variables are cleared only after all runs are written,
        // since every LINIE of the group uses them.
        sbZptBez.setLength(0);
        varZptId.setValue(null);
        varZptIdType.setValue(null);
        varZptType.setValue(null);
    }

    /**
     * Writes one LINIE for a run of values; with no direction, or no NOMRES element, no element is
     * written, yet the values and the unit are cleared all the same.
     */
    private void writeoutData(Set<Abstract_ORDRSP_Handler.ValueRange> values, String nomresDirection) throws XMLException {
        if(this.nomresElem != null) {
            if(nomresDirection != null) {
                varLinTyp.setValue(nomresDirection);

                String sZptBez = sbZptBez.toString();

                // A ZAEHLPUNKT is created only for a designation not seen before in this message
                // and is then reused; it is left open here.
                ZAEHLPUNKT zpt = zptByBez.get(sZptBez);
                if(zpt == null) {
                    zpt = this.nomresElem.addElem_ZAEHLPUNKT();
                    zpt.setAtt_BEZEICHNUNG("NOMRES;" + sZptBez);
                    zpt.attributesComplete();
                    zptByBez.put(sZptBez, zpt);
                }

                LINIE linie = zpt.addElem_LINIE();
                StringBuilder sbLinBez = new StringBuilder();
                sbLinBez.append("DIR=" + nomresDirection);

                // The status codes are joined with commas. For example, codes S1 and S2 with
                // direction Z02 give the designation "DIR=Z02;STA=S1,S2", and the same "S1,S2"
                // becomes the status variable.
                if(!statusSet.isEmpty()) {
                    StringBuilder sbSta = new StringBuilder();
                    boolean first = true;
                    Iterator<String> it = statusSet.iterator();
                    while(it.hasNext()) {
                        if(!first)
                            sbSta.append(',');
                        sbSta.append(it.next());
                        first = false;
                    }

                    varLinSta.setValue(sbSta.toString());
                    sbLinBez.append(";STA=" + sbSta.toString());
                } else
                    varLinSta.setValue(null);
                linie.setAtt_BEZEICHNUNG(sbLinBez.toString());

                // The unit qualifier is translated through the version's table; without a unit,
                // EINHEIT is null on both LINIE and LASTGANG.
                String decUnit = (unit != null ? unitDecoder.getProperty(unit) : null);
                linie.setAtt_EINHEIT(decUnit);

                // The variable-based IDs are filled while the LINIE attributes are still open, and
                // fillIds runs only after they are closed.
                fillFK_IDs(linie);

                linie.attributesComplete();
                fillIds(linie);

                LASTGANG lg = null;
                long currentTimestamp = -1;
                Iterator<HourValue> it = new HourValueIterator(values.iterator());
                while(it.hasNext()) {
                    HourValue val = it.next();
                    // Neuer Lastgang bei Lücke in der Stundenfolge
                    if(lg != null && (currentTimestamp + lHour) != val.endTimestamp.getTime()) {
                        lg.elementComplete();
                        lg = null;
                    }
                    if(lg == null) {
                        lg = linie.addElem_LASTGANG();
                        lg.setAtt_EINHEIT(decUnit);
                        lg.setAtt_PERIODE("60");
                        lg.attributesComplete();
                    }
                    LG_WERT wert = lg.addElem_LG_WERT();
                    wert.setAtt_END_DATUM(ElementUtility.date2String(val.endTimestamp));
                    String sTime = ElementUtility.time2String(val.endTimestamp);
                    wert.setAtt_END_ZEIT(sTime);
                    // Offset 2 during daylight time in ElementUtility.timeZone, else 1.
                    wert.setAtt_END_UTC_OFFSET(ElementUtility.timeZone.inDaylightTime(val.endTimestamp) ? 2 : 1);
                    String linSta = this.varLinSta.getValue();
                    if(linSta != null) {
                        // The flag is looked up for the whole joined status string, not per code,
                        // and the unmapped string is kept in FLAG_ORIG.
                        String flag = this.statusProp.getProperty(linSta);
                        wert.setAtt_FLAG(flag);
                        wert.setAtt_FLAG_ORIG(linSta);
                    }
                    wert.attributesComplete();
                    wert.setValue(val.value);
                    wert.elementComplete();
                    // A LASTGANG is also closed after the value ending at 06:00 local time, so the
                    // next value starts a new series even without a gap.
                    if(sTime.equals("06:00")) {
                        lg.elementComplete();
                        lg = null;
                    }
                    currentTimestamp = val.endTimestamp.getTime();
                }
                if(lg != null) {
                    lg.elementComplete();
                    lg = null;
                }
                linie.elementComplete();
            }
        }
        // Clearing here means the caller's value set and the unit are empty afterwards, which is
        // why onSG27_complete restores the unit between runs.
        values.clear();
        unit = null;
    }

    @Override
    public void onOrdrspComplete() throws EdifactException, XMLException {
        // All ZAEHLPUNKT elements are closed only now, because later groups could still add lines
        // to them. The NOMRES attributes are closed here if no SG27 group did so, and then the
        // element itself is closed.
        Iterator<ZAEHLPUNKT> it = this.zptByBez.values().iterator();
        while(it.hasNext())
            it.next().elementComplete();

        this.zptByBez.clear();

        if(!this.nomresElem.isAttributesComplete())
            this.nomresElem.attributesComplete();
        this.nomresElem.elementComplete();
    }
}
