package de.lornerio.edifact.gui;

import de.lornerio.ecount.config.EcountContext;

/**
 * Liste der Zusatzfunktionen in der graphischen Oberfläche.
 * Die Flags sind "false".
 *
 */
public class GuiFeatureList {

    /**
     * One instance per EcountContext, created on the first call and stored in the context.
     */
    public static GuiFeatureList getInstance(EcountContext ctx) {
        GuiFeatureList result = ctx.getInstance(GuiFeatureList.class);
        if (result == null) {
            result = new GuiFeatureList();
            ctx.setInstance(GuiFeatureList.class, result);
        }
        return result;
    }
    
    /**
     * Bestimmt, ob Modul-Views verfügbar sind.
     */
    public boolean supportsModuleViews() {
        // Both feature flags are always false in this class.
        return false;
    }
    
    /**
     * Bestimmt, ob 'matched XML Views' verfügbar sind.
     */
    public boolean supportsMatchedXmlViews() {
        return false;
    }
}
