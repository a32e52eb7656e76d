/*
 * Edits the ORDRSP header element and drives version-dependent editing: picking a value in the
 * header version field switches the view's format version. Its context menu adds positions, adds
 * NAD addresses only for messages at version V12a or later, deletes the message, and shows a count
 * of its positions. Node labels append the document id to the base label.
 */
package de.lornerio.ecount.ordrsp.ordrsp.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordrsp.ORDRSP_TextResources;
import de.lornerio.ecount.ordrsp.ordrsp.ORDRSP_FieldStore;
import de.lornerio.ecount.ordrsp.ordrsp.ORDRSP_Version;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.xml.Element;
import de.lornerio.xml.InvalidElementException;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class ORDRSP_View extends Base_View {

	public ORDRSP_View(final ORDRSP_TextResources tr, final ORDRSP_FieldStore fieldStore, I_ApplicationService pAppSrv, boolean reqFieldsEnabled) {
		super(pAppSrv, fieldStore.getHeaderFieldsArray(), "ORDRSP", tr.ordrspLabel.getText(), reqFieldsEnabled, new JPanel(), fieldStore);
		// The listener is attached only when the header field list includes the version field.
		final AdvancedXmlDataView.FieldInfo fiFormat = fieldMap.get(fieldStore.headerVersion);
		if (fiFormat != null) {
			fiFormat.addItemListener(new ItemListener() {
				// Guards against re-entry: item events raised while setFormatVersion runs are
				// ignored by this listener.
				boolean isFiring = false;

				@Override
				public void itemStateChanged(ItemEvent e) {
					if (!isFiring) {
						isFiring = true;
						// Only SELECTED events act; the DESELECTED event of the previous choice is
						// ignored.
						if (e.getStateChange() == ItemEvent.SELECTED) {
							String value = fiFormat.getFieldValue();
							try {
								// Parsing passes true as the flag, whereas
								// Base_View.getFormatVersion passes false. Any failure, even an
								// Error, is printed and swallowed, so the guard flag below is
								// still reset.
								setFormatVersion(ORDRSP_Version.fromString(value, true));
							} catch (Throwable t) {
								t.printStackTrace();
							}
						}
						isFiring = false;
					}
				}
			});
		}
		/* **********
		 * context menu item
		 * ********** */
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.etr.addX.getText(tr.ordrspPosLabel.getText())) {
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				addElem2("ORDRSP_POS", tr.ordrspPosLabel.getText(), tree, model, selectedElement);
			}
		});
		/* **********
		 * context menu item
		 * ********** */
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.etr.addX.getText(tr.ordrspNadLabel.getText())) {
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				addElem2("ORDRSP_NAD", tr.ordrspNadLabel.getText(), tree, model, selectedElement);
			}

			@Override
			public boolean isActive(Element selectedElement) {
				// The version comes from the element's header through Base_View. An unreadable
				// version yields the default version, so the entry's state then depends on that
				// default.
				final ORDRSP_Version ver = (ORDRSP_Version) getFormatVersion(selectedElement);
				if (ver != null && ver.ge(ORDRSP_Version.V12a)) {
					return true;
				}
				return false;
			}
		});
		/* **********
		 * context menu item
		 * ********** */
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.etr.deleteX.getText(tr.ordrspLabel.getText())) {
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				deleteElem(tree, selectedPath, model);
			}
		});
		/* **********
		 * context menu item
		 * ********** */
		addContextMenuItem(new AbstractXmlActionMenuItem("Positionen zählen") {
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				try {
					// Counts the selected element's ORDRSP_POS subelements by type id. An unknown
					// type name raises InvalidElementException, which is shown as an error.
					appSrv.getMessageViewer().showInfo(
							"Die ORDRSP-Nachricht enthält "
									+ selectedElement.getSubElementCount(selectedElement.getElementTypeID("ORDRSP_POS")) + " Positionen");
				} catch (InvalidElementException e) {
					appSrv.getMessageViewer().showError(e);
				}
			}
		});
	}

	@Override
	public String getLabel(Element targetElem) {
		try {
			// A null document id leaves the bare label, and label "ORDRSP" with id "4711" gives
			// "ORDRSP 4711". An XMLException also yields the bare label.
			final String docId = fieldStore.headerDocId.getAtt(targetElem);
			return label + (docId != null ? " " + docId : "");
		} catch (XMLException e) {
			return label;
		}
	}
}
