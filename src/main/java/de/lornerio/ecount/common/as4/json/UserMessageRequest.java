/*
 * A Jackson data class for an outgoing user-message request: request id, sender, receiver, a list
 * of MessageProperty, and three receiver SKI strings. The class is polymorphic. Its "Profile" JSON
 * property selects the concrete subtype on deserialization: BDEWUserMessageRequest or
 * PathSwitchRequest, each reachable by two names. Values are set through fluent chained methods or
 * setters and read back through annotated getters. equals, hashCode and toString cover only the
 * seven fields declared here.
 */
package de.lornerio.ecount.common.as4.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Controls the order of the listed keys in serialized output. Keys added by subclasses or the type
 * id are not named here.
 */
@JsonPropertyOrder({
    UserMessageRequest.JSON_PROPERTY_REQUEST_ID,
    UserMessageRequest.JSON_PROPERTY_SENDER,
    UserMessageRequest.JSON_PROPERTY_RECEIVER,
    UserMessageRequest.JSON_PROPERTY_MESSAGE_PROPERTIES,
    UserMessageRequest.JSON_PROPERTY_RECEIVER_ENC_S_K_I,
    UserMessageRequest.JSON_PROPERTY_RECEIVER_SIG_S_K_I,
    UserMessageRequest.JSON_PROPERTY_RECEIVER_TLS_S_K_I
})
@JsonIgnoreProperties(
  value = "Profile",
  allowSetters = true
)
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "Profile",
  visible = true
)
@JsonSubTypes({
  // Each subtype is registered under two names, so a Profile of either "BDEW" or
  // "BDEWUserMessageRequest" builds a BDEWUserMessageRequest, and "BDEWPathSwitch" or
  // "PathSwitchRequest" builds a PathSwitchRequest. An unregistered name fails type resolution
  // unless the mapper is configured otherwise.
  @JsonSubTypes.Type(value = BDEWUserMessageRequest.class, name = "BDEW"),
  @JsonSubTypes.Type(value = PathSwitchRequest.class, name = "BDEWPathSwitch"),
  @JsonSubTypes.Type(value = BDEWUserMessageRequest.class, name = "BDEWUserMessageRequest"),
  @JsonSubTypes.Type(value = PathSwitchRequest.class, name = "PathSwitchRequest")
})
public class UserMessageRequest {
  public static final String JSON_PROPERTY_REQUEST_ID = "RequestId";
  private String requestId;

  public static final String JSON_PROPERTY_SENDER = "Sender";
  private String sender;

  public static final String JSON_PROPERTY_RECEIVER = "Receiver";
  private String receiver;

  public static final String JSON_PROPERTY_MESSAGE_PROPERTIES = "MessageProperties";
  // Starts as an empty list, so a fresh request serializes MessageProperties as an empty array
  // under default inclusion.
  private List<MessageProperty> messageProperties = new ArrayList<>();

  public static final String JSON_PROPERTY_RECEIVER_ENC_S_K_I = "ReceiverEncSKI";
  private String receiverEncSKI;

  public static final String JSON_PROPERTY_RECEIVER_SIG_S_K_I = "ReceiverSigSKI";
  private String receiverSigSKI;

  public static final String JSON_PROPERTY_RECEIVER_TLS_S_K_I = "ReceiverTlsSKI";
  private String receiverTlsSKI;

  // Fluent setter that returns this, so a request can be built in one expression, for example new
  // UserMessageRequest().requestId(id).sender(s).receiver(r).
  public UserMessageRequest requestId(String requestId) {
    this.requestId = requestId;
    return this;
  }

