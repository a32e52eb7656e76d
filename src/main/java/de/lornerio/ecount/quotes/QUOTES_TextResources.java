/*
 * Holds the QUOTES module's UI labels as TextResource fields, one instance per EcountContext. Each
 * field initializer reads the static tr, so getInstance must set tr before calling the constructor
 * and clears it afterwards. The method is synchronized because that static is shared across all
 * contexts.
 */
package de.lornerio.ecount.quotes;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;

public class QUOTES_TextResources {
	
	/**
	 * Group id shared by every resource here; each field uses a distinct item number from 1 to 8
	 * and a key prefixed with grpName.
	 */
	static int grpId = 26;
	static String grpName = "QUOTES";
	/**
	 * Non-null only while getInstance is constructing an instance.
	 */
	private static TextResources tr = null;

	/**
	 * The first call for a context creates and stores the instance; later calls return the stored
	 * one without touching tr.
	 */
	static synchronized QUOTES_TextResources getInstance(EcountContext ctx) {
		QUOTES_TextResources ret = ctx.getInstance(QUOTES_TextResources.class);
		if (ret == null) {
			tr = ctx.getTextResources();
			ret = new QUOTES_TextResources();
			ctx.setInstance(QUOTES_TextResources.class, ret);
			tr = null;
		}
		return ret;
	}
	
	/**
	 * Private so that construction only happens inside getInstance, where tr is set; with tr null,
	 * the field initializers would throw a NullPointerException.
	 */
	private QUOTES_TextResources() {
	}

	/*
	 * ----------------------------------------------------------------- 
	 * QUOTES
	 * -----------------------------------------------------------------
	 */
	public final TextResource msgViewLabel = 
			tr.getTextResource(grpId, 1, grpName + ".QUOTES_View.Label_Message",  
			                   "QUOTES-Nachricht");

	public final TextResource msgViewAddPos =
			tr.getTextResource(grpId, 2, grpName + ".QUOTES_View.addPosition",  
			                   "Position hinzufügen");

	public final TextResource msgViewDelMsg =
			tr.getTextResource(grpId, 3, grpName + ".QUOTES_View.deleteMessage",  
			                   "Nachricht löschen");

	public final TextResource posViewLabel = 
			tr.getTextResource(grpId, 4, grpName + ".QUOTES_POS_View.Label_Message",  
			                   "QUOTES-Position");

	public final TextResource posViewDelPos = 
			tr.getTextResource(grpId, 5, grpName + ".QUOTES_POS_View.deletePos",  
			                   "Position löschen");

	public final TextResource schwellwertLabel = 
			tr.getTextResource(grpId, 6, grpName + ".Schwellwert_Message",  
			                   "Schwellwerte");

	public final TextResource addSchwellwert = 
			tr.getTextResource(grpId, 7, grpName + ".addSchwellwert",  
			                   "Schwellwerte hinzufügen");
	
	public final TextResource delSchwellwert = 
			tr.getTextResource(grpId, 8, grpName + ".delSchwellwert",  
			                   "Schwellwerte löschen");

}
