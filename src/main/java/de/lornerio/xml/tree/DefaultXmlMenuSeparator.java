/*
 * A menu entry that is always active and becomes a JSeparator wherever the menu is built.
 */
package de.lornerio.xml.tree;

import de.lornerio.xml.Element;

public class DefaultXmlMenuSeparator implements I_XmlMenuItem {

    @Override
    public ITEMTYPE getItemType() {
        return ITEMTYPE.SEPARATOR;
    }
    
    @Override
    public boolean isActive(Element targetElement) {
        return true;
    }
    
}
