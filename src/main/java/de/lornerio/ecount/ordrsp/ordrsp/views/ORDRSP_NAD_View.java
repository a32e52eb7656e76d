/*
 * Shows an ORDRSP_NAD element with the body fields that the field store lists under that name.
 * Every tree node gets the fixed text from the resources as its label, whatever the element holds.
 */
package de.lornerio.ecount.ordrsp.ordrsp.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordrsp.ORDRSP_TextResources;
import de.lornerio.ecount.ordrsp.ordrsp.ORDRSP_FieldStore;
import de.lornerio.xml.Element;

import javax.swing.JPanel;

public class ORDRSP_NAD_View extends Base_View {

    public ORDRSP_NAD_View(ORDRSP_TextResources tr, ORDRSP_FieldStore fieldStore, I_ApplicationService pAppSrv, boolean reqFieldsEnabled) {
        super(pAppSrv, fieldStore.getBodyFieldsArray("ORDRSP_NAD"), "ORDRSP_NAD", tr.ordrspNadLabel.getText(), reqFieldsEnabled, new JPanel(), fieldStore);
    }

    @Override
    public String getLabel(Element targetElem) {
        return label;
    }

}
