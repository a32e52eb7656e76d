/*
 * Numeric codes for parameter kinds; OUT, NUMBER, STRING and DATE are short aliases with the same
 * values.
 */
package de.lornerio.ecount.database;

public interface DbConstants
{
	int	OUT_PARAM		= -1;
	int	TYPE_BigDecimal	= 1;
	int	TYPE_String		= 2;
	int	TYPE_Timestamp	= 3;
	int	OUT = OUT_PARAM, NUMBER = TYPE_BigDecimal, STRING = TYPE_String, DATE = TYPE_Timestamp;
}
