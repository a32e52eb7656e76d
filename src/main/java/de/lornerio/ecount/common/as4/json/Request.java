/*
 * Holds a request as a mutable JSON data object: request id, sender, receiver, a list of
 * MessageProperty entries and three receiver strings keyed ReceiverEncSKI, ReceiverSigSKI and
 * ReceiverTlsSKI. Jackson maps it through the annotated getters and setters under the keys in the
 * JSON_PROPERTY_ constants, and fluent methods set a field and return this for chaining. The
 * message properties list starts empty and can be appended to one item at a time or replaced
 * whole. equals, hashCode and toString cover all seven fields.
 */
package de.lornerio.ecount.common.as4.json;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Fixes the serialized key order from RequestId through ReceiverTlsSKI, independent of the order
 * the getters are declared in.
 */
@JsonPropertyOrder({
        Request.JSON_PROPERTY_REQUEST_ID,
        Request.JSON_PROPERTY_SENDER,
        Request.JSON_PROPERTY_RECEIVER,
        Request.JSON_PROPERTY_MESSAGE_PROPERTIES,
        Request.JSON_PROPERTY_RECEIVER_ENC_S_K_I,
        Request.JSON_PROPERTY_RECEIVER_SIG_S_K_I,
        Request.JSON_PROPERTY_RECEIVER_TLS_S_K_I
})
public class Request {
    public static final String JSON_PROPERTY_REQUEST_ID = "RequestId";
    private String requestId;

    public static final String JSON_PROPERTY_SENDER = "Sender";
    private String sender;

    public static final String JSON_PROPERTY_RECEIVER = "Receiver";
    private String receiver;

    public static final String JSON_PROPERTY_MESSAGE_PROPERTIES = "MessageProperties";
    // Starts as an empty ArrayList so addMessagePropertiesItem can append at once; the fluent
    // method and the setter store the caller's list as given, including null.
    private List<MessageProperty> messageProperties = new ArrayList<>();

    public static final String JSON_PROPERTY_RECEIVER_ENC_S_K_I = "ReceiverEncSKI";
    private String receiverEncSKI;

    public static final String JSON_PROPERTY_RECEIVER_SIG_S_K_I = "ReceiverSigSKI";
    private String receiverSigSKI;

    public static final String JSON_PROPERTY_RECEIVER_TLS_S_K_I = "ReceiverTlsSKI";
    private String receiverTlsSKI;

    public Request() {
    }

    public Request requestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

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

    public Request sender(String sender) {
        this.sender = sender;
        return this;
    }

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

    public Request receiver(String receiver) {
        this.receiver = receiver;
        return this;
    }

    // Unlike every other property here, Receiver is marked ALWAYS, so Jackson writes the key even
    // when the value is null, for example "Receiver":null, while the other null fields follow the
    // default inclusion setting.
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


    // Replaces the whole list with the caller's list; later addMessagePropertiesItem calls append
    // to that same list object.
    public Request messageProperties(List<MessageProperty> messageProperties) {
        this.messageProperties = messageProperties;
        return this;
    }

    public Request addMessagePropertiesItem(MessageProperty messagePropertiesItem) {
        // Recreates an empty list if the field was set to null, so appending never fails on a null
        // list.
        if (this.messageProperties == null) {
            this.messageProperties = new ArrayList<>();
        }
        // Appends in call order and keeps duplicates: adding the same item twice leaves it in the
        // list twice, and both order and count affect equals.
        this.messageProperties.add(messagePropertiesItem);
        return this;
    }

    @JsonProperty(JSON_PROPERTY_MESSAGE_PROPERTIES)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public List<MessageProperty> getMessageProperties() {
        // Returns the field itself, so changes the caller makes to the list change this object's
        // serialized form, equals and hashCode.
        return messageProperties;
    }

    @JsonProperty(JSON_PROPERTY_MESSAGE_PROPERTIES)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setMessageProperties(List<MessageProperty> messageProperties) {
        this.messageProperties = messageProperties;
    }

    public Request receiverEncSKI(String receiverEncSKI) {
        this.receiverEncSKI = receiverEncSKI;
        return this;
    }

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

    public Request receiverSigSKI(String receiverSigSKI) {
        this.receiverSigSKI = receiverSigSKI;
        return this;
    }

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

    public Request receiverTlsSKI(String receiverTlsSKI) {
        this.receiverTlsSKI = receiverTlsSKI;
        return this;
    }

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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass rather than instanceof means a subclass instance is never equal to a
        // plain Request.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Request request = (Request) o;
        // Nulls on both sides count as equal; the lists are compared element by element in order,
        // using each element's own equals.
        return Objects.equals(this.requestId, request.requestId) &&
                Objects.equals(this.sender, request.sender) &&
                Objects.equals(this.receiver, request.receiver) &&
                Objects.equals(this.messageProperties, request.messageProperties) &&
                Objects.equals(this.receiverEncSKI, request.receiverEncSKI) &&
                Objects.equals(this.receiverSigSKI, request.receiverSigSKI) &&
                Objects.equals(this.receiverTlsSKI, request.receiverTlsSKI);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal requests share a hash code; it
        // changes whenever the list contents change.
        return Objects.hash(requestId, sender, receiver, messageProperties, receiverEncSKI, receiverSigSKI, receiverTlsSKI);
    }

    @Override
    public String toString() {
        // Prints one field per line; the list goes through its own toString and then
        // toIndentedString, so any line breaks inside its elements are indented under
        // messageProperties.
        StringBuilder sb = new StringBuilder();
        sb.append("class Request {\n");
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
        // Null fields print as the text null instead of calling toString on them.
        if (o == null) {
            return "null";
        }
        // Adds four spaces after each newline so nested lines sit under their field, for example
        // "x\ny" becomes "x\n    y".
        return o.toString().replace("\n", "\n    ");
    }

}
