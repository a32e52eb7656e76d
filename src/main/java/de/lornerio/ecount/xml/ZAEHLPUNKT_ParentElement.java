package de.lornerio.ecount.xml;

import de.lornerio.xml.XMLException;

/**
 * Parent of ZAEHLPUNKT children, offering creation, adding, array and indexed access.
 */
public interface ZAEHLPUNKT_ParentElement {
	
	public ZAEHLPUNKT addElem_ZAEHLPUNKT();
	/**
	 * Adds a given element, whereas the no-argument variant creates a new one.
	 */
	public void addElem_ZAEHLPUNKT(ZAEHLPUNKT zaehlpunkt);
	public ZAEHLPUNKT[] getElems_ZAEHLPUNKT(); // for Iterator
	public ZAEHLPUNKT getZAEHLPUNKTAt(int idx); // for Iterator
	/**
	 * Memory properties: return valid UTF String
	 * IMPORTANT! Implemente Class must use exact this name in get-method.
	 * @return value or null
	 * @throws XMLException
	 */
	public String getValue_ZAEHLPUNKT() throws XMLException; // Memory properties: return valid UTF String
	/**
	 * @return element or null
	 * @throws XMLException
	 */
	public ZAEHLPUNKT getZAEHLPUNKT() throws XMLException;
}
