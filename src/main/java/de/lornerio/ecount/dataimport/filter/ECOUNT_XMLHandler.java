/*
 * Parses an XML input stream directly into the caller's ECOUNT_DATEN object. Parse events go to
 * that object's own element handler. Only the ecount.dtd document type is resolved, from the
 * classpath. Elements named ECOUNT_DATEN map to the object itself and EDIFACT to a new child of
 * it. I/O and XML failures surface as ConvertException.
 */
package de.lornerio.ecount.dataimport.filter;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.Protocol;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFactory;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.ElementHandlerFactory;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XmlDocument;

import java.io.IOException;
import java.io.InputStream;

public class ECOUNT_XMLHandler extends EcountImportFilter4 implements ImportFilter {
    
    public final static String MODULE_VERSION = "1.2.0";

    public String getVersion() {
        return MODULE_VERSION;
    }
    
    @Override
    protected void convertXML(final StatusLogHandle statusLog, InputStream in, final Protocol prt, final ECOUNT_DATEN ed, TreeProperties prop, ImportFilterContext filterCtx) throws ConvertException
    {
        XmlDocument doc = new XmlDocument(new ElementHandlerFactory() {
            @Override
            public ElementHandler getHandlerInstance(String publicId, String systemId) throws XMLException
            {
                // Every handler request returns ed's handler, so all parsed content flows into ed.
                return ed.getElementHandler();
            }

            @Override
            public InputStream resolveEntity(String publicId, String systemId) throws XMLException
            {
                // Matches "ecount.dtd" or any id ending in "/ecount.dtd", such as
                // "dtd/ecount.dtd", but not "myecount.dtd"; the DTD loads from beside
                // ECOUNT_Element.
                if (systemId != null && (systemId.endsWith("/ecount.dtd") || systemId.equals("ecount.dtd")))
                    return ECOUNT_Element.class.getResourceAsStream("ecount.dtd");
                // A null or any other system id aborts parsing.
                throw new XMLException("only ecount.dtd xml files supported");
            }
        },
        new ElementFactory() {
            @Override
            public Element newElementInstance(String publicId, String systemId,
            		String qName) throws XMLException {
                // Returning ed itself makes the parse fill the passed object rather than a new
                // one.
                if (qName.equals("ECOUNT_DATEN"))
                    return ed;
                
				if (qName.equals("EDIFACT")) {
					// Ed's attributes are marked complete before its EDIFACT child is created.
					ed.attributesComplete();					
					return ed.addElem_EDIFACT();
				} else {
					// Any element name other than these two stops the parse.
					throw new XMLException("Unsupported root element: " + qName);
				}
			}
        }
        );
        try
        {
            doc.parse(in);
            // The check keeps ed from being completed a second time if parsing already did so.
            if (!ed.isComplete())
                ed.elementComplete();
        }
        catch (IOException | XMLException e)
        {
            // Both failure kinds are wrapped with their original cause kept.
            throw new ConvertException(e);
        }
    }
    
}
