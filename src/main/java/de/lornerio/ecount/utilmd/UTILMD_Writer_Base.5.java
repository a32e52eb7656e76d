package de.lornerio.ecount.utilmd;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Shared base of the UTILMD writers with helpers that add segments to segment groups. loc starts
 * as null and must be set before any of the group resolvers below is built, because their
 * constructors read its descriptors.
 */
abstract class UTILMD_Writer_Base extends AbstractEdiMsg_Writer {
//========================== Konstanten ============================= start
    final protected static Pattern reAblMonat = Pattern.compile("([01][0-9])");
    /**
     * Reading week as JJJJMMW: a year beginning 19 or 20 (also 10 or 29), a month, then a week
     * digit 1 to 4.
     */
    final protected static Pattern reAblWo = Pattern.compile("([12][90][0-9][0-9][01][0-9][1-4])");
    /**
     * Reading day as JJJJMMTT with a year from 1990 to 2029.
     */
    final protected static Pattern reAblTag = Pattern.compile("((199|200|201|202)[0-9][01][0-9][0123][0-9])");
    final protected static Pattern reAblTag2 = Pattern.compile("([01][0-9][0123][0-9])");
    /**
     * Period as MMWWMMWW: month 01 to 12 and week 01 to 04, for both start and end.
     */
    final protected static Pattern reAblZr = Pattern.compile("((01|02|03|04|05|06|07|08|09|10|11|12)0[1-4](01|02|03|04|05|06|07|08|09|10|11|12)0[1-4])");
//========================== Konstanten ============================= end
//========================== Attribute ============================== start
    /**
     * Basiseinstellungen
     */
    protected  UTILMD_Version.UTILMD_VERSION umdVer;
    /**
     * Segmente nach dem Befüllen validieren
     */
    protected  final boolean doValidate;

    /**
     * Relevante Felder für das jeweils konkret exportierte UTILMD
     */
    protected final UTILMD_FieldStore fieldStore;
    /**
     * Locator-Objekte der Segmente und Datenelemente
     */
    protected Locators loc = null;

    /**
     * Relevante Versions-spezifische Flags
     */
    protected VersionInfo ver;
//========================== Attribute ============================== end
//========================== Lokale Klassen fuer Parent-Tags ======== start
    protected class SG4 extends DefaultSegmentGroupResolver {
        /**
         * Built on msgData and loc.sg4, so both must be set before the first SG4 is created.
         */
        public SG4() {
            super(msgData, loc.sg4);
        }
    }


    /**
     * SG6 is a child of SG4; SG9 and SG10 are children of SG8.
     */
    protected class SG6 extends ChildSegmentGroupResolver implements SG6or8{
        public SG6(SG4 sg4) {
            super((SegmentGroupResolver)sg4, loc.sg6);
        }
    }

    /**
     * SG7 and SG10 return their own CCI and CAV descriptors, so the shared CCI/CAV helpers can
     * write into either group.
     */
    protected class SG7 extends ChildSegmentGroupResolver implements SG7or10 {
        public SG7(SG4 sg4) {
            super((SegmentGroupResolver)sg4, loc.sg7);
        }

        @Override
        public SegmentDescriptor getLocCCI() {
            return loc.sg7CCI;
        }

        @Override
        public SegmentDescriptor getLocCAV() {
            return loc.sg7CAV;
        }

        /**
         * Creates another SG7 under the same SG4 parent.
         */
        @Override
        public SG7 newInstance() {
            return new SG7((SG4)this.parent);
        }
    }

    protected class SG9 extends ChildSegmentGroupResolver {
        public SG9(SG8 sg8) {
            super((SegmentGroupResolver)sg8, loc.sg9);
        }
    }

    protected class SG10 extends ChildSegmentGroupResolver implements SG7or10 {
        public SG10(SG8 sg8) {
            super((SegmentGroupResolver) sg8, loc.sg10);
        }

        @Override
        public SegmentDescriptor getLocCCI() {
            return loc.sg10CCI;
        }

        @Override
        public SegmentDescriptor getLocCAV() {
            return loc.sg10CAV;
        }

