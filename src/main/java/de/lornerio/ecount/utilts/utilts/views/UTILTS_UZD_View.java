/*
 * View for a UZD element. It adds a delete entry to the context menu and labels the tree node from
 * the first code attribute that is set, or from the register when no code is set.
 */
package de.lornerio.ecount.utilts.utilts.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.utilts.UTILTS_TextResources;
import de.lornerio.ecount.utilts.utilts.UTILTS_FieldStore;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTILTS_UZD_View extends UTILTS_Base_View {
	
	public UTILTS_UZD_View(I_ApplicationService appSrv, UTILTS_TextResources tr, UTILTS_FieldStore c, boolean reqFieldsEnabled, UTILTS_Base_View parent) {
		super(appSrv, c.getBodyFieldsArray("UZD"), "UZD", tr.utiltsUzdLabel.getText(), new JPanel(), reqFieldsEnabled, parent);
		
		// Kontextmenü (rechte Maustaste) hinzufügen
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.utiltsUzdDelete.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree,	TreePath selectedPath, ElementTreeModel model) {
				deleteElem(tree, selectedPath, model);
			}
		});
	}
	
	@Override
	public String getLabel(Element elem) {
		try {
			// Checked in order: Zaehlzeit, then CodeSchaltzeit, then CodeLKD. For example, an
			// empty Zaehlzeit and CodeSchaltzeit "A" give "Code: A".
			String x = fieldStore.uzdZaehlzeit.getAtt(elem);
			if (StringTools.isNull(x)) {
				x = fieldStore.uzdCodeSchaltzeit.getAtt(elem);
				if (StringTools.isNull(x)) {
					x = fieldStore.uzdCodeLKD.getAtt(elem);
				}
			}
			if (StringTools.isNotNull(x)) {
				return "Code: " + x;
			} else if (StringTools.isNull(x)) {
				String register = fieldStore.uzdRegister.getAtt(elem);
				if (StringTools.isNotNull(register)) {
					return "Register: " + register;
				}
			}
		} catch (XMLException e) {
			// A read error is printed and the fixed label is returned.
			e.printStackTrace();
		}
		return label;
	}
}
