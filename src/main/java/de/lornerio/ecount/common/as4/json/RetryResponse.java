/*
 * A Jackson data class for a retry result, built either by fluent chained calls or by plain
 * setters. It holds an attempt number, a timestamp, received-message text and info, an error
 * description, two lists of EBMSError, and a partner SKI string. Getter and setter pairs carry
 * matching @JsonProperty names, so the same JSON keys are used in both directions. Objects are
 * mutable and not synchronized, and the list getters hand out the live internal list. equals,
 * hashCode and toString cover all eight fields.
 */
package de.lornerio.ecount.common.as4.json;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Fixes the order of keys in serialized JSON to the order listed here, whatever order the members
 * are declared in.
 */
@JsonPropertyOrder({
    RetryResponse.JSON_PROPERTY_ATTEMPT,
    RetryResponse.JSON_PROPERTY_TIMESTAMP,
    RetryResponse.JSON_PROPERTY_RECEIVED_MESSAGE,
    RetryResponse.JSON_PROPERTY_RECEIVED_MESSAGE_INFO,
    RetryResponse.JSON_PROPERTY_ERROR_DESCRIPTION,
    RetryResponse.JSON_PROPERTY_EB_M_S_ERROR,
    RetryResponse.JSON_PROPERTY_EB_M_S_ERROR_RECEIVED,
    RetryResponse.JSON_PROPERTY_PARTNER_SIG_S_K_I
})
public class RetryResponse {
  // Attempt and Timestamp are the only properties whose accessors use Include.ALWAYS, so they are
  // written even when null. The other properties use USE_DEFAULTS and follow the mapper's or
  // class's inclusion setting.
  public static final String JSON_PROPERTY_ATTEMPT = "Attempt";
  private Integer attempt;

  public static final String JSON_PROPERTY_TIMESTAMP = "Timestamp";
  private OffsetDateTime timestamp;

  public static final String JSON_PROPERTY_RECEIVED_MESSAGE = "ReceivedMessage";
  private String receivedMessage;

  public static final String JSON_PROPERTY_RECEIVED_MESSAGE_INFO = "ReceivedMessageInfo";
  private MessageInfo receivedMessageInfo;

  public static final String JSON_PROPERTY_ERROR_DESCRIPTION = "ErrorDescription";
  private String errorDescription;

  public static final String JSON_PROPERTY_EB_M_S_ERROR = "EBMSError";
  // Both error lists start out as empty ArrayLists, so a new object serializes them as empty
  // arrays, not null, under default inclusion. They can become null only through the setters or
  // the fluent list methods.
  private List<EBMSError> ebMSError = new ArrayList<>();

  public static final String JSON_PROPERTY_EB_M_S_ERROR_RECEIVED = "EBMSErrorReceived";
  private List<EBMSError> ebMSErrorReceived = new ArrayList<>();

  public static final String JSON_PROPERTY_PARTNER_SIG_S_K_I = "PartnerSigSKI";
  private String partnerSigSKI;

  // Fluent setter: it assigns the field and returns this, so calls can be chained, as in new
  // RetryResponse().attempt(2).timestamp(t).
  public RetryResponse attempt(Integer attempt) {
    this.attempt = attempt;
    return this;
  }

