package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTMK;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;

/**
 * Base of the UTILMD writers, with helpers that fill NAD, LOC, DTM, PTY and COM segments. Segments
 * are validated only when doValidate is set.
 */
abstract class UTILMD_Writer_Base extends AbstractEdiMsg_Writer {
    
    /**
     * The version against which field specs are checked via isValidFor.
     */
    protected UTILMD_Version.UTILMD_VERSION umdVer;
    
    protected final boolean doValidate;
    
    
    protected final UTILMD_FieldStore fieldStore;
    
    /**
     * This must be assigned before any SG3, SG4 or SG12 is constructed, because their constructors
     * read loc.sg3, loc.sg4 and loc.sg12.
     */
    protected Locators loc = null;
    
    protected VersionInfo ver;
    


    // ---------------------------------------------------
    // Slots auf fixe Segmentgruppen in UTILMD
    // ---------------------------------------------------

    protected class SG3 extends ChildSegmentGroupResolver {
        /**
         * SG3 lies below SG2 and is located by loc.sg3.
         */
        public SG3(SG2 sg2Res) {
            super(sg2Res, loc.sg3);
        }
    }
    

    /** SG4: Vorgang
     */
    protected class SG4 extends DefaultSegmentGroupResolver {
        
        public SG4() {
            // SG4 hangs directly below the message data.
            super(msgData, loc.sg4);
        }
    }
    

    /** SG12: NAD
     * 
     * Anschriften im Vorgang
     */
    protected class SG12 extends ChildSegmentGroupResolver {

        public SG12(SG4 sg4Res) {
            super(sg4Res, loc.sg12);
        }
    }
    
    // ---------------------------------------------------


