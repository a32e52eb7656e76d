/*
 * Maps one field between an XML element and a database column, converting the value as a string, a
 * date or a number depending on which pattern is set. Every public constructor goes through the
 * protected one, which checks that the separator and pattern choice is valid; some constructors
 * also add the new instance to a caller's collection. Date and number formats are cached per
 * pattern in static tables shared by all instances, so every use locks the format object. The
 * element getters and setters delegate to the parse and format methods.
 */
package de.lornerio.ecount.database.mapping;

import de.lornerio.util.FixedStringTokenizer;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Default implementation of {@link Xml2DbAssignment}.
 */
public class DefaultXml2DbAssignment implements Xml2DbAssignment {
	/**
	 * Holds one SimpleDateFormat per pattern for the whole process; getDateFormat guards it by
	 * locking the table itself.
	 */
	private static final Hashtable<String, DateFormat> dateFormatsByPattern = new Hashtable<String, DateFormat>();
	private static final Hashtable<String, NumberFormat> numberFormatsByPattern = new Hashtable<String, NumberFormat>();

	/**
	 * Applied to every cached date format, so parsing and formatting do not depend on the JVM
	 * default time zone.
	 */
	private static final TimeZone tzGermany = FixedTimezone.getBerlin();

	// German decimal symbols, independent of the default locale
	private static final DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.GERMANY);

	/**
	 * Name of the attribute
	 */
	public final String xmlAttName;
	public final String dbColumnName;
	public final String datePattern;
	public final String numberPattern;
	/**
	 * Single-character separator for list fields; null means the field is not a list, and the list
	 * methods then throw.
	 */
	public final String listSeparator;
	public final String name;
	/**
	 * Allowed values, or null when none were given; the array constructor fills a Vector here.
	 */
	protected final Collection<LovEntry> lov;

	/**
	 * The checks run after the fields are assigned, but a failed check throws out of the
	 * constructor, so the object is never returned or registered. A separator must be exactly one
	 * character, and a field cannot be both a date and a number.
	 */
	protected DefaultXml2DbAssignment(String name,
			String xmlAttName, String dbColumnName, String datePattern,
			String numberPattern, String listSeparator,
			Collection<LovEntry> lov)
	{
		this.xmlAttName = xmlAttName;
		this.dbColumnName = dbColumnName;
		this.datePattern = datePattern;
		this.numberPattern = numberPattern;
		this.listSeparator = listSeparator;

		if (listSeparator != null && listSeparator.length() != 1) {
			throw new RuntimeException("List separator must have length 1");
		}

		this.name = name;
		this.lov = lov;
		if (numberPattern != null && datePattern != null) {
			throw new RuntimeException(
					"numberPattern and datePattern are both set");
		}
	}

	public DefaultXml2DbAssignment(Collection<Xml2DbAssignment> collection,
			String name, String xmlAttName, String dbColumnName)
	{
		this(name, xmlAttName, dbColumnName, null, null, null, (Collection<LovEntry>) null);
		// Registration happens only after the delegated constructor's checks have passed.
		collection.add(this);
	}

	public DefaultXml2DbAssignment(Collection<Xml2DbAssignment> collection,
			String name, String xmlAttName, String dbColumnName,
			String datePattern, String numberPattern, String listSeparator)
	{
		this(name, xmlAttName, dbColumnName, datePattern, numberPattern, listSeparator,
				(Collection<LovEntry>) null);
		collection.add(this);
	}

	public DefaultXml2DbAssignment(Collection<Xml2DbAssignment> collection,
			String name, String xmlAttName, String dbColumnName,
			String datePattern, String numberPattern, String listSeparator,
			LovEntry[] lov)
	{
		// lov is an array here, so this call resolves to the array constructor, which copies the
		// entries.
		this(name, xmlAttName, dbColumnName, datePattern,
				numberPattern, listSeparator, lov);
		collection.add(this);
	}

	public DefaultXml2DbAssignment(String name,
			String xmlAttName, String dbColumnName)
	{
		this(name, xmlAttName, dbColumnName, null, null, null, (Collection<LovEntry>) null);
	}

	public DefaultXml2DbAssignment(String name,
			String xmlAttName, String dbColumnName, String datePattern,
			String numberPattern, String listSeparator)
	{
		this(name, xmlAttName, dbColumnName, datePattern, numberPattern, listSeparator,
				(Collection<LovEntry>) null);
	}

	public DefaultXml2DbAssignment(String name,
			String xmlAttName, String dbColumnName, String datePattern,
			String numberPattern, String listSeparator, LovEntry[] lov)
	{
		// A fresh Vector is passed when an array is given, so that the final lov field can be
		// filled below; a null array leaves lov null.
		this(name, xmlAttName, dbColumnName, datePattern,
				numberPattern, listSeparator, lov != null ? new Vector<LovEntry>() : null);
		if (lov != null) {
			for (int i = 0; i < lov.length; i++) {
				this.lov.add(lov[i]);
			}
		}
	}

	@Override
	public String getXmlAttributeName() {
		return xmlAttName;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Creates the format with the fixed time zone on first use. The lookup and insert run under
	 * one lock, so two threads cannot create separate formats for the same pattern.
	 */
	protected static DateFormat getDateFormat(String pattern) {
		synchronized (dateFormatsByPattern) {
			DateFormat df = dateFormatsByPattern.get(pattern);
			if (df == null) {
				df = new SimpleDateFormat(pattern);
				df.setTimeZone(tzGermany);
				dateFormatsByPattern.put(pattern, df);
			}

			return df;
		}
	}

	@Override
	public String getAtt(Element xmlElem) throws XMLException {
		// Without an attribute name the element's own value is read; a null element gives null.
		String value = (xmlElem != null)
				? (xmlAttName != null) ? xmlElem.getAttribute(xmlAttName) : xmlElem.getValue()
				: null;
		return value;
	}

	@Override
	public Iterator<String> getListAtt(Element xmlElem) throws XMLException {
		if (listSeparator == null) {
			throw new XMLException("Field " + name
					+ " is not defined as list");
		}
		// A null element does not give null: the tokenizer then runs over an empty string.
		return new FixedStringTokenizer(xmlElem != null
				? xmlElem.getAttribute(xmlAttName) : "", listSeparator);
	}

	@Override
	public void setAtt(Element xmlElem, String value) throws XMLException {
		xmlElem.setAttribute(xmlAttName, value);
	}

	@Override
	public void addListAtt(Element xmlElem, String value) throws XMLException {
		if (listSeparator == null) {
			throw new XMLException("Field " + name
					+ " is not defined as list");
		}

		// Null or empty values are ignored. Otherwise the value is appended after the separator:
		// current "A", separator ";" and value "B" give "A;B". An empty attribute simply becomes
		// "B".
		if ((value != null) && (value.length() > 0)) {
			int attId = xmlElem.getAttributeID(xmlAttName);
			String currentValue = xmlElem.getAttribute(attId);
			if ((currentValue != null) && (currentValue.length() > 0)) {
				xmlElem.setAttribute(attId, currentValue + listSeparator + value);
			} else {
				xmlElem.setAttribute(attId, value);
			}
		}
	}

	@Override
	public Date getDate(Element xmlElem) throws XMLException,
			ParseException
	{
		// Unlike getAtt, this always reads the named attribute, never the element text.
		return (xmlElem != null) ? parseDate(xmlElem.getAttribute(xmlAttName)) : null;
	}

	@Override
	public void setDate(Element xmlElem, Date date) throws XMLException {
		xmlElem.setAttribute(xmlAttName, formatDate(date));
	}

	@Override
	public BigDecimal getNumber(Element xmlElem) throws XMLException,
			ParseException
	{
		return (xmlElem != null) ? parseNumber(xmlElem.getAttribute(xmlAttName)) : null;
	}

	@Override
	public void setNumber(Element xmlElem, Number value) throws XMLException {
		xmlElem.setAttribute(xmlAttName, formatNumber(value));
	}

	@Override
	public Date parseDate(String date) throws ParseException {
		// Returns null both for missing input and for a field without a date pattern, so callers
		// cannot tell the two apart.
		if ((StringTools.isNull(date)) || (datePattern == null)) {
			return null;
		}

		DateFormat df = getDateFormat(datePattern);
		// SimpleDateFormat keeps mutable state, so the shared instance is locked for each parse or
		// format.
		synchronized (df) {
			return df.parse(date);
		}
	}

	@Override
	public Timestamp parseTimestamp(String date) throws ParseException {
		// Only a null string returns early here; any other string goes to the parser.
		if ((date == null) || (datePattern == null)) {
			return null;
		}

		DateFormat df = getDateFormat(datePattern);
		synchronized (df) {
			return new Timestamp(df.parse(date).getTime());
		}
	}

	@Override
	public String formatDate(Date date) {
		if ((date == null) || (datePattern == null)) {
			return null;
		}

		DateFormat df = getDateFormat(datePattern);
		synchronized (df) {
			return df.format(date);
		}
	}

	private static NumberFormat getNumberFormat(String pattern) {
		synchronized (numberFormatsByPattern) {
			NumberFormat nf = numberFormatsByPattern.get(pattern);
			if (nf == null) {
				// German symbols make ',' the decimal sign and '.' the grouping sign: pattern
				// "#,##0.00" formats 1234.5 as "1.234,50". Parsing to BigDecimal keeps the exact
				// decimal digits of the input.
				DecimalFormat df = new DecimalFormat(pattern, dfs);
				df.setParseBigDecimal(true);
				nf = df;
				numberFormatsByPattern.put(pattern, df);
			}
			return nf;
		}
	}

	@Override
	public String formatNumber(Number num) {
		if (num == null) {
			return null;
		}

		// A null value is accepted on any field, but a non-null value on a field without a number
		// pattern throws.
		if (numberPattern == null) {
			throw new RuntimeException("Not a number field: " + this.getName());
		}

		NumberFormat nf = getNumberFormat(numberPattern);
		synchronized (nf) {
			// The value is passed as is, so BigDecimal and long values keep all their digits.
			return nf.format(num);
		}
	}

	@Override
	public BigDecimal parseNumber(String sNum) throws ParseException {
		if (StringTools.isNull(sNum) || (numberPattern == null)) {
			return null;
		}
		NumberFormat nf = getNumberFormat(numberPattern);
		Number nNum;
		synchronized (nf) {
			nNum = nf.parse(sNum);
		}
		// Because setParseBigDecimal is on, the parser normally returns a BigDecimal, which is
		// used unchanged.
		if (nNum instanceof BigDecimal) {
			return (BigDecimal) nNum;
		}

		// Any other Number goes through double, whose exact binary expansion can be long. For
		// example, 0.1 becomes a BigDecimal of scale 55, which the cap below rounds to
		// 0.100000000000 and then strips to 0.1.
		BigDecimal ret = new BigDecimal(nNum.doubleValue());

		// limit the scale to at most 12 decimal places
		if (ret.scale() > 12) {
			ret = ret.setScale(12, RoundingMode.HALF_UP)
					.stripTrailingZeros();
		}

		return ret;
	}

	@Override
	public String getDbColumnName() {
		return dbColumnName;
	}

	@Override
	public TYPE getType() {
		// Number is checked first, but the constructor forbids setting both patterns, so at most
		// one of them applies.
		if (this.numberPattern != null) {
			return TYPE.Number;
		}

		if (this.datePattern != null) {
			return TYPE.Date;
		}

		return TYPE.String;
	}

	@Override
	public boolean isDate() {
		return datePattern != null;
	}

	@Override
	public boolean isNumber() {
		return numberPattern != null;
	}

	@Override
	public boolean isList() {
		return listSeparator != null;
	}

	@Override
	public String getDatePattern() {
		return datePattern;
	}

	@Override
	public String getListSeparator() {
		return listSeparator;
	}

	@Override
	public Iterator<LovEntry> getLOV() {
		// Returns null, not an empty iterator, when no list of values was given.
		return (lov != null) ? lov.iterator() : null;
	}
}
