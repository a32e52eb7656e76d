package de.lornerio.util;

/**
 * Text sink: print does not end the line, and println does.
 */
public interface PrintOut {
    
	/**
	 * Ausgabe des Texts partialText ohne Zeilenumbruch am Ende
	 * @param partialText
	 */
	public void print(final String partialText);
    
	/**
	 * Ausgabe des Texts singleLineText mit Zeilenumbruch am Ende
	 * @param singleLineText
	 */
	public void println(final String singleLineText);
    
	/**
	 * Einen Zeilenumbruch
	 */
	public void println();
    
	/**
	 * Ausgabe des Stacktraces
     * 
     * @param t
     */
    public void printStackTrace(final Throwable t);
}
