/*
 * Describes a simple data element. The constructor parses its type string, such as "an..35", into
 * a data type, a fixed-or-maximum flag and a length. Code values added through addCodeValue are
 * first checked against that format by testValue and kept in a map ordered by VersionNr
 * comparison. validate checks a parsed value and reports length problems as errors and character
 * problems as warnings to an error handler instead of throwing. writeOutXML writes the element
 * followed by its code values to the dictionary XML.
 */
package de.lornerio.edifact.structure;

import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.edifact.structure.data.ISegmentCodec;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.DATA_ELEMENT;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.EDIFACT_DIRECTORY;
import de.lornerio.util.VersionNr;
import de.lornerio.xml.XMLException;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class DataElementDescriptor implements ISegmentContent {

   /**
    * Type constants start at 1 because 0 marks an unrecognised type prefix in the constructor.
    */
   public static final int DATATYPE_ALPHA = 1;
   public static final int DATATYPE_NUMERIC = 2;
   public static final int DATATYPE_ALPHA_NUMERIC = 3;

   public final IEdifactDictionary dict;
   public final String id;
   public final String shortDesc;
   public final String description;
   public final String sType;
   public final int dataType;
   public final boolean fixedLength;
   public final int dataLength;
   public final String usage;
   
   /**
    * Created on the first addCodeValue, so it stays null for elements without a code list.
    */
   private Map<String, CodeValue> codeValues = null;

   public DataElementDescriptor( IEdifactDictionary dict, String id, String shortDesc, String description, String type, String usage ) throws EdifactException {
      this.dict = dict;
      this.id = id;
      this.shortDesc = shortDesc;
      this.description = description;
      this.sType = type;
      this.usage = usage;
      // "an" must be tested before "a", since every "an" type also starts with "a". For example,
      // "an..35" gives alphanumeric, variable length, at most 35, and "n3" gives numeric, fixed
      // length 3.
      dataType = type.startsWith("an")
         ? DATATYPE_ALPHA_NUMERIC
         : type.startsWith("a")
            ? DATATYPE_ALPHA
            : type.startsWith("n")
               ? DATATYPE_NUMERIC
               : 0;
      if (dataType == 0) {
         throw new EdifactException("in data element "+id+": invalid data type: "+type);
      } else {
         // Strips the one- or two-letter prefix; a following ".." marks a maximum rather than a
         // fixed length.
         type = type.substring((dataType==DATATYPE_ALPHA_NUMERIC) ? 2 : 1);
         if (type.startsWith("..")) {
            type = type.substring(2);
            fixedLength = false;
         } else {
            fixedLength = true;
         }
         // The remainder must be a plain integer, so a type like "a..x" throws EdifactException.
         try {
            dataLength = Integer.parseInt(type);
         } catch (NumberFormatException e) {
            throw new EdifactException("in data element "+id+": invalid data type: "+type);
         }
      }
   }   
   
   public String getName() {
      return id;
   }

   /**
    * A simple element has a single position, index 0, which is always reported as required.
    */
   public boolean isRequired( int subIdx ) throws EdifactException {
      if (subIdx != 0) {
         throw new EdifactException("invalid index "+subIdx+" in simple data element");
      }
      return true;
   }
   
   /**
    * The id value must pass testValue before it is stored.
    */
   void addCodeValue( CodeValue codeValue ) throws EdifactException {
      testValue(codeValue.idValue);
      if (codeValues == null) {
         codeValues = new TreeMap<String, CodeValue>(new Comparator<String>() {

            public int compare(String o1, String o2) {
               return new VersionNr(o1).compareTo(new VersionNr(o2));
            }
         });
      }
      // A duplicate is detected when put returns a previous entry; equality here is decided by the
      // VersionNr comparator, not by String.equals.
      if (codeValues.put(codeValue.idValue, codeValue) != null) {
         throw new EdifactException("duplicate code value '"+codeValue.idValue+"' for data element "+id);
      }
   }
   
   /**
    * Fixed lengths need an exact match and variable lengths a maximum. Numeric values must also
    * parse as an int. For "n3", "12" fails the length check, and "1a3" passes the length check but
    * fails the parse.
    */
   public void testValue( String value ) throws EdifactException {
      if (value == null) {
         throw new NullPointerException("value may not be null");
      }
      if (fixedLength) {
         if (value.length() != dataLength) {
            throw new EdifactException("length of value '"+value+"' must be "+dataLength);
         }
      } else {
         if (value.length() > dataLength) {
            throw new EdifactException("value '"+value+"' too long, maximum data length is "+dataLength);
         }
      }
      if (dataType == DATATYPE_NUMERIC) {
         try {
            Integer.parseInt(value);
         } catch (NumberFormatException e) {
            throw new EdifactException("value '"+value+"' must be a number");
         }
      }
      // code values cannot be tested, they can be inserted, so there may come other values
   }

   /**
    * Returns null, not an empty iterator, when no code value was ever added, so callers must check
    * for null.
    */
   public Iterator<CodeValue> getCodeValues() {
      return (codeValues == null)
         ? null
         : codeValues.values().iterator();
   }

   public boolean isCompositeElement() {
      return false;
   }

   public boolean isSimpleElement() {
      return true;
   }

   public CompositeElemDescriptor getCompositeElement() {
      return null;
   }

   public DataElementDescriptor getDataElement() {
      return this;
   }
   
   /**
    * Code values are added as children after the element's attributes are complete, in the map's
    * comparator order.
    */
   public void writeOutXML( EDIFACT_DIRECTORY ediDirElem, boolean writeDescriptions ) throws XMLException {
      DATA_ELEMENT deElem = ediDirElem.addElem_DATA_ELEMENT();
      deElem.setAtt_ID(id);
      if (writeDescriptions) {
         deElem.setAtt_SHORT_DESC(shortDesc);
         deElem.setAtt_DESCRIPTION(description);
      }
      deElem.setAtt_TYPE(sType);
      deElem.setAtt_USAGE(usage);
      deElem.attributesComplete();
      Iterator<CodeValue> codeValues = getCodeValues();
      if (codeValues != null) {
         while (codeValues.hasNext()) {
            codeValues.next().writeOutXML(deElem, writeDescriptions);
         }
      }
      deElem.elementComplete();
   }

   public String getDescription() {
      return description;
   }

   public String getShortDesc() {
      return shortDesc;
   }
   
   /** @deprecated use {@link #validate(IEdifactDataElement, String, EdifactErrorHandler, ISegmentCodec)} instead */
   @Deprecated
   public void validate( IEdifactDataElement source, String value, IEDIFACT_FileData ediFile, EdifactErrorHandler errorHandler ) throws EdifactException {
      // Delegates with the arguments reordered, handing the file data over as the segment codec.
      validate(source, value, errorHandler, ediFile);
   }

   public void validate( IEdifactDataElement source, String value, EdifactErrorHandler errorHandler, ISegmentCodec segCod ) throws EdifactException {
      // A null or empty value is not checked at all.
      if (value!=null && value.length()>0) {
         // Length problems are reported as errors and checking continues. For fixed "n3", the
         // value "12" gives E_40 (too short) and "1234" gives E_39; a value over a variable
         // maximum also gives E_39.
         if (fixedLength) {
            if (value.length() != dataLength) {
               EDI_ERROR ediError = (value.length() < dataLength)
                  ? EDI_ERROR.E_40
                  : EDI_ERROR.E_39;
               errorHandler.error(new EdifactDataCodeException(ediError, source,
                  "length of data element "+id+" must be fixed "+dataLength+" but value '"+value+"' has length of "+value.length()));
            }
         } else {
            if (value.length() > dataLength) {
               errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_39, source,
                  "maximum length of data element "+id+" can be "+dataLength+" but value '"+value+"' has length of "+value.length()));
            }
         }
         char[] chars = new char[value.length()];
         value.getChars(0, chars.length, chars, 0);
         switch (dataType) {
         // Only ASCII letters pass, and one warning is raised for each offending character.
         case DATATYPE_ALPHA:
            for (int i=0; i<chars.length; ++i) {
               if ((chars[i] < 'a' || chars[i] > 'z') &&
                       (chars[i] < 'A' || chars[i] > 'Z')) {
                  errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_12, source,
                     "Invalid character '"+chars[i]+"' in data element "+id+", only alpha characters allowed"));
               }
            }
            break;
               
         case DATATYPE_ALPHA_NUMERIC:
            // everything, no check needed
            break;
               
         // The segment codec decides which characters count as numeric.
         case DATATYPE_NUMERIC:
            for (int i=0; i<chars.length; ++i) {
               if (!segCod.isNumeric(chars[i])) {
                  errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_12, source,
                     "Invalid character '"+chars[i]+"' in data element "+id+" in "+source.getPathname()+", only numeric characters allowed: '"+value+"'"));
                  // Only the first offending character is reported; the rest of the value is
                  // skipped.
                  return;
               }
            }
            break;

         default:
            throw new EdifactDataException(source, "invalid data type: "+dataType);
         }
      }
   }

   public String getPathname() {
      return id;
   }
   
   public String toString() {
      return id;
   }
}
