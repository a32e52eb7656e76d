/*
 * Holds the COMDIS module's labels as final TextResource fields, created once per application
 * context and cached there. getInstance looks up the instance in the context. On the first call
 * for a context, it stores the context's TextResources in the static field and then runs the
 * private constructor. The constructor reads each label from group 35 with a running index, a key
 * and a German default text. The static field is shared by all contexts and is replaced on each
 * first call for a new context.
 */
package de.lornerio.ecount.comdis;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;

public class COMDIS_TextResources {
	public static final int grpId = 35;
	public static final String grpName = "COMDIS";
	
	/** Instanz der Textressourcen*/
	private static TextResources tr = null;

	/** Liefert die COMDIS_TextResources-Instanz f\u00fcr die angegebene Anwendung */
	public static synchronized COMDIS_TextResources getInstance(EcountContext ctx) {
		COMDIS_TextResources instance = ctx.getInstance(COMDIS_TextResources.class);
		if (instance == null) {
			// Must be assigned before the constructor runs, because the constructor reads every
			// label through tr.
			tr = ctx.getTextResources();

			instance = new COMDIS_TextResources();
			ctx.setInstance(COMDIS_TextResources.class, instance);
		}

		return instance;
	}

	private COMDIS_TextResources() {   
		// Indices follow statement order starting at 1, so comdisViewLabelMessage gets 1 and
		// deleteDocument gets 10. Inserting or reordering a line shifts every index after it.
		int i = 1;
		comdisViewLabelMessage = tr.getTextResource(grpId, i++, "COMDIS.ComdisView.Label", "COMDIS-Nachricht");
		ablehnungREMADV = tr.getTextResource(grpId, i++, "COMDIS.ablehnungREMADV", "Ablehnung REMADV");
		ablehnungIFTSTA = tr.getTextResource(grpId, i++, "COMDIS.ablehnungIFTSTA", "Ablehnung IFTSTA");
		comdisMeldViewLabelMessage = tr.getTextResource(grpId, i++, "COMDIS.ComdisMeldView.Label", "Nachricht-Einzelheiten");
        rechnungsNr = tr.getTextResource(grpId, i++, "COMDIS.rechnungsNr", "Rechnungsnummer");
        lieferscheinNr = tr.getTextResource(grpId, i++, "COMDIS.lieferscheinNr", "Lieferscheinnummer");
		addDocument = tr.getTextResource(grpId, i++, "COMDIS.addMeld", "Dokument (SG2.DOC) hinzuf\u00fcgen");
		document = tr.getTextResource(grpId, i++, "COMDIS.document", "Dokument (SG2.DOC)");
        deleteComdis = tr.getTextResource(grpId, i++, "COMDIS.deleteComdis", "COMDIS l\u00f6schen");
        deleteDocument = tr.getTextResource(grpId, i++, "COMDIS.deleteDocument", "Dokument (SG2.DOC) l\u00f6schen");		
    }

	public final TextResource comdisViewLabelMessage;
	public final TextResource ablehnungREMADV;
	public final TextResource ablehnungIFTSTA;
	public final TextResource comdisMeldViewLabelMessage;
	public final TextResource rechnungsNr;
	public final TextResource lieferscheinNr;
	public final TextResource addDocument;
    public final TextResource document;
    public final TextResource deleteComdis;
	public final TextResource deleteDocument;
}
