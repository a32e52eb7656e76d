package de.lornerio.edifact.structure;

import de.lornerio.edifact.structure.data.SegmentData;

/**
 * Interface wird implementiert, um die Completions eines
 * Segments zu erhalten.
 */
public interface SegmentCompleteListener{

	/**
	 * Interface wird implementiert, um die Completions eines
	 * Segments zu erhalten.
	 * @param segment segment
	 * @throws de.lornerio.edifact.EdifactException e
	 */
	void onSegmentComplete(SegmentData segment)
		throws de.lornerio.edifact.EdifactException;

}
