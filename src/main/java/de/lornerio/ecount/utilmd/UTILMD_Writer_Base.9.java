package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTM_ABLESEKARTE;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

abstract class UTILMD_Writer_Base extends AbstractEdiMsg_Writer {

  protected UTILMD_Version.UTILMD_VERSION umdVer;
  protected final UTILMD_FieldStore fieldStore;
  protected Locators loc = null;
  protected VersionInfo ver;

  public interface SG6or8 extends AbstractEdiMsg_Writer.SegmentGroupResolver {}

  protected class SG4 extends AbstractEdiMsg_Writer.DefaultSegmentGroupResolver {
    public SG4() {
      super(msgData, loc.sg4);
    }
  }
  protected class SG6 extends AbstractEdiMsg_Writer.ChildSegmentGroupResolver implements SG6or8 {
    public SG6(SG4 sg4) {
      super(sg4, loc.sg6);
    }
  }
  protected class SG12 extends AbstractEdiMsg_Writer.ChildSegmentGroupResolver {
    public SG12(SG4 sg4) {
      super(sg4, loc.sg12);
    }
  }


  /**
   * An out-of-list status only produces a warning. The STS+Z04 segment is still written.
   */
  protected void addFieldDatenstatusZr(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    String status = getValue(fieldStore.fieldDatenstatusZr, meld);
    if (StringTools.isNotNull(status)) {
      if (failsLOV(status, fieldStore.fieldDatenstatusZr))
        warning(fieldStore.fieldDatenstatusZr, meld, "Datenstatus zur Zeitreihe "+status+" nicht erlaubt für UTILMD "+umdVer.versionString, null);

      SegmentData segSTS = addSegment(sg4.getSegmentGroup(true), loc.sg4STS);
      fillSTS(segSTS, "Z04", status);
    }
  }

  protected void addFieldLsHinw(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    String lsHinw = getValue(fieldStore.fieldLsHinw, meld);
    if (StringTools.isNotNull(lsHinw))
      fillFTX(addSegment(sg4.getSegmentGroup(true), loc.sg4FTX), "AAI", null, lsHinw);
  }

  protected void addFieldProfilBeschr(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    if (fieldStore.fieldProfilBeschr.isValidFor(umdVer)) {
      String value = fieldStore.fieldProfilBeschr.getAtt(meld);
      if (StringTools.isNotNull(value)) {
        SegmentData ftx = addSegment(sg4.getSegmentGroup(true), loc.sg4FTX);
        fillFTX(ftx, "Z01", null, value);
      }
    }
  }

  /**
   * Written only from Strom 1.1. The call order fixes the order of the FTX segments, and empty
   * values are skipped.
   */
  protected void addZertifikatsinformationen(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    if (!ver.fromStrom11)
      return;
    addSG4_FTX("Z17", fieldStore.bodyZieladresseUri, meld, sg4);
    addSG4_FTX("Z24", fieldStore.bodyZertifikatsaussteller, meld, sg4);
    addSG4_FTX("Z23", fieldStore.bodyZertifikatsnutzer, meld, sg4);
    addSG4_FTX("Z18", fieldStore.bodyIpCls, meld, sg4);
  }
  private void addSG4_FTX(String ftx_4451, I_EDIFACT_FieldSpec field, UMD_RECORD elem, SG4 sg4) throws XMLException, EdifactException {
    String value = getValue(field, elem, umdVer);
    if (StringTools.isNotNull(value)) {
      SegmentData segFTX = addSegment(sg4.getSegmentGroup(true), loc.sg4FTX);
      segFTX.setData(loc.ftx_4451, ftx_4451);
      setSplitData(value, segFTX, loc.ftx_C108_4440);
      segFTX.validate();
    }
  }

