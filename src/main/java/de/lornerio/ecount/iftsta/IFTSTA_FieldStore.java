/*
 * Provides the IFTSTA field specifications as one object per EcountContext: getInstance looks the
 * store up in the context and builds it only when none is registered there. The private
 * constructor hands the IFTSTA versions and the message name to DefaultEdifactFieldStore, then
 * fills every public field through getField with a key string spelled like the field's own name.
 * The overridden resource hooks open, relative to this class's package, one structure file,
 * structure_xml/IFTSTA_Structure.xml, and one rules XML per listed IFTSTA_Version; no CSV
 * definition is supplied. Callers read the final fields directly instead of looking specs up by
 * string.
 */
package de.lornerio.ecount.iftsta;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;

import java.io.InputStream;

/**
 * Fields are public and final, so a spec reference resolved in the constructor cannot be replaced
 * later, and all readers of one context share it through getInstance.
 */
public class IFTSTA_FieldStore extends DefaultEdifactFieldStore implements
		I_EDIFACT_FieldStore {
	
	// Nachrichten Kopf
	
	public final I_EDIFACT_FieldSpec headerMedienart;
	
	/**
	 * Like every field below, these are filled in the constructor from getField by key strings;
	 * the keys, not these Java names, decide which spec each field holds.
	 */
	public final I_EDIFACT_FieldSpec headerVersion;
	public final I_EDIFACT_FieldSpec headerMsgType;
	public final I_EDIFACT_FieldSpec headerDocId;
	public final I_EDIFACT_FieldSpec headerUnhId;
	public final I_EDIFACT_FieldSpec headerSeqId;
	public final I_EDIFACT_FieldSpec headerDocDate;

	public final I_EDIFACT_FieldSpec headerSenderId;
	public final I_EDIFACT_FieldSpec headerSenderIdTyp;

	public final I_EDIFACT_FieldSpec headerAnspName;
	public final I_EDIFACT_FieldSpec headerAnspTel;
	public final I_EDIFACT_FieldSpec headerAnspTel2;
	public final I_EDIFACT_FieldSpec headerAnspMob;
	public final I_EDIFACT_FieldSpec headerAnspFax;
	public final I_EDIFACT_FieldSpec headerAnspMail;

	public final I_EDIFACT_FieldSpec headerReceiverId;
	public final I_EDIFACT_FieldSpec headerReceiverIdTyp;

	// Nachrichten Body:  grober Aufbau:
	// 1. UTILTS: Zusatzkennzeichen, typischer Aufbau: MaBiS-Zuordnungsliste
	// 2. STS: Geschaeftsvorfall
	// 3. STS+Z02: EBD fuer Status 
	// 4. LOC+Z16: Messpunktbezeichnung        
	public final I_EDIFACT_FieldSpec bodyMaBiS_PosNr; 	// 1
	/**
	 * The trailing numbers on the MaBiS and WiM fields point to the numbered body layout above,
	 * e.g. bodyMaBiS_Pruef and bodyWiM_Pruef to item 2 (STS), the EBD fields to item 3,
	 * bodyMaBiS_MetPoint to item 4 (LOC+Z16).
	 */
	public final I_EDIFACT_FieldSpec bodyMaBiS_Z05DataChangeRequest; // 1
	public final I_EDIFACT_FieldSpec bodyMaBiS_Z13RejectStateChange; // 1
	
	public final I_EDIFACT_FieldSpec bodyMaBiS_Z13_EBD;
	public final I_EDIFACT_FieldSpec bodyMaBiS_Z14ErrorInfo;
	public final I_EDIFACT_FieldSpec bodyMaBiS_RefVersion;
	
	public final I_EDIFACT_FieldSpec bodyMaBiS_Pruef; 	// 2
	public final I_EDIFACT_FieldSpec bodyMaBiS_MetPoint;  	      // 4
	public final I_EDIFACT_FieldSpec bodyMaBiS_BilMonth;
	public final I_EDIFACT_FieldSpec bodyMaBiS_ChangeTimestamp; 

	public final I_EDIFACT_FieldSpec bodyMaBiS_Z01CheckStatus;
	public final I_EDIFACT_FieldSpec bodyMaBiS_Z01_EBD; 	// 3
	public final I_EDIFACT_FieldSpec bodyMaBiS_Z01_EBDCode; 
	public final I_EDIFACT_FieldSpec bodyMaBiS_Z02_EBD; 	// 3
	public final I_EDIFACT_FieldSpec bodyMaBiS_Z02_EBDCode; 
	public final I_EDIFACT_FieldSpec bodyMaBiS_Z03TsCheckStatus;
	public final I_EDIFACT_FieldSpec bodyMaBiS_Z03_EBD;
	public final I_EDIFACT_FieldSpec bodyMaBiS_Z03_EBDCode;
	public final I_EDIFACT_FieldSpec bodyMaBiS_Z04_EBD;
	public final I_EDIFACT_FieldSpec bodyMaBiS_Z04TsDataStatus;
	
    /**
     * This block mixes bodyWiM_ names with unprefixed ones such as bodyTurnusAuslesung and
     * bodyAngebotsnr; all are resolved the same way, by their own name as key.
     */
    public final I_EDIFACT_FieldSpec bodyWiM_PosNr; 	// 1
    public final I_EDIFACT_FieldSpec bodyWiM_Zpt;
    public final I_EDIFACT_FieldSpec bodyWiM_StatusKategorie;
	public final I_EDIFACT_FieldSpec bodyWiM_Status;
	public final I_EDIFACT_FieldSpec bodyWiM_StatusDetail;
	public final I_EDIFACT_FieldSpec bodyWiM_StatusEBD; 	// 3
	public final I_EDIFACT_FieldSpec bodyWiM_Pruef; 	// 2
	public final I_EDIFACT_FieldSpec bodyWiM_Zeitspanne;
	public final I_EDIFACT_FieldSpec bodyWiM_FertigDat;
	public final I_EDIFACT_FieldSpec bodyTurnusAuslesung;
	public final I_EDIFACT_FieldSpec bodyVertragsende;
	public final I_EDIFACT_FieldSpec bodyStatusAenderungsZeitpunkt;
	public final I_EDIFACT_FieldSpec bodyWiM_LieferDat;
	public final I_EDIFACT_FieldSpec bodyWiM_VerarbBeginnDat;
	public final I_EDIFACT_FieldSpec bodyWiM_VerarbEndeDat;
	public final I_EDIFACT_FieldSpec bodyAngebotsnr;
	public final I_EDIFACT_FieldSpec bodyAnfragenr;
	
	public final I_EDIFACT_FieldSpec bodyWiM_RefNachricht; 
	public final I_EDIFACT_FieldSpec bodyWiM_RefVorgang;
	public final I_EDIFACT_FieldSpec bodyRefAnfragenachricht;
	public final I_EDIFACT_FieldSpec bodyWiM_RefMeldepunkt;
	public final I_EDIFACT_FieldSpec bodyWiM_RefACE;
	public final I_EDIFACT_FieldSpec bodyWiM_RefPreis; 	// 4
	public final I_EDIFACT_FieldSpec bodyRefBestellung; 	// 4
	public final I_EDIFACT_FieldSpec bodyWiM_ErsteinbauStart;
	public final I_EDIFACT_FieldSpec bodyWiM_ErsteinbauEnde;
	public final I_EDIFACT_FieldSpec bodyWiM_AblehnungPosNr; 
	public final I_EDIFACT_FieldSpec bodyWiM_AblehnungText;
	public final I_EDIFACT_FieldSpec bodyWiM_Tarifstufe;     // 4
	public final I_EDIFACT_FieldSpec bodyWiM_TarifstufeMenge;  // 4
	public final I_EDIFACT_FieldSpec bodyWiM_TarifstufeEinheit;// 4
	
	
	public final I_EDIFACT_FieldSpec bodyWiM_MsbMpId;
	public final I_EDIFACT_FieldSpec bodyWiM_MsbMpIdTyp;
	public final I_EDIFACT_FieldSpec bodyWiM_MdlMpId;
	public final I_EDIFACT_FieldSpec bodyWiM_MdlMpIdTyp;
	
	// Ablaufinfo: EQD*ZZZ
	public final I_EDIFACT_FieldSpec infoBeginn;
	public final I_EDIFACT_FieldSpec infoEnde;
	public final I_EDIFACT_FieldSpec infoLeistungsperiode;
	public final I_EDIFACT_FieldSpec infoTarifstufe;
	public final I_EDIFACT_FieldSpec infoMenge;
	public final I_EDIFACT_FieldSpec infoEinheit;
	
	
	// WiM: Messlokationsname fuer Vor-Ort
	public final I_EDIFACT_FieldSpec bodyWiM_ANSP_NAME;    //ANSP impliziert "V-Ort"
	public final I_EDIFACT_FieldSpec bodyWiM_ANSP_MAIL;
	public final I_EDIFACT_FieldSpec bodyWiM_ANSP_TEL;
	public final I_EDIFACT_FieldSpec bodyWiM_ANSP_TEL2;
	public final I_EDIFACT_FieldSpec bodyWiM_ANSP_MOB;

	// NAD-Segment: Marktpartner-Identifikation
	// TODO: Multiples NAD ?
	public final I_EDIFACT_FieldSpec nadTyp;
	public final I_EDIFACT_FieldSpec nadName1;
	public final I_EDIFACT_FieldSpec nadName2;
	public final I_EDIFACT_FieldSpec nadName3;
	public final I_EDIFACT_FieldSpec nadName4;
	public final I_EDIFACT_FieldSpec nadName5;
	public final I_EDIFACT_FieldSpec nadNameTyp;
	

	/**
	 * On the first call for a context the lookup gives null, so a new store is built and
	 * registered under the IFTSTA_FieldStore class key; each later call with that context returns
	 * that object. Different contexts each get their own store.
	 */
	public static IFTSTA_FieldStore getInstance(EcountContext ctx) {
		IFTSTA_FieldStore instance = ctx.getInstance(IFTSTA_FieldStore.class);

		if (instance == null) {
			instance = new IFTSTA_FieldStore(ctx);
			// Registering before returning is what lets later calls with this context find the
			// store instead of constructing another one.
			ctx.setInstance(IFTSTA_FieldStore.class, instance);
		}

		return instance;
	}

	final EcountContext ctx;
	
	/**
	 * Private, so stores come only from getInstance. Each public final field must be assigned
	 * exactly once in this body or the class does not compile.
	 */
	private IFTSTA_FieldStore(EcountContext ctx) { 
		// The superclass call has to come first in Java; it receives the context, the
		// IFTSTA_Version list from getVersions, the message name "IFTSTA" and the other fixed
		// arguments as they stand.
		super(ctx, IFTSTA_Version.getVersions(), 29, "IFTSTA", null);
		this.ctx = ctx;

		// Each key below is a plain string, so a misspelled key is not caught by the compiler;
		// renaming a field does not require changing its key.
		headerMedienart = getField("headerMedienart");
		
		headerVersion = getField("headerVersion");
		headerMsgType = getField("headerMsgType");
		headerDocId = getField("headerDocId");
		headerUnhId = getField("headerUnhId");
		headerSeqId = getField("headerSeqId");
		headerDocDate = getField("headerDocDate");

		headerSenderId = getField("headerSenderId");
		headerSenderIdTyp = getField("headerSenderIdTyp");

		headerAnspName = getField("headerAnspName");
		headerAnspTel = getField("headerAnspTel");
		headerAnspTel2 = getField("headerAnspTel2");
		headerAnspMob = getField("headerAnspMob");
		headerAnspFax = getField("headerAnspFax");
		headerAnspMail = getField("headerAnspMail");

		headerReceiverId = getField("headerReceiverId");
		headerReceiverIdTyp = getField("headerReceiverIdTyp");
				
		bodyMaBiS_PosNr = getField("bodyMaBiS_PosNr");
		bodyMaBiS_Z05DataChangeRequest = getField("bodyMaBiS_Z05DataChangeRequest");
		bodyMaBiS_Z13RejectStateChange = getField("bodyMaBiS_Z13RejectStateChange");
		bodyMaBiS_Z13_EBD = getField("bodyMaBiS_Z13_EBD");
		bodyMaBiS_Z14ErrorInfo = getField("bodyMaBiS_Z14ErrorInfo");
		bodyMaBiS_RefVersion = getField("bodyMaBiS_RefVersion");
		bodyMaBiS_Pruef = getField("bodyMaBiS_Pruef");		
		bodyMaBiS_MetPoint = getField("bodyMaBiS_MetPoint");		
		bodyMaBiS_BilMonth = getField("bodyMaBiS_BilMonth");		
		bodyMaBiS_ChangeTimestamp = getField("bodyMaBiS_ChangeTimestamp");		

		bodyMaBiS_Z01CheckStatus = getField("bodyMaBiS_Z01CheckStatus");		
		bodyMaBiS_Z01_EBD = getField("bodyMaBiS_Z01_EBD");
		bodyMaBiS_Z01_EBDCode = getField("bodyMaBiS_Z01_EBDCode");
		
		bodyMaBiS_Z02_EBD = getField("bodyMaBiS_Z02_EBD");
		bodyMaBiS_Z02_EBDCode = getField("bodyMaBiS_Z02_EBDCode");
		
		bodyMaBiS_Z03TsCheckStatus =  getField("bodyMaBiS_Z03TsCheckStatus");
		bodyMaBiS_Z03_EBD = getField("bodyMaBiS_Z03_EBD");
		bodyMaBiS_Z03_EBDCode = getField("bodyMaBiS_Z03_EBDCode");
		
		bodyMaBiS_Z04_EBD = getField("bodyMaBiS_Z04_EBD");
		bodyMaBiS_Z04TsDataStatus = getField("bodyMaBiS_Z04TsDataStatus");
		
		bodyWiM_PosNr = getField("bodyWiM_PosNr");
		
		bodyWiM_Zpt =  getField("bodyWiM_Zpt");
		
		bodyWiM_StatusKategorie =  getField("bodyWiM_StatusKategorie");

		bodyWiM_Status =  getField("bodyWiM_Status");
		bodyWiM_StatusDetail =  getField("bodyWiM_StatusDetail");
		bodyWiM_StatusEBD =  getField("bodyWiM_StatusEBD");
		bodyWiM_Pruef =  getField("bodyWiM_Pruef");
		
		bodyWiM_Zeitspanne =  getField("bodyWiM_Zeitspanne");
		
		bodyWiM_FertigDat = getField("bodyWiM_FertigDat");
		
		bodyTurnusAuslesung = getField("bodyTurnusAuslesung");
		bodyVertragsende = getField("bodyVertragsende");
		bodyStatusAenderungsZeitpunkt= getField("bodyStatusAenderungsZeitpunkt");
		
		bodyWiM_LieferDat = getField("bodyWiM_LieferDat");
		bodyWiM_VerarbBeginnDat = getField("bodyWiM_VerarbBeginnDat");
		bodyWiM_VerarbEndeDat = getField("bodyWiM_VerarbEndeDat");
		bodyAngebotsnr  = getField("bodyAngebotsnr");
		bodyAnfragenr = getField("bodyAnfragenr");

		bodyWiM_RefNachricht = getField("bodyWiM_RefNachricht");
		bodyWiM_RefVorgang = getField("bodyWiM_RefVorgang");
		bodyRefAnfragenachricht  = getField("bodyRefAnfragenachricht");
		bodyWiM_RefMeldepunkt = getField("bodyWiM_RefMeldepunkt");
		bodyWiM_RefPreis = getField("bodyWiM_RefPreis");
		bodyRefBestellung = getField("bodyRefBestellung");

		bodyWiM_AblehnungPosNr = getField("bodyWiM_AblehnungPosNr");
		bodyWiM_AblehnungText = getField("bodyWiM_AblehnungText");
		
		bodyWiM_ErsteinbauStart = getField("bodyWiM_ErsteinbauStart");
		bodyWiM_ErsteinbauEnde = getField("bodyWiM_ErsteinbauEnde");
		
		bodyWiM_Tarifstufe = getField("bodyWiM_Tarifstufe");
		bodyWiM_TarifstufeMenge = getField("bodyWiM_TarifstufeMenge");
		bodyWiM_TarifstufeEinheit = getField("bodyWiM_TarifstufeEinheit");
		
		bodyWiM_MsbMpId = getField("bodyWiM_MsbMpId");
		bodyWiM_MsbMpIdTyp = getField("bodyWiM_MsbMpIdTyp");
		bodyWiM_MdlMpId = getField("bodyWiM_MdlMpId");
		bodyWiM_MdlMpIdTyp = getField("bodyWiM_MdlMpIdTyp");

		infoBeginn = getField("infoBeginn");
		infoEnde = getField("infoEnde");
		infoLeistungsperiode = getField("infoLeistungsperiode");
		infoTarifstufe = getField("infoTarifstufe");
		infoMenge = getField("infoMenge");
		infoEinheit = getField("infoEinheit");
		
		
		// Assigned here rather than beside the other reference fields; a final field only needs
		// its single assignment somewhere in the constructor.
		bodyWiM_RefACE = getField("bodyWiM_RefACE");
		bodyWiM_ANSP_NAME = getField("bodyWiM_ANSP_NAME");
		bodyWiM_ANSP_MAIL = getField("bodyWiM_ANSP_MAIL");
		bodyWiM_ANSP_TEL = getField("bodyWiM_ANSP_TEL");
		bodyWiM_ANSP_TEL2 = getField("bodyWiM_ANSP_TEL2");
		bodyWiM_ANSP_MOB = getField("bodyWiM_ANSP_MOB");
		
		nadTyp = getField("nadTyp");
		nadName1  =  getField("nadName1");
		nadName2  =  getField("nadName2");
		nadName3  =  getField("nadName3");
		nadName4  =  getField("nadName4");
		nadName5  =  getField("nadName5");
		nadNameTyp  =  getField("nadNameTyp");
		
	}	
	

	/**
	 * Class.getResourceAsStream resolves this relative path against de/lornerio/ecount/iftsta and
	 * returns null when the file is missing. The same structure file serves every version, while
	 * rule files differ per version.
	 */
	@Override
	protected InputStream getFieldDefResource() {
		return this.getClass().getResourceAsStream("structure_xml/IFTSTA_Structure.xml");
	}

	/**
	 * Returns null for every filename, so this store supplies no CSV definitions.
	 */
	@Override
	protected InputStream getCsvDefResource(String filename) {
		return null;
	}

	/**
	 * Maps each listed IFTSTA_Version constant to its rules file, e.g. V20b to
	 * structure_xml/IFTSTA_Rules_2.0b.xml. The cast throws ClassCastException for a version of
	 * another type, a null version makes the switch throw NullPointerException, and any unlisted
	 * constant returns null. A new version constant needs its own case here besides its rules
	 * file.
	 */
	@Override
	protected InputStream getFieldReqResource(EDIFACT_MessageVersion version) {
		String resName;
		
		switch ((IFTSTA_Version)version) {
			case V12:resName = "IFTSTA_Rules_1.2.xml"; break;
			case V12a:resName = "IFTSTA_Rules_1.2a.xml"; break;
			case V12b:resName = "IFTSTA_Rules_1.2b.xml"; break;
			case V20:resName = "IFTSTA_Rules_2.0.xml"; break;
			case V20b:resName = "IFTSTA_Rules_2.0b.xml"; break;           
			case V20c:resName = "IFTSTA_Rules_2.0c.xml"; break;           
			default: return null;
		}
		// The relative name is again resolved against this class's package; the result is null if
		// the rules file is absent.
		return this.getClass().getResourceAsStream("structure_xml/" + resName);
	}

}
