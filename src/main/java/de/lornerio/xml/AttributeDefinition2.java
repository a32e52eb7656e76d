package de.lornerio.xml;

import de.lornerio.xml.dataconverter.IDataFormatter;
import de.lornerio.xml.dtype.IDataType;

import java.io.Serializable;

public class AttributeDefinition2 extends AttributeDefinition	implements IDataFormatter {

	private final IDataFormatter dataFormatter;
	
	/**
	 * The default value is parsed by the {@link IDataFormatter} to be able 
	 * to validate the default value being in a valid format.
	 * Its contains always a parsed default value e.g. Integer or BigDecimal if any default formatter 
	 * is specified, otherwise (e.g. using String datatype) a String datatype.
	 * Value access with via {@link #getValue(Serializable)} which always returns a parsed default value
	 * if specified or null otherwise.  
	 */
	private final Serializable defaultValue;
	
	public AttributeDefinition2(String name, int use, IDataFormatter dataFormatter, String defaultValue) {
		// The superclass keeps the raw default text and rejects a missing default for 'default' or
		// 'fixed' before any parsing.
		super(name, use, defaultValue);
		this.dataFormatter = dataFormatter;
		try {
			// The default is parsed once here; a text the formatter rejects fails construction
			// with the attribute name in the message.
			this.defaultValue = (defaultValue != null) ? dataFormatter.set(defaultValue) : null;
		} catch (ElementFormatException e) {
			throw new XMLRuntimeException("Error in default value '"+defaultValue+"' of attribute "+name, e);
		}
	}

	public AttributeDefinition2(String name, int use, IDataFormatter dataFormatter) {
		// No default, so this constructor only suits 'optional' or 'required' use; other uses
		// throw in the superclass.
		super(name, use, null);
		this.dataFormatter = dataFormatter;
		this.defaultValue = null;
	}
	

	@Override
	public Element.DATATYPE getType() {
		return dataFormatter.getType();
	}

	@Override
	public Serializable set(String value) throws ElementFormatException {
		return dataFormatter.set(value);
	}

	@Override
	/**
	 * Converts the input datatype into a possible String representation
	 * @param formattedData data to be converted
	 * @return converted representation else null
	 */
	public String get(Serializable formattedData) {
		// Values that are IDataType format themselves; the formatter only handles the others.
		if (formattedData instanceof IDataType)
			return ((IDataType)formattedData).get();
		else
			return dataFormatter.get(formattedData);
	}
	
	/**
	 * @return The datatype as String
	 */
	public String getDatatype() {
		return dataFormatter.getType().name();
	}
	
	/**
	 * Gets the attribute value including the default value of the attribute, if any.
	 * @param currentData the current attribute data value
	 * @return the parsed attribute value or the parsed default value if any
	 */
	public Serializable getValue(final Serializable currentData) {
		return (currentData != null) ? currentData : defaultValue;
	}
}
