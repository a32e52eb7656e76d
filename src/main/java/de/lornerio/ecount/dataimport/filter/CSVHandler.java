/*
 * Reads tabular input sheet by sheet through a DataReader and writes an ECOUNT_IMPORT XML document
 * from it: header attributes first, then file detail entries, then per-sheet channel content.
 * convertXML drives the whole run. It gets a CSVConvertContext, either shared with a
 * preview/config page or built locally, and initialises it. It then hands each sheet to the
 * time-series iterator or to one of the two row-based methods, chosen by the context's CSV type,
 * and closes or reports in a finally block. getConfigModule checks the license once per class
 * load, using a static flag, before building the configuration module with its preview pages.
 */
package de.lornerio.ecount.dataimport.filter;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.InputPathConfig;
import de.lornerio.ecount.dataimport.filter.csv.CSVConvertContext;
import de.lornerio.ecount.dataimport.filter.csv.DataReadException;
import de.lornerio.ecount.dataimport.filter.csv.DataReader;
import de.lornerio.ecount.dataimport.filter.csv.DetailProperty;
import de.lornerio.ecount.dataimport.filter.csv.EmptyRowException;
import de.lornerio.ecount.dataimport.filter.csv.EndOfFileException;
import de.lornerio.ecount.dataimport.filter.csv.FILE_TYPE;
import de.lornerio.ecount.dataimport.filter.csv.I_PreviewConfigPage;
import de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet;
import de.lornerio.ecount.dataimport.filter.csv.Resources;
import de.lornerio.ecount.dataimport.filter.csv.UserBreakException;
import de.lornerio.ecount.dataimport.filter.csv.VerbrauchConfig;
import de.lornerio.ecount.dataimport.filter.csv.gui.PreviewConfigPage;
import de.lornerio.ecount.dataimport.filter.csv.gui.Progress_UI;
import de.lornerio.ecount.dataimport.filter.csv.timeseries.LG_ImportHandler;
import de.lornerio.ecount.dataimport.filter.csv.timeseries.LG_ValueIterator;
import de.lornerio.ecount.dataimport.filter.csv.timeseries.LG_Value_Factory;
import de.lornerio.ecount.dataimport.filter.csv.timeseries.LG_Value_Factory_Impl;
import de.lornerio.ecount.dataimport.xml.ecountimport.ECOUNT_IMPORT;
import de.lornerio.ecount.dataimport.xml.ecountimport.IMPORT_FILE_DETAIL;
import de.lornerio.ecount.dataimport.xml.ecountimport.KANAL;
import de.lornerio.ecount.dataimport.xml.ecountimport.PROGNOSE;
import de.lornerio.ecount.dataimport.xml.ecountimport.VERBRAUCH;
import de.lornerio.ecount.dataimport.xml.ecountimport.ZAEHLERWECHSEL;
import de.lornerio.ecount.gui.modules.dataimport.DefaultFilterConfigModule;
import de.lornerio.ecount.gui.modules.dataimport.EcountDataPreviewPage;
import de.lornerio.ecount.gui.modules.dataimport.SpecialFilterPage;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_ConfigApp_Module;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.Protocol;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Date;

public class CSVHandler extends EcountImportFilter {
	/**
	 * Returned by getVersion and inserted into both license error messages in getConfigModule.
	 */
	public static final String MODULE_VERSION = "4.112.0";
	
	// Ressourcengruppe für Filter-Parameter
	public static final String RES_PREF = "ImportConvert.CSVHandler"; //$NON-NLS-1$
	public static final int RES_GRP = 103; //$NON-NLS-1

	// Ressourcengruppe für allgemeine Texte
	public static final String RES_PREF2 = "ImportConvert.CSV2Handler"; //$NON-NLS-1$
	public static final int RES_GRP2 = 147; //$NON-NLS-1

	public String getVersion(){
		return MODULE_VERSION;		
	}
	
	/**
	 * Builds a new ParamInfoSet on every call and returns its descriptors, so callers never share
	 * one set instance.
	 */
	public ParameterInfo[] getParameterInfos() {
		ParamInfoSet pi = new ParamInfoSet();
		return pi.getParameterInfos();		
	}	
   	
