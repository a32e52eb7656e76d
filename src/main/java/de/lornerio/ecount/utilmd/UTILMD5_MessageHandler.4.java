package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTM_ABLESEKARTE;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.String2Enum;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

class UTILMD5_MessageHandler
    extends UTILMD_MessageHandlerBase
{
  /** Referenz auf die eigene Instanz, zur Übergabe an String2Enum. */
  private final AbstractMessageHandler handlerInstance = this;

  /**
   * DE 1153: Referenz-Qualifier
   */
  private enum D1153 {
    /**
     * NULL and UNKNOWN come before the real qualifiers.
     */
    NULL, UNKNOWN,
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
    Z16,
  }

  private static final String2Enum<D1153> d1153 = new String2Enum<D1153>(D1153.values());

  /**
   * DE 7037
   */
  private static enum D7037 {
    NULL, UNKNOWN,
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
    Z85,
    ;

    /**
     * Both null and NULL count as absent. UNKNOWN counts as present.
     */
    public static boolean isNotNull(final D7037 e) {
      return e != null && e != NULL;
    }
  }

  private SegmentDescriptor locSg12RFF = null;

  protected UTM_ABLESEKARTE readNAD_Z05(SegmentGroupData sg12, final SegmentData nad,
      UMD_RECORD umdRecord, final UTILMD_FieldStore fieldStore)
      throws XMLException, EdifactException
  {
    final UTM_ABLESEKARTE ak = new UTM_ABLESEKARTE();
    getSetCheckField(fieldStore.fieldAblesekName, ak, nad, loc.NAD_C080_3036a, true);
    getSetCheckField(fieldStore.fieldAblesekName2, ak, nad, loc.NAD_C080_3036b, false);
    getSetCheckField(fieldStore.fieldAblesekName3, ak, nad, loc.NAD_C080_3036c, false);
    getSetCheckField(fieldStore.fieldAblesekName4, ak, nad, loc.NAD_C080_3036d, false);
    getSetCheckField(fieldStore.fieldAblesekTitel, ak, nad, loc.NAD_C080_3036e, false);
    getSetCheckField(fieldStore.fieldAblesekFirmaPerson, ak, nad, loc.NAD_C080_3045, true);

    // Straße, Postfach
    final String c059_3042a = nad.getData(loc.NAD_C059_3042a);
    final String c059_3042b = nad.getData(loc.NAD_C059_3042b);
    // If 3042a holds exactly "Postfach", 3042b is stored as the PO box. Street, house number and
    // district are then not read, so no street is required in that case.
    if ("Postfach".equals(c059_3042a)) {
      // Postfach
      fieldStore.fieldAblesekPostfach.setAtt(ak, c059_3042b);
    } else {
      // Straße - Pflichtfeld
      if (StringTools.isNull(c059_3042a)) {
        // No street is stored when 3042a is empty.
        mandatoryFieldError(nad, loc.NAD_C059_3042a);
      }
      else {
        // 3042a and 3042b are joined with no separator, e.g. "Lange" and "straße" give
        // "Langestraße". An empty 3042b leaves 3042a unchanged.
        String value = c059_3042a;
        if (StringTools.isNotNull(c059_3042b)) {
          value += c059_3042b;
        }
        // Felder 3042a und 3042b werden zur Straße zusammengefasst
        fieldStore.fieldAblesekStr.setAtt(ak, value);
      }
      getSetCheckField(fieldStore.fieldAblesekHnr, ak, nad, loc.NAD_C059_3042c, false);
      getSetCheckField(fieldStore.fieldAblesekOrtsteil, ak, nad, loc.NAD_C059_3042d, false);
    }
    getSetCheckField(fieldStore.fieldAblesekOrt, ak, nad, loc.NAD_3164, true);
    getSetCheckField(fieldStore.fieldAblesekPLZ, ak, nad, loc.NAD_3251, false);
    getSetCheckField(fieldStore.fieldAblesekLand, ak, nad, loc.NAD_3207, true);

    // Every RFF segment of the group is read, so repeated AVE or MG references each add another
    // entry to their list.
    for (SegmentData rff : sg12.getSegments(this.locSg12RFF)) {
      switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, this.handlerInstance, new D1153[] {
          D1153.AVE,
          D1153.MG }))
      {
        // For AVE and MG, value 1154 is required.
        case AVE:
          fieldStore.fieldAblesekRffZpt.addListAtt(ak, getRequiredField(rff, loc.RFF_C506_1154));
          break;
        case MG:
          fieldStore.fieldAblesekRffMG.addListAtt(ak, getRequiredField(rff, loc.RFF_C506_1154));
          break;
        // Any other qualifier adds nothing to the reading card.
        default:
          break;
      }
    }
    // Called only after all fields, including the RFF lists, have been set on the reading card.
    ak.attributesComplete();
    ak.elementComplete();
    return ak;
  }

  /**
   * Record für die Daten einer Ablesung (ZPT Daten)
   */
  private class ZptDatenRecord {
    // "dummy" SG8
    private final SegmentGroupData sg8;

    // Merker für CCI Segment des ZPT-Typs
    SegmentData cciZptTyp = null;

    /**
     * Starts as NULL rather than null, and isNotNull treats both the same way.
     */
    D7037 zptTyp = D7037.NULL;

    // bisheriger ZptTyp
    D7037 zptTypBisher = D7037.NULL;

    // ZR-Typ Kategorie
    String zrTypKat = null;

    // ZR-Typ
    String zrTyp = null;

    private Collection<String> speMess = null;

    private Collection<BigDecimal> cVerlFakTrafo = null;
    private BigDecimal verlFakTrafo = null;

    private String artErzAnlage;

    SegmentData rffAVE = null;

    // ZPT-ID
    String zptId = null;

    private MstAdrRecord mst;

    // ZRVersion
    private String zrVersion;

    // Referenzprofil
    private String refProfil;

    private BigDecimal saHt;
    private BigDecimal angepElArb;
    private BigDecimal jvpHt;

    // Kundenwert
    private BigDecimal kundenWert;

    private BigDecimal bisMax;

    private BigDecimal bilEnergy;

    // Vorj. Verbr. Lief.
    private BigDecimal vorjVerbrLief;

    private BigDecimal prozAnErzeug;

    // Anlagenleistung
    private BigDecimal anlagenleistung;

    // Status Erzeugung
    private String statusErzeug;

    // Status Management-Prämie
    private String statusManagementPraemie;

    // Referenz-ID MaLo
    private List<String> rffMalo = null;

    // Messwertübermittlungsfall MaLo
    private String messwertuebermittlungsfallMalo;

    // Messwertübermittlungsfall Messlokation
    private List<String> messwertuebermittlungsfallMesslokation;

    // Spannungsebene MaLo
    private String spannungsebeneMalo;

    // Messeinrichtung MaLo
    private String messeinrichtungMalo;

    // Bilanzierungswahlrecht
    private String bilanzierungsWahlrecht;

    /**
     * Konstruktor der Klasse. Setzt die zptId
     *
     * @param zptId ID des Zählpunkts
     */
    ZptDatenRecord(final String zptId) {
      this.zptId = zptId;
      // This constructor always leaves the final sg8 null.
      this.sg8 = null;
    }
  }
}
