/*
 * Converts each IMBNOT message of an EDIFACT document into its own semicolon-separated CSV file,
 * opened through the export context. For each message, processData picks a file name and writes
 * sender and receiver header rows. It then parses each metering point's BEZEICHNUNG text into a
 * point identity and a list of market parties, and collects one IMBNOT_LINE for each of its lines
 * that has a unit. The collected lines become table columns: five label rows, then one row per
 * hour from the earliest to the latest timestamp of any line. csvLine and csvCell do all row
 * formatting and cell quoting.
 */
package de.lornerio.ecount.ordrsp.imbnot;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.IMBNOT;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_ExportFilter2;
import de.lornerio.util.FixedStringTokenizer;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.TreeMap;
import java.util.Vector;

public class ExportFilter_IMBNOT_CSV extends AbstractImbnotFilter implements I_ExportFilter2 {
	/**
	 * Rows always end in CRLF, whatever the platform.
	 */
	private final static String newLine = "\r\n";
	private final static String csvSep = ";";

	@Override
	public String getShortName(I_ApplicationService appSvc) {
		return getShortName2(appSvc);
	}

	/**
	 * getShortName passes its I_ApplicationService here, which compiles only because that type is
	 * assignable to EcountContext.
	 */
	public String getShortName2(EcountContext appSvc) {
		return "Lornerio IMBNOT-CSV";
	}