	/**
	 * The converted content goes into ei; in is only read through the context's DataReader after
	 * init. When a preview page is registered in filterCtx, the page supplies the context and
	 * receives any error, but the exception is still rethrown to the caller.
	 */
	protected void convertXML(StatusLogHandle statusLog, InputStream in, Protocol prt, ECOUNT_IMPORT ei, TreeProperties prop, final ImportFilterContext filterCtx) throws ConvertException {
		CSVConvertContext convertContext = null;
		I_PreviewConfigPage pcp = null;
		Progress_UI progressUI = null; 
		boolean ownContext = false;

		try {
			pcp = filterCtx.getContext().getInstance(I_PreviewConfigPage.class);
			// On a thread whose name starts with "AWT-", the protocol is not filtered and no
			// progress bar is set up, but the preview page's context is still used below.
			if(pcp!=null && !Thread.currentThread().getName().startsWith("AWT-")) { // nicht ausführen, wenn Parsing im AWT aktiv ist
				prt = pcp.filterProtocol(prt);
	
				// Progress Bar vorbereiten...
				progressUI = pcp.getProgressUI();
				progressUI.initShowProgress();
			}
			
			// Any Throwable from the page lookup or the progress setup lands in the fallback. pcp
			// may already be non-null at that point, so errors are still reported to the page
			// while ownContext makes finally close the private context.
			convertContext = pcp!=null ? pcp.getContext() : new CSVConvertContext(prop);			
		} catch (Throwable e) {
			// Rückfall auf eigenen Kontext ohne Preview
			convertContext = new CSVConvertContext(prop);			
			ownContext = true;
		}
		
		// At most one of these is passed to the preview page, in the order convert error, setup
		// error, critical error.
		ConvertException convertError = null;
		SetupException setupError = null;
		Throwable criticalError = null;
		
		try {
			// init must run before getDataReader and before any field is evaluated, since every
			// getFieldValueRelativeTo call below reads through this context.
			convertContext.init(in, ei, prop, prt);
			DataReader dReader = convertContext.getDataReader();
			
			// An input without sheets fails as a ConvertException, which the catch below records
			// for the preview page.
			if (dReader.getSheetCount()<=0) 
				throw new ConvertException("no worksheets found to process");

			// All attributes of ei are set before attributesComplete and child elements are added
			// only after it; every element built in this class follows the same order.
			ei.setAtt_BENUTZERKENNUNG(convertContext.p_field_BENUTZERKENNUNG.getFieldValueRelativeTo(0, 0, convertContext)); // optionales Attribut ohne Voreinstellung
			ei.setAtt_UNSER_ZEICHEN(convertContext.p_field_UNSER_ZEICHEN.getFieldValueRelativeTo(0, 0, convertContext)); // optionales Attribut ohne Voreinstellung
			
			// Optional
			String mandant_iln = convertContext.p_field_MandantILN.getFieldValueRelativeTo(1, 1, convertContext);
			// The ILN is read at position (1,1) rather than (0,0) and only set when the field
			// yields a value.
			if(mandant_iln != null)
				ei.setAtt_EMPFAENGER_ILN_MANDANT(mandant_iln);

			ei.attributesComplete();
			
			// Positions the reader before the first sheet so that the loop's nextSheet() visits
			// every sheet from the start.
			dReader.setCurrentSheet(-1);

			boolean isFileDetailSet = false;

			while (dReader.nextSheet()) {
				// A user break is honoured between sheets. It is caught silently, so
				// ei.elementComplete is skipped and no error reaches the preview page.
				if (convertContext.userBreak) throw new UserBreakException();
				if (progressUI != null) progressUI.setProgressSheetname(dReader.getCurrentSheetName());

				// Kriterium für zu überspringende Sheets
				if (convertContext.p_SheetSkipCriteria.getBoolValue(0, 0, convertContext)) continue; 

				// Ausgabe des Tabellenblatt-Namens nur für Excel-Dateien
				if(prt.canPrint(8) && convertContext.getFileType() == FILE_TYPE.EXCEL) { 
					prt.printDebug("Arbeitsblatt "+convertContext.getDataReader().getCurrentSheetName(), 8);
				} 
				
				// File details are written once, taken from the first sheet not skipped by the
				// sheet criterion; null or empty detail values produce no element.
				if(!isFileDetailSet) {
					DetailProperty[] fileDetailProperties = convertContext.getFileDetailProperties();
					for (int i=0; i<fileDetailProperties.length; i++) {
						String detailValue = fileDetailProperties[i].expr.getFieldValueRelativeTo(0, 0, convertContext); 
						if(detailValue != null && detailValue.length() > 0) {
							IMPORT_FILE_DETAIL ifd = ei.addElem_IMPORT_FILE_DETAIL();
							ifd.setAtt_key(fileDetailProperties[i].name);
							ifd.attributesComplete();
							ifd.setValue(detailValue);
							ifd.elementComplete();
						}
					}
					isFileDetailSet = true;
				}
						
				// The four time-series layouts share one handler/iterator pipeline, built fresh
				// per sheet. HORIZ_VD and HORIZ_PROGNOSE are row-based, and any other type stops
				// the run with a SetupException.
				switch (convertContext.getCsvType()) {	
					case VERTICAL_SINGLE_VALUE   : 
					case VERTIC_DAYVALUES        : 
					case HORIZONTAL_SINGLE_VALUE : 
					case HORIZ_DAYVALUES         :  
						LG_ImportHandler importHandler = new LG_ImportHandler(convertContext, progressUI);
						LG_Value_Factory lgValueFactoryImpl = new LG_Value_Factory_Impl(convertContext);
						new LG_ValueIterator(convertContext, progressUI, lgValueFactoryImpl, importHandler).process();
						break;
					case HORIZ_VD                : processCSV_HorizVD(convertContext); break;
					case HORIZ_PROGNOSE          : processCSV_HorizPrognose(convertContext); break;
					default: throw new SetupException("CSV-TYP "+convertContext.getCsvType()+" is not supported");
				} // case CSVTyp.??? 
				
				// Runs after every processed sheet, so channel state is finished per sheet, not
				// once at the end.
				convertContext.allKanalComplete();
			} // nextSheet()

			// Reached only when all sheets were processed without a user break or exception.
			ei.elementComplete();
		} catch (UserBreakException e) {
			// do nothing, just abort
		} catch(SetupException e) {
			setupError = e;
			throw e;
		} catch(ConvertException e) {
			convertError = e;
			throw e;
		} catch(DataReadException e) {
			// The checked read, IO, XML and parse failures are wrapped in a ConvertException with
			// a category label and recorded as the convert error before being thrown.
			throw convertError = new ConvertException("CSV-Error", e);		
		} catch(IOException e) {
			throw convertError = new ConvertException("IO-Error", e);		
		} catch(XMLException e) {
			throw convertError = new ConvertException("XML-Error", e);		
		} catch(ParseException e) {
			throw convertError = new ConvertException("Parser-Error", e);		
		} catch(RuntimeException e) {
			// Unchecked exceptions and Errors are rethrown unchanged and only recorded as critical
			// for the preview page.
			criticalError = e;
			throw e;
		} catch (Error e) {
			criticalError = e;
			throw e;
		} finally {
			// A context owned by the preview page stays open so the page can keep using it; a
			// locally created or fallback context is closed here.
			if(pcp==null || ownContext) convertContext.close(); // bei preview dürfen wir Objekt nicht disposen
			convertContext = null;
			// finally runs before the exception leaves the method, so the page receives the error
			// first.
			if(pcp!=null) { // Fehler bei Preview einsammeln 
				if (convertError != null) {
					pcp.setConvertError(convertError);
				} else if(setupError != null) {
					pcp.setSetupError(setupError);
				} else if(criticalError != null) {
					pcp.setCriticalErrorError(criticalError); 
				} 
			}	
			// The progress display is disposed on every outcome, including user break and
			// exceptions.
			if(progressUI!=null)
				progressUI.disposeProgress();
		}		
	}	

