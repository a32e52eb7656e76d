/*
 * Data view for one INSRPT_POS element, built from the POSITION body fields and attached under a
 * parent view. It offers only a delete action, labels nodes with the position number and reads the
 * format version from the header two levels up.
 */
package de.lornerio.ecount.insrpt.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.insrpt.INSRPT_FieldStore;
import de.lornerio.ecount.insrpt.INSRPT_TextResources;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class INSRPT_POS_View extends Base_View {

	// ------------------------------------------------------------------------
	public INSRPT_POS_View(
			final INSRPT_TextResources otr, 
			INSRPT_FieldStore fieldStore,
			I_ApplicationService pAppSrv,
			Base_View parent) {
		super(
				pAppSrv,
				fieldStore.getBodyFieldsArray("POSITION"), 
				"INSRPT_POS", 
				otr.posView.getText(),
				new JPanel());
		super.setParent(parent);

		addContextMenuItem(new AbstractXmlActionMenuItem(otr.posViewDel.getText()) {
			@Override
			public void action(
					Element selectedElement, 
					JTree tree,
					TreePath selectedPath,
					ElementTreeModel model)
			{
				deleteElem(tree, selectedPath, model);
			}
		});
	}

	// ------------------------------------------------------------------------
	@Override
	public String getLabel(
			Element targetElem) 
	{
		try {
			String posNr = fieldStore.posNr.getAtt(targetElem);
			// With position number 3 the label becomes label + " 3"; without a number the label
			// keeps a trailing space.
			return label + " " + (posNr != null ? posNr : "");
		}
		catch (XMLException e) {
			return label;
		}
	}

	// ------------------------------------------------------------------------
	@Override
	protected EDIFACT_MessageVersion getFormatVersion(
			Element recElem) {
		try {
			// POS sits under MELD, which sits under the INSRPT header holding headerVersion.
			// Unlike the sibling views, a failure here also prints its stack trace before falling
			// back.
			Element parent = recElem.getParent().getParent();
			return super.getFormatVersion(fieldStore.headerVersion.getAtt(parent));
		}
		catch (Exception e) {
			e.printStackTrace();
			return defaultMessageVersion;
		}
	}
}
