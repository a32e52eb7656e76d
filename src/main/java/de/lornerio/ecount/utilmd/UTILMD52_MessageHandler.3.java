package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.util.DTMUtil;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UTILMD52_MessageHandler extends UTILMD_MessageHandlerBase {

    private final UTILMD_FieldStore fs;
    private final UTILMD_Version.UTILMD_VERSION baseVersion;
    private final UTILMD utilmdElem;
    private final TreeProperties prop;
    private Protocol prt;

    boolean isEdifactKonverter;

    /**
     * Set per message; piIn compares against this value.
     */
    private int pi; //PI der aktuellen Nachricht

    private boolean hasUtilmdListen;
    private boolean useAlwaysDetailTables;
    private Set<Integer> detailTablesForPI = null;

    private enum ZPT_TYP {
        Z01, Z29, Z15, Z18, Z22, Z24, Z26, Z31, Z47, Z48, Z49, Z51, Z52, Z62, Z72,
        ;
        /**
         * Returns false for a null type and for a null or empty list. Identity comparison is
         * enough because enum constants are singletons.
         */
        public static boolean in(ZPT_TYP typ, ZPT_TYP... list) {
            if (typ == null || list == null || list.length == 0) return false;
            for (ZPT_TYP p : list) {
                if (typ == p) return true;
            }
            return false;
        }
    }
    private enum OBIS_TYP {
        Z02, Z16, Z17, Z19, Z20, Z23, Z25, Z27, Z30, Z32, Z40, Z44, Z57, Z59, Z60, Z61,
    }

    private static class CheckerMIG {
        private final List<CheckerItem> expectedSegmentsZ01 = new ArrayList<>();
        private final List<CheckerItem> expectedSegmentsZ15 = new ArrayList<>();
        private final List<CheckerItem> expectedSegmentsZ18 = new ArrayList<>();
        private final List<CheckerItem> expectedSegmentsZ22 = new ArrayList<>();
        private final List<CheckerItem> expectedSegmentsZ24 = new ArrayList<>();
        private final List<CheckerItem> expectedSegmentsZ26 = new ArrayList<>();
        private final List<CheckerItem> expectedSegmentsZ29 = new ArrayList<>();
        private final List<CheckerItem> expectedSegmentsZ31 = new ArrayList<>();
        private final List<CheckerItem> expectedSegmentsZ47 = new ArrayList<>();
        private final List<CheckerItem> expectedSegmentsZ51 = new ArrayList<>();
        private final List<CheckerItem> expectedSegmentsZ52 = new ArrayList<>();
        private final List<CheckerItem> expectedSegmentsZ62 = new ArrayList<>();
        private final List<CheckerItem> expectedSegmentsZ72 = new ArrayList<>();
        private final List<CheckerItem> OBIS_Z02 = new ArrayList<>();
        private final List<CheckerItem> OBIS_Z16 = new ArrayList<>();
        private final List<CheckerItem> OBIS_Z17 = new ArrayList<>();
        private final List<CheckerItem> OBIS_Z19 = new ArrayList<>();
        private final List<CheckerItem> OBIS_Z20 = new ArrayList<>();
        private final List<CheckerItem> OBIS_Z23 = new ArrayList<>();
        private final List<CheckerItem> OBIS_Z25 = new ArrayList<>();
        private final List<CheckerItem> OBIS_Z27 = new ArrayList<>();
        private final List<CheckerItem> OBIS_Z30 = new ArrayList<>();
        private final List<CheckerItem> OBIS_Z32 = new ArrayList<>();
        private final List<CheckerItem> OBIS_Z44 = new ArrayList<>();
        private final List<CheckerItem> OBIS_Z59 = new ArrayList<>();
        private final List<CheckerItem> OBIS_Z60 = new ArrayList<>();
        private final List<CheckerItem> OBIS_Z61 = new ArrayList<>();

        /**
         * Returns null for types that have no list here, namely Z48 and Z49.
         */
        public List<CheckerItem> getAllowedList(ZPT_TYP zptTyp) {
            switch (zptTyp) {
                case Z01: return expectedSegmentsZ01;
                case Z15: return expectedSegmentsZ15;
                case Z18: return expectedSegmentsZ18;
                case Z22: return expectedSegmentsZ22;
                case Z24: return expectedSegmentsZ24;
                case Z26: return expectedSegmentsZ26;
                case Z29: return expectedSegmentsZ29;
                case Z31: return expectedSegmentsZ31;
                case Z47: return expectedSegmentsZ47;
                case Z51: return expectedSegmentsZ51;
                case Z52: return expectedSegmentsZ52;
                case Z62: return expectedSegmentsZ62;
                case Z72: return expectedSegmentsZ72;
            }
            return null;
        }
        /**
         * Returns null for Z40 and Z57, which have no list here.
         */
        public List<CheckerItem> getAllowedList(OBIS_TYP obisTyp) {
            switch (obisTyp) {
                case Z02: return OBIS_Z02;
                case Z16: return OBIS_Z16;
                case Z17: return OBIS_Z17;
                case Z19: return OBIS_Z19;
                case Z20: return OBIS_Z20;
                case Z23: return OBIS_Z23;
                case Z25: return OBIS_Z25;
                case Z27: return OBIS_Z27;
                case Z30: return OBIS_Z30;
                case Z32: return OBIS_Z32;
                case Z44: return OBIS_Z44;
                case Z59: return OBIS_Z59;
                case Z60: return OBIS_Z60;
                case Z61: return OBIS_Z61;
            }
            return null;
        }
    }

    /**
     * The handler instance is not kept here; it stays reachable only through the listeners that
     * initListeners registers. A second listener then completes the UTILMD element at the end of
     * every message.
     */
    static void registerNewHandler(EcountContext ctx, UTILMD_Version.UTILMD_VERSION ver, MessageDescriptor msgDesc, UTILMD utilmdElem, SegmentData unh, TreeProperties prop) throws XMLException, EdifactException {
        new UTILMD52_MessageHandler(ctx, ver, utilmdElem, unh.getFileDescriptor(), msgDesc.dictionary.getDTMUtil(), prop).initListeners(msgDesc, unh);

        msgDesc.addMessageListener(new MessageListener() {

            public void messageStarted(MessageData message) throws EdifactException {
            }

            public void messageComplete(MessageData message) throws EdifactException {
                try {
                    utilmdElem.elementComplete();
                } catch (XMLException e) {
                    throw new EdifactException(e);
                }
            }
        });
    }

    private UTILMD52_MessageHandler(EcountContext ctx, UTILMD_Version.UTILMD_VERSION ver, UTILMD utilmdElem, IEDIFACT_FileData ediFile, DTMUtil pDtmUtil, TreeProperties prop) throws EdifactException {
        super(ctx, ediFile, pDtmUtil);
        this.fs = UTILMD_FieldStore.getInstance(ctx);
        this.baseVersion = ver;
        this.utilmdElem = utilmdElem;
        this.prop = prop;
        setVersion(ver);
        // Falls back to false when the configuration does not set this key.
        useAlwaysDetailTables = Config.getBool(ctx.getConfig().getProperty("import.utilmd.use_always_detail_tables"), false);
        // Converter handling applies in either of the two converter modes.
        isEdifactKonverter = ctx.isEdifactKonverter() || ctx.isAutoConverter();
        hasUtilmdListen = false;
        prt = ctx.getProtocol();
        // prt must already be set here, because a bad entry in this setting is reported as a
        // warning through it.
        String piDetailTables = prop.getProperty("DETAIL_TABLES_FOR_PI");
        detailTablesForPI = new HashSet<>();
        if (StringTools.isNotNull(piDetailTables)) {
            // The setting is a comma-separated list of PIs, and each entry is trimmed before
            // parsing. An entry that is not a number, an empty middle entry included, is skipped
            // with a warning. For example, "11001, x ,11002" yields 11001 and 11002 and one
            // warning.
            for (String p : piDetailTables.split(",")) {
                try {
                    detailTablesForPI.add(Integer.valueOf(p.trim()));
                } catch (NumberFormatException e) {
                    prt.printWarning(p + " is a wrong setting for DETAIL_TABLES_FOR_PI");
                }
            }
        }
        // these PIs always use the detail tables
        detailTablesForPI.add(11042);
        detailTablesForPI.add(11116);
    }

    /**
     * Each value is unboxed for the comparison with the current PI, so none of the arguments may
     * be null. A null array or no arguments gives false.
     */
    private boolean piIn(Integer... values) {
        if (values != null) {
            for (Integer i : values) {
                if (i == pi) {
                    return true;
                }
            }
        }
        return false;
    }
}
