/*
 * Holds the field specifications for ORDRSP messages, one instance per EcountContext, obtained
 * through getInstance. The DefaultEdifactFieldStore base class loads the definitions from the
 * streams returned by the three overridden resource hooks: a single structure file, no CSV files,
 * and a rules file chosen per version. After the super constructor has run, the private
 * constructor resolves each public field by passing getField a string identical to the field's
 * name. Writers such as ORDRSP_Writer read these public final fields directly.
 */
package de.lornerio.ecount.ordrsp.ordrsp;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;

import java.io.InputStream;

public class ORDRSP_FieldStore extends DefaultEdifactFieldStore implements I_EDIFACT_FieldStore {
	
	/**
	 * Every I_EDIFACT_FieldSpec below is final and assigned exactly once in the constructor from
	 * getField with the same string as its field name; renaming a field therefore means renaming
	 * its entry in the structure XML as well.
	 */
	public final I_EDIFACT_FieldSpec headerMedienart;
	public final I_EDIFACT_FieldSpec headerVersion;
	public final I_EDIFACT_FieldSpec headerUnhId;
	public final I_EDIFACT_FieldSpec headerMsgType;

	// Kopfdaten
	public final I_EDIFACT_FieldSpec headerDocId;
	public final I_EDIFACT_FieldSpec headerDocDate;
	public final I_EDIFACT_FieldSpec headerExecDate;
	public final I_EDIFACT_FieldSpec headerVerschAblTermin;
	public final I_EDIFACT_FieldSpec headerBehebungsZP;
	public final I_EDIFACT_FieldSpec headerVerschAbmTerminZS;
	public final I_EDIFACT_FieldSpec headerAbo;
	public final I_EDIFACT_FieldSpec headerLeistBeschr;
	public final I_EDIFACT_FieldSpec headerLieferrichtung;
	public final I_EDIFACT_FieldSpec headerAuftrNr;
	public final I_EDIFACT_FieldSpec headerRefNachricht;
	public final I_EDIFACT_FieldSpec headerRefDate;
	public final I_EDIFACT_FieldSpec headerPruef;
	public final I_EDIFACT_FieldSpec headerAntwKat;
	public final I_EDIFACT_FieldSpec headerAntwKatFall;
	public final I_EDIFACT_FieldSpec headerAntwHinweis;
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
	public final I_EDIFACT_FieldSpec headerBilGeb;

	public final I_EDIFACT_FieldSpec headerLsOrtTeil;
	public final I_EDIFACT_FieldSpec headerLsStr;
	public final I_EDIFACT_FieldSpec headerLsHnr;
	public final I_EDIFACT_FieldSpec headerLsHnr2;
	public final I_EDIFACT_FieldSpec headerLsOrt;
	public final I_EDIFACT_FieldSpec headerLsPlz;
	public final I_EDIFACT_FieldSpec headerLsLand;
	public final I_EDIFACT_FieldSpec headerLsZpt;
	
	public final I_EDIFACT_FieldSpec headerMstStr;
	public final I_EDIFACT_FieldSpec headerMstHnr;
	public final I_EDIFACT_FieldSpec headerMstHnr2;
	public final I_EDIFACT_FieldSpec headerMstOrt;
	public final I_EDIFACT_FieldSpec headerMstPlz;
	public final I_EDIFACT_FieldSpec headerMstLand;
	public final I_EDIFACT_FieldSpec headerMstOrtsteil;

	public final I_EDIFACT_FieldSpec headerRefWhrg;
	public final I_EDIFACT_FieldSpec headerGesamtKosten;
	
	/**
	 * Fields prefixed body are looked up the same way as the header fields; the prefix only
	 * mirrors the naming used in the structure definition.
	 */
	public final I_EDIFACT_FieldSpec bodyPosNr;
	public final I_EDIFACT_FieldSpec bodyArtNr;
	public final I_EDIFACT_FieldSpec bodyIstBestand;
	public final I_EDIFACT_FieldSpec bodyNettoBetrag;
	public final I_EDIFACT_FieldSpec bodyAllgHinw;
	public final I_EDIFACT_FieldSpec bodyHinweisSperrung;
	public final I_EDIFACT_FieldSpec bodyBerPreis;
	public final I_EDIFACT_FieldSpec bodyZaehlerNr;
	public final I_EDIFACT_FieldSpec bodyPosNrBest;
	
	public final I_EDIFACT_FieldSpec headerMindestbetrag;
	public final I_EDIFACT_FieldSpec headerHoechstbetrag;

