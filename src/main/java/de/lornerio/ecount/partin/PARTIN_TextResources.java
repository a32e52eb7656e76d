/*
 * Supplies the PARTIN GUI texts as TextResource fields, with one instance cached per
 * EcountContext. getInstance first stores the context's TextResources in the static tr, then
 * constructs the instance. The field initializers run during construction and call tr(), which
 * reads that static, so the assignment must precede the new. Every text is requested under group
 * 38 with the key "PARTIN." plus its own key, a numeric id and a German default text.
 */
package de.lornerio.ecount.partin;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;

/**
 * Textressourcen für PARTIN_Module von e-c-o-u-n-t [ec]<br />
 *
 */

public class PARTIN_TextResources {

    public static final int grpId = 38;
    public static final String grpName = "PARTIN";

    /**
     * Shared by all contexts and overwritten whenever an instance is created for a new context. It
     * is read only while the field initializers run.
     */
    private static TextResources tr = null;

    /**
     * Class-level synchronization keeps the static tr from being replaced by another context
     * between its assignment and the construction that reads it. Repeated calls for the same
     * context return the cached instance and do not touch tr.
     */
    public static synchronized PARTIN_TextResources getInstance( EcountContext ctx ) {
        PARTIN_TextResources instance = ctx.getInstance( PARTIN_TextResources.class );
        if (instance == null) {
            tr = ctx.getTextResources();
            instance = new PARTIN_TextResources();
            ctx.setInstance( PARTIN_TextResources.class, instance );
        }
        return instance;
    }


    /**
     * Each id is passed unchanged as resId within group 38. The ids are not contiguous per topic:
     * the bank "add" entry uses 108, next to 8 and 9.
     */
    public final TextResource partinViewLabel                 = tr(   1, "PARTIN.Label", "PARTIN-Nachricht" );
    public final TextResource partinUnternehmenLabel          = tr(   2, "PARTIN_UNTERNEHMEN.Label", "Unternehmensinformationen");
    public final TextResource partinUnternehmenAdd            = tr(   3, "PARTIN_UNTERNEHMEN.Add", "Unternehmensinformationen hinzufügen");
    public final TextResource partinUnternehmenDelete         = tr(   4, "PARTIN_UNTERNEHMEN.Delete", "Unternehmensinformationen löschen");
    public final TextResource partinAnsprechpartnerLabel      = tr(   5, "PARTIN_ANSPRECHPARTNER.Label", "Ansprechpartner");
    public final TextResource partinAnsprechpartnerDelete     = tr(   6, "PARTIN_ANSPRECHPARTNER.Delete", "Ansprechpartner löschen");
    public final TextResource partinAnsprechpartnerAdd        = tr(   7, "PARTIN_ANSPRECHPARTNER.Add", "Ansprechpartner hinzufügen");
    public final TextResource partinBankLabel                 = tr(   8, "PARTIN_BANK.Label", "Bankverbindung");
    public final TextResource partinBankDelete                = tr(   9, "PARTIN_BANK.Delete", "Bankverbindung löschen");
    public final TextResource partinBankAdd                   = tr( 108, "PARTIN_BANK.Add", "Bankverbindung hinzufügen");

    public final TextResource partinErreichbarkeitenLabel     = tr( 105, "PARTIN_ERREICHBARKEITEN.Label", "Erreichbarkeit an Werktagen");
    public final TextResource partinErreichbarkeitenDelete    = tr( 106, "PARTIN_ERREICHBARKEITEN.Delete", "Erreichbarkeit an Werktagen löschen");
    public final TextResource partinErreichbarkeitenAdd       = tr( 107, "PARTIN_ERREICHBARKEITEN.Add", "Erreichbarkeit an Werktagen hinzufügen");


    // Private Konstruktion
    private PARTIN_TextResources() {
    }

    /**
     * Example: tr(1, "PARTIN.Label", "PARTIN-Nachricht") asks group 38, id 1, for the key
     * "PARTIN.PARTIN.Label" with that default. The method is package-private and called from the
     * field initializers.
     */
    TextResource tr( int resId, String key, String text ) {
        return tr.getTextResource( grpId, resId, grpName + "." + key, text );
    }
}
