/*
 * Imports a sectioned CSV file into a UTILMD tree, driven by the element definitions from
 * CSV_MessageDef. A row with one field names the element to start, the next row is checked as its
 * column header, and rows with more fields fill the current element's attributes by column.
 * Elements are closed when the next record or sibling begins and at end of file. Header mismatches
 * are gathered in warnings and reported after the tree is built; unknown rows and bad numbers are
 * reported at once.
 */
package de.lornerio.ecount.utilmd.csv.impl;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.ecount.xml.UTL;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.DefaultFileFilter;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_InputFileFilter;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.siegmar.fastcsv.reader.CsvParser;
import de.siegmar.fastcsv.reader.CsvReader;
import de.siegmar.fastcsv.reader.CsvRow;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.filechooser.FileFilter;

public class UTILMD2CSV_Reader implements I_InputFileFilter {

  public FileFilter getFileFilter() {
    return myFileFilter;
  }

  private final FileFilter myFileFilter = new DefaultFileFilter("Lornerio UTILMD-CSV (2020)", new String[] { "csv" });

  private final EcountContext ctx;

  final Protocol prt;

  public UTILMD2CSV_Reader(EcountContext ctx) {
    super();
    this.ctx = ctx;
    prt = ctx.getProtocol();
    // warningSkipper maps a column name found in the file to the definition name it may stand for,
    // and such a pair raises no header warning.
    warningSkipper.put("Tatsächlich bilanzierte Energiemenge in kWh",
        "Tatsächlich bilanzierte Energiemenge");
    warningSkipper.put("Aggregationsverantwortlicher",
        "Verantwortlicher");
    warningSkipper.put("Wahlrecht des Bilanzierungsverfahrens",
        "Wahlrecht der Prognosegrundlage");
    warningSkipper.put("Zuordnung der OBIS/Schwachlastfähigkeit",
        "Schwachlastfähigkeit");
    warningSkipper.put("Bevollmächtigter/gez. Vertreter Familienname/Firmenbezeichnung Teil 1",
        "Anschrift Familienname/Firmenbezeichnung Teil 1");
    warningSkipper.put("Bevollmächtigter/gez. Vertreter Vorname/Firmenbezeichnung Teil 2",
        "Anschrift Vorname/Firmenbezeichnung Teil 2");
    warningSkipper.put("Bevollmächtigter/gez. Vertreter Zusätzliche Namensangaben",
        "Anschrift Zusätzliche Namensangaben");
    warningSkipper.put("Bevollmächtigter/gez. Vertreter (akademischer) Titel oder Titelgruppe zum Familienname",
        "Anschrift akademischer Titel oder Titelgruppe zum Familienname");
    warningSkipper.put("Bevollmächtigter/gez. Vertreter Firma/Person",
        "Anschrift Firma/Person");
    warningSkipper.put("Wahlrecht des Bilanzierungsverfahrens",
        "Wahlrecht der Prognosegrundlage");

  }

