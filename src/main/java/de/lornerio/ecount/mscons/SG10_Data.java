/*
 * Holds the data of one MSCONS SG10 group (quantity, flags, status codes, date segments) and
 * writes it as one LG_WERT into the current LASTGANG load profile kept by SG9_Data. addLgValue
 * checks the value's interval against the period of sg9Data and compares its start with
 * sg9Data.currentTimestamp. Depending on the result it fills gaps with 0N values, reports an
 * APERAK error, or closes the current profile and opens a new one whose attributes depend on
 * message type and version. It then writes the value and advances currentTimestamp. The per-value
 * fields it reads must hold this group's data when it is called.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.ecount.obis.Medium;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXmlAssignmentManager;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.DateUtil;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * Struktur, die alle Informationen zu einem MSCONS SG10-Segment enthält
 *
 */
class SG10_Data extends SG_Data {

    /**
     * Source group, used as the error location in APERAK exceptions and associated with the
     * created LASTGANG and LG_WERT elements.
     */
    final SegmentGroupData sg10;
    final SG6_Data sg6Data;
    final SG9_Data sg9Data;
    final Medium medium;
    final MSCONS_TYPE msconsType;
    final MSCONS_Settings settings;

    // Folgende Daten werden fuer jeden LG_WERT verarbeitet
    StringBuilder sts8Values = null;
    StringBuilder sts10Values = null;
    /**
     * sts6Values and sts8Values are copied into TARIF and STS_ZUSATZ of the written value, but
     * only when they are non-null.
     */
    StringBuilder sts6Values = null;

    boolean dtm164IsDay = false;
    Date dtm164Date = null;
    SegmentData dtm164 = null;

    boolean dtm163IsDay = false;
    Date dtm163Date = null;
    SegmentData dtm163 = null;
    
    boolean dtm9IsDay = false;
    Date dtm9Date = null;
    SegmentData dtm9 = null;
    
    Date dtm145Date = null; // Endzeit Einzelintervall
    SegmentData dtm145 = null;
    
    SegmentData segQTY = null;
    /**
     * Written as the element value of the LG_WERT; qty6063decoded becomes FLAG and the raw qty6063
     * becomes FLAG_ORIG.
     */
    BigDecimal value = null;
    String qty6063decoded = null;
    String qty6063 = null;

    Date dtm306Date;
    SegmentData dtm306;
    Date dtm7Date;
    Date dtm60Date;
    String stsGasQuali;
    String stsEwb;
    String stsPlausi;
    String stsKorrekturgrund;
    String stsGrundErsatzwertbildung;
    boolean dtm163_303;
    boolean dtm164_303;
    boolean dtm9_303;
    boolean dtm7_303;
    boolean dtm60_303;

    SG10_Data(final SegmentGroupData sg10, final SG6_Data sg6Data,
              final SG9_Data sg9Data, final MSCONS_TYPE msconsType,
              final Medium medium, final MSCONS_Settings settings) {
        this.sg10 = sg10;
        this.sg6Data = sg6Data;
        this.sg9Data = sg9Data;
        this.medium = medium;
        this.msconsType = msconsType;
        this.settings = settings;
    }

    /**
     * STS 10 kann mehrfach vorkommen; die Werte werden mit '#' verkettet
     */
    public void addSTS_10(String d4405) {
        // Values rejected by isNotNull are ignored. The first value starts the builder and later
        // ones are joined with '#', so "A" then "B" gives "A#B".
        if (StringTools.isNotNull(d4405)) {
            if (sts10Values == null) {
                sts10Values = new StringBuilder(d4405);
            } else {
                sts10Values.append('#');
                sts10Values.append(d4405);
            }
        }
    }

    /**
     * Null when no STS 10 value has been added yet.
     */
    public String getSTS_10() {
        return (sts10Values != null) ? sts10Values.toString() : null;
    }
    
