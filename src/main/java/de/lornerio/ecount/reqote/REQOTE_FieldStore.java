/*
 * Gives each EcountContext one store of REQOTE field definitions. The store reads a structure file
 * and, for each version, a rules file from resources next to this class. DefaultEdifactFieldStore,
 * the superclass, calls the protected resource methods, and the public final fields then look up
 * individual field specs by name. Java runs those field initializers only after the superclass
 * constructor has returned, so every getField call happens after that constructor is done.
 */
package de.lornerio.ecount.reqote;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;

import java.io.InputStream;

/**
 * Speichert Feldinformationen bei REQOTE.
 */
public class REQOTE_FieldStore extends DefaultEdifactFieldStore implements I_EDIFACT_FieldStore
{
	/**
	 * Liefert die FieldStore-Instanz des Kontexts.
	 * Falls es diese noch nicht gibt, wird sie angelegt.
	 */
	public static REQOTE_FieldStore getInstance(EcountContext ctx) {
	    // The context serves as a per-class registry: the store is looked up under its own class
	    // as key, and a new one is created only if none is stored yet.
	    REQOTE_FieldStore instance = ctx.getInstance(REQOTE_FieldStore.class);
		if (instance == null) {
			instance = new REQOTE_FieldStore(ctx);
            // Registering the new store means later calls with the same context get this same
            // object, while a different context gets its own store.
            ctx.setInstance(REQOTE_FieldStore.class, instance);
		}
		return instance;
	}
	
	/**
	 * Private, so getInstance is the only way to create a store.
	 */
	private REQOTE_FieldStore(EcountContext pCtx)
	{
		// Passes every known REQOTE version along with the group id and name from
		// REQOTE_TextResources; the final argument is null.
		super(pCtx, REQOTE_Version.getVersions(),
                REQOTE_TextResources.grpId, REQOTE_TextResources.grpName, null);
	}
	
	@Override
    protected InputStream getFieldDefResource() {
		// A relative name in Class.getResourceAsStream resolves against this class's package, so
		// the file is looked up in a structure_xml folder under that package; the result is null
		// if it is missing.
		return this.getClass().getResourceAsStream("structure_xml/REQOTE_Structure.xml");
	}
	
	@Override
    protected InputStream getCsvDefResource(String filename) {
        // Returns null for every filename, so no CSV definitions are supplied.
        return null;
	}
	
	@Override
    protected InputStream getFieldReqResource(EDIFACT_MessageVersion version) {
		final String resName;
		// The cast requires a REQOTE_Version; any other EDIFACT_MessageVersion would raise
		// ClassCastException. For example, V11c maps to REQOTE_Rules_1.1c.xml.
		switch ((REQOTE_Version)version) {
		case V11:       resName = "REQOTE_Rules_1.1.xml"; break;
        case V11a:      resName = "REQOTE_Rules_1.1a.xml"; break;
        case V11b:      resName = "REQOTE_Rules_1.1b.xml"; break;
        case V11c:      resName = "REQOTE_Rules_1.1c.xml"; break;
        case V11d:      resName = "REQOTE_Rules_1.1d.xml"; break;
        case V12:       resName = "REQOTE_Rules_1.2.xml"; break;
		// Any REQOTE_Version constant not listed here gets no rules resource at all, rather than a
		// file name.
		default:        return null;
		}

		// Like the structure file, the name resolves relative to this class's package, under a
		// rules subfolder.
		return this.getClass().getResourceAsStream("rules/" + resName);
	}
	
