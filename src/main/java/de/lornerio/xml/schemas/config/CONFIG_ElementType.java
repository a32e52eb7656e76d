/*
 * Lists the config element kinds, pairing each XML tag name with its element class.
 */
package de.lornerio.xml.schemas.config;

public enum CONFIG_ElementType {
	CONFIG("CONFIG", CONFIG.class), DESCRIPTION("DESCRIPTION", DESCRIPTION.class), PROPERTY(
			"PROPERTY", PROPERTY.class), ;

	/**
	 * Key used by the factory's name lookup.
	 */
	public final String name;
	public final Class<?> elemClass;

	private CONFIG_ElementType(String elemName, Class<?> elemClass) {
		this.name = elemName;
		this.elemClass = elemClass;
	}

}
