/*
 * Tree view for the APERAK message header: it edits the header fields and re-applies the format
 * version whenever a new version is chosen. Its context actions add an error record, delete the
 * message and count its records. Node labels show the referenced message and, when one is present,
 * its date. The version and message type for the view are read from the message element itself.
 */
package de.lornerio.ecount.aperak;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.APERAK;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.InvalidElementException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

class APERAK_View extends Base_View
{
    private final APERAK_TextResources tr;

    public APERAK_View(APERAK_TextResources tr, APERAK_FieldStore fieldStore,
            I_ApplicationService pAppSrv)
    {
        super(pAppSrv, fieldStore.getHeaderFieldsArray(), "APERAK", tr.aperakViewLabel.getText(),
                new JPanel());
        this.tr = tr;

        // The listener is added only when the header field set contains the version field.
        AdvancedXmlDataView.FieldInfo fiFormat = fieldMap.get( fieldStore.headerVersion );
        if (fiFormat != null)
        {
            final AdvancedXmlDataView.FieldInfo fiFormat_fin = fiFormat; 
            fiFormat.addItemListener(new ItemListener()
            {
                // guards against re-entry while the format version is being applied
                boolean isFiring = false;

                public void itemStateChanged(ItemEvent e)
                {
                    // The flag is cleared only after handling. All throwables from
                    // setFormatVersion are caught and reported, so it is always cleared.
                    if( ! isFiring ) {
                        isFiring = true;
                        // Only the newly selected item is handled; the matching DESELECTED event
                        // is ignored.
                        if (e.getStateChange() == ItemEvent.SELECTED)
                        {
                            String value = fiFormat_fin.getFieldValue();
                            try
                            {
                                // The chosen field text is parsed with APERAK_VERSION.fromString
                                // and applied to the view; any failure goes to the message viewer
                                // instead of propagating out of the listener.
                                setFormatVersion( APERAK_VERSION.fromString( value, true ) );
                            }
                            catch (Throwable t)
                            {
                                appSrv.getMessageViewer().showError( t );
                            }
                        }
                        isFiring = false;
                    }
                }
            });
        }

        addContextMenuItem(new AbstractXmlActionMenuItem(tr.aperakViewAddError.getText())
        {
            public void action(Element selectedElement, JTree tree, TreePath selectedPath,
                    ElementTreeModel model)
            {
                // Passes the APERAK_RECORD type and the error label to addElem2 for the selected
                // element.
                addElem2("APERAK_RECORD", tr.aperakErrorLabel.getText(), tree, model, selectedElement );
            }
        });
        addContextMenuItem(new AbstractXmlActionMenuItem(
                tr.aperakViewDelete.getText())
        {
            public void action(Element selectedElement, JTree tree, TreePath selectedPath,
                    ElementTreeModel model)
            {
                deleteElem(tree, selectedPath, model);
            }
        });
        addContextMenuItem(new AbstractXmlActionMenuItem(("Dokumente zählen"))
        {
            public void action(Element selectedElement, JTree tree, TreePath selectedPath,
                    ElementTreeModel model)
            {
                try
                {
                    // The count covers sub-elements with the APERAK_RECORD type ID; an
                    // InvalidElementException from the lookup or the count is shown as an error.
                    appSrv.getMessageViewer().showInfo("Die APERAK-Nachricht enth\u00e4lt "
                            + selectedElement.getSubElementCount( selectedElement
                                    .getElementTypeID( "APERAK_RECORD" ) )
                            + " Dokumente" );
                }
                catch (InvalidElementException e)
                {
                    appSrv.getMessageViewer().showError( e );
                }
            }
        });
    }

    public String getLabel(Element targetElem)
    {
        String date = ((APERAK) targetElem).getAtt_DOC_REF_DATE();
        // A non-null DOC_REF_DATE picks the template with {1}. For example, reference "M1" without
        // a date gives "APERAK zu Nachricht M1" with the default text, and the null date goes
        // unused.
        return (date != null ? tr.aperakNodeLabelDate : tr.aperakNodeLabel).getText2(
                new Object[]
                { ((APERAK) targetElem).getAtt_DOC_REF(), date });
    }

    protected EDIFACT_MessageVersion getFormatVersion(Element recElem)
    {
        try
        {
            // Unlike the record view, version and message type come from the element itself; any
            // exception falls back to defaultMessageVersion.
            return super.getFormatVersion( fieldStore.headerVersion.getAtt( recElem ),
                    fieldStore.headerMsgType.getAtt( recElem ) );
        }
        catch (Exception e)
        {
            return defaultMessageVersion;
        }

    }
}
