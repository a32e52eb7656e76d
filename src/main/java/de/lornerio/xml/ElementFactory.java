package de.lornerio.xml;

/**
 * Implementations turn a qualified name, local name and namespace into a fresh Element; none of
 * the three arguments is ever null.
 */
public interface ElementFactory
{
    /**
     * Creates new elements instances. Simply pass the qname, local name and namespace url to the
     * constructor of the element objects, it is guaranteed that these attributes are not null!
     * 
     * @param qname qualifying name of element type
     * @param lname unqualified name of the element type
     * @param namespaceURL namespace url
     * @return new Element object instance
     * @throws XMLException if there is no such element or a new element instance cannot be created
     */
    public Element newElementInstance( String qname, String lname, String namespaceURL ) throws XMLException;
}
