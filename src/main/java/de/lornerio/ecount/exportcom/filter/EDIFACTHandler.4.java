package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.filter.edifact.StatusEncoder;
import de.lornerio.ecount.exportcom.xml.ecountexport.EML;
import de.lornerio.ecount.exportcom.xml.ecountexport.EMQ;
import de.lornerio.ecount.exportcom.xml.ecountexport.EMZ;
import de.lornerio.ecount.exportcom.xml.ecountexport.EXPORT_MSCONS_NACHRICHTEN;
import de.lornerio.ecount.mscons.MSCONS_Locators;
import de.lornerio.ecount.mscons.MSCONS_PI;
import de.lornerio.ecount.mscons.MSCONS_Version;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;
import de.lornerio.edifact.structure.data.ISegmentCodec;
import de.lornerio.edifact.structure.data.UnassignedSegmentData;
import de.lornerio.util.DateUtil;
import de.lornerio.util.GermanCalendar;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.util.Calendar;
import java.util.Date;

public class EDIFACTHandler extends AbstractExportFilter3 implements ExportFilter
{
	private Calendar helpCalendar = new GermanCalendar(); 
	
	private MSCONS_Version msconsVersion				= null;					// Identifies the correct MSCONS version for EDIFACT-Export
	private int valueScale						= 3;			
	private String szAnwendungsreferenz			= null;
	private String unbRef						= null;
	private StatusEncoder statusEncoder			= null;

	private MSCONS_Locators loc;
	private SegmentLayoutDescriptor segDescLOC;
	private Protocol prt;
	private ISegmentCodec segEnc				= null;					// The EDIFACT segment encoder
	private int minValueScale					= 0;
	private String ordersRef					= null;
	private String valueRffAcw					= null;
	private String bgm_1001						= null;
	private boolean from24a;
	/**
	 * Warnings abort only when ignoreWarnings is false. Errors always propagate, so any codec
	 * problem stops the segment write.
	 */
	private EdifactErrorHandler errorHandler	= new EdifactErrorHandler() // error handler for EDIFACT exceptions
	{
		/*
		 * Warnungen brechen die Verarbeitung ab, sofern sie nicht ignoriert werden; Fehler immer.
		 */
		@Override
		public void warning(EdifactException warning) throws EdifactException
		{
			if ( !ignoreWarnings )
			{
				throw warning;
			}
		}

		@Override
		public void error(EdifactException error) throws EdifactException
		{
			throw error;
		}
	};

	private boolean sg5DataFound				= false;
	private MSCONS_PI pi;

	// #######################################################################

	/*
	 * MSCONS
	 */

	/**
	 * Entry Point für den Export eines MSCONS Schemas - verteilt die Verarbeitung abhängig vom Prüfidentifikator.
	 * 
	 * @param elems - die zu exportierenden Elemente
	 * 
	 * @throws XMLException
	 * @throws IOException
	 * @throws SQLException
	 * @throws EdifactException
	 */
	private void processMSCN_TABLES(EXPORT_MSCONS_NACHRICHTEN[] elems) throws XMLException, IOException, SQLException, EdifactException
	{
		// Rejecting an empty array here is what makes the elems[0] access in processZ23andZ27
		// possible.
		if ( elems.length == 0  ) // no records, should not happen but it may
		{
			throw new ExportException("Intern: Keine Export-Daten in MSCONS_NACHRICHTEN vorhanden");
		}
		if ( pi == null   ) // Prüfidentifikator not determined
		{
			throw new ExportException("Intern: Prüfidentifikator konnte nicht ermittelt werden");
		}

		// Set before the dispatch, so it is already true when the PI turns out to be unsupported
		// and the default branch throws.
		sg5DataFound = true;
		
		switch ( pi )
		{
		case P13013_Z24:
			processZ24(elems);
			break;
		case P13014_Z23:
		case P13015_Z27:
			processZ23andZ27(elems);
			break;
		case P13006_STORNO:
		case P13006_STORNO_270:
		case P13006_STORNO_Z27:
		case P13006_STORNO_Z28:
		case P13006_STORNO_Z41:
		case P13006_STORNO_Z42:
			processStorno(elems);
			break;
		case P13016_270:
		case P13016_Z42:
		case P13019_270:
		case P13019_Z41:
			processLieferschein(elems);
			break;
		default:
			throw new ExportException("Intern: Export f\u00fcr PI:" + pi.identifier + " in Version: " + msconsVersion
									+ " nicht unterst\u00fctzt f\u00fcr Versand \u00fcber MSCONS_NACHRICHTEN");
		}		
	}

