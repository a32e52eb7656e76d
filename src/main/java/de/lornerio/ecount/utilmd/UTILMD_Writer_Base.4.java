package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.ecount.util.EdisKennzeichen;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.NoSuchElementException;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

abstract class UTILMD_Writer_Base extends AbstractEdiMsg_Writer
{
	/**
	 * Stays null when no OBIS recoding applies. Every OBIS writer checks it before lookup.
	 */
	protected Map<String, String> obisRecodeMap = null;
	protected UTILMD_Version.UTILMD_VERSION umdVer;
	protected final boolean doValidate;
	protected final UTILMD_FieldStore fieldStore;
	protected final Protocol prt;
	protected Locators loc = null;
	protected VersionInfo ver;

	protected class SG4 extends
		DefaultSegmentGroupResolver
	{
		public SG4()
		{
			// loc is dereferenced on construction, so it must be assigned before any resolver of
			// this class is created.
			super(UTILMD_Writer_Base.this.msgData, UTILMD_Writer_Base.this.loc.sg4);
		}
	}

	protected class SG7 extends
		ChildSegmentGroupResolver implements SG7or10
	{
		public SG7(SG4 sg4)
		{
			super(sg4, loc.sg7);
		}

		public SegmentDescriptor getLocCCI()
		{
			return loc.sg7CCI;
		}

		public SegmentDescriptor getLocCAV()
		{
			return loc.sg7CAV;
		}

		/**
		 * Creates a new sibling SG7 under the same SG4, so one parent can hold several groups.
		 */
		public SG7 newInstance()
		{
			return new SG7((SG4)parent);
		}
	}

	protected class SG10 extends
		ChildSegmentGroupResolver implements SG7or10
	{
		public SG10(SG8 sg8)
		{
			super(sg8, loc.sg10);
		}

		public SegmentDescriptor getLocCCI()
		{
			return loc.sg10CCI;
		}

		public SegmentDescriptor getLocCAV()
		{
			return loc.sg10CAV;
		}

		/**
		 * Creates a new sibling SG10 under the same SG8.
		 */
		public SG10 newInstance()
		{
			return new SG10((SG8)parent);
		}
	}

	/**
	 * Lets the CCI/CAV helpers write into either SG7 or SG10. Each implementation supplies the
	 * segment descriptors of its own group.
	 */
	protected interface SG7or10 extends
		SegmentGroupResolver
	{
		public SegmentDescriptor getLocCCI();

		public SegmentDescriptor getLocCAV();

		public SG7or10 newInstance();
	}

	protected void addFieldSpeEnt(Element meld, SG4 sg4)
		throws XMLException, EdifactException
	{
		// From version 5.1g on, this SG4 variant writes nothing.
		if ( ver.from51g )
			return;
		if ( fieldStore.fieldSpeEnt.isValidFor(umdVer) )
		{
			String value = fieldStore.fieldSpeEnt.getAtt(meld);

			if ( StringTools.isNotNull(value) )
			{
				SG7 sg7 = new SG7(sg4);

				if ( failsLOV(value, fieldStore.fieldSpeEnt) )
				{
					warning(fieldStore.fieldSpeEnt, meld,
						"Ungültige Spannungsebene der Entnahme " + value +
							" für UTILMD " + umdVer.versionString, null);
				}
				addCCI_CAV(fieldStore.fieldSpeEnt, meld, sg7, null, "E03", value,
					null, null, null);
			}
		}
	}