    /** Füllt ein NAD-Segment mit den üblichen Adressfeldern (Land default "DE")
     * 
     * @param elem Quellelement für etwaige Fehler
     * @param segNAD zu füllendes NAD-Segment
     * @param str Strasse
     * @param fieldStr Feld zu Str
     * @param hnr
     * @param ortsteil
     * @param postfach
     * @param ort
     * @param plz
     * @param land
     */
    protected void fillNAD_C059(ECOUNT_Element elem, SegmentData segNAD,
            String str, I_EDIFACT_FieldSpec fieldStr, String hnr, String ortsteil, String postfach, String ort, String plz, String land) throws EdifactException {
        
        // A post box takes precedence, and street, house number and district are then left out.
        // City, postcode and country are always written, with the country defaulting to "DE".
        if(StringTools.isNotNull(postfach)) {// Postfach ist belegt?
            segNAD.setData(loc.nad_C059_3042_0, "Postfach");
            segNAD.setData(loc.nad_C059_3042_1, postfach);
        }
        else if (StringTools.isNotNull(str)) {
            if(str.length() > 35) {
                setSplitText(str, fieldStr, elem, segNAD, 35, new DataElementLocator[]{loc.nad_C059_3042_0, loc.nad_C059_3042_1});
            }
            else {
                segNAD.setData(loc.nad_C059_3042_0, str);
            }
            // House number and district are written without an emptiness check, unlike in
            // fillNAD_Address.
            segNAD.setData(loc.nad_C059_3042_2, hnr);
            segNAD.setData(loc.nad_C059_3042_3, ortsteil);            
        }
        
        segNAD.setData(loc.nad_3164, ort);
        segNAD.setData(loc.nad_3251, plz);
        segNAD.setData(loc.nad_3207, StringTools.nvl(land, "DE"));
    }
    
    
    /**
     * Adds an NAD with qualifier DE3035 into an SG12 below the given SG4. The caller fills in the
     * rest.
     */
    private SegmentData createNAD(SG4 sg4, String de3035) throws EdifactException {
        SG12 segGrp = new SG12(sg4);
        SegmentGroupData sg12 = segGrp.getSegmentGroup(true);
        
        SegmentData segNAD = addSegment(sg12, loc.sg12NAD);
        segNAD.setData(loc.nad_3035, de3035);
        return segNAD;
    }
    
    
    /**
     * Erfasse NAD für abw. Kundenadresse ab Version 5.1e
     * @param meld
     * @param sg4Res
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addKorrespondenzanschriftKunde(UMD_RECORD meld, SG4 sg4Res) throws XMLException, EdifactException {
    
        // Before 5.1e this address is never written.
        if(ver.from51e) {
            String str = fieldStore.fieldKndStr.getAtt(meld);
            String ort = fieldStore.fieldKndOrt.getAtt(meld);
            String plz = fieldStore.fieldKndPlz.getAtt(meld);
            String postfach = fieldStore.fieldKndPsf.getAtt(meld);
    
            
            // No segment is written without a street or post box, or without a city.
            if(!StringTools.isNotNull(str) && !StringTools.isNotNull(postfach)) {//kein Segment
                return;
            }
            
            if(!StringTools.isNotNull(ort)) {
                return;
            }

            // Before 5.1g a postcode is required for this address. From 5.1g on it may be missing.
            if(!ver.from51g && StringTools.isNull(plz)) {
                return;
            }
            
            String land = fieldStore.fieldKndLand.getAtt(meld);
            
            SegmentData sgData = createNAD(sg4Res, "Z04");
            String hnr = fieldStore.fieldKndHnr.getAtt(meld);
            
            String ortsteil = fieldStore.fieldKndOrtsteil.getAtt(meld);
            fillNAD_C059(meld,sgData, str,fieldStore.fieldKndStr, hnr, ortsteil, postfach, ort, plz, land);
        }
    }
    
    
    /**
     * Erfasse NAD des Vertreters in der Ausprägung 52
     * 
     * Ermittelt den Typ der Anschrift und füllt Adresse und Namen.
     * @param elem
     * @param sg4
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addKorrespondenzanschriftKunde_52(UTMK elem, SG4 sg4) throws XMLException, EdifactException {
            String str = fieldStore.utmkStr.getAtt(elem);
            String ort = fieldStore.utmkOrt.getAtt(elem);
            String plz = fieldStore.utmkPlz.getAtt(elem);
            String postfach = fieldStore.utmkPsf.getAtt(elem);
            
            String name = getValue(fieldStore.utmkVertreter1, elem);
            /*
            Regeln:
             1) der Name muss immer erfasst werden, z.B. Firma bzw. Vornamen/Nachname.
             2) Es müssen entweder Straße /Hausnummer oder Postfach erfasst werden, wenn eine Adresse (siehe DE3035) erfasst wird.
             3) Es muss der Ort erfasst werden, (wenn eine Adresse(siehe DE3035) erfasst wird.)*/
            if( !StringTools.isNotNull(name) || (!StringTools.isNotNull(str) && !StringTools.isNotNull(postfach)) ) {
                return;//kein Segment
            }

            if(!StringTools.isNotNull(ort)) {
                return;
            }

            String nad_3035_anschrift = fieldStore.utmkTypAnschrift.getAtt(elem);
            if (StringTools.isNull(nad_3035_anschrift)) {
                //kein Typ der Anschrift vorhanden: aus dem Typ des Vertreters ableiten
                nad_3035_anschrift = getValue(fieldStore.utmkTyp, elem);
                if (StringTools.isNull(nad_3035_anschrift)) {
                    return;//kein Segment
                }
                // Without an explicit address type, it is derived from the representative type:
                // Z07 becomes Z08, Z25 becomes Z26 and Z09 becomes Z04. Any other value is used
                // unchanged as DE3035.
                switch (nad_3035_anschrift) {
                    case "Z07":
                        nad_3035_anschrift = "Z08";
                        break;
                    case "Z25":
                        nad_3035_anschrift = "Z26";
                        break;
                    case "Z09":
                        nad_3035_anschrift = "Z04";
                        break;
                }
            }
            
            // Kept in its own variable because the MaLo reference is added to this same SG12 group
            // after the NAD.
            SegmentGroupData vertrBeteiligt = new SG12(sg4).getSegmentGroup(true);
            
            SegmentData segNAD = addSegment(vertrBeteiligt, loc.sg12NAD);
            segNAD.setData(loc.nad_3035, nad_3035_anschrift);
    
