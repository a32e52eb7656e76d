package de.lornerio.ecount.exportcom;

/**
 * Die Klasse ExportComIfcVersion liefert die Version des Schnittstellenpakets für die Anbindung der
 * ExportComponent.
 */
public class ExportComIfcVersion {

	/**
	 * getRevision returns this constant unchanged.
	 */
	public static final String MODULE_VERSION = "5.4.0";

	public static String getRevision() {
		return MODULE_VERSION;
	}
}
