package de.lornerio.util;

/** Eine Exception, die erzeugt wird, wenn mit einem <tt>DESCrypter</tt> Objekt
 * beim Initialisieren, Ver- oder Entschlüsseln Fehler aufgetreten sind.
 */
public class OracleDESCrypterException extends Exception
{
private static final long serialVersionUID = -5698314032302833344L;


/** Konstruktor der Exception
 * @param e Original-Exception, die den Fehler ausgelöst hat.
 */
public OracleDESCrypterException(Exception e)
{
  super(e);
}


/** Konstruktor der Exception
 * @param msg Fehlertext
 */
public OracleDESCrypterException(String msg)
{
  super(msg);
}


} // of OracleDESCrypterException
