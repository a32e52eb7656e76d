/*
 * Turns a parsed XML tree of load-profile readings into equally spaced timestamp and value arrays
 * for a chart. The constructor first gathers LINIE elements (from ECOUNT_DATEN, EDIFACT message
 * groups or a ZAEHLPUNKT) and falls back to EBIX metering points only when no line qualifies.
 * Either init0 variant builds one ProfileSetting per series with a derived name and unit, then
 * hands all LASTGANG blocks to init. init reads each series through extractValues, picks a period
 * that divides every series' period, and resamples all series onto one shared grid.
 * BuildProgressUI counters grow as points, lines and blocks are found and read.
 */
package de.lornerio.edifact.gui.chart;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.DataInitializer;
import de.lornerio.chart.ProfileSetting;
import de.lornerio.ecount.xml.ALOCAT;
import de.lornerio.ecount.xml.EBIX_DOC;
import de.lornerio.ecount.xml.EBIX_MET_POINT;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.IMBNOT;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.NOMINT;
import de.lornerio.ecount.xml.PRICAT;
import de.lornerio.ecount.xml.SCHEDL;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.NullValueException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Fills the inherited fields profiles, values, timestamps and periode; row i of values belongs to
 * profile i.
 */
class DataInitializerImpl extends DataInitializer {

  /**
   * Same array object as profiles; init sizes the values rows from its length, so it must be
   * filled before init runs.
   */
  public ProfileSetting[] ediChartProfiles;

  public DataInitializerImpl(ChartContext ctx,
                             Element xmlData, BuildProgressUI bpu)
    throws ConvertException{
    // Periods in minutes accepted by hasValidPeriode. The set is static, so each construction
    // re-adds the same strings, which the TreeSet ignores. They must be added before extractLINES,
    // whose ZAEHLPUNKT walk filters on this set.
    validPeriodes.add("1");
    validPeriodes.add("5");
    validPeriodes.add("10");
    validPeriodes.add("15");
    validPeriodes.add("30");
    validPeriodes.add("60");

    LINIE[] lines;
    lines = extractLINES(xmlData, bpu);
    // Line data wins; EBIX points are consulted only when no LINIE passed the filters, and with
    // neither a ConvertException is thrown.
    if (lines.length > 0) {
      init0(ctx, lines, bpu);
    } else {
      EBIX_MET_POINT[] emc;
      emc = extractEBIX_MET(xmlData, bpu);
      if (emc.length > 0) {
        init0(ctx, emc, bpu);
      } else {
        throw new ConvertException("No chartable data found");
      }
    }
  }