        /**
         * Creates another SG10 under the same SG8 parent.
         */
        @Override
        public SG10 newInstance() {
            return new SG10((SG8) this.parent);
        }
    }
//========================== Lokale Klassen fuer Parent-Tags ======== end
//========================== Methoden ================================ start


//--------------------------------------------------------------------

    /**
     * Messprodukt-Segement des SG8 fuellen (PIA-Segment mit Z11)
     * @param sg8 Parent-Segment-Gruppe
     * @param messprodukt Messprodukt
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addSG8_PIA_Messprodukt(SG8 sg8, String messprodukt) throws XMLException, EdifactException {
        addSG8_PIA_Messprodukt(sg8, messprodukt, "Z11");
    }
    /**
     * Konfigurationsprodukt-Segement des SG8 fuellen (PIA-Segment mit Z12)
     * @param sg8 Parent-Segment-Gruppe
     * @param konfigurationsprodukt Konfigurationsprodukt
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addSG8_PIA_Konfigurationsprodukt(SG8 sg8, String konfigurationsprodukt) throws XMLException, EdifactException {
        // Same PIA as the measuring product, only with qualifier Z12.
        addSG8_PIA_Messprodukt(sg8, konfigurationsprodukt,    "Z12");
    }

    /**
     * Produkt-Segement des SG8 fuellen (PIA-Segment)
     * @param sg8 Parent-Segment-Gruppe
     * @param pia_7140 Produkt-Code
     * @param pia_7143 Art der Produktidentifikation
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addSG8_PIA_Messprodukt(SG8 sg8, String pia_7140, String pia_7143) throws XMLException, EdifactException {
        // An empty product code writes nothing. 4347 is always "5", and the caller passes the kind
        // of identification, Z11 or Z12.
        if (StringTools.isNull(pia_7140)) return;

        //"Identifikation des Artikels"
        //baue Segment-Gruppe und das Segment
        SegmentData segPIA = this.addSegment(sg8.getSegmentGroup(true), loc.sg8PIA);

        segPIA.setData(loc.PIA_4347,                 "5");
        segPIA.setData(loc.PIA_C212_7140,            pia_7140);
        segPIA.setData(loc.PIA_C212_7143,            pia_7143);

        if (doValidate) {
            segPIA.validate();
        }
    }

//--------------------------------------------------------------------
    /**
     * ZugeordneteDefinition als CCI in einer neuen SG10
     * @param sg8
     * @param cci_7059  Zuordnung
     * @param cci_c240_7037 Regelung
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addZugeordneteDefinition(SG8 sg8, String cci_7059, String cci_c240_7037 ) throws XMLException, EdifactException {
        // Both values are required; if either is empty, no SG10 is written.
        if (StringTools.isNotNull(cci_7059) && StringTools.isNotNull(cci_c240_7037)) {
            this.addSG10_CCI(sg8, cci_7059, cci_c240_7037);
        }
    }
//--------------------------------------------------------------------
    /**
     * Zaehlzeit
     * als CCI, ohne Zaehlzeit mit Verwendungszweck Z39 (Verschlüsselung der Zählzeit)
     * @param sg8
     * @param zaehlZeit
     * @param zaehlZeitCode
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addZaehlzeit(Element meld, SG8 sg8, String zaehlZeit, String zaehlZeitCode) throws XMLException, EdifactException {
        // zaehlZeit goes into 7059 and the code into C240/7037. With both empty nothing is
        // written; with only the code set, Z39 is used as 7059. With only zaehlZeit set, the CCI
        // is written without a code.
        if (StringTools.isNull(zaehlZeit)) {
            if (!StringTools.isNotNull(zaehlZeitCode)) {
                return;
            } else {
                // nur der Code ist gefüllt
                zaehlZeit = "Z39"; //Z39 = Verschlüsselung der Zählzeit
            }
        }
        addSG10_CCI(sg8, zaehlZeit, zaehlZeitCode);
    }
//--------------------------------------------------------------------

    /**
     * Zaehlzeitregister
     * als CCI mit verwendungszweck Z38 (Verschlüsselung des Zählzeitregisters)
     * @param sg8
     * @param codeZaehlzeitregister
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addZaehlzeitRegister(Element meld, SG8 sg8, String codeZaehlzeitregister) throws XMLException, EdifactException {
        if (StringTools.isNull(codeZaehlzeitregister)) {
            return;
        } else {
            addSG10_CCI(sg8, "Z38", codeZaehlzeitregister); //Z38 = Verschlüsselung des Zählzeitregisters
        }
    }
//--------------------------------------------------------------------
    /**
     * Konfigurationsidentifikation im RFF-Segment (RFF mit AGK)
     * @param sg8
     * @param konfigurationsId
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addSG8_RFF_AGK(Element meld, SG8 sg8, String konfigurationsId) throws XMLException, EdifactException {
        // An empty ID writes nothing; each call adds its own RFF.
        if (StringTools.isNull(konfigurationsId)) return;
            fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), "AGK", konfigurationsId);
    }
//--------------------------------------------------------------------
    /**
     * Externe Zählpunktbezeichnung im RFF-Segment (RFF mit Z18)
     * @param sg8
     * @param malo
     * @return true wenn addiert wurde, false sonst
     * @throws XMLException
     * @throws EdifactException
     */
    protected boolean addSG8_RFF_Z18(Element meld, SG8 sg8, String malo) throws XMLException, EdifactException {
        if (StringTools.isNull(malo)) return false;
        fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), "Z18", malo);
        return true;
    }
    /**
     * Externe Zählpunktbezeichnung im RFF-Segment (RFF mit Z18)
     * @param sg8
     * @param malos
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addSG8_RFF_Z18(Element meld, SG8 sg8, final Iterator<String> malos) throws XMLException, EdifactException {
        if (malos == null)  return;
        int counter=0;
        while (malos.hasNext()) {
            if (addSG8_RFF_Z18(meld, sg8, malos.next())) {
                ++counter;
            }
            // Empty entries are consumed but not counted. After the eighth written Z18 reference,
            // the remaining entries are ignored without a warning.
            if (counter == 8) break; //höchstens 8 Referenzen
        }
    }

//--------------------------------------------------------------------
    /**
     * Vergleichsmessung als CCI mit Z35 und zwei CAV (ZC9, Z88) in einer neuen SG10
     * @param meld
     * @param sg8
     * @param vergleichsmessung
     * @param wertuebermittlung
     * @return true wenn beide Werte gefüllt sind und geschrieben wurden
     * @throws XMLException
     * @throws EdifactException
     */
    protected boolean addSG10_CCI_Z35_Vergleichmessung(Element meld, SG8 sg8, String vergleichsmessung,
            String wertuebermittlung) throws XMLException, EdifactException {
        // Both values are required; if either is empty, no SG10 is written and false is returned.
        if (!StringTools.isNull(vergleichsmessung) && !StringTools.isNull(wertuebermittlung)) {
            SG10 sg10 = new SG10(sg8);
            SegmentData segCCI = addSegment(sg10.getSegmentGroup(true), loc.sg10CCI);
            fillCCI(segCCI, "Z35", null, null, null);
            addCAV(sg10, "ZC9", vergleichsmessung);
            addCAV(sg10, "Z88", wertuebermittlung);
            return true;
        }
        return false;
    }
