package de.lornerio.ecount.common.as4.json;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.time.OffsetDateTime;

/**
 * Information on a sent or received AS4 message (e.g. the receipt, NRR) as the connector reports it.
 */
@JsonPropertyOrder({
    MessageInfo.JSON_PROPERTY_TIMESTAMP
})
public class MessageInfo {
  public static final String JSON_PROPERTY_TIMESTAMP = "Timestamp";
  private OffsetDateTime timestamp;

  public MessageInfo timestamp(OffsetDateTime timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_TIMESTAMP)
  public OffsetDateTime getTimestamp() {
    return timestamp;
  }

  @JsonProperty(JSON_PROPERTY_TIMESTAMP)
  public void setTimestamp(OffsetDateTime timestamp) {
    this.timestamp = timestamp;
  }
}
