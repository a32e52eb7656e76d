/*
 * Signals an error in converting between EDIFACT and ECOUNT XML data, and carries the XML element
 * where it arose. toString renders the short class name, the dotted type-name path from the
 * topmost ancestor to that element, and the message.
 */
package de.lornerio.edifact;

import de.lornerio.xml.Element;

import java.util.HashSet;
import java.util.Set;

/**
 * Allgemeine Fehlerklasse bei der XML<=>EDIFACT-Konvertierung. Der Begriff XML ist nur als Verkürzung
 * für die ECOUNT-XML-Datensatzdefinition zu verstehen.
**/
public class EdifactXMLDataException extends EdifactException {
	private static final long serialVersionUID = 1L;

	/** Das XML-Element, in welchem der Fehler aufgetreten ist.
	**/
	public final Element source;

	public EdifactXMLDataException(final Element source, final String message) {
		this(source, message, null);
	}

	public EdifactXMLDataException(final Element source, final Throwable error) {
		this(source, null, error);
	}

	public EdifactXMLDataException(final Element source, final String message, final Throwable error) {
		super(message, error);
		this.source = source;
		// The check runs after super(), so a null source fails with NullPointerException before
		// the object can be used.
		if (source == null) throw new NullPointerException("source is null");
	}

	@Override
	public String toString() {
		String exClassName = getClass().getName();
		int lastDotIdx = exClassName.lastIndexOf('.');
		if (lastDotIdx > 0) exClassName = exClassName.substring(lastDotIdx+1);
		String sourcePath = source.getTypeName();
		Element elem;
		Set<Element> parents = new HashSet<Element>();
		parents.add(source);
		// The set of visited elements stops the walk if the parent links ever form a cycle.
		for (elem=source; (elem=elem.getParent())!=null && !parents.contains(elem); ) {
			sourcePath = elem.getTypeName() + "." + sourcePath;
			parents.add(elem);
		}
		return exClassName +
			   " at " + sourcePath +
			   ": " + getMessage();
	}

}
