/*
 * Shared base for the REQOTE editing views. It passes the EDIFACT text resources, the current
 * REQOTE format version and the REQOTE field store to AdvancedXmlDataView, then puts the form
 * container in the centre of the view's panel. Subclasses supply their field specs, element name
 * and label, and turn version strings into format versions through getFormatVersion(String).
 * Message and record lookups both resolve only to a REQOTE element itself.
 */
package de.lornerio.ecount.reqote.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.reqote.REQOTE_FieldStore;
import de.lornerio.ecount.reqote.REQOTE_Version;
import de.lornerio.ecount.xml.REQOTE;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import java.awt.BorderLayout;
import java.awt.Container;

/**
 * Basisklasse fuer die Ansichten im REQOTE-Bearbeitungsfenster (quasi deren Superklasse)
 */

abstract class Base_View extends AdvancedXmlDataView {
  protected final REQOTE_FieldStore fieldStore;

  protected Base_View(I_ApplicationService pAppSrv, EDIFACT_FieldSpec[] fieldSpecs,
                      String xmlElementName, String label, boolean reqFieldsEnabled, Container pTopDownFormContainer) {
    super(pAppSrv.getInstance(EDIFACT_TextResources.class) , pAppSrv, fieldSpecs,
        xmlElementName, label, reqFieldsEnabled, pTopDownFormContainer, REQOTE_Version.getCurrent(),
        REQOTE_FieldStore.getInstance(pAppSrv));

    // BorderLayout makes the form container in the centre take all of the panel's space.
    super.containerPanel.setLayout(new BorderLayout());
    super.containerPanel.add(topDownFormContainer, BorderLayout.CENTER);

    // The cast relies on the superclass field holding the REQOTE_FieldStore passed to super above.
    fieldStore = (REQOTE_FieldStore) super.fieldStore;
  }

  /** Hilfsroutine zur Umsetzung der formatVersion */
  protected EDIFACT_MessageVersion getFormatVersion(String versionString)
      throws EdifactException {
    // Passes false to fromString, whereas REQOTE_View's header listener passes true.
    return REQOTE_Version.fromString(versionString, false);
  }

  protected Element getMsgElementFor(Element elem) {
    // Any element other than a REQOTE root gives null.
    if  (elem instanceof REQOTE)
      return elem;
    else
      return null;
  }

  protected Element getRecElementFor(Element elem) {
    if  (elem instanceof REQOTE)
      return elem;
    else
      return null;
  }

}
