/*
 * Swing view for IMBNOT message elements. It lays out one field per header assignment that names
 * an XML attribute, and offers deletion from a context menu and the Delete key. Its tree renderer
 * labels each message with the view label and the IMBNOT_TYPE attribute.
 */
package de.lornerio.ecount.ordrsp.imbnot;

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

public class IMBNOT_View extends AbstractXmlDataView {
	
	public IMBNOT_View(I_ApplicationService appSrv) {
		super(appSrv, "IMBNOT", "IMBNOT-Nachricht");
		
		// Rows are numbered only for headers that have an XML attribute, so skipped headers leave
		// no empty rows. The filler takes the row after the last field.
		int iRow = 0;
		for (Iterator<Xml2DbAssignment> i = IMBNOT_Constants.getHeaders(); i.hasNext(); ) {
			Xml2DbAssignment field = i.next();
			if (field.getXmlAttributeName() != null) {
				addField(field.getName(), field, iRow++);
			}
		}
		addFillComponent(iRow++);
		
		addContextMenuItem(new AbstractXmlActionMenuItem("Nachricht löschen") {
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				IMBNOT_View.this.deleteElem(tree, selectedPath, model);
			}
		});
	}


	@Override
	public I_ElementRenderer getRenderer() {
		// No icon is given. If reading the type attribute fails, the label falls back to the plain
		// view label. Otherwise a type such as "14G" is appended after a space.
		return new I_ElementRenderer() {
			public Icon getIcon(Element targetElem) {
				return null;
			}

			public String getLabel(Element targetElem) {
				try {
					String aType = IMBNOT_Constants.headerIMBNOT_TYPE.getAtt(targetElem);
					return label + (aType != null ? " " + aType : "");
				} catch (XMLException e) {
					return label;
				}
			} 
		};
	}


	@Override
	public void onKeyDelete(JTree tree, TreePath selectedPath, ElementTreeModel model) {
		// Pressing Delete removes the selected message the same way as the context menu entry.
		super.deleteElem(tree, selectedPath, model);
	}
}
