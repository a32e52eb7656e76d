/*
 * Converts the load profiles of MSCONS messages inside an EDIFACT element into CSV files, one file
 * per message. processData picks the messages and opens one writer per file, and writeData fills
 * it. writeData first writes key/value lines from the UNB, UNH, BGM, NAD and RFF data. It then
 * gathers metering points, lines and their values into ExportData, which builds the column header.
 * It ends with one row per interval, stepped by the period of the first line found.
 */
package de.lornerio.edifact.gui.exportfilter;

import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.LgException;
import de.lornerio.ecount.xml.LgWert;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.MSCONS_MSG_INFO;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_ExportFilter2;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * convert MSCONS LG to CSV
 */
public class ExportFilter_MSCONS_CSV2 extends AbstractExportFilter_CSV implements I_ExportFilter2 {

	/**
	 * Returned as the short name of the filter.
	 */
	public static final String name = "MSCONS CSV-Export (Version 2019)";
	
	/**
	 * Holds only LASTGANG, so getSupportedTypes offers this filter for load profiles alone.
	 */
	private Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes; 
	/**
	 * Formats the first cell of each data row as day.month.year, then 'T', the time and an offset
	 * such as +01:00.
	 */
	private final DateFormat df = new SimpleDateFormat("dd.MM.yyyy'T'HH:mm:ssXXX");

	public ExportFilter_MSCONS_CSV2() {
		this(new DefaultTreeProperties());
	}

