/*
 * Receives callbacks for an interchange: the UNB and UNZ segments, the end of the header, each
 * completed segment, and error, warning and leveled debug messages.
 */
package de.lornerio.edifact.structure_v1;

public interface EDIFACT_EventHandler
{
   public void segUNB( Segments.UNB unb )
   ;
   
   public void headerComplete()
   ;
   
   public void segUNZ( Segments.UNZ unz )
   ;

   public void error( String msg, Throwable e )
   ;
   
   public void error( String msg )
   ;

   public void warning( String msg, Throwable e )
   ;

   public void warning( String msg )
   ;

   public void debug( String msg, int level )
   ;

   public void segmentComplete(EDI_Segment s)
   ;
}
