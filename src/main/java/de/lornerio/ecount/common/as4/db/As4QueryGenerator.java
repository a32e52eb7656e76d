package de.lornerio.ecount.common.as4.db;

import de.lornerio.ecount.common.as4.As4SkiInfo;
import de.lornerio.util.StringTools;

/**
 * The generator for defining SQL queries.
 *
 */
public class As4QueryGenerator {

	//prevent creation of an generator
	private As4QueryGenerator() {
	}

	/**
	 * SKI select query string.
	 *
	 * @param skiInfo the SKI info deciding which columns are bound as parameters or checked for NULL
	 * @return the query string for select the id from the ski table
	 */
	public static String skiInfoSelectQuery(final As4SkiInfo skiInfo) {
		final StringBuilder sb = new StringBuilder();
		sb.append("SELECT id FROM as4_subject_key_identifiers");

		// WHERE is always emitted. There is one placeholder per set SKI, bound in the order tls,
		// enc, sig. Only enc set gives "WHERE tls IS NULL AND enc = ? AND sig IS NULL" with one
		// parameter.
		if (StringTools.isNotNull(skiInfo.getTlsSki()))
			sb.append(" WHERE tls = ?");
		else
			sb.append(" WHERE tls IS NULL");

		if (StringTools.isNotNull(skiInfo.getEncSki()))
			sb.append(" AND enc = ?");
		else
			sb.append(" AND enc IS NULL");

		if (StringTools.isNotNull(skiInfo.getSigSki()))
			sb.append(" AND sig = ?");
		else
			sb.append(" AND sig IS NULL");

		return sb.toString();
	}
}
