/*
 * A runtime exception that aborts processing while keeping its cause both in the standard cause
 * chain and in a public field. It can walk that chain to the deepest cause, or join every
 * non-empty message along it into the single string that toString uses.
 */
package de.lornerio.ecount;

public class AbortProcessException extends RuntimeException
{
    /**
     * Holds the same Throwable given to super as the cause, and is null for the message-only
     * constructor.
     */
    public final Throwable nestedException;

    public AbortProcessException (String s, Exception e)
    {
        this(s, (Throwable)e);
    }
    public AbortProcessException (String s, Throwable t)
    {
        super(s, t);
        this.fillInStackTrace();
        nestedException = t;
    }

    public AbortProcessException (Exception e)
    {
        this ((Throwable)e);
    }
    public AbortProcessException (Throwable t)
    {
        super(null, t);
        this.fillInStackTrace();
        nestedException = t;
    }

    public AbortProcessException (String s)
    {
        super(s);
        this.fillInStackTrace();
        nestedException = null;
    }

    public String toString()
    {
        return "Abort: " + getMessages();
    }

    public Throwable getLowestException()
    {
        // Follows getCause until it reaches null or a self-reference, so this exception itself is
        // returned when it has no cause.
        Throwable e = this;
        while (true)
        {
            Throwable c = e.getCause();
            if (c == null || c == e)
                break;
            e = c;
        }
        return e;
    }

    /**
     * Liefert eine konkatenierte Liste aller Meldungen, die von dieser
     * Exception und ihren Ursachen (Causes) erzeugt wurden.
     */
    public String getMessages()
    {
        String s = null, m;

        Throwable e = this;
        // The top message is kept as is, even when null or empty; each later non-empty message is
        // appended after "; ". Example: message "A" with cause message "B" and a deeper cause with
        // message "" gives "A; B". With the Throwable-only constructor the top message is null, so
        // a cause "B" yields just "B".
        s = e.getMessage();

        while (true)
        {
            Throwable c = e.getCause();
            if (c == null || c == e)
                break;
            e = c;

            m = e.getMessage();
            if (m != null && m.length() > 0)
            {
                if (s != null && s.length() > 0)
                    s += "; " + m;
                else
                    s = m;
            }
        }

        return s;
    }
}