  /**
   * The whole attribute is checked first. Then each non-empty token of its list becomes its own
   * SG6 with RFF+MG.
   */
  protected void addFieldZnr(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    String znr = fieldStore.fieldZnr.getAtt(meld);
    if (StringTools.isNotNull(znr)) {
      Iterator<String> it = fieldStore.fieldZnr.getListAtt(meld);
      while (it.hasNext()) {
        String tok = it.next();
        if (StringTools.isNotNull(tok))
          fillRFF(addSegment(new SG6(sg4).getSegmentGroup(true), loc.sg6RFF), "MG", tok);
      }
    }
  }

  protected void addFieldBeteiligterMP(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    if (fieldStore.fieldBeteiligterMp.isValidFor(umdVer)) {
      String beteiligterMp = fieldStore.fieldBeteiligterMp.getAtt(meld);
      if (StringTools.isNotNull(beteiligterMp)) {
        SegmentGroupData sg12 = new SG12(sg4).getSegmentGroup(true);
        SegmentData segNAD = addSegment(sg12, loc.sg12NAD);
        String beteiligterMpTyp = determineIdType(beteiligterMp, fieldStore.fieldBeteiligterMpTyp.getAtt(meld));
        // A type that fails the value list only warns. The NAD is still written.
        if (failsLOV(beteiligterMpTyp, fieldStore.fieldBeteiligterMpTyp))
          warn(meld, "Typ "+beteiligterMpTyp+" der ID des Beteiligten Marktpartners passt nicht zur UTILMD-Version "+umdVer.versionString);
        fillNAD(segNAD, "VY", beteiligterMp, encodeVtpIdType(determineIdType(beteiligterMp, beteiligterMpTyp)));
      }
    }
  }

  protected void addFieldLieferant(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    addSG12_NAD(meld, sg4, "SU", fieldStore.fieldLieferantId, fieldStore.fieldLieferantIdTyp, fieldStore.fieldLieferantIdRffAve);
  }
  private void addSG12_NAD(UMD_RECORD meld, SG4 sg4, String nad3035, I_EDIFACT_FieldSpec fieldId, I_EDIFACT_FieldSpec fieldTyp, I_EDIFACT_FieldSpec fieldRffAve) throws XMLException, EdifactException {
    addSG12_NAD(meld, sg4, nad3035, fieldId, fieldTyp, fieldRffAve, null);
  }
  /**
   * Ids, types and RFFs are paired by position, and a shorter list yields null. Entries with equal
   * id and type are merged into one NAD that collects all their RFFs.
   */
  private void addSG12_NAD(UMD_RECORD meld, SG4 sg4, String nad3035, I_EDIFACT_FieldSpec fieldId, I_EDIFACT_FieldSpec fieldTyp, I_EDIFACT_FieldSpec fieldRffAve, I_EDIFACT_FieldSpec fieldRff_C506_1153) throws XMLException, EdifactException {
    if (!fieldId.isValidFor(umdVer))
      return;

    SG12_NAD_Manager nadManager = new SG12_NAD_Manager();

    Iterator<String> itMpId = fieldId.getListAtt(meld);
    Iterator<String> itMpTyp = fieldTyp.getListAtt(meld);
    Iterator<String> itRff_1154 = fieldRffAve.getListAtt(meld);
    Iterator<String> itRff_1153 = fieldRff_C506_1153 != null? fieldRff_C506_1153.getListAtt(meld) : null;

    while (itMpId.hasNext()) {
      String mpId = itMpId.next();
      // A missing type is passed on as null. An invalid type only warns and the entry is still
      // kept.
      String mpIdTyp = itMpTyp.hasNext()? itMpTyp.next() : null;
      if (failsLOV(mpIdTyp, fieldTyp))
        warning(fieldTyp, meld, "Ungültiger Wert für "+fieldTyp.getName()+" '"+mpIdTyp+"' in UTILMD "+umdVer.versionString, null);
      String rff_1154 = itRff_1154.hasNext()? itRff_1154.next() : null;
      String rff_1153 = null;
      // Before 5.2 every RFF gets qualifier AVE. From 5.2 the qualifier comes from its own list,
      // if one was given.
      if (ver.from52) {
        if (itRff_1153!=null && itRff_1153.hasNext())
          rff_1153 = itRff_1153.next();
      } else
        rff_1153 = "AVE";
      nadManager.addNAD(mpId, mpIdTyp, rff_1153, rff_1154);
    }
    for (SG12_NAD n : nadManager.getNads()) {
      String de3055 = encodeVtpIdType(determineIdType(n.getId(), n.getTyp()));
      SegmentGroupData sg12 = addSG12_NAD(sg4, nad3035, n.id, de3055);
      List<RFF_SEGMENT> liftRff = n.getRff();
      if (liftRff != null && !liftRff.isEmpty()) {
        String default_rff_c506_1153 =  ver.from52? "Z18" : "AVE"; // before 5.2 AVE was default rff_c506_1153;
        int counter = 0;
        // The counter resets whenever a repeated NAD group with the same id and type is opened.
        for (RFF_SEGMENT rff : liftRff) {
          // at most 9 RFF per SG12; further RFFs go into a repeated NAD group
          if (counter == 9) {
            sg12 = addSG12_NAD(sg4, nad3035, n.id, de3055);
            counter = 0;
          }
            String rff_c506_1153 = StringTools.nvl(rff.c506_1153,default_rff_c506_1153);
            String rff_c506_1154 = rff.c506_1154;
            fillRFF(addSegment(sg12, loc.sg12RFF), rff_c506_1153, rff_c506_1154);
            counter++;
        }
      }
    }
  }
  /**
   * Every call opens a new SG12 repetition with its own NAD.
   */
  private SegmentGroupData addSG12_NAD(SG4 sg4, String de3035, String de3039, String de3055) throws EdifactException {
    SegmentGroupData sg12 = new SG12(sg4).getSegmentGroup(true);
    SegmentData segNAD = addSegment(sg12, loc.sg12NAD);
    fillNAD(segNAD, de3035, de3039, de3055);
    return sg12;
  }
  
