/*
 * Holds the INSRPT view captions and button labels, each looked up once from the context's text
 * resources under group 28 with a fixed id, a dotted key and a German default.
 */
package de.lornerio.ecount.insrpt;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;
import de.lornerio.edifact.EDIFACT_TextResources;

public class INSRPT_TextResources {
	static int grpId = 28;
	static String grpName = "INSRPT";

	public final EDIFACT_TextResources etr;
	public final TextResource msgView, msgViewAddMeld, msgViewDel;
	public final TextResource meldView, meldViewAddPos, meldViewDel;
	public final TextResource posView, posViewDel;

	/**
	 * Caches one instance per EcountContext via getInstance and setInstance; synchronized so two
	 * concurrent first calls cannot both build and register an instance.
	 */
	public static synchronized INSRPT_TextResources getInstance(EcountContext ctx) {
		INSRPT_TextResources ret = ctx.getInstance(INSRPT_TextResources.class);
		if (ret == null) {
			ret = new INSRPT_TextResources(ctx);
			ctx.setInstance(INSRPT_TextResources.class, ret);
		}
		return ret;
	}
	
	private INSRPT_TextResources(EcountContext ctx) {
		// Keeps the shared EDIFACT texts too, so callers reach both sets through this one object.
		etr = EDIFACT_TextResources.getInstance(ctx);
		TextResources tr = ctx.getTextResources();
		
		// Ids 1 to 8 run in view order (message, report, position), and each key is the group name
		// plus view name plus an optional action suffix.
		msgView = tr.getTextResource(grpId, 1, grpName+".INSRPT_View", "INSRPT-Nachricht"); 
		msgViewAddMeld = tr.getTextResource(grpId, 2, grpName+".INSRPT_View.addMeld", "Meldung hinzufügen"); 
		msgViewDel = tr.getTextResource(grpId, 3, grpName+".INSRPT_View.delete", "Nachricht löschen"); 
		
		meldView = tr.getTextResource(grpId, 4, grpName+".INSRPT_MELD_View", "INSRPT-Meldung"); 
		meldViewAddPos = tr.getTextResource(grpId, 5, grpName+".INSRPT_MELD_View.addPos", "Position hinzufügen"); 
		meldViewDel = tr.getTextResource(grpId, 6, grpName+".INSRPT_MELD_View.delete", "Meldung löschen"); 
		
		posView = tr.getTextResource(grpId, 7, grpName+".INSRPT_POS_View", "INSRPT-Position"); 
		posViewDel = tr.getTextResource(grpId, 8, grpName+".INSRPT_POS_View.delete", "Position löschen"); 
	}
}
