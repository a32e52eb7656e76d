/*
 * Holds the named field specifications of the CONTRL message, one per UNH, UCI, UCM, UCS or UCD
 * data element that the rest of the code reads or writes. Each field is resolved by getField when
 * the instance is built. Java runs these initializers after the superclass constructor, so every
 * name is looked up against whatever state DefaultEdifactFieldStore has set up by then. One store
 * per EcountContext is created lazily through getInstance and cached in that context.
 * getFieldDefResource names the structure XML that describes the fields.
 */
package de.lornerio.ecount.contrl;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;

import java.io.InputStream;

public class CONTRL_FieldStore extends DefaultEdifactFieldStore implements I_EDIFACT_FieldStore
{
   //Grunddaten
   public final I_EDIFACT_FieldSpec headerVersion       = getField("headerVersion");       // UNH:0057
   /**
    * The string passed to getField is the lookup key, and the trailing note records the segment
    * and data element behind it, such as composite S002 with component 0004.
    */
   public final I_EDIFACT_FieldSpec headerUnhId         = getField("headerUnhId");         // UNH:0062
   public final I_EDIFACT_FieldSpec uciReferenz         = getField("uciReferenz");         // UCI:0020
   public final I_EDIFACT_FieldSpec uciSenderId         = getField("uciSenderId");         // UCI:S002-0004
   public final I_EDIFACT_FieldSpec uciSenderIdTyp      = getField("uciSenderIdTyp");      // UCI:S002-0007
   public final I_EDIFACT_FieldSpec uciReceiverId       = getField("uciReceiverId");       // UCI:S003-0010
   public final I_EDIFACT_FieldSpec uciReceiverIdTyp    = getField("uciReceiverIdTyp");    // UCI:S003-0007
   public final I_EDIFACT_FieldSpec uciAktion           = getField("uciAktion");           // UCI:0083
   public final I_EDIFACT_FieldSpec uciError            = getField("uciError");            // UCI:0085
   public final I_EDIFACT_FieldSpec uciServiceSeg       = getField("uciServiceSeg");       // UCI:0013
   public final I_EDIFACT_FieldSpec uciPosSeg           = getField("uciPosSeg");           // UCI:S011-0098
   public final I_EDIFACT_FieldSpec uciPosGruppe        = getField("uciPosGruppe");        // UCI:S011-0104

   public final I_EDIFACT_FieldSpec ucmRefNr            = getField("ucmRefNr");            // UCM:0062
   public final I_EDIFACT_FieldSpec ucmNachricht        = getField("ucmNachricht");        // UCM:S009-0065
   public final I_EDIFACT_FieldSpec ucmFreigabeNr       = getField("ucmFreigabeNr");       // UCM:S009-0052
   public final I_EDIFACT_FieldSpec ucmAnwendungsCode   = getField("ucmAnwendungsCode");   // UCM:S009-0051
   public final I_EDIFACT_FieldSpec ucmError            = getField("ucmError");            // UCM:0085
   public final I_EDIFACT_FieldSpec ucmServiceSeg       = getField("ucmServiceSeg");       // UCM:0013
   public final I_EDIFACT_FieldSpec ucmPosSeg           = getField("ucmPosSeg");           // UCM:S011-0098
   public final I_EDIFACT_FieldSpec ucmPosGruppe        = getField("ucmPosGruppe");        // UCM:S011-0104

   public final I_EDIFACT_FieldSpec ucsPosSeg           = getField("ucsPosSeg");           // UCS:0096
   public final I_EDIFACT_FieldSpec ucsError            = getField("ucsError");            // UCS:0085

   public final I_EDIFACT_FieldSpec ucdError            = getField("ucdError");            // UCD:0085
   public final I_EDIFACT_FieldSpec ucdPosSeg           = getField("ucdPosSeg");           // UCD:S011-0098
   public final I_EDIFACT_FieldSpec ucdPosGruppe        = getField("ucdPosGruppe");        // UCD:S011-0104


   /**
    * The store is cached in the context, keyed by its class object: the first call with a context
    * builds and registers it, and later calls with the same context return that same object.
    */
   public static CONTRL_FieldStore getInstance (EcountContext ctx)
   {
      CONTRL_FieldStore instance = ctx.getInstance(CONTRL_FieldStore.class);
      if (instance == null) {
         instance = new CONTRL_FieldStore(ctx);
         ctx.setInstance(CONTRL_FieldStore.class, instance);
      }
      return instance;
   }


   /**
    * Private, so instances are created only through getInstance; the versions come from
    * CONTRL_VERSION, and 8, the message name and null are handed to the superclass as given.
    */
   private CONTRL_FieldStore(EcountContext pCtx)
   {
      super(pCtx, CONTRL_VERSION.getVersions(), 8, "CONTRL", null);
   }

   /**
    * The path is relative, so it resolves under this class's package, at
    * de/lornerio/ecount/contrl/structure_xml/CONTRL_Structure.xml; a missing file yields null
    * rather than an exception.
    */
   protected InputStream getFieldDefResource()
   {
   	return getClass().getResourceAsStream("structure_xml/CONTRL_Structure.xml");
   }

}
