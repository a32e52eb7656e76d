package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.ecount.xml.UTMK;
import de.lornerio.ecount.xml.UTM_ABLESEKARTE;
import de.lornerio.ecount.xml.UTM_MST_DATEN;
import de.lornerio.ecount.xml.UTM_TERMINE;
import de.lornerio.ecount.xml.UTM_WANDLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLER_DATEN;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.NoSuchDataElementException;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UTILMD52_MessageHandler extends UTILMD_MessageHandlerBase {

    private class KonzessionsabgabeDatenRecord {

        private String rffObis;
        private BigDecimal kaValue;
        private String kaGruppe;
        private String gebuehrenkategorie;

        public KonzessionsabgabeDatenRecord(SegmentGroupData sg8) throws EdifactException {
            SegmentData sdRffZ10 = null;
            // Only the first Z10 reference supplies rffObis. Each further Z10 raises a duplicate
            // error. Other qualifiers are passed over without a message.
            for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
                String d1153 = getFieldWithError(rff, loc.RFF_C506_1153);
                if (StringTools.isNotNull(d1153)) {
                    switch (d1153) {
                    case "Z10":
                        if (sdRffZ10 != null) {
                            duplicateDataError(rff, loc.RFF_C506_1153);
                        } else {
                            sdRffZ10 = rff;
                            rffObis = getField(rff, loc.RFF_C506_1154, true);
                        }
                        break;
                    }
                }
            }
            SegmentGroupData[] sg10s = sg8.getSegmentGroups(locSg10);
            for (SegmentGroupData sg10 : sg10s) {
                SegmentData cci = sg10.getSegment(locSg10CCI);
                SegmentData[] cavs = sg10.getSegments(locSg10CAV);

                // Only Z08 is accepted. If several SG10 groups carry it, the last one read sets
                // the three values.
                String de7037 = getCheckQualifier(cci, loc.CCI_C240_7037, true, "Z08");
                if (StringTools.isNotNull(de7037)) {
                    switch (de7037) {
                    case "Z08":
                        // A Z08 group needs at least one CAV. Only the first CAV is read.
                        if (cavs.length <= 0) {
                            requiredSegmentMissingError(cci, locSg10CAV);
                            break;
                        }

                        kaValue = getNumberField(fs.fieldPrHt, cavs[0], loc.CAV_C889_7110, false);
                        kaGruppe = getCheckField2(fs.fieldKza, cavs[0], loc.CAV_C889_7111, true, null);
                        gebuehrenkategorie = getCheckField2(fs.fieldGebKat, cavs[0], loc.CAV_C889_7110b, false, null);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds one SG4's data until it is written. The lists are created on first add, so null means
     * nothing was collected.
     */
    private class SG4_DataStore {

        private List<UTM_ABLESEKARTE> ablesekarten;
        private List<UTM_TERMINE> termine;
        private UTM_MST_DATEN mst;
        private List<KundenRecord> kundenLieferant;
        private List<KundenAnschriftRecord> kundenAnschriftLieferant;
        private KundenRecord kundeMSB;
        private KundenAnschriftRecord kundenAnschriftMSB;
        private List<KundenRecord> kundenNetzbetreiber;
        private List<KundenAnschriftRecord> kundenAnschriftNetzbetreiber;
        private KundenAnschriftRecord hausverwalter;

        public void addAblesekarte(UTM_ABLESEKARTE ablesekarte) {
            if (ablesekarten == null) {
                ablesekarten = new ArrayList<>();
            }
            ablesekarten.add(ablesekarte);
        }

        /**
         * The new entry is added before it is returned, so the caller fills in the same instance
         * that will be written.
         */
        public UTM_TERMINE getNewTermin() {
            if (termine == null) {
                termine = new ArrayList<>();
            }
            UTM_TERMINE termin = new UTM_TERMINE();
            termine.add(termin);
            return termin;
        }

        /**
         * Only one address is kept; a later call replaces the earlier one.
         */
        public void addMesslokationsadresse(UTM_MST_DATEN elem) {
            mst = elem;
        }

        public boolean hasMesslokationsadresse() {
            return mst != null;
        }

        /**
         * A later MSB customer replaces the earlier one.
         */
        public void addKundeMSB(KundenRecord kundeMSB) {
            this.kundeMSB = kundeMSB;
        }

        public boolean hasKundeMSB() {
            return kundeMSB != null;
        }

        public void addKundenAnschriftMSB(KundenAnschriftRecord kundenAnschriftMSB) {
            this.kundenAnschriftMSB = kundenAnschriftMSB;
        }

        public boolean hasKundenAnschriftMSB() {
            return kundenAnschriftMSB != null;
        }

        public void addKundeLieferant(KundenRecord r) {
            if (kundenLieferant == null) {
                kundenLieferant = new ArrayList<>();
            }
            kundenLieferant.add(r);
        }

        public void addKundenAnschriftLieferant(KundenAnschriftRecord r) {
            if (kundenAnschriftLieferant == null) {
                kundenAnschriftLieferant = new ArrayList<>();
            }
            kundenAnschriftLieferant.add(r);
        }

        public void addKundeNetzbetreiber(KundenRecord r) {
            if (kundenNetzbetreiber == null) {
                kundenNetzbetreiber = new ArrayList<>();
            }
            kundenNetzbetreiber.add(r);
        }

        public void addKundenAnschriftNetzbetreiber(KundenAnschriftRecord r) {
            if (kundenAnschriftNetzbetreiber == null) {
                kundenAnschriftNetzbetreiber = new ArrayList<>();
            }
            kundenAnschriftNetzbetreiber.add(r);
        }

        /**
         * Elements are added in this order: reading cards, dates, metering point data, MSB
         * customer, Hausverwalter, supplier customers, then network operator customers.
         */
        public void addDetailsToMeldung(UMD_RECORD umdRecord) throws XMLException, EdifactException {
            if (ablesekarten != null) {
                for (UTM_ABLESEKARTE ablesekarte : ablesekarten) {
                    umdRecord.addElem_UTM_ABLESEKARTE(ablesekarte);
                }
            }
            if (termine != null) {
                for (UTM_TERMINE t : termine) {
                    umdRecord.addElem_UTM_TERMINE(t);
                }
            }
            if (mst != null) {
                umdRecord.addElem_UTM_MST_DATEN(mst);
            }
            // The MSB customer and the MSB address are merged into one UTMK element. If either is
            // present, the element is written.
            if (kundeMSB != null || kundenAnschriftMSB != null) {
                UTMK k = umdRecord.addElem_UTMK();
                if (kundeMSB != null) {
                    kundeMSB.writeTo(k);
                }
                if (kundenAnschriftMSB != null) {
                    kundenAnschriftMSB.writeTo(k);
                }
                // Every UTMK is finished with attributesComplete and then elementComplete, the
                // same order used for all UTMK elements here.
                k.attributesComplete();
                k.elementComplete();
            }
            if (hausverwalter != null) {
                UTMK k = umdRecord.addElem_UTMK();
                hausverwalter.writeTo(k);
                k.attributesComplete();
                k.elementComplete();
            }

            addKundenDetailsToMeldung(umdRecord, kundenLieferant, kundenAnschriftLieferant);
            addKundenDetailsToMeldung(umdRecord, kundenNetzbetreiber, kundenAnschriftNetzbetreiber);
        }

        /**
         * Customers and addresses of one role are merged into UTMK elements by reference value.
         * Nothing is written when both lists are null.
         */
        private void addKundenDetailsToMeldung(
                UMD_RECORD umdRecord,
                List<KundenRecord> kunde,
                List<KundenAnschriftRecord> anschrift) throws XMLException, EdifactException {
            if (kunde == null && anschrift == null) {
                return;
            }

            // Keyed by the customer's rff_meldepunkt, or "NO_RFF" when it has none. Two customers
            // with the same key leave only the later one. Elements are emitted in HashMap order,
            // not input order.
            Map<String, UTMK> kunden = new HashMap<>();

            if (kunde != null) {
                for (KundenRecord k : kunde) {
                    UTMK kundenElem = new UTMK();
                    k.writeTo(kundenElem);
                    kunden.put(StringTools.nvl(k.rff_meldepunkt, "NO_RFF"), kundenElem);
                }
            }

            if (anschrift != null) {
                // A single address joins the only customer element regardless of its rffMalo. With
                // several customers it joins the one whose key equals rffMalo. Otherwise it gets a
                // new element of its own.
                if (anschrift.size() == 1) {
                    KundenAnschriftRecord kunAnschriftRec = anschrift.get(0);
                    UTMK kundenElem = null;
                    if (kunden.size() == 1) {
                        // The map holds exactly one entry here, so this loop just picks it.
                        for (Iterator<String> it = kunden.keySet().iterator(); it.hasNext();) {
                            String key = it.next();
                            kundenElem = kunden.get(key);
                        }
                    } else if (!kunden.isEmpty()) {
                        // KundenElement mit gleichen Rff suchen
                        String rff = kunAnschriftRec.rffMalo;
                        if (StringTools.isNotNull(rff)) {
                            kundenElem = kunden.get(rff);
                        }
                    }

                    if (kundenElem == null) {
                        kundenElem = new UTMK();
                        kunden.put(StringTools.nvl(kunAnschriftRec.rffMalo, "NO_RFF"), kundenElem);
                    }
                    kunAnschriftRec.writeTo(kundenElem);
                } else {
                    for (KundenAnschriftRecord kundeAnschrift : anschrift) {

                        // KundenElement mit gleichen Rff suchen, sonst neues anlegen
                        UTMK kundenElem = null;
                        String rff = kundeAnschrift.rffMalo;
                        if (StringTools.isNotNull(rff)) {
                            kundenElem = kunden.get(rff);
                        }

                        if (kundenElem == null) {
                            kundenElem = new UTMK();
                            kundeAnschrift.writeTo(kundenElem);
                        } else {
                            String typAnschrift = kundenElem.getAtt_TYP_ANSCHRIFT();
                            String nameAnschrift = kundenElem.getAtt_VERT1();
                            // If the matched element already carries this NAD qualifier as
                            // TYP_ANSCHRIFT and the same first representative name, the address is
                            // skipped with a warning rather than written a second time.
                            if (StringTools.isNotNull(typAnschrift)
                                && StringTools.isNotNull(nameAnschrift)
                                && typAnschrift.equals(kundeAnschrift.nad_3035)
                                && nameAnschrift.equals(kundeAnschrift.vertreterName1)) {
                                prt.printWarning("ignore duplicate Anschrift NAD+" + typAnschrift + " ["
                                    + nameAnschrift + "]");
                                continue;
                            }

                            kundeAnschrift.writeTo(kundenElem);
                        }
                    }
                }
            }

            // Every element still in the map is finished and added to the record.
            for (Iterator<String> it = kunden.keySet().iterator(); it.hasNext();) {
                String key = it.next();
                UTMK utmk = kunden.get(key);
                utmk.attributesComplete();
                utmk.elementComplete();
                umdRecord.addElem_UTMK(utmk);
            }
        }

    }

    private class WandlerMengenumwerterDatenRecord extends ZaeReferencingRecord {

        Collection<String> wandlerNrs;
        private String wdlKonst;
        private String wdlArt;
        private String volumenerfassung;

        WandlerMengenumwerterDatenRecord(SegmentGroupData sg8) throws EdifactException {
            wandlerNrs = new ArrayList<>();

            for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
                String d1153 = getFieldWithError(rff, loc.RFF_C506_1153);

                if (StringTools.isNotNull(d1153)) {
                    switch (d1153) {
                    case "MG":
                        rffMG.addValue(getRequiredField(rff, loc.RFF_C506_1154), rff);
                        break;
                    default:
                        // Any qualifier other than MG is reported as invalid, and no value is
                        // taken from it.
                        invalidQualifierError(rff, loc.RFF_C506_1153, null);
                    }
                }
            }

            for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
                SegmentData cci = sg10.getSegment(locSg10CCI);

                boolean isZ25 = false;
                boolean isZ64 = false;
                String d7037 = getCheckQualifier(cci, loc.CCI_C240_7037, true, "Z25", "Z64");
                if (StringTools.isNotNull(d7037)) {
                    switch (d7037) {
                    case "Z25":
                        isZ25 = true;
                        break;
                    case "Z64":
                        isZ64 = true;
                        break;
                    }
                }
                if (isZ64 || isZ25) {

                    for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                        String d7111 = getFieldWithError(cav, loc.CAV_C889_7111);

                        if (StringTools.isNotNull(d7111)) {
                            switch (d7111) {
                            case "Z30":
                                // Numbers from all SG10 groups are collected in input order. A
                                // null result adds nothing.
                                String wdlNr = getCheckField2(fs.fieldWandlerNr, cav, loc.CAV_C889_7110, true, null, loc.CAV_C889_7110b);
                                if (wdlNr != null) {
                                    wandlerNrs.add(wdlNr);
                                }
                                break;

                            case "MIW":
                            case "MPW":
                            case "MBW":
                            case "MUW":
                            case "DMU":
                            case "TMU":
                            case "ZMU":
                                // Only the first type qualifier is kept. A second one raises a
                                // duplicate error but does not overwrite it.
                                if (wdlArt != null) {
                                    duplicateDataError(cav, loc.CAV_C889_7111);
                                } else {
                                    wdlArt = d7111;
                                }
                                // The constant is read only from a Z25 group and only once, so the
                                // first value found wins.
                                if (isZ25 && wdlKonst == null) {
                                    wdlKonst = getCheckField2(fs.fieldWandlerKonst, cav, loc.CAV_C889_7110, false, null);
                                }
                                break;
                            case "ZC0":
                                volumenerfassung = getCheckField2(fs.wdlVolumenerfassung, cav, loc.CAV_C889_7110, true, null);
                                break;
                            default:
                                // Unknown CAV qualifiers give only a warning, and the rest of the
                                // group is still read.
                                invalidQualifierWarning(cav, loc.CAV_C889_7111, null);
                            }
                        }
                    }
                }
            }
        }

        @Override
        protected boolean isAssigned(ZaehlerDatenRecord zae) {
            // always add new Wandler entries
            return false;
        }

        @Override
        protected void assign(ZaehlerDatenRecord zae, SegmentData rff) throws EdifactException {
            zae.setWdl(this, rff);
        }

        void writeTo(ECOUNT_Element wdlElem) throws XMLException, EdifactException {

            boolean isWdl = wdlElem instanceof UTM_WANDLER_DATEN;
            // MG references are written only to a UTM_WANDLER_DATEN element, and only when at
            // least one was read.
            if (isWdl && rffMG != null && !rffMG.isEmpty()) {
                String value = rffMG.buildValuesList();
                fs.wdlRffZaehler.setAtt(wdlElem, value);
            }

            // Both Wandler and meter elements count as detail elements for setAttribute.
            boolean isDetail = isWdl || wdlElem instanceof UTM_ZAEHLER_DATEN;

            if (wandlerNrs != null) {
                StringBuilder sb = new StringBuilder();
                for (String s : wandlerNrs) {
                    if (sb.length() > 0) {
                        // The field's list separator is used when the field is a list, else "#".
                        // E.g. "1" and "2" give "1#2" without a list separator.
                        sb.append(fs.fieldWandlerNr.isList() ? fs.fieldWandlerNr.getListSeparator() : "#");
                    }
                    sb.append(s);
                }
                setAttribute(wdlElem, sb.toString(), fs.fieldWandlerNr, fs.zaeWandlerNr, isDetail, false);
            }
            setAttribute(wdlElem, wdlArt, fs.fieldWandlerArt, fs.zaeWandlerArt, isDetail, false);
            setAttribute(wdlElem, wdlKonst, fs.fieldWandlerKonst, fs.zaeWandlerKonst, isDetail, false);
            setAttribute(wdlElem, volumenerfassung, null, fs.zaeWandlerVolumenerfassung, isDetail, false);
        }

    }

    /**
     * Base for records that are attached to meters, either through RFF+MG meter numbers or,
     * without them, by the fallback rules in assignZae.
     */
    private abstract class ZaeReferencingRecord {

        final ValueList rffMG = new ValueList();

        void assignZae(
                Collection<ZaehlerDatenRecord> sg8Zae,
                Map<String, ZaehlerDatenRecord> zaeRecordsByZaeNr) throws NoSuchDataElementException, EdifactException {
            // Without RFF+MG references: if no meter is known by number, the record goes to every
            // meter in sg8Zae that isAssigned does not exclude. If exactly one is known, it goes
            // to that one. In every other case a new meter with an empty number is created in
            // sg8Zae and receives it.
            if (rffMG.isEmpty()) {

                // no RFF+MG given -> assign without reference

                boolean isAssigned = false;
                if (zaeRecordsByZaeNr.isEmpty()) {
                    for (ZaehlerDatenRecord zae : sg8Zae) {
                        if (isAssigned(zae)) {
                            continue;
                        }
                        assign(zae, null);
                        isAssigned = true;
                    }
                } else if (zaeRecordsByZaeNr.size() == 1) {
                    // assign to the only Zae
                    ZaehlerDatenRecord zae = zaeRecordsByZaeNr.values().iterator().next();
                    assign(zae, null);
                    isAssigned = true;
                }

                if (!isAssigned) {
                    ZaehlerDatenRecord zaeRec = new ZaehlerDatenRecord("");
                    sg8Zae.add(zaeRec);
                    assign(zaeRec, null);
                }
            } else {
                // Each RFF+MG value, in the order first read, names one meter. A missing meter is
                // created and registered under that number, so later records with the same
                // reference reach the same instance.
                for (Map.Entry<String, SegmentData> e : rffMG.entrySet()) {
                    String zaeId = e.getKey();
                    SegmentData rff = e.getValue();

                    ZaehlerDatenRecord zaeRec = zaeRecordsByZaeNr.get(zaeId);
                    if (zaeRec == null) {
                        zaeRec = new ZaehlerDatenRecord(zaeId);
                        zaeRecordsByZaeNr.put(zaeId, zaeRec);
                    }
                    assign(zaeRec, rff);
                }
            }
        }

        protected abstract boolean isAssigned(ZaehlerDatenRecord zae);

        protected abstract void assign(ZaehlerDatenRecord zae, SegmentData rff) throws EdifactException;
    }

    private class ValueList {

        /**
         * Insertion order matters because it sets both the assignment order and the order of the
         * joined list.
         */
        private final Map<String, SegmentData> valuesWithSegments = new LinkedHashMap<>();   // keeps insertion order

        /**
         * Returns true when the value was already present. A repeated value keeps its first
         * position, but its segment is replaced by the later one. Values that fail
         * StringTools.isNotNull are dropped.
         */
        boolean addValue(String value, SegmentData sourceSegment) {
            if (StringTools.isNotNull(value)) {
                return valuesWithSegments.put(value, sourceSegment) != null;
            }
            return false;
        }

        public boolean isEmpty() {
            return valuesWithSegments.isEmpty();
        }

        public Set<Map.Entry<String, SegmentData>> entrySet() {
            return valuesWithSegments.entrySet();
        }

        /**
         * Joins the values in first-insertion order with "#", e.g. "A", "B" gives "A#B". Returns
         * null when there are none.
         */
        String buildValuesList() {
            if (!valuesWithSegments.isEmpty()) {
                if (valuesWithSegments.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (String s : valuesWithSegments.keySet()) {
                        if (sb.length() > 0) {
                            sb.append("#");
                        }
                        sb.append(s);
                    }
                    return sb.toString();
                }
                return valuesWithSegments.keySet().iterator().next();
            }
            return null;
        }
    }

    private final UTILMD_FieldStore fs;

    private final UTILMD utilmdElem;

    private Protocol prt;
    private int recordCount = 0;
    private SegmentDescriptor locSg8RFF = null;
    private SegmentGroup locSg10 = null;
    private SegmentDescriptor locSg10CCI = null;
    private SegmentDescriptor locSg10CAV = null;

    private UMD_RECORD newUmdRecord() throws XMLException {
        UMD_RECORD umdRecord = utilmdElem.addElem_UMD_RECORD();
        // Pre-increment, so the first record gets ZEILENNUMMER 1.
        umdRecord.setAtt_ZEILENNUMMER(++recordCount);
        return umdRecord;
    }

}
