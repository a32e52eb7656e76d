/*
 * Common base for the PRICAT editor views. The constructor builds an AdvancedXmlDataView from the
 * application's text resources, the current PRICAT version and the PRICAT field store. It then
 * places the form container in the centre of the panel and registers the parent view. Version
 * strings are mapped to message versions with a fallback to the default.
 */
package de.lornerio.ecount.pricat.gui;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.pricat.PRICAT_FieldStore;
import de.lornerio.ecount.pricat.PRICAT_Version;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.awt.BorderLayout;
import java.awt.Container;

abstract class Base_View extends AdvancedXmlDataView
{
  /**
   * Holds the superclass field store under its PRICAT type, so subclasses can reach
   * PRICAT-specific fields such as headerVersion.
   */
  protected final PRICAT_FieldStore fieldStore;

  protected Base_View parent;


  protected Base_View(I_ApplicationService ctx,
                      EDIFACT_FieldSpec[]  fieldSpecs,
                      String               xmlElementName,
                      String               label,
                      boolean              reqFieldsEnabled,
                      Container            pTopDownFormContainer,
                      Base_View            parent)
  {
    super(
        ctx.getInstance(EDIFACT_TextResources.class),
        ctx,
        fieldSpecs,
        xmlElementName,
        label,
        reqFieldsEnabled,
        pTopDownFormContainer,
        PRICAT_Version.getCurrent(ctx),
        PRICAT_FieldStore.getInstance(ctx)
    );
    super.containerPanel.setLayout(new BorderLayout());
    super.containerPanel.add(topDownFormContainer, BorderLayout.CENTER);
    super.setParent(parent);

    this.fieldStore = (PRICAT_FieldStore)super.fieldStore;
  }


  protected EDIFACT_MessageVersion getFormatVersion(String versionString) throws EdifactException
  {
    // Strings that fromString cannot map give null, and the view's defaultMessageVersion is used
    // instead.
    PRICAT_Version ver = PRICAT_Version.fromString(versionString);
    return ((ver != null) ? ver : defaultMessageVersion);
  }
}
