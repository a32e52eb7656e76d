/*
 * Models the Named_Condition element of an EDIFACT structure definition. It has four attributes
 * (name, field, op, versions) stored by index, op is limited to IN, NOT and NOT_IN, and it has no
 * child elements. Static tables, filled once, map attribute and child names to those indices;
 * names not found there are resolved by the superclass. A new element takes its handler from its
 * parent, and the two completion hooks report the element to that handler, preferring the
 * EDIFACT-specific callbacks, then drop it.
 */
package de.lornerio.edifact.message_def.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.InvalidAttributeException;
import de.lornerio.xml.InvalidElementException;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeEnum;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class NamedConditionElem
   extends Abstract_EDIFACT_STRUCTURE_Element
   implements EDIFACT_STRUCTURE_Element
{
   private static final long serialVersionUID = 1L;

   public static final String myName = "Named_Condition";

   public NamedConditionElem()
   {
      this(null);
   }

   public NamedConditionElem(Element parent)
   {
      // The cast lets a generic Element parent be passed in; a parent of any other Element type
      // fails here with ClassCastException, while null passes through, and no factory is supplied.
      this((EDIFACT_STRUCTURE_Element)parent,null);
   }

   public NamedConditionElem(EDIFACT_STRUCTURE_Element parent,EDIFACT_STRUCTURE_ElementFactory elemFactory)
   {
      // The IDataType array follows the order of attributeDefs, so index 2 (att_op) gets the
      // enumeration checked against attLOV_op, while the other three attributes accept any text.
      super(parent,myName,4,new DataTypeText(),attributeDefs,new IDataType[] { new DataTypeText(), new DataTypeText(), new DataTypeEnum(attLOV_op,"Named_Condition","op"), new DataTypeText() },elementDefs,EDIFACT_STRUCTURE_ElementType.Named_Condition,elemFactory);
      // Copying the parent's handler makes this child report to the same handler; with no parent
      // or no parent handler, both handler fields stay null and the completion hooks do nothing.
      if (parent != null) {
         ElementHandler h = parent.getElementHandler();
         if (h != null) {
            this.setElementHandler(h);
         }
      }
   }

   protected IDataType getAttributeValue(int attId)
   {
      // attId is a position in attributeDefs, such as att_op; it indexes the array directly with
      // no range check here.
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

   public static final int getAttId_field()
   {
      return 1;
   }

   /**
    * Feldbezeichnung
    */
   public String getAtt_field()
   {
      return this._getAttribute(att_field);
   }

   /**
    * Feldbezeichnung
    */
   public void setAtt_field(String value)
      throws ElementFormatException
   {
      this._setAttribute(att_field,value);
   }

   public static final int att_field = 1;

   public static final String attName_field = "field";

   public static final int getAttId_op()
   {
      return 2;
   }

   /**
    * Operation der Bedingung
    */
   public String getAtt_op()
   {
      return this._getAttribute(att_op);
   }

   /**
    * Operation der Bedingung
    */
   public void setAtt_op(String value)
      throws ElementFormatException
   {
      this._setAttribute(att_op,value);
   }

   /**
    * A TreeSet keeps the allowed op values sorted, so getLOV_op yields IN, NOT, NOT_IN in that
    * order.
    */
   private static final Set<String> attLOV_op = new TreeSet<String> (); static {
      attLOV_op.add("NOT"); attLOV_op.add("NOT_IN"); attLOV_op.add("IN");
   }

   public static final int att_op = 2;

   public static final String attName_op = "op";

   public static final int getAttId_versions()
   {
      return 3;
   }

   /**
    * Liste der Versionen-IDs, in denen das Element g&uuml;ltig ist.
    */
   public String getAtt_versions()
   {
      return this._getAttribute(att_versions);
   }

   /**
    * Liste der Versionen-IDs, in denen das Element g&uuml;ltig ist.
    */
   public void setAtt_versions(String value)
      throws ElementFormatException
   {
      this._setAttribute(att_versions,value);
   }

   public static Iterator<String> getLOV_op()
   {
      return attLOV_op.iterator();
   }

   public static final int att_versions = 3;

   public static final String attName_versions = "versions";

   /**
    * The position in this array is the attribute id (name 0, field 1, op 2, versions 3) and must
    * agree with the att_ constants, the getAttId_ methods and the IDataType array.
    */
   private static final AttributeDefinition[] attributeDefs = new AttributeDefinition[] {
      new AttributeDefinition("name",1), new AttributeDefinition("field",1), new AttributeDefinition("op",0), new AttributeDefinition("versions",0)
   };

   private static final Map<String, Integer> attributeIds = new TreeMap<String, Integer> ();

   /**
    * Fordert die Nummer eines Attributes per Name an.
    */
   @Override
   public int getAttributeID(String attribName)
      throws InvalidAttributeException
   {
      // A name defined here resolves through the static table, e.g. "op" gives 2; any other name
      // is handed to the superclass.
      Integer attId = attributeIds.get(attribName);
      if (attId != null) {
         return attId;
      }
      return super.getAttributeID(attribName);
   }

   // Elements 

   private static final ElementDefinition[] elementDefs = new ElementDefinition[] {
   };

   /**
    * Stays empty because elementDefs has no entries, so getElementTypeID always defers to the
    * superclass.
    */
   private static final Map<String, Integer> subElementIds = new TreeMap<String, Integer> ();

   /**
    * Fordert die Nummer eines Unterelementes per Name an.
    */
   @Override
   public int getElementTypeID(String elementName)
      throws InvalidElementException
   {
      Integer elementId = subElementIds.get(elementName);
      if (elementId != null) {
         return elementId;
      }
      return super.getElementTypeID(elementName);
   }

   /**
    * Both handler fields are transient, so a deserialized element has no handler and reports
    * nothing until setElementHandler is called.
    */
   private transient EDIFACT_STRUCTURE_Handler edifact_structure_Handler = null;
   private transient ElementHandler handler = null;

   static {
      // This block follows the definition arrays and maps in the source, so static initialization
      // in textual order has them ready before the name-to-index tables are filled.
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
      // setElementHandler leaves at most one of the two fields set, so this returns whichever is
      // present, or null.
      return (this.edifact_structure_Handler != null) ? this.edifact_structure_Handler : this.handler;
   }

   public void setElementHandler(ElementHandler handler)
   {
      // null fails the instanceof test and lands in the else branch, which clears both fields.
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
      if (this.edifact_structure_Handler != null) {
         this.edifact_structure_Handler.handle_Named_Condition_Attributes(this);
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
         this.edifact_structure_Handler.handle_Named_Condition(this);
      }
      else if (this.handler != null) {
         this.handler.handleElement(this);
      }
      // The handler is released once the element is complete; if the callback throws, this step is
      // skipped and the handler stays set.
      this.edifact_structure_Handler = null;
      this.handler = null;
   }

   // paged Element IDs

   protected int[] getPagedElementIds()
   {
      // Only ever null, because the field is private and never assigned elsewhere in this class,
      // which has no child types to page.
      return pagedElementIds;
   }

   private static int[] pagedElementIds = null;

}