	public ExportFilter_MSCONS_CSV2(TreeProperties prop) {
		super(prop);
		contentTypes = new ArrayList<>(1);
		contentTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.LASTGANG);
	}

	@Override
	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
		return contentTypes.iterator();
	}

	@Override
	public I_FilterParameter[] getParameters() {
		// The filter takes no parameters and returns null rather than an empty array.
		return null;
	}

	@Override
	public String getShortName(I_ApplicationService appSvc) {
		return name;
	}

	public void processData(Element data, I_ExportContext ctx, I_ProgressMonitor progressWindow)
			throws CancelException, XMLException, EdifactException, ConvertException, IOException {
		// Only an EDIFACT input sets these; for any other element elemsMSCONS stays null and no
		// file is written.
		MSCONS[] elemsMSCONS = null;
		EDIFACT edi = null;
		String filename = null;
		//TODO: work with ECOUNT_DATEN?
		if (data instanceof EDIFACT) {
			edi = (EDIFACT) data;
			filename = edi.getAtt_DATEINAME();
			elemsMSCONS = edi.getElems_MSCONS();
		}
		//nur mit MSCONS kann dieser Filter umgehen
		if (elemsMSCONS != null) {
			// Makes sure there is exactly one leading dot, so an extension "csv" and ".csv" both
			// give ".csv".
			String ext = extension.startsWith(".") ? extension : "." + extension;
			if (elemsMSCONS.length == 1) {
				filename += ext;
				// Try-with-resources closes the writer, which flushes it, before the stream, once
				// the message is written.
				try (OutputStream out = ctx.newFile(filename);
						Writer writer = new OutputStreamWriter(out, charset)) { // TODO what charset
					writeData(writer, edi, elemsMSCONS[0]);
				}
			} else {  // mehrere Nachrichten
				int counter = 1;
				// Width of the counter is the digit count of the message total, e.g. 12 messages
				// give width 2 and the names file01.csv to file12.csv.
				int minLength = String.valueOf(elemsMSCONS.length).length();
				for(MSCONS m : elemsMSCONS) {
					String counterPart = StringTools.lpad(String.valueOf(counter) , minLength, '0');
					counter++;
					String partFilename = filename + counterPart + ext;
					// Each part file is opened and closed within its own loop pass, so an
					// exception leaves the earlier parts complete.
					try (OutputStream out = ctx.newFile(partFilename);
							Writer writer = new OutputStreamWriter(out, charset)) { // TODO what charset
						writeData(writer, edi, m);
					}
				}
			}
		}
	}

	private void writeData(Writer writer, EDIFACT edi, MSCONS msc) throws IOException, XMLException, ConvertException {
		String unbRef = null;
		String unbSenderId = null;
		String unbSenderIdTyp = null;
		String unbReceiverId = null;
		String unbReceiverIdTyp = null;
		String pi = null;
		if (edi != null) {
			unbRef = edi.getAtt_UNB_REF();
			unbSenderId = edi.getAtt_SENDER_ID();
			unbSenderIdTyp = edi.getAtt_SENDER_ID_TYP();
			unbReceiverId = edi.getAtt_EMPFAENGER_ID();
			unbReceiverIdTyp = edi.getAtt_EMPFAENGER_ID_TYP();
		}

		String mscSenderId = null;
		String mscSenderIdTyp = null;
		String mscReceiverId = null;
		String mscReceiverIdTyp = null;
		String mscVer = null;
		String unhRef = null;
		String unhNr = null;
		String unhId = null;
		String unhSeqAnfEnde = null;
		String bgm1004 = null;
		String bgm1001= null;
		String bgm1225 = null;
		String docDate = null;
		String rffAGI = null;
		String rffACW = null; 
		if (msc != null) {
			mscSenderId = msc.getAtt_ABSENDER_ID();
			mscSenderIdTyp = msc.getAtt_ABSENDER_ID_TYP();
			mscReceiverId = msc.getAtt_EMPFAENGER_ID();
			mscReceiverIdTyp = msc.getAtt_EMPFAENGER_ID_TYP();
			mscVer = msc.getAtt_VERSION();
			pi = msc.getAtt_PRUEF_IDENTIFIKATOR();
			bgm1004 = msc.getAtt_BGM_REF();
			bgm1001 = msc.getAtt_MSG_TYPE_1001();
			bgm1225 = msc.getAtt_DOC_FUNCT();
			unhRef = msc.getAtt_UNH_REF();
			unhNr = msc.getAtt_SEQ_NR();
			unhId = msc.getAtt_SEQ_ID();
			unhSeqAnfEnde = msc.getAtt_SEQ_FIRST_LAST();
			docDate = msc.getAtt_DOC_DATE();
			rffAGI = msc.getAtt_REQDOC_REF();
			rffACW = msc.getAtt_MSCONS_REF(); 
		}
		
		
		writer.append(formatLine("UNB-ID (0020)", unbRef));
		// A missing test indicator falls back to "0" through nvl.
		writer.append(formatLine("UNB-Zeitstempel (S004.0017/0019)", StringTools.notNull(edi.getAtt_UNB_DATE()), "UNB-Test-Kennzeichen (0035)", StringTools.nvl(edi.getAtt_TEST(), "0"), "UNB-Anwendungsreferenz (0026)", StringTools.notNull(edi.getAtt_APP_REF())));
		writer.append(formatLine("UNB-Sender-ID (S002.0004)", StringTools.notNull(unbSenderId), "UNB-Sender-ID-Typ", StringTools.notNull(unbSenderIdTyp)));
		writer.append(formatLine("UNB-Empfänger-ID (S003.0010)", StringTools.notNull(unbReceiverId), "UNB-Empfänger-ID-Typ", StringTools.notNull(unbReceiverIdTyp)));

		writer.append(formatLine("UNH-Referenznummer (0062)", StringTools.notNull(unhRef), "UNH-ZuordnungsReferenz (0068)", StringTools.notNull(unhNr), "UNH-Übermittlungsfolgenummer (0070)", StringTools.notNull(unhId), "Erste/Letzte Übermittlung (0073)", StringTools.notNull(unhSeqAnfEnde)));
		writer.append(formatLine("BGM-Code (1001)", StringTools.notNull(bgm1001), "BGM-Dokumentennummer (1004)", StringTools.notNull(bgm1004), "BGM-Nachrichtenfunktion (1225)", StringTools.notNull(bgm1225)));

		writer.append(formatLine("MSCONS-Sender-ID (NAD+MS)", StringTools.notNull(mscSenderId), "MSCONS-Sender-ID-Typ", StringTools.notNull(mscSenderIdTyp)));
		writer.append(formatLine("MSCONS-Empfänger-ID (NAD+MR)", StringTools.notNull(mscReceiverId), "MSCONS-Empfänger-ID-Typ", StringTools.notNull(mscReceiverIdTyp)));

		writer.append(formatLine("MSCONS-Version (UNH.0057)", StringTools.notNull(mscVer)));
		writer.append(formatLine("Prüfidentifikator (RFF+Z13)", StringTools.notNull(pi), "Nachrichtendatum (DTM+137)", StringTools.notNull(docDate)));

		writer.append(formatLine("Beantragungsnummer (RFF+AGI)", StringTools.notNull(rffAGI), "Referenznummer vorang. Nachricht (RFF+ACW)", StringTools.notNull(rffACW)));
		
		ZAEHLPUNKT[] zpts = msc.getElems_ZAEHLPUNKT();
		ExportData exportData = new ExportData();

		// Metering points without lines get no entry. A point whose lines all lack load profiles
		// is still added, but contributes no columns.
		for (ZAEHLPUNKT z : zpts) {
			LINIE[] lines = z.getElems_LINIE();
			if (lines.length > 0) {
				ExportZPTData ezpt = new ExportZPTData(z.getAtt_METERING_CODE());
				exportData.add(ezpt);
				for (LINIE l : lines) {
					LASTGANG[] lgs = l.getElems_LASTGANG();
					if (lgs.length > 0) {
						// Building the line reads all its values at once and turns an LgException
						// into a ConvertException, stopping the whole file.
						ExportLineData eld = new ExportLineData(l.getAtt_OBIS_CODE(), l.getAtt_EINHEIT(), lgs);
						ezpt.add(eld);
					}
				}
			}
		}
		// The header is written before the period check, so a message without any load profile
		// still yields the key/value block and the four header rows.
		writer.write(exportData.generateHeader());
		Date startDate = null;
		Date endDate = null;
		MSCONS_MSG_INFO msgInfo = msc.getMSCONS_MSG_INFO();
		if (msgInfo != null) {
			try {
				// Pattern is year, month, day, hour, minute and an ISO offset, e.g.
				// "202301010000+01". A parse failure aborts the export.
				SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmmX");
				startDate = sd.parse(msgInfo.getAtt_MESSPERIODE_BEGIN());
				endDate = sd.parse(msgInfo.getAtt_MESSPERIODE_ENDE());
			} catch (ParseException e) {
				throw new ConvertException("SG6.DTM kann nicht extrahiert werden", e);
			}
		}
		// Without message info the range is taken from the data: the earliest first date and the
		// latest last date over all lines. With no lines both stay null, which the period check
		// below catches before they are used.
		if (startDate == null) {
			//TODO: of individual lines?
			Object[] x = exportData.findStartEnd();
			startDate = (Date) x[0];
			endDate = (Date) x[1];
		}
		PERIODE period = exportData.getPeriod();
		if (period == null) {
			// no line with a load profile: only the header is written
			return;
		}
		writer.write(formatLine("Periode", period.code));
		Calendar cal = Calendar.getInstance();		
		cal.setTime(startDate);
		Date x = cal.getTime();
		// Each row is labelled with its interval start but filled with the values keyed at its
		// end. With a 15-minute period from 00:00 to 01:00 this gives rows 00:00, 00:15, 00:30 and
		// 00:45, which read the values at 00:15 through 01:00. The loop tests the start only, so a
		// last interval reaching past endDate is still written.
		while(x.getTime() < endDate.getTime()) {
			Date start = x;
			// Day based steps (day, month, ...) go by the calendar rather than a fixed number of
			// minutes (their ecountPeriode is not one), so days of 23 or 25 hours and months of
			// any length still advance by one row.
			if (period.ecountPeriode <= 0) {
				try {
					LG_Util.addPeriode(cal, period, 1, null);
				} catch (LgException e) {
					throw new ConvertException(e);
				}
			} else {
				// Minute steps add absolute time, so a change of daylight saving time does not
				// shift the grid.
				cal.add(Calendar.MINUTE, period.ecountPeriode);
			}
			x = cal.getTime();
			Date end = x;
			writer.write(exportData.getLineForDate(start, end));
		}
	}


	/**
	 * finds the name of the original edifact-file
	 * @param ed
	 * @param edi
	 * @param msc
	 * @return
	 */
	protected String getFilename(ECOUNT_DATEN ed, EDIFACT edi, MSCONS msc) {
		// A name from ECOUNT_DATEN wins; the EDIFACT name is used only when the former is absent,
		// and null comes back if neither gives one.
		String filename = null;
		if (ed != null) {
			filename = ed.getAtt_DATEINAME();
		}
		if (filename == null && edi != null) {
			filename = edi.getAtt_DATEINAME();
		}
		return filename;
	}

	@Override
	public boolean matches(ECOUNT_Element xmlRoot) {
		//ECOUNT_DATEN direkt kommt nur sehr selten vor
		//wenn wir damit von manuellem Speichern beauftragt werden, 
		//anstatt vom EDIFACT-Auto-Save-Dienst, in dem Fall haben wir keinen originalen edifact,
		//nur konvertierten ecount. Also diesen Export unterbinden.
		if (xmlRoot instanceof ECOUNT_DATEN) {
			return false;
		} else if (xmlRoot instanceof EDIFACT) {
			try {
				EDIFACT edi = (EDIFACT) xmlRoot;
				MSCONS mscons = edi.getMSCONS(); //maximal 1 MSCONS
				// Only messages whose BGM 1001 code is Z21 count as load profiles.
				if (mscons == null || !"Z21".equals(mscons.getAtt_MSG_TYPE_1001())) {
					//kein mscons lg -> nix
					return false;
				} else {
					// A load profile message qualifies only with at least one metering point.
					return mscons.getElems_ZAEHLPUNKT().length > 0;
				}
			} catch (XMLException e) {
				// An element that cannot be read as XML simply does not match.
				return false;
			}
		}
		return false;
	}

	/**
	 * alle zpts mit linien
	 *
	 */
	private class ExportData {
		/**
		 * Order of this list, and of each point's lines, fixes the column order for both the
		 * header and every data row.
		 */
		final List<ExportZPTData> zpts = new ArrayList<>();

		public void add(ExportZPTData ezpt) {
			zpts.add(ezpt);
		}
		
		/**
		 * Returns the period of the first line in the first point that has any lines, or null when
		 * no point has any. The loop body returns on its first pass, so later lines are not
		 * checked against it.
		 */
		public PERIODE getPeriod() {
			for (ExportZPTData z : zpts) {
				for (ExportLineData l : z.lines) {
					//assume all lines are the same, so pick the first one we find
					return l.getPeriode();
				}
			}
			return null;
		}

		/**
		 * Builds four header rows side by side: metering code, OBIS code, unit and the
		 * value/status labels. Each starts with one label cell and adds two cells per line, so a
		 * message with two lines gives five cells per row, each followed by a separator.
		 */
		private String generateHeader() {
			int capacity = 256;
			StringBuilder sb = new StringBuilder(capacity);
			sb.append("Zählpunkt-Bezeichnung" + csvSeparator);
			StringBuilder obis = new StringBuilder(capacity);
			obis.append("OBIS-Code" + csvSeparator);
			StringBuilder unit = new StringBuilder(capacity);
			unit.append("Einheit" + csvSeparator);
			StringBuilder date = new StringBuilder(capacity);
			date.append("Datum/Uhrzeit" + csvSeparator);
			
			for (ExportZPTData z : zpts) {
				for (ExportLineData l : z.lines) {
					// each line takes two columns: value and status
					sb.append(z.metCode + csvSeparator + csvSeparator);
					obis.append(l.obis + csvSeparator + csvSeparator);
					unit.append(l.unit + csvSeparator + csvSeparator);
					date.append("Wert" + csvSeparator + "Status" + csvSeparator); // TODO: add datum, uhrzeit
				}
			}
			
			sb.append(lineBreak);
			obis.append(lineBreak);
			unit.append(lineBreak);
			date.append(lineBreak);
			
			
			
			return sb.toString() + obis.toString() + unit.toString() + date.toString();
		}

		/**
		 * Walks points and lines in the same order as generateHeader, so each value/status pair
		 * lands under its own header columns.
		 */
		private String getLineForDate(Date start, Date end) {
			StringBuilder sb = new StringBuilder(64);
			sb.append(df.format(start) + csvSeparator);
			for (ExportZPTData z : zpts) {
				for (ExportLineData l : z.lines) {
					sb.append(l.getValue(end));
				}
			}
			
			return sb.toString() + lineBreak;
		}

		/**
		 * Returns {start, end} as an Object array; both stay null when there are no lines.
		 * getFirstDate throws for a line that has a load profile but no values.
		 */
		public Object[] findStartEnd() {
			Date start = null;
			Date end = null;
			for (ExportZPTData z : zpts) {
				for (ExportLineData l : z.lines) {
					Date lStart = l.getFirstDate();
					Date lEnd = l.getLastDate();
					if (start == null || start.getTime() > lStart.getTime()) {
						start = lStart;
					}
					if (end == null || end.getTime() < lEnd.getTime()) {
						end = lEnd;
					}
				}
			}
			return new Object[] {start, end};
		}
	}
	
	private class ExportZPTData {
		final String metCode;
		final List<ExportLineData> lines = new ArrayList<>();
		
		public ExportZPTData(String metCode) {
			this.metCode = metCode;
		}
		
		public void add(ExportLineData eld) {
			this.lines.add(eld);
		}
	}
	
	private class ExportLineData {
		final String obis;
		final String unit;

		// values of all lastgaenge of the line, sorted by date
		final TreeMap<Date, LgWert> valuesByDate;
		private PERIODE periode;
		
		/**
		 * Each load profile is first extracted into its own map and then copied into valuesByDate,
		 * so values from several profiles end up in one sorted series.
		 */
		public ExportLineData(String obis, String unit, LASTGANG[] lgs) throws ConvertException {
			this.obis = obis;
			this.unit = unit;
			this.valuesByDate = new TreeMap<>();
			for (LASTGANG lg : lgs) {
				try {
					Map<Date, LgWert> valuesMap = new TreeMap<>();
					// Overwritten for each load profile, so the line keeps the period of its last
					// profile.
					this.periode = LG_Util.extractValues(lg, valuesMap, null);
					Iterator<Date> it = valuesMap.keySet().iterator();
					while (it.hasNext()) {
						Date date = it.next();
						LgWert value = valuesMap.get(date);					
						this.valuesByDate.put(date, value);
					}
				} catch (LgException e) {
					throw new ConvertException(e);
				}
			}
		}
		
		/**
		 * Expects the end time of an interval. A date with no value still yields two empty cells,
		 * which keeps the columns of later lines aligned.
		 */
		public String getValue(Date dateValue) {
			LgWert x = this.valuesByDate.get(dateValue);
			if(x!= null) {
				return formatNumber(x.value) + csvSeparator + x.status + csvSeparator;
			} else {
				return String.valueOf(csvSeparator) + csvSeparator;
			}
		}
		
		/**
		 * This throws if the line yielded no values, because firstEntry and lastKey need a non-empty
		 * map. Values are keyed by their end, so the first date is the start of the first value,
		 * as the message info's period begins with it.
		 */
		public Date getFirstDate() {
			return new Date(this.valuesByDate.firstEntry().getValue().fromTimestamp);
		}
		public Date getLastDate() {
			// Since keys are end times, this is the end of the last value.
			return this.valuesByDate.lastKey();
		}
		public PERIODE getPeriode() {
			return this.periode;
		}
	}
}
