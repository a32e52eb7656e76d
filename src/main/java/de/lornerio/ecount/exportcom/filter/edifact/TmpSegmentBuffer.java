/*
 * Keeps segment text written by the superclass in memory, and collects consumption data and load
 * profiles in lists until they are read back. One StringWriter is both the superclass's output and
 * the source for getBuffer.
 */
package de.lornerio.ecount.exportcom.filter.edifact;

import de.lornerio.ecount.exportcom.xml.ecountexport.TAGESLASTPROFIL;
import de.lornerio.ecount.exportcom.xml.ecountexport.VERBRAUCHSDATEN;
import de.lornerio.edifact.structure.data.ISegmentCodec;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Creates a SegmentBuffer which directly writes into a StringWriter.
 */
public class TmpSegmentBuffer extends SegmentBuffer
{
    private final Collection<TAGESLASTPROFIL> tlp = new ArrayList<TAGESLASTPROFIL>();
    private final Collection<VERBRAUCHSDATEN> vbd = new ArrayList<VERBRAUCHSDATEN>();
    private final StringWriter writer;

    public TmpSegmentBuffer(ISegmentCodec segEnc, String lineEndString)
    {
        this(new StringWriter(), segEnc, lineEndString);
    }

    /**
     * A separate constructor lets the same new StringWriter be passed to super and also stored,
     * which one expression could not do before super runs.
     */
    private TmpSegmentBuffer(StringWriter writer, ISegmentCodec segEnc, String lineEndString)
    {
        super(writer, segEnc, lineEndString);
        this.writer = writer;
    }

    String getBuffer()
    {
        // Returns everything written so far; nothing is cleared.
        return writer.toString();
    }

    @Override
    public Iterable<VERBRAUCHSDATEN> getVbd()
    {
        // Returns the live list, so later additions show through.
        return vbd;
    }

    @Override
    public void addVbd(VERBRAUCHSDATEN vbd)
    {
        this.vbd.add(vbd);
    }

    @Override
    public Iterable<TAGESLASTPROFIL> getTlp()
    {
        return tlp;
    }

    /**
     * Collects a lastgang in this buffer
     * 
     * @param tlp
     *        the lastgang to add
     */
    @Override
    public void addLg(TAGESLASTPROFIL tlp)
    {
        // Kept in insertion order; duplicates are not filtered.
        this.tlp.add(tlp);
    }

}
