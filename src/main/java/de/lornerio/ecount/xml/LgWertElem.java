/*
 * Describes the LG_WERT_ELEM element as an interface over Element. Its start and end times are
 * held as separate date, time and UTC-offset string attributes. The element also carries a decimal
 * value and string attributes for flag, tariff and the various STS_* statuses. LgWert reads these
 * getters to build its immutable fields.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.dtype.NullValueException;

import java.math.BigDecimal;

/**
 * Element repr&auml;sentiert die Klasse <code>LG_WERT_ELEM</code>.
 *
 */
public interface LgWertElem extends Element {

	/**
	 * Setters take preformatted strings and may throw ElementFormatException; LocalDateTimeUtil
	 * produces such strings, e.g. "01.02.2020", "13:45" and "1".
	 */
	public void setAtt_START_DATUM(String date) throws ElementFormatException;

	public void setAtt_START_ZEIT(String time) throws ElementFormatException;

	public void setAtt_START_UTC_OFFSET(String timepoic) throws ElementFormatException;

	public void setAtt_END_DATUM(String date) throws ElementFormatException;

	public void setAtt_END_ZEIT(String clock) throws ElementFormatException;

	public void setAtt_END_UTC_OFFSET(String timepoic) throws ElementFormatException;

	public String getAtt_END_DATUM();

	public String getAtt_END_ZEIT();

	public String getAtt_START_DATUM();

	public String getAtt_START_ZEIT();

	/**
	 * Unlike the string getters, the offset getters return int and declare NullValueException.
	 */
	public int getAtt_END_UTC_OFFSET$int() throws NullValueException;

	public int getAtt_START_UTC_OFFSET$int() throws NullValueException;
	
	/**
	 * LgWert copies this value together with FLAG (as status), FLAG_ORIG, TARIF and STS_ZUSATZ
	 * into its own fields.
	 */
	public BigDecimal getValue$BigDecimal();

	public String getAtt_FLAG();
	
	public String getAtt_FLAG_ORIG();
	
	public String getAtt_TARIF();

	public String getAtt_STS_ZUSATZ();

	/**
	 * LgWert calls the STS_* getters only when an element is passed; with no element its matching
	 * fields stay null.
	 */
	public String getAtt_STS_PLAUSI();

	public String getAtt_STS_EWB();

	public String getAtt_STS_GAS();

	public String getAtt_STS_KG();

	public String getAtt_STS_GRUND_EWB();

}
