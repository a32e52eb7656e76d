/*
 * Converts one EDIFACT TRANOT message into a TRANOT XML element. The constructor reads the
 * version, message type and document ID from UNH/BGM and registers the FK-ID variables. Per
 * segment group 38, the DTM and QTY callbacks fill the interval and value fields, and
 * onSG38_Complete buffers them as an HourValue. At the end of group 29, NAD data and the buffered
 * values are written as ZAEHLPUNKT > LINIE > LASTGANG > LG_WERT, and all per-group state is reset.
 * onOrdersComplete closes the TRANOT element, so it must run after the last group.
 */
package de.lornerio.ecount.orders.tranot;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.orders.Abstract_ORDERS_Handler;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.ecount.xml.TRANOT;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.util.VariableReplacer;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

public class TRANOT_MessageHandler
    extends Abstract_ORDERS_Handler {

  /**
   * Root element created in the constructor; every ZAEHLPUNKT is appended to it.
   */
  private TRANOT tranotElem = null;

  /**
   * Start of the DTM range of the current SG38; null until a qualifying DTM arrives, and reset
   * after each SG38.
   */
  private Date intervalStart = null;

  private Date intervalEnd = null;

  /**
   * Quantity of the current SG38; a non-null value means a QTY was already read in this group.
   */
  private BigDecimal value = null;

  /**
   * Shared scratch calendar in the handler's time zone, reused by the hour check and by the
   * interval splitting.
   */
  private Calendar calendar = new GregorianCalendar(timeZone);

  /**
   * First QTY qualifier seen in the current SG29; later QTY segments must match it.
   */
  private String qtyType = null;

  private String unit = null;

  /**
   * Set by unit KW2 and kept for the rest of the SG29, switching output to daily values.
   */
  private boolean isDay;

  /**
   * Collects "role=id,type" for each NAD, separated by ';', to form the ZAEHLPUNKT label.
   */
  private StringBuilder sbZptBez = new StringBuilder();

  protected final VariableReplacer.VariableValue varQtyType = new VariableReplacer.VariableValue();

  protected final VariableReplacer.VariableValue varTranotVer = new VariableReplacer.VariableValue();

  protected final VariableReplacer.VariableValue varUnit = new VariableReplacer.VariableValue();

  protected final VariableReplacer.VariableValue varNadZoaId = new VariableReplacer.VariableValue();

  protected final VariableReplacer.VariableValue varNadZoaType = new VariableReplacer.VariableValue();

  protected final VariableReplacer.VariableValue varNadZobId = new VariableReplacer.VariableValue();

  protected final VariableReplacer.VariableValue varNadZobType = new VariableReplacer.VariableValue();

  protected final VariableReplacer.VariableValue varMsgType = new VariableReplacer.VariableValue();

  /**
   * Intervals buffered per SG29 in arrival order and written only when the group completes.
   */
  private Collection<HourValue> hourValues = new ArrayList<HourValue>();

  private final boolean isEdifactKonverter;

  private final boolean USE_ONLY_UNIT_KWH;

  public TRANOT_MessageHandler(EcountContext ctx, EDIFACT pEdiElem, IEDIFACT_FileData pEdiFile,
      MessageDescriptor msgDesc, TreeProperties prop, TreeProperties propDefault, MessageData currentMessage,
      SegmentData unhData, SegmentData bgmData)
      throws EdifactException, XMLException {
    super(ctx, pEdiElem, pEdiFile, msgDesc, prop, propDefault, unhData, bgmData, new TRANOT_Locators(pEdiFile,
        msgDesc));
    this.tranotElem = pEdiElem.addElem_TRANOT();
    // Versionsangabe
    String sVersion = unhData.getData(loc.UNH_S009_0057);
    // A missing version is reported to the error handler, and the same value is still stored as
    // the attribute.
    if (sVersion == null) {
      fileDesc.getErrorHandler().error(
          new EdifactDataException(unhData.getDataElement(loc.UNH_S009_0057), "Versionsangabe fehlt"));
    }
    this.tranotElem.setAtt_VERSION(sVersion);

    // Defaults to true, so every EINHEIT attribute becomes "kWh" unless the property is set to
    // false.
    this.USE_ONLY_UNIT_KWH = Config.getBool(prop.getProperty("USE_ONLY_UNIT_KWH"), true);

    // Nachrichtenart
    String tranotType = bgmData.getData(loc.BGM_C002_1001);
    TRANOT_Constants.headerMsgType.setAtt(this.tranotElem, tranotType);

    // Dokument-Identifikation
    String docId = bgmData.getData(loc.BGM_C106_1004);
    // A missing or empty ID is an error, while a wrong prefix is only a warning; either way the ID
    // is stored.
    if (docId == null || docId.length() <= 0) {
      fileDesc.getErrorHandler().error(
          new EdifactDataCodeException(EDI_ERROR.E_13, bgmData.getDataElement(loc.BGM_C106_1004),
              "Dokument-ID fehlt"));
    }
    else if (!docId.startsWith("TRANOT")) {
      fileDesc.getErrorHandler().warning(
          new EdifactDataCodeException(EDI_ERROR.E_12, bgmData.getDataElement(loc.BGM_C106_1004),
              "Dokument-ID '" + docId + "' beginnt nicht mit 'TRANOT'"));
    }
    this.tranotElem.setAtt_DOC_ID(docId);

    // FK-Identifikations-Variablen
    this.setupFkIdVariable("QTY_TYPE", this.varQtyType);
    this.setupFkIdVariable("TRANOT_VER", this.varTranotVer);
    this.setupFkIdVariable("UNIT", this.varUnit);
    this.setupFkIdVariable("NAD:ZOA.ID", this.varNadZoaId);
    this.setupFkIdVariable("NAD:ZOA.TYPE", this.varNadZoaType);
    this.setupFkIdVariable("NAD:ZOB.ID", this.varNadZobId);
    this.setupFkIdVariable("NAD:ZOB.TYPE", this.varNadZobType);
    this.setupFkIdVariable("MSG_TYPE", this.varMsgType);
    this.varTranotVer.setValue(sVersion);
    this.varMsgType.setValue(tranotType);

    this.isEdifactKonverter = ctx.isEdifactKonverter();

    // Versionsspezifische Standards
    TRANOT_VER version = TRANOT_VER.getVersion(sVersion);
    // For version V58 or later, default FK templates are installed unless STANDARD_FK is set to
    // false.
    if (version.ge(TRANOT_VER.V58)
        && Config.getBool(prop.getProperty("STANDARD_FK"), true)) {
      String fkid1 = "TRANOT-{QTY_TYPE};{NAD1.ROLE}={NAD1.ID},{NAD1.TYPE};{NAD2.ROLE}={NAD2.ID},{NAD2.TYPE}";
      String fkid2 = "{SENDER_ROLE}={SENDER_ID},{SENDER_ID_TYPE};{RECEIVER_ROLE}={RECEIVER_ID},{RECEIVER_ID_TYPE};{MSG_TYPE}";
      this.setDefaultFKs(fkid1, fkid2);
    }
  }

  @Override
  protected void setDocDate(String docDate) throws XMLException {
    this.tranotElem.setAtt_DOC_DATE(docDate);
  }

  @Override
  protected void setSender(String senderId, String senderIdType, String senderRole)
      throws XMLException {
    this.tranotElem.setAtt_ABSENDER_ID(senderId);
    this.tranotElem.setAtt_ABSENDER_ID_TYP(senderIdType);
    this.tranotElem.setAtt_ABSENDER_ROLLE(senderRole);
  }

  @Override
  protected void setReceiver(String receiverId, String receiverIdType, String receiverRole)
      throws XMLException {
    this.tranotElem.setAtt_EMPFAENGER_ID(receiverId);
    this.tranotElem.setAtt_EMPFAENGER_ID_TYP(receiverIdType);
    this.tranotElem.setAtt_EMPFAENGER_ROLLE(receiverRole);
  }

  /**
   * Called after each SG38 and at the end of SG29, so a group without DTM or QTY never inherits
   * the previous group's data.
   */
  private void clearSg38Data() {
    this.value = null;
    this.intervalStart = null;
    this.intervalEnd = null;
  }

  @Override
  protected void _onSG29_Start(SegmentGroupData sg29)
      throws EdifactException {
    // Header attributes must be closed before the first ZAEHLPUNKT child is added; the guard makes
    // only the first SG29 do it.
    if(!tranotElem.isAttributesComplete()) {
      try {
        tranotElem.attributesComplete();
      } catch (XMLException e) {
        throw new EdifactException(e);
      }
    }
  }

  public void onSG1_RFF(SegmentData data, String c506_1153, String c506_1154) throws EdifactException, XMLException {
    // Prüfidentifikator (RFF+Z13)
    if(c506_1153 != null && c506_1153.equalsIgnoreCase("Z13")) {
      tranotElem.setAtt_PRUEF_IDENTIFIKATOR(c506_1154);
    }
  }

  @Override
  public void onSG38_DTM(SegmentData segDTM) throws EdifactException {
    // Only DTM with qualifier "2" in 2005 and format 719 is used; any other DTM leaves the
    // interval unchanged.
    if (checkDataElement(segDTM, dtmUtil.getLocDTM_C507_2005(), "2")) {
      // Nur Zeitbereiche im Format 719 werden berücksichtigt, der Rest wird ignoriert
      if (!checkDataElement(segDTM, dtmUtil.getLocDTM_C507_2379(), "719")) {
        return;
      }
      Date[] dates = dtmUtil.parseRange(segDTM, timeZone);
      this.intervalStart = dates[0];
      this.intervalEnd = dates[1];
    }
  }

  @Override
  public void onSG39_QTY(SegmentData segQTY) throws EdifactException {
    // A second QTY in the same SG38 is rejected outright.
    if (this.value != null) {
      throw new EdifactDataException(segQTY, "Duplicate value");
    }
    String qtyTypeCode = segQTY.getData(loc.QTY_C186_6063);
    // A qualifier change is reported, but qtyType keeps the first value for the LINIE label.
    if (qtyType == null) {
      qtyType = qtyTypeCode;
      this.varQtyType.setValue(qtyTypeCode);
    }
    else if (!StringTools.eq(qtyTypeCode, qtyType)) {
      this.error(new EdifactDataException(segQTY.getDataElement(loc.QTY_C186_6063), "Wechsel des Mengentyps von "
          + this.qtyType + " nach " + qtyTypeCode, EdifactException.APERAK_ERROR_CODE.INVALID_QUALIFIER));
    }
    // Den Wert einlesen
    try {
      this.value = parseNumber(segQTY.getData(loc.QTY_C186_6060));
    } catch (NumberFormatException ex) {
      throw new EdifactDataCodeException(EDI_ERROR.E_12, segQTY.getDataElement(loc.QTY_C186_6060),
          "Error parsing number: " + ex.getMessage());
    }

    String unit = segQTY.getData(loc.QTY_C186_6411);
    // The first unit is checked against unitDecoder's keys and is stored even when unknown; a
    // later differing unit is reported but not adopted.
    if(StringTools.isNull(unit)) {
      this.error(new EdifactDataCodeException(EDI_ERROR.E_13, segQTY.getDataElement(loc.QTY_C186_6411),
          "Einheit fehlt"));
    } else if(StringTools.isNull(this.unit)) {
      if(!unitDecoder.containsKey(unit)) {
        this.error(new EdifactDataCodeException(EDI_ERROR.E_12, segQTY.getDataElement(loc.QTY_C186_6411),
            "Ung\u00fcltige Einheit '" + unit + "'"));
      }
      this.unit = unit;
      this.varUnit.setValue(unit);
    }
    else if (!this.unit.equals(unit)) {
      this.error(new EdifactDataException(segQTY.getDataElement(loc.QTY_C186_6411), "Wechsel der Einheit von "
          + this.unit + " nach " + unit, EdifactException.APERAK_ERROR_CODE.INVALID_QUALIFIER));
    }
    // This tests the stored unit, so the first QTY's unit decides daily mode for the whole SG29.
    if("KW2".equals(this.unit)) {
      this.isDay = true;
      if(!"ZPD".equals(this.qtyType)) {
        String msg = "KW2 ist nur in Verbindung mit ZPD (BKTol\u00fcber) in C186:6063 zul\u00e4ssig";
        this.warning(new EdifactDataCodeException(EDI_ERROR.E_12, segQTY.getDataElement(loc.QTY_C186_6411),
            msg));
      }
    }
  }

  /**
   * Immutable snapshot of one SG38 (value and range); despite the name, the range may span many
   * hours or days.
   */
  private class HourValue {

    final BigDecimal value;

    final Date intervalStart;

    final Date intervalEnd;

    HourValue(BigDecimal value, Date intervalStart, Date intervalEnd) {
      super();
      this.value = value;
      this.intervalStart = intervalStart;
      this.intervalEnd = intervalEnd;
    }

  }

  @Override
  public void onSG38_Complete(SegmentGroupData sg38)
      throws EdifactException {
    // An SG38 without a qualifying DTM is dropped silently; the finally block clears the fields
    // even when the minute check throws. For example, a start of 10:15 is rejected, while 10:00 is
    // accepted.
    if (this.intervalStart != null) {
      try {
        this.calendar.setTime(this.intervalStart);
        if (this.calendar.get(Calendar.MINUTE) != 0) {
          throw new EdifactDataException(sg38, "Value timestamp '" + ElementUtility.dateTime2String(this.intervalStart) + "' not on full hour");
        }
        this.hourValues.add(new HourValue(this.value, this.intervalStart, this.intervalEnd));
      } finally {
        this.clearSg38Data();
      }
    }
  }

  @Override
  protected void onSG41_NAD(String partyRole, String partyId, String partyIdType) throws EdifactException, XMLException {
    // Zählpunktbezeichnung
    if(sbZptBez.length() > 0) {
      sbZptBez.append(';');
    }
    sbZptBez.append(partyRole + "=" + partyId + "," + partyIdType);
    // Only ZOA and ZOB feed FK variables; other roles appear only in the label.
    if(StringTools.eq(partyRole, "ZOA")) {
      this.varNadZoaId.setValue(partyId);
      this.varNadZoaType.setValue(partyIdType);
    } else if(StringTools.eq(partyRole, "ZOB")) {
      this.varNadZobId.setValue(partyId);
      this.varNadZobType.setValue(partyIdType);
    }
  }

  @Override
  public void onSG29_Complete(SegmentGroupData sg29) throws EdifactException {
    try {
      // Built once per group, so all values of this SG29 share one label.
      String zptBez = "TRANOT;" + sbZptBez.toString();

      ZAEHLPUNKT currentZpt = null;
      LINIE currentLin = null;
      LASTGANG currentLg = null;
      Date currentValuePos = null;

      // Gruppieren: Zählpunkt > Linie > Lastgang
      Iterator<HourValue> it = this.hourValues.iterator();
      while (it.hasNext()) {
        HourValue val = it.next();
        // Zählpunkt ändert sich?
        if (currentZpt != null && !StringTools.eq(zptBez, currentZpt.getAtt_BEZEICHNUNG())) {
          if (currentLg != null) {
            currentLg.elementComplete();
            currentLg = null;
          }
          currentLin.elementComplete();
          currentLin = null;
          currentZpt.elementComplete();
          currentZpt = null;
        }

        // Maps the unit code through unitDecoder, falling back to the code itself.
        String decodedUnit = (this.unit != null) ? unitDecoder.getProperty(this.unit, this.unit) : null;

        // fillFK_IDs must run before attributesComplete because it sets attributes; fillIds runs
        // after, once children can be added.
        if (currentZpt == null) {
          currentZpt = this.tranotElem.addElem_ZAEHLPUNKT();
          currentZpt.setAtt_BEZEICHNUNG(zptBez);
          currentZpt.attributesComplete();
          currentLin = currentZpt.addElem_LINIE();
          currentLin.setAtt_BEZEICHNUNG(qtyType);
          currentLin.setAtt_EINHEIT(getUnit(decodedUnit));
          fillFK_IDs(currentLin);
          currentLin.attributesComplete();
          fillIds(currentLin);
        }
        // A value whose start differs from the last written position starts a new LASTGANG. For
        // example, if the last end was 08:00 and the next start is 09:00, the gap splits the
        // curve.
        if (currentLg != null) {
          if (val.intervalStart.compareTo(currentValuePos) != 0) {
            currentLg.elementComplete();
            currentLg = null;
          }
        }
        // Tageswerte (Einheit KW2)
        if(isDay) {
          this.calendar.setTime(val.intervalStart);
          this.calendar.add(Calendar.DAY_OF_YEAR, 1);
          Date start = val.intervalStart;
          Date end = this.calendar.getTime();
          while (!end.after(val.intervalEnd)) {
            if(currentLg == null) {
              currentLg = createLastgang(currentLin, decodedUnit, PERIODE.DAILY.code);
            }
            LG_WERT lgWert = currentLg.addElem_LG_WERT();
            LG_Util.fillLgWertTimestamp(lgWert, start, end);
            lgWert.attributesComplete();
            lgWert.setValue(val.value);
            lgWert.elementComplete();
            start = end;
            this.calendar.add(Calendar.DAY_OF_YEAR, 1);
            end = this.calendar.getTime();
            // Advanced only in daily mode, to the start of the next unwritten day.
            currentValuePos = start;

            // im EdifactKonverter wird pro Tageswert ein eigener Lastgang erzeugt
            if(isEdifactKonverter) {
              currentLg.elementComplete();
              currentLg = null;
            }
          }
          continue;
        }
        // Zeitintervall in Stundenwerte zerlegen:
        this.calendar.setTime(val.intervalStart);
        this.calendar.add(Calendar.HOUR_OF_DAY, 1);
        Date currentIntervalStart = val.intervalStart;
        Date currentIntervalEnd = this.calendar.getTime();
        while (!currentIntervalEnd.after(val.intervalEnd)) {
          if (currentLg == null) {
            currentLg = createLastgang(currentLin, decodedUnit, "60");
          }
          LG_WERT lgWert = currentLg.addElem_LG_WERT();
          LG_Util.fillLgWertTimestamp(lgWert, currentIntervalStart, currentIntervalEnd);
          lgWert.attributesComplete();
          lgWert.setValue(val.value);
          lgWert.elementComplete();
          // The calendar now holds the end hour just written. An end of 06:00 closes the LASTGANG,
          // and since currentValuePos is not advanced, the next hour opens a new one.
          if (this.calendar.get(Calendar.HOUR_OF_DAY) == 6) {
            // Lastgang zum Tageswechsel um 6 Uhr abschliessen
            currentLg.elementComplete();
            currentLg = null;
          }
          else {
            currentValuePos = currentIntervalEnd;
          }
          currentIntervalStart = currentIntervalEnd;
          this.calendar.add(Calendar.HOUR_OF_DAY, 1);
          currentIntervalEnd = this.calendar.getTime();
        }
      }
      // Closes whatever is still open after the last buffered value, innermost element first.
      if (currentLg != null) {
        currentLg.elementComplete();
        currentLg = null;
      }
      if (currentLin != null) {
        currentLin.elementComplete();
        currentLin = null;
      }
      if (currentZpt != null) {
        currentZpt.elementComplete();
        currentZpt = null;
      }

    } catch (XMLException e) {
      throw new EdifactException("Internal error", e);
    } finally {
      // Resets all per-SG29 state even on failure; version and message-type variables are
      // message-wide and stay set.
      this.clearSg38Data();
      this.hourValues.clear();
      this.qtyType = null;
      this.unit = null;
      this.isDay = false;
      this.varNadZoaId.setValue(null);
      this.varNadZoaType.setValue(null);
      this.varNadZobId.setValue(null);
      this.varNadZobType.setValue(null);
      this.varUnit.setValue(null);
      this.varQtyType.setValue(null);
      this.sbZptBez.setLength(0);
    }
  }

  @Override
  public void onOrdersComplete() throws EdifactException, XMLException {
    try {
      // Must follow the last SG29, since the ZAEHLPUNKT children are written before this point.
      this.tranotElem.elementComplete();
    } catch (XMLException e) {
      throw new EdifactException(e);
    }
  }

  /**
   * Adds a LASTGANG with a period code ("60" for hourly, PERIODE.DAILY for days) and closes its
   * attributes so LG_WERT children can follow.
   */
  private LASTGANG createLastgang(LINIE lin, String unit, String period)
      throws XMLException {
    LASTGANG lg = lin.addElem_LASTGANG();
    lg.setAtt_EINHEIT(getUnit(unit));
    lg.setAtt_PERIODE(period);
    lg.attributesComplete();
    return lg;
  }

  /**
   * Returns "kWh" regardless of input when USE_ONLY_UNIT_KWH is set; otherwise returns the decoded
   * unit, which may be null.
   */
  private String getUnit(String unit) {
    if(USE_ONLY_UNIT_KWH) {
      return "kWh";
    } else {
      return unit;
    }
  }

}
