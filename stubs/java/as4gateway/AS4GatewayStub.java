package as4gateway;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.OffsetDateTime;
import java.util.Base64;

/**
 * Stand-in for the AS4 HTTP gateway that AS4TransmitterHttp posts to (the real gateway is a
 * server that can't be had here). It listens on loopback only, takes POST /usermessage with the
 * user message JSON, stores each attachment's decoded content under
 * <dir>/<RequestId>/<Identifier>, and answers with a user message response (RequestId, Success,
 * Timestamp, and ErrorDescription when the request is not a usable user message).
 * Run by hand: java -cp ... as4gateway.AS4GatewayStub <port> <dir>
 */
public class AS4GatewayStub
{
    private final HttpServer server;
    private final Path dir;
    private final ObjectMapper mapper = new ObjectMapper();

    public AS4GatewayStub (int port, Path dir) throws IOException
    {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/usermessage", this::userMessage);
        server.start();
    }

    /** The base URL to give to AS4TransmitterHttp. */
    public String getUrl ()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop ()
    {
        server.stop(0);
    }

    private void userMessage (HttpExchange ex) throws IOException
    {
        if (!"POST".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(405, -1);
            ex.close();
            return;
        }
        ObjectNode answer = mapper.createObjectNode();
        String error = null;
        try {
            JsonNode req = mapper.readTree(ex.getRequestBody());
            answer.put("RequestId", req.path("RequestId").asText(null));
            if (req.path("RequestId").asText("").isEmpty() || req.path("Sender").asText("").isEmpty()
                || req.path("Receiver").asText("").isEmpty())
                error = "RequestId, Sender and Receiver are required";
            else if (!req.path("Attachments").isArray() || req.path("Attachments").size() == 0)
                error = "no attachment";
            else {
                Path msgDir = Files.createDirectories(dir.resolve(req.get("RequestId").asText()));
                int n = 0;
                for (JsonNode att : req.get("Attachments")) {
                    byte[] content = Base64.getDecoder().decode(att.path("Content").asText(""));
                    String name = att.path("Identifier").asText("attachment" + (++n));
                    Files.write(msgDir.resolve(Paths.get(name).getFileName()), content);
                }
            }
        }
        catch (IllegalArgumentException | IOException e) {
            error = "invalid user message: " + e.getMessage();
        }
        answer.put("Success", error == null);
        answer.put("Timestamp", OffsetDateTime.now().toString());
        if (error != null)
            answer.put("ErrorDescription", error);
        byte[] body = mapper.writeValueAsBytes(answer);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main (String[] args) throws IOException
    {
        AS4GatewayStub stub = new AS4GatewayStub(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("AS4 gateway stand-in at " + stub.getUrl() + "/usermessage");
    }
}
