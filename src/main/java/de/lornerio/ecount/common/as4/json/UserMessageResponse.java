/*
 * Holds one response about a user message exchange and maps it to and from JSON with Jackson: a
 * success flag, a timestamp, the sent and received message text with a MessageInfo for each, a
 * list of RetryResponse entries, an error description, five SKI strings and a request id. Each
 * property has a fluent method that returns this for chaining, and a getter and setter pair that
 * carry the same JSON key, which Jackson uses for writing and reading. No field is validated, and
 * any of them may be null. equals, hashCode and toString all cover the same fourteen fields.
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
 * Serialized JSON lists its keys in this order. Each entry reuses the constant that the matching
 * getter and setter also use, so renaming a constant changes the key in the order list and on both
 * accessors together.
 */
@JsonPropertyOrder({
  UserMessageResponse.JSON_PROPERTY_SUCCESS,
  UserMessageResponse.JSON_PROPERTY_TIMESTAMP,
  UserMessageResponse.JSON_PROPERTY_SENT_MESSAGE,
  UserMessageResponse.JSON_PROPERTY_SENT_MESSAGE_INFO,
  UserMessageResponse.JSON_PROPERTY_RECEIVED_MESSAGE,
  UserMessageResponse.JSON_PROPERTY_RECEIVED_MESSAGE_INFO,
  UserMessageResponse.JSON_PROPERTY_RETRIES,
  UserMessageResponse.JSON_PROPERTY_ERROR_DESCRIPTION,
  UserMessageResponse.JSON_PROPERTY_OWNER_TLS_S_K_I,
  UserMessageResponse.JSON_PROPERTY_OWNER_SIG_S_K_I,
  UserMessageResponse.JSON_PROPERTY_PARTNER_ENC_S_K_I,
  UserMessageResponse.JSON_PROPERTY_PARTNER_TLS_S_K_I,
  UserMessageResponse.JSON_PROPERTY_PARTNER_SIG_S_K_I,
  UserMessageResponse.JSON_PROPERTY_REQUEST_ID
})

public class UserMessageResponse {

  // The JSON keys are PascalCase and differ from the Java field names, so the key is always taken
  // from these constants and never from the field name.
  public static final String JSON_PROPERTY_SUCCESS = "Success";
  // A boxed Boolean lets a missing or null "Success" stay null on reading, which is different from
  // false.
  private Boolean success;

  public static final String JSON_PROPERTY_TIMESTAMP = "Timestamp";
  // Reading or writing OffsetDateTime needs Jackson's Java time support registered on the mapper
  // that is used.
  private OffsetDateTime timestamp;

  public static final String JSON_PROPERTY_SENT_MESSAGE = "SentMessage";
  private String sentMessage;

  public static final String JSON_PROPERTY_SENT_MESSAGE_INFO = "SentMessageInfo";
  private MessageInfo sentMessageInfo;

  public static final String JSON_PROPERTY_RECEIVED_MESSAGE = "ReceivedMessage";
  private String receivedMessage;

  public static final String JSON_PROPERTY_RECEIVED_MESSAGE_INFO = "ReceivedMessageInfo";
  private MessageInfo receivedMessageInfo;

  public static final String JSON_PROPERTY_RETRIES = "Retries";
  // Starts as an empty list, so a newly built response writes "Retries": [] rather than null. A
  // JSON null, or a call to setRetries(null), replaces the list with null.
  private List<RetryResponse> retries = new ArrayList<>();

  public static final String JSON_PROPERTY_ERROR_DESCRIPTION = "ErrorDescription";
  private String errorDescription;

  public static final String JSON_PROPERTY_OWNER_TLS_S_K_I = "OwnerTlsSKI";
  private String ownerTlsSKI;

  public static final String JSON_PROPERTY_OWNER_SIG_S_K_I = "OwnerSigSKI";
  private String ownerSigSKI;

  public static final String JSON_PROPERTY_PARTNER_ENC_S_K_I = "PartnerEncSKI";
  private String partnerEncSKI;

