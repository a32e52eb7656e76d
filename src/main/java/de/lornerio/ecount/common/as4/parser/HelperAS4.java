/*
 * Static helpers that turn a parsed DeliveryNotification into a FileJSON. getJSONFile decodes the
 * Base64 NRR as UTF-8 text and decodes each attachment with getFile, which gunzips gzip content
 * and builds a name from the payload properties. It then copies the SKI info, the success flag,
 * timestamps, parties, service and ebMS errors. Separately, getDeliveryNotificationServiceType
 * sorts a notification into request, confirm or user message by its service and action URLs.
 */
package de.lornerio.ecount.common.as4.parser;

import de.lornerio.ecount.common.as4.AS4ServiceTyp;
import de.lornerio.ecount.common.as4.As4SkiInfo;
import de.lornerio.ecount.common.as4.bdew.FilenameInfosBDEW;
import de.lornerio.ecount.common.as4.json.DeliveredAttachment;
import de.lornerio.ecount.common.as4.json.DeliveryNotification;
import de.lornerio.ecount.common.as4.json.EBMSError;
import de.lornerio.ecount.common.as4.json.MessageInfo;
import de.lornerio.ecount.common.as4.json.UserMessageResponse;
import de.lornerio.util.IOUtil;
import de.lornerio.util.StringTools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HelperAS4 {
  
 /**
  * Payload property keys whose values supply the document type, number and date used to build file
  * names.
  */
 private final static String DOCUMENT_NO = "BDEWDocumentNo";
 private final static String DOCUMENT_TYPE = "BDEWDocumentType";
 private final static String DOCUMENT_DATE = "BDEWDocumentDate";
 
  private HelperAS4() {}
  
  /**
   * A placeholder is used for any missing property, so a name is always built; the properties map
   * itself must not be null, or getOrDefault throws NullPointerException.
   */
  public static String getFilename(String senderId, String receiverId, DeliveredAttachment attachment) {
    Map<String, String> properties = attachment.getPayloadProperties();
    String bdewNo = properties.getOrDefault(DOCUMENT_NO, "MissingBDEWDocumentNo");
    String bdewType = properties.getOrDefault(DOCUMENT_TYPE, "MissingBDEWDocumentType");
    String bdewDate = properties.getOrDefault(DOCUMENT_DATE, "MissingBDEWDocumentDate");
    FilenameInfosBDEW filenameInfo = new FilenameInfosBDEW(bdewType, senderId, receiverId, bdewDate, bdewNo);
    return filenameInfo.toString();
  }
  
  /**
   * Returns null for a null attachment or null content; content that is not valid Base64 makes the
   * decoder throw IllegalArgumentException.
   */
  public static byte[] getFileData(DeliveredAttachment attachment) {
    if(attachment == null) {
      return null;
    }
    String fileData = attachment.getContent();
    if(fileData == null) {
      return null;
    }
    return Base64.getDecoder().decode(fileData);
  }
  
  public static FileBDEW getFile(DeliveredAttachment attachment, String senderId, String receiverId) throws IOException {
    if(attachment == null) {
      return null;
    }
    byte[] file = getFileData(attachment);
    if(file != null) {
        String filename = getFilename(senderId, receiverId, attachment);
        // Gzip content is replaced by its decompressed bytes, and a trailing .gz is removed from
        // the name; for example, a.txt.gz becomes a.txt once its last three characters are cut
        // off.
        if(IOUtil.isGzipped(file)) {
          final ByteArrayOutputStream outDecompress = new ByteArrayOutputStream(512);
          IOUtil.copy(new GZIPInputStream(new ByteArrayInputStream(file)), outDecompress);
          file = outDecompress.toByteArray();
          if(StringTools.endsWithIgnoreCase(filename, ".gz")) {
            filename = filename.substring(0, filename.length() - 3);
          }
        }
        // Content that was not gzipped is kept as decoded, and the payload properties go with the
        // file.
        return new FileBDEW(filename, file, attachment.getPayloadProperties());
    } else {
      return null;
    }
  }
  
  /**
   * A null notification throws IllegalArgumentException; a missing service or action throws
   * IOException.
   */
  public static AS4ServiceTyp getDeliveryNotificationServiceType(DeliveryNotification notification) throws IOException {
    if(notification == null) {
      throw new IllegalArgumentException();
    }
    String service = notification.getService();
    String action = notification.getAction();
    if(StringTools.isNull(service) || StringTools.isNull(action)) {
      throw new IOException("service or action undefined in json");
    }
    // With the pathSwitch service, the requestSwitch action gives REQUEST and any other action
    // gives CONFIRM; every other service gives USERMESSAGE.
    if(service.equals("https://www.bdew.de/as4/communication/services/pathSwitch")) {
      if(action.equals("https://www.bdew.de/as4/communication/actions/requestSwitch")) {
        return AS4ServiceTyp.REQUEST;
      } else {
        return AS4ServiceTyp.CONFIRM;
      }
    } else {
      return AS4ServiceTyp.USERMESSAGE;
    }
  }
  
  /**
   * From a response, the owner gets only the TLS and signature SKIs, while the partner also gets
   * the encryption SKI.
   */
  public static As4SkiInfoPair getAs4SkiInfoPair(UserMessageResponse response) {
    As4SkiInfo ownerSkiInfo = new As4SkiInfo();
    ownerSkiInfo.setTlsSki(response.getOwnerTlsSKI());
    ownerSkiInfo.setSigSki(response.getOwnerSigSKI());
    
    As4SkiInfo partnerSkiInfo = new As4SkiInfo();
    partnerSkiInfo.setTlsSki(response.getPartnerTlsSKI());
    partnerSkiInfo.setEncSki(response.getPartnerEncSKI());
    partnerSkiInfo.setSigSki(response.getPartnerSigSKI());
    
    As4SkiInfoPair info = new As4SkiInfoPair();
    info.setOwnerSkiInfo(ownerSkiInfo);
    info.setPartnerSkiInfo(partnerSkiInfo);
    
    return info;
  }
  
  /**
   * From a notification, the owner gets the TLS, encryption and signature SKIs.
   */
  public static As4SkiInfoPair getAs4SkiInfoPair(DeliveryNotification notification) {
    As4SkiInfo ownerSkiInfo = new As4SkiInfo();
    ownerSkiInfo.setTlsSki(notification.getOwnerTlsSKI());
    ownerSkiInfo.setEncSki(notification.getOwnerEncSKI());
    ownerSkiInfo.setSigSki(notification.getOwnerSigSKI());
    As4SkiInfo partnerSkiInfo = new As4SkiInfo();
    partnerSkiInfo.setSigSki(notification.getPartnerSigSKI()); // bei DeliveryNotification wird nur Signature-SKI für den Partner übergeben
    As4SkiInfoPair info = new As4SkiInfoPair();
    info.setOwnerSkiInfo(ownerSkiInfo);
    info.setPartnerSkiInfo(partnerSkiInfo);
    return info;
  }
  
  /**
   * Returns null for a null notification; otherwise always returns a FileJSON, even one with no
   * files.
   */
  public static FileJSON getJSONFile(DeliveryNotification nf) throws IOException  {
    if(nf == null) {
      return null;
    }
    FileJSON f = new FileJSON();
    String nrrMessage = nf.getResponseMessage();
    // The NRR arrives as Base64 and is stored as UTF-8 text; it stays null when absent.
    if(nrrMessage != null) {
      byte[] decodedBytes = Base64.getDecoder().decode(nrrMessage);
      String nrr = new String(decodedBytes, StandardCharsets.UTF_8); 
      f.setNrr(nrr);
    }
    MessageInfo responseMsgInfo = nf.getResponseMessageInfo();
    if(responseMsgInfo != null) {
     f.setTimestampNRR(responseMsgInfo.getTimestamp());
    }
    List<DeliveredAttachment> attachments = nf.getAttachments(); 
    if(attachments != null) {
      for (DeliveredAttachment a : attachments) {
        // Attachments with no content make getFile return null and are left out of the file list.
        FileBDEW fileBdew = getFile(a, nf.getSender(), nf.getReceiver());
        if(fileBdew != null) {
          f.addFileBDEW(fileBdew);
        }
      }
    }
    As4SkiInfoPair skiInfo = getAs4SkiInfoPair(nf);
    f.setOwnerSki(skiInfo.getOwnerSkiInfo());
    f.setPartnerSki(skiInfo.getPartnerSkiInfo());
    // A null success value becomes false in FileJSON.setSuccess.
    f.setSuccess(nf.getSuccess());
    f.setTimestampConnector(nf.getTimestamp());
    f.setReceiver(nf.getReceiver());
    f.setSender(nf.getSender());
    f.setService(nf.getService());
    List<EBMSError> ebMSError = nf.getEbMSError();
    if(ebMSError != null) {
      // Each ebMS error is wrapped in a FileError and appended, so hasFileErrors is true once any
      // error is present.
      for (EBMSError e : ebMSError) {
        f.setError(new FileError(e));
      }  
    }
    return f;
  }
  
}
