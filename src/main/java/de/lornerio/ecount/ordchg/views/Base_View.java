/*
 * Provides the shared base for the SLPASP header, LIN and PAC form views on top of
 * AdvancedXmlDataView. The constructor passes in the text resources, the current SLPASP version
 * and the SLPASP field store, then places the form container in the centre of the panel and links
 * the view to its parent. getFormatVersion finds the message version for any record by reading the
 * version attribute from the enclosing SLPASP header. It falls back to the default version when no
 * usable value is found.
 */
package de.lornerio.ecount.ordchg.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordchg.slpasp.SLPASP_FieldStore;
import de.lornerio.ecount.ordchg.slpasp.SLPASP_Version;
import de.lornerio.ecount.xml.SLPASP;
import de.lornerio.ecount.xml.SLPASP_LIN;
import de.lornerio.ecount.xml.SLPASP_PAC;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import java.awt.BorderLayout;
import java.awt.Container;

public abstract class Base_View extends AdvancedXmlDataView {
  protected final SLPASP_FieldStore fieldStore;

  protected Base_View(I_ApplicationService ctx, EDIFACT_FieldSpec[] fieldSpecs, String xmlElementName, String label, Container pTopDownFormContainer, Base_View parent) {
    super(ctx.getInstance(EDIFACT_TextResources.class), ctx, fieldSpecs, xmlElementName, label, false, pTopDownFormContainer, SLPASP_Version.getCurrent(ctx), SLPASP_FieldStore.getInstance(ctx));
    super.containerPanel.setLayout(new BorderLayout());
    super.containerPanel.add(topDownFormContainer, BorderLayout.CENTER);
    super.setParent(parent);
    // The inherited field store is narrowed to SLPASP_FieldStore so that subclasses can reach
    // SLPASP-specific fields such as headerVersion and pacCode.
    this.fieldStore = (SLPASP_FieldStore) super.fieldStore;
  }

  protected EDIFACT_MessageVersion getFormatVersion(String versionString) throws EdifactException {
    SLPASP_Version ver = SLPASP_Version.fromString(versionString);
    // When fromString yields null, the default version is used, so callers never receive null from
    // this method.
    return (ver != null) ? ver : defaultMessageVersion;
  }

  protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
    try {
      SLPASP header = null;

      // the version is stored on the SLPASP header element, so walk up from LIN/PAC
      if (recElem instanceof SLPASP) {
        header = (SLPASP) recElem;
      } else if (recElem instanceof SLPASP_LIN) {
        header = (SLPASP) recElem.getParent();
      } else if (recElem instanceof SLPASP_PAC) {
        // This assumes PAC is nested under LIN, which is nested under SLPASP; any other nesting
        // fails the cast and is caught below.
        header = (SLPASP) recElem.getParent().getParent();
      }
      // Elements of other types leave header as null and fall through to the default version.
      if (header != null) {
        return getFormatVersion(fieldStore.headerVersion.getAtt(header));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return defaultMessageVersion;
  }
}
