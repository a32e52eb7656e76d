/*
 * Turns ECOUNT_DATEN or EDIFACT XML element trees into EDIFACT UTILMD text files created through
 * the export context. processData(Element) dispatches on the element type, and an ECOUNT_DATEN is
 * split into its EDIFACT children. Each EDIFACT element that has UTILMD children becomes one file
 * with a single interchange header and one message per non-empty UTILMD element, written by
 * UTILMD_Writer. The UTILMD version comes from the single list parameter chosen in the context.
 * fileCounter is reset at the start of each public processData call and counts completed files, so
 * a run that completes none reports an error to the progress monitor.
 */
package de.lornerio.ecount.utilmd.exportfilter;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.utilmd.UTILMD_FieldStore;
import de.lornerio.ecount.utilmd.UTILMD_MessageDescriptorManager;
import de.lornerio.ecount.utilmd.UTILMD_Version;
import de.lornerio.ecount.utilmd.UTILMD_Writer;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.ecount.xml.UTL;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_ExportFilter;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.edifact.gui.impl.DefaultListFilterParameter;
import de.lornerio.edifact.gui.impl.ProgressWindowErrorHandler;
import de.lornerio.edifact.structure.EDIFACT_FileDescriptor;
import de.lornerio.edifact.structure.IMessageDescriptorManager;
import de.lornerio.edifact.structure.MessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputStream;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Export von Daten im Format {@link ECOUNT_DATEN} als UTILMD-Nachrichten in
 * EDIFACT-Format.
 */
public class ExportFilter_UTILMD implements I_ExportFilter {
  /**
   * Liste der Datentypen, welcher dieses Filterobjekt verarbeitet.
   */
  private Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes = new ArrayList<>(1);

  /**
   * Filter-Parameter: UTILMD-Version.
   */
  private final I_FilterParameter paramVersion;

  /**
   * Konstruktor für die Verwendung in der GUI. Es werden alle unterstützten
   * UTILMD-Versionen als Parameter angeboten.
   */
  public ExportFilter_UTILMD() {
    this(UTILMD_Version.UTILMD_VERSION.values());
  }

  /**
   * Konstruktor mit vorgegebener Auswahl an UTILMD-Versionen.
   * 
   * @param versions
   *          Liste von UTILMD-Versionen, die als Werte des Filter-Parameters
   *          "Version" angeboten werden.
   */
  public ExportFilter_UTILMD(UTILMD_Version.UTILMD_VERSION[] versions) {
    // The filter declares only the UTILMD content type.
    this.contentTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.UTILMD);

