package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.database.PreparedStatement;
import de.lornerio.ecount.database.ResultSet;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.filter.edifact.StatusEncoder;
import de.lornerio.ecount.exportcom.xml.ecountexport.ABLESUNG;
import de.lornerio.ecount.exportcom.xml.ecountexport.ENERGIEDATEN;
import de.lornerio.ecount.exportcom.xml.ecountexport.ENERGIEWERT;
import de.lornerio.ecount.exportcom.xml.ecountexport.EXPORT_ECOUNT;
import de.lornerio.ecount.exportcom.xml.ecountexport.EXPORT_MSCONS_NACHRICHTEN;
import de.lornerio.ecount.exportcom.xml.ecountexport.SENDER_EMPFAENGER;
import de.lornerio.ecount.exportcom.xml.ecountexport.VERBRAUCH;
import de.lornerio.ecount.exportcom.xml.ecountexport.VERTRAG;
import de.lornerio.ecount.mscons.MSCONS_PI;
import de.lornerio.ecount.mscons.MSCONS_Version;
import de.lornerio.ecount.mscons.STSHelper;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.ISegmentCodec;
import de.lornerio.util.DateUtil;
import de.lornerio.util.GermanCalendar;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Writes MSCONS messages for Abschluss data from the export XML. It splits output into several
 * files according to the LIN and ZPT limits.
 */
public class EDIFACTHandler extends AbstractExportFilter3  implements ExportFilter
{
   /**
    * Shared mutable calendar, used for day shifts of the period end.
    */
   private Calendar helpCalendar = new GermanCalendar ();
   private final DateFormat longdtf = new GermanDateFormat("dd.MM.yyyy HH:mm");
   private MSCONS_Version msconsVersion = null;
   private boolean featureEWE = false;
   private EXPORT_ECOUNT ee = null;
   private SENDER_EMPFAENGER se = null;
   private BigDecimal vtp_id_mandant = null;
   private static enum  DATA_CONTENT { CONTRL, ZST, VERBRAUCH, ABLESUNG, TLP, ABSCHLUSS, EXPORT_MSCONS_NACHRICHTEN };
   private DATA_CONTENT dataContent = null;
   /**
    * Maximum number of decimal places for Abschluss values, paired with minValueScale.
    */
   private int valueScale = 3;
   private String szAnwendungsreferenz = null;
   private PreparedStatement pSelect_v_ewe_geraete_id;
   private String specifiedErrorMessage;
   private StatusEncoder statusEncoder = null ;
   private DateFormat dtf303 = new GermanDateFormat ("yyyyMMddHHmm");
   private Protocol prt;

   private ISegmentCodec segEnc = null;
   private boolean useDeprecatedOldAbschlussMethod = false;
   private int splitLin = 0;
   private int splitZPT = 0;
   private int minValueScale =0;
   private boolean from24a;
   private MSCONS_PI pi;


