/*
 * Holds the field specifications of the MSCONS message definition, one instance per EcountContext.
 * The private constructor passes the version list, a text block size of 20, the message name and a
 * version value list to DefaultEdifactFieldStore. It then resolves each spec by its definition
 * name through getField and keeps it in a final field. Many specs sit under two names, a public
 * descriptive field and a package-private alias named after the segment path, both pointing to the
 * same object. The only resource this class supplies is MSCONS_Structure.xml from its own package.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

public class MSCONS_FieldStore extends DefaultEdifactFieldStore implements I_EDIFACT_FieldStore {

	/**
	 * Creates the store on the first request for a context and registers it there, so later calls
	 * with that context get the same object. A different context gets its own instance.
	 */
	public static MSCONS_FieldStore getInstance(EcountContext ctx) {
		MSCONS_FieldStore instance = ctx.getInstance(MSCONS_FieldStore.class);
		if (instance == null) {
			instance = new MSCONS_FieldStore(ctx);
			ctx.setInstance(MSCONS_FieldStore.class, instance);
		}
		return instance;
	}

	/**
	 * These two use field initializers. Java runs them after the super constructor returns and
	 * before the constructor body, so they are resolved at the same stage as the assignments in
	 * the constructor.
	 */
	public final I_EDIFACT_FieldSpec headerVersion = getField("headerVersion");

	public final I_EDIFACT_FieldSpec headerUnhRef = getField("headerUnhRef");

	/**
	 * Pairs such as this field and UNH_DE0068 get one chained assignment in the constructor, so
	 * both names refer to the same spec; code in this package may use either.
	 */
	public final I_EDIFACT_FieldSpec headerSeqId;
	final I_EDIFACT_FieldSpec UNH_DE0068;

	public final I_EDIFACT_FieldSpec headerSeqNr;
	final I_EDIFACT_FieldSpec UNH_DE0070;

	public final I_EDIFACT_FieldSpec headerSeqFirstLast;
	final I_EDIFACT_FieldSpec UNH_DE0073;

	public final I_EDIFACT_FieldSpec headerBgmRef;
	final I_EDIFACT_FieldSpec BGM_C106_DE1004;

	public final I_EDIFACT_FieldSpec headerMsconsRef;
	final I_EDIFACT_FieldSpec SG1_RFF_ACW;

	public final I_EDIFACT_FieldSpec headerMsconsRefDate;
	final I_EDIFACT_FieldSpec SG1_RFF_ACW_DTM_171;

	public final I_EDIFACT_FieldSpec headerAnfrageRef;
	final I_EDIFACT_FieldSpec SG1_RFF_AGI;

	public final I_EDIFACT_FieldSpec headerAnfrageRefDate;
	final I_EDIFACT_FieldSpec SG1_RFF_AGI_DTM_171;

	/**
	 * headerMsgFunct, headerDocStatus, headerVersionMMMA, headerRffSDA and the headerAnsp fields
	 * have no segment alias and are reachable only under their public names.
	 */
	public final I_EDIFACT_FieldSpec headerMsgFunct;

	public final I_EDIFACT_FieldSpec headerDocStatus;

	public final I_EDIFACT_FieldSpec headerDocDate;
	final I_EDIFACT_FieldSpec DTM_137;

	public final I_EDIFACT_FieldSpec headerVersionMMMA;

	public final I_EDIFACT_FieldSpec headerRffSDA;
	
	public final I_EDIFACT_FieldSpec headerPruef;
	final I_EDIFACT_FieldSpec SG1_RFF_Z13;

	public final I_EDIFACT_FieldSpec headerSenderId;
	final I_EDIFACT_FieldSpec SG2_NAD_MS_C082_DE3039;

	public final I_EDIFACT_FieldSpec headerSenderIdType;
	final I_EDIFACT_FieldSpec SG2_NAD_MS_C082_DE3055;

	public final I_EDIFACT_FieldSpec headerAnspName;

	public final I_EDIFACT_FieldSpec headerAnspTel;

	public final I_EDIFACT_FieldSpec headerAnspTel2;

	public final I_EDIFACT_FieldSpec headerAnspMob;

	public final I_EDIFACT_FieldSpec headerAnspFax;

	public final I_EDIFACT_FieldSpec headerAnspEmail;

	public final I_EDIFACT_FieldSpec headerReceiverId;
	final I_EDIFACT_FieldSpec SG2_NAD_MR_C082_DE3039;

	public final I_EDIFACT_FieldSpec headerReceiverIdType;
	final I_EDIFACT_FieldSpec SG2_NAD_MR_C082_DE3055;

	/**
	 * Each zpt field is bound to the definition of its own name; of these, only zptEegZrTyp also
	 * carries a segment alias.
	 */
	public final I_EDIFACT_FieldSpec zptMetCode;

	public final I_EDIFACT_FieldSpec zptSlpName;

	public final I_EDIFACT_FieldSpec zptBilGeb;

	public final I_EDIFACT_FieldSpec zptProfilschar;

	public final I_EDIFACT_FieldSpec zptBlkVon;

	public final I_EDIFACT_FieldSpec zptBlkAn;

	public final I_EDIFACT_FieldSpec zptEegZrTyp;
	final I_EDIFACT_FieldSpec ZPT_SG8_CCI_15_DE7037;

	public final I_EDIFACT_FieldSpec linObis;
	final I_EDIFACT_FieldSpec Linie_SG9_PIA_DE7140;

	public final I_EDIFACT_FieldSpec linDesc;
	final I_EDIFACT_FieldSpec Linie_SG9;

	public final I_EDIFACT_FieldSpec linUnit;
	final I_EDIFACT_FieldSpec Linie_SG10_QTY_DE6411;

	public final I_EDIFACT_FieldSpec lgPeriode;
	final I_EDIFACT_FieldSpec Lastgang_SG6_DTM_672;

	public final I_EDIFACT_FieldSpec lgBrennwert;
	final I_EDIFACT_FieldSpec Lastgang_SG11_CCI_BRW_MEA;

	public final I_EDIFACT_FieldSpec lgZZahl;
	final I_EDIFACT_FieldSpec Lastgang_SG11_CCI_ZZA_MEA;

	public final I_EDIFACT_FieldSpec lgMabisVersion;
	final I_EDIFACT_FieldSpec Lastgang_SG6_DTM_293;

	public final I_EDIFACT_FieldSpec lgBilMonth;
	final I_EDIFACT_FieldSpec Lastgang_SG6_DTM_492;

	public final I_EDIFACT_FieldSpec lgGenDate;

	public final I_EDIFACT_FieldSpec lgGuelBegin;
	final I_EDIFACT_FieldSpec Lastgang_SG6_DTM_157;

	public final I_EDIFACT_FieldSpec wert;
	final I_EDIFACT_FieldSpec Wert_SG10_QTY_DE6060;

	public final I_EDIFACT_FieldSpec wertStatus;
	/**
	 * wertStatus and wertOrigStatus are bound to different definitions even though both aliases
	 * name element 6063; the alias ending in Intern is the one tied to wertStatus.
	 */
	final I_EDIFACT_FieldSpec Wert_SG10_QTY_DE6063_Intern;

	public final I_EDIFACT_FieldSpec wertOrigStatus;
	final I_EDIFACT_FieldSpec Wert_SG10_QTY_DE6063;

	public final I_EDIFACT_FieldSpec wertEinheit;

	public final I_EDIFACT_FieldSpec wertTarif;
	/**
	 * Wert_SG10_STS_8_DE9013 has no public counterpart: it is the only field bound to the
	 * "wertZusatzStatus" definition, while Wert_SG10_STS_6_DE4405 aliases wertTarif.
	 */
	final I_EDIFACT_FieldSpec Wert_SG10_STS_8_DE9013;
	final I_EDIFACT_FieldSpec Wert_SG10_STS_6_DE4405;

	public final I_EDIFACT_FieldSpec zaeMeterDeviceNumber;

	public final I_EDIFACT_FieldSpec zaeKonfigurationsId;

	public final I_EDIFACT_FieldSpec zaeMeterTimestamp;
	/**
	 * Though declared next to zaeMeterTimestamp, this alias is not bound to it; it holds the
	 * "zaeMeterReason" spec, which has no public field.
	 */
	final I_EDIFACT_FieldSpec Zaehler_SG8_CCI_ACH;

	public final I_EDIFACT_FieldSpec zaeMeterType;
	/**
	 * Likewise, this alias holds the "zaeMeterResponsible" spec rather than zaeMeterType's, so it
	 * is visible only inside this package.
	 */
	final I_EDIFACT_FieldSpec Zaehler_SG8_CCI_6;

	public final I_EDIFACT_FieldSpec zaeBeginEnd;
	final I_EDIFACT_FieldSpec Zaehler_SG8_CCI_16;

	/**
	 * None of the zst fields has a segment alias; each resolves from the definition of its own
	 * name.
	 */
	public final I_EDIFACT_FieldSpec zstObisCode;

	public final I_EDIFACT_FieldSpec zstValue;

	public final I_EDIFACT_FieldSpec zstStatus;

	public final I_EDIFACT_FieldSpec zstOrigStatus;

	public final I_EDIFACT_FieldSpec zstZusatzStatus;

	public final I_EDIFACT_FieldSpec zstUnit;

	public final I_EDIFACT_FieldSpec zstVks;

	public final I_EDIFACT_FieldSpec zstNks;

	public final I_EDIFACT_FieldSpec zstConverterValue;

	public final I_EDIFACT_FieldSpec zstCalorificValue;

	public final I_EDIFACT_FieldSpec zstStatevalue;

	public final I_EDIFACT_FieldSpec zstMeterRegisterSignature;

	public final I_EDIFACT_FieldSpec zstWeakLoadSignature;

	public final I_EDIFACT_FieldSpec zstMeterTimestamp;

	public final I_EDIFACT_FieldSpec zstValidFrom;

	public final I_EDIFACT_FieldSpec zstValidTo;

	/* Netznummer, Nummero Uno, Melo, Identifikator der Messlokation, ...
	*/
	public final I_EDIFACT_FieldSpec mscnZptLoc172;	

	/* Anfangsdatum*/
	public final I_EDIFACT_FieldSpec mscnZptDTM9;	

	/* Enddatum*/
	public final I_EDIFACT_FieldSpec mscnZptDTM492;	
	
	/* DATEN_QUALIFIER 9038 NUMMERIC_VALUE 6060 
	 * 1001 Leistungsperiode
	 * mandatory*/
	public final I_EDIFACT_FieldSpec mscnQtyLeistungsperiode;
	
	/* DATEN_QUALIFIER 9038 NUMMERIC_VALUE 6060 
	 * 1015 1014 Tarif
	 * optional*/
	public final I_EDIFACT_FieldSpec mscnQtyTarif;
	
	/* DATEN_QUALIFIER 9038 NUMMERIC_VALUE 6060 
	 * 1078 MSCONS_QTY_wert_ZUSATZ_STATUS
	 * mandatory*/
	public final I_EDIFACT_FieldSpec mscnQtyZusatzStatus;
	
	/* DATEN_QUALIFIER 9038 NUMMERIC_VALUE 6060 
	 * 1069 MSCONS_QTY_wert_GRUNDLAGE_ENERGIEMENGE
	 * mandatory */
	public final I_EDIFACT_FieldSpec mscnQtyGrundlageEnergiemenge;
	
	/* DATEN_QUALIFIER 9038 NUMMERIC_VALUE 6060  
	 * Wert, MSCONS_QTY_natuerlich_Zahlenwert, auch wenn das falsch ist
	 * mandatory */
	public final I_EDIFACT_FieldSpec mscnQtyGas;
	/**
	 * Like the other mscn fields, it has no segment alias and is bound to the definition of the
	 * same name in the constructor.
	 */
	public final I_EDIFACT_FieldSpec mscnQtyEWB;
	
	/* DATEN_QUALIFIER 9038 NUMMERIC_VALUE 6060] [DATEN_QUALIFIER 3039 NUMMERIC_VALUE 6060
	 *  eine von 1082 Plausibilisierte EWB
	 * oder
	 *  DATEN_QUALIFIER 3039 NUMMERIC_VALUE 6060
	 *  1080 Geschätzte EWB
	 * optional*/
	public final I_EDIFACT_FieldSpec mscnQtyPlausi; 
	
	/* DATEN_QUALIFIER 9038 NUMMERIC_VALUE 6060
	 * Kunden-Gruppierungsmenge*/	
	public final I_EDIFACT_FieldSpec mscnQtyKG; 
	
	/* ONLINE  DATEN_QUALIFIER 9038 NUMMERIC_VALUE 6060
	 * Grundlage der EWB*/	
	public final I_EDIFACT_FieldSpec mscnQtyGrundEWB; 	
	
	
	
	private MSCONS_FieldStore(EcountContext pCtx) {
		// prepareLovs must be static because it runs inside the super(...) argument list, where
		// Java forbids access to the instance being built. Each getField call below therefore runs
		// after the superclass constructor has finished.
		super(pCtx, MSCONS_Version.getVersions(), 20 /* textBlockSize*/, "MSCONS", prepareLovs(pCtx) );
		// Each getField call uses a descriptive definition name, never a segment alias name; the
		// chained assignment then copies that one spec reference into both fields.
		headerSeqId = UNH_DE0068 = getField("headerSeqId");
		headerSeqNr = UNH_DE0070 = getField("headerSeqNr"); 
		headerSeqFirstLast = UNH_DE0073 = getField("headerSeqFirstLast"); 
		headerBgmRef = BGM_C106_DE1004 = getField("headerBgmRef");
		headerMsconsRef = SG1_RFF_ACW = getField("headerMsconsRef");
		headerMsconsRefDate = SG1_RFF_ACW_DTM_171 = getField("headerMsconsRefDate");
		headerAnfrageRef  = SG1_RFF_AGI = getField("headerAnfrageRef"); 
		headerAnfrageRefDate = SG1_RFF_AGI_DTM_171 = getField("headerAnfrageRefDate"); 
		headerMsgFunct = getField("headerMsgFunct");
		headerDocStatus = getField("headerDocStatus");
		headerDocDate = DTM_137 = getField("headerDocDate"); 
		headerVersionMMMA = getField("headerVersionMMMA");
		headerRffSDA = getField("headerRffSDA");
		headerPruef = SG1_RFF_Z13 = getField("headerPruef"); 
		headerSenderId = SG2_NAD_MS_C082_DE3039 = getField("headerSenderId");
		headerSenderIdType = SG2_NAD_MS_C082_DE3055 = getField("headerSenderIdType");
		headerAnspName = getField("headerAnspName");
		headerAnspTel = getField("headerAnspTel");
		headerAnspTel2 = getField("headerAnspTel2");
		headerAnspMob = getField("headerAnspMob");
		headerAnspFax = getField("headerAnspFax");
		headerAnspEmail = getField("headerAnspEmail");
		headerReceiverId = SG2_NAD_MR_C082_DE3039 = getField("headerReceiverId");
		headerReceiverIdType = SG2_NAD_MR_C082_DE3055 = getField("headerReceiverIdType");
		zptMetCode = getField("zptMetCode");
		zptSlpName = getField("zptSlpName");
		zptBilGeb = getField("zptBilGeb");
		zptProfilschar = getField("zptProfilschar");
		zptBlkVon = getField("zptBlkVon");
		zptBlkAn = getField("zptBlkAn");
		zptEegZrTyp = ZPT_SG8_CCI_15_DE7037 = getField("zptEegZrTyp");
				
		linObis = Linie_SG9_PIA_DE7140 = getField("linObis");
		linDesc = Linie_SG9 = getField("linDesc");
		linUnit = Linie_SG10_QTY_DE6411 = getField("linUnit");
		
		lgPeriode = Lastgang_SG6_DTM_672  = getField("lgPeriode");
		lgBrennwert = Lastgang_SG11_CCI_BRW_MEA  = getField("lgBrennwert");
		lgZZahl = Lastgang_SG11_CCI_ZZA_MEA  = getField("lgZZahl");
		lgMabisVersion = Lastgang_SG6_DTM_293  = getField("lgMabisVersion");
		lgBilMonth = Lastgang_SG6_DTM_492  = getField("lgBilMonth");
		lgGenDate = getField("lgGenDate");
		lgGuelBegin = Lastgang_SG6_DTM_157  = getField("lgGuelBegin");
		wert = Wert_SG10_QTY_DE6060 = getField("wert");
		wertStatus = Wert_SG10_QTY_DE6063_Intern = getField("wertStatus");
		wertOrigStatus = Wert_SG10_QTY_DE6063 = getField("wertOrigStatus");
		Wert_SG10_STS_8_DE9013 = getField("wertZusatzStatus");
		wertTarif = Wert_SG10_STS_6_DE4405 = getField("wertTarif");
		wertEinheit = getField("wertEinheit");
		zaeMeterDeviceNumber = getField("zaeMeterDeviceNumber");
		zaeKonfigurationsId = getField("zaeKonfigurationsId");
		zaeMeterTimestamp = getField("zaeMeterTimestamp");
		Zaehler_SG8_CCI_ACH = getField("zaeMeterReason");
		zaeMeterType = getField("zaeMeterType");
		Zaehler_SG8_CCI_6 = getField("zaeMeterResponsible");
		zaeBeginEnd = Zaehler_SG8_CCI_16 = getField("zaeBeginEnd");
		
		/* Zusatzfelder fuer die standard Messwerttabelle MSGW */
		zstObisCode = getField("zstObisCode");
		zstValue = getField("zstValue");
		zstStatus = getField("zstStatus");
		zstOrigStatus = getField("zstOrigStatus");
		zstZusatzStatus = getField("zstZusatzStatus");
		zstUnit = getField("zstUnit");
		zstVks = getField("zstVks");
		zstNks = getField("zstNks");
		zstConverterValue = getField("zstConverterValue"); 
		zstCalorificValue = getField("zstCalorificValue");
		zstStatevalue = getField("zstStatevalue");
		zstMeterRegisterSignature = getField("zstMeterRegisterSignature");
		zstWeakLoadSignature = getField("zstWeakLoadSignature");
		zstMeterTimestamp = getField("zstMeterTimestamp");
		zstValidFrom = getField("zstValidFrom");
		zstValidTo = getField("zstValidTo");
		
		mscnZptLoc172 = getField("mscnZptLoc172");
		
		mscnZptDTM9 = getField("mscnZptDTM9");
		
		mscnZptDTM492 = getField("mscnZptDTM492");
		
		mscnQtyLeistungsperiode = getField("mscnQtyLeistungsperiode");
		
		mscnQtyTarif = getField("mscnQtyTarif");
		
		mscnQtyZusatzStatus =  getField("mscnQtyZusatzStatus");
		
		mscnQtyGrundlageEnergiemenge = getField("mscnQtyGrundlageEnergiemenge");
		
		mscnQtyGas = getField("mscnQtyGas");
		mscnQtyEWB = getField("mscnQtyEWB");
		
		mscnQtyPlausi = getField("mscnQtyPlausi"); 
		mscnQtyKG = getField("mscnQtyKG"); 
		mscnQtyGrundEWB = getField("mscnQtyGrundEWB"); 
	}

	/**
	 * Builds the value lists for the superclass: a TreeMap with the single key "versions", filled
	 * from MSCONS_Version using the texts of the context's MSCONS_TextResources.
	 */
	private static Map<String, EDIFACT_LovEntry[]> prepareLovs(EcountContext pCtx) {
		Map<String, EDIFACT_LovEntry[]> ret = new TreeMap<String, EDIFACT_LovEntry[]>();
		ret.put("versions", MSCONS_Version.getVersionLov(MSCONS_TextResources.getInstance(pCtx)));
		return ret;
	}
	

	@Override
	protected InputStream getFieldDefResource() {
		// Class.getResourceAsStream resolves this relative name against this class's package and
		// yields null when the resource is absent.
		return getClass().getResourceAsStream("MSCONS_Structure.xml");
	}

	@Override
	protected InputStream getCsvDefResource(String filename) {
		// Returns null whatever the filename, so this store supplies no CSV definition resource.
		return null;
	}

	@Override
	protected InputStream getFieldReqResource(EDIFACT_MessageVersion version) {
		// Returns null for every version, so no requirement resource is supplied for any MSCONS
		// version.
		return null;
	}

	

	
	
}