//--------------------------------------------------------------------
    /**
     * Referenz auf den Zähler im RFF-Segment; geschrieben wird nur die erste gefüllte
     * Referenz in der Reihenfolge Z14 (ab 5.2e), Z11, MG
     * @param meld
     * @param sg8
     * @param rff_mg
     * @param rff_z11
     * @param rff_z14
     * @return true wenn eine Referenz geschrieben wurde
     * @throws XMLException
     * @throws EdifactException
     */
    protected boolean addFieldObisRffZaehler(Element meld, SG8 sg8, String rff_mg, String rff_z11, String rff_z14)
            throws XMLException, EdifactException {
        // Z14 is used only from 5.2e. In older versions a given Z14 is ignored and Z11 or MG is
        // tried. At most one RFF is written, in the order Z14, Z11, MG.
        if (ver.from52e && StringTools.isNotNull(rff_z14)) {
            fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), "Z14", rff_z14);
            return true;
        }
        if (StringTools.isNotNull(rff_z11)) {
            fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), "Z11", rff_z11);
            return true;
        }
        if (StringTools.isNotNull(rff_mg)) {
            fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), "MG", rff_mg);
            return true;
        }
        return false;
    }
//--------------------------------------------------------------------
    /**
     * Fester Verwendungszweck der Werte: CCI mit Z27 und CAV mit Z85 in einer neuen SG10
     * @param sg8
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addObis_VerwendungszweckDerWerteFixed(SG8 sg8) throws XMLException, EdifactException {
        // Always written, with no input. The CAV Z85 carries no further value.
        SG10 sg10 = new SG10(sg8);
        SegmentGroupData sgd = sg10.getSegmentGroup(true);
        SegmentData segCCI = addSegment(sgd, loc.sg10CCI);
        fillCCI(segCCI, "Z27", null, null, null);
        addCAV(sg10, "Z85", null);
    }
    //--------------------------------------------------------------------

    protected void addFieldZwBez(Element meld, SG8 sg8, String zwBez)
            throws XMLException, EdifactException {

        // Nothing is written when the field is not defined for the current UTILMD version.
        if (StringTools.isNotNull(zwBez) && fieldStore.fieldZwBez.isValidFor(umdVer)) {
            //CCI mit Verwendungszweck Z63 (Zugeordnete Bezeichnung)
            SG10 sg10 = new SG10(sg8);

            addCCI(fieldStore.fieldZwBez, meld, sg10, null, "Z63", zwBez);
        }

    }
    //--------------------------------------------------------------------
    /**
     * Zugeordnete Bezeichnung als CCI mit Z63 in einer neuen SG10
     * @param meld
     * @param sg8
     * @param isDetail Detail-Ebene (bestimmt das Feld)
     * @param zwBez
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addFieldZwBez(Element meld, SG8 sg8, boolean isDetail, String zwBez)
            throws XMLException, EdifactException {

        if (StringTools.isNotNull(zwBez)) {
        	I_EDIFACT_FieldSpec field;
        	// The detail level uses the OBIS designation field, otherwise the message field. Both
        	// are written as CCI with Z63.
        	if (isDetail) {
                field = fieldStore.obisZwKennzeichnung;
            } else {
                field = fieldStore.fieldZwBez;
            }
            if (field.isValidFor(umdVer)) {
                //CCI mit Verwendungszweck Z63 (Zugeordnete Bezeichnung)
                SG10 sg10 = new SG10(sg8);
                addCCI(field, meld, sg10, null, "Z63", zwBez);
            }
        }

    }

    /**
     * Schwachlastfähigkeit als CCI mit Z10 in einer neuen SG10.
     * ZNS wird als Z59, ZSF als Z60 geschrieben.
    * @param meld
    * @param sg8
    * @param obisZuordnung
    * @return Umgesetzter Wert
    * @throws XMLException
    * @throws EdifactException
    */
    protected String addSchwachlastfaehigkeit(Element meld, SG8 sg8, String obisZuordnung) throws XMLException, EdifactException {
        if (StringTools.isNotNull(obisZuordnung) && fieldStore.fieldObisZuord.isValidFor(umdVer)) {

            // The input codes ZNS and ZSF are mapped to the output codes Z59 and Z60. Any other
            // value is written unchanged, with only a warning if it is not in the value list. The
            // returned value is the mapped one, or the input itself when nothing was written.
            if ("ZNS".equals(obisZuordnung)) {
                obisZuordnung = "Z59";
            } else if ("ZSF".equals(obisZuordnung)) {
                obisZuordnung = "Z60";
            }else if(failsLOV(obisZuordnung, fieldStore.fieldObisZuord)) {
                warning(fieldStore.fieldObisZuord, meld, "Falsche OBIS-Zuordnung " + obisZuordnung + " (ZNS / ZSF erwartet)", null);
            }

            SG10 sg10 = new SG10(sg8);
            addCCI(this.fieldStore.fieldObisZuord, meld, sg10, "Z10", obisZuordnung, null);
        }
        return obisZuordnung;
    }
