/*
 * Defines the EDIFACT editor's user-visible labels, tooltips and messages as public final
 * TextResource fields, each built by the static tr helper from a numeric id, a key name and a
 * literal text. tr asks one shared TextResources object for the entry in group 16 under the key
 * "EdifactEditor." plus the name. getInstance installs the context's TextResources into the static
 * staticTr before it may construct an instance, so the field initializers read from that context.
 * The constructor registers the new object with the context, so later getInstance calls return it
 * instead of building another.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.config.EcountContextRegistry;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.edifact.EDIFACT_TextResources;

/**
 * Adds the GUI texts on top of EDIFACT_TextResources. The constructor is protected, so code
 * outside the package and outside subclasses obtains an instance only through getInstance.
 */
public class EDIFACT_GUI_TextResources
        extends EDIFACT_TextResources
        implements IEDIFACT_GUI_TextResources {
 /**
  * Group number passed on every lookup made by tr, so all entries of this class share one group.
  */
 private static final int grpId = 16;
    /**
     * Prefix joined to each key with a dot, e.g. "ShowChart.Tooltip" becomes
     * "EdifactEditor.ShowChart.Tooltip".
     */
    private static final String grpName = "EdifactEditor";

    /**
     * Static and shared by all instances; getInstance overwrites it on every call, so construction
     * uses whichever context called most recently, and tr fills it lazily if it is still null.
     */
    private static TextResources staticTr = null;

    /**
     * Returns the instance registered in the context if there is one, otherwise builds one; either
     * way the static lookup source is first switched to this context's TextResources.
     */
    public static EDIFACT_GUI_TextResources getInstance(I_ApplicationService ctx) {
        // Must come before the constructor runs, because every field initializer calls tr, which
        // reads staticTr; it is also reassigned when a cached instance is returned.
        staticTr = ctx.getTextResources();
        // Looks up the object that the constructor stored with setInstance under this class key.
        EDIFACT_GUI_TextResources instance = ctx.getInstance(EDIFACT_GUI_TextResources.class);
        // Only reached on the first call for a context; the constructor registers the result, so a
        // second call returns the same object.
        if (instance == null) instance = new EDIFACT_GUI_TextResources(ctx);
        return instance;
    }


    /**
     * Builds one entry. If getInstance has not set staticTr, or the context returned null, the
     * registry's global TextResources is used and kept for later calls.
     */
    private static TextResource tr(int id, String name, String text) {
        // Fallback for construction that bypasses getInstance, such as a subclass constructor
        // invoked directly.
        if(staticTr == null)
            staticTr = EcountContextRegistry.getInstance().getTextResources();

        // Example: tr(10, "DataTabName", "Daten") becomes getTextResource(16, 10,
        // "EdifactEditor.DataTabName", "Daten"). The key comes from the string argument, not the
        // field name.
        return staticTr.getTextResource(grpId, id, grpName + "." + name, text);
    }

    /**
     * Protected so subclasses can extend the catalog; callers normally go through getInstance.
     */
    protected EDIFACT_GUI_TextResources(I_ApplicationService ctx) {
        // Java runs this class's field initializers only after super(ctx) returns, so all tr calls
        // below happen between this line and setInstance.
        super(ctx);
        // Registering here makes getInstance return this object on later calls for the same
        // context; by this point every field has been initialized.
        ctx.setInstance(EDIFACT_GUI_TextResources.class, this);
    }

    /**
     * Accessor required by the interface or superclass. error is not declared in this class body,
     * so the value is inherited.
     */
    @Override
    public TextResource getError() {
        return error;
    }

    /**
     * Exposes the install field, id 213, declared near the end of this class.
     */
    @Override
    public TextResource getInstall() {
        return install;
    }

    public TextResource getButtonClose() {
        return buttonClose;
    }

    /************************** ToolTip *********************************/
    public final TextResource batchConvertTooltip = tr(01, "BatchConvert.Tooltip",
            "Mehrere Dateien konvertieren (Batchmodus)");
 /**
  * Ids 01 to 07 carry a leading zero, which makes them octal literals in Java; they equal 1 to 7,
  * but 08 or 09 written this way would not compile.
  */
 public final TextResource showChartTooltip = tr(02, "ShowChart.Tooltip",
            "Lastgangdaten visualisieren");
 /**
  * The field name lacks the Tooltip suffix, but its lookup key "Settings.Tooltip" has it; lookup
  * depends only on the key string.
  */
 public final TextResource settings = tr(03, "Settings.Tooltip",
            "Einstellungen");
 /**
  * Tooltip for the licenses and versions view, whose column labels appear as ids 71 to 78.
  */
 public final TextResource licensesVersionsTooltip = tr(04, "LicensesVersions.Tooltip",
            "Lizenzen und Versionen anzeigen");
 public final TextResource showLogTooltip = tr(05, "ShowLog.Tooltip",
            "Letztes Protokoll anzeigen");
 public final TextResource generateEdifactTooltip = tr(06, "GenerateEdifact.Tooltip",
            "EDIFACT-Struktur generieren");
 public final TextResource edifactDataSaveTooltip = tr(07, "EdifactDataSave.Tooltip",
            "EDIFACT-Daten speichern");
 /**
  * Out of sequence with id 354; it sits with the other data tooltips, and only the id and key
  * string affect lookup.
  */
 public final TextResource edifactDataDiscardTooltip = tr(354, "EdifactDiscard.Tooltip",
         "EDIFACT-Daten verwerfen");
 /**
  * Numbering resumes at 8 and 9 in plain decimal after the octal-style 01 to 07.
  */
 public final TextResource genContrlTooltip = tr(8, "GenCONTRL.Tooltip",
            "CONTRL-Antwort erzeugen");
 public final TextResource genAperakTooltip = tr(9, "GenAPERAK.Tooltip",
            "APERAK-Antwort erzeugen");
 /**
  * Tab captions; id 12 is not used in this class.
  */
 public final TextResource dataTabName = tr(10, "DataTabName",
            "Daten");
 public final TextResource ediTabName = tr(11, "EdiTabName",
           "EDIFACT");
 /**
  * The default text is English while its neighbours are German.
  */
 public final TextResource edifactFile = tr(13, "EDIFACT_View.Label_Message",
            "EDIFACT file");
 /**
  * The labels with ids 14 to 19 follow one key pattern: a view name, then ".Label_Message".
  */
 public final TextResource lgViewLabel = tr(14, "LASTGANG_View.Label_Message",
            "Zeitreihe");
 public final TextResource lgWertLabel = tr(15, "LG_WERT_View.Label_Message",
            "Wert");
 public final TextResource linieViewLabel = tr(16, "LINIE_View.Label_Message",
            "Linie");
 public final TextResource verbrauchLabel = tr(17, "VERBRAUCH_View.Label_Message",
            "Verbrauch");
 /**
  * Shares its text "Zähler-Ablesung" with meterDeviceReading (id 184), but its id and key differ,
  * so the two can be translated separately.
  */
 public final TextResource zaeLabel = tr(18, "ZAEHLER_View.Label_Message",
            "Zähler-Ablesung");
 /**
  * Same default text as meteringPoint (id 210) under a different key, so each can change
  * independently.
  */
 public final TextResource zptLabel = tr(19, "ZAEHLPUNKT_View.Label_Message",
            "Zählpunkt");

    /** Loading File {0} */
    public final TextResource loadingFile = tr(86, "loadingFile",
              "Loading File {0}");


    /** Error loading file: {0} */
    public final TextResource errorLoadingFile = tr(1000, "errorLoadingFile",
            "Error loading file: {0}");

    /** Error saving file {0}: {1} */
    public final TextResource errorSavingFile = tr(1001, "errorSavingFile",
            "Error saving file {0}: {1}");

    /** I/O error saving file {0}: {1} */
    public final TextResource ioErrorSavingFile = tr(1002, "ioErrorSavingFile",
            "I/O error saving file {0}: {1}");

    /** Error converting file {0}: {1} */
    public final TextResource errorConvertingFile = tr(1003, "errorConvertingFile",
            "Error converting file {0}: {1}");

    /** Error saving data with format {0} */
    public final TextResource errorSavingAs = tr(1004, "errorSavingAs",
            "Error saving data with format {0}");


    /********************** EDIFACT_GUI_TextResources $Modul-Loading *******************/
 public final TextResource initEdiModel = tr(20, "InitEdiModel",
            "Initialisiere Edifact-Editor-Model");
 /**
  * Progress message shown while default settings are applied during module loading.
  */
 public final TextResource applyInternalSettings = tr(21, "ApplyInternalDefaultSettings",
            "Setze interne Standard-Einstellungen");
 /**
  * Ids 20 to 39 form the module-loading block, with messages for loading EDIFACT modules and
  * import and export filters.
  */
 public final TextResource ediModules = tr(22, "EdiModules",
            "EDIFACT-Module");
    /** "Fehler beim Laden des EDIFACT Moduls {0}: {1}" */
 public final TextResource errorLoadingEdiModule = tr(23, "ErrorLoadingEdiModule",
            "Fehler beim Laden des EDIFACT Moduls {0}: {1}");
 /**
  * Takes only {0}, unlike id 23 above, which takes module name {0} and cause {1}; callers must
  * pass arguments in that order.
  */
 public final TextResource errorLoadingEdiModules = tr(24, "ErrorLoadingEdiModules",
      "Fehler beim Laden der EDIFACT Module: {0}");


    /** "Import-Filter EDIFACT" */
 public final TextResource ediImportFilter = tr(25, "EdiImportFilter",
      "Import-Filter EDIFACT");

    /** "IImport-Filter aus EDIFACT-Modulen" */
 public final TextResource importFiltersFromModules = tr(26, "ImportFiltersFromModules",
      "IImport-Filter aus EDIFACT-Modulen");

    /** "konfigurierte Import-Filter" */
 public final TextResource configuredImportFilters = tr(27, "ConfiguredImportFilters",
      "konfigurierte Import-Filter");

    /** "Konnte Import-Format-Konfiguration aus Datei {0} nicht lesen: {1}" */
 public final TextResource errorReadImportFormatFromPath = tr(28, "ErrorReadImportFormatFromPath",
      "Konnte Import-Format-Konfiguration aus Datei {0} nicht lesen: {1}");

    /** "Export-Filter Konfigurationen" */
 public final TextResource exportLiterConfigs = tr(29, "ExportLiterConfigs",
      "Export-Filter Konfigurationen");

    /** "Fehler beim Laden der Export-Filter-Konfiguration aus {0}: {1}" */
 public final TextResource errorLoadExportConfigFrom = tr(30, "ErrorLoadExportConfigFrom",
      "Fehler beim Laden der Export-Filter-Konfiguration aus {0}: {1}" );

 /**
  * Label for the import module group; ids 32 to 36 below format the individual filter and format
  * names.
  */
 public final TextResource importModules = tr(31, "ImportModules",
            "Import-Module");

    /** "import filter {0}" */
 public final TextResource importFilter = tr(32, "ImportFilter",
            "import filter {0}");

    /** "export format {0}" */
 public final TextResource exportFormat = tr(33, "ExportFormat",
            "export format {0}");

    /** "import format {0}" */
 public final TextResource importFormat = tr(34, "ImportFormat",
            "import format {0}");

    /** "Filter class {0} not found for export format {1}" */
 public final TextResource noFilterClassForExportFormat = tr(35, "NoFilterClassForExportFormat",
            "Filter class {0} not found for export format {1}");

    /** "Ecount export filter {0} for format {1}" */
 public final TextResource exportFilter = tr(36, "ExportFilter",
            "Ecount export filter {0} for format {1}");

    /** "lornerio*EdifactKonverter" */
 public final TextResource moduleName = tr(37, "ModuleName",
            "lornerio*EdifactKonverter");

    /** "Editor-Model initialisiert" */
 public final TextResource modelInitialized = tr(38, "ModelInitialized",
            "Editor-Model initialisiert");

    /** "EDIFACT editor module" */
 public final TextResource editorModule = tr(39, "EditorModule",
            "EDIFACT editor module");


    /********************** Preferences *******************************/
    public final TextResource zstLabel = tr(40, "ZAEHLERSTAND_View.Label_Message",
             "Zählerstand Zählwerk");
    /**
     * Preference labels run from id 40; id 44 is skipped, and the MSCONS labels follow at 46 and
     * 47.
     */
    public final TextResource ediCodepage = tr(41, "ediCodepage",
             "Zeichensatz für EDIFACT-Dateien");

    /** "Zeilenumbruch für EDIFACT-Dateien" */
    public final TextResource ediLinebreak = tr(42, "ediLinebreak",
            "Zeilenumbruch für EDIFACT-Dateien");

    /** "Dezimal-Trennzeichen" */
    public final TextResource ediDecimalSeparator = tr(43, "ediDecimalSeparator",
            "Dezimal-Trennzeichen");

    /** "Test-Kennzeichen exportieren (UNB.0035)" */
    public final TextResource ediSetTest = tr(45, "ediSetTest",
            "Test-Kennzeichen exportieren (UNB.0035)");

    /** "MSCONS-Import" */
    public final TextResource msconsImport = tr(46, "msconsImport",
            "MSCONS-Import");

    /** "Default MSCONS message type" */
    public final TextResource msconsDefaultMessageType = tr(47, "msconsDefaultMessageType",
            "Default MSCONS message type");



    /** "Grafische Lastgangansicht" */
    public final TextResource graphicalTimeseriesView = tr(51, "graphicalTimeseriesView",
            "Grafische Lastgangansicht");

    /** "Aktuelle Cursor-Werte anzeigen" */
    public final TextResource timeSeriesShowCursorValues = tr(52, "timeSeriesShowCursorValues",
            "Aktuelle Cursor-Werte anzeigen");

    /**
     * Batch-converter preferences take ids 53 to 58; their texts are mostly German, while this
     * heading is English.
     */
    public final TextResource batchConverter = tr(53, "batchConverter",
            "Batch converter");

    /**
     * Checkbox-style label texts; the keys match the field names here, except for key spelling
     * kept as written, e.g. "batchAlwaysOwerwrite".
     */
    public final TextResource batchAlwaysAskFilename = tr(54, "batchAlwaysAskFilename",
            "Dateinamen immer nachfragen");

    public final TextResource batchFilenameFromSource = tr(55, "batchFilenameFromSource",
            "Dateinamen aus Quelldatei bilden");

    /**
     * The key string "batchAlwaysOwerwrite" is what stored translations are matched against, so
     * correcting its spelling would detach existing entries.
     */
    public final TextResource batchAlwaysOwerwrite = tr(56, "batchAlwaysOwerwrite",
            "Vorhandene Dateien immer überschreiben");

    public final TextResource batchBreakOnError = tr(57, "batchBreakOnError",
            "Abbruch bei Fehler");

    /**
     * Batch option label; the same CONTRL reply type appears in genContrlTooltip (id 8).
     */
    public final TextResource batchGenerateContrl = tr(58, "batchGenerateContrl",
            "CONTRL-Dateien erzeugen");

    /**
     * Heading of the XML section; its only option in this block is the DTD export label below.
     */
    public final TextResource xmlSettings = tr(59, "xmlSettings",
                "XML-Einstellungen");

    /**
     * Export-side DTD option; validateDTD (id 222) is a separate entry.
     */
    public final TextResource xmlExportDTD = tr(60, "xmlExportDTD",
                "DTD exportieren");

    /**
     * The four line-break choices name their bytes as hex: 0D is carriage return and 0A is line
     * feed.
     */
    public final TextResource noLineBreak = tr(61, "noLineBreak",
                "Kein Zeilenumbruch");

    /**
     * The text names CR LF (0D0A); only the label lives here, not the bytes written.
     */
    public final TextResource lineBreakDosWindows = tr(62, "lineBreakDosWindows",
                "Windows Zeilenumbruch (0D0A)");

    /**
     * Single line feed (0A) choice.
     */
    public final TextResource lineBreakUnix = tr(63, "lineBreakUnix",
                "UN*X Zeilenumbruch (0A)");
    /**
     * Single carriage return (0D) choice.
     */
    public final TextResource lineBreakMac = tr(64, "lineBreakMac",
                "Mac Zeilenumbruch (0D)");

    /**
     * Decimal-separator choice label; only the display text is defined here.
     */
    public final TextResource comma = tr(65, "comma",
                "Komma");
    /**
     * Second decimal-separator choice, "Punkt".
     */
    public final TextResource dot = tr(66, "dot",
                "Punkt");


    /**
     * Each MSCONS type label starts with a two-letter code that also ends the field and key names,
     * e.g. msconsLG with "LG - ...".
     */
    public final TextResource msconsLG = tr(67, "msconsLG",
                "LG - Day profiles");

    /**
     * English default text with the code "VL" as its prefix.
     */
    public final TextResource msconsVL = tr(68, "msconsVL",
               "VL - Accounting data");

  /**
   * Same pattern, code "TL".
   */
  public final TextResource msconsTL = tr(69, "msconsTL",
               "TL - Time series for any time period");

  /**
   * Same pattern, code "EM".
   */
  public final TextResource msconsEM = tr(70, "msconsEM",
              "EM - Energy data");

  /**
   * English default, while neighbouring license labels such as validTo are German.
   */
  public final TextResource licenseName = tr(71, "licenseName",
               "License name");

    /** "Gültig bis" */
    public final TextResource validTo = tr(72, "validTo",
               "Gültig bis");

    /** "Name" */
    public final TextResource name = tr(73, "name",
               "Name");

    /** "Date/Time" */
    public final TextResource dateTime = tr(74, "dateTime",
               "Date/Time");

    /** "Version" */
    public final TextResource version = tr(75, "version",
               "Version");

    /** "Beschreibung" */
    public final TextResource description = tr(76, "description",
               "Beschreibung");

    /** "Versionen" */
    public final TextResource versions = tr(77, "versionen",
               "Versionen");

    /** "Lizenzen" */
    public final TextResource licenses = tr(78 , "licenses",
               "Lizenzen");


    /**
     * Ids 79 to 85 label the EDIFACT structure tree; id 86 is used earlier by loadingFile.
     */
    public final TextResource ediSegment = tr(79, "ediSegment",
                            "Segment");
    /**
     * Label for a segment group node.
     */
    public final TextResource ediSegmentGroup = tr(80, "ediSegmentGroup",
        "Segment-Gruppe");
    /**
     * Label for a whole EDIFACT message.
     */
    public final TextResource ediMessage = tr(81, "ediMessage",
                            "EDIFACT message");
    /**
     * Label for a simple data element.
     */
    public final TextResource ediDataElement = tr(82, "ediDataElement",
                            "Data element");
    /**
     * German label for a composite element, while id 82 for a simple data element has an English
     * default.
     */
    public final TextResource ediCompElement = tr(83, "ediCompElement",
                            "Zusammengesetztes Element");

    /**
     * Label for the unparsed raw data view.
     */
    public final TextResource ediRawData = tr(84, "ediRawData",
                            "Rohdaten");
    /**
     * Ids continue at 87 after this, since 86 was taken by loadingFile.
     */
    public final TextResource shortDescription = tr(85, "shortDescription",
                            "Short description");

    /** "Data type" */
    public final TextResource dataType = tr(87, "dataType",
               "Data type");

    /** "Value" */
    public final TextResource value = tr(88, "value",
               "Value");

    /** "Code description" */
    public final TextResource codeDescription = tr(89, "codeDescription",
               "Code description");

    /** "All codes" */
    public final TextResource allCodes = tr(90, "allCodes",
               "All codes");

    /** "Format" */
    public final TextResource format = tr(91, "format",
               "Format");

    /** "Save" */
    public final TextResource buttonSave = tr(92, "buttonSave",
               "Save");


    /** "Data has been saved in format ''{1}''."
     * <br>i.e. Data has been saved in format 'XML'.
      */
    public final TextResource fileSavedAs = tr(93, "fileSavedAs",
               "Data has been saved in format ''{1}''.");

    /** "{0} files have been saved in format ''{1}''."
     * <br>i.e. 100 files have been saved in format 'XML'.
      */
    public final TextResource filesSavedAs = tr(94, "filesSavedAs",
               "{0} files have been saved in format ''{1}''.");

    /** "No data to save in format ''{0}''".
     * i.e. No data to save in format 'XML'.
      */
    public final TextResource noDataToSaveAs = tr(95, "noDataToSaveAs",
            "No data to save in format ''{0}''");

    /** "Generating EDIFACT structure" */
    public final TextResource creatingEdifactStructure = tr(96, "creatingEdifactStructure",
               "Generating EDIFACT structure");

    /** "EDIFACT structure has been generated" */
    public final TextResource createdEdifactStructure = tr(97, "createdEdifactStructure",
               "EDIFACT structure has been generated");

    /** "Error creating EDIFACT structure" */
    public final TextResource errorCreatingEdifactStructure = tr(1005, "errorCreatingEdifactStructure",
               "Error creating EDIFACT structure");

    /** "Click here to jump to source" */
    public final TextResource clickHereJumpSource = tr(98, "clickHereJumpSource",
            "Click here to jump to source");

    /** "{0} errors, {1} warnings" */
    public final TextResource errorsWarnings = tr(99, "errorsWarnings",
            "{0} errors, {1} warnings");

    /** "Data converters" */
    public final TextResource dataConverters = tr(105, "dataConverters",
            "Data converters");

    /** "External license" */
    public final TextResource externalLicense = tr(106, "externalLicense",
            "External license");

    /** "Find external license file" */
    public final TextResource externalLicenseSelectTooltip = tr(107, "externalLicenseSelectTooltip",
            "Find external license file");

    /** "Import" */
    public final TextResource externalLicenseImport = tr(108, "externalLicenseImport",
            "Import");

    /** "Import external license file" */
    public final TextResource externalLicenseImportTooltip = tr(109, "externalLicenseImportTooltip",
            "Import external license file");


    /** "Error loading license: {0}" */
    public final TextResource errorLoadingLicense = tr(1006, "errorLoadingLicense",
            "Error loading license: {0}");

    /** "No valid license found for EDIFACT-Converter" */
    public final TextResource errorNoValidLicense = tr(1007, "errorNoValidLicense",
            "No valid license found for EDIFACT-Converter");

    /** "Beginn Messperiode" */
    public final TextResource startTimestamp = tr(110, "startTimestamp",
            "Beginn Messperiode");

    /** "Ende Messperiode" */
    public final TextResource endTimestamp = tr(111, "endTimestamp",
            "Ende Messperiode");

    /** "Interval" */
    public final TextResource periode = tr(112, "periode",
            "Interval");

    /** "Time series" */
    public final TextResource timeseries = tr(113, "timeseries",
            "Time series");

    /** "Calorific value" */
    public final TextResource calorificValue = tr(114, "calorificValue",
            "Calorific value");

    /** "State value" */
    public final TextResource zValue = tr(115, "zValue",
            "State value");

    /** "Converter value" */
    public final TextResource converterValue = tr(116, "converterValue",
            "Converter value");

    /** "Schedule version" */
    public final TextResource scheduleVersion = tr(117, "scheduleVersion",
            "Schedule version");

    /** "Delete time series" */
    public final TextResource deleteTimeseries = tr(118, "deleteTimeseries",
            "Delete time series");

    /** "Status" */
    public final TextResource valueStatus = tr(119, "valueStatus",
            "Status");

    /** "Original status" */
    public final TextResource valueStatusOrig = tr(120, "valueStatusOrig",
            "Original status");


    /************* Edifact Search GUI ***********************/
    public final TextResource findDataTooltip = tr(121, "findDataTooltip",
            "Find data");

    /**
     * The field name says findEdifactSearchOption but the key is "findSearchOption"; renaming the
     * field is harmless, while changing the string changes which stored text is found.
     */
    public final TextResource findEdifactSearchOption = tr(122, "findSearchOption",
            "Search option");

    /**
     * Same field and key mismatch: the key "findSearchValue" is what lookup uses.
     */
    public final TextResource findEdifactSearchValue = tr(123, "findSearchValue",
            "Search value");

    /**
     * Message shown when a search finds nothing.
     */
    public final TextResource msgNoDataFound = tr(124, "msgNoDataFound",
            "No data found");

    /**
     * Context-menu text for jumping to an assigned data element.
     */
    public final TextResource menuJumpToAssoc = tr(125, "menuJumpToAssoc",
            "Jump to assigned data element");

    /**
     * Option label for showing data elements in the tree.
     */
    public final TextResource ediShowDataElements = tr(126, "ediShowDataElements",
            "Show data elements in tree");

    /**
     * Paired with ediUnbCounter (id 129); the two are placed apart with maxErrors between them.
     */
    public final TextResource ediUnbPrefix = tr(127, "ediUnbPrefix",
            "EDI-UNB-Id Prefix");

    /**
     * German label for the limit on errors in the protocol.
     */
    public final TextResource maxErrors = tr(128, "maxErrors",
            "Max. Fehleranzahl im Protokoll");

    /**
     * Counter counterpart of the UNB id prefix at id 127.
     */
    public final TextResource ediUnbCounter = tr(129, "ediUnbCounter",
            "EDI-UNB-Id Zähler");


    /**
     * Search options with ids 130 to 136; each key equals its field name.
     */
    public final TextResource searchOptionGlobalEdiSegNr = tr(130, "searchOptionGlobalEdiSegNr",
            "Global EDIFACT segment number");

    /**
     * Segment number counted within a message, unlike the global number above.
     */
    public final TextResource searchOptionEdiMsgSegNr = tr(131, "searchOptionEdiMsgSegNr",
            "EDIFACT message segment number");

    /**
     * Searches data field content, while id 136 searches EDIFACT field content.
     */
    public final TextResource searchOptionTextContent = tr(132, "searchOptionTextContent",
            "Data field content");

    /**
     * Search option for the metering point name.
     */
    public final TextResource searchOptionMetPointName = tr(133, "searchOptionMetPointName",
            "Metering point name");

    /**
     * Search option for the OBIS code.
     */
    public final TextResource searchOptionObisCode = tr(134, "searchOptionObisCode",
            "OBIS code");

    /**
     * Search option for the invoice number.
     */
    public final TextResource searchOptionInvoicNr = tr(135, "searchOptionInvoicNr",
            "Invoic number");

    /**
     * Last search option, id 136; the time-series block continues at 137.
     */
    public final TextResource searchOptionEdiTextContent = tr(136, "searchOptionEdiTextContent",
            "EDIFACT field content");

    /************* Edifact Timesieries GUI ***********************/

    public final TextResource headerChartExtractData = tr(137, "headerChartExtractData",
          "Extracting timeseries data ...");
    /**
     * Labels of the time-series extraction, each ending in a colon for a following count or value.
     */
    public final TextResource labelMeteringPoints = tr(138, "labelMeteringPoints",
          "Metering points:");
    /**
     * Time series label.
     */
    public final TextResource labelLineItems = tr(139, "labelLineItems",
          "Time series:");
    /**
     * Day profiles label.
     */
    public final TextResource labelDayProfiles = tr(140, "labelDayProfiles",
          "Day profiles:");
      /**
       * German file-name label, placed in the time-series block.
       */
      public final TextResource filename = tr(141, "filename",
          "Dateiname");
      /**
       * German file label.
       */
      public final TextResource file = tr(142, "file",
          "Datei");

      /**
       * Last entry of the time-series block, id 143.
       */
      public final TextResource deleteAllData = tr(143, "deleteAllData",
          "Alle Daten löschen");
  /************* Edifact Model Textresources ***********************/

    public final TextResource ilnNumber = tr(144, "ilnNumber",
          "ILN-Nummer");
  /**
   * Ids 144 to 149 name kinds of participant numbers; only the labels are defined here.
   */
  public final TextResource bdewNumber = tr(145, "bdewNumber",
          "BDEW-Nummer");
  /**
   * Participant-number label.
   */
  public final TextResource dvgwNumber = tr(146, "dvgwNumber",
          "DVGW-Nummer");
  /**
   * Participant-number label.
   */
  public final TextResource edigasNumber = tr(147, "edigasNumber",
          "EDIGAS-Nummer");
  /**
   * Participant-number label.
   */
  public final TextResource eicCode = tr(148, "eicCode",
          "EIC-Code");
  /**
   * Participant-number label.
   */
  public final TextResource nbNumber = tr(149, "nbNumber",
          "Netzbetreiber-Nummer");

    /**
     * Sender and receiver labels take ids 150 to 153, each id followed by its type label.
     */
    public final TextResource senderId = tr(150, "senderId",
          "Absender-ID");
    /**
     * Type label for the sender id.
     */
    public final TextResource senderIdType = tr(151, "senderIdType",
	        "Absender-ID-Typ");
    /**
     * Receiver id label.
     */
    public final TextResource receiverId = tr(152, "receiverId",
	        "Empfänger-ID");
    /**
     * Type label for the receiver id.
     */
    public final TextResource receiverIdType = tr(153, "receiverIdType",
	        "Empfänger-ID-Typ");
    /**
     * Label naming the UNB data element 0020 in its text.
     */
    public final TextResource unbReference = tr(154, "unbReference",
            "Datenaustauschreferenz (UNB.0020)");
    /**
     * Timestamp label for the UNB segment.
     */
    public final TextResource unbTimestamp = tr(155, "unbTimestamp",
        "UNB-Zeitstempel");
    /**
     * Id 156 is skipped; this entry uses 157.
     */
    public final TextResource applicationReference = tr(157, "applicationReference",
        "Anwendungsreferenz (UNB.0026)");

    /**
     * Ids 158 and 159 are skipped. The text matches ediSetTest (id 45) apart from the export
     * wording, but it is a separate entry.
     */
    public final TextResource testFlag = tr(160, "testFlag",
        "Test-Kennzeichen (UNB.0035)");

    /**
     * Model texts continue from id 161.
     */
    public final TextResource message = tr(161, "message",
          "Nachricht");
    /**
     * Channel label "Messkanal".
     */
    public final TextResource line = tr(162, "line",
          "Messkanal");
    /**
     * OBIS code label for the model view.
     */
    public final TextResource obisCode = tr(163, "obisCode",
          "OBIS-Code");
    /**
     * Unit label.
     */
    public final TextResource unit = tr(164, "unit",
        "Einheit");
    /**
     * Delete action for a channel.
     */
    public final TextResource deleteLine = tr(165, "deleteLine",
	        "Messkanal löschen");
    /**
     * Consumption amount label.
     */
    public final TextResource consumptionAmount = tr(166, "consumptionAmount",
	        "Verbrauchsmenge");
    /**
     * Start of a date range.
     */
    public final TextResource dateFrom = tr(167, "dateFrom",
	        "Von");
    /**
     * End of a date range.
     */
    public final TextResource dateTo = tr(168, "dateTo",
	        "Bis");
    /**
     * Type label.
     */
    public final TextResource type = tr(169, "type",
	        "Typ");
    /**
     * Heading for the reading reasons; the values follow at ids 186 to 189 and 219 to 221.
     */
    public final TextResource meterReason = tr(170, "meterReason",
        "Ablesegrund");
    /**
     * Start of validity, counterpart of validTo (id 72).
     */
    public final TextResource validFrom = tr(171, "validFrom",
        "Gültig ab");

    /**
     * Reading timestamp label.
     */
    public final TextResource meterTimestamp = tr(172, "meterTimestamp",
        "Ablesezeitpunkt");
    /**
     * Property number label.
     */
    public final TextResource propertyNumber = tr(173, "propertyNumber",
        "Eigentumsnummer");
    /**
     * Device type label.
     */
    public final TextResource deviceType = tr(174, "deviceType",
        "Gerätetyp");
    /**
     * Device number label.
     */
    public final TextResource deviceNumber = tr(175, "deviceNumber",
        "Gerätenummer");
    /**
     * Reading record number label.
     */
    public final TextResource meterRecordNumber = tr(176, "meterRecordNumber",
        "Ablesebelegnummer");
    /**
     * Measuring location note label.
     */
    public final TextResource meterLocationAdvice = tr(177, "meterLocationAdvice",
        "Messtellenhinweis");
    /**
     * Target reading type label.
     */
    public final TextResource demandMeterType = tr(178, "demandMeterType",
        "Soll-Ablesungstyp");
    /**
     * Billing record number label.
     */
    public final TextResource billingNumber = tr(179, "billingNumber",
        "Abrechnungsbelegnummer");
    /**
     * Primary value label.
     */
    public final TextResource primaryValue = tr(180, "primaryValue",
        "Primärwert");
    /**
     * Register identifier label.
     */
    public final TextResource meterRegisterSignature = tr(181, "meterRegisterSignature",
      "Zählwerkskennzeichen");
    /**
     * Begin/end marker label.
     */
    public final TextResource beginEnd = tr(182, "beginEnd",
        "Anfang/Ende-Kennung");
    /**
     * Delete action for a consumption entry.
     */
    public final TextResource deleteConsumption = tr(183, "deleteConsumption",
        "Verbrauch löschen");
    /**
     * Same text as zaeLabel (id 18) under its own key.
     */
    public final TextResource meterDeviceReading = tr(184, "meterDeviceReading",
      "Zähler-Ablesung");
    /**
     * Meter number label.
     */
    public final TextResource meterDeviceNumber = tr(185, "meterDeviceNumber",
        "Zählernummer");
    /**
     * First reading-reason value; the others follow through id 189.
     */
    public final TextResource meterReasonCyclic = tr(186, "meterReasonCyclic",
        "Turnusablesung");
    /**
     * Reading-reason value for a tariff change.
     */
    public final TextResource meterReasonTariffChange = tr(187, "meterReasonTariffChange",
      "Tarifwechsel");
    /**
     * Reading-reason value for a device change.
     */
    public final TextResource meterReasonDeviceChange = tr(188, "meterReasonDeviceChange",
        "Gerätewechsel");
    /**
     * Reading-reason value for a supplier change.
     */
    public final TextResource meterReasonSupplierChange = tr(189, "meterReasonSupplierChange",
        "Lieferantenwechsel");
    /**
     * Heading for the three reading-method values at ids 191 to 193.
     */
    public final TextResource meterType = tr(190, "meterType",
        "Erfassungsart");
    /**
     * Mixes German with an English term in parentheses; the defaults are kept verbatim as display
     * text.
     */
    public final TextResource meterTypeManualMobile = tr(191, "meterTypeManualMobile",
        "Ablesung durch den Netzbetreiber (oder Beauftragten), (manual/mobile Meter Reading)");
    /**
     * Customer self-reading value.
     */
    public final TextResource meterTypeCustomer = tr(192, "meterTypeCustomer",
      "Kundenselbstablesung (Customer Meter Reading)");
    /**
     * Automated reading value.
     */
    public final TextResource meterTypeAutomated = tr(193, "meterTypeAutomated",
      "automatische Zählerfernauslesung/übertragung (Automated Meter Reading)");
    /**
     * Heading for the four responsibility values at ids 195 to 198.
     */
    public final TextResource meterResponsible = tr(194, "meterResponsible",
        "Verantwortlicher");
    /**
     * Responsibility value.
     */
    public final TextResource meterResponsibleVNB = tr(195, "meterResponsibleVNB",
        "Ermittlung durch den Netzbetreiber");
    /**
     * Responsibility value.
     */
    public final TextResource meterResponsibleLIE = tr(196, "meterResponsibleLIE",
      "Ermittlung durch den Lieferanten");
    /**
     * Responsibility value.
     */
    public final TextResource meterResponsibleMSB = tr(197, "meterResponsibleMSB",
        "Ermittlung durch den Messstellenbetreiber");
    /**
     * Last responsibility value, id 198.
     */
    public final TextResource meterResponsibleMDL = tr(198, "meterResponsibleMDL",
        "Ermittlung durch den Messdienstleister");
    /**
     * Start and end meter readings at ids 199 and 200.
     */
    public final TextResource beginZST = tr(199, "beginZST",
        "Anfangszählerstand");
    /**
     * End meter reading label.
     */
    public final TextResource endZST = tr(200, "endZST",
        "Endzählerstand");
    /**
     * Delete action for a meter.
     */
    public final TextResource deleteMeterReading = tr(201, "deleteMeterReading",
			        "Zähler löschen");
    /**
     * Same text as zstLabel (id 40) but a separate id and key.
     */
    public final TextResource meterRegisterReading = tr(202, "meterRegisterReading",
      "Zählerstand Zählwerk");
    /**
     * Ids 203 to 207 are status values; each field name ends in the status letter, and the texts
     * describe each status.
     */
    public final TextResource zstStatusW = tr(203, "zstStatusW",
        "Zählerstand - wahrer Wert");
    /**
     * Informative reading status.
     */
    public final TextResource zstStatusV = tr(204, "zstStatusV",
        "Zählerstand informativ (z.B. bei Zwischenablesung)");
    /**
     * Estimated or substitute reading status.
     */
    public final TextResource zstStatusE = tr(205, "zstStatusE",
        "Zählerstand, geschätzt/veranschlagt (Ersatzwert)");
    /**
     * Corrected reading status.
     */
    public final TextResource zstStatusK = tr(206, "zstStatusK",
        "Zählerstand, korrigiert (Korrekturwert)");
    /**
     * Cancelled reading status.
     */
    public final TextResource zstStatusS = tr(207, "zstStatusS",
        "Zählerstand, storniert");
    /**
     * Light-load marker label.
     */
    public final TextResource lightLoadSignature = tr(208, "lightLoadSignature",
        "Schwachlastkennzeichen");
    /**
     * Entries from here on are written on one line each, in the same tr(id, key, text) form.
     */
    public final TextResource deleteMeterRegisterReading = tr(209, "deleteMeterRegisterReading",           "Zählerstand löschen" );
    /**
     * Same text as zptLabel (id 19) under its own key.
     */
    public final TextResource meteringPoint = tr(210, "meteringPoint",           "Zählpunkt" );
    /**
     * Metering code label.
     */
    public final TextResource meteringCode = tr(211, "meteringCode",           "Metering-Code" );
    /**
     * Delete action for a metering point.
     */
    public final TextResource deleteMeteringPoint = tr(212, "deleteMeteringPoint",           "Zählpunkt löschen" );
    /**
     * Returned by getInstall(), so the interface accessor and direct field access yield the same
     * object.
     */
    public final TextResource install = tr(213, "install",           "Installieren" );
    /**
     * Start of the reference period.
     */
    public final TextResource bzwVon = tr(214, "bzwVon",           "Bezugszeitraum-Beginn" );
    /**
     * Tooltip for PDF output.
     */
    public final TextResource printPdfTooltip = tr(215, "printPdfTooltip",           "Als PDF ausgeben" );

    /**
     * Time series version label.
     */
    public final TextResource mabisVersion = tr(216, "mabisVersion",           "MaBiS-Zeitreihenversion" );
    /**
     * Balancing month label.
     */
    public final TextResource bilMonth = tr(217, "bilMonth",           "Bilanzierungsmonat" );
    /**
     * Generation time label.
     */
    public final TextResource generated = tr(218, "generated" , "Generierungszeitpunkt");
    /**
     * Reading reasons continue here at ids 219 to 221, after the values at 186 to 189.
     */
    public final TextResource meterReasonInstallationOfMeter = tr(219, "meterReasonInstallationOfMeter",
    "Geräteeinbau");
    /**
     * The key keeps the spelling "Removel"; lookup uses this exact string.
     */
    public final TextResource meterReasonRemovelOfMeter = tr(220, "meterReasonRemovelOfMeter",
    "Geräteausbau");
    /**
     * Reading-reason value for a balance area change.
     */
    public final TextResource meterReasonChangeOfBalanceArea = tr(221, "meterReasonChangeOfBalanceArea",
    "Bilanzierungsgebietswechsel");
    /**
     * Highest id in the sequential range, 222; only the error ids from 1000 and id 354 lie above
     * it.
     */
    public final TextResource validateDTD = tr(222, "validateDTD",
    "DTD Validierung");

  }
