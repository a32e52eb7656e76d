/*
 * Supplies the shared base for the ORDRSP tree editor views. Each subclass passes its field specs,
 * XML element name and label, and this class wires them into AdvancedXmlDataView together with the
 * current ORDRSP version and the shared field store. The helper methods map any selected element
 * to its message version, its enclosing message element and a record element. This lets the
 * header, position and address views all resolve their version from the same ORDRSP header
 * attribute.
 */
package de.lornerio.ecount.ordrsp.ordrsp.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordrsp.ordrsp.ORDRSP_FieldStore;
import de.lornerio.ecount.ordrsp.ordrsp.ORDRSP_Version;
import de.lornerio.ecount.xml.ORDRSP;
import de.lornerio.ecount.xml.ORDRSP_NAD;
import de.lornerio.ecount.xml.ORDRSP_POS;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import java.awt.BorderLayout;
import java.awt.Container;

abstract class Base_View extends AdvancedXmlDataView {

    protected final ORDRSP_FieldStore fieldStore;

    protected Base_View(I_ApplicationService pAppSrv, EDIFACT_FieldSpec[] fieldSpecs, String xmlElementName, String label, boolean reqFieldsEnabled,
            Container pTopDownFormContainer, ORDRSP_FieldStore fieldStore) {
        super(pAppSrv.getInstance(EDIFACT_TextResources.class), pAppSrv, fieldSpecs, xmlElementName, label, reqFieldsEnabled, pTopDownFormContainer,
                ORDRSP_Version.getCurrent(), fieldStore);
        // The inherited container panel gets a BorderLayout so that the form container fills its
        // center.
        super.containerPanel.setLayout(new BorderLayout());
        super.containerPanel.add(topDownFormContainer, BorderLayout.CENTER);
        this.fieldStore = fieldStore;
    }

    protected EDIFACT_MessageVersion getFormatVersion(String versionString) throws EdifactException {
        return ORDRSP_Version.fromString(versionString, false);
    }

    /**
     * POS and NAD elements read the version attribute from their parent ORDRSP, while an ORDRSP
     * reads its own. Any other element type falls back to the inherited defaultMessageVersion, and
     * so does any exception while reading or parsing, which is only printed.
     */
    protected EDIFACT_MessageVersion getFormatVersion(Element elem) {
        try {
            if (elem instanceof ORDRSP_POS) {
                return getFormatVersion(fieldStore.headerVersion.getAtt(elem.getParent()));
            } else if (elem instanceof ORDRSP) {
                return getFormatVersion(fieldStore.headerVersion.getAtt(elem));
            } else if (elem instanceof ORDRSP_NAD) {
                return getFormatVersion(fieldStore.headerVersion.getAtt(elem.getParent()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultMessageVersion;
    }

    /**
     * NAD elements and all other types yield null.
     */
    protected Element getMsgElementFor(Element elem) {
        if (elem instanceof ORDRSP) {
            return elem;
        } else if (elem instanceof ORDRSP_POS) {
            return elem.getParent();
        } else {
            return null;
        }
    }

    /**
     * For an ORDRSP the first position is returned, or null when it has no positions.
     */
    protected Element getRecElementFor(Element elem) {
        if (elem instanceof ORDRSP) {
            ORDRSP_POS[] records = ((ORDRSP) elem).getElems_ORDRSP_POS();
            if (records.length > 0) {
                return records[0];
            }
        } else if (elem instanceof ORDRSP_POS) {
            return elem;
        }
        return null;
    }
}
