/*
 * Edits ORDRSP_POS elements with the field store's body fields and adds a context menu entry that
 * deletes the selected position. Each position is labelled by its position and article numbers
 * when both are present.
 */
package de.lornerio.ecount.ordrsp.ordrsp.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordrsp.ORDRSP_TextResources;
import de.lornerio.ecount.ordrsp.ordrsp.ORDRSP_FieldStore;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class ORDRSP_POS_View extends Base_View {

    public ORDRSP_POS_View(final ORDRSP_TextResources tr, ORDRSP_FieldStore fieldStore, I_ApplicationService pAppSrv, boolean reqFieldsEnabled) {
        super(pAppSrv, fieldStore.getBodyFieldsArray(), "ORDRSP_POS", tr.ordrspPosLabel.getText(), reqFieldsEnabled, new JPanel(), fieldStore);
        // The menu text is the resources' delete template filled with the position label, and the
        // action removes the selected tree node through the inherited deleteElem.
        addContextMenuItem(new AbstractXmlActionMenuItem(tr.etr.deleteX.getText(tr.ordrspPosLabel.getText())) {
            @Override
            public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
                deleteElem(tree, selectedPath, model);
            }
        });
    }

    /**
     * Both attributes must pass StringTools.isNotNull; for example, position "10" and article
     * "A-7" give "10 - A-7". Otherwise, or when reading an attribute throws XMLException, the
     * plain view label is returned.
     */
    @Override
    public String getLabel(Element targetElem) {
        try {
            String posNr = fieldStore.bodyPosNr.getAtt(targetElem);
            String artNr = fieldStore.bodyArtNr.getAtt(targetElem);
            if (StringTools.isNotNull(posNr) && StringTools.isNotNull(artNr)) {
                return posNr + " - " + artNr;
            }
        } catch (XMLException e) {
            e.printStackTrace();
        }
        return label;
    }

}
