/*
 * Data view for one INSRPT_MELD element, built from the MELD body fields. Its context menu adds
 * INSRPT_POS children or deletes the selected node. Its tree label shows the document type's
 * description and the document id, and its format version comes from the enclosing header.
 */
package de.lornerio.ecount.insrpt.views;

import de.lornerio.ecount.database.mapping.LovEntry;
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

public class INSRPT_MELD_View extends Base_View {
	
	// ------------------------------------------------------------------------
	public INSRPT_MELD_View(
			final INSRPT_TextResources tr,
			INSRPT_FieldStore fieldStore,
			I_ApplicationService pAppSrv)
	{
		super(pAppSrv, fieldStore.getBodyFieldsArray("MELD"), "INSRPT_MELD", tr.meldView.getText(), new JPanel());

		addContextMenuItem(new AbstractXmlActionMenuItem(tr.meldViewAddPos.getText()) {
			@Override
			public void action(
					Element selectedElement, 
					JTree tree,
					TreePath selectedPath,
					ElementTreeModel model) 
			{
				addElem2("INSRPT_POS", tr.posView.getText(), tree, model, selectedElement);
			}
		});
		
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.meldViewDel.getText()) {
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
	public String getLabel(Element targetElem) {
		// The document type code is replaced by the description of its getLovEntry result when an
		// entry exists. For example, type code A1 with description Rechnung and document id 42
		// yields Rechnung "42". A missing type falls back to label, and a missing id adds nothing.
		try {
			String docType = fieldStore.docType.getAtt(targetElem);
			if (docType != null) {
				LovEntry lv = fieldStore.docType.getLovEntry(docType);
				if (lv != null)
					docType = lv.description; 
			}
			String docId = fieldStore.docId.getAtt(targetElem);
			return
					(docType != null ? docType : label) +
					(docId != null ? (" \"" + docId  + "\"") : "");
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
			// The MELD's parent is the INSRPT header, which holds the version attribute. Any
			// exception, including a missing parent or an unparsable version, falls back to
			// defaultMessageVersion.
			return super.getFormatVersion(fieldStore.headerVersion.getAtt(recElem.getParent()));
		}
		catch (Exception e) {
			return defaultMessageVersion;
		}
	}
}
