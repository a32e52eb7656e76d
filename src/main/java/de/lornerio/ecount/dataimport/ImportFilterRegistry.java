package de.lornerio.ecount.dataimport;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ImportFilter;

/**
 * Klasse zum Verwalten der verfügbaren Filter
 */
public interface ImportFilterRegistry {
	/**
	 * Importfilter Klasse für das aktuelle Importformat ermitteln
	 * 
	 * @param format Format, für das der Filter bestimmt wird
	 * @throws ConvertException Fehler bei der Ermittlung des Filters
	 */
	public Class<? extends ImportFilter> getImportFilterClass(String format) throws ConvertException;

	/**
	 * Importfilter Klasse für das aktuelle Importformat ermitteln
	 * 
	 * @param prop Properties für das Import-Format, für das der Filter bestimmt wird
	 * @param format Format, für das der Filter bestimmt wird
	 * @throws ConvertException Fehler bei der Ermittlung des Filters
	 */
	public Class<? extends ImportFilter> getImportFilterClass(TreeProperties prop, String format)
		throws ConvertException;

	/**
	 * Filtereigenschaften für das aktuelle Importformat ermitteln
	 * 
	 * @param format Format, für das die Eigenschaften bestimmt werden
	 * @throws ConvertException Fehler bei der Ermittlung der Eigenschaften
	 */
	public TreeProperties getImportFilterProperties(String format) throws ConvertException;

	/**
	 * Filtereigenschaften initialisieren
	 * 
	 * @throws ConvertException Fehler bei der Initialisierung
	 */
	public void initFilterProperties(TreeProperties prop, String format) throws ConvertException;
}
