/*
 * Editor view for IFTSTA_WIM_POS records. It offers context-menu actions to delete a record or add
 * an IFTSTA_WIM_STATUS child, labels nodes with position number and time point, and reads the
 * format version from the parent message directly.
 */
package de.lornerio.ecount.iftsta.gui;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.iftsta.IFTSTA_FieldStore;
import de.lornerio.ecount.iftsta.IFTSTA_TextResources;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class IFTSTA_SG14_View extends Base_View {

	/* to get Attributes */
	private final IFTSTA_FieldStore fieldStore;

	public IFTSTA_SG14_View(IFTSTA_TextResources tr, IFTSTA_FieldStore fieldStore, I_ApplicationService pAppSrv, boolean reqFieldsEnabled, Base_View parent) {
		super(pAppSrv, fieldStore.getBodyFieldsArray("WiM"), "IFTSTA_WIM_POS", tr.wimPosViewLabel.getText(), reqFieldsEnabled, new JPanel(), parent);

		this.fieldStore = fieldStore;

		// Kontextmenü
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.posViewDelPos.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				IFTSTA_SG14_View.this.deleteElem(tree, selectedPath, model);
			}
		});

		addContextMenuItem(new AbstractXmlActionMenuItem(tr.wimPosViewAddStatus.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				IFTSTA_SG14_View.this.addElem2("IFTSTA_WIM_STATUS", tr.wimPosViewAddStatus.getText(), tree, model, selectedElement);
			}
		});

	}

	@Override
	public String getLabel(Element targetElem) {
		try {
			String posNr = this.fieldStore.bodyWiM_PosNr.getAtt(targetElem);
			String zpt = this.fieldStore.bodyWiM_Zpt.getAtt(targetElem);
			// Each value is appended only when non-null, so an empty string still adds a lone
			// space; a position 3 with no time point gives the label followed by " 3".
			return super.label + (posNr != null ? " " + posNr : "") + (zpt != null ? " " + zpt : "");
		}
		catch (XMLException e) {
			// do nothing: this leads to the default label
		}
		return super.label;
	}

	@Override
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
		try {
			// Unlike the INFOS and NAD views, the message is the record's direct parent. Any
			// failure prints the stack trace and falls back to defaultMessageVersion.
			Element msgElem = recElem.getParent();
			return super.getFormatVersion(fieldStore.headerVersion.getAtt(msgElem), fieldStore.headerMsgType.getAtt(msgElem));
		}
		catch (Exception e) {
			e.printStackTrace();
			return defaultMessageVersion;
		}
	}

}
