/*
 * Holds the IFTSTA module's labels as one instance per context. getInstance puts the context's
 * TextResources into the static tr, constructs the object so that every field initializer looks up
 * its entry through tr, registers the instance and then clears tr. Each entry is requested with
 * group 29, a numeric id, a dotted key and a German text.
 */
package de.lornerio.ecount.iftsta;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;

public class IFTSTA_TextResources {
	static final int grpId = 29;
	static final String grpName = "IFTSTA";

	/**
	 * Non-null only while getInstance is constructing an instance.
	 */
	private static TextResources tr = null;

	/**
	 * Synchronized because the static tr is shared, so two contexts initialising at once would
	 * otherwise overwrite or clear each other's value mid-construction.
	 */
	public static synchronized IFTSTA_TextResources getInstance(EcountContext ctx) {
		IFTSTA_TextResources ret = ctx.getInstance(IFTSTA_TextResources.class);
		if (ret == null) {
			tr = ctx.getTextResources();
			ret = new IFTSTA_TextResources();
			ctx.setInstance(IFTSTA_TextResources.class, ret);
			// By this point the fields hold their looked-up TextResource objects, so tr is no
			// longer needed.
			tr = null;
		}
		return ret;
	}

	/**
	 * Private because the field initializers dereference tr; constructing outside getInstance,
	 * while tr is null, throws NullPointerException.
	 */
	private IFTSTA_TextResources() {
		// empty
	}

	/**
	 * The ids used in this group are 101 to 110, 156 to 158, 249, 250 and 252.
	 */
	public final TextResource msgViewLabel = tr.getTextResource(grpId, 101, "IFTSTA.Msg_View.Label_Message", //$NON-NLS-1$
			"IFTSTA-Nachricht"); //$NON-NLS-1$

	public final TextResource msgViewDelMsg = tr.getTextResource(grpId, 102, "IFTSTA.Msg_View.deleteMessage", //$NON-NLS-1$
			"Nachricht l\u00f6schen"); //$NON-NLS-1$

	public final TextResource msgViewAddMabisPos = tr.getTextResource(grpId, 103, "IFTSTA.Msg_View.addPosition", //$NON-NLS-1$
			"MaBiS-Position hinzuf\u00fcgen"); //$NON-NLS-1$
	public final TextResource msgViewAddPos = tr.getTextResource(grpId, 104, "IFTSTA.Msg_View.addWimPosition", //$NON-NLS-1$
			"WiM/GPKE-Vorgang hinzuf\u00fcgen"); //$NON-NLS-1$
	public final TextResource posViewDelPos = tr.getTextResource(grpId, 105, "IFTSTA.Pos_View.deletePos", //$NON-NLS-1$
			"Position l\u00f6schen"); //$NON-NLS-1$

	public final TextResource mabisPosViewLabel = tr.getTextResource(grpId, 106, "IFTSTA.MaBiS_Pos_View.Label_Message", //$NON-NLS-1$
			"MaBiS-Position"); //$NON-NLS-1$
	public final TextResource wimPosViewLabel = tr.getTextResource(grpId, 107, "IFTSTA.WiM_Pos_View.Label_Message", //$NON-NLS-1$
			"WiM/GPKE-Vorgang"); //$NON-NLS-1$
	public final TextResource wimPosViewAddStatus = tr.getTextResource(grpId, 108, "IFTSTA.WiM_Pos_View.addStatus", //$NON-NLS-1$
			"Statussatz hinzuf\u00fcgen"); //$NON-NLS-1$
	public final TextResource wimPosViewDelStatus = tr.getTextResource(grpId, 109, "IFTSTA.WiM_Pos_View.deleteStatus", //$NON-NLS-1$
			"Statussatz l\u00f6schen"); //$NON-NLS-1$

	public final TextResource statusViewLabel = tr.getTextResource(grpId, 110, "IFTSTA.WiM_Status_View.Label_Message", //$NON-NLS-1$
			"Status"); //$NON-NLS-1$

	public final TextResource infosLabel = tr.getTextResource(grpId, 156, "IFTSTA.Infos.Label", //$NON-NLS-1$
			"Weitere Information"); //$NON-NLS-1$
	public final TextResource infosLabelDelete = tr.getTextResource(grpId, 157, "IFTSTA.Infos.Delete", //$NON-NLS-1$
			"Weitere Information l\u00f6schen"); //$NON-NLS-1$
	public final TextResource infosLabelAdd = tr.getTextResource(grpId, 158, "IFTSTA.Infos.Add", //$NON-NLS-1$
			"Weitere Information hinzuf\u00fcgen"); //$NON-NLS-1$
	
	public final TextResource nadLabel = tr.getTextResource(grpId, 249, "IFTSTA.NAD.Label", //$NON-NLS-1$
			"Name und Anschrift"); //$NON-NLS-1$
	public final TextResource nadDelete = tr.getTextResource(grpId, 250, "IFTSTA.NAD.Delete", //$NON-NLS-1$
			"Name und Anschrift l\u00f6schen"); //$NON-NLS-1$
	public final TextResource nadAdd = tr.getTextResource(grpId, 252, "IFTSTA.NAD.Add", //$NON-NLS-1$
			"Name und Anschrift hinzuf\u00fcgen"); //$NON-NLS-1$
}
