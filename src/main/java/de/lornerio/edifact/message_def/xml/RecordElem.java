/*
 * Models the Record element of an EDIFACT structure definition, with one name attribute, no text
 * content, and repeatable Field and FieldRef children. Child access goes through typed wrappers
 * that cast the generic sub-element results of the base class, selecting the child list by
 * elemId_Field (0) or elemId_FieldRef (1). The static setPageable_ methods edit a paged-id array
 * shared by every RecordElem instance. As in the sibling element classes, the handler is inherited
 * from the parent and notified when attributes, and later the whole element, are complete.
 */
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

public class RecordElem
   extends Abstract_EDIFACT_STRUCTURE_Element
   implements EDIFACT_STRUCTURE_Element
{
   private static final long serialVersionUID = 1L;

   public static final String myName = "Record";

   public RecordElem()
   {
      this(null);
   }

   public RecordElem(Element parent)
   {
      // Only EDIFACT_STRUCTURE_Element parents are accepted by this cast; null gives a parentless
      // element without a factory.
      this((EDIFACT_STRUCTURE_Element)parent,null);
   }

   public RecordElem(EDIFACT_STRUCTURE_Element parent,EDIFACT_STRUCTURE_ElementFactory elemFactory)
   {
      // Passing null as the content type, unlike Note or Named_Condition, gives Record no text
      // value of its own; the single DataTypeText covers the name attribute.
      super(parent,myName,1,null,attributeDefs,new IDataType[] { new DataTypeText() },elementDefs,EDIFACT_STRUCTURE_ElementType.Record,elemFactory);
      // The child takes the parent's handler so its callbacks reach the same receiver.
      if (parent != null) {
         ElementHandler h = parent.getElementHandler();
         if (h != null) {
            this.setElementHandler(h);
         }
      }
   }

   protected IDataType getAttributeValue(int attId)
   {
      // attId indexes attributeValues directly; att_name (0) is the only id defined here.
      return this.attributeValues[attId];
   }

   // Attributes

   public static final int getAttId_name()
   {
      return 0;
   }

   public String getAtt_name()
   {
      return this._getAttribute(att_name);
   }

   public void setAtt_name(String value)
      throws ElementFormatException
   {
      this._setAttribute(att_name,value);
   }

   public static final int att_name = 0;

   public static final String attName_name = "name";

   private static final AttributeDefinition[] attributeDefs = new AttributeDefinition[] {
      new AttributeDefinition("name",1)
   };

   private static final Map<String, Integer> attributeIds = new TreeMap<String, Integer> ();

   /**
    * Fordert die Nummer eines Attributes per Name an.
    */
   @Override
   public int getAttributeID(String attribName)
      throws InvalidAttributeException
   {
      Integer attId = attributeIds.get(attribName);
      if (attId != null) {
         return attId;
      }
      return super.getAttributeID(attribName);
   }

   // Elements 

   public static final int getElemId_Field()
   {
      return 0;
   }

   public FieldElem addElem_Field()
   {
     // The base class creates the child from the type registered at index elemId_Field; the cast
     // holds only if that creation yields a FieldElem.
     return (FieldElem) this._newSubElement(elemId_Field);
   }

   public void addElem_Field(FieldElem elem)
   {
     this.addSubElement(elemId_Field, elem);
   }

   public FieldElem [] getElems_Field()
   {
     Element[] generic =  this._getSubElementArray(elemId_Field);
     FieldElem [] ret = new FieldElem[generic.length];
     // System.arraycopy checks each element against FieldElem[], so any child that is not a
     // FieldElem raises ArrayStoreException; an empty list gives an empty array.
     System.arraycopy(generic, 0, ret, 0, ret.length);
     return ret;
   }

   public int getCountField()
   {
     return this.getSubElementCount(elemId_Field);
   }

   public FieldElem getFieldAt(int index)
   {
     return (FieldElem) this._getSubElementAt(elemId_Field, index);
   }
   public String getValue_Field()
      throws XMLException
   {
     FieldElem subElem = (FieldElem) this._getSubElement(elemId_Field);
     // Returns null when _getSubElement finds no Field child; otherwise the child's value is
     // returned.
     return (subElem == null) ? null : subElem.getValue();
   }

   public FieldElem getField()
      throws XMLException
   {
     return (FieldElem) this._getSubElement(elemId_Field);
   }

   public static void setPageable_Field(boolean pageable)
   {
      // Changes a static array, so turning paging on or off affects every RecordElem, not just
      // this instance.
      pagedElementIds = pageable ? BaseElement.addInt(elemId_Field,pagedElementIds) : BaseElement.removeInt(elemId_Field,pagedElementIds);
   }

   /**
    * Must equal the position of Field in elementDefs, since subElementIds maps names to those
    * positions.
    */
   public static final int elemId_Field = 0;

   public static final int getElemId_FieldRef()
   {
      return 1;
   }

   /**
   * Verweis auf ein Feld, das direkt unterhalb des Records angehangen wird.
   */
   public FieldRefElem addElem_FieldRef()
   {
     return (FieldRefElem) this._newSubElement(elemId_FieldRef);
   }

   public void addElem_FieldRef(FieldRefElem elem)
   {
     this.addSubElement(elemId_FieldRef, elem);
   }

   public FieldRefElem [] getElems_FieldRef()
   {
     Element[] generic =  this._getSubElementArray(elemId_FieldRef);
     FieldRefElem [] ret = new FieldRefElem[generic.length];
     // Same typed copy as for Field: a child that is not a FieldRefElem in this slot raises
     // ArrayStoreException.
     System.arraycopy(generic, 0, ret, 0, ret.length);
     return ret;
   }

   public int getCountFieldRef()
   {
     return this.getSubElementCount(elemId_FieldRef);
   }

   public FieldRefElem getFieldRefAt(int index)
   {
     return (FieldRefElem) this._getSubElementAt(elemId_FieldRef, index);
   }
   public String getValue_FieldRef()
      throws XMLException
   {
     FieldRefElem subElem = (FieldRefElem) this._getSubElement(elemId_FieldRef);
     // Yields null when there is no FieldRef child, and the child's own value otherwise.
     return (subElem == null) ? null : subElem.getValue();
   }

   public FieldRefElem getFieldRef()
      throws XMLException
   {
     return (FieldRefElem) this._getSubElement(elemId_FieldRef);
   }

   public static void setPageable_FieldRef(boolean pageable)
   {
      // Like setPageable_Field, this edits the paged-id array shared by all Record elements.
      pagedElementIds = pageable ? BaseElement.addInt(elemId_FieldRef,pagedElementIds) : BaseElement.removeInt(elemId_FieldRef,pagedElementIds);
   }

   public static final int elemId_FieldRef = 1;

   /**
    * Array order fixes the child ids: Field 0, FieldRef 1; reordering would desynchronize
    * elemId_Field, elemId_FieldRef and the getElemId_ methods.
    */
   private static final ElementDefinition[] elementDefs = new ElementDefinition[] {
      new EDIFACT_STRUCTURE_ElementDefinition("Field",0,-1,EDIFACT_STRUCTURE_ElementType.Field), new EDIFACT_STRUCTURE_ElementDefinition("FieldRef",0,-1,EDIFACT_STRUCTURE_ElementType.FieldRef)
   };

   private static final Map<String, Integer> subElementIds = new TreeMap<String, Integer> ();

   /**
    * Fordert die Nummer eines Unterelementes per Name an.
    */
   @Override
   public int getElementTypeID(String elementName)
      throws InvalidElementException
   {
      // For example "FieldRef" resolves to 1 from the table; other names are delegated to the
      // superclass.
      Integer elementId = subElementIds.get(elementName);
      if (elementId != null) {
         return elementId;
      }
      return super.getElementTypeID(elementName);
   }

   /**
    * Transient fields come back null after deserialization, so no callbacks fire until a handler
    * is set again.
    */
   private transient EDIFACT_STRUCTURE_Handler edifact_structure_Handler = null;
   private transient ElementHandler handler = null;

   static {
      // Placed after both definition arrays, so they are already built when static initialization
      // reaches this block.
      for (int i=0; i<attributeDefs.length; i+=1) {
         attributeIds.put(attributeDefs[i].name,Integer.valueOf(i));
      }
      for (int i=0; i<elementDefs.length; i+=1) {
         subElementIds.put(elementDefs[i].name,Integer.valueOf(i));
      }
   }

   @Override
   public ElementHandler getElementHandler()
   {
      return (this.edifact_structure_Handler != null) ? this.edifact_structure_Handler : this.handler;
   }

   public void setElementHandler(ElementHandler handler)
   {
      // A null handler fails instanceof and clears both references in the else branch.
      if (handler instanceof EDIFACT_STRUCTURE_Handler) {
         this.edifact_structure_Handler = (EDIFACT_STRUCTURE_Handler)handler;
         this.handler = null;
      }
      else {
         this.edifact_structure_Handler = null;
         this.handler = handler;
      }
   }

   /**
    * Wird aufgerufen, wenn alle Elementattribute geparst wurden und der
    * Elementinhalt beginnt.
    */
   protected void _attributesComplete()
      throws XMLException
   {
      // The Record-specific callback is used when available; the generic one is the fallback.
      if (this.edifact_structure_Handler != null) {
         this.edifact_structure_Handler.handle_Record_Attributes(this);
      }
      else if (this.handler != null) {
         this.handler.handleElementAttributes(this);
      }
   }

   /**
    * Wird aufgerufen, wenn der Element-Tag abgeschlossen wurde.
    **/
   protected void _elementComplete()
      throws XMLException
   {
      if (this.edifact_structure_Handler != null) {
         this.edifact_structure_Handler.handle_Record(this);
      }
      else if (this.handler != null) {
         this.handler.handleElement(this);
      }
      // Handler references are dropped once the Record is complete unless the callback threw.
      this.edifact_structure_Handler = null;
      this.handler = null;
   }

   // paged Element IDs

   protected int[] getPagedElementIds()
   {
      return pagedElementIds;
   }

   /**
    * Starts null, meaning no child type is paged, and changes only through the static setPageable_
    * methods.
    */
   private static int[] pagedElementIds = null;

}
