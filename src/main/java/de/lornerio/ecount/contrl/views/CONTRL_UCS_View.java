/*
 * Form view for a CONTRL_UCS element, the level between UCM and UCD. It shows the UCS body fields
 * and offers context-menu actions to add a CONTRL_UCD child and to delete the selected node. The
 * label combines the position segment and the error attribute, and the format version is resolved
 * from the grandparent CONTRL through Base_View.getVersion.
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

public class CONTRL_UCS_View extends Base_View {

	public CONTRL_UCS_View(
			CONTRL_FieldStore fieldStore,
			I_ApplicationService appSrv,
			final CONTRL_TextResources tr
	) {
		// Uses the body field specs registered for UCS and binds the view to CONTRL_UCS elements.
		super(fieldStore,
				appSrv,
				fieldStore.getBodyFieldsArray("UCS"),
				"CONTRL_UCS",
				tr.contrlLabelUCS.getText());

		addContextMenuItem(new AbstractXmlActionMenuItem(tr.contrlUCDAdd
				.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree,
					TreePath selectedPath, ElementTreeModel model) {
				// Creates a CONTRL_UCD child beneath the selected UCS, using the UCD label for the
				// new node.
				addElem2("CONTRL_UCD", tr.contrlLabelUCD.getText(),
						tree, model, selectedElement);
			}
		});
		
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.contrlUCSDelete
				.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree,
					TreePath selectedPath, ElementTreeModel model) {
				// Removes the selected UCS node from the tree model.
				deleteElem(tree, selectedPath, model);
			}
		});
	}

	@Override
	public String getLabel(Element targetElem) {
		String posSeg = null;
		String err = null;
		try {
			// Both attributes are read in one try block, so if the first read fails the second is
			// skipped and both stay null.
			posSeg = fieldStore.ucsPosSeg.getAtt(targetElem);
			err = fieldStore.ucsError.getAtt(targetElem);
		} catch (XMLException e) {
			log.error(e);
		}
		// The error is shown only when a position segment exists: with segment "4" and error "12"
		// the result is the label followed by "-4 12", with no spaces around the dash, unlike the
		// UCM and UCD labels.
		return (posSeg != null) ? label + "-" + posSeg
				+ ((err != null) ? " " + err : "") : label;
	}

	@Override
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
		// For a UCS, getVersion climbs two parents to the CONTRL header.
		return getVersion(recElem);
	}
}
