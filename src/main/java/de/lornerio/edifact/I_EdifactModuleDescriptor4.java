package de.lornerio.edifact;

/**
 * The <code>I_EdifactModuleDescriptor4</code> interface extends
 * <code>I_EdifactModuleDescriptor2</code> by
 * support for modules that support multiple different ECount-XML
 * MessageElements.
 * <p>
 * All methods inherited from <code>I_EdifactModuleDescriptor2</code> must
 * only concern the first (primary) MessageElement or provide information
 * that is applicable to all MessageElements in a module.
 * <p>
 * In particular <code>I_EdifactModuleDescriptor2.getMessageElementName()</code>
 * shall always return the name of the primary MessageElement supported by the Module.
 *
 */
public interface I_EdifactModuleDescriptor4 extends I_EdifactModuleDescriptor2
{
	
	/**
	 * Returns the names of all MessageElements that are supported by the module.
	 * <p>
	 * The first MessageElement in the returned array must be the primary
	 * MessageElement, an instance of which can be returned by
	 * {@link #createMessageElement()}.
	 * 
	 * @return a String array with the names of the MessageElements supported
	 *         by the Module.
	 */
    public String[] getMessageElementNames();
}
