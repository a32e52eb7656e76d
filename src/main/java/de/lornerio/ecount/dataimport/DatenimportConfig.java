/*
 * Reads the "import" property group from the context's configuration, declaring each import
 * setting with a default and a German description, and keeps the results as public final fields.
 * Most fields hold property objects, while afterZipFileImportProcedure and
 * insertComMessageOldBehaviour are plain values fixed when the constructor runs. The constructor
 * registers the finished object in the EcountContext, and getInstance looks it up there, so one
 * DatenimportConfig must be built for a context before other code asks that context for it.
 */
package de.lornerio.ecount.dataimport;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountProperties;
import de.lornerio.ecount.config.I_ConfigBoolProperty;
import de.lornerio.ecount.config.I_ConfigIntProperty;
import de.lornerio.ecount.config.I_ConfigProperty;

import java.io.File;

public class DatenimportConfig {
   /**
    * The "import" property group; every other setting in this class is read from it.
    */
   public final EcountProperties importProps;
   
   public final I_ConfigBoolProperty daemonMode;
   public final I_ConfigIntProperty daemonPollIntervall;
   
   public final I_ConfigIntProperty datenimportPort;
   public final I_ConfigIntProperty datenimportPortDaemon;
   public final I_ConfigProperty datenimportShutdown;
   public final I_ConfigProperty datenimportLog;
   public final I_ConfigProperty datenimportLogDaemon;
   public final I_ConfigIntProperty datenimportLogMaxSize;
   public final I_ConfigProperty datenimportIni;
   public final I_ConfigProperty datenimportIniDaemon;
   public final I_ConfigProperty importcomFormatAliasesIni;
   public final I_ConfigBoolProperty run_scheduler;

   public final I_ConfigProperty ecountimportHandler;
   public final I_ConfigProperty ecountHandler;
   public final I_ConfigProperty prognoseDir;
   public final I_ConfigIntProperty maxFileRetries;
   public final I_ConfigBoolProperty archiveFilesAsZip;   
   public final I_ConfigBoolProperty prtInTempDir;   
   public final I_ConfigProperty doneDirName;
   public final I_ConfigProperty errorDirName;
   public final I_ConfigProperty dbErrorDirName;
   public final I_ConfigProperty zipDoneDirName;
   public final I_ConfigProperty errorZipDirName;
   public final I_ConfigProperty zipErrorDirName;
   public final I_ConfigProperty doneWithWarningsDirName;
   public final I_ConfigProperty doneWithErrorsDirName;   
   public final I_ConfigBoolProperty createImportDirs;
   public final I_ConfigBoolProperty createImportDoneDirs;
   public final I_ConfigIntProperty maxImportFiles;
   public final I_ConfigProperty sortMode;
   public final I_ConfigBoolProperty fileLock;
   public final String afterZipFileImportProcedure;
   public final boolean insertComMessageOldBehaviour;
   
   public final EcountContext ctx;

