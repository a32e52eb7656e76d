/*
 * Describes the fields of an SSQNOT message as a field store, with one instance per context that
 * is cached in the context by getInstance. The private constructor passes the known versions and a
 * value list of versions to the base class. Field definitions are read from SSQNOT_Structure.xml
 * beside the class. CSV and per-version requirement resources return null. Each public field is a
 * field spec looked up by its name once the base store has been built.
 */
package de.lornerio.ecount.ordrsp.ssqnot;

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

public class SSQNOT_FieldStore extends DefaultEdifactFieldStore implements I_EDIFACT_FieldStore
{
	/**
	 * These initializers run after the super call in the private constructor returns, so every
	 * getField lookup sees the fully built base store. Each name is passed exactly as written.
	 */
	public final I_EDIFACT_FieldSpec headerVersion = getField("headerVersion");
	public final I_EDIFACT_FieldSpec headerUnhId = getField("headerUnhId");
	public final I_EDIFACT_FieldSpec headerBgmName = getField("headerBgmName");
	public final I_EDIFACT_FieldSpec headerBgmId = getField("headerBgmId");
	public final I_EDIFACT_FieldSpec headerDocDate = getField("headerDocDate");
	public final I_EDIFACT_FieldSpec headerValidityStart = getField("headerValidityStart");
	public final I_EDIFACT_FieldSpec headerValidityEnd = getField("headerValidityEnd");
	public final I_EDIFACT_FieldSpec headerPruef = getField("headerPruef");
	public final I_EDIFACT_FieldSpec headerSenderIdType = getField("headerSenderIdType");
	public final I_EDIFACT_FieldSpec headerSenderId = getField("headerSenderId");
	public final I_EDIFACT_FieldSpec headerSenderRole = getField("headerSenderRole");
	public final I_EDIFACT_FieldSpec headerReceiverRole = getField("headerReceiverRole");
	public final I_EDIFACT_FieldSpec headerReceiverId = getField("headerReceiverId");
	public final I_EDIFACT_FieldSpec headerReceiverIdType = getField("headerReceiverIdType");
	public final I_EDIFACT_FieldSpec zptBezeichnung = getField("zptBezeichnung");
	public final I_EDIFACT_FieldSpec lgPer = getField("lgPer");
	public final I_EDIFACT_FieldSpec lgUnit = getField("lgUnit");
	public final I_EDIFACT_FieldSpec wert = getField("wert");
	public final I_EDIFACT_FieldSpec startDatum = getField("startDatum");
	public final I_EDIFACT_FieldSpec startZeit = getField("startZeit");
	public final I_EDIFACT_FieldSpec endDatum = getField("endDatum");
	public final I_EDIFACT_FieldSpec endZeit = getField("endZeit");
	public final I_EDIFACT_FieldSpec linTyp = getField("linTyp");


	/**
	 * Liefert die Feldbeschreibung für diese Art von Nachricht, je Kontext
	 * nur einmal angelegt.
	 * 
	 * @return die Feldbeschreibung
	 */
	public static SSQNOT_FieldStore getInstance(EcountContext ctx)
	{
		// On the first call for a context the store is built and registered under its class. Later
		// calls return the stored object, so all handlers of one context share it.
		SSQNOT_FieldStore instance = ctx.getInstance(SSQNOT_FieldStore.class);
		if(instance == null){
			instance = new SSQNOT_FieldStore(ctx);
			ctx.setInstance(SSQNOT_FieldStore.class, instance);
		}
		return instance;
	}

	private SSQNOT_FieldStore(EcountContext pCtx)
	{
		// prepareLovs is a static call inside the argument list, so it runs before the superclass
		// constructor and cannot use instance fields.
		super(pCtx, SSQNOT_VERSION.getVersions(), 25, "ORDRSP", prepareLovs(pCtx));
	}

	/**
	 * The only list is "versions", filled from SSQNOT_VERSION with texts from the ORDRSP text
	 * resources of the given context.
	 */
	private static Map<String, EDIFACT_LovEntry[]> prepareLovs(EcountContext pCtx) {
		Map<String, EDIFACT_LovEntry[]> ret = new TreeMap<>();
		ret.put("versions", SSQNOT_VERSION.getVersionLov(ORDRSP_TextResources.getInstance(pCtx)));
		return ret;
	}

	protected InputStream getFieldDefResource(){
		// The name is resolved relative to the package of the runtime class, and
		// Class.getResourceAsStream returns null if no such resource exists.
		return getClass().getResourceAsStream("SSQNOT_Structure.xml");
	}

	protected InputStream getCsvDefResource(String filename){
		return null; // keine csv-Definitionsdatei vorhanden
	}

	/**
	 * Returning null here applies to every version alike, without looking at the argument.
	 */
	protected InputStream getFieldReqResource(EDIFACT_MessageVersion version){
		return null;
	}
}
