/*
 * Holds one attachment as a mutable JSON data object: an identifier, content, a string-to-string
 * map of payload properties, and schema location, namespace, version and description text with its
 * language. Jackson reads and writes it through the annotated getters and setters, using the keys
 * held in the JSON_PROPERTY_ constants. The fluent methods of the same names set a field and
 * return this, so calls can be chained. The payload properties map starts empty and can be filled
 * entry by entry with putPayloadPropertiesItem or replaced whole. equals, hashCode and toString
 * all cover the same eight fields, so two instances built with equal values compare equal and hash
 * alike.
 */
package de.lornerio.ecount.common.as4.json;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Fixes the order in which Jackson writes the properties when serializing, so the output lists
 * Identifier first and PayloadDescriptionLang last whatever the order of the getters below.
 */
@JsonPropertyOrder({
    DeliveredAttachment.JSON_PROPERTY_IDENTIFIER,
    DeliveredAttachment.JSON_PROPERTY_CONTENT,
    DeliveredAttachment.JSON_PROPERTY_PAYLOAD_PROPERTIES,
    DeliveredAttachment.JSON_PROPERTY_PAYLOAD_SCHEMA_LOCATION,
    DeliveredAttachment.JSON_PROPERTY_PAYLOAD_SCHEMA_NAMESPACE,
    DeliveredAttachment.JSON_PROPERTY_PAYLOAD_SCHEMA_VERSION,
    DeliveredAttachment.JSON_PROPERTY_PAYLOAD_DESCRIPTION_VALUE,
    DeliveredAttachment.JSON_PROPERTY_PAYLOAD_DESCRIPTION_LANG
})
public class DeliveredAttachment {
  // Each JSON_PROPERTY_ constant is the JSON key of the field declared after it, and the same
  // constant appears in the property order list and in both the getter and setter annotations, so
  // changing one value renames the key for reading and writing together.
  public static final String JSON_PROPERTY_IDENTIFIER = "Identifier";
  private String identifier;

  public static final String JSON_PROPERTY_CONTENT = "Content";
  private String content;

  public static final String JSON_PROPERTY_PAYLOAD_PROPERTIES = "PayloadProperties";
  // Starts as an empty HashMap so putPayloadPropertiesItem can add entries at once; the fluent
  // method and the setter store the caller's map object as given, including null.
  private Map<String, String> payloadProperties = new HashMap<>();

  public static final String JSON_PROPERTY_PAYLOAD_SCHEMA_LOCATION = "PayloadSchemaLocation";
  private String payloadSchemaLocation;

  public static final String JSON_PROPERTY_PAYLOAD_SCHEMA_NAMESPACE = "PayloadSchemaNamespace";
  private String payloadSchemaNamespace;

  public static final String JSON_PROPERTY_PAYLOAD_SCHEMA_VERSION = "PayloadSchemaVersion";
  private String payloadSchemaVersion;

  public static final String JSON_PROPERTY_PAYLOAD_DESCRIPTION_VALUE = "PayloadDescriptionValue";
  private String payloadDescriptionValue;

  public static final String JSON_PROPERTY_PAYLOAD_DESCRIPTION_LANG = "PayloadDescriptionLang";
  private String payloadDescriptionLang;

  public DeliveredAttachment() { 
  }

  // Each fluent setter assigns its field and returns the same instance, letting a caller chain,
  // for example new DeliveredAttachment().identifier("a1").content("x").
  public DeliveredAttachment identifier(String identifier) {
    this.identifier = identifier;
    return this;
  }

