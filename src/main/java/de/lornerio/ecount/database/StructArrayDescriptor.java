package de.lornerio.ecount.database;

import java.sql.SQLException;

import oracle.sql.ArrayDescriptor;

/**
 * Descriptor fuer Array von structs.
 */
public class StructArrayDescriptor
{
	/** Array-Beschreibung */
	final ArrayDescriptor ad;
	/** Struct-Elementbeschreibung */
	final oracle.sql.StructDescriptor sd;
	/** Connection, fuer die Deskriptoren beschafft wurden */
	final java.sql.Connection conn;
	
	/** Construktor für ArrayDescriptor
	 *  @param ad ArrayDescriptor
	 *  @param sd StructDescriptor
	 *  @param conn Connection
	 */
	StructArrayDescriptor(ArrayDescriptor ad, oracle.sql.StructDescriptor sd, java.sql.Connection conn)
	{
		// Both descriptors stay tied to this connection. Arrays built from them are only usable
		// with it.
		this.ad = ad;
		this.sd = sd;
		this.conn = conn;
	}
	
	
	/**
	 * Erzeugt ein StructArray, das die Struktur definiert, die zuvor durch den
	 * StructArrayDescriptor beschrieben worden ist.
	 * @return Array aus Strukturdaten
	 * @throws SQLException
	 */
	public StructArray newArray() throws SQLException
	{
		// Each call returns a new, empty array sharing these descriptors.
		return new StructArray(this);
	}
	
}
