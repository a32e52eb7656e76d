/*
 * Gives named access to the field specifications of the PARTIN message. getInstance keeps one
 * store per EcountContext, and the private constructor is its only way to build one. The
 * constructor passes the context, PARTIN_Version.getVersions() and the message name to
 * DefaultEdifactFieldStore, then fills one public final field per name by calling getField with
 * that name. getFieldDefResource returns a stream of the structure XML bundled beside the class.
 * Callers read the public fields directly instead of looking specs up by string, and callers that
 * pass the same context share one instance.
 */
package de.lornerio.ecount.partin;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;

import java.io.InputStream;

/**
 * This class provides access to the <code>I_EDIFACT_FieldSpec</code> object of
 * each field that occurs in the message type PARTIN.
 */
public class PARTIN_FieldStore extends DefaultEdifactFieldStore implements I_EDIFACT_FieldStore {

	/**
	 * Same context that the constructor receives, kept here in a package-visible final field as
	 * well as being handed to the superclass.
	 */
	final EcountContext ctx;
		
	/**
	 * Every public field below is final and is set exactly once in the constructor from getField,
	 * with a string equal to the field's own name. To add a field, declare it here and add the
	 * matching getField line, or the class will not compile.
	 */
	public final I_EDIFACT_FieldSpec headerVersion;
	public final I_EDIFACT_FieldSpec headerUnhId;
	public final I_EDIFACT_FieldSpec headerBgmType;
	public final I_EDIFACT_FieldSpec headerBgmId;
	public final I_EDIFACT_FieldSpec headerBgmStatus;
	public final I_EDIFACT_FieldSpec headerDocDate;
	public final I_EDIFACT_FieldSpec headerPruef;
	public final I_EDIFACT_FieldSpec headerAGK;
	public final I_EDIFACT_FieldSpec headerGueltigkeitsbeginn;
	public final I_EDIFACT_FieldSpec headerACW;
	public final I_EDIFACT_FieldSpec headerSenderId;
	public final I_EDIFACT_FieldSpec headerSenderIdTyp;
	public final I_EDIFACT_FieldSpec headerAnsprechpartner;
	public final I_EDIFACT_FieldSpec headerAnsprTel;
	public final I_EDIFACT_FieldSpec headerAnsprTel2;
	public final I_EDIFACT_FieldSpec headerAnsprMail;
	public final I_EDIFACT_FieldSpec headerAnsprFax;
	public final I_EDIFACT_FieldSpec headerAnsprMob;
	public final I_EDIFACT_FieldSpec headerReceiverId;
	public final I_EDIFACT_FieldSpec headerReceiverIdTyp;
	/**
	 * The unternehmen fields follow the same pattern. Their assignment order in the constructor
	 * differs from the declaration order here, which Java allows for final fields as long as each
	 * one is assigned exactly once.
	 */
	public final I_EDIFACT_FieldSpec unternehmenTyp;
	public final I_EDIFACT_FieldSpec unternehmenName1;
	public final I_EDIFACT_FieldSpec unternehmenName2;
	public final I_EDIFACT_FieldSpec unternehmenName3;
	public final I_EDIFACT_FieldSpec unternehmenName4;
	public final I_EDIFACT_FieldSpec unternehmenStrasse;
	public final I_EDIFACT_FieldSpec unternehmenPostfach;
	public final I_EDIFACT_FieldSpec unternehmenHausnr;
	public final I_EDIFACT_FieldSpec unternehmenOrtsteil;
	public final I_EDIFACT_FieldSpec unternehmenOrt;
	public final I_EDIFACT_FieldSpec unternehmenPLZ;
	public final I_EDIFACT_FieldSpec unternehmenLand;
	public final I_EDIFACT_FieldSpec unternehmenLinkZertifikat;
	public final I_EDIFACT_FieldSpec unternehmenEMail;
	public final I_EDIFACT_FieldSpec unternehmenInternetseite;
	public final I_EDIFACT_FieldSpec unternehmenUST;
	public final I_EDIFACT_FieldSpec unternehmenStNr;
	public final I_EDIFACT_FieldSpec unternehmenGericht;
	public final I_EDIFACT_FieldSpec unternehmenHrNr;
	public final I_EDIFACT_FieldSpec unternehmenZertifikatsaussteller;
	public final I_EDIFACT_FieldSpec unternehmenZertifikatsnutzer;
	public final I_EDIFACT_FieldSpec unternehmenFaxnummer;
	public final I_EDIFACT_FieldSpec ansprechpartnerTyp;
	public final I_EDIFACT_FieldSpec ansprechpartnerName1;
	public final I_EDIFACT_FieldSpec ansprechpartnerName2;
	public final I_EDIFACT_FieldSpec ansprechpartnerName3;
	public final I_EDIFACT_FieldSpec ansprechpartnerName4;
	public final I_EDIFACT_FieldSpec ansprechpartnerStrasse;
	public final I_EDIFACT_FieldSpec ansprechpartnerPostfach;
	public final I_EDIFACT_FieldSpec ansprechpartnerHausnr;
	public final I_EDIFACT_FieldSpec ansprechpartnerOrtsteil;
	public final I_EDIFACT_FieldSpec ansprechpartnerOrt;
	public final I_EDIFACT_FieldSpec ansprechpartnerPLZ;
	public final I_EDIFACT_FieldSpec ansprechpartnerLand;
	public final I_EDIFACT_FieldSpec ansprechpartnerAnspName;
	public final I_EDIFACT_FieldSpec ansprechpartnerAnspTel;
	public final I_EDIFACT_FieldSpec ansprechpartnerAnspEmail;
	public final I_EDIFACT_FieldSpec ansprechpartnerAnspFax;
	public final I_EDIFACT_FieldSpec bankTyp;
	public final I_EDIFACT_FieldSpec bankIBAN;
	public final I_EDIFACT_FieldSpec bankKontoInhaber;
	public final I_EDIFACT_FieldSpec bankBIC;
	public final I_EDIFACT_FieldSpec bankKreditinstituts;
	/**
	 * Von/Bis pairs for Mo, Di, Mi, Do, Fr and Pause, plus erreichbarkeitenTyp, make thirteen
	 * separate specs.
	 */
	public final I_EDIFACT_FieldSpec erreichbarkeitenMoVon;
	public final I_EDIFACT_FieldSpec erreichbarkeitenMoBis;
	public final I_EDIFACT_FieldSpec erreichbarkeitenDiVon;
	public final I_EDIFACT_FieldSpec erreichbarkeitenDiBis;
	public final I_EDIFACT_FieldSpec erreichbarkeitenMiVon;
	public final I_EDIFACT_FieldSpec erreichbarkeitenMiBis;
	public final I_EDIFACT_FieldSpec erreichbarkeitenDoVon;
	public final I_EDIFACT_FieldSpec erreichbarkeitenDoBis;
	public final I_EDIFACT_FieldSpec erreichbarkeitenFrVon;
	public final I_EDIFACT_FieldSpec erreichbarkeitenFrBis;
	public final I_EDIFACT_FieldSpec erreichbarkeitenPauseVon;
	public final I_EDIFACT_FieldSpec erreichbarkeitenPauseBis;
	public final I_EDIFACT_FieldSpec erreichbarkeitenTyp;

