/*
 * Holds the ORDRSP label texts for one EcountContext and caches the instance in that context, so
 * getInstance returns the same object per context. The label fields read the static tr, which
 * getInstance sets just before construction and clears right after.
 */
package de.lornerio.ecount.ordrsp;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;
import de.lornerio.edifact.EDIFACT_TextResources;

public class ORDRSP_TextResources {
	public static final int grpId = 25;

	public static final String grpName = "ORDRSP";

	/**
	 * Non-null only while getInstance is constructing an instance; field initializers run before
	 * the constructor body and read it, so construction must happen inside getInstance.
	 */
	private static TextResources tr = null;

	/**
	 * Synchronized so two callers cannot overwrite tr between setting it and constructing.
	 */
	public static synchronized ORDRSP_TextResources getInstance(EcountContext ctx) {
		ORDRSP_TextResources ret = ctx.getInstance(ORDRSP_TextResources.class);
		if (ret == null) {
			tr = ctx.getTextResources();
			ret = new ORDRSP_TextResources(ctx);
			ctx.setInstance(ORDRSP_TextResources.class, ret);
			tr = null;
		}
		return ret;
	}

	public final EDIFACT_TextResources etr;


	private ORDRSP_TextResources(EcountContext ctx) {
		this.etr = EDIFACT_TextResources.getInstance(ctx);
	}


	public final TextResource ordrspLabel = tr.getTextResource(grpId, 1, grpName + ".ORDRSP.Label", "Nachricht");
	public final TextResource ordrspPosLabel = tr.getTextResource(grpId, 2, grpName + ".ORDRSP_POS.Label", "Position");
	public final TextResource ordrspNadLabel = tr.getTextResource(grpId, 3, grpName + ".ORDRSP_Nad.Label", "Name und Lieferadresse");
}