	@Override
	protected int processData(EDIFACT edi, I_ExportContext ctx,
			I_ProgressMonitor progressWindow) throws IOException,
			CancelException, XMLException, EdifactException, ConvertException {
		// Counts files that were written and checked. An exception thrown for one message ends the
		// whole call, so later messages produce no file.
		int fileCounter = 0;
		// These interchange-level ids serve as a file name fallback and are compared with each
		// message's own sender and receiver ids.
		String absId = edi.getAtt_SENDER_ID();
		String recId = edi.getAtt_EMPFAENGER_ID();
		IMBNOT[] imbnotElems = edi.getElems_IMBNOT();
		for (int iImbnot = 0; iImbnot < imbnotElems.length; iImbnot++) {
			String aloAbsId = imbnotElems[iImbnot].getAtt_ABSENDER_ID();
			String aloRecId = imbnotElems[iImbnot].getAtt_EMPFAENGER_ID();
			String filename = edi.getAtt_DATEINAME();
			// The extension is swapped for .csv: "ORD.edi" becomes "ORD.csv" and "ORD" becomes
			// "ORD.csv". Because dotIdx must be above zero, ".x" becomes ".x.csv".
			if (filename != null && filename.length() > 0) {
				int dotIdx = filename.lastIndexOf('.');
				if (dotIdx > 0) {
					filename = filename.substring(0, dotIdx) + ".csv";
				} else {
					filename = filename + ".csv";
				}
			} else {
				// With no DATEINAME, the sender comes from the interchange first and then from the
				// message, the receiver only from the message, and a timestamp is added.
				filename = "IMBNOT" + "__"
						+ (!StringTools.isNull(absId) ? absId
								: (!StringTools.isNull(aloAbsId) ? aloAbsId : "Unbekannt"))
						+ "_" + ((aloRecId != null) ? aloRecId : "Unbekannt")
						+ "_"
						+ new GermanDateFormat("yyyyMMdd_HHmmss")
								.format(new Date()) + ".csv";
			}
			// From the second message on, the index goes before the extension, so message 1 writes
			// "ORD_1.csv" beside "ORD.csv".
			if (iImbnot > 0) {
				int dotIdx = filename.lastIndexOf('.');
				if (dotIdx > 0) {
					filename = filename.substring(0, dotIdx) + "_" + iImbnot
							+ ".csv";
				} else {
					filename = filename + "_" + iImbnot + ".csv";
				}
			}
			OutputStream out = ctx.newFile(filename);
			PrintWriter w = new PrintWriter(new OutputStreamWriter(out,
					"ISO-8859-1"));
			// The finally block closes the file even when a ConvertException aborts it partway
			// through.
			try {
				w.print(csvLine(true, "IMBNOT-Version", imbnotElems[iImbnot]
						.getAtt_VERSION()));
				w.print(csvLine(true, "IMBNOT-Typ(14G,16G)",
						imbnotElems[iImbnot].getAtt_IMBNOT_TYPE()));
				// Each id row holds a label, the message value and an optional "UNB" pair. The
				// pair is filled only when the interchange id differs, and csvLine(true) drops the
				// two trailing nulls otherwise.
				String[] idLine = new String[] { "Absender-ID", aloAbsId, null,
						null };
				String[] idTypeLine = new String[] { "Absender-ID-Typ(DVGW,ILN,EDIGA)",
						imbnotElems[iImbnot].getAtt_ABSENDER_ID_TYP(), null,
						null };
				if (!StringTools.eq(absId, aloAbsId)) {
					idLine[2] = "UNB";
					idLine[3] = absId;
					idTypeLine[2] = "UNB";
					idTypeLine[3] = edi.getAtt_SENDER_ID_TYP();
				}
				w.print(csvLine(true, idLine));
				w.print(csvLine(true, idTypeLine));
				w.print(csvLine(true, "Absender-Rolle(ZSX)", imbnotElems[iImbnot].getAtt_ABSENDER_ROLLE()));
				String[] idLine1 = new String[] { "Empf\u00e4nger-ID", aloRecId, null,
						null };
				String[] idTypeLine1 = new String[] { "Empf\u00e4nger-ID-Typ(DVGW,ILN,EDIGA)",
						imbnotElems[iImbnot].getAtt_EMPFAENGER_ID_TYP(), null,
						null };
				if (!StringTools.eq(recId, aloRecId)) {
					idLine1[2] = "UNB";
					idLine1[3] = recId;
					idTypeLine1[2] = "UNB";
					idTypeLine1[3] = edi.getAtt_EMPFAENGER_ID_TYP();
				}
				w.print(csvLine(true, idLine1));
				w.print(csvLine(true, idTypeLine1));
				w.print(csvLine(true, "Empf\u00e4nger-Rolle(SU,ZSH,ZSY)", imbnotElems[iImbnot].getAtt_EMPFAENGER_ROLLE()));
				w.print(csvLine(true, "Dokumentendatum", imbnotElems[iImbnot].getAtt_DOC_DATE()));
				// This marker row separates the header block from the time series table.
				w.print("***" + newLine);
				Vector<IMBNOT_LINE> lines = new Vector<IMBNOT_LINE>();
				ZAEHLPUNKT[] zpt = imbnotElems[iImbnot].getElems_ZAEHLPUNKT();
				Date startDate = null, endDate = null;
				for (int iZpt = 0; iZpt < zpt.length; iZpt++) {
					String zptBez = zpt[iZpt].getAtt_BEZEICHNUNG();
					// The first ';' is at index 6, so the substring leaves only the entries after
					// "IMBNOT;".
					if (zptBez != null && zptBez.startsWith("IMBNOT;")) {
						int nextSemi = zptBez.indexOf(';');
						zptBez = zptBez.substring(nextSemi + 1);
						String zptNkp = null, zptId = null, zptType = null;
						Collection<IMBNOT_Party> parties = new Vector<IMBNOT_Party>();
						// Each pass consumes one ';'-separated entry. Entries without '=', or with
						// '=' first, are skipped. "ZES:9=456" gives role ZES, type 9, id 456.
						// "ZSH=123,ZGW" gives role ZSH, id 123, type ZGW.
						while (zptBez.length() > 0) {
							nextSemi = zptBez.indexOf(';');
							String partyString = (nextSemi >= 0) ? zptBez
									.substring(0, nextSemi) : zptBez;
							zptBez = (nextSemi >= 0) ? zptBez
									.substring(nextSemi + 1) : "";
							int eq = partyString.indexOf('=');
							if (eq > 0) {
								String id = null, idType = null, roleType = null;
								String key = partyString.substring(0, eq);
								String value = partyString.substring(eq + 1);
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
									} else {
										id = value;
									}
								}
								// A ZPT or NKP entry, in any case, sets the point identity, and a
								// later one replaces an earlier one. Every other role is kept in
								// order as a party.
								if (roleType.equalsIgnoreCase("ZPT")
										|| roleType.equalsIgnoreCase("NKP")) {
									zptNkp = roleType;
									zptId = id;
									zptType = idType;
								} else {
									parties.add(new IMBNOT_Party(roleType, id,
											idType));
								}
							}
						}
						LINIE[] lin = zpt[iZpt].getElems_LINIE();
						for (int i = 0; i < lin.length; i++) {
							String linBez = lin[i].getAtt_BEZEICHNUNG();
							if (linBez != null && linBez.length() > 0) {
								// The first token is the series type and the optional second token
								// is vtrNum. Lines with a null unit are skipped without an error.
								String[] linTokens = new FixedStringTokenizer(
										linBez, ";").toStringArray();
								String linType = linTokens[0];
								String vtrNum = (linTokens.length > 1) ? linTokens[1]
										: null;
								String unit = lin[i].getAtt_EINHEIT();
								if (unit != null) {
									lines.add(new IMBNOT_LINE(zptNkp, zptId,
											zptType, parties
													.toArray(new IMBNOT_Party[parties
															.size()]), linType,
											vtrNum, lin[i].getElems_LASTGANG(),
											unit));
								}
							} else {
								progressWindow.addError("Fehlende Linienbezeichnung");
							}
						}
					} else {
						progressWindow
								.addError(
										"Z\u00e4hlpunkt-Bezeichnung muss mit 'IMBNOT;' beginnen",
										zpt[iZpt]);
					}
				}
				// Without usable lines the file is still written, holding only the header block.
				if (lines.size() <= 0) {
					progressWindow.addError(
							"Keine verarbeitbaren Zeitreihen gefunden",
							imbnotElems[iImbnot]);
				} else {
					// Each table row has two leading cells plus one per line, so line i sits in
					// column i+2. In these label rows, cell 0 stays null.
					String[] linTypeLine = new String[lines.size() + 2];
					linTypeLine[1] = "Zeitreihentyp (ZZ1/BKSald/ZZ2/BKSaldnach/ZZ3/UeTol/ZZ4/UeTolnach/ZX7/BKTol/ZX8/BKTolnach)";
					String[] party1Line = new String[lines.size() + 2];
					party1Line[1] = "Markpartner1 Rolle(ZES/ZSH/ZSO)=ID,Typ(9,ZSO,305,321,332/ZGW)";
					String[] party2Line = new String[lines.size() + 2];
					party2Line[1] = "Markpartner2 Rolle(ZES/ZSH/ZSO)=ID,Typ(9,ZSO,305,321,332/ZGW)";
					String[] party3Line = new String[lines.size() + 2];
					party3Line[1] = "Markpartner3 Rolle(ZES/ZSH/ZSO)=ID,Typ(9,ZSO,305,321,332/ZGW)";
					String[] unitLine = new String[lines.size() + 2];
					unitLine[1] = "Einheit (kWh/h / KW1 / kWh/d / KW2)";
					IMBNOT_LINE[] alines = lines.toArray(new IMBNOT_LINE[lines
							.size()]);
					for (int iLine = 0, iColumn = 2; iLine < alines.length; iLine++, iColumn++) {
						IMBNOT_LINE l = alines[iLine];
						linTypeLine[iColumn] = l.lineType;
						// Only the first three parties of a line get a row. Further parties are
						// not written.
						if (l.party.length > 0) {
							party1Line[iColumn] = l.party[0].encodeCSV();
							if (l.party.length > 1) {
								party2Line[iColumn] = l.party[1].encodeCSV();
								if (l.party.length > 2) {
									party3Line[iColumn] = l.party[2].encodeCSV();
								}
							}
						}
						unitLine[iColumn] = l.unit;
						Collection<Throwable> warnings = new Vector<Throwable>();
						// Every load profile of the line is merged into one map sorted by
						// timestamp. read_LASTGANG must return 60 for each one, or the whole
						// export stops.
						l.valueMap = new TreeMap<Date, LG_WERT>();
						for (int iLg = 0; iLg < l.values.length; iLg++) {
							if (LG_Util.read_LASTGANG(l.values[iLg],
									l.valueMap, warnings) != 60) {
								throw new ConvertException(
										"Kann nur 60-Minuten-Periode verarbeiten");
							}
						}
						// The table spans from the earliest first key to the latest last key over
						// all lines.
						Date firstKey = l.valueMap.isEmpty() ? null : l.valueMap.firstKey();
						if (firstKey != null
								&& (startDate == null || firstKey
										.before(startDate))) {
							startDate = firstKey;
						}
						Date lastKey = l.valueMap.isEmpty() ? null : l.valueMap.lastKey();
						if (lastKey != null
								&& (endDate == null || lastKey.after(endDate))) {
							endDate = lastKey;
						}
					}
					w.print(csvLine(false, linTypeLine));
					w.print(csvLine(false, party1Line));
					w.print(csvLine(false, party2Line));
					w.print(csvLine(false, party3Line));
					w.print(csvLine(false, unitLine));
					w.print(csvLine(false, "Datum", "Start-Zeit", "Werte"));
					// This check comes after the label rows are printed, so a file without values
					// keeps its header before the exception.
					if (startDate == null || endDate == null) {
						throw new ConvertException(
								"Keine Zeitreihenwerte gefunden");
					}
					GermanDateFormat format = new GermanDateFormat("dd.MM.yyyy");
					GermanDateFormat format1 = new GermanDateFormat("HH:mm");
					// step of one hour (3600000 ms)
					for (Date d = startDate, intervalStart = new Date(startDate
							.getTime()
							- 3600000L); !d.after(endDate); d = new Date(
							d.getTime() + 3600000L)) {
						String[] valueLine = new String[lines.size() + 2];
						valueLine[0] = format.format(intervalStart);
						valueLine[1] = format1.format(intervalStart);
						for (int iLine = 0, iColumn = 2; iLine < alines.length; iLine++, iColumn++) {
							IMBNOT_LINE l = alines[iLine];
							LG_WERT val = l.valueMap.get(d);
							if (val != null) {
								BigDecimal bdVal = val.getValue$BigDecimal();
								if (bdVal != null) {
									// longValue drops the fraction, so 12.9 becomes "12" and -3.5
									// becomes "-3".
									valueLine[iColumn] = String
											.valueOf(bdVal.longValue());
								}
							}
						}
						w.print(csvLine(false, valueLine));
						intervalStart = d;
					}
				}
			} finally {
				w.close();
			}
			// PrintWriter does not throw on write errors, so checkError is what surfaces any
			// failure recorded while writing or closing.
			if (w.checkError()) {
				throw new IOException("Fehler beim Schreiben der Datei " + filename);
			}
			fileCounter++;
		}
		return fileCounter;
	}

	/**
	 * With trimEnd, separators for empty cells after the first are held in empty and written only
	 * when a later cell has text. So ("A", null, "B") gives "A;;B" and ("A", "X", null, null)
	 * gives "A;X". Without trimEnd every cell gets its separator. The first cell is always
	 * written, even when null.
	 */
	static private String csvLine(boolean trimEnd, String... data) {
		StringBuffer sb = new StringBuffer();
		StringBuffer empty = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			if (i > 0) {
				if (trimEnd) {
					if (data[i] != null && data[i].length() > 0) {
						if (empty.length() > 0) {
							sb.append(empty.toString());
							empty.setLength(0);
						}
						sb.append(csvSep);
					} else {
						empty.append(csvSep);
						continue;
					}
				} else {
					sb.append(csvSep);
				}
			}
			sb.append(csvCell(data[i]));
		}
		return sb.toString() + newLine;
	}

	/**
	 * Null becomes empty. A cell containing ';' or '"' is quoted, with backslash and quote escaped
	 * by a backslash, so a"b becomes "a\"b". Other text is returned unchanged.
	 */
	static private String csvCell(final String s) {
		if (s == null)
			return "";
		if (s.indexOf(csvSep) >= 0 || s.indexOf('"') >= 0)
			return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
		return s;
	}

}