  /**
   * One profile per LINIE. Point and line names are gathered first, because the naming strategy
   * depends on how many distinct points occur across all lines.
   */
  private void init0(ChartContext ctx,
                     LINIE[] lines, BuildProgressUI bpu) throws ConvertException{
    profiles = ediChartProfiles = new ProfileSetting[lines.length];

    LASTGANG[][] lgElems = new LASTGANG[lines.length][];
    Set<String> sMetCodes = new TreeSet<String>();
    String[] zptMetCodes = new String[lines.length];
    Set<String> sZptBez = new TreeSet<String>();
    String[] zptBez = new String[lines.length];
    String[] lineObis = new String[lines.length];
    String[] lineBez = new String[lines.length];
    String[] units = new String[lines.length];
    for (int i=0; i<lines.length; i++) {
      //EndsVerbrauch.LIN.OBIS_CODE.{UNIT}
      lineObis[i] = lines[i].getAtt_OBIS_CODE();
      lineBez[i] = lines[i].getAtt_BEZEICHNUNG();
      //EndsVerbrauch.(WTZ|STZ|WSZ).METERING_CODE/@BEZEICHNUNG.{UNIT}
      Element parent = lines[i].getParent();
      // Climbs to the nearest ZAEHLPUNKT ancestor; a line without one, such as a PRICAT line,
      // keeps null point names.
      while (parent != null && !(parent instanceof ZAEHLPUNKT)) {
        parent = parent.getParent();
      }
      if (parent != null && parent instanceof ZAEHLPUNKT) {
        ZAEHLPUNKT zpt = (ZAEHLPUNKT) parent;
        @SuppressWarnings("deprecation")
        String metCode = zpt.getAtt_METERING_CODE();
        if (metCode != null) {
          zptMetCodes[i]=metCode;
          sMetCodes.add(metCode);
        }
        String bez = zpt.getAtt_BEZEICHNUNG();
        if (bez!=null) {
          zptBez[i] = bez;
          sZptBez.add(bez);
        }
      }
      lgElems[i] = lines[i].getElems_LASTGANG();
      bpu.addMaxTlp(lgElems[i].length);
      // The unit is the EINHEIT of the first LASTGANG that has one, and stays null if none does.
      for (int iLg=0;iLg<lgElems[i].length&& units[i]==null; iLg++) {
        units[i] = lgElems[i][iLg].getAtt_EINHEIT();
      }
    }
    String profileName[] = new String[lines.length];
    // With more than one distinct metering code or point designation, names combine point and line
    // so series stay distinguishable. For example, point "Haus A" with line designation "Bezug"
    // gives "Haus A / Bezug", and a third line with no names at all gives "3".
    if ( sMetCodes.size() > 1
      || sZptBez.size() > 1) {//metering code und bezeichnung des profils
      for (int i=0; i<profileName.length; i++) {
        //profile name supplied from ZPT or LIN?
        String zptName = zptBez[i];
        if (zptName==null) {
          zptName = zptMetCodes[i];
        }
        String linName = lineBez[i];
        if (linName==null) {
          linName = lineObis[i];
        }
        //create the profile name
        if (zptName!=null) {
          if (linName!=null) {
            profileName[i] = zptName +" / "+linName;
          } else {
            profileName[i] = zptName;
          }
        } else {
          if (linName!=null) {
            profileName[i] = linName;
          } else {
            profileName[i] = String.valueOf(i+1);
          }
        }
      }
    } else {//Naming strategy: nur Bezeichnung des Profils
      // All lines share at most one point identity, so the line name alone is used; the point name
      // is used only when the line has neither designation nor OBIS code.
      for (int i=0; i<profileName.length; i++) {
        //profile name supplied from ZPT or LIN?
        String linName = lineBez[i];
        if(linName==null) {
          linName = lineObis[i];
        }
        if (linName!=null) {
          profileName[i] = linName;
        } else {
          String zptName = zptBez[i];
          if(zptName==null) {
            zptName = zptMetCodes[i];
          }
          if (zptName!=null) {
            profileName[i] = zptName;
          } else {
            profileName[i] = String.valueOf(i+1);
          }
        }
      }
    }
    for (int i=0; i<ediChartProfiles.length; i++) {
      ediChartProfiles[i] = ctx.createProfileSetting(i,
        0, profileName[i], units[i],  1);
    }
    // Profiles must exist before init, which allocates one values row per profile.
    init(lgElems, bpu);
  }

  /**
   * One profile per EBIX metering point, named from its ZPT_TYPE and using its UNIT attribute.
   */
  private void init0(ChartContext ctx, EBIX_MET_POINT[] metPoints, BuildProgressUI bpu)
    throws ConvertException{
    profiles = ediChartProfiles = new ProfileSetting[metPoints.length];

    LASTGANG[][] lgElems = new LASTGANG[metPoints.length][];
    for (int iMet=0; iMet<metPoints.length; iMet++) {
      bpu.addZpt();
      lgElems[iMet] = metPoints[iMet].getElems_LASTGANG();
      bpu.addMaxTlp(lgElems[iMet].length);
      String profileName = metPoints[iMet].getAtt_ZPT_TYPE();
      String zptType = metPoints[iMet].getAtt_ZPT_TYPE();
      // For "Production" or "Consumption" the ZPT_ID is appended after a space, e.g. "Production
      // 4711"; other types keep the bare type, and a null type leaves the name null.
      if (zptType != null
      && (zptType.equals("Production") || zptType.equals("Consumption"))){
        //orig with zpt ID
        String metId = metPoints[iMet].getAtt_ZPT_ID();
        if (metId != null) {
          profileName += " "+metId;
        }
      }
      ediChartProfiles[iMet] = ctx.createProfileSetting(iMet,
        0, profileName, metPoints[iMet].getAtt_UNIT(), 1);
    }
    init(lgElems, bpu);
  }

