/*
 * Adds an attachment list to the request fields inherited from UserMessageRequest; Attachments is
 * the only property whose order this class sets.
 */
package de.lornerio.ecount.common.as4.json;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * User message request of the BDEW profile (JSON "Profile": "BDEW"): the common request fields plus
 * the attachments.
 */
@JsonPropertyOrder({
    BDEWUserMessageRequest.JSON_PROPERTY_ATTACHMENTS
})
public class BDEWUserMessageRequest extends UserMessageRequest {
  public static final String JSON_PROPERTY_ATTACHMENTS = "Attachments";
  // Starts empty, but attachments and setAttachments store whatever list they get, null included,
  // without copying it.
  private List<BDEWAttachment> attachments = new ArrayList<>();

  public BDEWUserMessageRequest attachments(List<BDEWAttachment> attachments) {
    this.attachments = attachments;
    return this;
  }

  // Recreates the list when it was set to null; otherwise it adds to the list last passed in,
  // which throws UnsupportedOperationException if that list is unmodifiable.
  public BDEWUserMessageRequest addAttachmentsItem(BDEWAttachment attachmentsItem) {
    if (this.attachments == null) {
      this.attachments = new ArrayList<>();
    }
    this.attachments.add(attachmentsItem);
    return this;
  }

  @JsonProperty(JSON_PROPERTY_ATTACHMENTS)
  public List<BDEWAttachment> getAttachments() {
    return attachments;
  }

  @JsonProperty(JSON_PROPERTY_ATTACHMENTS)
  public void setAttachments(List<BDEWAttachment> attachments) {
    this.attachments = attachments;
  }
}
