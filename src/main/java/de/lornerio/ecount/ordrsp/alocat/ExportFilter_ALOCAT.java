/*
 * Turns the ALOCAT messages under one EDIFACT element into a single EDIFACT text file. The ALOCAT
 * version is either fixed when the filter is built or, if several versions are registered, chosen
 * by the user through a list parameter. processData resolves the version and creates the output
 * file, through the export context from initEdifactExportContext when one was set. It then writes
 * every ALOCAT with its counting points through ALOCAT_Writer and saves the result under a
 * generated file name.
 */
package de.lornerio.ecount.ordrsp.alocat;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordrsp.ORDRSP_MessageDescriptorManager;
import de.lornerio.ecount.xml.ALOCAT;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactExportContext;
import de.lornerio.edifact.gui.I_EdifactExportContext2;
import de.lornerio.edifact.gui.I_EdifactExportFilter;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.edifact.gui.impl.DefaultListFilterParameter;
import de.lornerio.edifact.structure.IMessageDescriptorManager;
import de.lornerio.edifact.structure.MessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Exportfilter für das Nachrichtenformat ALOCAT.
 */
public class ExportFilter_ALOCAT
             extends AbstractAlocatFilter
             implements I_EdifactExportFilter
{
  /**
   * paramVersion is set only when more than one version exists. fixedVersion is set otherwise, or
   * by the constructor that takes a version.
   */
  private I_FilterParameter paramVersion = null;
  private ALOCAT_VER fixedVersion = null;
  private I_EdifactExportContext ediCtx = null;

  /**
   * Erzeugt einen neuen Exportfilter für eine gegebene ALOCAT-Version mit
   * fixer Versionsangabe.
   *
   * @param ctx der Ecount-Anwendungskontext
   * @param version die von diesem Filter zu benutzende ALOCAT-Version
   */
  public ExportFilter_ALOCAT(EcountContext ctx, ALOCAT_VER version) {
    // ctx is not used, and paramVersion stays null, so no version choice is offered.
    this.fixedVersion = version;
  }

  /**
   * Erzeugt einen neuen Exportfilter für ALOCAT. Er checkt, ob er
   * ALOCAT-Nachrichten der einzigen vorhandenen Version nutzen soll oder ob
   * eine Auswahldialog verwendet werden soll.
   */
  public ExportFilter_ALOCAT() {
    // next() requires at least one registered version.
    Iterator<ALOCAT_VER> itVer = ALOCAT_VER.getAlocatVersions().iterator();
    ALOCAT_VER version = itVer.next();

    if (itVer.hasNext()) {
      Collection<I_FilterParameter.ListItem> lVersions = new ArrayList<>();

      // Each pass adds the current version, then the loop condition fetches the next one. With
      // versions A, B, C: add A, fetch B, add B, fetch C, add C; hasNext is then false and the
      // loop ends.
      do {
          lVersions.add(new I_FilterParameter.ListItem(version.getVersionCode(), version.getLabel()));
      } while (itVer.hasNext() && (version = itVer.next()) != null);

      paramVersion = new DefaultListFilterParameter("Version",
                                                    "ALOCAT-Version",
                                                    lVersions.toArray(new I_FilterParameter.ListItem[lVersions.size()]));
    }

    else {
      fixedVersion = version;
    }
  }

  @Override
  public I_FilterParameter[] getParameters() {
    // Returns null instead of an empty array when there is nothing to choose.
    return paramVersion != null ? new I_FilterParameter[] { paramVersion } : null;
  }

  @Override
  public void initEdifactExportContext( I_EdifactExportContext ctx )
  {
    ediCtx = ctx;
  }

  /**
   * Gibt den Kurznamen dieses Exportfilters zurück.
   *
   * @param appSvc Referenz auf die Anwendungssteuerung
   *
   * @return Kurzname des Exportfilters
   */
  @Override
  public String getShortName(I_ApplicationService appSvc)
  {
    return (fixedVersion != null)
           ? fixedVersion.name
           : "ALOCAT";
  }

  @Override
  protected int processData( EDIFACT edi,
                             I_ExportContext ctx,
                             I_ProgressMonitor progressWindow )
          throws IOException, CancelException, XMLException, EdifactException, ConvertException
  {
    // Version precedence: the fixed version first, then the parameter value parsed by fromString,
    // then ALOCAT_VER.getCurrent() when both yield null.
    ALOCAT_VER version = fixedVersion;

    if( (version == null) && (paramVersion != null) )
    {
      String sVersion = paramVersion.getValue(ctx);

      if (StringTools.isNotNull(sVersion))
        version = ALOCAT_VER.fromString(sVersion, false);
    }

    if( version == null )
        version = ALOCAT_VER.getCurrent();

    // Falls back to the ORDRSP descriptor manager when the application service provides none.
    IMessageDescriptorManager msgMan = (MessageDescriptorManager) ctx.getApplicationService().getInstance(IMessageDescriptorManager.class);

    if (msgMan == null)
      msgMan = ORDRSP_MessageDescriptorManager.getInstance(ctx.getApplicationService());

    // The UNB reference feeds the output file, the generated UNH ids and the file name.
    String unbRef = edi.getAtt_UNB_REF();

    if ((unbRef == null) || (unbRef.length() <= 0))
      unbRef = ctx.requestUNB_REF();

    String unbSenderId = edi.getAtt_SENDER_ID();
    String unbReceiverId = edi.getAtt_EMPFAENGER_ID();
    IEDIFACT_FileData outFile = null;

    // The I_EdifactExportContext2 variant is given '.' as the decimal separator. Without any
    // context, a plain EDIFACT_OutputFile is built from the descriptor manager.
    if (ediCtx != null) {
      if (ediCtx instanceof I_EdifactExportContext2) {
        outFile = ((I_EdifactExportContext2)ediCtx).newOutputFile(edi, progressWindow, '.');
      }

      else {
        outFile = ediCtx.newOutputFile(edi, progressWindow);
      }
    }

    else {
      outFile = new EDIFACT_OutputFile(msgMan, unbRef);
    }

    // Beim Standard-Dezimaltrenner "." wird kein UNA-Segment geschrieben
    try{
     // A failure here is only reported as a warning, and the export continues.
     if (outFile.getDecimalSeparator() == '.')
       outFile.disableUNA();
    }

    catch(EdifactException e)
    {
      outFile.getErrorHandler().warning(e);
    }

    EcountContext ectx = ctx.getApplicationService();
    ALOCAT_Writer writer = new ALOCAT_Writer(outFile, ectx);

    // Advances only for ALOCATs without their own UNH_REF, so generated ids run 1, 2, ... among
    // those.
    int unhCounter = 1;

    for (ALOCAT alocat : edi.getElems_ALOCAT()) {
      String senderId = alocat.getAtt_ABSENDER_ID();

      // A missing sender id, receiver id or ALOCAT type aborts the whole export before any file is
      // created.
      if ((senderId == null) || (senderId.length() <= 0))
        throw new EdifactXMLDataException(alocat, "Absender-ID fehlt");

      String senderIdTyp = alocat.getAtt_ABSENDER_ID_TYP();
      String senderRole = alocat.getAtt_ABSENDER_ROLLE();
      String receiverId = alocat.getAtt_EMPFAENGER_ID();

      if ((receiverId == null) || (receiverId.length() <= 0))
        throw new EdifactXMLDataException(alocat, "Empfänger-ID fehlt");

      String receiverIdTyp = alocat.getAtt_EMPFAENGER_ID_TYP();
      String receiverRole = alocat.getAtt_EMPFAENGER_ROLLE();
      String alocatType = alocat.getAtt_ALOCAT_TYPE();

      if ((alocatType == null) || (alocatType.length() <= 0))
        throw new EdifactXMLDataException(alocat, "ALOCAT-Typ fehlt");

      String unhId = alocat.getAtt_UNH_REF();

      if ((unhId == null) || (unhId.length() <= 0))
        unhId = unbRef + "-" + (unhCounter++);

      // Keeps the last 14 characters, so the counter suffix survives. For example,
      // "ABCDEFGHIJKLMN-3" (16 characters) becomes "CDEFGHIJKLMN-3".
      if (unhId.length() > 14)
        unhId = unhId.substring(unhId.length() - 14);

      writer.addMessage(senderId, senderIdTyp, senderRole,
                        receiverId, receiverIdTyp, receiverRole,
                        unhId,
                        null,
                        version,
                        alocatType,
                        alocat.getAtt_VERTRAG(),
                        alocat.getAtt_VTR_TYP(),
                        alocat.getAtt_CLEARING_NR(),
                        null,
                        alocat.getAtt_PRUEF_IDENTIFIKATOR());

      // All counting points of this ALOCAT are added before messageComplete closes the message, so
      // each message holds only its own points.
      for (ZAEHLPUNKT zpt : alocat.getElems_ZAEHLPUNKT())
        writer.addZPT(zpt);

      writer.messageComplete();
    } // foreach ALOCAT

    // The name combines the envelope sender and receiver ids, the current date as yyyyMMdd and the
    // UNB reference.
    OutputStream out = ctx.newFile("ALOCAT__" + unbSenderId + "_" + unbReceiverId + "_" + new GermanDateFormat("yyyyMMdd").format(new Date()) + "_" + unbRef + ".txt");

    try
    {
      if( ediCtx != null )
        ediCtx.saveEDIFACT(out, outFile, progressWindow);

      else
      {
        // Without a context, the file is written in ISO-8859-1. The flush is needed because the
        // writer buffers and is never closed itself.
        Writer w = new OutputStreamWriter(out, StandardCharsets.ISO_8859_1);

        outFile.write(w, null);
        w.flush();
      }
    }

    finally
    {
      // The stream is closed even if saving fails.
      out.close();
    }

    // Counts one file per EDIFACT element, even one with no ALOCAT children. The base class
    // reports "no data" only when the total is zero.
    return 1;
  }
}
