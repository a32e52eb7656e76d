/*
 * Reads a semicolon separated CSV file of meter readings into an MSCONS element below the EDIFACT
 * element passed in. setHeader reads a fixed sequence of label rows into EDIFACT and MSCONS
 * attributes. processFile then reads the metering point, OBIS and unit rows, which define one
 * column per value, followed by the period. ImportData groups those columns by metering point into
 * ImportZPT and ImportLine objects, and each data row adds one LG_WERT per filled value cell.
 * Finally close completes the elements and attaches them in order of first appearance.
 */
package de.lornerio.edifact.gui.importfilter;

import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.DefaultFileFilter;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_InputFileFilter;
import de.lornerio.util.BOMInputStream;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.filechooser.FileFilter;

public class ImportFilter_MSCONS_CSV2 implements I_InputFileFilter {

	public static final String name = "MSCONS CSV-Import (Version 2019)";
	/**
	 * Parses the timestamp in column 0 of each data row: day, month, year and time, followed by a
	 * zone offset such as +01:00.
	 */
	private final DateFormat df = new SimpleDateFormat("dd.MM.yyyy'T'HH:mm:ssXXX");	
	private final FileFilter myFileFilter;

	public ImportFilter_MSCONS_CSV2() {
		this.myFileFilter = new DefaultFileFilter(name, new String[] { "csv" });
	}

	public FileFilter getFileFilter() {
		return myFileFilter;
	}

	public void processFile(InputStream in, String filename, I_ProgressMonitor progressWindow, I_EdifactModel edifactModel, Element fileElement) throws Exception {

		// Only an EDIFACT element can hold the MSCONS; for any other element the stream is left
		// unread and nothing happens.
		if (!(fileElement instanceof EDIFACT)) {
			return;
		}
		
		EDIFACT edi = (EDIFACT) fileElement;
		try (BOMInputStream bomIS = new BOMInputStream(in) ) {
			Charset charset = bomIS.getCharset();
			// ISO-8859-1 is used when BOMInputStream reports no charset.
			if (charset == null) {
				charset = StandardCharsets.ISO_8859_1;
			}			
			try (LineNumberReader reader = new LineNumberReader(new InputStreamReader(bomIS, charset))) {
				MSCONS mscons = setHeader(reader, edi);

				PERIODE periode = null;
				// Header rows hold the label in column 0 and values at odd columns. The three
				// column rows must split to the same length, so that each index names a metering
				// point, an OBIS code and a unit.
				final String[] zptLine = getValues(reader, "Zählpunkt-Bezeichnung");
				final String[] obisLine = getValues(reader, "OBIS-Code");
				final String[] unitLine = getValues(reader, "Einheit");
				if (zptLine.length != obisLine.length || zptLine.length != unitLine.length) {
					throw new ExportException("Die Anzahl der Elemente in den Zeilen Zählpunkt-Bezeichnung/OBIS-Code/Einheit ist nicht identisch");
				}
				// One row between the unit row and the period row is skipped without being
				// checked.
				reader.readLine();
				String[] periodLine = getValues(reader, "Periode");
				if (periodLine.length > 1) {
					periode = PERIODE.fromCode(periodLine[1]);
				}
				final ImportData data = new ImportData();
				// Example: "Zählpunkt-Bezeichnung;Z1;;Z1" splits to four cells, so columns 1 and 3
				// are read. Both belong to metering point Z1, which gives one ImportZPT with two
				// lines.
				for (int i = 1; i < zptLine.length; i+=2) {
					final String zpt = zptLine[i];
					final String obis = obisLine[i];
					final String unit = unitLine[i];
					data.add(zpt, obis, unit, i, periode);						
				}
				final Calendar cal = Calendar.getInstance();
				String line = null;
				while ((line = reader.readLine()) != null) {
					final String[] x = parse(line);
					final String date = x[0];
					Date startDate = null;
					try {
						startDate = df.parse(date);
					} catch (ParseException dateError) {
						throw new Exception("Zeitstempel: " + date + " ist kein gültiges Format (dd.MM.yyyy'T'HH:mm:ssXXX)");
					}
					cal.setTime(startDate);
					// End is start plus one period by the calendar for day based data (a day, a
					// month, ...), otherwise plus ecountPeriode minutes; with 15, 10:00 becomes 10:15.
					if (periode.ecountPeriode <= 0) {
						LG_Util.addPeriode(cal, periode, 1, null);
					} else {
						cal.add(Calendar.MINUTE, periode.ecountPeriode);
					}
					final Date endDate = cal.getTime();
					// Value cells sit at odd indexes that match the column indexes registered
					// above, and each is followed by its status cell.
					for (int i = 1; i < x.length; i+=2) {
						final String value  = x[i];
						// An empty cell, as the export writes it for a time without value, adds no
						// value; an empty status at the end of the row is dropped by parse.
						if (value.isEmpty()) {
							continue;
						}
						// When a row ends at a value cell, split leaves no status cell after it,
						// so the flag becomes null.
						final String status = i + 1 < x.length ? x[i+1] : null;
						try {
							BigDecimal valueBD = null;
							if (value == null) {
								valueBD = BigDecimal.ZERO;
							} else {
								// A decimal comma is accepted, so "12,5" becomes 12.5. Text that
								// is still not a number is reported with the reader's current line
								// number.
								valueBD = new BigDecimal(value.replace(',', '.'));
							}
							data.addValue(valueBD, status, startDate, endDate, i);
						} catch (NumberFormatException numberError) {
							throw new Exception(value + " ist keine gültige Zahl, Zeile: " + reader.getLineNumber());
						}
					}
				}
				// Elements are completed only after the last row, because every value is added to
				// a LASTGANG that is still open.
				data.close(mscons);
			}
		}
	}

