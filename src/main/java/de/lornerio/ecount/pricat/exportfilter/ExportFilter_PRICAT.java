/*
 * Exports PRICAT messages from an XML data tree as EDIFACT files. The constructor decides how the
 * message version is chosen. One version is fixed, several become a selectable list parameter, and
 * none leaves the current version to be used at export time. The public processData accepts a
 * single PRICAT, an EDIFACT element or an ECOUNT_DATEN element. For each EDIFACT group holding
 * PRICAT messages it creates one file with newFile, writes every message through a PRICAT_Writer
 * and stores the file with saveFile. Once initEdifactExportContext has supplied a context, both
 * file creation and saving go through it; otherwise a descriptor manager and an ISO-8859-1 writer
 * are used directly.
 */
package de.lornerio.ecount.pricat.exportfilter;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.pricat.PRICAT_FieldStore;
import de.lornerio.ecount.pricat.PRICAT_MessageDescriptorManager;
import de.lornerio.ecount.pricat.PRICAT_Version;
import de.lornerio.ecount.pricat.PRICAT_Writer;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.PRICAT;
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

public class ExportFilter_PRICAT implements I_EdifactExportFilter
{
  private I_EdifactExportContext ediCtx     = null;
  private IMessageDescriptorManager mdm     = null;
  /**
   * Shared by all instances of this filter, it supplies references for files created without an
   * export context. Each value is at least the current time in milliseconds and strictly above the
   * previous one.
   */
  private static final AtomicLong LAST_UNB_REF = new AtomicLong();

  /**
   * Set only when more than one version is passed in; null otherwise.
   */
  private I_FilterParameter paramVersion    = null;
  /**
   * Set only when exactly one version is passed in. With a null or empty version array, both this
   * and paramVersion stay null.
   */
  private PRICAT_Version    fixedVersion    = null;

  public ExportFilter_PRICAT()
  {
    this(PRICAT_Version.values());
  }

  public ExportFilter_PRICAT(PRICAT_FieldStore fieldStore, PRICAT_Version[] versions)
  {
    this(versions);
    // Assigned after the delegated constructor has run. When this stays null, processData falls
    // back to PRICAT_FieldStore.getInstance.
    this.fieldStore = fieldStore;
  }

  public ExportFilter_PRICAT(PRICAT_Version[] versions)
  {
    if (versions != null && versions.length > 0)
    {
      if (versions.length == 1)
        fixedVersion = versions[0];
      else
      {
        I_FilterParameter.ListItem[] sVersions = new I_FilterParameter.ListItem[versions.length];
        for (int i=0; i<versions.length; i++)
        {
          sVersions[i] = new I_FilterParameter.ListItem(versions[i].name, versions[i].description);
        }
        paramVersion = new DefaultListFilterParameter("Version", "PRICAT-Version", sVersions);
      }
    }
  }


  private static final Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes =
    Arrays.asList(new I_EdifactModel.EDI_CONTENT_TYPE[] { I_EdifactModel.EDI_CONTENT_TYPE.PRICAT });


  public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes()
  {
    return contentTypes.iterator();
  }

  public I_FilterParameter[] getParameters()
  {
    // Returns null rather than an empty array when there is no version to choose.
    return (paramVersion != null) ? new I_FilterParameter[]{paramVersion} : null;
  }

  public String getShortName(I_ApplicationService appSvc)
  {
    return "PRICAT";
  }

  public void initEdifactExportContext(I_EdifactExportContext ctx)
  {
    this.ediCtx = ctx;
  }

