/*
 * Converts a tabular input, CSV text or Excel sheets read through the DataReader of a
 * CSVConvertContext, into ECOUNT_DATEN XML elements. convertXML sets up the context, reusing the
 * one of a preview configuration page when one is registered, writes document attributes and
 * IMPORT_FILE_DETAIL entries, then walks the sheets and dispatches on the configured CSV type to
 * the EBIX, time-series or ZST path. The XML elements are written in a streaming order:
 * attributes, then attributesComplete, then children or value, then elementComplete, so every path
 * keeps open parents in locals and closes children before parents. Failures are wrapped into
 * ConvertException and, with a preview page present, handed to that page; getConfigModule builds
 * the configuration UI after a license check.
 */
package de.lornerio.ecount.dataimport.filter;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.InputPathConfig;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.dataimport.filter.csv.DataReadException;
import de.lornerio.ecount.dataimport.filter.csv.DataReader;
import de.lornerio.ecount.dataimport.filter.csv.DetailProperty;
import de.lornerio.ecount.dataimport.filter.csv.EmptyRowException;
import de.lornerio.ecount.dataimport.filter.csv.EndOfFileException;
import de.lornerio.ecount.dataimport.filter.csv.ExpressionProperty;
import de.lornerio.ecount.dataimport.filter.csv.FILE_TYPE;
import de.lornerio.ecount.dataimport.filter.csv.UserBreakException;
import de.lornerio.ecount.dataimport.filter.csv.gui.Progress_UI;
import de.lornerio.ecount.dataimport.filter.csv.timeseries.DefaultLgValueFactory;
import de.lornerio.ecount.dataimport.filter.csv.timeseries.LG_ProcessInput2;
import de.lornerio.ecount.dataimport.filter.csv.timeseries.LG_ProcessOutput2;
import de.lornerio.ecount.dataimport.filter.csv.timeseries.LG_Value;
import de.lornerio.ecount.dataimport.filter.csv.timeseries.LG_ValueIterator;
import de.lornerio.ecount.dataimport.filter.csv.timeseries.LG_Value_Factory;
import de.lornerio.ecount.dataimport.filter.csv.timeseries.SW_DefaultProcessor;
import de.lornerio.ecount.dataimport.filter.csv.timeseries.TimestampCorrector;
import de.lornerio.ecount.dataimport.filter.csv.timeseries.WS_ZERO_FILLED_HANDLER;
import de.lornerio.ecount.dataimport.filter.csv2.CSVConvertContext;
import de.lornerio.ecount.dataimport.filter.csv2.EbixParams;
import de.lornerio.ecount.dataimport.filter.csv2.EbixType;
import de.lornerio.ecount.dataimport.filter.csv2.I_PreviewConfigPage;
import de.lornerio.ecount.dataimport.filter.csv2.ParamInfoSet;
import de.lornerio.ecount.dataimport.filter.csv2.gui.PreviewConfigPage;
import de.lornerio.ecount.dataimport.filter.csv2.timeseries.LG_ImportHandler;
import de.lornerio.ecount.dataimport.filter.csv2.timeseries.LG_Value_Factory_Impl;
import de.lornerio.ecount.gui.modules.dataimport.DefaultFilterConfigModule;
import de.lornerio.ecount.gui.modules.dataimport.EcountDataPreviewPage;
import de.lornerio.ecount.gui.modules.dataimport.SpecialFilterPage;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_ConfigApp_Module;
import de.lornerio.ecount.xml.EBIX_AGGREGATION;
import de.lornerio.ecount.xml.EBIX_AGG_DETAIL_PERIOD;
import de.lornerio.ecount.xml.EBIX_AGG_MET_POINT;
import de.lornerio.ecount.xml.EBIX_ANO_ERROR;
import de.lornerio.ecount.xml.EBIX_CANCELLATION;
import de.lornerio.ecount.xml.EBIX_DOC;
import de.lornerio.ecount.xml.EBIX_MET_POINT;
import de.lornerio.ecount.xml.EBIX_MPA_NOTIFICATION;
import de.lornerio.ecount.xml.EBIX_MPA_REPLY;
import de.lornerio.ecount.xml.EBIX_MPA_REQUEST;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.IMPORT_FILE_DETAIL;
import de.lornerio.ecount.xml.IntervalException;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.ecount.xml.ZAEHLER;
import de.lornerio.ecount.xml.ZAEHLERSTAND;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Import filter whose behaviour is driven by the parameters described by ParamInfoSet and
 * evaluated through CSVConvertContext.
 */
public class CSV2Handler extends EcountImportFilter4
{
	public static final String RES_PREF = "ImportConvert.CSV2Handler";
	public static final int RES_GRP = 147;
	/**
	 * Returned by getVersion and placed into the license error messages of getConfigModule.
	 */
	public static final String MODULE_VERSION = "4.1.6";

    public String getVersion()
	{
		return MODULE_VERSION;
	}

    /**
     * Delegates to a new ParamInfoSet on each call.
     */
    public ParameterInfo[] getParameterInfos()
	{
		return (new ParamInfoSet()).getParameterInfos();
    }

