// Stand-in for the older app's crash-report server (its address is nowhere in the tree): a plain-JDK
// HTTP server on 127.0.0.1 that takes the reports sender.CrashReportSender posts (ACRA's
// KEY_VALUE_LIST format, form-encoded), keeps each as a field map for inspection and answers 200.
// Point the app at it with System.setProperty("crash.report.url", server.url()).
package stubs.crash;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CrashReportServerStandIn implements AutoCloseable {
    private final HttpServer server;
    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());

    public CrashReportServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/report", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
    }

    /** The reports received so far, each as its fields (name to value). */
    public List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        int code = "POST".equals(exchange.getRequestMethod()) && !fields.isEmpty() ? 200 : 400;
        if (code == 200) reports.add(fields);
        exchange.sendResponseHeaders(code, -1);
        exchange.close();
    }
}
