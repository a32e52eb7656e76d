/*
 * Numeric column metadata whose precision and scale drive the checks in setBigDecimal and
 * setInteger.
 */
package de.lornerio.ecount.database.tablebuilder.columns;

public class NumericColumnMetaData extends ColumnMetaData {
	
	public NumericColumnMetaData(int index, String name, int length, int precision, int scale){
		super(index, name, length, precision, scale);
	}

}