	private void processStorno(EXPORT_MSCONS_NACHRICHTEN[] elems) throws XMLException, IOException, SQLException, EdifactException
	{
		// output stuff
		MainSegmentBuffer segmentBuffer		= null;
		String bgm1004						= null;

		for ( EXPORT_MSCONS_NACHRICHTEN emn : elems )
		{
			// ID des orginalfiles ist Dokumentenverweiß
			bgm1004 = emn.getAtt_BGM_ID();
			
			// BGM 1001 defaults to "7". For 270, Z41, Z42, Z27 and Z28 the application reference
			// becomes "EM". Otherwise it keeps whatever value it already had, because it is never
			// reset here.
			bgm_1001 = StringTools.nvl(emn.getAtt_BGM_1001(), "7");
			if ( StringTools.in(bgm_1001, new String[]{"270", "Z41", "Z42", "Z27", "Z28"}) )
				szAnwendungsreferenz = "EM";
			
			// check obligatory parameter field with related field
			valueRffAcw = emn.getAtt_RFF_ACW();
			if ( StringTools.isNull(valueRffAcw) )
			{
				// ordersRef is left over from an earlier Z23/Z27 or Lieferschein run on this
				// instance. It is used once and then cleared, so a second message without RFF_ACW
				// fails.
				if ( StringTools.isNotNull(ordersRef) )
				{
					valueRffAcw = ordersRef;
					ordersRef = null;
				}
				else
					throw new ExportException("Referenznummer einer vorangegangenen Nachricht (SG1.RFF+ACW) fehlt [EXPORT_MSCONS_NACHRICHTEN.RFF_ACW]");
			}
			
			// The first element opens the file. Later elements add another message to the same
			// file.
			if ( segmentBuffer == null )
			{
				segmentBuffer = openNewFile(null, null, null, bgm1004);
			}
			else
			{
				startMSCONS(segmentBuffer, null, null, null, bgm1004);
			}

			// From 24a, one NAD plus LOC+172 is written per message whatever the EMZ list holds.
			// Before that, one NAD/LOC pair is written per EMZ, and ZPT is required.
			if ( from24a )
			{
				// NAD wird nur einmal geschrieben 
				writeSegment_NAD(segmentBuffer, "DP", null, null, null);
				wirteSegment_LOC_172(segmentBuffer);
			}
			else
			{
				for ( EMZ emz : emn.getElems_EMZ() )
				{
					writeSegment_NAD(segmentBuffer, "DP", null, null, null);
					
					// check obligatory parameter field
					String zpt = emz.getAtt_ZPT();
					if ( StringTools.isNull(zpt) )
						throw new ExportException("Meldepunkt (SG6.LOC+172) ist erforderlich [EXPORT_MSCN_ZAEHLPUNKTE.ZAEHLPUNKT_BEZ]");
					
					Sg6KeyMetCode zpKey = new Sg6KeyMetCode(zpt);
					writeSegment_LOC(segmentBuffer, zpKey);
				}
			}

			// Every message, including the last, is ended before the file is closed.
			endMSCONS(segmentBuffer);
			emn.destroy();
		}

		if ( segmentBuffer != null )
		{
			closeFile(segmentBuffer);
		}
	}

