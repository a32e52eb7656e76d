/*
 * Names a message version and its definition file, which is read as ISO-8859-1 by default.
 */
package de.lornerio.edifact.message_def;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public interface CSV_MessageVersion {

	String name();
	
	String getDefFile();

	default Charset getDefFileCharset() {
		return StandardCharsets.ISO_8859_1;
	}
	

}