  @Override
  public void processFile(InputStream fileIn, String shortFilename, I_ProgressMonitor progressWindow,
      I_EdifactModel edifactModel, Element fileElement) throws Exception {

    CsvReader csvReader = new CsvReader();
    csvReader.setFieldSeparator(';');
    csvReader.setSkipEmptyRows(true);

    CSV_MessageDef csvMsgDef = CSV_MessageDef.getInstance(ctx);
    // The file is always decoded as ISO-8859-1, with no byte-order mark detection.
    Reader in = new InputStreamReader(fileIn, StandardCharsets.ISO_8859_1);

    UTILMD utilmdNachricht = null;
    UMD_RECORD utilmdMeldung = null;
    ECOUNT_Element currentElem = null;
    // ei holds the definition of the latest marker row. An unknown marker sets it to null, so data
    // rows are ignored until a known marker appears.
    ELEMENT_IDENT ei = null;
    // warnings is a field, so it is emptied here to drop messages left from an earlier file.
    warnings.clear();

    try (CsvParser parser = csvReader.parse(in);) {

      for (CsvRow row; (row = parser.nextRow()) != null;) {
        // Exactly one field marks an element start, so a data row with a single column is read as
        // a marker too.
        if (row.getFieldCount() == 1) {
          String fieldValue = row.getField(0);
          if (fieldValue == null) {
            continue;
          }

          ei = csvMsgDef.findElement(fieldValue);
          ECOUNT_Element newElem = null;
          if (ei != null) {
            // Definitions flagged to reuse the current record create no element; their data rows
            // are written onto the current UMD_RECORD.
            if (!ei.isReuseCurrentRecord()) {
              newElem = (ECOUNT_Element) ei.getClassInstance().newInstance();
              if (newElem instanceof UTILMD) {
                utilmdNachricht = (UTILMD) newElem;
              } else if (newElem instanceof UMD_RECORD) {
                // Order is enforced: a record needs a prior UTILMD, and any other element needs a
                // prior record, or the import aborts.
                if (utilmdNachricht == null) {
                  throw new XMLException("Unbekannte CSV-Struktur (Nachricht erwartet)");
                }
                // The open child and the previous record are completed before the new record
                // starts. currentElem is not reset, but close skips steps already done, so closing
                // it again later has no further effect.
                close(currentElem, utilmdMeldung);
                utilmdMeldung = (UMD_RECORD) newElem;
                utilmdNachricht.addElem_UMD_RECORD(utilmdMeldung);
              } else if (newElem instanceof UTL) {
                if (utilmdNachricht == null) {
                  throw new XMLException("Unbekannte CSV-Struktur (Nachricht erwartet)");
                }
                close(currentElem);
                // UTL elements hang directly under the message, yet they still become currentElem
                // for the data rows that follow.
                utilmdNachricht.addElem_UTL((UTL) newElem);
                currentElem = newElem;
              } else {
                if (utilmdMeldung == null) {
                  throw new XMLException("Unbekannte CSV-Struktur (Vorgang erwartet)");
                }
                close(currentElem);
                utilmdMeldung.addSubElement(newElem);
                currentElem = newElem;
              }
            }
            // The row after every known marker, including reuse markers, is consumed here as the
            // column header and never imported as data.
            checkHeaderRowForElement(parser, ei);
          } else {
            // Unknown rows starting with '### ' are passed over silently; other unknown rows are
            // warned about with their source line number.
            if (fieldValue.startsWith("### ")) {
            } else {
              String msg = "Unbkannte Zeile (" + row.getOriginalLineNumber() + ") "
                  + fieldValue;
              prt.printWarning(msg);
              progressWindow.addMessage(msg);
            }
          }
        } else {
          if (ei != null) {
            ECOUNT_Element elemForImport = null;
            // The target follows the marker type. UTILMD data go to the message, UMD_RECORD and
            // reuse data go to the current record, and everything else goes to the last created
            // child.
            if (ei.isReuseCurrentRecord()) {
              elemForImport = utilmdMeldung;
            } else if (ei.getClassInstance() == UTILMD.class) {
              elemForImport = utilmdNachricht;
            } else if (ei.getClassInstance() == UMD_RECORD.class) {
              elemForImport = utilmdMeldung;
            } else {
              elemForImport = currentElem;
            }

            List<I_EDIFACT_FieldSpec> fieldDefinition = ei.getFields();
            for (int i = 0; i < row.getFieldCount(); i++) {
              String value = row.getField(i);
              // Column i maps to field definition i, and values rejected by isNotNull are skipped,
              // leaving the attribute unset.
              if (StringTools.isNotNull(value)) {
                I_EDIFACT_FieldSpec fieldSpec = fieldDefinition.size() > i ? fieldDefinition.get(i) : null;
                if (fieldSpec != null) {
                  if (fieldSpec.isNumber()) {
                    try {
                      // Decimal commas become points before parsing: '12,5' gives 12.5, while
                      // '1.234,5' becomes '1.234.5' and only yields a warning.
                      BigDecimal num = new BigDecimal(value.replace(',', '.'));
                      fieldSpec.setNumber(elemForImport, num);
                    } catch (NumberFormatException e) {
                      prt.printWarning("Ungültige Zahl '" + value + "' in Zeile " + row.getOriginalLineNumber()
                          + " Spalte " + fieldSpec.getName());
                    }
                  } else {
                    elemForImport.setAttribute(fieldSpec.getXmlAttributeName(), value);
                  }
                } else {
                  // A value beyond the defined columns drops the rest of the row after one
                  // warning.
                  prt.printWarning("Spalte (" + value + ") nicht erwartet");
                  break;
                }

              }
            }
          }
        }
      }
    }

    // Without a UTILMD marker the file does not fit this format, and nothing is attached to
    // fileElement.
    if (utilmdNachricht == null) {
      throw new XMLException("Datei ist mit den Filter nicht kompatibel.");
    }
    // The last child and record are completed here, since no following marker closes them.
    close(currentElem, utilmdMeldung);
    utilmdNachricht.attributesComplete();

    if (fileElement instanceof EDIFACT) {
      EDIFACT edi = (EDIFACT) fileElement;
      edi.setAtt_UNB_REF(utilmdNachricht.getAtt_UNB_ID());
      edi.setAtt_EMPFAENGER_ID(utilmdNachricht.getAtt_EMPFAENGER_ID());
      edi.setAtt_EMPFAENGER_ID_TYP(utilmdNachricht.getAtt_EMPFAENGER_ID_TYP());
      edi.setAtt_SENDER_ID(utilmdNachricht.getAtt_ABSENDER_ID());
      edi.setAtt_SENDER_ID_TYP(utilmdNachricht.getAtt_ABSENDER_ID_TYP());
    }

    fileElement.attributesComplete();
    fileElement.addSubElement(utilmdNachricht);
    fileElement.elementComplete();

    if (!warnings.isEmpty()) {
      for (String s : warnings) {
        prt.printWarning(s);
        progressWindow.addWarning(s);
      }
    }

    edifactModel.setData(fileElement, null);
  }

