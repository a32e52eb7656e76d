/*
 * Collects the result of a delivery notification after HelperAS4.getJSONFile maps it. This covers
 * the decoded NRR text, the decoded attachment files, the success flag, the parties, the service
 * URL, the SKI info, ebMS errors and timestamps. The message type is derived on request by
 * matching the stored service URL against the BDEW services prefix.
 */
package de.lornerio.ecount.common.as4.parser;

import de.lornerio.ecount.common.as4.As4SkiInfo;
import de.lornerio.ecount.common.as4.db.As4UserMessageType;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileJSON {
  
  private String nrr = null;
  /**
   * Never null and starts empty, so hasFiles and getFirstFile need no null check.
   */
  private List<FileBDEW> files = new ArrayList<FileBDEW>();
  private boolean success;
  private String receiver;
  private String sender;
  private String service;
  /**
   * Both SKI fields start as empty objects, so their getters return null only if a setter was
   * given null.
   */
  private As4SkiInfo ownerSki = new As4SkiInfo();
  private As4SkiInfo partnerSki = new As4SkiInfo();
  /**
   * The named group takes everything after the services prefix; for example, a URL ending in
   * /services/pathSwitch yields pathSwitch.
   */
  private final static Pattern SERVICES_URL = Pattern.compile("https://www\\.bdew\\.de/as4/communication/services/(?<service>.+)");

  private OffsetDateTime timestampConnector;
  /**
   * Stays null until the first setError, so getErrors may return null while hasFileErrors returns
   * false.
   */
  private List<FileError> errors;
  private OffsetDateTime timestampNRR;
  private String additionalImportNotes;
  private String filename;
  private BigDecimal ifiId;
  
  public String getNrr() {
    return nrr;
  }

  public void setNrr(String nrr) {
    this.nrr = nrr;
  }
  
  public void addFileBDEW(final FileBDEW file) {
    files.add(file);
  }
  
  public List<FileBDEW> getFiles() {
    return files;
  }

  public boolean hasFiles() {
    return !files.isEmpty();
  }
  
  public boolean hasMoreThanOneFile() {
    return files.size() > 1;
  }
  
  /**
   * Returns null when no file has been added.
   */
  public FileBDEW getFirstFile() {
    return !files.isEmpty() ? files.get(0) : null;
  }
  
  public void setSuccess(Boolean success) {
    // Maps both null and FALSE to false.
    this.success = Boolean.TRUE.equals(success);
  }
  
  public boolean isSuccess() {
    return success;
  }

  public OffsetDateTime getTimestampConnector() {
    return timestampConnector;
  }

  public void setTimestampConnector(OffsetDateTime timestampConnector) {
    this.timestampConnector = timestampConnector;
  }

  public void setReceiver(String receiver) {
    this.receiver = receiver;
  }

  public void setSender(String sender) {
    this.sender = sender;
  }

  public String getReceiver() {
    return receiver;
  }

  public String getSender() {
    return sender;
  }
  
  public String getService() {
    return service;
  }

  public void setService(String service) {
    this.service = service;
  }
  
  /**
   * Appends to the list on each call and creates the list on the first call; earlier errors are
   * kept.
   */
  public void setError(FileError error) {
    if(errors == null) {
      errors = new ArrayList<>();
    }
    errors.add(error);
  }

  public boolean hasFileErrors() {
    return errors != null && !errors.isEmpty();
  }
  
  public List<FileError> getErrors() {
    return errors;
  }

  public String getAdditionalImportNotes() {
    return additionalImportNotes;
  }

  public void setAdditionalImportNotes(String additionalImportNotes) {
    this.additionalImportNotes = additionalImportNotes;
  }
  
  public void setTimestampNRR(OffsetDateTime timestampNRR) {
    this.timestampNRR = timestampNRR;
  }
  
  public OffsetDateTime getTimestampNRR() {
    return timestampNRR;
  }
  
  /**
   * matches needs the whole service string to fit the pattern, so a URL with a different prefix
   * gives an empty result before fromString is called.
   */
  public Optional<As4UserMessageType> getAs4UserMessageType() {
    if(service == null) {
      return Optional.empty();
    }
    Matcher matcher = SERVICES_URL.matcher(service);
    if(matcher.matches()) {
      return As4UserMessageType.fromString(matcher.group("service"));
    }
    return Optional.empty();
  }
  
  public String getFilename() {
    return filename;
  }
  
  public void setFilename(String filename) {
    this.filename = filename;
  }
  
  public BigDecimal getIfiId() {
    return ifiId;
  }
  
  public void setIfiId(BigDecimal ifiId) {
    this.ifiId = ifiId;
  }

  public As4SkiInfo getOwnerSki() {
    return ownerSki;
  }

  public void setOwnerSki(As4SkiInfo ownerSki) {
    this.ownerSki = ownerSki;
  }

  public As4SkiInfo getPartnerSki() {
    return partnerSki;
  }

  public void setPartnerSki(As4SkiInfo partnerSki) {
    this.partnerSki = partnerSki;
  }
  
}
