/*
 * Writes EDIFACT segments to a Writer and counts each one. Segments arrive as codec objects, raw
 * strings or prebuilt temporary buffers, or are written piecewise to out and closed by
 * segmentComplete. Every one of these paths raises the counter, and resetSegmentCounter starts a
 * new count. The OutputState field is only stored and returned here. Subclasses hold the
 * consumption and load-profile data that comes in with temporary buffers.
 */
package de.lornerio.ecount.exportcom.filter.edifact;

import de.lornerio.ecount.exportcom.xml.ecountexport.TAGESLASTPROFIL;
import de.lornerio.ecount.exportcom.xml.ecountexport.VERBRAUCHSDATEN;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.ISegmentCodec;
import de.lornerio.edifact.structure.data.ISegmentData;

import java.io.IOException;
import java.io.Writer;

/**
 * repräsentiert Inhalt von EDIFACT-Nutzdaten
 */
public abstract class SegmentBuffer {

    private final ISegmentCodec segEnc;

	private int segmentCounter = 0;
	
	public final Writer out;

	private final String lineEndString;
	
	private OutputState outputState = OutputState.FILE_OPEN;
	
	protected SegmentBuffer(Writer out, ISegmentCodec segEnc, String lineEndString) {
		this.out = out;
		this.segEnc = segEnc;
		
		// A null codec fails construction at once instead of at the first separator write.
		if (segEnc == null) {
		    throw new NullPointerException("segEnc is null");
		}
		
		this.lineEndString = lineEndString;
	}
		
	public void resetSegmentCounter() {
		segmentCounter = 0;
	}
	
	public OutputState getOutputState() {
		return outputState;
	}
	
	public void setOutputState(OutputState os) {
		outputState = os;
	}
	
	public void write(ISegmentData segData) 
	throws IOException, EdifactException {
	    segData.write(out, lineEndString);	
		segmentCounter++;
	}

	public void writeSegment(String segData) 
	throws IOException {
		out.write(segData + segEnc.getSegmentSeparator());
		// With a null line ending, segments are written back to back, separated only by the
		// codec's separator.
		if (lineEndString != null) {
			out.write(lineEndString);
		}
		segmentCounter++;
	}
	
	public void writeBuffer(TmpSegmentBuffer segData) 
	throws IOException {
		// The temporary buffer's own count is added, so copied segments stay counted without
		// reparsing the text; its data records are then passed to the subclass.
		out.write(segData.getBuffer());
		segmentCounter += segData.getSegmentCounter();
		
		for (VERBRAUCHSDATEN v : segData.getVbd()) {
			addVbd(v);
		}
		for (TAGESLASTPROFIL t : segData.getTlp()) {
			addLg(t);
		}
	}

	/**
	 * Closes a segment whose content was written straight to out, adding just the separator and
	 * optional line ending.
	 */
	public void segmentComplete() 
	throws IOException {
		out.write(segEnc.getSegmentSeparator());
		if (lineEndString != null) {
			out.write(lineEndString);
		}
		segmentCounter++;
	}

	public int getSegmentCounter() {
		return segmentCounter;
	}
	
	public abstract Iterable<VERBRAUCHSDATEN> getVbd();
    public abstract void addVbd(VERBRAUCHSDATEN verbrauchsdaten);
    
    public abstract Iterable<TAGESLASTPROFIL> getTlp();
    public abstract void addLg(TAGESLASTPROFIL tagesLastprofil);
}
