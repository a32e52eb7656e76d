/*
 * Date column metadata; the date setters use only its index and name.
 */
package de.lornerio.ecount.database.tablebuilder.columns;

public class DateColumnMetaData extends ColumnMetaData {

	public DateColumnMetaData(int index, String name, int length){
		super(index, name, length);
	}
}