    /**
     * Sets up the context, runs the per-sheet conversion into ed, and in finally closes what this
     * call owns and forwards at most one recorded error to the preview page.
     */
    protected void convertXML(StatusLogHandle statusLog, InputStream in, Protocol prt, ECOUNT_DATEN ed,
			TreeProperties prop, ImportFilterContext filterCtx) throws ConvertException
	{
		CSVConvertContext convertContext = null;
		I_PreviewConfigPage pcp = null;
		Progress_UI progressUI = null;
		try
		{
			// On a thread whose name starts with AWT- the protocol stays unfiltered and no
			// progress display is created; otherwise the preview page wraps the protocol and
			// supplies the progress UI.
			pcp = filterCtx.getContext().getInstance(I_PreviewConfigPage.class);
			if (pcp != null && ! Thread.currentThread().getName().startsWith("AWT-"))
			{
				prt = pcp.filterProtocol(prt);
				progressUI = pcp.getProgressUI();
				progressUI.initShowProgress();
			}
			// With a preview page its own context is used, and finally then leaves it open;
			// without one this call creates and owns the context.
			convertContext = (pcp != null) ? pcp.getContext() : new CSVConvertContext(progressUI);
		}
		catch (Throwable t)
		{
			// fall back to a context without progress display
			convertContext = new CSVConvertContext(null);
		}
		
		// Only one of these three is set per failure, so finally can tell the page which kind of
		// failure ended the run.
		ConvertException convertError = null;
		SetupException setupError = null;
		Throwable criticalError = null;

		try
		{
			// init must run first; the data reader and all parameter fields are read from the
			// initialised context.
			convertContext.init(in, ed, prop, prt);
			DataReader dReader = convertContext.getDataReader();
			
			if (dReader.getSheetCount() <= 0)
				throw new ConvertException("no worksheets found to process");
			// Resetting to -1 and calling nextSheet positions the reader on the first sheet, which
			// the do-while below relies on because it processes before advancing.
			dReader.setCurrentSheet(-1);
			if (! dReader.nextSheet())
				throw new ConvertException("No sheets found");

			// start ED data
			String mandant_iln = convertContext.p_field_MandantILN.getFieldValueRelativeTo(1, 1, convertContext);
			// The tenant ILN is taken from cell (1,1) relative to its expression;
			// attributesComplete is called on every branch because setAttribute is only possible
			// before it and the later IMPORT_FILE_DETAIL children need the attributes closed.
			if (mandant_iln != null) 
			{
				int attId = ed.getAttributeID("EMPFAENGER_ILN_MANDANT");
				// A negative attribute id means ed does not know the attribute; the attributes are
				// closed and the problem is reported through ImportFilterUtil.error instead of
				// setting the value.
				if (attId < 0)
				{
					ed.attributesComplete();
					ImportFilterUtil.error(ed, prt,
							"Kann Mantanten-ILN nicht setzen, Import-Bibliothek Version >= 3.35 ist erforderlich", null);
				}
				else
				{
					ed.setAttribute(attId, mandant_iln);
					ed.attributesComplete();
				}
			}
			else
				ed.attributesComplete();

			// Paired with closeEDIFACT after the sheet loop; both run only on the successful path.
			convertContext.testInitEDIFACT();
			DetailProperty[] fileDetailProperties = convertContext.getFileDetailProperties();
			// Each file detail expression is evaluated at (0,0); a null or empty result writes no
			// IMPORT_FILE_DETAIL for that key.
			for (int i = 0; i < fileDetailProperties.length; i++)
			{
				String detailValue = fileDetailProperties[i].expr.getFieldValueRelativeTo(0,0, convertContext);
				if (detailValue != null && detailValue.length() > 0)
				{
					IMPORT_FILE_DETAIL ifd = ed.addElem_IMPORT_FILE_DETAIL();
					ifd.setAtt_key(fileDetailProperties[i].name);
					ifd.attributesComplete();
					ifd.setValue(detailValue);
					ifd.elementComplete();
				}
			}
			
			// The user break flag is tested once per sheet here; the ZST path also tests it per
			// row.
			do
			{
				if (convertContext.userBreak)
					throw new UserBreakException();
				if (progressUI != null)
					progressUI.setProgressSheetname(dReader.getCurrentSheetName());
				// The skip test is evaluated at (0,0) of the current sheet; continue inside a
				// do-while jumps to the while condition, so nextSheet still advances and a skipped
				// sheet does not repeat.
				if (convertContext.p_SheetSkipCriteria.getBoolValue(0, 0, convertContext))
					continue;

				// The sheet name is logged at debug level 8 only for Excel input.
				if (prt.canPrint(8) && convertContext.getFileType() == FILE_TYPE.EXCEL)
					prt.printDebug("Arbeitsblatt " + convertContext.getDataReader().getCurrentSheetName(),
							8);

				// The four time-series layouts share one path: a new LG_ImportHandler and
				// LG_Value_Factory_Impl are built per sheet and LG_ValueIterator drives values
				// from the factory into the handler.
				switch (convertContext.getCsvType())
				{
				case EBIX:
					process_EBIX(convertContext, ed);
					break;
				case HORIZONTAL_SINGLE_VALUE:
				case VERTICAL_SINGLE_VALUE:
				case HORIZ_DAYVALUES:
				case VERTIC_DAYVALUES:
					LG_ImportHandler importHandler = new LG_ImportHandler(convertContext);
					LG_Value_Factory lgValueFactoryImpl = new LG_Value_Factory_Impl(convertContext);
					new LG_ValueIterator(convertContext, progressUI, lgValueFactoryImpl, importHandler).process();
					break;
				case ZST:
					processCSV_ZST(convertContext);
					break;
				default:
					// An unsupported type is a SetupException, so it is reported to the page as a
					// setup error, not a convert error.
					throw new SetupException("CSV-TYP wird noch nicht unterst\u00fctzt");
				}
				// Runs after every processed sheet whatever its type; skipped sheets do not reach
				// it.
				convertContext.allKanalComplete();
				
			}
			while(dReader.nextSheet());

			// Each path calls setDataFound on success; if no processed sheet did, for example
			// because every sheet met the skip criteria, the whole run fails here.
			if (! convertContext.getDataFound())
				throw new ConvertException("Keine verarbeitbaren Daten gefunden");
			
			convertContext.closeEDIFACT();
			ed.elementComplete();
		}
		catch	(UserBreakException e)
		{
			// A user break leaves ed without elementComplete and records no error; finally still
			// runs and releases the context and progress display.
			return; // end silently
		}
		catch	(SetupException e)
		{
			// This handler comes before the broader ones so a SetupException is recorded as
			// setupError rather than as a convert or critical error.
			setupError = e;
			throw e;
		}
		catch	(ConvertException e)
		{
			convertError = e;
			throw e;
		}
		catch	(DataReadException e)
		{
			// The assignment inside throw records the wrapped exception as convertError before it
			// leaves, so finally can forward it.
			throw convertError = new ConvertException("CSV-Fehler bei der Convertierung", e);
		}
		catch	(java.io.IOException e)
		{
			throw convertError = new ConvertException("Lese-Fehler bei der Convertierung", e);
		}
		catch	(XMLException e)
		{
			throw convertError = new ConvertException("XML-Fehler bei der Convertierung", e);
		}
		catch	(ParseException e)
		{
			throw convertError = new ConvertException("Parser-Fehler", e);
		}
		catch	(RuntimeException e)
		{
			// Unchecked exceptions and errors are rethrown unchanged and only recorded as critical
			// for the page.
			criticalError = e;
			throw e;
		}
		catch	(Error e)
		{
			criticalError = e;
			throw e;
		}
		finally
		{
			// Only a context created by this call is closed; the page's context belongs to the
			// page and stays open.
			if (pcp == null)
				convertContext.close();
			convertContext = null;
			if (pcp != null)
			{
				// The order fixes which error the page sees, but only one variable is ever set per
				// run.
				if (convertError != null)
					pcp.setConvertError(convertError);
				else if (setupError != null)
					pcp.setSetupError(setupError);
				else if (criticalError != null)
					pcp.setCriticalErrorError(criticalError);
			}
			// Disposed on every exit, including user break and errors, once initShowProgress has
			// run.
			if (progressUI != null)
				progressUI.disposeProgress();
		}
	}

