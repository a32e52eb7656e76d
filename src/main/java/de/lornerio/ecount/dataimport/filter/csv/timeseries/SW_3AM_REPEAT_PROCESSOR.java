package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.math.BigDecimal;

/**
 * Summer-to-winter switch: the source delivers the hour 02:00-03:00 only once; its values are
 * repeated for the second (winter-time) hour.
 */
public class SW_3AM_REPEAT_PROCESSOR extends SW_3AM_DUPLICATION_PROCESSOR {

	public SW_3AM_REPEAT_PROCESSOR(ConvertContext ctx, LG_Value_Factory lgValueFactory) throws SetupException {
		super(ctx, lgValueFactory);
	}

	@Override
	protected BigDecimal hourValue(BigDecimal deliveredValue) {
		return deliveredValue;
	}
}