	/**
	 * Reads the header rows in fixed order, one readLine each. A missing row ends the import with
	 * an exception, while a short row just leaves its attributes unset. The UNB rows fill the
	 * EDIFACT element; then the MSCONS element is added and filled from the remaining rows.
	 */
	private MSCONS setHeader(BufferedReader reader, EDIFACT edi) throws Exception {
		String[] unbIdValues = getValues(reader, "UNB-ID");
		if (unbIdValues.length > 1) {
			edi.setAtt_UNB_REF(unbIdValues[1]);
		}
		String[] unbValues = getValues(reader, "UNB-Zeitstempel/UNB-Test-Kennzeichen/UNB-Anwendungsreferenz");
		if (unbValues.length > 1) {
			String date = unbValues[1];
			if (StringTools.isNotNull(date)) {
				edi.setAtt_UNB_DATE(date);
			}
			if (unbValues.length > 3) {
				String test = unbValues[3];
				if ("1".equals(test)) {
					edi.setAtt_TEST(test);
				}
				if (unbValues.length > 5) {
					edi.setAtt_APP_REF(unbValues[5]);
				}
			}
		}
		String[] unbSenderValues = getValues(reader, "UNB-Sender-ID");
		if (unbSenderValues.length > 1) {
			edi.setAtt_SENDER_ID(unbSenderValues[1]);
			if (unbSenderValues.length > 3) {
				edi.setAtt_SENDER_ID_TYP(unbSenderValues[3]);
			}
		}
		String[] unbReceiverValues = getValues(reader, "UNB-Empfänger-ID");
		if (unbReceiverValues.length > 1) {
			edi.setAtt_EMPFAENGER_ID(unbReceiverValues[1]);
			if (unbReceiverValues.length > 3) {
				edi.setAtt_EMPFAENGER_ID_TYP(unbReceiverValues[3]);
			}
		}
		
		final MSCONS mscons = edi.addElem_MSCONS();
		
		String[] unhValues = getValues(reader, "UNH-Referenznummer");
		if (unhValues.length > 1) {
			mscons.setAtt_UNH_REF(unhValues[1]);
			if (unhValues.length > 3) {
				mscons.setAtt_SEQ_NR(unhValues[3]);
				if (unhValues.length > 5) {
					mscons.setAtt_SEQ_ID(unhValues[5]);
				}
				if (unhValues.length > 7) {
					mscons.setAtt_SEQ_FIRST_LAST(unhValues[7]);
				}
			}
		}
		String[] bgmValues = getValues(reader, "BGM-Code");
		if (bgmValues.length > 1) {
			mscons.setAtt_MSG_TYPE_1001(bgmValues[1]);
			if (bgmValues.length > 3) {
				mscons.setAtt_BGM_REF(bgmValues[3]);
				if (bgmValues.length > 5) {
					mscons.setAtt_DOC_FUNCT(bgmValues[5]);
				}
			}
		}
		String[] senderValues = getValues(reader, "MSCONS-Sender-ID");
		if (senderValues.length > 1) {
			mscons.setAtt_ABSENDER_ID(senderValues[1]);
			if (senderValues.length > 3) {
				mscons.setAtt_ABSENDER_ID_TYP(senderValues[3]);
			}
		}
		String[] receiverValues = getValues(reader, "MSCONS-Empfänger-ID");
		if (receiverValues.length > 1) {
			mscons.setAtt_EMPFAENGER_ID(receiverValues[1]);
			if (receiverValues.length > 3) {
				mscons.setAtt_EMPFAENGER_ID_TYP(receiverValues[3]);
			}
		}
		String[] versionValues = getValues(reader, "MSCONS-Version");
		if (versionValues.length > 1) {
			mscons.setAtt_VERSION(versionValues[1]);
		}
		String[] pruefIdentValues = getValues(reader, "Prüfidentifikator");
		if (pruefIdentValues.length > 1) {
			mscons.setAtt_PRUEF_IDENTIFIKATOR(pruefIdentValues[1]);
			if (pruefIdentValues.length > 3) {
				mscons.setAtt_DOC_DATE(pruefIdentValues[3]);
			}
		}
		String[] requestValues = getValues(reader, "Beantragungsnummer");
		if (requestValues.length > 1) {
			mscons.setAtt_REQDOC_REF(requestValues[1]);
			if (requestValues.length > 3) {
				mscons.setAtt_MSCONS_REF(requestValues[3]);
			}
		}
		return mscons;
	}

