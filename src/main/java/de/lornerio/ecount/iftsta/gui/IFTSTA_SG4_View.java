/*
 * Shows one IFTSTA_POS element using the field set registered under "MaBiS", with a single
 * context-menu action that deletes it. Its tree label and format version are derived from
 * attributes read through the shared field store.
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

public class IFTSTA_SG4_View extends Base_View {

	private final IFTSTA_FieldStore fieldStore;

	public IFTSTA_SG4_View(IFTSTA_TextResources tr, IFTSTA_FieldStore fieldStore, I_ApplicationService pAppSrv,
						   boolean reqFieldsEnabled, Base_View parent) {
		super(pAppSrv, fieldStore.getBodyFieldsArray("MaBiS"), "IFTSTA_POS", tr.mabisPosViewLabel.getText(), reqFieldsEnabled,
				new JPanel(),parent);
		this.fieldStore =fieldStore;

		addContextMenuItem(new AbstractXmlActionMenuItem (tr.posViewDelPos.getText()) {
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				deleteElem(tree,selectedPath,model);
			}
		});

	}


	@Override
	public String getLabel(Element targetElem) {
		try {
			String posNr = fieldStore.bodyMaBiS_PosNr.getAtt(targetElem);
			String zpt = fieldStore.bodyMaBiS_MetPoint.getAtt(targetElem);
			String refVersion = fieldStore.bodyMaBiS_RefVersion.getAtt(targetElem);
			// Each present attribute is appended with a leading space, in the order PosNr,
			// MetPoint, RefVersion; for example, values 1 and Z with no version give "label 1 Z".
			return label + (posNr!=null?" "+posNr:"")+(zpt!=null?" "+zpt:"")+(refVersion!=null?" "+refVersion:"");
		} catch (XMLException e) {
			return label;
		}
	}

	@Override
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
		try {
			// Only one getParent is needed here, unlike the status view's two, to reach the
			// element holding the header attributes; any exception silently falls back to
			// defaultMessageVersion.
			Element msgElem = recElem.getParent();
			return super.getFormatVersion(fieldStore.headerVersion.getAtt(msgElem), fieldStore.headerMsgType.getAtt(msgElem));
		} catch (Exception e) {
			return defaultMessageVersion;
		}
	}


}
