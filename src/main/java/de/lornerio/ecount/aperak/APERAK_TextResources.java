/*
 * Holds the localized APERAK UI texts, one instance per EcountContext, each looked up in text
 * group 31 by a numeric id, a dotted key and a German default.
 */
package de.lornerio.ecount.aperak;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;

class APERAK_TextResources
{
    public static int grpId = 31;
    public static String grpName = "APERAK";
    private static TextResources tr = null;

    /**
     * Locking the context means each context creates its instance only once. The inner class lock
     * keeps the static tr from being replaced by another context between its assignment and the
     * constructor that reads it.
     */
    static APERAK_TextResources getInstance( EcountContext ctx )
    {
        synchronized (ctx)
        {
            APERAK_TextResources instance = ctx
                    .getInstance( APERAK_TextResources.class );
            if (instance == null)
            {
                synchronized (APERAK_TextResources.class)
                {
                    tr = ctx.getTextResources();
                    instance = new APERAK_TextResources();
                }
                ctx.setInstance( APERAK_TextResources.class, instance );
            }
            return instance;
        }

    }

    /**
     * Field initializers run in source order during construction, so ctxTr captures the context's
     * resources set just before, and the fields below read that same static tr.
     */
    private final TextResources ctxTr = tr;

    private APERAK_TextResources()
    {
    }
    final TextResource aperakViewLabel =
            tr.getTextResource( grpId, 1, grpName + ".APERAK_View.Label_Message", "APERAK-Antwort" );
    final TextResource aperakRecordViewLabel =
            tr.getTextResource( grpId, 2, grpName + ".APERAK_RECORD_View.Label_Message", "Fehler" );
    final TextResource aperakRecordViewDelete = tr.getTextResource( grpId, 3,
            grpName + ".APERAK_RECORD_View.DeleteError", "Fehler löschen" );
    final TextResource aperakViewDelete = tr.getTextResource( grpId, 4,
            grpName + ".APERAK_View.DeleteMessage", "Nachricht löschen" );
    final TextResource aperakNodeLabel = tr.getTextResource( grpId, 5,
            grpName + ".APERAK_View.NodeLabel", "APERAK zu Nachricht {0}" );
    final TextResource aperakNodeLabelDate = tr.getTextResource( grpId, 6,
            grpName + ".APERAK_View.NodeLabelDate", "APERAK zu Nachricht {0} vom {1}" );
    final TextResource aperakViewAddError = tr.getTextResource( grpId, 7,
            grpName + ".APERAK_View.AddError", "Fehlermeldung hinzufügen" );
    final TextResource aperakErrorLabel = tr.getTextResource( grpId, 8,
            grpName + ".APERAK_View.ErrorLabel", "APERAK-Fehler" );

    /**
     * Looks up an extra text through the captured ctxTr, so later instances made for other
     * contexts do not change which resources it uses.
     */
    String getText( int resId, String resName, String text )
    {
        return ctxTr.getTextResource( grpId, resId, grpName + "." + resName, text ).getText();
    }

}
