/*
 * Turns XML data into REQOTE EDIFACT output files. The public processData picks a version first,
 * then accepts one of three inputs: a single REQOTE element, an EDIFACT element holding REQOTE
 * messages, or an ECOUNT_DATEN element whose EDIFACT children are scanned for them. Each group of
 * messages goes to the private processData, which creates one file with newFile, feeds every
 * message and its LIN items to a REQOTE_Writer, and stores the result with saveFile. If
 * initEdifactExportContext was called beforehand, creating and saving the file are handed to that
 * context. Otherwise a message descriptor manager is fetched lazily and the file is written
 * directly as ISO-8859-1.
 */
package de.lornerio.ecount.reqote;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.REQOTE;
import de.lornerio.ecount.xml.REQOTE_LIN;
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
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Filter zum Generieren von REQOTE-Nachrichten aus XML-Daten. Dabei werden
 * <code>REQOTE</code>-XML-Elemente direkt übersetzt. Außerdem kann ein
 * <code>EDIFACT</code>-XML-Element übergeben werden, das eine oder mehrere
 * <code>REQOTE</code>-Nachrichten enthält. Schließlich erlaubt der Filter
 * auch das Entgegennehmen eines <code>ECOUNT_DATEN</code>-XML-Elements mit
 * beliebigen Nachrichten, wobei nur <code>REQOTE</code>-Nachrichten
 * extrahiert und verarbeitet werden.
 */
public class REQOTE_ExportFilter implements I_EdifactExportFilter 
{
	/**
	 * Returns the same fixed name whatever application service is passed.
	 */
	public String getShortName(I_ApplicationService appSvc) { return "REQOTE"; }
	
