/*
 * Header view for the UTILTS element itself. It builds the form from the header fields and watches
 * the version field. When a version is selected there, it becomes the format version that the form
 * uses. Its context menu adds UM children and deletes the message, and the tree label shows the
 * document id.
 */
package de.lornerio.ecount.utilts.utilts.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.utilts.UTILTS_TextResources;
import de.lornerio.ecount.utilts.utilts.UTILTS_FieldStore;
import de.lornerio.ecount.utilts.utilts.UTILTS_Version;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * GUI zur Erfassung einer UTILTS-Nachricht
 */
public class UTILTS_View extends UTILTS_Base_View  {
	
	public UTILTS_View(I_ApplicationService appSrv, UTILTS_TextResources tr, UTILTS_FieldStore c, boolean reqFieldsEnabled, UTILTS_Base_View parent) {
		super(appSrv, c.getHeaderFieldsArray(), "UTILTS", tr.utiltsLabel.getText(), new JPanel(), reqFieldsEnabled, parent);
		
		// The listener is attached only when the header fields include the version field;
		// otherwise selection changes have no effect on the format version.
		FieldInfo fiFormat = fieldMap.get(fieldStore.headerVersion);
		if (fiFormat != null)
			fiFormat.addItemListener(new ItemListener() {
				// Guards against re-entry: if setFormatVersion raises more item events while this
				// one is being handled, they are ignored instead of recursing.
				boolean isFiring = false;
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (!isFiring){
						isFiring = true;
						// Deselection events are skipped, so each change of version is handled
						// once, on the newly selected item.
						if (e.getStateChange() == ItemEvent.SELECTED){
							// Gewählte Version als Formatversion übernehmen
							String value = fiFormat.getFieldValue();
							setFormatVersion(UTILTS_Version.fromString(value));
						}
						isFiring = false;
					}
				}
			});

		// Kontextmenü (rechte Maustaste) hinzufügen
		
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.utiltsUmAdd.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree,	TreePath selectedPath, ElementTreeModel model) {
				addElem2("UM", tr.utiltsUmLabel.getText(), tree, model, selectedElement);
			}
		});
		
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.utiltsDelete.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree,	TreePath selectedPath, ElementTreeModel model) {
				deleteElem(tree, selectedPath, model);
			}
		});
	}
	
	@Override
	public String getLabel(Element elem) {
		try {
			// When the document id is set, the label is "UTILTS " followed by the id; an empty
			// value or a read error gives the fixed label.
			String bgm1004 = fieldStore.headerDocId.getAtt(elem);
			if (StringTools.isNotNull(bgm1004)) {
				return "UTILTS " + bgm1004;
			}
		} catch (XMLException e) {
			/* ignore */
		}
		return label;
	}
}