	/**
	 * Imports meter readings (ZAEHLER / ZAEHLERSTAND) row by row.
	 */
	private void processCSV_ZST(CSVConvertContext ctx)
			throws ConvertException, IOException, XMLException,
			DataReadException
	{
		// The OBIS code field is checked once before any row is read; without it the run fails as
		// a setup error.
		if (! ctx.p_field_OBIS_CODE.isValid())
			throw new SetupException("Parameter " + ctx.p_field_OBIS_CODE.parameterInfo.name
					+ " muss gesetzt sein.");
		// Rows start at the first value field; a configured row of 0 or below is raised to 1.
		int iRow = ctx.p_firstValueField.row;
		if (iRow < 1) iRow = 1;

		try
		{
			// zptZaehler maps each ZAEHLPUNKT to its ZAEHLER under the keys E=<EIGENTUMSNR> and
			// G=<GERAETENR>; allZaehler keeps every ZAEHLER created so finally can close them;
			// zaehlerDates keeps the reading time each ZAEHLER was created for.
			Map<ZAEHLPUNKT, Map<String, ZAEHLER>> zptZaehler = new HashMap<ZAEHLPUNKT, Map<String, ZAEHLER>>();
			Set<ZAEHLER> allZaehler = new HashSet<ZAEHLER>();
			Map<ZAEHLER, Date> zaehlerDates = new HashMap<ZAEHLER, Date>();
			// The column stays fixed at the first value column for all rows; only the row
			// advances.
			int column = ctx.p_firstValueField.column;
			try
			{

				// loop over the reading rows; a new ZAEHLER is created whenever
				// ZPT_ID, EIGENTUMSNR, GERAETENR, ABLESEZEITPUNKT, ERFASSUNGSART,
				// ABL. VERANTWORTLICHER, ABLESEGRUND or ANFANG/ENDE differ
				do
				{
					// The loop has no exit condition of its own: it ends through the break on a
					// non-positive row step or through an EndOfFileException, which the outer
					// handler treats as normal end.
					if (ctx.userBreak)
						throw new UserBreakException();

					try
					{
						// An empty row raises EmptyRowException, caught below, so the row is
						// skipped but the row step still applies.
						ctx.getDataReader().testEmptyRow(iRow);
						
						// evaluate line here
						if (! ctx.p_RecordSkipCriteria.getBoolValue(1, iRow, ctx))
						{
							// The ZAEHLER lookup below only finds earlier entries when the same
							// ZAEHLPUNKT key, by equals and hashCode, comes back for the same
							// point.
							ZAEHLPUNKT zpt = ctx.getCreateZAEHLPUNKT(iRow, 0);
							Map<String, ZAEHLER> mapZae = zptZaehler.get(zpt);
							if (mapZae == null)
							{
								mapZae = new HashMap<String, ZAEHLER>();
								zptZaehler.put(zpt, mapZae);
							}
							String eigNr = ctx.p_field_EIGENTUMSNR.getFieldValueRelativeTo(iRow, column, ctx);
							String gerNr = ctx.p_field_GERAETENR.getFieldValueRelativeTo(iRow, column, ctx);
							ZAEHLER zae = null;
							String zaeId1 = null;
							String zaeId2 = null;
							ZAEHLER zae1 = null;
							ZAEHLER zae2 = null;
							// The E= and G= prefixes keep an ownership number and a device number
							// with the same text apart, e.g. 123 becomes keys E=123 and G=123.
							if (eigNr != null && eigNr.length() > 0)
							{
								zaeId1 = "E=" + eigNr;
								zae1 = mapZae.get(zaeId1);
							}
							if (gerNr != null && gerNr.length() > 0)
							{
								zaeId2 = "G=" + gerNr;
								zae2 = mapZae.get(zaeId2);
							}
							// At least one of the two identifiers must be present in the row.
							if (zaeId1 == null && zaeId2 == null)
								throw new ConvertException("Weder Gerätenummer noch Eigentumsnummer angegeben in Zeile " + iRow);
							// When both keys resolve, they must name the same ZAEHLER; when only
							// one resolves, that ZAEHLER is used.
							if (zae1 != null && zae2 != null)
							{
								if (zae1 != zae2)
									throw new ConvertException("Unterschiedliche Zähler unter Geräte-Nr. " + gerNr
											+ " und Eigentumsnr. " + eigNr + " gefunden in Zeile " + iRow);
								zae = zae1;
							}
							else if (zae1 != null)
								zae = zae1;
							else if (zae2 != null)
								zae = zae2;

							// check different mandatory characteristics as defined
							Date timestamp = ctx.p_timeField.getDateTimeValue(
									iRow, column, ctx, ctx.p_dateField.getExpression(), 60000L, null);
							String erfassungsart = ctx.p_field_ERFASSUNGSART.getFieldValueRelativeTo(iRow, column, ctx);
							String verantwortlicher = ctx.p_field_ABL_VERANTWORTLICHER.getFieldValueRelativeTo(iRow, column, ctx);
							String ablesegrund = ctx.p_field_ABLESEGRUND.getFieldValueRelativeTo(iRow, column, ctx);
							String anfangEnde = ctx.p_field_ANFANG_ENDE.getFieldValueRelativeTo(iRow, column, ctx);
							// A new ZAEHLER starts when none was found or when the reading time,
							// ERFASSUNGSART, responsible party, reason or ANFANG_ENDE differs, as
							// judged by ctx.eqn. Example: two rows for device G=7 with the same
							// time add two ZAEHLERSTAND to one ZAEHLER; a third row with a later
							// time opens a second ZAEHLER. zaehlerDates always holds an entry for
							// a found ZAEHLER, since each one is stored with its time when
							// created.
							if (zae == null || zaehlerDates.get(zae).compareTo(timestamp) != 0
									|| ! ctx.eqn(erfassungsart, zae.getAtt_ERFASSUNGSART())
									|| ! ctx.eqn(verantwortlicher, zae.getAtt_VERANTWORTLICHER())
									|| ! ctx.eqn(ablesegrund, zae.getAtt_GRUND())
									|| ! ctx.eqn(anfangEnde, zae.getAtt_ANFANG_ENDE()))
							{
								// The ZAEHLER stays open to take further ZAEHLERSTAND children in
								// later rows; it is closed only in the finally block below.
								zae = zpt.addElem_ZAEHLER();
								zae.setAtt_FK_ID1(ctx.p_field_FK_ID1.getFieldValueRelativeTo(iRow, column, ctx));
								zae.setAtt_FK_ID2(ctx.p_field_FK_ID2.getFieldValueRelativeTo(iRow, column, ctx));
								zae.setAtt_FK_ID3(ctx.p_field_FK_ID3.getFieldValueRelativeTo(iRow, column, ctx));
								zae.setAtt_FK_ID4(ctx.p_field_FK_ID4.getFieldValueRelativeTo(iRow, column, ctx));
								zae.setAtt_EIGENTUMSNR(eigNr);
								zae.setAtt_GERAETENR(gerNr);
								zae.setAtt_ANZAHL_ZAEHLWERKE(ctx.p_field_ANZAHL_ZAEHLWERKE.getFieldValueRelativeTo(iRow, column, ctx));
								zae.setAtt_ERFASSUNGSART(erfassungsart);
								zae.setAtt_VERANTWORTLICHER(verantwortlicher);
								zae.setAtt_GRUND(ablesegrund);
								zae.setAtt_ABLESEZEITPUNKT(ElementUtility.dateTime2String(timestamp));
								zae.setAtt_ANFANG_ENDE(anfangEnde);
								zae.attributesComplete();
								// Registering under both keys replaces any older ZAEHLER for them,
								// so later rows are compared against the newest one.
								if (zaeId1 != null)
									mapZae.put(zaeId1, zae);
								if (zaeId2 != null)
									mapZae.put(zaeId2, zae);
								allZaehler.add(zae);
								zaehlerDates.put(zae, timestamp);
							}
							
							// Each row that passes the skip criteria yields exactly one
							// ZAEHLERSTAND under the chosen ZAEHLER.
							ZAEHLERSTAND zstElem = zae.addElem_ZAEHLERSTAND();
							zstElem.setAtt_EDIS_KENNZ(ctx.p_field_OBIS_CODE.getFieldValueRelativeTo(iRow, column, ctx));
							zstElem.setAtt_EINHEIT(ctx.p_field_EINHEIT.getFieldValueRelativeTo(iRow, column, ctx));
							
							// Numeric attributes go through getNumberField, which yields null for
							// empty cells and caps the scale at 10.
							zstElem.setAtt_WANDLER_FAKTOR(getNumberField(ctx.p_field_WANDLERFAKTOR, iRow, column, ctx));
							zstElem.setAtt_VORKOMMASTELLEN(getNumberField(ctx.p_field_VORKOMMASTELLEN, iRow, column, ctx));
							zstElem.setAtt_NACHKOMMASTELLEN(getNumberField(ctx.p_field_NACHKOMMASTELLEN, iRow, column, ctx));
							zstElem.setAtt_FLAG(ctx.p_field_STATUS.getFieldValueRelativeTo(iRow, column, ctx));
							// FLAG_ORIG comes from its own field when that is configured,
							// otherwise from getOrigFieldValueRelativeTo of the status field.
							zstElem.setAtt_FLAG_ORIG(ctx.p_field_ORIG_STATUS.isValid() ?
									ctx.p_field_ORIG_STATUS.getFieldValueRelativeTo(iRow, column, ctx)
									: ctx.p_field_STATUS.getOrigFieldValueRelativeTo(iRow, column, ctx));
							zstElem.setAtt_BRENNWERT(ctx.getBrennwert(iRow, column));
							zstElem.setAtt_ZUSTANDSZAHL(ctx.getZ_Zahl(iRow, column));
							// VON uses the compatibility variant of the start time; BWZ_VON and
							// BWZ_BIS use the plain variants.
							zstElem.setAtt_VON(ElementUtility.dateTime2String(ctx.getBwzVonCompatibility(iRow, column)));
							zstElem.setAtt_BWZ_VON(ElementUtility.dateTime2String(ctx.getBwzVon(iRow, column)));
							zstElem.setAtt_BWZ_BIS(ElementUtility.dateTime2String(ctx.getBwzBis(iRow, column)));
							// Copied from the ZAEHLER, so all readings under one ZAEHLER carry the
							// same reading time.
							zstElem.setAtt_ABLESEZEITPUNKT(zae.getAtt_ABLESEZEITPUNKT());
							zstElem.setAtt_ZW_KENNZ(ctx.p_field_ZAEHLWERKSKENNZEICHEN.getFieldValueRelativeTo(iRow, column, ctx));
							zstElem.setAtt_SCHWL_KENNZ(ctx.p_field_SCHWACHLASTKENNZEICHEN.getFieldValueRelativeTo(iRow, column, ctx));
							zstElem.attributesComplete();
							// The value is set between attributesComplete and elementComplete, the
							// order the element writer needs.
							zstElem.setValue(ctx.getValueAt(iRow, column));
							zstElem.elementComplete();
							ctx.setDataFound();
						}
					}
					catch (EmptyRowException e)
					{
						e.getMessage();
					}
					
					// absoluteRow of the value field dimension is the row step: with first row 3
					// and step 2 rows 3, 5, 7 are read; a step of 0 or less processes only the
					// first row.
					if (ctx.p_valueFieldDimension.absoluteRow <= 0)
						break;
					iRow += ctx.p_valueFieldDimension.absoluteRow;
				}
				while (true);
			}
			finally
			{
				// Runs on every exit, so opened ZAEHLER elements are always closed; they are
				// closed in HashSet iteration order, which need not match creation order.
				zptZaehler.clear();
				for (Iterator<ZAEHLER> it = allZaehler.iterator(); it.hasNext();)
				{
					ZAEHLER zae = it.next();
					zae.elementComplete();
				}
				allZaehler.clear();
			}
		}
		catch	(EndOfFileException e)
		{
			// Reaching the end of the data ends the import normally.
			e.getMessage();
		}
		catch	(ParseException e)
		{
			// Parse errors are reported with the row number current when they occurred.
			throw new ConvertException("Fehler in Zeile " + iRow, e);
		}
	}

