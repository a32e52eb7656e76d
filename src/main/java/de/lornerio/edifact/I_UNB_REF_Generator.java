package de.lornerio.edifact;

/**
 * An UNB reference generator is used by a (send) environment to obtain usable
 * unique values for the UNB part of an EDIFACT message sent representing an MS2 message.
 * An external component can give a dedicated reference character string to be used if
 * it does not want the generator to create one. The creator has to ensure that this string
 * does meet all kind of restrictions wrt. the MS2 specifications of EDIFACT messages.
 */
public interface I_UNB_REF_Generator
{
	/**
	 * generate a new value
	 * @return new UNB reference value or {@code null}
	 */
	public String generateUNB_REF();
}
// interface I_UNB_REF_Generator
