/*
 * An extraction error that carries the element where it arose. Both constructors store that
 * element in sourceElem. They also store it in the deprecated sourceElement field, but only when
 * it is an ECOUNT_Element; otherwise sourceElement is null.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

public class LgException extends XMLException {

    private static final long serialVersionUID = 1L;

    @Deprecated
    public final ECOUNT_Element sourceElement;
    public final Element sourceElem;

    public LgException(final String message, final Element sourceElement) {
        super(message);
        this.sourceElem = sourceElement;
        this.sourceElement = sourceElement instanceof ECOUNT_Element ? (ECOUNT_Element) sourceElement : null;
    }

    public LgException(final String message, final Throwable t, final Element sourceElement) {
        super(message, t);
        this.sourceElem = sourceElement;
        this.sourceElement = sourceElement instanceof ECOUNT_Element ? (ECOUNT_Element) sourceElement : null;
    }

}
