/*
 * Top-level container describing an EDIFACT interchange, with the UNB header at index 0, the
 * messages at 1 and the UNZ trailer at 2. The constructor fetches the UNB, UNZ and UNH service
 * segment layouts from the message descriptor manager. UNB and UNZ are wrapped in segment
 * descriptors at their index constants, while the UNH layout is kept unwrapped.
 */
package de.lornerio.edifact.structure;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;

public class EDIFACT_FileDescriptor extends SegmentContainer {
   
   public final IMessageDescriptorManager msgMan;
   
   public static final int IDX_UNB = 0;
   public static final int IDX_MESSAGES = 1;
   public static final int IDX_UNZ = 2;
   
   public final SegmentDescriptor segDescUNB;
   public final SegmentDescriptor segDescUNZ;
   public final SegmentLayoutDescriptor segmentLayoutUNH;
      
   /**
    * Builds a MessageDescriptorManager from the context and delegates to the manager-based
    * constructor.
    */
   public EDIFACT_FileDescriptor( EcountContext ctx ) throws EdifactException {
      this(new MessageDescriptorManager(ctx));
   }

   public EDIFACT_FileDescriptor( IMessageDescriptorManager msgMan ) throws EdifactException {
      super(null, 0, "EDIFACT file");
      this.msgMan = msgMan;
      segDescUNB = new SegmentDescriptor(this, IDX_UNB, msgMan.getServiceSegmentLayout("UNB"), 1, 1);
      segDescUNZ = new SegmentDescriptor(this, IDX_UNZ, msgMan.getServiceSegmentLayout("UNZ"), 1, 1);
      segmentLayoutUNH = msgMan.getServiceSegmentLayout("UNH");
   }
}