  /**
   * From 5.1a, or from UTILMD U51, the list-based path with RFF support is used. Otherwise at most
   * one NAD+VY is written, without RFFs.
   */
  protected void addSG12_NAD_VY(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
	  if (ver.from51a || umdVer.from(UTILMD_Version.UTILMD_VERSION.U51)) {
	    addSG12_NAD(meld, sg4, "VY", fieldStore.fieldBeteiligterMp, fieldStore.fieldBeteiligterMpTyp, fieldStore.fieldBeteiligterMpRff, fieldStore.fieldBeteiligterMpRffTyp);
	    return;
	  }
  	  String mpId = null;
      String mpIdTyp = null;
      if (fieldStore.fieldBeteiligterMp.isValidFor(umdVer)) {
        mpId = fieldStore.fieldBeteiligterMp.getAtt(meld);
        mpIdTyp = getCheckLovValue(meld, umdVer, fieldStore.fieldBeteiligterMpTyp, false);
      }
      if (StringTools.isNotNull(mpId)) {
        SegmentGroupData sg12 = new SG12(sg4).getSegmentGroup(true);
        SegmentData segNAD = addSegment(sg12, loc.sg12NAD);
        fillNAD(segNAD, "VY", mpId, encodeVtpIdType(determineIdType(mpId, mpIdTyp)));
      }
  }
  
