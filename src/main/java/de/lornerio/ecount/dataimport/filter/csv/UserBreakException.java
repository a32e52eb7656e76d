/*
 * A ConvertException with the fixed message "User break" that carries no row, column or cause.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.dataimport.filter.ConvertException;

public class UserBreakException extends ConvertException
{
	public UserBreakException() {
		super( "User break" );
	}
}
