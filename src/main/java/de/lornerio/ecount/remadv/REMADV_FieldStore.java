/*
 * Supplies the REMADV field specifications for one context. The superclass receives the message
 * versions, a group id and name, and a map of value lists, and this class hands it the structure
 * XML and the per-version rule XML as class-path streams. Callers get the store through
 * getInstance, which builds it once and registers it in the context, so later calls on that
 * context return the same object. After construction, each public field holds the spec that
 * getField returned for the key of the same spelling, so views and writers can reach a spec
 * directly instead of by string.
 */
package de.lornerio.ecount.remadv;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

public class REMADV_FieldStore extends DefaultEdifactFieldStore implements
        I_EDIFACT_FieldStore {

    final EcountContext ctx;

    /**
     * Returns the store registered in the context for this class, creating and registering one
     * when none is there yet. The constructor is private, so this is the only way to obtain a
     * store.
     */
    public static REMADV_FieldStore getInstance(EcountContext ctx) {
        REMADV_FieldStore instance = ctx
                .getInstance(REMADV_FieldStore.class);
        if (instance == null) {
            instance = new REMADV_FieldStore(ctx);
            ctx.setInstance(REMADV_FieldStore.class, instance);
        }

        return instance;
    }

    private REMADV_FieldStore(EcountContext ctx) {
        // prepareLovs is evaluated as an argument to super, before this object exists, which is
        // why it has to be static.
        super(ctx, REMADV_VERSION.getVersions(), REMADV_TextResources.grpId,
                REMADV_TextResources.grpName, prepareLovs(ctx));
        this.ctx = ctx;

        // Each lookup comes after super returns and uses a string key. The key, not the Java field
        // name, decides which spec is found, so renaming a field is harmless but changing a key is
        // not. Every final field declared below must be assigned in this constructor or the class
        // will not compile.
        headerMedienart = getField("headerMedienart");
        headerVersion = getField("headerVersion");
        headerUnhId = getField("headerUnhId");
        headerDocType = getField("headerDocType");
        headerAvisNr = getField("headerAvisNr");
        headerDokDat = getField("headerDokDat");
        headerZahlDat = getField("headerZahlDat");
        headerSenderId = getField("headerSenderId");
        headerSenderIdTyp = getField("headerSenderIdTyp");
        headerAnsp1 = getField("headerAnsp1");
        headerAnsp1Email = getField("headerAnsp1Email");
        headerAnsp1Tel = getField("headerAnsp1Tel");
        headerAnsp1Tel2 = getField("headerAnsp1Tel2");
        headerAnsp1Mob = getField("headerAnsp1Mob");
        headerAnsp1Fax = getField("headerAnsp1Fax");
        headerReceiverId = getField("headerReceiverId");
        headerReceiverIdTyp = getField("headerReceiverIdTyp");
        headerAvisWhrg = getField("headerAvisWhrg");
        headerPruef = getField("headerPruef");
        headerZahlerKto = getField("headerZahlerKto");
        headerZahlerKtoInh = getField("headerZahlerKtoInh");
        headerZahlerBankId = getField("headerZahlerBankId");
        headerZahlerZwstNr = getField("headerZahlerZwstNr");
        headerZahlerZwstTyp = getField("headerZahlerZwstTyp");
        headerZahlerInstName = getField("headerZahlerInstName");
        headerZahlerLand = getField("headerZahlerLand");

        sumFaellig = getField("sumFaellig");
        sumUeberwiesen = getField("sumUeberwiesen");

        recRechTyp = getField("recRechTyp");
        recRechNr = getField("recRechNr");
        recRechBetrFaellig = getField("recRechBetrFaellig");
        recRechBetrUeberwiesen = getField("recRechBetrUeberwiesen");
        recDokDat = getField("recDokDat");
        recDokZS = getField("recDokZS");
        recDokRefNr = getField("recDokRefNr");
        recDokRefComdis = getField("recDokRefComdis");

        grndCode = getField("grndCode");
        grndCodeEBD = getField("grndCodeEBD");
        grndText = getField("grndText");
        grndRefRechnung = getField("grndRefRechnung");
        grndAbschlagsRechnung = getField("grndAbschlagsRechnung");
        grndFehlPosNr = getField("grndFehlPosNr");

        rueckPosNr = getField("rueckPosNr");
        rueckCodeEbd = getField("rueckCodeEbd");
        rueckCode = getField("rueckCode");
        rueckRefRechnung = getField("rueckRefRechnung");
        rueckRefNachricht = getField("rueckRefNachricht");
        rueckText = getField("rueckText");

    }

    /**
     * Builds the value lists handed to the superclass, keyed by name. The only entry is
     * versionLov, filled from the REMADV version enum, and the TreeMap keeps the keys sorted.
     */
    private static Map<String, EDIFACT_LovEntry[]> prepareLovs(EcountContext pCtx) {
        Map<String, EDIFACT_LovEntry[]> ret = new TreeMap<String, EDIFACT_LovEntry[]>();
        ret.put("versionLov", REMADV_VERSION.getLOV());
        return ret;
    }

    @Override
    protected InputStream getFieldDefResource() {
        // The name is relative to this class's package and is loaded through the class, so it is
        // read from de/lornerio/ecount/remadv. A missing resource gives null.
        return this.getClass().getResourceAsStream("REMADV_Structure.xml");
    }

    /**
     * No CSV definitions are provided for any filename; the result is always null.
     */
    @Override
    protected InputStream getCsvDefResource(String filename) {
        return null;
    }

    /**
     * Maps a message version to its rule file under structure_xml, resolved relative to this
     * class's package. For example, VER_27a is read from
     * de/lornerio/ecount/remadv/structure_xml/REMADV_Rules_2.7a.xml.
     */
    @Override
    protected InputStream getFieldReqResource(EDIFACT_MessageVersion version) {
        final String resName;
        // The cast needs a REMADV_VERSION, so any other EDIFACT_MessageVersion throws
        // ClassCastException, and a null version throws NullPointerException at the switch. An
        // enum constant without a case reaches default and gets null instead of an exception.
        switch ((REMADV_VERSION) version) {
            case VER_25:
                resName = "REMADV_Rules_2.5.xml";
                break;
            case VER_25a:
                resName = "REMADV_Rules_2.5a.xml";
                break;
            case VER_26:
                resName = "REMADV_Rules_2.6.xml";
                break;
            case VER_27:
                resName = "REMADV_Rules_2.7.xml";
                break;
            case VER_27a:
                resName = "REMADV_Rules_2.7a.xml";
                break;
            case VER_27b:
                resName = "REMADV_Rules_2.7b.xml";
                break;
            case VER_27c:
                resName = "REMADV_Rules_2.7c.xml";
                break;
            case VER_28:
                resName = "REMADV_Rules_2.8.xml";
                break;
            default:
                return null;
        }

        // Unlike getFieldDefResource, the name here carries a subfolder. A missing file yields
        // null, just as the default branch does.
        return this.getClass()
                .getResourceAsStream("structure_xml/" + resName);
    }

    // Header
    public final I_EDIFACT_FieldSpec headerMedienart;
    public final I_EDIFACT_FieldSpec headerVersion;
    public final I_EDIFACT_FieldSpec headerUnhId;
    public final I_EDIFACT_FieldSpec headerDocType;
    public final I_EDIFACT_FieldSpec headerSenderId;
    public final I_EDIFACT_FieldSpec headerSenderIdTyp;
    public final I_EDIFACT_FieldSpec headerAnsp1;
    public final I_EDIFACT_FieldSpec headerAnsp1Email;
    public final I_EDIFACT_FieldSpec headerAnsp1Tel;
    public final I_EDIFACT_FieldSpec headerAnsp1Tel2;
    public final I_EDIFACT_FieldSpec headerAnsp1Mob;
    public final I_EDIFACT_FieldSpec headerAnsp1Fax;
    public final I_EDIFACT_FieldSpec headerReceiverId;
    public final I_EDIFACT_FieldSpec headerReceiverIdTyp;
    public final I_EDIFACT_FieldSpec headerAvisNr;
    public final I_EDIFACT_FieldSpec headerAvisWhrg;
    public final I_EDIFACT_FieldSpec headerDokDat;
    public final I_EDIFACT_FieldSpec headerPruef;
    public final I_EDIFACT_FieldSpec headerZahlDat;
    public final I_EDIFACT_FieldSpec headerZahlerKto;
    public final I_EDIFACT_FieldSpec headerZahlerKtoInh;
    public final I_EDIFACT_FieldSpec headerZahlerBankId;
    public final I_EDIFACT_FieldSpec headerZahlerZwstNr;
    public final I_EDIFACT_FieldSpec headerZahlerZwstTyp;
    public final I_EDIFACT_FieldSpec headerZahlerInstName;
    public final I_EDIFACT_FieldSpec headerZahlerLand;

    // Summen
    public final I_EDIFACT_FieldSpec sumFaellig;
    public final I_EDIFACT_FieldSpec sumUeberwiesen;

    // Rechnungen
    public final I_EDIFACT_FieldSpec recRechTyp;
    public final I_EDIFACT_FieldSpec recRechNr;
    public final I_EDIFACT_FieldSpec recRechBetrFaellig;
    public final I_EDIFACT_FieldSpec recRechBetrUeberwiesen;
    public final I_EDIFACT_FieldSpec recDokDat;
    public final I_EDIFACT_FieldSpec recDokZS;
    public final I_EDIFACT_FieldSpec recDokRefNr;
    public final I_EDIFACT_FieldSpec recDokRefComdis;

    // GRNDs
    public final I_EDIFACT_FieldSpec grndCode;
    public final I_EDIFACT_FieldSpec grndCodeEBD;
    public final I_EDIFACT_FieldSpec grndText;
    public final I_EDIFACT_FieldSpec grndRefRechnung;
    public final I_EDIFACT_FieldSpec grndAbschlagsRechnung;
    public final I_EDIFACT_FieldSpec grndFehlPosNr;

    // Rückmeldungen
    public final I_EDIFACT_FieldSpec rueckPosNr;
    public final I_EDIFACT_FieldSpec rueckCodeEbd;
    public final I_EDIFACT_FieldSpec rueckCode;
    public final I_EDIFACT_FieldSpec rueckRefRechnung;
    public final I_EDIFACT_FieldSpec rueckRefNachricht;
    public final I_EDIFACT_FieldSpec rueckText;

}