	/**
	 * Writes one EBIX_DOC per sheet: header attributes come from absolute parameters, then detail
	 * rows from DETAIL_START_ROW on become children whose element kind depends on the ebIX type.
	 */
	private void process_EBIX(CSVConvertContext ctx, ECOUNT_DATEN ed) throws ConvertException,
		IOException, XMLException, DataReadException, ParseException
	{
		DataReader dataReader = ctx.getDataReader();
		// The type text selects the enum constant named T_ plus that text, e.g. E66 selects T_E66;
		// any other text becomes a ConvertException.
		String sEbixType = getCheckParamAbsoluteAndExists(ctx.p_EBIX_TYPE, ctx, true);
		EbixType ebixType;
		try
		{
			ebixType = EbixType.valueOf("T_" + sEbixType);
		}
		catch (IllegalArgumentException e)
		{
			throw new ConvertException("Unsupported or invalid ebix document type " + sEbixType);
		}
		EBIX_DOC ebixDoc = ed.addElem_EBIX_DOC();
		ebixDoc.setAtt_DOCUMENT_TYPE(ebixType.type);
		// Parameters for the header and detail fields of this document type.
		EbixParams params = new EbixParams(ctx, ebixType);

		// The root type must be one the chosen EbixType accepts.
		String rootType = getCheckParamAbsoluteAndExists(params.ROOT, ctx, true);
		if (! ebixType.containsRootType(rootType))
			throw new ConvertException("Invalid root type " + rootType + " for document type " + ebixType.type);
		ebixDoc.setAtt_ROOT_TYPE(rootType);
		ebixDoc.setAtt_DOCUMENT_ID(
				getCheckParamAbsoluteAndExists(params.DOCUMENT_ID, ctx, true));
		ebixDoc.setAtt_DOCUMENT_TIMESTAMP(
				getCheckParamAbsoluteAndExists(params.DOCUMENT_TIMESTAMP, ctx, true));
		ebixDoc.setAtt_DOCUMENT_STATUS(
				getCheckParamAbsoluteAndExists(params.DOCUMENT_STATUS, ctx, true));
		// Only the business reason may be empty, and only for types without hasBusinessReason; the
		// parameter itself must still be valid and absolute.
		ebixDoc.setAtt_BUSINESS_REASON(
				getCheckParamAbsoluteAndExists(params.BUSINESS_REASON, ctx, ebixType.hasBusinessReason));
		ebixDoc.setAtt_BUSINESS_DOMAIN_TYPE(
				getCheckParamAbsoluteAndExists(params.BUSINESS_DOMAIN_TYPE, ctx, true));
		ebixDoc.setAtt_BUSINESS_SECTOR_TYPE(
				getCheckParamAbsoluteAndExists(params.BUSINESS_SECTOR_TYPE, ctx, true));
		ebixDoc.setAtt_SENDER_ID(
				getCheckParamAbsoluteAndExists(params.SENDER_ID, ctx, true));
		ebixDoc.setAtt_SENDER_ID_TYPE(
				getCheckParamAbsoluteAndExists(params.SENDER_ID_TYPE, ctx, true));
		ebixDoc.setAtt_SENDER_ROLE(
				getCheckParamAbsoluteAndExists(params.SENDER_ROLE, ctx, true));
		ebixDoc.setAtt_RECEIVER_ID(
				getCheckParamAbsoluteAndExists(params.RECEIVER_ID, ctx, true));
		ebixDoc.setAtt_RECEIVER_ID_TYPE(
				getCheckParamAbsoluteAndExists(params.RECEIVER_ID_TYPE, ctx, true));
		ebixDoc.setAtt_RECEIVER_ROLE(
				getCheckParamAbsoluteAndExists(params.RECEIVER_ROLE, ctx, true));
		ebixDoc.setAtt_INTELLIGIBLE_CHECK_REQ(
				getCheckParamAbsoluteAndExists(params.INTELLIGIBLE_CHECK_REQ, ctx, true));
		// All header attributes must be set before this call; detail children follow.
		ebixDoc.attributesComplete();
		
		// The start row is parsed as a decimal integer, e.g. 5 starts detail processing at row 5.
		String sStartRow = getCheckParamAbsoluteAndExists(params.DETAIL_START_ROW, ctx, true);
		int startRow;
		try
		{
			startRow = Integer.parseInt(sStartRow);
		}
		catch (NumberFormatException e)
		{
			throw new ConvertException("Invalid start row: " + sStartRow);
		}
		
		// C01, E31 and E66 are time series read column by column; the other types write one child
		// element per detail row.
		switch (ebixType)
		{
		case T_C01:
		case T_E31:
		case T_E66:
			processEbixTs(ctx, params, ebixDoc, ebixType, startRow);
			break;
		case T_312:
		case T_313:
			{
				// Rows are read until existsRow is false; a null document id skips the row. Fields
				// read through getCheckParamExists must be non-empty in every written row, the
				// others may be null.
				for (int currentRow = startRow; dataReader.existsRow(currentRow); currentRow++)
				{
					String docId = params.DETAIL_DOCUMENT_ID.getFieldValueRelativeTo(currentRow, 0, ctx);
					if (docId != null)
					{
						EBIX_ANO_ERROR anoError = ebixDoc.addElem_EBIX_ANO_ERROR();
						anoError.setAtt_DOCUMENT_ID(docId);
						anoError.setAtt_DOCUMENT_TIMESTAMP(getCheckParamExists(
								params.DETAIL_DOCUMENT_TIMESTAMP, ctx, 0, currentRow));
						anoError.setAtt_DOCUMENT_TYPE(getCheckParamExists(
								params.DETAIL_DOCUMENT_TYPE, ctx, 0, currentRow));
						anoError.setAtt_STATUS(getCheckParamExists(
								params.DETAIL_STATUS, ctx, 0, currentRow));
						anoError.attributesComplete();
						anoError.elementComplete();
					}
				}
			}
			break;
		// For 414 the business process id, referenced request id and status are mandatory; the
		// remaining reply fields are optional.
		case T_414:
			{
				for (int currentRow = startRow; dataReader.existsRow(currentRow); currentRow++)
				{
					String docId = params.DETAIL_DOCUMENT_ID.getFieldValueRelativeTo(currentRow, 0, ctx);
					if (docId != null)
					{
						EBIX_MPA_REPLY mpaReply = ebixDoc.addElem_EBIX_MPA_REPLY();
						mpaReply.setAtt_DOCUMENT_ID(docId);
						mpaReply.setAtt_BUSINESS_PROCESS_ID(getCheckParamExists(
							params.DETAIL_BUSINESS_PROCESS_ID, ctx, 0, currentRow));
						mpaReply.setAtt_REF_REQ_DOCUMENT_ID(getCheckParamExists(
							params.DETAIL_REF_REQ_DOCUMENT_ID, ctx, 0, currentRow));
						mpaReply.setAtt_STATUS(getCheckParamExists(
							params.DETAIL_STATUS, ctx, 0, currentRow));
						mpaReply.setAtt_REJECT_REASON(
								params.DETAIL_REJECT_REASON.getFieldValueRelativeTo(currentRow, 0, ctx));
						mpaReply.setAtt_BALANCE_RESPONSIBLE(
								params.DETAIL_BALANCE_RESPONSIBLE.getFieldValueRelativeTo(currentRow, 0, ctx));
						mpaReply.setAtt_BALANCE_SUPPLIER(
								params.DETAIL_BALANCE_SUPPLIER.getFieldValueRelativeTo(currentRow, 0, ctx));
						mpaReply.setAtt_CONSUMER(
								params.DETAIL_CONSUMER.getFieldValueRelativeTo(currentRow, 0, ctx));
						mpaReply.setAtt_METERING_POINT(
								params.DETAIL_METERING_POINT.getFieldValueRelativeTo(currentRow, 0, ctx));
						mpaReply.setAtt_START_DATE(
								params.DETAIL_START_DATE.getFieldValueRelativeTo(currentRow, 0, ctx));
						mpaReply.setAtt_END_DATE(
								params.DETAIL_END_DATE.getFieldValueRelativeTo(currentRow, 0, ctx));
						mpaReply.attributesComplete();
						mpaReply.elementComplete();
					}
				}
			}
			break;
		// For E67 a cancellation carries only the document id and business process id.
		case T_E67:
			{
				for (int currentRow = startRow; dataReader.existsRow(currentRow); currentRow++)
				{
					String docId = params.DETAIL_DOCUMENT_ID.getFieldValueRelativeTo(currentRow, 0, ctx);
					if (docId != null)
					{
						EBIX_CANCELLATION mpaNot = ebixDoc.addElem_EBIX_CANCELLATION();
						mpaNot.setAtt_DOCUMENT_ID(docId);
						mpaNot.setAtt_BUSINESS_PROCESS_ID(getCheckParamExists(
							params.DETAIL_BUSINESS_PROCESS_ID, ctx, 0, currentRow));
						mpaNot.attributesComplete();
						mpaNot.elementComplete();
					}
				}
			}
			break;
		// E68 uses the same cancellation element as E67 but also requires status and referenced
		// request id, with an optional reject reason.
		case T_E68:
			{
				for (int currentRow = startRow; dataReader.existsRow(currentRow); currentRow++)
				{
					String docId = params.DETAIL_DOCUMENT_ID.getFieldValueRelativeTo(currentRow, 0, ctx);
					if (docId != null)
					{
						EBIX_CANCELLATION mpaNot = ebixDoc.addElem_EBIX_CANCELLATION();
						mpaNot.setAtt_DOCUMENT_ID(docId);
						mpaNot.setAtt_BUSINESS_PROCESS_ID(getCheckParamExists(
							params.DETAIL_BUSINESS_PROCESS_ID, ctx, 0, currentRow));
						mpaNot.setAtt_STATUS(getCheckParamExists(
							params.DETAIL_STATUS, ctx, 0, currentRow));
						mpaNot.setAtt_REF_REQ_DOCUMENT_ID(getCheckParamExists(
							params.DETAIL_REF_REQ_DOCUMENT_ID, ctx, 0, currentRow));
						mpaNot.setAtt_REJECT_REASON(
								params.DETAIL_REJECT_REASON.getFieldValueRelativeTo(currentRow, 0, ctx));
						mpaNot.attributesComplete();
						mpaNot.elementComplete();
					}
				}
			}
			break;
		// For E44 end date and referenced original document id are optional; the other fields are
		// mandatory.
		case T_E44:
			{
				for (int currentRow = startRow; dataReader.existsRow(currentRow); currentRow++)
				{
					String docId = params.DETAIL_DOCUMENT_ID.getFieldValueRelativeTo(currentRow, 0, ctx);
					if (docId != null)
					{
						EBIX_MPA_NOTIFICATION mpaNot = ebixDoc.addElem_EBIX_MPA_NOTIFICATION();
						mpaNot.setAtt_DOCUMENT_ID(docId);
						mpaNot.setAtt_BALANCE_RESPONSIBLE(getCheckParamExists(
							params.DETAIL_BALANCE_RESPONSIBLE, ctx, 0, currentRow));
						mpaNot.setAtt_BALANCE_SUPPLIER(getCheckParamExists(
							params.DETAIL_BALANCE_SUPPLIER, ctx, 0, currentRow));
						mpaNot.setAtt_BUSINESS_PROCESS_ID(getCheckParamExists(
							params.DETAIL_BUSINESS_PROCESS_ID, ctx, 0, currentRow));
						mpaNot.setAtt_START_DATE(getCheckParamExists(
							params.DETAIL_START_DATE, ctx, 0, currentRow));
						mpaNot.setAtt_END_DATE(
									params.DETAIL_END_DATE.getFieldValueRelativeTo(currentRow, 0, ctx));
						mpaNot.setAtt_METERING_POINT(getCheckParamExists(
							params.DETAIL_METERING_POINT, ctx, 0, currentRow));
						mpaNot.setAtt_REF_ORIG_DOCUMENT_ID(
									params.DETAIL_REF_ORIG_DOCUMENT_ID.getFieldValueRelativeTo(currentRow, 0, ctx));
						mpaNot.attributesComplete();
						mpaNot.elementComplete();
					}
				}
			}
			break;
		// For 392 only the metering point is mandatory besides the document id.
		case T_392:
			{
				for (int currentRow = startRow; dataReader.existsRow(currentRow); currentRow++)
				{
					String docId = params.DETAIL_DOCUMENT_ID.getFieldValueRelativeTo(currentRow, 0, ctx);
					if (docId != null)
					{
						EBIX_MPA_REQUEST mpaReq = ebixDoc.addElem_EBIX_MPA_REQUEST();
						mpaReq.setAtt_DOCUMENT_ID(docId);
						mpaReq.setAtt_BALANCE_RESPONSIBLE(
								params.DETAIL_BALANCE_RESPONSIBLE.getFieldValueRelativeTo(currentRow, 0, ctx));
						mpaReq.setAtt_BALANCE_SUPPLIER(
								params.DETAIL_BALANCE_SUPPLIER.getFieldValueRelativeTo(currentRow, 0, ctx));
						mpaReq.setAtt_CONSUMER(
								params.DETAIL_CONSUMER.getFieldValueRelativeTo(currentRow, 0, ctx));
						mpaReq.setAtt_METERING_POINT(getCheckParamExists(
							params.DETAIL_METERING_POINT, ctx, 0, currentRow));
						mpaReq.setAtt_START_DATE(
								params.DETAIL_START_DATE.getFieldValueRelativeTo(currentRow, 0, ctx));
						mpaReq.setAtt_END_DATE(
								params.DETAIL_END_DATE.getFieldValueRelativeTo(currentRow, 0, ctx));
						mpaReq.attributesComplete();
						mpaReq.elementComplete();
					}
				}
			}
			break;
		// Rows lacking balance responsible or supplier are skipped. Consecutive rows with equal
		// document id, grid area and reference share one EBIX_AGGREGATION, and within it
		// consecutive rows with equal metering point share one EBIX_AGG_MET_POINT. Example: rows
		// (D1,P1), (D1,P1), (D1,P2), (D2,P1) give aggregation D1 with P1 holding two periods and
		// P2 one, then aggregation D2; returning to D1 later opens a new aggregation.
		case T_C02:
			{
				EBIX_AGGREGATION agg = null;
				EBIX_AGG_MET_POINT mpElem = null;
				for (int currentRow = startRow; dataReader.existsRow(currentRow); currentRow++)
				{
					String balResp = params.DETAIL_BALANCE_RESPONSIBLE.getFieldValueRelativeTo(currentRow, 0, ctx);
					String balSupp = params.DETAIL_BALANCE_SUPPLIER.getFieldValueRelativeTo(currentRow, 0, ctx);
					if (balResp == null || balSupp == null)
						continue;

					String docId = params.DETAIL_DOCUMENT_ID.getFieldValueRelativeTo(currentRow, 0, ctx);
					String mga = params.DETAIL_METERING_GRID_AREA.getFieldValueRelativeTo(currentRow, 0, ctx);
					String refRecDocId = 
						params.DETAIL_REF_REQ_DOCUMENT_ID.getFieldValueRelativeTo(currentRow, 0, ctx);
					String metPoint = params.DETAIL_METERING_POINT.getFieldValueRelativeTo(currentRow, 0, ctx);
					
					// A change of aggregation key closes the open metering point first, because it
					// is a child of the aggregation.
					if (agg != null && 
						( ! ctx.eqn(agg.getAtt_DOCUMENT_ID(), docId) ||
								! ctx.eqn(agg.getAtt_METERING_GRID_AREA(), mga) ||
								! ctx.eqn(agg.getAtt_REF_ORIG_DOCUMENT_ID(), refRecDocId)))
					{
						if (mpElem != null)
						{
							mpElem.elementComplete();
							mpElem = null;
						}
						agg.elementComplete();
						agg = null;
					}
					if (agg == null)
					{
						agg = ebixDoc.addElem_EBIX_AGGREGATION();
						agg.setAtt_DOCUMENT_ID(docId);
						agg.setAtt_METERING_GRID_AREA(mga);
						agg.setAtt_REF_ORIG_DOCUMENT_ID(refRecDocId);
						agg.attributesComplete();
					}
					if (mpElem != null && ! ctx.eqn(mpElem.getAtt_METERING_POINT(), metPoint))
					{
						mpElem.elementComplete();
						mpElem = null;
					}
					if (mpElem == null)
					{
						mpElem = agg.addElem_EBIX_AGG_MET_POINT();
						mpElem.setAtt_METERING_POINT(metPoint);
						mpElem.attributesComplete();
					}
					// Every accepted row adds exactly one detail period under the current metering
					// point.
					EBIX_AGG_DETAIL_PERIOD adp = mpElem.addElem_EBIX_AGG_DETAIL_PERIOD();
					adp.setAtt_BALANCE_RESPONSIBLE(balResp);
					adp.setAtt_BALANCE_SUPPLIER(balSupp);
					adp.setAtt_START_DATE(
							params.DETAIL_START_DATE.getFieldValueRelativeTo(currentRow, 0, ctx));
					adp.setAtt_END_DATE(
							params.DETAIL_END_DATE.getFieldValueRelativeTo(currentRow, 0, ctx));
					adp.attributesComplete();
					adp.elementComplete();
				}
				// The last open metering point and aggregation are closed after the loop, child
				// before parent.
				if (mpElem != null)
				{
					mpElem.elementComplete();
					mpElem = null;
				}
				if (agg != null) 
				{
					agg.elementComplete();
					agg = null;
				}
			}
			break;
		default:
			throw new ConvertException("Unsupported ebIX type");
		}
		
		// The document is closed and marked as data even when no detail row produced a child.
		ebixDoc.elementComplete();
		ctx.setDataFound();
	}

