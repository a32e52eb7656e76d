package de.lornerio.xml;

/**
 * Checked exception for XML errors; carries a message, a cause, or both. Root of the checked XML
 * exceptions; XMLRuntimeException is its unchecked twin.
 */
public class XMLException extends Exception
{
  private static final long serialVersionUID = 1L;

  public XMLException(String message)
  {
    super(message);
  }

  public XMLException(Throwable t)
  {
    super(t);
  }

  public XMLException(String message, Throwable t)
  {
    super(message, t);
  }

}

/* end of XMLException.java */
