/*
 * Receives identifiers as BigDecimal; implementers must handle EDIF_ID, while IFI_ID is ignored
 * unless overridden.
 */
package de.lornerio.ecount.xml;

import java.math.BigDecimal;

public interface EDIFACT_Handler {

  public void setEDIF_ID(BigDecimal EDIF_ID);

  default public void setIFI_ID(BigDecimal IFI_ID) {

  }
}
