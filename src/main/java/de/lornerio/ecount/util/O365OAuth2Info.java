/*
 * Obtains, refreshes and serializes OAuth2 tokens for the mail and Graph endpoints, keeping all
 * token state in one Properties map. Static factories build a form request and post it through
 * sendRequest, which extracts string and number fields from the one-line JSON reply by regex.
 * Client credentials and absolute not_before/expires_on epoch seconds are then added before the
 * private constructor runs. The constructor and refreshToken both call updateScopes, which narrows
 * the granted scopes to USABLE_SCOPES and writes them back as a space-joined scope property.
 * toString gzips and Base64-encodes selected properties, and the String constructor reverses that
 * to restore a token.
 */
package de.lornerio.ecount.util;

import de.lornerio.util.GzipInputStream;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class O365OAuth2Info implements IOAuth2Info {

  private static final Logger LOGGER = LoggerFactory.getLogger(O365OAuth2Info.class);

  private static final String SCOPE_GRAPH_API_DEFAULT = "https://graph.microsoft.com/.default";

  private static final String GRANT_TYPE_CLIENT_CREDENTIALS = "client_credentials";
  private static final String GRANT_TYPE_AUTHORIZATION_CODE = "authorization_code";

  public static final String IMAP_SERVER = "outlook.office365.com".intern();
  public static final String SMTP_SERVER = "smtp.office365.com".intern();
  public static final String GRAPH_SERVER = "graph.microsoft.com".intern();

  private static final String SCOPE_IMAP_ACCESS = "IMAP.AccessAsUser.All";
  private static final String SCOPE_POP_ACCESS = "POP.AccessAsUser.All";
  private static final String SCOPE_SMTP_SEND = "SMTP.Send";
  private static final String SCOPE_MAIL_SEND = "Mail.Send";
  private static final String SCOPE_MAIL_READ_BASIC = "Mail.ReadBasic";
  private static final String SCOPE_MAIL_READ_BASIC_ALL = "Mail.ReadBasic.All";
  private static final String SCOPE_MAIL_READ = "Mail.Read";
  private static final String SCOPE_MAIL_READ_WRITE = "Mail.ReadWrite";

  /**
   * Scopes this class acts on; any granted scope outside this set is dropped by updateScopes, and
   * the private constructor rejects a token left with none.
   */
  private static final Set<String> USABLE_SCOPES = Collections.unmodifiableSet(
      new TreeSet<>(
          Arrays.asList(SCOPE_IMAP_ACCESS, SCOPE_POP_ACCESS, SCOPE_SMTP_SEND, SCOPE_MAIL_SEND,
              SCOPE_MAIL_READ_BASIC, SCOPE_MAIL_READ_BASIC_ALL, SCOPE_MAIL_READ,
              SCOPE_MAIL_READ_WRITE)));

  private static final String RESOURCE_URL = "https://outlook.office.com/";
  private static final String AUTH_BASE_URL = "https://login.microsoftonline.com/";
  /**
   * Common-tenant v1 endpoint used for authorization-code grants and refresh-token refreshes;
   * client-credential requests go instead to the per-tenant v2.0 URL from getGraphApiTokenUrl.
   */
  private static final String TOKEN_URL = AUTH_BASE_URL + "common/oauth2/token";

  private static final char LF = '\n';
  private static final String NOT_BEFORE = "not_before";
  private static final String EXPIRES_IN = "expires_in";
  private static final String EXPIRES_ON = "expires_on";
  private static final String TOKEN_TYPE = "token_type";
  private static final String CLIENT_SECRET = "client_secret";
  private static final String GRANT_TYPE = "grant_type";
  private static final String SCOPE = "scope";
  private static final String TENANT_ID = "tenant_id";
  private static final String CLIENT_ID = "client_id";
  private static final String REFRESH_TOKEN = "refresh_token";
  private static final String ID_TOKEN = "id_token";
  private static final String ACCESS_TOKEN = "access_token";
  private static final String REDIRECT_URI = "redirect_uri";
  private static final String CODE = "code";
  private static final String RESOURCE = "resource";

  /**
   * Holds every token field as a string: credentials, tokens, the scope list and epoch-second
   * timestamps. isTokenValid and getValiditySeconds parse EXPIRES_ON, so it must be present and
   * numeric.
   */
  private final Properties authInfo;

  /**
   * Sorted, filtered form of the scope property, rebuilt by each updateScopes call; the hasScope
   * and graphApi methods read only this set.
   */
  private Set<String> scopes;

  /**
   * Builds the browser URL that starts the authorization-code flow. redirectUrl and emailAdr are
   * URL-encoded, but tenantId and clientId are inserted as given. The code that later appears in
   * the callback URL is passed on through getInitialToken(clientId, clientSecret, callbackUrl).
   */
  public static String getAuthorizeUrl(String tenantId, String clientId, String redirectUrl,
      String emailAdr) {
    try {
      return AUTH_BASE_URL + tenantId + "/oauth2/authorize?response_type=" + CODE + '&'
          + REDIRECT_URI + '=' + URLEncoder.encode(redirectUrl, "UTF8") + '&' + CLIENT_ID + '='
          + clientId + "&prompt=login&login_hint=" + URLEncoder.encode(emailAdr, "UTF8");
    }
    catch (UnsupportedEncodingException e) {
      // The checked encoding exception is rethrown unchecked, so callers need not declare it.
      throw new IllegalArgumentException(e);
    }
  }

  public static O365OAuth2Info getGraphApiOAuthToken(String tenantId, String clientId,
      String clientSecret) throws IOException {
    // Requests an application token with the client-credentials grant and the .default scope from
    // the tenant's v2.0 endpoint. The tenant id is stored, so refreshToken later takes its
    // client-credentials branch.
    return getInitialToken(getGraphApiTokenUrl(tenantId), GRANT_TYPE_CLIENT_CREDENTIALS, tenantId,
        clientId, clientSecret, SCOPE_GRAPH_API_DEFAULT, null, null, null);
  }

  /**
   * Builds a token without any network request. Its expiry is one second in the past, so
   * isTokenValid is false at once and getValiditySeconds returns about -1. Because the scope is
   * already usable, updateScopes reports no change and the constructor does not refresh. The
   * stored tenant id lets a later refreshToken fetch a real token.
   */
  public static O365OAuth2Info createUncheckedGraphApiOauthToken(String tenantId, String clientId,
      String clientSecret) throws IOException {
    Properties properties = new Properties();
    properties.put(TENANT_ID, tenantId);
    properties.setProperty(CLIENT_ID, clientId);
    properties.setProperty(CLIENT_SECRET, clientSecret);
    properties.put(SCOPE, SCOPE_MAIL_READ_BASIC);
    int now = (int) (System.currentTimeMillis() / 1000);
    properties.put(NOT_BEFORE, String.valueOf(now - 1));
    properties.put(EXPIRES_ON, String.valueOf(now - 1));
    properties.put(ACCESS_TOKEN, "dummy");

    return new O365OAuth2Info(properties);
  }

  public static O365OAuth2Info getInitialToken(String clientId, String clientSecret,
      String callbackUrl) throws IOException {
    // Takes the first code= value and stops at '&', '?' or '^'; for example, a callback ending in
    // ?code=abc&state=x yields abc.
    Matcher codeMatcher = Pattern.compile("code=([^?^&]+)").matcher(callbackUrl);
    if (!codeMatcher.find()) {
      throw new IOException("No code found in callback url");
    }
    return getInitialToken(clientId, clientSecret, codeMatcher.group(1), RESOURCE_URL);
  }

  private static O365OAuth2Info getInitialToken(String clientId, String clientSecret, String code,
      String resource) throws IOException {
    // Uses the authorization-code grant with a fixed redirect URI and a resource parameter instead
    // of a scope. No tenant id is stored, so later refreshes rely on the returned id and refresh
    // tokens.
    return getInitialToken(TOKEN_URL, GRANT_TYPE_AUTHORIZATION_CODE, null, clientId, clientSecret,
        null, "http://localhost", code, resource);
  }

  private static O365OAuth2Info getInitialToken(String tokenUrl, String grantType, String tenantId,
      String clientId, String clientSecret, String scope, String redirectUri, String code,
      String resource) throws IOException {
    // Insertion order keeps the form body in the order the parameters are added; null arguments
    // are left out.
    Map<String, String> params = new LinkedHashMap<>();
    params.put(GRANT_TYPE, grantType);
    params.put(CLIENT_ID, clientId);
    params.put(CLIENT_SECRET, clientSecret);
    if (scope != null) {
      params.put(SCOPE, scope);
    }
    if (redirectUri != null) {
      params.put(REDIRECT_URI, redirectUri);
    }
    if (code != null) {
      params.put(CODE, code);
    }
    if (resource != null) {
      params.put(RESOURCE, resource);
    }
    // Taken before the request, so the computed expiry errs early by the round-trip time rather
    // than late.
    int now = (int) (System.currentTimeMillis() / 1000);

    Properties result = sendRequest(tokenUrl, params);
    // Credentials are copied into the reply so refreshToken and toString can reuse them.
    if (tenantId != null) {
      result.put(TENANT_ID, tenantId);
    }
    result.setProperty(CLIENT_ID, clientId);
    result.setProperty(CLIENT_SECRET, clientSecret);
    if (!result.containsKey(NOT_BEFORE)) {
      result.put(NOT_BEFORE, String.valueOf(now));
    }
    // Falls back to now plus expires_in when the server sends no absolute expiry; for example, now
    // 1000 and expires_in 3599 give expires_on 4599. If the reply has neither field, parseInt
    // receives null and throws NumberFormatException.
    if (!result.containsKey(EXPIRES_ON)) {
      result.put(EXPIRES_ON,
          String.valueOf(now + Integer.parseInt(result.getProperty(EXPIRES_IN))));
    }

    return new O365OAuth2Info(result);
  }

  private static String getGraphApiTokenUrl(final String tenantId) {
    return AUTH_BASE_URL + tenantId + "/oauth2/v2.0/token";
  }

  /**
   * Requires an access token in the map. If updateScopes dropped any granted scope, the token is
   * refreshed at once, which re-derives the scopes from the new reply. A token still left with no
   * usable scope fails with IOException.
   */
  private O365OAuth2Info(Properties authInfo) throws IOException {
    if (!authInfo.containsKey(ACCESS_TOKEN)) {
      throw new IllegalArgumentException("Missing access token");
    }
    this.authInfo = authInfo;
    if (updateScopes()) {
      refreshToken();
    }
    if (scopes.isEmpty()) {
      throw new IOException(
          "No usable scopes granted, needed at least one of " + USABLE_SCOPES);
    }
  }

  /**
   * Restores a token from the toString form: Base64, then gzip, then properties text. Unlike the
   * private constructor, it only filters scopes and never refreshes or rejects an empty scope set.
   * Read failures surface as IllegalArgumentException.
   */
  public O365OAuth2Info(String authInfo) {
    this.authInfo = new Properties();
    try (
        InputStream in = new GzipInputStream(
            new ByteArrayInputStream(
                Base64.getDecoder().decode(authInfo.getBytes(StandardCharsets.UTF_8))))) {
      this.authInfo.load(in);
      if (!this.authInfo.containsKey(ACCESS_TOKEN)) {
        throw new IllegalArgumentException("Missing access token");
      }
      updateScopes();
    }
    catch (IOException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * Returns true when filtering removed at least one scope, meaning the granted set held scopes
   * outside USABLE_SCOPES.
   */
  private boolean updateScopes() {
    String lScope = authInfo.getProperty(SCOPE);
    List<String> scopesList;
    if (lScope != null) {
      scopesList = Arrays.asList(lScope.split(" "));
    }
    else {
      // no scopes given at token refresh, try to parse from access token
      String[] splittedToken = getAccessToken().split("\\.");
      // A JWT consists of header, payload and signature separated by dots, and only the middle
      // payload is decoded here.
      if (splittedToken.length != 3) {
        throw new IllegalArgumentException(
            "Could not find access token json meta data: " + Arrays.asList(splittedToken));
      }
      String decodedToken = new String(Base64.getUrlDecoder().decode(splittedToken[1]),
          StandardCharsets.ISO_8859_1);
      System.out.println(decodedToken);
      final String JSON_ROLES_START_TAG = "\"roles\":[";
      // Finds the roles array by plain text search rather than JSON parsing. For a payload
      // containing "roles":["Mail.Read","Mail.Send"], the text between the brackets becomes
      // Mail.Read and Mail.Send after the quotes are removed.
      int rolesStart = decodedToken.indexOf(JSON_ROLES_START_TAG);
      if (rolesStart <= 0) {
        throw new IllegalArgumentException(
            "Could not parse access token json meta data: " + decodedToken);
      }
      // Ends at the first closing quote-bracket after the array start.
      int rolesEndTag = decodedToken.indexOf("\"]", rolesStart + JSON_ROLES_START_TAG.length());
      scopesList = Arrays
          .asList(decodedToken
              .substring(rolesStart + JSON_ROLES_START_TAG.length(), rolesEndTag)
              .replace("\"", "").split(","));
    }
    // TreeSet sorts and removes duplicates, and retainAll reports whether anything was removed.
    // The filtered set is written back, so the stored scope property matches the set and toString
    // persists only usable scopes.
    scopes = new TreeSet<>(scopesList);
    boolean changed = scopes.retainAll(USABLE_SCOPES);
    StringJoiner sjScopes = new StringJoiner(" ");
    scopes.forEach(sjScopes::add);
    authInfo.setProperty(SCOPE, sjScopes.toString());
    return changed;
  }

  public Set<String> getScopes() {
    return Collections.unmodifiableSet(scopes);
  }

  @Override
  public String getAccessToken() {
    String accessToken = authInfo.getProperty(ACCESS_TOKEN);
    if (accessToken == null) {
      throw new IllegalStateException("Missing access token");
    }
    return accessToken;
  }

  @Override
  public boolean hasScopeImapAccess() {
    return this.scopes.contains(SCOPE_IMAP_ACCESS);
  }

  @Override
  public boolean hasScopePopAccess() {
    return this.scopes.contains(SCOPE_POP_ACCESS);
  }

  @Override
  public boolean hasScopeSmtpSend() {
    // Either the SMTP scope or the Graph send scope counts as send permission.
    return this.scopes.contains(SCOPE_SMTP_SEND) || this.scopes.contains(SCOPE_MAIL_SEND);
  }

  @Override
  public boolean graphApiCanListMailFolders() {
    // Any one of the four read scopes is enough to list folders.
    return this.scopes.contains(SCOPE_MAIL_READ_BASIC)
        || this.scopes.contains(SCOPE_MAIL_READ_BASIC_ALL)
        || this.scopes.contains(SCOPE_MAIL_READ)
        || this.scopes.contains(SCOPE_MAIL_READ_WRITE);
  }

  @Override
  public boolean hasScopeMailReadWrite() {
    return this.scopes.contains(SCOPE_MAIL_READ_WRITE);
  }

  @Override
  public boolean isTokenValid() {
    // Compares epoch seconds; the int cast keeps the same scale as the stored EXPIRES_ON.
    int now = (int) (System.currentTimeMillis() / 1000);
    int expires = Integer.parseInt(authInfo.getProperty(EXPIRES_ON));
    return expires > now;
  }

  @Override
  public int getValiditySeconds() {
    int now = (int) (System.currentTimeMillis() / 1000);
    int expires = Integer.parseInt(authInfo.getProperty(EXPIRES_ON));
    // Becomes negative once the token has expired.
    return expires - now;
  }

  /**
   * Picks the grant from the stored fields. A token holding both id and refresh tokens uses the
   * refresh-token grant on the common endpoint. Otherwise a stored tenant id leads to a
   * client-credentials request to the tenant's v2.0 endpoint, and with neither the method throws
   * IllegalStateException. The scope set is re-derived at the end.
   */
  @Override
  public void refreshToken() throws IOException {
    final Map<String, String> requestParams = new LinkedHashMap<>();

    requestParams.put(CLIENT_ID, authInfo.getProperty(CLIENT_ID));

    requestParams.put(CLIENT_SECRET, authInfo.getProperty(CLIENT_SECRET));

    final String tokenUrl;
    if (this.authInfo.containsKey(ID_TOKEN) && this.authInfo.containsKey(REFRESH_TOKEN)) {
      requestParams.put(GRANT_TYPE, "refresh_token");
      transferProperty(ID_TOKEN, this.authInfo, requestParams);
      transferProperty(REFRESH_TOKEN, this.authInfo, requestParams);
      requestParams.put(SCOPE, authInfo.getProperty(SCOPE));
      tokenUrl = TOKEN_URL;
    }
    else if (this.authInfo.containsKey(TENANT_ID)) {
      requestParams.put(GRANT_TYPE, GRANT_TYPE_CLIENT_CREDENTIALS);
      requestParams.put(SCOPE, SCOPE_GRAPH_API_DEFAULT);
      tokenUrl = getGraphApiTokenUrl(this.authInfo.getProperty(TENANT_ID));
    }
    else {
      throw new IllegalStateException(
          "Cannot refresh token, neither OAuth2 nor GraphAPI token");
    }
    // Taken before the request, so the new expiry errs early.
    int now = (int) (System.currentTimeMillis() / 1000);

    try {
      Properties props = sendRequest(tokenUrl, requestParams);
      authInfo.put(NOT_BEFORE, String.valueOf(now));
      // Unlike getInitialToken, a server-sent expires_on is ignored here, and expires_in is
      // required.
      authInfo.put(EXPIRES_ON, String.valueOf(now + Integer.parseInt(props.getProperty(EXPIRES_IN))));
      for (String name : new String[] { ACCESS_TOKEN, TOKEN_TYPE }) {
        // The reply must carry a new access token and token type; transferProperty throws
        // IOException if either is missing.
        transferProperty(name, props, authInfo);
      }
      // Delegated tokens also require scope and refresh_token in the reply. Graph tokens drop the
      // scope property, so updateScopes reads the roles from the new access token.
      if (authInfo.containsKey(ID_TOKEN)) {
        // some properties are only transferred for OAuth2
        for (String name : new String[] { SCOPE, REFRESH_TOKEN }) {
          transferProperty(name, props, authInfo);
        }
      }
      else {
        authInfo.remove(SCOPE);
      }
    }
    catch (ConnectException e) {
      // Rethrown with the token URL added to the message; the original exception is not attached
      // as the cause.
      throw new ConnectException("URL: " + tokenUrl + " Error:" + e.getMessage());
    }
    updateScopes();
  }

  @Override
  public String toString() {
    // Only the fields listed in getPlainAuthInfo are kept, so not_before and token_type do not
    // survive a round trip through the String constructor.
    final String sAuthInfo = getPlainAuthInfo(authInfo);
    try {
      return encodeAuthInfo(sAuthInfo);
    }
    catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Writes properties-style key=value lines in a fixed order and skips keys with no value.
   */
  private static String getPlainAuthInfo(Properties authInfo) {
    StringBuilder sbOAuthInfo = new StringBuilder();
    writeOutProperty(authInfo, sbOAuthInfo, TENANT_ID);
    writeOutProperty(authInfo, sbOAuthInfo, CLIENT_ID);
    writeOutProperty(authInfo, sbOAuthInfo, CLIENT_SECRET);
    writeOutProperty(authInfo, sbOAuthInfo, ID_TOKEN);
    writeOutProperty(authInfo, sbOAuthInfo, REFRESH_TOKEN);
    writeOutProperty(authInfo, sbOAuthInfo, ACCESS_TOKEN);
    writeOutProperty(authInfo, sbOAuthInfo, SCOPE);
    writeOutProperty(authInfo, sbOAuthInfo, EXPIRES_ON);

    return sbOAuthInfo.toString();
  }

  private static void writeOutProperty(Properties authInfo, StringBuilder sbOAuthInfo,
      String propName) {
    String value = authInfo.getProperty(propName);
    if (value != null) {
      sbOAuthInfo.append(propName).append('=').append(value).append(LF);
    }
  }

  /**
   * The gzip stream is closed before its bytes are read so that its trailer is written; the result
   * is standard Base64, the form the String constructor decodes.
   */
  private static String encodeAuthInfo(String sAuthInfo) throws IOException {
    final ByteArrayOutputStream bos = new ByteArrayOutputStream();
    try (final GZIPOutputStream gz = new GZIPOutputStream(bos)) {
      gz.write(sAuthInfo.getBytes(StandardCharsets.UTF_8));
    }
    byte[] base64 = Base64.getEncoder().encode(bos.toByteArray());
    return new String(base64, StandardCharsets.UTF_8);
  }

  /**
   * Posts the parameters as a URL-encoded form body and returns the flat string and numeric fields
   * of the reply. Only the first response line is read. A non-200 status or a reply without
   * access_token raises IOException, which the catch block wraps, adding the server's body when it
   * can be read.
   */
  private static Properties sendRequest(final String requestUrl,
      final Map<String, String> requestParams) throws IOException {
    StringJoiner requestBody = new StringJoiner("&");
    for (Map.Entry<String, String> e : requestParams.entrySet()) {
      requestBody.add(e.getKey() + '=' + URLEncoder.encode(e.getValue(), "UTF8"));
    }
    final String requestBodyContentType = "application/x-www-form-urlencoded";
    final HttpURLConnection requestConnection = (HttpURLConnection) new URL(requestUrl).openConnection();
    requestConnection.setRequestMethod("POST");
    requestConnection.setRequestProperty("Content-Type", requestBodyContentType);
    requestConnection.setDoInput(true);
    requestConnection.setDoOutput(true);
    final OutputStream out = requestConnection.getOutputStream();
    // After URL encoding the body is plain ASCII, so the ISO-8859-1 bytes are identical.
    out.write(requestBody.toString().getBytes(StandardCharsets.ISO_8859_1));
    out.close();

    Properties props = new Properties();
    try (final InputStream in = requestConnection.getInputStream();
         final Reader r = new InputStreamReader(in);
         final BufferedReader br = new BufferedReader(r)) {
      String result = br.readLine();
      // For {"access_token":"abc","expires_in":3599}, the first pattern yields access_token=abc
      // and the second yields expires_in=3599; keys from nested objects land in the same flat map.
      Matcher mJsonStringProps = Pattern.compile("\\\"([\\w_]+)\\\":\\\"([^\\\"]+)\\\"")
          .matcher(result);
      while (mJsonStringProps.find()) {
        props.put(mJsonStringProps.group(1), mJsonStringProps.group(2));
      }
      Matcher mJsonNumProps = Pattern.compile("\\\"([\\w_]+)\\\":([\\d_]+)").matcher(result);
      while (mJsonNumProps.find()) {
        props.put(mJsonNumProps.group(1), mJsonNumProps.group(2));
      }
      // HttpURLConnection.getInputStream already throws for 4xx and 5xx statuses, so this check
      // adds other non-200 codes and replies without an access token.
      if (requestConnection.getResponseCode() != HttpURLConnection.HTTP_OK || !props.containsKey(ACCESS_TOKEN)) {
        throw new IOException("HTTP result: " + requestConnection.getResponseCode() + " - "
            + requestConnection.getResponseMessage() + ": " + result);
      }
    }
    catch (IOException ioe) {
      // Reads the error body through reflection on JDK-internal fields. For HTTPS it takes the
      // wrapper's delegate field, then a field named http found by walking up the class chain,
      // then that client's getInputStream. Any reflective failure is caught and only loses the
      // server text.
      String errorMessage = requestConnection.getResponseMessage();
      IOException serverException = null;
      try {
        // read the original error response from the internal HTTP client via reflection
        HttpURLConnection htuc = null;

        if (requestConnection instanceof HttpsURLConnection) {
          final Field delegateField = requestConnection.getClass().getDeclaredField("delegate");
          delegateField.setAccessible(true);
          final Object fieldVal = delegateField.get(requestConnection);
          if (fieldVal instanceof HttpURLConnection) {
            htuc = (HttpURLConnection) fieldVal;
          }
        }
        else if (requestConnection instanceof HttpURLConnection) {
          htuc = requestConnection;
        }
        if (htuc != null) {
          Field httpClientField = null;
          Class<? extends HttpURLConnection> htucClass = htuc.getClass();
          // Walks up the superclasses until the field is found or the chain leaves
          // HttpURLConnection.
          while (httpClientField == null && htucClass != null
              && HttpURLConnection.class.isAssignableFrom(htucClass)) {
            try {
              httpClientField = htucClass.getDeclaredField("http");
            }
            catch (Exception e) {
              htucClass = (Class<? extends HttpURLConnection>) htucClass.getSuperclass();
            }
          }
          if (httpClientField != null) {
            httpClientField.setAccessible(true);
            final Object httpClient = httpClientField.get(htuc);
            Class<? extends Object> htpClCls = httpClient.getClass();
            // getDeclaredMethod sees only methods declared on the exact class, so for the HTTPS
            // client subclass the lookup moves to its superclass.
            if (htpClCls.getSimpleName().equals("HttpsClient")) {
              htpClCls = htpClCls.getSuperclass();
            }
            try (final InputStream in = (InputStream) htpClCls.getDeclaredMethod("getInputStream")
                .invoke(httpClient);
                final Reader r = new InputStreamReader(in, StandardCharsets.UTF_8);
                final BufferedReader br = new BufferedReader(r)) {

              StringWriter sw = new StringWriter();
              PrintWriter pw = new PrintWriter(sw, true);
              String line;
              while ((line = br.readLine()) != null) {
                pw.println(line);
              }
              serverException = new IOException(sw.toString());
            }
          }
        }
      }
      catch (RuntimeException | IllegalAccessException | NoSuchFieldException
          | NoSuchMethodException | InvocationTargetException re) {
        re.printStackTrace();
        if (LOGGER.isDebugEnabled()) {
          LOGGER.warn("Could not access HTTP stream to get original error message", re);
        }
      }
      // The server body, when read, becomes a suppressed exception on this inner exception, which
      // in turn is the cause of the one thrown.
      IOException ioException = new IOException(
          "URL " + requestUrl + " caused HTTP " + requestConnection.getResponseCode() + ":\n"
              + errorMessage,
          ioe);
      if (serverException != null) {
        ioException.addSuppressed(serverException);
      }
      throw new IOException("HTTP " + requestConnection.getResponseCode() + ": "
          + requestConnection.getResponseMessage(), ioException);
    }
    return props;
  }

  /**
   * Works on raw maps so it serves both Properties and the request map; a missing or null value
   * raises IOException instead of being stored.
   */
  private static void transferProperty(final String name, final Map input, final Map output)
      throws IOException {
    Object value = input.get(name);
    if (value == null)
      throw new IOException("Missing value for " + name);
    output.put(name, value);
  }

}
