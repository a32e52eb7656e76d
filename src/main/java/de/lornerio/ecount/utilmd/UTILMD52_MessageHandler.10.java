package de.lornerio.ecount.utilmd;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTM_KOMM_DATEN;
import de.lornerio.ecount.xml.UTM_TECH_STE_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;
import java.util.ArrayList;
import java.util.List;

public class UTILMD52_MessageHandler
    extends UTILMD_MessageHandlerBase
{
    /**
     * While this is true, writeTo on a meter record writes only its own attributes and skips the
     * transformer, communication and control-unit records attached to it.
     */
    private static boolean WRITE_ALL_DETAIL_ELEMS = true;

    private final UTILMD_FieldStore fs;

    /**
     * These locators start out null, and the record constructors read them, so they must be set
     * before any record is built from a segment group.
     */
    private SegmentDescriptor locSg8RFF = null;

    private SegmentGroup locSg10 = null;
    private SegmentDescriptor locSg10CCI = null;
    private SegmentDescriptor locSg10CAV = null;

    /**
     * Holds one meter read from a segment group 8, or a pseudo meter that has only a number when
     * it is built without a segment group.
     */
    private class ZaehlerDatenRecord
    {
        final SegmentGroupData sg8;

        String zaeNr = null;
        private String rff_z19;

        SegmentData cavGerNr;

        private List<WandlerMengenumwerterDatenRecord> wdl = new ArrayList<>();
        private List<KommDatenRecord> komm;
        private List<TseDatenRecord> tse = new ArrayList<>();

        private String zaeArt;
        private String zaeArt2;
        private String zaeTyp;
        private String zaeTarifAnz;
        private String zaeEnRicht;
        private String befestArt;
        private String mwErfass;
        private String rffSmGw;
        private String fernschaltung;
        private String volumenerfassung;


        /**
         * Leaves sg8 null, which makes writeTo mark this record as a pseudo meter with "J".
         */
        ZaehlerDatenRecord(String zaeNr)
        {
            this.zaeNr = zaeNr;
            sg8 = null;
        }

        /**
         * Reads every SG10 group first and the RFF segments after that; each CCI qualifier picks
         * which attribute its CAV segments fill.
         */
        ZaehlerDatenRecord(SegmentGroupData sg8)
            throws EdifactException
        {
            this.sg8 = sg8;
            for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
                for (SegmentData cci : sg10.getSegments(locSg10CCI)) {
                    String cci_7037 = getField(cci, loc.CCI_C240_7037, true);
                    // A CCI with no qualifier is skipped and does not count as an error.
                    if (!StringTools.isNotNull(cci_7037))
                        continue;
                    switch (cci_7037)
                    {
                        case "E12":
                            SegmentData[] cavs = sg10.getSegments(locSg10CAV);
                            // E12 needs at least one CAV; without one an error is reported and
                            // this CCI adds nothing.
                            if (cavs.length <= 0) {
                                requiredSegmentMissingError(cci, locSg10CAV);
                                break;
                            }
                            for (SegmentData cav : cavs) {
                                // Only the first CAV is used; each later one reports a duplicate
                                // and is skipped.
                                if (mwErfass != null) {
                                    duplicateSegmentError(cav, fs.fieldMwErfass);
                                    continue;
                                }
                                mwErfass = getCheckField2(fs.fieldMwErfass, cav, loc.CAV_C889_7111, true, null,
                                    new DataElementLocator[0]);
                            }
                            break;
                        case "E13":
                            for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                                String cav_7111 = getField(cav, loc.CAV_C889_7111, false);
                                // A CAV without a qualifier carries the meter type in 7110; if
                                // there are several, the last one wins.
                                if (!StringTools.isNotNull(cav_7111)) {
                                    zaeTyp = getCheckField2(fs.fieldZaeTyp, cav, loc.CAV_C889_7110, true, null,
                                        new DataElementLocator[0]);
                                    continue;
                                }
                                switch (cav_7111) {
                                    case "Z30":
                                        // Only the first Z30 sets the meter number; cavGerNr keeps
                                        // that segment.
                                        if (cavGerNr != null) {
                                            duplicateSegmentError(cav, fs.fieldZnr);
                                            break;
                                        }
                                        cavGerNr = cav;
                                        zaeNr = getCheckField2(fs.fieldZnr, cav, loc.CAV_C889_7110, true, null,
                                            new DataElementLocator[0]);
                                        // the meter number may continue in a second data element
                                        String tmp = cav.getData(loc.CAV_C889_7110b);
                                        if (tmp == null) {
                                            break;
                                        }
                                        // If the first part is missing, the second part alone
                                        // becomes the number; "123" and "456" give "123456".
                                        if (zaeNr == null) {
                                            zaeNr = tmp;
                                        } else {
                                            zaeNr = zaeNr + tmp;
                                        }
                                        break;
                                    case "ETZ":
                                    case "ZTZ":
                                    case "NTZ":
                                        // The tariff count is stored as the qualifier code itself,
                                        // for example "ZTZ".
                                        zaeTarifAnz = cav_7111;
                                        break;
                                    case "ERZ":
                                    case "ZRZ":
                                        // The energy direction is also kept as its qualifier code.
                                        zaeEnRicht = cav_7111;
                                        break;
                                    case "Z58":
                                        fernschaltung = getCheckField2(fs.fieldFernschaltung, cav, loc.CAV_C889_7110, true,
                                            null, new DataElementLocator[0]);
                                        break;
                                    case "ZC0":
                                        volumenerfassung = getCheckField2(fs.zaeVolumenErfassung, cav, loc.CAV_C889_7110,
                                            true, null, new DataElementLocator[0]);
                                        break;
                                    default:
                                        // Any other qualifier is taken as the meter kind, and only
                                        // the first such CAV is used. Its 7110 value is optional
                                        // and goes into the second kind.
                                        if (zaeArt != null) {
                                            duplicateDataError(cav, loc.CAV_C889_7111);
                                            break;
                                        }
                                        zaeArt = getCheckField2(fs.fieldZaeArt, cav, loc.CAV_C889_7111, true, null,
                                            new DataElementLocator[0]);
                                        zaeArt2 = getCheckField2(fs.fieldZaeArt2, cav, loc.CAV_C889_7110, false, null,
                                            new DataElementLocator[0]);
                                        break;
                                }
                            }
                            break;
                        case "Z28":
                            SegmentData[] cavs2 = sg10.getSegments(locSg10CAV);
                            // Z28 follows the E12 rule: it needs at least one CAV and keeps only
                            // the first.
                            if (cavs2.length <= 0) {
                                requiredSegmentMissingError(cci, locSg10CAV);
                                break;
                            }
                            for (SegmentData cav : cavs2) {
                                if (befestArt != null) {
                                    duplicateSegmentError(cav, fs.fieldBefestArt);
                                    continue;
                                }
                                befestArt = getCheckField2(fs.fieldBefestArt, cav, loc.CAV_C889_7111, true, null,
                                    new DataElementLocator[0]);
                            }
                    }
                }
            }
            // An unknown RFF qualifier only raises a warning. A repeated Z19 or Z14 replaces the
            // earlier value.
            for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
                String rff_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
                if (!StringTools.isNotNull(rff_1153))
                    continue;
                switch (rff_1153)
                {
                    case "Z19":
                        rff_z19 = getCheckField2(fs.zaeRffZaehlpunkt, rff, loc.RFF_C506_1154, true, null,
                            new DataElementLocator[0]);
                        break;
                    case "Z14":
                        rffSmGw = getCheckField2(fs.zaeRffSmGw, rff, loc.RFF_C506_1154, true, null,
                            new DataElementLocator[0]);
                        break;
                    default:
                        invalidQualifierWarning(rff, loc.RFF_C506_1153, null);
                        break;
                }
            }
        }

        void setWdl(WandlerMengenumwerterDatenRecord wdl, SegmentData rff) throws EdifactException
        {
            this.wdl.add(wdl);
        }

        /**
         * The list is created on the first add, so a null komm means no communication record has
         * been assigned yet. KommDatenRecord.isAssigned depends on this.
         */
        void setKomm(KommDatenRecord komm, SegmentData rff) throws EdifactException
        {
            if (this.komm == null)
                this.komm = new ArrayList<>();
            this.komm.add(komm);
        }

        void setTse(TseDatenRecord tse, SegmentData rff) throws EdifactException
        {
            this.tse.add(tse);
        }

        /**
         * Every element gets the same attribute set. Only a UTM_ZAEHLER_DATEN element is treated
         * as detail and also gets the pseudo flag and the volume capture.
         */
        void writeTo(ECOUNT_Element zaeDatenElem) throws EdifactException, XMLException
        {
            boolean isDetail = zaeDatenElem instanceof UTM_ZAEHLER_DATEN;
            if (isDetail) {
                fs.zaePseudo.setAtt(zaeDatenElem, sg8 == null ? "J" : "N");
                setAttribute(zaeDatenElem, volumenerfassung, null, fs.zaeVolumenErfassung, true);
            }
            setAttribute(zaeDatenElem, rff_z19, null, fs.zaeRffZaehlpunkt, isDetail);
            setAttribute(zaeDatenElem, zaeArt, fs.fieldZaeArt, fs.zaeZaehlerart, isDetail);
            setAttribute(zaeDatenElem, zaeTyp, fs.fieldZaeTyp, fs.zaeZaehlertyp, isDetail);
            setAttribute(zaeDatenElem, zaeArt2, fs.fieldZaeArt2, fs.zaeZaehlerart2, isDetail);
            setAttribute(zaeDatenElem, zaeNr, fs.fieldZnr, fs.zaeZaehlernummer, isDetail);
            setAttribute(zaeDatenElem, zaeTarifAnz, fs.fieldZaeTarifAnz, fs.zaeTarifAnz, isDetail);
            setAttribute(zaeDatenElem, zaeEnRicht, fs.fieldZaeEnRicht, fs.zaeZaeEnRicht, isDetail);
            setAttribute(zaeDatenElem, fernschaltung, fs.fieldFernschaltung, fs.zaeFernschaltung, isDetail);
            setAttribute(zaeDatenElem, befestArt, fs.fieldBefestArt, fs.zaeBefestArt, isDetail);
            setAttribute(zaeDatenElem, mwErfass, fs.fieldMwErfass, fs.zaeMesswerterfassung, isDetail);
            setAttribute(zaeDatenElem, rffSmGw, fs.fieldZaeRffSmGw, fs.zaeRffSmGw, isDetail);
            // Attached records are written into the meter element only when detail elements are
            // not written separately.
            if (!WRITE_ALL_DETAIL_ELEMS) {
                for (WandlerMengenumwerterDatenRecord w : wdl) {
                    w.writeTo(zaeDatenElem);
                }
                if (komm != null) {
                    for (KommDatenRecord k : komm) {
                        k.writeTo(zaeDatenElem);
                    }
                }
                for (TseDatenRecord t : tse) {
                    t.writeTo(zaeDatenElem);
                }
            }
        }

        public boolean hasTse()
        {
            return tse != null;
        }
    }

    /**
     * Reads a technical control unit. Its MG references are collected in rffMG, and those link it
     * to meters.
     */
    private class TseDatenRecord extends ZaeReferencingRecord
    {
        private String gerNr = null;
        private String techSTE;

        TseDatenRecord(SegmentGroupData sg8)
            throws EdifactException
        {
            // This loop silently ignores every RFF qualifier other than MG. The meter record warns
            // instead.
            for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
                String rff_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
                if (!StringTools.isNotNull(rff_1153))
                    continue;
                switch (rff_1153)
                {
                    case "MG":
                        rffMG.addValue(getRequiredField(rff, loc.RFF_C506_1154), rff);
                        break;
                    default:
                        continue;
                }
            }
            for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
                // Only the first CCI of each SG10 group is looked at here. The meter record reads
                // all of them.
                SegmentData cci = sg10.getSegment(locSg10CCI);
                String cci_7037 = getField(cci, loc.CCI_C240_7037, true);
                if (!StringTools.isNotNull(cci_7037))
                    continue;
                switch (cci_7037)
                {
                    case "Z27":
                        for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                            String cav_7111 = getFieldWithError(cav, loc.CAV_C889_7111);
                            // A CAV with no qualifier, or with one not listed below, is skipped
                            // without an error.
                            if (!StringTools.isNotNull(cav_7111))
                                continue;
                            switch (cav_7111)
                            {
                                case "Z30":
                                    if (gerNr != null) {
                                        duplicateDataError(cav, loc.CAV_C889_7111);
                                        break;
                                    }
                                    // The continuation element 7110b is passed to the check. The
                                    // meter number instead joins it by hand.
                                    gerNr = getCheckField2(fs.fieldTechSteGerNr, cav, loc.CAV_C889_7110, true, null,
                                        new DataElementLocator[]{loc.CAV_C889_7110b});
                                    break;
                                case "RSU":
                                case "TSU":
                                    // The first RSU or TSU qualifier is kept as the unit type. A
                                    // second one reports a duplicate.
                                    if (techSTE != null) {
                                        duplicateDataError(cav, loc.CAV_C889_7111);
                                        break;
                                    }
                                    techSTE = cav_7111;
                                    break;
                            }
                        }
                        break;
                }
            }
        }

        @Override
        protected boolean isAssigned(ZaehlerDatenRecord zae)
        {
            return zae.hasTse();
        }

        @Override
        protected void assign(ZaehlerDatenRecord zae, SegmentData rff) throws EdifactException
        {
            zae.setTse(this, rff);
        }

        public void writeTo(ECOUNT_Element tseElem) throws XMLException, EdifactException
        {
            boolean isKomm = tseElem instanceof UTM_TECH_STE_DATEN;
            // The list of referenced meters is written only to a UTM_TECH_STE_DATEN element.
            // Zaehlpunkt elements also count as detail but do not get it.
            if (isKomm) {
                if (rffMG != null && !rffMG.isEmpty()) {
                    fs.tseRffZaehler.setAtt(tseElem, rffMG.buildValuesList());
                }
            }
            boolean isDetail = isKomm || tseElem instanceof UTM_ZAEHLPUNKT_DATEN;
            setAttribute(tseElem, gerNr, fs.fieldTechSteGerNr, fs.zaeTechSteGerNr, isDetail);
            setAttribute(tseElem, techSTE, fs.fieldTechSTE, fs.zaeTechSTE, isDetail);
        }
    }

    /**
     * Reads a communication device from an SG10 group with CCI Z26. Its MG references link it to
     * meters.
     */
    private class KommDatenRecord extends ZaeReferencingRecord
    {
        private String gerNr = null;
        private String kommEinricht = null;

        KommDatenRecord(SegmentGroupData sg8)
            throws EdifactException
        {
            for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
                String rff_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
                if (!StringTools.isNotNull(rff_1153))
                    continue;
                switch (rff_1153)
                {
                    case "MG":
                        rffMG.addValue(getRequiredField(rff, loc.RFF_C506_1154), rff);
                        break;
                    default:
                        continue;
                }
            }
            for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
                SegmentData cci = sg10.getSegment(locSg10CCI);
                String cci_c240_7037 = getField(cci, loc.CCI_C240_7037, true);
                if (!StringTools.isNotNull(cci_c240_7037))
                    continue;
                switch (cci_c240_7037)
                {
                    case "Z26":
                        for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                            String cav_c889_7111 = getFieldWithError(cav, loc.CAV_C889_7111);
                            if (!StringTools.isNotNull(cav_c889_7111))
                                continue;
                            switch (cav_c889_7111)
                            {
                                case "Z30":
                                    if (gerNr != null) {
                                        duplicateDataError(cav, loc.CAV_C889_7111);
                                        break;
                                    }
                                    gerNr = getCheckField2(fs.fieldKommEinrichtNr, cav, loc.CAV_C889_7110, true, null,
                                        new DataElementLocator[]{loc.CAV_C889_7110b});
                                    break;
                                case "GSM":
                                case "ETH":
                                case "PLC":
                                case "PST":
                                case "DSL":
                                case "LTE":
                                    // The transmission kind is stored as its qualifier code, for
                                    // example "LTE". Only the first one is kept.
                                    if (kommEinricht != null) {
                                        duplicateDataError(cav, loc.CAV_C889_7111);
                                        break;
                                    }
                                    kommEinricht = cav_c889_7111;
                                    break;
                            }
                        }
                        break;
                }
            }
        }

        @Override
        protected boolean isAssigned(ZaehlerDatenRecord zae)
        {
            // True once any communication record has been added, because setKomm creates the list
            // only on the first add.
            return zae.komm != null;
        }

        @Override
        protected void assign(ZaehlerDatenRecord zae, SegmentData rff) throws EdifactException
        {
            zae.setKomm(this, rff);
        }

        public void writeTo(ECOUNT_Element kommElem) throws XMLException, EdifactException
        {
            boolean isKomm = kommElem instanceof UTM_KOMM_DATEN;
            // On a plain UMD_RECORD, the MG references fill the meter number only when it is still
            // empty, so an existing number is never overwritten.
            if (rffMG != null && !rffMG.isEmpty()) {
                if (isKomm) {
                    fs.kommRffZaehler.setAtt(kommElem, rffMG.buildValuesList());
                } else {
                    if (kommElem instanceof UMD_RECORD) {
                        String nr = fs.fieldZnr.getAtt(kommElem);
                        if (StringTools.isNull(nr)) {
                            fs.fieldZnr.setAtt(kommElem, rffMG.buildValuesList());
                        }
                    }
                }
            }
            boolean isDetail = isKomm || kommElem instanceof UTM_ZAEHLPUNKT_DATEN;
            setAttribute(kommElem, gerNr, fs.fieldKommEinrichtNr, fs.zaeKommEinrichtNr, isDetail);
            setAttribute(kommElem, kommEinricht, fs.fieldKommEinricht, fs.zaeKommEinricht, isDetail);
        }

        @Override
        public String toString()
        {
            // Leaves out any part that is missing. Both present gives "Komm [Nr: 123, Typ: GSM]",
            // and neither gives "Komm []".
            return "Komm [" + (gerNr != null ? "Nr: " + gerNr + ", " : "")
                + (kommEinricht != null ? "Typ: " + kommEinricht : "") + "]";
        }
    }
}
