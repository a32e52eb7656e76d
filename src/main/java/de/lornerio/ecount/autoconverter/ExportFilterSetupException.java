/*
 * An ExportException subtype the registry throws for filter setup problems: a filter class that is
 * not found, fails to load, or fails to initialise.
 */
package de.lornerio.ecount.autoconverter;

import de.lornerio.ecount.exportcom.ExportException;

import java.util.Collection;

public class ExportFilterSetupException extends ExportException
{
	public ExportFilterSetupException(final String pText, final Collection<Throwable> errors)
	{
		super(pText, errors);
	}
	public ExportFilterSetupException(final String pText)
	{
		super(pText);
	}
	public ExportFilterSetupException(final Throwable t)
	{
		super(t);
	}
	public ExportFilterSetupException(final String pText, final Throwable t)
	{
		super(pText, t);
	}
}
