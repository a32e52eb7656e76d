/*
 * Turns each REQDOC message found in an EDIFACT data tree into its own EDIFACT output file.
 * processData asks the export context for a UNB reference per message, builds an
 * EDIFACT_OutputFile, fills it through REQDOC_Writer for the configured version, and streams it
 * into a new file named after the output file. If initEdifactExportContext was called before
 * processData, saving goes through that context. Otherwise the file is written directly as
 * ISO-8859-1 text. The version given at construction drives both the writer format and the short
 * name.
 */
package de.lornerio.ecount.reqdoc.exportfilter;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.reqdoc.REQDOC_MessageDescriptorManager;
import de.lornerio.ecount.reqdoc.REQDOC_Version;
import de.lornerio.ecount.reqdoc.REQDOC_Writer;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.REQDOC;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactExportContext;
import de.lornerio.edifact.gui.I_EdifactExportFilter;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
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

public class ExportFilter_REQDOC implements I_EdifactExportFilter
{

   /**
    * The filter advertises REQDOC as its only content type.
    */
   final static private Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes = Arrays.asList(I_EdifactModel.EDI_CONTENT_TYPE.REQDOC);
   final private REQDOC_Version version;
   private final EcountContext ctx;
   /**
    * Stays null until initEdifactExportContext runs, and processData picks its output path from
    * whether it is set.
    */
   private I_EdifactExportContext ediCtx = null;


   public ExportFilter_REQDOC(EcountContext ctx, REQDOC_Version version) {
      this.ctx = ctx;
	  this.version = version;
   }

   @Override
   public void initEdifactExportContext(I_EdifactExportContext ctx) {
	   this.ediCtx = ctx;
   }

   @Override
   public I_FilterParameter[] getParameters() {
      // The filter has no configurable parameters and reports this as null, not as an empty array.
      return null;
   }


   @Override
   public String getShortName(I_ApplicationService appSvc)
   {
	   return getShortName2(appSvc);
   }

   public String getShortName2(EcountContext appSvc)
   {
	   // The name depends only on the version, as "REQDOC " followed by the version name, so the
	   // context argument is ignored.
	   return "REQDOC "+this.version.name;
   }

   @Override
   public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
      return contentTypes.iterator();
   }

   @Override
   public void processData(Element data, I_ExportContext expCtx, I_ProgressMonitor progressWindow)
        throws CancelException, XMLException, EdifactException, ConvertException, IOException
    {
      // Input that is not an EDIFACT element is ignored without error.
      if (data instanceof EDIFACT)
      {
         REQDOC[] apElems = ((EDIFACT)data).getElems_REQDOC();
         // A tree with no REQDOC children is rejected with a ConvertException rather than
         // producing no files.
         if(apElems.length > 0)
         {
            REQDOC_MessageDescriptorManager instance = REQDOC_MessageDescriptorManager.getInstance(this.ctx);
            for(int iAp = 0; iAp < apElems.length; iAp++)
            {
            	// A fresh UNB reference is requested for every message, so each output file gets
            	// its own interchange reference. The same reference goes to both the file and the
            	// writer.
            	String unbRef = expCtx.requestUNB_REF();
               EDIFACT_OutputFile ediFile = new EDIFACT_OutputFile(instance,unbRef);
               REQDOC_Writer apw = new REQDOC_Writer(ediFile,ctx,this.version);
               apw.addREQDOC(apElems[iAp],unbRef);

               // Try-with-resources closes each stream after its file, even when saving throws.
               try (OutputStream out=expCtx.newFile(ediFile.getFilename()))
               {
            	  if(this.ediCtx != null)
            	  {
            		  this.ediCtx.saveEDIFACT(out, ediFile, progressWindow);
            	  }
            	  else
            	  {
	                  // The Writer itself is never closed, so the flush below is what pushes its
	                  // buffered characters into out before the try block closes the stream.
	                  Writer w=new OutputStreamWriter(out, StandardCharsets.ISO_8859_1);
	                  ediFile.write(w,null);
	                  w.flush();
            	  }
               }
            }
         }
         else
            throw new ConvertException("No REQDOC data found");
      }
   }
}
