/*
 * Dispatches a 07A UTILTS message to the REQEST or REQRES handler once its BGM segment shows which
 * kind of document it is. A UNH listener stores the header segment. The BGM listener then builds
 * the chosen sub-handler with that header and the BGM segment, and calls the sub-handler's
 * initListeners on the same descriptor, so its listeners are added while parsing is already under
 * way.
 */
package de.lornerio.ecount.utilts;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.utilts.reqest.REQEST_MessageHandler;
import de.lornerio.ecount.utilts.reqres.REQRES_MessageHandler;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactLicenseException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.util.StringTools;

class UTILTS_MessageHandler implements IMessageHandler
{
  private final EcountContext ctx;
  private final EDIFACT ediElem;
  private final IEDIFACT_FileData ediFile;
  private final TreeProperties prop;
  /**
   * Set by the UNH listener and null until UNH is seen, so the BGM listener relies on the message
   * header arriving before BGM.
   */
  private SegmentData segUNH;
  /**
   * The module descriptor hands these license flags in, and they are checked per document type
   * only when a BGM segment is processed.
   */
  private final boolean REQEST_LICENSED;
  private final boolean REQRES_LICENSED;

  public UTILTS_MessageHandler(EcountContext ctx, EDIFACT ediElem, IEDIFACT_FileData ediFile,
    MessageDescriptor msgDesc, TreeProperties prop,
    boolean REQEST_LICENSED, boolean REQRES_LICENSED)
  {
    this.ctx = ctx;
    this.ediElem = ediElem;
    this.ediFile = ediFile;
    this.prop = prop;
    this.REQEST_LICENSED = REQEST_LICENSED;
    this.REQRES_LICENSED = REQRES_LICENSED;
  }

  @Override
  public void initListeners(final MessageDescriptor msgDesc) throws EdifactException
  {
    MessageDescriptor md = msgDesc;

    md.getSegment("UNH").addSegmentListener(new SegmentListener()
    {
      @Override
      public void onSegment(SegmentData segUNH) throws EdifactException
      {
        UTILTS_MessageHandler.this.segUNH = segUNH;
      }
    });

    md.getSegment("BGM").addSegmentListener(new SegmentListener()
    {
      @Override
      public void onSegment(SegmentData segBGM) throws EdifactException
      {
        String docType = segBGM.getData("C002.1001");
        if (StringTools.isNull(docType))
          throw new EdifactException("Missing document type qualifier BGM.C002.1001");

        // Document types 35G and 38G both go to REQEST, and 41G goes to REQRES. A missing
        // qualifier, an unknown code, or a type whose license flag is false raises an exception
        // and stops the dispatch.
        if (docType.equals("35G") || docType.equals("38G"))
        {
          if (REQEST_LICENSED)
            new REQEST_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop,
              segUNH, segBGM).initListeners(msgDesc);
          else
            throw new EdifactLicenseException("No License for UTILTS-REQEST");
        }
        else if (docType.equals("41G"))
        {
          if (REQRES_LICENSED)
            new REQRES_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop,
              segUNH, segBGM).initListeners(msgDesc);
          else
            throw new EdifactLicenseException("No License for UTILTS-REQRES");
        }
        else
          throw new EdifactException("Unknown UTILTS.BGM.C002.1001 message type " + docType);
      }
    });
  }
}
