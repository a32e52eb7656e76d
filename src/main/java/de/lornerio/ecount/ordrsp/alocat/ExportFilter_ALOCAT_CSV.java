/*
 * Converts each ALOCAT element of a parsed EDIFACT document into its own semicolon-separated CSV
 * file, created through the export context. processData first writes a header block of version,
 * party, role, contract and date attributes. It then parses each metering point's description into
 * a point definition and market parties and collects one column per usable line. Each column's
 * load profile is read into a date-keyed map, and one row is written per hour from the earliest to
 * the latest timestamp over all columns. csvLine joins cells, optionally dropping trailing empty
 * ones, and csvCell quotes cells.
 */
package de.lornerio.ecount.ordrsp.alocat;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ALOCAT;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.util.FixedStringTokenizer;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public class ExportFilter_ALOCAT_CSV extends AbstractAlocatFilter
{
	/**
	 * CRLF terminator appended by csvLine to every line and used after the "***" header separator.
	 */
	private static final String newLine = "\r\n";
	private static final String csvSep = ";"; 
	
	public String getShortName(I_ApplicationService appSvc)
	{
		return "Lornerio ALOCAT-CSV";
	}

	@Override
    protected int processData(EDIFACT edi, I_ExportContext ctx, I_ProgressMonitor progressWindow)
	throws IOException, CancelException, XMLException, EdifactException, ConvertException
    {
		// Incremented only after a file's writer has closed without error, so the return value
		// counts completed files.
		int fileCounter = 0;
		// Envelope-level sender and receiver IDs, compared below with each ALOCAT element's own
		// IDs.
		String
			absId = edi.getAtt_SENDER_ID(),
			recId = edi.getAtt_EMPFAENGER_ID();
		
		ALOCAT[] alocatElems = edi.getElems_ALOCAT();
		for (int iAlocat = 0; iAlocat < alocatElems.length; iAlocat++)
		{
			String
				aloAbsId = alocatElems[iAlocat].getAtt_ABSENDER_ID(),
				aloRecId = alocatElems[iAlocat].getAtt_EMPFAENGER_ID();
			// The document file name gets its last extension replaced, e.g. "msg.edi" becomes
			// "msg.csv" and "msg" becomes "msg.csv"; without a name, one is built from sender,
			// receiver and the current time.
			String filename = edi.getAtt_DATEINAME();
			if (filename != null && filename.length() > 0)
			{
				int dotIdx = filename.lastIndexOf('.');
				if (dotIdx > 0)
					filename = filename.substring(0, dotIdx) + ".csv";
				else
					filename += ".csv";
			}
			else
				filename = "ALOCAT__"
					+ (!StringTools.isNull(absId) ? absId : !StringTools.isNull(aloAbsId) ? aloAbsId : "Unbekannt")
					+ "_" + (aloRecId != null ? aloRecId : "Unbekannt")
					+ "_" + new GermanDateFormat("yyyyMMdd_HHmmss").format(new Date())
					+ ".csv";
			// Later ALOCAT elements get their index before the extension, e.g. "msg.csv" becomes
			// "msg_1.csv", so names don't collide with the first file's.
			if (iAlocat > 0)
			{
				int dotIdx = filename.lastIndexOf('.');
				if (dotIdx > 0)
					filename = filename.substring(0, dotIdx) + "_" + iAlocat + ".csv";
				else
					filename += "_" + iAlocat + ".csv";
			}
			OutputStream out = ctx.newFile(filename);
			PrintWriter w = new PrintWriter(new OutputStreamWriter(out, "ISO-8859-1"));
			try	
			{
				w.print(csvLine(true, "ALOCAT-Version", alocatElems[iAlocat].getAtt_VERSION()));
				w.print(csvLine(true, "ALOCAT-Typ(95G,96G,97G,X1G,X2G)", alocatElems[iAlocat].getAtt_ALOCAT_TYPE()));
				String[]
					idLine = new String[] { "Absender-ID", aloAbsId, null, null },
					idTypeLine = new String[] { "Absender-ID-Typ(DVGW,ILN,EDIGA)", alocatElems[iAlocat].getAtt_ABSENDER_ID_TYP(), null, null };
				// When the envelope sender differs from the ALOCAT sender, the envelope ID and
				// type are added as extra "UNB" columns; otherwise the null cells are trimmed off
				// by csvLine.
				if (!StringTools.eq(absId, aloAbsId))
				{
					idLine[2] = "UNB";
					idLine[3] = absId;
					idTypeLine[2] = "UNB";
					idTypeLine[3] = edi.getAtt_SENDER_ID_TYP();
				}
				w.print(csvLine(true, idLine));
				w.print(csvLine(true, idTypeLine));
				w.print(csvLine(true, "Absender-Rolle(ZSO,ZAA,ZSV,ZSW,ZSX)", alocatElems[iAlocat].getAtt_ABSENDER_ROLLE()));
				idLine = new String[] { "Empfänger-ID", aloRecId, null, null };
				idTypeLine = new String[] { "Empfänger-ID-Typ(DVGW,ILN,EDIGA)", alocatElems[iAlocat].getAtt_EMPFAENGER_ID_TYP(), null, null };
				if (!StringTools.eq(recId, aloRecId))
				{
					idLine[2] = "UNB";
					idLine[3] = recId;
					idTypeLine[2] = "UNB";
					idTypeLine[3] = edi.getAtt_EMPFAENGER_ID_TYP();
				}
				w.print(csvLine(true, idLine));
				w.print(csvLine(true, idTypeLine));
				w.print(csvLine(true, "Empfänger-Rolle(ZSO,ZSH,ZSX,ZSY)", alocatElems[iAlocat].getAtt_EMPFAENGER_ROLLE()));
				String
					vtrNum = null,
					vtrGrp = null;
				// A contract type of "GRP" puts the contract into the group column, any other type
				// into the number column.
				if (StringTools.eq(alocatElems[iAlocat].getAtt_VTR_TYP(), "GRP"))
					vtrGrp = alocatElems[iAlocat].getAtt_VERTRAG();
				else
					vtrNum = alocatElems[iAlocat].getAtt_VERTRAG();
				w.print(csvLine(true, "Vertragsnummer", vtrNum, "Vertragsgruppe", vtrGrp));
				w.print(csvLine(true, "Dokumentendatum", alocatElems[iAlocat].getAtt_DOC_DATE()));
				w.print("***" + newLine);
				
				List<ALOCAT_LINE> lines = new ArrayList<ALOCAT_LINE>();
		
				ZAEHLPUNKT[] zpt = alocatElems[iAlocat].getElems_ZAEHLPUNKT();
				Date
					startDate = null,
					endDate = null;
				// startDate and endDate widen over all lines of this ALOCAT element and bound the
				// hourly rows written later.
				for (int iZpt = 0; iZpt < zpt.length; iZpt++)
				{
					String zptBez = zpt[iZpt].getAtt_BEZEICHNUNG();
					// Expected form "ALOCAT;key=value;...": "ZPT:9=123" gives role ZPT, type 9, ID
					// 123, while "ZES=456,305" gives role ZES, ID 456, type 305.
					if (zptBez != null && zptBez.startsWith("ALOCAT;"))
					{
						int nextSemi = zptBez.indexOf(';');
						zptBez = zptBez.substring(nextSemi+1);
						
						String
							zptNkp = null,
							zptId = null,
							zptType = null;
						Collection<ALOCAT_Party> parties = new ArrayList<ALOCAT_Party>();
						// Segments are cut at each semicolon; a segment without '=' after its
						// first character, including an empty one from ";;", is skipped without an
						// error.
						while (zptBez.length() > 0)
						{
							nextSemi = zptBez.indexOf(';');
							String partyString = nextSemi >= 0 ? zptBez.substring(0, nextSemi) : zptBez;
							zptBez = nextSemi >= 0 ? zptBez.substring(nextSemi+1) : "";
							
							int eq = partyString.indexOf('=');
							if (eq > 0)
							{
								String
									id = null,
									idType = null,
									roleType = null;
								String 
									key = partyString.substring(0, eq),
									value = partyString.substring(eq+1);
								int ddIdx = key.indexOf(':');
								if (ddIdx > 0)
								{
									roleType = key.substring(0, ddIdx);
									idType = key.substring(ddIdx+1);
									id = value;
								}
								else
								{
									roleType = key;
									int commaIdx = value.indexOf(',');
									if (commaIdx > 0)
									{
										id = value.substring(0, commaIdx);
										idType = value.substring(commaIdx+1);
									}
									else
										id = value;
								}
								// A ZPT or NKP entry, matched case-insensitively, defines the
								// point itself; if several appear, the last one wins.
								if (roleType.equalsIgnoreCase("ZPT") || roleType.equalsIgnoreCase("NKP"))
								{
									// Zählpunkt- bzw. Netzkoppelpunktdefinition
									zptNkp = roleType;
									zptId = id;
									zptType = idType;
								}
								else
									parties.add(new ALOCAT_Party(roleType, id, idType));
							}
						}
						// Every line of this point gets its own array copy of the same parties
						// collection.
						LINIE[] lin = zpt[iZpt].getElems_LINIE();
						for (int i = 0; i < lin.length; i++)
						{
							String linBez = lin[i].getAtt_BEZEICHNUNG();
							if (linBez != null && linBez.length() > 0)
							{
								// Line descriptions read "type;direction[;contract]", e.g.
								// "09G;Z02;V1"; a line whose unit is null is dropped without an
								// error.
								String[] linTokens = new FixedStringTokenizer(linBez, ";").toStringArray();
								if (linTokens.length < 2)
									progressWindow.addError("Falsche Linienbezeichnung " + linBez, lin[i]);
								else
								{
									String 
										linType = linTokens[0],
										unit = lin[i].getAtt_EINHEIT(),
										linDir = linTokens[1],
										linVtrNum = linTokens.length > 2 ? linTokens[2] : null;
									if (unit != null)
										lines.add(new ALOCAT_LINE(zptNkp, zptId, zptType, parties.toArray(new ALOCAT_Party[parties.size()]), linDir, linType, linVtrNum, lin[i].getElems_LASTGANG(), unit));
								}
							}
							else
								progressWindow.addError("Fehlende Linienbezeichnung", lin[i]);
						}
					}
					else
						progressWindow.addError("Zählpunkt-Bezeichnung muss mit 'ALOCAT;' beginnen", zpt[iZpt]);
				}

				// With no usable lines only an error is reported, yet the header-only file is
				// still closed and counted.
				if (lines.size() <= 0)
					progressWindow.addError("Keine verarbeitbaren Zeitreihen gefunden", alocatElems[iAlocat]);
				else
				{
					// Column 0 stays null and prints as an empty cell, column 1 holds the label,
					// and columns from 2 on hold one time series each, matching the value rows.
					String[]
						zptLine = new String[lines.size() + 2],
						aloTypLine = new String[lines.size() + 2],
						aloDirLine = new String[lines.size() + 2],
						party1Line = new String[lines.size() + 2],
						party2Line = new String[lines.size() + 2],
						party3Line = new String[lines.size() + 2],
						unitLine = new String[lines.size() + 2],
						vtrLine = new String[lines.size() + 2];
					zptLine[1] = "Netzkoppelpunkt/Zählpunkt (NKP/ZPT)=ID[,Typ(9/305/321/ZSO)]";
					aloTypLine[1] = "Allokationsschema (SLPsyn/09G,RLMmT/14G,RLMNEV/18G,SLPana/17G,FGAS/15G,NKP/19G,SON/20G)";
					aloDirLine[1] = "Ein/Ausspeisung (Z02/Z03)";
					party1Line[1] = "Markpartner1 Rolle(ZES/ZSH/ZSO)=ID,Typ(9,ZSO,305,321,332/ZGW)";
					party2Line[1] = "Markpartner2 Rolle(ZES/ZSH/ZSO)=ID,Typ(9,ZSO,305,321,332/ZGW)";
					party3Line[1] = "Markpartner3 Rolle(ZES/ZSH/ZSO)=ID,Typ(9,ZSO,305,321,332/ZGW)";
					unitLine[1] = "Einheit (kWh/h / KW1, kWh/d / KW2)";
					vtrLine[1] = "Vertragsnummer";
					
					ALOCAT_LINE[] alines = lines.toArray(new ALOCAT_LINE[lines.size()]);
					for (int iLine = 0, iColumn = 2; iLine < alines.length; iLine++, iColumn++)
					{
						ALOCAT_LINE l = alines[iLine];
						
						if (!StringTools.isNull(l.zptId))
							zptLine[iColumn] = (StringTools.isNull(l.zptNkp) ? "ZPT" : l.zptNkp) + "=" + l.zptId + (!StringTools.isNull(l.zptType) ? "," + l.zptType : "");
						aloTypLine[iColumn] = l.lineType;
						aloDirLine[iColumn] = l.direction;
						// Only the first three parties of a line get a row; any further parties
						// are not written.
						if (l.party.length > 0)
						{
							party1Line[iColumn] = l.party[0].encodeCSV();
							if (l.party.length > 1)
							{
								party2Line[iColumn] = l.party[1].encodeCSV();
								if (l.party.length > 2)
									party3Line[iColumn] = l.party[2].encodeCSV();
							}
						}
						unitLine[iColumn] = l.unit;
						vtrLine[iColumn] = l.vtrNum;

						// All load profiles of a line merge into one map; any result other than 60
						// aborts the whole export.
						Collection<Throwable> warnings = new ArrayList<Throwable>();
						l.valueMap = new TreeMap<Date, LG_WERT>();
						for (int iLg = 0; iLg < l.values.length; iLg++)
							if (LG_Util.read_LASTGANG(l.values[iLg], l.valueMap, warnings) != 60)
								throw new ConvertException("Kann nur 60-Minuten-Periode verarbeiten");						

						Date firstKey = l.valueMap.isEmpty() ? null : l.valueMap.firstKey();
						if (firstKey != null && (startDate == null || firstKey.before(startDate)))
							startDate = firstKey;
						Date lastKey = l.valueMap.isEmpty() ? null : l.valueMap.lastKey();
						if (lastKey != null && (endDate == null || lastKey.after(endDate)))
							endDate = lastKey;								
					}
					
					// Untrimmed lines keep every column, so positions stay aligned with the value
					// rows below.
					w.print(csvLine(false, zptLine));
					w.print(csvLine(false, aloTypLine));
					w.print(csvLine(false, aloDirLine));
					w.print(csvLine(false, party1Line));
					w.print(csvLine(false, party2Line));
					w.print(csvLine(false, party3Line));
					w.print(csvLine(false, unitLine));
					w.print(csvLine(false, vtrLine));
					
					w.print(csvLine(false, "Datum", "Start-Zeit", "Werte"));
					
					// Thrown after the header rows are printed; the finally block still closes the
					// writer.
					if (startDate == null || endDate == null)
						throw new ConvertException("Keine Zeitreihenwerte gefunden");
					
					GermanDateFormat format = new GermanDateFormat("dd.MM.yyyy");
					GermanDateFormat format1 = new GermanDateFormat("HH:mm");
					
					// Each row is labelled with the start of the hour ending at key d; a first key
					// of 01:00 yields a row labelled 00:00 of the same day.
					Date intervalStart = new Date(startDate.getTime() - 60 * 60 * 1000);
					// The step is a fixed 3,600,000 ms from startDate, so map keys off that grid
					// are never looked up.
					for (Date d = startDate; !d.after(endDate); intervalStart = d, d = new Date(d.getTime() + 60 * 60 * 1000))
					{
						String[] valueLine = new String[lines.size() + 2];
						valueLine[0] = format.format(intervalStart);
						valueLine[1] = format1.format(intervalStart);
						for (int iLine = 0, iColumn = 2; iLine < alines.length; iLine++, iColumn++)
						{
							ALOCAT_LINE l = alines[iLine];
							// A missing entry or null value leaves the cell empty; longValue drops
							// fractions, e.g. 12.7 becomes 12.
							LG_WERT val = l.valueMap.get(d);
							if (val != null)
							{
								BigDecimal bdVal = val.getValue$BigDecimal();
								if (bdVal != null)
									valueLine[iColumn] = String.valueOf(bdVal.longValue());
							}
						}
						w.print(csvLine(false, valueLine));
					}
				}
			}
			finally
			{
				// PrintWriter does not throw on write failures, so checkError after close is the
				// only place errors surface.
				w.close();
			}
			if (w.checkError())
			{
				throw new IOException("Fehler beim Schreiben der Datei " + filename);
			}
			fileCounter++;
		}
		return fileCounter;
    }
	
	/**
	 * With trimEnd, separators before empty cells are buffered and emitted only once a later
	 * non-empty cell appears: ("A", "x", null, null) gives "A;x", ("A", null, "y") gives "A;;y".
	 * The first cell is always written.
	 */
	private static String csvLine(boolean trimEnd, String... data)
	{
		StringBuilder
			sb = new StringBuilder(),
			empty = new StringBuilder();
		for (int i = 0; i < data.length; i++)
		{
			if (i > 0)
			{
				if (trimEnd) 
				{
					if (data[i] != null && data[i].length() > 0)
					{
						if (empty.length() > 0)
						{
							sb.append(empty.toString());
							empty.setLength(0);
						}
						sb.append(csvSep);
					}
					else
						empty.append(csvSep);
				}
				else
					sb.append(csvSep);
			}
			sb.append(csvCell(data[i]));
		}
		return sb.toString() + newLine;
	}

	/**
	 * Cells containing the separator or a double quote are quoted, with backslash escaping
	 * backslashes and quotes, e.g. a;b"c becomes "a;b\"c"; null becomes an empty cell.
	 */
	private static String csvCell(String s)
	{
		if (s != null)
		{
			if (s.indexOf(csvSep) >= 0 || s.indexOf('"') >= 0)
				s = '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
			return s;
		}
		else
			return "";		
	}
	
}
