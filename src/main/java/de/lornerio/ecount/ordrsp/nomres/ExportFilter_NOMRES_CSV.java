/*
 * Converts the NOMRES messages of one EDIFACT document into CSV files, one file for each NOMRES
 * element, in ISO-8859-1 with CRLF line ends and semicolons between cells. processData first
 * writes key/value header rows from message-level and interchange-level attributes, then a ***
 * marker row. It then builds one column per time series: it parses point and party data from each
 * ZAEHLPUNKT description, reads direction and status from each LINIE description, and loads the
 * values into a sorted map per column. Last it writes one row per hour from the earliest to the
 * latest timestamp of all columns, using csvLine and csvCell to assemble and quote the cells.
 */
package de.lornerio.ecount.ordrsp.nomres;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.NOMRES;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_ExportFilter2;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

public class ExportFilter_NOMRES_CSV extends AbstractNomresFilter implements I_ExportFilter2 {
    private static final String newLine = "\r\n";
    private static final String csvSep = ";";

    /**
     * Delegates to getShortName2, so both entry points return the same fixed name; the context
     * argument is not consulted.
     */
    public String getShortName(I_ApplicationService appSvc) {
        return getShortName2(appSvc);
    }
    
    public String getShortName2(EcountContext appSvc) {
        return "Lornerio NOMRES-CSV";
    }
    
