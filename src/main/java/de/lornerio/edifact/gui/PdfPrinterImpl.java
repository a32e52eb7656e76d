/*
 * Turns EDIFACT data into PDF files through user-supplied XSL stylesheets and Apache FOP, and
 * offers each matching stylesheet as a Swing menu item. updateTemplates must run first: it picks
 * the message type of the first non-empty element group and fills printTemplateFilesMulti, which
 * getTemplateMenuItems then reads. Choosing a menu item asks for a target file, then renders on a
 * background thread through print. print serializes the data to XML, applies the stylesheet to get
 * XSL-FO, and streams that FO into FOP. It reports each failure in the volatile lastPrintFailed
 * flag, which the batch loop checks after each call.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_WaitStateManager;
import de.lornerio.ecount.gui_ifc.WaitStateHandle;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.INVC_PARTY_DP;
import de.lornerio.ecount.xml.INVC_PARTY_MR;
import de.lornerio.ecount.xml.INVC_PARTY_MS;
import de.lornerio.ecount.xml.INVC_RECORD;
import de.lornerio.ecount.xml.INVC_STEUER_SUM;
import de.lornerio.ecount.xml.INVOIC;
import de.lornerio.edifact.gui.event.DefaultActionContext;
import de.lornerio.edifact.gui.event.I_ActionContext;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLWriter;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopConfParser;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.FopFactoryBuilder;
import org.apache.fop.apps.MimeConstants;

public class PdfPrinterImpl implements PdfPrinter
{
  public static final String MODULE_VERSION = "1.4.0";
  private final TransformerFactory tFactory;
  private final XMLWriter xmlWriter; 
  private final I_ApplicationService appSvc;
  private final I_ActionContext actionContext;
  private final I_WaitStateManager wsm;
  /**
   * Maps the template name (the file name without the message prefix and ".xsl") to its file.
   * Being a TreeMap, it yields menu items sorted by name.
   */
  private final Map<String,File> printTemplateFilesMulti = new TreeMap<>();
  /**
   * Index of the element type whose templates are loaded; -1 means no message type has been found
   * yet, or the data holds no messages.
   */
  private int printMessageType = -1;
  private final File pdfTemplateDir;
  /**
   * Volatile because print writes it while running on the "SavePDFFile" thread, and other threads
   * may read it.
   */
  private volatile boolean lastPrintFailed;
  
  public PdfPrinterImpl(I_ApplicationService appSvc)
  {
    this.appSvc = appSvc;
    this.actionContext = DefaultActionContext.getInstance(appSvc);
    this.wsm = appSvc.getWaitStateManager();
    this.pdfTemplateDir = new File(appSvc.getConfigDir(), "pdf-templates");
    tFactory = TransformerFactory.newInstance();
    // Any href the stylesheet asks to resolve, such as xsl:import, xsl:include or document(),
    // fails with a TransformerException. Stylesheets must therefore be self-contained.
    tFactory.setURIResolver(new URIResolver()
    {
      @Override
      public Source resolve(String href, String base) throws TransformerException
      {
        throw new TransformerException("Resolve "+href+" / "+base);
      }
    });
    xmlWriter = new XMLWriter();
    xmlWriter.setComment(null);
    xmlWriter.setLineSeparator("\n");
  }

  @Override
  public boolean hasTemplates()
  {
    // Counts any directory entry, not just .xsl files. So true does not promise that
    // updateTemplates will find a matching template.
    return pdfTemplateDir.exists() && pdfTemplateDir.isDirectory() && pdfTemplateDir.list().length > 0;
  }
  
  @Override
  public boolean updateTemplates(EDIFACT xmlData)
  {
    Element firstMsgElem = null;
    int oldPrintMsgType = printMessageType;
    printMessageType = -1;
    int numTypes = xmlData.getSubElementTypeCount();
    // Stops at the first element type that has at least one element; that type's first element
    // supplies the message name used for matching.
    for (int iType = 0; firstMsgElem == null && iType < numTypes; ++iType)
    {
      if (xmlData.getSubElementCount(iType) > 0)
      {
        firstMsgElem = xmlData.getSubElementAt(iType, 0);
        printMessageType = iType;
      }
    }
    // The map is rebuilt only when the message type index changes. Calling again with the same
    // type keeps the earlier list even if files in the directory were added or removed.
    if (oldPrintMsgType != printMessageType)
    {
      printTemplateFilesMulti.clear();
      if (firstMsgElem != null)
      {
        final String msgName = firstMsgElem.getTypeName();
        // The filter is used only for its side effect of filling the map and always returns false,
        // so the array that list returns is empty and ignored.
        pdfTemplateDir.list(new FilenameFilter()
        {
          @Override
          public boolean accept(File dir, String name)
          {
            if (name.endsWith(".xsl") && name.startsWith(msgName+'-'))
            {
              File f = new File(dir, name);
              if (f.isFile() && f.canRead())
              {
                // For message name "INVOIC" and file "INVOIC-Standard.xsl" this takes the
                // characters from index 7 up to length minus 4, giving "Standard".
                final String templateName = name.substring(msgName.length()+1, name.length()-4);
                printTemplateFilesMulti.put(templateName, f);
              }
            }
            return false;
          }
        });
      }
    }
    // False when no message was found or no readable template matches, including when the template
    // directory is missing.
    return !printTemplateFilesMulti.isEmpty();
  }

  @Override
  public Collection<JMenuItem> getTemplateMenuItems(EDIFACT xmlData)
  {
    Collection<JMenuItem> ret = new ArrayList<>();
    for (Map.Entry<String,File> entry : printTemplateFilesMulti.entrySet())
    {
      ret.add(new PrintMenuItem(xmlData, entry.getKey(), entry.getValue()));
    }
    return ret;
  }

  @Override
  public synchronized void print(EDIFACT edifactData, File template, File targetFile)
  {
    // This overload always opens the finished PDF with the desktop's default viewer.
    print(edifactData, template, targetFile, true);
  }
  
  
  public void print(EDIFACT edifactData, File template, File targetFile, boolean openGeneratedPDF)
  {
    // Reset first so a caller reading the flag right after this call sees only this run's outcome.
    lastPrintFailed = false;
    try
    {
      // Generate XML source
      ByteArrayOutputStream bosXmlData = new ByteArrayOutputStream();
      xmlWriter.writeXML(bosXmlData, edifactData);
      byte[] bXmlData = bosXmlData.toByteArray();
      
      // Generate XML-FO
      Templates stylesheet = tFactory.newTemplates(new StreamSource(template));
      Transformer transformer = stylesheet.newTransformer();
      ByteArrayOutputStream bosFO = new ByteArrayOutputStream();
      try
      {
        Source source = new StreamSource(new ByteArrayInputStream(bXmlData));
        // The XML is held in memory as bytes so that, on failure, the same bytes can be written to
        // a temp file for inspection.
        transformer.transform(source, new StreamResult(bosFO));
      }
      catch (TransformerException e)
      {
        // Only the byte count is logged. The temp file is kept until the JVM exits, and the
        // exception is rethrown to the outer handler.
        appSvc.getProtocol().printError("generated "+bXmlData.length+" bytes of xml data");
        File tmpXml = File.createTempFile("EDIFACT_XML_DATA", ".xml");
        OutputStream out = new FileOutputStream(tmpXml);
        out.write(bXmlData);
        out.close();
        tmpXml.deleteOnExit();
        throw e;
      }
      
      byte[] bFoData = bosFO.toByteArray();
      
      // Transform XML-FO into PDF
      TransformerFactory factory = TransformerFactory.newInstance();
      // A transformer with no stylesheet copies the FO document unchanged into FOP's SAX handler.
      Transformer foTransformer = factory.newTransformer();
      
      Source src = new StreamSource(new ByteArrayInputStream(bFoData));
      try (OutputStream out = new java.io.BufferedOutputStream(new FileOutputStream(targetFile)))
      {
        FopFactory fopFactory = null;
        String pdfMode = appSvc.getPdfAMode();
        Fop fop = null;
        // A null mode, or one containing "disabled", selects the plain FOP setup. Any other value
        // needs a readable fopconf.xml in the template directory.
        if (pdfMode!=null && !pdfMode.contains("disabled")) 
        {
          File xconf = new File(pdfTemplateDir, "fopconf.xml");
          FopConfParser parser = new FopConfParser(xconf);
          FopFactoryBuilder builder = parser.getFopFactoryBuilder();
          fopFactory = builder.build();
          String pdfVersion = appSvc.getPdfVersion();

          FOUserAgent foUserAgent = fopFactory.newFOUserAgent();
          // Accessibility turns on tagged PDF output in FOP, which PDF/A modes expect.
          foUserAgent.setAccessibility(true);
          Map rendererOptions = foUserAgent.getRendererOptions();
              
          if (StringTools.isNotNull(pdfMode))
          {
            // The mode string is passed to the renderer as given, under FOP's "pdf-a-mode" option.
            rendererOptions.put("pdf-a-mode", pdfMode);
          }
          
          if (StringTools.isNotNull(pdfVersion))
          {
            rendererOptions.put("version", pdfVersion);
          }
          
          fop = fopFactory.newFop(MimeConstants.MIME_PDF, foUserAgent, out);
        }
        else
        {
          // The current working directory is the base URI for resolving relative resources; no
          // configuration file is read.
          fopFactory = FopFactory.newInstance(new File(".").toURI());
          fop = fopFactory.newFop(MimeConstants.MIME_PDF, out);
        }
        Result res = new SAXResult(fop.getDefaultHandler());
        foTransformer.transform(src, res);
        
      }
      // The try-with-resources block above has already closed the output file, so the viewer opens
      // a complete PDF.
      if (openGeneratedPDF)
      {
        Desktop.getDesktop().open(targetFile);
      }
      
    }
    catch (Exception e)
    {
      // Errors are shown here and not rethrown; the failure is recorded in lastPrintFailed.
      lastPrintFailed = true;
      appSvc.getMessageViewer().showError("Error generating PDF", e);
    }
  }
  
  /**
   * Each instance is labelled with a template name and listens to itself, so clicking it renders
   * the given data with that template.
   */
  private class PrintMenuItem extends JMenuItem implements ActionListener
  {
    private final static String PDF = ".pdf";

    final File template;
    final EDIFACT xmlData;

    PrintMenuItem(EDIFACT xmlData, String name, File template)
    {
      super(name);
      this.xmlData = xmlData;
      this.template = template;
      super.addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      final WaitStateHandle wsh = new WaitStateHandle();
      try
      {
        JFileChooser fileChooser = setupFileChooser();

        // The dialog runs on the event thread. Only after approval is the wait state started and
        // the work moved off that thread.
        if (fileChooser.showSaveDialog(actionContext.getContext().getReferenceComponent()) == JFileChooser.APPROVE_OPTION)
        {
          wsm.startWaitState(wsh);
          new Thread("SavePDFFile")
          {
            @Override
            public void run()
            {
              File myFile = fileChooser.getSelectedFile();
              // The one-PDF-per-message setting applies only when the data holds INVOIC messages;
              // otherwise everything goes into one PDF at the chosen path.
              if (appSvc.isOnePdfForInvoicUnh() && xmlData.getCountINVOIC()>0)
              {
                File dir = null;
                // An existing directory is used as is; otherwise the chosen file name is dropped
                // and only its parent directory is kept.
                if (myFile.exists() && myFile.isDirectory())
                {
                  dir = myFile;
                }
                else
                {
                  dir = myFile.getParentFile();
                }
                try
                {
                  int counter = 0;
                  int created = 0;
                  for (INVOIC i : xmlData.getElems_INVOIC())
                  {
                    String filenamePart = i.getAtt_DOC_ID();
                    if (StringTools.isNull(filenamePart))
                    {
                      // Messages without DOC_ID are numbered by position. For example, a third
                      // message with no DOC_ID becomes "INVOIC_3.pdf".
                      filenamePart = String.valueOf(counter+1);
                    }
                    filenamePart = StringTools.validateFilename(filenamePart);
                    File f = new File(dir, "INVOIC_"+filenamePart+".pdf");
                    if (!f.exists())
                    {
                      // The file is created empty before rendering, so a failed render leaves an
                      // empty file behind.
                      f.createNewFile();
                    }
                    else
                    {
                      boolean overwriteFile = appSvc.getMessageViewer().showYesNoQuestion("Datei "+ f.getAbsolutePath() + " existiert bereits, soll die Datei überschrieben werden? Nein -> Abbruch der PDF-Generierung.");
                      if (!overwriteFile)
                      {
                        // Declining stops the whole loop, so later messages are not rendered. The
                        // summary below still reports the count made so far.
                        break;
                      }
                    }
                    // Each message is rendered on its own copy of the data with the viewer kept
                    // closed. lastPrintFailed is read right after this call, so the count includes
                    // only successful renders.
                    PdfPrinterImpl.this.print(copyData(i), template, f, false);
                    if (!lastPrintFailed)
                    {
                      created++;
                    }
                    counter++;
                  }
                  appSvc.getMessageViewer().showInfo(created+" INVOIC-PDF-Dateien wurden im Verzeichnis "+dir.getAbsolutePath()+" erstellt.");
                }
                catch (IOException | XMLException ex)
                {
                  appSvc.getMessageViewer().showError("Error writing PDF file", ex);
                }
              }
              else
              {
                String s = "EDIFACT-PDF " + myFile.getPath() + " existiert bereits, soll sie überschieben werden?";
                // A new file is written without asking. An existing one is overwritten only after
                // the user confirms.
                if (!myFile.exists() || appSvc.getMessageViewer().showYesNoQuestion(s))
                {
                  PdfPrinterImpl.this.print(xmlData, template, myFile);
                }
              }
              wsm.endWaitState(wsh);
              // Remembers the chosen location so the next file dialog opens there.
              actionContext.setCurrentDir(myFile.getParentFile());
            }
          }.start();
        }
      }
      catch (IOException e1)
      {
        // The IOException comes from setupFileChooser's temp-file call. The wait state is ended
        // here as well, in case it was started.
        wsm.endWaitState(wsh);
        appSvc.getMessageViewer().showError("Error writing PDF file", e1);
      }
    }
    
    private EDIFACT copyData(INVOIC i) throws XMLException
    {
      // Builds a document holding the root attributes and only this one INVOIC, so the stylesheet
      // sees a single message per PDF.
      EDIFACT x = new EDIFACT();
      for (int j=0;j<xmlData.getAttributeCount(); ++j)
      {
        x.setAttribute(j, xmlData._getAttribute(j));
      }
      // Attributes are copied by index and closed with attributesComplete before any child element
      // is added. The same order is kept for the INVOIC and each child.
      x.attributesComplete();
      INVOIC invoic = x.addElem_INVOIC();
      for (int j=0;j<i.getAttributeCount(); ++j)
      {
        invoic.setAttribute(j, i._getAttribute(j));
      }
      invoic.attributesComplete();
      for (INVC_PARTY_DP a : i.getElems_INVC_PARTY_DP())
      {
        INVC_PARTY_DP dp = invoic.addElem_INVC_PARTY_DP();
        for (int j=0;j<a.getAttributeCount(); ++j)
        {
          dp.setAttribute(j, a._getAttribute(j));
        }
        dp.attributesComplete();
      }
      for (INVC_PARTY_MR a : i.getElems_INVC_PARTY_MR())
      {
        INVC_PARTY_MR mr = invoic.addElem_INVC_PARTY_MR();
        for (int j=0;j<a.getAttributeCount(); ++j)
        {
          mr.setAttribute(j, a._getAttribute(j));
        }
        mr.attributesComplete();
      }
      for (INVC_PARTY_MS a : i.getElems_INVC_PARTY_MS())
      {
        INVC_PARTY_MS ms = invoic.addElem_INVC_PARTY_MS();
        for (int j=0;j<a.getAttributeCount(); ++j)
        {
          ms.setAttribute(j, a._getAttribute(j));
        }
        ms.attributesComplete();
      }
      for (INVC_RECORD a : i.getElems_INVC_RECORD())
      {
        INVC_RECORD r = invoic.addElem_INVC_RECORD();
        for (int j=0;j<a.getAttributeCount(); ++j)
        {
          r.setAttribute(j, a._getAttribute(j));
        }
        r.attributesComplete();
      }      
      for (INVC_STEUER_SUM a : i.getElems_INVC_STEUER_SUM())
      {
        INVC_STEUER_SUM s = invoic.addElem_INVC_STEUER_SUM();
        for (int j=0;j<a.getAttributeCount(); ++j)
        {
          s.setAttribute(j, a._getAttribute(j));
        }
        s.attributesComplete();
      }
      return x;
    }

    private JFileChooser setupFileChooser() throws IOException
    {
      JFileChooser fileChooser = new JFileChooser(actionContext.getCurrentDir());
      fileChooser.setMultiSelectionEnabled(false);
      String srcFilename = xmlData.getAtt_DATEINAME();
      // With a source name such as "rechnung.edi", the last four characters are replaced,
      // suggesting "rechnung.pdf". Names of four characters or fewer fall back to a temp-file
      // name.
      if (srcFilename != null && srcFilename.length() > 4)
      {
        fileChooser.setSelectedFile(new File(srcFilename.substring(0, srcFilename.length()-4) + PDF));
      }
      else
      {
        // createTempFile only supplies a unique name; the empty file it creates is removed again.
        File tmpFile = File.createTempFile("EDIFACT-PDF", PDF);
        tmpFile.delete();
        fileChooser.setSelectedFile(tmpFile);
      }
      return fileChooser;
    }	
  }
}
