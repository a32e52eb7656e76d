/*
 * Form view for a CONTRL_UCD element, the deepest level of the CONTRL tree. It shows the UCD body
 * fields and adds a context-menu entry that deletes the selected node. It labels the node with its
 * position segment, and it takes the format version from the owning CONTRL through
 * Base_View.getVersion.
 */
package de.lornerio.ecount.contrl.views;

import de.lornerio.ecount.contrl.CONTRL_FieldStore;
import de.lornerio.ecount.contrl.CONTRL_TextResources;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class CONTRL_UCD_View extends Base_View {

	public CONTRL_UCD_View(
			CONTRL_FieldStore fieldStore,
			I_ApplicationService appSrv,
			final CONTRL_TextResources tr
	) {
		// Uses the body field specs registered for UCD and binds the view to CONTRL_UCD elements.
		super(fieldStore,
				appSrv,
				fieldStore.getBodyFieldsArray("UCD"),
				"CONTRL_UCD",
				tr.contrlLabelUCD.getText());
		
		// context menu action
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.contrlUCDDelete
				.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree,
					TreePath selectedPath, ElementTreeModel model) {
				// Removes the selected UCD node from the tree model; UCD has no child-add action
				// because it is the lowest level.
				deleteElem(tree, selectedPath, model);
			}
		});
	}

	@Override
	public String getLabel(Element targetElem) {
		String posSeg = null;
		try {
			// A read error is logged and the label falls back to its plain form.
			posSeg = fieldStore.ucdPosSeg.getAtt(targetElem);
		} catch (XMLException e) {
			log.error(e);
		}
		// With a position segment of "7", the result is the label followed by " - 7"; without one,
		// only the label is shown.
		return label + ((posSeg != null) ? " - " + posSeg : "");
	}
	
	@Override
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
		// Forwards to getVersion, which climbs three parents to the CONTRL header.
		return getVersion(recElem);
	}
}
