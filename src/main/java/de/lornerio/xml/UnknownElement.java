package de.lornerio.xml;

/**
 * UnknownElements are necessary for write-mode to allow
 * unknown subelements. This requires a few methods to be implemented correctly.
 */
public class UnknownElement
    extends DefaultElement
    implements Element
{

    private final Element parent;

    private ElementHandler handler = null;
    
    
    /**
     * ONLY FOR INTERNAL/ BUILD IN USAGE !
     * <br>
     * Creates a new (default) element
     * 
     * @param id the id of this element
     * @param parent the parent element
     */
    public UnknownElement(String id, Element parent)
    {
        // No attribute names or values, so an unknown element carries only its id.
        super(id, new String[0], new String[0]);
        this.parent = parent;
    }

    @Override
	public Element getParent()
    {
        return parent;
    }

    @Override
	public void setElementHandler(ElementHandler handler)
    {
        this.handler = handler;
    }
    
    /**
     * Completing attributes only sets this flag; nothing is written or validated.
     */
    private boolean isAttributesComplete = false;

    @Override
	public void attributesComplete()
    {
    	this.isAttributesComplete = true;
    }
    
    @Override
	public boolean isAttributesComplete()
    {
        return this.isAttributesComplete;
    }
    
    @Override
	public ElementHandler getElementHandler()
    {
        return handler;
    }
    
    /**
     * Left empty, so an unknown element never has its required attributes checked.
     */
    @Override
	public void setCheckRequiredAttributes( boolean check )
    {
        // no check here
    }
}
