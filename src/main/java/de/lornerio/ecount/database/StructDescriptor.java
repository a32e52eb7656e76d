package de.lornerio.ecount.database;

/**
 * Descriptor fuer struct-Objekte.
 */
public class StructDescriptor
{
	/**
	 * Package code reads the wrapped Oracle descriptor directly.
	 */
	final oracle.sql.StructDescriptor desc;
	
	/** Construktor für StructDescriptor
	 *  @param desc Oracle-Deskriptor des Structs
	 */
	StructDescriptor(oracle.sql.StructDescriptor desc)
	{
		this.desc = desc;
	}
}
