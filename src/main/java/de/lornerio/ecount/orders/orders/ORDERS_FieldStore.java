/*
 * Builds and caches, per EcountContext, a field store for ORDERS messages on top of
 * DefaultEdifactFieldStore. The superclass is constructed with the ORDERS version list, the number
 * 24, the message name "ORDERS" and null. This class supplies its resources through three
 * overridden hooks: one structure XML, no CSV definition, and one rules XML per listed version.
 * After super returns, the constructor looks up every named field spec with getField and keeps it
 * in a public final field, so callers can reach a spec through a field instead of a string key.
 * The constructor is private, so getInstance is the only way to obtain a store, and it returns the
 * same object for repeated calls with one context.
 */
package de.lornerio.ecount.orders.orders;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;

import java.io.InputStream;

/**
 * Every public field below is final and is assigned exactly once in the private constructor, so a
 * store returned by getInstance already has all of its spec references set and none can be swapped
 * out later.
 */
public class ORDERS_FieldStore extends DefaultEdifactFieldStore implements I_EDIFACT_FieldStore {

	/**
	 * Lazily creates one store per context, using the context's class-keyed registry as the cache.
	 * A second context gets its own separate store, built from scratch. Passing a null context
	 * throws NullPointerException at the first call on it.
	 */
	public static ORDERS_FieldStore getInstance(EcountContext ctx) {
		// A null result here means no store has been registered for this class in this context
		// yet, which is the only case that triggers construction.
		ORDERS_FieldStore instance = ctx.getInstance(ORDERS_FieldStore.class);
		if (instance == null) {
			instance = new ORDERS_FieldStore(ctx);
			// Registering the new store under ORDERS_FieldStore.class is what makes later calls
			// with the same context return this object instead of building and loading the
			// definitions again.
			ctx.setInstance(ORDERS_FieldStore.class, instance);
		}
		return instance;
	}

