package de.lornerio.ecount.utilmd;
import de.lornerio.ecount.util.MEDIENART;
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
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

abstract class UTILMD_Writer_Base extends AbstractEdiMsg_Writer {

  protected UTILMD_Version.UTILMD_VERSION umdVer;
  protected final boolean doValidate;
  protected final UTILMD_FieldStore fieldStore;
  /**
   * Every resolver constructor below reads loc. It must be assigned before any SG4, SG7, SG9, SG10
   * or SG12 is created.
   */
  protected Locators loc = null;
  protected VersionInfo ver;

  protected class SG4 extends DefaultSegmentGroupResolver {
    public SG4() {
      super(UTILMD_Writer_Base.this.msgData, loc.sg4);
    }
  }

  protected class SG7 extends ChildSegmentGroupResolver implements SG7or10 {
    public SG7(SG4 sg4) {
      super(sg4, loc.sg7);
    }

    public SegmentDescriptor getLocCCI() {
      return loc.sg7CCI;
    }

    public SegmentDescriptor getLocCAV() {
      return loc.sg7CAV;
    }

    /**
     * Creates a further SG7 under the same SG4 parent.
     */
    public SG7 newInstance() {
      return new SG7((SG4) parent);
    }
  }

  protected class SG9 extends ChildSegmentGroupResolver {
    public SG9(SG8 sg8) {
      super(sg8, loc.sg9);
    }
  }

  protected class SG10 extends ChildSegmentGroupResolver implements SG7or10 {
    public SG10(SG8 sg8) {
      super(sg8, loc.sg10);
    }

    public SegmentDescriptor getLocCCI() {
      return loc.sg10CCI;
    }

    public SegmentDescriptor getLocCAV() {
      return loc.sg10CAV;
    }

    /**
     * Creates a further SG10 under the same SG8 parent.
     */
    public SG10 newInstance() {
      return new SG10((SG8) parent);
    }
  }

  protected class SG12 extends ChildSegmentGroupResolver {
    public SG12(SG4 sg4) {
      super(sg4, loc.sg12);
    }
  }

  /** Fill the SG4 status field for Managementpraemie in 5.1d or later. */
  protected void addStatusDerManagementpraemie(Element meld, SG4 sg4) throws XMLException, EdifactException {
    if (umdVer.from(UTILMD_Version.UTILMD_VERSION.U51d)) {
      I_EDIFACT_FieldSpec f = fieldStore.fieldStatusManagPr;
      if (f.isValidFor(umdVer)) {
        String sts_z16_c555_4405 = f.getAtt(meld);
        if (StringTools.isNotNull(sts_z16_c555_4405)) {
          // An invalid status is only warned about; no STS is written and the flag stays false.
          if (failsLOV(sts_z16_c555_4405, f)) {
            warning(f, meld, "Ungültiger Status der Managementprämie: " + sts_z16_c555_4405 + " für UTILMD "
                    + umdVer.versionString, null);
          } else {
            fillSTS(addSegment(sg4.getSegmentGroup(false), loc.sg4STS), "Z16", sts_z16_c555_4405);
            // This records that the SG4 management status was written for this writer instance.
            sg4StatusManagementSet = true;
          }
        }
      }
    }
  }

  boolean sg4StatusErzeugungSet = false;
  boolean sg4StatusManagementSet = false;

