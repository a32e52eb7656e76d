/*
 * Serves as the abstract base of ORDCHG form views. The constructor gives the parent EDIFACT text
 * resources from the application service and the current ORDCHG version as its default, then
 * places the form container in the center of a BorderLayout and keeps the field store for
 * subclasses. Both getFormatVersion overloads resolve a version through ORDCHG_Version and fall
 * back to defaultMessageVersion.
 */
package de.lornerio.ecount.ordchg.ordchg.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordchg.ordchg.ORDCHG_FieldStore;
import de.lornerio.ecount.ordchg.ordchg.ORDCHG_Version;
import de.lornerio.ecount.xml.ORDCHG;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import java.awt.BorderLayout;
import java.awt.Container;

public abstract class ORDCHG_Base_View extends AdvancedXmlDataView {
   protected ORDCHG_FieldStore fs;

   protected ORDCHG_Base_View(I_ApplicationService ctx,
      EDIFACT_FieldSpec[] fieldSpecs, String xmlElementName, String label,
      Container pTopDownFormContainer, ORDCHG_FieldStore fieldstore)
   {
      super(ctx.getInstance(EDIFACT_TextResources.class),
            ctx, fieldSpecs, xmlElementName, label, true, pTopDownFormContainer,
            ORDCHG_Version.getCurrent(ctx), fieldstore);

      super.containerPanel.setLayout(new BorderLayout());
      super.containerPanel.add(topDownFormContainer, BorderLayout.CENTER);
      this.fs = fieldstore;
   }


   protected EDIFACT_MessageVersion getFormatVersion(String versionString)
      throws EdifactException
   {
      // A null result from fromString selects the default version instead of being returned.
      ORDCHG_Version ver = ORDCHG_Version.fromString(versionString);
      if (ver != null) {
         return ver;
      } else {
         return super.defaultMessageVersion;
      }
   }

   protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
      // Only ORDCHG elements are read; any exception while reading the VERSION attribute or
      // resolving it is printed, and the default version is returned.
      try {
        if (recElem instanceof ORDCHG) {
            ORDCHG x = (ORDCHG) recElem;
               return getFormatVersion(x.getAtt_VERSION());
         }
      } catch (Exception e) {
         e.printStackTrace(); // fall back on defaults below
      }
      // no usable version found, use the default one
      return defaultMessageVersion;
   }

}
