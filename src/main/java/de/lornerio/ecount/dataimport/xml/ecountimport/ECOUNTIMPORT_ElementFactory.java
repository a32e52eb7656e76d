/*
 * Builds import element objects in two ways. newElementInstance maps an XML element name to its
 * type through a name table and instantiates the type's class reflectively. createElement switches
 * on the type and calls the matching create method, which passes the parent and this factory to
 * the element's constructor. Elements built by the create methods keep this factory, so their own
 * subelements come back here through the elements' factory lookup. Each factory instance builds
 * its own name table when constructed, and apart from that table it holds no state.
 */
package de.lornerio.ecount.dataimport.xml.ecountimport;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFactory;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLRuntimeException;

import java.util.Map;
import java.util.TreeMap;

public class ECOUNTIMPORT_ElementFactory implements ElementFactory {

	/**
	 * Name-to-type table for newElementInstance, keyed by each type's name field. It is filled
	 * once per factory by the initializer below and only read afterwards.
	 */
	private final Map<String, ECOUNTIMPORT_ElementType> typeMap = new TreeMap<String, ECOUNTIMPORT_ElementType>();

	{
		// Runs for every new factory before the constructor body. If two constants share a name,
		// put replaces the earlier entry, so the constant later in declaration order wins; for
		// example, constants A then B both named "X" leave "X" mapped to B.
		for (ECOUNTIMPORT_ElementType t : ECOUNTIMPORT_ElementType.values()) {
			typeMap.put(t.name, t);
		}
	}

	public ECOUNTIMPORT_ElementFactory () {
	}

	/**
	 * Resolves an element purely by its name. The element is built through the type's class and
	 * its no-argument constructor, not through the (parent, factory) constructors the create
	 * methods use. So this path hands it neither a parent nor this factory, and its factory lookup
	 * falls back to ancestors or the default.
	 */
	public Element newElementInstance (String publicId, String systemId, String name) throws XMLException {
		// A null name makes TreeMap.get throw NullPointerException under natural ordering, outside
		// the try below. An unknown name yields null and leads to the "Unknown element" exception.
		ECOUNTIMPORT_ElementType t = typeMap.get(name);

		if (t != null) {
			try {
				// Class.newInstance needs an accessible no-argument constructor. Instantiation and
				// access failures, and exceptions thrown by the constructor itself, all end in the
				// catch below. The cast assumes elemClass implements Element; if it does not, the
				// ClassCastException is caught and wrapped as well.
				return (Element)t.elemClass.newInstance();
			} catch (Exception e) {
				// The wrapped exception is reported only through its toString text in the message.
				throw new XMLException("Could not create element class instance: " + e.toString());
			}
		} else {
			throw new XMLException("Unknown element: " + name);
		}
	}

	/**
	 * Each create method passes the given parent, which may be null, and this factory to the
	 * element's constructor, so the new element resolves its factory to this one and builds its
	 * children here. The methods are public and non-final, and createElement dispatches through
	 * them. A subclass can therefore override one to return a subclass of that element for every
	 * path that goes through createElement.
	 */
	public EDI_MESSAGE createEDI_MESSAGE (ECOUNTIMPORT_Element parent) {
		return new EDI_MESSAGE(parent, this);
	}


	public ECOUNT_IMPORT createECOUNT_IMPORT (ECOUNTIMPORT_Element parent) {
		return new ECOUNT_IMPORT(parent, this);
	}


	public IMPORT_ERROR createIMPORT_ERROR (ECOUNTIMPORT_Element parent) {
		return new IMPORT_ERROR(parent, this);
	}


	public SDAT_MESSAGE createSDAT_MESSAGE (ECOUNTIMPORT_Element parent) {
		return new SDAT_MESSAGE(parent, this);
	}


	public SDAT_METERDATA createSDAT_METERDATA (ECOUNTIMPORT_Element parent) {
		return new SDAT_METERDATA(parent, this);
	}


