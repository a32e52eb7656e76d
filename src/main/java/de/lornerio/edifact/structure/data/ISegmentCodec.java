package de.lornerio.edifact.structure.data;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;

public interface ISegmentCodec
{
	/**
	 * A char cannot be null, so '\0' marks that no decimal separator is set.
	 */
	public static final char NO_DECIMAL_SEPARATOR = '\0';

	/**
	 * maskiert alle Sonderzeichen
	 * @param value Daten, deren Sonderzeichen maskiert werden
	 * @return die maskierten Daten
	 */
	public String encodeData(String value);

	/**
	 * Gruppentrennzeichen
	 * @return Gruppentrennzeichen
	 */
	public char getGroupSeparator();
	
	/**
	 * Datenelementtrennzeichen
	 * @return Datenelementtrennzeichen
	 */
	public char getElementSeparator();
	
	/**
	 * Segmentendezeichen (Endekennzeichen)
	 * @return Segmentendezeichen
	 */
	public char getSegmentSeparator();

	/**
	 * Dezimaltrennzeichen; {@link #NO_DECIMAL_SEPARATOR}, wenn keines festgelegt ist.
	 * @return decimalSeparator
	 */
	public char getDecimalSeparator();

	/**
	 * liefert {@code true}, wenn das Zeichen numerisch ist.
	 * @param radix zu prüfendes Zeichen
	 * @return {@code true} für numerisch, sonst {@code false}
	 */
	public boolean isNumeric(char radix);

	/**
	 * Formatiert eine Zahl im EDI-Format.
	 * @param number
	 * @param scale Dezimalstellenanzahl
	 * @return Zahl in EDI-Format
	 */
	public String formatNumber(Number number, int scale);

	/**
	 * Parsiert eine EDIFACT-Zahl.
	 * @param edifactBetrag
	 * @return Zahl
	 * @throws NumberFormatException
	 */
	public BigDecimal parseNumber(String edifactBetrag) throws NumberFormatException;
	
	/**
	 * EDIFACT_OutputStream writes UNA first, before UNB, when it writes the header.
	 */
	public void writeUNA(Writer writer) throws IOException;
}
