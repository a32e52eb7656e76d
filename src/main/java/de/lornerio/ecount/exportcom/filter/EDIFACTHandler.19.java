package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIE;
import de.lornerio.ecount.exportcom.xml.ecountexport.TAGESLASTPROFIL;
import de.lornerio.ecount.mscons.MSCONS_PI;
import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.ecount.util.MEDIENART;
import de.lornerio.util.DateUtil;
import de.lornerio.util.GermanCalendar;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EDIFACTHandler extends AbstractExportFilter3 implements ExportFilter {

    /**
     * Shared by all date helpers here. Each use sets the time first, so calls must not interleave.
     */
    private Calendar helpCalendar = new GermanCalendar();

    private MEDIENART medienart = null;

    private Protocol prt;

    private boolean from23;

    private boolean from24a;

    private MSCONS_PI pi;

    /**
     * Only subclasses that return true from isMalo trigger the PI 13019_7 truncation.
     */
    private abstract class Sg6Key {
        public boolean isMalo() {
            return false;
        }
    }

    /**
     * Prüft, ob für den OBIS-Code bzw. den Ablesegrund das Format 303 benötigt wird.
     */
    private boolean isFormat303Required(ObisCode obis, String ablesegrund) {
        // A null OBIS code always yields false, even when the reading reason would match.
        if (obis != null) {
            // From 2.3 on, tariff 0 and generated energy (messgroesse 2, tariff 0) also count, and
            // the reading reasons count for every medium except gas. Before 2.3 neither applies,
            // and the reading reasons count only for electricity.
            if (from23) {
                if (medienart == MEDIENART.GAS) {
                    // Gas benötigt es nicht
                    return false;
                }
                // Matches OBIS 1-65:1.8.x and 1-65:2.8.x. The rule for 2.8 accepts only tariff 0.
                if (obis.medium == 1 && obis.kanal == 65 && obis.messart == 8) {
                    if (obis.messgroesse == 1) {
                        // Wirkenergie
                        switch (obis.tarif) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 63:
                                return true;
                            default:
                                break;
                        }
                    } else if (obis.messgroesse == 2 && obis.tarif == 0) {
                        // Erzeugte Wirkenergie
                        return true;
                    }
                }
                if (StringTools.in(ablesegrund, "COM", "ROM", "IOM", "CMP")) {
                    return true;
                }

            } else {
                // Tariff 0 is deliberately absent here, so 1-65:1.8.0 does not need 303 before
                // 2.3.
                if (obis.medium == 1 && obis.kanal == 65 && obis.messgroesse == 1 && obis.messart == 8) {
                    switch (obis.tarif) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 63:

                            return true;
                        default:
                            break;
                    }
                }
                if (medienart == MEDIENART.STROM) {
                    if (StringTools.in(ablesegrund, "COM", "ROM", "IOM", "CMP") ) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private class LINIE_BRENNWERT {
        private final LINIE linie;
        private final String linieId, obis;

        /**
         * Equality uses only line ID and EDIS code, so different LINIE objects with the same pair
         * count as one key. Two null values count as equal.
         */
        public LINIE_BRENNWERT(LINIE linie) {
            this.linie = linie;
            linieId = linie.getAtt_LINIEN_ID();
            obis = linie.getAtt_EDIS_KENNZEICHEN();
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((linieId == null) ? 0 : linieId.hashCode());
            result = prime * result + ((obis == null) ? 0 : obis.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (!(obj instanceof LINIE_BRENNWERT))
                return false;
            LINIE_BRENNWERT other = (LINIE_BRENNWERT) obj;
            if (linieId == null) {
                if (other.linieId != null)
                    return false;
            } else if (!linieId.equals(other.linieId))
                return false;
            if (obis == null) {
                if (other.obis != null)
                    return false;
            } else if (!obis.equals(other.obis))
                return false;
            return true;
        }
    }

    private class LINIE_Z_ZAHL {
        private final LINIE linie;
        private final String linienId, obis;

        private final boolean obisVorlaeufig, obisEndueltig;

        public LINIE_Z_ZAHL(LINIE linie, String obis) {
            this.linie = linie;

            // The exact combined value must be tested first, because it also contains
            // "GAS_VORLAEUFIG" and would otherwise be classed as provisional only. Any other value
            // counts as final. The parameter must not be null.
            if ("GAS_Z_ZAHL;GAS_VORLAEUFIG_ENDGUELTIG".equals(obis)) {
                obisEndueltig = true;
                obisVorlaeufig = true;
            } else if (obis.contains("GAS_VORLAEUFIG")) {
                obisEndueltig = false;
                obisVorlaeufig = true;
            } else {
                obisEndueltig = true;
                obisVorlaeufig = false;
            }
            linienId = linie.getAtt_LINIEN_ID();
            // Equality and hashing use the LINIE's EDIS code, not the obis parameter. Two entries
            // for one line therefore collide even when their flags differ.
            this.obis = linie.getAtt_EDIS_KENNZEICHEN();
        }

        public LINIE getLinie() {
            return linie;
        }

        public boolean isObisVorlaeufig() {
            return obisVorlaeufig;
        }

        public boolean isObisEndueltig() {
            return obisEndueltig;
        }

        public boolean isVorlaeufigEndueltig() {
            return obisVorlaeufig && obisEndueltig;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((linienId == null) ? 0 : linienId.hashCode());
            result = prime * result + ((obis == null) ? 0 : obis.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (!(obj instanceof LINIE_Z_ZAHL))
                return false;
            LINIE_Z_ZAHL other = (LINIE_Z_ZAHL) obj;
            if (linienId == null) {
                if (other.linienId != null)
                    return false;
            } else if (!linienId.equals(other.linienId))
                return false;
            if (obis == null) {
                if (other.obis != null)
                    return false;
            } else if (!obis.equals(other.obis))
                return false;
            return true;
        }
    }

    private class ChangeSenderManager {
        private Map<String, ChangeSenderValue> values = null;

        protected void addChangeSender(String receiverId, String newSender) {
            // Erwartetes Format: "<Sender-ID>;<Sender-Typ>"
            if (newSender != null) {
                // String.split drops trailing empty parts, so "id;" gives one element and is
                // reported as invalid. "a;b;c" is rejected as well.
                String[] split = newSender.split(";");
                if (split == null || split.length != 2) {
                    prt.printWarning("setting in CHANGE_SENDER is not valid: " + newSender);
                } else {
                    String senderId = split[0];
                    if (StringTools.isNull(senderId)) {
                        prt.printWarning("no Sender-ID is defined in CHANGE_SENDER: " + newSender);
                    } else {
                        String senderTyp = split[1];
                        if (StringTools.isNull(senderTyp)) {
                            prt.printWarning("no Sender-Typ is defined in CHANGE_SENDER: " + newSender);
                        } else {
                            // GS1 and BDEW are mapped to their older names ILN and VDEW. Any other
                            // type is stored as given.
                            switch (senderTyp) {
                                case "GS1":
                                    senderTyp = "ILN";
                                    break;
                                case "BDEW":
                                    senderTyp = "VDEW";
                                    break;
                            }

                            if (values == null) {
                                this.values = new HashMap<>();
                            }
                            // A later setting for the same receiver replaces the earlier one.
                            values.put(receiverId, new ChangeSenderValue(senderId, senderTyp));
                        }
                    }
                }
            }
        }

        /**
         * Returns null when no setting exists for the receiver, including when none was ever
         * added.
         */
        protected ChangeSenderValue getNewSender(String receiverId) {
            if (values == null) {
                return null;
            }

            return values.get(receiverId);
        }
    }

    private class ChangeSenderValue {

        protected final String mpId, typ;

        public ChangeSenderValue(String mpId, String typ) {
            this.mpId = mpId;
            this.typ = typ;
        }
    }

    /**
     * Für die PIs 13002_7 und 13009_7: ein Zeitpunkt um 0 Uhr wird auf 6 Uhr verschoben,
     * beim Ende zusätzlich um einen Tag.
     */
    private Date getDateUB2(Date date, boolean isEnd) {
        // Only a time in hour 0 is moved, and seconds are not reset. For example, 00:00 of day D
        // becomes 06:00 of D for a begin, or 06:00 of D+1 for an end. Any other hour is returned
        // unchanged.
        if (MSCONS_PI.in(pi, MSCONS_PI.P13002_7, MSCONS_PI.P13009_7)) {

            helpCalendar.setTime(date);
            int x = helpCalendar.get(Calendar.HOUR_OF_DAY);
            if (x == 0) {
                helpCalendar.set(Calendar.MINUTE, 0);
                // für das Ende noch sommerzeit berücksichtigen?
                helpCalendar.set(Calendar.HOUR_OF_DAY, 6);
                if (isEnd) {
                    helpCalendar.add(Calendar.DAY_OF_YEAR, 1);
                }
                return helpCalendar.getTime();
            }
        }
        return date;
    }

    private boolean isGas() {
        return medienart == MEDIENART.GAS;
    }

    /**
     * Für PI 13019_7 bei Marktlokationen: Stunde und Minute werden auf 0 gesetzt.
     */
    private Date getDateUB1(Date date, boolean isEnd, Sg6Key loc) {
        // Only PI 13019_7 with a market location is truncated to hour 0 and minute 0. Seconds are
        // kept.
        boolean doWork = false;
        if (MSCONS_PI.in(pi, MSCONS_PI.P13019_7)) {
            if (loc != null && loc.isMalo()) {
                doWork = true;
            }
        }
        if (doWork) {
            helpCalendar.setTime(date);
            helpCalendar.set(Calendar.MINUTE, 0);
            helpCalendar.set(Calendar.HOUR_OF_DAY, 0);
            date = helpCalendar.getTime();
        }
        return date;
    }

    /**
     * Before 2.4a dates pass through unchanged. Gas uses the 06:00 rule, everything else uses the
     * market location rule.
     */
    private Date getDateBegin_UB(Date date, Sg6Key loc) {
        if (!from24a) {
            return date;
        }
        if (isGas()) {
            return getDateUB2(date, false);
        }
        return getDateUB1(date, false, loc);
    }

    private Date getDateBegin_UB(Date date) {
        return getDateBegin_UB(date, null);
    }

    /**
     * The non-gas path passes no location, so end dates outside gas are never changed.
     */
    private Date getDateEnd_UB(Date date) {
        if (!from24a) {
            return date;
        }
        if (isGas()) {
            return getDateUB2(date, true);
        }
        return getDateUB1(date, true, null);
    }

    private class TlpSplitter {
        Map<Integer, List<TAGESLASTPROFIL>> map = new TreeMap<>();

        /**
         * The period of the first entry decides grouping for all entries. The array must be
         * non-empty and its PERIODE numeric, otherwise indexing or parseInt throws.
         */
        public TlpSplitter(TAGESLASTPROFIL[] tlps) throws XMLException {
            boolean sortMonthly = false;
            int nPeriode = Integer.parseInt(tlps[0].getAtt_PERIODE());
            if (nPeriode < 60) {
                sortMonthly = true;
            }
            for (TAGESLASTPROFIL tlp : tlps) {
                Date date = DateUtil.string2DateBerlin(tlp.getAtt_DATUM());
                // With a period of 60 or more, every entry falls into the single group 1.
                Integer monthYear = 1;
                if (sortMonthly) {
                    // Gruppierung nach Jahr und Monat
                    helpCalendar.setTime(date);
                    helpCalendar.get(Calendar.MONTH);
                    // Calendar.MONTH is zero-based, so December of year Y gives the key Y*100 +
                    // 11. The TreeMap keeps these keys in ascending chronological order.
                    monthYear = helpCalendar.get(Calendar.YEAR) * 100 + helpCalendar.get(Calendar.MONTH);
                }
                List<TAGESLASTPROFIL> list = map.get(monthYear);
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(monthYear, list);
                }
                list.add(tlp);
            }
        }

        /**
         * True only when the profiles span more than one month, so never for periods of 60 or
         * more.
         */
        public boolean hasMoreData() {
            return map.size() > 1;
        }
    }

    private interface ZptKey {
        Sg6Key newKey(LINIE linie) throws ExportException;
    }

}
