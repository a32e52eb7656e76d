/*
 * Receives problems found during extraction; an implementation may throw to abort it.
 */
package de.lornerio.ecount.xml;

public interface LgErrorHandler {

    public void warning(LgException lgException) throws LgException;

    public void error(LgException lgException) throws LgException;

}
