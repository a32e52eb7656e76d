package de.lornerio.ecount.orders.orders;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Enum für die Verwaltung der Version des ORDERS-Formats.
 */
public enum ORDERS_Version implements EDIFACT_MessageVersion
{
	/**
	 * Constants must stay in ascending order of both id and validFrom. getCurrent scans from the
	 * end, and lt, le and ge compare ids. Each validTo equals the next constant's validFrom.
	 */
	V11a( "1.1a", 1, "BDEW ORDERS 1.1a (01.04.2013)", 1364767200000L, 1380578400000L ), // 2013-04-01 00:00:00 CEST - 2013-10-01 00:00:00 CEST
	V11b( "1.1b", 2, "BDEW ORDERS 1.1b (01.10.2013)", 1380578400000L, 1396303200000L ), // 2013-10-01 00:00:00 CEST - 2014-04-01 00:00:00 CEST
	V11c( "1.1c", 3, "BDEW ORDERS 1.1c (01.04.2014)", 1396303200000L, 1412114400000L ), // 2014-04-01 00:00:00 CEST - 2014-10-01 00:00:00 CEST
	V11d( "1.1d", 4, "BDEW ORDERS 1.1d (01.10.2014)", 1412114400000L, 1427839200000L ), // 2014-10-01 00:00:00 CEST - 2015-04-01 00:00:00 CEST
	V11e( "1.1e", 5, "BDEW ORDERS 1.1e (01.04.2015)", 1427839200000L, 1443650400000L ), // 2015-04-01 00:00:00 CEST - 2015-10-01 00:00:00 CEST
	V11f( "1.1f", 6, "BDEW ORDERS 1.1f (01.10.2015)", 1443650400000L, 1459461600000L ), // 2015-10-01 00:00:00 CEST - 2016-04-01 00:00:00 CEST
	V11g( "1.1g", 7, "BDEW ORDERS 1.1g (01.04.2016)", 1459461600000L, 1475272800000L ), // 2016-04-01 00:00:00 CEST - 2016-10-01 00:00:00 CEST
	V11h( "1.1h", 8, "BDEW ORDERS 1.1h (01.10.2016)", 1475272800000L, 1506808800000L ), // 2016-10-01 00:00:00 CEST - 2017-10-01 00:00:00 CEST
	V11i( "1.1i", 9, "BDEW ORDERS 1.1i (01.10.2017)", 1506808800000L, 1575154800000L ), // 2017-10-01 00:00:00 CEST - 2019-12-01 00:00:00 CET
	V11j( "1.1j", 10, "BDEW ORDERS 1.1j (01.12.2019)", 1575154800000L, 1585692000000L ), // 2019-12-01 00:00:00 CET - 2020-04-01 00:00:00 CEST
	V11k( "1.1k", 11, "BDEW ORDERS 1.1k (01.04.2020)", 1585692000000L, 1617228000000L ), // 2020-04-01 00:00:00 CEST - 2021-04-01 00:00:00 CEST
	V11l( "1.1l", 12, "BDEW ORDERS 1.1l (01.04.2021)", 1617228000000L, 1633039200000L ), // 2021-04-01 00:00:00 CEST - 2021-10-01 00:00:00 CEST
	V11m( "1.1m", 13, "BDEW ORDERS 1.1m (01.10.2021)", 1633039200000L, 1664575200000L ), // 2021-10-01 00:00:00 CEST - 2022-10-01 00:00:00 CEST
	V12a( "1.2a", 14, "BDEW ORDERS 1.2a (01.10.2022)", 1664575200000L, 1680300000000L ), // 2022-10-01 00:00:00 CEST - 2023-04-01 00:00:00 CEST
	V12b( "1.2b", 15, "BDEW ORDERS 1.2b (01.04.2023)", 1680300000000L, 1696111200000L ), // 2023-04-01 00:00:00 CEST - 2023-10-01 00:00:00 CEST
	/**
	 * A validTo of -1 marks the newest version as having no end.
	 */
	V13 ( "1.3", 16, "BDEW ORDERS 1.3 (01.10.2023)", 1696111200000L, -1L );

	public final String name;
	public final String description;
	public final int id;
	public final long validFrom;
	public final long validTo;

	private ORDERS_Version( final String name, final int id, final String description, final long validFrom, final long validTo )
	{
		this.name = name;
		this.id = id;
		this.description = description;
		this.validFrom = validFrom;
		this.validTo = validTo;
	}