  /**
   * Row i of lgElems holds the LASTGANG blocks of profile i; the result is a common grid from the
   * earliest to the latest reading of any series.
   */
  private void init(LASTGANG[][] lgElems, BuildProgressUI bpu)
    throws ConvertException{
    LG_WERT[][] tmpValues;

    int[] iPeriode = new int[lgElems.length];
    long minTimestamp = -1;
    long maxTimestamp = -1;
    values = new double[ediChartProfiles.length][];
    long[][] tmpTimestamps;
    tmpTimestamps = new long[lgElems.length][];
    tmpValues = new LG_WERT[lgElems.length][];
    for (int iLine=0; iLine<lgElems.length; iLine++) {
      //extract values per line
      Map<Date, LG_WERT> valuesMap = new TreeMap<Date, LG_WERT>();
      // The TreeMap keeps readings sorted by Date, so the copied timestamp arrays are ascending;
      // the returned period is 0 when a series has no blocks.
      iPeriode[iLine] = extractValues(valuesMap, lgElems[iLine], bpu);
      //check min and max values
      if (!valuesMap.isEmpty()) {
        //Extract arrays
        tmpTimestamps[iLine] = new long[valuesMap.size()];
        tmpValues[iLine] = new LG_WERT[valuesMap.size()];
        {
          int idx=0;
          for(Iterator<Map.Entry<Date, LG_WERT>> it = valuesMap.entrySet().iterator();
              it.hasNext();) {
            Map.Entry<Date, LG_WERT> entry = it.next();
            tmpTimestamps[iLine][idx] = entry.getKey().getTime();
            tmpValues[iLine][idx] = entry.getValue();
            idx++;
          }
        }
        //check min
        if(minTimestamp<=0
        || tmpTimestamps[iLine][0]<minTimestamp) {
          minTimestamp=tmpTimestamps[iLine][0];
        }
        //check max
        long lastTimestamp=tmpTimestamps[iLine][tmpTimestamps[iLine].length-1];
        if(lastTimestamp>maxTimestamp) {
          maxTimestamp=lastTimestamp;
        }
      } else {
        tmpTimestamps[iLine] = new long[0];
        tmpValues[iLine] = new LG_WERT[0];
      }
    }

    //choose minimal intervall
    int iTmpPeriode= 60;
    // Picks the smallest positive series period, capped at 60; series with period 0 are ignored,
    // and if every period is 0 the grid stays at 60 minutes.
    for (int i=0; i<iPeriode.length; i++) {
      if (iTmpPeriode<=0) {
        iTmpPeriode=iPeriode[i];
      } else if (iPeriode[i]>0 && iPeriode[i]<iTmpPeriode) {
        iTmpPeriode=iPeriode[i];
      }
    }
    //check periode compatibility
    boolean periodeOk = false;
    // Lowers the candidate until it divides every positive period. With periods 15 and 10 it
    // starts at 10; 15 % 10 fails, and 9, 8, 7 and 6 fail too, until 5 divides both. It cannot go
    // below 1, which divides everything.
    while (!periodeOk && iTmpPeriode>1) {
      periodeOk=true;
      for (int i=0;periodeOk && i<iPeriode.length; i++) {
        if (iPeriode[i]>0 && iPeriode[i]%iTmpPeriode>0) {
          //iTmpPeriode is not even divisor
          periodeOk=false;
          iTmpPeriode--;
        }
      }
    }
    if (iTmpPeriode<=0) {
      throw new ConvertException("Konnte keine g\u00fcltige Periode ermitteln");
    }
    periode = iTmpPeriode;
    // Grid step in milliseconds, e.g. 15 minutes gives 900000.
    long lPeriode = periode * 60000L;

    // Slots include both ends: readings from 00:00 to 01:00 at 15 minutes give 3600000 / 900000 +
    // 1 = 5. With no readings at all, both bounds stay -1 and one slot results.
    long lIntervalCount = (((maxTimestamp-minTimestamp)/lPeriode))+1;

    //Limit the total number of values over all lines
    if (lIntervalCount * lgElems.length > 60 * 24 * 366 * 10 ) {
      lIntervalCount = (60 * 24 * 366 * 10 /lgElems.length);
    }


    //create output set
    timestamps = new long[ (int)lIntervalCount];
    for (int i=0; i<values.length; i++) {
      values[i] = new double[timestamps.length];
    }

    //prepare indexes per line
    int[] lineCounters = new int[lgElems.length];
    // Each line keeps its own cursor into its sorted readings, advanced only when a reading is
    // consumed.
    for(int i=0; i<lineCounters.length;i++) {
      lineCounters[i] = 0;
    }

    //fill time stamps and values
    long currentTimestamp = minTimestamp;
    // Walks the grid once, merging every line. A reading at or before the slot time is consumed.
    // If the next reading lies within one line period ahead, its value is shown without consuming
    // it; otherwise the slot gets NaN. With a 15-minute line on a 5-minute grid, a reading at
    // 00:15 fills 00:00, 00:05 and 00:10 and is consumed at 00:15. A null reading becomes NaN.
    for (int iValue=0; iValue<timestamps.length; iValue++) {
      timestamps[iValue] = currentTimestamp;
      //fill values per timestamp
      for (int iLine=0; iLine<lineCounters.length; iLine++) {
        int lineValueIdx = lineCounters[iLine];
        if (lineValueIdx < tmpTimestamps[iLine].length) {
          if (currentTimestamp >= tmpTimestamps[iLine][lineValueIdx]) {
            try {
              //exact timestamp hit
              values[iLine][iValue] =
                tmpValues[iLine][lineCounters[iLine]++].getValue$Double();
            } catch(NullValueException exc) {
              values[iLine][iValue] = Double.NaN;
            }
          } else if (currentTimestamp
            >= tmpTimestamps[iLine][lineValueIdx]
            - (iPeriode[iLine]*60000)) {
            //time stamp within periode
            try {
              values[iLine][iValue] = tmpValues[iLine][lineCounters[iLine]]
                  .getValue$Double();
            } catch(NullValueException exc) {
              values[iLine][iValue] = Double.NaN;
            }
          } else {
            //no value available for this timestamp
            values[iLine][iValue] = Double.NaN;
          }
        } else {
          //line value iteration ended
          values[iLine][iValue] = Double.NaN;//iterator at end
        }
      }
      currentTimestamp += lPeriode;
    }
  }

