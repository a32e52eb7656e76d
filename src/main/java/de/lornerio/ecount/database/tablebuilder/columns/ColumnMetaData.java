/*
 * Column description: index is the insert parameter position and name the key in
 * missingInsertValues; precision and scale default to -1 when only length is given.
 */
package de.lornerio.ecount.database.tablebuilder.columns;

public abstract class ColumnMetaData {
	public final int index;
	public final String name;
	public final int length;
	public final int precision;
	public final int scale;
	
	public ColumnMetaData(int index, String name, int length){
		this(index, name, length, -1, -1);
	}
	
	public ColumnMetaData(int index, String name, int length, int precision, int scale){
		this.index = index;
		this.name = name;
		this.length = length;
		this.precision = precision;
		this.scale = scale;
	}
}
