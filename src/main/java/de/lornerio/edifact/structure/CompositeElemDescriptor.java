/*
 * Describes a composite data element as an ordered list of simple data element descriptors, each
 * flagged mandatory or conditional. addDataElement fills the list and grows two parallel arrays
 * together. Entries are read back by position, by name with an optional occurrence suffix, through
 * an iterator, or as trimmed copies. writeOutXML emits the composite with one DATA_ELEMENT_REF per
 * entry in list order, turning each flag back into "M" or "C".
 */
package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.NoSuchDataElementException;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.COMPOSITE_ELEMENT;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.DATA_ELEMENT_REF;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.EDIFACT_DIRECTORY;
import de.lornerio.xml.XMLException;

import java.util.Iterator;

public class CompositeElemDescriptor implements ISegmentContent {

   public final IEdifactDictionary dict;
   public final String id;
   public final String shortDesc;
   public final String description;

   /**
    * contents and contentsReq are parallel arrays that always have the same length; only the first
    * contentCount slots hold valid entries.
    */
   private DataElementDescriptor[] contents = new DataElementDescriptor[10];
   private boolean[] contentsReq = new boolean[contents.length];
   private int contentCount = 0;
   
   public CompositeElemDescriptor( IEdifactDictionary dict, String id, String shortDesc, String description ) {
      this.dict = dict;
      this.id = id;
      this.shortDesc = shortDesc;
      this.description = description;
      
   }   
   
   /**
    * req must be exactly "C" (stored as false) or "M" (stored as true). Any other tag throws
    * before contentCount advances, so the slot just written is reused by the next add.
    */
   void addDataElement( DataElementDescriptor dataElem, String req ) throws EdifactException {
      testContentSize();
      contents[contentCount] = dataElem;
      if (req.compareTo("C")==0) {
         contentsReq[contentCount] = false;
      } else {
         if (req.compareTo("M")==0) {
            contentsReq[contentCount] = true;
         } else {
            throw new EdifactException("invalid req tag: '"+req+"'");
         }
      }
      ++contentCount;
   }   

   /**
    * Doubles both arrays together when they are full, so indexes stay aligned; for example, the
    * 11th add grows the capacity from 10 to 20 and copies the first 10 entries.
    */
   private void testContentSize() {
      if (contentCount >= contents.length) {
         DataElementDescriptor[] tmp = contents;
         contents = new DataElementDescriptor[contentCount*2];
         System.arraycopy(tmp, 0, contents, 0, contentCount);
         boolean[] bTmp = contentsReq;
         contentsReq = new boolean[contents.length];
         System.arraycopy(bTmp, 0, contentsReq, 0, contentCount);
      }
   }
   
   public int getContentCount() {
      return contentCount;
   }

   /**
    * A plain id selects the first element with that name, while "X(n)" selects the match at
    * 0-based occurrence n. For "1131(1)", elemPlace starts at 1, the first match decrements it to
    * 0, and the second match returns its index. A missing ')', a non-integer count or no match
    * throws NoSuchDataElementException; a '(' at position 0 is not read as a suffix.
    */
   int getElementIndex(String elemId) throws NoSuchDataElementException {
      int elemPlace = 0;  // multiple elements with the same id are counted 0-based
      int oParenIdx = elemId.indexOf('(');
      if (oParenIdx > 0) {
         int cParenIdx = elemId.indexOf(')', oParenIdx+1);
         if (cParenIdx < 0) {
            throw new NoSuchDataElementException(this, "Invalid data element name: '"+elemId+"'");
         }
         try {
            elemPlace = Integer.parseInt(elemId.substring(oParenIdx+1, cParenIdx));
         } catch (Exception e) {
            throw new NoSuchDataElementException(this, "Invalid data element name: '"+elemId+"': "+e.toString());
         }
         elemId = elemId.substring(0, oParenIdx);
      }
      for (int iContent = 0; iContent < contentCount; ++iContent) {
         if (contents[iContent].getName().compareTo(elemId)==0) {
            if (elemPlace <= 0) {
               return iContent;
            } else {
               --elemPlace;
            }
         }
      }
      throw new NoSuchDataElementException(this, "no such data element '"+
         elemId+"' in composite element "+id);
   }
   

   public String getName() {
      return id;
   }

   /**
    * Returns the flag stored by addDataElement; an index at or beyond the content count throws
    * EdifactException.
    */
   public boolean isRequired( int subIdx ) throws EdifactException {
      if (subIdx >= contentCount) {
         throw new EdifactException("invalid sub index "+subIdx+" in composite element "+id);
      }
      return contentsReq[subIdx];
   }

   public boolean isCompositeElement() {
      return true;
   }

   public boolean isSimpleElement() {
      return false;
   }
   
   public CompositeElemDescriptor getCompositeElement() {
      return this;
   }
   
   public DataElementDescriptor getDataElement() {
      return null;
   }
   
   /**
    * The iterator reads the live fields on every call, so entries added while iterating are seen;
    * next returns null instead of throwing once exhausted, and remove is unsupported.
    */
   public Iterator<DataElementDescriptor> listContents() {
      return new Iterator<DataElementDescriptor>() {
         private int currentIdx = 0;

         public boolean hasNext() {
            return currentIdx < contentCount;
         }

         public DataElementDescriptor next() {
            return (currentIdx < contentCount)
               ? contents[currentIdx++]
               : null;
         }

         public void remove() {
            throw new UnsupportedOperationException();
         }
      };
   }
   
   /**
    * Returns a new array sized to contentCount, so writing into it does not change this
    * descriptor.
    */
   public DataElementDescriptor[] getContents() {
      DataElementDescriptor[] ret = new DataElementDescriptor[contentCount];
      System.arraycopy(contents, 0, ret, 0, contentCount);
      return ret;
   }
   
   /**
    * Out-of-range indexes on either side yield null rather than an exception.
    */
   public DataElementDescriptor getContentAt( int idx ) {
      return (idx < 0 || idx >= contentCount)
         ? null
         : contents[idx];
   }
   
   /**
    * Copy of the flags aligned with getContents: true means mandatory, false conditional.
    */
   public boolean[] getContentRequiredFlags() {
      boolean[] ret = new boolean[contentCount];
      System.arraycopy(contentsReq, 0, ret, 0, contentCount);
      return ret;
   }
   
   /**
    * The composite's attributes are completed before any DATA_ELEMENT_REF child is added; each
    * reference carries only the element id and its requirement tag.
    */
   public void writeOutXML( EDIFACT_DIRECTORY ediDirElem, boolean writeDescriptions ) throws XMLException {
      COMPOSITE_ELEMENT ceElem = ediDirElem.addElem_COMPOSITE_ELEMENT();
      ceElem.setAtt_ID(id);
      if (writeDescriptions) {
         ceElem.setAtt_SHORT_DESC(shortDesc);
         ceElem.setAtt_DESCRIPTION(description);
      }
      ceElem.attributesComplete();
      for (int i=0; i<contentCount; ++i) {
         DATA_ELEMENT_REF deElem = ceElem.addElem_DATA_ELEMENT_REF();
         deElem.setAtt_ID_REF(contents[i].id);
         deElem.setAtt_REQ(contentsReq[i] ? "M" : "C");
         deElem.attributesComplete();
         deElem.elementComplete();
      }
      ceElem.elementComplete();
   }

   public String getDescription() {
      return description;
   }

   public String getShortDesc() {
      return shortDesc;
   }

   public String getPathname() {
      return id;
   }
}
