/*
 * Returns the ImpExpTmpData for a BigDecimal id and lets SQLException propagate.
 */
package de.lornerio.ecount.exportcom;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ImpExpTmpDataDecoder
{
	public ImpExpTmpData getImpExpTmpData(BigDecimal id) throws SQLException;
}