	/**
	 * Processes rows starting at the first value field's row, stepping by
	 * p_valueFieldDimension.absoluteRow until EndOfFileException. If the step is zero or less,
	 * only one row is processed. For example, a start row of 3 with step 2 visits rows 3, 5, 7 and
	 * so on. Each VerbrauchConfig in the context can emit a ZAEHLERWECHSEL, a VERBRAUCH and a
	 * PROGNOSE for the same row.
	 */
	private void processCSV_HorizVD(CSVConvertContext convertContext) throws 
		ConvertException, 
		IOException, 
		XMLException,
		DataReadException {
		
		int iRow = convertContext.p_firstValueField.row;
		// A configured start row of 0 or below is raised to 1.
		if(iRow<1) iRow = 1; // mindestens Zeile 1
		try {
			int rowCounter = 0;
			BigDecimal bdPrognoseValue, verbrauch_Value;
			int col, iVerbr;
			KANAL kanal;
			while (true) {
				if (convertContext.userBreak) throw new UserBreakException(); // Nutzer-Abbruch 

				// testEmptyRow signals an empty row by EmptyRowException, which is caught below so
				// the row is skipped but stepping continues.
				try {
					// Prüfen ob die Zeile leer ist
					convertContext.getDataReader().testEmptyRow(iRow);

					// Ignoriere Zeile entsprechend Vorgabe 
					if(!convertContext.p_RowSkipCriteria.getBoolValue(1, iRow, convertContext)) { 
						// zusätzlich wegen dem Filter
						if(!convertContext.p_field_HORIZ_VD_FILTER.isValid() ||
						   convertContext.p_field_HORIZ_VD_FILTER.isInSet(iRow, 0, convertContext)) {

							kanal = null;
							for (iVerbr = 0; iVerbr < convertContext.verbrauchConfigs.length; iVerbr++) {
								VerbrauchConfig verbrConfig = convertContext.verbrauchConfigs[iVerbr];
								
								bdPrognoseValue = null;
								verbrauch_Value = null;
								// The forecast is read only when its field is configured and the
								// record skip criterion does not apply at the column derived from
								// the mark column. The parsed double is turned into a BigDecimal,
								// which carries its full binary expansion.
								if(verbrConfig.p_field_PrognoseWert.isValid()) {
									col = verbrConfig.p_field_PrognoseWert.getRelativeColumn(1, convertContext.getMarkColumn());
									if(!convertContext.p_RecordSkipCriteria.getBoolValue(col, iRow, convertContext)) {
										String prognose_Value = verbrConfig.p_field_PrognoseWert.getFieldValueRelativeTo(iRow, 0, convertContext);
										bdPrognoseValue = prognose_Value != null ? 
											 new BigDecimal(convertContext.getGlobalNumberFormat().parse(prognose_Value).doubleValue()) : 
											null;
									}
								}
								
								if(verbrConfig.p_field_Value.isValid()) {
									// A record skip on the value column drops this whole config
									// for the row, including a forecast already read above.
									if(convertContext.p_RecordSkipCriteria.getBoolValue(verbrConfig.p_field_Value.column, iRow, convertContext)) continue;
									verbrauch_Value = convertContext.getValueAt(iRow, verbrConfig.p_field_Value.column);
								}
					
								// nur verarbeiten wenn es auch Werte gibt
								if ((bdPrognoseValue == null) && (verbrauch_Value == null))
									continue;
							
								// Example: the double 0.1 becomes
								// 0.1000000000000000055511151231257827…, which is rounded to
								// 0.100000. The zero-to-space trick then turns that into " .1
								// ", trimmed to ".1", giving 0.1. A value rounding to 0.000000
								// leaves only "." and becomes ZERO.
								if(bdPrognoseValue!=null && bdPrognoseValue.scale()>6) {
									bdPrognoseValue = bdPrognoseValue.setScale(6, BigDecimal.ROUND_HALF_UP);
									// führende und abschließende Nullen entfernen
									String prognose_Value = bdPrognoseValue.toString().replace('0', ' ').trim().replace(' ', '0');
									if(prognose_Value.compareTo(".")==0) // Wert bestand nur aus Nullen
										bdPrognoseValue = BigDecimal.ZERO;
									else
										bdPrognoseValue = new BigDecimal(prognose_Value);
								}						

								// The channel is looked up by the row and created from the row's
								// master data if missing. This happens before the date checks, so
								// a row rejected there can still leave a newly created channel.
								kanal = convertContext.getVDKanal(iRow, 0);
								if(kanal==null) 
									kanal = convertContext.createVDStammdatenfromField(iRow, 0);

								String ablesezeitpunkt = verbrConfig.p_field_AbleseZeitpunkt.getFieldValueRelativeTo(iRow, 0, convertContext);
								// Reading time, from date and to date are each mandatory. A
								// missing one logs an error with row and column unless suppressed,
								// then skips only this config for the row.
								if(ablesezeitpunkt==null || ablesezeitpunkt.length()<=0) {
							        if (!convertContext.p_SUPPRRESS_WARN_MISSING_TIMESTAMP.getBool()) {
										String msg = MessageFormat.format(Resources.ERR_MISSING_READING_TIME, new Object[] {Integer.valueOf(iRow), Integer.valueOf(verbrConfig.p_field_AbleseZeitpunkt.column)});
								        convertContext.prt.printError(msg);
									}
							        continue;
								}
								String datumVon = verbrConfig.p_field_Von.getFieldValueRelativeTo(iRow, 0, convertContext);
								// Datum1 Pflicht
								if(datumVon==null || datumVon.length()<=0) {
									if(!convertContext.p_SUPPRRESS_WARN_MISSING_TIMESTAMP.getBool()) { 
										String msg = MessageFormat.format(Resources.ERR_NO_FROM_DATE, new Object[] {Integer.valueOf(iRow), Integer.valueOf(verbrConfig.p_field_Von.column)});
										convertContext.prt.printError(msg);
									}
									continue;
								}
								String datumBis = verbrConfig.p_field_Bis.getFieldValueRelativeTo(iRow, 0, convertContext);
								// Datum1 UND Datum2 Pflicht
								if(datumBis==null || datumBis.length()<=0) {
										if(!convertContext.p_SUPPRRESS_WARN_MISSING_TIMESTAMP.getBool()) { 
										String msg = MessageFormat.format(Resources.ERR_NO_TO_DATE, new Object[] {Integer.valueOf(iRow), Integer.valueOf(verbrConfig.p_field_Bis.column)});
										convertContext.prt.printError(msg);
									}
									continue;
								}

								// The validity dates are used only for the PROGNOSE element below.
								String datumGueltigAb = verbrConfig.p_field_GueltigAb.getFieldValueRelativeTo(iRow, 0, convertContext);
								String datumGueltigBis = verbrConfig.p_field_GueltigBis.getFieldValueRelativeTo(iRow, 0, convertContext);

								String edisKennz = verbrConfig.p_field_EDIS_Kennz.getFieldValueRelativeTo(iRow, 0, convertContext);
								
								// When configured, a meter-change element with the row's device
								// data is written before the consumption, and the row counts as
								// data found.
								if(verbrConfig.p_insert_ZaehlerWechsel.getBool()) {
									ZAEHLERWECHSEL zw = kanal.addElem_ZAEHLERWECHSEL();
									zw.setAtt_ANZAHL_ZAEHLWERKE(verbrConfig.p_field_ZW_AnzahlZaehlwerke.getFieldValueRelativeTo(iRow, 0, convertContext));
									zw.setAtt_EDIS_KENNZ(edisKennz);
									zw.setAtt_GERAETETYP(verbrConfig.p_field_ZW_GeraeteTyp.getFieldValueRelativeTo(iRow, 0, convertContext));
									zw.setAtt_GERATENR  (verbrConfig.p_field_ZW_GeraeteNr.getFieldValueRelativeTo(iRow, 0, convertContext));
									zw.setAtt_IST_ABRECHNUNGREL(verbrConfig.p_field_ZW_IstAbrechnungsRel.getFieldValueRelativeTo(iRow, 0, convertContext));
									zw.setAtt_IST_AKTIV(verbrConfig.p_field_ZW_IstAktiv.getFieldValueRelativeTo(iRow, 0, convertContext));
									zw.setAtt_NACHKOMMASTELLEN(verbrConfig.p_field_ZW_Nachkommastellen.getFieldValueRelativeTo(iRow, 0, convertContext));
									zw.setAtt_VORKOMMASTELLEN(verbrConfig.p_field_ZW_Vorkommastellen.getFieldValueRelativeTo(iRow, 0, convertContext));
									zw.setAtt_WANDLERFAKTOR(verbrConfig.p_field_ZW_Wandlerfaktor.getFieldValueRelativeTo(iRow, 0, convertContext));
									zw.setAtt_ZAEHLERNUMMER(verbrConfig.p_field_ZW_Zaehlernummer.getFieldValueRelativeTo(iRow, 0, convertContext));
									zw.setAtt_ZAEHLPUNKTBEZEICHNUNG(verbrConfig.p_field_ZW_Zaehlpunktbezeichnung.getFieldValueRelativeTo(iRow, 0, convertContext));
									zw.attributesComplete();
									zw.elementComplete();
									convertContext.noDataFound = false;
								}

								// Written whenever the dates are present, even when only a
								// forecast exists, in which case the value passed to setValue is
								// null.
								VERBRAUCH verbrauch = kanal.addElem_VERBRAUCH();
								verbrauch.setAtt_VON(datumVon);
								verbrauch.setAtt_BIS(datumBis);
								verbrauch.setAtt_ABLESEBELEGNR(verbrConfig.p_field_AbleseBelegNr.getFieldValueRelativeTo(iRow, 0, convertContext));
								verbrauch.setAtt_ABLESEZEITPUNKT(ablesezeitpunkt);
								verbrauch.setAtt_ABRECHNUNGSBELEGNUMMER(verbrConfig.p_field_AbrechnungsBelegNr.getFieldValueRelativeTo(iRow, 0, convertContext));
								verbrauch.setAtt_EDIS_KENNZ(edisKennz);
								verbrauch.setAtt_EIGENTUMSNR(verbrConfig.p_field_EigentumsNr.getFieldValueRelativeTo(iRow, 0, convertContext));
								verbrauch.setAtt_EINHEIT(verbrConfig.p_field_Einheit.getFieldValueRelativeTo(iRow, 0, convertContext));
								verbrauch.setAtt_FLAG(verbrConfig.p_field_Flag.getFieldValueRelativeTo(iRow, 0, convertContext));
								verbrauch.setAtt_GERAETENR(verbrConfig.p_field_GeraeteNr.getFieldValueRelativeTo(iRow, 0, convertContext));
								verbrauch.setAtt_GERAETETYP(verbrConfig.p_field_GeraeteTyp.getFieldValueRelativeTo(iRow, 0, convertContext));
								verbrauch.setAtt_GRUND(verbrConfig.p_field_Grund.getFieldValueRelativeTo(iRow, 0, convertContext));
								verbrauch.setAtt_MESSSTELLENHINWEIS(verbrConfig.p_field_MessStellenHinweis.getFieldValueRelativeTo(iRow, 0, convertContext));
								verbrauch.setAtt_SOLLABLESUNGSTYP(verbrConfig.p_field_SollAblesungsTyp.getFieldValueRelativeTo(iRow, 0, convertContext));
								verbrauch.setAtt_TYP(verbrConfig.p_field_Typ.getFieldValueRelativeTo(iRow, 0, convertContext));
								verbrauch.setAtt_VORGANGSART(verbrConfig.p_field_VorgangsArt.getFieldValueRelativeTo(iRow, 0, convertContext));
								verbrauch.attributesComplete();
								verbrauch.setValue(verbrauch_Value);
								verbrauch.elementComplete();
								convertContext.noDataFound = false;

								if (bdPrognoseValue!=null) {
									// A forecast without a valid-from date is logged and dropped
									// while its consumption is still kept.
									if (datumGueltigAb == null) {
										convertContext.prt.printError("Kein Von-Datum f\u00ef\u00bf\u00bdr Prognose");
									} else {
										PROGNOSE prg = kanal.addElem_PROGNOSE();
										prg.setAtt_VON(datumGueltigAb);
										prg.setAtt_BIS(datumGueltigBis);				
										// Prognose-Einheit, sonst Verbrauchs-Einheit
										String einheit = verbrConfig.p_field_PrognoseEinheit.getFieldValueRelativeTo(iRow, 0, convertContext);
										// The forecast unit falls back to the consumption unit
										// when its own field yields null.
										prg.setAtt_EINHEIT(einheit!=null ? einheit : verbrConfig.p_field_Einheit.getFieldValueRelativeTo(iRow, 0, convertContext)); 
										prg.setAtt_EDIS_KENNZ(edisKennz);
										prg.setAtt_KENNUNG(verbrConfig.p_field_PrognoseFlag.getFieldValueRelativeTo(iRow, 0, convertContext));
										prg.attributesComplete();
										prg.setValue(bdPrognoseValue);
										prg.elementComplete();
									}
								}
							} // for vebrauchConfigs
						}
					}
				} catch (EmptyRowException e) {
					// Empty rows are ignored; the step below still advances past them.
					e.getMessage(); //empty Row
				}
				
				// Without a positive row step only the first row is processed.
				if (convertContext.p_valueFieldDimension.absoluteRow > 0) { // wenn Zeilen vorgegeben, dann immer weiter Zeilen suchen..
					iRow += convertContext.p_valueFieldDimension.absoluteRow; 
					rowCounter++;
				} else 
					break;
			} // for iRow
		} catch (EndOfFileException e) {
			// The end of the data is the normal end of the row loop.
			e.getMessage(); // end-of-file
		} catch(ParseException e) {
			// A number that fails to parse aborts the sheet with the row number in the message.
			throw new ConvertException("Fehler in Zeile "+iRow, e);
		}
	}

