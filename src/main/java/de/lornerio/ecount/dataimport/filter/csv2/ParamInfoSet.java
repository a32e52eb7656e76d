/*
 * Builds the catalogue of parameters that the CSV import filter in this package accepts. Each
 * public constant creates a ParameterInfo from a parameter name, an optional default, a
 * description and sometimes a fixed list of allowed values, and registers it in one shared static
 * list while the class is initialised. Descriptions come from the text resources reached through
 * the context registry, from the matching constant of the csv package's ParamInfoSet, or from
 * literal strings. getParameterInfos hands that list out as an array in declaration order. Java
 * runs static initialisers top to bottom, so the list and the text source must be declared before
 * the first constant that uses them.
 */
package de.lornerio.ecount.dataimport.filter.csv2;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountContextRegistry;
import de.lornerio.ecount.config.TextResources;
import de.lornerio.ecount.dataimport.filter.CSV2Handler;
import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.dataimport.filter.csv.CSV_TYPE;
import de.lornerio.ecount.dataimport.filter.csv.FILE_TYPE;
import de.lornerio.ecount.dataimport.filter.csv.Resources2;
import de.lornerio.ecount.dataimport.filter.csv.TimeZoneHelper;
import de.lornerio.ecount.xml.PERIODE;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Holds no instance state. Every instance reads the same static registry, so creating several
 * instances changes nothing about what getParameterInfos returns. All real work happens once, in
 * the static initialisers below, when the class is first used. If any initialiser throws, for
 * example a text lookup or a referenced class failing, the JVM reports an
 * ExceptionInInitializerError and the class stays unusable for the rest of the run.
 */
public class ParamInfoSet {
    /**
     * The context is fetched from the registry singleton once, at class initialisation. The field
     * is package-private and not final. Reassigning it later has no effect on the descriptions
     * below, because those strings have already been computed and stored by then.
     */
    static EcountContext ctx = EcountContextRegistry.getInstance();
    /**
     * Derived from ctx, and it has to sit above the first constant that calls txt.getTextResource.
     * Static fields initialise in textual order, so if this line moved below such a constant, txt
     * would still be null when that constant is built. The class would then fail to initialise
     * with a NullPointerException wrapped in an ExceptionInInitializerError.
     */
    static TextResources txt = ctx.getTextResources();
    /**
     * The registry that getParameterInfos reads. It is declared before PARAM_DATA_SOURCE on
     * purpose: a static final field declared later in the text would still be null when the first
     * addParameterInfo call runs, and that call would throw. ArrayList keeps insertion order and
     * does not reject duplicates, so a parameter name registered twice would appear twice.
     */
    private static final Collection<ParameterInfo> parameterInfos = new ArrayList<>();
    /**
     * Appends the info and returns the same object, so each constant can be registered and
     * assigned in a single field initialiser. The method is private and is called only from the
     * static initialisers in this class, so the list grows only during class initialisation. The
     * JVM runs that initialisation once, under its own lock, before any other thread can see the
     * class.
     */
    private static ParameterInfo addParameterInfo(ParameterInfo info) {
        parameterInfos.add(info);
        return info;
    }

    /**
     * Copies the shared static list into a fresh array on each call, even though this is an
     * instance method. The order matches the declarations in this class: index 0 is
     * PARAM_DATA_SOURCE and the last slot is PARAM_APPEND_LAST_EMPTY_ELEMENT. Changing the
     * returned array does not touch the registry, but the ParameterInfo objects inside it are the
     * same shared objects that the public constants point to.
     */
    public ParameterInfo[] getParameterInfos() {
        // The array is sized to exactly size(). Under the Collection.toArray(T[]) contract, a
        // large enough argument array is filled in place rather than replaced by a newly allocated
        // one.
        ParameterInfo[] ret = new ParameterInfo[parameterInfos.size()];
        // The return value of toArray is ignored. That is correct only because ret was sized to
        // fit every element, so ret itself is the array that gets filled.
        parameterInfos.toArray(ret);
        return ret;
    }

