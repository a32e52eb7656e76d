/*
 * Writes the given element tree as one XML file and offers itself for every content type. For
 * ecount elements, `processData` decides whether to include the DTD and derives the file name from
 * the stored original name. It may remove EXPORT_ECOUNT children from an ECOUNT_DATEN, and may
 * replace that root by its EDIFACT child before passing the element and a new file from the export
 * context to XMLWriter. Three configuration properties steer these choices.
 */
package de.lornerio.edifact.gui.exportfilter;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.EXPORT_ECOUNT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_ExportFilter;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Sehr einfacher XML-Export. Schreibt das übergebene Element als XML-Datei.
 */
public class ExportFilter_XML implements I_ExportFilter {
	// Liste der unterstützen Inhaltstypen
	private Collection<I_EdifactModel.EDI_CONTENT_TYPE> supportedTypes
		= new ArrayList<I_EdifactModel.EDI_CONTENT_TYPE>();

	/**
	 * Every value of EDI_CONTENT_TYPE is registered, so this filter is offered for any content.
	 */
	public ExportFilter_XML() {
		// Schnittstelle ist allgemein für alles verwendbar
		for (I_EdifactModel.EDI_CONTENT_TYPE t: I_EdifactModel.EDI_CONTENT_TYPE.values()) {
			this.supportedTypes.add(t);
		}
	}

	@Override
	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
		return this.supportedTypes.iterator();
	}

	@Override
	public I_FilterParameter[] getParameters() {
		// Dieser Exportfilter braucht keine besonderen Parameter
		return new I_FilterParameter[0];
	}

	@Override
	public String getShortName(I_ApplicationService appSvc) {
		return getShortName2(appSvc);
	}

	/**
	 * getShortName delegates here, so both return the same fixed name.
	 */
	public String getShortName2(EcountContext appSvc) {
		return "ecount XML";
	}

	@Override
	public void processData(Element data, I_ExportContext ctx,
			I_ProgressMonitor progressWindow) throws CancelException, XMLException,
			EdifactException, ConvertException, IOException {
		ECOUNT_DATEN ed = null;
		String dtd = null;
		// Used when data is not an ecount element or carries no stored file name.
		String filename = "EDIFACT-Data.xml";
		if (data instanceof ECOUNT_Element) {
			// The DTD is included unless XML.WRITE_ECOUNT_DTD is set to false, since true is
			// passed as the default.
			if (Config.getBool( ctx.getApplicationService()
					.getProperty("XML.WRITE_ECOUNT_DTD"), true)) {
				dtd = de.lornerio.ecount.xml.util.Constants.ECOUNT_DTD;
			}
			String edFilename = null;
			if (data instanceof ECOUNT_DATEN) {
				ed = (ECOUNT_DATEN) data;
				edFilename = ed.getAtt_DATEINAME();
				// Unless configured off, EXPORT_ECOUNT children are removed from the passed
				// ECOUNT_DATEN itself, so the caller's tree is changed too.
				if (Config.getBool(ctx.getApplicationService().getConfig().getProperty(
					"autoconvert.CONTRL_SKIP" //$NON-NLS-1$
					), true))
				{
					EXPORT_ECOUNT[] exportEcount = ed.getElems_EXPORT_ECOUNT();
					if (exportEcount!= null) {
						for (EXPORT_ECOUNT ee: exportEcount) {
							if (ee != null) {
								ed.removeSubElement(ee);
							}
						}
					}
				}
			}
			else if (data instanceof EDIFACT) {
				edFilename = ((EDIFACT) data).getAtt_DATEINAME();
			}
			if (edFilename != null) {
				// Example: Z23.edi becomes Z23.xml, while .edi, whose only dot is at index 0,
				// becomes .edi.xml.
				int lastDot = edFilename.lastIndexOf('.');
				if (lastDot > 0) {
					filename = edFilename.substring(0, lastDot) + ".xml";
				}
				else {
					filename = edFilename + ".xml";
				}
			}
		}
		Element exportElem = data;
		// Off by default. When on, only the EDIFACT child is written, while file name and DTD were
		// already chosen from the ECOUNT_DATEN.
		if (Config.getBool(ctx.getApplicationService().getConfig().getProperty(
			"autoconvert.SKIP_ECOUNT_DATEN_ELEMENT"//$NON-NLS-1$
			), false))
		{
			if (data instanceof ECOUNT_DATEN) {
				ECOUNT_DATEN e = (ECOUNT_DATEN) data;
				EDIFACT edifact = e.getEDIFACT();
				if (edifact != null) {
					exportElem = edifact;
				}
			}
		}
		XMLWriter.writeXML(ctx.newFile(filename), true, exportElem, dtd);
	}
}