	/**
	 * Each column from the start column, stepped by the column step, is one time series: its
	 * resolution is read at the start row, every non-empty cell below becomes an LG_Value, and the
	 * values run through TimestampCorrector, SW_DefaultProcessor and WS_ZERO_FILLED_HANDLER into
	 * the handler that writes EBIX_MET_POINT, LASTGANG and LG_WERT.
	 */
	private void processEbixTs(CSVConvertContext ctx, EbixParams params,
			EBIX_DOC ebixDoc, EbixType ebixType, int startRow)
		throws ConvertException, DataReadException, IOException, ParseException
	{
		// Example: start column 2 with step 3 reads columns 2, 5, 8 until existsColumn is false at
		// the start row.
		String sStartColumn = getCheckParamAbsoluteAndExists(params.DETAIL_START_COLUMN, ctx, true);
		int startColumn;
		try
		{
			startColumn = Integer.parseInt(sStartColumn);
		}
		catch (NumberFormatException e)
		{
			throw new ConvertException("Invalid start column: " + sStartColumn);
		}
		String sColumnStep = getCheckParamAbsoluteAndExists(params.DETAIL_COLUMN_STEP, ctx, true);
		int columnStep;
		try
		{
			columnStep = Integer.parseInt(sColumnStep);
		}
		catch (NumberFormatException e)
		{
			throw new ConvertException("Invalid column step: " + sColumnStep);
		}
		
		DataReader dataReader = ctx.getDataReader();
		// Timestamps carry an explicit UTC offset such as +01:00, parsed with the Berlin time zone
		// set on the format.
		DateFormat adf = new GermanDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
		adf.setTimeZone(FixedTimezone.getBerlin());

		LG_ProcessInput2 chainStart = null;
		// The value factory handed to SW_DefaultProcessor.
		LG_Value_Factory lgValueFactory = new DefaultLgValueFactory() {};
		// End of the chain; its fields hold the state of the current series, and timeSerieComplete
		// resets them so the next column starts a new EBIX_MET_POINT.
		LG_ProcessInput2 importHandler = new LG_ProcessInput2()
		{
			private EBIX_MET_POINT metPoint = null;
			private LASTGANG lg = null;
			private TimeZone tz = TimeZone.getTimeZone("Europe/Berlin");
			private DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
			private DateFormat timeFormat = new SimpleDateFormat("HH:mm");
			private String prevDate = null;
			{
				this.dateFormat.setTimeZone(this.tz);
				this.timeFormat.setTimeZone(this.tz);
			}

			public boolean nextValue(LG_Value nextValue, PERIODE interval)
					throws ConvertException, IOException
			{
				try
				{
					// The metering point is opened lazily with the first value of a series, and
					// all its attributes are read at that value's row and column.
					if (metPoint == null)
					{
						metPoint = ebixDoc.addElem_EBIX_MET_POINT();
						metPoint.setAtt_BALANCE_RESPONSIBLE(
								params.DETAIL_BALANCE_RESPONSIBLE.getFieldValueRelativeTo(nextValue.row, nextValue.column, ctx));
						metPoint.setAtt_BALANCE_SUPPLIER(
								params.DETAIL_BALANCE_SUPPLIER.getFieldValueRelativeTo(nextValue.row, nextValue.column, ctx));
						metPoint.setAtt_DOCUMENT_ID(
								params.DETAIL_DOCUMENT_ID.getFieldValueRelativeTo(nextValue.row, nextValue.column, ctx));
						metPoint.setAtt_FLOW_CHARACTERISTIC(
								params.DETAIL_FLOW_CHARACTERISTIC.getFieldValueRelativeTo(nextValue.row, nextValue.column, ctx));
						metPoint.setAtt_SETTLEMENT_METHOD_CHARACTERISTIC(
								params.DETAIL_SETTLEMENT_CHARACTER.getFieldValueRelativeTo(nextValue.row, nextValue.column, ctx));
						metPoint.setAtt_IN_AREA(
								params.DETAIL_IN_AREA.getFieldValueRelativeTo(nextValue.row, nextValue.column, ctx));
						metPoint.setAtt_OUT_AREA(
								params.DETAIL_OUT_AREA.getFieldValueRelativeTo(nextValue.row, nextValue.column, ctx));
						metPoint.setAtt_MARKET_BALANCE_AREA(
								params.DETAIL_MARKET_BALANCE_AREA.getFieldValueRelativeTo(nextValue.row, nextValue.column, ctx));
						metPoint.setAtt_METERING_GRID_AREA(
								params.DETAIL_METERING_GRID_AREA.getFieldValueRelativeTo(nextValue.row, nextValue.column, ctx));
						metPoint.setAtt_PRODUCT(
								params.DETAIL_PRODUCT.getFieldValueRelativeTo(nextValue.row, nextValue.column, ctx));
						metPoint.setAtt_UNIT(
								params.DETAIL_UNIT.getFieldValueRelativeTo(nextValue.row, nextValue.column, ctx));
						metPoint.setAtt_ZPT_ID(
								params.DETAIL_ZPT_ID.getFieldValueRelativeTo(nextValue.row, nextValue.column, ctx));
						metPoint.setAtt_ZPT_TYPE(
								params.DETAIL_ZPT_TYPE.getFieldValueRelativeTo(nextValue.row, nextValue.column, ctx));
						metPoint.setAtt_RESOLUTION(
								params.DETAIL_RESOLUTION.getFieldValueRelativeTo(nextValue.row, nextValue.column, ctx));
						metPoint.attributesComplete();
					}
					// A new LASTGANG resets prevDate, so its first LG_WERT always carries
					// END_DATUM.
					if (lg == null)
					{
						lg = metPoint.addElem_LASTGANG();
						lg.setAtt_EINHEIT(params.DETAIL_UNIT.getFieldValueRelativeTo(nextValue.row, nextValue.column, ctx));
						lg.setAtt_PERIODE(String.valueOf(interval.ecountPeriode));
						lg.attributesComplete();
						prevDate = null;
					}
					LG_WERT wert = lg.addElem_LG_WERT();
					String sDate = dateFormat.format(nextValue.readTimestamp);
					// END_DATUM is written only when the date differs from the previous value's
					// date in this LASTGANG; e.g. values at 00:15 and 00:30 of one day give
					// END_DATUM on the first only.
					if (prevDate == null || prevDate.compareTo(sDate) != 0)
					{
						wert.setAtt_END_DATUM(sDate);
						prevDate = sDate;
					}
					String sTime = timeFormat.format(nextValue.readTimestamp);
					wert.setAtt_END_ZEIT(sTime);
					// The offset is 2 hours while Berlin is in daylight saving time, otherwise 1.
					wert.setAtt_END_UTC_OFFSET(tz.inDaylightTime(nextValue.readTimestamp) ? 2 : 1);
					wert.setAtt_FLAG(
							params. DETAIL_FLAG.getFieldValueRelativeTo(nextValue.row, nextValue.column, ctx));
					wert.setAtt_FLAG_ORIG(
							params.DETAIL_FLAG.getOrigFieldValueRelativeTo(nextValue.row, nextValue.column, ctx));
					wert.attributesComplete();
					wert.setValue(nextValue.getValue());
					wert.elementComplete();
					
					// a new LASTGANG starts after each midnight value
					if (sTime.equalsIgnoreCase("00:00"))
					{
						// Closing after the midnight value means a day of quarter-hour values runs
						// from 00:15 through the following 00:00 in one LASTGANG; the next value
						// opens a new one.
						lg.elementComplete();
						lg = null;
					}
					
					return false;
				}
				catch (XMLException e)
				{
					throw new ConvertException(e);
				}
			}

			// Closes the LASTGANG before the metering point, child before parent, and clears both
			// for the next column.
			public void timeSerieComplete() throws ConvertException, IOException
			{
				try
				{
					if (lg != null)
					{
						lg.elementComplete();
						lg = null;
					}
					if (metPoint != null)
					{
						metPoint.elementComplete();
						metPoint = null;
					}
				}
				catch (XMLException e)
				{
					throw new ConvertException(e);
				}
			}
		};

		// chain without storing the lastgang
		TimestampCorrector corrector = new TimestampCorrector(ctx);
		LG_ProcessOutput2 currentChainEnd = corrector;

		// Stages are linked with setNextStep2 into the order corrector, SW_DefaultProcessor,
		// WS_ZERO_FILLED_HANDLER, importHandler; values enter at the corrector.
		SW_DefaultProcessor sw = new SW_DefaultProcessor(ctx, lgValueFactory);
		currentChainEnd.setNextStep2(sw);
		currentChainEnd = sw;

		WS_ZERO_FILLED_HANDLER ws = new WS_ZERO_FILLED_HANDLER(ctx, true);
		currentChainEnd.setNextStep2(ws);
		currentChainEnd = ws;

		currentChainEnd.setNextStep2(importHandler);

		for (int iColumn = startColumn; dataReader.existsColumn(startRow, iColumn);
				iColumn += columnStep)
		{
			// The resolution is read per column at the start row and mapped to a PERIODE;
			// non-integer text or an unknown interval ends the run with a ConvertException.
			String sPeriode = getCheckParamExists(params.DETAIL_RESOLUTION, ctx, iColumn, startRow);
			PERIODE iPeriode;
			try
			{
				iPeriode = PERIODE.getPeriode(Integer.parseInt(sPeriode));
			}
			catch (NumberFormatException e)
			{
				throw new ConvertException("Invalid resolution", e);
			}
			catch (IntervalException e)
			{
				throw new ConvertException(e);
			}

			// Cells that StringTools.isNull reports empty are skipped; after the last row the
			// corrector is told the series is complete, which flows down the chain.
			for (int iRow = startRow; dataReader.existsRow(iRow); iRow++)
			{
				if (! StringTools.isNull(dataReader.getDataAt(iRow, iColumn)))
				{
					BigDecimal value = null;
					try
					{
						value = ctx.getValueAt(iRow, iColumn);
					}
					catch (ParseException e)
					{
						throw new ConvertException("Error in value at line " + iRow + " column " + iColumn, e);
					}
					// DETAIL_DATE_TIME is mandatory for every non-empty value cell; a malformed
					// timestamp raises ParseException out of this method.
					Date timestamp = adf.parse(getCheckParamExists(params.DETAIL_DATE_TIME, ctx, iColumn, iRow));
					LG_Value lgValue = new LG_Value(iRow, iColumn, value, timestamp, false, null, null,
							null, null ,null, null, null);
					((LG_ProcessInput2) corrector).nextValue(lgValue, iPeriode);
				}
			}
			((LG_ProcessInput2) corrector).timeSerieComplete();
		}
	}

