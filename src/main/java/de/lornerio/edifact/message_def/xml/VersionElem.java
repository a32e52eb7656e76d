package de.lornerio.edifact.message_def.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.InvalidAttributeException;
import de.lornerio.xml.InvalidElementException;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;

import java.util.Map;
import java.util.TreeMap;

/**
 * XML element "Version" with five text attributes (id, dictionary and name required; resId and
 * resName optional) and any number of CsvVersion sub elements.
 */
public class VersionElem extends Abstract_EDIFACT_STRUCTURE_Element implements EDIFACT_STRUCTURE_Element
{
  private static final long serialVersionUID = 1L;
  
  public static final String myName = "Version";
  
  /**
   * Each att_ index must equal the attribute's position in attributeDefs and in the data type
   * array passed to super.
   */
  public static final int    att_id           =  0;
  public static final String attName_id       = "id";
  
  public static final int    att_dictionary           =  1;
  public static final String attName_dictionary       = "dictionary";
  
  public static final int    att_name           =  2;
  public static final String attName_name       = "name";
  
  public static final int    att_resId           =  3;
  public static final String attName_resId       = "resId";
  
  public static final int    att_resName           =  4;
  public static final String attName_resName       = "resName";
  
  public VersionElem()
  {
    this(null);
  }
  
  public VersionElem(Element parent)
  {
    this((EDIFACT_STRUCTURE_Element)parent, null);
  }
  
  /**
   * Creates a new element instance with the given tag name and
   * the specified parent within the document.
   * The element handler will be set to the value of the given parent's handler.
   * @param parent the parent of this element
   */
  public VersionElem(EDIFACT_STRUCTURE_Element parent,
                     EDIFACT_STRUCTURE_ElementFactory elemFactory)
  { 
    // The five DataTypeText entries line up by index with the five attributeDefs, so adding an
    // attribute means extending both. The static tables are built during class initialisation,
    // before any constructor runs.
    super( parent, 
           myName, 
           1, 
           null, 
           attributeDefs, 
           new IDataType[] {
           	new DataTypeText(), new DataTypeText(), new DataTypeText(), new DataTypeText(), new DataTypeText()
           },
           elementDefs, 
           EDIFACT_STRUCTURE_ElementType.Version, 
           elemFactory );
    // The parent's handler is taken over only if it has one; otherwise no handler is set until
    // setElementHandler is called.
    if (parent != null)
    {
    	ElementHandler h = parent.getElementHandler();
    	if (h != null)
    		setElementHandler(h);
    }  
  }
  
  protected IDataType getAttributeValue(int attId)
  {
    return attributeValues[attId];
  }

 
  public static final int getAttId_id()
  {
    return att_id;
  }
  public String getAtt_id()
  {
    return _getAttribute(att_id);
  }
  public void setAtt_id(String value)
    throws ElementFormatException
  {
    _setAttribute(att_id,value);
  }

 
  public static final int getAttId_dictionary()
  {
    return att_dictionary;
  }
  public String getAtt_dictionary()
  {
    return _getAttribute(att_dictionary);
  }
  public void setAtt_dictionary(String value)
    throws ElementFormatException
  {
    _setAttribute(att_dictionary,value);
  }

 
  public static final int getAttId_name()
  {
    return att_name;
  }
  public String getAtt_name()
  {
    return _getAttribute(att_name);
  }
  public void setAtt_name(String value)
    throws ElementFormatException
  {
    _setAttribute(att_name,value);
  }

 
  public static final int getAttId_resId()
  {
    return att_resId;
  }
  public String getAtt_resId()
  {
    return _getAttribute(att_resId);
  }
  public void setAtt_resId(String value)
    throws ElementFormatException
  {
    _setAttribute(att_resId,value);
  }

 
  public static final int getAttId_resName()
  {
    return att_resName;
  }
  public String getAtt_resName()
  {
    return _getAttribute(att_resName);
  }
  public void setAtt_resName(String value)
    throws ElementFormatException
  {
    _setAttribute(att_resName,value);
  }

 
  
  /**
   * Array order defines the attribute ids; the second argument is 1 for required and 0 for
   * optional.
   */
  private static final AttributeDefinition[] attributeDefs = {                                                             
    new AttributeDefinition( 
      attName_id,
      1 /* required */ ),
    new AttributeDefinition( 
      attName_dictionary,
      1 /* required */ ),
    new AttributeDefinition( 
      attName_name,
      1 /* required */ ),
    new AttributeDefinition( 
      attName_resId,
      0 /* optional */ ),
    new AttributeDefinition( 
      attName_resName,
      0 /* optional */ )
  };                                         

  private static final Map<String,Integer> attributeIds= new TreeMap<String,Integer>();

  /**
   * Static blocks run in textual order, so this lookup must stay below attributeDefs, or the loop
   * would find the array still null.
   */
  static
  {
    for (int i= 0; i < attributeDefs.length; i++)
    {
      attributeIds.put(attributeDefs[i].name,new Integer(i));
    }
  }
  
  /**
   * Names not defined here are resolved by the superclass, which decides how unknown names fail.
   */
  @Override
  public int getAttributeID(String attribName)
    throws InvalidAttributeException
  {
    Integer attId= attributeIds.get(attribName);
    if (attId != null)
    {
      return attId.intValue();
    }
    else
    {
      return super.getAttributeID(attribName); 
    }
  }

  
  public static final int elemId_CsvVersion = 0;
  
  /**
   * The only sub element type is CsvVersion: 0 minimum, and -1 means no upper bound.
   */
  private static final ElementDefinition[] elementDefs = {                                              
    new EDIFACT_STRUCTURE_ElementDefinition( 
      "CsvVersion",
      0, /*minOccurs*/ 
      -1, /*unbounded*/
      EDIFACT_STRUCTURE_ElementType.CsvVersion)
  };   
  
