package de.lornerio.ecount.ordrsp.alocat;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ALOCAT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.ORDRSP;
import de.lornerio.ecount.xml.ORDRSP_POS;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import java.awt.BorderLayout;
import java.awt.Container;

/**
 * Abstrakte Basis für die Bearbeitungsmasken für Elemente im
 * {@link ALOCAT}-Format
 */
abstract class Base_View extends AdvancedXmlDataView
{
  /**
   * Feld-Konstanten für die Anzeigenamen der
   * Eingabefelder und anderer GUI-Elemente
   */
  protected final ALOCAT_FieldStore fieldStore;

  /**
   * Protected Konstruktor.
   *
   * @param pAppSrv Referenz auf die Anwendungssteuerung
   * @param fieldSpecs Zu verwaltende Eingabefelder
   * @param xmlElementName Bezeichner der verwalteten XML-Elementtyps
   * @param label Elementname im GUI
   * @param reqFieldsEnabled Pflichtfelder markieren?
   * @param pTopDownFormContainer Container für die Eingabefelder
   * @param fieldStore Feld-Konstanten für die Anzeigenamen der
   * Eingabefelder und anderer GUI-Elemente
   */
  protected Base_View(I_ApplicationService pAppSrv,
                      EDIFACT_FieldSpec[] fieldSpecs,
                      String xmlElementName,
                      String label,
                      boolean reqFieldsEnabled,
                      Container pTopDownFormContainer,
                      ALOCAT_FieldStore fieldStore) {
    // The initial format version is ALOCAT_VER.getCurrent(). The superclass gets the field store
    // instance for pAppSrv, while the field below keeps the instance passed in.
    super(pAppSrv.getInstance(EDIFACT_TextResources.class),
          pAppSrv,
          fieldSpecs,
          xmlElementName,
          label,
          reqFieldsEnabled,
          pTopDownFormContainer,
          ALOCAT_VER.getCurrent(),
          ALOCAT_FieldStore.getInstance(pAppSrv)
    );

    // BorderLayout.CENTER makes the input form fill the whole container panel.
    super.containerPanel.setLayout( new BorderLayout() );
    super.containerPanel.add( topDownFormContainer, BorderLayout.CENTER );

    this.fieldStore = fieldStore;
  }

  /**
   * Gibt die Versionsinformation des mit diesem Element verknüpften
   * Nachrichtentyps zurück.
   *
   * @param versionString Version Code (Zeichenkette, wie sie die Anwendung
   * intern nutzt)
   *
   * @return Objektdarstellung der ALOCAT-Version
   *
   * @throws EdifactException Wenn es keinen mit versionString korrespondierenden
   * ALOCAT-Versionseintrag gibt und versionString nicht einer einzigen
   * Version entspricht.
   */
  @Override
  protected EDIFACT_MessageVersion getFormatVersion(String versionString) throws EdifactException {
    // Version codes are resolved only against ALOCAT_VER; a code with no matching entry ends in
    // EdifactException.
    return ALOCAT_VER.fromCode(versionString, false);
  }

  /**
   * Gibt das Element mit der entsprechenden Versionsinformation zurück.
   *
   * @param elem Dieses Element
   *
   * @return Elternknoten, welches die Version enthält
   */
  @Override
  protected Element getMsgElementFor(Element elem)
  {
    // The hierarchy is ALOCAT > ZAEHLPUNKT > LINIE, so the version holder is the element itself,
    // its parent or its grandparent. Any other nesting or element type returns null.
    if( elem instanceof ALOCAT )
      return elem;

    else if( elem instanceof ZAEHLPUNKT )
    {
      Element parent = elem.getParent();

      return( (parent instanceof ALOCAT)? parent : null );
    }

    else if( elem instanceof LINIE )
    {
      Element parent = elem.getParent().getParent();

      return( (parent instanceof ALOCAT)? parent : null );
    }

    else
      return null;
  }

  /**
   * Gibt das Element mit der ersten Artikelsatzdefinition unterhalb des
   * gegebenen Elements zurück
   *
   * @param elem Elternknoten der Artikelsatzdefinitionen
   *
   * @return Das Element mit den Artikelsatzdefinitionen
   */
  protected Element getRecElementFor(Element elem)
  {
    // Only the first ORDRSP_POS is returned. An ORDRSP without positions, and every other type,
    // gives null.
    if( elem instanceof ORDRSP )
       {
       ORDRSP_POS[] records = ((ORDRSP)elem).getElems_ORDRSP_POS();

       if (records.length > 0)
         return records[0];
       }

    else if( elem instanceof ORDRSP_POS )
            return elem;

    return null;
  }
}