   /**
    * setInstance is the last step, so the object is registered only after all settings have been
    * read; if a read throws, nothing is registered.
    */
   public DatenimportConfig(EcountContext ctx) {
      this.ctx = ctx;
      final Config config = ctx.getConfig();
      
      // The cast throws ClassCastException if the "import" group is not an EcountProperties.
      importProps = (EcountProperties)config.getProperties("import");
      
      daemonMode = importProps.getBoolProperty("daemonMode", false, "Soll der Datenversand als permanent laufender Hintergrundprozess gestartet werden?");
      daemonPollIntervall = importProps.getIntProperty("daemonPollInterval", 10, "Polling-Intervall in Sekunden f\u00fcr Daemon-Job");
      
      // Both ports are offsets from the shared base port; with basePort 8000 the defaults are
      // 8001, and 8004 in daemon mode.
      datenimportPort = importProps.getIntProperty("port", config.basePort.getInt()+1, "Port f\u00fcr Sperrbehandlung");
      datenimportPortDaemon = importProps.getIntProperty("port.daemon", config.basePort.getInt()+4, "Port f\u00fcr Sperrbehandlung im Daemon-Modus");
      datenimportShutdown = importProps.getProperty("shutdown_command", "SHUTDOWN", "Kommando f\u00fcr Shutdown");
      datenimportLog = importProps.getProperty("logfile", "datenimport.log", "Log-Datei f\u00fcr Datenimport");
      // The default evaluates to 5,242,880.
      datenimportLogMaxSize = importProps.getIntProperty("logfile.maxSize", 1024 * 1024 * 5, "Maximale Gr\u00f6\u00dfe der Log-Datei");
      datenimportLogDaemon = importProps.getProperty("logfile.daemon", "datenimport_daemon.log", "Log-Datei f\u00fcr Datenimport im Daemon-Modus");
      // The default ini path is resolved against the context's config directory, whereas the
      // daemon variant below defaults to a fixed relative path.
      datenimportIni =  importProps.getProperty("inifile", new File(ctx.getConfigDir(), "datenimport.ini").getPath(), "Konfigurationsdatei f\u00fcr Import-Verzeichnisse");
      datenimportIniDaemon =  importProps.getProperty("inifile.daemon", "config/datenimport_daemon.ini", "Konfigurationsdatei f\u00fcr Import-Verzeichnisse im Daemon-Modus");
      importcomFormatAliasesIni = importProps.getProperty("importcom_format_aliases", "config/importcom_format_aliases.ini", "Konfigurationsdatei f\u00fcr Format-Aliase aus Import-Kommunikation");
      run_scheduler =  importProps.getBoolProperty("run_scheduler", false, "Soll nach Import einer Datei sofort der zugeh\u00f6rige Scheduler gestartet werden?");

      // The handler defaults are fully qualified class names and are declared without a
      // description.
      ecountimportHandler = importProps.getProperty("EcountXMLHandler", "de.lornerio.ecount.dataimport.xml.EcountImportHandler", null);
      ecountHandler = importProps.getProperty("EcountHandler", "de.lornerio.ecount.dataimport.xml.EcountDatenHandler", null);
      prognoseDir = importProps.getProperty("prognoseDir", "convert_Prognose", null);
      // The key read is "max_file_retires", so configuration must use exactly that spelling to
      // override the default of 3.
      maxFileRetries = importProps.getIntProperty("max_file_retires", 3, "Maximale Anzahl von Versuchen, Dateien mit Datenbank-Fehlern zu importieren"); 
      archiveFilesAsZip = importProps.getBoolProperty("archiveZip", true, "Beim Archivieren importierter Dateien als ZIP-Archiv verpacken");
      prtInTempDir = importProps.getBoolProperty("prtInTempDir", false, "Protokolle im Koma-Tempverzeichnis anlegen");
      doneDirName = importProps.getProperty("doneDir", "done", "Unterverzeichnis, in dem korrekt importierte Dateien abgelegt werden sollen");
      errorDirName  = importProps.getProperty("errorDir", "err", "Unterverzeichnis, in dem Dateien abgelegt werden sollen, bei denen der Import gescheitert ist");
      dbErrorDirName = importProps.getProperty("dbErrorDir", "dbError", "Unterverzeichnis, in dem Dateien abgelegt werden sollen, bei denen der Import aufgrund von Datenbank-Fehlern gescheitert ist");
      zipDoneDirName = importProps.getProperty("zipDoneDir", "zip-done", "Unterverzeichnis, in das verarbeitete Zip-Dateien verschoben werden");
      errorZipDirName = importProps.getProperty("zipInvalidDir", "zip-invalid", "Unterverzeichnis, in das nicht verarbeitbare Zip-Dateien verschoben werden");
      zipErrorDirName = importProps.getProperty("zipErrorDir", "zip-error", "Unterverzeichnis, in dem Fehlerhafte Dateien aus verarbeiteten Zip-Dateien abgelegt werden");
      // The warnings and errors directories both default to "done", the same as doneDirName, so
      // unless overridden such files are archived together with cleanly imported ones.
      doneWithWarningsDirName = importProps.getProperty("doneWarningsDir", "done", "Unterverzeichnis, in dem mit Warnungen importierte Dateien abgelegt werden sollen");
      doneWithErrorsDirName = importProps.getProperty("doneErrorsDir", "done", "Unterverzeichnis, in dem fehlerhaft importierte Dateien abgelegt werden sollen");
      createImportDirs = importProps.getBoolProperty("createImportDirs", true, "Import-Verzeichnisse beim Start anlegen");
      createImportDoneDirs = importProps.getBoolProperty("createImportDoneDirs", false, "done/err - Verzeichnisse unter den Import-Verzeichnissen beim Start anlegen");
      // The default is -1.
      maxImportFiles = importProps.getIntProperty("max_import_files", -1, "Maximale Anzahl zu importierender Dateien");
      importProps.getIntProperty("max_import_files", -1, "Maximale Anzahl zu importierender Dateien");
      // No default is set; the description names LAST_MODIFIED as the alternative to ordering by
      // file name.
      sortMode = importProps.getProperty("sort", null, "Reihenfolge nach der die Daten importiert werden sollen, LAST_MODIFIED (Default nach Dateiname)");
      // Read with the one-argument getProperty and no default, and stored as a String, so it is
      // captured once at construction.
      afterZipFileImportProcedure = importProps.getProperty("after_zipfile_import_procedure");
      fileLock = importProps.getBoolProperty("file_lock", false, "try to acquire a lock of the imported file");
      // Converted to a boolean once, falling back to false through Config.getBool.
      insertComMessageOldBehaviour = Config.getBool(importProps.getProperty("insert_com_message_old_behavior"),  false);
      ctx.setInstance(DatenimportConfig.class, this);
   }

   /**
    * Returns what the constructor registered under this class in the given context, so the
    * instance must have been created with that same context.
    */
   public static DatenimportConfig getInstance(EcountContext ctx) {
      return ctx.getInstance(DatenimportConfig.class);
   }

}
