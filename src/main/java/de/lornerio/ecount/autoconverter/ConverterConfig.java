/*
 * Reads the "autoconvert" property section once, in the constructor, into fields for the worker's
 * port, shutdown command, rule file, log and batch size. It also holds the CONTRL settings, and
 * the worker passes the whole object to CONTRLGenerator. Defaults fill in unset values, and an
 * unknown charset falls back to ISO-8859-1.
 */
package de.lornerio.ecount.autoconverter;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountProperties;
import de.lornerio.ecount.config.I_ConfigIntProperty;
import de.lornerio.ecount.config.I_ConfigProperty;
import de.lornerio.util.StringTools;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ConverterConfig 
{

	final I_ConfigIntProperty shutdownPort;
	final I_ConfigProperty shutdownCommand;
	final I_ConfigProperty iniFile;
	final I_ConfigProperty logFile;
	final I_ConfigIntProperty logfileMaxSize;
	final I_ConfigIntProperty maxFilesPerList;

	public final String contrlUnbPrefix;
	public Path contrlDirectory;
	public Charset contrlCharset;
	public String contrlNewLine = null;
	public final String contrlUnbMode;

	ConverterConfig(Config config)
	{
		EcountProperties prop = (EcountProperties) config.getProperties("autoconvert");
		// Defaults to the configured base port plus 5.
		shutdownPort = prop.getIntProperty("port", config.basePort.getInt() + 5, "TCP-Port für Sperrbehandlung");
		shutdownCommand = prop.getProperty("shutdown_command", "SHUTDOWN", "Kommando für Shutdown");

		iniFile = prop.getProperty("ini_file", "auto_converter.ini", "Konfigurationsdatei für Auto-Converter");
		logFile = prop.getProperty("log", "autoconvert.log", "Logdatei für Auto-Converter");		
		logfileMaxSize = prop.getIntProperty("log.maxSize", 500 * 1000, "Maximale Größe für Logdatei");

		// Caps how many files one directory listing returns; the worker then lists again until a
		// listing comes back empty.
		maxFilesPerList = prop.getIntProperty("maxFilesPerList", 1000, "Maximale Anzahl der Dateien pro Verzeichnislisting");

		contrlUnbPrefix = prop.getProperty("CONTRL_UNB_PREFIX", "");

		final String cd =  prop.getProperty("CONTRL_DIRECTORY");
		if (StringTools.isNotNull(cd))
		{
			contrlDirectory = Paths.get(cd);
			// Files.createDirectory creates only the last path element, so a missing parent makes
			// it throw; the exception is rethrown unchecked and aborts construction.
			if (Files.notExists(contrlDirectory))
			{
				try {
					contrlDirectory = Files.createDirectory(contrlDirectory);
				} catch (IOException e) {
					throw new RuntimeException("directory: " + cd + " could not be created: " + e.getMessage(), e);		
				}
			}
		}

		final String charset = prop.getProperty("CONTRL_CHARSET");
		if (StringTools.isNotNull(charset))
		{
			try {
				// An unknown or unsupported name is ignored here and falls through to the
				// ISO-8859-1 default below.
				contrlCharset = Charset.forName(charset);
			} catch (Exception ignore) {
				// leer lassen, wird später gesetzt
			}
		}
		if (contrlCharset == null)
			contrlCharset = StandardCharsets.ISO_8859_1;

		final String newLine = prop.getProperty("CONTRL_NEW_LINE");
		if (StringTools.isNotNull(newLine))
		{
			// Any value other than these three names leaves contrlNewLine null.
			switch (newLine)
			{
				case "WINDOWS" : contrlNewLine = "\r\n"; break;
				case "LINUX" : contrlNewLine = "\n"; break;
				case "MAC" : contrlNewLine = "\r"; break;
			}
		}

		// Defaults to "ALPHA_NUM_FILL".
		contrlUnbMode = prop.getProperty("CONTRL_UNB_MODE", "ALPHA_NUM_FILL");

	}

}
