/*
 * Draws each JTree node as one reused JLabel. For an Element it picks icon and text by a fallback
 * chain: the per-type renderer or the default renderer first, then the icons and labels registered
 * per type name, then the default icon and the raw type name. The setters fill these lookup tables
 * and the colors, and getTreeCellRendererComponent reads them on every paint. Colors follow the
 * cell's focus and selection state, and focus takes precedence over selection.
 */
package de.lornerio.xml.tree;

import de.lornerio.xml.Element;

import java.awt.Color;
import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class ElementTreeCellRenderer implements TreeCellRenderer {
    /**
     * The same label is returned for every cell, so each call must reset its icon, text and both
     * colors, which every path below does.
     */
    private final JLabel renderLabel = new JLabel();
    private Icon defaultIcon = null;
    private final Map<String /*elemType*/, Icon> iconsByType = new HashMap<String, Icon>();
    
    private final Map<String/*elemType*/, I_ElementRenderer> renderersByType = new HashMap<String, I_ElementRenderer>();
    private I_ElementRenderer defaultRenderer = null;
    
    /**
     * A Properties table is used so that a type with no registered label falls back to its type
     * name through the getProperty default.
     */
    private final Properties labelsByType = new Properties();

    private Color foreGroundNormal = Color.BLACK;
    private Color backGroundNormal = Color.WHITE;
    private Color foreGroundFocus = Color.WHITE;
    private Color backGroundFocus = Color.BLUE;
    private Color foreGroundSelected = Color.WHITE;
    private Color backGroundSelected = Color.BLUE;

    public ElementTreeCellRenderer() {
        // The label must be opaque, or the background color set for each cell would not be
        // painted.
        renderLabel.setOpaque(true);

        try {
            // The resource is resolved relative to this class's package. If it is absent,
            // defaultIcon stays null until setDefaultIcon is called.
            final InputStream is = ElementTreeCellRenderer.class.getResourceAsStream("resources/defaultelem.gif");
            if (is != null) { // Read icon which should be used if nothing else is possible
                final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int readLen;
                byte[] buffer = new byte[4096];
                try {
                    // Copies the stream in 4096-byte chunks until read stops returning data, so
                    // ImageIcon gets the whole image.
                    while ((readLen = is.read(buffer))>0) {
                        bos.write(buffer, 0, readLen);
                    }
                } finally {
                    is.close();
                }
                defaultIcon = new ImageIcon(bos.toByteArray());
            }
        } catch (IOException e) {
            // A read failure aborts construction with an unchecked exception.
            throw new RuntimeException(e.toString());
        }
    }
    
    public void setColors(Color selectedFgColor, Color selectedBgColor, Color focusFgColor, Color focusBgColor, Color normalFgColor, Color normalBgColor) {
        this.foreGroundSelected = selectedFgColor;
        this.backGroundSelected = selectedBgColor;
        this.foreGroundFocus = focusFgColor;
        this.backGroundFocus = focusBgColor;
        this.foreGroundNormal = normalFgColor;
        this.backGroundNormal = normalBgColor;
    }
    
    public void setDefaultIcon(Icon defaultIcon) {
        this.defaultIcon = defaultIcon;
    }
    
    public void setIconFor(String elementType, Icon elemIcon) {
        iconsByType.put(elementType, elemIcon);
    }
    
    public void setElementLabel(String elementType, String label) {
        labelsByType.setProperty(elementType, label);
    }
    
    public void setRenderer(String elementType, I_ElementRenderer renderer) {
        renderersByType.put(elementType, renderer);
    }
    
    public void setDefaultRenderer(I_ElementRenderer renderer) {
        defaultRenderer = renderer;
    }

    /**
     * Returns only the per-type renderer. It is null when no renderer is registered for the
     * element's type name, which lets the caller fall back to the default renderer.
     */
    protected I_ElementRenderer getCellRenderer(Element elem) {
        return renderersByType.get(elem.getTypeName());
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean selected, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        if (value instanceof Element) { // Element type
            final Element elem = (Element) value;
            final String typeName = elem.getTypeName();
            Icon icon = null;
            String label = null;
            
            I_ElementRenderer renderer = getCellRenderer(elem);
            if (renderer==null && this.defaultRenderer!=null) 
                renderer = defaultRenderer;
            
            if (renderer!=null) {
                icon = renderer.getIcon(elem);
                label = renderer.getLabel(elem);
            }
            // A renderer that returns a label but a null icon still gets the icon registered for
            // the type, or else the default icon.
            if (icon == null) {
                icon = iconsByType.get(typeName);
            }
            if (label==null) {
                // When there is no renderer label and no registered label, the type name itself is
                // shown.
                label = labelsByType.getProperty(typeName, typeName);
            }
            renderLabel.setIcon(icon != null ? icon : defaultIcon);
            renderLabel.setText(label);
        } else {    // Not an element
           // Nodes that are not elements show their string form, which is "null" for a null value.
           renderLabel.setText(String.valueOf(value));
           renderLabel.setIcon(defaultIcon);
        }
        
        // Focus wins over selection, so a cell that is both focused and selected uses the focus
        // colors.
        if (hasFocus) {
            renderLabel.setForeground(foreGroundFocus);
            renderLabel.setBackground(backGroundFocus);
        } else if (selected) {
            renderLabel.setForeground(foreGroundSelected);
            renderLabel.setBackground(backGroundSelected);
        } else {
            renderLabel.setForeground(foreGroundNormal);
            renderLabel.setBackground(backGroundNormal);
        }
        
        return renderLabel;
    }

}
