/*
 * Describes the layout of one segment type as an ordered, growable list of simple and composite
 * data elements, with a mandatory flag for each held in a parallel array. The package-private add
 * methods append entries in order from "C"/"M" flags. The lookups then address an element by a
 * main index into this list plus a sub index inside a composite, either directly or through a
 * DataElementLocator. A locator can be built from indexes or resolved from a textual id such as
 * "NAME", "COMP.SUB" or "NAME(n)". writeOutXML turns the list back into element references
 * carrying the same flags.
 */
package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.NoSuchDataElementException;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.COMPOSITE_ELEMENT_REF;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.DATA_ELEMENT_REF;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.EDIFACT_DIRECTORY;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.SEGMENT;
import de.lornerio.xml.XMLException;

import java.util.Iterator;

public class SegmentLayoutDescriptor
        implements IEDIMetaElement
{
    public final IEdifactDictionary dict;

    public final String id;
    public final String shortDesc;
    public final String description;

    /**
     * Parallel arrays where slot i holds the i-th element and its mandatory flag. Only the first
     * contentCount slots are in use; the rest stay null or false.
     */
    private ISegmentContent[] contents = new ISegmentContent[10];
    private boolean[] contentsReq = new boolean[contents.length];
    private int contentCount = 0;

    public int getContentCount()
    {
        return contentCount;
    }

    public SegmentLayoutDescriptor( IEdifactDictionary dict, String id, String shortDesc, String description )
    {
        this.dict = dict;

        this.id = id;
        this.shortDesc = shortDesc;
        this.description = description;
    }

    /** Adds a composite element to this segment.
     *
     *  @param compElem
     *  @param req "C" oder "M"
     *  @throws EdifactException wenn req weder "C" noch "M" ist.
     */
    void addCompositeElement( CompositeElemDescriptor compElem, String req ) throws EdifactException
    {
        // Grows both arrays first so that contentCount is always a valid slot. The slot is written
        // before the flag is checked; if the flag is invalid, contentCount is not raised, so the
        // next add overwrites that slot.
        testContentSize();

        contents[ contentCount ] = compElem;
        if( req.compareTo( "C" ) == 0 )
            contentsReq[ contentCount ] = false;
        else if( req.compareTo( "M" ) == 0 )
            contentsReq[ contentCount ] = true;
        else
            throw new EdifactException( "invalid required flag: '" + req + "'" );

        contentCount++;
    }

    void addDataElement( DataElementDescriptor dataElem, String carReq ) throws EdifactException
    {
        // Uses the same scheme as for composites: "C" stores false, "M" stores true, and any other
        // string throws without counting the entry.
        testContentSize();

        contents[ contentCount ] = dataElem;
        if( carReq.compareTo( "C" ) == 0 )
            contentsReq[ contentCount ] = false;
        else if( carReq.compareTo( "M" ) == 0 )
            contentsReq[ contentCount ] = true;
        else
            throw new EdifactException( "invalid required flag: '" + carReq + "'" );

        contentCount++;
    }

    private void testContentSize()
    {
        // Doubles the capacity once every slot is used, copying only the used slots, so the
        // capacity goes from 10 to 20 to 40. Both arrays are resized together so that they stay
        // the same length.
        if( contentCount >= contents.length )
        {
            ISegmentContent[] tmp = contents;
            contents = new ISegmentContent[ contentCount * 2 ];
            System.arraycopy( tmp, 0, contents, 0, contentCount );

            boolean[] bTmp = contentsReq;
            contentsReq = new boolean[ contents.length ];
            System.arraycopy( bTmp, 0, contentsReq, 0, contentCount );
        }
    }

    public ISegmentContent getContent( DataElementLocator loc )
    {
        return getContent( loc.mainIdx, loc.subIdx );
    }

    public ISegmentContent getContent( int mainIdx, int subIdx )
    {
        // For a composite, subIdx picks the component inside it. For a simple element, any subIdx
        // above 0 throws. An index whose slot is empty but still inside the array throws the "no
        // element" exception.
        if( contents[ mainIdx ] instanceof CompositeElemDescriptor )
        {
            CompositeElemDescriptor ced = (CompositeElemDescriptor) contents[ mainIdx ];
            return ced.getContentAt( subIdx );
        }
        else if( contents[ mainIdx ] instanceof DataElementDescriptor )
        {
            if( subIdx > 0 )
                throw new RuntimeException( "not a composite element at index " + mainIdx );

            return contents[ mainIdx ];
        }
        else
            throw new RuntimeException( "no element at index " + mainIdx );
    }

    public DataElementLocator locateDataElement( int mainIdx, int subIdx )
    {
        if( contents[ mainIdx ] instanceof CompositeElemDescriptor )
        {
            CompositeElemDescriptor ced = (CompositeElemDescriptor) contents[ mainIdx ];
            DataElementDescriptor ded = ced.getContentAt( subIdx );
            // The locator's id joins the composite and component names with a dot. This is the
            // same form that getElementId returns and that locateDataElement(String) parses.
            return new DataElementLocator( this, mainIdx, subIdx,
                                           ced.getName() + "." + ded.getName() );
        }
        else if( contents[ mainIdx ] instanceof DataElementDescriptor )
        {
            if( subIdx > 0 )
                throw new RuntimeException( "not a composite element at index " + mainIdx );

            return new DataElementLocator( this, mainIdx, 0,
                                           contents[ mainIdx ].getName() );
        }
        else
            throw new RuntimeException( "no element at index " + mainIdx );
    }

    public String getElementId( int mainIdx, int subIdx )
    {
        if( contents[ mainIdx ] instanceof CompositeElemDescriptor )
        {
            CompositeElemDescriptor ced = (CompositeElemDescriptor) contents[ mainIdx ];
            DataElementDescriptor ded = ced.getContentAt( subIdx );
            return ( ced.getName() + "." + ded.getName() );
        }
        else if( contents[ mainIdx ] instanceof DataElementDescriptor )
        {
            if( subIdx > 0 )
                throw new RuntimeException( "not a composite element at index " + mainIdx );

            return contents[ mainIdx ].getName();
        }
        else
            throw new RuntimeException( "no element at index " + mainIdx );
    }

    public DataElementLocator locateDataElement( String elemId ) throws NoSuchDataElementException
    {
        // The id is "NAME" or "COMP.SUB", where NAME or COMP may carry an occurrence number "(n)"
        // counted from 0. A dot at position 0 is not taken as a separator, so such an id goes to
        // the simple branch.
        int dotIdx = elemId.indexOf( '.' );
        if( dotIdx > 0 )
        {
            // composite...
            String compElemName = elemId.substring( 0, dotIdx );
            int compElemPlace = 0;
            int oParenIdx = compElemName.indexOf( '(' );
            if( oParenIdx > 0 )
            {
                // track of composite element place...
                int cParenIdx = compElemName.indexOf( ')', oParenIdx + 1 );
                if( cParenIdx < 0 )
                    throw new NoSuchDataElementException( this, "Invalid data element name: '" + elemId + "'" );

                try
                {
                    compElemPlace = Integer.parseInt( compElemName.substring( oParenIdx + 1, cParenIdx ) );
                }
                catch( Exception e )
                {
                    throw new NoSuchDataElementException( this, "Invalid data element name: '" + elemId + "': " + e.toString() );
                }

                compElemName = compElemName.substring( 0, oParenIdx );
            }

            for( int iContent = 0; iContent < contentCount; iContent++ )
                if( contents[ iContent ].getName().compareTo( compElemName ) == 0 )
                {
                    if( !( contents[ iContent ] instanceof CompositeElemDescriptor ) )
                        throw new NoSuchDataElementException( this, "Element " + compElemName + " in type " + elemId + " is not a composite element" );

                    CompositeElemDescriptor cElem = (CompositeElemDescriptor) contents[ iContent ];
                    String subElemName = elemId.substring( dotIdx + 1 );
                    // Each matching name uses up one occurrence. For "C1(1).D2", the first C1
                    // lowers the place from 1 to 0 and is skipped, and the second C1 is returned.
                    // A match of the wrong kind throws at once, even if a later match would fit.
                    // The locator keeps the full id, including "(n)".
                    if( compElemPlace <= 0 )
                        return new DataElementLocator( this, iContent, cElem.getElementIndex( subElemName ),
                                                       elemId );
                    compElemPlace--;
                }
        }
        else
        {
            // no dot => simple element...
            int elemPlace = 0;
            int oParenIdx = elemId.indexOf( '(' );
            if( oParenIdx > 0 )
            {
                // track of element place...
                int cParenIdx = elemId.indexOf( ')', oParenIdx + 1 );
                if( cParenIdx < 0 )
                    throw new NoSuchDataElementException( this, "Invalid data element name: '" + elemId + "'" );

                try
                {
                    elemPlace = Integer.parseInt( elemId.substring( oParenIdx + 1, cParenIdx ) );
                }
                catch( Exception e )
                {
                    throw new NoSuchDataElementException( this, "Invalid data element name: '" + elemId + "': " + e.toString() );
                }

                // Unlike the composite branch, the name without "(n)" is what ends up in the
                // locator and in the final error message.
                elemId = elemId.substring( 0, oParenIdx );
            }

            for( int iContent = 0; iContent < contentCount; iContent++ )
                if( contents[ iContent ].getName().compareTo( elemId ) == 0 )
                {
                    if( !( contents[ iContent ] instanceof DataElementDescriptor ) )
                        throw new NoSuchDataElementException( this, "Element " + elemId + " is not a simple data element" );

                    if( elemPlace <= 0 )
                        return new DataElementLocator( this, iContent, 0, elemId );
                    elemPlace--;
                }
        }

        // Reached when no name matches, or when the requested occurrence is higher than the number
        // of matches.
        throw new NoSuchDataElementException( this, "No data element '" + elemId + "' defined in segment " + id );
    }

    public DataElementDescriptor getDataElementDescriptor( DataElementLocator loc ) throws NoSuchDataElementException
    {
        // A locator is accepted only by the very descriptor it names, compared by reference.
        if( loc.segment != this )
            throw new NoSuchDataElementException( this, "Invalid target segment " + loc.segment.id + " in locator" );

        if( loc.mainIdx >= contents.length )
            throw new NoSuchDataElementException( this, "Invalid main index " + loc.mainIdx + " in locator" );

        ISegmentContent content = contents[ loc.mainIdx ];
        if( content.isCompositeElement() )
            return content.getCompositeElement().getContentAt( loc.subIdx );
        else
        {
            if( loc.subIdx > 0 )
                throw new NoSuchDataElementException( this, "Invalid sub index " + loc.subIdx + " in locator" );

            return content.getDataElement();
        }
    }

    public boolean isMandatory( DataElementLocator loc ) throws EdifactException
    {
        // A position counts as mandatory only when the segment marks the element "M" and the
        // element itself reports that sub index as required.
        return ( contentsReq.length > loc.mainIdx && contentsReq[ loc.mainIdx ] && contents[loc.mainIdx].isRequired( loc.subIdx ) );
    }

    public boolean isMandatory( int mainIdx, int subIdx ) throws EdifactException
    {
        return ( contentsReq.length > mainIdx && contentsReq[ mainIdx ] && contents[mainIdx].isRequired( subIdx ) );
    }

    public Iterator<ISegmentContent> listContents()
    {
        // The iterator reads contentCount live, so entries added during iteration are still
        // returned. next() past the end returns null instead of throwing, and remove() is
        // unsupported.
        return new Iterator<ISegmentContent>()
        {
            private int currentIdx = 0;

            @Override
            public boolean hasNext()
            {
                return currentIdx < contentCount;
            }

            @Override
            public ISegmentContent next()
            {
                return ( currentIdx < contentCount ) ? contents[ currentIdx++ ] : null;
            }

            @Override
            public void remove()
            {
                throw new UnsupportedOperationException();
            }
        };
    }

    public ISegmentContent getContentAt( int idx )
    {
        // Out-of-range indexes, including negative ones, give null instead of an exception.
        return ( idx < 0 || idx >= contentCount ) ? null : contents[ idx ];
    }

    public int getIndexOf( ISegmentContent content )
    {
        // Matches by reference, not by equals, and returns -1 when the element is not found.
        for( int i = 0; i < contents.length; i++ )
            if( contents[ i ] == content )
                return i;
        return -1;
    }

    public ISegmentContent[] getContents()
    {
        // Returns a new array trimmed to the used slots, so resizing or replacing its entries does
        // not affect this descriptor.
        ISegmentContent[] ret = new ISegmentContent[ contentCount ];
        System.arraycopy( contents, 0, ret, 0, contentCount );
        return ret;
    }

    public boolean[] getContentRequiredFlags()
    {
        boolean[] ret = new boolean[ contentCount ];
        System.arraycopy( contentsReq, 0, ret, 0, contentCount );
        return ret;
    }

    public void writeOutXML( EDIFACT_DIRECTORY ediDirElem, boolean writeDescriptions ) throws XMLException
    {
        SEGMENT segElem = ediDirElem.addElem_SEGMENT();
        segElem.setAtt_ID( id );
        if( writeDescriptions )
        {
            segElem.setAtt_SHORT_DESC( shortDesc );
            segElem.setAtt_DESCRIPTION( description );
        }
        // Attributes must be completed before any child element is added. The short description
        // and description are left out when writeDescriptions is false.
        segElem.attributesComplete();

        for( int i = 0; i < contentCount; i++ )
        {
            if( contents[ i ].isCompositeElement() )
            {
                COMPOSITE_ELEMENT_REF ceElem = segElem.addElem_COMPOSITE_ELEMENT_REF();
                ceElem.setAtt_ID_REF( contents[i].getName() );
                // Writes the flag back in the same "M"/"C" form that the add methods accept.
                ceElem.setAtt_REQ( ( contentsReq[ i ] ) ? "M" : "C" );
                ceElem.attributesComplete();
                ceElem.elementComplete();
            }
            else
            {
                DATA_ELEMENT_REF deElem = segElem.addElem_DATA_ELEMENT_REF();
                deElem.setAtt_ID_REF( contents[i].getName() );
                deElem.setAtt_REQ( ( contentsReq[ i ] ) ? "M" : "C" );
                deElem.attributesComplete();
                deElem.elementComplete();
            }
        }

        segElem.elementComplete();
    }

    public String [][] getAttributesContainer()
    {
        // Makes one row per element, of length 1 for a simple element and of the component count
        // for a composite. For example, a simple element followed by a 3-component composite gives
        // rows of length 1 and 3, with every entry null.
        String [][] ret = new String [ contentCount ][];
        for( int i = 0; i < contentCount; i++ )
            if( contents[i].isSimpleElement() )
                ret[i] = new String[1];
            else
                ret[i] = new String[ contents[i].getCompositeElement().getContentCount() ];

        return ret;
    }

    @Override
    public String getPathname()
    {
        // A segment uses its id both as its path name and as its name.
        return id;
    }

    @Override
    public String getName()
    {
        return id;
    }
}
