/*
 * Holds the UTILTS group of screen labels as final TextResource fields. Each field is looked up by
 * group id 33, a number within the group, a key prefixed with the group name, and a German default
 * text. The fields are filled by their initializers while the private constructor runs, and those
 * initializers read the static lookup tr. getInstance sets tr from the context just before
 * construction and clears it right after, so a working instance can only be built there. Each
 * EcountContext keeps one instance, created on first request and handed back from the context
 * afterwards.
 */
package de.lornerio.ecount.utilts;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;

public class UTILTS_TextResources {

	/**
	 * Group id passed first to every lookup below; together with the per-field number it
	 * identifies an entry, for example (33, 8) for the interval start label.
	 */
	public static final int grpId = 33;
	public static final String grpName = "UTILTS";  
	
	//REQEST-View
	public final TextResource reqestViewLabel = tr.getTextResource(grpId, 1, grpName+".REQEST_View.Label_Message", "REQEST-Nachricht");

	public final TextResource reqestViewDelMsg = tr.getTextResource(grpId, 2, grpName+".REQEST_View.deleteMessage", "Nachricht löschen");

	public final TextResource reqestViewAddZpt = tr.getTextResource(grpId, 3, grpName+".REQEST_View.addZpt", "Zählpunkt hinzufügen");
	
	public final TextResource reqestZptViewDelZpt = tr.getTextResource(grpId, 4, grpName+".REQEST_ZptView.delZpt", "Zählpunkt löschen");

	public final TextResource reqestZptViewAddLin = tr.getTextResource(grpId, 5, grpName+".REQEST_ZptView.addLin", "Zeitreihe hinzufügen");
	
	public final TextResource reqestLinViewDelLin = tr.getTextResource(grpId, 6, grpName+".REQEST_LinView.delLin", "Löschen");

	public final TextResource reqestLinViewAddLg = tr.getTextResource(grpId, 7, grpName+".REQEST_LinView.addLg", "Werte hinzufügen");

	public final TextResource lgStartTime = tr.getTextResource(grpId, 8, grpName+".LASTGANG_View.lgStartTime", "Intervall-Start");

	public final TextResource lgEndTime = tr.getTextResource(grpId, 9, grpName+".LASTGANG_View.lgEndTime", "Intervall-Ende");

	public final TextResource lgValue = tr.getTextResource(grpId, 10, grpName+".LASTGANG_View.lgValue", "Wert");

	// UTILITIES - UM Prozessdaten
	public final TextResource utiltsUmLabel = 
		tr.getTextResource(grpId, 11, grpName + ".UM_LABEL",
			"Vorgang (SG5)");

	public final TextResource utiltsUmDelete = 
		tr.getTextResource(grpId, 12, grpName + ".UM_DELETE",
			"Vorgang löschen (SG5)");

	public final TextResource utiltsUmVorgangsNr = 
		tr.getTextResource(grpId, 14, grpName + ".UM_VORGANGS_NR",
			"Vorgangsnummer");

	// UTILITIES - TL
	public final TextResource utiltsDelete = 
		tr.getTextResource(grpId, 15, grpName + ".UTILTS_DELETE",
			"Netznutzungszeiten-Nachricht (UTILTS) löschen");

	public final TextResource utiltsLabel = 
		tr.getTextResource(grpId, 16, grpName + ".UTILTS_Label",
			"Netznutzungszeiten-Nachricht (UTILTS)");
	
	public final TextResource utiltsUmAdd = 
		tr.getTextResource(grpId, 17, grpName + ".UTILTS_Add",
			"Vorgang (SG5) hinzufügen");

	//URS
	public final TextResource utiltsUrsLabel = 
		tr.getTextResource(grpId, 18, grpName + ".URS_LABEL",
			"Rechenschritt");
	public final TextResource utiltsUrsDelete = 
		tr.getTextResource(grpId, 19, grpName + ".URS_DELETE",
			"Rechenschritt löschen");
	public final TextResource utiltsUrsAdd = 
		tr.getTextResource(grpId, 20, grpName + ".URS_ADD",
			"Rechenschritt hinzufügen");

	//UZD
	public final TextResource utiltsUzdLabel = 
		tr.getTextResource(grpId, 21, grpName + ".UZD_LABEL",
			"Zählzeit-/Schaltzeit-/Leistungskurven- Definition");
	public final TextResource utiltsUzdDelete = 
		tr.getTextResource(grpId, 22, grpName + ".UZD_DELETE",
			"Zählzeit-/Schaltzeit-/Leistungskurven- Definition löschen");
	public final TextResource utiltsUzdAdd = 
		tr.getTextResource(grpId, 23, grpName + ".UZD_ADD",
			"Zählzeit-/Schaltzeit-/Leistungskurven- Definition hinzufügen)");

	//UZR
	public final TextResource utiltsUzrLabel = 
		tr.getTextResource(grpId, 24, grpName + ".UZR_LABEL",
			"Register der Zählzeit");
	public final TextResource utiltsUzrDelete = 
		tr.getTextResource(grpId, 25, grpName + ".UZR_DELETE",
			"Register der Zählzeit löschen");
	public final TextResource utiltsUzrAdd = 
		tr.getTextResource(grpId, 26, grpName + ".UZR_ADD",
			"Register der Zählzeit hinzufügen (SEQ+Z41)");

	//UZZ
	public final TextResource utiltsUzzLabel = 
		tr.getTextResource(grpId, 27, grpName + ".UZZ_LABEL",
			"Ausgerollte Zählzeit");
	public final TextResource utiltsUzzDelete = 
		tr.getTextResource(grpId, 28, grpName + ".UZZ_DELETE",
			"Ausgerollte Zählzeit löschen");
	public final TextResource utiltsUzzAdd = 
		tr.getTextResource(grpId, 29, grpName + ".UZZ_ADD",
			"Ausgerollte Zählzeit hinzufügen (SEQ+Z43)");
	
	/**
	 * Static so the field initializers can reach it during construction, and non-null only inside
	 * getInstance. It is declared after the instance fields, but static initialization completes
	 * before any instance exists, so this null never overwrites a value set by getInstance.
	 */
	private static TextResources tr = null;
	
	/**
	 * Synchronized on the class because tr is shared static state: two contexts building instances
	 * at the same time could otherwise swap each other's lookup in the middle of construction.
	 */
	public static synchronized UTILTS_TextResources getInstance(EcountContext ctx) {
		
		UTILTS_TextResources instance = ctx.getInstance(UTILTS_TextResources.class);
		
		if (instance == null) {
			
			// Must be set before the constructor runs, since every field initializer dereferences
			// tr; without it construction fails with a NullPointerException.
			tr = ctx.getTextResources();
			instance = new UTILTS_TextResources();
			ctx.setInstance(UTILTS_TextResources.class, instance);
			// Cleared so the static field does not keep this context's TextResources reachable
			// after construction.
			tr = null;
		} 
		
		return instance;
	}
	
	/**
	 * Private so instances come only from getInstance, where tr has been prepared.
	 */
	private UTILTS_TextResources() {}
}
