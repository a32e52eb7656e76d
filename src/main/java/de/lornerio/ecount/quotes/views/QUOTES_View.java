/*
 * A tree-node view for whole QUOTES messages, built on the header fields. A listener on the
 * version field switches the view's format version whenever a new value is selected. Context-menu
 * items add a numbered position, delete the message, or report how many positions it holds. Nodes
 * are labelled with the view label plus the document id, and the version is read from the message
 * element itself.
 */
package de.lornerio.ecount.quotes.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.quotes.Base_View;
import de.lornerio.ecount.quotes.QUOTES_FieldStore;
import de.lornerio.ecount.quotes.QUOTES_TextResources;
import de.lornerio.ecount.quotes.QUOTES_Version;
import de.lornerio.ecount.xml.QUOTES;
import de.lornerio.ecount.xml.QUOTES_POS;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.gui.XmlElementInitializer;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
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

public class QUOTES_View extends Base_View {

	public QUOTES_View(QUOTES_TextResources tr, QUOTES_FieldStore fieldStore, I_ApplicationService pAppSrv, boolean reqFieldsEnabled) {
		super(pAppSrv, 
				fieldStore.getHeaderFieldsArray(),
				"QUOTES", 
				tr.msgViewLabel.getText(), 
				reqFieldsEnabled, 
				new JPanel());
		
		// fiFormat is null when the header version field is not in the field map, and then no
		// version listener is attached.
		AdvancedXmlDataView.FieldInfo fiFormat = fieldMap.get(fieldStore.headerVersion);
		if (fiFormat != null) {
			fiFormat.addItemListener(new ItemListener() {
				// While one event is still being handled, the flag makes any nested item event a
				// no-op; it is reset after each handled event.
				boolean isFiring = false;
				
				public void itemStateChanged(ItemEvent e) {
					if (!isFiring) {
						isFiring = true;
						// Only SELECTED is acted on, so the DESELECTED event for the old value
						// does not trigger a second version switch.
						if (e.getStateChange() == ItemEvent.SELECTED) {
							final String value = fiFormat.getFieldValue();
							
							try {
								// A value that cannot be turned into a version is reported, and the
								// previous format version stays in effect.
								setFormatVersion(QUOTES_Version.fromString(value, true));
							} catch (Throwable e1) {
								appSrv.getMessageViewer().showError(e1);
							}
						}
						isFiring = false;
					}
				}
			});
		}
		
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.msgViewAddPos.getText()) {
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				// Before the new QUOTES_POS is added, the initializer sets its POS_NR to the
				// number returned by getSubElementCount on the selected message, written as a
				// decimal string.
				addElem2("QUOTES_POS", tr.posViewLabel.getText(), tree, model, selectedElement, new XmlElementInitializer() {
					public void initXmlElement(Element elem) throws XMLException {
						((QUOTES_POS) elem).setAtt_POS_NR(String.valueOf(((QUOTES) selectedElement).getSubElementCount(QUOTES_POS.getAttId_POS_NR())));
					}
				});
			}
		});
		
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.msgViewDelMsg.getText()) {
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				deleteElem(tree, selectedPath, model);
			}
		});
		
		addContextMenuItem(new AbstractXmlActionMenuItem("Positionen zählen") {
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				try {
					// The QUOTES_POS type id is looked up by name on the selected element. If that
					// lookup throws InvalidElementException, the error is shown instead of the
					// count.
					appSrv.getMessageViewer().showInfo("Die QUOTES-Nachricht " + 
							"enthält " + selectedElement.getSubElementCount(selectedElement.getElementTypeID("QUOTES_POS")) + " Positionen");
				} catch (InvalidElementException e) {
					appSrv.getMessageViewer().showError(e);
				}
			}
		});
	}
	
	public String getLabel(Element targetElem) {
		try {
			final String docId = fieldStore.headerDocId.getAtt(targetElem);
			
			// For example, a label L with document id 17 gives "L 17"; with no document id only L
			// is returned.
			return label + (docId != null ? (" " + docId) : "");
		} catch (XMLException e) {
			return label;
		}
	}
	
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
		try {
			// The QUOTES element carries the header itself, so no parent lookup is needed. A
			// failure here silently uses defaultMessageVersion, without printing a trace.
			return super.getFormatVersion(fieldStore.headerVersion.getAtt(recElem));
		} catch (Exception e) {
			return defaultMessageVersion;
		}
	}
}
