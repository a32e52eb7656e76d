/*
 * Holds one attachment after it is decoded: its file name, its raw bytes and its optional payload
 * properties, plus two message ids that callers set later through setters. HelperAS4.getFile
 * builds it from a delivered attachment.
 */
package de.lornerio.ecount.common.as4.parser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Map;

public class FileBDEW {

  private final String filename;
  private final byte[] file;
  /**
   * Null when the two-argument constructor is used.
   */
  private final Map<String, String> payloadProperties;
  private BigDecimal comMessageId;
  private BigDecimal as4MessageId;

  public FileBDEW(final String filename, final byte[] file) {
    this(filename, file, null);
  }

  public FileBDEW(final String filename, final byte[] file, final Map<String, String> payloadProperties) {
    super();
    this.filename = filename;
    this.file = file;
    this.payloadProperties = payloadProperties;
  }

  public String getFilename() {
    return filename;
  }

  public byte[] getFile() {
    return file;
  }

  /**
   * Returns -1 for a null byte array, which is not the same as 0 for an empty one.
   */
  public int getFileSize() {
    return file != null ? file.length : -1;
  }

  /**
   * Each call returns a new stream over the same array; a null array throws NullPointerException
   * here.
   */
  public InputStream getFileStream() {
    return new ByteArrayInputStream(file);
  }
  
  public void setComMessageId(BigDecimal comMessageId) {
    this.comMessageId = comMessageId;
  }
  public BigDecimal getComMessageId() {
    return this.comMessageId;
  }
  
  public void setAS4MessageId(BigDecimal as4MessageId) {
    this.as4MessageId = as4MessageId;
  }
  public BigDecimal getAs4MessageId() {
    return this.as4MessageId;
  }
  
  public Map<String, String> getPayloadProperties() {
    return payloadProperties;
  }
  
}
