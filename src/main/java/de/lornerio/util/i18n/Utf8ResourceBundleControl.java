/*
 * Loads .properties resource bundles through the class loader and decodes them as UTF-8 via a
 * Reader; any other format is left to the default ResourceBundle.Control.
 */
package de.lornerio.util.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * ResourceBundle.Control that reads .properties bundles as UTF-8. Class bundles are loaded as by
 * the default control.
 */
public class Utf8ResourceBundleControl extends ResourceBundle.Control {

	@Override
	public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
			throws IllegalAccessException, InstantiationException, IOException {
		if (!"java.properties".equals(format))
			return super.newBundle(baseName, locale, format, loader, reload);
		// For base name "msg" and a German locale this gives "msg_de.properties".
		String resourceName = toResourceName(toBundleName(baseName, locale), "properties");
		InputStream stream = null;
		// On reload, URL caching is turned off so that an edited file is read again.
		if (reload) {
			URL url = loader.getResource(resourceName);
			if (url != null) {
				URLConnection connection = url.openConnection();
				connection.setUseCaches(false);
				stream = connection.getInputStream();
			}
		} else {
			stream = loader.getResourceAsStream(resourceName);
		}
		// Returning null lets ResourceBundle go on to the fallback locales.
		if (stream == null)
			return null;
		// Closing the reader also closes the stream once the bundle is read.
		try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
			return new PropertyResourceBundle(reader);
		}
	}
}
