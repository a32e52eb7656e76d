/*
 * Abstract view base for APERAK XML elements. It hands the text resources, the current APERAK
 * version and the APERAK field store to AdvancedXmlDataView, and puts the top-down form in the
 * center of the container panel. Version strings are resolved through APERAK_VERSION. Both APERAK
 * and APERAK_RECORD map to their message element.
 */
package de.lornerio.ecount.aperak;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.APERAK;
import de.lornerio.ecount.xml.APERAK_RECORD;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import java.awt.BorderLayout;
import java.awt.Container;

// Basisklasse für Views von APERAK-Elementen
abstract class Base_View extends AdvancedXmlDataView
{
    /**
     * The parent's field store, cast to APERAK_FieldStore.
     */
    protected final APERAK_FieldStore fieldStore;

    protected Base_View(I_ApplicationService pAppSrv, EDIFACT_FieldSpec[] fieldSpecs, String xmlElementName, String label, Container pTopDownFormContainer)
    {
        super(pAppSrv.getInstance(EDIFACT_TextResources.class),
                pAppSrv, fieldSpecs, xmlElementName, label, false, pTopDownFormContainer, APERAK_VERSION.getCurrent(), APERAK_FieldStore.getInstance(pAppSrv));
        super.containerPanel.setLayout(new BorderLayout());
        super.containerPanel.add(this.topDownFormContainer, BorderLayout.CENTER);
        this.fieldStore = (APERAK_FieldStore)super.fieldStore;
    }

    /**
     * @see de.lornerio.edifact.gui.AdvancedXmlDataView#getFormatVersion(String, String)
     */
    @Override
    protected EDIFACT_MessageVersion getFormatVersion(String versionString, String bgmType) throws EdifactException {
        // Resolves the version from the version string alone; the BGM type is ignored.
        return APERAK_VERSION.fromString(versionString, false);
    }

    /**
     * @see de.lornerio.edifact.gui.AdvancedXmlDataView#getMsgElementFor
     */
    @Override
    protected Element getMsgElementFor(Element elem) {
        // A record resolves to its parent APERAK element; any other element resolves to null.
        if (elem instanceof APERAK) {
            return elem;
        }
        if (elem instanceof APERAK_RECORD) {
            return elem.getParent();
        }
        return null;
    }

    /**
     * @see de.lornerio.edifact.gui.AdvancedXmlDataView#getRecElementFor
     */
    @Override
    protected Element getRecElementFor(Element elem) {
        // Only a record is its own record element.
        if (elem instanceof APERAK_RECORD) {
            return elem;
        }
        return null;
    }
}
