package de.lornerio.edifact;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.util.MEDIENART;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec_Version;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.util.DTMUtil;
import de.lornerio.util.DateUtil;
import de.lornerio.util.GermanCalendar;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.ParseException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

/**
 * Base class for interchange, group, message and segment handlers. It reads data elements from
 * segments, checks them against the field specifications of the current version, writes them into
 * the target XML and reports every problem through the file's error handler. Qualifier and format
 * errors are E_12 and missing values are E_13.
 */
public class AbstractMessageHandler {
	/**
	 * Handler für das Setzten und Parsen von Datumswerten.
	 */
	protected final DTMUtil dtmUtil;

	protected final EdifactErrorHandler errorHandler;
	protected EDIFACT_MessageVersion version = null;

	protected final IEDIFACT_FileData fileData;

	/** Ecount-Service Konfigurationen.<br />
	 *  Kann <b>{@code null}</b> sein! */
	private final TreeProperties edifactProperties;


	/**
	 * Konstruktor für Subklassen: Interchanges, Groups, Messages und Segment Handler
	 *
	 * @param ctx		Aktueller Kontext der Datenverarbeitung (darf <b>{@code null}</b> sein)
	 * @param ediFile	EDIFACT-Datenobjekt
	 * @param dtmUtil	Utility-Objekt für die DTM-Segment-Handler
	 */
	protected AbstractMessageHandler(EcountContext ctx, IEDIFACT_FileData ediFile, DTMUtil dtmUtil) {
		// ediFile must not be null, because its error handler is fetched right away.
		fileData = ediFile;
		errorHandler = ediFile.getErrorHandler();
		this.dtmUtil = dtmUtil;


		// Without a context the properties stay null; that null is later passed on to the date
		// conversion mode lookup.
		if (ctx != null) {
			edifactProperties = ctx.getConfig().getProperties("edifact");
		}else {
			edifactProperties = null;
		}
	}

	/**
	 * Konstruktor für Subklassen ohne {@link TreeProperties}
	 *
	 * @param ediFile	EDIFACT-Datenobjekt
	 * @param dtmUtil	Utility-Objekt für die DTM-Segment-Handler
	 */
	protected AbstractMessageHandler(IEDIFACT_FileData ediFile, DTMUtil dtmUtil) {
		this(null, ediFile, dtmUtil);
	}

	protected void initTimeZone() {
		// Starts in non-UTC mode until a version or a DTM time zone segment sets something else.
		dtmUtil.setTimezone(false);
	}


	/**
	 * Setzt die Nachrichtenversion und übernimmt deren UTC-Einstellung; {@code null} wird ignoriert.
	 *
	 * @param version the version
	 */
	public void setVersion(EDIFACT_MessageVersion version) {
		// A null version keeps the previous version and its UTC setting.
		if (version != null) {
			this.version = version;
			if (dtmUtil != null) {
				dtmUtil.setTimezone(version.isUTC());
			}
		}
	}

	/**
	 * Objekt-Initialisierung.
	 *
	 * @param pi	Procedure Identifier
	 */
	protected void initPI(String pi) {
		this.pi = pi;
	}

	/** Medienart */
	private MEDIENART medienart = null;

	/**
	 * Objektinitialisierung.
	 *
	 * @param medienart	Medienart
	 */
	protected void initMedienart(MEDIENART medienart) {
		this.medienart = medienart;
	}

	/**
	 * Builds the locators for the given message structure; handlers with own locators override it.
	 *
	 * @param msgDesc	Nachrichtenbeschreibung
	 */
	protected void initLocators(MessageDescriptor msgDesc) throws EdifactException {
	}


	protected void checkSetField(I_EDIFACT_FieldSpec fieldDef, ECOUNT_Element elem, String data, IEdifactDataElement ediSrc, boolean mandatory) throws XMLException, EdifactException {
		if (data != null) {
			// The value is written before the LOV check, so an invalid value still ends up in the
			// target.
			fieldDef.setAtt(elem, data);
			if (fieldDef.failsLOV(version, data)) {
				errorHandler.error(getInvalideException(ediSrc, "Invalid value for data field "+fieldDef.getName()));
			}
		} else if (mandatory){
			errorHandler.error(getMissingValueException(ediSrc, "Missing mandatory data for field "+fieldDef.getName()));
		}
	}



	protected BigDecimal getSetNumberField(I_EDIFACT_FieldSpec fieldDef, ECOUNT_Element elem, SegmentData segData, DataElementLocator loc, boolean mandatory) throws XMLException, EdifactException {
		return getSetNumberField(fieldDef, elem, segData, loc, mandatory, false);
	}



	protected BigDecimal getSetNumberField2(I_EDIFACT_FieldSpec fieldDef, ECOUNT_Element elem, SegmentData segData, DataElementLocator loc, boolean mandatory) throws EdifactException {
		try {
			// Unlike the getSetCheckField2 variants, an XML error is thrown as an
			// EdifactDataException here instead of being reported and answered with null.
			return getSetNumberField(fieldDef, elem, segData, loc, mandatory, false);
		} catch (XMLException e) {
			throw new EdifactDataException(segData, e);
		}
	}