	public TEST_SYS_BETREIBER_ID createTEST_SYS_BETREIBER_ID (ECOUNTIMPORT_Element parent) {
		return new TEST_SYS_BETREIBER_ID(parent, this);
	}


	public STAMMDATEN createSTAMMDATEN (ECOUNTIMPORT_Element parent) {
		return new STAMMDATEN(parent, this);
	}


	public KUNDE createKUNDE (ECOUNTIMPORT_Element parent) {
		return new KUNDE(parent, this);
	}


	public ADRESSE createADRESSE (ECOUNTIMPORT_Element parent) {
		return new ADRESSE(parent, this);
	}


	public ANSPRECHPARTNER createANSPRECHPARTNER (ECOUNTIMPORT_Element parent) {
		return new ANSPRECHPARTNER(parent, this);
	}


	public NETZANSCHLUSS createNETZANSCHLUSS (ECOUNTIMPORT_Element parent) {
		return new NETZANSCHLUSS(parent, this);
	}


	public ZAEHLPUNKT createZAEHLPUNKT (ECOUNTIMPORT_Element parent) {
		return new ZAEHLPUNKT(parent, this);
	}


	public NETZBETREIBER createNETZBETREIBER (ECOUNTIMPORT_Element parent) {
		return new NETZBETREIBER(parent, this);
	}


	public LINIE createLINIE (ECOUNTIMPORT_Element parent) {
		return new LINIE(parent, this);
	}


	public VERTRAG createVERTRAG (ECOUNTIMPORT_Element parent) {
		return new VERTRAG(parent, this);
	}


	public HAENDLER createHAENDLER (ECOUNTIMPORT_Element parent) {
		return new HAENDLER(parent, this);
	}


	public PARTNER createPARTNER (ECOUNTIMPORT_Element parent) {
		return new PARTNER(parent, this);
	}


	public ZAEHLER createZAEHLER (ECOUNTIMPORT_Element parent) {
		return new ZAEHLER(parent, this);
	}


	public KANAL createKANAL (ECOUNTIMPORT_Element parent) {
		return new KANAL(parent, this);
	}


	public KANAL_DETAIL createKANAL_DETAIL (ECOUNTIMPORT_Element parent) {
		return new KANAL_DETAIL(parent, this);
	}


	public TAGESLASTPROFIL createTAGESLASTPROFIL (ECOUNTIMPORT_Element parent) {
		return new TAGESLASTPROFIL(parent, this);
	}


	public WERT createWERT (ECOUNTIMPORT_Element parent) {
		return new WERT(parent, this);
	}


	public LASTGANG createLASTGANG (ECOUNTIMPORT_Element parent) {
		return new LASTGANG(parent, this);
	}


	public LG_WERT createLG_WERT (ECOUNTIMPORT_Element parent) {
		return new LG_WERT(parent, this);
	}


	public ABLESUNG createABLESUNG (ECOUNTIMPORT_Element parent) {
		return new ABLESUNG(parent, this);
	}


	public REGISTER createREGISTER (ECOUNTIMPORT_Element parent) {
		return new REGISTER(parent, this);
	}


	public ERROR createERROR (ECOUNTIMPORT_Element parent) {
		return new ERROR(parent, this);
	}


	public VERBRAUCH createVERBRAUCH (ECOUNTIMPORT_Element parent) {
		return new VERBRAUCH(parent, this);
	}


	public STAMMDATEN_API createSTAMMDATEN_API (ECOUNTIMPORT_Element parent) {
		return new STAMMDATEN_API(parent, this);
	}


	public STD_ADRESSE createSTD_ADRESSE (ECOUNTIMPORT_Element parent) {
		return new STD_ADRESSE(parent, this);
	}


	public STD_ANSPRECHPARTNER createSTD_ANSPRECHPARTNER (ECOUNTIMPORT_Element parent) {
		return new STD_ANSPRECHPARTNER(parent, this);
	}