            String hnr = fieldStore.utmkHnr.getAtt(elem);
            String ortsteil = fieldStore.utmkOrtsteil.getAtt(elem);
            String land = fieldStore.utmkLand.getAtt(elem);
            fillNAD_C059(elem, segNAD, str, fieldStore.utmkStr, hnr, ortsteil, postfach, ort, plz, land);

            
            //Vertreter
            String name2 = getValue(fieldStore.utmkVertreter2, elem);
            String zusatz1 = getValue(fieldStore.utmkVertreter3, elem);
            String zusatz2 = getValue(fieldStore.utmkVertreter4, elem);
            String titel = getValue(fieldStore.utmkVertreterTitel, elem);
            String firmaPerson = getValue(fieldStore.utmkVertreterFirmaPerson, elem);
            
            fillNAD_C080(segNAD, elem, name, name2, zusatz1, zusatz2, titel, firmaPerson);
            
            // Only Z04 and Z26 carry a MaLo reference with qualifier Z18. Through the mapping
            // above, a representative of type Z09 or Z25 without an explicit address type also
            // gets this reference.
            if(StringTools.in(nad_3035_anschrift, new String[] {"Z04", "Z26"})) {
                //diese Anschriften haben ggf. die Malo als Referenzdaten
                String malo = getValue(fieldStore.utmkRffMaloAnschrift, elem);
                addReferenzMaloMelo(malo, vertrBeteiligt, "Z18");
            }
    }


    protected SegmentGroupData checkFillAddress(UMD_RECORD meld, SG4 sg4, String adrBez, String de3035, 
            I_EDIFACT_FieldSpec fieldName, I_EDIFACT_FieldSpec fieldName2, I_EDIFACT_FieldSpec fieldFirmaPerson, I_EDIFACT_FieldSpec fieldTitle,
            I_EDIFACT_FieldSpec fieldStr, I_EDIFACT_FieldSpec fieldOrt, I_EDIFACT_FieldSpec fieldOrtTeil, I_EDIFACT_FieldSpec fieldPlz, I_EDIFACT_FieldSpec fieldLand, 
            I_EDIFACT_FieldSpec fieldHnr, I_EDIFACT_FieldSpec fieldHnr2, I_EDIFACT_FieldSpec fieldPsf) throws XMLException, EdifactException {
    
        String firmaPerson = null;
        
        String name = getValue(fieldName, meld);
        String name2 = getValue(fieldName2, meld);
        String title = getValue(fieldTitle, meld);        
        
        String str = getValue(fieldStr, meld);
        String ort = getValue(fieldOrt, meld);
        String ortTeil = getValue(fieldOrtTeil, meld);
        String plz = getValue(fieldPlz, meld);

        
        String land = getValue(fieldLand, meld);
        
        String hnr = getValue(fieldHnr, meld); 
        String hnr2 = getValue(fieldHnr2, meld);
        String psf = getValue(fieldPsf, meld);
        
        // No SG12 is created when name, street, city, district, post box and postcode are all
        // empty. Country, title or house number alone do not produce a segment.
        if(!StringTools.isNotNull(name)
                && !StringTools.isNotNull(str)
                && !StringTools.isNotNull(ort)
                && !StringTools.isNotNull(ortTeil)
                && !StringTools.isNotNull(psf)
                && !StringTools.isNotNull(plz))
            return null;
        
    
        // The Firma/Person qualifier defaults to Z01 only when its field exists for this UTILMD
        // version. Otherwise null is passed on.
        if(fieldFirmaPerson != null && fieldFirmaPerson.isValidFor(umdVer)) {        
            firmaPerson = getCheckLovValue(meld, umdVer, fieldFirmaPerson, false);
            if(StringTools.isNull(firmaPerson)) firmaPerson = "Z01";
        }

        SG12 sg12Parent = new SG12(sg4);
        SegmentGroupData sgData = sg12Parent.getSegmentGroup(true);
        
        SegmentData segNAD = addSegment(sgData, loc.sg12NAD);
        
        fillNAD(segNAD, de3035, null, null);
        
        fillNAD_Name(segNAD, name, name2, title, firmaPerson);
        
        // The postcode is read again from its field spec so that a read failure is reported
        // against that field. The value read above serves only the emptiness check.
        fillNAD_Address(meld, adrBez, segNAD, str, hnr, hnr2, psf, ort, ortTeil, fieldPlz, land);
        
        return sgData;
    }


    /**
     * Variant for values that were already read. Here firmaPerson is passed on without a default.
     */
    protected SegmentGroupData checkFillAddress(SG4 sg4, String adrBez, String de3035, 
            String name, String name2, String title, 
            String str, String firmaPerson, String ort, String ortTeil, 
            String plz, String land, String hnr, String hnr2, String psf) throws EdifactException {
        if(!StringTools.isNotNull(name)
                && !StringTools.isNotNull(str)
                && !StringTools.isNotNull(ort)
                && !StringTools.isNotNull(ortTeil)
                && !StringTools.isNotNull(psf)
                && !StringTools.isNotNull(plz))
            return null;
        
        SG12 sg12Parent = new SG12(sg4);
        SegmentGroupData sgData = sg12Parent.getSegmentGroup(true);
        
        SegmentData segNAD = addSegment(sgData, loc.sg12NAD);
        
        fillNAD(segNAD, de3035, null, null);
        
        fillNAD_Name(segNAD, name, name2, title, firmaPerson);
        
        fillNAD_Address(adrBez, segNAD, str, hnr, hnr2, psf, ort, ortTeil, plz, land);
        
        return sgData;
    }
    
    /**
     * Setze die Daten im NAD-Segment
     * @param meld Quellfelder
     * @param adrBez Bezeichnung für Fehlermeldungen z.B. "abweichende Rechnungsanschrift"
     * @param segNAD Ziel Segment
     * @param strasse fields
     * @param hnr fields
     * @param psf fields
     * @param ort fields
     * @param plz fields
     * @param land fields
     * @throws EdifactException
     */
    protected void fillNAD_Address(Element meld, String adrBez, SegmentData segNAD, 
            String strasse, String hnr, String hnrZusatz, String psf, String ort, String ortTeil, I_EDIFACT_FieldSpec plz2, String land) throws EdifactException {
        // On a read error the message is reported via err and the postcode stays null, so no 3251
        // is written if err returns.
        String plz = null;
        try {
            plz = plz2.getAtt(meld);
        }
        catch (XMLException e) {
            err(meld, plz2, e.getMessage());
        }
        fillNAD_Address(adrBez, segNAD, strasse, hnr, hnrZusatz, psf, ort, ortTeil, plz, land);
    }

    
    protected void fillNAD_Address(String adrBez, SegmentData segNAD, 
            String strasse, String hnr, String hnrZusatz, String psf, String ort, String ortTeil, String plz, String land) throws EdifactException {

        // A post box takes precedence, and street and house numbers are then ignored. Empty values
        // are never written here and, unlike in fillNAD_C059, the country has no default.
        if(StringTools.isNotNull(psf)) {/*wenn Postfach handelt es sich um eine Postanschrift*/
            segNAD.setData(loc.nad_C059_3042_0, "Postfach");
            segNAD.setData(loc.nad_C059_3042_1, psf);
        }
        else if(StringTools.isNotNull(strasse)) {
            // auf zwei Datenelemente zu je 35 Zeichen aufteilen
            if(strasse.length() > 35) {
                segNAD.setData(loc.nad_C059_3042_0, strasse.substring(0, 35));
                String str2 = strasse.substring(35);
                // Anything beyond 70 characters is dropped. For example, an 80-character street
                // puts characters 1–35 in 3042(0) and 36–70 in 3042(1), and the last 10 are lost.
                if(str2.length() > 35) {
                    str2 = str2.substring(0, 35);
                }
                segNAD.setData(loc.nad_C059_3042_1, str2);
            }
            else {
                segNAD.setData(loc.nad_C059_3042_0, strasse);
            }
            if(StringTools.isNotNull(hnr)) {
                segNAD.setData(loc.nad_C059_3042_2, hnr);
            }
            if(StringTools.isNotNull(hnrZusatz)) {
                segNAD.setData(loc.nad_C059_3042_3, hnrZusatz);
            }
        }

        if(StringTools.isNotNull(ort)) {
            segNAD.setData("3164", ort);
        }

        if(StringTools.isNotNull(ortTeil)) {
            // The district is spread over the two C058.3124 elements by setSplitData.
            DataElementLocator[] dataElementLocators = new DataElementLocator[] {
                    segNAD.segmentDescriptor.locateDataElement("C058.3124(0)"), 
                    segNAD.segmentDescriptor.locateDataElement("C058.3124(1)")};
            setSplitData(ortTeil, segNAD, dataElementLocators);
        }

        if(StringTools.isNotNull(plz)) {
            segNAD.setData("3251", plz);
        }
        
        if(StringTools.isNotNull(land)) {
            segNAD.setData("3207", land);
        }
        
        // Validation runs only after all address fields are set.
        if(doValidate) {
            segNAD.validate();
        }
    }


    
    /**
     * Yields null for a null field spec or for a field not valid for umdVer, so callers may pass
     * fields that do not exist in every version.
     */
    protected String getValue(I_EDIFACT_FieldSpec field, ECOUNT_Element elem) throws XMLException {
        return (field != null && field.isValidFor(umdVer)) ? field.getAtt(elem) : null;
    }


    /**
     * The field spec must not be null here. A parse error is reported via error and yields null.
     * The sign check runs only for a present value.
     */
    protected BigDecimal getNumberValue(I_EDIFACT_FieldSpec field, ECOUNT_Element elem, boolean checkIsNotNegativ) throws XMLException, EdifactException {
        if(field.isValidFor(umdVer)) {
            try {
                BigDecimal x = field.getNumber(elem);
                if(x != null && checkIsNotNegativ) checkIsNotNegativValue(x, field, elem);
                return x;
            }
            catch(ParseException e) {
                error(field, elem, e.getMessage(), e);
                return null;
            }
        }
        return null;
    }

    protected Date getDateValue(I_EDIFACT_FieldSpec field, ECOUNT_Element elem) throws EdifactException, XMLException {
        if(field.isValidFor(umdVer)) {
            try {
                return field.getDate(elem); 
            }
            catch(ParseException e) {
                error(field, elem, e.getMessage(), e);
                return null;
            }
        }
        return null;
    }
    

    /**
     * Reads the value regardless of umdVer. An empty value is reported but still returned, and the
     * LOV check runs only for a present value.
     */
    protected String getRequiredValue(I_EDIFACT_FieldSpec field, ECOUNT_Element elem) throws XMLException, EdifactException {
        String v = field.getAtt(elem);
        if(StringTools.isNull(v)) {
            error(field, elem, "Wert fehlt bei " + field.getName(), null);
        }
        else if(field.hasLOV()) {
            checkLovOK(v, field, elem);
        }
        return v;
    }


    /**
     * Consumes the iterator up to the first match, or completely if nothing matches.
     */
    protected boolean containsOneOf(Iterator<String> listAtt, String... s) {
        while(listAtt.hasNext()) {
            String v = listAtt.next();
            for(String is : s) {
                if(StringTools.eq(v, is)) return true;
            }
        }
        return false;
    }


    /**
     * Only the length is checked, and 16 characters count as EIC. A null code throws
     * NullPointerException.
     */
    protected boolean isEic(String code) {
        return code.length() == 16;
    }
    
    
    protected SegmentData addLOC(I_EDIFACT_FieldSpec field, Element elem, SG4 sg4Parent, String de3227, String c517_3225, String c517_3055, String c517_1131) throws EdifactException, EdifactException {
        return addLOC(field, elem, sg4Parent, de3227, c517_3225, c517_3055, c517_1131, null);
    }

    /**
     * Every call appends a new SG5 group under SG4. Errors while setting data are rethrown tied to
     * field and element. Validation errors are only reported via err, and the segment is still
     * returned.
     */
    protected SegmentData addLOC(I_EDIFACT_FieldSpec field, Element elem, SG4 sg4Parent, String de3227, String c517_3225, String c517_3055, String c517_1131, String de5479) throws EdifactException, EdifactException {
        SegmentData segLOC = null;
        try {
            segLOC = addSegment(sg4Parent.getSegmentGroup(true).addSegmentGroup(loc.sg5), loc.sg5LOC);
            segLOC.setData(loc.loc_3227, de3227);
            segLOC.setData(loc.loc_C517_3225, c517_3225);
            segLOC.setData(loc.loc_C517_3055, c517_3055);
            segLOC.setData(loc.loc_C517_1131, c517_1131);
            segLOC.setData(loc.LOC_5479, de5479);
        }
        catch(EdifactException e) {
            throw dataException(field, elem, e);
        }
        if(doValidate) {
            try {
                segLOC.validate();
            }
            catch (EdifactException e) {
                err(elem, field, e.getMessage());
            }
        }
        return segLOC;
    }
    
    
    protected void addSG5_LOC(SG4 sg4, String de3227, String c517_3225) throws EdifactException {
        addSG5_LOC(sg4, de3227, c517_3225, null);
    }

    protected void addSG5_LOC(SG4 sg4, String loc_3227, String loc_3225, String loc_5479) throws EdifactException {
        // Nothing is added unless both DE3227 and C517.3225 are present. DE5479 is optional.
        if(StringTools.isNotNull(loc_3225) && StringTools.isNotNull(loc_3227)) {
            SegmentData segLOC = addSegment(sg4.getSegmentGroup(true).addSegmentGroup(loc.sg5), loc.sg5LOC);
            segLOC.setData(loc.loc_3227, loc_3227);
            segLOC.setData(loc.loc_C517_3225, loc_3225);
            segLOC.setData(loc.LOC_5479, loc_5479);
            if(doValidate) segLOC.validate();
        }
    }
    
    
    /**
     * Sets 4035 and C585.4036, then validates when doValidate is set.
     */
    protected void fillPTY(SegmentData segPTY, String de4035, String C585_4036) throws EdifactException {
        segPTY.setData(loc.pty_4035, de4035);
        segPTY.setData(loc.pty_C585_4036, C585_4036);
        if(doValidate) segPTY.validate();
    }
    
    
    /**
     * Delegates to dtmUtil without validating here. Note that setDate2 takes the format code 2379
     * before the date.
     */
    protected void fillDTM(SegmentData segDTM, String c507_2005, Date dateC507_2380, int c507_2379) throws EdifactException {
        dtmUtil.setDate2(segDTM, c507_2005, c507_2379, dateC507_2380);
    }
    
    /**
     * Writes the three values as given, then validates when doValidate is set.
     */
    protected void fillDTM(SegmentData segDTM, String c507_2005, String c507_2380, String c507_2379) throws EdifactException {
        segDTM.setData(dtmUtil.getLocDTM_C507_2005(), c507_2005);
        segDTM.setData(dtmUtil.getLocDTM_C507_2380(), c507_2380);
        segDTM.setData(dtmUtil.getLocDTM_C507_2379(), c507_2379);
        if(doValidate) segDTM.validate();
    }


    /**
     * An explicit type other than ILN (compared case-insensitively) is kept. Otherwise a
     * 13-character id starting with 99 yields VDEW, one starting with 98 yields DVGW, and any
     * other id yields ILN. For example, type "ILN" with a 13-character id starting with 98 becomes
     * DVGW. With an empty id the given type is returned unchanged, possibly null.
     */
    protected String determineIdType(String id, String type) {
        if(StringTools.isNotNull(type) && !type.equalsIgnoreCase("ILN")) {
            return type;
        }
        
        if(StringTools.isNotNull(id)) {
            if(id.length() == 13) {
                if(id.startsWith("99")) {
                    return "VDEW";                
                }
                else if(id.startsWith("98")) {
                    return "DVGW";
                }
                else {
                    return "ILN";
                }
            }
            else return "ILN";
        }
        else {
            return type;
        }
    }


    /**
     * Kodiert den Typ einer ID als DE3055, ohne Typ "293".
     * 
     * @param type
     * @return
     */
    protected String encodeVtpIdType(String type) {
        // An empty type is encoded as "293".
        if(StringTools.isNotNull(type)) {
            return IdUtil.encodeDe3055(type);
        }
        return "293";
    }
    
    
    protected void fillNAD(SegmentData segNAD, String de3035, String d082_3039, String d082_3055) throws EdifactException {
        segNAD.setData(loc.nad_3035, de3035);        
        // C082 is filled only when an id is given, and DE3055 is then written as passed.
        if(StringTools.isNotNull(d082_3039)) {
            segNAD.setData(loc.nad_C082_3039, d082_3039);
            segNAD.setData(loc.nad_C082_3055, d082_3055);
        }
        if(doValidate) segNAD.validate();
    }

    
    /**
     * Writes nothing without a name. Name and name2 are cut to 70 characters each, while additions
     * and title are written unshortened. The qualifier defaults to Z01.
     */
    protected void fillNAD_C080(SegmentData segNAD, ECOUNT_Element elem, String name, String name2, String zusatz1, String zusatz2, String titel, String firmaPerson) throws EdifactException, XMLException {
        if(StringTools.isNull(name)) {
            return;
        }
        
        segNAD.setData(loc.nad_C080_3036_0, StringTools.limit(name, 70));
        if (StringTools.isNotNull(name2)) segNAD.setData(loc.nad_C080_3036_1, StringTools.limit(name2, 70));
        if (StringTools.isNotNull(zusatz1)) segNAD.setData(loc.nad_C080_3036_2, zusatz1);
        if (StringTools.isNotNull(zusatz2)) segNAD.setData(loc.nad_C080_3036_3, zusatz2);
        if (StringTools.isNotNull(titel)) segNAD.setData(loc.nad_C080_3036_4, titel);

        segNAD.setData(loc.nad_C080_3045, StringTools.nvl(firmaPerson, "Z01"));
    }
    
    
    /**
     * Without a name nothing is written, not even first name, title or qualifier, and no
     * validation runs.
     */
    protected void fillNAD_Name(SegmentData segNAD, String name, 
            String vorname, String titel, 
            String firmaPerson) throws EdifactException {
    
        if(StringTools.isNotNull(name)) {
            // Nachname bzw. Firmenname
            if(name.length() > 35) {
                segNAD.setData(loc.nad_C080_3036_0, name.substring(0, 35));
                String str2 = name.substring(35);
                if(str2.length() > 35) {
                    str2 = str2.substring(0, 35);
                }
                segNAD.setData(loc.nad_C080_3036_1, str2);
            }
            else {
                segNAD.setData(loc.nad_C080_3036_0, StringTools.limit(name, 35));
            }
        
            if(StringTools.isNotNull(vorname)) {
            
                // Vorname in C080 3036 (2) und (3)
                if(vorname.length() > 35) {
                    segNAD.setData(loc.nad_C080_3036_2, vorname.substring(0, 35));
                    String str3 = vorname.substring(35);
                    if(str3.length() > 35) {
                        str3 = str3.substring(0, 35);
                    }
                    segNAD.setData(loc.nad_C080_3036_3, str3);
                }
                else {
                    segNAD.setData(loc.nad_C080_3036_2, vorname);
                }
            }

            if(StringTools.isNotNull(titel)) {
                segNAD.setData(loc.nad_C080_3036_4, StringTools.limit(titel, 35));
            }

            // The qualifier is written as passed, possibly null, with no Z01 default here.
            segNAD.setData(loc.nad_C080_3045, firmaPerson);
            if(doValidate) segNAD.validate();
        }
    }
    
    
    /**
     * Telefon/Faxnummer,E-Mail: fügt eine COM-Segmentgruppe an
     * @throws EdifactException 
     */
    protected void addFillCOM(SG3 sg, String value, String type) throws EdifactException {
        // Only a non-empty value adds a COM. Each call appends a further COM segment to the SG3
        // group obtained with getSegmentGroup(true).
        if(StringTools.isNotNull(value)) {
            SegmentGroupData segGrp = sg.getSegmentGroup(true);
            SegmentData segCom = addSegment(segGrp, loc.sg3COM);
            segCom.setData("C076.3148", value);
            segCom.setData("C076.3155", type);
        }
    }
    
}
