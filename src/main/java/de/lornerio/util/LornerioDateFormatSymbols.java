/*
 * Supplies the pattern character for each numeric field of LornerioDateFormat.
 */
package de.lornerio.util;

public interface LornerioDateFormatSymbols {
	public char getMillis();

	public char getSeconds();

	public char getMinutes();

	public char getHours24();

	public char getDate();

	public char getMonth();

	public char getYear();

	public char getUtcOffsetHours();
}