	protected BigDecimal getSetNumberField(I_EDIFACT_FieldSpec fieldDef, ECOUNT_Element elem, SegmentData segData, DataElementLocator loc, boolean mandatory, boolean checkNotNegative) throws XMLException, EdifactException {
		String sData = segData.getData(loc);
		// Empty text counts as missing, and null is returned without touching the target.
		if (StringTools.isNull(sData)) {
			if (mandatory) {
				mandatoryFieldError(segData, loc, fieldDef);
			}
			return null;
		}
		BigDecimal n = parseNumber(sData, segData, loc);
		if (checkNotNegative && n != null && n.signum() == -1) {
			errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_12, segData.getDataElement(loc), "Value must not be negative: "+sData));
		}
		fieldDef.setNumber(elem, n);
		return n;
	}



	protected BigDecimal getNumberField(I_EDIFACT_FieldSpec fieldDef, SegmentData segData, DataElementLocator loc, boolean mandatory) throws EdifactException {
		String sData = segData.getData(loc);
		if (StringTools.isNull(sData)) {
			if (mandatory) {
				mandatoryFieldError(segData, loc, fieldDef);
			}
			return null;
		}
		return parseNumber(sData, segData, loc);
	}



	/**
	 * Methoden-Wrapper, der eine {@link XMLException} in eine {@link EdifactDataException} umwandelt!
	 *
	 * @param fieldDef
	 * @param elem
	 * @param segData
	 * @param loc
	 * @param mandatory
	 * @return
	 * @throws EdifactException
	 */
	protected String getSetCheckField2(I_EDIFACT_FieldSpec fieldDef, ECOUNT_Element elem, SegmentData segData, DataElementLocator loc, boolean mandatory) throws EdifactException {
		try {
			return getSetCheckField(fieldDef, elem, segData, loc, mandatory, null, fieldDef.isList());
		} catch (XMLException e) {
			// XML errors are reported as an error for the data element and null is returned;
			// EdifactExceptions still propagate.
			errorHandler.error(new EdifactDataException(segData.getDataElement(loc), e));
			return null;	// im Fehlerfall ist der Inhalt sowieso beliebig!!!
		}
	}


	protected String getSetCheckField(I_EDIFACT_FieldSpec fieldDef, ECOUNT_Element elem, SegmentData segData, DataElementLocator loc, boolean mandatory) throws XMLException, EdifactException {
		return getSetCheckField(fieldDef, elem, segData, loc, mandatory, null, fieldDef.isList());
	}


	protected String getSetCheckField(I_EDIFACT_FieldSpec fieldDef, ECOUNT_Element elem, SegmentData segData, DataElementLocator loc, boolean mandatory, IValueCodec decoder) throws XMLException, EdifactException {
		return getSetCheckField(fieldDef, elem, segData, loc, mandatory, decoder, fieldDef.isList());
	}


	/**
	 * Methoden-Wrapper, der eine {@link XMLException} in eine {@link EdifactDataException} umwandelt!
	 *
	 * @param fieldDef
	 * @param elem
	 * @param segData
	 * @param loc
	 * @param mandatory
	 * @return
	 * @throws EdifactException
	 */
	@Deprecated
	protected String getSetCheckField2(I_EDIFACT_FieldSpec fieldDef, ECOUNT_Element elem, SegmentData segData, DataElementLocator loc, boolean mandatory, IValueCodec decoder, boolean append) throws EdifactException {
		try {
			return getSetCheckField(fieldDef, elem, segData, loc, mandatory, decoder, fieldDef.isList());
		} catch (XMLException e) {
			errorHandler.error(new EdifactDataException(segData.getDataElement(loc), e));
			return null;	// im Fehlerfall ist der Inhalt sowieso beliebig!!!
		}
	}



	/**
	 * Methoden-Wrapper, der eine {@link XMLException} in eine {@link EdifactDataException} umwandelt!
	 *
	 * @param fieldDef
	 * @param elem
	 * @param segData
	 * @param loc
	 * @param mandatory
	 * @return
	 * @throws EdifactException
	 */
	protected String getSetCheckField2(I_EDIFACT_FieldSpec fieldDef, ECOUNT_Element elem, SegmentData segData, DataElementLocator loc, boolean mandatory, IValueCodec decoder) throws EdifactException {
		try {
			return getSetCheckField(fieldDef, elem, segData, loc, mandatory, decoder, fieldDef.isList());
		} catch (XMLException e) {
			errorHandler.error(new EdifactDataException(segData.getDataElement(loc), e));
			return null;	// im Fehlerfall ist der Inhalt sowieso beliebig!!!
		}
	}


	protected String getSetField(I_EDIFACT_FieldSpec fieldDef, ECOUNT_Element elem, SegmentData segData, DataElementLocator loc, boolean mandatory) throws EdifactException {
		try {
			// For mandatory fields a missing value only gives a warning, and null is still passed
			// to setAtt.
			String value = mandatory ? getRequiredField(segData, loc) : segData.getData(loc);
			fieldDef.setAtt(elem, value);
			return value;
		} catch (XMLException e) {
			errorHandler.error(new EdifactDataException(segData.getDataElement(loc), e));
			return null;	// im Fehlerfall ist der Inhalt sowieso beliebig!!!
		}
	}



	protected String getSetCheckField(I_EDIFACT_FieldSpec fieldDef, ECOUNT_Element elem, SegmentData segData, DataElementLocator loc, boolean mandatory, IValueCodec decoder, boolean append) throws XMLException, EdifactException {
		final String outValue = getCheckField2(fieldDef, segData, loc, mandatory, decoder);

		// Appending is allowed only for list fields; for any other field the flag is reset after a
		// warning.
		if (append && !fieldDef.isList()) {
			errorHandler.warning(new EdifactException("Field "+fieldDef.getName()+" is not a list field"));
			append = false;
		}


		if (outValue != null) {
			final String currentValue = fieldDef.getAtt(elem);
			if (currentValue == null) {
				append = false;
			} else if (!append) {
				// A second value for a non-append field leaves the first value in the attribute.
				// The new value is still returned to the caller, even though it is not written.
				errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_16, segData.getDataElement(loc), "Multiple values for target field "+fieldDef.getName()+": "+currentValue+" and "+outValue));
				return outValue;
			}
			if (append) {	// == true
				// For list fields each further value is joined to the existing text with the
				// field's list separator.
				fieldDef.setAtt(elem, currentValue+fieldDef.getListSeparator()+StringTools.notNull(outValue));
			} else {
				fieldDef.setAtt(elem, outValue);
			}
		}
		return outValue;
	}



	/**
	 * Feld validieren und ggfs. Fehlermeldung absetzen
	 *
	 * @param fieldDef
	 * @param segData Gesamtsegment
	 * @param loc Dataelement Locator im Segment
	 * @param mandatory
	 * @return den ggfs. ermittelten value
	 * @throws EdifactException
	 *
	 */
	protected String getCheckField2(I_EDIFACT_FieldSpec fieldDef, SegmentData segData, DataElementLocator loc, boolean mandatory, IValueCodec decoder, DataElementLocator... additionalLocs) throws EdifactException {
		String value = segData.getData(loc);
		String outValue = value;
		if (value != null) {
			for (DataElementLocator loc2: additionalLocs) {
				String value2 = segData.getData(loc2);
				if (value2 != null) {
					outValue = (value += value2);
				}
			}
			if (decoder != null) {
				// The decoder sees the joined EDI text. A null result from the decoder is treated
				// as an invalid value by the LOV check.
				outValue = decoder.edi2Xml(value);
			}
			final EDIFACT_FieldSpec_Version fieldDefVersion = fieldDef.getVersion(version);
			if (fieldDefVersion == null) {
				final String msg = "Field "+fieldDef.getName()+" ("+fieldDef.getIdName()+") not used in version "+version+" ("+segData.getPathname()+")";
				// A field without a definition for the current version only produces a warning. It
				// is E_15 on segment, segment group and message level, and E_12 otherwise.
				// Validation continues afterwards.
				switch (segData.getType()) {
					case SEGMENT:
					case SEGMENT_GROUP:
					case MESSAGE:
						errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_15, segData, msg));
						break;
					default:
						errorHandler.warning(getInvalideException(segData, msg));
				}
			}
			if ((outValue == null) || fieldDef.failsLOV(version, outValue)) {
				StringBuilder sbLov = new StringBuilder();
				for (Iterator<LovEntry> it = fieldDef.getLov(version); it.hasNext();) {
					String s = it.next().code;
					if (StringTools.isNotNull(s)) {
						if (sbLov.length() > 0) {
							sbLov.append(',');
						}
						// Allowed codes are converted back to EDI form, so the error message lists
						// them as they would appear in the file. Empty codes are left out.
						sbLov.append(decoder != null ? decoder.xml2Edi(s) : s);
					}
				}
				errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, segData.getDataElement(loc), "Invalid value '"+value+"' for data field "+(fieldDefVersion != null ? (fieldDefVersion.specId+" ("+fieldDef.getName()+")") : fieldDef.getName())+" in version "+version.getVersionCode()+", allowed values: "+sbLov));
			}
		} else if (mandatory) {
			mandatoryFieldError(segData, loc, fieldDef);
		}
		return outValue;
	}


	/**
	 * Fehler absetzen für Pflichtfeld, das leer/NULL ist
	 *
	 * @param seg Gesamtsegment
	 * @param loc Dataelement Locator im Segment
	 */
	protected void mandatoryFieldError(SegmentData seg, DataElementLocator loc, I_EDIFACT_FieldSpec fieldDef) throws EdifactException {
		final IEdifactDataElement de = seg.getDataElement(loc);
		String migLabel = "";
		// The MIG identifier label is added to the message only if a version is set and the field
		// is defined in it.
		if (version != null) {
			EDIFACT_FieldSpec_Version v = fieldDef.getVersion(version);
			if (v != null) {
				migLabel = "("+v.getIdLabel()+") ";
			}
		}
		String msg = "Missing mandatory data for "+migLabel+fieldDef.getName();
		errorHandler.error(getMissingValueException(de, msg));
	}


	/**
	 * Fehler absetzen für Pflichtfeld, das leer/NULL ist
	 *
	 * @param seg Gesamtsegment
	 * @param loc Dataelement Locator im Segment
	 */
	protected void mandatoryFieldError(SegmentData seg, DataElementLocator loc) throws EdifactException {
		final IEdifactDataElement de = seg.getDataElement(loc);
		errorHandler.error(getMissingValueException(de, "Missing mandatory field "+de.getPathname()));
	}


	/**
	 * Verknüpft die übergebenen Texte (ohne {@code null}-Werte) und setzt das Ergebnis als Attribut.
	 *
	 * @param fieldDef Verweis auf das Modell-Datenelement
	 * @param elem Zielelement
	 * @param data Zu verknüpfende Texte
	 */
	protected void setAtt(I_EDIFACT_FieldSpec fieldDef, ECOUNT_Element elem, String...data) throws XMLException {
		StringBuilder sb = new StringBuilder();
		for (String s : data) {
			// Null pieces are skipped and no separator is added. With no non-null piece the
			// attribute becomes an empty string.
			if (s != null) {
				sb.append(s);
			}
		}
		final String value = sb.toString();
		fieldDef.setAtt(elem, value);
	}




	protected	void mandatoryFieldWarning(SegmentData seg, DataElementLocator loc, Throwable t) throws EdifactException {
		final IEdifactDataElement de = seg.getDataElement(loc);
		errorHandler.warning(getMissingValueException(de, "Missing mandatory field "+de.getPathname(), t));
	}


	protected void invalidQualifierWarning(SegmentData seg, DataElementLocator loc, Throwable t) throws EdifactException {
		final IEdifactDataElement de = seg.getDataElement(loc);
		errorHandler.warning(getInvalideException(de, "Invalid qualifier in "+de.getPathname()+": "+seg.getData(loc), t));
	}


	protected void invalidQualifierWarning(SegmentData seg, DataElementLocator loc, String additionalMessage, Throwable t) throws EdifactException {
		final IEdifactDataElement de = seg.getDataElement(loc);
		errorHandler.warning(getInvalideException(de, "Invalid qualifier in "+de.getPathname()+": "+seg.getData(loc)+(additionalMessage != null ? " - "+additionalMessage : ""), t));
	}


	protected void invalidQualifierError(SegmentData seg, DataElementLocator loc, Throwable t) throws EdifactException {
		final IEdifactDataElement de = seg.getDataElement(loc);
		errorHandler.error(getInvalideException(de, "Invalid qualifier in "+de.getPathname()+": "+seg.getData(loc), t));
	}


	protected void invalidQualifierError(SegmentData seg, DataElementLocator loc, String additionalMessage, Throwable t) throws EdifactException {
		final IEdifactDataElement de = seg.getDataElement(loc);
		errorHandler.error(getInvalideException(de, "Invalid qualifier in "+de.getPathname()+": "+seg.getData(loc)+(additionalMessage != null ? " - "+additionalMessage : ""), t));
	}


	protected void invalidFormatWarning(SegmentData seg, DataElementLocator loc, Throwable t) throws EdifactException {
		invalidFormatWarning(seg, loc, null, t);
	}


	protected void invalidFormatWarning(SegmentData seg, DataElementLocator loc, String message, Throwable t) throws EdifactException {
		final IEdifactDataElement de = seg.getDataElement(loc);
		if (message == null) {
			message = "Invalid format in "+de.getPathname()+": "+seg.getData(loc);
		}
		errorHandler.warning(getInvalideException(de, message, t));
	}


	protected void invalidFormatError(SegmentData seg, DataElementLocator loc, Throwable t) throws EdifactException {
		final IEdifactDataElement de = seg.getDataElement(loc);
		errorHandler.error(getInvalideException(de, "Invalid format in "+de.getPathname()+": "+seg.getData(loc), t));
	}



	/**
	 * Wandelt einen numerischen String in eine {@code BigDecimal}-Zahl
	 */
	protected BigDecimal parseNumber(String value, SegmentData data, DataElementLocator loc) throws EdifactException {
		final char fileSeparator = fileData.getDecimalSeparator();
		switch (fileSeparator) {
		// A separator of 0 accepts both ',' and '.', and commas are turned into points.
		case 0:
			value = value.replace(',', '.');
			break;

		// Under a declared ',' a '.' in the value is reported as E_19, but the text is still
		// converted. "12,50" becomes "12.50" and gives 12.50.
		case ',':
			if (value.contains(".")) {
				final String msg = "Dezimalschreibung bei Wert '"+value+"' (laut UNA3: '"+fileSeparator+"') nicht eingehalten";
				final IEdifactDataElement de = data.getDataElement(loc);
				errorHandler.error(new InvalidDecimalPointException(EDI_ERROR.E_19, de, msg));
			}
			value = value.replace(fileSeparator, '.');
			break;
		case '.':
			// Under a declared '.' a ',' is reported as E_19 and then converted, so the number can
			// still be read.
			if (value.contains(",")) {
				final String msg = "Dezimalschreibung bei Wert '"+value+"' (laut UNA3: '"+fileSeparator+"') nicht eingehalten";
				final IEdifactDataElement de = data.getDataElement(loc);
				errorHandler.error(new InvalidDecimalPointException(EDI_ERROR.E_19, de, msg));
				value = value.replace(",", ".");
			}
			break;
		default:
			value = value.replace(fileSeparator, '.');
		}

		if (fileSeparator != 0 && value.charAt(0) == '.') {
			errorHandler.error(new MissingDigitBeforeDecimalPointException(data.getDataElement(loc), "Fehlender Ziffer vor Dezimalzeichen: '"+value+"'"));
		}
		try {
			return new BigDecimal(value);
		} catch (NumberFormatException e) {
			final IEdifactDataElement de = data.getDataElement(loc);
			errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_37, de, "Invalid numeric data '"+value+"' for field "+de.getPathname(), e));
			return null;
		}
	}



	/**
	 * Wandelt einen numerischen String in eine {@code BigDecimal}-Zahl
	 *
	 * @throws NumberFormatException
	 */
	protected BigDecimal parseNumber(SegmentData data, DataElementLocator loc) throws NumberFormatException, EdifactException {
		return parseNumber(data.getData(loc), data, loc);
	}



	/**
	 * Verkneipft mehrere Datenelemente und erzeugt daraus einen Text, der über das
	 * {@link I_EDIFACT_FieldSpec uebergebene Objekt} als Attribut ins EServie XML-Dokument eingefügt wird.
	 *
	 * Optimiert für Block von Textfeldern
	 *
	 * @param fieldDef Verweis auf das Modell-Datenelement im EServie XML-Dokument
	 * @param elem 		Element im EServie-XML-Dokument
	 * @param data		Segment-Datenquelle
	 * @param loc		Zu verkniepfende Datenelemente
	 * @throws XMLException
	 */
	protected void setAtt(I_EDIFACT_FieldSpec fieldDef, ECOUNT_Element elem, SegmentData data, DataElementLocator... loc) throws XMLException, EdifactException {
		setAtt(fieldDef, elem, data, -1, loc);
	}



	/**
	 * Verkneipft mehrere Datenelemente und erzeugt daraus einen Text, der über das
	 * {@link I_EDIFACT_FieldSpec uebergebene Objekt} als Attribut ins EServie XML-Dokument eingefügt wird.
	 *
	 * @param fieldDef Verweis auf das Modell-Datenelement im EServie XML-Dokument
	 * @param elem 		Element im EServie-XML-Dokument
	 * @param data		Segment-Datenquelle
	 * @param loc		Zu verkniepfende Datenelemente
	 * @throws XMLException
	 */
	protected boolean setAtt(I_EDIFACT_FieldSpec fieldDef, ECOUNT_Element elem, SegmentData data, int overrideMaxLength, DataElementLocator... loc) throws XMLException, EdifactException {
		StringBuilder sb = new StringBuilder();
		boolean space = false;
		for (DataElementLocator l : loc) {
			String s = data.getData(l);
			if (s != null) {
				if (space) {
					sb.append(' ');
				}
				sb.append(s);
				int maxLength = (overrideMaxLength > 0)
						? overrideMaxLength
						: data.segmentDescriptor.getDataElementDescriptor(l).dataLength;
				// A blank is put before the next piece only when this piece was shorter than its
				// maximum length. A piece filling its full length (for example 35 of 35
				// characters) is taken to continue in the next element and is joined without a
				// blank. A 20-character piece gets a blank after it. A positive overrideMaxLength
				// replaces the descriptor length for every element.
				space = (s.length() < maxLength);
			}
		}
		final String value = sb.toString();
		fieldDef.setAtt(elem, value);
		// Returns true only if at least one element held text; an empty string is still written to
		// the attribute.
		return value.length() > 0;
	}





	/**
	 * Holt ein Dataelement aus dem Segment und prüft, ob es mit einem der angegebenen Werte übereinstimmt,
	 * bei Fehler wird ein allgemeine Warning abgesetzt und der Wert trotzdem zurückgeliefert
	 *
	 * @param seg
	 * @param loc
	 * @param values
	 * @throws EdifactException
	 * @throws NoSuchDataElementException
	 *
	 */
	protected String getCheckQualifier(SegmentData segData, DataElementLocator loc, boolean mandatory, String...values) throws EdifactException, NoSuchDataElementException {
		return getCheckQualifier(segData, loc, mandatory, false, values);
	}


	protected String getCheckQualifier2(SegmentData segData, DataElementLocator loc, boolean mandatory, String... values) throws EdifactException, NoSuchDataElementException {
		return getCheckQualifier(segData, loc, mandatory, true, values);
	}



	/**
	 * Holt ein Dataelement aus dem Segment und prüft, ob es mit einem der angegebenen Werte übereinstimmt
	 *
	 * @param seg
	 * @param loc
	 * @param handleAsError false -> Warning, sonst Error
	 * @param values
	 * @throws EdifactException
	 * @throws NoSuchDataElementException
	 */
	private String getCheckQualifier(SegmentData segData, DataElementLocator loc, boolean mandatory, boolean handleAsError, String...values) throws EdifactException, NoSuchDataElementException {
		final String s = segData.getData(loc);
		if (s != null) {
			boolean found = false;
			for (String v : values) {
				// A value not in the list is still returned after the warning or error. An empty
				// list makes every present value invalid.
				if (s.equals(v)) {
					found = true;
					break;
				}
			}
			if (!found) {
				final EdifactDataCodeException err = getInvalideException(segData, "Invalid qualifier "+s+" in "+segData.getDataElement(loc).getPathname());
				if (handleAsError) {
					errorHandler.error(err);
				} else {
					errorHandler.warning(err);
				}
			}
			return s;
		}
		if (mandatory) {
			final EdifactDataCodeException err = getMissingValueException(segData, "Missing mandatory qualifier "+segData.getDataElement(loc).getPathname());
			if (handleAsError) {
				errorHandler.error(err);
			} else {
				errorHandler.warning(err);
			}
		}
		return s;
	}



	/**
	 * Holt ein Dataelement aus dem Segment und kümmert sich um leere (null) Ergebnisse,
	 * allgemeine Warning
	 * @param seg
	 * @param loc
	 * @return evaluated String
	 * @throws EdifactException
	 * @throws NoSuchDataElementException
	 */
	protected String getRequiredField(SegmentData segData, DataElementLocator loc) throws EdifactException, NoSuchDataElementException {
		final String s = segData.getData(loc);
		if (s == null) {
			// A missing field is only a warning here and null is returned.
			errorHandler.warning(getMissingValueException(segData, "Missing mandatory field "+segData.getDataElement(loc).getPathname()));
		}
		return s;
	}


	/** benutze {@link #getRequiredField(SegmentData, DataElementLocator) dafür}!!! */
	@Deprecated
	protected String getFieldWithError(SegmentData segData, DataElementLocator loc) throws EdifactException, NoSuchDataElementException {
		final String s = segData.getData(loc);
		if (s == null) {
			mandatoryFieldError(segData);
		}
		return s;
	}


	/**
	 *
	 * <p>Holt ein Dataelement aus dem Segment und setzt eine Fehlermeldung bei leerem Pflichtfeld</p>
	 *
	 *@return
	 */
	protected String getField(SegmentData segData, DataElementLocator loc, boolean mandatory) throws EdifactException, NoSuchDataElementException {
		return getField(segData, loc, mandatory, -1);
	}

	/**
	 * <p>Holt ein Dataelement aus dem Segment und setzt eine Fehlermeldung bei leerem Pflichtfeld</p>
	 * <p>Optional kann auch geprüft werden, ob das Element länger als maxLength ist</p>
	 *
	 * @return
	 * @throws NoSuchDataElementException
	 */
	protected String getField(SegmentData segData, DataElementLocator loc, boolean mandatory, int maxLength) throws EdifactException, NoSuchDataElementException {
		final String s = segData.getData(loc);
		if (s == null && mandatory) {
			errorHandler.error(getMissingValueException(segData, "Missing mandatory field "+segData.getDataElement(loc).getPathname()));
		}
		// A maxLength of -1 disables the length check. Longer values are reported as E_39 but
		// still returned.
		if (s != null && maxLength > -1 && s.length() > maxLength) {
			String msg = s+" ["+s.length()+"] is longer than allowed ["+maxLength+"]";
			IEdifactDataElement dataElement = segData.getDataElement(loc);
			errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_39, dataElement, msg, null));
		}
		return s;
	}


	protected void setAttribute(ECOUNT_Element targetElem, String value, I_EDIFACT_FieldSpec meldField, I_EDIFACT_FieldSpec detailField, boolean isDetail) throws XMLException, EdifactException {
		setAttribute(targetElem, value, meldField, detailField, isDetail, false);
	}

	protected void setAttribute(ECOUNT_Element targetElem, String value, I_EDIFACT_FieldSpec meldField, I_EDIFACT_FieldSpec detailField, boolean isDetail, boolean override) throws XMLException, EdifactException {
		if (value == null) {
			return;
		}
		if (isDetail) {
			// Detail values are appended to an existing value with the field's list separator, "#"
			// if none is set, unless override replaces them.
			if (detailField != null) {
				if (override) {
					detailField.setAtt(targetElem, value);
				} else {
					String old = detailField.getAtt(targetElem);
					if (old != null) {
						String sep = (detailField.getListSeparator() != null) ? detailField.getListSeparator() : "#";
						value = old + sep + value;
					}
					detailField.setAtt(targetElem, value);
				}
			}
		} else if (meldField != null) {
			// List fields collect every value; single-value fields keep the first differing value
			// and warn.
			if (meldField.isList()) {
				meldField.addListAtt(targetElem, value);
			} else {
				String prevValue = meldField.getAtt(targetElem);
				if (prevValue != null) {
					if (override) {
						meldField.setAtt(targetElem, value);
					} else if (!prevValue.equals(value)) {
						errorHandler.warning(new EdifactException("Multiple values for target field "+meldField.getName()));
					} else {
						meldField.setAtt(targetElem, value);
					}
				} else {
					meldField.setAtt(targetElem, value);
				}
			}
		}
	}



	protected void setAttribute(ECOUNT_Element targetElem, BigDecimal value, I_EDIFACT_FieldSpec meldField, I_EDIFACT_FieldSpec detailField, boolean isDetail) throws XMLException, EdifactException {
		if (value == null) {
			return;
		}
		if (isDetail) {
			if (detailField != null) {
				detailField.setNumber(targetElem, value);
			}
		} else if (meldField != null) {
			BigDecimal prevValue = null;
			try {
				// An unreadable previous value is treated as absent and overwritten. compareTo
				// makes 1.0 and 1.00 count as the same value.
				prevValue = meldField.getNumber(targetElem);
			} catch (ParseException e) {}
			if (prevValue != null && prevValue.compareTo(value) != 0) {
				errorHandler.warning(new EdifactException("Multiple values for target field "+meldField.getName()));
			} else {
				meldField.setNumber(targetElem, value);
			}
		}
	}



	protected void setAttribute(ECOUNT_Element targetElem, Date value, I_EDIFACT_FieldSpec meldField, I_EDIFACT_FieldSpec detailField, boolean isDetail) throws XMLException, EdifactException {
		if (value == null) {
			return;
		}
		if (isDetail) {
			if (detailField != null) {
				if (detailField.isDate()) {
					detailField.setDate(targetElem, value);
				} else {
					errorHandler.warning(new EdifactException("Field is not a Date-Field: "+detailField.getName()));
				}
			}
		} else if ((meldField != null)
				&& (meldField != null)) {
			if (meldField.isDate()) {
				Date prevValue = null;
				try {
					// An unreadable previous date is treated as absent and overwritten.
					prevValue = meldField.getDate(targetElem);
				} catch (ParseException e) {}
				if (prevValue != null && prevValue.compareTo(value) != 0) {
					errorHandler.warning(new EdifactException("Multiple values for target field "+meldField.getName()));
				} else {
					meldField.setDate(targetElem, value);
				}
			} else {
				errorHandler.warning(new EdifactException("Field is not a Date-Field: "+meldField.getName()));
			}
		}
	}



	/**
	 * Parsen der Timezone-Angaben und setzen des entsprechenden Offsets
	 *
	 * @param dtm DTM-Segment mit der Zeitzonenangabe
	 * @throws EdifactException Alle Fehler sind Error!!!
	 */
	public void parseTimezoneDtm(SegmentData dtm) throws EdifactException {
		String sOffset = dtm.getData(dtmUtil.getLocDTM_C507_2380());
		if (StringTools.isNull(sOffset)) {
			errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, dtm.getDataElement(dtmUtil.getLocDTM_C507_2380()), "Missing DE2380", null));
		} else {
			String sFormat = dtm.getData(dtmUtil.getLocDTM_C507_2379());
			if (StringTools.isNull(sFormat)) {
				errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, dtm.getDataElement(dtmUtil.getLocDTM_C507_2379()), "Missing DE2379", null));
			} else {
				try {
					// Only a leading '+' is removed, so a '-' stays and negative offsets keep
					// their sign.
					if (sOffset.startsWith("+")) {
						sOffset = sOffset.substring(1);
					}
					int offset = Integer.parseInt(sOffset);
					// An offset of 0 switches the date utility to UTC mode whatever the format
					// code is. An unsupported format with offset 0 is therefore accepted without
					// error.
					if (offset == 0) {
						dtmUtil.setTimezone(true);
					} else if (sFormat.equals("406")) {
						TimeZone tz = TimeZone.getTimeZone("UTC");
						// DE2379 "406" carries the offset as signed HHMM. The hundreds are hours
						// and the remainder is minutes. "+0130" gives 130, which is 3,600,000 + 30
						// × 60,000 = 5,400,000 ms. "-0130" gives -130; both the quotient and the
						// remainder stay negative, which yields -5,400,000 ms.
						int lOffset = (60000 * (offset % 100)) + (3600000 * (offset / 100));
						tz.setRawOffset(lOffset);
						dtmUtil.setTimeZone(tz);
					} else if (sFormat.equals("805")) {
						TimeZone tz = TimeZone.getTimeZone("UTC");
						// DE2379 "805" carries the offset in whole hours, so "2" becomes 7,200,000
						// ms.
						tz.setRawOffset(3600000 * offset);
						dtmUtil.setTimeZone(tz);
					} else {
						errorHandler.error(new EdifactDataException(dtm, "Timezone offset 0 required and unsupported timezone format "+sFormat));
					}
				} catch (Throwable t) {
					errorHandler.error(new EdifactDataException(dtm, "Invalid timezone offset "+sOffset));
				}
			}
		}
	}


	/**
	 * Parst den übergebenen DTM-Wert und liefert Fehlermeldungen ab.
	 * Falls der Parser-Fehlerhaft ist, hat das Ergebnis dieser Methode den Wert <b>{@code null}</b>!
	 *
	 * @param segDTM		Datums-Segment
	 * @throws EdifactException bei fataler Fehler (Originaldaten können nicht feldspezifisch identifiziert werden)
	 */
	protected Date getParseDTM(SegmentData segDTM) throws EdifactException {
		try {
			return dtmUtil.parseDate(segDTM);
		} catch (EdifactDataCodeException e) {
			errorHandler.error(e);
			return null;
		}
	}


	protected Date getParseDTM(SegmentData segDTM, I_EDIFACT_FieldSpec fieldDefDate, I_EDIFACT_FieldSpec fieldDefDateTime, ECOUNT_Element elem) throws EdifactException {
		return getParseDTM(segDTM, fieldDefDate, fieldDefDate, fieldDefDateTime, elem);
	}


	protected Date getParseDTM(SegmentData segDTM, I_EDIFACT_FieldSpec fieldDefDate, I_EDIFACT_FieldSpec fieldDefDateTime, ECOUNT_Element elem, boolean useDatePattern2) throws EdifactException {
		return getParseDTM(segDTM, fieldDefDate, fieldDefDate, fieldDefDateTime, elem, useDatePattern2);
	}


	private String pi;


	protected Date getStartDay(Date d) {
		if (d == null) {
			return d;
		}
		// Only the hour is reset; minutes, seconds and milliseconds of the input stay in place.
		cal.setTime(d);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		return cal.getTime();
	}

	protected Date getEndDay(Date d) {
		if (d == null) {
			return d;
		}
		// Hour 0 of the previous day marks the end of the given day. Minutes and seconds stay as
		// in the input.
		cal.setTime(d);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.add(Calendar.DAY_OF_YEAR, -1);
		return cal.getTime();
	}


	/**
	 * This calendar is shared by getStartDay, getEndDay and the 303 conversion, so one handler
	 * instance must not be used by several threads at once.
	 */
	private final Calendar cal = new GermanCalendar();


	protected Date getParseDTM(
			SegmentData segDTM,
			I_EDIFACT_FieldSpec fieldDefDb,
			I_EDIFACT_FieldSpec fieldDefDate,
			I_EDIFACT_FieldSpec fieldDefDateTime,
			ECOUNT_Element elem)
			throws EdifactException {
		return getParseDTM(segDTM, fieldDefDb, fieldDefDate, fieldDefDateTime, elem, false);
	}

	/**
	 *
	 * Parst den übergebenen DTM-Wert, setzt das eigene Attribut und liefert Fehlermeldungen ab.
	 * Falls der Parser-Fehlerhaft ist, hat das Ergebnis dieser Methode den Wert <b>{@code null}</b>!
	 *
	 * @param segDTM		Datums-Segment
	 * @param fieldDefDate	Verweis auf das Attribut im E-Service-Message-Dokument, falls der Wert im
	 * 						Segment DATE entspricht.
	 * @param fieldDefDateTime	Verweis auf das Attribut im E-Service-Message-Dokument, falls der Wert im
	 * 							Segment DTMTIME entspricht.
	 * @param elem	Verweis auf das Owner-Element im E-Service-Message-Dokument (zum getter & setter)
	 * @throws EdifactException bei fataler Fehler (Originaldaten können nicht feldspezifisch identifiziert werden)
	 */
	protected Date getParseDTM(
			SegmentData segDTM,
			I_EDIFACT_FieldSpec fieldDefDb,
			I_EDIFACT_FieldSpec fieldDefDate,
			I_EDIFACT_FieldSpec fieldDefDateTime,
			ECOUNT_Element elem, boolean useDatePattern2) throws EdifactException {
		Date date = null;
		final Date dateTime = internalGetParseDTM(segDTM, ((fieldDefDateTime != null) ? fieldDefDateTime : fieldDefDb), elem, useDatePattern2);
		// Format 303: Datum je nach Konvertierungsmodus auf den Tag umrechnen
		if ((dateTime != null) && "303".equals(segDTM.getData(dtmUtil.getLocDTM_C507_2379()))) {
			// Format 303 values are moved to a day boundary according to the conversion mode. The
			// mode depends on the element, pi, medienart, the database field and the optional
			// edifact properties.
			switch(EDtmConvertMode.getConvertMode(elem, pi, medienart, fieldDefDb, edifactProperties)) {
			case START_DAY:
				date = getStartDay(dateTime);
				break;

			case MID_DAY:
				// MID_DAY sets the hour to 12 and keeps minutes and seconds unchanged.
				cal.setTime(dateTime);
				cal.set(Calendar.HOUR_OF_DAY, 12);
				date = cal.getTime();
				break;

			case END_DAY_UB1:
			case END_DAY:
				// END_DAY and END_DAY_UB1 move a value to hour 0 of the previous day. A value at
				// 05:00 becomes 00:00 one day earlier, for example.
				cal.setTime(dateTime);
				cal.set(Calendar.HOUR_OF_DAY, 0);
				cal.add(Calendar.DAY_OF_YEAR, -1);
				date = cal.getTime();
				break;

			default:
			}
			// Only a converted value is written to fieldDefDate. The unconverted value has already
			// been written to fieldDefDateTime, or to fieldDefDb if no date-time field is given.
			if (date != null) {
				try {
					fieldDefDate.setDate(elem, date);
				} catch (XMLException e) {
					throw new EdifactDataException(segDTM, e);
				}
			}
		}
		//
		// Es wird zusätzlich das Feld ,,date'' gesetzt.
		if (fieldDefDateTime != null) {
			// Without a conversion, fieldDefDate is filled by parsing the segment a second time.
			// This also checks the field against the current version.
			if (date == null) {
				date = getParseDTM(segDTM, fieldDefDate, elem, useDatePattern2);
			}
		}
		// The converted day value wins over the raw parsed value when both exist.
		return (date != null) ? date : dateTime;
	}


	/**
	 * Parst den übergebenen DTM-Wert, setzt das eigene Attribut und liefert Fehlermeldungen ab.
	 * Falls der Parser-Fehlerhaft ist, hat das Ergebnis dieser Methode den Wert <b>{@code null}</b>!
	 *
	 * @param segDTM		Datums-Segment
	 * @param fieldDef	Verweis auf das Attribut im E-Service-Message-Dokument, was den Wert übernehmen soll.
	 * @param elem	Verweis auf das Owner-Element im E-Service-Message-Dokument (zum getter & setter)
	 * @throws EdifactException bei fataler Fehler (Originaldaten können nicht feldspezifisch identifiziert werden)
	 */
	protected Date getParseDTM(SegmentData segDTM, I_EDIFACT_FieldSpec fieldDef, ECOUNT_Element elem) throws EdifactException {
		return getParseDTM(segDTM, fieldDef, elem, false);
	}


	/**
	 * Parst den übergebenen DTM-Wert, setzt das eigene Attribut und liefert Fehlermeldungen ab.
	 *
	 * Falls der Parser-Fehlerhaft ist, hat das Ergebnis dieser Methode den Wert <b>{@code null}</b>!
	 *
	 * @param segDTM		Datums-Segment
	 * @param fieldDef	Verweis auf das Attribut im E-Service-Message-Dokument, was den Wert übernehmen soll.
	 * @param elem	Verweis auf das Owner-Element im E-Service-Message-Dokument (zum getter & setter)
	 * @return parsed DTM result or null
	 * @throws EdifactException bei fataler Fehler (Originaldaten können nicht feldspezifisch identifiziert werden)
	 */
	protected Date getParseDTM(SegmentData segDTM, I_EDIFACT_FieldSpec fieldDef, ECOUNT_Element elem, boolean useDatePattern2) throws EdifactException {
		// A field not defined for the current version is reported as an error, but the date is
		// still parsed and written.
		if (fieldDef.getVersion(version) == null) {
			errorHandler.error(getInvalideException(segDTM, "Qualifier "+segDTM.getData(dtmUtil.getLocDTM_C507_2005())+" not allowed in version "+version));
		}
		return internalGetParseDTM(segDTM, fieldDef, elem, useDatePattern2);
	}



	private Date internalGetParseDTM(SegmentData segDTM, I_EDIFACT_FieldSpec fieldDef, ECOUNT_Element elem, boolean useDatePattern2) throws EdifactException, EdifactDataException {
		Date d = null;
		try {
			d = dtmUtil.parseDate(segDTM);
			// An attribute that already holds a value is reported as E_35 and then overwritten.
			if (fieldDef.getAtt(elem) != null) {
				errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_35, segDTM, "Zuviel Werte für "+fieldDef.getName()));
			}
			if (fieldDef.isDate()) {
				if (useDatePattern2) {
					fieldDef.setDateWithPattern2(elem, d);
				} else {
					fieldDef.setDate(elem, d);
				}
			} else {
				// A non-date target receives the raw DE2380 text instead of a parsed date.
				fieldDef.setAtt(elem, segDTM.getData(dtmUtil.getLocDTM_C507_2380()));
			}
		} catch (XMLException e) {
			throw new EdifactDataException(segDTM, e);
		} catch (EdifactDataCodeException e) {
			errorHandler.error(e);
		}
		return d;
	}




	/**
	 * Parst den übergebenen DTM-Wert, setzt das eigene Attribut und liefert Fehlermeldungen ab.
	 *
	 * Falls der Parser Fehler hat, hat das Ergebnis dieser Methode den Wert <b>{@code null}</b>!
	 *
	 * @param segDTM		Datums-Segment
	 * @param fieldDef	Verweis auf das Attribut im E-Service-Message-Dokument, was den Wert übernehmen soll.
	 * @param elem	Verweis auf das Owner-Element im E-Service-Message-Dokument (zum getter & setter)
	 * @throws EdifactException bei fataler Fehler (Originaldaten können nicht feldspezifisch identifiziert werden)
	 */
	protected Date[] getParseDTM_Range(SegmentData segDTM, I_EDIFACT_FieldSpec fieldDef1, I_EDIFACT_FieldSpec fieldDef2, ECOUNT_Element elem) throws EdifactException {
		Date[] d = null;
		try {
			if (fieldDef1.getVersion(version) == null) {
				errorHandler.warning(getInvalideException(segDTM, "Qualifier "+segDTM.getData(dtmUtil.getLocDTM_C507_2005())+" not allowed in version "+version));
			}
			// Non-date target fields are thrown as an EdifactException, not reported to the error
			// handler. Unlike the single-date variant, an unknown version only gives a warning
			// here.
			if (!fieldDef1.isDate()) {
				throw new EdifactException("Field "+fieldDef1.getIdName()+" is not a date field");
			}
			if (!fieldDef2.isDate()) {
				throw new EdifactException("Field "+fieldDef2.getIdName()+" is not a date field");
			}
			d = dtmUtil.parseRange(segDTM);
			if (fieldDef1.getAtt(elem) != null) {
				errorHandler.warning(new EdifactDataException(segDTM, "Multiple values for target field "+fieldDef1.getName()));
			}
			if (fieldDef2.getAtt(elem) != null) {
				errorHandler.warning(new EdifactDataException(segDTM, "Multiple values for target field "+fieldDef2.getName()));
			}
			// The first date of the range goes to fieldDef1 and the second to fieldDef2. Existing
			// values are overwritten after a warning.
			fieldDef1.setDate(elem, d[0]);
			fieldDef2.setDate(elem, d[1]);
		} catch (XMLException e) {
			throw new EdifactDataException(segDTM, e);
		} catch (EdifactDataCodeException e) {
			errorHandler.error(e);
		}
		return d;
	}



	/** benutze {@link #getParseDTM(SegmentData, I_EDIFACT_FieldSpec, ECOUNT_Element) stattdessen} !!! */
	@Deprecated
	protected void parseDTM(SegmentData segDTM, I_EDIFACT_FieldSpec fieldDef, ECOUNT_Element elem) throws EdifactException {
		getParseDTM(segDTM, fieldDef, elem);
	}



	/**
	 * Prüft alle Datenelemente aus einem Segment darauf, ob gefüllte Datenelemente nicht unter den verwendeten sind,
	 * und setzt für jedes solche eine Warnung ab.<br /><br />
	 *
	 * Vergleichbar mit BEAN Introspection: Es werden die nicht gesetzten Attribute gesucht.
	 *
	 * @throws EdifactException
	 */
	protected void checkUnusedFields(SegmentData seg, DataElementLocator... usedData) throws EdifactException {
		String[][] attributes = seg.getData(errorHandler);
		for (DataElementLocator loc : usedData) {
			// The bounds checks let locators beyond the segment's actual data be ignored instead
			// of failing. Only the local array is blanked out.
			if ((attributes.length > loc.mainIdx)
					&& (attributes[loc.mainIdx] != null)
					&& (attributes[loc.mainIdx].length > loc.subIdx)) {
				attributes[loc.mainIdx][loc.subIdx] = null;
			}
		}
		for (int mainIdx = 0; mainIdx < attributes.length; mainIdx++) {
			String[] sub = attributes[mainIdx];
			if (sub != null) {
				for (int subIdx = 0; subIdx < sub.length; subIdx++) {
					if (StringTools.isNotNull(sub[subIdx])) {
						IEdifactDataElement dataElem = seg.getChildAt(mainIdx);
						// For a composite the warning names the component; a simple element is
						// named itself.
						if (dataElem.getType() == IEdifactDataElement.TYPE.COMPOSITE_ELEMENT) {
							dataElem = dataElem.getChildAt(subIdx);
						}
						errorHandler.warning(getInvalideException(dataElem, "Unused data element "+dataElem.getPathname()+" filled with value '"+sub[subIdx]+"'"));
					}
				}
			}
		}
	}

	protected void setDate(I_EDIFACT_FieldSpec ediField, ECOUNT_Element targetElement, SegmentData segment) throws EdifactException {
		try {
			ediField.setDate(targetElement, dtmUtil.parseDate(segment));
		} catch (XMLException e) {
			errorHandler.error(new EdifactDataException(segment, e));
		} catch (EdifactException e) {
			errorHandler.error(e);
		}
	}


	protected void mandatoryFieldError(IEdifactDataElement source) throws EdifactException {
		errorHandler.error(getMissingValueException(source, "Missing mandatory data element "+source.getPathname()));
	}



	protected void mandatoryFieldWarning(IEdifactDataElement source) throws EdifactException {
		errorHandler.warning(getMissingValueException(source, "Missing mandatory data element "+source.getPathname()));
	}

	protected void requiredSegmentMissingWarning(IEdifactDataElement source, SegmentDescriptor missingSegmentLocator) throws EdifactException {
		errorHandler.warning(getMissingValueException(source, "Missing required segment "+missingSegmentLocator.getPathname()+" at "+source.getPathname()));
	}



	protected void requiredSegmentMissingError(IEdifactDataElement source, SegmentDescriptor missingSegmentLocator) throws EdifactException {
		errorHandler.error(getMissingValueException(source, "Missing required segment "+missingSegmentLocator.getPathname()+" at "+source.getPathname()));
	}


	protected void reqiredSegmentMissingError(IEdifactDataElement source, String msg) throws EdifactException {
		errorHandler.error(getMissingValueException(source, msg));
	}

	protected void invalidQualifierWarning(IEdifactDataElement source) throws EdifactException {
		StringWriter s = new StringWriter();
		try {
			// If the element cannot be written, the message shows empty text in place of its
			// value.
			source.write(s, null);
		} catch (IOException e) {}
		errorHandler.warning(getInvalideException(source, "Invalid qualifier "+s+" at data element "+source.getPathname()));
	}



	/**
	 * Setzt eine Fehlermeldung ab, dass ein DataElement mit diesem Wert zu oft vorkommt
	 *
	 * @param segment
	 * @param locQualifier
	 * @throws EdifactException
	 */
	protected void duplicateDataError(SegmentData segment, DataElementLocator locQualifier) throws EdifactException {
		final IEdifactDataElement de = segment.getDataElement(locQualifier);
		errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_16, de, "Too many data elements "+de.getPathname()+" with value "+segment.getData(locQualifier)));
	}


	/**
	 * Setzt eine Fehlermeldung ab, dass ein Segment in einer Nachricht zu oft vorkommt
	 *
	 * @param segment
	 * @param field betroffenes Feld, ggf. null
	 * @throws EdifactException
	 */
	protected void duplicateSegmentError(SegmentData segment, I_EDIFACT_FieldSpec field) throws EdifactException {
		String msg = "Too many segments "+segment.getPathname();
		if (field != null) {
			EDIFACT_FieldSpec_Version ver = field.getVersion(version);
			if (ver != null) {
				msg += " - "+ver.specId;
			}
			msg += " - "+field.getName();
		}
		errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_35, segment, msg));
	}


	/**
	 * Setzt eine Fehlermeldung ab, dass das angegebene DataElement laut MIG nicht unterstützt wird
	 *
	 * @param segment
	 * @param loc
	 * @throws EdifactException
	 */
	protected void dataNotExpectedException(SegmentData segment, DataElementLocator loc) throws EdifactException {
		final IEdifactDataElement de = segment.getDataElement(loc);
		errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_16, de, "unsupported element according to MIG"));
	}



	protected void checkNotUsedDataElements(SegmentData segment, DataElementLocator... locs) throws EdifactException {
		// A null locator array is allowed. Each filled element is reported as E_16.
		if (locs != null) {
			for (DataElementLocator l: locs) {
				String s = segment.getData(l);
				if (StringTools.isNotNull(s)) {
					dataNotExpectedException(segment, l);
				}
			}
		}
	}



	/**
	 * Prüft, ob der Wert numerisch ist; sonst wird eine Fehlermeldung abgesetzt.
	 *
	 * @param value
	 * @param segment
	 * @param loc
	 * @throws EdifactException
	 */
	protected void checkIsNumeric(String value, SegmentData segment, DataElementLocator loc) throws EdifactException {
		// Only reports; the value is neither changed nor rejected.
		if (!StringTools.isNumeric(value)) {
			final IEdifactDataElement de = segment.getDataElement(loc);
			errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, de, "Wert: "+value+" ist nicht numerisch [n..]"));
		}
		return;
	}



	private EdifactDataCodeException getMissingValueException(IEdifactDataElement source, String msg) {
		return getMissingValueException(source, msg, null);
	}



	private EdifactDataCodeException getMissingValueException(IEdifactDataElement source, String msg, Throwable t) {
		return new EdifactDataCodeException(EDI_ERROR.E_13, source, msg, t);
	}



	private EdifactDataCodeException getInvalideException(IEdifactDataElement source, String msg) {
		return getInvalideException(source, msg, null);
	}



	private EdifactDataCodeException getInvalideException(IEdifactDataElement source, String msg, Throwable t) {
		return new EdifactDataCodeException(EDI_ERROR.E_12, source, msg, t);
	}



	/**
	 * Überpüft einen Versions-Wert aus einem RFF+AUU und wandelt ihn in Berliner Zeit um.
	 *
	 * @param data Segment AUU (mit Ursprungsversion)
	 * @param v Version aus RFF+AUU
	 * @return
	 * @throws EdifactException
	 */
	protected String getVersionBerlin(SegmentData data, String v) throws EdifactException {
		if (v == null) {
			return v;
		}
		// With "+00" and 15 characters the seconds are missing, so "00" is put before the zone.
		// CCYYMMDDHHMM+00 (15 characters) becomes CCYYMMDDHHMM00+00 (17 characters).
		if (v.length() > 14) {
			if (v.endsWith("+00")) {
				if (v.length() == 15) {
					errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_12, data, v+" entspricht nicht dem Format 304 CCYYMMDDHHMMSSZZZ, es wird '00' als Sekunde hinzugefügt"));
					v = v.substring(0, v.length()-3)+"00"+"+00";
				}
				try {
					ZonedDateTime x = DateUtil.parse_yyyyMMddHHmmssX(v);
					return DateUtil.formatBerlin_yyyyMMddHHmmss(x);
				} catch (DateTimeParseException e) {
					errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_12, data, e.getMessage()));
					return v;
				}
			} else if (v.endsWith("+02")) {
				try {
					ZonedDateTime x = DateUtil.parse_yyyyMMddHHmmssX(v);
					return DateUtil.formatBerlin_yyyyMMddHHmmss(x);
				} catch (DateTimeParseException e) {
					errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, data, e.getMessage()));
					return v;
				}
			} else {
				// Any other zone suffix is an error and the value is returned unchanged.
				errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, data, "Format 304 CCYYMMDDHHMMSSZZZ in UTC [...+00] wird für die Versionsangabe (RFF+AUU) erwartet Originalwert: "+v));
			}
		} else if (v.length() != 14) {
			final String msg = "Format 304 CCYYMMDDHHMMSSZZZ in UTC [...+00] wird f"+"\u00fcr die Versionsangabe (RFF+AUU) erwartet, Originalwert: "+v;
			errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_12, data, msg));
		}
		return v;
	}


}
