/*
 * Re-reads a key=value file into a Properties object on every trigger, then forwards the trigger
 * to an optional second watchdog. The Properties object is held only weakly, so once it has been
 * garbage collected the next trigger marks this watchdog inactive instead of reading. It also
 * turns inactive when the second watchdog reports itself inactive. Each line is trimmed, skipped
 * if it starts with '#', passed through removeQuotes and split at its first '='. Values set here
 * overwrite existing keys, while keys that vanish from the file stay in the Properties.
 */
package de.lornerio.application.watchdog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Properties;

/**
 * Watches for changes of a properties file.
 */
public class PropertiesWatchdog implements IWatchdog {

    private final File propertiesFile;

    /**
     * Weak so that this watchdog does not keep the caller's Properties alive.
     */
    private final WeakReference refProperties;

    private final IWatchdog slaveWatchDog;

    /**
     * Once false it is never set back to true, which lets a controller drop this watchdog.
     */
    private boolean isActive = true;

    /**
     * Instantiates a new PropertiesWatchdog object.
     *
     * @param propertiesFile the properties file to monitor.
     * @param properties properties to update.
     * @param slaveWatchDog an additional watch dog which get triggered by this watch dog.
     */
    public PropertiesWatchdog(File propertiesFile, Properties properties, IWatchdog slaveWatchDog) {
        super();
        this.propertiesFile = propertiesFile;
        this.refProperties = new WeakReference(properties);
        this.slaveWatchDog = slaveWatchDog;
    }

    /**
     * @see de.lornerio.application.watchdog.IWatchdog#trigger()
     */
    public void trigger() throws WatchDogException {
        Properties properties = (Properties) refProperties.get();
        if (properties == null) {
            isActive = false;
            return;
        }
        // A missing file or a directory leaves the properties as they are and does not trigger the
        // second watchdog.
        if (propertiesFile.exists() && propertiesFile.isFile()) {
            try {
                // FileReader decodes with the platform default charset.
                BufferedReader bReader = new BufferedReader(new FileReader(propertiesFile));
                try {
                    String line;
                    while ((line = bReader.readLine()) != null) {
                        line = line.trim();
                        if (line.startsWith("#")) {
                            continue;
                        }
                        line = removeQuotes(line);
                        int eqIdx = line.indexOf('=');
                        if (eqIdx > 0) {
                            properties.setProperty(line.substring(0, eqIdx).trim(), line.substring(eqIdx + 1).trim());
                        }
                    }
                } finally {
                    try {
                        bReader.close();
                    } catch (Throwable t) {
                    }
                }
                // The second watchdog runs only after the whole file was read without an
                // IOException.
                if (slaveWatchDog != null) {
                    if (!slaveWatchDog.isActive()) {
                        isActive = false;
                    } else {
                        slaveWatchDog.trigger();
                    }
                }
            } catch (IOException e) {
                throw new WatchDogException("error loading file " + propertiesFile.getAbsolutePath() + ": " + e.getMessage());
            }
        }
    }

    /**
     * @see de.lornerio.application.watchdog.IWatchdog#isActive()
     */
    public boolean isActive() {
        return isActive;
    }

    /**
     * Undoes backslash escapes before space, ':', '=' and backslash, e.g. the characters C\:\\x
     * become C:\x. An unescaped space or ':', or a backslash before any other character or at the
     * end, returns the input unchanged, so a line like "k = v" is left to the caller's split and
     * trim.
     */
    private static String removeQuotes(String quotedString) {
        final char[] charBuffer = quotedString.toCharArray();
        StringBuffer sb = new StringBuffer();
        int currentPos = 0;
        for (int i = 0; i < charBuffer.length; i++) {
            switch (charBuffer[i]) {
                case '\\':
                    if (i + 1 >= charBuffer.length) {
                        return quotedString;
                    }
                    switch (charBuffer[i + 1]) {
                        case ' ':
                        case ':':
                        case '=':
                        case '\\':
                            sb.append(charBuffer, currentPos, i - currentPos);
                            // currentPos moves to the escaped character so that it is kept while
                            // the backslash is dropped; i++ skips it so an escaped backslash does
                            // not start a new escape.
                            currentPos = i + 1;
                            i++;
                            break;
                        default:
                            return quotedString;
                    }
                    break;
                case ' ':
                case ':':
                    return quotedString;
                default:
            }
        }
        if (currentPos < charBuffer.length) {
            sb.append(charBuffer, currentPos, charBuffer.length - currentPos);
        }
        return sb.toString();
    }

    /**
     * Main method for test purpose.
     *
     * @param args string arguments.
     */
    public static void main(String[] args) {
        // The first input is fully escaped and comes back unescaped; the second contains unescaped
        // spaces and is printed unchanged.
        System.out.println(removeQuotes("preselection.forms=S\\:\\\\Projekte\\\\ecount\\\\KM\\\\Patches\\\\R32_Patch1\\\\disk_1\\\\forms\\\\run"));
        System.out.println(removeQuotes("preselection.forms = S:\\Projekte\\ecount\\KM\\Patches\\R32_Patch1\\disk_1\\forms\\run"));
    }
}
