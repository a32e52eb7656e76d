/*
 * Loads resource bundles through a Utf8ResourceBundleControl and looks up keys. A missing key or a
 * broken pattern yields a marker string instead of an exception.
 */
package de.lornerio.util.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provides methods for resource handling
 *
 *
 */
public class ResourceBundelHelper {

    public static ResourceBundle getBundle(final String baseName)
            throws NullPointerException, MissingResourceException, IllegalArgumentException {
        return ResourceBundle.getBundle(baseName, new Utf8ResourceBundleControl());
    }

    public static String getString(ResourceBundle rb, String key) {
        try {
            return rb.getString(key);
        }
        catch (IllegalArgumentException | MissingResourceException e) {
            // A missing key "title" comes back as "!title!", so the gap stays visible in the UI.
            return '!' + key + '!';
        }
    }

    /**
     * A call without params binds to the two-argument overload, because Java prefers the
     * non-varargs match.
     */
    public static String getString(ResourceBundle rb, String key, Object... params) {
        try {
            String keyValue = rb.getString(key);
            return (MessageFormat.format(keyValue, params));
        }
        catch (IllegalArgumentException e) {
            // MessageFormat.format throws this for a malformed pattern, such as an unclosed brace.
            return '!' + e.getMessage() + '!';
        }
        catch (MissingResourceException e) {
            return key + " is missing!";
        }
    }

    /**
     * Clears the resource bundle cache.<br>
     * E.g. if new language has been set.
     */
    public static void clearResourceBundleCache() {
        ResourceBundle.clearCache();
    }
}