    /**
     * Registered first, so it heads the array from getParameterInfos. The name is DATENQUELLE and
     * the default is "CSV". The description is borrowed from the csv package's class of the same
     * simple name, which is why it is fully qualified. Reading that field forces the other class
     * to initialise first, so an error there also breaks this class.
     */
    public static final ParameterInfo PARAM_DATA_SOURCE = addParameterInfo( new ParameterInfo("DATENQUELLE", "CSV",
            de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_DATA_SOURCE.description));
    /**
     * The first text-resource entry, and it shows a pattern that many later entries repeat. The
     * default is null, and the description is getText() of whatever txt returns for
     * CSV2Handler.RES_GRP, the given number and the given key. The German text is handed in
     * alongside them. A new entry of this kind needs its own number and key, copied from nothing
     * else in this list.
     */
    public static final ParameterInfo PARAM_EDI_SENDER_ID = addParameterInfo(
            new ParameterInfo("EDIFACT.SENDER_ID", null,
                              txt.getTextResource(CSV2Handler.RES_GRP, 0x02, "ImportConvert.CSV2Handler.PARAM_EDI_SENDER_ID", "Absender-ID für EDIFACT-Daten").getText()));
    /**
     * The German text names the expected identifier kinds (ILN/VDEW), but only as description
     * text. No value list is passed, so this ParameterInfo does not itself limit the value to
     * those kinds. The same holds for every later ".TYPE" entry whose description starts with such
     * a list.
     */
    public static final ParameterInfo PARAM_EDI_SENDER_ID_TYP = addParameterInfo(
        new ParameterInfo("EDIFACT.SENDER_ID.TYPE", null,
                          txt.getTextResource(CSV2Handler.RES_GRP, 0x03, "ImportConvert.CSV2Handler.PARAM_EDI_SENDER_ID_TYP", "ILN/VDEW; Typ der Absender-ID für EDIFACT-Daten").getText()));
    /**
     * The receiver counterpart of EDIFACT.SENDER_ID, with the same null default and the same kind
     * of resource-based description.
     */
    public static final ParameterInfo PARAM_EDI_RECEIVER_ID = addParameterInfo(new ParameterInfo(
            "EDIFACT.RECEIVER_ID", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x04, "ImportConvert.CSV2Handler.PARAM_EDI_RECEIVER_ID", "Empfänger-ID für EDIFACT-Daten").getText()));
    /**
     * The type entry that pairs with EDIFACT.RECEIVER_ID. It mirrors EDIFACT.SENDER_ID.TYPE in its
     * name layout and description style.
     */
    public static final ParameterInfo PARAM_EDI_RECEIVER_ID_TYP = addParameterInfo(new ParameterInfo(
            "EDIFACT.RECEIVER_ID.TYPE", null,
            txt.getTextResource(
                    CSV2Handler.RES_GRP, 0x05, "ImportConvert.CSV2Handler.PARAM_EDI_RECEIVER_ID_TYP", "ILN/VDEW; Typ der Empfänger-ID für EDIFACT-Daten").getText()));
    /**
     * The last of the general EDIFACT entries. The MSCONS, ALOCAT, SCHEDL, NOMRES, NOMINT and
     * IMBNOT groups that follow use their own dotted prefixes instead of "EDIFACT.".
     */
    public static final ParameterInfo PARAM_EDI_UNB_ID = addParameterInfo(new ParameterInfo("EDIFACT.UNB_ID", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x06, "ImportConvert.CSV2Handler.PARAM_EDI_UNB_ID", "UNB-Referenz für EDIFACT-Daten").getText()));
    /**
     * Begins the MSCONS group. Its names put "MSCONS." in front of the same SENDER_ID and
     * RECEIVER_ID layout as the EDIFACT group, with a ".TYPE" suffix for the identifier type.
     */
    public static final ParameterInfo PARAM_MSCONS_SENDER_ID = addParameterInfo(new ParameterInfo(
            "MSCONS.SENDER_ID", null,
            txt.getTextResource(
                    CSV2Handler.RES_GRP, 0x07, "ImportConvert.CSV2Handler.PARAM_MSCONS_SENDER_ID", "MSCONS-Absender-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_MSCONS_SENDER_ID_TYP = addParameterInfo(new ParameterInfo(
            "MSCONS.SENDER_ID.TYPE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x08, "ImportConvert.CSV2Handler.PARAM_MSCONS_SENDER_ID_TYP", "ILN/VDEW; Typ der MSCONS-Absender-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_MSCONS_RECEIVER_ID = addParameterInfo(new ParameterInfo(
            "MSCONS.RECEIVER_ID", null,
            txt.getTextResource(
                    CSV2Handler.RES_GRP, 0x09, "ImportConvert.CSV2Handler.PARAM_MSCONS_RECEIVER_ID", "MSCONS-Empfänger-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_MSCONS_RECEIVER_ID_TYP = addParameterInfo(new ParameterInfo(
            "MSCONS.RECEIVER_ID.TYPE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x0A, "ImportConvert.CSV2Handler.PARAM_MSCONS_RECEIVER_ID_TYP", "ILN/VDEW; Typ der MSCONS-Empfänger-ID für EDIFACT-Daten").getText()));
    /**
     * VERSION is the first of the MSCONS header-level entries; UNH_REF, BGM_REF, BGM_TYPE,
     * BGM_FUNCT and PI follow. All of them default to null.
     */
    public static final ParameterInfo PARAM_MSCONS_VERSION = addParameterInfo(new ParameterInfo("MSCONS.VERSION",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0x0B, "ImportConvert.CSV2Handler.PARAM_MSCONS_VERSION",
                                      "Version für MSCONS-Daten").getText()));
    public static final ParameterInfo PARAM_MSCONS_UNH_REF = addParameterInfo(new ParameterInfo("MSCONS.UNH_REF",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0x0C, "ImportConvert.CSV2Handler.PARAM_MSCONS_UNH_REF",
                                      "UNH-Referenz für MSCONS-Daten").getText()));
    public static final ParameterInfo PARAM_MSCONS_BGM_REF = addParameterInfo(new ParameterInfo("MSCONS.BGM_REF",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0x0D, "ImportConvert.CSV2Handler.PARAM_MSCONS_BGM_REF",
                                      "BGM-Referenz für MSCONS-Daten").getText()));
    /**
     * The German description names the admissible codes (7, BK, Z06), but nothing here enforces
     * them, because no value list is passed to ParameterInfo.
     */
    public static final ParameterInfo PARAM_MSCONS_BGM_TYPE = addParameterInfo(new ParameterInfo(
            "MSCONS.BGM_TYPE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0xE4, "ImportConvert.CSV2Handler.PARAM_MSCONS_BGM_TYPE", "BGM-Type 1001 für MSCONS-Daten (7, BK, Z06)").getText()));
    public static final ParameterInfo PARAM_MSCONS_BGM_FUNCT = addParameterInfo(new ParameterInfo(
            "MSCONS.BGM_FUNCT", null,
            txt.getTextResource(
                    CSV2Handler.RES_GRP, 0xF2, "ImportConvert.CSV2Handler.PARAM_MSCONS_BGM_FUNCT", "BGM-Funktion 1225 für MSCONS-Daten").getText()));
    /**
     * Closes the MSCONS group. As with its neighbours, the German text is only passed along with
     * the key, and the stored description is what getText() yields.
     */
    public static final ParameterInfo PARAM_MSCONS_PI = addParameterInfo(new ParameterInfo("MSCONS.PI", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0xF8, "ImportConvert.CSV2Handler.PARAM_MSCONS_PI",
                                "Prüfidentifikator (RFF+Z13) für MSCONS-Daten").getText()));
    /**
     * Begins the ALOCAT group. Compared with MSCONS it adds SENDER_ROLE and RECEIVER_ROLE entries,
     * and its type descriptions list ILN/DVGW/EDIG@S rather than ILN/VDEW.
     */
    public static final ParameterInfo PARAM_ALOCAT_SENDER_ID = addParameterInfo(new ParameterInfo(
            "ALOCAT.SENDER_ID", null,
            txt.getTextResource(
                    CSV2Handler.RES_GRP, 0x0E, "ImportConvert.CSV2Handler.PARAM_ALOCAT_SENDER_ID", "ALOCAT-Absender-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_ALOCAT_SENDER_ID_TYP = addParameterInfo(new ParameterInfo(
            "ALOCAT.SENDER_ID.TYPE", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0x0F,
                                      "ImportConvert.CSV2Handler.PARAM_ALOCAT_SENDER_ID_TYP",
                                      "ILN/DVGW/EDIG@S; Typ der ALOCAT-Absender-ID für EDIFACT-Daten").getText()));
    /**
     * A role entry sits between the sender ID type and the receiver ID. The receiver side repeats
     * the same order: ID, type, role.
     */
    public static final ParameterInfo PARAM_ALOCAT_SENDER_ROLE = addParameterInfo(new ParameterInfo(
            "ALOCAT.SENDER_ROLE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x10, "ImportConvert.CSV2Handler.PARAM_ALOCAT_SENDER_ROLE",
                                "Rolle des ALOCAT-Absenders für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_ALOCAT_RECEIVER_ID = addParameterInfo(new ParameterInfo(
            "ALOCAT.RECEIVER_ID", null,
            txt.getTextResource(
                    CSV2Handler.RES_GRP, 0x11, "ImportConvert.CSV2Handler.PARAM_ALOCAT_RECEIVER_ID", "ALOCAT-Empfänger-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_ALOCAT_RECEIVER_ID_TYP = addParameterInfo(new ParameterInfo(
            "ALOCAT.RECEIVER_ID.TYPE", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0x12,
                                      "ImportConvert.CSV2Handler.PARAM_ALOCAT_RECEIVER_ID_TYP",
                                      "ILN/DVGW/EDIG@S; Typ der ALOCAT-Empfänger-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_ALOCAT_RECEIVER_ROLE = addParameterInfo(new ParameterInfo(
            "ALOCAT.RECEIVER_ROLE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x13, "ImportConvert.CSV2Handler.PARAM_ALOCAT_RECEIVER_ROLE",
                                      "Rolle des ALOCAT-Empfängers für EDIFACT-Daten").getText()));
    /**
     * The ALOCAT message-level entries VERSION, TYPE, VERTRAG, VTR_TYP and DOC_DATE follow the
     * party entries, and each defaults to null.
     */
    public static final ParameterInfo PARAM_ALOCAT_VERSION = addParameterInfo(new ParameterInfo("ALOCAT.VERSION",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0x14, "ImportConvert.CSV2Handler.PARAM_ALOCAT_VERSION",
                                      "Version für ALOCAT-Daten").getText()));
    public static final ParameterInfo PARAM_ALOCAT_TYPE = addParameterInfo(new ParameterInfo("ALOCAT.TYPE",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0x15, "ImportConvert.CSV2Handler.PARAM_ALOCAT_TYPE",
                                      "Typ für ALOCAT-Daten").getText()));
    public static final ParameterInfo PARAM_ALOCAT_VERTRAG = addParameterInfo(new ParameterInfo(
            "ALOCAT.VERTRAG", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x16, "ImportConvert.CSV2Handler.PARAM_ALOCAT_VERTRAG",
                                "Vertragsnummer/Vertragsgruppe für ALOCAT-Daten").getText()));
    /**
     * The description says the value distinguishes VTR from GRP for the VERTRAG entry above. That
     * rule lives only in the text; no value list is supplied.
     */
    public static final ParameterInfo PARAM_ALOCAT_VTR_TYP = addParameterInfo(new ParameterInfo("ALOCAT.VTR_TYP",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0x17, "ImportConvert.CSV2Handler.PARAM_ALOCAT_VTR_TYP",
                                      "Unterscheidung Vertragsnummer/Vertragsgruppe für ALOCAT-Daten: VTR / GRP").getText()));
    public static final ParameterInfo PARAM_ALOCAT_DOC_DATE = addParameterInfo(new ParameterInfo(
            "ALOCAT.DOC_DATE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x18, "ImportConvert.CSV2Handler.PARAM_ALOCAT_DOC_DATE", "ALOCAT-Dokumentendatum").getText()));
    /**
     * Begins the SCHEDL group. Unlike ALOCAT, it has a MSG_ID entry and no role entries: sender
     * ID, sender type, receiver ID, receiver type, version and document date follow.
     */
    public static final ParameterInfo PARAM_SCHEDL_MSG_ID = addParameterInfo(new ParameterInfo("SCHEDL.MSG_ID",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0xD2, "ImportConvert.CSV2Handler.PARAM_SCHEDL_MSG_ID",
                                        "SCHEDL-Nachrichten-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_SCHEDL_SENDER_ID = addParameterInfo(new ParameterInfo(
            "SCHEDL.SENDER_ID", null,
            txt.getTextResource(
                    CSV2Handler.RES_GRP, 0xD3, "ImportConvert.CSV2Handler.PARAM_SCHEDL_SENDER_ID", "SCHEDL-Absender-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_SCHEDL_SENDER_ID_TYP = addParameterInfo(new ParameterInfo(
            "SCHEDL.SENDER_ID.TYPE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0xD4, "ImportConvert.CSV2Handler.PARAM_SCHEDL_SENDER_ID_TYP", "ILN/DVGW/EDIG@S; Typ der SCHEDL-Absender-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_SCHEDL_RECEIVER_ID = addParameterInfo(new ParameterInfo(
            "SCHEDL.RECEIVER_ID", null,
            txt.getTextResource(
                    CSV2Handler.RES_GRP, 0xD5, "ImportConvert.CSV2Handler.PARAM_SCHEDL_RECEIVER_ID", "SCHEDL-Empfänger-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_SCHEDL_RECEIVER_ID_TYP = addParameterInfo(new ParameterInfo(
            "SCHEDL.RECEIVER_ID.TYPE", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0xD6,
                                      "ImportConvert.CSV2Handler.PARAM_SCHEDL_RECEIVER_ID_TYP",
                                      "ILN/DVGW/EDIG@S; Typ der SCHEDL-Empfänger-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_SCHEDL_VERSION = addParameterInfo(new ParameterInfo("SCHEDL.VERSION",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0xD7, "ImportConvert.CSV2Handler.PARAM_SCHEDL_VERSION",
                                      "Version für SCHEDL-Daten").getText()));
    public static final ParameterInfo PARAM_SCHEDL_DOC_DATE = addParameterInfo(new ParameterInfo(
            "SCHEDL.DOC_DATE", null,
            txt.getTextResource(
                    CSV2Handler.RES_GRP, 0xD8, "ImportConvert.CSV2Handler.PARAM_SCHEDL_DOC_DATE", "SCHEDL-Dokumentendatum").getText()));
    /**
     * Begins the NOMRES group. Its layout matches ALOCAT without the contract entries: sender ID,
     * type and role, receiver ID, type and role, then VERSION, TYPE and DOC_DATE.
     */
    public static final ParameterInfo PARAM_NOMRES_SENDER_ID = addParameterInfo(new ParameterInfo(
            "NOMRES.SENDER_ID", null,
            txt.getTextResource(
                    CSV2Handler.RES_GRP, 0x19, "ImportConvert.CSV2Handler.PARAM_NOMRES_SENDER_ID", "NOMRES-Absender-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_NOMRES_SENDER_ID_TYP = addParameterInfo(new ParameterInfo(
            "NOMRES.SENDER_ID.TYPE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x1A, "ImportConvert.CSV2Handler.PARAM_NOMRES_SENDER_ID_TYP",
                                      "ILN/DVGW/EDIG@S; Typ der NOMRES-Absender-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_NOMRES_SENDER_ROLE = addParameterInfo(new ParameterInfo(
            "NOMRES.SENDER_ROLE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x1B, "ImportConvert.CSV2Handler.PARAM_NOMRES_SENDER_ROLE",
                                      "Rolle des NOMRES-Absenders für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_NOMRES_RECEIVER_ID = addParameterInfo(new ParameterInfo(
            "NOMRES.RECEIVER_ID", null,
            txt.getTextResource(
                    CSV2Handler.RES_GRP, 0x1C, "ImportConvert.CSV2Handler.PARAM_NOMRES_RECEIVER_ID", "NOMRES-Empfänger-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_NOMRES_RECEIVER_ID_TYP = addParameterInfo(new ParameterInfo(
            "NOMRES.RECEIVER_ID.TYPE", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0x1D,
                                      "ImportConvert.CSV2Handler.PARAM_NOMRES_RECEIVER_ID_TYP",
                                      "ILN/DVGW/EDIG@S; Typ der NOMRES-Empfänger-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_NOMRES_RECEIVER_ROLE = addParameterInfo(new ParameterInfo(
            "NOMRES.RECEIVER_ROLE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x1E, "ImportConvert.CSV2Handler.PARAM_NOMRES_RECEIVER_ROLE",
                                      "Rolle des NOMRES-Empfängers für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_NOMRES_VERSION = addParameterInfo(new ParameterInfo("NOMRES.VERSION",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0x1F, "ImportConvert.CSV2Handler.PARAM_NOMRES_VERSION",
                                      "Version für NOMRES-Daten").getText()));
    public static final ParameterInfo PARAM_NOMRES_TYPE = addParameterInfo(new ParameterInfo("NOMRES.TYPE",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0x20, "ImportConvert.CSV2Handler.PARAM_NOMRES_TYPE",
                                      "Typ für NOMRES-Daten").getText()));
    public static final ParameterInfo PARAM_NOMRES_DOC_DATE = addParameterInfo(new ParameterInfo(
            "NOMRES.DOC_DATE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x21, "ImportConvert.CSV2Handler.PARAM_NOMRES_DOC_DATE", "NOMRES-Dokumentendatum").getText()));
    /**
     * Begins the NOMINT group, which repeats the NOMRES layout entry for entry with "NOMINT." as
     * the prefix.
     */
    public static final ParameterInfo PARAM_NOMINT_SENDER_ID = addParameterInfo(new ParameterInfo(
            "NOMINT.SENDER_ID", null,
            txt.getTextResource(
                    CSV2Handler.RES_GRP, 0x22, "ImportConvert.CSV2Handler.PARAM_NOMINT_SENDER_ID", "NOMINT-Absender-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_NOMINT_SENDER_ID_TYP = addParameterInfo(new ParameterInfo(
            "NOMINT.SENDER_ID.TYPE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x23, "ImportConvert.CSV2Handler.PARAM_NOMINT_SENDER_ID_TYP",
                                      "ILN/DVGW/EDIG@S; Typ der NOMINT-Absender-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_NOMINT_SENDER_ROLE = addParameterInfo(new ParameterInfo(
            "NOMINT.SENDER_ROLE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x24, "ImportConvert.CSV2Handler.PARAM_NOMINT_SENDER_ROLE",
                                      "Rolle des NOMINT-Absenders für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_NOMINT_RECEIVER_ID = addParameterInfo(new ParameterInfo(
            "NOMINT.RECEIVER_ID", null,
            txt.getTextResource(
                    CSV2Handler.RES_GRP, 0x25, "ImportConvert.CSV2Handler.PARAM_NOMINT_RECEIVER_ID", "NOMINT-Empfänger-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_NOMINT_RECEIVER_ID_TYP = addParameterInfo(new ParameterInfo(
            "NOMINT.RECEIVER_ID.TYPE", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0x26,
                                      "ImportConvert.CSV2Handler.PARAM_NOMINT_RECEIVER_ID_TYP",
                                      "ILN/DVGW/EDIG@S; Typ der NOMINT-Empfänger-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_NOMINT_RECEIVER_ROLE = addParameterInfo(new ParameterInfo(
            "NOMINT.RECEIVER_ROLE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x27, "ImportConvert.CSV2Handler.PARAM_NOMINT_RECEIVER_ROLE",
                                      "Rolle des NOMINT-Empfängers für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_NOMINT_VERSION = addParameterInfo(new ParameterInfo("NOMINT.VERSION",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0x28, "ImportConvert.CSV2Handler.PARAM_NOMINT_VERSION",
                                      "Version für NOMINT-Daten").getText()));
    public static final ParameterInfo PARAM_NOMINT_TYPE = addParameterInfo(new ParameterInfo("NOMINT.TYPE",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0x29, "ImportConvert.CSV2Handler.PARAM_NOMINT_TYPE",
                                      "Typ für NOMINT-Daten").getText()));
    public static final ParameterInfo PARAM_NOMINT_DOC_DATE = addParameterInfo(new ParameterInfo(
            "NOMINT.DOC_DATE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x2A, "ImportConvert.CSV2Handler.PARAM_NOMINT_DOC_DATE", "NOMINT-Dokumentendatum").getText()));
    /**
     * Begins the IMBNOT group, again the same nine-entry layout as NOMRES and NOMINT with its own
     * prefix and resource keys.
     */
    public static final ParameterInfo PARAM_IMBNOT_SENDER_ID = addParameterInfo(new ParameterInfo(
            "IMBNOT.SENDER_ID", null,
            txt.getTextResource(
                    CSV2Handler.RES_GRP, 0x2B, "ImportConvert.CSV2Handler.PARAM_IMBNOT_SENDER_ID", "IMBNOT-Absender-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_IMBNOT_SENDER_ID_TYP = addParameterInfo(new ParameterInfo(
            "IMBNOT.SENDER_ID.TYPE", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0x2C,
                                      "ImportConvert.CSV2Handler.PARAM_IMBNOT_SENDER_ID_TYP",
                                      "ILN/DVGW/EDIG@S; Typ der IMBNOT-Absender-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_IMBNOT_SENDER_ROLE = addParameterInfo(new ParameterInfo(
            "IMBNOT.SENDER_ROLE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x2D, "ImportConvert.CSV2Handler.PARAM_IMBNOT_SENDER_ROLE",
                                      "Rolle des IMBNOT-Absenders für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_IMBNOT_RECEIVER_ID = addParameterInfo(new ParameterInfo(
            "IMBNOT.RECEIVER_ID", null,
            txt.getTextResource(
                    CSV2Handler.RES_GRP, 0x2E, "ImportConvert.CSV2Handler.PARAM_IMBNOT_RECEIVER_ID", "IMBNOT-Empfänger-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_IMBNOT_RECEIVER_ID_TYP = addParameterInfo(new ParameterInfo(
            "IMBNOT.RECEIVER_ID.TYPE", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0x2F,
                                      "ImportConvert.CSV2Handler.PARAM_IMBNOT_RECEIVER_ID_TYP",
                                      "ILN/DVGW/EDIG@S; Typ der IMBNOT-Empfänger-ID für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_IMBNOT_RECEIVER_ROLE = addParameterInfo(new ParameterInfo(
            "IMBNOT.RECEIVER_ROLE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x30, "ImportConvert.CSV2Handler.PARAM_IMBNOT_RECEIVER_ROLE",
                                      "Rolle des IMBNOT-Empfängers für EDIFACT-Daten").getText()));
    public static final ParameterInfo PARAM_IMBNOT_VERSION = addParameterInfo(new ParameterInfo("IMBNOT.VERSION",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0x31, "ImportConvert.CSV2Handler.PARAM_IMBNOT_VERSION",
                                      "Version für IMBNOT-Daten").getText()));
    public static final ParameterInfo PARAM_IMBNOT_TYPE = addParameterInfo(new ParameterInfo("IMBNOT.TYPE",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0x32, "ImportConvert.CSV2Handler.PARAM_IMBNOT_TYPE",
                                      "Typ für IMBNOT-Daten").getText()));
    public static final ParameterInfo PARAM_IMBNOT_DOC_DATE = addParameterInfo(new ParameterInfo(
            "IMBNOT.DOC_DATE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x33, "ImportConvert.CSV2Handler.PARAM_IMBNOT_DOC_DATE", "IMBNOT-Dokumentendatum").getText()));
    /**
     * Begins the contact-person entries. Unlike the message groups, these names carry no dotted
     * prefix: ANSP_NAME, ANSP_TEL, ANSP_TEL2, ANSP_MOB, ANSP_FAX and ANSP_EMAIL.
     */
    public static final ParameterInfo PARAM_ANSP_NAME = addParameterInfo(new ParameterInfo("ANSP_NAME",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0xEA, "ImportConvert.CSV2Handler.PARAM_ANSP_NAME",
                                      "Ansprechpartner Name").getText()));
    public static final ParameterInfo PARAM_ANSP_TEL = addParameterInfo(new ParameterInfo("ANSP_TEL",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0xEB, "ImportConvert.CSV2Handler.PARAM_ANSP_TEL",
                                      "Ansprechpartner Telefon").getText()));
    public static final ParameterInfo PARAM_ANSP_TEL2 = addParameterInfo(new ParameterInfo("ANSP_TEL2",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0xEC, "ImportConvert.CSV2Handler.PARAM_ANSP_TEL2",
                                      "Ansprechpartner weiteres Telefon").getText()));
    public static final ParameterInfo PARAM_ANSP_MOB = addParameterInfo(new ParameterInfo("ANSP_MOB",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0xED, "ImportConvert.CSV2Handler.PARAM_ANSP_MOB",
                                      "Ansprechpartner Handy").getText()));
    public static final ParameterInfo PARAM_ANSP_FAX = addParameterInfo(new ParameterInfo("ANSP_FAX",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0xEE, "ImportConvert.CSV2Handler.PARAM_ANSP_FAX",
                                      "Ansprechpartner Fax").getText()));
    public static final ParameterInfo PARAM_ANSP_EMAIL = addParameterInfo(new ParameterInfo("ANSP_EMAIL",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0xEF, "ImportConvert.CSV2Handler.PARAM_ANSP_EMAIL",
                                      "Ansprechpartner Email").getText()));
    /**
     * Begins the EBIX group. Its document-level names start with "EBIX." and its per-detail names
     * with "EBIX.DETAIL.".
     */
    public static final ParameterInfo PARAM_EBIX_ROOT = addParameterInfo(new ParameterInfo("EBIX.ROOT", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x34, "ImportConvert.CSV2Handler.PARAM_EBIX_ROOT",
                                "Wurzel-Elementtyp für EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DOCUMENT_TYPE = addParameterInfo(new ParameterInfo(
            "EBIX.DOCUMENT_TYPE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x35, "ImportConvert.CSV2Handler.PARAM_EBIX_DOCUMENT_TYPE", "Dokument-Typ für EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DOCUMENT_ID = addParameterInfo(new ParameterInfo(
            "EBIX.DOCUMENT_ID", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x36, "ImportConvert.CSV2Handler.PARAM_EBIX_DOCUMENT_ID", "Dokument-ID für EBIX-Daten").getText()));
    /**
     * From here on, many EBIX entries pass the same short German text "EBIX-Daten". They differ in
     * their number and key, so those are what tell the descriptions apart.
     */
    public static final ParameterInfo PARAM_EBIX_DOCUMENT_TIMESTAMP = addParameterInfo(new ParameterInfo(
            "EBIX.DOCUMENT_TIMESTAMP", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x37, "ImportConvert.CSV2Handler.PARAM_EBIX_DOCUMENT_TIMESTAMP", "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DOCUMENT_STATUS = addParameterInfo(new ParameterInfo(
            "EBIX.DOCUMENT_STATUS", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x38, "ImportConvert.CSV2Handler.PARAM_EBIX_DOCUMENT_STATUS", "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_BUSINESS_REASON = addParameterInfo(new ParameterInfo(
            "EBIX.BUSINESS_REASON", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x39, "ImportConvert.CSV2Handler.PARAM_EBIX_BUSINESS_REASON", "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_BUSINESS_DOMAIN_TYPE = addParameterInfo(new ParameterInfo(
            "EBIX.BUSINESS_DOMAIN_TYPE", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0x3A,
                                      "ImportConvert.CSV2Handler.PARAM_EBIX_BUSINESS_DOMAIN_TYPE",
                                      "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_BUSINESS_SECTOR_TYPE = addParameterInfo(new ParameterInfo(
            "EBIX.BUSINESS_SECTOR_TYPE", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0x3B,
                                      "ImportConvert.CSV2Handler.PARAM_EBIX_BUSINESS_SECTOR_TYPE",
                                      "EBIX-Daten").getText()));
    /**
     * The EBIX party entries write the type suffix with an underscore, as in SENDER_ID_TYPE, while
     * the EDIFACT-style groups above use a dot, as in SENDER_ID.TYPE. A lookup by the string name
     * has to use the exact spelling registered here.
     */
    public static final ParameterInfo PARAM_EBIX_SENDER_ID = addParameterInfo(new ParameterInfo(
            "EBIX.SENDER_ID", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x3C, "ImportConvert.CSV2Handler.PARAM_EBIX_SENDER_ID", "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_SENDER_ID_TYPE = addParameterInfo(new ParameterInfo(
            "EBIX.SENDER_ID_TYPE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x3D, "ImportConvert.CSV2Handler.PARAM_EBIX_SENDER_ID_TYPE", "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_SENDER_ROLE = addParameterInfo(new ParameterInfo(
            "EBIX.SENDER_ROLE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x3E, "ImportConvert.CSV2Handler.PARAM_EBIX_SENDER_ROLE", "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_RECEIVER_ID = addParameterInfo(new ParameterInfo(
            "EBIX.RECEIVER_ID", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x3F, "ImportConvert.CSV2Handler.PARAM_EBIX_RECEIVER_ID", "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_RECEIVER_ID_TYPE = addParameterInfo(new ParameterInfo(
            "EBIX.RECEIVER_ID_TYPE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x40, "ImportConvert.CSV2Handler.PARAM_EBIX_RECEIVER_ID_TYPE", "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_RECEIVER_ROLE = addParameterInfo(new ParameterInfo(
            "EBIX.RECEIVER_ROLE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x41, "ImportConvert.CSV2Handler.PARAM_EBIX_RECEIVER_ROLE", "EBIX-Daten").getText()));
    /**
     * The last document-level EBIX entry. Everything after it, up to PARAM_EBIX_DETAIL_FLAG, lives
     * under the "EBIX.DETAIL." prefix.
     */
    public static final ParameterInfo PARAM_EBIX_INTELLIGIBLE_CHECK_REQ = addParameterInfo(new ParameterInfo(
            "EBIX.INTELLIGIBLE_CHECK_REQ", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0x42,
                                      "ImportConvert.CSV2Handler.PARAM_EBIX_INTELLIGIBLE_CHECK_REQ",
                                      "EBIX-Daten").getText()));
    /**
     * START_ROW, START_COLUMN and COLUMN_STEP are the first three detail entries. Like the rest of
     * the group, they have a null default and no value list.
     */
    public static final ParameterInfo PARAM_EBIX_DETAIL_START_ROW = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.START_ROW", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0x43,
                                      "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_START_ROW",
                                      "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_START_COLUMN = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.START_COLUMN", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0x44,
                                      "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_START_COLUMN",
                                      "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_COLUMN_STEP = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.COLUMN_STEP", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0x45,
                                      "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_COLUMN_STEP",
                                      "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_DOCUMENT_ID = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.DOCUMENT_ID", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0x46,
                                      "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_DOCUMENT_ID",
                                      "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_DOCUMENT_TYPE = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.DOCUMENT_TYPE", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0x47,
                                      "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_DOCUMENT_TYPE",
                                      "EBIX-Daten").getText()));
    /**
     * Split across several lines only for width; the registration works exactly like the
     * single-line entries around it.
     */
    public static final ParameterInfo PARAM_EBIX_DETAIL_DOCUMENT_TIMESTAMP =
            addParameterInfo(new ParameterInfo(
                    "EBIX.DETAIL.DOCUMENT_TIMESTAMP", null,
                    txt.getTextResource(CSV2Handler.RES_GRP,
                                              0x48,
                                              "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_DOCUMENT_TIMESTAMP",
                                              "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_BUSINESS_PROCESS_ID =
            addParameterInfo(new ParameterInfo(
                    "EBIX.DETAIL.BUSINESS_PROCESS_ID", null,
                    txt.getTextResource(CSV2Handler.RES_GRP,
                                              0x49,
                                              "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_BUSINESS_PROCESS_ID",
                                              "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_METERING_POINT = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.METERING_POINT", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0x4A,
                                      "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_METERING_POINT",
                                      "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_BALANCE_RESPONSIBLE =
            addParameterInfo(new ParameterInfo(
                    "EBIX.DETAIL.BALANCE_RESPONSIBLE", null,
                    txt.getTextResource(
                            CSV2Handler.RES_GRP,
                            0x4B,
                            "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_BALANCE_RESPONSIBLE",
                            "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_BALANCE_SUPPLIER = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.BALANCE_SUPPLIER", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0x4C,
                                      "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_BALANCE_SUPPLIER",
                                      "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_CONSUMER = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.CONSUMER", null,
            txt.getTextResource(
                    CSV2Handler.RES_GRP, 0x4D, "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_CONSUMER", "EBIX-Daten").getText()));
    /**
     * START_DATE and END_DATE are separate parameters. Nothing in this class relates their values
     * to each other or to the DATE and TIME field entries further down.
     */
    public static final ParameterInfo PARAM_EBIX_DETAIL_START_DATE = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.START_DATE", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0x4E,
                                      "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_START_DATE",
                                      "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_END_DATE = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.END_DATE", null,
            txt.getTextResource(
                    CSV2Handler.RES_GRP, 0x4F, "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_END_DATE", "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_STATUS = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.STATUS", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x50, "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_STATUS",
                                      "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_REF_REQ_DOCUMENT_ID =
            addParameterInfo(new ParameterInfo(
                    "EBIX.DETAIL.REF_REQ_DOCUMENT_ID", null,
                    txt.getTextResource(CSV2Handler.RES_GRP,
                                              0x51,
                                              "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_REF_REQ_DOCUMENT_ID",
                                              "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_REF_ORIG_DOCUMENT_ID =
            addParameterInfo(new ParameterInfo(
                    "EBIX.DETAIL.REF_ORIG_DOCUMENT_ID", null,
                    txt.getTextResource(CSV2Handler.RES_GRP,
                                              0x52,
                                              "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_REF_ORIG_DOCUMENT_ID",
                                              "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_REJECT_REASON = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.REJECT_REASON", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0x53,
                                      "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_REJECT_REASON",
                                      "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_METERING_GRID_AREA =
            addParameterInfo(new ParameterInfo(
                    "EBIX.DETAIL.METERING_GRID_AREA", null,
                    txt.getTextResource(CSV2Handler.RES_GRP,
                                              0x54,
                                              "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_METERING_GRID_AREA",
                                              "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_ZPT_TYPE = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.ZPT_TYPE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x55, "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_ZPT_TYPE",
                                      "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_ZPT_ID = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.ZPT_ID", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x56, "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_ZPT_ID",
                                      "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_PRODUCT = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.PRODUCT", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x57, "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_PRODUCT",
                                      "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_IN_AREA = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.IN_AREA", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x58, "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_IN_AREA",
                                      "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_OUT_AREA = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.OUT_AREA", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x59, "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_OUT_AREA",
                                      "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_FLOW_CHARACTERISTIC =
            addParameterInfo(new ParameterInfo(
                    "EBIX.DETAIL.FLOW_CHARACTERISTIC", null,
                    txt.getTextResource(CSV2Handler.RES_GRP,
                                              0x5A,
                                              "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_FLOW_CHARACTERISTIC",
                                              "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_SETTLEMENT_CHARACTER =
            addParameterInfo(new ParameterInfo(
                    "EBIX.DETAIL.SETTLEMENT_CHARACTER", null,
                    txt.getTextResource(CSV2Handler.RES_GRP,
                                              0x5B,
                                              "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_SETTLEMENT_CHARACTER",
                                              "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_MARKET_BALANCE_AREA =
            addParameterInfo(new ParameterInfo(
                    "EBIX.DETAIL.MARKET_BALANCE_AREA", null,
                    txt.getTextResource(CSV2Handler.RES_GRP,
                                              0x5C,
                                              "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_MARKET_BALANCE_AREA",
                                              "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_UNIT = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.UNIT", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x5D, "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_UNIT",
                                      "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_RESOLUTION = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.RESOLUTION", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x5E, "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_RESOLUTION",
                                      "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_DATE_TIME = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.DATE_TIME", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x5F, "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_DATE_TIME",
                                      "EBIX-Daten").getText()));
    public static final ParameterInfo PARAM_EBIX_DETAIL_DATEFORMAT = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.DATEFORMAT", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x60, "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_DATEFORMAT",
                                      "EBIX-Daten").getText()));
    /**
     * The last EBIX entry. The general file-layout parameters start after it, and most of those
     * borrow their description from the csv package's ParamInfoSet.
     */
    public static final ParameterInfo PARAM_EBIX_DETAIL_FLAG = addParameterInfo(new ParameterInfo(
            "EBIX.DETAIL.FLAG", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x61, "ImportConvert.CSV2Handler.PARAM_EBIX_DETAIL_FLAG",
                                      "EBIX-Daten").getText()));
    /**
     * Uses the four-argument constructor, so besides a null default it carries a value list: the
     * value strings of CSV, FIXED_LENGTH, EXCEL and EXCEL_POI from FILE_TYPE. The description is
     * reused from the csv package's ParamInfoSet.PARAM_FILE_FORMAT.
     */
    public static final ParameterInfo PARAM_FILE_FORMAT = addParameterInfo(new ParameterInfo("FILE_FORMAT",
            null, de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_FILE_FORMAT.description, new String[] {
                FILE_TYPE.CSV.value,
                FILE_TYPE.FIXED_LENGTH.value,
                FILE_TYPE.EXCEL.value,
                FILE_TYPE.EXCEL_POI.value }));

    /**
     * The default is CSV_TYPE.VERTICAL_SINGLE_VALUE.value, which is also the first entry in the
     * value list. The description is put together from three resource texts: the heading, a
     * newline, the vertical value followed by the second text, a newline, and the horizontal value
     * followed by the third text. With the texts shown, that reads "Grundmodell:", then that value
     * and ": Spaltenweise Lastgangdaten", then the horizontal value and ": Zeilenweise
     * Lastgangdaten". The value list holds five CSV_TYPE values, and the description covers the
     * first two.
     */
    public static final ParameterInfo PARAM_TYPE = addParameterInfo(
            new ParameterInfo("TYPE", CSV_TYPE.VERTICAL_SINGLE_VALUE.value,
                    txt.getTextResource(
                            CSV2Handler.RES_GRP, 0x65, "ImportConvert.CSV2Handler.PARAM_TYPE", "Grundmodell:").getText()
                            + "\n"
                            + CSV_TYPE.VERTICAL_SINGLE_VALUE.value
                            + txt.getTextResource(
                            CSV2Handler.RES_GRP,
                            0x66,
                            "ImportConvert.CSV2Handler.PARAM_TYPE_2",
                            ": Spaltenweise Lastgangdaten").getText()
                            + "\n"
                            + CSV_TYPE.HORIZONTAL_SINGLE_VALUE.value
                            + txt.getTextResource(
                            CSV2Handler.RES_GRP,
                            0x67,
                            "ImportConvert.CSV2Handler.PARAM_TYPE_3",
                            ": Zeilenweise Lastgangdaten").getText(),
                    new String[] {
                            CSV_TYPE.VERTICAL_SINGLE_VALUE.value,
                            CSV_TYPE.HORIZONTAL_SINGLE_VALUE.value,
                            CSV_TYPE.HORIZ_DAYVALUES.value,
                            CSV_TYPE.VERTIC_DAYVALUES.value,
                            CSV_TYPE.ZST.value }));
    /**
     * Only the name differs from the csv package; both the null default and the description come
     * from there.
     */
    public static final ParameterInfo PARAM_EXCEL_SHEETS =
            addParameterInfo(new ParameterInfo("EXCEL_SHEETS", null,
                    de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_EXCEL_SHEETS.description));

    /**
     * Defaults to "N" and takes its allowed values from the csv package's lov_Y_N. The entries
     * here share that same array reference rather than a copy of their own.
     */
    public static final ParameterInfo PARAM_SKIP_COUNT_EMPTY_LINES = addParameterInfo(
            new ParameterInfo("SKIP_COUNT_EMPTY_LINES", "N",
                    de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_SKIP_COUNT_EMPTY_LINES.description,
                    de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.lov_Y_N));
    public static final ParameterInfo PARAM_FIXED_FIELD_LENGTHS =
            addParameterInfo(new ParameterInfo("FIXED_FIELD_LENGTHS", null,
                    de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_FIXED_FIELD_LENGTHS.description));
    /**
     * The default "cellValue(1,1)" is an expression string, not a literal number.
     * INITIAL_CELL_MARK further down uses the same default.
     */
    public static final ParameterInfo PARAM_FIRST_VALUE_FIELD = addParameterInfo(
            new ParameterInfo("FIRST_VALUE_FIELD", "cellValue(1,1)",
                    de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_FIRST_VALUE_FIELD.description));
    /**
     * The default separator is a single semicolon.
     */
    public static final ParameterInfo PARAM_SEPARATOR = addParameterInfo(new ParameterInfo("SEPARATOR", ";",
            de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_SEPARATOR.description));
    /**
     * The default "{1,1}" uses the same curly-brace pair notation that the field-reference
     * descriptions below write as '{x,y}'.
     */
    public static final ParameterInfo PARAM_VALUE_FIELD_DIMENSION = addParameterInfo(
            new ParameterInfo("VALUE_FIELD_DIMENSION", "{1,1}", de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_VALUE_FIELD_DIMENSION.description));
    /**
     * The Java literal "\\" is a one-character string holding a single backslash, so the default
     * escape character is that one backslash.
     */
    public static final ParameterInfo PARAM_ESCAPE_CHARACTER = addParameterInfo(new ParameterInfo("ESCAPE_CHARACTER",
            "\\", de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_ESCAPE_CHARACTER.description));

    /**
     * A yes/no switch that defaults to "N", with the same lov_Y_N value list as the other
     * switches.
     */
    public static final ParameterInfo PARAM_QUOTES = addParameterInfo(new ParameterInfo("QUOTES", "N",
            de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_QUOTES.description,
            de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.lov_Y_N));
    /**
     * Read as a java.text.DecimalFormat pattern, "###,##0.####" asks for grouping, at least one
     * integer digit and up to four fraction digits. In such patterns ',' and '.' mark positions
     * only, which is why the two entries that follow carry the actual separator characters
     * separately.
     */
    public static final ParameterInfo PARAM_NUMBER_FORMAT = addParameterInfo(new ParameterInfo("NUMBER_FORMAT",
            "###,##0.####", de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_NUMBER_FORMAT.description));
    /**
     * The default decimal separator is ",". Combined with the "." grouping default below, a number
     * such as 1234.5 would be written as 1.234,5.
     */
    public static final ParameterInfo PARAM_NUMBER_FORMAT_DECIMAL_SEPARATOR = addParameterInfo(
            new ParameterInfo("NUMBER_FORMAT.DECIMAL_SEPARATOR", ",", de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_NUMBER_FORMAT_DECIMAL_SEPARATOR.description));
    public static final ParameterInfo PARAM_NUMBER_FORMAT_GROUPING_SEPARATOR = addParameterInfo(
            new ParameterInfo("NUMBER_FORMAT.GROUPING_SEPARATOR", ".", de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_NUMBER_FORMAT_GROUPING_SEPARATOR.description));

    /**
     * Unlike most of the switches around it, this one defaults to "Y".
     */
    public static final ParameterInfo PARAM_TRIM_DATA = addParameterInfo(new ParameterInfo("TRIM_DATA", "Y",
            de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_TRIM_DATA.description,
            de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.lov_Y_N));
    public static final ParameterInfo PARAM_LINE_COMMENT =
            addParameterInfo(new ParameterInfo("LINE_COMMENT", null,
                    de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_LINE_COMMENT.description));
    /**
     * ISO-8859-1 is the default encoding; any other encoding has to be given explicitly as the
     * value of this parameter.
     */
    public static final ParameterInfo PARAM_ENCODING = addParameterInfo(new ParameterInfo("ENCODING",
            "ISO-8859-1", de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_ENCODING.description));
    /**
     * Another switch that defaults to "Y", with lov_Y_N as its value list.
     */
    public static final ParameterInfo PARAM_PRINT_TIME_SWITCH_WARNINGS = addParameterInfo(
            new ParameterInfo("PRINT_TIME_SWITCH_WARNINGS", "Y", de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_PRINT_TIME_SWITCH_WARNINGS.description,
                    de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.lov_Y_N));
    public static final ParameterInfo PARAM_MAX_COLUMNS =
            addParameterInfo(new ParameterInfo("MAX_COLUMNS", null,
                    de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_MAX_COLUMNS.description));
    /**
     * Defaults to "N". Like its neighbours, it borrows both its description and its value list
     * from the csv package.
     */
    public static final ParameterInfo PARAM_STOP_ON_EMPTY_LINE = addParameterInfo(
            new ParameterInfo("STOP_ON_EMPTY_LINE", "N", de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_STOP_ON_EMPTY_LINE.description,
                    de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.lov_Y_N));

    /**
     * The field is called PARAM_FIELDS_MET_CODE, but the registered name is just "MET_CODE". The
     * same holds for the other PARAM_FIELDS_ constants: the "PARAM_FIELDS_" prefix is never part
     * of the parameter name.
     */
    public static final ParameterInfo PARAM_FIELDS_MET_CODE = addParameterInfo(new ParameterInfo("MET_CODE",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0x77, "ImportConvert.CSV2Handler.PARAM_FIELDS_MET_CODE",
                                      "Feld-Referenz '{x,y}' für Zählpunktbezeichnung/Metering-Code").getText()));
    public static final ParameterInfo PARAM_FIELDS_ZPT_BEZ = addParameterInfo(new ParameterInfo("ZPT_BEZ",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0x78, "ImportConvert.CSV2Handler.PARAM_FIELDS_ZPT_BEZ",
                                      "Feld-Referenz '{x,y}' für Zählpunktbezeichnung/ID (wenn nicht Metering-Code)").getText()));
    /**
     * The EEG-related entries ZPT_BIL_GEBIET, ZPT_BLK_AN, ZPT_BLK_VON and ZPT_ZR_TYP, followed by
     * ZPT_SLP_NAME, have short German descriptions that do not mention the '{x,y}' field-reference
     * notation used by MET_CODE and ZPT_BEZ.
     */
    public static final ParameterInfo PARAM_FIELDS_ZPT_BIL_GEBIET = addParameterInfo(new ParameterInfo(
            "ZPT_BIL_GEBIET", null,
            txt.getTextResource(
                    CSV2Handler.RES_GRP, 0xE5, "ImportConvert.CSV2Handler.PARAM_FIELDS_ZPT_BIL_GEBIET", "EEG-Bilanzierungsgebiet").getText()));
    public static final ParameterInfo PARAM_FIELDS_ZPT_BLK_AN = addParameterInfo(new ParameterInfo(
            "ZPT_BLK_AN", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0xE6, "ImportConvert.CSV2Handler.PARAM_FIELDS_ZPT_BLK_AN",
                                "EEG-Bilanzkreis-an").getText()));
    public static final ParameterInfo PARAM_FIELDS_ZPT_BLK_VON = addParameterInfo(new ParameterInfo(
            "ZPT_BLK_VON", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0xE7, "ImportConvert.CSV2Handler.PARAM_FIELDS_ZPT_BLK_VON",
                                "EEG-Bilanzkreis-von").getText()));
    public static final ParameterInfo PARAM_FIELDS_ZPT_ZR_TYP = addParameterInfo(new ParameterInfo(
            "ZPT_ZR_TYP", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0xE8, "ImportConvert.CSV2Handler.PARAM_FIELDS_ZPT_ZR_TYP",
                                "EEG-Zeitreihentyp").getText()));
    public static final ParameterInfo PARAM_FIELDS_ZPT_SLP_NAME = addParameterInfo(new ParameterInfo(
            "ZPT_SLP_NAME", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0xE9, "ImportConvert.CSV2Handler.PARAM_FIELDS_ZPT_SLP_NAME",
                                "SLP-Name").getText()));
    // Lieferstellenparameter
    public static final ParameterInfo PARAM_FIELDS_ZPT_LS_TYPE = addParameterInfo(new ParameterInfo("ZPT_LS_TYPE",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0xDA, "ImportConvert.CSV2Handler.PARAM_FIELDS_ZPT_TYPE",
                                      "Feld-Referenz '{x,y}' für Zählpunkt-Lieferstelle Typ (z.B. DP)").getText()));
    /**
     * The delivery-point entries from ZPT_LS_TYPE to ZPT_LS_COUNTRY each describe a '{x,y}' field
     * reference, and each defaults to null.
     */
    public static final ParameterInfo PARAM_FIELDS_ZPT_LS_MP_ID = addParameterInfo(new ParameterInfo(
            "ZPT_LS_MP_ID", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0xDB, "ImportConvert.CSV2Handler.PARAM_FIELDS_ZPT_LS_MP_ID",
                                "Feld-Referenz '{x,y}' für Zählpunkt-Lieferstelle Marktpartner-ID").getText()));
    public static final ParameterInfo PARAM_FIELDS_ZPT_LS_MP_ID_TYPE = addParameterInfo(new ParameterInfo(
            "ZPT_LS_MP_ID_TYPE", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0xDC,
                                      "ImportConvert.CSV2Handler.PARAM_FIELDS_ZPT_LS_MP_ID_TYPE",
                                      "Feld-Referenz '{x,y}' für Zählpunkt-Lieferstelle Marktpartner-ID-Typ (z.B. ZZZ)").getText()));
    public static final ParameterInfo PARAM_FIELDS_ZPT_LS_ADDRESS = addParameterInfo(new ParameterInfo(
            "ZPT_LS_ADDRESS", null,
            txt.getTextResource(
                    CSV2Handler.RES_GRP,
                    0xDD,
                    "ImportConvert.CSV2Handler.PARAM_FIELDS_ZPT_LS_ADDRESS",
                    "Feld-Referenz '{x,y}' für Zählpunkt-Lieferstelle Adresse").getText()));
    public static final ParameterInfo PARAM_FIELDS_ZPT_LS_NAME = addParameterInfo(new ParameterInfo(
            "ZPT_LS_NAME", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0xDE, "ImportConvert.CSV2Handler.PARAM_FIELDS_ZPT_LS_NAME",
                                "Feld-Referenz '{x,y}' für Zählpunkt-Lieferstelle Name").getText()));
    public static final ParameterInfo PARAM_FIELDS_ZPT_LS_CITY = addParameterInfo(new ParameterInfo(
            "ZPT_LS_CITY", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0xDF, "ImportConvert.CSV2Handler.PARAM_FIELDS_ZPT_LS_CITY",
                                "Feld-Referenz '{x,y}' für Zählpunkt-Lieferstelle Ort").getText()));
    public static final ParameterInfo PARAM_FIELDS_ZPT_LS_REGION = addParameterInfo(new ParameterInfo(
            "ZPT_LS_REGION", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0xE0, "ImportConvert.CSV2Handler.PARAM_FIELDS_ZPT_LS_REGION",
                                "Feld-Referenz '{x,y}' für Zählpunkt-Lieferstelle Region").getText()));
    public static final ParameterInfo PARAM_FIELDS_ZPT_LS_STREET = addParameterInfo(new ParameterInfo(
            "ZPT_LS_STREET", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0xE1, "ImportConvert.CSV2Handler.PARAM_FIELDS_ZPT_LS_STREET",
                                "Feld-Referenz '{x,y}' für Zählpunkt-Lieferstelle Straße").getText()));
    public static final ParameterInfo PARAM_FIELDS_ZPT_LS_ZIP_CODE = addParameterInfo(new ParameterInfo(
            "ZPT_LS_ZIP_CODE", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0xE2, "ImportConvert.CSV2Handler.PARAM_FIELDS_ZPT_LS_ZIP_CODE",
                                "Feld-Referenz '{x,y}' für Zählpunkt-Lieferstelle Postleitzahl").getText()));
    public static final ParameterInfo PARAM_FIELDS_ZPT_LS_COUNTRY = addParameterInfo(new ParameterInfo(
            "ZPT_LS_COUNTRY", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0xE3, "ImportConvert.CSV2Handler.PARAM_FIELDS_ZPT_LS_COUNTRY",
                                "Feld-Referenz '{x,y}' für Zählpunkt-Lieferstelle ").getText()));

    /**
     * OBIS_CODE is registered before the FK_ID entries and before LIN_BEZ, whose description says
     * it applies when no OBIS code is used.
     */
    public static final ParameterInfo PARAM_FIELDS_OBIS_CODE = addParameterInfo(new ParameterInfo("OBIS_CODE",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0x79, "ImportConvert.CSV2Handler.PARAM_FIELDS_OBIS_CODE",
                                      "Feld-Referenz '{x,y}' für OBIS-Code").getText()));
    // Fremdkanal-IDs
    public static final ParameterInfo PARAM_FIELDS_FK_ID1 = addParameterInfo(new ParameterInfo("FK_ID1",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0xF3, "ImportConvert.CSV2Handler.PARAM_FIELDS_FK_ID1",
                                      "Feld-Referenz '{x,y}' für Fremd-Kanal-ID1").getText()));
    /**
     * FK_ID1 through FK_ID4 are four separate parameters with consecutive names. Adding a fifth
     * means a new constant with its own number and key.
     */
    public static final ParameterInfo PARAM_FIELDS_FK_ID2 = addParameterInfo(new ParameterInfo("FK_ID2",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0xF4, "ImportConvert.CSV2Handler.PARAM_FIELDS_FK_ID2",
                                      "Feld-Referenz '{x,y}' für Fremd-Kanal-ID2").getText()));
    public static final ParameterInfo PARAM_FIELDS_FK_ID3 = addParameterInfo(new ParameterInfo("FK_ID3",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0xF5, "ImportConvert.CSV2Handler.PARAM_FIELDS_FK_ID3",
                                      "Feld-Referenz '{x,y}' für Fremd-Kanal-ID3").getText()));
    public static final ParameterInfo PARAM_FIELDS_FK_ID4 = addParameterInfo(new ParameterInfo("FK_ID4",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0xF6, "ImportConvert.CSV2Handler.PARAM_FIELDS_FK_ID4",
                                      "Feld-Referenz '{x,y}' für Fremd-Kanal-ID4").getText()));

    /**
     * EIGENTUMSNR and GERAETENR both describe '{x,y}' field references and default to null.
     */
    public static final ParameterInfo PARAM_FIELDS_EIGENTUMSNR = addParameterInfo(new ParameterInfo("EIGENTUMSNR",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0x7A, "ImportConvert.CSV2Handler.PARAM_FIELDS_EIGENTUMSNR",
                                      "Feld-Referenz '{x,y}' für Eigentumsnummer").getText()));
    public static final ParameterInfo PARAM_FIELDS_GERAETENR = addParameterInfo(new ParameterInfo("GERAETENR",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0x7B, "ImportConvert.CSV2Handler.PARAM_FIELDS_GERAETENR",
                                      "Feld-Referenz '{x,y}' für Gerätenummer").getText()));
    public static final ParameterInfo PARAM_FIELDS_LIN_BEZ = addParameterInfo(new ParameterInfo("LIN_BEZ",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0x7C, "ImportConvert.CSV2Handler.PARAM_FIELDS_LIN_BEZ",
                                      "Feld-Referenz '{x,y}' für Linien-Bezeichnung (wenn nicht OBIS-Code)").getText()));
    /**
     * The status field reference borrows its description from the csv package, while ORIG_STATUS
     * right below gets its own resource text.
     */
    public static final ParameterInfo PARAM_FIELDS_STATUS =
            addParameterInfo(new ParameterInfo("STATUS", null,
                    de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_FIELDS_STATUS.description));
    /**
     * Per its description, the reference may be absolute or relative to the value field it belongs
     * to. The same wording appears for BWZ_VON, ZAEHLWERKSKENNZEICHEN and SCHWACHLASTKENNZEICHEN.
     */
    public static final ParameterInfo PARAM_FIELDS_ORIG_STATUS = addParameterInfo(new ParameterInfo(
            "ORIG_STATUS", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0xF1,
                                      "ImportConvert.CSV2Handler.PARAM_FIELDS_ORIG_STATUS",
                                      "Feld-Referenz für Original-Wert-Status (absolut oder relativ zum zugehörigen Werte-Feld)").getText()));
    /**
     * BRENNWERT and Z_ZAHL both take their descriptions from the csv package's constants of the
     * same names.
     */
    public static final ParameterInfo PARAM_FIELDS_BRENNWERT =
            addParameterInfo(new ParameterInfo("BRENNWERT", null,
                    de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_FIELDS_BRENNWERT.description));
    // Zustandszahl
    public static final ParameterInfo PARAM_FIELDS_Z_ZAHL =
            addParameterInfo(new ParameterInfo("Z_ZAHL", null,
                    de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_FIELDS_Z_ZAHL.description));
    public static final ParameterInfo PARAM_FIELDS_BWZ_VON = addParameterInfo(new ParameterInfo("BWZ_VON",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0x80, "ImportConvert.CSV2Handler.PARAM_FIELDS_BWZ_VON",
                                      "Feld-Referenz für Zustandszahl (absolut oder relativ zum zugehörigen Werte-Feld)").getText()));
    /**
     * P_BWZ_VON and P_BWZ_BIS form a start and end pair, registered next to each other.
     */
    public static final ParameterInfo PARAM_FIELDS_P_BWZ_VON = addParameterInfo(new ParameterInfo("P_BWZ_VON",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0x93, "ImportConvert.CSV2Handler.PARAM_FIELDS_P_BWZ_VON",
                                      "Beginn des Brennwertzeitraumes").getText()));
    public static final ParameterInfo PARAM_FIELDS_P_BWZ_BIS = addParameterInfo(new ParameterInfo("P_BWZ_BIS",
            null, txt.getTextResource(CSV2Handler.RES_GRP, 0xF9, "ImportConvert.CSV2Handler.PARAM_FIELDS_P_BWZ_BIS",
                                      "Ende des Brennwertzeitraumes").getText()));
    // Zählwerkskennzeichen
    public static final ParameterInfo PARAM_FIELDS_ZAEHLWERKSKENNZEICHEN = addParameterInfo(new ParameterInfo(
            "ZAEHLWERKSKENNZEICHEN", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0x81,
                                      "ImportConvert.CSV2Handler.PARAM_FIELDS_ZAEHLWERKSKENNZEICHEN",
                                      "Feld-Referenz für Zählwerkskennzeichen (absolut oder relativ zum zugehörigen Werte-Feld)").getText()));
    /**
     * Again split across lines only for width. It is registered right after ZAEHLWERKSKENNZEICHEN
     * and before VALUE_DECODER.
     */
    public static final ParameterInfo PARAM_FIELDS_SCHWACHLASTKENNZEICHEN =
            addParameterInfo(new ParameterInfo(
                    "SCHWACHLASTKENNZEICHEN", null,
                    txt.getTextResource(CSV2Handler.RES_GRP,
                                              0x82,
                                              "ImportConvert.CSV2Handler.PARAM_FIELDS_SCHWACHLASTKENNZEICHEN",
                                              "Feld-Referenz für Schwachlastkennzeichen (absolut oder relativ zum zugehörigen Werte-Feld)").getText()));
    public static final ParameterInfo PARAM_VALUE_DECODER =
            addParameterInfo(new ParameterInfo("VALUE_DECODER", null,
                    de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_VALUE_DECODER.description));
    /**
     * STATUS_FILLED is separate from STATUS above. Both have a null default and a description from
     * the csv package.
     */
    public static final ParameterInfo PARAM_FIELDS_STATUS_FILLED =
            addParameterInfo(new ParameterInfo("STATUS_FILLED", null,
                    de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_FIELDS_STATUS_FILLED.description));
    public static final ParameterInfo PARAM_FIELDS_DATE =
            addParameterInfo(new ParameterInfo("DATE", null,
                    de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_FIELDS_DATE.description));
    /**
     * Defaults to "N" but is built with the three-argument constructor, so no yes/no value list is
     * attached, unlike TIME_IS_INTERVALBEGIN below.
     */
    public static final ParameterInfo PARAM_FIELDS_DATE_CALCULATE = addParameterInfo(
            new ParameterInfo("DATE.CALCULATE", "N", de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_FIELDS_DATE_CALCULATE.description));
    public static final ParameterInfo PARAM_FIELDS_TIME =
            addParameterInfo(new ParameterInfo("TIME", null,
                    de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_FIELDS_TIME.description));
    /**
     * The default pattern "dd.MM.yy" has a two-digit day, a two-digit month and a two-digit year
     * separated by dots. TIME_FORMAT below defaults to "HH:mm", with 24-hour hours and minutes.
     */
    public static final ParameterInfo PARAM_DATE_FORMAT = addParameterInfo(new ParameterInfo("DATE_FORMAT",
            "dd.MM.yy", de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_DATE_FORMAT.description));
    public static final ParameterInfo PARAM_TIME_FORMAT = addParameterInfo(new ParameterInfo("TIME_FORMAT",
            "HH:mm", de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_TIME_FORMAT.description));
    /**
     * A yes/no switch defaulting to "N", with lov_Y_N as its value list.
     */
    public static final ParameterInfo PARAM_TIME_IS_INTERVALBEGIN = addParameterInfo(
            new ParameterInfo("TIME_IS_INTERVALBEGIN", "N", de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_TIME_IS_INTERVALBEGIN.description,
                    de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.lov_Y_N));
    /**
     * Defaults to the string "15" and lists twelve PERIODE values, from M1 through YEARLY, as
     * allowed values. The default is a literal string and is not taken from the PERIODE constants.
     */
    public static final ParameterInfo PARAM_FIELDS_PERIODE = addParameterInfo(new ParameterInfo("PERIODE", "15",
            de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_FIELDS_PERIODE.description, new String[] {
                PERIODE.M1.value,
                PERIODE.M5.value,
                PERIODE.M10.value,
                PERIODE.M15.value,
                PERIODE.M30.value,
                PERIODE.M60.value,
                PERIODE.DAILY.value,
                PERIODE.WEEKLY.value,
                PERIODE.MONTHLY.value,
                PERIODE.QUARTERLY.value,
                PERIODE.HALF_YEARLY.value,
                PERIODE.YEARLY.value }));
    public static final ParameterInfo PARAM_FIELDS_WANDLERFAKTOR =
            addParameterInfo(new ParameterInfo("WANDLERFAKTOR", null,
                    de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_FIELDS_WANDLERFAKTOR.description));

    /**
     * The only description taken from Resources2; the entries around it use txt or the csv
     * package.
     */
    public static final ParameterInfo PARAM_FIELDS_VORKOMMASTELLEN = addParameterInfo(new ParameterInfo(
            "VORKOMMASTELLEN", null, Resources2.paramFieldsVorkommastellen));

    /**
     * NACHKOMMASTELLEN and ANZAHL_ZAEHLWERKE describe fields used with counters, according to
     * their German texts, and default to null.
     */
    public static final ParameterInfo PARAM_FIELDS_NACHKOMMASTELLEN = addParameterInfo(new ParameterInfo(
            "NACHKOMMASTELLEN", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x8E, "ImportConvert.CSV2Handler.PARAM_FIELDS_NACHKOMMASTELLEN",
                                "Feld für Anzahl Nachkommastellen bei Zählern").getText()));
    public static final ParameterInfo PARAM_FIELDS_ANZAHL_ZAEHLWERKE = addParameterInfo(new ParameterInfo(
            "ANZAHL_ZAEHLWERKE", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0x8F,
                                      "ImportConvert.CSV2Handler.PARAM_FIELDS_ANZAHL_ZAEHLWERKE",
                                      "Feld für Anzahl Anzahl der Zählwerke bei Zählern").getText()));
    /**
     * ABLESEGRUND, ERFASSUNGSART and ABL_VERANTWORTLICHER each open their description with their
     * admissible codes (COS/COM/COT, MMR/CMR/AMR, VNB/LIE/MSB/MDL). No value list is passed, so
     * the codes are documented but not enforced here.
     */
    public static final ParameterInfo PARAM_FIELDS_ABLESEGRUND = addParameterInfo(new ParameterInfo(
            "ABLESEGRUND", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x90, "ImportConvert.CSV2Handler.PARAM_FIELDS_ABLESEGRUND",
                                "COS, COM, COT; Feld für Ablesegrund").getText()));
    public static final ParameterInfo PARAM_FIELDS_ERFASSUNGSART = addParameterInfo(new ParameterInfo(
            "ERFASSUNGSART", null,
            txt.getTextResource(CSV2Handler.RES_GRP, 0x91, "ImportConvert.CSV2Handler.PARAM_FIELDS_ERFASSUNGSART",
                                "MMR, CMR, AMR; Feld für Erfassungsart").getText()));
    public static final ParameterInfo PARAM_FIELDS_ABL_VERANTWORTLICHER = addParameterInfo(
            new ParameterInfo("ABL_VERANTWORTLICHER", null, txt.getTextResource(CSV2Handler.RES_GRP, 0x92, "ImportConvert.CSV2Handler.PARAM_FIELDS_ABL_VERANTWORTLICHER", "VNB, LIE, MSB, MDL; Feld für Ableseverantwortlichen").getText()));

    /**
     * Public value constants for the TIMEZONE parameter, so code elsewhere can compare a
     * configured value against these names instead of repeating the literals. The constant names
     * and the stored values differ, for example Europe_Moscow holds "Moscow".
     */
    public static final String PARAMVALUE_TIMEZONE_GERMANY_DST = "GERMANY_DST";
    public static final String PARAMVALUE_TIMEZONE_MEZ = "MEZ";
    public static final String PARAMVALUE_TIMEZONE_UTC = "UTC";
    public static final String PARAMVALUE_TIMEZONE_Europe_Moscow = "Moscow";
    public static final String PARAMVALUE_TIMEZONE_Europe_Istanbul = "Istanbul";
    public static final String PARAMVALUE_TIMEZONE_Europe_London = "London";
    public static final String PARAMVALUE_TIMEZONE_Europe_Sofia = "Sofia";

    /**
     * Defaults to GERMANY_DST, which is also the first of the 21 allowed values. The first seven
     * values use the constants above. The other fourteen are literal strings: three region names,
     * UTC+1 to UTC+5, UTC+12 and UTC-1 to UTC-5. A value added only to that literal tail has no
     * constant to compare against.
     */
    public static final ParameterInfo PARAM_TIMEZONE = addParameterInfo(new ParameterInfo("TIMEZONE", PARAMVALUE_TIMEZONE_GERMANY_DST,
                                                                                          de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_TIMEZONE.description,
                                                                                          new String[]
                                                                                                  {PARAMVALUE_TIMEZONE_GERMANY_DST,
                                                                                                   PARAMVALUE_TIMEZONE_MEZ,
                                                                                                   PARAMVALUE_TIMEZONE_UTC,
                                                                                                   PARAMVALUE_TIMEZONE_Europe_Moscow,
                                                                                                   PARAMVALUE_TIMEZONE_Europe_Istanbul,
                                                                                                   PARAMVALUE_TIMEZONE_Europe_London,
                                                                                                   PARAMVALUE_TIMEZONE_Europe_Sofia,
                                                                                                   "PacificAuckland", "PacificChatham", "AntarcticaMcMurdo",
                                                                                                   "UTC+1", "UTC+2", "UTC+3", "UTC+4", "UTC+5",
                                                                                                   "UTC+12",
                                                                                                   "UTC-1", "UTC-2", "UTC-3", "UTC-4", "UTC-5"}));
    /**
     * The allowed values come from TimeZoneHelper when this class initialises, so the list is
     * fixed from then on. The description is a literal German string rather than a resource
     * lookup, and the constructor gets a fifth argument, false, that no other entry here passes.
     */
    public static final ParameterInfo PARAM_TARGET_TIMEZONE = addParameterInfo(new ParameterInfo("TARGET_TIMEZONE",
            null, "Ziel-Zeitzone", TimeZoneHelper.getInstance().getTargetTimeZones(), false));

    /**
     * Value constants for W_S_SWITCH_METHOD. DEFAULT and DAY_END_SWITCH hold the same strings as
     * the S_W constants further down, so a stored value alone does not show which of the two
     * parameters it came from.
     */
    public static final String PARAMVALUE_WS_METHOD_DEFAULT = "DEFAULT";
    public static final String PARAMVALUE_WS_METHOD_ZERO_FILLED = "ZERO_FILLED";
    public static final String PARAMVALUE_WS_METHOD_DAY_END_SWITCH = "DAY_END_SWITCH";
    /**
     * Its constant name starts with PARAMVALUE_WS_ and not PARAMVALUE_WS_METHOD_ like the other
     * three, but it belongs to the same value list.
     */
    public static final String PARAMVALUE_WS_SKIP_0200 = "SKIP_0200";

    /**
     * The Java field ends in V2, but the registered name is "W_S_SWITCH_METHOD". Its default,
     * DEFAULT, is the first of the four allowed values.
     */
    public static final ParameterInfo PARAM_WS_SWITCH_METHOD_V2 = addParameterInfo(
            new ParameterInfo("W_S_SWITCH_METHOD", PARAMVALUE_WS_METHOD_DEFAULT, de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_WS_SWITCH_METHOD_V2.description,
                    new String[] { PARAMVALUE_WS_METHOD_DEFAULT, PARAMVALUE_WS_METHOD_ZERO_FILLED,
                            PARAMVALUE_WS_METHOD_DAY_END_SWITCH, PARAMVALUE_WS_SKIP_0200 }));
    public static final String PARAMVALUE_SW_METHOD_DEFAULT = "DEFAULT";
    public static final String PARAMVALUE_SW_METHOD_A_B_TIMESTAMPS = "A_B_TIMESTAMPS";
    public static final String PARAMVALUE_SW_METHOD_DAY_END_SWITCH = "DAY_END_SWITCH";
    /**
     * The constant name says 3AM_SUM, while the stored value is "SUM_OF_3AM_VALUES"; configuration
     * has to use the stored value.
     */
    public static final String PARAMVALUE_SW_METHOD_3AM_SUM = "SUM_OF_3AM_VALUES";

    /**
     * Registered as "S_W_SWITCH_METHOD" and defaulting to DEFAULT. Its four allowed values share
     * DEFAULT and DAY_END_SWITCH with the W_S list and add A_B_TIMESTAMPS and SUM_OF_3AM_VALUES.
     */
    public static final ParameterInfo PARAM_SW_SWITCH_METHOD_V2 = addParameterInfo(
            new ParameterInfo("S_W_SWITCH_METHOD", PARAMVALUE_SW_METHOD_DEFAULT, de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_SW_SWITCH_METHOD_V2.description,
                    new String[] { PARAMVALUE_SW_METHOD_DEFAULT, PARAMVALUE_SW_METHOD_A_B_TIMESTAMPS,
                            PARAMVALUE_SW_METHOD_DAY_END_SWITCH, PARAMVALUE_SW_METHOD_3AM_SUM }));

    /**
     * The Java literal "\"kW\"" holds the double-quote characters themselves, so the default is
     * the four-character text "kW" including its quotes.
     */
    public static final ParameterInfo PARAM_FIELDS_EINHEIT = addParameterInfo(new ParameterInfo("EINHEIT",
            "\"kW\"", de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_FIELDS_EINHEIT.description));
    public static final ParameterInfo PARAM_FIELDS_MABIS_VERSION = addParameterInfo(new ParameterInfo(
            "MABIS_VERSION", null, de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_FIELDS_MABIS_VERSION.description));
    /**
     * The Java field says SCHEDULE, but the registered name is "FAHRPLAN_VERSION". A search by
     * parameter name will not find this field under that word.
     */
    public static final ParameterInfo PARAM_FIELDS_SCHEDULE_VERSION = addParameterInfo(new ParameterInfo(
            "FAHRPLAN_VERSION", null,
            de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_FIELDS_SCHEDULE_VERSION.description));
    public static final ParameterInfo PARAM_FIELDS_MANDANT_ILN = addParameterInfo(
            new ParameterInfo("MANDANT_ILN", null, de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_FIELDS_MANDANT_ILN.description));
    /**
     * DEMUX_CHANNELS, REVERSE_TIMESTAMP_ORDER and ROUND_TIMESTAMPS are three consecutive yes/no
     * switches. Each defaults to "N" and uses lov_Y_N.
     */
    public static final ParameterInfo PARAM_DEMUX_CHANNELS = addParameterInfo(
            new ParameterInfo("DEMUX_CHANNELS", "N", de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_DEMUX_CHANNELS.description,
                    de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.lov_Y_N));
    public static final ParameterInfo PARAM_REVERSE_TIMESTAMP_ORDER = addParameterInfo(new ParameterInfo(
            "REVERSE_TIMESTAMP_ORDER", "N", de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_REVERSE_TIMESTAMP_ORDER.description,
            de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.lov_Y_N));
    public static final ParameterInfo PARAM_ROUND_TIMESTAMPS = addParameterInfo(
            new ParameterInfo("ROUND_TIMESTAMPS", "N", de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_ROUND_TIMESTAMPS.description,
                    de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.lov_Y_N));
    // Generisch - Anfang Beschreibung
    public static final ParameterInfo PARAM_HORIZ_BREAK_CRITERIA = addParameterInfo(new ParameterInfo(
            "BREAK_CRITERIA_HORIZONTAL", null, de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_HORIZ_BREAK_CRITERIA.description));
    /**
     * BREAK_CRITERIA_VERTICAL pairs with BREAK_CRITERIA_HORIZONTAL above. In both, the direction
     * is a suffix in the registered name and an abbreviated prefix in the field name.
     */
    public static final ParameterInfo PARAM_VERTIC_BREAK_CRITERIA = addParameterInfo(new ParameterInfo(
            "BREAK_CRITERIA_VERTICAL", null, de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_VERTIC_BREAK_CRITERIA.description));
    /**
     * The skip and break criteria for records, columns, rows and sheets all default to null, so no
     * criterion is set unless one is configured.
     */
    public static final ParameterInfo PARAM_RECORD_SKIP_CRITERIA = addParameterInfo(new ParameterInfo(
            "RECORD_SKIP_CRITERIA", null, de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_RECORD_SKIP_CRITERIA.description));
    public static final ParameterInfo PARAM_RECORD_BREAK_CRITERIA = addParameterInfo(new ParameterInfo(
            "RECORD_BREAK_CRITERIA", null, de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_RECORD_BREAK_CRITERIA.description));
    public static final ParameterInfo PARAM_COLUMN_SKIP_CRITERIA = addParameterInfo(new ParameterInfo(
            "COLUMN_SKIP_CRITERIA", null, de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_COLUMN_SKIP_CRITERIA.description));
    public static final ParameterInfo PARAM_ROW_SKIP_CRITERIA = addParameterInfo(new ParameterInfo(
            "ROW_SKIP_CRITERIA", null, de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_ROW_SKIP_CRITERIA.description));
    public static final ParameterInfo PARAM_SHEET_SKIP_CRITERIA = addParameterInfo(new ParameterInfo(
            "SHEET_SKIP_CRITERIA", null, de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_SHEET_SKIP_CRITERIA.description));
    /**
     * The default "cellValue(1,1)" is the same expression used for FIRST_VALUE_FIELD.
     */
    public static final ParameterInfo PARAM_INITIAL_CELL_MARK = addParameterInfo(new ParameterInfo(
            "INITIAL_CELL_MARK", "cellValue(1,1)", de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_INITIAL_CELL_MARK.description));
    public static final ParameterInfo PARAM_MARK_CRITERIA = addParameterInfo(new ParameterInfo("MARK_CRITERIA",
            null, de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_MARK_CRITERIA.description));
    /**
     * INITIAL_MARK_X_FIND_CRITERIA and INITIAL_MARK_Y_FIND_CRITERIA close the block of generic
     * criteria; both borrow their descriptions from the csv package.
     */
    public static final ParameterInfo PARAM_INITIAL_MARK_X_FIND_CRITERIA = addParameterInfo(new ParameterInfo(
            "INITIAL_MARK_X_FIND_CRITERIA", null, de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_INITIAL_MARK_X_FIND_CRITERIA.description));
    public static final ParameterInfo PARAM_INITIAL_MARK_Y_FIND_CRITERIA = addParameterInfo(new ParameterInfo(
            "INITIAL_MARK_Y_FIND_CRITERIA", null, de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_INITIAL_MARK_Y_FIND_CRITERIA.description));

    // Generisch - Ende Beschreibung

    public static final ParameterInfo PARAM_FIELDS_ANFANG_ENDE = addParameterInfo(new ParameterInfo(
            "ABLESUNG_ANFANG_ENDE", null,
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0xB0,
                                      "ImportConvert.CSV2Handler.PARAM_FIELDS_ANFANG_ENDE",
                                      "Anfang/Einbau/Ende/Ausbau; Anfange-/Ende-Kennung für Ablese-Datum/Zeit").getText()));

    /**
     * Defaults to "Y" but is built with the three-argument constructor, so no value list is
     * attached even though the neighbouring SUPPRESS_WARN_MISSING_TIMESTAMP has one.
     */
    public static final ParameterInfo PARAM_WARNING_VALUE_DISTANCE = addParameterInfo(new ParameterInfo(
            "WARNING.VALUE_DISTANCE", "Y",
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0xB1,
                                      "ImportConvert.CSV2Handler.PARAM_WARNING_VALUE_DISTANCE",
                                      "Warnungen bei Äquidistanzproblemen aktivieren").getText()));
    /**
     * The Java field is spelled SUPPRRESS, while the registered name is
     * "SUPPRESS_WARN_MISSING_TIMESTAMP". Configuration uses the registered name; Java code has to
     * use the field spelling.
     */
    public static final ParameterInfo PARAM_SUPPRRESS_WARN_MISSING_TIMESTAMP = addParameterInfo(new ParameterInfo(
            "SUPPRESS_WARN_MISSING_TIMESTAMP", "N",
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0xB2,
                                      "ImportConvert.CSV2Handler.PARAM_SUPPRRESS_WARN_MISSING_TIMESTAMP",
                                      "Warnungen bei fehlenden Zeitstempeln unterdrücken").getText(),
            de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.lov_Y_N));
    /**
     * Defaults to "N" and has no value list. Per its German text, it turns the value-distance
     * problems that WARNING.VALUE_DISTANCE reports into a cancelled import.
     */
    public static final ParameterInfo PARAM_CANCEL_IMPORT_BY_VALUE_DISTANCE_ERROR = addParameterInfo(new ParameterInfo(
            "CANCEL_IMPORT_BY_VALUE_DISTANCE_ERROR", "N",
            txt.getTextResource(CSV2Handler.RES_GRP,
                                      0x17F,
                                      "ImportConvert.CSV2Handler.PARAM_CANCEL_IMPORT_BY_VALUE_DISTANCE_ERROR",
                                      "Bei Äquidistanzproblemen (Zeitstempelproblemen) wird der Import mit Fehler abgebrochen").getText()));

    /**
     * Defaults to "Y", with a literal English description. It pairs the values with two
     * date-string patterns, one with and one without hours and minutes, tied to turning a numeric
     * cell value into a date string.
     */
    public static final ParameterInfo PARAM_SHORT_TIMEFORMAT_NUMBER2DATESTRING = addParameterInfo(new ParameterInfo(
            "SHORT_TIMEFORMAT_NUMBER2DATESTRING", "Y",
            "true=dd.MM.yyyy, false=dd.MM.yyyy HH:mm. Problem if converting cell.getNumericCellValue() into a date-string"));

    /**
     * The literal description says that with Y all data is handed to the import API as one load
     * profile. The default is "N".
     */
    public static final ParameterInfo PARAM_BUNDLED_IMPORT = addParameterInfo(new ParameterInfo(
            "BUNDLED_IMPORT", "N",
            "Bei Y werden alle Daten in einem Lastgang an die Import-API übergeben (pkg_import_api.fnc_add_lg_tab)"));

    /**
     * The last registration, so it is always the final element of the array from
     * getParameterInfos. Per its literal description, it matters only for CSV and keeps a trailing
     * empty element when set to Y.
     */
    public static final ParameterInfo PARAM_APPEND_LAST_EMPTY_ELEMENT = addParameterInfo(new ParameterInfo(
            "APPEND_LAST_EMPTY_ELEMENT", "N",
            "Nur bei CSV relevant, mit Y wird das letzte leere Element auch übernommen"));
}
