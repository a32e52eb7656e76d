/*
 * Displays a single COMDIS_MELD document inside a COMDIS message, built from the field store's
 * COMDIS_MELD body fields. The view has a context menu entry that deletes the selected tree node.
 * Its label shows the document number together with a type-specific prefix.
 */
package de.lornerio.ecount.comdis.views;

import de.lornerio.ecount.comdis.COMDIS_FieldStore;
import de.lornerio.ecount.comdis.COMDIS_TextResources;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class COMDIS_MELD_View extends COMDIS_Base_View {

	private final COMDIS_TextResources tr;

	public COMDIS_MELD_View(I_ApplicationService appSrv, COMDIS_TextResources pTr, COMDIS_FieldStore c, boolean reqFieldsEnabled, COMDIS_Base_View parent) {
		super(appSrv, c.getBodyFieldsArray("COMDIS_MELD"), "COMDIS_MELD", pTr.comdisMeldViewLabelMessage.getText(), new JPanel(), reqFieldsEnabled, parent);

		this.tr = pTr;

		// The menu entry removes the node at the selected path from the tree model.
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.deleteDocument.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				deleteElem(tree, selectedPath, model);
			}
		});
	}

	@Override
	public String getLabel(Element targetElem) {
		try {
			// A label is built only when a document number is present: type 380 gets the
			// invoice-number prefix and 270 the delivery-note prefix. Any other type, an empty
			// number or an XMLException falls back to the plain label.
			String nr = fieldStore.meldDocNr.getAtt(targetElem);
			if (StringTools.isNotNull(nr)) {
				String doc1001 = fieldStore.meldDocTyp.getAtt(targetElem);
				if ("380".equals(doc1001))
					return tr.rechnungsNr.getText() + " " + nr;
				else if ("270".equals(doc1001))
					return tr.lieferscheinNr.getText() + " " + nr;
			}
		} catch (XMLException e) {
		}
		return label;
	}
}
