/*
 * Form view for a CONTRL_UCM element, the message level directly below CONTRL. It shows the UCM
 * body fields and offers two context-menu actions: adding a CONTRL_UCS child under the selected
 * node, and deleting the selected node. The tree label is extended with the message attribute, and
 * the format version comes from the parent CONTRL through Base_View.getVersion.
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

public class CONTRL_UCM_View extends Base_View {
	
	public CONTRL_UCM_View(
			CONTRL_FieldStore fieldStore,
			I_ApplicationService appSrv,
			final CONTRL_TextResources tr
	) {
		// Uses the body field specs registered for UCM and binds the view to CONTRL_UCM elements.
		super(fieldStore,
				appSrv,
				fieldStore.getBodyFieldsArray("UCM"),
				"CONTRL_UCM",
				tr.contrlLabelUCM.getText());

		addContextMenuItem(new AbstractXmlActionMenuItem(tr.contrlUCSAdd
				.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree,
					TreePath selectedPath, ElementTreeModel model) {
				// Creates a CONTRL_UCS child beneath the selected UCM, using the UCS label for the
				// new node.
				addElem2("CONTRL_UCS", tr.contrlLabelUCS.getText(),
						tree, model, selectedElement);
			}
		});
		
		// context menu action
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.contrlUCMDelete
				.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree,
					TreePath selectedPath, ElementTreeModel model) {
				// Removes the selected UCM node together with whatever the tree model holds
				// beneath it.
				deleteElem(tree, selectedPath, model);
			}
		});
	}

	@Override
	public String getLabel(Element targetElem) {
		String nachricht = null;
		try {
			// If reading the message attribute fails, the error is logged and the plain label is
			// used.
			nachricht = fieldStore.ucmNachricht.getAtt(targetElem);
		} catch (XMLException e) {
			log.error(e);
		}
		// A message value of "ABC" turns the label into the label followed by " - ABC"; a null
		// value leaves the label unchanged.
		return label + ((nachricht != null) ? " - " + nachricht : "");
	}
	
	@Override
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
		// For a UCM, getVersion reads the version from its direct parent CONTRL.
		return getVersion(recElem);
	}
}
