/*
 * Extends the content contract with a data type from a fixed set, NONE through DATE_RANGE, a
 * label, and two ways to register value listeners.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;

public interface IDataField extends IContent {

	public enum DATATYPE {
		NONE,
		STRING,
		INT,
		NUMBER,
		BOOL,
		DATE,
		DATE_RANGE,
	}

	/** Use {@link #addDataFieldListener2(DataFieldListener2)} instead. */
	@Deprecated
	public void addDataFieldListener(DataFieldListener l) throws EdifactException;

	public void addDataFieldListener2(DataFieldListener2 l) throws EdifactException;

	public String getLabel();

	public DATATYPE getDataType();

}
