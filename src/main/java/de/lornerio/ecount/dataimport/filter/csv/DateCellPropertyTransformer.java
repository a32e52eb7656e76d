package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.tokens.DateFormat;
import de.lornerio.ecount.dataimport.filter.csv.tokens.Expression;
import de.lornerio.ecount.dataimport.filter.csv.tokens.StringLiteral;
import de.lornerio.ecount.dataimport.filter.csv.tokens.ToDate;

/**
 * Implementation überschreibt Methode, damit automatisch ToDate und
 * DateFormat("...") angehängt wird, wobei "..." das im ersten
 * zusätzlichen Parameter angegebene Format ist.
 */
public class DateCellPropertyTransformer extends CellPropertyTransformer {

	/**
	 * Wraps the cell expression in ToDate with a DateFormat built from the first additional
	 * property. Further properties are ignored. Without any, the source is returned unchanged and
	 * no date conversion is added.
	 */
	@Override
	protected Expression applyAdditionalParameters(Expression source, String[] properties) throws SetupException {
		if (properties != null && properties.length > 0) {
			String s_dateFormat = properties[0];
			// ToDate(DateFormat("..."))
			return new ToDate(source, new DateFormat(new StringLiteral(s_dateFormat, false), null), null);
		}
		return source;
	}
	
}
