package de.lornerio.edifact.message_def;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResources;
import de.lornerio.ecount.database.mapping.Xml2DbAssignment;
import de.lornerio.edifact.message_def.fieldreq.CompConditionBuilder;
import de.lornerio.edifact.message_def.fieldreq.CompositeCondition;
import de.lornerio.edifact.message_def.fieldreq.Condition;
import de.lornerio.edifact.message_def.fieldreq.FieldCondition;
import de.lornerio.edifact.message_def.fieldreq.FieldReqRule;
import de.lornerio.edifact.message_def.fieldreq.RuleBuilder;
import de.lornerio.edifact.message_def.xml.Abstract_EDIFACT_STRUCTURE_Handler;
import de.lornerio.edifact.message_def.xml.BodyElem;
import de.lornerio.edifact.message_def.xml.EdifactRulesElem;
import de.lornerio.edifact.message_def.xml.EdifactStructureElem;
import de.lornerio.edifact.message_def.xml.FieldElem;
import de.lornerio.edifact.message_def.xml.FieldRefElem;
import de.lornerio.edifact.message_def.xml.HeaderElem;
import de.lornerio.edifact.message_def.xml.LOV_DEF;
import de.lornerio.edifact.message_def.xml.LvElem;
import de.lornerio.edifact.message_def.xml.NamedCompConditionElem;
import de.lornerio.edifact.message_def.xml.NamedConditionElem;
import de.lornerio.edifact.message_def.xml.RuleElem;
import de.lornerio.edifact.message_def.xml.VersionElem;
import de.lornerio.util.FixedStringTokenizer;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFactory;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.ElementHandlerFactory;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XmlDocument;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Implementation der Schnittstelle {@link I_EDIFACT_FieldStore} macht einen
 * Großteil der Arbeit für die Implementierungen des {@link I_EDIFACT_FieldStore}-
 * Interfaces. Feld- und Regeldefinitionen werden aus XML-Dateien gelesen.
 *
 * @see de.lornerio.edifact.message_def.I_EDIFACT_FieldStore
 */
