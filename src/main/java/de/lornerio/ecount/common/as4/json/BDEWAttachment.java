/*
 * Jackson bean for one attachment. Each field has a JSON name constant, a getter and setter
 * annotated with it, and a fluent method that sets the field and returns this, so an attachment
 * can be built in one chained expression. Nothing here checks the fields: whether Content or URI
 * is filled, or both, is left to the code that builds or reads it.
 */
package de.lornerio.ecount.common.as4.json;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.time.OffsetDateTime;

/**
 * One attachment of a BDEW user message request: either inline (Content, Base64) or by reference
 * (URI), with the optional BDEW document type, date and number.
 */
@JsonPropertyOrder({
    // Fixes the order in which Jackson writes the properties. The accessor annotations use the
    // same constants, so renaming a JSON key means changing only its constant.
    BDEWAttachment.JSON_PROPERTY_IDENTIFIER,
    BDEWAttachment.JSON_PROPERTY_CONTENT,
    BDEWAttachment.JSON_PROPERTY_U_R_I,
    BDEWAttachment.JSON_PROPERTY_MIME_TYPE,
    BDEWAttachment.JSON_PROPERTY_DOCUMENT_TYPE,
    BDEWAttachment.JSON_PROPERTY_DOCUMENT_DATE,
    BDEWAttachment.JSON_PROPERTY_DOCUMENT_NO
})
public class BDEWAttachment {
  public static final String JSON_PROPERTY_IDENTIFIER = "Identifier";
  private String identifier;

  public static final String JSON_PROPERTY_CONTENT = "Content";
  private String content;

  public static final String JSON_PROPERTY_U_R_I = "URI";
  // Named in upper case, unlike the other fields; the fluent method URI and the accessors getURI
  // and setURI follow it. The explicit @JsonProperty keeps the JSON key at URI whatever Jackson
  // would infer from the accessor names.
  private String URI;

  public static final String JSON_PROPERTY_MIME_TYPE = "MimeType";
  private String mimeType;

  public static final String JSON_PROPERTY_DOCUMENT_TYPE = "DocumentType";
  private String documentType;

  public static final String JSON_PROPERTY_DOCUMENT_DATE = "DocumentDate";
  // An OffsetDateTime keeps the offset given in the JSON. Reading or writing it needs an
  // ObjectMapper that handles java.time types, which plain Jackson does only with its JSR-310
  // module registered.
  private OffsetDateTime documentDate;

  public static final String JSON_PROPERTY_DOCUMENT_NO = "DocumentNo";
  private String documentNo;

  public BDEWAttachment identifier(String identifier) {
    this.identifier = identifier;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_IDENTIFIER)
  public String getIdentifier() {
    return identifier;
  }

  @JsonProperty(JSON_PROPERTY_IDENTIFIER)
  public void setIdentifier(String identifier) {
    this.identifier = identifier;
  }

  public BDEWAttachment content(String content) {
    this.content = content;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_CONTENT)
  public String getContent() {
    return content;
  }

  @JsonProperty(JSON_PROPERTY_CONTENT)
  public void setContent(String content) {
    this.content = content;
  }

  public BDEWAttachment URI(String URI) {
    this.URI = URI;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_U_R_I)
  public String getURI() {
    return URI;
  }

  @JsonProperty(JSON_PROPERTY_U_R_I)
  public void setURI(String URI) {
    this.URI = URI;
  }

  public BDEWAttachment mimeType(String mimeType) {
    this.mimeType = mimeType;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_MIME_TYPE)
  public String getMimeType() {
    return mimeType;
  }

  @JsonProperty(JSON_PROPERTY_MIME_TYPE)
  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  public BDEWAttachment documentType(String documentType) {
    this.documentType = documentType;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_DOCUMENT_TYPE)
  public String getDocumentType() {
    return documentType;
  }

  @JsonProperty(JSON_PROPERTY_DOCUMENT_TYPE)
  public void setDocumentType(String documentType) {
    this.documentType = documentType;
  }

  public BDEWAttachment documentDate(OffsetDateTime documentDate) {
    this.documentDate = documentDate;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_DOCUMENT_DATE)
  public OffsetDateTime getDocumentDate() {
    return documentDate;
  }

  @JsonProperty(JSON_PROPERTY_DOCUMENT_DATE)
  public void setDocumentDate(OffsetDateTime documentDate) {
    this.documentDate = documentDate;
  }

  public BDEWAttachment documentNo(String documentNo) {
    this.documentNo = documentNo;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_DOCUMENT_NO)
  public String getDocumentNo() {
    return documentNo;
  }

  @JsonProperty(JSON_PROPERTY_DOCUMENT_NO)
  public void setDocumentNo(String documentNo) {
    this.documentNo = documentNo;
  }
}
