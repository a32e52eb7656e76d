package printservlet;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the Ecount print servlet that DefaultPrintService posts the chart's report script
 * to (the real servlet renders the script to PDF; a renderer is not rebuilt here). It listens on
 * loopback only. GET ?test=1 answers the version line; font metric requests (?font=...) get 404,
 * so the client uses its built-in metrics. A POST takes the multipart body (parts noRedirect,
 * Chart-1 = the gzipped script, and with a template one part per template parameter), stores the
 * un-gzipped script as <dir>/report-<n>.txt and the other parts as name=value lines in
 * <dir>/report-<n>.params, and answers with the relative location of the stored script, which it
 * serves on GET. A Template part naming no file in <dir> is answered "Error" and a message line.
 * Run by hand: java -cp ... printservlet.PrintServletStub <port> <dir>
 */
public class PrintServletStub
{
    private final HttpServer server;
    private final Path dir;

    public PrintServletStub (int port, Path dir) throws IOException
    {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The URL to give to the applet as PrintURL. */
    public String getUrl ()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/print";
    }

    public void stop ()
    {
        server.stop(0);
    }

    private void handle (HttpExchange ex) throws IOException
    {
        String query = ex.getRequestURI().getQuery();
        String name = Paths.get(ex.getRequestURI().getPath()).getFileName() + "";
        if ("POST".equals(ex.getRequestMethod()))
            answer(ex, 200, post(ex));
        else if (query != null && query.contains("test=1"))
            answer(ex, 200, "Ecount print servlet version 1.2\n");
        else if (query == null && name.matches("report-\\d+\\.txt") && Files.isRegularFile(dir.resolve(name)))
            answer(ex, 200, Files.readString(dir.resolve(name), StandardCharsets.ISO_8859_1));
        else // font metrics (?font=...) and anything else
            answer(ex, 404, "Not found\n");
    }

    private synchronized String post (HttpExchange ex) throws IOException
    {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String delimiter = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        byte[] script = null;
        StringBuilder params = new StringBuilder();
        // Each part lies between two delimiters: CRLF, headers, CRLF CRLF, content, CRLF.
        String[] parts = body.split(Pattern.quote(delimiter));
        for (int i = 1; i < parts.length; i++) {
            int head = parts[i].indexOf("\r\n\r\n");
            if (head < 0)
                continue;
            String headers = parts[i].substring(0, head);
            int n = headers.indexOf("name=\"") + 6;
            String partName = headers.substring(n, headers.indexOf('"', n));
            String value = parts[i].substring(head + 4, Math.max(head + 4, parts[i].length() - 2));
            if (partName.equals("Chart-1"))
                script = value.getBytes(StandardCharsets.ISO_8859_1);
            else if (partName.equals("Template") && (value.contains("/") || !Files.isRegularFile(dir.resolve(value))))
                return "Error\nTemplate not found: " + value + "\n";
            else
                params.append(partName).append('=').append(value).append('\n');
        }
        int n = 1;
        while (Files.exists(dir.resolve("report-" + n + ".txt")))
            n++;
        Files.write(dir.resolve("report-" + n + ".txt"),
            new GZIPInputStream(new ByteArrayInputStream(script)).readAllBytes());
        Files.writeString(dir.resolve("report-" + n + ".params"), params, StandardCharsets.ISO_8859_1);
        return "report-" + n + ".txt\n";
    }

    private static void answer (HttpExchange ex, int status, String text) throws IOException
    {
        byte[] b = text.getBytes(StandardCharsets.ISO_8859_1);
        ex.getResponseHeaders().add("Content-Type", "text/plain; charset=ISO-8859-1");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    public static void main (String[] args) throws IOException
    {
        PrintServletStub stub = new PrintServletStub(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Print servlet stand-in at " + stub.getUrl());
    }
}
