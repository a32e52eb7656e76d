package de.lornerio.util.var;

/**
 * Interface of a variable decoder.
 *
 * @see VariableDecoder
 */
public interface IVariableDecoder {

	/**
	 * @param parameters
	 *            The decoder parameter as a string array. If no parameters are given, the default parameters returned by the method
	 *            <code>getDefaultParameters()</code> are used.
	 * @return The result; never <code>null</code>.
	 * @throws VariableDecoderException
	 *             On any error.
	 */
	public String[] decode(String[] parameters) throws VariableDecoderException;

	/**
	 * The default parameters to be used if not otherwise specified. The length of the returned array indicates the number of expected
	 * parameters.
	 */
	public String[] getDefaultParameters();

}
