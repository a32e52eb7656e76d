package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;

/**
 * Shared UTILMD export helpers that write one field each into SG7, SG9 or SG10. umdVer and ver
 * decide whether and how a field is written.
 */
abstract class UTILMD_Writer_Base
   extends AbstractEdiMsg_Writer
{
   protected UTILMD_Version.UTILMD_VERSION umdVer;   
   
   /**
    * Der Verwaltungssatz: Hier stehen alle Strukturbeschreibungen
    */
   protected final UTILMD_FieldStore fieldStore;     
   
   /**
    * Container für Segment-Deskriptoren
    */
   protected Locators loc = null;
   
   /**
    * various flags based on version
    */
   protected VersionInfo ver;

   /**
    * Resolver für Gruppe 4
    */
   protected class SG4
      extends DefaultSegmentGroupResolver 
   {
      /**
       * Reads loc at construction time, as do all the group resolvers below. loc must be assigned
       * before any group is created.
       */
      public SG4() {
         super(msgData, loc.sg4);
      }      
   }

   /**
    * Gruppe 7: EIGENSCHAFTEN (CCI/CAV) unterhalb von Gruppe 4
    */
   protected class SG7
      extends ChildSegmentGroupResolver
      implements SG7or10
   {
      public SG7(SG4 sg4) {
         super(sg4, loc.sg7);
      }

      /**
       * Lets shared CCI/CAV code choose the descriptors of SG7 or SG10 through SG7or10.
       */
      @Override
      public SegmentDescriptor getLocCCI() {
         return loc.sg7CCI;
      }

      @Override
      public SegmentDescriptor getLocCAV() {
         return loc.sg7CAV;
      }

      @SuppressWarnings("unchecked")
      @Override
      public SG7 newInstance() { 
         // The copy is created under the same SG4 parent as this instance.
         return new SG7((SG4)parent);
      }
   }
   
   /**
    * Gruppe 9: [Energiemengen und Leistungen]
    */
   protected class SG9
      extends ChildSegmentGroupResolver
   {
      public SG9(SG8 sg8) {
         super(sg8, loc.sg9);
      }
   }
   
   /**
    * Gruppe 10: EIGENSCHAFTEN (CCI/CAV) unterhalb von Gruppe 8
    */
   protected class SG10
      extends ChildSegmentGroupResolver
      implements SG7or10
   {
      public SG10(SG8 sg8) {
         super(sg8, loc.sg10);
      }

      @Override
      public SegmentDescriptor getLocCCI() {
         return loc.sg10CCI;
      }

      @Override
      public SegmentDescriptor getLocCAV() {
         return loc.sg10CAV;
      }

      @SuppressWarnings("unchecked")
      @Override
      public SG10 newInstance() { 
         return new SG10((SG8)parent);
      }
   }
   
   /**
    * Anlagenleistung [in kW] als SG9 QTY+Z10
    * 
    * @param meld
    * @param sg8
    * @return true, wenn ein Wert exportiert wurde
    * @throws XMLException
    * @throws EdifactException
    */
   protected boolean addFieldAnlagenLeist(ECOUNT_Element meld, SG8 sg8)
   throws XMLException, EdifactException {
      //Allgemeinen Export
      boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
      // Meter point detail elements read the zpt field spec. Any other element reads the general
      // field spec for the same value.
      I_EDIFACT_FieldSpec field  = isDetail ? fieldStore.zptAnlagenLeist : fieldStore.fieldAnlagenLeist; 
      // Fields not valid for the current UTILMD version export nothing and return false.
      if(field.isValidFor(umdVer)) {
         try {
            BigDecimal value = field.getNumber(meld);
            // An absent value creates no SG9 and returns false.
            if (value == null) return false;
            addQTY(new SG9(sg8), "Z10", formatNumber ( value, 0, 3), "KWT");
            return true;               
   
         } catch (ParseException e) {
            String msg = "Fehlerhafter numerischer Wert in " + field.getName() + " " + field.getAtt(meld);
            error(msg, meld);
            return false;
         }
      }
      else
         return false;         
   }
   
   /**
    * Spezifische Arbeit als SG9 QTY+265
    * 
    * @param meld
    * @param sg8
    * @return true, wenn ein Wert exportiert wurde
    * @throws XMLException
    * @throws EdifactException
    */
   protected boolean addFieldSaHt(ECOUNT_Element meld, SG8 sg8)
   throws XMLException, EdifactException {
      //Allgemeinen Export
      boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
      // Same pattern as Anlagenleistung: detail elements use the zpt spec. A null value or a parse
      // error returns false and creates no SG9.
      I_EDIFACT_FieldSpec field  = isDetail ? fieldStore.zptSpezArbeit : fieldStore.fieldSaHt; 
      if(field.isValidFor(umdVer)) {
         try {
            BigDecimal saHt = field.getNumber(meld);
            if (saHt == null) return false;
            addQTY(new SG9(sg8), "265", formatNumber ( saHt, 0, 3), "Z16");
            return true;               
   
         } catch (ParseException e) {
            String msg = "Fehlerhafter numerischer Wert in " + field.getName() + " " + field.getAtt(meld);
            error(msg, meld);
            return false;
         }
      }
      else
         return false;         
   }
   
   /**
    * PrfSch: SG7 CCI mit Code Z12, der Wert steht im CAV.
    * 
    * Für Versionen vor 5.1a wird zusätzlich die Codeliste 89 angegeben.
    * 
    * @param meld
    * @param sg4
    * @throws XMLException
    * @throws EdifactException
    */
   protected void addFieldPrfSch(UMD_RECORD meld, SG4 sg4)
   throws XMLException, EdifactException {
      if (fieldStore.fieldPrfSch.isValidFor(umdVer)) {
         String prfSch = fieldStore.fieldPrfSch.getAtt(meld);
         if (StringTools.isNotNull(prfSch)) {
            String de3055 = null;
            // Code list 89 in DE3055 is only sent before 5.1a. From 5.1a it stays null.
            if (ver.before51a)
               de3055 = "89";
            addCCI_CAV(fieldStore.fieldPrfSch, meld, new SG7(sg4), null, "Z12", prfSch, null, de3055, null);
         }
      }
   }
   
   /**
    * Kundenwert (kWh) als SG9 QTY+Y02
    * 
    * @param meld
    * @param sg8
    * @throws XMLException
    * @throws EdifactException
    */
   protected void addFieldKundenWert(ECOUNT_Element meld, SG8 sg8)
   throws XMLException, EdifactException {
      //Allgemeinen Export
      boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
      // A null value or a parse error writes nothing. There is no return value here, so callers
      // cannot tell whether QTY+Y02 was written.
      I_EDIFACT_FieldSpec field  = isDetail ? fieldStore.zptKundenWert : fieldStore.fieldKundenWert; 
      if(field.isValidFor(umdVer)) {
         try {
            BigDecimal kundWert = field.getNumber(meld);
            if (kundWert != null)
               addQTY(new SG9(sg8), "Y02", formatNumber(kundWert, 0, 4), "KWH");
   
         } catch (ParseException e) {
            String msg = "Fehlerhafter numerischer Wert in " + field.getName() + " " + field.getAtt(meld);
            error(msg, meld);
         }
      }
      
   }

   /**
    * JVP_HT   31: Jahresverbrauchsprognose [in kWh] als SG9 QTY+31
    */
   protected void addFieldJvpHt(ECOUNT_Element meld, SG8 sg8)
   throws XMLException, EdifactException {
      //Allgemeinen Export
      boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
      I_EDIFACT_FieldSpec field  = isDetail ? fieldStore.zptJvp : fieldStore.fieldJvpHt; 
      if(field.isValidFor(umdVer)) {
         try {
            BigDecimal jvpHt = field.getNumber(meld);
            if (jvpHt != null)
               addQTY(new SG9(sg8), "31", formatNumber(jvpHt, 0, 3), "KWH");
   
         } catch (ParseException e) {
            String msg = "Fehlerhafter numerischer Wert in " + field.getName() + " " + field.getAtt(meld);
            error(msg, meld);
         }
      }
   }
   
   /**
    * Bilanz. Energie
    * Energiemenge bilanzierungskonform
    */
   protected void addZuBilanzierendeEnergiemenge(ECOUNT_Element elem, SG8 sg8)
   throws XMLException, EdifactException {
      
      // Only meter point detail elements carry this quantity. Other elements write nothing.
      if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {

         BigDecimal value = getN(fieldStore.zptBilanzierendeEnergiemenge, elem, umdVer);
         if (value != null) {
            SG9 sg9 = new SG9(sg8);
            
            addQTY(sg9, "Z45", formatNumber(value, 0, 3), "KWH");

            Date beginn = fieldStore.zptBilBeginn.getDate(elem, umdVer);
            Date end = fieldStore.zptBilEnde.getDate(elem, umdVer);

            // Begin (DTM 158) and end (DTM 159) are optional and written independently, both in
            // format 303, into the SG9 that holds the QTY.
            if (beginn != null)
               fillDTM(addSegment(sg9.getSegmentGroup(false), loc.sg9DTM), "158", beginn, 303);

            if (end != null)
               fillDTM(addSegment(sg9.getSegmentGroup(false), loc.sg9DTM), "159", end, 303);
         }
      }

   }

   /**
    * Energiemenge DZÜ Anteil
    */
   protected boolean addEnergiemenge_DZUE_Anteil(ECOUNT_Element meld, SG8 sg8)
   throws XMLException, EdifactException {
      // Only meter point detail elements carry the DZÜ share. Other elements return false.
      if (meld instanceof UTM_ZAEHLPUNKT_DATEN) {
         UTM_ZAEHLPUNKT_DATEN elem = (UTM_ZAEHLPUNKT_DATEN)meld;
 
         BigDecimal anteil = getNumberValue(fieldStore.zptDzueAnteil, elem, false);
         if (anteil != null) {
            Date beginn = fieldStore.zptDzueAnteilBilBeginn.getDate(elem, umdVer);
            Date end = fieldStore.zptDzueAnteilBilEnde.getDate(elem, umdVer);
            
            // Both balancing dates are required. If either is missing, an error is reported, no
            // SG9 is created and false is returned. It returns true only after QTY+Z36 and both
            // DTMs are written.
            if (beginn != null && end != null) {
               SG9 sg9 = new SG9(sg8);
               addQTY(sg9, "Z36", formatNumber ( anteil, 0, 3), "KWH");
               
               fillDTM(addSegment(sg9.getSegmentGroup(false), loc.sg9DTM), "158", beginn, 303);
               fillDTM(addSegment(sg9.getSegmentGroup(false), loc.sg9DTM), "159", end, 303);
               
               return true;
            } else
               error("Energiemenge DZÜ Anteil kann nicht versendet werden, Bilanzierungsbeginn und Bilanzierungsende sind erforderlich", meld);
         }
      }

      return false;
   }

   /**
    * Bilanz. Energie
    * Tatsächlich bilanzierte Energiemenge
    */
   protected boolean addTatsaechlichBilanzierteEnergiemenge(ECOUNT_Element meld, SG8 sg8, boolean exportBilanzierungsBeginEnde)
   throws XMLException, EdifactException {
      if (meld instanceof UTM_ZAEHLPUNKT_DATEN) {
         UTM_ZAEHLPUNKT_DATEN elem = (UTM_ZAEHLPUNKT_DATEN)meld;
       
         BigDecimal value = getNumberValue(fieldStore.zptBilEnergy, meld, ver.from51e);
         if (value != null) {
            
            SG9 sg9 = new SG9(sg8);
            addQTY(sg9, "Z07", formatNumber(value, 0, 3), "KWH");

            // The balancing period is only attached when the caller asks for it. The quantity
            // alone is written otherwise.
            if (exportBilanzierungsBeginEnde) {
               Date beginn = fieldStore.zptBilBeginn.getDate(elem, umdVer);
               Date end = fieldStore.zptBilEnde.getDate(elem, umdVer);

               if (beginn != null)
                  fillDTM(addSegment(sg9.getSegmentGroup(false), loc.sg9DTM), "158", beginn, 303);

               if (end != null)
                  fillDTM(addSegment(sg9.getSegmentGroup(false), loc.sg9DTM), "159", end, 303);
            }
         }
      }
      return false;
   }

   /**
    * NA-Leistung: Netzanschlussleistung als SG9 QTY+Z04
    */
   protected void addNetzanschlussleistung(ECOUNT_Element elem, SG8 sg8)
   throws XMLException, EdifactException {
      // Like the other zpt quantities below, this is only written for meter point detail elements
      // with a value present, each in a new SG9.
      if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
         UTM_ZAEHLPUNKT_DATEN e = (UTM_ZAEHLPUNKT_DATEN)elem;
         BigDecimal value = getNumberValue(fieldStore.zptNALeistung, e, false);
         if (value != null) {
            SG9 sg9 = new SG9(sg8);
            addQTY(sg9, "Z04", formatNumber(value, 0, 3), "KWT");
         }
      }
   }

   /**
    * Nennleistung Aufnahme als SG9 QTY+Z43
    */
   protected void addNennleistungAufnahme(ECOUNT_Element elem, SG8 sg8)
   throws XMLException, EdifactException {
      if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
         UTM_ZAEHLPUNKT_DATEN e = (UTM_ZAEHLPUNKT_DATEN)elem;
         BigDecimal value = getNumberValue(fieldStore.zptNennleistungAufnahme, e, false);
         if (value != null) {
            SG9 sg9 = new SG9(sg8);
            addQTY(sg9, "Z43", formatNumber(value, 0, 3), "KWT");
         }
      }
   }

   /**
    * Nennleistung Abgabe als SG9 QTY+Z44
    */
   protected void addNennleistungAbgabe(ECOUNT_Element elem, SG8 sg8)
   throws XMLException, EdifactException {
      if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
         UTM_ZAEHLPUNKT_DATEN e = (UTM_ZAEHLPUNKT_DATEN)elem;
         BigDecimal value = getNumberValue(fieldStore.zptNennleistungAbgabe, e, false);
         if (value != null) {
            SG9 sg9 = new SG9(sg8);
            addQTY(sg9, "Z44", formatNumber(value, 0, 3), "KWT");
         }
      }
   }

   
   /**
    * Speicherkapazität als SG9 QTY+Z42
    */
   protected void addSpeicherkapazitaet(ECOUNT_Element elem, SG8 sg8)
   throws XMLException, EdifactException {
      if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
         UTM_ZAEHLPUNKT_DATEN e = (UTM_ZAEHLPUNKT_DATEN)elem;
         BigDecimal value = getNumberValue(fieldStore.zptSpeicherkapazitaet, e, false);
         if (value != null) {
            SG9 sg9 = new SG9(sg8);
            addQTY(sg9, "Z42", formatNumber(value, 0, 3), "KWH");
         }
      }
   }

   
   /**
    * Zählpunkt-Art + -Nutzung [SG10]
    * Ohne Nutzungsart wird nichts exportiert.
    */
   protected void addArtUndNutzung(ECOUNT_Element elem, SG8 sg8)
   throws XMLException, EdifactException {
      if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
         UTM_ZAEHLPUNKT_DATEN e = (UTM_ZAEHLPUNKT_DATEN)elem;
         // Without a usage type no SG10 is created, and the type-specific fields below are
         // ignored.
         String cci_7059 = getValue(fieldStore.zptNutzungsart, e);
         if (StringTools.isNotNull(cci_7059)) {
            SG10 sg10 = addSG10_CCI(sg8, cci_7059, null);
            
            // Jedes gesetzte Feld wird ein eigenes CAV
            I_EDIFACT_FieldSpec[] fields  = {
                        fieldStore.zptVerbrauchsart, fieldStore.zptWaermenutzung, fieldStore.zptArtEMob,
                        fieldStore.zptErzeugungsart, fieldStore.zptSpeicherart, fieldStore.zptKategorie,
                        fieldStore.zptInbetriebsetzung, fieldStore.zptEinordnung
                        };
                                       
            for (I_EDIFACT_FieldSpec f : fields) {
               String cav = this.getValue(f, elem);
               if (StringTools.isNotNull(cav))
                  addCAV(sg10, cav, null);
            }
         }
      }
   }


   /**
    * Steuerkanal-Nummer als SG10 CCI+Z49
    */
   protected void addSteuerkanal(ECOUNT_Element elem, SG8 sg8)
   throws XMLException, EdifactException {
      if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
         UTM_ZAEHLPUNKT_DATEN e = (UTM_ZAEHLPUNKT_DATEN)elem;
         String cci_7037 = getCheckLovValue(e, umdVer, fieldStore.zptSteuerkanal, false);
         if (StringTools.isNotNull(cci_7037))
            addSG10_CCI(sg8, "Z49", cci_7037);
      }
   }

   /**
    * Steuerkanal - Leistungsbeschreibung als SG10 CCI+Z49 mit CAV+ZF2
    */
   protected void addSteuerkanalLeistungsbeschreibung(ECOUNT_Element elem, SG8 sg8)
   throws XMLException, EdifactException {
      if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
         String cav_1131 = getCheckLovValue(elem, umdVer, fieldStore.zptSteuerkanaLbl, false);
         if (StringTools.isNotNull(cav_1131)) {
            // This creates a separate SG10 with CCI+Z49 and no value, apart from the one written
            // by addSteuerkanal.
            SG10 sg10 = addSG10_CCI(sg8, "Z49", null);
            addCAV(sg10.getSegmentGroup(false), "ZF2", null, null, cav_1131, null);
         }
      }
   }

   /**
    * Messstellenbetreiber als SG10 CCI mit ZB3 und CAV+Z91
    */
   protected void addMessstellenbetreiber(ECOUNT_Element elem, SG8 sg8)
   throws XMLException, EdifactException {
      if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
         String cav_1131 = getValue(fieldStore.zptZMP_MSB, elem);
         if (StringTools.isNotNull(cav_1131)) {
            // The code goes into the second argument here, while addSteuerkanal passes Z49 in the
            // first.
            SG10 sg10 = addSG10_CCI(sg8, null, "ZB3");
            addCAV(sg10.getSegmentGroup(false), "Z91", null, null, cav_1131, null);
         }
      }
   }

   
   /**
    * Normiertes Profil: SG10 mit CCI (Profilklasse) und CAV (Profilcode).
    * Der Profilcode ist erforderlich, sobald eine Profilklasse angegeben ist.
    */
   protected boolean addNormiertesProfil(ECOUNT_Element meld, SG8 sg8)
   throws XMLException, EdifactException {
      if (meld instanceof UTM_ZAEHLPUNKT_DATEN) {
         UTM_ZAEHLPUNKT_DATEN elem = (UTM_ZAEHLPUNKT_DATEN)meld;
         String cci_7059 = getCheckLovValue(elem, umdVer, fieldStore.zptProfilklasse, false);
         if (StringTools.isNotNull(cci_7059)) {
            // Once a profile class is set, the profile code is checked as required. Without it no
            // SG10 is written and false is returned.
            String cav_7111 = getCheckReqValue(elem, fieldStore.zptProfilcode);
            if (StringTools.isNotNull(cav_7111)) {
               // Returns true only when both CCI and CAV were written.
               SG10 sg10 = new SG10(sg8);
               addCCI_CAV(fieldStore.zptProfilklasse, elem, sg10, cci_7059, null, cav_7111, null, null, null);
               return true;
            }
         }
      }
      
      return false;
   }

   
   /**
    * SLP-Normierungsfaktor als SG7 CCI+Z06
    *  
    * @param meld
    * @param sg4
    * @throws XMLException
    * @throws EdifactException
    * @throws EdifactXMLDataException
    */
   protected void addFieldSlpNormFak(UMD_RECORD meld, SG4 sg4)
   throws XMLException, EdifactException, EdifactXMLDataException {
      // The SG7 with CCI+Z06 is only created when the field is valid for the version and has a
      // value.
      if (fieldStore.fieldSlpNormFak.isValidFor(umdVer)) {
         String de7037 = fieldStore.fieldSlpNormFak.getAtt(meld);
         if (StringTools.isNotNull(de7037)) {
            SegmentGroupData sg7 = new SG7(sg4).getSegmentGroup(true);                     
            fillCCI(fieldStore.fieldSlpNormFak, meld, addSegment(sg7, loc.sg7CCI), "Z06", de7037 /*C240_7037*/, null, null);
         }
      }
   }
   
   /**
    * SLP-Typ als SG7 CCI+Z07. Ein Wert außerhalb der LOV wird nur gewarnt und nicht exportiert.
    *
    * @param meld
    * @param sg4
    * @throws XMLException
    * @throws EdifactException
    * @throws EdifactXMLDataException
    */
   protected void addFielddSlpTyp(UMD_RECORD meld, SG4 sg4)
   throws XMLException, EdifactException, EdifactXMLDataException {
      if (fieldStore.fieldSlpTyp.isValidFor(umdVer)) {
         String de7037 = fieldStore.fieldSlpTyp.getAtt(meld);
         if (StringTools.isNotNull(de7037)) {
            // A SLP type outside the LOV is only warned about. No SG7 is added for it.
            if (failsLOV(de7037, fieldStore.fieldSlpTyp)) {
               warning(fieldStore.fieldSlpTyp, meld, "Ungültiger Profiltyp " + de7037 + " für UTILMD " + umdVer.versionString, null);
            }
            else {
               SegmentGroupData sg7 = new SG7(sg4).getSegmentGroup(true);                     
               fillCCI(fieldStore.fieldSlpTyp, meld, addSegment(sg7, loc.sg7CCI), "Z07", de7037, null, null);
            }
         }
      }      
   }
   
   /**
    * SLP/TG: je Eintrag eine eigene SG7 mit CCI (Profilklasse, Typ) und CAV (SLP/TG, Codeliste).
    * 
    * Ohne Typ wird E01 verwendet. Ohne angegebene Codeliste wird 89 gesetzt, wenn der Wert
    * nicht in der LOV steht, sonst 293.
    * 
    * @param meld
    * @param sg4
    * @throws XMLException
    * @throws EdifactException
    * @throws EdifactXMLDataException
    */
   protected void addFieldSlpTg(UMD_RECORD meld, SG4 sg4)
   throws XMLException, EdifactException, EdifactXMLDataException {
      if (fieldStore.fieldSlpTg.isValidFor(umdVer)) {
         try {
            Iterator<String> itSlpTgTyp = fieldStore.fieldSlpTgTyp.getListAtt(meld);
            Iterator<String> itSlpTg = fieldStore.fieldSlpTg.getListAtt(meld);
            Iterator<String> itSlpCodeQual = fieldStore.fieldSlpCodeQual.getListAtt(meld);
            Iterator<String> itSLPKlasse = null;
            if (ver.from51a) {
               itSLPKlasse = fieldStore.fieldSlpTgProfilkl.getListAtt(meld);
               // Profile classes are only exported next to an SLP/TG entry. Classes without any
               // entry are warned about and dropped.
               if (itSLPKlasse.hasNext() && !itSlpTg.hasNext())
                  warning("PROFILKLASSE wird nicht exportiert, da kein STANDARDLASTPROFIL (SG7.CAV+XYZ) definiert ist", meld);
            }
            
            // Der zuletzt gültige Typ gilt auch für folgende Einträge ohne eigenen Typ
            String slpTgTyp = null;
            // Walks the SLP/TG list and reads the type, profile class and code qualifier lists
            // alongside it. An entry with an empty SLP/TG value still takes its item from every
            // other list, so later entries stay paired by position. Each non-empty entry gets its
            // own SG7.
            while(itSlpTg.hasNext()) {
               // The profile class is taken before the SLP/TG value is checked, to keep it in step
               // with the list. Below 5.1a the class list is not read, so de7059 stays null and
               // the CCI goes out without a class.
               String de7059 = itSLPKlasse!=null && itSLPKlasse.hasNext() ? itSLPKlasse.next() : null;
               // A type is only taken while the type list has items. If the type list is shorter,
               // later entries reuse the last accepted type.
               if (itSlpTgTyp.hasNext()) {
               
                  String lSlpTgTyp = itSlpTgTyp.next(); 
                  // An invalid type is warned about and not kept. slpTgTyp then keeps the previous
                  // valid value, or null, which falls back to E01 below.
                  if (StringTools.isNotNull(lSlpTgTyp) && failsLOV(lSlpTgTyp, fieldStore.fieldSlpTgTyp)) {
                     warning(fieldStore.fieldSlpTgTyp, meld, "Ungültiger SLP/TG-Typ " + lSlpTgTyp + " für UTILMD " 
                              + umdVer.versionString, null);
                  }
                  else 
                     slpTgTyp = lSlpTgTyp; 
               }
               // With no type yet accepted, E01 is sent. For example, SLP/TG [A, B] with types
               // [Z99 (invalid)] sends E01 for both entries.
               String de7037 = StringTools.isNotNull(slpTgTyp) ? slpTgTyp : "E01";
               
               String slpTg = itSlpTg.next();
               // A missing or empty code qualifier is filled in below from the LOV check of the
               // SLP/TG value.
               String slpCode = itSlpCodeQual.hasNext() ? itSlpCodeQual.next() : null;
               
               if (StringTools.isNotNull(slpTg)) {
                  if (ver.from51a) {
                     // From 5.1a a missing class is reported as an error. The SG7 is still
                     // written, with an empty class in the CCI.
                     if (StringTools.isNull(de7059))
                        err(meld, fieldStore.fieldSlpTgProfilkl, "Profilklasse ist ab 5.1a erforderlich");
                     else
                        failsLOV(de7059, fieldStore.fieldSlpTgProfilkl, meld);
                  }
   
                  SegmentGroupData sg7 = new SG7(sg4).getSegmentGroup(true);
   
                  fillCCI(fieldStore.fieldSlpTg, meld, addSegment(sg7, loc.sg7CCI), de7059, de7037, null, null);
   
                  // A value outside the LOV of fieldSlpTg gets code list 89, a value inside it
                  // gets 293. An explicit qualifier always wins.
                  if (StringTools.isNull(slpCode)) {
                     if (failsLOV(slpTg, fieldStore.fieldSlpTg)) 
                        slpCode = "89";
                     else
                        slpCode = "293";
                  }
   
                  fillCAV(addSegment(sg7, loc.sg7CAV), slpTg, null, slpCode, false);
               }
            }
         }
         catch (EdifactException e) {
            // Any EdifactException from the loop is rethrown as a data exception tied to
            // fieldSlpTg and this record.
            throw dataException(fieldStore.fieldSlpTg, meld, e);
         }
      }
   }

   /**
    * Vorjahresverbrauch (kWh) als SG9 QTY+Z09
    * 
    * @param meld
    * @param sg8
    * @throws XMLException
    * @throws EdifactException
    */
   protected void addFieldVorjVerbrLief(ECOUNT_Element meld, SG8 sg8)
   throws XMLException, EdifactException {
      //Allgemeinen Export
      boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
      I_EDIFACT_FieldSpec field  = isDetail ? fieldStore.zptVorjVerbrLief : fieldStore.fieldVorjVerbrLief; 
      if(field.isValidFor(umdVer)) {
         try {
            BigDecimal vorjVbr = field.getNumber(meld);
            if (vorjVbr != null)
               addQTY(new SG9(sg8), "Z09", formatNumber(vorjVbr, 0, 0), "KWH");
   
         } catch (ParseException e) {
            String msg = "Fehlerhafter numerischer Wert in " + field.getName() + " " + field.getAtt(meld);
            error(msg, meld);
         }
      }
      
   }
}
