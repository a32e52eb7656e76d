package de.lornerio.xml;

/**
 * Checked; signals an attribute whose value differs from the expected one.
 */
public class TestAttributeException extends XMLException
{
  /**
   * use this, if the attribute has another value than would be expected
   */
  public TestAttributeException(String msg)
  {
      super(msg);
  }
  
}
