package de.lornerio.ecount.utilmd;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

abstract class UTILMD_Writer_Base extends AbstractEdiMsg_Writer {

	protected UTILMD_Version.UTILMD_VERSION umdVer;
	protected final UTILMD_FieldStore fieldStore;
	protected final Protocol prt;
	
	/** SG4 (IDE... / LOC|172 etc ) **/ 
	protected class SG4 extends DefaultSegmentGroupResolver {
		public SG4() {
			super(UTILMD_Writer_Base.this.msgData,loc.sg4);
		}
	}
	
	/** SG7/10 Interface: liefert die Locator für CCI- und CAV-Segment **/
	protected interface SG7or10 extends SegmentGroupResolver {
		SegmentDescriptor getLocCCI();
		SegmentDescriptor getLocCAV();
		/**
		 * Erzeugt ein neues Objekt dieser Klasse (beim aktuellen Parent)
		 * @return neue Instanz
		 */
		SG7or10 newInstance();
	}
	
	/** SG10 unterhalb einer SG8 **/
	protected class SG10 extends ChildSegmentGroupResolver implements SG7or10 {
		
		public SG10(SG8 sg8) {
			super(sg8,loc.sg10);
		}
		@Override
		public SegmentDescriptor getLocCCI() {
			return loc.sg10CCI;
		}
		@Override
		public SegmentDescriptor getLocCAV() {
			return loc.sg10CAV;
		}
		@Override
		public SG10 newInstance() {
			return new SG10((SG8)parent);
		}
	}

	protected Locators loc = null;
	protected VersionInfo ver;
	