   private void export_PI13016_Z18 () throws XMLException, IOException, SQLException, EdifactException
   {
      MainSegmentBuffer segmentBuffer = null;
      for (VERTRAG vertrag : se.getElems_VERTRAG())
         for (ENERGIEDATEN ed : vertrag.getElems_ENERGIEDATEN())
         {
            Date start = DateUtil.string2DateTime(ed.getAtt_VON());
            Date end = DateUtil.string2DateTime(ed.getAtt_BIS());
            // Before 24a the exclusive end time is moved back one day, so the period ends on its
            // last day. Example: BIS 01.03. is written as 28.02. or 29.02.
            if (!from24a)
            {
               helpCalendar.setTime(end);
               helpCalendar.add(Calendar.DAY_OF_MONTH, -1);
               end = helpCalendar.getTime();
            }
            // The file is opened lazily, so input without any ENERGIEDATEN produces no file. This
            // method never splits by LIN/ZPT counts.
            if (segmentBuffer == null)
               segmentBuffer = openNewFile();
            Sg6KeyMetCode sg6Code = new Sg6KeyMetCode(ed.getAtt_METERINGCODE(), ed.getAtt_MARKTLOKATION());
            String marktlokation = sg6Code.toString();
            // The ID must be exactly 11 characters. Otherwise the whole record is skipped with a
            // warning. Only the last such message is kept in specifiedErrorMessage.
            if (marktlokation.length() != 11)
            {
               String msg = "'" + marktlokation + "' erfüllt nicht der AHB-Anforderung [950] 'Format: Marktlokations-ID', Wert wird ignoriert.";
               prt.printWarning(msg);
               specifiedErrorMessage = msg;
            }
            else
            {
               boolean sg6DataRequired = checkInitSG6ForAbschluss(segmentBuffer, sg6Code);

               if (sg6DataRequired && !from24a)
                  writeSegment_DTM_9(segmentBuffer, start);

               for (ENERGIEWERT ew : ed.getElems_ENERGIEWERT())
               {
                  String obis = ew.getAtt_EDIS();
                  String status = ew.getAtt_STATUS();
                  String wert = ew.getValue();
                  String qty_6063 = null;
                  switch (status)
                  {
                     case "W":
                        qty_6063 = "220";
                        break;
                     case "E":
                        qty_6063 = "67";
                        break;
                     case "V":
                        qty_6063 = "Z18";
                        break;
                     // An unsupported status skips the value before any LIN is written, so no
                     // partial line group is left behind.
                     default:
                        prt.printWarning("Status: " + status + " wird bei PI=13016 (BGM+Z28) nicht unterstützt, Wert wird ignoriert für OBIS: " + obis);
                        continue;
                  }

                  writeSegment_LIN(segmentBuffer, null);
                  writeSegment_Sg9PIA(segmentBuffer, obis, null, null, null);
                  BigDecimal value;
                  try
                  {
                     value = new BigDecimal(wert);
                  }
                  catch (NumberFormatException e)
                  {
                     // A non-numeric value aborts the whole export. LIN and PIA for this value are
                     // already in the buffer at that point.
                     throw new ExportException("Error in  value '" +
                     		wert + "': only numeric values are supported in MSCONS");
                  }

                  // This path uses a fixed scale of 0 to 3 instead of minValueScale/valueScale.
                  writeSegment_Sg10QTY(segmentBuffer, qty_6063, encodeNumber(value, 0, 3), null);
                  // A MAX value carries its own timestamp as DTM+306 in format 610, read in Berlin
                  // time. All other values carry the period.
                  if ("MAX".equals(ew.getAtt_TYP()))
                  {
                     Date dtm306Value = DateUtil.string2DateTimeBerlin(ew.getAtt_ZEIT());
                     writeSegment_DTM(segmentBuffer, "306", 610, dtm306Value);
                  }
                  else
                  {
                     writeSegment_DTM_163(segmentBuffer, start);
                     writeSegment_DTM_164(segmentBuffer, end);
                  }
                  write_SZI(segmentBuffer, ew.getAtt_STATUS_ZUSATZ(), qty_6063, ew.getAtt_STS_GRUND_EWB());
               }
            }
         }

      if (segmentBuffer != null)
         closeFile(segmentBuffer);
   }


