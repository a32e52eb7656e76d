/*
 * Creates one ORDCHG_TextResources per EcountContext and serves its labels from that context's
 * TextResources under group 37. getInstance has to run before construction, because the field
 * initializers call tr(), and tr() reads the static tr that getInstance assigns.
 */
package de.lornerio.ecount.ordchg.ordchg;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;

public class ORDCHG_TextResources {

	public static final int grpId = 37;

	public static final String grpName = "ORDCHG";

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

	// Resource-Definitionen
	public final TextResource ordchgViewLabelMessage = tr(1,"ORDCHG_View.Label_Message","ORDCHG-Nachricht");

	// Initialisierung aller Resource-Definitionen
	TextResource tr(int resId, String key, String text) {
		// The key gets the "ORDCHG." prefix, so "ORDCHG_View.Label_Message" is looked up as
		// "ORDCHG.ORDCHG_View.Label_Message".
		return tr.getTextResource(grpId,resId,"ORDCHG."+key,text);
	}

	private ORDCHG_TextResources() {
	}
}
