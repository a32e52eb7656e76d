/*
 * Unchecked exception type that passes a message, a cause, or both straight to the
 * RuntimeException constructors.
 */
package de.lornerio.xml;

public class XMLRuntimeException extends RuntimeException
{
  public XMLRuntimeException(String message)
  {
    super(message);
  }

  public XMLRuntimeException(Throwable t)
  {
    super(t);
  }

  public XMLRuntimeException(String message, Throwable t)
  {
    super(message, t);
  }

}

/* end of XMLRuntimeException.java */
