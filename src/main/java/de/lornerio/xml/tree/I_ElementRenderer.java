/*
 * Supplies an element's icon and label; a null return lets ElementTreeCellRenderer use its own
 * fallback.
 */
package de.lornerio.xml.tree;

import de.lornerio.xml.Element;

import javax.swing.Icon;

public interface I_ElementRenderer {
    
    public Icon getIcon(Element elem);
    
    public String getLabel(Element elem);

}
