package de.lornerio.ecount.config;

/**
 * Klasse zur Kapselung eines Konfigurationseintrags (Parametername und Wert)
 */
public class EC_KONF_ENTRY {
	private final String parameterName;
	private final String wert;
	/**
	 * Tells a name-only marker apart from a real entry, whose value may itself be null.
	 */
	private final boolean dummy;

	/**
	 * Interner Konstruktor
	 * 
	 * @param parameterName
	 *            Interner Parameter
	 */
	public EC_KONF_ENTRY(String parameterName) {
		super();
		this.parameterName = parameterName;
		this.wert = null;
		// A marker always has a null value.
		this.dummy = true;
	}

	/**
	 * Interner Konstruktor
	 * 
	 * @param parameterName
	 *            Interner Parameter
	 * @param wert
	 *            Interner Parameter
	 */
	public EC_KONF_ENTRY(String parameterName, String wert) {
		super();
		this.wert = wert;
		this.parameterName = parameterName;
		this.dummy = false;
	}

	/**
	 * Gibt den Wert des Parameters zurück
	 * 
	 * @return den Parameterwert
	 */
	public String getWert() {
		return wert;
	}

	/**
	 * Gibt den Namen des Parameters zurück.
	 * 
	 * @return den Parameternamen
	 */
	public String getParameterName() {
		return parameterName;
	}

	/**
	 * Liefert true, wenn dieser Configeintrag kein echter Eintrag, sondern nur ein Marker ohne Wert ist.
	 * 
	 * @return ein Indikator wie oben beschrieben
	 */
	public boolean isDummy() {
		return dummy;
	}

}
