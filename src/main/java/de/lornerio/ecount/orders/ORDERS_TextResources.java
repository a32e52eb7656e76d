/*
 * Holds the ORDERS module's GUI texts as one instance per EcountContext. getInstance sets the
 * static tr before construction because the final field initializers read it, and resets it
 * afterwards. Each text has an id within group 24, a key and a German default.
 */
package de.lornerio.ecount.orders;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;

public class ORDERS_TextResources {

	public static final int grpId = 24;

	public static final String grpName = "ORDERS";

	private static TextResources tr = null; // static so that the field initializers can use it during construction

	/**
	 * Synchronized on the class so two contexts cannot overwrite tr while either instance is being
	 * built. Outside this method tr is null, so the field initializers would throw a
	 * NullPointerException.
	 */
	public static synchronized ORDERS_TextResources getInstance(EcountContext ctx) {
		ORDERS_TextResources ret = ctx.getInstance(ORDERS_TextResources.class);
		if (ret == null) {
			tr = ctx.getTextResources();
			ret = new ORDERS_TextResources();
			ctx.setInstance(ORDERS_TextResources.class, ret);
			tr = null;
		}
		return ret;
	}

	private ORDERS_TextResources() {
		// explicitly empty constructor
	}

	/**
	 * The ids run from 1 to 8 in group 24; a new text takes the next id.
	 */
	public final TextResource ordersViewLabel = tr.getTextResource(grpId, 1, "ORDERS.ORDERS_View.Label_Message", "ORDERS-Nachricht");
	public final TextResource ordersViewAddPos = tr.getTextResource(grpId, 2, "ORDERS.ORDERS_View.addPosition", "Position hinzufügen");
	public final TextResource ordersViewDelMsg = tr.getTextResource(grpId, 3, "ORDERS.ORDERS_View.deleteMessage", "Nachricht löschen");

	public final TextResource ordersPosViewLabel = tr.getTextResource(grpId, 4, "ORDERS.ORDERS_POS_View.Label_Message", "ORDERS-Position");
	public final TextResource ordersPosViewDelPos = tr.getTextResource(grpId, 5, "ORDERS.ORDERS_POS_View.deletePos", "Position löschen");

	public final TextResource ordersSchwellwertLabel = tr.getTextResource(grpId, 6, "ORDERS.ORDERS_View.Schwellwert_Message", "Schwellwerte");
	public final TextResource ordersAddSchwellwert = tr.getTextResource(grpId, 7, "ORDERS.ORDERS_View.addSchwellwert", "Schwellwerte hinzufügen");
	public final TextResource ordersDelSchwellwert = tr.getTextResource(grpId, 8, "ORDERS.ORDERS_View.delSchwellwert", "Schwellwerte löschen");
}