  protected void addFieldProzAnErzeug(ECOUNT_Element meld, SG4 sg4, SG8 sg8) throws XMLException, EdifactException {
    // From 5.1d only the percentage goes into SG9. The status of the management premium is written
    // at SG4 level by addStatusDerManagementpraemie.
    if (umdVer.from(UTILMD_Version.UTILMD_VERSION.U51d)) {
      // Metering point detail elements read the zpt field specs; all other elements read the
      // message-level ones.
      boolean isDetail = (meld instanceof UTM_ZAEHLPUNKT_DATEN);
      I_EDIFACT_FieldSpec fieldProzAnErzeug = isDetail ? fieldStore.zptProzAnErzeug : fieldStore.fieldProzAnErzeug;
      BigDecimal prozAnteil = getNumberValue(fieldProzAnErzeug, meld, false);
      if (prozAnteil != null) {
        SG9 sg9 = new SG9(sg8);
        addQTY(sg9, "11", formatNumber(prozAnteil, 0, 2), "P1");
      }
    } else {
      boolean isDetail = (meld instanceof UTM_ZAEHLPUNKT_DATEN);
      I_EDIFACT_FieldSpec fieldProzAnErzeug = isDetail ? fieldStore.zptProzAnErzeug : fieldStore.fieldProzAnErzeug;
      I_EDIFACT_FieldSpec fieldStatusErzeug = isDetail ? fieldStore.zptStatusErzeug : fieldStore.fieldStatusErzeug;
      I_EDIFACT_FieldSpec fieldStatusManagement = isDetail ? fieldStore.zptStatusManagPr : fieldStore.fieldStatusManagPr;

      if (fieldProzAnErzeug.isValidFor(umdVer)) {
        BigDecimal prozAnteil = getNumberValue(fieldProzAnErzeug, meld, false);
        String sts_5_c555_4405 = null;
        String sts_z16_c555_4405 = null;
        if (fieldStatusErzeug.isValidFor(umdVer)) {
          sts_5_c555_4405 = fieldStatusErzeug.getAtt(meld);
        }
        if (fieldStatusManagement.isValidFor(umdVer)) {
          sts_z16_c555_4405 = fieldStatusManagement.getAtt(meld);
        }
        if (prozAnteil != null) {
          SG9 sg9 = new SG9(sg8);
          addQTY(sg9, "11", formatNumber(prozAnteil, 0, 2), "P1");
          if (StringTools.isNotNull(sts_5_c555_4405)) {
            if (failsLOV(sts_5_c555_4405, fieldStatusErzeug)) {
              warning(fieldStatusErzeug, meld,
                      "Ungültiger Status der Erzeugungsanlage: " + sts_5_c555_4405 + " für UTILMD "
                              + umdVer.versionString, null);
            } else {
              fillSTS(addSegment(sg9.getSegmentGroup(false), loc.sg9STS), "5", sts_5_c555_4405);
            }
          }
          if (StringTools.isNotNull(sts_z16_c555_4405)) {
            if (failsLOV(sts_z16_c555_4405, fieldStatusManagement)) {
              warning(fieldStatusManagement, meld,
                      "Ungültiger Status der Managementprämie: " + sts_z16_c555_4405 + " für UTILMD "
                              + umdVer.versionString, null);
            } else {
              fillSTS(addSegment(sg9.getSegmentGroup(false), loc.sg9STS), "Z16", sts_z16_c555_4405);
            }
          }
        }
      }
    }
  }

  protected void addFieldZv(UMD_RECORD meld, SG4 sg4, SG8 sg8) throws XMLException, EdifactException, ParseException {
    if (fieldStore.fieldZv.isValidFor(umdVer)) {
      String zv = fieldStore.fieldZv.getAtt(meld);
      if (StringTools.isNotNull(zv)) {
        // An invalid value is warned about but still written. By contrast, the status fields skip
        // invalid values.
        if (failsLOV(zv, fieldStore.fieldZv)) {
          warning(fieldStore.fieldZv, meld, "Ungültiges Zählverfahren " + zv + " für UTILMD " + umdVer.versionString,
                  null);
        }
        addCCI_CAV(fieldStore.fieldZv, meld, new SG7(sg4), null, "E02", zv, null, null, null);
      }
    }
  }

