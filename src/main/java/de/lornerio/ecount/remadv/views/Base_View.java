/*
 * Shared base for the REMADV message views. It builds the superclass view from the application's
 * EDIFACT text resources, the current REMADV version and the REMADV field store, centres the form
 * container in a border layout and records the parent view. Subclasses use getMsgElementFor to
 * climb from a record, Grnd or Rueckmeldungen element to its REMADV message. They then read that
 * message's header version and resolve it through getFormatVersion(String).
 */
package de.lornerio.ecount.remadv.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.remadv.REMADV_FieldStore;
import de.lornerio.ecount.remadv.REMADV_VERSION;
import de.lornerio.ecount.xml.RADV_GRND;
import de.lornerio.ecount.xml.RADV_RECORD;
import de.lornerio.ecount.xml.RADV_RUECKMELDUNGEN;
import de.lornerio.ecount.xml.REMADV;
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
   * Typed view of the superclass field store, so subclasses can reach REMADV fields such as
   * headerVersion without casting; the cast holds because the constructor passes
   * REMADV_FieldStore.getInstance.
   */
  protected final REMADV_FieldStore fieldStore;
  protected Base_View parent;

  protected Base_View(I_ApplicationService ctx, EDIFACT_FieldSpec[] fieldSpecs,
      String xmlElementName, String label, boolean reqFieldsEnabled, Container pTopDownFormContainer,
      Base_View parent) {
    super(ctx.getInstance(EDIFACT_TextResources.class), ctx, fieldSpecs,
        xmlElementName, label, reqFieldsEnabled, pTopDownFormContainer, REMADV_VERSION.getCurrent(ctx),
        REMADV_FieldStore.getInstance(ctx));
    super.containerPanel.setLayout(new BorderLayout());
    super.containerPanel.add(topDownFormContainer, BorderLayout.CENTER);
    setParent(parent);
    fieldStore = (REMADV_FieldStore) super.fieldStore;
  }

  @Override
  protected EDIFACT_MessageVersion getFormatVersion(String versionString) throws EdifactException {
    REMADV_VERSION ver = REMADV_VERSION.fromString(versionString);
    // A null result from fromString falls back to defaultMessageVersion instead of being returned
    // to the caller.
    return ver != null ? ver : defaultMessageVersion;
  }

  /**
   * Finds the message by fixed depth: a REMADV is returned as is, a record one level up, a Grnd or
   * Rueckmeldungen entry two levels up, and any other type gives null. This assumes Grnd and
   * Rueckmeldungen entries sit directly under a record.
   */
  protected Element getMsgElementFor(Element elem) {
    if (elem instanceof REMADV)
      return elem;
    else if (elem instanceof RADV_RECORD)
      return elem.getParent();
    else if (elem instanceof RADV_GRND)
      return elem.getParent().getParent();
    else if (elem instanceof RADV_RUECKMELDUNGEN)
      return elem.getParent().getParent();
    else
      return null;
  }

}
