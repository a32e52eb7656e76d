/*
 * Supplies the named COMDIS field specifications and the XML resources that describe the message
 * structure and its per-version rules, keeping one instance per EcountContext. Callers obtain it
 * through getInstance, which builds it once and stores it in the context. The constructor hands
 * the base class the COMDIS version list and the message type. The two overridden hooks return the
 * structure file and, for a given version, the rule file. Each public field is resolved by name
 * through getField when the object is built.
 */
package de.lornerio.ecount.comdis;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;

import java.io.InputStream;

/**
 * Fachlicher Typ des EDIFACT-Datengerüsts für die EDIFACT-Nachrichtenart <code>COMDIS</code>.
 * <p>
 * Definiert Informationen über die verfügbaren Feldarten (synthetische Feldnamen für bestimmte Datenelemente)
 * der <code>COMDIS</code>-Nachricht, die von den <code>COMDIS_...</code>-Konverterklassen zum Datenaustausch genutzt werden.<br>
 * Deklariert dazu jedes Nachrichtenfeld durch ein Objekt vom Typ {@link I_EDIFACT_FieldSpec}.
 */
public class COMDIS_FieldStore extends DefaultEdifactFieldStore implements I_EDIFACT_FieldStore
{
	/**
	 * Instance field initializers run only after the super constructor has returned, so each
	 * getField lookup by name below sees the state the base class set up there.
	 */
	public final I_EDIFACT_FieldSpec headerVersion = getField("headerVersion");	
	public final I_EDIFACT_FieldSpec headerUnhId = getField("headerUnhId");	
	public final I_EDIFACT_FieldSpec headerDocName = getField("headerDocName");	
	public final I_EDIFACT_FieldSpec headerDocId = getField("headerDocId");
	public final I_EDIFACT_FieldSpec headerPruef = getField("headerPruef");
	public final I_EDIFACT_FieldSpec headerDocDate = getField("headerDocDate");
	public final I_EDIFACT_FieldSpec headerSenderId = getField("headerSenderId");
	public final I_EDIFACT_FieldSpec headerSenderIdTyp = getField("headerSenderIdTyp");
	public final I_EDIFACT_FieldSpec headerSenderAnspName = getField("headerSenderAnspName");
	public final I_EDIFACT_FieldSpec headerSenderAnspTel = getField("headerSenderAnspTel");
	public final I_EDIFACT_FieldSpec headerSenderAnspTel2 = getField("headerSenderAnspTel2");
	public final I_EDIFACT_FieldSpec headerSenderAnspMob = getField("headerSenderAnspMob");
	public final I_EDIFACT_FieldSpec headerSenderAnspFax = getField("headerSenderAnspFax");
	public final I_EDIFACT_FieldSpec headerSenderAnspEmail = getField("headerSenderAnspEmail");	
	public final I_EDIFACT_FieldSpec headerReceiverId = getField("headerReceiverId");
	public final I_EDIFACT_FieldSpec headerReceiverIdTyp = getField("headerReceiverIdTyp");
	public final I_EDIFACT_FieldSpec meldDocTyp = getField("meldDocTyp");
	public final I_EDIFACT_FieldSpec meldDocNr = getField("meldDocNr");
	public final I_EDIFACT_FieldSpec meldRechBetrag = getField("meldRechBetrag");
	public final I_EDIFACT_FieldSpec meldGrund = getField("meldGrund");
	public final I_EDIFACT_FieldSpec meldGrundEBD = getField("meldGrundEBD");
	public final I_EDIFACT_FieldSpec meldBrrTyp = getField("meldBrrTyp");
	public final I_EDIFACT_FieldSpec meldBrrRefUnb = getField("meldBrrRefUnb");
	public final I_EDIFACT_FieldSpec meldBrrRefNachricht = getField("meldBrrRefNachricht");
	public final I_EDIFACT_FieldSpec meldBrrRefContrl = getField("meldBrrRefContrl");
	public final I_EDIFACT_FieldSpec meldBrLieferschein = getField("meldBrLieferschein");
	

	/**
	 * Returns the store cached in the context or, on the first call for that context, creates one
	 * and registers it, so later calls with the same context share one object.
	 */
	public static COMDIS_FieldStore getInstance(EcountContext ctx)
	{
		COMDIS_FieldStore fs = ctx.getInstance(COMDIS_FieldStore.class);
		if (fs==null)
		{
			fs = new COMDIS_FieldStore(ctx);
			ctx.setInstance(COMDIS_FieldStore.class, fs);
		}
		return fs;
	}
	
	/**
	 * Private so that instances come only from getInstance.
	 */
	private COMDIS_FieldStore(EcountContext ctx)
	{
		super(ctx, COMDIS_Version.getVersions(), 35, "COMDIS", null);
	}

	@Override
    protected InputStream getFieldDefResource()
    {
		return getClass().getResourceAsStream("structure_xml/COMDIS_Structure.xml");
	}

	/**
	 * Picks the rule file by version: VER_10a, for example, yields the stream for
	 * structure_xml/COMDIS_Rules_1.0a.xml relative to this class's package, while any other COMDIS
	 * version leaves the name null and returns null. A version that is not a COMDIS_Version fails
	 * the cast with a ClassCastException.
	 */
	@Override
    protected InputStream getFieldReqResource(EDIFACT_MessageVersion version)
	{
		InputStream result = null;
		String resName = null;
		switch ((COMDIS_Version) version)
		{
			case VER_10: resName = "COMDIS_Rules_1.0.xml"; break;
			case VER_10a: resName = "COMDIS_Rules_1.0a.xml"; break;
		}
		if (resName!=null)
		{
			result = getClass().getResourceAsStream("structure_xml/" + resName);
		}
		return result;
	}
	
}