	/**
	 * The header and body spec fields share one naming rule: each holds the result of getField for
	 * a string identical to the field's own name. Renaming a Java field leaves the lookup
	 * unchanged, but changing the string in the constructor changes which spec the field holds.
	 */
	public final I_EDIFACT_FieldSpec headerMedienart;
	public final I_EDIFACT_FieldSpec headerVersion;
	public final I_EDIFACT_FieldSpec headerUnhId;
	public final I_EDIFACT_FieldSpec headerMsgType;
	public final I_EDIFACT_FieldSpec headerDocId;
	public final I_EDIFACT_FieldSpec headerRefRD;
	public final I_EDIFACT_FieldSpec headerRefAnmeldung;
	public final I_EDIFACT_FieldSpec headerRefBestellung;
	public final I_EDIFACT_FieldSpec headerRefAntwort;
	public final I_EDIFACT_FieldSpec headerDocDate;
	public final I_EDIFACT_FieldSpec headerExecDate;
	public final I_EDIFACT_FieldSpec headerVerschAblTermin;
	public final I_EDIFACT_FieldSpec headerGuelt;
	public final I_EDIFACT_FieldSpec headerStartdatum;
	public final I_EDIFACT_FieldSpec headerStartEnd;
	public final I_EDIFACT_FieldSpec headerProduktLeistung;
	public final I_EDIFACT_FieldSpec headerBestellungZaehlzeit;
	public final I_EDIFACT_FieldSpec headerLieferrichtung;
	public final I_EDIFACT_FieldSpec headerReklamationCode;
	public final I_EDIFACT_FieldSpec headerReklamationEbd;
	public final I_EDIFACT_FieldSpec headerAngebNr;
	public final I_EDIFACT_FieldSpec headerRefNachricht;
	public final I_EDIFACT_FieldSpec headerRefTransaktion;
	public final I_EDIFACT_FieldSpec headerRefDate;
	public final I_EDIFACT_FieldSpec headerPruef;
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
	public final I_EDIFACT_FieldSpec headerRegelzone;
	public final I_EDIFACT_FieldSpec headerAuftraggeberId;
	public final I_EDIFACT_FieldSpec headerAuftraggeberIdType;
	public final I_EDIFACT_FieldSpec headerLsZusatz;
	public final I_EDIFACT_FieldSpec headerLsStr;
	public final I_EDIFACT_FieldSpec headerLsHnr;
	public final I_EDIFACT_FieldSpec headerLsHnr2;
	public final I_EDIFACT_FieldSpec headerLsOrtTeil;
	public final I_EDIFACT_FieldSpec headerLsOrt;
	public final I_EDIFACT_FieldSpec headerLsPlz;
	public final I_EDIFACT_FieldSpec headerLsLand;
	public final I_EDIFACT_FieldSpec headerLsZpt;
	public final I_EDIFACT_FieldSpec headerRefMalo;
	public final I_EDIFACT_FieldSpec headerKonfigurationsId;
	public final I_EDIFACT_FieldSpec headerReferenzSR;
	public final I_EDIFACT_FieldSpec headerReferenzTR;
	public final I_EDIFACT_FieldSpec headerMstZusatz;
	public final I_EDIFACT_FieldSpec headerMstStr;
	public final I_EDIFACT_FieldSpec headerMstHnr;
	public final I_EDIFACT_FieldSpec headerMstHnr2;
	public final I_EDIFACT_FieldSpec headerMstOrtsteil;
	public final I_EDIFACT_FieldSpec headerMstOrt;
	public final I_EDIFACT_FieldSpec headerMstPlz;
	public final I_EDIFACT_FieldSpec headerMstLand;
	public final I_EDIFACT_FieldSpec headerTpZusatz;
	public final I_EDIFACT_FieldSpec headerTpStr;
	public final I_EDIFACT_FieldSpec headerTpHnr;
	public final I_EDIFACT_FieldSpec headerTpOrtsteil;
	public final I_EDIFACT_FieldSpec headerTpOrt;
	public final I_EDIFACT_FieldSpec headerTpPlz;
	public final I_EDIFACT_FieldSpec headerTpLand;
	public final I_EDIFACT_FieldSpec headerEigentuemerId;
	public final I_EDIFACT_FieldSpec headerEigentuemerIdTyp;
	public final I_EDIFACT_FieldSpec headerNetzbetreiberId;
	public final I_EDIFACT_FieldSpec headerNetzbetreiberIdTyp;
	public final I_EDIFACT_FieldSpec headerKundeArt;
	public final I_EDIFACT_FieldSpec headerKundeName;
	public final I_EDIFACT_FieldSpec headerKundeName2;
	public final I_EDIFACT_FieldSpec headerKundeName3;
	public final I_EDIFACT_FieldSpec headerKundeName4;
	public final I_EDIFACT_FieldSpec headerKundeTitel;
	public final I_EDIFACT_FieldSpec headerKundeTyp;
	public final I_EDIFACT_FieldSpec headerKundeStr;
	public final I_EDIFACT_FieldSpec headerKundeHnr;
	public final I_EDIFACT_FieldSpec headerKundeHnr2;
	public final I_EDIFACT_FieldSpec headerKundeOrt;
	public final I_EDIFACT_FieldSpec headerKundePlz;
	public final I_EDIFACT_FieldSpec headerKundeLand;
	public final I_EDIFACT_FieldSpec headerKundeKnrLief;
	public final I_EDIFACT_FieldSpec headerNaName;
	public final I_EDIFACT_FieldSpec headerNaName2;
	public final I_EDIFACT_FieldSpec headerNaTitel;
	public final I_EDIFACT_FieldSpec headerNATyp;
	public final I_EDIFACT_FieldSpec headerNaStr;
	public final I_EDIFACT_FieldSpec headerNaHnr;
	public final I_EDIFACT_FieldSpec headerNaHnr2;
	public final I_EDIFACT_FieldSpec headerNaOrt;
	public final I_EDIFACT_FieldSpec headerNaPlz;
	public final I_EDIFACT_FieldSpec headerNaLand;
	public final I_EDIFACT_FieldSpec headerRefWhrg;
	public final I_EDIFACT_FieldSpec headerGesamtKosten;
	/**
	 * Specs prefixed body are declared after the header specs and are filled by the same getField
	 * lookups. Their declaration order has no effect on the lookups.
	 */
	public final I_EDIFACT_FieldSpec bodyTyp;
	public final I_EDIFACT_FieldSpec bodyPosNr;
	public final I_EDIFACT_FieldSpec bodyArtNr;
	public final I_EDIFACT_FieldSpec bodyObis;
	public final I_EDIFACT_FieldSpec bodyMessprodukt;
	public final I_EDIFACT_FieldSpec bodyRefTranche;
	public final I_EDIFACT_FieldSpec bodyRefMelo;
	public final I_EDIFACT_FieldSpec bodyVergleichsmessung;
	public final I_EDIFACT_FieldSpec bodyWertuebermittlung;
	public final I_EDIFACT_FieldSpec bodyGrundAnforderung;
	public final I_EDIFACT_FieldSpec bodyZaeAblArt;
	public final I_EDIFACT_FieldSpec bodyIstBestand;
	public final I_EDIFACT_FieldSpec bodyVerarbDtm;
	public final I_EDIFACT_FieldSpec bodyVerarbZS;
	public final I_EDIFACT_FieldSpec bodyBeginDateZeit;
	public final I_EDIFACT_FieldSpec bodyBeginDateFormat;
	public final I_EDIFACT_FieldSpec bodyEndDateZeit;
	public final I_EDIFACT_FieldSpec bodyEndDateZeitFormat;
	public final I_EDIFACT_FieldSpec bodyNettoBetrag;
	public final I_EDIFACT_FieldSpec bodyAllgHinw;
	public final I_EDIFACT_FieldSpec bodyRekGrund;
	public final I_EDIFACT_FieldSpec bodyRekBeschreibung;
	public final I_EDIFACT_FieldSpec bodyZieladresseUri;
	public final I_EDIFACT_FieldSpec bodyZertifikatsaussteller;
	public final I_EDIFACT_FieldSpec bodyZertifikatsnutzer;
	public final I_EDIFACT_FieldSpec bodyAblGrund;
	public final I_EDIFACT_FieldSpec bodyProfilgruppe;
	public final I_EDIFACT_FieldSpec bodyBilVer;
	public final I_EDIFACT_FieldSpec bodySchwachlastZeiten;
	public final I_EDIFACT_FieldSpec bodySchwachlastFaehig;
	public final I_EDIFACT_FieldSpec bodyZaehlzeit;
	public final I_EDIFACT_FieldSpec bodySchaltzeitdefinition;
	public final I_EDIFACT_FieldSpec bodyLeistungskurvendefinition;
	public final I_EDIFACT_FieldSpec bodyAenderungKonfiguration;
	public final I_EDIFACT_FieldSpec bodyWertegranularität;
	public final I_EDIFACT_FieldSpec bodyGeraeteArt;
	public final I_EDIFACT_FieldSpec bodyZaehlzeitCode;
	public final I_EDIFACT_FieldSpec bodyVerwendLF;
	public final I_EDIFACT_FieldSpec bodyVerwendNB;
	public final I_EDIFACT_FieldSpec bodyVerwendUENB;
	public final I_EDIFACT_FieldSpec bodyVerbrauchsart;
	public final I_EDIFACT_FieldSpec bodyUnterbrechbarkeit;
	public final I_EDIFACT_FieldSpec bodyWaermeNutzung;
	public final I_EDIFACT_FieldSpec bodyModulNetzentgelte;
	public final I_EDIFACT_FieldSpec bodyGeraeteKonf;
	public final I_EDIFACT_FieldSpec bodyBerPreis;
	public final I_EDIFACT_FieldSpec bodyRefVersion;
	public final I_EDIFACT_FieldSpec bodyZaehlerNr;
	public final I_EDIFACT_FieldSpec bodyAngebRef;
	public final I_EDIFACT_FieldSpec bodyZpt;
	public final I_EDIFACT_FieldSpec bodyBilanzkreis;
	/**
	 * The three threshold specs are looked up last in the constructor. Like the other fields, they
	 * rely on getField resolving their names after the superclass has been constructed.
	 */
	public final I_EDIFACT_FieldSpec schwellwertOben;
	public final I_EDIFACT_FieldSpec schwellwertUnten;
	public final I_EDIFACT_FieldSpec schwellwertMessprodukt;
	
