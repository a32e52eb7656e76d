package de.lornerio.ecount.utilmd;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTM_OBIS_DATEN;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.NoSuchElementException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Erstellt mit Hilfe der XML-Daten die Segmente und Segmentgruppen und
 * instanziiert und befuellt so eine UTILMD-Instanz.
 * 
 */
public class UTILMD_Writer extends UTILMD_Writer_Base {
             
    private void addBerechnungTagesmitteltemperatur(UMD_RECORD meld, SG4 sg4)
            throws EdifactException, XMLException, ParseException {
        if (fieldStore.fieldTmtBer.isValidFor(umdVer)) {
            String pia_c212_7143 = fieldStore.fieldTmtBer.getAtt(meld);
            if (StringTools.isNotNull(pia_c212_7143)) {

                if (failsLOV(pia_c212_7143, fieldStore.fieldTmtBer)) {
                    error(fieldStore.fieldTmtBer, meld, "Ungültige Tagesmitteltemperatur: " + pia_c212_7143, null);
                }

                SG8 sg8 = new SG8(sg4, "Z08");
                SegmentData segPIA = addSegment(sg8.getSegmentGroup(true), loc.sg8PIA);
                
                segPIA.setData("4347", "Z01");
                segPIA.setData("C212(0).7143", pia_c212_7143);
                if (doValidate) 
                    segPIA.validate();
            
                // Each share that is present gets its own SG9 with QTY Z11 to Z14. The raw value,
                // or null, is returned so the checks below can use it.
                BigDecimal anteilA = addAnteil(meld, fieldStore.fieldTmtAnteilA, sg8, "Z11");
                BigDecimal anteilB = addAnteil(meld, fieldStore.fieldTmtAnteilB, sg8, "Z12");
                BigDecimal anteilC = addAnteil(meld, fieldStore.fieldTmtAnteilC, sg8, "Z13");
                BigDecimal anteilD = addAnteil(meld, fieldStore.fieldTmtAnteilD, sg8, "Z14");

                // The sign and sum checks run only when all four shares are present. isSum100 adds
                // every argument, and BigDecimal.add throws on null, so one missing share would
                // otherwise fail the whole record instead of just skipping the check.
                if ((anteilA == null) || (anteilB == null) || (anteilC == null) || (anteilD == null)) {
                    // nur pruefen wenn alle Anteile vorhanden sind
                }
                else {
                    // Negative shares are rejected only from version 5.1e on. A sum other than 100
                    // is a warning in every version.
                    if (ver.from51e) {
                        checkIsNotNegativValue(anteilA, fieldStore.fieldTmtAnteilA, meld);
                        checkIsNotNegativValue(anteilB, fieldStore.fieldTmtAnteilB, meld);
                        checkIsNotNegativValue(anteilC, fieldStore.fieldTmtAnteilC, meld);
                        checkIsNotNegativValue(anteilD, fieldStore.fieldTmtAnteilD, meld);
                    }
                    if (!isSum100(anteilA, anteilB, anteilC, anteilD))
                        warning("Berechnung Tagesmitteltemperatur - Summer der vier QTY (Z11, Z12, Z13 und Z14) ist nicht genau 100 Prozent", meld);
                }

                String bezugstemperatur = getValue(fieldStore.fieldTmtBegrenzTemp, meld);
                if (StringTools.isNotNull(bezugstemperatur)) {
                    // The text is parsed before SG9 is created. A non-numeric reference
                    // temperature then only warns and leaves no empty group behind.
                    try {
                        BigDecimal v = new BigDecimal(bezugstemperatur);
                        SG9 sg9 = new SG9(sg8);
                        addQTY(sg9, "Z15", formatNumber(v,0,3), null);                
                    }
                    catch (NumberFormatException e) {
                        warning(fieldStore.fieldTmtBegrenzTemp, meld, "Bezugstemperatur muss einen numerischen Wert haben", null);
                    }
                }
                
                String konstante = getValue(fieldStore.fieldTmtBegrenzKonst, meld);
                if (StringTools.isNotNull(konstante)) {
                    // An invalid limiting constant only warns and nothing is written. An invalid
                    // PIA value, by contrast, is reported through error().
                    if (failsLOV(konstante, fieldStore.fieldTmtBegrenzKonst)) {
                        warning("Berechnung Tagesmitteltemperatur - Begrenzungskonstante: " + konstante + " ist ungültig", meld);
                    }
                    else {
                        SG10 sg10 = new SG10(sg8);
                        addCCI(fieldStore.fieldTmtBegrenzKonst, meld, sg10, "Z11", konstante, null);
                    }
                }
                
            }
        }
    }
    
