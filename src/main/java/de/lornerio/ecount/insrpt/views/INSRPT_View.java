/*
 * Data view for the INSRPT header element, built from the header fields, with menu actions to add
 * a MELD or delete the node. It watches the version field and, when a value is selected, switches
 * the view's format version to it, showing any parsing error to the user. Labels show the header
 * document id.
 */
package de.lornerio.ecount.insrpt.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.insrpt.INSRPT_FieldStore;
import de.lornerio.ecount.insrpt.INSRPT_TextResources;
import de.lornerio.ecount.insrpt.INSRPT_Version;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class INSRPT_View extends Base_View {
	
	// ------------------------------------------------------------------------
	public INSRPT_View(
			final INSRPT_TextResources tr,
			INSRPT_FieldStore fieldStore,
			I_ApplicationService pAppSrv,
			Base_View parent) 
	{
		super(pAppSrv, fieldStore.getHeaderFieldsArray(), "INSRPT", tr.msgView.getText(), new JPanel());
		super.setParent(parent);

		// fieldMap may hold no entry for headerVersion, in which case no version listener is
		// attached.
		AdvancedXmlDataView.FieldInfo fiFormat = fieldMap.get(fieldStore.headerVersion);

		if (fiFormat != null) {
			fiFormat.addItemListener(new ItemListener() {
				// isFiring keeps an itemStateChanged raised while this one is still running from
				// handling the event a second time.
				boolean isFiring = false;

				@Override
				public void itemStateChanged(ItemEvent e) {
					if (!isFiring) {
						isFiring = true;

						// Only SELECTED events act; DESELECTED events pass without any change.
						if (e.getStateChange() == ItemEvent.SELECTED) {
							String value = fiFormat.getFieldValue();
							try {
								// Here the version is parsed with true, while Base_View parses
								// with false. If parsing fails, the exception is reported and
								// setFormatVersion is not called.
								setFormatVersion(INSRPT_Version.fromString(value, true));
							}
							catch (Throwable e1) {
								appSrv.getMessageViewer().showError(e1);
							}
						}
						// The guard is cleared after each outer event, whether or not it was a
						// selection, so the next selection is processed.
						isFiring = false;
					}
				}
			});
		}
		
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.msgViewAddMeld.getText()) {
			@Override
			public void action(
					Element selectedElement, 
					JTree tree,
					TreePath selectedPath,
					ElementTreeModel model)
			{
				addElem2("INSRPT_MELD", tr.meldView.getText(), tree, model, selectedElement);
			}
			
		});
		
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.msgViewDel.getText()) {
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
			String docId = fieldStore.headerDocId.getAtt(targetElem);
			// A header with document id 42 is labelled label + " 42"; without an id, only the
			// label shows.
			return label + (docId != null ? " " + docId : "");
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
			// Here recElem is the header itself, so the version attribute is read from it
			// directly, without climbing to a parent as the MELD and POS views do.
			return super.getFormatVersion(fieldStore.headerVersion.getAtt(recElem));
		}
		catch (Exception e) {
			return defaultMessageVersion;
		}
	}

}
