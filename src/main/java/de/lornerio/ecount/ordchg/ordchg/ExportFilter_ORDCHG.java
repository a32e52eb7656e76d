/*
 * Turns ORDCHG XML elements into EDIFACT output files and writes each one through the export
 * context. The public processData accepts a single ORDCHG, an EDIFACT element holding ORDCHG
 * children, or an ECOUNT_DATEN holding EDIFACT elements. It routes each group of ORDCHGs to the
 * private processData, which creates one output file, feeds every message to an ORDCHG_Writer and
 * saves the file. Creating and saving go through the EDIFACT export context once
 * initEdifactExportContext has supplied one; otherwise a file is built locally from the ORDCHG
 * descriptor manager and written as ISO-8859-1. An optional version parameter lets the user force
 * the ORDCHG version the writer uses.
 */
package de.lornerio.ecount.ordchg.ordchg;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordchg.ORDCHG_MessageDescriptorManager;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.ORDCHG;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactExportContext;
import de.lornerio.edifact.gui.I_EdifactExportFilter;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.edifact.gui.impl.DefaultListFilterParameter;
import de.lornerio.edifact.structure.IMessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

public class ExportFilter_ORDCHG implements I_EdifactExportFilter {

  /**
   * Fixed single-entry list behind getSupportedTypes, so this filter advertises ORDCHG only.
   */
  private final Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes = Arrays.asList(I_EdifactModel.EDI_CONTENT_TYPE.ORDCHG);

  /**
   * Stays null when the constructor gets null or an empty array; then getParameters returns null
   * and processData never forces a version.
   */
  private I_FilterParameter paramVersion = null;

  /**
   * Set only by initEdifactExportContext; while it is null, newFile and saveFile fall back to the
   * local descriptor manager and a plain ISO-8859-1 writer.
   */
  private I_EdifactExportContext ediCtx = null;

  /**
   * Loaded lazily on the first locally created file and reused for every later one.
   */
  private IMessageDescriptorManager mdm = null;
  /**
   * Static, so all filter instances in the JVM share one rising sequence of generated UNB
   * references.
   */
  private static final AtomicLong LAST_UNB_REF = new AtomicLong();


  public ExportFilter_ORDCHG() {
    this(ORDCHG_Version.values());
  }

  /**
   * Each version becomes one list item of its name and description, in array order.
   */
  public ExportFilter_ORDCHG(ORDCHG_Version[] versions) {
    if (versions != null && versions.length > 0) {
      I_FilterParameter.ListItem[] sVersions = new I_FilterParameter.ListItem[versions.length];
      for (int i = 0; i < versions.length; i++) {
        sVersions[i] = new I_FilterParameter.ListItem(versions[i].name, versions[i].description);
      }
      
      paramVersion = new DefaultListFilterParameter(
        "Version", "ORDCHG-Version", sVersions
      );
    }
  }

