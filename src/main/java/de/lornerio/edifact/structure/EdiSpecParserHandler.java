/*
 * Builds EDIFACT dictionaries from the callbacks of an XML dictionary reader. Each *_Attributes
 * handler opens an element (service segments, directory, message, segment group, segment,
 * composite or data element) and records it in a current field. The matching handler without the
 * suffix closes it again, so nested references and code values attach to whatever is open. The
 * service dictionary, from the constructor or the XML, must exist before any directory, and
 * finished dictionaries stay retrievable by name.
 */
package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.Abstract_EDIFACT_DICTIONARY_Handler;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.CODE_VALUE;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.COMPOSITE_ELEMENT;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.COMPOSITE_ELEMENT_REF;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.DATA_ELEMENT;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.DATA_ELEMENT_REF;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.EDIFACT_DIRECTORY;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.EDI_SERVICE_SEGMENTS;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.MESSAGE;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.SEGMENT;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.SEGMENT_GROUP;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.SEGMENT_REF;
import de.lornerio.xml.XMLException;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Baut beim Parsen die Dictionaries auf.
 */
class EdiSpecParserHandler extends Abstract_EDIFACT_DICTIONARY_Handler
{
	
	/**
	 * by message-type
	 */
	private final Map<String, MessageDescriptor> messageDefs = new HashMap<String, MessageDescriptor>();
	
	
	/**
	 * Muss vor den Verzeichnissen vorhanden sein, da diese darauf verweisen.
	 */
	private IEdifactDictionary serviceDictionary = null;
	
	/**
	 * Dictionary being filled; null between directories, and only one may be open at a time.
	 */
	private EdifactDictionary currentDictionary = null;
	/**
	 * Set whenever a directory or the service section closes, so it names the one finished most
	 * recently.
	 */
	private IEdifactDictionary lastDictionary = null;
	
	/**
	 * Target of SEGMENT_REF and SEGMENT_GROUP entries: the open message, or the innermost open
	 * segment group.
	 */
	private SegmentContainer currentSegmentContainer = null;
	private MessageDescriptor currentMsgDesc = null;
	private SegmentGroup currentSegmentGroup = null;
	private SegmentLayoutDescriptor currentSegment = null;
	
	private CompositeElemDescriptor currentCompositeElem = null;
	/**
	 * aktuelles {@link DATA_ELEMENT DATA_ELEMENT} für Datencodes
	 */
	private DataElementDescriptor currentElemeDef = null;
	/**
	 * Dictionaries by name, sorted; a directory whose name is already here is reopened and
	 * extended instead of replaced.
	 */
	private Map<String, IEdifactDictionary> dictionaries = new TreeMap<String, IEdifactDictionary>();

	EdiSpecParserHandler(IEdifactDictionary serviceDictionary)
	{
		this.serviceDictionary = serviceDictionary;
		// A service dictionary given here is registered at once, and a later EDI_SERVICE_SEGMENTS
		// element is then refused.
		if(serviceDictionary!=null)
			dictionaries.put(serviceDictionary.getName(), serviceDictionary);
	}

	IEdifactDictionary getServiceDictionary()
	{
		return this.serviceDictionary;
	}
	
	/**
	 * Gibt das Layout-Verzeichnis zum angegebenen Namen zurück.
	 */
	IEdifactDictionary getDictionary(String name)
	{
		return this.dictionaries.get(name);
	}
	
	/**
	 * Referenz auf das zuletzt gelesene Layout-Verzeichnis.
	 */
	IEdifactDictionary getLastDictionary()
	{
		return this.lastDictionary;
	}
	
	@Override
	public void handle_EDI_SERVICE_SEGMENTS_Attributes(EDI_SERVICE_SEGMENTS elem)
	throws XMLException
	{
		if(serviceDictionary!=null)
			throw new XMLException("Service dictionary already defined");
		if(currentDictionary!=null)
			throw new XMLException("Open dictionary found");
		
		// It becomes the open dictionary, so the elements inside this XML section are added to it.
		serviceDictionary = currentDictionary = new EdifactDictionary(null, "", "Service");
	}

