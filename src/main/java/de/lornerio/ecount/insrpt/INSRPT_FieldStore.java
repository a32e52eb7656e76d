/*
 * Publishes the named INSRPT field specifications and tells the base store where its definitions
 * come from. Each public field is resolved by name through getField in an instance initializer,
 * which runs only after the superclass constructor has returned. getInstance keeps one store per
 * EcountContext and creates it on first request. A single structure XML serves every version, rule
 * files are chosen per version, and no CSV definitions are supplied.
 */
package de.lornerio.ecount.insrpt;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;

import java.io.InputStream;

public class INSRPT_FieldStore extends DefaultEdifactFieldStore implements I_EDIFACT_FieldStore {
	/**
	 * Field initializers run in declaration order after super(...) in the private constructor, so
	 * getField can rely on the state that constructor has set up.
	 */
	public final I_EDIFACT_FieldSpec headerVersion = getField("headerVersion");
	public final I_EDIFACT_FieldSpec headerUnhId = getField("headerUnhId");
	public final I_EDIFACT_FieldSpec headerMsgType = getField("headerMsgType");
	public final I_EDIFACT_FieldSpec headerDocId = getField("headerDocId");
	public final I_EDIFACT_FieldSpec headerDocDate = getField("headerDocDate");
	public final I_EDIFACT_FieldSpec headerSenderId = getField("headerSenderId");
	public final I_EDIFACT_FieldSpec headerSenderIdTyp = getField("headerSenderIdTyp");
	public final I_EDIFACT_FieldSpec headerReceiverId = getField("headerReceiverId");
	public final I_EDIFACT_FieldSpec headerReceiverIdTyp = getField("headerReceiverIdTyp");
	public final I_EDIFACT_FieldSpec docType = getField("docType");
	public final I_EDIFACT_FieldSpec docId = getField("docId");
	public final I_EDIFACT_FieldSpec anfrNr = getField("anfrNr");
	public final I_EDIFACT_FieldSpec headerPruef = getField("headerPruef");
	public final I_EDIFACT_FieldSpec transRefNr = getField("transRefNr");
	public final I_EDIFACT_FieldSpec senderId = getField("senderId");
	public final I_EDIFACT_FieldSpec senderIdTyp = getField("senderIdTyp");
	public final I_EDIFACT_FieldSpec senderAnspName = getField("senderAnspName");
	public final I_EDIFACT_FieldSpec senderAnspTel = getField("senderAnspTel");
	public final I_EDIFACT_FieldSpec senderAnspTel2 = getField("senderAnspTel2");
	public final I_EDIFACT_FieldSpec senderAnspMob = getField("senderAnspMob");
	public final I_EDIFACT_FieldSpec senderAnspFax = getField("senderAnspFax");
	public final I_EDIFACT_FieldSpec senderAnspMail = getField("senderAnspMail");
	public final I_EDIFACT_FieldSpec kundeAnspName = getField("kundeAnspName");
	public final I_EDIFACT_FieldSpec kundeAnspTel = getField("kundeAnspTel");
	public final I_EDIFACT_FieldSpec kundeAnspTel2 = getField("kundeAnspTel2");
	public final I_EDIFACT_FieldSpec kundeAnspMob = getField("kundeAnspMob");
	public final I_EDIFACT_FieldSpec kundeAnspFax = getField("kundeAnspFax");
	public final I_EDIFACT_FieldSpec kundeAnspMail = getField("kundeAnspMail");
	public final I_EDIFACT_FieldSpec posNr = getField("posNr");
	public final I_EDIFACT_FieldSpec posZpGerZustand = getField("posZpGerZustand");
	public final I_EDIFACT_FieldSpec posBeginnDat = getField("posBeginnDat");
	public final I_EDIFACT_FieldSpec posEndeDat = getField("posEndeDat");
	public final I_EDIFACT_FieldSpec posEndeZustand = getField("posEndeZustand");
	public final I_EDIFACT_FieldSpec posGerStatus = getField("posGerStatus");
	public final I_EDIFACT_FieldSpec posGerStatusanlass = getField("posGerStatusanlass");
	public final I_EDIFACT_FieldSpec posAntwStatus = getField("posAntwStatus");
	public final I_EDIFACT_FieldSpec posTextFehler = getField("posTextFehler");
	public final I_EDIFACT_FieldSpec posTextBegruend = getField("posTextBegruend");
	public final I_EDIFACT_FieldSpec posMeldepunkt = getField("posMeldepunkt");
	public final I_EDIFACT_FieldSpec posMeloGestoert = getField("posMeloGestoert");

	/**
	 * The first call for a context builds the store and registers it under this class, and later
	 * calls with the same context return that object.
	 */
	public static INSRPT_FieldStore getInstance(EcountContext ctx) {
		INSRPT_FieldStore instance = ctx.getInstance(INSRPT_FieldStore.class);

		if (instance == null) {
			instance = new INSRPT_FieldStore(ctx);
			ctx.setInstance(INSRPT_FieldStore.class, instance);
		}

		return instance;
	}

	private INSRPT_FieldStore(EcountContext pCtx) {
		// Passes the complete version list plus the group id and name from INSRPT_TextResources.
		// The final argument is null.
		super(pCtx, INSRPT_Version.getVersions(), INSRPT_TextResources.grpId, INSRPT_TextResources.grpName, null);
	}

	protected InputStream getFieldDefResource() {
		return getClass().getResourceAsStream("structure_xml/INSRPT_Structure.xml");
	}

	/**
	 * Returns null for every filename, so no CSV definition is supplied.
	 */
	protected InputStream getCsvDefResource(String filename) {
		return null;
	}

	protected InputStream getFieldReqResource(EDIFACT_MessageVersion pVersion) {
		String resName;

		// The cast expects an INSRPT_Version, and any other type throws ClassCastException. For
		// example, V11a maps to structure_xml/INSRPT_Rules_1.1a.xml. Versions without a case get
		// null, meaning no rule file.
		switch ((INSRPT_Version) pVersion) {
		case V10c:
			resName = "INSRPT_Rules_1.0c.xml";
			break;
		case V11:
			resName = "INSRPT_Rules_1.1.xml";
			break;
		case V11a:
			resName = "INSRPT_Rules_1.1a.xml";
			break;
		default:
			resName = null;
		}

		// The path is resolved relative to this class's package.
		return (resName != null) ? getClass().getResourceAsStream("structure_xml/" + resName) : null;
	}
}
