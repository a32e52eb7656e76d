/*
 * Runs manual checks of AS4 JSON deserialization from main and prints the results to standard
 * output. Each check builds its own ObjectMapper, with settings that copy the request or response
 * mapper of AS4JsonParser instead of calling that class. The first check parses an inline request
 * string. The other three read the same fixed file path, once as a request and once as a response
 * with the response settings, and once as a request with the response settings plus the mix-in.
 * Only the inline check lets an IOException escape; the file checks catch and print errors, so one
 * failing file read does not stop the checks that follow.
 */
package de.lornerio.ecount.common.as4.parser;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.exc.StreamReadException;
import com.fasterxml.jackson.databind.DatabindException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import de.lornerio.ecount.common.as4.json.BDEWAttachment;
import de.lornerio.ecount.common.as4.json.BDEWUserMessageRequest;
import de.lornerio.ecount.common.as4.json.BDEWUserMessageRequestMixIn;
import de.lornerio.ecount.common.as4.json.EBMSError;
import de.lornerio.ecount.common.as4.json.RetryResponse;
import de.lornerio.ecount.common.as4.json.UserMessageRequest;
import de.lornerio.ecount.common.as4.json.UserMessageResponse;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.List;

public class AS4JsonParserTest {
  
  public static void main(String[] args) throws Exception {
    new AS4JsonParserTest().doWork();
  }
  
  /**
   * Runs the checks in a fixed order on a second instance; the class has no fields, so this acts
   * the same as using this.
   */
  public void doWork() throws StreamReadException, DatabindException, IOException {
    System.out.println("before test");
    AS4JsonParserTest ins = new AS4JsonParserTest();
    ins.test();
    System.out.println("after test");
    System.out.println("before testFileExample");
    ins.testFileSven();
    System.out.println("after testFileExample");
    
    System.out.println("before testMKUNVariante");
    ins.testMKUNVariante();
    System.out.println("after testMKUNVariante");
    System.out.println("before testMKUNVariante2");
    
    ins.testMKUNVariante2();
    System.out.println("after testMKUNVariante2");
    
  }
  
  /**
   * Parses two attachments whose ISO-8601 DocumentDate strings are turned into date-time values by
   * the JavaTimeModule.
   */
  private void test() throws IOException {
    String exampleRequest = "{\"RequestId\": \"test-id\", \"ReceiverId\": \"as4tester\", \"ReceiverType\": \"BDEW\", \"Attachments\": [{\"Identifier\": \"large\", \"URI\": \"attachment/mscons.txt\", \"MimeType\": \"text/plain\", \"DocumentType\": \"MSCONS\", \"DocumentDate\": \"2022-05-01T16:30:00Z\", \"DocumentNo\": \"1234567AB\"}, {\"Identifier\": \"large2\", \"URI\": \"attachment/mscons.txt\", \"MimeType\": \"text/plain\", \"DocumentType\": \"MSCONS\", \"DocumentDate\": \"2022-05-01T16:30:00Z\", \"DocumentNo\": \"1234567AB\"}]}";
    // Same settings as AS4JsonParser.getMapperRequest, so a pass here reflects how that mapper
    // reads the request.
    ObjectMapper objectMapper = new ObjectMapper()
        .configure(DeserializationFeature.READ_DATE_TIMESTAMPS_AS_NANOSECONDS, false)
        .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false)
        .registerModule(new JavaTimeModule())
        .registerModule(new Jdk8Module())
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
    objectMapper.addMixIn(BDEWUserMessageRequest.class, BDEWUserMessageRequestMixIn.class);
    UserMessageRequest response = objectMapper.readValue(exampleRequest, BDEWUserMessageRequest.class);
    // The result is held as UserMessageRequest, the type BDEWUserMessageRequest is assigned to,
    // and only the receiver is printed.
    System.out.println(response.getReceiver());
  }
  
  private void testFileSven()  {
    String file = "c:\\Temp\\Beispiel_AS4_JSON.txt";
    // Same settings as the inline check, set in a different order; the order of these calls does
    // not change the result.
    ObjectMapper objectMapper = new ObjectMapper()
        .registerModule(new JavaTimeModule())
        .registerModule(new Jdk8Module())
        .configure(DeserializationFeature.READ_DATE_TIMESTAMPS_AS_NANOSECONDS, false)
        .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false)
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
    objectMapper.addMixIn(BDEWUserMessageRequest.class, BDEWUserMessageRequestMixIn.class);
    // A missing or unreadable file ends up here as an IOException and prints a stack trace.
    try {
      UserMessageRequest response = objectMapper.readValue(Paths.get(file).toFile(), BDEWUserMessageRequest.class);
      System.out.println(response.getReceiver());
    } catch (IOException e) {
      e.printStackTrace();
    }
    
  }

  private void testMKUNVariante() {
    String file = "c:\\Temp\\Beispiel_AS4_JSON.txt";
    // Copies the settings of AS4JsonParser.getMapperResponse, so a single object in the file is
    // accepted where a list is expected.
    ObjectMapper mapper = new ObjectMapper();
    mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
    mapper.registerModule(new JavaTimeModule()).registerModule(new Jdk8Module());
    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    try {
      UserMessageResponse msg = mapper.readValue(Paths.get(file).toFile(), UserMessageResponse.class);
      System.out.println("RequestID: "  + msg.getRequestId());
      System.out.println("SendMessage:");
      System.out.println(msg.getSentMessage());
      System.out.println("ReceivedMessage:");
      System.out.println(msg.getReceivedMessage());
      
      List<RetryResponse> retries = msg.getRetries();
      // Retries is checked for null because the file may have no retries field.
      if (retries != null) {
        System.out.println(retries.size());
        for (RetryResponse r : retries) {
          List<EBMSError> ebMSError = r.getEbMSError();
          for (EBMSError e : ebMSError) {
            System.out.println(e.getDescription());
          }
          List<EBMSError> ebMSErrorReceived = r.getEbMSErrorReceived();
          for (EBMSError e : ebMSErrorReceived) {
            System.out.println(e.getDescription());
          }
        }
      }
      
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  private void testMKUNVariante2() {
    String file = "c:\\Temp\\Beispiel_AS4_JSON.txt";
    // Response-style settings plus the request mix-in, so this reads the file as a request with
    // the single-value-as-array leniency.
    ObjectMapper mapper = new ObjectMapper();
    mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
    mapper.registerModule(new JavaTimeModule()).registerModule(new Jdk8Module());
    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    mapper.addMixIn(BDEWUserMessageRequest.class, BDEWUserMessageRequestMixIn.class);
    try {
      BDEWUserMessageRequest msg = mapper.readValue(Paths.get(file).toFile(), BDEWUserMessageRequest.class);
      System.out.println("RequestID: "  + msg.getRequestId());
      System.out.println("SendMessage:");
      System.out.println("ReceivedMessage:");
      
      List<BDEWAttachment> attachments = msg.getAttachments();
      for(BDEWAttachment a : attachments) {
        a.getContent();
        a.getURI();
      }
      
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