	protected void addFieldSpeEnt(Element meld, SG7or10 sg7_10)
		throws XMLException, EdifactException
	{
		boolean isDetail = (meld instanceof UTM_ZAEHLPUNKT_DATEN);
		I_EDIFACT_FieldSpec field =
			(isDetail ? fieldStore.zptSpeEnt
				: fieldStore.fieldSpeEnt);

		if ( field.isValidFor(umdVer) )
		{
			String value = getCheckLovValue(meld, umdVer, field, false);
			I_EDIFACT_FieldSpec fieldUmspannung =
				(isDetail) ? fieldStore.zptSpeUmsp
					: fieldStore.fieldSpeUmsp;
			String umspannung = getCheckLovValue(meld, umdVer,
				fieldUmspannung, false);

			if ( StringTools.isNotNull(value) )
			{
				addCCI_CAV(field, meld, sg7_10, null, "E03", value, null, null,
					null);
				// Umspannung is only sent as an extra CAV after the E03 Spannungsebene in the same
				// group, and only from version 5.2 on. Without a Spannungsebene it is logged at
				// debug level 5 and dropped.
				if ( ver.from52 && StringTools.isNotNull(umspannung) )
					addCAV(sg7_10, umspannung, null);
			}
			else if ( StringTools.isNotNull(umspannung) )
			{
				prt.printDebug("Umspannung [" + umspannung +
					"] kann nicht verschickt werden da die " +
					"Spannungsebene (SG10.CCI+++E03) " + "[mögliche Werte " +
					"E03,E04,E05,E06" + "] fehlt", 5);
			}
		}
	}

	protected void addFieldSpeMes(ECOUNT_Element meld, SG7or10 sg7_10)
		throws XMLException, EdifactException
	{
		boolean isDetail = (meld instanceof UTM_ZAEHLPUNKT_DATEN);
		I_EDIFACT_FieldSpec fieldSpeMes =
			(isDetail ? fieldStore.zptSpeMessung
				: fieldStore.fieldSpeMes);
		String speMes = getValue(fieldSpeMes, meld);

		if ( StringTools.isNotNull(speMes) )
		{
			// The value is a "#"-separated list, and each token becomes its own E04 CCI/CAV in the
			// same group. StringTokenizer drops empty tokens, so "E05##E06" yields two entries.
			// Tokens that fail the LOV are warned about but still written.
			StringTokenizer st = new StringTokenizer(speMes, "#");

			while ( st.hasMoreTokens() )
			{
				String tokSpeMes = st.nextToken();

				if ( failsLOV(tokSpeMes, fieldSpeMes) )
				{
					warning(fieldSpeMes, meld,
						"Ungültige Spannungsebene der Messung " + tokSpeMes +
							" für UTILMD " + umdVer.versionString, null);
				}
				addCCI_CAV(fieldSpeMes, meld, sg7_10, null, "E04", tokSpeMes,
					null, null, null);
			}
		}
	}

	protected void addFieldSpeMes(ECOUNT_Element elem, SG8 sg8,
		boolean isDetail, boolean isSummenZeitreihe)
		throws XMLException, EdifactException
	{
		I_EDIFACT_FieldSpec field =
			(isDetail ? fieldStore.zptSpeMessung
				: fieldStore.fieldSpeMes);
		String value = getCheckLovValue(elem, umdVer, field, false);

		// A Summenzeitreihe without Spannungsebene der Messung falls back to the Entnahme value.
		// It is then written under ZB5 instead of E04.
		if ( isSummenZeitreihe && StringTools.isNull(value) )
		{
			// Summenzeitreihe ohne Spannungsebene der Messung: Spannungsebene der Entnahme nehmen
			I_EDIFACT_FieldSpec field2 =
				(isDetail ? fieldStore.zptSpeEnt
					: fieldStore.fieldSpeEnt);
			value = getCheckLovValue(elem, umdVer, field2, false);
		}

		if ( StringTools.isNotNull(value) )
		{
			SG10 sg10 = new SG10(sg8);
			String cci_C240_7037 = (isSummenZeitreihe ? "ZB5" : "E04");

			addCCI_CAV(field, elem, sg10, null, cci_C240_7037, value, null,
				null, null);
			// Umspannung is added here only for a Summenzeitreihe, with no version check.
			if ( isSummenZeitreihe )
			{
				// Summenzeitreihe besonders behandeln bei UMSP
				I_EDIFACT_FieldSpec fieldUmspannung =
					(isDetail ? fieldStore.zptSpeUmsp
						: fieldStore.fieldSpeUmsp);
				String umspannung = getCheckLovValue(elem, umdVer,
					fieldUmspannung, false);

				if ( StringTools.isNotNull(umspannung) )
					addCAV(sg10, umspannung, null);
			}
		}
	}

