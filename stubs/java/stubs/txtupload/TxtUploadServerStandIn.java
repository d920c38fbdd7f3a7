// Stand-in for the older app's menu-text upload server (the vendor's, which cannot be had): a
// plain-JDK HTTP server on 127.0.0.1 with the two calls of TxtUploadApi. GET /app/ota/txt/check
// ?client_type=&filename= answers {"exists":..}; POST /app/ota/txt/upload (multipart: client_type,
// file with its filename) keeps the file's text and answers {"filename":..}, or 400
// {"error":"文件已存在"} for a name it already holds. Point the app at it with
// System.setProperty("txt.upload.url", server.baseUrl()) (ApiClient.SERVER_PROPERTY).
package stubs.txtupload;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps received files in an insertion-ordered map guarded by the instance lock, which check and
 * upload share. upload splits the body as text on the boundary and keeps the last part with a
 * filename before its blank line, dropping that part's final two characters. A name it already
 * holds is refused, and the stored text is left unchanged.
 */
public final class TxtUploadServerStandIn implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, String> files = new LinkedHashMap<>();

    public TxtUploadServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/ota/txt/check", this::check);
        server.createContext("/app/ota/txt/upload", this::upload);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The files received so far: name to text. */
    public synchronized Map<String, String> files() {
        return new LinkedHashMap<>(files);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void check(HttpExchange exchange) throws IOException {
        String name = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("filename=")) name = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
        }
        boolean exists;
        synchronized (this) { exists = files.containsKey(name); }
        reply(exchange, 200, "{\"exists\":" + exists + "}");
    }

    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (!"POST".equals(exchange.getRequestMethod()) || at < 0) {
            reply(exchange, 400, "{\"error\":\"not multipart\"}");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String name = null, text = null;
        for (String part : body.split("--" + type.substring(at + 9).replace("\"", ""))) {
            int end = part.indexOf("\r\n\r\n");
            int file = part.indexOf("filename=\"");
            if (end < 0 || file < 0 || file > end) continue;
            name = part.substring(file + 10, part.indexOf('"', file + 10));
            text = part.substring(end + 4, part.length() - 2);
        }
        if (name == null) {
            reply(exchange, 400, "{\"error\":\"no file\"}");
            return;
        }
        synchronized (this) {
            if (files.containsKey(name)) {
                reply(exchange, 400, "{\"error\":\"\u6587\u4ef6\u5df2\u5b58\u5728\"}");
                return;
            }
            files.put(name, text);
        }
        reply(exchange, 200, "{\"filename\":\"" + name + "\"}");
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
