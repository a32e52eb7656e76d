package de.lornerio.xml.tree;

import de.lornerio.xml.Element;

public interface I_XmlMenuItem {
    /**
     * fillMenu casts on this type: MENU items must implement I_XmlMenu, and ACTIONITEM items must
     * implement I_XmlActionMenuItem.
     */
    public enum ITEMTYPE {
        /** Wert im XmlMenu ist ein weiteres Menu */
        MENU,
        /** Wert im XmlMenu ist ein Trennstrich */
        SEPARATOR,
        /** Wert im XmlMenu ist ein aktives Element */
        ACTIONITEM
    };
    /**
     * Type of the menu item
     */
    public ITEMTYPE getItemType();
    
    /**
     * Test if the menu item is active for the given target element
     * @param targetElement
     */
    public boolean isActive(Element targetElement);

}
