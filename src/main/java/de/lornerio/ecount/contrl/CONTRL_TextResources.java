package de.lornerio.ecount.contrl;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;
import de.lornerio.edifact.EDIFACT_TextResources;

/**
 * management of relevant texts of the CONTRL context
 */
public class CONTRL_TextResources
{
	protected static final int grpId = 8;
	protected static final String grpName = "CONTRL";

	private static CONTRL_TextResources instance = null;
	private static Object lock = new Object();

    public final EDIFACT_TextResources etr;
	
    /** Title of the CONTRL message */
    public final TextResource contrlLabel;
    
    /** Title of the UCM segment */
    public final TextResource contrlLabelUCM;
    
    /** Title of the UCS segment */
    public final TextResource contrlLabelUCS;
    
    /** Title of the UCD segment */
    public final TextResource contrlLabelUCD;
    
	/** Button for the CONTRL message delete */
    public final TextResource deleteContrl;
    
	/** Button for the CONTRL message add of a UCM segment */
    public final TextResource contrlUCMAdd;
    
	/** Button for the CONTRL message delete of a UCM segment  */
    public final TextResource contrlUCMDelete;
    
	/** Button for the CONTRL message add of a UCS segment */
    public final TextResource contrlUCSAdd;
    
	/** Button for the CONTRL message delete of a UCS segment */
    public final TextResource contrlUCSDelete;
    
	/** Button for the CONTRL message add of a UCD segment */
    public final TextResource contrlUCDAdd;
    
	/** Button for the CONTRL message delete of a UCD segment */
    public final TextResource contrlUCDDelete;


	/**
	 * Method to get the one and only instance of this class
	 * @return single instance of CONTRL_TextResources
	 */
	public static CONTRL_TextResources getInstance(EcountContext ctx)
	{
		// Only the ctx of the first call is used; later calls return that instance and ignore
		// their ctx.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new CONTRL_TextResources(ctx);
				}
			}
		}
		return instance;
	}
    
    /**
     * Creates the texts of the group CONTRL
     */
    public CONTRL_TextResources(EcountContext ctx)
    {
        final TextResources tr = ctx.getTextResources();
		etr = EDIFACT_TextResources.getInstance(ctx);
		
		// Text ids are assigned in line order, 301 through 311 in group 8. Reordering or inserting
		// a line shifts the id of every text after it.
		int counter = 301;
        // No separator is added, so the key becomes "CONTRLCONTRL_View.Label_Message".
        contrlLabel = tr.getTextResource(grpId, counter++, grpName + "CONTRL_View.Label_Message", "Übertragungsdatei-Antwort");
        deleteContrl = tr.getTextResource(grpId, counter++, grpName + "CONTRL_View.Delete", "Nachricht löschen");
        contrlLabelUCM = tr.getTextResource(grpId, counter++, grpName + "CONTRL_UCM_View.Label_Message", "Nachrichtenantwort");
        contrlLabelUCS = tr.getTextResource(grpId, counter++, grpName + "CONTRL_UCS_View.Label_Message", "Segment-Fehleranzeige");
        contrlLabelUCD = tr.getTextResource(grpId, counter++, grpName + "CONTRL_UCD_View.Label_Message", "Datenelement-Fehleranzeige");
        contrlUCMAdd = tr.getTextResource(grpId, counter++, grpName + "CONTRL_UCM_View.Add", "Nachrichtenantwort anlegen");
        contrlUCMDelete = tr.getTextResource(grpId, counter++, grpName + "CONTRL_UCM_View.Delete", "Nachrichtenantwort löschen");
        contrlUCSAdd = tr.getTextResource(grpId, counter++, grpName + "CONTRL_UCS_View.Add", "Segment-Fehleranzeige anlegen");
        contrlUCSDelete = tr.getTextResource(grpId, counter++, grpName + "CONTRL_UCS_View.Delete", "Segment-Fehleranzeige löschen");
        contrlUCDAdd = tr.getTextResource(grpId, counter++, grpName + "CONTRL_UCD_View.Add", "Datenelement-Fehleranzeige anlegen");
        contrlUCDDelete = tr.getTextResource(grpId, counter++, grpName + "CONTRL_UCD_View.Delete", "Datenelement-Fehleranzeige löschen");
    }
    
    /**
     * Looks the text up through the EDIFACT text resources, not through this CONTRL group.
     */
    public String getText(int id, String name, String text)
    {
        return etr.baseTr(id, name, text).getText();
    }
}
