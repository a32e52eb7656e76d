/*
 * Provides the SLPASP view labels as text resources from group 34, "SLPASP", with one instance per
 * context. getInstance sets the static tr before constructing, and the field initializers read it.
 * Construction is therefore only valid through getInstance.
 */
package de.lornerio.ecount.ordchg;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;

public class ORDCHG_TextResources {

	public static final int grpId = 34;
	public static final String grpName = "SLPASP";
	
	/**
	 * Shared by all contexts and overwritten each time a new instance is created. It only matters
	 * while field initializers run.
	 */
	private static TextResources tr = null;

	public static synchronized ORDCHG_TextResources getInstance(EcountContext ctx) {
		ORDCHG_TextResources instance = ctx.getInstance(ORDCHG_TextResources.class);
		if (instance == null) {
			tr = ctx.getTextResources();

			instance = new ORDCHG_TextResources();
			ctx.setInstance(ORDCHG_TextResources.class, instance);
		}
		return instance;
	}
	
	public final TextResource slpaspViewLabelMessage = tr(1, "SLPASP_View.Label_Message", "SLPASP-Nachricht");
	public final TextResource labelMessageLIN = tr(2, "SLPASP_LIN_View.Label_Message", "Marktgebietes");
	public final TextResource labelMessagePAC = tr(3, "SLPASP_PAC_View.Label_Message", "Mengen");
	
	/**
	 * The field tr, not this method, resolves the call. For example, resId 2 gives key
	 * "SLPASP.SLPASP_LIN_View.Label_Message" with default "Marktgebietes".
	 */
	TextResource tr(int resId, String key, String text) {
		return tr.getTextResource(grpId, resId, grpName + "." + key, text);
	}

	private ORDCHG_TextResources() { 
	}
}
