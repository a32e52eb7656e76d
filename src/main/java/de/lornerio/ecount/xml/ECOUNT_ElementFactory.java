/*
 * Creates the element objects of one XML vocabulary, either from a tag name during reading or from
 * an enum constant when code builds a tree itself. The constructor copies every ECOUNT_ElementType
 * constant into a map keyed by its name. newElementInstance looks a name up in that map and
 * creates the mapped class by reflection through its no-argument constructor, so those elements
 * get no parent or factory. The typed createX methods instead call each class's (parent, factory)
 * constructor with this factory, and createElement routes an enum constant to the matching createX
 * method through a switch.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFactory;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLRuntimeException;

import java.util.Map;
import java.util.TreeMap;

public class ECOUNT_ElementFactory implements ElementFactory {

	/**
	 * Maps the name field of each ECOUNT_ElementType to its constant; it is filled in the
	 * constructor and only read afterwards. Lookups are exact and case-sensitive. A TreeMap with
	 * natural ordering cannot compare null, so get(null) throws NullPointerException instead of
	 * returning null. The map belongs to each instance, so every new factory builds it again.
	 */
	private final Map<String, ECOUNT_ElementType> typeMap = new TreeMap<String, ECOUNT_ElementType>();

	/**
	 * Builds the name index once per factory. The switch in createElement needs no setup, so only
	 * newElementInstance depends on this loop having run.
	 */
	public ECOUNT_ElementFactory() {
		// Walks all constants in declaration order. If two constants share a name, put replaces
		// the earlier entry and the later constant wins for name lookups, while both keep their
		// own case in createElement.
		for (ECOUNT_ElementType t : ECOUNT_ElementType.values()) {
			this.typeMap.put(t.name, t);
		}
	}

	/**
	 * Turns a tag name into a new element. publicId and systemId are accepted but not read, so the
	 * same name always gives the same class whatever document it comes from. The object comes from
	 * the class's no-argument constructor, unlike the builders below, so no parent and no factory
	 * are handed to it here.
	 */
	@Override
	public Element newElementInstance(String publicId, String systemId, String name) throws XMLException {
		
		// Example: a name equal to the name field of the INVOIC constant yields that constant. A
		// name that differs only in letter case yields null and takes the unknown-element branch
		// below.
		ECOUNT_ElementType t = this.typeMap.get(name);
		
		if (t != null) {
			try {
				// Class.newInstance needs an accessible no-argument constructor on elemClass. The
				// cast is checked at run time: a mapped class that is not an Element fails with
				// ClassCastException, which the catch below also turns into XMLException.
				return (Element) t.elemClass.newInstance();
			}
			catch (Exception e) {
				// Every failure of construction becomes a checked XMLException, including access
				// or instantiation errors and exceptions thrown inside the element's own
				// constructor. Only e.toString() goes into the message; the caught exception is
				// not attached as the cause.
				throw new XMLException("Could not create element class instance: " + e.toString());
			}
		}
		else {
			// An unknown name always ends in a checked exception that carries the name, never in a
			// null result, so callers cannot silently get no element.
			throw new XMLException("Unknown element: " + name);
		}
	}

	
	
		
	/**
	 * Each createX builder makes one new element with the given parent and this factory, and
	 * returns it as its concrete class, so callers get the specific type without a cast. No null
	 * check is made on parent here; what a null parent means is up to the element's constructor.
	 */
	public EXPORT_AUFTRAG createEXPORT_AUFTRAG(ECOUNT_Element parent) {
		return new EXPORT_AUFTRAG(parent, this);
	}
	
	public FILTER_DETAILS createFILTER_DETAILS(ECOUNT_Element parent) {
		return new FILTER_DETAILS(parent, this);
	}
	
	public EXPORT_PARAMETER createEXPORT_PARAMETER(ECOUNT_Element parent) {
		return new EXPORT_PARAMETER(parent, this);
	}
	
	public SYSTEM_ACCOUNT_ID createSYSTEM_ACCOUNT_ID(ECOUNT_Element parent) {
		return new SYSTEM_ACCOUNT_ID(parent, this);
	}
	
	public NACHRICHTEN_TEXT createNACHRICHTEN_TEXT(ECOUNT_Element parent) {
		return new NACHRICHTEN_TEXT(parent, this);
	}
	
	public ADRESSE createADRESSE(ECOUNT_Element parent) {
		return new ADRESSE(parent, this);
	}
	
	/**
	 * ADRESSE2 is a class of its own, with its own enum constant and its own case in
	 * createElement, not a mode of ADRESSE; the two builders return different types.
	 */
	public ADRESSE2 createADRESSE2(ECOUNT_Element parent) {
		return new ADRESSE2(parent, this);
	}
	
	public ADR_PARAM createADR_PARAM(ECOUNT_Element parent) {
		return new ADR_PARAM(parent, this);
	}
	
	public ECOUNT_DATEN createECOUNT_DATEN(ECOUNT_Element parent) {
		return new ECOUNT_DATEN(parent, this);
	}
	
	public IMPORT_ERROR createIMPORT_ERROR(ECOUNT_Element parent) {
		return new IMPORT_ERROR(parent, this);
	}
	
	public IMPORT_PARAMETER createIMPORT_PARAMETER(ECOUNT_Element parent) {
		return new IMPORT_PARAMETER(parent, this);
	}
	
	public ERROR createERROR(ECOUNT_Element parent) {
		return new ERROR(parent, this);
	}
	
	public WARNING createWARNING(ECOUNT_Element parent) {
		return new WARNING(parent, this);
	}
	
	public INFO createINFO(ECOUNT_Element parent) {
		return new INFO(parent, this);
	}
	
	public IMPORT_FILE_DETAIL createIMPORT_FILE_DETAIL(ECOUNT_Element parent) {
		return new IMPORT_FILE_DETAIL(parent, this);
	}
	
	public SCHWELLWERTE createSCHWELLWERTE(ECOUNT_Element parent) {
		return new SCHWELLWERTE(parent, this);
	}
	
	public NAD createNAD(ECOUNT_Element parent) {
		return new NAD(parent, this);
	}
	
	public EDIFACT createEDIFACT(ECOUNT_Element parent) {
		return new EDIFACT(parent, this);
	}
	
	public REPLY_SETTINGS createREPLY_SETTINGS(ECOUNT_Element parent) {
		return new REPLY_SETTINGS(parent, this);
	}
	
	public TEST_SYS_BETREIBER_ID createTEST_SYS_BETREIBER_ID(ECOUNT_Element parent) {
		return new TEST_SYS_BETREIBER_ID(parent, this);
	}
	
	/**
	 * The two creation routes agree only if the class built here matches the elemClass of the same
	 * constant. createElement uses this builder for EBIX_DOC, while newElementInstance
	 * instantiates whatever class the constant names, and nothing in this file compares the two.
	 */
	public EBIX_DOC createEBIX_DOC(ECOUNT_Element parent) {
		return new EBIX_DOC(parent, this);
	}
	
	public EBIX_MET_POINT createEBIX_MET_POINT(ECOUNT_Element parent) {
		return new EBIX_MET_POINT(parent, this);
	}
	
	public EBIX_MASTER_MET_POINT createEBIX_MASTER_MET_POINT(ECOUNT_Element parent) {
		return new EBIX_MASTER_MET_POINT(parent, this);
	}
	
	public EBIX_MET_POINT_ADDRESS createEBIX_MET_POINT_ADDRESS(ECOUNT_Element parent) {
		return new EBIX_MET_POINT_ADDRESS(parent, this);
	}
	
	public EBIX_MPA_REQUEST createEBIX_MPA_REQUEST(ECOUNT_Element parent) {
		return new EBIX_MPA_REQUEST(parent, this);
	}
	
	public EBIX_MPA_REPLY createEBIX_MPA_REPLY(ECOUNT_Element parent) {
		return new EBIX_MPA_REPLY(parent, this);
	}
	
	public EBIX_ANCILLARY_SP createEBIX_ANCILLARY_SP(ECOUNT_Element parent) {
		return new EBIX_ANCILLARY_SP(parent, this);
	}
	
	public EBIX_MPA_NOTIFICATION createEBIX_MPA_NOTIFICATION(ECOUNT_Element parent) {
		return new EBIX_MPA_NOTIFICATION(parent, this);
	}
	
	public EBIX_CANCELLATION createEBIX_CANCELLATION(ECOUNT_Element parent) {
		return new EBIX_CANCELLATION(parent, this);
	}
	
	public EBIX_ANO_ERROR createEBIX_ANO_ERROR(ECOUNT_Element parent) {
		return new EBIX_ANO_ERROR(parent, this);
	}
	
	public EBIX_AGGREGATION createEBIX_AGGREGATION(ECOUNT_Element parent) {
		return new EBIX_AGGREGATION(parent, this);
	}
	
	public EBIX_AGG_MET_POINT createEBIX_AGG_MET_POINT(ECOUNT_Element parent) {
		return new EBIX_AGG_MET_POINT(parent, this);
	}
	
	public EBIX_AGG_DETAIL_PERIOD createEBIX_AGG_DETAIL_PERIOD(ECOUNT_Element parent) {
		return new EBIX_AGG_DETAIL_PERIOD(parent, this);
	}
	
	public EBIX_CONSUMER createEBIX_CONSUMER(ECOUNT_Element parent) {
		return new EBIX_CONSUMER(parent, this);
	}
	
	public EBIX_ADDRESS createEBIX_ADDRESS(ECOUNT_Element parent) {
		return new EBIX_ADDRESS(parent, this);
	}
	
	public EBIX_MAIL createEBIX_MAIL(ECOUNT_Element parent) {
		return new EBIX_MAIL(parent, this);
	}
	
	public EBIX_PHONE createEBIX_PHONE(ECOUNT_Element parent) {
		return new EBIX_PHONE(parent, this);
	}
	
	public EBIX_INTERNET createEBIX_INTERNET(ECOUNT_Element parent) {
		return new EBIX_INTERNET(parent, this);
	}
	
	public EBIX_MSC createEBIX_MSC(ECOUNT_Element parent) {
		return new EBIX_MSC(parent, this);
	}
	
	public EBIX_MPC_TO_GRID createEBIX_MPC_TO_GRID(ECOUNT_Element parent) {
		return new EBIX_MPC_TO_GRID(parent, this);
	}
	
	public EBIX_QUERY_INFO createEBIX_QUERY_INFO(ECOUNT_Element parent) {
		return new EBIX_QUERY_INFO(parent, this);
	}
	
	/**
	 * Builders read no map and change nothing in the factory, so their results do not depend on
	 * each other or on the order of calls.
	 */
	public ZAEHLPUNKT createZAEHLPUNKT(ECOUNT_Element parent) {
		return new ZAEHLPUNKT(parent, this);
	}
	
	public ZPT_LOC createZPT_LOC(ECOUNT_Element parent) {
		return new ZPT_LOC(parent, this);
	}
	
	public LINIE createLINIE(ECOUNT_Element parent) {
		return new LINIE(parent, this);
	}
	
	public LIN_IDENT createLIN_IDENT(ECOUNT_Element parent) {
		return new LIN_IDENT(parent, this);
	}
	
	public LIN_DETAIL createLIN_DETAIL(ECOUNT_Element parent) {
		return new LIN_DETAIL(parent, this);
	}
	
	public LASTGANG createLASTGANG(ECOUNT_Element parent) {
		return new LASTGANG(parent, this);
	}
	
	public LG_WERT createLG_WERT(ECOUNT_Element parent) {
		return new LG_WERT(parent, this);
	}
	
	public ABLESUNG createABLESUNG(ECOUNT_Element parent) {
		return new ABLESUNG(parent, this);
	}
	
	public REGISTER createREGISTER(ECOUNT_Element parent) {
		return new REGISTER(parent, this);
	}
	
	public VERBRAUCH createVERBRAUCH(ECOUNT_Element parent) {
		return new VERBRAUCH(parent, this);
	}
	
	public ZAEHLERWECHSEL createZAEHLERWECHSEL(ECOUNT_Element parent) {
		return new ZAEHLERWECHSEL(parent, this);
	}
	
	public ZAEHLER createZAEHLER(ECOUNT_Element parent) {
		return new ZAEHLER(parent, this);
	}
	
	public ZAEHLERSTAND createZAEHLERSTAND(ECOUNT_Element parent) {
		return new ZAEHLERSTAND(parent, this);
	}
	
	public PROGNOSE createPROGNOSE(ECOUNT_Element parent) {
		return new PROGNOSE(parent, this);
	}
	
	/**
	 * Each builder compiles only if a class of that exact name in this package has a constructor
	 * taking an ECOUNT_Element and this factory type. A change to that signature therefore breaks
	 * the builder at compile time, whereas removing the no-argument constructor breaks
	 * newElementInstance only at run time.
	 */
	public EXPORT_ECOUNT createEXPORT_ECOUNT(ECOUNT_Element parent) {
		return new EXPORT_ECOUNT(parent, this);
	}
	
	public EXPORT_SENDER_EMPFAENGER createEXPORT_SENDER_EMPFAENGER(ECOUNT_Element parent) {
		return new EXPORT_SENDER_EMPFAENGER(parent, this);
	}
	
	public EXPORT_QUITTUNG createEXPORT_QUITTUNG(ECOUNT_Element parent) {
		return new EXPORT_QUITTUNG(parent, this);
	}
	
	public EXPORT_ADRESSEN createEXPORT_ADRESSEN(ECOUNT_Element parent) {
		return new EXPORT_ADRESSEN(parent, this);
	}
	
	public EXPORT_NACHRICHTEN_TEXTE createEXPORT_NACHRICHTEN_TEXTE(ECOUNT_Element parent) {
		return new EXPORT_NACHRICHTEN_TEXTE(parent, this);
	}
	
	public EXPORT_ADRESSEN_CMSGID createEXPORT_ADRESSEN_CMSGID(ECOUNT_Element parent) {
		return new EXPORT_ADRESSEN_CMSGID(parent, this);
	}
	
	public EXPORT_ADRESSEN_CMSGID_FROM createEXPORT_ADRESSEN_CMSGID_FROM(ECOUNT_Element parent) {
		return new EXPORT_ADRESSEN_CMSGID_FROM(parent, this);
	}
	
	public EXPORT_ADMIN createEXPORT_ADMIN(ECOUNT_Element parent) {
		return new EXPORT_ADMIN(parent, this);
	}
	
	public EXPORT_DATEN_BLOECKE createEXPORT_DATEN_BLOECKE(ECOUNT_Element parent) {
		return new EXPORT_DATEN_BLOECKE(parent, this);
	}
	
	public EXPORT_DATEN_ELEMENT createEXPORT_DATEN_ELEMENT(ECOUNT_Element parent) {
		return new EXPORT_DATEN_ELEMENT(parent, this);
	}
	
	public EXPORT_DATEN_ATTRIBUT createEXPORT_DATEN_ATTRIBUT(ECOUNT_Element parent) {
		return new EXPORT_DATEN_ATTRIBUT(parent, this);
	}
	
	public SEND_MAIL createSEND_MAIL(ECOUNT_Element parent) {
		return new SEND_MAIL(parent, this);
	}
	
	/**
	 * Every call creates a new object, so two calls with the same parent give two distinct UTILMD
	 * instances. Whether either is attached to the parent is decided by the UTILMD constructor,
	 * not here.
	 */
	public UTILMD createUTILMD(ECOUNT_Element parent) {
		return new UTILMD(parent, this);
	}
	
	public UTL createUTL(ECOUNT_Element parent) {
		return new UTL(parent, this);
	}
	
	public UMD_RECORD createUMD_RECORD(ECOUNT_Element parent) {
		return new UMD_RECORD(parent, this);
	}
	
	public UTM_LOKATIONEN createUTM_LOKATIONEN(ECOUNT_Element parent) {
		return new UTM_LOKATIONEN(parent, this);
	}
	
	public UTMPD createUTMPD(ECOUNT_Element parent) {
		return new UTMPD(parent, this);
	}
	
	public UTM_ZAEHLER_DATEN createUTM_ZAEHLER_DATEN(ECOUNT_Element parent) {
		return new UTM_ZAEHLER_DATEN(parent, this);
	}
	
	public UTM_TERMINE createUTM_TERMINE(ECOUNT_Element parent) {
		return new UTM_TERMINE(parent, this);
	}
	
	public UTMK createUTMK(ECOUNT_Element parent) {
		return new UTMK(parent, this);
	}
	
	public UTM_ABLESEKARTE createUTM_ABLESEKARTE(ECOUNT_Element parent) {
		return new UTM_ABLESEKARTE(parent, this);
	}
	
	public UTM_STEUERBOXEN createUTM_STEUERBOXEN(ECOUNT_Element parent) {
		return new UTM_STEUERBOXEN(parent, this);
	}
	
	public UTM_SMARTMETER_GW createUTM_SMARTMETER_GW(ECOUNT_Element parent) {
		return new UTM_SMARTMETER_GW(parent, this);
	}
	
	public UTM_WANDLER_DATEN createUTM_WANDLER_DATEN(ECOUNT_Element parent) {
		return new UTM_WANDLER_DATEN(parent, this);
	}
	
	public UTM_KOMM_DATEN createUTM_KOMM_DATEN(ECOUNT_Element parent) {
		return new UTM_KOMM_DATEN(parent, this);
	}
	
	public UTM_TECH_STE_DATEN createUTM_TECH_STE_DATEN(ECOUNT_Element parent) {
		return new UTM_TECH_STE_DATEN(parent, this);
	}
	
	public UTM_MDL_DATEN createUTM_MDL_DATEN(ECOUNT_Element parent) {
		return new UTM_MDL_DATEN(parent, this);
	}
	
	public UTM_MSB_DATEN createUTM_MSB_DATEN(ECOUNT_Element parent) {
		return new UTM_MSB_DATEN(parent, this);
	}
	
	public UTM_OBIS_DATEN createUTM_OBIS_DATEN(ECOUNT_Element parent) {
		return new UTM_OBIS_DATEN(parent, this);
	}
	
	public UTM_NNA_DATEN createUTM_NNA_DATEN(ECOUNT_Element parent) {
		return new UTM_NNA_DATEN(parent, this);
	}
	
	public UTM_ABR_DATEN createUTM_ABR_DATEN(ECOUNT_Element parent) {
		return new UTM_ABR_DATEN(parent, this);
	}
	
	public UTM_MDRG createUTM_MDRG(ECOUNT_Element parent) {
		return new UTM_MDRG(parent, this);
	}
	
	public UTM_ZAEHLPUNKT_DATEN createUTM_ZAEHLPUNKT_DATEN(ECOUNT_Element parent) {
		return new UTM_ZAEHLPUNKT_DATEN(parent, this);
	}
	
	public UTM_MST_DATEN createUTM_MST_DATEN(ECOUNT_Element parent) {
		return new UTM_MST_DATEN(parent, this);
	}
	
	/**
	 * Unlike newElementInstance, builders declare no checked exception and catch nothing, so
	 * anything thrown by the element's constructor reaches the caller unchanged.
	 */
	public REMADV createREMADV(ECOUNT_Element parent) {
		return new REMADV(parent, this);
	}
	
	public RADV_RECORD createRADV_RECORD(ECOUNT_Element parent) {
		return new RADV_RECORD(parent, this);
	}
	
	public RADV_GRND createRADV_GRND(ECOUNT_Element parent) {
		return new RADV_GRND(parent, this);
	}
	
	public RADV_RUECKMELDUNGEN createRADV_RUECKMELDUNGEN(ECOUNT_Element parent) {
		return new RADV_RUECKMELDUNGEN(parent, this);
	}
	
	public INVOIC createINVOIC(ECOUNT_Element parent) {
		return new INVOIC(parent, this);
	}
	
	public INVC_PARTY_MS createINVC_PARTY_MS(ECOUNT_Element parent) {
		return new INVC_PARTY_MS(parent, this);
	}
	
	public INVC_PARTY_MR createINVC_PARTY_MR(ECOUNT_Element parent) {
		return new INVC_PARTY_MR(parent, this);
	}
	
	public INVC_PARTY_DP createINVC_PARTY_DP(ECOUNT_Element parent) {
		return new INVC_PARTY_DP(parent, this);
	}
	
	public INVC_RECORD createINVC_RECORD(ECOUNT_Element parent) {
		return new INVC_RECORD(parent, this);
	}
	
	public INVC_STEUER_SUM createINVC_STEUER_SUM(ECOUNT_Element parent) {
		return new INVC_STEUER_SUM(parent, this);
	}
	
	public INVC_BETRAEGE createINVC_BETRAEGE(ECOUNT_Element parent) {
		return new INVC_BETRAEGE(parent, this);
	}
	
	public REQDOC createREQDOC(ECOUNT_Element parent) {
		return new REQDOC(parent, this);
	}
	
	public REQDOC_POS createREQDOC_POS(ECOUNT_Element parent) {
		return new REQDOC_POS(parent, this);
	}
	
	/**
	 * Builders appear in the same order as the cases in createElement. That order has no effect at
	 * run time, because every call is bound by method name.
	 */
	public CONTRL createCONTRL(ECOUNT_Element parent) {
		return new CONTRL(parent, this);
	}
	
	public CONTRL_UCM createCONTRL_UCM(ECOUNT_Element parent) {
		return new CONTRL_UCM(parent, this);
	}
	
	public CONTRL_UCS createCONTRL_UCS(ECOUNT_Element parent) {
		return new CONTRL_UCS(parent, this);
	}
	
	public CONTRL_UCD createCONTRL_UCD(ECOUNT_Element parent) {
		return new CONTRL_UCD(parent, this);
	}
	
	public APERAK createAPERAK(ECOUNT_Element parent) {
		return new APERAK(parent, this);
	}
	
	public APERAK_RECORD createAPERAK_RECORD(ECOUNT_Element parent) {
		return new APERAK_RECORD(parent, this);
	}
	
	/**
	 * For a parent p, createMSCONS(p) and createElement(MSCONS, p) give the same kind of result.
	 * newElementInstance with the MSCONS constant's name instead gives an instance of that
	 * constant's elemClass, built without p.
	 */
	public MSCONS createMSCONS(ECOUNT_Element parent) {
		return new MSCONS(parent, this);
	}
	
	public MSCN_ZAEHLPUNKTE createMSCN_ZAEHLPUNKTE(ECOUNT_Element parent) {
		return new MSCN_ZAEHLPUNKTE(parent, this);
	}
	
	public MSCN_LIN createMSCN_LIN(ECOUNT_Element parent) {
		return new MSCN_LIN(parent, this);
	}
	
	public MSCN_QTY createMSCN_QTY(ECOUNT_Element parent) {
		return new MSCN_QTY(parent, this);
	}
	
	public MSCONS_MSG_INFO createMSCONS_MSG_INFO(ECOUNT_Element parent) {
		return new MSCONS_MSG_INFO(parent, this);
	}
	
	public ALOCAT createALOCAT(ECOUNT_Element parent) {
		return new ALOCAT(parent, this);
	}
	
	public SCHEDL createSCHEDL(ECOUNT_Element parent) {
		return new SCHEDL(parent, this);
	}
	
	public NOMINT createNOMINT(ECOUNT_Element parent) {
		return new NOMINT(parent, this);
	}
	
	public NOMRES createNOMRES(ECOUNT_Element parent) {
		return new NOMRES(parent, this);
	}
	
	public TRANOT createTRANOT(ECOUNT_Element parent) {
		return new TRANOT(parent, this);
	}
	
	public IMBNOT createIMBNOT(ECOUNT_Element parent) {
		return new IMBNOT(parent, this);
	}
	
	public SSQNOT createSSQNOT(ECOUNT_Element parent) {
		return new SSQNOT(parent, this);
	}
	
	public IFTSTA createIFTSTA(ECOUNT_Element parent) {
		return new IFTSTA(parent, this);
	}
	
	public IFTSTA_POS createIFTSTA_POS(ECOUNT_Element parent) {
		return new IFTSTA_POS(parent, this);
	}
	
	public IFTSTA_WIM_POS createIFTSTA_WIM_POS(ECOUNT_Element parent) {
		return new IFTSTA_WIM_POS(parent, this);
	}
	
	public IFTSTA_WIM_STATUS createIFTSTA_WIM_STATUS(ECOUNT_Element parent) {
		return new IFTSTA_WIM_STATUS(parent, this);
	}
	
	public IFTSTA_INFOS createIFTSTA_INFOS(ECOUNT_Element parent) {
		return new IFTSTA_INFOS(parent, this);
	}
	
	/**
	 * The parent parameter has the type ECOUNT_Element, so passing an element of another
	 * vocabulary as parent is a compile error rather than a run-time failure.
	 */
	public PRICAT createPRICAT(ECOUNT_Element parent) {
		return new PRICAT(parent, this);
	}
	
	public PRICAT_LIN createPRICAT_LIN(ECOUNT_Element parent) {
		return new PRICAT_LIN(parent, this);
	}
	
	public SLPASP createSLPASP(ECOUNT_Element parent) {
		return new SLPASP(parent, this);
	}
	
	public SLPASP_LIN createSLPASP_LIN(ECOUNT_Element parent) {
		return new SLPASP_LIN(parent, this);
	}
	
	public SLPASP_PAC createSLPASP_PAC(ECOUNT_Element parent) {
		return new SLPASP_PAC(parent, this);
	}
	
	public COMDIS createCOMDIS(ECOUNT_Element parent) {
		return new COMDIS(parent, this);
	}
	
	public COMDIS_MELD createCOMDIS_MELD(ECOUNT_Element parent) {
		return new COMDIS_MELD(parent, this);
	}
	
	public UTILTS createUTILTS(ECOUNT_Element parent) {
		return new UTILTS(parent, this);
	}
	
	public UM createUM(ECOUNT_Element parent) {
		return new UM(parent, this);
	}
	
	public URS createURS(ECOUNT_Element parent) {
		return new URS(parent, this);
	}
	
	public UZD createUZD(ECOUNT_Element parent) {
		return new UZD(parent, this);
	}
	
	public UZR createUZR(ECOUNT_Element parent) {
		return new UZR(parent, this);
	}
	
	public UZZ createUZZ(ECOUNT_Element parent) {
		return new UZZ(parent, this);
	}
	
	public ORDCHG createORDCHG(ECOUNT_Element parent) {
		return new ORDCHG(parent, this);
	}
	
	public PARTIN createPARTIN(ECOUNT_Element parent) {
		return new PARTIN(parent, this);
	}
	
	public PARTIN_ANSPRECHPARTNER createPARTIN_ANSPRECHPARTNER(ECOUNT_Element parent) {
		return new PARTIN_ANSPRECHPARTNER(parent, this);
	}
	
	public PARTIN_UNTERNEHMEN createPARTIN_UNTERNEHMEN(ECOUNT_Element parent) {
		return new PARTIN_UNTERNEHMEN(parent, this);
	}
	
	public PARTIN_BANK createPARTIN_BANK(ECOUNT_Element parent) {
		return new PARTIN_BANK(parent, this);
	}
	
	public PARTIN_ERREICHBARKEITEN createPARTIN_ERREICHBARKEITEN(ECOUNT_Element parent) {
		return new PARTIN_ERREICHBARKEITEN(parent, this);
	}
	
	public ORDERS createORDERS(ECOUNT_Element parent) {
		return new ORDERS(parent, this);
	}
	
	public ORDERS_POS createORDERS_POS(ECOUNT_Element parent) {
		return new ORDERS_POS(parent, this);
	}
	
	public ORDRSP createORDRSP(ECOUNT_Element parent) {
		return new ORDRSP(parent, this);
	}
	
	public ORDRSP_POS createORDRSP_POS(ECOUNT_Element parent) {
		return new ORDRSP_POS(parent, this);
	}
	
	public ORDRSP_NAD createORDRSP_NAD(ECOUNT_Element parent) {
		return new ORDRSP_NAD(parent, this);
	}
	
	public QUOTES createQUOTES(ECOUNT_Element parent) {
		return new QUOTES(parent, this);
	}
	
	public QUOTES_POS createQUOTES_POS(ECOUNT_Element parent) {
		return new QUOTES_POS(parent, this);
	}
	
	public QUOTES_SUM createQUOTES_SUM(ECOUNT_Element parent) {
		return new QUOTES_SUM(parent, this);
	}
	
	public REQOTE createREQOTE(ECOUNT_Element parent) {
		return new REQOTE(parent, this);
	}
	
	public REQOTE_LIN createREQOTE_LIN(ECOUNT_Element parent) {
		return new REQOTE_LIN(parent, this);
	}
	
	public INSRPT createINSRPT(ECOUNT_Element parent) {
		return new INSRPT(parent, this);
	}
	
	public INSRPT_MELD createINSRPT_MELD(ECOUNT_Element parent) {
		return new INSRPT_MELD(parent, this);
	}
	
	public INSRPT_POS createINSRPT_POS(ECOUNT_Element parent) {
		return new INSRPT_POS(parent, this);
	}
	
	public REQEST createREQEST(ECOUNT_Element parent) {
		return new REQEST(parent, this);
	}
	
	public REQRES createREQRES(ECOUNT_Element parent) {
		return new REQRES(parent, this);
	}
	
	public EDI_MESSAGE createEDI_MESSAGE(ECOUNT_Element parent) {
		return new EDI_MESSAGE(parent, this);
	}
	
	public MD5HASH createMD5HASH(ECOUNT_Element parent) {
		return new MD5HASH(parent, this);
	}
	
	/**
	 * Apart from typeMap the factory keeps no state, so one instance can build elements for any
	 * number of trees; every builder passes the same this along.
	 */
	public WEBSERVICE_DATA createWEBSERVICE_DATA(ECOUNT_Element parent) {
		return new WEBSERVICE_DATA(parent, this);
	}
	
	public WS_DETAIL createWS_DETAIL(ECOUNT_Element parent) {
		return new WS_DETAIL(parent, this);
	}
	
	public WS_TYPE createWS_TYPE(ECOUNT_Element parent) {
		return new WS_TYPE(parent, this);
	}
	
	public WS_CONF_PROPERTY createWS_CONF_PROPERTY(ECOUNT_Element parent) {
		return new WS_CONF_PROPERTY(parent, this);
	}
	
	public WS_RAWDATA createWS_RAWDATA(ECOUNT_Element parent) {
		return new WS_RAWDATA(parent, this);
	}
	
	public WS_FILE_RAW createWS_FILE_RAW(ECOUNT_Element parent) {
		return new WS_FILE_RAW(parent, this);
	}
	
	public WS_FILE_XML createWS_FILE_XML(ECOUNT_Element parent) {
		return new WS_FILE_XML(parent, this);
	}
	
	public WS_FAULT createWS_FAULT(ECOUNT_Element parent) {
		return new WS_FAULT(parent, this);
	}
	
	public UENB_DATEIEN createUENB_DATEIEN(ECOUNT_Element parent) {
		return new UENB_DATEIEN(parent, this);
	}
	
	/**
	 * A new element type needs three things: an enum constant with name and elemClass for
	 * newElementInstance, a builder like this one, and a case in createElement. Without the case,
	 * name lookup still works but createElement throws for that constant.
	 */
	public UENB_BGZPT createUENB_BGZPT(ECOUNT_Element parent) {
		return new UENB_BGZPT(parent, this);
	}
	

	
	/**
	 * Builds an element for a known type constant and parent, needing no name lookup, and passes
	 * both through the typed builders. Example: createElement(ECOUNT_ElementType.MSCONS, p) takes
	 * the MSCONS case and returns createMSCONS(p), that is new MSCONS(p, this), typed as Element.
	 */
	public Element createElement(ECOUNT_ElementType elemType, ECOUNT_Element parent) {
		// Switching on a null elemType throws NullPointerException before any case is tried.
		switch (elemType) {
			
			// Each case hands parent to the builder of the same name unchanged and returns at
			// once, so no case falls through to the next.
			case EXPORT_AUFTRAG:
				return createEXPORT_AUFTRAG(parent);
			
			case FILTER_DETAILS:
				return createFILTER_DETAILS(parent);
			
			case EXPORT_PARAMETER:
				return createEXPORT_PARAMETER(parent);
			
			case SYSTEM_ACCOUNT_ID:
				return createSYSTEM_ACCOUNT_ID(parent);
			
			case NACHRICHTEN_TEXT:
				return createNACHRICHTEN_TEXT(parent);
			
			case ADRESSE:
				return createADRESSE(parent);
			
			case ADRESSE2:
				return createADRESSE2(parent);
			
			case ADR_PARAM:
				return createADR_PARAM(parent);
			
			case ECOUNT_DATEN:
				return createECOUNT_DATEN(parent);
			
			case IMPORT_ERROR:
				return createIMPORT_ERROR(parent);
			
			case IMPORT_PARAMETER:
				return createIMPORT_PARAMETER(parent);
			
			case ERROR:
				return createERROR(parent);
			
			case WARNING:
				return createWARNING(parent);
			
			case INFO:
				return createINFO(parent);
			
			case IMPORT_FILE_DETAIL:
				return createIMPORT_FILE_DETAIL(parent);
			
			case SCHWELLWERTE:
				return createSCHWELLWERTE(parent);
			
			case NAD:
				return createNAD(parent);
			
			case EDIFACT:
				return createEDIFACT(parent);
			
			case REPLY_SETTINGS:
				return createREPLY_SETTINGS(parent);
			
			case TEST_SYS_BETREIBER_ID:
				return createTEST_SYS_BETREIBER_ID(parent);
			
			case EBIX_DOC:
				return createEBIX_DOC(parent);
			
			case EBIX_MET_POINT:
				return createEBIX_MET_POINT(parent);
			
			case EBIX_MASTER_MET_POINT:
				return createEBIX_MASTER_MET_POINT(parent);
			
			case EBIX_MET_POINT_ADDRESS:
				return createEBIX_MET_POINT_ADDRESS(parent);
			
			case EBIX_MPA_REQUEST:
				return createEBIX_MPA_REQUEST(parent);
			
			case EBIX_MPA_REPLY:
				return createEBIX_MPA_REPLY(parent);
			
			case EBIX_ANCILLARY_SP:
				return createEBIX_ANCILLARY_SP(parent);
			
			case EBIX_MPA_NOTIFICATION:
				return createEBIX_MPA_NOTIFICATION(parent);
			
			case EBIX_CANCELLATION:
				return createEBIX_CANCELLATION(parent);
			
			case EBIX_ANO_ERROR:
				return createEBIX_ANO_ERROR(parent);
			
			case EBIX_AGGREGATION:
				return createEBIX_AGGREGATION(parent);
			
			case EBIX_AGG_MET_POINT:
				return createEBIX_AGG_MET_POINT(parent);
			
			case EBIX_AGG_DETAIL_PERIOD:
				return createEBIX_AGG_DETAIL_PERIOD(parent);
			
			case EBIX_CONSUMER:
				return createEBIX_CONSUMER(parent);
			
			case EBIX_ADDRESS:
				return createEBIX_ADDRESS(parent);
			
			case EBIX_MAIL:
				return createEBIX_MAIL(parent);
			
			case EBIX_PHONE:
				return createEBIX_PHONE(parent);
			
			case EBIX_INTERNET:
				return createEBIX_INTERNET(parent);
			
			case EBIX_MSC:
				return createEBIX_MSC(parent);
			
			case EBIX_MPC_TO_GRID:
				return createEBIX_MPC_TO_GRID(parent);
			
			case EBIX_QUERY_INFO:
				return createEBIX_QUERY_INFO(parent);
			
			case ZAEHLPUNKT:
				return createZAEHLPUNKT(parent);
			
			case ZPT_LOC:
				return createZPT_LOC(parent);
			
			case LINIE:
				return createLINIE(parent);
			
			case LIN_IDENT:
				return createLIN_IDENT(parent);
			
			case LIN_DETAIL:
				return createLIN_DETAIL(parent);
			
			case LASTGANG:
				return createLASTGANG(parent);
			
			case LG_WERT:
				return createLG_WERT(parent);
			
			case ABLESUNG:
				return createABLESUNG(parent);
			
			case REGISTER:
				return createREGISTER(parent);
			
			case VERBRAUCH:
				return createVERBRAUCH(parent);
			
			case ZAEHLERWECHSEL:
				return createZAEHLERWECHSEL(parent);
			
			case ZAEHLER:
				return createZAEHLER(parent);
			
			case ZAEHLERSTAND:
				return createZAEHLERSTAND(parent);
			
			case PROGNOSE:
				return createPROGNOSE(parent);
			
			case EXPORT_ECOUNT:
				return createEXPORT_ECOUNT(parent);
			
			case EXPORT_SENDER_EMPFAENGER:
				return createEXPORT_SENDER_EMPFAENGER(parent);
			
			case EXPORT_QUITTUNG:
				return createEXPORT_QUITTUNG(parent);
			
			case EXPORT_ADRESSEN:
				return createEXPORT_ADRESSEN(parent);
			
			case EXPORT_NACHRICHTEN_TEXTE:
				return createEXPORT_NACHRICHTEN_TEXTE(parent);
			
			case EXPORT_ADRESSEN_CMSGID:
				return createEXPORT_ADRESSEN_CMSGID(parent);
			
			case EXPORT_ADRESSEN_CMSGID_FROM:
				return createEXPORT_ADRESSEN_CMSGID_FROM(parent);
			
			case EXPORT_ADMIN:
				return createEXPORT_ADMIN(parent);
			
			case EXPORT_DATEN_BLOECKE:
				return createEXPORT_DATEN_BLOECKE(parent);
			
			case EXPORT_DATEN_ELEMENT:
				return createEXPORT_DATEN_ELEMENT(parent);
			
			case EXPORT_DATEN_ATTRIBUT:
				return createEXPORT_DATEN_ATTRIBUT(parent);
			
			case SEND_MAIL:
				return createSEND_MAIL(parent);
			
			case UTILMD:
				return createUTILMD(parent);
			
			case UTL:
				return createUTL(parent);
			
			case UMD_RECORD:
				return createUMD_RECORD(parent);
			
			case UTM_LOKATIONEN:
				return createUTM_LOKATIONEN(parent);
			
			case UTMPD:
				return createUTMPD(parent);
			
			case UTM_ZAEHLER_DATEN:
				return createUTM_ZAEHLER_DATEN(parent);
			
			case UTM_TERMINE:
				return createUTM_TERMINE(parent);
			
			case UTMK:
				return createUTMK(parent);
			
			case UTM_ABLESEKARTE:
				return createUTM_ABLESEKARTE(parent);
			
			case UTM_STEUERBOXEN:
				return createUTM_STEUERBOXEN(parent);
			
			case UTM_SMARTMETER_GW:
				return createUTM_SMARTMETER_GW(parent);
			
			case UTM_WANDLER_DATEN:
				return createUTM_WANDLER_DATEN(parent);
			
			case UTM_KOMM_DATEN:
				return createUTM_KOMM_DATEN(parent);
			
			case UTM_TECH_STE_DATEN:
				return createUTM_TECH_STE_DATEN(parent);
			
			case UTM_MDL_DATEN:
				return createUTM_MDL_DATEN(parent);
			
			case UTM_MSB_DATEN:
				return createUTM_MSB_DATEN(parent);
			
			case UTM_OBIS_DATEN:
				return createUTM_OBIS_DATEN(parent);
			
			case UTM_NNA_DATEN:
				return createUTM_NNA_DATEN(parent);
			
			case UTM_ABR_DATEN:
				return createUTM_ABR_DATEN(parent);
			
			case UTM_MDRG:
				return createUTM_MDRG(parent);
			
			case UTM_ZAEHLPUNKT_DATEN:
				return createUTM_ZAEHLPUNKT_DATEN(parent);
			
			case UTM_MST_DATEN:
				return createUTM_MST_DATEN(parent);
			
			case REMADV:
				return createREMADV(parent);
			
			case RADV_RECORD:
				return createRADV_RECORD(parent);
			
			case RADV_GRND:
				return createRADV_GRND(parent);
			
			case RADV_RUECKMELDUNGEN:
				return createRADV_RUECKMELDUNGEN(parent);
			
			case INVOIC:
				return createINVOIC(parent);
			
			case INVC_PARTY_MS:
				return createINVC_PARTY_MS(parent);
			
			case INVC_PARTY_MR:
				return createINVC_PARTY_MR(parent);
			
			case INVC_PARTY_DP:
				return createINVC_PARTY_DP(parent);
			
			case INVC_RECORD:
				return createINVC_RECORD(parent);
			
			case INVC_STEUER_SUM:
				return createINVC_STEUER_SUM(parent);
			
			case INVC_BETRAEGE:
				return createINVC_BETRAEGE(parent);
			
			case REQDOC:
				return createREQDOC(parent);
			
			case REQDOC_POS:
				return createREQDOC_POS(parent);
			
			case CONTRL:
				return createCONTRL(parent);
			
			case CONTRL_UCM:
				return createCONTRL_UCM(parent);
			
			case CONTRL_UCS:
				return createCONTRL_UCS(parent);
			
			case CONTRL_UCD:
				return createCONTRL_UCD(parent);
			
			case APERAK:
				return createAPERAK(parent);
			
			case APERAK_RECORD:
				return createAPERAK_RECORD(parent);
			
			// Example: elemType MSCONS matches this case and returns the result of createMSCONS;
			// the cases after it are never examined.
			case MSCONS:
				return createMSCONS(parent);
			
			case MSCN_ZAEHLPUNKTE:
				return createMSCN_ZAEHLPUNKTE(parent);
			
			case MSCN_LIN:
				return createMSCN_LIN(parent);
			
			case MSCN_QTY:
				return createMSCN_QTY(parent);
			
			case MSCONS_MSG_INFO:
				return createMSCONS_MSG_INFO(parent);
			
			case ALOCAT:
				return createALOCAT(parent);
			
			case SCHEDL:
				return createSCHEDL(parent);
			
			case NOMINT:
				return createNOMINT(parent);
			
			case NOMRES:
				return createNOMRES(parent);
			
			case TRANOT:
				return createTRANOT(parent);
			
			case IMBNOT:
				return createIMBNOT(parent);
			
			case SSQNOT:
				return createSSQNOT(parent);
			
			case IFTSTA:
				return createIFTSTA(parent);
			
			case IFTSTA_POS:
				return createIFTSTA_POS(parent);
			
			case IFTSTA_WIM_POS:
				return createIFTSTA_WIM_POS(parent);
			
			case IFTSTA_WIM_STATUS:
				return createIFTSTA_WIM_STATUS(parent);
			
			case IFTSTA_INFOS:
				return createIFTSTA_INFOS(parent);
			
			case PRICAT:
				return createPRICAT(parent);
			
			case PRICAT_LIN:
				return createPRICAT_LIN(parent);
			
			case SLPASP:
				return createSLPASP(parent);
			
			case SLPASP_LIN:
				return createSLPASP_LIN(parent);
			
			case SLPASP_PAC:
				return createSLPASP_PAC(parent);
			
			case COMDIS:
				return createCOMDIS(parent);
			
			case COMDIS_MELD:
				return createCOMDIS_MELD(parent);
			
			case UTILTS:
				return createUTILTS(parent);
			
			case UM:
				return createUM(parent);
			
			case URS:
				return createURS(parent);
			
			case UZD:
				return createUZD(parent);
			
			case UZR:
				return createUZR(parent);
			
			case UZZ:
				return createUZZ(parent);
			
			case ORDCHG:
				return createORDCHG(parent);
			
			case PARTIN:
				return createPARTIN(parent);
			
			case PARTIN_ANSPRECHPARTNER:
				return createPARTIN_ANSPRECHPARTNER(parent);
			
			case PARTIN_UNTERNEHMEN:
				return createPARTIN_UNTERNEHMEN(parent);
			
			case PARTIN_BANK:
				return createPARTIN_BANK(parent);
			
			case PARTIN_ERREICHBARKEITEN:
				return createPARTIN_ERREICHBARKEITEN(parent);
			
			case ORDERS:
				return createORDERS(parent);
			
			case ORDERS_POS:
				return createORDERS_POS(parent);
			
			case ORDRSP:
				return createORDRSP(parent);
			
			case ORDRSP_POS:
				return createORDRSP_POS(parent);
			
			case ORDRSP_NAD:
				return createORDRSP_NAD(parent);
			
			case QUOTES:
				return createQUOTES(parent);
			
			case QUOTES_POS:
				return createQUOTES_POS(parent);
			
			case QUOTES_SUM:
				return createQUOTES_SUM(parent);
			
			case REQOTE:
				return createREQOTE(parent);
			
			case REQOTE_LIN:
				return createREQOTE_LIN(parent);
			
			case INSRPT:
				return createINSRPT(parent);
			
			case INSRPT_MELD:
				return createINSRPT_MELD(parent);
			
			case INSRPT_POS:
				return createINSRPT_POS(parent);
			
			case REQEST:
				return createREQEST(parent);
			
			case REQRES:
				return createREQRES(parent);
			
			case EDI_MESSAGE:
				return createEDI_MESSAGE(parent);
			
			case MD5HASH:
				return createMD5HASH(parent);
			
			case WEBSERVICE_DATA:
				return createWEBSERVICE_DATA(parent);
			
			case WS_DETAIL:
				return createWS_DETAIL(parent);
			
			case WS_TYPE:
				return createWS_TYPE(parent);
			
			case WS_CONF_PROPERTY:
				return createWS_CONF_PROPERTY(parent);
			
			case WS_RAWDATA:
				return createWS_RAWDATA(parent);
			
			case WS_FILE_RAW:
				return createWS_FILE_RAW(parent);
			
			case WS_FILE_XML:
				return createWS_FILE_XML(parent);
			
			case WS_FAULT:
				return createWS_FAULT(parent);
			
			case UENB_DATEIEN:
				return createUENB_DATEIEN(parent);
			
			// Last listed type. A constant added to the enum needs its own case in this switch, or
			// it falls into default.
			case UENB_BGZPT:
				return createUENB_BGZPT(parent);
			
			// Reached only by a constant that has no case above. It throws the unchecked
			// XMLRuntimeException instead of the checked XMLException used by newElementInstance,
			// so callers need no throws clause but get no compile-time reminder either.
			default:
				throw new XMLRuntimeException("Unknown element type: " + elemType);
		}
	}

}
