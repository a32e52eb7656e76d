/*
 * Holds the PRICAT GUI labels, one instance per context. Each label is fetched from the context's
 * text resources under group 23 with its own id, key and German default text. The static tr is set
 * only while getInstance constructs the object, because the field initializers read from it.
 */
package de.lornerio.ecount.pricat;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;

public class PRICAT_TextResources {

/**
 * Same group number that PRICAT_FieldStore passes to its superclass.
 */
public static final int grpId = 23;
public static final String grpName = "PRICAT";	
	
// only set while getInstance creates the instance; used by the field initializers below
private static TextResources tr = null;

/**
 * Synchronized so that setting, using and clearing the static tr cannot interleave between
 * threads; otherwise another call could clear tr while initializers still need it.
 */
static synchronized PRICAT_TextResources getInstance(EcountContext ctx)
     {
     PRICAT_TextResources ret = ctx.getInstance(PRICAT_TextResources.class);
     if (ret == null)
          {
          // The field initializers run inside the constructor, so tr must be set before new is
          // called.
          tr = ctx.getTextResources();
          ret = new PRICAT_TextResources();
          ctx.setInstance(PRICAT_TextResources.class, ret);
          // Once construction is done, tr goes back to null, and later calls find the cached
          // instance instead.
          tr = null;
          }
     return ret;
     }

private PRICAT_TextResources()
{
}

public final TextResource pricatViewLabel = tr.getTextResource(grpId, 1, "PRICAT.View.Label", "PRICAT-Nachricht");
public final TextResource pricatViewDelMsg = tr.getTextResource(grpId, 2, "PRICAT.View.deleteMessage", "Nachricht l\u00f6schen");
public final TextResource pricatLinLabel = tr.getTextResource(grpId, 3, "PRICAT.View.LinLabel", "Positionsdaten");
public final TextResource pricatLinAdd = tr.getTextResource(grpId, 4, "PRICAT.View.LinAdd", "Positionsdaten hinzuf\u00fcgen");
public final TextResource pricatLinDelete = tr.getTextResource(grpId, 5, "PRICAT.View.LinDelete", "Positionsdaten l\u00f6schen");

}