	/**
	 * Emits at most one PROGNOSE per row, with every field read relative to the first value
	 * field's column. Rows start at the first value row (at least 1) and advance like
	 * processCSV_HorizVD. The two required parameters are checked before any row is read, so a bad
	 * setup fails without output.
	 */
	private void processCSV_HorizPrognose(CSVConvertContext convertContext) throws 
		SetupException, 
		ConvertException, 
		IOException, 
		XMLException,
		DataReadException {
		
		// Prüfen, ob Pflichtfelder fehlen...
		if(!convertContext.p_field_PROGNOSE_VON.isValid())
			throw new SetupException("Parameter "+convertContext.p_field_PROGNOSE_VON.parameterInfo.name+" required."); 
		if(!convertContext.p_field_LIN_EDIS_KENNZ.isValid()) 
			throw new SetupException("Parameter "+convertContext.p_field_LIN_EDIS_KENNZ.parameterInfo.name+" required."); 

		int iRow = convertContext.p_firstValueField.row;
		if(iRow<1) iRow = 1; // mindestens Zeile 1
		Date datumVon, datumBis;
		String einheit, kennung, spezElArbeit, spezElArbeitEinheit;
		KANAL kanal;
		PROGNOSE prognose;
		try {
			// The column stays fixed for all rows; only the row moves.
			int column = convertContext.p_firstValueField.column;
			while (true) {
				if (convertContext.userBreak) throw new UserBreakException(); // Nutzer-Abbruch 

				try {
					// Prüfen ob die Zeile leer ist
					convertContext.getDataReader().testEmptyRow(iRow);
			
					// Ignoriere Zeile
					if(!convertContext.p_RowSkipCriteria.getBoolValue(1, iRow, convertContext)
							&& !convertContext.p_RecordSkipCriteria.getBoolValue(1, iRow, convertContext)) {
						// zusätzlich wegen dem Filter
						if(!convertContext.p_field_HORIZ_VD_FILTER.isValid() ||
						   convertContext.p_field_HORIZ_VD_FILTER.isInSet(iRow, 0, convertContext)) {

							// Kanal suchen, sonst Stammdaten erzeugen
							kanal = convertContext.getVDKanal(iRow, 0);
							// The channel is created even when the row later turns out to lack a
							// from date.
							if(kanal==null) {
								kanal = convertContext.createVDStammdatenfromField(iRow, 0);
							}
							
							// Pflichtfelder: von; edisKennz 
							datumVon = convertContext.p_field_PROGNOSE_VON.getDateValue(iRow, column, convertContext);
							datumBis = convertContext.p_field_PROGNOSE_BIS.getDateValue(iRow, column, convertContext);
							String edisKennz = convertContext.p_field_LIN_EDIS_KENNZ.getFieldValueRelativeTo(iRow, column, convertContext);
							einheit = convertContext.p_field_EINHEIT.getFieldValueRelativeTo(iRow, column, convertContext);
							kennung = convertContext.p_field_PROGNOSE_KENNUNG.getFieldValueRelativeTo(iRow, column, convertContext);
							spezElArbeit = convertContext.p_field_PROGNOSE_SPEZ_ELEKTR_ARBEIT.getFieldValueRelativeTo(iRow, column, convertContext);
							spezElArbeitEinheit = convertContext.p_field_PROGNOSE_SPEZ_ELEKTR_ARBEIT_EINHEIT.getFieldValueRelativeTo(iRow, column, convertContext);

							// A missing from date skips the forecast for this row and logs an
							// error unless warnings are suppressed.
							if(datumVon==null) {
								if(!convertContext.p_SUPPRRESS_WARN_MISSING_TIMESTAMP.getBool()) {
									String msg = MessageFormat.format(Resources.ERR_NO_FROM_DATE, new Object[] {Integer.valueOf(iRow), Integer.valueOf(column)});
									convertContext.prt.printError(msg);
								}
							} else {
							prognose = kanal.addElem_PROGNOSE();
							prognose.setAtt_VON(ElementUtility.date2String(datumVon));

							if(datumBis!=null)
								prognose.setAtt_BIS(ElementUtility.date2String(datumBis));
							// EDIS_KENNZ ist Pflicht
							prognose.setAtt_EDIS_KENNZ(edisKennz);

							prognose.setAtt_KENNUNG(kennung);

							// A non-blank specific electrical work value, trimmed in the
							// condition, replaces the numeric cell. In that case the unit is
							// "DUMMY" and the value -1; otherwise the configured unit and the cell
							// value are written.
							if(spezElArbeit!=null && (spezElArbeit = spezElArbeit.trim()).length()>0) {
								prognose.setAtt_SPEZ_EL_ARBEIT(spezElArbeit);
								prognose.setAtt_SPEZ_EL_ARBEIT_EINHEIT(spezElArbeitEinheit);
								prognose.setAtt_EINHEIT("DUMMY");
								prognose.attributesComplete();
								prognose.setValue(-1L); // Prognosewert
							} else {
								prognose.setAtt_EINHEIT(einheit);
								prognose.attributesComplete();
								prognose.setValue(convertContext.getValueAt(iRow, column));
							}
							prognose.elementComplete();
							// Forecasts count as data, so a sheet with only forecasts is not
							// treated as empty.
							convertContext.noDataFound = false; // Prognose ist auch ein Wert
							}
						}
					}
				} catch (EmptyRowException e) {
					e.getMessage(); //empty Row
				}

				// Same stepping as processCSV_HorizVD: a step of zero or less ends after the first
				// row.
				if (convertContext.p_valueFieldDimension.absoluteRow > 0) { // wenn Zeilen vorgegeben, dann immer weiter Zeilen suchen..
					iRow += convertContext.p_valueFieldDimension.absoluteRow; 
				} else 
					break;
			} // for iRow
		} catch (EndOfFileException e) {
			e.getMessage();
		} catch(ParseException e) {
			// A parse failure is reported with the current row.
			throw new ConvertException("Error in row "+iRow, e);
		}	
	}