  /**
   * Reads every LASTGANG block of one series into the shared map and returns their common period,
   * or 0 for an empty array. A block whose period differs from the first is rejected, and XML
   * errors are wrapped in a ConvertException.
   */
  private static int extractValues(Map<Date, LG_WERT> values,
                                   LASTGANG[] lgElems, BuildProgressUI bpu)
    throws ConvertException {
    int tmpPeriode;
    int iPeriode = 0;
    for(int iLg=0; iLg<lgElems.length; iLg++) {
      try {
        Collection<Throwable> warnings = new ArrayList<Throwable>();
        tmpPeriode = LG_Util.read_LASTGANG(lgElems[iLg], values, warnings);
        if (iPeriode<=0) {
          iPeriode = tmpPeriode;
        } else if (iPeriode!=tmpPeriode) {
          throw new ConvertException("Perioden\u00e4nderung innerhalb einer Zeitreihe");
        }
        bpu.addTlp();
      } catch(XMLException exc) {
        throw new ConvertException(exc);
      }
    }
    return iPeriode;
  }

  /**
   * Element types other than the three handled yield an empty array, which sends the constructor
   * to the EBIX path.
   */
  private static LINIE[] extractLINES(Element xmlData, BuildProgressUI bpu) {
    Collection<LINIE> lines = new ArrayList<LINIE>();
    if (xmlData instanceof ECOUNT_DATEN) {
      extractLines((ECOUNT_DATEN)xmlData, lines, bpu);
    } else if (xmlData instanceof EDIFACT) {
      extractLines((EDIFACT)xmlData, lines, bpu);
    } else if (xmlData instanceof ZAEHLPUNKT) {
      extractLines((ZAEHLPUNKT)xmlData, lines, bpu);
    }
    return lines.toArray(new LINIE[lines.size()]);
  }


  /**
   * A bare EBIX_MET_POINT is returned as a one-element array; documents are flattened into their
   * direct metering points.
   */
  private static EBIX_MET_POINT[] extractEBIX_MET(final Element xmlData,
      final BuildProgressUI bpu) {
    Collection<EBIX_MET_POINT> target = new ArrayList<EBIX_MET_POINT>();
    if (xmlData instanceof ECOUNT_DATEN) {
      EBIX_DOC[] doc = ((ECOUNT_DATEN)xmlData).getElems_EBIX_DOC();
      for (int i=0; i<doc.length; i++) {
        extractEBIX_MET(doc[i], target, bpu);
      }
    } else if (xmlData instanceof EBIX_DOC) {
      extractEBIX_MET((EBIX_DOC)xmlData, target, bpu);
    } else if (xmlData instanceof EBIX_MET_POINT) {
      return new EBIX_MET_POINT[]{(EBIX_MET_POINT)xmlData};
    }
    return target.toArray(new EBIX_MET_POINT[target.size()]);
  }

  private static void extractEBIX_MET(EBIX_DOC doc,
                                      Collection<EBIX_MET_POINT> target,
                                      BuildProgressUI bpu) {
    EBIX_MET_POINT[] msc = doc.getElems_EBIX_MET_POINT();
    for (int i=0; i< msc.length; i++) {
      target.add(msc[i]);
    }
  }

