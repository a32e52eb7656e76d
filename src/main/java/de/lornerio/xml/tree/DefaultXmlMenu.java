/*
 * A named submenu that keeps its items in the order they are added and is active for every
 * element. TreeContextMouseListener builds a JMenu from it by walking getMenuItems.
 */
package de.lornerio.xml.tree;

import de.lornerio.xml.Element;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class DefaultXmlMenu implements I_XmlMenu {
    private final String label;
    private final Collection<I_XmlMenuItem> menuItems = new ArrayList<I_XmlMenuItem>();
    
    public DefaultXmlMenu(String label) {
        this.label = label;
    }
    
    @Override
    public ITEMTYPE getItemType() {
        return ITEMTYPE.MENU;
    }
    
    @Override
    public String getLabel() {
        return label;
    }
    
    @Override
    public Iterator<I_XmlMenuItem> getMenuItems() {
        return menuItems.iterator();
    }
    
    @Override
    public boolean isActive(Element targetElement) {
        return true;
    }
    
    /**
     * Items added here appear after the existing ones. Adding while an iterator from getMenuItems
     * is still in use makes that iterator fail.
     */
    public void add(I_XmlMenuItem newItem) {
        menuItems.add(newItem);
    }
    
}