	/**
  	 * SG8: RFF für Version Zeitreihe im Wertebereichs-Intervall
 	 * @param elem Element mit Werten
 	 * @param sg8 Parent-SG
	 */
	protected void addFieldZrVersion(ECOUNT_Element elem, SG8 sg8, boolean isDetail) throws XMLException, EdifactException {
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptZrVersion : fieldStore.fieldZrVersion;
		String zrVersion = getValue(field, elem);

		if (StringTools.isNotNull(zrVersion)) {
			// ab 5.2e wird ein UTC-Datum erzeugt
			if (ver.from52e) {
				try {
					zrVersion = getVersionUTC( zrVersion );
				} catch( DateTimeParseException e ) {
					prt.printWarning( e );
				}
			}
			fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), "AUU", zrVersion);
		}
	}

	/**
  	 * SG10: CAV für Zeitreihe Eigenschaft Bez. im Wertebereichs-Intervall
 	 * @param elem Element mit Werten
 	 * @param sg8 Parent-SG
	 */
	protected void addFieldZrBezeichnung(ECOUNT_Element elem, SG8 sg8, boolean isDetail) throws XMLException, EdifactException {
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptZrBezeichnung : fieldStore.fieldZrBezeichnung;
		String cav_C889_7111 = getCheckLovValue(elem, umdVer, field, false);
		if (StringTools.isNotNull(cav_C889_7111)) {
			addCCI_CAV(field, elem, new SG10(sg8),null,"ZB4",cav_C889_7111,null,null,null,null);
		}
	}

	/**
	 * SG10: CCI+6 Verantwortung
 	 * @param elem Element mit Werten
 	 * @param sg8 Parent-SG
	 */
	protected void addFieldZrVerantw(ECOUNT_Element elem, SG8 sg8, boolean isDetail) throws XMLException, EdifactException {
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptVerantwortlicher : fieldStore.fieldAggVerantwortung;
		String cci_C240_7037 = getCheckLovValue(elem, umdVer, field, false);

		if (StringTools.isNull(cci_C240_7037) && !isDetail) {	// If Aggregationsverantw. nicht gesetzt, schreibe Zeitreihenverantw.
			cci_C240_7037 = getCheckLovValue(elem, umdVer, fieldStore.fieldZrVerantwortung, false);
		}

		if (StringTools.isNotNull(cci_C240_7037)) {
			addCCI(field, elem, new SG10(sg8), "6",cci_C240_7037,null);
		}
	}

	/**
  	 * SG10: CAV für Zeitreihe Eigenschaft Bezugszeitraum im Wertebereichs-Intervall
 	 * @param elem Element mit Werten
 	 * @param sg8 Parent-SG
	 */
	protected void addFieldZrBezugszeitraum(ECOUNT_Element elem, SG8 sg8, boolean isDetail) throws XMLException, EdifactException {
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptZrBezugszeitraum : fieldStore.fieldZrBezugszeitraum;
		String cav_C889_7111 = getCheckLovValue(elem, umdVer, field, false);
		if (StringTools.isNotNull(cav_C889_7111)) {
			addCCI_CAV(field, elem, new SG10(sg8),null,"ZB6",cav_C889_7111,null,null,null,null);
		}
	}
	
	/** SG10: CCI+Z48 Zuordnungsregel des Zählpunkts (nur für Zählpunktdaten) */
	protected void addZuordnungsRegelDesZP(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
			I_EDIFACT_FieldSpec field = fieldStore.zptZuordnungsregelNZR;
			String cci_C240_7037 = getCheckLovValue(elem, umdVer, field, false);
			if (StringTools.isNotNull(cci_C240_7037)) {
				addCCI(field, elem, new SG10(sg8),"Z48",cci_C240_7037,null);
			}
		}
	}

	/** Nicht mit Zaehlzeitdarstellung verwechseln **/
	protected void addFieldZrStatus(ECOUNT_Element elem,SG8 sg8,boolean isDetail) throws XMLException, EdifactException {
		I_EDIFACT_FieldSpec field = (isDetail) ? fieldStore.zptDatenstatusZr : fieldStore.fieldDatenstatusZr;
		String cci_C240_7037 = getCheckLovValue(elem, umdVer, field, false);
		if (StringTools.isNotNull(cci_C240_7037)) {
			addCCI(field, elem, new SG10(sg8),"Z25", cci_C240_7037,null);
		}
	}
	
	/**
  	 * SG8: RFF Z16 Referenz MaLo
 	 * @param meld Element mit Werten
 	 * @param sg Parent-SG
	 */
	protected void addSG8_RFF_Z16(Element meld, SG8 sg) throws XMLException, EdifactException {
		boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
		I_EDIFACT_FieldSpec field = (isDetail ? fieldStore.zptZRffMalo : fieldStore.fieldRffMalo);
		if (field.isValidFor(umdVer)) {
			// höchstens 9x wiederholbar
			int counter = 0;
			Iterator<String> it = field.getListAtt(meld);
			while (it.hasNext()) {
				String value =it.next();
				if (StringTools.isNotNull(value)){
					if (counter==9) {
						final String msg = "SG8.RFF+Z16 kann laut MIG nur 9. wiederholt werde, weitere Daten ("+value+") werden ignoriert";
						err(meld,field,msg);
						return;
					}		
					fillRFF(addSegment(sg.getSegmentGroup(true),loc.sg8RFF),"Z16",value);
					counter++;
				}
			}
		}
	}

	/**
	 * SG8: RFF Z12 Referenz Profilversion
	 */
	protected void addSG8_RFF_Z12(Element meld, SG8 sg) throws XMLException, EdifactException {
		boolean isDetail = (meld instanceof UTM_ZAEHLPUNKT_DATEN);

		I_EDIFACT_FieldSpec fieldRefProfil = isDetail ? fieldStore.zptRefProfil : fieldStore.fieldRefProfil;

		if (fieldRefProfil.isValidFor(umdVer)) {
			String referenz = fieldRefProfil.getAtt(meld);

			if (StringTools.isNotNull(referenz)) {
				// ab Version 5.2e wird ein UTC-Datum erzeugt
				if (ver.from52e) {
					try {
						referenz = getVersionUTC( referenz );
					} catch( DateTimeParseException e ) {
						prt.printWarning( e );
					}
				}

				SegmentData sgRff = addSegment(sg.getSegmentGroup(true),loc.sg8RFF);
				fillRFF(sgRff,"Z12",referenz);
			}
		}
	}


	/**
  	 * SG8: RFF Z34 Referenz vorgelagerte MeLo
 	 * @param elem Element mit Werten
 	 * @param sg Parent-SG
	 */
	protected void addSG8_RFF_Z34(Element elem, SG8 sg) throws XMLException, EdifactException {
		if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
			I_EDIFACT_FieldSpec field = fieldStore.zptReferenzVorgelagerteMelo;
			String rff_1154 = getValue(field, (UTM_ZAEHLPUNKT_DATEN)elem);
			addRFF(sg,"Z34",rff_1154);
		}
	}

	/**
  	 * SG8: RFF Z32 Referenz NeLo 
 	 * @param elem Element mit Werten
 	 * @param sg Parent-SG
	 */
	protected void addSG8_RFF_Z32(Element elem, SG8 sg) throws XMLException, EdifactException {
		if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
			I_EDIFACT_FieldSpec field = fieldStore.zptRefNelo;
			String rff_1154 = getValue(field, (UTM_ZAEHLPUNKT_DATEN)elem) ;
			addRFF(sg,"Z32",rff_1154);
		}
	}

	/**
  	 * SG8: RFF Z38: Referenz steuerbare Ressource
 	 * @param elem Element mit Werten
 	 * @param sg Parent-SG
	 */
	protected void addSG8_RFF_Z38(Element elem, SG8 sg) throws XMLException, EdifactException {
		if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
			I_EDIFACT_FieldSpec field = fieldStore.zptReferenzSteuerbareRessource;
			String rff_1154 = getValue(field, (UTM_ZAEHLPUNKT_DATEN)elem) ;
			addRFF(sg,"Z38",rff_1154);
		}
	}

	/** SG8.RFF+AVE mit Zählpunktbezeichnung */
	protected void addSG8_RFF_AVE(String zptBez, SG8 sg8) throws XMLException, EdifactException {
		if (StringTools.isNotNull(zptBez)) {
			fillRFF(addSegment(sg8.getSegmentGroup(true),loc.sg8RFF),"AVE",zptBez);
		}
	}
	
	/** SG8.RFF+Z10: OBIS-Kenner
	 */
	protected void addSG8_RFF_Z10(String obis, SG8 sg8) throws XMLException, EdifactException {
		if (StringTools.isNotNull(obis)) {
			fillRFF(addSegment(sg8.getSegmentGroup(true),loc.sg8RFF),"Z10",obis);
		}
	}

	/**
	 * Füllt SG10.CCI+Z01 Zählpunkttyp
	 * @param zptTyp Zählpunkttyp
	 */
	protected void fillZptZaehlpunktTyp(SG8 sg8, String zptTyp,Element baseElement) throws EdifactException {
		if (StringTools.isNotNull(zptTyp)) {
			if (failsLOV(zptTyp,fieldStore.zptZaehlpunktTyp)) {
				final String msg = "Ungültiger Zählpunkttyp "+zptTyp;
				err(baseElement,fieldStore.zptZaehlpunktTyp,msg);				
			}
			fillCCI(fieldStore.zptZaehlpunktTyp,baseElement,addSegment(sg8.getSegmentGroup(true).addSegmentGroup(loc.sg10),loc.sg10CCI),"Z01",zptTyp,null,null);
		}
	}	
	
	/**	 
 	 * SG10: CCI+Z01 Zählpunkttyp
 	 * @param elem Element mit Werten
 	 * @param sg8 Parent-SG
	 */
	protected void addZaehlpunktTyp(Element elem, SG8 sg8, boolean isDetail) throws XMLException, EdifactException {
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptZaehlpunktTyp : fieldStore.fieldZaehlpunktTyp;
		if (field.isValidFor(umdVer)) {
			String zptTyp = field.getAtt(elem);
			if (StringTools.isNotNull(zptTyp)) {
				// ungültiger Wert wird gemeldet, aber trotzdem geschrieben
				if (failsLOV(zptTyp,field)) {
					final String msg = "Ungültiger Zählpunkttyp "+zptTyp;
					err(elem,field,msg);				
				}
				fillCCI(field,elem,addSegment(sg8.getSegmentGroup(true).addSegmentGroup(loc.sg10),loc.sg10CCI),"Z01",zptTyp,null,null);
			}
		}
	}

	/**
	 * Fügt Zaehlpunkttyp bisher hinzu (SG10: CCI+Z15)
	 * @param elem Element mit Werten
 	 * @param sg8 Parent-SG
	 */
	protected void addZaehlpunktTypBisher(Element elem, SG8 sg8, boolean isDetail) throws XMLException, EdifactException {
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptZaehlpunktTypBisher : fieldStore.fieldZaehlpunktTypBisher;
		if (field.isValidFor(umdVer)) {
			String zptTypBisher = field.getAtt(elem);
			if (StringTools.isNotNull(zptTypBisher)) {			
				checkLovValue(elem, zptTypBisher, umdVer, field);
				SegmentGroupData sg10 = sg8.getSegmentGroup(true).addSegmentGroup(loc.sg10);
				fillCCI(field,elem,addSegment(sg10,loc.sg10CCI),"Z15",zptTypBisher,null,null);
			}
		}
	}

	/**
	 * SG7/10: CCI+15 / CAV Zeitreihentypen, gruppiert nach Zeitreihentyp-Kategorie
	 * @param meld Element mit Werten
	 * @param sg7_10 Vorlage für die zu erzeugenden Segmentgruppen
	 */
	protected void addFieldZrTyp(ECOUNT_Element meld, SG7or10 sg7_10) throws XMLException, EdifactException {
		boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
		I_EDIFACT_FieldSpec fieldZrTyp = isDetail ? fieldStore.zptZrTyp : fieldStore.fieldZrTyp;
		if (fieldZrTyp.isValidFor(umdVer)) {
			I_EDIFACT_FieldSpec fieldZrTypKat = isDetail ? fieldStore.zptZrtypKat : fieldStore.fieldZrTypKat;
			Map<String, Collection<String>> zrTypByKat = new TreeMap<>();
			Iterator<String> itZrTyp = fieldZrTyp.getListAtt(meld);
			Iterator<String> itZrTypKat = fieldZrTypKat.getListAtt(meld);
			while (itZrTyp.hasNext()) {
				String zrTyp = itZrTyp.next();
				String zrTypKat = itZrTypKat.hasNext() ? itZrTypKat.next() : null;
				addZrTyp(meld,fieldZrTyp,fieldZrTypKat,zrTypByKat,zrTyp,zrTypKat);
			}
			for (Map.Entry<String, Collection<String>> zrKatEntry : zrTypByKat.entrySet()) {
				String zrTypKat = zrKatEntry.getKey();
				int counter = 0;
				for (String zrTyp : zrKatEntry.getValue()) {
					if (counter==3) {
						warn(meld,"Maximale 3 Zeitreihentypen erlaubt (Spalte UTILMD_MELDUNGEN.ZRTYP)");
					}
					addCCI_CAV(fieldZrTyp,meld,sg7_10.newInstance(),"15",zrTypKat,zrTyp,null,null,null);
					counter++;
				}
			}
		}
	}

	/** Ordnet einen Zeitreihentyp seiner Kategorie zu (fehlende Kategorie aus der Werteliste bzw. ab 5.1a immer Z21) */
	private void addZrTyp(Element meld, I_EDIFACT_FieldSpec fieldZrTyp, I_EDIFACT_FieldSpec fieldZrTypKat,
			Map<String, Collection<String>> zrTypByKat, String zrTyp, String zrTypKat) throws EdifactException {
		if (StringTools.isNotNull(zrTyp)) {
			EDIFACT_LovEntry leZrTyp = getLovValue(zrTyp,fieldZrTyp);
			if (leZrTyp == null) {
				Iterator<LovEntry> it = fieldZrTyp.getLOV();
				while (it.hasNext()) {
					LovEntry e = it.next();
					if (e.code != null && e.code.equals(zrTyp)) {
						leZrTyp = (EDIFACT_LovEntry)(Object)e;
					}
				}
			}
			if (StringTools.isNull(zrTypKat)) {
				if (ver.from51a) {
					zrTypKat = "Z21";
				} else if (leZrTyp == null) {
					warning(fieldZrTypKat,meld,"Zeitreihentyp-Kategorie fehlt",null);
				} else {
					zrTypKat = leZrTyp.grp;
				}
			} else if (ver.from51a && !"Z21".equalsIgnoreCase(zrTypKat)) {
				warn(meld,"Zeitreihentyp-Kategorie "+zrTypKat+" fehlerhaft,  Z21 (Summenzeitreihentyp) erwartet (Fehler in exportierter Datei berichtigt)");
				zrTypKat = "Z21";
			}
			Collection<String> cTyp = zrTypByKat.get(zrTypKat);
			if (cTyp == null) {
				cTyp = new ArrayList<>();
				zrTypByKat.put(zrTypKat,cTyp);
			}
			cTyp.add(zrTyp);
		}
	}
	
	protected void addFieldZptSumMabis(Element meld,SG4 sg4) throws XMLException, EdifactException {
		if (fieldStore.fieldZptSumMabis.isValidFor(umdVer)) {
			String zptSumMabis = fieldStore.fieldZptSumMabis.getAtt(meld);
			if (StringTools.isNotNull(zptSumMabis)) {
				Iterator<String> itZpt = fieldStore.fieldZptSumMabis.getListAtt(meld);
				while (itZpt.hasNext()) {
					String currentZpt = itZpt.next();
					if (currentZpt.length()>0) {
						SegmentData segLOC = addLOC(fieldStore.fieldZpt,meld,sg4,"172",currentZpt,"89",null);
						segLOC.setData("5479","Z21");
					}
				}
			}
		}
	}
		
	protected void addFieldZpt(Element meld,SG4 sg4) throws XMLException, EdifactException {
		if (fieldStore.fieldZpt.isValidFor(umdVer)) {
			String zpt = fieldStore.fieldZpt.getAtt(meld);
			if (StringTools.isNotNull(zpt)) {
				Iterator<String> itZpt = fieldStore.fieldZpt.getListAtt(meld);
				while (itZpt.hasNext()) {
					String currentZpt = itZpt.next();
					if (currentZpt.length()>0) {
						addLOC(fieldStore.fieldZpt,meld,sg4,"172",currentZpt,"89",null);
					}
				}
			}
		}
	}
		
	protected void addFieldZpt_52(Element meld,SG4 sg4,List<ZptRef> zptRefs) throws XMLException, EdifactException {
		String zpt = fieldStore.fieldZpt.getAtt(meld);
		if (StringTools.isNotNull(zpt)) {
			Iterator<String> itZpt = fieldStore.fieldZpt.getListAtt(meld);
			while (itZpt.hasNext()) {
				String currentZpt = itZpt.next();
				if (StringTools.isNotNull(currentZpt)) {
					ZptRef zptRef = ZptRef.make(currentZpt);
					if (!zptRefs.contains(zptRef))
						addLOC(fieldStore.fieldZpt,meld,sg4,"172",currentZpt,null,null);
				}
			}
		}
	}
		
	protected void fillNetzanschlEig(UMD_RECORD meld,SG4 sg4) throws XMLException, EdifactException {
		if (ver.from51e)
			createNAD_EO(meld,sg4,fieldStore.fieldAsnName,fieldStore.fieldAsnName2,fieldStore.fieldAsnName3, fieldStore.fieldAsnName4, fieldStore.fieldAsnTitel, fieldStore.fieldAsnFirmaPerson,fieldStore.fieldAsnStr,fieldStore.fieldAsnHnr,fieldStore.fieldAsnOrtsteil,fieldStore.fieldAsnPsf,fieldStore.fieldAsnOrt,fieldStore.fieldAsnPlz,fieldStore.fieldAsnLand);
		else {
			checkFillAddress(meld,sg4,"Netzanschlusseigentümer","EO",fieldStore.fieldAsnName,fieldStore.fieldAsnName2,fieldStore.fieldAsnFirmaPerson,fieldStore.fieldAsnTitel,fieldStore.fieldAsnStr,fieldStore.fieldAsnOrt,null,fieldStore.fieldAsnPlz,fieldStore.fieldAsnLand,fieldStore.fieldAsnHnr,fieldStore.fieldAsnHnr2,fieldStore.fieldAsnPsf);
		}
	}
	
	protected void fillLieferAdr(UMD_RECORD meld,SG4 sg4) throws XMLException, EdifactException {
		if (ver.from51e)
			createNAD("DP",meld,sg4,fieldStore.fieldLsZusatz,fieldStore.fieldLsStr,fieldStore.fieldLsHnr,fieldStore.fieldLsOrtTeil,fieldStore.fieldLsOrt,fieldStore.fieldLsPlz,fieldStore.fieldLsLand);
		else {
			checkFillAddress(meld,sg4,"Lieferadresse","DP",null,null,null,null,fieldStore.fieldLsStr,fieldStore.fieldLsOrt,fieldStore.fieldLsOrtTeil,fieldStore.fieldLsPlz,fieldStore.fieldLsLand,fieldStore.fieldLsHnr,fieldStore.fieldLsHnr2,null);
		}
	}
	
	protected void fillMST(UMD_RECORD meld,SG4 sg4) throws XMLException, EdifactException {
		if (ver.from51e)
			createNAD("Z03",meld,sg4,fieldStore.fieldMstZusatz,fieldStore.fieldMstStr,fieldStore.fieldMstHnr,fieldStore.fieldMstOrtTeil,fieldStore.fieldMstOrt,fieldStore.fieldMstPlz,fieldStore.fieldMstLand);
		else {
			checkFillAddress(meld,sg4,"Messstelle","Z03",null,null,null,null,fieldStore.fieldMstStr,fieldStore.fieldMstOrt,fieldStore.fieldMstOrtTeil,fieldStore.fieldMstPlz,fieldStore.fieldMstLand,fieldStore.fieldMstHnr,fieldStore.fieldMstHnr2,null);
		}
	}
	
	protected void addFieldMsbMessZV(Element elem, SG8 sg8, boolean isDetail) throws XMLException, EdifactException {
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptMsbMessZV : fieldStore.fieldMsbMessZV;
		// SG8: RFF+Z05
		final String value = getCheckLovValue(elem,umdVer,field,false);
		if (StringTools.isNotNull(value)) {
			SegmentData segRFF = addSegment(sg8.getSegmentGroup(true),loc.sg8RFF);
			fillRFF(segRFF,"Z05",value);
		}
	}	
}
