/*
 * Holds one name/value pair that Jackson writes with the keys "Name" and then "Value". The fluent
 * name and value methods set a field and return the same instance for chaining. The annotated
 * getters and setters are the ones Jackson uses.
 */
package de.lornerio.ecount.common.as4.json;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One ebMS message property (name and value) of a user message request.
 */
@JsonPropertyOrder({
    MessageProperty.JSON_PROPERTY_NAME,
    MessageProperty.JSON_PROPERTY_VALUE
})
public class MessageProperty {
  public static final String JSON_PROPERTY_NAME = "Name";
  private String name;

  public static final String JSON_PROPERTY_VALUE = "Value";
  private String value;

  // Returns this object, so a property can be built in one expression, e.g. new
  // MessageProperty().name(n).value(v).
  public MessageProperty name(String name) {
    this.name = name;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_NAME)
  public String getName() {
    return name;
  }

  @JsonProperty(JSON_PROPERTY_NAME)
  public void setName(String name) {
    this.name = name;
  }

  public MessageProperty value(String value) {
    this.value = value;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_VALUE)
  public String getValue() {
    return value;
  }

  @JsonProperty(JSON_PROPERTY_VALUE)
  public void setValue(String value) {
    this.value = value;
  }
}
