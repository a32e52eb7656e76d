/*
 * Holds the REQRES field definitions, one instance per EcountContext. getInstance looks the store
 * up in the context and creates and registers it on first use. The constructor hands the known
 * REQRES versions, 33, "UTILTS" and the value-list map to DefaultEdifactFieldStore. Field
 * definitions are read from REQRES_Structure.xml next to this class; no CSV or per-version
 * requirement resources are supplied. The public fields resolve named field specs once, when the
 * store is constructed, for callers such as REQRES_LIN_View.
 */
package de.lornerio.ecount.utilts.reqres;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;

import java.io.InputStream;
import java.util.Map;

public class REQRES_FieldStore extends DefaultEdifactFieldStore implements I_EDIFACT_FieldStore
{
    /**
     * static synchronized locks on the class, so two threads making the first call for the same
     * context cannot each create and register a store.
     */
    public static synchronized REQRES_FieldStore getInstance(final EcountContext ctx)
    {
        REQRES_FieldStore instance = ctx.getInstance(REQRES_FieldStore.class);
        if (instance == null)
        {
            instance = new REQRES_FieldStore(ctx);
            // Registering the new store in the context makes every later call for this context
            // return the same store.
            ctx.setInstance(REQRES_FieldStore.class, instance);
        }
        return instance;
    }

    private REQRES_FieldStore(final EcountContext pCtx)
    {
        super(
            pCtx,
            REQRES_Version.getVersions(),
            33,
            "UTILTS",
            prepareLovs(pCtx));
    }

    private static Map<String, EDIFACT_LovEntry[]> prepareLovs(final EcountContext pCtx)
    {
        return null;
    }

    @Override
    protected InputStream getFieldDefResource()
    {
        // The resource name is relative to this class's package.
        return getClass().getResourceAsStream("REQRES_Structure.xml");
    }

    @Override
    protected InputStream getCsvDefResource(final String filename)
    {
        // Returning null for CSV and requirement resources means this store supplies neither for
        // any filename or version.
        return null;
    }

    @Override
    protected InputStream getFieldReqResource(final EDIFACT_MessageVersion version)
    {
        return null;
    }

    /**
     * Instance field initializers run after the superclass constructor has finished, so each
     * lookup happens once per store, against the already constructed superclass.
     */
    public final I_EDIFACT_FieldSpec headerReqresVersion = getField("headerReqresVersion");
    public final I_EDIFACT_FieldSpec headerUnhId = getField("headerUnhId");
    public final I_EDIFACT_FieldSpec headerDocId = getField("headerDocId");
    public final I_EDIFACT_FieldSpec headerDocType = getField("headerDocType");
    public final I_EDIFACT_FieldSpec headerDocDate = getField("headerDocDate");
    public final I_EDIFACT_FieldSpec headerValidFrom = getField("headerValidFrom");
    public final I_EDIFACT_FieldSpec headerValidTo = getField("headerValidTo");
    public final I_EDIFACT_FieldSpec headerVtr = getField("headerVtr");
    public final I_EDIFACT_FieldSpec headerVtrGrp = getField("headerVtrGrp");
    public final I_EDIFACT_FieldSpec headerSvcVtr = getField("headerSvcVtr");
    public final I_EDIFACT_FieldSpec headerSenderId = getField("headerSenderId");
    public final I_EDIFACT_FieldSpec headerSenderIdTyp = getField("headerSenderIdTyp");
    public final I_EDIFACT_FieldSpec headerSenderRole = getField("headerSenderRole");
    public final I_EDIFACT_FieldSpec headerReceiverId = getField("headerReceiverId");
    public final I_EDIFACT_FieldSpec headerReceiverIdTyp = getField("headerReceiverIdTyp");
    public final I_EDIFACT_FieldSpec headerReceiverRole = getField("headerReceiverRole");

    /**
     * Field specs for the zpt fields.
     */
    public final I_EDIFACT_FieldSpec zptType = getField("zptType");
    public final I_EDIFACT_FieldSpec zptNkpId = getField("zptNkpId");
    public final I_EDIFACT_FieldSpec zptNkpIdType = getField("zptNkpIdType");
    public final I_EDIFACT_FieldSpec zptZoaId = getField("zptZoaId");
    public final I_EDIFACT_FieldSpec zptZoaIdType = getField("zptZoaIdType");
    public final I_EDIFACT_FieldSpec zptZobId = getField("zptZobId");
    public final I_EDIFACT_FieldSpec zptZobIdType = getField("zptZobIdType");
    public final I_EDIFACT_FieldSpec zptInOut = getField("zptInOut");
    public final I_EDIFACT_FieldSpec zptSubVtr = getField("zptSubVtr");

    /**
     * The three linType fields are read by REQRES_LIN_View.getLabel to build a line's tree label.
     */
    public final I_EDIFACT_FieldSpec linType_1050 = getField("linType_1050");
    public final I_EDIFACT_FieldSpec linType_1159 = getField("linType_1159");
    public final I_EDIFACT_FieldSpec linType_6063 = getField("linType_6063");
    public final I_EDIFACT_FieldSpec linUnit = getField("linUnit");
}
