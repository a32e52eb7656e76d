package de.lornerio.ecount.exportcom;

import de.lornerio.xml.XMLException;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Diese Ausnahme wird geworfen wenn ein Export nicht durchgef\u00fchrt werden kann.
 * Sie ist von XMLException abgeleitet.
 * 
 * Wenn es sich um mehrere Ursachen handelt, muss man mit getErrors alle 
 * gesammelten Ursachen mit einer Funktion abrufen.
 */
@SuppressWarnings("serial")
public class ExportException extends XMLException
{
	/**
	 * Filled only when more than one cause was passed. A single cause is kept solely as the
	 * Throwable cause.
	 */
	private Throwable[] errors = null; 
	
	/**
	 * Erzeugt eine XML-Ausnahme mit einem Text und einer Sammlung von Ursachen.
	 */
	public ExportException(String pText, Collection<Throwable> errors)
	{
		super(pText);
		super.fillInStackTrace();
		
		if (errors != null)
		{
			// The first element of the collection's iteration order becomes the cause.
			if (errors.size() >= 1)
				initCause(errors.iterator().next());
				
			if (errors.size() > 1)
			{
				// The array also contains the first error, so it appears both as the cause and in
				// this list.
				this.errors = new Throwable[errors.size()];
				errors.toArray(this.errors);
			}
		}
	}
	
	/**
	 * Liefert eine Liste aller in dieser Ausnahme enthaltenen Ursachen
	 */
	public Collection<Throwable> getErrors()
	{
		Collection<Throwable> ret = new ArrayList<Throwable>();
		ret.add(this);
		if (this.errors != null)
		{
			for (int i=0; i<errors.length; i++)
			{
				if (errors[i] != null)
					ret.add(errors[i]);
			}
		}
		return ret;
	}

	
	/**
	 * Erzeugt eine XML-Ausnahme mit einem Text.
	 */
	public ExportException(String pText)
	{
		super(pText);
		super.fillInStackTrace();
	}
	
	/**
	 * Erzeugt eine XML-Ausnahme auf der Basis einer bereits vorhandenen Ausnahme.
	 */
	public ExportException(Throwable t)
	{
		super(t);
		super.fillInStackTrace();
	}
	
    /**
     * Erzeugt eine XML-Ausnahme mit einem Text und einer bereits vorhandenen Ausnahme.
     */
    public ExportException(String pText, Throwable t)
    {
        super(pText ,t);
		super.fillInStackTrace();
    }
    
    /**
     * Liefert den Text f\u00fcr die Ausnahme, ein wenig anders als die 
     * STandard-Ausgabe.
     * @see java.lang.Throwable#toString()
     */
    public String toString()
    {
    	return "Export-Fehler: " + this.getMessage();
    }
    
    /**
     * With several causes, each non-null one is appended as "; " plus its toString, e.g. "text;
     * java.io.IOException: x". toString reuses this, so it carries all causes too.
     */
    public String getMessage()
    {
    	if (errors != null)
    	{
    		StringBuilder sb = new StringBuilder(super.getMessage());
    		for (int i=0; i<errors.length; i++)
    		{
    			if (errors[i] != null)
    				sb.append("; " + errors[i].toString());
    		}
    		return sb.toString();
    	}
    	else 
    	{
    		return super.getMessage();
    	}
    }
    
    /**
     * Ausgabe der Fehlermeldungen in die Standard-Ausgabe
     * @see java.lang.Throwable#printStackTrace()
     */
    public void printStackTrace() 
    {
    	// Routed to the PrintStream overload so that the collected errors are printed as well.
    	printStackTrace(System.err);
    }
    
    /**
     * Ausgabe der Fehlermmeldungen in den gewählten Stream
     * @see java.lang.Throwable#printStackTrace(java.io.PrintWriter)
     */
    public void printStackTrace(PrintWriter out)
    {
        super.printStackTrace(out);
        // After the normal trace, which already includes the cause chain, each collected error
        // prints its own trace.
        if (errors != null)
        {
        	for (int i=0; i<errors.length; i++)
        		if (errors[i] != null)
        			errors[i].printStackTrace(out);
        }
    }
    
    /**
     * Ausgabe der Fehlermmeldungen in den gewählten Stream
     * @see java.lang.Throwable#printStackTrace(java.io.PrintStream)
     */
    public void printStackTrace(PrintStream out)
    {
        super.printStackTrace(out);
        if (errors != null)
        {
        	for (int i=0; i<errors.length; i++)
        		if (errors[i] != null)
        			errors[i].printStackTrace(out);
        }
    }
}
