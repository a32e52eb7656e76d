/*
 * Immutable code/description pair in which code must not be null. toString shows "code
 * (description)", cut to 100 characters plus " ..." when the text is longer than 103.
 */
package de.lornerio.ecount.database.mapping;

public class LovEntry {
	public final String code;
	public final String description;

	public LovEntry(String code, String description) {
		this.code = code;
		this.description = description;

		if (code == null) {
			throw new NullPointerException("code was null");
		}
	}

	@Override
	public String toString() {
		String text = code + (description != null ? " (" + description + ")" : "");
		if (text.length() > 103) {
			return text.substring(0, 100) + " ...";
		}
		return text;
	}
}
