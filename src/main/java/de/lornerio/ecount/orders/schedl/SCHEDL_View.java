/*
 * Builds the Swing view for a SCHEDL message. The constructor places one field per header
 * assignment on consecutive rows, adds a fill component below them, and adds a context-menu entry
 * that deletes the selected node. The renderer labels tree nodes with the document ID and gives
 * them no icon.
 */
package de.lornerio.ecount.orders.schedl;

import de.lornerio.ecount.database.mapping.Xml2DbAssignment;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.SCHEDL;
import de.lornerio.edifact.gui.AbstractXmlDataView;
import de.lornerio.xml.Element;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;
import de.lornerio.xml.tree.I_ElementRenderer;

import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Ansicht zur Anzeige der eigentlichen SCHEDL-Daten
 *
 */
public class SCHEDL_View extends AbstractXmlDataView {
	
	public SCHEDL_View(I_ApplicationService appSrv) {
		super(appSrv, "SCHEDL", "SCHEDL-Nachricht");
		
		int iRow = 0;
		for (Iterator<Xml2DbAssignment> itX2D= SCHEDL_Constants.getHeaders() ; itX2D.hasNext();) {
			Xml2DbAssignment x2d = itX2D.next();
           // Only assignments with an XML attribute name get a field, and the row index advances
           // only for those, so the rows have no gaps.
           if (x2d.getXmlAttributeName() != null)
              this.addField(x2d.getName(), x2d, iRow++); 
		}
		
		addFillComponent(iRow++);
		
		addContextMenuItem(new AbstractXmlActionMenuItem("Nachricht löschen") {
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				deleteElem(tree, selectedPath, model);
			}
		});
	}
	
	public I_ElementRenderer getRenderer() {
		return new I_ElementRenderer() {		
			public Icon getIcon(Element targetElem) {
				return null;
			}		
			public String getLabel(Element targetElem) {
				// The cast assumes every element this renderer receives is a SCHEDL.
				return "SCHEDL " + ((SCHEDL) targetElem).getAtt_DOC_ID();
			}	
		};
	}
}
