/*
 * Editor view for IFTSTA_INFOS elements. It offers a context-menu delete action, labels each node
 * with its begin and end values, and takes the format version from the header of the message three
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

public class IFTSTA_INFOS_View extends Base_View {

	public IFTSTA_INFOS_View(IFTSTA_TextResources tr, IFTSTA_FieldStore fieldStore, I_ApplicationService pAppSrv, boolean reqFieldsEnabled, Base_View pParent) {
		super(pAppSrv, fieldStore.getBodyFieldsArray("IFTSTA_INFOS"), "IFTSTA_INFOS", tr.infosLabel.getText(), reqFieldsEnabled, new JPanel(), pParent);

		// Kontextmenu
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.infosLabelDelete.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				IFTSTA_INFOS_View.this.deleteElem(tree, selectedPath, model);
			}
		});
	}

	@Override
	public String getLabel(Element targetElem) {
		try {
			// The range is shown only when both values are non-empty; begin A and end B give the
			// label followed by " (A-B)".
			String begin = super.fieldStore.infoBeginn.getAtt(targetElem);
			String end = super.fieldStore.infoEnde.getAtt(targetElem);
			if (StringTools.isNotNull(begin) && StringTools.isNotNull(end)) {
				return super.label + " (" + begin + "-" + end + ")";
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