	public STD_LINIE createSTD_LINIE (ECOUNTIMPORT_Element parent) {
		return new STD_LINIE(parent, this);
	}


	public STD_NETZANSCHLUSS createSTD_NETZANSCHLUSS (ECOUNTIMPORT_Element parent) {
		return new STD_NETZANSCHLUSS(parent, this);
	}


	public STD_VERTRAG createSTD_VERTRAG (ECOUNTIMPORT_Element parent) {
		return new STD_VERTRAG(parent, this);
	}


	public STD_VERTRAGSPARTNER createSTD_VERTRAGSPARTNER (ECOUNTIMPORT_Element parent) {
		return new STD_VERTRAGSPARTNER(parent, this);
	}


	public STD_ZAEHLPUNKT createSTD_ZAEHLPUNKT (ECOUNTIMPORT_Element parent) {
		return new STD_ZAEHLPUNKT(parent, this);
	}


	public STD_VERTRAGSHISTORIE createSTD_VERTRAGSHISTORIE (ECOUNTIMPORT_Element parent) {
		return new STD_VERTRAGSHISTORIE(parent, this);
	}


	public STD_VTP_DETAILS createSTD_VTP_DETAILS (ECOUNTIMPORT_Element parent) {
		return new STD_VTP_DETAILS(parent, this);
	}


	public STD_LIN_DETAILS createSTD_LIN_DETAILS (ECOUNTIMPORT_Element parent) {
		return new STD_LIN_DETAILS(parent, this);
	}


	public WARNING createWARNING (ECOUNTIMPORT_Element parent) {
		return new WARNING(parent, this);
	}


	public SLA createSLA (ECOUNTIMPORT_Element parent) {
		return new SLA(parent, this);
	}


	public SLA_RECORD createSLA_RECORD (ECOUNTIMPORT_Element parent) {
		return new SLA_RECORD(parent, this);
	}


	public PROGNOSE createPROGNOSE (ECOUNTIMPORT_Element parent) {
		return new PROGNOSE(parent, this);
	}


	public EXPORT_ECOUNT createEXPORT_ECOUNT (ECOUNTIMPORT_Element parent) {
		return new EXPORT_ECOUNT(parent, this);
	}


	public EXPORT_PARAMETER createEXPORT_PARAMETER (ECOUNTIMPORT_Element parent) {
		return new EXPORT_PARAMETER(parent, this);
	}


	public SYSTEM_ACCOUNT_ID createSYSTEM_ACCOUNT_ID (ECOUNTIMPORT_Element parent) {
		return new SYSTEM_ACCOUNT_ID(parent, this);
	}


	public EXPORT_SENDER_EMPFAENGER createEXPORT_SENDER_EMPFAENGER (ECOUNTIMPORT_Element parent) {
		return new EXPORT_SENDER_EMPFAENGER(parent, this);
	}


	public EXPORT_QUITTUNG createEXPORT_QUITTUNG (ECOUNTIMPORT_Element parent) {
		return new EXPORT_QUITTUNG(parent, this);
	}


	public CONTRL_UCM createCONTRL_UCM (ECOUNTIMPORT_Element parent) {
		return new CONTRL_UCM(parent, this);
	}


	public CONTRL_UCS createCONTRL_UCS (ECOUNTIMPORT_Element parent) {
		return new CONTRL_UCS(parent, this);
	}


	public CONTRL_UCD createCONTRL_UCD (ECOUNTIMPORT_Element parent) {
		return new CONTRL_UCD(parent, this);
	}


	public EXPORT_ADRESSEN createEXPORT_ADRESSEN (ECOUNTIMPORT_Element parent) {
		return new EXPORT_ADRESSEN(parent, this);
	}


	public EXPORT_NACHRICHTEN_TEXTE createEXPORT_NACHRICHTEN_TEXTE (ECOUNTIMPORT_Element parent) {
		return new EXPORT_NACHRICHTEN_TEXTE(parent, this);
	}


