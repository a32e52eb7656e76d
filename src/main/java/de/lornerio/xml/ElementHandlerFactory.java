package de.lornerio.xml;

import java.io.InputStream;

/** This interface is used by the <code>XMLReader</code> and <code>XMLWriter</code>.
 *  It is responsible for
 *   <ol>
 *    <li> resolving entities as well as xml files for imported and included xml
 *         files, ultimately returning their <code>InputStream</code>
 *    <li> creating
 *         for a given <code>Element</code> id the corresponding <code>ElementHandler</code>.
 *         The <code>ElementHandler</code> is supposed to delegate the actual input/output
 *         process which  will load elements into the correct data structures.
 *   </ol>
 **/
public interface ElementHandlerFactory
{
    /** Get the <code>ElementHandler</code> for a given element
     * 
     * @param elementID id of the element
     * @param namespaceURI the namespace of the element
     * @return corresponding newly created handler for the element
     * @throws XMLException if there is no such element
     */
    public ElementHandler getHandlerInstance(String elementID, String namespaceURI) throws XMLException;

    /** resolves the systemID of the resource.
     * @param  publicId	the publicID.
     * @param  systemId	the systemID.
     * @return the <code>InputStream</code> for this systemID.
     * @throws XMLException in case of resolver failures.
     **/
    public InputStream resolveEntity(String publicId, String systemId) throws XMLException;

}