	/**
	 * Reads an absolute parameter at (0,0). Configuration problems, a missing or relative
	 * parameter, are SetupExceptions; a missing value is a ConvertException, and only when
	 * required is set, otherwise null or empty is returned.
	 */
	private String getCheckParamAbsoluteAndExists(ExpressionProperty param, ConvertContext ctx, boolean required)
		throws ConvertException, IOException
	{
		if (! param.isValid())
			throw new SetupException("Parameter " + param.parameterInfo.name + " missing");
		if (param.isRelative())
			throw new SetupException("Parameter " + param.parameterInfo.name + " must be absolute");
		String ret = param.getFieldValueRelativeTo(0, 0, ctx);
		if (required && (ret == null || ret.length() <= 0))
			throw new ConvertException("Missing value for parameter " + param.parameterInfo.name);
		return ret;
	}

	/**
	 * Reads a parameter at the given position and always requires a non-empty value; note the
	 * argument order column then row, while getFieldValueRelativeTo takes row then column.
	 */
	private String getCheckParamExists(ExpressionProperty param, ConvertContext ctx, int column, int row)
		throws ConvertException, IOException
	{
		if (! param.isValid())
			throw new SetupException("Parameter " + param.parameterInfo.name + " missing");
		String ret = param.getFieldValueRelativeTo(row, column, ctx);
		if (ret == null || ret.length() <= 0)
			throw new ConvertException("Missing value for parameter " + param.parameterInfo.name);
		return ret;
	}

