/*
 * Holds the named UTILTS field specs for one EcountContext, and getInstance creates that store
 * lazily and caches it in the context. The base DefaultEdifactFieldStore gets the list of all
 * UTILTS versions and reads field definitions from the structure XML that getFieldDefResource
 * opens. It reads rule files per version through getFieldReqResource. Each public field is
 * resolved once, by getField, under a string equal to its own name. Java runs these field
 * initializers only after the base constructor returns, so every lookup happens after the base
 * store has been built.
 */
package de.lornerio.ecount.utilts.utilts;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;

import java.io.InputStream;

public class UTILTS_FieldStore extends DefaultEdifactFieldStore implements I_EDIFACT_FieldStore  {

	/**
	 * Message header fields. The field name and the lookup key must stay identical, because
	 * callers reach each spec only through the field.
	 */
	public final I_EDIFACT_FieldSpec headerVersion = getField("headerVersion");
	public final I_EDIFACT_FieldSpec headerUnhId = getField("headerUnhId");
	public final I_EDIFACT_FieldSpec headerDocName = getField("headerDocName");
	public final I_EDIFACT_FieldSpec headerDocId = getField("headerDocId");
	public final I_EDIFACT_FieldSpec headerDocDate = getField("headerDocDate");
	public final I_EDIFACT_FieldSpec headerSenderId = getField("headerSenderId");
	public final I_EDIFACT_FieldSpec headerSenderIdTyp = getField("headerSenderIdTyp");
	public final I_EDIFACT_FieldSpec headerSenderAnspName	= getField("headerSenderAnspName");
	public final I_EDIFACT_FieldSpec headerSenderAnspTel	= getField("headerSenderAnspTel");
	public final I_EDIFACT_FieldSpec headerSenderAnspTel2	= getField("headerSenderAnspTel2");
	public final I_EDIFACT_FieldSpec headerSenderAnspMob	= getField("headerSenderAnspMob");
	public final I_EDIFACT_FieldSpec headerSenderAnspFax	= getField("headerSenderAnspFax");
	public final I_EDIFACT_FieldSpec headerSenderAnspEmail = getField("headerSenderAnspEmail");
	public final I_EDIFACT_FieldSpec headerReceiverId = getField("headerReceiverId");
	public final I_EDIFACT_FieldSpec headerReceiverIdTyp = getField("headerReceiverIdTyp");

	/**
	 * Fields prefixed "um"; each spec comes from the same getField lookup as the header group.
	 */
	public final I_EDIFACT_FieldSpec umVorgangsNr = getField("umVorgangsNr");
	public final I_EDIFACT_FieldSpec umMeldepunkt = getField("umMeldepunkt");
	public final I_EDIFACT_FieldSpec umCodeZaehlzeit = getField("umCodeZaehlzeit");
	public final I_EDIFACT_FieldSpec umGueltigAb = getField("umGueltigAb");
	public final I_EDIFACT_FieldSpec umZaehlzeitBegin = getField("umZaehlzeitBegin");
	public final I_EDIFACT_FieldSpec umZaehlzeitEnd = getField("umZaehlzeitEnd");
	public final I_EDIFACT_FieldSpec umVersion = getField("umVersion");

	/**
	 * More "um" fields. Renaming a lookup key here without changing the structure XML would break
	 * the lookup.
	 */
	public final I_EDIFACT_FieldSpec umNutzungZaehlzeit = getField("umNutzungZaehlzeit");
	public final I_EDIFACT_FieldSpec umStatusAntwort = getField("umStatusAntwort");
	public final I_EDIFACT_FieldSpec umStatusAntwortEBD = getField("umStatusAntwortEBD");
	public final I_EDIFACT_FieldSpec umStatusFormel = getField("umStatusFormel");

	public final I_EDIFACT_FieldSpec umBemerkung = getField("umBemerkung");
	public final I_EDIFACT_FieldSpec fieldPruef = getField("fieldPruef");
	public final I_EDIFACT_FieldSpec umRefReklamation = getField("umRefReklamation");
	public final I_EDIFACT_FieldSpec umRefVNr = getField("umRefVNr");
	public final I_EDIFACT_FieldSpec umLieferRichtung = getField("umLieferRichtung");

	public final I_EDIFACT_FieldSpec umRechenschritt = getField("umRechenschritt");
	public final I_EDIFACT_FieldSpec umVerwWerte = getField("umVerwWerte");