  /**
   * Returns how many SG12 groups this call created, so the caller can keep its running SG12 count.
   * Writes nothing before 5.1e or when name or place is missing.
   */
  protected int addSG12_NAD_Z05(UTM_ABLESEKARTE ak, SG4 sg4, int sg12Counter) throws XMLException, EdifactException {
    int createdSG12Segments = 0;
    if (!ver.from51e)
      return createdSG12Segments;
    String name1 = getValue(fieldStore.fieldAblesekName, ak);
    String ort = getValue(fieldStore.fieldAblesekOrt, ak);
    String plz = getValue(fieldStore.fieldAblesekPLZ, ak);
    // The postcode is mandatory only before 5.1g.
    if (StringTools.isNull(name1) || StringTools.isNull(ort) || ((!ver.from51g) && StringTools.isNull(plz)))
      return createdSG12Segments;
    String name2 = getValue(fieldStore.fieldAblesekName2, ak);
    String name3 = getValue(fieldStore.fieldAblesekName3, ak);
    String name4 = getValue(fieldStore.fieldAblesekName4, ak);
    String titel = getValue(fieldStore.fieldAblesekTitel, ak);
    String firmaPerson = getCheckLovValue(ak, umdVer, fieldStore.fieldAblesekFirmaPerson, false);
    
    String land = getValue(fieldStore.fieldAblesekLand, ak);
    
    String str = null;
    String hnr = null;
    String ortsteil = null;
    String postfach = null;
    postfach = getValue(fieldStore.fieldAblesekPostfach, ak);
    // A Postfach takes precedence over the street address. The street element then carries the
    // literal "Postfach", and house number and Ortsteil stay null.
    if (StringTools.isNotNull(postfach)) 
      str = "Postfach";
    else {
      str = getValue(fieldStore.fieldAblesekStr, ak);
      if (StringTools.isNull(str)) {
        // This only reports an error. str stays null, so no Z05 group is written and 0 is
        // returned.
        error(fieldStore.fieldAblesekStr, ak, "Anschrift für die Ablesekarte (NAD+Z05.3042) is erforderlich", null);
      } else {
        hnr = getValue(fieldStore.fieldAblesekHnr, ak);
        ortsteil = getValue(fieldStore.fieldAblesekOrtsteil, ak);
      }
    }
    if (StringTools.isNotNull(str)) {
      SegmentGroupData sg12;
      sg12 = createSG12Ablesekarte(ak, sg4, name1, ort, plz, name2, name3, name4, titel, firmaPerson, land, str, hnr, ortsteil, postfach);
      createdSG12Segments++;

      // Ablesekarte + Mehrere NAD+SG12
      // 1. MG
      // 2. ZPT
      // Jedoch ist die max. Anzahl an rff+sg12 segmenten technisch auf 9 pro <NAD>:SG12 limitiert.

      // Konsequenz: Wenn wir mehr als 9 RFFs anfallen sehen, dann warnings werfen, dass Daten nicht exportiert sind.

      Map<String, String> rff = new LinkedHashMap<String, String>();

      if (fieldStore.fieldAblesekRffMG.isValidFor(umdVer)) {
        Iterator<String> it = fieldStore.fieldAblesekRffMG.getListAtt(ak);
        while (it.hasNext()) {
          String mg = it.next();
          if (StringTools.isNotNull(mg))
            rff.put(mg, "MG");
        }
      }
      Iterator<String> it = fieldStore.fieldAblesekRffZpt.getListAtt(ak);
      while (it.hasNext()) {
        String ave = it.next();
        if (StringTools.isNotNull(ave))
          rff.put(ave, (ver.from52? "Z19" : "AVE"));
      }

      // Starts at 1 and overflows above 9, so each Z05 group holds at most 9 RFFs. For example, 20
      // RFFs give groups of 9, 9 and 2.
      int rffCounter = 1;
      int MAX_RFF_SEGMENTS = 9;
      Iterator<String> it1 = rff.keySet().iterator();

      while (it1.hasNext()) {
        if (rffCounter > MAX_RFF_SEGMENTS) {
          // This check runs only when a tenth RFF needs a new group. The caller's SG12 count plus
          // the groups made here may not reach 9. For example, with sg12Counter 7 and 2 groups
          // created, the remaining RFFs are dropped with a warning.
          if (sg12Counter + createdSG12Segments >= 9) {
            warning("Es können nicht alle Daten in der Ablesekarte RFF+Z05 exportiert werden (MIG-Beschränkung max. 9 Wdh)", ak);
            return createdSG12Segments;
          }
          sg12 = createSG12Ablesekarte(ak, sg4, name1, ort, plz, name2, name3, name4, titel, firmaPerson, land, str, hnr, ortsteil, postfach);
          createdSG12Segments++;
          rffCounter = 1;
        }
        String de1154 = it1.next();
        String de1153 = rff.get(de1154);
        fillRFF(addSegment(sg12, loc.sg12RFF), de1153, de1154);
        rffCounter++;
      }
    }
    return createdSG12Segments;
  }
  private SegmentGroupData createSG12Ablesekarte(UTM_ABLESEKARTE ak, SG4 sg4, String name1, String ort, String plz, String name2, String name3, String name4, String titel, String firmaPerson, String land, String str, String hnr, String ortsteil, String postfach) throws EdifactException, XMLException {
    SegmentGroupData sg12;
    sg12 = new SG12(sg4).getSegmentGroup(true);
    SegmentData segNAD = addSegment(sg12, loc.sg12NAD);
    segNAD.setData(loc.nad_3035, "Z05");
    fillNAD_C080(segNAD, ak, name1, name2, name3, name4, titel, firmaPerson);
    fillNAD_C059(ak, segNAD, str, fieldStore.fieldAblesekStr, hnr, ortsteil, postfach, ort, plz, land);
    return sg12;
  }
 
