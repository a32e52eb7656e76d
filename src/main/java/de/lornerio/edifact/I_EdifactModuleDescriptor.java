package de.lornerio.edifact;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.edifact.gui.I_DataView;
import de.lornerio.edifact.gui.I_InputFileFilter;
import de.lornerio.edifact.messagetypeprocessor.MessageTypeManager;
import de.lornerio.edifact.structure.MessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.I_XmlMenuItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The standard interface which each EDI module has to implement.
 * According to the <code>EdifactModuleLoader</code> specification, each module has
 * to provide a class that implements this interface to link the module.
 */
public interface I_EdifactModuleDescriptor {

    /**
     * Return the name of this module. Each module must have a name.
     * @return the name of this module
     */
    public String getModuleName();

    /**
     * Return the name of the message element in the ECOUNT_XML.
     * @return the name of the message element
     */
    public String getMessageElementName();

    /**
     * Creates a new message element
     * @return A new uncoded instance of the sub element of the message element
     */
    public Element createMessageElement();

    /**
     * Create and return a list of data views that are provided by this module.
     * If a down-casting to a certain data view is needed, return a list
     * containing only instances of the desired type.
     * @param appSrv the application service
     * @return an iterator with all data views
     */
    public Iterator<I_DataView> getDataViews(I_ApplicationService appSrv);

    /**
     * Create and return a list of all file filters that should be known to and
     * shown by the <code>InputFileChooser</code> dialog according to the
     * <code>InputFileFilter.getList()</code> method.
     * @return an iterator with all file filters of this module
     * @see InputFileFilter
     * @see InputFileFilter#getList()
     * @see InputFileFilter#getFileType() InputFileFilter.getFileType()
     */
    public Iterator<I_InputFileFilter> getInputFileFilters();

    /**
     * This method is called once a new message type manager is created.
     * It can be used by a module to register its message type processors
     * and message type aliases.
     * 
     * @param mtm The message type manager
     * @throws EdifactException if something bad happens
     */
    public void registerMessageTypes(MessageTypeManager mtm) throws EdifactException;
    
    /**
     * Create an XML document for the given message and write it to the provided output file.
     * @param msg The message
     * @param ouFile The provider of the output stream 
     * @param msgType The type of the message (ORDERS, INVOIC, ..)
     * @param msgDirectionType I (input) or O (output)
     * @throws EdifactException For undispatchable message
     * @throws XMLException for errors in creating the XML document
     * @throws IOException for I/O errors on the output stream provided by ouFile
     * @deprecated Use the messageHandler.writeXMLMessage
     */
    @Deprecated
    public void writeXmlMessage(Element msg, EDIFACT_OutputFile ouFile, String msgType, String msgDirectionType) throws EdifactException, XMLException, IOException ;
    
