/*
 * Models the Note element of an EDIFACT structure definition. It has three free-text attributes
 * (resId, resName, versions) and no child elements. Name-to-index tables are built once from the
 * static definition arrays. The element inherits its parent's handler on construction. It hands
 * itself to that handler when its attributes and then its whole tag are complete, using the
 * Note-specific callbacks when the handler is an EDIFACT_STRUCTURE_Handler.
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
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;

import java.util.Map;
import java.util.TreeMap;

public class NoteElem
   extends Abstract_EDIFACT_STRUCTURE_Element
   implements EDIFACT_STRUCTURE_Element
{
   private static final long serialVersionUID = 1L;

   public static final String myName = "Note";

   public NoteElem()
   {
      this(null);
   }

   public NoteElem(Element parent)
   {
      // A non-null parent that is not an EDIFACT_STRUCTURE_Element causes a ClassCastException; a
      // null parent yields a root element without a factory.
      this((EDIFACT_STRUCTURE_Element)parent,null);
   }

   public NoteElem(EDIFACT_STRUCTURE_Element parent,EDIFACT_STRUCTURE_ElementFactory elemFactory)
   {
      // All three attribute types are DataTypeText, one per entry of attributeDefs and in the same
      // order, so no value list restricts any attribute.
      super(parent,myName,4,new DataTypeText(),attributeDefs,new IDataType[] { new DataTypeText(), new DataTypeText(), new DataTypeText() },elementDefs,EDIFACT_STRUCTURE_ElementType.Note,elemFactory);
      // Inheriting the parent's handler is what lets a parsed child reach the same callbacks as
      // its parent.
      if (parent != null) {
         ElementHandler h = parent.getElementHandler();
         if (h != null) {
            this.setElementHandler(h);
         }
      }
   }

   protected IDataType getAttributeValue(int attId)
   {
      // attId is an index into attributeValues matching att_resId, att_resName or att_versions.
      return this.attributeValues[attId];
   }

   // Attributes

   public static final int getAttId_resId()
   {
      return 0;
   }

   /**
    * Identifizierer der Resource
    */
   public String getAtt_resId()
   {
      return this._getAttribute(att_resId);
   }

   /**
    * Identifizierer der Resource
    */
   public void setAtt_resId(String value)
      throws ElementFormatException
   {
      this._setAttribute(att_resId,value);
   }

   public static final int att_resId = 0;

   public static final String attName_resId = "resId";

   public static final int getAttId_resName()
   {
      return 1;
   }

   /**
    * Bezeichner der Resource
    */
   public String getAtt_resName()
   {
      return this._getAttribute(att_resName);
   }

   /**
    * Bezeichner der Resource
    */
   public void setAtt_resName(String value)
      throws ElementFormatException
   {
      this._setAttribute(att_resName,value);
   }

   public static final int att_resName = 1;

   public static final String attName_resName = "resName";

   public static final int getAttId_versions()
   {
      return 2;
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

   public static final int att_versions = 2;

   public static final String attName_versions = "versions";

   /**
    * Array position defines the attribute ids: resId 0, resName 1, versions 2, matching the
    * constants above.
    */
   private static final AttributeDefinition[] attributeDefs = new AttributeDefinition[] {
      new AttributeDefinition("resId",0), new AttributeDefinition("resName",0), new AttributeDefinition("versions",0)
   };

   private static final Map<String, Integer> attributeIds = new TreeMap<String, Integer> ();

   /**
    * Fordert die Nummer eines Attributes per Name an.
    */
   @Override
   public int getAttributeID(String attribName)
      throws InvalidAttributeException
   {
      // For example "resName" maps to 1 here; unknown names go to the superclass lookup.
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
    * Always empty since Note defines no child elements, so every lookup below falls through to the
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
    * Transient, so these are null after deserialization and must be set again before callbacks
    * fire.
    */
   private transient EDIFACT_STRUCTURE_Handler edifact_structure_Handler = null;
   private transient ElementHandler handler = null;

   static {
      // Runs after attributeDefs and elementDefs are initialized, because static initializers
      // execute in source order.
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
      // Passing null takes the else branch and leaves the element with no handler at all.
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
      // Only one branch runs; the specific handler takes precedence over the generic one.
      if (this.edifact_structure_Handler != null) {
         this.edifact_structure_Handler.handle_Note_Attributes(this);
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
         this.edifact_structure_Handler.handle_Note(this);
      }
      else if (this.handler != null) {
         this.handler.handleElement(this);
      }
      // Clearing both fields after completion keeps the finished element from holding its handler;
      // a thrown exception skips this.
      this.edifact_structure_Handler = null;
      this.handler = null;
   }

   // paged Element IDs

   protected int[] getPagedElementIds()
   {
      // Always null: Note has no child types, and the private static field is not reassigned in
      // this class.
      return pagedElementIds;
   }

   private static int[] pagedElementIds = null;

}
