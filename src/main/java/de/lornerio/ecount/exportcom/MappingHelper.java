/*
 * Rewrites to-address values of ExportAdressen and receiver ids using per-format lookup tables
 * taken from Config. This happens only when the date given at construction is not before
 * D_2021_10_01_0600; before that date both tables stay null, hasData is false and both lookups
 * leave their input unchanged. Each table maps a format name to a map from old value to new value,
 * and a value without an entry is kept as it is.
 */
package de.lornerio.ecount.exportcom;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.exportcom.dao.ExportAdressen;

import java.util.Date;
import java.util.Map;

import org.apache.commons.logging.Log;

/**
 * Kapselt die Logik zum Ansprechen der Mapping-Daten
 *
 */
public class MappingHelper
{
	// ab wann die Mapping-Daten gelten:
	protected static final Date D_2021_10_01_0600 = new Date(1633060800000l); 

	private final Log log;
	private final boolean isDebug;
	private Map<String, Map<String, String>> mapToAddress = null;
	private Map<String, Map<String, String>> mapReceiverId = null;

	public MappingHelper(Date sysdate, Config config, Log log)
	{
		this.log = log;
		this.isDebug = log.isDebugEnabled();

		if (sysdate.before(D_2021_10_01_0600))
		{
			// Mapping-Daten gelten erst ab dem genannten Datum
			return;
		}

		this.mapToAddress = config.getMapToAddress();
		this.mapReceiverId = config.getMapReceiverId();
	}

	public boolean hasData()
	{
		return this.mapToAddress!=null || this.mapReceiverId!=null;
	}
	
	/**
	 * Only entries whose isToAdress is true change. For example, format F with table {A=B} turns
	 * value A into B, while value C stays C.
	 */
	public void checkToAddress(ExportAdressen x, String format)
	{
		if(this.mapToAddress==null || this.mapToAddress.isEmpty())
			return;

		if(x.isToAdress()==false)
			return;

		Map<String, String> map=this.mapToAddress.get(format);
		if(map==null || map.isEmpty())
			return;

		String oldValue=x.getWert();
		String newValue=map.get(oldValue);
		if(newValue!=null)
		{
			if(this.isDebug)
				this.log.debug("change to address: " +oldValue+ " --> "+newValue);

			x.setWert(newValue);
		}
	}

	public String getReceiverId(String id, String format)
	{
		if(this.mapReceiverId==null || this.mapReceiverId.isEmpty())
			return id;

		Map<String, String> map=this.mapReceiverId.get(format);
		if(map!=null)
		{
			String newId = map.get(id);
			if(newId!=null)
			{
				if(this.isDebug)
					this.log.debug("change receiver-id: " +id+ " --> "+newId);

				return newId;
			}
		}
		return id;
	}
}
