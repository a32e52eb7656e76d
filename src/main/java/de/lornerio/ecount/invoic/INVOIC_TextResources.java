/*
 * Holds the user-visible INVOIC labels and menu texts, each looked up from the context's text
 * resources under group 19 with a key prefixed by "INVOIC" and a German default text. One instance
 * is cached per context.
 */
package de.lornerio.ecount.invoic;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;
import de.lornerio.edifact.EDIFACT_TextResources;

public class INVOIC_TextResources {
	public final static int	grpId = 19;
	public final static String	grpName = "INVOIC";
	public final EDIFACT_TextResources etr;
	public final TextResource	invoicViewLabelMessage;
	public final TextResource	invcPartyViewLabelMessage;
	public final TextResource	invcRecordViewLabelMessage;
	public final TextResource	invcTaxSumViewLabelMessage;
	public final TextResource invcBetraegeViewLabelMessage;
	public final TextResource	creditBill;
	public final TextResource	tradeBill;
	public final TextResource	selfBill;
	public final TextResource splitBySenderReceiver;
	public final TextResource deliveryAddress;
	public final TextResource remadvReply;
	public final TextResource generateStorno;
	

	/**
	 * Unlike the descriptor manager, this cache is unconditional: the first call stores the
	 * instance, and later calls for the same context return it.
	 */
	public static INVOIC_TextResources getInstance(EcountContext ctx) {
		INVOIC_TextResources instance = ctx.getInstance(INVOIC_TextResources.class);
		if (instance == null) {
			instance = new INVOIC_TextResources(ctx);
			ctx.setInstance(INVOIC_TextResources.class, instance);
		}
		return instance;
	}

	/**
	 * Each getTextResource call passes group id, a number unique within the group, a lookup key
	 * and a fallback text. The numbers used here run from 1 to 13, with 7 left unassigned.
	 */
	public INVOIC_TextResources(EcountContext ctx) {
		etr = EDIFACT_TextResources.getInstance(ctx);

		TextResources tr = ctx.getTextResources();
		invoicViewLabelMessage = tr.getTextResource(grpId, 1, grpName+".InvcView.Label", "INVOIC-Nachricht");
		invcPartyViewLabelMessage = tr.getTextResource(grpId, 2, grpName+".InvcPartyView.Label", "INVOIC-Sender/Empf\u00e4nger/Lieferant");
		invcRecordViewLabelMessage = tr.getTextResource(grpId, 3, grpName+".InvcRecordView.Label", "Rechnungsposten");
		invcTaxSumViewLabelMessage = tr.getTextResource(grpId, 4, grpName+".InvcTaxSumView.Label", "Steuersatz");

		creditBill = tr.getTextResource(grpId, 5, grpName+".creditBill", "Gutschrift");
		tradeBill = tr.getTextResource(grpId, 6, grpName+".tradeBill", "Handelsrechnung");
		selfBill = tr.getTextResource(grpId, 8, grpName+".selfBill", "Eigenrechnung");
		splitBySenderReceiver = tr.getTextResource(grpId, 9, grpName+".splitBySenderReceiver", "Datei nach Absender/Empf\u00e4nger aufsplitten");
		deliveryAddress = tr.getTextResource(grpId, 10, grpName+".deliveryAddress", "Lieferanschrift");
		remadvReply = tr.getTextResource(grpId, 11, grpName+".remadvReply", "REMADV zur INVOIC erzeugen");
		generateStorno = tr.getTextResource(grpId, 12, grpName+".generateStorno", "Storno zur INVOIC erzeugen");

		// Assigned last, with number 13, and keyed "INVOIC.betraegeView" rather than following the
		// ".Label" suffix used by the other view labels.
		invcBetraegeViewLabelMessage = tr.getTextResource(grpId, 13, grpName+".betraegeView", "Vorausbezahlter Betrag");
	}
}
