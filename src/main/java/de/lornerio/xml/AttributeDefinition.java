package de.lornerio.xml;

import java.io.Serializable;

public class AttributeDefinition implements Serializable {

	/**
	 * Values for use; the constructor does not check that use is one of them.
	 */
	public static final int USE_OPTIONAL = 0;
	public static final int USE_REQUIRED = 1;
	public static final int USE_DEFAULT = 2;
	public static final int USE_FIXED = 3;
	
	public final String name;
	public final int use;
	/**
	 * This value is given in textual format because subclassed define their own datatypes.
	 * Later the specific classes will parse the default value theirself on class initialization.
	 */
	public final String defaultValue;
	
	public AttributeDefinition(String name, int use, String defaultValue) {
		super();
		this.name = name;
		this.use = use;
		this.defaultValue = defaultValue;

		// Checked after the fields are set: 'default' and 'fixed' need a default text, while the
		// other uses may pass null.
		if (defaultValue == null && (use == USE_DEFAULT || use == USE_FIXED))
				throw new RuntimeException("Default value must be specified if use in attribute is 'default' or 'fixed'.");
	}

	public AttributeDefinition(String name, int use) {
		this(name, use, null);
	}

}
