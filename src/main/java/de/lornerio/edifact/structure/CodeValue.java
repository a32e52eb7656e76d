/*
 * Holds one permitted code of a data element (its id value, short and long descriptions, and
 * state) and writes it as a CODE_VALUE child of a DATA_ELEMENT in the dictionary XML.
 */
package de.lornerio.edifact.structure;

import de.lornerio.edifact.xml.EDIFACT_Dictionary.CODE_VALUE;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.DATA_ELEMENT;
import de.lornerio.xml.XMLException;

public class CodeValue {

   public final String idValue;
   public final String shortDesc;
   public final String description;
   public final String state;
   
   public CodeValue( String idValue, String shortDesc, String description, String state) {
      this.idValue = idValue;
      this.shortDesc = shortDesc;
      this.description = description;
      this.state = state;
   }
   
   /**
    * Attributes are set before attributesComplete, and the element is then closed; id and state
    * are always written, descriptions only when writeDescriptions is true.
    */
   public void writeOutXML( DATA_ELEMENT deElem, boolean writeDescriptions ) throws XMLException {
      CODE_VALUE cvElem = deElem.addElem_CODE_VALUE();
      cvElem.setAtt_ID_VALUE(idValue);
      if (writeDescriptions) {
         cvElem.setAtt_SHORT_DESC(shortDesc);
         cvElem.setAtt_DESCRIPTION(description);
      }
      cvElem.setAtt_STATE(state);
      cvElem.attributesComplete();
      cvElem.elementComplete();
   }
}
