/*
 * Top-level view for an IFTSTA message element, built from the header field set and with no parent
 * view. Item listeners on the version and message-type fields push each selection into the view's
 * format version and BGM type. The add-position menu checks then use that BGM type to decide
 * whether MaBiS or WiM/GPKE positions may be added. Further menu entries delete the message, count
 * its positions and, when licensed, generate a COMDIS reply that is opened through the editor
 * plugin context.
 */
package de.lornerio.ecount.iftsta.gui;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.iftsta.IFTSTA_FieldStore;
import de.lornerio.ecount.iftsta.IFTSTA_ReplyGenerator;
import de.lornerio.ecount.iftsta.IFTSTA_TextResources;
import de.lornerio.ecount.iftsta.IFTSTA_Version;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.gui.EditorPluginContext;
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

public class IFTSTA_View extends Base_View {


	public IFTSTA_View(IFTSTA_TextResources tr, IFTSTA_FieldStore fieldStore, I_ApplicationService pAppSrv,
					   boolean reqFieldsEnabled, boolean isComdisLicensed) {

		super(pAppSrv,fieldStore.getHeaderFieldsArray(),"IFTSTA",tr.msgViewLabel.getText(),reqFieldsEnabled,new JPanel(),null);
		// damit der Typ der Nachrichtenversion gesetzt wird
		AdvancedXmlDataView.FieldInfo fiFormat = fieldMap.get(fieldStore.headerVersion);
		// fieldMap has no entry when the version field is not part of this view, so the listener
		// is attached only if the field is present.
		if (fiFormat!=null){
			fiFormat.addItemListener(new ItemListener() {
				// Re-entrancy guard: an item event raised while setFormatVersion is still running
				// is ignored instead of triggering a nested update.
				boolean isFiring = false;
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (!isFiring){
						isFiring = true;
						// Only SELECTED events are handled, so deselecting the previous value does
						// not change the version.
						if (e.getStateChange() == ItemEvent.SELECTED){
							String value = fiFormat.getFieldValue();
							try {
								// If fromString throws, setFormatVersion is not called and only
								// the stack trace is printed.
								IFTSTA_View.this.setFormatVersion(IFTSTA_Version.fromString(value, true));
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
						isFiring = false;
					}
				}
			});
		}

		AdvancedXmlDataView.FieldInfo fiBgm = fieldMap.get(fieldStore.headerMsgType);
		if (fiBgm!=null){
			fiBgm.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED){
						// Keeps bgmTyp current; the add-position checks and their info messages
						// below rely on it.
						IFTSTA_View.this.setBGMTyp(fiBgm.getFieldValue());
					}
				}
			});

		}

		addContextMenuItem(new AbstractXmlActionMenuItem (tr.msgViewAddMabisPos.getText()) {
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				// When the current BGM type forbids MaBiS positions, nothing is added and the user
				// gets an info message naming that type.
				if (isSG4AllowedWithCheck()) {
					addElem2("IFTSTA_POS",tr.mabisPosViewLabel.getText(),tree,model,selectedElement);
				} else {
					String msg = bgmTyp+" erlaubt keine MaBiS-Position!";
					appSrv.getMessageViewer().showInfo(msg);
				}
			}
		});
		addContextMenuItem(new AbstractXmlActionMenuItem (tr.msgViewAddPos.getText()) {
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				// The same pattern applies to WiM positions, gated by the separate SG14 check.
				if (isSG14AllowedWithCheck()) {
					addElem2("IFTSTA_WIM_POS",tr.wimPosViewLabel.getText(),tree,model,selectedElement);
				} else {
					String msg = bgmTyp+" erlaubt keine WiM/GPKE-Vorgänge!";
					appSrv.getMessageViewer().showInfo(msg);
				}
			}
		});
		addContextMenuItem(new AbstractXmlActionMenuItem (tr.msgViewDelMsg.getText()) {
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				deleteElem(tree,selectedPath,model);
			}
		});

		addContextMenuItem(new AbstractXmlActionMenuItem("Positionen zählen"){
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				try {
					// Sums the sub-element counts of both position types; for example, 3
					// IFTSTA_POS and 2 IFTSTA_WIM_POS elements report 5.
					int count = selectedElement.getSubElementCount(selectedElement.getElementTypeID("IFTSTA_POS")) +
							selectedElement.getSubElementCount(selectedElement.getElementTypeID("IFTSTA_WIM_POS"));
					appSrv.getMessageViewer().showInfo("Die IFTSTA-Nachricht enthält "+count+" Positionen");
				} catch (InvalidElementException e) {
					appSrv.getMessageViewer().showError(e);
				}
			}
		});

		// The COMDIS entry exists only when the constructor flag is set.
		if (isComdisLicensed){
			addContextMenuItem(new AbstractXmlActionMenuItem("COMDIS (Ablehnung IFTSTA) erzeugen"){
				// The plugin context is looked up once, when the menu item is built, and reused
				// for each action.
				private final EditorPluginContext pluginCtx = appSrv.getInstance(EditorPluginContext.class);
				@Override
				public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
					try {
						// The generated reply is handed to the editor as a new document; any
						// failure, from generation or opening, is shown through the message
						// viewer.
						ECOUNT_DATEN ed = IFTSTA_ReplyGenerator.generateComdis(selectedElement);
						pluginCtx.newDocument(ed, null);
					} catch (Exception e) {
						appSrv.getMessageViewer().showError("Fehler beim Erzeugen der Storno", e);
					}
				}
			});
		}
	}

	@Override
	public String getLabel(Element targetElem) {
		try {
			String docId = fieldStore.headerDocId.getAtt(targetElem);
			// The label gains the document id when that attribute is present.
			return label + (docId!=null?" "+docId:"");
		} catch (XMLException e) {
			return label;
		}
	}

	@Override
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
		try {
			// The record element is the message itself here, so its header attributes are read
			// directly; failures fall back to defaultMessageVersion without printing a trace.
			return super.getFormatVersion(fieldStore.headerVersion.getAtt(recElem), fieldStore.headerMsgType.getAtt(recElem));
		} catch (Exception e) {
			return defaultMessageVersion;
		}
	}

}