	/**
	 * Once a valid license is seen, later calls skip the license check for the rest of the
	 * process.
	 */
	private static boolean bIsLicensed = false;
    public I_ConfigApp_Module getConfigModule(I_ApplicationService context, InputPathConfig config)
	{
		if (! bIsLicensed)
		{
			// Expired or missing licenses show an error and return no module; any other state
			// builds the module without setting the flag, so the check repeats next call.
			switch (context.getLicenseManager().getLicenseState("IMPORT_CONFIGURATOR.CSV_CONFIG_MODULE"))
			{
			case EXPIRED_LICENSE:
				context.getMessageViewer().showError("CSV-Configurator Version " + MODULE_VERSION + " - Lizenz abgelaufen!");
				return null;
			case NO_LICENSE:
				context.getMessageViewer().showError("CSV-Configurator Version " + MODULE_VERSION + " - keine Lizenz gefunden.");
				return null;
			case VALID_LICENSE:
				bIsLicensed = true;
				break;
			default:
				break;
			}
		}
		// coming here, CSV-configuration is allowed
		EcountDataPreviewPage ecountDataPreviewPage = new EcountDataPreviewPage();
		ecountDataPreviewPage.setJumpToTabAfterLoadFile(false);
		// The configuration module shows the PreviewConfigPage first, then the data preview page.
		return new DefaultFilterConfigModule(config,
				new SpecialFilterPage[] {
						new PreviewConfigPage(context),
						ecountDataPreviewPage
				});
	}