	protected void addFieldGasDruck(UMD_RECORD meld, SG4 sg4)
		throws XMLException, EdifactException
	{
		if ( fieldStore.fieldGasDruck.isValidFor(umdVer) )
		{
			String gasDruck = fieldStore.fieldGasDruck.getAtt(meld);

			if ( StringTools.isNotNull(gasDruck) )
			{
				// All "#"-separated Druckstufen share this one SG7. Invalid tokens are warned
				// about and still written.
				SG7 sg7 = new SG7(sg4);
				StringTokenizer st = new StringTokenizer(gasDruck, "#");

				while ( st.hasMoreTokens() )
				{
					String tok = st.nextToken();

					if ( failsLOV(tok, fieldStore.fieldGasDruck) )
					{
						warning(fieldStore.fieldGasDruck, meld,
							"Ungültige Druckstufe " + tok + " für UTILMD " +
								umdVer.versionString, null);
					}
					addCCI_CAV(fieldStore.fieldGasDruck, meld, sg7, null,
						"Y01", tok, null, null, null);
				}
			}
		}
	}

	protected void addFieldGasDruck(ECOUNT_Element elem, SG8 sg8)
		throws XMLException, EdifactException
	{
		boolean isDetail = (elem instanceof UTM_ZAEHLPUNKT_DATEN);
		I_EDIFACT_FieldSpec field =
			(isDetail ? fieldStore.zptGasDruck
				: fieldStore.fieldGasDruck);
		String v = getCheckLovValue(elem, umdVer, field, false);

		if ( StringTools.isNotNull(v) )
		{
			SG10 sg10 = new SG10(sg8);
			addCCI_CAV(field, elem, sg10, null, "Y01", v, null, null, null,
				null);
		}
	}

	protected void addFieldGasQual(UMD_RECORD meld, SG4 sg4)
		throws XMLException, EdifactException
	{
		if ( fieldStore.fieldGasQual.isValidFor(umdVer) )
		{
			String gasQual = fieldStore.fieldGasQual.getAtt(meld);

			if ( StringTools.isNotNull(gasQual) )
			{
				addCCI_CAV(fieldStore.fieldGasQual, meld, new SG7(sg4), null,
					"Y02", gasQual, null, null, null);
			}
		}
	}

	protected void addFieldGasQual(ECOUNT_Element elem, SG8 sg8,
		boolean isDetail) throws XMLException, EdifactException
	{
		I_EDIFACT_FieldSpec field =
			(isDetail ? fieldStore.zptGasQual
				: fieldStore.fieldGasQual);
		if ( field.isValidFor(umdVer) )
		{
			String v = getCheckLovValue(elem, umdVer, field, false);

			if ( StringTools.isNotNull(v) )
			{
				addCCI_CAV(field, elem, new SG10(sg8), null, "Y02", v, null,
					null, null);
			}
		}
	}

	protected void addFieldMwErfass(UMD_RECORD meld, SG8 sg8)
		throws XMLException, EdifactException
	{
		if ( fieldStore.fieldMwErfass.isValidFor(umdVer) )
		{
			String mwErfass = fieldStore.fieldMwErfass.getAtt(meld);

			if ( StringTools.isNotNull(mwErfass) )
			{
				// An invalid Erfassungsart is warned about and still written.
				if ( failsLOV(mwErfass, fieldStore.fieldMwErfass) )
				{
					warning(fieldStore.fieldMwErfass, meld,
						"Ungültiger Erfassungsart " + mwErfass + " für UTILMD " +
							umdVer.versionString, null);
				}
				String de7111 = mwErfass;

				addCCI_CAV(fieldStore.fieldMwErfass, meld, new SG10(sg8), null,
					"E12", de7111, null, null, null);
			}
		}
	}

	protected void addFieldBefestArt(UMD_RECORD meld, SG8 sg8)
		throws XMLException, EdifactException
	{
		if ( fieldStore.fieldBefestArt.isValidFor(umdVer) )
		{
			String techSTE = fieldStore.fieldBefestArt.getAtt(meld);

			// Unlike the warn-and-write fields above, this value is written only when checkLovOK
			// accepts it. The same rule applies to TechSTE, KommEinricht and WandlerArt.
			if ( StringTools.isNotNull(techSTE) &&
				checkLovOK(techSTE, fieldStore.fieldBefestArt, meld) )
			{
				addCCI_CAV(fieldStore.fieldBefestArt, meld, new SG10(sg8), null,
					"Z28", techSTE, null, null, null);
			}
		}
	}

