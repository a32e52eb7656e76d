/*
 * Tree view for a single APERAK_RECORD error entry under an APERAK message: it edits the body
 * fields, offers a delete action and labels each node with its error code.
 */
package de.lornerio.ecount.aperak;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.APERAK_RECORD;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class APERAK_RECORD_View extends Base_View
{

    public APERAK_RECORD_View(APERAK_TextResources tr,
    		APERAK_FieldStore fieldStore, I_ApplicationService pAppSrv)
    {
        super(pAppSrv, fieldStore.getBodyFieldsArray(), "APERAK_RECORD", tr.aperakRecordViewLabel.getText(),
        		new JPanel());

        addContextMenuItem(new AbstractXmlActionMenuItem(tr.aperakRecordViewDelete.getText())
        {
            public void action(Element selectedElement, JTree tree, TreePath selectedPath,
                    ElementTreeModel model)
            {
                deleteElem(tree, selectedPath, model);
            }
        });
    }

    public String getLabel( Element targetElem )
    {
        // Appends the record's error code to the view label, so label "Fehler" with code "Z10"
        // gives "Fehler Z10", and a missing code shows as "null".
        return label + " " + ((APERAK_RECORD)targetElem).getAtt_ERR_CODE();
    }

    protected EDIFACT_MessageVersion getFormatVersion( Element recElem )
    {
    	try {
            // Version and message type are header attributes, so they are read from the parent
            // message; any failure, including a missing parent, falls back to
            // defaultMessageVersion.
            Element msgElem = recElem.getParent();
    		return super.getFormatVersion( fieldStore.headerVersion.getAtt( msgElem ),
    				fieldStore.headerMsgType.getAtt( msgElem ) );
    	} catch( Exception e ) {
    		return defaultMessageVersion;
    	}
    }
}
