package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UTM_ABLESEKARTE;
import de.lornerio.ecount.xml.UTM_MST_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.NoSuchDataElementException;
import de.lornerio.edifact.String2Enum;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class UTILMD5_MessageHandler extends UTILMD_MessageHandlerBase {
  /**
   * Inside the inner classes, this refers to the inner instance, so the outer handler is kept here
   * for the d1153 lookup.
   */
  private final AbstractMessageHandler handlerInstance = this;
  private final UTILMD_FieldStore fieldStore;

  private enum D1153 {
    NULL,
    UNKNOWN,
    AAV,
    AVE,
    AUU,
    MG,
    Z05,
    TN,
    ACW,
    Z07,
    AVC,
    Z01,
    Z10,
    Z12,
    Z11,
    Z13,
    Z14,
    Z15,
    Z16;
  }

  private final static String2Enum<D1153> d1153 = new String2Enum<D1153>(D1153.values());

  private static enum D7037 {
    NULL,
    UNKNOWN,
    DELETE,
    E03,
    E04,
    E12,
    E13,
    Z12,
    Z15,
    Z16,
    Z17,
    Z18,
    Z21,
    Z22,
    Z23,
    Z25,
    Z26,
    Z27,
    Z28,
    Z30,
    Z31,
    Z32,
    Z33,
    Z34,
    E01,
    Z10,
    E02,
    Y01,
    Y02,
    E17,
    Z08,
    Z09,
    Z59,
    Z60,
    Z63,
    Z64,
    Z67,
    Z68,
    Z69,
    Z70,
    Z71,
    Z72,
    Z75,
    Z76,
    Z78,
    Z82,
    Z83,
    Z84,
    Z85;

    /**
     * True for any value other than null and NULL.
     */
    public static boolean isNotNull(D7037 d7037) {
      return d7037 != null && d7037 != NULL;
    }
  }
  private Set<String> lovKza;

  private SegmentDescriptor locSg12NAD = null;
  private SegmentDescriptor locSg12RFF = null;
  protected boolean from51e;

  private class MstAdrRecord {

    final SegmentData nad;
    private ValueList zptIds = null;

    /**
     * Collects AVE references in message order, skipping values StringTools.isNotNull rejects;
     * zptIds stays null when none are found, which assignZpt uses to pick its branch.
     */
    MstAdrRecord(SegmentGroupData sg12) throws EdifactException {
      this.nad = sg12.getSegment(locSg12NAD);

      for (SegmentData rff : sg12.getSegments(locSg12RFF)) {
        switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, D1153.AVE)) {
          case AVE:
            String zptId = getRequiredField(rff, loc.RFF_C506_1154);
            if (StringTools.isNotNull(zptId)) {
              if (zptIds == null) {
                zptIds = new ValueList();
              }
              zptIds.addValue(zptId, rff);
            }
            break;
          default:
            break;
        }
      }
    }

    boolean mergeMesslokationsadresse(Collection<ZptDatenRecord> sg8Zpt) throws EdifactException {
      boolean isSet = false;
      // A lone record receives this address whatever its type; with several, only Z82 records do.
      // Returns whether any record received it.
      boolean force = sg8Zpt.size() == 1;
      for (final ZptDatenRecord zpt : sg8Zpt) {
        if (force || D7037.Z82 == zpt.zptTyp) {
          zpt.setMst(this);
          isSet = true;
        }
      }
      return isSet;
    }

    /**
     * With no referenced ids, this address goes to every record that has none yet. If none took
     * it, a placeholder record with an empty id is appended, so sg8Zpt must accept additions.
     */
    void assignZpt(Collection<ZptDatenRecord> sg8Zpt, Map<String, ZptDatenRecord> zptRecordsByZpt) throws NoSuchDataElementException, EdifactException {
      if (zptIds == null) {
        boolean isAssigned = false;
        for (ZptDatenRecord zpt : sg8Zpt) {
          if (!zptRecordsByZpt.containsKey(zpt)) {
            if (!zpt.hasMst()) {
              zpt.setMst(this);
              isAssigned = true;
            }
          }
        }
        if (!isAssigned) {//keine Message Location gefunden
          final ZptDatenRecord zptRec = new ZptDatenRecord("");
          zptRec.setMst(this);
          sg8Zpt.add(zptRec);
        }
      } else {
        // Each referenced id gets this address; a missing record is created and registered under
        // that id so later groups find the same record.
        for (final Map.Entry<String, SegmentData> e : zptIds.entrySet()) {
          final String zptId = e.getKey();
          final SegmentData rff = e.getValue();
          if (zptId != null) {
            ZptDatenRecord zptRec = zptRecordsByZpt.get(zptId);
            if (zptRec == null) {
              zptRec = new ZptDatenRecord(zptId);
              zptRecordsByZpt.put(zptId, zptRec);
            }
            zptRec.setMst(this);
          }
        }
      }
    }

    /**
     * The element type selects the field set: UTM_MST_DATEN uses the mst fields,
     * UTM_ZAEHLPUNKT_DATEN the zptMst fields, any other element the fieldMst fields. Only
     * UTM_MST_DATEN also gets the referenced ids.
     */
    void writeTo(ECOUNT_Element mstElem) throws XMLException, EdifactException {
      final boolean isMst = mstElem instanceof UTM_MST_DATEN;
      if (isMst && zptIds != null) {
        fieldStore.mstRffZaehlpunkt.setAtt(mstElem, zptIds.buildValuesList());
      }
      final boolean isDetail = isMst || mstElem instanceof UTM_ZAEHLPUNKT_DATEN;

      // Both branches pass the same address fields in different positions; only this branch passes
      // Zusatz, only the other passes Hnr2 after five null leading arguments.
      if (from51e) {
        readNAD(nad, mstElem, isMst ? fieldStore.mstStr : isDetail ? fieldStore.zptMstStr : fieldStore.fieldMstStr,
                isMst ? fieldStore.mstHnr : isDetail ? fieldStore.zptMstHnr : fieldStore.fieldMstHnr,
                isMst ? fieldStore.mstOrt : isDetail ? fieldStore.zptMstOrt : fieldStore.fieldMstOrt,
                isMst ? fieldStore.mstOrtTeil : isDetail ? fieldStore.zptMstOrtTeil : fieldStore.fieldMstOrtTeil,
                isMst ? fieldStore.mstPlz : isDetail ? fieldStore.zptMstPlz : fieldStore.fieldMstPlz,
                isMst ? fieldStore.mstLand : isDetail ? fieldStore.zptMstLand : fieldStore.fieldMstLand,
                isMst ? fieldStore.mstZusatz : isDetail ? fieldStore.zptMstZusatz : fieldStore.fieldMstZusatz);
      } else {
        readNAD(nad, mstElem, null, null, null, null, null,
                isMst ? fieldStore.mstStr : isDetail ? fieldStore.zptMstStr : fieldStore.fieldMstStr,
                isMst ? fieldStore.mstHnr : isDetail ? fieldStore.zptMstHnr : fieldStore.fieldMstHnr,
                isMst ? fieldStore.mstHnr2 : isDetail ? fieldStore.zptMstHnr2 : fieldStore.fieldMstHnr2,
                isMst ? fieldStore.mstOrt : isDetail ? fieldStore.zptMstOrt : fieldStore.fieldMstOrt,
                isMst ? fieldStore.mstOrtTeil : isDetail ? fieldStore.zptMstOrtTeil : fieldStore.fieldMstOrtTeil,
                isMst ? fieldStore.mstPlz : isDetail ? fieldStore.zptMstPlz : fieldStore.fieldMstPlz,
                isMst ? fieldStore.mstLand : isDetail ? fieldStore.zptMstLand : fieldStore.fieldMstLand);
      }
    }
  };

  private static class ValueList {

    /**
     * Insertion order is kept, so the joined list follows message order; a repeated value keeps
     * its first position but maps to the latest segment.
     */
    private final Map<String, SegmentData> valuesWithSegments = new LinkedHashMap<String, SegmentData>();

    /**
     * Returns true only when the value was already present; rejected values are ignored and return
     * false.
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
     * Joins the values with '#', for example "A" and "B" give "A#B"; returns null when there are
     * no values.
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
        } else {
          return valuesWithSegments.keySet().iterator().next();
        }
      }
      return null;
    }
  }

  /**
   * True when any given collection holds more than one element; with no collections, false.
   */
  private static boolean containsMultiCollection(Collection<?>... collections) {
    for (Collection<?> c : collections) {
      if (c.size() > 1) {
        return true;
      }
    }
    return false;
  }

  // Returns true if both records carry a differing value; equal values are cleared on zpt2 when hasLzr is set.
  private boolean checkForceDetails(ZptDatenRecord zpt1, ZptDatenRecord zpt2, boolean hasLzr) {
    // Checks run in this order and return at the first difference, so later fields on zpt2 are not
    // cleared even when they are equal.
    if (zpt1.angepElArb != null && zpt2.angepElArb != null) {
      if (!hasLzr || !zpt1.angepElArb.equals(zpt2.angepElArb)) {
        return true;
      }
      zpt2.angepElArb = null;
    }
    if (zpt1.bilEnergy != null && zpt2.bilEnergy != null) {
      if (!hasLzr || !zpt1.bilEnergy.equals(zpt2.bilEnergy)) {
        return true;
      }
      zpt2.bilEnergy = null;
    }
    if (zpt1.bisMax != null && zpt2.bisMax != null) {
      if (!hasLzr || !zpt1.bisMax.equals(zpt2.bisMax)) {
        return true;
      }
      zpt2.bisMax = null;
    }
    if (zpt1.cVerlFakTrafo != null && zpt2.cVerlFakTrafo != null) {
      if (!hasLzr || !zpt1.cVerlFakTrafo.equals(zpt2.cVerlFakTrafo)) {
        return true;
      }
      zpt2.cVerlFakTrafo = null;
    }
    // jvpHt and speMess ignore hasLzr: equal values are always cleared on zpt2 and differing ones
    // return true, whereas for the other fields, both values being set without hasLzr already
    // returns true.
    if (zpt1.jvpHt != null && zpt2.jvpHt != null) {
      if (!zpt1.jvpHt.equals(zpt2.jvpHt)) {
        return true;
      }
      zpt2.jvpHt = null;
    }
    if (zpt1.kundenWert != null && zpt2.kundenWert != null) {
      if (!hasLzr || !zpt1.kundenWert.equals(zpt2.kundenWert)) {
        return true;
      }
      zpt2.kundenWert = null;
    }
    if (zpt1.prozAnErzeug != null && zpt2.prozAnErzeug != null) {
      if (!hasLzr || !zpt1.prozAnErzeug.equals(zpt2.prozAnErzeug)) {
        return true;
      }
      zpt2.prozAnErzeug = null;
    }
    if (zpt1.saHt != null && zpt2.saHt != null) {
      if (!hasLzr || !zpt1.saHt.equals(zpt2.saHt)) {
        return true;
      }
      zpt2.saHt = null;
    }
    if (zpt1.speMess != null && zpt2.speMess != null) {
      if (!zpt1.speMess.equals(zpt2.speMess)) {
        return true;
      }
      zpt2.speMess = null;
    }
    if (zpt1.statusErzeug != null && zpt2.statusErzeug != null) {
      if (!hasLzr || !zpt1.statusErzeug.equals(zpt2.statusErzeug)) {
        return true;
      }
      zpt2.statusErzeug = null;
    }
    if (zpt1.verlFakTrafo != null && zpt2.verlFakTrafo != null) {
      if (!hasLzr || !zpt1.verlFakTrafo.equals(zpt2.verlFakTrafo)) {
        return true;
      }
      zpt2.verlFakTrafo = null;
    }
    if (zpt1.vorjVerbrLief != null && zpt2.vorjVerbrLief != null) {
      if (!hasLzr || !zpt1.vorjVerbrLief.equals(zpt2.vorjVerbrLief)) {
        return true;
      }
      zpt2.vorjVerbrLief = null;
    }
    // For the string fields, a value rejected by StringTools.isNotNull counts as unset and is
    // never compared.
    if (StringTools.isNotNull(zpt1.zrVersion) && StringTools.isNotNull(zpt2.zrVersion)) {
      if (!hasLzr || !zpt2.zrVersion.equals(zpt1.zrVersion)) {
        return true;
      }
      zpt2.zrVersion = null;
    }
    if (StringTools.isNotNull(zpt1.zrTyp) && StringTools.isNotNull(zpt2.zrTyp)) {
      if (!hasLzr || !zpt2.zrTyp.equals(zpt1.zrTyp)) {
        return true;
      }
      zpt2.zrTyp = null;
    }
    if (StringTools.isNotNull(zpt1.zrTypKat) && StringTools.isNotNull(zpt2.zrTypKat)) {
      if (!hasLzr || !zpt2.zrTypKat.equals(zpt1.zrTypKat)) {
        return true;
      }
      zpt2.zrTypKat = null;
    }
    return false;
  }

  /**
   * Built once from the fieldKza LOV codes and cached, so later LOV changes are not seen; all
   * callers share the returned set.
   */
  public Set<String> getLovKza() {
    if (lovKza == null) {
      lovKza = new HashSet<String>();
      Iterator<LovEntry> it = fieldStore.fieldKza.getLOV();
      while (it.hasNext()) {
        lovKza.add(it.next().code);
      }
    }
    return lovKza;
  }

  private class SG4_DataStore {

    private List<UTM_ABLESEKARTE> ablesekarten = new ArrayList<UTM_ABLESEKARTE>();

    public void addAblesekarte(UTM_ABLESEKARTE ablesekarte) {
      ablesekarten.add(ablesekarte);
    }

    public List<UTM_ABLESEKARTE> getAblesekarten() {
      return ablesekarten;
    }
  }
}
