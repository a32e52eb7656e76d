package de.lornerio.edifact;

/**
 * Basisinterface zur Modul-spezifischen Identifizierung von
 * auslösbaren Exceptions.<br>
 * Es besteht aus einer eindeutigen Modul-ID und
 * einer innerhalb des Moduls eindeutigen Exception-ID,
 * die genau ein entsprechendes Exception-Objekt identifiziert.
**/
public interface IEdifactExceptionType {

	public int getModuleId();

	/**
	 * Unique only within the module from getModuleId. The pair identifies one exception type.
	 */
	public int getLocalErrorId();

	// can either be String-Modification of localErrorId,
	// or any other String that uniquely identifies the
	// exception-type within its module.
	public String getId();

}