   /**
   * Id of the attachment
   * @return identifier
  **/
  @JsonProperty(JSON_PROPERTY_IDENTIFIER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getIdentifier() {
    return identifier;
  }


  // USE_DEFAULTS leaves the choice of whether null or empty values are included to the class or
  // mapper configuration instead of fixing it on this property.
  @JsonProperty(JSON_PROPERTY_IDENTIFIER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIdentifier(String identifier) {
    this.identifier = identifier;
  }


  public DeliveredAttachment content(String content) {
    this.content = content;
    return this;
  }

   /**
   * Content of the attachment
   * @return content
  **/
  @JsonProperty(JSON_PROPERTY_CONTENT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getContent() {
    return content;
  }


  @JsonProperty(JSON_PROPERTY_CONTENT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setContent(String content) {
    this.content = content;
  }


  // Replaces the whole map with the one passed in; later putPayloadPropertiesItem calls then write
  // into that same map object.
  public DeliveredAttachment payloadProperties(Map<String, String> payloadProperties) {
    this.payloadProperties = payloadProperties;
    return this;
  }

  public DeliveredAttachment putPayloadPropertiesItem(String key, String payloadPropertiesItem) {
    // Recreates an empty map if the field was set to null through payloadProperties or
    // setPayloadProperties, so adding an item never fails on a null map.
    if (this.payloadProperties == null) {
      this.payloadProperties = new HashMap<>();
    }
    // A duplicate key overwrites the earlier value: putting ("k", "1") and then ("k", "2") leaves
    // one entry, k=2.
    this.payloadProperties.put(key, payloadPropertiesItem);
    return this;
  }

   /**
   * A map of payload properties of the attachment
   * @return payloadProperties
  **/
  @JsonProperty(JSON_PROPERTY_PAYLOAD_PROPERTIES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Map<String, String> getPayloadProperties() {
    // Returns the field itself, so entries the caller adds or removes show up in this object's
    // serialized form, equals and hashCode.
    return payloadProperties;
  }


  @JsonProperty(JSON_PROPERTY_PAYLOAD_PROPERTIES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPayloadProperties(Map<String, String> payloadProperties) {
    this.payloadProperties = payloadProperties;
  }


  public DeliveredAttachment payloadSchemaLocation(String payloadSchemaLocation) {
    this.payloadSchemaLocation = payloadSchemaLocation;
    return this;
  }

   /**
   * Location to the schema file of the attachment
   * @return payloadSchemaLocation
  **/
  @JsonProperty(JSON_PROPERTY_PAYLOAD_SCHEMA_LOCATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getPayloadSchemaLocation() {
    return payloadSchemaLocation;
  }


  @JsonProperty(JSON_PROPERTY_PAYLOAD_SCHEMA_LOCATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPayloadSchemaLocation(String payloadSchemaLocation) {
    this.payloadSchemaLocation = payloadSchemaLocation;
  }


  public DeliveredAttachment payloadSchemaNamespace(String payloadSchemaNamespace) {
    this.payloadSchemaNamespace = payloadSchemaNamespace;
    return this;
  }

   /**
   * Namespace to the schema file of the attachment
   * @return payloadSchemaNamespace
  **/
  @JsonProperty(JSON_PROPERTY_PAYLOAD_SCHEMA_NAMESPACE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getPayloadSchemaNamespace() {
    return payloadSchemaNamespace;
  }


  @JsonProperty(JSON_PROPERTY_PAYLOAD_SCHEMA_NAMESPACE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPayloadSchemaNamespace(String payloadSchemaNamespace) {
    this.payloadSchemaNamespace = payloadSchemaNamespace;
  }


  public DeliveredAttachment payloadSchemaVersion(String payloadSchemaVersion) {
    this.payloadSchemaVersion = payloadSchemaVersion;
    return this;
  }

   /**
   * Version of the schema file of the attachment
   * @return payloadSchemaVersion
  **/
  @JsonProperty(JSON_PROPERTY_PAYLOAD_SCHEMA_VERSION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getPayloadSchemaVersion() {
    return payloadSchemaVersion;
  }


  @JsonProperty(JSON_PROPERTY_PAYLOAD_SCHEMA_VERSION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPayloadSchemaVersion(String payloadSchemaVersion) {
    this.payloadSchemaVersion = payloadSchemaVersion;
  }


  public DeliveredAttachment payloadDescriptionValue(String payloadDescriptionValue) {
    this.payloadDescriptionValue = payloadDescriptionValue;
    return this;
  }

   /**
   * Description of the schema file of the attachment
   * @return payloadDescriptionValue
  **/
  @JsonProperty(JSON_PROPERTY_PAYLOAD_DESCRIPTION_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getPayloadDescriptionValue() {
    return payloadDescriptionValue;
  }


  @JsonProperty(JSON_PROPERTY_PAYLOAD_DESCRIPTION_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPayloadDescriptionValue(String payloadDescriptionValue) {
    this.payloadDescriptionValue = payloadDescriptionValue;
  }


  public DeliveredAttachment payloadDescriptionLang(String payloadDescriptionLang) {
    this.payloadDescriptionLang = payloadDescriptionLang;
    return this;
  }

   /**
   * Language of the description of the schema file of the attachment
   * @return payloadDescriptionLang
  **/
  @JsonProperty(JSON_PROPERTY_PAYLOAD_DESCRIPTION_LANG)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getPayloadDescriptionLang() {
    return payloadDescriptionLang;
  }


  @JsonProperty(JSON_PROPERTY_PAYLOAD_DESCRIPTION_LANG)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPayloadDescriptionLang(String payloadDescriptionLang) {
    this.payloadDescriptionLang = payloadDescriptionLang;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // a plain DeliveredAttachment, even with the same field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeliveredAttachment deliveredAttachment = (DeliveredAttachment) o;
    // Objects.equals treats two nulls as equal, so fields left unset on both sides match; the maps
    // are compared by their entries, so insertion order does not matter.
    return Objects.equals(this.identifier, deliveredAttachment.identifier) &&
        Objects.equals(this.content, deliveredAttachment.content) &&
        Objects.equals(this.payloadProperties, deliveredAttachment.payloadProperties) &&
        Objects.equals(this.payloadSchemaLocation, deliveredAttachment.payloadSchemaLocation) &&
        Objects.equals(this.payloadSchemaNamespace, deliveredAttachment.payloadSchemaNamespace) &&
        Objects.equals(this.payloadSchemaVersion, deliveredAttachment.payloadSchemaVersion) &&
        Objects.equals(this.payloadDescriptionValue, deliveredAttachment.payloadDescriptionValue) &&
        Objects.equals(this.payloadDescriptionLang, deliveredAttachment.payloadDescriptionLang);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal objects get equal hash codes; the
    // hash changes whenever any field or map entry changes.
    return Objects.hash(identifier, content, payloadProperties, payloadSchemaLocation, payloadSchemaNamespace, payloadSchemaVersion, payloadDescriptionValue, payloadDescriptionLang);
  }

  @Override
  public String toString() {
    // Writes one field per line inside a class-style block; each value passes through
    // toIndentedString so a multi-line value stays indented under its field name.
    StringBuilder sb = new StringBuilder();
    sb.append("class DeliveredAttachment {\n");
    sb.append("    identifier: ").append(toIndentedString(identifier)).append("\n");
    sb.append("    content: ").append(toIndentedString(content)).append("\n");
    sb.append("    payloadProperties: ").append(toIndentedString(payloadProperties)).append("\n");
    sb.append("    payloadSchemaLocation: ").append(toIndentedString(payloadSchemaLocation)).append("\n");
    sb.append("    payloadSchemaNamespace: ").append(toIndentedString(payloadSchemaNamespace)).append("\n");
    sb.append("    payloadSchemaVersion: ").append(toIndentedString(payloadSchemaVersion)).append("\n");
    sb.append("    payloadDescriptionValue: ").append(toIndentedString(payloadDescriptionValue)).append("\n");
    sb.append("    payloadDescriptionLang: ").append(toIndentedString(payloadDescriptionLang)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text null instead of calling toString on it.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces, so "a\nb" becomes "a\n    b"; a value
    // without a newline comes back as its plain toString.
    return o.toString().replace("\n", "\n    ");
  }

}
