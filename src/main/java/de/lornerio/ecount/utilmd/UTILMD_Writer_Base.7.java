package de.lornerio.ecount.utilmd;
import de.lornerio.ecount.util.MEDIENART;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

abstract class UTILMD_Writer_Base extends AbstractEdiMsg_Writer
{
	protected UTILMD_Version.UTILMD_VERSION umdVer;

	protected final UTILMD_FieldStore fieldStore;
	protected final Calendar cal = new GregorianCalendar();
	protected Locators loc = null;
	protected VersionInfo ver;

	/**
	 * The resolvers read their locators from loc when constructed, so loc must be set before any
	 * group is created.
	 */
	protected class SG4 extends DefaultSegmentGroupResolver
	{
		public SG4()
		{
			super(msgData, loc.sg4);
		}
	}

	protected class SG9 extends ChildSegmentGroupResolver
	{
		public SG9(SG8 parent)
		{
			super(parent, loc.sg9);
		}
	}

	protected class SG10 extends ChildSegmentGroupResolver implements SG7or10
	{
		public SG10(SG8 parent)
		{
			super(parent, loc.sg10);
		}

		@Override
		public SegmentDescriptor getLocCCI()
		{
			return loc.sg10CCI;
		}

		@Override
		public SegmentDescriptor getLocCAV()
		{
			return loc.sg10CAV;
		}

		/**
		 * Creates a new group under the same SG8 parent.
		 */
		@Override
		public SG10 newInstance()
		{
			return new SG10((SG8) parent);
		}
	}

	/**
	 * Set only after an STS 5 was actually written, and never reset in this class.
	 */
	boolean sg4StatusErzeugungSet = false;

	protected void addLieferrichtung(ECOUNT_Element meld, SG8 sg8, boolean isDetail) throws XMLException, EdifactException
	{
		// Detail data (Zaehlpunkt) and header data read the value from different fields. The same
		// pattern is used in the other add methods.
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptLieferrichtung : fieldStore.fieldLieferrichtung;	    
		String v = getCheckLovValue(meld, umdVer, field, false);
		if (StringTools.isNotNull(v))
		{
			SG10 sg10 = new SG10(sg8);
			addCCI(field, meld, sg10, "Z30", v, null);
		}
	}