	/**
	 * Holds the same context that was handed to the superclass constructor, so code in this
	 * package can reach it without going through the superclass.
	 */
	final EcountContext ctx;

	/**
	 * Private, so instances come only from getInstance. Java runs super first, which means every
	 * getField call below sees whatever the superclass set up from ORDERS_Version.getVersions()
	 * and the overridden resource hooks. The assignments do not follow the declaration order:
	 * headerDocId comes after headerRefAntwort, and the Tp, owner and network-operator specs come
	 * after the body specs. Java only requires that each final field be assigned exactly once
	 * before the constructor ends.
	 */
	private ORDERS_FieldStore(EcountContext pCtx) {
		// Passes the full ORDERS version list, so the superclass may ask getFieldReqResource about
		// any of those versions. The literal 24 and the trailing null are handed through
		// unchanged.
		super(pCtx, ORDERS_Version.getVersions(), 24, "ORDERS", null);
		ctx = pCtx;

		// Each spec is fetched by its exact string key. A misspelled key only changes what
		// getField returns for that one field, because the lookups are independent.
		headerMedienart = this.getField("headerMedienart");
		headerVersion = this.getField("headerVersion");
		headerUnhId = this.getField("headerUnhId");
		headerMsgType = this.getField("headerMsgType");		
		headerRefRD= this.getField("headerRefRD");
		headerRefAnmeldung= this.getField("headerRefAnmeldung");
		headerRefBestellung = this.getField("headerRefBestellung");
		headerRefAntwort = this.getField("headerRefAntwort");
		headerDocId = this.getField("headerDocId");
		headerDocDate = this.getField("headerDocDate");
		headerExecDate = this.getField("headerExecDate");
		headerVerschAblTermin = this.getField("headerVerschAblTermin");
		headerGuelt = this.getField("headerGuelt");
		headerStartdatum = this.getField("headerStartdatum");
		headerStartEnd = this.getField("headerStartEnd");
		headerProduktLeistung = this.getField("headerProduktLeistung");
		headerBestellungZaehlzeit = this.getField("headerBestellungZaehlzeit");
		headerLieferrichtung = this.getField("headerLieferrichtung");
		headerReklamationCode = this.getField("headerReklamationCode");
		headerReklamationEbd = this.getField("headerReklamationEbd");
		headerAngebNr = this.getField("headerAngebNr");
		headerRefNachricht = this.getField("headerRefNachricht");
		headerRefTransaktion = this.getField("headerRefTransaktion");
		headerRefDate = this.getField("headerRefDate");
		headerPruef = this.getField("headerPruef");
		headerSenderId = this.getField("headerSenderId");
		headerSenderIdTyp = this.getField("headerSenderIdTyp");
		headerAnspName = this.getField("headerAnspName");
		headerAnspTel = this.getField("headerAnspTel");
		headerAnspTel2 = this.getField("headerAnspTel2");
		headerAnspMob = this.getField("headerAnspMob");
		headerAnspFax = this.getField("headerAnspFax");
		headerAnspMail = this.getField("headerAnspMail");
		headerReceiverId = this.getField("headerReceiverId");
		headerReceiverIdTyp = this.getField("headerReceiverIdTyp");
		headerBilGeb = this.getField("headerBilGeb");
		headerRegelzone = this.getField("headerRegelzone");
		headerAuftraggeberId = this.getField("headerAuftraggeberId");
		headerAuftraggeberIdType = this.getField("headerAuftraggeberIdType");
		headerLsZusatz = this.getField("headerLsZusatz");
		headerLsStr = this.getField("headerLsStr");
		headerLsHnr = this.getField("headerLsHnr");
		headerLsHnr2 = this.getField("headerLsHnr2");
		headerLsOrtTeil = this.getField("headerLsOrtTeil");
		headerLsOrt = this.getField("headerLsOrt");
		headerLsPlz = this.getField("headerLsPlz");
		headerLsLand = this.getField("headerLsLand");
		headerLsZpt = this.getField("headerLsZpt");
		headerRefMalo = this.getField("headerRefMalo");
		headerKonfigurationsId = this.getField("headerKonfigurationsId");
		headerReferenzSR = this.getField("headerReferenzSR");
		headerReferenzTR = this.getField("headerReferenzTR");
		headerMstZusatz = this.getField("headerMstZusatz");
		headerMstStr = this.getField("headerMstStr");
		headerMstHnr = this.getField("headerMstHnr");
		headerMstHnr2 = this.getField("headerMstHnr2");
		headerMstOrtsteil = this.getField("headerMstOrtsteil");
		headerMstOrt = this.getField("headerMstOrt");
		headerMstPlz = this.getField("headerMstPlz");
		headerMstLand = this.getField("headerMstLand");
		headerKundeArt = this.getField("headerKundeArt");
		headerKundeName = this.getField("headerKundeName");
		headerKundeName2 = this.getField("headerKundeName2");
		headerKundeName3 = this.getField("headerKundeName3");
		headerKundeName4 = this.getField("headerKundeName4");
		headerKundeTitel = this.getField("headerKundeTitel");
		headerKundeTyp = this.getField("headerKundeTyp");
		headerKundeStr = this.getField("headerKundeStr");
		headerKundeHnr = this.getField("headerKundeHnr");
		headerKundeHnr2 = this.getField("headerKundeHnr2");
		headerKundeOrt = this.getField("headerKundeOrt");
		headerKundePlz = this.getField("headerKundePlz");
		headerKundeLand = this.getField("headerKundeLand");
		headerKundeKnrLief = this.getField("headerKundeKnrLief");
		headerNaName = this.getField("headerNaName");
		headerNaName2 = this.getField("headerNaName2");
		headerNaTitel = this.getField("headerNaTitel");
		headerNATyp = this.getField("headerNATyp");
		headerNaStr = this.getField("headerNaStr");
		headerNaHnr = this.getField("headerNaHnr");
		headerNaHnr2 = this.getField("headerNaHnr2");
		headerNaOrt = this.getField("headerNaOrt");
		headerNaPlz = this.getField("headerNaPlz");
		headerNaLand = this.getField("headerNaLand");
		headerRefWhrg = this.getField("headerRefWhrg");
		headerGesamtKosten = this.getField("headerGesamtKosten");
		bodyTyp = this.getField("bodyTyp");
		bodyPosNr = this.getField("bodyPosNr");
		bodyArtNr = this.getField("bodyArtNr");
		bodyObis = this.getField("bodyObis");
		bodyMessprodukt = this.getField("bodyMessprodukt");
		bodyRefTranche = this.getField("bodyRefTranche");
		bodyRefMelo = this.getField("bodyRefMelo");
		bodyVergleichsmessung = this.getField("bodyVergleichsmessung");
		bodyWertuebermittlung = this.getField("bodyWertuebermittlung");
		bodyGrundAnforderung = this.getField("bodyGrundAnforderung");
		bodyZaeAblArt = this.getField("bodyZaeAblArt");
		bodyIstBestand = this.getField("bodyIstBestand");
		bodyVerarbDtm = this.getField("bodyVerarbDtm");
		bodyVerarbZS = this.getField("bodyVerarbZS");
		bodyBeginDateZeit = this.getField("bodyBeginDateZeit");
		bodyBeginDateFormat = this.getField("bodyBeginDateFormat");
		bodyEndDateZeit = this.getField("bodyEndDateZeit");
		bodyEndDateZeitFormat = this.getField("bodyEndDateZeitFormat");
		bodyNettoBetrag = this.getField("bodyNettoBetrag");
		bodyAllgHinw = this.getField("bodyAllgHinw");
		bodyRekGrund = this.getField("bodyRekGrund");
		bodyRekBeschreibung = this.getField("bodyRekBeschreibung");		
		bodyZieladresseUri = this.getField("bodyZieladresseUri"); 
		bodyZertifikatsaussteller = this.getField("bodyZertifikatsaussteller"); 
		bodyZertifikatsnutzer = this.getField("bodyZertifikatsnutzer"); 
		bodyAblGrund = this.getField("bodyAblGrund");
		bodyProfilgruppe = this.getField("bodyProfilgruppe");
		bodyBilVer = this.getField("bodyBilVer");
		bodySchwachlastZeiten = this.getField("bodySchwachlastZeiten");
		bodySchwachlastFaehig = this.getField("bodySchwachlastFaehig");
		bodyZaehlzeit = this.getField("bodyZaehlzeit");
		bodySchaltzeitdefinition = this.getField("bodySchaltzeitdefinition");
		bodyLeistungskurvendefinition = this.getField("bodyLeistungskurvendefinition");
		bodyAenderungKonfiguration = this.getField("bodyAenderungKonfiguration");
		// This key and its field name contain the non-ASCII letter ä. The compiled string matches
		// the intended name only when the source file is compiled with its actual encoding.
		bodyWertegranularität = this.getField("bodyWertegranularität");
		bodyGeraeteArt = this.getField("bodyGeraeteArt");
		bodyZaehlzeitCode = this.getField("bodyZaehlzeitCode");
		bodyVerwendLF = this.getField("bodyVerwendLF");
		bodyVerwendNB = this.getField("bodyVerwendNB");
		bodyVerwendUENB = this.getField("bodyVerwendUENB");
		bodyVerbrauchsart = this.getField("bodyVerbrauchsart");
		bodyUnterbrechbarkeit = this.getField("bodyUnterbrechbarkeit");
		bodyWaermeNutzung = this.getField("bodyWaermeNutzung");	
		bodyModulNetzentgelte = this.getField("bodyModulNetzentgelte");
		bodyGeraeteKonf = this.getField("bodyGeraeteKonf");
		bodyBerPreis = this.getField("bodyBerPreis");	
		bodyRefVersion = this.getField("bodyRefVersion");
		bodyZaehlerNr = this.getField("bodyZaehlerNr");
		bodyAngebRef = this.getField("bodyAngebRef");
		bodyZpt = this.getField("bodyZpt"); 
		bodyBilanzkreis = this.getField("bodyBilanzkreis");

		// The Tp address, owner and network-operator specs are assigned here, after the body
		// specs, although they are declared among the header fields. The final field rules are
		// still met because each is assigned exactly once.
		headerTpZusatz = this.getField("headerTpZusatz");
		headerTpStr = this.getField("headerTpStr");
		headerTpHnr = this.getField("headerTpHnr");
		headerTpOrtsteil = this.getField("headerTpOrtsteil");
		headerTpOrt = this.getField("headerTpOrt");
		headerTpPlz = this.getField("headerTpPlz");
		headerTpLand = this.getField("headerTpLand");
		headerEigentuemerId = this.getField("headerEigentuemerId");
		headerEigentuemerIdTyp = this.getField("headerEigentuemerIdTyp");
		headerNetzbetreiberId = this.getField("headerNetzbetreiberId");
		headerNetzbetreiberIdTyp = this.getField("headerNetzbetreiberIdTyp");

		// The threshold specs are fetched last. Their keys carry no header or body prefix,
		// matching their field names.
		schwellwertOben = this.getField("schwellwertOben");
		schwellwertUnten = this.getField("schwellwertUnten");
		schwellwertMessprodukt = this.getField("schwellwertMessprodukt");
	}