	@Override
	public void handle_EDI_SERVICE_SEGMENTS(EDI_SERVICE_SEGMENTS elem)
	throws XMLException
	{
		// Registered under its name only when its section closes.
		dictionaries.put(this.serviceDictionary.getName(), serviceDictionary);
		lastDictionary = currentDictionary; 
		currentDictionary = null;
	}

	/**
	 * Beginn eines neuen Layout-Verzeichnisses
	 */
	@Override
	public void handle_EDIFACT_DIRECTORY_Attributes(EDIFACT_DIRECTORY elem)
	throws XMLException
	{
		if(currentDictionary!=null)
			throw new XMLException("XML contains more than one directory");
		if(serviceDictionary==null)
			throw new XMLException("Missing service dictionary");
		
		String name = elem.getAtt_NAME();
		currentDictionary = (EdifactDictionary)this.dictionaries.get(name);
		if(currentDictionary==null)
		{
			// The name is split into first character and rest, e.g. "ABC" gives "A" and "BC"; an
			// empty name makes substring throw. New directories receive the service dictionary.
			currentDictionary = new EdifactDictionary(
				serviceDictionary, 
				name==null?null:name.substring(0,1), 
				name==null?null:name.substring(1));
			this.dictionaries.put(name, currentDictionary);
		}
	}

	@Override
	public void handle_EDIFACT_DIRECTORY(EDIFACT_DIRECTORY elem)
	throws XMLException
	{
		lastDictionary = currentDictionary;
		currentDictionary = null;
	}

	@Override
	public void handle_DATA_ELEMENT_Attributes(DATA_ELEMENT elem)
	throws XMLException
	{
		try {
		// Kept open so following CODE_VALUE elements attach to it; dictionary errors are rethrown
		// as XMLException.
		currentElemeDef = currentDictionary.addDataElementDescriptor(
			elem.getAtt_ID(),
			elem.getAtt_SHORT_DESC(),
			elem.getAtt_DESCRIPTION(),
			elem.getAtt_TYPE(),
			elem.getAtt_USAGE());
		}
		catch(EdifactException e)
		{
			throw new XMLException(e);
		}
	}

	@Override
	public void handle_DATA_ELEMENT(DATA_ELEMENT elem)
	{
		currentElemeDef =null;
	}

	@Override
	public void handle_CODE_VALUE(CODE_VALUE elem)
	throws XMLException
	{
		//PRECONDITION currentElemeDef has to be not null
		
		try {
		// Needs an open DATA_ELEMENT; on failure the XMLException message names the code value's
		// ID and both descriptions.
		currentElemeDef.addCodeValue(
			new CodeValue(
				elem.getAtt_ID_VALUE(),
				elem.getAtt_SHORT_DESC(),
				elem.getAtt_DESCRIPTION(),
				elem.getAtt_STATE()));
		}
		catch(EdifactException e)
		{
			throw new XMLException("Error with code value ID_VALUE="+elem.getAtt_ID_VALUE()
				+" / "
				+elem.getAtt_SHORT_DESC()
				+" / "
				+elem.getAtt_DESCRIPTION());
		}
		
	}

	@Override
	public void handle_COMPOSITE_ELEMENT_Attributes(COMPOSITE_ELEMENT elem)
	{
		// While a composite is open, DATA_ELEMENT_REF goes to it rather than to the segment.
		currentCompositeElem = currentDictionary.addCompositeElemDescriptor(
			elem.getAtt_ID(),
			elem.getAtt_SHORT_DESC(),
			elem.getAtt_DESCRIPTION());
	}
	
	
	@Override
	public void handle_COMPOSITE_ELEMENT(COMPOSITE_ELEMENT elem)
	{
		this.currentCompositeElem = null;
	}

	@Override
	public void handle_SEGMENT_Attributes(SEGMENT elem)
	{
		currentSegment = currentDictionary.addSegmentLayoutDescriptor(
			elem.getAtt_ID(),
			elem.getAtt_SHORT_DESC(),
			elem.getAtt_DESCRIPTION());
	}
	
	@Override
	public void handle_SEGMENT(SEGMENT elem)
	{
		this.currentSegment = null;
	}
	