	protected void addZugeordneteMarktpartner(ECOUNT_Element elem, SG8 sg8, boolean isDetail, boolean exportNB, boolean exportLF,
			boolean exportUENB, boolean exportMSB, boolean exportMSB_Alt, boolean exportGMSB)
					throws XMLException, EdifactException
					{
		String nbID = null;
		String lfID = null;
		String uenbID = null;
		String msbID = null;
		String msbAltId = null;
		String msb7110 = null;
		String gmsbID = null;
		if (exportNB)
		{
			I_EDIFACT_FieldSpec fieldNB = isDetail ? fieldStore.zptZMP_NB : fieldStore.fieldZMP_NB;    
			nbID = getValue(fieldNB, elem);
		}
		if (exportLF)
		{
			I_EDIFACT_FieldSpec fieldLF = isDetail ? fieldStore.zptZMP_LF : fieldStore.fieldZMP_LF;    
			lfID = getValue(fieldLF, elem);
		}
		if (exportUENB)
		{
			I_EDIFACT_FieldSpec fieldUenb = isDetail ? fieldStore.zptZMP_UENB : fieldStore.fieldZMP_UENB;    
			uenbID = getValue(fieldUenb, elem);
		}
		if (exportMSB)
		{
			I_EDIFACT_FieldSpec fieldMsb = isDetail ? fieldStore.zptZMP_MSB : fieldStore.fieldZMP_MSB;    
			msbID = getValue(fieldMsb, elem);
			// The MSB type is read only from 5.2e and only together with the MSB. It is sent as
			// the second CAV value of Z91.
			if (ver.from52e)
			{
				I_EDIFACT_FieldSpec fieldMsb7110 = isDetail ? fieldStore.zptZMP_MSB_ART : fieldStore.fieldZMP_MSB_ART;    
				msb7110 = getValue(fieldMsb7110, elem);
			}
		}
		if (exportMSB_Alt)
		{
			I_EDIFACT_FieldSpec fieldMsbAlt = isDetail ? fieldStore.zptZMP_MSB_Alt : fieldStore.fieldZMP_MSB_Alt;
			msbAltId = getValue(fieldMsbAlt, elem);
		}
		if (exportGMSB)
		{
			// The GMSB exists only for detail data. For header data exportGMSB has no effect.
			I_EDIFACT_FieldSpec fieldGMSB = isDetail ? fieldStore.zptZMP_GMSB : null;
			if (fieldGMSB != null)
			{
				gmsbID = getValue(fieldGMSB, elem);
			}
		}

		// All partners share one SG10. Its single CCI ZB3 must be added before the CAVs so that
		// they follow it in the same group.
		if (StringTools.isNotNull(nbID) || StringTools.isNotNull(lfID) || 
				StringTools.isNotNull(uenbID) || StringTools.isNotNull(msbID) ||
				StringTools.isNotNull(msbAltId) || StringTools.isNotNull(gmsbID))
		{
			SG10 sg10 = new SG10(sg8);

			SegmentData segCCI = addSegment(sg10.getSegmentGroup(true), loc.sg10CCI);
			fillCCI(segCCI, null, "ZB3", null, null);

			// The CAVs are written in the order Z88, Z89, Z90, Z91, ZF0, ZB4, whatever the order
			// of the flags.
			if (StringTools.isNotNull(nbID))
			{
				fillCAV(addSegment(sg10.getSegmentGroup(false), loc.sg10CAV), "Z88", null, null, false, null, nbID);
			}
			if (StringTools.isNotNull(lfID))
			{
				fillCAV(addSegment(sg10.getSegmentGroup(false), loc.sg10CAV), "Z89", null, null, false, null, lfID);
			}
			if (StringTools.isNotNull(uenbID))
			{
				fillCAV(addSegment(sg10.getSegmentGroup(false), loc.sg10CAV), "Z90", null, null, false, null, uenbID);
			}
			if (StringTools.isNotNull(msbID))
			{
				fillCAV(addSegment(sg10.getSegmentGroup(false), loc.sg10CAV), "Z91", msb7110, null, false, null, msbID);
			}
			if (StringTools.isNotNull(gmsbID))
			{
				fillCAV(addSegment(sg10.getSegmentGroup(false), loc.sg10CAV), "ZF0", null, null, false, null, gmsbID);
			}
			if (StringTools.isNotNull(msbAltId))
			{
				fillCAV(addSegment(sg10.getSegmentGroup(false), loc.sg10CAV), "ZB4", null, null, false, null, msbAltId);
			}
		}
					}

	protected void addVerwendungsumfang(ECOUNT_Element elem, SG8 sg8, boolean isDetail) throws XMLException, EdifactException
	{
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptVerwendungsumfang : fieldStore.fieldVerwendungsumfang;
		String v = getValue(field, elem);
		// A value that fails the LOV check is not written. How it is reported is left to
		// checkLovOK.
		if (StringTools.isNotNull(v) && checkLovOK(v, field, elem))
		{
			addCCI(field, elem, new SG10(sg8), "Z01", v, null);	  
		}
	}

	protected void addRegelzone(ECOUNT_Element elem, SG8 sg8, boolean isDetail) throws XMLException, EdifactException
	{
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptRglz : fieldStore.fieldRglz;
		String v = getValue(field, elem);
		if (StringTools.isNotNull(v))
		{
			SG10 sg10 = new SG10(sg8);
			addCCI(field, elem, sg10, "Z18", v, null);
		}
	}

	protected boolean addBilanzkreisEEG_Zeitreihe(ECOUNT_Element elem, SG8 sg8, boolean isDetail) throws XMLException, EdifactException
	{
		boolean exportSegment = false;

		I_EDIFACT_FieldSpec fieldBlkAn = isDetail ? fieldStore.zptBilAn : fieldStore.fieldBlk;
		// From 5.2c the field is optional. Older versions go through getCheckReqValue.
		String bilanzkreisAn = ver.from52c ? getValue(fieldBlkAn, elem) : getCheckReqValue(elem, fieldBlkAn);
		// The fallback applies only to the sending balance group of detail data and only when it
		// is empty. The receiving group (Z29) has no fallback.
		if (StringTools.isNull(bilanzkreisAn) && isDetail)
		{
			// ersatzweise den Bilanzkreis des Zaehlpunkts verwenden
			bilanzkreisAn = getValue(fieldStore.zptBlk, elem);
		}
		if (StringTools.isNotNull(bilanzkreisAn))
		{
			addCCI(fieldBlkAn, elem, new SG10(sg8), "Z28", bilanzkreisAn, null);	
			exportSegment = true;
		}
		I_EDIFACT_FieldSpec fieldBlkVon = isDetail ? fieldStore.zptBilVon : fieldStore.fieldBlkVon;
		String bilanzkreisVon = ver.from52c ? getValue(fieldBlkVon, elem) : getCheckReqValue(elem, fieldBlkVon);
		if (StringTools.isNotNull(bilanzkreisVon))
		{
			addCCI(fieldBlkVon, elem, new SG10(sg8), "Z29", bilanzkreisVon, null);    	
			exportSegment = true;
		}

		// True if at least one of Z28 or Z29 was written.
		return exportSegment;
	}

