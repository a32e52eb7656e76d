/*
 * Holds the ALOCAT field specifications and keeps one instance per EcountContext. getInstance
 * hands out that shared store. The private constructor passes the ALOCAT versions, the message
 * type "ORDRSP" and a list-of-values map to DefaultEdifactFieldStore. Field definitions are read
 * from the ALOCAT_Structure.xml resource beside this class. No CSV resource and no per-version
 * required-field resource are supplied, because those hooks return null.
 */
package de.lornerio.ecount.ordrsp.alocat;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.ordrsp.ORDRSP_TextResources;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

/**
 * Feldpruefungen fuer das ALOCAT.
 * 
 */
public class ALOCAT_FieldStore extends DefaultEdifactFieldStore implements I_EDIFACT_FieldStore {

	/**
	 * These initializers run only after the superclass constructor has returned, so each getField
	 * lookup sees what the base class set up there. The views read headerVersion from the ALOCAT
	 * root element to choose the format version.
	 */
	public final I_EDIFACT_FieldSpec headerVersion = getField("headerVersion");
	public final I_EDIFACT_FieldSpec headerUnhId = getField("headerUnhId");
	public final I_EDIFACT_FieldSpec headerBgmId = getField("headerBgmId");
	public final I_EDIFACT_FieldSpec headerDocFunct = getField("headerDocFunct");
	public final I_EDIFACT_FieldSpec headerDocDate = getField("headerDocDate");
	public final I_EDIFACT_FieldSpec headerMsgType = getField("headerMsgType");
	public final I_EDIFACT_FieldSpec headerSenderId = getField("headerSenderId");
	public final I_EDIFACT_FieldSpec headerSenderIdType = getField("headerSenderIdType");
	public final I_EDIFACT_FieldSpec headerSenderRole = getField("headerSenderRole");
	public final I_EDIFACT_FieldSpec headerReceiverId = getField("headerReceiverId");
	public final I_EDIFACT_FieldSpec headerReceiverIdType = getField("headerReceiverIdType");
	public final I_EDIFACT_FieldSpec headerReceiverRole = getField("headerReceiverRole");
	public final I_EDIFACT_FieldSpec headerVertrag = getField("headerVertrag");
	public final I_EDIFACT_FieldSpec headerVertragTyp = getField("headerVertragTyp");
	public final I_EDIFACT_FieldSpec headerClearingNr = getField("headerClearingNr");
	public final I_EDIFACT_FieldSpec headerPruef = getField("headerPruef");

	/**
	 * The first call for a context creates the store and registers it with setInstance. Later
	 * calls on the same context get that same object back.
	 */
	public static ALOCAT_FieldStore getInstance(EcountContext ctx) {
		ALOCAT_FieldStore instance = ctx
				.getInstance(ALOCAT_FieldStore.class);
		if (instance == null) {
			instance = new ALOCAT_FieldStore(ctx);
			ctx.setInstance(ALOCAT_FieldStore.class, instance);
		}
		return instance;
	}

	private ALOCAT_FieldStore(EcountContext pCtx) {
		// prepareLovs is static because it has to run as an argument to super, before any instance
		// state exists.
		super(pCtx, ALOCAT_VER.getVersions(), 25, "ORDRSP", prepareLovs(pCtx));
	}

	/**
	 * Builds the value lists handed to the base class. There is only one key, "versions", and it
	 * holds ALOCAT_VER's version entries with texts taken from this context's
	 * ORDRSP_TextResources.
	 */
	private static Map<String, EDIFACT_LovEntry[]> prepareLovs(EcountContext pCtx) {
		Map<String, EDIFACT_LovEntry[]> ret = new TreeMap<String, EDIFACT_LovEntry[]>();
		ret.put("versions", ALOCAT_VER.getVersionLov(ORDRSP_TextResources
				.getInstance(pCtx)));
		return ret;
	}

	@Override
	protected InputStream getFieldDefResource() {
		// The relative name is resolved against this class's package by Class.getResourceAsStream,
		// which returns null if the file is not there.
		return getClass().getResourceAsStream("ALOCAT_Structure.xml");
	}
	
	@Override
	protected InputStream getCsvDefResource(String filename) {
		// Returning null here and in getFieldReqResource means this store provides no CSV
		// definitions and no version-specific required-field file.
		return null;
	}

	@Override
	protected InputStream getFieldReqResource(EDIFACT_MessageVersion version) {
		return null;
	}

}
