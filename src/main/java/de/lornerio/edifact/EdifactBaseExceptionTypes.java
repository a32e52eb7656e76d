/*
 * Lists the base error kinds of module 1, each with a local number; getId joins them as module and
 * number, so INVALID_QUALIFIER gives "1_9".
 */
package de.lornerio.edifact;

public enum EdifactBaseExceptionTypes implements IEdifactExceptionType {
	UNKNOWN(1),
	INVALID_DATA_LOCATOR(2),
	TRIMMED_DATA(3),
	MISSING_MANDATORY_DATA(4),
	DATA_FIELD_MULTIPLE_VALUES(5),
	DATA_FIELD_REPLACED_EXISTING_VALUE(6),
	DATAFIELD_IGNORE_DUPLICATE_VALUE(7),
	INTERNAL_XML_ERROR(8),
	INVALID_QUALIFIER(9);
	
	public final int errorId;
	
	static {
		// Checks at class load that ids run 1, 2, 3 in declaration order; a new constant must take
		// the next number or class initialization fails.
		EdifactBaseExceptionTypes [] v = values();
		for (int i = 0; i < v.length; ++i) {
			if (v[i].errorId != i + 1)
				throw new RuntimeException("Invalid id " + v[i].errorId + " at " + v + " " + (i + 1) + " expected");
		}
	}
	
	private EdifactBaseExceptionTypes(int id) {
		this.errorId = id;
	}
	
	@Override
	public int getModuleId() {
		return 1;
	}
	
	@Override
	public int getLocalErrorId() {
		return errorId;
	}

	@Override
	public String getId() {
		return getModuleId() + "_" + getLocalErrorId();
	}
}
