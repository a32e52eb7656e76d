/*
 * Exports NOMINT messages as semicolon-separated CSV files, one file per message, encoded as
 * ISO-8859-1. For each message it writes header rows with version, type, parties and document
 * date. It then parses every counting point's name into a point id and market parties, and turns
 * each LINIE with a name and unit into one value column. The hourly load values of all columns are
 * merged into one table, from the earliest to the latest timestamp found. The csvLine and csvCell
 * helpers format every row, and eq and isNull treat an empty string like null.
 */
package de.lornerio.ecount.orders.nomint;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.NOMINT;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_ExportFilter;
import de.lornerio.util.GermanDateFormat;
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

public class ExportFilter_NOMINT_CSV extends AbstractNomintFilter implements I_ExportFilter{

	/**
	 * Rows end with CR LF whatever the platform.
	 */
	private static final String newLine = "\r\n";
	private static final String csvSep = ";";

	public String getShortName(I_ApplicationService appSvc) {
		return getShortName2(appSvc);
	}

	public String getShortName2(EcountContext appSvc) {
		return "Lornerio NOMINT-CSV";
	}


	protected void processData(EDIFACT edi, NOMINT[] nomintElems, I_ExportContext ctx,
			I_ProgressMonitor progressWindow)
		throws ConvertException, EdifactException, XMLException, IOException, CancelException
	{

		// Counts every message handled, including those that produced no time series, so the final
		// exception fires only when the array was empty.
		int fileCounter = 0;
		String absId = edi.getAtt_SENDER_ID();
		String recId = edi.getAtt_EMPFAENGER_ID();
		for(int iNomint = 0; iNomint < nomintElems.length; iNomint++){
			String msgAbsId = nomintElems[iNomint].getAtt_ABSENDER_ID();
			String msgRecId = nomintElems[iNomint].getAtt_EMPFAENGER_ID();

			// A file name from the EDIFACT element keeps its base and gets a .csv extension, e.g.
			// "in.edi" becomes "in.csv" and "in" becomes "in.csv".
			String filename = edi.getAtt_DATEINAME();
			if(filename != null && filename.length() > 0){
				int dotIdx = filename.lastIndexOf('.');
				if(dotIdx > 0){
					filename = filename.substring(0, dotIdx)+".csv";
				}else{
					filename += ".csv";
				}
			}else{
				filename = "NOMINT__"+
					(!isNull(absId) ? absId : !isNull(msgAbsId) ? msgAbsId : "Unbekannt")+"_"+
					((msgRecId != null) ? msgRecId : "Unbekannt")+"_"+
					new GermanDateFormat("yyyyMMdd_HHmmss").format(new Date())+
					".csv";
			}
			// From the second message on, the index is appended so the files stay distinct:
			// "in.csv", "in_1.csv", "in_2.csv".
			if(iNomint > 0){
				int dotIdx = filename.lastIndexOf('.');
				if(dotIdx > 0){
					filename = filename.substring(0, dotIdx)+"_"+iNomint+".csv";
				}else{
					filename += "_"+iNomint+".csv";
				}
			}
			OutputStream out = ctx.newFile(filename);
			PrintWriter w = new PrintWriter(new OutputStreamWriter(out, "ISO-8859-1"));
			try{
				w.print(csvLine(true, "NOMINT-Version", nomintElems[iNomint].getAtt_VERSION()));
				w.print(csvLine(true, "NOMINT-Typ(01G,55G,P11)", nomintElems[iNomint].getAtt_MSG_TYPE()));
				String[] idLine = new String[]{"Absender-ID", msgAbsId, null, null};
				String[] idTypeLine = new String[]{"Absender-ID-Typ(DVGW,ILN,EDIGA)", nomintElems[iNomint].getAtt_ABSENDER_ID_TYP(), null, null};
				// When the interchange-level sender differs from the message-level one, the UNB
				// value and its type are added as extra columns on the same row.
				if(! eq(absId, msgAbsId)){
					idLine[2] = "UNB";
					idLine[3] = absId;
					idTypeLine[2] = "UNB";
					idTypeLine[3] = edi.getAtt_SENDER_ID_TYP();
				}
				w.print(csvLine(true, idLine));
				w.print(csvLine(true, idTypeLine));
				w.print(csvLine(true, "Absender-Rolle(ZHC,ZSH,ZSY)", nomintElems[iNomint].getAtt_ABSENDER_ROLLE()));
				String[] idLine1 = new String[]{"Empfänger-ID", msgRecId, null, null};
				String[] idTypeLine1 = new String[]{"Empfänger-ID-Typ(DVGW,ILN,EDIGA)", nomintElems[iNomint].getAtt_EMPFAENGER_ID_TYP(), null, null};
				if(! eq(recId, msgRecId)){
					idLine1[2] = "UNB";
					idLine1[3] = recId;
					idTypeLine1[2] = "UNB";
					idTypeLine1[3] = edi.getAtt_EMPFAENGER_ID_TYP();
				}
				w.print(csvLine(true, idLine1));
				w.print(csvLine(true, idTypeLine1));
				w.print(csvLine(true, "Empfänger-Rolle(ZSO,ZSX,ZSV,ZSW)", nomintElems[iNomint].getAtt_EMPFAENGER_ROLLE()));
				w.print(csvLine(true, "Dokumentendatum", nomintElems[iNomint].getAtt_DOC_DATE()));
				w.print("***"+newLine);

				//Iterate through line elements to get all start and end times
				Vector<NOMINT_Line> lines = new Vector<NOMINT_Line>();
				// Each point's name is parsed into id pairs, e.g. "NOMINT;ZPT=123,305;ZSH:9=456"
				// yields point ZPT/123/305 and a party with role ZSH, type 9, id 456.
				ZAEHLPUNKT[] zpt = nomintElems[iNomint].getElems_ZAEHLPUNKT();
				Date startDate = null;
				Date endDate = null;
				for(int iZpt = 0; iZpt < zpt.length; iZpt++){
					String zptBez = zpt[iZpt].getAtt_BEZEICHNUNG();
					if(zptBez == null || !zptBez.startsWith("NOMINT;")){
						progressWindow.addError("Zählpunkt-Bezeichnung muss mit 'NOMINT;' beginnen", zpt[iZpt]);
						continue;
					}
					int nextSemi = zptBez.indexOf(';');
					zptBez = zptBez.substring(nextSemi+1);
					String zptNkp = null;
					String zptId = null;
					String zptType = null;
					Collection<NOMINT_Party> parties = new Vector<NOMINT_Party>();
					while(zptBez.length() > 0){
						nextSemi = zptBez.indexOf(';');
						String partyString = (nextSemi >= 0) ? zptBez.substring(0, nextSemi) : zptBez;
						// Takes the next semicolon-delimited token; the last token has no trailing
						// semicolon, so the rest of the string is used and the loop ends.
						zptBez =  (nextSemi >= 0) ? zptBez.substring(nextSemi+1) : "";
						int eq = partyString.indexOf('=');
						if(eq > 0){
						    String id = null;
						    String idType = null;
						    String roleType = null;
						    String key = partyString.substring(0, eq);
						    String value = partyString.substring(eq+1);
						    int ddIdx = key.indexOf(':');
						    // Two forms are accepted: "ROLE:TYPE=ID" and "ROLE=ID[,TYPE]"; tokens
						    // without a key before '=' are ignored.
						    if(ddIdx > 0){
						        roleType = key.substring(0, ddIdx);
						        idType = key.substring(ddIdx+1);
						        id = value;
						    }else{
						        roleType = key;
						        int commaIdx = value.indexOf(',');
						        if(commaIdx > 0 ){
						            id = value.substring(0, commaIdx);
						            idType = value.substring(commaIdx+1);
						        }else{
						            id = value;
						        }
						    }
						    // ZPT or NKP marks the point itself, and a later such token overrides
						    // an earlier one; every other role becomes a market party in token
						    // order.
						    if(roleType.equalsIgnoreCase("ZPT") || roleType.equalsIgnoreCase("NKP")){
						        zptNkp = roleType;
	                            zptId = id;
	                            zptType = idType;
						    }else{
						        parties.add(new NOMINT_Party(roleType, id, idType));
						    }
						}
					}
					LINIE[] lin = zpt[iZpt].getElems_LINIE();
					for(int i = 0; i < lin.length; i++){
						String linBez = lin[i].getAtt_BEZEICHNUNG();
						if(linBez == null || linBez.length() <= 0){
							progressWindow.addError("Fehlende Linienbezeichnung");
							continue;
						}
						String linDir = linBez;
						if(linDir == null){
							progressWindow.addError("Falsche Linienbezeichnung "+linBez);
							continue;
						}
						String unit = lin[i].getAtt_EINHEIT();
						// A LINIE without a unit is skipped silently, unlike one without a name.
						if(unit == null){
							continue;
						}
						// Each accepted LINIE becomes one CSV column; its name is used unchanged
						// as the direction, and it shares the point's id and party list.
						lines.add(new NOMINT_Line(zptNkp, zptId, zptType, parties.toArray(
						    new NOMINT_Party[parties.size()]),
						    linDir, lin[i].getElems_LASTGANG(), unit));
					}

				}
				if(lines.size() <= 0){
					// The writer is still closed by the finally block, leaving a file that holds
					// only the header rows.
					progressWindow.addError("Keine verarbeitbaren Zeitreihen gefunden", nomintElems[iNomint]);
					fileCounter++;
					continue;
				}

				// Column 0 stays empty in the label rows, column 1 holds the label and column 2
				// onward holds one series each; only the first two parties are printed.
				String[] zptLine = new String[lines.size()+2];
				zptLine[1] = "Netzkoppelpunkt/Zählpunkt (NKP/ZPT)=ID[,Typ(9/305/321/ZSO)]";
				String[] directionLine = new String[lines.size()+2];
				directionLine[1] = "Ein/Ausspeisung (Z02/Z03)";
				String[] party1Line = new String[lines.size()+2];
				party1Line[1] = "Markpartner1 Rolle(ZES/ZSH)=ID,Typ(9,ZSO,305,321,332/ZGW)";
				String[] party2Line = new String[lines.size()+2];
				party2Line[1] = "Markpartner2 Rolle(ZES/ZSH)=ID,Typ(9,ZSO,305,321,332/ZGW)";
				String[] unitLine = new String[lines.size()+2];
				unitLine[1] = "Einheit (kWh/h)";
				NOMINT_Line[] alines = lines.toArray(new NOMINT_Line[lines.size()]);
				for(int iLine = 0, iColumn = 2; iLine < alines.length; iLine++, iColumn++){
					NOMINT_Line l = alines[iLine];
					if(! isNull(l.zptId)){
					    zptLine[iColumn] = (isNull(l.zptNkp) ? "ZPT" : l.zptNkp)+"="+l.zptId+
					    	(!isNull(l.zptType) ? ","+l.zptType : "");
					}
					directionLine[iColumn] = l.direction;
					if(l.party.length > 0){
					    party1Line[iColumn] = l.party[0].encodeCSV();
					    if(l.party.length>1){
					        party2Line[iColumn] = l.party[1].encodeCSV();
					    }
					}
					unitLine[iColumn] = l.unit;
					Collection<Throwable> warnings = new Vector<Throwable>();
					l.valueMap = new TreeMap<Date, LG_WERT>();
					for(int iLg = 0; iLg < l.values.length; iLg++){
						// Load values are merged into a date-sorted map; any period other than 60
						// minutes aborts the whole export.
						int p = LG_Util.read_LASTGANG(l.values[iLg], l.valueMap, warnings);
						if(p != 60){
							throw new ConvertException("Kann nur 60-Minuten-Periode verarbeiten");
						}
					}
					// Tracks the earliest and latest timestamp across all series so that the table
					// covers every value.
					Date firstKey = l.valueMap.isEmpty() ? null : l.valueMap.firstKey();
					if(firstKey != null){
						if(startDate == null || firstKey.before(startDate)){
							startDate = firstKey;
						}
					}
					Date lastKey = l.valueMap.isEmpty() ? null : l.valueMap.lastKey();
					if(lastKey != null){
						if(endDate == null || lastKey.after(endDate)){
							endDate = lastKey;
						}
					}
				}
				w.print(csvLine(false, zptLine));
				w.print(csvLine(false, directionLine));
				w.print(csvLine(false, party1Line));
				w.print(csvLine(false, party2Line));
				w.print(csvLine(false, unitLine));
				w.print(csvLine(false, "Datum", "Start-Zeit", "Werte"));
				if(startDate == null || endDate == null){
					throw new ConvertException("Keine Zeitreihenwerte gefunden");
				}

				GermanDateFormat format = new GermanDateFormat("dd.MM.yyyy");
				GermanDateFormat format1 = new GermanDateFormat("HH:mm");

				// Values are keyed by interval end, so each row shows the previous hour as its
				// date and start time: a value stamped 01:00 is printed on the row labelled 00:00.
				for(Date d = startDate, trim = new Date(startDate.getTime()-60*60*1000); !d.after(endDate);
					trim = d, d = new Date(d.getTime()+60*60*1000)) {

					String[] valueLine = new String[lines.size()+2];
					valueLine[0] = format.format(trim);
					valueLine[1] = format1.format(trim);
					for(int iLine = 0, iColumn = 2; iLine < alines.length; iLine++, iColumn++){
						NOMINT_Line l = alines[iLine];
						LG_WERT val = l.valueMap.get(d);
						// A series without a value at this hour leaves its cell empty rather than
						// writing zero.
						if(val == null) continue;
						BigDecimal bdVal = val.getValue$BigDecimal();
						if(bdVal == null) continue;
						// longValue drops the fraction, so 12.7 is written as "12".
						valueLine[iColumn] = String.valueOf(bdVal.longValue());
					}
					w.print(csvLine(false, valueLine));
				}
			}finally{
				w.close();
			}
			// PrintWriter swallows I/O errors, so its error flag is checked once the file is
			// closed.
			if (w.checkError()) {
				throw new IOException("Fehler beim Schreiben der Datei " + filename);
			}
			fileCounter++;
		}
		if(fileCounter <= 0){
			throw new ConvertException("Keine NOMINT-Daten gefunden");
		}
	}

