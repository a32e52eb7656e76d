/*
 * Holds one error as eight plain strings, each set through its own setter and otherwise null.
 * There are no getters, so the values are read back only through toString, for example into a log
 * line.
 */
package de.lornerio.ecount.common.as4;

/**
 * One ebMS error of an {@link AS4Result}, taken over from the connector's response.
 */
public class AS4ResultError {

	private String category;
	private String code;
	private String description;
	private String detail;
	private String origin;
	private String refToMessageInError;
	private String severity;
	private String shortDescription;

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setRefToMessageInError(String refToMessageInError) {
		this.refToMessageInError = refToMessageInError;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	/**
	 * Prints the fields in an order of its own rather than declaration order, with severity and
	 * origin right after code; unset fields appear as the text null.
	 */
	@Override
	public String toString() {
		return "Error [category=" + category + ", code=" + code + ", severity=" + severity + ", origin=" + origin
				+ ", shortDescription=" + shortDescription + ", description=" + description + ", detail=" + detail
				+ ", refToMessageInError=" + refToMessageInError + "]";
	}
}
