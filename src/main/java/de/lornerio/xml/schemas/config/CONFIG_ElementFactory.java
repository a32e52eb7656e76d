package de.lornerio.xml.schemas.config;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFactory;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLRuntimeException;

import java.util.Map;
import java.util.TreeMap;

/**
 * This class provides functionality for creating new element instances of classes of this package.
 */
public class CONFIG_ElementFactory implements ElementFactory {
	/**
	 * Keyed by XML element name; a null name makes TreeMap.get throw NullPointerException.
	 */
	private final Map<String, CONFIG_ElementType> typeMap = new TreeMap<>();

	public CONFIG_ElementFactory() {
		for (CONFIG_ElementType t : CONFIG_ElementType.values())
			typeMap.put(t.name, t);

	}

	public Element newElementInstance(String publicId, String systemId,
			String name) throws XMLException {
		// publicId and systemId are ignored; lookup is by exact, case-sensitive name.
		final CONFIG_ElementType t = typeMap.get(name);
		if (t != null)
			try {
				// Uses the public no-arg constructor, so the element has no parent and no own
				// factory.
				return (Element) t.elemClass.newInstance();
			} catch (Exception e) {
				// Only the cause's text is kept; the exception itself is not chained.
				throw new XMLException(
						"Could not create element class instance: "
								+ e.toString());
			}
		throw new XMLException("Unknown element: " + name);
	}

	/** Creates a new instance of CONFIG. */
	public CONFIG createCONFIG(CONFIG_Element parent) {
		return new CONFIG(parent, this);
	}

	/** Creates a new instance of PROPERTY. */
	public PROPERTY createPROPERTY(CONFIG_Element parent) {
		return new PROPERTY(parent, this);
	}

	/** Creates a new instance of DESCRIPTION. */
	public DESCRIPTION createDESCRIPTION(CONFIG_Element parent) {
		return new DESCRIPTION(parent, this);
	}

	/**
	 * Creates a new instance of the specified elemType. This is the version
	 * with the enum parameter, that creates a new instance of the class that
	 * belongs to the passed element type.
	 * 
	 * @throws XMLRuntimeException
	 *             if the elemType does not belong to this package.
	 */
	public Element createElement(CONFIG_ElementType elemType,
			CONFIG_Element parent) {
		// A null elemType throws NullPointerException from the switch; default is reached only by
		// constants not listed here.
		switch (elemType) {
		case CONFIG:
			return createCONFIG(parent);
		case PROPERTY:
			return createPROPERTY(parent);
		case DESCRIPTION:
			return createDESCRIPTION(parent);
		default:
			throw new XMLRuntimeException("Unknown element type: " + elemType);
		}
	}
	
}
