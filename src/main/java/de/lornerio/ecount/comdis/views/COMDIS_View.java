/*
 * Displays the COMDIS header and keeps the view's format version in step with the value chosen in
 * the version field. Its context menu adds a COMDIS_MELD document under the selected node or
 * deletes the node. Its label names any rejection type given by the document name code.
 */
package de.lornerio.ecount.comdis.views;

import de.lornerio.ecount.comdis.COMDIS_FieldStore;
import de.lornerio.ecount.comdis.COMDIS_TextResources;
import de.lornerio.ecount.comdis.COMDIS_Version;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class COMDIS_View extends COMDIS_Base_View {

	private final COMDIS_TextResources tr;

	public COMDIS_View(I_ApplicationService appSrv, COMDIS_TextResources pTr, COMDIS_FieldStore c, boolean reqFieldsEnabled) {
		super(appSrv, c.getHeaderFieldsArray(), "COMDIS", pTr.comdisViewLabelMessage.getText(), new JPanel(), reqFieldsEnabled, null);
		this.tr = pTr;

		// The lookup returns null when the header fields contain no version field, and then no
		// listener is attached.
		AdvancedXmlDataView.FieldInfo fiFormat = fieldMap.get(fieldStore.headerVersion);
		if (fiFormat != null) {
			fiFormat.addItemListener(new ItemListener()
			{
				// Item events that arrive while an earlier one is still being handled are ignored,
				// so changes made during setFormatVersion do not re-enter it.
				boolean isFiring = false;

				@Override
				public void itemStateChanged(ItemEvent e)
				{
					if (!this.isFiring)
					{
						this.isFiring = true;
						// A new selection raises both a deselect and a select event, and only the
						// select event switches the version.
						if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED)
						{
							String value = fiFormat.getFieldValue();
							setFormatVersion(COMDIS_Version.fromString(value));
						}
						this.isFiring = false;
					}
				}
			});
		}

		addContextMenuItem(new AbstractXmlActionMenuItem(tr.addDocument.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				// The new COMDIS_MELD child is created under the element selected in the tree.
				addElem2("COMDIS_MELD", tr.document.getText(), tree, model, selectedElement);
			}
		});
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.deleteComdis.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				deleteElem(tree, selectedPath, model);
			}
		});
	}

	@Override
    public String getLabel(Element elem) {
		try {
            // Code 456 appends the REMADV rejection text and 739 the IFTSTA rejection text, while
            // any other code yields just "COMDIS: ". The stored label is returned only when
            // reading the attribute throws an XMLException.
            StringBuilder sb = new StringBuilder(64);
            sb.append("COMDIS: ");
            String bgm = fieldStore.headerDocName.getAtt(elem);
            if ("456".equals(bgm))
            	sb.append(tr.ablehnungREMADV.getText());
            else if ("739".equals(bgm))
            	sb.append(tr.ablehnungIFTSTA.getText());

            return sb.toString();
		} catch (XMLException e) {
		}
        return label;
	}
}
