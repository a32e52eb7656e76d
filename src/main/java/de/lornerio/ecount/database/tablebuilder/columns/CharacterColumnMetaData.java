/*
 * Text column metadata; setString cuts values longer than length when autoTruncate is set, else
 * rejects them.
 */
package de.lornerio.ecount.database.tablebuilder.columns;

public class CharacterColumnMetaData extends ColumnMetaData {

	public final boolean autoTruncate;
	
	public CharacterColumnMetaData(int index, String name, int length, boolean autoTruncate){
		super(index, name, length);
		this.autoTruncate = autoTruncate;
	}
}
