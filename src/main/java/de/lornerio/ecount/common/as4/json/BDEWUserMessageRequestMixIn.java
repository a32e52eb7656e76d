package de.lornerio.ecount.common.as4.json;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Jackson mix-in for reading a BDEW user message request as the connector files it: the JSON
 * carries no "Profile" type id and names the receiver "ReceiverId" (beside "Receiver").
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
public abstract class BDEWUserMessageRequestMixIn {

  @JsonProperty(UserMessageRequest.JSON_PROPERTY_RECEIVER)
  @JsonAlias("ReceiverId")
  public abstract void setReceiver(String receiver);
}