	/**
	 * Looks up a stored instance in the context, keyed by this class. On the first call for a
	 * context it builds one and stores it, so later calls with that context return the same object
	 * and the constructor's lookups run once per context. Different contexts get separate stores.
	 */
	public static PARTIN_FieldStore getInstance(EcountContext ctx) {
		PARTIN_FieldStore instance = ctx.getInstance(PARTIN_FieldStore.class);
		if (instance == null) {
			instance = new PARTIN_FieldStore(ctx);
			ctx.setInstance(PARTIN_FieldStore.class, instance);
		}
		return instance;
	}
  
	/**
	 * Private, so instances come only through getInstance and its per-context store.
	 */
	private PARTIN_FieldStore(EcountContext ctx) {
		// Java requires the superclass call first, so every getField below runs only after
		// DefaultEdifactFieldStore has been built from these arguments. The 38 and the null are
		// passed on as they stand.
		super(ctx, PARTIN_Version.getVersions(), 38, "PARTIN", null);
		this.ctx = ctx;

		// The string literal is the only link between a field and its definition, so a misspelled
		// name is not caught at compile time. Keep each literal equal to the field name.
		headerVersion = getField("headerVersion");
		headerUnhId = getField("headerUnhId");
		headerBgmType = getField("headerBgmType");
		headerBgmId = getField("headerBgmId");
		headerBgmStatus = getField("headerBgmStatus");
		headerDocDate = getField("headerDocDate");
		headerPruef = getField("headerPruef");
		headerAGK = getField("headerAGK");
		headerGueltigkeitsbeginn = getField("headerGueltigkeitsbeginn");
		headerACW = getField("headerACW");
		headerSenderId = getField("headerSenderId");
		headerSenderIdTyp = getField("headerSenderIdTyp");
		headerAnsprechpartner = getField("headerAnsprechpartner");
		headerAnsprTel = getField("headerAnsprTel");
		headerAnsprTel2 = getField("headerAnsprTel2");
		headerAnsprMail = getField("headerAnsprMail");
		headerAnsprFax = getField("headerAnsprFax");
		headerAnsprMob = getField("headerAnsprMob");
		headerReceiverId = getField("headerReceiverId");
		headerReceiverIdTyp = getField("headerReceiverIdTyp");
		unternehmenTyp = getField("unternehmenTyp");
		unternehmenName1 = getField("unternehmenName1");
		unternehmenName2 = getField("unternehmenName2");
		unternehmenName3 = getField("unternehmenName3");
		unternehmenName4 = getField("unternehmenName4");
		unternehmenStrasse = getField("unternehmenStrasse");
		unternehmenPostfach = getField("unternehmenPostfach");
		unternehmenHausnr = getField("unternehmenHausnr");
		unternehmenOrtsteil = getField("unternehmenOrtsteil");
		unternehmenOrt = getField("unternehmenOrt");
		unternehmenPLZ = getField("unternehmenPLZ");
		unternehmenLand = getField("unternehmenLand");
		unternehmenLinkZertifikat = getField("unternehmenLinkZertifikat");
		unternehmenEMail = getField("unternehmenEMail");
		unternehmenInternetseite = getField("unternehmenInternetseite");
		unternehmenGericht = getField("unternehmenGericht");
		unternehmenHrNr = getField("unternehmenHrNr");
		unternehmenZertifikatsaussteller = getField("unternehmenZertifikatsaussteller");
		unternehmenZertifikatsnutzer = getField("unternehmenZertifikatsnutzer");
		unternehmenUST = getField("unternehmenUST");
		unternehmenStNr = getField("unternehmenStNr");
		unternehmenFaxnummer = getField("unternehmenFaxnummer");
		ansprechpartnerTyp = getField("ansprechpartnerTyp");
		ansprechpartnerName1 = getField("ansprechpartnerName1");
		ansprechpartnerName2 = getField("ansprechpartnerName2");
		ansprechpartnerName3 = getField("ansprechpartnerName3");
		ansprechpartnerName4 = getField("ansprechpartnerName4");
		ansprechpartnerStrasse = getField("ansprechpartnerStrasse");
		ansprechpartnerPostfach = getField("ansprechpartnerPostfach");
		ansprechpartnerHausnr = getField("ansprechpartnerHausnr");
		ansprechpartnerOrtsteil = getField("ansprechpartnerOrtsteil");
		ansprechpartnerOrt = getField("ansprechpartnerOrt");
		ansprechpartnerPLZ = getField("ansprechpartnerPLZ");
		ansprechpartnerLand = getField("ansprechpartnerLand");
		ansprechpartnerAnspName = getField("ansprechpartnerAnspName");
		ansprechpartnerAnspTel = getField("ansprechpartnerAnspTel");
		ansprechpartnerAnspEmail = getField("ansprechpartnerAnspEmail");
		ansprechpartnerAnspFax = getField("ansprechpartnerAnspFax");
		bankTyp = getField("bankTyp");
		bankIBAN = getField("bankIBAN");
		bankKontoInhaber = getField("bankKontoInhaber");
		bankBIC = getField("bankBIC");
		bankKreditinstituts = getField("bankKreditinstituts");
		erreichbarkeitenMoVon = getField("erreichbarkeitenMoVon");
		erreichbarkeitenMoBis = getField("erreichbarkeitenMoBis");
		erreichbarkeitenDiVon = getField("erreichbarkeitenDiVon");
		erreichbarkeitenDiBis = getField("erreichbarkeitenDiBis");
		erreichbarkeitenMiVon = getField("erreichbarkeitenMiVon");
		erreichbarkeitenMiBis = getField("erreichbarkeitenMiBis");
		erreichbarkeitenDoVon = getField("erreichbarkeitenDoVon");
		erreichbarkeitenDoBis = getField("erreichbarkeitenDoBis");
		erreichbarkeitenFrVon = getField("erreichbarkeitenFrVon");
		erreichbarkeitenFrBis = getField("erreichbarkeitenFrBis");
		erreichbarkeitenPauseVon = getField("erreichbarkeitenPauseVon");
		erreichbarkeitenPauseBis = getField("erreichbarkeitenPauseBis");
		erreichbarkeitenTyp = getField("erreichbarkeitenTyp");

	}

	/**
	 * The path is relative to this class's package, so it resolves to
	 * structure_xml/PARTIN_Structure.xml under de/lornerio/ecount/partin. getResourceAsStream
	 * returns null if the file is not on the classpath.
	 */
	protected InputStream getFieldDefResource() {
		// The constructor is private, so no subclass declared elsewhere can change what getClass()
		// returns. The relative path therefore always resolves against this class's package.
		return getClass().getResourceAsStream("structure_xml/PARTIN_Structure.xml");
	}

}