//--------------------------------------------------------------------
    /**
     * Wertegranularität
     * @param elem
     * @param sg8
     * @param isDetail
     * @param value
     * @throws EdifactException
     */
    protected void addWertegranularitaet(Element elem, SG8 sg8, boolean isDetail, final String value) throws EdifactException {
        // Written only from 5.2e, only at detail level, and only for a value in the value list.
        // Otherwise the method returns without writing anything.
        if (!this.ver.from52e || !isDetail || StringTools.isNull(value)) {
            return;
        }

        if (!checkLovOK(value, this.fieldStore.obisWertegranularitaet, elem) ) {
            return; // LOV failed
        }

        addSG10_CCI_CAV(sg8, null, "ZE4", value);
    }
//--------------------------------------------------------------------
    //Marktrollen
    protected void addMarktrolle(SG8 sg8, final Iterator<String> cci_7037)
            throws EdifactException {

        if (cci_7037 == null) return;

        // Each non-empty market role gets its own SG10 with a CCI that has no 7059; empty entries
        // are skipped.
        while (cci_7037.hasNext()) {
            String value = cci_7037.next();
            if (StringTools.isNotNull(value)) {
                addSG10_CCI(sg8, null, value);
            }
        }
    }
//--------------------------------------------------------------------
    /**
     * Verwendung der Werte-LF
     * @param elem die Detail-Daten-Knoten
     * @param sg8
     * @param isDetail Detail
     * @param verwendungsZweck
     * @return true wenn mindestens ein Wert geschrieben wurde
     * @throws EdifactException
     */
    protected boolean addFieldVerwWerteLF(ECOUNT_Element elem, SG8 sg8, boolean isDetail, final Iterator<String> verwendungsZweck) throws EdifactException {
        if (verwendungsZweck == null) {
            return false;
        }
        // At detail level the OBIS field is checked against the value list, otherwise the message
        // field. The same choice is made for NB and UENB.
        I_EDIFACT_FieldSpec field = isDetail ? fieldStore.obisVerwWerteLF : fieldStore.fieldVerwWerteLF;
        return addVerwWerte(field, elem, sg8, verwendungsZweck, /*Verwendungszweck*/"ZA7");
    }