	/**
	 * Returns the ORDERS_Version value for the passed string.
	 *
	 * @param ver Version string. Must be one of the enum constants
	 * @param nullable When false and ver is null throws an EdifactException
	 *
	 * @return ORDERS_Version enum representing the passed String or null if
	 *         'ver' is null.
	 *
	 * @throws EdifactException when ver is not null and is invalid
	 */
	public static ORDERS_Version fromString( final String ver, final boolean nullable ) throws EdifactException
	{
		// Null and an empty string are treated alike. Matching ignores case and uses the name
		// field, so "1.1A" finds V11a but "V11a" is rejected.
		if( ver != null && ver.length() > 0 )
		{
			ORDERS_Version[] versions = values();
			for( int i = 0; i < versions.length; i++ )
			{
				if( versions[i].name.equalsIgnoreCase( ver ) )
					return versions[i];
			}
			throw new EdifactException( "Invalid or unsupported ORDERS version: " + ver );
		}
		else
		{
			// nullable only affects empty input. A non-empty unknown string always throws.
			if( nullable )
				return null;
			else
				throw new EdifactException( "Empty ORDERS Version" );
		}
	}

	/**
	 * @param other
	 *
	 * @return true if this is lower than other
	 */
	public boolean lt( final ORDERS_Version other )
	{
		// Compares ids, not ordinals. A null other throws NullPointerException.
		return this.id < other.id;
	}

	/**
	 * @param other
	 *
	 * @return true if this is lower than or equal to other
	 */
	public boolean le( final ORDERS_Version other )
	{
		return this.id <= other.id;
	}

	/**
	 * @param other
	 *
	 * @return true if this is greater than or equal to other
	 */
	public boolean ge( final ORDERS_Version other )
	{
		return this.id >= other.id;
	}

	/**
	 * Get the ORDERS version which is active on the current system date.
	 *
	 * @return The ORDERS version which is currently in use
	 */
	@Deprecated
	public static ORDERS_Version getCurrent()
	{
		// Uses the JVM clock rather than the ECOUNT reference date.
		return getCurrent( new Date() );
	}

	/**
	 * Get the ORDERS version which is active on the ECOUNT current date.
	 * 
	 * @param ctx
	 *
	 * @return The ORDERS version which is currently in use
	 */
	public static ORDERS_Version getCurrent( EcountContext ctx )
	{
		return getCurrent( RefDate.getInstance( ctx ) );
	}

	public static ORDERS_Version getCurrent( RefDate refDate )
	{
		return getCurrent( refDate.getSysDate() );
	}

	/**
	 * Get the ORDERS version which is active on the passed date: the newest
	 * version valid from that date on, or the oldest version if none is.
	 *
	 * @param refDate reference date
	 *
	 * @return The ORDERS version which is currently in use
	 */
	public static ORDERS_Version getCurrent( Date refDate )
	{
		ORDERS_Version[] ver = values();
		long now = refDate.getTime();
		// Returns the newest version whose validFrom is not after the date, and validTo is
		// ignored. A date between V12b.validFrom and V13.validFrom gives V12b, and any later date
		// gives V13.
		for( int i = ver.length - 1; i >= 0; i-- )
		{
			if( ver[i].validFrom <= now )
				return ver[i];
		}

		// A date before every validFrom gives the oldest version instead of null.
		return ver[0];
	}

	@Override
	public String getVersionCode()
	{
		// The version code and the EDIFACT identifier are both the name string, e.g. "1.1a".
		return name;
	}

	@Override
	public String getEdifactIdentifier()
	{
		return name;
	}

	@Override
	public String getLabel()
	{
		return description;
	}

	@Override
	public long getValidFrom()
	{
		return validFrom;
	}

	@Override
	public long getValidTo()
	{
		return validTo;
	}

	@Override
	public String toString()
	{
		return name;
	}

	@Override
	public void setResource( final TextResource textResource )
	{
		// nothing to do, the description is fixed per constant
	}

	/**
	 * @return all available versions
	 */
	public static Iterable<EDIFACT_MessageVersion> getVersions()
	{
		// Builds a new list on each call, in declaration order, so callers may change it without
		// affecting the enum.
		ORDERS_Version[] values = ORDERS_Version.values();
		Collection<EDIFACT_MessageVersion> ret = new ArrayList<EDIFACT_MessageVersion>( values.length );
		for( ORDERS_Version v : values )
		{
			ret.add( v );
		}
		return ret;
	}
}
