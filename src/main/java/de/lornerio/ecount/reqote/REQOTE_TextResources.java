/*
 * Holds the REQOTE GUI texts as one TextResources-backed instance per context. The instance is
 * created on the first getInstance and stored in the context for later calls.
 */
package de.lornerio.ecount.reqote;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;

public class REQOTE_TextResources {
	static int grpId = 30;
	static String grpName = "REQOTE";
	
	/**
	 * Set only while getInstance constructs an instance. The field initializers below run inside
	 * the constructor and read it, and it is cleared afterwards.
	 */
	private static TextResources tr = null;

	/**
	 * Synchronized because the static tr is shared. Two contexts building at once could otherwise
	 * clear or replace it during construction.
	 */
	synchronized static REQOTE_TextResources getInstance(EcountContext ctx) {
		REQOTE_TextResources ret = ctx.getInstance(REQOTE_TextResources.class);
		if (ret == null) {
			tr = ctx.getTextResources();
			ret = new REQOTE_TextResources();
			ctx.setInstance(REQOTE_TextResources.class, ret);
			tr = null;
		}
		return ret;
	}
	
	private REQOTE_TextResources() {
		// do nothing
	}
	
	/**
	 * Each entry passes group 30, a distinct item number from 1 to 8, a key prefixed with grpName
	 * such as "REQOTE.REQOTE_View.Label_Message", and a German text.
	 */
	public final TextResource msgViewLabel = tr.getTextResource(grpId, 1, grpName + ".REQOTE_View.Label_Message", "REQOTE-Nachricht");
	public final TextResource msgViewDelMsg = tr.getTextResource(grpId, 2, grpName + ".REQOTE_View.deleteMessage", "Nachricht löschen");
	
	public final TextResource reqoteLinLabel = tr.getTextResource(grpId, 3, grpName + ".REQOTE_LIN_View.Label_Message", "REQOTE-LIN");
	public final TextResource reqoteLinAdd = tr.getTextResource(grpId, 4, grpName + ".REQOTE_LIN_View.add", "REQOTE-LIN hinzufügen");
	public final TextResource reqoteLinDelete = tr.getTextResource(grpId, 5, grpName + ".REQOTE_LIN_View.del", "REQOTE-LIN löschen");
	
	public final TextResource schwellwertLabel = tr.getTextResource(grpId, 6, grpName + ".Schwellwert_Message", "Schwellwerte");
	public final TextResource addSchwellwert = tr.getTextResource(grpId, 7, grpName + ".addSchwellwert", "Schwellwerte hinzufügen");
	public final TextResource delSchwellwert = tr.getTextResource(grpId, 8, grpName + ".delSchwellwert", "Schwellwerte löschen");
	
}