//--------------------------------------------------------------------
    /**
     * Verwendung der Werte-NB
     * @param elem die Detail-Daten-Knoten
     * @param sg8
     * @param isDetail Detail
     * @param verwendungsZweck
     * @return true wenn mindestens ein Wert geschrieben wurde
     * @throws EdifactException
     */
    protected boolean addFieldVerwWerteNB(ECOUNT_Element elem, SG8 sg8, boolean isDetail, final Iterator<String> verwendungsZweck) throws EdifactException {
        if (verwendungsZweck == null) return false;
        I_EDIFACT_FieldSpec field = isDetail ? fieldStore.obisVerwWerteNB : fieldStore.fieldVerwWerteNB;
        return addVerwWerte(field, elem, sg8, verwendungsZweck, /*Verwendungszweck*/"ZA8");
    }
//--------------------------------------------------------------------
    /**
     * Verwendung der Werte-UENB
     * @param elem die Detail-Daten-Knoten
     * @param sg8
     * @param isDetail Detail
     * @param verwendungsZweck
     * @return true wenn mindestens ein Wert geschrieben wurde
     * @throws EdifactException
     */
    protected boolean addFieldVerwWerteUENB(ECOUNT_Element elem, SG8 sg8, boolean isDetail, final Iterator<String> verwendungsZweck) throws EdifactException {
        if (verwendungsZweck == null)  return false;
        I_EDIFACT_FieldSpec field = isDetail ? fieldStore.obisVerwWerteUENB : fieldStore.fieldVerwWerteUENB;
        return addVerwWerte(field, elem, sg8, verwendungsZweck, /*Verwendungszweck*/"ZA9");
    }
