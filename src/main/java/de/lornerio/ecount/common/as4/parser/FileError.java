/*
 * Carries one error of an AS4 message. It is built either from a plain description or by copying
 * the fields of an EBMSError. Only the timestamp is final, but no member other than a constructor
 * writes any field, so an instance does not change after construction.
 */
package de.lornerio.ecount.common.as4.parser;

import de.lornerio.ecount.common.as4.json.EBMSError;

import java.time.OffsetDateTime;

/**
 * An error reported for an AS4 message: either a plain error text or an ebMS error, with the time
 * the connector reported it (may be null).
 */
public class FileError {

  private final OffsetDateTime timestamp;
  private String category;
  private String code;
  private String shortDescription;
  private String description;
  private String refToMessageInError;

  /**
   * With a plain text only description and timestamp are set; category, code, shortDescription and
   * refToMessageInError stay null.
   */
  public FileError(String description, OffsetDateTime timestamp) {
    this.description = description;
    this.timestamp = timestamp;
  }

  public FileError(EBMSError error, OffsetDateTime timestamp) {
    this.timestamp = timestamp;
    // The guard keeps a missing category from failing: category then stays null, while the other
    // fields are copied as they are, nulls included.
    if (error.getCategory() != null) {
      this.category = error.getCategory().getValue();
    }
    this.code = error.getCode();
    this.shortDescription = error.getShortDescription();
    this.description = error.getDescription();
    this.refToMessageInError = error.getRefToMessageInError();
  }

  /**
   * Same as the two-argument form, with a null timestamp.
   */
  public FileError(EBMSError error) {
    this(error, null);
  }

  public OffsetDateTime getTimestamp() {
    return timestamp;
  }

  public String getCategory() {
    return category;
  }

  public String getCode() {
    return code;
  }

  public String getShortDescription() {
    return shortDescription;
  }

  public String getDescription() {
    return description;
  }

  public String getRefToMessageInError() {
    return refToMessageInError;
  }
}