	public final I_EDIFACT_FieldSpec headerBmpId;
	public final I_EDIFACT_FieldSpec headerBmpTyp;
	
	/**
	 * The bodyNad group follows the same name-equals-key rule as every other field here.
	 */
	public final I_EDIFACT_FieldSpec bodyNadTyp;
	public final I_EDIFACT_FieldSpec bodyNadName1;
	public final I_EDIFACT_FieldSpec bodyNadName2;
	public final I_EDIFACT_FieldSpec bodyNadName3;
	public final I_EDIFACT_FieldSpec bodyNadName4;
	public final I_EDIFACT_FieldSpec bodyNadStrasse;
	public final I_EDIFACT_FieldSpec bodyNadHausNr;
	public final I_EDIFACT_FieldSpec bodyNadPostfach;
	public final I_EDIFACT_FieldSpec bodyNadOrtsteil;
	public final I_EDIFACT_FieldSpec bodyNadOrt;
	public final I_EDIFACT_FieldSpec bodyNadPLZ;
	public final I_EDIFACT_FieldSpec bodyNadLand;
	
	/**
	 * Declared last but resolved first in the constructor; the order of getField calls does not
	 * affect the values assigned.
	 */
	public final I_EDIFACT_FieldSpec headerRefTransaktion;

	/**
	 * Package-visible reference to the context this store was built for, the same context under
	 * which getInstance cached it.
	 */
	final EcountContext ctx;	
	/**
	 * Lookup-or-create: a cached instance in the context is returned, and otherwise a new store is
	 * built and registered under the class key, so later calls with the same context reuse it.
	 */
	public static ORDRSP_FieldStore getInstance(EcountContext ctx) {
		ORDRSP_FieldStore instance = ctx.getInstance(ORDRSP_FieldStore.class);
		if (instance == null) {
			instance = new ORDRSP_FieldStore(ctx);
			ctx.setInstance(ORDRSP_FieldStore.class, instance);
		}
		return instance;		
	}

