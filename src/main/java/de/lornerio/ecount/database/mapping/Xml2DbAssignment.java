/*
 * Contract for mapping one field between an XML element and a database column. It covers metadata
 * getters, string conversion of dates and numbers, and element-level read and write helpers built
 * on those conversions. getType reports which of the three value kinds the field holds, and getLOV
 * exposes an optional list of allowed values.
 */
package de.lornerio.ecount.database.mapping;

import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;

public interface Xml2DbAssignment {
	public enum TYPE {
		String,
		Number,
		Date
	};

	public String getXmlAttributeName();
	public String getName();
	public boolean isNumber();
	public boolean isDate();
	public boolean isList();
	public String getDatePattern();
	public String getListSeparator();
	public String getDbColumnName();
	public TYPE getType();

	public Date parseDate(String date) throws ParseException;
	public Timestamp parseTimestamp(String date) throws ParseException;
	public String formatDate(Date date);
	public String formatNumber(Number num);
	public BigDecimal parseNumber(String sNum) throws ParseException;

	/**
	 * The element helpers read or write the mapped attribute; the list variants treat its value as
	 * separated entries.
	 */
	public String getAtt(Element xmlElem) throws XMLException;
	public Iterator<String> getListAtt(Element xmlElem) throws XMLException;
	public void setAtt(Element xmlElem, String value) throws XMLException;
	public void addListAtt(Element xmlElem, String value) throws XMLException;
	public Date getDate(Element xmlElem) throws XMLException, ParseException;
	public void setDate(Element xmlElem, Date date) throws XMLException;
	public BigDecimal getNumber(Element xmlElem) throws XMLException, ParseException;
	public void setNumber(Element xmlElem, Number value) throws XMLException;
	
	public Iterator<LovEntry> getLOV();
}
