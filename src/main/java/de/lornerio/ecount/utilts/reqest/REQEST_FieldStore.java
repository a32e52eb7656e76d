/*
 * Holds the REQEST field definitions, with one instance per EcountContext. getInstance returns the
 * instance stored in the context and creates and registers one on first use. The superclass
 * receives all REQEST versions and no value lists. The structure comes from REQEST_Structure.xml
 * beside this class; there are no CSV or per-version requirement resources. The public fields,
 * including headerReqestVersion, are looked up by name when the instance is built. Views use them
 * to read and write message attributes.
 */
package de.lornerio.ecount.utilts.reqest;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;

import java.io.InputStream;
import java.util.Map;

public class REQEST_FieldStore extends DefaultEdifactFieldStore implements I_EDIFACT_FieldStore {

	/**
	 * Synchronized, so two threads asking for the same context cannot both see null and register
	 * two different instances.
	 */
	public static synchronized REQEST_FieldStore getInstance(final EcountContext ctx) {
		REQEST_FieldStore instance = ctx.getInstance(REQEST_FieldStore.class);
		if (instance == null) {
			instance = new REQEST_FieldStore(ctx);

			ctx.setInstance(REQEST_FieldStore.class, instance);
		}
		return instance;
	}

	private REQEST_FieldStore(final EcountContext pCtx) {
		// The private constructor forces every caller through getInstance and its per-context
		// cache.
		super(pCtx, REQEST_Version.getVersions(), 33, "UTILTS", prepareLovs(pCtx));
	}

	static private Map<String, EDIFACT_LovEntry[]> prepareLovs(final EcountContext pCtx) {
		// Supplies no value lists to the superclass.
		return null;
	}

	@Override
	protected InputStream getFieldDefResource() {
		// Resolved relative to this class's package, so the XML file must sit beside the class on
		// the classpath.
		return this.getClass().getResourceAsStream("REQEST_Structure.xml");
	}

	@Override
	protected InputStream getCsvDefResource(String filename) {
		// No CSV definitions are provided for any file name.
		return null;
	}

	@Override
	protected InputStream getFieldReqResource(final EDIFACT_MessageVersion version) {
		// No field requirements are provided for any version.
		return null;
	}

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ BGM Nachrichtenkopf
	public final I_EDIFACT_FieldSpec headerReqestVersion = getField("headerReqestVersion");
	// Unh-ID
	public final I_EDIFACT_FieldSpec headerUnhId = getField("headerUnhId");
	/**
	 * Field initializers run after the superclass constructor returns, so every getField call
	 * below happens once that constructor has finished. REQEST_View reads this field to label a
	 * message in the tree.
	 */
	public final I_EDIFACT_FieldSpec headerDocId = getField("headerDocId");
	public final I_EDIFACT_FieldSpec headerDocType = getField("headerDocType");
	public final I_EDIFACT_FieldSpec headerDocDate = getField("headerDocDate");
	// Dtm Validitätszeitraum
	public final I_EDIFACT_FieldSpec headerValidFrom = getField("headerValidFrom");
	public final I_EDIFACT_FieldSpec headerValidTo = getField("headerValidTo");
	public final I_EDIFACT_FieldSpec headerVtr = getField("headerVtr");
	public final I_EDIFACT_FieldSpec headerVtrGrp = getField("headerVtrGrp");
	public final I_EDIFACT_FieldSpec headerSvcVtr = getField("headerSvcVtr");
	// Identifizierung des Absenders
	public final I_EDIFACT_FieldSpec headerSenderId = getField("headerSenderId");
	public final I_EDIFACT_FieldSpec headerSenderIdTyp = getField("headerSenderIdTyp");
	public final I_EDIFACT_FieldSpec headerSenderRole = getField("headerSenderRole");
	// Identifizierung des Empfaengers
	public final I_EDIFACT_FieldSpec headerReceiverId = getField("headerReceiverId");
	public final I_EDIFACT_FieldSpec headerReceiverIdTyp = getField("headerReceiverIdTyp");
	public final I_EDIFACT_FieldSpec headerReceiverRole = getField("headerReceiverRole");

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ COM.1 Zählpunkt
	public final I_EDIFACT_FieldSpec zptType = getField("zptType");
	/**
	 * Point-of-delivery fields; REQEST_View_Base treats a ZAEHLPUNKT element as a direct child of
	 * the REQEST message.
	 */
	public final I_EDIFACT_FieldSpec zptNkpId = getField("zptNkpId");
	public final I_EDIFACT_FieldSpec zptNkpIdType = getField("zptNkpIdType");
	public final I_EDIFACT_FieldSpec zptZshId = getField("zptZshId");
	public final I_EDIFACT_FieldSpec zptZshIdType = getField("zptZshIdType");
	public final I_EDIFACT_FieldSpec zptInOut = getField("zptInOut");
	public final I_EDIFACT_FieldSpec zptSubVtr = getField("zptSubVtr");

	// COM.1.1   Linien
	// COM.1.1.1  Linientyp  
	public final I_EDIFACT_FieldSpec linType_1050 = getField("linType_1050");
	/**
	 * Line fields; a LINIE element is expected two levels below the REQEST message.
	 */
	public final I_EDIFACT_FieldSpec linType_1159 = getField("linType_1159");
	public final I_EDIFACT_FieldSpec linType_6063 = getField("linType_6063");
	public final I_EDIFACT_FieldSpec linUnit = getField("linUnit");
}
