package de.lornerio.xml.tree;

import java.util.Iterator;

/**
 * Menu entry that holds further items; when nested in another menu it is built as a submenu.
 */
public interface I_XmlMenu extends I_XmlMenuItem {
    /** 
     * Label of the menu
     */
    public String getLabel();
    /** Return menu items
     */
    public Iterator<I_XmlMenuItem> getMenuItems();
}
