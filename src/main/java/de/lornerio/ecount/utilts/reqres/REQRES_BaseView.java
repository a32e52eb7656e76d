/*
 * Base for the REQRES data views: it builds an AdvancedXmlDataView from the application's text
 * resources, the current REQRES version and the shared REQRES field store, and places the form
 * container in the centre of a BorderLayout panel. Format version strings are parsed through
 * REQRES_Version, only REQRES elements are treated as message elements, and no element is treated
 * as a record element.
 */
package de.lornerio.ecount.utilts.reqres;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.REQRES;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import java.awt.BorderLayout;

import javax.swing.JPanel;

abstract class REQRES_BaseView extends AdvancedXmlDataView
{
    protected final REQRES_FieldStore fieldStore;

    protected REQRES_BaseView(
        final I_ApplicationService pAppSrv,
        final EDIFACT_FieldSpec[] fieldSpecs,
        final String xmlElementName)
    {
        super(
            pAppSrv.getInstance(EDIFACT_TextResources.class),
            pAppSrv,
            fieldSpecs,
            xmlElementName,
            null,
            false,
            new JPanel(),
            REQRES_Version.getCurrent(pAppSrv),
            REQRES_FieldStore.getInstance(pAppSrv));
        // The layout is set before the form container is added, so BorderLayout.CENTER applies
        // when the add call is made.
        super.containerPanel.setLayout(new BorderLayout());
        super.containerPanel.add(topDownFormContainer, BorderLayout.CENTER);
        // The cast relies on the store given to super above coming from
        // REQRES_FieldStore.getInstance, and it gives subclasses typed access to the named field
        // specs.
        this.fieldStore = (REQRES_FieldStore) super.fieldStore;
    }

    @Override
    protected EDIFACT_MessageVersion getFormatVersion(final String versionString) throws EdifactException
    {
        return REQRES_Version.fromString(versionString, false);
    }

    @Override
    protected Element getMsgElementFor(final Element elem)
    {
        // The message element is the element itself when it is a REQRES; for any other element the
        // result is null.
        if (elem instanceof REQRES)
            return elem;
        return null;
    }

    @Override
    protected Element getRecElementFor(final Element elem)
    {
        return null;
    }
}
