/*
 * View for a URS element. It adds a delete entry to the context menu and labels the tree node with
 * the fixed label followed by the RS identifier attribute.
 */
package de.lornerio.ecount.utilts.utilts.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.utilts.UTILTS_TextResources;
import de.lornerio.ecount.utilts.utilts.UTILTS_FieldStore;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTILTS_URS_View extends UTILTS_Base_View {
	
	public UTILTS_URS_View(I_ApplicationService appSrv, UTILTS_TextResources tr, UTILTS_FieldStore c, boolean reqFieldsEnabled, UTILTS_Base_View parent) {
		super(appSrv, c.getBodyFieldsArray("URS"), "URS", tr.utiltsUrsLabel.getText(), new JPanel(), reqFieldsEnabled, parent);
		
		// Kontextmenü (rechte Maustaste) hinzufügen

		addContextMenuItem(new AbstractXmlActionMenuItem(tr.utiltsUrsDelete.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree,	TreePath selectedPath, ElementTreeModel model) {
				deleteElem(tree, selectedPath, model);
			}
		});
	}
	
	@Override
	public String getLabel(Element elem) {
		try {
			// The identifier is appended after a space; when reading it throws, the stack trace is
			// printed and the fixed label alone is shown.
			return label + " " + fieldStore.ursRsIdent.getAtt(elem);
		} catch(XMLException e) {
			e.printStackTrace();
			return label;
		}
	}
}