  public void processData(Element data, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws CancelException, XMLException, EdifactException, ConvertException, IOException
  {
    // The version is resolved in this order: the parameter value, then the fixed version, then the
    // current version. Each later source is used only if the earlier one yielded null.
    PRICAT_Version ver = null;
    if (paramVersion != null)
    {
      String sVersion = paramVersion.getValue(ctx);
      ver = PRICAT_Version.fromString(sVersion, true);
    }
    if (ver == null)
      ver = fixedVersion;
    if (ver == null)
      ver = PRICAT_Version.getCurrent();

    if (data instanceof PRICAT)
      processData(null, new PRICAT[] { (PRICAT)data }, ctx, progressWindow, ver);
    else if (data instanceof EDIFACT)
    {
      EDIFACT ediElem = (EDIFACT)data;
      processData(ediElem, ediElem.getElems_PRICAT(), ctx, progressWindow, ver);
    }
    else if (data instanceof ECOUNT_DATEN)
    {
      // Each EDIFACT child with at least one PRICAT message gets its own file, and children
      // without messages are skipped. The exception is raised only when no child had any messages.
      EDIFACT[] ediElem = ((ECOUNT_DATEN)data).getElems_EDIFACT();

      boolean dataFound = false;
      for (int i=0; i<ediElem.length; i++)
      {
        PRICAT[] msgElems = ediElem[i].getElems_PRICAT();
        if (msgElems.length > 0)
        {
          processData(ediElem[i], msgElems, ctx, progressWindow, ver);
          dataFound = true;
        }
      }

      if (!dataFound)
        throw new ConvertException("No usable data found");
    }
    else
      throw new ConvertException("No usable data found");
  }

  private void processData(EDIFACT edifactElem, PRICAT[] msgElems, I_ExportContext ctx, I_ProgressMonitor progressWindow, PRICAT_Version version)
      throws ConvertException, EdifactException, XMLException, IOException, CancelException
  {
    final IEDIFACT_FileData ediFile  = newFile(ctx, edifactElem, progressWindow);
    final PRICAT_Writer     writer   = new PRICAT_Writer(ediFile,
        (fieldStore != null) ? fieldStore : PRICAT_FieldStore.getInstance(ctx.getApplicationService()),
        version);
    // Seconds since the epoch, shared by all messages of this file. Each message gets the
    // reference unhRef-n with n counting from 1, so a time of 12345 gives 12345-1, 12345-2 and so
    // on.
    final String            unhRef   = String.valueOf(System.currentTimeMillis() / 1000);


    // newFile has already run at this point, so with an empty array the new file object is dropped
    // unsaved before the exception is thrown.
    if (msgElems.length>0)
    {
      for (int i=0; i<msgElems.length; i++)
        writer.processPricat(msgElems[i], unhRef + "-" + (i+1));

      saveFile(ediFile, ctx, progressWindow);
    }
    else
      throw new ConvertException("No usable data found");
  }

  private IEDIFACT_FileData newFile(I_ExportContext ctx, EDIFACT ediElem, I_ProgressMonitor progressWindow) throws EdifactException
  {
    if (ediCtx != null)
      return ediCtx.newOutputFile(ediElem, progressWindow);
    else
    {
      // The descriptor manager is fetched lazily once and reused for later files of this instance.
      if (mdm == null)
        mdm = PRICAT_MessageDescriptorManager.getInstance(ctx.getApplicationService());
      // The update takes the larger of previous+1 and the current time. A previous value of 1000
      // with a clock of 1000 gives 1001; with a clock of 5000 it gives 5000.
      return new EDIFACT_OutputFile(mdm, String.valueOf(LAST_UNB_REF.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()))));
    }
  }

  private void saveFile(IEDIFACT_FileData ediFile, I_ExportContext ctx, I_ProgressMonitor progressWindow)
      throws EdifactException, IOException, CancelException
  {
    // The output stream is named after the EDIFACT file's own filename, and the finally block
    // closes it even when writing fails.
    final OutputStream out = ctx.newFile(ediFile.getFilename());
    try
    {
      if (ediCtx != null)
        ediCtx.saveEDIFACT(out, ediFile, progressWindow);
      else
      {
        Writer w = new OutputStreamWriter(out, StandardCharsets.ISO_8859_1);
        ediFile.write(w, null);
        // The writer itself is never closed, so this flush pushes its buffered characters into out
        // before out is closed.
        w.flush();
      }
    }
    finally
    {
      out.close();
    }
  }

  /**
   * Set only by the two-argument constructor.
   */
  private PRICAT_FieldStore fieldStore;
}
