/*
 * Holds a boolean attribute with a default, plus a flag that separates an absent value from an
 * explicit one.
 */
package de.lornerio.xml.dtype;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DataTypeBoolean implements IDataType, Serializable {

	private boolean value = false;
	private boolean defaultValue = false;
	/**
	 * Presence is tracked separately because value always holds some boolean; get and getBool
	 * consult this flag.
	 */
	private boolean wasSet = false;

	public DataTypeBoolean() {
	}

	public DataTypeBoolean(boolean defaultValue) {
		this.defaultValue = defaultValue;
		this.value = defaultValue;
	}

	@Override
	public Element.DATATYPE getType() {
		return Element.DATATYPE.BOOLEAN;
	}

	@Override
	public String getDatatype() {
		return "Boolean";
	}

	@Override
	public String get() {
		return wasSet ? (value ? "true" : "false") : null;
	}

	/**
	 * Null restores the default and marks the value absent, and an empty string restores the
	 * default but marks it set. Any other text is true only for "true" in any case or "1", so
	 * "yes" gives false without an error.
	 */
	@Override
	public void set(String value) throws ElementFormatException {
		if (value == null) {
			this.value = defaultValue;
			wasSet = false;
		} else {
			if ((value == null) || (value.length() == 0)) {
				this.value = defaultValue;
			} else {
				this.value = value.equalsIgnoreCase("true")
						|| value.equals("1");
			}
			wasSet = true;
		}
	}

	public boolean getBool() throws NullValueException {
		if (!wasSet) {
			throw new NullValueException();
		}
		return value;
	}

	public void set(boolean value) {
		this.value = value;
		wasSet = true;
	}

	/**
	 * Writes the three fields in a fixed order, and readObject must read them back in that same
	 * order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {		
		out.writeBoolean(defaultValue);
		out.writeBoolean(value);
		out.writeBoolean(wasSet);
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		this.defaultValue = in.readBoolean();
		this.value = in.readBoolean();
		this.wasSet = in.readBoolean();
	}

	@Override
	public boolean isSet() {
		return wasSet;
	}
}
