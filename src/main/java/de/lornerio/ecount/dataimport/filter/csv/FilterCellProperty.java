/*
 * Restricts rows to those whose referenced cell holds one of a configured list of values. The list
 * given to _setValue becomes a sorted set, and isInSet reads the cell through the base
 * CellProperty and tests membership.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.dataimport.filter.SetupException;

import java.io.IOException;
import java.util.Collection;
import java.util.TreeSet;

public class FilterCellProperty extends CellProperty
{
    protected TreeSet filterSet;

    protected String[] additionalValues = null;

    public FilterCellProperty(Collection<Property> c, ParameterInfo pi)
    {
        super(c, pi);
    }

    protected void _setValue(String[] additionalValues) throws SetupException
    {
        // A null or empty list disables filtering; duplicate values collapse in the set.
        this.additionalValues = additionalValues;
        if (additionalValues != null && additionalValues.length > 0)
        {
            filterSet = new TreeSet();
            for (int iValue = 0; iValue < additionalValues.length; iValue++)
            {
                filterSet.add(additionalValues[iValue]);
            }
        }
        else
        {
            filterSet = null;
        }
    }

    public boolean isInSet(int currentRow, int currentColumn, CSVConvertContext ctx) throws IOException, DataReadException, ConvertException
    {        
        // The cell is read even when no filter exists, so read errors still propagate.
        String value = super.getFieldValueRelativeTo(currentRow, currentColumn, true, ctx);
        if (filterSet == null)
        {
            return true;
        }
        // A missing value counts as '', so an empty string in the list lets empty cells through.
        if (value == null)
        {
            value = "";
        }

        return filterSet.contains(value);
    }
    
    protected String[] getAdditionalProperties() {
    	return additionalValues;
    }
}
