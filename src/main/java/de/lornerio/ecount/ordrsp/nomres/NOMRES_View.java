/*
 * Provides the Swing tree view for NOMRES message elements. The constructor lays out one form row
 * per header field mapped to an XML attribute, then a filler row, and adds a context menu entry
 * that deletes the selected message. The renderer labels each node with the view label followed by
 * the element's NOMRES type, and both the menu entry and the delete key remove the element through
 * the inherited delete logic.
 */
package de.lornerio.ecount.ordrsp.nomres;

import de.lornerio.ecount.database.mapping.Xml2DbAssignment;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.edifact.gui.AbstractXmlDataView;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;
import de.lornerio.xml.tree.I_ElementRenderer;

import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class NOMRES_View extends AbstractXmlDataView {

    public NOMRES_View(I_ApplicationService appSrv) {
        super(appSrv, "NOMRES", "NOMRES-Nachricht");

        // Row counter; headers without an XML attribute name get no row, so rows stay contiguous
        // and the filler takes the next free index.
        int iRow = 0;
        Iterator<Xml2DbAssignment> it = NOMRES_Constants.getHeaders();
        while  (it.hasNext()) {
                   Xml2DbAssignment field = it.next();
            if (field.getXmlAttributeName() != null)
                addField(field.getName(), field, iRow++);
        }

        addFillComponent(iRow++);

        // Kontextmenü
        addContextMenuItem(new AbstractXmlActionMenuItem("Nachricht löschen") {
            public void action(
                            Element selectedElement,
                            JTree tree,
                            TreePath selectedPath,
                            ElementTreeModel model) {
                NOMRES_View.this.deleteElem(tree, selectedPath, model);
            }
        });
    }

    public I_ElementRenderer getRenderer() {
        return new I_ElementRenderer() {
            public Icon getIcon(Element targetElem) {
                return null;
            }

            public String getLabel(Element targetElem) {
                try {
                    // If the type cannot be read or is absent, the plain label is returned without
                    // a type suffix.
                    String aType = NOMRES_Constants.headerNOMRES_TYPE.getAtt(targetElem);
                    return label + (aType != null ? " " + aType : "");
                } catch (XMLException e) {/*nothing*/}

                return label;
            }
        };
    }

    public void onKeyDelete(JTree tree, TreePath selectedPath, ElementTreeModel model) {
        super.deleteElem(tree, selectedPath, model);
    }
}
