/*
 * Holds the import GUI's German default texts as public static fields, each tagged with a numeric
 * id inside text group 22, "ImportGui". Ids 0 to 36 are labels and menu texts; ids 100 to 108 are
 * error messages, and some of them contain a {0} placeholder. The fields are not final, so their
 * values can be reassigned at run time. The static block at the end hands the class to
 * TextResources.sInitResourceClass; because Java runs static initializers in textual order, every
 * field already holds its default text when that call happens.
 */
package de.lornerio.ecount.gui.modules;

import de.lornerio.ecount.config.ATextResource;
import de.lornerio.ecount.config.ATextResources;
import de.lornerio.ecount.config.TextResources;

@ATextResources(groupId = 22, groupName = "ImportGui")
public class Resources {
    /**
     * Labels, menu entries and column titles, ids 0 to 36 without gaps.
     */
    @ATextResource(id = 0)
    public static String configuration = "Konfiguration";
    @ATextResource(id = 1)
    public static String reloadConfig = "Konfiguration neu laden";
    @ATextResource(id = 2)
    public static String addConfigEntry = "Neue Format-Konfiguration";
    @ATextResource(id = 3)
    public static String directory = "Verzeichnis";
    @ATextResource(id = 4)
    public static String path = "Pfad";
    @ATextResource(id = 5)
    public static String directories = "Verzeichnisse";
    @ATextResource(id = 6)
    public static String configFile = "Konfigurationsdatei";
    @ATextResource(id = 7)
    public static String considerCase = "Groß/Kleinschreibung beachten";
    @ATextResource(id = 8)
    public static String ok = "Ok";
    @ATextResource(id = 9)
    public static String cancel = "Abbrechen";
    @ATextResource(id = 10)
    public static String readingConfiguration = "Lese Konfiguration ...";
    @ATextResource(id = 11)
    public static String formatName = "Formatname";
    @ATextResource(id = 12)
    public static String filePattern = "Dateimaske";
    @ATextResource(id = 13)
    public static String active = "Aktiv";
    @ATextResource(id = 14)
    public static String fileMask = "Datei-Maske";
    @ATextResource(id = 15)
    public static String fileFilter = "Datei-Filter";
    @ATextResource(id = 16)
    public static String formatId = "Format-ID";
    @ATextResource(id = 17)
    public static String dataSource = "Datenquelle";
    @ATextResource(id = 18)
    public static String defaultDTD = "Standard-DTD";
    @ATextResource(id = 19)
    public static String filterVersion = "Filter-Version";
    @ATextResource(id = 20)
    public static String filterClass = "Filter-Klasse";
    @ATextResource(id = 21)
    public static String importFilter = "Import-Filter";
    /**
     * Label for a configuration inherited under another name.
     */
    @ATextResource(id = 22)
    public static String alias = "Vererbte Konfiguration (Alias)";
    @ATextResource(id = 23)
    public static String xmlDirectory = "XML-Verzeichnis";
    @ATextResource(id = 24)
    public static String errorInConfig = "Fehler in aktueller Konfiguration";
    @ATextResource(id = 25)
    public static String editConfig = "Konfiguration bearbeiten";
    @ATextResource(id = 26)
    public static String saveConfig = "Speichern";
    @ATextResource(id = 27)
    public static String loadSampleFile = "Beispiel-Datei laden";
    @ATextResource(id = 28)
    public static String reloadFile = "Datei neu laden";
    @ATextResource(id = 29)
    public static String saveDataAsCSV = "Daten als CSV speichern";
    @ATextResource(id = 30)
    public static String showDataChart = "Daten grafisch anzeigen";
    @ATextResource(id = 31)
    public static String files = "Dateien";
    @ATextResource(id = 32)
    public static String includeFile = "Include File";
    @ATextResource(id = 33)
    public static String filterVariant = "Filter-Variante";
    @ATextResource(id = 34)
    public static String filterVariantFkIds = "Fremd-Kanal-IDs";
    /**
     * Name for the filter variant selected by metering point and OBIS code.
     */
    @ATextResource(id = 35)
    public static String filterVariantMetPointLinObis = "Zählpunkt/OBIS";
    @ATextResource(id = 36)
    public static String saveConfigAs = "Speichern unter";

    /**
     * Path errors; {0} takes the path concerned.
     */
    @ATextResource(id = 100)
    public static String couldNotCreateDirectory = "Konnte Pfad {0} nicht anlegen";
    @ATextResource(id = 101)
    public static String pathIsNotADirectory = "Pfad {0} ist kein Verzeichnis";

    @ATextResource(id = 102)
    public static String ioError = "E/A-Fehler";
    @ATextResource(id = 103)
    public static String ioErrorReadingConfig = "E/A-Fehler beim Lesen der Konfigurationsdatei";

    /**
     * {0} takes the name of the format or filter module the error belongs to.
     */
    @ATextResource(id = 104)
    public static String errorAtFormat = "Fehler bei Format {0}";
    @ATextResource(id = 105)
    public static String errorAtFilterModule = "Fehler bei Filter-Modul {0}";
    /**
     * Messages for failures while loading a data file or an import filter.
     */
    @ATextResource(id = 106)
    public static String outOfMemoryLoadingFile = "Nicht genügend Speicher zum Laden der Datei.";
    @ATextResource(id = 107)
    public static String errorLoadingFile = "Fehler beim Laden der Datei";
    @ATextResource(id = 108)
    public static String couldNotLoadImportFilter = "Konnte Importfilter nicht laden";


    static {
        // Must stay after all field declarations so every default is assigned before the class is
        // passed on.
        TextResources.sInitResourceClass(Resources.class);
    }
}
