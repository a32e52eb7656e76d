package de.lornerio.ecount.utilmd;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.EdifactException;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class UTILMD_Writer extends UTILMD_Writer_Base
{
	protected enum ZPT_TYPE
	{
		E40_SUM,
		Z05_SUM,
		Z05_LIEF,
		DEFAULT;

		/**
		 * Returns false for an empty argument list. The enum has four constants, so a linear scan
		 * is enough.
		 */
		boolean in( ZPT_TYPE... types )
		{
			for( ZPT_TYPE t : types )
			{
				if( t == this )
					return true;
			}
			return false;
		}
	}

   // ********************************************************************************
   // *** Edifact-Elemente generieren
   // ********************************************************************************

	private void addUtilmd5ObisDaten_52( ECOUNT_Element elem, SG4 sg4, boolean isDetail, OBIS_VALUES v )
         throws XMLException, EdifactException
   {
      // A null sequence code writes no SG8 group, but the concession and tax data after the switch
      // are still added. The same holds for unknown codes reaching the default branch.
      String seq_1229 = v.getSEQ_1229();

		if( seq_1229 != null )
		{
			switch( seq_1229 )
			{
				case "Z02":
				{
					String RFF_1153 = null;
					String RFF_1154 = null;
					if( ver.from52e && !ver.isGas )
					{
						RFF_1153 = "Z18";
						// From 5.2e on, for electricity only, the first non-empty market-location
						// reference is used, falling back to the metering-point reference. For
						// gas, or before 5.2e, the group has no RFF.
						RFF_1154 = getValueNVL(v.getRffMarktlokation(),v.getRffZaehlpunkt());
					}
					SG8 sg8 = new SG8(sg4,seq_1229,RFF_1154,RFF_1153);
					addFieldObisR51a( elem, sg8, v.getObis() );
					addWertegranularitaet( elem, sg8, isDetail, v.getWertegranularitaet() );
					addSchwachlastfaehigkeit( elem, sg8, v.getObisZuordnung() );
					if( ver.from52e )
					{
						addZaehlzeit( elem, sg8, v.getZaehlZeit(), v.getZaehlZeitCode() );
						addZaehlzeitRegister( elem, sg8, v.getZaehlZeitRegister() );
					}
					addFieldVerwWerteLF( elem, sg8, isDetail, v.getVerwWerteLF() );
					addFieldVerwWerteNB( elem, sg8, isDetail, v.getVerwWerteNB() );
					addFieldVerwWerteUENB( elem, sg8, isDetail, v.getVerwWerteUENB() );
					if( !ver.from52e )
					{
						addFieldVerbrauchsartUndNutzungMarktlokation( elem, sg8, isDetail, v.getVerbrauchsart(),
							v.getUnterbrechbarkeit(), v.getWaermenutzung(), v.getArtEMob() );
					}
					break;
				}
				case "Z16":
				{
					SG8 sg8 = new SG8(sg4,seq_1229,v.getRffZaehlpunkt(),"Z20");
					if( ver.from52e )
					{
						if( StringTools.isNull( v.getMessprodukt() ) )
						{
							String msg = "Bei SEQ+Z16 ist PIA+5 (Messprodukt) zwingend erforderlich";
							// The column hint is added only for KomA detail data, where the value
							// comes from UTM_OBIS_DATEN.
							if( isKomA && isDetail )
								msg += " [fehlender Wert in UTM_OBIS_DATEN.MESSPRODUKT]";
							throw new EdifactException( msg );
						}
						addSG8_PIA_Messprodukt( sg8, v.getMessprodukt() );
					}
					else
					{
						addFieldObisR51a( elem, sg8, v.getObis() );
					}
					addFieldVerwWerteLF( elem, sg8, isDetail, v.getVerwWerteLF() );
					addFieldVerwWerteNB( elem, sg8, isDetail, v.getVerwWerteNB() );
					addFieldVerwWerteUENB( elem, sg8, isDetail, v.getVerwWerteUENB() );
					break;
				}
				case "Z17":
				{
					SG8 sg8 = new SG8(sg4,seq_1229,v.getRffZaehlpunkt(),"Z20");
					addFieldObisR51a( elem, sg8, v.getObis() );
					addFieldVerwWerteLF( elem, sg8, isDetail, v.getVerwWerteLF() );
					addFieldVerwWerteNB( elem, sg8, isDetail, v.getVerwWerteNB() );
					addFieldVerwWerteUENB( elem, sg8, isDetail, v.getVerwWerteUENB() );
					break;
				}
				case "Z19":
				{
					// This check runs before the SG8 is created, so a missing measuring-location
					// reference leaves no partial group behind.
					if( StringTools.isNull( v.getRffZaehlpunkt() ) )
					{
						String msg = "Bei OBIS-Daten SEQ+Z19" +
							" ist RFF+Z19 (Referenz auf die ID einer Messlokation) zwingend erforderlich";
						if( StringTools.isNotNull( v.getObis() ) )
							msg += " (OBIS="+v.getObis()+")" ;
						if( isKomA && isDetail )
							msg += " [fehlender Wert in UTM_OBIS_DATEN.RFF_ZAEHLPUNKT]";
						throw new EdifactException( msg );
					}
					SG8 sg8 = new SG8(sg4,seq_1229,v.getRffZaehlpunkt(),"Z19");
					if( ver.from52e )
					{
						addSG8_RFF_Z18(elem,sg8,v.getRffMarktlokation());
						if( StringTools.isNull( v.getMessprodukt() ) )
						{
							String msg = "Bei SEQ+Z19 ist PIA+5 (Messprodukt) zwingend erforderlich";
							if( isKomA && isDetail )
								msg += " [fehlender Wert in UTM_OBIS_DATEN.MESSPRODUKT]";
							throw new EdifactException( msg );
						}
						addSG8_PIA_Messprodukt( sg8, v.getMessprodukt() );
						// From 5.2e on, SEQ+Z19 requires the CCI+Z35 group. If neither comparison
						// measurement nor value transmission produced it, export stops.
						if( !addSG10_CCI_Z35_Vergleichmessung( elem, sg8, v.getVergleichsmessung(), v.getWertuebermittlung() ))
						{
							String msg = "Bei SEQ+Z19 [" + StringTools.nvl( v.getMessprodukt(), v.getObis() ) +
								"] ist SG10.CCI.Z35 (Notwendigkeit einer zweiten Messung/Werteübermittlung ) zwingend erforderlich";
							if( isKomA && isDetail )
								msg += " [fehlender Wert in UTM_OBIS_DATEN.VERGLEICHSMESSUNG / WERTEUEBERMITTLUNG]";
							throw new EdifactException( msg );
						}
						addZaehlzeit( elem, sg8, v.getZaehlZeit(), v.getZaehlZeitCode() );
					}
					else
					{
						addFieldObisR51a( elem, sg8, v.getObis() );
					}
					addSchwachlastfaehigkeit( elem, sg8, v.getObisZuordnung() );
					break;
				}
				case "Z20":
				{
					String RFF_1153 = null;
					String RFF_1154 = null;
					if( ver.from52e )
					{
						RFF_1153 = "Z19";
						RFF_1154 = v.getRffZaehlpunkt();
					}
					SG8 sg8 = new SG8(sg4, seq_1229, RFF_1154, RFF_1153 );
					// Either the RFF+MG or the RFF+Z11 device number must be written. The
					// smart-meter-gateway reference alone does not satisfy this.
					if( !addFieldObisRffZaehler( elem, sg8, v.getSg8_rff_mg(), v.getSg8_rff_z11(), v.getReferenzSmartmeterGateway() ) )
					{
						String msg = "Bei OBIS-Daten SEQ+Z20 [" + v.getObis() + 
								"] ist RFF+MG oder RFF+Z11 (Gerätenummer des Zählers oder Mengenumwerters) zwingend erforderlich";
						if( isKomA && isDetail )
							msg += " [fehlender Wert in UTM_OBIS_DATEN.RFF_ZAEHLERNUMMER]";
						throw new EdifactException( msg );
					}
					if( ver.from52e )
					{
						addSG8_RFF_Z18( elem, sg8, v.getRffMarktlokation() );
						addSG8_RFF_AGK( elem, sg8, v.getRffKonfigurationsId() );
					}
					addFieldObisR51a( elem, sg8, v.getObis() );
					addWertegranularitaet( elem, sg8, isDetail, v.getWertegranularitaet() );
					if( ver.from52e )
					{
						addZaehlzeit( elem, sg8, v.getZaehlZeit(), v.getZaehlZeitCode() );
						addZaehlzeitRegister( elem, sg8, v.getZaehlZeitRegister() );
					}
					addFieldVksNks_52( elem, sg8, isDetail, v.getVks(), v.getNks() );
					addFieldZwBez( elem, sg8, isDetail, v.getZwBez() );
					addSchwachlastfaehigkeit( elem, sg8, v.getObisZuordnung() );
					break;
				}
				case "Z23":
				{
					SG8 sg8 = new SG8(sg4,seq_1229,null,null);
					addFieldObisR51a( elem, sg8, v.getObis() );
					addFieldEnergiemenge( elem, sg8, v.getEnergiemenge(), v.getEnergiemengeBegin(), v.getEnergiemengeEnde() );
					addKorrekturfaktor( elem, sg8, v.getKorrekturfaktor() );
					break;
				}
				case "Z25":
				{
					SG8 sg8 = new SG8(sg4,seq_1229,null,null);
					addFieldObisR51a( elem, sg8, v.getObis() );
					addFieldEnergiemenge( elem, sg8, v.getEnergiemenge(), v.getEnergiemengeBegin(), v.getEnergiemengeEnde() );
					break;
				}
				case "Z27":
				{
					String RFF_1154 = getValueNVL( v.getRffMarktlokation(), v.getRffZaehlpunkt() );
					SG8 sg8 = new SG8(sg4,seq_1229,RFF_1154,"Z18");
					if( ver.from52e )
					{
						if( StringTools.isNull( v.getMessprodukt() ) )
						{
							String msg = "Bei SEQ+Z27 ist PIA+5 (Messprodukt) zwingend erforderlich";
							if( isKomA && isDetail )
								msg += " [fehlender Wert in UTM_OBIS_DATEN.MESSPRODUKT]";
							throw new EdifactException( msg );
						}
						addSG8_PIA_Messprodukt( sg8, v.getMessprodukt() );
						addZaehlzeit( elem, sg8, v.getZaehlZeit(), v.getZaehlZeitCode() );
					}
					else
					{
						addFieldObisR51a( elem, sg8, v.getObis() );
					}
					// Each of the three calls must run even after an earlier one succeeds, so
					// every usage purpose present is written. Folding them into one short-circuit
					// || expression would drop the later ones.
					boolean isCCI_Z26_Exported = false;
					if( addFieldVerwWerteNB( elem, sg8, isDetail, v.getVerwWerteNB() ))
						isCCI_Z26_Exported = true;
					if( addFieldVerwWerteLF( elem, sg8, isDetail, v.getVerwWerteLF() ))
						isCCI_Z26_Exported = true;
					if( addFieldVerwWerteUENB( elem, sg8, isDetail, v.getVerwWerteUENB() ))
						isCCI_Z26_Exported = true;
					// SEQ+Z27 needs at least one CCI+Z26 from the NB, LF or UENB lists. If all
					// three are empty this throws XMLException rather than EdifactException.
					if( !isCCI_Z26_Exported )
					{
						String msg = "Bei SEQ+Z27 ist CCI+Z26 (Verwendungszweck der Werte) zwingend erforderlich";
						if( isKomA )
							msg += ", Spalten (VERW_WERTE_UENB, VERW_WERTE_LF, VERW_WERTE_NB)";
						throw new XMLException( msg );
					}
					// Before 5.2e only. From 5.2e on, consumption type and usage are exported
					// through SEQ+Z44 instead.
					if( !ver.from52e )
					{
						addSchwachlastfaehigkeit( elem, sg8, v.getObisZuordnung() );
					}
					if( !ver.from52e )
					{
						addFieldVerbrauchsartUndNutzungMarktlokation( elem, sg8, isDetail, v.getVerbrauchsart(),
							v.getUnterbrechbarkeit(), v.getWaermenutzung(), v.getArtEMob() );
					}
					break;
				}
				case "Z30":
				{
					SG8 sg8 = new SG8(sg4,seq_1229,null,null);
					addFieldObisR51a( elem, sg8, v.getObis() );
					if( ver.fromStrom11 )
					{
						// fester Verwendungszweck nur, wenn Z85 unter den Werten des LF ist
						boolean exportFixedCav = false;
						Iterator<String> it = v.getVerwWerteLF();
						if( it != null )
						{
							while( it.hasNext() )
							{
								if( "Z85".equals( it.next() ) )
								{
									exportFixedCav = true;
									break;
								}
							}
						}
						if( exportFixedCav )
							addObis_VerwendungszweckDerWerteFixed( sg8 );
						// This break leaves the whole switch, so from Strom 1.1 on the process-id
						// check below never applies. The fixed purpose then depends only on Z85.
						break;
					}
					// Before Strom 1.1, the fixed usage purpose is written for every process id
					// except 11196.
					if( 11196 != writerParams.getPi() )
						addObis_VerwendungszweckDerWerteFixed( sg8 );
					break;
				}
				case "Z32":
				{
					SG8 sg8 = new SG8(sg4,seq_1229,null,null);
					addFieldObisR51a( elem, sg8, v.getObis() );
					// Z32 omits the fixed purpose only when both conditions hold. Before 5.2c, or
					// for any other process id, it is always written.
					if( ver.from52c && writerParams.getPi() == 11196 )
						break;
					addObis_VerwendungszweckDerWerteFixed( sg8 );
					break;
				}
				case "Z40":
				{
					SG8 sg8 = new SG8(sg4,seq_1229,null,null);
					addFieldObisR51a( elem, sg8, v.getObis() );
					break;
				}
				case "Z44":
					if( ver.from52e )
					{
						String verbrauchsart = v.getVerbrauchsart();
						String unterbrechbarkeit = v.getUnterbrechbarkeit();
						// For KomA, missing data here gives only a warning and the whole Z44 group
						// is skipped. Without KomA the group is written even when these values are
						// empty. Before 5.2e, Z44 writes nothing.
						if( isKomA && (StringTools.isNull(verbrauchsart)||StringTools.isNull(unterbrechbarkeit)) )
						{
							String msg = "SEQ+Z44 wird nicht exportiert da Verbrauchsart oder Unterbrechbarkeit" +
								" lerr sind, laut MIG aber pflicht sind";
							prt.printWarning( msg );
							break;
						}
						SG8 sg8 = new SG8(sg4,seq_1229,null,null);
						addRFF( sg8, "Z10", v.getObis() );
						addFieldVerbrauchsartUndNutzungMarktlokation( elem, sg8, isDetail, verbrauchsart, unterbrechbarkeit,
							v.getWaermenutzung(), v.getArtEMob() );
					}
					break;
				case "Z57":
					if( ver.fromStrom11 )
					{
						SG8 sg8 = new SG8(sg4,seq_1229,v.getRffZaehlpunkt(),"Z32");
						addFieldObisR51a( elem, sg8, v.getObis() );
						addFieldVerwWerteNB( elem, sg8, isDetail, v.getVerwWerteNB() );
						addFieldVerwWerteLF( elem, sg8, isDetail, v.getVerwWerteLF() );
					}
					break;
				case "Z59":
					if( ver.fromStrom11 )
					{
						String RFF_1154 = getValueNVL( v.getRffMarktlokation(), v.getRffZaehlpunkt() ); 
						SG8 sg8 = new SG8(sg4,seq_1229,RFF_1154,"Z18");
						addSG8_PIA_Konfigurationsprodukt( sg8, v.getMessprodukt() );
						addZugeordneteDefinition( sg8, v.getDefinitionTyp(), v.getDefinitionCode() );
						addMarktrolle( sg8, v.getMarktrolle() );
					}
					break;
				case "Z60":
					if( ver.fromStrom11 )
					{
						SG8 sg8 = new SG8(sg4,seq_1229,v.getRffZaehlpunkt(),"Z32");
						addSG8_PIA_Konfigurationsprodukt( sg8, v.getMessprodukt() );
						addProduktDetails( sg8, v.getProduktDetails() );
						addZugeordneteDefinition( sg8, v.getDefinitionTyp(), v.getDefinitionCode() );
						addAuftraggebenderMarktpartner( sg8, v.getAuftraggeberMpTyp(), v.getAuftraggeberMpId() );
						addMarktrolle( sg8, v.getMarktrolle() );
					}
					break;
				case "Z61":
					if( ver.fromStrom11 )
					{
						SG8 sg8 = new SG8(sg4,seq_1229,v.getRffZaehlpunkt(),"Z38");
						addSG8_PIA_Konfigurationsprodukt( sg8, v.getMessprodukt() );
						addZugeordneteDefinition( sg8, v.getDefinitionTyp(), v.getDefinitionCode() );
						addAuftraggebenderMarktpartner( sg8, v.getAuftraggeberMpTyp(), v.getAuftraggeberMpId() );
						addMarktrolle( sg8, v.getMarktrolle() );
					}
					break;
				default:
					break;
			}
		}

      // Konzessionsabgabedaten
		addUtilmdKonzessionsabgabedaten_52( elem, sg4, v.getKaRffObis(), v.getKaGruppe(), v.getKaGebKat(), v.getKaValue() );

		// Steuerdaten
		addUtilmdSteuerdaten_52( elem, sg4, isDetail, v.getSteuerRffObis(), v.getSteuerInfo() );
   }

	/* Liefert den ersten Value aus der Liste, der nicht leer ist, oder defaultValue.
	*/
	private String getValueNVL( Iterator<String> list, String defaultValue )
	{
		if( list != null )
		{
			while( list.hasNext() )
			{
				String v = list.next();
				if( StringTools.isNotNull(v) )
					return v;
			}
		}
		return defaultValue;
	}

	/**
	 * Detail elements (UTM_ZAEHLPUNKT_DATEN) always get every field. For sum and supplier
	 * elements, zptType limits which fields are written. DEFAULT gets the same set as a detail
	 * element.
	 */
	private void addUtilmd5ZaehlpunktDaten( ECOUNT_Element zptDatElem, SG4 sg4, ZptRef zptBez, int sg4DtmFormatId,
		Date beginAbj, Date begin, Collection<String> antw, ZPT_TYPE zptType )
		throws XMLException, EdifactException, ParseException
	{
		boolean isDetail = zptDatElem instanceof UTM_ZAEHLPUNKT_DATEN;
		String zpt = zptBez!=null ? zptBez.ref : null;
		SG8 sg8 = new SG8(sg4,"Z01",zpt);
		addSG8_RFF_Z16(zptDatElem,sg8);
		if( isDetail || zptType.in(ZPT_TYPE.DEFAULT,ZPT_TYPE.Z05_SUM) )
		{
			addFieldZrVersion(zptDatElem,sg8);
		}

		boolean saHtExists = false;
		if( isDetail || zptType.in(ZPT_TYPE.DEFAULT,ZPT_TYPE.Z05_LIEF) )
		{
			saHtExists = addFieldSaHt(zptDatElem,sg8);
		}

		// Unless both fields were present, the flag now holds only whether adjusted electrical
		// work was written. The next check compares plant capacity against that value.
		if( isDetail || zptType.in(ZPT_TYPE.DEFAULT,ZPT_TYPE.Z05_LIEF) )
		{
			boolean existsAngepElArb = addFieldAngepElArb(zptDatElem,sg8);
			if( existsAngepElArb && saHtExists )
				error("Angepasste elektrische Arbeit und Jahresverbrauchsprognose dürfen nicht gleichzeitig angegeben werden",zptDatElem);
			else
				saHtExists = existsAngepElArb;
		}

		if( isDetail || zptType.in(ZPT_TYPE.DEFAULT,ZPT_TYPE.Z05_LIEF) )
		{
			boolean existsAnlagenleistung = addFieldAnlagenLeist(zptDatElem,sg8);
			if( existsAnlagenleistung && saHtExists )
				error("Anlagenleistung und angepasste elektrische Arbeit und Jahresverbrauchsprognose dürfen nicht gleichzeitig angegeben werden ",zptDatElem);
		}

		// [JVP_HT]
		if( isDetail || zptType.in(ZPT_TYPE.DEFAULT,ZPT_TYPE.Z05_LIEF) )
		{
			addFieldJvpHt(zptDatElem,sg8);
		}

		// [KUNDEN_WERT],[BIS_MAX]
		if( isDetail || zptType.in(ZPT_TYPE.DEFAULT) )
		{
			addFieldKundenWert(zptDatElem,sg8);
			addFieldBisMax(zptDatElem,sg8,beginAbj,begin);
		}

		if( isDetail || zptType.in(ZPT_TYPE.DEFAULT,ZPT_TYPE.Z05_LIEF) )
		{
			addFieldBilEnergy(zptDatElem,sg8);
		}
		if( isDetail || zptType.in(ZPT_TYPE.DEFAULT) )
		{
			// [VORJ_VERBR_LIEF]
			addFieldVorjVerbrLief(zptDatElem,sg8);

			// [PROZ_AN_ERZEUG], [PROZ_AN_ZEIT]
			addFieldProzAnErzeug(zptDatElem,sg4,sg8);
		}

		// Sum types get the fixed metering-point type Z32 and no RFF+Z12. All other types get
		// RFF+Z12 and, where allowed, the type from the element.
		if( zptType.in(ZPT_TYPE.E40_SUM,ZPT_TYPE.Z05_SUM) )
		{
			fillZptZaehlpunktTyp(sg8,"Z32",zptDatElem);
		}
		else
		{
			// RFF+Z12
			addSG8_RFF_Z12(zptDatElem,sg8);

			// [ZAEHLPUNKT_TYP]
			if( isDetail || zptType.in(ZPT_TYPE.DEFAULT) )
			{
				addZaehlpunktTyp(zptDatElem,sg8,isDetail);
			}
		}

		// [ZAEHLPUNKT_TYP_BISHER]
		addZaehlpunktTypBisher(zptDatElem,sg8,isDetail);

		if( isDetail || zptType.in(ZPT_TYPE.DEFAULT,ZPT_TYPE.E40_SUM,ZPT_TYPE.Z05_SUM) )
		{
			// [ZR_TYP]
			addFieldZrTyp(zptDatElem,new SG10(sg8));
		}

		// Each field gets its own SG10 instance, so each is written as a separate SG10 group. Only
		// the metering-location transmission case writes directly into sg8.
		if( isDetail || zptType.in(ZPT_TYPE.DEFAULT) )
		{
			// SPE_ENT
			addFieldSpeEnt(zptDatElem,new SG10(sg8));

			// SPE_MES
			addFieldSpeMes(zptDatElem,new SG10(sg8));

			// VERL_FAK
			addFieldVerlFak(zptDatElem,new SG10(sg8));

			// MESSEINRICHTUNG_MALO
			addFieldMesseinrichtungMalo(zptDatElem,new SG10(sg8));

			// BILANZIERUNGSWAHLRECHT
			addFieldBilanzierungswahlrecht(zptDatElem,new SG10(sg8));

			// MESSWERTUEBERMITTLUNGSFALL_MARKTLOKATION
			addFieldMesswertuebermittlungsfallMarktlokation(zptDatElem,new SG10(sg8));

			// MESSWERTUEBERMITTLUNGSFALL_MESSLOKATION
			addFieldMesswertuebermittlungsfallMesslokation(zptDatElem,sg8);

			// ARTEN DER ERZEUGUNGSANLAGE
			addFieldArtErzeug(zptDatElem,new SG10(sg8));
		}

		// If no field above filled the group but the parameters demand SEQ+Z01, an empty group is
		// forced so the segment is still written.
		if( !sg8.isInitialized() && writerParams.isSEQ_ZO1_required() )
			sg8.getSegmentGroup(true); // leere Gruppe anlegen, wenn SEQ+Z01 gefordert ist
	}
}
