/*
 * Jackson bean for one ebMS error: category, origin and severity are limited to three nested
 * enums, and the other five fields are free text. Each enum writes its wire value through
 * @JsonValue and reads it back through a @JsonCreator that ignores case, so the JSON carries
 * Content, ebMS or failure rather than the Java constant names.
 */
package de.lornerio.ecount.common.as4.json;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * An ebMS 3.0 error as the AS4 connector reports it in responses, retries and delivery
 * notifications. Category, origin and severity carry the ebMS values.
 */
@JsonPropertyOrder({
    // Writing order of the eight properties. They come alphabetically by JSON name, which matches
    // the field order below.
    EBMSError.JSON_PROPERTY_CATEGORY,
    EBMSError.JSON_PROPERTY_CODE,
    EBMSError.JSON_PROPERTY_DESCRIPTION,
    EBMSError.JSON_PROPERTY_DETAIL,
    EBMSError.JSON_PROPERTY_ORIGIN,
    EBMSError.JSON_PROPERTY_REF_TO_MESSAGE_IN_ERROR,
    EBMSError.JSON_PROPERTY_SEVERITY,
    EBMSError.JSON_PROPERTY_SHORT_DESCRIPTION
})
public class EBMSError {

  /** ebMS error category. */
  public enum CategoryEnum {
    /**
     * Each constant carries its wire text. Renaming a constant changes nothing in the JSON, but
     * changing its string changes both what is written and what is accepted.
     */
    CONTENT("Content"),
    COMMUNICATION("Communication"),
    UNPACKAGING("Unpackaging"),
    PROCESSING("Processing");

    private final String value;

    CategoryEnum(String value) {
      this.value = value;
    }

    @JsonValue
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return value;
    }

    /**
     * Searches the constants in turn with equalsIgnoreCase, so "processing" and "PROCESSING" both
     * give PROCESSING. Any other text, the empty string included, throws IllegalArgumentException,
     * which Jackson reports as a failure to read the value. Called directly with null it also
     * throws, since equalsIgnoreCase(null) is false.
     */
    @JsonCreator
    public static CategoryEnum fromValue(String value) {
      for (CategoryEnum b : CategoryEnum.values()) {
        if (b.value.equalsIgnoreCase(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  /** ebMS error origin. */
  public enum OriginEnum {
    /**
     * The wire values are mixed case (ebMS) and lower case (reliability, security); the
     * case-insensitive lookup below also accepts EBMS or Security.
     */
    EBMS("ebMS"),
    RELIABILITY("reliability"),
    SECURITY("security");

    private final String value;

    OriginEnum(String value) {
      this.value = value;
    }

    @JsonValue
    public String getValue() {
      return value;
    }

    /**
     * Returns the wire value, so string concatenation and logs show ebMS, not EBMS.
     */
    @Override
    public String toString() {
      return value;
    }

    @JsonCreator
    public static OriginEnum fromValue(String value) {
      for (OriginEnum b : OriginEnum.values()) {
        if (b.value.equalsIgnoreCase(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  /** ebMS error severity. */
  public enum SeverityEnum {
    /**
     * Only two severities exist; any other value in the JSON, such as error, is rejected by
     * fromValue.
     */
    FAILURE("failure"),
    WARNING("warning");

    private final String value;

    SeverityEnum(String value) {
      this.value = value;
    }

    @JsonValue
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return value;
    }

    /**
     * Same lookup as CategoryEnum.fromValue: "Warning" gives WARNING, and anything other than
     * failure or warning throws.
     */
    @JsonCreator
    public static SeverityEnum fromValue(String value) {
      for (SeverityEnum b : SeverityEnum.values()) {
        if (b.value.equalsIgnoreCase(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  public static final String JSON_PROPERTY_CATEGORY = "Category";
  // Null until set; a JSON without Category leaves it null.
  private CategoryEnum category;

  public static final String JSON_PROPERTY_CODE = "Code";
  private String code;

  public static final String JSON_PROPERTY_DESCRIPTION = "Description";
  private String description;

  public static final String JSON_PROPERTY_DETAIL = "Detail";
  private String detail;

  public static final String JSON_PROPERTY_ORIGIN = "Origin";
  private OriginEnum origin;

  public static final String JSON_PROPERTY_REF_TO_MESSAGE_IN_ERROR = "RefToMessageInError";
  // Free text as received; nothing here checks that it names a message id that was actually sent.
  private String refToMessageInError;

  public static final String JSON_PROPERTY_SEVERITY = "Severity";
  private SeverityEnum severity;

  public static final String JSON_PROPERTY_SHORT_DESCRIPTION = "ShortDescription";
  private String shortDescription;

  // The fluent methods take the enum constants, not strings. To build from wire text, go through
  // fromValue first, for example category(CategoryEnum.fromValue("Content")).
  public EBMSError category(CategoryEnum category) {
    this.category = category;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_CATEGORY)
  public CategoryEnum getCategory() {
    return category;
  }

  @JsonProperty(JSON_PROPERTY_CATEGORY)
  public void setCategory(CategoryEnum category) {
    this.category = category;
  }

  public EBMSError code(String code) {
    this.code = code;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_CODE)
  public String getCode() {
    return code;
  }

  @JsonProperty(JSON_PROPERTY_CODE)
  public void setCode(String code) {
    this.code = code;
  }

  public EBMSError description(String description) {
    this.description = description;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_DESCRIPTION)
  public String getDescription() {
    return description;
  }

  @JsonProperty(JSON_PROPERTY_DESCRIPTION)
  public void setDescription(String description) {
    this.description = description;
  }

  public EBMSError detail(String detail) {
    this.detail = detail;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_DETAIL)
  public String getDetail() {
    return detail;
  }

  @JsonProperty(JSON_PROPERTY_DETAIL)
  public void setDetail(String detail) {
    this.detail = detail;
  }

  public EBMSError origin(OriginEnum origin) {
    this.origin = origin;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_ORIGIN)
  public OriginEnum getOrigin() {
    return origin;
  }

  @JsonProperty(JSON_PROPERTY_ORIGIN)
  public void setOrigin(OriginEnum origin) {
    this.origin = origin;
  }

  public EBMSError refToMessageInError(String refToMessageInError) {
    this.refToMessageInError = refToMessageInError;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_REF_TO_MESSAGE_IN_ERROR)
  public String getRefToMessageInError() {
    return refToMessageInError;
  }

  @JsonProperty(JSON_PROPERTY_REF_TO_MESSAGE_IN_ERROR)
  public void setRefToMessageInError(String refToMessageInError) {
    this.refToMessageInError = refToMessageInError;
  }

  // Unlike reading JSON, setting severity here never runs fromValue, so any constant or null is
  // accepted.
  public EBMSError severity(SeverityEnum severity) {
    this.severity = severity;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_SEVERITY)
  public SeverityEnum getSeverity() {
    return severity;
  }

  @JsonProperty(JSON_PROPERTY_SEVERITY)
  public void setSeverity(SeverityEnum severity) {
    this.severity = severity;
  }

  public EBMSError shortDescription(String shortDescription) {
    this.shortDescription = shortDescription;
    return this;
  }

  @JsonProperty(JSON_PROPERTY_SHORT_DESCRIPTION)
  public String getShortDescription() {
    return shortDescription;
  }

  // Last accessor pair; like all setters here it assigns the value as is, so a null from the JSON
  // replaces a previous value.
  @JsonProperty(JSON_PROPERTY_SHORT_DESCRIPTION)
  public void setShortDescription(String shortDescription) {
    this.shortDescription = shortDescription;
  }
}