    private BigDecimal addAnteil(UMD_RECORD meld, I_EDIFACT_FieldSpec field, SG8 sg8, String qty_C186_6063) 
            throws XMLException, ParseException, EdifactException {
        BigDecimal value = field.getNumber(meld);
        if (value != null) {
            String qty_C186_6060 = formatNumber(value,0, 2);
            SG9 sg9 = new SG9(sg8);
            addQTY(sg9, qty_C186_6063, qty_C186_6060, null);
        }
        return value;
    }

    /**
     * This returns false when the array itself is null, which only happens on an explicit null
     * argument. A null element is not handled, so callers must pass four non-null values.
     */
    private static boolean isSum100(BigDecimal... values) {
        if (values != null) {
            BigDecimal sum = BigDecimal.ZERO;
            for (BigDecimal b : values) {
                sum = sum.add(b);
            }
            // compareTo is used instead of equals because equals also compares scale. For example,
            // 25.00 + 25.00 + 25.00 + 25.00 gives 100.00, which is not equal to 100 but compares
            // as 0.
            if (sum.compareTo(BigDecimal.valueOf(100)) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Zaehlernummern in sog. MG-Aufgliederung
     */
    private Collection<ZaeRef> makeZaeRefList(ECOUNT_Element elem, I_EDIFACT_FieldSpec fieldRffZaehler) throws XMLException {
        // This returns null when the field is not valid for the message version, but an empty list
        // when it is valid and has no entries. Callers have to keep these two cases apart.
        if (fieldRffZaehler.isValidFor(umdVer)) {
            Collection<ZaeRef> znrs = new ArrayList<ZaeRef>();
            Iterator<String> it = fieldRffZaehler.getListAtt(elem);            
            while (it.hasNext()) {
                String att = it.next();
                ZaeRef znr = ZaeRef.make(att);
                if (znr != null)
                    znrs.add(znr);
            }      
            return znrs;
        }
        return null;
    }
    
    /**
     * Liste der Zaehlpunktreferenzen
     */
    private Collection<ZptRef> makeZptRefList(ECOUNT_Element elem, I_EDIFACT_FieldSpec fieldRffZpt) throws XMLException {
        Collection<ZptRef> zpts = new ArrayList<ZptRef>();
        Iterator<String> it = fieldRffZpt.getListAtt(elem);            
        while (it.hasNext()) {            
            ZptRef zpt = ZptRef.make(it.next());   
            if (zpt != null)
                zpts.add(zpt);
        }      

        return zpts;
    }
    
    private void makeTse(Map<TechSTE, List<ZaeRef>> tseZaeRefs, ECOUNT_Element zaehlerDaten, Collection<ZaeRef> znrList)
            throws XMLException, EdifactException {
        List<TechSTE> list = makeTechSTE(zaehlerDaten);
        for (TechSTE tse : list) {
            // Meter references are grouped under equal TechSTE keys, so the grouping depends on
            // TechSTE equals and hashCode. addAll does not remove duplicates if the same meter
            // list reaches one key twice.
            if (tse.isValid()) { // keine STE ohne Inhalt
                List<ZaeRef> zaeRefs = tseZaeRefs.get(tse);
                if (zaeRefs == null) {
                    zaeRefs = new ArrayList<ZaeRef>();
                    tseZaeRefs.put(tse, zaeRefs);
                }
                zaeRefs.addAll(znrList);
            }
        }        
    }

    private void makeKomm(Map<KommEinricht, List<ZaeRef>> kommZaeRefs, ECOUNT_Element zaehlerDaten, Collection<ZaeRef> znrList)
            throws XMLException, EdifactException {
        List<KommEinricht> kommList = makeKommEinricht(zaehlerDaten);
        for (KommEinricht komm : kommList) {
            if (komm.isValid()) { // keine KOM ohne Inhalt
                List<ZaeRef> zaeRefs = kommZaeRefs.get(komm);
                if (zaeRefs == null) {
                    zaeRefs = new ArrayList<ZaeRef>();
                    kommZaeRefs.put(komm, zaeRefs);
                }
                zaeRefs.addAll(znrList);
            }
        }
    }
    
    private void makeWandler(Map<Wandler_Mengenumwerter, List<ZaeRef>> wandlersZaeRefs, ECOUNT_Element wdlDaten, Collection<ZaeRef> znrs)
            throws XMLException, EdifactException {
        List<Wandler_Mengenumwerter> wandler = makeWandler(wdlDaten);
        
        // Unlike makeTse and makeKomm, there is no isValid filter here, so every converter gets an
        // entry.
        for (Wandler_Mengenumwerter w : wandler) {
            List<ZaeRef> zaeRefs = wandlersZaeRefs.get(w);
            if (zaeRefs == null) {
                zaeRefs = new ArrayList<ZaeRef>();
                wandlersZaeRefs.put(w, zaeRefs);
            }
            zaeRefs.addAll(znrs);
        }
    }
    
    private void addUtilmdKonzessionsabgabedaten(ECOUNT_Element meld, SG4 sg4, ZptRef zptBez, String rffObis, String kavGruppe, String gebKat,  String obisZuord, String zuordnungKA) 
            throws XMLException, EdifactException, ParseException {
        // An explicit assignment wins. For NOVALUE the side is taken from which of the two amounts
        // is present. If both or neither are present, z stays NOVALUE and the switch writes
        // nothing.
        ZUORDNUNG_KA z = ZUORDNUNG_KA.from_KA_ZUORD_OBIS_ZUORD(zuordnungKA, obisZuord);
        if (z == ZUORDNUNG_KA.NOVALUE) {
            BigDecimal kaNichtSchwachlast = null;
            BigDecimal kaSchwachlast = null;
            // OBIS detail records read their own concession fields, while UMD_RECORD uses the
            // HT/NT price fields. Any other element type leaves both amounts null.
            if (meld instanceof UTM_OBIS_DATEN) {
                kaNichtSchwachlast = fieldStore.obisBetragKaZns.getNumber(meld);
                kaSchwachlast = fieldStore.obisBetragKaZsf.getNumber(meld);
            }
            else if (meld instanceof UMD_RECORD) {
                kaNichtSchwachlast = fieldStore.fieldPrHt.getNumber(meld);
                kaSchwachlast = fieldStore.fieldPrNt.getNumber(meld);                
            }
            if (kaNichtSchwachlast == null && kaSchwachlast != null) {
                z = ZUORDNUNG_KA.SCHWACHLAST;
            }
            else if (kaNichtSchwachlast != null && kaSchwachlast == null) {
                z = ZUORDNUNG_KA.NICHT_SCHWACHLAST;
            }
        }
        switch (z) {
        case SCHWACHLAST:
            addUtilmdKonzessionsabgabedaten(meld, sg4, zptBez, rffObis, true, kavGruppe, gebKat);
            break;
        case NICHT_SCHWACHLAST:
            addUtilmdKonzessionsabgabedaten(meld, sg4, zptBez, rffObis, false, kavGruppe, gebKat);
            break;
        default:
            break; 
        }

    } 
    
    private void addUtilmdKonzessionsabgabedaten(ECOUNT_Element meld, SG4 sg4, ZptRef zpt, String rffObis, boolean isSchwachlast, String kavGruppe, String gebKat) 
            throws XMLException, EdifactException, ParseException {
        
        // Without a KAV group nothing is exported. Only UTM_OBIS_DATEN records with an amount for
        // the chosen side get a warning.
        if (StringTools.isNull(kavGruppe)) { // ohne Gruppe der KAV wird nichts exportiert, nur gewarnt
            if (meld instanceof UTM_OBIS_DATEN) {
                if (isSchwachlast) {
                    if (fieldStore.fieldPrNt.isValidFor(umdVer)) {
                        BigDecimal prNt = fieldStore.fieldPrNt.getNumber(meld);
                        if (prNt != null)
                            warn(meld, "Konzessionsabgabe (Schwachlast) : " + prNt + " definiert, kann jedoch ohne Gruppe der KAV (CAV.C889.7111) nicht exportiert werden ");
                    }
                }
                else {
                    if (fieldStore.fieldPrHt.isValidFor(umdVer)) {
                        BigDecimal prHt = fieldStore.fieldPrHt.getNumber(meld);
                        if (prHt != null)
                            warn(meld, "Konzessionsabgabe (Nicht-Schwachlast) : " + prHt + " definiert, kann jedoch ohne Gruppe der KAV (CAV.C889.7111) nicht exportiert werden ");
                    }
                }
            }
            return; 
        }
        
        SG8 sg8 = new SG8(sg4, "Z07");
        
        if (zpt != null && writerParams.isSEQ_Z07_RFF_AVE_required())
            addSG8_RFF_AVE(zpt.ref, sg8);        
        
        addSG8_RFF_Z10(rffObis, sg8);        
        
        I_EDIFACT_FieldSpec field = null;        
        String cci_c240_7037 = null;
        // Low load (Schwachlast) maps to the NT price with CCI Z09. Every other case maps to the
        // HT price with Z08.
        if (isSchwachlast) {
            field = fieldStore.fieldPrNt;
            cci_c240_7037 = "Z09";
        }
        else {
            field = fieldStore.fieldPrHt;
            cci_c240_7037 = "Z08";
        }
        
        SG10 sg10 = new SG10(sg8);

        String c889_7110 = null;
        // The amount may stay null. CCI/CAV is still written with the group and category, just
        // without a price.
        if (field.isValidFor(umdVer)) {
            BigDecimal value = field.getNumber(meld);
            if (value != null) {
                if (ver.from51e) 
                    checkIsNotNegativValue(value, field, meld);
                c889_7110 = formatPriceDecimal(value);
            }
        }
        
        addCCI_CAV(field, meld, sg10, null, cci_c240_7037, kavGruppe, c889_7110, null, null, gebKat);
            
    }
    
    
    /**
     * This variant always writes Z08, omits RFF AVE and does not check the sign. The caller
     * supplies the amount.
     */
    private void addUtilmdKonzessionsabgabedaten_52(ECOUNT_Element meld, SG4 sg4, String rffObis, String kavGruppe, String gebKat, BigDecimal kaValue)
            throws XMLException, EdifactException {
           
        if (StringTools.isNull(kavGruppe)) {
            return; 
        }
        
        SG8 sg8 = new SG8(sg4, "Z07");
        
        addSG8_RFF_Z10(rffObis, sg8);        

        String c889_7110 = null;
        if (kaValue != null) {
            c889_7110 = formatPriceDecimal(kaValue);
        }
        SG10 sg10 = new SG10(sg8);
        
        fillCCI(addSegment(sg10.getSegmentGroup(true), loc.sg10CCI), null, "Z08", null, null);
               
        addCAV(sg10.getSegmentGroup(false), kavGruppe, c889_7110, null, null, gebKat);
    }
    
    private void addUtilmdSteuerdaten(ECOUNT_Element meld, SG4 sg4, ZptRef zpt, String rffObis, String steuerInfo) 
            throws XMLException, EdifactException {
        if (StringTools.isNotNull(steuerInfo)) {
            if (failsLOV(steuerInfo, fieldStore.fieldSteuerInfo))
                error(fieldStore.fieldSteuerInfo, meld, "Ungültige Steuerinformation (C240.7037) " + steuerInfo, null);
            SG8 sg8 = new SG8(sg4, "Z10");
            if (zpt != null)
                addSG8_RFF_AVE(zpt.ref, sg8);
            addSG8_RFF_Z10(rffObis, sg8);
            
            SG10 sg10 = new SG10(sg8);
            /* CCI-Segment - Unterpunkt Steuerinformation */
            addCCI(fieldStore.fieldSteuerInfo, meld, sg10, "Z13", steuerInfo, null);
        }
        
       
    }
    
    private void addUtilmdSteuerdaten_52(ECOUNT_Element meld, SG4 sg4, boolean isDetail, String rffObis, String steuerInfo) 
            throws XMLException, EdifactException {
        if (StringTools.isNotNull(steuerInfo)) {            
            SG8 sg8 = new SG8(sg4, "Z10");
            addSG8_RFF_Z10(rffObis, sg8);
            SG10 sg10 = new SG10(sg8);
            /* CCI-Segment - Unterpunkt Steuerinformation */
            I_EDIFACT_FieldSpec field = isDetail ? fieldStore.obisSteuerInfo : fieldStore.fieldSteuerInfo; 
            addCCI(field, meld, sg10, "Z13", steuerInfo, null);
        }       
    }

    private void addUtilmd5ObisDaten(ECOUNT_Element meld, SG4 sg4, int sg4DtmFormatId,
            String obis, String zwBez, String obisZuord, ZptRef zptBez, ZaeRef znr, String vks, String nks,
            String kavGruppe, String gebKat, String rffMengenumwerter, BigDecimal energiemenge, Date energiemengeBegin,
            Date energiemengeEnde, String steuerInfo, String zuordnungKA, String verbrauchsart, String unterbrechbarkeit, String waermenutzung, String kaRffObis, String steuerRffObis  ) 
            throws NoSuchElementException, XMLException, EdifactException, ParseException {
        
        // Concession and tax references fall back to the OBIS code when none is given.
        if (StringTools.isNull(kaRffObis))
            kaRffObis = obis;
        
        if (StringTools.isNull(steuerRffObis))
            steuerRffObis = obis;
        
        // SEQ Z02 is built only for a non-empty OBIS that the writer parameters require. Otherwise
        // only the concession and tax groups are written, in the else branch.
        if (!StringTools.isNull(obis) && writerParams.isSEQ_Z02_required(meld, fieldStore)) {     
            
            SG8 sg8 = new SG8(sg4, "Z02");
            if (zptBez != null && writerParams.isSEQ_Z02_RFF_AVE_required())
                addSG8_RFF_AVE(zptBez.ref, sg8);
            
            if (ver.from51a) {
                // OBIS           
                if (znr != null && writerParams.isSEQ_Z02_RFF_MG_required()) {
                    // With a volume converter reference the qualifier is Z11, otherwise MG with
                    // the meter number. Both use znr.ref.
                    String de1153 = StringTools.isNotNull(rffMengenumwerter) ? "Z11" : "MG"; // andernfalls Zaehlernummer
                    String de1154 = znr.ref;
                    fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), de1153, de1154);
                }
                
                addFieldObisR51a(meld, sg8, obis);
                addFieldEnergiemenge(meld, sg8, energiemenge, energiemengeBegin, energiemengeEnde);
                addFieldVksNks(meld, sg8, vks, nks);
                // ZB
                addFieldZwBez(meld, sg8, zwBez);
                
                // The returned assignment may differ from the one passed in. The concession
                // decision below relies on this updated value, so this call must come first.
                obisZuord = addSchwachlastfaehigkeit(meld, sg8, obisZuord);
                
                // Verbrauchsart und Nutzung der Marktlokation
                addFieldVerbrauchsartUndNutzungMarktlokation(meld, sg8, verbrauchsart, unterbrechbarkeit, waermenutzung);
                
                boolean isSchwachlast_NT = false;
                boolean isNichtSchwachlast_HT = false;
                // Only when neither assignment is given is the side derived from the amounts. A
                // KAV group without an NT amount counts as HT. When both amounts are present
                // neither flag is set, and the call falls through to the resolving overload.
                if (obisZuord == null && zuordnungKA == null) {
                    BigDecimal prHt = fieldStore.fieldPrHt.getNumber(meld);
                    BigDecimal prNt = fieldStore.fieldPrNt.getNumber(meld);

                    if (prHt == null && prNt != null) {
                        isSchwachlast_NT = true;
                    } else
                    if ((prHt != null || kavGruppe != null) && prNt == null) {
                        isNichtSchwachlast_HT = true; 
                    }
                }
                // Konzessionsabgabe
                if (isSchwachlast_NT)
                {
                    addUtilmdKonzessionsabgabedaten(meld, sg4, zptBez, kaRffObis, true, kavGruppe, gebKat);
                }
                else if (isNichtSchwachlast_HT)
                {
                    addUtilmdKonzessionsabgabedaten(meld, sg4, zptBez, kaRffObis, false, kavGruppe, gebKat);
                }
                else { // es ist nicht immer eindeutig zuordbar entweder NT oder HT
                    addUtilmdKonzessionsabgabedaten(meld, sg4, zptBez, kaRffObis, kavGruppe, gebKat, obisZuord, zuordnungKA);
                }

                // Daten Steuerrelevant
                addUtilmdSteuerdaten(meld, sg4, zptBez, obis, steuerInfo);               
                
            } 
            else { // DEFAULT (VERSIONEN BIS VOR 5.1a)             
                
                /*
                 * ReferenzWerkEinrichtung
                 */
                if (znr != null)
                    fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), "MG", znr.ref);
                
                addFieldObisR5(meld, sg8, obis, zwBez, obisZuord);

                // For versions before 5.1a, both amounts without an OBIS assignment only produce a
                // warning and no price is written.
                if (obisZuord == null) {
                    BigDecimal prHt = fieldStore.fieldPrHt.getNumber(meld);
                    BigDecimal prNt = fieldStore.fieldPrNt.getNumber(meld);
                    if (prHt != null && prNt != null) {
                        warn(meld, "ZUORDNUNG_OBIS ist erfoderlich da ein Wert für Schwachlast und Nicht-Schwachlast angegeben wurde!");
                    } 
                    else if (prHt == null && prNt != null) {
                        addFieldPrNt(meld, new SG10(sg8), kavGruppe, gebKat);
                    } 
                    else if ((prHt != null || kavGruppe != null) && prNt == null) { 
                        addFieldPrHt(meld, new SG10(sg8), kavGruppe, gebKat);
                    } 
                } 
                else {
                    // ZNS/Z59 selects HT and ZSF/Z60 selects NT. The two checks are independent,
                    // and any other code writes no price.
                    if ("ZNS".equals(obisZuord) || "Z59".equals(obisZuord)) {
                        addFieldPrHt(meld, new SG10(sg8), kavGruppe, gebKat);
                    }
                    if ("ZSF".equals(obisZuord) || "Z60".equals(obisZuord)) {
                        addFieldPrNt(meld, new SG10(sg8), kavGruppe, gebKat);
                    }
                }
                addFieldVksNks(meld, sg8, vks, nks);
            }
        }
        else {
            addUtilmdKonzessionsabgabedaten(meld, sg4, zptBez, kaRffObis, kavGruppe, gebKat, obisZuord, zuordnungKA);
            addUtilmdSteuerdaten(meld, sg4, zptBez, steuerRffObis, steuerInfo); 
        }
    }

    private void addFieldVerbrauchsartUndNutzungMarktlokation(ECOUNT_Element meld, SG8 sg8, String verbrauchsart, String unterbrechbarkeit, String waermenutzung) 
            throws EdifactException {
        // This is written only from version 5.1g on.
        if (ver.from51g) {
            addFieldVerbrauchsartUndNutzungMarktlokation(meld, sg8, false, verbrauchsart, unterbrechbarkeit, waermenutzung, null);
        }
    }

}