	protected void addBilanzkreis(ECOUNT_Element elem, SG8 sg8, boolean exportCAV) throws XMLException, EdifactException
	{
		final boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptBlk : fieldStore.fieldBlk;
		String bilanzkreisAll = getValue(field, elem);
		if (StringTools.isNotNull(bilanzkreisAll))
		{
			List<String> bilanzkreise = new ArrayList<String>();

			// The combined value only decides whether anything is written. The segments come from
			// the individual list entries, and empty entries are skipped without counting toward
			// the limit.
			Iterator<String> it = field.getListAtt(elem);
			while (it.hasNext())
			{
				String bilanzkreis = it.next();
				if (StringTools.isNotNull(bilanzkreis))
				{
					bilanzkreise.add(bilanzkreis);
				}
			}

			// CAV priorities are kept only for Gas with at least two non-empty balance groups.
			// With one entry, or for other media, only the CCI Z19 segments are written.
			if (exportCAV && (bilanzkreise.size() <= 1 || !MEDIENART.isGas(medienart)))
			{
				// sollte nur fuer Gas verwendet werden
				exportCAV = false;
			}

			// The limit of 5 keeps priorisierung within Z75 to Z79. For example, three balance
			// groups give Z75, Z76 and Z77.
			int count = 0;
			int priorisierung = 75;
			for (String bilanzkreis : bilanzkreise)
			{
				SG10 sg10 = new SG10(sg8);
				addCCI(field, elem, sg10, "Z19", bilanzkreis, null);	  
				if (exportCAV)
				{
					// Priorisierung: Z75 bis Z79
					fillCAV(addSegment(sg10.getSegmentGroup(false), loc.sg10CAV), "Z" + priorisierung, null, null, false, null, null);
					priorisierung++;
				}

				if (++count == 5)
				{
					// maximal 5 Bilanzkreise
					break;
				}
			}
		}
	}