	/**
	 * Each string must match a field name in the structure definition exactly, because getField
	 * looks fields up by that name. These header fields belong to message level; the initializers
	 * run in declaration order.
	 */
	public final I_EDIFACT_FieldSpec headerMedienart = this.getField("headerMedienart");
	public final I_EDIFACT_FieldSpec headerVersion = this.getField("headerVersion");
	public final I_EDIFACT_FieldSpec headerUnhId = this.getField("headerUnhId");
	public final I_EDIFACT_FieldSpec headerMsgType = this.getField("headerMsgType");
	public final I_EDIFACT_FieldSpec headerDocId = this.getField("headerDocId");
	public final I_EDIFACT_FieldSpec headerDocDate = this.getField("headerDocDate");
	public final I_EDIFACT_FieldSpec headerLieferDatum = this.getField("headerLieferDatum");
	public final I_EDIFACT_FieldSpec headerLieferZS = this.getField("headerLieferZS");
	public final I_EDIFACT_FieldSpec headerAusfuehrungsDatum = this.getField("headerAusfuehrungsDatum");
	public final I_EDIFACT_FieldSpec headerAusfuehrungsZS = this.getField("headerAusfuehrungsZS");
	public final I_EDIFACT_FieldSpec headerFruehStartdatum = this.getField("headerFruehStartdatum");
	public final I_EDIFACT_FieldSpec headerFruehStartZS = this.getField("headerFruehStartZS");
	public final I_EDIFACT_FieldSpec headerHinweis = this.getField("headerHinweis");
	public final I_EDIFACT_FieldSpec headerGrundAngebot = this.getField("headerGrundAngebot");
	public final I_EDIFACT_FieldSpec headerPruef = this.getField("headerPruef");
	public final I_EDIFACT_FieldSpec headerRefAnmeldung = this.getField("headerRefAnmeldung");
	public final I_EDIFACT_FieldSpec headerRefBestellung = this.getField("headerRefBestellung");
	public final I_EDIFACT_FieldSpec headerRefAntwort = this.getField("headerRefAntwort");
	public final I_EDIFACT_FieldSpec headerSenderId = this.getField("headerSenderId");
	public final I_EDIFACT_FieldSpec headerSenderIdTyp = this.getField("headerSenderIdTyp");
	public final I_EDIFACT_FieldSpec headerAnspName = this.getField("headerAnspName");
	public final I_EDIFACT_FieldSpec headerAnspTel = this.getField("headerAnspTel");
	public final I_EDIFACT_FieldSpec headerAnspTel2 = this.getField("headerAnspTel2");
	public final I_EDIFACT_FieldSpec headerAnspMob = this.getField("headerAnspMob");
	public final I_EDIFACT_FieldSpec headerAnspFax = this.getField("headerAnspFax");
	public final I_EDIFACT_FieldSpec headerAnspMail = this.getField("headerAnspMail");
	public final I_EDIFACT_FieldSpec headerReceiverId = this.getField("headerReceiverId");
	public final I_EDIFACT_FieldSpec headerReceiverIdTyp = this.getField("headerReceiverIdTyp");
	public final I_EDIFACT_FieldSpec headerNetzbetreiberId = this.getField("headerNetzbetreiberId");
	public final I_EDIFACT_FieldSpec headerNetzbetreiberIdTyp = this.getField("headerNetzbetreiberIdTyp");
	public final I_EDIFACT_FieldSpec headerZpt = this.getField("headerZpt");
	public final I_EDIFACT_FieldSpec headerMessproduktMaloNr = this.getField("headerMessproduktMaloNr");
	public final I_EDIFACT_FieldSpec headerMessproduktMalo = this.getField("headerMessproduktMalo");
	public final I_EDIFACT_FieldSpec headerMessproduktTrancheNr = this.getField("headerMessproduktTrancheNr");
	public final I_EDIFACT_FieldSpec headerMessproduktTranche = this.getField("headerMessproduktTranche");
	public final I_EDIFACT_FieldSpec headerMessproduktMeloNr = this.getField("headerMessproduktMeloNr");
	public final I_EDIFACT_FieldSpec headerMessproduktMelo = this.getField("headerMessproduktMelo");
	public final I_EDIFACT_FieldSpec headerMessproduktNeloNr = this.getField("headerMessproduktNeloNr");
	public final I_EDIFACT_FieldSpec headerMessproduktNelo = this.getField("headerMessproduktNelo");
	/**
	 * Fields for each LIN line item, used alongside the header fields above.
	 */
	public final I_EDIFACT_FieldSpec linTYP = this.getField("linTYP");
	public final I_EDIFACT_FieldSpec linPosNr = this.getField("linPosNr");
	public final I_EDIFACT_FieldSpec linProductCode = this.getField("linProductCode");
	public final I_EDIFACT_FieldSpec linZieladresseUri = this.getField("linZieladresseUri");
	public final I_EDIFACT_FieldSpec linZertifikatsaussteller = this.getField("linZertifikatsaussteller");
	public final I_EDIFACT_FieldSpec linZertifikatsnutzer = this.getField("linZertifikatsnutzer");
	public final I_EDIFACT_FieldSpec linCodeSchaltzeit = this.getField("linCodeSchaltzeit");
	public final I_EDIFACT_FieldSpec linCodeLKD = this.getField("linCodeLKD");
	public final I_EDIFACT_FieldSpec linAenderungKonfiguration = this.getField("linAenderungKonfiguration");
	/**
	 * Threshold fields, resolved in the same way as the fields above.
	 */
	public final I_EDIFACT_FieldSpec schwellwertMessprodukt = this.getField("schwellwertMessprodukt");
	public final I_EDIFACT_FieldSpec schwellwertOben = this.getField("schwellwertOben");
	public final I_EDIFACT_FieldSpec schwellwertUnten = this.getField("schwellwertUnten");
    
}
