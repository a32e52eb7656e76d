/*
 * Builds an ECOUNT_DATEN output document step by step from the element callbacks of a parsed
 * ECOUNT_IMPORT stream. STAMMDATEN and KANAL elements with the same four foreign channel IDs share
 * one KanalConfig, which collects the metering code, point name, OBIS code, line name, unit and
 * named identifiers. The first TAGESLASTPROFIL or LASTGANG under a KANAL creates the output
 * ZAEHLPUNKT and LINIE from that config, and each load curve is appended to that line. Values set
 * on a config after its line exists no longer reach the output. The closing ECOUNT_IMPORT callback
 * completes all lines, then all points, then the document.
 */
package de.lornerio.ecount.dataimport.xml;

import de.lornerio.ecount.dataimport.xml.ecountimport.ADRESSE;
import de.lornerio.ecount.dataimport.xml.ecountimport.ANSPRECHPARTNER;
import de.lornerio.ecount.dataimport.xml.ecountimport.Abstract_ECOUNTIMPORT_Handler;
import de.lornerio.ecount.dataimport.xml.ecountimport.ECOUNT_IMPORT;
import de.lornerio.ecount.dataimport.xml.ecountimport.ERROR;
import de.lornerio.ecount.dataimport.xml.ecountimport.KANAL;
import de.lornerio.ecount.dataimport.xml.ecountimport.KANAL_DETAIL;
import de.lornerio.ecount.dataimport.xml.ecountimport.KUNDE;
import de.lornerio.ecount.dataimport.xml.ecountimport.LINIE;
import de.lornerio.ecount.dataimport.xml.ecountimport.NETZANSCHLUSS;
import de.lornerio.ecount.dataimport.xml.ecountimport.STAMMDATEN;
import de.lornerio.ecount.dataimport.xml.ecountimport.TAGESLASTPROFIL;
import de.lornerio.ecount.dataimport.xml.ecountimport.WARNING;
import de.lornerio.ecount.dataimport.xml.ecountimport.WERT;
import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.ecount.util.EdisKennzeichen;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.IMPORT_FILE_DETAIL;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LIN_IDENT;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.xml.XMLException;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class EI2ED_XmlHandler extends Abstract_ECOUNTIMPORT_Handler
	{

	/**
	 * Output document. Elements are appended and completed in order while the input is parsed.
	 */
	private final ECOUNT_DATEN ed;
	/**
	 * KanalId defines no equals or hashCode, so a sorted map is needed to find an existing config
	 * by value. Its compareTo treats null and empty IDs as equal.
	 */
	private final Map<KanalId, KanalConfig> kanalById = new TreeMap<>();
	/**
	 * Lets KANAL_DETAIL, TAGESLASTPROFIL and LASTGANG reach their config through their parent
	 * KANAL element. Weak keys do not keep parsed input elements alive.
	 */
	private final Map<KANAL, KanalConfig> kanalConfigByKANAL = new WeakHashMap<>();
	/**
	 * One output ZAEHLPUNKT per pair of metering code and point name, so several channels with the
	 * same pair share a single point.
	 */
	private final Map<ZptId, ZAEHLPUNKT> zptsById = new TreeMap<>();

	public EI2ED_XmlHandler(ECOUNT_DATEN ed)
		{
		this.ed = ed;
		}

	@Override
	public void handle_ECOUNT_IMPORT_Attributes(ECOUNT_IMPORT ei) throws XMLException
		{
		// Header attributes are copied one to one, except that the input MSG_NR becomes the output
		// CMSG_ID.
		ed.setAtt_DATEINAME(ei.getAtt_DATEINAME());
		ed.setAtt_ZEITSTEMPEL(ei.getAtt_ZEITSTEMPEL());
		ed.setAtt_FORMAT(ei.getAtt_FORMAT());
		ed.setAtt_DATENQUELLE(ei.getAtt_DATENQUELLE());
		ed.setAtt_FILTER_VERSION(ei.getAtt_FILTER_VERSION());
		ed.setAtt_CMSG_ID(ei.getAtt_MSG_NR());
		ed.setAtt_CMA_ID(ei.getAtt_CMA_ID());
		ed.setAtt_VTP_ID_MANDANT(ei.getAtt_VTP_ID_MANDANT());
		// The document's attributes are closed before the IMPORT_FILE_DETAIL children below are
		// added.
		ed.attributesComplete();
		addFileDetail("EDIFACT_MSG_TYPE", ei.getAtt_EDIFACT_MSG_TYPE());
		addFileDetail("SENDER_ID", ei.getAtt_SENDER());
		addFileDetail("EMPFAENGER_ID", ei.getAtt_EMPFAENGER());
		}

	/**
	 * Writes one IMPORT_FILE_DETAIL, with the key as its attribute and the value as its text. A
	 * null key or a null value drops the detail without any error.
	 */
	private void addFileDetail(String key, String value) throws XMLException
		{
		if (key != null && value != null)
			{
			IMPORT_FILE_DETAIL ifd = ed.addElem_IMPORT_FILE_DETAIL();
			ifd.setAtt_key(key);
			ifd.attributesComplete();
			ifd.setValue(value);
			ifd.elementComplete();
			}
		}

	@Override
	public void handle_ECOUNT_IMPORT(ECOUNT_IMPORT elem) throws XMLException
		{
		// Alle offenen Linien und Zählpunkte abschließen
		for (KanalConfig kanal : kanalById.values())
			kanal.close();
		kanalById.clear();
		kanalConfigByKANAL.clear();

		// Points are completed only after their lines, because the lines are their children.
		for (ZAEHLPUNKT zpt : zptsById.values())
			zpt.elementComplete();
		zptsById.clear();

		// The document is completed last, and the input root is then released.
		ed.elementComplete();
		elem.destroy();
		}

	@Override
	public void handle_IMPORT_FILE_DETAIL(de.lornerio.ecount.dataimport.xml.ecountimport.IMPORT_FILE_DETAIL elem)
			throws XMLException
		{
		// File details pass through unchanged. A null key or value is dropped by addFileDetail.
		addFileDetail(elem.getAtt_key(), elem.getValue());
		}

	@Override
	public void handle_ERROR(ERROR elem) throws XMLException
		{
		// Copies the error text into a new ERROR element of the output document.
		de.lornerio.ecount.xml.ERROR err = ed.addElem_ERROR();
		err.attributesComplete();
		err.setValue(elem.getValue());
		err.elementComplete();
		}

	@Override
	public void handle_WARNING(WARNING elem) throws XMLException
		{
		de.lornerio.ecount.xml.WARNING warn = ed.addElem_WARNING();
		warn.attributesComplete();
		warn.setValue(elem.getValue());
		warn.elementComplete();
		}

	/**
	 * Identifies a channel by its four foreign IDs, compared in order with the null-tolerant
	 * compare below.
	 */
	private class KanalId implements Comparable<KanalId>
		{
		final String fkId1;
		final String fkId2;
		final String fkId3;
		final String fkId4;
		KanalId(String fkId1, String fkId2, String fkId3, String fkId4)
			{
			this.fkId1 = fkId1;
			this.fkId2 = fkId2;
			this.fkId3 = fkId3;
			this.fkId4 = fkId4;
			}

		@Override
		public int compareTo(KanalId o)
			{
			// Example: ("A", null, "x", "y") and ("A", "", "x", "y") compare as 0, so both map to
			// the same config.
			int c = compare(fkId1, o.fkId1);
			if (c != 0)
				return c;
			c = compare(fkId2, o.fkId2);
			if (c != 0)
				return c;
			c = compare(fkId3, o.fkId3);
			if (c != 0)
				return c;
			return compare(fkId4, o.fkId4);
			}
		}

	// null und leere Strings gelten als gleich und sortieren vor allen anderen
	private int compare(String s1, String s2)
		{
		// Examples: compare(null, "") gives 0, compare("", "b") gives -1, and compare("b", null)
		// gives 1. Two non-empty strings use natural String order.
		if (s1 == null || s1.length() <= 0)
			return s2 == null || s2.length() <= 0 ? 0 : -1;
		if (s2 == null || s2.length() <= 0)
			return 1;
		return s1.compareTo(s2);
		}

	/**
	 * Key for zptsById. It orders by metering code, then by point name, and either part may be
	 * null.
	 */
	private class ZptId implements Comparable<ZptId>
		{
		private final String meteringCode;
		private final String zptBez;

		ZptId(String meteringCode, String zptBez)
			{
			this.meteringCode = meteringCode;
			this.zptBez = zptBez;
			}
		@Override
		public int compareTo(ZptId o)
			{
			int c = compare(meteringCode, o.meteringCode);
			if (c != 0)
				return c;
			return compare(zptBez, o.zptBez);
			}
		}

	/**
	 * Collects the attributes of one output LINIE from all input elements of a channel. The LINIE
	 * itself is created only once, on the first call to getLinie.
	 */
	private class KanalConfig
		{
		final KanalId id;

		private String metCode = null;
		private String zptBez = null;
		private String obisCode = null;
		private String linBez = null;
		private String unit = null;
		
		final private Map<String, String> channelIdentificators = new TreeMap<>();
		/**
		 * Null until getLinie runs. After that, setters and setID still change this object but no
		 * longer affect the output.
		 */
		de.lornerio.ecount.xml.LINIE targetLinie = null;

		KanalConfig(KanalId id)
			{
			this.id = id;
			// A first ID of exactly 33 characters is taken as the metering code. Any other first
			// ID, null included, becomes the point name. For example, "Hall 3" becomes zptBez.
			if (id.fkId1 != null && id.fkId1.length() == 33)
				this.metCode = id.fkId1;
			else
				this.zptBez = id.fkId1;
			if (id.fkId2 != null)
				{
				try
					{
					// The EdisKennzeichen object only serves as a format check. If parsing
					// succeeds, the second ID is the OBIS code; otherwise it becomes the line
					// name. The third and fourth IDs are used only as the key and as FK
					// attributes.
					new EdisKennzeichen(id.fkId2);
					this.obisCode = id.fkId2;
					}
				catch (EdisFormatException e)
					{
					// kein OBIS-Kennzeichen => als Linienbezeichnung verwenden
					this.linBez = id.fkId2;
					}
				}
			}
		
		void setMetCode(String metCode)
			{
			// This and the following setters ignore null and empty values, so a missing STAMMDATEN
			// attribute keeps the value derived from the IDs. A non-empty value replaces it.
			if (metCode != null && metCode.length() > 0)
				this.metCode = metCode;
			}
		
		void setZptBez(String zptBez)
			{
			if (zptBez != null && zptBez.length() > 0)
				this.zptBez = zptBez;
			}
		
		void setObis(String obis)
			{
			if (obis != null && obis.length() > 0)
				this.obisCode = obis;
			}
		
		void setLinBez(String linBez)
			{
			if (linBez != null && linBez.length() > 0)
				this.linBez = linBez;
			}
		
		void setUnit(String unit)
			{
			if (unit != null && unit.length() > 0)
				this.unit = unit;
			}
		
		void close() throws XMLException
			{
			// Does nothing if no line was ever created.
			if (targetLinie != null)
				targetLinie.elementComplete();
			}
		
		de.lornerio.ecount.xml.LINIE getLinie() throws XMLException
			{
			if (targetLinie == null)
				{
				// A null metCode or zptBez is matched like an empty one, because ZptId uses the
				// shared compare.
				ZptId zptId = new ZptId(metCode, zptBez);
				// Zählpunkte ggfs. neu anlegen
				ZAEHLPUNKT zpt = zptsById.get(zptId);
				if (zpt == null)
					{
					zpt = ed.addElem_ZAEHLPUNKT();
					zpt.setAtt_METERING_CODE(metCode);
					zpt.setAtt_BEZEICHNUNG(zptBez);
					zpt.attributesComplete();
					// damit alle Ausgaben an den gleichen Zählpunkt gehen
					zptsById.put(zptId, zpt);
					}
				// The line's attributes are closed before its LIN_IDENT children are written. The
				// children come out in key order, since channelIdentificators is a TreeMap.
				targetLinie = zpt.addElem_LINIE();
				targetLinie.setAtt_BEZEICHNUNG(linBez);
				targetLinie.setAtt_OBIS_CODE(obisCode);
				targetLinie.setAtt_EINHEIT(unit);
				targetLinie.setAtt_FK_ID1(id.fkId1);
				targetLinie.setAtt_FK_ID2(id.fkId2);
				targetLinie.setAtt_FK_ID3(id.fkId3);
				targetLinie.setAtt_FK_ID4(id.fkId4);
				targetLinie.attributesComplete();
				for (Map.Entry<String, String> linId : channelIdentificators.entrySet())
					{
					LIN_IDENT linIdElem = targetLinie.addElem_LIN_IDENT();
					linIdElem.setAtt_name(linId.getKey());
					linIdElem.attributesComplete();
					linIdElem.setValue(linId.getValue());
					linIdElem.elementComplete();
					}
				}
			return targetLinie;
			}

		public void setID(String key, String value)
			{
			// Empty or null values are skipped. A repeated key keeps the last non-empty value.
			if (value != null && value.length() > 0)
				this.channelIdentificators.put(key, value);
			}
		
		}

	@Override
	public void handle_STAMMDATEN(STAMMDATEN elem) throws XMLException
		{
		// 1. Suche passende KanalConfig
		KanalId id = new KanalId(elem.getAtt_FREMD_KAN_ID(),
				elem.getAtt_FREMD_KAN_ID2(),
				elem.getAtt_FREMD_KAN_ID3(),
				elem.getAtt_FREMD_KAN_ID4());
		// STAMMDATEN and KANAL look up configs the same way, so they share a config whichever of
		// them comes first.
		KanalConfig targetKanal = kanalById.get(id);
		if (targetKanal == null)
			{
			// sonst erzeuge neue KanalConfig
			targetKanal = new KanalConfig(id);
			kanalById.put(id, targetKanal);
			}
		// KANAL
		targetKanal.setID("ZAEHLER_BEZEICHNUNG", elem.getAtt_ZAEHLER_BEZEICHNUNG());
		targetKanal.setID("KANAL_BEZEICHNUNG", elem.getAtt_KANAL_BEZEICHNUNG());
		targetKanal.setID("ZAEHLERNUMMER", elem.getAtt_ZAEHLERNUMMER());
		targetKanal.setID("EIGENTUMSNUMMER", elem.getAtt_EIGENTUMSNUMMER());

		// 3. KUNDE
		KUNDE kunde = elem.getKUNDE();
		if (kunde != null)
			{
			targetKanal.setID("KUNDE_NAME", kunde.getAtt_NAME());
			targetKanal.setID("KUNDE_NAME2", kunde.getAtt_NAME2());
			targetKanal.setID("KUNDE_NR", kunde.getAtt_NR());

			// 3.1 ADRESSE
			ADRESSE adr = kunde.getADRESSE();
			if (adr != null)
				{
				targetKanal.setID("LAND", adr.getAtt_LAND());
				targetKanal.setID("ORT", adr.getAtt_ORT());
				targetKanal.setID("PLZ", adr.getAtt_PLZ());
				targetKanal.setID("STRASSE", adr.getAtt_STRASSE());
				}

			// 3.2 ANSPRECHPARTNER
			ANSPRECHPARTNER anspr = kunde.getANSPRECHPARTNER();
			if (anspr != null)
				{
				targetKanal.setID("ANSPR_NAME", anspr.getAtt_NAME());
				targetKanal.setID("ANSPR_VORNAME", anspr.getAtt_VORNAME());
				}

			// 4. NETZANSCHLUSS
			NETZANSCHLUSS na = kunde.getNETZANSCHLUSS();
			if (na != null)
				{
				targetKanal.setID("NA_ID", na.getAtt_ID());
				targetKanal.setID("NA_BEZEICHNUNG", na.getAtt_BEZEICHNUNG());

				// 4.1 ZÄHLPUNKT
				de.lornerio.ecount.dataimport.xml.ecountimport.ZAEHLPUNKT zpt = na.getZAEHLPUNKT();
				if (zpt != null)
					{
					targetKanal.setID("ZPT_ID", zpt.getAtt_ID());
					targetKanal.setID("ZPT_NAME", zpt.getAtt_NAME());
					// Explicit metering code, point name, OBIS code, line name and unit override
					// what the constructor derived from the IDs, provided they are non-empty.
					targetKanal.setMetCode(zpt.getAtt_METERING_CODE());
					targetKanal.setZptBez(zpt.getAtt_ZAEHLPUNKT_BEZEICHNUNG());

					// 4.3 LINIE
					LINIE lin = zpt.getLINIE();
					if (lin != null)
						{
						targetKanal.setObis(lin.getAtt_EDIS_KENNZ());
						targetKanal.setLinBez(lin.getAtt_BEZEICHNUNG());
						targetKanal.setUnit(lin.getAtt_EINHEIT());
						
						targetKanal.setID("LIN_WEB_BEZEICHNUNG", lin.getAtt_WEB_BEZEICHNUNG());
						targetKanal.setID("ZW_TYP", lin.getAtt_ZW_TYP());
						targetKanal.setID("LINIENTYP", lin.getAtt_LINIENTYP());
						targetKanal.setID("EINHEITENTYP", lin.getAtt_EINHEITENTYP());
						targetKanal.setID("KATEGORIE", lin.getAtt_KATEGORIE());
						}
					}
				}
			}

		// The input element is released once its data has been copied into the config.
		elem.destroy();
		}

	//**************************************

	@Override
	public void handle_KANAL_Attributes(KANAL elem) throws XMLException
		{
		// 1. Suche passende KanalConfig
		KanalId id = new KanalId(elem.getAtt_FREMD_KAN_ID(),
				elem.getAtt_FREMD_KAN_ID2(),
				elem.getAtt_FREMD_KAN_ID3(),
				elem.getAtt_FREMD_KAN_ID4());
		KanalConfig targetKanal = kanalById.get(id);
		if (targetKanal == null)
			{
			// sonst erzeuge neue KanalConfig
			targetKanal = new KanalConfig(id);
			kanalById.put(id, targetKanal);
			}

		// Must happen before the KANAL's children are handled, because they find the config only
		// through this entry.
		kanalConfigByKANAL.put(elem, targetKanal);
		}
	
	@Override
	public void handle_KANAL_DETAIL(KANAL_DETAIL elem) throws XMLException
		{

	    // The parent must be a KANAL whose attributes were already handled; otherwise an
	    // XMLException is thrown.
	    KanalConfig targetKanal = kanalConfigByKANAL.get(elem.getParent());
	    if (targetKanal == null)
	    	throw new XMLException("Could not determine target KANAL from parent element "
	    			+ elem.getParent().getTypeName());
	    
	    // Free-form name/value pair. It reaches the output only if it arrives before the line is
	    // created.
	    targetKanal.setID(elem.getAtt_NAME(), elem.getValue());
		
		}
	
	@Override
	public void handle_KANAL(KANAL elem) throws XMLException
		{
		// The entry in kanalConfigByKANAL is not removed here. It remains until
		// handle_ECOUNT_IMPORT or until the weak key is collected.
		elem.destroy();
		}

	//**************************************

	@Override
	public void handle_TAGESLASTPROFIL(TAGESLASTPROFIL elem) throws XMLException
		{
	    KanalConfig targetKanal = kanalConfigByKANAL.get(elem.getParent());
	    if (targetKanal == null)
	    	throw new XMLException("Could not determine target KANAL from parent element "
	    			+ elem.getParent().getTypeName());
	    
	    // Führt auf die gleiche targetLinie wie im Stammdaten-Element
		// LINIE will be created on demand
		targetKanal.setUnit(elem.getAtt_EINHEIT());
		de.lornerio.ecount.xml.LINIE lin = targetKanal.getLinie();
		
		LASTGANG outLg = lin.addElem_LASTGANG();
		outLg.setAtt_EINHEIT(elem.getAtt_EINHEIT());
		// The period is in minutes. Only 1, 5, 10, 15, 30 and 60 are accepted; any other value
		// throws.
		int iPeriode = elem.getAtt_PERIODE$int();
		outLg.setAtt_PERIODE(String.valueOf(iPeriode));

		switch (iPeriode)
			{
			case 1:
			case 5:
			case 10:
			case 15:
			case 30:
			case 60:
				// Example: a period of 15 gives 15 * 60000 = 900000 ms between value start times.
				long lPeriode = iPeriode * 60000L;
				
				outLg.attributesComplete();

				String tz = elem.getAtt_ZEITZONE();
				// The offset defaults to +1 hour when ZEITZONE is missing or empty. A DST of "Y"
				// or "E" adds one hour. Example: empty ZEITZONE with DST "Y" gives 2, formatted as
				// "+02" + "00" = "+0200".
				int utcOffset = 1;
				if (tz != null && tz.length() > 0)
					utcOffset = Integer.parseInt(tz.replace("+", ""));
				if ((tz = elem.getAtt_DST()) != null && (tz.equals("Y") || tz.equals("E")))
					utcOffset += 1;

				try {
					// format: tt.MM.jjjj hh:mm Z
					Date currentTimestamp = inDateFormat.parse(elem.getAtt_MESSBEGINN() + " " + tzNf.format(utcOffset) + "00");
					
					// Messintervalle erzeugen
					for (WERT inVal : elem.getElems_WERT())
						{
						LG_WERT outVal = outLg.addElem_LG_WERT();
						// Each value starts at MESSBEGINN plus its index times the period. With a
						// period of 15, the third value starts 30 minutes after MESSBEGINN.
						LG_Util.fillLgWertTimestamp(outVal, null, currentTimestamp);
						outVal.setAtt_FLAG(inVal.getAtt_FLAG());
						outVal.setAtt_FLAG_ORIG(inVal.getAtt_FLAG_ORIG());
						outVal.attributesComplete();
						outVal.setValue(inVal.getValue$BigDecimal());
						outVal.elementComplete();
						currentTimestamp  = new Date(currentTimestamp.getTime() + lPeriode);
						}
					} catch (ParseException e) {
						// A malformed MESSBEGINN is rethrown as an XMLException.
						throw new XMLException(e);
					}
				break;
			default:
				throw new XMLException("Unsupported periode: " + iPeriode);
			}

		outLg.elementComplete();
		elem.destroy();
		}
	
	/**
	 * Formats the hour offset with sign and two digits, for example 1 becomes "+01".
	 * SimpleDateFormat is stateful, so these instances belong to this handler alone.
	 */
	private NumberFormat tzNf = new DecimalFormat("+00");
	private DateFormat inDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm ZZZ");

	@Override
	public void handle_LASTGANG(de.lornerio.ecount.dataimport.xml.ecountimport.LASTGANG elem) throws XMLException
		{
	    KanalConfig targetKanal = kanalConfigByKANAL.get(elem.getParent());
	    if (targetKanal == null)
	    	throw new XMLException("Could not determine target KANAL from parent element "
	    			+ elem.getParent().getTypeName());
	    
		// Führt auf die gleiche targetLinie wie im Stammdaten-Element
		// LINIE will be created on demand
		targetKanal.setUnit(elem.getAtt_EINHEIT());
		de.lornerio.ecount.xml.LINIE lin = targetKanal.getLinie();
		// Unlike TAGESLASTPROFIL, no timestamps are computed here. PERIODE and each value's start
		// and end fields are copied unchanged.
		LASTGANG outLg = lin.addElem_LASTGANG();
		outLg.setAtt_EINHEIT(elem.getAtt_EINHEIT());
		outLg.setAtt_PERIODE(elem.getAtt_PERIODE());

		outLg.attributesComplete();
		for (de.lornerio.ecount.dataimport.xml.ecountimport.LG_WERT inVal : elem.getElems_LG_WERT())
			{
			LG_WERT outVal = outLg.addElem_LG_WERT();
			outVal.setAtt_START_DATUM(inVal.getAtt_START_DATUM());
			outVal.setAtt_START_ZEIT(inVal.getAtt_START_ZEIT());
			outVal.setAtt_START_UTC_OFFSET(inVal.getAtt_START_UTC_OFFSET());
			outVal.setAtt_END_DATUM(inVal.getAtt_END_DATUM());
			outVal.setAtt_END_ZEIT(inVal.getAtt_END_ZEIT());
			outVal.setAtt_END_UTC_OFFSET(inVal.getAtt_END_UTC_OFFSET());
			outVal.setAtt_FLAG(inVal.getAtt_FLAG());
			outVal.setAtt_FLAG_ORIG(inVal.getAtt_FLAG_ORIG());
			outVal.attributesComplete();
			outVal.setValue(inVal.getValue$BigDecimal());
			outVal.elementComplete();
			}
		outLg.elementComplete();
		elem.destroy();
		}

	}
