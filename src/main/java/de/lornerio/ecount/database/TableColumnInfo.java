package de.lornerio.ecount.database;

import java.sql.Types;
import java.util.Hashtable;

public class TableColumnInfo implements DbConstants
{
	/**
	 * Fallback mapping by Oracle type name, used only when the JDBC type code is not recognised.
	 */
	private static final Hashtable<String, Integer> typeMap = new Hashtable<String, Integer>();
	
	static
	{
		typeMap.put("VARCHAR2", STRING);
		typeMap.put("CHAR", STRING);
		typeMap.put("DATE", DATE);
		typeMap.put("TIME", DATE);
		typeMap.put("TIMESTAMP", DATE);
		typeMap.put("NUMBER", NUMBER);
	}
	
	
	public final String name;
	public final String dataType;
	public final int dataLength, dataPrecision, dataScale;
	public final boolean nullable;
	
	
	
	public TableColumnInfo(String name, String dataType, int iDataType,
			int dataLength, int dataPrecision, int dataScale, boolean nullable)
	{
		this.name = name;
		this.dataType = dataType;
		this.dataLength = dataLength;
		this.dataPrecision = dataPrecision;
		this.dataScale = dataScale;
		this.nullable = nullable;
		
		// A known JDBC type code wins over the type name, except -1, where a known name wins.
		// TableVersionStatement passes -1 or -2, so its columns always use the name map.
		switch (iDataType)
		{
			case Types.TINYINT:
			case Types.BIGINT:
			case Types.NUMERIC:
			case Types.DECIMAL:
			case Types.INTEGER:
			case Types.SMALLINT:
			case Types.FLOAT:
			case Types.REAL:
			case Types.DOUBLE:
				this.iDataType = NUMBER;
				break;
			case Types.LONGVARCHAR:
			{
				// -1 also stands for an unknown type code, so a type name in the map wins
				Integer i = dataType != null ? typeMap.get(dataType) : null;
				this.iDataType = i != null ? i : STRING;
				break;
			}
			case Types.CHAR:
			case Types.VARCHAR:
			case Types.CLOB:
				this.iDataType = STRING;
				break;
			case Types.DATE:
			case Types.TIME:
			case Types.TIMESTAMP:
				this.iDataType = DATE;
				break;
			default:
			{
				// Unbekannter JDBC-Typ: Zuordnung ueber den Oracle-Typnamen
				Integer i = typeMap.get(dataType);
				// A name missing from the map gives -1, for example a column of type CLOB looked
				// up by name only.
				this.iDataType = i != null ? i : -1;
				break;
			}
		}
	}
	
	public final int iDataType;
	
	
	public int getDataType()
	{
		return iDataType;
	}
}