  /**
   * Get attempt
   * @return attempt
   */
  @JsonProperty(JSON_PROPERTY_ATTEMPT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public Integer getAttempt() {
    return attempt;
  }


  // Jackson uses this setter during deserialization. A missing Attempt key leaves the field null,
  // and an explicit JSON null also sets it to null.
  @JsonProperty(JSON_PROPERTY_ATTEMPT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setAttempt(Integer attempt) {
    this.attempt = attempt;
  }


  public RetryResponse timestamp(OffsetDateTime timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  /**
   * Get timestamp
   * @return timestamp
   */
  @JsonProperty(JSON_PROPERTY_TIMESTAMP)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public OffsetDateTime getTimestamp() {
    return timestamp;
  }


  @JsonProperty(JSON_PROPERTY_TIMESTAMP)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setTimestamp(OffsetDateTime timestamp) {
    this.timestamp = timestamp;
  }


  public RetryResponse receivedMessage(String receivedMessage) {
    this.receivedMessage = receivedMessage;
    return this;
  }

  /**
   * Get receivedMessage
   * @return receivedMessage
   */
  @JsonProperty(JSON_PROPERTY_RECEIVED_MESSAGE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getReceivedMessage() {
    return receivedMessage;
  }


  @JsonProperty(JSON_PROPERTY_RECEIVED_MESSAGE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setReceivedMessage(String receivedMessage) {
    this.receivedMessage = receivedMessage;
  }


  public RetryResponse receivedMessageInfo(MessageInfo receivedMessageInfo) {
    this.receivedMessageInfo = receivedMessageInfo;
    return this;
  }

  /**
   * Get receivedMessageInfo
   * @return receivedMessageInfo
   */
  @JsonProperty(JSON_PROPERTY_RECEIVED_MESSAGE_INFO)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public MessageInfo getReceivedMessageInfo() {
    return receivedMessageInfo;
  }


  @JsonProperty(JSON_PROPERTY_RECEIVED_MESSAGE_INFO)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setReceivedMessageInfo(MessageInfo receivedMessageInfo) {
    this.receivedMessageInfo = receivedMessageInfo;
  }


  public RetryResponse errorDescription(String errorDescription) {
    this.errorDescription = errorDescription;
    return this;
  }

  /**
   * Get errorDescription
   * @return errorDescription
   */
  @JsonProperty(JSON_PROPERTY_ERROR_DESCRIPTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getErrorDescription() {
    return errorDescription;
  }


  @JsonProperty(JSON_PROPERTY_ERROR_DESCRIPTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setErrorDescription(String errorDescription) {
    this.errorDescription = errorDescription;
  }


  // Stores the caller's list reference without copying it, so later changes to that list, or to
  // the list returned by getEbMSError, change this object and its equals/hashCode result.
  public RetryResponse ebMSError(List<EBMSError> ebMSError) {
    this.ebMSError = ebMSError;
    return this;
  }

  // Recreates the list when a setter has nulled it, so adding an item never throws on a null list.
  // Items are appended in call order, and duplicates and null items are accepted.
  public RetryResponse addEbMSErrorItem(EBMSError ebMSErrorItem) {
    if (this.ebMSError == null) {
      this.ebMSError = new ArrayList<>();
    }
    this.ebMSError.add(ebMSErrorItem);
    return this;
  }

  /**
   * Get ebMSError
   * @return ebMSError
   */
  @JsonProperty(JSON_PROPERTY_EB_M_S_ERROR)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<EBMSError> getEbMSError() {
    return ebMSError;
  }


  @JsonProperty(JSON_PROPERTY_EB_M_S_ERROR)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setEbMSError(List<EBMSError> ebMSError) {
    this.ebMSError = ebMSError;
  }


  public RetryResponse ebMSErrorReceived(List<EBMSError> ebMSErrorReceived) {
    this.ebMSErrorReceived = ebMSErrorReceived;
    return this;
  }

  // Same lazy-create-then-append behaviour as addEbMSErrorItem, applied to the separate
  // received-error list. The two lists are never merged.
  public RetryResponse addEbMSErrorReceivedItem(EBMSError ebMSErrorReceivedItem) {
    if (this.ebMSErrorReceived == null) {
      this.ebMSErrorReceived = new ArrayList<>();
    }
    this.ebMSErrorReceived.add(ebMSErrorReceivedItem);
    return this;
  }

  /**
   * Get ebMSErrorReceived
   * @return ebMSErrorReceived
   */
  @JsonProperty(JSON_PROPERTY_EB_M_S_ERROR_RECEIVED)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<EBMSError> getEbMSErrorReceived() {
    return ebMSErrorReceived;
  }


  @JsonProperty(JSON_PROPERTY_EB_M_S_ERROR_RECEIVED)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setEbMSErrorReceived(List<EBMSError> ebMSErrorReceived) {
    this.ebMSErrorReceived = ebMSErrorReceived;
  }


  public RetryResponse partnerSigSKI(String partnerSigSKI) {
    this.partnerSigSKI = partnerSigSKI;
    return this;
  }

  /**
   * Get partnerSigSKI
   * @return partnerSigSKI
   */
  @JsonProperty(JSON_PROPERTY_PARTNER_SIG_S_K_I)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getPartnerSigSKI() {
    return partnerSigSKI;
  }


  @JsonProperty(JSON_PROPERTY_PARTNER_SIG_S_K_I)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPartnerSigSKI(String partnerSigSKI) {
    this.partnerSigSKI = partnerSigSKI;
  }


  // Two objects are equal only if they are of exactly the same runtime class and every field
  // matches by Objects.equals. Null fields are equal to each other, and lists compare element by
  // element in order.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass() is compared rather than using instanceof, so an instance of a subclass is never
    // equal to a plain RetryResponse.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RetryResponse retryResponse = (RetryResponse) o;
    return Objects.equals(this.attempt, retryResponse.attempt) &&
        Objects.equals(this.timestamp, retryResponse.timestamp) &&
        Objects.equals(this.receivedMessage, retryResponse.receivedMessage) &&
        Objects.equals(this.receivedMessageInfo, retryResponse.receivedMessageInfo) &&
        Objects.equals(this.errorDescription, retryResponse.errorDescription) &&
        Objects.equals(this.ebMSError, retryResponse.ebMSError) &&
        Objects.equals(this.ebMSErrorReceived, retryResponse.ebMSErrorReceived) &&
        Objects.equals(this.partnerSigSKI, retryResponse.partnerSigSKI);
  }

  // Hashes the same eight fields that equals compares, keeping the equals/hashCode contract.
  // Mutating a field, or a list in place, changes the hash, so do not do that while the object
  // sits in a hash set or map key.
  @Override
  public int hashCode() {
    return Objects.hash(attempt, timestamp, receivedMessage, receivedMessageInfo, errorDescription, ebMSError, ebMSErrorReceived, partnerSigSKI);
  }

  // Builds a multi-line, human-readable dump with one field per line. Nested values pass through
  // toIndentedString so that their own line breaks stay indented under the field name.
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RetryResponse {\n");
    sb.append("    attempt: ").append(toIndentedString(attempt)).append("\n");
    sb.append("    timestamp: ").append(toIndentedString(timestamp)).append("\n");
    sb.append("    receivedMessage: ").append(toIndentedString(receivedMessage)).append("\n");
    sb.append("    receivedMessageInfo: ").append(toIndentedString(receivedMessageInfo)).append("\n");
    sb.append("    errorDescription: ").append(toIndentedString(errorDescription)).append("\n");
    sb.append("    ebMSError: ").append(toIndentedString(ebMSError)).append("\n");
    sb.append("    ebMSErrorReceived: ").append(toIndentedString(ebMSErrorReceived)).append("\n");
    sb.append("    partnerSigSKI: ").append(toIndentedString(partnerSigSKI)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text null rather than throwing.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces. For example "a\nb" becomes "a\n    b",
    // and a value that is already indented gains another four spaces at each nesting level.
    return o.toString().replace("\n", "\n    ");
  }
}