	public EXPORT_ADRESSEN_CMSGID createEXPORT_ADRESSEN_CMSGID (ECOUNTIMPORT_Element parent) {
		return new EXPORT_ADRESSEN_CMSGID(parent, this);
	}


	public EXPORT_ADRESSEN_CMSGID_FROM createEXPORT_ADRESSEN_CMSGID_FROM (ECOUNTIMPORT_Element parent) {
		return new EXPORT_ADRESSEN_CMSGID_FROM(parent, this);
	}


	public APERAK createAPERAK (ECOUNTIMPORT_Element parent) {
		return new APERAK(parent, this);
	}


	public APERAK_RECORD createAPERAK_RECORD (ECOUNTIMPORT_Element parent) {
		return new APERAK_RECORD(parent, this);
	}


	public EXPORT_ADMIN createEXPORT_ADMIN (ECOUNTIMPORT_Element parent) {
		return new EXPORT_ADMIN(parent, this);
	}


	public EXPORT_DATEN_BLOECKE createEXPORT_DATEN_BLOECKE (ECOUNTIMPORT_Element parent) {
		return new EXPORT_DATEN_BLOECKE(parent, this);
	}


	public EXPORT_DATEN_ELEMENT createEXPORT_DATEN_ELEMENT (ECOUNTIMPORT_Element parent) {
		return new EXPORT_DATEN_ELEMENT(parent, this);
	}


	public EXPORT_DATEN_ATTRIBUT createEXPORT_DATEN_ATTRIBUT (ECOUNTIMPORT_Element parent) {
		return new EXPORT_DATEN_ATTRIBUT(parent, this);
	}


	public SEND_MAIL createSEND_MAIL (ECOUNTIMPORT_Element parent) {
		return new SEND_MAIL(parent, this);
	}


	public IMPORT_FILE_DETAIL createIMPORT_FILE_DETAIL (ECOUNTIMPORT_Element parent) {
		return new IMPORT_FILE_DETAIL(parent, this);
	}


	public ZAEHLERWECHSEL createZAEHLERWECHSEL (ECOUNTIMPORT_Element parent) {
		return new ZAEHLERWECHSEL(parent, this);
	}


	public MD5HASH createMD5HASH (ECOUNTIMPORT_Element parent) {
		return new MD5HASH(parent, this);
	}


