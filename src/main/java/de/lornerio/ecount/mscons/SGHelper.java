/*
 * Base for segment-group helpers. addLinIdent appends a named LIN_IDENT child only for values
 * StringTools.isNotNull accepts, closing its attributes before writing the value.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.ecount.xml.LinElement;
import de.lornerio.ecount.xml.LinIdentElem;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.XMLException;

abstract class SGHelper {

    public void addLinIdent(LinElement linElem, String name, String value) throws ElementFormatException, XMLException {
        if (StringTools.isNotNull(value)) {
            LinIdentElem ident = linElem.addElem_LIN_IDENT();
            ident.setAtt_name(name);
            ident.attributesComplete();
            ident.setValue(value);
            ident.elementComplete();
        }
    }

}