    /**
     * Return an input stream that contains the composite message structure
     * definition of all according subordinate message structure definitions
     * including all segment-, segment group- and element definitions of the
     * requested message descriptor. The result should follow a partial XML
     * schema structure with all according definitions of the message structure.
     * The structure should not contain any version information nor any constraints
     * on the validity. The following elements should be defined for the corresponding
     * elements of the input EDIFACT message:
     * <table summary="">
     * <thead>
     * <tr><th width="30%">UN/EDIFACT</th><th>XML/Schema</th></tr>
     * </thead><tbody>
     * <tr>
     *   <td>message</td>
     *   <td><code>xsd:element</code></td>
     * </tr><tr>
     *   <td>segment</td>
     *   <td><code>xsd:element</code></td>
     * </tr><tr>
     *   <td>segment group</td>
     *   <td><code><xsd:sequence></code> <i>(without any attributes)</i></td>
     * </tr><tr>
     *   <td>composite / element</td>
     *   <td><code>xsd:simpleType/xsd:restriction/xsd:enumeration</code> or <code>xsd:minLength/xsd:maxLength</code></td>
     * </tr></tbody>
     * </table>
     * The composite and element definitions come from:
     * <table summary="">
     * <thead>
     * <tr><th width="30%">EDIFACT</th><th>XML/Schema</th></tr>
     * </thead><tbody>
     * <tr>
     *   <td>Composite / element name</td>
     *   <td><code>xsd:element@ref</code></td>
     * </tr><tr>
     *   <td>Composite / element usage</td>
     *   <td><code>xsd:element/@minOccurs</code></td>
     * </tr><tr>
     *   <td>Composite / element enum value</td>
     *   <td><code>xsd:element/xsd:alternative/@value</code> and corresponding value of <code>xsd:alternative/@test</code></td>
     * </tr><tr>
     *   <td>Element datatype</td>
     *   <td><code>xsd:enumeration[@value??]/@type</code></td>
     * </tr><tr>
     *   <td>Element min / max length</td>
     *   <td><code>xsd:minLength[@value??]/@type</code> <code>xsd:maxLength[@value??]/@type</code></td>
     * </tr></tbody>
     * </table>
     * Example for <code>EDIFACT_OutputFile.COMPACT</code>.
     * An empty string will be returned if this module doesn't support this message composition.
     * <pre>{@code
     * <xsd:element name="ORDERS">
     *   <xsd:sequence>
     *     <xsd:element name="BGM">
     *       <xsd:sequence>
     *         <xsd:element name="C002">
     *           <xsd:element name="1001">
     *             <xsd:simpleType>
     *               <xsd:restriction base="xsd:token">
     *                 <xsd:assertion test="actDoc = '220' or actDoc = '225'">
     *                   <xsd:alternative test="actDoc = '220'" value="Order (Purchase order)" />
     *                 </xsd:assertion>
     *                 <xsd:enumeration value="220" />
     *                 <xsd:enumeration value="225" />
     *               </xsd:restriction>
     *             </xsd:simpleType>
     *           </xsd:element>
     *           <xsd:element name="1004">
     *             <xsd:simpleType>
     *               <xsd:restriction base="xsd:token">
     *                 <xsd:maxLength value="35" />
     *               </xsd:restriction>
     *             </xsd:simpleType>
     *           </xsd:element>
     *           <xsd:element name="1225" minOccurs="0" />
     *         </xsd:sequence>
     *       </xsd:element>
     *     </xsd:element>
     *     <xsd:element name="DTM">
     *       <xsd:sequence>
     *         ...
     *       </xsd:sequence>
     *     </xsd:element>
     *     <xsd:sequence>
     *       <xsd:element name="RFF" minOccurs="0">
     *         <xsd:sequence>
     *           ...
     *         </xsd:sequence>
     *       </xsd:element>
     *       ...
     *       <xsd:element name="PCD" minOccurs="0">
     *         <xsd:sequence>
     *           ...
     *         </xsd:sequence>
     *       </xsd:element>
     *     </xsd:sequence>
     *     <xsd:element name="UNS" minOccurs="0">
     *       <xsd:sequence>
     *         <xsd:element name="0081" />
     *       </xsd:sequence>
     *     </xsd:element>
     *     ...
     *     <xsd:element name="TDT" maxOccurs="10">
     *       ...
     *     </xsd:element>
     *     <xsd:element name="UNT">
     *       ...
     *     </xsd:element>
     *   </xsd:sequence>
     * </xsd:element>
     * }</pre>
     * 
     * The XSD document <code>xsd/directory.xsd</code> lists all available EDIFACT message types.
     * @param edifactType input type (e.g. "EDIG")
     * @param edifactVersion input version (e.g. "d")
     * @param edifactRelease input release
     * @return an input stream for all composite values
     * @throws IOException if an I/O error occurs
     */
    public InputStream getCompositeMessageDef(String edifactType,String edifactVersion,String edifactRelease ) throws IOException;

    /**
     * Return additional context menu entries that are shown in the tree view. The factory
     * allows the creation of a new variable instance for every edifact file. Thus, context
     * menu entries can contain specific informations like the variable scope.
     * 
     * @param appSrv The main application service
     * @return a list with zero or more custom context menu entries, never {@code null}
     */
    public default List<I_XmlMenuItem> getFileContextMenuEntries(I_ApplicationService appSrv) {
        // Modules that add no context menu entries can rely on this default. It returns the shared
        // immutable empty list from Collections, so callers always get a non-null list and can
        // iterate it without checks, but adding to it throws UnsupportedOperationException. A
        // caller that wants to extend the entries has to copy them into its own list first. The
        // application service is ignored here. An overriding module that builds entries per file
        // should return a fresh list on each call, because the factory contract above is about one
        // variable instance per EDIFACT file. It should also keep the never-null promise,
        // returning an empty list rather than null when it has nothing to offer.
        return Collections.emptyList();
    }
    
    /**
     * Return the {@link MessageDescriptorManager} for this module.
     * 
     * @return the MessageDescriptorManager, {@code null} by default
     * @throws EdifactException if the manager cannot be provided
     */
    public default MessageDescriptorManager getMessageDescriptorManager() throws EdifactException {
        // Modules that have no message descriptor manager can rely on this default, which returns
        // null rather than throwing. Every caller must therefore test for null before using the
        // result. It must not treat a null result as an error, since the declared EdifactException
        // is reserved for a manager that exists but cannot be provided. An overriding module
        // should throw that exception only when building or loading its manager fails. It should
        // keep returning null when it has no manager at all, so callers can tell "not supported"
        // apart from "failed". Nothing here caches the result, so an overriding module decides
        // whether repeated calls share one instance.
        return null;
    }
}
