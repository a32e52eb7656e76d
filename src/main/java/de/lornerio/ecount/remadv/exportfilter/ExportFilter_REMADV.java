/*
 * Exports REMADV data from an XML element tree into one EDIFACT file through the edifact GUI
 * filter interface. The constructor decides how the message version is chosen: a single given
 * version is fixed, while several become a selectable list parameter. processData resolves the
 * version, creates the output file, writes every REMADV message it finds through REMADV_Writer,
 * and saves the file. Both file creation and saving use the context set by
 * initEdifactExportContext when present and otherwise fall back to a plain output file, so that
 * method must run before processData to take effect.
 */
package de.lornerio.ecount.remadv.exportfilter;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.remadv.REMADV_MessageDescriptorManager;
import de.lornerio.ecount.remadv.REMADV_VERSION;
import de.lornerio.ecount.remadv.REMADV_Writer;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.REMADV;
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
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
* Edifact-Export-Filter für REMADV-Nachrichten.
*/
public class ExportFilter_REMADV implements I_EdifactExportFilter
{
	private final Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes = Arrays.asList(new I_EdifactModel.EDI_CONTENT_TYPE[] { I_EdifactModel.EDI_CONTENT_TYPE.REMADV });
	private I_FilterParameter paramVersion = null;
	private final REMADV_VERSION fixedVersion;
	private I_EdifactExportContext ediCtx = null;
	private IMessageDescriptorManager mdm = null;

	/**
	 * Erzeuge einen Filter für Export in alle Versionen.
	 */
	public ExportFilter_REMADV()
	{
		this(REMADV_VERSION.values());
	}

	/**
	 * Erzeuge einen Filter für Export in den übergebenen Versionen.
	 */
	public ExportFilter_REMADV(REMADV_VERSION[] versions)
	{
		// A null or empty array leaves both fixedVersion and paramVersion null. In that case
		// processData falls back to the application's current version.
		if(versions != null && versions.length > 0)
		{
			if(versions.length == 1)
			{
				// nur eine Version => keine Auswahl möglich
				fixedVersion = versions[0];
			}
			else
			{
				I_FilterParameter.ListItem[] sVersions = new I_FilterParameter.ListItem[versions.length];
				for(int i=0; i<versions.length; i++)
				{
					// Each list entry keeps the version string as its value and displays it with
					// its validity start, so a version X starting at S is shown as X(S).
					sVersions[i] = new I_FilterParameter.ListItem(versions[i].sVersion, versions[i].sVersion+"("+versions[i].sValidityStartTimestamp+")");
				}
				paramVersion = new DefaultListFilterParameter("Version", "REMADV-Version", sVersions);
				fixedVersion = null;
			}
		}
		else
		{
			fixedVersion = null;
		}
	}

	@Override
	public void initEdifactExportContext(I_EdifactExportContext ctx)
	{
		this.ediCtx = ctx;
	}

	@Override
	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes()
	{
		return contentTypes.iterator();
	}

	@Override
	public I_FilterParameter[] getParameters()
	{
		// Returns null rather than an empty array when there is no version choice.
		return paramVersion != null ? new I_FilterParameter[] { paramVersion } : null;
	}

	@Override
	public String getShortName(I_ApplicationService appSvc)
	{
		return getShortName2(appSvc);
	}

	public String getShortName2(EcountContext appSvc)
	{
		String name = "BDEW REMADV";
		// Without a fixed version the name stays the base label alone, so filters built with
		// several versions share one name.
		if(fixedVersion != null)
		{
			name += " "+fixedVersion;
		}
		return name;
	}