	/**
	 * Shared by all instances. Once a valid license has been seen, later calls skip the license
	 * lookup for the rest of the class's lifetime.
	 */
	private static boolean bIsLicensed = false;

	/**
	 * An expired or missing license shows an error with the module version and returns null. Any
	 * other state except a valid one falls through without setting the flag, so it is checked
	 * again on the next call.
	 */
	public I_ConfigApp_Module getConfigModule(I_ApplicationService context, InputPathConfig config) {
		if(!bIsLicensed) {
			switch (context.getLicenseManager().getLicenseState("IMPORT_CONFIGURATOR.CSV_CONFIG_MODULE")) { 
			case EXPIRED_LICENSE: {
				String msg = MessageFormat.format(Resources.LICENSE_EXPIRED, new Object[] {MODULE_VERSION});
				context.getMessageViewer().showError(msg);
				return null;
			}
			case NO_LICENSE: {
				String msg = MessageFormat.format(Resources.LICENSE_NOT_FOUND, new Object[] {MODULE_VERSION});
				context.getMessageViewer().showError(msg);
				return null;
			}
			case VALID_LICENSE:
				bIsLicensed = true;
				break;
			default:
				break;
			}
		}		
		return _getConfigModule(context, config);
	}

	/**
	 * Builds the module from two pages: the CSV preview/config page and a data preview page set
	 * not to switch tabs after a file is loaded.
	 */
	public I_ConfigApp_Module _getConfigModule(I_ApplicationService context, InputPathConfig config) {

		EcountDataPreviewPage ecountDataPreviewPage = new EcountDataPreviewPage();
		ecountDataPreviewPage.setJumpToTabAfterLoadFile(false);
		
		return new DefaultFilterConfigModule(config, new SpecialFilterPage[] {new PreviewConfigPage(context), ecountDataPreviewPage});
	}
  
}