	/**
	 * Used by element definitions and by createSubElement to map an element type to its create
	 * method. The parent may be null, as createSubElement passes it; the new element then gets no
	 * parent but still keeps this factory.
	 */
	public Element createElement (ECOUNTIMPORT_ElementType elemType, ECOUNTIMPORT_Element parent) {
		// Switching on a null type throws NullPointerException before any case is tested. Every
		// case maps a type to the create method of the same name, so adding a type needs both a
		// create method and a case here.
		switch (elemType) {
			case EDI_MESSAGE:
				return createEDI_MESSAGE(parent);
			case ECOUNT_IMPORT:
				return createECOUNT_IMPORT(parent);
			case IMPORT_ERROR:
				return createIMPORT_ERROR(parent);
			case SDAT_MESSAGE:
				return createSDAT_MESSAGE(parent);
			case SDAT_METERDATA:
				return createSDAT_METERDATA(parent);
			case TEST_SYS_BETREIBER_ID:
				return createTEST_SYS_BETREIBER_ID(parent);
			case STAMMDATEN:
				return createSTAMMDATEN(parent);
			case KUNDE:
				return createKUNDE(parent);
			case ADRESSE:
				return createADRESSE(parent);
			case ANSPRECHPARTNER:
				return createANSPRECHPARTNER(parent);
			case NETZANSCHLUSS:
				return createNETZANSCHLUSS(parent);
			case ZAEHLPUNKT:
				return createZAEHLPUNKT(parent);
			case NETZBETREIBER:
				return createNETZBETREIBER(parent);
			case LINIE:
				return createLINIE(parent);
			case VERTRAG:
				return createVERTRAG(parent);
			case HAENDLER:
				return createHAENDLER(parent);
			case PARTNER:
				return createPARTNER(parent);
			case ZAEHLER:
				return createZAEHLER(parent);
			case KANAL:
				return createKANAL(parent);
			case KANAL_DETAIL:
				return createKANAL_DETAIL(parent);
			case TAGESLASTPROFIL:
				return createTAGESLASTPROFIL(parent);
			case WERT:
				return createWERT(parent);
			case LASTGANG:
				return createLASTGANG(parent);
			case LG_WERT:
				return createLG_WERT(parent);
			case ABLESUNG:
				return createABLESUNG(parent);
			case REGISTER:
				return createREGISTER(parent);
			case ERROR:
				return createERROR(parent);
			case VERBRAUCH:
				return createVERBRAUCH(parent);
			case STAMMDATEN_API:
				return createSTAMMDATEN_API(parent);
			case STD_ADRESSE:
				return createSTD_ADRESSE(parent);
			case STD_ANSPRECHPARTNER:
				return createSTD_ANSPRECHPARTNER(parent);
			case STD_LINIE:
				return createSTD_LINIE(parent);
			case STD_NETZANSCHLUSS:
				return createSTD_NETZANSCHLUSS(parent);
			case STD_VERTRAG:
				return createSTD_VERTRAG(parent);
			case STD_VERTRAGSPARTNER:
				return createSTD_VERTRAGSPARTNER(parent);
			case STD_ZAEHLPUNKT:
				return createSTD_ZAEHLPUNKT(parent);
			case STD_VERTRAGSHISTORIE:
				return createSTD_VERTRAGSHISTORIE(parent);
			case STD_VTP_DETAILS:
				return createSTD_VTP_DETAILS(parent);
			case STD_LIN_DETAILS:
				return createSTD_LIN_DETAILS(parent);
			case WARNING:
				return createWARNING(parent);
			case SLA:
				return createSLA(parent);
			case SLA_RECORD:
				return createSLA_RECORD(parent);
			case PROGNOSE:
				return createPROGNOSE(parent);
			case EXPORT_ECOUNT:
				return createEXPORT_ECOUNT(parent);
			case EXPORT_PARAMETER:
				return createEXPORT_PARAMETER(parent);
			case SYSTEM_ACCOUNT_ID:
				return createSYSTEM_ACCOUNT_ID(parent);
			case EXPORT_SENDER_EMPFAENGER:
				return createEXPORT_SENDER_EMPFAENGER(parent);
			case EXPORT_QUITTUNG:
				return createEXPORT_QUITTUNG(parent);
			case CONTRL_UCM:
				return createCONTRL_UCM(parent);
			case CONTRL_UCS:
				return createCONTRL_UCS(parent);
			case CONTRL_UCD:
				return createCONTRL_UCD(parent);
			case EXPORT_ADRESSEN:
				return createEXPORT_ADRESSEN(parent);
			case EXPORT_NACHRICHTEN_TEXTE:
				return createEXPORT_NACHRICHTEN_TEXTE(parent);
			case EXPORT_ADRESSEN_CMSGID:
				return createEXPORT_ADRESSEN_CMSGID(parent);
			case EXPORT_ADRESSEN_CMSGID_FROM:
				return createEXPORT_ADRESSEN_CMSGID_FROM(parent);
			case APERAK:
				return createAPERAK(parent);
			case APERAK_RECORD:
				return createAPERAK_RECORD(parent);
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
			case IMPORT_FILE_DETAIL:
				return createIMPORT_FILE_DETAIL(parent);
			case ZAEHLERWECHSEL:
				return createZAEHLERWECHSEL(parent);
			case MD5HASH:
				return createMD5HASH(parent);
			default:
				// Reached only for a constant with no case above. Unlike newElementInstance, this
				// throws XMLRuntimeException, which the method does not declare, so it is
				// unchecked and callers of createElement need not handle it.
				throw new XMLRuntimeException("Unknown element type: " + elemType);
		}
	}
}