   private void processAbschluss() throws XMLException, IOException, SQLException, ParseException, EdifactException
   {
      // The PI 13016 (BGM+Z28) check comes first, so it takes precedence over the
      // deprecated-method switch and over ABO_ART.
      if (MSCONS_PI.in(pi, MSCONS_PI.P13016_Z28))
      {
         export_PI13016_Z18();
         return;
      }
      boolean isAB = "AB".equals(ee.getAtt_ABO_ART());
      if (useDeprecatedOldAbschlussMethod)
      {
         if (isAB)
            szAnwendungsreferenz = "VL";
         processAbschlussDeprecated();
         return;
      }
      // Format 303 is the default. Only AB before 24a falls back to the date-only format 102.
      int sg10_DTM_2379 = 303;
      boolean isEM = false;
      if (isAB)
      {
         if (!from24a)
            sg10_DTM_2379 = 102;
         szAnwendungsreferenz = "EM";
         isEM = true;
      }

      String lastMeteringCode = null;
      String lastLinName = null;
      MainSegmentBuffer currentSegmentBuffer = null;
      boolean is2_2b = msconsVersion == MSCONS_Version.MSCONS_2_2b;
      // This local calendar shadows the field, so the date shift here leaves the shared field
      // untouched.
      Calendar helpCalendar = new GermanCalendar ();
      for (VERTRAG vertrag : se.getElems_VERTRAG())
         for (ENERGIEDATEN ed : vertrag.getElems_ENERGIEDATEN())
         {
            if (currentSegmentBuffer == null)
               currentSegmentBuffer = openNewFile();
            String meteringcode = ed.getAtt_METERINGCODE();
            Sg6KeyMetCode metCode = new Sg6KeyMetCode(meteringcode, ed.getAtt_MARKTLOKATION());
            // The result is true only when this record starts a new SG6, so period and reading
            // dates are written once per SG6.
            boolean sg6DataRequired = checkInitSG6ForAbschluss(currentSegmentBuffer, metCode);
            Date dtm_163 = null;
            Date dtm_164 = null;
            if (is2_2b)
            {
               // Under 2.2b, a ZST export writes a reading date with the device number. Before 24a
               // it also writes the CCI pair. Here dtm_164 stays null.
               boolean isZST =dataContent == DATA_CONTENT.ZST;
               dtm_163 = longdtf.parse (ed.getAtt_VON ());
               if (isZST)
               {
                  writeSegment_DTM(currentSegmentBuffer, "9", 102, dtm_163);
                  currentSegmentBuffer.setAblesedatum(dtm_163);
                  writeSegment_RFF(currentSegmentBuffer, "MG", ed.getAtt_EIGENTUMSNUMMER(), null, null, null);
                  if (!from24a)
                  {
                     writeSegment_CCI(currentSegmentBuffer, "ACH", "PMR", null);
                     writeSegment_CCI(currentSegmentBuffer, "16", "MRV", null);
                  }
               }
               else
               {
                  dtm_164 = longdtf.parse (ed.getAtt_BIS ());
                  writeSegment_DTM_163(currentSegmentBuffer, 303, dtm_163);
                  writeSegment_DTM_164(currentSegmentBuffer, 303, dtm_164);
                  // Once a non-ZST record is seen under 2.2b, format 303 applies to every later
                  // SG10 DTM in this run, not just this record.
                  sg10_DTM_2379 = 303;
               }
            }
            else
            {
               // In EM mode the dates are only parsed, not written, at SG6 level. They reach the
               // output through the per-value DTMs below.
               if (isEM)
               {
                  if (StringTools.isNotNull(ed.getAtt_VON()))
                     dtm_163 = longdtf.parse(ed.getAtt_VON());

                  if (StringTools.isNotNull(ed.getAtt_BIS()))
                  {
                     dtm_164 = longdtf.parse(ed.getAtt_BIS());

                     // Example: BIS "01.02.2024 00:00" is written as 31.01.2024, because format
                     // 102 carries only the date.
                     if (sg10_DTM_2379 == 102)
                     {
                        // with format 102 the end date is the last day of the period
                        helpCalendar.setTime(dtm_164);
                        helpCalendar.add(Calendar.DAY_OF_MONTH, -1);
                        dtm_164 = helpCalendar.getTime();
                     }
                  }
               }
               else
               {
                  if (StringTools.isNotNull(ed.getAtt_VON()))
                  {
                     dtm_163 = longdtf.parse(ed.getAtt_VON());
                     if (sg6DataRequired)
                     {
                        writeSegment_DTM_163(currentSegmentBuffer, sg10_DTM_2379, dtm_163);
                        currentSegmentBuffer.setMessperiodeBegin(dtm_163);
                     }
                  }

                  if (StringTools.isNotNull(ed.getAtt_BIS()))
                  {
                     dtm_164 = longdtf.parse(ed.getAtt_BIS());
                     if (sg6DataRequired)
                     {
                        writeSegment_DTM_164(currentSegmentBuffer, sg10_DTM_2379, dtm_164);
                        currentSegmentBuffer.setMessperiodeEnde(dtm_164);
                     }
                  }
               }
               // Before 24a, EM also writes the period start as the reading date, once per new
               // SG6.
               if (!from24a && isEM && sg6DataRequired)
               {
                  writeSegment_DTM_9(currentSegmentBuffer, dtm_163);
                  currentSegmentBuffer.setAblesedatum (dtm_163);
               }
            }

            String obisPrefix = null;
            String obisED = ed.getAtt_OBIS_KZ ();
            // Takes the first four characters of OBIS_KZ as a prefix. A 5-character EDIS is
            // completed with it, e.g. "1-1:" + "1.8.0".
            if (StringTools.isNotNull (obisED) && obisED.length () > 3)
               obisPrefix = obisED.substring (0, 4);

            for (ENERGIEWERT ew : ed.getElems_ENERGIEWERT ())
            {
               String typ = ew.getAtt_TYP ();
               String status = ew.getAtt_STATUS ();
               String wert = ew.getValue ();
               String obis = ew.getAtt_EDIS ();
               // A value without OBIS aborts the export and names the metering point and line.
               if (StringTools.isNull (obis))
                  throw new ExportException (MessageFormat.format ("Kein OBIS-Wert vorhanden, ZP: {0}, Linie: {1}",
                                                            ed.getAtt_METERINGCODE (), ed.getAtt_LINIEN_NAME ()));
               if (obis.length () == 5 && obisPrefix != null)
                  obis = obisPrefix + obis;
               writeSegment_LIN (currentSegmentBuffer, null);
               writeSegment_Sg9PIA (currentSegmentBuffer, obis, null, null, null);

               String qty_6063 = statusEncoder.getStatusAbschl (typ, status);
               BigDecimal value;
               try
               {
                  value = new BigDecimal(wert);
               }
               catch (NumberFormatException e)
               {
                  throw new ExportException("Error in  value '" +
                        wert + "': only numeric values are supported in MSCONS");
               }
               writeSegment_Sg10QTY (currentSegmentBuffer, qty_6063, encodeNumber(value, minValueScale, valueScale), null);
               writeSegment_DTM_163(currentSegmentBuffer, sg10_DTM_2379, dtm_163);
               writeSegment_DTM_164(currentSegmentBuffer, sg10_DTM_2379, dtm_164);
               STSHelper helper = write_SZI (currentSegmentBuffer, ew.getAtt_STATUS_ZUSATZ(), qty_6063, ew.getAtt_STS_GRUND_EWB());
               writeGrundlageDerEnergiemenge(currentSegmentBuffer, metCode, helper);
            }
            String linName = ed.getAtt_LINIEN_NAME ();
            // The counts are updated only after the whole record has been written. A new metering
            // code counts as a new ZPT and a new line. The same code with another line name counts
            // as a line only.
            if (!StringTools.eq (lastMeteringCode, meteringcode))
            {
               currentSegmentBuffer.addZpt();
               currentSegmentBuffer.addLin();
            }
            else if (!StringTools.eq (lastLinName, linName))
               currentSegmentBuffer.addLin ();
            lastMeteringCode = meteringcode;
            lastLinName = linName;
            // The split is checked between records only, so one record is never divided across
            // files. The next record opens a fresh file.
            if (currentSegmentBuffer.testSplitCriterias(splitLin, splitZPT))
            {
               closeFile (currentSegmentBuffer);
               currentSegmentBuffer = null;
            }
         }
      if (currentSegmentBuffer != null)
         closeFile (currentSegmentBuffer);
   }

