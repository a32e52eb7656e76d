package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

/**
 * Winter-to-summer switch: the source delivers the non-existent hour 02:00-03:00 (02:00-02:45 for
 * quarter hours); its values are ignored whatever they are, and later calculated values are moved
 * back by one hour.
 */
public class WS_SKIP_0200_HANDLER extends WS_ZERO_FILLED_HANDLER {

	public WS_SKIP_0200_HANDLER(ConvertContext ctx) throws SetupException {
		super(ctx, false, false);
	}
}
