/*
 * Contract for a view of one named XML element kind: its UI component, data binding, context menu
 * and renderer. Clipboard text defaults to null.
 */
package de.lornerio.xml.tree;

import de.lornerio.xml.Element;

import java.awt.Component;

public interface I_XmlDataView {
    
    public String getXmlElementName();
    
    public Component getUIComponent();

    public void setXmlData(Element elem, ElementTreeModel elementTreeModel);
    
    public I_XmlMenu getContextMenu();
    
    public I_ElementRenderer getRenderer();
    
    public default String getCopyClipboardText(Element element) {
        return null;
    }
    

}
