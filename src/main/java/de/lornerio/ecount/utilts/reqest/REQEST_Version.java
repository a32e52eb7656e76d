/*
 * Lists the supported REQEST versions; currently the only constant is V42. Each version carries a
 * name, an EDIFACT code, an ordering id, a label and a validity start in epoch milliseconds.
 * fromString accepts either the name or the code. The getCurrent overloads all end in the Date
 * variant, which picks the newest version already valid at that date.
 */
package de.lornerio.ecount.utilts.reqest;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public enum REQEST_Version implements EDIFACT_MessageVersion
{

	/**
	 * Arguments follow the constructor order: name, code, id, label, start, end. lt, le, gt and ge
	 * compare the id, not the declaration position.
	 */
	V42("4.2", "EG4003", 1, "DVGW REQEST 4.2 (01.10.2010)", 1254348000000L, -1L);

	public final String name;
	public final String ediCode;
	public final String description;
	public final int id;
	public final long validFrom;

	private final long validTo;

	@Override
	public long getValidFrom()
	{
		return this.validFrom;
	}

	@Override
	public long getValidTo()
	{
		return this.validTo;
	}

	REQEST_Version(String name, String ediCode, int id, String description, long validFrom, long validTo)
	{
		this.name = name;
		this.ediCode = ediCode;
		this.id = id;
		this.description = description;
		this.validFrom = validFrom;
		this.validTo = validTo;
	}

	/**
	 * "4.2" and "EG4003" both return V42. With nullable true, null or "" returns null; with
	 * nullable false it throws. Any other text, such as "4.3", always throws.
	 */
	public static REQEST_Version fromString(String ver, boolean nullable) throws EdifactException
	{
		if (ver != null && !ver.isEmpty())
		{
			REQEST_Version[] versions = REQEST_Version.values();
			for (int i = 0; i < versions.length; i++)
			{
				if (versions[i].name.equals(ver) || versions[i].ediCode.equals(ver))
				{
					return versions[i];
				}
			}
			throw new EdifactException("Invalid or unsupported REQEST version: " + ver);
		}
		else if (nullable)
		{
			return null;
		}
		else
		{
			throw new EdifactException("Empty REQEST Version");
		}
	}

	public boolean lt(REQEST_Version other)
	{
		return this.id < other.id;
	}

	public boolean le(REQEST_Version other)
	{
		return this.id <= other.id;
	}

	public boolean gt(REQEST_Version other)
	{
		return this.id > other.id;
	}

	public boolean ge(REQEST_Version other)
	{
		return this.id >= other.id;
	}

	/*
	 * Aktuelle Version
	 */
	@Deprecated
	public static REQEST_Version getCurrent()
	{
		return getCurrent(new Date());
	}

	/*
	 * Aktuelle Version
	 */
	public static REQEST_Version getCurrent(final EcountContext ctx)
	{
		return getCurrent(RefDate.getInstance(ctx));
	}

	/*
	 * Aktuelle Version
	 */
	public static REQEST_Version getCurrent(final RefDate refDate)
	{
		return getCurrent(refDate.getSysDate());
	}

	/*
	 * Aktuelle Version
	 */
	public static REQEST_Version getCurrent(final Date refDate)
	{
		final REQEST_Version[] ver = REQEST_Version.values();
		final long now = refDate.getTime();
		// The backward scan assumes constants are declared in ascending validFrom order. With only
		// V42, any date at or after its start returns V42, and an earlier date also gets V42 from
		// the fallback below.
		for (int i = ver.length - 1; i >= 0; i--)
		{
			if (ver[i].validFrom <= now)
				return ver[i];
		}
		return ver[0];
	}

	@Override
	public String getVersionCode()
	{
		return this.name;
	}

	@Override
	public String getEdifactIdentifier()
	{
		return this.ediCode;
	}

	@Override
	public String getLabel()
	{
		return this.description;
	}

	@Override
	public void setResource(TextResource textResource)
	{
	}

	public static Iterable<EDIFACT_MessageVersion> getVersions()
	{
		// A new list is built on each call, so callers can change it without affecting the enum.
		final REQEST_Version[] values = values();
		final Collection<EDIFACT_MessageVersion> ret = new ArrayList<>();
		for (final REQEST_Version v : values)
		{
			ret.add(v);
		}
		return ret;
	}

	@Override
	public String toString()
	{
		// Returns the short name, so lists and combo boxes show "4.2" rather than V42.
		return this.name;
	}

}