	private ORDRSP_FieldStore(EcountContext pCtx) {
		// The super constructor receives all declared ORDRSP versions from
		// ORDRSP_Version.getVersions, the message name "ORDRSP", and the values 25 and null as
		// given; it must finish before any getField call, since the lookups depend on definitions
		// the base class loads.
		super(pCtx, ORDRSP_Version.getVersions(), 25, "ORDRSP", null);
		this.ctx = pCtx;

		this.headerRefTransaktion = getField("headerRefTransaktion");

		this.headerMedienart = getField("headerMedienart");
		this.headerVersion = getField("headerVersion");
		this.headerUnhId = getField("headerUnhId");
		this.headerMsgType = getField("headerMsgType");

		this.headerDocId = getField("headerDocId");
		this.headerDocDate = getField("headerDocDate");
		this.headerExecDate = getField("headerExecDate");
		this.headerVerschAblTermin = getField("headerVerschAblTermin");
		this.headerBehebungsZP = getField("headerBehebungsZP");
		this.headerVerschAbmTerminZS = getField("headerVerschAbmTerminZS");
		this.headerAbo = getField("headerAbo");
		this.headerLeistBeschr = getField("headerLeistBeschr");
		this.headerLieferrichtung = getField("headerLieferrichtung");
		this.headerAuftrNr = getField("headerAuftrNr");
		this.headerRefNachricht = getField("headerRefNachricht");
		this.headerRefDate = getField("headerRefDate");
		this.headerPruef = getField("headerPruef");
		this.headerAntwKat = getField("headerAntwKat");
		this.headerAntwKatFall = getField("headerAntwKatFall");
		this.headerAntwHinweis = getField("headerAntwHinweis");
		this.headerSenderId = getField("headerSenderId");
		this.headerSenderIdTyp = getField("headerSenderIdTyp");
		this.headerAnspName = getField("headerAnspName");
		this.headerAnspTel = getField("headerAnspTel");
		this.headerAnspTel2 = getField("headerAnspTel2");
		this.headerAnspMob = getField("headerAnspMob");
		this.headerAnspFax = getField("headerAnspFax");
		this.headerAnspMail = getField("headerAnspMail");
		this.headerReceiverId = getField("headerReceiverId");
		this.headerReceiverIdTyp = getField("headerReceiverIdTyp");
		this.headerBilGeb = getField("headerBilGeb");

		this.headerLsOrtTeil = getField("headerLsOrtTeil");
		this.headerLsStr = getField("headerLsStr");
		this.headerLsHnr = getField("headerLsHnr");
		this.headerLsHnr2 = getField("headerLsHnr2");
		this.headerLsOrt = getField("headerLsOrt");
		this.headerLsPlz = getField("headerLsPlz");
		this.headerLsLand = getField("headerLsLand");
		this.headerLsZpt = getField("headerLsZpt");

		this.headerMstStr = getField("headerMstStr");
		this.headerMstHnr = getField("headerMstHnr");
		this.headerMstHnr2 = getField("headerMstHnr2");
		this.headerMstOrt = getField("headerMstOrt");
		this.headerMstPlz = getField("headerMstPlz");
		this.headerMstLand = getField("headerMstLand");
		this.headerMstOrtsteil = getField("headerMstOrtsteil");

		this.headerRefWhrg = getField("headerRefWhrg");
		this.headerGesamtKosten = getField("headerGesamtKosten");
		
		this.bodyPosNr = getField("bodyPosNr");
		this.bodyArtNr = getField("bodyArtNr");
		this.bodyIstBestand = getField("bodyIstBestand");
		this.bodyNettoBetrag = getField("bodyNettoBetrag");
		this.bodyAllgHinw = getField("bodyAllgHinw");
		this.bodyHinweisSperrung = getField("bodyHinweisSperrung");
		this.bodyBerPreis = getField("bodyBerPreis");
		this.bodyZaehlerNr = getField("bodyZaehlerNr");
		this.bodyPosNrBest = getField("bodyPosNrBest");

		this.headerMindestbetrag = getField("headerMindestbetrag");
		this.headerHoechstbetrag = getField("headerHoechstbetrag");
		this.headerBmpId = getField("headerBmpId");
		this.headerBmpTyp = getField("headerBmpTyp");
		
		this.bodyNadTyp = getField("bodyNadTyp");
		this.bodyNadName1 = getField("bodyNadName1");
		this.bodyNadName2 = getField("bodyNadName2");
		this.bodyNadName3 = getField("bodyNadName3");
		this.bodyNadName4 = getField("bodyNadName4");
		this.bodyNadStrasse = getField("bodyNadStrasse");
		this.bodyNadHausNr = getField("bodyNadHausNr");
		this.bodyNadPostfach = getField("bodyNadPostfach");
		this.bodyNadOrtsteil = getField("bodyNadOrtsteil");
		this.bodyNadOrt = getField("bodyNadOrt");
		this.bodyNadPLZ = getField("bodyNadPLZ");
		this.bodyNadLand = getField("bodyNadLand");
		
	}
	
	/**
	 * The relative path resolves against this class's package, so the XML must sit in a
	 * structure_xml folder next to the class; getResourceAsStream yields null if it is absent.
	 */
	@Override
	protected InputStream getFieldDefResource() {
		return getClass().getResourceAsStream("structure_xml/ORDRSP_Structure.xml"); 
	}
	
	/**
	 * No CSV definitions exist for ORDRSP, so every filename yields null.
	 */
	@Override
	protected InputStream getCsvDefResource(String filename) {
		return null;
	}
	
	@Override
	protected InputStream getFieldReqResource(EDIFACT_MessageVersion version) {
		String resName;
		// The cast throws ClassCastException if a version of any other message type is passed in.
		switch ((ORDRSP_Version)version) {
			case V11a: resName = "ORDRSP_Rules_1.1a.xml"; break;
			case V11b: resName = "ORDRSP_Rules_1.1b.xml"; break;
			case V11c: resName = "ORDRSP_Rules_1.1c.xml"; break;
			case V11d: resName = "ORDRSP_Rules_1.1d.xml"; break;
			case V11e: resName = "ORDRSP_Rules_1.1e.xml"; break;
			case V11f: resName = "ORDRSP_Rules_1.1f.xml"; break;
			case V11g: resName = "ORDRSP_Rules_1.1g.xml"; break;
			case V11h: resName = "ORDRSP_Rules_1.1h.xml"; break;
			case V11j: resName = "ORDRSP_Rules_1.1j.xml"; break;
			case V11k: resName = "ORDRSP_Rules_1.1k.xml"; break;
			// Any version without a case, including V12a, V12b and V13, gets null here instead of
			// a rules stream.
			default:
				return null;
		}
		// Resolved relative to this class's package, in the same folder as the structure file.
		return getClass().getResourceAsStream("structure_xml/" + resName);
	}
}
