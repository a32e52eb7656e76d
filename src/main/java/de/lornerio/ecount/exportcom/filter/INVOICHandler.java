package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.edi.AbstractEDIFACTExportFilter;
import de.lornerio.ecount.invoic.INVOIC_FieldStore;
import de.lornerio.ecount.invoic.INVOIC_MessageDescriptorManager;
import de.lornerio.ecount.invoic.INVOIC_Writer;
import de.lornerio.ecount.invoic.database.DbIfc_INVOIC;
import de.lornerio.ecount.xml.EcountExportInterface;
import de.lornerio.ecount.xml.INVOIC;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.Protocol;
import de.lornerio.xml.XMLException;

import java.io.IOException;

/**
 * Filter-Klasse für INVOIC
 */
public class INVOICHandler extends AbstractEDIFACTExportFilter
{
  public static final String MODULE_VERSION = "4.0.4";

  private INVOIC_FieldStore fieldStore;

  // aktuelles Writer-Objekt
  private INVOIC_Writer currentWriter;

  /**
  * Initialisierungsmethode
  * @param statusLog Referenz auf Logging-Objekt
  * @param prop Properties zur Steuerung, auch des Filters selbst
  * @param ctx Referenz auf ExportContext, alle wichtigen Objekte und
  *   Konfiguraionsdaten stehen dort zur Verfuegung
  * @param prt Previously initialized Instance of Protocol. Can be used to write 
  *   log messages of error code messages to the process protocol.
  * @exception IOException bei Verletzung von erwarteten Properties
  */
  public void initializeHandler(
    StatusLogHandle statusLog,
    TreeProperties prop,
    ExportFilterContext ctx,
    Protocol prt)
    throws IOException,
      ExportException
  {
    INVOIC_MessageDescriptorManager msgDescMan = null;
    try
    {
      // The manager must exist before the superclass initialisation, which receives it.
      // EdifactException is wrapped because this method declares only IOException and
      // ExportException.
      msgDescMan = INVOIC_MessageDescriptorManager.getInstance(ctx.getContext());
    }
    catch (EdifactException e)
    {
      throw new ExportException(
        "Error initializing message descriptor manager",
        e);
    }

    // hier einen eigene Feldstore instantiieren
    fieldStore = INVOIC_FieldStore.getInstance(ctx.getContext());

    // Aufruf der Default-Implementation, um EDIFACT-spezifische Initialisierung
    // durchzufuehren
    super.initializeHandler(statusLog, prop, ctx, prt, msgDescMan);
  }

  /**
  * @return Versions-String der Modul-Implementation
  */
  public String getFilterVersion()
  {
    return MODULE_VERSION;
  }

  /**
  * Default-Verarbeitungsroutine fuer INVOICs
  */
  public void handle_INVOIC(final INVOIC elem) throws XMLException
  {
    try
    {
      initEDIFACT(new IMessageInitializer2()
      {

        public EdifactMessageData initMessage(
          String unhRef,
          IEDIFACT_FileData currentOutFile)
          throws EdifactException,
            IOException,
            XMLException
        {
          // The writer is created here because the output file is only known inside the callback.
          // Within one handle_INVOIC call it is created at most once, since it is cleared after
          // the message completes.
          if (currentWriter == null)
          {
            // Neues Writer-Objekt erzeugen
            currentWriter =
              new INVOIC_Writer(currentOutFile, fieldStore);
          }
          // INVOIC erzeugen, unh-Referenz wird roh uebernommen
          return currentWriter.addInvoic(elem, unhRef);
        }

        // Sender and receiver data are attributes of the INVOIC element, read through the field
        // store.
        public String getSenderId() throws XMLException
        {
          return fieldStore.absenderId.getAtt(elem);
        }

        public String getSenderIdTyp() throws XMLException
        {
          return fieldStore.absenderIdTyp.getAtt(elem);
        }

        public String getReceiverId() throws XMLException
        {
          return fieldStore.empfaengerId.getAtt(elem);
        }

        public String getReceiverIdTyp() throws XMLException
        {
          return fieldStore.empfaengerIdTyp.getAtt(elem);
        }
      });
      currentWriter.messageComplete();
    }
    catch (EdifactException e)
    {
      // EDIFACT and I/O errors both surface to the caller as ExportException.
      throw new ExportException(e);
    }
    catch (IOException e)
    {
      throw new ExportException(e);
    }
    // Runs only when no exception was thrown, so the next INVOIC builds a new writer bound to its
    // own output file.
    currentWriter = null;
    // The element is released only after its message was written completely, and not when an
    // exception escapes.
    elem.destroy();
  }

  /**** Implementation von AbstractEdifactExportFilter *******/

  /**
  * @return Name des Nachrichtentyps
  */
  protected String getMessageTypeName()
  {
    return "INVOIC";
  }

  /**
  * Modul unterstuetzt INVOIC
  *
  * @return   boolean
  */
  public boolean useINVOIC()
  {
    return true;
  }

  /**
  * Liefert die Datenbank-Schnittstelle fuer INVOIC.
  *
  * @param ctx EcountContext
  */
  public EcountExportInterface getEcountExportIfc(EcountContext ctx)
  {
    return new DbIfc_INVOIC(ctx);
  }
}
