/*
 * Loads an ecount XML file into the editor model by parsing it into an element tree.
 * parseEcountXML builds an XmlDocument whose entity resolver serves the ecount DTD from the
 * classpath and whose element factory is given the package and class loader of ECOUNT_DATEN. It
 * then returns the document's root element.
 */
package de.lornerio.edifact.gui.importfilter;

import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.DefaultFileFilter;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_InputFileFilter;
import de.lornerio.xml.DefaultElementFactory;
import de.lornerio.xml.DefaultElementHandler;
import de.lornerio.xml.DefaultElementHandlerFactory;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XmlDocument;

import java.io.IOException;
import java.io.InputStream;

import javax.swing.filechooser.FileFilter;

public class ImportFilter_XML implements I_InputFileFilter {

	private final FileFilter myFileFilter;

	public ImportFilter_XML() {
		this.myFileFilter = new DefaultFileFilter("ecount XML", new String[] { "xml" });
	}

	public FileFilter getFileFilter() {
		return myFileFilter;
	}

	public void processFile(InputStream in, String filename, I_ProgressMonitor progressWindow, I_EdifactModel edifactModel, Element fileElement) throws Exception {
		// Whether the DTD is validated follows the model's setting.
		edifactModel.setData(parseEcountXML(in, edifactModel.getValidateDTD()), null);
	}
	
	public static Element parseEcountXML(InputStream in) throws XMLException, IOException {
		// This form always validates against the DTD.
		return parseEcountXML(in, true);
	}
	
	public static Element parseEcountXML(InputStream in, boolean validateDTD) throws XMLException, IOException {
		XmlDocument doc = new XmlDocument(new DefaultElementHandlerFactory(new DefaultElementHandler()) {
			@Override
			public InputStream resolveEntity(String publicName, String systemName) throws XMLException {
				// serve the ecount DTD from the classpath instead of fetching it
				if (systemName != null && systemName.endsWith("/ecount.dtd")) {
					InputStream is = ECOUNT_Element.class.getResourceAsStream("ecount.dtd");
					if (is != null) {
						return is;
					}
				}
				return super.resolveEntity(publicName, systemName);
			}
		}, new DefaultElementFactory(ECOUNT_DATEN.class.getPackage().getName(), ECOUNT_DATEN.class.getClassLoader()), validateDTD);
		doc.parse(in);
		return doc.getRootElement();
	}

}
