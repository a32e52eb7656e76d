/*
 * Package-private contract for field processors. Each one filters a SegmentData against a text,
 * int, boolean, date, date-range or decimal value, can be given a next processor, and is bound to
 * a segment descriptor, a field datatype, a container and the EDIFACT file data.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;

import java.math.BigDecimal;
import java.util.Date;

interface IDataField_Processor {

	void filter(SegmentData segData, String value) throws EdifactException;
	
	void filter(SegmentData segData, int value) throws EdifactException;

	void filter(SegmentData segData, boolean value) throws EdifactException;

	void filter(SegmentData segData, Date value) throws EdifactException;

	void filter(SegmentData segData, Date from, Date to) throws EdifactException;

	void filter(SegmentData segData, BigDecimal value) throws EdifactException;

	/**
	 * Links this processor to another one, so that processors can form a chain.
	 */
	void setNextProcessor(IDataField_Processor d) throws EdifactException;

	void bindTo(SegmentDescriptor segDescriptor, IDataField.DATATYPE datatype, IDataFieldContainer dataFieldContainer, IEDIFACT_FileData ediFile) throws EdifactException;
}