	/**
	 * Returns the structure definition. The relative name is resolved against this class's
	 * package, giving de/lornerio/ecount/orders/orders/structure_xml/ORDERS_Structure.xml. If that
	 * file is not on the classpath, the stream is null.
	 */
	@Override
	protected InputStream getFieldDefResource() {
		return this.getClass().getResourceAsStream("structure_xml/ORDERS_Structure.xml");
	}

	/**
	 * Ignores the requested filename and returns null every time, so no CSV definition is ever
	 * supplied for ORDERS messages.
	 */
	@Override
	protected InputStream getCsvDefResource(String filename) {
		return null;
	}

	/**
	 * Maps a message version to its rules file name and opens it from the same structure_xml
	 * folder as the structure file. Versions that have no case here get null instead of a stream.
	 */
	@Override
	protected InputStream getFieldReqResource(EDIFACT_MessageVersion version) {
		String resName;
		
		// The cast assumes the superclass only passes ORDERS_Version constants. Any other
		// EDIFACT_MessageVersion type throws ClassCastException here. A null version passes the
		// cast but makes the enum switch throw NullPointerException.
		switch((ORDERS_Version)version) {
			// V12a is checked before the 1.1 series, but switch order has no effect on which case
			// matches. Each constant maps to exactly one file name whose suffix repeats the
			// version letter, for example V11h to ORDERS_Rules_1.1h.xml.
			case V11a: resName = "ORDERS_Rules_1.1a.xml"; break;
			case V12a: resName = "ORDERS_Rules_1.2a.xml"; break;
			case V11b: resName = "ORDERS_Rules_1.1b.xml"; break;
			case V11c: resName = "ORDERS_Rules_1.1c.xml"; break;
			case V11d: resName = "ORDERS_Rules_1.1d.xml"; break;
			case V11e: resName = "ORDERS_Rules_1.1e.xml"; break;
			case V11f: resName = "ORDERS_Rules_1.1f.xml"; break;
			case V11g: resName = "ORDERS_Rules_1.1g.xml"; break;
			case V11h: resName = "ORDERS_Rules_1.1h.xml"; break;
			case V11i: resName = "ORDERS_Rules_1.1i.xml"; break;
			case V11j: resName = "ORDERS_Rules_1.1j.xml"; break;
			case V11k: resName = "ORDERS_Rules_1.1k.xml"; break;
			case V11l: resName = "ORDERS_Rules_1.1l.xml"; break;
			case V11m: resName = "ORDERS_Rules_1.1m.xml"; break;
			// Any ORDERS_Version constant not listed above returns null directly and skips the
			// resource lookup. Adding a version to the enum therefore needs a matching case here
			// before its rules file can be loaded.
			default: return null;
		}
		
		// The rules file is resolved relative to this class's package, in the same structure_xml
		// folder as the structure file. For example, V11c loads
		// structure_xml/ORDERS_Rules_1.1c.xml from de/lornerio/ecount/orders/orders.
		// Class.getResourceAsStream returns null when that file is not on the classpath.
		return this.getClass().getResourceAsStream("structure_xml/" + resName);
	}
}