public abstract class DefaultEdifactFieldStore implements
        I_EDIFACT_FieldStore {

    /**
     * EcountContext <br/>
     * <b>Initialisierung</b>: Konstruktor
     */
    protected final EcountContext ctx;

    /**
     * Liste aller Felder, Kopf und Körper <br/>
     * <b>Initialisierung</b>: parsen der FeldDefinitionsDatei (siehe
     * {@link #DefaultEdifactFieldStore(EcountContext, Iterable, int, String, Map)}).<br/>
     * <b>Verwendung</b>: {@link #getAllFieldsList()}.
     */
    private final List<I_EDIFACT_FieldSpec> allFields = new ArrayList<I_EDIFACT_FieldSpec>();

    /**
     * Map aller Felder, indiziert nach FieldID <br/>
     * <b>Initialisierung</b>: parsen der FeldDefinitionsDatei (siehe
     * {@link #DefaultEdifactFieldStore(EcountContext, Iterable, int, String, Map)}).<br/>
     * <b>Verwendung</b>: {@link #getField(String)}.
     */
    private final Map<String, EDIFACT_FieldSpec> allFieldsByName = new TreeMap<String, EDIFACT_FieldSpec>();

    /**
     * Liste der Felder im Kopf <br/>
     * <b>Initialisierung</b>: parsen der FeldDefinitionsDatei (siehe
     * {@link #DefaultEdifactFieldStore(EcountContext, Iterable, int, String, Map)}).<br/>
     * <b>Verwendung</b>: {@link #getHeaderFieldsArray()},
     * {@link #getHeaderFieldsXArray()}, {@link #getHeaderFieldsList()},
     * {@link #getUmdcHeadersList(CSV_MessageVersion)},
     * {@link #getUmdcHeadersArray(CSV_MessageVersion)}.
     */
    private final List<I_EDIFACT_FieldSpec> headerFields = new ArrayList<I_EDIFACT_FieldSpec>();

    /**
     * Liste der Felder im unbenannten Standard-BODY <br/>
     * <b>Initialisierung</b>: parsen der FeldDefinitionsDatei (siehe
     * {@link #DefaultEdifactFieldStore(EcountContext, Iterable, int, String, Map)}).<br/>
     * <b>Verwendung</b>: {@link #getBodyFieldsArray()},
     * {@link #getBodyFieldsXArray()}, {@link #getBodyFieldsList()},
     * {@link #getUmdcBodyFieldsList(CSV_MessageVersion)},
     * {@link #getUmdcBodyFieldsArray(CSV_MessageVersion)}.
     */
    private final List<I_EDIFACT_FieldSpec> bodyFields = new ArrayList<I_EDIFACT_FieldSpec>();

    /**
     * Liste der Felder im benannten BODY <br/>
     * <b>Initialisierung</b>: parsen der FeldDefinitionsDatei (siehe
     * {@link #DefaultEdifactFieldStore(EcountContext, Iterable, int, String, Map)}).<br/>
     * <b>Verwendung</b>: {@link #getBodyFieldsArray(String)},
     * {@link #getBodyFieldsXArray(String)},
     * {@link #getBodyFieldsList(String)},
     */
    private final Map<String, List<I_EDIFACT_FieldSpec>> namedBodyFieldLists = new TreeMap<String, List<I_EDIFACT_FieldSpec>>();

    /**
     * Map aller Versionen, indiziert nach VersionsName <br/>
     * <b>Initialisierung</b>: Konstruktor<br/>
     * <b>Verwendung</b>: {@link #getVersionFromString(String)}
     */
    private final Map<String, EDIFACT_MessageVersion> versionsByName = new TreeMap<String, EDIFACT_MessageVersion>();

    /**
     * Map aller Versionen, indiziert nach VersionsForm <br/>
     * <b>Initialisierung</b>: parsen der FeldDefinitionsDatei (siehe
     * {@link #DefaultEdifactFieldStore(EcountContext, Iterable, int, String, Map)}).<br/>
     * <b>Verwendung</b>: {@link #getVersionText(EDIFACT_MessageVersion)}
     */
    protected final Map<EDIFACT_MessageVersion, String> versionStringsByVersion = new TreeMap<EDIFACT_MessageVersion, String>();

    /**
     * Map aller Versionen, indiziert nach Versions-String (dictionary#id) <br/>
     * <b>Initialisierung</b>: parsen der FeldDefinitionsDatei (siehe
     * {@link #DefaultEdifactFieldStore(EcountContext, Iterable, int, String, Map)}).
     */
    protected final Map<String, EDIFACT_MessageVersion> versionStrings2Version = new TreeMap<String, EDIFACT_MessageVersion>();

    /**
     * Liste aller ReqRules <br/>
     * <b>Initialisierung</b>: parsen der FeldDefinitionsDatei (siehe
     * {@link #DefaultEdifactFieldStore(EcountContext, Iterable, int, String, Map)}).<br/>
     * <b>Verwendung</b>: in keiner Methode (docu).
     */
    private final Collection<FieldReqRule> allReqRules = new ArrayList<FieldReqRule>();

    /**
     * Map aller Versionen und deren REQRules <br/>
     * <b>Initialisierung</b>: parsen der FeldDefinitionsDatei (siehe
     * {@link #DefaultEdifactFieldStore(EcountContext, Iterable, int, String, Map)}).<br/>
     * <b>Verwendung</b>: {@link #getReqRules(EDIFACT_MessageVersion)}.
     */
    private final Map<EDIFACT_MessageVersion, Collection<FieldReqRule>> reqRulesByVersion = new TreeMap<EDIFACT_MessageVersion, Collection<FieldReqRule>>(
            new Comparator<EDIFACT_MessageVersion>() {
                // Versions are keyed by their version code, so two version objects with the same
                // code share one rule list.
                public int compare(EDIFACT_MessageVersion o1,
                        EDIFACT_MessageVersion o2) {
                    return o1.getVersionCode().compareTo(o2.getVersionCode());
                }
            });

    /**
     * XMLDOCUMENT zum parsen von XML-Dateien <br/>
     * <b>Initialisierung</b>: Konstruktor<br/>
     * <b>Verwendung</b>: {@link #getReqRules(EDIFACT_MessageVersion)}, in
     * {@link #DefaultEdifactFieldStore(EcountContext, Iterable, int, String, Map)} beim parsen
     * der FeldDef-Datei .
     */
    private final XmlDocument xmlParserDoc;

    /**
     * Ressouce Gruppe, Konstruktor <br/>
     * <b>Initialisierung</b>: Konstruktor<br/>
     * <b>Verwendung</b>: {@link EdiStructureElementHandler}.
     */
    private final int resourceGrp;
    /**
     * Ressouce Namen Basis, Konstruktor <br/>
     * <b>Initialisierung</b>: Konstruktor<br/>
     * <b>Verwendung</b>: {@link EdiStructureElementHandler}.
     */
    private final String resourceBaseName;

    /**
     * @param pCtx EcountContext
     * @param versions bekannte Versionen des Messagetyps
     * @param resourceGrp Ressource-Gruppe der Texte
     * @param resourceBaseName Basisname der Text-Ressourcen
     * @param preparedLovs vorab bekannte benannte LOVs, darf null sein
     */
    protected DefaultEdifactFieldStore(
            final EcountContext pCtx,
            final Iterable<EDIFACT_MessageVersion> versions,
            final int resourceGrp,
            final String resourceBaseName,
            final Map<String, EDIFACT_LovEntry[]> preparedLovs) {
        this.ctx = pCtx;
        this.resourceGrp = resourceGrp;
        this.resourceBaseName = resourceBaseName;

        for (EDIFACT_MessageVersion v : versions) {
            this.versionsByName.put(v.getVersionCode(), v);
        }

        // One handler instance serves both the structure file and every rule file parsed later.
        // Named conditions and the LOV store therefore carry over between files, and a condition
        // or LOV name that reappears in a later file is rejected as a duplicate.
        final ElementHandler elementHandler = this.new EdiStructureElementHandler(
                preparedLovs);
        this.xmlParserDoc = new XmlDocument(new ElementHandlerFactory() {
            public ElementHandler getHandlerInstance(final String publicId,
                    final String systemId) throws XMLException {
                return elementHandler;
            }

            public InputStream resolveEntity(final String publicName,
                    final String systemName) throws XMLException {
                // Every external entity resolves to the bundled DTD, whatever public or system
                // name the file declares. This applies to both root types.
                return EdifactStructureElem.class
                        .getResourceAsStream("EDIFACT_Structure.dtd");
            }
        }, new ElementFactory() {
            public Element newElementInstance(final String publicId,
                    final String systemId, final String name) throws XMLException {
                // Only these two root elements are accepted, so one parser document handles both
                // the structure file and the rule files.
                if (name.equals("EDIFACT_Structure")) {
                    return new EdifactStructureElem();
                } else if (name.equals("EDIFACT_Rules")) {
                    return new EdifactRulesElem();
                }
                throw new XMLException("Invalid root type: " + name);
            }
        });

        try {
            // getFieldDefResource is called while this constructor runs, before any subclass field
            // initializers or constructor body have executed. Implementations must not rely on
            // their own instance fields. Every parse failure is rethrown unchecked, so a store
            // never exists with half-loaded definitions.
            this.xmlParserDoc.parse(getFieldDefResource());
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (XMLException e) {
            throw new RuntimeException(e);
        } finally {
            // The handler has already copied what it needs into the store's maps, so the parsed
            // element tree is released. If parsing failed, getRootElement may give null, and the
            // resulting exception is swallowed here so that it does not hide the original failure.
            try {
                this.xmlParserDoc.getRootElement().destroy();
            } catch (Throwable ignore) {
                // don't care about exception
            }
        }
    }

    /**
     * <b>***Anmerkung***</b> - Diese Methode wird im Konstruktor aufgeruffen.
     * @return Inputstream mit der FeldDefinitionsDefinitionsDatei
     */
    protected abstract InputStream getFieldDefResource();

    /**
     * Liefert den InputStream einer CSV-Definitionsdatei, standardmäßig null.
     * @param filename String Pfad der CSV-Definitionsdatei
     * @return InputStream
     */
    protected InputStream getCsvDefResource(final String filename) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public I_EDIFACT_FieldSpec getField(final String name) {
        I_EDIFACT_FieldSpec ret = this.allFieldsByName.get(name);
        // An unknown field id is an error, never a null result.
        if (ret == null) {
            throw new RuntimeException("Unknown field: " + name);
        }
        return ret;
    }

    /**
     * {@inheritDoc}
     */
    public EDIFACT_FieldSpec[] getHeaderFieldsArray() {
        // toArray into a typed array requires every list element to be an EDIFACT_FieldSpec,
        // otherwise ArrayStoreException is thrown. The handler only adds such elements.
        return this.headerFields
                .toArray(new EDIFACT_FieldSpec[this.headerFields.size()]);
    }

    /**
     * {@inheritDoc}
     */
    public Xml2DbAssignment[] getHeaderFieldsXArray() {
        // Every list element must also implement Xml2DbAssignment, otherwise ArrayStoreException
        // is thrown.
        return this.headerFields.toArray(new Xml2DbAssignment[this.headerFields
                .size()]);
    }

    /**
     * {@inheritDoc}
     */
    public List<I_EDIFACT_FieldSpec> getHeaderFieldsList() {
        return Collections.unmodifiableList(this.headerFields);
    }

    /**
     * {@inheritDoc}
     */
    public EDIFACT_FieldSpec[] getBodyFieldsArray() {
        return this.bodyFields.toArray(new EDIFACT_FieldSpec[this.bodyFields
                .size()]);
    }

    /**
     * {@inheritDoc}
     */
    public Xml2DbAssignment[] getBodyFieldsXArray() {
        return this.bodyFields.toArray(new Xml2DbAssignment[this.bodyFields
                .size()]);
    }

    /**
     * {@inheritDoc}
     */
    public List<I_EDIFACT_FieldSpec> getBodyFieldsList() {
        return Collections.unmodifiableList(this.bodyFields);
    }

    /**
     * Felder des benannten BODY, leeres Array wenn unbekannt.
     * @param bodyName Name des BODY
     * @return Felder des BODY
     */
    public EDIFACT_FieldSpec[] getBodyFieldsArray(final String bodyName) {
        List<I_EDIFACT_FieldSpec> list = this.namedBodyFieldLists
                .get(bodyName);

        // An unknown body name gives an empty array instead of an error.
        return (list != null) ? list.toArray(new EDIFACT_FieldSpec[list.size()])
                : new EDIFACT_FieldSpec[0];
    }

    /**
     * Felder des benannten BODY, leeres Array wenn unbekannt.
     * @param bodyName Name des BODY
     * @return Felder des BODY
     */
    public Xml2DbAssignment[] getBodyFieldsXArray(final String bodyName) {
        List<I_EDIFACT_FieldSpec> list = this.namedBodyFieldLists
                .get(bodyName);

        return (list != null) ? list.toArray(new Xml2DbAssignment[list.size()])
                : new Xml2DbAssignment[0];
    }

    /**
     * {@inheritDoc}
     */
    public List<I_EDIFACT_FieldSpec> getBodyFieldsList(final String bodyName) {
        // The list is a read-only view, so it reflects the store's list but rejects changes.
        return Collections.unmodifiableList(this.namedBodyFieldLists
                .get(bodyName));
    }

    /**
     * {@inheritDoc}
     */
    public List<I_EDIFACT_FieldSpec> getAllFieldsList() {
        return Collections.unmodifiableList(this.allFields);
    }

    /**
     * CSV-Infos der Body-Felder, sortiert nach CSV-Index.
     * @param fileType {@link CSV_MessageVersion}
     * @return Liste der CSV-Infos
     */
    public List<EDIFACT_FieldSpec_CsvInfo> getUmdcBodyFieldsList(
            final CSV_MessageVersion fileType) {
        return getUmdcFieldsList(fileType, this.bodyFields);
    }

    /**
     * CSV-Infos der Body-Felder, sortiert nach CSV-Index.
     * @param fileType {@link CSV_MessageVersion}
     * @return Array der CSV-Infos
     */
    public EDIFACT_FieldSpec_CsvInfo[] getUmdcBodyFieldsArray(
            final CSV_MessageVersion fileType) {
        List<EDIFACT_FieldSpec_CsvInfo> fieldsList = getUmdcFieldsList(fileType,
                this.bodyFields);
        return (fieldsList != null) ? fieldsList
                .toArray(new EDIFACT_FieldSpec_CsvInfo[fieldsList.size()])
                : null;
    }

    /**
     * CSV-Infos der Kopf-Felder, sortiert nach CSV-Index.
     * @param fileType {@link CSV_MessageVersion}
     * @return Liste der CSV-Infos
     */
    public List<EDIFACT_FieldSpec_CsvInfo> getUmdcHeadersList(
            final CSV_MessageVersion fileType) {
        return getUmdcFieldsList(fileType, this.headerFields);
    }

    /**
     * CSV-Infos der Kopf-Felder, sortiert nach CSV-Index.
     * @param fileType {@link CSV_MessageVersion}
     * @return Array der CSV-Infos
     */
    public EDIFACT_FieldSpec_CsvInfo[] getUmdcHeadersArray(
            final CSV_MessageVersion fileType) {
        List<EDIFACT_FieldSpec_CsvInfo> fieldsList = getUmdcFieldsList(fileType,
                this.headerFields);
        return (fieldsList != null) ? fieldsList
                .toArray(new EDIFACT_FieldSpec_CsvInfo[fieldsList.size()])
                : null;
    }

    /**
     * Baut die nach CSV-Index geordnete Liste der CSV-Infos der Felder.
     * Doppelte, negative oder fehlende Indizes führen zu einer Exception.
     * @param csvVersion {@link CSV_MessageVersion}
     * @param fields Input, an dem umdc-Liste gebaut wird
     * @return List mit {@link EDIFACT_FieldSpec_CsvInfo}
     */
    private List<EDIFACT_FieldSpec_CsvInfo> getUmdcFieldsList(
            final CSV_MessageVersion csvVersion,
            final Collection<I_EDIFACT_FieldSpec> fields) {

        // Each field's CSV index picks its slot in ret, which has as many slots as there are
        // fields. An index must therefore lie between 0 and the field count minus one. Fields
        // without CSV info for this version take no slot. For example, fields with indices 0, 1
        // and 3 fail with a missing column at index 1... more precisely at index 2, while indices
        // 0, 1 and 2 give a list of three. If no field has CSV info, the result is an empty list.
        int maxIdx = -1;
        EDIFACT_FieldSpec_CsvInfo[] ret = new EDIFACT_FieldSpec_CsvInfo[fields
                .size()];
        for (I_EDIFACT_FieldSpec f : fields) {
            EDIFACT_FieldSpec_CsvInfo csvInfo = f.getCsvInfo(csvVersion);
            if (csvInfo != null) {
                if (csvInfo.csvIdx >= 0) {
                    if ((csvInfo.csvIdx < ret.length)
                            && (ret[csvInfo.csvIdx] != null)) {
                        throw new RuntimeException("Duplicate " + csvVersion
                                + " index " + csvInfo.csvIdx
                                + " in field " + f.getIdName() + " and "
                                + ret[csvInfo.csvIdx].csvHeader);
                    }
                    ret[csvInfo.csvIdx] = csvInfo;
                    if (csvInfo.csvIdx > maxIdx) {
                        maxIdx = csvInfo.csvIdx;
                    }
                } else {
                    throw new RuntimeException("Invalid " + csvVersion
                            + " index " + csvInfo.csvIdx + " in field "
                            + f.getIdName());
                }
            }
        }
        List<EDIFACT_FieldSpec_CsvInfo> lRet = new ArrayList<EDIFACT_FieldSpec_CsvInfo>();
        // Every slot up to the highest index used must be filled, so the CSV columns form a
        // gap-free sequence starting at 0.
        for (int i = 0; i <= maxIdx; i++) {
            if (ret[i] == null) {
                throw new RuntimeException("Missing csv column at index " + i);
            }
            lRet.add(ret[i]);
        }
        return lRet;
    }

    /**
     * {@inheritDoc}
     */
    public String getVersionText(final EDIFACT_MessageVersion versionId) {
        final String ret = this.versionStringsByVersion.get(versionId);
        // Only versions declared by a version element of the field definition file have a text.
        if (ret == null) {
            throw new RuntimeException("Invalid version id " + versionId);
        }
        return ret;
    }

    /**
     * {@inheritDoc}
     */
    public EDIFACT_MessageVersion getVersionFromString(
            final String versionString) {
        // Only versions passed to the constructor are known here. Lookup is by exact version code.
        final EDIFACT_MessageVersion ret = this.versionsByName.get(versionString);
        if (ret == null) {
            throw new InvalidVersionException(versionString);
        }
        return ret;
    }

    /**
     * Liefert den InputStream der ReqRules einer Version, standardmäßig null.
     * @param version {@link EDIFACT_MessageVersion}
     * @return InputStream
     */
    protected InputStream getFieldReqResource(
            final EDIFACT_MessageVersion version) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public Collection<FieldReqRule> getReqRules(
            final EDIFACT_MessageVersion version) {
        // A version is only entered into the map once at least one rule names it. A version
        // without a resource, or without rules, is therefore looked up again on every call and
        // yields null. Parse errors are logged and not thrown, and any rules registered before the
        // error stay in the map.
        if (!this.reqRulesByVersion.containsKey(version)) {
            final InputStream resIn = getFieldReqResource(version);
            if (resIn != null) {
                try {
                    this.xmlParserDoc.parse(resIn);
                } catch (Throwable e) {
                    this.ctx.getProtocol().printError(
                            "Error reading FieldReq for version " + version, e);
                } finally {
                    Element rootElement = this.xmlParserDoc.getRootElement();
                    if (rootElement != null) {
                        rootElement.destroy();
                    }
                }
            }
        }
        Collection<FieldReqRule> ret = this.reqRulesByVersion.get(version);
        return (ret != null) ? Collections.unmodifiableCollection(ret) : null;
    }

    /**
     * Lov-Entry Store
     */
    private class MyLovStore implements LovStore {

        /**
         * Benannte LOVs, indiziert nach Name
         */
        private final Map<String, EDIFACT_LovEntry[]> namedLOVs;

        /**
         * MyLovStore
         *
         * @param preparedLovs vorab bekannte LOVs, darf null sein
         */
        MyLovStore(final Map<String, EDIFACT_LovEntry[]> preparedLovs) {
            // The prepared map is copied, so LOVs defined in the XML do not reach the caller's
            // map. The arrays themselves are shared.
            this.namedLOVs = (preparedLovs != null) ? new TreeMap<String, EDIFACT_LovEntry[]>(
                    preparedLovs) : new TreeMap<String, EDIFACT_LovEntry[]>();
        }

        /**
         * Baut LOV-Einträge aus den Listenwerten; Namen mit Ressource-ID werden
         * über die Text-Ressourcen aufgelöst.
         */
        @Override
        public EDIFACT_LovEntry[] getLov(final TextResources tr,
                final I_EDIFACT_FieldStore fieldStore, final LvElem[] listValues,
                final int resourceGrp,
                final String parentFieldId,
                final String resourceBaseName) {
            // An empty value list yields null, not an empty array.
            if (listValues.length <= 0) {
                return null;
            }
            EDIFACT_LovEntry[] ret = new EDIFACT_LovEntry[listValues.length];

            Set<String> subIds = new TreeSet<String>();
            for (int i = 0; i < listValues.length; i++) {
                String value = listValues[i].getAtt_value();
                String name = listValues[i].getAtt_name();
                String grp = listValues[i].getAtt_grp();
                String sResId = listValues[i].getAtt_resId();
                if ((sResId != null) && (sResId.length() > 0)) {
                    String resSubId = listValues[i].getAtt_resName();
                    if (resSubId == null) {
                        // A null value appears as "NULL" in the resource name, but it becomes ""
                        // as the entry value below.
                        if (parentFieldId != null) {
                            resSubId = parentFieldId + "."
                                    + ((value == null) ? "NULL" : value);
                        } else {
                            resSubId = ((value == null) ? "NULL" : value);
                        }
                        // make the generated resource name unique
                        if (subIds.contains(resSubId)) {
                            String t = resSubId + "(1)";
                            int iRes = 1;
                            while (subIds.contains(t)) {
                                iRes++;
                                t = resSubId + "(" + iRes + ")";
                            }
                            resSubId = t;
                        }
                    }
                    subIds.add(resSubId);
                    // resId must be a decimal integer, otherwise parseInt throws
                    // NumberFormatException. The attribute name serves as the fallback text.
                    name = tr.getTextResource(resourceGrp,
                            Integer.parseInt(sResId), resourceBaseName + "."
                                    + resSubId, name).getText();
                }
                if (value == null) {
                    value = "";
                }
                try {
                    ret[i] = new EDIFACT_LovEntry(
                            fieldStore,
                            value,
                            name,
                            grp,
                            new FixedStringTokenizer(
                                    listValues[i].getAtt_versions(), ";")
                                    .toStringArray());
                } catch (InvalidVersionException e) {
                    throw new InvalidVersionException(e.getMessage()
                            + " [Name=" + name + " Value=" + value + "]");
                }
            }
            return ret;
        }

        /**
         * Legt eine benannte LOV an.
         */
        @Override
        public void addLov(final String name, final TextResources tr,
                final I_EDIFACT_FieldStore fieldStore,
                final LvElem[] listValues,
                final int resourceGrp, final String resourceBaseName)
                throws XMLException {
            // Names of prepared LOVs are already in the map, so the XML cannot redefine them.
            if (this.namedLOVs.containsKey(name)) {
                throw new XMLException("Duplicate LOV name " + name);
            }
            this.namedLOVs
                    .put(
                            name,
                            getLov(tr, fieldStore, listValues, resourceGrp,
                                    null, resourceBaseName));
        }

        /**
         * GibLov
         */
        @Override
        public EDIFACT_LovEntry[] getLov(final String name) throws XMLException {
            EDIFACT_LovEntry[] ret = this.namedLOVs.get(name);
            if (ret == null) {
                throw new XMLException("Duplicate LOV name " + name);
            }
            return ret;
        }

    }

    /**
     * Handler für die Elemente der EDIFACT-Struktur- und Regeldateien
     */
    protected class EdiStructureElementHandler extends
            Abstract_EDIFACT_STRUCTURE_Handler implements ElementHandler {

        /**
         * Liste von Feldern <br/>
         * <b>Initialisierung</b>: standardwert: <code>null</code>, angepasst durch
         * {@link #handle_Header_Attributes(HeaderElem)},
         * {@link #handle_Body_Attributes(BodyElem)}. <br/>
         * <b>Verwendung</b>: in
         * {@link #handle_Field(FieldElem)}, {@link #handle_FieldRef(FieldRefElem)}.
         */
        private List<I_EDIFACT_FieldSpec> currentFieldCollection = null;

        /**
         * NamenString <br/>
         * <b>Initialisierung</b>: {@link #handle_Body_Attributes(BodyElem)}. <br/>
         * <b>Verwendung</b>: in {@link #handle_Field(FieldElem)}.
         */
        private String currentBodyName = null;

        /**
         * Map von benannten Conditions im XML <br/>
         * <b>Initialisierung</b>: leer, gefüllt durch
         * {@link #addCondition(String, Condition)}. <br/>
         * <b>Verwendung</b>:
         * {@link #handle_Named_Comp_Condition_Attributes(NamedCompConditionElem)},
         * {@link #handle_Named_Condition(NamedConditionElem)},
         * {@link CompConditionBuilder#CompConditionBuilder(I_EDIFACT_FieldStore, CompositeCondition, Map)}.
         */
        private final Map<String, Condition> namedConditions =
            new TreeMap<String, Condition>();

        /**
         * LovStore
         */
        private LovStore lovStore;

        /**
         * EdiStructureElementHandler
         *
         * @param preparedLovs Map
         */
        EdiStructureElementHandler(final Map<String, EDIFACT_LovEntry[]> preparedLovs) {
            this.lovStore = DefaultEdifactFieldStore.this.new MyLovStore(preparedLovs);
        }

        @Override
        public void handle_Version(final VersionElem elem) throws XMLException {
            // The version id must be one of the versions passed to the constructor, otherwise
            // InvalidVersionException is thrown. The version string joins dictionary and id with
            // "#". For example, dictionary "X" and id "Y" give "X#Y".
            EDIFACT_MessageVersion version = getVersionFromString(elem
                    .getAtt_id());
            final String versionString = elem.getAtt_dictionary() + "#"
                    + elem.getAtt_id();
            String sResId = elem.getAtt_resId();
            if ((sResId != null) && (sResId.length() > 0)) {
                String resName = elem.getAtt_resName();
                if (resName == null) {
                    // Without an explicit resource name, the text key becomes the resource base
                    // name plus "headerFormatVersion.X#Y".
                    resName = "headerFormatVersion." + versionString;
                }
                version.setResource(DefaultEdifactFieldStore.this.ctx
                        .getTextResources().getTextResource(
                                DefaultEdifactFieldStore.this.resourceGrp,
                                Integer.parseInt(sResId),
                                DefaultEdifactFieldStore.this.resourceBaseName
                                        + "." + resName, elem.getAtt_name()));
            }
            DefaultEdifactFieldStore.this.versionStrings2Version.put(
                    versionString, version);
            DefaultEdifactFieldStore.this.versionStringsByVersion.put(version,
                    versionString);
        }

        @Override
        public void
                handle_Header_Attributes(final HeaderElem elem) throws XMLException {
            this.currentFieldCollection = DefaultEdifactFieldStore.this.headerFields;
            // Header fields pass a null body name, unlike unnamed body fields, which pass "".
            this.currentBodyName = null;
        }

        @Override
        public void handle_Body_Attributes(final BodyElem elem) throws XMLException {
            this.currentBodyName = elem.getAtt_name();
            // Sections without a name all append to the shared bodyFields list and pass "" as
            // their body name. Only named sections must be unique.
            if (this.currentBodyName == null) {
                this.currentFieldCollection = DefaultEdifactFieldStore.this.bodyFields;
                this.currentBodyName = "";
            } else {
                if (DefaultEdifactFieldStore.this.namedBodyFieldLists
                        .containsKey(this.currentBodyName)) {
                    throw new XMLException("Duplicate body section '"
                            + this.currentBodyName + "'");
                }

                // The new list is registered under its name and becomes the current target in one
                // step.
                DefaultEdifactFieldStore.this.namedBodyFieldLists.put(
                        this.currentBodyName,
                        this.currentFieldCollection =
                            new ArrayList<I_EDIFACT_FieldSpec>());
            }
        }

        /**
         * Vorgemerktes Feld oder Feldreferenz; wird erst in
         * {@link EdiStructureElementHandler#processFieldRefs()} eingetragen,
         * damit Referenzen auf später definierte Felder aufgelöst werden können.
         */
        private class FieldHandle {

            /**
             * Definiertes Feld, null bei einer Feldreferenz
             */
            private final EDIFACT_FieldSpec field;

            /**
             * Element der Feldreferenz, null bei einem definierten Feld
             */
            private final FieldRefElem fieldReflem;

            /**
             * <code>currentFieldCollection</code> aus
             * {@link EdiStructureElementHandler}
             */
            private final List<I_EDIFACT_FieldSpec> targetCollection;

            /**
             * Handle von Feldern
             *
             * @param field definiertes Feld oder null
             * @param fieldReflem Feldreferenz oder null
             * @param targetCollection <code>currentFieldCollection</code> aus
             *            {@link EdiStructureElementHandler}
             */
            FieldHandle(final EDIFACT_FieldSpec field,
                    final FieldRefElem fieldReflem,
                    final List<I_EDIFACT_FieldSpec> targetCollection) {
                this.field = field;
                this.fieldReflem = fieldReflem;
                this.targetCollection = targetCollection;
            }

            /**
             * Trägt das Feld bzw. die aufgelöste Referenz in die Listen ein.
             * @param allFields Liste aller Felder
             * @param allFieldsByName Map aller Felder nach ID
             * @throws XMLException
             */
            void apply(final List<I_EDIFACT_FieldSpec> allFields,
                    final Map<String, EDIFACT_FieldSpec> allFieldsByName)
            throws XMLException {
                if (this.field != null) {
                    // Add field to current field collection
                    this.targetCollection.add(this.field);
                    // Add field to complete field list
                    allFields.add(this.field);
                } else {
                    try {
                        // Get referenced field by its target id
                        String targetFieldId = this.fieldReflem
                                .getAtt_targetId();
                        if (targetFieldId == null) {
                            throw new XMLException(
                                    "Missing attribute targetField in FieldRef "
                                            + this.fieldReflem.getAtt_id());
                        }
                        // The target is looked up only among fields defined anywhere in the file
                        // and references already applied.
                        EDIFACT_FieldSpec targetField = allFieldsByName
                                .get(targetFieldId);
                        if (targetField == null) {
                            throw new XMLException("No such targetField "
                                    + targetFieldId
                                    + " in FieldRef "
                                    + this.fieldReflem.getAtt_id());
                        }

                        EDIFACT_FieldSpec fieldRef =
                            new EDIFACT_FieldRef(
                                    this.fieldReflem,
                                    targetField,
                                    DefaultEdifactFieldStore.this);
                        // Add field to current field collection
                        this.targetCollection.add(fieldRef);
                        // Add field to complete field list
                        allFields.add(fieldRef);
                        // Add field to field map by id
                        allFieldsByName.put(this.fieldReflem.getAtt_id(),
                                fieldRef);
                    } catch (InvalidVersionException e) {
                        throw new XMLException("Invalid message version "
                                + e.versionString + " in field "
                                + this.fieldReflem.getAtt_id(), e);
                    }
                }
            }
        }

        @Override
        public void handle_Field(final FieldElem elem) throws XMLException {
            try {
                EDIFACT_FieldSpec newField =
                    new Default_EDIFACT_FieldSpec(
                            DefaultEdifactFieldStore.this.ctx.getTextResources(),
                            DefaultEdifactFieldStore.this,
                            elem,
                            DefaultEdifactFieldStore.this.resourceGrp,
                            DefaultEdifactFieldStore.this.resourceBaseName,
                            this.lovStore, this.currentBodyName);

                // Defined fields are entered into the name map immediately, unlike references. Any
                // reference in the file can therefore find them when processFieldRefs runs.
                DefaultEdifactFieldStore.this.allFieldsByName.put(
                        elem.getAtt_id(), newField);

                this.fieldHandles.add(new FieldHandle(
                        newField, null,
                        this.currentFieldCollection));
            } catch (InvalidVersionException e) {
                throw new XMLException("Invalid message version "
                        + e.versionString + " in field " + elem.getAtt_id(), e);
            }
        }

        /**
         * Liste von FieldHandles, null nachdem sie verarbeitet wurden
         */
        private Collection<FieldHandle> fieldHandles =
            new ArrayList<FieldHandle>();

        @Override
        public void handle_FieldRef(final FieldRefElem elem) throws XMLException {
            this.fieldHandles.add(new FieldHandle(null, elem,
                    this.currentFieldCollection));
        }

        /**
         * Verarbeitung von Feldern
         *
         * @throws XMLException
         */
        private void processFieldRefs() throws XMLException {

            // Fields and field references are collected as handles and applied together here, so a
            // reference may name a field defined further down the file. Handles are applied in
            // document order, so every list keeps the order of the XML. A reference is entered
            // into the name map only when it is applied, so a reference to another reference
            // resolves only if that other reference appears earlier in the file.
            for (FieldHandle f : this.fieldHandles) {
                f.apply(DefaultEdifactFieldStore.this.allFields,
                        DefaultEdifactFieldStore.this.allFieldsByName);
            }
            // The handle list is dropped after the one run. Any field or field reference that
            // arrives afterwards would be added to a null list, so all fields must precede the
            // first named condition in the structure file.
            this.fieldHandles.clear();
            this.fieldHandles = null;
        }

        @Override
        public void handle_LOV_DEF(final LOV_DEF elem) throws XMLException {
            // Append lov name to resource base name
            String resBase = DefaultEdifactFieldStore.this.resourceBaseName;
            final String resName = elem.getAtt_resName();
            if (resName != null) {
                // The LOV's resource name is appended to the base name. For example, base "m" and
                // name "u" give "m.u", and with no base the result is just "u". Entries of a named
                // LOV get no parent field id, so their generated names start with the value
                // itself.
                if (resBase == null) {
                    resBase = resName;
                } else {
                    resBase = resBase + "." + resName;
                }
            }

            this.lovStore.addLov(elem.getAtt_name(),
                    DefaultEdifactFieldStore.this.ctx.getTextResources(),
                    DefaultEdifactFieldStore.this, elem.getElems_LV(),
                    DefaultEdifactFieldStore.this.resourceGrp, resBase);
        }

        @Override
        public void handle_Named_Comp_Condition_Attributes(
                final NamedCompConditionElem elem) throws XMLException {
            // Conditions name fields by id, so pending fields and references are resolved before
            // the first condition is built. Later conditions find the list already null and skip
            // this step.
            if (this.fieldHandles != null) {
                processFieldRefs();
            }
            CompositeCondition cc = new CompositeCondition(
                    DefaultEdifactFieldStore.this, elem);
            addCondition(elem.getAtt_name(), cc);
            // The composite condition is registered by name before its children are built. The
            // CompConditionBuilder receives the same map, so the children can refer to previously
            // named conditions.
            elem.setElementHandler(new CompConditionBuilder(
                    DefaultEdifactFieldStore.this, cc, this.namedConditions));
        }

        @Override
        public void handle_Named_Condition(final NamedConditionElem elem) throws XMLException {
            if (this.fieldHandles != null) {
                processFieldRefs();
            }
            final String name = elem.getAtt_name();
            Condition c = new FieldCondition(DefaultEdifactFieldStore.this,
                    elem, name);
            addCondition(name, c);
        }

        /**
         * Trägt eine benannte Bedingung ein
         *
         * @param name String
         * @param c Condition
         * @throws XMLException Exception
         */
        private void addCondition(final String name, final Condition c)
                throws XMLException {
            // A null or empty name is rejected, as is a name that is already in use. Names are
            // compared with exact case.
            if ((name == null) || (name.length() <= 0)) {
                throw new XMLException("Missing name attribute");
            }
            if (this.namedConditions.containsKey(name)) {
                throw new XMLException("Duplicate condition name: " + name);
            }
            this.namedConditions.put(name, c);
        }

        @Override
        public void handle_Rule_Attributes(final RuleElem elem) throws XMLException {
            FieldReqRule newRule = new FieldReqRule(
                    DefaultEdifactFieldStore.this.ctx.getTextResources(),
                    DefaultEdifactFieldStore.this,
                    elem,
                    DefaultEdifactFieldStore.this.resourceGrp,
                    DefaultEdifactFieldStore.this.resourceBaseName);

            // A rule is filed under every version it names. A rule naming no versions lands only
            // in allReqRules.
            DefaultEdifactFieldStore.this.allReqRules.add(newRule);
            EDIFACT_MessageVersion[] versions = newRule.getVersions();
            for (int i = 0; i < versions.length; i++) {
                Collection<FieldReqRule> rules =
                    DefaultEdifactFieldStore.this.reqRulesByVersion.get(versions[i]);
                if (rules == null) {
                    rules = new ArrayList<FieldReqRule>();
                    DefaultEdifactFieldStore.this.reqRulesByVersion.put(
                            versions[i], rules);
                }
                rules.add(newRule);
            }

            // Child elements of the rule are handed to the RuleBuilder. It sees the named
            // conditions defined so far, so a condition must appear before the rules that use it.
            elem.setElementHandler(new RuleBuilder(
                    DefaultEdifactFieldStore.this.ctx.getTextResources(),
                    DefaultEdifactFieldStore.this, newRule, this.namedConditions,
                    DefaultEdifactFieldStore.this.resourceGrp,
                    DefaultEdifactFieldStore.this.resourceBaseName));
        }

        @Override
        public void handle_EDIFACT_Structure(final EdifactStructureElem elem)
                throws XMLException {
            // This runs at the end of the structure root, for files that define no named
            // conditions. Field references are then still resolved.
            if (this.fieldHandles != null) {
                processFieldRefs();
            }
        }

    }

}