	/**
	 * Writes LOC with only qualifier 172 and no location value. It counts toward SG6 like a
	 * regular LOC.
	 */
	private void wirteSegment_LOC_172(MainSegmentBuffer segmentBuffer) throws EdifactException, IOException 
	{
		// Pflichtfeld
		UnassignedSegmentData segLOC = new UnassignedSegmentData(segDescLOC, segEnc, errorHandler);
		segLOC.setData(loc.locLOC_3227, "172");

		// LOC ist Mussfeld
		segmentBuffer.write(segLOC);
		// Keeps the SG6 count in step with the LOC segments written.
		segmentBuffer.addSg6Count();
	}

	/**
	 * Prozess die AMK-Daten der MSCONS-XML-Nachricht in Edifact um
	 * 
	 * @param elems XML-Daten
	 * @throws XMLException 
	 * @throws IOException 
	 * @throws SQLException 
	 * @throws EdifactException 
	 * 
	 */
	private void processZ23andZ27(EXPORT_MSCONS_NACHRICHTEN[] elems) throws XMLException, IOException, SQLException, EdifactException
	{
		// for handling input values
		EMZ zpElem;

		// output stuff
		MainSegmentBuffer segmentBuffer			= null;
		BigDecimal unh0070						= null; // splitting large amount of data in one message
		String unh0073							= null; // giving information about 'first' and 'last' transmission

		// can find child element directly in first parent element
		EXPORT_MSCONS_NACHRICHTEN first = (EXPORT_MSCONS_NACHRICHTEN)elems[0];
		
		int countExportElems				= elems.length;
		// Splitting needs a SEQ_NR on the first element and at least two elements. A single
		// element goes into one file with no UNH 0070/0073.
		boolean splitFile					= StringTools.isNotNull(first.getAtt_SEQ_NR());
		if ( splitFile && countExportElems < 2 )
		{
			splitFile = false;
		}
		// um mehrere Nachrichten einer Exportdatei zuordnen zu können, ist
		// es notwendig, die Referenz der Original-Export-Datei zu speichern
		String firstUNB0020					= null;

		boolean isVersionLessThan22g = msconsVersion.lt(MSCONS_Version.MSCONS_2_2g);

		for ( int i = 0; i < countExportElems; i++ )
		{
			EXPORT_MSCONS_NACHRICHTEN mn = (EXPORT_MSCONS_NACHRICHTEN) elems[i];

			String sUNH0070 = mn.getAtt_SEQ_NR();
			unh0070 = null;
			ordersRef = mn.getAtt_RFF_ID();
			
			if ( splitFile )
			{
				// UNH0070
				if ( StringTools.isNotNull(sUNH0070) )
				{
					// A SEQ_NR that is not numeric throws NumberFormatException and aborts the
					// export.
					unh0070 = new BigDecimal(sUNH0070);
				}
				// check formal correctness
				BigDecimal refSeqNr = BigDecimal.valueOf(i+1);
				// SEQ_NR must equal the 1-based position in the array. Otherwise a warning is
				// logged and the position is used, e.g. SEQ_NR 1, 3, 3 become 1, 2, 3.
				if ( unh0070 == null || unh0070.compareTo(refSeqNr) != 0  )
				{
					prt.printWarning("MSCONS_NACHRICHTEN.SEQ_NR with value: " + sUNH0070 
						+ " is not correct, using " + refSeqNr + " instead (EXPORT_MSCONS_NACHRICHTEN.ID: " + mn.getAtt_ID() + ")");
					unh0070 = refSeqNr;
				}
			}

			// UNH0073
			unh0073 = null;
			if ( splitFile )
			{
				// The first part is marked "C" and the last "F". Parts in between keep null, so
				// two elements give C, F.
				if ( i == 0 )
				{
					unh0073 = "C";
				}
				else if ( countExportElems == i + 1 )
				{
					unh0073 = "F";
				}
			}
			// ID des gleichen orginalfiles
			String bgm1004 = mn.getAtt_BGM_ID();
			
			// In split mode every element gets its own file. Otherwise the first element opens the
			// file and later ones add a message to it.
			if ( segmentBuffer == null || splitFile )
			{
				segmentBuffer = openNewFile(firstUNB0020, unh0070, unh0073, bgm1004);
				segmentBuffer.currentEdiMessageData.setABSA_ID(mn.getAtt_ABSA_ID());
			}
			else
			{
				startMSCONS(segmentBuffer, firstUNB0020, unh0070, unh0073, bgm1004);
			}

			// save the first (initial) transmission documents
			if ( splitFile && firstUNB0020 == null )
			{
				firstUNB0020 = unbRef;
			}

			for ( EMZ value : mn.getElems_EMZ() )
			{
				// iterate over next list
				zpElem = value;

				// writing in file SG6 List (recurring NAD segment)
				writeSegment_NAD(segmentBuffer, "DP", null, null, null);
				Sg6KeyMetCode zpKey = new Sg6KeyMetCode(zpElem.getAtt_ZPT());
				writeSegment_LOC(segmentBuffer, zpKey);

				// writing in file SG6 DTM ABLESEDATUM
				String dtm9Value = zpElem.getAtt_ABLESEDATUM();
				// Only null is rejected here. An empty string reaches the parser and ends up in
				// the catch branch.
				if ( dtm9Value == null )
				{
					throw new ExportException("Wert in EXPORT_MSCN_ZAEHLPUNKTE.ABLESEDATUM darf nicht leer sein (EXPORT_MSCN_ZAEHLPUNKTE.ID=" + zpElem.getAtt_ID() + ")");
				}
				try
				{
					// From 24a no SG6 DTM+9 is written, but ABLESEDATUM must still be non-null.
					if ( from24a == false )
					{
						Date sg6_dtm_9 = DateUtil.string2DateTimeBerlin(dtm9Value);
						// Before 2.2g, Z24 writes the reading date with format 610.
						if ( isVersionLessThan22g && pi == MSCONS_PI.P13013_Z24 )
						{
							writeSegment_DTM(segmentBuffer, "9", 610, sg6_dtm_9);
						}
						else
						{
							writeSegment_DTM_9(segmentBuffer, sg6_dtm_9);
						}
					}
				}
				catch ( DateTimeException e )
				{
					// can catch
					// 1. parsing error
					// 2. invalid format
					e.printStackTrace();
					// On a parse error the raw value is written as format 610, cut to six
					// characters, e.g. "yyyyMMddHHmm" becomes "yyyyMM".
					if ( dtm9Value.length() > 6 )
					{
						dtm9Value = dtm9Value.substring(0, 6);
					}
					writeSegment_DTM(segmentBuffer, "9", "610", dtm9Value);
				}

				// output all elements (OBIS nummer, Zählwerk, Einheit)
				for ( EML lineElem : zpElem.getElems_EML() )
				{
					// writing in file SG9 LIN
					writeSG9_LIN(segmentBuffer, lineElem.getAtt_POSITIONSNR());

					// write obis
					writeSG9_PIA(segmentBuffer, lineElem.getAtt_OBIS_KZ());

					// writing in file SG10
					for ( EMQ qtyElem : lineElem.getElems_EMQ() )
					{
						// encode measured value
						String value = encodeNumber(qtyElem.getValue$BigDecimal(), minValueScale, valueScale);
						
						// writing of DTM information depends on 'Prüfidentifikator'
						if ( pi == MSCONS_PI.P13015_Z27 )
						{
							// Z27 needs a status. The encoded status is written in QTY and reused
							// as STS 6063 below.
							String status = qtyElem.getAtt_STATUS();
							if ( StringTools.isNull(status) )
							{
								throw new ExportException("Wert in EXPORT_MSCN_QTY.STATUS darf nicht leer sein (EXPORT_MSCN_LIN.ID="
										+ lineElem.getAtt_ID() + ")");
							}
							else
							{
								status = statusEncoder.getStatusZ27(status);
							}

							writeSegment_Sg10QTY(segmentBuffer, status, value, null);
							
							String dtm306Value = qtyElem.getAtt_LP();

							// entweder ist LEISTUNGSPERIODE gefüllt oder (BEGINN_MESSPERIODE UND ENDE_MESSPERIODE)
							if ( StringTools.isNotNull(dtm306Value) )
							{
								// A filled LEISTUNGSPERIODE takes precedence over the start/end
								// pair and is written as format 610 with at most six characters.
								if ( dtm306Value.length() > 6 )
								{
									dtm306Value = dtm306Value.substring(0, 6);
								}
								writeSegment_DTM(segmentBuffer, "306", "610", dtm306Value);
							}
							else
							{
								Date dtm163Value = DateUtil.string2DateTimeBerlin(qtyElem.getAtt_START_MP());
								Date dtm164Value = DateUtil.string2DateTimeBerlin(qtyElem.getAtt_END_MP());
								// wenn eins der Felder leer ist -> Ende
								if ( null == dtm163Value || null == dtm164Value )
								{
									throw new ExportException("EXPORT_MSCN_QTY.LEISTUNGSPERIODE und/oder EXPORT_MSCN_QTY.BEGINN_MESSPERIODE / EXPORT_MSCN_QTY.ENDE_MESSPERIODE sind null");
								}
								writeSegment_DTM_163(segmentBuffer, dtm163Value);
								writeSegment_DTM_164(segmentBuffer, dtm164Value);
							}

							// writing in file SG10 STS
							fillStatuszusatzInformationen(segmentBuffer, qtyElem.getAtt_STATUS_ZUSATZ(), /* 6063 */status, qtyElem.getAtt_STS_GRUND_EWB());
						}
						else
						{
							// Quantities that are not Z27 use qualifier 79. Z24 requires
							// LEISTUNGSPERIODE, passed unchanged as format 102. Z23 requires both
							// start and end.
							writeSegment_Sg10QTY(segmentBuffer, "79", value, null);
							if (pi == MSCONS_PI.P13013_Z24) {
								String dtm306Value = qtyElem.getAtt_LP();
								if (StringTools.isNull(dtm306Value)) {
									throw new ExportException(
											"Wert in EXPORT_MSCN_QTY.LEISTUNGSPERIODE darf nicht leer sein (EXPORT_MSCN_LIN.ID="
													+ lineElem.getAtt_ID() + ")");
								}
								// expect yyyyMMdd
								writeSegment_DTM(segmentBuffer, "306", "102", dtm306Value);
							} else if (pi == MSCONS_PI.P13014_Z23) {
								Date dtm163Value = DateUtil.string2DateTimeBerlin(qtyElem.getAtt_START_MP());
								if (null == dtm163Value) {
									throw new ExportException(
											"Wert in EXPORT_MSCN_QTY.BEGINN_MESSPERIODE darf nicht leer sein (EXPORT_MSCN_LIN.ID="
													+ lineElem.getAtt_ID() + ")");
								}
								writeSegment_DTM_163(segmentBuffer, dtm163Value);
								Date dtm164Value = DateUtil.string2DateTimeBerlin(qtyElem.getAtt_END_MP());
								if (null == dtm164Value) {
									throw new ExportException(
											"Wert in EXPORT_MSCN_QTY.ENDE_MESSPERIODE darf nicht leer sein (EXPORT_MSCN_LIN.ID="
													+ lineElem.getAtt_ID() + ")");
								}
								writeSegment_DTM_164(segmentBuffer, dtm164Value);
							}
						}
					}
					// Releases each line's data once its quantities are written.
					lineElem.destroy();
				}
			}

			// close or end message
			if ( splitFile )
			{
				// Setting the buffer to null forces the next iteration to open a fresh file.
				closeFile(segmentBuffer);
				segmentBuffer = null;
			}
			else if ( countExportElems > i + 1 )
			{
				endMSCONS(segmentBuffer);
			}

			// for next step release memory
			mn.destroy();
		}

		// if not immediately closed
		if ( segmentBuffer != null )
		{
			closeFile(segmentBuffer);
		}
	}
	
