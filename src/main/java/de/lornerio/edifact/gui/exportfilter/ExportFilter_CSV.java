/*
 * Exports load-profile (LASTGANG) time series found anywhere in an XML data tree as CSV text, with
 * one value/status column pair per measured line. processData picks the file-name source and calls
 * extractLin to walk the tree and group each metering point's LINIE elements into ColumnData. It
 * then merges their timestamps and hands everything to writeData, once per metering point when the
 * split parameter is set, otherwise once overall. extractLg merges the LASTGANG blocks of one
 * LINIE, and ColumnData wraps each value in an LgValue. The inherited cancel flag is reset at the
 * start and checked between steps, raising CancelException.
 */
package de.lornerio.edifact.gui.exportfilter;

import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_ExportFilter;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.edifact.gui.impl.DefaultBooleanFilterParameter;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class ExportFilter_CSV extends AbstractExportFilter_CSV
		implements I_ExportFilter {


	
	/**
	 * Holds only LASTGANG, added in the constructor; getSupportedTypes iterates over it.
	 */
	private Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes = new ArrayList<I_EdifactModel.EDI_CONTENT_TYPE>();
	private final String name;
	
	/**
	 * When true, processData writes one file per metering-point id instead of one combined file;
	 * it defaults to false.
	 */
	protected final I_FilterParameter paramSplitZpt = new DefaultBooleanFilterParameter(
			"Split je Zählpunkt", "Datei pro Zählpunkt", false);

	public ExportFilter_CSV() {
		this(new DefaultTreeProperties(), "Ecount-CSV");
	}
	
	/**
	 * The display name comes from the "Name" property and falls back to defaultName.
	 */
	public ExportFilter_CSV(final TreeProperties prop, final String defaultName) {
		super(prop);
		contentTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.LASTGANG);
		this.name = prop.getProperty("Name", defaultName);
	}

	@Override
	public I_FilterParameter[] getParameters() {
		return new I_FilterParameter[] {
			paramSplitZpt 	
		};
	}

	@Override
	public String getShortName(I_ApplicationService appSvc) {
		return getShortName2(appSvc);
	}
	
	/**
	 * Ignores its argument and returns the name fixed in the constructor.
	 */
	public String getShortName2(final EcountContext appSvc) {
		return name;
	}

	@Override
	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
		return contentTypes.iterator();
	}
	
	/**
	 * Prefers the DATEINAME of the ECOUNT_DATEN root and falls back to the EDIFACT one; msc is not
	 * consulted, and the callers handle a null result.
	 */
	protected String getFilename(final ECOUNT_DATEN ed, final EDIFACT edi, final MSCONS msc) {
		String filename = null;
		if (ed!=null)
			filename = ed.getAtt_DATEINAME();
		if (filename==null && edi!=null)
			filename = edi.getAtt_DATEINAME();
		
		return filename;
	}

	@Override
	public void processData(final Element data, final I_ExportContext ctx, final I_ProgressMonitor progressWindow) throws CancelException,
			XMLException, EdifactException, ConvertException, IOException {
		
		// Resets the flag so that a cancel from an earlier run does not abort this one.
		cancel = false;
		
		ECOUNT_DATEN ed = null;
		EDIFACT edi = null;
		MSCONS msc = null;
		
		// Only an ECOUNT_DATEN, EDIFACT or MSCONS root supplies file-name and header context; any
		// other element is still searched for data by extractLin, with all three left null.
		if (data instanceof ECOUNT_DATEN) {
			ed = (ECOUNT_DATEN) data;
			EDIFACT[] ediElems = ed.getElems_EDIFACT();
			if (ediElems.length > 0)
				edi = ediElems[0];
		}
		else if (data instanceof EDIFACT) {
			edi = (EDIFACT) data;
		}
		else if (data instanceof MSCONS) {
			msc = (MSCONS) data;
		}

		// Only the first EDIFACT and the first MSCONS are taken, so later siblings never affect
		// the file name.
		if (edi!=null && msc==null) {
			MSCONS[] mscElems = edi.getElems_MSCONS();
			if (mscElems.length>0)
				msc = mscElems[0];
		}
		
		/* Zählpunkt-ID -> Messgrößen */ 
		final Map<String, Collection<ColumnData>> columnDataByZptId = new LinkedHashMap<String, Collection<ColumnData>>();

		final Collection<Throwable> warnings = new ArrayList<Throwable>();
		final Set<String> perioden = new TreeSet<String>();

		extractLin(data, columnDataByZptId, warnings, perioden);
		
		// Every map entry holds at least one ColumnData with at least one value, so an empty map
		// means nothing exportable was found.
		if (columnDataByZptId.isEmpty())
			throw new ConvertException("Keine verwertbaren Daten gefunden");
		
		if (cancel)
			throw new CancelException();
		
		if (paramSplitZpt.getBooleanValue(ctx)) {
			// split to multiple outfiles: one file for any zpt
			for (Map.Entry<String, Collection<ColumnData>> eColumnData : columnDataByZptId.entrySet()) {
				final String zptId = eColumnData.getKey();
				final Collection<ColumnData> columnData = eColumnData.getValue();

				// The TreeSet sorts and deduplicates the timestamps of all columns, giving one row
				// per distinct instant; writeData relies on this order for its first and last
				// entries.
				final Set<Date> sAllTimestamps = new TreeSet<Date>();
				for (final ColumnData c : columnData)
					sAllTimestamps.addAll(c.valuesByDate.keySet());
				final Date[] allTimestamps = sAllTimestamps.toArray(new Date[sAllTimestamps.size()]);
				
				if (cancel)
					throw new CancelException();

				String filename = getFilename(ed, edi, msc);
				// The extension is stripped only when the dot is not the first character:
				// "data.txt" becomes "data", and then "data_Z1.csv" for zptId "Z1" and extension
				// "csv". Without a file name the base is "Lastgang".
				if (filename!=null && filename.length()>0) {
					int lastDot = filename.lastIndexOf('.');
					if (lastDot>0)
						filename = filename.substring(0, lastDot);
				}
				else {
					filename = "Lastgang";
				}

				// Points without a metering code or designation are keyed by "" in extractLin;
				// whether they get a suffix depends on StringTools.isNotNull.
				if (StringTools.isNotNull(zptId))
					filename += '_' + zptId;
				
				// if extension already has a leading punkt then simply concat
				// otherwise add the punkt
				filename += extension.startsWith(".") ? extension : "." + extension;
				
				// Each file gets its own writer, which is closed in finally even when writeData
				// fails; closing it also closes the stream from ctx.newFile.
				final OutputStream out = ctx.newFile(filename);
				final Writer writer = new OutputStreamWriter(out, charset);
			
				try {
					writeData(writer, allTimestamps, edi, msc, columnData);
				} finally {
					writer.close();
				}
			}
		}
		else {
			// no split
			final Collection<ColumnData> allColumnData = new ArrayList<ColumnData>();
			final Set<Date> sAllTimestamps = new TreeSet<Date>();
			for (final Collection<ColumnData> columnData : columnDataByZptId.values())
				for (final ColumnData c : columnData) {
					sAllTimestamps.addAll(c.valuesByDate.keySet());
					allColumnData.add(c);
				}
			
			final Date[] allTimestamps = sAllTimestamps.toArray(new Date[sAllTimestamps.size()]);
			
			if (cancel)
				throw new CancelException();

			String filename = getFilename(ed, edi, msc);
			// The default "Lastgang.csv" passes through the same extension stripping, so extension
			// "csv" gives "Lastgang.csv" again and ".txt" gives "Lastgang.txt".
			if (filename==null || filename.length()<=0)
				filename = "Lastgang.csv";
			int lastDot = filename.lastIndexOf('.');
			if (lastDot>0)
				filename = filename.substring(0, lastDot);

			// if extension already has a leading punkt then simply concat
			// otherwise add the punkt
			filename += extension.startsWith(".") ? extension : "." + extension;

			final OutputStream out = ctx.newFile(filename);
			final Writer writer = new OutputStreamWriter(out, charset);

			try {
				writeData(writer, allTimestamps, edi, msc, allColumnData);
			} finally {
				writer.close();
			}
		}
	}
	

	/**
	 * Merges every LASTGANG of one LINIE into a single date-sorted map, so a series split across
	 * several blocks becomes one column. A LASTGANG without LG_WERT is skipped entirely, including
	 * its unit and period. Throws ConvertException when two non-empty units differ, e.g. "kWh"
	 * then "kW". A LINIE that yields no values adds no column.
	 */
	private void extractLg(final Collection<ColumnData> columnData, Collection<Throwable> warnings, Set<String> perioden, final LINIE lin) throws CancelException, XMLException, ConvertException {
		final LASTGANG[] lg = lin.getElems_LASTGANG();
		if (lg.length>0) {
			final Map<Date, LG_WERT> valuesMap = new TreeMap<Date, LG_WERT>();
			String unit = null;

			for (int iLg=0; iLg<lg.length; ++iLg) {
				if (cancel)
					throw new CancelException();
				
				if (lg[iLg].getCountLG_WERT()>0) {
					LG_Util.read_LASTGANG(lg[iLg], valuesMap, warnings);

					String lUnit = lg[iLg].getAtt_EINHEIT();
					if (lUnit!=null && lUnit.length()>0) {
						if (unit!=null && unit.compareTo(lUnit)!=0)
							throw new ConvertException("Unterschiedliche Einheiten "
									+ unit + " / " + lUnit + " innerhalb einer Zeitreihe");
						unit = lUnit;
					}

					String sPeriode = lg[iLg].getAtt_PERIODE();
					if (sPeriode!=null && sPeriode.length()>0)
						perioden.add(sPeriode);
				}
			}
			
			if (valuesMap.size()>0)
				columnData.add(new ColumnData(lin, valuesMap, unit));
		}
	}

	/**
	 * Writes two comment header lines, three label rows and one row per timestamp. allTimestamps
	 * must be non-empty and sorted; processData guarantees this because only non-empty columns are
	 * kept.
	 */
	protected void writeData(final Writer writer, final Date[] allTimestamps, final EDIFACT edi,
			final MSCONS msc, final Collection<ColumnData> columnData) throws IOException {

		writer.append("# Datum der Auswertung: " + ElementUtility.date2String(new Date()) + lineBreak);
		// The end shown is the last timestamp minus one millisecond.
		writer.append("# Zeitraum der Auswertung: "
				+ ElementUtility.date2String(allTimestamps[0]) + " - "
				+ ElementUtility.date2String(new Date(allTimestamps[allTimestamps.length-1].getTime()-1)) + lineBreak);

		// Each column takes two cells, value and status, so every header cell is followed by an
		// empty one. With ";" as separator, "label;Z1;;Z2;" lines up with "timestamp;v1;s1;v2;s2".
		writer.append(formatCell("Zählpunkte:"));
		for (final ColumnData c : columnData) {
			final String zptBez = c.getZptBez();
			writer.append(csvSeparator
					+ formatCell(zptBez) + csvSeparator);
		}
		
		writer.append(lineBreak);
		writer.append(formatCell("Einheit:"));
		for (final ColumnData c : columnData) {
			writer.append(csvSeparator
					+ formatCell(c.unit) + csvSeparator);
		}
		
		writer.append(lineBreak);
		writer.append(formatCell("Datum/Zeit:"));
		for (final ColumnData c : columnData) {
			// The third row names each column by its OBIS code, or by the LINIE designation when
			// no code is set.
			String obisCode = c.lin.getAtt_OBIS_CODE();
			if (obisCode==null || obisCode.length()<=0) 
				obisCode = c.lin.getAtt_BEZEICHNUNG();
			writer.append(csvSeparator
					+ formatCell(obisCode) + csvSeparator);
		}
		
		writer.append(lineBreak);
		
		for (int iLine=0; iLine<allTimestamps.length; ++iLine) {
			writer.append(ElementUtility.dateTime2String(allTimestamps[iLine]));
			for (final ColumnData c : columnData) {
				// A column that has no value at this instant prints "-" and an empty status cell,
				// which keeps later columns aligned.
				final LgValue wert = c.valuesByDate.get(allTimestamps[iLine]);
				if (wert!=null)
					writer.append(csvSeparator
							+ formatNumber(wert.value) + csvSeparator
							+ formatCell(wert.status));
				else
					writer.append(csvSeparator + "-" + csvSeparator);
			}
				
			writer.append(lineBreak);
		}
	}
	
	/**
	 * Holds one LG_WERT: its value, its FLAG as status, and the calorific value and state number
	 * taken from the enclosing LASTGANG. When either of the last two is missing, the sibling LINIE
	 * elements marked BRW or ZZA under the same ZAEHLPUNKT (the LASTGANG's grandparent) are
	 * searched. A value already found is never overwritten.
	 */
	protected class LgValue {
		BigDecimal value;
		BigDecimal brennwert;
		BigDecimal zZahl;
		String status;
		LgValue(final LG_WERT val) {
			value = val.getValue$BigDecimal();
			status = val.getAtt_FLAG();
			LASTGANG lg = (LASTGANG) val.getParent();
			if (lg!=null) {
				brennwert = lg.getAtt_BRENNWERT$BigDecimal();
				zZahl = lg.getAtt_ZUSTANDSZAHL$BigDecimal();
				
				if (brennwert==null || zZahl==null) {
					// search in other lastgang (where BRW_ZZA_LG=ZZA / BRW)

					Element parentZp = lg.getParent().getParent();
					if (parentZp instanceof ZAEHLPUNKT) {
						for (LINIE l : ((ZAEHLPUNKT) parentZp).getElems_LINIE()) {
							String brwZza = l.getAtt_BRW_ZZA_LG();
							
							if (StringTools.eq(brwZza, "BRW")) {
								if (brennwert==null) {
									LASTGANG[] brwLg = l.getElems_LASTGANG();
									
									// A single BRW block with exactly one value supplies the
									// calorific value for the whole point; a single block with
									// several values supplies none.
									if (brwLg.length==1) {
										// only one lastgang element => one wert
										// -> use its value for Brennwert
										
										LG_WERT[] brwWert = brwLg[0].getElems_LG_WERT();
										if (brwWert.length==1)
											brennwert = brwWert[0].getValue$BigDecimal();
									}
									else {
										// multiple lastgänge
										
										final String startDatum = val.getAtt_START_DATUM() + val.getAtt_START_ZEIT();
										if (startDatum!=null) {
											for (final LASTGANG brwLastgang : brwLg) {
												for (final LG_WERT w : brwLastgang.getElems_LG_WERT()) {
													String s = w.getAtt_START_DATUM() + w.getAtt_START_ZEIT();
													if (startDatum.equals(s)) {
														brennwert = w.getValue$BigDecimal();
														break;
													}
												}
												if (brennwert!=null)
													break;
											}
										}
									}
								}
							}
							else if (StringTools.eq(brwZza, "ZZA")) {
								if (zZahl==null) {
									LASTGANG[] zzaLg = l.getElems_LASTGANG();
									
									// For ZZA only the single-block, single-value case is handled;
									// any other layout leaves zZahl null.
									if (zzaLg.length==1) {
										// only one lastgang element => one wert
										// -> use its value for Zustandszahl
										
										LG_WERT[] zzaWert = zzaLg[0].getElems_LG_WERT();
										if (zzaWert.length==1)
											zZahl = zzaWert[0].getValue$BigDecimal();
									}									
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Describes one CSV column pair: the source LINIE, its unit (null when no block carried one),
	 * and its values converted to LgValue, still sorted by date.
	 */
	protected class ColumnData {
		final LINIE lin;
		final Map<Date, LgValue> valuesByDate = new TreeMap<Date, LgValue>();
		final String unit;

		ColumnData(final LINIE lin, final Map<Date, LG_WERT> valuesByDate, final String unit) {
			this.lin = lin;
			final Iterator<Map.Entry<Date, LG_WERT>> it = valuesByDate.entrySet().iterator();
			while (it.hasNext()) {
				final Map.Entry<Date, LG_WERT> entry = it.next();
				this.valuesByDate.put(entry.getKey(), new LgValue(entry.getValue()));
			}
			this.unit = unit;
		}
		
		/**
		 * Builds the column heading from the parent ZAEHLPUNKT's metering code, or its designation
		 * when the code is null or empty; any other parent gives its type name.
		 */
		public String getZptBez() {
			Element parent = lin.getParent();
			if (parent instanceof ZAEHLPUNKT) {
				final ZAEHLPUNKT zpt = (ZAEHLPUNKT) parent;
				String zptBez = zpt.getAtt_METERING_CODE();
				if (zptBez!=null && zptBez.length()>0)
					return zptBez;

				return zpt.getAtt_BEZEICHNUNG();
			}

			return parent.getTypeName();
		}
	}

	/**
	 * Walks the tree depth-first. An array of child elements whose first entry is a LINIE is
	 * treated as a list of LINIE and collected under the id of elem, while any other array is
	 * searched recursively. The id is the metering code, else the designation, else "" when elem
	 * is not a ZAEHLPUNKT.
	 */
	private void extractLin(final Element elem, final Map<String, Collection<ColumnData>> columnDataByZptId,
			Collection<Throwable> warnings, Set<String> perioden)
					throws CancelException, ConvertException, XMLException {

		if (cancel)
			throw new CancelException();

		for (int iType=0; iType<elem.getSubElementTypeCount(); ++iType) {

			final Element[] subElems = elem.getSubElementArray(iType);

			if (subElems.length>0) {
				if (subElems[0] instanceof LINIE) {
					
					String zptId = null;
					if (elem instanceof ZAEHLPUNKT) {
						zptId = ((ZAEHLPUNKT) elem).getAtt_METERING_CODE();
						// Unlike getZptBez, an empty metering code is kept as the id rather than
						// replaced by the designation.
						if (zptId==null)
							zptId = ((ZAEHLPUNKT) elem).getAtt_BEZEICHNUNG();
					}
					if (zptId==null)
						zptId = "";
					
					// A point seen again, e.g. through a second LINIE array, appends to its
					// existing list; a new list is stored only if it gained a column.
					Collection<ColumnData> columnData = columnDataByZptId.get(zptId);
					boolean columnDataIsNew = false;
					if (columnData==null) {
						columnData = new ArrayList<ColumnData>();
						columnDataIsNew = true;
					}

					// extract data from all lin in the current list
					// (don't care if list contains too many different lins)
					for (final Element lin : subElems) {
						// BRW and ZZA lines hold calorific value and state number, which LgValue
						// reads; they are not exported as columns.
						if (!StringTools.in(((LINIE) lin).getAtt_BRW_ZZA_LG(), new String[]{"BRW", "ZZA"}))
							extractLg(columnData, warnings, perioden, (LINIE) lin);
					}
					
					if (columnDataIsNew)
						if (!columnData.isEmpty())
							columnDataByZptId.put(zptId, columnData);
				}
				else {
					// unknown element -> dive into it
					for (final Element sub : subElems)
						extractLin(sub, columnDataByZptId, warnings, perioden);
				}
			}
		}
	}
}
