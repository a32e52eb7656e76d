/*
 * Shows a NOMINT element as a form and a tree node: one row per header field, a delete action in
 * the context menu, and a label built from the document ID.
 */
package de.lornerio.ecount.orders.nomint;

import de.lornerio.ecount.database.mapping.Xml2DbAssignment;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.NOMINT;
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
 * Standard view for the XML element {@link NOMINT}.
 *
 */
public class NOMINT_View extends AbstractXmlDataView {

	/**
	 * Initialise the view elements.
	 * 
	 * @param appSrv
	 *            application service
	 */
	public NOMINT_View(final I_ApplicationService appSrv) {
		super(appSrv, "NOMINT", "NOMINT-Nachricht");

		// Rows are numbered without gaps; a header assignment without an XML attribute name gets
		// no row and uses no index.
		int iRow = 0;
		for (Iterator<Xml2DbAssignment> it = NOMINT_Constants.getHeaders(); it.hasNext();) {
			Xml2DbAssignment field = it.next();
			if (field.getXmlAttributeName() != null) {
				addField(field.getName(), field, iRow++);
			}
		}

		// The filler takes the row after the last field.
		addFillComponent(iRow++);
		
		addContextMenuItem(new AbstractXmlActionMenuItem("Nachricht löschen") {
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				NOMINT_View.this.deleteElem(tree, selectedPath, model);
			}
		});
	}

	@Override
	public I_ElementRenderer getRenderer() {
		return new I_ElementRenderer() {
			public Icon getIcon(Element targetElem) {
				return null; // TODO Style Guide
			}
			public String getLabel(Element targetElem) {
				String docId = ((NOMINT) targetElem).getAtt_DOC_ID();
				// The label is NOMINT followed by the document ID, or NOMINT-Nachricht when there
				// is no ID.
				return "NOMINT" + (docId != null ? " " + docId : "-Nachricht" );
			}
		};
	}
}
