/*
 * Supplies the field specifications for the MSCONS_AT message group, with one instance kept per
 * EcountContext. getInstance looks the store up in the context and creates and registers it on
 * first use. The private constructor hands the base class the group's versions, the group id 36
 * and the name MSCONS_AT. It then resolves each named field into a public final field for callers
 * to read. getFieldDefResource supplies the structure XML that is stored next to this class.
 */
package de.lornerio.ecount.mscons.at;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;

import java.io.InputStream;

public class MSCONS_AT_FieldStore extends DefaultEdifactFieldStore implements I_EDIFACT_FieldStore {
	
	
	public final I_EDIFACT_FieldSpec unh0057;
	public final I_EDIFACT_FieldSpec unh0062;
	public final I_EDIFACT_FieldSpec unh0068;
	public final I_EDIFACT_FieldSpec bgm1004;
	public final I_EDIFACT_FieldSpec docDate;
	public final I_EDIFACT_FieldSpec nadMrId;
	public final I_EDIFACT_FieldSpec nadMsId;
	public final I_EDIFACT_FieldSpec nadDpId;
	public final I_EDIFACT_FieldSpec zptMetCode;
	public final I_EDIFACT_FieldSpec linObis;
	public final I_EDIFACT_FieldSpec linEinheit;
	public final I_EDIFACT_FieldSpec lgPeriode;
	public final I_EDIFACT_FieldSpec wert;
	public final I_EDIFACT_FieldSpec wertStatus;
	public final I_EDIFACT_FieldSpec wertOrigStatus;
	public final I_EDIFACT_FieldSpec vbrVon;
	public final I_EDIFACT_FieldSpec vbrBis;
	public final I_EDIFACT_FieldSpec vbrOBIS;
	public final I_EDIFACT_FieldSpec vbrEinheit;
	public final I_EDIFACT_FieldSpec zaeMeterTimestamp;
	public final I_EDIFACT_FieldSpec zstObisCode;
	public final I_EDIFACT_FieldSpec zstValue;
	public final I_EDIFACT_FieldSpec zstStatus;
	public final I_EDIFACT_FieldSpec zstOrigStatus;
	public final I_EDIFACT_FieldSpec zstEinheit;
	public final I_EDIFACT_FieldSpec zstAblesezeitpunkt;
	public final I_EDIFACT_FieldSpec zstVon;
	public final I_EDIFACT_FieldSpec zstBis;

	public static MSCONS_AT_FieldStore getInstance(EcountContext ctx) {
		// Because the instance is stored in the context, each EcountContext builds its own store
		// once and reuses it afterwards.
		MSCONS_AT_FieldStore instance = ctx.getInstance(MSCONS_AT_FieldStore.class);
		if (instance == null) {
			instance = new MSCONS_AT_FieldStore(ctx);
			ctx.setInstance(MSCONS_AT_FieldStore.class, instance);
		}
		return instance;
	}

	private MSCONS_AT_FieldStore(EcountContext pCtx) {
		// The id 36 and the name MSCONS_AT are the same values as grpId and grpName in
		// MSCONS_AT_TextResources.
		super(pCtx, MSCONS_AT_Version.getVersions(), 36, "MSCONS_AT", null);
		
		// Each string passed to getField names a field that the base class knows from its
		// definitions, so renaming a field means changing both places.
		unh0057 = this.getField("unh0057");
		unh0062 = this.getField("unh0062");
		unh0068 = this.getField("unh0068");
		bgm1004 = this.getField("bgm1004");
		docDate = this.getField("docDate");
		nadMrId = this.getField("nadMrId");
		nadMsId = this.getField("nadMsId");
		nadDpId = this.getField("nadDpId");
		zptMetCode = this.getField("zptMetCode");
		linObis = this.getField("linObis");
		linEinheit = this.getField("linEinheit");
		lgPeriode = this.getField("lgPeriode");
		wert = this.getField("wert");
		wertStatus = this.getField("wertStatus");
		wertOrigStatus = this.getField("wertOrigStatus");
		vbrVon = this.getField("vbrVon");
		vbrBis = this.getField("vbrBis");
		vbrOBIS = this.getField("vbrOBIS");
		vbrEinheit = this.getField("vbrEinheit");
		zaeMeterTimestamp = this.getField("zaeMeterTimestamp");
		zstObisCode = this.getField("zstObisCode");
		zstValue = this.getField("zstValue");
		zstStatus = this.getField("zstStatus");
		zstOrigStatus = this.getField("zstOrigStatus");
		zstEinheit = this.getField("zstEinheit");
		zstAblesezeitpunkt = this.getField("zstAblesezeitpunkt");
		zstVon = this.getField("zstVon");
		zstBis = this.getField("zstBis");

	}

	@Override
	protected InputStream getFieldDefResource() {
		// The name is resolved relative to this class's package, and getResourceAsStream returns
		// null when no such file exists there.
		return this.getClass().getResourceAsStream("MSCONS_AT_Structure.xml");
	}
}