	protected void addFieldTechSTE(UMD_RECORD meld, SG8 sg8)
		throws XMLException, EdifactException
	{
		if ( fieldStore.fieldTechSTE.isValidFor(umdVer) )
		{
			String techSTE = fieldStore.fieldTechSTE.getAtt(meld);

			if ( StringTools.isNotNull(techSTE) &&
				checkLovOK(techSTE, fieldStore.fieldTechSTE, meld) )
			{
				addCCI_CAV(fieldStore.fieldTechSTE, meld, new SG10(sg8), null,
					"Z27", techSTE, null, null, null);
			}
		}
	}

	protected void addFieldKommEinricht(UMD_RECORD meld, SG8 sg8)
		throws XMLException, EdifactException
	{
		if ( fieldStore.fieldKommEinricht.isValidFor(umdVer) )
		{
			String kommEinricht = fieldStore.fieldKommEinricht.getAtt(meld);

			if ( StringTools.isNotNull(kommEinricht) &&
				checkLovOK(kommEinricht, fieldStore.fieldKommEinricht, meld) )
			{
				addCCI_CAV(fieldStore.fieldKommEinricht, meld,
					new SG10(sg8), null, "Z26", kommEinricht, null, null, null);
			}
		}
	}

	protected void addFieldWandlerArt(UMD_RECORD meld, SG8 sg8)
		throws XMLException, EdifactException
	{
		if ( fieldStore.fieldWandlerArt.isValidFor(umdVer) )
		{
			String wdlArt = fieldStore.fieldWandlerArt.getAtt(meld);

			if ( StringTools.isNotNull(wdlArt) &&
				checkLovOK(wdlArt, fieldStore.fieldWandlerArt, meld) )
			{
				// The Wandlerkonstante goes into DE 7110 and is only sent together with an
				// accepted Wandlerart.
				String de7110 = getValue(fieldStore.fieldWandlerKonst, meld);

				addCCI_CAV(fieldStore.fieldWandlerArt, meld, new SG10(sg8), null,
					"Z25", wdlArt, de7110, null, null);
			}
		}
	}

	protected void addFieldZaeTyp(UMD_RECORD meld, SG10 sg10)
		throws XMLException, EdifactException
	{
		String zaeArt = getValue(fieldStore.fieldZaeArt, meld);

		// Without a Zählerart nothing is written, not even the Zählertyp.
		if ( StringTools.isNotNull(zaeArt) )
		{
			String zaeTyp = getValue(fieldStore.fieldZaeTyp, meld);

			if ( StringTools.isNotNull(zaeTyp) )
			{
				// The Zählerart/Zählertyp consistency check only runs when the Zählertyp passes
				// the LOV.
				if ( failsLOV(zaeTyp, fieldStore.fieldZaeTyp) )
				{
					warning(fieldStore.fieldZaeTyp, meld,
						"Ungültiger Zählertyp " + zaeTyp + " für UTILMD " +
							umdVer.versionString, null);
				}
				else
				{
					// die Gruppe des LOV-Eintrags nennt die passende Zählerart
					EDIFACT_LovEntry lovEntry =
						(EDIFACT_LovEntry)fieldStore.fieldZaeTyp
							.getLovEntry(zaeTyp);

					// LOV entries without a group impose no Zählerart.
					if ( lovEntry != null &&
						lovEntry.grp != null &&
						!zaeArt.equals(lovEntry.grp) )
					{
						warning("Falsche Zählerart " + zaeArt +
							" passt nicht zu Zählertyp " + zaeTyp + ", " +
							lovEntry.grp + " erwartet", meld);
					}
				}
			}

			String de7111 = zaeArt;
			String de1131 = null;
			String de7110 = zaeTyp;

			if ( StringTools.isNull(de7111) )
				warning(fieldStore.fieldZaeArt, meld, "Zählerart fehlt", null);
			else if ( failsLOV(de7111, fieldStore.fieldZaeArt) )
			{
				warning(fieldStore.fieldZaeArt, meld,
					"Ungültige Zählerart: " + de7111 +
						" für UTILMD-Version " + umdVer.versionString, null);
			}

			if ( StringTools.isNotNull(de1131) || StringTools.isNotNull(de7110) ||
				StringTools.isNotNull(de7111) )
			{
				addCCI_CAV(fieldStore.fieldZaeTyp, meld, sg10, null, "E13",
					de7111, de7110, null, de1131);
			}
		}
	}