	@Override
	public void processData(Element data, I_ExportContext ctx, I_ProgressMonitor progressWindow)
			throws CancelException, XMLException, EdifactException, ConvertException, IOException
	{
		// 1. Version ermitteln
		REMADV_VERSION version = null;
		// Resolution order is the parameter value via fromString, then fixedVersion, then the
		// application's current version. Each later step applies only if the earlier ones produced
		// null.
		if(paramVersion != null)
		{
			String sVersion = paramVersion.getValue(ctx);
			version = REMADV_VERSION.fromString(sVersion);
		}
		if(version == null)
		{
			version = fixedVersion;
		}
		if(version == null)
		{
			version = REMADV_VERSION.getCurrent(ctx.getApplicationService());
		}

		EDIFACT edifactElem = null;
		// This element only feeds file creation. For ECOUNT_DATEN it is the single getEDIFACT()
		// element, even though messages are later taken from all getElems_EDIFACT() entries. For a
		// bare REMADV it stays null.
		if(data instanceof EDIFACT)
		{
			edifactElem = (EDIFACT) data;
		}
		else if(data instanceof ECOUNT_DATEN)
		{
			edifactElem = ((ECOUNT_DATEN) data).getEDIFACT();
		}

		// 2. neue Datei anlegen
		IEDIFACT_FileData ediFile = newFile(ctx, edifactElem, progressWindow);

		// 3. Daten exportieren
		REMADV_Writer writer = new REMADV_Writer(ediFile, version.sVersion, ctx.getApplicationService());
		// Seconds since the epoch serve as the message reference base: 5000 ms gives "5". Inside
		// an EDIFACT the messages become "5-0", "5-1" and so on, while a lone REMADV uses the bare
		// value.
		String unhRef = String.valueOf(System.currentTimeMillis() / 1000l);
		if(data instanceof REMADV)
		{
			REMADV remadvElem = (REMADV) data;
			writer.addREMADV_Message(remadvElem, unhRef, version.sVersion, true);
		}
		else if(data instanceof EDIFACT)
		{
			EDIFACT ediElem = (EDIFACT) data;
			REMADV[] remadvElems = ediElem.getElems_REMADV();
			if(remadvElems.length > 0)
			{
				for(int i=0; i<remadvElems.length; i++)
				{
					writer.addREMADV_Message(remadvElems[i], unhRef+"-"+i, version.sVersion, true);
				}
			}
			else
			{
				throw new ConvertException("No usable data found");
			}
		}
		else if(data instanceof ECOUNT_DATEN)
		{
			EDIFACT[] ediElem = ((ECOUNT_DATEN) data).getElems_EDIFACT();
			boolean dataFound = false;
			for(EDIFACT edi : ediElem)
			{
				REMADV[] remadvs = edi.getElems_REMADV();
				if(remadvs.length > 0)
				{
					for(int i=0; i<remadvs.length; i++)
					{
						writer.addREMADV_Message(remadvs[i], unhRef+"-"+i, version.sVersion, true);
					}
					dataFound = true;
				}
			}
			// dataFound becomes true if any contained EDIFACT has at least one REMADV. EDIFACT
			// elements without REMADV messages are skipped silently.
			if(! dataFound)
			{
				throw new ConvertException("No usable data found");
			}
		}
		else
		{
			// Any other element type, like an EDIFACT or ECOUNT_DATEN without REMADV messages,
			// ends in a ConvertException before saveFile, so nothing is saved.
			throw new ConvertException("No usable data found");
		}

		// 4. Datei speichern
		saveFile(ediFile, ctx, progressWindow);
	}

	private IEDIFACT_FileData newFile(I_ExportContext ctx, EDIFACT ediElem, I_ProgressMonitor progressWindow) throws EdifactException
	{
		if(ediCtx != null)
		{
			// EdifactExportContext vorhanden => Datei von dort anlegen lassen
			return ediCtx.newOutputFile(ediElem, progressWindow);
		}
		else
		{
			// alter Allzweck-Kontext ohne spezielle Datei-Implementierung
			if(mdm == null)
			{
				// The descriptor manager is looked up once and cached in this instance for later
				// exports.
				mdm = REMADV_MessageDescriptorManager.getInstance(ctx.getApplicationService());
			}
			String unbRef = ediElem != null ? ediElem.getAtt_UNB_REF() : null;
			// Without a UNB reference from the element, the current time in milliseconds becomes
			// the reference.
			if(StringTools.isNull(unbRef))
			{
				unbRef = String.valueOf(System.currentTimeMillis());
			}
			return new EDIFACT_OutputFile(mdm, unbRef);
		}
	}
	private void saveFile(IEDIFACT_FileData ediFile, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws EdifactException, IOException, CancelException
	{
		// The stream is opened under the file's own name and is closed in finally, even when
		// writing fails.
		OutputStream out = ctx.newFile(ediFile.getFilename());

		try
		{
			if(ediCtx != null)
			{
				ediCtx.saveEDIFACT(out, ediFile, progressWindow);
			}
			else
			{
				// The fallback writes ISO-8859-1 text. The flush is needed because the writer
				// buffers characters, and closing only the underlying stream in finally would not
				// push them out.
				Writer w = new OutputStreamWriter(out, "ISO-8859-1");
				ediFile.write(w, null);
				w.flush();
			}
		}
		finally
		{
			out.close();
		}
	}

}
