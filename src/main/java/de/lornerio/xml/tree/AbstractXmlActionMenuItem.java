/*
 * Base class for action menu items: the label is fixed whatever the target element, the type is
 * ACTIONITEM and the item is always active. Subclasses supply only the action.
 */
package de.lornerio.xml.tree;

import de.lornerio.xml.Element;

public abstract class AbstractXmlActionMenuItem implements I_XmlActionMenuItem {
    private final String label;
    
    protected AbstractXmlActionMenuItem(String label) {
        this.label = label;
    }
    @Override
    public String getLabel(Element targetElement) {
        return label;
    }
    
    @Override
    public ITEMTYPE getItemType() {
        return ITEMTYPE.ACTIONITEM;
    }
    
    @Override
    public boolean isActive(Element targetElement) {
        return true;
    }
    
}
