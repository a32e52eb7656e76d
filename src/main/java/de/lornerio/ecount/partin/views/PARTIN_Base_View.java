/*
 * Abstract base for the PARTIN tree views. It hands the fields, element name and label to
 * AdvancedXmlDataView, with the current PARTIN version as the starting version. It places the form
 * container in the panel and links the view to its parent view. It also resolves which message
 * version applies to an element by reading the header version attribute of the owning PARTIN
 * element.
 */
package de.lornerio.ecount.partin.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.partin.PARTIN_FieldStore;
import de.lornerio.ecount.partin.PARTIN_Version;
import de.lornerio.ecount.xml.PARTIN;
import de.lornerio.ecount.xml.PARTIN_UNTERNEHMEN;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import java.awt.BorderLayout;
import java.awt.Container;

public abstract class PARTIN_Base_View extends AdvancedXmlDataView
{
  /**
   * Shared with subclasses, which read attributes through it in getLabel and isActive.
   */
  protected final PARTIN_FieldStore fs;

  protected PARTIN_Base_View(I_ApplicationService ctx, EDIFACT_FieldSpec[] fieldSpecs, String xmlElementName,
      String label, Container pTopDownFormContainer, PARTIN_FieldStore fieldStore, PARTIN_Base_View parent)
  {
    super(ctx.getInstance(EDIFACT_TextResources.class), ctx, fieldSpecs, xmlElementName, label,
        false, pTopDownFormContainer, PARTIN_Version.getCurrent(ctx), fieldStore);

    super.containerPanel.setLayout(new BorderLayout());
    // BorderLayout CENTER makes the form container fill the whole container panel.
    super.containerPanel.add(topDownFormContainer, BorderLayout.CENTER);
    super.setParent(parent);
    fs = fieldStore;
  }

  protected EDIFACT_MessageVersion getFormatVersion(String versionString) throws EdifactException
  {
    final PARTIN_Version ver = PARTIN_Version.fromString(versionString);
    // Any string that fromString does not resolve to a PARTIN version falls back to the default
    // version.
    return ver != null ? ver : defaultMessageVersion;
  }

  /**
   * Resolves a PARTIN element directly and a PARTIN_UNTERNEHMEN element through its parent; every
   * other element type gets the default version.
   */
  protected EDIFACT_MessageVersion getFormatVersion(Element recElem)
  {
    try
    {
      PARTIN x = null;
      if (recElem instanceof PARTIN)
        x = (PARTIN) recElem;
      else if (recElem instanceof PARTIN_UNTERNEHMEN)
        x = (PARTIN) recElem.getParent();

      if (x != null)
        return getFormatVersion(fs.headerVersion.getAtt(x));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return defaultMessageVersion;
  }
}