	private static String csvLine(boolean trimEnd, Collection<String> data){
		return csvLine(trimEnd, data.toArray(new String[data.size()]));
	}

	/**
	 * With trimEnd, empty cells are held back and written only if a non-empty cell follows, so
	 * {"Absender-ID","X",null,null} gives "Absender-ID;X"; without it every separator is kept.
	 */
	private static String csvLine(boolean trimEnd, String... data){
		StringBuilder sb = new StringBuilder();
		StringBuilder empty = new StringBuilder();
		for(int i = 0; i< data.length; i++){
			if(i > 0){
				if(trimEnd){
					if(data[i] != null && data[i].length() > 0){
						if(empty.length() > 0){
							sb.append(empty.toString());
							empty.setLength(0);
						}
						sb.append(";");
					}else{
						empty.append(";");
						continue;
					}
				}else{
					sb.append(";");
				}
			}

			sb.append(csvCell(data[i]));
		}
		return sb.toString()+newLine;
	}

	/**
	 * Cells containing a semicolon or a quote are quoted, with backslashes and quotes escaped by a
	 * backslash, so a;"b becomes "a;\"b".
	 */
	private static String csvCell(String s){
		if (s == null){
			return "";
		} else if (s.indexOf(";") >= 0 || s.indexOf('"') >= 0) {
			return '"'+s.replace("\\", "\\\\").replace("\"", "\\\"")+'"';
		} else {
			return s;
		}
	}

	/**
	 * Null and empty count as equal, so eq(null, "") is true while eq("A", null) is false.
	 */
	private static boolean eq(String s1, String s2){
	    return (s1 != null && s1.length() > 0) ? (s2 != null && s2.length() >0 && s1.equals(s2)) : (s2 == null || s2.length() <= 0);
	}

	private static boolean isNull(String s){
	    return s == null || s.length() <= 0;
	}
}