  private Map<String, String> warningSkipper = new HashMap<>();
  private List<String> warnings = new ArrayList<>();

  /**
   * Reads one row ahead and compares each column name with the definition at the same index. Extra
   * columns always warn; mismatched names warn unless warningSkipper maps the file name to exactly
   * the expected name.
   */
  private void checkHeaderRowForElement(CsvParser parser, ELEMENT_IDENT ei) throws IOException {
    CsvRow nextRow = parser.nextRow();
    if (nextRow != null) {
      List<I_EDIFACT_FieldSpec> fieldDefinition = ei.getFields();
      for (int i = 0; i < nextRow.getFieldCount(); i++) {
        String columnFile = nextRow.getField(i);
        I_EDIFACT_FieldSpec fieldSpec = fieldDefinition.size() > i ? fieldDefinition.get(i) : null;
        if (fieldSpec == null) {
          String msg = "Spalte " + columnFile + " ist unbekannt (Zeile " + nextRow.getOriginalLineNumber() + ")";
          warnings.add(msg);
        } else {
          String columnName = fieldSpec.getName();
          if (!columnName.equals(columnFile)) {
            String oldColumnName = warningSkipper.get(columnFile);
            if ((oldColumnName == null) || !oldColumnName.equals(columnName)) {
              String msg = "Spalte '" + columnFile + "' nicht erwartet sondern  '" + fieldSpec.getName() + "' (Zeile "
                  + nextRow.getOriginalLineNumber() + ")";
              warnings.add(msg);
            }
          }
        }
      }
    }
  }

  /**
   * For each non-null element, completes attributes and then the element, skipping any step
   * already done. UTILMD is left out; processFile completes its attributes after all records.
   */
  private void close(ECOUNT_Element... elems) throws XMLException {
    if (elems != null) {
      for (ECOUNT_Element e : elems) {
        if ((e != null) && !(e instanceof UTILMD)) {
          if (!e.isAttributesComplete()) {
            e.attributesComplete();
          }
          if (!e.isComplete()) {
            e.elementComplete();
          }
        }
      }
    }
  }

}