    I_FilterParameter.ListItem[] sVersions = new I_FilterParameter.ListItem[versions.length];
    for (int i = 0; i < versions.length; i++) {
      // Each version becomes a list item whose value is its versionString. processData later turns
      // that string back into a version with fromVersionString.
      sVersions[i] = new I_FilterParameter.ListItem(versions[i].versionString, versions[i].getLabel());
    }
    this.paramVersion = new DefaultListFilterParameter("Version", "UTILMD-Version", sVersions);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * de.lornerio.edifact.gui.I_ExportFilter#getSupportedTypes()
   */
  public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
    return this.contentTypes.iterator();
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * de.lornerio.edifact.gui.I_ExportFilter#getParameters()
   */
  public I_FilterParameter[] getParameters() {
    return new I_FilterParameter[] { this.paramVersion };
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * de.lornerio.edifact.gui.I_ExportFilter#getShortName
   * (de.lornerio.ecount.gui_ifc.I_ApplicationService)
   */
  public String getShortName(I_ApplicationService appSvc) {
    // Delegates, so both name methods return the same constant.
    return getShortName2(appSvc);
  }

  /**
   * Liefert den Kurznamen des Filters.
   */
  public String getShortName2(EcountContext appSvc) {
    return "UTILMD";
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * de.lornerio.edifact.gui.I_ExportFilter#processData
   * (de.lornerio.xml.Element,
   * de.lornerio.edifact.gui.I_ExportContext,
   * de.lornerio.edifact.I_ProgressMonitor)
   */
  public void processData(Element data, I_ExportContext ctx, I_ProgressMonitor progressWindow)
      throws CancelException, XMLException, EdifactException, ConvertException, IOException {
    // The counter is reset on every call. Its starting value of -1 is overwritten here before the
    // check below ever reads it.
    this.fileCounter = 0;

    if (data instanceof ECOUNT_DATEN) {
      // Each EDIFACT child is handled like a standalone EDIFACT element, so one ECOUNT_DATEN can
      // produce several files.
      processData((ECOUNT_DATEN) data, ctx, progressWindow);
    } else if (data instanceof EDIFACT) {
      processData((EDIFACT) data, ctx, progressWindow);
    } else if (data instanceof UTILMD) {
      // A UTILMD without an enclosing EDIFACT is rejected outright. Any other element type matches
      // no branch, leaves the counter at 0 and ends in the no-data error below.
      throw new EdifactException("Missing EDIFACT envelope element");
    }
    // Zero means no EDIFACT element reached the end of the per-file method, for example an
    // ECOUNT_DATEN whose EDIFACT children all lack UTILMD elements.
    if (this.fileCounter <= 0) {
      progressWindow.addError("Keine Daten zum Exportieren gefunden");
    }
  }

  private void processData(ECOUNT_DATEN ed, I_ExportContext ctx, I_ProgressMonitor progressWindow)
      throws IOException, CancelException, XMLException, EdifactException, ConvertException {
    EDIFACT[] ediElems = ed.getElems_EDIFACT();
    for (int i = 0; i < ediElems.length; i++) {
      processData(ediElems[i], ctx, progressWindow);
    }
  }

  private void processData(EDIFACT edi, I_ExportContext ctx, I_ProgressMonitor progressWindow)
      throws IOException, CancelException, XMLException, EdifactException, ConvertException {
    UTILMD_FieldStore umdCnst = UTILMD_FieldStore.getInstance(ctx.getApplicationService());

    String sVersion = this.paramVersion.getValue(ctx);

    // The chosen parameter value is mapped back to the enum. It selects both the version text
    // given to the writer and the UNB ID-type encoding.
    UTILMD_Version.UTILMD_VERSION version = UTILMD_Version.UTILMD_VERSION.fromVersionString(sVersion);

    // A message descriptor manager registered with the application service takes precedence;
    // otherwise the UTILMD-specific manager is used.
    MessageDescriptorManager instance = (MessageDescriptorManager) ctx.getApplicationService()
        .getInstance(IMessageDescriptorManager.class);
    if (instance == null) {
      instance = UTILMD_MessageDescriptorManager.getInstance(ctx.getApplicationService());
    }

    // EDIFACT-Nachricht:
    UTILMD[] umdElems = edi.getElems_UTILMD();
    // Returning here creates no file and leaves fileCounter unchanged.
    if (umdElems.length <= 0) {
      // Keine UTILMD-Elemente: nichts zu exportieren
      return;
    }

    // Sender ID and type come from the envelope. If the envelope ID is empty, both are taken from
    // the first UTILMD element only, and an empty ID there aborts the export.
    String senderId = edi.getAtt_SENDER_ID();
    String senderIdTyp = edi.getAtt_SENDER_ID_TYP();
    if ((senderId == null) || (senderId.length() <= 0)) {
      senderId = umdElems[0].getAtt_ABSENDER_ID();
      if ((senderId == null) || (senderId.length() <= 0)) {
        throw new EdifactXMLDataException(umdElems[0], "Absender-ID fehlt");
      }
      senderIdTyp = umdElems[0].getAtt_ABSENDER_ID_TYP();
    }

    // The receiver is resolved the same way as the sender.
    String receiverId = edi.getAtt_EMPFAENGER_ID();
    String receiverIdTyp = edi.getAtt_EMPFAENGER_ID_TYP();
    if ((receiverId == null) || (receiverId.length() <= 0)) {
      receiverId = umdElems[0].getAtt_EMPFAENGER_ID();
      if ((receiverId == null) || (receiverId.length() <= 0)) {
        throw new EdifactXMLDataException(umdElems[0], "Empfänger-ID fehlt");
      }
      receiverIdTyp = umdElems[0].getAtt_EMPFAENGER_ID_TYP();
    }

    // UNB-Referenz aus dem EDIFACT-Element, sonst neu anfordern
    String unbRef = edi.getAtt_UNB_REF();
    // An empty UNB reference is replaced by a new one from the context. The reference appears in
    // the file name, the UNB header and every message reference.
    if ((unbRef == null) || (unbRef.length() <= 0)) {
      unbRef = ctx.requestUNB_REF();
    }

    // Dateiausgabe vorbereiten:
    String filename = "UTILMD__" + senderId + "_" + receiverId + "_"
        + new GermanDateFormat("yyyyMMdd").format(new Date()) + "_" + unbRef + ".txt";
    // The file name joins sender, receiver, today's date as yyyyMMdd and the UNB reference. For
    // example, sender S1, receiver R1 and reference 7 give UTILMD__S1_R1_<date>_7.txt.
    OutputStream out = ctx.newFile(filename);
    EDIFACT_OutputStream outFile = new EDIFACT_OutputStream(out,
        new EDIFACT_FileDescriptor((IMessageDescriptorManager) instance));
    // Errors detected by the output stream are reported to the progress monitor.
    outFile.setErrorHandler(new ProgressWindowErrorHandler(null, 100, progressWindow));

    // NONE, or any unrecognised value, keeps the stream's default line break. DOS_WINDOWS, UNIX
    // and MAC map to CR LF, LF and CR.
    String lineBreak = ctx.getApplicationService().getProperty("EDIFACT.linebreak", "NONE");
    if (!lineBreak.equalsIgnoreCase("NONE")) {
      if (lineBreak.equalsIgnoreCase("DOS_WINDOWS")) {
        outFile.setLinebreak("\r\n");
      } else if (lineBreak.equalsIgnoreCase("UNIX")) {
        outFile.setLinebreak("\n");
      } else if (lineBreak.equalsIgnoreCase("MAC")) {
        outFile.setLinebreak("\r");
      }
    }
    // The test indicator is set if the application property is true or if the envelope's TEST
    // attribute is exactly "1".
    boolean setUNB_0035 = Config.getBool(ctx.getApplicationService().getProperty("EDIFACT.testflag"), false);
    if (setUNB_0035 || "1".equals(edi.getAtt_TEST())) {
      outFile.setTest(true);
    }

    try {
      // UNA-Segment nicht ausgeben
      outFile.disableUNA();
    } catch (EdifactException ee) {
      // Fehler beim Deaktivieren des UNA-Segments wird ignoriert
    }

    UTILMD_Writer writer = new UTILMD_Writer(ctx.getApplicationService(), outFile, umdCnst.getVersionText(version),
        true, true);

    // Übertragungskopf für alle UTILMD-Elemente gleich
    outFile.setDE0020_InterchangeControl(unbRef);
    // The ID types are encoded for the UNB segment according to the selected version.
    outFile.setSender(senderId, UTILMD_Writer.encodeIdTypUNB(senderIdTyp, version), null);
    outFile.setReceiver(receiverId, UTILMD_Writer.encodeIdTypUNB(receiverIdTyp, version), null);

    // The counter restarts for each file, so message references begin at 1 in every file.
    int msgCounter = 0;

    // Verarbeitung aller UTILMD-Elemente:
    for (int i = 0; i < umdElems.length; i++) {
      UTILMD utilmd = umdElems[i];
      UMD_RECORD[] recElems = utilmd.getElems_UMD_RECORD();
      UTL listElem = utilmd.getUTL();

      // Nur Nachrichten mit Einträgen in UMD_RECORD oder einem UTL-Segment ausgeben
      if ((recElems.length > 0) || (listElem != null)) {
        // UTILMD elements with neither records nor a UTL element are skipped without using up a
        // number, so the numbering stays contiguous.
        msgCounter++;
        /*
         * UNH01-Nachrichten-Referenznummer aus laufendem Zähler erzeugen
         * (höchstens 14 Zeichen)
         */
        String unhRef = String.valueOf(msgCounter);
        if (unhRef.length() > 14) {
          // Suffix anstatt des Anfangsstrings verwenden:
          unhRef = unhRef.substring(unhRef.length() - 14);
        }

        // The message is opened with unbRef-unhRef as one reference and unhRef as the other. For
        // example, the third written message under UNB reference 7 gets "7-3" and "3".
        writer.addNachricht(utilmd, unbRef + "-" + unhRef, unhRef);

        // Called for every written message, including when only records exist and listElem is
        // null.
        writer.addListe(listElem);

        // iRec advances only after a successful addMeldung. A ParseException is rethrown as a
        // ConvertException that keeps the cause, which ends both the loop and the export without
        // completing the file.
        for (int iRec = 0; iRec < recElems.length;) {
          try {
            writer.addMeldung(recElems[iRec]);
            iRec++;
          } catch (ParseException e) {
            ConvertException ce = new ConvertException(e.getMessage());
            ce.initCause(e);
            throw ce;
          }
        }

        // Nachricht abschließen
        writer.messageComplete();
      }
    }

    // Datei abschließen
    outFile.fileComplete();
    // The file is counted once fileComplete returns, even if every UTILMD element was skipped and
    // the file holds no message.
    this.fileCounter++;
  }

  /**
   * Zähler für erzeugte Dateien.
   */
  private int fileCounter = -1;
}