	/**
	 * Schreibt die OBIS-Codes als PIA-Segmente; ist die maximale Anzahl PIA
	 * in einer SG8 erreicht, wird eine neue SG8 begonnen.
	 */
	protected void addFieldObisR4(Element meld, SG4 sg4)
		throws XMLException, EdifactException, NoSuchElementException
	{
		if ( fieldStore.fieldObis.isValidFor(umdVer) )
		{
			Iterator<String> itObis = fieldStore.fieldObis.getListAtt(meld);
			Iterator<String> itZwbez = fieldStore.fieldZwBez.getListAtt(meld);
			Iterator<String> itObisZuord =
				fieldStore.fieldObisZuord.getListAtt(meld);

			if ( itObis.hasNext() )
			{
				SG8 sg8 = new SG8(sg4, null);
				SegmentData segPIA;
				SegmentGroupData sgd;
				int countPia = 0;
				int maxPia = loc.sg8PIA.maxOccurs;

				// OBIS codes are written into PIA segments of the current SG8 until
				// loc.sg8PIA.maxOccurs is reached. Then a new SG8 is started. For example, with
				// maxPia 3 and seven codes, the PIA counts are 3, 3 and 1 across three SG8 groups.
				while ( itObis.hasNext() )
				{
					if ( sg8 == null )
						sg8 = new SG8(sg4, null);

					String obis = itObis.next();
					// The OBIS, Zählwerkbezeichnung and OBIS-Zuordnung lists are walked in
					// parallel by position. If a shorter list runs out, the remaining OBIS codes
					// get null. Entries beyond the number of OBIS codes are never read.
					String zwBez = (itZwbez.hasNext()) ? itZwbez.next() : null;
					String obisZuord = (itObisZuord.hasNext()) ? itObisZuord.next()
						: null;

					// An empty OBIS entry still uses up its matching entries in the parallel
					// lists, so later positions stay aligned, but it produces no PIA.
					if ( StringTools.isNotNull(obis) )
					{
						try
						{
							// The object is built only to check the format. An invalid code
							// produces a warning and is still written.
							new EdisKennzeichen(obis);
						}
						catch ( EdisFormatException e )
						{
							warn(meld, "Ungültiger OBIS-Code: '" + obis + "'");
						}

						// countPia holds the PIA count of the current SG8 only, so it restarts at
						// zero whenever the group is not yet initialized.
						if ( !sg8.isInitialized() )
							countPia = 0;

						sgd = sg8.getSegmentGroup(true);
						segPIA = addSegment(sgd, loc.sg8PIA);
						countPia++;
						segPIA.setData("4347", "5");

						// Recoding happens after the format check, so the check sees the incoming
						// code and the recoded value is not checked. Entries that map to an empty
						// value leave the code unchanged.
						if ( obisRecodeMap != null )
						{
							String tmp_obis = obisRecodeMap.get(obis);
							if ( StringTools.isNotNull(tmp_obis) )
								obis = tmp_obis;
						}
						segPIA.setData("C212(0).7140", obis);
						segPIA.setData("C212(0).7143", "SRW");

						if ( StringTools.isNotNull(zwBez) &&
							fieldStore.fieldZwBez.isValidFor(umdVer) )
						{
							segPIA.setData("C212(1).7140", zwBez);
							segPIA.setData("C212(1).7143", "BN");
						}

						if ( StringTools.isNotNull(obisZuord) &&
							fieldStore.fieldObisZuord.isValidFor(umdVer) )
						{
							if ( failsLOV(obisZuord, fieldStore.fieldObisZuord) )
							{
								warning(fieldStore.fieldObisZuord, meld,
									"Falsche OBIS-Zuordnung " + obisZuord, null);
							}
							segPIA.setData("C212(2).1131", obisZuord);
							segPIA.setData("C212(2).7143", "MP");
						}

						if ( doValidate )
							segPIA.validate();
					}

					// This check runs after every entry, including empty ones, but countPia only
					// grows when a PIA is written. Setting sg8 to null makes the next iteration
					// open a fresh SG8 under the same SG4.
					if ( countPia >= maxPia )
					{
						sg8 = null;
						countPia = 0;
					}
				}
			}
		}
	}

