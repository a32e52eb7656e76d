/*
 * Collects rows of Oracle STRUCT values built from one StructArrayDescriptor and turns them into a
 * single oracle.sql.ARRAY. addRecord buffers the records, and getArray builds the array from
 * everything buffered and then empties the buffer, so each record goes into one array only.
 */
package de.lornerio.ecount.database;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import oracle.sql.STRUCT;

/** Abstraktion fuer Arrays von structs.
 */
public class StructArray extends ARRAY
{
	private final StructArrayDescriptor desc;
	
	
	
	private final Collection<STRUCT> values = new ArrayList<STRUCT>();
	

	/** Konstruktor der Klasse StructArray.
	 * @param desc Descriptor fuer Array
	 * */
	public StructArray(StructArrayDescriptor desc)
	{
		this.desc = desc;
	}
	
	
	/**
	 * Fuegt ein Element zu dem Array von Strukturdaten hinzu.
	 * @param recordData Strukturdaten
	 * @throws SQLException
	 */
	public void addRecord(Object... recordData) throws SQLException
	{
		// Each STRUCT uses the descriptor's struct type and connection; its toString lists the
		// record values, so addRecord(1, "a") prints as "{1,a}".
		values.add(new STRUCT(desc.sd, desc.conn, recordData)
		{
			@Override
			public String toString()
			{
				StringBuilder sb = new StringBuilder();
				sb.append('{');
				{
					boolean isFirst = true;
					for (Object o : recordData)
					{
						if (isFirst)
							isFirst = false;
						else
							sb.append(',');
						sb.append(o);
					}
				}
				sb.append('}');
				return sb.toString();
			}
		});
	}
	
	
	@Override
	oracle.sql.ARRAY getArray() throws SQLException
	{
		try
		{
			return new oracle.sql.ARRAY(desc.ad, desc.conn, values.toArray());
		}
		finally
		{
			// The buffer is cleared even when building the array throws, so those records are then
			// gone.
			values.clear();
		}
	}
	
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("StructArray(");
		{
			boolean isFirst = true;
			for (Object o : values)
			{
				if (isFirst)
					isFirst = false;
				else
					sb.append(',');
				sb.append(o);
			}
		}
		sb.append(")");
		return sb.toString();
	}
	
	@Override
	public int size()
	{
		// Counts the buffered records, which is 0 right after getArray.
		return values.size();
	}
	
}
