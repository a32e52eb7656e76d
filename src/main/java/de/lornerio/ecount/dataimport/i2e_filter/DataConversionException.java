package de.lornerio.ecount.dataimport.i2e_filter;

/**
 * This exception is thrown when the Filter finds errors in the data of an Ecount Import object.<br>
 * This is allowed and usually means that the source data is faulty, unless it's an errors of the filters 
 * implementation of the Ecount Import classes. Then we have a possible bug in the filter.
 * @see de.lornerio.ecount.dataimport.i2e_filter.EcountImport
 */
public class DataConversionException extends Exception {
	/**
	 * Converters here pass the underlying exception's toString() as the reason, and the original
	 * exception is not kept as cause.
	 */
	public DataConversionException(String reason) {
		super(reason);
	}
}