  @Override
  public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
    return contentTypes.iterator();
  }

  @Override
  public I_FilterParameter[] getParameters() {
    return (paramVersion != null)? new I_FilterParameter[] { paramVersion } : null;
  }

  @Override
  public String getShortName(I_ApplicationService appSvc) {
    return "ORDCHG";
  }

  @Override
  public void processData(
    Element data, I_ExportContext ctx, I_ProgressMonitor progressWindow)
  throws CancelException, XMLException, EdifactException, ConvertException, IOException {

    ORDCHG_Version forceVersion = null;

    if (paramVersion != null) {
      // The chosen list value is converted back to an ORDCHG_Version, and that result goes
      // unchanged to each ORDCHG_Writer.
      String sVersion = paramVersion.getValue(ctx);
      forceVersion = ORDCHG_Version.fromString(sVersion);
    }

    // wenn direkt uebergeben
    if (data instanceof ORDCHG) {
      processData(null, new ORDCHG[] { (ORDCHG)data }, ctx, progressWindow, forceVersion);
    }
    else if (data instanceof EDIFACT) {
      EDIFACT ediElem = (EDIFACT)data;
      processData(ediElem, ediElem.getElems_ORDCHG(), ctx, progressWindow, forceVersion);
    }
    else if (data instanceof ECOUNT_DATEN) {
      // Each EDIFACT element with at least one ORDCHG gets its own output file; elements without
      // ORDCHG are skipped, and the call fails only if none had any.
      EDIFACT[] ediElem = ((ECOUNT_DATEN) data).getElems_EDIFACT();
      boolean dataFound = false;
      for (int i = 0; i < ediElem.length; i++) {
        ORDCHG[] ordersElems = ediElem[i].getElems_ORDCHG();

        if (ordersElems.length > 0) {
          processData(ediElem[i], ordersElems, ctx, progressWindow, forceVersion);
          dataFound = true;
        }
      }

      if (!dataFound)
        throw new ConvertException("No usable data found");
    }
    else
      throw new ConvertException("No usable data found");
  }

  /**
   * Creates the file first, then writes the messages with the references "1", "2", ... by array
   * position, so the third element gets "3"; an empty array raises ConvertException and nothing is
   * saved.
   */
  private void processData(
    EDIFACT edifactElem, ORDCHG[] ordchElems,
    I_ExportContext ctx, I_ProgressMonitor progressWindow, ORDCHG_Version forceVersion)
  throws ConvertException, EdifactException, XMLException, IOException, CancelException {

    IEDIFACT_FileData ediFile = newFile(ctx, edifactElem, progressWindow);

    ORDCHG_Writer writer =
      new ORDCHG_Writer(ediFile, ctx.getApplicationService(), forceVersion);

    if (ordchElems.length > 0) {
      for (int i = 0; i < ordchElems.length; i++) {
        writer.addORDCHG(ordchElems[i], String.valueOf(i+1));
      }
      saveFile(ediFile, ctx, progressWindow);
    }
    else
      throw new ConvertException("No usable data found");
  }

  @Override
  public void initEdifactExportContext(I_EdifactExportContext ctx) {
    this.ediCtx = ctx;
  }

  private IEDIFACT_FileData newFile(
    I_ExportContext ctx, EDIFACT ediElem,
    I_ProgressMonitor progressWindow) throws EdifactException {

    if (this.ediCtx != null) {
      return ediCtx.newOutputFile(ediElem, progressWindow);
    }
    else {
      if (mdm == null)
        mdm = ORDCHG_MessageDescriptorManager.getInstance(ctx.getApplicationService());

      // ediElem is null when a single ORDCHG element was passed directly
      String unbRef = (ediElem != null) ? ediElem.getAtt_UNB_REF() : null;

      // Example: if the last reference was 1000 and the clock reads 1000, the result is 1001; if
      // the clock reads 4000, it is 4000. Taking the maximum inside updateAndGet keeps references
      // unique even when two files are made within one millisecond or from several threads.
      if (StringTools.isNull(unbRef))
        unbRef = String.valueOf(LAST_UNB_REF.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis())));

      return new EDIFACT_OutputFile(mdm, unbRef);
    }
  }

  /**
   * The stream is named after the file's own filename and is closed by try-with-resources.
   */
  private void saveFile(
    IEDIFACT_FileData ediFile, I_ExportContext ctx,
    I_ProgressMonitor progressWindow) throws EdifactException, IOException, CancelException {

    try(OutputStream out = ctx.newFile(ediFile.getFilename())) {
      if (this.ediCtx != null) {
        ediCtx.saveEDIFACT(out, ediFile, progressWindow);
      }
      else {
        Writer w = new OutputStreamWriter(out, StandardCharsets.ISO_8859_1);
        ediFile.write(w, null);
        // OutputStreamWriter buffers characters, so this flush is what pushes the written EDIFACT
        // text into the stream before it is closed.
        w.flush();
      }
    }
  }
}