	protected void addFieldObisR5(Element meld, SG8 sg8, String obis,
		String zwBez, String obisZuord)
		throws XMLException, EdifactException, NoSuchElementException
	{
		SegmentData segPIA;
		SegmentGroupData sgd;

		try
		{
			new EdisKennzeichen(obis);
		}
		catch ( EdisFormatException e )
		{
			warn(meld, "Ungültiger OBIS-Code: '" + obis + "'");
		}

		sgd = sg8.getSegmentGroup(true);
		segPIA = addSegment(sgd, loc.sg8PIA);
		segPIA.setData("4347", "5");

		if ( obisRecodeMap != null )
		{
			String tmp_obis = obisRecodeMap.get(obis);
			if ( StringTools.isNotNull(tmp_obis) )
				obis = tmp_obis;
		}
		segPIA.setData("C212(0).7140", obis);
		segPIA.setData("C212(0).7143", "SRW");

		if ( StringTools.isNotNull(zwBez) &&
			fieldStore.fieldZwBez.isValidFor(umdVer) )
		{
			segPIA.setData("C212(1).7140", zwBez);
			segPIA.setData("C212(1).7143", "BN");
		}

		if ( StringTools.isNotNull(obisZuord) &&
			fieldStore.fieldObisZuord.isValidFor(umdVer) )
		{
			if ( failsLOV(obisZuord, fieldStore.fieldObisZuord) )
			{
				warning(fieldStore.fieldObisZuord, meld,
					"Falsche OBIS-Zuordnung " + obisZuord, null);
			}
			segPIA.setData("C212(2).1131", obisZuord);
			segPIA.setData("C212(2).7143", "MP");
		}

		if ( doValidate )
			segPIA.validate();
	}

	protected void addFieldObisR51a(Element meld, SG8 sg8, String obis)
		throws XMLException, EdifactException
	{
		EdisKennzeichen x = null;
		try
		{
			x = new EdisKennzeichen(obis);
		}
		catch ( EdisFormatException e )
		{
			warn(meld, "Ungültiger OBIS-Code: '" + obis + "'");
		}

		SegmentGroupData sgd = sg8.getSegmentGroup(true);
		SegmentData segPIA = addSegment(sgd, loc.sg8PIA);
		segPIA.setData(loc.PIA_4347, "5");
		// Medium codes are written as given with qualifier Z08, without recoding. All other codes,
		// including ones that failed to parse (x stays null), are recoded and written with SRW.
		if ( (x != null) && (x.isMedium()) )
		{
			segPIA.setData(loc.PIA_C212_7140, obis);
			segPIA.setData(loc.PIA_C212_7143, "Z08");
		}
		else
		{
			if ( obisRecodeMap != null )
			{
				String tmp_obis = obisRecodeMap.get(obis);
				if ( StringTools.isNotNull(tmp_obis) )
					obis = tmp_obis;
			}
			segPIA.setData(loc.PIA_C212_7140, obis);
			segPIA.setData(loc.PIA_C212_7143, "SRW");
		}

		if ( doValidate )
			segPIA.validate();
	}

	protected void addProduktDetails(SG8 sg8, String produktDetail)
		throws XMLException, EdifactException
	{
		if ( StringTools.isNotNull(produktDetail) )
		{
			addSG10_CCI(sg8, "11", produktDetail);
		}
	}

	protected void addAuftraggebenderMarktpartner(SG8 sg8,
		String cav_7111, String cav_1131)
		throws XMLException, EdifactException
	{
		// Both the qualifier (DE 7111) and the code (DE 1131) are required. If either is missing,
		// no SG10 is created.
		if ( StringTools.isNotNull(cav_1131) &&
			StringTools.isNotNull(cav_7111) )
		{
			SG10 sg10 = addSG10_CCI(sg8, null, "ZB3");
			SegmentGroupData sgd = sg10.getSegmentGroup(false);

			addCAV(sgd, cav_7111, null, null, cav_1131, null);
		}
	}

}