    @Override
    protected int processData(EDIFACT edi, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws IOException, CancelException, XMLException, EdifactException, ConvertException {
        // Counts the files created and is returned to the caller. It is incremented even when a
        // file holds only the header block because no series was usable, but not when an exception
        // ends the loop.
        int fileCounter = 0;
        String absId = edi.getAtt_SENDER_ID();
        String recId = edi.getAtt_EMPFAENGER_ID();
        NOMRES nomresElems[] = edi.getElems_NOMRES();
        for (int iNomres = 0; iNomres < nomresElems.length; iNomres++) {
            String aloAbsId = nomresElems[iNomres].getAtt_ABSENDER_ID();
            String aloRecId = nomresElems[iNomres].getAtt_EMPFAENGER_ID();
            // The name is recomputed from DATEINAME on every pass, so the index suffix added below
            // never piles up. With DATEINAME abc.xml the extension is replaced, giving abc.csv; a
            // name without a dot, or whose only dot is at position 0, gets .csv appended. Without
            // DATEINAME the name is built from sender, receiver and the current time, with
            // Unbekannt for missing IDs.
            String filename = edi.getAtt_DATEINAME();
            if (filename != null && filename.length() > 0) {
                int dotIdx = filename.lastIndexOf('.');
                if (dotIdx > 0)
                    filename = filename.substring(0, dotIdx) + ".csv";
                else
                    filename += ".csv";
            } else
                filename = "NOMRES_" + "_" + (!isNull(absId) ? absId : (!isNull(aloAbsId) ? aloAbsId : "Unbekannt"))
                        + "_" + (aloRecId != null ? aloRecId : "Unbekannt")
                        + "_" + new GermanDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".csv";
            // Every NOMRES after the first gets its index before the extension, e.g. abc.csv,
            // abc_1.csv, abc_2.csv, so the files of one document get distinct names.
            if (iNomres > 0) {
                int dotIdx = filename.lastIndexOf('.');
                if (dotIdx > 0)
                    filename = filename.substring(0, dotIdx) + "_" + iNomres + ".csv";
                else
                    filename += "_" + iNomres + ".csv";
            }
            OutputStream out = ctx.newFile(filename);
            // PrintWriter does not throw on write failures, which is why checkError is tested
            // after close below.
            PrintWriter w = new PrintWriter(new OutputStreamWriter(out, "ISO-8859-1"));
            try {
                w.print(csvLine(true, "NOMRES-Version", nomresElems[iNomres].getAtt_VERSION()));
                w.print(csvLine(true, "NOMRES-Typ(07G,08G,19G,20G,P12)", nomresElems[iNomres].getAtt_MSG_TYPE()));
                // Cells 2 and 3 stay null unless the interchange-level sender differs from the
                // message-level one. Because csvLine with trimEnd drops trailing empty cells, a
                // matching pair yields just Absender-ID;id, while a differing pair adds UNB and
                // the interchange ID and type.
                String idLine[] = { "Absender-ID", aloAbsId, null, null }; 
                String idTypeLine[] = { "Absender-ID-Typ(DVGW,ILN,EDIGA)", nomresElems[iNomres].getAtt_ABSENDER_ID_TYP(), null, null };
                // eq treats null and empty as equal, so an ID missing on both levels adds no UNB
                // cells.
                if (!eq(absId, aloAbsId)) {
                    idLine[2] = "UNB"; idLine[3] = absId;
                    idTypeLine[2] = "UNB"; idTypeLine[3] = edi.getAtt_SENDER_ID_TYP();
                }
                w.print(csvLine(true, idLine));
                w.print(csvLine(true, idTypeLine));
                w.print(csvLine(true, "Absender-Rolle(ZSO,ZSV,ZSW,ZSX)", nomresElems[iNomres].getAtt_ABSENDER_ROLLE()));
                String idLine1[] = { "Empfänger-ID", aloRecId, null, null }; 
                String idTypeLine1[] = { "Empfänger-ID-Typ(DVGW,ILN,EDIGA)", nomresElems[iNomres].getAtt_EMPFAENGER_ID_TYP(), null, null };
                if (!eq(recId, aloRecId)) {
                    idLine1[2] = "UNB"; idLine1[3] = recId;
                    idTypeLine1[2] = "UNB"; idTypeLine1[3] = edi.getAtt_EMPFAENGER_ID_TYP();
                }
                w.print(csvLine(true, idLine1));
                w.print(csvLine(true, idTypeLine1));
                w.print(csvLine(true, "Empfänger-Rolle(ZHC,ZSH,ZSY)", nomresElems[iNomres].getAtt_EMPFAENGER_ROLLE()));
                w.print(csvLine(true, "Dokumentendatum", nomresElems[iNomres].getAtt_DOC_DATE()));
                // The *** row separates the key/value header block from the column table that
                // follows.
                w.print("***" + newLine);
                Vector<NOMRES_Line> lines = new Vector<NOMRES_Line>();
                ZAEHLPUNKT zpt[] = nomresElems[iNomres].getElems_ZAEHLPUNKT();
                // Earliest and latest timestamps over all columns of this NOMRES; they are reset
                // for each NOMRES and bound the value rows written at the end.
                Date startDate = null;
                Date endDate = null;
                for (int iZpt = 0; iZpt < zpt.length; iZpt++) {
                    String zptBez = zpt[iZpt].getAtt_BEZEICHNUNG();
                    // A description such as NOMRES;ZPT=DE01,305;ZES:9=4012345 is split into
                    // ;-separated tokens after the prefix. Tokens without = or starting with = are
                    // skipped, and so are empty ones.
                    if (zptBez != null && zptBez.startsWith("NOMRES;")) {
                        int nextSemi = zptBez.indexOf(';');
                        zptBez = zptBez.substring(nextSemi + 1);
                        String zptNkp = null;
                        String zptId = null;
                        String zptType = null;
                        Collection<NOMRES_Party> parties = new Vector<NOMRES_Party>();
                        while (zptBez.length() > 0) {
                            nextSemi = zptBez.indexOf(';');
                            String partyString = nextSemi >= 0 ? zptBez.substring(0, nextSemi) : zptBez;
                            zptBez = nextSemi >= 0 ? zptBez.substring(nextSemi + 1) : "";
                            int eq = partyString.indexOf('=');
                            if (eq > 0) {
                                String id = null;
                                String idType = null;
                                String roleType = null;
                                String key = partyString.substring(0, eq);
                                String value = partyString.substring(eq + 1);
                                // Two notations are accepted, role:idType=id or role=id[,idType].
                                // ZES:9=4012345 and ZES=4012345,9 both give role ZES, id 4012345
                                // and type 9, while ZES=4012345 leaves the type null.
                                int ddIdx = key.indexOf(':');
                                if (ddIdx > 0) {
                                    roleType = key.substring(0, ddIdx);
                                    idType = key.substring(ddIdx + 1);
                                    id = value;
                                } else {
                                    roleType = key;
                                    int commaIdx = value.indexOf(',');
                                    if (commaIdx > 0) {
                                        id = value.substring(0, commaIdx);
                                        idType = value.substring(commaIdx + 1);
                                    } else
                                        id = value;
                                }
                                // ZPT or NKP, in any letter case, marks the point itself and not a
                                // party, and a later such token overwrites an earlier one. All
                                // other roles are kept as parties in the order they appear.
                                if (roleType.equalsIgnoreCase("ZPT") || roleType.equalsIgnoreCase("NKP")) {
                                    zptNkp = roleType;
                                    zptId = id;
                                    zptType = idType;
                                } else
                                    parties.add(new NOMRES_Party(roleType, id, idType));
                            }
                        }
                        LINIE lin[] = zpt[iZpt].getElems_LINIE();
                        for (int i = 0; i < lin.length; i++) {
                            String linBez = lin[i].getAtt_BEZEICHNUNG();
                            if (linBez != null && linBez.length() > 0) {
                                String linDir = null;
                                String linStatus = null;
                                // StringTokenizer skips empty tokens. Only the exact keys DIR and
                                // STA are used, the last occurrence wins, and other keys are
                                // ignored.
                                StringTokenizer st = new StringTokenizer(linBez, ";");
                                while (st.hasMoreTokens()) {
                                    String tok = st.nextToken();
                                    int eq = tok.indexOf('=');
                                    if (eq > 0) {
                                        String key = tok.substring(0, eq);
                                        String value = tok.substring(eq + 1);
                                        if (key.equals("DIR"))
                                            linDir = value;
                                        else if (key.equals("STA"))
                                            linStatus = value;
                                    }
                                }
                                // A LINIE without DIR is reported and skipped. One without a unit
                                // is skipped without an error, so it adds no column.
                                if (linDir == null)
                                    progressWindow.addError("Falsche Linienbezeichnung " + linBez);
                                else {
                                    String unit = lin[i].getAtt_EINHEIT();
                                    if (unit != null)
                                        lines.add(new NOMRES_Line(zptNkp, zptId, zptType, parties.toArray(new NOMRES_Party[parties.size()]), linDir, linStatus, lin[i].getElems_LASTGANG(), unit));
                                }
                            } else
                                progressWindow.addError("Fehlende Linienbezeichnung");
                        }
                    } else
                        progressWindow.addError("Zählpunkt-Bezeichnung muss mit 'NOMRES;' beginnen", zpt[iZpt]);
                }
                // When nothing usable was found, the error is reported but the file is still
                // closed and counted, holding only the header block.
                if (lines.size() <= 0)
                    progressWindow.addError("Keine verarbeitbaren Zeitreihen gefunden", nomresElems[iNomres]);
                else {
                    // Each table row has two leading cells plus one per column. In these
                    // descriptor rows cell 0 stays empty and cell 1 holds the label; value rows
                    // use cells 0 and 1 for date and time. Columns therefore start at index 2.
                    String zptLine[] = new String[lines.size() + 2]; zptLine[1] = "Netzkoppelpunkt/Zählpunkt (NKP/ZPT)=ID[,Typ(9/305/321/ZSO)]";
                    String directionLine[] = new String[lines.size() + 2]; directionLine[1] = "Ein/Ausspeisung (Z02/Z03)";
                    String statusLine[] = new String[lines.size() + 2]; statusLine[1] = "Status(12G,13G,15G,16G,17G,18G,32G,33G,34G)";
                    String party1Line[] = new String[lines.size() + 2]; party1Line[1] = "Markpartner1 Rolle(ZES/ZSH/ZSO)=ID,Typ(9,ZSO,305,321,332/ZGW)";
                    String party2Line[] = new String[lines.size() + 2]; party2Line[1] = "Markpartner2 Rolle(ZES/ZSH/ZSO)=ID,Typ(9,ZSO,305,321,332/ZGW)";
                    String party3Line[] = new String[lines.size() + 2]; party3Line[1] = "Markpartner3 Rolle(ZES/ZSH/ZSO)=ID,Typ(9,ZSO,305,321,332/ZGW)";
                    String unitLine[] = new String[lines.size() + 2]; unitLine[1] = "Einheit (kWh/h / KW1)";
                    NOMRES_Line alines[] = lines.toArray(new NOMRES_Line[lines.size()]);
                    for (int iLine = 0, iColumn = 2; iLine < alines.length; iLine++, iColumn++) {
                        NOMRES_Line l = alines[iLine];
                        // Without a point ID the cell stays empty. A missing role defaults to ZPT,
                        // and the type follows a comma, e.g. ZPT=DE01,305.
                        if (!isNull(l.zptId)) {
                            zptLine[iColumn] = (isNull(l.zptNkp) ? "ZPT" : l.zptNkp) + "=" + l.zptId + (!isNull(l.zptType) ? "," + l.zptType : "");
                        }
                        statusLine[iColumn] = l.statusList;
                        directionLine[iColumn] = l.direction;
                        // Only the first three parties get a row; any further parties of a line
                        // are not written.
                        if (l.party.length > 0) {
                            party1Line[iColumn] = l.party[0].encodeCSV();
                            if (l.party.length > 1) {
                                party2Line[iColumn] = l.party[1].encodeCSV();
                                if (l.party.length > 2)
                                    party3Line[iColumn] = l.party[2].encodeCSV();
                            }
                        }
                        unitLine[iColumn] = l.unit;
                        Collection<Throwable> warnings = new Vector<Throwable>();
                        // All LASTGANG elements of one column are read into one map keyed by
                        // timestamp. Any period other than 60 aborts the whole export with a
                        // ConvertException.
                        l.valueMap = new TreeMap<Date, LG_WERT>();
                        for (int iLg = 0; iLg < l.values.length; iLg++) {
                            if (LG_Util.read_LASTGANG(l.values[iLg], l.valueMap, warnings) != 60)
                                throw new ConvertException("Kann nur 60-Minuten-Periode verarbeiten");
                        }
                        // The map is sorted, so its first and last keys give this column's range,
                        // which widens the shared start and end dates. An empty map leaves them
                        // unchanged.
                        Date firstKey = l.valueMap.isEmpty() ? null : l.valueMap.firstKey();
                        if (firstKey != null && (startDate == null || firstKey.before(startDate)))
                            startDate = firstKey;
                        Date lastKey = l.valueMap.isEmpty() ? null : l.valueMap.lastKey();
                        if (lastKey != null && (endDate == null || lastKey.after(endDate)))
                            endDate = lastKey;
                    }
                    // trimEnd is false for table rows, so every column keeps its position even
                    // when its cells are empty.
                    w.print(csvLine(false, zptLine));
                    w.print(csvLine(false, directionLine));
                    w.print(csvLine(false, statusLine));
                    w.print(csvLine(false, party1Line));
                    w.print(csvLine(false, party2Line));
                    w.print(csvLine(false, party3Line));
                    w.print(csvLine(false, unitLine));
                    w.print(csvLine(false, "Datum", "Start-Zeit", "Werte"));
                    // This is checked only after the descriptor rows are written. If every
                    // column's map was empty there is no range for value rows, and the export
                    // fails.
                    if (startDate == null || endDate == null)
                        throw new ConvertException("Keine Zeitreihenwerte gefunden");
                    GermanDateFormat dateFormat = new GermanDateFormat("dd.MM.yyyy");
                    GermanDateFormat timeFormat = new GermanDateFormat("HH:mm");
                    // Each map key is printed with the date and time one hour earlier, so a row
                    // shows the start of the hour its values belong to. For example, key 07:00
                    // gives a row labelled 06:00, and the label then moves to that key for the
                    // next row.
                    Date intervalStart = new Date(startDate.getTime() - (60 * 60 * 1000));
                    // Steps by exactly one hour in milliseconds, from start to end inclusive. A
                    // column with no value at a step leaves its cell empty.
                    for (Date d = startDate; !d.after(endDate); d = new Date(d.getTime() + (60 * 60 * 1000))) {
                        String valueLine[] = new String[lines.size() + 2];
                        valueLine[0] = dateFormat.format(intervalStart);
                        valueLine[1] = timeFormat.format(intervalStart);
                        for (int iValLine = 0, iValColumn = 2; iValLine < alines.length; iValLine++, iValColumn++) {
                            NOMRES_Line l = alines[iValLine];
                            LG_WERT val = l.valueMap.get(d);
                            if (val != null) {
                                BigDecimal bdVal = val.getValue$BigDecimal();
                                // Values are written as whole numbers via longValue, which drops
                                // any fraction, e.g. 12.7 becomes 12.
                                if (bdVal != null)
                                    valueLine[iValColumn] = String.valueOf(bdVal.longValue());
                            }
                        }
                        w.print(csvLine(false, valueLine));
                        intervalStart = d;
                    }
                }
            } finally {
                // Closing in finally also releases the file when an exception leaves the try
                // early. That exception then propagates and the file is not counted.
                w.close();
            }
            if (w.checkError()) {
                throw new IOException("Fehler beim Schreiben der Datei " + filename);
            }
            fileCounter++;
        }
        return fileCounter;
    }

    /**
     * Joins cells with semicolons and appends CRLF. With trimEnd, null or empty cells after the
     * first are held back and written only when a later non-empty cell follows. So (A, x, null,
     * null) gives A;x and (A, null, y) gives A;;y. Without trimEnd every cell gets its separator.
     * A null first cell becomes empty in both modes.
     */
    private static String csvLine(boolean trimEnd, String... data) {
        StringBuffer sb = new StringBuffer();
        StringBuffer empty = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                if (trimEnd) {
                    if (data[i] == null || data[i].length() <= 0)
                        empty.append(csvSep);
                    else {
                        if (empty.length() > 0) {
                            sb.append(empty.toString());
                            empty.setLength(0);
                        }
                        sb.append(csvSep);
                    }
                } else
                    sb.append(csvSep);
            }
            sb.append(csvCell(data[i]));
        }    
        return sb.toString() + newLine;
    }

    /**
     * Quotes a cell only if it contains a semicolon or a double quote, putting a backslash before
     * each backslash and quote; a"b becomes "a\"b". Null becomes an empty cell.
     */
    private static String csvCell(String s) {
        if (s == null)
            return "";
        else if (s.indexOf(csvSep) >= 0 || s.indexOf('\"') >= 0)
            return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        else 
            return s;
    }
    
    /**
     * Compares two strings, treating null and empty as the same value: (null, "") is equal, but
     * ("", "x") is not.
     */
    private static boolean eq(String s1, String s2) {
        if (s1 == null || s1.length() <= 0)
            return s2 == null || s2.length() <= 0;
        else if (s2 == null || s2.length() <= 0)
            return false;
        else
            return s1.equals(s2);
    }

    private static boolean isNull(String s) {
        return s == null || s.length() <= 0;
    }
}
