/*
 * Jackson bean for the connector's delivery notification, built like the other JSON types here: a
 * JSON name constant per field, a getter and setter annotated with it, and a fluent method
 * returning this. The class only carries data. Nothing in it checks or links the fields, so how
 * Success relates to the errors or to the response message is up to its readers.
 */
package de.lornerio.ecount.common.as4.json;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Notification of the AS4 connector on a received user message (or path switch): sender,
 * receiver, service and action, the delivered attachments, the receipt (NRR) sent back, errors
 * and the certificate key identifiers of both sides.
 */
@JsonPropertyOrder({
    // Serialization order of the fourteen properties. Every name is one of the constants below, so
    // a new field needs its constant added here too, or Jackson writes it after the listed ones.
    DeliveryNotification.JSON_PROPERTY_SENDER,
    DeliveryNotification.JSON_PROPERTY_RECEIVER,
    DeliveryNotification.JSON_PROPERTY_SERVICE,
    DeliveryNotification.JSON_PROPERTY_ACTION,
    DeliveryNotification.JSON_PROPERTY_SUCCESS,
    DeliveryNotification.JSON_PROPERTY_TIMESTAMP,
    DeliveryNotification.JSON_PROPERTY_RESPONSE_MESSAGE,
    DeliveryNotification.JSON_PROPERTY_RESPONSE_MESSAGE_INFO,
    DeliveryNotification.JSON_PROPERTY_ATTACHMENTS,
    DeliveryNotification.JSON_PROPERTY_EB_M_S_ERROR,
    DeliveryNotification.JSON_PROPERTY_OWNER_TLS_S_K_I,
    DeliveryNotification.JSON_PROPERTY_OWNER_ENC_S_K_I,
    DeliveryNotification.JSON_PROPERTY_OWNER_SIG_S_K_I,
    DeliveryNotification.JSON_PROPERTY_PARTNER_SIG_S_K_I
})
public class DeliveryNotification {
  public static final String JSON_PROPERTY_SENDER = "Sender";
  private String sender;

  public static final String JSON_PROPERTY_RECEIVER = "Receiver";
  private String receiver;

  public static final String JSON_PROPERTY_SERVICE = "Service";
  private String service;

  public static final String JSON_PROPERTY_ACTION = "Action";
  private String action;

  public static final String JSON_PROPERTY_SUCCESS = "Success";
  // A Boolean rather than a boolean, so a notification without Success keeps null. Code that
  // unboxes it in a condition must check for null first or gets a NullPointerException.
  private Boolean success;

  public static final String JSON_PROPERTY_TIMESTAMP = "Timestamp";
  // OffsetDateTime needs an ObjectMapper with java.time support, as in BDEWAttachment.
  private OffsetDateTime timestamp;

  public static final String JSON_PROPERTY_RESPONSE_MESSAGE = "ResponseMessage";
  // The response as a string, beside its structured details in ResponseMessageInfo; the two are
  // set independently and either may be missing.
  private String responseMessage;

  public static final String JSON_PROPERTY_RESPONSE_MESSAGE_INFO = "ResponseMessageInfo";
  private MessageInfo responseMessageInfo;

  public static final String JSON_PROPERTY_ATTACHMENTS = "Attachments";
  // Starts as an empty list, so a notification without Attachments yields no entries rather than
  // null, unless the JSON or setAttachments supplies null itself.
  private List<DeliveredAttachment> attachments = new ArrayList<>();

  public static final String JSON_PROPERTY_EB_M_S_ERROR = "EBMSError";
  // The Java name ebMSError maps to the JSON key EBMSError only through the constant. The list
  // starts empty for the same reason as attachments.
  private List<EBMSError> ebMSError = new ArrayList<>();

  public static final String JSON_PROPERTY_OWNER_TLS_S_K_I = "OwnerTlsSKI";
  // The four SKI fields hold certificate key identifiers as plain strings: three for the own side
  // (TLS, encryption, signature) and one for the partner's signature. No format is checked.
  private String ownerTlsSKI;

  public static final String JSON_PROPERTY_OWNER_ENC_S_K_I = "OwnerEncSKI";
  private String ownerEncSKI;

  public static final String JSON_PROPERTY_OWNER_SIG_S_K_I = "OwnerSigSKI";
  private String ownerSigSKI;

  public static final String JSON_PROPERTY_PARTNER_SIG_S_K_I = "PartnerSigSKI";
  private String partnerSigSKI;

  // Each fluent method sets one field and returns this, so a notification can be built as new
  // DeliveryNotification().sender(a).receiver(b). These methods have no set prefix and no
  // @JsonProperty, so Jackson does not use them.
  public DeliveryNotification sender(String sender) {
    this.sender = sender;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_SENDER)
  public String getSender() {
    return sender;
  }

  @JsonProperty(JSON_PROPERTY_SENDER)
  public void setSender(String sender) {
    this.sender = sender;
  }

  public DeliveryNotification receiver(String receiver) {
    this.receiver = receiver;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_RECEIVER)
  public String getReceiver() {
    return receiver;
  }

  @JsonProperty(JSON_PROPERTY_RECEIVER)
  public void setReceiver(String receiver) {
    this.receiver = receiver;
  }