	protected void addBilanzierungsgebiet(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException
	{
		final boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptBilGeb : fieldStore.fieldBilGeb;
		String v = getValue(field, elem);
		if (StringTools.isNotNull(v))
		{
			int count = 0;

			Iterator<String> it = field.getListAtt(elem);
			while (it.hasNext())
			{
				String bilGebiet = it.next();
				if (StringTools.isNotNull(bilGebiet))
				{
					addCCI(field, elem, new SG10(sg8), "Z20", bilGebiet, null);
					++count;
				}

				// Only non-empty areas increase count, so empty entries in the list don't use up
				// one of the two places.
				if (count == 2)
				{
					// max. 2 Bilanzierungsgebiete
					break;
				}
			}
		}	  
	}

	protected void addMarktgebiet(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException
	{
		final boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptMarktgebiet : fieldStore.fieldMarktgebiet;
		String v = getValue(field, elem);
		if (StringTools.isNotNull(v))
		{
			addCCI(field, elem, new SG10(sg8), "Z21", v, null);	  	    
		}	  
	}

	protected void addVerbrauchsaufteilung(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException
	{
		boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptVba : fieldStore.fieldVba;
		// Fields that are not valid for the message version are skipped without a message.
		if (field.isValidFor(umdVer))
		{
			try
			{
				BigDecimal v = field.getNumber(elem);
				if (v != null)
				{
					SG10 sg10 = new SG10(sg8);
					// CCI E17 and CAV Z22 must share one SG10, so the group is created once and
					// used for both.
					addCCI(field, elem, sg10, null, "E17", null);
					addCAV(sg10, "Z22", formatNumber(v, 0, 2));	
				}
			}
			catch (ParseException e)
			{
				String msg = "Fehlerhafter numerischer Wert in " + field.getName() + " " + field.getAtt(elem);
				error(msg, elem);
			}
		}
	}	

	protected void addFieldBilEnergy(ECOUNT_Element meld, SG8 sg8) throws XMLException, EdifactException
	{
		boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptBilEnergy : fieldStore.fieldBilEnergy;
		BigDecimal rnKap = getNumberValue(field, meld, ver.from51e);
		if (rnKap != null)
		{
			addQTY(new SG9(sg8), "Z07", formatNumber(rnKap, 0, 3),  "KWH");	  
		}
	}

	protected void addFieldAusfallarbeit(ECOUNT_Element meld, SG8 sg8) throws XMLException, EdifactException
	{
		if (meld instanceof UTM_ZAEHLPUNKT_DATEN)
		{
			// Ausfallarbeit gibt es nur in ZPT-Daten
			BigDecimal v = getNumberValue(fieldStore.zptAusfallarbeit, meld, false);
			if (v != null)
			{
				addQTY(new SG9(sg8), "Z32", formatNumber(v, 0, 3),  "KWH");	  
			}
		}
	}

	protected void addFieldNaechsteBearb(UMD_RECORD meld, SG4 sg4, int sg4DtmFormatId) throws EdifactException
	{
		checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldNaechsteBearb, fieldStore.fieldNaechsteBearbZS, "Z08", sg4DtmFormatId);
	}

	protected void addFieldVerwendungDatenAb(UMD_RECORD meld, SG4 sg4) throws EdifactException
	{
		I_EDIFACT_FieldSpec field = fieldStore.fieldVerwendungAb;

		if (field.isValidFor(umdVer))
		{
			Date d = field.getDate(meld, umdVer);
			if (d != null)
			{
				// The DTM format code (data element 2379) is 303 from 5.2e and 203 before. 303
				// adds a time zone to the 203 date and time.
				final int dtm_Z25_2379 = (ver.from52e) ? 303 : 203;
				fillDTM(
						addSegment(sg4.getSegmentGroup(true), loc.sg4DTM),
						"Z25", d, dtm_Z25_2379
						);	      
			}		    
		}
	}

	protected void addFieldVerwendungDatenBis(UMD_RECORD meld, SG4 sg4) throws EdifactException
	{
		I_EDIFACT_FieldSpec field = fieldStore.fieldVerwendungBis;

		if (field.isValidFor(umdVer))
		{
			// Same format switch as for Z25.
			final int dtm_Z26_2379 = (ver.from52e) ? 303 : 203;
			checkAddDTM(meld, sg4, loc.sg4DTM, field, null, "Z26", dtm_Z26_2379);		    
		}
	}

	protected void addFieldMeldepunktZukunft(UMD_RECORD meld, SG4 sg4) throws EdifactException, XMLException
	{
		I_EDIFACT_FieldSpec field = fieldStore.fieldMeldepunktZukunft;

		if (field.isValidFor(umdVer))
		{
			Iterator<String> it = field.getListAtt(meld);
			while (it.hasNext())
			{
				String x = it.next();
				if (StringTools.isNotNull(x))
				{
					// Each non-empty list entry gets its own LOC Z08. There is no upper limit
					// here.
					addLOC(field, meld, sg4, "Z08", x, null, null, null);	
				}
			}
		}
	}

	protected void addFieldVerarbeitungsreihenfolgeNB(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException
	{
		String v = getValue(fieldStore.fieldReihenfolgeNB, meld);
		if (StringTools.isNotNull(v))
		{
			fillPTY(addSegment(sg4.getSegmentGroup(true), loc.sg4PTY), "Z01", v);
		}
	}

	protected void addFieldLiefBeginBearb(UMD_RECORD meld, SG4 sg4, int sg4DtmFormatId) throws EdifactException
	{
		checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldLiefBeginBearb, null, "Z07", sg4DtmFormatId);
	}

	protected void addFieldKuendLief(UMD_RECORD meld, SG4 sg4, int sg4DtmFormatId, Date kuendKunde) throws EdifactException
	{
		checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldKuendLief, null, "Z06", sg4DtmFormatId);
	}	

	/**
	 * Returns the date from checkAddDTM so callers can pass it on.
	 */
	protected Date addFieldKuendKunde(UMD_RECORD meld, SG4 sg4, int sg4DtmFormatId) throws EdifactException
	{
		return checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldKuendKunde, null, "Z05", sg4DtmFormatId);
	}		

