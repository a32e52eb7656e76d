package de.lornerio.application;

/**
 * Entweder kann die Resource Gruppe oder die eigentliche Resource nicht gefunden werden.
 * 
 */
public class ResourceNotFoundException extends RuntimeException {

	
	/**
	 * Erzeugt eine neue Exception-Instanz
	 * @param message
	 */
	public ResourceNotFoundException(String message) {
        // Unchecked, so lookup callers need not declare or catch it.
        super(message);
    }
}