	@Override
	public void handle_SEGMENT_GROUP_Attributes(SEGMENT_GROUP elem)
	throws XMLException
	{
		try {
		// The group is created under the current container and then becomes the container, so
		// nested groups and references land inside it. Non-numeric MINOCCURS or MAXOCCURS make
		// Integer.parseInt throw NumberFormatException, which is not wrapped in XMLException.
		currentSegmentGroup = currentSegmentContainer.addSegmentGroup(
			currentSegmentContainer,
			elem.getAtt_NAME(),
			elem.getAtt_SHORT_DESC(),
			elem.getAtt_DESCRIPTION(),
			Integer.parseInt(elem.getAtt_MINOCCURS()),
			Integer.parseInt(elem.getAtt_MAXOCCURS()));
		}
		catch(EdifactException e)
		{
			throw new XMLException(e);
		}
		
		currentSegmentContainer = currentSegmentGroup; 
	}

	@Override
	public void handle_SEGMENT_GROUP(SEGMENT_GROUP elem)
	{
		// Steps up one level: the parent becomes the container, and the open group is that parent
		// only if it is a group, otherwise null because the message is reached.
		currentSegmentContainer = (SegmentContainer)currentSegmentGroup.getParent();
		if(currentSegmentContainer instanceof SegmentGroup)
			currentSegmentGroup = (SegmentGroup)currentSegmentContainer; 
		else
			currentSegmentGroup = null;
	}

	@Override
	public void handle_MESSAGE_Attributes(MESSAGE elem)
	{
		// The message is both the open descriptor and the root container for its groups and
		// segment references; messageDefs keys it by type, so a later message of the same type
		// replaces it there.
		currentSegmentContainer = currentMsgDesc = currentDictionary.addMessageDescriptor(
			elem.getAtt_TYPE()       ,
			elem.getAtt_DESCRIPTION(),
			elem.getAtt_DATE()       ,
			elem.getAtt_CONTR_AGENCY(),
			elem.getAtt_RELEASE()    ,
			elem.getAtt_REVISION()   ,
			elem.getAtt_STATUS()     ,
			elem.getAtt_VERSION());
		this.messageDefs.put(this.currentMsgDesc.type, this.currentMsgDesc);
	}

	@Override
	public void handle_MESSAGE(MESSAGE elem)
	{
		// No container stays open until the next MESSAGE.
		currentMsgDesc = null;
		currentSegmentContainer = null;
	}

	
	
	@Override
	public void handle_SEGMENT_REF(SEGMENT_REF elem)
	throws XMLException
	{
		try {
		// Segments are looked up in the current dictionary and added with their occurrence limits;
		// the same parseInt rule as for groups applies.
		SegmentLayoutDescriptor refElem = currentDictionary.findSegment(elem.getAtt_ID_REF());
		currentSegmentContainer.addSegment(refElem, Integer.parseInt(elem.getAtt_MINOCCURS()), Integer.parseInt(elem.getAtt_MAXOCCURS()));
		}
		catch(EdifactException e)
		{
			throw new XMLException(e);
		}
	}
	
	@Override
	public void handle_COMPOSITE_ELEMENT_REF(COMPOSITE_ELEMENT_REF elem)
	throws XMLException
	{
		try {
		// Composite references always go to the open segment.
		CompositeElemDescriptor refElem = currentDictionary.findCompositeElement(elem.getAtt_ID_REF());
		currentSegment.addCompositeElement(refElem, elem.getAtt_REQ());
		}
		catch(EdifactException e)
		{
			throw new XMLException(e);
		}
	}
	
	@Override
	public void handle_DATA_ELEMENT_REF(DATA_ELEMENT_REF elem)
	throws XMLException
	{
		try {
		DataElementDescriptor refElem = currentDictionary.findDataElement(elem.getAtt_ID_REF());
		// Inside a composite the data element joins the composite; otherwise it is a simple
		// element of the open segment.
		if(currentCompositeElem!=null)
			currentCompositeElem.addDataElement(refElem, elem.getAtt_REQ());
		else
			currentSegment.addDataElement(refElem, elem.getAtt_REQ());
		}
		catch(EdifactException e)
		{
			throw new XMLException(e);
		}
	}
	
}
