package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTMPD;
import de.lornerio.ecount.xml.UTM_ABR_DATEN;
import de.lornerio.ecount.xml.UTM_MDRG;
import de.lornerio.ecount.xml.UTM_NNA_DATEN;
import de.lornerio.ecount.xml.UTM_SMARTMETER_GW;
import de.lornerio.ecount.xml.UTM_STEUERBOXEN;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class UTILMD_Writer extends UTILMD_Writer_Base
{
  private String kategorie = null;

  /**
   * Role in which a counting point is passed to addUtilmd5ZaehlpunktDaten.
   */
  protected static enum ZPT_TYPE
  {
    E40_SUM,
    Z05_SUM,
    Z05_LIEF,
    DEFAULT;
    
    /**
     * True when this equals any argument; an empty argument list gives false.
     */
    boolean in(ZPT_TYPE...types)
    {
      for (ZPT_TYPE t : types)
        if (t==this)
          return true;
      
      return false;
    }
  }

  /**
   * Writes the sum counting point (LOC+172) first, then the delivery counting points from the same
   * list. List entries equal to the sum point are skipped, so it is never written twice. E40
   * writes every other non-empty entry as a bare LOC. Z05 writes exactly one, with its own
   * counting point data. A missing sum point or delivery point is reported as an error.
   */
  private void exportE40orZ05(UMD_RECORD meld, SG4 sg4Res, int sg4DtmFormatId, Date begin, Date beginAbj, Collection<String> antw, boolean isZPT_SG8_RFF_AVE_required, List<ZptRef> zptRefs) throws XMLException, EdifactException, ParseException
  {
    String zptSumMabis = fieldStore.fieldZptSumMabis.getAtt(meld);
    if (StringTools.isNotNull(zptSumMabis))
    {
      if (kategorie.equals("E40"))
      {
        ZptRef zptMabis = ZptRef.make(zptSumMabis); 

        // Only from U51b onward is the sum point collected into zptRefs for the caller.
        if (umdVer.from(UTILMD_Version.UTILMD_VERSION.U51b))
          zptRefs.add(zptMabis);
        
        addLOC(fieldStore.fieldZpt, meld, sg4Res, "172", zptSumMabis, null, null, null);
        addUtilmd5ZaehlpunktDaten(meld, sg4Res, zptMabis, sg4DtmFormatId, beginAbj, begin, antw, ZPT_TYPE.E40_SUM);

        Iterator<String> itZpt = fieldStore.fieldZpt.getListAtt(meld);
        boolean hasZpt = false;
        while (itZpt.hasNext())
        {
          String zpt = itZpt.next();
          if (StringTools.isNotNull(zpt) && !zptSumMabis.equals(zpt))
          {
            addLOC(fieldStore.fieldZpt, meld, sg4Res, "172", zpt, null, null, null);
            hasZpt = true;
          }

        } // while itZpt

        if (!hasZpt)
          error("Lieferzählpunkt fehlt", meld);
      }
      else
      {
        addLOC(fieldStore.fieldZpt, meld, sg4Res, "172", zptSumMabis, null, null, null);
        addUtilmd5ZaehlpunktDaten(meld, sg4Res, ZptRef.make(zptSumMabis), sg4DtmFormatId, beginAbj, begin, antw, ZPT_TYPE.Z05_SUM);

        Iterator<String> itZpt = fieldStore.fieldZpt.getListAtt(meld);
        boolean hasZpt = false;
        while (itZpt.hasNext())
        {
          String zpt = itZpt.next();
          if (StringTools.isNotNull(zpt) && !zptSumMabis.equals(zpt))
          {
            addLOC(fieldStore.fieldZpt, meld, sg4Res, "172", zpt, null, null, null);
            // The delivery point gets a ZptRef only when SG8 RFF+AVE is required; otherwise null
            // is passed.
            addUtilmd5ZaehlpunktDaten(meld, sg4Res, isZPT_SG8_RFF_AVE_required ? ZptRef.make(zpt) : null, sg4DtmFormatId, beginAbj, begin, antw, ZPT_TYPE.Z05_LIEF);
            hasZpt = true;
            // The break leaves the iterator just after the first delivery point, so the loop below
            // only sees the entries that follow it.
            break;
          }

        } // while itZpt

        if (!hasZpt)
        {
          error("Lieferzählpunkt fehlt", meld);
          // Without a delivery point the duplicate check is skipped.
          return;
        }

        // weitere Lieferzählpunkte sind nicht erlaubt
        while (itZpt.hasNext())
        {
          String zpt = itZpt.next();
          if (StringTools.isNotNull(zpt))
            error("Lieferzählpunkt: " + zpt + " doppelt angegeben", meld);
        }
      } // if (E40...) else


    } // if(zptSumMabis) 
    else
    {
      error("Summenzählpunkt fehlt", meld);
    }
  }

  /**
   * Returns the next value, or null when the iterator is null or exhausted.
   */
  private String getValueFromList(Iterator<String> it)
  {
    return (it!=null && it.hasNext()) ? it.next() : null;
  }

  private void addGemeinderabatt(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException
  {
    // The version check guards the whole try. A ParseException becomes an XMLException here,
    // unlike getNumber below, which reports it and carries on.
    if (fieldStore.fieldGemeindeRabatt.isValidFor(umdVer))
    try
    {
      BigDecimal rabatt = fieldStore.fieldGemeindeRabatt.getNumber(meld);
      if (rabatt!=null)
      {
        SG8 sg8 = new SG8(sg4, "Z12");

        if (rabatt.signum()==-1)
          error(fieldStore.fieldGemeindeRabatt, meld, "Wert für Gemeinderabatt darf nicht negativ sein: "+rabatt.toPlainString(), null);
        
        // The allowed range is 0 to 10 inclusive. compareTo ignores scale, so 10.00 passes and
        // 10.01 does not.
        if (rabatt.compareTo(BigDecimal.valueOf(10))==1)
          error(fieldStore.fieldGemeindeRabatt, meld, "Wert für Gemeinderabatt darf bis zu 10% betragen, gefunden: "+rabatt.toPlainString(), null);

        addQTY(new SG9(sg8), "Z16", formatNumber(rabatt, 0, 2), "P1");
      }
    }
    catch (ParseException e)
    {
      throw new XMLException("Fehlerhafter Wert für GEMEINDERABATT: "+e.getMessage());
    }
  }

  private void addDatenDesKundenDesLieferanten(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException
  {
    if (ver.fromStrom11)
    {
      String cci_Z61_7037 = getValue(fieldStore.fieldGrundlageEnFG, meld, umdVer);
      if (StringTools.isNotNull(cci_Z61_7037))
      {
        SG8 sg8 = new SG8(sg4, "Z75");
        SG10 sg10 = addSG10_CCI(sg8, "Z61", cci_Z61_7037);

        I_EDIFACT_FieldSpec field = fieldStore.fieldGrundPrivilegierung;
        Iterator<String> it = field.getListAtt(meld);
        while (it.hasNext())
        {
          String value = it.next();
          // Values that fail the LOV check are left out, but the CCI+Z61 group stays.
          if (StringTools.isNotNull(value) && checkLovOK(value, field, meld))
          {
            addCAV(sg10, value, null);
          }
        }
      }
    }
  }

  /**
   * Bilanzkreiszuordnung als SG4 STS+Z18
   */
  private void addFieldBilanzkreiszuordnung(UMD_RECORD meld, SG4 sg4) throws EdifactException, XMLException
  {
    String bk = getValue(fieldStore.fieldBkZuordnung, meld);
    if (StringTools.isNotNull(bk))
    {
      // The LOV result is not used; STS+Z18 is written either way.
      checkLovOK(bk, fieldStore.fieldBkZuordnung, meld);
      SegmentData segSTS = addSegment(sg4.getSegmentGroup(true), loc.sg4STS);
      fillSTS(segSTS, "Z18", bk);
    } // if (bk!=null)
  }

  private void addSteuerbox(UTM_STEUERBOXEN elem, SG4 sg4) throws EdifactException, XMLException
  {
    if (fieldStore.fieldSbRffSmGw.isValidFor(umdVer))
    {
      String rffSmGw = fieldStore.fieldSbRffSmGw.getAtt(elem);
      String rffMg = getValue(fieldStore.fieldSbRffMg, elem);
      String nr = fieldStore.fieldSbGeraeteNr.getAtt(elem);

      // With all three fields empty, no SG8+Z14 is created.
      if (StringTools.isNull(rffSmGw) && StringTools.isNull(rffMg) && StringTools.isNull(nr))
        return;

      SG8 sg8 = new SG8(sg4, "Z14");

      if (StringTools.isNotNull(rffSmGw))
      {
        SegmentData segRFF_Z14 = addSegment(sg8.getSegmentGroup(true), loc.sg8RFF);
        fillRFF(segRFF_Z14, "Z14", rffSmGw);
      }

      if (StringTools.isNotNull(rffMg))
      {
        SegmentData segRFF_MG = addSegment(sg8.getSegmentGroup(true), loc.sg8RFF);
        fillRFF(segRFF_MG, "MG", rffMg);
      }

      // Referenzen RFF+Z18
      I_EDIFACT_FieldSpec field = fieldStore.fieldSbRffMalo;
      if (field.isValidFor(umdVer))
      {
        int counter = 0;
        Iterator<String> it = field.getListAtt(elem);
        while (it.hasNext())
        {
          String value = it.next();
          if (StringTools.isNotNull(value))
          {
            // The counter counts only non-empty values, so blank entries do not use up the nine
            // repetitions.
            if (counter==9) // laut MIG höchstens 9 Wiederholungen
            {
              String msg = "SG8.RFF+Z18 kann laut MIG nur 9. wiederholt werde, weitere Daten ("+value+") werden ignoriert";
              err(elem, field, msg);
              // After nine RFF+Z18 the tenth non-empty value returns from the whole method. SG10
              // CCI+Z76 and the device number are then not written.
              return;
            }
            SegmentData segRFF_MG = addSegment(sg8.getSegmentGroup(true), loc.sg8RFF);
            fillRFF(segRFF_MG, "Z18", value);
            counter++;
          }
        }
      } // if (Z18)

      // CCI+Z76 is written even when no device number follows.
      SegmentGroupData sg10 = sg8.getSegmentGroup(true).addSegmentGroup(loc.sg10);

      SegmentData cci = addSegment(sg10, loc.sg10CCI);
      cci.setData(loc.cci_C240_7037, "Z76");

      if (StringTools.isNotNull(nr))
      {
        SegmentData segCAV = addSegment(sg10, loc.sg10CAV);
        fillCAV(segCAV, "Z30", nr, null, true);
      }
    } // if (isValidFor) // SB
  }

  private void addSmartMeterGateway(UTM_SMARTMETER_GW elem, SG4 sg4) throws EdifactException, XMLException
  {
    String nr = getValue(fieldStore.fieldSmGwGeraeteNr, elem);
    String rffGwAdmin = getValue(fieldStore.fieldSmGwRffGwAdmin, elem);

    boolean isGwAdmin = StringTools.isNotNull(rffGwAdmin);
    boolean isNr = StringTools.isNotNull(nr);
    if (isGwAdmin || isNr)
    {
      SG8 sg8 = new SG8(sg4, "Z13");

      if (isGwAdmin)
      {
        SegmentData segRFF_Z14 = addSegment(sg8.getSegmentGroup(true), loc.sg8RFF);
        fillRFF(segRFF_Z14, "Z15", rffGwAdmin);
      }

      // CCI+Z75 is written even when only the gateway admin reference is present.
      SegmentGroupData sg10 = sg8.getSegmentGroup(true).addSegmentGroup(loc.sg10);

      SegmentData cci = addSegment(sg10, loc.sg10CCI);
      cci.setData(loc.cci_C240_7037, "Z75");
      cci.validate();

      if (isNr)
      {
        SegmentData segCAV = addSegment(sg10, loc.sg10CAV);
        fillCAV(segCAV, "Z30", nr, null, true);
      }
    } // SMG
  }

  /**
   * On a parse error the message is reported and null is returned, so callers treat an unparsable
   * value like an absent one.
   */
  private BigDecimal getNumber(I_EDIFACT_FieldSpec field, ECOUNT_Element elem) throws XMLException, EdifactException
  {
    try
    {
      return field.getNumber(elem);
    }
    catch (ParseException e)
    {
      String msg = "Fehlerhafter numerischer Wert in "+field.getName()+" "+field.getAtt(elem);
      error(msg, elem);
    }
    return null;
  }

  private void addMessdatenregistriergeraetedaten(UTM_MDRG elem, SG4 sg4) throws EdifactException, XMLException
  {
    // MDRG erst ab UTILMD 5.2e
    if (elem == null || !ver.from52e)
      return;
    String nr = getRequiredValue(fieldStore.utmmdrgGeraeteNr, elem);
    // Without a device number no SG8+Z50 is created; the volume capture is then dropped as well.
    if (StringTools.isNull(nr))
      return;

    String rffZ19 = getValue(fieldStore.utmmdrgRffMelo, elem);
    SG8 sg8 = new SG8(sg4, "Z50", rffZ19, "Z19");
    SG10 sg10 = new SG10(sg8);

    SegmentData segCCI = addSegment(sg10.getSegmentGroup(true), loc.sg10CCI);
    segCCI.setData(loc.cci_C240_7037, "E13");

    SegmentData segCAV = addSegment(sg10.getSegmentGroup(true), loc.sg10CAV);
    segCAV.setData(loc.cav_C889_7111, "Z30");

    // The device number is spread over the two 7110 elements of the CAV.
    setSplitData(nr, segCAV, new DataElementLocator[] { loc.cav_C889_7110a, loc.cav_C889_7110b });

    segCAV.validate();

    String volumenerfassung = fieldStore.utmmdrgVolumenerfassung.getAtt(elem);
    if (StringTools.isNotNull(volumenerfassung))
    {
      SegmentData segVE = addSegment(sg10.getSegmentGroup(true), loc.sg10CAV);
      segVE.setData(loc.cav_C889_7111, "ZC0");
      segVE.setData(loc.cav_C889_7110a, volumenerfassung);

      segVE.validate();
    }
  }

  private void addWeitereAbrechnungddaten(UTM_ABR_DATEN elem, SG4 sg4) throws EdifactException, XMLException
  {
    // UMD 5.2e
    if (elem == null || !ver.from52e)
      return;

    // TYP defaults to Z46 when empty.
    SG8 sg8 = new SG8(sg4, StringTools.nvl(elem.getAtt_TYP(), "Z46"));

    // PIA
   String pia_7140 = getValue(fieldStore.utmabrArtikelId, elem);
   String pia_7143 = getCheckLovValue(elem, umdVer, fieldStore.utmabrArtikelTyp, false);
   addPIA(sg8, "Z02", pia_7140, pia_7143);

    String cci_Z45 = getCheckLovValue(elem, umdVer, fieldStore.utmabrAbrBlind, false);
    if (StringTools.isNotNull(cci_Z45))
    {
      SG10 sg10 = new SG10(sg8);
      addCCI(fieldStore.utmabrAbrBlind, elem, sg10, "Z45", cci_Z45, null);

      // CAV+ZE4 is only written inside the CCI+Z45 group, so it is dropped when CCI+Z45 is empty.
      String cav = getCheckLovValue(elem, umdVer, fieldStore.utmabrZaehlerBlind, false);
      if (StringTools.isNotNull(cav))
        addCAV(sg10, "ZE4", cav);
    }

    String cci_Z46 = getCheckLovValue(elem, umdVer, fieldStore.utmabrZaehlerBlindLF, false);
    if (StringTools.isNotNull(cci_Z46))
    {
      addSG10_CCI(sg8, "Z46", cci_Z46);
    }
  }

  private void addNetznutzungsabrechnungsdaten(UTM_NNA_DATEN elem, SG4 sg4) throws EdifactException, XMLException
  {
    // UMD 5.2e
    if (elem == null || !ver.from52e)
      return;

    BigDecimal gemeinderabatt = getNumber(fieldStore.utmnnaGemeinderabatt, elem);
    String abschlagTyp = getCheckLovValue(elem, umdVer, fieldStore.utmnnaAbschlagTyp, true);
    BigDecimal abschlag = getNumber(fieldStore.utmnnaAbschlag, elem);
    // All three values are required, or the whole SEQ+Z45 group is skipped with a warning. A value
    // that fails to parse counts as missing, because getNumber returns null for it.
    if (gemeinderabatt == null || StringTools.isNull(abschlagTyp) || abschlag == null)
    {
      String msg = "Bei Netznutzungsabrechnungsdaten der Marktlokation (SEQ+Z45) ist der Gemeinderabatt und Zuschlag oder Abschlag pflicht. "
          + "Segmentgruppe wird nicht exportiert da diese Daten fehlen. ";
      prt.printWarning(msg);
      return;
    }

    SG8 sg8 = new SG8(sg4, "Z45");

    // PIA
    String pia_7140 = fieldStore.utmnnaArtikelId.getAtt(elem);
    String pia_7143 = fieldStore.utmnnaArtikelTyp.getAtt(elem);
    addPIA(sg8, "Z02", pia_7140, pia_7143);

    BigDecimal anz = getNumber(fieldStore.utmnnaAnzPos, elem);
    if (anz != null)
    {
      addQTY(new SG9(sg8), "Z38", formatNumber(anz, 0, 0), "PCS");
    }

    addQTY(new SG9(sg8), "Z16", formatNumber(gemeinderabatt, 0, 2), "P1");
    // The LOV value of the discount/surcharge type is used directly as the QTY qualifier.
    addQTY(new SG9(sg8), abschlagTyp, formatNumber(abschlag, 0, 2), "P1");

    BigDecimal sbmMenge = getNumber(fieldStore.utmnnaSbmMenge, elem);
    if (sbmMenge != null)
    {
      // ohne Maßeinheit
      addQTY(new SG9(sg8), "Z33", formatNumber(sbmMenge, 0, 2), null);
    }

    BigDecimal sbmPreis = getNumber(fieldStore.utmnnaSbmPreis, elem);
    if (sbmPreis != null)
    {
      addSG10_CCI(sg8, "Z44", "ZD8", formatNumber(sbmPreis, 0, 11));
    }

  }

  private void addProfilscharOrProfildaten(UTMPD elem, SG4 sg4) throws EdifactException, XMLException
  {
    String seq_1229 = getCheckLovValue(elem, umdVer, fieldStore.utmpdTyp, true);
    if (StringTools.isNotNull(seq_1229))
    {
      // The SG8 is created for every non-empty type before the switch. This includes Z38/Z39 below
      // 5.2b and types the switch does not handle.
      SG8 sg8 = new SG8(sg4, seq_1229, null, null);

      switch (seq_1229)
      {
        case "Z38":
          {
            // UMD 5.2b
            if (!ver.from52b)
              break;
            addFieldUtmpdPrVersion(elem, sg8);

            addFieldUtmpdRefMalo(elem, sg8);

            addFieldUtmpdPrTyp(elem, sg8);

            addFieldEinspeiseprofil(elem, sg8);

            addFieldUtmpdNormierungsFak(elem, sg8);
            addFieldUtmpdBilGeb(elem, sg8);
          }
          break;

        case "Z39": // Einspeiseprofil
          {
            // UMD 5.2b
            if (!ver.from52b)
              break;

            addFieldEinspeiseprofil(elem, sg8);
          }
          break;

        case "Z34": // Profilschar
        {
          // CCI+++Z12 (Profilschar) erforderlich
          if (!addFieldUtmpdProfilschar(elem, sg8))
            err(elem, fieldStore.utmpdProfilschar, "Profilschar SG10.CCI+++Z12 ist erforderlich");

          // UMD 5.2b
          if (ver.from52b)
            addFieldUtmpdProfilKlasse(elem, sg8, false);

          // Klimazone / Temperaturmessstelle / Referenzmessung erforderlich
          if (!addFieldUtmpdKtrTyp(elem, sg8))
            err(elem, fieldStore.utmpdKtrTyp, "Klimazone/Temperaturmessstelle/Referenzmessung ist erforderlich");
          break;
        }

        case "Z08":
          {
            addFieldUtmpdPrVersion(elem, sg8);

            addFieldUtmpdRefMalo(elem, sg8);

            addFieldUtmpdTmtBer(elem, sg8);
            addFieldUtmpdTmtA_D(elem, sg8);
            addFieldUtmpdTmtBezug(elem, sg8);

            addFieldUtmpdPrTyp(elem, sg8);

            addFieldUtmpdProfilschar(elem, sg8);

            addFieldUtmpdProfilKlasse(elem, sg8, false);

            addFieldUtmpdNormierungsFak(elem, sg8);
            addFieldUtmpdBegrenzungsKonst(elem, sg8);
            addFieldUtmpdKtrTyp(elem, sg8);
            addFieldUtmpdBilGeb(elem, sg8);
            break;
          }

        case "Z33":
          {
            addFieldUtmpdProfilKlasse(elem, sg8, false);
            break;
          }

        case "Z35": // Lastprofil
          {
            boolean hasData = false;

            // Z35 counts as complete when at least one of profile class or KTR type was written;
            // true is passed for the profile class here.
            if (addFieldUtmpdProfilKlasse(elem, sg8, true))
              hasData = true;

            if (addFieldUtmpdKtrTyp(elem, sg8))
              hasData = true;

            if (! hasData)
            {
              StringBuilder sb = new StringBuilder(256);
              // The list of required columns is added only for KomA.
              if (isKomA)
              {
                sb.append("Datensatz UTM_PROFILSCHARDATEN mit TYP=Z35 ist nicht vollständig. Folgende 4 Spalten ");
                sb.append("müssen gefüllt sein: SLP_TG_PROFILKLASSE (gefunden: ").append(elem.getAtt_SLP_TG_PROFILKLASSE()).append("), ");
                sb.append("SLP_TG_TYP (gefunden: ").append(elem.getAtt_SLP_TG_TYP()).append("), ");
                sb.append("SLP_TG_CODE (gefunden: ").append(elem.getAtt_SLP_TG_CODE()).append(") ");
                sb.append("SLP_TG_CODE_QUAL (gefunden: ").append(elem.getAtt_SLP_TG_CODE_QUAL()).append(")");
              }

              warn(elem, "Daten werden nicht exportiert da Lastprofil-Daten (laut MIG) fehlen. " + sb.toString());
            }
            break;
          }

        default:
          break;
      }
    }
  }

}
