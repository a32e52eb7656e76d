package de.lornerio.edifact.structure;

/**
  * thrown if a segment has not fully contained a composite element definition or
  * a segment group has not fully contained a segment definition
  */
  public class NoSuchDataElementException extends de.lornerio.edifact.structure.NoSuchElementException{
  /**
   * creates a NoSuchDataElementException
   * @param source source
   * @param message message
   */
  public NoSuchDataElementException(IEDIMetaElement source, String message){
        // fillInStackTrace records the stack trace again; a null source is already rejected by the
        // superclass.
        super(source, message);
        fillInStackTrace();
    }
}