  private static final Map<String,Integer> subElementIds= new TreeMap<String,Integer>();

  /**
   * Also depends on elementDefs being declared above. Paging starts switched off; the field
   * initializer further down also sets null.
   */
  static
  {
    for (int i= 0; i < elementDefs.length; i++)
    {
      subElementIds.put(elementDefs[i].name,new Integer(i));
    }   
    
    pagedElementIds = null;
  }

  
  public static final int getElemId_CsvVersion()
  {
    return 0;
  }
  
  /**
   * Adds to this element a new element to the given collection of sub elements.
   * The returned element object is already connected to this element.
   * After having modified this sub element
   * the {@link BaseElement#_complete(ElementHandler) _complete} method
   * must be called on the returned sub element
   * and the element handler if existing. 
   * @return new subelement
   */
  public CsvVersionElem addElem_CsvVersion()
  {
    return (CsvVersionElem)_newSubElement(elemId_CsvVersion);
  }
  

  /**
   * Adds the given element to this element in the given collection of sub elements. 
   * The given element must have this element as parent and
   * the element order must be the same as the order of this kind of sub elements 
   * in this element before this method is called.
   * This ensures the proper working of methods concerning sub elements:
   * {@link #getSubElement(int,int) getSubElement}, 
   * {@link #getSubElementCount(int) getSubElementCount} 
   * and {@link #zuElementZeichenfolge()}
   */
  public void addElem_CsvVersion(CsvVersionElem elem)
  {
    addSubElement(elemId_CsvVersion, elem);
  }
  

  /**
   * Returns the array of sub elements of the given type of this element.
   * Note that it is an transient array if sub elements are unpaged, 
   * see {@link BaseElement#_getSubElementArray(int)}.
   * In this case a call to addElem_CsvVersion
   * does not affect the order of sub element types and therefore also does not affect
   * the returned array.
   */
  public CsvVersionElem[] getElems_CsvVersion()
  {
    // Copies into a new typed array, so writes to the returned array never change the generic one.
    Element[] generic= _getSubElementArray(elemId_CsvVersion);
    CsvVersionElem ret[]= new CsvVersionElem[generic.length];
    System.arraycopy(generic,0,ret,0,ret.length);
    return ret;
  }
  
  /**
   * Returns the number of sub elements of the given type.
   */
  public int getCountCsvVersion()
  {
    return getSubElementCount(elemId_CsvVersion);
  }
  
  /**
   * Returns the element at the given index of the given collection of sub elements.
   */
  public CsvVersionElem getCsvVersionAt(int index)
  {
    return (CsvVersionElem)_getSubElementAt(elemId_CsvVersion,index);
  }

  
  /**
   * Returns null when there is no CsvVersion sub element.
   */
  public String getValue_CsvVersion()
    throws XMLException
  {
    CsvVersionElem subElem= (CsvVersionElem)_getSubElement(elemId_CsvVersion); 
    return (subElem == null)?null:subElem.getValue();
  }
  
  public CsvVersionElem getCsvVersion()
    throws XMLException
  {
    return (CsvVersionElem)_getSubElement(elemId_CsvVersion);
  }
  
 
  
  
  /**
   * Static: switches paging of CsvVersion on or off for every VersionElem, not just one instance.
   */
  public static void setPageable_CsvVersion(boolean pageable)
  {
    pagedElementIds= (pageable)
                       ?BaseElement.addInt(elemId_CsvVersion,pagedElementIds)
                       :BaseElement.removeInt(elemId_CsvVersion,pagedElementIds); 
  }
  
  @Override
  public int getElementTypeID(String elementName)
    throws InvalidElementException
  {
    Integer elementId= subElementIds.get(elementName);
    if (elementId != null)
    {
      return elementId.intValue();
    }
    else
    {
      return super.getElementTypeID(elementName); 
    }
  }

  /**
   * After setElementHandler at most one of these two fields is non-null.
   */
  private transient EDIFACT_STRUCTURE_Handler edifact_structure_Handler= null;
  private transient ElementHandler handler= null ;
  
  public ElementHandler getElementHandler()
  {
    return (edifact_structure_Handler != null)?edifact_structure_Handler:handler;
  }
  
  /**
   * A EDIFACT_STRUCTURE_Handler gets the typed Version callbacks; any other handler, null
   * included, is kept as a generic handler.
   */
  public void setElementHandler(ElementHandler handler)
  {
	  if (handler instanceof EDIFACT_STRUCTURE_Handler)
	  {
	    this.edifact_structure_Handler= (EDIFACT_STRUCTURE_Handler)handler;
	    this.handler= null;
	  }
	  else
	  {
		this.edifact_structure_Handler= null;
	    this.handler= handler;
	  }
  }
  
  protected void _attributesComplete()
    throws XMLException
  {
    if (edifact_structure_Handler != null)
      edifact_structure_Handler.handle_Version_Attributes(this);
    else if (handler != null)
      handler.handleElementAttributes(this);

  }
  
  /**
   * Both handlers are dropped once the element is complete, so a second call fires no callback and
   * the element no longer references the handler.
   */
  protected void _elementComplete()
    throws XMLException
  {
    if (edifact_structure_Handler != null)
      edifact_structure_Handler.handle_Version(this);
    else if (handler != null)
      handler.handleElement(this);

    edifact_structure_Handler= null;
    handler= null;
  }
  
  private static int[] pagedElementIds = null; 
  
  protected int[] getPagedElementIds()
  {
    return pagedElementIds;
  }

}
