/*
 * Adds a listener for the RFF segment in group SG1 to the inherited ORDERS segment listeners. It
 * is registered only when the handler is a SCHEDL_MessageHandler; other handlers get the inherited
 * listeners alone.
 */
package de.lornerio.ecount.orders.schedl;

import de.lornerio.ecount.orders.Abstract_ORDERS_Handler;
import de.lornerio.ecount.orders.ORDERS_Locators;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.xml.XMLException;

/** Locators für SCHEDL. */
public class SCHEDL_Locators extends ORDERS_Locators {
  public SCHEDL_Locators(IEDIFACT_FileData fileDesc, MessageDescriptor msgDesc) throws EdifactException {
    super(fileDesc, msgDesc);
  }
  
  @Override
  public void initListeners(final Abstract_ORDERS_Handler handler) throws EdifactException {
    super.initListeners(handler);
    if (handler instanceof SCHEDL_MessageHandler) {
      final SCHEDL_MessageHandler iHandler=(SCHEDL_MessageHandler)handler;
      addSegmentListener(msgDesc.getSegmentGroup("SG1").getSegment("RFF"), new SegmentListener() {
        public void onSegment(SegmentData data)  throws EdifactException {
          try {
            // Forwards the reference qualifier and reference value to the handler. An XMLException
            // is rewrapped as an EdifactDataException so the error stays tied to this segment.
            iHandler.onSG1_RFF(data, data.getData(RFF_C506_1153), data.getData(RFF_C506_1154));
          } catch (XMLException e) {
            throw new EdifactDataException(data, e);
          }
        }
      });
    }
  }
}