  public DeliveryNotification service(String service) {
    this.service = service;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_SERVICE)
  public String getService() {
    return service;
  }

  @JsonProperty(JSON_PROPERTY_SERVICE)
  public void setService(String service) {
    this.service = service;
  }

  public DeliveryNotification action(String action) {
    this.action = action;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_ACTION)
  public String getAction() {
    return action;
  }

  @JsonProperty(JSON_PROPERTY_ACTION)
  public void setAction(String action) {
    this.action = action;
  }

  // Takes a Boolean, so passing null clears the flag back to unknown.
  public DeliveryNotification success(Boolean success) {
    this.success = success;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_SUCCESS)
  public Boolean getSuccess() {
    return success;
  }

  @JsonProperty(JSON_PROPERTY_SUCCESS)
  public void setSuccess(Boolean success) {
    this.success = success;
  }

  public DeliveryNotification timestamp(OffsetDateTime timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  // Returns the stored object itself, which is immutable, so callers cannot alter the timestamp
  // through it.
  @JsonProperty(JSON_PROPERTY_TIMESTAMP)
  public OffsetDateTime getTimestamp() {
    return timestamp;
  }

  @JsonProperty(JSON_PROPERTY_TIMESTAMP)
  public void setTimestamp(OffsetDateTime timestamp) {
    this.timestamp = timestamp;
  }

  public DeliveryNotification responseMessage(String responseMessage) {
    this.responseMessage = responseMessage;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_RESPONSE_MESSAGE)
  public String getResponseMessage() {
    return responseMessage;
  }

  @JsonProperty(JSON_PROPERTY_RESPONSE_MESSAGE)
  public void setResponseMessage(String responseMessage) {
    this.responseMessage = responseMessage;
  }

  public DeliveryNotification responseMessageInfo(MessageInfo responseMessageInfo) {
    this.responseMessageInfo = responseMessageInfo;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_RESPONSE_MESSAGE_INFO)
  public MessageInfo getResponseMessageInfo() {
    return responseMessageInfo;
  }

  @JsonProperty(JSON_PROPERTY_RESPONSE_MESSAGE_INFO)
  public void setResponseMessageInfo(MessageInfo responseMessageInfo) {
    this.responseMessageInfo = responseMessageInfo;
  }

  // Stores the given list itself, not a copy, so later changes to the caller's list show up here;
  // null replaces the empty default.
  public DeliveryNotification attachments(List<DeliveredAttachment> attachments) {
    this.attachments = attachments;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_ATTACHMENTS)
  public List<DeliveredAttachment> getAttachments() {
    return attachments;
  }

  @JsonProperty(JSON_PROPERTY_ATTACHMENTS)
  public void setAttachments(List<DeliveredAttachment> attachments) {
    this.attachments = attachments;
  }

  // Same rule as attachments: the list is kept by reference and null is accepted.
  public DeliveryNotification ebMSError(List<EBMSError> ebMSError) {
    this.ebMSError = ebMSError;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_EB_M_S_ERROR)
  public List<EBMSError> getEbMSError() {
    return ebMSError;
  }

  @JsonProperty(JSON_PROPERTY_EB_M_S_ERROR)
  public void setEbMSError(List<EBMSError> ebMSError) {
    this.ebMSError = ebMSError;
  }

  public DeliveryNotification ownerTlsSKI(String ownerTlsSKI) {
    this.ownerTlsSKI = ownerTlsSKI;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_OWNER_TLS_S_K_I)
  public String getOwnerTlsSKI() {
    return ownerTlsSKI;
  }

  @JsonProperty(JSON_PROPERTY_OWNER_TLS_S_K_I)
  public void setOwnerTlsSKI(String ownerTlsSKI) {
    this.ownerTlsSKI = ownerTlsSKI;
  }

  public DeliveryNotification ownerEncSKI(String ownerEncSKI) {
    this.ownerEncSKI = ownerEncSKI;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_OWNER_ENC_S_K_I)
  public String getOwnerEncSKI() {
    return ownerEncSKI;
  }

  @JsonProperty(JSON_PROPERTY_OWNER_ENC_S_K_I)
  public void setOwnerEncSKI(String ownerEncSKI) {
    this.ownerEncSKI = ownerEncSKI;
  }

  public DeliveryNotification ownerSigSKI(String ownerSigSKI) {
    this.ownerSigSKI = ownerSigSKI;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_OWNER_SIG_S_K_I)
  public String getOwnerSigSKI() {
    return ownerSigSKI;
  }

  @JsonProperty(JSON_PROPERTY_OWNER_SIG_S_K_I)
  public void setOwnerSigSKI(String ownerSigSKI) {
    this.ownerSigSKI = ownerSigSKI;
  }

  public DeliveryNotification partnerSigSKI(String partnerSigSKI) {
    this.partnerSigSKI = partnerSigSKI;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_PARTNER_SIG_S_K_I)
  public String getPartnerSigSKI() {
    return partnerSigSKI;
  }

  // Last of the four SKI setters; like all setters here it assigns the value as is, with no
  // trimming or validation.
  @JsonProperty(JSON_PROPERTY_PARTNER_SIG_S_K_I)
  public void setPartnerSigSKI(String partnerSigSKI) {
    this.partnerSigSKI = partnerSigSKI;
  }

}