//--------------------------------------------------------------------
    private boolean addVerwWerte(I_EDIFACT_FieldSpec field, ECOUNT_Element elem, SG8 sg8, final Iterator<String> verwendungsZweck, String CCI_C240_7037) throws EdifactException {
        // All values share one SG10. The CCI is added only once, for the first value that is
        // non-empty and passes the value list, and every accepted value then gets its own CAV. If
        // no value passes, no CCI is written and the method returns false.
        SG10 sg10 = new SG10(sg8);
        boolean isCreatedCCI = false;
        boolean result = false;
        // From 5.2e the CCI carries no 7059 qualifier; earlier versions get Z26.
        String cci_7059 = this.ver.from52e ? null : "Z26";
        while (verwendungsZweck.hasNext()) {
            String value = verwendungsZweck.next();
            if (StringTools.isNotNull(value) && checkLovOK(value, field, elem)) {
                if (!isCreatedCCI ) {
                    // CCI-Segment erzeugen, wenn noch nicht geschehen
                    addCCI(field, elem, sg10, cci_7059,/*Verwendungszweck*/CCI_C240_7037, null);
                    isCreatedCCI = true;
                }
                addCAV(sg10, value/*Element 7111*/, null);
                result = true;
            }
        }
        return result;
    }

    //--------------------------------------------------------------------
    /**
     * Zugewiesene Periode (DTM+672)
     */
    protected void addFieldZugewPeriode(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        if (fieldStore.fieldZugewPeriode.isValidFor(umdVer)) {
            String per = fieldStore.fieldZugewPeriode.getAtt(meld);
            if ( StringTools.isNotNull(per)) {
                // Unlike the OBIS assignment, a period that is not in the value list is not
                // written at all.
                if (failsLOV(per, fieldStore.fieldZugewPeriode)) {
                    warning(fieldStore.fieldZugewPeriode, meld, "Falsche Periode " + per, null);
                } else {
                    fillDTM(addSegment(sg4.getSegmentGroup(true), loc.sg4DTM), "672", per, "802");
                }
            }
        }
    }
//--------------------------------------------------------------------
    /**
     * Erste turnusmäßige Ablesung (DTM+Z09, Format 602)
     */
    protected void addFieldErstTurnunsAbl(UMD_RECORD meld, SG4 pSG4) throws XMLException, EdifactException {
        String value = getValue(fieldStore.fieldErstTurnunsAbl, meld);
        if (StringTools.isNotNull(value)) {
            this.fillDTM(addSegment(pSG4.getSegmentGroup(true), loc.sg4DTM), "Z09",  value,"602");
        }
    }