  protected void addFieldZvBisher(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException, ParseException {
    if (fieldStore.fieldZvBisher.isValidFor(umdVer)) {
      String zvBisher = fieldStore.fieldZvBisher.getAtt(meld);
      if (StringTools.isNotNull(zvBisher)) {
        // As with the counting method, an invalid value is still written after the warning.
        if (failsLOV(zvBisher, fieldStore.fieldZvBisher)) {
          warning(fieldStore.fieldZvBisher, meld, "Ungültiges bereits ausgetauschtes Zählverfahren " + zvBisher
                  + " für UTILMD " + umdVer.versionString, null);
        }
        addCCI_CAV(fieldStore.fieldZvBisher, meld, new SG7(sg4), null, "Z72", zvBisher, null, null, null);
      }
    }
  }

  protected void addFieldFgAnbEnb(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    if (fieldStore.fieldFgAnbEnb.isValidFor(umdVer)) {
      String fgAnbEnb = fieldStore.fieldFgAnbEnb.getAtt(meld);
      if (StringTools.isNotNull(fgAnbEnb)) {
        SegmentData segNAD = addSegment(new SG12(sg4).getSegmentGroup(true), loc.sg12NAD);
        String fgAnbEnbTyp = fieldStore.fieldFgAnbEnbTyp.getAtt(meld);
        // A type that does not fit the version only causes a warning. The NAD is still filled,
        // with the ID type derived from both value and type.
        if (failsLOV(fgAnbEnbTyp, fieldStore.fieldFgAnbEnbTyp)) {
          warn(meld, "Typ " + fgAnbEnbTyp
                  + " der ID ANB/ENB für den Fallgruppenwechsel aus GABi passt nicht zur UTILMD-Version "
                  + umdVer.versionString);
        }
        fillNAD(segNAD, "DDM", fgAnbEnb, this.encodeVtpIdType(determineIdType(fgAnbEnb, fgAnbEnbTyp)));
      }
    }
  }

  protected String addFieldGrpZuord(UMD_RECORD meld, SG4 sg4, String grpZuord) throws EdifactException {
    if (fieldStore.fieldGrpZuord.isValidFor(umdVer) && StringTools.isNotNull(grpZuord)) {
      if (failsLOV(grpZuord, fieldStore.fieldGrpZuord)) {
        // Wir Mappen einfach immer auf den Wert der in aktueller LOV-Tabelle enthalten ist
        if (grpZuord.equals("GABi-Entry_1a") && !failsLOV("GABi-Entryso", fieldStore.fieldGrpZuord)) {
          // grpZuord von Entry_1a auf Entryso mappen
          grpZuord = "GABi-Entryso";
        } else if (grpZuord.equals("GABi-Entryso") && !failsLOV("GABi-Entry_1a", fieldStore.fieldGrpZuord)) {
          // grpZuord von Entryso auf Entry_1a mappen
          grpZuord = "GABi-Entry_1a";
        } else {
          warning(fieldStore.fieldGrpZuord, meld,
                  "Ungültiger Wert für Gruppenzuordnung " + grpZuord + " in UTILMD " + umdVer.versionString, null);
        }
      }
      fillCCI(fieldStore.fieldGrpZuord, meld, addSegment(new SG7(sg4).getSegmentGroup(true), loc.sg7CCI), null, "Z17",
              grpZuord, null);
    }
    return grpZuord;
  }

  protected void addFieldGrpZuord(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
    boolean isDetail = (elem instanceof UTM_ZAEHLPUNKT_DATEN);
    I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptGrpZuord : fieldStore.fieldGrpZuord;
    String value = getCheckLovValue(elem, umdVer, field, false);
    if (StringTools.isNotNull(value)) {
      addCCI(field, elem, new SG10(sg8), null, "Z17", null, value);
    }
  }

  protected void addFieldHhKun(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
    boolean isDetail = (elem instanceof UTM_ZAEHLPUNKT_DATEN);
    I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptHhKun : fieldStore.fieldHhKun;
    String value = getCheckLovValue(elem, umdVer, field, false);
    if (StringTools.isNotNull(value)) {
      addCCI(field, elem, new SG10(sg8), null, value, null);
    }
  }

  protected String addFieldHhKun(UMD_RECORD meld, SG4 sg4, String grpZuord) throws XMLException, EdifactException {
    if (fieldStore.fieldHhKun.isValidFor(umdVer)) {
      String hhKun = fieldStore.fieldHhKun.getAtt(meld);
      if (StringTools.isNotNull(hhKun)) {
        // A value that fails the list for this field is not written here. If it is valid as a
        // group assignment, or starts with "GABi-Entry", it is only handed back as grpZuord when
        // that is empty. The caller must pass the returned value on for it to be written.
        if (failsLOV(hhKun, fieldStore.fieldHhKun)) {
          // Ein Wert, der als Gruppenzuordnung gültig ist, wird als Gruppenzuordnung übernommen, sofern diese leer ist
          if (failsLOV(hhKun, fieldStore.fieldGrpZuord) && !hhKun.startsWith("GABi-Entry")) {
            warning(fieldStore.fieldHhKun, meld,
                    "Ungültiger Wert für Haushaltskunde " + hhKun + " in UTILMD " + umdVer.versionString, null);
          } else if (StringTools.isNull(grpZuord)) {
            grpZuord = hhKun;
          } else {
            warning(fieldStore.fieldHhKun, meld, "Ungültiger Wert für Haushaltskunde " + hhKun + " in UTILMD "
                    + umdVer.versionString + " und Gruppenzuordnung ebenfalls gefüllt mit " + grpZuord, null);
          }
        } else {
          SegmentGroupData sg7 = new SG7(sg4).getSegmentGroup(true);
          SegmentData segCCI = addSegment(sg7, loc.sg7CCI);
          fillCCI(fieldStore.fieldHhKun, meld, segCCI, null, hhKun, null, null);
        }
      }
    }
    return grpZuord;
  }

  protected void addFieldMarktgebiet(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    if (fieldStore.fieldMarktgebiet.isValidFor(umdVer)) {
      String marktgebiet = fieldStore.fieldMarktgebiet.getAtt(meld);
      if (StringTools.isNotNull(marktgebiet)) {
        addLOC(fieldStore.fieldMarktgebiet, meld, sg4, "Z07", marktgebiet, null, null);
      }
    }
  }

  protected void addFieldBilGeb(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    String bilGeb = getValue(fieldStore.fieldBilGeb, meld);
    if (StringTools.isNotNull(bilGeb)) {
      // The list path is taken only when '#' occurs after the first character. A value without '#'
      // is written as a single LOC.
      if (bilGeb.indexOf('#') > 0) {
        int count = 0;
        for (Iterator<String> itBilGeb = fieldStore.fieldBilGeb.getListAtt(meld); itBilGeb.hasNext();) {
          String sBilGeb = itBilGeb.next();
          if (StringTools.isNotNull(sBilGeb)) {
            String c517_3055 = null;
            if (ver.before51a) {
              c517_3055 = "Z01";
            }
            addLOC(fieldStore.fieldBilGeb, meld, sg4, "107", sBilGeb, c517_3055, null);
          }
          // Blank entries are counted too, so they also count toward the limit checked below.
          count++;
        }
        // Vor 5.1a sind ohne Antwort-Kategorie höchstens 2 Bilanzierungsgebiete erlaubt
        if (ver.before51a && count > 2 && (fieldStore.fieldAntw.getAtt(meld) == null)) {
          warning("Nur 2 Bilanzierungsgebiete erlaubt", meld);
        }
      } else {
        String c517_3055 = null;
        if (ver.before51a) {
          c517_3055 = "Z01";
        }
        addLOC(fieldStore.fieldBilGeb, meld, sg4, "107", bilGeb, c517_3055, null);
      }
    }
  }

  protected void addFieldRglz(UMD_RECORD meld, SG4 sg4, String clq) throws XMLException, EdifactException {
    if (fieldStore.fieldRglz.isValidFor(umdVer)) {
      String rglz = fieldStore.fieldRglz.getAtt(meld);
      if (StringTools.isNotNull(rglz)) {
        // From 5.1a the passed qualifier is dropped.
        if (ver.from51a) {
          clq = null;
        }
        addLOC(fieldStore.fieldRglz, meld, sg4, "231", rglz, clq, null);
      }
    }
  }

  protected void addFieldBlk(UMD_RECORD meld, SG4 sg4, String clq) throws XMLException, EdifactException {
    if (fieldStore.fieldBlk.isValidFor(umdVer)) {
      Iterator<String> itBlk = fieldStore.fieldBlk.getListAtt(meld);
      // At most five entries are written; any further list entries are ignored without a warning.
      // The running prio is sent only for gas.
      for (int prio = 1; itBlk.hasNext() && (prio <= 5); ++prio) {
        String blk = itBlk.next();
        String blkType = clq;
        // From 5.1a no qualifier is sent. Before that, gas always uses "332" in place of the
        // passed clq.
        if (ver.from51a) {
          blkType = null;
        } else {
          if (MEDIENART.isGas(medienart)) {
            blkType = "332";
          }
        }
        final String sPrio = MEDIENART.isGas(medienart) ? String.valueOf(prio) : null;
        addLOC(fieldStore.fieldBlk, meld, sg4, "237", blk, blkType, null, sPrio);
      }
    }
  }

  protected void addFieldTrGrnd(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    String trGrnd = fieldStore.fieldTrGrnd.getAtt(meld);
    if (StringTools.isNotNull(trGrnd)) {
      if (failsLOV(trGrnd, fieldStore.fieldTrGrnd)) {
        warning(fieldStore.fieldTrGrnd, meld,
                "Ungültiger Transaktionsgrund " + trGrnd + " für UTILMD " + umdVer.versionString, null);
      }
      SegmentGroupData sg = sg4.getSegmentGroup(true);
      SegmentData segSTS = addSegment(sg, loc.sg4STS);
      segSTS.setData(loc.sts_C601_9015, "7");
      segSTS.setData(loc.sts_C556_9013, trGrnd);
      String trGrndBef = null;
      // Erweiterte Prüfung zum TrGrndBef
      if (fieldStore.fieldTrGrndBef.isValidFor(umdVer)) {
        trGrndBef = fieldStore.fieldTrGrndBef.getAtt(meld);
        // An invalid supplement is warned about but still written below.
        if (StringTools.isNotNull(trGrndBef) && failsLOV(trGrndBef, fieldStore.fieldTrGrndBef)) {
          warning(fieldStore.fieldTrGrndBef, meld, "Ungültiger Transaktionsgrundergänzung für befristete Anmeldung '"
                  + trGrndBef + "' für UTILMD " + umdVer.versionString + " [SG4.STS+Z17]", null);
        }
      }
      if (trGrndBef != null) {
        if (ver.from51a) {
          if (doValidate) {
            // From 5.1a the Z17 supplement becomes a separate segment, so the Z16-free base STS is
            // validated first.
            segSTS.validate();
          }
          SegmentData segSTS_Z17 = addSegment(sg, loc.sg4STS);
          segSTS_Z17.setData(loc.sts_C601_9015, "Z17");
          segSTS_Z17.setData(loc.sts_C556_9013, trGrndBef);
          if (doValidate) {
            segSTS_Z17.validate();
          }
        } else { // before 51a so we add it directly to STS
          // Before 5.1a the supplement goes into the second C556 repetition of the same STS. From
          // 5.1a it becomes a separate STS with qualifier Z17.
          segSTS.setData("C556(1).9013", trGrndBef);
          if (doValidate) {
            segSTS.validate();
          }
        }
      }
    }
  }

  protected Collection<String> addFieldAntw(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    Collection<String> ret = new ArrayList<String>();
    if (fieldStore.fieldAntw.isValidFor(umdVer)) {
      for (Iterator<String> it = fieldStore.fieldAntw.getListAtt(meld); it.hasNext();) {
        String antw = it.next();
        if (StringTools.isNotNull(antw)) {
          // The answer is collected before the list-value check. The returned collection therefore
          // holds every non-empty answer, including ones that get no STS segment.
          ret.add(antw);
          if (failsLOV(antw, fieldStore.fieldAntw)) {
            warning(fieldStore.fieldAntw, meld,
                    "Antwortkategorie " + antw + " nicht erlaubt für UTILMD " + umdVer.versionString, null);
            // Rejected answers are returned to the caller but never written.
            continue;
          }
          SegmentData segSTS = addSegment(sg4.getSegmentGroup(true), loc.sg4STS);
          segSTS.setData(loc.sts_C601_9015, "E01");
          segSTS.setData(loc.sts_C556_9013, antw);
          if (doValidate) {
            segSTS.validate();
          }
        }
      }
    }
    // Callers get a read-only view of the collected answers.
    return Collections.unmodifiableCollection(ret);
  }

  /** 
   * Fügt die Felder für die Antwort-Kategorie aus dem Eingabedatensatz der Nachricht hinzu.
   * Ab Version 5.2b wird für jede Antwort-Kategorie der Code eines Entscheidungsbaum-Diagrammes benötigt;
   * fehlt er, wird die Antwort-Kategorie nicht verschickt.
   */
  protected void addFieldAntw52(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    // Before 5.2b no codes are read, so de1131 stays null and data element 1131 is never set.
    Iterator<String> itEBD = null;
    if (ver.from52b) {
      itEBD = fieldStore.fieldAntwEBD.getListAtt(meld);
    }
    for (Iterator<String> it = fieldStore.fieldAntw.getListAtt(meld); it.hasNext();) {
      String antw = it.next();
      // The diagram code is read before the blank and list-value checks, so the n-th code always
      // stays paired with the n-th answer, even when an answer is skipped.
      String de1131 = (itEBD != null && itEBD.hasNext()) ? itEBD.next() : null;
      if (StringTools.isNotNull(antw)) {
        if (failsLOV(antw, fieldStore.fieldAntw)) {
          warning(fieldStore.fieldAntw, meld,
                  "Antwortkategorie " + antw + " nicht erlaubt für UTILMD " + umdVer.versionString, null);
          continue;
        }
        // From 5.2b an answer without a diagram code is not sent.
        if (ver.from52b && StringTools.isNull(de1131)) {
          warning(fieldStore.fieldAntwEBD, meld,
                  "Code des Entscheidungsbaum-Diagrammes ist erforderlich, Antwortcode " + antw
                          + " kann nicht verschickt werden", null);
          continue;
        }
        SegmentData segSTS = addSegment(sg4.getSegmentGroup(true), loc.sg4STS);
        segSTS.setData(loc.sts_C601_9015, "E01");
        segSTS.setData(loc.sts_C556_9013, antw);
        if (de1131 != null) {
          segSTS.setData(loc.sts_C556_1131, de1131);
        }
      }
    }
  }
}
