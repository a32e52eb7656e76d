/*
 * Base for the final element of a processor chain. It delivers a typed field value to each
 * registered listener and routes errors and warnings reported by listeners to the file's error
 * handler. Subclasses override only the filter overloads for the input types they can convert, and
 * each override calls a matching setData; every other filter overload throws. Listeners are
 * checked against outputDataType when they are added, so each one receives the type the port
 * declares.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactBaseDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.SegmentData;

import java.math.BigDecimal;
import java.util.Date;

abstract class DataField_Port implements IDataField_Processor {

	/**
	 * Field reported to listeners and named in error messages.
	 */
	protected final DataField myField;
	/**
	 * Type this port delivers; every listener must support it.
	 */
	protected final IDataField.DATATYPE outputDataType;

	DataField_Port(DataField myField, IDataField.DATATYPE outputDataType) {
		this.myField = myField;
		this.outputDataType = outputDataType;
	}

	@Override
	public void setNextProcessor(IDataField_Processor next) {
		// Ports end the chain, so linking a successor always throws.
		throw new NoSuchMethodError("final chain element cannot have a successor");
	}

	protected void setData(SegmentData sourceSegment, BigDecimal fieldData) throws EdifactException {
		// Notifies listeners in the order they were added. A DataFieldError or DataFieldWarning
		// from one listener is reported to the segment's error handler and the loop continues with
		// the next listener; any other exception stops delivery and propagates.
		for (int i = 0; i < numDataFieldListeners; i++) {
			try {
				dataFieldListeners[i].onData(myField, sourceSegment, fieldData);
			} catch (DataFieldError e) {
				sourceSegment.getFileDescriptor().getErrorHandler()
				.error(new EdifactBaseDataException(e.type, sourceSegment, e.getMessage(), e));
			} catch (DataFieldWarning e) {
				sourceSegment.getFileDescriptor().getErrorHandler()
						.warning(new EdifactBaseDataException(e.type, sourceSegment, e.getMessage(), e));
			}
		}
	}

	protected void setData(SegmentData sourceSegment, boolean fieldData) throws EdifactException {
		// Same delivery loop as the BigDecimal variant, for a boolean value.
		for (int i = 0; i < numDataFieldListeners; i++) {
			try {
				dataFieldListeners[i].onData(myField, sourceSegment, fieldData);
			} catch (DataFieldError e) {
				sourceSegment.getFileDescriptor().getErrorHandler()
				.error(new EdifactBaseDataException(e.type, sourceSegment, e.getMessage(), e));
			} catch (DataFieldWarning e) {
				sourceSegment.getFileDescriptor().getErrorHandler()
						.warning(new EdifactBaseDataException(e.type, sourceSegment, e.getMessage(), e));
			}
		}
	}

	protected void setData(SegmentData sourceSegment, Date fieldData) throws EdifactException {
		// Same delivery loop, for a single date.
		for (int i = 0; i < numDataFieldListeners; i++) {
			try {
				dataFieldListeners[i].onData(myField, sourceSegment, fieldData);
			} catch (DataFieldError e) {
				sourceSegment.getFileDescriptor().getErrorHandler()
				.error(new EdifactBaseDataException(e.type, sourceSegment, e.getMessage(), e));
			} catch (DataFieldWarning e) {
				sourceSegment.getFileDescriptor().getErrorHandler()
						.warning(new EdifactBaseDataException(e.type, sourceSegment, e.getMessage(), e));
			}
		}
	}

	protected void setData(SegmentData sourceSegment, Date fieldData1, Date fieldData2) throws EdifactException {
		// Same delivery loop, passing the start and end dates as two arguments.
		for (int i = 0; i < numDataFieldListeners; i++) {
			try {
				dataFieldListeners[i].onData(myField, sourceSegment, fieldData1, fieldData2);
			} catch (DataFieldError e) {
				sourceSegment.getFileDescriptor().getErrorHandler()
				.error(new EdifactBaseDataException(e.type, sourceSegment, e.getMessage(), e));
			} catch (DataFieldWarning e) {
				sourceSegment.getFileDescriptor().getErrorHandler()
				.warning(new EdifactBaseDataException(e.type, sourceSegment, e.getMessage(), e));
			}
		}
	}

	protected void setData(SegmentData currentData, int fieldData) throws EdifactException {
		// Same delivery loop, for an int value.
		for (int i = 0; i < numDataFieldListeners; i++) {
			try {
				dataFieldListeners[i].onData(myField, currentData, fieldData);
			} catch (DataFieldError e) {
				currentData.getFileDescriptor().getErrorHandler()
				.error(new EdifactBaseDataException(e.type, currentData, e.getMessage(), e));
			} catch (DataFieldWarning e) {
				currentData.getFileDescriptor().getErrorHandler()
						.warning(new EdifactBaseDataException(e.type, currentData, e.getMessage(), e));
			}
		}
	}

	protected void setData(SegmentData sourceSegment, String fieldData) throws EdifactException {
		// Same delivery loop, for a string value.
		for (int i = 0; i < numDataFieldListeners; i++) {
			try {
				dataFieldListeners[i].onData(myField, sourceSegment, fieldData);
			} catch (DataFieldError e) {
				sourceSegment.getFileDescriptor().getErrorHandler()
				.error(new EdifactBaseDataException(e.type, sourceSegment, e.getMessage(), e));
			} catch (DataFieldWarning e) {
				sourceSegment.getFileDescriptor().getErrorHandler()
						.warning(new EdifactBaseDataException(e.type, sourceSegment, e.getMessage(), e));
			}
		}
	}

	/**
	 * Growable listener storage; only the first numDataFieldListeners slots are in use.
	 */
	private DataFieldListener2[] dataFieldListeners = new DataFieldListener2[10];
	private int numDataFieldListeners = 0;

	public void addDataFieldListener(DataFieldListener2 l) throws EdifactException {
		// A null listener is ignored, and a listener whose supportsType rejects outputDataType
		// fails at registration rather than at delivery.
		if (l == null) {
			return;
		}
		if (!l.supportsType(this.outputDataType)) {
			throw new EdifactException("datatype mismatch in " + this.outputDataType + " field " + myField.getPath());
		}
		// Doubles capacity when full: adding an 11th listener to the initial 10 slots allocates 20
		// and copies the 10 existing ones.
		if (numDataFieldListeners >= dataFieldListeners.length) {
			DataFieldListener2[] tmp = dataFieldListeners;
			dataFieldListeners = new DataFieldListener2[numDataFieldListeners * 2];
			System.arraycopy(tmp, 0, dataFieldListeners, 0, tmp.length);
		}
		dataFieldListeners[numDataFieldListeners++] = l;
	}

	@Deprecated
	public void addDataFieldListener(DataFieldListener l) throws EdifactException {
		DataFieldListener2 l2 = null;
		// A listener that is already a DataFieldListener2 is registered directly; any other is
		// wrapped in an adapter, and both then go through the same type check.
		if (l instanceof DataFieldListener2) {
			l2 = (DataFieldListener2) l;
		} else {
			l2 = new DataFieldListenerAdapter(l);
		}
		addDataFieldListener(l2);
	}

	public void clearAllListeners() {
		// Nulls each used slot so the listeners can be garbage-collected; the array keeps the
		// capacity it has grown to.
		for (int i = 0; i < numDataFieldListeners; i++) {
			dataFieldListeners[i] = null;
		}
		numDataFieldListeners = 0;
	}

	@Override
	public void filter(SegmentData currentData, boolean fieldData) throws EdifactException {
		// Default for an input type the subclass does not convert; the message names both the
		// incoming type and the expected type.
		throw new EdifactException("in " + myField.getPath() + " unsupported data type: BOOL, expected " + this.outputDataType);
	}

	@Override
	public void filter(SegmentData currentData, String fieldData) throws EdifactException {
		throw new EdifactException("in " + myField.getPath() + " unsupported data type STRING, expected " + this.outputDataType);
	}

	@Override
	public void filter(SegmentData currentData, int fieldData) throws EdifactException {
		throw new EdifactException("in " + myField.getPath() + " unsupported data type INT, expected " + this.outputDataType);
	}

	@Override
	public void filter(SegmentData currentData, Date fieldData) throws EdifactException {
		throw new EdifactException("in " + myField.getPath() + " unsupported data type DATE, expected " + this.outputDataType);
	}

	@Override
	public void filter(SegmentData currentData, Date fieldData1, Date fieldData2) throws EdifactException {
		throw new EdifactException("in " + myField.getPath() + " unsupported data type DATE_RANGE, expected " + this.outputDataType);
	}

	@Override
	public void filter(SegmentData currentData, BigDecimal fieldData) throws EdifactException {
		throw new EdifactException("in " + myField.getPath() + " unsupported data type NUMBER, expected " + this.outputDataType);
	}

	public static String decodeTypeName(IDataField.DATATYPE type) {
		// Maps each constant to its name; NONE reaches the default and yields "(NONE)".
		switch (type) {
		case BOOL:
			return "BOOL";
		case DATE:
			return "DATE";
		case DATE_RANGE:
			return "DATE_RANGE";
		case INT:
			return "INT";
		case NUMBER:
			return "NUMBER";
		case STRING:
			return "STRING";
		default:
			return "(" + type + ")";
		}
	}

}