//--------------------------------------------------------------------
    /**
     * Ablesetermin als DTM+752 in der SG6
     * @param meld Detail-Datensatz
     * @param field Verwendetes Datenelement
     * @param pSG6 Parent-Segment-Gruppe
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addFieldAbl(ECOUNT_Element meld, I_EDIFACT_FieldSpec field, SG6 pSG6) throws XMLException, EdifactException {
        String[] x = this.getTermin(meld, field);
        // Only a {value, format} pair from getTermin leads to a DTM+752.
        if (x != null && x.length == 2) {
            fillDTM(addSegment(pSG6.getSegmentGroup(true), loc.sg6DTM), "752", x[0], x[1]);
        }
    }

    /**
     * Ablesetermin als DTM+752 in der SG4
     * @param meld Datensatz
     * @param sg4 Parent-Segment-Gruppe
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addFieldAbl(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        String[] x = this.getTermin(meld, fieldStore.fieldAbl);
        if (x != null && x.length == 2) {
            fillDTM(addSegment(sg4.getSegmentGroup(true), loc.sg4DTM), "752", x[0], x[1]);
        }
    }

    //--------------------------------------------------------------------
    /**
     * Ermittelt aus einem Ablesemonat/-woche/-tag bzw. Zeitraum eine Angabe, die in einem DTM+752 verwendet werden kann.
     * <pre>
     * Reihenfolge: MMTT (106), Zeitraum (104), JJJJMMTT (106, ohne Jahr),
     *              JJJJMMW (104), MM (104)
     * </pre>
     * @param meld Detail-Datensatz
     * @param field Verwendetes Datenelement
     * @return {Wert, Format} oder null
     * @throws XMLException
     */
    protected String[] getTermin(ECOUNT_Element meld, I_EDIFACT_FieldSpec field) throws XMLException, EdifactException {
        String abl = field.getAtt(meld);
        String ablMonat = null;
        String ablWoche = null;
        String ablTag = null;
        String ablTag2 = null;
        String ablZr = null;

        if (StringTools.isNotNull(abl)) {
            // ablesemonat
            if (match(reAblTag, abl)) {
                ablTag = abl;
            } else if (match(reAblTag2, abl)) {
                ablTag2 = abl;
            } else if (match(reAblMonat, abl)) {
                ablMonat = abl;
            } else if (match(reAblWo, abl)) {
                ablWoche = abl;
            } else if (match(reAblZr, abl)) {
                ablZr = abl;
            } else {
                warning(field, meld, "Falsches Format " +  abl, null);
            }
        }
        // The conversion below runs only when one of the five patterns matched, so an empty value
        // or one in the wrong format returns null after at most one warning.
        if (StringTools.isNotNull(ablTag) || StringTools.isNotNull(ablTag2) || StringTools.isNotNull(ablWoche) || StringTools.isNotNull(ablMonat) || StringTools.isNotNull(ablZr)) {
            String value = null;
            String format = null;
            // Exactly one of the five variables is set, so this chain only maps the matched form
            // to value and format. "0315" stays "0315" with 106, and "03010304" stays as it is
            // with 104.
            if (StringTools.isNotNull(ablTag2)) {
                value = ablTag2;
                format = "106";
            } else if (StringTools.isNotNull(ablZr)) {
                value = ablZr;
                format = "104";
            } else if (StringTools.isNotNull(ablTag)) {
                // JJJJMMTT loses its year, so "20240315" becomes "0315" with format 106.
                value = ablTag.substring(4); // die Jahres-Stellen weg
                format = "106";
            } else if (StringTools.isNotNull(ablWoche)) {
                // JJJJMMW becomes the same week as start and end, so "2024032" becomes "03020302"
                // with format 104.
                String mon = ablWoche.substring(4,6);
                String week = "0" + ablWoche.substring(6,7);
                value = mon + week + mon + week;
                format = "104";
            } else if (StringTools.isNotNull(ablMonat)) {
                // A bare month covers weeks 1 to 4, so "03" becomes "03010304" with format 104.
                value = ablMonat +"01" + ablMonat + "04";
                format = "104";
            }
            if (StringTools.isNotNull(value)) {
                return new String[] { // Wert, Format
                        value,
                        format
                };
            } else {
                warning( field, meld, "Konnte Termin " + abl + " für nächste turnusmäßige Ablesung nicht konvertieren", null);
            }
        }
        return null;
    }


    /**
     * Anwendungstermin zur Messwertmeldung als FTX+ADM mit Z01
     */
    protected void addFieldAnkMsc(UMD_RECORD meld, SG4 pSG4) throws XMLException, EdifactException {

        String ankdMsc = getValue(fieldStore.fieldAnkMsc, meld);
        // Only the presence of the value matters; the FTX carries just the fixed codes ADM and
        // Z01, not the value.
        if (StringTools.isNotNull(ankdMsc)) {
            fillFTX(addSegment(pSG4.getSegmentGroup(true), loc.sg4FTX),
                    "ADM",
                    "Z01",
                    null);
        }
    }

    //--------------------------------------------------------------------
    /**
     * VBA-Werte (durch '#' getrennt) je als CCI/CAV mit E17 / Z22 in einer SG7
     * @param meld
     * @param pSG4
     * @throws XMLException
     * @throws ParseException
     * @throws EdifactException
     */
    protected void addFieldVba(UMD_RECORD meld, SG4 pSG4) throws XMLException, ParseException, EdifactException {
        if (fieldStore.fieldVba.isValidFor(umdVer)) {
            String sVba = fieldStore.fieldVba.getAtt(meld);
            if (StringTools.isNotNull(sVba)) {
                SG7 sg7 = new SG7(pSG4);
                // StringTokenizer skips empty tokens, so "1##2" gives two values. Tokens that
                // parseNumber returns as null are skipped.
                StringTokenizer st = new StringTokenizer(sVba,"#");
                while (st.hasMoreTokens()) {
                    BigDecimal vba = fieldStore.fieldVba.parseNumber(st.nextToken());
                    if (vba != null) {
                        addCCI_CAV(fieldStore.fieldVba, meld, sg7, null, "E17", "Z22", formatNumber(vba, 0, 3), null, null);
                    }
                }
            }
        }
    }
    //------------------------------------------------------------------------
    /**
     * Temperaturmessstelle bzw. Bezugsraum als LOC-Segment
     */
    protected void addFieldTms(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        if (fieldStore.fieldTms.isValidFor(umdVer)) {
            String tms = fieldStore.fieldTms.getAtt(meld);
            String de1131 = fieldStore.fieldTmsDa.getAtt(meld);
            if (StringTools.isNotNull(tms)) {
                // 89 is the default qualifier. It becomes 293 when a service provider is given and
                // passes the value list, or when the qualifier read below is explicitly Z02.
                String de3055 = "89";
                if ( StringTools.isNotNull(de1131) && !failsLOV(de1131,fieldStore.fieldTmsDa,meld)){
                    de3055 = "293";
                }

                String de3227 = "Z02"; // Temp-Messstelle
                // If the qualifier field exists in this version, an empty qualifier becomes Z03
                // without a service provider and Z02 with one. With Z02 from that fallback and a
                // provider that failed the value list, 3055 stays 89.
                if (fieldStore.fieldTmsKlz.isValidFor(umdVer)) {
                    de3227 = fieldStore.fieldTmsKlz.getAtt(meld);
                    if ( StringTools.isNull(de3227)) {
                        if ( StringTools.isNull(de1131) ) {
                            de3227 = "Z03"; // Bezugsraum
                        } else {
                            de3227 = "Z02"; // Temp-Messstelle
                        }
                    } else if (StringTools.eq(de3227, "Z02")) {
                        de3055 = "293";
                    }
                } else {
                    // Without a qualifier field in this version, the fixed Z02 is only checked
                    // against the value list, and a failure gives a warning.
                    if (failsLOV(de3227,fieldStore.fieldTmsKlz)){
                        warning(fieldStore.fieldTmsKlz,meld,"Wert " + de3227 + " passt nicht zur Werteliste",null);
                    }

                }
                addLOC(fieldStore.fieldTms, meld, sg4, de3227, tms, de3055,de1131);

            } else if (StringTools.isNotNull(de1131) ) {
                // warning wenn nur Dienstanbieter ausgefüllt
                warning(fieldStore.fieldTmsDa,meld,"Temperaturmessstelle-Dienstanbieter kann nur in Verbindung mit " + fieldStore.fieldTms.getName() + " exportiert werden.",null);
            }
        }

    }
    /**
     * Angepasste elektrische Arbeit als QTY+Z08 in KWH in einer neuen SG9
     * @param meld Zählpunkt-Daten (Detail) oder Meldung
     * @param sg8 Parent
     * @return true wenn ein Wert geschrieben wurde
     */
    protected boolean addFieldAngepElArb(ECOUNT_Element meld, SG8 sg8) throws XMLException, EdifactException {
        // The record type decides between the detail field and the message field.
        boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;

        I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptAngElekArbeit : fieldStore.fieldAngepElArb;
        if (field.isValidFor(umdVer)) {
            try {
                // A value that cannot be parsed is reported as an error and returns false, and no
                // SG9 is created. An empty value also returns false.
                BigDecimal angepElArb = field.getNumber(meld);
                if (angepElArb == null) {
                    return false;
                }

                SG9 sg9 = new SG9(sg8);
                addQTY(sg9, "Z08",formatNumber(angepElArb, 0, 3),"KWH");
                return true;
            } catch (ParseException ex) {
                String msg = "Fehlerhafter numerischer Wert in " + field.getName() + " " + field.getAtt(meld);
                error(msg, meld);
            }
        }
        return false;
    }
//========================== Methoden ================================ end
}
