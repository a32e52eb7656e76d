/*
 * Editor view for NAD elements. It offers a context-menu delete action, labels each node with its
 * type and first name field, and takes the format version from the header of the message three
 * levels up.
 */
package de.lornerio.ecount.iftsta.gui;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.iftsta.IFTSTA_FieldStore;
import de.lornerio.ecount.iftsta.IFTSTA_TextResources;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class IFTSTA_NAD_View extends Base_View {

	public IFTSTA_NAD_View(IFTSTA_TextResources tr, IFTSTA_FieldStore fieldStore, I_ApplicationService pAppSrv, boolean reqFieldsEnabled, Base_View parent) {
		super(pAppSrv, fieldStore.getBodyFieldsArray("NAD"), "NAD", tr.nadLabel.getText(), reqFieldsEnabled, new JPanel(), parent);
		// Kontextmenü
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.nadDelete.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				IFTSTA_NAD_View.this.deleteElem(tree, selectedPath, model);
			}
		});

	}

	@Override
	public String getLabel(Element elem) {
		try {
			// Both type and name must be non-empty; otherwise, or when reading them fails, the
			// plain label is used.
			String typ = super.fieldStore.nadTyp.getAtt(elem);
			String name = super.fieldStore.nadName1.getAtt(elem);
			if (StringTools.isNotNull(typ) && StringTools.isNotNull(name)) {
				return typ + " " + name;
			}
		}
		catch (XMLException e) {
			// do nothing, this will result in the default label
		}
		return super.label;
	}

	@Override
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
		try {
			// The message element sits three levels above the record. Any failure, including a
			// missing ancestor, prints the stack trace and falls back to defaultMessageVersion.
			Element msgElem = recElem.getParent().getParent().getParent();
			return super.getFormatVersion(super.fieldStore.headerVersion.getAtt(msgElem), super.fieldStore.headerMsgType.getAtt(msgElem));
		}
		catch (Exception e) {
			e.printStackTrace();
			return defaultMessageVersion;
		}
	}

}
