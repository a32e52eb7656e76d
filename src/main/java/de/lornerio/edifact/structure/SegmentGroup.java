package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.MESSAGE;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.SEGMENT_GROUP;
import de.lornerio.xml.XMLException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * A segment group in a message structure. It is a container of segments and nested groups, and
 * also an entry in its parent's contents.
 */
public class SegmentGroup
        extends SegmentContainer
        implements IMessageContent
{
    public final String name;
    public final String shortDesc;
    public final String descr;
    public final int minOccurs;
    public final int maxOccurs;
    
    /**
     * The name goes to the base container and is also kept in the public field returned by
     * getName.
     */
    SegmentGroup( SegmentContainer parent, int indexWithinParent, String name, String shortDesc, String descr, int minOccurs, int maxOccurs )
    {
        super( parent, indexWithinParent, name );
        
        this.name = name;
        this.shortDesc = shortDesc;
        this.descr = descr;
        this.minOccurs = minOccurs;
        this.maxOccurs = maxOccurs;
    }

    @Override
    public int getMinOccurs()
    {
        return minOccurs;
    }

    @Override
    public int getMaxOccurs()
    {
        return maxOccurs;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public int getIndexWithinParent()
    {
        return indexWithinParent;
    }

    @Override
    public boolean isSegment()
    {
        return false;
    }

    @Override
    public SegmentDescriptor getSegment()
    {
        return null;
    }

    @Override
    public boolean isSegmentGroup()
    {
        return true;
    }

    @Override
    public SegmentGroup getSegmentGroup()
    {
        return this;
    }

    @Override
    public void writeOutXML( MESSAGE msgElem ) throws XMLException
    {
        fillXML( msgElem.addElem_SEGMENT_GROUP() );
    }

    @Override
    public void writeOutXML( SEGMENT_GROUP sgElem ) throws XMLException
    {
        fillXML( sgElem.addElem_SEGMENT_GROUP() );
    }

    /**
     * Writes the attributes and closes them before any child element is added. Children are then
     * written in the order of contents, each nesting itself under this group's element.
     */
    private void fillXML( SEGMENT_GROUP sgElem ) throws XMLException
    {
        sgElem.setAtt_NAME( name );
        sgElem.setAtt_SHORT_DESC( shortDesc );
        sgElem.setAtt_DESCRIPTION( descr );
        sgElem.setAtt_MINOCCURS( String.valueOf( minOccurs ) );
        sgElem.setAtt_MAXOCCURS( String.valueOf( maxOccurs ) );

        sgElem.attributesComplete();

        // fill contents (segments and segment groups)...
        for( Iterator<IMessageContent> contIter = contents.iterator(); contIter.hasNext(); )
        {
            IMessageContent nextCont = contIter.next();
            nextCont.writeOutXML( sgElem );
        }

        sgElem.elementComplete();
    }
    
    // SegmentGroup specific methods...
    private boolean firingSegmentGroupEvent = false;
    /**
     * Only this list is iterated while firing. The other two collect changes made during a fire
     * and are applied once the main loop has finished.
     */
    private Collection<SegmentGroupListener> segmentGroupListeners = new ArrayList<>();
    private Collection<SegmentGroupListener> addedSegmentGroupListeners = new ArrayList<>();
    /**
     * This is a set so that the skip test in the fire methods is a cheap contains check, and a
     * repeated removal counts once.
     */
    private Collection<SegmentGroupListener> removedSegmentGroupListeners = new HashSet<>();
    
    /** Note: listeners added while an event is being fired are registered and notified
     *  after the already registered listeners have been notified.
     * 
     * @param l 
     */
    public void addSegmentGroupListener( SegmentGroupListener l )
    {
        // While an event is firing, the listener is parked, so the list being iterated is never
        // modified.
        if( firingSegmentGroupEvent )
            addedSegmentGroupListeners.add( l );
        else
            segmentGroupListeners.add( l );
    }
    
    public void removeSegmentGroupListener( SegmentGroupListener l )
    {
        // While an event is firing, removal is deferred. The listener is skipped for the rest of
        // the current event and dropped at its end.
        if( firingSegmentGroupEvent )
            removedSegmentGroupListeners.add( l );
        else
            segmentGroupListeners.remove( l );
    }
    
    /** Note1: Executes the current state of the SegmentGroup listeners, that means the listener set
     *  is not copied or such. Listeners removed during notification are skipped.<br>
     *  Note2: listeners added during notification are notified after the registered ones.
     * 
     * @param data
     * @throws EdifactException 
     */
    public void fireSegmentGroupStarted( SegmentGroupData data ) throws EdifactException
    {
        // This flag routes add and remove calls made from inside listener callbacks into the
        // deferred collections.
        firingSegmentGroupEvent = true;
        try
        {
            for( Iterator<SegmentGroupListener> iter = segmentGroupListeners.iterator(); iter.hasNext(); )
            {
                SegmentGroupListener l = iter.next();
                if( removedSegmentGroupListeners.contains( l ) )
                    continue;
                l.segmentGroupStarted( data );
            }
            
            // Runs after the main loop, so appending to segmentGroupListeners cannot disturb that
            // loop. Listeners are appended in the order they were added.
            while( !addedSegmentGroupListeners.isEmpty() )
            {
                Collection<SegmentGroupListener> added = new ArrayList<>( addedSegmentGroupListeners );
                addedSegmentGroupListeners.clear();
                segmentGroupListeners.addAll( added );
                for( Iterator<SegmentGroupListener> iter = added.iterator(); iter.hasNext(); )
                {
                    SegmentGroupListener l = iter.next();
                    if( removedSegmentGroupListeners.contains( l ) )
                        continue;
                    
                    // new listeners are notified as well...
                    l.segmentGroupStarted( data );
                }
            }
        }
        finally
        {
            segmentGroupListeners.addAll( addedSegmentGroupListeners );
            addedSegmentGroupListeners.clear();

            // Removals are applied last, after all iteration over segmentGroupListeners has ended.
            for( Iterator<SegmentGroupListener> iter = removedSegmentGroupListeners.iterator(); iter.hasNext(); )
                segmentGroupListeners.remove( iter.next() );
            removedSegmentGroupListeners.clear();
            
            firingSegmentGroupEvent = false;
        }
    }
    
    /** Note1: Executes the current state of the SegmentGroup listeners, that means the listener set
     *  is not copied or such. Listeners removed during notification are skipped.<br>
     *  Note2: listeners added during notification are notified after the registered ones.
     * 
     * @param data
     * @throws EdifactException 
     */
    public void fireSegmentGroupComplete( SegmentGroupData data ) throws EdifactException
    {
        // Container-level listeners hear of the finish before any segment-group listener gets
        // segmentGroupComplete.
        super.fireSegmentContainerFinished( data );
        
        firingSegmentGroupEvent = true;
        try
        {
            for( Iterator<SegmentGroupListener> iter = segmentGroupListeners.iterator(); iter.hasNext(); )
            {
                SegmentGroupListener l = iter.next();
                if( removedSegmentGroupListeners.contains( l ) )
                    continue;
                l.segmentGroupComplete( data );
            }
            
            while( !addedSegmentGroupListeners.isEmpty() )
            {
                Collection<SegmentGroupListener> added = new ArrayList<>( addedSegmentGroupListeners );
                addedSegmentGroupListeners.clear();
                segmentGroupListeners.addAll( added );
                for( Iterator<SegmentGroupListener> iter = added.iterator(); iter.hasNext(); )
                {
                    SegmentGroupListener l = iter.next();
                    if( removedSegmentGroupListeners.contains( l ) )
                        continue;

                    // new listeners are notified as well...
                    l.segmentGroupComplete( data );
                }
            }
        }
        finally
        {
            segmentGroupListeners.addAll( addedSegmentGroupListeners );
            addedSegmentGroupListeners.clear();
            
            for( Iterator<SegmentGroupListener> iter = removedSegmentGroupListeners.iterator(); iter.hasNext(); )
                segmentGroupListeners.remove( iter.next() );
            removedSegmentGroupListeners.clear();

            firingSegmentGroupEvent = false;
        }
    }
    
    @Override
    public void clearListeners()
    {
        // Clears the base container's listeners as well as all three local collections, including
        // pending additions and removals. While an event is firing, the registered listeners are
        // skipped and dropped at its end instead.
        super.clearListeners();
        
        addedSegmentGroupListeners.clear();
        if( firingSegmentGroupEvent )
            removedSegmentGroupListeners.addAll( segmentGroupListeners );
        else
        {
            segmentGroupListeners.clear();
            removedSegmentGroupListeners.clear();
        }
    }
}
