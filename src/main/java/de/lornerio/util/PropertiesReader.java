/*
 * Loads key=value lines into a Properties object using an explicit character encoding. Lines
 * starting with # or = are skipped. Keys are the trimmed text before the first =, and values are
 * the raw text after it. A line without = becomes a key with an empty value. If reading fails, it
 * falls back to Properties.load on the same stream.
 */
package de.lornerio.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class PropertiesReader {

	public static void read(InputStream is, String encoding, Properties props) throws IOException {
		try {
			InputStreamReader isr = null;
			if (encoding != null) {
				try { 
					isr = new InputStreamReader(is, encoding);
				} catch (UnsupportedEncodingException e) {
					System.err.println("Unsupported Encoding: " + encoding);
				}
			}
			if (encoding == null) isr = new InputStreamReader(is);
			read(new BufferedReader(isr), props);
		} catch (Exception e) {
			e.printStackTrace();
			// Whatever the failed attempt already consumed is not read again.
			props.load(is);
		}
	}
	
	public static void read(BufferedReader br, Properties props) throws IOException {
		String line;
		while ((line=br.readLine()) != null) {
			if (line.startsWith("#") || line.startsWith("=")) continue; // comment 
		
			int i = line.indexOf('=');
			if (i > 0) {
				// For " key = value" the key is "key" and the value is " value", leading space
				// kept.
				props.put(line.substring(0,i).trim(), line.substring(i+1));
			} else {
				props.put(line.trim(),"");
			}
		}
	}


}