   private void processAbschlussDeprecated()
    throws XMLException, IOException, SQLException, ParseException, EdifactException
   {
      VERTRAG[] ver = se.getElems_VERTRAG();
      String lastMeteringCode = null;
      String lastLinName = null;
      MainSegmentBuffer currentSegmentBuffer = null;
      for (int iVer=0; iVer != ver.length; iVer++)
         for (ENERGIEDATEN ed : ver[iVer].getElems_ENERGIEDATEN())
         {
            if (currentSegmentBuffer == null)
               currentSegmentBuffer = openNewFile();
            String edTyp = ed.getAtt_TYP();
            String meteringcode = ed.getAtt_METERINGCODE();
            String eigentumsnummer = ed.getAtt_EIGENTUMSNUMMER();
            String obis_Zusatz = null;
            String sVon = ed.getAtt_VON();
            String sBis = ed.getAtt_BIS();
            Date dVon = null;
            Date dBis = null;
            String von = null;
            String bis = null;
            checkInitSG6(currentSegmentBuffer, new Sg6KeyMetCode(meteringcode, ed.getAtt_MARKTLOKATION()));
            // DTM segments are assembled by hand in yyyyMMddHHmm with qualifier 203. encodeData is
            // applied to the formatted date before writing.
            if (sVon != null && sVon.length() > 0)
            {
               dVon = longdtf.parse(sVon);
               von = segEnc.encodeData(dtf303.format(dVon));
               currentSegmentBuffer.out.write("DTM+163:" + von + ":203");
               currentSegmentBuffer.segmentComplete();
            }
            if (sBis != null && sBis.length() > 0)
            {
               dBis = longdtf.parse(sBis);
               bis = segEnc.encodeData(dtf303.format(dBis));
               currentSegmentBuffer.out.write("DTM+164:" + bis + ":203");
               currentSegmentBuffer.segmentComplete();
            }

            String linienName = ed.getAtt_LINIEN_NAME();

            if (featureEWE)
            {
               try
               {
                  // The lookup parameters are metering code, line name and client ID, in that
                  // order. Only the first row is read.
                  pSelect_v_ewe_geraete_id.setString(1, meteringcode);
                  pSelect_v_ewe_geraete_id.setString(2, linienName);
                  pSelect_v_ewe_geraete_id.setBigDecimal(3, vtp_id_mandant);
                  ResultSet res = pSelect_v_ewe_geraete_id.executeQuery();
                  boolean isEmpty = !res.next();

                  try
                  {
                     if (isEmpty)
                     {
                        eigentumsnummer = null;
                     }
                     else
                     {
                        eigentumsnummer = res.getString(1);
                        obis_Zusatz = res.getString(2);
                     }
                  }
                  finally
                  {
                     res.close();
                  }
                  // When no device is found, a fixed fallback number is written, and this is only
                  // logged at debug level 0.
                  if (eigentumsnummer == null)
                  {
                     eigentumsnummer = "0000000000";
                     prt.printDebug("Warning: Für den Zählpunkt " + meteringcode + " mit der Linienbezeichnung " + linienName + " wurde keine Gerätenummer gefunden. Die Gerätenummer wurde auf 0000000000 gesetzt.", 0);
                  }
                  else
                  {
                     prt.printDebug("Für den Zählpunkt " + meteringcode + " mit der Linienbezeichnung \"" + linienName + "\" wurde die Gerätenummer " + eigentumsnummer + " gefunden.", 6);
                  }

               }
               catch (SQLException sqle)
               {
                  sqle.printStackTrace();
                  if (eigentumsnummer == null || eigentumsnummer.length() <= 0)
                     eigentumsnummer = "0000000000";
               }
            }

            String linObis = ed.getAtt_OBIS_KZ();

            if (eigentumsnummer != null && eigentumsnummer.length() > 0)
            {
               currentSegmentBuffer.out.write("RFF+MG:" +
                  segEnc.encodeData(eigentumsnummer));
               currentSegmentBuffer.segmentComplete();
            }

            ENERGIEWERT[] ew = ed.getElems_ENERGIEWERT();
            for (int iEw=0; iEw != ew.length; iEw++)
            {
               String obis = filterOBIS (
                  ew[iEw].getAtt_EDIS(), meteringcode, linienName, linObis);
               String typ = ew[iEw].getAtt_TYP();
               // Only SUM values with these three OBIS codes get a day or month marker. The record
               // TYP decides first, and the period length is the fallback.
               if (featureEWE && typ != null &&
                  typ.equalsIgnoreCase("SUM") &&
                  (obis.equals("7-1:21.9.0") || obis.equals("7-1:31.9.0") ||
                   obis.equals("7-1:11.9.0")))
               {   // EWE-OBIS beachten
                  if (edTyp != null && edTyp.equalsIgnoreCase("Monatsabschluss"))
                  {
                     // Inserts the marker before the last two characters, e.g. "7-1:21.9.0"
                     // becomes "7-1:21.9M.0".
                     obis = obis.substring(0, obis.length() - 2) + "M" + obis.substring(obis.length() - 2);
                  }
                  else if (edTyp != null && edTyp.equalsIgnoreCase("Tagesabschluss"))
                  {
                     obis = obis.substring(0, obis.length() - 2) + "T" + obis.substring(obis.length() - 2);
                  }
                  else
                  {  // Auf Grund des DTM können hier Monats- und Tagesabschlüsse erkannt werden.
                     long zeitraum = dBis.getTime() - dVon.getTime();
                     // 22h oder 25 h
                     if (zeitraum >= 3600000 * 22 && zeitraum <= 3600000 * 25)
                     {
                        obis = obis.substring(0, obis.length() - 2) + "T" + obis.substring(obis.length() - 2);

                     }
                     else if (zeitraum > 3600000L * (27 * 24) && zeitraum < 3600000L * (32 * 24))
                     {
                        obis = obis.substring(0, obis.length() - 2) + "M" + obis.substring(obis.length() - 2);

                     }
                  }
               }
               String einheit = ew[iEw].getAtt_EINHEIT();
               if (einheit != null)
               {

                  // Units are mapped to EDIFACT codes. Other values pass through unchanged, and a
                  // missing unit is written as empty.
                  if (einheit.equalsIgnoreCase("KW"))
                  {
                     einheit = "KWT";
                  }
                  else if (einheit.equalsIgnoreCase("MW"))
                  {
                     einheit = "MWT";
                  }
                  else if (einheit.equalsIgnoreCase("KVARH"))
                  {
                     einheit = "KAH";
                  }
                  else if (einheit.equalsIgnoreCase("KVAR"))
                  {
                     einheit = "KVR";
                  }
               }
               else
                  einheit = "";
               String status = ew[iEw].getAtt_STATUS();
               String wert = ew[iEw].getValue();
               String zeit = ew[iEw].getAtt_ZEIT();
               writeSegment_LIN (currentSegmentBuffer, null);
               writeSegment_Sg9PIA (currentSegmentBuffer, obis,
                featureEWE && obis_Zusatz != null && obis_Zusatz.compareTo("-") != 0 ? obis_Zusatz : null, null, null);

               String stat = statusEncoder.getStatusAbschl (typ, status);

               // Only outside EWE mode is the value run through encodeVD_Value. EWE values are
               // written as delivered.
               if (!featureEWE)
                  wert = encodeVD_Value (wert);
               // Bei EWE direkt ausgeben (ohne NumberEncoder o.ä.)
               writeSegment_Sg10QTY (currentSegmentBuffer, stat, wert, einheit);
               if (featureEWE)
               {
                  if (zeit != null && zeit.length() > 0)
                  {
                     writeSegment_DTM (currentSegmentBuffer, "9", 203, longdtf.parse(zeit));
                  }
                  else
                  {
                     // Without a ZEIT, EWE uses the already encoded BIS string as the reading
                     // date.
                     currentSegmentBuffer.out.write("DTM+9:" + bis + ":203");
                     currentSegmentBuffer.segmentComplete();
                  }
               }
               else
               {
                  if (zeit != null && zeit.length() > 0)
                     writeSegment_DTM (currentSegmentBuffer, "9", 203, longdtf.parse(zeit));
                  else
                  {
                     // Without a ZEIT, the period DTMs written at record level are repeated for
                     // each value.
                     if (von != null)
                     {
                        currentSegmentBuffer.out.write("DTM+163:" + von + ":203");
                        currentSegmentBuffer.segmentComplete();
                     }
                     if (bis != null)
                     {
                        currentSegmentBuffer.out.write("DTM+164:" + bis + ":203");
                        currentSegmentBuffer.segmentComplete();
                     }
                  }
               }
            }

            String linName = ed.getAtt_LINIEN_NAME();
            if (!StringTools.eq (lastMeteringCode, meteringcode))
            {
               currentSegmentBuffer.addZpt ();
               currentSegmentBuffer.addLin ();
            }
            else if (!StringTools.eq (lastLinName, linName))
               currentSegmentBuffer.addLin ();
            lastMeteringCode = meteringcode;
            lastLinName = linName;
            if (currentSegmentBuffer.testSplitCriterias(splitLin, splitZPT))
            {
               closeFile (currentSegmentBuffer);
               currentSegmentBuffer = null;
            }
         }
      if (currentSegmentBuffer != null)
         closeFile (currentSegmentBuffer);
   }

   //__________________________________________________________________________
   //* trims the given owner number
   //
   private String filterEigentumsnummer (String id)
   {
      if (id != null)
         id = id.trim ();
      return id;
   }
}