	/**
	 * Shared by all instances and filled once in the static block with only the REQOTE type;
	 * getSupportedTypes hands out an iterator over it.
	 */
	private static final Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes;
	static {
		contentTypes = new Vector<I_EdifactModel.EDI_CONTENT_TYPE>();
		contentTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.REQOTE);
	}
	
	/**
	 * Stays null until initEdifactExportContext runs; newFile and saveFile check it to decide
	 * whether to delegate or to build and write the file themselves.
	 */
	private I_EdifactExportContext ediCtx = null;
    /**
     * Cached on the first newFile call that runs without an export context, then reused for later
     * files.
     */
    private IMessageDescriptorManager mdm = null;
    /**
     * Static, so every filter instance draws from one counter; it holds the last interchange
     * reference handed out by newFile.
     */
    private static final AtomicLong LAST_UNB_REF = new AtomicLong();
    /**
     * The constructor sets at most one of paramVersion and fixedVersion; both stay null when
     * versions is null or empty.
     */
    private I_FilterParameter paramVersion = null;
    private REQOTE_Version fixedVersion = null;
    
    private final EcountContext ctx;
    
    /**
     * Konstruktor.
     * @param versions eine Liste von Versionen, die zulässig sind.
     */
    public REQOTE_ExportFilter(EcountContext pCtx, REQOTE_Version[] versions)
    {
        ctx = pCtx;
        
        // With one version, for example V12, it becomes fixedVersion and no parameter is offered;
        // with three versions, a list parameter with three items is built and fixedVersion stays
        // null.
        if (versions != null && versions.length > 0) {
            if (versions.length == 1) {
                fixedVersion = versions[0]; // eindeutige Version
            } else {
                I_FilterParameter.ListItem[] sVersions = new I_FilterParameter.ListItem[versions.length];
                for (int i = 0; i < versions.length; i++) {
                    sVersions[i] = new I_FilterParameter.ListItem(
                            versions[i].name, versions[i].description);
                }
                
                paramVersion = new DefaultListFilterParameter("Version", "REQOTE-Version", sVersions);
            }
        }
    }
	
	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
		return contentTypes.iterator();
	}
	
	public I_FilterParameter[] getParameters() {
        // Returns null rather than an empty array when there is no version to choose.
        return (paramVersion != null) ? new I_FilterParameter[] { paramVersion } : null;
	}
	
	public void initEdifactExportContext(I_EdifactExportContext ctx) {
		this.ediCtx = ctx;
	}
	
	public void processData(Element data, I_ExportContext ctx, I_ProgressMonitor progressWindow)
			throws CancelException, XMLException, EdifactException, ConvertException, IOException 
	{
        // Precedence is the value chosen for the list parameter, then the fixed version, then
        // REQOTE_Version.getCurrent(); a null from fromString falls through to the next source.
        REQOTE_Version ver = null;
        if (paramVersion != null) {
            String sVersion = paramVersion.getValue(ctx);
            ver = REQOTE_Version.fromString(sVersion, true);
        }
        if (ver == null) ver = fixedVersion;
        if (ver == null) ver = REQOTE_Version.getCurrent(); // falls nichts angegeben (hier: per Default)
	    
		if (data instanceof REQOTE) {
			// einzelnes <REQOTE>-Element
			this.processData(null, new REQOTE[] { (REQOTE)data }, ctx, progressWindow, ver);
		}
		else if (data instanceof EDIFACT) {
			// <EDIFACT>-Element
			EDIFACT ediElem = (EDIFACT)data;
			this.processData(ediElem, ediElem.getElems_REQOTE(), ctx, progressWindow, ver);
		}
		else if (data instanceof ECOUNT_DATEN) {
			// <ECOUNT_DATEN>-Element mit <EDIFACT>-Elementen
			EDIFACT[] ediElem = ((ECOUNT_DATEN)data).getElems_EDIFACT();
			// Children without REQOTE messages are skipped, and each child with messages yields
			// its own file; for three children where only the second has two messages, exactly one
			// file is written. The exception comes only when no child had any.
			boolean dataFound = false;
			for (int i = 0; i < ediElem.length; i++) {
				REQOTE[]  ordrspElems = ediElem[i].getElems_REQOTE();
				if (ordrspElems.length > 0) {
					this.processData(ediElem[i], ordrspElems, ctx, progressWindow, ver);
					dataFound = true;
				}
			}
			if (!dataFound) throw new ConvertException("No usable data found");
		}
		else throw new ConvertException("No usable data found");
	}
	
	/**
	 * Generiert und speichert 1 REQOTE-Datei.
	 */
	private void processData(EDIFACT edifactElem, REQOTE[] msgElems, I_ExportContext ctx,
			I_ProgressMonitor progressWindow, REQOTE_Version version)
			throws ConvertException, EdifactException, XMLException, IOException, CancelException
	{
	    // The file is created before msgElems is checked; on an empty array nothing is saved and a
	    // ConvertException follows.
	    IEDIFACT_FileData ediFile = newFile(ctx, edifactElem, progressWindow);
		REQOTE_Writer writer = new REQOTE_Writer(this.ctx, ediFile, version);
		if (msgElems.length > 0) {
			for (int i = 0; i < msgElems.length; i++) {
				REQOTE reqote = msgElems[i];
				// Messages are numbered by their 1-based position, so the third one gets "3". Its
				// LIN items are added right after it, before the next addMessage call.
				writer.addMessage(reqote, String.valueOf(i + 1));
				REQOTE_LIN[] ordrspLin = reqote.getElems_REQOTE_LIN();
				for (int j = 0; j < ordrspLin.length; j++) {
					writer.addLIN(ordrspLin[j]);
				}
			}
			// Saved only once all messages and LIN items have been added.
			saveFile(ediFile, ctx, progressWindow);
            return;
		}
		else throw new ConvertException("No usable data found");
	}
	
	/**
	 * Erzeugt ein IEDIFACT_FileData-Objekt.
	 */
    private IEDIFACT_FileData newFile(I_ExportContext ctx, EDIFACT ediElem, I_ProgressMonitor progressWindow)
            throws EdifactException
    {
    	if (ediCtx != null) {
    		return ediCtx.newOutputFile(ediElem, progressWindow);
    	} else {
            if (mdm == null) {
                mdm = REQOTE_MessageDescriptorManager.getInstance(ctx.getApplicationService());
            }
    		// The reference is max(last + 1, current time in ms): if last is 1000 and the clock
    		// reads 1000, it gives 1001; if the clock reads 5000, it gives 5000. Because
    		// updateAndGet is atomic, concurrent calls get distinct references that strictly
    		// increase.
    		return new EDIFACT_OutputFile(mdm, String.valueOf(LAST_UNB_REF.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()))));
    	}
    }
	
	private void saveFile(IEDIFACT_FileData ediFile, I_ExportContext ctx, I_ProgressMonitor progressWindow)
			throws EdifactException, IOException, CancelException
	{
		// The stream comes from the export context under the file's own name, and the finally
		// block closes it even if writing fails.
		OutputStream out = ctx.newFile(ediFile.getFilename());
		try {
			if (ediCtx != null) {
				ediCtx.saveEDIFACT(out, ediFile, progressWindow);
			} else {
				// The writer is flushed so buffered characters reach out before out is closed
				// below; the writer itself is not closed.
				Writer w = new OutputStreamWriter(out, "ISO-8859-1");
				ediFile.write(w, null);
				w.flush();
			}
		} finally {
			out.close();
		}
	}
    
}