  private class SG12_NAD {
	  private String id;
	  private String typ;
	  private List<RFF_SEGMENT> listRff;
	  
	  public SG12_NAD(String id, String typ) {
		  this.id = id;
		  this.typ = typ;
	  }
	  public String getId() {
		  return id;
	  }
	  public String getTyp() {
		  return typ;
	  }
	  /**
	   * An RFF is kept only when both qualifier and value are present. The list stays null until
	   * the first one, so getRff may return null.
	   */
	  public void addRff(String c506_1153, String c506_1154 	) {
		  if (StringTools.isNotNull(c506_1153) && StringTools.isNotNull(c506_1154)) {
			  if (listRff == null)
				  listRff = new ArrayList<RFF_SEGMENT>();
			  listRff.add(new RFF_SEGMENT(c506_1153,c506_1154));
		  }
	  }
	  public List<RFF_SEGMENT> getRff() {
		  return listRff;
	  }
  }
  private class RFF_SEGMENT {
	  protected final String c506_1153;
	  protected final String c506_1154;
	  public RFF_SEGMENT(String c506_1153, String c506_1154) {
		  this.c506_1153 = c506_1153;
		  this.c506_1154 = c506_1154;
	  }	  
  }
  private class SG12_NAD_Manager	{
	  
	  private List<SG12_NAD> nads = new ArrayList<SG12_NAD>();
	  
	  /**
	   * Linear search, so the first NAD matching id and type receives the RFF. Null-tolerant
	   * comparison lets null ids and types match each other.
	   */
	  public void addNAD(String id, String typ, String rff_1153, String rff_1154) {

		  for (SG12_NAD n : nads) {
			  if (StringTools.notNull(n.id).equals(StringTools.notNull(id))
					  && 
					  StringTools.notNull(n.typ).equals(StringTools.notNull(typ))) {
				  n.addRff(rff_1153, rff_1154);
				  return;
			  }
		  }
		  SG12_NAD nad = new SG12_NAD(id, typ);
		  nad.addRff(rff_1153, rff_1154);
		  nads.add(nad);
	  }
	  
	  public List<SG12_NAD> getNads() {
		  return nads;
	  }
	  
  }


