/*
 * Form view for the top-level CONTRL element. It shows the header fields and adds a context-menu
 * action that inserts a CONTRL_UCM child. That action is enabled only when the element's header
 * version is 2.0 or later. The label is the fixed view label, and the format version is read from
 * the element itself.
 */
package de.lornerio.ecount.contrl.views;

import de.lornerio.ecount.contrl.CONTRL_FieldStore;
import de.lornerio.ecount.contrl.CONTRL_TextResources;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class CONTRL_View extends Base_View {

	public CONTRL_View(
			CONTRL_FieldStore fieldStore,
			I_ApplicationService appSrv,
			final CONTRL_TextResources tr
	) {
		// Unlike the child views, this view uses the header field specs, which include the version
		// attribute that getVersion reads.
		super(fieldStore,
				appSrv,
				fieldStore.getHeaderFieldsArray(),
				"CONTRL",
				tr.contrlLabel.getText());
		
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.contrlUCMAdd
				.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree,
					TreePath selectedPath, ElementTreeModel model) {
				// Adds a CONTRL_UCM child under the selected CONTRL, using the UCM label for the
				// new node.
				addElem2("CONTRL_UCM", tr.contrlLabelUCM.getText(),
						tree, model, selectedElement);
			}

			@Override
			public boolean isActive(Element elem) {
				// Enables the add action only for version 2.0 or later; for an unknown version the
				// decision rests on the default version.
				return isGreaterEqualsContrl2(elem);
			}
		});
	}

	@Override
	public String getLabel(Element targetElem) {
		// No attributes are appended, so every CONTRL node shows the same label.
		return label;
	}

	@Override
	protected EDIFACT_MessageVersion getFormatVersion(Element elem) {
		return getVersion(elem);
	}
}
