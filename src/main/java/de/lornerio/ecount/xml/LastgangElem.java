/*
 * Gives extractValues the PERIODE code, the LG_WERT value elements and their count.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;

public interface LastgangElem extends Element {

    public String getAtt_PERIODE();

    public LgWertElem[] getElems_LG_WERT();

    public int getCountLG_WERT();

}
