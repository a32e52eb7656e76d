/*
 * Provides the Swing data view for REQRES message elements, built on REQRES_BaseView with the
 * header fields from the field store. The constructor adds a listener so that choosing a different
 * value in the version field switches the view's format version. It also adds context-menu actions
 * that delete the selected element and add a ZAEHLPUNKT child. getLabel and getFormatVersion read
 * header attributes from the element they are given.
 */
package de.lornerio.ecount.utilts.reqres;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.utilts.UTILTS_TextResources;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.gui.I_DataView;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class REQRES_View extends REQRES_BaseView implements I_DataView {

    private final UTILTS_TextResources tr;
    
    public REQRES_View(UTILTS_TextResources tr, final REQRES_FieldStore fieldStore, I_ApplicationService pAppSvc) {
        super(pAppSvc, fieldStore.getHeaderFieldsArray(), "REQRES");
        this.tr = tr;        
        
        final AdvancedXmlDataView.FieldInfo fiFormat = fieldMap.get(fieldStore.headerReqresVersion);
        if (fiFormat != null) {
            fiFormat.addItemListener(new ItemListener() {
                // Guards against re-entry: an item event that arrives while an earlier one is
                // still being handled is ignored.
                boolean isFiring = false;

                @Override
                public void itemStateChanged(ItemEvent e) {
                    if (!isFiring) {
                        isFiring = true;
                        // Only SELECTED events act, so the DESELECTED event that comes with a
                        // selection change is skipped. An empty value becomes null because
                        // nullable is true. An unknown value throws, the exception is swallowed,
                        // and the current version stays.
                        if (e.getStateChange() == ItemEvent.SELECTED) {
                            final String value = fiFormat.getFieldValue();
                            try {
                                setFormatVersion(REQRES_Version.fromString(value, true));
                            } catch (final Throwable e1) {
                            }
                        }
                        // Reset outside the SELECTED branch so the listener works again for the
                        // next event.
                        isFiring = false;
                    }
                }
            });
        }
        
        addContextMenuItem(new AbstractXmlActionMenuItem(tr.reqestViewDelMsg.getText()) {
            public void action(Element selectedElement, JTree tree, TreePath selectedPath,
                    ElementTreeModel model) {
                deleteElem(tree, selectedPath, model);
            }
        });
        
        addContextMenuItem(new AbstractXmlActionMenuItem(tr.reqestViewAddZpt.getText()) {
            public void action(Element selectedElement, JTree tree, TreePath selectedPath,
                    ElementTreeModel model) {
                addElem("ZAEHLPUNKT", "Zählpunkt", tree, model, selectedElement);
            }
        });
    }

    public String getLabel(Element targetElem) {
        try {
            // Appends a space and the document id when one is present, e.g. id "REQRES7" gives
            // "<label> REQRES7". On an XMLException it returns the bare label.
            String docId = fieldStore.headerDocId.getAtt(targetElem);   
            return tr.reqestViewLabel.getText() + (docId != null ? " "+docId : "");
        } catch (XMLException e) {
            return tr.reqestViewLabel.getText();
        }
    }
    
    /**
     * Any failure reading or resolving the version attribute yields defaultMessageVersion instead
     * of an exception.
     */
    protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
        try {
            return super.getFormatVersion(fieldStore.headerReqresVersion.getAtt(recElem));
        } catch (Exception e) {
            return defaultMessageVersion;
        }
    }   
    
}
