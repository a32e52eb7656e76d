/*
 * Reads AS4 JSON documents into Jackson-bound objects: user message responses, BDEW user message
 * requests and delivery notifications, each from a File, InputStream or byte array. Two
 * ObjectMapper instances are built on first use and then reused by every later call. One serves
 * responses. The other serves both requests and delivery notifications. Both ignore unknown JSON
 * properties and register the java.time and JDK 8 modules, but only the request mapper applies the
 * BDEWUserMessageRequest mix-in.
 */
package de.lornerio.ecount.common.as4.parser;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import de.lornerio.ecount.common.as4.json.BDEWUserMessageRequest;
import de.lornerio.ecount.common.as4.json.BDEWUserMessageRequestMixIn;
import de.lornerio.ecount.common.as4.json.DeliveryNotification;
import de.lornerio.ecount.common.as4.json.UserMessageResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AS4JsonParser {
  
  /**
   * Response mapper, null until the first parseResponse call creates it in getMapperResponse.
   */
  private ObjectMapper mapperResponse;
  /**
   * Mapper shared by request and delivery-notification parsing, null until getMapperRequest first
   * runs.
   */
  private ObjectMapper mapperRequest; 
  
  public AS4JsonParser() {
    super();
  }
  
  public UserMessageResponse parseResponse(final File file) throws IOException {
    return getMapperResponse().readValue(file, UserMessageResponse.class);
  }

  public UserMessageResponse parseResponse(final InputStream in) throws IOException {
    return getMapperResponse().readValue(in, UserMessageResponse.class);
  }

  public UserMessageResponse parseResponse(byte[] data) throws IOException {
    return getMapperResponse().readValue(data, UserMessageResponse.class);
  }
  
  public BDEWUserMessageRequest parseRequest(final File file) throws IOException {
    return getMapperRequest().readValue(file, BDEWUserMessageRequest.class);
  }

  public BDEWUserMessageRequest parseRequest(final InputStream in) throws IOException {
    return getMapperRequest().readValue(in, BDEWUserMessageRequest.class);
  }

  public BDEWUserMessageRequest parseRequest(byte[] data) throws IOException {
    return getMapperRequest().readValue(data, BDEWUserMessageRequest.class);
  }

  /**
   * Delivery notifications go through the request mapper, so a single JSON object is not accepted
   * where a list is expected, unlike in responses.
   */
  public DeliveryNotification parseDeliveryNotification(final byte[] data) throws IOException {
    return getMapperRequest().readValue(data, DeliveryNotification.class);
  }  
  
  public DeliveryNotification parseDeliveryNotification(final InputStream in) throws IOException {
    return getMapperRequest().readValue(in, DeliveryNotification.class);
  }
  
  /**
   * Builds the response mapper once and returns the same instance on each later call.
   */
  private ObjectMapper getMapperResponse() {
     if(mapperResponse == null) {
       mapperResponse = new ObjectMapper();
       // Lets a lone JSON value stand in for a list field, read as a one-element list.
       mapperResponse.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
       mapperResponse.registerModule(new JavaTimeModule()).registerModule(new Jdk8Module());
       // Extra JSON fields are skipped instead of failing the whole parse.
       mapperResponse.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
     }
     return mapperResponse;   
  }
  
  private ObjectMapper getMapperRequest() {
    if(mapperRequest == null) {
      // Numeric timestamps are read as milliseconds, not nanoseconds; the date-string and
      // NON_EMPTY settings only affect writing JSON, not reading it.
      mapperRequest = new ObjectMapper()
                            .configure(DeserializationFeature.READ_DATE_TIMESTAMPS_AS_NANOSECONDS, false)
                            .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false)
                            .registerModule(new JavaTimeModule())
                            .registerModule(new Jdk8Module())
                            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                            .setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
      // The mix-in adds Jackson annotations to BDEWUserMessageRequest without changing that class.
      mapperRequest.addMixIn(BDEWUserMessageRequest.class, BDEWUserMessageRequestMixIn.class);  
    }    
    return mapperRequest;
  }
  
}