  /**
   * Get requestId
   * @return requestId
   */
  @JsonProperty(JSON_PROPERTY_REQUEST_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getRequestId() {
    return requestId;
  }


  @JsonProperty(JSON_PROPERTY_REQUEST_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }


  public UserMessageRequest sender(String sender) {
    this.sender = sender;
    return this;
  }

  /**
   * Get sender
   * @return sender
   */
  @JsonProperty(JSON_PROPERTY_SENDER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getSender() {
    return sender;
  }


  @JsonProperty(JSON_PROPERTY_SENDER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSender(String sender) {
    this.sender = sender;
  }


  // Receiver is the only property here using Include.ALWAYS, so it is written even when null. The
  // other properties follow the mapper's default inclusion.
  public UserMessageRequest receiver(String receiver) {
    this.receiver = receiver;
    return this;
  }

  /**
   * Get receiver
   * @return receiver
   */
  @JsonProperty(JSON_PROPERTY_RECEIVER)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getReceiver() {
    return receiver;
  }


  @JsonProperty(JSON_PROPERTY_RECEIVER)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setReceiver(String receiver) {
    this.receiver = receiver;
  }


  // Keeps the caller's list itself without copying, so changes made elsewhere to that list show up
  // in this request.
  public UserMessageRequest messageProperties(List<MessageProperty> messageProperties) {
    this.messageProperties = messageProperties;
    return this;
  }

  // If a setter left the list null, a new one is created before appending. Order is kept, and
  // duplicate or null items are not rejected.
  public UserMessageRequest addMessagePropertiesItem(MessageProperty messagePropertiesItem) {
    if (this.messageProperties == null) {
      this.messageProperties = new ArrayList<>();
    }
    this.messageProperties.add(messagePropertiesItem);
    return this;
  }

  /**
   * Get messageProperties
   * @return messageProperties
   */
  @JsonProperty(JSON_PROPERTY_MESSAGE_PROPERTIES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<MessageProperty> getMessageProperties() {
    return messageProperties;
  }


  @JsonProperty(JSON_PROPERTY_MESSAGE_PROPERTIES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMessageProperties(List<MessageProperty> messageProperties) {
    this.messageProperties = messageProperties;
  }


  public UserMessageRequest receiverEncSKI(String receiverEncSKI) {
    this.receiverEncSKI = receiverEncSKI;
    return this;
  }

  /**
   * Get receiverEncSKI
   * @return receiverEncSKI
   */
  @JsonProperty(JSON_PROPERTY_RECEIVER_ENC_S_K_I)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getReceiverEncSKI() {
    return receiverEncSKI;
  }


  @JsonProperty(JSON_PROPERTY_RECEIVER_ENC_S_K_I)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setReceiverEncSKI(String receiverEncSKI) {
    this.receiverEncSKI = receiverEncSKI;
  }


  public UserMessageRequest receiverSigSKI(String receiverSigSKI) {
    this.receiverSigSKI = receiverSigSKI;
    return this;
  }

  /**
   * Get receiverSigSKI
   * @return receiverSigSKI
   */
  @JsonProperty(JSON_PROPERTY_RECEIVER_SIG_S_K_I)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getReceiverSigSKI() {
    return receiverSigSKI;
  }


  @JsonProperty(JSON_PROPERTY_RECEIVER_SIG_S_K_I)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setReceiverSigSKI(String receiverSigSKI) {
    this.receiverSigSKI = receiverSigSKI;
  }


  public UserMessageRequest receiverTlsSKI(String receiverTlsSKI) {
    this.receiverTlsSKI = receiverTlsSKI;
    return this;
  }

  /**
   * Get receiverTlsSKI
   * @return receiverTlsSKI
   */
  @JsonProperty(JSON_PROPERTY_RECEIVER_TLS_S_K_I)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getReceiverTlsSKI() {
    return receiverTlsSKI;
  }


  @JsonProperty(JSON_PROPERTY_RECEIVER_TLS_S_K_I)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setReceiverTlsSKI(String receiverTlsSKI) {
    this.receiverTlsSKI = receiverTlsSKI;
  }


  // Compares the declared fields with Objects.equals, after requiring exactly the same runtime
  // class. A subclass instance never equals a base instance, and fields a subclass adds are not
  // compared here.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserMessageRequest userMessageRequest = (UserMessageRequest) o;
    return Objects.equals(this.requestId, userMessageRequest.requestId) &&
        Objects.equals(this.sender, userMessageRequest.sender) &&
        Objects.equals(this.receiver, userMessageRequest.receiver) &&
        Objects.equals(this.messageProperties, userMessageRequest.messageProperties) &&
        Objects.equals(this.receiverEncSKI, userMessageRequest.receiverEncSKI) &&
        Objects.equals(this.receiverSigSKI, userMessageRequest.receiverSigSKI) &&
        Objects.equals(this.receiverTlsSKI, userMessageRequest.receiverTlsSKI);
  }

  // Uses the same seven fields as equals so that equal objects hash alike. In-place changes to
  // messageProperties change the hash.
  @Override
  public int hashCode() {
    return Objects.hash(requestId, sender, receiver, messageProperties, receiverEncSKI, receiverSigSKI, receiverTlsSKI);
  }

  // Produces one line per field, and nested values pass through toIndentedString to keep their
  // continuation lines indented.
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserMessageRequest {\n");
    sb.append("    requestId: ").append(toIndentedString(requestId)).append("\n");
    sb.append("    sender: ").append(toIndentedString(sender)).append("\n");
    sb.append("    receiver: ").append(toIndentedString(receiver)).append("\n");
    sb.append("    messageProperties: ").append(toIndentedString(messageProperties)).append("\n");
    sb.append("    receiverEncSKI: ").append(toIndentedString(receiverEncSKI)).append("\n");
    sb.append("    receiverSigSKI: ").append(toIndentedString(receiverSigSKI)).append("\n");
    sb.append("    receiverTlsSKI: ").append(toIndentedString(receiverTlsSKI)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Replaces each line break with a line break plus four spaces, so the first line is left
    // alone. For example, a two-line value "x\ny" prints as "x" followed by "    y".
    return o.toString().replace("\n", "\n    ");
  }
}