	protected void addFieldBisMax(Element meld, SG8 sg8, Date beginAbj, Date begin)
			throws XMLException, ParseException, EdifactException
			{
		boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
		I_EDIFACT_FieldSpec fieldBisMax = (isDetail) ? fieldStore.zptMaxLeistungBisher : fieldStore.fieldBisMax;
		if (fieldBisMax.isValidFor(umdVer))
		{
			BigDecimal bisMax = fieldBisMax.getNumber(meld);
			// The zero default applies only when both the field is empty and a billing-year start
			// is known. Otherwise an empty field writes nothing.
			if (bisMax == null && beginAbj != null)
			{
				// Verwende 0, wenn die max. Leistung bisher leer ist und der Beginn mit dem Beginn des Abrechnungsjahres uebereinstimmt.
				try
				{
					if (begin != null)
					{
						// The begin date is moved into the year of the start of the billing year
						// and then compared as a full timestamp, so day, month and time must
						// match. For example, a start of 01.01.2024 00:00 and a begin of
						// 01.01.2023 00:00 become equal, which gives 0.
						cal.setTime(beginAbj);
						int year = cal.get(Calendar.YEAR);	    
						cal.setTime(begin);
						cal.set(Calendar.YEAR, year);
						if (beginAbj.equals(cal.getTime()))
						{
							bisMax = BigDecimal.ZERO;
						}
					}
				}
				catch (Throwable e)
				{
					// ignorieren
				}
			}

			if (bisMax != null)
			{
				addQTY(new SG9(sg8), "Z03", formatNumber(bisMax, 0, 3),  "KWT");
			}
		}
	}

	protected Date addFieldBegAbj(Element meld, SG4 sg4, int sg4DtmFormatId) throws XMLException, EdifactException
	{
		Date beginAbj = null;
		if (fieldStore.fieldBegAbj.isValidFor(umdVer) && StringTools.isNotNull(fieldStore.fieldBegAbj.getAtt(meld)))
		{
			fillDTM(
					addSegment(sg4.getSegmentGroup(true), loc.sg4DTM),
					"155", 
					(beginAbj = fieldStore.fieldBegAbj.getDate(meld, umdVer)),
					sg4DtmFormatId
					);
		}

		return beginAbj;
	}

	protected void addFieldDatZeitUebergabe(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException
	{
		if (fieldStore.fieldDatZeitUebergabe.isValidFor(umdVer))
		{
			String v = fieldStore.fieldDatZeitUebergabe.getAtt(meld);
			if (StringTools.isNotNull(v))
			{
				// Same format switch as for Z25, independent of the sg4DtmFormatId that callers
				// pass to the other date fields.
				final int dtm_294_2379 = (ver.from52e) ? 303 : 203;

				fillDTM(
						addSegment(sg4.getSegmentGroup(true), loc.sg4DTM),
						"294", 
						fieldStore.fieldDatZeitUebergabe.getDate(meld, umdVer),
						dtm_294_2379
						);
			}
		}
	}

	protected void addFieldLieferDat(UMD_RECORD meld, SG4 sg4, int sg4DtmFormatId) throws XMLException, EdifactException
	{
		checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldLieferDat, null, "76", sg4DtmFormatId);
	}

	protected void addStatusDerErzeugungsanlage(Element meld, SG4 sg4) throws XMLException, EdifactException
	{
		I_EDIFACT_FieldSpec f = fieldStore.fieldStatusErzeug;

		if (f.isValidFor(umdVer))
		{
			String sts_5_c555_4405 = f.getAtt(meld);
			if (StringTools.isNotNull(sts_5_c555_4405))
			{
				// An invalid status only produces a warning. No STS is written and
				// sg4StatusErzeugungSet keeps its value.
				if (failsLOV(sts_5_c555_4405, f))
				{
					// StatusErzeug hat einen ungueltigen Wert
					warning(f, meld, "Ungültiger Status der Erzeugungsanlage: " + sts_5_c555_4405 + 
							" für UTILMD " + umdVer.versionString, null);

				}
				else
				{
					fillSTS(addSegment(sg4.getSegmentGroup(false), loc.sg4STS), "5", sts_5_c555_4405);
					sg4StatusErzeugungSet = true;
				}
			}
		}

	}

	protected void addLandDerFoerderung(UMD_RECORD meld, SG4 sg4) throws EdifactException, XMLException
	{
		I_EDIFACT_FieldSpec field = fieldStore.fieldFoerderungsland;
		if (field.isValidFor(umdVer))
		{
			String value = field.getAtt(meld);
			if (StringTools.isNotNull(value) && checkLovOK(value, field, meld))
			{
				SegmentData sg = addSegment(sg4.getSegmentGroup(false), loc.sg4STS);
				fillSTS(sg, "Z22", value, "LAND", "293");
			}
		}
	}
}