	/**
	 * The label is used only in the error text; the row's own label is never compared with it.
	 */
	private String[] getValues(BufferedReader reader, String errorTestZeile) throws Exception {
		final String line = reader.readLine();
		if (line == null) {
			throw new Exception("Falsches Dateiformat (Zeile " + errorTestZeile + "erwartet)");
		}
		return parse(line);
	}

	private String[] parse(String value) {
		// String.split drops trailing empty cells, so a row can be shorter than its header
		// suggests.
		return value.split(";");
	}
	
	/**
	 * Holds the metering points in order of first appearance. Each column index is registered
	 * once, so it maps to one ImportLine, which is found by linear search.
	 */
	private class ImportData {

		private List<ImportZPT> zpts = new ArrayList<ImportZPT>();

		public void add(String metCode, String obis, String unit, int columnIndex, PERIODE periode) throws XMLException {
			ImportZPT importZpt = null;
			for (ImportZPT x : zpts) {
				// Columns that name the same metering point share one ImportZPT, so equal codes in
				// different columns produce several LINIE elements under one ZAEHLPUNKT.
				if (x.zpt.getAtt_METERING_CODE().equals(metCode)) {
					importZpt = x;
					break;
				}
			}
			if (importZpt == null) {
				importZpt = new ImportZPT(metCode);
				zpts.add(importZpt);
			}
			importZpt.add(obis, unit, columnIndex, periode);
		}

		public void close(final MSCONS mscons) throws XMLException {
			for ( ImportZPT z : zpts ) {
				z.close();
				mscons.addElem_ZAEHLPUNKT(z.zpt);
			}
		}

		public void addValue(BigDecimal value, String status, Date start, Date end, int index) throws XMLException {
			ImportLine line = null;
			for (ImportZPT z : zpts) {
				for (ImportLine l : z.lines) {
					// Searches all lines of all points; a value column with no matching header
					// column throws XMLException.
					if (l.columnIndex == index) {
						line = l;
						break;
					}
				}
				if (line != null) {
					break;
				}
			}			
			if (line == null) {
				throw new XMLException("Für Spalte " + index + " wurde keine Linie (OBIS-Code, Einheit) definiert");
			} else {
				line.add(value, status, start, end);
			}
		}
		
	}
	
	private class ImportZPT {
		
		private final ZAEHLPUNKT zpt = new ZAEHLPUNKT();
		
		private List<ImportLine> lines = new ArrayList<ImportFilter_MSCONS_CSV2.ImportLine>();
		
		/**
		 * Attributes are marked complete at once, so LINIE children can be added until close calls
		 * elementComplete.
		 */
		public ImportZPT(String metCode) throws XMLException {
			zpt.setAtt_METERING_CODE(metCode);
			zpt.attributesComplete();
		}

		public void close() throws XMLException {
			for (ImportLine l :  lines) {
				l.close();
				zpt.addElem_LINIE(l.line);
			}
			zpt.elementComplete();
		}

		public void add(String obis, String unit, int columnIndex, PERIODE periode) throws XMLException {
			ImportLine importLine = new ImportLine(obis, unit, columnIndex, periode);
			lines.add(importLine);
		}
		
	}
	
	private class ImportLine {

		private int columnIndex;
		private final LINIE line = new LINIE();
		private final LASTGANG lg;

		/**
		 * Each line opens its LASTGANG with the period code, so the period must be known before
		 * the columns are registered.
		 */
		public ImportLine(String obis, String unit, int columnIndex, PERIODE periode) throws XMLException {
			line.setAtt_OBIS_CODE(obis);
			// The unit goes on the line and on its LASTGANG, as the MSCONS reader puts it.
			line.setAtt_EINHEIT(unit);
			line.attributesComplete();
			lg = line.addElem_LASTGANG();
			lg.setAtt_EINHEIT(unit);
			lg.setAtt_PERIODE(periode.code);
			lg.attributesComplete();
			this.columnIndex = columnIndex;
		}

		public void close() throws XMLException {
			lg.elementComplete();
			line.elementComplete();
		}

		public void add(BigDecimal value, String status, Date start, Date end) throws XMLException {
			LG_WERT w = lg.addElem_LG_WERT();
			// The LG_WERT gets its start and end from LG_Util, then its value and status flag, and
			// is completed immediately.
			LG_Util.fillLgWertTimestamp(w, start, end);
			w.setValue(value);
			w.setAtt_FLAG(status);
			w.attributesComplete();
			w.elementComplete();
		}
		
	}
}
