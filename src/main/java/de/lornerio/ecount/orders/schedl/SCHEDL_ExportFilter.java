/*
 * Converts SCHEDL XML elements into EDIFACT output files and offers the SCHEDL version to write as
 * a list parameter. processData accepts a single SCHEDL, an EDIFACT or an ECOUNT_DATEN element and
 * hands each group of SCHEDL elements to the private overload. That overload creates a file,
 * writes each element as one message through SCHEDL_Writer, and saves the file. If
 * initEdifactExportContext has supplied a context, file creation and saving go through it;
 * otherwise an EDIFACT_OutputFile is built and written as ISO-8859-1 text.
 */
package de.lornerio.ecount.orders.schedl;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.orders.ORDERS_MessageDescriptorManager;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.SCHEDL;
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
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class SCHEDL_ExportFilter implements I_EdifactExportFilter {
  private final Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes=new Vector<I_EdifactModel.EDI_CONTENT_TYPE>();
  private I_FilterParameter paramVersion=null;

  /**
   * Null until initEdifactExportContext is called. newFile and saveFile test it to choose between
   * the context and the built-in file handling.
   */
  private I_EdifactExportContext ediCtx=null;
  private IMessageDescriptorManager mdm=null;
  
  public SCHEDL_ExportFilter() {
    contentTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.SCHEDL);
    Set<SCHEDL_VER> versions=SCHEDL_VER.getVersions();
    Collection<I_FilterParameter.ListItem> cv=new ArrayList<I_FilterParameter.ListItem>();
    for (SCHEDL_VER v:versions)
      cv.add(new I_FilterParameter.ListItem(v.verName, v.description+"("+v.sValidFrom+")"));
    // Each list item uses verName as its value. Its label is the description followed by the
    // valid-from text in parentheses with no space, e.g. description D and valid-from F give
    // "D(F)".
    paramVersion=new DefaultListFilterParameter("Version", "SCHEDL-Version", cv.toArray(new I_FilterParameter.ListItem[cv.size()]));
  }
  
  @Override
  public void initEdifactExportContext(I_EdifactExportContext ctx) {
    this.ediCtx=ctx;
  }

  public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
    return contentTypes.iterator();
  }

  public I_FilterParameter[] getParameters() {
    return paramVersion!=null ? new I_FilterParameter[] { paramVersion } : null;
  }

  public String getShortName(I_ApplicationService appSvc) {
    return getShortName2(appSvc);
  }
  
  public String getShortName2(EcountContext appSvc) {
    return "DVGW SCHEDL";
  }
  
  public void processData(Element data,I_ExportContext ctx, I_ProgressMonitor progressWindow) 
  		throws CancelException, XMLException, EdifactException, ConvertException, IOException {
    // A lone SCHEDL is passed on with null as its EDIFACT element. An EDIFACT element becomes one
    // file, and if it holds no SCHEDL elements it fails in the private overload.
    if (data instanceof SCHEDL) {
      processData(null, new SCHEDL[]{(SCHEDL)data}, ctx, progressWindow);
    } else if (data instanceof EDIFACT) {
      final EDIFACT ediElem=(EDIFACT)data;
      processData(ediElem,ediElem.getElems_SCHEDL(), ctx, progressWindow);
    } else if (data instanceof ECOUNT_DATEN) {
      final EDIFACT ediElem[]=((ECOUNT_DATEN)data).getElems_EDIFACT();
      boolean dataFound=false;
      // Each EDIFACT child holding SCHEDL elements produces its own output file. Children without
      // any are skipped, and the call fails only when none had data.
      for (int i=0;i<ediElem.length;i++) {
        SCHEDL[] schedls=ediElem[i].getElems_SCHEDL();
        if (schedls.length>0) {
          processData(ediElem[i],schedls, ctx, progressWindow);
          dataFound=true;
        }
      }
      if (!dataFound)
        throw new ConvertException("No usable data found");
    } else {
      throw new ConvertException("No usable data found");
    }
  }
  
  private void processData(EDIFACT edifactElem,SCHEDL[] schedlElems, I_ExportContext ctx, I_ProgressMonitor progressWindow) 
  		throws ConvertException, EdifactException, XMLException, IOException, CancelException {
    try {
      IEDIFACT_FileData ediFile=newFile(ctx, edifactElem, progressWindow);
      // The version comes from the filter parameter's value in this export context. A
      // ParseException raised anywhere in this block is rethrown as a ConvertException carrying
      // its text.
      SCHEDL_Writer writer=new SCHEDL_Writer(ctx.getApplicationService(), ediFile, SCHEDL_VER.fromString(paramVersion.getValue(ctx)));
      // Message references are the current Unix time in seconds plus a 1-based index. For two
      // elements this gives e.g. 1700000000-1 and 1700000000-2, so all messages of one file share
      // a prefix.
      String unhRef=String.valueOf(System.currentTimeMillis()/1000);
      if (schedlElems.length<=0)
        throw new ConvertException("No usable data found");
      for (int i=0;i<schedlElems.length;i++) {
        writer.addMessage(schedlElems[i], unhRef+"-"+(i+1),null);
      }
      saveFile(ediFile, ctx,progressWindow);
    } catch (ParseException e) {
      throw new ConvertException(e.toString());
    }
  }
  
  private IEDIFACT_FileData newFile(I_ExportContext ctx,EDIFACT ediElem, I_ProgressMonitor progressWindow) throws EdifactException {
  	if (ediCtx!=null)
  		return ediCtx.newOutputFile(ediElem, progressWindow);
    if (mdm==null) {
      mdm=ORDERS_MessageDescriptorManager.getInstance(ctx.getApplicationService());
    }
    return new EDIFACT_OutputFile(mdm, ctx.requestUNB_REF());
  }
  
  private void saveFile(IEDIFACT_FileData ediFile,I_ExportContext ctx, I_ProgressMonitor progressWindow) throws EdifactException, IOException, CancelException {
    OutputStream out=ctx.newFile(ediFile.getFilename());
    try {
      if (ediCtx!=null) {
      	ediCtx.saveEDIFACT(out, ediFile, progressWindow);
      } else {
        // The writer is flushed because only the underlying stream is closed in finally. Without
        // the flush, characters still buffered in the encoder would be lost.
        Writer w=new OutputStreamWriter(out,"ISO-8859-1");
        ediFile.write(w,null);
        w.flush();
      }
    } finally {
      out.close();
    }
  }
}
