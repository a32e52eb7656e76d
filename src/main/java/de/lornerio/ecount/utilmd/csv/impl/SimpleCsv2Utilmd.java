/*
 * Imports a semicolon-separated CSV file into a UTILMD tree. The first non-comment row becomes the
 * message header, and each later row becomes one UMD_RECORD with an optional UTM_ZAEHLPUNKT_DATEN
 * child. Afterwards, when the file element is an EDIFACT, it takes sender and recipient data from
 * the header; the message is attached under it and the finished tree goes to the model.
 */
package de.lornerio.ecount.utilmd.csv.impl;

import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.DefaultFileFilter;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_InputFileFilter;
import de.lornerio.util.BOMInputStream;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.siegmar.fastcsv.reader.CsvParser;
import de.siegmar.fastcsv.reader.CsvReader;
import de.siegmar.fastcsv.reader.CsvRow;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.swing.filechooser.FileFilter;

public class SimpleCsv2Utilmd implements I_InputFileFilter {

  private final FileFilter myFileFilter;

  public SimpleCsv2Utilmd() {
    myFileFilter = new DefaultFileFilter("Simple UTILMD-CSV", new String[] { "csv" });
  }

  public FileFilter getFileFilter() {
    return myFileFilter;
  }

  @Override
  public void processFile(InputStream fileIn, String shortFilename, I_ProgressMonitor progressWindow,
      I_EdifactModel edifactModel, Element fileElement) throws Exception {

    // The parser splits fields at ';' and drops blank rows, so blank rows never reach the header
    // or record branches.
    CsvReader csvReader = new CsvReader();
    csvReader.setFieldSeparator(';');
    csvReader.setSkipEmptyRows(true);

    // When the stream reports no charset, ISO-8859-1 is used, which maps every byte to a
    // character.
    BOMInputStream bomInputStream = new BOMInputStream(fileIn, true);
    Charset charset = bomInputStream.getCharset();
    if (charset == null) {
      charset = StandardCharsets.ISO_8859_1;
    }
    Reader in = new InputStreamReader(bomInputStream, charset);

    // Stays null until the header row is read; this null test decides whether a row is parsed as
    // header or as record.
    UTILMD utilmdElem = null;

    try (CsvParser parser = csvReader.parse(in);) {

      for (CsvRow row; (row = parser.nextRow()) != null;) {
        String field0 = row.getField(0);
        // Rows whose first field is absent or starts with '*' are skipped before the header test,
        // so they may appear anywhere, even before the header.
        if (field0 == null) {
          continue;
        }
        if (field0.startsWith("*")) {

          continue;
        }
        if (utilmdElem == null) {
          // The header needs at least 14 columns; any extra columns are ignored, since only
          // indexes 0 to 13 are read.
          if (row.getFieldCount() < 14) {
            String expectedFormat = "UNH.DE0062;UNH.DE0057;BGM.DE1001;"
                + "BGM.DE1004;SG2.NAD+MS.DE3039;SG2.NAD+MS.DE3055;SG3.CTA.DE3412;"
                + "SG3.CTA:COM+EM;SG3.CTA:COM+FX;"
                + "SG3.CTA:COM+TE;SG3.CTA:COM+AJ;SG3.CTA:COM+AL;"
                + "SG2.NAD+MR.DE3039;SG2.NAD+MR.DE3055";
            throw new Exception("UTILMD-Kopfzeile nicht im erwarteten Format: " + expectedFormat);
          }
          utilmdElem = new UTILMD();
          // The running index ties each setter to its column, so the order of these calls must
          // match the header layout named in the error text.
          int i = 0;
          utilmdElem.setAtt_UNH_ID(row.getField(i++));
          utilmdElem.setAtt_FORMATVERSION(row.getField(i++));
          utilmdElem.setAtt_KATEGORIE(row.getField(i++));
          utilmdElem.setAtt_BGM_ID(row.getField(i++));
          utilmdElem.setAtt_ABSENDER_ID(row.getField(i++));
          utilmdElem.setAtt_ABSENDER_ID_TYP(row.getField(i++));
          utilmdElem.setAtt_ANSPRECHPARTNER(row.getField(i++));
          utilmdElem.setAtt_ANSP_MAIL(row.getField(i++));
          utilmdElem.setAtt_ANSP_FAX(row.getField(i++));
          utilmdElem.setAtt_ANSP_TEL(row.getField(i++));
          utilmdElem.setAtt_ANSP_TEL2(row.getField(i++));
          utilmdElem.setAtt_ANSP_MOB(row.getField(i++));
          utilmdElem.setAtt_EMPFAENGER_ID(row.getField(i++));
          utilmdElem.setAtt_EMPFAENGER_ID_TYP(row.getField(i++));
          utilmdElem.attributesComplete();
          continue;
        }
        int i = 0;
        // The record is appended to the message before its column count is checked; a row with
        // fewer than 16 columns then aborts the whole import.
        UMD_RECORD rec = utilmdElem.addElem_UMD_RECORD();
        if (row.getFieldCount() < 16) {
          String expectedFormat = "SG4.IDE+24;SG4.IMD+Z36;SG4.DTM+92;SG4.DTM+93;"
              + "SG4.DTM+Z05;SG4.DTM+Z06;SG4.DTM+Z01/Z10;"
              + "SG4.DTM+Z10;SG4.DTM+Z07;SG4.DTM+Z08;"
              + "SG4.STS+7.DE9013;SG4.STS+Z17.DE9013;"
              + "SG5.LOC+172;SG8.SEQ.1229;SG6.RFF+Z13;"
              + "SG10.CCI+Z30.7037";
          throw new Exception("Zeile nicht im erwarteten Format, "
              + row.getFieldCount() + " Spalten gefunden, erwartet: " + expectedFormat);
        }
        rec.setAtt_IDNR(row.getField(i++));
        rec.setAtt_IDENT_LOGIK(row.getField(i++));
        rec.setAtt_BEGIN(row.getField(i++));
        rec.setAtt_ENDE(row.getField(i++));
        rec.setAtt_KUEND_KUNDE(row.getField(i++));
        rec.setAtt_KUEND_LIEF(row.getField(i++));
        rec.setAtt_KUENDIGUNGSFRIST(row.getField(i++));
        rec.setAtt_KUENDIGUNGSFRIST_TERMIN(row.getField(i++));
        rec.setAtt_LIEF_BEGIN_BEARB(row.getField(i++));
        rec.setAtt_NAECHSTE_BEARB(row.getField(i++));
        rec.setAtt_TR_GRND(row.getField(i++));
        rec.setAtt_TR_GRND_BEF(row.getField(i++));
        rec.setAtt_ZPT(row.getField(i++));
        // Columns 13 and 15 are kept aside while column 14 goes onto the record. A meter point
        // child is created only when StringTools.isNotNull accepts both kept values.
        String zptTyp = row.getField(i++);
        rec.setAtt_PRUEF_IDENTIFIKATOR(row.getField(i++));
        String lieferrichtung = row.getField(i++);
        if (StringTools.isNotNull(zptTyp) && StringTools.isNotNull(lieferrichtung)) {
          UTM_ZAEHLPUNKT_DATEN zpt = rec.addElem_UTM_ZAEHLPUNKT_DATEN();
          zpt.setAtt_TYP(zptTyp);
          zpt.setAtt_LR(lieferrichtung);
          zpt.attributesComplete();
          zpt.elementComplete();
        }
        rec.attributesComplete();
        rec.elementComplete();
      }

    }

    // A file holding only comment or blank rows ends here, and nothing reaches the model.
    if (utilmdElem == null) {
      throw new Exception("UTILMD-Kopfzeile nicht gefunden");
    }
    // Other element types receive only the message as a child, without sender or recipient data.
    if (fileElement instanceof EDIFACT) {
      EDIFACT edi = (EDIFACT) fileElement;
      edi.setAtt_UNB_REF(utilmdElem.getAtt_UNB_ID());
      edi.setAtt_EMPFAENGER_ID(utilmdElem.getAtt_EMPFAENGER_ID());
      edi.setAtt_EMPFAENGER_ID_TYP(utilmdElem.getAtt_EMPFAENGER_ID_TYP());
      edi.setAtt_SENDER_ID(utilmdElem.getAtt_ABSENDER_ID());
      edi.setAtt_SENDER_ID_TYP(utilmdElem.getAtt_ABSENDER_ID_TYP());
    }
    fileElement.attributesComplete();
    fileElement.addSubElement(utilmdElem);
    fileElement.elementComplete();
    edifactModel.setData(fileElement, null);
  }
}
