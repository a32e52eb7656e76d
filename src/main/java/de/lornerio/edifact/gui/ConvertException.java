package de.lornerio.edifact.gui;

/**
 * Checked exception of the export filters ({@link I_ExportFilter#processData}): the data could not
 * be converted into the filter's output.
 */
public class ConvertException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ConvertException (String message)
    {
        super (message);
    }

    public ConvertException (String message, Throwable t)
    {
        super (message, t);
    }

    public ConvertException (Throwable t)
    {
        super (t);
    }
}
