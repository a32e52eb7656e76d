/*
 * Shared base for the INVOIC sub-views. The constructor passes the caller's field specs, element
 * name and label to AdvancedXmlDataView, together with the INVOIC text resources, the current
 * INVOIC version and the INVOIC field store, and then lays out the form panel. Subclasses resolve
 * format versions through getFormatVersion(String). getMsgElementFor climbs from a body element to
 * its INVOIC message element by a fixed number of parent steps per element type.
 */
package de.lornerio.ecount.invoic.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.invoic.INVOIC_FieldStore;
import de.lornerio.ecount.invoic.INVOIC_VERSION;
import de.lornerio.ecount.xml.INVC_PARTY_DP;
import de.lornerio.ecount.xml.INVC_PARTY_MR;
import de.lornerio.ecount.xml.INVC_PARTY_MS;
import de.lornerio.ecount.xml.INVC_RECORD;
import de.lornerio.ecount.xml.INVC_STEUER_SUM;
import de.lornerio.ecount.xml.INVOIC;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import java.awt.BorderLayout;
import java.awt.Container;

abstract class Base_View extends AdvancedXmlDataView {

  /**
   * This is the inherited store, narrowed to INVOIC_FieldStore so subclasses can read
   * headerVersion and the other INVOIC attributes without casting.
   */
  protected final INVOIC_FieldStore fieldStore;

  protected Base_View parent;

  /**
   * Alle Teilsichten werden über diesen Konstruktor erzeugt
   */
  protected Base_View(I_ApplicationService appSrv, EDIFACT_FieldSpec[] fieldSpecs,
      String xmlElementName, String label, boolean reqFieldsEnabled,
      Container formContainer, AdvancedXmlDataView parentView) {
    super(
        appSrv.getInstance(EDIFACT_TextResources.class),
        appSrv, fieldSpecs, xmlElementName, label, reqFieldsEnabled,
        formContainer, INVOIC_VERSION.getCurrent(), INVOIC_FieldStore
            .getInstance(appSrv));

    // BorderLayout with the form in CENTER makes the top-down form container fill the whole
    // container panel.
    super.containerPanel.setLayout(new BorderLayout());
    super.containerPanel.add(super.topDownFormContainer, BorderLayout.CENTER);

    // The cast holds as long as the inherited store is the INVOIC_FieldStore instance handed to
    // super above.
    this.fieldStore = (INVOIC_FieldStore) super.fieldStore;
    super.setParent(parentView);

  }
  /**
   * Liefert die INVOIC-Version zum übergebenen Versionsstring
   */
  protected EDIFACT_MessageVersion getFormatVersion(String versionString)
      throws EdifactException {
    return INVOIC_VERSION.fromString(versionString, false);
  }

  /**
   * Liefert das Nachrichtenelement, zu dem das übergebene Element gehört
   */
  protected Element getMsgElementFor(Element elem) {
    // Records and tax sums sit two levels below the INVOIC element, and the three party types sit
    // one level below it. Any other element type, including null, yields null.
    if (elem instanceof INVOIC) return elem;
    if (elem instanceof INVC_RECORD) {
      return elem.getParent().getParent();
    }
    if (elem instanceof INVC_STEUER_SUM) {
      return elem.getParent().getParent();
    }
    if (elem instanceof INVC_PARTY_DP) {
      return elem.getParent();
    }
    if (elem instanceof INVC_PARTY_MS) {
      return elem.getParent();
    }
    if (elem instanceof INVC_PARTY_MR) {
      return elem.getParent();
    }
    return null;
  }

  /**
   * Each view's element serves as its own record element, so no climbing is done here.
   */
  protected Element getRecElementFor(Element elem) {
    return elem;
  }
}
