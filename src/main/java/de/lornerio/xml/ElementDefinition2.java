/*
 * Holds the name and occurrence bounds of a child element together with an optional Element class,
 * and creates instances of it for a BaseElement2 parent. The class needs a public constructor
 * taking one Element, and the parent is passed to it.
 */
package de.lornerio.xml;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ElementDefinition2 implements Serializable {

	public final String name;
	public final int minOccurs;
	public final int maxOccurs;
	
	private final Class<? extends Element> elementClass;
	
	public ElementDefinition2(String name, int minOccurs, int maxOccurs) {
		this(name, minOccurs, maxOccurs, null);
	}

	public ElementDefinition2(String name, int minOccurs, int maxOccurs, Class<? extends Element> elementClass) {
		super();
		this.name = name;
		this.minOccurs = minOccurs;
		this.maxOccurs = maxOccurs;
		this.elementClass = elementClass;
	}

	public Element createElement(BaseElement2 parent) {
		// When no class was given, as with the three-argument constructor, this always throws.
		if (elementClass == null) throw new UnsupportedOperationException("should be overridden or element class must be given in constructor");
		try {
			Constructor<? extends Element> con = elementClass.getConstructor(Element.class);
			return con.newInstance(parent);
		} catch (NoSuchMethodException nsme) {
			throw new UnsupportedOperationException(nsme.toString());
		} catch (InvocationTargetException ite) {
			final Throwable t = ite.getTargetException();
			// Exceptions from inside the constructor are unwrapped: RuntimeException and Error are
			// rethrown unchanged, and anything checked is turned into
			// UnsupportedOperationException.
			if (t instanceof RuntimeException) throw (RuntimeException)t;
			else if (t instanceof Error) throw (Error)t;
			else throw new UnsupportedOperationException(ite.getTargetException().toString());
		} catch (IllegalAccessException iae) {
			// Access and instantiation problems, e.g. an abstract class, are also reported as
			// UnsupportedOperationException.
			throw new UnsupportedOperationException(iae.toString());
		} catch (InstantiationException ie) {
			throw new UnsupportedOperationException(ie.toString());
		}
	}
}
