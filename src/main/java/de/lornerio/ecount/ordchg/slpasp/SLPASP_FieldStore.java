/*
 * Gives named access to the field specifications of the SLPASP message, grouped into header,
 * line-info and package fields. A static factory keeps one store per EcountContext: it creates the
 * store on the first request and registers it in the context, so later callers share it. The
 * constructor passes the context and the SLPASP version list to the generic EDIFACT field store,
 * then binds each public field by name through getField. The field definitions come from the
 * SLPASP_Structure.xml resource, which is loaded from the same package as this class.
 */
package de.lornerio.ecount.ordchg.slpasp;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;

import java.io.InputStream;

public class SLPASP_FieldStore extends DefaultEdifactFieldStore implements
        I_EDIFACT_FieldStore {

    /**
     * The context this store was built for, which is also the context where getInstance registers
     * it.
     */
    final EcountContext ctx;

    // header fields
    public final I_EDIFACT_FieldSpec headerVersion;
    public final I_EDIFACT_FieldSpec headerUnhId;
    public final I_EDIFACT_FieldSpec headerDocName;
    public final I_EDIFACT_FieldSpec headerPruef;
    public final I_EDIFACT_FieldSpec headerDocId;
    public final I_EDIFACT_FieldSpec headerDocDate;
    public final I_EDIFACT_FieldSpec headerValidityStart;
    public final I_EDIFACT_FieldSpec headerValidityEnd;
    public final I_EDIFACT_FieldSpec headerSenderId;
    public final I_EDIFACT_FieldSpec headerSenderIdTyp;
    public final I_EDIFACT_FieldSpec headerSenderRole;
    public final I_EDIFACT_FieldSpec headerReceiverId;
    public final I_EDIFACT_FieldSpec headerReceiverIdTyp;
    public final I_EDIFACT_FieldSpec headerReceiverRole;

    // info fields
    public final I_EDIFACT_FieldSpec linGasQual;
    public final I_EDIFACT_FieldSpec linMarktgebiet;
    public final I_EDIFACT_FieldSpec linOptAnteil;
    public final I_EDIFACT_FieldSpec linOptAnteilWert;

    // pac fields
    public final I_EDIFACT_FieldSpec pacCode;
    public final I_EDIFACT_FieldSpec pacMenge;
    public final I_EDIFACT_FieldSpec pacEinheit;
    public final I_EDIFACT_FieldSpec pacStart;
    public final I_EDIFACT_FieldSpec pacEnd;

    /**
     * Returns the store cached in ctx under this class, building and registering a new one only
     * when the lookup gives null, so repeated calls with the same context yield the same object.
     */
    public static SLPASP_FieldStore getInstance(EcountContext ctx) {

        SLPASP_FieldStore instance = ctx
                .getInstance(SLPASP_FieldStore.class);
        if (instance == null) {
            instance = new SLPASP_FieldStore(ctx);
            ctx.setInstance(SLPASP_FieldStore.class, instance);
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance and there is one per context.
     */
    private SLPASP_FieldStore(EcountContext ctx) {
        super(ctx, SLPASP_Version.getVersions(), 34, "SLPASP", null);
        this.ctx = ctx;

        // Each lookup string matches its Java field name; changing a string changes which
        // definition the field is bound to, while renaming the Java field alone does not.
        headerVersion = getField("headerVersion");
        headerUnhId = getField("headerUnhId");
        headerDocName = getField("headerDocName");
        headerPruef = getField("headerPruef");
        headerDocId = getField("headerDocId");
        headerDocDate = getField("headerDocDate");
        headerValidityStart = getField("headerValidityStart");
        headerValidityEnd = getField("headerValidityEnd");
        headerSenderId = getField("headerSenderId");
        headerSenderIdTyp = getField("headerSenderIdTyp");
        headerSenderRole = getField("headerSenderRole");
        headerReceiverId = getField("headerReceiverId");
        headerReceiverIdTyp = getField("headerReceiverIdTyp");
        headerReceiverRole = getField("headerReceiverRole");

        linGasQual = getField("linGasQual");
        linMarktgebiet = getField("linMarktgebiet");
        linOptAnteil = getField("linOptAnteil");
        linOptAnteilWert = getField("linOptAnteilWert");

        pacCode = getField("pacCode");
        pacMenge = getField("pacMenge");
        pacEinheit = getField("pacEinheit");
        pacStart = getField("pacStart");
        pacEnd = getField("pacEnd");
    }

    @Override
    protected InputStream getFieldDefResource() {
        // The name is resolved relative to this class's package, and Class.getResourceAsStream
        // returns null if the file is not on the classpath.
        return this.getClass().getResourceAsStream("SLPASP_Structure.xml");
    }

}
