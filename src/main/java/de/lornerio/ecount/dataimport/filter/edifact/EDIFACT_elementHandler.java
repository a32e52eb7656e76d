/*
 * Callback contract that receives segments with their element values, is told when segments and
 * messages complete, and reports current line and global segment positions.
 */
package de.lornerio.ecount.dataimport.filter.edifact;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure_v1.EDI_Segment;
import de.lornerio.edifact.structure_v1.InvalidSegmentException;

public interface EDIFACT_elementHandler
{
	/** @param values {{elem val elem_subval}}
	  */
	void	segment(String seg, String[][] values, int segKind, int segmentConstraintId) throws InvalidSegmentException,ConvertException, EdifactException;
	void	segmentComplete(EDI_Segment segment) throws ConvertException, EdifactException;
	void 	messageComplete() throws EdifactException;
	int		getLineNr();
    int     getGlobalSegmentNr();
}
