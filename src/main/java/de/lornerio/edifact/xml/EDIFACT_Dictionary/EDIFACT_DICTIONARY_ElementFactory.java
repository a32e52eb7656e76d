/*
 * Creates dictionary elements in two ways. newElementInstance takes an XML name, looks it up in a
 * table built from the enum and instantiates the mapped class by reflection. createElement takes
 * an enum type and dispatches to typed create methods, which pass the parent and this factory to
 * each element's constructor. Only the second way hands the factory to the new element.
 */
package de.lornerio.edifact.xml.EDIFACT_Dictionary;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFactory;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLRuntimeException;

import java.util.Map;
import java.util.TreeMap;

public class EDIFACT_DICTIONARY_ElementFactory implements ElementFactory
{
  private final Map<String,EDIFACT_DICTIONARY_ElementType> typeMap;

  /**
   * Keyed by each constant's name field, with one entry per constant while the names differ; a
   * repeated name would keep only the last constant put.
   */
  public EDIFACT_DICTIONARY_ElementFactory()
  {
    typeMap = new TreeMap<String,EDIFACT_DICTIONARY_ElementType>();

    for (EDIFACT_DICTIONARY_ElementType t : EDIFACT_DICTIONARY_ElementType.values())
    {
      typeMap.put(t.name, t);
    }
  }


  /**
   * publicId and systemId are not used. For example, the name "SEGMENT" maps to the SEGMENT
   * constant, whose class is instantiated through its no-argument constructor, so no parent or
   * factory is passed on this path. The lookup is case-sensitive. A reflective failure is rethrown
   * as XMLException carrying only the original's text, and a name with no match gives "Unknown
   * element".
   */
  public Element newElementInstance(String publicId, String systemId, String name)
                  throws XMLException
  {
    EDIFACT_DICTIONARY_ElementType t = typeMap.get(name);

    if (t != null)
    {
      try
      {
        return (Element) t.elemClass.newInstance();
      }
      catch(Exception e)
      {
        throw new XMLException("Could not create element class instance: " +
                               e.toString());
      }
    }
    else
    {
      throw new XMLException("Unknown element: " + name);
    }
  }

  
  /**
   * Each typed creator passes this factory to the element's constructor, so the element can use it
   * for its own children.
   */
  public EDIFACT_DICTIONARY createEDIFACT_DICTIONARY(EDIFACT_DICTIONARY_Element parent)
  {
    return new EDIFACT_DICTIONARY(parent, this);
  }


  public EDIFACT_DIRECTORY createEDIFACT_DIRECTORY(EDIFACT_DICTIONARY_Element parent)
  {
    return new EDIFACT_DIRECTORY(parent, this);
  }


  public EDI_SERVICE_SEGMENTS createEDI_SERVICE_SEGMENTS(EDIFACT_DICTIONARY_Element parent)
  {
    return new EDI_SERVICE_SEGMENTS(parent, this);
  }


  public DATA_ELEMENT createDATA_ELEMENT(EDIFACT_DICTIONARY_Element parent)
  {
    return new DATA_ELEMENT(parent, this);
  }


  public CODE_VALUE createCODE_VALUE(EDIFACT_DICTIONARY_Element parent)
  {
    return new CODE_VALUE(parent, this);
  }


  public COMPOSITE_ELEMENT createCOMPOSITE_ELEMENT(EDIFACT_DICTIONARY_Element parent)
  {
    return new COMPOSITE_ELEMENT(parent, this);
  }


  public DATA_ELEMENT_REF createDATA_ELEMENT_REF(EDIFACT_DICTIONARY_Element parent)
  {
    return new DATA_ELEMENT_REF(parent, this);
  }


  public COMPOSITE_ELEMENT_REF createCOMPOSITE_ELEMENT_REF(EDIFACT_DICTIONARY_Element parent)
  {
    return new COMPOSITE_ELEMENT_REF(parent, this);
  }


  public SEGMENT_REF createSEGMENT_REF(EDIFACT_DICTIONARY_Element parent)
  {
    return new SEGMENT_REF(parent, this);
  }


  public SEGMENT createSEGMENT(EDIFACT_DICTIONARY_Element parent)
  {
    return new SEGMENT(parent, this);
  }


  public SEGMENT_GROUP createSEGMENT_GROUP(EDIFACT_DICTIONARY_Element parent)
  {
    return new SEGMENT_GROUP(parent, this);
  }


  public MESSAGE createMESSAGE(EDIFACT_DICTIONARY_Element parent)
  {
    return new MESSAGE(parent, this);
  }


  /**
   * A null elemType throws NullPointerException from the switch itself before default is reached;
   * default only fires for a constant that has no case here.
   */
  public Element createElement(EDIFACT_DICTIONARY_ElementType elemType,
                               EDIFACT_DICTIONARY_Element parent)
  {
    switch (elemType)
    {
      case EDIFACT_DICTIONARY:
        return createEDIFACT_DICTIONARY(parent);

      case EDIFACT_DIRECTORY:
        return createEDIFACT_DIRECTORY(parent);

      case EDI_SERVICE_SEGMENTS:
        return createEDI_SERVICE_SEGMENTS(parent);

      case DATA_ELEMENT:
        return createDATA_ELEMENT(parent);

      case CODE_VALUE:
        return createCODE_VALUE(parent);

      case COMPOSITE_ELEMENT:
        return createCOMPOSITE_ELEMENT(parent);

      case DATA_ELEMENT_REF:
        return createDATA_ELEMENT_REF(parent);

      case COMPOSITE_ELEMENT_REF:
        return createCOMPOSITE_ELEMENT_REF(parent);

      case SEGMENT_REF:
        return createSEGMENT_REF(parent);

      case SEGMENT:
        return createSEGMENT(parent);

      case SEGMENT_GROUP:
        return createSEGMENT_GROUP(parent);

      case MESSAGE:
        return createMESSAGE(parent);

      default:
        throw new XMLRuntimeException("Unknown element type: " + elemType);
    }
  }
}
