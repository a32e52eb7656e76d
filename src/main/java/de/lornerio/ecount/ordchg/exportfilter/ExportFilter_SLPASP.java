/*
 * Converts either a single SLPASP element or every SLPASP child of an EDIFACT element into one
 * EDIFACT output file, then writes that file through the export context. The constructor turns the
 * given versions into an optional list parameter. processData takes the version from that
 * parameter or falls back to the application's current one, creates the file, passes each message
 * to SLPASP_Writer and saves the result. If initEdifactExportContext has supplied an EDIFACT
 * context, that context creates and saves the file; otherwise a lazily fetched descriptor manager
 * builds the file and it is written as ISO-8859-1 text, so the context must be set before
 * processData for it to count.
 */
package de.lornerio.ecount.ordchg.exportfilter;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordchg.ORDCHG_MessageDescriptorManager;
import de.lornerio.ecount.ordchg.slpasp.SLPASP_Version;
import de.lornerio.ecount.ordchg.slpasp.SLPASP_Writer;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.SLPASP;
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
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ExportFilter_SLPASP
  implements I_EdifactExportFilter {

  /**
   * The anonymous ArrayList subclass fills itself in an instance initializer, so the filter
   * reports exactly one supported content type.
   */
  private final Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes = new ArrayList<I_EdifactModel.EDI_CONTENT_TYPE>(1) {
    {
      add(I_EdifactModel.EDI_CONTENT_TYPE.SLPASP);
    }
  };

  /**
   * Stays null until initEdifactExportContext runs, and its nullness decides which branch newFile
   * and saveFile take.
   */
  private I_EdifactExportContext ediCtx = null;

  /**
   * Stays null when no versions are passed, in which case getParameters returns null and
   * processData uses the current version.
   */
  private I_FilterParameter paramVersion = null;

  /**
   * Fetched on the first fallback call to newFile and reused by later calls on the same instance.
   */
  private IMessageDescriptorManager mdm = null;

  public ExportFilter_SLPASP(SLPASP_Version[] versions) {
    if ((versions != null) && (versions.length > 0)) {
      I_FilterParameter.ListItem[] sVersions = new I_FilterParameter.ListItem[versions.length];
      for (int i = 0; i < versions.length; i++) {
        // The item's value is the bare version string and its label adds the validity start, e.g.
        // version "V" starting "S" gives the label "V(S)".
        sVersions[i] = new I_FilterParameter.ListItem(versions[i].sVersion, versions[i].sVersion + "(" + versions[i].sValidityStartTimestamp + ")");
      }
      this.paramVersion = new DefaultListFilterParameter("Version", "SLPASP-Version", sVersions);
    }
  }

  @Override
  public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
    return this.contentTypes.iterator();
  }

  @Override
  public I_FilterParameter[] getParameters() {
    return paramVersion != null ? new I_FilterParameter[] { paramVersion } : null;
  }

  @Override
  public String getShortName(I_ApplicationService appSvc) {
    return "DVGW SLPASP";
  }

  @Override
  public void processData(Element data, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws CancelException, XMLException, EdifactException, ConvertException, IOException {

    // init version
    SLPASP_Version version = null;
    if (this.paramVersion != null) {
      String sVersion = this.paramVersion.getValue(ctx);
      // If fromString yields null, the check below replaces it with the application's current
      // version.
      version = SLPASP_Version.fromString(sVersion);
    }
    if (version == null) {
      version = SLPASP_Version.getCurrent(ctx.getApplicationService());
    }

    // Only an EDIFACT input is handed to the file factory; an SLPASP input passes null.
    IEDIFACT_FileData ediFile = newFile(ctx, (data instanceof EDIFACT) ? (EDIFACT) data : null, progressWindow);

    SLPASP_Writer writer = new SLPASP_Writer(ediFile, ctx.getApplicationService(), version);

    // The reference is seconds since the epoch, and all messages written by this call share it as
    // a base.
    String unhRef = String.valueOf(System.currentTimeMillis() / 1000);
    if (data instanceof SLPASP) {
      SLPASP elem = (SLPASP) data;
      writer.addSLPASP(elem, unhRef);
    } else if (data instanceof EDIFACT) {
      EDIFACT ediElem = (EDIFACT) data;

      SLPASP[] elems_SLPASP = ediElem.getElems_SLPASP();

      if (elems_SLPASP.length > 0) {
        for (int i = 0; i < elems_SLPASP.length; i++) {
          // The index suffix keeps references distinct, e.g. base "1700" gives "1700-0", "1700-1"
          // and so on.
          writer.addSLPASP(elems_SLPASP[i], unhRef + "-" + i);
        }
      } else {
        // An EDIFACT element with no SLPASP children is rejected like any other input type, and
        // the file created above is then never saved.
        throw new ConvertException("No usable data found");
      }
    } else {
      throw new ConvertException("No usable data found");
    }

    saveFile(ediFile, ctx, progressWindow);
  }

  @Override
  public void initEdifactExportContext(I_EdifactExportContext ctx) {
    this.ediCtx = ctx;
  }

  private IEDIFACT_FileData newFile(I_ExportContext ctx, EDIFACT ediElem, I_ProgressMonitor progressWindow) throws EdifactException {
    if (this.ediCtx != null) {
      return ediCtx.newOutputFile(ediElem, progressWindow);
    }
    if (mdm == null) {
      this.mdm = ORDCHG_MessageDescriptorManager.getInstance(ctx.getApplicationService());
    }
    // The file is named after the current time in milliseconds.
    return new EDIFACT_OutputFile(this.mdm, String.valueOf(System.currentTimeMillis()));
  }

  private void saveFile(IEDIFACT_FileData ediFile, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws EdifactException, IOException, CancelException {
    OutputStream out = ctx.newFile(ediFile.getFilename());
    try {
      if (this.ediCtx != null) {
        this.ediCtx.saveEDIFACT(out, ediFile, progressWindow);
      } else {
        // The fallback uses a fixed ISO-8859-1 encoding, and the flush pushes buffered characters
        // out before the stream is closed below.
        Writer w = new OutputStreamWriter(out, "ISO-8859-1");
        ediFile.write(w, null);
        w.flush();
      }
    } finally {
      // Runs whether writing succeeds or throws, so the stream from ctx.newFile is always closed.
      out.close();
    }
  }

}
