/*
 * Registers NOMINT-specific EDIFACT segment listeners on top of those set up by the ORDERS base
 * locators. initListeners first lets the superclass register its listeners. Then, only when the
 * handler is a NOMINT_MessageHandler, it hooks the RFF and DTM segments of segment group SG1, so
 * that each parsed segment is forwarded to the matching handler callback.
 */
package de.lornerio.ecount.orders.nomint;

import de.lornerio.ecount.orders.Abstract_ORDERS_Handler;
import de.lornerio.ecount.orders.ORDERS_Locators;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.xml.XMLException;

/**
 * Belegung aller Hilfs-Locators, die im MessageHandler verwendet werden
 */
public class NOMINT_Locators extends ORDERS_Locators
{
  public NOMINT_Locators(IEDIFACT_FileData fileDesc, MessageDescriptor msgDesc) throws EdifactException
  {
    super(fileDesc, msgDesc);
  }

  /**
   * Listener zuordnen
   */
  @Override
  public void initListeners(final Abstract_ORDERS_Handler handler) throws EdifactException
  {
    // Runs first so the base listeners are in place for every handler type. A handler of any other
    // type ends up with only these.
    super.initListeners(handler);

    if (handler instanceof NOMINT_MessageHandler)
    {
      final NOMINT_MessageHandler iHandler = (NOMINT_MessageHandler)handler;

      // Looked up by name on the message descriptor. Both listeners below attach to segments of
      // this one group.
      SegmentGroup sg1 = msgDesc.getSegmentGroup("SG1");

      addSegmentListener(sg1.getSegment("RFF"), new SegmentListener()
      {
        @Override
        public void onSegment(SegmentData data) throws EdifactException
        {
          try
          {
            // Passes the raw segment together with the qualifier and reference number already read
            // from composite C506, so the handler need not extract them itself.
            iHandler.onSG1_RFF(data,
                               data.getData(RFF_C506_1153), // C506[1153]: Referenz-Nummernschlüssel-Qualifier
                               data.getData(RFF_C506_1154)); // C506[1154]: Referenz-Nummer
          }
          catch (XMLException ex)
          {
            // An XMLException from the handler is wrapped together with the segment being
            // processed. The failure then surfaces as an EDIFACT data error tied to that segment.
            throw new EdifactDataException(data, ex);
          }
        }
      });

      addSegmentListener(sg1.getSegment("DTM"), new SegmentListener()
      {
        @Override
        public void onSegment(SegmentData data) throws EdifactException
        {
          try
          {
            // Unlike RFF, the DTM segment is handed over whole, and the handler reads its fields
            // itself.
            iHandler.onSG1_DTM(data);
          }
          catch (XMLException ex)
          {
            throw new EdifactDataException(data, ex);
          }
        }
      });
    }
  }
}
