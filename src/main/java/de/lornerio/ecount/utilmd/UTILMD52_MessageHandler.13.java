package de.lornerio.ecount.utilmd;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTMK;
import de.lornerio.ecount.xml.UTM_ABLESEKARTE;
import de.lornerio.ecount.xml.UTM_MST_DATEN;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class UTILMD52_MessageHandler extends UTILMD_MessageHandlerBase {

  private final UTILMD_FieldStore fs;

  // Structures
  private SegmentGroup locSg9;
  private SegmentDescriptor locSg9QTY;
  private SegmentGroup locSg10;
  private SegmentDescriptor locSg10CCI;
  private SegmentDescriptor locSg10CAV;
  private SegmentDescriptor locSg12RFF;

  {
    locSg9 = null;
    locSg9QTY = null;
    locSg10 = null;
    locSg10CCI = null;
    locSg10CAV = null;
    locSg12RFF = null;
  }

  protected UTM_MST_DATEN readNAD_Z03(SegmentGroupData sg12, SegmentData nad, UTILMD_FieldStore fieldStore) throws XMLException, EdifactException {
    UTM_MST_DATEN elem = new UTM_MST_DATEN();
    readNAD(nad, elem, fieldStore.mstStr, fieldStore.mstHnr, fieldStore.mstOrt, fieldStore.mstOrtTeil, fieldStore.mstPlz, fieldStore.mstLand, fieldStore.mstZusatz);

    // Meldepunkt references are read only from format version 5.2 on. Earlier versions produce the
    // element without them.
    if (ver.from52) {
      for (SegmentData rff : sg12.getSegments(locSg12RFF)) {
        String rff_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
        if (StringTools.isNotNull(rff_1153)) {
          switch (rff_1153) {
            // Z19 is the only RFF qualifier handled for this party. Others are ignored.
            case "Z19":
              getSetCheckField2(fieldStore.mstRffMelo, elem, rff, loc.RFF_C506_1154, true, null);
              break;
          }
        }
      }
    }
    // Called only after the RFF values are set, so they are part of the finished element.
    elem.attributesComplete();
    elem.elementComplete();

    return elem;
  }

  /**
   * Builds the meter-reading card from the NAD address and the Z19 references of the same SG12.
   */
  protected UTM_ABLESEKARTE readNAD_Z05(SegmentGroupData sg12, SegmentData nad, UMD_RECORD umdRecord, UTILMD_FieldStore fieldStore) throws XMLException, EdifactException {
    UTM_ABLESEKARTE ak = new UTM_ABLESEKARTE();

    getSetCheckField(fieldStore.fieldAblesekName, ak, nad, loc.NAD_C080_3036a, true);
    getSetCheckField(fieldStore.fieldAblesekName2, ak, nad, loc.NAD_C080_3036b, false);
    getSetCheckField(fieldStore.fieldAblesekName3, ak, nad, loc.NAD_C080_3036c, false);
    getSetCheckField(fieldStore.fieldAblesekName4, ak, nad, loc.NAD_C080_3036d, false);
    getSetCheckField(fieldStore.fieldAblesekTitel, ak, nad, loc.NAD_C080_3036e, false);
    getSetCheckField(fieldStore.fieldAblesekFirmaPerson, ak, nad, loc.NAD_C080_3045, true);

    String c059_3042a = nad.getData(loc.NAD_C059_3042a);
    String c059_3042b = nad.getData(loc.NAD_C059_3042b);
    // A "Postfach" qualifier means 3042b holds the box, so street, house number and district are
    // not read. Any other value is taken as a street address.
    if ("Postfach".equals(c059_3042a)) {
      fieldStore.fieldAblesekPostfach.setAtt(ak, c059_3042b);
    } else {
      if (StringTools.isNull(c059_3042a)) {
        // The street line is mandatory whenever the address is not a PO box.
        mandatoryFieldError(nad, loc.NAD_C059_3042a);
      } else {
        String value = c059_3042a;
        if (StringTools.isNotNull(c059_3042b)) {
          // Street is 3042a and 3042b joined with no separator, e.g. "A" and "B" give "AB". A
          // missing 3042b leaves 3042a alone.
          value += c059_3042b;
        }
        fieldStore.fieldAblesekStr.setAtt(ak, value);
      }
      getSetCheckField(fieldStore.fieldAblesekHnr, ak, nad, loc.NAD_C059_3042c, false);
      getSetCheckField(fieldStore.fieldAblesekOrtsteil, ak, nad, loc.NAD_C059_3042d, false);
    }

    getSetCheckField(fieldStore.fieldAblesekOrt, ak, nad, loc.NAD_3164, true);
    getSetCheckField(fieldStore.fieldAblesekPLZ, ak, nad, loc.NAD_3251, false);
    getSetCheckField(fieldStore.fieldAblesekLand, ak, nad, loc.NAD_3207, true);

    for (SegmentData rff : sg12.getSegments(locSg12RFF)) {
      String rff_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
      if (StringTools.isNotNull(rff_1153)) {
        switch (rff_1153) {
          case "Z19":
            // Each Z19 adds one entry to a list attribute, so several references are allowed.
            // Every one of them needs 1154.
            fieldStore.fieldAblesekRffZpt.addListAtt(ak, getRequiredField(rff, loc.RFF_C506_1154));
            break;
        }
      }
    }
    ak.attributesComplete();
    ak.elementComplete();

    return ak;
  }

  /**
   * Base for records bound to one SEQ qualifier, with the segments the MIG allows for it.
   */
  private abstract class AbstractRecord {
    protected final String seq_1229;
    protected final List<CheckerItem> allowedSegments;

    protected AbstractRecord(String seq_1229, List<CheckerItem> allowedSegments) {
      this.seq_1229 = seq_1229;
      this.allowedSegments = allowedSegments;
    }

    protected boolean checkIfSupportedOnThisPosition(CheckerItem checkValue, SegmentData data, DataElementLocator locator) throws EdifactException {
      // A null list allows every segment. Otherwise a segment not in the list raises E_15, and the
      // method returns false so the caller can skip it.
      if (allowedSegments != null) {
        if (!allowedSegments.contains(checkValue)) {
          final String msg = "\"" + checkValue.description + "\" ist bei SEQ+" + seq_1229 + " laut MIG nicht vorgesehen";
          errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15, data.getDataElement(locator), msg));
          return false;
        }
      }
      return true;
    }
  }

  /**
   * Modellierung des Z16-Rabatts
   */
  private class GemeindeRabattRecord {
    private BigDecimal rabatt;

    public GemeindeRabattRecord(SegmentGroupData sg8) throws EdifactException {
      for (SegmentGroupData sg9 : sg8.getSegmentGroups(locSg9)) {
        SegmentData qty = sg9.getSegment(locSg9QTY);
        String qty_6063 = getField(qty, loc.QTY_C186_6063, true);
        if (StringTools.isNotNull(qty_6063)) {
          switch (qty_6063) {
            case "Z16":
              // Only the first Z16 quantity is kept. Later ones raise a duplicate error and leave
              // the first value unchanged.
              if (rabatt != null) {
                duplicateDataError(qty, loc.RFF_C506_1153);
              } else {
                // The Z16 rebate must carry the unit qualifier P1.
                getCheckQualifier(qty, loc.QTY_C186_6411, true, "P1");
                rabatt = getNumberField(fs.fieldGemeindeRabatt, qty, loc.QTY_C186_6060, true);

                // the rebate must not be negative
                if (rabatt.signum() == -1) {
                  // The error is reported, but rabatt keeps the negative value.
                  errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, qty.getDataElement(loc.QTY_C186_6411), "Wert darf nicht negativ sein, gefunden: " + rabatt.toPlainString()));
                }
              }
              break;
          }
        }
      }
    }

    public void writeTo(UMD_RECORD umdRecord) throws XMLException, EdifactException {
      // rabatt stays null when the message has no Z16 quantity.
      setAttribute(umdRecord, rabatt, fs.fieldGemeindeRabatt, null, false);
    }
  }

  /**
   * Modellierung der Daten des Kunden des Lieferanten
   */
  private class DatenDesKundenDesLieferantenRecod {
    private String grundlageEnFG; // Grundlage EnFG (CCI+Z61, C240_7037)
    private List<String> grundPrivilegierung = null; // Grund Privilegierung (CAV_7111)

    public DatenDesKundenDesLieferantenRecod(SegmentGroupData sg8) throws EdifactException {
      for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
        SegmentData cci = sg10.getSegment(locSg10CCI);
        // Z61 is the only qualifier handled here.
        String cci_7059 = getCheckQualifier(cci, loc.CCI_7059, true, "Z61");
        if (StringTools.isNotNull(cci_7059)) {
          switch (cci_7059) {
            case "Z61":
              I_EDIFACT_FieldSpec field = fs.fieldGrundlageEnFG;
              if (checkNoDuplicate(cci, field, grundlageEnFG)) {
                grundlageEnFG = getCheckField2(field, cci, loc.CCI_C240_7037, true, null);

                // SG10-CAV
                for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                  String cav_7111 = getCheckField2(fs.fieldGrundPrivilegierung, cav, loc.CAV_C889_7111, true, null);
                  if (StringTools.isNotNull(cav_7111)) {
                    // The list is created on the first non-empty value, so null means no reason
                    // was given.
                    if (grundPrivilegierung == null) {
                      grundPrivilegierung = new ArrayList<>();
                    }
                    grundPrivilegierung.add(cav_7111);
                  }
                }
              }
              break;
          }
        }
      }
    }

    public void writeTo(UMD_RECORD umdRecord) throws XMLException, EdifactException {
      setAttribute(umdRecord, grundlageEnFG, fs.fieldGrundlageEnFG, null, false);
      if (grundPrivilegierung != null) {
        // Reasons are written as one value joined by "#", e.g. ["A", "B"] gives "A#B". With no
        // reasons the attribute is not set at all.
        setAttribute(umdRecord, String.join("#", grundPrivilegierung), fs.fieldGrundPrivilegierung, null, false);
      }
    }
  }

  /**
   * Modellierung des Kunde/Lieferant (=UTMK)
   */
  private class KundenRecord {
    private boolean isMSB = false;

    private String nad_3035;
    private String name1;
    private String name2;
    private String name3;
    private String name4;
    private String name5;
    private String nameTyp;
    private String rff_meldepunkt;
    private String kundenNummer;
    private String kundenNummerAlt;

    public KundenRecord(String nad_3035, SegmentData nad, SegmentGroupData sg12) throws EdifactException {

      this.nad_3035 = nad_3035;
      // NAD qualifier Z07 marks the party as MSB. This decides which RFF qualifiers are read
      // below.
      isMSB = "Z07".equals(nad_3035);

      // NAD
      name1 = getCheckField2(fs.utmkKndName, nad, loc.NAD_C080_3036a, true, null);
      name2 = getCheckField2(fs.utmkKndName2, nad, loc.NAD_C080_3036b, false, null);
      name3 = getCheckField2(fs.utmkKndName3, nad, loc.NAD_C080_3036c, false, null);
      name4 = getCheckField2(fs.utmkKndName4, nad, loc.NAD_C080_3036d, false, null);
      name5 = getCheckField2(fs.utmkKndTitel, nad, loc.NAD_C080_3036e, false, null);
      nameTyp = getCheckField2(fs.utmkKndFirmaPerson, nad, loc.NAD_C080_3045, true, null);

      // SG12-RFF
      for (SegmentData rff : sg12.getSegments(locSg12RFF)) {
        String rff_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
        if (StringTools.isNotNull(rff_1153)) {
          switch (rff_1153) {
            // MSB takes the Meldepunkt from Z19, everyone else from Z18. Customer numbers (AVC,
            // Z01) are never read for MSB. If a qualifier repeats, the last segment wins.
            case "Z19":
              if (isMSB) {
                rff_meldepunkt = getCheckField2(fs.utmkRffMeldepunkt, rff, loc.RFF_C506_1154, false, null);
              }
              break;
            case "Z18":
              if (!isMSB) {
                rff_meldepunkt = getCheckField2(fs.utmkRffMeldepunkt, rff, loc.RFF_C506_1154, false, null);
              }
              break;
            case "AVC":
              if (!isMSB) {
                kundenNummer = getCheckField2(fs.utmkKnrLief, rff, loc.RFF_C506_1154, false, null);
              }
              break;
            case "Z01":
              if (!isMSB) {
                kundenNummerAlt = getCheckField2(fs.utmkKnrLiefAlt, rff, loc.RFF_C506_1154, false, null);
              }
              break;
          }
        }
      }
    }

    public void writeTo(UTMK elem) throws XMLException, EdifactException {
      setAttribute(elem, nad_3035, fs.utmkTyp, null, false);
      setAttribute(elem, name1, fs.utmkKndName, null, false);
      setAttribute(elem, name2, fs.utmkKndName2, null, false);
      setAttribute(elem, name3, fs.utmkKndName3, null, false);
      setAttribute(elem, name4, fs.utmkKndName4, null, false);
      setAttribute(elem, name5, fs.utmkKndTitel, null, false);
      setAttribute(elem, nameTyp, fs.utmkKndFirmaPerson, null, false);
      setAttribute(elem, rff_meldepunkt, fs.utmkRffMeldepunkt, null, false);
      setAttribute(elem, kundenNummer, fs.utmkKnrLief, null, false);
      setAttribute(elem, kundenNummerAlt, fs.utmkKnrLiefAlt, null, false);
    }
  }

}
