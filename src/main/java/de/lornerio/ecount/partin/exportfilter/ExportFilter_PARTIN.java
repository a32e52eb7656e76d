/*
 * Turns a PARTIN element, or every PARTIN element held by an EDIFACT element, into one EDIFACT
 * output file and saves it through the export context. processData picks the message version, gets
 * a file from newFile, feeds each message to a PARTIN_Writer and then calls saveFile. Both newFile
 * and saveFile check whether initEdifactExportContext has stored an EDIFACT export context. If it
 * has, file creation and saving go through that context. Otherwise the filter builds the file
 * itself, with a lazily cached descriptor manager, and writes it as ISO-8859-1.
 */
package de.lornerio.ecount.partin.exportfilter;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.partin.PARTIN_MessageDescriptorManager;
import de.lornerio.ecount.partin.PARTIN_Version;
import de.lornerio.ecount.partin.PARTIN_Writer;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.PARTIN;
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
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ExportFilter_PARTIN implements I_EdifactExportFilter
{
  /**
   * Holds exactly one content type, added by the instance initializer of this anonymous list;
   * getSupportedTypes iterates over it.
   */
  private final Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes = new ArrayList<I_EdifactModel.EDI_CONTENT_TYPE>(1)
  {
    {
      add(I_EdifactModel.EDI_CONTENT_TYPE.PARTIN);
    }
  };

  /**
   * Stays null until initEdifactExportContext is called; it chooses the branch in both newFile and
   * saveFile.
   */
  private I_EdifactExportContext ediCtx = null;
  /**
   * Stays null when the constructor gets a null or empty version array, so no parameter is offered
   * and processData always uses the current version.
   */
  private I_FilterParameter paramVersion = null;
  /**
   * Set only on the first fallback call of newFile and reused afterwards.
   */
  private IMessageDescriptorManager mdm = null;

  public ExportFilter_PARTIN(PARTIN_Version[] versions)
  {
    super();
    // One list item per version is built, in array order, from the version's name and description.
    if (versions != null && versions.length > 0)
    {
      I_FilterParameter.ListItem[] sVersions = new I_FilterParameter.ListItem[versions.length];
      for (int i = 0; i < versions.length; i++)
      {
        sVersions[i] = new I_FilterParameter.ListItem(versions[i].name, versions[i].description);
      }
      paramVersion = new DefaultListFilterParameter("Version", "PARTIN-Version", sVersions);
    }
  }

  @Override
  public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes()
  {
    return contentTypes.iterator();
  }

  public I_FilterParameter[] getParameters()
  {
    // Returns null rather than an empty array when no versions were given.
    return paramVersion != null ? new I_FilterParameter[]
    { paramVersion } : null;
  }

  @Override
  public String getShortName(I_ApplicationService appSvc)
  {
    return "PARTIN";
  }

  @Override
  public void processData(Element data, I_ExportContext ctx, I_ProgressMonitor progressWindow)
      throws CancelException, XMLException, EdifactException, ConvertException, IOException
  {
    PARTIN_Version version = null;
    if (paramVersion != null)
    {
      String sVersion = paramVersion.getValue(ctx);
      version = PARTIN_Version.fromString(sVersion);
    }
    // Also covers a parameter value that fromString does not resolve, so the writer always gets a
    // version.
    if (version == null)
      version = PARTIN_Version.getCurrent(ctx.getApplicationService());

    // The EDIFACT element is passed on only when the data is one; a bare PARTIN passes null.
    IEDIFACT_FileData ediFile = newFile(ctx, (data instanceof EDIFACT) ? (EDIFACT) data : null, progressWindow);
    PARTIN_Writer writer = new PARTIN_Writer(ediFile, ctx.getApplicationService(), version);
    // Seconds since the epoch; for example 5999 ms gives "5".
    String unhRef = String.valueOf(System.currentTimeMillis() / 1000);

    if (data instanceof PARTIN)
    { //Element is PARTIN
      PARTIN elem = (PARTIN) data;
      writer.addPARTIN(elem, unhRef);
    }
    else if (data instanceof EDIFACT)
    { //Element is EDIFACT
      EDIFACT ediElem = (EDIFACT) data;
      PARTIN[] elems = ediElem.getElems_PARTIN();
      if (elems.length > 0)
      {
        for (int i = 0; i < elems.length; i++)
        {
          // The index suffix keeps references distinct within one file, e.g. "5-0", "5-1".
          writer.addPARTIN(elems[i], unhRef + "-" + i);
        }
      }
      else
      {
        // An EDIFACT element with no PARTIN children is rejected, like any other element type
        // below.
        throw new ConvertException("No usable data found");
      }
    }
    else
    {
      throw new ConvertException("No usable data found");
    }

    // Saving happens only after every message has been added to the file.
    saveFile(ediFile, ctx, progressWindow);
  }

  @Override
  public void initEdifactExportContext(I_EdifactExportContext ctx)
  {
    ediCtx = ctx;
  }

  private IEDIFACT_FileData newFile(I_ExportContext ctx, EDIFACT ediElem, I_ProgressMonitor progressWindow)
      throws EdifactException
  {
    if (ediCtx != null)
    {
      return ediCtx.newOutputFile(ediElem, progressWindow);
    }
    else
    {
      if (mdm == null)
        mdm = PARTIN_MessageDescriptorManager.getInstance(ctx.getApplicationService());
      // The millisecond clock value becomes the file name that saveFile uses.
      return new EDIFACT_OutputFile(mdm, String.valueOf(System.currentTimeMillis()));
    }
  }

  private void saveFile(IEDIFACT_FileData ediFile, I_ExportContext ctx, I_ProgressMonitor progressWindow)
      throws EdifactException, IOException, CancelException
  {
    // try-with-resources closes the stream in both branches, even when writing throws.
    try (OutputStream out = ctx.newFile(ediFile.getFilename()))
    {
      if (ediCtx != null)
      {
        ediCtx.saveEDIFACT(out, ediFile, progressWindow);
      }
      else
      {
        Writer w = new OutputStreamWriter(out, StandardCharsets.ISO_8859_1);
        ediFile.write(w, null);
        // The writer is never closed, so this flush is what moves its buffered characters into the
        // stream before the try block closes it.
        w.flush();
      }
    }
  }
}
