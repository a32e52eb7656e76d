/*
 * Shared base for the REQDOC tree views. It configures AdvancedXmlDataView with the application's
 * EDIFACT text resources, a fresh panel, the current REQDOC version as the default and the REQDOC
 * field store, then places the form container in that panel. Header elements (REQDOC) and position
 * elements (REQDOC_POS) are resolved to their message element and format version. A position
 * always defers to its parent header.
 */
package de.lornerio.ecount.reqdoc.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.reqdoc.REQDOC_FieldStore;
import de.lornerio.ecount.reqdoc.REQDOC_Version;
import de.lornerio.ecount.xml.REQDOC;
import de.lornerio.ecount.xml.REQDOC_POS;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import java.awt.BorderLayout;

import javax.swing.JPanel;

abstract class Base_View extends AdvancedXmlDataView
{
   protected final REQDOC_FieldStore  fieldStore;
   protected Base_View parent;

   protected Base_View (I_ApplicationService ctx,
                        EDIFACT_FieldSpec[]  fieldSpecs,
                        String               xmlElementName,
                        String               label,
                        REQDOC_FieldStore        fieldStore)
   {
      super(ctx.getInstance(EDIFACT_TextResources.class),
            ctx,
            fieldSpecs,
            xmlElementName,
            label,
            false,
            new JPanel(),
            REQDOC_Version.getCurrent(ctx),
            fieldStore);
      // BorderLayout with the form in CENTER lets the top-down form fill the whole container
      // panel.
      super.containerPanel.setLayout(new BorderLayout());
      super.containerPanel.add(this.topDownFormContainer,BorderLayout.CENTER);
      super.setParent(parent);
      // Re-exposes the superclass's field store under its REQDOC type so subclasses can reach
      // fields such as headerVersion directly.
      this.fieldStore = (REQDOC_FieldStore)super.fieldStore;
   }

   @Override
   protected EDIFACT_MessageVersion getFormatVersion(String versionString) throws EdifactException
   {
      REQDOC_Version ver = REQDOC_Version.fromString(versionString);
      // A version string that REQDOC_Version does not recognise yields null and falls back to the
      // default message version.
      return(ver != null) ? ver : this.defaultMessageVersion;
   }

   @Override
   protected Element getMsgElementFor(Element elem)
   {
      // A position belongs to the message of its parent header. Any other element has no message
      // element and gets null.
      if(elem instanceof REQDOC)
         return (REQDOC)elem;
      if(elem instanceof REQDOC_POS)
         return elem.getParent();
      else
         return null;
   }

   @Override
   protected EDIFACT_MessageVersion getFormatVersion(Element recElem)
   {
      try
      {
         // The version attribute lives on the header only, so for a position it is read from the
         // parent element.
         if(recElem instanceof REQDOC)
            return this.getFormatVersion(this.fieldStore.headerVersion.getAtt(recElem));
         else
            if(recElem instanceof REQDOC_POS)
               return this.getFormatVersion(this.fieldStore.headerVersion.getAtt(recElem.getParent()));
      }
      catch(Exception e)
      {
         // Read errors are only printed. Like any other element type, they end in the default
         // version.
         e.printStackTrace();
      }
      return defaultMessageVersion;
   }
}
