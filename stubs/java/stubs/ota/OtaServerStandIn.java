// Stand-in for the maker's firmware version / authorisation server (the older app's
// RemoteVersionInfoImpl is its client; the real server cannot be had): a plain-JDK HTTP server on
// 127.0.0.1 that always refuses the authorisation. POST /app/ota/auth (the app's identity) answers
// 403 {"code":403,"msg":..}; every other call (the dashcam's authorisation, the version offered, the
// firmware file, ...) needs a token from that authorisation, which it never hands out, and answers
// 401 {"code":401,"msg":..}. Point the app at it with
// System.setProperty("ota.server.url", server.baseUrl()) (RemoteVersionInfoImpl.SERVER_PROPERTY).
package stubs.ota;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class OtaServerStandIn implements AutoCloseable {
    private final HttpServer server;
    private final List<String> requests = new ArrayList<>();

    public OtaServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The paths asked so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        exchange.getRequestBody().readAllBytes();
        synchronized (this) { requests.add(path); }
        if (path.equals("/app/ota/auth")) {
            reply(exchange, 403, "{\"code\":403,\"msg\":\"app not authorised\"}");
        } else {
            reply(exchange, 401, "{\"code\":401,\"msg\":\"no authorisation\"}");
        }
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