    void addLgValue (long beginTimestamp, long endTimestamp, EdifactXmlAssignmentManager xmlEdiAmgr,
        String dtm137Ts, Calendar checkCalendar, boolean allowIncompleteMonth, MSCONS_Version msconsVersion) 
        throws XMLException, EdifactException {
        
    // Period length in milliseconds.
    int lPeriode;
    
        // Without a period in sg9Data, nothing is written for this group.
        if (sg9Data.periode != null) {
            // Minutes to milliseconds, e.g. 15 gives 900000. A negative ecountPeriode (timeslice)
            // gives a negative lPeriode, which skips the interval check and all gap filling below.
            lPeriode = sg9Data.periode.ecountPeriode * 60000;
            LG_WERT wert;
            LASTGANG lg;
            boolean fillInterval = false;
    
            lg = sg9Data.getCurrentLG();
            
            // Intervall entspricht nicht der Periode:
            // bei erlaubtem unvollstaendigem Monat Luecke mit 0N-Werten fuellen, sonst Fehler
            if (lPeriode > 0 && beginTimestamp+lPeriode != endTimestamp) {
                long time = beginTimestamp+lPeriode;
                        
                // Filling is only possible when the interval is longer than the period and a
                // current profile exists; a shorter interval, or no profile, is reported as an
                // error.
                if (allowIncompleteMonth && time < endTimestamp && lg != null) {
                    fillInterval = true;
                }
                else {
                    String dateString = DateUtil
                        .dateTime2StringBerlin(new Date(beginTimestamp));
                    String msg = "Invalid time interval "
                        + dateString
                        + " - "
                        + DateUtil.dateTime2StringBerlin(new Date(
                        endTimestamp));

                    sg9Data.errorHandler
                    .error(new MSCONS_APERAK_Exception(
                                                  sg10, msg,
                                                  EdifactException.APERAK_ERROR_CODE.Z30,
                                                  "Mengenangaben"));
                }
            }

            // Beginn schliesst nicht an den letzten Wert des aktuellen Lastgangs an
            if (lg != null && beginTimestamp != sg9Data.currentTimestamp) {
                // Only BK and EUZ with a positive period try to fill a gap; every other case
                // closes the current profile and starts a new one below.
                if (lPeriode > 0 && msconsType.in(MSCONS_TYPE.BK, MSCONS_TYPE.EUZ)) {
                    // With an incomplete month allowed, no error is raised, but the gap is still
                    // filled or the profile closed.
                    if (!allowIncompleteMonth) {
                        String dateString = DateUtil
                            .dateTime2StringBerlin(new Date(
                            sg9Data.currentTimestamp));
                        String msg = "Zeitreihe " + sg6Data.zptName
                            + " hat L"
                            + "ücke" + " zwischen " + dateString
                            + " und "
                            + DateUtil.dateTime2StringBerlin(new Date(
                            beginTimestamp));

                        sg9Data.errorHandler
                        .error(new MSCONS_APERAK_Exception(
                                                              sg10,
                                                              msg,
                                                              EdifactException.APERAK_ERROR_CODE.Z30,
                                                              "Mengenangaben",
                                                              dateString));
                        // Marks the profile so it is skipped on import.
                        if (settings.isSkipInvalidLgImport())
                            lg.setAtt_SKIP_IMPORT("1");
                    }

                    // Months are compared as year*100+month in Berlin time. Calendar.MONTH is
                    // zero-based, so March 2024 gives 202402; only equality matters here.
                    Calendar checkCalendar2 = Calendar
                        .getInstance(FixedTimezone.getBerlin());

                    checkCalendar2.setTimeInMillis(sg9Data.currentTimestamp);
                    int yearMonth1 = checkCalendar2.get(Calendar.YEAR) * 100
                        + checkCalendar2.get(Calendar.MONTH);

                    checkCalendar2.setTimeInMillis(beginTimestamp);
                    int yearMonth2 = checkCalendar2.get(Calendar.YEAR) * 100
                        + checkCalendar2.get(Calendar.MONTH);

                    // Lücken innerhalb eines Monats werden gefüllt
                    if (yearMonth1 == yearMonth2 && beginTimestamp > sg9Data.currentTimestamp) {
                        Date endtime = null;
                        
                        long timestamp = sg9Data.currentTimestamp;
                        long lEndTimestamp = timestamp + lPeriode;

                        while (timestamp < beginTimestamp) {
                            wert = lg.addElem_LG_WERT();
                            endtime =  new Date(lEndTimestamp);
                            
                            // ecountPeriode < 0: Timeslice, Beginnzeit wird mitgegeben
                            Date fromtime = (sg9Data.periode.ecountPeriode < 0) ? new Date(timestamp) : null;
                            
                            fillValue0N (wert, fromtime, endtime);
                            
                            timestamp = lEndTimestamp;
                            lEndTimestamp += lPeriode;
                        }
                        
                        // endtime is the end of the last filled slot, so the warning covers the
                        // whole filled range.
                        addGapWarnForEcount(lg, new Date(sg9Data.currentTimestamp), endtime);
                    }
                    else {
                        // Gaps across a month boundary, or a begin before currentTimestamp, close
                        // the profile. Setting lg to null makes the code below create a new one.
                        sg9Data.lgComplete(true, this);
                        lg = null;
                    }
                }
                else {
                    sg9Data.lgComplete(true, this);   
                    
                    lg = null;
                }
            }
            
            // Continuing the existing profile; checkCurrentLin is called only in this branch,
            // while a new profile is built in the else branch.
            if (lg != null) {
                sg9Data.checkCurrentLin(this);
            }
            else {
                
                // The new profile starts at this value's beginTimestamp.
                lg = sg9Data.addElem_LASTGANG(beginTimestamp, this);

                if (xmlEdiAmgr != null)
                    xmlEdiAmgr.addAssociation(lg, sg10);
    
                lg.setAtt_PERIODE(sg9Data.periode.code);
    
                // MABIS_VERSION comes either from SG6 DTM+293 or from the message timestamp padded
                // by setNachrichtendatumAsMabisVersion, depending on type and format version.
                switch (msconsType) {
                case PS:
                    lg.setAtt_MABIS_VERSION(sg6Data.sg6Dtm293String);
                    lg.setAtt_GUEL_BEGIN(sg6Data.sg6Dtm157String);
                    break;
                case BK:
                    lg.setAtt_MABIS_VERSION(sg6Data.sg6Dtm293String);
                    break;
                case EUZ:
                    if(settings.isVersionGE22i())
                        lg.setAtt_MABIS_VERSION(sg6Data.sg6Dtm293String);
                    else
                        setNachrichtendatumAsMabisVersion(dtm137Ts, lg);
                    break;
                case SLP:
                    // ab 2.2b DTM+293
                    if(settings.isVersionGE22b())
                        lg.setAtt_MABIS_VERSION(sg6Data.sg6Dtm293String);
                    else
                        setNachrichtendatumAsMabisVersion(dtm137Ts, lg);
                    break;
                // GAS_BES before 2.2i gets no MABIS_VERSION at all.
                case GAS_BES:
                    // ab 2.2i auch GAS_BES im DTM+293
                    if(settings.isVersionGE22i()) 
                        lg.setAtt_MABIS_VERSION(sg6Data.sg6Dtm293String);
                    break;
                default:
                    lg.setAtt_MABIS_VERSION(sg6Data.sg6Dtm293String);
                    break;
                }
    
                if (sg6Data.sg6Dtm492Date != null)
                    lg.setAtt_BIL_MONTH(ElementUtility
                                    .date2String(sg6Data.sg6Dtm492Date));
                // All profile attributes must be set before this call, because values are added
                // after it.
                lg.attributesComplete();
            }
    
            // Fills the slots between begin+period and end with 0N values. For 00:00–01:00 at 15
            // minutes, these end at 00:15, 00:30 and 00:45, and the real value below takes the
            // last slot ending at 01:00.
            if (fillInterval) {
                long time = beginTimestamp+lPeriode;
                while (time < endTimestamp) {
                    wert = lg.addElem_LG_WERT();
                    fillValue0N(wert, new Date(time));
                    time += lPeriode;
                }

                addGapWarnForEcount(lg, new Date(beginTimestamp + lPeriode), new Date(endTimestamp));
            }

            wert = lg.addElem_LG_WERT();
            if (xmlEdiAmgr != null)
                xmlEdiAmgr.addAssociation(wert, sg10);

            // The begin time is passed only for timeslices; otherwise the value is identified by
            // its end time alone.
            LG_Util.fillLgWertTimestamp(wert, (sg9Data.periode.ecountPeriode < 0) ? new Date(beginTimestamp) : null, new Date(endTimestamp));
            
            wert.setAtt_FLAG(qty6063decoded);
            wert.setAtt_FLAG_ORIG(qty6063);
    
            if (sts6Values != null)
                wert.setAtt_TARIF(sts6Values.toString());        
            if (sts8Values != null) {
                wert.setAtt_STS_ZUSATZ(sts8Values.toString());
            }
            wert.setAtt_STS_GAS(stsGasQuali);
            wert.setAtt_STS_EWB(stsEwb);
            wert.setAtt_STS_KG(stsKorrekturgrund);
            wert.setAtt_STS_PLAUSI(stsPlausi);
            wert.setAtt_STS_GRUND_EWB(stsGrundErsatzwertbildung);
            // Attributes are completed before the value is set and the element is completed.
            wert.attributesComplete();

            wert.setValue(value);
            wert.elementComplete();
            // The next SG10 is compared against this end time to detect gaps.
            sg9Data.currentTimestamp = endTimestamp;

            // Lastgang am Tageswechsel abschliessen (Gas: 6 Uhr, sonst 0 Uhr)
            if (settings.isSplitImportLgIntoDays() && ! msconsType.in(MSCONS_TYPE.BK, MSCONS_TYPE.EUZ, MSCONS_TYPE.SLP)) {
                checkCalendar.setTimeInMillis(endTimestamp);
                // Example: a gas value ending exactly at 06:00 in checkCalendar's time zone closes
                // the profile with lgComplete(false, ...). Electricity uses 00:00.
                if (checkCalendar.get(Calendar.MINUTE) == 0) {
                    int hour = 0;
                    if (medium == Medium.Gas)
                        hour = 6;
                    if (checkCalendar.get(Calendar.HOUR_OF_DAY) == hour) {
                        sg9Data.lgComplete(false, this);
                        lg = null;
                    }
                }
            }
        }
    }

    private void setNachrichtendatumAsMabisVersion(String dtm137Ts, LASTGANG lg)
            throws ElementFormatException {

        String sVersion = dtm137Ts;

        // With a null timestamp the attribute stays unset.
        if (sVersion != null) {
            // auf 14 Stellen mit '0' auffuellen
            if (sVersion.length() < 14)
                sVersion += "00000000000000".substring(0, 14
                                                             - sVersion
                                                             .length());
            lg.setAtt_MABIS_VERSION(sVersion);
        }
    }
}