	/**
	 * Parses the field with the context's global number format; a non-BigDecimal result is
	 * converted through its double value.
	 */
	private BigDecimal getNumberField(ExpressionProperty p_field, int iRow, int column, CSVConvertContext ctx)
		throws DataReadException, ConvertException, IOException
	{
		String sNum = p_field.getFieldValueRelativeTo(iRow, column, ctx);
		if (StringTools.isNotNull(sNum))
		{
			try
			{
				BigDecimal ret = null;
				Number n = ctx.getGlobalNumberFormat().parse(sNum);
				if (n instanceof BigDecimal)
					ret = (BigDecimal) n;
				else
					ret = new BigDecimal(n.doubleValue());
				
				// A scale above 10 is rounded half up to 10 places, e.g. 0.12345678905 becomes
				// 0.1234567891, and a double 0.1, whose exact BigDecimal has a long expansion,
				// becomes 0.1000000000.
				if (ret.scale() <= 10)
					return ret;
				return ret.setScale(10, BigDecimal.ROUND_HALF_UP);
			}
			catch (ParseException e)
			{
				throw new ConvertException("Fehler bei Feld "
						+ p_field.parameterInfo.name +
						": Ungültiger Zahlenwert '"
						+ sNum + "'");
			}
		}
		// A null or empty field yields null, leaving the attribute unset.
		return null;
	}
}
