/*
 * Describes one child element by its name and its minimum and maximum occurrences, and can build
 * instances of it by reflection. createElement looks up a public constructor of the given class
 * that takes exactly one Element and passes the parent to it.
 */
package de.lornerio.xml;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ElementDefinition implements Serializable {

	public final String name;
	public final int minOccurs;
	public final int maxOccurs;
	
	private final Class<? extends Element> elementClass;

	public ElementDefinition(String name, int minOccurs, int maxOccurs) {
		this(name, minOccurs, maxOccurs, null);
	}
	
	public ElementDefinition(String name, int minOccurs, int maxOccurs, Class<? extends Element> elementClass) {
		super();
		this.name = name;
		this.minOccurs = minOccurs;
		this.maxOccurs = maxOccurs;
		this.elementClass = elementClass;
	}

	public Element createElement(BaseElement parent) {
		// Without a class, createElement cannot work; the three-argument constructor leaves the
		// class null.
		if (elementClass == null) throw new UnsupportedOperationException("should be overridden or element class must be given in constructor");
		try {
			Constructor<? extends Element> con = elementClass.getConstructor(Element.class);
			return con.newInstance(parent);
		} catch (NoSuchMethodException nsme) {
			throw new UnsupportedOperationException(nsme.toString());
		} catch (InvocationTargetException ite) {
			final Throwable t = ite.getTargetException();
			// A failure thrown by the constructor keeps its type if it is unchecked, and a checked
			// one becomes UnsupportedOperationException carrying its text.
			if (t instanceof RuntimeException) throw (RuntimeException)t;
			else if (t instanceof Error) throw (Error)t;
			else throw new UnsupportedOperationException(ite.getTargetException().toString());
		} catch (IllegalAccessException | InstantiationException iae) {
			throw new UnsupportedOperationException(iae.toString());
		}
	}
}