	/**
	 * Prozess die Lieferscheindaten (Z42, Z41 und 270) der MSCONS-XML-Nachricht in Edifact um
	 * 
	 * @param elems XML-Daten
	 * @throws XMLException 
	 * @throws IOException 
	 * @throws SQLException 
	 * @throws EdifactException 
	 * 
	 */
	private void processLieferschein(EXPORT_MSCONS_NACHRICHTEN[] elems) throws XMLException, IOException, SQLException, EdifactException
	{
		// for handling input values
		EMZ zpElem;

		// output stuff
		MainSegmentBuffer segmentBuffer			= null;
		String bgm1004							= null;

		int countExportElems				= elems.length;

		boolean is13016 = MSCONS_PI.in(pi, new MSCONS_PI[]{MSCONS_PI.P13016_270, MSCONS_PI.P13016_Z42});
		
		for ( int i = 0; i < countExportElems; i++ )
		{
			EXPORT_MSCONS_NACHRICHTEN mn 	= (EXPORT_MSCONS_NACHRICHTEN) elems[i];

			// ID des orginalfiles ist Dokumentenverweiß
			bgm1004	= mn.getAtt_BGM_ID();

			// check for optional field, only once by each message
			ordersRef = mn.getAtt_RFF_ID();

			if ( segmentBuffer == null )
			{
				segmentBuffer = openNewFile(null, null, null, bgm1004);
			}
			else
			{
				startMSCONS(segmentBuffer, null, null, null, bgm1004);
			}

			for ( EMZ value : mn.getElems_EMZ() )
			{
				// iterate over next list
				zpElem		= value;

				// only continue with elements that has 'second list' information
				EML[] elemsLinie = zpElem.getElems_EML();
				// A metering point without EML entries is skipped completely, so no NAD or LOC is
				// written for it.
				if ( elemsLinie.length == 0  )
				{
					continue;
				}
				
				// writing in file SG6 List (recurring NAD segment)
				writeSegment_NAD(segmentBuffer, "DP", null, null, null);
				String zpt = zpElem.getAtt_ZPT();
				// From 24a the format is always 303. Before that, a 33-character ZPT gives 303 and
				// any other length gives 102.
				int dtm_format_2379 = from24a ? 303 : (zpt.length() == 33 ? 303 : 102); 
				Sg6KeyMetCode zpKey = new Sg6KeyMetCode(zpt);
				writeSegment_LOC(segmentBuffer, zpKey);

				// writing in file SG6 DTM ABLESEDATUM
				String dtmValue = zpElem.getAtt_ABLESEDATUM();
				if ( dtmValue == null )
				{
					throw new ExportException("Wert in EXPORT_MSCN_ZAEHLPUNKTE.ABLESEDATUM darf nicht leer sein (EXPORT_MSCN_ZAEHLPUNKTE.ID=" + zpElem.getAtt_ID() + ")");
				}

				Date sg6_dtm_9 = null;
				// ABLESEDATUM is tried as date-time first, then as yyyyMMdd in the default time
				// zone. If both fail, the export aborts.
				try
				{
					// try coded as DATE_TIME
					sg6_dtm_9 = DateUtil.string2DateTimeBerlin(dtmValue);
				}
				catch ( DateTimeException e )
				{
					try
					{
						// try simple date format
						sg6_dtm_9 = new SimpleDateFormat("yyyyMMdd").parse(dtmValue);
					}
					catch ( ParseException e1 )
					{
						throw new ExportException("could not format date: " + dtmValue + " with format yyyyMMdd");
					}
				}

				// The date is parsed even from 24a, so an unparsable value aborts although no
				// DTM+9 is written.
				if ( from24a == false )
				{
					writeSegment_DTM_9(segmentBuffer, sg6_dtm_9);
				}

				// output all elements (OBIS nummer, Zählwerk, Einheit)
				for ( EML lineElem : zpElem.getElems_EML() )
				{
					// writing in file SG9 LIN
					writeSG9_LIN(segmentBuffer, lineElem.getAtt_POSITIONSNR());

					// write obis
					writeSG9_PIA(segmentBuffer, lineElem.getAtt_OBIS_KZ());

					// writing in file SG10
					for ( EMQ qtyElem : lineElem.getElems_EMQ() )
					{
						// encode measured value
						String value = encodeNumber(qtyElem.getValue$BigDecimal(), minValueScale, valueScale);
						
						// writing of DTM information: 'Lieferscheindaten'
						writeSegment_Sg10QTY(segmentBuffer, "Z31", value, null);
						
						Date dtm163Value = DateUtil.string2DateTimeBerlin(qtyElem.getAtt_START_MP());
						Date dtm164Value = DateUtil.string2DateTimeBerlin(qtyElem.getAtt_END_MP());

						// From 24a the end moves to the next day, at 06:00 for gas and 00:00
						// otherwise. For example, an end at midnight of day D becomes D+1 00:00,
						// or D+1 06:00 for gas.
						if ( dtm164Value != null && from24a ) // adding a day (0 -> 24 Uhr)
							dtm164Value = addDay(dtm164Value);						
						
						if ( is13016 )
						{
							String dtm306Value = qtyElem.getAtt_LP();

							// 13016 needs LEISTUNGSPERIODE or both start and end. Whichever values
							// are present are written, with LEISTUNGSPERIODE cut to six
							// characters.
							if ( dtm306Value == null && ( dtm163Value == null || dtm164Value == null  ) )
							{
								throw new ExportException("Alle Spalten (LEISTUNGSPERIODE / BEGINN_MESSPERIODE / ENDE_MESSPERIODE)" 
										+ " in EXPORT_MSCN_QTY.BEGINN_MESSPERIODE sind leer! (EXPORT_MSCN_LIN.ID=" + lineElem.getAtt_ID() + ")");
							}

							if ( dtm163Value != null )
								writeSegment_DTM_163(segmentBuffer, dtm163Value);
							
							if ( dtm164Value != null )
								writeSegment_DTM_164(segmentBuffer, dtm164Value);
							
							if ( StringTools.isNotNull(dtm306Value) )
							{
								dtm306Value = StringTools.limit(dtm306Value, 6);
								writeSegment_DTM(segmentBuffer, "306", "610", dtm306Value);
							}
						}
						else
						{
							// 13019 requires both start and end and writes them with the format
							// chosen per metering point.
							if ( null == dtm163Value )
							{
								throw new ExportException("Wert in EXPORT_MSCN_QTY.BEGINN_MESSPERIODE darf nicht leer sein (EXPORT_MSCN_LIN.ID=" + lineElem.getAtt_ID() + ")");
							}
						
							if ( null == dtm164Value )
							{
								throw new ExportException("Wert in EXPORT_MSCN_QTY.ENDE_MESSPERIODE darf nicht leer sein (EXPORT_MSCN_LIN.ID=" + lineElem.getAtt_ID() + ")");
							}
							
							writeSegment_DTM_163(segmentBuffer, dtm_format_2379, dtm163Value);
							writeSegment_DTM_164(segmentBuffer, dtm_format_2379, dtm164Value);
						}

						// writing in file SG10 STS
						write_SZI(segmentBuffer, qtyElem.getAtt_STATUS_ZUSATZ(), null, qtyElem.getAtt_STS_GRUND_EWB());
					}
				}
			}

			// close or end message
			if ( countExportElems > i + 1 )
			{
				endMSCONS(segmentBuffer);
			}

			// for next step release memory
			mn.destroy();
		}

		// if not immediately closed
		if ( segmentBuffer != null )
		{
			closeFile(segmentBuffer);
		}
	}

	/**
	 * Returns the date unchanged unless from24a is set and the date is non-null. Seconds and
	 * milliseconds are kept, and the instance's helpCalendar is reused.
	 */
	private Date addDay(Date date)
	{
		if ( from24a && date != null )
		{
			helpCalendar.setTime(date);

			helpCalendar.set(Calendar.MINUTE, 0);
			// Gas: 06:00, sonst 00:00
			helpCalendar.set(Calendar.HOUR_OF_DAY, isGas() ? 6 : 0);
			
			// add one day
			helpCalendar.add(Calendar.DAY_OF_YEAR, 1);

			return helpCalendar.getTime();
		}
		else
			return date;
	}
}