	/**
	 * Fields prefixed "urs", resolved the same way.
	 */
	public final I_EDIFACT_FieldSpec ursRsIdent = getField("ursRsIdent");
	public final I_EDIFACT_FieldSpec ursRefMeldepunkt = getField("ursRefMeldepunkt");
	public final I_EDIFACT_FieldSpec ursRefRechenschritt = getField("ursRefRechenschritt");
	public final I_EDIFACT_FieldSpec ursOperator = getField("ursOperator");
	public final I_EDIFACT_FieldSpec ursEnergiefluss = getField("ursEnergiefluss");
	public final I_EDIFACT_FieldSpec ursVerlustTrafo = getField("ursVerlustTrafo");
	public final I_EDIFACT_FieldSpec ursVerlustLeistung = getField("ursVerlustLeistung");


	/**
	 * Fields prefixed "uzd", the largest group. The tab-aligned lines behave exactly like the
	 * others.
	 */
	public final I_EDIFACT_FieldSpec uzdTyp = getField("uzdTyp");
	public final I_EDIFACT_FieldSpec uzdAenderungZeit = getField("uzdAenderungZeit");
	public final I_EDIFACT_FieldSpec uzdAenderungDatum = getField("uzdAenderungDatum");
	public final I_EDIFACT_FieldSpec uzdRegister = getField("uzdRegister");
	public final I_EDIFACT_FieldSpec uzdZaehlzeit = getField("uzdZaehlzeit");
	public final I_EDIFACT_FieldSpec uzdCodeSchaltzeit = getField("uzdCodeSchaltzeit");
	public final I_EDIFACT_FieldSpec uzdCodeLKD = getField("uzdCodeLKD");
	public final I_EDIFACT_FieldSpec uzdSchalthandlung = getField("uzdSchalthandlung");
	public final I_EDIFACT_FieldSpec uzdHaeufigkeit = getField("uzdHaeufigkeit");
	public final I_EDIFACT_FieldSpec uzdUebermittelbarkeit = getField("uzdUebermittelbarkeit");
	public final I_EDIFACT_FieldSpec uzdLeistungsmaxima			= getField("uzdLeistungsmaxima");
	public final I_EDIFACT_FieldSpec uzdBestellbarkeit			= getField("uzdBestellbarkeit");
	public final I_EDIFACT_FieldSpec uzdDefinitionstyp			= getField("uzdDefinitionstyp");
	public final I_EDIFACT_FieldSpec uzdDefinitionstypBeschreibung = getField("uzdDefinitionstypBeschreibung");
	public final I_EDIFACT_FieldSpec uzdSchwellwertOben = getField("uzdSchwellwertOben");


	/**
	 * Fields prefixed "uzr".
	 */
	public final I_EDIFACT_FieldSpec uzrZaehlzeit = getField("uzrZaehlzeit");
	public final I_EDIFACT_FieldSpec uzrZaehlzeitregister = getField("uzrZaehlzeitregister");
	public final I_EDIFACT_FieldSpec uzrSchwachlastfaehigkeit = getField("uzrSchwachlastfaehigkeit");

	/**
	 * Fields prefixed "uzz".
	 */
	public final I_EDIFACT_FieldSpec uzzAenderungZeit = getField("uzzAenderungZeit");
	public final I_EDIFACT_FieldSpec uzzAenderungDatum = getField("uzzAenderungDatum");
	public final I_EDIFACT_FieldSpec uzzRegister = getField("uzzRegister");

	public static UTILTS_FieldStore getInstance(EcountContext ctx) {
		// The context stores at most one instance per class key. The first call builds the store
		// and registers it, and later calls with the same context get that same object back.
		UTILTS_FieldStore instance = ctx.getInstance(UTILTS_FieldStore.class);
		if (instance == null) {
			instance = new UTILTS_FieldStore(ctx);
			ctx.setInstance(UTILTS_FieldStore.class, instance);
		}
		return instance;
	}

	/**
	 * The constructor is private, so getInstance is the only way to obtain a store. The base class
	 * receives every UTILTS_Version through getVersions.
	 */
	private UTILTS_FieldStore(EcountContext ctx) {
		super(ctx, UTILTS_Version.getVersions(), 33, "UTILTS", null);
	}

	@Override
	protected InputStream getFieldDefResource() {
		// A relative name passed to Class.getResourceAsStream resolves inside this class's
		// package. The call yields null if the file is not packaged there.
		return this.getClass().getResourceAsStream("structure_xml/UTILTS_Structure.xml");
	}


	@Override
	protected InputStream getFieldReqResource(EDIFACT_MessageVersion version) {
		String resName;
		// The cast throws ClassCastException if the version is not a UTILTS_Version. Only VER_10
		// and VER_10a have a case, and every other version returns null without opening a stream.
		switch ((UTILTS_Version) version) {
			case VER_10:  resName = "UTILTS_Rules_1.0.xml"; break;
			case VER_10a: resName = "UTILTS_Rules_1.0a.xml"; break;
			default: return null;
		}
		return this.getClass().getResourceAsStream("structure_xml/" + resName);
	}

}