  public static final String JSON_PROPERTY_PARTNER_TLS_S_K_I = "PartnerTlsSKI";
  private String partnerTlsSKI;

  public static final String JSON_PROPERTY_PARTNER_SIG_S_K_I = "PartnerSigSKI";
  private String partnerSigSKI;

  public static final String JSON_PROPERTY_REQUEST_ID = "RequestId";
  private String requestId;

  // Fluent setter that returns this so calls can be chained, for example new
  // UserMessageResponse().success(true).requestId("r1").
  public UserMessageResponse success(Boolean success) {
    this.success = success;
    return this;
  }

  /**
   * Get success
   * @return success
  **/
  @JsonProperty(JSON_PROPERTY_SUCCESS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public Boolean getSuccess() {
    return success;
  }

  // Include.ALWAYS on the getter and setter means the "Success" key is written even when the value
  // is null, whatever inclusion default the mapper uses.
  @JsonProperty(JSON_PROPERTY_SUCCESS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSuccess(Boolean success) {
    this.success = success;
  }

  public UserMessageResponse timestamp(OffsetDateTime timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  /**
   * Get timestamp
   * @return timestamp
  **/
  @JsonProperty(JSON_PROPERTY_TIMESTAMP)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public OffsetDateTime getTimestamp() {
    return timestamp;
  }

  // Like Success, "Timestamp" uses Include.ALWAYS, so it appears in the output even as null.
  @JsonProperty(JSON_PROPERTY_TIMESTAMP)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setTimestamp(OffsetDateTime timestamp) {
    this.timestamp = timestamp;
  }

  public UserMessageResponse sentMessage(String sentMessage) {
    this.sentMessage = sentMessage;
    return this;
  }

  /**
   * Get sentMessage
   * @return sentMessage
  **/
  @JsonProperty(JSON_PROPERTY_SENT_MESSAGE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getSentMessage() {
    return sentMessage;
  }

  // USE_DEFAULTS leaves inclusion to the class or mapper default. If the mapper is set to
  // NON_NULL, a null "SentMessage" is left out, while Success, Timestamp and RequestId are still
  // written.
  @JsonProperty(JSON_PROPERTY_SENT_MESSAGE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSentMessage(String sentMessage) {
    this.sentMessage = sentMessage;
  }

  // The MessageInfo is stored as passed and not copied, so later changes the caller makes to that
  // object show up in this response and in its equals and hashCode.
  public UserMessageResponse sentMessageInfo(MessageInfo sentMessageInfo) {
    this.sentMessageInfo = sentMessageInfo;
    return this;
  }

  /**
   * Get sentMessageInfo
   * @return sentMessageInfo
  **/
  @JsonProperty(JSON_PROPERTY_SENT_MESSAGE_INFO)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public MessageInfo getSentMessageInfo() {
    return sentMessageInfo;
  }

  @JsonProperty(JSON_PROPERTY_SENT_MESSAGE_INFO)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSentMessageInfo(MessageInfo sentMessageInfo) {
    this.sentMessageInfo = sentMessageInfo;
  }

  public UserMessageResponse receivedMessage(String receivedMessage) {
    this.receivedMessage = receivedMessage;
    return this;
  }

  /**
   * Get receivedMessage
   * @return receivedMessage
  **/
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

  public UserMessageResponse receivedMessageInfo(MessageInfo receivedMessageInfo) {
    this.receivedMessageInfo = receivedMessageInfo;
    return this;
  }

  /**
   * Get receivedMessageInfo
   * @return receivedMessageInfo
  **/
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

  // Stores the caller's list reference directly. Later addRetriesItem calls append into that same
  // list, and they throw UnsupportedOperationException if it is unmodifiable, such as List.of().
  // Passing null sets the field to null.
  public UserMessageResponse retries(List<RetryResponse> retries) {
    this.retries = retries;
    return this;
  }

  // Recreates an empty ArrayList when the field is null, then appends. For example,
  // retries(null).addRetriesItem(a) leaves [a]. Null items and duplicates are accepted, and
  // insertion order is kept.
  public UserMessageResponse addRetriesItem(RetryResponse retriesItem) {
    if (this.retries == null) {
      this.retries = new ArrayList<>();
    }
    this.retries.add(retriesItem);
    return this;
  }

  /**
   * Get retries
   * @return retries
  **/
  @JsonProperty(JSON_PROPERTY_RETRIES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<RetryResponse> getRetries() {
    // Returns the live list, not a copy, so changes made by the caller alter this response.
    return retries;
  }

  @JsonProperty(JSON_PROPERTY_RETRIES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setRetries(List<RetryResponse> retries) {
    // Jackson calls this when reading "Retries", which replaces the initial empty list with the
    // parsed one.
    this.retries = retries;
  }

  public UserMessageResponse errorDescription(String errorDescription) {
    this.errorDescription = errorDescription;
    return this;
  }

  /**
   * Get errorDescription
   * @return errorDescription
  **/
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

  // This and the other four SKI properties are plain strings. They are stored as given, with no
  // format check, and are serialized under the mapper's default inclusion.
  public UserMessageResponse ownerTlsSKI(String ownerTlsSKI) {
    this.ownerTlsSKI = ownerTlsSKI;
    return this;
  }

  /**
   * Get ownerTlsSKI
   * @return ownerTlsSKI
  **/
  @JsonProperty(JSON_PROPERTY_OWNER_TLS_S_K_I)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getOwnerTlsSKI() {
    return ownerTlsSKI;
  }

  @JsonProperty(JSON_PROPERTY_OWNER_TLS_S_K_I)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setOwnerTlsSKI(String ownerTlsSKI) {
    this.ownerTlsSKI = ownerTlsSKI;
  }

  public UserMessageResponse ownerSigSKI(String ownerSigSKI) {
    this.ownerSigSKI = ownerSigSKI;
    return this;
  }

  /**
   * Get ownerSigSKI
   * @return ownerSigSKI
  **/
  @JsonProperty(JSON_PROPERTY_OWNER_SIG_S_K_I)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getOwnerSigSKI() {
    return ownerSigSKI;
  }

  @JsonProperty(JSON_PROPERTY_OWNER_SIG_S_K_I)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setOwnerSigSKI(String ownerSigSKI) {
    this.ownerSigSKI = ownerSigSKI;
  }

  public UserMessageResponse partnerEncSKI(String partnerEncSKI) {
    this.partnerEncSKI = partnerEncSKI;
    return this;
  }

  /**
   * Get partnerEncSKI
   * @return partnerEncSKI
  **/
  @JsonProperty(JSON_PROPERTY_PARTNER_ENC_S_K_I)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getPartnerEncSKI() {
    return partnerEncSKI;
  }

  @JsonProperty(JSON_PROPERTY_PARTNER_ENC_S_K_I)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPartnerEncSKI(String partnerEncSKI) {
    this.partnerEncSKI = partnerEncSKI;
  }

  public UserMessageResponse partnerTlsSKI(String partnerTlsSKI) {
    this.partnerTlsSKI = partnerTlsSKI;
    return this;
  }

  /**
   * Get partnerTlsSKI
   * @return partnerTlsSKI
  **/
  @JsonProperty(JSON_PROPERTY_PARTNER_TLS_S_K_I)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getPartnerTlsSKI() {
    return partnerTlsSKI;
  }

  @JsonProperty(JSON_PROPERTY_PARTNER_TLS_S_K_I)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPartnerTlsSKI(String partnerTlsSKI) {
    this.partnerTlsSKI = partnerTlsSKI;
  }

  public UserMessageResponse partnerSigSKI(String partnerSigSKI) {
    this.partnerSigSKI = partnerSigSKI;
    return this;
  }

  /**
   * Get partnerSigSKI
   * @return partnerSigSKI
  **/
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

  public UserMessageResponse requestId(String requestId) {
    this.requestId = requestId;
    return this;
  }

  /**
   * Get requestId
   * @return requestId
  **/
  @JsonProperty(JSON_PROPERTY_REQUEST_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getRequestId() {
    return requestId;
  }

  // "RequestId" uses Include.ALWAYS like Success and Timestamp, so a null id is still written as a
  // key with a null value.
  @JsonProperty(JSON_PROPERTY_REQUEST_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }


  // Compares the exact runtime class through getClass, so an instance of a subclass never equals a
  // plain UserMessageResponse. Objects.equals treats two nulls as equal. Retries are compared with
  // List.equals, so the same entries in a different order are not equal.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserMessageResponse userMessageResponse = (UserMessageResponse) o;
    return Objects.equals(this.success, userMessageResponse.success) &&
        Objects.equals(this.timestamp, userMessageResponse.timestamp) &&
        Objects.equals(this.sentMessage, userMessageResponse.sentMessage) &&
        Objects.equals(this.sentMessageInfo, userMessageResponse.sentMessageInfo) &&
        Objects.equals(this.receivedMessage, userMessageResponse.receivedMessage) &&
        Objects.equals(this.receivedMessageInfo, userMessageResponse.receivedMessageInfo) &&
        Objects.equals(this.retries, userMessageResponse.retries) &&
        Objects.equals(this.errorDescription, userMessageResponse.errorDescription) &&
        Objects.equals(this.ownerTlsSKI, userMessageResponse.ownerTlsSKI) &&
        Objects.equals(this.ownerSigSKI, userMessageResponse.ownerSigSKI) &&
        Objects.equals(this.partnerEncSKI, userMessageResponse.partnerEncSKI) &&
        Objects.equals(this.partnerTlsSKI, userMessageResponse.partnerTlsSKI) &&
        Objects.equals(this.partnerSigSKI, userMessageResponse.partnerSigSKI) &&
        Objects.equals(this.requestId, userMessageResponse.requestId);
  }

  // Uses the same fourteen fields as equals, so equal objects get equal hashes. Because every
  // field is mutable, changing one after the object is put into a HashSet or used as a HashMap key
  // makes it unfindable there.
  @Override
  public int hashCode() {
    return Objects.hash(success, timestamp, sentMessage, sentMessageInfo, receivedMessage, receivedMessageInfo, retries, errorDescription, ownerTlsSKI, ownerSigSKI, partnerEncSKI, partnerTlsSKI, partnerSigSKI, requestId);
  }


  // Builds a multi-line dump with one field per line, indented four spaces, and all values printed
  // in full. Each value goes through toIndentedString, so the lines of a nested object's own
  // multi-line output stay indented under its field name.
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserMessageResponse {\n");
    sb.append("    success: ").append(toIndentedString(success)).append("\n");
    sb.append("    timestamp: ").append(toIndentedString(timestamp)).append("\n");
    sb.append("    sentMessage: ").append(toIndentedString(sentMessage)).append("\n");
    sb.append("    sentMessageInfo: ").append(toIndentedString(sentMessageInfo)).append("\n");
    sb.append("    receivedMessage: ").append(toIndentedString(receivedMessage)).append("\n");
    sb.append("    receivedMessageInfo: ").append(toIndentedString(receivedMessageInfo)).append("\n");
    sb.append("    retries: ").append(toIndentedString(retries)).append("\n");
    sb.append("    errorDescription: ").append(toIndentedString(errorDescription)).append("\n");
    sb.append("    ownerTlsSKI: ").append(toIndentedString(ownerTlsSKI)).append("\n");
    sb.append("    ownerSigSKI: ").append(toIndentedString(ownerSigSKI)).append("\n");
    sb.append("    partnerEncSKI: ").append(toIndentedString(partnerEncSKI)).append("\n");
    sb.append("    partnerTlsSKI: ").append(toIndentedString(partnerTlsSKI)).append("\n");
    sb.append("    partnerSigSKI: ").append(toIndentedString(partnerSigSKI)).append("\n");
    sb.append("    requestId: ").append(toIndentedString(requestId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field is printed as the text null rather than causing a NullPointerException from
    // toString.
    if (o == null) {
      return "null";
    }
    // Only "\n" is matched. For example, a value whose toString is "a\nb" becomes "a\n    b", so
    // its second line lines up with the enclosing field lines.
    return o.toString().replace("\n", "\n    ");
  }

}