  protected void addFieldAblGrndAltLief(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    if (fieldStore.fieldAblGrndAltLief.isValidFor(umdVer)) {
      // From 5.2c each reason is paired by position with an EBD code. Blank reasons are skipped
      // without consuming a code.
      Iterator<String> itEbd = ver.from52c? fieldStore.fieldAntwortMbEBD.getListAtt(meld) : null;
      Iterator<String> it = fieldStore.fieldAblGrndAltLief.getListAtt(meld);
      while (it.hasNext()) {
        String ablGrnd = it.next();
        if (StringTools.isNotNull(ablGrnd)) {
          if (ver.from52c) {
            String de1131 = itEbd.hasNext()? itEbd.next() : null;
            // A reason without an EBD code is warned about and not written. Later reasons still
            // pair with the following codes.
            if (StringTools.isNull(de1131)) {
              String msg = "EBD-Code bei SG4.STS+Z35 Status der Antwort des dritten Marktbeteiligten erforderlich, Code des Prüfschritts="+ablGrnd;
              warn(meld, msg);
              continue;
            }
            SegmentData segSTS = addSegment(sg4.getSegmentGroup(true), loc.sg4STS);
            fillSTS(segSTS, "Z35", ablGrnd, de1131, null);
          } else {
            // Before 5.2c each reason gets its own SG6 with RFF+Z07.
            fillRFF(addSegment(new SG6(sg4).getSegmentGroup(true), loc.sg6RFF), "Z07", ablGrnd);
          }
        }
      }
    }
  }

  protected void addFieldKorrZpb(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    String korrZpb = getValue(fieldStore.fieldKorrZpb, meld);
    if (StringTools.isNotNull(korrZpb))
      fillRFF(addSegment(new SG6(sg4).getSegmentGroup(true), loc.sg6RFF), "AVE", korrZpb);
  }

  /**
   * Caches the first non-null result. If the initializer returns null, it runs again on the next
   * get.
   */
  private class LazySupplier<T> implements Supplier<T> {
    private final Supplier<T> initializer;
    private T value = null;

    LazySupplier(Supplier<T> initializer) {
      this.initializer = initializer;
    }

    @Override
    public T get() {
      if(value == null) {
        value = initializer.get();
      }
      return value;
    }
  }

  protected void addFieldBilanzierungsBeginnEnde(UMD_RECORD meld, SG4 sg4, int dtm_2379) throws XMLException, EdifactException {
    // Both DTMs and the RFF+Z22 share one SG6 resolver. It is constructed only when first
    // requested.
    Supplier<SG6> sg6 = new LazySupplier<>(() -> new SG6(sg4));
    Date dateBegin = checkAddDTM(meld, sg6, loc.sg6DTM, fieldStore.fieldBilanzierungsbeginn, fieldStore.fieldBilanzierungsbeginnZS, "Z15", dtm_2379);
    Date dateEnd = checkAddDTM(meld, sg6, loc.sg6DTM, fieldStore.fieldBilanzierungsende, fieldStore.fieldBilanzierungsendeZS, "Z16", dtm_2379);
    // RFF+Z22 carries no reference value. It is added only when at least one of the two dates was
    // written.
    if (dateBegin != null || dateEnd != null)
      fillRFF(addSegment(sg6.get().getSegmentGroup(true), loc.sg6RFF), "Z22", null);
  }

  protected void addFieldZrVersion(Element meld, SG6or8 sg) throws XMLException, EdifactException {
    // Zählpunkt detail elements read their version from the detail field spec, and all other
    // elements from the header one.
    boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
    I_EDIFACT_FieldSpec fieldZrVersion = isDetail? fieldStore.zptZrVersion : fieldStore.fieldZrVersion;
    if (fieldZrVersion.isValidFor(umdVer)) {
      String zrVersion = fieldZrVersion.getAtt(meld);
      if (StringTools.isNotNull(zrVersion))
        fillRFF(addSegment(sg.getSegmentGroup(true), "RFF"), "AUU", zrVersion);
    }
  }
}
