/*
 * Provides the common base for QUOTES data views. The constructor gives the generic XML data view
 * the EDIFACT text resources, the current QUOTES version and the context's shared
 * QUOTES_FieldStore, then puts the form container in the centre of the panel. The two element
 * helpers map a QUOTES or QUOTES_POS element to its message element or its record element, and
 * return null for any other element type.
 */
package de.lornerio.ecount.quotes;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.QUOTES;
import de.lornerio.ecount.xml.QUOTES_POS;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import java.awt.BorderLayout;
import java.awt.Container;

public abstract class Base_View extends AdvancedXmlDataView
{
  // Feld-Speicher. Für Abfragen, ...
  protected final QUOTES_FieldStore fieldStore;
  
  
  //konstruktor
  protected Base_View(I_ApplicationService pAppSrv, EDIFACT_FieldSpec[] fieldSpecs, String xmlElementName, String label, 
                      boolean reqFieldsEnabled, Container pTopDownFormContainer)
  {
    super(pAppSrv.getInstance(EDIFACT_TextResources.class), pAppSrv, fieldSpecs, xmlElementName, 
           label, reqFieldsEnabled, pTopDownFormContainer, QUOTES_Version.getCurrent(), QUOTES_FieldStore.getInstance(pAppSrv));
    super.containerPanel.setLayout(new BorderLayout());
    super.containerPanel.add(topDownFormContainer, BorderLayout.CENTER);
    // The cast holds as long as the inherited fieldStore is the QUOTES_FieldStore passed to the
    // superclass constructor above, and it gives subclasses typed access to the named field specs.
    fieldStore = (QUOTES_FieldStore) super.fieldStore;
  }
  

  // Ermitteln einer bekannten Version...
  protected EDIFACT_MessageVersion getFormatVersion(String versionString) throws EdifactException
  {
    return QUOTES_Version.fromString(versionString, false);
  }


  /**
   * A QUOTES element is already the message, and a QUOTES_POS is answered with its parent.
   */
  protected Element getMsgElementFor(Element elem)
  {
    if (elem instanceof QUOTES)               return elem;
    if (elem instanceof QUOTES_POS)             return elem.getParent();
    return null;
  }


  /**
   * A message with no positions yields null, just as an unknown element type does, so callers must
   * handle a missing record in both cases.
   */
  protected Element getRecElementFor(Element elem)
  {
    if (elem instanceof QUOTES)
    {
      QUOTES_POS[] records = ((QUOTES)elem).getElems_QUOTES_POS();
      if (records.length > 0) 
        return records[0];
    }
    else 
    if (elem instanceof QUOTES_POS) 
      return elem;
    return null;
  }

}