  /**
   * EDIFACT children come before direct ZAEHLPUNKT children, and this order fixes the profile
   * indexes.
   */
  private static void extractLines(ECOUNT_DATEN ed, Collection<LINIE> lines, BuildProgressUI bpu) {
    EDIFACT[] edi = ed.getElems_EDIFACT();
    for (int i=0; i<edi.length; i++) {
      extractLines(edi[i], lines, bpu);
    }
    ZAEHLPUNKT[] zpt = ed.getElems_ZAEHLPUNKT();
    for (int i=0; i<zpt.length; i++) {
      extractLines(zpt[i], lines, bpu);
    }
  }

  /**
   * Visits points in MSCONS, ALOCAT, IMBNOT, SCHEDL and NOMINT messages, then PRICAT lines, then
   * direct points. PRICAT lines are added as they are, without the LASTGANG and period check
   * applied to point lines.
   */
  private static void extractLines(EDIFACT edi, Collection<LINIE> lines, BuildProgressUI bpu) {
    MSCONS[] msc = edi.getElems_MSCONS();
    for (int iMsc=0; iMsc<msc.length; iMsc++) {
      ZAEHLPUNKT[] zpt = msc[iMsc].getElems_ZAEHLPUNKT();
      for (int i=0; i<zpt.length; i++) {
        bpu.addZpt();
        extractLines(zpt[i], lines, bpu);
      }
    }
    ALOCAT[] alocat = edi.getElems_ALOCAT();
    for (int iAlc=0; iAlc<alocat.length; iAlc++) {
      ZAEHLPUNKT[] zpt = alocat[iAlc].getElems_ZAEHLPUNKT();
      for (int i=0; i<zpt.length; i++) {
        bpu.addZpt();
        extractLines(zpt[i], lines, bpu);
      }
    }
    IMBNOT[] imbnot = edi.getElems_IMBNOT();
    for (int iImb=0; iImb<imbnot.length; iImb++) {
      ZAEHLPUNKT[] zpt = imbnot[iImb].getElems_ZAEHLPUNKT();
      for (int i=0; i<zpt.length; i++) {
        bpu.addZpt();
        extractLines(zpt[i], lines, bpu);
      }
    }
    SCHEDL[] schedl = edi.getElems_SCHEDL();
    for (int iSdl=0; iSdl<schedl.length; iSdl++) {
      ZAEHLPUNKT[] zpt = schedl[iSdl].getElems_ZAEHLPUNKT();
      for (int i=0; i<zpt.length; i++) {
        bpu.addZpt();
        extractLines(zpt[i], lines, bpu);
      }
    }
    NOMINT[] nomint = edi.getElems_NOMINT();
    for (int iSdl=0; iSdl<nomint.length; iSdl++) {
      ZAEHLPUNKT[] zpt = nomint[iSdl].getElems_ZAEHLPUNKT();
      for (int i=0; i<zpt.length; i++) {
        bpu.addZpt();
        extractLines(zpt[i], lines, bpu);
      }
    }
    for (PRICAT pricat: edi.getElems_PRICAT()) {
      for (LINIE lin: pricat.getElems_LINIE()) {
        lines.add(lin);
        bpu.addLin();
      }
    }
    ZAEHLPUNKT[] zpt = edi.getElems_ZAEHLPUNKT();
    for (int i=0; i<zpt.length; i++) {
      bpu.addZpt();
      extractLines(zpt[i], lines, bpu);
    }
  }

  private static void extractLines(ZAEHLPUNKT zpt, Collection<LINIE> lines, BuildProgressUI bpu) {
    for (LINIE lineElem: zpt.getElems_LINIE()) {
      // A line is kept only if it has a LASTGANG and the first block's PERIODE is an accepted
      // value; later blocks are left to extractValues, which rejects a period change.
      if (lineElem.getCountLASTGANG() > 0
      && hasValidPeriode(lineElem.getLASTGANGAt(0))) {
        lines.add(lineElem);
        bpu.addLin();
      }
    }
  }

  /**
   * Shared across instances and filled by the constructor; hasValidPeriode finds nothing in it
   * until then.
   */
  private final static Set<String> validPeriodes = new TreeSet<String>();

  private static boolean hasValidPeriode(LASTGANG lgElem) {
    String per = lgElem.getAtt_PERIODE();
    return per != null
     && validPeriodes.contains(per);
  }

}
