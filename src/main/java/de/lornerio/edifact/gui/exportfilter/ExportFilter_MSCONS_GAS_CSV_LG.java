package de.lornerio.edifact.gui.exportfilter;

import de.lornerio.ecount.config.DefaultTreeProperties;

/**
 * Einfacher CSV-Export für den Lastgang eines MSCONS. Zeigt eine Übersicht
 * über die Messgeräte (Positionen) und zeigt den Lastgang zum
 * entsprechenden Zeitpunkt. Es werden nur Messwerte mit zugehörigen OBIS-Codes
 * exportiert.
 * 
 * Es wird der Spezialfall für Gas behandelt, dazu wird die Oberklasse
 * aufgerufen.
 *
 */
public class ExportFilter_MSCONS_GAS_CSV_LG extends ExportFilter_MSCONS_CSV_LG
{
	/**
	 * Same as the parent with gas enabled: four columns per meter, the gas filter name and no
	 * MaBiS row.
	 */
	public ExportFilter_MSCONS_GAS_CSV_LG() {
		super(new DefaultTreeProperties(), true);
	}
}
