/*
 * Creates protocol source links for XML elements or EDIFACT data elements named in protocol
 * entries.
 */
package de.lornerio.edifact.gui;

import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.xml.Element;

interface ProtocolSourceFactory
{
   ProtocolSourceInfo newXmlPrtInfo(Element source);
   
   ProtocolSourceInfo newEdiPrtInfo(IEdifactDataElement source);
}
