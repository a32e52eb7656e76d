package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.filter.edifact.LG_MODEL;
import de.lornerio.ecount.exportcom.filter.edifact.OutputState;
import de.lornerio.ecount.exportcom.filter.edifact.SegmentBuffer;
import de.lornerio.ecount.exportcom.filter.edifact.StatusEncoder;
import de.lornerio.ecount.exportcom.filter.edifact.TmpSegmentBuffer;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIE;
import de.lornerio.ecount.exportcom.xml.ecountexport.VERBRAUCHSDATEN;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLERSTAND;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;
import de.lornerio.ecount.mscons.AHBHelper;
import de.lornerio.ecount.mscons.MSCONS_Locators;
import de.lornerio.ecount.mscons.MSCONS_PI;
import de.lornerio.ecount.mscons.MSCONS_Version;
import de.lornerio.ecount.mscons.STSHelper;
import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;
import de.lornerio.edifact.structure.data.ISegmentCodec;
import de.lornerio.edifact.structure.data.ISegmentData;
import de.lornerio.edifact.structure.data.UnassignedSegmentData;
import de.lornerio.util.DateUtil;
import de.lornerio.util.GermanCalendar;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementUtility;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class EDIFACTHandler extends AbstractExportFilter3 implements ExportFilter
{
	private Calendar helpCalendar = new GermanCalendar();
	private MSCONS_Version msconsVersion = null;
	private String STS_Z32_DEFAUTLT = null;
	private boolean STS_Z32_FOR_201_REQUIRED = false;
	private String STS_Z40_DEFAULT = null;
	private ZonedDateTime genDate = null;
	private int segLIN_Counter;
	private LG_MODEL lgModel;
	private boolean bPeriodeInTL = false;
	private AHBHelper ahb;
	private StatusEncoder statusEncoder = null;
	private MSCONS_Locators loc;
	private SegmentLayoutDescriptor segDescBGM;
	private SegmentLayoutDescriptor segDescLOC;
	private SegmentLayoutDescriptor segDescRFF;
	private ISegmentCodec segEnc = null;
	private Sg6Key currentSG6_Key = null;
	private String currentSG9_Obis = null;
	private boolean from21a;
	private boolean from21c;
	private boolean from23c;
	private boolean from24a;
	private boolean from24b;
	private int DTM_FORMAT = 102;
	private boolean skipZJ9;
	private boolean sendLoc172 = false;
	private boolean exportSG7_MG = true;

	// warnings are only thrown when they are not to be ignored; errors always
	private EdifactErrorHandler errorHandler = new EdifactErrorHandler()
	{
		public void warning(EdifactException warning) throws EdifactException
		{
			if (!EDIFACTHandler.this.ignoreWarnings)
				throw warning;
		}

		public void error(EdifactException error) throws EdifactException
		{
			throw error;
		}
	};
	private LINIE currentLine = null;
	private MSCONS_PI pi;

	private abstract class Sg6Key
	{
		@SuppressWarnings("unused")
		public boolean isMalo()
		{
			return false;
		}
	}
		
	private class OutValuesCollection
	{
		private final LINIE lin;

		private void writeTLPHeader(MainSegmentBuffer _segmentBuffer, Sg6Key _sg6Key, LineData lineData, ZAEHLPUNKT zp, long lastTimestamp) throws IOException, ExportException, EdifactException
		{
			// SG6 schreiben
			checkInitSG6(_segmentBuffer, _sg6Key);
				
			if (lgModel.in(LG_MODEL.LG, LG_MODEL.TL, LG_MODEL.EUZ))
			{
			    // LG, TL and EUZ write the metering start as DTM+163 in format 303. DTM+164 with
			    // the last timestamp follows only for TL from 21a.
			    writeSegment_DTM_163(_segmentBuffer, 303, new Date(lineData.meteringStartTimestamp));
				if (lgModel.isTL)
				{
			        if (from21a)
			        	writeSegment_DTM_164(_segmentBuffer, 303, new Date(lastTimestamp));
				}
				if (msconsVersion.ge(MSCONS_Version.MSCONS_2_2i))
				{
					// The time series version is written only from MSCONS 2.2i, for these
					// processes, and when it is non-empty.
					if (MSCONS_PI.in(pi, MSCONS_PI.P13005_Z15, MSCONS_PI.P13007_Z21, MSCONS_PI.P13026))
					{
						String zrVersion = lineData.zrVersion;
						if (StringTools.isNotNull(zrVersion))
							writeSegment_DTM_293(_segmentBuffer, zrVersion);
					}
				}
			}	
			else if (lgModel == LG_MODEL.PS)
			{
				checkWriteDTM293(_segmentBuffer, lineData, false, lastTimestamp);
				// Datum is expected as dd.MM.yyyy: characters 6 to the end give yyyy and
				// characters 3 to 5 give MM, so the value becomes yyyyMM, matching format 610. A
				// shorter datum throws StringIndexOutOfBoundsException.
				String dtm157 = lineData.datum.substring(6, lineData.datum.length()) + lineData.datum.substring(3, 5);
				writeSegment_DTM(_segmentBuffer, "157", "610", dtm157);
			}	
			else if (lgModel == LG_MODEL.SLP)
			{
				if (msconsVersion.ge(MSCONS_Version.MSCONS_2_2b))
				{
					checkWriteDTM293(_segmentBuffer, lineData, true, lastTimestamp);
				}
				else
				{
					// zwingender Parameter GENERATED im ZPT des SLP liefert den Generierungszeitstempel
					String generated = getLinDetail(lin, "GENERATED");
					if (StringTools.isNull(generated))
						throw new ExportException("ZPT-Detail GENERATED mit SLP-Generierungszeitstempel fehlt, Format: dd.MM.yyyy HH:mm");
					
					try
					{
						// This local genDate hides the field of the same name.
						Date genDate = ElementUtility.string2DateTime(generated);
						writeSegment_DTM_9(_segmentBuffer, 303, genDate);
					}
					catch (Exception e)
					{
						throw new ExportException("Falsches Format in ZPT-Detail GENERATED '" + generated + "', Format: dd.MM.yyyy HH:mm");
					}
				}
			}
			else if (lgModel == LG_MODEL.BK)
			{
				// For P13003_Z39 no version or start DTM is written at all. Every other BK process
				// requires a version of exactly 14 characters.
				if (!MSCONS_PI.in(pi, MSCONS_PI.P13003_Z39))
				{
					if (lineData.zrVersion == null)
						throw new ExportException("Zeitreihenversion fehlt in BK-Abrechnung");
					if (lineData.zrVersion.length() != 14)
						throw new ExportException("Zeitreihenversion (SG6.DTM+293 mit Formatierung CCYYMMDDHHMMSS) mit Länge 14 erwartet in BK-Abrechnung: " + lineData.zrVersion); 
					writeSegment_DTM_293(_segmentBuffer, lineData.zrVersion);
					writeSegment_DTM(_segmentBuffer, "492", 610, new Date(lineData.meteringStartTimestamp));
				}
			}
			// && binds tighter than ||, so LG always writes the period while TL writes it only
			// with bPeriodeInTL.
			if (lgModel == LG_MODEL.LG || lgModel == LG_MODEL.TL && bPeriodeInTL)
			{
				// Only these period values are accepted; any other value aborts the export.
				switch(lineData.nPeriode)
				{
				case 1:
				case 5:
				case 10:
				case 15:
				case 30:
				case 60:
					// MSCONS 1.5AT gets no DTM+672. It gets DTM+164 with the last value's
					// timestamp instead.
					if (msconsVersion != MSCONS_Version.MSCONS_1_5AT)
					{
						_segmentBuffer.out.write("DTM+672:" + lineData.nPeriode + ":806");
						_segmentBuffer.segmentComplete();
					}
					else
						writeSegment_DTM(_segmentBuffer, "164", 303, new Date(lineData.lastValueTimestamp));
					break;
				default:
					throw new ExportException("Periode " + lineData.nPeriode + " nicht unterstützt");
				}
			}
	
			checkWrite_EWE_RFF(_segmentBuffer, zp);
				
			if (lgModel == LG_MODEL.LG)
			{
				// 'B' yields CCI code WS and 'E' yields SW; any other character writes no CCI.
				switch (lineData.cDST)
				{
				case 'B':
					writeSegment_Sg8CCI(_segmentBuffer, "10", "WS");
					break;
				case 'E':
					writeSegment_Sg8CCI(_segmentBuffer, "10", "SW");
					break;
				}
			}
			
			if (_sg6Key instanceof Sg6KeyEUZ)
			{
				writeSegment_Sg8CCI(_segmentBuffer, "15", ((Sg6KeyEUZ) _sg6Key).zrTyp);
			}
		}

		private class LineData implements Comparable<LineData>
		{
			final long meteringStartTimestamp;
			final long lastValueTimestamp;
			final int nPeriode;
			final String obis;
			final char cDST;
			final TmpSegmentBuffer segmentBuffer;
			final String zrVersion;
			final String datum;
			final Map<String,String> linDetails;
			final String tmz;
			/**
			 * Stays -1 until initMonthSplitValue runs.
			 */
			int dayMonthYear = -1;
			
			LineData(long meteringStartTimestamp, long lastValueTimestamp, String _obis, int _nPeriode, char _cDST, TmpSegmentBuffer _segmentBuffer, String _zrVersion, String _datum, Map<String,String> linDetails, String tmz)
			{
				this.meteringStartTimestamp = meteringStartTimestamp;
				this.lastValueTimestamp = lastValueTimestamp;
				obis = _obis;
				nPeriode = _nPeriode;
				cDST = _cDST;
				segmentBuffer = _segmentBuffer;
				zrVersion = _zrVersion;
				datum = _datum;
				this.linDetails = linDetails;
				this.tmz = tmz;
			}
						
			String getDetail(String name)
			{
				return linDetails != null ? linDetails.get(name) : null;
			}

			public int compareTo(LineData o)
			{
				// Compares explicitly rather than subtracting, because a long difference cast to
				// int could overflow and flip the sign. Equal start timestamps compare as 0.
				return meteringStartTimestamp < o.meteringStartTimestamp ? -1 : (meteringStartTimestamp > o.meteringStartTimestamp ? 1 : 0);
			}
			
			public void initMonthSplitValue()
			{
				// This uses the handler's shared helpCalendar, so its time is overwritten here and
				// read right away.
				helpCalendar.setTimeInMillis(meteringStartTimestamp);
				// Year times 100 plus the zero-based Calendar month, so each month gets its own
				// key and keys sort chronologically. The month part runs from 00 (January) to 11
				// (December), so the key is not a yyyyMM value.
				dayMonthYear = helpCalendar.get(Calendar.YEAR) * 100 + helpCalendar.get(Calendar.MONTH);
			}
		}
		
	}
	
	private STSHelper write_SZI(SegmentBuffer _segmentBuffer, String sts_9013, String qty_6063, String grundDerErsatzwertbildung) throws IOException, EdifactException
	{
		// from23c takes precedence and returns the STSHelper. from21c alone writes one STS+8 per
		// comma-separated entry and returns null, as does every other case.
		if (from23c)
			return fillStatuszusatzInformationen(_segmentBuffer, sts_9013, qty_6063, grundDerErsatzwertbildung);
		else if (StringTools.isNotNull(sts_9013) && from21c)
		{
			for(String szi : sts_9013.split(","))
				writeSegment_Sg10STS(_segmentBuffer, "8", szi);
		}
		return null;
	}
	
	private STSHelper fillStatuszusatzInformationen(SegmentBuffer _segmentBuffer, String sts_9013, String qty_6063, String grundDerErsatzwertbildung) throws EdifactException, IOException
	{
		STSHelper helper = new STSHelper(sts_9013);
	
		writeSegment_Sg10STS(_segmentBuffer, "Z31", helper.getStsGas());

		String sts_Z32_9013 = helper.getStsEWB();
		
		// The Z32 default applies only when the EWB status is empty and qty is 67, or qty is 201
		// and STS_Z32_FOR_201_REQUIRED is set. Either way Z32 is written only if the AHB accepts
		// the value.
		if (STS_Z32_DEFAUTLT != null && StringTools.isNull(sts_Z32_9013) && ("67".equals(qty_6063) || STS_Z32_FOR_201_REQUIRED && "201".equals(qty_6063)))
			sts_Z32_9013 = STS_Z32_DEFAUTLT;
		if (ahb.isValid_STS_Z32(sts_Z32_9013))
			writeSegment_Sg10STS(_segmentBuffer, "Z32", sts_Z32_9013);

		if (ahb.isValid_STS_Z33(helper.getStsPlausi()))
			writeSegment_Sg10STS(_segmentBuffer, "Z33", helper.getStsPlausi());

		String korreturgrund = helper.getStsKG();
		// With skipZJ9 the correction reason ZJ9 is dropped before validation, so no Z34 is
		// written for it.
		if (skipZJ9 && "ZJ9".equals(korreturgrund))
			korreturgrund = null;
		if (ahb.isValid_STS_Z34(korreturgrund, qty_6063))
			writeSegment_Sg10STS(_segmentBuffer, "Z34", korreturgrund);
		
		if (from24a)
		{
			// The Z40 default fills in only for qty 67. Z40 is written whenever from24a is set,
			// even without a reason.
			if (STS_Z40_DEFAULT != null && StringTools.isNull(grundDerErsatzwertbildung) && "67".equals(qty_6063))
				grundDerErsatzwertbildung = STS_Z40_DEFAULT;
			writeSegment_Sg10STS(_segmentBuffer, "Z40", grundDerErsatzwertbildung);
		}
		return helper;
	}
	
	private void writeSegment_BGM(SegmentBuffer _segmentBuffer, String de1001, String de1131, String de3055, String de1000, String de1004, String de1225) throws IOException, EdifactException
	{
		ISegmentData segBGM = new UnassignedSegmentData(segDescBGM, segEnc, errorHandler);
		
		segBGM.setData(loc.locBGM_C002_1001, de1001);
		segBGM.setData("C002.1131", de1131);
		segBGM.setData("C002.3055", de3055);
		segBGM.setData(loc.locBGM_C002_1000, de1000);
		segBGM.setData(loc.locBGM_C106_1004, de1004);
		segBGM.setData(loc.locBGM_1225, de1225);

		_segmentBuffer.write(segBGM);
	}
	
	private void writeSegment_Sg11CCI(SegmentBuffer _segmentBuffer, String klasse, String code) throws IOException
	{
		writeSegment_CCI(_segmentBuffer, klasse, code, null);
	}
	
	private void writeSegment_Sg8CCI(SegmentBuffer _segmentBuffer, String klasse, String code) throws IOException
	{
		writeSegment_CCI(_segmentBuffer, klasse, code, null);
	}
		
	private void writeSegment_CCI(SegmentBuffer _segmentBuffer, String klasse, String code, String de3055) throws IOException
	{
		_segmentBuffer.out.write("CCI+" + klasse + "++" + code);
		if (de3055 != null)
			_segmentBuffer.out.write("::" + de3055);
		_segmentBuffer.segmentComplete();
	}
	
	private void writeSegment_MEA(SegmentBuffer _segmentBuffer, String de6311, String de6313, String de6411, String de6314) throws IOException
	{
		_segmentBuffer.out.write("MEA+" + de6311 + "+" + de6313 + "+" + de6411 + ":" + de6314);
		_segmentBuffer.segmentComplete();
	}

	private void writeSegment_LOC(MainSegmentBuffer _segmentBuffer, Sg6Key _sg6Key) throws IOException, EdifactException
	{
		UnassignedSegmentData segLOC = new UnassignedSegmentData(segDescLOC, segEnc, errorHandler);
		// Every LOC starts a new LIN numbering: PS counts from 0, every other model from 1.
		segLIN_Counter = lgModel == LG_MODEL.PS ? 0 : 1;

		String de3227 = "172";		
		if (lgModel == LG_MODEL.EUZ)
		{
			// The EUZ model requires an Sg6KeyEUZ, otherwise the cast throws. LOC+237 with
			// bkAn/bkVon is written before LOC+107 with bilGeb.
			Sg6KeyEUZ euzKey = (Sg6KeyEUZ) _sg6Key;
			
			UnassignedSegmentData segLOC1 = new UnassignedSegmentData(segDescLOC, segEnc, errorHandler);
			
			segLIN_Counter = 1;
			
			segLOC1.setData(loc.locLOC_3227, "237");
			segLOC1.setData(loc.locLOC_C517_3225, euzKey.bkAn);
			segLOC1.setData(loc.locLOC_C519_3223, euzKey.bkVon);
			// Before MSCONS 2.2c the code list qualifiers (305, or 89 for metering points) must be
			// set explicitly.
			if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2c))
			{
				segLOC1.setData("C517.3055", "305");
				segLOC1.setData("C519.3055", "305");				
			}
			
			_segmentBuffer.write(segLOC1);
			
			de3227 = "107";
			segLOC.setData(loc.locLOC_C517_3225, euzKey.bilGeb);
			if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2c))
				segLOC.setData("C517.3055", "305");
		}
		else
		{
			String metCode = _sg6Key.toString().trim();

			if (lgModel == LG_MODEL.SLP)
				de3227 = "Z04";
			else if (lgModel == LG_MODEL.PS)
				de3227 = "Z06";
						
			if (exportLoc3225())  // füllt auch das Flag exportSG7_MG!
				segLOC.setData(loc.locLOC_C517_3225, metCode);
			if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2c))
				segLOC.setData("C517.3055", "89");
			
			currentSG6_Key = _sg6Key;
			if (_segmentBuffer.currentEdiMessageData != null)
				_segmentBuffer.currentEdiMessageData.zptBez = metCode;
		}
	
		segLOC.setData(loc.locLOC_3227, de3227);
		_segmentBuffer.write(segLOC);
		
		_segmentBuffer.addSg6Count();

		currentSG6_Key = _sg6Key;
		// A new SG6 forgets the previous OBIS, so the next SG9 is not treated as a continuation.
		currentSG9_Obis = null;
	}
	
	/**
	 * Always resets exportSG7_MG to true first. It returns false (and clears the flag) only when
	 * from24b is set, the sender is MSB, pi is P13017_7 or P13019_7, a current line exists and one
	 * of its active meter readings carries a KONFIGURATIONS_ID. sendLoc172 short-circuits to true.
	 */
	private boolean exportLoc3225()
	{
		exportSG7_MG = true;
		
		if (this.sendLoc172) // Property für alle Fälle, die Export auf LOC+172 erfordern
			return true;

		if (from24b) // schaue mal, ob Kandidat für SG7/MG    
		{
			if (statusEncoder.getSenderRolle().isMSB() && MSCONS_PI.in(pi, MSCONS_PI.P13017_7, MSCONS_PI.P13019_7) && currentLine != null)
			{
				VERBRAUCHSDATEN[] vbd = currentLine.getElems_VERBRAUCHSDATEN();
				if (vbd != null && vbd.length > 0)
				{
					for(VERBRAUCHSDATEN v : vbd)
					{
						Collection<ZAEHLERSTAND> activeZaehlerstaende = this.getActiveZaehlerstaende(v);
						if (!activeZaehlerstaende.isEmpty())
						{
							for (ZAEHLERSTAND zst : activeZaehlerstaende)
							{
								if (StringTools.isNotNull(zst.getAtt_KONFIGURATIONS_ID()))
								{
									exportSG7_MG = false;
									return false;
								}	
							}
						}											
					}
				}
			}
		}
		
		return true;
	}
	
	private void writeSegment_RFF(SegmentBuffer _segmentBuffer, String d1153, String d1154, String d1156, String d4000, String d1160) throws IOException, EdifactException
	{
		UnassignedSegmentData segRFF = new UnassignedSegmentData(segDescRFF, segEnc, errorHandler);
		
		segRFF.setData(loc.locRFF_C506_1153, d1153);
		segRFF.setData(loc.locRFF_C506_1154, d1154);
		
		// The optional components are set only if at least one of them is non-null, otherwise they
		// stay untouched.
		if (d1156 != null || d4000 != null || d1160 != null)
		{
			segRFF.setData("C506.1156", d1156);
			segRFF.setData("C506.4000", d4000);
			segRFF.setData("C506.1160", d1160);
		}
		
		_segmentBuffer.write(segRFF);
	}
	
	// writes the EDIFACT LIN for regular line numbering, optionally followed by a correction/storno flag
	private void writeSegment_LIN(SegmentBuffer _segmentBuffer, String correctionStornoFlag) throws IOException
	{
		// Post-increment: the current number is written and the counter advances for the next LIN.
		_segmentBuffer.out.write("LIN+" + (segLIN_Counter++));
		// A null or empty flag writes the LIN without a second element.
		if (correctionStornoFlag != null && correctionStornoFlag.length() > 0)
			_segmentBuffer.out.write("+" + correctionStornoFlag);
		_segmentBuffer.segmentComplete();
	}

	// writes the EDIFACT LIN with the given line number instead of the regular line numbering
	private void writeSG9_LIN(SegmentBuffer _segmentBuffer, String lin_1082) throws IOException
	{
		_segmentBuffer.out.write("LIN+" + (lin_1082));
		_segmentBuffer.segmentComplete();
	}

	private ObisCode writeSG9_PIA(SegmentBuffer _segmentBuffer, String obis) throws IOException
	{
		ObisCode o = null;
		String c212_7143 = "SRW";
		
		// Without an OBIS, the qualifier stays SRW and null is returned. Z02 takes precedence over
		// Z08.
		if (obis != null)
		{
			o = new ObisCode(obis);
			if (o.isObisSimilar())
				c212_7143 = "Z02";
			else if (o.isMedium())
				c212_7143 = "Z08";
		}
		
		_segmentBuffer.out.write("PIA+5+" + segEnc.encodeData(obis) + ":" + c212_7143);
		_segmentBuffer.segmentComplete();				

		// Marks SG9 as open and records its OBIS so later segments can tell which SG9 is current.
		_segmentBuffer.setOutputState(OutputState.SG9_OPEN);
		currentSG9_Obis = obis;
		
		return o;
	}
	
	private void writeSegment_DTM_293(SegmentBuffer _segmentBuffer, String dtm_2380) throws EdifactException, IOException
	{
		String version = dtm_2380;
		String dtm_2379 = "204";
		// From 24a the version is read as Berlin local time and written in UTC with a zone
		// designator, so the format code changes from 204 to 304. Unparseable text raises an
		// EdifactException naming the original value.
		if (from24a)
		{
			try
			{
				ZonedDateTime zonedDate293 = DateUtil.parseBerlin_yyyyMMddHHmmss(dtm_2380);
				version = DateUtil.formatUTC_yyyyMMddHHmmssX(zonedDate293);
				dtm_2379 = "304";
			}
			catch (DateTimeParseException e)
			{
				String msg = "Versionsangabe: " + dtm_2380 + " kann nicht im Format yyyyMMddHHmmss geparst werden!";
				throw new EdifactException(msg);
			}
		}
		
		writeSegment_DTM(_segmentBuffer, "293", dtm_2379, version );   
	}
	
	private void writeSegment_DTM_163(SegmentBuffer _segmentBuffer, Date date) throws EdifactException, IOException
	{
		writeSegment_DTM_163(_segmentBuffer, DTM_FORMAT, date);
	}
	
	private void writeSegment_DTM_163(SegmentBuffer _segmentBuffer, int format_2379, Date date) throws EdifactException, IOException
	{
		writeSegment_DTM(_segmentBuffer, "163", format_2379, date);
	}
	
	private void writeSegment_DTM_164(SegmentBuffer _segmentBuffer, Date date) throws EdifactException, IOException
	{
		writeSegment_DTM_164(_segmentBuffer, DTM_FORMAT, date);
	}

	private void writeSegment_DTM_164(SegmentBuffer _segmentBuffer, int format_2379, Date date) throws EdifactException, IOException
	{
		writeSegment_DTM(_segmentBuffer, "164", format_2379, date);
	}

	private void writeSegment_DTM_9(SegmentBuffer _segmentBuffer, Date value_2380) throws EdifactException, IOException
	{
		writeSegment_DTM_9(_segmentBuffer, DTM_FORMAT, value_2380);
	}
	
}
