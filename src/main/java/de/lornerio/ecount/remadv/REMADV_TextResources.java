/*
 * Holds the localized labels of the REMADV module, with one instance stored per EcountContext.
 * getInstance creates that instance on its first call and caches it in the context. Each label is
 * looked up in group 32 under a key prefixed with "REMADV." and falls back to its German default
 * text.
 */
package de.lornerio.ecount.remadv;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;
import de.lornerio.edifact.EDIFACT_TextResources;

public class REMADV_TextResources
{
	public static int grpId = 32;
	public static String grpName = "REMADV";

	private static TextResources tr = null;
	public final EDIFACT_TextResources etr;

	public static synchronized REMADV_TextResources getInstance(EcountContext ctx)
	{
		REMADV_TextResources instance = ctx.getInstance(REMADV_TextResources.class);
		if (instance == null)
		{
			// This must be assigned before the constructor runs, because the label field
			// initializers call tr(), which reads this static field.
			tr = ctx.getTextResources();
			instance = new REMADV_TextResources(ctx);
			ctx.setInstance(REMADV_TextResources.class, instance);
		}
		return instance;
	}

	TextResource tr(int resId, String key, String text)
	{
		// For example, resId 601 with key "REMADV_View.Label" is looked up as
		// "REMADV.REMADV_View.Label" in group 32.
		return tr.getTextResource(grpId, resId, grpName + "." + key, text);
	}

	public final TextResource remadvViewLabel = tr(601, "REMADV_View.Label", "REMADV-Nachricht");

	public final TextResource radvRecordLabel = tr(602, "RADV_RECORD_View.Label", "Rückmeldung");
	public final TextResource radvGrndLabel = tr(603, "RADV_GRND_View.Label", "Abweichungsgrund");

	public final TextResource radvRueckmeldungen = tr(604, "RADV_RUECKMELDUNGEN_View", "Rückmeldungen auf Positionsebene");


	private REMADV_TextResources(EcountContext ctx)
	{
		etr  = EDIFACT_TextResources.getInstance(ctx);
	}
}
